// Stand-in for SmartTable (com.bin.david.form): rows and columns of a table.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.TitleDrawFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableData<T> {

    private final String tableName;
    private final List<T> rows;
    private final List<Column> columns;
    private TitleDrawFormat titleDrawFormat = new TitleDrawFormat();

    public TableData(String tableName, List<T> rows, Column... columns) {
        this.tableName = tableName;
        this.rows = rows == null ? new ArrayList<T>() : rows;
        this.columns = new ArrayList<>(Arrays.asList(columns));
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return rows;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public TitleDrawFormat getTitleDrawFormat() {
        return titleDrawFormat;
    }

    public void setTitleDrawFormat(TitleDrawFormat titleDrawFormat) {
        this.titleDrawFormat = titleDrawFormat == null ? new TitleDrawFormat() : titleDrawFormat;
    }
}
