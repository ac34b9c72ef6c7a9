/*
 * Holds the fields that describe one app package version, each read and written through a plain
 * getter and setter with no checks, so any value, null included, can be stored. The class
 * implements Serializable and every field is a String or an int, so whole instances can go through
 * Java serialization.
 */
package com.tormevik.android.common.info;

import java.io.Serializable;

/**
 * uni版本信息
 */
public class UniAppVersionInfo implements Serializable {
    private String appId;
    private String changeMessage; //版本变更信息
    private int fcVersion;
    /**
     * Kept as an int, not a boolean; this class gives its values no meaning, and the default is 0.
     */
    private int forcedChange; //是否强制更新
    private String guid;
    private String name;
    private String pkgUrl; //包下载地址
    private String version; //版本号
    /**
     * The numeric code can be compared by size, while version is kept as the text it was given.
     */
    private int versionCode; //版本码

    public String getAppId() {
        return appId;
    }

    public String getChangeMessage() {
        return changeMessage;
    }

    public int getFcVersion() {
        return fcVersion;
    }

    public int getForcedChange() {
        return forcedChange;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChangeMessage(String changeMessage) {
        this.changeMessage = changeMessage;
    }

    public void setFcVersion(int fcVersion) {
        this.fcVersion = fcVersion;
    }

    public void setForcedChange(int forcedChange) {
        this.forcedChange = forcedChange;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgUrl(String pkgUrl) {
        this.pkgUrl = pkgUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
