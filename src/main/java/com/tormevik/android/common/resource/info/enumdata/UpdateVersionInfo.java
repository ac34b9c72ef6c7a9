/*
 * Serializable response body that UpdateService returns inside a TormevikBase wrapper. The same
 * type also answers getMinVersionCode, where its versionCode is read as the lowest usable version.
 * Fields are set one by one. Int fields read 0 and strings read null until set, so a comparison
 * against a missing versionCode sees 0.
 */
package com.tormevik.android.common.resource.info.enumdata;

import java.io.Serializable;

/**
 * 服务端返回的最新版本信息：版本号、版本名、安装包地址、更新说明、需强制更新的版本
 */
public class UpdateVersionInfo implements Serializable {
    private int versionCode;
    private String version;
    private String pkgUrl;
    private String changeMessage;
    private int fcVersion;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public void setPkgUrl(String pkgUrl) {
        this.pkgUrl = pkgUrl;
    }

    public String getChangeMessage() {
        return changeMessage;
    }

    public void setChangeMessage(String changeMessage) {
        this.changeMessage = changeMessage;
    }

    public int getFcVersion() {
        return fcVersion;
    }

    public void setFcVersion(int fcVersion) {
        this.fcVersion = fcVersion;
    }
}
