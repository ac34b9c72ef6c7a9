/*
 * An enum whose single constant wraps an HttpErrorCode and returns that code's value and message
 * through its two getters.
 */
package com.tormevik.android.common.retrofit.response;

/**
 * 网络请求错误信息，文字与HttpErrorCode一致
 */
public enum ErrorInfo {

    NETWORK_CONNECT_ERROR(HttpErrorCode.NETWORK_CONNECT_ERROR);

    private final HttpErrorCode code;

    ErrorInfo(HttpErrorCode code) {
        this.code = code;
    }

    public String getValue() {
        return code.getValue();
    }

    public String getStrValue() {
        return code.getStrValue();
    }
}
