/*
 * Shows one membership income record, fetched by the "memberIncomeId" intent extra. initViews
 * starts the request, and a successful response goes to bindDetails, which fills every field and
 * stores the record so the voucher click can read it. The load dialog is shown before the request
 * and closed in onFinish. A reason row appears only when the received and receivable amounts are
 * both present and differ, and its hint says which one is larger. onCreate calls findViews first,
 * because initViews and bindListener both use the found views.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 功能：收入详情
 *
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

    /**
     * Read once from the intent and used only as the argument of the details request.
     */
    private String memberIncomeId;
    /**
     * Set by bindDetails and read by the voucher click handler.
     */
    private IncomeDetailsVO incomeDetails;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/IncomeDetailsActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                hideSoftInputMethod();
                finish();
            }
        });
        //缴费凭证
        payVoucherImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/IncomeDetailsActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the voucher address from the stored record in the large-image viewer.
                // bindDetails only shows this image when that address is not empty.
                AppRouterTool.goToShowBigImage(activity,incomeDetails.getPayVoucher());
            }
        });
    }

    private void bindDetails(IncomeDetailsVO incomeDetails){
        // Stored before the null check, so a null response clears the previous record; the views
        // then keep whatever they held.
        this.incomeDetails = incomeDetails;
        if (incomeDetails == null) return;

        // The phone row is only shown for INDIVIDUAL members and is hidden for every other member
        // type.
        if(incomeDetails.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()){
            memberPhoneLayout.setVisibility(View.VISIBLE);
        }else{
            memberPhoneLayout.setVisibility(View.GONE);
        }
        memberNameView.setText(incomeDetails.getMemberName());
        memberPhoneView.setText(StringUtils.handlePhoneSpaceDisplayText(incomeDetails.getPersonPhone()));
        postNameView.setText(incomeDetails.getPositionName());
        StringUtils.drawEmptyText(postNameView, incomeDetails.getPositionName());
        StringUtils.drawEmptyMoneyText(receivableFeeView, incomeDetails.getReceivableFee());

        // Converts the numeric pay type id to the enum and shows its string label.
        MembershipFeePayType payType = MembershipFeePayType.getEnumForId(incomeDetails.getPayType());
        payTypeView.setText(payType.getStrValue());
        StringUtils.drawEmptyMoneyText(receivedFeeView, incomeDetails.getReceivedFee());
        StringUtils.drawEmptyText(payTimeView, incomeDetails.getPayTime());
        // A start of A and an end of B are shown as "A 至 B", with no check for empty values.
        expiryDateView.setText(String.format("%s 至 %s", incomeDetails.getStartTime(), incomeDetails.getEndTime()));
        StringUtils.drawEmptyText(remarksView, incomeDetails.getRemarks());
        // With a voucher present, the image is shown, the placeholder is hidden and ImageLoader
        // loads the picture; otherwise the placeholder is shown instead.
        if (StringUtils.isNotEmpty(incomeDetails.getPayVoucher())) {
            payVoucherImage.setVisibility(View.VISIBLE);
            noImageView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(incomeDetails.getPayVoucher(), payVoucherImage);
        }else{
            payVoucherImage.setVisibility(View.GONE);
            noImageView.setVisibility(View.VISIBLE);
        }

        //缴费金额与应缴金额不一致时才显示原因
        if(incomeDetails.getReceivedFee() == null || incomeDetails.getReceivableFee() == null) {
            reasonLayout.setVisibility(View.GONE);
        }else{
            // For example, received 80 against receivable 100 gives a negative result and the
            // "smaller" hint, 120 against 100 gives the "larger" hint, and equal amounts give 0
            // and hide the row.
            int result = incomeDetails.getReceivedFee().compareTo(incomeDetails.getReceivableFee());
            if(result != 0){
                reasonLayout.setVisibility(View.VISIBLE);
                if(result < 0){
                    reasonHintView.setText("缴费金额小于应缴金额");
                }else{
                    reasonHintView.setText("缴费金额大于应缴金额");
                }
                StringUtils.drawEmptyText(reasonView, incomeDetails.getReason());
            }else{
                reasonLayout.setVisibility(View.GONE);
            }
        }
    }

    private void findViews() {
        backButton = (Button)findViewById(R.id.btnBarBack);
        titleView = (TextView)findViewById(R.id.tvTitle);

        memberNameView = (TextView)findViewById(R.id.tvMemberName);
        memberPhoneView = (TextView)findViewById(R.id.tvMemberPnone);
        memberPhoneLayout = (LinearLayout)findViewById(R.id.lltMemberPhone);
        postNameView = (TextView)findViewById(R.id.tvPostName);
        receivableFeeView = (TextView)findViewById(R.id.tvReceivableFee);
        payTypeView = (TextView)findViewById(R.id.tvPayType);
        receivedFeeView = (TextView)findViewById(R.id.tvReceivedFee);
        payTimeView = (TextView)findViewById(R.id.tvPayTime);
        expiryDateView = (TextView)findViewById(R.id.tvExpiryDate);
        remarksView = (TextView)findViewById(R.id.tvRemarks);
        payVoucherImage = (QMUIRadiusImageView2)findViewById(R.id.imvPayVoucher);
        noImageView = (TextView)findViewById(R.id.tvNoImage);
        reasonHintView = (TextView)findViewById(R.id.tvReasonHint);
        reasonView = (TextView)findViewById(R.id.tvReason);
        reasonLayout = (LinearLayout)findViewById(R.id.lltReason);
    }

    private void initViews() {
        titleView.setText("详情");
        memberIncomeId = getIntent().getStringExtra("memberIncomeId");

        // The request is asynchronous, so bindListener in onCreate attaches the click handlers
        // before any response is bound.
        loadDetails();

    }

    private void loadDetails(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().incomeDetails(memberIncomeId).enqueue(new MegatronCallback<IncomeDetailsVO>(activity) {

            @Override
            public void onFailure(TormevikBase<IncomeDetailsVO> tormevikBase) {
                IncomeDetailsActivity.this.showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // The dialog is closed here rather than in onSuccess or onFailure, so each branch
                // does not need its own dismissal.
                IncomeDetailsActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<IncomeDetailsVO> tormevikBase) {
                // The data may be null, a case bindDetails handles by returning early.
                bindDetails(tormevikBase.getData());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);

        findViews();
        initViews();
        bindListener();
    }
}
