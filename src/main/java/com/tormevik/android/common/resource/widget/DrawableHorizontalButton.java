/*
 * A Button that draws its left drawable and text as one centered group by translating the canvas
 * with the offset from DrawableCenterTextView.DrawableCenterHelper. Save and restore limit that
 * shift to this draw pass.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 左侧图标与文字作为一个整体水平居中显示的按钮
 */
public class DrawableHorizontalButton extends Button {

    public DrawableHorizontalButton(Context context) {
        super(context);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(DrawableCenterTextView.DrawableCenterHelper.centerOffset(this), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
