/*
 * Receives the result of the single-select business check started by
 * SingleSelectConfirmCallback.onConfirm. On success the activity finishes with the confirmed
 * person; on failure the highlighted row is cleared and the list redrawn. The multi-select result
 * is handed to BusinessCallbackUtils.emptyMultipleCallback.
 */
package com.tormevik.android.megatron.app.ui.person;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.ui.person.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.ui.person.util.BusinessCallbackUtils;

import java.util.ArrayList;

/**
 * 单选
 */
class SingleSelectBusinessCallback implements EntPersonSelectBusinessManage.BusinessCallback {

    final SingleSelectConfirmCallback confirmCallback;

    SingleSelectBusinessCallback(SingleSelectConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onFailure() {
        // Reaches the fragment through the confirm callback's activity, so a fragment must be
        // showing at this point.
        confirmCallback.activity.personFragment.resetSingleSelectPosition();
        confirmCallback.activity.personFragment.listNotifyDataSetChanged();
    }

    @Override
    public void onMultipleSuccess(ArrayList<EntPersonnelVo> selectedEntPersonList, ArrayList<EntOrganizeVo> selectedEntOrganizeList, ArrayList<EntPersonnelVo> allEntPersonList) {
        BusinessCallbackUtils.emptyMultipleCallback(this, selectedEntPersonList, selectedEntOrganizeList, allEntPersonList);
    }

    @Override
    public void onSuccess() {
        confirmCallback.activity.finishWithSingleResult(confirmCallback.vo);
    }
}
