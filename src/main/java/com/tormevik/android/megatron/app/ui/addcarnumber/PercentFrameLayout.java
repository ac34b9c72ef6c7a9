/*
 * A FrameLayout with no behaviour of its own. Both constructors pass straight to FrameLayout, and
 * its LayoutParams only forwards width and height, so children lay out exactly as they would in a
 * plain FrameLayout.
 */
package com.tormevik.android.megatron.app.ui.addcarnumber;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按比例布局的 FrameLayout；子控件使用其 LayoutParams
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
