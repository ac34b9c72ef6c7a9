/*
 * Shows one purchase record, fetched by the "guid" string passed in the starting intent, along
 * with the seller's bank details and any transfer vouchers. onCreate looks up the views, then
 * initViews reads the guid and calls loadDetails, whose success callback hands the record to
 * showDetails to fill every field. showDetails also keeps the record in details, which the upload
 * button later passes on, and it decides whether the voucher list and the bottom upload bar
 * appear. An UploadTransferVoucherEvent repeats the same load so the screen reflects the new
 * voucher.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordAuditStatus;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordServiceType;
import com.tormevik.android.megatron.app.bean.safe.TransferVoucherListVO;
import com.tormevik.android.megatron.app.bean.safe.TransferVoucherStatus;
import com.tormevik.android.megatron.app.bean.safe.UploadTransferVoucherEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.TransferVoucherAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买记录详情
 */
public class PurchaseRecordDetailsActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private TextView buyNumView;
    private TextView serviceTypeView;
    private TextView buyFeeView;
    private TextView serviceCycleView;
    private TextView copyView;
    private TextView entNameView;
    private TextView openBankView;
    private TextView bankAccountView;
    private RecyclerView recordListView;
    private Button uploadButton;
    private LinearLayout bottomLayout;

    /**
     * Record id read once from the "guid" intent extra; every load, including reloads after an
     * upload, requests this same id.
     */
    private String recordGuid;
    /**
     * Last record passed to showDetails; it stays null until the first successful load and is what
     * the upload button hands to the upload screen.
     */
    private PurchaseRecordDetailsVO details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record_details);
        // Must run before initViews, because initViews starts the request whose callbacks set text
        // on these views.
        findViews();
        initViews();
        bindClickListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        buyNumView = findViewById(R.id.tvBuyNum);
        serviceTypeView = findViewById(R.id.tvServiceType);
        buyFeeView = findViewById(R.id.tvBuyFee);
        serviceCycleView = findViewById(R.id.tvServiceCycle);
        copyView = findViewById(R.id.tvCopy);
        entNameView = findViewById(R.id.tvEntName);
        openBankView = findViewById(R.id.tvOpenBank);
        bankAccountView = findViewById(R.id.tvBankAccount);
        recordListView = findViewById(R.id.rcyRecordList);
        uploadButton = findViewById(R.id.btnUpload);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy is created on the first click and kept in the field so later clicks
                // share it; when onClickProxy returns true the click is treated as a repeat and
                // dropped, otherwise finish closes the screen. The string and argument identify
                // this listener's onClick to the proxy.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/PurchaseRecordDetailsActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        copyView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Same debounce as the back button; only a click the proxy lets through copies the
                // payee details.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/PurchaseRecordDetailsActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                copyDetailsToClipboard();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/PurchaseRecordDetailsActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passes the stored record on to the upload screen; the bottom bar holding this
                // button is shown only for the audit statuses NO and REFUSE.
                AppRouterTool.goToUploadTransferVoucherActivity(activity, details);
            }
        });
    }

    /**
     * Copies what the views currently show rather than the record fields, so the result is
     * whatever the last showDetails call wrote.
     */
    private void copyDetailsToClipboard() {
        StringBuilder builder = new StringBuilder();
        // Each non-empty value is appended in the order name, bank, account, with a line separator
        // after the first two only. With an empty bank field, the result is the name, one line
        // break, then the account. If all three are empty, an empty string is copied and the
        // success message still appears.
        if (StringUtils.isNotEmpty(entNameView.getText().toString())) {
            builder.append(entNameView.getText().toString()).append(System.lineSeparator());
        }
        if (StringUtils.isNotEmpty(openBankView.getText().toString())) {
            builder.append(openBankView.getText().toString()).append(System.lineSeparator());
        }
        if (StringUtils.isNotEmpty(bankAccountView.getText().toString())) {
            builder.append(bankAccountView.getText().toString());
        }
        SystemTool.copyText(activity, builder.toString());
        showMessage("复制成功");
    }

    private void initViews() {
        titleView.setText("详情");
        // Read before loadDetails, which sends it as the request parameter.
        recordGuid = getIntent().getStringExtra("guid");
        loadDetails();
    }

    private void showDetails(PurchaseRecordDetailsVO details) {
        this.details = details;
        // Appending an empty string turns the count into text, so setText receives a CharSequence
        // rather than a number.
        buyNumView.setText(details.getBuyNum() + "");
        buyFeeView.setText(String.format("¥%s", DoubleUtil.moneyToDisplayText(details.getFee())));
        serviceCycleView.setText(details.getNewServiceCycle());
        // The numeric service type stored in the record is mapped to its enum so its display label
        // can be shown.
        PurchaseRecordServiceType serviceType = PurchaseRecordServiceType.getEnumForId(details.getServiceType());
        serviceTypeView.setText(serviceType.getStrValue());

        entNameView.setText(details.getSellerEntName());
        openBankView.setText(details.getSellerOpenBank());
        bankAccountView.setText(details.getSellerBankAccount());

        // The voucher list is shown only when it has entries and its first entry's status is not
        // NO_SUBMIT. The first entry alone decides, so a null list, an empty list, or an
        // unsubmitted first entry all hide it.
        List<TransferVoucherListVO> transferVoucherList = details.getTransferVoucherList();
        if (transferVoucherList != null && transferVoucherList.size() > 0) {
            if (transferVoucherList.get(0).getStatus() != TransferVoucherStatus.NO_SUBMIT.getValue()) {
                recordListView.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are set on every call, so a reload after an
                // upload replaces the previous list entirely.
                TransferVoucherAdapter adapter = new TransferVoucherAdapter(activity);
                adapter.setDataList(transferVoucherList);
                recordListView.setAdapter(adapter);
                recordListView.setLayoutManager(new LinearLayoutManager(activity));
                // 嵌套滚动，设置不滚动
                recordListView.setNestedScrollingEnabled(false);
            } else {
                recordListView.setVisibility(View.GONE);
            }
        } else {
            recordListView.setVisibility(View.GONE);
        }

        // The bottom bar with the upload button appears only when the audit status equals NO or
        // REFUSE; any other status hides it.
        if (details.getAuditStatus() == PurchaseRecordAuditStatus.NO.getValue()
                || details.getAuditStatus() == PurchaseRecordAuditStatus.REFUSE.getValue()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void loadDetails() {
        // The loading dialog is shown before the request and dismissed in onFinish rather than in
        // either outcome branch.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
            .getPurchaseRecordDetails(recordGuid)
            .enqueue(new MegatronCallback<PurchaseRecordDetailsVO>(activity) {
                @Override
                public void onSuccess(TormevikBase<PurchaseRecordDetailsVO> result) {
                    PurchaseRecordDetailsVO recordDetails = result.getData();
                    // A success with no data leaves the views and details as they were.
                    if (recordDetails != null) {
                        showDetails(recordDetails);
                    }
                }

                @Override
                public void onFailure(TormevikBase<PurchaseRecordDetailsVO> result) {
                    // A failure shows the message carried in the response and changes nothing on
                    // screen.
                    showMessage(result.getMessage());
                }

                @Override
                public void onFinish() {
                    getLoadDialog().dismiss();
                }
            });
    }

    /**
     * Runs on the main thread, so loadDetails can touch the dialog and the views; it reloads the
     * record after a voucher upload is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadTransferVoucherEvent(UploadTransferVoucherEvent event) {
        loadDetails();
    }
}
