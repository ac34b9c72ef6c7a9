/*
 * Collects a nickname and password from a user who still has to complete their profile, then
 * submits them with the locally stored mobile number and hands the returned user to the
 * login-result flow. onCreate inflates the layout, caches the views, seeds the form from the
 * launching intent, and only then attaches listeners. Every text change re-runs the same
 * validation used on submit so that the submit button background tracks validity. Back and close
 * both return to the login screen instead of the previous one.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.PasswordCheckUtil;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.FullPersonInfoDTO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.util.LoginResultUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 完善个人信息
 */
public class PerfectInformationActivity extends CommonActivity {

    private ImageView closeButton;                      //关闭按钮
    private EditText nameInput;                         //昵称输入框
    private ImageView nameClearButton;                 //昵称清除按钮
    private EditText passwordInput;                     //密码输入框
    private ImageView passwordClearButton;      //密码清除按钮
    private ImageView showPasswordButton;               //密码显示/隐藏按钮
    private SubmitButton submitButton;                  //提交按钮

    /**
     * False means the masked state in updatePasswordVisibility; each tap on showPasswordButton
     * flips it before that method applies it.
     */
    private boolean passwordVisible = false;            //是否显示密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        findViews();
        // This runs before bindListener, so the setText of the default nickname fires no watcher;
        // that is why initViews refreshes the clear button and submit background itself.
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    private void findViews() {
        closeButton = (ImageView) findViewById(R.id.imvClose);
        nameInput = (EditText) findViewById(R.id.edtName);
        nameClearButton = (ImageView) findViewById(R.id.imvNameClear);
        passwordInput = (EditText) findViewById(R.id.edtPassword);
        passwordClearButton = (ImageView) findViewById(R.id.imvPasswordClear);
        showPasswordButton = (ImageView) findViewById(R.id.imvShowPassword);
        submitButton = (SubmitButton) findViewById(R.id.btnSubmit);
    }

    private void initViews() {
        // The nickname is passed 26 here, which matches the upper bound checkParams enforces on
        // its counted length.
        EditTextUtils.setFilterDigitLetterChineseListeners(nameInput, 26);

        // A missing "name" extra gives null, which leaves the field empty and the name clear
        // button hidden.
        String name = getIntent().getStringExtra("name");
        nameInput.setText(name);//默认昵称

        EditTextUtils.setLetterDigitFilterListeners(passwordInput, 18);
        updateNameClearVisibility();

        // This adds to the margin each time it runs, so it must run only once per view.
        makeImvCloseMarginTopBasedOnImmersionBar();

        updateSubmitButton();
    }

    /**
     * 根据沉浸式状态栏来处理关闭按钮的topMargin，加上状态栏高度
     */
    private void makeImvCloseMarginTopBasedOnImmersionBar() {
        if(ImmersionBarUtil.enableImmersionBar()){
            // This cast requires closeButton to sit directly in a RelativeLayout.
            RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
            int statusHeight = DensityUtils.getStatusBarHeight(activity);
            // The status bar height is added to the margin from the layout, for example 16 plus 24
            // gives 40, so the button clears a transparent status bar.
            pm.topMargin = pm.topMargin + statusHeight;
            closeButton.setLayoutParams(pm);
        }
    }

    private void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This routes through the overridden onBackPressed, so close and the system back
                // key behave the same.
                onBackPressed();
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing through nameClearButton also lands here, which hides the clear button
                // and greys the submit background again.
                updateNameClearVisibility();//更新昵称输入框的清除按钮可见性
                updateSubmitButton();
            }
        });

        nameClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setText(null);
            }
        });

        showPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                updatePasswordVisibility();
            }
        });

        passwordClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText(null);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePasswordClearVisibility();
                updateSubmitButton();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is never disabled, only restyled, so validation is repeated here with
                // a toast for the first failing rule.
                if(!checkParams(true))
                    return;
                submitPerfectInfo();
            }
        });
    }

    /**
     * 处理返回事件
     */
    @Override
    public void onBackPressed() {
        // This opens the login screen and finishes this one, so the user cannot step back into a
        // half-finished profile.
        AppRouterTool.goToLogin(activity);
        finish();
    }

    /**
     * 校验参数
     * @param showToast 是否提示
     * @return true:校验通过
     */
    private boolean checkParams(boolean showToast) {
        // Stays null while every rule passes; the first rule that fails sets it and later rules
        // are skipped.
        String msg = null;

        String name = nameInput.getText().toString();
        if(StringUtils.isEmpty(name)){
            msg = "请设置昵称或密码！";
        }else {
            // The length comes from StringUtils.getCharacterLength, not String.length, and must
            // lie within 4 to 26 inclusive.
            int nameLength = StringUtils.getCharacterLength(name);
            if(nameLength < 4 || nameLength > 26)
                msg = "昵称为中文、字母、数字，且长度 4-26 个字符！";
        }

        // The password is checked only when the nickname passed, so at most one message is
        // reported, nickname first.
        if(StringUtils.isEmpty(msg)){
            String pwd = passwordInput.getText().toString();
            if(StringUtils.isNotEmpty(pwd)){
                // Only the lower bound of 6 is tested here. For example, "abc123" passes, and
                // "abcdef" passes only if PasswordCheckUtil.isLetterDigit accepts it.
                boolean checkResult = pwd.length() >= 6 && PasswordCheckUtil.isLetterDigit(pwd);
                if(!checkResult){
                    msg = "密码必须包含数字、字母，且长度需6-18位！";
                }
            }else {
                msg = "请设置昵称或密码！";
            }
        }

        // With showToast false this is a silent check, which updateSubmitButton uses on every
        // keystroke.
        if(StringUtils.isNotEmpty(msg)){
            if(showToast){
                showMessage(msg);
            }
            return false;
        }

        return true;
    }

    /**
     * 更新提交按钮背景
     */
    private void updateSubmitButton() {
        // This changes only the background drawable; clicks still reach the submit listener either
        // way.
        if(checkParams(false)){
            submitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        }else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    /**
     * 更新昵称输入框的清除按钮可见性
     */
    private void updateNameClearVisibility(){
        Editable userName = nameInput.getText();
        // The Editable is passed directly, so the button shows as soon as any character is
        // present.
        if(StringUtils.isNotEmpty(userName)) {
            nameClearButton.setVisibility(View.VISIBLE);
        } else {
            nameClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * 更新密码输入框的清除按钮可见性
     */
    private void updatePasswordClearVisibility(){
        Editable password = passwordInput.getText();
        if(StringUtils.isNotEmpty(password)) {
            passwordClearButton.setVisibility(View.VISIBLE);
        } else {
            passwordClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * 更新密码可见性
     */
    private void updatePasswordVisibility(){
        if (passwordVisible) {
            showPasswordButton.setImageResource(R.drawable.icon_login_password_show);
            // HideReturnsTransformationMethod shows the plain text, and
            // PasswordTransformationMethod masks it.
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordButton.setImageResource(R.drawable.icon_login_password_unshow);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // a non-empty password.
        if(StringUtils.isNotEmpty(passwordInput.getText().toString())) {
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    /**
     * 提交完善个人信息
     */
    private void submitPerfectInfo() {
        // The dialog is closed only in onFinish of the callback below.
        getLoadDialog().show();

        FullPersonInfoDTO dto = new FullPersonInfoDTO();
        // The mobile number comes from preferences rather than the form, so an earlier step must
        // have stored it.
        dto.setMobilePhoneNumber(PreferUtils.getPersonMobile());
        dto.setNiChen(nameInput.getText().toString());
        dto.setPassword(passwordInput.getText().toString());
        RetrofitManager.createUnicronService()
                .fullPersonInfo(dto)
                .enqueue(new MegatronCallback<UserInfo>(this) {
                    @Override
                    public void onSuccess(TormevikBase<UserInfo> retMsgInfo) {
                        UserInfo userInfo = retMsgInfo.getData();
                        // 沿用本地保存的登录企业
                        userInfo.setLoginEnt(PreferUtils.getUserInfoCheckByPfM().getLoginEnt());
                        // Saving the result and moving to the next screen are both delegated to
                        // LoginResultUtil with the returned user.
                        LoginResultUtil.saveLoginResultAndSkip(PerfectInformationActivity.this.activity, userInfo);
                    }

                    @Override
                    public void onFailure(TormevikBase<UserInfo> retMsgInfo) {
                        // The server's own message is shown, and the form keeps its values so the
                        // user can retry.
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }
}
