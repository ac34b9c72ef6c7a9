/*
 * Empty marker class. An instance carries no data, so only its type can signal anything to whoever
 * handles it.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class UpdateLineEvent {
}
