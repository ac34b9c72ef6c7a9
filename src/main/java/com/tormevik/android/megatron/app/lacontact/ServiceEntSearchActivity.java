/*
 * Shows a search box for service provider names whose text drives an embedded search fragment
 * placed in the fragment container. Each text change passes the name to the fragment, then either
 * clears and hides the results or refreshes and shows them. The cancel button closes the screen.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lacontact.fragment.ServiceEntSearchFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ServiceEntSearchActivity extends CommonFragmentActivity {

	private RequestSearchView 				searchView;
	private Button 							cancelButton;
	private LinearLayout 					fragmentLayout;
	private ServiceEntSearchFragment 		searchFragment;

	private void bindListener() {
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy c;
			@Override
			public void onClick(View view) {
				if (c == null) {
					c = new ClickMethodProxy();
				}
				// When onClickProxy returns true the click is dropped and the screen stays open;
				// the proxy is made once per listener.
				MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/ServiceEntSearchActivity$1", "onClick", new Object[]{view});
				if (c.onClickProxy(hookParam)) {
					return;
				}
				finish();
			}
		});

		this.searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener(){

			@Override
			public void onTextChanged(String s) {
				// The name is set before refreshing, so the fragment works with the current text;
				// empty text clears the results instead of refreshing.
				searchFragment.setName(s);
				if(StringUtils.isEmpty(s)){
					searchFragment.clearDataList();
					fragmentLayout.setVisibility(View.GONE);
				}else{
					searchFragment.refreshListView();
					fragmentLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void findViews() {
		this.searchView = (RequestSearchView) findViewById(R.id.edtSearch);
		this.cancelButton = (Button) findViewById(R.id.btnCancel);
		this.fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
	}

	private void initViews() {
		this.searchView.setHint("请输入服务商名称");
		this.searchView.requestFocus();

		this.searchFragment = ServiceEntSearchFragment.newInstance();
		this.searchFragment.bindParent(this.activity, R.id.lltFragment);
		// This first refresh runs before any name has been set on the fragment.
		this.searchFragment.refreshListView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Given the saved state before super.onCreate runs.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}
}
