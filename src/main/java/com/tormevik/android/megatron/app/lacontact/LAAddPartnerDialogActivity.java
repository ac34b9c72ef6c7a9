/*
 * Dialog-style screen for choosing which partner to add: an individual client, an enterprise
 * client or a carrier. On creation it fixes the orientation, finds the buttons, starts an
 * authority check that shows or hides them, and binds the click handlers. Each add button passes a
 * click proxy, rechecks its permission code at click time, opens the matching add screen through
 * AppRouterTool and then closes itself. Cancel and DISMISS_ONCLICK just close it.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.DrawableCenterTextView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 添加个人客户/企业客户/承运企业弹出框
 */
public class LAAddPartnerDialogActivity extends CommonActivity {
    private Button cancelButton;                 //取消按钮
    private DrawableCenterTextView clientEntButton;       //客户-企业
    private DrawableCenterTextView clientPonButton;       //客户-个人
    /**
     * Carrier option, gated by "y2a4", while both client buttons share "y2a1".
     */
    private DrawableCenterTextView carrierButton;

    private void bindListener() {
        clientPonButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAAddPartnerDialogActivity$1",
                        "onClick", new Object[]{v});
                // A true proxy result drops the click; every handler in this method starts with
                // the same guard.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Checked again at click time; if the check fails, the dialog stays open, because
                // finish is called only in the success callback.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a1", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAddPersonPartner(activity, null);
                        // The dialog closes right after launching the add screen, so leaving that
                        // screen does not return to this chooser.
                        finish();
                    }
                });
            }
        });

        clientEntButton.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAAddPartnerDialogActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a1", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAddEntPartner(activity, null);
                        finish();
                    }
                });
            }
        });

        carrierButton.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAAddPartnerDialogActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The carrier action uses "y2a4", the same code that decides whether this button
                // is visible.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a4", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAddCarrier(activity, null);
                        finish();
                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAAddPartnerDialogActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

    }

    private void findViews() {
        cancelButton = (Button) findViewById(R.id.btnCancel);
        clientEntButton = (DrawableCenterTextView) findViewById(R.id.btnClientEnt);
        clientPonButton = (DrawableCenterTextView) findViewById(R.id.btnClientPon);
        carrierButton = (DrawableCenterTextView) findViewById(R.id.btnCarrier);
    }

    /**
     * Only delegates to updateButtonVisibility.
     */
    private void checkAuthority() {
        updateButtonVisibility();
    }

    /**
     * 更新按钮显示状态
     */
    private void updateButtonVisibility() {
        // Doing stores each result through addAuthority and Finish reads them by the same keys.
        // Both client buttons follow y2a1 together, so y2a1 false with y2a4 true leaves only the
        // carrier option of the three.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean isHaveY2a1ShowCom = AuthorityUtil.isHaveButtonAuthority(activity, "y2a1");
                boolean isHaveY2a4ShowCom = AuthorityUtil.isHaveButtonAuthority(activity, "y2a4");
                addAuthority("y2a1", isHaveY2a1ShowCom);
                addAuthority("y2a4", isHaveY2a4ShowCom);
            }

            @Override
            public void requestAuthorityFinish() {
                boolean isHaveY2A1 = isHaveAuthority("y2a1");
                boolean isHaveY2A4 = isHaveAuthority("y2a4");
                if(isHaveY2A1){
                    clientPonButton.setVisibility(View.VISIBLE);
                    clientEntButton.setVisibility(View.VISIBLE);
                }else{
                    clientPonButton.setVisibility(View.GONE);
                    clientEntButton.setVisibility(View.GONE);
                }
                if(isHaveY2A4){
                    carrierButton.setVisibility(View.VISIBLE);
                }else{
                    carrierButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Closes the dialog; its public signature with a single View parameter is the form that a
     * layout android:onClick handler must have.
     */
    public void DISMISS_ONCLICK(View view)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate. Only API 26 exactly is left unspecified,
        // so API 27 and every other level get portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //8.0系统不指定屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            //其它版本设置成竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_partner_dialog);
        findViews();
        // Until the authority results arrive, the buttons keep whatever visibility the layout
        // gives them; the click-time recheck still guards each action.
        checkAuthority();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Overrides the base class's bar styling for this dialog screen.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}
