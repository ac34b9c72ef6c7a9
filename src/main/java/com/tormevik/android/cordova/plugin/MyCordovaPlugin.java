/*
 * Base plugin whose request and navigation checks both return null, giving no verdict so Cordova's
 * whitelist settles each request and navigation.
 */
package com.tormevik.android.cordova.plugin;

import org.apache.cordova.CordovaPlugin;

/**
 * 自己的CordovaPlugin基类，请求与导航交由白名单决定。
 */
public class MyCordovaPlugin extends CordovaPlugin {

    /**
     * 请求交由白名单决定
     */
    @Override
    public Boolean shouldAllowRequest(String uri) {
        return null;
    }

    /**
     * 导航交由白名单决定
     */
    @Override
    public Boolean shouldAllowNavigation(String url) {
        return null;
    }

}
