/*
 * Builds TimePickerDialog instances with Chinese labels and shared colors in four forms. The forms
 * are: all fields with minutes in steps of 5, year-month-day, year-month, and all fields without
 * steps. Each short overload picks a range and a default selection from the current time, then
 * calls the full overload, which takes explicit minimum, maximum and selected milliseconds.
 * roundMinutesToFive and getCurrYearFirst compute those bounds. handleReturnTimeByYearMonth and
 * timeStrToMilliseconds convert picked or stored times.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;

import com.jzxiang.pickerview.R;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateDialogDismissListener;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialogUtil {

    /**
     * 将分钟向下取整到5的倍数
     *
     * @param calendar 日历
     * @return 取整后的毫秒数
     */
    private static long roundMinutesToFive(Calendar calendar) {
        // Mutates the given calendar, so callers see the rounded time afterwards. Integer division
        // floors 14:37 to 7 × 5 = 35, giving 14:35; seconds and milliseconds are left as they
        // were.
        int currMinute = calendar.get(Calendar.MINUTE);
        int diffMinute = currMinute / 5;
        diffMinute = diffMinute * 5;
        calendar.set(Calendar.MINUTE, diffMinute);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当前年份第一天毫秒数
     *
     * @param year 年份
     * @return long
     */
    public static long getCurrYearFirst(int year) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so setting only the year gives January 1, 00:00:00.000 local
        // time; 2024 gives the start of 2024.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);

        return calendar.getTimeInMillis();
    }

    /**
     * 获取默认界面
     *
     * @param context  上下文
     * @param selectMs 当前选择的时间
     * @param callBack 选择完成之后的回调
     * @return Dialog
     */
    public static TimePickerDialog getDefaultDayDialog(Context context, long selectMs, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        // The range runs from the start of last year to now floored to 5 minutes. The year read
        // after rounding is unchanged because only the minute moved. selectMs, 0 included, is
        // passed through as is.
        long firstCurrTime = roundMinutesToFive(calendar);
        return TimePickerDialogUtil.getDefaultDayDialog(context, selectMs, getCurrYearFirst(calendar.get(Calendar.YEAR) - 1), firstCurrTime, callBack);
    }

    /**
     * 获取默认选择开始结束时间界面
     *
     * @param context  上下文
     * @param selectMs 当前选择的时间
     * @param callBack 选择完成之后的回调
     * @return Dialog
     */
    public static TimePickerDialog getDefaultDayDialogBy20Year(Context context, long selectMs, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        // Here 0 means no selection and is replaced by now. The range is January 1 of year − 20 to
        // January 1 of year + 20; in 2025 that is 2005-01-01 to 2045-01-01, so the last year is
        // reachable only at its first instant.
        if (selectMs == 0) {
            selectMs = calendar.getTimeInMillis();
        }
        return TimePickerDialogUtil.getDefaultDayDialog(context, selectMs, getCurrYearFirst(calendar.get(Calendar.YEAR) - 20), getCurrYearFirst(calendar.get(Calendar.YEAR) + 20), callBack);
    }

    /**
     * 获取默认选择开始结束时间界面
     *
     * @param context  上下文
     * @param selectMs 当前选择的时间
     * @param callBack 选择完成之后的回调
     * @return Dialog
     */
    public static TimePickerDialog getDefaultDayDialogByAfter20Year(Context context, long selectMs, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        if (selectMs == 0) {
            selectMs = calendar.getTimeInMillis();
        }
        // The minimum is now, so no earlier date can be picked.
        return TimePickerDialogUtil.getDefaultDayDialog(context, selectMs, calendar.getTimeInMillis(), getCurrYearFirst(calendar.get(Calendar.YEAR) + 20), callBack);
    }

    /**
     * 获取默认界面
     *
     * @param context  上下文
     * @param selectMs 当前选择的时间
     * @param callBack 选择完成之后的回调
     * @return Dialog
     */
    public static TimePickerDialog getDefaultDialog(Context context, long selectMs, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        long firstCurrTime = roundMinutesToFive(calendar);
        // Same range as the day dialog, but with the full date-time wheels.
        return TimePickerDialogUtil.getDefaultDialog(context, selectMs, getCurrYearFirst(calendar.get(Calendar.YEAR) - 1), firstCurrTime, callBack);
    }

    /**
     * 获取默认选择开始结束时间界面
     *
     * @param context  上下文
     * @param selectMs 当前选择的时间
     * @param callBack 选择完成之后的回调
     * @return Dialog
     */
    public static TimePickerDialog getDefaultMonthDialog(Context context, long selectMs, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        if (selectMs == 0) {
            selectMs = calendar.getTimeInMillis();
        }
        // Same ±20-year range and zero handling as getDefaultDayDialogBy20Year, with year and
        // month only.
        return TimePickerDialogUtil.getDefaultMonthDialog(context, selectMs, getCurrYearFirst(calendar.get(Calendar.YEAR) - 20), getCurrYearFirst(calendar.get(Calendar.YEAR) + 20), callBack);
    }

    /**
     * 获取自定义选择日期时间截止日期界面
     *
     * @param context  上下文
     * @param selectMs 当前选择的时间
     * @param callBack 选择完成之后的回调
     * @return Dialog
     */
    public static TimePickerDialog getDefaultTypeAllDialog(Context context, long selectMs, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        // The lenient calendar rolls minute overflow into the hour; 14:58 becomes minute 63, which
        // is 15:03.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 5);

        if(selectMs == 0){
            selectMs = calendar.getTimeInMillis();
        }

        // The minimum is now plus 5 minutes, and the maximum is the same moment ten years on;
        // neither is rounded, and no dismiss listener is passed.
        long firstCurrTime = calendar.getTimeInMillis();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)+10);
        return TimePickerDialogUtil.getDefaultTypeAllDialog(context,selectMs,firstCurrTime, calendar.getTimeInMillis(), callBack, null);
    }

    public static TimePickerDialog getDefaultDialog(Context context, long selectMs, long firstCurrTime, long lastCurrTime, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectMs);
        // The selection is floored to 5 minutes to match the 0–55 minute wheel values; the minimum
        // and maximum are not rounded.
        long firstCurrTime2 = roundMinutesToFive(calendar);
        return new TimePickerDialog.Builder()
                .setCallBack(callBack)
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
                .setMinMillseconds(firstCurrTime)
                .setMaxMillseconds(lastCurrTime)
                .setCurrentMillseconds(firstCurrTime2)
                        .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }

    public static TimePickerDialog getDefaultDayDialog(Context context, long selectMs, long firstCurrTime, long lastCurrTime, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(selectMs);
        long firstCurrTime2 = roundMinutesToFive(calendar);
        return new TimePickerDialog.Builder()
                .setCallBack(callBack)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(firstCurrTime)
                .setMaxMillseconds(lastCurrTime)
                .setCurrentMillseconds(firstCurrTime2)
                        .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }

    public static TimePickerDialog getDefaultMonthDialog(Context context, long selectMs, long firstCurrTime, long lastCurrTime, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(selectMs);
        long firstCurrTime2 = roundMinutesToFive(calendar);
        return new TimePickerDialog.Builder()
                .setCallBack(callBack)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(firstCurrTime)
                .setMaxMillseconds(lastCurrTime)
                .setCurrentMillseconds(firstCurrTime2)
                        .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }

    public static TimePickerDialog getDefaultTypeAllDialog(Context context, long selectMs, long firstCurrTime, long lastCurrTime, OnDateSetListener callBack, OnDateDialogDismissListener dismissListener) {
        // The selection is used unrounded, and the minute wheel has no step values here;
        // dismissListener may be null, as the short overload passes.
        return new TimePickerDialog.Builder()
                .setCallBack(callBack)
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
                .setMinMillseconds(firstCurrTime)
                .setMaxMillseconds(lastCurrTime)
                .setCurrentMillseconds(selectMs)
                        .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * 处理年月逻辑，将日期加一天
     *
     * @param time 时间毫秒数
     * @return long
     */
    public static long handleReturnTimeByYearMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The lenient calendar carries the extra day into the next month; January 31 becomes
        // February 1.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 时间字符串转毫秒数
     *
     * @param time 时间字符串，为空则返回当前时间，解析失败返回0
     * @param dateFormat  时间格式
     * @return long
     */
    public static long timeStrToMilliseconds(String time, String dateFormat) {
        // Empty or null text yields the current time instead of 0.
        if (StringUtils.isEmpty(time)) {
            return new Date().getTime();
        }
        Date date = DateUtil.strToDate(time, dateFormat);
        if (date != null) {
            return date.getTime();
        }
        // A parse failure returns 0, which the short overloads that test for 0 treat as no
        // selection and replace with now.
        return 0;
    }
}
