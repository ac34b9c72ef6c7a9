/*
 * Holds one point of a safety index trend: a double index and its date as an unparsed string, read
 * and written only through plain accessors.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * 安全指数折线图VO
 */
public class TrendChartDataVO implements Serializable{

    private double safetyIndex;//安全指数

    private String date;//日期

    public String getDate() {
        return date;
    }

    public double getSafetyIndex() {
        return safetyIndex;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSafetyIndex(double safetyIndex) {
        this.safetyIndex = safetyIndex;
    }
}
