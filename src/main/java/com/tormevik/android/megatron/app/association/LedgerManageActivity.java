/*
 * Shows membership-fee ledger statistics for one fee cycle and opens filtered ledger detail lists
 * when a figure is tapped. onCreate binds the views and click handlers. After layout, the posted
 * runnable in initViews computes the popup offset and then loads the cycle list. bindCycleList
 * stores the cycles, picks the one flagged isShow == 1 (or the first), loads its statistics and
 * sets up the popup so that later picks reload statistics too. Each statistics response is kept in
 * a field and drawn by refreshStatistics. Every detail click reads selectedCycle, which stays null
 * until a non-empty cycle list arrives.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.util.PopupButtonUtil;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.LedgerManageStatisticsVO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary.PopupButton;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 台账管理统计
 */
public class LedgerManageActivity extends CommonActivity {

    private Button backButton;
    private TextView titleText;
    private PopupButton cycleButton;
    private FrameLayout filtrateLayout;
    private QMUIProgressBar percentageBar;
    private TextView percentageText;
    private RelativeLayout percentageLayout;
    private TextView receivableFeeText;
    private LinearLayout receivableFeeLayout;
    private TextView receivedFeeText;
    private LinearLayout receivedFeeLayout;
    private TextView waitFeeText;
    private LinearLayout waitFeeLayout;
    private TextView receivableMemberNumText;
    private LinearLayout receivableMemberNumLayout;
    private TextView receivedMemberNumText;
    private LinearLayout receivedMemberNumLayout;
    private TextView waitMemberNumText;
    private LinearLayout waitMemberNumLayout;
    private TextView freeMemberNumText;
    private LinearLayout freeMemberNumLayout;
    private TextView incomeDetailsText;
    private QMUIRoundLinearLayout contentLayout;

    /**
     * Pixel offset for the cycle popup: the filter bar's bottom edge plus the status bar height.
     * It is set inside the posted runnable before loadCycleList runs, so bindCycleList always sees
     * the computed value.
     */
    private int popupTop;
    /**
     * Copy of the cycles from the server, kept in the same order as the popup's display strings so
     * that a popup index maps straight to a cycle.
     */
    private List<MembershipFeeCycleVO> cycleList;
    /**
     * Cycle whose statistics are shown and which is passed to every detail screen. It is null
     * until a cycle list with at least one entry has been bound.
     */
    private MembershipFeeCycleVO selectedCycle;
    /**
     * Data from the latest statistics response; it may be null when the server returns no data.
     */
    private LedgerManageStatisticsVO statistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_manage);
        findViews();
        initViews();
        bindClickListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        cycleButton = findViewById(R.id.btnCycle);
        filtrateLayout = findViewById(R.id.fltFiltrate);
        percentageBar = findViewById(R.id.pbPercentage);
        percentageText = findViewById(R.id.tvPercentage);
        percentageLayout = findViewById(R.id.rltPercentage);
        receivableFeeText = findViewById(R.id.tvReceivableFee);
        receivableFeeLayout = findViewById(R.id.lltReceivableFee);
        receivedFeeText = findViewById(R.id.tvReceivedFee);
        receivedFeeLayout = findViewById(R.id.lltReceivedFee);
        waitFeeText = findViewById(R.id.tvWaitFee);
        waitFeeLayout = findViewById(R.id.lltWaitFee);
        receivableMemberNumText = findViewById(R.id.tvReceivableMemberNum);
        receivableMemberNumLayout = findViewById(R.id.lltReceivableMemberNum);
        receivedMemberNumText = findViewById(R.id.tvReceivedMemberNum);
        receivedMemberNumLayout = findViewById(R.id.lltReceivedMemberNum);
        waitMemberNumText = findViewById(R.id.tvWaitMemberNum);
        waitMemberNumLayout = findViewById(R.id.lltWaitMemberNum);
        freeMemberNumText = findViewById(R.id.tvFreeMemberNum);
        freeMemberNumLayout = findViewById(R.id.lltFreeMemberNum);
        incomeDetailsText = findViewById(R.id.tvIncomeDetails);
        contentLayout = findViewById(R.id.lltContent);
    }

    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y19c2", titleText);

        // 布局完成后计算弹框的顶部位置，再拉取账期
        cycleButton.post(new Runnable() {
            @Override
            public void run() {
                // getBottom is measured inside the parent layout, so the status bar height is
                // added to get the top offset that bindCycleList hands to the popup.
                popupTop = filtrateLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);

                // 加载台账周期列表
                loadCycleList();
            }
        });
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        filtrateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole filter bar forwards taps to the cycle popup that bindCycleList
                // configured.
                cycleButton.show();
            }
        });

        // 点击缴费进度，跳转看已缴费台账明细
        percentageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO param = new LedgerDetailsListDTO();
                param.setState(LedgerPayFeeState.PAID.getValue());
                // If the cycle list failed to load or came back empty, selectedCycle is still null
                // when this and the other detail handlers run.
                AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, param);
            }
        });

        // 点击应收金额，跳转看非免缴费台账明细
        receivableFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO param = new LedgerDetailsListDTO();
                param.setIsFree(IsFreeMemberType.FALSE.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, param);
            }
        });

        // 点击实收金额，跳转看已缴费台账明细
        receivedFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO param = new LedgerDetailsListDTO();
                param.setState(LedgerPayFeeState.PAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, param);
            }
        });

        // 点击待收金额，跳转看未缴费台账明细
        waitFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO param = new LedgerDetailsListDTO();
                param.setState(LedgerPayFeeState.UNPAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, param);
            }
        });

        // 点击应缴费人次，跳转看全部台账明细
        receivableMemberNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, null);
            }
        });

        // 点击已缴费人次，跳转看已缴费台账明细
        receivedMemberNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO param = new LedgerDetailsListDTO();
                param.setState(LedgerPayFeeState.PAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, param);
            }
        });

        // 点击未缴费人次，跳转看未缴费台账明细
        waitMemberNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO param = new LedgerDetailsListDTO();
                param.setState(LedgerPayFeeState.UNPAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, param);
            }
        });

        // 点击免缴费人次，跳转看免缴费台账明细
        freeMemberNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO param = new LedgerDetailsListDTO();
                param.setIsFree(IsFreeMemberType.TRUE.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, param);
            }
        });

        // 点击查看收入明细，跳转到收入明细页面
        incomeDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToIncomeDetailsListActivity(activity);
            }
        });
    }

    /**
     * 刷新统计数据
     */
    private void refreshStatistics() {
        // A response without data leaves every figure as it was drawn before.
        if (statistics == null) {
            return;
        }

        StringUtils.drawEmptyMoneyText(receivableFeeText, statistics.getReceivableFee());
        StringUtils.drawEmptyMoneyText(receivedFeeText, statistics.getReceivedFee());
        StringUtils.drawEmptyMoneyText(waitFeeText, statistics.getWaitFee());

        // The paid amount is derived as receivable minus outstanding, not read from
        // getReceivedFee. For example, receivable 1000 and waiting 250 give 750. When either value
        // is null, only the text changes to "--" and the bar keeps its previous state.
        if (statistics.getReceivableFee() != null && statistics.getWaitFee() != null) {
            double payAmount = DoubleUtil.doubleSubtract(statistics.getReceivableFee(), statistics.getWaitFee());
            updateProgress(statistics.getReceivableFee(), payAmount);
        } else {
            percentageText.setText("--");
        }

        drawEmptyText(receivableMemberNumText, statistics.getReceivableMemberNum());
        drawEmptyText(receivedMemberNumText, statistics.getReceivedMemberNum());
        drawEmptyText(waitMemberNumText, statistics.getWaitMemberNum());
        drawEmptyText(freeMemberNumText, statistics.getFreeMemberNum());
    }

    /**
     * 显示数字，为空时显示"--"
     *
     * @param textView TextView对象
     */
    public static void drawEmptyText(TextView textView, Integer content) {
        if (content == null) {
            textView.setText("--");
        } else {
            textView.setText(String.valueOf(content));
        }
    }

    /**
     * 刷新缴费进度数据
     *
     * @param totalFee 应收金额
     * @param receivedFee 实收金额
     */
    private void updateProgress(double totalFee, double receivedFee) {
        // Only a strictly partial payment takes this branch. The bar gets int-truncated amounts,
        // so cents are dropped, but the percentage uses the doubles and rounds half up. For
        // example, 750 of 1000 gives 0.75 × 100 = 75 and shows "75%", and 2 of 3 gives 66.67 and
        // shows "67%".
        if (totalFee > receivedFee) {
            percentageBar.setMaxValue((int) totalFee);
            percentageBar.setProgress((int) receivedFee, false);
            percentageBar.requestLayout();

            double percentFloat = DoubleUtil.doubleDivide(receivedFee, totalFee);
            double percent = DoubleUtil.doubleMultiply(percentFloat, 100.0);
            int percentInt = new BigDecimal(percent).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            percentageText.setText(String.format("%s%%", percentInt));
        } else {
            // Reached when the received amount is at least the total, including a total of 0. The
            // bar is drawn full at the total.
            percentageBar.setMaxValue((int) totalFee);
            percentageBar.setProgress((int) totalFee, false);
            percentageBar.requestLayout();

            // The text reads "0%" only when nothing was received, for example when the total and
            // the received amount are both 0. Any other amount at or above the total reads "100%".
            if (receivedFee == 0) {
                percentageText.setText("0%");
            } else {
                percentageText.setText("100%");
            }
        }
    }

    /**
     * 获取当前应该展示的周期
     */
    private int findCurrentCycleIndex() {
        // Returns the first cycle flagged with isShow == 1. It falls back to 0 when none is
        // flagged, and also when the list is empty, so callers must check for emptiness before
        // indexing.
        if (ListUtil.isNotNullList(cycleList)) {
            for (int i = 0; i < cycleList.size(); i++) {
                MembershipFeeCycleVO item = cycleList.get(i);
                if (item.getIsShow() == 1) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * 绑定周期列表
     *
     * @param cycleList 周期列表
     */
    private void bindCycleList(List<MembershipFeeCycleVO> cycleList) {
        // Display strings and the cycleList field are filled in the same order, so index i of one
        // matches index i of the other.
        List<String> displayList = new ArrayList<>();
        // The parameter shadows the field, hence the qualified name. The field is replaced on
        // every call, so a null or empty input leaves both lists empty.
        LedgerManageActivity.this.cycleList = new ArrayList<>();

        if (ListUtil.isNotNullList(cycleList)) {
            for (MembershipFeeCycleVO item : cycleList) {
                displayList.add(String.format("%s 至 %s", item.getStartTime(), item.getEndTime()));
            }
            LedgerManageActivity.this.cycleList.addAll(cycleList);
        }

        int selectedIndex = findCurrentCycleIndex();
        // Only with at least one cycle does the screen set the button text and selectedCycle and
        // start a statistics load. The index is in range because it came from the same list. For
        // example, for cycles A, B, C with B flagged, index 1 selects B and loads B's statistics.
        if (ListUtil.isNotNullList(LedgerManageActivity.this.cycleList)) {
            cycleButton.setText(displayList.get(selectedIndex));
            selectedCycle = LedgerManageActivity.this.cycleList.get(selectedIndex);

            // 默认加载周期数据
            loadStatistics(selectedCycle.getRuleId());
        }

        // The popup is configured even for an empty list, with the computed index as the
        // preselected entry. A later pick uses the returned index against cycleList and reloads
        // statistics for that cycle.
        PopupButtonUtil.showCommonPopupButton(activity, cycleButton, popupTop, displayList, selectedIndex, new PopupButtonUtil.OnSelectedCallback() {
            @Override
            public void onSelected(String text, int index) {
                cycleButton.setText(text);
                selectedCycle = LedgerManageActivity.this.cycleList.get(index);
                loadStatistics(selectedCycle.getRuleId());
            }
        });
    }

    private void loadCycleList() {
        getLoadDialog().show();

        // Page 1 with a page size of 999 fetches the cycles in a single request, and no further
        // pages are requested.
        MembershipFeeCycleDTO param = new MembershipFeeCycleDTO();
        param.setEntId(PreferUtils.getEntId());
        param.setPageIndex(1);
        param.setPageSize(999);

        RetrofitManager.createUnicronService()
                .ruleCycleList(param)
                .enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity) {

                    @Override
                    public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> errorMsg) {
                        // On failure only the server message is shown, so no cycle is selected and
                        // the statistics stay unset.
                        showMessage(errorMsg.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> response) {
                        List<MembershipFeeCycleVO> result = response.getData();
                        bindCycleList(result);
                    }
                });
    }

    /**
     * Each call starts a new request, and nothing cancels earlier ones. When the user switches
     * cycles quickly, whichever response arrives last fills the statistics field and is drawn.
     */
    private void loadStatistics(String ruleId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .statistics(ruleId)
                .enqueue(new MegatronCallback<LedgerManageStatisticsVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<LedgerManageStatisticsVO> errorMsg) {
                        showMessage(errorMsg.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<LedgerManageStatisticsVO> response) {
                        // The stored data may be null, in which case refreshStatistics returns
                        // without drawing.
                        statistics = response.getData();
                        refreshStatistics();
                    }
                });
    }
}
