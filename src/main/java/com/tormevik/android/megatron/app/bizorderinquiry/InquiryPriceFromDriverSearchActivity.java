/*
 * Search screen for picking a vehicle by driver name or plate number, built like the carrier
 * search. Each keyword change is passed to the driver list fragment, which then reloads, or is
 * cleared and hidden when the keyword is empty. The first selection finishes the screen with
 * RESULT_OK and no data.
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
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.InquiryPriceFromDriverFragment;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 向车辆询价搜索页面
 * 
 *
 */
public class InquiryPriceFromDriverSearchActivity extends CommonFragmentActivity implements InquiryPriceFromDriverFragment.OnSelectDriverListener {
	/**
	 * 搜索框
	 */
	private RequestSearchView edtSearch;
	/**
	 * 取消按钮
	 */
	private Button btnCancel;
	/**
	 * 车辆列表
	 */
	private LinearLayout lltFragment;
	
	private InquiryPriceFromDriverFragment driverFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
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
		edtSearch.setHint("请输入司机姓名/车牌号");
		edtSearch.requestFocus();
		
		initFragment();
	}
	
	/**
	 * 初始化fragment部分
	 */
	private void initFragment() {
		// The fragment gets its request path at creation; it is created at once, without an
		// authority check, and loads nothing until a keyword is entered.
		driverFragment = InquiryPriceFromDriverFragment.newInstance("car/api/vechile/getVehicleList.htm");
		driverFragment.setOnSelectDriverListener(this);
		driverFragment.bindParent(activity, R.id.lltFragment);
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
				// The keyword is stored before either branch, so a later refresh always uses the
				// latest text.
				driverFragment.setKeyword(keyWord);
				// An empty keyword clears the rows and hides the container rather than listing
				// every vehicle.
				if (StringUtils.isEmpty(keyWord)) {
					driverFragment.clearDataList();
					lltFragment.setVisibility(View.GONE);
				} else {
					driverFragment.refreshListView();
					lltFragment.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Public with a View parameter so a layout can name it in android:onClick; it closes the
	 * search without setting a result.
	 */
	public void btnBarBack_Click(View v){
		finish();
	}

	@Override
	public void onSelectDriver() {
		// No Intent is attached, so only the result code reaches the caller.
		setResult(RESULT_OK);
		finish();
	}
}
