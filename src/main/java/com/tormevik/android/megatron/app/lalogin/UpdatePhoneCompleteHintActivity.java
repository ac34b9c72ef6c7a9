/*
 * Shows a result page after the phone number is changed, then leaves it by a button tap, the back
 * key or a 3-second countdown. Every exit goes through goToNextPage: a logged-in user goes to
 * account security, and anyone else goes to login with the new number filled in. initViews reads
 * the new number and sets the button label to match the same login check, then starts the
 * countdown.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 账号与安全——更换手机号——更换成功
 *
 */
public class UpdatePhoneCompleteHintActivity extends CommonActivity {
    private ImageView closeButton;
    private SubmitButton nextButton;
    private TextView countdownText;
    /**
     * Read from the "newPhone" extra in initViews; it is used only when the user is not logged in,
     * as the account for the login screen.
     */
    private String newPhone;

    private void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneCompleteHintActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
               // Close does the same as the next button instead of simply finishing.
               goToNextPage();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneCompleteHintActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                goToNextPage();
            }
        });
    }

    private void findViews() {
        closeButton = (ImageView) findViewById(R.id.imvClose);
        nextButton = (SubmitButton) findViewById(R.id.btnNext);
        countdownText = (TextView) findViewById(R.id.tvTimeHint);
    }

    /**
     * Decides the destination from the stored login flag at the time of the call, so the button
     * label set in initViews and the actual destination agree only if that flag has not changed.
     * It does not call finish itself.
     */
    private void goToNextPage() {
        // 已登录跳转账号与安全界面，未登录跳转登录界面
        if (PreferUtils.getIsLogin()){
            AppRouterTool.goToAccountSecurityActivity(activity);
        } else {
            AppRouterTool.goToLoginActivity(activity,newPhone,true);
        }
    }

    private void initViews() {
        newPhone = getIntent().getStringExtra("newPhone");
        // 已登录显示“知道了”，未登录显示“去登录”
        if (PreferUtils.getIsLogin()){
            nextButton.setText("知道了");
        } else {
            nextButton.setText("去登录");
        }
        drawFinishCountDown();
    }

    /**
     * 3s倒计时结束后，自动跳转下一页面
     */
    public void drawFinishCountDown() {
        // Runs for 3000 ms and ticks about once a second.
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // The remaining milliseconds are truncated to whole seconds, and one is added for
                // display. For example, a tick at 2998 ms gives 2, shown as "3s", and a tick at
                // 998 ms shows "1s".
                int time = (int) (l / 1000);
                countdownText.setText(String.format("%ss 后自动返回", time + 1));
            }

            @Override
            public void onFinish() {
                // Skips navigation if the activity is already finishing, so an earlier exit does
                // not trigger a second navigation.
                if (!isFinishing()){
                    goToNextPage();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the page; it routes the same way as the buttons.
        goToNextPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_complete_hint);

        findViews();
        initViews();
        bindListener();
    }
}
