/*
 * Shows the enterprise wallet's withdrawable, recharge and income balances, and opens the matching
 * withdrawal screen for each. On create it requests the account-opening info and the balance from
 * the trade service, both keyed by the stored enterprise id. A successful balance response fills
 * the three amounts and enables or greys out the two withdraw rows. Both row clicks need both
 * responses to have arrived with data. A WithdrawEvent only sets a flag, and the next onResume
 * reloads the balance once.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.AccountBalanceVO;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountInfo;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的提现
 */
public class MyWithdrawActivity extends CommonActivity {
    private TextView title;
    private TextView withdrawBalanceView;
    private RecyclerView recyclerView;
    private LinearLayout incomeBalanceLayout;
    private TextView incomeBalance;
    private LinearLayout rechargeBalanceLayout;
    private TextView rechargeBalance;
    private TextView rechargeBalanceText;
    private TextView incomeBalanceText;

    /**
     * Null until a successful balance response arrives; a later success with null data sets it
     * back to null, so clicks show the error while the views keep their old numbers.
     */
    private AccountBalanceVO accountBalance; // 账户余额信息
    /**
     * Replaced only by non-null data, so an earlier value survives a later empty response.
     */
    private OpenAccountInfo openAccountInfo; // 开户信息
    /**
     * Set by WithdrawEvent and cleared by onResume once the reload is enqueued.
     */
    private boolean needsRefresh; // 需要刷新余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withdraw);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Deferring the reload to onResume means several events received while another screen is
        // on top collapse into a single balance request when this screen returns.
        if(needsRefresh){
            loadAccountBalance();
            // Cleared right after enqueueing, not on success, so a failed reload is not retried on
            // the next resume.
            needsRefresh = false;
        }
    }

    /**
     * Delivered on the main thread, so this write and the read in onResume happen on the same
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawEvent(WithdrawEvent event){
        needsRefresh = true;
    }

    private void findViews(){
        title = findViewById(R.id.tvTitle);
        withdrawBalanceView = findViewById(R.id.tvWithdrawBalance);
        incomeBalanceLayout = findViewById(R.id.lltIncomeBalance);
        incomeBalance = findViewById(R.id.tvIncomeBalance);
        rechargeBalanceLayout = findViewById(R.id.lltRechargeBalance);
        rechargeBalance = findViewById(R.id.tvRechargeBalance);
        rechargeBalanceText = findViewById(R.id.tvRechargeBalanceText);
        incomeBalanceText = findViewById(R.id.tvIncomeBalanceText);
    }

    private void initViews() {
        title.setText("我的提现");

        // The two requests are independent and may finish in either order, and only the balance
        // request shows the load dialog.
        loadOpenAccountInfo();
        loadAccountBalance();
    }

    private void bindListener() {
        rechargeBalanceLayout.setOnClickListener(new View.OnClickListener() {
            // One proxy per listener, created lazily on the first click, so each row has its own
            // click state.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/MyWithdrawActivity$3",
                        "onClick", new Object[]{v});
                // A true result swallows this click entirely.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The recharge withdrawal screen receives the trade deposit amount parsed to a
                // double, plus the user type from the opening info.
                if(accountBalance != null && openAccountInfo != null){
                    AppRouterTool.goToRechargeBalanceWithdrawActivity(activity,
                            StringUtils.toDouble(accountBalance.getTradeDepositAmt()), openAccountInfo.getUserType());
                }else {
                    showMessage("钱包余额异常");
                }

            }
        });

        incomeBalanceLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/MyWithdrawActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same guard as the recharge row, but it passes balanceAmt, the income amount.
                if(accountBalance != null && openAccountInfo != null){
                    AppRouterTool.goToIncomeBalanceWithdrawActivity(activity,
                            StringUtils.toDouble(accountBalance.getBalanceAmt()), openAccountInfo.getUserType());
                }else{
                    showMessage("钱包余额异常");
                }
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Precondition: accountBalance is non-null; the only caller checks it first.
     */
    private void updateBalanceViews(){
        //可提现金额
        double withdrawBalance = StringUtils.toDouble(accountBalance.getPayAmt());
        withdrawBalanceView.setText(DoubleUtil.moneyToFormatDisplayText(withdrawBalance));

        //充值余额
        double rechargeAmount = StringUtils.toDouble(accountBalance.getTradeDepositAmt());
        // A zero or negative amount disables the row, so its click listener does not fire. For
        // example "0.00" parses to 0 and the row is disabled with grey text, while "12.5" enables
        // it with blue text. The amount is displayed in both cases.
        if(rechargeAmount > 0){
            rechargeBalanceLayout.setEnabled(true);
            rechargeBalanceText.setTextColor(getResources().getColor(R.color.font_color_3E91F5));
            rechargeBalance.setText(DoubleUtil.moneyToFormatDisplayText(rechargeAmount));
        }else {
            rechargeBalanceLayout.setEnabled(false);
            rechargeBalanceText.setTextColor(getResources().getColor(R.color.font_color_CECAC9));
            rechargeBalance.setText(DoubleUtil.moneyToFormatDisplayText(rechargeAmount));
        }

        //收益
        double incomeAmount = StringUtils.toDouble(accountBalance.getBalanceAmt());
        // Same enable rule and colours as the recharge row, applied to the income amount.
        if(incomeAmount > 0){
            incomeBalanceLayout.setEnabled(true);
            incomeBalanceText.setTextColor(getResources().getColor(R.color.font_color_3E91F5));
            incomeBalance.setText(DoubleUtil.moneyToFormatDisplayText(incomeAmount));
        }else {
            incomeBalanceLayout.setEnabled(false);
            incomeBalanceText.setTextColor(getResources().getColor(R.color.font_color_CECAC9));
            incomeBalance.setText(DoubleUtil.moneyToFormatDisplayText(incomeAmount));
        }

    }

    private void loadAccountBalance() {
        // Shown before the request is enqueued; only onFinish dismisses it, on both success and
        // failure paths.
        getLoadDialog().show();

        // Read on every call, so a reload uses the current stored enterprise id.
        String entId = PreferUtils.getEntId();
        RetrofitManager.createTradeService().getAccountBalance(entId).enqueue(new MegatronCallback<AccountBalanceVO>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<AccountBalanceVO> response) {
                // Assigned before the null check, so an empty payload clears the cached balance
                // but leaves the views unchanged.
                accountBalance = response.getData();
                if(accountBalance != null){
                    updateBalanceViews();
                }
            }

            @Override
            public void onFailure(TormevikBase<AccountBalanceVO> response) {
                // The server message is shown, and the views keep whatever was displayed before.
                showMessage(response.getMessage());
            }
        });
    }

    private void loadOpenAccountInfo(){
        String entId = PreferUtils.getEntId();
        RetrofitManager.createTradeService().getOpenAccountInfo(entId).enqueue(new MegatronCallback<OpenAccountInfo>(activity){

            @Override
            public void onSuccess(TormevikBase<OpenAccountInfo> response) {
                // Guarded so that an empty payload does not wipe opening info loaded earlier.
                if(response.getData() != null){
                    openAccountInfo = response.getData();
                }
            }

            @Override
            public void onFailure(TormevikBase<OpenAccountInfo> response) {
                // If this request fails, openAccountInfo stays null and both withdraw rows only
                // show the balance error message.
                showMessage(response.getMessage());
            }
        });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
