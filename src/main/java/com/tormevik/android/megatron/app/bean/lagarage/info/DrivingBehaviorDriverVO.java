/*
 * Serializable row for showing a bound driver: id, name, plate number, a logo string and an alarm
 * count. Its fields and accessors match DrivingBehaviorRankingVO one for one, so a change to
 * either may need to be copied to the other.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 渲染UI：绑定司机
 */
public class DrivingBehaviorDriverVO implements Serializable {

    private String ymDriverId; // 司机Id

    private String ymDriverName; // 司机姓名

    private String carBrand; // 车牌号

    /**
     * Kept as an opaque string; nothing here checks its form.
     */
    private String logo;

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
