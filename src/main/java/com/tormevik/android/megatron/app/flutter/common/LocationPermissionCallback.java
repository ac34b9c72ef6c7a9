/*
 * Receives the result of the fine-location permission request made in
 * SingleFlutterActivity.getCurrentLocation. On grant it starts an AMapLocationTask whose outcome
 * goes to a LocationResultCallback built from this object; on refusal it answers the pending
 * Flutter call at once with isSuccess set to 0.
 */
package com.tormevik.android.megatron.app.flutter.common;

import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.permission.PermissionCallback;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 获取当前位置的权限请求结果
 */
class LocationPermissionCallback extends PermissionCallback {

    /**
     * LocationResultCallback reads both fields later to send the final reply.
     */
    final SingleFlutterActivity flutterActivity;
    final MethodChannel.Result result;

    LocationPermissionCallback(SingleFlutterActivity flutterActivity, MethodChannel.Result result) {
        this.flutterActivity = flutterActivity;
        this.result = result;
    }

    @Override
    public void onPermissionGranted() {
        new AMapLocationTask(
                flutterActivity.activity,
                new LocationResultCallback(this),
                5);
    }

    @Override
    public void onPermissionRefuse() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("isSuccess", 0);
        result.success(hashMap);
    }
}
