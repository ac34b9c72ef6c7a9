/*
 * Lets the user enter an amount to withdraw from an account balance, then passes a valid request
 * on to a verification screen. The launching intent supplies the maximum withdrawable balance and
 * the account type. The screen shows the balance hint and asks the trade service for withdrawal
 * info, and the first bank card in the reply fills the card area. Every change to the amount field
 * re-runs checkParams silently to restyle the submit button, and re-runs refreshBalanceHint to
 * switch the hint between the balance and an over-limit warning. Submitting runs the same checks
 * with messages shown and routes on when they pass; a WithdrawEvent delivered to onWithdrawEvent
 * closes the screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawBankCardInfo;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawEvent;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawInfo;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawInfoParams;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 提现申请界面
 */
public class IncomeBalanceWithdrawActivity extends CommonActivity {

    /**
     * The %s is filled with the maximum balance as formatted by
     * DoubleUtil.moneyToFormatDisplayText.
     */
    private static final String balanceFormat = "账户余额 ¥ %s";

    private LinearLayout cardInfoLayout;
    private TextView    titleView;          // 标题
    private EditText      moneyEdit;          // 提现金额编辑框
    private TextView      balanceHintView;    // 余额提示
    private Button        submitButton;       // 提交按钮
    private ImageView clearImage;

    private ImageView bankIconView;           // 银行图标
    private TextView    bankNameView;           // 银行名称
    private TextView    arriveHintView;         // 到帐提示
    private TextView    allWithdrawView;        // 全部提现

    /**
     * Read from the intent extra and 0 when absent; a value of 0 or less makes checkParams report
     * a balance error and makes refreshBalanceHint leave the hint untouched.
     */
    private double maxWithdrawBalance; // 可提现余额
    private WithdrawInfo withdrawInfo; // 提现信息
    /**
     * Set only by showBankCardInfo, so it stays null until the withdrawal info arrives with at
     * least one card; it is handed to the verification screen on submit.
     */
    private WithdrawBankCardInfo bankCardInfo; // 银行卡信息
    /**
     * Only the value "02" selects the bank-card style layout in showBankCardInfo; anything else,
     * including null, gets the plain account layout.
     */
    private String accountType; // 账户类型

    private void bindListener() {
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable sequence) {

            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // An empty field shows small, non-bold text with the clear icon hidden; any text
                // switches to size 40 bold and shows the clear icon.
                if(StringUtils.isEmpty(sequence)){
                    moneyEdit.setTextSize(18);
                    moneyEdit.getPaint().setFakeBoldText(false);
                    clearImage.setVisibility(View.GONE);
                }else{
                    moneyEdit.setTextSize(40);
                    moneyEdit.getPaint().setFakeBoldText(true);
                    clearImage.setVisibility(View.VISIBLE);
                }
                // Both refreshes run on every edit, including edits made by setText from the other
                // listeners, so the button and hint always reflect the current amount.
                refreshSubmitButton();
                refreshBalanceHint();
            }
        });

        allWithdrawView.setOnClickListener(new View.OnClickListener() {
            // Created lazily once per listener; when onClickProxy returns true the click is
            // treated as a repeat and dropped.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/IncomeBalanceWithdrawActivity$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // With no positive balance there is nothing to fill in, so only the error message
                // is shown.
                if(maxWithdrawBalance <= 0){
                    showMessage("余额异常");
                    return;
                }

                // setText already fires the TextWatcher, which performs both refreshes; the
                // explicit calls repeat them.
                moneyEdit.setText(DoubleUtil.moneyToDisplayText(maxWithdrawBalance));
                refreshSubmitButton();
                refreshBalanceHint();
            }
        });

        //清除金额
        clearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/IncomeBalanceWithdrawActivity$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Clearing the text also fires the TextWatcher, which hides the clear icon and
                // resets the hint to the plain balance.
                moneyEdit.setText(null);
                refreshSubmitButton();
                showSoftInputMethod(moneyEdit);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/IncomeBalanceWithdrawActivity$4",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The checks guarantee withdrawInfo is non-null before getMobile is read; the
                // amount is passed exactly as typed.
                if(checkParams(true)){
                    AppRouterTool.goToWithdrawVerifyActivity(activity, 1, withdrawInfo.getMobile(), moneyEdit.getText().toString(), bankCardInfo);
                }
                // The keyboard is hidden whether or not validation passed.
                hideKeyboard(moneyEdit);
            }
        });
    }

    /**
     * Checks run in a fixed order, and each later check runs only while errorMsg is still empty,
     * so only the first failure is kept. The order is: positive balance, loaded withdrawal info,
     * non-empty amount, non-zero amount, amount not above the balance. The method returns true
     * only when all checks pass; refreshSubmitButton calls it with showMsg false to restyle the
     * button without popping messages.
     */
    private boolean checkParams(boolean showMsg){
        String errorMsg = null;

        if(maxWithdrawBalance <= 0){
            errorMsg = "余额异常";
        }

        if(StringUtils.isEmpty(errorMsg)){
            if(withdrawInfo == null)
                errorMsg = "提现卡信息异常异常";
        }

        if(StringUtils.isEmpty(errorMsg)){
            if(StringUtils.isEmpty(moneyEdit.getText())){
                errorMsg = "请输入提现金额";
            }else{
                double withdrawBalance = StringUtils.toDouble(moneyEdit.getText().toString());
                // A typed amount of 0, for example "0.00", is rejected separately from an empty
                // field.
                if(withdrawBalance == 0){
                    errorMsg = "请输入有效的提现金额";
                }else {
                    // Both values come from doubles, so equal inputs compare as equal. With a
                    // balance of 100, an entry of "100" passes, while "100.01" gives compareTo < 0
                    // and fails as over the limit.
                    BigDecimal withdrawBig = new BigDecimal(withdrawBalance);
                    BigDecimal maxWithdrawBig = new BigDecimal(maxWithdrawBalance);
                    if(maxWithdrawBig.compareTo(withdrawBig) < 0){
                        errorMsg = "超出可提现余额";
                    }
                }
            }
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(showMsg)
                showMessage(errorMsg);
            return false;
        }

        return true;
    }

    private void findViews() {
        cardInfoLayout = findViewById(R.id.lltWithdrawCardInfo);
        titleView = findViewById(R.id.tvTitle);
        moneyEdit = findViewById(R.id.edtMoney);
        balanceHintView = findViewById(R.id.tvBalanceHint);
        submitButton = findViewById(R.id.btnOk);
        clearImage = findViewById(R.id.imvClear);

        bankIconView = findViewById(R.id.imvBankIcon);
        bankNameView = findViewById(R.id.tvBankName);
        arriveHintView = findViewById(R.id.tvArriveHint);
        allWithdrawView = findViewById(R.id.tvAllWithdraw);
    }

    /**
     * Uses the view's window token to close the soft keyboard, and does nothing if the system
     * returns no input method manager.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initViews() {
        titleView.setText("提现申请");
        moneyEdit.setFilters(new InputFilter[]{new DecimalFilter()});

        // Both extras must be set by the caller; without them the balance defaults to 0 and the
        // account type to null.
        maxWithdrawBalance = getIntent().getDoubleExtra("maxWithdrawBalance", 0d);
        accountType = getIntent().getStringExtra("accountType");
        // The hint is drawn from the intent balance right away, before the asynchronous info
        // request is sent.
        refreshBalanceHint();
        loadWithdrawInfo();
    }

    /**
     * Only the background and text colour change; the button is never disabled, so the submit
     * listener validates again on click.
     */
    private void refreshSubmitButton(){
        if(checkParams(false)){
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange_p_radius_5dp);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void refreshBalanceHint(){
        // With a non-positive balance the hint keeps whatever the layout set.
        if(maxWithdrawBalance <= 0)
            return;

        if(StringUtils.isEmpty(moneyEdit.getText())){
            balanceHintView.setText(String.format(balanceFormat, DoubleUtil.moneyToFormatDisplayText(maxWithdrawBalance)));
            balanceHintView.setTextColor(getResources().getColor(R.color.font_color_8E8580));
        }else {
            double withdrawBalance = StringUtils.toDouble(moneyEdit.getText().toString());
            BigDecimal withdrawBig = new BigDecimal(withdrawBalance);
            BigDecimal maxWithdrawBig = new BigDecimal(maxWithdrawBalance);
            // Equality counts as within the limit; for example, a balance of 50 with "50" typed
            // gives compareTo 0 and keeps the normal grey hint.
            if(maxWithdrawBig.compareTo(withdrawBig) >= 0){
                balanceHintView.setText(String.format(balanceFormat, DoubleUtil.moneyToFormatDisplayText(maxWithdrawBalance)));
                balanceHintView.setTextColor(getResources().getColor(R.color.font_color_8E8580));
            }else{
                balanceHintView.setText("超出可提现余额");
                balanceHintView.setTextColor(getResources().getColor(R.color.font_color_red));
            }
        }
    }

    /**
     * 显示提现卡信息
     */
    private void showBankCardInfo(){
        // Returns early until the info has loaded and contains at least one card; only the first
        // card in the list is ever shown or used.
        if(withdrawInfo == null)
            return;

        if(withdrawInfo.getBankInfo() == null || withdrawInfo.getBankInfo().size() <= 0)
            return;

        bankCardInfo = withdrawInfo.getBankInfo().get(0);

        // For "02" the bank icon is loaded from its URL, and the name and card number are drawn
        // through PurseUtil; otherwise the icon is hidden, and the number and bank name are shown
        // as plain labelled text.
        if("02".equals(accountType)){
            bankIconView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bankCardInfo.getBankIconURL(), bankIconView, OptionsUtils.getDefaultBankOptions());

            PurseUtil.drawBankName(bankNameView, bankCardInfo.getBankName(), bankCardInfo.getBankCardNo());
            arriveHintView.setText("储蓄卡");
        }else{
            bankIconView.setVisibility(View.GONE);
            bankNameView.setText(String.format("账户：%s", bankCardInfo.getBankCardNo()));
            arriveHintView.setText(String.format("开户行：%s", bankCardInfo.getBankName()));
        }
    }

    /**
     * 加载提现信息
     */
    private void loadWithdrawInfo() {
        // The loading dialog is shown before the request and dismissed in onFinish, which the
        // callback runs after either outcome.
        getLoadDialog().show();

        WithdrawInfoParams params = new WithdrawInfoParams();
        params.setBaseId(PreferUtils.getEntId());
        params.setType(1);

        Call<TormevikBase<WithdrawInfo>> call = RetrofitManager.createTradeService().getWithdrawInfo(params);
        call.enqueue(new MegatronCallback<WithdrawInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<WithdrawInfo> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<WithdrawInfo> result) {
                // If the reply carries no data, withdrawInfo stays null, showBankCardInfo returns
                // early, and checkParams keeps failing.
                withdrawInfo = result.getData();
                showBankCardInfo();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initViews uses them. Listeners are attached last, so the
        // initial hint is drawn without triggering the TextWatcher.
        setContentView(R.layout.activity_income_balance_withdraw);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Runs on the main thread and closes this form, for example once a withdrawal has gone through
     * on a later screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawEvent(WithdrawEvent event) {
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
