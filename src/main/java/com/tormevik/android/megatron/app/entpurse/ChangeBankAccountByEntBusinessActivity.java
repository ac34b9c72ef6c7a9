/*
 * Lets the user change the enterprise's bank account by typing a card number and picking a bank,
 * an account-opening city and a branch. Each picker returns its choice through an activity-result
 * callback into selectedBank, selectedCity or selectedBranchBank. Every input change reruns
 * checkParams silently to restyle the submit button, and a tap on the button reruns it with
 * messages. Submission is a chain of two requests: bindCard posts the built DTO, and only after it
 * succeeds does applyForMoney send a second request, after which the screen closes.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.BankListVO;
import com.tormevik.android.megatron.app.bean.entpurse.BindOrUpdateCardDTO;
import com.tormevik.android.megatron.app.bean.entpurse.BindOrUpdateCardEvent;
import com.tormevik.android.megatron.app.bean.entpurse.BranchBankListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 变更银行账户
 */
public class ChangeBankAccountByEntBusinessActivity extends CommonActivity{

    private TextView titleText;
    private TextView accountNameText;
    private LinearLayout bankCardNumberLayout;
    private EditText bankCardNumberEdit;
    private LinearLayout bankNameLayout;
    private TextView bankNameText;
    private LinearLayout openAccountCityLayout;
    private TextView openAccountCityText;
    private LinearLayout branchBankNameLayout;
    private TextView branchBankNameText;
    private Button okButton;

    /**
     * Picker results. Each stays null until its picker returns a value. checkParams reads them,
     * and buildBindCardDTO dereferences all three without null checks.
     */
    private BankListVO selectedBank;
    private City selectedCity;
    private BranchBankListVO selectedBranchBank;

    private void bindListener(){
        bankNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangeBankAccountByEntBusinessActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true the tap is dropped, so a second bank picker is not
                // opened.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToSelectBank(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if(data != null){
                            // The previous bank is kept to compare codes. The branch is cleared on
                            // the first pick, when the result holds no bank, or when the bank code
                            // changes. Picking a bank with the same code again keeps the chosen
                            // branch.
                            BankListVO previousBank = selectedBank;
                            selectedBank = (BankListVO)data.getSerializableExtra("bankListVO");
                            if(selectedBank != null){
                                // If the extra is missing, the old bank name stays on screen
                                // although selectedBank is now null, and the button turns grey.
                                bankNameText.setText(selectedBank.getName());
                            }
                            if(previousBank == null || selectedBank == null
                                    || !TextUtils.equals(previousBank.getCode(), selectedBank.getCode())){
                                selectedBranchBank = null;
                                branchBankNameText.setText("");
                            }
                            refreshSubmitButton();
                        }
                    }
                });
            }
        });

        bankCardNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke revalidates the whole form, so the button style follows the typed
                // number at once.
                refreshSubmitButton();
                bankCardNumberEdit.getPaint().setFakeBoldText(StringUtils.isNotEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        branchBankNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangeBankAccountByEntBusinessActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The branch picker is given the chosen bank's code. With no bank chosen it is
                // given an empty string rather than null.
                AppRouterTool.goToSelectBranchBankList(activity, selectedBank==null?"":selectedBank.getCode(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if(data != null){
                            // A missing extra sets the field to null but leaves the old branch
                            // label visible.
                            selectedBranchBank = (BranchBankListVO)data.getSerializableExtra("branchBankListVO");
                            if(selectedBranchBank != null){
                                branchBankNameText.setText(selectedBranchBank.getBankBranchName());
                            }
                        }

                        // Runs even when data is null, so the button style is resynced after any
                        // return from the picker.
                        refreshSubmitButton();
                    }
                });
            }
        });

        openAccountCityLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangeBankAccountByEntBusinessActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Hands the current city code to the picker, or null when no city has been chosen
                // yet.
                String selectCode = (selectedCity!=null)?selectedCity.getCode():null;
                AppRouterTool.goToSelectCityActivity(activity, 2, selectCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if(data != null){
                            Bundle b1 = data.getBundleExtra("bundle");
                            if (b1 != null) {
                                selectedCity = (City) b1.getSerializable("city");
                                if(selectedCity != null){
                                    // Commas in the detail name become dashes for display, e.g.
                                    // "X,Y" is shown as "X-Y".
                                    String selectedCityStr = StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-");
                                    openAccountCityText.setText(selectedCityStr);
                                }
                            }
                        }

                        refreshSubmitButton();
                    }
                });
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangeBankAccountByEntBusinessActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Validation runs again here, this time with messages, because refreshSubmitButton
                // only restyles the button and never disables it. A tap on the grey button
                // therefore still reaches this check.
                if (checkParams(true)) {
                    bindCard();
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order: card number (empty, then format via
     * StringUtils.isBankCard), then bank, city and branch. Only the first failure is kept, so an
     * empty number with no bank chosen yields just the enter-account-number message. Returns true
     * only when all four pass. refreshSubmitButton passes false, so background revalidation shows
     * nothing.
     */
    private boolean checkParams(boolean showMessage) {
        String errorMessage = null;
        if (StringUtils.isEmpty(bankCardNumberEdit.getText().toString())) {
            errorMessage = "请输入银行账号";
        }else if(!StringUtils.isBankCard(bankCardNumberEdit.getText().toString())){
            errorMessage = "请输入正确的银行账号";
        }

        if (StringUtils.isEmpty(errorMessage)) {
            if (selectedBank == null) {
                errorMessage = "请选择所属银行";
            }
        }

        if (StringUtils.isEmpty(errorMessage)) {
            if (selectedCity == null) {
                errorMessage = "请选择开户地区";
            }
        }

        if (StringUtils.isEmpty(errorMessage)) {
            if (selectedBranchBank == null) {
                errorMessage = "请选择支行名称";
            }
        }

        if (StringUtils.isNotEmpty(errorMessage)) {
            if(showMessage) {
                showMessage(errorMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * Must run before initViews and bindListener, which dereference these fields.
     */
    private void findViews(){
        titleText = findViewById(R.id.tvTitle);
        accountNameText = findViewById(R.id.tvAccountName);
        bankCardNumberLayout = findViewById(R.id.lltBankCardNumber);
        bankCardNumberEdit = findViewById(R.id.edtBankCardNumber);
        bankNameLayout = findViewById(R.id.lltBankName);
        bankNameText = findViewById(R.id.tvBankName);
        openAccountCityLayout = findViewById(R.id.lltOpenAccountCity);
        openAccountCityText = findViewById(R.id.tvOpenAccountCity);
        branchBankNameLayout = findViewById(R.id.lltBranchBankName);
        branchBankNameText = findViewById(R.id.tvBranchBankName);
        okButton = findViewById(R.id.btnOk);
    }

    private void initViews(){
        titleText.setText("变更银行账户");

        // The holder name comes from stored preferences, not from user input, so it is
        // display-only here.
        accountNameText.setText(String.format("户名：%s", PreferUtils.getEntName()));

        // With the card field still empty, checkParams fails, so the button starts in the grey
        // style.
        refreshSubmitButton();
    }

    /**
     * Only changes the look: a silent checkParams picks either the primary background with white
     * text or the disabled background with grey text. The button's enabled state is never touched.
     */
    private void refreshSubmitButton(){
        if(checkParams(false)){
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Call only after checkParams(true) has passed, because it dereferences all three selections.
     * The province code is the city's parent code and the city code is the city's own. The
     * branch's interbank number fills the contact line.
     */
    private BindOrUpdateCardDTO buildBindCardDTO(){
        BindOrUpdateCardDTO dto = new BindOrUpdateCardDTO();
        dto.setId(PreferUtils.getEntId());
        dto.setType("01");
        dto.setBankName(selectedBank.getName());
        dto.setCardNumber(bankCardNumberEdit.getText().toString());
        dto.setBankProvinceCode(selectedCity.getParentCode());
        dto.setBankCityCode(selectedCity.getCode());
        dto.setBranchName(selectedBranchBank.getBankBranchName());
        dto.setContactLine(selectedBranchBank.getInterBankNo());

        return dto;
    }

    /**
     * 绑定银行卡
     */
    private void bindCard(){
        // The loading dialog stays up across both requests. Here it is dismissed only on failure;
        // otherwise applyForMoney's onFinish dismisses it.
        getLoadDialog().show();
        RetrofitManager.createTradeService().bindOrUpdateCard(buildBindCardDTO()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("绑定成功");
                // Posted before the follow-up request, so subscribers learn of the new card even
                // if that request fails.
                EventBus.getDefault().post(new BindOrUpdateCardEvent());
                applyForMoney();
            }
        });
    }

    private void applyForMoney() {
        // The second request, sent with the stored enterprise id, runs only after binding has
        // succeeded.
        RetrofitManager.createTradeService().makeMoneyApply(PreferUtils.getEntId()).enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog left open since bindCard, then closes this screen so the
                // user does not come back to the form.
                getLoadDialog().dismiss();
                finish();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                AppRouterTool.goToPaymentVerifyActivity(activity);
            }
        });
    }

    /**
     * Public with a single View parameter, the signature Android's android:onClick attribute
     * requires. It just closes the screen.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the views are looked up, then initial state is applied, and
        // only then are listeners attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_account_by_ent_individual);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Applies white status and navigation bars for this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
