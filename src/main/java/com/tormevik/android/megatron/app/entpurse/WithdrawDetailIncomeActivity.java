/*
 * Loads one wallet withdrawal by the "withdrawNo" intent extra and the stored enterprise id, then
 * shows it. The status string picks which of three timeline sections is visible: "2" in progress,
 * "1" succeeded, "3" failed. For a withdrawal in progress, the expected arrival time is the apply
 * time plus two hours. Any other status leaves all three sections at their layout visibility. The
 * finish-date row below the details is shown only when the withdrawal succeeded.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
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

import java.util.Calendar;
import java.util.Date;

/**
 * 提现详情（收入钱包提现）
 *
 */
public class WithdrawDetailIncomeActivity extends CommonActivity {

    private TextView titleView;
    private TextView topBankNameView;
    private TextView topAmountView;
    private LinearLayout doingLayout;
    private TextView doingStartTimeView;
    private TextView doingExpectFinishTimeView;
    private LinearLayout successLayout;
    private TextView successStartTimeView;
    private TextView successFinishTimeView;
    private LinearLayout failureLayout;
    private TextView failureStartTimeView;
    private TextView failureFinishTimeView;
    private TextView operateNameView;
    private TextView amountView;
    private TextView bankNameView;
    private TextView withdrawNoView;
    private TextView applyDateView;
    private LinearLayout finishDateLayout;
    private TextView finishDateView;

    private void bindListener() {

    }

    public void btnBarBack_Click(View view){
        finish();
    }

    /**
     * 显示各状态下区域
     * 提现状态  1提现成功 2提现中 3提现失败
     */
    private void showStatusSection(WithdrawDetailVO withdrawDetailVO){
        // Comparing constant-first means a null status raises no error; it matches no branch, so
        // no section visibility changes.
        if ("2".equals(withdrawDetailVO.getStatus())) {
            //提现中
            doingLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.GONE);

            // An empty or null apply date leaves both in-progress time labels unset.
            if(StringUtils.isNotEmpty(withdrawDetailVO.getWithdrawApplyDate())){
                doingStartTimeView.setText(withdrawDetailVO.getWithdrawApplyDate());
                Date date = DateUtil.strToDate(withdrawDetailVO.getWithdrawApplyDate());
                // When the date cannot be parsed, the apply time is still shown but the expected
                // arrival label is left unset.
                if(date!=null){
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Adds two hours to the apply time; 10:30:00 becomes 12:30:00, and 23:15:00
                    // rolls over to 01:15:00 on the next day.
                    calendar.add(Calendar.HOUR,2);
                    String str = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                    doingExpectFinishTimeView.setText(String.format("预计%s前到账", str));
                }
            }

        }else if("1".equals(withdrawDetailVO.getStatus())){
            //提现成功
            doingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);

            // The success and failure times are shown as the server's raw strings, with no
            // parsing.
            successStartTimeView.setText(withdrawDetailVO.getWithdrawApplyDate());
            successFinishTimeView.setText(withdrawDetailVO.getWithdrawFinishDate());

        }else if("3".equals(withdrawDetailVO.getStatus())){
            //提现失败
            doingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.VISIBLE);

            failureStartTimeView.setText(withdrawDetailVO.getWithdrawApplyDate());
            failureFinishTimeView.setText(withdrawDetailVO.getWithdrawFinishDate());

        }
    }

    private void findViews() {
        titleView                   = (TextView) findViewById(R.id.tvTitle);
        topBankNameView             = (TextView) findViewById(R.id.tvTopBankName);
        topAmountView               = (TextView) findViewById(R.id.tvTopAmount);
        doingLayout                 = (LinearLayout) findViewById(R.id.lltDoing);
        doingStartTimeView          = (TextView) findViewById(R.id.tvDoingStartTime);
        doingExpectFinishTimeView   = (TextView) findViewById(R.id.tvDoingExpectFinishTime);
        successLayout               = (LinearLayout) findViewById(R.id.lltSuccess);
        successStartTimeView        = (TextView) findViewById(R.id.tvSuccessStartTime);
        successFinishTimeView       = (TextView) findViewById(R.id.tvSuccessFinishTime);
        failureLayout               = (LinearLayout) findViewById(R.id.lltFailure);
        failureStartTimeView        = (TextView) findViewById(R.id.tvFailureStartTime);
        failureFinishTimeView       = (TextView) findViewById(R.id.tvFailureFinishTime);
        operateNameView             = (TextView) findViewById(R.id.tvOperateName);
        amountView                  = (TextView) findViewById(R.id.tvAmount);
        bankNameView                = (TextView) findViewById(R.id.tvBankName);
        withdrawNoView              = (TextView) findViewById(R.id.tvWithdrawNo);
        applyDateView               = (TextView) findViewById(R.id.tvWithdrawApplyDate);
        finishDateLayout            = (LinearLayout) findViewById(R.id.lltWithdrawFinishDate);
        finishDateView              = (TextView) findViewById(R.id.tvWithdrawFinishDate);
    }

    private void fillDetail(WithdrawDetailVO withdrawDetailVO) {
        // A null result shows an error message and leaves every view unchanged.
        if(withdrawDetailVO == null){
            showMessage("提现详情异常");
            return;
        }

        topBankNameView.setText(withdrawDetailVO.getBankName());
        // The amount is formatted for display and prefixed with ¥; the same text is built again
        // for amountView below.
        String amout = String.format("¥ %s", DoubleUtil.moneyToFormatDisplayText(withdrawDetailVO.getAmount()));
        topAmountView.setText(amout);

        showStatusSection(withdrawDetailVO);

        operateNameView.setText(withdrawDetailVO.getOperateName());
        amountView.setText(String.format("¥ %s", DoubleUtil.moneyToFormatDisplayText(withdrawDetailVO.getAmount())));

        // PurseUtil combines the bank name and the card number into this one label.
        PurseUtil.drawBankName(bankNameView,
                withdrawDetailVO.getBankName(),
                withdrawDetailVO.getBankCardNo());

        withdrawNoView.setText(withdrawDetailVO.getWithdrawNo());
        applyDateView.setText(withdrawDetailVO.getWithdrawApplyDate());

        //提现成功时显示到账时间
        if("1".equals(withdrawDetailVO.getStatus())){
            finishDateLayout.setVisibility(View.VISIBLE);
            finishDateView.setText(withdrawDetailVO.getWithdrawFinishDate());
        }else{
            finishDateLayout.setVisibility(View.GONE);
        }
    }

    private void loadWithdrawDetail(String withdrawNo){
        String entId = PreferUtils.getEntId();
        // The loading dialog is shown before the call is queued and is dismissed in onFinish.
        getLoadDialog().show();

        RetrofitManager.createTradeService().getWithdrawDetail(entId, withdrawNo).enqueue(new MegatronCallback<WithdrawDetailVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<WithdrawDetailVO> response) {
                // Null data is handled inside fillDetail, which shows an error message.
                fillDetail(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<WithdrawDetailVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void initViews() {
        titleView.setText("提现详情");

        // A missing extra gives null, which is sent to the server unchecked.
        String withdrawNo = getIntent().getStringExtra("withdrawNo");

        loadWithdrawDetail(withdrawNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and findViews must come before initViews,
        // because initViews and the callbacks write to those fields.
        setContentView(R.layout.activity_withdraw_detail_income);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
