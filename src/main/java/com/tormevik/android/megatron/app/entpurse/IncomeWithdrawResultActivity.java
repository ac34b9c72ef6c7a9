/*
 * Shows the details of one withdrawal, identified by the "withdrawNo" intent extra. On creation it
 * binds views, reads that number and fetches the detail from the trade service together with the
 * stored enterprise id. showWithdrawDetail then fills in the amount, the bank card, the number and
 * the apply time. It also fills the in-progress section with an expected arrival time two hours
 * after the apply time. The confirm button and the bar back button both simply close the screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawDetailVO;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;

public class IncomeWithdrawResultActivity extends CommonActivity {

    private TextView        titleView;

    private TextView        withdrawBalanceView;  // 提现金额

    private TextView        withdrawBankCardView; // 提现银行卡

    private TextView        withdrawNoView;       // 提现单号

    private TextView        withdrawApplyDateView; // 提现申请时间

    private LinearLayout    doingLayout;          // 进行中布局

    private TextView        doingStartTimeView;   // 进行中的开始时间

    private TextView        expectFinishTimeView; // 进行中的预计到账时间

    private Button          confirmButton;

    /**
     * Read once from the intent in initViews and sent with the detail request.
     */
    private String          withdrawNo;           // 提现单号

    private void bindListener(){
        confirmButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily; a click flagged by onClickProxy as a repeat is dropped before finish
            // runs.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/IncomeWithdrawResultActivity$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * The in-progress times are filled only when the apply date string is non-empty. The expected
     * time is written only if DateUtil can parse that string; otherwise the expected-time view
     * keeps its layout text.
     */
    private void showWithdrawDetail(WithdrawDetailVO withdrawDetail){
        if(StringUtils.isNotEmpty(withdrawDetail.getWithdrawApplyDate())){
            doingStartTimeView.setText(withdrawDetail.getWithdrawApplyDate());

            Date withdrawApplyDate = DateUtil.strToDate(withdrawDetail.getWithdrawApplyDate());
            if(withdrawApplyDate != null){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(withdrawApplyDate);
                // Adds two hours and rolls over the day when needed; for example, an apply time of
                // 23:00 gives an expected arrival of 01:00 the next day.
                calendar.add(Calendar.HOUR, 2);
                String expectFinishTime = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                expectFinishTimeView.setText(String.format("预计%s前到账", expectFinishTime));
            }
        }

        // The amount is shown prefixed with "¥ " after DoubleUtil formatting.
        withdrawBalanceView.setText(String.format("¥ %s", DoubleUtil.moneyToFormatDisplayText(withdrawDetail.getAmount())));

        PurseUtil.drawBankName(withdrawBankCardView, withdrawDetail.getBankName(), withdrawDetail.getBankCardNo());

        // This local variable shadows the field of the same name; the field keeps the value taken
        // from the intent.
        String withdrawNo = withdrawDetail.getWithdrawNo();
        withdrawNoView.setText(withdrawNo);
        withdrawApplyDateView.setText(withdrawDetail.getWithdrawApplyDate());
    }

    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        doingLayout = findViewById(R.id.lltDoing);
        doingStartTimeView = findViewById(R.id.tvDoingStartTime);
        expectFinishTimeView = findViewById(R.id.tvDoingExpectFinishTime);

        withdrawBalanceView = findViewById(R.id.tvWithdrawBalance);
        withdrawBankCardView = findViewById(R.id.tvWithdrawBankCard);
        withdrawNoView = findViewById(R.id.tvWithdrawNo);
        withdrawApplyDateView = findViewById(R.id.tvWithdrawApplyDate);

        confirmButton = findViewById(R.id.btnOk);
    }

    /**
     * The loading dialog is shown before the request and dismissed in onFinish after either
     * outcome; failures only show the server message.
     */
    private void loadWithdrawDetail() {
        getLoadDialog().show();
        Call<TormevikBase<WithdrawDetailVO>> call = RetrofitManager.createTradeService().getWithdrawDetail(PreferUtils.getEntId(), withdrawNo);
        call.enqueue(new MegatronCallback<WithdrawDetailVO>(activity) {
            @Override
            public void onFailure(TormevikBase<WithdrawDetailVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<WithdrawDetailVO> result) {
                WithdrawDetailVO WithdrawDetail = result.getData();
                showWithdrawDetail(WithdrawDetail);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void initViews(){
        titleView.setText("提现结果");
        withdrawNo = getIntent().getStringExtra("withdrawNo");
        loadWithdrawDetail();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before initViews, because initViews writes to titleView and the
        // request callback writes to the other views.
        setContentView(R.layout.activity_income_withdraw_result);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
