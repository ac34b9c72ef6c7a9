/*
 * Runs one AMap location session for each instance. Each constructor records a stop rule, either a
 * count of location callbacks or an elapsed-time limit, and then starts a high-accuracy client
 * that reports every 2000 ms. Every callback reaches onLocationChanged. On the first successful
 * fix it fills the shared gpsShortInfo, passes it to LocationCallback.onGetLocation and stops the
 * client; when the fix has no city, a reverse-geocode lookup runs first. Failed fixes are only
 * logged until the stop rule trips, and then onFailure is called and the client is stopped.
 */
package com.tormevik.android.megatron.app.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 高德地图Location帮助类
 */
public class AMapLocationTask implements AMapLocationListener {

    /**
     * Only these two values are ever assigned to mode; shouldStopLocating treats any other value
     * as a request to stop.
     */
    private static final int MODE_COUNT = 0;    //根据定位次数，决定何时停止定位
    private static final int MODE_TIME = 1;     //根据时间，决定何时停止定位
    private Context context;
    private int mode;           //模式，目前两种，根据时间停止定位，根据定位次数停止定位
    private int maxLocationCount;   //最大定位次数，当mode为MODE_COUNT时有效
    public static final int DEF_MAX_LOCATION_COUNT = 3;  //默认最大定位次数
    private long timeoutMillis;     //定位超时时间（毫秒），执行时间超过该值时停止定位，当mode为MODE_TIME时有效
    /**
     * Set in startLocation, which each constructor calls after setting mode, so the timeout in
     * MODE_TIME is measured from construction.
     */
    private long startTime;         //开始定位时间，当mode为MODE_TIME时有效

    public LocationCallback locationCallback;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    /**
     * Counts every callback since construction, successful or not, and is never reset.
     */
    private int locationCount;
    /**
     * The same object is overwritten on each notifyLocation call and handed to the callback by
     * reference, not as a copy.
     */
    public GpsShortInfo gpsShortInfo = new GpsShortInfo();

    /**
     * 构造高德地图定位器-默认最大GPS次数
     */
    public AMapLocationTask(Context context, LocationCallback locationCallback) {
        this.context = context;
        this.locationCallback = locationCallback;
        this.maxLocationCount = DEF_MAX_LOCATION_COUNT;
        this.mode = MODE_COUNT;
        startLocation(context);
    }

    /**
     * 构造高德地图定位器
     *
     * @param maxLocationCount 最大GPS次数
     */
    public AMapLocationTask(Context context, LocationCallback locationCallback, int maxLocationCount) {
        // Overload resolution picks this constructor for an int argument and the timeout one for a
        // long, so a literal 5000 means five thousand callbacks while 5000L means five seconds.
        this.context = context;
        this.locationCallback = locationCallback;
        this.maxLocationCount = maxLocationCount;
        this.mode = MODE_COUNT;
        startLocation(context);
    }

    /**
     * 根据时间停止的定位
     *
     * @param timeoutMillis 定位超时时间
     */
    public AMapLocationTask(Context context, LocationCallback locationCallback, long timeoutMillis) {
        this.context = context;
        this.locationCallback = locationCallback;
        this.timeoutMillis = timeoutMillis;
        // maxLocationCount stays 0 here, but it is only read in MODE_COUNT.
        this.mode = MODE_TIME;
        startLocation(context);
    }

    /**
     * 是否需要停止GPS定位
     *
     * @return true:需要停止，false:不需要停止
     */
    private boolean shouldStopLocating() {
        switch (mode) {
            case MODE_COUNT:
                // The test is strictly greater. With the default of 3, failed callbacks 1 to 3
                // keep locating and the fourth ends the session.
                return locationCount > maxLocationCount;
            case MODE_TIME:
                // This is the elapsed time since startLocation. With timeoutMillis 10000, a failed
                // fix arriving at 10001 ms stops the session, but one at exactly 10000 ms does
                // not.
                long taskTime = System.currentTimeMillis() - startTime;
                Logger.d("taskTime-->" + taskTime);
                return taskTime > timeoutMillis;
        }
        return true;
    }

    /**
     * 开启定位
     */
    private void startLocation(Context context) {
        startTime = System.currentTimeMillis();
        // The client is created and started only when none exists; since only the constructors
        // call this method, that happens once per instance.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            clientOption = new AMapLocationClientOption();
            // The listener is registered before startLocation below, so the first fix already
            // reaches onLocationChanged.
            locationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A new fix is requested every 2000 ms, so in MODE_TIME the timeout is checked only
            // when a callback arrives.
            clientOption.setInterval(2000);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    /**
     * 通知
     */
    private void notifyLocation(AMapLocation amapLocation) {
        // Copies fields from the fix, which reverseGeocode may already have filled in, into
        // gpsShortInfo. gpsShortInfo is updated even when no callback was given.
        String path = amapLocation.getAddress();
        double longitude = amapLocation.getLongitude();
        double latitude = amapLocation.getLatitude();
        String regionCode = amapLocation.getAdCode();
        gpsShortInfo.setName(amapLocation.getPoiName());
        gpsShortInfo.setLat(latitude);
        gpsShortInfo.setLng(longitude);
        gpsShortInfo.setAddress(path);
        gpsShortInfo.setAccuracy(amapLocation.getAccuracy());
        gpsShortInfo.setSpeed(amapLocation.getSpeed());
        gpsShortInfo.setDirection(amapLocation.getBearing());
        gpsShortInfo.setRegionCode(regionCode);
        gpsShortInfo.setCityName(amapLocation.getCity());
        gpsShortInfo.setDistrict(amapLocation.getDistrict());
        gpsShortInfo.setLastGpsTime(DateUtil.getSYSData());
        Logger.d("" + amapLocation);
        Logger.d("" + gpsShortInfo);
        if (locationCallback != null) {
            locationCallback.onGetLocation(gpsShortInfo);
        }
    }

    /**
     * 定位错误记录，目前不做任何处理
     */
    private void logLocationError(String message) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Incremented before the success check, so successful callbacks count toward
        // maxLocationCount too.
        locationCount++;
        Logger.d("locationCount-->" + locationCount);
        //定位成功回调信息，设置相关消息
        if (amapLocation != null
                && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            //获取城市
            if (StringUtils.isNotEmpty(amapLocation.getCity())) {
                notifyLocation(amapLocation);
            } else {
                // A fix without a city starts an asynchronous reverse geocode, and its listener
                // reports the result later. The stopLocation call that follows tears down only the
                // location client, not that GeocodeSearch, so its result still arrives.
                reverseGeocode(amapLocation);
            }
            //停止定位
            stopLocation();
        } else {
            String errorText;
            if (amapLocation == null) {
                errorText = "amapLocation is null";
                Logger.e(errorText);
                logLocationError("定位失败," + errorText);
            } else {
                errorText = "定位失败,错误编码" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo() +
                        "全链路标签CSID: " + amapLocation.getLocationDetail();
                Logger.e(errorText);
                logLocationError(errorText);
            }
            // A failure does not stop locating until the mode's limit is passed. Until then the
            // client keeps reporting every 2000 ms and onFailure is not called.
            if (shouldStopLocating()) {
                //回调
                if (locationCallback != null) {
                    locationCallback.onFailure();
                }
                //停止定位
                stopLocation();
            }
        }
    }

    /**
     * 结合经纬度做二次地理位置逆向解析，获取经纬度附近的地址
     */
    private void reverseGeocode(final AMapLocation amapLocation) {
        // A new GeocodeSearch is made for each call. Each branch of its listener ends in exactly
        // one call to onGetLocation (through notifyLocation) or to onFailure, when a callback is
        // set.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // Forward geocoding is never requested here, so this handler stays empty.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                        Logger.d("RegeocodeAddress.getCity:" + regeocodeAddress.getCity());
                        Logger.d("RegeocodeAddress.getProvince:" + regeocodeAddress.getProvince());
                        Logger.d("RegeocodeAddress.getFormatAddress:" + regeocodeAddress.getFormatAddress());
                        if (StringUtils.isNotEmpty(regeocodeAddress.getCity())) {
                            amapLocation.setCity(regeocodeAddress.getCity());
                            amapLocation.setAddress(regeocodeAddress.getFormatAddress());
                            amapLocation.setDistrict(regeocodeAddress.getDistrict());
                            List<PoiItem> poiItems = regeocodeAddress.getPois();
                            // Only the first POI's title becomes the place name; with no POIs the
                            // fix keeps its own POI name.
                            if (poiItems != null && poiItems.size() > 0)
                                amapLocation.setPoiName(poiItems.get(0).getTitle());
                            amapLocation.setAdCode(regeocodeAddress.getAdCode());
                            notifyLocation(amapLocation);
                        }
                        else if(StringUtils.isNotEmpty(regeocodeAddress.getProvince())){
                            // When the lookup has no city, the province name is stored as the
                            // city, so cityName in gpsShortInfo can hold a province.
                            amapLocation.setCity(regeocodeAddress.getProvince());
                            amapLocation.setAddress(regeocodeAddress.getFormatAddress());
                            amapLocation.setDistrict(regeocodeAddress.getDistrict());
                            List<PoiItem> poiItems = regeocodeAddress.getPois();
                            if (poiItems != null && poiItems.size() > 0)
                                amapLocation.setPoiName(poiItems.get(0).getTitle());
                            amapLocation.setAdCode(regeocodeAddress.getAdCode());
                            notifyLocation(amapLocation);
                        }else{
                            // A result with neither a city nor a province is reported as a
                            // failure, even though the fix had valid coordinates.
                            if (locationCallback != null) {
                                locationCallback.onFailure();
                            }
                        }
                    }else{
                        if (locationCallback != null) {
                            locationCallback.onFailure();
                        }
                    }
                } else {
                    if (locationCallback != null) {
                        locationCallback.onFailure();
                    }
                }
            }
        });

        LatLonPoint latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
        //查询范围100米，坐标系为高德坐标
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100.0f, "autonavi");
        // The query is asynchronous, so this method returns before onRegeocodeSearched runs.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Stops and destroys the client, then drops the reference; a repeat call finds null and
        // only reassigns it. The same instance cannot restart, because startLocation is private
        // and called only by the constructors.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 定位回调
     */
    public interface LocationCallback {

        /**
         * 定位成功
         */
        public void onGetLocation(GpsShortInfo gpsShortInfo);

        /**
         * 定位失败
         */
        public void onFailure();
    }
}
