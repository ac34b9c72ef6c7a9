/*
 * Dialog that sums up membership dues collection for the enterprise id stored in PreferUtils: fees
 * collected against fees receivable, individual members, and teams, each with its own progress
 * bar. The constructor inflates and places the layout, starts loading, then wires the click
 * handlers. Loading is a chain. loadCycleList fetches the fee cycles, showFirstActiveCycle picks
 * one, and showFeeCycle either shows the no-membership state or calls loadReceivable.
 * loadReceivable's result is spread over the cached views by showReceivable. The three summary
 * rows open the ledger details list, filtered by non-free members, individual members or society
 * members.
 */
package com.tormevik.android.megatron.app.lamain.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.lamain.MembershipDuesReceivableVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 会员公会弹框
 */
public class MembershipDialog extends CommonResourceDialog {

    /**
     * Kept for inflating the layout, building the network callbacks and routing to the ledger list
     * from the click handlers.
     */
    private Context context;

    private ImageView closeButton;
    private TextView titleView;
    private QMUIProgressBar receivedRateBar;
    private QMUIProgressBar receivedIndividualRateBar;
    private QMUIProgressBar receivedTeamRateBar;
    private TextView membershipNoneView;
    private TextView individualNoneLineView;
    private LinearLayout receivableLayout;
    private TextView receivedFeeView;
    private TextView receivableFeeView;
    private TextView individualNoneView;
    private LinearLayout individualLayout;
    private TextView receivedIndividualNumView;
    private TextView individualNumView;
    private TextView teamNoneView;
    private LinearLayout teamLayout;
    private TextView receivedTeamNumView;
    private TextView receivableTeamNumView;
    private QMUILinearLayout receivableTotalLayout;
    private QMUILinearLayout individualTotalLayout;
    private QMUILinearLayout teamTotalLayout;

    /**
     * Enterprise id read once in initViews. loadReceivable reads this field, and it only runs
     * after the cycle request started by initViews has answered, so the field is set by then.
     */
    private String entId;

    public MembershipDialog(Context context) {
        super(context);

        this.context = context;

        // findViews must run first, because the callbacks started by initViews and the listeners
        // added by bindListeners all use the view fields it assigns.
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // Each listener creates its own ClickMethodProxy lazily on its first click and
                // reuses it afterwards, so the proxy's state is kept per button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The param names this listener class and its method. When onClickProxy returns
                // true, the click is swallowed and nothing below it runs.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/MembershipDialog$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        receivableTotalLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/MembershipDialog$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Only isFree is set, to the value of IsFreeMemberType.FALSE, so the ledger list
                // opens filtered to non-free members. The null second argument is passed on to
                // AppRouterTool unchanged.
                LedgerDetailsListDTO requestDTO = new LedgerDetailsListDTO();
                requestDTO.setIsFree(IsFreeMemberType.FALSE.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(context, null, requestDTO);
            }
        });

        individualTotalLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/MembershipDialog$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                LedgerDetailsListDTO requestDTO = new LedgerDetailsListDTO();
                // Same route as the fee row, but filtered by member type INDIVIDUAL instead of by
                // isFree.
                requestDTO.setMemberType(AssociationMemberType.INDIVIDUAL.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(context, null, requestDTO);
            }
        });

        teamTotalLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/MembershipDialog$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                LedgerDetailsListDTO requestDTO = new LedgerDetailsListDTO();
                // The team row filters by AssociationMemberType.SOCIETY.
                requestDTO.setMemberType(AssociationMemberType.SOCIETY.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(context, null, requestDTO);
            }
        });
    }

    /**
     * Chooses between the no-membership state and the dues state. A null cycle shows
     * membershipNoneView and hides the fee row and its placeholder. Any non-null cycle, including
     * the empty one passed after a failed cycle request, shows individualNoneLineView as a
     * placeholder and keeps receivableLayout hidden. It then asks loadReceivable for the figures,
     * which showReceivable swaps in later.
     */
    private void showFeeCycle(MembershipFeeCycleVO cycleVO) {
        if (cycleVO == null) {
            membershipNoneView.setVisibility(View.VISIBLE);
            individualNoneLineView.setVisibility(View.GONE);

            receivableLayout.setVisibility(View.GONE);
        } else {
            membershipNoneView.setVisibility(View.GONE);
            individualNoneLineView.setVisibility(View.VISIBLE);

            receivableLayout.setVisibility(View.GONE);
            loadReceivable();
        }
    }

    /**
     * Fills three sections independently: fees, individual members and teams. A section's layout
     * is shown only when both its received value and its total are non-null; otherwise its
     * placeholder view is shown instead.
     */
    private void showReceivable(MembershipDuesReceivableVO receivable) {
        if (receivable != null) {
            Double receivedFee = receivable.getReceivedFee();
            Double receivableFee = receivable.getReceivableFee();
            if (receivedFee != null && receivableFee != null) {
                receivedFeeView.setText(StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(receivedFee)));
                // Both amounts pass through the same two formatters. The receivable text gets a
                // leading slash and the 元 unit, so it reads as the denominator after the received
                // amount.
                receivableFeeView.setText(String.format("/%s 元", StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(receivableFee))));

                individualNoneLineView.setVisibility(View.GONE);
                receivableLayout.setVisibility(View.VISIBLE);
            } else {
                individualNoneLineView.setVisibility(View.VISIBLE);
                receivableLayout.setVisibility(View.GONE);
            }

            if (receivable.getReceivedIndividualNum() != null && receivable.getIndividualNum() != null) {
                receivedIndividualNumView.setText(String.valueOf(receivable.getReceivedIndividualNum()));
                // For 12 received out of 40 members, the two views show "12" and "/40 人". The team
                // row below works the same way with 家.
                individualNumView.setText(String.format("/%s 人",  receivable.getIndividualNum()));
                individualNoneView.setVisibility(View.GONE);
                individualLayout.setVisibility(View.VISIBLE);
            } else {
                individualNoneView.setVisibility(View.VISIBLE);
                individualLayout.setVisibility(View.GONE);
            }

            if (receivable.getReceivedTeamNum() != null && receivable.getReceivableTeamNum() != null) {
                receivedTeamNumView.setText(String.valueOf(receivable.getReceivedTeamNum()));
                receivableTeamNumView.setText(String.format("/%s 家",  receivable.getReceivableTeamNum()));
                teamNoneView.setVisibility(View.GONE);
                teamLayout.setVisibility(View.VISIBLE);
            } else {
                teamNoneView.setVisibility(View.VISIBLE);
                teamLayout.setVisibility(View.GONE);
            }

            // Rates arrive as strings such as "45%". The percent sign is stripped, the rest is
            // checked with StringUtils.isNumber and then parsed, so "45%" sets the bar to 45 out
            // of a maximum of 100. An empty or non-numeric rate leaves that bar as it was.
            String receivedRate = receivable.getReceivedRate();
            String receivedIndividualRate = receivable.getReceivedIndividualRate();
            String receivedTeamRate = receivable.getReceivedTeamRate();
            if (StringUtils.isNotEmpty(receivedRate) && StringUtils.isNumber(receivedRate.replace("%", ""))) {
                receivedRateBar.setMaxValue(100);
                // The false argument sets the progress without animation.
                receivedRateBar.setProgress(Integer.parseInt(receivedRate.replace("%", "")), false);
            }

            if (StringUtils.isNotEmpty(receivedIndividualRate) && StringUtils.isNumber(receivedIndividualRate.replace("%", ""))) {
                receivedIndividualRateBar.setMaxValue(100);
                receivedIndividualRateBar.setProgress(Integer.parseInt(receivedIndividualRate.replace("%", "")), false);
            }

            if (StringUtils.isNotEmpty(receivedTeamRate) && StringUtils.isNumber(receivedTeamRate.replace("%", ""))) {
                receivedTeamRateBar.setMaxValue(100);
                receivedTeamRateBar.setProgress(Integer.parseInt(receivedTeamRate.replace("%", "")), false);
            }
        } else {
            // No data at all: every section falls back to its placeholder, and the progress bars
            // are left untouched.
            individualNoneLineView.setVisibility(View.VISIBLE);
            individualNoneView.setVisibility(View.VISIBLE);
            teamNoneView.setVisibility(View.VISIBLE);

            receivableLayout.setVisibility(View.GONE);
            individualLayout.setVisibility(View.GONE);
            teamLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates dialog_membership without a parent and caches every view. It then hands the content
     * to the base dialog with the button row hidden and a white background rounded at the top, and
     * places it with DialogUtil.setBottomDialog.
     */
    private void findViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_membership, null);
        closeButton = contentView.findViewById(R.id.imvClose);
        titleView = contentView.findViewById(R.id.tvTitle);
        receivedRateBar = contentView.findViewById(R.id.pbReceivedRate);
        receivedIndividualRateBar = contentView.findViewById(R.id.pbReceivedIndividualRate);
        receivedTeamRateBar = contentView.findViewById(R.id.pbReceivedTeamRate);
        membershipNoneView = contentView.findViewById(R.id.tvMembershipNone);
        receivableLayout = contentView.findViewById(R.id.lltMembershipReceivable);
        receivedFeeView = contentView.findViewById(R.id.tvReceivedFee);
        receivableFeeView = contentView.findViewById(R.id.tvReceivableFee);
        individualNoneView = contentView.findViewById(R.id.tvIndividualNone);
        individualNoneLineView = contentView.findViewById(R.id.tvIndividualNoneLine);
        individualLayout = contentView.findViewById(R.id.lltIndividual);
        receivedIndividualNumView = contentView.findViewById(R.id.tvReceivedIndividualNum);
        individualNumView = contentView.findViewById(R.id.tvIndividualNum);
        teamNoneView = contentView.findViewById(R.id.tvTeamNone);
        teamLayout = contentView.findViewById(R.id.lltTeam);
        receivedTeamNumView = contentView.findViewById(R.id.tvReceivedTeamNum);
        receivableTeamNumView = contentView.findViewById(R.id.tvReceivableTeamNum);
        receivableTotalLayout = contentView.findViewById(R.id.lltMembershipReceivableTotal);
        individualTotalLayout = contentView.findViewById(R.id.lltReceivableIndividualTotal);
        teamTotalLayout = contentView.findViewById(R.id.lltReceivableTeamTotal);

        setDialogCustomView(contentView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    /**
     * Scans the cycles in list order and shows the first one whose isShow equals 1, returning at
     * once so at most one cycle is shown. For flags 0, 1, 1 the second entry is picked. If the
     * list is null or empty, or no entry has isShow 1, cycleVO stays null and the no-membership
     * state is shown.
     */
    private void showFirstActiveCycle(List<MembershipFeeCycleVO> feeCycleVOList) {
        MembershipFeeCycleVO cycleVO = null;
        if (ListUtil.isNotNullList(feeCycleVOList)) {
            for (int i = 0; i < feeCycleVOList.size(); i++) {
                if (feeCycleVOList.get(i).getIsShow() == 1) {
                    cycleVO = feeCycleVOList.get(i);
                    showFeeCycle(cycleVO);
                    return;
                }
            }
        }

        showFeeCycle(cycleVO);
    }

    private void loadCycleList() {
        MembershipFeeCycleDTO feeCycleDTO = new MembershipFeeCycleDTO();
        feeCycleDTO.setEntId(PreferUtils.getEntId());
        feeCycleDTO.setPageIndex(1);
        // Asks for a single page of up to 999 cycles, so the list is read in one call.
        feeCycleDTO.setPageSize(999);
        final List<MembershipFeeCycleVO> feeCycleVOList = new ArrayList<>();
        Call<TormevikBase<List<MembershipFeeCycleVO>>> rpcCall = RetrofitManager.createUnicronService().ruleCycleList(feeCycleDTO);
        rpcCall.enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> response) {
                // Data is copied only when the response holds a non-empty list. A null or empty
                // list leaves feeCycleVOList empty, which showFirstActiveCycle turns into the
                // no-membership state.
                if (ListUtil.isNotNullList(response.getData())) {
                    feeCycleVOList.clear();
                    feeCycleVOList.addAll(response.getData());
                }

                showFirstActiveCycle(feeCycleVOList);
            }

            @Override
            public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> response) {
                ToastUtils.showLong(response.getMessage());
                // A failed request still passes a new, non-null cycle. showFeeCycle therefore goes
                // on to load the receivable figures instead of showing the no-membership state.
                showFeeCycle(new MembershipFeeCycleVO());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadReceivable() {
        // Uses the entId field. On failure it only shows a toast, so the placeholder set by
        // showFeeCycle stays in view.
        Call<TormevikBase<MembershipDuesReceivableVO>> rpcCall = RetrofitManager.createUnicronService().getMembershipDuesReceivable(entId);
        rpcCall.enqueue(new MegatronCallback<MembershipDuesReceivableVO>(context) {
            @Override
            public void onSuccess(TormevikBase<MembershipDuesReceivableVO> response) {
                showReceivable(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<MembershipDuesReceivableVO> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });
    }

    private void initViews() {
        // Stores the enterprise id before the cycle request starts, because loadReceivable reads
        // this field later.
        entId = PreferUtils.getEntId();

        loadCycleList();
    }
}
