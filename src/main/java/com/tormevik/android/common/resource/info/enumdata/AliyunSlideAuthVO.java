/*
 * Serializable holder for the three strings a slide check produces: a session id, a signature and
 * a token. Each is set on its own through a setter and read back unchanged. No field is checked or
 * derived here.
 */
package com.tormevik.android.common.resource.info.enumdata;

import java.io.Serializable;

/**
 * 阿里云滑动验证的结果，请求短信/语音验证码时一并提交
 */
public class AliyunSlideAuthVO implements Serializable {
    private String sessionId;
    private String sig;
    private String token;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
