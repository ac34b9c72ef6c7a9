/*
 * Lets the user pick the customers for a rate trial and returns them as a list of TrialCustomerVO.
 * The caller's earlier list is converted into enterprises and seeded into the
 * RateSelectedCustomerManager singleton. The embedded fragment and the search page then change
 * that shared selection. This page only redraws the count label. Unlike the discount page, it has
 * no customer-type filter and no submit validation, so an empty selection is returned as is.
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
import com.tormevik.android.megatron.app.bean.bizorderrate.TrialCustomerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bizorderrate.fragment.SelectTrialDesignationCustomerFragment;
import com.tormevik.android.megatron.app.bizorderrate.util.RateSelectedCustomerManager;
import com.tormevik.android.megatron.app.bizorderrate.util.RateSetUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.io.Serializable;
import java.util.List;

/**
 * 选择客户页
 */
public class SelectTrialDesignationCustomerActivity extends CommonFragmentActivity
									implements SelectTrialDesignationCustomerFragment.OnSelectTrialDesignationCustomerListener{

	private TextView tvTitle;
	private TextView tvSearch;
	private TextView tvSelectedCount;
	private Button btnSubmit;

	private SelectTrialDesignationCustomerFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so it runs before the base class restores any state.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_trial_designation_customer);
		initViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared selection so later pages using the same singleton start empty.
		RateSelectedCustomerManager.getInstance().clearSelectedCustomerMap();
	}

	private void initViews() {
		tvTitle       = findViewById(R.id.tvTitle);
		tvSearch      = findViewById(R.id.tvSearch);
		tvSelectedCount = findViewById(R.id.tvSelectedCount);
		btnSubmit     = findViewById(R.id.btnSubmit);
	}

	private void initData() {
		List<TrialCustomerVO> trialCustomerList = (List<TrialCustomerVO>) getIntent().getSerializableExtra("trialCustomerList");
		// Seeds the singleton with the caller's earlier customers, so they appear already checked
		// when the list loads.
		RateSelectedCustomerManager.getInstance().initSelectedCustomerMap(
				RateSetUtil.trialCustomerListToEntPartnersList(trialCustomerList));

		tvTitle.setText("客户");
		tvSearch.setText("输入合作企业名称");
		// The count is shown before the fragment is filled; the submit button here is never
		// restyled by the selection.
		refreshSelectedCount();
		showFragment();
	}

	private void showFragment() {
		fragment = SelectTrialDesignationCustomerFragment.newInstance();
		fragment.bindParent(this, R.id.lltFragment);
		// The fragment calls onSelectTrialDesignationCustomer after each selection change.
		fragment.setOnSelectTrialDesignationCustomer(this);
		fragment.refreshListView();
	}

	private void refreshSelectedCount() {
		int selectedCount = RateSelectedCustomerManager.getInstance().getSelectedCustomerNum();
		if (selectedCount == 0) {
			tvSelectedCount.setVisibility(View.GONE);
		} else {
			tvSelectedCount.setVisibility(View.VISIBLE);
			tvSelectedCount.setText(String.format("已选: %d客户", selectedCount));
		}
	}

	private void bindListeners() {
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search page changes the same singleton, so on OK the adapter is only redrawn
				// and the count recomputed.
				AppRouterTool.goToSelectTrialDesignationCustomerSearch(activity, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						fragment.getCustomerAdapter().notifyDataSetChanged();
						refreshSelectedCount();
					}
				});
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Nothing is checked before submitting; the result is whatever the conversion
				// yields for the current selection, including an empty selection.
				List<EntPartnersVO> selectedList = RateSelectedCustomerManager.getInstance().generateEntPartnersVOList();
				List<TrialCustomerVO> allTrialCustomerList = RateSetUtil.entPartnersListToTrialCustomerList(selectedList);

				Intent intent = new Intent();
				intent.putExtra("trialCustomerList", (Serializable) allTrialCustomerList);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Finishes without a result, so the caller sees a cancel.
	 */
	public void btnBarBack_Click(View view){
		finish();
	}

	@Override
	public void onSelectTrialDesignationCustomer() {
		refreshSelectedCount();
	}
}
