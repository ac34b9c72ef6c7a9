/*
 * Shows the completion hint after the enterprise audit details are submitted, and closes after a
 * five-second countdown or a debounced tap on the back button. onCreate finds the views, sets the
 * title, binds the back button and only then starts the countdown. A Timer thread posts a message
 * each second to countdownHandler, which updates the label on the main thread until the count
 * reaches zero. onDestroy cancels the timer.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 完善认证结果提示页
 */
public class PerfectEntAuditResultHintActivity extends CommonActivity {

    private Button backButton;
    private TextView titleText;
    private TextView countdownText;

    private static final int WHAT_COUNTDOWN = 1;
    private static int countdownSeconds = 5;	//倒计时秒数
    /**
     * The static start value is copied per instance, so the countdown restarts at 5 each time the
     * screen opens.
     */
    private int remainingSeconds = countdownSeconds;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * 查找页面中的视图控件
     */
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        countdownText = findViewById(R.id.tvJumpCountdown);
    }

    /**
     * 设置返回键监听器
     */
    private void setBackClickListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first tap and then kept, so the proxy can recognise repeated taps on
            // this listener.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PerfectEntAuditResultHintActivity$2",
                        "onClick", new Object[]{v});
                // A repeated tap is swallowed here, so finish runs only for a click the proxy
                // accepts.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 初始化页面中的视图控件
     */
    private void initViews(){
        titleText.setText("完善认证结果");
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
        // The first tick runs at once and shows "5s". Later ticks come at one-second intervals, so
        // the tick at about 5 s finds zero and closes the screen.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Created during field initialisation on the main thread, so this Handler runs handleMessage
     * there and may update countdownText directly.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The timer can still post messages after finish, so ticks that arrive during closing
            // do nothing.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perfect_ent_verify_result_hint);

        findViews();
        initViews();
        setBackClickListener();

        // The countdown starts last, after findViews has set countdownText, which the first tick
        // writes to at once.
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the Timer thread here ends the posting of messages once the screen is
        // destroyed.
        cancelTimer();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
