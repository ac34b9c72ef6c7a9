/*
 * The result sent back for a plugin call: a success flag, an error code, a message and a
 * JsonElement payload. The suc flag is false until it is set, and its getter is named getSuc
 * rather than isSuc.
 */
package com.tormevik.android.cordova.info.infodata;

import com.google.gson.JsonElement;

/**
 * 插件返回给H5的结果
 */
public class CordovaRetMsgInfo {

    private boolean suc;

    private String errorCode;

    private String message;

    private JsonElement data;

    public boolean getSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
