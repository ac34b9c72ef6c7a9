/*
 * Receives the edited person list from the show-all screen, writes it back into the node's list,
 * then redraws the row through the adapter.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Intent;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;

import java.util.ArrayList;

class ShowAllPersonResultCallback extends ActivityResultCallback {

    final ShowAllPersonClickListener listener;

    ShowAllPersonResultCallback(ShowAllPersonClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onResultOk(Intent data) {
        // A missing "OBJECT" extra leaves the list untouched. Otherwise its contents replace the
        // list in place, so the node keeps the same list object.
        ArrayList resultList = (ArrayList) data.getSerializableExtra("OBJECT");
        if(resultList == null){
            return;
        }

        listener.personList.clear();
        listener.personList.addAll(resultList);
        listener.adapter.bindPersonInfo(listener.holder,listener.process);
    }
}
