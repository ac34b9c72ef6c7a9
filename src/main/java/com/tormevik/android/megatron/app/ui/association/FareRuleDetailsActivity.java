/*
 * Shows one fare rule's details. It reads the "ruleId" intent extra, requests that rule, then
 * fills in the cycle dates, the reduction fields and a list of positions. The load dialog is shown
 * before the request and dismissed in onFinish.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.FareRuleDetailsVO;
import com.tormevik.android.megatron.app.bean.association.ReductionTimeType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.FareRulePostAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

/**
 * 收费规则详情
 */
public class FareRuleDetailsActivity extends CommonFragmentActivity {
    private Button btnBarBack;
    private TextView tvTitle;
    private TextView tvCycle;
    private TextView tvIsReduction;
    private TextView tvReductionTime;
    private RecyclerView rcyList;

    /**
     * Taken from the "ruleId" extra, which is null if the caller sent none, and passed unchanged
     * to fareRuleDetails.
     */
    private String ruleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_rule_details);

        findViews();
        initData();
        bindListeners();
    }

    private void findViews() {
        btnBarBack = (Button)findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCycle = (TextView)findViewById(R.id.tvCycle);
        tvIsReduction = (TextView)findViewById(R.id.tvIsReduction);
        tvReductionTime = (TextView)findViewById(R.id.tvReductionTime);
        rcyList = (RecyclerView)findViewById(R.id.rcyList);
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载规则详情
     */
    private void loadDetails() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().fareRuleDetails(ruleId)
                .enqueue(new MegatronCallback<FareRuleDetailsVO>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<FareRuleDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<FareRuleDetailsVO> tormevikBase) {
                FareRuleDetailsVO detailsVO = tormevikBase.getData();
                showDetails(detailsVO);
            }
        });
    }

    private void showDetails(FareRuleDetailsVO detailsVO){
        // Uses the same formatting as the rule card on the dues page: "start 至 end", 是 only when
        // isReduction is 1, and "--" for a reduction time that maps to UNKNOWN.
        tvCycle.setText(String.format("%s 至 %s",detailsVO.getStartTime(),detailsVO.getEndTime()));
        tvIsReduction.setText(detailsVO.getIsReduction() == 1?"是":"否");

        ReductionTimeType reductionTimeType = ReductionTimeType.getEnumForId(detailsVO.getReductionTime());
        if (reductionTimeType == ReductionTimeType.UNKNOWN) {
            tvReductionTime.setText("--");
        } else {
            tvReductionTime.setText(reductionTimeType.getStrValue());
        }

        // A new adapter holding the response's position list is built on each successful load.
        FareRulePostAdapter adapter = new FareRulePostAdapter(activity);
        adapter.setDataList(detailsVO.getAssociationRulePositionVos());
        rcyList.setAdapter(adapter);
        rcyList.setLayoutManager(new LinearLayoutManager(activity));
        rcyList.setNestedScrollingEnabled(false);
    }

    private void initData() {
        tvTitle.setText("详情");
        // ruleId must be read before loadDetails runs, because the request uses it.
        ruleId = getIntent().getStringExtra("ruleId");

        loadDetails();
    }
}
