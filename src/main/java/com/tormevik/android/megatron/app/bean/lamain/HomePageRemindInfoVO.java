/*
 * Serializable reminder summary: the number of items due, the reminder type, and the certificate
 * subtype they belong to.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

/**
 * <p/>
 * 首页提醒信息VO
 */
public class HomePageRemindInfoVO implements Serializable {

    /**
     * 提醒个数
     */
    private int count;
    /**
     * 提醒类型 1车辆年检提醒 2车辆保险提醒 3车辆保养提醒 4车辆资料提醒 5司机驾照提醒
     */
    private int remindType;
    /**
     * 子类型，行驶证为0，营运证为1，道路运输证为2
     */
    private int subclassType;

    public int getCount() {
        return count;
    }

    /**
     * Type codes 1 to 5 match the val codes of HomePageRemindType, so getEnumForId maps them; any
     * other value, including an unset 0, yields UNKNOWN.
     */
    public int getRemindType() {
        return remindType;
    }

    public int getSubclassType() {
        return subclassType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setSubclassType(int subclassType) {
        this.subclassType = subclassType;
    }
}
