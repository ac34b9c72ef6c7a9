/*
 * Holds shared constants: a version number, a preference file name and key, and two broadcast
 * action strings.
 */
package com.tormevik.android.common.resource.util;

/**
 * 常量配置类
 */
public final class NetworkConfig {

    public static final double VERSION = 2.14;
    // 设置文件名
    public static final String SETTING_FILE = "kjframe_preference";
    // 只在wifi网络环境下网络请求
    public static final String ONLY_WIFI = "only_wifi";
    // 错误广播
    public static final String RECEIVER_ERROR = NetworkConfig.class.getName()
            + "org.kymjs.android.frame.error";


    /**
     * 无网络提醒的广播
     */
    public static final String RECEIVER_NOT_NET_WARN = NetworkConfig.class.getName()
            + "org.kymjs.android.frame.notnet";

}
