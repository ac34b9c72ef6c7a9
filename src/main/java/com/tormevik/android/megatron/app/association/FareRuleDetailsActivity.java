/*
 * Shows the details of one fare rule, identified by the "ruleId" intent extra. initViews reads the
 * id and starts the fareRuleDetails request while a loading dialog is shown. On success,
 * fillDetails writes the validity period, the reduction flag and the reduction time into text
 * views and lists the rule's positions in a RecyclerView. On failure, only the server message is
 * shown. The dialog is closed in onFinish.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.FareRulePostAdapter;
import com.tormevik.android.megatron.app.bean.association.FareRuleDetailsVO;
import com.tormevik.android.megatron.app.bean.association.FareRulePostVO;
import com.tormevik.android.megatron.app.bean.association.ReductionTimeType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 方案详情
 *
 */
public class FareRuleDetailsActivity extends CommonFragmentActivity {

    private Button backButton;  // 标题栏返回按钮
    private TextView titleText; // 标题栏标题文字

    private TextView cycleText; // 有效周期文字
    private TextView isReductionText;   // 是否允许减免文字
    private TextView reductionTimeText; // 减免时间文字
    private RecyclerView postRecyclerView; // 岗位列表

    /**
     * Read once in initViews and used as the only parameter of the details request.
     */
    private String ruleId;  // 规则ID

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/FareRuleDetailsActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    private void fillDetails(FareRuleDetailsVO detailsVO) {
        // Joins the start and end values as given; for example, values A and B show as "A 至 B".
        cycleText.setText(String.format("%s 至 %s", detailsVO.getStartTime(), detailsVO.getEndTime()));
        // Only the value 1 shows 是; 0 or any other number shows 否.
        isReductionText.setText(detailsVO.getIsReduction() == 1 ? "是" : "否");
        // A reduction-time code that maps to UNKNOWN shows "--" instead of a label.
        ReductionTimeType reductionTimeType = ReductionTimeType.getEnumForId(detailsVO.getReductionTime());
        if(reductionTimeType == ReductionTimeType.UNKNOWN) {
            reductionTimeText.setText("--");
        } else {
            reductionTimeText.setText(reductionTimeType.getStrValue());
        }

        // Each call builds a new adapter and layout manager for the position list.
        CustomAdapter<FareRulePostVO, FareRulePostAdapter.MyViewHolder> postAdapter = new FareRulePostAdapter(activity);
        postAdapter.setDataList(detailsVO.getAssociationRulePositionVos());
        postRecyclerView.setAdapter(postAdapter);
        postRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        postRecyclerView.setNestedScrollingEnabled(false);  //禁用嵌套滚动
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        cycleText = findViewById(R.id.tvCycle);
        isReductionText = findViewById(R.id.tvIsReduction);
        reductionTimeText = findViewById(R.id.tvReductionTime);
        postRecyclerView = findViewById(R.id.rcyList);
    }

    private void initViews() {
        titleText.setText("详情");
        ruleId = getIntent().getStringExtra("ruleId");

        // Asynchronous; the views it fills later were already found by findViews.
        loadFareRuleDetails();
    }

    private void loadFareRuleDetails() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .fareRuleDetails(ruleId).enqueue(new MegatronCallback<FareRuleDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<FareRuleDetailsVO> response) {
                fillDetails(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<FareRuleDetailsVO> response) {
                showMessage(response.getMessage());
            }

            // Dismisses the dialog here, so neither onSuccess nor onFailure needs to do it.
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede findViews, whose lookups need this layout.
        setContentView(R.layout.activity_fare_rule_details);
        findViews();
        initViews();
        bindListener();
    }
}
