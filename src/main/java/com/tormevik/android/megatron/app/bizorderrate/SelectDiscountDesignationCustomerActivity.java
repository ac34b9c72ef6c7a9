/*
 * Lets the user pick the partner enterprises that a rate discount applies to, and returns them to
 * the caller as a list of DiscountCustomerVO. The current selection is kept in the
 * RateSelectedCustomerManager singleton, not in this activity. The embedded list fragment and the
 * search page both write to that singleton. This page seeds it from the intent in initData and
 * rereads it to update the count label and the submit button after each change. On submit, the
 * selection is merged with the discount entries it was opened with. The singleton is emptied in
 * onDestroy.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.DiscountCustomerVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTrialCustomerType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bizorderrate.fragment.SelectDiscountDesignationCustomerFragment;
import com.tormevik.android.megatron.app.bizorderrate.util.RateSelectedCustomerManager;
import com.tormevik.android.megatron.app.bizorderrate.util.RateSetUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠对象页
 */
public class SelectDiscountDesignationCustomerActivity extends CommonFragmentActivity
									implements SelectDiscountDesignationCustomerFragment.OnSelectDiscountDesignationCustomerListener{

	private TextView tvTitle;
	private TextView tvSearch;
	private TextView tvSelectedCount;
	private Button btnSubmit;

	/**
	 * Read from the intent; when the extra is absent it is the FULL_RANGE value.
	 */
	private int customerType;					 //费率报价对象类型
	/**
	 * Only filled when customerType is DESIGNATION_CUSTOMER; otherwise it stays null and is passed
	 * as null to the fragment and the search page.
	 */
	private List<EntPartnersVO> entPartnersList; //需要过滤出来的客户列表
	/**
	 * The entries passed in by the caller; submitSelection reuses these objects for enterprises
	 * that are still selected.
	 */
	private List<DiscountCustomerVO> discountCustomerList;//已页面已选中的优惠对象集合
	private SelectDiscountDesignationCustomerFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so it runs before the base class restores any state.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_discount_designation_customer);
		initViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared selection so the next page that uses the singleton does not start
		// with this page's picks.
		RateSelectedCustomerManager.getInstance().clearSelectedCustomerMap();
	}

	private void initViews() {
		tvTitle       = findViewById(R.id.tvTitle);
		tvSearch      = findViewById(R.id.tvSearch);
		tvSelectedCount = findViewById(R.id.tvSelectedCount);
		btnSubmit     = findViewById(R.id.btnSubmit);
	}

	private void initData() {
		customerType = getIntent().getIntExtra("rateTrialCustomerType", RateTrialCustomerType.FULL_RANGE.getValue());
		if (customerType == RateTrialCustomerType.DESIGNATION_CUSTOMER.getValue()) {
			entPartnersList = (List<EntPartnersVO>) getIntent().getSerializableExtra("entPartnersList");
		}
		discountCustomerList = (List<DiscountCustomerVO>) getIntent().getSerializableExtra("discountCustomerList");

		// Seeds the shared selection with the caller's earlier choices, so the list opens with
		// them already checked.
		RateSelectedCustomerManager.getInstance().initSelectedCustomerMap(
				RateSetUtil.discountCustomerListToEntPartnersList(discountCustomerList));

		tvTitle.setText("折扣对象");
		tvSearch.setText("输入合作企业名称");
		// The count and the button are refreshed before the fragment is shown, so a preselected
		// list starts with an enabled button.
		refreshSelectedCount();
		refreshSubmitButton();
		showFragment(customerType, entPartnersList);
	}

	private void refreshSelectedCount() {
		int selectedCount = RateSelectedCustomerManager.getInstance().getSelectedCustomerNum();
		// A selection of zero hides the label instead of showing a count of 0.
		if (selectedCount == 0) {
			tvSelectedCount.setVisibility(View.GONE);
		} else {
			tvSelectedCount.setVisibility(View.VISIBLE);
			tvSelectedCount.setText(String.format("已选: %d客户", selectedCount));
		}
	}

	private void showFragment(int customerType, List<EntPartnersVO> entPartnersList) {
		fragment = SelectDiscountDesignationCustomerFragment.newInstance(customerType, entPartnersList);
		fragment.setOnSelectDiscountDesignationCustomerListener(this);
		// The fragment is attached to the lltFragment container and then filled; it reports each
		// selection change through onSelectDiscountDesignationCustomer.
		fragment.bindParent(activity, R.id.lltFragment);
		fragment.refreshListView();
	}

	/**
	 * 验证所选择的折扣对象
	 *
	 * @param showMsg 是否直接弹出提示对话框
	 * @return 是否验证通过
	 */
	private boolean validateSelection(boolean showMsg) {
		// Only one rule is checked, that at least one customer is selected; msg stays null when
		// the check passes.
		String msg = null;

		if (RateSelectedCustomerManager.getInstance().getSelectedCustomerNum() == 0) {
			msg = "请选择折扣对象";
		}

		if (StringUtils.isNotEmpty(msg)) {
			if (showMsg) {
				showMessage(msg);
			}
			return false;
		}
		return true;
	}

	private void refreshSubmitButton() {
		// Called with showMsg false, so it only restyles the button and never pops a message.
		if (validateSelection(false)){
			btnSubmit.setBackgroundResource(R.drawable.btn_bg_orange_style);
			btnSubmit.setTextColor(getResources().getColor(R.color.white));
		}else {
			btnSubmit.setBackgroundResource(R.drawable.btn_bg_disable);
			btnSubmit.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	private void bindListeners() {
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search page works on the same singleton, so after it returns OK the adapter
				// only needs a redraw, and the count and button are recomputed.
				AppRouterTool.goToSelectDiscountDesignationCustomerSearch(activity, customerType, entPartnersList, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						fragment.getCustomerAdapter().notifyDataSetChanged();
						refreshSelectedCount();
						refreshSubmitButton();
					}
				});
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With showMsg true, an empty selection shows a prompt and nothing is submitted.
				if (validateSelection(true)) {
					submitSelection();
				}
			}
		});
	}

	/**
	 * Finishes without calling setResult, so the caller receives a cancelled result and no list.
	 */
	public void btnBarBack_Click(View view){
		finish();
	}

	/**
	 * Called by the fragment after a selection change; it keeps the label and the button in step
	 * with the singleton.
	 */
	@Override
	public void onSelectDiscountDesignationCustomer() {
		refreshSelectedCount();
		refreshSubmitButton();
	}

	/**
	 * The result follows the order of the current selection. For each selected enterprise, the
	 * entry passed in with a matching entId is reused if one exists; otherwise a new entry is
	 * converted from the enterprise. For example, if the page was opened with entIds [1, 2] and
	 * the selection is [2, 3], then 2 matches the entry at i=1 and reuses it. For 3, no index
	 * matches and the last index i=1 adds a converted entry, so the result is [old 2, new 3].
	 * Entries for deselected enterprises are dropped.
	 */
	private void submitSelection() {
		List<DiscountCustomerVO> allDiscountCustomerList = new ArrayList<>();

		List<EntPartnersVO> selectedList = RateSelectedCustomerManager.getInstance().generateEntPartnersVOList();

		if (discountCustomerList != null && discountCustomerList.size() > 0) {
			for (EntPartnersVO entPartnersVO : selectedList) {
				for (int i = 0; i < discountCustomerList.size(); i++) {
					// An empty or null id never matches, so that enterprise falls through to the
					// new-entry branch at the last index.
					if (StringUtils.isNotEmpty(entPartnersVO.getId())
							&& entPartnersVO.getId().equals(discountCustomerList.get(i).getEntId())) {
						allDiscountCustomerList.add(discountCustomerList.get(i));
						break;
					} else if (i == discountCustomerList.size() - 1) {
						allDiscountCustomerList.add(RateSetUtil.entPartnersToDiscountCustomer(entPartnersVO));
					}
				}
			}
		} else {
			// With nothing passed in there is nothing to reuse, so every selected enterprise is
			// converted.
			allDiscountCustomerList.addAll(
					RateSetUtil.entPartnersListToDiscountCustomerList(selectedList));
		}

		Intent intent = new Intent();
		intent.putExtra("discountCustomerList", (Serializable) allDiscountCustomerList);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
