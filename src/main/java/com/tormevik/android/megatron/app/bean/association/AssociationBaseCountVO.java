/*
 * Holds joined totals for cars, units and people as plain ints, each behind a getter and setter
 * with no validation; a count never set reads as Java's default 0.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 协会加入数的实体类
 */
public class AssociationBaseCountVO {

    private int carCount;//已加入车辆

    private int entCount;//已加入单位

    private int personCount;//已加入人员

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
