// Stand-in for SmartTable (com.bin.david.form): draws a column title inside its rectangle,
// aligned by the column's title alignment.
package com.bin.david.form.data.format.title;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;

public class TitleDrawFormat {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(Canvas c, Column column, Rect rect, TableConfig config) {
        config.getColumnTitleStyle().fillPaint(paint);
        Paint.Align align = column.getTitleAlign();
        paint.setTextAlign(align);
        float x = align == Paint.Align.LEFT ? rect.left : align == Paint.Align.RIGHT ? rect.right : rect.exactCenterX();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = rect.exactCenterY() - (fm.ascent + fm.descent) / 2;
        c.drawText(column.getColumnName() == null ? "" : column.getColumnName(), x, y, paint);
    }
}
