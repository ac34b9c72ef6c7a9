/*
 * Binds a bank card for the current enterprise: the user picks a bank, types a card number and the
 * phone number held by the bank, requests an SMS code, then submits the whole form. onCreate finds
 * the views, starts an async load of the enterprise verification info, and wires the click and
 * text listeners. State is shared through fields: verifyInfo, selectedBank, verificationCode and
 * codeSent are filled by network callbacks or by the bank picker, and checkParams reads all of
 * them. Every edit, bank pick or successful SMS request calls refreshOkButton, which only restyles
 * the OK button; the OK click runs the same checks again, showing messages, before it submits. On
 * a successful bind an event is posted on the default EventBus and the screen closes.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tormevik.android.megatron.app.bean.entpurse.PhoneVerifyCodeType;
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
 * 绑定银行账号
 */
public class BindBankAccountByGoodsIndividualActivity extends CommonActivity {

    private TextView titleView;                     // 标题
    private TextView supportBankView;               // 支持银行
    private TextView ownerNameView;                 // 户名
    private LinearLayout bankNameLayout;            // 开户银行名称（布局）
    private TextView bankNameView;                  // 开户银行名称
    private EditText cardNumberEdit;                // 本人银行卡号
    private EditText phoneEdit;                     // 预留手机号
    private ImageView questionImage;                // 提示问号
    private EditText codeEdit;                      // 验证码
    private TimeButton codeButton;                  // 获取验证码按钮
    private Button okButton;                        // 确定按钮

    /**
     * Stays null until loadEntVerifyInfo succeeds with data; checkParams treats null, or an empty
     * owner name, as a failure, so nothing can be submitted before that load.
     */
    private EntVerifyInfo verifyInfo;               // 当前企业的认证信息
    /**
     * Set only by the bank picker's result callback, and overwritten with null if a result arrives
     * without the "bankListVO" extra.
     */
    private BankListVO selectedBank;                // 当前选中的银行

    /**
     * Response of the last successful SMS request; its msgId is copied into the bind request. It
     * may be null even when codeSent is true.
     */
    private PhoneVerificationCode verificationCode; // 当前的手机验证码信息

    /**
     * 验证码是否已发送
     */
    private boolean codeSent;

    /**
     * findViews must run first, because initViews and bindListener dereference the view fields it
     * assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_account_by_goods_individual);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(this.activity);
    }

    /**
     * Each anonymous listener creates its own ClickMethodProxy lazily on the first click, so each
     * view is debounced on its own.
     */
    private void bindListener() {
        // 点击事件经 ClickMethodProxy 防抖，重复点击时直接返回
        supportBankView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BindBankAccountByGoodsIndividualActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToSupportBankList(activity);
            }
        });

        questionImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BindBankAccountByGoodsIndividualActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                showMessage("请输入您在银行开户或办理业务时留存的手机号");
            }
        });

        bankNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BindBankAccountByGoodsIndividualActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The picker hands the choice back through this callback. A bank is shown in bold
                // once chosen, and the button style is refreshed even when no bank came back, so
                // it matches the cleared selection.
                ActivityResultCallback resultCallback = new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            // If data lacks the extra, any earlier selection is replaced with
                            // null.
                            selectedBank = (BankListVO) data.getSerializableExtra("bankListVO");
                            if (selectedBank != null) {
                                bankNameView.setText(selectedBank.getName());
                                bankNameView.getPaint().setFakeBoldText(true);
                            }
                            refreshOkButton();
                        }
                    }
                };

                AppRouterTool.goToSelectBank(activity, resultCallback);
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BindBankAccountByGoodsIndividualActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // Only the phone is checked before an SMS is requested; the bank, the card and the
                // owner info are not needed at this point.
                String msg = validatePhone();
                if (StringUtils.isEmpty(msg)) {
                    requestSmsCode();
                } else {
                    showMessage(msg);
                }

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BindBankAccountByGoodsIndividualActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // refreshOkButton only changes the button's look, so clicks always get here;
                // checkParams(true) then shows the first failure and blocks the submit.
                if (checkParams(true)) {
                    submitBindCard();
                }
            }
        });

        // 在编辑框中输入文字后，文字加粗
        cardNumberEdit.addTextChangedListener(new FakeBoldTextWatcher(cardNumberEdit));
        phoneEdit.addTextChangedListener(new FakeBoldTextWatcher(phoneEdit));
        codeEdit.addTextChangedListener(new FakeBoldTextWatcher(codeEdit));
    }

    /**
     * 校验必填参数
     *
     * @param isShow 是否在页面显示校验失败原因
     */
    private boolean checkParams(boolean isShow) {

        // The checks form a chain: each one runs only while msg is still empty, so only the first
        // failure is reported, in this order: owner info, bank, card number, phone, code sent,
        // code. Example: with a bank chosen but card and phone both empty, the message is
        // "请输入本人银行卡号" and the phone check never runs.
        String msg = null;

        if (verifyInfo == null || StringUtils.isEmpty(verifyInfo.getOwnerName())) {
            msg = "持卡人信息异常";
        }

        if (StringUtils.isEmpty(msg) && selectedBank == null) {
            msg = "请选择开户银行";
        }

        if (StringUtils.isEmpty(msg)) {
            Editable cardNumber = cardNumberEdit.getText();
            if (StringUtils.isEmpty(cardNumber)) {
                msg = "请输入本人银行卡号";
            } else if (!StringUtils.isBankCard(cardNumber)) {
                msg = "请输入正确的银行卡号";
            }
        }

        if (StringUtils.isEmpty(msg)) {
            msg = validatePhone();
        }

        if (StringUtils.isEmpty(msg)) {
            // codeSent becomes true only in requestSmsCode's onSuccess, so a code typed without a
            // successful request is rejected.
            if (codeSent == false) {
                msg = "请先获取验证码！";
            }
        }

        if (StringUtils.isEmpty(msg)) {
            if (StringUtils.isEmpty(codeEdit.getText())) {
                msg = "请输入验证码";
            } else if (codeEdit.getText().length() < 6) {
                msg = "请输入正确的验证码";
            }
        }

        // 1、如果有校验失败的原因
        if (StringUtils.isNotEmpty(msg)) {
            // 1.1、在页面显示校验失败原因
            if (isShow) {
                showMessage(msg);
            }
            return false;
        }

        return true;
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        supportBankView = (TextView) findViewById(R.id.tvSupportBank);
        ownerNameView = (TextView) findViewById(R.id.tvName);
        bankNameLayout = (LinearLayout) findViewById(R.id.lltBankName);
        bankNameView = (TextView) findViewById(R.id.tvBankName);
        questionImage = (ImageView) findViewById(R.id.imvQuestion);
        codeButton = (TimeButton) findViewById(R.id.btnCode);
        okButton = (Button) findViewById(R.id.btnOk);
        cardNumberEdit = (EditText) findViewById(R.id.edtCardNumber);
        phoneEdit = (EditText) findViewById(R.id.edtPhone);
        codeEdit = (EditText) findViewById(R.id.edtCode);
    }

    private void initViews() {

        titleView.setText("绑定银行账号");
        // This runs before verifyInfo has loaded, so checkParams(false) fails and the button
        // starts in the disabled style.
        refreshOkButton();

        // Asynchronous: the owner name appears when the response arrives.
        loadEntVerifyInfo();
    }

    /**
     * 刷新确定按钮的状态
     */
    private void refreshOkButton() {

        // 校验成功，按钮为可用样式
        if (checkParams(false)) {
            // Style only; the click listener stays active whatever the style.
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            // 校验失败，按钮为不可用样式
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 构建绑卡参数
     */
    private BindOrUpdateCardDTO buildBindCardDTO() {
        // Reads verifyInfo and selectedBank without null checks; it is only called from
        // submitBindCard, which runs only after checkParams(true) has confirmed both are set.
        BindOrUpdateCardDTO dto = new BindOrUpdateCardDTO();
        dto.setId(PreferUtils.getEntId());                      // 企业 id
        dto.setHolder(verifyInfo.getOwnerName());               // 开户人姓名
        dto.setType("01");                                      // 持卡人类型
        dto.setBankName(selectedBank.getName());                // 银行名称
        dto.setCardNumber(cardNumberEdit.getText().toString()); // 银行卡号
        dto.setPhone(phoneEdit.getText().toString());           // 手机号
        dto.setCode(codeEdit.getText().toString());             // 验证码
        // msgId is left unset if the SMS response had no data.
        if (verificationCode != null) {
            dto.setMsgId(verificationCode.getMsgId());          // 验证码消息 id
        }
        return dto;
    }

    /**
     * 校验手机号是否有效，若无效，返回错误提示
     */
    private String validatePhone() {
        // Returns null when the phone is acceptable; callers test the result with
        // StringUtils.isEmpty, so null means valid.
        String msg = null;
        if (StringUtils.isEmpty(phoneEdit.getText())) {
            msg = "请输入银行预留手机号";
        } else if (!StringUtils.isPhone(phoneEdit.getText())) {
            msg = "请输入正确的预留手机号";
        }
        return msg;
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {

        // The dialog is shown before the request and dismissed in onFinish, not in the success or
        // failure branches.
        getLoadDialog().show();

        RetrofitManager.createTradeService()
                .getSmsBankBandCode(phoneEdit.getText().toString(), PhoneVerifyCodeType.BIND_CARD.getValue())
                .enqueue(new MegatronCallback<PhoneVerificationCode>(activity) {
            @Override
            public void onFailure(TormevikBase<PhoneVerificationCode> model) {
                showMessage(model.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<PhoneVerificationCode> model) {
                // Stores whatever data came back, null included; codeSent is set regardless.
                verificationCode = model.getData();
                codeSent = true;
                showMessage("验证码已发送到你的手机，请注意查收!");
                // The countdown starts only after the server accepts the request; a failed request
                // leaves the button as it was.
                codeButton.startTimer();
                // codeSent has just changed, and it is one of the inputs to checkParams.
                refreshOkButton();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });

    }

    /**
     * 绑定银行卡
     */
    private void submitBindCard() {

        getLoadDialog().show();

        // Built before the request is enqueued, so later edits to the fields don't change what is
        // sent.
        BindOrUpdateCardDTO cardDTO = buildBindCardDTO();
        RetrofitManager.createTradeService().bindOrUpdateCard(cardDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> model) {
                showMessage(model.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> model) {
                showMessage("绑定成功");
                BindOrUpdateCardEvent event = new BindOrUpdateCardEvent();
                // Posting on the default bus lets any registered subscriber react to the new card;
                // finish() then closes this screen.
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载企业实名认证信息
     */
    private void loadEntVerifyInfo() {

        getLoadDialog().show();
        String entId = PreferUtils.getEntId();

        RetrofitManager.createUnicronService()
                .getEntAudit(entId)
                .enqueue(new MegatronCallback<EntVerifyInfo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntVerifyInfo> model) {
                        // The button style is not refreshed here; the loaded info is picked up at
                        // the next refreshOkButton call, from a text edit, a bank pick or a
                        // successful SMS request.
                        verifyInfo = model.getData();
                        if (verifyInfo != null) {
                            ownerNameView.setText(verifyInfo.getOwnerName());
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<EntVerifyInfo> model) {
                        showMessage(model.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * It has the public void method(View) shape that an android:onClick layout attribute needs;
     * the Java code here never calls it.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 在编辑框中输入文字后，文字加粗
     */
    private class FakeBoldTextWatcher implements TextWatcher {

        /**
         * The field the watcher was attached to; bindListener creates one watcher per edit field.
         */
        private EditText editText;

        FakeBoldTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke, so the button style follows the form as it is typed; bold
            // is then switched on for non-empty text and off when the field is cleared.
            refreshOkButton();
            editText.getPaint().setFakeBoldText(StringUtils.isNotEmpty(s));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
