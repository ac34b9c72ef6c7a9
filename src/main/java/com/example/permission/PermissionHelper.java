/*
 * Requests runtime permissions through AndPermission and adapts its result callback to this
 * package's listener types. Grants always reach onPermissionGranted; denials reach only listeners
 * that extend PermissionCallback, because a plain PermissionListener has no denial method.
 */
package com.example.permission;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 权限申请工具：按权限组申请运行时权限
 */
public class PermissionHelper {

    /**
     * 申请权限
     *
     * @param activity    Activity
     * @param requestCode 请求码
     * @param listener    结果监听，可为 null（由 Activity 在恢复时自行检查权限）
     * @param permissions 权限组，如相机、存储
     */
    public static void requestPermissions(Activity activity, int requestCode, final PermissionListener listener, String[]... permissions) {
        // Stays null without a listener; the request is still sent, just with a null callback.
        Object callback = null;
        if (listener != null) {
            callback = new com.yanzhenjie.permission.PermissionListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                    listener.onPermissionGranted(grantPermissions);
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    if (listener instanceof PermissionCallback) {
                        ((PermissionCallback) listener).onPermissionDenied(deniedPermissions);
                    }
                }
            };
        }
        // The permission groups and requestCode are forwarded as given; nothing here checks them.
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(callback)
                .send();
    }
}
