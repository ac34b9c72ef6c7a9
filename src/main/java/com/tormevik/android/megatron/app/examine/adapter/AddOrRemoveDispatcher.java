/*
 * A final class with one static method that takes the person-list add/remove listeners, a clicked
 * view and a position.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.view.View;

public final class AddOrRemoveDispatcher {

    public static void dispatchAddOrRemove(ShowAllPersonListAdapter.OnAddOrRemoveListeners listeners, View v, int position) {
    }
}
