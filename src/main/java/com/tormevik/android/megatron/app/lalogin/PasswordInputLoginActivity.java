/*
 * Password login screen for the phone number passed in the Intent extra "phone". onCreate finds
 * the views, sets up their first state and binds listeners, in that order. Each edit to the
 * password field updates the clear icon and the login button background, using checkParams(false).
 * Pressing login checks the password again, this time with messages, then sends an AuthLoginDTO.
 * The code-login link instead chains requests: exceedNumber, then secondLogin, then an optional
 * slide-auth screen, then getPhoneCode, then the code input screen, with one shared load dialog
 * shown and dismissed along the way.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.AuthLoginDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.util.LoginResultUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 输入密码进行登录界面
 */
public class PasswordInputLoginActivity extends CommonActivity {

    private ImageView closeImage;
    private ImageView passwordClearImage;
    private EditText passwordEdit;
    private ImageView showPasswordImage;
    private SubmitButton loginButton;
    private TextView codeLoginText;
    private TextView forgetPasswordText;

    /**
     * Read once from the Intent in initViews; it is null if the extra is missing. It is sent as
     * the login name, the SMS mobile number and the argument of the server checks.
     */
    private String phone;
    /**
     * Starts false, so the field is masked until the eye icon is tapped; each tap flips it and
     * calls updatePasswordVisibility.
     */
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_input_login);

        // findViews must run first, because initViews and bindListener use the view fields it
        // fills.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Overrides the base activity's bar setup with a transparent status bar and a white
        // navigation bar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    private void findViews() {
        closeImage = findViewById(R.id.imvClose);
        passwordClearImage = findViewById(R.id.imvPasswordClear);
        passwordEdit = findViewById(R.id.edtPassword);
        showPasswordImage = findViewById(R.id.imvShowPassword);
        loginButton = findViewById(R.id.btnLogin);
        codeLoginText = findViewById(R.id.tvCodeLogin);
        forgetPasswordText = findViewById(R.id.tvForgetPassword);
    }

    private void initViews() {
        phone = getIntent().getStringExtra("phone");

        drawImvCloseMarginTop();
        // With passwordVisible still false, this applies the masked transformation and the
        // "unshow" icon.
        updatePasswordVisibility();
        // The field is usually empty here, so checkParams(false) fails and the disabled background
        // is set.
        updateLoginButton();

        // Focus is requested in a posted Runnable, so it runs later on the main thread's queue
        // rather than during onCreate.
        passwordEdit.post(new Runnable() {
            @Override
            public void run() {
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
            }
        });
    }

    private void bindListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Each listener makes its own proxy on its first click, so this check is kept per
                // button; when onClickProxy returns true, the click is dropped before any action
                // runs.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/PasswordInputLoginActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        codeLoginText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/PasswordInputLoginActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Code login starts with the server-side check of the SMS send limit, not with
                // sending a code.
                requestExceedNumber();
            }
        });
        showPasswordImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/PasswordInputLoginActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Flipping the flag alone does nothing visible; updatePasswordVisibility applies
                // the icon and the transformation.
                passwordVisible = !passwordVisible;
                updatePasswordVisibility();
            }
        });
        passwordClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/PasswordInputLoginActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Clearing the text also fires afterTextChanged, which hides this clear icon; the
                // button refresh below repeats what that watcher does.
                passwordEdit.setText(null);

                updateLoginButton();
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field holds text, so it is GONE whenever the
                // password is empty.
                if (StringUtils.isNotEmpty(s.toString())) {
                    passwordClearImage.setVisibility(View.VISIBLE);
                } else {
                    passwordClearImage.setVisibility(View.GONE);
                }

                updateLoginButton();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/PasswordInputLoginActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Runs the same checks as the background update, but with messages: a short or
                // empty password shows a message and stops the request.
                if (checkParams(true)) {
                    login();
                }
            }
        });

        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/PasswordInputLoginActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passes the current phone on so the retrieve-password screen can start from it.
                AppRouterTool.goToRetrievePasswordInputPhoneActivity(activity, phone);
            }
        });
    }

    /**
     * 绘制关闭按钮topMargin(顶部留出沉浸式状态栏空间)
     */
    private void drawImvCloseMarginTop() {
        // The status bar height is added to the margin already in the layout. Example: 16px plus a
        // 24px status bar gives 40px. The addition happens each time the method runs, and only
        // initViews calls it.
        if (ImmersionBarUtil.enableImmersionBar()) {
            // The cast needs closeImage's parent to be a RelativeLayout; any other parent type
            // throws ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
            params.topMargin += DensityUtils.getStatusBarHeight(activity);
            closeImage.setLayoutParams(params);
        }
    }

    /**
     * 更新登录按钮的显示
     */
    private void updateLoginButton() {
        // Only the background changes; the button stays clickable, and its click handler checks
        // the input again.
        if (checkParams(false)) {
            loginButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            loginButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    /**
     * 更新密码输入框是否显示文本的图标 和 密码输入框是否显示文本的状态
     */
    private void updatePasswordVisibility() {
        if (passwordVisible) {
            showPasswordImage.setImageResource(R.drawable.icon_login_password_show);
            // HideReturnsTransformationMethod shows the text as typed.
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordImage.setImageResource(R.drawable.icon_login_password_unshow);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // After the transformation is swapped, the cursor is moved to the end of any text so
        // typing goes on from there; an empty field is skipped.
        if (StringUtils.isNotEmpty(passwordEdit.getText().toString())) {
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    }

    /**
     * 校验登录参数
     *
     * @param isShowMsg true 表示校验错误时，弹出错误提示框，否则不弹
     * @return 参数是否校验通过
     */
    public boolean checkParams(boolean isShowMsg) {
        String password = passwordEdit.getText().toString();

        // An empty errorMsg means valid, and the first rule that fails sets it.
        String errorMsg = "";
        if (StringUtils.isEmpty(password)) {
            errorMsg = "请输入密码！";
        }
        // The length rule runs only when the emptiness rule passed. Example: "abc12" has 5
        // characters, under 6, and fails; "abc123" passes.
        if (StringUtils.isEmpty(errorMsg)) {
            int minPasswordLength = 6;
            if (password.length() < minPasswordLength) {
                errorMsg = "密码有误，请核验后重试！";
            }
        }

        // With isShowMsg false, nothing is shown and the result comes only from whether errorMsg
        // stayed empty.
        if (isShowMsg && StringUtils.isNotEmpty(errorMsg)) {
            showMessage(errorMsg);
            return false;
        }

        return StringUtils.isEmpty(errorMsg);
    }

    /**
     * 账号密码登录
     */
    private void login() {
        // Shown before the async call; both callbacks dismiss it.
        getLoadDialog().show();

        AuthLoginDTO requestVO = new AuthLoginDTO();
        requestVO.setLoginName(phone);
        requestVO.setPassword(passwordEdit.getText().toString());
        // The system code is a fixed string, and the app key comes from HeaderMsgUtil.clientType.
        requestVO.setSystemCode("logistics_cloud");
        requestVO.setAppKey(HeaderMsgUtil.clientType);

        // enqueue is asynchronous, so the callbacks run later and login() returns at once.
        RetrofitManager.createUnicronService().authLogin(requestVO).enqueue(
                new TormevikCallback<UserInfo>() {
                    @Override
                    public void onSuccess(TormevikBase<UserInfo> response) {
                        getLoadDialog().dismiss();
                        UserInfo result = response.getData();
                        // The user info is passed to LoginResultUtil.saveLoginResultAndSkip; what
                        // happens next is up to that helper.
                        LoginResultUtil.saveLoginResultAndSkip(activity, result);
                    }

                    @Override
                    public void onFailure(TormevikBase<UserInfo> response) {
                        getLoadDialog().dismiss();
                        showMessage(response.getMessage());
                    }
                }
        );
    }

    /**
     * 判断是否发送验证码超出限制
     * */
    public void requestExceedNumber() {
        // The dialog opened here stays up through requestSecondLogin, which shows it again.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().exceedNumber(phone, PhoneCodeType.LOGIN.getValue()).enqueue(new
                MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> response) {
                        Boolean sendCodeExceeded = response.getData();

                        // A null result counts as not exceeded, so the flow goes on to the
                        // second-login check.
                        if (sendCodeExceeded != null && sendCodeExceeded) {
                            showMessage("操作太频繁，请稍后重试！");
                            getLoadDialog().dismiss();
                        } else {
                            // The dialog is not dismissed on this path; the next request takes it
                            // over.
                            requestSecondLogin();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 是否需要进行客户端二次认证
     * */
    public void requestSecondLogin() {
        getLoadDialog().show();

        RetrofitManager.createUnicronService().secondLogin(phone).enqueue(new
                MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> response) {
                        Boolean secondLogin = response.getData();

                        // A null result counts as no second authentication, and the code is
                        // requested straight away.
                        if (secondLogin != null && secondLogin) {
                            // The callback runs only when the auth screen returns an OK result; if
                            // it is cancelled, no code is requested. The dialog is dismissed at
                            // once because the user is now on the other screen.
                            AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
                                @Override
                                public void onResultOk(Intent data) {
                                    // The session id, sig and token in this object go into the SMS
                                    // request in requestPhoneCode.
                                    AliyunSlideAuthVO vo = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                                    requestPhoneCode(vo);
                                }
                            });
                            getLoadDialog().dismiss();
                        } else {
                            // The dialog is still showing from the earlier steps, and
                            // requestPhoneCode shows it again.
                            requestPhoneCode(null);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 请求发送手机短信验证码
     */
    public void requestPhoneCode(AliyunSlideAuthVO vo) {
        getLoadDialog().show();

        GetPhoneCodeDTO requestVO = new GetPhoneCodeDTO();
        requestVO.setType(PhoneCodeType.LOGIN.getValue());
        requestVO.setMobile(phone);
        // With vo null (no slide auth needed), the request carries only the type and the mobile
        // number.
        if (vo != null) {
            requestVO.setSessionId(vo.getSessionId());
            requestVO.setSig(vo.getSig());
            requestVO.setToken(vo.getToken());
        }
        RetrofitManager.createUnicronService().getPhoneCode(requestVO).enqueue(new
                MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        // The code input screen gets the phone and the same LOGIN type that was
                        // used to request the code.
                        AppRouterTool.goToCodeInputLoginActivity(activity, phone, PhoneCodeType.LOGIN.getValue());
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        showMessage(response.getMessage());
                    }

                    // For this request the dialog is dismissed in onFinish rather than in
                    // onSuccess or onFailure.
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 隐藏输入法软盘
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity pauses, for example when another screen
        // opens from one of the listeners.
        hideSoftInputMethod();
    }

}
