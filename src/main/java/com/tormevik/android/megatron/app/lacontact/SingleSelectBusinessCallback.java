/*
 * Receives the outcome of the single-person business step and acts on the activity through the
 * confirm callback's owner and person. Success finishes the activity with that person; failure
 * clears the fragment's highlighted row and redraws it. Multiple-success results are forwarded to
 * BusinessResultDispatcher.
 */
package com.tormevik.android.megatron.app.lacontact;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.lacontact.util.BusinessResultDispatcher;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;

import java.util.ArrayList;

class SingleSelectBusinessCallback implements EntPersonSelectBusinessManage.BusinessCallback {

    final SingleSelectConfirmCallback confirmCallback;

    SingleSelectBusinessCallback(SingleSelectConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onSuccess() {
        // Finishing happens here, not in the dialog callback, so the screen stays open until the
        // business step has succeeded.
        confirmCallback.owner.finishWithSingleResult(confirmCallback.person);
    }

    @Override
    public void onFailure() {
        confirmCallback.owner.personFragment.resetSingleSelectPosition();
        confirmCallback.owner.personFragment.listNotifyDataSetChanged();
    }

    @Override
    public void onMultipleSuccess(ArrayList<EntPersonnelVo> personDetailVoList, ArrayList<EntOrganizeVo> organizeList, ArrayList<EntPersonnelVo> newPersonListOfOrgs) {
        BusinessResultDispatcher.dispatchMultipleSuccess(this, personDetailVoList, organizeList, newPersonListOfOrgs);
    }
}
