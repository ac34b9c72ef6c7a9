/*
 * Final class with one static handler that takes a calendar adapter, an item view, its
 * CalendarBean and a view-change flag.
 */
package com.tormevik.android.megatron.app.examine.widget.calendarview;

import android.view.View;

/**
 * @describe item点击帮助类
 */
public final class CalendarSelectionHelper {

    public static void handleSelection(CalendarAdapter adapter, View newView, CalendarBean newModel, boolean needChangeView) {
        // 当前不做处理
    }
}
