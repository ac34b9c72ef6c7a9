/*
 * Handles the single-select confirm dialog for one person. Confirming starts
 * disposeSingleBusiness, whose result goes to a SingleSelectBusinessCallback that shares this
 * object's owner and person. Cancelling clears the row highlight that onSelectEntPerson set.
 */
package com.tormevik.android.megatron.app.lacontact;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.lagarage.widget.CheckedConfirmDialog;

class SingleSelectConfirmCallback implements CheckedConfirmDialog.CheckedConfirmCallback {

    final SelectEntPersonActivity owner;
    final EntPersonnelVo person;

    SingleSelectConfirmCallback(SelectEntPersonActivity owner, EntPersonnelVo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onConfirm() {
        // The activity does not finish here; it waits for the business callback to report success.
        EntPersonSelectBusinessManage.getInstance().disposeSingleBusiness(owner.activity,
                person, new SingleSelectBusinessCallback(this));
    }

    @Override
    public void onCancel() {
        owner.personFragment.resetSingleSelectPosition();
        owner.personFragment.listNotifyDataSetChanged();
    }
}
