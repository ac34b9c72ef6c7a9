/*
 * Positions every child after the first as a badge centred on the top-right corner of the first
 * child, while keeping each badge inside the layout's own bounds. FrameLayout does the normal
 * measuring and layout first, and the badges are then moved.
 */
package com.tormevik.android.common.resource.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 角标布局：第一个子控件为主体，其后的子控件作为角标，中心放在主体的右上角
 */
public class BadgeLayout extends FrameLayout {

    public BadgeLayout(Context context) {
        super(context);
    }

    public BadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With fewer than two children there is no badge to place, and the FrameLayout layout
        // stays as it is.
        if (getChildCount() < 2) {
            return;
        }
        // The first child is the target; its edges are read after super.onLayout, so they are
        // already final.
        View target = getChildAt(0);
        for (int i = 1; i < getChildCount(); i++) {
            View badge = getChildAt(i);
            if (badge.getVisibility() == GONE) {
                continue;
            }
            int width = badge.getMeasuredWidth();
            int height = badge.getMeasuredHeight();
            // Clamping keeps the badge inside the layout; for example a target right edge of 200,
            // a badge width of 40 and a layout width of 210 give min(180, 170) = 170.
            int badgeLeft = Math.min(target.getRight() - width / 2, getWidth() - width);
            // For example a target top of 10 and a badge height of 30 give max(−5, 0) = 0, so the
            // badge is never pushed above the layout.
            int badgeTop = Math.max(target.getTop() - height / 2, 0);
            badge.layout(badgeLeft, badgeTop, badgeLeft + width, badgeTop + height);
        }
    }
}
