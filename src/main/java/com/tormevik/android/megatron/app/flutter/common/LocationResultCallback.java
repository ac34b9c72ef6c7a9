/*
 * Receives the outcome of the location task started by LocationPermissionCallback and finishes the
 * same Flutter call: a location is handed to SingleFlutterActivity.replyWithGpsAddress with the
 * stored Result, and a failure is answered with isSuccess 0, the same shape used for a refused
 * permission.
 */
package com.tormevik.android.megatron.app.flutter.common;

import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.map.AMapLocationTask;

import java.util.HashMap;

/**
 * 获取当前位置的异步执行结果
 */
class LocationResultCallback implements AMapLocationTask.LocationCallback {

    final LocationPermissionCallback permissionCallback;

    LocationResultCallback(LocationPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onGetLocation(GpsShortInfo gpsInfo) {
        permissionCallback.flutterActivity.replyWithGpsAddress(gpsInfo, permissionCallback.result);
    }

    @Override
    public void onFailure() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("isSuccess", 0);
        permissionCallback.result.success(hashMap);
    }
}
