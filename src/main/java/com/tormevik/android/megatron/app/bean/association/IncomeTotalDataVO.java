/*
 * Holds a total amount and a head count as a serializable pair, with plain getters and setters and
 * no checks on either value.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 总计数据VO
 */
public class IncomeTotalDataVO implements Serializable {

    /**
     * 金额
     */
    private Double feeTotal;

    /**
     * 人数
     */
    private int num;

    /**
     * The total is a boxed Double and stays null until set, so callers that unbox it must check
     * for null first.
     */
    public Double getFeeTotal() {
        return feeTotal;
    }

    public int getNum() {
        return num;
    }

    public void setFeeTotal(Double feeTotal) {
        this.feeTotal = feeTotal;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
