/*
 * Draws a TextView's left drawable and its text as one horizontally centered group. It does this
 * by shifting the canvas right before TextView draws. The shift comes from DrawableCenterHelper,
 * which DrawableHorizontalButton also uses.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左侧图标与文字作为一个整体水平居中显示的 TextView
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(DrawableCenterHelper.centerOffset(this), 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * 计算把“左图标 + 间距 + 文字”整体居中所需的水平偏移
     */
    static final class DrawableCenterHelper {
        static float centerOffset(TextView view) {
            Drawable left = view.getCompoundDrawables()[0];
            if (left == null) {
                return 0;
            }
            // Gravity is forced to start so that the group begins at the left padding, and the
            // shift then moves it to the middle.
            view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            float textWidth = view.getPaint().measureText(view.getText().toString());
            // Example: 80px text, 8px drawable padding and a 24px drawable make 112, and with
            // 200px of free width the offset is (200-112)/2 = 44.
            float contentWidth = textWidth + view.getCompoundDrawablePadding() + left.getIntrinsicWidth();
            float available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            // Content wider than the free space gives 0, so the group is never shifted left.
            return Math.max(0, (available - contentWidth) / 2);
        }
    }
}
