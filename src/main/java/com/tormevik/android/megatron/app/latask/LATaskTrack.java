/*
 * Shows one order's vehicle track on an AMap map, with a sliding panel of task events over it.
 * Loading runs as a chain of requests keyed by the order id from the intent. The car-track
 * response picks a layout by order status (4 to 7), places car and station markers and may start a
 * driving-route search. It then starts the event-list request, the track-map request that adds
 * event markers, and, for status 5 to 7, a GPS history lookup whose URL chunks are drawn one by
 * one. A single LatLngBounds.Builder collects every plotted point, so each step refits the camera
 * to everything drawn so far. Tapping an event marker swaps the panel for a point card with
 * prev/next stepping, and the traffic and map-type choices are stored per user.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.image.ImageUrlBuilder;
import com.tormevik.android.common.resource.util.PhoneUtil;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarHistoryGpsOperationDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarHistoryGpsOperationVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarHistoryGpsSourceVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EventAction;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.MapType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.GpsUrlInfo;
import com.tormevik.android.megatron.app.bean.latask.info.DynamicTaskInfoVo;
import com.tormevik.android.megatron.app.bean.latask.info.DynamicTaskVo;
import com.tormevik.android.megatron.app.bean.latask.info.TaskCarTrackVo;
import com.tormevik.android.megatron.app.bean.latask.info.TaskPointVo;
import com.tormevik.android.megatron.app.bean.latask.info.TaskTrackMapVo;
import com.tormevik.android.megatron.app.map.MarkerOptionsFactory;
import com.tormevik.android.megatron.app.map.PolylineOptionsFactory;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.PopuAdapter;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.lagarage.util.CarTrackStorage;
import com.tormevik.android.megatron.app.laresource.loader.TrackUrlLoader;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.latask.adapter.DynamicTaskAdapter;
import com.tormevik.android.megatron.app.latask.widget.MiddleListDialog;
import com.tormevik.android.megatron.app.latask.widget.MoreOperationDialog;
import com.tormevik.android.megatron.app.msgutil.ApiCallback;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.ui.addcarnumber.PercentFrameLayout;
import com.tormevik.android.megatron.app.ui.imageview.ImagePagerActivity;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.GeoUtil;
import com.tormevik.android.megatron.app.util.ImageOptions;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 订单轨迹页面
 *
 */
public class LATaskTrack extends CommonActivity implements AMap.InfoWindowAdapter,AMap.OnMarkerClickListener,RouteSearch.OnRouteSearchListener,AMap.OnInfoWindowClickListener{

	private SlidingUpPanelLayout slidingPanel;
	private LinearLayout dragView;
	private Button titleRightButton;
	private MapView mapView;
	private ListView taskListView;
	private ListView dynamicListView;
	private RelativeLayout loadingLayout;
	private LinearLayout statisticsLayout;
	private LinearLayout waitRunLayout;
	private LinearLayout runningLayout;
	private LinearLayout finishLayout;
	private TextView titleTimeView;
	private CircleImageView driverIconView;
	private ImageView refreshIcon;
	private TextView lastStationView;
	private TextView lastTimeView;
	private TextView nextStationView;
	private TextView nextTimeView;
	private TextView carNumberView;
	private TextView driverNameView;
	private TextView allRoutesView;
	private TextView arriveTimeView;
	private TextView addressView;
	private ImageView closeIcon;
	private ImageView phoneIcon;
	private LinearLayout dynamicLayout;
	private LinearLayout dynamicPointContent;
	private TextView dynamicTimeView;
	private TextView dynamicTypeView;
	private TextView dynamicContentView;
	private TextView dynamicAddressView;
	private TextView prevPointView;
	private LinearLayout nextPointLayout;
	private TextView dynamicIndexView;
	private TextView dynamicCountView;
	private ImageView trafficIcon;     //交通路况按钮
	private ImageView mapTypeIcon;	   //地图类型切换按钮

	/**
	 * Every GPS point drawn so far, appended chunk by chunk in drawGpsTrack; drawFallbackRoute
	 * reads an empty list as "no GPS track was obtained".
	 */
	private List<LatLng> trackedPoints = new ArrayList<LatLng>();//轨迹点
	/**
	 * Holds zero, one or two points used to join consecutive GPS chunks; after each join it is cut
	 * back to one point.
	 */
	private List<LatLng> segmentPoints = new ArrayList<LatLng>();
	private MoreOperationDialog moreOperationDialog; //拨打电话对话框

	// 地图相关对象
	private AMap aMap;
	/**
	 * Created once in initData and never reset, so each fit of the camera covers every point
	 * included by any earlier step.
	 */
	private LatLngBounds.Builder boundsBuilder; // 计算范围
	private Marker carMarker; // 车辆标注点
	/**
	 * The event marker whose point card is open; set in onMarkerClick and cleared by
	 * hideDynamicPoint, and non-marker clicks check it to decide whether to close the card first.
	 */
	private Marker selectedMarker; // 选中的标注点
	private RouteSearch routeSearch;
	
	private LatLng carLatLng; //车当前位置
	private LatLng nextLatLng; //下一站点位置
	private LatLng departLatLng; //发车点位置
	private TaskTrackMapVo taskTrackMapVo; //动态轨迹数据
	private List<TaskPointVo> taskPointList = new ArrayList<TaskPointVo>(); //动态Point数据集
	private TaskCarTrackVo taskCarTrackVo; //车辆信息
	/**
	 * Markers added in showTaskTrackMap, one for each kept point whose action yields marker
	 * options; prev/next stepping picks from this list by the point's index.
	 */
	private List<Marker> taskMarkerList = new ArrayList<Marker>(); //地图上的动态Marker集合
	private TrackUrlLoader gpsUrlLoader;
	/**
	 * True from the start of requestGpsTrack until the chunk loader finishes or a no-data path
	 * runs; while it is true, showTaskTrackMap leaves drawFallbackRoute to the loader's finish
	 * callback.
	 */
	private boolean trackLoading; //是否正在加载轨迹
	
	private DynamicTaskVo dynamicTaskVo; //动态任务节点信息
	private DynamicTaskAdapter dynamicAdapter;
	/**
	 * Rebuilt on every menu open; each entry maps "img" to a drawable id and "name" to the label
	 * text that the click handler matches.
	 */
	private ArrayList<HashMap> moreMenuItems = new ArrayList<HashMap>();
	private PopupWindow moreMenuWindow;
	private ListView moreMenuList;
	/**
	 * Read from the "INT" extra (default 1) and only passed on when opening the task detail
	 * screen.
	 */
	private int sourceType;
	private String orderCid;

	/**
	 * 是否有分享的按钮
	 */
	private boolean hasShareOption;
	/**
	 * 是否有查看历史轨迹的按钮
	 */
	private boolean hasHistoryOption;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latasktrack);
		
		initViews();
		
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
		mapView.onCreate(savedInstanceState);
		// The map setup in initData uses the map obtained from mapView, so mapView.onCreate runs
		// first; requestCarTrack comes last because its callbacks use the map, boundsBuilder and
		// adapter created here.
		initData();
		bindListeners();
		
		requestCarTrack();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
		mapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
		mapView.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		
		// gpsUrlLoader exists only once loadGpsUrls has run, so it may still be null at teardown;
		// when present, cancel is called on it.
		if(gpsUrlLoader != null){
			gpsUrlLoader.cancel();
		}
	}
	
	private void initViews(){
		titleRightButton = (Button)findViewById(R.id.titlerightbtn);
		slidingPanel = (SlidingUpPanelLayout)findViewById(R.id.sliding_layout);
		taskListView = (ListView)findViewById(R.id.lvTaskTrack);
		dynamicListView = (ListView) findViewById(R.id.lvDynamic);
		mapView = (MapView)findViewById(R.id.mapView);
		dragView = (LinearLayout)findViewById(R.id.dragView);
		loadingLayout = (RelativeLayout)findViewById(R.id.rltLoading);
		statisticsLayout = (LinearLayout)findViewById(R.id.lltStatistics);
		waitRunLayout = (LinearLayout)findViewById(R.id.lltWaitRun);
		runningLayout = (LinearLayout)findViewById(R.id.lltRuning);
		finishLayout = (LinearLayout)findViewById(R.id.lltFinish);
		driverIconView = (CircleImageView)findViewById(R.id.imvDriverIcon);
		refreshIcon = (ImageView)findViewById(R.id.imvRefresh);
		titleTimeView = (TextView)findViewById(R.id.tvTitleTime);
		lastStationView = (TextView)findViewById(R.id.tvLastStation);
		lastTimeView = (TextView)findViewById(R.id.tvLastTime);
		nextStationView = (TextView)findViewById(R.id.tvNextStation);
		nextTimeView = (TextView)findViewById(R.id.tvNextTime);
		allRoutesView = (TextView)findViewById(R.id.tvAllRouts);
		arriveTimeView = (TextView)findViewById(R.id.tvArriveTime);
		driverNameView = (TextView)findViewById(R.id.tvDriverName);
		carNumberView = (TextView)findViewById(R.id.tvCarNumber);
		addressView = (TextView)findViewById(R.id.tvAddress);
		closeIcon = (ImageView)findViewById(R.id.imvClose);
		phoneIcon = (ImageView)findViewById(R.id.imvPhone);
		dynamicLayout = (LinearLayout)findViewById(R.id.lltDynamic);
		dynamicPointContent = (LinearLayout)findViewById(R.id.lltDynamicPointContent);
		dynamicTimeView = (TextView)findViewById(R.id.tvDynamicTime);
		dynamicTypeView = (TextView)findViewById(R.id.tvDynamicType);
		dynamicContentView = (TextView)findViewById(R.id.tvDynamicContent);
		dynamicAddressView = (TextView)findViewById(R.id.tvDynamicAddress);
		prevPointView = (TextView)findViewById(R.id.tvPrevDynamicPoint);
		nextPointLayout = (LinearLayout)findViewById(R.id.lltNextDynamicPoint);
		dynamicIndexView = (TextView)findViewById(R.id.tvDynamicIndex);
		dynamicCountView = (TextView)findViewById(R.id.tvtvDynamicCount);
		trafficIcon = (ImageView)findViewById(R.id.imvTraffic);
		mapTypeIcon = (ImageView)findViewById(R.id.imvMapType);
	}
	
	private void initData(){
		TextView titleText = (TextView) findViewById(R.id.tevtitle);
		titleText.setText(R.string.task_track);
		// The order id arrives in the "STRING" extra; a missing extra leaves orderCid null, and
		// that value is sent in every request below.
		orderCid = getIntent().getStringExtra("STRING");
		sourceType = getIntent().getIntExtra("INT", 1);
		Logger.d("initViews.ordersCID-->"+orderCid);
		
		titleRightButton.setVisibility(View.VISIBLE);
		
		// The map is configured before boundsBuilder and the adapter exist, and all of them exist
		// before requestCarTrack, whose callbacks rely on each one.
		setupMap();
		boundsBuilder = new LatLngBounds.Builder();
		
		dynamicAdapter = new DynamicTaskAdapter(this);
		// Both list views share one adapter, so setting its data in showDynamicTasks fills
		// whichever list is visible; the route search reports back to onDriveRouteSearched through
		// this activity.
		taskListView.setAdapter(dynamicAdapter);		dynamicListView.setAdapter(dynamicAdapter);		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		
		// Statistics stay hidden and the panel stays anchored until a car-track response with a
		// known status replaces this in showTaskCarTrack.
		statisticsLayout.setVisibility(View.GONE);
		slidingPanel.setPanelState(PanelState.ANCHORED);
	}
	
	private void bindListeners(){
		dynamicAdapter.setDynamicTaskItemClickListener(new DynamicTaskAdapter.DynamicTaskItemClickListener() {
			
			@Override
			public void onItemViewClick(View view, int position) {
				// Clicks inside a list row arrive here tagged with the clicked child view's id:
				// the location area centers the map on the event, and the picture views open the
				// image pager.
				int id = view.getId();
				if(id == R.id.lltLocation){ // 点击动态位置
					DynamicTaskInfoVo info = dynamicAdapter.getTaskInfo(position);
					// changeLatLng moves the center but keeps the current zoom; collapsing the
					// panel afterwards uncovers the map under it.
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(info.getLat(), info.getLng())));
					slidingPanel.setPanelState(PanelState.COLLAPSED);
				} else if(id == R.id.gridview || id == R.id.imgSingle) { // 点击配图
					Intent intent = new Intent(LATaskTrack.this, ImagePagerActivity.class);
					DynamicTaskInfoVo info = dynamicAdapter.getTaskInfo(position);
					intent.putStringArrayListExtra("image_urls", new ArrayList<String>(info.getPics()));
			        startActivity(intent);
				}
			}
		});
		
		// 滑动面板状态改变
		slidingPanel.addPanelSlideListener(new PanelSlideListener() {
			
			@Override
			public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
				// Only the collapsed state shows the up arrow; anchored, expanded and hidden all
				// show the down arrow.
				if(newState == PanelState.COLLAPSED){
					closeIcon.setBackgroundResource(R.drawable.icon_arrow_grey_up);
				} else {
					closeIcon.setBackgroundResource(R.drawable.icon_arrow_grey_down);
				}
			}
			
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}
		});
		
		// 点击遮罩时将滑动面板置为锚定状态
		slidingPanel.setFadeOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap on the dimmed area over the map brings the panel back to its anchored
				// height instead of leaving it fully expanded.
				slidingPanel.setPanelState(PanelState.ANCHORED);
				Log.e("TaskTrack", "状态：setFadeOnClickListener");
			}
		});
		
		// 刷新按钮点击，重新缩放地图
		refreshIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fits the camera to all points collected so far with 150 px padding; before any
				// point exists build() throws IllegalStateException, which is caught and logged.
				try {
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
				} catch (IllegalStateException e) {
					Logger.e("没有包含坐标.");
				}
			}
		});
		
		// 右上角-更多按钮
		titleRightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMoreMenu(v);
			}
		});
		
		// 电话按钮点击
		phoneIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// taskCarTrackVo stays null until the car-track request returns parseable data, so
				// a tap before then only shows a message.
				if(taskCarTrackVo == null){
					showMessage("没有司机信息");
					return;
				}
				
				showPhoneActions(taskCarTrackVo.getFirstPersonMobile(), taskCarTrackVo.getFirstPersonId(), taskCarTrackVo.getFirstPersonName());
			}
		});
	
		
		// Returning true consumes every touch on the point card, so touches on it do not reach the
		// views beneath it.
		dynamicPointContent.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		carNumberView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LaResourceNavigator.openCarDetail(aty, taskCarTrackVo.getCarId());
			}
		});
	}
	
	private void showMoreMenu(View view) {
		// Task detail is always listed; history and share depend on flags set when the car-track
		// response was shown.
		moreMenuItems.clear();
		HashMap map = new HashMap();
		map.put("img", R.drawable.icon_tasktrack_task);
		map.put("name", "查看任务详情");
		moreMenuItems.add(map);
		if(hasHistoryOption){
			map = new HashMap();
			map.put("img", R.drawable.icon_tasktrack_history);
			map.put("name", "查看历史轨迹");
			moreMenuItems.add(map);
		}
		
		if(hasShareOption){
			map = new HashMap();
			map.put("img", R.drawable.icon_tasktrack_share);
			map.put("name", "分享");
			moreMenuItems.add(map);
		}
		
		// The popup and its list are built only on the first call; later calls reuse the same
		// window and list, whose adapter was given the same moreMenuItems list.
		if (moreMenuWindow == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View contentView = layoutInflater.inflate(R.layout.popupright_list, null);
			contentView.setBackgroundResource(android.R.color.transparent);
			contentView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					moreMenuWindow.dismiss();
				}
			});
			moreMenuList = (ListView) contentView.findViewById(R.id.lv_group);
			PopuAdapter menuAdapter = new PopuAdapter(this, moreMenuItems);
			moreMenuList.setAdapter(menuAdapter);
			// Measuring with 0,0 (unspecified specs) yields the list's natural width, which then
			// fixes the list width while the window itself fills the screen.
			moreMenuList.measure(0, 0);
			ViewGroup.LayoutParams params = moreMenuList.getLayoutParams();
			params.width = moreMenuList.getMeasuredWidth();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			moreMenuList.setLayoutParams(params);
			moreMenuList.getMeasuredWidth();
			moreMenuWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		moreMenuWindow.setFocusable(true); // 获取焦点
		// The popup is made focusable and given a background drawable before being shown; a tap on
		// the transparent area around the list hits the content view's click listener and
		// dismisses the window.
		moreMenuWindow.setBackgroundDrawable(new BitmapDrawable());
		moreMenuWindow.showAsDropDown(view, 0, 0);
		
		moreMenuList.setOnItemClickListener(new OnItemClickListener() {
			 public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
		        {
		            if(moreMenuWindow != null)
		            {
		                moreMenuWindow.dismiss();
		                // Items are told apart by their label text, so a label changed in the
		                // builder above must be changed in this comparison as well.
		                String operName = (String) moreMenuItems.get(i).get("name");
	                    if("查看任务详情".equals(operName)){
	                    	LaResourceNavigator.openTaskDetail(aty, orderCid, sourceType);
	                    } else if("查看历史轨迹".equals(operName)){
	                    	Calendar startCalendar = Calendar.getInstance();
	    					Calendar endCalendar = Calendar.getInstance();
	                    	// Both strings were checked non-empty before hasHistoryOption was set,
	                    	// so this entry only appears when both search times came back with the
	                    	// car track.
	                    	startCalendar.setTime(DateUtil.parseDate(taskCarTrackVo.getSearchStartTime()));
	                    	endCalendar.setTime(DateUtil.parseDate(taskCarTrackVo.getSearchEndTime()));
	    					LaResourceNavigator.openHistoryTrack(LATaskTrack.this, taskCarTrackVo.getCarId(), taskCarTrackVo.getCarPlateNumber(), startCalendar, endCalendar);
	    				} else if("分享".equals(operName)){
	    					String orderNumber =orderCid;
	    					// The share link carries the order id and the current time in
	    					// milliseconds, and the title uses the signed-in user's name.
	    					String url = String.format("http://share.example/share/carTrack/?orderCid=%s&shareTime=%s", orderNumber, System.currentTimeMillis());
	    					String shareTitle = "《"+UserInfoUtil.getUserInfo(aty).getMyName()+"》给你分享了一个行程";
	    					LaResourceNavigator.openShare((BaseUI) LATaskTrack.this, shareTitle, url);
	    				}
		            }
		        }
		});
	}
	
	private void setupMap() {
		if (aMap == null) {
			aMap = mapView.getMap(); 
		}
		
		aMap.getUiSettings().setZoomPosition(2);
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		
		// The activity handles marker clicks, supplies info windows and reacts to info-window
		// clicks; the stored traffic and map-type preferences are applied right after.
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnInfoWindowClickListener(this);
		
		refreshTraffic();
		refreshMapType();
	}
	
	/**
	 * 请求车辆轨迹
	 */
	private void requestCarTrack(){
		Logger.d("netTaskDetail.ordersCid-->"+orderCid);
		
		RequestParams params = new RequestParams();
		// This endpoint takes "orderCid" while the event-list and GPS-track endpoints take
		// "ordersCid"; each request keeps its own key.
		params.put("orderCid", orderCid);
		
		ApiClient client = new ApiClient(this);
		client.request("misc/common/Bs/api/CarGps/getTaskCarTrack.htm", params, new ApiCallback(this){
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				taskCarTrackVo = JsonUtil.getInstance().parse(retMsgInfo.getData(), TaskCarTrackVo.class);
				if(taskCarTrackVo != null){
					showTaskCarTrack(taskCarTrackVo);
				} 
				// The event list is requested once the car-track call succeeds, whether or not its
				// data parsed, so the two requests always run one after the other.
				requestTaskDetail();
			}
		});
	}

	/**
	 * 请求动态任务信息
	 */
	private void requestTaskDetail() {
		Logger.d("netTaskDetail.ordersCid-->"+orderCid);
		
		RequestParams params = new RequestParams();
		params.put("ordersCid", orderCid);
		
		
		ApiClient client = new ApiClient(this);
		client.request("moments/unicron/dynamic/tasktrack.htm", params, new ApiCallback(this){
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				dynamicTaskVo = JsonUtil.getInstance().parse(retMsgInfo.getData(), DynamicTaskVo.class);
				if(dynamicTaskVo != null){
					showDynamicTasks(dynamicTaskVo);
				} 
			}
		});
	}

	
	/**
	 * 请求动态地图信息
	 */
	private void requestTrackMap(){
		Logger.d("netTaskDetail.ordersCid-->"+orderCid);
		
		RequestParams params = new RequestParams();
		params.put("orderCid", orderCid);
		
		ApiClient client = new ApiClient(this);
		client.request("misc/common/Bs/api/CarGps/getTaskTrackMap.htm", params, new ApiCallback(this){
			
			// This empty override replaces ApiCallback's own onFinish for this request, so nothing
			// runs there when it completes.
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// A parsed response adds event markers, refits the camera and may draw the
				// fallback line; a null parse changes nothing.
				taskTrackMapVo = JsonUtil.getInstance().parse(retMsgInfo.getData(), TaskTrackMapVo.class);
				if(taskTrackMapVo != null){
					showTaskTrackMap(taskTrackMapVo);
				}
			}
		});
	}

	
	/**
	 * 加载GPS轨迹
	 */
	private void requestGpsTrack(){
		// The flag and the loading overlay are set before the request; every failure path clears
		// them through showNoTrackData, and success clears them when the chunk loader finishes.
		trackLoading = true;
		Logger.d("netTaskDetail.ordersCid-->"+orderCid);
		loadingLayout.setVisibility(View.VISIBLE);
		
		RequestParams params = new RequestParams();
		params.put("ordersCid", orderCid);
		
		ApiClient client = new ApiClient(this);
		client.request("misc/common/Bs/api/CarGps/getTaskGpsTrack.htm", params, new RequestCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// Only the first returned source is used for the history lookup; a null or empty
				// list ends the load with the no-data message.
				List<CarHistoryGpsSourceVo> sourceVos = (List<CarHistoryGpsSourceVo>) JsonUtil.getInstance().parse(retMsgInfo.getData(), new TypeToken<List<CarHistoryGpsSourceVo>>(){}.getType());
				if(sourceVos != null && sourceVos.size() > 0){
					requestHistoryTrack(sourceVos.get(0));
				} else {
					showNoTrackData();
				}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showNoTrackData();
			}
		});
	}

	private void requestHistoryTrack(CarHistoryGpsSourceVo sourceVo){
		RequestParams params = new RequestParams();
		// The history query is the JSON of the DTO list built from that source; a source without
		// operations sends an empty JSON array.
		params.put("query", new Gson().toJson(buildOperationDtos(sourceVo)));
		
		ApiClient client = new ApiClient(aty);
		client.request("grimlock/api/gps/getHistoryByString.htm", params, new RequestCallback() {
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showNoTrackData();
			}
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// The response holds the list of chunk URLs; a null parse ends the load like a
				// failure.
				GpsUrlInfo urlInfo = JsonUtil.fromJson(retMsgInfo.getData(), GpsUrlInfo.class);
				
				if(urlInfo != null){
					loadGpsUrls(urlInfo.getGpsUrls());
				} else {
					showNoTrackData();
				}
			}
		});
	}
	
	/**
	 * Shared end of every failed or empty GPS path: clears the loading flag, hides the overlay and
	 * tells the user there is no track.
	 */
	private void showNoTrackData(){
		trackLoading = false;
		loadingLayout.setVisibility(View.GONE);
		showMessage("没有轨迹数据");
	}
	
	/**
	 * 加载车辆GPS轨迹的url
	 * @param gpsUrls
	 */
	private void loadGpsUrls(List<String> gpsUrls){
		// Each call replaces gpsUrlLoader, which onDestroy later cancels; chunks come back through
		// onLoaded with their index, and onFinish runs once the loader is done.
		gpsUrlLoader = new TrackUrlLoader(this, gpsUrls);
		gpsUrlLoader.setLoadCallback(new TrackUrlLoader.LoadCallback() {
			
			@Override
			public void onLoaded(RetMsgInfo retMsgInfo, int index) {
				List<CarGpsVo> carGpsVoList = null;
				// A chunk that does not parse is skipped, so the segment join links whichever
				// chunks did parse.
				carGpsVoList = (List<CarGpsVo>) JsonUtil.getInstance().parse(retMsgInfo.getData(), new TypeToken<List<CarGpsVo>>(){}.getType());	
				
				if(carGpsVoList != null)
					drawGpsTrack(carGpsVoList);
			}
			
			@Override
			public void onFinish() {
				// Finishing clears the loading state and draws the fallback line, which only
				// appears when no GPS point was drawn at all.
				loadingLayout.setVisibility(View.GONE);
				trackLoading = false;
				drawFallbackRoute();
			}
			
			@Override
			public void onStart() {
				
			}
		});
		
		gpsUrlLoader.start();
	}

	/**
	 * 绘制gps轨迹图
	 * @param carGpsVoList
	 */
	private void drawGpsTrack(List<CarGpsVo> carGpsVoList) {
		// Each chunk is drawn as its own polyline, and its points are added to boundsBuilder and
		// trackedPoints; a null or empty chunk draws nothing and leaves the join buffer as it was.
		List<LatLng> currentPoints = new ArrayList<LatLng>();
		if(carGpsVoList != null && carGpsVoList.size() > 0){
			for(CarGpsVo gpsVo: carGpsVoList){
				LatLng latLng = new LatLng(gpsVo.getLatitude(), gpsVo.getLongitude());
				currentPoints.add(latLng);
				boundsBuilder.include(latLng);
			}
			
			// GPS data arrives in chunks, one per URL. The first chunk stores its last point and
			// the next chunk adds its first point. Once two points are held, the gap between the
			// chunks is drawn below and the buffer then keeps only this chunk's last point for the
			// next join. For example, a chunk ending at P
			// followed by one starting at Q gives the join P–Q.
			if(segmentPoints.size() == 0){
				segmentPoints.add(currentPoints.get(currentPoints.size()-1));
			} else if(segmentPoints.size() == 1){
				segmentPoints.add(currentPoints.get(0));
			}
			
			// 开始绘制gps轨迹路线了
			aMap.addPolyline(PolylineOptionsFactory.createTrackLine(aty).addAll(currentPoints));
			trackedPoints.addAll(currentPoints);
		}
		
		// Only the second and later chunks reach two buffered points: chunk one leaves one point,
		// chunk two adds its first point, and the gap between them is drawn here.
		if(segmentPoints.size() == 2){
			// 判断轨迹之间的断点是否距离超过100
			LatLng point1 = segmentPoints.get(0);
			LatLng point2 = segmentPoints.get(1);
			double distance = GeoUtil.getDistance(point1.latitude, 
					point1.longitude, point2.latitude, point2.longitude);
			// A gap longer than 100 by GeoUtil.getDistance is drawn in the route style to mark a
			// break in the data; a shorter gap uses the normal track style, so it reads as
			// continuous.
			if(distance > 100.0){
				// 绘制断开的路线
				aMap.addPolyline(PolylineOptionsFactory.createRouteLine(aty).add(point1).add(point2));
			} else {
				// 绘制连续的路线
				aMap.addPolyline(PolylineOptionsFactory.createTrackLine(aty).add(point1).add(point2));
			}
			
			// Keeping the last tracked point, which is this chunk's last point, makes it the start
			// of the next join.
			segmentPoints.clear();
			segmentPoints.add(trackedPoints.get(trackedPoints.size()-1));
		}
		
		// Refits after every chunk, so the view grows as chunks arrive.
		try {
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
		} catch (IllegalStateException e) {
			Logger.e("没有包含坐标.");
		}
	}

	/**
	 * 绘制省略的轨迹
	 */
	private void drawFallbackRoute(){
		// Runs after the GPS loader finishes or when the track map arrives with no GPS load
		// running; it draws a single straight line only if trackedPoints is empty.
		if(trackedPoints.size() == 0){
			//没有获取到GPS轨迹
			if(taskCarTrackVo.getOrderStatus() == 5 || taskCarTrackVo.getOrderStatus() == 6){
				if(carLatLng != null && departLatLng != null){
					aMap.addPolyline(PolylineOptionsFactory.createTrackLine(aty).add(departLatLng).add(carLatLng));
					return;
				}
			}
		
			// For a finished order the line joins the first and last task points of the track map;
			// fewer than two points draws nothing.
			if(taskCarTrackVo.getOrderStatus() == 7){ // 任务完成了
				if(taskTrackMapVo != null){
					List<TaskPointVo> pointVoList = taskTrackMapVo.getTaskPointVoList();
					if(pointVoList != null && pointVoList.size() > 1){
						LatLng beginPoint = new LatLng(pointVoList.get(0).getLat(), pointVoList.get(0).getLng());
						LatLng endPoint = new LatLng(pointVoList.get(pointVoList.size()-1).getLat(), pointVoList.get(pointVoList.size()-1).getLng());			
						aMap.addPolyline(PolylineOptionsFactory.createTrackLine(aty).add(beginPoint).add(endPoint));
					}
				}
			}
		}
	}
	
	/**
	 * 显示Task信息
	 * @param taskCarTrackVo
	 */
	private void showTaskCarTrack(TaskCarTrackVo taskCarTrackVo){
		// Statuses 4 to 7 each choose a layout and start their own map requests; any other status
		// hides the statistics, anchors the panel and returns before the history option, avatar
		// and names are set.
		switch (taskCarTrackVo.getOrderStatus()) {
		case 4: // 待发车
			showWaitingStatus(taskCarTrackVo);
			break;
		case 5: // 运输中
			showRunningStatus(taskCarTrackVo);
			break;
		case 6: // 已到达
			showArrivedStatus(taskCarTrackVo);
			break;
		case 7: // 已完成
			showFinishStatus(taskCarTrackVo);
			break;
		default:
			statisticsLayout.setVisibility(View.GONE);
			slidingPanel.setPanelState(PanelState.ANCHORED);
			return;
		}
		
		// The history menu entry needs both search times, because its handler parses them into
		// calendars.
		String startTime = taskCarTrackVo.getSearchStartTime();
		String endTime = taskCarTrackVo.getSearchEndTime();
		if(StringUtil.isNotEmpty(startTime) && StringUtil.isNotEmpty(endTime)){
			hasHistoryOption = true;
		} else {
			hasHistoryOption = false;
		}
		
		// With a known status the statistics card replaces the event list in the panel, and
		// collapsing the panel leaves most of the map uncovered.
		dynamicListView.setVisibility(View.GONE);
		statisticsLayout.setVisibility(View.VISIBLE);
		titleRightButton.setVisibility(View.VISIBLE);
		slidingPanel.setPanelState(PanelState.COLLAPSED);
		
		// The avatar path goes through ImageUrlBuilder before loading; the name and plate text
		// come straight from the response.
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(taskCarTrackVo.getFirstPersonPic()), driverIconView, ImageOptions.getAvatarOptions());
		driverNameView.setText(taskCarTrackVo.getFirstPersonName());
		driverNameView.requestLayout();
		carNumberView.setText(taskCarTrackVo.getCarPlateNumber());
	}
	
	/**
	 * 显示动态任务
	 * @param dynamicTaskVo
	 */
	private void showDynamicTasks(DynamicTaskVo dynamicTaskVo){
		dynamicAdapter.setDataList(dynamicTaskVo.getTaskInfoVo());
		dynamicAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 显示任务等待发车状态
	 * @param taskCarTrackVo
	 */
	private void showWaitingStatus(TaskCarTrackVo taskCarTrackVo){	
		// Sharing is offered only for waiting and running orders; other statuses leave
		// hasShareOption false.
		hasShareOption = true;
		waitRunLayout.setVisibility(View.VISIBLE);
		showCarAddress(taskCarTrackVo);
		
		lastStationView.setText(taskCarTrackVo.getDepartName());
		
		// A zero latitude or longitude counts as "no position", so no car marker is added and
		// carLatLng stays null, which picks the message below.
		if(taskCarTrackVo.getCarLat() != 0 && taskCarTrackVo.getCarLng() != 0){
			carLatLng = new LatLng(taskCarTrackVo.getCarLat(), taskCarTrackVo.getCarLng());
			boundsBuilder.include(carLatLng);
			carMarker = aMap.addMarker(MarkerOptionsFactory.createCarMarker(aty).position(carLatLng).title("车辆当前点").setFlat(true));
		} 
		
		if(taskCarTrackVo.getDepartLat() != 0 && taskCarTrackVo.getDepartLng() != 0){
			departLatLng = new LatLng(taskCarTrackVo.getDepartLat(), taskCarTrackVo.getDepartLng());
			boundsBuilder.include(departLatLng);
			// The departure marker uses the DriverDeparting action icon; its position is kept in
			// departLatLng for the route search and the fallback line.
			aMap.addMarker(MarkerOptionsFactory.createActionMarker(aty, EventAction.DriverDeparting).position(departLatLng).title("发车点").setFlat(true));
		} 
		
		try {
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
		} catch (IllegalStateException e) {
			Logger.e("没有包含坐标.");
		}
		
		// The track map is requested after the car and departure points are in the bounds, so its
		// refit also covers them; no GPS track is requested while the car has not departed.
		requestTrackMap();
		
		if(carLatLng == null){
			showMessage("没有车辆当前定位信息");
		} else if(departLatLng == null){
			showMessage("发车点没有经纬度信息，无法定位！");
		} else {
			// 搜索路段
			if(StringUtil.isNotEmpty(taskCarTrackVo.getToStart())){
				lastTimeView.setText(taskCarTrackVo.getToStart());
			} else {
				searchDriveRoute(toLatLonPoint(carLatLng), toLatLonPoint(departLatLng));
				lastTimeView.setText("计算中...");
			}
		}
	}
	
	/**
	 * 显示地图任务信息数据
	 * @param taskTrackMapVo
	 */
	private void showTaskTrackMap(TaskTrackMapVo taskTrackMapVo) {
		// The header time depends on status: receive time for 4, depart time for 5, finish time
		// for 6 and 7; other statuses leave the header as it was.
		switch (taskTrackMapVo.getOrderStatus()) {
		case 4: // 待发车
			titleTimeView.setVisibility(View.VISIBLE);
			titleTimeView.setText(DateUtil.formatDate(taskTrackMapVo.getReceiveTime(), "MM月dd日 HH:mm")+"已派车");
			break;
		case 5: // 运输中
			titleTimeView.setVisibility(View.VISIBLE);
			titleTimeView.setText(DateUtil.formatDate(taskTrackMapVo.getDepartTime(), "MM月dd日 HH:mm")+"已发");
			break;
		case 7: // 已完成
			titleTimeView.setVisibility(View.VISIBLE);
			titleTimeView.setText(DateUtil.formatDate(taskTrackMapVo.getFinishTime(), "MM月dd日 HH:mm")+"完成");
			break;
		case 6:
			titleTimeView.setVisibility(View.VISIBLE);
			titleTimeView.setText(DateUtil.formatDate(taskTrackMapVo.getFinishTime(), "MM月dd日 HH:mm")+"已到达");
			break;
		default:
			break;
		}
		
		// Points with a zero coordinate are removed in place, and i is stepped back so the element
		// that shifts into slot i is checked next; the kept points get their final list positions
		// as indexes, e.g. A, B(lat 0), C becomes A=0, C=1.
		taskPointList = taskTrackMapVo.getPointAndDynamicList();
		for(int i = 0; taskPointList != null && i < taskPointList.size(); i++){
			TaskPointVo taskPointVo = taskPointList.get(i);
			if(taskPointVo.getLat() == 0 || taskPointVo.getLng() == 0){
				taskPointList.remove(i);
				i--;
			} else {
				taskPointList.get(i).setIndex(i);
			}
		}
		// Each kept point widens the bounds; a marker is added only when the action maps to marker
		// options, and the point is attached to the marker so clicks can recover it.
		if(taskPointList != null && taskPointList.size() > 0){
			for(TaskPointVo taskPointVo: taskPointList){
				LatLng latLng = new LatLng(taskPointVo.getLat(), taskPointVo.getLng());
				boundsBuilder.include(latLng);
				MarkerOptions markerOptions = MarkerOptionsFactory.createActionMarker(aty, taskPointVo.getAction());
				if(markerOptions != null){
					markerOptions.title(" ");
					Marker marker = aMap.addMarker(markerOptions);
					marker.setPosition(new LatLng(taskPointVo.getLat(), taskPointVo.getLng()));
					marker.setObject(taskPointVo);
					taskMarkerList.add(marker);
				}
			}
			Log.e("TaskTrack", "动态marker点数："+taskPointList.size());
		}
		
		// The car marker is turned by 360 minus the reported degree, e.g. 90 becomes 270; it only
		// exists when a car position was known.
		if(carMarker != null)
			carMarker.setRotateAngle(360.0F - taskTrackMapVo.getDegree());
		
		try {
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
		} catch (IllegalStateException e) {
			Logger.e("没有包含坐标.");
		}
		
		// While the GPS load is running, its finish callback draws the fallback instead, because
		// trackedPoints is not yet complete.
		if(!trackLoading)
			drawFallbackRoute();
	}
	
	/**
	 * 显示地图点的信息
	 * @param taskPointVo
	 */
	private void showTaskPoint(TaskPointVo taskPointVo){
		// Centers on the point while keeping the current zoom, then fills the card from the
		// point's fields.
		moveCameraTo(new LatLng(taskPointVo.getLat(), taskPointVo.getLng()));
		
		String time = DateUtil.formatDate(taskPointVo.getTime(), "MM月dd日 HH:mm");
		dynamicTimeView.setText(time);
		
		DynamicUtil.setDynamicEventStatus(aty, dynamicTypeView, taskPointVo.getAction());
		if(StringUtil.isEmpty(taskPointVo.getContent())){
			dynamicContentView.setVisibility(View.GONE);
		} else {
			dynamicContentView.setVisibility(View.VISIBLE);
			dynamicContentView.setText(taskPointVo.getContent());
		}
		dynamicAddressView.setText(taskPointVo.getAddress());
		
		// The index stored as the card's tag is what the prev/next handlers read to find the
		// neighbouring marker.
		int index = taskPointVo.getIndex();
		dynamicPointContent.setTag(index);
		if(index == 0){
			prevPointView.setEnabled(false);
			// At the first point the prev control is disabled and drawn in half-transparent white.
			prevPointView.setTextColor(Color.parseColor("#80ffffff"));
		} else {
			prevPointView.setEnabled(true);
			prevPointView.setTextColor(getResources().getColor(R.color.white));
		}
		
		// Next is disabled at the last point; the counter shows a 1-based position, e.g. index 2
		// of 5 points shows "3" and "5".
		int totalCount = taskPointList.size();
		if(index == taskPointList.size()-1){
			nextPointLayout.setEnabled(false);
		} else {
			nextPointLayout.setEnabled(true);
		}
		
		dynamicIndexView.setText(""+(index+1));
		dynamicCountView.setText(""+totalCount);
	}
	
	/**
	 * Turns the source's operations into DTOs, one per operation, each carrying the parent source
	 * value; a null or empty operation list gives an empty list.
	 */
	private List<CarHistoryGpsOperationDTO> buildOperationDtos(CarHistoryGpsSourceVo sourceVo){
		List<CarHistoryGpsOperationDTO> operationDTOList = new ArrayList<CarHistoryGpsOperationDTO>();
		if(sourceVo.getOperationVoList() != null && sourceVo.getOperationVoList().size() > 0){
			for(CarHistoryGpsOperationVo historyGpsOperationVo: sourceVo.getOperationVoList()){
				CarHistoryGpsOperationDTO operationDTO = new CarHistoryGpsOperationDTO();
				operationDTO.setFrom(historyGpsOperationVo.getFrom());
				operationDTO.setTo(historyGpsOperationVo.getTo());
				operationDTO.setKey(historyGpsOperationVo.getKey());
				operationDTO.setSource(sourceVo.getSource());
				operationDTOList.add(operationDTO);
			}
		}
		
		return operationDTOList;
	}
	
	/**
	 * 显示运输中任务状态
	 * @param taskCarTrackVo
	 */
	private void showRunningStatus(TaskCarTrackVo taskCarTrackVo){
		hasShareOption = true;
		runningLayout.setVisibility(View.VISIBLE);
		showCarAddress(taskCarTrackVo);
		
		nextStationView.setText(taskCarTrackVo.getNextName());
		
		// Both map requests start before the car and next-station points are added to the bounds;
		// each response refits the camera to whatever the bounds hold by then.
		requestTrackMap();
		requestGpsTrack();
		
		// Same zero-coordinate rule as the waiting state; the next station uses the
		// DriverArriveEndArea action icon.
		if(taskCarTrackVo.getCarLat() != 0 && taskCarTrackVo.getCarLng() != 0){
			carLatLng = new LatLng(taskCarTrackVo.getCarLat(), taskCarTrackVo.getCarLng());
			boundsBuilder.include(carLatLng);
			carMarker = aMap.addMarker(MarkerOptionsFactory.createCarMarker(aty).position(carLatLng).title("车辆当前点").setFlat(true));
		} 
		
		if(taskCarTrackVo.getNextLat() != 0 && taskCarTrackVo.getNextLng() != 0){
			nextLatLng = new LatLng(taskCarTrackVo.getNextLat(), taskCarTrackVo.getNextLng());
			boundsBuilder.include(nextLatLng);
			aMap.addMarker(MarkerOptionsFactory.createActionMarker(aty, EventAction.DriverArriveEndArea).position(nextLatLng).title("下一站点").setFlat(true));
		} 
		
		try {
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
		} catch (IllegalStateException e) {
			Logger.e("没有包含坐标.");
		}
		
		// A route from the car to the next station is searched only when both positions exist;
		// otherwise a message names the one that is missing.
		if(carLatLng == null){
			showMessage("没有车辆当前定位信息");
		} else if(nextLatLng == null){
			showMessage("下一站没有经纬度信息，无法定位！");
		} else {
			// 搜索路段
			searchDriveRoute(toLatLonPoint(carLatLng), toLatLonPoint(nextLatLng));
			lastTimeView.setText("计算中...");
		}
	}
	
	/**
	 * 显示已到达任务状态
	 * @param taskCarTrackVo
	 */
	private void showArrivedStatus(TaskCarTrackVo taskCarTrackVo){
		// An arrived order reuses the running layout but adds no markers and runs no route search;
		// the arrival text replaces the travel time.
		runningLayout.setVisibility(View.VISIBLE);
		showCarAddress(taskCarTrackVo);
		
		nextStationView.setText(taskCarTrackVo.getNextName());
		
		requestTrackMap();
		requestGpsTrack();
		
		nextTimeView.setText("已到达");
	}
	
	private void showCarAddress(TaskCarTrackVo taskCarTrackVo){
		// A zero coordinate shows "address unknown"; otherwise the stored address is used, or the
		// raw coordinates in brackets with longitude first, e.g. 【120.1,30.2】.
		if(taskCarTrackVo.getCarLat() == 0 || taskCarTrackVo.getCarLng() == 0){
			addressView.setText("地址未知");
		} else {
			if(StringUtil.isNotEmpty(taskCarTrackVo.getCarAddress())){
				addressView.setText(taskCarTrackVo.getCarAddress());
			} else {
				addressView.setText("【"+taskCarTrackVo.getCarLng()+","+taskCarTrackVo.getCarLat()+"】");
			}
		}
	}
	
	/**
	 * 显示完成任务的状态
	 * @param taskCarTrackVo
	 */
	private void showFinishStatus(TaskCarTrackVo taskCarTrackVo){
		finishLayout.setVisibility(View.VISIBLE);
		addressView.setVisibility(View.GONE);
		
		// The finished card joins total distance and total time into one line and shows the
		// server's beyond-time text on its own.
		allRoutesView.setText("全程"+taskCarTrackVo.getTotalDis()+"km  总时长"+taskCarTrackVo.getTotalTime());
		arriveTimeView.setText(taskCarTrackVo.getBeyondTime());
		
		requestTrackMap();
		requestGpsTrack();
	}
	
	/**
	 * 显示地图标注点位信息
	 * @param taskPointVo
	 */
	private void showDynamicPoint(TaskPointVo taskPointVo){
		// Opening the point card drops the map's bottom margin to 0 and hides the sliding panel;
		// the refresh button moves down to 20dp above the bottom.
		dynamicLayout.setVisibility(View.VISIBLE);
		
		// 调整MapView的底部边距
		FrameLayout.LayoutParams mapParams = new PercentFrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// New layout params replace the existing ones each time, so only the margins, sizes and
		// gravity set here apply.
		mapParams.bottomMargin = 0;
		mapView.setLayoutParams(mapParams);
		
		// 调整刷新按钮的位置底部边距
		FrameLayout.LayoutParams refreshParams = new PercentFrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		refreshParams.bottomMargin = PhoneUtil.dip2px(aty, 20);
		refreshParams.leftMargin = PhoneUtil.dip2px(aty, 10);
		refreshParams.gravity = Gravity.BOTTOM;
		refreshIcon.setLayoutParams(refreshParams);
		slidingPanel.setPanelState(PanelState.HIDDEN);
		
		showTaskPoint(taskPointVo);
	}
	
	/**
	 * 隐藏动态点信息
	 */
	private void hideDynamicPoint(){
		// Closing the card restores a 150dp map margin and a 170dp refresh margin, keeping the
		// button 20dp above the map edge as in showDynamicPoint, and collapses the panel again.
		dynamicLayout.setVisibility(View.GONE);
		
		// 调整MapView的底部边距
		FrameLayout.LayoutParams mapParams = new PercentFrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mapParams.bottomMargin = PhoneUtil.dip2px(aty, 150);
		mapView.setLayoutParams(mapParams);
		
		// 调整刷新按钮的位置底部边距
		FrameLayout.LayoutParams refreshParams = new PercentFrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		refreshParams.bottomMargin = PhoneUtil.dip2px(aty, 170);
		refreshParams.leftMargin = PhoneUtil.dip2px(aty, 10);
		refreshParams.gravity = Gravity.BOTTOM;
		refreshIcon.setLayoutParams(refreshParams);
		slidingPanel.setPanelState(PanelState.COLLAPSED);
		
		// The selected marker's info window is hidden and the selection cleared, so the next
		// non-event marker click toggles its window instead of closing a card.
		selectedMarker.hideInfoWindow();
		selectedMarker = null;
	}
	
	/**
	 * 显示拨打电话弹窗
	 * @param mobile 电话
	 * @param uid 用户ID
	 * @param name 名称
	 */
	private void showPhoneActions(final String mobile, final String uid, String name) {
		// The dialog is built once, and the friend-car check is made only at that first build
		// using the car's coop type.
		if(moreOperationDialog == null){
			boolean isNotFriendCar = false;
    		if(taskCarTrackVo.getCarCoopType() != CoopType.FriendCar.getValue()){
    			isNotFriendCar = true;
    		}
    		moreOperationDialog = new MoreOperationDialog(this, isNotFriendCar);
		}
			
		// The listener is set again on every call so that it captures this call's mobile and uid.
		moreOperationDialog.setOnDialogItemClickListener(new MiddleListDialog.OnDialogItemClickListener() {
			
			@Override
			public void OnDialogItemClick(Object item, int position) {
				// Positions 0 to 3 are call, SMS, copy number and driver profile; each one first
				// checks that the needed value is present.
				int index = (Integer) item;
				switch (index) {
				case 0:  // 拨打电话
					if (!StringUtil.isEmpty(mobile)) {
						PhoneUtil.callPhone(aty, mobile);
					} else {
						showMessage(R.string.no_phone_number_available);
					}
					break;
				case 1:  // 发送短信
					if (!StringUtil.isEmpty(mobile)) {
						PhoneUtil.sendSms(aty, mobile, "");
					} else {
						showMessage(R.string.no_phone_number_available);
					}
					break;
				case 2:  // 复制电话
					if (!StringUtil.isEmpty(mobile)) {
						// The number is put on the system clipboard and a short confirmation is
						// shown.
						ClipboardManager cmb = (ClipboardManager)aty.getSystemService(Context.CLIPBOARD_SERVICE);  
					    cmb.setText(mobile);
					    showMessage("号码已复制");
					} else {
						showMessage(R.string.no_phone_number_available);
					}
					break;
				case 3:  // 查看司机资料
					if(StringUtil.isNotEmpty(uid)){
						LaResourceNavigator.openDriverInfo(activity, uid);
					} else {
						showMessage("无法查看：没有司机ID");
					}
					break;
				}
			}
		});
		
		// 标题设置成：姓名（手机号）
		if(StringUtil.isNotEmpty(mobile)){
			// The title is the name with the number in parentheses, or the name alone when there
			// is no number.
			moreOperationDialog.setTitle(name+"("+mobile+")");
		} else {
			moreOperationDialog.setTitle(name);
		}
		moreOperationDialog.show();
	}
	
	/**
	 * 移动地图，不改变地图级别
	 * @param position
	 */
	private void moveCameraTo(LatLng position){
		// Re-centers using the current camera zoom, so stepping between points does not change the
		// scale; nothing happens before the map exists.
		if(aMap != null){
			float mapLevel = aMap.getCameraPosition().zoom;
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, mapLevel));
		}
	}
	
	/**
	 * Converts between the route-search point type and the map's LatLng, field by field, in both
	 * directions.
	 */
	public static LatLng toLatLng(LatLonPoint amapNaviPoint) {
		return new LatLng(amapNaviPoint.getLatitude(), amapNaviPoint.getLongitude());   
	}

	public static LatLonPoint toLatLonPoint(LatLng latLng) {
		return new LatLonPoint(latLng.latitude, latLng.longitude);   
	}
	
	/**
	 * Picks a unit by size: 12345 gives "12km" (integer division), 2345 gives "2.3km", 437 rounds
	 * down to a multiple of 50 giving "400m", and 80 stays "80m"; exactly 10000 falls to the
	 * one-decimal branch as "10.0km".
	 */
	public static String formatDistance(int distance) {
		if (distance > 10000) {
			return distance/1000 + "km";
		} else if (distance > 1000) {
			DecimalFormat df = new DecimalFormat("##0.0");
			return df.format((float)distance/1000) + "km";
		} else if (distance > 100) {
			return distance/50*50 + "m";
		} else {
			return distance + "m";
		}
	}
	
	/**
	 * Used to turn the driving path's step points into map points for one polyline, keeping their
	 * order.
	 */
	public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> list) {
		ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
		for (LatLonPoint latLonPoint : list) {
			latLngList.add(LATaskTrack.toLatLng(latLonPoint));
		}
		
		return latLngList;
	}
	
	/**
	 * The day difference from DateUtil.daysBetween picks the prefix: 0 is today, 1 is tomorrow
	 * and 2 is the day after. Larger values show month-day. Any other value returns an empty
	 * string.
	 */
	private String formatArriveTime(int seconds){
		String arriveTimeString = "";
		Date now = new Date();
		Date arriveDate = new Date();
		// The arrival instant is now plus the route duration in seconds, converted to
		// milliseconds.
		arriveDate.setTime(now.getTime()+seconds*1000);
		
		// 相差天数
		int diffDays = DateUtil.daysBetween(now, arriveDate);
		switch (diffDays) {
		case 0:
			arriveTimeString = "今天"+DateUtil.formatDate(arriveDate, "HH:mm")+"到";
			break;
		case 1:
			arriveTimeString = "明天"+DateUtil.formatDate(arriveDate, "HH:mm")+"到";
			break;
		case 2:
			arriveTimeString = "后天"+DateUtil.formatDate(arriveDate, "HH:mm")+"到";
			break;
		default:
			if(diffDays > 2){
				// Arrivals more than two days away show month-day and time instead of a relative
				// day word.
				arriveTimeString = DateUtil.formatDate(arriveDate, "MM-dd HH:mm")+"到";;
			}
			break;
		}
		
		return arriveTimeString;
	}

	//  -----------
	//  地图事件监听事件
	//  -----------
	
	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = null;
		// Only markers carrying a task point get the custom picture window, loaded with the
		// point's first picture if it has any; for every other marker both adapter methods return
		// null.
		if(marker.getObject() != null){ // 站点动态
			if(marker.getObject() instanceof TaskPointVo){
				TaskPointVo taskPoint = (TaskPointVo) marker.getObject();
				infoWindow = LayoutInflater.from(this).inflate(R.layout.infowindow_dynamic, null);
				ImageView imageView = (ImageView) infoWindow.findViewById(R.id.imv);
				if(taskPoint.getDynamicPics() != null && taskPoint.getDynamicPics().size() > 0){
					ImageLoader.getInstance().displayImage(taskPoint.getDynamicPics().get(0), imageView, ImageOptions.getPictureOptions());
				} 
			}
		}
		
		return infoWindow;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Tapping a task point's info window opens the image pager with all of that point's
		// pictures.
		Object object = marker.getObject();
		if(object != null && object instanceof TaskPointVo){
			TaskPointVo taskPoint = (TaskPointVo) object;
			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra("image_urls", (ArrayList) taskPoint.getDynamicPics());
	        startActivity(intent);
		} 
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Brings the tapped marker above overlapping ones before deciding what to show.
		marker.setToTop();
		Object object = marker.getObject();
		if(object != null){
			if(object instanceof TaskPointVo){
				TaskPointVo taskPoint = (TaskPointVo) object;
				showDynamicPoint(taskPoint);
				// A task point with pictures shows its picture window; one without pictures hides
				// the window of the previously selected marker, so only one stays open.
				if(taskPoint.getDynamicPics() != null && taskPoint.getDynamicPics().size() > 0){
					marker.showInfoWindow();
				} else {
					if(selectedMarker != null)
						selectedMarker.hideInfoWindow();
				}
				
				selectedMarker = marker;
			}
		} else {
			// Car and station markers carry no object: if a point card is open it is closed first
			// and the window shown; otherwise a second tap hides an open window and a first tap
			// centers and shows it.
			if(selectedMarker != null){
				hideDynamicPoint();
				moveCameraTo(marker.getPosition());
				marker.showInfoWindow();
			} else if(marker.isInfoWindowShown()){
				marker.hideInfoWindow();
			} else {
				moveCameraTo(marker.getPosition());
				marker.showInfoWindow();
			}
		}
		 
        // Returning true marks the click as handled, so only the behaviour chosen above runs.
        return true;
	}
	
	//  -----------
	//  点击事件
	//  -----------
	public void btnBarBack_Click(View view){
		finish();
	}
	
	public void onImvCloseDynamic_Click(View view){
		hideDynamicPoint();
	}
	
	public void onLltNextDynamicPoint_Click(View view){
		// Reads the current index from the card's tag and, if a later point exists, runs the same
		// handling as a tap on that point's marker.
		int index = (Integer) dynamicPointContent.getTag();
		if(index < taskPointList.size() -1){
			onMarkerClick(taskMarkerList.get(index+1));
		}
	}
	
	public void onTvPrevDynamicPoint_Click(View view){
		// Mirror of the next handler: steps back one marker when the current index is above 0.
		int index = (Integer) dynamicPointContent.getTag();
		if(index > 0){
			onMarkerClick(taskMarkerList.get(index-1));
		}
	}

	//  -----------
	//  路线事件监听事件
	//  -----------

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Only the first path is drawn; its steps' point lists are joined in order into one
		// route-style polyline.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					// 绘制路段
					DrivePath drivePath = result.getPaths().get(0);
					
					List<DriveStep> steps = drivePath.getSteps();
					List<LatLonPoint> pathPoints = new ArrayList<LatLonPoint>();
					for (DriveStep step : steps) {
						pathPoints.addAll(step.getPolyline());
					}
					
					aMap.addPolyline(PolylineOptionsFactory.createRouteLine(aty).addAll(toLatLngList(pathPoints)));
					
					// 更新距离
					int distance = (int)drivePath.getDistance();
					int duration = (int)drivePath.getDuration();
					// Distance in metres and duration in seconds become two lines, e.g. 2345 m
					// gives "2.3km" followed by the relative arrival time.
					String timeString = formatDistance(distance)+"\n"+formatArriveTime(duration);
					lastTimeView.setText(timeString);
					// Both time views get the same text because the search serves either the
					// waiting card (car to departure) or the running card (car to next station).
					nextTimeView.setText(timeString);
				} else if (result != null && result.getPaths() == null) {
					lastTimeView.setText("");
				}
				
			} else {
				lastTimeView.setText("");
			}
		} else {
			lastTimeView.setText("");
		}
	}

	@Override
	public void onRideRouteSearched(RideRouteResult result, int rCode) {
		
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
	}
	
	/**
	 * 自驾路线规划
	 * @param from
	 * @param to
	 */
	private void searchDriveRoute(LatLonPoint from, LatLonPoint to) {
		// Searches in the default driving mode with no waypoints or avoid areas; the result comes
		// back asynchronously in onDriveRouteSearched.
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, null);
		routeSearch.calculateDriveRouteAsyn(query);
	}
	
	public void onImvTraffic_Click(View view) {
		toggleTraffic();
	}
	
	public void onImvMapType_Click(View view) {
		toggleMapType();
	}
	
	/**
	 * Flips the stored traffic setting for the current user, then refreshes so the map and icon
	 * read the stored value back.
	 */
	private void toggleTraffic() {
    	UserInfo userInfo = UserInfoUtil.getUserInfo(aty);
    	String userId = userInfo.getPersonID();
    	boolean isTrafficEnabled = !CarTrackStorage.getTrafficEnabled(aty, userInfo.getPersonID());
    	CarTrackStorage.saveTrafficEnabled(aty, userId, isTrafficEnabled);

    	refreshTraffic();
	}
	
	/**
	 * Applies the stored traffic setting to the map and chooses the matching on or off icon.
	 */
	private void refreshTraffic() {
    	String userId = UserInfoUtil.getUserInfo(aty).getPersonID();
    	boolean isTrafficEnabled = CarTrackStorage.getTrafficEnabled(aty, userId);
    	aMap.setTrafficEnabled(isTrafficEnabled);
		if (isTrafficEnabled) {
			trafficIcon.setImageResource(R.drawable.icon_traffic_open);
		} else {
			trafficIcon.setImageResource(R.drawable.icon_traffic_close);
		}
	}
	
	/**
	 * Switches between satellite and normal only; any stored value other than satellite becomes
	 * satellite.
	 */
	private void toggleMapType() {
    	String userId = UserInfoUtil.getUserInfo(aty).getPersonID();
		MapType mapType = CarTrackStorage.getMapType(aty, userId);
		if (mapType == MapType.MAP_TYPE_SATELLITE) {
			mapType = MapType.MAP_TYPE_NORMAL;
		} else {
			mapType = MapType.MAP_TYPE_SATELLITE;
		}
		
		CarTrackStorage.saveMapType(aty, userId, mapType);
		refreshMapType();
	}
	
	/**
	 * Anything other than satellite shows the normal map, so the icon always matches what the map
	 * displays.
	 */
	private void refreshMapType() {
		String userId = UserInfoUtil.getUserInfo(aty).getPersonID();
    	if (CarTrackStorage.getMapType(aty, userId) == MapType.MAP_TYPE_SATELLITE) {
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
			mapTypeIcon.setImageResource(R.drawable.icon_map_type_satellite_open);
    	} else {
    		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
			mapTypeIcon.setImageResource(R.drawable.icon_map_type_satellite_close);
    	}
	}
}
