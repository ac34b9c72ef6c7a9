/*
 * Shows a list of rate intervals passed through the intent, either read-only or editable according
 * to the "isEnableEdit" extra. In edit mode a swipe menu deletes rows, and tapping a row opens an
 * update screen whose result replaces that row. Both kinds of change set modified. When going
 * back, the edited list is returned as the result only if editing was enabled and something
 * changed.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateBusinessType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateInfoVO;
import com.tormevik.android.megatron.app.bizorderrate.adapter.RateInfoAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运价信息列表
 */
public class RateInfoListActivity extends CommonActivity {

	private TextView titleView; // 标题
	private SwipeMenuListView listView; // 列表
	
	private RateInfoAdapter adapter; // 适配器
	/**
	 * Fixed in initData; it chooses the title, the adapter mode, whether swipe menus are attached
	 * and whether a result is returned.
	 */
	private boolean isEnableEdit; // 是否可编辑
	private int rateBusinessType; // 业务类型 RateBusinessType
	
	/**
	 * One list instance is shared by the adapter and the edit callbacks, so in-place changes
	 * followed by notifyDataSetChanged update the display.
	 */
	private List<RateInfoVO> rateInfoList = new ArrayList<>(); // 运价区间列表
	/**
	 * Set by deletions and successful edits; without it, going back returns no result.
	 */
	private boolean modified = false; // 是否修改过

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate_info_list);
		
		initViews(); // 初始化控件
		initData(); // 初始化数据
		setItemClickListener(); // 设置条目点击事件
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleView = (TextView)findViewById(R.id.tvTitle);
		listView = (SwipeMenuListView)findViewById(R.id.lvRateInfo);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Falls back to whole-order when the caller passes no type.
		rateBusinessType = getIntent().getIntExtra("rateBusinessType", RateBusinessType.WHOLE_ORDER.getValue()); // 获取业务类型
		isEnableEdit = getIntent().getBooleanExtra("isEnableEdit", false);
		List<RateInfoVO> rateList = (List<RateInfoVO>) getIntent().getSerializableExtra("rateInfoList");
		// A null extra leaves an empty list; the contents are copied into the field's own list.
		if (rateList != null) {
			rateInfoList.addAll(rateList);
		}
		
		if (isEnableEdit) {
			titleView.setText("修改运价信息");
		} else {
			titleView.setText("运价信息");
		}
		
		initSwipeMenu();
	}
	
	/**
	 * 初始化滑动菜单
	 */
	private void initSwipeMenu() {
		adapter = new RateInfoAdapter(activity);
		adapter.setRateBusinessType(rateBusinessType);
		adapter.setDataList(rateInfoList);
		adapter.setIsEnableEdit(isEnableEdit);
		
		listView.setAdapter(adapter);
		
		// In read-only mode no menu creator is set, so rows cannot be swiped open.
		if (isEnableEdit) { // 可编辑
			SwipeMenuCreator creator = new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					// 删除菜单项
					SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
					openItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));//设置菜单项背景
					// The delete button is 90dp wide, converted to pixels for the current screen
					// density.
					openItem.setWidth(DensityUtils.dip2px(activity, 90.0F));
					openItem.setIcon(R.drawable.icon_delete);
					menu.addMenuItem(openItem);
				}
			};

			listView.setMenuCreator(creator);
			listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
					// position indexes rateInfoList directly, since that same list backs the
					// adapter.
					rateInfoList.remove(position);
					adapter.notifyDataSetChanged();
					modified = true;
					return false;
				}
			});
			
			listView.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {
				@Override
				public void onMenuSmoothClose() {
					// 延迟刷新列表
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					}, 350);
				}
			});
				
			listView.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener() {
				@Override
				public void onHorizontalSwipe(boolean isMoveLeft) {
					// Only leftward swipes, the direction that opens the delete menu, trigger a
					// refresh.
					if (isMoveLeft) {
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	
	/**
	 * 设置条目点击事件
	 */
	private void setItemClickListener() {
		adapter.setOnItemViewClickListener(new RateInfoAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, final int position) {
				// position is final so the result callback below writes back to the same index
				// that was tapped.
				RateInfoVO rateInfo = rateInfoList.get(position);
				AppRouterTool.goToUpdateRateInfoActivity(activity, rateBusinessType, rateInfo, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						RateInfoVO rateInfoVO = (RateInfoVO)data.getSerializableExtra("rateInfoVO");
						// A result without "rateInfoVO" leaves the row and the modified flag
						// unchanged.
						if (rateInfoVO != null) {
							rateInfoList.set(position, rateInfoVO);
							adapter.notifyDataSetChanged();
							modified = true;
						}
					}
				});
			}
		});
	}

	/**
	 * 返回按钮点击方法
	 * @param v
	 */
	public void btnBarBack_Click(View v) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// In other cases no result is set, so the caller receives RESULT_CANCELED and keeps its
		// own list.
		if (isEnableEdit && modified) { // 可编辑 && 已修改
			Intent intent = new Intent();
			// The whole current list is returned, including deletions and replacements, under the
			// same "rateInfoList" key this screen reads.
			intent.putExtra("rateInfoList", (Serializable) rateInfoList);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

}
