/*
 * Lets the user replace the enterprise's bound phone number through a chain of requests. Tapping
 * the code button checks the typed number's format, fetches the account info for the stored
 * enterprise id, and requests an SMS code only when the new number differs from the account's
 * principal mobile. A successful send stores the returned code record, sets codeSent and starts
 * the button's countdown. Tapping enter re-runs checkParams, verifies the typed code against that
 * record's message id, and only on a true result submits the change. That success opens the
 * success screen, posts ChangePhoneNumberEvent on EventBus and closes this screen, with one
 * loading dialog held open across each chain.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.ChangePhoneNumberEvent;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountInfo;
import com.tormevik.android.megatron.app.bean.entpurse.PhoneVerificationCode;
import com.tormevik.android.megatron.app.bean.entpurse.PhoneVerifyCodeType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号1
 */
public class ChangePhoneActivity extends CommonActivity {

    private TextView titleView;
    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Code button with a countdown; its timer is started after a successful send, and the
     * activity's destruction is forwarded to it.
     */
    private TimeButton codeButton;
    private Button enterButton;

    /**
     * Code record from the last successful send; its message id goes back with the typed code
     * during verification, and it stays null until a send succeeds.
     */
    private PhoneVerificationCode verificationCode;

    /**
     * Set to true only after a successful send and never reset, so once a code has been requested,
     * later edits to the phone field do not make checkParams ask for a new one.
     */
    private boolean codeSent;

    /**
     * Must run after findViews, because every handler and watcher here reads the view fields that
     * findViews assigns.
     */
    private void bindListener() {
        codeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy receives the handler's identity and its arguments and returns true
                // when this click is to be dropped, in which case nothing else in the handler
                // runs.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangePhoneActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Only the number's format is checked here; codeSent is not consulted, so a code
                // can be requested again for the same or a different number.
                if (StringUtils.isPhone(phoneEdit.getText().toString())) {
                    checkAccountAndSendCode();
                } else {
                    showMessage("请输入正确的手机号码");
                }
            }
        });

        // Both fields get the same watcher type, so every change in either one re-evaluates how
        // the enter button looks.
        phoneEdit.addTextChangedListener(new BoldTextWatcher(phoneEdit));
        codeEdit.addTextChangedListener(new BoldTextWatcher(codeEdit));

        enterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangePhoneActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passing true makes a failed check show the first failing rule to the user rather
                // than silently ignoring the tap.
                if (checkParams(true)) {
                    verifySmsCode();
                }

            }
        });
    }

    /**
     * Only restyles the button and never calls setEnabled, so the enter handler still has to run
     * checkParams(true) itself on each tap.
     */
    private void refreshEnterButton() {
        if (checkParams(false)) {
            enterButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            enterButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            enterButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            enterButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Rules are checked in a fixed order and only the first failure is kept: a valid phone number,
     * then a code already sent, then a non-empty code of at least six characters. For example, a
     * valid number with codeSent true and a code of "1234" fails the length rule and yields the
     * second code message; with showMsg false the same call just returns false.
     */
    private boolean checkParams(boolean showMsg) {
        String msg = null;
        if (StringUtils.isEmpty(phoneEdit.getText().toString())
                || !StringUtils.isPhone(phoneEdit.getText().toString())) {
            msg = "请输入正确的手机号";
        }
        // Each later rule runs only while msg is still empty, which keeps the earliest failure as
        // the one reported.
        if (StringUtils.isEmpty(msg) && !codeSent) {
            msg = "请先获取验证码！";
        }

        if (StringUtils.isEmpty(msg)) {
            if (StringUtils.isEmpty(codeEdit.getText())) {
                msg = "请输入验证码";
            } else if (codeEdit.getText().length() < 6) {
                msg = "请输入正确的验证码";
            }
        }
        if (StringUtils.isNotEmpty(msg)) {
            if (showMsg) {
                showMessage(msg);
            }
            return false;
        } else {
            return true;
        }
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        phoneEdit = (EditText) findViewById(R.id.edtPhone);
        codeEdit = (EditText) findViewById(R.id.edtCode);
        codeButton = (TimeButton) findViewById(R.id.btnCode);
        enterButton = (Button) findViewById(R.id.btnEnter);
    }

    private void initViews() {
        titleView.setText("更换手机号");
        // Runs once at start so the button shows the disabled style before anything is typed.
        refreshEnterButton();
    }

    /**
     * 返回
     */
    public void btnBarBack_Click(View v) {
        this.finish();
    }

    /**
     * 更换手机号2
     */
    private void updatePhoneNumber() {
        // Runs only after verifySmsCode gets a true result, and reads the number from the field
        // again rather than reusing the value that was verified.
        String newPhoneNumber = phoneEdit.getText().toString();
        String entId = PreferUtils.getEntId();
        RetrofitManager.createTradeService().updatePhoneNumber(newPhoneNumber, entId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        // Opens the success screen, tells ChangePhoneNumberEvent subscribers the
                        // number changed, then finishes, so going back from the success screen
                        // skips this form.
                        showMessage("更换成功");
                        AppRouterTool.goToChangePhoneSuccessActivity(ChangePhoneActivity.this.activity);
                        EventBus.getDefault().post(new ChangePhoneNumberEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog that verifySmsCode left open.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 发送短信验证码
     */
    private void requestVerifyCode() {
        // Sends the code to the number currently in the field, tagged with the change-phone
        // purpose value.
        String bankCardPhone = phoneEdit.getText().toString();
        RetrofitManager.createTradeService()
                .getSmsBankBandCode(bankCardPhone, PhoneVerifyCodeType.CHANGE_PHONE.getValue())
                .enqueue(new MegatronCallback<PhoneVerificationCode>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<PhoneVerificationCode> result) {
                        // The stored record supplies the message id for verification, and codeSent
                        // unlocks the second rule in checkParams before the button is restyled.
                        verificationCode = result.getData();
                        codeSent = true;
                        showMessage(R.string.please_receive_code);
                        codeButton.startTimer();
                        refreshEnterButton();
                    }

                    @Override
                    public void onFailure(TormevikBase<PhoneVerificationCode> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog that checkAccountAndSendCode opened.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 先检查账户，再发送验证码
     */
    private void checkAccountAndSendCode() {
        // The loading dialog opened here stays up through requestVerifyCode when the number is
        // new, and is closed here otherwise.
        String entId = PreferUtils.getEntId();
        getLoadDialog().show();

        RetrofitManager.createTradeService()
                .getOpenAccountInfo(entId)
                .enqueue(new MegatronCallback<OpenAccountInfo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<OpenAccountInfo> result) {
                        OpenAccountInfo accountInfo = result.getData();
                        if (accountInfo != null) {
                            // Comparing with the account's principal mobile refuses re-binding the
                            // same number before any SMS is sent.
                            if (!phoneEdit.getText().toString().equals(accountInfo.getPrincipalMobile())) {
                                requestVerifyCode();
                            } else {
                                showMessage("该手机号与当前手机号相同");
                                getLoadDialog().dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<OpenAccountInfo> result) {
                        showMessage(result.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 验证短信验证码
     */
    private void verifySmsCode() {
        String newPhoneNumber = phoneEdit.getText().toString();
        getLoadDialog().show();

        // msgId falls back to an empty string when no code record was stored, so the verify
        // request is still sent.
        String msgId = "";
        if (verificationCode != null) {
            msgId = verificationCode.getMsgId();
        }
        RetrofitManager.createTradeService()
                .bankBandCodeVerify(newPhoneNumber, codeEdit.getText().toString(), PhoneVerifyCodeType.CHANGE_PHONE.getValue(), msgId)
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> result) {
                        // On success the loading dialog is left open for updatePhoneNumber, which
                        // closes it.
                        if (Boolean.TRUE.equals(result.getData())) {
                            updatePhoneNumber();
                        } else {
                            showMessage("验证失败");
                            getLoadDialog().dismiss();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> result) {
                        showMessage(result.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before findViews assigned the button; otherwise the
        // activity's destruction is forwarded to it.
        if (codeButton != null) {
            codeButton.onDestroy();
        }
    }

    /**
     * Switches the field's paint to fake bold whenever the text is non-empty and back to normal
     * when cleared, then refreshes the enter button's style on every change.
     */
    private class BoldTextWatcher implements TextWatcher {

        private EditText editText;

        BoldTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringUtils.isNotEmpty(s)) {
                editText.getPaint().setFakeBoldText(true);
            } else {
                editText.getPaint().setFakeBoldText(false);
            }

            refreshEnterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
