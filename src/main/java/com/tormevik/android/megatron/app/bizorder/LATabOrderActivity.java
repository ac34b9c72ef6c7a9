/*
 * Hosts up to four order-management pages as tabs over a pager that cannot be swiped, showing only
 * the tabs the user has both a mini app record and menu authority for. On creation, the wanted tab
 * constant comes from the launch URI path or the "index" extra. checkAuthorityAndSetup then builds
 * tab entries and fragments in the same fixed order, so tab position i always shows fragment i.
 * Because some tabs may be missing, the INDEX_ constants are turned into positions through
 * findTabPosition before any selection. Red dots on the consign and assembly tabs are refreshed at
 * setup and again when list-refresh events for certain search types arrive.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BreakbulkSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.StopVoiceEvent;
import com.tormevik.android.megatron.app.bizorder.util.RemindSettingHelper;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.InquiryPriceOrderMainFragment;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.QuotedPriceBizOrderMainFragment;
import com.tormevik.android.megatron.app.db.MiniAppInfoDao;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

/**
 * 货运Tab框架页面
 * 此界面上有四个Tab：报价管理、询价管理、运单管理、派车管理
 */
public class LATabOrderActivity extends CommonFragmentActivity {
	/**
	 * These are indexes into tabTitles and the icon arrays, not pager positions; when tabs are
	 * hidden, the pager position can differ.
	 */
	public static final int INDEX_QUOTED_PRICE_ORDER  = 0;  //报价管理tab的index
	public static final int INDEX_INQUIRY_PRICE_ORDER = 1;  //询价管理tab的index
	public static final int INDEX_CONSIGN_ORDER = 2;		//运单管理tab的index
	public static final int INDEX_ASSEMBLY_ORDER = 3;		//派车管理tab的index


	/**
	 * EXTRA: 当跳转到该界面时是否不改变选中的tab
	 * 如果跳转时Intent携带该数据为true，则不会改变当前选中的tab
	 */
	public static final String INTENT_NOT_CHANGE_TAB = "INTENT_NOT_CHANGE_TAB";

	private static final String KEY_CURRENT_TAB = "KEY_CURRENT_TAB";			//缓存选中的tab的key

	private CommonTabLayout tabLayout;										//tab控件
	private CustomViewPager viewPager;										//tab水平滑动控件

	/**
	 * Holds a pager position, not an INDEX_ constant; it is saved and restored as-is.
	 */
	private int currentTab;		//当前tab
	/**
	 * Stays 0 when the launch URI path matches none of the known paths.
	 */
	private int initialIndex;	//初始化的默认tab

	private FragmentAdapter pagerAdapter;									//水平滑动适配器
	private ArrayList<Fragment> fragments;             						//tab关联的fragment List
	/**
	 * The titles double as keys: findTabPosition finds a tab by comparing these strings.
	 */
	private String[] tabTitles = {"报价管理", "询价管理", "运单管理", "派车管理"};
	private int[] selectedIcons = {R.drawable.btn_main_quoted_price_select, R.drawable.btn_main_inquiry_price_select,
			R.drawable.btn_main_biz_order_select, R.drawable.btn_main_assembly_order_select};
	private int[] unselectedIcons = {R.drawable.btn_main_quoted_price_unselect, R.drawable.btn_main_inquiry_price_unselect,
			R.drawable.btn_main_biz_order_unselect, R.drawable.btn_main_assembly_order_unselect};
	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>(); 	//tab数据集合


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called with the saved state before super.onCreate, ahead of any view or fragment setup.
		super.clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_order);

		findViews();
		resolveInitialIndex();
	}

	/**
	 * 查找控件
	 */
	private void findViews() {
		tabLayout = findViewById(R.id.commonTabLayout);
		viewPager =  findViewById(R.id.mViewPager);
	}

	/**
	 * 解析并确定viewPager默认显示的视图index
	 * 显示规则：优先级 跳转携带的url > Intent携带的index > 0
	 */
	private void resolveInitialIndex() {
		// Swiping is disabled, so pages change only through tab selection.
		viewPager.setPagingEnabled(false);
		Uri uri = getIntent().getData();
		// A URI on the launch intent wins over the "index" extra; the extra is read only when
		// there is no URI at all.
		if (uri != null) {
			String path = uri.getPath();
			if ("/feature/biz/order/index".equals(path)) {
				initialIndex = INDEX_CONSIGN_ORDER;
			} else if ("/feature/biz/assembly_order/index".equals(path)) {
				initialIndex = INDEX_ASSEMBLY_ORDER;
			} else if ("/feature/biz/inquiryPrice/index".equals(path)) {
				initialIndex = INDEX_INQUIRY_PRICE_ORDER;
			} else if ("/feature/biz/quotedPrice/index".equals(path)) {
				initialIndex = INDEX_QUOTED_PRICE_ORDER;
			}
		} else {
			initialIndex = getIntent().getIntExtra("index", 0);
		}
		checkAuthorityAndSetup();
	}

	/**
	 * 设置tab
	 * @param showHceTab 是否展示托运tab
	 * @param showHcaTab 是否展示配载tab
	 * @param showHRE  是否展示hre的报价
	 * @param showHRI  是否展示hri的询价
	 */
	private void setupTabs(boolean showHceTab, boolean showHcaTab, boolean showHRE, boolean showHRI){
		if(showHRE){
			tabEntities.add(new CommonTabEntity(tabTitles[0], selectedIcons[0], unselectedIcons[0]));
		}
		if(showHRI){
			tabEntities.add(new CommonTabEntity(tabTitles[1], selectedIcons[1], unselectedIcons[1]));
		}
		if(showHceTab){
			tabEntities.add(new CommonTabEntity(tabTitles[2], selectedIcons[2], unselectedIcons[2]));
		}
		if(showHcaTab){
			tabEntities.add(new CommonTabEntity(tabTitles[3], selectedIcons[3], unselectedIcons[3]));
		}

		// With exactly one permitted tab the tab bar is hidden and that single page fills the
		// screen.
		if(tabEntities.size() == 1){
			tabLayout.setVisibility(View.GONE);
		}else{
			tabLayout.setVisibility(View.VISIBLE);
		}


		tabLayout.setTabData(tabEntities);

		//tab被选中时的监听事件
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				//切换视图
				currentTab = position;
				viewPager.setCurrentItem(position);
				EventBus.getDefault().post(new StopVoiceEvent());
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}


	/**
	 * Maps an INDEX_ constant to its position among the shown tabs by title, or -1 when that tab
	 * is not shown. Example: with only the consign and assembly tabs shown, INDEX_ASSEMBLY_ORDER
	 * (3) gives position 1 and INDEX_QUOTED_PRICE_ORDER gives -1. index must be 0 to 3, since it
	 * indexes tabTitles.
	 */
	private int findTabPosition(int index){
		int position = -1;
		for(int i = 0;i < tabEntities.size(); i++){
			if(tabTitles[index].equals(tabEntities.get(i).getTabTitle())){
				position = i;
			}
		}
		return position;
	}


	/**
	 * 创建各个Tab对应的Fragment
	 * @param showHceTab 是否展示运单管理tab
	 * @param showHcaTab 是否展示派车管理tab
	 * @param showHRE	是否展示报价管理tab
	 * @param showHRI	是否展示询价管理tab
	 *
	 */
	private void setupFragments(boolean showHceTab, boolean showHcaTab, boolean showHRE, boolean showHRI) {
		// Fragments are added in the same order and under the same flags that setupTabs uses for
		// entries, which keeps tab positions and pager positions aligned.
		fragments = new ArrayList<>(4);
		if(showHRE){
			QuotedPriceBizOrderMainFragment quotedPriceFragment = QuotedPriceBizOrderMainFragment.newInstance();
			fragments.add(quotedPriceFragment);
		}

		if(showHRI){
			InquiryPriceOrderMainFragment inquiryPriceFragment = InquiryPriceOrderMainFragment.newInstance();
			fragments.add(inquiryPriceFragment);
		}

		if(showHceTab){
			//接收Intent携带的数据
			BizOrderSearchType bizOrderSearchType = (BizOrderSearchType)this.getIntent().getSerializableExtra("BizOrderSearchType");
			BreakbulkSearchType breakbulkSearchType = (BreakbulkSearchType)this.getIntent().getSerializableExtra("BreakbulkSearchType");
			LAConsignOrderMainActivity consignOrderFragment;

			// A BreakbulkSearchType extra takes precedence over BizOrderSearchType when both are
			// present.
			if (breakbulkSearchType != null) {
				consignOrderFragment = LAConsignOrderMainActivity.newInstance(breakbulkSearchType);
			} else {
				consignOrderFragment = LAConsignOrderMainActivity.newInstance(bizOrderSearchType);
			}

			fragments.add(consignOrderFragment);
		}

		if(showHcaTab){
			AssemblyOrderSearchType assemblyOrderSearchType = (AssemblyOrderSearchType)this.getIntent().getSerializableExtra("AssemblyOrderSearchType");
			LAAssemblyOrderMainActivity assemblyOrderMainFragmentNew = LAAssemblyOrderMainActivity.newInstance(assemblyOrderSearchType);
			fragments.add(assemblyOrderMainFragmentNew);
		}


		//设置viewPager
		pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

		viewPager.setAdapter(pagerAdapter);
		//防止重新加载
		viewPager.setOffscreenPageLimit(4);
	}

	/**
	 * 设置小红点的格式
	 */
	private void setRedDotStyle(int index) {
		// Walks the tab layout's view tree: its first child must be a LinearLayout whose children
		// are the tab views. Each step is checked, so an unexpected layout simply leaves the dot
		// unstyled.
		if (tabLayout.getChildCount() > 0) {
			View tabChildView = tabLayout.getChildAt(0);
			if (tabChildView instanceof LinearLayout) {
				LinearLayout linearLayout = (LinearLayout) tabChildView;
				if (index < linearLayout.getChildCount()) {
					View childView = linearLayout.getChildAt(index);
					MsgView imvRedPointTip = childView.findViewById(R.id.rtv_msg_tip);
					if (imvRedPointTip != null && imvRedPointTip.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imvRedPointTip.getLayoutParams();
						// Resizes the dot to a 10 dp square and paints it red.
						layoutParams.height = DensityUtils.dip2px(this, 10);
						layoutParams.width = DensityUtils.dip2px(this, 10);
						imvRedPointTip.setLayoutParams(layoutParams);
						imvRedPointTip.setBackgroundColor(Color.parseColor("#ff0000"));
					}
				}
			}
		}
	}

	/**
	 * 刷新小红点的显示状态
	 */
	private void refreshRedPoints() {
		// Only the consign and assembly tabs carry dots; a tab that is not shown yields -1 and is
		// skipped.
		int tabIndex = findTabPosition(INDEX_CONSIGN_ORDER);
		if(tabIndex != -1){
			if (RemindSettingHelper.isShowConsignOrderRedPoint(this)) {
				tabLayout.showDot(tabIndex);
				setRedDotStyle(tabIndex);
			} else {
				tabLayout.hideMsg(tabIndex);
			}
		}

		tabIndex = findTabPosition(INDEX_ASSEMBLY_ORDER);
		if(tabIndex != -1){
			if(RemindSettingHelper.isShowShippingWaitSendCarCount(this)){
				tabLayout.showDot(tabIndex);
				setRedDotStyle(tabIndex);
			}else{
				tabLayout.hideMsg(tabIndex);
			}
		}

	}

	/**
	 * 运单列表刷新后更新小红点状态
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onBizOrderListRefreshEvent(BizOrderListFragment.OnListRefreshEvent event){
		// Only these two search types affect the dot, so other list refreshes do not recompute it.
		if(event.searchType == BizOrderSearchType.WAIT_SEND_CAR || event.searchType == BizOrderSearchType.WAIT_ORDER){
			refreshRedPoints();
		}
	}

	/**
	 * 零担运单刷新事件
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onBreakbulkOrderListRefreshEvent(BreakbulkOrderListFragment.OnListRefreshEvent event) {
		if (event.searchType == BreakbulkSearchType.WAIT_ACCEPT
				|| event.searchType == BreakbulkSearchType.WAIT_CARRIER) {
			refreshRedPoints();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onAssemblyOrderListRefreshEvent(AssemblyOrderListFragment.OnListRefreshEvent event){
		if(event.searchType == AssemblyOrderSearchType.WAIT_SEND_CAR){
			refreshRedPoints();
		}
	}

	//每次跳转重新执行onCreate或者执行newIntent()
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// From here on, getIntent returns the new intent.
		setIntent(intent);
		// When INTENT_NOT_CHANGE_TAB is true, the current tab is kept. Otherwise the "index" extra
		// is mapped to a tab position, and any URI on the new intent is not re-read.
		boolean isNotChangeTab = intent.getBooleanExtra(INTENT_NOT_CHANGE_TAB, false);
		if (!isNotChangeTab) {
			int index = intent.getIntExtra("index", 0);
			// The "index" extra is an INDEX_ constant, and a tab that is not shown falls back to
			// the first position. Example: index 1 with the inquiry tab hidden gives -1, so
			// position 0 is selected.
			int tabIndex = findTabPosition(index);
			if(tabIndex == -1){
				tabIndex = 0;
			}
			selectTab(tabIndex);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the pager position so onRestoreInstanceState can select it again.
		outState.putInt(KEY_CURRENT_TAB, currentTab);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB);
		selectTab(currentTab);
	}

	/**
	 * Takes a pager position and keeps currentTab, the tab bar and the pager in step.
	 */
	private void selectTab(int index) {
		currentTab = index;
		tabLayout.setCurrentTab(index);
		viewPager.setCurrentItem(index);
	}

	/**
	 * Each tab needs both a mini app record for the current user and enterprise and menu authority
	 * for the same code; authority is checked only when the app record exists.
	 */
	private void checkAuthorityAndSetup() {
		// 报价管理、询价管理、运单管理、派车管理，具备任何一个权限即可进入该页面
		getLoadDialog().show();
		String userId = PreferUtils.getPersonID(this);
		String entId = PreferUtils.getEntId(this);
		MiniAppInfoDao miniAppInfoDao = new MiniAppInfoDao(this);
		boolean isHceAppExist = miniAppInfoDao.isHaveAppByUserAndEnt(userId, entId, "1100");
		boolean isHcaAppExist = miniAppInfoDao.isHaveAppByUserAndEnt(userId, entId, "900");
		boolean isHREAppExist = miniAppInfoDao.isHaveAppByUserAndEnt(userId, entId, "2500");
		boolean isHRIAppExist = miniAppInfoDao.isHaveAppByUserAndEnt(userId, entId, "2600");

		boolean isShowHceTab = false;
		if (isHceAppExist) {
			isShowHceTab = AuthorityUtil.isHaveMenuAuthority(this, "1100");
		}
		boolean isShowHcaTab = false;
		if (isHcaAppExist) {
			isShowHcaTab = AuthorityUtil.isHaveMenuAuthority(this, "900");
		}
		boolean isShowHreTab = false;
		if (isHREAppExist){
			isShowHreTab = AuthorityUtil.isHaveMenuAuthority(this, "2500");
		}
		boolean isShowHriTab = false;
		if (isHRIAppExist){
			isShowHriTab = AuthorityUtil.isHaveMenuAuthority(this, "2600");
		}

		isShowHceTab = isHceAppExist && isShowHceTab;
		isShowHcaTab = isHcaAppExist && isShowHcaTab;
		isShowHreTab = isHREAppExist && isShowHreTab;
		isShowHriTab = isHRIAppExist && isShowHriTab;

		// With no permitted tab, nothing is built and only the no-authority dialog is shown,
		// posted 50 ms later on a new Handler instead of being shown at once.
		if (!isShowHceTab && !isShowHcaTab && !isShowHreTab && !isShowHriTab) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					AuthorityUtil.showNoAuthorityTipDialog(LATabOrderActivity.this);
				}
			}, 50);
		} else {
			setupTabs(isShowHceTab, isShowHcaTab, isShowHreTab, isShowHriTab);
			setupFragments(isShowHceTab, isShowHcaTab, isShowHreTab, isShowHriTab);

			//刷新红点
			refreshRedPoints();

			// initialIndex is an INDEX_ constant and is mapped to a position here; a tab that is
			// not shown falls back to position 0.
			int tabIndex = findTabPosition(initialIndex);
			if(tabIndex == -1){
				tabIndex = 0;
			}
			selectTab(tabIndex);
		}
		// The load dialog is shown and dismissed within this one synchronous call, since nothing
		// here waits on a callback.
		getLoadDialog().dismiss();
	}

}
