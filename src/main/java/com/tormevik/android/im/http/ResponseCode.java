/*
 * Pairs each outcome with an int value and a description string for display. Callers compare the
 * value against a reply's code.
 */
package com.tormevik.android.im.http;

/**
 * IM服务器返回码，SUCCESS为服务器返回的成功码，其余由客户端产生
 */
public enum ResponseCode {

    SUCCESS(200, "成功"),
    /**
     * The three client-side values are negative, -1 to -3, so none of them equals the server's
     * 200.
     */
    NETWORK_CONNECT_ERROR(-1, "网络连接失败，请检查网络"),
    JSON_PARSE_ERROR(-2, "数据解析失败"),
    UNKNOWN(-3, "未知错误");

    private final int value;
    private final String description;

    ResponseCode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
