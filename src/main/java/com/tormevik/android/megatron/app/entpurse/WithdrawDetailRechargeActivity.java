/*
 * Shows one withdrawal in detail. On creation it looks up the views, builds the refund list
 * adapter, reads the "withdrawNo" intent extra and requests that withdrawal's detail for the
 * stored enterprise id. A successful reply fills in the name, amount, status, bank, number and
 * dates, and shows the refund section only when the reply carries refunds. Tapping a refund row
 * opens that refund's own detail page. The adapter is created in initViews before bindListener
 * attaches its click listener, so the call order in onCreate matters.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawDetailVO;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawRefundListVO;
import com.tormevik.android.megatron.app.entpurse.adapter.WithdrawRefundListAdapter;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

public class WithdrawDetailRechargeActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvOperateName;
    private TextView tvAmount;
    private TextView tvStatus;
    private TextView tvBankName;
    private TextView tvWithdrawNo;
    private TextView tvWithdrawApplyDate;
    private TextView tvWithdrawFinishDate;
    private LinearLayout lltWithdrawFinishDate;

    private RecyclerView rcyRefundList;
    private LinearLayout lltRefundList;
    /**
     * Created in initAdapter during initViews; bindListener and showDetail both dereference it, so
     * it must exist before either runs.
     */
    private WithdrawRefundListAdapter refundListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail_recharge);
        // findViews must come first because initViews writes to the views and initAdapter attaches
        // the adapter to rcyRefundList; bindListener must come after initViews because it needs
        // refundListAdapter.
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener(){
        refundListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The row is read back from the adapter's own data, which showDetail sets from the
                // reply's refund list.
                WithdrawRefundListVO item = refundListAdapter.getDataByPosition(position);
                AppRouterTool.goToWithdrawRefundDetail(aty,item);
            }
        });
    }

    private void findViews(){
        tvTitle = findViewById(R.id.tvTitle);
        tvOperateName = findViewById(R.id.tvOperateName);
        tvAmount = findViewById(R.id.tvAmount);
        tvStatus = findViewById(R.id.tvStatus);
        tvBankName = findViewById(R.id.tvBankName);
        tvWithdrawNo = findViewById(R.id.tvWithdrawNo);
        tvWithdrawApplyDate = findViewById(R.id.tvWithdrawApplyDate);
        tvWithdrawFinishDate = findViewById(R.id.tvWithdrawFinishDate);
        rcyRefundList = findViewById(R.id.rcyRefundList);
        lltWithdrawFinishDate = findViewById(R.id.lltWithdrawFinishDate);
        lltRefundList = findViewById(R.id.lltRefundList);
    }

    /**
     * Status codes map as "2" processing, "3" failed, "4" partial success and "1" success; any
     * other value, including null, falls to the unknown text. The literal is always the receiver
     * of equals, so a null status raises no exception. Partial, success and unknown share one
     * colour resource, while processing and failed get their own parsed colours.
     */
    private void showStatus(String status,TextView tvStatus){
        String statusText = "";//状态：1、成功，2、处理中，3、失败，4、部分成功
        int statusColorValue = 0;

        if ("2".equals(status)){
            statusText = "处理中";
            statusColorValue = Color.parseColor("#3B83EF");
        }else if ("3".equals(status)){
            statusText = "失败";
            statusColorValue = Color.parseColor("#FF0000");
        }else if ("4".equals(status)){
            statusText = "部分成功";
            statusColorValue = getResources().getColor(R.color.font_color_1E0B02);
        }else if ("1".equals(status)){
            statusText = "成功";
            statusColorValue = getResources().getColor(R.color.font_color_1E0B02);
        }else{
            statusText = "未知";
            statusColorValue = getResources().getColor(R.color.font_color_1E0B02);
        }

        tvStatus.setText(statusText);
        tvStatus.setTextColor(statusColorValue);
    }

    private void showDetail(WithdrawDetailVO item){
        // A null reply body shows an error message and returns, leaving every view as the layout
        // drew it.
        if (item == null){
            showMessage("提现详情异常");
            return;
        }
        tvOperateName.setText(item.getOperateName());
        // DoubleUtil turns the amount into display text, and a yuan sign and a space are put in
        // front of it.
        tvAmount.setText(String.format("¥ %s",(DoubleUtil.moneyToFormatDisplayText(item.getAmount()))));
        showStatus(item.getStatus(),tvStatus);
        PurseUtil.drawBankName(tvBankName,item.getBankName(),item.getBankCardNo());
        tvWithdrawNo.setText(item.getWithdrawNo());
        tvWithdrawApplyDate.setText(item.getWithdrawApplyDate());
        //status:状态：1、成功，2、处理中，3、失败  4 部分成功
        if ("4".equals(item.getStatus()) || "1".equals(item.getStatus())){
            // The finish-date row shows only for status "1" or "4"; for processing, failed or
            // unknown it is hidden.
            lltWithdrawFinishDate.setVisibility(View.VISIBLE);
            tvWithdrawFinishDate.setText(item.getWithdrawFinishDate());
        }else{
            lltWithdrawFinishDate.setVisibility(View.GONE);
        }

        List<WithdrawRefundListVO> withdrawRefundListVO = item.getRefundList();
        // A null or empty refund list hides the whole section and leaves the adapter's data
        // unchanged.
        if (withdrawRefundListVO != null && withdrawRefundListVO.size()>0){
            lltRefundList.setVisibility(View.VISIBLE);

            refundListAdapter.setDataList(item.getRefundList());
            refundListAdapter.notifyDataSetChanged();

        }else{
            lltRefundList.setVisibility(View.GONE);
        }
    }

    private void initAdapter(){
        refundListAdapter = new WithdrawRefundListAdapter(activity);
        rcyRefundList.setAdapter(refundListAdapter);
        rcyRefundList.setLayoutManager(new LinearLayoutManager(activity));
        rcyRefundList.setNestedScrollingEnabled(false);
    }

    private void initViews(){
        tvTitle.setText("提现详情");
        initAdapter();

        // A missing extra gives null, which is passed on to the request unchanged.
        String withdrawNo = getIntent().getStringExtra("withdrawNo");
        loadDetail(withdrawNo);
    }

    private void loadDetail(String withdrawNo){
        String entId = PreferUtils.getEntId();
        // The dialog is dismissed in the callback's onFinish, not in onSuccess or onFailure.
        getLoadDialog().show();
        RetrofitManager.createTradeService().getWithdrawDetail(entId,withdrawNo)
                .enqueue(new MegatronCallback<WithdrawDetailVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<WithdrawDetailVO> response) {
                // getData may be null; showDetail handles that case.
                showDetail(response.getData());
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

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    public void btnBarBack_Click(View view) {
        finish();
    }
}
