/*
 * Previews one recorded line trajectory on an AMap MapView. The line's LineTrajectoryListVO
 * arrives in the intent extra "OBJECT", and it supplies the distance text and the trajectory URL.
 * The points are downloaded as JSON through the OSS service and parsed with Gson into
 * LineSurveyLocationInfo items. The screen then adds start and end markers, draws a textured
 * polyline and fits the camera to the points. initMap must run before any drawing, because it sets
 * aMap, and the MapView is given the activity's create, resume, pause and destroy calls.
 */
package com.tormevik.android.megatron.app.lagarage;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyLocationInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.retrofit.ALiOSSCallBack;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 线路轨迹预览页
 */
public class LineTrajectoryPreviewActivity extends CommonActivity {

    /**
     * Shown when the URL is empty, when the parsed list is empty, and when the download fails.
     */
    private static final String errorMessage = "轨迹信息异常";
    private static final int codeOne = 1;
    private static final int codeTwo = 2;

    private Button backButton;
    private TextView titleView;
    private MyShadowLayout distanceLayout;
    private TextView distanceView;
    private MapView mapView;

    /**
     * Assigned in initMap. Every drawing method uses it, so they depend on initMap having run
     * first.
     */
    private AMap aMap;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineTrajectoryPreviewActivity$1",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // 拦截距离浮层上的触摸事件
        View.OnTouchListener onDistanceTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        };
        distanceLayout.setOnTouchListener(onDistanceTouchListener);
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        mapView = findViewById(R.id.mapView);
        distanceLayout = findViewById(R.id.lltTranDistance);
        distanceView = findViewById(R.id.tvTranDistance);
    }

    /**
     * 绘制轨迹Polyline
     *
     * @param latLngList
     */
    private void drawTrajectoryPolyline(List<LatLng> latLngList) {
        // The line is 11dp wide, with a texture drawable and round joins. Its z-index of 1 keeps
        // it below the markers, which use 2.
        Polyline polyline = aMap.addPolyline(new PolylineOptions()
                .width(DensityUtils.dip2px(activity, 11.0f))
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.bg_line_survey_polyline_texture))
                .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound));
        polyline.setPoints(latLngList);
        polyline.setZIndex(1.0f);
    }

    /**
     * 增加发货地收货地Marker
     *
     * @param positionList 经纬度列表
     */
    private void addAddressMarkers(List<LineSurveyLocationInfo> positionList) {
        // A null or empty list adds no markers. With a single point, the start and end markers
        // land on the same spot. Each end gets two markers, a center one and a top one, at the
        // same position.
        if (ListUtil.isNotNullList(positionList)) {
            //先添加第一个
            LatLng startLatLng = new LatLng(positionList.get(0).getLatitude(), positionList.get(0).getLongitude());

            // 增加地址和标杆
            aMap.addMarker(AMapMarkerUtil.generateLineSendAddressCenter(activity)
                    .position(startLatLng)
                    .zIndex(2.0f));
            aMap.addMarker(AMapMarkerUtil.generateLineSendAddressCenterTop(activity)
                    .position(startLatLng)
                    .zIndex(2.0f));


            //添加最后两个
            LatLng endLatLng = new LatLng(positionList.get(positionList.size() - 1).getLatitude(),
                    positionList.get(positionList.size() - 1).getLongitude());

            // 增加地址和标杆
            aMap.addMarker(AMapMarkerUtil.generateLineArriveAddressCenter(activity)
                    .position(endLatLng)
                    .zIndex(2.0f));
            aMap.addMarker(AMapMarkerUtil.generateLineArriveAddressCenterTop(activity)
                    .position(endLatLng)
                    .zIndex(2.0f));
        }
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before getMap returns a usable map.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);//旋转功能手势
        uiSettings.setZoomControlsEnabled(false);   // 缩放按钮
        // 设置缩放等级为15
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * 加载轨迹数据
     *
     * @param savedInstanceState
     */
    private void loadTrajectoryData(Bundle savedInstanceState) {
        titleView.setText("轨迹预览");

        initMap(savedInstanceState);

        // When the extra is missing, no distance is shown and nothing is requested, so the map
        // stays empty at zoom 15.
        LineTrajectoryListVO trajectoryVO = (LineTrajectoryListVO) getIntent().getSerializableExtra("OBJECT");

        if (trajectoryVO != null) {
            distanceView.setText(LineSurveyUtil.formatTotalDistance(trajectoryVO.getTranDistance()));

            loadGpsTrajectory(trajectoryVO.getTrajectoryUrl());
        }
    }

    /**
     * 根据Polyline移动地图视图到合理范围
     *
     * @param latLngList
     */
    private void moveCameraToBounds(List<LatLng> latLngList) {
        // Collects every trajectory point into one bounding box. With no points the builder is
        // empty, and any exception from building or moving is caught below.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // 收集轨迹点以确定范围
        if (ListUtil.isNotNullList(latLngList)) {
            for (LatLng latlng : latLngList) {
                builder.include(latlng);
            }
        }

        // 获取视图界限
        int padding = DensityUtils.dip2px(activity, 50.0f);
        int paddingLeft = DensityUtils.dip2px(activity, 50.0f);
        int paddingRight = DensityUtils.dip2px(activity, 50.0f);
        // The bottom padding adds the overlay's current height so the route is not drawn under it.
        // Example: at density 3, 50dp is 150px, so a 120px overlay gives 270px at the bottom and
        // 150px on the other sides.
        int paddingBottom = distanceLayout.getHeight() + DensityUtils.dip2px(activity, 50.0f);

        // 移动地图到合适界限
        try {
            // newLatLngBoundsRect takes left, right, top and bottom padding in that order, so
            // padding, paddingLeft and paddingRight fill left, right and top. If an exception
            // occurs, the camera keeps the initial zoom.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding, paddingLeft, paddingRight, paddingBottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用API获取GPS轨迹点
     */
    private void loadGpsTrajectory(String gpsTrajectoryUrl) {
        //验证当前的GPS地址是否合法
        if (StringUtils.isEmpty(gpsTrajectoryUrl)) {
            // An empty URL shows the error and sends no request, so the load dialog is never
            // shown.
            showMessage(errorMessage);
            return;
        }

        getLoadDialog().show();
        RetrofitManager.createALiOSSService(activity).getGPSList(gpsTrajectoryUrl).enqueue(new ALiOSSCallBack<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                // If the activity is already finishing, the response is ignored and nothing is
                // drawn on a map that is being destroyed.
                if (isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                // The TypeToken keeps the generic type, so Gson builds a List of
                // LineSurveyLocationInfo from the JSON array.
                List<LineSurveyLocationInfo> gpsList = gson.fromJson(result, new TypeToken<List<LineSurveyLocationInfo>>() {
                }.getType());
                if (ListUtil.isNotNullList(gpsList)) {
                    addAddressMarkers(gpsList);

                    // Markers use the raw location items, while the polyline and the camera share
                    // this converted LatLng list.
                    List<LatLng> latlngs = LineSurveyUtil.locationListToLatLngList(gpsList);
                    //绘制polyline
                    drawTrajectoryPolyline(latlngs);
                    //根据轨迹列表移动视图等级
                    moveCameraToBounds(latlngs);
                } else {
                    showMessage(errorMessage);
                }
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure() {
                showMessage(errorMessage);
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_trajectory_preview);

        findViews();
        loadTrajectoryData(savedInstanceState);
        bindListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView does not follow the activity lifecycle by itself, so destroy, pause and resume
        // are passed on here.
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
}
