package com.example.permission;

import java.util.List;

/**
 * 权限申请回调：授予时回调 onPermissionGranted，被拒绝时回调 onPermissionDenied（默认不处理）
 */
public abstract class PermissionCallback implements PermissionListener {

    /**
     * 权限被拒绝
     *
     * @param permissions 被拒绝的权限
     */
    public void onPermissionDenied(List<String> permissions) {
    }
}
