/*
 * Serializable holder of today's enterprise safety index together with its comparison against
 * yesterday, held as text.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class EntSafetyIndexCoreVO implements Serializable {

    /**
     * A separate String from safetyIndexCompareWithYesterday, with its own getter and setter; the
     * two are stored independently, so setting one leaves the other unchanged.
     */
    private String safeIndexCompareYesterday;
    /**
     * 与昨日安全指数相比
     */
    private String safetyIndexCompareWithYesterday;
    /**
     * 今日安全指数
     */
    private Double todaySafetyIndex;

    public String getSafeIndexCompareYesterday() {
        return safeIndexCompareYesterday;
    }

    public String getSafetyIndexCompareWithYesterday() {
        return safetyIndexCompareWithYesterday;
    }

    /**
     * A boxed Double that is null when unset; check for null before unboxing to avoid a
     * NullPointerException.
     */
    public Double getTodaySafetyIndex() {
        return todaySafetyIndex;
    }

    public void setSafeIndexCompareYesterday(String safeIndexCompareYesterday) {
        this.safeIndexCompareYesterday = safeIndexCompareYesterday;
    }

    public void setSafetyIndexCompareWithYesterday(String safetyIndexCompareWithYesterday) {
        this.safetyIndexCompareWithYesterday = safetyIndexCompareWithYesterday;
    }

    public void setTodaySafetyIndex(Double todaySafetyIndex) {
        this.todaySafetyIndex = todaySafetyIndex;
    }
}
