/*
 * Holds a remembered login: a name and a loginPsw value with plain getters and setters, and a
 * toString that includes both fields.
 */
package com.tormevik.android.megatron.app.info;

/**
 * 历史登录信息
 */
public class HistoryLoginInfo {
    private String loginName;
    private String loginPsw;

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPsw() {
        return loginPsw;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPsw(String loginPsw) {
        this.loginPsw = loginPsw;
    }

    @Override
    public String toString() {
        return "HistoryLoginInfo [loginName=" + loginName + ", loginPsw=" + loginPsw + "]";
    }

}
