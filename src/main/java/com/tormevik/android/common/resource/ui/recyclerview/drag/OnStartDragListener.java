/*
 * Contract for being handed the view holder whose drag should start.
 */
package com.tormevik.android.common.resource.ui.recyclerview.drag;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
