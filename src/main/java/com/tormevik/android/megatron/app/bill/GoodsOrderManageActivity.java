/*
 * Shows the shipper's orders as tabs, with one list fragment for each of four child menu codes
 * found in the user's authority list. Each tab's list loads lazily the first time that tab is
 * shown. onCreate starts an authority request whose finish callback builds the tabs, the fragments
 * and the pager. After that, a tab click moves the pager, and each page change calls loadTab,
 * which syncs the tab bar and triggers the first refresh. loadedTabs, fragments and searchTypes
 * share the same indexes. Event-bus messages clear the loaded flags and refresh only the visible
 * tab, and a click on the search bar opens the separate search screen.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.bill.ConsignOrderBindDeviceEvent;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageSearchType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bill.fragment.GoodsOrderManageListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货主端-订单管理页面
 *
 */
public class GoodsOrderManageActivity extends CommonFragmentActivity {

	private TextView titleTextView;

	private LinearLayout searchLayout;

	private CommonTabLayout tabLayout;  //标签栏

	private ViewPager viewPager;  //滑动控件

	/**
	 * Its length equals the size of searchTypes. It stays null until setupTabs runs with at least
	 * one type.
	 */
	private boolean[] loadedTabs;  //已加载的标签, 标签的顺序和Fragment的顺序保持一致, true-已加载, false-未加载

	private List<Fragment> fragments;  //子Fragment集合

	/**
	 * Filled in requestAuthorityDoing in a fixed order. Each position here fixes the tab title,
	 * the fragment and the loadedTabs slot for that index.
	 */
	private List<GoodsOrderManageSearchType> searchTypes = new ArrayList<>();

	/**
	 * 查找控件视图
	 */
	private void findViews(){
		titleTextView = findViewById(R.id.tvTitle);
		searchLayout = findViewById(R.id.lltSearch);
		tabLayout = findViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.viewPager);
	}

	/**
	 * 初始化
	 */
	private void initViews(){
		AppMenuNameUtil.drawAppMenuName(activity, "y10",titleTextView);
		loadAuthorityTypes();
	}


	/**
	 * 为切换Tab和切换页面绑定监听器
	 */
	private void bindTabListeners(){
		// 标签切换监听器
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// A tab click only moves the pager. Loading happens in onPageSelected.
				viewPager.setCurrentItem(position);
			}
			@Override
			public void onTabReselect(int position) {
			}
		});

		// 页面切换监听器
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				loadTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
		});
	}

	/**
	 * 创建Fragment页面列表
	 */
	private List<Fragment> createFragments(){
		List<Fragment> fragmentList = new ArrayList<>();
		for (GoodsOrderManageSearchType searchType : searchTypes){
			GoodsOrderManageListFragment fragment = GoodsOrderManageListFragment.newInstance(searchType);
			fragmentList.add(fragment);
		}
		return fragmentList;
	}

	/**
	 * 创建TabEntity列表
	 */
	private ArrayList<CustomTabEntity> createTabEntities(){
		ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
		for (GoodsOrderManageSearchType searchType : searchTypes){
			tabEntities.add(new CommonTabEntity(searchType.getStrValue()));
		}
		return tabEntities;
	}

	/**
	 * 设置标签页面
	 */
	private void setupTabs(){
		// With no authorised types, the tab bar is hidden and fragments and loadedTabs stay null,
		// so loadTab and refreshCurrentList do nothing.
		if(searchTypes.size() > 0){
			tabLayout.setVisibility(View.VISIBLE);
			loadedTabs = new boolean[searchTypes.size()];

			// 添加标签
			ArrayList<CustomTabEntity> tabEntities = createTabEntities();
			tabLayout.setTabData(tabEntities);

			// 添加页面
			fragments = createFragments();
			FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(fragmentAdapter);
			// A limit equal to the page count keeps every page's fragment alive, so a list that
			// has loaded is not recreated when the user swipes away.
			viewPager.setOffscreenPageLimit(searchTypes.size());

			// 加载第一页，同时绑定切换监听器
			viewPager.setCurrentItem(0);
			loadTab(0);
			bindTabListeners();
		}else{
			tabLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 重置加载状态并刷新当前标签的列表
	 */
	private void refreshCurrentList(){
		if(fragments != null && fragments.size() > 0){
			// Every tab is marked unloaded, then the current tab is marked loaded and refreshed at
			// once. The other tabs reload through loadTab when they are next selected. For
			// example, with four tabs and tab 2 visible, only tab 2 reloads now, and tabs 0, 1 and
			// 3 reload later when the user opens them.
			for (int i = 0; i < loadedTabs.length; i++) {
				loadedTabs[i] = false;
			}

			// The index is read from the tab bar, which loadTab keeps in step with the pager.
			int i = tabLayout.getCurrentTab();
			loadedTabs[i] = true;
			Fragment fragment = fragments.get(i);
			if(fragment instanceof GoodsOrderManageListFragment){
				GoodsOrderManageListFragment listFragment = (GoodsOrderManageListFragment) fragment;
				listFragment.refreshListView();
			}
		}
	}

	/**
	 * 加载权限类型
	 */
	private void loadAuthorityTypes(){
		startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
			@Override
			public void requestAuthorityDoing() {
				// Each child code is checked against the list fetched for "y10", and matches are
				// appended in the order shown. For example, if only "y10c2" and "y10c4" match,
				// HAS_ORDER becomes tab 0 and COMPLETED_ORDER becomes tab 1.
				List<EntMenuButtonAuthority> authorityList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "y10");
				if(AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y10c1",authorityList)){
					searchTypes.add(GoodsOrderManageSearchType.WAIT_ORDER);
				}
				if(AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y10c2",authorityList)){
					searchTypes.add(GoodsOrderManageSearchType.HAS_ORDER);
				}
				if(AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y10c3",authorityList)){
					searchTypes.add(GoodsOrderManageSearchType.TRANSPORT_ORDER);
				}
				if(AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y10c4",authorityList)){
					searchTypes.add(GoodsOrderManageSearchType.COMPLETED_ORDER);
				}
			}

			@Override
			public void requestAuthorityFinish() {
				// setupTabs runs only once the authority step has finished, because it reads
				// searchTypes.
				setupTabs();
			}
		});

	}

	/**
	 * 根据标签的位置，加载标签下面的页面
	 * @param index 标签位置
	 */
	private void loadTab(int index){
		// The tab bar is moved even when no loading is needed, so it follows swipes in the pager.
		tabLayout.setCurrentTab(index);
		// An index outside either array only moves the tab bar and loads nothing.
		if(loadedTabs != null && loadedTabs.length > index){
			if(fragments != null && fragments.size() > index){
				if(!loadedTabs[index]){ //如果该Tab没有加载过则初始化，避免多次加载
					loadedTabs[index] = true;
					GoodsOrderManageListFragment listFragment = (GoodsOrderManageListFragment) fragments.get(index);
					listFragment.refreshListView();
				}
			}
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListener(){
		searchLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击拦截
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsOrderManageActivity$1",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				AppRouterTool.goToGoodsOrderManageSearchActivity(activity);
			}
		});
	}

	/**
	 * 消息订阅
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConsignOrderBindDeviceEvent(ConsignOrderBindDeviceEvent event){
		refreshCurrentList();
	}

	/**
	 * 消息订阅
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGoodsOrderManageListRefreshEvent(GoodsOrderManageListRefreshEvent event){
		refreshCurrentList();
	}

	/**
	 * 返回按钮点击
	 * @param view 视图
	 */
	public void btnBarBack_Click(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_order_manage);
		findViews();
		initViews();
		bindListener();
	}
}
