package com.tormevik.android.common.resource.util;

import android.content.Context;

import java.util.List;

import me.shouheng.icamera.config.ConfigurationProvider;
import me.shouheng.icamera.config.size.AspectRatio;
import me.shouheng.icamera.util.CameraHelper;

/**
 * 相机拍照配置信息
 * 使用时，先调用isHaveCameAndSetting判断是否有可用摄像头
 * 然后调用initCameraSetting配置摄像信息
 */
public class CameraSetting {

    /**
     * 初始化相机配置
     */
    public static void initCameraSetting(Context context){
        // The settings below go onto the object returned by ConfigurationProvider.Companion.get().
        // isHaveCameAndSetting writes the camera face through the same call; on a device with a
        // single camera the face it picked is kept here.
        ConfigurationProvider provider = ConfigurationProvider.Companion.get();
        //设置相机是否自动聚焦
        provider.setAutoFocus(true);
        //设置支持声音播放
        provider.setVoiceEnable(true);
        //设置闪光模式
        provider.setDefaultFlashMode(0);
        //设置调试模式
        provider.setDebug(false);
        //开启API2版本Camera2
        provider.prepareCamera2(context);
        //设置相机类型
        if (CameraHelper.INSTANCE.getCameras(context).size() != 1) {
            provider.setDefaultCameraFace(1);
        }
        //设置默认闪光模式
        provider.setDefaultFlashMode(1);
        //设置预览尺寸
        int width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        AspectRatio aspectRatio = AspectRatio.of(com.blankj.utilcode.util.ScreenUtils.getScreenWidth(), width);
        //设置默认图片比例
        provider.setDefaultAspectRatio(aspectRatio);
        //不使用声音
        provider.setVoiceEnable(false);
    }

    /**
     * 判断是否有摄像头，并进行摄像操作
     *
     * @param context 上下文对象
     * @return 返回值为true，可进行摄像操作，否则不可
     */
    public static boolean isHaveCameAndSetting(Context context) {
        List<Integer> cameras = CameraHelper.INSTANCE.getCameras(context);
        // With no camera it returns false and changes nothing.
        if (cameras.size() == 0) {
            return false;
        } else if (cameras.size() == 1) {
            // With exactly one camera, that entry becomes the default face. With two or more
            // cameras the face is left unchanged.
            ConfigurationProvider configurationProvider = ConfigurationProvider.Companion.get();
            configurationProvider.setDefaultCameraFace(cameras.get(0));
        }

        // Any non-empty camera list counts as usable.
        return true;
    }
}
