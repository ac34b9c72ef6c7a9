/*
 * Search page for picking trial customers by enterprise name. It hosts the same fragment as the
 * trial customer page, filtered by the typed keyword. The list is cleared and hidden when the text
 * is empty. The first selection closes the page with RESULT_OK. The caller reads the choice from
 * the shared selection singleton.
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
import com.tormevik.android.megatron.app.bizorderrate.fragment.SelectTrialDesignationCustomerFragment;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 选择客户搜索页
 */
public class SelectTrialDesignationCustomerSearchActivity extends CommonFragmentActivity
			implements SelectTrialDesignationCustomerFragment.OnSelectTrialDesignationCustomerListener
{
	private RequestSearchView svSearch;
	private Button btnCancel;
	private LinearLayout lltFragment;
	
	private SelectTrialDesignationCustomerFragment fragment;
	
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
		fragment = SelectTrialDesignationCustomerFragment.newInstance();
		// No refreshListView here, so no results appear until text is typed.
		fragment.bindParent(this, R.id.lltFragment);
		fragment.setOnSelectTrialDesignationCustomer(this);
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
				// Set before the branch, so a reload uses the current text and a later reload
				// after clearing sees the empty keyword.
				fragment.setKeyWord(key);

				if (StringUtils.isEmpty(key)) {
					// Clearing the text removes the results and hides the container instead of
					// listing every customer.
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
	public void onSelectTrialDesignationCustomer() {
		// The selection is already stored in the singleton, so only RESULT_OK is returned, without
		// an intent.
		setResult(Activity.RESULT_OK);
		finish();
	}
}
