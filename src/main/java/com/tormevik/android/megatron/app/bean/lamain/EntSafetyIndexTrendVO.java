/*
 * Serializable trend point pairing a yyyy-MM-dd date with that day's safety index.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class EntSafetyIndexTrendVO implements Serializable {

    /**
     * 日期(yyyy-MM-dd)
     */
    private String date;
    /**
     * 安全指数
     */
    private Double safetyIndex;

    public String getDate() {
        return date;
    }

    /**
     * Null when never set, because the index is a boxed Double rather than a primitive.
     */
    public Double getSafetyIndex() {
        return safetyIndex;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSafetyIndex(Double safetyIndex) {
        this.safetyIndex = safetyIndex;
    }
}
