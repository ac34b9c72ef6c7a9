/*
 * A response holder with an integer code, a message and two generic payloads. Code and msg have
 * both getters and setters, while data has only a getter.
 */
package com.tormevik.android.common.retrofit.response;

/**
 * 安全应用接口返回结构，code为200时表示成功
 *
 * @param <D> data的类型
 * @param <L> list的类型
 */
public class SafeBase<D, L> {

    /**
     * 业务码
     */
    private int code;

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 返回数据
     */
    private D data;

    /**
     * 返回列表
     */
    private L list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public D getData() {
        return data;
    }
}
