/*
 * Declares a class with no fields or methods; instances hold no data.
 */
package com.tormevik.android.megatron.app.bean.examine;

public class AdjustmentScoreCompleteEvent {
}
