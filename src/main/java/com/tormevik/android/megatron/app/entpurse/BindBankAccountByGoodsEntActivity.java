/*
 * Collects a corporate bank account to bind: a typed card number, plus a bank, a city and a
 * branch, each picked on a separate screen through AppRouterTool and returned through
 * ActivityResultCallback. The three picks live in the selected fields and, together with the text
 * field, drive checkParams. checkParams restyles the submit button after every change and blocks
 * submission with a message. Submitting sends a BindOrUpdateCardDTO to the trade service and, on
 * success, posts BindOrUpdateCardEvent so listening account screens close. It then calls
 * makeMoneyApply, and on that call's success opens payment verification. The screen finishes once
 * the second request ends, whatever its outcome.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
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
 * 货源版的账号绑定-绑银行卡
 */
public class BindBankAccountByGoodsEntActivity extends CommonActivity {

    private TextView tvTitle;
    private EditText edtCardNumber;
    private LinearLayout lltBankName;
    private TextView tvBankName;
    private LinearLayout lltCity;
    private TextView tvCity;
    private LinearLayout lltBranchBank;
    private TextView tvBranchBankName;
    private Button btnOk;

    /**
     * Null until the user picks a bank. Its code decides whether the chosen branch still applies.
     */
    private BankListVO         selectedBank;   // 所选银行
    /**
     * Null until picked. Its code is handed back as the default when the city picker reopens, and
     * its parent code is sent as the province.
     */
    private City               selectedCity;   // 所选城市
    /**
     * Cleared whenever the chosen bank code changes, so a branch picked under an earlier bank does
     * not survive a bank change.
     */
    private BranchBankListVO   selectedBranch; // 所选支行

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_account_by_goods_ent);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        // 所属开户行
        lltBankName.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BindBankAccountByGoodsEntActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToSelectBank(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Codes are compared with TextUtils.equals, which accepts nulls. Going
                        // from bank code A to B, or from A to no bank, clears the branch and its
                        // label; picking A again keeps the branch.
                        String previousBankCode = selectedBank == null ? null : selectedBank.getCode();
                        // If the result carries no bankListVO, the selection becomes null and
                        // validation fails until a bank is picked.
                        selectedBank = (BankListVO) data.getSerializableExtra("bankListVO");
                        String newBankCode = selectedBank == null ? null : selectedBank.getCode();

                        if (!TextUtils.equals(previousBankCode, newBankCode)) {
                            selectedBranch = null;
                            tvBranchBankName.setText(null);
                            tvBranchBankName.getPaint().setFakeBoldText(false);
                        }

                        if (selectedBank != null) {
                            tvBankName.setText(selectedBank.getName());
                            tvBankName.getPaint().setFakeBoldText(true);
                        }

                        // Re-evaluated after every pick so the button style follows the form.
                        updateSubmitButton();
                    }
                });
            }
        });

        // 开户地区
        lltCity.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BindBankAccountByGoodsEntActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // A previously chosen city's code is handed to the picker as its default; it is
                // null on the first visit.
                String defaultCode = null;

                if (selectedCity != null) {
                    defaultCode = selectedCity.getCode();
                }

                AppRouterTool.goToSelectCityActivity(activity, 2, defaultCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The city arrives inside a nested Bundle under the key bundle, not as a
                        // direct extra.
                        selectedCity = (City) data.getExtras().getBundle("bundle").getSerializable("city");

                        if (selectedCity != null) {
                            String cityName = selectedCity.getDetailsName();

                            if (cityName != null) {
                                // Commas in the detail name become hyphens for display only, so
                                // A,B,C shows as A-B-C while the stored City keeps the original.
                                cityName = cityName.replace(",", "-");
                            }

                            tvCity.setText(cityName);
                            tvCity.getPaint().setFakeBoldText(true);
                        }

                        updateSubmitButton();
                    }
                });
            }
        });

        // 支行名称
        lltBranchBank.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BindBankAccountByGoodsEntActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With no bank chosen, the branch picker still opens, with a null bank code.
                String bankCode = null;

                if (selectedBank != null) {
                    bankCode = selectedBank.getCode();
                }

                AppRouterTool.goToSelectBranchBankList(activity, bankCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        selectedBranch = (BranchBankListVO) data.getSerializableExtra("branchBankListVO");

                        if (selectedBranch != null) {
                            tvBranchBankName.setText(selectedBranch.getBankBranchName());
                            tvBranchBankName.getPaint().setFakeBoldText(true);
                        }

                        updateSubmitButton();
                    }
                });
            }
        });

        // 提交按钮
        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BindBankAccountByGoodsEntActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The button is never disabled, only restyled. A tap on an incomplete form
                // therefore reaches here, and checkParams(true) shows the first missing item.
                if (checkParams(true)) {
                    bindCard();
                }
            }
        });

        // Every edit of the card number reruns validation through the watcher.
        edtCardNumber.addTextChangedListener(new CardNumberWatcher(edtCardNumber));
    }

    /**
     * 验证输入内容
     * @param isCheckAllParams 验证不通过时是否提示错误信息
     * @return true - 验证通过；false - 验证不通过
     */
    private boolean checkParams(boolean isCheckAllParams){
        // Checks run in a fixed order and only the first failure is kept. For example, an empty
        // card number with no bank chosen reports only the card number.
        String errorMsg = null;
        Editable cardNumberEdittable = edtCardNumber.getText();

        if(StringUtils.isEmpty(cardNumberEdittable)){
            errorMsg = "请输入对公银行账号";
        }else if(!StringUtils.isBankCard(cardNumberEdittable)){
            errorMsg = "请输入正确的银行账号";
        }

        if(StringUtils.isEmpty(errorMsg) && selectedBank == null){
            errorMsg = "请选择所属开户行";
        }

        if(StringUtils.isEmpty(errorMsg) && selectedCity == null){
            errorMsg = "请选择开户地区";
        }

        if(StringUtils.isEmpty(errorMsg) && selectedBranch == null){
            errorMsg = "请选择支行名称";
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            // With false, only the result matters. updateSubmitButton uses this to restyle without
            // showing messages.
            if(isCheckAllParams) {
                showMessage(errorMsg);
            }

            return false;
        }

        return true;
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        edtCardNumber = findViewById(R.id.edtCardNumber);
        lltBankName = findViewById(R.id.lltBankName);
        tvBankName = findViewById(R.id.tvBankName);
        lltCity = findViewById(R.id.lltCity);
        tvCity = findViewById(R.id.tvCity);
        lltBranchBank = findViewById(R.id.lltBranchBank);
        tvBranchBankName = findViewById(R.id.tvBranchBankName);
        btnOk = findViewById(R.id.btnOk);
    }

    private void initViews() {
        tvTitle.setText("绑定银行账号");
        // Run once at start so the button style matches the initial form before any input or pick.
        updateSubmitButton();
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButton(){
        boolean checkedResult = checkParams(false);

        // Only the look changes; the button stays clickable in both states.
        if (checkedResult) {
            btnOk.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundResource(R.drawable.btn_bg_disable);
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 构建要绑定的卡信息
     */
    private BindOrUpdateCardDTO buildBindCardDTO(){
        // Called only after checkParams(true) passes, which guarantees bank, city and branch are
        // non-null. Calling it earlier would throw on the first null selection.
        BindOrUpdateCardDTO bindOrUpdateCardDTO = new BindOrUpdateCardDTO();
        bindOrUpdateCardDTO.setId(PreferUtils.getEntId());
        bindOrUpdateCardDTO.setType("01");
        bindOrUpdateCardDTO.setBankName(selectedBank.getName());
        // The card number is sent exactly as typed.
        bindOrUpdateCardDTO.setCardNumber(edtCardNumber.getText().toString());
        // The province code comes from the city's parent code, and the branch's inter-bank number
        // fills the contact line.
        bindOrUpdateCardDTO.setBankProvinceCode(selectedCity.getParentCode());
        bindOrUpdateCardDTO.setBankCityCode(selectedCity.getCode());
        bindOrUpdateCardDTO.setBranchName(selectedBranch.getBankBranchName());
        bindOrUpdateCardDTO.setContactLine(selectedBranch.getInterBankNo());

        return bindOrUpdateCardDTO;
    }

    /**
     * 绑定银行账户
     */
    private void bindCard(){
        // On success the loading dialog stays up across both requests. It is dismissed here in
        // onFailure, or later in applyMakeMoney's onFinish.
        getLoadDialog().show();
        RetrofitManager.createTradeService().bindOrUpdateCard(buildBindCardDTO()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retVo) {
                showMessage("绑定成功");
                // Posted before the follow-up request, so subscribed account screens close right
                // away.
                EventBus.getDefault().post(new BindOrUpdateCardEvent());
                // Chained after binding and keyed by the same stored enterprise id.
                applyMakeMoney();
            }

            @Override
            public void onFailure(TormevikBase<Void> retVo) {
                showMessage(retVo.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 申请赚钱
     */
    private void applyMakeMoney(){
        RetrofitManager.createTradeService().makeMoneyApply(PreferUtils.getEntId()).enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onSuccess(TormevikBase<JsonElement> retVo) {
                // Opens payment verification from this activity, which then finishes in onFinish.
                AppRouterTool.goToPaymentVerifyActivity(BindBankAccountByGoodsEntActivity.this.activity);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> retVo) {
                showMessage(retVo.getMessage());
            }

            @Override
            public void onFinish() {
                // 无论申请结果如何都结束页面
                finish();
                // finish() only schedules the close, so this dismiss still runs within the same
                // callback.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 储蓄卡卡号编辑框的监听类
     */
    private class CardNumberWatcher implements TextWatcher{

        /**
         * The watched field, kept so its paint can be reached for bold styling.
         */
        private EditText edtValue;

        CardNumberWatcher(EditText editText){
            this.edtValue = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every change, deletions included, so the button style tracks the current
            // text.
            updateSubmitButton();
            TextPaint textPaint = edtValue.getPaint();
            // Bold only while the field has text; clearing it returns the text to normal weight.
            textPaint.setFakeBoldText(StringUtils.isNotEmpty(charSequence));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
