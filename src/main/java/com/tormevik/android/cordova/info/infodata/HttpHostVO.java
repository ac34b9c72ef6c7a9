/*
 * Wraps one host string in a mutable holder, with accessors and a toString for logging.
 */
package com.tormevik.android.cordova.info.infodata;

public class HttpHostVO {
    private String httpHost;

    public HttpHostVO(String httpHost) {
        this.httpHost = httpHost;
    }

    public String getHttpHost() {
        return httpHost;
    }

    public void setHttpHost(String httpHost) {
        this.httpHost = httpHost;
    }

    @Override
    public String toString() {
        return "HttpHostVO{" +
                "httpHost='" + httpHost + '\'' +
                '}';
    }
}
