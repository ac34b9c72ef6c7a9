/*
 * Shows an enterprise wallet screen: it loads the account balance, the bank account-opening info
 * and the wallet's menu and button permissions, then shows or hides entries and sends taps to
 * other screens. initViews starts three loads at once: the balance and open-account info over
 * Retrofit callbacks, and the permissions on a background AsyncTask. refreshButtonVisibility does
 * nothing until both authorityLoaded and openAccountLoaded are true. EventBus handlers either
 * reload the open-account info at once or set a flag that onResume acts on. Withdraw and recharge
 * taps pass a permission check and then checkCardStateAllowed, which may open a bind-card or
 * payment-verification dialog instead.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.AccountBalanceVO;
import com.tormevik.android.megatron.app.bean.entpurse.BindOrUpdateCardEvent;
import com.tormevik.android.megatron.app.bean.entpurse.ChangePhoneNumberEvent;
import com.tormevik.android.megatron.app.bean.entpurse.EntPurseMenusAndButtonsAuthority;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountInfo;
import com.tormevik.android.megatron.app.bean.entpurse.PaymentVerifyEvent;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业钱包
 *
 */
public class EntPurseActivity extends CommonActivity {

    /**
     * Compared with getErrCode() when the payment-verification apply request fails. A match shows
     * the wait-and-retry dialog, and any other code shows the server message.
     */
    private static final String ERR_CODE_RETRY_LATER = "003";// 重新请求错误码

    private TextView titleText;
    private Button rightButton;
    private ImageView showBalanceImage;
    private TextView balanceText;
    private TextView freezeBalanceText;
    private ImageView freezeQuestionImage;
    private LinearLayout withdrawLayout;
    private LinearLayout rechargeLayout;
    private LinearLayout capitalFlowLayout;
    private LinearLayout rechargeRecordLayout;
    private LinearLayout withdrawRecordLayout;
    private LinearLayout updateBankLayout;
    private LinearLayout updatePhoneLayout;
    private LinearLayout commonProblemLayout;
    private TextView bankNameText;
    private TextView phoneText;
    private LinearLayout withdrawRechargeLayout;
    private Space withdrawRechargeSpace;

    /**
     * Stays null until a balance response carries data. toggleBalanceVisibility and
     * onWithdrawClick refuse to act while it is null.
     */
    private AccountBalanceVO accountBalance;// 账户余额
    /**
     * Built on a background thread by AuthorityLoadTask. The main thread reads it only after
     * onPostExecute sets authorityLoaded.
     */
    private EntPurseMenusAndButtonsAuthority menuAuthority;// 菜单和按钮信息
    /**
     * Replaced only when a response carries data, so a failed reload keeps the previous value.
     */
    private OpenAccountInfo openAccountInfo;// 银行账户信息
    /**
     * Set by an event handler and consumed in onResume, so an event that arrives while another
     * screen is on top causes one reload when this screen returns.
     */
    private boolean needReloadBalance;// 是否需要重新刷新余额
    private boolean needReloadOpenAccount;// 是否需要重新刷新开户信息
    /**
     * Both flags gate refreshButtonVisibility and are never reset. openAccountLoaded is set in
     * onFinish, so it also becomes true after a failed request.
     */
    private boolean authorityLoaded;
    private boolean openAccountLoaded;

    /**
     * Closes the screen with no checks or saved state.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_purse);

        // findViews must run first, because initViews writes to the view fields and starts loads
        // whose callbacks also update them.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each flag is cleared right after its load starts, not when the load finishes, so a
        // second resume before the response arrives starts no duplicate request.
        if (needReloadBalance) {
            loadAccountBalance();
            needReloadBalance = false;
        }
        if (needReloadOpenAccount) {
            loadOpenAccountInfo();
            needReloadOpenAccount = false;
        }
    }

    /**
     * A card bind or update changes the bank name and card state. The reload runs at once, and its
     * onFinish redraws the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindOrUpdateCardEvent(BindOrUpdateCardEvent event) {
        loadOpenAccountInfo();
    }

    /**
     * Reload is deferred: only the flag is set here, and onResume starts the open-account reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentVerifyEvent(PaymentVerifyEvent event) {
        needReloadOpenAccount = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneNumberEvent(ChangePhoneNumberEvent event) {
        loadOpenAccountInfo();
    }

    /**
     * A withdrawal changes the balance, so only the flag is set here and onResume reloads the
     * balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ononWithdrawEventEvent(WithdrawEvent event) {
        needReloadBalance = true;
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        rightButton = (Button) findViewById(R.id.btnTitleRight);
        showBalanceImage = (ImageView) findViewById(R.id.imvShowBalance);
        balanceText = (TextView) findViewById(R.id.tvBalance);
        freezeBalanceText = (TextView) findViewById(R.id.tvFreezeBalance);
        freezeQuestionImage = (ImageView) findViewById(R.id.imvFreezeBalanceQuestion);
        withdrawLayout = (LinearLayout) findViewById(R.id.lltWithdraw);
        rechargeLayout = (LinearLayout) findViewById(R.id.lltRecharge);
        capitalFlowLayout = (LinearLayout) findViewById(R.id.lltCapitalFlow);
        rechargeRecordLayout = (LinearLayout) findViewById(R.id.lltRechargeRecord);
        withdrawRecordLayout = (LinearLayout) findViewById(R.id.lltWithdrawRecord);
        updateBankLayout = (LinearLayout) findViewById(R.id.lltUpdateBankAccount);
        updatePhoneLayout = (LinearLayout) findViewById(R.id.lltUpdatePhone);
        commonProblemLayout = (LinearLayout) findViewById(R.id.lltCommonProblem);

        bankNameText = (TextView) findViewById(R.id.tvBankName);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        withdrawRechargeLayout = (LinearLayout) findViewById(R.id.lltWithdrawRecharge);
        withdrawRechargeSpace = (Space) findViewById(R.id.spaceWithdrawRecharge);
    }

    private void initViews() {
        titleText.setText("企业钱包");

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setText("联系客服");

        // Goods enterprises never see the frozen amount or its help icon. updateBalanceDisplay
        // also skips the frozen text for them.
        if (PreferUtils.isGoodsEnt()) {
            freezeBalanceText.setVisibility(View.GONE);
            freezeQuestionImage.setVisibility(View.GONE);
        } else {
            freezeBalanceText.setVisibility(View.VISIBLE);
            freezeQuestionImage.setVisibility(View.VISIBLE);
        }

        // The three loads run at the same time and can finish in any order. This is why
        // refreshButtonVisibility waits for both completion flags rather than being called here.
        loadAccountBalance();
        loadOpenAccountInfo();
        loadAuthorityMenus();
    }

    private void bindListener() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with the customer service number taken from a string resource.
                SystemTool.goToDialingInterface(activity, getResources().getString(R.string.customer_service_tel));
            }
        });
        showBalanceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBalanceVisibility();
            }
        });
        freezeQuestionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("指通过微信、支付宝支付的金额，将在支付后第二个工作日自动转入到可用余额");
            }
        });
        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry tap first goes through CodePermissionUtil, using a button code or a
                // menu code. The real action runs only in the success callback.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        onWithdrawClick();
                    }
                });
            }
        });
        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        // The null check must come before checkCardStateAllowed, because that
                        // method reads openAccountInfo without checking it.
                        if (openAccountInfo == null) {
                            showMessage("开户信息异常");
                            return;
                        }
                        // Recharge goes to the remittance tip screen only when the card state
                        // check passes. The check's dialogs cover the other cases.
                        if (checkCardStateAllowed()) {
                            AppRouterTool.goToRemittanceTipActivity(activity);
                        }
                    }
                });
            }
        });
        capitalFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePermissionUtil.judgeCodePermissionByMenuCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToCapitalFlowList(activity);
                    }
                });
            }
        });
        rechargeRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePermissionUtil.judgeCodePermissionByMenuCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToRechargeList(activity);
                    }
                });
            }
        });
        withdrawRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePermissionUtil.judgeCodePermissionByMenuCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToWithdrawList(activity);
                    }
                });
            }
        });
        updateBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        // userType "03" opens the enterprise-business bank account screen. Any
                        // other value, including null, falls to the individual-business screen.
                        if ("03".equals(openAccountInfo.getUserType())) {// 企小二托管账户
                            AppRouterTool.goToBankAccountByEntBusinessActivity(activity);
                        } else {// 平台托管账户
                            AppRouterTool.goToBankAccountByIndividualBusinessActivity(activity);
                        }
                    }
                });
            }
        });
        updatePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAuthenticationActivity(activity);
                    }
                });
            }
        });
        commonProblemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePermissionUtil.judgeCodePermissionByMenuCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        // Goods enterprises get the goods wallet FAQ web page. Every other account
                        // gets the carrier one.
                        if (PreferUtils.isGoodsEnt()) {
                            WebRouterTool.goToGoodsPurseProblemList(activity);
                        } else {
                            WebRouterTool.goToCarrierPurseProblemList(activity);
                        }
                    }
                });
            }
        });
    }

    /**
     * 刷新按钮和菜单的显示
     */
    private void refreshButtonVisibility() {
        // Called from both load callbacks, so whichever finishes second does the work. Each later
        // open-account reload runs it again with fresh data.
        if (!authorityLoaded || !openAccountLoaded) {
            return;
        }

        // If either piece of data is still null, for example when the first open-account request
        // failed, nothing changes and each view keeps its current visibility.
        if (menuAuthority == null) {
            return;
        }

        if (openAccountInfo == null) {
            return;
        }

        // 若有充值或者提现权限，显示提现/充值区域
        if (menuAuthority.isButtonTx() || menuAuthority.isButtonCz()) {
            withdrawRechargeLayout.setVisibility(View.VISIBLE);
            withdrawLayout.setVisibility(menuAuthority.isButtonTx() ? View.VISIBLE : View.GONE);
            rechargeLayout.setVisibility(menuAuthority.isButtonCz() ? View.VISIBLE : View.GONE);
            if (menuAuthority.isButtonTx() && menuAuthority.isButtonCz()) {
                withdrawRechargeSpace.setVisibility(View.VISIBLE);
            } else {
                withdrawRechargeSpace.setVisibility(View.GONE);
            }
        } else {
            withdrawRechargeLayout.setVisibility(View.GONE);
        }

        capitalFlowLayout.setVisibility(menuAuthority.isMenuZjls() ? View.VISIBLE : View.GONE);
        rechargeRecordLayout.setVisibility(menuAuthority.isMenuQzjl() ? View.VISIBLE : View.GONE);
        withdrawRecordLayout.setVisibility(menuAuthority.isMenuTxjl() ? View.VISIBLE : View.GONE);
        if (PreferUtils.isGoodsEnt()) {// 货主不显示修改银行账户
            updateBankLayout.setVisibility(View.GONE);
        } else {
            // 修改银行账户
            if (menuAuthority.isButtonBgyhzh()) {
                updateBankLayout.setVisibility(View.VISIBLE);
                // The bank name and account number are drawn only when the row is shown, so a
                // hidden row keeps stale or empty text.
                PurseUtil.drawBankName(bankNameText, openAccountInfo.getBankName(), openAccountInfo.getAcctNo());
            } else {
                updateBankLayout.setVisibility(View.GONE);
            }
        }

        // For non-goods accounts, the phone row shows only for userType "03" with the change-phone
        // permission. Goods accounts must also have a withdrawal card state other than "0".
        // Example: a goods account with "03", state "0" and the permission still gets a hidden
        // row.
        if (!PreferUtils.isGoodsEnt()){
            // 变更手机号
            if ("03".equals(openAccountInfo.getUserType())) {    // 企小二托管账户
                if (menuAuthority.isButtonXgsjh()) { // 有企小二托管账户变更手机号权限
                    updatePhoneLayout.setVisibility(View.VISIBLE);
                    PurseUtil.drawPhone(phoneText, openAccountInfo.getPrincipalMobile());
                } else {
                    updatePhoneLayout.setVisibility(View.GONE);
                }
            } else {    // 平台托管账户
                updatePhoneLayout.setVisibility(View.GONE);
            }
        }else{
            // 除企小二托管账户无提现绑卡操作的货主看不到变更手机号
            if ("03".equals(openAccountInfo.getUserType()) && !"0".equals(openAccountInfo.getWithdrawalCardState())) { // 企小二托管账户变更手机号
                if (menuAuthority.isButtonXgsjh()) { // 有企小二托管账户变更手机号权限
                    updatePhoneLayout.setVisibility(View.VISIBLE);
                    PurseUtil.drawPhone(phoneText, openAccountInfo.getPrincipalMobile());
                } else {
                    updatePhoneLayout.setVisibility(View.GONE);
                }
            } else {    // 平台托管账户或有企小二托管账户没提现绑卡操作
                updatePhoneLayout.setVisibility(View.GONE);
            }
        }

        commonProblemLayout.setVisibility(menuAuthority.isMenuCjwt() ? View.VISIBLE : View.GONE);
    }

    /**
     * 提现或者充值的时候，检测银行账户信息
     *
     * @return true 可以继续操作
     */
    private boolean checkCardStateAllowed() {
        // Precondition: openAccountInfo is non-null, and both callers check this first. Traces:
        // goods with state "0" shows the bind dialog and returns false. A non-"03" user returns
        // true. "03" with state "1" shows the payment-verify dialog and returns false. "03" with
        // state "2" returns true. A non-goods "03" account with state "0" gets the payment-verify
        // dialog, not the bind dialog.
        if (PreferUtils.isGoodsEnt() && "0".equals(openAccountInfo.getWithdrawalCardState())){
            // 货主绑卡之前不能做提现操作
            showBindCardDialog();
            return false;
        }else{
            if ("03".equals(openAccountInfo.getUserType())) { // 企小二托管账户
                if (!"2".equals(openAccountInfo.getWithdrawalCardState())) {// 未完成打款验证
                    showPaymentVerifyDialog();
                    return false;
                }
            } else {    // 平台托管账户
                return true;
            }
        }
        return true;
    }

    // 绑定提现银行卡弹窗
    private void showBindCardDialog() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示");
        dialog.setContentText("为保障后续账户交易安全，请您先完成银行账户的绑定！");
        dialog.setOkBtnTextAndListener("绑卡", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Chooses the binding screen from userType when OK is tapped. "02" opens the
                // individual flow, and every other value opens the enterprise flow.
                if ("02".equals(openAccountInfo.getUserType())) {    // 个人
                    AppRouterTool.goToBindBankAccountByGoodsIndividual(activity);
                } else {    // 企业
                    AppRouterTool.goToBindBankAccountByGoodsEnt(activity);
                }
            }
        });
        dialog.show();
    }

    // 请5分钟后再试
    private void showRetryLaterDialog() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示");
        dialog.setContentText("需间隔5分钟才能重新申请打款验证金额下发，请稍后再试！");
        // Only the confirm button remains, and it has no action attached, so tapping it just
        // closes the dialog.
        dialog.removeCancelBtn();
        dialog.show();
    }

    // 打款验证弹窗
    private void showPaymentVerifyDialog() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示");
        dialog.setContentText("为保障后续账户交易安全，请您先完成银行账户的打款验证！");
        dialog.setOkBtnTextAndListener("打款验证", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // The apply request is sent only after the user confirms. The verification screen
                // opens only if that request succeeds.
                requestMakeMoneyApply();
            }
        });
        dialog.show();
    }

    // 企小二打款验证申请
    private void requestMakeMoneyApply() {
        // Shown before the request and paired with the dismiss in onFinish.
        getLoadDialog().show();
        RetrofitManager.createTradeService().makeMoneyApply(PreferUtils.getEntId()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> output) {
                AppRouterTool.goToPaymentVerifyActivity(activity);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> output) {
                if (ERR_CODE_RETRY_LATER.equals(output.getErrCode())) {
                    showRetryLaterDialog();
                } else {
                    showMessage(output.getMessage());
                }
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    // 加载当前账户的菜单和按钮权限
    private void loadAuthorityMenus() {
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so it
        // does not queue behind other tasks.
        new AuthorityLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A static nested class holds no implicit reference to the activity. WeakAsyncTask hands the
     * activity into each callback as a parameter.
     */
    private static class AuthorityLoadTask extends WeakAsyncTask<Void, Void, Void, EntPurseActivity> {

        AuthorityLoadTask(EntPurseActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(EntPurseActivity activity, Void... voids) {
            // Leaving early means menuAuthority is not rebuilt, so it stays null on a first run.
            if (activity.isFinishing()) {
                return null;
            }

            // A fresh object starts with every flag false, and each permission found sets one flag
            // to true. A missing permission therefore means a hidden entry.
            activity.menuAuthority = new EntPurseMenusAndButtonsAuthority();

            // Menu flags are read from the child menu list. Button flags are read from the child
            // button list, which is queried separately below.
            List<EntMenuButtonAuthority> authorityList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "y0000");
            // 资金流水
            if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y0000", authorityList)) {
                activity.menuAuthority.setMenuZjls(true);
            }
            // 充值记录
            if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y0000", authorityList)) {
                activity.menuAuthority.setMenuQzjl(true);
            }
            // 提现记录
            if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y0000", authorityList)) {
                activity.menuAuthority.setMenuTxjl(true);
            }
            // 常见问题
            if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y0000", authorityList)) {
                activity.menuAuthority.setMenuCjwt(true);
            }

            List<EntMenuButtonAuthority> buttonAuthorityList = AuthorityUtil.queryChildButtonsAuthorityListByCode(activity, "y0000");
            // 充值
            if (AuthorityUtil.isHaveButtonAuthorityInAuthorityList("y0000", buttonAuthorityList)) {
                activity.menuAuthority.setButtonCz(true);
            }
            // 提现
            if (AuthorityUtil.isHaveButtonAuthorityInAuthorityList("y0000", buttonAuthorityList)) {
                activity.menuAuthority.setButtonTx(true);
            }
            // 企小二托管账户变更手机号
            if (AuthorityUtil.isHaveButtonAuthorityInAuthorityList("y0000", buttonAuthorityList)) {
                activity.menuAuthority.setButtonXgsjh(true);
            }
            // 修改银行账户信息
            if (AuthorityUtil.isHaveButtonAuthorityInAuthorityList("y0000", buttonAuthorityList)) {
                activity.menuAuthority.setButtonBgyhzh(true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(EntPurseActivity activity, Void aVoid) {
            if (activity.isFinishing()) {
                return;
            }

            // Runs on the main thread, so the flag and the view updates in refreshButtonVisibility
            // happen on the UI thread.
            activity.authorityLoaded = true;
            activity.refreshButtonVisibility();
        }
    }

    private void loadOpenAccountInfo() {
        RetrofitManager.createTradeService().getOpenAccountInfo(PreferUtils.getEntId()).enqueue(new MegatronCallback<OpenAccountInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<OpenAccountInfo> output) {
                // A response with no data leaves openAccountInfo as it was. onFinish still marks
                // the load complete.
                if (output.getData() != null){
                    openAccountInfo = output.getData();
                }
            }

            @Override
            public void onFailure(TormevikBase<OpenAccountInfo> output) {
                showMessage(output.getMessage());
            }

            @Override
            public void onFinish() {
                // Marks the load complete after success or failure, then lets
                // refreshButtonVisibility decide whether both loads are done.
                openAccountLoaded = true;
                refreshButtonVisibility();
            }
        });
    }

    // 加载余额信息
    private void loadAccountBalance() {
        // Only the balance load shows the blocking load dialog. The open-account and permission
        // loads run without it.
        getLoadDialog().show();
        RetrofitManager.createTradeService().getAccountBalance(PreferUtils.getEntId()).enqueue(new MegatronCallback<AccountBalanceVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AccountBalanceVO> output) {
                if (output.getData() != null) {
                    accountBalance = output.getData();
                    // Redraws using the stored show/hide choice, so a choice to hide the balance
                    // survives reloads and new visits.
                    updateBalanceDisplay(PurseUtil.getPurseBalanceShow());
                }
            }

            @Override
            public void onFailure(TormevikBase<AccountBalanceVO> output) {
                showMessage(output.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    // 显示或隐藏余额
    private void toggleBalanceVisibility() {
        if (accountBalance == null) {
            showMessage("余额信息异常");
            return;
        }
        // Flips the stored choice. Example: stored true becomes false, the text is masked with
        // asterisks, and false is saved for later loads.
        boolean isShow = !PurseUtil.getPurseBalanceShow();
        updateBalanceDisplay(isShow);
        PurseUtil.setPurseBalanceShow(isShow);
    }

    /**
     * Hidden state swaps the icon and writes an asterisk mask instead of clearing the text. The
     * frozen line is written only for non-goods accounts, whose frozen line is visible.
     */
    private void updateBalanceDisplay(boolean isShow) {
        if (isShow) {// 显示
            showBalanceImage.setImageResource(R.drawable.icon_balance_show);
            showAvailableBalance(accountBalance);
            if (!PreferUtils.isGoodsEnt()) {
                showFrozenBalance(accountBalance);
            }
        } else {// 隐藏
            showBalanceImage.setImageResource(R.drawable.icon_balance_hide);
            balanceText.setText("******");
            if (!PreferUtils.isGoodsEnt()) {
                freezeBalanceText.setText(String.format("冻结金额%s", "******"));
            }
        }
    }

    private void onWithdrawClick() {
        if (openAccountInfo == null) {
            showMessage("开户信息异常");
            return;
        }
        if (accountBalance == null) {
            showMessage("余额信息异常");
            return;
        }
        if (checkCardStateAllowed()) {
            if (PreferUtils.isGoodsEnt()) {
                // Goods enterprises count only the trade deposit. Others are blocked only when
                // both amounts are zero. Example: a non-goods account with trade deposit 0 and
                // balance 12.5 proceeds.
                if (StringUtils.toDouble(accountBalance.getTradeDepositAmt()) == 0) {
                    showMessage("无可提现金额");
                    return;
                }
            } else {
                if (StringUtils.toDouble(accountBalance.getTradeDepositAmt()) == 0 && StringUtils.toDouble(accountBalance.getBalanceAmt()) == 0) {
                    showMessage("无可提现金额");
                    return;
                }
            }
            // 货主跳转货主提现页面，物流跳转物流提现页面
            if (PreferUtils.isGoodsEnt()) {
                // The goods withdraw screen receives the trade deposit amount and userType. The
                // other withdraw screen is opened with no arguments.
                AppRouterTool.goToRechargeBalanceWithdrawActivity(activity, StringUtils.toDouble(accountBalance.getTradeDepositAmt()), openAccountInfo.getUserType());
            } else {
                AppRouterTool.goToMyWithdrawActivity(activity);
            }
        }
    }

    /**
     * 显示可用余额
     */
    private void showAvailableBalance(AccountBalanceVO accountBalance) {
        // Goods enterprises show the trade deposit alone. Other accounts combine the trade deposit
        // and balance amounts with DoubleUtil.doubleAdd, and the combined value is formatted.
        if (PreferUtils.isGoodsEnt()) {
            balanceText.setText(DoubleUtil.moneyToFormatDisplayText(StringUtils.toDouble(accountBalance.getTradeDepositAmt())));
        } else {
            double tradeDepositAmt = StringUtils.toDouble(accountBalance.getTradeDepositAmt());
            double balanceAmt = StringUtils.toDouble(accountBalance.getBalanceAmt());
            balanceText.setText(DoubleUtil.moneyToFormatDisplayText(DoubleUtil.doubleAdd(tradeDepositAmt, balanceAmt)));
        }

    }

    /**
     * Formats the frozen amount into the label text. It is called only for non-goods accounts.
     */
    private void showFrozenBalance(AccountBalanceVO accountBalance) {
        freezeBalanceText.setText(String.format("冻结金额%s", DoubleUtil.moneyToFormatDisplayText(StringUtils.toDouble(accountBalance.getFreezeBalanceAmt()))));
    }
}
