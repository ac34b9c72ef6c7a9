/*
 * Builds preconfigured TimePickerDialog instances from the jzxiang picker library, and converts
 * between calendar values and epoch milliseconds. The short overloads read the clock, work out a
 * minimum, maximum and starting value, then hand them to the full overloads. Those full overloads
 * only apply the shared labels, colors, 12-size wheel text and the wheel type. roundMinutesToFive
 * snaps starting values to the five-minute wheel, and getCurrYearFirst supplies year-start bounds.
 * Nothing is cached: each call reads the current time again and builds a new dialog.
 */
package com.tormevik.android.megatron.app.laresource.util;

import android.content.Context;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateDialogDismissListener;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器工具类
 */
public class TimePickerDialogUtil {
    /**
     * Rounds the calendar's minute down to a multiple of five, changes the calendar itself, and
     * returns the new time. Seconds and milliseconds are kept, so 10:37:42 becomes 10:35:42 and
     * 10:35 stays 10:35.
     */
    private static long roundMinutesToFive(Calendar calendar) {
        int minute = calendar.get(Calendar.MINUTE);
        minute = minute / 5 * 5;
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取指定年份时间的初始时间毫米数
     *
     * @param year
     * @return
     */
    public static long getCurrYearFirst(int year) {
        Calendar currCal = Calendar.getInstance();
        // clear() resets every field first, so setting only the year gives midnight at the start
        // of January 1 of that year in the default time zone. Callers use this value as a range
        // bound.
        currCal.clear();
        currCal.set(Calendar.YEAR, year);
        return currCal.getTimeInMillis();
    }

    /**
     * 获取默认时间选择弹窗(年、月、日)
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultDayDialog(Context context, long currentMilliseconds,
                                                       OnDateSetListener listener) {
        Calendar currCal = Calendar.getInstance();
        // The upper bound is now, rounded down to five minutes, so no later day can be picked. The
        // lower bound is the start of last year, which gives a window of one to two years
        // depending on the current month.
        long maxMilliseconds = roundMinutesToFive(currCal);
        long minMilliseconds = getCurrYearFirst(currCal.get(Calendar.YEAR) - 1);
        return getDefaultDayDialog(context, currentMilliseconds, minMilliseconds, maxMilliseconds, listener);
    }

    /**
     * 获取默认时间选择弹窗(年、月、日),时间前后20年内
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultDayDialogBy20Year(Context context, long currentMilliseconds,
                                                               OnDateSetListener listener) {
        Calendar currCal = Calendar.getInstance();
        // A zero value means no preset time, so the picker opens on the current moment.
        if (currentMilliseconds == 0) {
            currentMilliseconds = currCal.getTimeInMillis();
        }
        // Both bounds are year starts, so the range runs from January 1 twenty years back to
        // January 1 twenty years ahead. In that last year only its first day is reachable.
        long minMilliseconds = getCurrYearFirst(currCal.get(Calendar.YEAR) - 20);
        long maxMilliseconds = getCurrYearFirst(currCal.get(Calendar.YEAR) + 20);
        return getDefaultDayDialog(context, currentMilliseconds, minMilliseconds, maxMilliseconds, listener);
    }

    /**
     * 获取默认时间选择弹窗(年、月、日),时间从现在起往后20年内
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultDayDialogByAfter20Year(Context context, long currentMilliseconds,
                                                                    OnDateSetListener listener) {
        Calendar currCal = Calendar.getInstance();
        if (currentMilliseconds == 0) {
            currentMilliseconds = currCal.getTimeInMillis();
        }
        // The lower bound is the exact current instant, not rounded, so only today onward can be
        // chosen. The upper bound is the start of the year twenty years ahead.
        long minMilliseconds = currCal.getTimeInMillis();
        long maxMilliseconds = getCurrYearFirst(currCal.get(Calendar.YEAR) + 20);
        return getDefaultDayDialog(context, currentMilliseconds, minMilliseconds, maxMilliseconds, listener);
    }

    /**
     * 获取默认时间选择弹窗
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultDialog(Context context, long currentMilliseconds,
                                                    OnDateSetListener listener) {
        Calendar currCal = Calendar.getInstance();
        // Uses the same bounds as the day dialog but passes them to the full date-and-time picker.
        // The upper bound, rounded down to five minutes, is a value the minute wheel can actually
        // show.
        long maxMilliseconds = roundMinutesToFive(currCal);
        long minMilliseconds = getCurrYearFirst(currCal.get(Calendar.YEAR) - 1);
        return getDefaultDialog(context, currentMilliseconds, minMilliseconds, maxMilliseconds, listener);
    }

    /**
     * 获取默认时间选择弹窗
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultMonthDialog(Context context, long currentMilliseconds,
                                                         OnDateSetListener listener) {
        Calendar currCal = Calendar.getInstance();
        if (currentMilliseconds == 0) {
            currentMilliseconds = currCal.getTimeInMillis();
        }
        // The month picker spans from the start of the year twenty back to the start of the year
        // twenty ahead, with zero again meaning now.
        long minMilliseconds = getCurrYearFirst(currCal.get(Calendar.YEAR) - 20);
        long maxMilliseconds = getCurrYearFirst(currCal.get(Calendar.YEAR) + 20);
        return getDefaultMonthDialog(context, currentMilliseconds, minMilliseconds, maxMilliseconds, listener);
    }

    /**
     * 获取完整的时间显示弹窗
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultTypeAllDialog(Context context, long currentMilliseconds,
                                                           OnDateSetListener listener) {
        Calendar currCal = Calendar.getInstance();
        // Calendar is lenient by default, so adding five minutes can roll into the next hour or
        // day: 10:58 becomes 11:03. This shifted instant serves as the default selection and as
        // the lower bound, so the earliest selectable time is five minutes from now.
        currCal.set(Calendar.MINUTE, currCal.get(Calendar.MINUTE) + 5);
        if (currentMilliseconds == 0) {
            currentMilliseconds = currCal.getTimeInMillis();
        }
        long minMilliseconds = currCal.getTimeInMillis();
        // The upper bound is ten years after that shifted lower bound, again using leniency for
        // the year field. No dismiss listener is attached.
        currCal.set(Calendar.YEAR, currCal.get(Calendar.YEAR) + 10);
        long maxMilliseconds = currCal.getTimeInMillis();
        return getDefaultTypeAllDialog(context, currentMilliseconds, minMilliseconds, maxMilliseconds, listener, null);
    }

    /**
     * 处理返回只到月的数据时间的毫米数
     *
     * @param timestamp
     * @return
     */
    public static long handleReturnTimeByYearMonth(long timestamp) {
        Calendar currCal = Calendar.getInstance();
        currCal.setTimeInMillis(timestamp);
        // Adds one day and leaves the time of day unchanged. Leniency carries an overflowing day
        // into the next month, so the last day of a month becomes the first day of the following
        // month.
        currCal.set(Calendar.DAY_OF_MONTH, currCal.get(Calendar.DAY_OF_MONTH) + 1);
        return currCal.getTimeInMillis();
    }

    /**
     * Parses strTime with the given pattern through DateUtil.strToDate. An empty string gives the
     * current time, and a null from strToDate gives 0, which the dialog factories above treat as
     * "open on now".
     */
    public static long timeStrToMilliseconds(String strTime, String format) {
        //当前时间
        if (StringUtils.isEmpty(strTime)) {
            return new Date().getTime();
        }
        Date dt = DateUtil.strToDate(strTime, format);
        if (dt != null) {
            return dt.getTime();
        }
        return 0;
    }

    /**
     * 获取默认时间选择弹窗(年、月、日)
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultDayDialog(Context context, long currentMilliseconds, long minMilliseconds,
                                                       long maxMilliseconds, OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(currentMilliseconds);
        // The starting value is rounded down to a five-minute step before it reaches the builder.
        // This wheel shows only year, month and day, so the time part is not visible.
        currentMilliseconds = roundMinutesToFive(calendar);
        // The cancel, confirm and title setters receive literal text although they are named as
        // string-id setters. The wheels do not wrap around and stay within the given minimum and
        // maximum, and all three colors come from app resources.
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(minMilliseconds)
                .setMaxMillseconds(maxMilliseconds)
                .setCurrentMillseconds(currentMilliseconds)
                .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        return dialog;
    }

    /**
     * 获取默认时间选择弹窗
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultDialog(Context context, long currentMilliseconds, long minMilliseconds,
                                                    long maxMilliseconds, OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMilliseconds);
        // The same rounding matters here because the minute wheel below lists only multiples of
        // five. A starting value such as 10:37 would not match any wheel entry without it.
        currentMilliseconds = roundMinutesToFive(calendar);
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setMinuteDisplayValues(new int[]{0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55})
                .setCyclic(false)
                .setMinMillseconds(minMilliseconds)
                .setMaxMillseconds(maxMilliseconds)
                .setCurrentMillseconds(currentMilliseconds)
                .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        return dialog;
    }

    /**
     * 获取默认时间选择弹窗
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultMonthDialog(Context context, long currentMilliseconds, long minMilliseconds,
                                                         long maxMilliseconds, OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(currentMilliseconds);
        // The value is rounded like the other builders, but only the year and month wheels are
        // shown. The day and time remain part of the starting value without being displayed.
        currentMilliseconds = roundMinutesToFive(calendar);
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(minMilliseconds)
                .setMaxMillseconds(maxMilliseconds)
                .setCurrentMillseconds(currentMilliseconds)
                .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        return dialog;
    }

    /**
     * 获取完整的时间显示弹窗
     *
     * @param currentMilliseconds
     * @param listener
     * @return
     */
    public static TimePickerDialog getDefaultTypeAllDialog(Context context, long currentMilliseconds, long minMilliseconds,
                                                           long maxMilliseconds, OnDateSetListener listener,
                                                           OnDateDialogDismissListener dismissListener) {
        // Unlike getDefaultDialog, the starting value is not rounded and no minute display values
        // are set, so every minute is offered. dismissListener may be null, as the short overload
        // passes.
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setOnDateDialogDismissListener(dismissListener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(minMilliseconds)
                .setMaxMillseconds(maxMilliseconds)
                .setCurrentMillseconds(currentMilliseconds)
                .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        return dialog;
    }
}
