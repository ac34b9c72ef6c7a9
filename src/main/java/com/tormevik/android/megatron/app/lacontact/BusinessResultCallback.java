package com.tormevik.android.megatron.app.lacontact;

import com.tormevik.android.megatron.app.lacontact.fragment.DriverManageFragment;
import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;

/**
 * Receives the business check run after single-select confirmation, for the driver manage page
 * (SingleDriverConfirmCallback) and the driver search page (DriverConfirmCallback): success returns
 * the driver, failure clears the marked row and the page stays open.
 */
class BusinessResultCallback implements DriverSelectBusinessManage.BusinessCallback {
    final SingleDriverConfirmCallback callback;
    final DriverConfirmCallback confirmCallback;

    BusinessResultCallback(SingleDriverConfirmCallback callback) {
        this.callback = callback;
        this.confirmCallback = null;
    }

    BusinessResultCallback(DriverConfirmCallback callback) {
        this.callback = null;
        this.confirmCallback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.activity.returnSingleDriver(callback.driver);
        } else {
            // 完成一系列逻辑后，添加选择的司机数据
            confirmCallback.searchActivity.finishWithDriver(confirmCallback.driverInfo);
        }
    }

    @Override
    public void onFailure() {
        DriverManageFragment fragment = callback != null ? callback.activity.fragment : confirmCallback.searchActivity.fragDriverList;
        fragment.resetSingleSelectPosition();
        fragment.driverListNotifyDataSetChanged();
    }
}
