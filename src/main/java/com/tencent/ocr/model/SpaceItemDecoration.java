/*
 * Adds fixed spacing around RecyclerView items. Every item gets the horizontal space on both sides
 * and the vertical space below, and RecyclerView applies these offsets when laying items out.
 */
package com.tencent.ocr.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mVerticalSpace;
    private int mhorizontalSpace;

    public SpaceItemDecoration(int mVerticalSpace, int mhorizontalSpace) {
        this.mVerticalSpace = mVerticalSpace;
        this.mhorizontalSpace = mhorizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mhorizontalSpace;
        outRect.right = mhorizontalSpace;
        outRect.bottom = mVerticalSpace;
        // Only the first item adds space above it. With a vertical space of 8, there are 8 above
        // the list and 8 between items rather than 16.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mVerticalSpace;
        }
    }
}
