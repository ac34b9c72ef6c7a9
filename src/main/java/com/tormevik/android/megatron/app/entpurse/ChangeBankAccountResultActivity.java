/*
 * Shows a result page that counts down from five seconds and then closes itself. A java.util.Timer
 * fires once a second on a background thread and only posts a message. The Handler, created on the
 * main thread, handles each message there, shows the seconds left and finishes at zero. onDestroy
 * cancels both the task and the timer.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 变更银行账户结果页面
 */
public class ChangeBankAccountResultActivity extends CommonActivity {

    private static final int MSG_TICK = 1;
    /**
     * Starting value, copied into remainingSeconds when each instance is created.
     */
    private static int countdownSeconds = 5;

    private TextView tvTitle;
    private TextView tvJumpCountdown;

    private int remainingSeconds = countdownSeconds;

    private Timer timer;
    private TimerTask timerTask;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks can still arrive after finish has been called, so they are ignored once the
            // activity is finishing.
            if (aty.isFinishing())
                return;
            // Example: the tick at time zero shows 5s, the ticks at one to four seconds show 4s
            // down to 1s, and the tick at five seconds finds 0 and finishes.
            if (remainingSeconds == 0) {
                finish();
            } else {
                tvJumpCountdown.setText(remainingSeconds + "s");
                remainingSeconds--;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, since a running Timer thread would keep posting to the handler
        // after the page is gone.
        cancelTimer();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        tvTitle = findViewById(R.id.tvTitle);
        tvJumpCountdown = findViewById(R.id.tvJumpCountdown);
    }
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void bindListener(){

    }

    private void initViews(){
        tvTitle.setText("变更银行账户");
        startTimer();
    }

    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_TICK);
            }
        };
        // With zero delay the first tick comes at once, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }
}
