/*
 * Collects bank card details for an account-opening flow: account number, bank, opening region,
 * branch, reserved phone, SMS code and protocol consent. onCreateView inflates the layout, looks
 * up the views, reads the arguments and then binds listeners. Every edit or checkbox change
 * re-runs checkParams silently to restyle the next button, while pressing next runs it with
 * messages and then notifies jumpListener. Bank, region and branch come back from picker screens
 * through AppRouterTool callbacks, and a successful code request stores smsMsgId. buildAuditParams
 * later copies all of this state into a caller-supplied OpenAccountAuditDTO.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.BankListVO;
import com.tormevik.android.megatron.app.bean.entpurse.BindCardDTO;
import com.tormevik.android.megatron.app.bean.entpurse.BranchBankListVO;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountAuditDTO;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountParams;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.entpurse.widget.VerifyJumpListener;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 银行卡验证页面
 */
public class BankAccountVerifyFragment extends CommonFragment {

    /**
     * Root of the inflated layout. The findViewById below searches only inside it, so it must be
     * assigned before findViews runs, which onCreateView does.
     */
    private View rootView;
    private EditText bankAccountInput;
    private TextView bankNameText;
    private LinearLayout bankNameLayout;
    private TextView bankCityText;
    private LinearLayout bankCityLayout;
    private TextView branchBankNameText;
    private LinearLayout branchBankNameLayout;
    private EditText phoneInput;
    private CheckBox protocolCheckBox;
    private TextView protocolText;
    private Button nextStepButton;
    private EditText codeInput;
    private TimeButton codeButton;


    private LinearLayout openAccountHintLayout;
    private TextView leftHintText;
    private ImageView leftHintImage;
    private TextView leftHintContentText;
    private ImageView hintArrowImage;
    private TextView rightHintText;
    private TextView rightHintContentText;
    private LinearLayout hintTitleLayout;


    /**
     * Read from the "params" argument in initView. If the arguments are missing it stays null, and
     * both merchant flags keep their false defaults.
     */
    private OpenAccountParams openAccountParams;
    /**
     * The three picked objects feed buildAuditParams, while checkParams inspects only the text
     * shown beside them.
     */
    private City selectedCity;
    private BankListVO selectedBank;
    private BranchBankListVO selectedBranchBank;

    /**
     * Message id returned by a successful code request. It is null until then, and it is passed on
     * as the audit's msgId.
     */
    private String smsMsgId;

    //商户类型为"02"时不需要开户地区和支行
    private boolean isSpecialMerchant = false;
    /**
     * True only when the params report isOwnerPerson equal to 1. It picks the step number shown in
     * the hint header when verifyType is not 2.
     */
    private boolean isOwnerPerson = false;


    /**
     * When no listener is set, a valid next click only validates and goes no further.
     */
    private VerifyJumpListener jumpListener;

    /**
     * Read from the "verifyType" argument. The value 2 shows the open-account hint block and
     * numbers this step "2"; any other value hides that block.
     */
    private int verifyType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: findViews needs rootView, initView needs the views, and bindListener
        // attaches the watchers after the initial state is drawn.
        rootView = inflater.inflate(R.layout.fragment_verify_bank_account, container, false);
        findViews();
        initView();
        bindListener();
        return rootView;
    }

    private void findViews() {
        bankAccountInput = findViewById(R.id.edtBankAccount);
        bankNameText = findViewById(R.id.tvBankName);
        bankNameLayout = findViewById(R.id.lltBankName);
        bankCityText = findViewById(R.id.tvBankCity);
        bankCityLayout = findViewById(R.id.lltBankCity);
        branchBankNameText = findViewById(R.id.tvBranchBankName);
        branchBankNameLayout = findViewById(R.id.lltBranchBankName);
        phoneInput = findViewById(R.id.edtPhone);
        protocolCheckBox = findViewById(R.id.cbProtocol);
        protocolText = findViewById(R.id.tvProtocol);
        nextStepButton = findViewById(R.id.btnNextStep);
        codeInput = findViewById(R.id.edtCode);
        codeButton = findViewById(R.id.btnCode);

        openAccountHintLayout = findViewById(R.id.lltOpenAccountHint);
        leftHintText = findViewById(R.id.tvLeftHint);
        leftHintImage = findViewById(R.id.imvLeftHint);
        leftHintContentText = findViewById(R.id.tvLeftHintContent);
        hintArrowImage = findViewById(R.id.imvHintArrow);
        rightHintText = findViewById(R.id.tvRightHint);
        rightHintContentText = findViewById(R.id.tvRightHintContent);
        hintTitleLayout = findViewById(R.id.lltHintTitle);
    }


    private void initView() {
        // Without arguments, verifyType stays 0 and both flags stay false. The region and branch
        // rows then show, and the header reads step "4".
        if (getArguments() != null) {
            openAccountParams = (OpenAccountParams) getArguments().getSerializable("params");
            verifyType = getArguments().getInt("verifyType");
            // Example: merchant type "02" hides the region and branch rows, and checkParams and
            // buildAuditParams then skip them.
            isSpecialMerchant = openAccountParams != null && "02".equals(openAccountParams.getMerchantType());
            isOwnerPerson = openAccountParams != null && openAccountParams.getIsOwnerPerson() == 1;
        }

        if (isSpecialMerchant) {
            bankCityLayout.setVisibility(View.GONE);
            branchBankNameLayout.setVisibility(View.GONE);
        } else {
            bankCityLayout.setVisibility(View.VISIBLE);
            branchBankNameLayout.setVisibility(View.VISIBLE);
        }

        initHintViews();

        PurseUtil.drawProtocolTextView(activity, protocolText, protocolCheckBox);
        // All fields start empty and fail checkParams, so the button starts in the disabled style.
        refreshNextButton();
    }


    private void bindListener() {
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy is created once per listener on first click. The string and arguments
                // identify this onClick to it, and a true result drops the click so goToNextStep
                // does not run.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/BankAccountVerifyFragment$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                goToNextStep();
            }
        });

        // One shared watcher covers all six fields. The bank, region and branch text views are
        // included so that setText from picker callbacks also restyles the button.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        bankAccountInput.addTextChangedListener(textWatcher);
        bankNameText.addTextChangedListener(textWatcher);
        bankCityText.addTextChangedListener(textWatcher);
        branchBankNameText.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        bankNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Same proxy gate as the next button, identifying this listener instead.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/BankAccountVerifyFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                //进入选择银行页面
                AppRouterTool.goToSelectBank(fragment, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The branch is cleared because it was chosen under the previous bank.
                        // Clearing its text fires the watcher, so the button turns disabled again
                        // until a branch is picked, unless the merchant is type "02".
                        selectedBank = (BankListVO) intent.getSerializableExtra("bankListVO");
                        bankNameText.setText(selectedBank.getName());
                        selectedBranchBank = null;
                        branchBankNameText.setText(null);
                    }
                });
            }
        });
        bankCityLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/BankAccountVerifyFragment$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The current region code is passed to the picker, or null on the first pick.
                String code = selectedCity != null ? selectedCity.getCode() : null;
                //进入选择开户地区页面
                AppRouterTool.goToSelectCityActivity(fragment, 2,
                        code, new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent intent) {
                                Bundle bundle = intent.getBundleExtra("bundle");
                                selectedCity = (City) bundle.getSerializable("city");
                                // Commas in the detail name become hyphens, so "A,B" shows as
                                // "A-B".
                                String cityName = StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-");
                                bankCityText.setText(cityName);
                            }
                        });
            }
        });

        branchBankNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/BankAccountVerifyFragment$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Without a selected bank, the branch picker receives an empty bank code.
                String bankCode = selectedBank == null ? "" : selectedBank.getCode();

                AppRouterTool.goToSelectBranchBankList(fragment, bankCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        selectedBranchBank = (BranchBankListVO) intent.getSerializableExtra("branchBankListVO");
                        branchBankNameText.setText(selectedBranchBank.getBankBranchName());
                    }
                });
            }
        });

        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking or unticking the protocol restyles the button just as a text edit does.
                refreshNextButton();
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/BankAccountVerifyFragment$7",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The request is sent only for a phone that passes StringUtils.isPhone. Otherwise
                // a message is shown and nothing is sent, and the other fields are not checked
                // first.
                if (StringUtils.isPhone(phoneInput.getText().toString())) {
                    requestVerifyCode(phoneInput.getText().toString());
                } else {
                    showMessage("请输入正确的付款及提现时验证手机号");
                }
            }
        });
    }

    /**
     * The checks run in a fixed order and keep only the first failure, because each later check
     * runs only while errorStr is still empty. With showMessage false it just reports the result
     * for restyling. Example: a valid account number and a chosen bank with an empty region
     * (merchant type not "02") give "请选择开户地区", and the phone is never examined.
     */
    private boolean checkParams(boolean showMessage) {
        String errorStr = "";

        if (StringUtils.isEmpty(bankAccountInput.getText().toString())) {
            errorStr = "请输入银行账号";
        } else if (!StringUtils.isBankCard(bankAccountInput.getText().toString())) {
            errorStr = "请输入正确的银行账号";
        }

        if (StringUtils.isEmpty(errorStr) && StringUtils.isEmpty(bankNameText.getText().toString())) {
            errorStr = "请选择银行";
        }
        // For merchant type "02" these rows are hidden, so an empty region or branch does not
        // block.
        if (!isSpecialMerchant) {//特约商户非必填
            if (StringUtils.isEmpty(errorStr) && StringUtils.isEmpty(bankCityText.getText().toString())) {
                errorStr = "请选择开户地区";
            }
            if (StringUtils.isEmpty(errorStr) && StringUtils.isEmpty(branchBankNameText.getText().toString())) {
                errorStr = "请选择支行";
            }
        }

        if (StringUtils.isEmpty(errorStr)) {
            if (StringUtils.isEmpty(phoneInput.getText().toString())) {
                errorStr = "请输入银行卡预留手机号";
            } else if (!StringUtils.isPhone(phoneInput.getText().toString())) {
                errorStr = "输入的手机号不正确";
            }
        }

        if (StringUtils.isEmpty(errorStr)) {
            if (StringUtils.isEmpty(codeInput.getText())) {
                errorStr = "请输入验证码";
            } else if (codeInput.getText().length() < 6) {
                errorStr = "请输入正确的验证码";
            }
        }

        if (StringUtils.isEmpty(errorStr) && !protocolCheckBox.isChecked()) {
            errorStr = "请同意协议";
        }

        if (showMessage && StringUtils.isNotEmpty(errorStr)) {
            showMessage(errorStr);
        }

        return StringUtils.isEmpty(errorStr);
    }

    /**
     * Lookup scoped to rootView. It works only after onCreateView has inflated the layout.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 进入下一步
     */
    private void goToNextStep() {
        // Shows the first validation error as a message. The listener is told only when every
        // check passes.
        if (checkParams(true)) {
            if (jumpListener != null) {
                jumpListener.onNextStepBtn();
            }
        }
    }

    /**
     * 根据输入内容切换下一步按钮的样式
     */
    private void refreshNextButton() {
        // This changes only the style, never the enabled state, so a click while grey still
        // reaches goToNextStep, which validates again. A pass gives the primary background with
        // white text; a failure gives the disabled background with grey text.
        if (checkParams(false)) {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            nextStepButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            nextStepButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void initHintViews() {
        // The header shows the labels "开户信息" and "银行账号信息", hides the left number in favour of its
        // image, and uses the blue arrow and colours.
        leftHintContentText.setText("开户信息");
        rightHintContentText.setText("银行账号信息");

        leftHintText.setVisibility(View.GONE);
        leftHintImage.setVisibility(View.VISIBLE);

        hintArrowImage.setImageResource(R.drawable.icon_verify_arrow_blue);
        rightHintText.setBackgroundResource(R.drawable.bg_verify_hint_rectangle_3b83ef);
        leftHintContentText.setTextColor(getResources().getColor(R.color.font_color_7EB7FC));
        rightHintContentText.setTextColor(getResources().getColor(R.color.font_color_3B83EF));

        // Example: verifyType 2 shows the hint block and numbers the step "2". Otherwise the block
        // is hidden and the step reads "3" for an owner person or "4" for everyone else.
        if (verifyType == 2) {
            openAccountHintLayout.setVisibility(View.VISIBLE);
            rightHintText.setText("2");
        } else {
            openAccountHintLayout.setVisibility(View.GONE);
            if (isOwnerPerson) {
                rightHintText.setText("3");
            } else {
                rightHintText.setText("4");
            }
        }
    }

    /**
     * 设置跳转页面接口监听器
     */
    public void setJumpListener(VerifyJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    /**
     * The keys "params" and "verifyType" must match those initView reads. Fragment arguments are
     * kept by the framework when the fragment is recreated.
     */
    public static BankAccountVerifyFragment newInstance(OpenAccountParams openAccountParams, int verifyType) {
        BankAccountVerifyFragment fragment = new BankAccountVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", openAccountParams);
        bundle.putInt("verifyType", verifyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String phone) {
        // The loading dialog shown here is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createTradeService().bindPhoneNumber(
                phone, PreferUtils.getEntId(), openAccountParams.getMerchantType()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<String> response) {
                // The id is saved before the countdown starts. A later successful request
                // overwrites it, so the audit carries the id of the most recent code sent.
                smsMsgId = response.getData();

                codeButton.startTimer();
                showMessage(R.string.please_receive_code);
            }
        });
    }

    /**
     * 构建审核参数
     *
     * @param openAccountAuditDTO 组装的对象
     */
    public void buildAuditParams(OpenAccountAuditDTO openAccountAuditDTO) {
        // A null DTO leaves everything untouched. The card number is always copied, and the bank
        // name only when a bank was picked. Branch name, contact line (the branch's inter-bank
        // number), province (the region's parent code) and city code are copied only for merchants
        // not of type "02", and only when picked. The phone, code and smsMsgId follow; smsMsgId is
        // null if no code request succeeded.
        if (openAccountAuditDTO != null) {
            BindCardDTO bindCardDTO = new BindCardDTO();
            bindCardDTO.setCardNumber(bankAccountInput.getText().toString());
            if (selectedBank != null) {
                bindCardDTO.setBankName(selectedBank.getName());
            }
            if (!isSpecialMerchant) {//特约商户非必填
                if (selectedBranchBank != null) {
                    bindCardDTO.setBranchName(selectedBranchBank.getBankBranchName());
                    bindCardDTO.setContactLine(selectedBranchBank.getInterBankNo());
                }
                if (selectedCity != null) {
                    bindCardDTO.setBankProvinceCode(selectedCity.getParentCode());
                    bindCardDTO.setBankCityCode(selectedCity.getCode());
                }
            }
            openAccountAuditDTO.setBindCardDTO(bindCardDTO);

            openAccountAuditDTO.setMerchantPhone(phoneInput.getText().toString());
            openAccountAuditDTO.setCode(codeInput.getText().toString());
            openAccountAuditDTO.setMsgId(smsMsgId);
        }
    }
}
