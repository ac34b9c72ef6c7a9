/*
 * Shows one invoice fetched by its guid. initViews reads the guid and billing type from the
 * launching intent and calls loadDetail. loadDetail queries the detail together with the current
 * enterprise id; on success it stores the result in invoiceDetail and calls showDetail to fill the
 * views. The click handlers on the service count row and the reapply button both depend on that
 * stored invoiceDetail and its service list, so they show an error toast until a load has
 * succeeded. An InvoiceRecordUpdateEvent delivered on the main thread runs the same load again.
 */
package com.tormevik.android.megatron.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceDetailVO;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceRecordStatus;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceRecordUpdateEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发票详情页
 */
public class InvoiceDetailActivity extends CommonActivity {

    private TextView btnBarBack;// 返回按钮
    private TextView tvTitle;// 页面标题
    private TextView tvInvoiceType;// 发票种类
    private TextView tvInvoiceTitle;// 开票抬头
    private TextView tvInvoiceInfo;// 发票内容

    private TextView tvInvoiceAmount;// 发票金额
    private TextView tvSubmissionTime;// 提交时间
    private TextView tvEmail;// 发票邮箱
    private TextView tvInvoicingStatus;// 开票状态

    private TextView tvReason;// 拒绝原因
    private TextView tvServicesNum;// 服务数量
    private LinearLayout lltReason;// 拒绝原因布局
    private LinearLayout lltServicesNum;// 服务数量布局
    private LinearLayout lltReapply;// 重新申请布局
    private TextView tvProvider;// 发票提供方

    private Button btnReapply;// 重新申请按钮

    /**
     * Taken from the "guid" intent extra and sent unchanged with every detail query, including
     * reloads.
     */
    private String invoiceGuid;// guid
    /**
     * Taken from the "type" extra, defaulting to TYPE_SAFE. It is passed to the query and to both
     * screens opened from this page.
     */
    private int billingType;// 计费产品类型

    /**
     * Null until the first successful load. Each later successful load replaces it; a failed or
     * empty response leaves it as it was.
     */
    private InvoiceDetailVO invoiceDetail;// 发票详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // Views are looked up first because initViews starts the load that later writes into them.
        // Listeners are bound last.
        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvInvoiceType = findViewById(R.id.tvInvoiceType);
        tvInvoiceTitle = findViewById(R.id.tvInvoiceTitle);
        tvInvoiceInfo = findViewById(R.id.tvInvoiceInfo);
        tvInvoiceAmount = findViewById(R.id.tvInvoiceAmount);
        tvSubmissionTime = findViewById(R.id.tvSubmissionTime);
        tvEmail = findViewById(R.id.tvEmail);
        tvInvoicingStatus = findViewById(R.id.tvInvoicingStatus);
        tvReason = findViewById(R.id.tvReason);
        tvServicesNum = findViewById(R.id.tvServicesNum);
        lltReason = findViewById(R.id.lltReason);
        lltServicesNum = findViewById(R.id.lltServicesNum);
        lltReapply = findViewById(R.id.lltReapply);
        tvProvider = findViewById(R.id.tvProvider);
        btnReapply = findViewById(R.id.btnReapply);
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lltServicesNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens service selection with this invoice's services. If no invoice has loaded
                // yet, or its service list is null or empty, the failure toast is shown instead.
                if (invoiceDetail != null && !ListUtil.isNullList(invoiceDetail.getServiceInfoList())) {
                    AppRouterTool.gotoSelectServiceActivity(activity, billingType, invoiceDetail.getServiceInfoList());
                } else {
                    showMessage("数据获取失败");
                }
            }
        });
        btnReapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole loaded invoice and its services to the request screen, with the
                // same guard as the service row. The button's area is visible only for refused
                // invoices.
                if (invoiceDetail != null && !ListUtil.isNullList(invoiceDetail.getServiceInfoList())) {
                    AppRouterTool.gotoAgainRequestInvoiceActivity(activity, billingType, invoiceDetail, invoiceDetail.getServiceInfoList());
                } else {
                    showMessage("数据获取失败");
                }
            }
        });
    }

    private void initViews() {
        tvTitle.setText("发票详情");
        invoiceGuid = getIntent().getStringExtra("guid");
        billingType = getIntent().getIntExtra("type", BillingProductType.TYPE_SAFE.getValue());
        // The request is asynchronous, so the views keep their layout defaults until a response
        // arrives.
        loadDetail();
    }

    /**
     * 展示详情
     */
    private void showDetail() {
        // The numeric status is mapped to an enum, which drives both the refusal section and the
        // status label below.
        InvoiceRecordStatus recordStatus = InvoiceRecordStatus.getEnumForId(invoiceDetail.getStatus());
        // Only a refused invoice shows the refusal reason and the reapply area; every other status
        // hides both. Because both branches set visibility, a reload after a status change updates
        // them either way.
        switch (recordStatus) {
            case REFUSE:
                lltReason.setVisibility(View.VISIBLE);
                lltReapply.setVisibility(View.VISIBLE);
                tvReason.setText(invoiceDetail.getHandleRemarks());
                break;
            default:
                lltReason.setVisibility(View.GONE);
                lltReapply.setVisibility(View.GONE);
                break;
        }

        tvInvoiceType.setText(invoiceDetail.getInvoiceType());
        tvInvoiceTitle.setText(invoiceDetail.getInvoiceTitle());
        tvInvoiceInfo.setText(invoiceDetail.getInvoiceContent());
        // The amount goes through the money formatter, and 元 is appended to the formatter's
        // output.
        tvInvoiceAmount.setText(String.format("%s元", DoubleUtil.moneyToFormatDisplayText(invoiceDetail.getInvoiceAmount())));
        tvSubmissionTime.setText(invoiceDetail.getSubmissionTime());
        tvEmail.setText(invoiceDetail.getEmailAddress());
        applyStatusStyle(tvInvoicingStatus, recordStatus);
        // 服务数量
        if (invoiceDetail.getServiceInfoList() != null) {
            // A null list leaves the previous count text in place. An empty list shows 0个.
            tvServicesNum.setText(String.format("%s个", invoiceDetail.getServiceInfoList().size()));
        }
        tvProvider.setText(invoiceDetail.getProviderEntName());
    }

    /**
     * 根据发票状态，设置对应的字体颜色
     *
     * @param textView 文本框
     * @param status   发票状态
     */
    private void applyStatusStyle(TextView textView, InvoiceRecordStatus status) {
        // The label text comes from the enum itself. REFUSE, WAIT and PASS each get their own
        // color resource, and any other status gets the grey one.
        textView.setText(status.getStrValue());
        switch (status) {
            case REFUSE:
                textView.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case WAIT:
                textView.setTextColor(getResources().getColor(R.color.font_color_3B9DFF));
                break;
            case PASS:
                textView.setTextColor(getResources().getColor(R.color.font_color_33CC67));
                break;
            default:
                textView.setTextColor(getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        // The dialog is dismissed in the callback's onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().queryDetail(invoiceGuid, PreferUtils.getEntId(), billingType)
                .enqueue(new MegatronCallback<InvoiceDetailVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<InvoiceDetailVO> result) {
                // A successful response with null data changes neither the page nor invoiceDetail.
                if (result.getData() != null) {
                    invoiceDetail = result.getData();
                    showDetail();
                }
            }

            @Override
            public void onFailure(TormevikBase<InvoiceDetailVO> result) {
                // A failure only shows the server message, so previously loaded data stays on
                // screen.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceRecordUpdateEvent(InvoiceRecordUpdateEvent event) {

        // Re-queries with the same guid and billing type taken from the intent.
        loadDetail();
    }

}
