/*
 * Shows a waiting-for-audit hint under a title taken from the intent extra "title", then closes
 * itself after a countdown. A Timer posts a message every second, starting at once. The Handler
 * shows the remaining seconds and decrements them, and finishes the activity when they reach 0.
 * With 5 the screen shows 5 down to 1 and closes on the sixth tick, about five seconds in.
 * onDestroy cancels the timer.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;

import java.util.Timer;
import java.util.TimerTask;

public class LAVerifyResultHintActivity extends CommonActivity {

    private TextView titleText;//标题
    private TextView countdownText;//跳转倒计时
    private TextView verifyingText;//认证中

    private static final int MSG_COUNTDOWN_TICK = 1;
    private static int countdownSeconds = 5;
    private int remainingSeconds = countdownSeconds;

    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Created while the activity is built, so it handles ticks on the main thread and can update
     * views. Ticks that arrive after finishing has begun are ignored.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (aty.isFinishing()) {
                return;
            }
            if (remainingSeconds == 0) {
                finish();
            } else {
                countdownText.setText(remainingSeconds + "秒");
                remainingSeconds--;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_result_hint);

        findViews();
        initViews();
        startCountdown();
    }

    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        countdownText = findViewById(R.id.tvJumpCountdown);
        verifyingText = findViewById(R.id.tvVering);
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);

        verifyingText.setText(AuditStatus.Wait.getStrValue());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
            }
        };
        // The first tick fires with no delay, then one fires every 1000 ms.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * The null checks let this run more than once, or before the countdown has started.
     */
    private void cancelCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * 拨打客服电话
     */
    public void onClickLltCustomerPhone(View view) {
        SystemTool.goToDialingInterface(this, getResources().getString(R.string.customer_service_tel));
    }
}
