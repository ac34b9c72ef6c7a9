/*
 * Shows a date-and-time picker dialog as this activity's whole content and returns the chosen
 * moment to the caller as a "time" string. onCreate calls initViews, which seeds the dialog from
 * the incoming "time" extra and opens it. onDateSet stores the pick in selectedTime. The dismiss
 * listener later calls returnSelectedTime, which either sets an OK result through setResultTime or
 * simply finishes. The selectable range runs from the current moment up to the MAX_TIME_STRING
 * moment.
 */
package com.tormevik.android.megatron.app.safe;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateDialogDismissListener;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Date;

/**
 * 选择时间的Activity
 */
public class TimePickerActivity extends CommonFragmentActivity {

    /**
     * Upper bound for the picker, parsed by getMaxTime; if parsing fails, the bound falls back to
     * the current moment.
     */
    private static final String MAX_TIME_STRING = "2041-01-01 00:00:00";

    /**
     * Zero marks "nothing chosen", and returnSelectedTime finishes without a result while it is
     * still 0.
     */
    private long selectedTime = 0L;

    private void initViews() {
        String timeString = getIntent().getStringExtra("time");
        long showTime;
        // A missing, empty or unparseable extra all fall back to the current moment as the
        // dialog's starting position.
        if (StringUtils.isNotEmpty(timeString)) {
            Date initDate = DateUtil.strToDate(timeString);
            showTime = initDate != null ? initDate.getTime() : new Date().getTime();
        } else {
            showTime = new Date().getTime();
        }

        showTimePicker(showTime, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
                selectedTime = millSeconds;
            }
        }, new OnDateDialogDismissListener() {
            @Override
            public void onDateDialogDismiss() {
                // The return is deferred 200 ms on the main-thread looper rather than run inline,
                // and it reads whatever selectedTime holds at that point.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        returnSelectedTime();
                    }
                }, 200L);
            }
        });
    }

    private void returnSelectedTime() {
        if (selectedTime != 0L) {
            setResultTime(selectedTime);
        } else {
            // With no result set, the caller receives RESULT_CANCELED.
            finish();
        }
    }

    /**
     * 获取一个最大时间
     */
    private long getMaxTime() {
        Date date = DateUtil.strToDate(MAX_TIME_STRING);
        if (date != null) {
            return date.getTime();
        } else {
            return new Date().getTime();
        }
    }

    /**
     * 获取当前时间
     */
    private long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * 带参数回到
     */
    private void setResultTime(long millSeconds) {
        Date selectedDate = new Date(millSeconds);
        // The result uses the yyyy-MM-dd HH:mm:ss pattern, keeping seconds from the picked
        // millisecond value.
        String selectedDateStr =
                DateUtil.convertDateFormat(selectedDate, "yyyy-MM-dd HH:mm:ss");
        Intent intent = new Intent();
        intent.putExtra("time", selectedDateStr);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showTimePicker(long showTime, OnDateSetListener dateSetListener,
            OnDateDialogDismissListener dismissListener) {
        // The minimum is taken at call time, so the range starts at the moment the dialog opens;
        // showTime is passed separately and is not clamped here.
        TimePickerDialog timePickerDialog = TimePickerDialogUtil.getDefaultTypeAllDialog(this, showTime,
                getCurrentTime(), getMaxTime(), dateSetListener, dismissListener);
        timePickerDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate; only API 26 leaves it unspecified, and
        // every other level is locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}
