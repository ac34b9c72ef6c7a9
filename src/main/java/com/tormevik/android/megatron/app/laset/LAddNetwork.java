/*
 * Lets the user add a new warehouse record or edit an existing one, picking its position on an
 * AMap map. Moving the map triggers reverse geocoding, which fills the address, stores the city
 * name and records province, city and district on currentNetwork. buildNetwork then reads the form
 * into a Network, and submitNetwork sends it to the server. onCreate must find views and call
 * initMap before initViews, because initViews uses geocodeSearch and aMap. bindListener must come
 * after initViews, which creates networkTypeAdapter. A successful save or delete posts an
 * AddressDBEvent and closes the screen.
 */
package com.tormevik.android.megatron.app.laset;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entindex.WayPointDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.laset.info.AddressDBEvent;
import com.tormevik.android.megatron.app.bean.laset.info.MainLineInfo;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.bean.latask.info.AddNetworkDTO;
import com.tormevik.android.megatron.app.bean.latask.info.NetworkBaseInfo;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.laset.adapter.NetWorkTypeAdapter;
import com.tormevik.android.megatron.app.laset.util.NetWorkUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ClearEditText;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加仓库
 */
public class LAddNetwork extends CommonFragmentActivity implements AMap.OnCameraChangeListener,
		GeocodeSearch.OnGeocodeSearchListener,LocationSource,AMapLocationListener{

	public static final String TAG = "LATAddNetwork";
	/**
	 * Read from the "action" intent extra; any value other than these two gets neither title nor
	 * submit text.
	 */
	public static final int ACTION_ADD_NETWORK = 1; // 参数动作：添加网点
	public static final int ACTION_EDIT_NETWORK = 2; // 参数动作：编辑网点
	/**
	 * Joins waypoint city names in a route label; getRouteText also strips the first occurrence to
	 * remove the leading separator.
	 */
	private static final String ROUTE_SEPARATOR = " → ";
	/**
	 * Compared with the full size of networkTypeList, so built-in entries count toward the limit
	 * as well as added ones.
	 */
	private static final int MAX_NETWORK_TYPES = 8;

	private Button btnBack;
	private Button btnDelete;
	private TextView tvTitle;
	private TextView tvAddress;
	private ClearEditText edtAddressName;
	private TextView tvOrgName;
	private LinearLayout lltOrg;
	private RecyclerView rcyNetWorkType;
	private LinearLayout lltNetworkType;
	private TextView tvLineName;
	private LinearLayout lltLineName;
	private TextView tvContactName;
	private LinearLayout lltContact;
	private TextView tvMorningStartTime;
	private TextView tvMorningEndTime;
	private TextView tvAfternoonStartTime;
	private TextView tvAfternoonEndTime;
	private TextView tvClose;
	private Button btnSubmit;
	private MapView mapView;//地图控件
	private RelativeLayout rltMapView;

	/**
	 * Restored onto the submit button after a reverse-geocode reply, replacing the temporary
	 * searching text.
	 */
	private String submitText;//提交按钮的文字
	private int action;//参数动作
	private Network currentNetwork;// 正在操作的网点
	private DBHelper dbHelper;
	private AMap aMap;
	private GeocodeSearch geocodeSearch;
	private boolean isMapShown;//是否展开显示地图
	private LatLng centerLatLng;//地图中心的经纬度
	/**
	 * Set when the camera is moved to a loaded position, so the next camera-finish event updates
	 * centerLatLng but does not re-geocode over the loaded address.
	 */
	private boolean skipNextGeocode;// 跳过本次反传地址
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationClientOption;
	private Marker locationMarker;
	private LatLng currentLatLng;
	private PersonOrganizationVo orgVo;//保存标准组织
	private EntPersonnelVo contactVo;//保存联系人
	/**
	 * Shared by the line picker, the display text and submitNetwork, which joins their guids;
	 * created in initViews before fillFromNetwork appends to it.
	 */
	private ArrayList<MainRouteInfo> mainRoutes;//干线信息
	private String networkGuid;//仓库id
	private String networkCode;//仓库标记
	/**
	 * Set from the loaded network or from each reverse-geocode result; when non-empty,
	 * buildNetwork derives the area code from it instead of using networkAreaInfo.
	 */
	private String cityName;//仓库当前城市
	private String networkAreaInfo;//仓库当前位置
	private String selectedNetworkType;//用户选中的仓库类型
	private NetWorkTypeAdapter networkTypeAdapter;
	/**
	 * Filled with local defaults first; fetched and user-added types are inserted before the last
	 * entry, so whatever entry is last stays last.
	 */
	private List<String> networkTypeList = new ArrayList<>();
	private String morningStartTime;//上午开始时间字符串
	private String morningEndTime;//上午结束时间字符串
	private String afternoonStartTime;//下午开始时间字符串
	private String afternoonEndTime;//下午结束时间字符串

	/**
	 * 判断界面上必填处是否已填
	 *
	 * @param isToast 未填时是否提示
	 * @return 是否都已填写
	 */
	private boolean isFormValid(boolean isToast) {
		// Checks run in a fixed order and only the first missing field is reported, e.g. an empty
		// address hides a missing name. Organization is checked through its label text and the
		// contact through contactVo; type, lines and work times are optional.
		String errMsg = "";

		if (StringUtils.isEmpty(tvAddress.getText().toString()))
			errMsg = "请选择详细地址";
		if (StringUtils.isEmpty(errMsg))
			if (StringUtils.isEmpty(edtAddressName.getText().toString()))
				errMsg = "请输入仓库名称";
		if (StringUtils.isEmpty(errMsg))
			if (StringUtils.isEmpty(tvOrgName.getText().toString()))
				errMsg = "请选择仓部门";
		if (StringUtils.isEmpty(errMsg))
			if (contactVo == null)
				errMsg = "请选择员工";

		if (StringUtils.isNotEmpty(errMsg) && isToast) {
			showMessage(errMsg);
		}

		return StringUtils.isEmpty(errMsg);
	}

	/**
	 * Only changes the button's look; the button stays clickable, and onBtnBottom_Click validates
	 * again with messages shown.
	 */
	private void updateSubmitButton(){
		if(isFormValid(false)){
			btnSubmit.setBackgroundResource(R.drawable.btn_bg_primary_style);
			btnSubmit.setTextColor(getResources().getColor(R.color.white));
		}else{
			btnSubmit.setBackgroundResource(R.drawable.btn_bg_disable);
			btnSubmit.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 展示联动线路的拼接内容
	 */
	private void showLinkLineText(List<MainRouteInfo> list) {
		// Each route is prefixed with a comma and the first comma is then removed, e.g. routes "A
		// → B" and "C" give "A → B,C"; an empty or null list clears the label.
		String strLineName = "";
		if (list != null && list.size() > 0) {
			for (MainRouteInfo routeInfo : list) {
				strLineName += "," + getRouteText(routeInfo);
			}

			strLineName = strLineName.replaceFirst(",", "");
		}

		tvLineName.setText(strLineName);
	}

	/**
	 * 获取MainRouteInfo中的路线
	 */
	private String getRouteText(MainRouteInfo info) {
		// Waypoints [A, B, C] first build " → A → B → C", and removing the first separator gives
		// "A → B → C"; a route with no waypoints yields an empty string.
		String strWayPointName = "";
		List<WayPointDTO> wayPointDTOList = info.getWayPointDTOList();
		if (wayPointDTOList != null && wayPointDTOList.size() > 0) {
			for (WayPointDTO wayPointDTO : wayPointDTOList) {
				strWayPointName += ROUTE_SEPARATOR + wayPointDTO.getWayPointShortCity();
			}

			strWayPointName = strWayPointName.replaceFirst(ROUTE_SEPARATOR, "");
		}

		return strWayPointName;
	}

	/**
	 * 根据省份代码组装省份名称
	 * 
	 * @param regCodeList 省份代码列表
	 */
	private String getRegNames(List<String> regCodeList) {
		// Each code is resolved to a name through DBHelper and joined by commas, e.g. two codes
		// give "NameA,NameB"; a null or empty list gives an empty string.
		if (regCodeList == null || regCodeList.size() == 0)
			return "";
		StringBuilder namesBuilder = new StringBuilder();
		for (String regCode : regCodeList) {
			namesBuilder.append("," + new DBHelper(activity).getRegName(regCode));
		}
		return namesBuilder.toString().replaceFirst(",", "");
	}

	/**
	 * 从界面控件组装网点
	 * 
	 * @return 网点
	 */
	private Network buildNetwork() {

		Network network = new Network();
		network.setAddress(tvAddress.getText().toString());// 详细地址
		network.setName(edtAddressName.getText().toString());// 网点名称

		if (contactVo != null){
			network.setContactName(contactVo.getPersonName());//联系人
			network.setContactPhone(contactVo.getPersonPhone());//联系人电话
		}

		// With a city name, the area code comes from the city table lookup on the simplified name;
		// if no city matches, the area code stays unset and the stored networkAreaInfo is not used
		// as a fallback.
		if (StringUtils.isNotEmpty(cityName)) {
			String shortName = StringUtils.getSimpleCityName(cityName);
			City city = dbHelper.getCityByName(shortName, 2);
			if (city != null) {
				network.setNetworkAreainfo(city.getCode());
			}
		} else {
			network.setNetworkAreainfo(networkAreaInfo); // 网点区域信息
		}

		// Province, city and district come from currentNetwork, which onRegeocodeSearched keeps up
		// to date; with no currentNetwork they stay unset.
		if (currentNetwork != null) {
			network.setCityName(currentNetwork.getCityName());
			network.setAreaName(currentNetwork.getAreaName());
			network.setProvinceName(currentNetwork.getProvinceName());
		}

		// Coordinates are taken from the map centre, not the loaded record, and are left unset if
		// the camera has never reported a position.
		if (centerLatLng != null) {
			network.setLat(roundCoordinate(centerLatLng.latitude));
			network.setLng(roundCoordinate(centerLatLng.longitude));
		}

		return network;
	}

	/**
	 * 隐藏删除按钮
	 */
	private void hideDeleteButton() {
		btnDelete.setVisibility(View.GONE);
	}

	/**
	 * 加载干线信息
	 */
	private void loadMainLines(List<MainLineInfo> mainLine){
		// Each main line's name is split on commas into waypoint cities, e.g. "A,B" becomes
		// waypoints A and B, shown as "A → B". Routes are appended to mainRoutes without clearing
		// it first.
		if (mainLine != null && mainLine.size() > 0) {
			for (MainLineInfo info : mainLine){
				MainRouteInfo routeInfo = new MainRouteInfo();
				routeInfo.setGuid(info.getGuid());

				//把名称拆分
				String[] strings = info.getMainName().split(",");
				List<WayPointDTO> wayPointDTOList = new ArrayList<>();
				for (String str : strings){
					WayPointDTO wayPointDTO = new WayPointDTO();
					wayPointDTO.setWayPointShortCity(str);
					wayPointDTOList.add(wayPointDTO);
				}

				routeInfo.setWayPointDTOList(wayPointDTOList);
				mainRoutes.add(routeInfo);
			}
		}

		showLinkLineText(mainRoutes);
	}


	/**
	 * 初始化地图
	 */
	private void initMap() {
		aMap = mapView.getMap();// 获取地图实体
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setMyLocationButtonEnabled(true);//设置显示定位按钮
		uiSettings.setRotateGesturesEnabled(false);//旋转手势关闭
		aMap.setOnCameraChangeListener(this);//监听地图移动的监听器
		// Geocoding is created here because initViews, which runs next, may start a reverse
		// geocode while in edit mode.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// Makes this activity the map's location source, so the map calls activate and deactivate.
		aMap.setLocationSource(this);
	}

	/**
	 * 初始化仓库类型
	 */
	private void initNetWorkTypeList() {
		networkTypeAdapter = new NetWorkTypeAdapter(activity);
		// Lays the type tags out in a three-column grid.
		rcyNetWorkType.setLayoutManager(new GridLayoutManager(this, 3));
		networkTypeList.clear();
		networkTypeList.addAll(NetWorkUtil.getNetWorkType());
		networkTypeAdapter.setDataList(networkTypeList);
		rcyNetWorkType.setAdapter(networkTypeAdapter);
	}

	/**
	 * 坐标数据保留小数点后8位
	 * @param coordinate 坐标数据
	 * @return 保留小数点后8位的坐标数据
	 */
	private double roundCoordinate(Double coordinate){
		// DecimalFormat keeps at most eight decimals, drops trailing zeros and rounds half-even by
		// default; the US symbols force a dot so Double.parseDouble accepts the result. For
		// example, 39.123456789 gives "39.12345679" and 30.5 stays "30.5".
		DecimalFormat format = new DecimalFormat("#.########", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(format.format(coordinate));
	}

	/**
	 * 绑定控件事件
	 */
	private void bindListener() {
		edtAddressName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});

		//选择标准组织
		lltOrg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppRouterTool.gotoSingleSelectOrg(activity, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						// Replaces any organization loaded from the record, so the saved orgGuid
						// follows the latest pick.
						orgVo = (PersonOrganizationVo) data.getSerializableExtra("data");
						tvOrgName.setText(orgVo.getName());
						updateSubmitButton();
					}
				});
			}
		});

		lltLineName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppRouterTool.goToSelectLineActivity(activity, mainRoutes, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						// The picker's result replaces the whole selection; a missing list leaves
						// no lines selected.
						mainRoutes.clear();
						List<MainRouteInfo> routeInfoList = (List<MainRouteInfo>) data.getSerializableExtra("OBJECT");
						if (routeInfoList != null) {
							mainRoutes.addAll(routeInfoList);
						}
						showLinkLineText(mainRoutes);
					}
				});
			}
		});

		lltContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EntPersonSelectBusinessManage.getInstance().
						initBusinessParam(3, null);
				AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						// Replaces the contact; the phone shown in brackets is also what
						// buildNetwork saves.
						contactVo = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
						tvContactName.setText(String.format("%s(%s)",
								contactVo.getPersonName(),
								contactVo.getPersonPhone()));
						updateSubmitButton();
					}
				},null,null);
			}
		});

		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isMapShown){
					isMapShown = false;
					tvClose.setText("点击展开地图");
					rltMapView.setVisibility(View.GONE);
				}else {
					isMapShown = true;
					tvClose.setText("点击关闭地图");
					rltMapView.setVisibility(View.VISIBLE);
				}
			}
		});

		networkTypeAdapter.setOnSelectListener(new NetWorkTypeAdapter.OnSelectListener() {
			@Override
			public void onSelect(String networkType) {
				if ("+自定义".equals(networkType)){
					// The limit counts every entry in networkTypeList, built-in ones included, not
					// only user-added types.
					if (networkTypeList.size() >= MAX_NETWORK_TYPES) {
						showMessage("最多添加5个自定义类型");
					}else {
						showAddLabelDialog();
					}					
				}else {
					// Keeps the chosen type so submitNetwork can send it and the adapter can
					// highlight it.
					selectedNetworkType = networkType;
					networkTypeAdapter.setSelectItem(selectedNetworkType);
					networkTypeAdapter.notifyDataSetChanged();
				}
			}
		});

		tvMorningStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current value is passed so the picker can start from it; the two flags
				// choose which of the four time fields receives the confirmed value.
				showTimePicker(true,morningStartTime,tvMorningStartTime,true);
			}
		});

		tvMorningEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker(true,morningEndTime,tvMorningEndTime,false);
			}
		});

		tvAfternoonStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker(false,afternoonStartTime,tvAfternoonStartTime,true);
			}
		});

		tvAfternoonEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker(false,afternoonEndTime,tvAfternoonEndTime,false);
			}
		});
	}

	private void showTimePicker(final boolean isMorning, String timeStr, final TextView textView, final boolean isStart) {

		final BusinessTimeDialogFragment businessTimeDialogFragment =
				BusinessTimeDialogFragment.newInstance(timeStr, isMorning);
		businessTimeDialogFragment.setConfirmListener(new BusinessTimeDialogFragment.ConfirmListener() {
			@Override
			public void confirm(String time) {
				// The chosen field and the label are updated together. submitNetwork reads the
				// labels, while the fields only seed later pickers.
				if (isMorning){
					if (isStart){
						morningStartTime = time;
					}else {
						morningEndTime = time;
					}
				}else {
					if (isStart){
						afternoonStartTime = time;
					}else {
						afternoonEndTime = time;
					}
				}

				textView.setText(time);
			}
		});
		businessTimeDialogFragment.show(getSupportFragmentManager(), "BusinessTime");

	}

	/**
	 * 添加仓库类型
	 */
	private void addNetWorkType(final String netWorkType) {
		// The loading dialog is dismissed in onFinish, so it closes after both success and
		// failure.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().addNetWorkType(netWorkType,
				PreferUtils.getEntId(), PreferUtils.getPersonId())
				.enqueue(new MegatronCallback<Integer>(activity) {
			@Override
			public void onFailure(TormevikBase<Integer> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<Integer> tormevikBase) {
				showMessage("添加成功");
				// Inserting at size() - 1 keeps the last entry at the end; this requires the list
				// to be non-empty.
				networkTypeList.add(networkTypeList.size() - 1, netWorkType);
				networkTypeAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}


	/**
	 * 检查删除权限
	 */
	private void checkEditAuthority() {
		// requestAuthorityDoing records whether the button code is granted, and
		// requestAuthorityFinish reads that entry to show or hide the delete button. Only edit
		// mode calls this.
		startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
			@Override
			public void requestAuthorityFinish() {
				if (isHaveAuthority("y0000")) {
					showDeleteButton();
				} else {
					hideDeleteButton();
				}
			}

			@Override
			public void requestAuthorityDoing() {
				addAuthority("y0000", AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
			}
		});
	}


	/**
	 * 获取所有仓库类型
	 */
	private void loadNetWorkTypes() {
		getLoadDialog().show();
		RetrofitManager.createUnicronService().getNetWorkType(
				PreferUtils.getEntId(), PreferUtils.getPersonId())
				.enqueue(new MegatronCallback<List<String>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<String>> tormevikBase) {
				if (tormevikBase.getData() != null) {
					// Fetched types go in before the last local entry. A failed request is ignored
					// and leaves only the local defaults. This runs after initNetWorkTypeList,
					// which fills the list it inserts into.
					networkTypeList.addAll(networkTypeList.size() - 1, tormevikBase.getData());
					networkTypeAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(TormevikBase<List<String>> tormevikBase) {

			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}


	/**
	 * 初始化控件对象
	 */
	private void findViews() {
		btnBack = (Button) findViewById(R.id.btnBarBack);
		btnDelete = (Button) findViewById(R.id.btnTitleRight);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		edtAddressName = (ClearEditText) findViewById(R.id.edtAddressName);
		tvOrgName = (TextView) findViewById(R.id.tvOrgName);
		lltOrg = (LinearLayout) findViewById(R.id.lltOrg);
		rcyNetWorkType = (RecyclerView) findViewById(R.id.rcyNetWorkType);
		lltNetworkType = (LinearLayout) findViewById(R.id.lltNetWorkType);
		tvLineName = (TextView) findViewById(R.id.tvLinkLine);
		lltLineName = (LinearLayout) findViewById(R.id.lltLinkLine);
		tvContactName = (TextView) findViewById(R.id.tvContactName);
		lltContact = (LinearLayout) findViewById(R.id.lltContact);
		tvMorningStartTime = (TextView) findViewById(R.id.tvMorningStartTime);
		tvMorningEndTime = (TextView) findViewById(R.id.tvMorningEndTime);
		tvAfternoonStartTime = (TextView) findViewById(R.id.tvAfternoonStartTime);
		tvAfternoonEndTime = (TextView) findViewById(R.id.tvAfternoonEndTime);
		tvClose = (TextView) findViewById(R.id.tvClose);
		btnSubmit = (Button) findViewById(R.id.btnBottom);
		mapView = (MapView) findViewById(R.id.mapView);
		rltMapView = (RelativeLayout) findViewById(R.id.rltMapView);
	}

	/**
	 * 提交仓库
	 *
	 * @param network
	 *            仓库
	 */
	private void submitNetwork(Network network) {
		// Without an organization the request is not sent and no message is shown.
		if (orgVo == null){
			return;	//没有组织不能保存
		}
		getLoadDialog().show();

		NetworkBaseInfo netBaseInfo = new NetworkBaseInfo();
		netBaseInfo.setGuid(network.getGuid());
		netBaseInfo.setAddress(network.getAddress());
		netBaseInfo.setName(network.getName());
		netBaseInfo.setContactName(network.getContactName());
		netBaseInfo.setContactPhone(network.getContactPhone());
		netBaseInfo.setNetworkCode(network.getNetworkCode());
		netBaseInfo.setNetworkAreainfo(network.getNetworkAreainfo());
		netBaseInfo.setOrgGuid(orgVo.getGuid());
		// Coordinates are rounded again here with the same eight-decimal rule as buildNetwork.
		netBaseInfo.setLat(roundCoordinate(network.getLat()));
		netBaseInfo.setLng(roundCoordinate(network.getLng()));
		netBaseInfo.setProvince(network.getProvinceName());
		netBaseInfo.setCity(network.getCityName());
		netBaseInfo.setDistrict(network.getAreaName());
		// Each period is sent as "start-end" taken from the labels, e.g. "08:00-12:00";
		// fillFromNetwork splits this format back on the dash.
		netBaseInfo.setMorningWorkTime(String.format("%s-%s", tvMorningStartTime.getText().toString(), tvMorningEndTime.getText().toString()));
		netBaseInfo.setAfternoonWorkTime(String.format("%s-%s", tvAfternoonStartTime.getText().toString(), tvAfternoonEndTime.getText().toString()));

		if (StringUtils.isNotEmpty(selectedNetworkType)){
			netBaseInfo.setNetworkType(selectedNetworkType);
		}

		// Without selected lines, no main line value is set at all rather than an empty string.
		if (mainRoutes.size() > 0){
			//拼接多个干线编号，形如：1234,567
			String strGuids = "";
			for (MainRouteInfo info : mainRoutes){
				strGuids += "," + info.getGuid();
			}
			strGuids = strGuids.replaceFirst(",","");
			netBaseInfo.setMainLine(strGuids);
		}

		AddNetworkDTO netWorkDTO = new AddNetworkDTO();
		netWorkDTO.setNetworkEntity(netBaseInfo);

		RetrofitManager.createUnicronService().addOrUpdate(netWorkDTO)
				.enqueue(new MegatronCallback<List<String>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<String>> tormevikBase) {
				notifyAddressChanged();
				finish();
			}

			@Override
			public void onFailure(TormevikBase<List<String>> tormevikBase) {
				// A non-null data list on failure holds region codes that clash with other
				// records; they are turned into names and shown in a dialog instead of the server
				// message.
				List<String> regCodeList = tormevikBase.getData();
				if (regCodeList == null)// 如果没有省份代码列表，就直接展示消息内容
					showMessage(tormevikBase.getMessage());
				else// 如果有省份代码列表，就展示重名，不能添加或修改的对话框
					showDuplicateDialog(regCodeList);
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 删除网点
	 * 
	 * @param networkId 网点ID
	 */
	private void deleteNetwork(String networkId) {
		getLoadDialog().show();
		// Success posts the same change event as a save and closes the screen; failure shows the
		// server message and keeps the screen open.
		RetrofitManager.createUnicronService().delete(networkId).enqueue(new TormevikCallback<Void>() {
			@Override
			public void onSuccess(TormevikBase<Void> tormevikBase) {
				showMessage("删除成功");
				notifyAddressChanged();
				finish();
			}

			@Override
			public void onFailure(TormevikBase<Void> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 通知数据库有修改 
	 */
	private void notifyAddressChanged() {

		// Posted on the default EventBus so subscribers to AddressDBEvent can reload their data.
		AddressDBEvent event = new AddressDBEvent(1);
		EventBus.getDefault().post(event);
	}



	/**
	 * 初始化各对象的值
	 */
	private void initViews() {
		dbHelper = new DBHelper(this);

		Intent intent = getIntent();
		// A missing extra means add mode.
		action = intent.getIntExtra("action", ACTION_ADD_NETWORK);

		currentNetwork = (Network) intent.getSerializableExtra("Network");
		if (action == ACTION_ADD_NETWORK) { // 添加网点
			submitText = "提交";
			btnSubmit.setText("提交");
			tvTitle.setText("添加仓库");
		} else if (action == ACTION_EDIT_NETWORK) { // 编辑网点
			btnSubmit.setText("提交");
			submitText = "提交";
			tvTitle.setText("修改仓库");
			checkEditAuthority();
			if (currentNetwork != null) {
				edtAddressName.setText(currentNetwork.getName());
				// In edit mode the stored coordinates are reverse-geocoded within 50 metres. This
				// refreshes the address label, cityName and the province, city and district names
				// on currentNetwork.
				RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(currentNetwork.getLat(), currentNetwork.getLng()),
						50, GeocodeSearch.AMAP);
				geocodeSearch.getFromLocationAsyn(query);
			}
		}

		initNetWorkTypeList();
		loadNetWorkTypes();
		// Must exist before fillFromNetwork, whose loadMainLines appends to it.
		mainRoutes = new ArrayList<>();
		fillFromNetwork(currentNetwork);
		
		EditTextUtils.emojiFilter(edtAddressName, 20);
		// Location permission is requested here; the location client itself starts in onCreate
		// through activate(null).
		requestPermissions(null, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});

	}

	/**
	 * 从网点填充界面数据
	 */
	private void fillFromNetwork(Network backNetwork) {
		Logger.d(backNetwork + "");
		// A missing record leaves the form empty, as in add mode.
		if (backNetwork == null)
			return;
		networkGuid = backNetwork.getGuid();
		networkCode = backNetwork.getNetworkCode();
		cityName = backNetwork.getCityName();
		networkAreaInfo = backNetwork.getNetworkAreainfo();
		tvAddress.setText(backNetwork.getAddress());

		// The organization is rebuilt only when a name exists, so a record without one leaves
		// orgVo null and blocks submitNetwork until one is picked.
		if (StringUtils.isNotEmpty(backNetwork.getOrgName())){
			orgVo = new PersonOrganizationVo();
			orgVo.setGuid(backNetwork.getOrgGuid());
			orgVo.setName(backNetwork.getOrgName());
			tvOrgName.setText(backNetwork.getOrgName());
		}

		if (StringUtils.isNotEmpty(backNetwork.getContactName())
				|| StringUtils.isNotEmpty(backNetwork.getContactPhone())){
			contactVo = new EntPersonnelVo();
			contactVo.setPersonName(backNetwork.getContactName());
			contactVo.setPersonPhone(backNetwork.getContactPhone());
			tvContactName.setText(String.format("%s(%s)",
					StringUtils.isEmptyByString(contactVo.getPersonName()),
					StringUtils.isEmptyByString(contactVo.getPersonPhone())));
		}

		// A zero latitude or longitude is treated as no position and leaves the camera where it
		// is. Otherwise skipNextGeocode stops the resulting camera move from re-geocoding over the
		// loaded address. The camera zooms to level 14 and centerLatLng is set at once, so
		// buildNetwork has coordinates before the move ends.
		if (backNetwork.getLat() != 0 && backNetwork.getLng() != 0) {
			LatLng latLng = new LatLng(backNetwork.getLat(), backNetwork.getLng());
			skipNextGeocode = true;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
			centerLatLng = latLng;
		}

		if (StringUtils.isNotEmpty(backNetwork.getNetworkType())){
			selectedNetworkType = backNetwork.getNetworkType();
			networkTypeAdapter.setSelectItem(selectedNetworkType);
			networkTypeAdapter.notifyDataSetChanged();
		}

		if (StringUtils.isNotEmpty(backNetwork.getMorningWorkTime())){
			// The limit of -1 keeps empty parts, e.g. "08:00-" gives ["08:00", ""]; the value must
			// contain a dash or reading index 1 fails.
			String[] morningWorkTime = backNetwork.getMorningWorkTime().split("-", -1);
			morningStartTime = morningWorkTime[0];
			morningEndTime = morningWorkTime[1];
			tvMorningStartTime.setText(morningStartTime);
			tvMorningEndTime.setText(morningEndTime);
		}

		if (StringUtils.isNotEmpty(backNetwork.getAfternoonWorkTime())){
			String[] afternoonWorkTime = backNetwork.getAfternoonWorkTime().split("-", -1);
			afternoonStartTime = afternoonWorkTime[0];
			afternoonEndTime = afternoonWorkTime[1];
			tvAfternoonStartTime.setText(afternoonStartTime);
			tvAfternoonEndTime.setText(afternoonEndTime);
		}

		// Appends the record's lines to mainRoutes and refreshes the line label.
		loadMainLines(backNetwork.getMainLineName());
		updateSubmitButton();
	}

	/**
	 * 显示输入仓库类型对话框
	 */
	private void showAddLabelDialog(){
		final CommonDialog commonDialog = new CommonDialog(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View rootView = inflater.inflate(R.layout.dialog_add_line_label, null);
		final EditText edtLabel = (EditText) rootView.findViewById(R.id.edtLabel);
		// Custom type names are limited to 4 characters.
		EditTextUtils.setMaxLength(edtLabel,4);

		commonDialog.setDialogContentView(rootView);
		commonDialog.setOkBtnTextAndListener("保存", new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				addNetWorkType(edtLabel.getText().toString());
			}
		});
		commonDialog.show();
	}

	/**
	 * 显示重名对话框
	 * @param regCodeList 重名的省份代码列表
	 */	
	private void showDuplicateDialog(List<String> regCodeList){
		
		CommonDialog commonDialog = new CommonDialog(activity);
		
		// Clashing region names are shown in quotes with only a dismiss button, so the user has to
		// change the record before saving again.
		commonDialog.setContentText("“" + getRegNames(regCodeList) + "”已属其他部门或网点，请更改后再保存!")
				.removeOkBtn()
				.setCancelBtnTextAndListener("我知道了", null)
				.show();
	}
	
	/**
	 * 显示删除按钮
	 */
	private void showDeleteButton(){
		Drawable top = getResources().getDrawable(R.drawable.icon_title_bar_delete);
		// Bounds must be set because setCompoundDrawables draws the drawable at its own bounds.
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		btnDelete = (Button) findViewById(R.id.btnTitleRight);
		btnDelete.setCompoundDrawables(top, null, null, null);
		btnDelete.setVisibility(View.VISIBLE);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button code is checked again on each click before the confirm dialog
				// appears.
				CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000",
						new CodePermissionUtil.CodePermissionCallBack() {
							@Override
							public void onCodePermissionSuccess() {
								showDeleteConfirmDialog();
							}
						});
			}
		});
	}
	
	/**
	 * 显示删除确认对话框
	 */
	private void showDeleteConfirmDialog(){
		CommonDialog commonDialog = new CommonDialog(this);
		commonDialog.setContentText("是否删除当前仓库").setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // networkGuid comes from the loaded record.
                deleteNetwork(networkGuid);
            }
        });
		commonDialog.show();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Exact coordinate comparison skips events where the centre did not change. centerLatLng
		// is updated before the skip flag is checked, so a skipped move still records the new
		// centre.
		if(centerLatLng == null || 
				!(centerLatLng.latitude == cameraPosition.target.latitude && centerLatLng.longitude == cameraPosition.target.longitude)){
			centerLatLng = cameraPosition.target;
			// The flag is used once; the next real move will geocode again.
			if (skipNextGeocode) {
				skipNextGeocode = false;
				return;
			}
			Logger.d("geocodeSearch");
			LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
			RegeocodeQuery query = new RegeocodeQuery(point, 50, GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
			// Submit is blocked with a progress label until onRegeocodeSearched restores it.
			btnSubmit.setText("正在搜索地址...");
			btnSubmit.setClickable(false);

		}

	}


	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
		// The button is restored for every reply, whatever the result.
		btnSubmit.setText(submitText);
		btnSubmit.setClickable(true);
		// Only code 1000 is handled; other codes just restore the button without a message.
		if (i == 1000) {
			if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
				RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
				String address = regeocodeAddress.getFormatAddress();
				tvAddress.setText(address);
				cityName = regeocodeAddress.getCity();//获取城市的名称
				// A Network is created if none exists so buildNetwork can copy province, city and
				// district from it.
				if (currentNetwork == null)
					currentNetwork = new Network();
				currentNetwork.setProvinceName(regeocodeAddress.getProvince());
				currentNetwork.setAreaName(regeocodeAddress.getDistrict());
				currentNetwork.setCityName(regeocodeAddress.getCity());
				Logger.d(cityName);
			} else {
				showMessage("没有搜索到相关地址！");
			}
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		Logger.d("");
		// The first call creates and starts a high-accuracy client that reports every 4000 ms.
		// Later calls reuse the last fix to recentre at zoom 14, or report that locating is still
		// in progress. The listener argument is not used, and onCreate passes null.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(getApplicationContext());
			//初始化locationClientOption定位参数
			locationClientOption = new AMapLocationClientOption();
			//设置定位回调监听
			locationClient.setLocationListener(this);
			//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
			locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位间隔,单位毫秒
			locationClientOption.setInterval(4000);
			//设置定位参数
			locationClient.setLocationOption(locationClientOption);
			locationClient.startLocation();
		} else {
			if (currentLatLng != null) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14));
			} else {
				showMessage("正在定位...");
			}
		}
	}

	@Override
	public void deactivate() {
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		// Clearing the client lets the next activate create and start a new one.
		locationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// An error code of 0 is a successful fix. The previous marker is destroyed first, so only
		// one position marker stays on the map.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
			if (locationMarker != null) {
				locationMarker.destroy();
			}

			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(currentLatLng);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_circle));
			locationMarker = aMap.addMarker(markerOptions);
		} else {
			Logger.e(aMapLocation == null ? "amapLocation is null" :
					"定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
			showMessage("定位失败");
			// A failed fix stops and discards the client, so no further updates arrive until
			// activate runs again.
			deactivate();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laddnetwork);
		findViews();
		// MapView must receive onCreate before getMap is called in initMap.
		mapView.onCreate(savedInstanceState);
		initMap();
		initViews();
		bindListener();
		activate(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		if (locationClient != null){
			// Covers a client still running at destroy; deactivate may already have destroyed it
			// and set the field to null.
			locationClient.onDestroy();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// In edit mode the incoming record's guid and code are replaced with the ones loaded
			// at start, so the save still targets the same record.
			currentNetwork = (Network) intent.getSerializableExtra("Network");
			if (action == ACTION_EDIT_NETWORK) {
				currentNetwork.setGuid(networkGuid);
				currentNetwork.setNetworkCode(networkCode);
			}
			fillFromNetwork(currentNetwork);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop while paused; onResume does not restart them.
		deactivate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);// 沉浸状态栏
	}

	/**
	 * 当前详细地址
	 */
	public void onClearAddress_Click(View v) {
		Intent intent = new Intent(this, LASearchNewNetworkPosition.class);
		// The current mode is passed to the position search screen.
		intent.putExtra("action",action);
		startActivity(intent);
	}

	/**
	 * 保存按钮点击事件
	 */
	public void onBtnBottom_Click(View v) {
		hideSoftInputMethod();
		// The network is built before validation; only edit mode attaches the guid, so an add
		// request is sent without one.
		Network network = buildNetwork();
		if (isFormValid(true)) {
			if(action == ACTION_EDIT_NETWORK){
				network.setGuid(networkGuid);
			}
			submitNetwork(network);
		}
	}

	/**
	 * 关闭按钮点击事件
	 */
	public void btnBarBack_Click(View v) {
		finish();
	}

}
