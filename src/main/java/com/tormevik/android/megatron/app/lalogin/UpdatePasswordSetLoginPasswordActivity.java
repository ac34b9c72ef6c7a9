/*
 * Lets the user set a new login password, with a show or hide toggle, a clear button and a save
 * button whose style tracks whether the input passes validation. onCreate wires things in order:
 * findViews, then initViews, which reads the intent extras, then bindListener. Every text change
 * refreshes the clear button and the save button style. Save checks the input again, showing a
 * toast if it fails, and otherwise posts the password to the server. The updatePasswordType value
 * read from the intent picks where both a successful save and a confirmed exit go.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.PasswordCheckUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.SetPasswordDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 设置账号登录密码
 *
 */
public class UpdatePasswordSetLoginPasswordActivity extends CommonActivity {

    /**
     * Each view field is set by findViews and is null until then, so any method that touches views
     * must run after it.
     */
    private ImageView closeButton;
    private EditText passwordInput;
    private ImageView clearButton;
    private ImageView showPasswordButton;
    private Button saveButton;
    /**
     * Starts false, so the field masks the password until the toggle is tapped.
     */
    private boolean passwordVisible = false;
    /**
     * Comes from the "phone" extra; it is sent as the login name, and for type 2 it is saved and
     * passed to the login screen.
     */
    private String loginName;
    /**
     * 修改密码类型，1：完成后跳转账号与安全界面，2：完成后跳转登录界面
     */
    private int updatePasswordType;

    /**
     * Must run after findViews, because every listener here dereferences a view field.
     */
    private void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // Each listener creates its own proxy lazily on the first click and keeps it, so
                // proxy state is separate per button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePasswordSetLoginPasswordActivity$2",
                        "onClick", new Object[]{view});
                // When onClickProxy returns true, the click is dropped and the handler body does
                // not run.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Close goes through the overridden onBackPressed, so it also asks for
                // confirmation before leaving.
                onBackPressed();
            }
        });
        showPasswordButton.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePasswordSetLoginPasswordActivity$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Flipping the flag before calling updatePasswordVisibility keeps the icon and the
                // masking in step.
                passwordVisible = !passwordVisible;
                updatePasswordVisibility();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePasswordSetLoginPasswordActivity$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Clearing the text fires afterTextChanged, which hides the clear button and
                // restyles the save button.
                passwordInput.setText(null);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including ones made in code such as the clear button's
                // setText(null).
                updateClearButtonVisibility();
                updateSaveButtonState();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePasswordSetLoginPasswordActivity$6",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Validation is repeated with toasts on, because the save button is only restyled
                // and never disabled, so an invalid input can still be clicked.
                if (checkParams(true)){
                    submitNewPassword();
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty password of at least 6 characters that passes
     * isLetterDigit; showToastFlag controls only whether the failure text is shown. For example,
     * "" gives the "enter password" message, and "abc12" has length 5 and fails with the format
     * message.
     */
    private boolean checkParams(boolean showToastFlag) {
        String message = null;
        String password = passwordInput.getText().toString();
        if (StringUtils.isEmpty(password)) {
            message = "请输入密码！";
        } else if (password.length() < 6 || !PasswordCheckUtil.isLetterDigit(password)) {
            message = "密码必须包含数字、字母，且长度需 6-18 位！";
        }

        if (StringUtils.isNotEmpty(message)) {
            if (showToastFlag) {
                showMessage(message);
            }

            return false;
        }

        return true;
    }

    /**
     * Pushes the close button down by the status bar height when immersion is on, so it does not
     * sit under a transparent bar. It adds to the existing margin, so calling it more than once
     * would shift the button further each time.
     */
    private void drawImvCloseMarginTop() {
        if (ImmersionBarUtil.enableImmersionBar()) {
            // The cast assumes the close button's parent in the layout is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
            layoutParams.topMargin += statusBarHeight;
            closeButton.setLayoutParams(layoutParams);
        }
    }

    private void findViews() {
        closeButton = (ImageView) findViewById(R.id.imvClose);
        passwordInput = (EditText) findViewById(R.id.edtPassword);
        clearButton = (ImageView) findViewById(R.id.imvPasswordClear);
        showPasswordButton = (ImageView) findViewById(R.id.imvShowPassword);
        saveButton = (Button) findViewById(R.id.btnSave);
    }

    /**
     * Must run after findViews. It reads the extras first so that later handlers can use loginName
     * and updatePasswordType.
     */
    private void initViews() {
        loginName = getIntent().getStringExtra("phone");
        // A missing extra defaults to 1, the account-and-security path.
        updatePasswordType = getIntent().getIntExtra("updatePasswordType", 1);
        EditTextUtils.setLetterDigitFilterListeners(passwordInput,18);
        drawImvCloseMarginTop();
        // Sets the initial save style, since the TextWatcher is not attached until bindListener
        // and has not fired yet.
        updateSaveButtonState();

        // Posting delays the focus request until the view is attached and laid out.
        passwordInput.post(new Runnable() {
            @Override
            public void run() {
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
            }
        });
    }

    /**
     * Only the background drawable changes; the button stays enabled either way.
     */
    private void updateSaveButtonState(){
        if (checkParams(false)){
            saveButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    private void updateClearButtonVisibility() {
        clearButton.setVisibility(StringUtils.isNotEmpty(passwordInput.getText()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows plain text when passwordVisible is true and masked text otherwise, with the eye icon
     * chosen to match.
     */
    private void updatePasswordVisibility() {
        if (passwordVisible){
            showPasswordButton.setImageResource(R.drawable.icon_login_password_show);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordButton.setImageResource(R.drawable.icon_login_password_unshow);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the caret after the last character once the transformation is swapped; empty text
        // is skipped.
        if (StringUtils.isNotEmpty(passwordInput.getText().toString())){
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    /**
     * Opens the loading dialog, builds the request from the stored person id, the typed password
     * and loginName, and sends it asynchronously.
     */
    private void submitNewPassword(){
        getLoadDialog().show();

        SetPasswordDTO setPasswordDTO =  new SetPasswordDTO();
        setPasswordDTO.setBaseUserId(PreferUtils.getPersonId());
        setPasswordDTO.setPassword(passwordInput.getText().toString());
        setPasswordDTO.setLoginName(loginName);

        // Success or failure is handled in the callbacks below, and onFinish closes the loading
        // dialog opened above.
        RetrofitManager.createUnicronService().setupPassword(setPasswordDTO).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onSuccess(TormevikBase<Void> result) {
                // Only types 1 and 2 act on success; for any other value no message is shown and
                // the page stays open.
                if (updatePasswordType == 1){
                    showMessage("密码修改成功");
                    // 跳转账号与安全界面
                    AppRouterTool.goToAccountSecurityActivity(UpdatePasswordSetLoginPasswordActivity.this.activity);
                }
                else if (updatePasswordType == 2){
                    // For type 2 the account is saved before navigating, so the login screen can
                    // read it.
                    showMessage("密码修改成功，请登录！");
                    // 保存登录账号，登录界面用到
                    PreferUtils.saveLastAccount(loginName);
                    AppRouterTool.goToLoginActivity(UpdatePasswordSetLoginPasswordActivity.this.activity,loginName,true);
                }
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                // On failure the server's message is shown and the user stays on the page to try
                // again.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    /**
     * Replaces the default back behaviour: super is never called, so leaving needs the dialog's
     * OK, and cancelling keeps the page open.
     */
    @Override
    public void onBackPressed() {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("密码暂未设置，确定要退出吗？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Type 1 navigates to account security without calling finish here, while type 2
                // just closes this page; other values do nothing.
                if (updatePasswordType == 1){
                    // 跳转账号与安全界面
                    AppRouterTool.goToAccountSecurityActivity(activity);
                }
                else if (updatePasswordType == 2){
                    finish();
                }
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password_set_login_password);

        // The order matters: views first, then initViews, which needs the views and the extras,
        // then the listeners.
        findViews();
        initViews();
        bindListener();
    }
}
