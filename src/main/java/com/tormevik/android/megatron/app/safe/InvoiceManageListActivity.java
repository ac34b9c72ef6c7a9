/*
 * Hosts two invoice-record list pages, safety first and driver recruitment second, in a ViewPager
 * kept in step with a tab bar, and offers a button to start a new invoice. setupPages builds the
 * fragments and tabs in the same fixed order and picks the start page from the "type" extra.
 * selectPage triggers each page's first refreshListView only when that page is first selected. Tab
 * taps move the pager, and pager changes move the tab and call selectPage, so both paths end in
 * the same load check.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.OrderProductType;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.safe.fragment.InvoiceRecordListFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票记录列表页面
 */
public class InvoiceManageListActivity extends CommonFragmentActivity {

	private Button btnBarBack;

	private TextView tvTitle;

	private Button btnTitleRight;

	private CommonTabLayout commonTabLayout;
	private ViewPager viewPager;

	private List<Fragment> fragments;    // 所有的Fragment
	/**
	 * Holds one flag per fragment, at the same index. A flag is set the first time its page is
	 * selected, so that page's list is refreshed only once.
	 */
	private boolean[] fragmentLoaded;    // Fragment是否已经加载数据

	private void findViews() {
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
		commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	private void initViews() {
		tvTitle.setText("开票记录"); // 标题
		btnTitleRight.setText("去开票");
		btnTitleRight.setVisibility(View.VISIBLE);
		btnTitleRight.setCompoundDrawables(null, null, null, null);
		btnTitleRight.setTextColor(getResources().getColor(R.color.colorPrimary));
		btnTitleRight.getPaint().setFakeBoldText(false); // 取消粗体

		int type = getIntent().getIntExtra("type", BillingProductType.TYPE_SAFE.getValue());
		setupPages(type);
	}

	private void bindListeners() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/InvoiceManageListActivity$1",
						"onClick", new Object[]{v}))) {
					return;
				}
				finish();
			}
		});

		btnTitleRight.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/InvoiceManageListActivity$2",
						"onClick", new Object[]{v}))) {
					return;
				}
				// 跳转选择服务页面
				if (commonTabLayout.getCurrentTab() == 1) {
					AppRouterTool.gotoSelectServiceActivity(activity, OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue());
				} else {
					AppRouterTool.gotoSelectServiceActivity(activity, OrderProductType.TYPE_SAFE.getValue());
				}
			}
		});

		commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// This only moves the pager; tab state and loading are then handled in
				// onPageSelected.
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				commonTabLayout.setCurrentTab(position);
				selectPage(position);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	private List<Fragment> createFragments() {
		List<Fragment> fragmentList = new ArrayList<>();
		// The order here must match createTabEntities and the index rules in setupPages and the
		// title button.
		InvoiceRecordListFragment fragment0 = InvoiceRecordListFragment.newInstance(BillingProductType.TYPE_SAFE.getValue());
		fragmentList.add(fragment0);
		InvoiceRecordListFragment fragment1 = InvoiceRecordListFragment.newInstance(BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue());
		fragmentList.add(fragment1);
		return fragmentList;
	}

	private ArrayList<CustomTabEntity> createTabEntities() {
		ArrayList<CustomTabEntity> tabEntityArrayList = new ArrayList<>();
		tabEntityArrayList.add(new CommonTabEntity(BillingProductType.TYPE_SAFE.getStrValue()));
		tabEntityArrayList.add(new CommonTabEntity(BillingProductType.TYPE_DRIVER_RECRUITMENT.getStrValue()));
		return tabEntityArrayList;
	}

	/**
	 * 设置ViewPager
	 */
	private void setupPages(int type) {

		fragments = createFragments();
		// Sized from the fragment list so every valid position has a flag, all starting false.
		fragmentLoaded = new boolean[fragments.size()];

		FragmentStatusAdapter fragmentPagerAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentPagerAdapter);
		// A limit equal to the page count keeps every page alive once it is created.
		viewPager.setOffscreenPageLimit(fragments.size());
		commonTabLayout.setTabData(createTabEntities());

		// Any type other than driver recruitment, including the default TYPE_SAFE, opens page 0;
		// driver recruitment opens page 1.
		int index = 0;
		if (type == BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue()) {
			index = 1;
		}
		viewPager.setCurrentItem(index);
		// Called directly so the start page loads even if the pager reports no change. The loaded
		// flag makes a second call for the same page from onPageSelected a no-op.
		selectPage(index);
	}

	private void selectPage(int position) {
		commonTabLayout.setCurrentTab(position);
		// Example: opening on page 1 refreshes only that list. Swiping to page 0 later refreshes
		// it once, and returning to page 1 does nothing.
		if (!fragmentLoaded[position]) {
			fragmentLoaded[position] = true;
			Fragment fragment = fragments.get(position);
			if (fragment instanceof InvoiceRecordListFragment) {
				InvoiceRecordListFragment recordListFragment = (InvoiceRecordListFragment) fragment;
				recordListFragment.refreshListView();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_manage_list);
		// initViews calls setupPages, which needs the pager and the tab bar found first.
		findViews();
		initViews();
		bindListeners();

	}
}
