/*
 * Search page for picking discount customers by enterprise name. It hosts the same
 * SelectDiscountDesignationCustomerFragment as the main page, built from the same intent extras.
 * Each change to the search text sets the keyword on the fragment and either reloads or clears the
 * list. The first selection made in the results ends the page with RESULT_OK and no data. The
 * caller then reads the selection from the shared singleton.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTrialCustomerType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bizorderrate.fragment.SelectDiscountDesignationCustomerFragment;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 选择优惠对象搜索页
 */
public class SelectDiscountDesignationCustomerSearchActivity extends CommonFragmentActivity
			implements SelectDiscountDesignationCustomerFragment.OnSelectDiscountDesignationCustomerListener
{
	private RequestSearchView svSearch;
	private Button btnCancel;
	private LinearLayout lltFragment;
	
	private SelectDiscountDesignationCustomerFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);
		initViews();
		setupSearchView();
		bindListeners();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(this);
	}

	private void initViews() {
		svSearch    = findViewById(R.id.edtSearch);
		btnCancel   = findViewById(R.id.btnCancel);
		lltFragment = findViewById(R.id.lltFragment);
	}

	private void setupSearchView() {
		svSearch.setHint("输入合作企业名称");
		svSearch.requestFocus();

		showFragment();
	}

	private void showFragment() {
		// Uses the same extras and defaults as the main page, so the search results are filtered
		// by the same customer type and enterprise list.
		int customerType = getIntent().getIntExtra("rateTrialCustomerType", RateTrialCustomerType.FULL_RANGE.getValue());
		List<EntPartnersVO> entPartnersList = null;
		if (customerType == RateTrialCustomerType.DESIGNATION_CUSTOMER.getValue()) {
			entPartnersList = (List<EntPartnersVO>) getIntent().getSerializableExtra("entPartnersList");
		}
		fragment = SelectDiscountDesignationCustomerFragment.newInstance(customerType, entPartnersList);
		fragment.setOnSelectDiscountDesignationCustomerListener(this);
		// No refreshListView here, so the list stays empty until the user types.
		fragment.bindParent(activity, R.id.lltFragment);
	}
	
	private void bindListeners() {
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		svSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
			@Override
			public void onTextChanged(String key) {
				// The keyword is set first, so the reload in the else branch searches with the new
				// text.
				fragment.setKeyWord(key);

				if (StringUtils.isEmpty(key)) {
					// When the text is cleared, the old results are dropped and the container is
					// hidden rather than showing the unfiltered list.
					fragment.clearDataList();
					lltFragment.setVisibility(View.GONE);
				}else{
					fragment.refreshListView();
					lltFragment.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onSelectDiscountDesignationCustomer() {
		// Any single selection closes the search. The selection itself is already in the shared
		// singleton, so only RESULT_OK is returned.
		setResult(Activity.RESULT_OK);
		finish();
	}
}
