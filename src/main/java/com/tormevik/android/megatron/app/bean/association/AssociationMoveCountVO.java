/*
 * Holds three counts, of unhandled vehicles, people and enterprises; each is an int that starts at
 * 0 and is set with no bounds check. Unlike most beans here, it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.association;

public class AssociationMoveCountVO {

    private int carCount;   //未处理车辆数量
    private int personCount;   //未处理人员数量
    private int entCount;   //未处理企业数量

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
