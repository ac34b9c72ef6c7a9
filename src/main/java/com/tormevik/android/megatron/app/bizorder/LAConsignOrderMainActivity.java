/*
 * Hosts two child order lists in one fragment: the first tab's page sits in lltFragment and the
 * second's in lltBreakbulkFragment. A two-segment tab bar switches between them by toggling which
 * container is visible. onCreateView inflates the layout, looks up the views, adds the child
 * fragments, applies permissions and then wires the listeners, so the view fields are set before
 * initFragments uses them. The search type found in the arguments picks the starting tab. The
 * user's permissions may hide the tab bar and pin one page, and the assembly entry shows only on
 * the first tab. The selected tab index is saved and reapplied when the fragment is recreated.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BreakbulkSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.StopVoiceEvent;
import com.tormevik.android.megatron.app.db.MiniAppInfoDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import de.greenrobot.event.EventBus;

/**
 * 委托主页面<br>
 * 1、该页面承载委托订单和零担
 */
public class LAConsignOrderMainActivity extends CommonFragment
{
	/** 保存状态的TAG：Tab页 */
	private static final String KEY_CURRENT_TAB="KEY_CURRENT_TAB";
	
	/**
	 * Index order matters: index 0 is the page in lltFragment and index 1 the page in
	 * lltBreakbulkFragment, matching the branches in updateTabContent.
	 */
	private String[] tabTitles={"整车","零担"};

	private View rootView;
	private Button btnBarBack;
	private TextView tevtitle;
	private SegmentTabLayout tabLayout;
	private LinearLayout lltFragment;
	private LinearLayout lltBreakbulkFragment;
	private TextView tvAssembly;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.activity_consign_order_main, container, false);
		initViews();//加载控件
		// Must run after initViews, because it reads tabLayout, tevtitle and both containers.
		initFragments();//加载fragment
		bindListeners();//绑定监听事件
		return rootView;
	}

	/**
	 * 加载控件
	 */
	private void initViews()
	{
		btnBarBack=(Button) findChildView(R.id.btnBarBack);
		tabLayout=(SegmentTabLayout) findChildView(R.id.tabLayout);
		lltFragment=(LinearLayout) findChildView(R.id.lltFragment);
		lltBreakbulkFragment=(LinearLayout) findChildView(R.id.lltBreakbulkFragment);
		tvAssembly=(TextView) findChildView(R.id.tvAssembly);
		tevtitle=(TextView) findChildView(R.id.tevtitle);
	}

	/**
	 * Searches only inside rootView, so it works only after onCreateView has assigned rootView.
	 */
	private View findChildView(int resId)
	{
		return rootView.findViewById(resId);
	}
	
	/**
	 * 加载Fragment
	 */
	private void initFragments()
	{
		// Each newInstance overload stores just one of the two keys, so one of these lookups
		// yields null. getArguments() must be non-null, which means the fragment has to be built
		// through newInstance.
		BizOrderSearchType searchType = (BizOrderSearchType) getArguments().getSerializable("BizOrderSearchType");
		LAConsignOrderFragment orderFragment = LAConsignOrderFragment.newInstance(searchType);
		// Both child fragments are added once. Switching tabs only toggles the visibility of
		// their containers, so neither page is recreated.
		if (getChildFragmentManager().findFragmentById(R.id.lltFragment) == null) {
			getChildFragmentManager().beginTransaction().add(R.id.lltFragment, orderFragment).commit();
		}
		
		BreakbulkSearchType breakbulkSearchType=(BreakbulkSearchType) getArguments().getSerializable("BreakbulkSearchType");
		BreakbulkOrderFragment breakbulkOrderFragment=BreakbulkOrderFragment.newInstance(breakbulkSearchType);
		if (getChildFragmentManager().findFragmentById(R.id.lltBreakbulkFragment) == null) {
			getChildFragmentManager().beginTransaction().add(R.id.lltBreakbulkFragment, breakbulkOrderFragment).commit();
		}
		
		tabLayout.setTabData(tabTitles);
		
		// Only a fragment built by the second newInstance overload (first key absent, second
		// present) opens on the second tab; otherwise tab 0 stays. setCurrentTab comes before
		// updateTabContent because updateAssemblyVisibility reads the current tab back from
		// tabLayout.
		if(searchType==null&&breakbulkSearchType!=null){
			tabLayout.setCurrentTab(1);
			updateTabContent(1);
		}
		
		// applyAuthority may override the tab chosen above, so the assembly entry is recomputed
		// afterwards to match the final tab.
		applyAuthority();
		updateAssemblyVisibility();
	}
	
	/**    
	 * 创建[委托订单]页面实例
	 * */  
	public static LAConsignOrderMainActivity newInstance(BizOrderSearchType searchType) {
		
		LAConsignOrderMainActivity fragment = new LAConsignOrderMainActivity();
		Bundle args = new Bundle();
        args.putSerializable("BizOrderSearchType", searchType);
		fragment.setArguments(args);
		return fragment;
	}  
	
	/**    
	 * 创建[零担订单]页面实例
	 * */  
	public static LAConsignOrderMainActivity newInstance(BreakbulkSearchType searchType) {
		
		LAConsignOrderMainActivity fragment = new LAConsignOrderMainActivity();
		Bundle args = new Bundle();
        args.putSerializable("BreakbulkSearchType", searchType);
		fragment.setArguments(args);
		return fragment;
	}  
	
	/**
	 * 绑定监听事件
	 */
	private void bindListeners()
	{	
		// Every real tab change swaps the visible container and posts a StopVoiceEvent to the
		// default EventBus; tapping the tab that is already selected does nothing.
		tabLayout.setOnTabSelectListener(new OnTabSelectListener()
		{	
			@Override
			public void onTabSelect(int position)
			{
				updateTabContent(position);//更新显示
				EventBus.getDefault().post(new StopVoiceEvent());
			}
			
			@Override
			public void onTabReselect(int position)
			{ }
		});
		
		tvAssembly.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The assembly selection screen opens only when judgeOpenAccount calls back with
				// success; there is no failure branch here.
				RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
					@Override
					public void onRolePermissionSuccess() {
						AppRouterTool.goToAssemblySelect(activity, 1);
					}
				});
			}
		});
		
		btnBarBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// activity is inherited from CommonFragment; finishing it closes the whole hosting
				// screen, not just this fragment.
				activity.finish();
			}
		});
	}
	
	/**
	 * 显示选中Tab对应的内容
	 * @param selectTab 选中的index
	 */
	private void updateTabContent(int selectTab)
	{
		// Indices other than 0 and 1 change nothing, including the assembly entry.
		if (selectTab == 0)
		{
			lltFragment.setVisibility(View.VISIBLE);
			lltBreakbulkFragment.setVisibility(View.GONE);
			updateAssemblyVisibility();
		}
		else if(selectTab == 1)
		{
			lltFragment.setVisibility(View.GONE);
			lltBreakbulkFragment.setVisibility(View.VISIBLE);
			updateAssemblyVisibility();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Only the tab index is saved. The child fragments come back through the child fragment
		// manager, which is why initFragments checks for them before adding.
		outState.putInt(KEY_CURRENT_TAB, tabLayout.getCurrentTab());//存储Tab页
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState)
	{
		// onViewStateRestored runs after onCreateView, so a saved index overrides the starting tab
		// chosen in initFragments. getInt falls back to 0 if the key is missing.
		if(savedInstanceState != null){//还原Tab页
			int selectedTab = savedInstanceState.getInt(KEY_CURRENT_TAB);
			updateTabContent(selectedTab);
		}
		super.onViewStateRestored(savedInstanceState);
	}
	
	/**
	 * 应用功能权限<br>
	 * 只有其中一个权限时，隐藏Tab，只显示对应的页面
	 */
	private void applyAuthority(){
		// The page's open type is looked up first for the stored user and entId. The menu
		// permission is queried only when that open type exists, so each page needs both to count
		// as allowed.
		String userId = PreferUtils.getPersonID(getContext());
		String entId = PreferUtils.getEntId(getContext());
		MiniAppInfoDao dao = new MiniAppInfoDao((getContext()));
		boolean haveBizOrderOpenType = dao.isHaveAppOpenTypeByUserAndEnt(userId, entId, "1100", "1");
		boolean haveBreakbulkOpenType = dao.isHaveAppOpenTypeByUserAndEnt(userId, entId, "1100", "2");
		boolean haveBizOrderAuthority = haveBizOrderOpenType ? AuthorityUtil.isHaveMenuAuthority(getContext(), "110001") : false;
		boolean haveBreakbulkAuthority = haveBreakbulkOpenType ? AuthorityUtil.isHaveMenuAuthority(getContext(), "110002") : false;
		boolean haveBizOrder = haveBizOrderOpenType && haveBizOrderAuthority;
		boolean haveBreakbulk = haveBreakbulkOpenType && haveBreakbulkAuthority;
		
		// With exactly one page allowed, the tab bar is hidden, that page is forced and a fixed
		// title is shown. When both or neither are allowed nothing changes here, so the tab bar
		// and the starting tab from initFragments remain.
		if(haveBizOrder && !haveBreakbulk) {
			tabLayout.setVisibility(View.GONE);
			tabLayout.setCurrentTab(0);
			updateTabContent(0);
			tevtitle.setVisibility(View.VISIBLE);
			tevtitle.setText("运单管理");
		} else if(!haveBizOrder && haveBreakbulk) {
			tabLayout.setVisibility(View.GONE);
			tabLayout.setCurrentTab(1);
			updateTabContent(1);
			tevtitle.setVisibility(View.VISIBLE);
			tevtitle.setText("运单管理");
		}
	}
	
	/**
	 * 更新配载入口显示状态：仅第一个Tab且有按钮权限时可见
	 */
	private void updateAssemblyVisibility() {
		// Reads the tab from tabLayout rather than taking an index, so callers set the current tab
		// first. For example, with the second tab selected the entry is hidden whatever the button
		// permission says.
		if (tabLayout.getCurrentTab() == 0) {
			if (AuthorityUtil.isHaveButtonAuthority(activity, "50467")) {
				tvAssembly.setVisibility(View.VISIBLE);
			} else{
				tvAssembly.setVisibility(View.GONE);
			}
		} else {
			tvAssembly.setVisibility(View.GONE);
		}
	}
}
