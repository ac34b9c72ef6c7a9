/*
 * Shows one recorded trajectory on an AMap map. The intent's "OBJECT" extra supplies a
 * LineTrajectoryListVO: its distance is shown at once, and its trajectoryUrl is fetched through
 * the ALiOSS service. The JSON that comes back is parsed into location points, which feed the
 * start and end markers, a textured polyline and a camera fit, in that order. The MapView gets
 * lifecycle calls from this activity's onCreate (through initMap), onResume, onPause and
 * onDestroy.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.linemanage.LineSurveyLocationInfo;
import com.tormevik.android.megatron.app.bean.linemanage.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.retrofit.ALiOSSCallBack;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.linemanage.util.LineSurveyUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 轨迹预览页面
 *
 */
public class LineTrajectoryPreviewActivity extends CommonActivity {

    private static final int modeOne = 1;
    private static final int modeTwo = 2;

    /**
     * Shown when the URL is empty, when the request fails, or when the parsed point list is empty.
     */
    private static final String errorMessage = "轨迹信息异常";

    private Button backButton;
    private TextView titleView;
    private MapView mapView;
    /**
     * Set in initMap; each drawing method below depends on initMap having already run.
     */
    private AMap map;
    private MyShadowLayout distanceLayout;
    private TextView distanceView;

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning true consumes every touch on the distance panel, so the touch is not
        // dispatched any further.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截事件
                return true;
            }
        };
        distanceLayout.setOnTouchListener(onTouchListener);
    }

    private void findViews(){
        backButton   = (Button) findViewById(R.id.btnBarBack);
        titleView    = (TextView) findViewById(R.id.tvTitle);
        mapView = (MapView) findViewById(R.id.mapView);
        distanceLayout = (MyShadowLayout) findViewById(R.id.lltTranDistance);
        distanceView = (TextView) findViewById(R.id.tvTranDistance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_trajectory_preview);
        findViews();
        setupTrajectoryView(savedInstanceState);
        bindListener();
    }

    /**
     * 绘制折线
     */
    private void drawPolyline(List<LatLng> latLngList){
        // 绘制折线覆盖物
        Polyline polyline = map.addPolyline(new PolylineOptions()
                .width(DensityUtils.dip2px(activity, 11))
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.bg_line_survey_polyline_texture))
                .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound));
        // Points are given in recorded order, so the line follows the route from first sample to
        // last.
        polyline.setPoints(latLngList);// 设置折线的路径
        // zIndex 1 keeps the route below the markers, which use zIndex 2.
        polyline.setZIndex(1);
    }

    /**
     * 添加起点、终点标记
     */
    private void addStartEndMarkers(List<LineSurveyLocationInfo> locationList){
        // Each end gets two markers at the same position, a centre one and a top one. With a
        // single point, the start and end markers all sit on that one spot.
        if(ListUtil.isNotNullList(locationList)){
            // 起点位置定位点
            LatLng startStopLatLng = new LatLng(locationList.get(0).getLatitude(), locationList.get(0).getLongitude());
            map.addMarker(AMapMarkerUtil.generateLineSendAddressCenter(activity)
                    .position(startStopLatLng).zIndex(2));
            map.addMarker(AMapMarkerUtil.generateLineSendAddressCenterTop(activity)
                    .position(startStopLatLng).zIndex(2));
            // 终点位置定位点
            LatLng endStopLatLng = new LatLng(locationList.get(locationList.size() - 1).getLatitude(),
                    locationList.get(locationList.size() - 1).getLongitude());
            map.addMarker(AMapMarkerUtil.generateLineArriveAddressCenter(activity)
                    .position(endStopLatLng).zIndex(2));
            map.addMarker(AMapMarkerUtil.generateLineArriveAddressCenterTop(activity)
                    .position(endStopLatLng).zIndex(2));
        }
    }

    /**
     * 设置地图
     */
    private void initMap(Bundle savedInstanceState) {
        // The saved state is passed to the MapView before getMap is called, as the MapView
        // lifecycle requires.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();

        // 设置地图UI控件样式
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);

        //设置缩放级别
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * 设置轨迹展示样式
     */
    private void setupTrajectoryView(Bundle savedInstanceState){
        titleView.setText("轨迹预览");
        // 初始化地图
        initMap(savedInstanceState);
        // If the extra is missing, the map stays at zoom 15 with no distance text and no request
        // is made.
        LineTrajectoryListVO lineTrajectoryListVO = (LineTrajectoryListVO) getIntent().getSerializableExtra("OBJECT");
        if (lineTrajectoryListVO != null) {
            distanceView.setText(LineSurveyUtil.formatTotalDistance(lineTrajectoryListVO.getTranDistance()));
            // 加载轨迹图层
            loadTrajectoryPoints(lineTrajectoryListVO.getTrajectoryUrl());
        }
    }

    /**
     * 根据点的经纬度，调整地图显示范围
     */
    private void fitBounds(List<LatLng> latLngList) {
        LatLngBounds.Builder latlngBuilder = new LatLngBounds.Builder();
        if(ListUtil.isNotNullList(latLngList)){
            for (LatLng latLng : latLngList) {
                latlngBuilder.include(latLng);
            }
        }

        int top = DensityUtils.dip2px(activity, 50);
        int left = DensityUtils.dip2px(activity, 50);
        int right = DensityUtils.dip2px(activity, 50);
        // The panel's height is added to the bottom padding so the route is not drawn under the
        // distance panel. For example, if 50dp is 150px and the panel is 200px tall, bottom is
        // 350px. The variables are passed in the order left, right, top, bottom that
        // newLatLngBoundsRect takes.
        int bottom = DensityUtils.dip2px(activity, 50) + distanceLayout.getHeight();

        // The try/catch logs any failure from building the bounds or moving the camera, so it does
        // not crash the screen.
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latlngBuilder.build(), left, right, top, bottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载轨迹图层
     */
    private void loadTrajectoryPoints(String url) {
        if (StringUtils.isEmpty(url)) {
            showMessage(errorMessage);
            return;
        }

        getLoadDialog().show();
        RetrofitManager.createALiOSSService().getGPSList(url).enqueue(new ALiOSSCallBack<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                // Stops drawing on a screen that is closing; in that case the dialog is not
                // dismissed here.
                if (isFinishing()) { return; }

                Gson gson = new Gson();
                // A TypeToken keeps the element type of the list, which generics would otherwise
                // erase, so Gson builds LineSurveyLocationInfo objects.
                Type type = new TypeToken<List<LineSurveyLocationInfo>>() {
                }.getType();
                List<LineSurveyLocationInfo> locationList = gson.fromJson(result, type);
                if (ListUtil.isNotNullList(locationList)) {
                    // 地图添加起点，终点的标记点
                    addStartEndMarkers(locationList);
                    // 绘制折线
                    List<LatLng> latLngList = LineSurveyUtil.locationListToLatLngList(locationList);
                    drawPolyline(latLngList);
                    // 设置合理的地图显示范围
                    fitBounds(latLngList);
                } else {
                    showMessage(errorMessage);
                }
                // The dialog is dismissed only after markers, line and camera are done, or after
                // the error message.
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure() {
                showMessage(errorMessage);
                getLoadDialog().dismiss();
            }
        });

    }

}
