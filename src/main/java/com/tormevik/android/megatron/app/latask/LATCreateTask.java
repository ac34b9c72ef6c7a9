/*
 * Builds a transport task from an ordered list of stops (start, optional via points, end), a
 * use-car or arrival time, optional goods, an en-route duration and a remark, then posts it as an
 * order. The integer extra "INT" picks what happens next: the order is only saved, saved and
 * opened, sent to a car, or entrusted to a partner enterprise. Every edit to the stops goes
 * through calculateRoute, which starts an asynchronous AMap drive route query.
 * onDriveRouteSearched then writes back the mileage and an estimated duration, and
 * buildAddOrderParam later reads both. Stops come back from other screens through activity-result
 * callbacks or EventBus events; selectedIndex records which row an address event replaces. Sending
 * to a car or an enterprise takes two requests in order: the order is added first, and its
 * returned ID in ordersId drives the follow-up call one second later.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.LineSourceType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OrderScope;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineDTO;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;
import com.tormevik.android.megatron.app.bean.laset.info.NetWorkDTO;
import com.tormevik.android.megatron.app.bean.laset.info.NetworkVo;
import com.tormevik.android.megatron.app.bean.latask.info.AddOrderParam;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GoodsInfo;
import com.tormevik.android.megatron.app.bean.latask.info.OrderEvent;
import com.tormevik.android.megatron.app.bean.latask.info.SelectAddressEvent;
import com.tormevik.android.megatron.app.bean.latask.info.SelectClassLineEvent;
import com.tormevik.android.megatron.app.latask.adapter.LATCreateTaskAdapter;
import com.tormevik.android.megatron.app.latask.util.AddressChangedUtils;
import com.tormevik.android.megatron.app.latask.util.PlateNumberValidator;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeDialog;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.latask.widget.UseCarTimeDialog;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.msgutil.ApiCallback;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.SelectCity;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.FitWidthTextView;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建任务
 */
public class LATCreateTask extends CommonActivity implements RouteSearch.OnRouteSearchListener{

	/**
	 * Page mode read from the "INT" extra: 1 sends to a car, 2 entrusts to an enterprise, and any
	 * other value (default 0) is plain task creation with the two save buttons.
	 */
	private int pageAction = 0;
	private Button saveButton;						//保存按钮
	private Button saveAndSendButton;				//保存并派车按钮
	private Button addButton;						//添加单据按钮
	private Button titleRightButton;				//右上角按钮
	private View carInfoLayout;						//货车信息布局
	private View entInfoLayout;						//企业信息布局
	private View driverLayout;						//司机信息布局
	private TextView carNumberText;					//货车车号
	private TextView carInfoText;					//货车信息
	private TextView entNameText;					//合作企业名称
	private TextView firstDriverText;				//主驾驶名字
	private Button clearSecondDriverButton;			//清除副驾驶按钮
	private FitWidthTextView secondDriverText;				//副驾驶名字
	private CheckBox classLineCheckBox;				//存为常用线路
	private ScrollView scrollView;					//滚动的视图
	private LATCreateTaskAdapter areaAdapter;
	private SwipeMenuListView routeListView;
	private RouteSearch routeSearch;
	/**
	 * Edited in place when drivers are chosen or the second driver is cleared, and read by sendCar
	 * for the car and driver IDs.
	 */
	private CarListVO carListVO;					//当前选中车辆的数据
	private String entId;							//选中的合作企业ID
	/**
	 * Row of the stop whose address page was opened last; onSelectAddressEvent replaces exactly
	 * this row when a chosen address arrives.
	 */
	private int selectedIndex;	//选中的地址索引
	private EnRouteTimeDialog enRouteTimeDialog;	//在途时长的弹出框
	private View enRouteTimeLayout;
	private TextView timeOnWayText;					//在途时间
	private TextView allRoutesText;					//全程的单元格
	private TextView calculateText;					//正在计算总里程中
	private TextView useCarTimeText;				//用车时间
	private TextView goodsInfoText;					//货物信息
	private EditText remarkEdit;					//单据备注
	private UseCarTimeDialog useCarTimeDialog;		//用车时间对话框
	/**
	 * Null means no time has been chosen yet, which validateParam rejects; isArriveTime decides
	 * whether dateForUpload is sent as arrival or leave time.
	 */
	protected UseCarTimeDialog.DialogInfo useCarTimeInfo;	//用车时间对话框选中的内容
	/**
	 * Set to zero minutes in initViews, then replaced by route results, stored lines and the
	 * duration dialog; getAllMins gives the minutes that are uploaded.
	 */
	protected EnRouteTimeInfo enRouteTimeInfo;		//在途时长对话框选中的内容
	protected GoodsInfo goodsInfo;					//货物信息对话框选中的内容
	/**
	 * Holds the ID returned by AddOrders; entrust, sendCar and their failure pages all read it.
	 */
	private String ordersId;						//单据ID
	/**
	 * Route length in meters, taken from the drive route result or a stored line; resetRouteInfo
	 * sets it to 0 while the route is unknown or being recalculated.
	 */
	private int expectsMileage;						//里程
	/**
	 * Written by onSend_Click before validation; addOrdersAndEntrust and addOrdersAndSendCar read
	 * this field instead of taking a parameter.
	 */
	private AddOrderParam pendingParam;				//要提交的参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latask_createtask);
		// bindViews must run first because initViews uses the views; setListeners comes last
		// because it attaches to areaAdapter, which initViews creates.
		bindViews();
		initViews();
		setListeners();
	}

	private void bindViews(){
		titleRightButton = (Button)findViewById(R.id.titlerightbtn);
		routeListView = (SwipeMenuListView) findViewById(R.id.lvRoute);
		enRouteTimeLayout = findViewById(R.id.lltTimeOnWay);
		timeOnWayText = (TextView)findViewById(R.id.tvTimeOnWay);
		allRoutesText = (TextView)findViewById(R.id.tvAllRouts);
		calculateText = (TextView)findViewById(R.id.tvCalculate);
		remarkEdit = (EditText)findViewById(R.id.etOrdersRemark);
		useCarTimeText = (TextView)findViewById(R.id.tevUseCarTime);
		goodsInfoText = (TextView)findViewById(R.id.tevGoodsInfo);
		scrollView = (ScrollView)findViewById(R.id.scrollView);

		carInfoLayout = findViewById(R.id.lltCarInfo);
		entInfoLayout = findViewById(R.id.lltEntInfo);
		driverLayout = findViewById(R.id.lltDriver);
		carNumberText = (TextView)findViewById(R.id.tevCarNumber);
		carInfoText = (TextView)findViewById(R.id.tevCarInfo);
		entNameText = (TextView)findViewById(R.id.tevEntName);
		firstDriverText = (TextView)findViewById(R.id.tvFirstDriver);
		clearSecondDriverButton = (Button)findViewById(R.id.btnClearSecondDriver);
		secondDriverText = (FitWidthTextView)findViewById(R.id.tvSecondDriver);
		classLineCheckBox = (CheckBox)findViewById(R.id.cbClassLine);
		saveButton = (Button)findViewById(R.id.btnSave);
		saveAndSendButton = (Button)findViewById(R.id.btnSaveAndSend);
		addButton = (Button)findViewById(R.id.btnAdd);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
	}

	private void initViews(){
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);

		Intent intent = getIntent();
		if(intent != null){
			// Without an intent the mode stays 0, so the plain create-task layout is used.
			pageAction = intent.getIntExtra("INT", 0);
		}

		Log.e("LATCreateTask", "initViews.action-->"+pageAction);
		titleRightButton.setCompoundDrawables(null, null, null, null);
		titleRightButton.setText("常用线路");
		titleRightButton.setVisibility(View.VISIBLE);
		// Starts at zero minutes so the time cell and any getAllMins call have a value before a
		// route is calculated.
		enRouteTimeInfo = new EnRouteTimeInfo(0);
		enRouteTimeLayout.setVisibility(View.VISIBLE);
		//派给企业
		if(pageAction == 2){
			((TextView)findViewById(R.id.tevtitle)).setText("派给企业");
			entInfoLayout.setVisibility(View.VISIBLE);
			carInfoLayout.setVisibility(View.GONE);

			// The same "OBJECT" extra carries an enterprise here, a CarListVO in car mode, and
			// possibly an EntClassLineVo, which is checked at the end of this method.
			EntCoopInfo entCoopInfo = (EntCoopInfo)intent.getSerializableExtra("OBJECT");
			if(entCoopInfo != null){
				entId = entCoopInfo.getID();
				entNameText.setText(entCoopInfo.getName());
			}

			saveButton.setVisibility(View.GONE);
			saveAndSendButton.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
		}
		else if (pageAction == 1){
			((TextView)findViewById(R.id.tevtitle)).setText("派给车辆");
			carInfoLayout.setVisibility(View.VISIBLE);

			carListVO = (CarListVO) intent.getSerializableExtra("OBJECT");
			showCarInfo(carListVO);

			saveButton.setVisibility(View.GONE);
			saveAndSendButton.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
		}
		else{
			((TextView)findViewById(R.id.tevtitle)).setText("创建任务");
			carInfoLayout.setVisibility(View.GONE);
			entInfoLayout.setVisibility(View.GONE);

			saveButton.setVisibility(View.VISIBLE);
			saveAndSendButton.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
		}

		// The two empty rows are the start and end stops; the swipe delete below never lets the
		// list drop under these two.
		areaAdapter = new LATCreateTaskAdapter(this);
		List<AreaInfo> dataList = new ArrayList<AreaInfo>();
		dataList.add(new AreaInfo());
		dataList.add(new AreaInfo());
		areaAdapter.setDataList(dataList);
		routeListView.setAdapter(areaAdapter);

		//设置列表是否滚动
		routeListView.setNoScroll(true);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
				// The menu width is converted from dip to pixels; for example 90 dip on a density
				// 2.0 screen becomes 180 px.
				deleteItem.setWidth(dipToPx(90));
                deleteItem.setIcon(R.drawable.icon_delete);
				menu.addMenuItem(deleteItem);
			}
		};

		routeListView.setMenuCreator(creator);
		routeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Only rows beyond the first two can be deleted. With a start, one via point
					// and an end (3 rows), the removal is allowed and leaves 2 rows; after that
					// every delete shows the message.
					if(areaAdapter.getCount() > 2){
						areaAdapter.getDataList().remove(position);
						areaAdapter.notifyDataSetChanged();
						// Removing a stop changes the route, so the mileage is recalculated and
						// the save-as-class-line checkbox is shown again.
						calculateRoute();
						setClassLineVisible(true);
					} else {
						showMessage("不能删除起点和终点");
					}

					break;
				default:
					break;
				}

				return false;
			}
		});

		routeListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// While a row is being swiped, the ScrollView is told not to intercept, so the
				// horizontal gesture stays with the list.
				setScrollDisallowIntercept(false);

			}

			@Override
			public void onSwipeEnd(int position) {
				// When the swipe ends, interception is allowed again so the page can scroll
				// vertically.
				setScrollDisallowIntercept(true);

			}
		});

		// A stored class line passed as "OBJECT" prefills the stops, mileage and duration,
		// whatever the page mode is.
		if (intent != null && intent.getSerializableExtra("OBJECT") != null
				&& intent.getSerializableExtra("OBJECT") instanceof EntClassLineVo) {
			showClassLine((EntClassLineVo) intent.getSerializableExtra("OBJECT"));
		}

	}

	/**
	 * 设置ScrollView是否允许Intercept事件
     */
	private void setScrollDisallowIntercept(boolean disallowIntercept) {
		// The argument is inverted before use: false calls
		// requestDisallowInterceptTouchEvent(true), which blocks the ScrollView; true calls it
		// with false, which restores normal scrolling.
		scrollView.requestDisallowInterceptTouchEvent(!disallowIntercept);
	}

	/**
	 * dip转pixel
     */
	private int dipToPx(int dipValue) {
		// Uses the current display density; the result is truncated to an int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources()
				.getDisplayMetrics());
	}

	private void setListeners(){
		titleRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the stored-route list; onSelectClassLineEvent applies a line delivered as
				// a SelectClassLineEvent.
				LaResourceNavigator.goToClassLineList((BaseUI) LATCreateTask.this);
			}
		});

		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching anywhere in the scroll area hides the keyboard and drops focus from the
				// remark and time fields. Returning false lets the ScrollView still handle the
				// touch itself.
				hideSoftInputMethod();
				remarkEdit.clearFocus();
				timeOnWayText.clearFocus();
				return false;
			}
		});

		areaAdapter.setOnItemViewClickListener(new LATCreateTaskAdapter.OnItemViewClickListener() {
			@Override
			public void onCityClick(final int position) {
				Intent intent = new Intent(LATCreateTask.this, SelectCity.class);
				startActivityForResult(intent, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						Bundle bundleCity = data.getExtras().getBundle("bundle");
						City city = (City) bundleCity.getSerializable("city");
						// Only a different region name replaces the row; picking the same city
						// again keeps the row and its detailed address.
						if(city != null 
								&& !city.getRegName().equals(areaAdapter.getItem(position).getCityName())){
							// The row is replaced by a fresh AreaInfo that holds only city-level
							// data. Any detailed address is dropped, so calculateRoute treats this
							// stop as incomplete and clears the route.
							areaAdapter.getDataList().remove(position);
							AreaInfo tmpAreaInfo = new AreaInfo();
							tmpAreaInfo.setCityName(city.getRegName());
							tmpAreaInfo.setDetailsName(city.getDetailsName());
                            tmpAreaInfo.setRegionCode(city.getCode());
							if(StringUtil.isNotEmpty(city.getCenter())){
								// The center string is read as "lng,lat"; for example
								// "116.40,39.90" gives lng 116.40 and lat 39.90. A parse failure
								// is only printed, and any split that is not exactly two parts is
								// ignored, so the coordinates keep their defaults.
								String latlng[] = city.getCenter().split(",");
								if(latlng.length == 2){
									try{
										tmpAreaInfo.setLng(Double.valueOf(latlng[0]));
										tmpAreaInfo.setLat(Double.valueOf(latlng[1]));
									}
									catch(Exception e){
										e.printStackTrace();
									}
								}
							}
							areaAdapter.getDataList().add(position, tmpAreaInfo);
							areaAdapter.notifyDataSetChanged();
							calculateRoute();
							setClassLineVisible(true);
						}
					}
				});
			}

			@Override
			public void onAddressClick(int position) {
				AreaInfo areaInfo = areaAdapter.getItem(position);

				// Stored before leaving this screen so that onSelectAddressEvent knows which row
				// to replace.
				selectedIndex = position;

				//网点数据或没有详细地址时跳转选点页面，已有详细地址时跳转到编辑地址页面
				if(areaInfo.isNetwork()){
					LaResourceNavigator.goToSelectAddress(aty,areaInfo);
				} else {
					if(StringUtil.isNotEmpty(areaInfo.getAddress())){//详细地址有值 跳编辑地址
						// An existing detailed address opens the add-address page in action 3 with
						// this row passed along.
						Intent intent = new Intent(LATCreateTask.this, LATAddAddress.class);
						intent.putExtra("action", 3);
						intent.putExtra("AreaInfo", (Serializable)areaAdapter.getItem(position));
						startActivity(intent);
					}else{
						LaResourceNavigator.goToSelectAddress(aty,areaInfo);
					}
				}
			}
		});

	}

	/**
	 * 显示车辆数据
	 * @param carInfo 车辆数据
     */
	private void showCarInfo(CarListVO carInfo){
		if(carInfo != null && carInfo.getCarBaseInfoVo() != null){
			CarBaseInfoVo carBaseInfo = carInfo.getCarBaseInfoVo();
			carNumberText.setText(carBaseInfo.getPlateNumber());
			carInfoText.setText(PlateNumberValidator.getCarInfoText(carBaseInfo));

			// FriendCar and FriendDriver hide both the driver and enterprise rows. SelfCar shows
			// the driver row. ShareCar shows the owner in the enterprise row instead.
			CoopType coopType = CoopType.getEnumForId(carBaseInfo.getCoopType());
			switch (coopType){
				case FriendCar:
				case FriendDriver:
					driverLayout.setVisibility(View.GONE);
					entInfoLayout.setVisibility(View.GONE);
					break;
				case SelfCar:
					driverLayout.setVisibility(View.VISIBLE);
					entInfoLayout.setVisibility(View.GONE);
					CarDriver firstDriver = carInfo.getFirstDriver();
					CarDriver secondDriver = carInfo.getSecondDriver();
					// A driver name is shown only when the driver has a non-empty person ID;
					// otherwise the text keeps whatever it showed before.
					if(firstDriver != null && StringUtil.isNotEmpty(firstDriver.getPersonId())){
						firstDriverText.setText(firstDriver.getPersonName());
					}
					if(secondDriver != null && StringUtil.isNotEmpty(secondDriver.getPersonId())){
						secondDriverText.setText(secondDriver.getPersonName());
						clearSecondDriverButton.setVisibility(View.VISIBLE);
					}
					break;
				case ShareCar:
					driverLayout.setVisibility(View.GONE);
					entInfoLayout.setVisibility(View.VISIBLE);
					// For a shared car the enterprise row shows the owner and is made not
					// clickable, so it can't be changed here.
					entInfoLayout.setClickable(false);
					entNameText.setText(carBaseInfo.getOwnerName());
					break;
			}
		}
	}

	/**
	 * 显示常用线路
	 */
	private void showClassLine(EntClassLineVo classLine) {
		if (classLine != null) {
			// Hidden and unchecked because the loaded route is already stored; any later edit to
			// stops or duration shows the checkbox again.
			setClassLineVisible(false);
			List<NetworkVo> data = classLine.getNetworkList();
			List<AreaInfo> dataList = new ArrayList<AreaInfo>();
			for (NetworkVo info : data) {
				dataList.add(AddressChangedUtils.netWorkVoToAreaInfo(LATCreateTask.this, info));
			}
			areaAdapter.setDataList(dataList);
			areaAdapter.notifyDataSetChanged();
			// Mileage is in meters. Only values over 1000 switch to kilometers, with truncating
			// division: 2500 shows "2公里", while exactly 1000 shows "1000米".
			expectsMileage = (int) classLine.getExpectsMileage();
			if (expectsMileage > 1000) {
				allRoutesText.setText((expectsMileage / 1000) + "公里");
			} else {
				allRoutesText.setText(expectsMileage + "米");
			}

			// The stored duration is used as-is rather than being estimated from the mileage.
			enRouteTimeInfo = new EnRouteTimeInfo(classLine.getDuration());
			timeOnWayText.setText(enRouteTimeInfo.getTimeDetils());
		}
	}

	/**
	 * 设置存为常用线路是否可见
     */
	private void setClassLineVisible(boolean visible){
		// The visibility is changed only when it differs from the current state.
		if(visible){
			if(classLineCheckBox.getVisibility() != View.VISIBLE){
				classLineCheckBox.setVisibility(View.VISIBLE);
			}
		}
		else{
			if(classLineCheckBox.getVisibility() != View.GONE){
				// Hiding also unchecks the box, so saveClassLine will not resubmit an unchanged
				// loaded route.
				classLineCheckBox.setVisibility(View.GONE);
				classLineCheckBox.setChecked(false);
			}
		}
	}

	/**
	 * 计算选中的地点之间的总距离
	 */
	private void calculateRoute(){
		// Every stop must have a non-empty address; the first blank stop ends the calculation and
		// clears the route display. The start and end coordinates become from/to, and the rows
		// between them become via points in list order.
		List<AreaInfo> dataList = areaAdapter.getDataList();
		AreaInfo start = dataList.get(0);
		if(StringUtil.isEmpty(start.getAddress())){
			resetRouteInfo(true);
			return;
		}
		int count = dataList.size();
		AreaInfo end = dataList.get(count - 1);
		if(StringUtil.isEmpty(end.getAddress())){
			resetRouteInfo(true);
			return;
		}
		LatLonPoint from = new LatLonPoint(start.getLat(), start.getLng());
		LatLonPoint to = new LatLonPoint(end.getLat(), end.getLng());
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
		List<LatLonPoint> lsPassedByPoints = new ArrayList<LatLonPoint>();
		for(int i=1;i<count-1;i++){
			AreaInfo tmpItem = dataList.get(i);
			if(StringUtil.isEmpty(tmpItem.getAddress())){
				resetRouteInfo(true);
				return;
			}
			lsPassedByPoints.add(new LatLonPoint(tmpItem.getLat(), tmpItem.getLng()));
		}
		// Drive mode 0 with the via points and no avoid areas or roads; the result arrives
		// asynchronously in onDriveRouteSearched.
		final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, lsPassedByPoints, null, null);
        routeSearch.calculateDriveRouteAsyn(query);
		allRoutesText.setText("正在计算总里程中...");
		// Runs after the text is set: resetRouteInfo(false) hides the hint and zeroes mileage and
		// time but leaves allRoutesText alone, so "calculating" stays visible until the result
		// arrives.
		resetRouteInfo(false);
	}

	/**
	 * 计算选中之间之间的总里程，带选点的有效性判断
	 */
	private void calculateRouteWithCheck(){
		// Started from the mileage cell. It checks coordinates instead of address text and tells
		// the user which stop is missing. Any latitude whose integer part is 0, such as 0.0 for an
		// unset stop, counts as missing.
		List<AreaInfo> dataList = areaAdapter.getDataList();
		AreaInfo start = dataList.get(0);
		//加入经纬度的有效性判断
		if ((int) start.getLat() == 0) {
			showMessage("起始点没有详细地址");
			resetRouteInfo(true);
			return;
		}
		int count = dataList.size();
		AreaInfo end = dataList.get(count - 1);
		if((int)end.getLat() == 0){
			showMessage("终点没有详细地址");
			resetRouteInfo(true);
			return;
		}
		LatLonPoint from = new LatLonPoint(start.getLat(), start.getLng());
		LatLonPoint to = new LatLonPoint(end.getLat(), end.getLng());
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
		List<LatLonPoint> lsPassedByPoints = new ArrayList<LatLonPoint>();
		for(int i=1;i<count-1;i++){
			AreaInfo tmpItem = dataList.get(i);
			//加入经纬度的有效性判断
			if ((int) tmpItem.getLat() == 0) {
				showMessage("途经点没有详细地址");
				resetRouteInfo(true);
				return;
			}
			lsPassedByPoints.add(new LatLonPoint(tmpItem.getLat(), tmpItem.getLng()));
		}
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, lsPassedByPoints, null, null);
        routeSearch.calculateDriveRouteAsyn(query);
		allRoutesText.setText("正在计算总里程中...");
		resetRouteInfo(false);
	}

	/**
	 * 重置路线信息
	 * @param clearInfo 是否清空屏幕上的路线信息
     */
	private void resetRouteInfo(boolean clearInfo){
		// true blanks the mileage and shows the calculateText hint; false hides that hint while a
		// query is pending.
		if(clearInfo){
			allRoutesText.setText("");
			calculateText.setVisibility(View.VISIBLE);
		}
		else{
			calculateText.setVisibility(View.GONE);
		}
		// Both paths zero the mileage and reset the shown duration to zero minutes.
		expectsMileage = 0;
		enRouteTimeInfo = new EnRouteTimeInfo(0);
		timeOnWayText.setText(enRouteTimeInfo.getTimeDetils());
	}

	/**
	 * 验证参数
     */
	private boolean validateParam(AddOrderParam addOrder){
		// Relies on the sortNum values that buildAddOrderParam assigns, so it must be called after
		// building.
		boolean validate = true;

		for(AreaInfo areaInfo : addOrder.getAreaList()){
			// Stops at the first stop without detailsName, with a message for its position. With 4
			// stops, sortNum 0 gets the start message, 3 gets the end message, and 1 or 2 get the
			// via-point message.
			if(StringUtil.isEmpty(areaInfo.getDetailsName())){
				if(areaInfo.getSortNum() == 0){
					showMessage("请选择发车点省市区信息");
				}
				else if(areaInfo.getSortNum() == areaAdapter.getCount() - 1){
					showMessage("请选择到车点省市区信息");
				}
				else{
					showMessage("请选择途径点省市区信息");
				}
				return false;
			}
		}

		// Arrival mode needs an arrival time. Use-car mode needs a leave time and a non-zero
		// duration. No chosen time fails outright. These checks set validate to false instead of
		// returning early.
		if(useCarTimeInfo != null){
			if(useCarTimeInfo.isArriveTime){
				if(StringUtil.isEmpty(addOrder.getEndAreaPlanArriveTime())){
					showMessage("请输入用车时间或到达时间");
					validate = false;
				}
			}
			else{
				if(StringUtil.isEmpty(addOrder.getStartAreaPlanLeavTime())){
					showMessage("请输入用车时间或到达时间");
					validate = false;
				}
				else if (addOrder.getDuration() == 0){
					showMessage("请输入车辆在途时长");
					validate = false;
				}
			}
		}
		else{
			showMessage("请输入用车时间或到达时间");
			validate = false;
		}

		return validate;
	}

	/**
	 * 构建添加订单参数
     */
	private AddOrderParam buildAddOrderParam(){
		AddOrderParam addOrder = new AddOrderParam();
		List<AreaInfo> addressList = areaAdapter.getDataList();
		// Numbers each stop by its list position and fills an empty name with the city name. These
		// edits change the adapter's own AreaInfo objects, because that same list is passed on.
		for(int i=0;i < addressList.size();i++){
			AreaInfo info = addressList.get(i);
			info.setSortNum(i);
			if(StringUtil.isEmpty(info.getName())){//地址名字
				info.setName(info.getCityName());
			}
		}
		addOrder.setAreaList(areaAdapter.getDataList());
		
		if(goodsInfo != null){
			ArrayList<GoodsInfo> goodsList = new ArrayList<GoodsInfo>(1);
			goodsList.add(goodsInfo);
			addOrder.setGoodsList(goodsList);
		}
		
		// Arrival mode sends duration 0, and buildRequestParams uses that zero to send the arrival
		// time instead of the leave time.
		if(useCarTimeInfo != null){
			if(useCarTimeInfo.isArriveTime){
				addOrder.setDuration(0);
				addOrder.setEndAreaPlanArriveTime(useCarTimeInfo.dateForUpload);
			}
			else{
				addOrder.setDuration(enRouteTimeInfo.getAllMins());
				addOrder.setStartAreaPlanLeavTime(useCarTimeInfo.dateForUpload);
			}
		}
		// Mileage in meters; it is 0 when no route has been calculated.
		addOrder.setAllRouts(expectsMileage);
		addOrder.setOrdersRemark(remarkEdit.getText().toString());
		
		return addOrder;
	}

    public void onAddLocation_Click(View view){
		setClassLineVisible(true);
        AreaInfo info = new AreaInfo();
		// The new empty row is appended, so it becomes the end stop and the old end becomes a via
		// point. calculateRoute then clears the route because the new row has no address.
		areaAdapter.getDataList().add(info);
		areaAdapter.notifyDataSetChanged();
		calculateRoute();
        
    }

	public void OnAllRouteClick(View view){
		calculateRouteWithCheck();
	}

	public void OnEnRouteTimeClick(View view){
		// The dialog is built once and reused; each show passes the current enRouteTimeInfo so the
		// dialog opens on the present value.
		if(enRouteTimeDialog == null){
			enRouteTimeDialog = new EnRouteTimeDialog(this);
			enRouteTimeDialog.setOnDialogConfirmClickListener(new EnRouteTimeDialog.OnDialogOKClickListener() {
				@Override
				public void onDialogConfirmClick(EnRouteTimeInfo timeInfo) {
					setClassLineVisible(true);
					enRouteTimeInfo = timeInfo;
					timeOnWayText.setText(timeInfo.getTimeDetils());
				}
			});
		}
		enRouteTimeDialog.show(enRouteTimeInfo);
	}

	public void onCarInfo_Click(View v){
		LaResourceNavigator.goToSelectCar(activity, 1, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				// The chosen car replaces carListVO, including its drivers, and the car rows are
				// redrawn from it.
				carListVO = (CarListVO) data.getSerializableExtra("OBJECT");
				showCarInfo(carListVO);
			}
		});
	}

	public void onClearSecondDriver_Click(View v){
		// Removing the second driver from carListVO means sendCar will leave out secondDriverID.
		carListVO.setSecondDriver(null);
		secondDriverText.setText("");
		clearSecondDriverButton.setVisibility(View.GONE);
	}

	public void onEntInfo_Click(View v){
		LaResourceNavigator.goToSelectEnt(this, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				EntCoopInfo coopInfo = (EntCoopInfo) data.getSerializableExtra("OBJECT");
				if(coopInfo != null){
					entId = coopInfo.getID();
					entNameText.setText(coopInfo.getName());
				}
			}
		});
	}

	public void onFirstDriver_Click(View v){
		LaResourceNavigator.goToSelectDriver(activity, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				FriendDriverInfo friendDriverInfo = (FriendDriverInfo) data.getSerializableExtra("driver");
				applyFirstDriver(friendDriverInfo);
			}
		});
	}

	/**
	 * 选择主驾驶，并进行数据处理
	 * @param friendDriverInfo 选中的司机数据
     */
	private void applyFirstDriver(FriendDriverInfo friendDriverInfo){
		// The duplicate check compares the stored second driver's person ID with the chosen
		// driver's ID; a null stored ID is treated as an empty string.
		if(carListVO!=null
				&&carListVO.getSecondDriver()!=null
				&&StringUtil.nullToEmpty(carListVO.getSecondDriver().getPersonId()).equals(friendDriverInfo.getPersonID())){
			showMessage("主驾和副驾不能相同");
			return;
		}
		CarDriver carDriver = PlateNumberValidator.toCarDriver(friendDriverInfo);
		// The converted driver is written into carListVO, where sendCar reads it for
		// firstDriverID.
		carListVO.setFirstDriver(carDriver);
		firstDriverText.setText(carDriver.getPersonName());
	}

	public void onSecondDriver_Click(View v){
		LaResourceNavigator.goToSelectDriver(activity, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				FriendDriverInfo friendDriverInfo = (FriendDriverInfo) data.getSerializableExtra("driver");
				applySecondDriver(friendDriverInfo);
			}
		});
	}

	/**
	 * 选择副驾驶，并进行数据处理
	 * @param friendDriverInfo 选中的司机数据
	 */
	private void applySecondDriver(FriendDriverInfo friendDriverInfo){
		if(carListVO!=null
				&&carListVO.getFirstDriver()!=null
				&&StringUtil.nullToEmpty(carListVO.getFirstDriver().getPersonId()).equals(friendDriverInfo.getPersonID())){
			showMessage("主驾和副驾不能相同");
			return;
		}
		String name = "";
		// The displayed name is the remark name when there is one, otherwise the nickname.
		if(StringUtil.isEmpty(friendDriverInfo.getNameRemark())){
			name = friendDriverInfo.getNiChen();
		}
		else{
			name = friendDriverInfo.getNameRemark();
		}
		CarDriver carDriver = PlateNumberValidator.toCarDriver(friendDriverInfo);
		carListVO.setSecondDriver(carDriver);
		secondDriverText.setText(name);
		clearSecondDriverButton.setVisibility(View.VISIBLE);
	}

    public void onGoodsInfo_Click(View v){
		Intent intent = new Intent(this,LATGoodsInfo.class);
		// The current goods are passed along so the goods page opens prefilled.
		intent.putExtra("GoodsInfo", goodsInfo);
		startActivityForResult(intent, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				goodsInfo = (GoodsInfo)data.getSerializableExtra("GoodsInfo");
				if(goodsInfo != null){
					// Name wins over type name, and weight wins over volume. For example, an empty
					// name, type name "T", weight 0 and volume 12.5 give "T12.5立方".
					StringBuilder sb = new StringBuilder();
					if(StringUtil.isNotEmpty(goodsInfo.getName())){
						sb.append(goodsInfo.getName());
					} else if(StringUtil.isNotEmpty(goodsInfo.getTypeName())){
						sb.append(goodsInfo.getTypeName());
					}
					if(goodsInfo.getWeight() != 0){
						sb.append(goodsInfo.getWeight()+"吨");
					} else if(goodsInfo.getVolume() != 0){
						sb.append(goodsInfo.getVolume()+"立方");
					}
					goodsInfoText.setText(sb.toString());
				}
				else{
					goodsInfoText.setText("");
				}
			}
		});
    }
    
    public void btnBarBack_Click(View v){
    	hideSoftInputMethod();
        finish();
    }

	public void onSave_Click(View v){
		// The parameters are built before validation because validation reads the sortNum values
		// set during building.
		AddOrderParam addOrder = buildAddOrderParam();
		if(validateParam(addOrder)){
			addOrders(addOrder);
			// saveClassLine starts together with the order request, not after the order succeeds.
			saveClassLine();
		}
	}

	public void onSaveAndSend_Click(View v){
		AddOrderParam addOrder = buildAddOrderParam();
		if(validateParam(addOrder)){
			addOrdersAndOpen(addOrder);
			saveClassLine();
		}
	}

	public void onSend_Click(View v){
		AddOrderParam addOrder = buildAddOrderParam();
		// Stored before validation because the follow-up request reads pendingParam. Only modes 1
		// and 2 send anything here.
		pendingParam = addOrder;
		//如果页面为企业
		if(pageAction == 2){
			if(validateParam(addOrder)){
				addOrdersAndEntrust(entId);
				saveClassLine();
			}
		}
		//如果页面为车辆
		else if(pageAction == 1){
			// The car check runs first; validateParam runs only if it passes, so at most one of
			// the two shows its message.
			if(PlateNumberValidator.checkCar(activity, carListVO)
					&& validateParam(addOrder)){
				addOrdersAndSendCar();
				saveClassLine();
			}
		}
	}

	/**
	 * 添加并且保存
     */
	private void addOrders(AddOrderParam addOrderParam){
		RequestParams params = buildRequestParams(addOrderParam);
		Log.e("LATCreateTask", "netTaskAddOrders.parms-->" + params);
		ApiClient apiClient = new ApiClient(this);
		ApiCallback callback = new ApiCallback(this){
			@Override
			public void onSuccess(RetMsgInfo retMsg) {
				// On success the screen closes.
				showMessage("创建成功");
				finish();
			}
		};
		apiClient.submit("unicron/ent/task/api/Task/AddOrders.htm", params, callback);
	}

	/**
	 * 添加并且委托
	 * @param entId 企业ID
     */
	private void addOrdersAndEntrust(final String entId){
		RequestParams params = buildRequestParams(pendingParam);
		Log.e("LATCreateTask", "netTaskAddOrdersAndEntrust:params-->"+params);
		ApiClient apiClient = new ApiClient(this);
		ApiCallback callback = new ApiCallback(this){
			// A per-request flag recording whether AddOrders succeeded, so onFinish can tell the
			// two outcomes apart.
			private boolean addOrderSuccess = false;

			@Override
			public void onSuccess(RetMsgInfo retMsg) {
				addOrderSuccess = true;
				// The response data is the new order ID, which entrust reads through the ordersId
				// field.
				ordersId = retMsg.getData().getAsString();
				// Entrust runs after a delay of 1000 ms posted on a Handler.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						entrust(entId);
					}
				}, 1000);
			}

			@Override
			public void onFinish() {
				// After a successful add, the base onFinish is skipped, leaving that step to the
				// follow-up request's callback.
				if(!addOrderSuccess){
					super.onFinish();
				}
			}
		};
		apiClient.submit("unicron/ent/task/api/Task/AddOrders.htm", params, callback);
	}

	/**
	 * 添加并且派车
	 */
	private void addOrdersAndSendCar(){
		RequestParams params = buildRequestParams(pendingParam);
		Log.e("LATCreateTask", "netTaskAddOrdersAndSendCar.params-->"+params);
		ApiClient apiClient = new ApiClient(this);
		ApiCallback callback = new ApiCallback(this){
			private boolean addOrderSuccess = false;

			@Override
			public void onSuccess(RetMsgInfo retMsg) {
				addOrderSuccess = true;
				// Stored in the field; sendCar gets it as its argument and its failure page reads
				// the field.
				ordersId = retMsg.getData().getAsString();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						sendCar(ordersId,carListVO);
					}
				}, 1000);
			}

			@Override
			public void onFinish() {
				if(!addOrderSuccess){
					super.onFinish();
				}
			}
		};
		apiClient.submit("unicron/ent/task/api/Task/AddOrders.htm", params, callback);
	}

	/**
	 * 添加并打开任务详情
     */
	private void addOrdersAndOpen(AddOrderParam addOrderParam){
		RequestParams params = buildRequestParams(addOrderParam);
		Log.e("LATCreateTask", "netTaskAddOrders.parms-->"+params);
		ApiClient apiClient = new ApiClient(this);
		ApiCallback callback = new ApiCallback(this){
			@Override
			public void onSuccess(RetMsgInfo retMsg) {
				// Opens the order page for the new order ID with INT 4 and action 1, then closes
				// this screen.
				Intent intent = new Intent(LATCreateTask.this,LATOrdersInfo.class);
				intent.putExtra("STRING",retMsg.getData().getAsString());
				intent.putExtra("INT", 4);
				intent.putExtra("action", 1);
				startActivity(intent);
				finish();
			}
		};
		apiClient.submit("unicron/ent/task/api/Task/AddOrders.htm", params, callback);
	}

	/**
	 * 保存常用线路
     */
	private void saveClassLine() {
		// Runs only when the checkbox is checked. The result is ignored, since both callbacks are
		// empty.
		if (classLineCheckBox.isChecked()) {
			EntClassLineDTO classLineDTO = buildClassLineDTO();
			// Serialized with JsonUtil's Gson and posted as a JSON body instead of form
			// parameters.
			String jsonString = JsonUtil.getGson().toJsonTree(classLineDTO).toString();
			ApiClient client = new ApiClient(this);
			RequestCallback callback = new RequestCallback() {
				@Override
				public void onSuccess(RetMsgInfo retMsg) {

				}

				@Override
				public void onFailure(RetMsgInfo retMsg) {

				}

			};
			client.postJson("unicron/ent/Ent/api/classLine/addOrUpdate.htm", jsonString, callback);

		}
	}

	/**
	 * 构建classLineDTO
	 *
	 * @return 常用线路
     */
	public EntClassLineDTO buildClassLineDTO() {
		EntClassLineDTO dto = new EntClassLineDTO();
		List<NetWorkDTO> netWorkList = new ArrayList<NetWorkDTO>();
		List<AreaInfo> dataList = areaAdapter.getDataList();
		for (int i = 0; i < dataList.size(); i++) {
			// Each stop is converted together with its list position.
			netWorkList.add(AddressChangedUtils.areaInfoToNetWorkDTO(dataList.get(i), i));
		}
		dto.setNetWorkList(netWorkList);
		// The line name is the first and last stop names joined by " — ", for example "A — B".
		// This relies on the list holding at least one stop.
		dto.setLineName(netWorkList.get(0).getName() + " — " + netWorkList.get(netWorkList.size() - 1).getName());
		dto.setExpectsMileage(expectsMileage);
		if (enRouteTimeInfo != null) {
			// Duration in minutes from the current en-route time.
			dto.setDuration(enRouteTimeInfo.getAllMins());
		}
		dto.setSourceType(LineSourceType.CreateTask.getValue());
		return dto;
	}

	/**
	 * 派车
     */
	private void sendCar(String OrdersId, CarListVO carListVO){
		RequestParams params = new RequestParams();
		params.put("ordersid", OrdersId);
		// The car ID is always sent; driver IDs are sent only when set, so a cleared second driver
		// is left out.
		params.put("carID", carListVO.getCarBaseInfoVo().getCarId());
		if(carListVO.getFirstDriver()!=null){
			params.put("firstDriverID", carListVO.getFirstDriver().getPersonId());
		}
		if(carListVO.getSecondDriver()!=null){
			params.put("secondDriverID", carListVO.getSecondDriver().getPersonId());
		}
		Log.e("LATCreateTask", "netTaskSendCar.params-->"+params);
		ApiClient apiClient = new ApiClient(this);
		ApiCallback callback = new ApiCallback(this){
			@Override
			public void onSuccess(RetMsgInfo retMsg) {
				showMessage("派车成功");
				// On success an OrderEvent with ADD is posted for subscribers, the result is set
				// to OK, and the screen closes.
				EventBus.getDefault().post(new OrderEvent(OrderScope.ADD));
				setResult(RESULT_OK);
				finish();
			}
			@Override
			public void onFailure(RetMsgInfo retMsg) {
				super.onFailure(retMsg);
				// On failure the order already exists, so after the base failure handling the
				// order page for ordersId opens with INT 4 and this screen closes.
				Intent intent = new Intent("action.com.tormevik.android.megatron.app.latask.LATOrdersInfo");
				intent.putExtra("STRING", ordersId);
				intent.putExtra("INT", 4);
				startActivity(intent);
				finish();
			}
		};
		apiClient.post("unicron/ent/task/api/Task/SendCar.htm", params, callback);
	}
	
	/**
	 * 委托企业运单
	 * @param entId 企业ID
	 */
	private void entrust(String entId){
		RequestParams params = new RequestParams();
		params.put("ordersid", ordersId);
		params.put("entId", entId);
		Log.e("LATCreateTask", "netTaskEntrust.p-->"+params);
		ApiClient apiClient = new ApiClient(this);
		ApiCallback callback = new ApiCallback(this){
			@Override
			public void onSuccess(RetMsgInfo retMsg) {
				showMessage("委托成功");
				// The same success steps as sendCar: post the ADD event, return OK and close.
				EventBus.getDefault().post(new OrderEvent(OrderScope.ADD));
				setResult(RESULT_OK);
				finish();
			}
			@Override
			public void onFailure(RetMsgInfo retMsg) {
				super.onFailure(retMsg);
				// As in sendCar, a failed entrust still opens the created order.
				Intent intent = new Intent("action.com.tormevik.android.megatron.app.latask.LATOrdersInfo");
				intent.putExtra("STRING", ordersId);
				intent.putExtra("INT", 4);
				startActivity(intent);
				finish();
			}
		};
		apiClient.post("unicron/ent/task/api/Task/Entrust.htm", params, callback);
	}

	private RequestParams buildRequestParams(AddOrderParam addOrderParam){
		RequestParams params = new RequestParams();
		Gson gson = new Gson();

		JsonObject params1 = new JsonObject();
		// The area and goods lists go as JSON strings, each wrapped in an object under its own
		// key, for example AreaList = {"AreaList":[...]}.
		params1.add("AreaList", gson.toJsonTree(addOrderParam.getAreaList()));
		params.put("AreaList", params1+"");
		Log.e("LATCreateTask", "params-->" + params);
		JsonObject params2 = new JsonObject();
		params2.add("GoodsList", gson.toJsonTree(addOrderParam.getGoodsList()));
		params.put("GoodsList", params2+"");
		params.put("duration", addOrderParam.getDuration());
		params.put("allRouts", addOrderParam.getAllRouts());
		// Duration 0 means arrival mode, so the arrival time is sent. For example, use-car mode
		// with 90 minutes sends duration 90 and StartAreaPlanLeavTime.
		if(addOrderParam.getDuration() == 0){
			params.put("EndAreaPlanArriveTime", addOrderParam.getEndAreaPlanArriveTime());
		} 
		else{
			params.put("StartAreaPlanLeavTime", addOrderParam.getStartAreaPlanLeavTime());
		}
		
		params.put("OrdersRemark", addOrderParam.getOrdersRemark());

		return params;
	}
    
    public void onUseCarTime_Click(View v){
    	// The dialog is built once and then reused; it opens on the previous selection, which is
    	// null the first time.
    	if(useCarTimeDialog == null){
    		useCarTimeDialog = new UseCarTimeDialog(this);
			useCarTimeDialog.setOnDialogConfirmClickListener(new UseCarTimeDialog.OnDialogConfirmClickListener() {
				@Override
				public void onDialogConfirmClick(UseCarTimeDialog.DialogInfo dialogInfo) {
					useCarTimeInfo = dialogInfo;
					Log.e("LATCreateTask", "dateForView-->"+dialogInfo.dateForView);
					Log.e("LATCreateTask", "dateForUpload-->"+dialogInfo.dateForUpload);
					// Arrival mode hides and blanks the duration row, since buildAddOrderParam
					// then sends duration 0. Use-car mode shows the row again with the current
					// enRouteTimeInfo.
					if(dialogInfo.isArriveTime){
						timeOnWayText.setText("");
						enRouteTimeLayout.setVisibility(View.GONE);
						useCarTimeText.setText(dialogInfo.dateForView+"到达");
					}else{
						timeOnWayText.setText(enRouteTimeInfo.getTimeDetils());
						enRouteTimeLayout.setVisibility(View.VISIBLE);
						useCarTimeText.setText(dialogInfo.dateForView+"用车");
					}
				}
			});
    	}
		useCarTimeDialog.show(useCarTimeInfo);
	}

	/**
	 * Required by the listener interface; this class issues only drive route queries.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		
	}

	@Override
	public void onRideRouteSearched(RideRouteResult result, int errorCode) {
		
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		UCProgressDialog.hideDialog();
		// Only code 1000 with at least one path is used, and the first path is taken. Any other
		// outcome clears the shown route; tapping the mileage cell calculates it again.
		if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					DrivePath drivePath = result.getPaths().get(0);
					// Distance in meters, truncated to int, then shown in kilometers or meters
					// with the same rule as showClassLine.
					expectsMileage = (int)drivePath.getDistance();
					calculateText.setVisibility(View.GONE);
					if (expectsMileage > 1000) {
						allRoutesText.setText((expectsMileage / 1000)
								+ "公里");
						// The duration estimate uses integer steps: 130500 m gives 130 km, 130/65
						// = 2, and 2*60 = 120 minutes. 100 km gives 60 minutes, and anything under
						// 65 km gives 0.
						enRouteTimeInfo = new EnRouteTimeInfo(expectsMileage / 1000 / 65 * 60);
					} else {
						allRoutesText.setText(expectsMileage + "米");
						// Routes of 1000 m or less get a zero-minute estimate.
						enRouteTimeInfo = new EnRouteTimeInfo(0);
					}
					timeOnWayText.setText(enRouteTimeInfo.getTimeDetils());
					
				} else {
					resetRouteInfo(true);
				}
			} else {
				resetRouteInfo(true);
			}
		} else{
			resetRouteInfo(true);
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
		
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onSelectAddressEvent(SelectAddressEvent event) {
		// Delivered on the main thread. A null area is ignored; otherwise row selectedIndex is
		// replaced and the route is recalculated.
		AreaInfo areaInfo = event.getAreaInfo();
		com.orhanobut.logger.Logger.d(areaInfo + "", new Object[0]);
		if (areaInfo != null) {
			setClassLineVisible(true);
			areaAdapter.getDataList().remove(selectedIndex);
			areaAdapter.getDataList().add(selectedIndex, areaInfo);
			areaAdapter.notifyDataSetChanged();
			calculateRoute();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onSelectClassLineEvent(SelectClassLineEvent event) {
		// showClassLine ignores a null line, so an empty event leaves the stops unchanged.
		showClassLine(event.getEntClassLineVo());
	}

}
