/*
 * Shows the bank account currently opened for the enterprise as a bank logo plus a single text
 * line that combines bank name and account number, and links to the screen for changing it. The
 * account is loaded once on creation from the trade service using the stored enterprise id, with a
 * loading dialog covering the request. Unlike the enterprise-business variant, it shows no
 * separate holder name and hands the text layout to PurseUtil.drawBankName. Any
 * BindOrUpdateCardEvent closes the screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.BindOrUpdateCardEvent;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountInfo;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankAccountByIndividualBusinessActivity extends CommonActivity {

    private TextView tvTitle;
    private LinearLayout lltChangeBankAccount;
    private TextView tvBankCardInfo;
    private ImageView imvBankIcon;

    /**
     * Any BindOrUpdateCardEvent, including the one posted after a successful binding, finishes
     * this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindOrUpdateCardEvent(BindOrUpdateCardEvent event) {
        finish();
    }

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
        setContentView(R.layout.activity_bank_account_by_individual_business);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        lltChangeBankAccount.setOnClickListener(new View.OnClickListener() {
            // Per-listener proxy, created on the first click. When onClickProxy returns true, the
            // navigation is skipped.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/BankAccountByIndividualBusinessActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToChangeBankAccountByIndividualBusinessActivity(activity);
            }
        });
    }

    /**
     * The logo loads with OptionsUtils' default bank options. Bank name and account number both go
     * to PurseUtil, which writes them into tvBankCardInfo.
     */
    private void showAccountInfo(OpenAccountInfo data) {
        // 银行图标
        ImageLoader.getInstance().displayImage(data.getBankPhotoUrl(), imvBankIcon, OptionsUtils.getDefaultBankOptions());
        // 卡号和银行名
        PurseUtil.drawBankName(tvBankCardInfo, data.getBankName(), data.getAcctNo());
    }

    private void loadAccountInfo() {
        getLoadDialog().show();
        // Same request as the enterprise-business screen. The dialog shown just before is
        // dismissed in onFinish.
        RetrofitManager.createTradeService().getOpenAccountInfo(PreferUtils.getEntId()).enqueue(new MegatronCallback<OpenAccountInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<OpenAccountInfo> retVo) {
                OpenAccountInfo data = retVo.getData();

                // Null data leaves the logo and text untouched.
                if (data != null) {
                    showAccountInfo(data);
                }
            }

            @Override
            public void onFailure(TormevikBase<OpenAccountInfo> retVo) {
                showMessage(retVo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        lltChangeBankAccount = findViewById(R.id.lltChangeBankAccount);
        tvBankCardInfo = findViewById(R.id.tvBankCardInfo);
        imvBankIcon = findViewById(R.id.imvBankIcon);
    }

    private void initViews() {
        tvTitle.setText("变更银行账户");
        // Title first, then the request. The reply needs imvBankIcon and tvBankCardInfo, which
        // findViews has already set.
        loadAccountInfo();
    }
}
