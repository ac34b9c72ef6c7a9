/*
 * Drives a route survey on an AMap map in three stages stored in surveyRecord.getSurveyStatus():
 * before departure (1), travelling to the destination (2) and finished (3). Each button press goes
 * through checkLineExistAndHandle, which asks the server whether the line still exists. It then
 * either takes a one-off location fix (through PermissionLocationCallback, LocationResultCallback
 * and handleLocationResult) or builds, uploads and saves the trajectory file. While the survey
 * runs, a background service posts LineSurveyLocationSuccessEvent fixes; these extend trackPoints
 * and the polyline. Before departure, the activity polls its own location every 5 seconds through
 * LocationHandler. Map overlays, the top tips and the bottom buttons are redrawn from
 * surveyRecord, lastLocationInfo and trackPoints by the update* methods.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.FileIOUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.app.WeakHandler;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.bean.UploadFileInfo;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSFileUploadPrepareUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.addresslibrary.AddOrUpdateAddressLibraryDTO;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpdateCarLineSurveyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpdateTrajectoryDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyLocationInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyLocationSuccessEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyRecord;
import com.tormevik.android.megatron.app.bean.lagarage.info.TrajectorySource;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateLineEvent;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadFileService;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.CityManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddLineTrajectoryActivity extends CommonActivity {

    /**
     * Shared toast texts: the first for a missing or inconsistent survey record, the second for a
     * missing location fix.
     */
    private static final String DATA_ERROR_MESSAGE = "数据异常";
    private static final String LOCATION_ERROR_MESSAGE = "定位信息异常";
    /**
     * Posts the delayed OP_SEND message that scheduleLocation queues. WeakHandler hands
     * handleMessage the activity, so a pending message does not need a strong reference to it.
     */
    private static class LocationHandler extends WeakHandler<AddLineTrajectoryActivity> {

        private LocationHandler(AddLineTrajectoryActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(AddLineTrajectoryActivity addLineTrajectoryActivity, Message msg) {
            // A message can still fire after finish() has been called; it is dropped then, so no
            // location request starts for a closing screen.
            if (addLineTrajectoryActivity.activity.isFinishing())
                return;
            // OP_SEND is the only message this handler reacts to; any other what value is ignored.
            switch (msg.what) {
                case OP_SEND:
                    addLineTrajectoryActivity.startLocating();
                    break;
            }
        }
    }

    private Button btnBack;
    private TextView titleText;
    private Button btnRight;

    private MapView mapView;
    private MyShadowLayout topLayout;
    private LinearLayout topTipLayout;
    private TextView topTipText;
    private TextView topSecondTipText;
    private LinearLayout surveyingLayout;
    private ImageView surveyingLoadingImage;
    private LinearLayout bottomLayout;
    private MyShadowLayout tranDistanceLayout;
    private TextView tranDistanceText;
    private TextView sendAddressText;
    private TextView arriveAddressText;
    private LinearLayout bottomBtnLayout;
    private QMUIRoundButton btnStart;
    private QMUIRoundButton btnSurveyFinished;
    private QMUIRoundButton btnSaveTrajectory;
    private MyShadowLayout locationLayout;
    private QMUILinearLayout addressLayout;
    private LinearLayout topHintLayout;// 顶部提示布局

    private AMap aMap;

    /**
     * Every map overlay field is created on first use and set back to null after remove(). A null
     * field therefore means the overlay is not on the map, and the next update call creates it
     * again.
     */
    private Marker sendCenterMarker;// 始发地圆心
    private Marker sendCenterTopMarker;
    private Circle sendRadiusCircle;// 始发地半径
    private Marker arriveCenterMarker;// 目的地圆心
    private Marker arriveCenterTopMarker;
    private Circle arriveRadiusCircle;// 目的地半径
    private Marker currentLocationMarker; // 当前位置图标
    private Polyline trackPolyline; // 当前里程轨迹
    /**
     * Latest known position of the device. It is set from polling fixes, from service events, or
     * from a fresh stored fix on restore, and cleared when the survey finishes. The area checks
     * treat null as "not inside".
     */
    private LineSurveyLocationInfo lastLocationInfo;

    /**
     * Local survey record loaded through LineSurveyUtil. It is replaced after startLineSurvey,
     * finishSurvey and loadLineDetailsAndSave persist changes, so that UI decisions use the stored
     * status.
     */
    private LineSurveyRecord surveyRecord; // 路线勘测数据
    /**
     * Created with the activity. cancelLocationCallbacks clears its queue on pause, and
     * scheduleLocation refills it on resume.
     */
    private LocationHandler locationHandler = new LocationHandler(this);
    /**
     * Message code for one polling fix before departure. It lives in the handler's message space,
     * separate from the op codes below.
     */
    private static final int OP_SEND = 1; // 操作:定位始发地
    /**
     * The first polling fix fits the camera to the position and the origin area. Later fixes move
     * the camera only when the position leaves the visible safe area.
     */
    private boolean firstLocation = true; // 是否是第一次定位
    /**
     * Makes sure the automatic fit-to-bounds after restore or departure happens at most once per
     * activity instance.
     */
    private boolean needInitialCamera = true; // 是否需要初始化镜头
    /**
     * Track in recording order: index 0 is the departure point and the last element is the newest
     * fix. Background threads in restoreSurveyState, startLineSurvey and finishSurvey fill it, and
     * main-thread code reads it.
     */
    private volatile List<LatLng> trackPoints = new ArrayList<>(); // 轨迹坐标点列表
    /**
     * Null until generateAndUploadFile has written the JSON trajectory file. It is kept
     * afterwards, so a repeated save press re-uploads or saves the same file instead of writing a
     * new one.
     */
    private List<UploadFileInfo> uploadFiles; // 轨迹点文件
    /**
     * Total distance in metres, set by showTranDistance and sent by saveTrajectory.
     */
    private int tranDistance; // 运输里程
    /**
     * Holds the earliest time the next polling fix may start (the moment of the last attempt plus
     * 5000 ms), not the time of the last fix. It starts at 0, so the first schedule runs at once.
     */
    private long lastLocateTime; // 上次定位时间

    /**
     * Operation codes routed by checkLineExistAndHandle. OP_END_SURVEY has the value 1 like
     * OP_SEND, but the two are never compared with each other.
     */
    private static final int OP_ARRIVE = 2; // 操作:开始出发
    private static final int OP_SURVEY_FINISHED = 3; // 操作:结束勘测
    private static final int OP_END_SURVEY = 1; // 操作:结束勘测确认
    private static final int OP_SAVE = 4; // 操作:保存轨迹
    /**
     * The values compared with surveyRecord.getSurveyStatus() to pick overlays, tips, buttons and
     * camera behaviour.
     */
    private static final int STATUS_NOT_STARTED = 1;
    private static final int STATUS_ARRIVING = 2;
    private static final int STATUS_SURVEY_FINISHED = 3;
    private static final int STATUS_SAVE = 4;
    /**
     * Static, so it is shared by all instances of this screen. It stays true only while a finger
     * is down or moving on the map, and while it is true the camera is not moved automatically.
     */
    private static boolean isMapTouched = false; // 地图是否被触摸
    /**
     * Guards scheduleLocation so that no second poll is queued while a location request is still
     * running.
     */
    private static boolean isLocating = false; // 是否正在定位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before initViewData uses them, and initViewData creates aMap before
        // bindListener's handlers can touch it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_line_trajectory);

        findViews();

        initViewData(savedInstanceState);

        bindListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the trajectory upload service together with the screen. A pending upload then
        // produces no save.
        super.onDestroy();
        mapView.onDestroy();

        Intent stopIntent = new Intent(this, UploadFileService.class);
        stopService(stopIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Queued polling messages are removed while the screen is paused and requeued by
        // scheduleLocation in onResume.
        mapView.onPause();

        cancelLocationCallbacks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Resumes 5-second polling, but only in the not-started stage; scheduleLocation does
        // nothing otherwise.
        scheduleLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView needs the saved state passed on, because initMap hands it to
        // mapView.onCreate on recreation.
        mapView.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFileFinishedEvent(UploadFileService.UploadFileFinishedEvent event) {
        if (isFinishing())
            return;

        // The service is started with sourceFrom set to this class's simple name. Results from
        // uploads started by other screens therefore fail this check and are ignored.
        if (AddLineTrajectoryActivity.class.getSimpleName().equals(event.sourceFrom)) {
            updateFileInfosUploaded(event.uploadFileInfos);

            saveTrajectoryIfUploaded();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineSurveyLocationSuccessEvent(LineSurveyLocationSuccessEvent event) {
        // Events arriving while LineSurveyUtil reports no survey in progress are dropped entirely,
        // so trackPoints is not extended before departure or after finishing.
        if (event.locationInfo != null && LineSurveyUtil.isLineSurveyDoingStatus()) {
            lastLocationInfo = event.locationInfo;
            updateCurrentLocationMarker();
            updateAddressViews();

            // Checked before the add: a single point cannot form a line, so the polyline and
            // camera are only updated from the second point on.
            boolean firstTrackPoint = ListUtil.isNullList(trackPoints);

            trackPoints.add(new LatLng(lastLocationInfo.getLatitude(), lastLocationInfo.getLongitude()));
            if (!firstTrackPoint) {
                updateTrackPolyline();

                LatLng latLng = new LatLng(lastLocationInfo.getLatitude(), lastLocationInfo.getLongitude());
                // The camera follows the newest point only when the user is not dragging the map
                // and the point has left the padded safe area (see isOutsideScreenArea).
                if (!isMapTouched) {
                    if (isOutsideScreenArea(latLng)) {
                        moveCameraTo(latLng);
                    }
                }
            }
        }
    }

    /**
     * 更新地址显示控件
     */
    private void updateAddressViews() {
        // Recomputes the top tip texts and the bottom buttons from the survey status and whether
        // lastLocationInfo lies inside the relevant address circle. With no location yet,
        // isInAddressArea returns false, so the start and finish buttons stay hidden until the
        // first fix.
        LineDetailsVO lineDetailsVO = surveyRecord.getLineDetailsVO();
        LineAddressInfo sendAddressInfo = lineDetailsVO.getSendAddressInfo();
        LineAddressInfo arriveAddressInfo = lineDetailsVO.getArriveAddressInfo();

        // Before departure, the tip depends on whether the origin has coordinates. Without them no
        // geofence can be checked, so the user is told in red to confirm the position manually.
        if (STATUS_NOT_STARTED == surveyRecord.getSurveyStatus()) {
            topHintLayout.setVisibility(View.VISIBLE);
            topTipLayout.setVisibility(View.VISIBLE);
            surveyingLayout.setVisibility(View.GONE);

            // A zero latitude or longitude is treated as "no coordinates". isInAddressArea then
            // returns true for any fix, so the start button shows as soon as any location is
            // known.
            if (sendAddressInfo.getLat() == 0 || sendAddressInfo.getLng() == 0) {
                topTipText.setText("请确认您当前在始发地区域");
                topSecondTipText.setText("确认无误后请点击下方开始出发");
                topSecondTipText.setTextColor(Color.RED);
            } else {
                // With coordinates and a fix inside the origin radius, the user is told to press
                // start. Otherwise the user is told to go to the origin first.
                if (isInAddressArea(lastLocationInfo, sendAddressInfo)) {
                    topTipText.setText("您已进入始发地区域");
                    topSecondTipText.setText("请点击开始出发");
                    topSecondTipText.setTextColor(getResources().getColor(R.color.font_color_black));
                } else {
                    topTipText.setText("您暂未在始发地");
                    topSecondTipText.setText("请先前往始发地");
                    topSecondTipText.setTextColor(getResources().getColor(R.color.font_color_black));
                }
            }
        } else if (STATUS_ARRIVING == surveyRecord.getSurveyStatus()) {
            topHintLayout.setVisibility(View.VISIBLE);

            // While travelling, a destination without coordinates gets the red manual-confirmation
            // tip. A destination with coordinates shows the animated "surveying" panel until the
            // fix enters its radius.
            if (arriveAddressInfo.getLat() == 0 || arriveAddressInfo.getLng() == 0) {
                topTipText.setText("如果您已进入目的地区域");
                topSecondTipText.setText("确认无误后请点击下方勘测结束");
                topSecondTipText.setTextColor(Color.RED);
            } else {
                // Inside the destination circle, the plain tip replaces the surveying animation
                // and asks the user to press finish.
                if (isInAddressArea(lastLocationInfo, arriveAddressInfo)) {
                    topTipLayout.setVisibility(View.VISIBLE);
                    surveyingLayout.setVisibility(View.GONE);

                    topTipText.setText("您已进入目的地区域");
                    topSecondTipText.setText("请点击勘测结束");
                    topSecondTipText.setTextColor(getResources().getColor(R.color.font_color_black));
                } else {
                    topTipLayout.setVisibility(View.GONE);
                    surveyingLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (STATUS_SURVEY_FINISHED == surveyRecord.getSurveyStatus()) {
            // After finishing, the top hint row is hidden and only the "save the trajectory" tip
            // remains.
            topHintLayout.setVisibility(View.GONE);

            topTipLayout.setVisibility(View.VISIBLE);
            surveyingLayout.setVisibility(View.GONE);

            topTipText.setText("您已完成轨迹勘测");
            topSecondTipText.setText("请点击保存轨迹");
            topSecondTipText.setTextColor(getResources().getColor(R.color.font_color_black));
        }

        // 更新地址详细信息
        if (sendAddressInfo != null) {
            // The detailed address is preferred; when it is null or empty, the address name is
            // shown instead.
            String address = sendAddressInfo.getAddressDetail();
            if (StringUtils.isNotEmpty(address)) {
                sendAddressText.setText(address);
            } else {
                sendAddressText.setText(sendAddressInfo.getName());
            }
        }

        if (arriveAddressInfo != null) {
            String address = arriveAddressInfo.getAddressDetail();
            if (StringUtils.isNotEmpty(address)) {
                arriveAddressText.setText(address);
            } else {
                arriveAddressText.setText(arriveAddressInfo.getName());
            }
        }

        // 底部布局显示.
        if (STATUS_NOT_STARTED == surveyRecord.getSurveyStatus()) {
            // The bottom panel is laid out per stage. The locate button shows only before
            // finishing, the distance panel only after finishing, and each stage has at most one
            // action button.
            locationLayout.setVisibility(View.VISIBLE);
            tranDistanceLayout.setVisibility(View.GONE);

            // The start button appears only inside the origin area. In the arriving stage the
            // finish button follows the same rule for the destination.
            if (isInAddressArea(lastLocationInfo, sendAddressInfo)) {
                bottomBtnLayout.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.VISIBLE);
                btnSurveyFinished.setVisibility(View.GONE);
                btnSaveTrajectory.setVisibility(View.GONE);
            } else {
                bottomBtnLayout.setVisibility(View.GONE);
            }
        } else if (STATUS_ARRIVING == surveyRecord.getSurveyStatus()) {
            locationLayout.setVisibility(View.VISIBLE);
            tranDistanceLayout.setVisibility(View.GONE);

            if (isInAddressArea(lastLocationInfo, arriveAddressInfo)) {
                bottomBtnLayout.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                btnSurveyFinished.setVisibility(View.VISIBLE);
                btnSaveTrajectory.setVisibility(View.GONE);
            } else {
                bottomBtnLayout.setVisibility(View.GONE);
            }
        } else if (STATUS_SURVEY_FINISHED == surveyRecord.getSurveyStatus()) {
            locationLayout.setVisibility(View.GONE);
            tranDistanceLayout.setVisibility(View.VISIBLE);

            bottomBtnLayout.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
            btnSurveyFinished.setVisibility(View.GONE);
            btnSaveTrajectory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前轨迹坐标
     */
    private void updateTrackPolyline() {
        // Builds the textured, round-jointed polyline on first use, 11 dp wide with z-index 2.
        // That keeps it above the radius circles (z 1) and below the markers (z 3 and 4).
        if (trackPolyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions().
                    width(DensityUtils.dip2px(activity, 11)).
                    setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.bg_line_survey_polyline_texture)).
                    lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);
            trackPolyline = aMap.addPolyline(polylineOptions);
            trackPolyline.setZIndex(2);
        }

        // An empty track removes the line and nulls the field, so a later call creates it again.
        if (ListUtil.isNotNullList(trackPoints)) {
            trackPolyline.setPoints(trackPoints);
        } else {
            trackPolyline.remove();
            trackPolyline = null;
        }
    }

    /**
     * 更新地址标记
     */
    private void updateAddressMarkers() {
        // Places the origin and destination markers and circles according to the stage. Before
        // departure, the origin marker sits on the configured coordinates. After departure it
        // moves to the first recorded track point. The destination marker moves to the last track
        // point once the survey is finished.
        LineDetailsVO lineDetailsVO = surveyRecord.getLineDetailsVO();
        LineAddressInfo sendAddressInfo = lineDetailsVO.getSendAddressInfo();
        LineAddressInfo arriveAddressInfo = lineDetailsVO.getArriveAddressInfo();

        // 创建始发地圆心
        LatLng sendCenter = null;
        // Example: before departure with origin coordinates (30.1, 120.2), the centre is that
        // point. In any later stage, the centre is trackPoints.get(0), or null when the track is
        // empty, which removes both origin markers.
        if (STATUS_NOT_STARTED == surveyRecord.getSurveyStatus()) {
            if (sendAddressInfo != null && sendAddressInfo.getLat() != 0 && sendAddressInfo.getLng() != 0) {
                sendCenter = new LatLng(sendAddressInfo.getLat(), sendAddressInfo.getLng());
            }
        } else {
            if (ListUtil.isNotNullList(trackPoints)) {
                sendCenter = trackPoints.get(0);
            }
        }

        // The origin has two markers sharing one position (centre icon and top icon). Each is
        // created on demand and removed when no centre is known.
        if (sendCenterMarker == null) {
            MarkerOptions markerOption = AMapMarkerUtil.generateLineSendAddressCenter(activity).zIndex(3);
            sendCenterMarker = aMap.addMarker(markerOption);
        }

        if (sendCenter != null) {
            sendCenterMarker.setPosition(sendCenter);
        } else {
            sendCenterMarker.remove();
            sendCenterMarker = null;
        }

        if (sendCenterTopMarker == null) {
            MarkerOptions markerOption = AMapMarkerUtil.generateLineSendAddressCenterTop(activity).zIndex(3);
            sendCenterTopMarker = aMap.addMarker(markerOption);
        }

        if (sendCenter != null) {
            sendCenterTopMarker.setPosition(sendCenter);
        } else {
            sendCenterTopMarker.remove();
            sendCenterTopMarker = null;
        }

        // 创建始发地半径
        if (STATUS_NOT_STARTED == surveyRecord.getSurveyStatus()) {
            // The origin radius circle exists only before departure, blue with 8% fill alpha. It
            // also needs a centre and a non-null radius; otherwise it is removed.
            if (sendRadiusCircle == null) {
                CircleOptions circleOptions = new CircleOptions().fillColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_3B9DFF), 0.08f))
                        .strokeColor(getResources().getColor(R.color.font_color_3B9DFF))
                        .strokeWidth(DensityUtils.dip2px(this, 1)).zIndex(1);
                sendRadiusCircle = aMap.addCircle(circleOptions);
            }

            // The circle radius comes straight from getRadius(), the same value isInAddressArea
            // compares against the straight-line distance in metres.
            if (sendCenter != null && sendAddressInfo != null && sendAddressInfo.getRadius() != null) {
                sendRadiusCircle.setCenter(sendCenter);
                sendRadiusCircle.setRadius(sendAddressInfo.getRadius());
            } else {
                sendRadiusCircle.remove();
                sendRadiusCircle = null;
            }
        } else {
            if (sendRadiusCircle != null) {
                sendRadiusCircle.remove();
                sendRadiusCircle = null;
            }
        }

        // 创建目的地圆心
        LatLng arriveCenter = null;
        // While not started or travelling, the destination centre is its configured coordinates.
        // After finishing, it becomes the last track point, so the markers show where the
        // recording actually ended.
        if (STATUS_NOT_STARTED == surveyRecord.getSurveyStatus() || STATUS_ARRIVING == surveyRecord.getSurveyStatus()) {
            if (arriveAddressInfo != null && arriveAddressInfo.getLat() != 0 && arriveAddressInfo.getLng() != 0) {
                arriveCenter = new LatLng(arriveAddressInfo.getLat(), arriveAddressInfo.getLng());
            }
        } else {
            if (ListUtil.isNotNullList(trackPoints)) {
                arriveCenter = trackPoints.get(trackPoints.size() - 1);
            }
        }

        if (arriveCenterMarker == null) {
            MarkerOptions markerOption = AMapMarkerUtil.generateLineArriveAddressCenter(activity).zIndex(3);
            arriveCenterMarker = aMap.addMarker(markerOption);
        }

        if (arriveCenter != null) {
            arriveCenterMarker.setPosition(arriveCenter);
        } else {
            arriveCenterMarker.remove();
            arriveCenterMarker = null;
        }

        if (arriveCenterTopMarker == null) {
            MarkerOptions markerOption = AMapMarkerUtil.generateLineArriveAddressCenterTop(activity).zIndex(3);
            arriveCenterTopMarker = aMap.addMarker(markerOption);
        }

        if (arriveCenter != null) {
            arriveCenterTopMarker.setPosition(arriveCenter);
        } else {
            arriveCenterTopMarker.remove();
            arriveCenterTopMarker = null;
        }

        // 创建目的地半径
        if (STATUS_ARRIVING == surveyRecord.getSurveyStatus()) {
            // The destination radius circle, drawn in red tones, is only shown while travelling,
            // which is the stage when arrival is being checked.
            if (arriveRadiusCircle == null) {
                CircleOptions circleOptions = new CircleOptions().fillColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_FF6666), 0.08f))
                        .strokeColor(getResources().getColor(R.color.font_color_FF3B3B))
                        .strokeWidth(DensityUtils.dip2px(this, 1)).zIndex(1);
                arriveRadiusCircle = aMap.addCircle(circleOptions);
            }

            if (arriveCenter != null && arriveAddressInfo != null && arriveAddressInfo.getRadius() != null) {
                arriveRadiusCircle.setCenter(arriveCenter);
                arriveRadiusCircle.setRadius(arriveAddressInfo.getRadius());
            } else {
                arriveRadiusCircle.remove();
                arriveRadiusCircle = null;
            }
        } else {
            if (arriveRadiusCircle != null) {
                arriveRadiusCircle.remove();
                arriveRadiusCircle = null;
            }
        }
    }

    /**
     * 更新当前位置标记
     */
    private void updateCurrentLocationMarker() {
        // Without a fix there is nothing to place; the marker is neither created nor moved.
        if (lastLocationInfo == null) return;

        if (currentLocationMarker == null) {
            MarkerOptions markerOption = AMapMarkerUtil.generateLineCurrentLocation(activity).zIndex(4);
            currentLocationMarker = aMap.addMarker(markerOption);
        }

        currentLocationMarker.setPosition(new LatLng(lastLocationInfo.getLatitude(), lastLocationInfo.getLongitude()));
        // The rotation is 360 minus the reported direction. For example, a direction of 90 gives
        // an angle of 270, and 0 gives 360.
        currentLocationMarker.setRotateAngle(360 - lastLocationInfo.getDirection());
    }

    private void removeCurrentLocationMarker() {
        if (currentLocationMarker != null) {
            currentLocationMarker.remove();
            currentLocationMarker = null;
        }
    }

    private void cancelLocationCallbacks() {
        // Passing null removes every queued message and callback, which cancels a pending OP_SEND
        // poll.
        locationHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 更新服务器的路线勘测状态
     */
    private void uploadSurveyStatus() {
        // Reports the survey state to the server for this enterprise, person, line and device,
        // always with surveyStatus 2. Both callbacks are empty, so callers go on without waiting
        // for or checking the result.
        AddOrUpdateCarLineSurveyDTO dto = new AddOrUpdateCarLineSurveyDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());

        if (surveyRecord != null && surveyRecord.getLineDetailsVO() != null) {
            dto.setCarLineId(surveyRecord.getLineDetailsVO().getCarLineId());
        }

        String equipmentCode = CommonCacheInfoUtil.getEquipment();
        dto.setEquipmentCode(equipmentCode);
        dto.setSurveyStatus(2);

        RetrofitManager.createCarService().addOrUpdateCarLineSurvey(dto).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
            }
        });
    }

    private void saveTrajectory() {
        // Final save: sends the line id, the source APP, the distance and the remote URL of the
        // uploaded trajectory file. Only the first entry in uploadFiles is used for the URL.
        AddOrUpdateTrajectoryDTO dto = new AddOrUpdateTrajectoryDTO();
        if (surveyRecord != null && surveyRecord.getLineDetailsVO() != null) {
            dto.setCarLineId(surveyRecord.getLineDetailsVO().getCarLineId());
        }

        dto.setSource(TrajectorySource.APP.getValue());
        // tranDistance is only set by showTranDistance; if that never ran in this instance, 0 is
        // sent.
        dto.setTranDistance(tranDistance);

        if (ListUtil.isNotNullList(uploadFiles)) {
            dto.setTrajectoryUrl(uploadFiles.get(0).getRemoteUrl());
        }

        // On success, the server status is updated, the local record is deleted off the main
        // thread, and then the dialog is closed and the screen leaves for the line management
        // index. On failure, the loading dialog is closed so the user can retry.
        RetrofitManager.createCarService().addOrUpdateTrajectory(dto).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                // 更新服务器的路线勘测状态
                uploadSurveyStatus();

                // 删除路线勘测本地数据.
                ScheduledExecutorService threadPool = Executors.newSingleThreadScheduledExecutor();
                threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        LineSurveyUtil.deleteLineSurveyRecord(activity);

                        // Dialog, toast and navigation must run on the main looper, so after the
                        // file deletion the work is posted back there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getLoadDialog().dismiss();
                                showMessage("保存成功");
                                AppRouterTool.goToLineManageIndexActivity(activity);
                                finish();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 检测线路是否存在
     *
     * @param op 所需操作
     */
    private void checkLineExistAndHandle(final int op, final LineSurveyRecord record) {
        // Gate for every button action: asks the server whether the line still exists before doing
        // anything. The loading dialog shown here stays up through the whole chain that follows,
        // and each branch's final step dismisses it.
        String carLineId = null;
        if (record != null && record.getLineDetailsVO() != null) {
            carLineId = record.getLineDetailsVO().getCarLineId();
        }

        getLoadDialog().show();
        RetrofitManager.createCarService().checkCarLineExist(carLineId).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> result) {
                // Only a data value of exactly 1 lets the operation continue. Null or any other
                // value shows the non-cancelable "line deleted" dialog.
                if (result.getData() != null && result.getData() == 1) {
                    if (op == OP_END_SURVEY) {
                        getLoadDialog().dismiss();
                        showEndSurveyDialog();
                    } else if (op == OP_SAVE) {
                        saveOrUploadTrajectory();
                    } else if (op == OP_ARRIVE || op == OP_SURVEY_FINISHED) {
                        loadLineDetailsAndSave(op, record);
                    }
                } else {
                    // The ending-survey confirmation and the deleted-line dialog close the loading
                    // dialog themselves, because they stop the chain and wait for the user.
                    getLoadDialog().dismiss();
                    showLineDeletedDialog();
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 右上角结束按钮事件响应
     */
    private void cancelSurvey() {
        // 更新服务器的路线勘测状态
        uploadSurveyStatus();

        // 删除路线勘测本地数据.
        ScheduledExecutorService threadPool = Executors.newSingleThreadScheduledExecutor();
        // Ends the survey without saving: fires the status update without waiting, deletes the
        // local record on a worker thread, then stops background location and closes the screen on
        // the main thread.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LineSurveyUtil.deleteLineSurveyRecord(activity);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Location service stopping and the toast are posted to the main looper,
                        // because this code runs on the executor thread.
                        LineSurveyUtil.stopLocationService();

                        showMessage("操作成功");
                        finish();
                    }
                });
            }
        });
    }

    private void loadLineDetailsAndSave(final int op, final LineSurveyRecord record) {
        // Reloads the line details from the server before departing or finishing. Addresses or
        // radii changed elsewhere are written into the local record by updateLineSurveyEnclosure
        // and used for the following area check.
        String carLineId = null;
        if (record != null && record.getLineDetailsVO() != null) {
            carLineId = record.getLineDetailsVO().getCarLineId();
        }

        RetrofitManager.createCarService().getCarLineInfo(carLineId).enqueue(new MegatronCallback<LineDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<LineDetailsVO> result) {
                // surveyRecord is reread after the update so that the location check below uses
                // the stored record, not the copy passed in.
                if (record != null && record.getLineDetailsVO() != null && result.getData() != null) {
                    LineDetailsVO lineDetailsVO = result.getData();
                    // OP_ARRIVE checks the position against the origin (isSend true);
                    // OP_SURVEY_FINISHED checks it against the destination.
                    LineSurveyUtil.updateLineSurveyEnclosure(record, lineDetailsVO);
                    surveyRecord = LineSurveyUtil.getLineSurveyRecord();

                    if (op == OP_ARRIVE) {
                        checkPermissionAndLocate(true, surveyRecord);
                    } else {
                        checkPermissionAndLocate(false, surveyRecord);
                    }
                } else {
                    showMessage(DATA_ERROR_MESSAGE);
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<LineDetailsVO> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private void checkPermissionAndLocate(boolean isSend, final LineSurveyRecord record) {
        // Reshows the loading dialog, since this can be reached from several paths. Location
        // permission is requested first; PermissionLocationCallback then starts one fix and hands
        // it to handleLocationResult.
        getLoadDialog().show();
        requestPermissions(new PermissionLocationCallback(this, isSend, record), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 处理开始出发或勘测结束时的定位结果
     *
     * @param isSend 是否是开始发车(即定位始发地)
     * @param record 路线勘测数据
     * @param info   定位信息
     */
    final void handleLocationResult(boolean isSend, LineSurveyRecord record, GpsShortInfo info) {
        // Decides, for one fresh fix, whether departure or arrival may proceed. Inside the
        // relevant circle with coordinates, the survey starts or finishes at once. Inside an
        // address without coordinates (isInAddressArea returns true there), the city and address
        // library are saved first through saveCityAndAddress, which leads to the same start or
        // finish later.
        if (isSend) {
            LineSurveyLocationInfo locationInfo = LineSurveyUtil.gpsShortInfoToLineSurveyLocationInfo(info);
            LineDetailsVO lineDetailsVO = record.getLineDetailsVO();
            // lineDetailsVO is checked for null together with the area test, so a record without
            // line details takes the "not in area" branch.
            if (lineDetailsVO != null && isInAddressArea(locationInfo, lineDetailsVO.getSendAddressInfo())) {
                LineAddressInfo sendAddressInfo = lineDetailsVO.getSendAddressInfo();
                // Zero coordinates mean the origin has never been located. This fix then becomes
                // its position through the address library save.
                if (sendAddressInfo.getLat() != 0 && sendAddressInfo.getLng() != 0) {
                    startLineSurvey(record, info);
                } else {
                    // 始发地没有坐标时,先保存城市和地址库
                    saveCityAndAddress(isSend, record, info);
                }
            } else {
                // Outside the origin: the markers are redrawn, and the fix is shown as the current
                // position with the usual camera handling. The loading dialog is closed so the
                // user can move and retry.
                showMessage("当前位置不在始发地区域内");
                updateAddressMarkers();
                handleCurrentLocation(info);
                getLoadDialog().dismiss();
            }
        } else {
            LineSurveyLocationInfo locationInfo = LineSurveyUtil.gpsShortInfoToLineSurveyLocationInfo(info);
            LineDetailsVO lineDetailsVO = record.getLineDetailsVO();
            // Same decision for the destination while travelling: inside with coordinates finishes
            // the survey; inside without coordinates saves the city and address first.
            if (lineDetailsVO != null && isInAddressArea(locationInfo, lineDetailsVO.getArriveAddressInfo())) {
                LineAddressInfo arriveAddressInfo = lineDetailsVO.getArriveAddressInfo();
                if (arriveAddressInfo.getLat() != 0 && arriveAddressInfo.getLng() != 0) {
                    finishSurvey(record, info);
                } else {
                    // 目的地没有坐标时,先保存城市和地址库
                    saveCityAndAddress(isSend, record, info);
                }
            } else {
                showMessage("当前位置不在目的地区域内");
                updateAddressMarkers();
                // Outside the destination, the fix is shown manually and the camera only
                // re-centres on it when it is off-screen and the map is not being touched. Unlike
                // the departure branch, this does not fit bounds.
                lastLocationInfo = locationInfo;
                updateCurrentLocationMarker();
                updateAddressViews();

                LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
                if (!isMapTouched && isOutsideScreenArea(latLng)) {
                    moveCameraTo(latLng);
                }
                getLoadDialog().dismiss();
            }
        }
    }

    private void bindListener() {
        // 顶部布局
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // 图层点击不穿透
        View.OnTouchListener interceptTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        };

        // Returning true consumes every touch on these panels, so gestures on them do not reach
        // the map underneath.
        topLayout.setOnTouchListener(interceptTouchListener);
        addressLayout.setOnTouchListener(interceptTouchListener);
        tranDistanceLayout.setOnTouchListener(interceptTouchListener);

        // 定位图标点击响应
        locationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before departure the locate button fits the fix and the origin area into view;
                // while travelling it centres on the current fix. In the finished stage it does
                // nothing.
                if (surveyRecord != null) {
                    if (surveyRecord.getSurveyStatus() == STATUS_NOT_STARTED) {
                        if (lastLocationInfo != null) {
                            moveCameraToFitBounds();
                        } else {
                            showMessage(LOCATION_ERROR_MESSAGE);
                        }
                    } else if (surveyRecord.getSurveyStatus() == STATUS_ARRIVING) {
                        if (lastLocationInfo != null) {
                            moveCameraTo(new LatLng(lastLocationInfo.getLatitude(), lastLocationInfo.getLongitude()));
                        } else {
                            showMessage(LOCATION_ERROR_MESSAGE);
                        }
                    }
                } else {
                    showMessage(DATA_ERROR_MESSAGE);
                }
            }
        });

        // 右上角结束按钮点击响应
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (surveyRecord != null) {
                    checkLineExistAndHandle(OP_END_SURVEY, surveyRecord);
                } else {
                    showMessage(DATA_ERROR_MESSAGE);
                }
            }
        });

        // 底部布局
        // 开始发车点击响应
        btnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (surveyRecord != null) {
                    // Each action button only passes its op code to checkLineExistAndHandle; all
                    // real work happens after the server confirms the line exists.
                    checkLineExistAndHandle(OP_ARRIVE, surveyRecord);
                } else {
                    showMessage(DATA_ERROR_MESSAGE);
                }
            }
        });

        // 勘测结束点击响应
        btnSurveyFinished.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (surveyRecord != null) {
                    checkLineExistAndHandle(OP_SURVEY_FINISHED, surveyRecord);
                } else {
                    showMessage(DATA_ERROR_MESSAGE);
                }
            }
        });

        // 保存轨迹点击响应
        btnSaveTrajectory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (surveyRecord != null) {
                    checkLineExistAndHandle(OP_SAVE, surveyRecord);
                } else {
                    showMessage(DATA_ERROR_MESSAGE);
                }
            }
        });
    }


    /**
     * 保存定位所在城市,之后保存地址库
     *
     * @param isSend               是否是开始发车(即定位始发地)
     * @param sendAddressGpsInfo   定位信息
     * @param lineSurveyRecord 路线勘测数据
     */
    private void saveCityAndAddress(boolean isSend, LineSurveyRecord lineSurveyRecord, GpsShortInfo sendAddressGpsInfo) {
        // First step for an address without coordinates: the region code of the fix is saved as a
        // one-element list through CityManager. CityResultListener continues with the city-name
        // lookup and the address library save.
        List<String> regionCodeList = new ArrayList<>();
        String regionCode = String.valueOf(sendAddressGpsInfo.getRegionCode());
        regionCodeList.add(regionCode);
        CityManager cityManager = CityManager.getInstance(activity);
        cityManager.saveCitiesByRegionCodes(regionCodeList, new CityResultListener(this, regionCode, isSend, lineSurveyRecord, sendAddressGpsInfo));
    }

    private void moveCameraToFitBounds() {
        // Collects the points that should be visible for the current stage. Before departure: the
        // fix, the origin and points from calculateLl around the origin radius. While travelling:
        // the fix, every track point and the destination with its radius points. After finishing:
        // the track only.
        LatLngBounds.Builder params = new LatLngBounds.Builder();

        if (surveyRecord != null && surveyRecord.getLineDetailsVO() != null) {
            // If surveyRecord or its line details are null, no point is included and the bounds
            // built below are empty.
            if (surveyRecord.getSurveyStatus() == STATUS_NOT_STARTED) {
                if (lastLocationInfo != null) {
                    LatLng locationPoint = new LatLng(lastLocationInfo.getLatitude(), lastLocationInfo.getLongitude());
                    params.include(locationPoint);
                }

                LineAddressInfo sendAddressInfo = surveyRecord.getLineDetailsVO().getSendAddressInfo();
                if (sendAddressInfo != null && sendAddressInfo.getLat() != 0 && sendAddressInfo.getLng() != 0) {
                    LatLng sendAddressPoint = new LatLng(sendAddressInfo.getLat(), sendAddressInfo.getLng());
                    params.include(sendAddressPoint);

                    // calculateLl returns extra points derived from the centre and radius;
                    // including them keeps the whole circle on screen, not just its centre.
                    if (sendAddressInfo.getRadius() != null) {
                        List<LatLng> latLngList = LineSurveyUtil.calculateLl(sendAddressPoint, sendAddressInfo.getRadius());
                        if (ListUtil.isNotNullList(latLngList)) {
                            for (LatLng latLng : latLngList) {
                                params.include(latLng);
                            }
                        }
                    }
                }
            } else if (surveyRecord.getSurveyStatus() == STATUS_ARRIVING) {
                if (lastLocationInfo != null) {
                    LatLng locationPoint = new LatLng(lastLocationInfo.getLatitude(), lastLocationInfo.getLongitude());
                    params.include(locationPoint);
                }

                if (ListUtil.isNotNullList(trackPoints)) {
                    for (LatLng trackPoint : trackPoints) {
                        params.include(trackPoint);
                    }
                }

                LineAddressInfo arriveAddressInfo = surveyRecord.getLineDetailsVO().getArriveAddressInfo();
                if (arriveAddressInfo != null && arriveAddressInfo.getLat() != 0 && arriveAddressInfo.getLng() != 0) {
                    LatLng arriveAddressPoint = new LatLng(arriveAddressInfo.getLat(), arriveAddressInfo.getLng());
                    params.include(arriveAddressPoint);

                    if (arriveAddressInfo.getRadius() != null) {
                        List<LatLng> latLngList = LineSurveyUtil.calculateLl(arriveAddressPoint, arriveAddressInfo.getRadius());
                        if (ListUtil.isNotNullList(latLngList)) {
                            for (LatLng latLng : latLngList) {
                                params.include(latLng);
                            }
                        }
                    }
                }
            } else if (surveyRecord.getSurveyStatus() == STATUS_SURVEY_FINISHED) {
                if (ListUtil.isNotNullList(trackPoints)) {
                    for (LatLng trackPoint : trackPoints) {
                        params.include(trackPoint);
                    }
                }
            }
        }

        // A 50 dp margin is kept on every side; the top and bottom margins also add the heights of
        // the overlay panels, so that no included point is hidden behind them.
        int padding = DensityUtils.dip2px(activity, 50);
        int paddingTop = topLayout.getHeight() + DensityUtils.dip2px(activity, 50);
        int paddingBottom = bottomLayout.getHeight() + DensityUtils.dip2px(activity, 50);
        // Any exception from building the bounds or moving the camera is printed and ignored,
        // leaving the camera where it was.
        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(params.build(), padding, padding, paddingTop, paddingBottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveCameraTo(LatLng latLng) {
        try {
            // Moves the camera centre to the point, keeping the current zoom; failures are printed
            // and ignored.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewData(Bundle savedInstanceState) {
        AppMenuNameUtil.drawAppMenuName(activity, "y29a2", titleText);

        // Turns the title bar's right button into a plain text "end" button that opens the
        // end-survey confirmation.
        btnRight.setCompoundDrawables(null, null, null, null);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("结束");
        btnRight.setTextColor(getResources().getColor(R.color.colorPrimary));

        // The map must exist before the survey data is applied, because updateAddressMarkers adds
        // overlays to aMap.
        initMap(savedInstanceState);

        Glide.with(this)
                .asGif()
                .load(R.drawable.gif_car_history_track_loading)
                .into(surveyingLoadingImage);

        // With no stored survey record, nothing is drawn, and every button later shows the data
        // error toast.
        surveyRecord = LineSurveyUtil.getLineSurveyRecord();
        if (surveyRecord != null) {
            updateAddressViews();
            updateAddressMarkers(); // 加载地址标记

            restoreSurveyState();
        }
    }

    /**
     * 恢复路线勘测状态
     */
    private void restoreSurveyState() {
        // After the screen is reopened mid-survey or after finishing, the stored track and last
        // fix are read on a worker thread, then the map and panels are redrawn on the main thread.
        // The not-started stage relies on polling instead.
        if (surveyRecord.getSurveyStatus() == STATUS_ARRIVING
                || surveyRecord.getSurveyStatus() == STATUS_SURVEY_FINISHED) {
            ScheduledExecutorService threadPool = Executors.newSingleThreadScheduledExecutor();
            threadPool.submit(new Runnable() {

                @Override
                public void run() {
                    final List<LatLng> latLngList = LineSurveyUtil.getLatLngListInCurrentRecord(activity);
                    final LineSurveyLocationInfo lastLineSurveyLocationInfo = LineSurveyUtil.getLastLineSurveyLocationInfo(activity);

                    // Inserted at index 0, so any points that service events appended meanwhile
                    // stay after the stored history.
                    trackPoints.addAll(0, latLngList);

                    // While travelling, the stored last fix is reused as the current position only
                    // if it is at most 5 seconds old; otherwise the screen waits for a new fix.
                    if (surveyRecord.getSurveyStatus() == STATUS_ARRIVING
                            && isLocationFresh(lastLineSurveyLocationInfo)) {
                        lastLocationInfo = lastLineSurveyLocationInfo;
                    }

                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            updateAddressMarkers(); // 加载地址标记
                            updateTrackPolyline();

                            if (surveyRecord.getSurveyStatus() == STATUS_ARRIVING) {
                                if (lastLocationInfo != null) {
                                    updateCurrentLocationMarker();
                                    updateAddressViews();
                                }

                                // Travelling: fit the camera once. Finished: always fit to the
                                // track and show the total distance from the last stored fix.
                                if (needInitialCamera) {
                                    needInitialCamera = false;
                                    moveCameraToFitBounds();
                                }
                            } else if (surveyRecord.getSurveyStatus() == STATUS_SURVEY_FINISHED) {
                                moveCameraToFitBounds();

                                if (lastLineSurveyLocationInfo != null) {
                                    showTranDistance(lastLineSurveyLocationInfo.getTotalDistance());
                                }
                            }

                            // The one-off executor is shut down from the posted main-thread task,
                            // after its only job is done.
                            threadPool.shutdownNow();
                        }
                    });
                }
            });
        }
    }

    private boolean isLocationFresh(LineSurveyLocationInfo lineSurveyLocationInfo) {
        boolean locationFresh = false;
        // A collection time that DateUtil cannot parse gives null, which counts as not fresh.
        Date date = DateUtil.strToDate(lineSurveyLocationInfo.getCollectionTime());
        if (date != null) {
            long difTime = new Date().getTime() - date.getTime();
            // Example: collected 3000 ms ago gives true; 7000 ms ago gives false. A time in the
            // future gives a negative difference, which also counts as fresh.
            locationFresh = difTime <= 5 * 1000;
        }
        return locationFresh;
    }

    /**
     * 显示运输里程
     *
     * @param totalDistance 里程距离（米）
     */
    private void showTranDistance(int totalDistance) {
        // The distance is kept for saveTrajectory, and formatted by LineSurveyUtil for display.
        this.tranDistance = totalDistance;
        tranDistanceText.setText(LineSurveyUtil.formatTotalDistance(totalDistance));
    }

    /**
     * 初始化地图控件
     *
     * @param savedInstanceState 保存实例信息
     */
    private void initMap(Bundle savedInstanceState) {
        // mapView.onCreate has to run before getMap so that the map is initialised with any saved
        // state. Keeping the screen on prevents the display from turning off while the survey is
        // being watched.
        mapView.onCreate(savedInstanceState);
        mapView.setKeepScreenOn(true);
        aMap = mapView.getMap();

        //是否允许显示缩放按钮
        UiSettings uiSettings = aMap.getUiSettings();
        // The built-in location button, rotation gestures and zoom controls are turned off; the
        // screen's own locate button and markers take their place.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);

        // Sets the starting zoom level of 15 before any fit-to-bounds changes it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // DOWN and MOVE set the flag; every other action, including UP and CANCEL, clears
                // it. Automatic camera moves are therefore only held back while the finger is
                // actually on the map.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN ||
                        motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    isMapTouched = true;
                } else {
                    isMapTouched = false;
                }
            }
        });
    }


    private boolean isInAddressArea(LineSurveyLocationInfo lineSurveyLocationInfo, LineAddressInfo addressInfo) {
        // A missing fix or missing address always counts as outside.
        if (lineSurveyLocationInfo == null || addressInfo == null)
            return false;

        // The geofence test needs a radius and non-zero coordinates. Example: a fix 250 m from the
        // centre with radius 300 gives 250 − 300 = −50 ≤ 0, so it is inside; at 320 m it is
        // outside.
        if (addressInfo.getRadius() != null && addressInfo.getLat() != 0 && addressInfo.getLng() != 0) {
            LatLng latLng1 = new LatLng(lineSurveyLocationInfo.getLatitude(), lineSurveyLocationInfo.getLongitude());
            LatLng latLng2 = new LatLng(addressInfo.getLat(), addressInfo.getLng());
            float lineDistance = AMapUtils.calculateLineDistance(latLng1, latLng2);
            return lineDistance - addressInfo.getRadius() <= 0;
        } else {
            // An address without a radius or coordinates cannot be checked, so any fix counts as
            // inside. This is what lets the user depart or finish at an address that has never
            // been located.
            return true;
        }
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        btnRight = (Button) findViewById(R.id.btnTitleRight);

        mapView = (MapView) findViewById(R.id.mapView);
        topLayout = (MyShadowLayout) findViewById(R.id.lltTop);
        topTipLayout = (LinearLayout) findViewById(R.id.lltTopTip);
        topTipText = (TextView) findViewById(R.id.tvTopTip);
        topSecondTipText = (TextView) findViewById(R.id.tvTopSecondTip);
        surveyingLayout = (LinearLayout) findViewById(R.id.lltTopSurveying);
        surveyingLoadingImage = (ImageView) findViewById(R.id.imvSurveyingLoading);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
        tranDistanceLayout = (MyShadowLayout) findViewById(R.id.lltTranDistance);
        tranDistanceText = (TextView) findViewById(R.id.tvTranDistance);
        sendAddressText = (TextView) findViewById(R.id.tvSendAddress);
        arriveAddressText = (TextView) findViewById(R.id.tvArriveAddress);
        bottomBtnLayout = (LinearLayout) findViewById(R.id.lltBottomBtn);
        btnStart = (QMUIRoundButton) findViewById(R.id.btnStart);
        btnSurveyFinished = (QMUIRoundButton) findViewById(R.id.btnSurveyFinished);
        btnSaveTrajectory = (QMUIRoundButton) findViewById(R.id.btnSaveTrajectory);
        locationLayout = (MyShadowLayout) findViewById(R.id.lltLocation);
        addressLayout = (QMUILinearLayout) findViewById(R.id.lltAddress);
        topHintLayout = (LinearLayout) findViewById(R.id.lltTopHint);
    }

    private boolean isOutsideScreenArea(LatLng latLng) {
        if (aMap != null) {
            // Projects the point to screen pixels and tests it against a rectangle inset by 50 dp.
            // The top inset also adds the top panel's height, and the bottom inset the bottom
            // panel's height. Example: with a 1080 px wide screen and 50 dp = 150 px, a point at x
            // = 1000 is past 930 and counts as outside.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            int padding = DensityUtils.dip2px(activity, 50);
            int paddingTop = topLayout.getHeight() + DensityUtils.dip2px(activity, 50);
            int paddingRight = DensityUtils.getScreenW(activity) - DensityUtils.dip2px(activity, 50);
            int paddingBottom = mapView.getHeight() - bottomLayout.getHeight() - DensityUtils.dip2px(activity, 50);
            // The right edge uses the screen width, while the bottom edge uses the map view
            // height.
            return point.x < padding || point.y < paddingTop || point.x > paddingRight || point.y > paddingBottom;
        } else {
            return false;
        }
    }

    private AddOrUpdateAddressLibraryDTO buildAddressLibraryDTO(LineAddressInfo addressInfo,
                                                                String cityName,
                                                                GpsShortInfo shortInfo) {
        // Builds the address library entry from two sources: id and name come from the line's
        // address, while detail, coordinates and region code come from the fresh fix. The stored
        // position is therefore where the user actually stood.
        AddOrUpdateAddressLibraryDTO dto = new AddOrUpdateAddressLibraryDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setAddressId(addressInfo.getAddressId());
        dto.setName(addressInfo.getName());
        dto.setCityRegions(cityName);
        // cityName arrives from CityNameRunnable with commas already replaced by dashes.
        dto.setAddressDetail(shortInfo.getAddress());
        dto.setLat(shortInfo.getLat());
        dto.setLng(shortInfo.getLng());
        dto.setCode(shortInfo.getRegionCode());

        // A null or non-positive radius is sent as 300; a positive radius is kept, e.g. 500 stays
        // 500.
        if (addressInfo.getRadius() == null || addressInfo.getRadius() <= 0) {
            dto.setRadius(300);
        } else {
            dto.setRadius(addressInfo.getRadius());
        }

        return dto;
    }

    /**
     * 显示结束勘测对话框
     */
    private void showEndSurveyDialog() {
        // Confirmation for the title bar's end button. Only OK runs cancelSurvey, which discards
        // the survey without saving the trajectory.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("是否结束勘测路线轨迹？该路线轨迹将不会被保存！");
        dialog.setOkBtnText("确定结束");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                cancelSurvey();
            }
        });

        dialog.show();
    }

    /**
     * 显示已删除对话框，这个时候用户要选择退出启动流程
     */
    private void showLineDeletedDialog() {
        // Shown when the server says the line no longer exists. It has no cancel button and cannot
        // be dismissed, so exiting is the only way on.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("线路已被删除，请退出勘测");
        dialog.removeCancelBtn();
        dialog.setOkBtnText("退出");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                ScheduledExecutorService threadPool = Executors.newSingleThreadScheduledExecutor();
                threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        // On OK, the local record is deleted, background location stopped, line
                        // lists notified through UpdateLineEvent, and the screen replaced by the
                        // line management index, all from the executor thread.
                        LineSurveyUtil.deleteLineSurveyRecord(activity);
                        LineSurveyUtil.stopLocationService();

                        EventBus.getDefault().post(new UpdateLineEvent());

                        AppRouterTool.goToLineManageIndexActivity(activity);

                        finish();
                        threadPool.shutdownNow();
                    }
                });

            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    private void startLocating() {
        // One polling cycle before departure. Every outcome (fix, failure or refused permission)
        // clears isLocating and sets the next allowed time 5 s ahead before rescheduling, which
        // gives a fixed 5-second rhythm.
        isLocating = true;
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // 定位服务.
                new AMapLocationTask(activity, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(final GpsShortInfo sendAddressGpsShortInfo) {
                        // A fix that arrives after the stage has left "not started" is ignored and
                        // not rescheduled, so polling ends once the survey departs.
                        isLocating = false;
                        if (surveyRecord != null && surveyRecord.getSurveyStatus() == STATUS_NOT_STARTED) {
                            // Example: a fix at t = 10 000 ms sets lastLocateTime to 15 000;
                            // scheduleLocation at 10 000 then computes −5000 and waits 5000 ms.
                            lastLocateTime = System.currentTimeMillis() + 5 * 1000;
                            scheduleLocation();

                            handleCurrentLocation(sendAddressGpsShortInfo);
                        }
                    }

                    @Override
                    public void onFailure() {
                        isLocating = false;
                        // Failures also wait 5 s, so a location error does not trigger a tight
                        // retry loop.
                        lastLocateTime = System.currentTimeMillis() + 5 * 1000;
                        scheduleLocation();
                    }
                });
            }

            @Override
            public void onPermissionRefuse() {
                isLocating = false;
                lastLocateTime = System.currentTimeMillis() + 5 * 1000;
                scheduleLocation();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void handleCurrentLocation(GpsShortInfo sendAddressGpsShortInfo) {
        // Converts the fix, moves the current-position marker and refreshes tips and buttons
        // before deciding on the camera.
        lastLocationInfo = LineSurveyUtil.gpsShortInfoToLineSurveyLocationInfo(sendAddressGpsShortInfo);
        updateCurrentLocationMarker();
        updateAddressViews();

        // The first fix fits the camera to the position and the origin area. Later fixes refit
        // only when the user is not touching the map and the fix has left the safe area.
        if (firstLocation) {
            firstLocation = false;
            moveCameraToFitBounds();
        } else {
            if (!isMapTouched) {
                if (isOutsideScreenArea(new LatLng(sendAddressGpsShortInfo.getLat(), sendAddressGpsShortInfo.getLng()))) {
                    moveCameraToFitBounds();
                }
            }
        }
    }

    /**
     * 保存地址到地址库
     *
     * @param isSend               是否开始
     * @param lineSurveyRecord 勘测数据
     * @param cityName             城市名称
     */
    final void saveAddressLibrary(boolean isSend, LineSurveyRecord lineSurveyRecord, GpsShortInfo info, String cityName) {
        LineAddressInfo addressInfo;
        // Chooses which address of the line receives the located position: the origin when
        // departing, the destination when finishing.
        if (isSend) {
            addressInfo = lineSurveyRecord.getLineDetailsVO().getSendAddressInfo();
        } else {
            addressInfo = lineSurveyRecord.getLineDetailsVO().getArriveAddressInfo();
        }

        // The request goes to the bill service. AddressSaveCallback rechecks the local record and
        // then calls startLineSurvey or finishSurvey.
        AddOrUpdateAddressLibraryDTO dto = buildAddressLibraryDTO(addressInfo, cityName, info);

        RetrofitManager.createBillService().addOrUpdateAddressLibrary(dto).enqueue(new AddressSaveCallback(this, activity, isSend, lineSurveyRecord, info));
    }

    private void saveOrUploadTrajectory() {
        // Three cases on save. With no file yet, the JSON is written and uploaded. With a file
        // already uploaded, the trajectory is saved directly. With a file present but not yet
        // uploaded, only the upload is restarted.
        if (ListUtil.isNullList(uploadFiles)) { // 没有轨迹文件
            generateAndUploadFile();
        } else {
            if (isAllFileUploaded()) { // 文件已经上传
                getLoadDialog().show();
                saveTrajectory();
            } else { // 文件未上传
                getLoadDialog().show();
                startUploadService();
            }
        }
    }

    private void generateAndUploadFile() {
        // Writes the stored location list as JSON to a new file on a worker thread, registers it
        // in uploadFiles and starts the upload service. The loading dialog stays up until the
        // upload result event or a failure.
        getLoadDialog().show();
        ScheduledExecutorService threadPool = Executors.newSingleThreadScheduledExecutor();
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // A random UUID with the dashes removed plus ".json" gives each attempt its own
                // file name.
                String fileName = UUID.randomUUID().toString().replace("-", "") + ".json";
                String filePath = FileStoragePathUtils.getDefaultDocumentsPath(activity) + fileName;
                File file = new File(FileStoragePathUtils.getDefaultDocumentsPath(activity), fileName);
                List<LineSurveyLocationInfo> lineSurveyLocationInfoList = LineSurveyUtil.getLocationList(activity);
                // Gson serialises the whole list of stored location infos; writeFileFromString
                // reports whether the write succeeded.
                boolean successful = FileIOUtils.writeFileFromString(file, new Gson().toJson(lineSurveyLocationInfoList));
                if (successful) {
                    // uploadFiles is only assigned after a successful write, so a failed write
                    // leaves it null and the next save press tries again.
                    uploadFiles = new ArrayList<UploadFileInfo>();
                    UploadFileInfo fileInfo = OSSFileUploadPrepareUtil.createDefaultGpsUploadFileInfo(activity, OSSModule.LINE_MANAGE.getValue(), PreferUtils.getPersonMobile(), filePath);
                    uploadFiles.add(fileInfo);

                    startUploadService();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showMessage("保存失败");
                            getLoadDialog().dismiss();
                        }
                    });
                }
            }
        });
    }

    private void startUploadService() {
        // Passes the file list as a serializable ArrayList under "OBJECT", so uploadFiles must
        // hold an ArrayList, which generateAndUploadFile ensures.
        Intent service = new Intent(activity, UploadFileService.class);
        service.putExtra("OBJECT", (ArrayList<UploadFileInfo>) uploadFiles);
        // This tag comes back as event.sourceFrom and is how onUploadFileFinishedEvent recognises
        // its own uploads.
        service.putExtra("sourceFrom", AddLineTrajectoryActivity.class.getSimpleName());
        startService(service);
    }

    private void scheduleLocation() {
        // Queues the next OP_SEND poll, only in the not-started stage and only when no request is
        // running. Earlier queued messages are cancelled first, so at most one poll is ever
        // pending.
        if (surveyRecord != null) {
            if (surveyRecord.getSurveyStatus() == STATUS_NOT_STARTED) {
                if (isLocating == true) {
                    return;
                }

                // 区间为5s，使用延时控制重复定位，而非回调控制重复定位.
                cancelLocationCallbacks();
                // A negative interval means the 5-second window has not passed yet, and its
                // absolute value becomes the delay. A zero or positive interval (for example, the
                // first call with lastLocateTime 0) polls at once.
                long intervalTime = System.currentTimeMillis() - lastLocateTime;
                Logger.d("intervalTime: " + intervalTime);
                long timeDelay = 0;
                if (intervalTime < 0) {
                    timeDelay = Math.abs(intervalTime);
                }

                Message message = new Message();
                message.what = OP_SEND;
                locationHandler.sendMessageDelayed(message, timeDelay);
            }
        }
    }

    /**
     * 开始路线勘测并更新路线勘测数据
     *
     * @param lineSurveyRecord 路线勘测数据
     */
    final void startLineSurvey(final LineSurveyRecord lineSurveyRecord, GpsShortInfo info) {
        // Persists the departure through LineSurveyUtil.startLineSurvey on a worker thread,
        // reloads the record and the stored track, then redraws everything and starts the
        // background location service on the main thread.
        ScheduledExecutorService threadPool = Executors.newSingleThreadScheduledExecutor();
        threadPool.submit(new Runnable() {

            @Override
            public void run() {
                LineSurveyUtil.startLineSurvey(activity, lineSurveyRecord, info);
                final LineSurveyRecord newSurveyRecord = LineSurveyUtil.getLineSurveyRecord();
                // If the reload returns null, the previous record is kept, so the screen may still
                // show the old stage.
                if (newSurveyRecord != null) {
                    surveyRecord = newSurveyRecord;
                }

                // 更新界面状态
                lastLocationInfo = LineSurveyUtil.gpsShortInfoToLineSurveyLocationInfo(info);
                List<LatLng> list = LineSurveyUtil.getLatLngListInCurrentRecord(activity);
                // The points stored at departure are appended. Later service events keep appending
                // to the same list.
                trackPoints.addAll(list);

                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        updateAddressViews();
                        updateAddressMarkers(); // 加载地址标记
                        updateCurrentLocationMarker();
                        updateTrackPolyline();

                        if (needInitialCamera) {
                            needInitialCamera = false;
                            moveCameraToFitBounds();
                        }

                        // 开始后台定位
                        LineSurveyUtil.startLocationService();

                        getLoadDialog().dismiss();
                        showMessage("操作成功");

                        threadPool.shutdownNow();
                    }
                });
            }
        });
    }

    /**
     * 完成轨迹勘测
     *
     * @param lineSurveyRecord 路线勘测数据
     */
    final void finishSurvey(final LineSurveyRecord lineSurveyRecord, GpsShortInfo info) {
        // Persists the end of the survey on a worker thread, then replaces the track with the
        // stored points, clears the current position and shows the total distance. Background
        // location is stopped on the main thread.
        ScheduledExecutorService threadPool = Executors.newSingleThreadScheduledExecutor();
        threadPool.submit(new Runnable() {

            @Override
            public void run() {
                LineSurveyUtil.lineSurveyFinished(activity, lineSurveyRecord, info);
                final LineSurveyRecord newSurveyRecord = LineSurveyUtil.getLineSurveyRecord();
                if (newSurveyRecord != null) {
                    surveyRecord = newSurveyRecord;
                }

                // 清除当前位置,重新加载轨迹点
                lastLocationInfo = null;
                List<LatLng> list = LineSurveyUtil.getLatLngListInCurrentRecord(activity);
                // Clearing before reloading makes the stored record the only source of the final
                // track, including points that came only through events.
                trackPoints.clear();
                trackPoints.addAll(list);

                // The last stored fix carries the total distance shown in the finished stage and
                // later sent by saveTrajectory.
                final LineSurveyLocationInfo lineSurveyLocationInfo = LineSurveyUtil.getLastLineSurveyLocationInfo(activity);

                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        updateAddressViews();
                        updateAddressMarkers(); // 加载地址标记
                        removeCurrentLocationMarker();
                        updateTrackPolyline();
                        moveCameraToFitBounds();

                        if (lineSurveyLocationInfo != null) {
                            showTranDistance(lineSurveyLocationInfo.getTotalDistance());
                        }

                        // 停止后台定位
                        LineSurveyUtil.stopLocationService();

                        getLoadDialog().dismiss();
                        showMessage("操作成功");

                        threadPool.shutdownNow();
                    }
                });
            }
        });
    }

    public boolean isAllFileUploaded() {
        // A null or empty list counts as "all uploaded", because the loop never finds a pending
        // file.
        if (ListUtil.isNotNullList(uploadFiles)) {
            for (UploadFileInfo fileInfo : uploadFiles) {
                if (!fileInfo.isUploaded()) {
                    return false;
                }
            }
        }
        Logger.d("all file is uploaded");
        return true;
    }

    /**
     * 更新文件为已上传状态
     *
     * @param updateFileInfos 上传的文件状态
     */
    public void updateFileInfosUploaded(List<UploadFileInfo> updateFileInfos) {
        // Copies the upload flag and the upload time onto every local entry whose remote URL
        // equals the reported one. Reported entries with a null URL are skipped, and a null list
        // changes nothing.
        if (updateFileInfos != null) {
            for (UploadFileInfo updateFileInfo : updateFileInfos) {
                for (UploadFileInfo fileInfo : uploadFiles) {
                    if (updateFileInfo.getRemoteUrl() != null &&
                            updateFileInfo.getRemoteUrl().equals(fileInfo.getRemoteUrl())) {
                        fileInfo.setUploaded(updateFileInfo.isUploaded());
                        fileInfo.setUploadTime(updateFileInfo.getUploadTime());
                    }
                }
            }
        }
    }

    private void saveTrajectoryIfUploaded() {
        // Called after each upload result: saves when every file is marked uploaded, otherwise
        // shows the upload failure and closes the dialog so the user can retry.
        if (isAllFileUploaded()) {
            saveTrajectory();
        } else {
            showMessage("上传文件失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
