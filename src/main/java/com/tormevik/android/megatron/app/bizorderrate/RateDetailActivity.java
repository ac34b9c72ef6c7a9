/*
 * Shows one rate product read-only, fetched by the "productId" intent extra. onCreate binds the
 * views, starts the request and attaches click handlers. The handlers can fire before the response
 * arrives, so each checks rateDetail first. A successful response is stored in rateDetail and
 * drawn by showRateDetail. The interval count row opens a read-only interval list, and the trial
 * and discount customer rows open dialogs listing their customers.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddRateVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.DiscountCustomerVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateBusinessType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateDiscountCustomerType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RatePriceType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTrialCustomerType;
import com.tormevik.android.megatron.app.bean.bizorderrate.TrialCustomerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bizorderrate.adapter.DiscountListAdapter;
import com.tormevik.android.megatron.app.bizorderrate.adapter.RateInfoAdapter;
import com.tormevik.android.megatron.app.bizorderrate.adapter.TrialCustomerListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.NoScrollListView;

import java.util.List;

/**
 * 运价详情
 */
public class RateDetailActivity extends CommonActivity {

    private TextView     titleView; // 标题
    private TextView     productNameView; // 运价产品
    private TextView     businessTypeView; // 业务类型
    private TextView     priceTypeView; // 计价方式
    private TextView     remarkView; // 备注
    private LinearLayout rateInfoCountLayout; // 运价信息条数（区间）布局
    private TextView     rateInfoCountView; // 运价信息条数（区间）
    private NoScrollListView   rateInfoListView; // 区间报价
    private LinearLayout trialCustomerLayout; // 试报客户
    private TextView     trialCustomerView; // 试报客户
    private ImageView    trialCustomerArrow; // 试报客户箭头
    private LinearLayout discountCustomerLayout; // 优惠客户布局
    private TextView     discountCustomerView; // 优惠客户
    private ImageView    discountCustomerArrow; // 优惠客户箭头

    /**
     * Null until loadProductDetail succeeds; every click handler checks it before reading from it.
     */
    private AddRateVO rateDetail; // 运价详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because the request's callback writes into them.
        setContentView(R.layout.activity_rate_detail);

        initViews(); // 初始化控件
        initData(); // 初始化数据
        setListeners(); // 设置监听器
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleView = (TextView)findViewById(R.id.tvTitle);
        productNameView = (TextView)findViewById(R.id.tvProductName);
        businessTypeView = (TextView)findViewById(R.id.tvBusinessType);
        priceTypeView = (TextView)findViewById(R.id.tvPriceType);
        remarkView = (TextView)findViewById(R.id.tvRemark);
        rateInfoCountLayout = (LinearLayout)findViewById(R.id.lltRateInfoCount);
        rateInfoCountView = (TextView)findViewById(R.id.tvRateInfoCount);
        rateInfoListView = (NoScrollListView)findViewById(R.id.lvRateInfo);
        trialCustomerLayout = (LinearLayout)findViewById(R.id.lltTrialCustomer);
        trialCustomerView = (TextView)findViewById(R.id.tvTrialCustomer);
        trialCustomerArrow = (ImageView)findViewById(R.id.imvTrialCustomerArrow);
        discountCustomerLayout = (LinearLayout)findViewById(R.id.lltDiscountCustomer);
        discountCustomerView = (TextView)findViewById(R.id.tvDiscountCustomer);
        discountCustomerArrow = (ImageView)findViewById(R.id.imvDiscountCustomerArrow);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setText("运价详情");
        // A missing extra gives a null ID, which is passed to the request as is.
        String productId = getIntent().getStringExtra("productId"); // 运价产品ID

        loadProductDetail(productId); // 查询运价产品详情
    }

    /**
     * 显示运价详情
     * @param addRateVO
     */
    private void showRateDetail(AddRateVO addRateVO){
        productNameView.setText(addRateVO.getProductName()); // 运价产品

        // The numeric business type is mapped to its enum, which gives both the label shown here
        // and the value the interval adapter needs.
        RateBusinessType businessType = RateBusinessType.getEnumForId(addRateVO.getBusinessType());
        businessTypeView.setText(businessType.getStrValue()); // 业务类型

        RatePriceType ratePriceType = RatePriceType.getEnumForId(addRateVO.getPriceType());
        priceTypeView.setText(ratePriceType.getStrValue()); // 计价方式

        showRemark(addRateVO.getRemark()); // 备注

        // Same adapter as the editable list screen, set to read-only so the rows here cannot be
        // changed.
        RateInfoAdapter rateInfoAdapter = new RateInfoAdapter(activity);
        rateInfoAdapter.setRateBusinessType(businessType.getValue());// 业务类型
        rateInfoAdapter.setDataList(addRateVO.getAddressList());// 区间报价
        rateInfoAdapter.setIsEnableEdit(false);// 是否可编辑

        rateInfoListView.setAdapter(rateInfoAdapter); // 设置适配器
        // The count row and its click target depend on the same address list that fills the
        // adapter above.
        showRateInfoCount(addRateVO.getAddressList()); // 显示运价条数（区间）

        // 试报客户
        RateTrialCustomerType trialCustomerType = RateTrialCustomerType.getEnumForId(addRateVO.getCustomerType());
        // Only a designated-customer list has details to show, so only this case shows the arrow
        // and enables the row that opens the dialog.
        if(trialCustomerType == RateTrialCustomerType.DESIGNATION_CUSTOMER){ // 指定客户
            List<TrialCustomerVO> trialCustomerList = addRateVO.getTrialCustomerList();
            // An empty or null list leaves the text as the layout set it; the row stays enabled
            // and its dialog then shows no rows.
            if(trialCustomerList != null && trialCustomerList.size() > 0){
                // The text is the list size followed by "客户", so three trial customers show as
                // "3客户".
                trialCustomerView.setText(String.format("%d客户", trialCustomerList.size()));
            }
            trialCustomerArrow.setVisibility(View.VISIBLE);
            trialCustomerLayout.setEnabled(true);
        } else { // 其他客户类型
            trialCustomerView.setText(trialCustomerType.getStrValue());
            trialCustomerArrow.setVisibility(View.GONE);
            trialCustomerLayout.setEnabled(false);
        }

        // 优惠客户
        RateDiscountCustomerType discountCustomerType = RateDiscountCustomerType.getEnumForId(addRateVO.getDiscountType());
        // Discount has three outcomes: a designated list shows its count, full range shows the
        // type's label, and any other type shows "无" with the row disabled.
        if(discountCustomerType == RateDiscountCustomerType.DESIGNATION_CUSTOMER){ // 指定客户
            List<DiscountCustomerVO> discountCustomerList = addRateVO.getDiscountList();
            if(discountCustomerList != null && discountCustomerList.size() > 0){
                discountCustomerView.setText(String.format("%d客户", discountCustomerList.size()));
            }
            discountCustomerArrow.setVisibility(View.VISIBLE);
            discountCustomerLayout.setEnabled(true);
        } else if (discountCustomerType == RateDiscountCustomerType.FULL_RANGE) { // 全范围
            discountCustomerView.setText(discountCustomerType.getStrValue());
            discountCustomerArrow.setVisibility(View.VISIBLE);
            discountCustomerLayout.setEnabled(true);
        } else { // 其他客户类型
            discountCustomerView.setText("无");
            discountCustomerArrow.setVisibility(View.GONE);
            discountCustomerLayout.setEnabled(false);
        }
    }

    /**
     * 显示运价条数（区间）
     * @param rateList
     */
    private void showRateInfoCount(List<RateInfoVO> rateList) {
        // Hides the count row for null or empty lists, which also removes the only way to open the
        // interval list screen.
        if (rateList == null || rateList.size() == 0) {
            rateInfoCountLayout.setVisibility(View.GONE);
        } else {
            rateInfoCountLayout.setVisibility(View.VISIBLE);
            // For example, five intervals give "共5条".
            rateInfoCountView.setText("共" + rateList.size() + "条");
        }
    }

    /**
     * 备注
     * @param strRemark
     */
    private void showRemark(String strRemark) {
        // An empty remark is replaced by "无" so the field never appears blank.
        if (StringUtils.isEmpty(strRemark)) {
            strRemark = "无";
        }
        remarkView.setText(strRemark);

        if (StringUtils.isNotEmpty(strRemark)) {
            TextPaint paint = remarkView.getPaint();
            // The view's current width is compared with the measured text width. This runs after
            // the network reply, by which point the view has been laid out.
            int remarkWidth = remarkView.getWidth();
            int strWidth = (int) paint.measureText(strRemark);

            // Text wider than the view wraps, so it is aligned left to read naturally. For
            // example, 420px of text in a 300px view is aligned left, while short text sits on the
            // right.
            if (strWidth > remarkWidth) {
                remarkView.setGravity(Gravity.LEFT);
            } else {
                remarkView.setGravity(Gravity.RIGHT);
            }
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        rateInfoCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail has loaded this click does nothing, and no message is shown.
                if (rateDetail != null) { // 运价产品详情不为空
                    int businessType = rateDetail.getBusinessType(); // 业务类型
                    List<RateInfoVO> addressList = rateDetail.getAddressList(); // 区间列表
                    // Opens the interval list with the stored business type and list, using the
                    // read-only route.
                    AppRouterTool.goToRateInfoListForRead(activity, businessType, addressList);
                }
            }
        });

        trialCustomerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrialCustomerDialog(); // 显示试报客户弹框
            }
        });

        discountCustomerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiscountCustomerDialog();// 显示优惠客户弹框
            }
        });
    }

    /**
     * 显示试报客户弹框
     */
    private void showTrialCustomerDialog() {
        // Reached if the row is tapped before loading finishes; the user gets the same message as
        // a failed load.
        if (rateDetail == null) {
            showMessage("获取运价产品详情失败");
            return;
        }

        View trialCustomerListView = LayoutInflater.from(activity).inflate(R.layout.dialog_trial_customer_list, null);
        ListView trialCustomerListLv = (ListView) trialCustomerListView.findViewById(R.id.lvTrialCustomerList);
        TrialCustomerListAdapter trialCustomerListAdapter = new TrialCustomerListAdapter(activity);
        trialCustomerListAdapter.setDataList(rateDetail.getTrialCustomerList());
        trialCustomerListLv.setAdapter(trialCustomerListAdapter);

        // More than 8 rows would stretch the dialog, so the list height is fixed to the total
        // height of the first 8 rows and the rest scroll. For example, 10 rows of 48px give 384px.
        // With 8 or fewer rows the layout height is left unchanged.
        if (trialCustomerListAdapter.getCount() > 8) {
            int totalHeight = 0;
            for (int i = 0; i < 8; i++) {
                View listItem = trialCustomerListAdapter.getView(i, null, trialCustomerListLv);
                // With measure specs of 0 (unspecified), each row reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    totalHeight);
            trialCustomerListLv.setLayoutParams(params);
        }

        final CommonDialog trialCustomerListDialog = new CommonDialog(activity);
        trialCustomerListDialog.setDialogContentView(trialCustomerListView);
        // The list is information only, so the dialog's button bar is hidden and it has no confirm
        // step.
        trialCustomerListDialog.setBtnLayoutVisible(View.GONE);
        trialCustomerListDialog.show();
    }

    /**
     * 显示优惠客户弹框
     */
    private void showDiscountCustomerDialog() {
        if (rateDetail == null) {
            showMessage("获取运价产品详情失败");
            return;
        }

        View discountListView = LayoutInflater.from(activity).inflate(R.layout.dialog_discount_customer_list, null);
        ListView customerListLv = (ListView) discountListView.findViewById(R.id.lvDiscountList);
        DiscountListAdapter discountListAdapter = new DiscountListAdapter(activity); // 优惠客户适配器
        // For full range, the first entry of the stored list itself is overwritten with the
        // full-range label and client role. The adapter therefore shows that label instead of a
        // company name, and the change persists in rateDetail for later openings.
        if (rateDetail.getDiscountType() == RateDiscountCustomerType.FULL_RANGE.getValue()) { // 全范围
            List<DiscountCustomerVO> discountCustomerList = rateDetail.getDiscountList();
            if (discountCustomerList != null && discountCustomerList.size() > 0) {
                discountCustomerList.get(0).setEntName(RateDiscountCustomerType.FULL_RANGE.getStrValue());
                discountCustomerList.get(0).setCustomerType(AddPartnerRoleType.CLIENT_ENTREPRENEUR.getId());
            }
        }
        discountListAdapter.setDataList(rateDetail.getDiscountList());
        customerListLv.setAdapter(discountListAdapter);

        // Same height cap as the trial dialog, but at 6 rows.
        if (discountListAdapter.getCount() > 6) {
            int totalHeight = 0;
            for (int i = 0; i < 6; i++) {
                View listItem = discountListAdapter.getView(i, null, customerListLv);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    totalHeight);
            customerListLv.setLayoutParams(params);
        }

        final CommonDialog discountListDialog = new CommonDialog(activity);
        discountListDialog.setDialogContentView(discountListView);
        discountListDialog.setBtnLayoutVisible(View.GONE);
        discountListDialog.show();
    }

    /**
     * 返回按钮点击方法
     * @param v
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 查询运价产品详情
     * @param productId 运价产品ID
     */
    private void loadProductDetail(String productId) {
        // Dismissed in onFinish, which runs for both success and failure.
        getLoadDialog().show();

        RetrofitManager.createBillService().getProductDetail(productId).enqueue(new MegatronCallback<AddRateVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AddRateVO> result) {
                AddRateVO addRateVO = result.getData();
                // Success with no data is treated as a failure: the screen keeps its empty fields
                // and rateDetail stays null.
                if (addRateVO != null) {
                    rateDetail = addRateVO;
                    showRateDetail(addRateVO); // 显示运价详情
                } else {
                    showMessage("获取运价产品详情失败");
                }
            }

            @Override
            public void onFailure(TormevikBase<AddRateVO> result) {
                // Shows the server's message as given.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }
}
