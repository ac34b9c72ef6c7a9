/*
 * Follows one car live on an AMap map, drawing its route and animating its marker as new GPS fixes
 * arrive. Once the map has loaded, onMapLoaded places any car passed in the intent and calls
 * loadTrack, which keeps the first GPS source returned for the plate number. loadGpsList then
 * fetches the last minute of fixes, and a Timer asks the handler to refetch every 30 s, or every
 * 60 s for a phone source. A phone-source fix only moves the marker to the newest position. Other
 * fixes are queued in pendingGpsList and walked by a background thread that grows the polyline
 * through handler messages, while onPause cancels the timer and sets isPaused to stop that walk.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsEntity;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarTrackGpsSourceVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.GpsSource;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.MapType;
import com.tormevik.android.megatron.app.lagarage.util.CarTrackStorage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.map.AMapPolylineUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * onMapLoaded is the entry point for data loading, because the intent car and the first fetch both
 * need a loaded map; onCameraChangeFinish clears the guard that moveCameraOnce sets.
 */
public class LACarTrackActivity extends CommonActivity implements AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener {

    /**
     * 从车辆列表进入
     */
    public static final int ACTION_FORWARD_CAR_LIST = 1;
    /**
     * 从车辆详情页进入
     */
    public static final int ACTION_FORWARD_CAR_DETAIL = 2;
	private MapView mapView;
    private AMap aMap;
    private RelativeLayout carInfoLayout;
    private TextView plateNumberView;
    private TextView statusView;
    private TextView statusDetailView;
    private TextView addressView;
    private ImageView trafficImage;
    private ImageView mapTypeImage;
    private LinearLayout historyLayout;
    private Marker carMarker;
    // 定时刷新器
    private Timer refreshTimer;
    private TimerTask refreshTimerTask;
    /**
     * Read from the "action" extra with a default of 0, which matches neither constant, so the
     * detail button then does nothing.
     */
    private int action;
    private String carId;
    private String plateNumber;
    private boolean isFriendCar;
    /**
     * Stays null until loadTrack succeeds, so isMobileGpsSource, loadGpsList and startTimer may
     * only run after that; onResume checks it for this reason.
     */
    private CarTrackGpsSourceVo carTrackSource;
    private Polyline trackPolyline;
    /**
     * Built up point by point by the animation thread and copied onto trackPolyline on the main
     * thread by syncPolyline; redrawTrack replaces it with a fresh instance.
     */
    private PolylineOptions trackPolylineOptions;
    /**
     * Together with bottomRightPoint, forms the inset screen rectangle, in pixels, that
     * showIfOffScreen uses to decide when to recenter the camera.
     */
    private Point topLeftPoint;
    private Point bottomRightPoint;
    /**
     * Fixes that the animation has fully passed, plus the first fix ever received; redrawTrack
     * rebuilds the route from this list and drops the interpolated points.
     */
    private List<CarGpsInfo> drawnGpsList = new ArrayList<>();
    /**
     * Queue of fixes still to animate: index 0 is where the current segment starts and index 1 is
     * where it ends. The list is synchronized because network callbacks append to it while the
     * animation thread reads and removes.
     */
    private List<CarGpsInfo> pendingGpsList = Collections.synchronizedList(new ArrayList<CarGpsInfo>());
    /**
     * Set while the animation thread is looping; appendGpsPoints starts a new thread only when
     * this is false, so that one walker runs at a time.
     */
    private boolean isMoving = false;
    /**
     * Set by moveCameraOnce and cleared by onCameraChangeFinish, so camera requests made while an
     * animation runs are dropped instead of stacking up.
     */
    private boolean cameraAnimating = false;
    private static int pollIntervalMillis = 30 * 1000;// 轮询GPS的间隔时间
    private static int historyRangeMillis = 60 * 1000;// 首次加载轨迹的时间段
    /**
     * Sleep between animation frames; each frame moves the marker by one step offset.
     */
    private static final int stepDelayMillis = 80;
    /**
     * Step size returned by getStepDistance when two fixes share the same second, so the walk
     * still moves.
     */
    private static final double minSpeedEpsilon = 0.00001;
    private static final int oneMinuteMillis = 60 * 1000;
    // 停车点标记
    private Marker stopMarker;
    /**
     * Message codes for the main-thread handler; the animation thread and the timer tasks send
     * these instead of touching the map views directly.
     */
    private static final int MSG_MOVE_CAMERA = 1;
    private static final int MSG_REFRESH_GPS = 2;
    private static final int MSG_REFRESH_GPS_TIMER = 3;
    private static final int MSG_SYNC_POLYLINE = 4;
    private static final int MSG_REDRAW_TRACK = 5;
    private static final int MSG_UPDATE_INFO = 6;
    private static final int MSG_TRIM_PENDING = 7;
    /**
     * Inset, in dp, between the screen edges and the area in which the car can move without
     * recentering.
     */
    private static final int screenMarginDp = 20;
    /**
     * Stops of 120000 ms (two minutes) or less get no stop marker.
     */
    private static final int stopThresholdMillis = 120 * 1000;
    /** 页面暂停时置为true，用于中断小车移动线程 */
    private boolean isPaused = false;

    /** 是否为手机定位来源 */
    private boolean isMobileGpsSource() {
        // Dereferences carTrackSource, so this only works after loadTrack has stored a source.
        return GpsSource.isMobileGpsSource(carTrackSource.getSource());
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so every case runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MOVE_CAMERA:
                    moveCameraOnce((LatLng) msg.obj);
                    break;
                case MSG_REFRESH_GPS:
                case MSG_REFRESH_GPS_TIMER:
                    // There is no break here, so both refresh messages also fall through to
                    // syncPolyline, which pushes the current option points again before the new
                    // request returns.
                    loadGpsList(false);
                case MSG_SYNC_POLYLINE:
                    syncPolyline();
                    break;
                case MSG_REDRAW_TRACK:
                    redrawTrack();
                    break;
                case MSG_UPDATE_INFO:
                    updateInfoPanel((CarGpsInfo) msg.obj);
                    break;
                case MSG_TRIM_PENDING:
                    trimPendingGps();
                    break;
            }
        }
    };

    /**
     * 重绘已走完的轨迹，待处理列表只保留第一个点
     */
    private void trimPendingGps() {
        // Rebuilding from drawnGpsList removes the half-walked segment from the route, because
        // those interpolated points were never added to drawnGpsList.
        redrawTrack();
        // Keeps only the start of the interrupted segment, so the next walk starts from where the
        // marker was put back; with one point or none the loop does nothing.
        while (pendingGpsList.size() >= 2) {
            pendingGpsList.remove(1);
        }
    }

    private void showIfOffScreen(LatLng latLng) {
        if (aMap != null) {
            // Converts the map position to screen pixels so that it can be compared with the inset
            // rectangle from initScreenBounds.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            if (point.x < topLeftPoint.x || point.y < topLeftPoint.y
                    || point.x > bottomRightPoint.x || point.y > bottomRightPoint.y) {
                Message msg = new Message();
                msg.what = MSG_MOVE_CAMERA;
                msg.obj = latLng;
                // handleMessage is called directly, not sent, so moveCameraOnce runs at once on
                // the calling thread instead of being queued on the handler's looper.
                handler.handleMessage(msg);
            }
        }
    }

    private boolean isAscending(LatLng preLatLng, LatLng nextLatLng, double slope) {
        // The result means the coordinate falls from start to end along the axis that moveLooper
        // walks: longitude for flat segments, latitude otherwise. For example, latitudes 30.002
        // then 30.001 give true, so the step offset is positive and is subtracted.
        if (slope == 0) {
            return preLatLng.longitude > nextLatLng.longitude;// 横坐标递减
        } else {
            return preLatLng.latitude > nextLatLng.latitude;// 纵坐标递减
        }
    }

    private boolean isLongStop(CarGpsInfo curInfo, CarGpsInfo nextInfo) {
        // Both fixes must be stop points, and the later fix's parking time must cover the gap
        // between the two fix times. For example, a 60000 ms gap with 300000 ms parked counts as
        // one long stop; 30000 ms parked would not.
        return curInfo.getStopFlag() != null && curInfo.getStopFlag() &&
                nextInfo.getStopFlag() != null && nextInfo.getStopFlag() &&
                nextInfo.getParkingTimeNum() >= getTimeDiffMillis(curInfo.getLastGpsTime(), nextInfo.getLastGpsTime());
    }

    private void redrawTrack() {
        // 重新绘制已走完的轨迹
        List<LatLng> trackPoints = toLatLngList(drawnGpsList);
        // Replaces the shared options with a new instance that holds only the drawn fixes, so the
        // animation thread continues from a clean route.
        createPolylineOptions(trackPoints);
        // Needs trackPolyline to exist already; it is created by the first syncPolyline.
        trackPolyline.setPoints(trackPoints);
        trackPolyline.setZIndex(2);
    }

    private void loadTrack() {
        // Shown here; it is dismissed by the failure and empty-list branches below, or by
        // loadGpsList's onFinish on the success path.
        this.getLoadDialog().show();
        RetrofitManager.createCarService().getCarTrack(plateNumber).enqueue(new MegatronCallback<List<CarTrackGpsSourceVo>>(this.activity) {

            @Override
            public void onFailure(TormevikBase<List<CarTrackGpsSourceVo>> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<CarTrackGpsSourceVo>> response) {
                List<CarTrackGpsSourceVo> sourceList = response.getData();
                if (sourceList != null && sourceList.size() > 0) {
                    // Only the first source in the response is followed; any others are ignored.
                    carTrackSource = sourceList.get(0);
                    loadGpsList(true);
                    // Polling starts only after a source is known, because both timer tasks lead
                    // to loadGpsList, which needs carTrackSource.
                    startTimer();
                } else {
                    showNoTrackMessage();
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    private void loadGpsList(final boolean isFirst) {
        // The first request reaches back historyRangeMillis, and later ones pollIntervalMillis,
        // which matches the track timer period.
        String startTime = formatStartTime(isFirst);
        String endTime = getCurrentTimeText();
        RetrofitManager.createCarService().getGpsList(carTrackSource.getKey(), carTrackSource.getSource(), startTime, endTime).enqueue(new MegatronCallback<List<CarGpsEntity>>(this.activity) {
            @Override
            public void onFailure(TormevikBase<List<CarGpsEntity>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the dialog from loadTrack is closed either
                // way.
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<CarGpsEntity>> response) {
                // A phone source only moves the marker to the newest fix and follows it with the
                // camera; no route is animated for it.
                if (isMobileGpsSource()) {
                    List<CarGpsEntity> gpsEntityList = response.getData();
                    if (gpsEntityList != null && gpsEntityList.size() > 0) {
                        // The last element is used as the current position.
                        CarGpsEntity gpsEntity = gpsEntityList.get(gpsEntityList.size() - 1);
                        CarGpsInfo carGpsInfo = toCarGpsInfo(gpsEntity);
                        showCarInfo(carGpsInfo, true);
                    }
                } else {
                    List<CarGpsEntity> gpsEntityList = response.getData();
                    // Returns an empty list for null data, which the size check below then skips.
                    List<CarGpsInfo> gpsList = toCarGpsInfoList(gpsEntityList);
                    if (gpsList != null && gpsList.size() > 0) {
                        appendGpsPoints(gpsList);
                    }
                }
            }
        });

    }

    private void postCarUpdate(CarGpsInfo carGpsInfo) {
        // Called from the animation thread; going through the handler makes updateInfoPanel touch
        // the TextViews on the main thread.
        Message msg = new Message();
        msg.what = MSG_UPDATE_INFO;
        msg.obj = carGpsInfo;
        handler.sendMessage(msg);
    }

    private void showNoTrackMessage() {
        showMessage("没有轨迹数据");
    }

    private void syncPolyline() {
        if (aMap != null) {
            // The polyline is created lazily from the shared options on first sync; after that
            // only its points are replaced.
            if (trackPolyline == null) {
                trackPolyline = aMap.addPolyline(trackPolylineOptions);
            } else {
                trackPolyline.setPoints(trackPolylineOptions.getPoints());
            }
        }
    }

    private List<CarGpsInfo> toCarGpsInfoList(List<CarGpsEntity> gpsEntityList) {
        List<CarGpsInfo> carGpsInfoList = new ArrayList<CarGpsInfo>();
        if (gpsEntityList != null && gpsEntityList.size() > 0) {
            for (CarGpsEntity gpsEntity : gpsEntityList) {
                carGpsInfoList.add(toCarGpsInfo(gpsEntity));
            }
        }
        return carGpsInfoList;
    }

    private CarGpsInfo toCarGpsInfo(CarGpsEntity gpsEntity) {
        CarGpsInfo carGpsInfo = new CarGpsInfo();
        carGpsInfo.setLat(gpsEntity.getLatitude());
        carGpsInfo.setLng(gpsEntity.getLongitude());

        // The casts truncate, so a speed of 12.7 becomes 12 and a direction of 359.9 becomes 359.
        carGpsInfo.setSpeed((int) gpsEntity.getSpeed());
        carGpsInfo.setStrSpeed(gpsEntity.getStrSpeed());
        carGpsInfo.setDirectDegree((int) gpsEntity.getDirection());

        // Milliseconds are turned into the "yyyy-MM-dd HH:mm:ss" text that getTimeDiffMillis later
        // parses back.
        Date date = new Date(gpsEntity.getMillisTime());
        String lastGpsTime = DateUtil.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss");
        carGpsInfo.setLastGpsTime(lastGpsTime);
        // A stop flag is set only for a positive stop time; otherwise it keeps whatever default
        // CarGpsInfo has, which is why readers check for null.
        if (gpsEntity.getStopTime() > 0) {
            carGpsInfo.setStopFlag(true);
        }

        carGpsInfo.setParkingTimeNum(gpsEntity.getStopTime());
        // Stop time is in milliseconds and is divided by 1000 before formatting, so 150000 becomes
        // the text for 150 seconds.
        carGpsInfo.setParkingTime(DateUtil.formatDuring2(gpsEntity.getStopTime() / 1000));
        carGpsInfo.setLocationInfo(gpsEntity.getAddress());

        return carGpsInfo;
    }

    private LatLng toLatLng(CarGpsInfo carGpsInfo) {
        return new LatLng(carGpsInfo.getLat(), carGpsInfo.getLng());
    }

    private List<LatLng> toLatLngList(List<CarGpsInfo> gpsInfoList) {
        List<LatLng> latLngList = new ArrayList<>();
        for (CarGpsInfo carGpsInfo : gpsInfoList) {
            latLngList.add(toLatLng(carGpsInfo));
        }
        return latLngList;
    }

    private void moveCameraOnce(LatLng latLng) {
        if (aMap != null) {
            // While an animation is running, the request is ignored rather than queued, and the
            // current zoom is kept.
            if (!cameraAnimating) {
                cameraAnimating = true;
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getCameraPosition().zoom));
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // The intent car is placed before the fetch, so the marker has a position while the first
        // request is still running.
        handleIntentCar(this.getIntent());
        loadTrack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tormevik.android.megatron.app.R.layout.activity_la_car_track);
        findViews();
        // The MapView is given its lifecycle call before initMap reads the map from it.
        mapView.onCreate(savedInstanceState);
        initMap();
        initViews();
        bindListener();

    }

    public void onTvCarDetail_Click(View view) {
        // When opened from the car list, this button does nothing.
        if (action == ACTION_FORWARD_CAR_DETAIL) {
            finish();
        }
    }

    public void onTvHistory_Click(View view) {
        Calendar endTime = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        // The history screen gets a window from 24 hours ago up to now.
        startTime.add(Calendar.HOUR, -24);
        AppRouterTool.carHistoryTrack(this, carId, plateNumber, startTime, endTime);
    }

    public void onImvTraffic_Click(View view) {
        toggleTraffic();
    }

    public void onImvMapType_Click(View view) {
        toggleMapType();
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
        // Setting isPaused ends the animation thread's current segment; cancelTimers stops polling
        // while the page is hidden.
        this.isPaused = true;
        cancelTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // 返回轨迹页时立即拉取一次最新轨迹并重启轮询
        if (this.isPaused && this.carTrackSource != null) {
            // Cleared before fetching, so that new points can be walked instead of being cut off
            // at once.
            this.isPaused = false;
            loadGpsList(false);
            startTimer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Frees moveCameraOnce to start the next animation.
        if (cameraAnimating == true) {
            cameraAnimating = false;
        }
    }

    /**
     * 切换地图类型
     */
    private void toggleMapType() {
        String personId = PreferUtils.getUserInfoCheckByPfM().getPersonId();
        // Only two types alternate: satellite goes to normal, and anything else goes to satellite.
        MapType nextType = CarTrackStorage.getMapType(aty, personId) == MapType.MAP_TYPE_SATELLITE
                ? MapType.MAP_TYPE_NORMAL : MapType.MAP_TYPE_SATELLITE;
        CarTrackStorage.saveMapType(aty, personId, nextType);
        refreshMapType();
    }

    /**
     * 切换路况状态
     */
    private void toggleTraffic() {
        String personId = PreferUtils.getUserInfoCheckByPfM().getPersonId();
        // The stored flag is read, negated and saved for the current person, then applied by
        // refreshTraffic.
        boolean isTrafficOpen = !CarTrackStorage.getTrafficEnabled(aty, personId);
        CarTrackStorage.saveTrafficEnabled(aty, personId, isTrafficOpen);
        refreshTraffic();
    }

    private void cancelTimers() {
        // A cancelled Timer cannot be scheduled again, which is why startTimer always builds a new
        // one.
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    private void showCarInfo(CarGpsInfo carGpsInfo, boolean cameraToCar) {
        if (carGpsInfo != null) {
            // Only the address is updated here; the speed and stop status text are left as they
            // were.
            addressView.setText(getAddressText(carGpsInfo));
            LatLng latLng = toLatLng(carGpsInfo);
            carMarker.setPosition(latLng);
            if (cameraToCar) {
                moveCameraOnce(latLng);
            }
        }
    }

    private void appendGpsPoints(List<CarGpsInfo> carGpsInfoList) {
        // New fixes are queued behind any still being walked, so segments keep their order.
        pendingGpsList.addAll(carGpsInfoList);
        // The first fix received seeds the drawn route and places the marker, camera and panel; it
        // stays at index 0 of the queue as the start of the first segment.
        if (drawnGpsList.size() == 0 && carGpsInfoList.size() != 0) {
            CarGpsInfo carGpsInfo = carGpsInfoList.get(0);
            LatLng latLng = toLatLng(carGpsInfo);
            drawnGpsList.add(carGpsInfo);

            carMarker.setPosition(latLng);
            moveCameraOnce(latLng);
            updateInfoPanel(carGpsInfo);
        }

        // If a walk is already running, its do-while loop picks up the added points once its size
        // check runs again.
        if (!isMoving) {
            moveLooper();
        }
    }

    /**
     * 处理跳转车辆详情的携带数据
     */
    private void handleIntentCar(Intent intent) {
        // The "carGpsInfo" extra is optional; without it the camera keeps its center and only
        // zooms to 17.
        CarGpsInfo carGpsInfo = (CarGpsInfo) intent.getSerializableExtra("carGpsInfo");
        if (carGpsInfo != null) {
            LatLng latLng = toLatLng(carGpsInfo);
            // For a phone source the panel status is not changed, only the address and marker;
            // other sources also get speed or stop status.
            if (GpsSource.isMobileGpsSource(carGpsInfo.getSource())) {
                showCarInfo(carGpsInfo, false);
            } else {
                carMarker.setPosition(latLng);
                updateInfoPanel(carGpsInfo);
            }
            moveCameraToLatLng(latLng);// 地图移动到车辆位置
        } else {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        }
    }

    private void bindListener() {
        // Consumes every touch on the car info panel, so gestures that start there are not passed
        // to the views behind it.
        carInfoLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 刷新地图类型
     */
    private void refreshMapType() {
        String personId = PreferUtils.getUserInfoCheckByPfM().getPersonId();
        // Both the map type and the button icon follow the stored preference of the current
        // person.
        if (CarTrackStorage.getMapType(aty, personId) == MapType.MAP_TYPE_SATELLITE) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapTypeImage.setImageResource(R.drawable.icon_map_type_satellite_open);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mapTypeImage.setImageResource(R.drawable.icon_map_type_satellite_close);
        }
    }

    private void updateInfoPanel(CarGpsInfo item) {
        // A stop shows the status label and the formatted parking time; moving shows the speed
        // text and hides the label but keeps its space (INVISIBLE).
        if (item.getStopFlag() != null && item.getStopFlag()) {
            if (statusView.getVisibility() != View.VISIBLE) {
                statusView.setVisibility(View.VISIBLE);
            }
            statusDetailView.setText("已停留" + StringUtils.isEmptyByString(item.getParkingTime()));
            // The marker angle is set from 360 minus the fix direction, so a direction of 90
            // becomes 270.
            carMarker.setRotateAngle(360 - item.getDirectDegree());
            addressView.setText(getAddressText(item));
        } else {
            if (statusView.getVisibility() == View.VISIBLE) {
                statusView.setVisibility(View.INVISIBLE);
            }
            statusDetailView.setText(item.getStrSpeed());
            addressView.setText(getAddressText(item));
        }
    }

    private void showStopMarker(CarGpsInfo stopInfo) {
        // Stops of 120000 ms or less are skipped.
        if (stopInfo.getParkingTimeNum() > stopThresholdMillis) {
            if (stopMarker == null) {
                MarkerOptions markerOptions = AMapMarkerUtil.generateStopMarkerOptions(this);
                stopMarker = aMap.addMarker(markerOptions);
                stopMarker.setPosition(toLatLng(stopInfo));
                stopMarker.setObject(stopInfo);

            } else {
                // The shown stop is the same one when the new parking time covers the time since
                // that stop. For example, shown at 10:00:00 and new at 10:10:00 with 180000 ms
                // parked gives 180000 < 600000, so a new marker is added; the old one is not
                // removed.
                CarGpsInfo shownStopInfo = (CarGpsInfo) stopMarker.getObject();
                if (stopInfo.getParkingTimeNum() < getTimeDiffMillis(shownStopInfo.getLastGpsTime(), stopInfo.getLastGpsTime())) {
                    MarkerOptions markerOptions = AMapMarkerUtil.generateStopMarkerOptions(this);
                    stopMarker = aMap.addMarker(markerOptions);
                    stopMarker.setPosition(toLatLng(stopInfo));
                    stopMarker.setObject(stopInfo);

                }
            }
        }
    }

    /**
     * 刷新路况状态
     */
    private void refreshTraffic() {
        String personId = PreferUtils.getUserInfoCheckByPfM().getPersonId();
        boolean isTrafficOpen = CarTrackStorage.getTrafficEnabled(aty, personId);
        // The map layer and the icon are set from the same stored flag, so they stay in step.
        aMap.setTrafficEnabled(isTrafficOpen);
        if (isTrafficOpen) {
            trafficImage.setImageResource(R.drawable.icon_traffic_open);
        } else {
            trafficImage.setImageResource(R.drawable.icon_traffic_close);
        }
    }

    private void findViews() {
        mapView = (MapView) findViewById(com.tormevik.android.megatron.app.R.id.mapView);
        carInfoLayout = (RelativeLayout) findViewById(R.id.rltCarInfo);
        plateNumberView = (TextView) findViewById(R.id.tvPlateNumber);
        statusView = (TextView) findViewById(R.id.tvStatus);
        statusDetailView = (TextView) findViewById(R.id.tvStatusDetail);
        addressView = (TextView) findViewById(R.id.tvAddress);
        trafficImage = (ImageView) findViewById(R.id.imvTraffic);
        mapTypeImage = (ImageView) findViewById(R.id.imvMapType);
        historyLayout = (LinearLayout) findViewById(R.id.lltHistory);
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        // Missing extras give 0, null and false; plateNumber is also what loadTrack queries with.
        action = intent.getIntExtra("action", 0);
        carId = intent.getStringExtra("carId");
        plateNumber = intent.getStringExtra("plateNumber");
        isFriendCar = intent.getBooleanExtra("isFriendCar", false);
        plateNumberView.setText(plateNumber);
        // Friend cars get no history entry.
        if (isFriendCar) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
        // Starts with empty options, so the first syncPolyline creates an empty green line.
        createPolylineOptions(null);
        // Needs the views found by findViews, because it measures the bottom panel and the title
        // bar.
        initScreenBounds();
    }

    /**
     * 获取地址
     */
    private String getAddressText(CarGpsInfo carGpsInfo) {
        String address = "";
        if (StringUtils.isNotEmpty(carGpsInfo.getLocationInfo())) {// 如果地址为空，则显示营运车所在经纬度
            address = carGpsInfo.getLocationInfo();
        } else {
            // A zero latitude or longitude is shown as unknown instead of as coordinates.
            if (carGpsInfo.getLat() == 0 || carGpsInfo.getLng() == 0) {
                address = "地址未知";
            } else {
                // Longitude comes first, so lng 116.4 and lat 39.9 give 【116.4,39.9】.
                address = "【" + carGpsInfo.getLng() + "," + carGpsInfo.getLat() + "】";
            }

        }
        return address;
    }

    private double getSegmentAngle(int startIndex) {
        int endIndex = startIndex + 1;
        // Needs a point after startIndex: with three queued points, index 2 throws.
        if (endIndex >= pendingGpsList.size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng curLatLng = new LatLng(pendingGpsList.get(startIndex).getLat(), pendingGpsList.get(startIndex).getLng());
        LatLng nextLatLng = new LatLng(pendingGpsList.get(endIndex).getLat(), pendingGpsList.get(endIndex).getLng());
        return getBearing(curLatLng, nextLatLng);
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tevtitle);
        tvTitle.setText("车辆跟踪");
        readIntentExtras();
    }

    /**
     * 计算两点连线对应的车辆图标旋转角度
     */
    private double getBearing(LatLng curLatLng, LatLng nextLatLng) {
        double slope = getSlope(curLatLng, nextLatLng);
        // getSlope marks a north-south segment with MAX_VALUE; it points to 0 when heading north
        // and 180 when heading south.
        if (slope == Double.MAX_VALUE) {
            return nextLatLng.latitude > curLatLng.latitude ? 0 : 180;
        }
        int base = (nextLatLng.latitude - curLatLng.latitude) * slope < 0 ? 180 : 0;
        // Example: from (lat 0, lng 0) to (lat 1, lng 1) the slope is 1 and dlat*slope is 1, so
        // base is 0 and the result is 45 - 90 = -45. Due east gives slope 0 and a result of -90.
        return (Math.atan(slope) / Math.PI * 180) + base - 90;
    }

    private int getBottomViewHeight() {
        View bottomLayout = findViewById(R.id.lltBottom);
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the panel's natural height even
        // before layout.
        bottomLayout.measure(0, 0);
        return bottomLayout.getMeasuredHeight();
    }

    private double getCoordinateOnAxis(LatLng point, double slope) {
        // Flat segments are walked along longitude; all others, vertical ones included, along
        // latitude.
        return slope == 0 ? point.longitude : point.latitude;
    }

    private String formatStartTime(boolean isFirst) {
        Date now = new Date();
        // Example: at 12:00:30 the first load starts at 11:59:30 and a poll starts at 12:00:00.
        if (isFirst) {
            now.setTime(now.getTime() - historyRangeMillis);
        } else {
            now.setTime(now.getTime() - pollIntervalMillis);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(now);
    }

    private double getIntercept(double slope, LatLng preLatLng) {
        // The line is lat = slope * lng + intercept, so moveLooper can get the longitude back from
        // a walked latitude.
        return preLatLng.latitude - slope * preLatLng.longitude;
    }

    private double getStepDistance(CarGpsInfo preInfo, CarGpsInfo nextInfo) {
        float distance = AMapUtils.calculateLineDistance(toLatLng(preInfo), toLatLng(nextInfo));
        // The long is cast to int before dividing, and the int result counts whole seconds.
        int secondsDiff = (int) getTimeDiffMillis(preInfo.getLastGpsTime(), nextInfo.getLastGpsTime()) / 1000;
        if (secondsDiff != 0) {
            int seconds = 0.0 > historyRangeMillis / 1000 ? pollIntervalMillis : secondsDiff;
            // The condition compares 0.0 with a positive count, so seconds is the fix gap.
            // Example: 100 m over 20 s gives 100 / 20 * 0.08 * 1e-5 = 4e-6 per frame.
            return distance / seconds * 0.08F * 1e-05;
        }
        return minSpeedEpsilon;
    }

    private long getTimeDiffMillis(String preGpsTime, String nextGpsTime) {
        long timeDiff = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = simpleDateFormat.parse(preGpsTime);
            long ts1 = date1.getTime();

            Date date2 = simpleDateFormat.parse(nextGpsTime);
            long ts2 = date2.getTime();

            // Positive when the second time is later; "10:00:00" to "10:01:30" gives 90000.
            timeDiff = ts2 - ts1;

        } catch (Exception e) {
            // Any parse failure, a null string included, returns 0, which callers treat as no gap.
            e.printStackTrace();
        }
        return timeDiff;
    }

    private double getSlope(LatLng curLatLng, LatLng nextLatLng) {
        // MAX_VALUE stands for equal longitudes, which avoids a division by zero; otherwise it is
        // latitude change over longitude change.
        return nextLatLng.longitude == curLatLng.longitude ? Double.MAX_VALUE : ((nextLatLng.latitude - curLatLng.latitude) / (nextLatLng.longitude - curLatLng.longitude));
    }

    private double getStartCoordinate(LatLng point, double slope) {
        return slope == 0 ? point.longitude : point.latitude;
    }

    private int getTitleBarHeight() {
        View titleBar = findViewById(R.id.title_inc);
        titleBar.measure(0, 0);
        return titleBar.getMeasuredHeight();
    }

    private String getCurrentTimeText() {
        Date now = new Date();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(now);
    }

    private double getStepOffset(double slope, double stepDistance) {

        // For a sloped segment, this is the latitude part of a step of length stepDistance along
        // the line: slope 1 gives stepDistance / √2, about 0.707 × stepDistance. Flat and vertical
        // segments use the whole step.
        return (slope == Double.MAX_VALUE || slope == 0) ? stepDistance : Math.abs(stepDistance * slope / Math.sqrt(slope * slope + 1));
    }

    private void initScreenBounds() {
        // Example: 20 dp at density 3 gives 60 px, so the top-left corner is (60, 60); on a
        // 1080-wide screen the right edge is 1020.
        int margin = DensityUtils.dip2px(this, screenMarginDp);

        topLeftPoint = new Point();
        topLeftPoint.set(margin, margin);

        bottomRightPoint = new Point();
        // The bottom edge subtracts the bottom panel, the margin, the status bar and the title
        // bar, so the car stays above the info panel.
        bottomRightPoint.set(DensityUtils.getScreenW(this) - margin,
                DensityUtils.getScreenH(this) - getBottomViewHeight() - margin - DensityUtils.getStatusBarHeight(this) - getTitleBarHeight());
    }

    private void createPolylineOptions(List<LatLng> data) {
        // A fresh green options object is made on every call, replacing the one shared with the
        // animation thread.
        trackPolylineOptions = AMapPolylineUtil.generateGreenPolylineOptions(this);
        if (data != null) {
            trackPolylineOptions.addAll(data);
        }
    }

    private void moveCameraToLatLng(LatLng latLng) {
        // Zoom 17 matches the zoom used when there is no intent car.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    private void initMap() {
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        // onMapLoaded, not onCreate, starts loading, because markers and camera moves need the
        // loaded map.
        aMap.setOnMapLoadedListener(this);

        // Traffic and map type are restored from the stored preferences before anything is drawn.
        refreshTraffic();
        refreshMapType();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        // With rotation gestures off, the marker angles from getBearing are not mixed with a map
        // rotation.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);

        MarkerOptions markerOptions = AMapMarkerUtil.generateCarMarkerOptions(this);
        // A single car marker is created here and only moved afterwards; loading calls later
        // assume it exists.
        carMarker = aMap.addMarker(markerOptions);
    }

    private void startTimer() {
        refreshTimer = new Timer();
        // A phone source is polled every 60 s and others every 30 s, with the first run after one
        // full period because loadGpsList was just called.
        if (isMobileGpsSource()) {
            refreshTimerTask = new PollGpsTask();
            refreshTimer.schedule(refreshTimerTask, oneMinuteMillis, oneMinuteMillis);
        } else {
            refreshTimerTask = new PollTrackTask();
            refreshTimer.schedule(refreshTimerTask, pollIntervalMillis, pollIntervalMillis);
        }
    }

    class PollGpsTask extends TimerTask {

        @Override
        public void run() {
            // Timer threads only post a message, so loadGpsList and its UI work run on the main
            // thread.
            handler.sendEmptyMessage(MSG_REFRESH_GPS_TIMER);

        }
    }

    class PollTrackTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_REFRESH_GPS);
        }
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    public void moveLooper() {
        // Each call starts a new thread; isMoving, set inside the loop, keeps appendGpsPoints from
        // starting a second one.
        new Thread() {

            @Override
            public void run() {
                // A segment needs two fixes; with fewer, the thread ends at once and isMoving is
                // left unchanged.
                if (pendingGpsList.size() >= 2) {
                    do {
                        if (!isMoving) {
                            isMoving = true;
                        }
                        CarGpsInfo curInfo = pendingGpsList.get(0);
                        CarGpsInfo nextInfo = pendingGpsList.get(1);
                        // The step size comes from the real distance and time between the two
                        // fixes, so the marker moves at a rate that follows the car's speed.
                        double stepDistance = getStepDistance(curInfo, nextInfo);
                        boolean isStop = curInfo.getStopFlag() != null && curInfo.getStopFlag();
                        // A stop point gets a stop marker. When both ends are stopped and the
                        // parking time covers the gap between them, the car holds still instead of
                        // walking. The end point then joins the drawn track, the start point is
                        // dropped, and continue re-checks the loop condition.
                        if (isStop) {
                            showStopMarker(curInfo);
                            if (isLongStop(curInfo, nextInfo)) {
                                // The gap is in milliseconds: above historyRangeMillis / 1000 the
                                // thread sleeps one poll interval (30000 ms), otherwise it sleeps
                                // for the gap itself.
                                if (getTimeDiffMillis(curInfo.getLastGpsTime(), nextInfo.getLastGpsTime()) > historyRangeMillis / 1000) {
                                    try {
                                        Thread.sleep(pollIntervalMillis);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Thread.sleep(getTimeDiffMillis(curInfo.getLastGpsTime(), nextInfo.getLastGpsTime()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                drawnGpsList.add(nextInfo);
                                pendingGpsList.remove(0);
                                continue;
                            }
                        }
                        LatLng curLatLng = toLatLng(curInfo);
                        LatLng nextLatLng = toLatLng(nextInfo);
                        carMarker.setPosition(curLatLng);
                        // The marker jumps to the segment start and is turned to face the end
                        // before walking.
                        carMarker.setRotateAngle((float) getBearing(curLatLng, nextLatLng));
                        double slope = getSlope(curLatLng, nextLatLng);
                        boolean isAscending = isAscending(curLatLng, nextLatLng, slope);
                        double intercept = getIntercept(slope, curLatLng);
                        // The sign is chosen so that subtracting it moves the coordinate toward
                        // the end point.
                        double stepOffset = isAscending ? getStepOffset(slope, stepDistance) : -1 * getStepOffset(slope, stepDistance);
                        double startCoordinate = getStartCoordinate(curLatLng, slope);
                        double curCoordinate = startCoordinate;
                        // Runs while the coordinate is still on the start side of the end point:
                        // above it when falling, at or below it when rising.
                        while (curCoordinate > getCoordinateOnAxis(nextLatLng, slope) == isAscending) {
                            LatLng point;
                            if (slope == 0) {
                                point = new LatLng(curLatLng.latitude, curCoordinate);
                            } else if (slope == Double.MAX_VALUE) {
                                point = new LatLng(curCoordinate, curLatLng.longitude);
                            } else {
                                // For a sloped segment, the longitude is solved from the line
                                // equation, so each point lies on the straight line between the
                                // fixes.
                                point = new LatLng(curCoordinate, (curCoordinate - intercept) / slope);
                            }
                            trackPolylineOptions.add(point);
                            // The point goes into the shared options now, and the polyline only
                            // picks it up when the main thread handles the sync message.
                            handler.sendEmptyMessage(MSG_SYNC_POLYLINE);
                            showIfOffScreen(point);
                            carMarker.setPosition(point);
                            // Subtracting the signed offset moves one step toward the end point.
                            curCoordinate -= stepOffset;
                            try {
                                Thread.sleep(stepDelayMillis);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            // A pause ends the segment after the current frame.
                            if (isPaused) {
                                break;
                            }
                        }
                        if (isPaused) {
                            // On pause, the marker goes back to the segment start, and the trim
                            // removes the half-walked points and all queued fixes after the start.
                            carMarker.setPosition(curLatLng);
                            handler.sendEmptyMessage(MSG_TRIM_PENDING);
                            break;
                        } else {
                            // The finished end point joins the drawn route; the redraw message
                            // then replaces the interpolated points with the straight segment
                            // between fixes.
                            drawnGpsList.add(nextInfo);
                            postCarUpdate(nextInfo);
                            handler.sendEmptyMessage(MSG_REDRAW_TRACK);
                            pendingGpsList.remove(0);
                        }
                    } while (pendingGpsList.size() >= 2);
                    // Cleared after the queue drops below two fixes or after a pause break, so the
                    // next appendGpsPoints can start a new walk.
                    isMoving = false;
                }
            }
        }.start();
    }

	@Override
	protected void setImmersionBar() {
		// Sets the status and navigation bar colors through the project's immersion helper.
		ImmersionBarUtil.setBlackStatusBlackNavigationBar(activity);
	}
}
