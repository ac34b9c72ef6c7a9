/*
 * Lists rate settings for the current user. It first loads the user's button permissions on a
 * background task. When that finishes, it shows the add button if the add permission is present
 * and attaches a list fragment built with those permissions. The search button and refresh events
 * use the fragment and permissions only after that load, so both can be null until it completes.
 * The add button asks for a business type and then opens the add screen for it.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateBusinessType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RefreshRateSetListEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorderrate.fragment.RateSetListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 运价设置列表
 */
public class RateSetListActivity extends CommonFragmentActivity {

	private TextView titleView; // 标题
	private TextView searchView; // 搜索
	private RateSetListFragment rateSetListFragment; // 运价设置列表片段
	private LinearLayout bottomLayout; // 底部布局
	private Button addButton; // 新增按钮
	
	/**
	 * Set only in showFragment; until then the search screen receives null.
	 */
	private List<EntMenuButtonAuthority> authorities; // 按钮权限

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called with the saved state before super.onCreate, which is where a FragmentActivity
		// restores its saved fragments.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate_set_list);
		
		initViews(); // 初始化控件
		initData(); // 初始化数据
		setListeners(); // 设置监听器
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleView = (TextView)findViewById(R.id.tvTitle);
		searchView = (TextView)findViewById(R.id.tvSearch);
		bottomLayout = (LinearLayout)findViewById(R.id.lltBottom);
		addButton = (Button)findViewById(R.id.btnAddRateSet);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		titleView.setText("运价设置");
		searchView.setText("输入产品名称");
		
		// 查询权限
		new AuthorityLoadTask(RateSetListActivity.this).executeOnExecutor(WeakAsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * 设置监听器
	 */
	private void setListeners() {
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBusinessTypeDialog(); // 显示业务类型弹框
			}
		});
		
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppRouterTool.goToRateSetListSearch(activity, authorities);
			}
		});
	}

	/**
	 * 返回按钮点击方法
	 * @param v
	 */
	public void btnBarBack_Click(View v) {
		finish();
	}
	
	/**
	 * 显示片段
	 * @param authorities
	 */
	private void showFragment(List<EntMenuButtonAuthority> authorities) {
		this.authorities = authorities;
		rateSetListFragment = RateSetListFragment.newInstance(authorities);
		rateSetListFragment.bindParent(activity, R.id.lltFragment);
		rateSetListFragment.refreshListView();
	}
	
	/**
	 * 显示业务类型弹框
	 */
	private void showBusinessTypeDialog() {
		// The list holds two choices, whole and scrappy orders, each storing its enum value as a
		// string so it fits DictInfo.
		List<DictInfo> dataList = new ArrayList<>();
		
		DictInfo dictInfo = new DictInfo();
		dictInfo.setValue(RateBusinessType.WHOLE_ORDER.getValue() + "");
		dictInfo.setName(RateBusinessType.WHOLE_ORDER.getStrValue());
		dataList.add(dictInfo);

		dictInfo = new DictInfo();
		dictInfo.setValue(RateBusinessType.SCRAPPY_ORDER.getValue() + "");
		dictInfo.setName(RateBusinessType.SCRAPPY_ORDER.getStrValue());
		dataList.add(dictInfo);

		new ArraySelectDialog(activity, "请选择业务类型", dataList, new ArraySelectDialog.DialogSelectListener() {
			@Override
			public void backSelect(Object selectObject) {
				if (selectObject instanceof DictInfo) {
					// The string value is converted back to the business type integer before
					// opening the add screen.
					int businessType = StringUtils.toInt(((DictInfo)selectObject).getValue());
					AppRouterTool.goToAddRate(activity, businessType);
				}
			}
		}, null).show();
	}
	
	/**
	 * 刷新列表Event
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onRefreshRateSetListEvent(RefreshRateSetListEvent event){
		// Events that arrive before the permission load finishes are ignored; the list is
		// refreshed once the fragment is created.
		if(rateSetListFragment != null){
			rateSetListFragment.refreshListView();
		}
	}

	/**
	 * 查询权限异步任务
	 */
	static class AuthorityLoadTask extends WeakAsyncTask<Void,Void,Void,RateSetListActivity>  {
		/**
		 * Filled on the background thread and read in onPostExecute; stays null if the activity
		 * was finishing when the task ran.
		 */
		private List<EntMenuButtonAuthority> authorities;

		AuthorityLoadTask(RateSetListActivity activity) {
			super(activity);
		}

		@Override
		protected Void doInBackground(RateSetListActivity activity, Void... args) {
			if(activity.isFinishing()) return null;

			// Loads the child button permissions under the rate settings menu code; this runs off
			// the main thread.
			authorities = AuthorityUtil.queryChildButtonsAuthorityListByCode(activity,"MENU_YJSZ");

			return null;
		}

		@Override
		protected void onPostExecute(RateSetListActivity activity, Void aVoid) {
			if(activity.isFinishing()) return;

			// The bottom layout with the add button is only ever made visible here, and only when
			// the add permission is present; otherwise it keeps its layout visibility.
			if(AuthorityUtil.isHaveButtonAuthorityInAuthorityList("BUTTON_YJSZ_XZYJ",authorities)){
				activity.bottomLayout.setVisibility(View.VISIBLE);
			}

			// The fragment is created even when authorities is null, for example if the activity
			// was finishing during the background work but not here.
			activity.showFragment(authorities);
		}
	}
}
