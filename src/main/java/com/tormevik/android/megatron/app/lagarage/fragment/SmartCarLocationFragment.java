/*
 * Shows one vehicle's live position on an AMap map above a scrollable info card, sliding a marker
 * along GPS points fetched from the server. onCreateView binds the views and sets up the map. It
 * fills the card from a vehicle-info request or from the passed-in detail, then makes a first GPS
 * request covering the last minute. Each response is appended to gpsQueue, and moveAlongTrack
 * animates the marker between the first two queued points, chaining to the next segment when one
 * ends. A weak handler drives a 30-second GPS poll and a 100 ms tick that recenters the camera
 * when the marker leaves the padded visible area, unless the user has touched the map; onPause
 * cancels both.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.tormevik.android.common.resource.app.WeakHandler;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsEntity;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.GpsSource;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.lagarage.SmartCarActivity;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 智慧车辆-车辆定位
 */
public class SmartCarLocationFragment extends CommonFragment implements AMap.OnMapLoadedListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener {

    /**
     * Handler message that runs one GPS request and then queues the next, forming the polling
     * loop.
     */
    private static final int MSG_LOAD_GPS = 1;

    /**
     * Handler message for the 100 ms tick that runs while the marker is animating.
     */
    private static final int MSG_MOVE = 2;

    /**
     * Inset from the map edges, in dp, used to build the rectangle the marker must stay inside.
     */
    private static final int MAP_PADDING_DP = 20;

    private View rootView;

    private TextureMapView mapView;

    private AMap aMap;

    private QMUIRoundLinearLayout bottomLayout;

    private NestedScrollView scrollView;

    private ImageView carStateImage;

    private TextView plateNumberText;

    private ImageView plateColorImage;

    private TextView carTypeText;

    private TextView companyNameText;

    private TextView addressText;

    private TextView lastGpsTimeText;

    private QMUILinearLayout locationLayout;

    /**
     * Vehicle passed in through the arguments; initData dereferences it, so it is required. Its
     * getVehicle value identifies the car in every GPS request.
     */
    private OnGoToCarLocationDetail locationDetail;

    // 数据预留一分钟
    private static int maxGapMillis = 1000 * 60;

    // 每请求一次预留0.5分钟数据
    private static int defaultIntervalMillis = maxGapMillis / 2;

    /**
     * Time, in milliseconds, at which the next poll is due, measured from the start of the latest
     * request. onResume uses it to wait only for the time that remains.
     */
    private long nextRequestTime;

    private Marker carMarker;

    private MovingPointOverlay movingOverlay;

    /**
     * Corners of the on-screen rectangle, in pixels, that isOutOfBounds tests against. They are
     * set only once computeMapBounds has run after layout.
     */
    private Point topLeftPoint;

    private Point bottomRightPoint;

    /**
     * Set by any touch on the map, and cleared again by the locate button. While it is true the
     * tick does not recenter the camera, so the user's panning is kept.
     */
    private boolean userTouched;

    // 是否收到过第一次位置信息
    private boolean locationReceived;

    /**
     * Pending track points in time order. Once the first segment starts, the head is the point the
     * marker is moving toward, and the move listener reads that head to update the card.
     */
    private List<CarGpsInfo> gpsQueue = Collections.synchronizedList(new ArrayList<CarGpsInfo>());

    /**
     * True from the start of a segment until the queue runs out, so a new response does not start
     * a second animation.
     */
    private boolean moving = false;

    // 避免instance变量强引用Context，导致内存泄漏
    private MessageHandler handler = new MessageHandler(this);

    private static class MessageHandler extends WeakHandler<SmartCarLocationFragment> {

        /**
         * Holds the fragment through WeakHandler; messages reach handleMessage with the host
         * passed in.
         */
        private MessageHandler(SmartCarLocationFragment host) {
            super(host);
        }

        @Override
        protected void handleMessage(SmartCarLocationFragment host, Message msg) {
            // Messages that arrive while the activity is finishing are dropped, which also ends
            // both loops.
            if (!host.activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_LOAD_GPS:
                        // Requests the last 30 seconds, then schedules the next request 30 seconds
                        // later.
                        host.loadGpsList(false);
                        host.scheduleLoad(true);
                        break;
                    case MSG_MOVE:
                        // Re-posts the tick first so it keeps firing every 100 ms until
                        // cancelMoveMessages removes it.
                        host.sendMoveMessage();
                        if (!host.userTouched && host.isOutOfBounds(host.carMarker.getPosition())) {
                            host.moveCameraTo(host.carMarker.getPosition());
                        }
                        break;
                }
            }
        }
    }

    // region 车辆移动
    // 定义轨迹播放的平滑移动
    private void moveAlongTrack() {
        // 轨迹点不足两个时不移动
        if (gpsQueue.size() < 2) {
            return;
        }

        // Each call animates one segment, from queue[0] to queue[1], and then drops queue[0].
        Logger.d("车辆移动，当前有" + gpsQueue.size() + "个点");

        // The tick is started only on the first segment of a run; later segments reuse it.
        if (!moving) {
            moving = true;
            sendMoveMessage();
        }

        List<LatLng> points = new ArrayList<>();
        CarGpsInfo startPoint = gpsQueue.get(0);
        LatLng startPointLatLng = new LatLng(startPoint.getLat(), startPoint.getLng());
        CarGpsInfo endPoint = gpsQueue.get(1);
        LatLng endPointLatLng = new LatLng(endPoint.getLat(), endPoint.getLng());
        points.add(startPointLatLng);
        points.add(endPointLatLng);
        movingOverlay.setPoints(points);
        Logger.d("车辆移动时间：" + calcMoveDuration(startPoint, endPoint));
        // The segment's duration in seconds comes from the two points' GPS timestamps, so playback
        // runs at about real-time speed.
        movingOverlay.setTotalDuration(calcMoveDuration(startPoint, endPoint));
        // 开始移动
        movingOverlay.startSmoothMove();

        // Removing the start point leaves the segment's end point at the head, ready to be the
        // next start.
        gpsQueue.remove(0);

        // A new listener replaces the old one for each segment; v is the remaining distance that
        // the overlay reports.
        movingOverlay.setMoveListener(new MovingPointOverlay.MoveListener() {
            public void move(double v) {
                Logger.d("移动剩余距离：" + v);

                // Views are updated only on the UI thread, with the head point (the current
                // target), so the card shows where the marker is heading.
                if (ListUtil.isNotNullList(gpsQueue)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CarGpsInfo carGpsInfo = gpsQueue.get(0);
                            showGpsInfo(carGpsInfo);
                        }
                    });
                }

                // 移动到终点后继续下一段，或停止移动
                if (v == 0) {
                    // At least two points are needed to chain another segment; otherwise the
                    // animation run ends and the tick is cancelled.
                    if (gpsQueue.size() >= 2) {
                        moveAlongTrack();
                    } else {
                        moving = false;
                        Logger.d("车辆停止移动");
                        cancelMoveMessages();
                    }
                }
            }
        });

    }

    /**
     * Fills the state icon, address and time from one point, using "--" for empty fields. Null
     * clears the address and time text.
     */
    private void showGpsInfo(CarGpsInfo carGpsInfo){
        // 显示车辆状态
        carStateImage.setImageResource(CarUtil.getResIdByCarState(carGpsInfo));

        if (carGpsInfo != null) {
            addressText.setText(StringUtils.isEmpty(carGpsInfo.getLocationInfo()) ? "--" : carGpsInfo.getLocationInfo());
            lastGpsTimeText.setText(!StringUtils.isEmpty(carGpsInfo.getLastGpsTime()) ? carGpsInfo.getLastGpsTime() : "--");
        } else {
            clearLocationText();
        }
    }

    /**
     * Fills the card from the server's vehicle record. It does nothing if the record or its base
     * info is null.
     */
    private void showCarInfo(CarListVO carListVO) {
        if (carListVO != null && carListVO.getCarBaseInfoVo() != null) {
            CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
            plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(carBaseInfoVo.getPlateNumber()));
            PlateColorUtil.drawPlateColor(plateColorImage, carBaseInfoVo.getPlateColorCode());
            carTypeText.setText(carBaseInfoVo.getCarTypeValue());
            companyNameText.setText(carBaseInfoVo.getEntName());
        }
    }

    private void updateCarMarker(CarGpsInfo carGpsInfo) {
        LatLng latLng = new LatLng(carGpsInfo.getLat(), carGpsInfo.getLng());
        carMarker.setPosition(latLng);
        // Turns the point's heading into the marker rotation by subtracting it from 360; for
        // example, a heading of 90 becomes 270.
        carMarker.setRotateAngle(360.0F - carGpsInfo.getDirectDegree());
    }

    private void showCarLocation(CarGpsInfo carGpsInfo) {

        // State 1 shows the loading text only; the icon, camera and marker are left as they are.
        if (CarUtil.getCarState(carGpsInfo) == 1) {//1：获取中
            addressText.setText("车辆定位获取中");
            lastGpsTimeText.setText("获取中");
        } else {
            // 显示车辆状态
            carStateImage.setImageResource(CarUtil.getResIdByCarState(carGpsInfo));

            if (carGpsInfo != null) {
                addressText.setText(carGpsInfo.getLocationInfo());
                lastGpsTimeText.setText(carGpsInfo.getLastGpsTime());

                // A zero latitude or longitude is treated as having no position, so the camera and
                // marker stay put while the text is still shown.
                if (carGpsInfo.getLat() != 0 && carGpsInfo.getLng() != 0) {
                    moveCameraTo(new LatLng(carGpsInfo.getLat(), carGpsInfo.getLng()));
                    updateCarMarker(carGpsInfo);
                }

                // Once this is set, an empty first GPS response will not overwrite the text with
                // "--".
                locationReceived = true;
            } else {
                addressText.setText("车辆定位获取中");
                lastGpsTimeText.setText("获取中");
            }
        }
    }

    /**
     * Used when no server ID is available: fills the card from the passed-in detail, preferring
     * the plate code and falling back to the plate colour name.
     */
    private void showDetailInfo(OnGoToCarLocationDetail detail) {
        plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(detail.getVehicle()));

        if (StringUtils.isNotEmpty(detail.getPlateCode())) {
            PlateColorUtil.drawPlateColor(plateColorImage, detail.getPlateCode());
        } else {
            setPlateColorBackground(plateColorImage, detail.getPlateColor());
        }

        carTypeText.setText(detail.getCarType());
        companyNameText.setText(StringUtils.isNotEmpty(detail.getEntName()) ? detail.getEntName() : "--");
    }

    private void clearLocationText() {
        addressText.setText("--");
        lastGpsTimeText.setText("--");
    }

    /**
     * Maps a plate colour name to its icon. Any empty or unknown name, such as "白牌", keeps the
     * generic icon.
     */
    private void setPlateColorBackground(ImageView imageView, String plateColor) {
        int resID = R.drawable.icon_car_color_other;
        if(StringUtils.isNotEmpty(plateColor)){
            switch (plateColor){
                case "蓝牌":
                    resID = R.drawable.icon_car_color_blue;
                    break;
                case "黄牌":
                    resID = R.drawable.icon_car_color_yellow;
                    break;
                case "绿牌":
                    resID = R.drawable.icon_car_color_green;
                    break;
                case "黄绿牌":
                    resID = R.drawable.icon_car_color_kelly;
                    break;
            }
        }

        imageView.setBackgroundResource(resID);
    }

    /**
     * Returns the window start as a "yyyy-MM-dd HH:mm:ss" string. It is 60 seconds before now for
     * the first load and 30 seconds before now for each poll.
     */
    private String getStartTimeString(boolean useMaxInterval) {
        Date now = new Date();
        if (useMaxInterval) {
            now.setTime(now.getTime() - maxGapMillis);
        } else {
            now.setTime(now.getTime() - defaultIntervalMillis);
        }

        return DateUtil.convertDateFormat(now, "yyyy-MM-dd HH:mm:ss");
    }

    private int calcMoveDuration(CarGpsInfo startPoint, CarGpsInfo endPoint) {
        Date endTime = DateUtil.strToDate(startPoint.getLastGpsTime());
        // The result is in whole seconds between the two points' GPS time strings.
        int result = (int) DateUtil.secondsBetween(DateUtil.strToDate(endPoint.getLastGpsTime()), endTime);

        // 如果两个点的时间间隔有误，使用默认间隔
        if (result > maxGapMillis / 1000) {
            result = defaultIntervalMillis / 1000;
        }

        return result;
    }

    private String getCurrentTimeString() {
        return DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    private void addCarMarker() {
        // The overlay created in initMap drives this marker, so it must exist before that overlay.
        MarkerOptions options = AMapMarkerUtil.generateCarTrackMoving(activity);
        carMarker = aMap.addMarker(options);
    }

    private void computeMapBounds() {
        // Example: at density 3 the padding is 60 px. With a 2000 px map and a 600 px bottom card,
        // the rectangle runs from (60,60) to (screen width − 60, 1340).
        int mapPadding = DensityUtils.dip2px(activity, MAP_PADDING_DP);
        topLeftPoint = new Point();
        topLeftPoint.set(mapPadding, mapPadding);

        int bottomRightY = mapView.getHeight() - bottomLayout.getHeight() - mapPadding;
        bottomRightPoint = new Point();
        bottomRightPoint.set(DensityUtils.getScreenW(activity) - mapPadding, bottomRightY);
    }

    /**
     * Reads the arguments, sets up the map, and then fills the card. When a server vehicle ID is
     * present, the card is filled from the network request instead of from the passed-in detail.
     */
    private void initData(@Nullable Bundle savedInstanceState){
        CarGpsInfo carGpsInfo = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            locationDetail = (OnGoToCarLocationDetail)arguments.getSerializable("carLocationDetail");
            carGpsInfo = (CarGpsInfo)arguments.getSerializable("carGpsInfo");
        }

        initMap(savedInstanceState);

        if (StringUtils.isNotEmpty(locationDetail.getEntCarId())) {
            loadCarInfo(locationDetail.getEntCarId());
        } else {
            showDetailInfo(locationDetail);
        }

        // Shows the location passed in at once, before the first GPS response arrives.
        showCarLocation(carGpsInfo);
        // The first request uses the 60-second window, so there is likely enough history to start
        // animating at once.
        loadGpsList(true);

        // Posted so that the map and card heights have been measured before the bounds are
        // computed.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                computeMapBounds();
            }
        });
    }

    /**
     * Returns true only if the map exists, the projection gives a screen point, and that point
     * lies outside the padded rectangle; each edge counts as inside.
     */
    private boolean isOutOfBounds(LatLng latLng) {
        boolean result = false;
        if (aMap != null) {
            // AMap内部已经做好了大地坐标与屏幕坐标的转换算法
            Point point = aMap.getProjection().toScreenLocation(latLng);
            if (point != null) {
                result = true;
                if (point.x >= topLeftPoint.x && point.y >= topLeftPoint.y && point.x <= bottomRightPoint.x && point.y <= bottomRightPoint.y) {
                    result = false;
                }
            }
        }

        return result;
    }

    private void moveCameraTo(LatLng latLng) {
        // Keeps the current zoom and changes only the centre.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getCameraPosition().zoom));

        // 偏移摄像机，使标志都在中心点之上
        aMap.moveCamera(CameraUpdateFactory.scrollBy(0, DensityUtils.dip2px(activity,100)));
    }

    /**
     * Stops the tick; the overlay animation itself keeps running.
     */
    private void cancelMoveMessages() {
        handler.removeMessages(MSG_MOVE);
    }

    private void cancelLoadMessages() {
        handler.removeMessages(MSG_LOAD_GPS);
    }
    // endregion

    // region 加载车辆数据
    private void loadCarInfo(String entCarID) {
        // Fetches the full vehicle record to fill the card. On failure, the server message is
        // shown and the card is left unchanged.
        RetrofitManager.createCarService().getVehicleInfo(entCarID).enqueue(new MegatronCallback<CarListVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<CarListVO> response) {
                showCarInfo(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<CarListVO> response) {
                showMessage(response.getMessage());
            }
        });
    }

    private void loadGpsList(boolean useMaxInterval) {
        // Formatting the time and parsing it back drops the milliseconds, so the due time is
        // aligned to whole seconds.
        long startTimeMillis = DateUtil.strToDate(getCurrentTimeString()).getTime();

        // 记录下此次加载的下一请求时刻，作为智能延迟的依据
        nextRequestTime = startTimeMillis + defaultIntervalMillis;

        RetrofitManager.createCarService().getGpsList(locationDetail.getVehicle(), GpsSource.XINGRUAN.getValue(), getStartTimeString(useMaxInterval), getCurrentTimeString())
                .enqueue(new MegatronCallback<List<CarGpsEntity>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarGpsEntity>> response) {
                // Late responses are ignored once the activity is finishing.
                if(activity.isFinishing()){
                    return;
                }
                List<CarGpsInfo> carGpsInfoList = CarUtil.carGpsEntityListToCarGpsInfoList(response.getData());
                handleGpsList(carGpsInfoList);
            }

            @Override
            public void onFailure(TormevikBase<List<CarGpsEntity>> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * Appends one response to the queue and starts animating if nothing is running; on the first
     * load it also places the marker right away.
     */
    private void handleGpsList(List<CarGpsInfo> carGpsInfoList){
        // 第一次进来时，直接加载第一条数据
        if (ListUtil.isNullList(gpsQueue)) {
            if (ListUtil.isNotNullList(carGpsInfoList)) {
                CarGpsInfo gpsInfo = carGpsInfoList.get(0);
                updateCarMarker(gpsInfo);
                moveCameraTo(new LatLng(gpsInfo.getLat(), gpsInfo.getLng()));
                showGpsInfo(gpsInfo);
            } else if(!locationReceived){
                showGpsInfo(null);
            }
        }

        gpsQueue.addAll(carGpsInfoList);
        if(!moving){
            moveAlongTrack();
        }
    }

    private void sendMoveMessage() {
        // The tick interval is 100 ms.
        handler.sendEmptyMessageDelayed(MSG_MOVE, 100);
    }

    /**
     * If true, waits the full 30 seconds. If false, waits only until nextRequestTime: with 25
     * seconds left it waits 25000 ms, and if the time has already passed it runs at once.
     */
    private void scheduleLoad(boolean useDefaultTime) {
        long delayMillis;
        if (useDefaultTime) {
            delayMillis = defaultIntervalMillis;
        } else {
            long intervalTime = System.currentTimeMillis() - nextRequestTime;
            Logger.d("intervalTime: " + intervalTime);
            if (intervalTime >= 0) {
                delayMillis = 0;
            } else {
                delayMillis = Math.abs(intervalTime);
            }
        }

        handler.sendEmptyMessageDelayed(MSG_LOAD_GPS, delayMillis);
    }
    // endregion

    // region 基础框架
    private void bindListener(){
        // While a finger is down on the card, the host activity's map is disabled so the drag
        // scrolls the card; it is re-enabled on up or cancel. Returning false lets the scroll view
        // still handle the event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if(activity instanceof SmartCarActivity){
                            ((SmartCarActivity)activity).setMapViewEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if(activity instanceof SmartCarActivity){
                            ((SmartCarActivity)activity).setMapViewEnabled(true);
                        }
                        break;
                }

                return false;
            }
        });

        // Recentres on the car and turns auto-follow back on.
        locationLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarLocationFragment$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                userTouched = false;
                LatLng latLng = carMarker.getPosition();
                if (latLng != null) {
                    moveCameraTo(latLng);
                } else {
                    showMessage("没有定位信息");
                }
            }
        });
    }

    /**
     * Looks up views within the inflated root; rootView must be set before findViews runs.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        mapView = findViewById(R.id.mapView);
        bottomLayout = findViewById(R.id.rltBottom);
        scrollView = findViewById(R.id.scrollView);
        carStateImage = findViewById(R.id.imvCarState);
        plateNumberText = findViewById(R.id.tvPlateNumber);
        plateColorImage = findViewById(R.id.imvPlateColor);
        carTypeText = findViewById(R.id.tvCarType);
        companyNameText = findViewById(R.id.tvCompanyName);
        addressText = findViewById(R.id.tvAddress);
        lastGpsTimeText = findViewById(R.id.tvLastGpsTime);
        locationLayout = findViewById(R.id.lltLocation);
    }

    /**
     * Builds the fragment with both objects in its arguments, which initData reads back by the
     * same keys.
     */
    public static SmartCarLocationFragment newInstance(OnGoToCarLocationDetail carInfoGetCarLocationDetail,CarGpsInfo carGpsInfo) {
        SmartCarLocationFragment fragment = new SmartCarLocationFragment();
        Bundle args = new Bundle();
        args.putSerializable("carLocationDetail", carInfoGetCarLocationDetail);
        args.putSerializable("carGpsInfo", carGpsInfo);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sets up the map from saved state and starts at zoom 15. The marker and its animation overlay
     * are created here, so later calls rely on initMap having run.
     */
    public void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mapView.setKeepScreenOn(true);
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);

        // 最好再设置下UISetting，禁用不需要地按钮
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);

        // Zoom 15 is the starting level; moveCameraTo keeps whatever zoom the user later picks.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        addCarMarker();
        movingOverlay = new MovingPointOverlay(aMap, carMarker);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews, initData and bindListener run in that order, because each one needs the
        // fields the previous one set.
        rootView = inflater.inflate(R.layout.fragment_smart_car_location, container, false);

        findViews();
        initData(savedInstanceState);
        bindListener();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops any segment still animating, so the move listener cannot start further segments.
        movingOverlay.stopMove();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        // Both loops are stopped while paused, so no polling or recentring happens in the
        // background.
        cancelMoveMessages();
        cancelLoadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The tick is restarted only if a segment run was in progress.
        if (moving) {
            sendMoveMessage();
        }

        // Waits only for the time left until the next poll is due, so pausing and resuming does
        // not push the poll later.
        scheduleLoad(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map turns auto-follow off until the locate button is pressed.
        userTouched = true;
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks every marker click as handled, so the map's default marker-click
        // handling does not run.
        return true;
    }
    // endregion

}
