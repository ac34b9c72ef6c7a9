/*
 * Handles the two answers of the driver confirmation dialog that SearchDriverActivity opens in
 * single-select mode. Cancelling drops the list's single-selection highlight and redraws the list.
 * Confirming passes the activity, the chosen driver and a BusinessResultCallback built around this
 * object to DriverSelectBusinessManage.
 */
package com.tormevik.android.megatron.app.lacontact;

import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;
import com.tormevik.android.megatron.app.lagarage.widget.CheckedConfirmDialog;

class DriverConfirmCallback implements CheckedConfirmDialog.CheckedConfirmCallback {
    final SearchDriverActivity searchActivity;
    final FriendDriverInfo driverInfo;

    DriverConfirmCallback(SearchDriverActivity activity, FriendDriverInfo driver) {
        searchActivity = activity;
        driverInfo = driver;
    }

    @Override
    public void onCancel() {
        searchActivity.fragDriverList.resetSingleSelectPosition();
        // The redraw has to come after the reset, or the row marked in onSelectDriver stays
        // highlighted.
        searchActivity.fragDriverList.driverListNotifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
        DriverSelectBusinessManage.getInstance().disposeSingleBusiness(searchActivity.activity, driverInfo, new BusinessResultCallback(this));
    }

}
