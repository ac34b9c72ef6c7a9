/*
 * Shows orders as ViewPager tabs, one BizOrderListFragment per search type the user has menu
 * authority for. All tabs read one shared OrderFilterVO through OnFilterChanged callbacks that
 * return this fragment's field. initTabs builds the types and fragments, reusing the pager's
 * children after recreation, then opens the tab named in the arguments and sets the red points.
 * tabLoaded records which tabs have loaded since the last filter change or operation.
 * refreshCurrentTab clears every flag and reloads only the visible tab, so the others reload when
 * next selected. EventBus events update the red points or reload the current tab. Operation 16
 * first checks the fleet manager before opening the send-car screen.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.widget.CommonTabHelper;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFilterVO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.FleetManagerValidate;
import com.tormevik.android.megatron.app.bizorder.util.RemindSettingHelper;
import com.tormevik.android.megatron.app.bizorder.widget.OrderFilterDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.TextViewUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单界面
 */
public class LAConsignOrderFragment extends CommonFragment {

	/**
	 * searchTypes, fragments and tabLoaded share the same index, which is the tab position.
	 */
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private CommonTabHelper tabHelper;

	/**
	 * 当前tab的index
	 */
	private int currentTab = 0;
	/**
	 * 订单筛选条件
	 */
	private com.tormevik.android.megatron.app.bean.bizorder.OrderFilterVO filterVO;

	private TextView filterText;
	private ImageButton clearFilterButton;
	private LinearLayout filterLayout;

	/**
	 * 判断tab是否已加载过数据
	 */
	private boolean[] tabLoaded;

	/**
	 * Set only by initSearchTypes; the tab order follows the order in loadSearchTypes.
	 */
	private BizOrderSearchType[] searchTypes;
	private ArrayList<Fragment> fragments;
	private FragmentAdapter pagerAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_order_list_red_point, container, false);
		bindViews(rootView);
		initTabs();
		initListeners();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// CountDownService is stopped when this fragment is destroyed.
		Intent intent = new Intent(activity, CountDownService.class);
		activity.stopService(intent);
	}

	/**
	 * Opens on the ALL tab, or on the first tab if ALL is not shown.
	 */
	public static LAConsignOrderFragment newInstance() {
		return newInstance(BizOrderSearchType.ALL);
	}

	public static LAConsignOrderFragment newInstance(BizOrderSearchType type) {
		LAConsignOrderFragment fragment = new LAConsignOrderFragment();
		Bundle args = new Bundle();
		args.putSerializable("BizOrderSearchType", type);
		fragment.setArguments(args);
		return fragment;
	}

	private void bindViews(View rootView) {
		viewPager = rootView.findViewById(R.id.viewPager);
		tabLayout = rootView.findViewById(R.id.tabLayout);

		filterText = rootView.findViewById(R.id.tvOrderFilter);
		clearFilterButton = rootView.findViewById(R.id.ibtnClearOrderFilter);
		filterLayout = rootView.findViewById(R.id.lltOrderFilter);
	}

	private void initTabs() {
		initSearchTypes();

		int tabNum = searchTypes.length;
		Logger.d("tabNum = " + tabNum);

		fragments = new ArrayList<>(tabNum);
		FragmentManager fm = getChildFragmentManager();
		// After recreation the child manager already holds the pager's fragments. They are reused,
		// and their filter callback is set again so it reads this instance's filterVO. The cast
		// assumes every page is a BizOrderListFragment.
		if (FragmentAdapter.hasFragment(fm, viewPager.getId())) {
			for (int i = 0; i < tabNum; i++) {
				BizOrderListFragment fragment = (BizOrderListFragment) FragmentAdapter.getFragment(fm, viewPager.getId(), i);
				fragment.setOnFilterChanged(new BizOrderListFragment.OnFilterChanged() {
					@Override
					public com.tormevik.android.megatron.app.bean.bizorder.OrderFilterVO getFilterVO() {
						return filterVO;
					}
				});
				fragments.add(fragment);
			}
		} else {
			// The same button-authority list is given to every new tab fragment.
			List<EntMenuButtonAuthority> buttonList = BizOrderAuthorityUtil.queryYdglZcOrderButtonsAuthorityList(activity);
			for (int i = 0; i < tabNum; i++) {
				BizOrderListFragment fragment = BizOrderListFragment.newInstance(searchTypes[i], buttonList);
				fragment.setOnFilterChanged(new BizOrderListFragment.OnFilterChanged() {
					@Override
					public com.tormevik.android.megatron.app.bean.bizorder.OrderFilterVO getFilterVO() {
						return filterVO;
					}
				});
				fragments.add(fragment);
			}
		}
		pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		//缓存全部页面
		viewPager.setOffscreenPageLimit(tabNum);

		tabLoaded = new boolean[tabNum];
		for (int i = 0; i < tabLoaded.length; i++) {
			tabLoaded[i] = false;
		}

		BizOrderSearchType searchType = (BizOrderSearchType) getArguments().getSerializable("BizOrderSearchType");
		// indexOfSearchType gives -1 when the requested type has no tab. For example,
		// WAIT_SEND_CAR without authority 11000103 falls back to tab 0.
		int index = indexOfSearchType(searchType);
		if (index <= 0) {
			index = 0;
		}
		currentTab = index;
		// The page listener is added later in initListeners, so setCurrentItem below does not
		// trigger a load; the first tab is loaded here directly.
		refreshTab(currentTab);

		// Created after the adapter is set, because the helper builds its tabs from the pager.
		tabHelper = new CommonTabHelper(activity, tabLayout, viewPager);
		tabHelper.init();
		viewPager.setCurrentItem(index);

		// Needs tabHelper, so it runs after tabHelper.init().
		refreshRedPoints();
	}

	private void refreshRedPoints() {
		boolean showWaitSendCarCount = RemindSettingHelper.isShowOrderWaitSendCarCount(activity);
		// -1 means the tab is not shown for this user, so no red point is set.
		int waitSendCarIndex = indexOfSearchType(BizOrderSearchType.WAIT_SEND_CAR);
		if (waitSendCarIndex >= 0) {
			tabHelper.setRedPointVisibility(waitSendCarIndex, showWaitSendCarCount);
		}

		boolean showWaitSendCount = RemindSettingHelper.isShowOrderWaitSendCount(activity);
		int waitOrderIndex = indexOfSearchType(BizOrderSearchType.WAIT_ORDER);
		if (waitOrderIndex >= 0) {
			tabHelper.setRedPointVisibility(waitOrderIndex, showWaitSendCount);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onListRefreshEvent(BizOrderListFragment.OnListRefreshEvent event) {
		// Only these two tabs have red points, so other lists' refreshes are ignored.
		if (event.searchType == BizOrderSearchType.WAIT_SEND_CAR
				|| event.searchType == BizOrderSearchType.WAIT_ORDER) {
			refreshRedPoints();
		}
	}

	private void initListeners() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				Logger.d("当前tab position:" + position);
				currentTab = position;
				// A tab loads on its first selection, then again only after refreshCurrentTab has
				// cleared the flags.
				if (position < tabLoaded.length && !tabLoaded[position]) {
					refreshTab(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		filterLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog starts from the current filter, which may be null.
				OrderFilterDialog filterDialog = new OrderFilterDialog(activity, filterVO);
				filterDialog.setOnSelectFilterListener(new OrderFilterDialog.OnSelectFilterListener() {
					@Override
					public void onSelect(OrderFilterVO filterBean) {
						// Tabs read filterVO through their callbacks, so storing it is enough;
						// updateFilterDisplay then reloads the visible tab.
						filterVO = filterBean;
						updateFilterDisplay(filterVO);
					}
				});
				filterDialog.show();
			}
		});

		clearFilterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null means no filter; tabs see it on their next load.
				filterVO = null;
				updateFilterDisplay(filterVO);
			}
		});
	}

	private void updateFilterDisplay(com.tormevik.android.megatron.app.bean.bizorder.OrderFilterVO filterVO) {
		// A null filter or one with empty display text both clear the label. The clear button
		// becomes INVISIBLE, which keeps its space in the layout.
		if (filterVO != null) {
			String displayText = filterVO.generateDisplayText();
			if (StringUtils.isNotEmpty(displayText)) {
				filterText.setText(displayText);
				// autoSplitText works from the TextView's current text, so the raw text is set
				// first and then replaced by the split version.
				filterText.setText(TextViewUtils.autoSplitText(filterText));
				clearFilterButton.setVisibility(View.VISIBLE);
			} else {
				filterText.setText("");
				clearFilterButton.setVisibility(View.INVISIBLE);
			}
		} else {
			filterText.setText("");
			clearFilterButton.setVisibility(View.INVISIBLE);
		}

		// Reloads even if the filter text did not change, so the visible list always reflects
		// filterVO.
		refreshCurrentTab();
	}

	/**
	 * Does nothing when there are no tabs; otherwise currentTab is a valid index into fragments and tabLoaded.
	 */
	private void refreshCurrentTab() {
		// With no tabs, currentTab 0 is not less than size 0, so the method returns.
		if (currentTab >= fragments.size()) {
			return;
		}
		// For example, with four tabs and currentTab 2, only tab 2 reloads and the flags become
		// false, false, true, false.
		for (int i = 0; i < tabLoaded.length; i++) {
			tabLoaded[i] = false;
		}
		BizOrderListFragment fragment = (BizOrderListFragment) fragments.get(currentTab);
		fragment.refreshListView();
		tabLoaded[currentTab] = true;
	}

	private void refreshTab(int position) {
		// Out-of-range positions and the empty case are ignored instead of throwing.
		if (fragments.size() > 0 && position < fragments.size()) {
			BizOrderListFragment fragment = (BizOrderListFragment) fragments.get(position);
			fragment.refreshListView();
		}
		if (tabLoaded.length > 0 && position < tabLoaded.length) {
			tabLoaded[position] = true;
		}
	}

	private int indexOfSearchType(BizOrderSearchType type) {
		// Returns the last matching position, or -1 when the type is absent or null.
		int index = -1;
		for (int i = 0; i < searchTypes.length; i++) {
			if (type == searchTypes[i]) {
				index = i;
			}
		}
		return index;
	}

	private class OrderPagerAdapter extends FragmentAdapter {
		public OrderPagerAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm, list);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The title comes from the search type at the same position as the fragment.
			return searchTypes[position].getStrValue();
		}
	}

	private void initSearchTypes() {
		List<BizOrderSearchType> searchTypeList = loadSearchTypes();
		searchTypes = searchTypeList.toArray(new BizOrderSearchType[searchTypeList.size()]);
	}

	private List<BizOrderSearchType> loadSearchTypes() {
		List<EntMenuButtonAuthority> menuList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "110001");
		// childCodes[i] controls whether searchTypes[i] is shown, so both arrays must keep the
		// same length and order.
		String[] childCodes = new String[]{
				"11000101",
				"11000102",
				"11000103",
				"11000104",
				"11000105",
				"11000106",
				"11000107",
				"11000108",
				"11000109"
		};

		BizOrderSearchType[] searchTypes = new BizOrderSearchType[]{
				BizOrderSearchType.ALL,
				BizOrderSearchType.WAIT_ORDER,
				BizOrderSearchType.WAIT_SEND_CAR,
				BizOrderSearchType.TRANSPORTING,
				BizOrderSearchType.WAIT_RUN,
				BizOrderSearchType.RUNING,
				BizOrderSearchType.ARRIVE,
				BizOrderSearchType.SIGN,
				BizOrderSearchType.BACK
		};

		List<BizOrderSearchType> result = new ArrayList<>();
		// A null or empty menu list gives no tabs at all. For example, authority for only 11000101
		// and 11000103 gives the tabs ALL and WAIT_SEND_CAR.
		if (menuList != null && menuList.size() > 0) {
			//判断有无权限，看看显示Tab
			for (int i = 0; i < childCodes.length; i++) {
				if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList(childCodes[i], menuList)) {
					result.add(searchTypes[i]);
				}
			}
		}

		return result;
	}

	private void onBtnOperate(int operate, final String consignorderId) {
		//每次操作后，都刷新当前所在tab
		refreshCurrentTab();
		// The fleet-manager check is asynchronous, and the send-car screen opens only from its
		// callback.
		if(operate == 16){
			//派车前需要校验车队管家是否开启
			FleetManagerValidate fleetManagerValidate = new FleetManagerValidate(activity);
			fleetManagerValidate.setFleetManagerValidateCallBack(new FleetManagerValidate.FleetManagerValidateCallBack() {
				@Override
				public void fleetManagerOpend() {
					//如果已开启车队管家，则发起派车
					AppRouterTool.goToSendCarInfo(LAConsignOrderFragment.this.fragment, consignorderId, 0);
				}
			});
			fleetManagerValidate.requestFleetManager();
		}
	}

    /**
     * 操作按钮响应事件
     */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onBizOrderBtnOperateEvent(BizOrderBtnOperateEvent event) {
		onBtnOperate(event.getBtnOperate(), event.getConsignOrderId());
	}
    /**
    * 报价刷新事件
    */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onInquiryPricelistRefreshEvent(InquiryPricelistRefreshEvent event) {
		refreshCurrentTab();
	}

	/**
	 * AssemblyOrderBtnOperateEvent
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onAssemblyOrderBtnOperateEvent(AssemblyOrderBtnOperateEvent event) {
		int btnOperate = event.getBtnOperate();
		// Maps 8 to 9, 1 to 13 and anything else to -1. None of these equals 16, so assembly
		// events only reload the current tab.
		if (btnOperate == 8) {
			btnOperate = 9;
		} else if (btnOperate == 1) {
			btnOperate = 13;
		} else {
			btnOperate = -1;
		}
		onBtnOperate(btnOperate, null);
	}
}
