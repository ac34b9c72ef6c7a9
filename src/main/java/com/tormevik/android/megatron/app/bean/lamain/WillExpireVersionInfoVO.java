/*
 * Holds one service version that is about to expire: its name, its end time, an open flag and a
 * default flag, stored through plain getters and setters.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

/**
 * 即将过期的版本信息
 */

public class WillExpireVersionInfoVO implements Serializable {
    /** 是否开通 */
    private int isOpen;
    /** 版本名称 */
    private String versionName;
    /** 服务到期时间 */
    private String serviceEndTime;
    /**
     * isDefault and isOpen are ints, not booleans, so both read as 0 until set. serviceEndTime
     * stays a string that nothing here parses.
     */
    private int isDefault;

    public int getIsDefault() {
        return isDefault;
    }
    public int getIsOpen() {
        return isOpen;
    }
    public String getServiceEndTime() {
        return serviceEndTime;
    }
    public String getVersionName() {
        return versionName;
    }
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
