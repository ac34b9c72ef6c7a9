/*
 * Registration entry screen: the user enters a phone number, ticks the agreement and taps Next,
 * which starts a chain of asynchronous steps. checkParams validates locally and
 * checkPhoneRegistered asks the server whether the number is free. requestExceedNumber then checks
 * the request limit, and goToSlideAuth opens slide verification. requestPhoneCode sends the SMS
 * request with that verification's result and then routes to the code-input screen. A failure at
 * any step stops the chain with a message, and an already-registered number instead offers a jump
 * to login; the phone field and checkbox keep the clear icon and the Next button's look current.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 用户注册
 */
public class RegisterActivity extends CommonActivity {

    /**
     * Error code from a failed checkMobile call that onFailure treats as an already-registered
     * number, showing the login prompt instead of the server message.
     */
    private static final String ERROR_CODE_REGISTERED = "005";

    private ImageView closeImage;
    private Phone344EditText phoneEditText;
    private ImageView phoneClearImage;
    private CheckBox agreementCheckBox;
    private TextView ymPrivacyText;
    private TextView ymUserPrivacyText;
    private Button nextButton;
    private LinearLayout loginLayout;

    private void findViews() {
        closeImage = findViewById(R.id.imvClose);
        phoneEditText = findViewById(R.id.edtPhone);
        phoneClearImage = findViewById(R.id.imvPhoneClear);
        nextButton = findViewById(R.id.btnNext);
        agreementCheckBox = findViewById(R.id.cbAgreement);
        ymPrivacyText = findViewById(R.id.tvYMPrivacy);
        ymUserPrivacyText = findViewById(R.id.tvYMUserPrivacy);
        loginLayout = findViewById(R.id.lltLogin);
    }

    /**
     * Each click listener keeps its own ClickMethodProxy, created on first click, and returns
     * without acting when onClickProxy reports true, so rapid repeat taps are dropped.
     */
    private void bindListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/RegisterActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Hides the keyboard, then closes with the same animation used for the back key.
                hideSoftInputMethod();
                finishWithAnimation();
            }
        });
        // Runs on each phone edit so the clear icon and Next button follow the text; the isPhone
        // flag is ignored, and validity is recomputed by checkParams.
        phoneEditText.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isPhone) {
                updateClearButtonVisibility();
                updateNextButtonState();
            }
        });
        phoneClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/RegisterActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                phoneEditText.setText(null);
            }
        });
        // Ticking or unticking the agreement changes the outcome of checkParams, so the button
        // style is refreshed.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButtonState();
            }
        });
        ymPrivacyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/RegisterActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                WebRouterTool.goToYMPrivacy(activity);
            }
        });
        ymUserPrivacyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/RegisterActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                WebRouterTool.goToYMUserPrivacy(activity);
            }
        });
        loginLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/RegisterActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passes the number currently typed to the login screen, then closes this one.
                AppRouterTool.goToLoginActivity(activity, phoneEditText.getPhoneText(), true);
                finishWithAnimation();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/RegisterActivity$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Validates again with messages shown, because updateNextButtonState only changes
                // the button's background and taps still arrive here with invalid input; the
                // network chain starts only when every check passes.
                if (checkParams(true)) {
                    checkPhoneRegistered();
                }
            }
        });
    }

    private void initViews() {
        // The prefilled number comes from the "phone" extra and may be absent, in which case
        // setText receives null.
        String phone = getIntent().getStringExtra("phone");
        phoneEditText.setText(phone);

        // These updates run by hand because bindListener has not run yet, so the setText above
        // reaches no listener of this activity.
        updateClearButtonVisibility();
        drawImvCloseMarginTop();
        updateNextButtonState();
        // Focus is requested in a posted Runnable so it happens after the field is attached and
        // laid out.
        phoneEditText.post(new Runnable() {
            @Override
            public void run() {
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back uses the same finish path as the close icon, so it gets the same custom transition
        // instead of the default one.
        finishWithAnimation();
    }

    /**
     * 结束当前页面，并使用动画效果
     */
    private void finishWithAnimation() {
        finish();
        // Called right after finish so these animations replace the default: the enter animation
        // applies to the activity returned to, the exit animation to this one.
        overridePendingTransition(R.anim.silent_activity, R.anim.slide_out_bottom_activity);
    }

    /**
     * 更新下一步按钮状态
     */
    private void updateNextButtonState() {
        // Reuses checkParams without messages; a pass gives the primary background, and any
        // failure gives the disabled-style one.
        if (checkParams(false)) {
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    /**
     * 更新手机号清除按钮显示状态
     */
    private void updateClearButtonVisibility() {
        int visibility = StringUtils.isNotEmpty(phoneEditText.getPhoneText()) ? View.VISIBLE : View.GONE;
        phoneClearImage.setVisibility(visibility);
    }

    /**
     * 检查输入参数
     *
     * @param isShowError 是否需要显示错误信息
     */
    private boolean checkParams(boolean isShowError) {
        // Checks run in a fixed order and the first failure wins: empty number, then invalid
        // number, then unticked agreement. An empty field with the box unticked reports only the
        // empty-number message, because the agreement check runs only while msgError is still
        // empty.
        String phoneText = phoneEditText.getPhoneText();
        String msgError = null;

        if (StringUtils.isEmpty(phoneText)) {
            msgError = "请输入手机号码！";
        } else {
            if (!StringUtils.isPhone(phoneText)) {
                msgError = "手机号码有误，请核验后重试！";
            }
        }

        if (StringUtils.isEmpty(msgError)) {
            boolean isChecked = agreementCheckBox.isChecked();
            if (!isChecked) {
                msgError = "请阅读并勾选服务条款！";
            }
        }

        // isShowError only decides whether the message is shown; any failure returns false either
        // way.
        if (StringUtils.isNotEmpty(msgError)) {
            if (isShowError) {
                showMessage(msgError);
            }
            return false;
        }
        return true;
    }

    /**
     * 重绘关闭按钮距离顶部高度
     */
    private void drawImvCloseMarginTop() {
        if (ImmersionBarUtil.enableImmersionBar()) {// 只有沉浸式导航栏有效的时候才需要动态设置上边距
            // The cast needs the close icon's layout params to be RelativeLayout ones; the
            // status-bar height is added to the margin already set.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + DensityUtils.getStatusBarHeight(activity);
            closeImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * 校验号码是否超限
     */
    private void requestExceedNumber() {
        // Reached only after checkPhoneRegistered succeeds, with its load dialog still showing;
        // this request's onFinish dismisses it.
        RetrofitManager.createUnicronService().exceedNumber(phoneEditText.getPhoneText(), PhoneCodeType.REGISTER.getValue())
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                Boolean exceedNumber = tormevikBase.getData();
                // A null data value counts as not exceeded and continues to slide verification;
                // only an explicit true stops with the too-frequent message.
                if (exceedNumber != null && exceedNumber) {
                    showMessage("操作太频繁，请稍后重试！");
                } else {
                    goToSlideAuth();
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 请求短信验证码
     */
    private void requestPhoneCode(final AliyunSlideAuthVO slideAuthVO) {
        // The load dialog is shown afresh because requestExceedNumber's onFinish dismisses it.
        getLoadDialog().show();
        // Read once, so the number sent and the number passed to the code screen are the same even
        // if the field changes while the request is pending.
        final String phone = phoneEditText.getPhoneText();
        GetPhoneCodeDTO getPhoneCodeDTO = new GetPhoneCodeDTO();
        getPhoneCodeDTO.setType(PhoneCodeType.REGISTER.getValue());
        getPhoneCodeDTO.setMobile(phone);
        // The session id, sig and token from the slide verification result are sent with the
        // number and the REGISTER type.
        getPhoneCodeDTO.setSessionId(slideAuthVO.getSessionId());
        getPhoneCodeDTO.setSig(slideAuthVO.getSig());
        getPhoneCodeDTO.setToken(slideAuthVO.getToken());
        RetrofitManager.createUnicronService().getPhoneCode(getPhoneCodeDTO).enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                // Opens the code-input screen with the same number and the REGISTER type; this
                // activity is not finished.
                AppRouterTool.goToCodeInputLoginActivity(activity, phone, PhoneCodeType.REGISTER.getValue());
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 跳转到阿里云滑动验证页面
     */
    private void goToSlideAuth() {
        // Only onResultOk is overridden, and a result without a "vo" extra is ignored, so in
        // either case the chain ends with no message.
        AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                AliyunSlideAuthVO slideAuthVO = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                if (slideAuthVO != null) {
                    requestPhoneCode(slideAuthVO);
                }
            }
        });
    }

    /**
     * 校验手机号是否已注册
     */
    private void checkPhoneRegistered() {
        // On success this dialog stays up and is closed by requestExceedNumber; on failure it is
        // closed in onFailure below.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().checkMobile(phoneEditText.getPhoneText())
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                requestExceedNumber();
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                // Only this code gets the login prompt; any other failure shows the server's
                // message.
                if (ERROR_CODE_REGISTERED.equals(tormevikBase.getErrCode())) {
                    showRegisteredDialog();
                } else {
                    showMessage(tormevikBase.getMessage());
                }
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示已注册弹窗
     */
    private void showRegisteredDialog() {
        // Offers to switch to login with the typed number; the decline button's listener is empty,
        // so choosing it does nothing in this activity.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("当前手机号码暂已注册，是否立即登录？");
        commonDialog.setCancelBtnTextAndListener("暂不", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        commonDialog.setOkBtnTextAndListener("立即登录", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                AppRouterTool.goToLoginActivity(activity, phoneEditText.getPhoneText(), true);
                finishWithAnimation();
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // findViews must run first because initViews and bindListener both use the fields it
        // assigns.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Overrides the base class hook with a transparent status bar and a white navigation bar;
        // drawImvCloseMarginTop offsets the close icon for the status bar when immersion is
        // enabled.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}
