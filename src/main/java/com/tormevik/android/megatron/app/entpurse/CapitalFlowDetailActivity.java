/*
 * Shows the detail of one fund flow record, whose number arrives in the "capitalNo" intent extra.
 * initViews reads that number and starts an async detail request; on success, showDetail fills the
 * title, the signed and coloured amount, an optional service fee, a list of content rows and an
 * optional electronic-receipt entry. The same capitalNo is passed on when the receipt entry is
 * clicked. The list is drawn by a RecyclerView that uses the inner ItemSpacingDecoration to put a
 * gap below each row.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowDetailContentVO;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowDetailVO;
import com.tormevik.android.megatron.app.entpurse.adapter.CapitalFlowDetailContentListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 流水详情
 */
public class CapitalFlowDetailActivity extends CommonActivity {

    private TextView titleView;                   // 标题
    private TextView capitalFlowTitleView;        // 流水标题
    private TextView amountView;                  // 金额
    private TextView feeView;                     // 服务费
    private RecyclerView contentRecyclerView;     // 内容列表
    private LinearLayout electronicLayout;        // 电子回单

    /**
     * 流水号
     */
    private String capitalNo;

    /**
     * findViews must run before initViews and bindListener, which use the view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_flow_detail);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(this.activity);
    }

    private void bindListener() {
        // 点击事件经 ClickMethodProxy 防抖，重复点击时直接返回
        electronicLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/CapitalFlowDetailActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passes the capitalNo read in initViews; it is null if the intent carried no such
                // extra.
                AppRouterTool.goToElectronicReceiptPreview(activity, capitalNo);
            }
        });
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        capitalFlowTitleView = (TextView) findViewById(R.id.tvCapitalFlowTitle);
        amountView = (TextView) findViewById(R.id.tvAmount);
        feeView = (TextView) findViewById(R.id.tvFee);
        contentRecyclerView = (RecyclerView) findViewById(R.id.rcyContentList);
        electronicLayout = (LinearLayout) findViewById(R.id.lltElectronic);
    }

    /**
     * 显示流水详情
     */
    private void showDetail(CapitalFlowDetailVO detailVO) {

        // A success response without data leaves every view at its layout default.
        if (detailVO == null) {
            showMessage("资金流水详情异常");
            return;
        }

        // 1、显示流水标题
        if ("TX".equals(detailVO.getCategoryCode())) {
            // TX 类型显示银行名称
            capitalFlowTitleView.setText(detailVO.getBankName());
        } else {
            // 其他显示流水标题
            capitalFlowTitleView.setText(detailVO.getTitle());
        }

        // 2、显示金额
        showAmount(detailVO.getAmount(), detailVO.getInOutType());

        // 3、显示服务费（服务费不为 0 时展示）
        if (StringUtils.toDouble(detailVO.getFee()) != 0) {
            // Shown only when the fee parses to a non-zero value; a fee of 0 hides the row
            // completely instead of showing zero.
            feeView.setVisibility(View.VISIBLE);
            feeView.setText(String.format("服务费：%s", DoubleUtil.moneyToFormatDisplayText(detailVO.getFee())));
        } else {
            feeView.setVisibility(View.GONE);
        }

        // 4、显示内容列表
        showContentList(detailVO.getContent());

        // 5、显示电子回单
        electronicLayout.setVisibility(detailVO.getIsElectronic() ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示内容列表
     */
    private void showContentList(List<CapitalFlowDetailContentVO> contentList) {

        // A null or empty list returns early, so the RecyclerView never gets an adapter or layout
        // manager and stays empty.
        if (contentList == null || contentList.size() == 0) {
            return;
        }

        CustomAdapter adapter = new CapitalFlowDetailContentListAdapter(activity);
        adapter.setDataList(contentList);
        contentRecyclerView.setAdapter(adapter);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is off, so the list moves with the surrounding page rather than
        // scrolling inside it.
        contentRecyclerView.setNestedScrollingEnabled(false);
        // showContentList is called once per successful load, so only one decoration, a 12 dp gap
        // converted to pixels, is added.
        contentRecyclerView.addItemDecoration(new ItemSpacingDecoration(DensityUtils.dip2px(activity, 12)));
    }

    // 显示金额
    private void showAmount(double amount, String inOutType) {
        // inOutType "1" gets a "+" and the primary colour, "2" gets a "-", and any other value,
        // null included, gets no sign; both of the latter use the dark font colour.
        StringBuilder sbAmount = new StringBuilder();
        int color;

        // Example: with inOutType "2", the text is "-" followed by whatever
        // DoubleUtil.moneyToFormatDisplayText returns for amount.
        if ("1".equals(inOutType)) {
            sbAmount.append("+");
            color = getResources().getColor(R.color.colorPrimary);
        } else if ("2".equals(inOutType)) {
            sbAmount.append("-");
            color = getResources().getColor(R.color.font_color_1E0B02);
        } else {
            color = getResources().getColor(R.color.font_color_1E0B02);
        }

        sbAmount.append(DoubleUtil.moneyToFormatDisplayText(amount));
        amountView.setText(sbAmount);
        amountView.setTextColor(color);
    }


    private void initViews() {
        titleView.setText("流水详情");

        // May be null if the extra is missing; it is still sent to the detail request as is.
        capitalNo = getIntent().getStringExtra("capitalNo");

        loadDetail();
    }

    /**
     * 加载账户流水详情
     */
    private void loadDetail() {
        String entId = PreferUtils.getEntId();
        getLoadDialog().show();

        // The entId from PreferUtils and the capitalNo together pick the record; the load dialog
        // is dismissed in onFinish.
        RetrofitManager.createTradeService().getCapitalFlowDetail(entId, capitalNo)
                .enqueue(new MegatronCallback<CapitalFlowDetailVO>(aty) {
                    @Override
                    public void onFailure(TormevikBase<CapitalFlowDetailVO> model) {
                        showMessage(model.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<CapitalFlowDetailVO> model) {
                        CapitalFlowDetailVO detail = model.getData();
                        showDetail(detail);
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * It has the public void method(View) shape that an android:onClick layout attribute needs.
     */
    public void btnBarBack_Click(View v){
        finish();
    }

    /**
     * RecyclerView 每条Item之间间隔
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * In pixels, as converted by the caller.
         */
        private int spacing; // 间隔高度

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Replaces whatever the superclass set with a single bottom gap, applied to every row
            // including the last one.
            outRect.set(0, 0, 0, spacing);
        }
    }
}
