/*
 * Links the single-driver confirm dialog on DriverManageActivity to the business check: confirming
 * passes the driver to DriverSelectBusinessManage with a BusinessResultCallback, which returns it
 * or clears the mark.
 */
package com.tormevik.android.megatron.app.lacontact;

import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;
import com.tormevik.android.megatron.app.lagarage.widget.CheckedConfirmDialog;

class SingleDriverConfirmCallback implements CheckedConfirmDialog.CheckedConfirmCallback {
    final DriverManageActivity activity;
    final FriendDriverInfo driver;

    SingleDriverConfirmCallback(DriverManageActivity activity, FriendDriverInfo driver) {
        this.activity = activity;
        this.driver = driver;
    }

    @Override
    public void onConfirm() {
        DriverSelectBusinessManage.getInstance().disposeSingleBusiness(activity.activity, driver, new BusinessResultCallback(this));
    }

    @Override
    public void onCancel() {
        // Cancelling clears the row mark just as a failed business check does.
        activity.fragment.resetSingleSelectPosition();
        activity.fragment.driverListNotifyDataSetChanged();
    }
}
