/*
 * Receives the edited person list from the show-all screen, replaces the contents of the shared
 * list in place and rebinds that row's person views.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Intent;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;

import java.util.ArrayList;

class ShowAllPersonResultCallback extends ActivityResultCallback {

    final ShowAllPersonClickListener clickListener;

    ShowAllPersonResultCallback(ShowAllPersonClickListener clickListener1) {
        super();
        clickListener = clickListener1;
    }

    @Override
    public void onResultOk(Intent data) {
        // The result is read from the "OBJECT" extra, and a null result leaves the list untouched.
        // Clearing and refilling keeps the same list object, so the process in the adapter's data
        // sees the change.
        ArrayList<OAProcessVO.Person> obj = (ArrayList<OAProcessVO.Person>) data.getSerializableExtra("OBJECT");
        if (obj != null) {
            clickListener.persons.clear();
            clickListener.persons.addAll(obj);
            clickListener.adapter.bindPersons(clickListener.holder, clickListener.process);
        }
    }
}
