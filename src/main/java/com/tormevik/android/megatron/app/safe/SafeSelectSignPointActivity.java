/*
 * Lets the user pick a sign-in point by dragging the map under a fixed centre marker, and returns
 * the chosen point to the caller as the "OBJECT" extra. The point starts from the intent's
 * "OBJECT" extra. When that extra is absent or has a zero coordinate, the point comes from a
 * device location fix instead. After the map loads, each finished camera move replaces signPoint
 * with a new object holding the map centre and starts a reverse geocode that fills in address,
 * name, region code and city. Tapping the name opens the search page, and its result also replaces
 * signPoint. Three flags tie the asynchronous callbacks together: skipCameraUpdate swallows camera
 * moves the code causes itself, isCameraMoving makes a late location fix be ignored, and
 * isGeocoding keeps the point from being confirmed until its address arrives.
 */
package com.tormevik.android.megatron.app.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cordova.GoToSelectSignPointDTO;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.safe.util.SafeUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 选择打卡地点
 */
public class SafeSelectSignPointActivity extends CommonActivity implements AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener {

    private TextView tvTitle;
    private MapView mapView;
    private TextView tvCityName;
    private TextView tvName;
    private Button btnConfirm;
    private ImageView imvSignPointPosition;

    /**
     * Obtained from mapView in initMap; the camera listener is attached to it only once the map
     * has loaded.
     */
    private AMap aMap;
    /**
     * Kept so onDestroy can stop location updates; it stays null until location permission is
     * granted.
     */
    private AMapLocationTask locationTask;
    /**
     * The point being edited. Camera moves and search results replace it with a new object rather
     * than mutating it, and the asynchronous callbacks compare it by identity to detect that.
     */
    private GoToSelectSignPointDTO signPoint;
    //为true时跳过下一次地图移动结束的回调
    private boolean skipCameraUpdate;
    //地图是否已被移动过
    private boolean isCameraMoving;
    /**
     * Set when a reverse geocode starts and cleared only when a result with an address arrives;
     * while it is true, checkParams fails.
     */
    private boolean isGeocoding;
    
    /**
     * Views must be found before initData, because initData writes to them and to the map;
     * listeners are bound last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_select_sign_point);

        findViews();
        initData(savedInstanceState);
        bindListener();
    }

    private void findViews(){
        tvTitle = findViewById(R.id.tvTitle);
        mapView = findViewById(R.id.mapView);
        tvCityName = findViewById(R.id.tvCityName);
        tvName = findViewById(R.id.tvName);
        btnConfirm = findViewById(R.id.btnConfirm);
        imvSignPointPosition = findViewById(R.id.imvSignPointPosition);
    }

    private void initData(Bundle savedInstanceState){
        // May be null when the caller passed no point; the branch below then creates an empty one
        // and locates the device.
        signPoint = (GoToSelectSignPointDTO) getIntent().getSerializableExtra("OBJECT");
        tvTitle.setText("选择签到点");
        initMap(savedInstanceState);

        if(signPoint != null){
            //没有坐标，则定位
            if(signPoint.getLatitude() == 0 || signPoint.getLongitude() == 0){
                requestLocation();
            }
            else{
                // The caller's point already has an address, so the flag makes the camera move
                // below skip the reverse geocode that would overwrite its name and address.
                skipCameraUpdate = true;
                updateAddressViews();
                moveCameraToSignPoint();
            }
        }
        else{
            //没有值则新建一个对象
            signPoint = new GoToSelectSignPointDTO();
            requestLocation();
        }
        // Runs after either branch, so the button appears disabled until coordinates exist.
        updateConfirmButton();
    }

    /**
     * 绑定监听
     */
    private void bindListener(){
        // Opens the search page only when checkParams passes; otherwise it shows why the tap was
        // refused.
        tvName.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, the click is dropped and the handler does nothing
                // else.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeSelectSignPointActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if(checkParams(true)){
                    goToSearch();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeSelectSignPointActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Confirmation uses the same checks as the name tap, because the button's look
                // alone does not block clicks.
                if(checkParams(true)){
                    confirmSignPoint();
                }
            }
        });
    }

    /**
     * 跳转到搜索页
     */
    private void goToSearch(){
        // The search keyword is the POI name when present, otherwise the formatted address; for
        // example, an empty name with address "A" searches "A". City name and region code scope
        // the search.
        String name = signPoint.getName();

        String searchAddress;
        if(StringUtils.isEmpty(name)){
            searchAddress = signPoint.getAddressName();
        }
        else{
            searchAddress = name;
        }
        AppRouterTool.goToSafeSelectSignPointSearch(this,signPoint.getCityName(),signPoint.getRegionCode(),searchAddress, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if(data != null){
                    // Set before replacing signPoint, so the camera animation to the chosen POI
                    // does not start a reverse geocode that would replace the POI's name with the
                    // map centre's.
                    skipCameraUpdate = true;
                    signPoint = (GoToSelectSignPointDTO) data.getSerializableExtra("OBJECT");
                    updateAddressViews();
                    moveCameraToSignPoint();
                    updateConfirmButton();
                }
            }
        });
    }

    /**
     * 逆地理位置编码
     * @param latitude 纬度
     * @param longitude 经度
     */
    private void reverseGeocode(double latitude,double longitude){
        isGeocoding = true;
        // Captures the point this query belongs to. If a later camera move or search has replaced
        // signPoint by the time the result arrives, the identity checks below drop the result.
        final GoToSelectSignPointDTO requestPoint = signPoint;
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (requestPoint != signPoint) {
                    return;
                }
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        isGeocoding = false;
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();

                        // The formatted address always replaces addressName; the name changes only
                        // when at least one POI comes back.
                        signPoint.setAddressName( regeocodeAddress.getFormatAddress());

                        List<PoiItem> poiItems = regeocodeAddress.getPois();
                        if(poiItems != null && poiItems.size() > 0){
                            //取第一个poiItem名称作为名称填充
                            signPoint.setName(poiItems.get(0).getTitle());
                        }

                        // Region code and city are resolved asynchronously from the area code, so
                        // identity is checked again inside this callback.
                        SafeUtil.handleRegionCodeAndCityName(activity, regeocodeAddress.getAdCode(), new SafeUtil.OnHandleRegionCodeAndCityNameResult() {
                            @Override
                            public void onResult(String regionCode, String cityName) {
                                if (requestPoint != signPoint) {
                                    return;
                                }
                                signPoint.setRegionCode(regionCode);
                                signPoint.setCityName(cityName);
                                updateAddressViews();
                                updateConfirmButton();
                            }
                        });
                    } else {
                        showMessage("解析地址失败");
                    }
                } else {
                    // Any result code other than 1000 only shows the message; isGeocoding stays
                    // set.
                    showMessage("解析地址失败");
                }
            }
        });

        // Looks up the address within a radius of 50 around the given coordinates.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 50,
                "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 申请定位权限后开始定位
     */
    private void requestLocation() {
        // The location task is created only inside the granted callback, so the point gets
        // coordinates only after ACCESS_FINE_LOCATION is granted.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                locationTask = new AMapLocationTask(activity, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onFailure() {
                        showMessage("定位失败");
                    }

                    @Override
                    public void onGetLocation(GpsShortInfo gpsInfo) {
                        //如果定位到一半，用户已经移动地图的情况下，忽略定位的结果
                        if(isCameraMoving){
                            return;
                        }
                        // The location result already carries address and name, so the camera move
                        // in applyGpsInfo must not trigger a reverse geocode.
                        skipCameraUpdate = true;
                        applyGpsInfo(gpsInfo);
                    }
                });
            }
        }, "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * 校验参数
     * @param isShowMsg 是否弹出错误提示信息
     * @return 如校验不通过，返回false
     */
    private boolean checkParams(boolean isShowMsg) {
        // Missing coordinates take priority over a pending geocode, so at most one message is
        // produced; the result is false whenever a message was chosen.
        String errorMsg = null;
        if(isCoordinateMissing()){
            errorMsg = "正在获取定位信息，请稍后！";
        }

        if(StringUtils.isEmpty(errorMsg)){
            if(isGeocoding){
                errorMsg = "正在解析位置信息，请稍后！";
            }
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(isShowMsg){
                showMessage(errorMsg);
            }
            return false;
        }
        return true;
    }

    /**
     * Changes only the button's look; the click handler runs checkParams again on its own.
     */
    private void updateConfirmButton(){
        if(checkParams(false)){
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
        }
        else{
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            btnConfirm.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void updateAddressViews(){
        tvCityName.setText(signPoint.getCityName());
        // The POI name is preferred; the formatted address is the fallback for points found by
        // geocoding without a POI.
        if(StringUtils.isNotEmpty(signPoint.getName())){
            tvName.setText(signPoint.getName());
        }
        else{
            tvName.setText(signPoint.getAddressName());
        }
    }

    /**
     * 应用定位结果
     */
    private void applyGpsInfo(GpsShortInfo gpsInfo) {
        // Coordinates and address are copied at once. The camera moves only after the region
        // lookup returns, so the marker and the city text update together.
        signPoint.setAddressName(gpsInfo.getAddress());
        signPoint.setLongitude(gpsInfo.getLng());
        signPoint.setLatitude(gpsInfo.getLat());
        signPoint.setName(gpsInfo.getName());
        SafeUtil.handleRegionCodeAndCityName(this, gpsInfo.getRegionCode(), new SafeUtil.OnHandleRegionCodeAndCityNameResult() {
            @Override
            public void onResult(String regionCode, String cityName) {
                signPoint.setRegionCode(regionCode);
                signPoint.setCityName(cityName);
                updateAddressViews();
                moveCameraToSignPoint();
                updateConfirmButton();
            }
        });
    }

    /**
     * 截取经纬度6位小数
     */
    private double truncateCoordinate(double value){
        // Locale.US gives a dot decimal separator that parses back to a double, and DOWN truncates
        // toward zero: 39.9087429 becomes 39.908742 and -116.1234567 becomes -116.123456.
        NumberFormat formatter= NumberFormat.getNumberInstance(Locale.US);
        formatter.setMaximumFractionDigits(6);
        formatter.setRoundingMode(RoundingMode.DOWN);
        return StringUtils.toDouble(formatter.format(value));
    }

    /**
     * 纬度或经度为0
     */
    private boolean isCoordinateMissing(){
        // A coordinate of exactly 0 counts as missing, which is also the value a new point starts
        // with.
        return signPoint.getLatitude() == 0 || signPoint.getLongitude() == 0;
    }

    /**
     * 初始化地图
     */
    private void initMap(Bundle savedInstanceState){
        // The map view must receive onCreate with the saved state before getMap is used; the
        // lifecycle overrides below forward the remaining events.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The zoom is set before any camera listener exists, so this move never reaches
        // onCameraChangeFinish.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
        aMap.setOnMapLoadedListener(this);

        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);
    }

    /**
     * 地图移动到签到点
     */
    private void moveCameraToSignPoint() {
        // Skips the move when either coordinate is zero, leaving the camera where it is.
        if (signPoint.getLatitude() != 0 && signPoint.getLongitude() != 0) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(signPoint.getLatitude(), signPoint.getLongitude())));
        }
    }

    /**
     * 确认签到点
     */
    private void confirmSignPoint(){
        // Truncation is applied to the point itself just before it is returned, not while it is
        // edited.
        signPoint.setLatitude(truncateCoordinate(signPoint.getLatitude()));
        signPoint.setLongitude(truncateCoordinate(signPoint.getLongitude()));

        Intent intent = new Intent();
        intent.putExtra("OBJECT",signPoint);
        setResult(RESULT_OK,intent);

        finish();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Set by any camera change once the map has loaded and never reset, so after the first
        // move every later location fix is ignored.
        isCameraMoving = true;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The flag swallows exactly one finish event, the one caused by the code's own camera
        // move.
        if (skipCameraUpdate) {
            skipCameraUpdate = false;
            return;
        }
        LatLng target = cameraPosition.target;
        double lat = target.latitude;
        double lng = target.longitude;
        // A fresh object clears the old name, address and city and makes pending callbacks for the
        // previous point fail their identity check; the views show empty text until the geocode
        // answers.
        signPoint = new GoToSelectSignPointDTO();
        signPoint.setLatitude(lat);
        signPoint.setLongitude(lng);
        updateAddressViews();
        reverseGeocode(lat, lng);
        // Runs after reverseGeocode has set isGeocoding, so the button shows as disabled while the
        // address loads.
        updateConfirmButton();
    }

    @Override
    public void onMapLoaded() {
        // The centre marker and camera tracking start only after the map has loaded.
        imvSignPointPosition.setVisibility(View.VISIBLE);
        //地图加载完毕后，再加相机移动的监听
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Null when permission was never granted, in which case no location task was started.
        if (locationTask != null) {
            locationTask.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
