/*
 * Contract for a view holder told when it is selected and cleared.
 */
package com.tormevik.android.common.resource.ui.recyclerview.drag;

public interface ItemTouchHelperViewHolder {


    void onItemSelected();


    void onItemClear();
}
