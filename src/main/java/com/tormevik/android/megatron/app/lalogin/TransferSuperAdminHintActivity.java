/*
 * Confirms a transfer of the super admin role by showing the stored account mobile and, on Next,
 * requesting a transfer verification code for it. The mobile comes from PreferUtils, not from user
 * input, and is used both for display and for the request. A successful response must carry a
 * non-empty msgId, which is then passed on to the code input screen. The close button simply
 * finishes the screen. Both buttons use the same lazily created per-listener debounce proxy as the
 * other login screens.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.ChangeAdminCodeVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 转让超管提示页
 */
public class TransferSuperAdminHintActivity extends CommonActivity {

    private ImageView imvClose;
    private SubmitButton btnNext;
    /**
     * Display only, filled once in initViews from the stored mobile.
     */
    private TextView tvPhone;

    /**
     * Uses the view fields, so it must run after findViews.
     */
    private void bindListener() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            // One proxy per listener, so the close and Next buttons debounce independently.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/TransferSuperAdminHintActivity$1",
                        "onClick", new Object[]{v});
                // A true result means this click is dropped.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/TransferSuperAdminHintActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // No input to validate here, so Next goes straight to the request.
                requestChangeAdminCode();
            }
        });
    }

    /**
     * 转让超管发验证码
     */
    private void requestChangeAdminCode(){
        // Dismissed in onFinish, which this callback overrides, so there is no per-branch dismiss.
        getLoadDialog().show();
        // Sends whatever mobile PreferUtils currently holds for the signed-in person.
        RetrofitManager.createUnicronService().getChangeAdminCode(PreferUtils.getPersonMobile())
                .enqueue(new MegatronCallback<ChangeAdminCodeVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<ChangeAdminCodeVO> result) {
                        ChangeAdminCodeVO vo = result.getData();
                        // Requires both a non-null result and a non-empty msgId; anything else
                        // shows the generic failure message and stays on this screen.
                        if(vo != null && StringUtils.isNotEmpty(vo.getMsgId())){
                            // The msgId is the only value passed on; the mobile is not forwarded.
                            AppRouterTool.goToCodeInputTransferSuperAdminActivity(activity, vo.getMsgId());
                        }else{
                            showMessage("获取验证码异常");
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<ChangeAdminCodeVO> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void findViews() {
        imvClose = findViewById(R.id.imvClose);
        btnNext = findViewById(R.id.btnNext);
        tvPhone = findViewById(R.id.tvPhone);
    }

    private void initViews() {
        // The display text comes from StringUtils.handlePhoneSpaceDisplayText applied to the
        // stored mobile.
        tvPhone.setText(StringUtils.handlePhoneSpaceDisplayText(PreferUtils.getPersonMobile()));
        drawImvCloseMarginTop();
    }

    /**
     * 移动关闭按钮到动态状态栏的下方
     */
    public void drawImvCloseMarginTop(){
        // Unlike the password recovery screen, this version adds the status bar height without
        // checking whether the immersion bar is enabled. It adds to the current margin, so a 16 px
        // margin with a 24 px bar becomes 40 px, and each call shifts the icon again.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imvClose.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin + DensityUtils.getStatusBarHeight(activity);
        imvClose.setLayoutParams(layoutParams);
    }

    @Override
    protected void setImmersionBar() {
        // Uses the two-argument form with false, unlike the password recovery screen's
        // one-argument call.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViews. initViews relies on tvPhone and imvClose
        // already being bound.
        setContentView(R.layout.activity_transfer_super_admin);
        findViews();
        initViews();
        bindListener();
    }

}
