/*
 * Runs a foreground service that tracks the device position during a line survey and reports each
 * accepted fix. onCreate shows the notification and, on a worker thread, loads the cached last fix
 * before starting an AMap client that requests a fix every 5 seconds. onLocationChanged stops the
 * service once the user is logged out or the survey is not in progress, and drops failed and
 * cell-tower fixes. It builds a record with a running distance and hands it to reportLocationInfo,
 * which caches it, makes it the new lastLocationInfo and posts it twice on EventBus: as a Flutter
 * event map and as a typed event.
 */
package com.tormevik.android.megatron.app.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.NotificationManagerUtil;
import com.tormevik.android.common.resource.util.OpenAPPUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.common.SendFlutterEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyLocationInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyLocationSuccessEvent;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;

public class LineSurveyLocationService extends CommonService implements AMapLocationListener {

    /**
     * Fixed ID passed to startForeground, so the service always updates the same single
     * notification.
     */
    private static final int NOTIFICATION_ID = 10387;

    /**
     * Last reported fix, whose total distance is the base the next fix adds to. It is null until
     * loaded from the cache or first reported, and it is written from worker threads.
     */
    private LineSurveyLocationInfo lastLocationInfo;
    /**
     * Null whenever no client is running; startLocationClient and stopLocationClient rely on this
     * to avoid creating a second client.
     */
    private AMapLocationClient locationClient;

    private LineSurveyLocationInfo buildLocationInfo(AMapLocation location) {
        LineSurveyLocationInfo info = new LineSurveyLocationInfo();
        info.setLatitude(LineSurveyUtil.latLngDecimalFormat(location.getLatitude()));
        info.setLongitude(LineSurveyUtil.latLngDecimalFormat(location.getLongitude()));
        info.setDirection(location.getBearing());

        // locationTime is when AMap took the fix, while collectionTime is when this record was
        // built.
        info.setLocationTime(DateUtil.convertDateFormat(new Date(location.getTime()), "yyyy-MM-dd HH:mm:ss"));
        String currentTime = DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
        info.setCollectionTime(currentTime);
        info.setLocationType(location.getLocationType());

        // 计算累计距离
        if (lastLocationInfo == null) {
            info.setTotalDistance(0);
        } else {
            LatLng lastLatLng = new LatLng(lastLocationInfo.getLatitude(), lastLocationInfo.getLongitude());
            LatLng nowLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            // Straight-line metres from the stored point, which holds the formatted coordinates,
            // to the raw new point. For example, a previous total of 120 and a step of 35.7 m give
            // 120 + 35 = 155, because each step is truncated to whole metres.
            float resultDistance = AMapUtils.calculateLineDistance(lastLatLng, nowLatLng);
            info.setTotalDistance(lastLocationInfo.getTotalDistance() + (int) resultDistance);
        }

        info.setPersonId(PreferUtils.getPersonId());
        info.setEntId(PreferUtils.getEntId());
        return info;
    }

    /**
     * 加载本地缓存中上次定位数据
     */
    private void loadLastLocation() {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Reads the cache off the main thread, then starts the client here so the first
                // fix already has a base distance.
                lastLocationInfo = LineSurveyUtil.getLastLineSurveyLocationInfo(service);
                if (!isDestroy) {
                    startLocationClient();
                    // onDestroy may run while the client is being started; checking again stops
                    // that late client so it does not outlive the service.
                    if (isDestroy) {
                        stopLocationClient();
                    }
                }
                executor.shutdownNow();
            }
        });
    }

    /**
     * 上报定位数据
     */
    private void reportLocationInfo(LineSurveyLocationInfo locationInfo) {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if(isDestroy){
                    return;
                }

                // Checked again on the worker thread because login or survey state can change
                // after onLocationChanged checked it.
                if(PreferUtils.getIsLogin() && LineSurveyUtil.isLineSurveyDoingStatus()) {
                    // Saved before posting, so a recreated service continues the running distance
                    // from this point.
                    LineSurveyUtil.saveLastLocationInfo(service, locationInfo);
                    lastLocationInfo = locationInfo;

                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("type", FlutterEventType.LineSurveyLocationSuccess.getType());

                    Map<String, Object> argumentsMap = new HashMap<>();
                    JsonElement json = new Gson().toJsonTree(locationInfo);
                    // addProperty replaces any same-named member serialized from the record, so
                    // the JSON carries the ids from CommonCacheInfoUtil.
                    json.getAsJsonObject().addProperty("personId", CommonCacheInfoUtil.getPersonId());
                    json.getAsJsonObject().addProperty("entId", CommonCacheInfoUtil.getEntId());
                    json.getAsJsonObject().addProperty("direction", locationInfo.getDirection());
                    // The Flutter side receives the record as one JSON string under
                    // arguments.locationInfo, with type naming the event.
                    argumentsMap.put("locationInfo", json.toString());
                    eventMap.put("arguments", argumentsMap);

                    EventBus.getDefault().post(new SendFlutterEvent(eventMap));
                    EventBus.getDefault().post(new LineSurveyLocationSuccessEvent(locationInfo));

                    executor.shutdownNow();
                } else {
                    stopSelf();
                }
            }
        });
    }

    /**
     * 开启前台服务
     */
    private void startForegroundNotification(){
        Intent intent = OpenAPPUtil.getOpenEntAppIntent(service);
        int requestCode = 0;
        // Tapping the notification opens the app through this intent; FLAG_IMMUTABLE is required
        // for PendingIntents on Android 12 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = NotificationManagerUtil.getNotificationBuilder(service
                , R.mipmap.ic_launcher
                , getResources().getString(getApplicationInfo().labelRes)
                , "正在运行"
                , pendingIntent);
        // Clears the default sound, vibration and lights, so the ongoing notification stays
        // silent.
        builder.setDefaults(0);
        Notification notification = builder.build();
        NotificationManagerUtil.createForegroundNotificationChannel(this);

        // From Android 14 a foreground service must declare its location type when it starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, notification);
        } else {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        }
    }

    /**
     * 启动定位Client
     */
    private void startLocationClient() {
        if(locationClient != null){
            return;
        }

        locationClient = new AMapLocationClient(service);
        AMapLocationClientOption option = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(true); //设置是否GPS优先
        option.setNeedAddress(true); //设置是否返回地址信息
        option.setInterval(5000); //设置发起定位请求的时间间隔，单位毫秒，持续定位时有效
        option.setMockEnable(false); //设置是否允许模拟位置
        option.setSensorEnable(true); //设置是否使用传感器
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    private void stopLocationClient(){
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Cleared even when the client was already null, so a later startLocationClient can create
        // a fresh client.
        locationClient = null;
    }

    /**
     * 启动service
     */
    public static void startLocationService(){
        ServiceUtils.startService(LineSurveyLocationService.class);
    }

    /**
     * 停止service
     */
    public static void stopLocationService(){
        ServiceUtils.stopService(LineSurveyLocationService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        loadLastLocation();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // reloads the cached fix and restarts tracking.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the client ends further callbacks into onLocationChanged.
        stopLocationClient();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if(isDestroy){
            return;
        }

        if(!PreferUtils.getIsLogin() || !LineSurveyUtil.isLineSurveyDoingStatus()){
            stopSelf();
            return;
        }

        if (location != null) {
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Cell-tower fixes are coarse, so skipping them keeps them out of the running
                // distance.
                if(location.getLocationType() == AMapLocation.LOCATION_TYPE_CELL){// 过滤基站定位结果
                    return;
                }

                LineSurveyLocationInfo locationInfo = buildLocationInfo(location);
                Logger.d("lineSurveyLocationInfo--------" + new Gson().toJson(locationInfo));
                reportLocationInfo(locationInfo);
            }
        }
    }
}
