/*
 * Hosts a single custom dialog warning that the user's real-name verification has expired or will
 * soon expire, chosen by the boolean extra "isExpired". The activity sets no content view of its
 * own: onCreate shows the dialog directly, and however the dialog is dismissed, its dismiss
 * listener finishes the activity. The close icon only dismisses, while the action button first
 * routes to verification and then dismisses.
 */
package com.tormevik.android.megatron.app.lamain;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.diaolg.PriorityCommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 证件即将过期、已过期提示
 */
public class IdentityCardExpiredDialogActivity extends PriorityCommonActivity {

    /**
     * Fills one layout with one of two text sets: the expired texts and a re-verify button when
     * true, the expiring texts and an update button when false.
     */
    private void showExpiredDialog(boolean isExpired) {
        CommonResourceDialog mDialog = new CommonResourceDialog(activity);

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_identity_card_expired, null);
        ImageView imvClose = dialogView.findViewById(R.id.imvClose);
        TextView tvExpiredHint = dialogView.findViewById(R.id.tvExpiredHint);
        TextView tvExpired = dialogView.findViewById(R.id.tvExpired);
        TextView tvExpiredRemark = dialogView.findViewById(R.id.tvExpiredRemark);
        QMUIRoundButton btnExpired = dialogView.findViewById(R.id.btnExpired);

        if (isExpired) {
            tvExpiredHint.setText("已过期");
            tvExpired.setText("已过期");
            tvExpiredRemark.setText("您的实名认证已过期，部分功能已暂停使用，请重新认证!");
            btnExpired.setText("重新认证");
        } else {
            tvExpiredHint.setText("即将过期");
            tvExpired.setText("即将过期");
            tvExpiredRemark.setText("您的实名认证即将到期，为避免到期后部分功能无法使用造成您的损失，请及时处理!");
            btnExpired.setText("更新认证");
        }

        mDialog.setDialogCustomView(dialogView);
        mDialog.setDialogBackgroundResource(R.color.transparent);
        // The dialog's own button row is hidden, so the layout's close icon and button drive the
        // dialog instead.
        mDialog.setBtnLayoutHide();

        imvClose.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lamain/IdentityCardExpiredDialogActivity$1",
                        "onClick", new Object[]{v});
                // If the proxy returns true the click is consumed and the dialog stays open.
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                mDialog.dismiss();
            }
        });
        btnExpired.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lamain/IdentityCardExpiredDialogActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                // Navigation starts before dismiss, which then finishes this activity through the
                // dismiss listener.
                AppRouterTool.goToRealNameVerify(activity);
                mDialog.dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Ties the activity's life to the dialog: any dismissal, not only the two buttons,
                // ends the activity here.
                finish();
            }
        });

        DialogUtil.setDialogPath(mDialog, 0.9);
        mDialog.show();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // Android 8.0 上不指定屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else{
            // 竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // A missing extra reads as false, giving the "about to expire" variant.
        boolean isExpired = getIntent().getBooleanExtra("isExpired", false);
        showExpiredDialog(isExpired);
    }
}
