/*
 * Draws a piece of text at its own size, centred vertically in the line around it. A copy of the
 * line's paint with the span's size is used to measure the width and to draw, so the paint passed
 * in is never changed.
 */
package com.tormevik.android.common.resource.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 使TextView中插入的文本显示居中的span
 */
public class VerticalCenterSpan extends ReplacementSpan {

    //文字大小
    private float textSize;

    /**
     * Size in pixels, set once here and used for every measure and draw.
     */
    public VerticalCenterSpan(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 创建指定文字大小的TextPaint
     */
    private TextPaint createTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //计算垂直居中时的基线y坐标
        Paint textPaint = createTextPaint(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Moves the baseline by how far the text's centre y+(ascent+descent)/2 sits from the
        // line's centre (top+bottom)/2. For top 0, bottom 60, y 45, ascent -30, descent 8:
        // (8+90-30-60)/2 = 4, so the baseline is 41 and the text's centre lands on 30.
        float transY = y - (fm.descent + y + y + fm.ascent - (bottom + top)) / 2f;
        canvas.drawText(text, start, end, x, transY, textPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Leaves fm alone, so the line's height comes from the rest of the text; the width is
        // truncated to whole pixels.
        return (int) createTextPaint(paint).measureText(text, start, end);
    }

}
