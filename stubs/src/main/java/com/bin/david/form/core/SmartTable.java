// Stand-in for SmartTable (com.bin.david.form): a framework View that draws the table title,
// the (possibly grouped) column titles and the rows in a grid; it scrolls sideways when wider
// than the view.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartTable<T> extends View {

    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Column> leaves = new ArrayList<>();
    private final Map<Column, Integer> widths = new HashMap<>();
    private int depth;
    private int titleRowHeight;
    private int rowHeight;
    private int tableNameHeight;
    private int tableWidth;
    private float lastX;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        scrollTo(0, 0);
        computeLayout();
        requestLayout();
        invalidate();
    }

    private int depthOf(Column column) {
        int d = 0;
        for (Object child : column.getChildren()) {
            d = Math.max(d, depthOf((Column) child));
        }
        return d + 1;
    }

    private int textWidth(String s) {
        return (int) Math.ceil(paint.measureText(s == null ? "" : s));
    }

    private int lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** Width of a column: the widest cell for a leaf, the sum of its children for a group. */
    private int measureColumn(Column column) {
        int titleW;
        config.getColumnTitleStyle().fillPaint(paint);
        titleW = textWidth(column.getColumnName()) + 2 * config.getColumnTitleHorizontalPadding();
        int w;
        if (column.isParent()) {
            w = 0;
            List<?> children = column.getChildren();
            for (Object child : children) {
                w += measureColumn((Column) child);
            }
            if (titleW > w && !children.isEmpty()) {
                Column last = (Column) children.get(children.size() - 1);
                widen(last, titleW - w);
                w = titleW;
            }
        } else {
            leaves.add(column);
            w = titleW;
            config.getContentStyle().fillPaint(paint);
            for (T row : tableData.getT()) {
                w = Math.max(w, textWidth(column.format(row)) + 2 * config.getHorizontalPadding());
            }
        }
        widths.put(column, w);
        return w;
    }

    private void widen(Column column, int extra) {
        widths.put(column, widths.get(column) + extra);
        if (column.isParent()) {
            List<?> children = column.getChildren();
            widen((Column) children.get(children.size() - 1), extra);
        }
    }

    private void computeLayout() {
        leaves.clear();
        widths.clear();
        depth = 0;
        tableWidth = 0;
        if (tableData == null) {
            return;
        }
        for (Column column : tableData.getColumns()) {
            depth = Math.max(depth, depthOf(column));
            tableWidth += measureColumn(column);
        }
        config.getColumnTitleStyle().fillPaint(paint);
        titleRowHeight = lineHeight() + 2 * config.getColumnTitleVerticalPadding();
        tableNameHeight = config.isShowTableTitle() && tableData.getTableName() != null
                && !tableData.getTableName().isEmpty() ? titleRowHeight : 0;
        config.getContentStyle().fillPaint(paint);
        rowHeight = lineHeight() + 2 * config.getVerticalPadding();
    }

    private int tableHeight() {
        return tableData == null ? 0 : tableNameHeight + depth * titleRowHeight + tableData.getT().size() * rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(tableWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(tableHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (tableNameHeight > 0) {
            config.getColumnTitleStyle().fillPaint(paint);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(tableData.getTableName(), left + tableWidth / 2f,
                    top + tableNameHeight / 2f - (fm.ascent + fm.descent) / 2, paint);
            top += tableNameHeight;
        }
        int x = left;
        for (Column column : tableData.getColumns()) {
            x = drawTitle(canvas, column, x, top, depth);
        }
        int y = top + depth * titleRowHeight;
        for (T row : tableData.getT()) {
            x = left;
            for (Column column : leaves) {
                int w = widths.get(column);
                Rect rect = new Rect(x, y, x + w, y + rowHeight);
                config.getContentStyle().fillPaint(paint);
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fm = paint.getFontMetrics();
                canvas.drawText(column.format(row), rect.exactCenterX(), rect.exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
                config.getContentGridStyle().fillPaint(paint);
                canvas.drawRect(rect, paint);
                x += w;
            }
            y += rowHeight;
        }
    }

    /** Draws a column title (and those of its children below it); returns the next x. */
    private int drawTitle(Canvas canvas, Column column, int x, int y, int levels) {
        int w = widths.get(column);
        int h = column.isParent() ? titleRowHeight : titleRowHeight * levels;
        Rect rect = new Rect(x, y, x + w, y + h);
        if (config.getColumnTitleBackground() != null) {
            config.getColumnTitleBackground().drawBackground(canvas, rect, paint);
        }
        config.getColumnTitleGridStyle().fillPaint(paint);
        canvas.drawRect(rect, paint);
        tableData.getTitleDrawFormat().draw(canvas, column, new Rect(rect), config);
        if (column.isParent()) {
            int cx = x;
            for (Object child : column.getChildren()) {
                cx = drawTitle(canvas, (Column) child, cx, y + titleRowHeight, levels - 1);
            }
        }
        return x + w;
    }

    /**
     * This stub handles only sideways scrolling. The library's table also scrolls vertically and
     * zooms by pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int maxScroll = tableWidth + getPaddingLeft() + getPaddingRight() - getWidth();
        if (maxScroll <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int target = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(0, Math.min(maxScroll, target)), 0);
                lastX = event.getX();
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }
}
