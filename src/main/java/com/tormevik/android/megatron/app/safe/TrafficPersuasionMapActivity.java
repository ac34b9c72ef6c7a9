/*
 * Displays a task location on an AMap view with its name and address, the user's current position,
 * the driving distance between the two, and a button that opens driving navigation. onCreate binds
 * views, reads OnTrafficPersuasionMapDTO, configures the map, fills the bottom panel and starts a
 * location request. That request's result adds a marker and triggers a drive-route search. Initial
 * centering waits on two independent events, map loading and bottom-panel layout, recorded in
 * mapLoaded and contentReady, and whichever arrives second performs the move. The click handlers
 * and every camera move share the dto, gpsInfo and bottomOffset fields.
 */
package com.tormevik.android.megatron.app.safe;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.RoutePara;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionMapDTO;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 劝导地图页面
 */
public class TrafficPersuasionMapActivity extends CommonActivity implements AMap.OnMapLoadedListener {

    /**
     * These values are compared against dto.getType(), and any type other than 1 or 3 is displayed
     * as offline study.
     */
    private static final int TYPE_TRAFFIC_PERSUASION = 1;// 交通劝导
    private static final int TYPE_STUDY = 2;// 线下学习
    private static final int TYPE_RECTIFY = 3;// 整改
    private Button btnBarBack;
    private TextView tvTitle;
    private MapView mapView;
    private LinearLayout lltBottom;
    private TextView tvPlaceName;
    private TextView tvAddress;
    private TextView tvDistance;
    private Button btnGoHere;
    private TextView tvClickLocation;
    private TextView tvMyLocation;

    private AMap aMap;

    /**
     * Set by onMapLoaded; together with contentReady it gates moveToPlaceIfReady.
     */
    private boolean mapLoaded;

    /**
     * Set once the bottom panel has been laid out and bottomOffset has been measured.
     */
    private boolean contentReady;

    /**
     * Half of lltBottom's height in pixels, applied as a vertical scroll after each recentering;
     * it stays 0 until the panel's layout pass, so a move made before then has no offset.
     */
    private int bottomOffset;

    private OnTrafficPersuasionMapDTO dto;

    /**
     * The last fix from requestMyLocation, which stays null until onGetLocation runs.
     */
    private GpsShortInfo gpsInfo;

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener lazily creates its own proxy, so repeat-click suppression is
                // tracked per button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/TrafficPersuasionMapActivity$2",
                        "onClick", new Object[]{v});
                // A true result swallows this click, and nothing below runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        tvClickLocation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/TrafficPersuasionMapActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Centers the map on the task location taken from the DTO.
                if (dto != null) {
                    LatLng latLng = new LatLng(dto.getLat(), dto.getLng());
                    moveLatLngToMapCenter(latLng);
                } else {
                    if (dto != null && TYPE_TRAFFIC_PERSUASION == dto.getType()) {
                        showMessage("站岗位置信息异常");
                    } else if (dto != null && TYPE_RECTIFY == dto.getType()) {
                        showMessage("整改位置信息异常");
                    } else {
                        showMessage("学习位置信息异常");
                    }
                }

                // Whether or not the move happened, the task-location button is restyled as active
                // (blue background, white icon and text) and the my-location button as inactive.
                tvClickLocation.setBackgroundResource(R.drawable.bg_3b83ef_radius_4dp);
                Drawable drawableBlue = getResources().getDrawable(R.drawable.icon_address_white_48_48);
                // setCompoundDrawables draws nothing unless bounds are set, so each drawable first
                // gets its minimum size as bounds.
                drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
                tvClickLocation.setCompoundDrawables(drawableBlue, null, null, null);

                tvClickLocation.setTextColor(getResources().getColor(R.color.white));

                tvMyLocation.setBackgroundResource(R.drawable.bg_white_radius_4dp);
                Drawable drawableGrey = getResources().getDrawable(R.drawable.icon_my_location_grey_48_48);
                drawableGrey.setBounds(0, 0, drawableGrey.getMinimumWidth(), drawableGrey.getMinimumHeight());
                tvMyLocation.setCompoundDrawables(drawableGrey, null, null, null);

                tvMyLocation.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
            }
        });

        tvMyLocation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/TrafficPersuasionMapActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // This uses the fix stored by requestMyLocation and makes no new location request.
                if (gpsInfo != null) {
                    LatLng latLng = new LatLng(gpsInfo.getLat(), gpsInfo.getLng());
                    moveLatLngToMapCenter(latLng);
                } else {
                    showMessage("当前位置信息异常");
                }

                // Mirror of the other button: my-location becomes active with an orange background
                // and white text, and the task-location button turns grey.
                tvClickLocation.setBackgroundResource(R.drawable.bg_white_radius_4dp);
                Drawable drawableGrey = getResources().getDrawable(R.drawable.icon_address_grey_48_48);
                drawableGrey.setBounds(0, 0, drawableGrey.getMinimumWidth(), drawableGrey.getMinimumHeight());
                tvClickLocation.setCompoundDrawables(drawableGrey, null, null, null);

                tvClickLocation.setTextColor(getResources().getColor(R.color.font_color_1E0B02));

                tvMyLocation.setBackgroundResource(R.drawable.bg_f66e2c_radius_4dp);
                Drawable drawableBlue = getResources().getDrawable(R.drawable.icon_my_location_white_48_48);
                drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
                tvMyLocation.setCompoundDrawables(drawableBlue, null, null, null);

                tvMyLocation.setTextColor(getResources().getColor(R.color.white));
            }
        });

        btnGoHere.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/TrafficPersuasionMapActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // navigateToPlace reads dto without checking it, so this early return is what
                // keeps dto non-null there.
                if (dto == null) {
                    if (dto != null && TYPE_TRAFFIC_PERSUASION == dto.getType()) {
                        showMessage("站岗位置信息异常");
                    } else if (dto != null && TYPE_RECTIFY == dto.getType()) {
                        showMessage("整改位置信息异常");
                    } else {
                        showMessage("学习位置信息异常");
                    }
                    return;
                }

                navigateToPlace();
            }
        });
    }

    private void findViews() {
        // This must run before initData and bindListener, both of which use these fields.
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mapView = (MapView) findViewById(R.id.mapView);
        lltBottom = (LinearLayout) findViewById(R.id.lltBottom);
        tvPlaceName = (TextView) findViewById(R.id.tvPlaceName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        btnGoHere = (Button) findViewById(R.id.btnGoHere);
        tvClickLocation = (TextView) findViewById(R.id.tvClickLocation);
        tvMyLocation = (TextView) findViewById(R.id.tvMyLocation);
    }

    private void addMyLocationMarker(double lat, double lng) {
        MarkerOptions markerOptions =
                AMapMarkerUtil.generateMarkerOptions(activity, R.drawable.icon_marker_my_location_180_180, 0.5f, 0.5f);
        markerOptions.position(new LatLng(lat, lng));
        aMap.addMarker(markerOptions);
    }

    private void showPlaceInfo(OnTrafficPersuasionMapDTO dto) {
        if (dto != null) {
            // The title and the task-location button label follow the type: 1 is traffic
            // persuasion, 3 is rectification, and anything else is study.
            if (TYPE_TRAFFIC_PERSUASION == dto.getType()) {
                tvTitle.setText("交通劝导");
                tvClickLocation.setText("站岗位置");
            } else if (TYPE_RECTIFY == dto.getType()) {
                tvTitle.setText("整改地点");
                tvClickLocation.setText("整改位置");
            } else {
                tvTitle.setText("线下学习");
                tvClickLocation.setText("学习位置");
            }

            if (StringUtils.isNotEmpty(dto.getPlaceName())) {
                tvPlaceName.setText(dto.getPlaceName());
                tvPlaceName.setVisibility(View.VISIBLE);
            } else {
                // An empty place name hides the row instead of leaving a blank line.
                tvPlaceName.setVisibility(View.GONE);
            }
            tvAddress.setText(dto.getAddress());

            // Reached only with a non-null dto, which addPlaceMarker needs because it reads the
            // type.
            addPlaceMarker(dto.getLat(), dto.getLng());
        }

        // Posting to the panel defers measurement until after layout, when getHeight reflects the
        // real size; for example, a 300 px panel gives bottomOffset 150. This also runs with a
        // null dto, but moveToPlaceIfReady then stops at its dto check.
        lltBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomOffset = lltBottom.getHeight() / 2;
                contentReady = true;
                moveToPlaceIfReady();
            }
        });
    }

    private void addPlaceMarker(double lat, double lng) {
        // Rectification sites get their own icon, and all other types share the persuasion address
        // icon.
        if (TYPE_RECTIFY == dto.getType()) {// 如果是整改地点
            MarkerOptions markerOptions =
                    AMapMarkerUtil.generateMarkerOptions(activity, R.drawable.icon_order_rectify_location);
            markerOptions.position(new LatLng(lat, lng));
            aMap.addMarker(markerOptions);
        } else {
            MarkerOptions markerOptions =
                    AMapMarkerUtil.generateMarkerOptions(activity, R.drawable.icon_marker_traffic_persuasion_address);
            markerOptions.position(new LatLng(lat, lng));
            aMap.addMarker(markerOptions);
        }

    }

    private void searchDriveRoute(double startLat, double startLng, double endLat, double endLng) {
        LatLonPoint startLonPoint = new LatLonPoint(startLat, startLng);
        LatLonPoint endLonPoint = new LatLonPoint(endLat, endLng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLonPoint, endLonPoint);
        // Only a driving query is issued, which matches the bus, walk and ride callbacks below
        // being left empty.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
        RouteSearch routeSearch = new RouteSearch(activity);
        routeSearch.calculateDriveRouteAsyn(query);

        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
                // The label changes only for code 1000 with at least one path; otherwise
                // tvDistance keeps its layout text.
                if (code == 1000 && driveRouteResult != null) {
                    if (driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        // The first path's distance is truncated to whole meters before it is
                        // formatted with a km unit.
                        int meters = (int) drivePath.getDistance();
                        tvDistance.setText(StringUtils.generateExpectMileage(meters, "km"));
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before getMap; the matching onResume,
        // onPause, onSaveInstanceState and onDestroy calls are forwarded from the activity
        // lifecycle below.
        mapView.onCreate(savedInstanceState);
        mapView.setKeepScreenOn(true);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);// 是否显示定位按钮
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // Later camera moves change only the center or scroll, so this zoom level of 15 is kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        aMap.setOnMapLoadedListener(this);
    }

    private void moveToPlaceIfReady() {
        // Both flags must be set; since either onMapLoaded or the panel post may come first, each
        // of them calls this method and only the later call passes.
        if ( ! mapLoaded || ! contentReady) return;
        if (dto == null) return;

        // The camera move is deferred a further 80 ms on the main looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLng latLng = new LatLng(dto.getLat(), dto.getLng());
                moveLatLngToMapCenter(latLng);
            }
        }, 80L);
    }

    private void initData(Bundle savedInstanceState) {
        // dto is read before initMap and showPlaceInfo, and initMap must precede showPlaceInfo
        // because that method adds a marker through aMap.
        dto = (OnTrafficPersuasionMapDTO) getIntent().getSerializableExtra("onTrafficPersuasionMapDTO");
        initMap(savedInstanceState);
        showPlaceInfo(dto);
        requestMyLocation();
    }

    /**
     * 定位我的位置
     */
    private void requestMyLocation() {
        // Location is requested only after fine-location permission is granted.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                new AMapLocationTask(aty, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo gpsInfo) {
                        // The fix is stored for the my-location button; the route search needs
                        // both ends, so it is skipped when there is no DTO.
                        TrafficPersuasionMapActivity.this.gpsInfo = gpsInfo;
                        addMyLocationMarker(gpsInfo.getLat(), gpsInfo.getLng());
                        if (dto != null) {
                            searchDriveRoute(gpsInfo.getLat(), gpsInfo.getLng(), dto.getLat(), dto.getLng());
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                }, 5);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 导航前往目的地
     */
    private void navigateToPlace() {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Navigation takes a fresh fix instead of reusing gpsInfo, so it does not depend
                // on the earlier request having succeeded.
                new AMapLocationTask(aty, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo gpsInfo) {
                        RoutePara routePara = new RoutePara();
                        LatLng endLatLng = new LatLng(dto.getLat(), dto.getLng());
                        routePara.setEndPoint(endLatLng);
                        routePara.setEndName(dto.getAddress());

                        LatLng startLatLng = new LatLng(gpsInfo.getLat(), gpsInfo.getLng());
                        routePara.setStartPoint(startLatLng);
                        routePara.setStartName(gpsInfo.getAddress());

                        // If opening the driving route throws AMapException, the handler prints it
                        // and calls getLatestAMapApp instead.
                        try {
                            AMapUtils.openAMapDrivingRoute(routePara, activity);
                        } catch (AMapException e) {
                            e.printStackTrace();
                            AMapUtils.getLatestAMapApp(activity);
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                }, 5);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 将传递过来的经纬度纬位移到地图中心
     */
    public void moveLatLngToMapCenter(LatLng latLng) {
        // Centering comes first and the bottomOffset scroll second, because changeLatLng sets an
        // absolute center that would discard a scroll applied before it.
        CameraUpdate updateLatLng = CameraUpdateFactory.changeLatLng(latLng);
        aMap.moveCamera(updateLatLng);
        aMap.moveCamera(CameraUpdateFactory.scrollBy(0, bottomOffset));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_persuasion_map);

        findViews();
        initData(savedInstanceState);
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after super.onDestroy, so releasing the map view is the last step.
        mapView.onDestroy();
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        moveToPlaceIfReady();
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
        mapView.onSaveInstanceState(outState);
    }
}
