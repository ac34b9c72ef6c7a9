/*
 * Serializable holder for one driver's on-duty entry, filled and read only through its getters and
 * setters with no logic or checks of its own. Every field is a String or an int, so default Java
 * serialization covers the whole object without extra handling.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 上班VO
 *
 */
public class ReadyDutyVO implements Serializable {

    private String dutyDriverMobile;//上班司机电话
    private String dutyDriverName;//上班司机姓名
    private String guid;//guid
    /**
     * handleType, isVisible, onDuty and workItem are kept as raw ints rather than booleans or
     * enums, so callers compare the numbers themselves. Nothing here limits their range, and an
     * unset int stays 0.
     */
    private int handleType;//处理方式
    private int isVisible;//是否显示
    private String logo;//图标
    private int onDuty;//是否上班
    private String personId;//上班司机personId
    private int workItem;//作业类型

    public String getDutyDriverMobile() {
        return dutyDriverMobile;
    }

    public String getDutyDriverName() {
        return dutyDriverName;
    }

    public String getGuid() {
        return guid;
    }

    public int getHandleType() {
        return handleType;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public String getLogo() {
        return logo;
    }

    public int getOnDuty() {
        return onDuty;
    }

    public String getPersonId() {
        return personId;
    }

    public int getWorkItem() {
        return workItem;
    }

    public void setDutyDriverMobile(String dutyDriverMobile) {
        this.dutyDriverMobile = dutyDriverMobile;
    }

    public void setDutyDriverName(String dutyDriverName) {
        this.dutyDriverName = dutyDriverName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOnDuty(int onDuty) {
        this.onDuty = onDuty;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setWorkItem(int workItem) {
        this.workItem = workItem;
    }
}
