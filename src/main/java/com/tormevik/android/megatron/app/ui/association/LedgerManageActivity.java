/*
 * Shows membership-fee ledger statistics for one billing cycle and opens a filtered details list
 * from each statistic tile. After the views and listeners are bound, a posted task measures the
 * popup offset and requests the cycle list. That response fills the cycle picker, chooses a
 * default cycle and requests its statistics, which then redraw the amounts, member counts and
 * collection percentage. Picking another cycle in the popup repeats the statistics request. The
 * fields selectedCycle, cycleList and statistics are shared by these callbacks. selectedCycle
 * stays null until the cycle list arrives, so a tile tapped before then passes null to the router.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButton;
import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButtonUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.LedgerManageStatisticsVO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:台账管理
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
	 * Cycle whose ruleId was last sent to loadStatistics; every details screen opened from this
	 * page receives it.
	 */
	private MembershipFeeCycleVO selectedCycle;
	/**
	 * Private copy of the last cycle list, in the same order as the popup's text list, so a popup
	 * position indexes straight into it.
	 */
	private List<MembershipFeeCycleVO> cycleList;
	/**
	 * Last statistics response; it can be null if the server sent no data, and refreshStatistics
	 * then draws nothing.
	 */
	private LedgerManageStatisticsVO statistics;

	/**
	 * Vertical offset for the cycle popup, equal to the filter bar's bottom plus the status bar
	 * height; it stays 0 until the posted runnable in initViews runs.
	 */
	private int popupYOffset;

	/**
	 * 绘制空数据的文本控件中的文字
	 * @param textView 待绘制的文本控件
	 * @param value 字段值
	 */
	public static void drawEmptyText(TextView textView, Integer value){
		// A null count shows as "--" so it is not confused with a real zero, which shows as "0".
		if (value == null){
			textView.setText("--");
		}else{
			textView.setText(String.valueOf(value));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ledger_manage);

		findViews();

		initViews();

		bindClickListeners();

	}

	/**
	 * 查找控件
	 */
	private void findViews(){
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

	/**
	 * 初始化数据
	 */
	private void initViews(){
		AppMenuNameUtil.drawAppMenuName(activity, "Y32C2", titleText);

		// Posting defers the work until the views have been laid out, so
		// filtrateLayout.getBottom() returns a measured value instead of 0. Loading the cycle list
		// only after that measurement ensures setupCycleSelector builds the popup with the real
		// offset.
		cycleButton.post(new Runnable() {
			@Override
			public void run() {
				popupYOffset = filtrateLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);
				loadCycleList();
			}
		});
	}

	/**
	 * 绑定控件事件监听
	 */
	private void bindClickListeners(){
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		filtrateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the cycle picker popup that setupCycleSelector attached to this button.
				cycleButton.show();
			}
		});

		// The percentage block, the received-fee tile and the received-member tile all open the
		// list filtered to the PAID state.
		percentageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LedgerDetailsListDTO ledgerDetailsDTO = new LedgerDetailsListDTO();
				ledgerDetailsDTO.setState(LedgerPayFeeState.PAID.getValue());
				AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, ledgerDetailsDTO);
			}
		});

		// The receivable-fee tile filters only on non-free members and sets no payment state.
		receivableFeeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LedgerDetailsListDTO ledgerDetailsDTO = new LedgerDetailsListDTO();
				ledgerDetailsDTO.setIsFree(IsFreeMemberType.FALSE.getValue());
				AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, ledgerDetailsDTO);
			}
		});

		receivedFeeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LedgerDetailsListDTO ledgerDetailsDTO = new LedgerDetailsListDTO();
				ledgerDetailsDTO.setState(LedgerPayFeeState.PAID.getValue());
				AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, ledgerDetailsDTO);
			}
		});

		waitFeeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LedgerDetailsListDTO ledgerDetailsDTO = new LedgerDetailsListDTO();
				ledgerDetailsDTO.setState(LedgerPayFeeState.UNPAID.getValue());
				AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, ledgerDetailsDTO);
			}
		});

		// A null filter opens the details list for the cycle without any state or free-member
		// restriction.
		receivableMemberNumLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, null);
			}
		});

		receivedMemberNumLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LedgerDetailsListDTO ledgerDetailsDTO = new LedgerDetailsListDTO();
				ledgerDetailsDTO.setState(LedgerPayFeeState.PAID.getValue());
				AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, ledgerDetailsDTO);
			}
		});

		waitMemberNumLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LedgerDetailsListDTO ledgerDetailsDTO = new LedgerDetailsListDTO();
				ledgerDetailsDTO.setState(LedgerPayFeeState.UNPAID.getValue());
				AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, ledgerDetailsDTO);
			}
		});

		// The free-member tile filters on free members only.
		freeMemberNumLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LedgerDetailsListDTO ledgerDetailsDTO = new LedgerDetailsListDTO();
				ledgerDetailsDTO.setIsFree(IsFreeMemberType.TRUE.getValue());
				AppRouterTool.goToLedgerDetailsListActivity(activity, selectedCycle, ledgerDetailsDTO);
			}
		});

		incomeDetailsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppRouterTool.goToIncomeDetailsListActivity(activity);
			}
		});
	}

	/**
	 * 刷新台账统计数据显示
	 */
	private void refreshStatistics() {
		// With no data, the previous cycle's figures stay on screen.
		if (statistics == null)return;
		StringUtils.drawEmptyMoneyText(receivableFeeText, statistics.getReceivableFee());
		StringUtils.drawEmptyMoneyText(receivedFeeText, statistics.getReceivedFee());
		StringUtils.drawEmptyMoneyText(waitFeeText, statistics.getWaitFee());

		// The collected amount is receivable minus waiting. For example, 500 receivable and 200
		// waiting gives 300 collected and 60%. If either value is missing, no percentage can be
		// derived, so "--" is shown.
		if (statistics.getReceivableFee() != null && statistics.getWaitFee() != null){
			double alreadyPayFeeProgress = DoubleUtil.doubleSubtract(statistics.getReceivableFee(), statistics.getWaitFee());
			updateProgress(statistics.getReceivableFee(), alreadyPayFeeProgress);
		}else{
			percentageText.setText("--");
		}

		drawEmptyText(receivableMemberNumText, statistics.getReceivableMemberNum());
		drawEmptyText(receivedMemberNumText, statistics.getReceivedMemberNum());
		drawEmptyText(waitMemberNumText, statistics.getWaitMemberNum());
		drawEmptyText(freeMemberNumText, statistics.getFreeMemberNum());
	}

	/**
	 * 更新收缴进度数据显示
	 * @param maxValue 应收金额
	 * @param progressValue 已收金额
	 */
	private void updateProgress(double maxValue, double progressValue) {
		// The bar takes int values, so fractional amounts are truncated. The text uses the exact
		// ratio rounded half up: 300 of 500 shows 60%, 1 of 3 (33.33) shows 33%, and 2 of 3
		// (66.67) shows 67%.
		if (maxValue > progressValue) {
			percentageBar.setMaxValue((int) maxValue);
			percentageBar.setProgress((int) progressValue, false);
			percentageBar.requestLayout();
			double removeLinePercent = DoubleUtil.doubleMultiply(DoubleUtil.doubleDivide(progressValue, maxValue), 100.0);
			BigDecimal bigDecimal = new BigDecimal(removeLinePercent);
			int percentNum = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			percentageText.setText(String.format("%s%%", percentNum));
		} else {
			percentageBar.setMaxValue((int) maxValue);
			percentageBar.setProgress((int)maxValue, false);
			percentageBar.requestLayout();
			if (progressValue == 0){
				percentageText.setText("0%");
			}else{
				percentageText.setText("100%");
			}
		}
	}

	/**
	 * 查找默认选中的规则
	 * @return 选中规则项在集合中的下标
	 */
	private int findSelectedCycleIndex(){
		// Falls back to the first cycle when the list is empty or no cycle is flagged.
		int selectedIndex = 0;
		if (ListUtil.isNotNullList(cycleList)){
			for (int i = 0; i < cycleList.size(); i++) {
				MembershipFeeCycleVO feeCycleVO = cycleList.get(i);
				// The first cycle whose isShow equals 1 wins; later flagged cycles are ignored.
				if (feeCycleVO.getIsShow() == 1){
					selectedIndex = i;
					break;
				}
			}
		}
		return selectedIndex;
	}

	/**
	 * 设置台账周期选择器列表数据
	 * @param cycleList 周期列表
	 */
	private void setupCycleSelector(List<MembershipFeeCycleVO> cycleList){
		// Popup labels are built in the same order as the cycles, as "start 至 end", so label index
		// and cycle index match.
		List<String> dataList = new ArrayList<>();
		// Replaces the shared list with a fresh copy, so a null or empty response leaves an empty
		// list rather than stale cycles.
		this.cycleList = new ArrayList<>();

		if (ListUtil.isNotNullList(cycleList)){
			for (MembershipFeeCycleVO cycleVO : cycleList) {
				String timeText = String.format("%s 至 %s", cycleVO.getStartTime(), cycleVO.getEndTime());
				dataList.add(timeText);
			}
			this.cycleList.addAll(cycleList);
		}

		// findSelectedCycleIndex reads this.cycleList, so it must run after the copy above.
		int selectedIndex = findSelectedCycleIndex();
		// Only a non-empty list sets the button text, picks the default cycle and loads its
		// statistics. With an empty list, selectedCycle keeps its earlier value.
		if (ListUtil.isNotNullList(this.cycleList)) {
			cycleButton.setText(dataList.get(selectedIndex));

			selectedCycle = this.cycleList.get(selectedIndex);
			loadStatistics(selectedCycle.getRuleId());
		}

		// The popup is attached even for an empty list. A selection looks up the cycle by the same
		// position in this.cycleList and reloads statistics for it.
		PopupButtonUtil.showCommonPopupButton(activity, cycleButton, popupYOffset, dataList, selectedIndex, new PopupButtonUtil.OnSelectedCallback() {
			@Override
			public void onSelected(String text, int position) {
				cycleButton.setText(text);
				selectedCycle = LedgerManageActivity.this.cycleList.get(position);
				loadStatistics(selectedCycle.getRuleId());
			}
		});
	}

	/**
	 * 加载账期列表数据
	 */
	private void loadCycleList() {
		// The loading dialog shown here is dismissed in onFinish, after either success or failure.
		getLoadDialog().show();
		MembershipFeeCycleDTO membershipFeeCycleDTO = new MembershipFeeCycleDTO();
		membershipFeeCycleDTO.setEntId(PreferUtils.getEntId());
		membershipFeeCycleDTO.setPageIndex(1);
		// Page 1 with a page size of 999 fetches the cycles in a single request, with no paging on
		// this screen.
		membershipFeeCycleDTO.setPageSize(999);
		RetrofitManager.createUnicronService().ruleCycleList(membershipFeeCycleDTO)
				.enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> response) {
				// The data may be null; setupCycleSelector checks the list before using it.
				setupCycleSelector(response.getData());
			}

			@Override
			public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 加载台账统计数据
	 * @param membershipFeeRuleId 账期规则id
	 */
	private void loadStatistics(String membershipFeeRuleId) {
		// Each statistics request shows the loading dialog, and its own onFinish dismisses it.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().statistics(membershipFeeRuleId)
				.enqueue(new MegatronCallback<LedgerManageStatisticsVO>(activity) {
			@Override
			public void onSuccess(TormevikBase<LedgerManageStatisticsVO> response) {
				// A null payload is stored as is, so refreshStatistics returns early and the
				// earlier figures remain.
				statistics = response.getData();
				refreshStatistics();
			}

			@Override
			public void onFailure(TormevikBase<LedgerManageStatisticsVO> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}
}
