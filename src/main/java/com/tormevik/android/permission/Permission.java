/*
 * Collects the dangerous permissions the app asks for under short names, each equal to its
 * android.Manifest.permission string; the private constructor keeps the class from being
 * instantiated.
 */
package com.tormevik.android.permission;

import android.Manifest;

/**
 * 常用的危险权限，作为 {@link PermissionUtil} 与 CommonActivity.requestPermissions 的参数
 */
public final class Permission {

    /**
     * 相机
     */
    public static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * 精确定位
     */
    public static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * 存储（写外部存储）
     */
    public static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Permission() {
    }
}
