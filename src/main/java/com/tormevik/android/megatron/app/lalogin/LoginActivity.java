/*
 * Runs the phone-number login screen and its third-party login buttons. The launching Intent can
 * supply a phone and a mode, and the last saved account fills the phone otherwise. Each click goes
 * through a per-listener ClickMethodProxy guard before it acts. The next button starts a chain of
 * server calls: checkPhoneRegister, then in code mode requestExceedNumber, requestSecondLogin and
 * requestPhoneCode, all sharing the load dialog, which the step that ends the chain dismisses. The
 * WeChat and Alipay buttons ask the server whether the authorized identity has an account, then
 * either fetch UserInfo for handleLoginSuccess or open a phone-binding screen.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.update.util.UpdateAppUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayLoginCheckVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.TormevikWechatLoginVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginAuthCallback;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.util.LoginResultUtil;
import com.tormevik.android.megatron.app.lalogin.util.OtherLoginSDKUtil;
import com.tormevik.android.megatron.app.lalogin.util.TencentAuthLoginUIConfigUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.tencent.auth.login.TencentAuthLoginUtil;
import com.tencent.auth.login.bean.TencentAuthLoginCallBack;

import java.util.Locale;

/**
 * 用于输入密码登录或获取验证码页面
 */
public class LoginActivity extends CommonActivity {

    private TextView developTipView; // 开发调试入口

    private Phone344EditText phoneEditText;     // 手机号输入框
    private ImageView phoneClearView;           // 清空按钮
    private Button nextButton;                  // 下一步/获取验证码 按钮
    private CheckBox agreementCheckBox;         // 协议勾选框
    private TextView privacyTextView;           // 隐私政策
    private TextView userPrivacyTextView;       // 用户协议政策

    private TextView loginTypeView;		        // 登录方式切换-密码登录/验证码登录
    private TextView encounterProblemView;      // 遇到问题?>
    private LinearLayout registerLayout;	    // 没有账号?>去注册

    private ImageView mobileLoginView;		    // 手机号快速登录
    private ImageView weixinLoginView;		    // 微信号登录
    private ImageView alipayLoginView;          // 支付宝登录

    /**
     * Defaults to true, but initViews and onNewIntent overwrite it from the "isPasswordLogin"
     * extra and loginTypeView flips it. checkPhoneRegister reads it to choose between password
     * entry and the code-request chain.
     */
    private boolean isPasswordLogin = true;     // 是否为密码方式进行登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // findViews must run first because initViews and bindClickListeners dereference the fields
        // it assigns. initViews runs before the phone change listener is attached, so it sets the
        // clear icon and button state itself.
        findViews();
        initViews();
        bindClickListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, the later getIntent calls would still return the Intent that first
        // created the activity and would miss the new extras.
        setIntent(intent);
        // The current value is the default, so an Intent without the extra keeps the mode already
        // on screen, unlike initViews, which defaults to true.
        isPasswordLogin = getIntent().getBooleanExtra("isPasswordLogin", isPasswordLogin);
        updateLoginModeViews();
        String phone = getIntent().getStringExtra("phone");
        // Only a non-empty phone replaces the field, so an Intent with no phone leaves the typed
        // number in place.
        if (StringUtils.isNotEmpty(phone)) {
            phoneEditText.setText(phone);
        }
    }

    @Override
    protected void setImmersionBar() {
        // 透明状态栏，白色导航栏
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, false);
    }

    private void findViews() {
        developTipView = findViewById(R.id.tvDevelop);
        phoneEditText = findViewById(R.id.edtPhone);
        phoneClearView = findViewById(R.id.imvPhoneClear);
        nextButton = findViewById(R.id.btnNext);
        agreementCheckBox = findViewById(R.id.cbAgreement);
        privacyTextView = findViewById(R.id.tvYMPrivacy);
        userPrivacyTextView = findViewById(R.id.tvYMUserPrivacy);
        loginTypeView = findViewById(R.id.tvLoginType);
        encounterProblemView = findViewById(R.id.tvEncounterProblem);
        registerLayout = findViewById(R.id.lltRegister);
        mobileLoginView = findViewById(R.id.imvLoginMobile);
        weixinLoginView = findViewById(R.id.imvLoginWeixin);
        alipayLoginView = findViewById(R.id.imvLoginAlipay);
    }

    private void initViews() {
        // A fresh screen with no extra starts in password mode.
        isPasswordLogin = getIntent().getBooleanExtra("isPasswordLogin", true);
        updateLoginModeViews();

        String phone = getIntent().getStringExtra("phone");
        // 尝试获取上一次登录的账号
        if (StringUtils.isEmpty(phone)) {
            // The last saved account is used only when the Intent carries no phone, so an explicit
            // phone always wins.
            phone = PreferUtils.getLastAccount();
        }
        if (StringUtils.isNotEmpty(phone)) {
            // The text-change listener is not bound yet, so the clear icon is shown here by hand
            // to match the prefilled text.
            phoneClearView.setVisibility(View.VISIBLE);
            phoneEditText.setText(phone);
        }
        // Runs even when no phone was found, so the button starts in its disabled look.
        updateNextButtonState();

        // Posting queues the focus request on the view's message queue, so it runs after onCreate
        // returns rather than during layout setup.
        phoneEditText.post(new Runnable() {
            @Override
            public void run() {
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
            }
        });

        // 预登录腾讯SDK
        preLoginTencentAuth(false);

        // 延迟检测是否有新版本
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs 1100 ms later and may outlive the screen, so it is skipped once
                // the activity is finishing.
                if (activity.isFinishing()) return;
                // The CPU info string fills the single %s placeholder in the query.
                UpdateAppUtil.checkUpdateAppFromLogin(activity, String.format(Locale.getDefault(),
                        "https://mp.update-service.example/internalSystem/program/getNewVersion?appId=ANDROID_ENT&environment=prod&bitVersion=%s",
                        SystemTool.getCpuInfo()));
            }
        }, 1100);
    }

    private void bindClickListeners() {
        // 开发调试入口（点击无操作）
        developTipView.setOnClickListener(new View.OnClickListener() {
            // Each listener lazily creates its own ClickMethodProxy and keeps it, so
            // repeated-click state is tracked per view, not shared across buttons.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$3",
                        "onClick", new Object[]{v}));
            }
        });
        // 切换登录方式
        loginTypeView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Flipping changes only the labels. The mode takes effect when
                // checkPhoneRegister's failure callback reads the flag.
                isPasswordLogin = !isPasswordLogin;
                updateLoginModeViews();
            }
        });

        // 注册
        registerLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Same helper as the register prompt, so a complete 11-character number is carried
                // to the register screen.
                goToRegisterWithPhone();
            }
        });

        // 微信登录
        weixinLoginView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                startWechatLogin();
            }
        });

        // 下一步-获取验证码
        nextButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // checkParams(true) shows the first failing reason and returns false, so the
                // network chain starts only with a valid phone and a checked agreement.
                if (checkParams(true)) {
                    checkPhoneRegister();
                }
            }
        });

        // 手机号输入框-监听文本
        phoneEditText.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isInputChange) {
                // The icon is visible exactly while the field holds text, so an empty field has
                // nothing to clear.
                if (text.length() > 0) {
                    phoneClearView.setVisibility(View.VISIBLE);
                } else {
                    phoneClearView.setVisibility(View.GONE);
                }
                // Rechecked on every change so the button background follows the input as it is
                // typed.
                updateNextButtonState();
            }
        });

        // 手机号输入框-清空
        phoneClearView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                phoneEditText.setText("");
            }
        });

        // 隐私政策
        privacyTextView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                WebRouterTool.goToYMPrivacy(activity);
            }
        });

        // 用户协议
        userPrivacyTextView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$11",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                WebRouterTool.goToYMUserPrivacy(activity);
            }
        });
        // 勾选协议
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Agreement state is part of checkParams, so toggling the box can switch the
                // button between its enabled and disabled looks.
                updateNextButtonState();
            }
        });

        // 遇到问题
        encounterProblemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$13",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                String phone = null;
                // Only a full 11-character entry is forwarded. A partial number passes null, so
                // the next screen gets no phone.
                if (phoneEditText.getPhoneText().length() == 11) {
                    phone = phoneEditText.getPhoneText();
                }
                AppRouterTool.goToEncounterProblemActivity(activity, phone);
            }
        });

        // 快速登录
        mobileLoginView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$14",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Passing true shows the load dialog until onPreLoginFinish. initViews makes the
                // same call with false, so no dialog appears.
                preLoginTencentAuth(true);
            }
        });

        // 支付宝登录
        alipayLoginView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LoginActivity$15",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                startAlipayLogin();
            }
        });
    }

    /**
     * Sets both labels from isPasswordLogin. Password mode reads as next-step and offers code
     * login; code mode reads as get-code and offers password login.
     */
    private void updateLoginModeViews() {
        if (isPasswordLogin) {
            nextButton.setText("下一步");
            loginTypeView.setText("验证码登录");
        } else {
            nextButton.setText("获取验证码");
            loginTypeView.setText("密码登录");
        }
    }

    /**
     * Only the background drawable changes and the button stays clickable, so the click handler
     * runs checkParams(true) again to block invalid input and explain why.
     */
    private void updateNextButtonState() {
        if (checkParams(false)) {
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    /**
     * Checks the agreement box alone, because third-party login needs no phone. Only the success
     * callback is overridden here, and its WechatLoginVO goes on to checkWechatLogin.
     */
    private void startWechatLogin() {
        if (!agreementCheckBox.isChecked()) {
            showMessage("请阅读并勾选协议！");
            return;
        }

        OtherLoginSDKUtil.wechatLoginAuth(activity, new WechatLoginAuthCallback() {
            @Override
            public void onAuthSucceed(WechatLoginVO loginVO) {
                checkWechatLogin(loginVO);
            }
        });
    }

    /**
     * 开始支付宝登录信息
     */
    private void startAlipayLogin() {
        // Same agreement gate as the WeChat flow, applied before the Alipay SDK is opened.
        if (!agreementCheckBox.isChecked()) {
            showMessage("请阅读并勾选协议！");
            return;
        }

        OtherLoginSDKUtil.alipayLoginAuth(activity, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String memo, Bundle bundle) {
                // alipayAuthResult turns the SDK result into an auth code string. An empty result
                // ends the flow with no server call and no dialog shown.
                String authResult = OtherLoginSDKUtil.alipayAuthResult(activity, resultCode, memo, bundle);
                if (StringUtils.isNotEmpty(authResult)) {
                    checkAlipayLogin(authResult);
                }
            }
        });
    }

    /**
     * 校验微信登录
     */
    private void checkWechatLogin(WechatLoginVO loginVO) {
        // The dialog opened here stays up into wechatAcquireLogin on the linked-account path. It
        // is dismissed there, in the binding branch, or on failure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().wechatLogin(loginVO.getOpenid(), loginVO.getUnionid()).enqueue(new TormevikCallback<TormevikWechatLoginVO>() {
            @Override
            public void onFailure(TormevikBase<TormevikWechatLoginVO> baseReturn) {
                showMessage(baseReturn.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<TormevikWechatLoginVO> baseReturn) {
                TormevikWechatLoginVO wechatLoginVO = baseReturn.getData();
                // A non-empty baseuserid means the WeChat identity belongs to an account. Null
                // data or an empty id both lead to phone binding with the original loginVO.
                if (wechatLoginVO != null && StringUtils.isNotEmpty(wechatLoginVO.getBaseuserid())) {
                    wechatAcquireLogin(wechatLoginVO, loginVO.getName());
                } else {
                    // 跳转到绑定手机号界面
                    AppRouterTool.goToWechatBindMobileInputActivity(activity, loginVO);
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    /**
     * 微信登录获取登录信息
     */
    private void wechatAcquireLogin(TormevikWechatLoginVO loginVO, String name) {
        // Exchanges the baseuserid, timestamp and signature from the wechatLogin response for
        // UserInfo. Both outcomes close the dialog that checkWechatLogin left open.
        RetrofitManager.createUnicronService().wechatAcquire(loginVO.getBaseuserid(), loginVO.getTimestamp(), loginVO.getSignStr()).enqueue(new TormevikCallback<UserInfo>() {
            @Override
            public void onFailure(TormevikBase<UserInfo> baseReturn) {
                getLoadDialog().dismiss();
                showMessage(baseReturn.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<UserInfo> baseReturn) {
                getLoadDialog().dismiss();
                // The login result is passed on only after the dialog is dismissed, so the
                // follow-on screen is not covered by it.
                handleLoginSuccess(baseReturn.getData());
            }
        });
    }

    /**
     * 校验支付宝登录
     */
    private void checkAlipayLogin(String authCode) {
        getLoadDialog().show();
        // The dialog opened here is dismissed in each branch below, or in alipayAcquireLogin when
        // the account already exists.
        RetrofitManager.createUnicronService().alipayLoginCheck(authCode, "2").enqueue(new TormevikCallback<AlipayLoginCheckVO>() {
            @Override
            public void onFailure(TormevikBase<AlipayLoginCheckVO> baseReturn) {
                showMessage(baseReturn.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<AlipayLoginCheckVO> baseReturn) {
                AlipayLoginCheckVO checkVo = baseReturn.getData();
                // Same split as the WeChat flow: an existing baseuserid logs in, other data goes
                // to phone binding, and no data shows the message.
                if (checkVo != null && StringUtils.isNotEmpty(checkVo.getBaseuserid())) {
                    // 登录获取登录信息
                    alipayAcquireLogin(checkVo);
                } else if (checkVo != null) {
                    // 跳转到绑定手机号界面
                    AppRouterTool.goToAlipayBindMobileInputActivity(activity, checkVo.getAlipayUserInfo());
                    getLoadDialog().dismiss();
                } else {
                    showMessage(baseReturn.getMessage());
                    getLoadDialog().dismiss();
                }
            }
        });
    }


    /**
     * 支付宝登录获取登录信息
     */
    private void alipayAcquireLogin(AlipayLoginCheckVO checkVo) {
        // Mirrors wechatAcquireLogin, using the baseuserid, timestamp and signature from the
        // Alipay check response, and closes the dialog left open by checkAlipayLogin.
        RetrofitManager.createUnicronService().alipayAcquire(checkVo.getBaseuserid(), checkVo.getTimestamp(), checkVo.getSignStr()).enqueue(new TormevikCallback<UserInfo>() {
            @Override
            public void onFailure(TormevikBase<UserInfo> baseReturn) {
                getLoadDialog().dismiss();
                showMessage(baseReturn.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<UserInfo> baseReturn) {
                getLoadDialog().dismiss();
                handleLoginSuccess(baseReturn.getData());
            }
        });
    }

    /**
     * 保存登录结果并跳转
     *
     * @param userInfo 用户登录信息
     */
    private void handleLoginSuccess(UserInfo userInfo) {
        // Every third-party path that reaches UserInfo ends here, so saving and navigating after
        // login is decided in one place.
        LoginResultUtil.saveLoginResultAndSkip(activity, userInfo);
    }

    /**
     * Runs the Tencent pre-login. With isShowLoading, the load dialog brackets the call and
     * onPreLoginFinish closes it. A token result opens the screen that passes the token and
     * extraInfo on; no dialog handling is attached to that path.
     */
    private void preLoginTencentAuth(final boolean isShowLoading) {
        if (isShowLoading) {
            getLoadDialog().show();
        }
        TencentAuthLoginUtil.preLogin(activity, isShowLoading, new TencentAuthLoginCallBack() {

            @Override
            public void onPreLoginFinish() {
                if (isShowLoading) {
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onTokenSuccessResult(String token, String extraInfo) {
                AppRouterTool.goToRequestTencentAuthRelatedInterfaceActivity(activity, token, extraInfo);
            }

        }, TencentAuthLoginUIConfigUtil.generateUIConfigBuild(activity));
    }

    /**
     * 检查输入的手机号和协议选中情况
     *
     * @param showMessage 是否显示提示信息
     */
    public boolean checkParams(boolean showMessage) {
        // Each check runs only while emptyMsg is still empty, so only the first failure is kept.
        // For example, an empty phone with an unchecked box reports the phone prompt, not the
        // agreement prompt.
        String emptyMsg = "";
        if (StringUtils.isEmpty(phoneEditText.getPhoneText())) {
            emptyMsg = "请输入手机号码！";
        }
        if (StringUtils.isEmpty(emptyMsg) && !StringUtils.isPhone(phoneEditText.getPhoneText())) {
            emptyMsg = "手机号码有误，请核验后重试！";
        }
        if (StringUtils.isEmpty(emptyMsg) && !agreementCheckBox.isChecked()) {
            emptyMsg = "请阅读并勾选服务条款！";
        }
        // With showMessage false, nothing is shown and the same validity test is returned.
        // updateNextButtonState relies on this.
        if (showMessage && StringUtils.isNotEmpty(emptyMsg)) {
            showMessage(emptyMsg);
            return false;
        }

        return StringUtils.isEmpty(emptyMsg);
    }

    /**
     * 检查手机号码是否已注册
     */
    public void checkPhoneRegister() {
        getLoadDialog().show();
        // Server success means the number is not registered and leads to the register prompt. Only
        // error code "005" continues into login. Any other error shows the server message and ends
        // the chain.
        RetrofitManager.createUnicronService().checkMobile(phoneEditText.getPhoneText()).enqueue(new TormevikCallback<Void>() {
            @Override
            public void onFailure(TormevikBase<Void> baseReturn) {
                if ("005".equals(baseReturn.getErrCode())) {
                    // Password mode opens password entry directly. Code mode leaves the dialog
                    // open and hands over to requestExceedNumber, which shows it again and
                    // dismisses it later.
                    if (isPasswordLogin) {
                        AppRouterTool.goToPasswordInputLoginActivity(activity, phoneEditText.getPhoneText());
                        getLoadDialog().dismiss();
                    } else {
                        requestExceedNumber();
                    }
                } else {
                    showMessage(baseReturn.getMessage());
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(TormevikBase<Void> baseReturn) {
                // The prompt is built before the dialog is dismissed. Its own buttons decide
                // whether the user goes on to register.
                showRegisterPrompt();
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示要跳转注册页面的提示
     */
    private void showRegisterPrompt() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示");
        dialog.setContentText("当前手机号码暂未注册，是否立即注册？");
        // A null cancel listener means that button only closes the dialog.
        dialog.setCancelBtnTextAndListener("暂不", null);
        dialog.setOkBtnTextAndListener("立即注册", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                goToRegisterWithPhone();
            }
        });
        dialog.show();
    }

    /**
     * 跳转到注册页面并自动填入手机号
     */
    private void goToRegisterWithPhone() {
        String phone = null;
        // The same 11-character rule as the encounter-problem link. Anything shorter opens
        // registration with a null phone.
        if (phoneEditText.getPhoneText().length() == 11) {
            phone = phoneEditText.getPhoneText();
        }
        AppRouterTool.goToRegisterActivity(activity, phone);
    }

    /**
     * 验证获取验证码接口是否超频参数
     */
    public void requestExceedNumber() {
        getLoadDialog().show();
        // Asks whether code requests for this phone under the LOGIN type have hit their limit
        // before any code is sent.
        RetrofitManager.createUnicronService().exceedNumber(phoneEditText.getPhoneText(), PhoneCodeType.LOGIN.getValue()).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> baseReturn) {
                showMessage(baseReturn.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> baseReturn) {
                Boolean isExceed = baseReturn.getData();
                // Null data counts as not exceeded and moves on to requestSecondLogin, which keeps
                // the dialog open. Only an explicit true stops here with the busy message.
                if (isExceed != null && isExceed) {
                    showMessage("操作太频繁，请稍后重试！");
                    getLoadDialog().dismiss();
                } else {
                    requestSecondLogin();
                }
            }
        });
    }


    /**
     * 请求获取手机验证码
     */
    public void requestPhoneCode(AliyunSlideAuthVO vo) {
        getLoadDialog().show();

        // The DTO always carries the LOGIN type and the current phone text, read when this runs,
        // not when the chain started.
        GetPhoneCodeDTO phoneCodeDTO = new GetPhoneCodeDTO();
        phoneCodeDTO.setType(PhoneCodeType.LOGIN.getValue());
        phoneCodeDTO.setMobile(phoneEditText.getPhoneText());

        // vo is null when no slider check was needed. The session, sig and token fields then stay
        // unset.
        if (vo != null) {
            phoneCodeDTO.setSessionId(vo.getSessionId());
            phoneCodeDTO.setSig(vo.getSig());
            phoneCodeDTO.setToken(vo.getToken());
        }

        // Neither result branch dismisses the dialog. That is left to onFinish, so success and
        // failure share one dismissal point.
        RetrofitManager.createUnicronService().getPhoneCode(phoneCodeDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> baseReturn) {
                showMessage(baseReturn.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> baseReturn) {
                // The code-input screen receives the same phone and LOGIN type the code was
                // requested for.
                AppRouterTool.goToCodeInputLoginActivity(activity, phoneEditText.getPhoneText(), PhoneCodeType.LOGIN.getValue());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 检查是否需要进行滑块验证
     */
    public void requestSecondLogin() {
        getLoadDialog().show();
        // Decides whether slider verification must come before the code request.
        RetrofitManager.createUnicronService().secondLogin(phoneEditText.getPhoneText()).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> baseReturn) {
                showMessage(baseReturn.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> baseReturn) {
                Boolean isSecond = baseReturn.getData();
                // True sends the user to slider verification, and its result's "vo" extra feeds
                // requestPhoneCode. The dialog is dismissed now because that screen takes over,
                // and requestPhoneCode shows it again. False or null requests the code directly
                // with the dialog still open.
                if (isSecond != null && isSecond) {

                    AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            AliyunSlideAuthVO vo = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                            requestPhoneCode(vo);
                        }
                    });

                    getLoadDialog().dismiss();
                } else {
                    requestPhoneCode(null);
                }
            }
        });
    }

}
