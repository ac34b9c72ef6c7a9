// Stand-in for SmartTable (com.bin.david.form): a column whose cells read the field (or map key)
// fieldName of each row, or a group of child columns under one title.
package com.bin.david.form.data.column;

import android.graphics.Paint;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Column<T> {

    private final String columnName;
    private String fieldName;
    private List<Column> children = new ArrayList<>();
    private Paint.Align titleAlign = Paint.Align.CENTER;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public Column(String columnName, List<Column> children) {
        this.columnName = columnName;
        if (children != null) {
            this.children = children;
        }
    }

    public String getColumnName() {
        return columnName;
    }

    public void setTitleAlign(Paint.Align titleAlign) {
        this.titleAlign = titleAlign;
    }

    public Paint.Align getTitleAlign() {
        return titleAlign;
    }

    public List<Column> getChildren() {
        return children;
    }

    public boolean isParent() {
        return !children.isEmpty();
    }

    /** Text of this column's cell for a row ("" when the row has no such value). */
    public String format(Object row) {
        if (row == null || fieldName == null) {
            return "";
        }
        Object value = null;
        if (row instanceof Map) {
            value = ((Map<?, ?>) row).get(fieldName);
        } else {
            for (Class<?> c = row.getClass(); c != null && value == null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(fieldName);
                    f.setAccessible(true);
                    value = f.get(row);
                    break;
                } catch (NoSuchFieldException e) {
                    // try the superclass
                } catch (IllegalAccessException e) {
                    break;
                }
            }
        }
        return value == null ? "" : String.valueOf(value);
    }
}
