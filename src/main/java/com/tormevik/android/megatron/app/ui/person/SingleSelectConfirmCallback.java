/*
 * Links the single-select confirm dialog to the activity and the chosen person. Cancel clears the
 * highlighted row. Confirm passes the person to disposeSingleBusiness along with a
 * SingleSelectBusinessCallback that carries this object, so the outcome reaches the same activity
 * and person.
 */
package com.tormevik.android.megatron.app.ui.person;

import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.ui.person.dialog.CheckedConfirmDialog;
import com.tormevik.android.megatron.app.ui.person.util.EntPersonSelectBusinessManage;

class SingleSelectConfirmCallback implements CheckedConfirmDialog.CheckedConfirmCallback {

    final SelectEntPersonActivity activity;
    final EntPersonnelVo vo;

    SingleSelectConfirmCallback(SelectEntPersonActivity activity, EntPersonnelVo vo) {
        this.activity = activity;
        this.vo = vo;
    }

    @Override
    public void onCancel() {
        activity.personFragment.resetSingleSelectPosition();
        activity.personFragment.listNotifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
        EntPersonSelectBusinessManage.getInstance().disposeSingleBusiness(activity.activity, vo, new SingleSelectBusinessCallback(this));
    }
}
