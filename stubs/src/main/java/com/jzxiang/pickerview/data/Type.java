// Stand-in for TimePickerDialog (com.jzxiang.pickerview): which wheels the dialog shows.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH_DAY_HOUR,
    YEAR_MONTH
}
