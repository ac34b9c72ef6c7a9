/*
 * Dialog callback for one tapped person. Confirm passes the person to
 * EntPersonSelectBusinessManage's single-business handling together with a BusinessResultCallback
 * that wraps this object, so the outcome reaches the same search activity and person. Cancel
 * clears the fragment's single-selection highlight and redraws the list.
 */
package com.tormevik.android.megatron.app.ui.person;

import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.ui.person.dialog.CheckedConfirmDialog;
import com.tormevik.android.megatron.app.ui.person.util.EntPersonSelectBusinessManage;

/**
 * @see CheckedConfirmDialog.CheckedConfirmCallback 的实现，用于处理单个业务
 */
class SingleConfirmCallback implements CheckedConfirmDialog.CheckedConfirmCallback {

    final SelectEntPersonSearchActivity searchActivity;
    final EntPersonnelVo person;

    SingleConfirmCallback(SelectEntPersonSearchActivity activity, EntPersonnelVo person) {
        this.searchActivity = activity;
        this.person = person;
    }

    @Override
    public void onConfirm() {
        EntPersonSelectBusinessManage.getInstance().disposeSingleBusiness(searchActivity.activity, person, new BusinessResultCallback(this));
    }

    @Override
    public void onCancel() {
        searchActivity.fragment.resetSingleSelectPosition();
        searchActivity.fragment.listNotifyDataSetChanged();
    }
}
