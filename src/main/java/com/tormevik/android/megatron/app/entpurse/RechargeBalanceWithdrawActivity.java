/*
 * Lets the user withdraw from the account balance to one of their withdrawal cards, collecting an
 * amount and a card before handing off to a verification screen. onCreate finds the views, sets
 * them up and binds listeners, and setup ends by fetching the withdrawal info and card list from
 * the trade service. Each keystroke, card tap and clear re-runs checkParams silently to restyle
 * the submit button, and refreshes the balance hint for keystrokes. The submit button runs the
 * same check with messages shown. A posted WithdrawEvent closes the screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawBankCardInfo;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawEvent;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawInfo;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawInfoParams;
import com.tormevik.android.megatron.app.entpurse.adapter.WithdrawBankCardEntAdapter;
import com.tormevik.android.megatron.app.entpurse.adapter.WithdrawBankCardPersonAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值余额提现界面
 *
 */
public class RechargeBalanceWithdrawActivity extends CommonActivity {

    /**
     * 账户余额 ¥ 100.00
     */
    private final static String BALANCE_FORMAT = "账户余额 ¥ %s";

    /**
     * 标题栏
     */
    private TextView tvTitle;

    /**
     * 提现卡列表
     */
    private RecyclerView rcyBankCard;

    /**
     * 提现金额输入框
     */
    private EditText edtWithdrawBalance;

    /**
     * 提现金额提示文本
     */
    private TextView tvWithdrawBalance;

    /**
     * 下一步按钮
     */
    private Button btnOk;

    /**
     * 清空编辑框中字符的图标
     */
    private ImageView imvClear;

    /**
     * 右侧的联系客服按钮
     */
    private Button btnTitleRight;

    /**
     * Only one of these adapters is ever created, chosen in loadWithdrawInfo by accountType; the
     * other stays null.
     */
    private WithdrawBankCardPersonAdapter personAdapter;
    private WithdrawBankCardEntAdapter entAdapter;
    /**
     * Null until loadWithdrawInfo succeeds; the submit handler reads the mobile number from it.
     */
    private WithdrawInfo withdrawInfo;
    /**
     * Null until a card is selected inside the load callback, so checkParams treats null as
     * failure, and that also keeps the submit handler from reaching withdrawInfo before it is
     * loaded.
     */
    private WithdrawBankCardInfo selectedBankCard;
    /**
     * Read from the intent; "02" selects the personal card adapter, and any other value, including
     * null, selects the enterprise one.
     */
    private String accountType;

    /**
     * 最大可提现余额
     */
    private double maxWithdrawBalance;

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_balance_withdraw);

        // Order matters: initViews reads the fields that findViews assigns, and the listeners are
        // bound only after the views are set up.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rcyBankCard = (RecyclerView) findViewById(R.id.rcyBankCard);
        edtWithdrawBalance = (EditText) findViewById(R.id.edtWithdrawBalance);
        tvWithdrawBalance = (TextView) findViewById(R.id.tvWithdrawBalance);
        btnOk = (Button) findViewById(R.id.btnOk);
        imvClear = (ImageView) findViewById(R.id.imvClear);
        btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
    }

    private void initViews() {
        tvTitle.setText("提现申请");

        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setCompoundDrawables(null, null, null, null);
        btnTitleRight.setText("联系客服");

        // Defaults to 0 when the extra is missing, which makes checkParams fail with the balance
        // error and makes refreshBalanceText leave the hint untouched.
        maxWithdrawBalance = getIntent().getDoubleExtra("maxWithdrawBalance", 0);
        accountType = getIntent().getStringExtra("accountType");

        rcyBankCard.setLayoutManager(new LinearLayoutManager(activity));
        rcyBankCard.setNestedScrollingEnabled(false);

        edtWithdrawBalance.setFilters(new InputFilter[]{new DecimalFilter()});

        // No card is loaded yet, so this check fails and the button starts in its disabled style.
        refreshSubmitButton();
        refreshBalanceText();

        // Asynchronous; the card list and the default selection arrive later in the callback.
        loadWithdrawInfo();
    }

    private void bindListener() {
        edtWithdrawBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input uses the small plain hint style and hides the clear icon; any text
                // switches to large bold digits and shows it.
                if (StringUtils.isEmpty(s)) {
                    edtWithdrawBalance.setTextSize(18);
                    edtWithdrawBalance.getPaint().setFakeBoldText(false);
                    imvClear.setVisibility(View.GONE);
                } else {
                    edtWithdrawBalance.setTextSize(40);
                    edtWithdrawBalance.getPaint().setFakeBoldText(true);
                    imvClear.setVisibility(View.VISIBLE);
                }

                // Re-validated on every change, so the button style and hint follow the input as
                // it is typed.
                refreshSubmitButton();
                refreshBalanceText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imvClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily, one per listener; when onClickProxy returns true
                // the click is dropped and nothing below runs.
                if(clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/RechargeBalanceWithdrawActivity$3",
                        "onClick", new Object[]{v});
                if(clickMethodProxy.onClickProxy(param)) return;
                // Clearing the text also fires onTextChanged, which restyles the field and
                // refreshes the button and hint; the extra refresh here repeats that check.
                edtWithdrawBalance.setText(null);
                refreshSubmitButton();
                showSoftInputMethod(edtWithdrawBalance);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/RechargeBalanceWithdrawActivity$4",
                        "onClick", new Object[]{v});
                if(clickMethodProxy.onClickProxy(param)) return;
                // Same rules as the button style, but with showMsg true so the first failing rule
                // is shown to the user.
                boolean checkResult = checkParams(true);
                if (checkResult) {
                    // Passes type 2, the mobile from the loaded info, the raw input text and the
                    // chosen card; withdrawInfo is set here because a selected card can only exist
                    // after a successful load.
                    AppRouterTool.goToWithdrawVerifyActivity(activity, 2, withdrawInfo.getMobile(),
                            edtWithdrawBalance.getText().toString(), selectedBankCard);
                }
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/RechargeBalanceWithdrawActivity$5",
                        "onClick", new Object[]{v});
                if(clickMethodProxy.onClickProxy(param)) return;
                // Opens the dialer with the customer service number from resources.
                SystemTool.goToDialingInterface(aty, getResources().getString(R.string.customer_service_tel));
            }
        });

    }

    /**
     * 校验提现金额
     *
     * @param showMsg 是否显示错误信息
     * @return 验证是否通过(true:通过)
     */
    private boolean checkParams(boolean showMsg) {
        // Stays null until a rule fails; each later rule runs only while it is still empty, so the
        // first failure wins and is the one shown.
        String resultMsg = null;

        //  金额异常
        if (maxWithdrawBalance <= 0)
            resultMsg = "余额异常";
        //  银行卡异常
        if (StringUtils.isEmpty(resultMsg) && selectedBankCard == null)
            resultMsg = "提现卡信息异常";

        //  获取输入的金额
        if (StringUtils.isEmpty(resultMsg)) {
            if (!StringUtils.isEmpty(edtWithdrawBalance.getText())) {
                // The text was checked non-empty just above, so only a parsed value of exactly 0
                // is rejected next.
                double inputValue = StringUtils.toDouble(edtWithdrawBalance.getText().toString());
                //  金额为0
                if (inputValue == 0)
                    resultMsg = "请输入有效的提现金额";

                if (StringUtils.isEmpty(resultMsg)) {
                    // The allowed amount is the smaller of the balance and the card's maximum
                    // withdrawal amount.
                    BigDecimal bigDecimalInput = new BigDecimal(inputValue);
                    BigDecimal bigDecimalOwnMoney = new BigDecimal(maxWithdrawBalance);
                    BigDecimal bigDecimalDayWithdraw = new BigDecimal(
                            StringUtils.toDouble(selectedBankCard.getMaxWithdrawAmount()));

                    // Example: balance 500, card max 200, input 300: 500 is not below 200, so
                    // input is checked against 200 and fails; balance 100, card max 200, input 150
                    // fails against 100.
                    if (bigDecimalOwnMoney.compareTo(bigDecimalDayWithdraw) < 0) {
                        if (bigDecimalOwnMoney.compareTo(bigDecimalInput) < 0) {
                            resultMsg = "超出可提现余额";
                        }
                    } else {
                        if (bigDecimalDayWithdraw.compareTo(bigDecimalInput) < 0) {
                            resultMsg = "超出可提现余额";
                        }
                    }
                }
            } else {
                resultMsg = "请输入有效的提现金额";
            }
        }

        // Returns true only when every rule passed; a message is shown only when the caller asks
        // for one.
        if (StringUtils.isNotEmpty(resultMsg)) {
            if (showMsg)
                showMessage(resultMsg);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 刷新提交按钮的状态
     */
    private void refreshSubmitButton() {
        // Silent check with the same rules as submit; it only changes how the button looks, not
        // whether it can be clicked.
        boolean result = checkParams(false);
        if (result) {
            btnOk.setBackgroundResource(R.drawable.btn_bg_orange_p_radius_5dp);
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundResource(R.drawable.btn_bg_disable);
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 刷新余额提示文字
     */
    private void refreshBalanceText() {
        // With no positive balance the hint is left as it is.
        if (maxWithdrawBalance <= 0)
            return;

        // Empty input shows the formatted balance in the normal grey colour.
        if (StringUtils.isEmpty(edtWithdrawBalance.getText())) {
            tvWithdrawBalance.setText(String.format(BALANCE_FORMAT, DoubleUtil.moneyToFormatDisplayText(maxWithdrawBalance)));
            tvWithdrawBalance.setTextColor(getResources().getColor(R.color.font_color_8E8580));
        } else {
            double inputValue = StringUtils.toDouble(edtWithdrawBalance.getText().toString());
            BigDecimal bigDecimalInput = new BigDecimal(inputValue);
            BigDecimal ownMoneyBigDecimal = new BigDecimal(maxWithdrawBalance);

            // Compares only against the balance, not the card maximum, so an amount above the card
            // limit but within the balance keeps the grey hint while the button stays disabled.
            if (ownMoneyBigDecimal.compareTo(bigDecimalInput) >= 0) {
                tvWithdrawBalance.setText(String.format(BALANCE_FORMAT, DoubleUtil.moneyToFormatDisplayText(maxWithdrawBalance)));
                tvWithdrawBalance.setTextColor(getResources().getColor(R.color.font_color_8E8580));
            } else {
                tvWithdrawBalance.setText("超出可提现余额");
                tvWithdrawBalance.setTextColor(getResources().getColor(R.color.font_color_red));
            }
        }
    }


    /**********************加载提现卡信息相关操作**********************/
    /**
     * 加载提现卡信息
     */
    private void loadWithdrawInfo() {
        // Requests with the stored enterprise id and type 2.
        WithdrawInfoParams params = new WithdrawInfoParams();
        params.setBaseId(PreferUtils.getEntId());
        params.setType(2);
        // The loading dialog is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createTradeService().getWithdrawInfo(params)
                .enqueue(new MegatronCallback<WithdrawInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<WithdrawInfo> response) {
                withdrawInfo = response.getData();
                // Both branches bind the list, wire item taps to select the tapped card and
                // restyle the button, then preselect the first card.
                if ("02".equals(accountType)) {
                    personAdapter = new WithdrawBankCardPersonAdapter(activity);
                    personAdapter.setDataList(withdrawInfo.getBankInfo());
                    rcyBankCard.setAdapter(personAdapter);
                    personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                        @Override
                        public void onItemViewClick(View v, int position) {
                            selectPersonCard(position, personAdapter.getDataList());
                            refreshSubmitButton();
                        }
                    });
                    // A null or empty card list leaves selectedBankCard null, so validation keeps
                    // failing on the card rule.
                    if (withdrawInfo.getBankInfo() != null && withdrawInfo.getBankInfo().size() > 0) {
                        selectPersonCard(0, withdrawInfo.getBankInfo());
                    }
                } else {
                    entAdapter = new WithdrawBankCardEntAdapter(activity);
                    entAdapter.setDataList(withdrawInfo.getBankInfo());
                    rcyBankCard.setAdapter(entAdapter);
                    entAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                        @Override
                        public void onItemViewClick(View v, int position) {
                            selectEntCard(position, entAdapter.getDataList());
                            refreshSubmitButton();
                        }
                    });
                    if (withdrawInfo.getBankInfo() != null && withdrawInfo.getBankInfo().size() > 0) {
                        selectEntCard(0, withdrawInfo.getBankInfo());
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<WithdrawInfo> response) {
                // Shows the server's message; no card is loaded, so the button stays disabled.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });

    }

    /**
     * 选择企业提现卡
     *
     * @param pos              选择的卡位置
     * @param bankCardInfoList 卡列表
     */
    private void selectEntCard(int pos, List<WithdrawBankCardInfo> bankCardInfoList) {
        // Sets the shared selection that checkParams reads, then redraws the whole list so the
        // adapter can mark the chosen card.
        selectedBankCard = bankCardInfoList.get(pos);
        entAdapter.setSelectedCard(selectedBankCard);
        entAdapter.notifyDataSetChanged();
    }

    /**
     * 选择个人提现卡
     *
     * @param pos              选择的卡位置
     * @param bankCardInfoList 卡列表
     */
    private void selectPersonCard(int pos, List<WithdrawBankCardInfo> bankCardInfoList) {
        // Personal-card counterpart of selectEntCard: same shared selection and full redraw, on
        // personAdapter.
        selectedBankCard = bankCardInfoList.get(pos);
        personAdapter.setSelectedCard(selectedBankCard);
        personAdapter.notifyDataSetChanged();
    }

    /**********************加载提现卡信息相关操作**********************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawEvent(WithdrawEvent event) {
        // Runs on the main thread when a WithdrawEvent is posted and closes this screen.
        finish();
    }
}
