package com.tormevik.android.megatron.app.bean.common;

/**
 * Flutter请求app的权限
 */
public interface RequestAppPermission {
    /**
     * 录音权限
     */
    String PERMISSION_RECORD_AUDIO = "1";
    /**
     * 相机权限
     */
    String PERMISSION_CAMERA = "2";
    /**
     * 照片读权限
     */
    String PERMISSION_READ_MEDIA_IMAGES = "3";
    /**
     * 视频读权限
     */
    String PERMISSION_READ_MEDIA_VIDEO = "4";
    /**
     * 文件访问权限
     */
    String PERMISSION_MANAGE_EXTERNAL_STORAGE = "5";
}
