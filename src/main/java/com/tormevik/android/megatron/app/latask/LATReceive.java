/*
 * Shows five pages of received tasks in a ViewPager, with tab headers and an underline marking the
 * current tab. Each page is a LATaskFragment given its own query parameters and one shared change
 * listener. Pages load lazily: pageLoaded records which pages have fetched data, and switchTab
 * asks a fragment to reload only on its first selection. When a fragment reports changed orders,
 * or a screen started with request code 10 returns RESULT_OK, every flag is cleared and only the
 * current page reloads. The other pages then refresh when they are next shown. The "TabIndex"
 * extra chooses the opening tab.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的界面
 * 
 */
public class LATReceive extends CommonFragmentActivity {
	private ViewPager viewPager;
	private ImageView tabLine;
	private RelativeLayout[] tabs;
	private int currentIndex;
	/**
	 * This is the x position the underline currently sits at, and the start point of its next
	 * move.
	 */
	private int lineOffset;
	private int tabWidth;
	private TextView tvTitle;

	private List<Fragment> fragments;
	private LATaskFragment.OnOrdersChangedListener taskChangeListener;
	/**
	 * There is one flag per page, matching the five fragments and tabs by index.
	 */
	private boolean[] pageLoaded = new boolean[]{false,false,false,false,false};

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			int left = tabs[arg0].getLeft();
			switchTab(arg0, left);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * 切换分页
	 */
	private void switchTab(int index, int left) {
		tabs[currentIndex].setSelected(false);
		tabs[index].setSelected(true);
		viewPager.setCurrentItem(index);

		// A zero duration together with fillAfter makes the underline jump from lineOffset to left
		// and stay there instead of sliding.
		TranslateAnimation ta = new TranslateAnimation(lineOffset, left, 0, 0);
		ta.setInterpolator(new LinearInterpolator());
		ta.setDuration(0);
		ta.setFillAfter(true);

		tabLine.startAnimation(ta);

		currentIndex = index;
		// The next switch animates from this tab's own left edge.
		lineOffset = tabs[currentIndex].getLeft();

		//重新加载数据
		if(!pageLoaded[index]){
			pageLoaded[index] = true;
			((LATaskFragment) fragments.get(currentIndex)).reloadIfAttached();
		}
	}
	
	private void setupFragment(int index,LATaskFragment fragment){
		// An index outside 0–4 gets no query parameters but still gets the listener.
		switch (index) {
			case 0:
				fragment.setQueryParams(2,0,0);
				break;
			case 1:
				fragment.setQueryParams(2,2,0);
				break;
			case 2:
				fragment.setQueryParams(2,1,0);
				break;
			case 3:
				fragment.setQueryParams(2,4,0);
				break;
			case 4:
				fragment.setQueryParams(2,5,0);
				break;
			default:
				break;
		}

		// A single listener is created on the first call and shared by all five fragments.
		if(taskChangeListener == null){
			taskChangeListener = new LATaskFragment.OnOrdersChangedListener() {
				@Override
				public void onOrdersChanged() {
					for(int i=0;i<pageLoaded.length;i++){
						pageLoaded[i] = false;
					}
					// The current page is marked loaded and reloaded at once. The cleared pages
					// reload in switchTab when they are next selected.
					pageLoaded[currentIndex] = true;
					((LATaskFragment) fragments.get(currentIndex)).reloadIfAttached();
				}
			};
		}
		fragment.setOrdersChangedListener(taskChangeListener);
	}

	private void addFragment(LATaskFragment fragment, int index){
		setupFragment(index, fragment);
		fragments.add(fragment);
	}
	
	/**
	 * 控件初始化
	 */
	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tevtitle);
		tvTitle.setText("我收到的");
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
	}

	private void initTabLine() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();

		// For example, a screen 1080 px wide gives an underline 216 px wide, one fifth of the
		// screen.
		tabWidth = screenW / 5;
		lp.width = tabWidth;
		tabLine.setLayoutParams(lp);
	}

	/**
	 * 初始化分页
	 */
	private void initTabs() {
		fragments = new ArrayList<Fragment>(5);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// When the activity is recreated, the FragmentManager may already hold the pager's
		// fragments. Those instances are reused and given their query parameters and listener
		// again, so the list and the pager refer to the same objects.
		if (FragmentAdapter.hasFragment(fragmentManager, viewPager.getId())) {
			for (int i = 0; i < 5; i++) {
				addFragment((LATaskFragment) FragmentAdapter.getFragment(
						fragmentManager, viewPager.getId(), i), i);
			}
		} else {
			for (int i = 0; i < 5; i++) {
				addFragment(new LATaskFragment(), i);
			}
		}
		tabs = new RelativeLayout[5];
		tabs[0] = (RelativeLayout) findViewById(R.id.rlt_top_0);
		tabs[1] = (RelativeLayout) findViewById(R.id.rlt_top_1);
		tabs[2] = (RelativeLayout) findViewById(R.id.rlt_top_2);
		tabs[3] = (RelativeLayout) findViewById(R.id.rlt_top_3);
		tabs[4] = (RelativeLayout) findViewById(R.id.rlt_top_4);
		
		FragmentAdapter mAdapter = new FragmentAdapter(
				fragmentManager, fragments);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// A limit of 5 with five pages keeps every page's fragment alive, so a page keeps its
		// loaded data when the user leaves it and comes back.
		viewPager.setOffscreenPageLimit(5);

		int currentTab = 0;
		if (getIntent().getExtras() != null) {
			currentTab = getIntent().getExtras().getInt("TabIndex", 0);
		}
		// The position comes from tabWidth rather than the tab's getLeft. For example, TabIndex 2
		// with 216 px tabs gives 432.
		int left = currentTab * tabWidth;
		// All flags start false, so this call also loads the opening page.
		switchTab(currentTab, left);
	}
	
	////////////////////////////控件单击事件//////////////////////////
	
	/**
	 * 返回按钮单击事件
	 */
	public void btnBarBack_Click(View v) {
		finish();
	}
	
	/**
	 * 标签栏单击事件
	 */
	public void onTabClicked(View v) {
		// An id not listed below leaves the index at 0, the first page.
		int index = 0;	
		switch (v.getId()) {
			case R.id.btn_top_0:
				index = 0;
				break;
			case R.id.btn_top_1:
				index = 1;
				break;
			case R.id.btn_top_2:
				index = 2;
				break;
			case R.id.btn_top_3:
				index = 3;
				break;
			case R.id.btn_top_4:
				index = 4;
				break;
		}
		// The pager then calls onPageSelected, which runs switchTab.
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// An OK result for request code 10 applies the same reset as onOrdersChanged: clear every
		// flag, then reload only the current page.
		if(requestCode == 10
			&& resultCode == RESULT_OK){
			for(int i=0;i<pageLoaded.length;i++){
				pageLoaded[i] = false;
			}
			pageLoaded[currentIndex] = true;
			((LATaskFragment) fragments.get(currentIndex)).reloadIfAttached();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lareceive);

		initViews();
		// initTabLine has to set tabWidth before initTabs uses it for the starting underline
		// position.
		initTabLine();
		initTabs();
	}
}
