/*
 * Lets the user change the scheduled send time of a notice. The notice id and current time string
 * come from the intent and are shown. Tapping the time row opens a date-time picker. A pick later
 * than five minutes from now is shown and sent to the server at once, and an earlier one is
 * rejected with a message. On success an UpdateNoticeTimingEvent is posted on the default
 * EventBus.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.UpdateNoticeTimingEvent;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EditNoticeTimingActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;

    private LinearLayout sendTimeLayout;
    private TextView sendTimeView;

    private String noticeId;
    /**
     * Starting value for the picker; it changes only when a pick passes the five-minute check, so
     * a rejected pick reopens at the last accepted time.
     */
    private long sendTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_notice_timing);

        // findViews must run first, since initViews and bindListener both use the found views.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);

        sendTimeLayout = (LinearLayout) findViewById(R.id.lltSendTime);
        sendTimeView = (TextView) findViewById(R.id.tvSendTime);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/EditNoticeTimingActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true the click is ignored and the screen stays open.
                if (clickProxy.onClickProxy(param)) {return;}
                finish();
            }
        });

        sendTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/EditNoticeTimingActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {return;}
                // The picker opens at the current send time, and the dialog is shown through the
                // support fragment manager.
                TimePickerDialogUtil.getDefaultTypeAllDialog(activity, sendTimeMillis, new OnDateSetListener() {

                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
                        // The bound is computed when the pick arrives and the test is strict, so a
                        // time equal to now plus five minutes is rejected.
                        if(millSeconds > getEarliestSendTime()){
                            sendTimeMillis = millSeconds;
                            // Formatted with the same pattern initViews parses, so the label and
                            // the request match the incoming extra.
                            String sendTime = DateUtil.convertDateFormat(new Date(millSeconds), "yyyy-MM-dd HH:mm");
                            sendTimeView.setText(sendTime);

                            // Each accepted pick is submitted immediately; there is no separate
                            // save step.
                            submitSendTime(sendTime);
                        }else {
                            showMessage("请选择5分钟之后的时间");
                        }
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    private void initViews() {
        titleView.setText("修改定时");

        // Both extras are read by name, and sendTime is expected in yyyy-MM-dd HH:mm form.
        noticeId = getIntent().getStringExtra("noticeId");
        String sendTime = getIntent().getStringExtra("sendTime");
        sendTimeMillis = DateUtil.strToDate(sendTime, "yyyy-MM-dd HH:mm").getTime();

        sendTimeView.setText(sendTime);
    }

    /**
     *  获取最早可选时间（当前时间后5分钟）
     */
    private long getEarliestSendTime(){
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient by default, so minute overflow rolls forward: at 10:58, minute 63
        // becomes 11:03. Seconds and milliseconds stay at their current values.
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE)+5);

        return cal.getTimeInMillis();
    }

    private void submitSendTime(String sendTime) {
        // The loading dialog is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createExamineService().upNoticeTime(noticeId, sendTime)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("修改成功");

                // Posted only on success, so subscribers never see a time that the server
                // rejected.
                EventBus.getDefault().post(new UpdateNoticeTimingEvent());
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                // Shows the server's own message; the label still shows the new time even though
                // the request failed.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }
}
