/*
 * Lists drivers and vehicles for an inquiry in an embedded fragment, with the same sort popup,
 * search tap-through and routing split as the carrier screen, but with CarListVO entries. The
 * title depends on whether source equals SOURCE_CAN_NOT_SELECT. A Timer also makes the fragment's
 * adapter redraw its rows every 5 seconds on the UI thread, without reloading data. The timer
 * starts at the end of initData, once the fragment exists, and is cancelled in onDestroy. sortType
 * links the button label, the popup adapter and the fragment as on the carrier screen.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceObjectSort;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.OrderSelectInquiryPriceDriverFragment;
import com.tormevik.android.megatron.app.ladynamic.adapter.ScreenTypeAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单询问司机页面
 */
public class OrderSelectInquiryPriceDriverActivity extends CommonFragmentActivity implements AdapterView.OnItemClickListener, OrderSelectInquiryPriceDriverFragment.OnSelectDriverListener {

	private TextView tevTitle;	//标题
	private TextView tvSearch;	//搜索框
	private Button btnScreen;	//筛选按钮
	
	private OrderSelectInquiryPriceDriverFragment fragment;
	
	private CompatPopup selectPopup;
	private ScreenTypeAdapter<OrderSelectInquiryPriceObjectSort> selectAdapter;
	private OrderSelectInquiryPriceObjectSort sortType = OrderSelectInquiryPriceObjectSort.ALL;
	
	public static final int SOURCE_CAN_NOT_SELECT = -1;//无法选择
	
	private String relationGuid;
	private int source;
	private String oid;
	private int inquiryPriceType;
	private int relationOrderType;
	
	/**
	 * Set only by startTimer and cleared only by stopTimer.
	 */
	private Timer timer;
	private TimerTask timerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_select_inquiry_price_driver);

		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so no tick touches the fragment after the activity is destroyed.
		stopTimer();
	}

	private void initViews() {
		tevTitle = (TextView) findViewById(R.id.tevtitle);
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		btnScreen = (Button) findViewById(R.id.btnFilter);
	}
	
	private void initData() {
		relationGuid = getIntent().getStringExtra("relationGuid");
		source = getIntent().getIntExtra("source", SOURCE_CAN_NOT_SELECT);
		oid = getIntent().getStringExtra("orderId");
		inquiryPriceType = getIntent().getIntExtra("inquiryPriceType", 0);
		// Defaults to the UNKNOWN value rather than the 0 used on the carrier screen.
		relationOrderType = getIntent().getIntExtra("relationOrderType", InquiryPriceRelationOrderType.UNKNOWN.getVal());
		// Without a "source" extra the title reads as a driver-quote view; any other value shows
		// the plain driver title.
		if(source == SOURCE_CAN_NOT_SELECT){
			tevTitle.setText("司机报价");
		}else{
			tevTitle.setText("司机");
		}
		tvSearch.setText("请输入司机姓名/车牌号");
		btnScreen.setVisibility(View.VISIBLE);
		btnScreen.setBackground(null);
		
		updateSortText(sortType);
		updateScreeningIconButton(R.drawable.icon_dynamic_down_unarrow);//筛选图标-向下
		
		initFragment();

		// This must come after initFragment, because every timer tick dereferences fragment.
		startTimer();
	}
	
	private void initFragment() {
		// A new fragment each time; unlike the carrier screen, the listener is set before binding.
		fragment = OrderSelectInquiryPriceDriverFragment.newInstance(relationGuid, source);
		fragment.setOnSelectDriverListener(this);
		fragment.bindParent(this, R.id.lltFragment);
		fragment.refreshListView();
	}
	
	/**
	 * 更新筛选文字
	 * @param sort 排序方式
	 */
	private void updateSortText(OrderSelectInquiryPriceObjectSort sort) {
		if (sort != null) {
			String text = sort.getStrValue();
			if(StringUtils.isNotEmpty(text) && text.length()>4){
				text = text.substring(0, 4)+"...";
			}
			btnScreen.setText(text);
		}
	}
	
	/**
	 * 更新筛选图标
	 * @param resId	图标资源ID
	 */
	private void updateScreeningIconButton(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnScreen.setCompoundDrawables(null, null, drawable, null);
	}

	private void initListeners() {
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Driver search returns a CarListVO under "OBJECT". A null result is ignored, and
				// a valid one follows the same route as a tap in the list.
				AppRouterTool.goToOrderSelectInquiryPriceDriverSearch(activity, relationGuid, source,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								if (data != null) {
									CarListVO carListVO =
											(CarListVO) data.getSerializableExtra("OBJECT");
									if (carListVO != null) {
										onSelectDriver(carListVO);
									}
								}
							}
						});
			}
		});

		btnScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(v);
			}
		});
	}
	
	public void btnBarBack_Click(View view) {
		finish();
	}

	/**
	 * 每5秒刷新一次列表
	 */
	private void startTimer(){
		// Timer runs the task on its own background thread, so the adapter call is posted to the
		// UI thread, where view updates must happen.
		timerTask = new TimerTask(){
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// This only redraws the rows already loaded and does not call
						// refreshListView.
						fragment.getAdapter().notifyDataSetChanged();
					}
				});
			}
		};
		timer = new Timer();
		// The first tick comes 5000 ms after scheduling, then one every 5000 ms, each measured
		// from when the previous run started.
		timer.schedule(timerTask,5000,5000);
	}

	/**
	 * Both fields are nulled, so a second call does nothing.
	 */
	private void stopTimer(){
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
	/**
     * 显示弹出筛选界面
     * 
     * @param parent 弹窗依附的视图
     */
	private void showPopupWindow(View parent) {
		// The arrow flips up on every show; the dismiss listener flips it back.
		updateScreeningIconButton(R.drawable.icon_dynamic_up_unarrow);//筛选图标-向上

		// Built on the first tap and reused after that; selectAdapter stays null until then, which
		// only matters to onItemClick, reachable solely from this list.
		if (selectPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View popupView = inflater.inflate(R.layout.dialog_listview, null);
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	selectPopup.dismiss();
                }
            });
            ListView lsvScreen = (ListView) popupView.findViewById(R.id.dialog_listview);
            lsvScreen.setOnItemClickListener(this);
            selectAdapter = new ScreenTypeAdapter<OrderSelectInquiryPriceObjectSort>(this);
            // Rows follow enum declaration order, the same order getItem(position) reads in
            // onItemClick.
            selectAdapter.setDataList(Arrays.asList(OrderSelectInquiryPriceObjectSort.values()));
            selectAdapter.setCurrent(sortType);
            lsvScreen.setAdapter(selectAdapter);

            selectPopup = new CompatPopup(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            selectPopup.setFocusable(true); // 设置PopupWindow可获得焦点
            selectPopup.setOutsideTouchable(true); // 设置PopupWindow可触摸补充
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            // A non-null background is what lets outside touches dismiss a PopupWindow on older
            // Android versions.
            selectPopup.setBackgroundDrawable(dw);
            selectPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            selectPopup.setTranslucenceBack(true);
            selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //筛选图标-向下
                    updateScreeningIconButton(R.drawable.icon_dynamic_down_unarrow);
                }
            });
        }

		selectPopup.showAsDropDown(parent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen sort is stored before the label, the adapter and the fragment all read it.
		sortType = selectAdapter.getItem(position);
		updateSortText(sortType);
		selectAdapter.setCurrent(sortType);
		selectAdapter.notifyDataSetChanged();
		// Dismissal triggers the listener that restores the down arrow.
		selectPopup.dismiss();
		
		// The sort is set before the refresh so the reload uses it.
		fragment.setCurrentSortType(sortType);
		fragment.refreshListView();
	}

	@Override
	public void onSelectDriver(CarListVO carListVO) {
		// Goods enterprises pass relationGuid, order id, source and vehicle; other users also pass
		// relationOrderType and inquiryPriceType.
		if(PreferUtils.isGoodsEnt(activity)){
			AppRouterTool.goToGoodsInquiryPriceOrderToCar(activity, relationGuid,oid, source, carListVO);
		}else{
			AppRouterTool.goToInquiryPriceOrderToCar(activity, relationGuid, oid,relationOrderType, source, inquiryPriceType, carListVO);
		}
	}
}
