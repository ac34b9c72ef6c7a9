// Stand-in for SmartTable (com.bin.david.form): look of a table.
package com.bin.david.form.core;

import android.graphics.Color;

import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

public class TableConfig {

    private boolean showTableTitle = true;
    private boolean showXSequence = true;
    private boolean showYSequence = true;
    private BaseBackgroundFormat columnTitleBackground;
    private LineStyle columnTitleGridStyle = new LineStyle(1, Color.LTGRAY);
    private LineStyle contentGridStyle = new LineStyle(1, Color.LTGRAY);
    private int columnTitleVerticalPadding = 10;
    private int columnTitleHorizontalPadding = 10;
    private int verticalPadding = 10;
    private int horizontalPadding = 10;
    private FontStyle columnTitleStyle = new FontStyle(36, Color.DKGRAY);
    private FontStyle contentStyle = new FontStyle(36, Color.DKGRAY);

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    public boolean isShowTableTitle() {
        return showTableTitle;
    }

    /** Excel-like A, B, C... header row; not drawn by this stand-in. */
    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    /** 1, 2, 3... header column; not drawn by this stand-in. */
    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    public TableConfig setColumnTitleBackground(BaseBackgroundFormat columnTitleBackground) {
        this.columnTitleBackground = columnTitleBackground;
        return this;
    }

    public BaseBackgroundFormat getColumnTitleBackground() {
        return columnTitleBackground;
    }

    public TableConfig setColumnTitleGridStyle(LineStyle columnTitleGridStyle) {
        this.columnTitleGridStyle = columnTitleGridStyle;
        return this;
    }

    public LineStyle getColumnTitleGridStyle() {
        return columnTitleGridStyle;
    }

    /**
     * This stub has no setter, so the content grid always stays 1 px light grey. The library's
     * config also offers setContentGridStyle.
     */
    public LineStyle getContentGridStyle() {
        return contentGridStyle;
    }

    public TableConfig setColumnTitleVerticalPadding(int padding) {
        this.columnTitleVerticalPadding = padding;
        return this;
    }

    public int getColumnTitleVerticalPadding() {
        return columnTitleVerticalPadding;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        this.columnTitleHorizontalPadding = padding;
        return this;
    }

    public int getColumnTitleHorizontalPadding() {
        return columnTitleHorizontalPadding;
    }

    public TableConfig setVerticalPadding(int padding) {
        this.verticalPadding = padding;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public TableConfig setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public TableConfig setColumnTitleStyle(FontStyle style) {
        this.columnTitleStyle = style;
        return this;
    }

    public FontStyle getColumnTitleStyle() {
        return columnTitleStyle;
    }

    public TableConfig setContentStyle(FontStyle style) {
        this.contentStyle = style;
        return this;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }
}
