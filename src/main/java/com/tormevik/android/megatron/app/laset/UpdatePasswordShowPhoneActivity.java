/*
 * Shows the phone number passed in the "phone" extra, formatted for display, and on Next runs the
 * steps needed before a password-update verification code is requested. The steps run in a fixed
 * order. requestExceedNumber asks the server whether the number has made too many requests, and
 * only a false or null answer leads to startSlideAuth. Only a non-null slide-auth result from that
 * screen leads to requestPhoneCode, and its success opens the code-input screen. phoneNumber is
 * set once in initViews and shared by every request; each request shows the load dialog and
 * dismisses it in onFinish.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class UpdatePasswordShowPhoneActivity extends CommonActivity {

    private ImageView imvClose;
    private TextView tvPhone;
    private Button btnNext;

    /**
     * Raw value of the extra, kept without the display spaces so both server requests and the next
     * screen get it unchanged; null if the extra is absent.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password_input_phone);
        // Views must be looked up before initViews and bindListener touch them, so these three
        // calls cannot be reordered.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    private void findViews(){
        imvClose = (ImageView)findViewById(R.id.imvClose);
        tvPhone = (TextView)findViewById(R.id.tvPhone);
        btnNext = (Button)findViewById(R.id.btnNext);
    }

    private void initViews(){
        String phone = getIntent().getStringExtra("phone");
        phoneNumber = phone;
        tvPhone.setText(StringUtils.handlePhoneSpaceDisplayText(phone));
        // Runs once per creation; the margin is added with +=, so a second call would add the
        // status bar height again.
        drawImvCloseMarginTop();
    }

    private void bindListener(){
        imvClose.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and then reused, so its state carries
                // across clicks on this button.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/UpdatePasswordShowPhoneActivity$1", "onClick", new Object[]{v});
                // A true result means the proxy has consumed this click, so the screen is not
                // closed.
                if (clickProxy.onClickProxy(mhp)) {
                    return;
                }
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/UpdatePasswordShowPhoneActivity$2", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(mhp)) {
                    return;
                }
                // Next starts with the request-count check rather than the slide check, so a
                // blocked number never reaches the slide screen.
                requestExceedNumber();
            }
        });
    }

    /**
     * 开启沉浸式状态栏时，关闭按钮的上边距加上状态栏高度
     */
    private void drawImvCloseMarginTop(){
        if(ImmersionBarUtil.enableImmersionBar()){
            // The cast requires imvClose to sit directly in a RelativeLayout; another parent type
            // would throw ClassCastException here.
            RelativeLayout.LayoutParams imvCloseParams = (RelativeLayout.LayoutParams) imvClose.getLayoutParams();
            // Adds to the margin the layout already declared, e.g. a topMargin of 40 px and a 60
            // px status bar give 100 px.
            imvCloseParams.topMargin += DensityUtils.getStatusBarHeight(activity);
            imvClose.setLayoutParams(imvCloseParams);
        }
    }

    /**
     * 调用阿里云滑动验证码开始验证
     */
    private void startSlideAuth() {
        AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The slide screen returns its session data under the "vo" key; a null vo requests
                // no code and leaves this screen as it is.
                AliyunSlideAuthVO vo = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                if (vo != null) {
                    requestPhoneCode(vo);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestPhoneCode(AliyunSlideAuthVO aliyunSlideAuthVO) {
        getLoadDialog().show();
        GetPhoneCodeDTO phoneCodeDTO = new GetPhoneCodeDTO();
        // The code type, the raw number and the session id, sig and token from the slide check all
        // go into one request body.
        phoneCodeDTO.setType(PhoneCodeType.UPDATE_PASSWORD.getValue());
        phoneCodeDTO.setMobile(phoneNumber);
        phoneCodeDTO.setSessionId(aliyunSlideAuthVO.getSessionId());
        phoneCodeDTO.setSig(aliyunSlideAuthVO.getSig());
        phoneCodeDTO.setToken(aliyunSlideAuthVO.getToken());
        RetrofitManager.createUnicronService().getPhoneCode(phoneCodeDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                        // Passes the raw, unformatted number and a fixed 1 on to the code-input
                        // screen.
                        AppRouterTool.goToCodeInputUpdatePasswordActivity(UpdatePasswordShowPhoneActivity.this.activity,phoneNumber,1);
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                        // On failure the server's message is shown and the user stays here to try
                        // again.
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void requestExceedNumber() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().exceedNumber(phoneNumber, PhoneCodeType.UPDATE_PASSWORD.getValue())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                        // data is a nullable Boolean: true shows the too-frequent message and
                        // stops, while false or null goes on to the slide check.
                        Boolean flag = tormevikBase.getData();
                        if (flag != null && flag) {
                            showMessage("操作太频繁，请稍后重试！");
                        } else {
                            startSlideAuth();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> tormevikBase) {
                        // A failed check shows the server message and does not go on to the slide
                        // check.
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }
}
