/*
 * Collects an email address for an electronic receipt and asks the server to send the receipt
 * there. The capital number and verify code come in through the launching intent and stay in
 * fields until the send request is built. Every text change runs the silent form of checkParams to
 * restyle the send button. A tap runs the same check with messages and, only when it passes, opens
 * a confirmation dialog whose OK button posts the request. On success the result screen opens with
 * the same email and this activity finishes.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.ElectronicReceiptConfirmDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 电子回单-发送邮箱
 */
public class ElectronicReceiptSendEmailActivity extends CommonActivity {

    private TextView titleView;
    private EditText emailInput;
    private Button sendButton;
    private TextView tipView;

    /**
     * Both are read once from the intent in initViews and sent unchanged in the confirm request;
     * either is null when its extra is missing.
     */
    private String capitalNo;
    private String verifyCode;

    /**
     * findViews must run first, because initViews and bindListener dereference the view fields it
     * assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_receipt_send_email);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Hides the soft keyboard whenever the screen leaves the foreground, for example when the
     * result screen opens over it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard(emailInput);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        emailInput = findViewById(R.id.edtEmail);
        sendButton = findViewById(R.id.btnSend);
        tipView = findViewById(R.id.tvTip);
    }

    private void bindListener(){
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Restyles the button on every keystroke, and draws the typed text bold only while
                // the field holds at least one character.
                updateSubmitButton();
                emailInput.getPaint().setFakeBoldText(StringUtils.isNotEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first tap and then kept by this listener, so the same proxy
            // sees every tap on the send button.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ElectronicReceiptSendEmailActivity$2",
                        "onClick", new Object[]{v});
                // A true result means the proxy treats this tap as a repeat, so nothing else runs
                // for it.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                hideKeyboard(emailInput);
                // The button is only restyled, never disabled, so an invalid address still reaches
                // this point; passing true makes checkParams show the error instead of opening the
                // dialog.
                if(checkParams(true)){
                    showConfirmDialog();
                }
            }
        });
    }

    private void initViews(){
        capitalNo = getIntent().getStringExtra("capitalNo");
        verifyCode = getIntent().getStringExtra("verifyCode");

        titleView.setText("电子回单");
        String entName = PreferUtils.getEntName();
        tipView.setText(String.format("将开具%s账户名下的电子凭证",entName));
        // The field is still empty at this point, so the button starts in the disabled style.
        updateSubmitButton();
    }

    /**
     * Returns false when the field is empty or StringUtils.isEmail rejects it, keeping the first
     * matching message; for example an empty field sets the enter-your-email message and returns
     * false. The message is shown only when isShowMessage is true, which the click path passes and
     * the keystroke restyle does not.
     */
    private boolean checkParams(boolean isShowMessage){
        String inputEmail = emailInput.getText().toString();
        String errorMsg = null;
        if(StringUtils.isEmpty(inputEmail)){
            errorMsg = "请输入你的邮箱账号";
        }else if(!StringUtils.isEmail(inputEmail)){
            errorMsg = "请输正确的邮箱账号";
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(isShowMessage){
                showMessage(errorMsg);
            }
            return false;
        }

        return true;
    }

    /**
     * 更新提交按钮样式
     */
    private void updateSubmitButton() {
        if(checkParams(false)){
            sendButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            sendButton.setTextColor(getResources().getColor(R.color.white));
        }else {
            sendButton.setBackgroundResource(R.drawable.btn_bg_disable);
            sendButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void showConfirmDialog() {
        // Captured once, so the dialog text, the cursor position on cancel and the request all use
        // the address as it was when the dialog opened.
        final String email = emailInput.getText().toString();
        CommonDialog commonDialog = new CommonDialog(activity);
        String content = String.format("电子凭证将发送到\n%s邮箱，请确认邮箱输入是否正确。电子凭证包含交易双方重要隐私信息，请勿随意发送。",email);
        commonDialog.setContentText(content);
        commonDialog.setContentTextCenterInParent();
        commonDialog.setContentTextBold();
        commonDialog.setCancelBtnTextAndListener("返回修改", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                // The refocus is posted to run 50 ms after the cancel callback returns rather than
                // inside it. It puts the cursor after the last character, for example at index 9
                // for a nine-character address, and reopens the keyboard.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        emailInput.setFocusable(true);
                        emailInput.setFocusableInTouchMode(true);
                        emailInput.requestFocus();
                        emailInput.setSelection(email.length());
                        showSoftInputMethod(emailInput);
                    }
                }, 50L);
            }
        });
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                sendReceiptConfirm(email);
            }
        });
        commonDialog.show();
    }

    /**
     * 发送回单确认接口
     * @param email  邮箱
     */
    private void sendReceiptConfirm(final String email) {

        // The enterprise id from preferences goes into baseId, next to the two values captured
        // from the intent.
        String entId = PreferUtils.getEntId();
        ElectronicReceiptConfirmDTO dto = new ElectronicReceiptConfirmDTO();
        dto.setEmail(email);
        dto.setCapitalNo(capitalNo);
        dto.setBaseId(entId);
        dto.setVerifyCode(verifyCode);

        // The loading dialog opened here is closed only in onFinish, not in the success or failure
        // handlers.
        getLoadDialog().show();
        RetrofitManager.createTradeService().electronicReceiptConfirm(dto).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("发送成功");
                // The result screen receives the confirmed address, and finishing removes this
                // form from the back stack.
                AppRouterTool.goToElectronicReceiptResult(activity,email);
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Static, so it works for any view: it closes the keyboard for that view's window token and
     * does nothing when the input method service is unavailable.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Closes the screen without sending anything.
     */
    public void btnBarBack_Click(View v){
        finish();
    }
}
