/*
 * Lets the user pick a location on an AMap map and returns it to the caller as a GpsShortInfo
 * under the "OBJECT" extra. The map centre is the chosen point: each time the camera settles,
 * onCameraChangeFinish reverse-geocodes the centre, and onRegeocodeSearched fills in the address
 * text and region code and re-enables the confirm button. A preset address from the intent or from
 * the search screen goes through applyAddressInfo, which sets skipNextGeocode so the programmatic
 * camera move keeps the given address. A device fix recentres the map only while awaitingLocation
 * is set, and the map type and traffic toggles are stored per signed-in person.
 */
package com.tormevik.android.megatron.app.lamuck;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.MapType;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lamuck.util.SelectAddressStorage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;

/**
 * 选择位置页面
 */
public class LASelectAddressActivity extends CommonActivity implements AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        View.OnClickListener,
        LocationSource {
    /**
     * Radius used for the range circle when the intent has no circleRange extra; AMap circle radii
     * are in metres.
     */
    private static final int DEFAULT_CIRCLE_RANGE = 500;

    private Button backButton;
    private TextView titleView;
    private Button rightButton;//标题栏右边按钮，显示地址搜索按钮

    private MapView mapView;
    private AMap aMap;
    private GeocodeSearch geocodeSearch;

    /**
     * 选择定位地址底部视图
     */
    private TextView addressView;
    private Button confirmButton;

    /**
     * 切换地图视图
     */
    private ImageView trafficImage;//切换实时路况
    private ImageView mapTypeImage;//切换地图类型  （卫星图/普通地图）

    /**
     * 定位辅助变量
     */
    private AMapLocationTask locationTask;
    /**
     * Null until the first fix arrives; activate and the my-location control treat null as meaning
     * that no fix exists yet.
     */
    private LatLng myLatLng;//我的位置经纬度
    private Marker myLocationMarker;//定位图钉覆盖物
    private CircleOptions circleOptions;//圆的选项
    private Circle circle;
    /**
     * Set in initViews when there is no preset address, and in activate; cleared by the first fix
     * or by applyAddressInfo, so a late fix cannot pull the camera away from a chosen address.
     */
    private boolean awaitingLocation;//等待定位结果，拿到后自动移动地图

    /**
     * 其他
     */
    private String regionCode;// 区域编号，城市编号
    /**
     * Point returned on confirm. It follows the settled camera centre, so it stays null until an
     * address is applied or the camera first settles.
     */
    private LatLng targetLatLng;//目标位置经纬度
    private boolean skipNextGeocode;//Suppress reverse-geocode when moveCameraTo is triggered programmatically
    private GpsShortInfo selectedInfo;//已经选择过的地址
    private boolean showCircle;//是否显示覆盖范围
    private int circleRange;
    private boolean fixShowTraffic;//是否固定实时路况，不允许使用者自行切换

    /**
     * Must run after bindViews and initMap, since it uses both the views and aMap. A preset
     * address counts only when both coordinates are non-zero; otherwise confirm is locked until a
     * fix and its reverse-geocode arrive. Location is requested in both cases so the my-location
     * marker still appears.
     */
    private void initViews() {
        titleView.setText("选择地址");

        selectedInfo = (GpsShortInfo) getIntent().getSerializableExtra("OBJECT");
        showCircle = getIntent().getBooleanExtra("isShowCircle", false);
        circleRange = getIntent().getIntExtra("circleRange", DEFAULT_CIRCLE_RANGE);
        fixShowTraffic = getIntent().getBooleanExtra("isFixShowTraffic", false);

       //如果页面已有选择的地址
        if (selectedInfo != null&&selectedInfo.getLat()!= 0 && selectedInfo.getLng() != 0){
            applyAddressInfo(selectedInfo);
        }else {
            confirmButton.setText("正在定位中...");
            confirmButton.setClickable(false);
            awaitingLocation = true;
        }

        rightButton.setVisibility(View.VISIBLE);
        // setBounds is required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws nothing for a drawable with empty bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.ico_search_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightButton.setCompoundDrawables(drawable, null, null, null);

        requestLocation();//开始重新定位
        // With fixShowTraffic the stored traffic preference is ignored and the toggle image is
        // hidden, so the user cannot switch traffic off.
        if (fixShowTraffic){
            trafficImage.setVisibility(View.GONE);
            aMap.setTrafficEnabled(true);
        }else {
            trafficImage.setVisibility(View.VISIBLE);
            refreshTraffic();//刷新实时路况
        }
        refreshMapType();//刷新地图类型
    }

    /**
     * Builds the result from what the screen currently shows: the address text, the last settled
     * target point and the current region code. It is reached only from the confirm button, which
     * initViews and onCameraChangeFinish make unclickable and onRegeocodeSearched re-enables.
     */
    private void finishWithResult(){
        GpsShortInfo info = new GpsShortInfo();
        info.setAddress(addressView.getText().toString());//地址
        info.setLat(targetLatLng.latitude);//纬度
        info.setLng(targetLatLng.longitude);//经度

        info.setRegionCode(regionCode);//区域编码

        Intent dataIntent = new Intent();
        dataIntent.putExtra("OBJECT", info);
        setResult(RESULT_OK, dataIntent);
        finish();
    }

    /**
     * 切换地图类型
     */
    private void toggleMapType(){
        // Any stored value other than satellite flips to satellite. The new choice is saved under
        // the signed-in person's id, and then the map is refreshed from storage.
        String ownerPersonId = PreferUtils.getUserInfoCheckByPfM(aty).getPersonId();
        MapType mapType = SelectAddressStorage.getMapType(aty, ownerPersonId);
        if (mapType == MapType.MAP_TYPE_SATELLITE){
            mapType = MapType.MAP_TYPE_NORMAL;
        }else {
            mapType = MapType.MAP_TYPE_SATELLITE;
        }
        SelectAddressStorage.saveMapType(aty, ownerPersonId, mapType);
        refreshMapType();
    }
    private void toggleTraffic(){
        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM(aty);
        String ownerPersonId = userInfo.getPersonId();
        // Reads the stored flag and saves its inverse; refreshTraffic then reapplies it to the map
        // and the icon, so storage alone holds the toggle state.
        boolean isOpenTraffic = SelectAddressStorage.getTrafficEnabled(aty, userInfo.getPersonId());
        SelectAddressStorage.saveTrafficEnabled(aty, ownerPersonId, !isOpenTraffic);
        refreshTraffic();
    }

    /**
     * Used for both the preset address and a search result. Because the address and region code
     * come with the info, the camera move it starts must not trigger a reverse-geocode that would
     * replace them.
     */
    private void applyAddressInfo(GpsShortInfo info) {
        targetLatLng = new LatLng(info.getLat(), info.getLng());
        // Consumed by the next onCameraChangeFinish on either of its early returns, so only this
        // one move skips geocoding.
        skipNextGeocode = true;
        // Clearing this stops a pending first fix from recentring the map away from the applied
        // address.
        awaitingLocation = false;
        addressView.setText(info.getAddress());
        regionCode = info.getRegionCode();
        moveCameraTo(targetLatLng);
    }

    /**
     * 刷新卫星图和普通图
     */
    private void refreshMapType() {
        String ownerPersonId = PreferUtils.getUserInfoCheckByPfM(aty).getPersonId();
        // Satellite is shown only when storage says so; any other value shows the normal map with
        // the closed icon.
        if (SelectAddressStorage.getMapType(aty, ownerPersonId) == MapType.MAP_TYPE_SATELLITE) {//是否是卫星图
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE); // 卫星地图模式
            mapTypeImage.setImageResource(R.drawable.icon_map_type_satellite_open);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL); // 矢量地图模式
            mapTypeImage.setImageResource(R.drawable.icon_map_type_satellite_close);
        }
    }

    /**
     * 刷新实时路况
     */
    private void refreshTraffic() {
        String ownerPersonId = PreferUtils.getUserInfoCheckByPfM(aty).getPersonId();
        boolean isOpenTraffic = SelectAddressStorage.getTrafficEnabled(aty, ownerPersonId);
        aMap.setTrafficEnabled(isOpenTraffic);
        if (isOpenTraffic) {
            trafficImage.setImageResource(R.drawable.icon_traffic_open);
        } else {
            trafficImage.setImageResource(R.drawable.icon_traffic_close);
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Needs mapView.onCreate to have run first. The built-in my-location button and rotation
        // are turned off, and this activity becomes the camera listener, geocode listener and
        // location source, which routes the map's callbacks to the methods below.
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);//不启用旋转手势

        aMap.setOnCameraChangeListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setLocationSource(this);
    }

    private void bindViews(){
        // Only the back, search and confirm buttons get this listener; the traffic, map type and
        // my-location images are handled by the public onImv..._Click methods.
        backButton = (Button)findViewById(R.id.btnBarBack);
        titleView = (TextView)findViewById(R.id.tevtitle);
        rightButton = (Button)findViewById(R.id.titlerightbtn);

        mapView = (MapView) findViewById(R.id.mapView);
        addressView = (TextView)findViewById(R.id.tvAddress);
        confirmButton = (Button)findViewById(R.id.btnAffirm);

        trafficImage = (ImageView)findViewById(R.id.imvTraffic);
        mapTypeImage = (ImageView)findViewById(R.id.imvMapType);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 移动地图到定位点
     */
    private void moveCameraTo(LatLng targetLatLng) {
        // Zoom level 15 is applied on every move, so recentring also resets any zoom the user
        // chose; the move ends in onCameraChangeFinish.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 15));
    }

    private void requestLocation() {
        // Nothing happens unless the LOCATION permission is granted; then a new AMapLocationTask
        // is stored in locationTask so that deactivate and onDestroy can stop it.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                locationTask = new AMapLocationTask(aty, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onFailure() {
                        // Once awaitingLocation is cleared, a failure leaves the button as the
                        // geocode flow set it.
                        if (awaitingLocation) {// 仍在等待定位，保持定位中状态
                            confirmButton.setText("正在定位中...");
                            confirmButton.setClickable(false);
                        }
                    }

                    @Override
                    public void onGetLocation(GpsShortInfo info) {
                        LatLng latLng = new LatLng(info.getLat(), info.getLng());
                        myLatLng = latLng;
                        // The region code is taken only from the fix that centers the camera on
                        // the device position.
                        // Only the first fix after awaitingLocation was set moves the camera.
                        // Later fixes just move the marker.
                        if (awaitingLocation) {// first location arrival → auto center
                            awaitingLocation = false;
                            regionCode = info.getRegionCode();
                            moveCameraTo(myLatLng);
                        }
                        // The marker follows every fix, whether or not the camera moved.
                        updateLocationMarker(latLng);
                    }
                }, 5);
            }
        }, Permission.LOCATION);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (myLatLng == null) {//未启动定位
            awaitingLocation = true;
            requestLocation();
        } else {
            moveCameraTo(myLatLng);
        }
    }

    @Override
    public void deactivate() {
        // Stops and drops the task; a later activate without a fix starts a new one.
        if (locationTask != null) {
            locationTask.stopLocation();
            locationTask = null;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        //移动时，显示范围
        LatLng target = cameraPosition.target;
        // Runs repeatedly during a move, so the circle is added once and afterwards only
        // re-centred; its radius stays circleRange for the life of the screen.
        if (target != null && showCircle){
            if (circle == null){
                circleOptions = new CircleOptions()
                        .center(cameraPosition.target)//设置圆心位置
                        .radius(circleRange)
                        .fillColor(Color.parseColor("#1afea625"))
                        .strokeColor(getResources().getColor(R.color.yellow))
                        .strokeWidth(DensityUtils.dip2px(this, 0.5f));
                circle = aMap.addCircle(circleOptions);
            } else {
                circle.setCenter(target);
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // If the camera settles exactly on the stored target, nothing changes and no
        // reverse-geocode runs. This return also clears skipNextGeocode, so the next move is
        // geocoded.
        if (targetLatLng != null && targetLatLng.latitude == cameraPosition.target.latitude
                && targetLatLng.longitude == cameraPosition.target.longitude) {
            skipNextGeocode = false;
            return;// 防止在同一位置重复进行逆地理编码搜索
        }
        // targetLatLng follows the camera even when the geocode is skipped, so a confirm returns
        // the settled centre together with the applied address.
        targetLatLng = cameraPosition.target;
        if (skipNextGeocode) {
            skipNextGeocode = false;
            return;
        }

        LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Searches within 50 metres of the centre, using AMap's own coordinate system; the answer
        // arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 50, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        // Locks confirm until onRegeocodeSearched succeeds, so the returned address cannot lag
        // behind targetLatLng.
        confirmButton.setText("正在定位中...");
        confirmButton.setClickable(false);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    @Override
    public void onClick(View view) {
        // Back finishes without setting a result. The search screen's result goes through
        // applyAddressInfo, and a missing object in it is ignored.
        int id = view.getId();
        if (id == R.id.btnBarBack){
            finish();
        }else if (id == R.id.btnAffirm){
            finishWithResult();
        }else if (id == R.id.titlerightbtn){
            AppRouterTool.goToSearchAddress(this, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent dataIntent) {
                    GpsShortInfo info = (GpsShortInfo) dataIntent.getSerializableExtra("OBJECT");
                    if (info != null) {
                        applyAddressInfo(info);
                    }
                }
            });
        }
    }

    //region ======================== 地图视图交互逻辑 ========================

    /**
     * 视图中控制按钮点击事件
     */
    public void onImvTraffic_Click(View view) {
        toggleTraffic();
    }

    public void onImvMapType_Click(View view) {
        toggleMapType();
    }

    public void onImvMyLocation_Click(View view) {
        // Until the first fix, myLatLng is null and only a message is shown.
        if (myLatLng == null) {
            showMessage("正在定位");
        } else {
            moveCameraTo(myLatLng);
        }
    }

    //endregion

    //region ======================== 地图搜索 ========================

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The button is re-enabled only when an address was found. On failure it stays disabled,
        // since the address text still holds its earlier value.

        // Any other code, or a result with no address, only
        // shows a message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                confirmButton.setText("确定");
                confirmButton.setClickable(true);
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                addressView.setText(regeocodeAddress.getFormatAddress());//获取格式化之后的地址


                // The adcode is kept only when no second-level city matches the simplified city
                // name.
                regionCode = regeocodeAddress.getAdCode();

                //按城市名查找二级城市编码，找到则替换区域编码
                DBHelper dbHelper = new DBHelper(aty);
                // Looks the city up in the local city database at level 2; a null result keeps the
                // adcode.
                City city = dbHelper.getCityByName(StringUtils.getSimpleCityName(regeocodeAddress.getCity()),
                        2);
                if (city != null){
                    regionCode = city.getCode();
                }

            } else {
                showMessage("没有搜索到相关地址！");
            }
        } else {
            showMessage("没有搜索到相关地址！");
        }
    }

    //endregion


    //region ======================== 地图配置 ========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before mapView.onCreate, the map exists before initMap
        // reads it, and initViews needs both aMap and the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_addarss);
        bindViews();
        mapView.onCreate(savedInstanceState);
        initMap();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity's lifecycle calls in order to draw, pause and
        // release its resources.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops location updates so that no callback reaches the destroyed map and views.
        if (locationTask != null) {
            locationTask.stopLocation();
            locationTask = null;
        }
    }

    /**
     * 添加“我的位置”图钉覆盖物
     */
    private void updateLocationMarker(LatLng latLng) {
        // A single marker is reused: it is created on the first fix from the helper's options and
        // moved on later fixes.
        if (myLocationMarker != null) {
            myLocationMarker.setPosition(latLng);
        } else {
            MarkerOptions markerOptions = AMapMarkerUtil.generateCurrentLocationMarkerOptions(this);
            markerOptions.position(latLng);
            myLocationMarker = aMap.addMarker(markerOptions);
        }
    }
    //endregion
}
