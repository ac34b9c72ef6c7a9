/*
 * Search page for driver change records. Typing in the search box pushes the keyword into an
 * embedded records fragment, which is then either refreshed or cleared and hidden. The fragment is
 * created once in initViews, which runs before bindListener because the text listener uses it.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.EntPersonChangeRecordsFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 司机变更记录搜索页
 */
public class EntPersonChangeRecordsSearchActivity extends CommonFragmentActivity {

	private RequestSearchView searchView;
	private Button cancelButton;
	private LinearLayout fragmentLayout;
	private EntPersonChangeRecordsFragment recordsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, which is where a recreated activity restores its fragments
		// from saved state.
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

	private void findViews() {
		searchView = (RequestSearchView) findViewById(R.id.edtSearch);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
	}

	private void initFragment() {
		recordsFragment = EntPersonChangeRecordsFragment.newInstance();
		// replace removes anything already in the container, so only this new fragment instance is
		// shown.
		getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, recordsFragment).commit();

		// Posting defers the focus request until after the current message, once the view has been
		// attached and laid out.
		searchView.post(new Runnable() {
			@Override
			public void run() {
				searchView.setFocusable(true);
				searchView.setFocusableInTouchMode(true);
				searchView.requestFocus();
			}
		});
	}

	private void initViews() {
		searchView.setHint("请输入姓名、手机号、公司名称");
		initFragment();
	}

	private void bindListener() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonChangeRecordsSearchActivity$2", "onClick", new Object[]{v}))) {
					return;
				}
				finish();
			}
		});
		searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
			@Override
			public void onTextChanged(String keyWord) {
				// The keyword is set before the refresh below so the new query uses it. An empty
				// keyword clears the list and hides the container. Otherwise the blank state is
				// hidden, the list is reloaded and the container is shown.
				recordsFragment.setKeyWord(keyWord);

				if (StringUtils.isEmpty(keyWord)) {
					recordsFragment.clearDataList();
					fragmentLayout.setVisibility(View.GONE);
				} else {
					recordsFragment.showBlank(false);
					recordsFragment.refreshListView();
					fragmentLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
