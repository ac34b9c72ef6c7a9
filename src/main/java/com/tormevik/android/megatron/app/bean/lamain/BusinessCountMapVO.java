/*
 * Serializable finance data point for one day: the date as text and as a timestamp, the day's
 * income and expenditure, and each amount's change against the previous day held as a String.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class BusinessCountMapVO implements Serializable {

    /**
     * 日期(yyyy-MM-dd)
     */
    private String date;
    /**
     * 日期对应的时间戳
     */
    private long datetime;
    /**
     * 支出
     */
    private Double expenditure;
    /**
     * 与昨日相比支出
     */
    private String expenditureCompareWithYesterday;
    /**
     * 收入
     */
    private Double income;
    /**
     * 与昨日相比收入
     */
    private String incomeCompareWithYesterday;

    public String getDate() {
        return date;
    }

    /**
     * datetime is a primitive long, so an unset value reads 0, unlike the Double amounts, which
     * stay null.
     */
    public long getDatetime() {
        return datetime;
    }

    /**
     * Income and expenditure are boxed Doubles and may be null; unboxing one for arithmetic
     * without a null check throws NullPointerException.
     */
    public Double getExpenditure() {
        return expenditure;
    }

    /**
     * The comparison with yesterday is stored as given and never computed from the amounts held
     * here.
     */
    public String getExpenditureCompareWithYesterday() {
        return expenditureCompareWithYesterday;
    }

    public Double getIncome() {
        return income;
    }

    public String getIncomeCompareWithYesterday() {
        return incomeCompareWithYesterday;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setExpenditure(Double expenditure) {
        this.expenditure = expenditure;
    }

    public void setExpenditureCompareWithYesterday(String expenditureCompareWithYesterday) {
        this.expenditureCompareWithYesterday = expenditureCompareWithYesterday;
    }

    public void setIncome(Double income) {
        this.income = income;
    }

    public void setIncomeCompareWithYesterday(String incomeCompareWithYesterday) {
        this.incomeCompareWithYesterday = incomeCompareWithYesterday;
    }
}
