/*
 * Final screen of account deletion: as soon as it is created it clears the user's session and the
 * remembered last account. Its only exit is the quit button, which leaves the app, and the back
 * key is ignored.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 账号注销完成界面
 */
public class AccountLogoutCompleteActivity extends CommonActivity {

    private Button quitButton;

    private void bindListener() {
        quitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountLogoutCompleteActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // Leaves the app instead of only finishing this screen, so none of the screens
                // opened earlier in the deleted session are shown again.
                AppRouterTool.exitApp(activity);
            }
        });
    }

    private void findViews() {
        quitButton = findViewById(R.id.btnQuit);
    }

    private void initViews() {
        // Runs in onCreate, so the session is dropped the moment this screen appears, before the
        // user presses anything; clearLastAccount also removes the stored last account.
        UserUtil.onUserLogout(activity);
        PreferUtils.clearLastAccount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logout_complete);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Overrides the base activity's bar style with a transparent status bar and a white
        // navigation bar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    /**
     * An empty body without a super call discards every back press, which leaves the quit button
     * as the only way out.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回事件
    }
}
