package com.example.permission;

import java.util.List;

/**
 * 权限申请结果监听：所申请的权限全部被授予时回调
 */
public interface PermissionListener {

    /**
     * 权限已被授予
     *
     * @param permissions 已授予的权限
     */
    void onPermissionGranted(List<String> permissions);
}
