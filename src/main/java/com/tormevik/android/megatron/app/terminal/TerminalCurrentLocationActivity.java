/*
 * Shows a tracking terminal's latest GPS position on an AMap map, together with the order it is
 * bound to and its power status. onCreate finds the views, then initContent reads the terminal
 * number and device id from the intent, creates the map and the current-location marker, starts
 * the network loads and starts a timer that re-fetches the last position every 30 seconds. The
 * bound-order response leads to more work: it fills the order fields, asks AMap for a driving
 * route between the sender and receiver points, adds address markers and loads the historical
 * track from GPS file URLs. lastGpsInfo and outageFlag come from separate requests and are
 * combined by updateOutageTip, while userTouched decides whether each refresh recentres the
 * camera. Lifecycle callbacks are forwarded to the MapView, and onDestroy stops the timer and any
 * track download still running.
 */
package com.tormevik.android.megatron.app.terminal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsVo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.GpsUrlInfo;
import com.tormevik.android.megatron.app.bean.terminal.TerminalBindHistoryOrderListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalDetailVO;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.laresource.gps.GpsListUrlRequest;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.map.AMapPolylineUtil;
import com.tormevik.android.megatron.app.map.AMapUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 终端设备当前位置界面
 */
public class TerminalCurrentLocationActivity extends CommonActivity implements AMap.InfoWindowAdapter, AMap.OnMapTouchListener {

    /**
     * In milliseconds, 30 * 1000 = 30000, so the timer first fires 30 seconds after the screen
     * opens and then every 30 seconds.
     */
    private static final int REFRESH_INTERVAL = 30 * 1000; // 刷新频率

    /**
     * Higher zIndex draws on top, so the current-position marker (3) sits above the travelled
     * track (2), which sits above the planned route (1).
     */
    private static final float Z_INDEX_ROUTE = 1f; // 运输路线海拔
    private static final float Z_INDEX_TRACK = 2f; // 运输轨迹海拔
    private static final float Z_INDEX_MARKER = 3f; // 当前位置图标marker海拔

    /**
     * The timer and task are created in startRefreshTimer and cancelled and set to null in
     * stopRefreshTimer.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;

    // 终端编号
    private String terminalNumber;

    // 设备id
    private String starsoftId;

    // TitleBar
    private TextView titleView;

    // MapView
    private MapView mapView;
    /**
     * Obtained from mapView in initMap, so every method that draws or moves the camera must run
     * after initMap.
     */
    private AMap aMap;

    // 当前位置marker
    private Marker currentLocationMarker;

    // 移动到最后位置
    private ImageView locationButton;

    // 加载gps
    private GpsListUrlRequest gpsListRequest;

    // 组织名称
    private TextView orgNameView;

    // 编号
    private TextView numberView;

    // 车牌号
    private LinearLayout plateNumberLayout;
    private TextView plateNumberView;

    // 企业名称
    private LinearLayout entNameLayout;
    private TextView entNameView;

    // 目的地
    private LinearLayout destinationLayout;
    private TextView destinationView;

    // 货物
    private LinearLayout goodsLayout;
    private TextView goodsView;

    // 位置信息
    private LinearLayout locationInfoLayout;
    private TextView locationInfoView;

    // 电源类型
    private LinearLayout powerTypeLayout;
    private TextView powerTypeView;

    // 电源断开提示
    private TextView powerOutageTipView;

    /**
     * Latest position from loadLastLocation, replaced on each successful refresh; it stays null
     * until the first response, which both moveToLastLocation and updateOutageTip treat as "no
     * data".
     */
    private CarGpsInfo lastGpsInfo;

    // 是否有中断电源
    private boolean outageFlag;

    // 是否用户触摸过
    private boolean userTouched;

    /**
     * The initial position is already requested by initContent, so the task only covers later
     * refreshes. Each call creates a new Timer, so it should run once per start or after
     * stopRefreshTimer.
     */
    private void startRefreshTimer() {
        refreshTask = new TimerTask() {
            public void run() {
                loadLastLocation();
            }
        };
        refreshTimer = new Timer();
        // Fixed-delay schedule: first run after REFRESH_INTERVAL, then repeated with
        // REFRESH_INTERVAL between runs. run() executes on the Timer's own thread, not the UI
        // thread.
        refreshTimer.schedule(refreshTask, REFRESH_INTERVAL, REFRESH_INTERVAL);
    }

    /**
     * Call order matters: the intent extras must be read before any request uses terminalNumber or
     * starsoftId, and the map and marker must exist before updateLocationInfo moves the marker.
     */
    private void initContent(Bundle savedInstanceState) {
        terminalNumber = getIntent().getStringExtra("terminalNumber");
        starsoftId = getIntent().getStringExtra("starsoftId");

        titleView.setText("当前位置");
        numberView.setText(terminalNumber);

        // initMap assigns aMap, which addCurrentLocationMarker needs; the marker must exist before
        // a loadLastLocation response calls setPosition on it.
        initMap(savedInstanceState);
        addCurrentLocationMarker();
        loadLastLocation();
        loadBindOrder();
        loadTerminalDetail();
        startRefreshTimer();
        loadOutageStatus();
    }

    /**
     * 移动到最后位置
     */
    private void moveToLastLocation(boolean isShowError) {
        // A latitude or longitude of exactly 0 counts as missing data, so the camera is not moved
        // to a 0/0 point. The message is only shown when the user asked for the move.
        if (lastGpsInfo == null || lastGpsInfo.getLat() == 0 || lastGpsInfo.getLng() == 0) {
            if (isShowError) {
                showMessage("位置信息异常");
            }
            return;
        }

        // animateCamera only pans to the point and keeps the zoom level set in initMap.
        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lastGpsInfo.getLat(), lastGpsInfo.getLng())));
    }

    /**
     * 加载设备运输轨迹
     */
    private void loadHistoryTrack(String starsoftStartTime) {
        // The track covers the time from the order's start time up to the moment of this call,
        // formatted as "yyyy-MM-dd HH:mm:ss".
        String endTime = DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
        RetrofitManager.createCarService().getDeviceHistoryGps(starsoftId, starsoftStartTime, endTime)
                .enqueue(new MegatronCallback<GpsUrlInfo>(activity) {

            @Override
            public void onFailure(TormevikBase<GpsUrlInfo> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<GpsUrlInfo> t) {
                // The response can arrive after the user has left the screen; starting the file
                // download then would draw onto a map that is being torn down.
                if (isFinishing()) {
                    return;
                }

                GpsUrlInfo entity = t.getData();
                // The server returns links to GPS files rather than points; an empty or missing
                // list means there is nothing to draw, so no track request is made.
                if (entity != null && entity.getGpsUrls() != null && entity.getGpsUrls().size() > 0) {
                    loadGpsTrack(entity.getGpsUrls());
                }
            }
        });
    }

    /**
     * 加载最后位置
     */
    private void loadLastLocation() {
        // Called once from initContent and then by every timer tick, so overlapping responses
        // simply overwrite lastGpsInfo in arrival order.
        RetrofitManager.createCarService().getDeviceLastGps(starsoftId)
                .enqueue(new MegatronCallback<CarGpsInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<CarGpsInfo> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<CarGpsInfo> t) {
                CarGpsInfo entity = t.getData();
                if (entity != null) {
                    lastGpsInfo = t.getData();
                    updateLocationInfo(lastGpsInfo);

                    // Auto-follow only while the user has not touched the map, so a periodic
                    // refresh does not drag the camera away from where they panned. false
                    // suppresses the error toast on every tick.
                    if (!userTouched) {
                        moveToLastLocation(false);
                    }
                }
            }
        });
    }

    /**
     * 根据gps链接加载轨迹
     *
     * @param url 文件链接
     */
    private void loadGpsTrack(List<String> url) {

        // Points from all files are collected in this one list, captured by the callback, and
        // drawn as a single polyline once the whole request ends.
        final List<CarGpsVo> gpsList = new ArrayList<CarGpsVo>();
        gpsListRequest = new GpsListUrlRequest(this, url);
        gpsListRequest.setRequestCallback(new GpsListUrlRequest.ListUrlRequestCallback() {
            public void onStart() {
            }

            public void onEnd() {
                // Draws whatever was collected, even if only some files loaded; drawTrack ignores
                // an empty list.
                drawTrack(gpsList);

            }

            public void getGpsList(JsonElement jsonElement, int index) {

                // Each file's JSON is parsed as a list of CarGpsVo and appended in the order the
                // callbacks arrive; the index parameter is not used.
                List<CarGpsVo> gpsVoList = JsonUtils.getMyGson().fromJson(jsonElement, new TypeToken<List<CarGpsVo>>() {
                }.getType());
                if (gpsVoList != null) {
                    gpsList.addAll(gpsVoList);
                }
            }
        });
        // The request object is kept in a field so onDestroy can stop it while it is still
        // loading.
        gpsListRequest.requestGpsList();
    }

    /**
     * 加载中断电源状态
     */
    private void loadOutageStatus() {
        RetrofitManager.createUnicronService().isOutage().enqueue(new MegatronCallback<Integer>(activity) {

            @Override
            public void onFailure(TormevikBase<Integer> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Integer> t) {
                Integer data = t.getData();
                // Only a value of 1 enables the outage warning; null or any other value turns it
                // off.
                outageFlag = data != null && data == 1;
                updateOutageTip();
            }
        });
    }

    /**
     * 加载绑定的订单
     */
    private void loadBindOrder() {
        RetrofitManager.createCarService().getTerminalBindOrderInfo(terminalNumber)
                .enqueue(new MegatronCallback<List<TerminalBindHistoryOrderListVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<TerminalBindHistoryOrderListVO>> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<TerminalBindHistoryOrderListVO>> t) {
                List<TerminalBindHistoryOrderListVO> dataList = t.getData();
                if (dataList != null && dataList.size() > 0) {
                    // Only the first order in the list is shown, and it drives the route, markers
                    // and track; an empty list leaves those rows in their layout default state.
                    bindOrderInfo(dataList.get(0));
                }
            }
        });
    }

    /**
     * 加载设备详情
     */
    private void loadTerminalDetail() {
        // The dialog is dismissed in onFinish, so the dismissal is tied to this request only, not
        // to the other loads started at the same time.
        getLoadDialog().show();
        RetrofitManager.createCarService().getTerminalDetail(terminalNumber)
                .enqueue(new MegatronCallback<TerminalDetailVO>(activity) {

            @Override
            public void onFailure(TormevikBase<TerminalDetailVO> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<TerminalDetailVO> t) {
                TerminalDetailVO data = t.getData();
                if (data != null) {
                    orgNameView.setText(data.getOrgName());
                }
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 绘制目的地路线
     *
     * @param startLat 发货地址的纬度
     * @param startLng 发货地址的经度
     * @param endLat   收货地址的纬度
     * @param endLng   收货地址的经度
     */
    private void drawDriveRoute(double startLat, double startLng, double endLat, double endLng) {
        // If any coordinate is 0 the route search is skipped, since a 0 value is treated as
        // unknown.
        if (startLat == 0 || startLng == 0 || endLat == 0 || endLng == 0) return;

        LatLonPoint startPoint = new LatLonPoint(startLat, startLng);
        LatLonPoint endPoint = new LatLonPoint(endLat, endLng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Mode 0 with null passing points, avoid areas and avoid road, so only start and end shape
        // the query.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);

        RouteSearch routeSearch = new RouteSearch(aty);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int rCode) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // Only rCode 1000 with at least one path is drawn; any other code or empty result
                // draws nothing and shows no message.
                if (rCode == 1000) {
                    if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                        PolylineOptions polyOptions = AMapPolylineUtil.generatePolylineOptions(DensityUtils.dip2px(activity, 4), Color.parseColor("#A1C2E1"));
                        polyOptions.zIndex(Z_INDEX_ROUTE);

                        // Only the first path is drawn. Each step's polyline is appended in step
                        // order, so the steps join into one continuous line.
                        DrivePath drivePath = result.getPaths().get(0);
                        List<DriveStep> stepList = drivePath.getSteps();
                        List<LatLng> drawPointArr = new ArrayList<LatLng>();
                        if (stepList != null && stepList.size() > 0) {
                            for (DriveStep step : stepList) {
                                List<LatLonPoint> latLonPointArr = step.getPolyline();
                                if (latLonPointArr != null && latLonPointArr.size() > 0) {
                                    drawPointArr.addAll(AMapUtil.convertArrList(latLonPointArr));
                                }
                            }
                        }
                        polyOptions.addAll(drawPointArr);
                        aMap.addPolyline(polyOptions);
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int rCode) {
            }
        });
        // Asynchronous; the result arrives in onDriveRouteSearched, and the other three route
        // callbacks stay empty because only a drive query is made.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    private void bindListener() {
        locationButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalCurrentLocationActivity$2",
                        "onClick", new Object[]{v});
                // The proxy returns true for a click that should be dropped, so rapid repeated
                // taps do not animate the camera repeatedly.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Tapping the button turns auto-follow back on, so later refreshes recentre again
                // after a manual pan.
                userTouched = false;
                moveToLastLocation(true);
            }
        });
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        mapView = findViewById(R.id.mapView);
        locationButton = findViewById(R.id.imvLocation);
        orgNameView = findViewById(R.id.tvOrgName);
        numberView = findViewById(R.id.tvNumber);
        plateNumberLayout = findViewById(R.id.lltPlateNumber);
        plateNumberView = findViewById(R.id.tvPlateNumber);
        entNameLayout = findViewById(R.id.lltEntName);
        entNameView = findViewById(R.id.tvEntName);
        destinationLayout = findViewById(R.id.lltDestinationAddress);
        destinationView = findViewById(R.id.tvDestinationAddress);
        goodsLayout = findViewById(R.id.lltGoods);
        goodsView = findViewById(R.id.tvGoods);
        locationInfoLayout = findViewById(R.id.lltLocationInfo);
        locationInfoView = findViewById(R.id.tvLocationInfo);
        powerTypeLayout = findViewById(R.id.lltPowerType);
        powerTypeView = findViewById(R.id.tvPowerType);
        powerOutageTipView = findViewById(R.id.tvPowerOutageTip);
    }

    /**
     * 添加地址marker
     */
    private void addAddressMarkers(double startLat, double startLng, double endLat, double endLng) {
        // Each marker is added independently, so an order with only a valid sender or only a valid
        // receiver still gets one marker.
        if (startLat != 0 && startLng != 0) {
            MarkerOptions markerOptions = AMapMarkerUtil.generateMarkerOptions(activity, R.drawable.icon_db_address_send);
            markerOptions.position(new LatLng(startLat, startLng));
            aMap.addMarker(markerOptions);
        }

        if (endLat != 0 && endLng != 0) {
            MarkerOptions markerOptions = AMapMarkerUtil.generateMarkerOptions(activity, R.drawable.icon_db_address_receive);
            markerOptions.position(new LatLng(endLat, endLng));
            aMap.addMarker(markerOptions);
        }
    }

    /**
     * Both objects are null-checked, so this is harmless if the timer never started or was already
     * stopped.
     */
    private void stopRefreshTimer() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * 更新位置信息
     */
    private void updateLocationInfo(CarGpsInfo carGpsInfo) {
        if (carGpsInfo != null) {
            if (StringUtils.isNotEmpty(carGpsInfo.getLocationInfo())) {
                locationInfoLayout.setVisibility(View.VISIBLE);
                locationInfoView.setText(carGpsInfo.getLocationInfo());
            } else {
                locationInfoLayout.setVisibility(View.GONE);
            }

            // The marker keeps its previous position when the new fix has a 0 coordinate.
            if (carGpsInfo.getLat() != 0 && carGpsInfo.getLng() != 0) {
                currentLocationMarker.setPosition(new LatLng(carGpsInfo.getLat(), carGpsInfo.getLng()));
            }

            // isPowerOutage true means the device is running on battery, false means external
            // power.
            powerTypeLayout.setVisibility(View.VISIBLE);
            powerTypeView.setText(carGpsInfo.isPowerOutage() ? "电池供电" : "电源供电");

            updateOutageTip();
        }
    }

    /**
     * 更新电源中断提示
     */
    private void updateOutageTip() {
        // Needs both the device-level flag from the last fix and outageFlag from loadOutageStatus.
        // Because the two responses arrive separately, both callbacks call this, and the warning
        // shows only after both have agreed.
        if (lastGpsInfo != null && lastGpsInfo.isPowerOutage() && outageFlag) {
            powerOutageTipView.setVisibility(View.VISIBLE);
            powerOutageTipView.setText(String.format("%s设备电源已断开", terminalNumber));
        } else {
            powerOutageTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置订单的信息
     */
    private void bindOrderInfo(TerminalBindHistoryOrderListVO orderInfo) {
        // 车牌号
        if (StringUtils.isNotEmpty(orderInfo.getCarPlateNumber())) {
            plateNumberLayout.setVisibility(View.VISIBLE);
            plateNumberView.setText(orderInfo.getCarPlateNumber());
        } else {
            plateNumberLayout.setVisibility(View.GONE);
        }

        // 企业名称
        if (StringUtils.isNotEmpty(orderInfo.getEntName())) {
            entNameLayout.setVisibility(View.VISIBLE);
            entNameView.setText(orderInfo.getEntName());
        } else {
            entNameLayout.setVisibility(View.GONE);
        }

        // 目的地
        if (StringUtils.isNotEmpty(orderInfo.getArriveCompany())) {
            destinationLayout.setVisibility(View.VISIBLE);
            destinationView.setText(orderInfo.getArriveCompany());
        } else {
            destinationLayout.setVisibility(View.GONE);
        }

        // 货物
        goodsLayout.setVisibility(View.VISIBLE);
        // Shown unconditionally, unlike the other rows; the text is built by OrderUtil from the
        // goods name and total.
        goodsView.setText(OrderUtil.generateGoodsInfo(orderInfo.getGoodsName(), orderInfo.getGoodsTotal()));

        double startLat = orderInfo.getSendLat();
        double startLng = orderInfo.getSendLng();
        double endLat = orderInfo.getArriveLat();
        double endLng = orderInfo.getArriveLng();

        // The route search is asynchronous, so the address markers are usually added before the
        // route polyline appears.
        drawDriveRoute(startLat, startLng, endLat, endLng);
        addAddressMarkers(startLat, startLng, endLat, endLng);

        // 加载运输轨迹
        loadHistoryTrack(orderInfo.getStarsoftStartTime());
    }

    /**
     * 画轨迹
     */
    private void drawTrack(List<CarGpsVo> trackList) {
        // Points are used as stored, with no filtering of 0 coordinates, in the order collected by
        // loadGpsTrack.
        if (trackList != null && trackList.size() > 0) {
            PolylineOptions polyOptions = AMapPolylineUtil.generatePolylineOptions(DensityUtils.dip2px(activity, 4), Color.parseColor("#1890FF"));
            polyOptions.zIndex(Z_INDEX_TRACK);

            List<LatLng> drawPointArr = new ArrayList<LatLng>();
            for (CarGpsVo carGpsVo : trackList) {
                drawPointArr.add(new LatLng(carGpsVo.getLatitude(), carGpsVo.getLongitude()));
            }
            polyOptions.addAll(drawPointArr);

            aMap.addPolyline(polyOptions);
        }
    }

    /**
     * 添加当前位置marker
     */
    private void addCurrentLocationMarker() {
        MarkerOptions markerOptions = AMapMarkerUtil.generateCurrentLocationMarkerOptions(activity);
        // Raising the zIndex keeps the current-position marker above both polylines added later.
        markerOptions.zIndex(Z_INDEX_MARKER);

        currentLocationMarker = aMap.addMarker(markerOptions);
        // The info window comes from getInfoWindow and shows the terminal number, and it opens as
        // soon as the marker is created.
        currentLocationMarker.showInfoWindow();
    }

    /**
     * 初始化地图
     */
    private void initMap(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // The map begins at zoom 15 and without a known position; loadLastLocation later pans it.
        aMap = mapView.getMap();

        // 设置地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

        // 设置触摸监听器
        aMap.setOnMapTouchListener(this);

        // 设置infowindow
        aMap.setInfoWindowAdapter(this);

        // The built-in location button and zoom controls are hidden; the screen's own
        // locationButton replaces the first.
        UiSettings uiSettings = aMap.getUiSettings();
        // 不显示自己的位置
        uiSettings.setMyLocationButtonEnabled(false);
        // 不显示缩放按钮
        uiSettings.setZoomControlsEnabled(false);
    }

    /**
     * 返回按钮
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before initContent because initContent writes into titleView,
        // numberView and the map.
        setContentView(R.layout.activity_terminal_current_location);

        findViews();
        initContent(savedInstanceState);
        bindListener();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call; returning it here replaces the whole default
        // window, so getInfoContents is not needed.
        View infoWindowView = LayoutInflater.from(activity).inflate(R.layout.layout_infowindow_terminal, null);
        TextView numberView = infoWindowView.findViewById(R.id.tvNumber);
        numberView.setText(terminalNumber);
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null leaves the default contents, which are not used because getInfoWindow
        // supplies a full view.
        return null;
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // MapView needs its lifecycle calls forwarded from the activity in step with the
        // activity's own callbacks.
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();

        // Cancelling the timer ends the periodic refreshes that would otherwise keep sending
        // requests after the screen is gone.
        stopRefreshTimer();

        // Only a request that is still loading is stopped; a finished one needs nothing.
        if (gpsListRequest != null && gpsListRequest.getIsLoading()) {
            gpsListRequest.setDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Lets MapView store its own state in the bundle, which initMap hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map, including a simple tap, turns off auto-follow until the location
        // button is pressed.
        userTouched = true;
    }
}
