/*
 * Lets a tester enter a device ID or plate number and a time range, then opens a track or
 * video-playback screen for that input. The int extra "action", read in initViews, sets the title,
 * labels, default values and which screen startHistoryTrack opens. onCreate must call findViews
 * before initViews and bindListener, because both of them read the view fields it fills.
 * checkInput holds all the validation rules. refreshOkButton calls it silently after each watched
 * text change to restyle the OK button, and the OK click calls it again with messages before
 * launching. The time pickers write formatted strings back into the start and end views, which
 * fires the same text watcher.
 */
package com.tormevik.android.megatron.app.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.CarBackVideoTestActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述：轨迹、视频测试页面
 *
 */
public class TerminalTestConfigActivity extends CommonFragmentActivity {

    /**
     * Values for the "action" intent extra. ACTION_TERMINAL is also used when the extra is
     * missing.
     */
    public static final int ACTION_TERMINAL       = 1;
    public static final int ACTION_CAR            = 2;
    public static final int ACTION_CAR_VIDEO_BACK = 3;

    private TextView      titleView;
    private EditText      terminalIdEdit;
    private EditText      terminalNumberEdit;
    private TextView      startTimeView;
    private TextView      endTimeView;
    private Button        okButton;
    private LinearLayout  terminalNumberLayout;
    private TextView      terminalIdLabel;

    /**
     * Set once in initViews and read by setDefaultTimes and startHistoryTrack to choose their
     * behaviour. Any other value leaves the title and labels as the layout defines them, and the
     * OK click then opens nothing.
     */
    private int action;

    /**
     * Closes the page without launching anything.
     */
    public void btnBarBack_Click(View v) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_test_config);
        findViews();
        // initViews sets the default times before bindListener adds the watcher, so those first
        // setText calls do not trigger refreshOkButton. That is why initViews calls
        // refreshOkButton once itself.
        initViews();
        bindListener();
    }

    private void bindListener() {
        // One watcher is shared by all three fields. Only onTextChanged does anything: it re-runs
        // validation so the button style follows the current field contents.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshOkButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The watcher also fires when the picker callbacks or setDefaultTimes set text
        // programmatically, not only when the user types.
        terminalNumberEdit.addTextChangedListener(textWatcher);
        startTimeView.addTextChangedListener(textWatcher);
        endTimeView.addTextChangedListener(textWatcher);

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created on the first click and kept on this listener, so its state
                // covers every click on the OK button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The call is described by class name, method name and the clicked view.
                // onClickProxy returns true when this click should be dropped as a repeat.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalTestConfigActivity$2",
                        "onClick", new Object[]{view});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Validation runs again here with messages on, because refreshOkButton only
                // changes the button's look and does not turn off its click.
                if (checkInput(true)) {
                    startHistoryTrack();
                }
            }
        });

        startTimeView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalTestConfigActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The picker opens only when the current text parses. If strToDate returns null,
                // the click does nothing.
                Date date = DateUtil.strToDate(startTimeView.getText().toString());
                if (date != null) {
                    showTimePicker(date.getTime(), new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            Date date = new Date(millseconds);
                            // Writing the text fires the shared watcher, so the button style
                            // updates after each pick.
                            startTimeView.setText(DateUtil.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss"));
                        }
                    });
                }
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalTestConfigActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same flow as the start field, but the picked value is written to endTimeView.
                Date date = DateUtil.strToDate(endTimeView.getText().toString());
                if (date != null) {
                    showTimePicker(date.getTime(), new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            Date date = new Date(millseconds);
                            endTimeView.setText(DateUtil.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss"));
                        }
                    });
                }
            }
        });
    }

    private void findViews() {
        titleView              = findViewById(R.id.tvTitle);
        terminalIdEdit         = findViewById(R.id.edtTerminalId);
        terminalNumberEdit     = findViewById(R.id.edtTerminalNumber);
        startTimeView          = findViewById(R.id.tvStartTime);
        endTimeView            = findViewById(R.id.tvEndTime);
        okButton               = findViewById(R.id.btnOk);
        terminalNumberLayout   = findViewById(R.id.lltTerminalNumber);
        terminalIdLabel        = findViewById(R.id.tvTerminalId);
    }

    /**
     * Checks the fields in order and keeps only the first error: the ID must be non-blank, the
     * start time is required and must parse, and the end time is optional but, if given, must
     * parse and not be earlier than the start. For example, a start of 10:00 and an end of 09:00
     * produce the start-after-end message. Returns true when no error was found; showDialog only
     * decides whether the message is displayed.
     */
    private boolean checkInput(boolean showDialog){
        String errorMsg = null;
        Date startTime = null;
        Date endTime = null;

        if(StringUtils.isEmpty(terminalIdEdit.getText().toString().trim())){
            errorMsg = "请输入设备ID";
        }

        // Each later block runs only while errorMsg is still empty, so only the first failure is
        // reported.
        if(StringUtils.isEmpty(errorMsg)){
            String strStartTime = startTimeView.getText().toString().trim();
            if(StringUtils.isEmpty(strStartTime)){
                errorMsg = "请输入开始时间";
            }else{
                startTime = DateUtil.strToDate(strStartTime);
                if(startTime == null){
                    errorMsg = "开始时间格式有误";
                }
            }
        }

        if(StringUtils.isEmpty(errorMsg)){
            String strEndTime = endTimeView.getText().toString().trim();
            if(StringUtils.isNotEmpty(strEndTime)) {
                endTime = DateUtil.strToDate(strEndTime);
                if (endTime == null) {
                    errorMsg = "结束时间格式有误";
                } else {
                    // startTime is non-null here, because reaching this block requires an empty
                    // errorMsg, and that needs the start time to have parsed. Equal start and end
                    // times pass.
                    if (startTime.getTime() > endTime.getTime()) { // 开始时间大于结束时间
                        errorMsg = "开始时间不能大于结束时间";
                    }
                }
            }
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if(showDialog){
                showMessage(errorMsg);
            }
            return false;
        } else {
            return true;
        }
    }

    private void initViews() {
        // Falls back to ACTION_TERMINAL when the extra is absent.
        action = getIntent().getIntExtra("action", ACTION_TERMINAL);
        if(action == ACTION_TERMINAL){
            titleView.setText("智联设备轨迹");
            terminalIdLabel.setText("设备ID");
            terminalIdEdit.setText("824619");
            // Only device mode shows the terminal-number row. Both car modes hide it and relabel
            // the ID field as a plate number.
            terminalNumberLayout.setVisibility(View.VISIBLE);
        }else if(action == ACTION_CAR){
            titleView.setText("车辆轨迹");
            terminalIdLabel.setText("车牌号码");
            terminalIdEdit.setText("浙J35751");
            terminalNumberLayout.setVisibility(View.GONE);
        }else if(action == ACTION_CAR_VIDEO_BACK){
            titleView.setText("车辆视频回放");
            terminalIdLabel.setText("车牌号码");
            terminalIdEdit.setText("浙J35751");
            terminalNumberLayout.setVisibility(View.GONE);
        }

        setDefaultTimes();
        refreshOkButton();
    }

    /**
     * Only the background and text colour change. The button's enabled state is not touched.
     */
    private void refreshOkButton() {
        if (checkInput(false)) {
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void setDefaultTimes() {
        // 获取当前时间
        if(action == ACTION_CAR_VIDEO_BACK){
            // Video playback starts at midnight today; for example, at 15:20 the start is that
            // same day at 00:00:00.
            String currentTime = DateUtil.convertDateFormat(new Date(),"yyyy-MM-dd") + " 00:00:00";
            startTimeView.setText(currentTime);
        }else{
            //获取昨天的时间
            Calendar calendar = Calendar.getInstance();
            // The other modes start one calendar day back at the same time of day. Despite the
            // variable name, the offset is a whole day, not 30 minutes. The end time is now in
            // every mode.
            calendar.add(Calendar.DAY_OF_YEAR, -1); // 设置为前一天
            Date dateBefore30Minute = calendar.getTime();
            startTimeView.setText(DateUtil.convertDateFormat(dateBefore30Minute, "yyyy-MM-dd HH:mm:ss"));
        }
        endTimeView.setText(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Parses the fields again instead of reusing checkInput's dates, so it relies on checkInput
     * having passed and the start time being parseable. A blank end time means now.
     */
    private void startHistoryTrack() {
        Date startTime = null;
        Date endTime = null;
        String strStartTime = startTimeView.getText().toString().trim();
        startTime = DateUtil.strToDate(strStartTime);
        String strEndTime = endTimeView.getText().toString().trim();
        if (StringUtils.isNotEmpty(strEndTime)) {
            endTime = DateUtil.strToDate(strEndTime);
        } else {
            endTime = new Date();
        }
        // The track routes take Calendars, while video playback takes epoch milliseconds taken
        // from the same Dates.
        Calendar startTimeCal = Calendar.getInstance();
        Calendar endTimeCal = Calendar.getInstance();

        startTimeCal.setTime(startTime);
        endTimeCal.setTime(endTime);

        if(action == ACTION_TERMINAL){
            String terminalNumber = terminalNumberEdit.getText().toString().trim();
            String terminalId     = terminalIdEdit.getText().toString().trim();
            // Device mode sends both the terminal ID and the terminal number. Car mode sends only
            // the field text, as a plate, with null in the second argument.
            AppRouterTool.terminalHistoryTrack(activity, terminalId, terminalNumber, startTimeCal, endTimeCal);
        }else if(action == ACTION_CAR){
            AppRouterTool.carHistoryTrack(this,null, terminalIdEdit.getText().toString().trim(), startTimeCal, endTimeCal);
        }else if(action == ACTION_CAR_VIDEO_BACK){
            String plateNumber = terminalIdEdit.getText().toString().trim();
            Intent intent = new Intent(activity, CarBackVideoTestActivity.class);
            // The plate and both times, as epoch milliseconds, are passed under these extra keys.
            intent.putExtra("plateNumber",plateNumber);
            intent.putExtra("startTime",startTime.getTime());
            intent.putExtra("endTime",endTime.getTime());
            startActivity(intent);
        }
    }

    /**
     * Builds a full date-and-time picker (Type.ALL) that opens at currentMillseconds, with its
     * maximum set to the moment the picker is built. The chosen time is delivered to callback.
     */
    private void showTimePicker(long currentMillseconds, OnDateSetListener callback) {
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(callback)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMaxMillseconds(new Date().getTime())
                .setCurrentMillseconds(currentMillseconds)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();

        // A new dialog fragment is shown on each call, with no tag.
        mDialogAll.show(getSupportFragmentManager(), null);
    }
}
