/*
 * Empty class; an instance carries no data beyond its type.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

public class RefreshRateSetListEvent {
}
