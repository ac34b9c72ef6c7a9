/*
 * Shows a vehicle-track query form in which the user picks a start and end time, then opens the
 * history-track screen for the vehicle passed in through the fragment arguments. onCreateView
 * inflates the layout, caches the views, fills the default range (midnight today to now) and wires
 * the listeners. Six quick-range buttons, two picker rows and a confirm button all write to or
 * read from the two time text views, which are the only shared state besides the highlighted
 * button. The confirm handler validates the text-view range before handing both times as Calendars
 * to AppRouterTool.carHistoryTrack.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateDialogDismissListener;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Calendar;
import java.util.Date;

public class SmartCarTrackFragment extends CommonFragment {

    /**
     * Root of the inflated layout; the private findViewById helper resolves every view through it,
     * so it must be set before findViews runs.
     */
    private View rootView;
    private TextView startNameText, endNameText, startTimeText, endTimeText;
    private QMUIRoundButton oneHourButton, threeHourButton, sixHourButton, todayButton, yesterdayButton, threeDayButton;
    private QMUIRoundButton confirmButton;
    private LinearLayout bottomLayout;
    private RelativeLayout startTimeLayout, endTimeLayout;
    /**
     * Read from the "vehicle" argument in initViews; stays null when the fragment was created
     * without arguments.
     */
    private String vehicleNo;

    /**
     * Quick-range button currently drawn as highlighted; null until the first quick-range click,
     * and picking a time through a dialog does not clear it.
     */
    private QMUIRoundButton selectedButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_smart_car_track, container, false);

        // Order matters: initViews and bindListener dereference the fields that findViews assigns,
        // so calling them first would throw NullPointerException.
        findViews();
        initViews();
        bindListener();

        return rootView;
    }

    /**
     * Generic so callers can assign to any View subtype without a cast; it returns null if the id
     * is not in this layout.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        startTimeLayout = findViewById(R.id.rltStartTime);
        startNameText = findViewById(R.id.tvStartName);
        startTimeText = findViewById(R.id.tvStartTime);

        endTimeLayout = findViewById(R.id.rltEndTime);
        endNameText = findViewById(R.id.tvEndName);
        endTimeText = findViewById(R.id.tvEndTime);

        oneHourButton = findViewById(R.id.btnOneHour);
        threeHourButton = findViewById(R.id.btnThreeHour);
        sixHourButton = findViewById(R.id.btnSixHour);
        todayButton = findViewById(R.id.btnToday);
        yesterdayButton = findViewById(R.id.btnYesterday);
        threeDayButton = findViewById(R.id.btnThreeDay);

        bottomLayout = findViewById(R.id.lltBottom);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    private void initViews() {
        // The key "vehicle" must match the one newInstance writes.
        Bundle bundle = getArguments();
        if (bundle != null) {
            vehicleNo = bundle.getString("vehicle");
        }

        // Default start is midnight today; milliseconds are not cleared, but the seconds-precision
        // format drops them, so the text reads 00:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String startTime = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        String endTime = DateUtil.getSYSData();

        startTimeText.setText(startTime);
        endTimeText.setText(endTime);

        // The label means "query track".
        confirmButton.setText("查询轨迹");
    }

    // 绑定事件
    private void bindListener() {

        // 点击快捷选择时间按钮
        View.OnClickListener clickListener = new View.OnClickListener() {
            // Created lazily on the first click and kept per listener instance, so its state lasts
            // across clicks on all six quick buttons that share this listener.
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View v) {
                if (mClickMethodProxy == null) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarTrackFragment$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true the click is swallowed and neither the text views
                // nor the highlight change.
                if (mClickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // The end time is formatted once and parsed back, so start and end share the same
                // second and the end text matches the base of the offset exactly.
                String endTime = DateUtil.getSYSData("yyyy-MM-dd HH:mm:ss");
                Date currentDate = DateUtil.strToDate(endTime, "yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);

                // Branches are chosen by view id; at 14:30:00 one hour gives a start of 13:30:00,
                // three hours 11:30:00, six hours 08:30:00, while "today" sets the clock to
                // 00:00:00 of the same day and the two day buttons step back one or three days
                // keeping 14:30:00.
                if (v.getId() == oneHourButton.getId()) {
                    calendar.add(Calendar.HOUR_OF_DAY, -1);
                } else if (v.getId() == threeHourButton.getId()) {
                    calendar.add(Calendar.HOUR_OF_DAY, -3);
                } else if (v.getId() == sixHourButton.getId()) {
                    calendar.add(Calendar.HOUR_OF_DAY, -6);
                } else if (v.getId() == todayButton.getId()) {
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                } else if (v.getId() == yesterdayButton.getId()) {
                    calendar.add(Calendar.DATE, -1);
                } else if (v.getId() == threeDayButton.getId()) {
                    calendar.add(Calendar.DATE, -3);
                }

                // The old button is restored before the new one is styled; the order matters when
                // the same button is clicked twice, since the reverse order would leave it
                // unhighlighted.
                resetSelectedButton();
                highlightButton((QMUIRoundButton) v);
                selectedButton = (QMUIRoundButton) v;
                startTimeText.setText(DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
                endTimeText.setText(endTime);
            }
        };

        oneHourButton.setOnClickListener(clickListener);
        threeHourButton.setOnClickListener(clickListener);
        sixHourButton.setOnClickListener(clickListener);
        todayButton.setOnClickListener(clickListener);
        yesterdayButton.setOnClickListener(clickListener);
        threeDayButton.setOnClickListener(clickListener);

        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View v) {
                if (mClickMethodProxy == null) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarTrackFragment$2",
                        "onClick", new Object[]{v});
                if (mClickMethodProxy.onClickProxy(param)) {
                    return;
                }

                showStartTimePicker();
            }
        });

        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View v) {
                if (mClickMethodProxy == null) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarTrackFragment$3",
                        "onClick", new Object[]{v});
                if (mClickMethodProxy.onClickProxy(param)) {
                    return;
                }

                showEndTimePicker();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View v) {
                if (mClickMethodProxy == null) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarTrackFragment$4",
                        "onClick", new Object[]{v});
                if (mClickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // Passing true makes checkParams show the error message itself, so this handler
                // just returns.
                if (!checkParams(true)) {
                    return;
                }

                String startTimeStr = startTimeText.getText().toString().trim();
                String endTimeStr = endTimeText.getText().toString().trim();

                Date startTime = DateUtil.strToDate(startTimeStr);
                // An empty end text falls back to the current moment rather than failing.
                Date endTime = StringUtils.isNotEmpty(endTimeStr) ? DateUtil.strToDate(endTimeStr) : new Date();

                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();

                startCalendar.setTime(startTime);
                endCalendar.setTime(endTime);

                // The null second argument and the Calendars are passed straight through; what the
                // route does with them is decided by AppRouterTool.
                AppRouterTool.carHistoryTrack(
                        SmartCarTrackFragment.this,
                        null,
                        vehicleNo,
                        startCalendar,
                        endCalendar);
            }
        });
    }

    /**
     * Parses both text views with the same pattern they are written in and fails only when start
     * is strictly after end; equal times pass. info doubles as the error flag, so any non-empty
     * message means failure.
     */
    private boolean checkParams(boolean isShowInfo) {
        String info = "";
        String startTimeStr = startTimeText.getText().toString();
        String endTimeStr = endTimeText.getText().toString();

        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        startCalendar.setTime(DateUtil.strToDate(startTimeStr, "yyyy-MM-dd HH:mm:ss"));
        endCalendar.setTime(DateUtil.strToDate(endTimeStr, "yyyy-MM-dd HH:mm:ss"));

        // The message means "time selection error".
        if (startCalendar.after(endCalendar)) {
            info = "时间选择错误";
        }

        if (StringUtils.isNotEmpty(info)) {
            if (isShowInfo) {
                showMessage(info);
            }
            return false;
        }
        return true;
    }

    /**
     * Stores the vehicle number under "vehicle" so initViews can read it back after the fragment
     * is recreated from its arguments.
     */
    public static SmartCarTrackFragment newInstance(String vehicleNo) {
        SmartCarTrackFragment fragment = new SmartCarTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vehicle", vehicleNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Compares the given time with the current system time rather than with the end text view; a
     * time equal to now passes, and one even a second later is rejected with the same message as
     * checkParams.
     */
    private boolean checkStartTime(String startTime, boolean isShowInfo) {
        String info = "";
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        startCalendar.setTime(DateUtil.strToDate(startTime, "yyyy-MM-dd HH:mm:ss"));
        // The current time is fetched as a string and parsed back, so the comparison uses whole
        // seconds just like the selected time.
        endCalendar.setTime(DateUtil.strToDate(DateUtil.getSYSData(), "yyyy-MM-dd HH:mm:ss"));

        if (startCalendar.after(endCalendar)) {
            info = "时间选择错误";
        }
        if (StringUtils.isNotEmpty(info)) {
            if (isShowInfo) {
                showMessage(info);
            }
            return false;
        }
        return true;
    }

    private void showStartTimePicker() {
        OnDateSetListener ret = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
                Date date = new Date(millSeconds);
                String selectedTime = DateUtil.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss");
                // On failure the message is shown and the start text keeps its previous value.
                boolean flag = checkStartTime(selectedTime, true);
                if (flag) {
                    startTimeText.setText(selectedTime);
                }
            }
        };

        // Empty on purpose: dismissing the dialog without choosing leaves both text views as they
        // were.
        OnDateDialogDismissListener dismiss = new OnDateDialogDismissListener() {
            @Override
            public void onDateDialogDismiss() {
            }
        };

        // Opens on the time already shown; if the text does not parse, the dialog falls back to
        // now.
        Date defaultDate = DateUtil.strToDate(startTimeText.getText().toString(), "yyyy-MM-dd HH:mm:ss");

        if (defaultDate == null) {
            defaultDate = new Date();
        }

        // The selectable range comes from ExamineUtil, so the dialog can limit choices before
        // checkStartTime runs on the result.
        TimePickerDialog timePickerDialog = TimePickerDialogUtil.getDefaultTypeAllDialog(
                activity,
                defaultDate.getTime(),
                ExamineUtil.getDateScopeStartTime(),
                ExamineUtil.getDateScopeEndTime(),
                ret,
                dismiss);

        // Shown through the child fragment manager so the dialog is tied to this fragment's
        // lifecycle.
        timePickerDialog.show(getChildFragmentManager(), null);
    }

    private void showEndTimePicker() {
        OnDateSetListener ret = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
                Date date = new Date(millSeconds);
                String selectedTime = DateUtil.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss");
                // The chosen end time goes through the same check against the current time as the
                // start picker; it is not compared with the start text here, so an end before
                // start is caught only by checkParams on confirm.
                boolean flag = checkStartTime(selectedTime, true);
                if (flag) {
                    endTimeText.setText(selectedTime);
                }
            }
        };

        OnDateDialogDismissListener dismiss = new OnDateDialogDismissListener() {
            @Override
            public void onDateDialogDismiss() {
            }
        };

        // Same fallback as the start picker: unparsable text opens the dialog at now.
        Date defaultDate = DateUtil.strToDate(endTimeText.getText().toString(), "yyyy-MM-dd HH:mm:ss");

        if (defaultDate == null) {
            defaultDate = new Date();
        }

        TimePickerDialog timePickerDialog = TimePickerDialogUtil.getDefaultTypeAllDialog(
                activity,
                defaultDate.getTime(),
                ExamineUtil.getDateScopeStartTime(),
                ExamineUtil.getDateScopeEndTime(),
                ret,
                dismiss);

        timePickerDialog.show(getChildFragmentManager(), null);
    }

    private void highlightButton(QMUIRoundButton button) {
        // Accent text colour and bold type mark the selected quick button.
        button.setTextColor(ColorUtils.getColor(R.color.color_FF6D3B));
        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The background is the same accent colour at 8% alpha, giving a light tint behind the
        // accent text.
        button.setBackgroundColor(QMUIColorHelper.setColorAlpha(ColorUtils.getColor(R.color.color_FF6D3B), 0.08f));
    }

    private void resetSelectedButton() {
        // Skipped before the first quick-range click, when no button has been highlighted yet.
        if (selectedButton != null) {
            selectedButton.setTextColor(ColorUtils.getColor(R.color.text_black_color));
            selectedButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Restores the colours and normal weight the buttons are assumed to start with in the
            // layout.
            selectedButton.setBackgroundColor(ColorUtils.getColor(R.color.c_f8f8f8));
        }
    }
}
