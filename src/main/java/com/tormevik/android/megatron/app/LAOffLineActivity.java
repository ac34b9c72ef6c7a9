/*
 * Shows an offline notice and offers two ways to leave it, both of which log the user out first.
 * "退出应用" (exit app) starts the translucent action in a new, cleared task. "返回登录" (back to login)
 * routes to the login screen. An empty or missing message falls back to an ErrorInfo default.
 */
package com.tormevik.android.megatron.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.diaolg.PriorityCommonActivity;
import com.tormevik.android.megatron.app.exception.ErrorInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

public class LAOffLineActivity extends PriorityCommonActivity {

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("STRING");
        // The fallback is the SECONDLOGINEQUIPMENT value, so the dialog always receives a
        // non-empty key.
        if (StringUtils.isEmpty(message)){
            message = ErrorInfo.SECONDLOGINEQUIPMENT.getValue();
        }
        showOffLineDialog(message);
    }

    private void showOffLineDialog(String msg) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setOkBtnTextAndListener("退出应用", new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {
                UserUtil.onUserLogout(LAOffLineActivity.this);

                Intent intent = new Intent(ActivityAction.LATranslucent);
                // CLEAR_TASK together with NEW_TASK removes every activity in the task before the
                // new one starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        dialog.setCancelBtnTextAndListener("返回登录", new CommonDialog.OnCancelClickListener() {

            @Override
            public void onClick() {
                UserUtil.onUserLogout(LAOffLineActivity.this);
                AppRouterTool.goToLogin(LAOffLineActivity.this);
            }
        });
        // The message is used as an id to look up an ErrorInfo entry; the text shown is that
        // entry's string, not the raw extra.
        dialog.setContentText(ErrorInfo.getEnumForId(msg).getStrValue());
        dialog.show();
        // Only outside touches are blocked here. setCancelable is not called, unlike the
        // one-button notices.
        dialog.setCanceledOnTouchOutside(false);
        DialogUtil.setDialogPath(dialog, false, Gravity.CENTER, DialogUtil.WIDTH_DEF_PERCENT);
    }
}
