/*
 * Collects and validates a mobile number to bind to the user described by an AlipayUserInfoVO from
 * the starting Intent, then leads to SMS code entry. Pressing next starts a chain in which each
 * step runs only after the previous one succeeds: checkParams, the bind-status query, the
 * request-frequency check, a slider verification screen, and then the SMS code request. After the
 * code request succeeds, the code input screen receives the phone number and the user info. The
 * phone number is read again from phoneEdit at each step. One load dialog stays up from the
 * bind-status query until the frequency check finishes, and it is shown again for the code
 * request.
 */
package com.tormevik.android.megatron.app.lalogin.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayUserInfoVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class AlipayBindMobileInputActivity extends CommonActivity {

    private ImageView closeImage;
    private Phone344EditText phoneEdit;
    private ImageView phoneClearImage;
    private Button nextButton;
    private CheckBox agreementCheckBox;
    private TextView ymPrivacyText;
    private TextView ymUserPrivacyText;

    /**
     * Read from the Intent extra in initViews. Its user id is sent in the bind-status query, and
     * the whole object is passed on to the code input screen.
     */
    private AlipayUserInfoVO alipayUserInfo; // 支付宝用户信息

    /**
     * Each click listener below creates its ClickMethodProxy on first use and drops the click when
     * onClickProxy returns true.
     */
    private void bindListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/AlipayBindMobileInputActivity$2",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                hideSoftInputMethod();
                goBack();
            }
        });

        phoneEdit.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isEraseFinish) {
                // Every edit updates both the clear icon and the next button style, because both
                // depend on the current number.
                refreshClearButton();
                refreshNextButton();
            }
        });

        phoneClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/AlipayBindMobileInputActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                phoneEdit.setText(null);
            }
        });

        // 指定checkbox点击的listener
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The agreement state is one of the conditions in checkParams, so toggling the box
                // restyles the next button.
                refreshNextButton();
            }
        });

        // 隐私协议
        ymPrivacyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/AlipayBindMobileInputActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                WebRouterTool.goToYMPrivacy(activity);
            }
        });

        // 用户服务协议
        ymUserPrivacyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/AlipayBindMobileInputActivity$7",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                WebRouterTool.goToYMUserPrivacy(activity);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/AlipayBindMobileInputActivity$8",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Runs the same checks that style the button, but this time shows the message. The
                // chain starts with the bind-status query only when the checks pass.
                if (checkParams(true)) {
                    checkAlipayBindStatus();
                }
            }
        });
    }

    /**
     * 检查是否可以下一步
     *
     * @param showError 是否提示错误信息
     */
    private boolean checkParams(boolean showError) {
        // Checks run in order and the first failure wins: an empty number, then a number that
        // StringUtils.isPhone rejects, then an unchecked agreement box. For example, a three-digit
        // number with the box unchecked reports the number error, not the agreement one.
        String phone = phoneEdit.getPhoneText();

        String errorMessage = null;

        if (StringUtils.isEmpty(phone)) {
            errorMessage = "请输入手机号码！";
        } else if (!StringUtils.isPhone(phone)) {
            errorMessage = "手机号码有误，请核验后重试！";
        }

        if (StringUtils.isEmpty(errorMessage) && !agreementCheckBox.isChecked()) {
            errorMessage = "请阅读并勾选服务条款！";
        }

        // With showError false this is a silent check used for button styling. The result is true
        // only when no rule produced a message.
        if (StringUtils.isNotEmpty(errorMessage)) {
            if (showError) {
                showMessage(errorMessage);
            }
            return false;
        } else {
            return true;
        }
    }

    private void drawImvCloseMarginTop() {
        // The cast requires closeImage's parent to be a RelativeLayout. The status bar height is
        // added to the margin the layout already set, which keeps the close icon below the
        // transparent status bar. Because it adds to the margin rather than setting it, it must
        // run only once, as it does from initViews.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
        params.topMargin += DensityUtils.getStatusBarHeight(activity);
        closeImage.setLayoutParams(params);
    }

    private void findViews() {
        closeImage = findViewById(R.id.imvClose);
        phoneEdit = findViewById(R.id.edtPhone);
        phoneClearImage = findViewById(R.id.imvPhoneClear);
        nextButton = findViewById(R.id.btnNext);
        agreementCheckBox = findViewById(R.id.cbAgreement);
        ymPrivacyText = findViewById(R.id.tvYMPrivacy);
        ymUserPrivacyText = findViewById(R.id.tvYMUserPrivacy);
    }

    private void initViews() {
        // Taken from the extra named alipayUserInfoVO, which the screen that starts this activity
        // supplies.
        alipayUserInfo = (AlipayUserInfoVO) getIntent().getSerializableExtra("alipayUserInfoVO");

        drawImvCloseMarginTop();
        // Sets the starting button style; with an empty number the button gets the disabled
        // background.
        refreshNextButton();

        // Posting to the view's queue delays the focus request until after onCreate has returned.
        phoneEdit.post(new Runnable() {
            @Override
            public void run() {
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocus();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the close icon, so it gets the same exit
        // animation.
        goBack();
    }

    private void goBack() {
        // overridePendingTransition is called right after finish() so the slide-out-bottom exit
        // animation replaces the default one.
        finish();
        // 底部划出的Activity需要自定义Activity的关闭动画
        overridePendingTransition(R.anim.silent_activity, R.anim.slide_out_bottom_activity);
    }

    /**
     * 刷新下一步按钮的样式
     */
    private void refreshNextButton() {
        // Only the background changes and the button stays clickable. A tap on the
        // disabled-looking button runs checkParams(true), which shows the reason.
        if (checkParams(false)) {
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    /**
     * 控制clear按钮的显隐
     */
    private void refreshClearButton() {
        String phone = phoneEdit.getPhoneText();
        // Uses GONE rather than INVISIBLE, so the clear icon takes no space while the field is
        // empty.
        phoneClearImage.setVisibility(StringUtils.isNotEmpty(phone) ? View.VISIBLE : View.GONE);
    }

    /**
     * Other_Sdk_Logout检查次数
     */
    private void requestExceedNumber() {
        String phone = phoneEdit.getPhoneText();
        // Runs while the load dialog from checkAlipayBindStatus is still showing and closes it in
        // onFinish. A true result means too many requests for this phone and code type, so the
        // user is asked to retry later. False or null goes on to slider verification.
        RetrofitManager.createUnicronService().exceedNumber(phone, PhoneCodeType.OTHER_SDK_LOGOUT.getValue())
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> response) {
                Boolean aBoolean = response.getData();
                if (aBoolean != null && aBoolean) {
                    showMessage("操作太频繁，请稍后重试！");
                } else {
                    startSlideAuth();
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> response) {
                String message = response.getMessage();
                showMessage(message);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取短信验证码
     *
     * @param aliyunSlideAuthVO 滑块验证码返回参数
     */
    private void requestPhoneCode(AliyunSlideAuthVO aliyunSlideAuthVO) {
        // Shows the dialog again, because the frequency check already closed it in its onFinish.
        getLoadDialog().show();

        // Declared final so the success callback passes on the same number that was sent, even if
        // the field changes in the meantime.
        final String phone = phoneEdit.getPhoneText();

        // The slider result's sessionId, sig and token are sent together with the phone and the
        // same code type used in the frequency check.
        GetPhoneCodeDTO dto = new GetPhoneCodeDTO();
        dto.setType(PhoneCodeType.OTHER_SDK_LOGOUT.getValue());
        dto.setMobile(phone);
        dto.setSessionId(aliyunSlideAuthVO.getSessionId());
        dto.setSig(aliyunSlideAuthVO.getSig());
        dto.setToken(aliyunSlideAuthVO.getToken());

        RetrofitManager.createUnicronService().getPhoneCode(dto).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                // 跳转到输入验证码页面
                AppRouterTool.goToCodeInputAlipayBindMobileActivity(AlipayBindMobileInputActivity.this.activity, phone, alipayUserInfo);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                String message = response.getMessage();
                showMessage(message);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 跳转到滑块验证码页面
     */
    private void startSlideAuth() {

        // The result arrives through the callback. Only an OK result with a non-null vo extra
        // leads to the SMS code request; any other outcome ends the chain with no message.
        AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                AliyunSlideAuthVO aliyunSlideAuthVO = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                if (aliyunSlideAuthVO != null) {
                    requestPhoneCode(aliyunSlideAuthVO);
                }
            }
        });
    }

    /**
     * 查询支付宝用户与手机号的绑定关系
     */
    private void checkAlipayBindStatus() {
        // On success this dialog is not dismissed here; it stays up through requestExceedNumber,
        // whose onFinish closes it. On failure it is closed here after the message is shown.
        getLoadDialog().show();
        String phone = phoneEdit.getPhoneText();
        RetrofitManager.createUnicronService().getAlipayBindStatus(alipayUserInfo.getAlipayUserId(), phone, "2")
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                requestExceedNumber();
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                String message = response.getMessage();
                showMessage(message);
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews must run before initViews and bindListener, because both use the views it
        // looks up.
        setContentView(R.layout.activity_bind_mobile_input);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent, which is why drawImvCloseMarginTop moves the close
        // icon down by the status bar height.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}
