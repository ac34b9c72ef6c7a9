/*
 * Holds three application counts, for cars, units and people, as plain ints behind getters and
 * setters with no checks.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 协会申请次数的实体类（待我处理界面）
 */
public class AssociationApplyCountVO {

    /**
     * A count never set keeps Java's default of 0, so a missing value reads as zero applications.
     */
    private int carCount;//车辆申请次数

    private int entCount;//单位申请次数

    private int personCount;//人员申请次数

    public int getCarCount() {
        return carCount;
    }

    public int getEntCount() {
        return entCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public void setEntCount(int entCount) {
        this.entCount = entCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }
}
