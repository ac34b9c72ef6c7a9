/*
 * Lets the user pick a start and end day for the car history and hands both back to the caller as
 * "startTime" and "endTime" string extras with RESULT_OK. The two date fields start from the
 * incoming extras. They change through four quick-range buttons, a day picker per field and a
 * clear icon per field. Each change goes through setDateText and then updateCommitButton, which
 * re-runs validateTimeRange silently to restyle the commit button. Commit runs the same check with
 * messages shown and returns the result only when both days are set and start is not after end.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.TimePickerDialogUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 车辆历史记录筛选界面
 */
public class ExamineCarHistoryFilterActivity extends CommonFragmentActivity {

    /**
     * Used both to write and to parse the field text, so the strings shown, validated, fed to the
     * pickers and returned to the caller all share this day-only form.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private TextView   titleText;
    private Button     backButton;

    private QMUIAlphaTextView lastWeekText;
    private QMUIAlphaTextView lastMonthText;
    private QMUIAlphaTextView lastThreeMonthsText;
    private QMUIAlphaTextView lastSixMonthsText;

    private TextView startTimeText;
    private ImageView startClearImage;

    private TextView endTimeText;
    private ImageView endClearImage;

    private Button commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_car_history_filter);
        // initViews must come first because loadIntentData and setListeners both use the view
        // fields it fills in.
        initViews();
        loadIntentData();
        setListeners();
    }

    /**
     * 设置各个控件的监听器
     */
    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every quick-range button sets the end to today, so only the start differs
                // between them.
                String currentDate = DateUtil.convertDateFormat(new Date(), DATE_FORMAT);
                setDateText(endTimeText, endClearImage, currentDate);

                // The calendar starts at the current time and is moved back by the tapped range.
                // Calendar.add clamps the day of month, so going back one month from the 31st into
                // a 30-day month lands on the 30th.
                Calendar calendar = Calendar.getInstance();
                if (view.getId() == lastWeekText.getId()) {
                    calendar.add(Calendar.DAY_OF_YEAR, -7);
                } else if (view.getId() == lastMonthText.getId()) {
                    calendar.add(Calendar.MONTH, -1);
                } else if (view.getId() == lastThreeMonthsText.getId()) {
                    calendar.add(Calendar.MONTH, -3);
                } else if (view.getId() == lastSixMonthsText.getId()) {
                    calendar.add(Calendar.MONTH, -6);
                }

                // Only the four quick-range views get this listener, so one branch above has
                // always moved the calendar before the start is written.
                String startTime = DateUtil.convertDateFormat(calendar.getTime(), DATE_FORMAT);
                setDateText(startTimeText, startClearImage, startTime);

                updateCommitButton();
            }
        };
        lastWeekText.setOnClickListener(onClickListener);
        lastMonthText.setOnClickListener(onClickListener);
        lastThreeMonthsText.setOnClickListener(onClickListener);
        lastSixMonthsText.setOnClickListener(onClickListener);

        startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStartTimePicker();
            }
        });
        startClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDateText(startTimeText, startClearImage, null);
                updateCommitButton();
            }
        });

        endTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndTimePicker();
            }
        });
        endClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDateText(endTimeText, endClearImage, null);
                updateCommitButton();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true shows the first failure reason, and the screen stays open until the
                // range is valid.
                if (validateTimeRange(true)) {
                    String startTime = startTimeText.getText().toString();
                    String endTime = endTimeText.getText().toString();

                    Intent intent = new Intent();
                    // These keys match the ones loadIntentData reads, so the caller can send the
                    // returned values back in to pre-fill this screen next time.
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * 校验开始时间和结束时间
     * <p>
     * 当开始时间或结束时间为空、开始时间大于结束时间时，都认为是时间区间不合法。
     *
     * @param isShowMsg 当时间区间不合法时是否显示提示
     * @return true，时间区间合法；否则不合法
     */
    private boolean validateTimeRange(boolean isShowMsg) {
        String startTime = startTimeText.getText().toString();
        String endTime = endTimeText.getText().toString();

        // An empty msg means valid. The checks run in order, and the first failure is kept because
        // each later check runs only while msg is still empty.
        String msg = "";
        if (StringUtils.isEmpty(startTime)) {
            msg = "请选择开始时间";
        }
        if (StringUtils.isEmpty(msg) && StringUtils.isEmpty(endTime)) {
            msg = "请选择结束时间";
        }
        if (StringUtils.isEmpty(msg)) {
            Calendar startTimeCal = Calendar.getInstance();
            Calendar endTimeCal = Calendar.getInstance();

            // Both strings are parsed with the same day-only pattern, so the comparison is between
            // days.
            startTimeCal.setTime(DateUtil.strToDate(startTime, DATE_FORMAT));
            endTimeCal.setTime(DateUtil.strToDate(endTime, DATE_FORMAT));

            // Equal days give after() == false, so a start and end on the same day is a valid
            // range.
            if (startTimeCal.after(endTimeCal)) {
                msg = "结束时间需大于开始时间";
            }
        }

        if (StringUtils.isNotEmpty(msg)) {
            if (isShowMsg) {
                showMessage(msg);
            }

            return false;
        }

        return true;
    }

    /**
     * 更新提交按钮的样式
     */
    private void updateCommitButton() {
        // Messages are suppressed here because this runs on every edit. Only the style changes,
        // and the button still accepts taps, which the commit handler re-checks.
        if (validateTimeRange(false)) {
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 设置时间文本内容和清除按钮的显隐性
     *
     * @param timeText 时间文本框
     * @param clearImage 清除按钮
     * @param timeStr 时间字符串
     */
    private void setDateText(TextView timeText, ImageView clearImage, String timeStr) {
        timeText.setText(timeStr);

        // 日期不为空时，显示清除按钮
        if (StringUtils.isNotEmpty(timeStr)) {
            clearImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
            // a date is cleared or set.
            clearImage.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (Button) findViewById(R.id.btnBarBack);

        lastWeekText = (QMUIAlphaTextView) findViewById(R.id.tvLastWeek);
        lastMonthText = (QMUIAlphaTextView) findViewById(R.id.tvLastMonth);
        lastThreeMonthsText = (QMUIAlphaTextView) findViewById(R.id.tvLastThreeWeek);
        lastSixMonthsText = (QMUIAlphaTextView) findViewById(R.id.tvLastSixWeek);

        startTimeText = (TextView) findViewById(R.id.tvStartTime);
        startClearImage = (ImageView) findViewById(R.id.imvStartClear);

        endTimeText = (TextView) findViewById(R.id.tvEndTime);
        endClearImage = (ImageView) findViewById(R.id.imvEndClear);

        commitButton = (Button) findViewById(R.id.btnCommit);
    }

    /**
     * 加载前个界面携带的数据
     */
    private void loadIntentData() {
        // getStringExtra returns null for a missing extra. The field then stays empty, its clear
        // icon is hidden and the commit button gets the disabled style.
        String startTime = getIntent().getStringExtra("startTime");
        String endTime = getIntent().getStringExtra("endTime");

        titleText.setText("筛选");

        setDateText(startTimeText, startClearImage, startTime);
        setDateText(endTimeText, endClearImage, endTime);

        // Restyles the button once for whatever was pre-filled, because setDateText does not do
        // this itself.
        updateCommitButton();
    }

    /**
     * 显示结束时间选择器
     */
    private void showEndTimePicker() {
        OnDateSetListener onDateSetListener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                String endTime = DateUtil.convertDateFormat(new Date(millseconds), DATE_FORMAT);
                setDateText(endTimeText, endClearImage, endTime);

                updateCommitButton();
            }
        };
        // The picker opens on the day currently shown and falls back to today when parsing gives
        // null, for example when the field is empty.
        Date endTime = DateUtil.strToDate(endTimeText.getText().toString(), DATE_FORMAT);
        if (endTime == null) {
            endTime = new Date();
        }
        // ExamineUtil supplies the selectable range. The chosen day is formatted with DATE_FORMAT
        // and written back through the same path as other edits.
        TimePickerDialogUtil.getDefaultDayDialog(activity, endTime.getTime(),
                ExamineUtil.getDateScopeStartTime(),
                ExamineUtil.getDateScopeEndTime(), onDateSetListener).show(activity.getSupportFragmentManager(), null);
    }

    /**
     * 显示开始时间选择器
     */
    private void showStartTimePicker() {
        OnDateSetListener onDateSetListener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                String startTime = DateUtil.convertDateFormat(new Date(millseconds), DATE_FORMAT);

                setDateText(startTimeText, startClearImage, startTime);

                updateCommitButton();
            }
        };
        // Seeds the start picker from the start field, falling back to today exactly as the end
        // picker does.
        Date endTime = DateUtil.strToDate(startTimeText.getText().toString(), DATE_FORMAT);
        if (endTime == null) {
            endTime = new Date();
        }
        TimePickerDialogUtil.getDefaultDayDialog(activity, endTime.getTime(),
                ExamineUtil.getDateScopeStartTime(),
                ExamineUtil.getDateScopeEndTime(), onDateSetListener).show(activity.getSupportFragmentManager(), null);
    }
}
