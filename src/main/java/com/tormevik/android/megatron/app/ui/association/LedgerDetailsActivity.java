/*
 * Shows the details of one ledger entry, identified by the "ledgerId" intent extra. onCreate binds
 * the views, offsets the header below the transparent status bar and starts the request.
 * loadDetails fetches the entry with a loading dialog showing. On success, fillDetails fills the
 * member, fee, position and cycle fields and sets the layout for an individual or a non-individual
 * member. When payment records are present, it lists them, and tapping a record opens its income
 * details.
 */
package com.tormevik.android.megatron.app.ui.association;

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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsVO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.tormevik.android.megatron.app.bean.association.MemberPayRecordVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationMemberPayRecordAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

/**
 * 台账详情页面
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

    private TextView nameDetailView;

    private TextView memberTypeView;

    private TextView creditCodeView;

    private LinearLayout creditCodeLayout;

    private TextView idCardView;

    private LinearLayout idCardLayout;

    private TextView phoneDetailView;

    private LinearLayout phoneLayout;

    private TextView postNameView;

    private TextView isFreeView;

    private TextView receivableFeeView;

    private TextView receivedFeeView;

    private TextView payStateView;

    private TextView payTimeView;

    private RecyclerView recordList;

    private LinearLayout recordListLayout;

    /**
     * Read once in initData from the intent and passed unchanged to the details request; it stays
     * null if the extra is missing.
     */
    private String ledgerId;

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it does not stay on screen over the
                // previous page.
                hideSoftInputMethod();
                finish();
            }
        });
    }

    /**
     * Sets the state label first, then picks its color. UNPAID, PAID and FREE each get their own
     * color. Any other state, such as an unknown id, has its label replaced by "--" in grey. The
     * header and detail sections both call this, so they always look the same.
     */
    private void setPayStateText(TextView textView, LedgerPayFeeState payState) {
        textView.setText(payState.getStrValue());

        switch (payState) {
            case UNPAID:
                textView.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case PAID:
                textView.setTextColor(getResources().getColor(R.color.font_color_33CC99));
                break;
            case FREE:
                textView.setTextColor(getResources().getColor(R.color.font_color_3BA4FF));
                break;
            default:
                // Overwrites the text set above, so an unmatched state never shows its own label.
                textView.setText("--");
                textView.setTextColor(getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    private void initViews() {
        // Must run before initData and bindListeners, because both read these fields.
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        topView = (RelativeLayout) findViewById(R.id.rltTopView);
        memberNameView = (TextView) findViewById(R.id.tvMemberName);
        postButton = (QMUIRoundButton) findViewById(R.id.btnPost);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        stateView = (TextView) findViewById(R.id.tvState);
        cycleTimeView = (TextView) findViewById(R.id.tvCycleTime);
        nameDetailView = (TextView) findViewById(R.id.tvMemberName1);
        memberTypeView = (TextView) findViewById(R.id.tvMemberType);
        creditCodeView = (TextView) findViewById(R.id.tvCreditCode);
        creditCodeLayout = (LinearLayout) findViewById(R.id.lltCreditCode);
        idCardView = (TextView) findViewById(R.id.tvIdCard);
        idCardLayout = (LinearLayout) findViewById(R.id.lltIdCard);
        phoneDetailView = (TextView) findViewById(R.id.tvPhone1);
        phoneLayout = (LinearLayout) findViewById(R.id.lltPhone);
        postNameView = (TextView) findViewById(R.id.tvPostName);
        isFreeView = (TextView) findViewById(R.id.tvIsFreeMember);
        receivableFeeView = (TextView) findViewById(R.id.tvReceivableFee);
        receivedFeeView = (TextView) findViewById(R.id.tvReceivedFee);
        payStateView = (TextView) findViewById(R.id.tvPayState);
        payTimeView = (TextView) findViewById(R.id.tvPayTime);
        recordList = (RecyclerView) findViewById(R.id.rcyList);
        recordListLayout = (LinearLayout) findViewById(R.id.lltList);
    }

    /**
     * Builds a new adapter on each call, giving the records to it. The list is only called from
     * fillDetails when the record list is non-empty.
     */
    private void setupRecordList(List<MemberPayRecordVO> dataList) {
        AssociationMemberPayRecordAdapter adapter = new AssociationMemberPayRecordAdapter(activity);
        adapter.setDataList(dataList);
        recordList.setAdapter(adapter);
        recordList.setLayoutManager(new LinearLayoutManager(activity));
        // Turns off the list's own nested scrolling so it scrolls together with the surrounding
        // page.
        recordList.setNestedScrollingEnabled(false);

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Looks the record up by its adapter position and opens the income details screen
                // for that record's memberIncomeId.
                MemberPayRecordVO data = adapter.getDataByPosition(position);
                AppRouterTool.goToIncomeDetailsActivity(activity, data.getMemberIncomeId());
            }
        });
    }

    /**
     * A null result, such as a success response without data, leaves every view as laid out.
     */
    private void fillDetails(LedgerDetailsVO details) {
        if(details == null){
            return;
        }
        // An INDIVIDUAL member shows the ID card and phone rows and hides the credit code row.
        // Every other member type shows only the credit code row.
        if(details.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()){
            creditCodeLayout.setVisibility(View.GONE);
            idCardLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
        }else{
            creditCodeLayout.setVisibility(View.VISIBLE);
            idCardLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
        }
        memberNameView.setText(details.getMemberName());
        nameDetailView.setText(details.getMemberName());
        // The header phone is filled for every member type, even when the detail phone row is
        // hidden.
        phoneView.setText(StringUtils.handlePhoneSpaceDisplayText(details.getPersonPhone()));
        phoneDetailView.setText(StringUtils.handlePhoneSpaceDisplayText(details.getPersonPhone()));
        memberTypeView.setText(AssociationMemberType.getEnumForId(details.getMemberType()).getStrValue());
        idCardView.setText(details.getIdNumber());
        creditCodeView.setText(details.getCreditCode());
        StringUtils.drawEmptyMoneyText(receivableFeeView, details.getReceivableFee());
        StringUtils.drawEmptyMoneyText(receivedFeeView, details.getReceivedFee());
        // The header button gets the position name through a helper with a limit of 8. The detail
        // row on the next line gets the full name.
        StringUtils.drawOmitTextByNum(postButton, details.getPositionName(), 8);
        postNameView.setText(details.getPositionName());
        isFreeView.setText(IsFreeMemberType.getEnumForId(details.getIsFree()).getStrValue());
        StringUtils.drawEmptyText(payTimeView, details.getPayTime());
        // Joins the cycle bounds into one range, e.g. start 2023-01-01 and end 2023-12-31 give
        // "2023-01-01 至 2023-12-31".
        cycleTimeView.setText(String.format("%s 至 %s", details.getStartTime(), details.getEndTime()));

        // Resolves the state once and applies it to both the header label and the detail label.
        LedgerPayFeeState payState = LedgerPayFeeState.getEnumForId(details.getState());
        setPayStateText(stateView, payState);
        setPayStateText(payStateView, payState);

        // The record section is hidden when the list is null or empty, so no adapter is created in
        // that case.
        if(ListUtil.isNotNullList(details.getMemberIncomeVoList())){
            recordListLayout.setVisibility(View.VISIBLE);
            setupRecordList(details.getMemberIncomeVoList());
        }else {
            recordListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes the header down by the status-bar height, because setImmersionBar makes the status
     * bar transparent over the content. The cast requires topView's parent to be a LinearLayout.
     */
    private void adjustTopMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        params.topMargin = DensityUtils.getStatusBarHeight(activity);
        topView.setLayoutParams(params);
    }

    private void initData() {
        titleView.setText("详情");
        ledgerId = getIntent().getStringExtra("ledgerId");

        // The margin is set before the request starts, so the header is placed correctly while the
        // dialog shows.
        adjustTopMargin();
        loadDetails();
    }

    /**
     * 加载台账缴费详情
     */
    private void loadDetails() {
        // Shown before the request is queued and dismissed in onFinish, whatever the outcome.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().ledgerDetails(ledgerId)
                .enqueue(new MegatronCallback<LedgerDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<LedgerDetailsVO> tormevikBase) {
                LedgerDetailsVO details = tormevikBase.getData();
                fillDetails(details);
            }

            @Override
            public void onFailure(TormevikBase<LedgerDetailsVO> tormevikBase) {
                // Shows the server message; the views keep their layout defaults.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_details);

        // Views must be looked up before initData, which uses titleView and topView and then
        // starts loading.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        // Gives a transparent status bar with a white navigation bar. adjustTopMargin compensates
        // for this transparency.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }
}
