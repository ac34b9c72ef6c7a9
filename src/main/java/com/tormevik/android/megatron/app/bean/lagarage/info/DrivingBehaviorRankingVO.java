/*
 * Serializable ranking row for one driver, with id, name, plate number, logo string and alarm
 * count. The class defines no ordering of its own, so a row's place in a ranking comes from the
 * list that holds it.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 驾驶行为排行_分页查询
 */
public class DrivingBehaviorRankingVO implements Serializable {

    private String ymDriverId; // 司机Id

    private String ymDriverName; // 司机姓名

    private String carBrand; // 车牌号

    private String logo;

    /**
     * A primitive int, so a driver whose count was never set reads as 0 alarms.
     */
    private int alarmNumber;// 报警数量

    public int getAlarmNumber() {
        return alarmNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getLogo() {
        return logo;
    }

    public String getYmDriverId() {
        return ymDriverId;
    }

    public String getYmDriverName() {
        return ymDriverName;
    }

    public void setAlarmNumber(int alarmNumber) {
        this.alarmNumber = alarmNumber;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setYmDriverId(String ymDriverId) {
        this.ymDriverId = ymDriverId;
    }

    public void setYmDriverName(String ymDriverName) {
        this.ymDriverName = ymDriverName;
    }

}
