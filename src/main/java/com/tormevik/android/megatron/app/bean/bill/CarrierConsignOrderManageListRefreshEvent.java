/*
 * Holds no state; only its type carries meaning, so any instance is interchangeable.
 */
package com.tormevik.android.megatron.app.bean.bill;

public class CarrierConsignOrderManageListRefreshEvent {

    public CarrierConsignOrderManageListRefreshEvent() {

    }
}
