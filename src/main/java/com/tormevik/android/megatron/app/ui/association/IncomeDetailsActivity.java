/*
 * Shows one membership-fee income record, fetched by the id passed in the launching intent under
 * "memberIncomeId". onCreate binds the views, sets the title and starts an asynchronous request,
 * then attaches the click handlers. bindDetails renders the response and stores the record, so the
 * voucher click handler can later open the image full screen. Each render chooses, from the data,
 * whether the phone row shows, whether the voucher image or its placeholder shows, and whether the
 * reason row shows. A failure shows the server message, and the callback's finish hook dismisses
 * the loading dialog.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 收入明细详情页面
 */
public class IncomeDetailsActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private TextView memberNameView;
    private TextView memberPhoneView;
    private LinearLayout memberPhoneLayout;
    private TextView postNameView;
    private TextView receivableFeeView;
    private TextView payTypeView;
    private TextView receivedFeeView;
    private TextView payTimeView;
    private TextView expiryDateView;
    private TextView remarksView;
    private QMUIRadiusImageView2 payVoucherImage;
    private TextView noImageView;
    private TextView reasonHintView;
    private TextView reasonView;
    private LinearLayout reasonLayout;

    private String memberIncomeId;
    /**
     * Holds the last record given to bindDetails, null included; the voucher click handler reads
     * its image address from here.
     */
    private IncomeDetailsVO incomeDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);

        // Views must be bound first, because initData writes the title and the response callbacks
        // write into these fields.
        bindViews();
        initData();
        bindListeners();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        memberNameView = findViewById(R.id.tvMemberName);
        memberPhoneView = findViewById(R.id.tvMemberPnone);
        memberPhoneLayout = findViewById(R.id.lltMemberPhone);
        postNameView = findViewById(R.id.tvPostName);
        receivableFeeView = findViewById(R.id.tvReceivableFee);
        payTypeView = findViewById(R.id.tvPayType);
        receivedFeeView = findViewById(R.id.tvReceivedFee);
        payTimeView = findViewById(R.id.tvPayTime);
        expiryDateView = findViewById(R.id.tvExpiryDate);
        remarksView = findViewById(R.id.tvRemarks);
        payVoucherImage = findViewById(R.id.imvPayVoucher);
        noImageView = findViewById(R.id.tvNoImage);
        reasonHintView = findViewById(R.id.tvReasonHint);
        reasonView = findViewById(R.id.tvReason);
        reasonLayout = findViewById(R.id.lltReason);
    }

    private void bindDetails(IncomeDetailsVO details) {
        // Stored before the null check, so a null response also replaces any earlier record.
        this.incomeDetails = details;

        if (details == null){
            // With no data the views keep whatever the layout gives them; nothing is hidden or
            // cleared.
            return;
        }

        //成员类型是个人时才显示手机号码
        if (details.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()){
            memberPhoneLayout.setVisibility(View.VISIBLE);
        }else{
            memberPhoneLayout.setVisibility(View.GONE);
        }

        memberNameView.setText(details.getMemberName());
        memberPhoneView.setText(StringUtils.handlePhoneSpaceDisplayText(details.getPersonPhone()));
        postNameView.setText(details.getPositionName());
        StringUtils.drawEmptyText(postNameView, details.getPositionName());
        StringUtils.drawEmptyMoneyText(receivableFeeView, details.getReceivableFee());
        // Maps the numeric pay type code through the enum lookup to its display label.
        payTypeView.setText(MembershipFeePayType.getEnumForId(details.getPayType()).getStrValue());
        StringUtils.drawEmptyMoneyText(receivedFeeView, details.getReceivedFee());
        StringUtils.drawEmptyText(payTimeView, details.getPayTime());
        // The validity period is the start and end joined by " 至 "; %s places each value exactly
        // as it comes from the record.
        expiryDateView.setText(String.format("%s 至 %s", details.getStartTime(), details.getEndTime()));
        StringUtils.drawEmptyText(remarksView, details.getRemarks());

        // A non-empty voucher address shows the image and loads it asynchronously into the view;
        // an empty one shows the placeholder text instead.
        if (StringUtils.isNotEmpty(details.getPayVoucher())){
            payVoucherImage.setVisibility(View.VISIBLE);
            noImageView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(details.getPayVoucher(), payVoucherImage);
        }else{
            payVoucherImage.setVisibility(View.GONE);
            noImageView.setVisibility(View.VISIBLE);
        }

        // The reason row appears only when both amounts exist and differ. Example: received 80
        // against receivable 100 gives compare below zero and the "less than" hint, while 120
        // against 100 gives the "greater than" hint. Equal amounts, or either amount missing, hide
        // the row.
        if (details.getReceivedFee() != null && details.getReceivableFee() != null){
            int compare = details.getReceivedFee().compareTo(details.getReceivableFee());
            if (compare != 0){
                reasonLayout.setVisibility(View.VISIBLE);
                if (compare < 0){
                    reasonHintView.setText("缴费金额小于应缴金额");
                }else{
                    reasonHintView.setText("缴费金额大于应缴金额");
                }
                StringUtils.drawEmptyText(reasonView, details.getReason());
            }else{
                reasonLayout.setVisibility(View.GONE);
            }
        }else{
            reasonLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {
        titleView.setText("详情");
        memberIncomeId = getIntent().getStringExtra("memberIncomeId");
        loadDetails();
    }

    private void loadDetails(){
        getLoadDialog().show();
        // The request runs asynchronously, and the callback is tied to this activity through the
        // activity reference passed to it.
        RetrofitManager.createUnicronService()
                .incomeDetails(memberIncomeId)
                .enqueue(new MegatronCallback<IncomeDetailsVO>(activity){

                    @Override
                    public void onSuccess(TormevikBase<IncomeDetailsVO> response) {
                        bindDetails(response.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<IncomeDetailsVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog opened at the start of loadDetails.
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before closing the screen.
                hideSoftInputMethod();
                finish();
            }
        });
        payVoucherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stored record's voucher address full screen; the image is made visible
                // only when that address is non-empty.
                AppRouterTool.goToShowBigImage(activity, incomeDetails.getPayVoucher());
            }
        });
    }
}
