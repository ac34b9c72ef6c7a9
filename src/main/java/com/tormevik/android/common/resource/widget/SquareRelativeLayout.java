/*
 * A rounded RelativeLayout that passes its width spec as both measure specs, so its height follows
 * its width constraint.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

public class SquareRelativeLayout extends QMUIRoundRelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an exact width of 120px makes the height spec also exactly 120px, so the layout
        // measures square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
