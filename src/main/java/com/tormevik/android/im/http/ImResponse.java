/*
 * Generic envelope for IM server replies. code and message have setters, but result has only a
 * getter, so only code that writes the field directly can fill it. A fresh instance has code 0,
 * which is not the 200 that marks success.
 */
package com.tormevik.android.im.http;

/**
 * IM服务器接口统一返回结构，code为200时表示成功
 *
 * @param <T> result的类型
 */
public class ImResponse<T> {

    private int code;

    private String message;

    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }
}
