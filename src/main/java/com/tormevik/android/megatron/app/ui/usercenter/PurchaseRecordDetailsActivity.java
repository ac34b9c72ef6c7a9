/*
 * Shows one purchase record loaded by the "guid" intent extra. loadDetails requests the record,
 * and a non-null result goes to showDetails. showDetails stores it in recordDetails, fills the
 * service and seller bank fields, and decides whether the transfer voucher list and the bottom
 * upload bar are shown. The copy action rebuilds the seller name, bank and account from the text
 * views, and the upload button hands the stored record to the voucher upload screen. An
 * UploadTransferVoucherEvent on the main thread reruns the same request, refreshing every field.
 */
package com.tormevik.android.megatron.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordAuditStatus;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordServiceType;
import com.tormevik.android.megatron.app.bean.usercenter.TransferVoucherListVO;
import com.tormevik.android.megatron.app.bean.usercenter.TransferVoucherStatus;
import com.tormevik.android.megatron.app.bean.usercenter.UploadTransferVoucherEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.usercenter.adapter.TransferVoucherAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购记录详情页
 */
public class PurchaseRecordDetailsActivity extends CommonActivity {

    private Button btnBarBack;// 返回按钮
    private TextView tvTitle;// 页面标题
    private TextView tvBuyNum;// 购买数量
    private TextView tvServiceType;// 服务类型
    private TextView tvBuyFee;// 购买费用
    private TextView tvServiceCycle;// 服务周期
    private TextView tvCopy;// 复制按钮
    private TextView tvEntName;// 公司名称
    private TextView tvOpenBank;// 开户银行
    private TextView tvBankAccount;// 银行账号
    private RecyclerView rcyRecordList;// 转账记录列表
    private Button btnUpload;// 上传按钮
    private LinearLayout lltBottom;// 底部按钮

    private String recordGuid;// guid
    /**
     * Null until the first successful load. The upload button passes whatever is stored here at
     * the moment it is clicked.
     */
    private PurchaseRecordDetailsVO recordDetails;// 记录详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record_details);
        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvBuyNum = findViewById(R.id.tvBuyNum);
        tvServiceType = findViewById(R.id.tvServiceType);
        tvBuyFee = findViewById(R.id.tvBuyFee);
        tvServiceCycle = findViewById(R.id.tvServiceCycle);
        tvCopy = findViewById(R.id.tvCopy);
        tvEntName = findViewById(R.id.tvEntName);
        tvOpenBank = findViewById(R.id.tvOpenBank);
        tvBankAccount = findViewById(R.id.tvBankAccount);
        rcyRecordList = findViewById(R.id.rcyRecordList);
        btnUpload = findViewById(R.id.btnUpload);
        lltBottom = findViewById(R.id.lltBottom);
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyInfoToClipboard();
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToUploadTransferVoucherActivity(activity, recordDetails);
            }
        });
    }

    /**
     * 复制信息到剪贴板
     */
    private void copyInfoToClipboard() {
        // Reads the displayed text rather than recordDetails, so it copies whatever showDetails
        // last wrote.
        StringBuilder stringBuilder = new StringBuilder();
        // Empty fields are skipped, and only the first two are followed by a line separator. For
        // example, name, bank and account give three lines; an empty bank gives name then account
        // on two lines.
        if (StringUtils.isNotEmpty(tvEntName.getText().toString())) {

            stringBuilder.append(tvEntName.getText().toString()).append(System.lineSeparator());
        }
        if (StringUtils.isNotEmpty(tvOpenBank.getText().toString())) {

            stringBuilder.append(tvOpenBank.getText().toString()).append(System.lineSeparator());
        }
        if (StringUtils.isNotEmpty(tvBankAccount.getText().toString())) {
            stringBuilder.append(tvBankAccount.getText().toString());
        }
        // The success toast appears whether or not any field had text.
        SystemTool.copyText(activity, stringBuilder.toString());
        showMessage("复制成功");
    }

    private void initViews() {
        tvTitle.setText("详情");
        recordGuid = getIntent().getStringExtra("guid");
        loadDetails();
    }

    private void showDetails(PurchaseRecordDetailsVO detailsVO) {
        recordDetails = detailsVO;
        // Appending an empty string makes the count text, so setText treats it as characters
        // rather than a resource id.
        tvBuyNum.setText(detailsVO.getBuyNum() + "");
        // Displayed as ¥ followed by the money formatter's text.
        tvBuyFee.setText(String.format("¥%s", DoubleUtil.moneyToDisplayText(detailsVO.getFee())));
        tvServiceCycle.setText(detailsVO.getNewServiceCycle());
        // The numeric service type is mapped to an enum, and the enum's label is what gets
        // displayed.
        PurchaseRecordServiceType recordServiceType = PurchaseRecordServiceType.getEnumForId(detailsVO.getServiceType());
        tvServiceType.setText(recordServiceType.getStrValue());
        tvEntName.setText(detailsVO.getSellerEntName());
        tvOpenBank.setText(detailsVO.getSellerOpenBank());
        tvBankAccount.setText(detailsVO.getSellerBankAccount());

        // 展示转账记录
        List<TransferVoucherListVO> transferVoucherList = detailsVO.getTransferVoucherList();
        // The voucher list is shown only when it has entries and its first entry's status differs
        // from NO_SUBMIT. Only that first entry's status decides.
        if (transferVoucherList != null && transferVoucherList.size() > 0) {
            if (transferVoucherList.get(0).getStatus() != TransferVoucherStatus.NO_SUBMIT.getValue()) {

                rcyRecordList.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are set on every load, so a reload after an
                // upload replaces the list contents.
                CustomAdapter<TransferVoucherListVO, TransferVoucherAdapter.MyViewHolder> adapter = new TransferVoucherAdapter(activity);
                adapter.setDataList(transferVoucherList);
                rcyRecordList.setAdapter(adapter);
                rcyRecordList.setLayoutManager(new LinearLayoutManager(activity));
                rcyRecordList.setNestedScrollingEnabled(false);
            } else {
                rcyRecordList.setVisibility(View.GONE);
            }
        } else {
            rcyRecordList.setVisibility(View.GONE);
        }
        // The upload bar is shown for audit status NO or REFUSE. Any other status hides it, and a
        // reload applies the status the server now returns.
        if (detailsVO.getAuditStatus() == PurchaseRecordAuditStatus.NO.getValue() || detailsVO.getAuditStatus() == PurchaseRecordAuditStatus.REFUSE.getValue()) {
            lltBottom.setVisibility(View.VISIBLE);
        } else {
            lltBottom.setVisibility(View.GONE);
        }
    }

    private void loadDetails() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getPurchaseRecordDetails(recordGuid)
                .enqueue(new MegatronCallback<PurchaseRecordDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<PurchaseRecordDetailsVO> result) {
                // A null data payload leaves the page and recordDetails as they were.
                PurchaseRecordDetailsVO vo = result.getData();
                if (vo != null) {
                    showDetails(vo);
                }
            }

            @Override
            public void onFailure(TormevikBase<PurchaseRecordDetailsVO> result) {
                // A failure only shows the message, so any earlier data stays on screen.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadTransferVoucherEvent(UploadTransferVoucherEvent event) {

        // Reuses recordGuid read from the intent.
        loadDetails();
    }

}
