/*
 * Pairs a method name with its parameters. The parameters stay an untyped Gson JsonElement, so any
 * JSON shape, or none, can be carried.
 */
package com.tormevik.android.cordova.info.infodata;

import com.google.gson.JsonElement;

/**
 * H5调用插件的参数：方法名及方法参数
 */
public class CordovaParamsDTO {

    private String methodName;

    private JsonElement params;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public JsonElement getParams() {
        return params;
    }

    public void setParams(JsonElement params) {
        this.params = params;
    }
}
