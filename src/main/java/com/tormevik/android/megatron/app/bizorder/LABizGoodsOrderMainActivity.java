/*
 * Hosts the full-load and part-load shipping fragments in two stacked containers and switches
 * between them by visibility from a two-segment tab bar (index 0 and 1). onCreate adds or reuses
 * both fragments, sets the tab titles and then applies permission checks, which may hide the tab
 * bar and fix one view. A new intent refreshes whichever fragment its isBreakBulk flag selects,
 * and the shown tab is saved and restored across recreation.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PermissionUtil;

/**
 * 紧货 货物发货单 主界面
 *
 */
public class LABizGoodsOrderMainActivity extends CommonFragmentActivity {
	private TextView titleView;
	private SegmentTabLayout tabLayout;
	private LinearLayout carloadLayout;			//整车发货Layout
	private LinearLayout breakBulkLayout;		//零担发货Layout
	
	private BizGoodsOrderCarloadFragment carloadFragment;		//整车发货fragment
	private GoodsBreakBulkFragment breakBulkFragment;			//零担发货fragment
	
	private String[] tabTitles = new String[]{"整车", "零担"};
	
	
	/**
	 * 查找控件
	 */
	private void findViews(){
		tabLayout = (SegmentTabLayout) findViewById(R.id.tabLayout);
		carloadLayout = (LinearLayout) findViewById(R.id.lltFragment);
		breakBulkLayout = (LinearLayout) findViewById(R.id.lltBreakBulkFragment);
		titleView = (TextView) findViewById(R.id.tevtitle);
	}
	
	/**
	 * 初始化Fragment
	 */
	private void initFragments(){
		// Both fragments build their own tabs and take no arguments; the extras below are not
		// handed on to them.
		int source = getIntent().getIntExtra("source", 1);
		String orderId = getIntent().getStringExtra("orderId");
		BizEntInfo entInfo = (BizEntInfo) getIntent().getSerializableExtra("EntInfo");
		boolean isSendOrder = getIntent().getBooleanExtra("isSendOrder", true);
		boolean isBreakBulk = getIntent().getBooleanExtra("isBreakBulk", false);
		int carloadSource = 1;
		int breakBulkSource = 1;
		if(isBreakBulk){
			breakBulkSource = source;
		} else {
			carloadSource = source;
		}
		
		// findFragmentById returns a fragment the FragmentManager restored after recreation, so a
		// new one is added only when the container is empty, which avoids stacking a second copy.
		carloadFragment = (BizGoodsOrderCarloadFragment) getSupportFragmentManager().findFragmentById(R.id.lltFragment);
		if(carloadFragment == null){
			carloadFragment = BizGoodsOrderCarloadFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, carloadFragment).commit();
		}
		
		breakBulkFragment = (GoodsBreakBulkFragment) getSupportFragmentManager().findFragmentById(R.id.lltBreakBulkFragment);
		if(breakBulkFragment == null){
			breakBulkFragment = GoodsBreakBulkFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.lltBreakBulkFragment, breakBulkFragment).commit();
		}
				
		tabLayout.setTabData(tabTitles);
		updatePermissionTabs();
	}
	
	/**
	 * 绑定Tab监听
	 */
	private void bindTabListener(){
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				showTab(position);
			}
			
			@Override
			public void onTabReselect(int position) {
				
			}
		});
	}
	
	/**
	 * 显示Tab
	 * @param index
	 */
	private void showTab(int index){
		// Any index other than 0 or 1 leaves both containers as they are.
		if(index == 0){
			carloadLayout.setVisibility(View.VISIBLE);
			breakBulkLayout.setVisibility(View.GONE);
		} else if(index == 1){
			carloadLayout.setVisibility(View.GONE);
			breakBulkLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 根据权限，显示Tab
	 */
	private void updatePermissionTabs(){
		// One permission code per tab decides the layout. With exactly one permission, the tab bar
		// is hidden, that tab is shown and the title appears. With both, the tabs stay and no tab
		// is forced here. With neither, only the tip is shown.
		boolean isHasCarloadPermission = PermissionUtil.hasPermission(this, new String[]{"130001"});
		boolean isHasBreakBulkPermission = PermissionUtil.hasPermission(this, new String[]{"130002"});
		
		if(isHasCarloadPermission && !isHasBreakBulkPermission){
			tabLayout.setVisibility(View.GONE);
			tabLayout.setCurrentTab(0);
			showTab(0);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("发货管理");
		} else if(!isHasCarloadPermission && isHasBreakBulkPermission){
			tabLayout.setVisibility(View.GONE);
			tabLayout.setCurrentTab(1);
			showTab(1);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("发货管理");
		} else if (!isHasCarloadPermission && !isHasBreakBulkPermission){
			// With neither permission, the no-authority tip runs 50 ms later through a Handler on
			// the current thread's looper.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					AuthorityUtil.showNoAuthorityTipDialog(aty);
				}
			},50L);
		}
	}
	
	public void btnBarBack_Click(View v)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biz_goods_order_main);
		findViews();
		initFragments();
		bindTabListener();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent below reads the new extras rather than
		// those of the first launch.
		setIntent(intent);
		int source = getIntent().getIntExtra("source", 1);
		boolean isSendOrder = getIntent().getBooleanExtra("isSendOrder", true);
		String orderId = getIntent().getStringExtra("orderId");
		BizEntInfo entInfo = (BizEntInfo) getIntent().getSerializableExtra("EntInfo");
		boolean isBreakBulk = getIntent().getBooleanExtra("isBreakBulk", false);
		// Only isBreakBulk decides the action: true refreshes the part-load fragment, and
		// otherwise the full-load fragment's refresh flags are reset.
		if(isBreakBulk){
			breakBulkFragment.refreshCurrent();
		}else{
			carloadFragment.resetRefreshFlags();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so the saved tab's visibility overrides the one
		// updatePermissionTabs chose; getInt yields 0 when the key is absent.
		int currentTab = savedInstanceState.getInt("KEY_CURRENT_TAB");
		showTab(currentTab);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Records the tab index that onRestoreInstanceState reads back.
		outState.putInt("KEY_CURRENT_TAB", tabLayout.getCurrentTab());
		super.onSaveInstanceState(outState);
	}
	
	
}
