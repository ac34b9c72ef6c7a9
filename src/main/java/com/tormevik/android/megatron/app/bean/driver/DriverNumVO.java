/*
 * Holder for three driver counts (total, cooperating and self-owned), each an int that defaults to
 * 0.
 */
package com.tormevik.android.megatron.app.bean.driver;

public class DriverNumVO {

    /**
     * 司机总数
     */
    private int allDriverNum;
    /**
     * 合作司机数量
     */
    private int coopDriverNum;
    /**
     * 自有司机数量
     */
    private int selfDriverNum;

    /**
     * allDriverNum is stored, not summed. After setting coop to 5 and self to 3, it still reads 0
     * until setAllDriverNum is called.
     */
    public int getAllDriverNum() {
        return allDriverNum;
    }

    public int getCoopDriverNum() {
        return coopDriverNum;
    }

    public int getSelfDriverNum() {
        return selfDriverNum;
    }

    public void setAllDriverNum(int allDriverNum) {
        this.allDriverNum = allDriverNum;
    }

    public void setCoopDriverNum(int coopDriverNum) {
        this.coopDriverNum = coopDriverNum;
    }

    public void setSelfDriverNum(int selfDriverNum) {
        this.selfDriverNum = selfDriverNum;
    }
}
