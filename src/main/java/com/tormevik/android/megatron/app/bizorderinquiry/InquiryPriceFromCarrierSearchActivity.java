/*
 * Search screen for picking a carrier by name. Each keyword change sets the name on a carrier list
 * fragment, which then reloads, or is cleared and hidden when the keyword is empty. A selection
 * closes the screen with RESULT_OK and no data, and InquiryPriceFromCarrierActivity reacts by
 * redrawing its list and re-reading the selection count.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.InquiryPriceFromCarrierFragment;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 向承运商询价搜索页面
 * 
 *
 */
public class InquiryPriceFromCarrierSearchActivity extends CommonFragmentActivity implements InquiryPriceFromCarrierFragment.OnSelectCarrierListener {
	/**
	 * 搜索框
	 */
	private RequestSearchView edtSearch;
	/**
	 * 取消按钮
	 */
	private Button btnCancel;
	/**
	 * 承运商列表
	 */
	private LinearLayout lltFragment;
	
	private InquiryPriceFromCarrierFragment carrierFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called with the saved state before super.onCreate, as on the main inquiry page.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);
		initViews();
		initData();
		bindListeners();
	}
	
	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		edtSearch = (RequestSearchView) findViewById(R.id.edtSearch);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		lltFragment = (LinearLayout) findViewById(R.id.lltFragment);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		edtSearch.setHint("请输入承运商名称");
		edtSearch.requestFocus();
		
		initFragment();
	}
	
	/**
	 * 初始化fragment部分
	 */
	private void initFragment() {
		carrierFragment = InquiryPriceFromCarrierFragment.newInstance();
		carrierFragment.setOnSelectCarrierListener(this);
		// No load is started here, so the list stays empty until a keyword is typed.
		carrierFragment.bindParent(activity, R.id.lltFragment);
	}
	
	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		edtSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
			@Override
			public void onTextChanged(String keyWord) {
				// The name is stored before either branch, so a later refresh always uses the
				// latest text.
				carrierFragment.setEntName(keyWord);
				// An empty keyword clears the rows and hides the container instead of loading an
				// unfiltered list.
				if (StringUtils.isEmpty(keyWord)) {
					carrierFragment.clearDataList();
					lltFragment.setVisibility(View.GONE);
				} else {
					carrierFragment.refreshListView();
					lltFragment.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onSelectCarrier() {
		// Any single selection ends the search, and only the result code reaches the caller.
		setResult(RESULT_OK);
		finish();
	}
}
