package com.tormevik.android.megatron.app.info;

/**
 * 登录信息: the login name and password a user logs in with.
 */
public class LoginInfo {

    private String loginName;
    private String password;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
