package com.tormevik.android.cordova.plugin;

import org.apache.cordova.CordovaPlugin;

/**
 * 自己的CordovaPlugin基类，允许所有请求与导航。
 */
public class MyCordovaPlugin extends CordovaPlugin {

    /**
     * 允许所有请求
     */
    @Override
    public Boolean shouldAllowRequest(String uri) {
        return true;
    }

    /**
     * 允许所有导航
     */
    @Override
    public Boolean shouldAllowNavigation(String url) {
        return true;
    }

}
