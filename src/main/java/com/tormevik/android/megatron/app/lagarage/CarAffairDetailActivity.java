/*
 * Shows one alarm record: the plate as the title, the alarm name and time, and, when coordinates
 * are usable, an AMap map centred on the point with a marker and the address. initData runs after
 * findViews because it needs mapView. The activity forwards onCreate (through initMap), onResume,
 * onPause, onSaveInstanceState and onDestroy to the MapView, which the AMap MapView needs to draw
 * and to release its resources.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarAffairCarVO;
import com.ixrafen.debounce.lib.MethodHookParam;

//警情详情页面
public class CarAffairDetailActivity extends CommonFragmentActivity {

    /**
     * Zoom used when centring on the alarm point. initMap sets the same level with a literal 15
     * before any point is known.
     */
    private static final int ZOOM_LEVEL = 15;

    private Button backButton;
    private TextView titleView;
    private TextView alarmNameView;
    private TextView alarmTimeView;
    private TextView addressView;

    private MapView mapView;

    private AMap aMap;

    private CarAffairCarVO carAffairCar;

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarAffairDetailActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 通过经纬度显示定位信息
     * @param carAffairCar
     */
    private void showLocation(CarAffairCarVO carAffairCar) {
        // The null checks come first so the != 0 comparisons never unbox null. A latitude or
        // longitude of exactly 0 counts as missing, so no marker is added and the address stays
        // unset.
        if(carAffairCar.getLatitude()!=null && carAffairCar.getLongitude()!=null && carAffairCar.getLatitude()!=0 && carAffairCar.getLongitude()!=0){
            LatLng latlng = new LatLng(carAffairCar.getLatitude(), carAffairCar.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, ZOOM_LEVEL));
            MarkerOptions markerOption = new MarkerOptions().position(latlng);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_affair_location);
            markerOption.icon(icon);
            aMap.addMarker(markerOption);
            addressView.setText(carAffairCar.getAddress());
        }
    }

    /**
     * 设置了MapView onCreate 前，不准调用MapView 其他函数
     */
    private void initMap(Bundle savedInstanceState){
        mapView.onCreate(savedInstanceState);
        // Keeps the screen awake while the map view is shown.
        mapView.setKeepScreenOn(true);
        aMap = mapView.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        // 不显示定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        // 不允许旋转
        uiSettings.setRotateGesturesEnabled(false);
        // 不显示缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        // 不允许倾斜
        uiSettings.setTiltGesturesEnabled(false);

        // Sets the starting zoom before any location is known; showLocation later moves the camera
        // onto the point.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    private void initData(Bundle savedInstanceState){
        Intent intent = getIntent();
        // If the extra is missing, the map is still set up, but no text is filled and no marker is
        // added.
        carAffairCar = (CarAffairCarVO) intent.getSerializableExtra("carAffairCarVO");
        // 初始化地图
        initMap(savedInstanceState);
        if(carAffairCar!=null){
            titleView.setText(PlateColorUtil.getPlateNumberFrame(carAffairCar.getCarBrand()));
            alarmNameView.setText(carAffairCar.getAlarmName());
            alarmTimeView.setText(carAffairCar.getAlarmTime());
            showLocation(carAffairCar);
        }
    }

    private void findViews(){
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        alarmNameView = (TextView) findViewById(R.id.tvAlarmName);
        alarmTimeView = (TextView) findViewById(R.id.tvAlarmTime);
        addressView = (TextView) findViewById(R.id.tvAddress);
        mapView = (MapView) findViewById(R.id.mapView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_affair_detail);

        findViews();
        initData(savedInstanceState);
        bindListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding the saved state lets mapView.onCreate(savedInstanceState) restore the map
        // after the activity is recreated.
        mapView.onSaveInstanceState(outState);
    }

}
