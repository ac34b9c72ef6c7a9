/*
 * Shows one membership-fee ledger entry of an association member, loaded by the id passed in the
 * "ledgerId" extra. initViews reads the id, moves the header below the status bar that
 * setImmersionBar makes transparent, and starts loadDetails. loadDetails shows a loading dialog
 * and fetches a LedgerDetailsVO through RetrofitManager. On success, bindDetails fills the header
 * and detail fields, switches the identity rows by member type and colours the pay state; when the
 * response carries income records, it also lists them, and each record opens its income details.
 * On failure the server message is shown, and the dialog is dismissed in onFinish.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationMemberPayRecordAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsVO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.tormevik.android.megatron.app.bean.association.MemberPayRecordVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 协会会员缴费台账--详情界面
 */
public class LedgerDetailsActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;

    private RelativeLayout topView;

    private TextView memberNameView;
    private QMUIRoundButton postButton;
    private TextView phoneView;
    private TextView stateView;
    private TextView cycleTimeView;

    private TextView memberNameSubView;
    private TextView memberTypeView;

    private TextView creditCodeView;
    private LinearLayout creditCodeLayout;

    private TextView idCardView;
    private LinearLayout idCardLayout;

    private TextView phoneSubView;
    private LinearLayout phoneLayout;


    private TextView postNameView;
    private TextView isFreeMemberView;
    private TextView receivableFeeView;
    private TextView receivedFeeView;
    private TextView payStateView;
    private TextView payTimeView;

    private RecyclerView recordRecyclerView;
    private LinearLayout recordLayout;

    /**
     * Read once in initViews and passed unchanged to the details request; it is null when the
     * extra is missing.
     */
    private String ledgerId;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/LedgerDetailsActivity$1", "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){ return;}
                hideSoftInputMethod();
                finish();

            }
        });

    }

    /**
     * 设置账单状态样式
     *
     * @param textView
     * @param stateEnum
     */
    private void setPayStateText(TextView textView, LedgerPayFeeState stateEnum) {
        // The enum's own text is set first, and only the default branch replaces it. stateEnum
        // must not be null, because a switch on a null enum throws NullPointerException.
        textView.setText(stateEnum.getStrValue());
        switch (stateEnum) {
            case UNPAID:
                textView.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case PAID:
                textView.setTextColor(getResources().getColor(R.color.font_color_33CC99));
                break;
            case FREE:
                textView.setTextColor(getResources().getColor(R.color.font_color_3BA4FF));
                break;
            // Any state other than UNPAID, PAID and FREE shows "--" in grey.
            default:
                textView.setText("--");
                textView.setTextColor(getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    /**
     * Builds a new adapter on each call, replacing any earlier one on the RecyclerView. The click
     * listener reads rows from this same adapter, so a clicked position indexes into payList.
     */
    private void initRecordList(List<MemberPayRecordVO> payList) {
        AssociationMemberPayRecordAdapter adapter = new AssociationMemberPayRecordAdapter(activity);
        adapter.setDataList(payList);
        recordRecyclerView.setAdapter(adapter);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recordRecyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                MemberPayRecordVO record = adapter.getDataByPosition(position);
                // Opens the income details screen for the tapped record, keyed by its
                // memberIncomeId.
                AppRouterTool.goToIncomeDetailsActivity(activity, record.getMemberIncomeId());
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        topView = (RelativeLayout) findViewById(R.id.rltTopView);
        memberNameView = (TextView) findViewById(R.id.tvMemberName);
        postButton = (QMUIRoundButton) findViewById(R.id.btnPost);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        stateView = (TextView) findViewById(R.id.tvState);
        cycleTimeView = (TextView) findViewById(R.id.tvCycleTime);
        memberNameSubView = (TextView) findViewById(R.id.tvMemberName1);
        memberTypeView = (TextView) findViewById(R.id.tvMemberType);
        creditCodeView = (TextView) findViewById(R.id.tvCreditCode);
        creditCodeLayout = (LinearLayout) findViewById(R.id.lltCreditCode);
        idCardView = (TextView) findViewById(R.id.tvIdCard);
        idCardLayout = (LinearLayout) findViewById(R.id.lltIdCard);
        phoneSubView = (TextView) findViewById(R.id.tvPhone1);
        phoneLayout = (LinearLayout) findViewById(R.id.lltPhone);
        postNameView = (TextView) findViewById(R.id.tvPostName);
        isFreeMemberView = (TextView) findViewById(R.id.tvIsFreeMember);
        receivableFeeView = (TextView) findViewById(R.id.tvReceivableFee);
        receivedFeeView = (TextView) findViewById(R.id.tvReceivedFee);
        payStateView = (TextView) findViewById(R.id.tvPayState);
        payTimeView = (TextView) findViewById(R.id.tvPayTime);
        recordRecyclerView = (RecyclerView) findViewById(R.id.rcyList);
        recordLayout = (LinearLayout) findViewById(R.id.lltList);
    }

    /**
     * 显示详情
     *
     * @param data
     */
    private void bindDetails(LedgerDetailsVO data) {
        // A null body returns at once and leaves every view as the layout defined it; the loading
        // dialog is still closed in onFinish.
        if (data == null) {
            return;
        }

        // Example: an INDIVIDUAL member shows the ID card and phone rows and hides the credit code
        // row. Any other type value shows only the credit code row.
        if (data.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()) {
            creditCodeLayout.setVisibility(View.GONE);
            idCardLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            creditCodeLayout.setVisibility(View.VISIBLE);
            idCardLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
        }

        memberNameView.setText(data.getMemberName());
        memberNameSubView.setText(data.getMemberName());
        // The header and the detail section get the same name and the same phone, formatted by
        // handlePhoneSpaceDisplayText.
        phoneView.setText(StringUtils.handlePhoneSpaceDisplayText(data.getPersonPhone()));
        phoneSubView.setText(StringUtils.handlePhoneSpaceDisplayText(data.getPersonPhone()));
        memberTypeView.setText(AssociationMemberType.getEnumForId(data.getMemberType()).getStrValue());
        idCardView.setText(data.getIdNumber());
        creditCodeView.setText(data.getCreditCode());

        StringUtils.drawEmptyMoneyText(receivableFeeView, data.getReceivableFee());
        StringUtils.drawEmptyMoneyText(receivedFeeView, data.getReceivedFee());

        // The header button gets the position name through drawOmitTextByNum with a limit of 8,
        // while postNameView below receives the full name.
        StringUtils.drawOmitTextByNum(postButton, data.getPositionName(), 8);
        postNameView.setText(data.getPositionName());

        isFreeMemberView.setText(IsFreeMemberType.getEnumForId(data.getIsFree()).getStrValue());
        StringUtils.drawEmptyText(payTimeView, data.getPayTime());

        // With start S and end E, the cycle reads "S 至 E"; a null time is printed as the word null
        // by String.format.
        cycleTimeView.setText(String.format("%s 至 %s", data.getStartTime(), data.getEndTime()));
        LedgerPayFeeState stateEnum = LedgerPayFeeState.getEnumForId(data.getState());
        // The header badge and the pay-state row get the same enum, so they always show the same
        // text and colour.
        setPayStateText(stateView, stateEnum);
        setPayStateText(payStateView, stateEnum);

        // The record section is shown only when the list is non-empty; otherwise it is hidden and
        // no adapter is created.
        if (ListUtil.isNotNullList(data.getMemberIncomeVoList())) {
            recordLayout.setVisibility(View.VISIBLE);
            initRecordList(data.getMemberIncomeVoList());
        } else {
            recordLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        titleView.setText("详情");

        ledgerId = getIntent().getStringExtra("ledgerId");
        adjustTopMargin();
        loadDetails();
    }

    /**
     * 顶部留出状态栏高度
     */
    private void adjustTopMargin() {
        // The cast requires topView's layout params to be LinearLayout.LayoutParams, so its parent
        // must be a LinearLayout; otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        // The top margin equals the status-bar height, so the header starts below the transparent
        // status bar instead of under it.
        params.topMargin = statusBarHeight;
        topView.setLayoutParams(params);
    }

    /**
     * 获取详情内容
     */
    private void loadDetails() {
        // The dialog is shown before the request is queued and is dismissed in the callback's
        // onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().ledgerDetails(ledgerId)
                .enqueue(new MegatronCallback<LedgerDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<LedgerDetailsVO> baseResponse) {
                LedgerDetailsActivity.this.showMessage(baseResponse.getMessage());
            }

            @Override
            public void onFinish() {
                LedgerDetailsActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<LedgerDetailsVO> baseResponse) {
                LedgerDetailsVO data = baseResponse.getData();
                // The response data may be null; bindDetails returns early in that case.
                bindDetails(data);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_details);
        // findViews must come first, because initViews sets the title, adjusts topView and starts
        // the request whose callback writes into the found views.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent; adjustTopMargin offsets the header by the status-bar
        // height to make room for it.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }
}
