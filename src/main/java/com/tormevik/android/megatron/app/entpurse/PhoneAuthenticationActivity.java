/*
 * Verifies the enterprise's principal mobile number by SMS before moving on to the change-phone
 * screen. On creation it fetches open-account info to learn the number. The code button then
 * requests an SMS code for that number, and the next button submits the typed code with the msgId
 * returned by the send. phoneNumber, verificationCode and codeSent carry state between these
 * asynchronous steps: nothing is sent until phoneNumber has loaded, and nothing is submitted until
 * a send has succeeded. The next button's look is recomputed from checkParams(false) after each
 * edit and after each successful send.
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
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountInfo;
import com.tormevik.android.megatron.app.bean.entpurse.PhoneVerificationCode;
import com.tormevik.android.megatron.app.bean.entpurse.PhoneVerifyCodeType;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 手机验证
 */
public class PhoneAuthenticationActivity extends CommonActivity {

    private TextView    titleView;
    private TextView    phoneView;
    private EditText    codeEdit;
    private TimeButton  codeButton;
    private Button      nextButton;

    /**
     * Stays null until loadOpenAccountInfo succeeds with non-null data; while it is empty, taps on
     * the code button do nothing.
     */
    private String              phoneNumber;            //手机号
    /**
     * Set from the latest successful send; its msgId goes with the submit, and an empty msgId is
     * used while it is null.
     */
    private PhoneVerificationCode verificationCode;     //发送验证码返回信息
    /**
     * Becomes true only after a successful send and is never reset, so later sends leave it true.
     */
    private boolean             codeSent;               //是否已发送验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_authentication);

        // The order matters: initViews and bindListener use the fields that findViews assigns.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(this.activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards against a missing view before teardown is passed to the
        // TimeButton.
        if(codeButton != null){
            codeButton.onDestroy();
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        codeButton.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PhoneAuthenticationActivity$1", "onClick", new Object[]{v});
                // When onClickProxy returns true, the tap is dropped before any request is made.
                if( clickProxy.onClickProxy(methodHookParam)){
                    return;
                }

                // An empty number means the account info has not loaded yet; the tap is silently
                // ignored, with no message.
                if(StringUtils.isNotEmpty(phoneNumber)){
                    sendVerifyCode();
                }
            }
        });

        // Besides toggling bold, the watcher calls refreshNextButton on every edit, so the button
        // state follows the typed code.
        codeEdit.addTextChangedListener(new FakeBoldTextWatcher(codeEdit));

        nextButton.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PhoneAuthenticationActivity$2", "onClick", new Object[]{v});
                if( clickProxy.onClickProxy(methodHookParam)){
                    return;
                }

                // Passing true makes the first failing check show its message, and submission is
                // skipped.
                if(checkParams(true)){
                    submitVerifyCode();
                }
            }
        });
    }

    /**
     * 初始化试图控件
     */
    private void initViews() {
        titleView.setText("身份验证");

        // The load is asynchronous; the refresh right after it always shows the disabled style,
        // because codeSent is still false.
        loadOpenAccountInfo();
        refreshNextButton();
    }

    /**
     * 刷新下一步按钮状态
     */
    private void refreshNextButton() {
        // Only the appearance changes here; the button stays clickable, and its listener rechecks
        // with messages shown.
        if(checkParams(false)){
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            nextButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 检查参数
     * @param isShowMsg 如果参数不全，是否弹出提示信息
     */
    private boolean checkParams(boolean isShowMsg) {
        // Checks run in order (sent, non-empty, length), and the first failure sets the message.
        // For example, with codeSent true, "12345" gives the wrong-code message while "123456"
        // passes. Only a minimum length of 6 is enforced.
        String checkMsg = null;
        if(!codeSent){
            checkMsg = "请先获取验证码！";
        }
        if(StringUtils.isEmpty(checkMsg)){
            if(StringUtils.isEmpty(codeEdit.getText())){
                checkMsg = "请输入验证码";
            }
            else if(codeEdit.getText().length() < 6){
                checkMsg = "请输入正确的验证码";
            }
        }

        if(StringUtils.isNotEmpty(checkMsg)){
            if(isShowMsg){
                showMessage(checkMsg);
            }
            return false;
        }

        return true;
    }

    /**
     * 关联试图控件
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        phoneView = findViewById(R.id.tvPhone);
        codeEdit = findViewById(R.id.edtCode);
        codeButton = findViewById(R.id.btnCode);
        nextButton = findViewById(R.id.btnNextStep);
    }

    /**
     * 加载开户信息
     */
    private void loadOpenAccountInfo() {
        RetrofitManager.createTradeService().getOpenAccountInfo(PreferUtils.getEntId()).enqueue(new MegatronCallback<OpenAccountInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<OpenAccountInfo> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<OpenAccountInfo> result) {
                OpenAccountInfo openAccountInfo = result.getData();
                // Null data leaves phoneNumber unset, so the code button stays inert and no
                // message is shown.
                if(openAccountInfo != null){
                    // The raw number is kept for the send and verify requests; drawPhone renders
                    // it into phoneView separately.
                    phoneNumber = openAccountInfo.getPrincipalMobile();
                    PurseUtil.drawPhone(phoneView, openAccountInfo.getPrincipalMobile());
                    phoneView.getPaint().setFakeBoldText(true);
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The dialog is dismissed in this callback's onFinish.
        getLoadDialog().show();
        RetrofitManager.createTradeService().getSmsBankBandCode(phoneNumber, PhoneVerifyCodeType.CHANGE_PHONE.getValue())
                .enqueue(new MegatronCallback<PhoneVerificationCode>(activity) {
                    @Override
                    public void onFailure(TormevikBase<PhoneVerificationCode> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<PhoneVerificationCode> result) {
                        verificationCode = result.getData();
                        // This is set before refreshNextButton so that a code of six or more
                        // characters typed earlier enables the button at once.
                        codeSent = true;
                        showMessage(R.string.please_receive_code);
                        codeButton.startTimer();
                        refreshNextButton();
                    }
                });
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode() {
        getLoadDialog().show();
        // This falls back to an empty string when the send returned no data.
        String msgId = "";
        if(verificationCode != null){
            msgId = verificationCode.getMsgId();
        }

        // The same CHANGE_PHONE type value used when sending is passed here, together with the
        // typed code and msgId.
        RetrofitManager.createTradeService().bankBandCodeVerify(phoneNumber, codeEdit.getText().toString(),
                PhoneVerifyCodeType.CHANGE_PHONE.getValue(), msgId).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> result) {
                // Boolean.TRUE.equals treats null data the same as false, so it reports failure.
                if(Boolean.TRUE.equals(result.getData())){
                    showMessage("验证成功");
                    AppRouterTool.goToChangePhoneActivity(activity);
                    // Finishing after routing removes this screen, so going back from the
                    // change-phone screen does not return here.
                    finish();
                }else{
                    showMessage("验证失败");
                }
            }
        });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 动态控制文本是否要设置粗体
     */
    private class FakeBoldTextWatcher implements TextWatcher {

        private EditText editText;

        FakeBoldTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field is bold only while it has text, and reverts to regular when cleared.
            if (StringUtils.isNotEmpty(s)) {
                editText.getPaint().setFakeBoldText(true);
            } else {
                editText.getPaint().setFakeBoldText(false);
            }
            refreshNextButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
