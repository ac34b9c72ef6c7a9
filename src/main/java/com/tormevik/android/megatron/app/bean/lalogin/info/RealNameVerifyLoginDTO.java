/*
 * Request holder for a real-name verification login, carrying an app key, a system code and two
 * identity values as strings, which are set and read back with no checks.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

/**
 * The accessors store and return references unchanged, so null or empty values pass through
 * untouched.
 */
public class RealNameVerifyLoginDTO {
    //应用标识
    private String appKey;
    //系统编号
    private String systemCode;
    //登录名（身份证号码）
    private String loginName;
    //登录编码（身份证姓名）
    private String loginCode;

    public String getAppKey() {
        return appKey;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }
}
