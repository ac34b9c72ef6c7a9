/*
 * Lets the user edit a list of freight-rate route legs and return it to the caller. Main routes
 * from the intent, and any picked later in the route-selection screen, are expanded by
 * createRateInfos into one RateInfoVO per leg and appended to rateInfoList, which RateInfoAdapter
 * displays. Rows can be swiped to delete or tapped to edit in another screen. After each change,
 * updateCommitButton restyles submit from checkRatePrices. Submit returns the list under
 * "rateInfoList" only when every row has a price list and the total with listSize is below 500.
 * Back asks for confirmation first.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entindex.WayPointDTO;
import com.tormevik.android.megatron.app.bizorderrate.adapter.RateInfoAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑多条运价界面
 */
public class AddRateInfoListActivity extends CommonActivity {

	private NestedScrollView scrollView;
	private SwipeMenuListView rateInfoListView;
	private LinearLayout addRateInfoLayout;
	private Button commitButton;
	
	private TextView titleView;
	
	/**
	 * The list is handed to the adapter once and then changed in place. Each change is followed by
	 * notifyDataSetChanged instead of another setDataList call.
	 */
	private List<RateInfoVO> rateInfoList = new ArrayList<RateInfoVO>();
	private RateInfoAdapter adapter;
	
	private int rateBusinessType; // 运价业务类型
	/**
	 * This is the number of routes the caller already holds. It counts toward the 500-route cap
	 * together with rateInfoList.
	 */
	private int listSize;	// 当前运价数量
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_rate_info_list);
		
		initViews();
		initData();
		setupListeners();
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.tvTitle);
		scrollView = (NestedScrollView) findViewById(R.id.scrollView);
		rateInfoListView = (SwipeMenuListView) findViewById(R.id.lvRateInfo);
		rateInfoListView = (SwipeMenuListView) findViewById(R.id.lvRateInfo);
		addRateInfoLayout = (LinearLayout) findViewById(R.id.lltAddRateInfo);
		commitButton = (Button) findViewById(R.id.btnCommit);
	}
	
	private void initData(){
		titleView.setText("运价线路");
		
		// When the extra is missing, the type falls back to the whole-order business type.
		rateBusinessType = getIntent().getIntExtra("rateBusinessType", RateBusinessType.WHOLE_ORDER.getValue());
		listSize = getIntent().getIntExtra("listSize", 0);
		// The cast is unchecked, and a missing extra gives null, which addMainRoutes ignores.
		List<MainRouteInfo> mainRouteList = (List<MainRouteInfo>) getIntent().getSerializableExtra("mainRouteList");
		addMainRoutes(mainRouteList);
		
		setupListView();
		updateCommitButton();
	}
	
	/**
	 * Routes with no way points make createRateInfos return null, so they add nothing.
	 */
	private void addMainRoutes(List<MainRouteInfo> mainRouteList){
		if(mainRouteList != null && mainRouteList.size() > 0){
			for(MainRouteInfo mainRouteInfo : mainRouteList){
				List<RateInfoVO> parsedRateInfoList = createRateInfos(mainRouteInfo);
				if(parsedRateInfoList != null){
					rateInfoList.addAll(parsedRateInfoList);
				}
			}
		}
	}
	
	/**
	 * Builds the legs by keeping the start fixed at the first way point. For points A, B, C this
	 * gives A→B and A→C. With lineType 2 it also adds C→B and C→A, going back from the last point.
	 * A single way point gives an empty list, not null.
	 */
	private List<RateInfoVO> createRateInfos(MainRouteInfo mainRouteInfo){
		List<WayPointDTO> wpList = mainRouteInfo.getWayPointDTOList();
		if(wpList == null || wpList.size() == 0){
			return null;
		}
		
		List<RateInfoVO> rateInfoList = new ArrayList<RateInfoVO>();
		
		WayPointDTO start = wpList.get(0);
		for(int i=1;i<wpList.size();i++){
			WayPointDTO end = wpList.get(i);
			
			RateInfoVO rateInfo = new RateInfoVO();
			rateInfo.setBeginAllcode(start.getWayPointRegionCode());
			rateInfo.setBeginAllAddress(start.getWayPointCityName());
			rateInfo.setEndAllcode(end.getWayPointRegionCode());
			rateInfo.setEndAllAddress(end.getWayPointCityName());
			
			rateInfoList.add(rateInfo);
		}
		
		if(mainRouteInfo.getLineType() == 2){
			WayPointDTO end = wpList.get(wpList.size() - 1);
			// Here start is reused as the target of each reverse leg, walking from the
			// second-to-last point down to the first.
			for(int i=wpList.size() - 2;i>=0;i--){
				start = wpList.get(i);
				
				RateInfoVO rateInfo = new RateInfoVO();
				rateInfo.setBeginAllcode(end.getWayPointRegionCode());
				rateInfo.setBeginAllAddress(end.getWayPointCityName());
				rateInfo.setEndAllcode(start.getWayPointRegionCode());
				rateInfo.setEndAllAddress(start.getWayPointCityName());
				
				rateInfoList.add(rateInfo);
			}
		}
		
		return rateInfoList;
	}
	
	private void setupListView(){
		adapter = new RateInfoAdapter(activity);
		adapter.setRateBusinessType(rateBusinessType);
		adapter.setDataList(rateInfoList);
		rateInfoListView.setAdapter(adapter);
		rateInfoListView.setNoScroll(true);
		
		// 启用删除Item功能
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
				deleteItem.setWidth(DensityUtils.dip2px(activity, 90.0F));
				deleteItem.setIcon(R.drawable.icon_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		rateInfoListView.setMenuCreator(creator);
		
		// 滑动删除Item的响应
		rateInfoListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Removing a row can enable submit, for example when it was the only row without
				// prices, so the button is restyled.
				rateInfoList.remove(position);
				adapter.notifyDataSetChanged();
				
				updateCommitButton();
				
				return false;
			}
		});
		
		rateInfoListView.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {

			@Override
			public void onMenuSmoothClose() {
				// The refresh is delayed 350 ms after the menu reports it has closed, then the
				// rows are redrawn.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// 刷新列表的显示
						adapter.notifyDataSetChanged();
					}
				}, 350);
				
			}
		});
		
		rateInfoListView.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener() {

			@Override
			public void onHorizontalSwipe(boolean isLeftOpen) {
				if(isLeftOpen){
					// 刷新列表的显示
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		rateInfoListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// While a row is being swiped sideways, the parent NestedScrollView is told not to
				// intercept touches, so it cannot take the gesture. Interception is restored when
				// the swipe ends.
				setScrollInterceptEnabled(false);
			}

			@Override
			public void onSwipeEnd(int position) {
				setScrollInterceptEnabled(true);
			}
		});
	}
	
	/**
	 * 设置滚动控件的拦截触摸事件
	 */
	private void setScrollInterceptEnabled(boolean enabled){
		// The flag is inverted: enabling interception means not disallowing it, and the reverse.
		scrollView.requestDisallowInterceptTouchEvent(!enabled);
	}
	
	private void setupListeners(){
		
		// 响应Item点击事件（编辑运价）
		adapter.setOnItemViewClickListener(new RateInfoAdapter.OnItemViewClickListener() {

			@Override
			public void onItemViewClick(View view, final int position) {
				RateInfoVO rateInfoVO = rateInfoList.get(position);
				
				// position is final, so the result replaces the same index that was tapped.
				AppRouterTool.goToUpdateRateInfoActivity(activity, rateBusinessType, rateInfoVO, new ActivityResultCallback() {
					
					@Override
					public void onResultOk(Intent data) {
						// The row is replaced only when the result carries a rateInfoVO; otherwise
						// the list stays as it is.
						RateInfoVO newRateInfoVO = (RateInfoVO) data.getSerializableExtra("rateInfoVO");
						if(newRateInfoVO != null){
							rateInfoList.set(position, newRateInfoVO);
							adapter.notifyDataSetChanged();
							
							updateCommitButton();
						}
					}
				});
			}
		});
		
		// 响应添加线路点击事件
		addRateInfoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For example, with listSize 300 and 200 rows, 500 >= 500 blocks the pick. The
				// check runs before picking, so one pick of many-leg routes can go past the limit,
				// and submit repeats the check.
				if(rateInfoList.size() + listSize >= 500){
					showMessage("价格内最多可设置500条线路");
					return;
				}
				
				AppRouterTool.goToSelectMainRouteActivity(activity, new ActivityResultCallback() {
					
					@Override
					public void onResultOk(Intent data) {
						List<MainRouteInfo> selMainRouteList = (List<MainRouteInfo>) data.getSerializableExtra("mainRouteList");
						
						if(selMainRouteList != null && selMainRouteList.size() > 0){
							addMainRoutes(selMainRouteList);
							adapter.notifyDataSetChanged();
							updateCommitButton();
						}
						
					}
				});
			}
		});
		
		// 响应提交点击事件
		commitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submitting needs a total below 500. For example, 300 + 199 = 499 passes.
				if(rateInfoList.size() + listSize >= 500){
					showMessage("价格内最多可设置500条线路");
					return;
				}
				
				if(checkRatePrices(true)){
					
					Intent data = new Intent();
					// The list instance itself is put as a Serializable extra. The caller reads it
					// under "rateInfoList".
					data.putExtra("rateInfoList", (Serializable) rateInfoList);
					
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
		
	}
	
	public void btnBarBack_Click(View v) {
		onBackPressed();
	}
	
	/**
	 * 更新“提交”按钮
	 */
	private void updateCommitButton(){
		if(checkRatePrices(false)){
			commitButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
			commitButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			commitButton.setBackgroundResource(R.drawable.btn_bg_disable);
			commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}
	
	/**
	 * 检查每条线路是否都已设置价格
	 * @param isShowMsg 未通过时是否提示
	 */
	private boolean checkRatePrices(boolean isShowMsg){
		// The check stops at the first row whose price list is null. An empty list passes, so
		// submit is enabled with zero rows.
		boolean result = true;
		String message = "";
		
		for(RateInfoVO info : rateInfoList){
			if(info.getRatePriceList() == null){
				result = false;
				message = "请设置线路价格";
				
				break;
			}
		}
		
		// A message is shown only when asked for, so updateCommitButton can call this silently.
		if(!result && isShowMsg && StringUtils.isNotEmpty(message)){
			showMessage(message);
		}
		
		return result;
	}
	
	@Override
	public void onBackPressed() {
		// Every back press, including the title-bar button, asks for confirmation. finish()
		// without setResult leaves the caller with RESULT_CANCELED.
		CommonDialog dialog = new CommonDialog(this);
		dialog.setContentText("线路价格未保存，确认返回？");
		dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			
			@Override
			public void onClick() {
				finish();
			}
		});
		dialog.show();
	}
	
}
