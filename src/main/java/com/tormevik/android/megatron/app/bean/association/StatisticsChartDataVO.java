/*
 * Represents one point of a statistics chart: a date label as text plus the enterprise, person and
 * car counts for that point.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 统计图表数据对象
 *
 */
public class StatisticsChartDataVO implements Serializable {

    /**
     * The date is kept as text, so ordering points by date depends on how the string is formatted.
     */
    private String dateTime;
    /**
     * The counts are primitive ints, so a point that lacks a count reads as 0 rather than null.
     */
    private int entCount;
    private int personCount;
    private int carCount;

    public int getCarCount() {
        return carCount;
    }

    public String getDateTime() {
        return dateTime;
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

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEntCount(int entCount) {
        this.entCount = entCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }
}
