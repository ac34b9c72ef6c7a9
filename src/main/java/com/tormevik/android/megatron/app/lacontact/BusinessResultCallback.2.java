package com.tormevik.android.megatron.app.lacontact;

import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;

/**
 * Result of the single-driver business step. Success returns the driver to the caller. Failure
 * clears the single-select mark, and the search page stays open.
 */
class BusinessResultCallback implements DriverSelectBusinessManage.BusinessCallback {

    final DriverConfirmCallback confirmCallback;

    BusinessResultCallback(DriverConfirmCallback callback) {
        confirmCallback = callback;
    }

    @Override
    public void onSuccess() {
        // 完成一系列逻辑后，添加选择的司机数据
        confirmCallback.searchActivity.finishWithDriver(confirmCallback.driverInfo);
    }

    @Override
    public void onFailure() {
        confirmCallback.searchActivity.fragDriverList.resetSingleSelectPosition();
        confirmCallback.searchActivity.fragDriverList.driverListNotifyDataSetChanged();
    }
}
