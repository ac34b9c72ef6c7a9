package com.tormevik.android.megatron.app.lacontact;

import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;

/**
 * Receives the business check run after single-select confirmation: success returns the driver,
 * failure clears the marked row.
 */
class BusinessResultCallback implements DriverSelectBusinessManage.BusinessCallback {
    final SingleDriverConfirmCallback callback;

    BusinessResultCallback(SingleDriverConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.activity.returnSingleDriver(callback.driver);
    }

    @Override
    public void onFailure() {
        callback.activity.fragment.resetSingleSelectPosition();
        callback.activity.fragment.driverListNotifyDataSetChanged();
    }
}
