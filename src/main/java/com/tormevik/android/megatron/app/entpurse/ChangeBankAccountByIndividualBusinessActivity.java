/*
 * Lets the owner of an individual business change the bank card tied to the business. The page
 * loads the business's verification record to get the cardholder name. The user picks a bank on a
 * separate screen and enters a card number, the phone number registered with the bank, and an SMS
 * code. Each field edit and bank pick reruns checkParams without messages, so the submit button's
 * look tracks whether the form is complete. A click on the button reruns the same checks with
 * messages shown. A code must be requested first, because that success sets codeSent and stores
 * msgId for the bind request; after a successful bind the page posts a BindOrUpdateCardEvent,
 * routes to the result activity and finishes.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.BankListVO;
import com.tormevik.android.megatron.app.bean.entpurse.BindOrUpdateCardDTO;
import com.tormevik.android.megatron.app.bean.entpurse.BindOrUpdateCardEvent;
import com.tormevik.android.megatron.app.bean.entpurse.PhoneVerificationCode;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 个体户变更银行账户页面
 */
public class ChangeBankAccountByIndividualBusinessActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvName;
    private LinearLayout bankNameLayout;
    private TextView tvBankName;
    private TimeButton btnCode;
    private Button btnOk;
    private EditText edtCardNumber;
    private EditText edtPhone;
    private EditText edtCode;

    /**
     * Set only from the bank picker's result, and null until a bank is chosen, which keeps the
     * form invalid.
     */
    private BankListVO selectedBank;
    /**
     * Filled by loadEntVerifyInfo and supplies the cardholder name; while it is null, checkParams
     * stops at the holder error before any other check.
     */
    private EntVerifyInfo entVerifyInfo;
    /**
     * Id returned with the SMS code and sent with the bind request; it stays null if the code
     * response carried no data.
     */
    private String msgId;
    /**
     * Set to true after a successful code request and not reset anywhere, so editing the phone
     * afterwards does not require a new code.
     */
    private boolean codeSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initViews and bindListener, because both dereference the view
        // fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bank_account_by_individual_business);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        tvTitle = findViewById(R.id.tvTitle);
        tvName = findViewById(R.id.tvName);
        bankNameLayout = findViewById(R.id.lltBankName);
        tvBankName = findViewById(R.id.tvBankName);
        btnCode = findViewById(R.id.btnCode);
        btnOk = findViewById(R.id.btnOk);
        edtCardNumber = findViewById(R.id.edtCardNumber);
        edtPhone = findViewById(R.id.edtPhone);
        edtCode = findViewById(R.id.edtCode);
    }

    private void initViews(){
        tvTitle.setText("变更银行账户");
        // Runs before any input so the button starts in its disabled style; checkParams fails here
        // because entVerifyInfo is still null.
        updateSubmitButton();
        loadEntVerifyInfo();
    }

    private void bindListener(){
        bankNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The debounce proxy is keyed by this listener's class name and method; when
                // onClickProxy returns true the click is dropped as a repeat.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangeBankAccountByIndividualBusinessActivity$1",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The picker reports back through this callback. A result that has data but lacks
                // the bankListVO extra sets selectedBank to null and clears any earlier choice,
                // and the button style is refreshed whenever data is present.
                AppRouterTool.goToSelectBank(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            selectedBank = (BankListVO) data.getSerializableExtra("bankListVO");
                            if (selectedBank != null) {
                                tvBankName.setText(selectedBank.getName());
                                tvBankName.getPaint().setFakeBoldText(true);
                            }
                            updateSubmitButton();
                        }
                    }
                });
            }
        });

        btnCode.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangeBankAccountByIndividualBusinessActivity$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Only the phone is validated before a code is requested; the other fields may
                // still be empty.
                String error = getPhoneError();
                if (StringUtils.isEmpty(error)) {
                    sendVerifyCode();
                } else {
                    showMessage(error);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangeBankAccountByIndividualBusinessActivity$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Full validation with messages shown; only a form that passes every check reaches
                // the network call.
                if (checkParams(true)) {
                    submitBindCard();
                }
            }
        });

        // Each field gets its own watcher instance so it bolds its own text.
        edtCardNumber.addTextChangedListener(new InputTextWatcher(edtCardNumber));
        edtPhone.addTextChangedListener(new InputTextWatcher(edtPhone));
        edtCode.addTextChangedListener(new InputTextWatcher(edtCode));
    }

    /**
     * Checks in a fixed order and keeps only the first error: holder, bank, card number, phone,
     * code requested, then code. With showError false it serves only as the enabled test for the
     * button style. Example: a chosen bank, a valid card and a valid phone with no code requested
     * yet give the get-code-first message, even if the code box is already filled.
     */
    private boolean checkParams(boolean showError){
        String error = null;
        if (entVerifyInfo == null || StringUtils.isEmpty(entVerifyInfo.getOwnerName())) {
            error = "持卡人信息异常";
        }
        if (StringUtils.isEmpty(error) && selectedBank == null) {
            error = "请选择开户银行";
        }
        if (StringUtils.isEmpty(error)) {
            Editable cardNumber = edtCardNumber.getText();
            if (StringUtils.isEmpty(cardNumber)) {
                error = "请输入本人银行卡号";
            } else if (!StringUtils.isBankCard(cardNumber)) {
                error = "请输入正确的银行卡号";
            }
        }
        if (StringUtils.isEmpty(error)) {
            error = getPhoneError();
        }
        if (StringUtils.isEmpty(error) && !codeSent) {
            error = "请先获取验证码！";
        }
        if (StringUtils.isEmpty(error)) {
            if (StringUtils.isEmpty(edtCode.getText())) {
                error = "请输入验证码";
            } else if (edtCode.getText().length() < 6) {
                error = "请输入正确的验证码";
            }
        }
        if (StringUtils.isNotEmpty(error)) {
            if (showError) {
                showMessage(error);
            }
            return false;
        }
        return true;
    }

    private class InputTextWatcher implements TextWatcher {

        private EditText editText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Bolds non-empty text and re-evaluates the submit button on every change, including
            // deletions.
            if (StringUtils.isNotEmpty(s)) {
                editText.getPaint().setFakeBoldText(true);
            } else {
                editText.getPaint().setFakeBoldText(false);
            }
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Changes only the background and text colour; the button stays clickable, and its click
     * handler repeats the checks with messages.
     */
    private void updateSubmitButton(){
        boolean enabled = checkParams(false);
        if (enabled) {
            btnOk.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundResource(R.drawable.btn_bg_disable);
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Expects checkParams to have passed, since it reads entVerifyInfo and selectedBank without
     * null checks; msgId may still be null.
     */
    private BindOrUpdateCardDTO buildBindCardDTO(){
        BindOrUpdateCardDTO dto = new BindOrUpdateCardDTO();
        dto.setId(PreferUtils.getEntId());
        dto.setHolder(entVerifyInfo.getOwnerName());
        dto.setType("01");
        dto.setBankName(selectedBank.getName());
        dto.setCardNumber(edtCardNumber.getText().toString());
        dto.setPhone(edtPhone.getText().toString());
        dto.setCode(edtCode.getText().toString());
        dto.setMsgId(msgId);
        return dto;
    }

    /**
     * Returns null when the phone is usable, or else the message to show; both the code button and
     * checkParams use it.
     */
    private String getPhoneError(){
        if (StringUtils.isEmpty(edtPhone.getText())) {
            return "请输入银行预留手机号";
        } else if (!StringUtils.isPhone(edtPhone.getText())) {
            return "请输入正确的预留手机号";
        }
        return null;
    }

    private void sendVerifyCode(){
        // The loading dialog shown here is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createTradeService().getBankBandCode(edtPhone.getText().toString(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<PhoneVerificationCode>(activity) {
                    @Override
                    public void onFailure(TormevikBase<PhoneVerificationCode> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<PhoneVerificationCode> result) {
                        PhoneVerificationCode data = result.getData();
                        if (data != null) {
                            msgId = data.getMsgId();
                        }
                        // The flag is set whether or not data came back, so msgId can remain null
                        // at this point.
                        codeSent = true;
                        showMessage(R.string.please_receive_code);
                        // The countdown on the code button starts only after a successful send.
                        btnCode.startTimer();
                        // Re-evaluates the form, since codeSent may have been the only unmet
                        // condition.
                        updateSubmitButton();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void submitBindCard(){
        getLoadDialog().show();
        RetrofitManager.createTradeService().bindOrUpdateCard(buildBindCardDTO())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        showMessage("绑定成功");
                        // Posted on the default EventBus before navigating, so subscribers learn
                        // of the change.
                        EventBus.getDefault().post(new BindOrUpdateCardEvent());
                        AppRouterTool.goToChangeBankAccountResultActivity(activity);
                        // Finishing removes this form from the back stack, so going back from the
                        // result page does not return to it.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Fetches the business's audit record by the stored enterprise id; the holder name that is
     * shown and submitted comes from here, not from user input.
     */
    private void loadEntVerifyInfo(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEntAudit(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<EntVerifyInfo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<EntVerifyInfo> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<EntVerifyInfo> result) {
                        entVerifyInfo = result.getData();
                        // With null data the holder name stays blank and checkParams keeps failing
                        // on the holder check.
                        if (entVerifyInfo != null) {
                            tvName.setText(entVerifyInfo.getOwnerName());
                        }
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }
}
