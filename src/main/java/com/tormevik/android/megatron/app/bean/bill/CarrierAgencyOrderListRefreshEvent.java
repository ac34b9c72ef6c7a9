/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.tormevik.android.megatron.app.bean.bill;

public class CarrierAgencyOrderListRefreshEvent {
}
