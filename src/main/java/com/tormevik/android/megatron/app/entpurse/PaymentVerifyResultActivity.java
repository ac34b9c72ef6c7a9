/*
 * Shows the verification result and closes itself after a five-second countdown. startCountdown
 * runs a Timer that posts a message to countdownHandler every second, and the handler updates the
 * label on the main thread and calls finish when the count reaches zero. onDestroy cancels the
 * timer.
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
 * 打款验证结果
 */
public class PaymentVerifyResultActivity extends CommonActivity {
    private static final int WHAT_COUNTDOWN = 1;
    private static int countdownSeconds = 5;	//倒计时秒数
    private TextView titleText;
    private TextView countdownText;

    /**
     * Each instance copies the static start value, so every opening of the screen counts down from
     * 5 again.
     */
    private int remainingSeconds = countdownSeconds;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * 绑定监听器
     */
    private void bindListener() {
    }

    /**
     * 查找页面中的视图控件
     */
    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        countdownText = findViewById(R.id.tvJumpCountdown);
    }

    /**
     * 初始化页面中的视图控件
     */
    private void initViews() {
        titleText.setText("验证结果");

        startCountdown();
    }

    /**
     * 开始倒计时页面跳转
     */
    private void startCountdown() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(WHAT_COUNTDOWN);
            }
        };
        // With no delay and a one-second period, the ticks at 0 to 4 s show 5s down to 1s, and the
        // tick at 5 s finishes.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 取消计时器
     */
    private void cancelTimer(){
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that runs this field initializer,
     * the main thread, so handleMessage may touch views while the Timer thread only sends
     * messages.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive after finish has been called are ignored, because the timer keeps
            // posting until onDestroy cancels it.
            if(aty.isFinishing())
                return ;

            if(remainingSeconds == 0){
                finish();
            }else{
                countdownText.setText(remainingSeconds+"s");
                remainingSeconds --;
            }
        }
    };

    public void btnBarBack_Click(View view){
        finish();
    }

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

        // Cancelling the task and then the timer stops further posts; a message that is already
        // queued is caught by the isFinishing check.
        cancelTimer();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
