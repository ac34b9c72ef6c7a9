/*
 * Shows a location on an AMap map, either a point passed in by the caller or the device's own
 * position. If the launching intent carries nonzero latitude and longitude, the camera jumps to
 * that point and a red marker is drawn. Otherwise the activity registers itself as the map's
 * LocationSource. The map then calls activate, which starts an AMapLocationClient whose fixes come
 * back through onLocationChanged. Each good fix is forwarded to the map and stored, and
 * onSendLocation_Click hands the stored coordinates and address back to the caller as the activity
 * result.
 */
package com.tormevik.android.megatron.app.lacompanymessage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 显示位置信息的地图页面，无传入坐标时进行定位并可发送当前位置
 */
public class LAAMapActivity extends CommonActivity implements AMapLocationListener,
        LocationSource {

    public static final String TAG = "LAAMapActivity";
    public static final LatLng HANGZHOU = new LatLng(30.26667, 120.2);
    private AMapLocationClientOption locationOption;	//声明mLocationOption对象
    /**
     * Set to true only in initView when no usable point was passed in; activate does nothing
     * unless this is set.
     */
    private boolean locating = false;
    /**
     * Supplied by the map in activate and cleared in deactivate, so onLocationChanged must check
     * it for null before forwarding a fix.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient = null;
    private AMap aMap;
    private MapView mapView;
    /**
     * Last successful fix, replayed to a newly supplied map listener in activate so the position
     * shows without waiting for the next update.
     */
    private AMapLocation lastLocation;
    private TextView addressView;
    private View addressLayout;

    /**
     * Boxed so that null means no successful fix has arrived yet; onSendLocation_Click rejects
     * null as well as zero.
     */
    private Double latitude, longitude;
    private String address;

    /**
     * 一些设置
     */
    private void setUpMap(){
        // Needs mapView.onCreate to have run first, and initView depends on aMap being set here.
        aMap = mapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏地图自带的按钮
        //设置地图上是否显示缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(true);
    }

    /**
     * 查找控件
     */
    private void findView(){
        mapView = (MapView) findViewById(R.id.amapView);
        addressView = (TextView) findViewById(R.id.tvAddress);
        addressLayout = findViewById(R.id.lltAddress);
    }

    /**
     * 初始化控件
     */
    private void initView(){
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("位置信息");
        //查找已经存在的打点
        Intent intent = getIntent();
        // Missing extras default to 0. A zero in either coordinate counts as "no point", so
        // latitude 30.2 with longitude 0 takes the locating branch.
        double mLatitude = intent.getDoubleExtra("latitude", 0);//接受消息xx坐标
        double mLongitude = intent.getDoubleExtra("longitude", 0);//接受消息yy坐标
        Log.e(TAG, "latitude-->" + mLatitude);
        Log.e(TAG, "longitude-->" + mLongitude);
        if(mLatitude != 0 && mLongitude != 0) {//坐标
            LatLng point = new LatLng(mLatitude, mLongitude);
            // Zoom level 17 is used for a supplied point.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 17));
            MarkerOptions option = new MarkerOptions().position(point);
            option.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_point));
            aMap.addMarker(option); // 添加标示
        } else {
            locating = true;
            // Registering the source is what makes the map call activate on this activity.
            aMap.setLocationSource(this);//设置了定位的监听
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            this.showMessage("正在定位");
        }

        // This local shadows the field; the field only ever holds an address from a location fix.
        String address = intent.getStringExtra("address");
        if(StringUtils.isNotEmpty(address)) {
            addressLayout.setVisibility(View.VISIBLE);
            addressView.setText(address);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // The fine-location permission is requested in both branches, after the map has been set
        // up.
        requestPermissions(null, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        Log.e(TAG, "activate");
        if(locating){
            this.locationListener = onLocationChangedListener;
            // The client is created and started only once; later activations only replay
            // lastLocation until deactivate clears the client.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(this);
                locationOption = new AMapLocationClientOption();
                //设置定位监听
                locationClient.setLocationListener(this);
                //设置为高精度定位模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //第一次定位默认使用GPS
                locationOption.setGpsFirst(true);
                // 设置定位间隔,单位毫秒
                locationOption.setInterval(5000);
                //设置定位参数
                locationClient.setLocationOption(locationOption);
                // Starts periodic updates, one every 5000 ms as set above, each delivered to
                // onLocationChanged.
                locationClient.startLocation();
            }
            if(lastLocation != null) {
                //显示系统小蓝点
                locationListener.onLocationChanged(lastLocation);

            }
        }

    }

    public void btnBarBack_Click(View view){
        finish();
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Nulling the client lets the next activate build and start a fresh one.
        locationClient = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laamap_acticity);
        findView();
        // The MapView must receive its creation state before getMap is used in setUpMap.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        setUpMap();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if(locationClient != null){
            // Covers a client still alive at destruction; after onPause, deactivate has already
            // destroyed it and set it to null.
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e(TAG, "onLocationChanged");
        // An error code of 0 is AMap's success value. Any other code, or a null location, shows a
        // failure message and keeps the previously stored values.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            Log.e(TAG, "定位成功");
            if(locationListener!=null){
                locationListener.onLocationChanged(aMapLocation);
            }
            // These fields are what onSendLocation_Click returns to the caller.
            this.latitude = aMapLocation.getLatitude();
            this.longitude = aMapLocation.getLongitude();
            this.address = aMapLocation.getAddress();
            lastLocation = aMapLocation;
        } else {
            this.showMessage("定位失败");
            if (aMapLocation != null) {
                String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop whenever the activity is paused.
        this.deactivate();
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

    public void onSendLocation_Click(View v) {
        // Both coordinates must be present and nonzero. For example, a fix at 30.26667, 120.2
        // passes, while no fix yet (null) or a zero coordinate only shows a message.
        if(latitude != null && longitude != null && latitude != 0 && longitude != 0){//坐标
            // The launching intent is reused as the result, so its original extras go back
            // together with the new values.
            Intent intent = getIntent();
            intent.putExtra("latitude", this.latitude);
            intent.putExtra("longitude", this.longitude);
            intent.putExtra("address",this.address);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            this.showMessage("没有定位数据可以发送");
        }
    }
}
