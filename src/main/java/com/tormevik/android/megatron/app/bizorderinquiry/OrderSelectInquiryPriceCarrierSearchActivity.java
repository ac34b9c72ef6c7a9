/*
 * Searches carriers by name and returns the one the user picks to the calling screen. Each text
 * change hands the query to an embedded list fragment and shows or hides it. Picking a carrier
 * sets RESULT_OK with the carrier under "OBJECT" and closes the screen. Cancel closes it with no
 * result set. Unlike the list screen, the fragment is not loaded on creation; the first load comes
 * from typing.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceCarrierVO;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.OrderSelectInquiryPriceCarrierFragment;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 订单选择询价-承运商搜索页面
 */
public class OrderSelectInquiryPriceCarrierSearchActivity extends CommonFragmentActivity implements OrderSelectInquiryPriceCarrierFragment.OnSelectCarrierListener {

	private RequestSearchView edtSearch;
	private Button btnCancel;
	private LinearLayout lltFragment;
	
	private OrderSelectInquiryPriceCarrierFragment fragment;
	
	/**
	 * Default for a missing "source" extra, passed straight to the fragment.
	 */
	public static final int SOURCE_CAN_NOT_SELECT = -1;//无法选择
	
	private String relationGuid;
	private int source;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);

		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void setImmersionBar(){
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}
	
	private void initViews() {
		edtSearch = (RequestSearchView) findViewById(R.id.edtSearch);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		lltFragment = (LinearLayout) findViewById(R.id.lltFragment);
	}
	
	private void initData() {
		relationGuid = getIntent().getStringExtra("relationGuid");
		source = getIntent().getIntExtra("source", SOURCE_CAN_NOT_SELECT);
		edtSearch.setHint("请输入承运商名称");
		edtSearch.requestFocus();
		
		initFragment();
	}
	
	private void initFragment() {
		fragment = OrderSelectInquiryPriceCarrierFragment.newInstance(relationGuid, source);
		fragment.setOnSelectCarrierListener(this);
		// No refreshListView here, so the list stays empty until a non-empty query arrives.
		fragment.bindParent(activity, R.id.lltFragment);
	}

	private void initListeners() {
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		edtSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
			@Override
			public void onTextChanged(String text) {
				// The name is stored before branching, so the fragment always holds the latest
				// text, even an empty one.
				fragment.setEntName(text);
				if(StringUtils.isEmpty(text)){
					// An empty query clears the old results and hides the container instead of
					// loading every carrier.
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
	public void onSelectCarrier(OrderSelectInquiryPriceCarrierVO orderSelectInquiryPriceCarrierVO) {
		Intent intent = new Intent();
		// The key "OBJECT" must match what the carrier list screen reads from the returned intent.
		intent.putExtra("OBJECT", orderSelectInquiryPriceCarrierVO);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
