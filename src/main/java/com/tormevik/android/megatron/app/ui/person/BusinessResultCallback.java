/*
 * Relays the outcome of handling one chosen person back to the search screen, reaching both the
 * activity and the person through the SingleConfirmCallback it wraps. On success the search
 * activity closes with that person as its result. On failure the fragment's single-selection
 * highlight is cleared and the list redrawn. Multiple-selection results are handed to
 * BusinessCallbackUtils.emptyMultipleCallback.
 */
package com.tormevik.android.megatron.app.ui.person;

import com.tormevik.android.megatron.app.ui.person.util.BusinessCallbackUtils;
import com.tormevik.android.megatron.app.ui.person.util.EntPersonSelectBusinessManage;

import java.util.ArrayList;

/**
 * @see EntPersonSelectBusinessManage.BusinessCallback 的实现，用于处理单个业务
 */
class BusinessResultCallback implements EntPersonSelectBusinessManage.BusinessCallback {

    final SingleConfirmCallback singleConfirmCallback;

    BusinessResultCallback(SingleConfirmCallback singleConfirmCallback) {
        this.singleConfirmCallback = singleConfirmCallback;
    }

    @Override
    public void onSuccess() {
        singleConfirmCallback.searchActivity.finishWithResult(singleConfirmCallback.person);
    }

    @Override
    public void onFailure() {
        // Undo the highlight set when the row was tapped, so the person no longer looks chosen.
        singleConfirmCallback.searchActivity.fragment.resetSingleSelectPosition();
        singleConfirmCallback.searchActivity.fragment.listNotifyDataSetChanged();
    }

    @Override
    public void onMultipleSuccess(ArrayList checkedOrgList, ArrayList checkedPersonnelList, ArrayList lackRealNameList) {
        BusinessCallbackUtils.emptyMultipleCallback(this, checkedOrgList, checkedPersonnelList, lackRealNameList);
    }
}
