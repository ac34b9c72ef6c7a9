/*
 * Collects the SMS code that confirms a withdrawal. initViews reads the phone, amount, bank card
 * and type extras, and bindListener wires the code field and both buttons, then clicks the code
 * button itself so requestSmsCode sends a withdraw application at once and stores the returned
 * withdrawNo. Typing reruns checkParams to restyle the submit button. A valid submit sends
 * withdrawNo with the typed code through submitWithdraw, which on success opens a result screen
 * chosen by type, posts a WithdrawEvent and finishes. withdrawNo is the state that links the two
 * requests.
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
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawApplyDTO;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawBankCardInfo;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawConfirmDTO;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawEvent;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现短信验证码界面
 */
public class WithdrawVerifyActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvPhone;
    private EditText edtCode;
    private TimeButton btnCode;
    private Button btnSubmit;

    /** 申请提现后返回的交易流水号 */
    private String withdrawNo;

    /**
     * 总金额
     */
    private String totalAmount;
    /**
     * Read from the intent in initViews; its card number is sent only with type 2 applications.
     */
    private WithdrawBankCardInfo bankCardInfo;
    /**
     * 提现类型，1-收入账户，2-充值账户提现
     */
    private int withdrawType;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_verify);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        // Non-empty text is drawn in fake bold, and every change re-runs checkParams quietly so
        // the submit button's look follows the current input.
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s)) {
                    edtCode.getPaint().setFakeBoldText(false);
                } else {
                    edtCode.getPaint().setFakeBoldText(true);
                }

                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCode.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept by this listener; when
                // onClickProxy returns true for the packed call, the click is dropped before any
                // request is sent.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/WithdrawVerifyActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                requestSmsCode();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/WithdrawVerifyActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same proxy gating as the code button; after it, checkParams(true) toasts the
                // first failing rule instead of submitting.
                if (checkParams(true)) {
                    submitWithdraw();
                }
            }
        });

        // Triggers the first SMS request as soon as the screen opens. It must come after
        // setOnClickListener above, or the click would do nothing, and it passes through the same
        // proxy check.
        btnCode.performClick();
    }

    /**
     * Returns whether a submit may go ahead, testing rules in order so that only the first
     * failure's message is kept: no withdrawNo yet, then an empty code, then a code shorter than
     * six characters. For example, with withdrawNo set, code "12345" has length 5 < 6 and gives
     * the wrong-code message, while "123456" passes. Messages are shown only when isShowToast is
     * true, so refreshSubmitButton can call it silently.
     */
    private boolean checkParams(boolean isShowToast) {
        String errorStr = null;

        if (StringUtils.isEmpty(withdrawNo)) {
            errorStr = "验证码已失效，60s后重新发送，请耐心等待";
        }

        if (StringUtils.isEmpty(errorStr)) {
            Editable codeEdt = edtCode.getText();
            if (StringUtils.isEmpty(codeEdt)) {
                errorStr = "请输入验证码";
            } else {
                if (codeEdt.length() < 6) {
                    errorStr = "请输入正确的验证码";
                }
            }
        }

        if (StringUtils.isNotEmpty(errorStr)) {
            if (isShowToast) {
                showMessage(errorStr);
            }
            return false;
        }

        return true;
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvPhone = findViewById(R.id.tvPhone);
        edtCode = findViewById(R.id.edtCode);
        btnCode = findViewById(R.id.btnCode);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    private void initViews() {
        tvTitle.setText("提现验证");

        String phone = getIntent().getStringExtra("phone");
        totalAmount = getIntent().getStringExtra("amount");
        bankCardInfo = (WithdrawBankCardInfo) getIntent().getSerializableExtra("withdrawBankCardInfo");
        // Falls back to type 1 when the extra is absent.
        withdrawType = getIntent().getIntExtra("type", 1);

        PurseUtil.drawPhone(tvPhone, phone);

        // Runs before any request returns, so withdrawNo is still empty and the button starts in
        // the disabled style.
        refreshSubmitButton();
    }

    /**
     * Changes only the background and text colour; the button stays clickable, and the real guard
     * is checkParams(true) in its click handler.
     */
    private void refreshSubmitButton() {
        boolean canSubmit = checkParams(false);
        if (canSubmit) {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_orange_p_radius_5dp);
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_disable);
            btnSubmit.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Builds the application from the stored enterprise id, operator id, type and amount; the card
     * number is added only for type 2 with a non-null card. The loading dialog shown here is
     * dismissed in onFinish. On success the data string becomes withdrawNo and the countdown
     * starts; on failure only the server message is shown and withdrawNo keeps its previous value.
     */
    private void requestSmsCode() {
        WithdrawApplyDTO applyDTO = new WithdrawApplyDTO();
        applyDTO.setBaseId(PreferUtils.getEntId());
        applyDTO.setType(withdrawType);
        applyDTO.setTotalAmount(totalAmount);
        if (withdrawType == 2) {
            if (bankCardInfo != null) {
                applyDTO.setCardNo(bankCardInfo.getBankCardNo());
            }
        }
        applyDTO.setOperateId(PreferUtils.getPersonId());
        getLoadDialog().show();
        RetrofitManager.createTradeService().withdrawApply(applyDTO)
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        showMessage(R.string.please_receive_code);
                        btnCode.startTimer();
                        withdrawNo = response.getData();
                    }

                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        showMessage(response.getMessage());
                    }
                });
    }

    private void submitWithdraw() {
        WithdrawConfirmDTO confirmDTO = new WithdrawConfirmDTO();
        confirmDTO.setBaseId(PreferUtils.getEntId());
        confirmDTO.setType(withdrawType);
        confirmDTO.setWithdrawNo(withdrawNo);
        confirmDTO.setSmsCode(edtCode.getText().toString());
        getLoadDialog().show();
        RetrofitManager.createTradeService().withdrawConfirm(confirmDTO)
                        .enqueue(new MegatronCallback<String>(activity) {
                            @Override
                            public void onFinish() {
                                getLoadDialog().dismiss();
                            }

                            @Override
                            public void onSuccess(TormevikBase<String> response) {
                                // The data string goes to the result screen for the matching type,
                                // WithdrawEvent is posted on the default EventBus for any
                                // subscribers, and finish runs only after the result screen has
                                // been started.
                                showMessage("提交成功");

                                if (withdrawType == 2) {
                                    AppRouterTool.goToRechargeWithdrawResultActivity(activity, response.getData());
                                } else {
                                    AppRouterTool.goToIncomeWithdrawResultActivity(activity, response.getData());
                                }

                                EventBus.getDefault().post(new WithdrawEvent());

                                finish();
                            }

                            @Override
                            public void onFailure(TormevikBase<String> response) {
                                // The screen stays open with the entered code, so a retry reuses
                                // the same withdrawNo.
                                showMessage(response.getMessage());
                            }
                        });
    }

    public void btnBarBack_Click(View view) {
        hideSoftInputMethod();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before findViews has assigned the button.
        if (btnCode != null) {
            btnCode.onDestroy();
        }
    }
}
