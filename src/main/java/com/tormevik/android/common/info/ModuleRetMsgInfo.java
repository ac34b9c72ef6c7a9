/*
 * A plain result holder that a native module fills in and that is turned into JSON for the JS
 * caller. It holds a success flag, an error code, a message and a Gson JsonElement payload, and
 * has no logic beyond its getters and setters.
 */
package com.tormevik.android.common.info;

import com.google.gson.JsonElement;

/**
 * 简要描述：uniapp 调用原生模块方法后返回给 JS 的结果（转为 JSON）
 * <p>
 * suc 是否成功；errorCode 失败时的错误码（见 ModuleErrorInfo）；message 说明；data 成功时的数据
 */
public class ModuleRetMsgInfo {

    private boolean suc;
    private String errorCode;
    private String message;
    private JsonElement data;

    public boolean isSuc() {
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
