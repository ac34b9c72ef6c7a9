// Stand-in for SmartTable (com.bin.david.form): grid line width (px) and colour.
package com.bin.david.form.data.style;

import android.graphics.Paint;

public class LineStyle {

    private final float width;
    private final int color;

    public LineStyle(float width, int color) {
        this.width = width;
        this.color = color;
    }

    public void fillPaint(Paint paint) {
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }
}
