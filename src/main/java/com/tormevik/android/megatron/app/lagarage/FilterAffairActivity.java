/*
 * Lets the user choose a start and end time for filtering events and returns them to the calling
 * activity as result extras. In onCreate the views are looked up first, then seeded with a range
 * from today's midnight to the current time, and only then wired to their listeners. Six shortcut
 * buttons set both times relative to the current moment and highlight whichever button was tapped.
 * The two time rows open pickers that reject future times. Confirm checks that the start is not
 * after the end, then returns both strings with RESULT_OK; back closes the screen without a
 * result.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateDialogDismissListener;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Calendar;
import java.util.Date;

/**
 * 筛选事件
 */
public class FilterAffairActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private RelativeLayout startTimeLayout;
    private TextView startNameView;
    private TextView startTimeView;
    private RelativeLayout endTimeLayout;
    private TextView endNameView;
    private TextView endTimeView;
    private QMUIRoundButton oneHourButton;
    private QMUIRoundButton threeHourButton;
    private QMUIRoundButton sixHourButton;
    private QMUIRoundButton todayButton;
    private QMUIRoundButton yesterdayButton;
    private QMUIRoundButton threeDayButton;
    private LinearLayout bottomLayout;
    private QMUIRoundButton confirmButton;


    // 记录上次选择的按钮
    private QMUIRoundButton selectedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // clearFragmentsAfterRecover receives the saved state before super.onCreate runs, so it
        // acts before the base class handles that bundle.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_affair);
        // findViews must come first because initViews and bindListener dereference the view fields
        // it fills.
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        //绑定一小时、三小时、六小时、今天、昨天、三天的按钮事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // A single instance of this listener serves all six shortcuts, so they share one
            // ClickMethodProxy, while back, the two time rows and confirm each own a separate
            // proxy.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click; when onClickProxy returns true, the
                // click is dropped before any view or selection changes.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/FilterAffairActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The end string is produced once and used twice: it is parsed as the base for the
                // offsets and written unchanged to the end view, so both times come from the same
                // moment.
                String endTimestr = DateUtil.getSYSData("yyyy-MM-dd HH:mm:ss");
                Date endTime = DateUtil.strToDate(endTimestr, "yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endTime);
                // Hour shortcuts subtract from the base. At 14:30:15 they give 13:30:15, 11:30:15
                // and 08:30:15. At 02:00:00 the six-hour shortcut gives 20:00:00 on the previous
                // day, because Calendar.add carries into the date.
                if (v.getId() == oneHourButton.getId()) {
                    calendar.add(Calendar.HOUR_OF_DAY, -1);
                } else if (v.getId() == threeHourButton.getId()) {
                    calendar.add(Calendar.HOUR_OF_DAY, -3);
                } else if (v.getId() == sixHourButton.getId()) {
                    calendar.add(Calendar.HOUR_OF_DAY, -6);
                } else if (v.getId() == todayButton.getId()) {
                    //设置为今日0点0分0秒
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    // Milliseconds are left untouched, but the seconds-level pattern used when
                    // writing the start drops them, so the start reads 00:00:00 of the current
                    // day.
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                } else if (v.getId() == yesterdayButton.getId()) {
                    // These two shortcuts move only the date and keep the clock time, so they give
                    // rolling 24-hour and 72-hour windows rather than windows starting at
                    // midnight.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                } else if (v.getId() == threeDayButton.getId()) {
                    calendar.add(Calendar.DAY_OF_MONTH, -3);
                }
                // 重置上一个选中的按钮为默认状态
                resetSelectedButton();
                // 设置新选中的按钮为高亮状态
                highlightButton((QMUIRoundButton) v);
                // 更新选中的按钮
                selectedButton = (QMUIRoundButton) v;
                //设置最新的开始和结束时间
                startTimeView.setText(DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
                // No range check runs here: every branch moves the base backward or to that day's
                // midnight, so the start never lands after the end.
                endTimeView.setText(endTimestr);
            }
        };
        //绑定一小时、三小时、六小时、今天、昨天、三天的按钮事件
        oneHourButton.setOnClickListener(onClickListener);
        // Only these six QMUIRoundButtons receive the shared listener, and the casts to
        // QMUIRoundButton inside onClick depend on that.
        threeHourButton.setOnClickListener(onClickListener);
        sixHourButton.setOnClickListener(onClickListener);
        todayButton.setOnClickListener(onClickListener);
        yesterdayButton.setOnClickListener(onClickListener);
        threeDayButton.setOnClickListener(onClickListener);
        //绑定返回按钮事件
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/FilterAffairActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Finishes without calling setResult, so the caller gets RESULT_CANCELED and no
                // time extras.
                finish();
            }
        });
        //绑定开始时间的选择事件
        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/FilterAffairActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Picking a start does not compare it with the end; that ordering is checked only
                // when confirming.
                showStartTimePicker();
            }
        });
        //绑定结束时间的选择事件
        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/FilterAffairActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showEndTimePicker();
            }
        });
        //绑定确认按钮事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/FilterAffairActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // On failure a message is shown and the screen stays open. On success the extras
                // are the two view strings exactly as displayed, under the keys startTime and
                // endTime.
                if (validateTimeRange(true)) {
                    String startTime = startTimeView.getText().toString();
                    String endTime = endTimeView.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        startTimeLayout = findViewById(R.id.rltStartTime);
        startNameView = findViewById(R.id.tvStartName);
        startTimeView = findViewById(R.id.tvStartTime);
        endTimeLayout = findViewById(R.id.rltEndTime);
        endNameView = findViewById(R.id.tvEndName);
        endTimeView = findViewById(R.id.tvEndTime);
        oneHourButton = findViewById(R.id.btnOneHour);
        threeHourButton = findViewById(R.id.btnThreeHour);
        sixHourButton = findViewById(R.id.btnSixHour);
        todayButton = findViewById(R.id.btnToday);
        yesterdayButton = findViewById(R.id.btnYesterday);
        threeDayButton = findViewById(R.id.btnThreeDay);
        bottomLayout = findViewById(R.id.lltBottom);
        confirmButton = findViewById(R.id.btnConfirm);

    }

    /**
     * The midnight start comes from Calendar.getInstance, so it follows the device's default time
     * zone; the end is whatever string getSYSData returns.
     */
    private void initViews() {
        //初始化开始时间和结束时间
        String startTimeStr = DateUtil.getSYSData();
        //本地时间的0点
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startTimeView.setText(DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
        endTimeView.setText(startTimeStr);
        titleView.setText("筛选事件");
    }

    /**
     * 验证时间范围
     *
     * @param isShowToast 是否显示错误消息
     * @return 是否验证通过
     */
    private boolean validateTimeRange(boolean isShowToast) {
        // Both strings are parsed with the same pattern and compared with Calendar.after, so equal
        // times pass. For example, 10:00:00 to 10:00:00 is accepted, while 10:00:01 to 10:00:00 is
        // rejected.
        String startTime = startTimeView.getText().toString();
        String endTime = endTimeView.getText().toString();

        String errorMsg = "";
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.setTime(DateUtil.strToDate(startTime, "yyyy-MM-dd HH:mm:ss"));
        endDate.setTime(DateUtil.strToDate(endTime, "yyyy-MM-dd HH:mm:ss"));
        if (startDate.after(endDate)) {
            errorMsg = "时间选择错误";
        }
        // errorMsg stays empty unless the order check failed. isShowToast controls only whether
        // the message appears; the return value is the same either way.
        if (StringUtils.isNotEmpty(errorMsg)) {
            if (isShowToast) {
                showMessage(errorMsg);
            }
            return false;
        }
        return true;
    }

    /**
     * 判断选择的时间是否超出了当前时间
     *
     * @param otherTime   选择的时间
     * @param isShowToast 是否显示错误消息
     * @return 是否未超出当前时间
     */
    private boolean isTimeNotInFuture(String otherTime, boolean isShowToast) {
        String errorMsg = "";
        Calendar selectedTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        selectedTime.setTime(DateUtil.strToDate(otherTime, "yyyy-MM-dd HH:mm:ss"));
        // The current time is taken from getSYSData and reparsed with the seconds pattern, so it
        // has whole-second precision; a pick in the current second is not after it and passes.
        currentTime.setTime(DateUtil.strToDate(DateUtil.getSYSData(), "yyyy-MM-dd HH:mm:ss"));
        if (selectedTime.after(currentTime)) {
            errorMsg = "时间选择错误";
        }
        if (StringUtils.isNotEmpty(errorMsg)) {
            if (isShowToast) {
                showMessage(errorMsg);
            }
            return false;
        }
        return true;
    }

    /**
     * Paired with resetSelectedButton, which reverts exactly these three properties on the
     * previous selection; any style property added here must also be restored there.
     */
    private void highlightButton(QMUIRoundButton button) {
        button.setTextColor(ColorUtils.getColor(R.color.color_FF6D3B));
        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 加粗字体
        button.setBackgroundColor(QMUIColorHelper.setColorAlpha(ColorUtils.getColor(R.color.color_FF6D3B), 0.08f)); // 设置背景色为FF6D3B，不透明度0.08
    }

    private void resetSelectedButton() {
        // selectedButton is null until the first shortcut tap, so that tap has nothing to reset.
        // Tapping the same shortcut again resets that button and then highlights it once more.
        if (selectedButton != null) {
            selectedButton.setTextColor(ColorUtils.getColor(R.color.text_black_color));
            selectedButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 恢复常规字体
            selectedButton.setBackgroundColor(ColorUtils.getColor(R.color.c_f8f8f8)); // 恢复背景色
        }
    }

    /**
     * 选择结束时间
     *
     */
    private void showEndTimePicker() {
        // The picked millisecond value is formatted with the seconds pattern and written to the
        // end view only if it is not later than now. A rejected pick shows a message and keeps the
        // previous end.
        OnDateSetListener callback = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                String tvEndTime = DateUtil.convertDateFormat(new Date(millseconds), "yyyy-MM-dd HH:mm:ss");
                // 检查是否在当前时间之后
                if (!isTimeNotInFuture(tvEndTime, true)) {
                    return;
                }
                endTimeView.setText(tvEndTime);
            }
        };
        // Dismissal needs no handling, since the view text changes only through the set callback.
        OnDateDialogDismissListener dismissListener = new OnDateDialogDismissListener() {
            @Override
            public void onDateDialogDismiss() {
            }
        };

        String chooseEndTime = endTimeView.getText().toString();

        Date endDate = DateUtil.strToDate(chooseEndTime, "yyyy-MM-dd HH:mm:ss");
        // The picker opens at the time currently shown; if strToDate returns null for that text,
        // it falls back to the current moment.
        if (endDate == null) {
            endDate = new Date();
        }

        // The selectable span comes from ExamineUtil's scope bounds, and the callback's future
        // check further limits which picks are accepted.
        TimePickerDialog dialog = TimePickerDialogUtil.getDefaultTypeAllDialog(activity, endDate.getTime(), ExamineUtil.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), callback, dismissListener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * 选择开始时间
     */
    private void showStartTimePicker() {
        // This callback follows the same rule as the end picker and rejects only future times. A
        // start later than the current end is therefore accepted here and caught only when
        // confirming.
        OnDateSetListener callback = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                String tvStartTime = DateUtil.convertDateFormat(new Date(millseconds), "yyyy-MM-dd HH:mm:ss");
                // 检查是否在当前时间之后
                if (!isTimeNotInFuture(tvStartTime, true)) {
                    return;
                }
                startTimeView.setText(tvStartTime);
            }
        };
        OnDateDialogDismissListener dismissListener = new OnDateDialogDismissListener() {
            @Override
            public void onDateDialogDismiss() {
            }
        };

        String chooseStartTime = startTimeView.getText().toString();

        Date startDate = DateUtil.strToDate(chooseStartTime, "yyyy-MM-dd HH:mm:ss");
        // As with the end picker, unparsable text falls back to the current moment as the picker's
        // initial value.
        if (startDate == null) {
            startDate = new Date();
        }

        // The start picker uses the same ExamineUtil bounds as the end picker, so both rows offer
        // the same selectable span.
        TimePickerDialog dialog = TimePickerDialogUtil.getDefaultTypeAllDialog(activity, startDate.getTime(), ExamineUtil.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), callback, dismissListener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }
}
