/*
 * Declares an empty class, so only its type carries meaning.
 */
package com.tormevik.android.megatron.app.bean.examine;

public class UpdateExamineTemplateEvent {
}
