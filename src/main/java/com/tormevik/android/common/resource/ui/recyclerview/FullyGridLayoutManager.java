/*
 * Grid layout manager that turns on RecyclerView auto-measure, so the list measures its items when
 * it is sized with wrap_content.
 */
package com.tormevik.android.common.resource.ui.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 按全部子项测量高度的 GridLayoutManager：RecyclerView 放在 ScrollView 等可滚动容器中、高度为
 * wrap_content 时完整展开所有子项
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning true makes RecyclerView lay out the items while it is being measured, so its
     * wrap_content size follows them.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
