/*
 * Contract for reporting an item moved between positions, or dismissed.
 */
package com.tormevik.android.common.resource.ui.recyclerview.drag;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
