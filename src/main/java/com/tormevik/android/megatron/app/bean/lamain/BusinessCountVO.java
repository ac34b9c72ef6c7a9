package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

/**
 * Serializable summary of today's business figures with their comparisons to yesterday.
 * todayOrderNum pairs with orderCompareWithYesterday, todaySalesRevenue with
 * salesRevenueCompareWithYesterday, todayTotalIncome with incomeCompareWithYesterday, and
 * todayTotalExpenditure with expenditureCompareWithYesterday. Each comparison is held as a String.
 */
public class BusinessCountVO implements Serializable {

    /**
     * 支出相比昨日
     */
    private String expenditureCompareWithYesterday;
    /**
     * 收入相比昨日
     */
    private String incomeCompareWithYesterday;
    /**
     * 订单相比昨日
     */
    private String orderCompareWithYesterday;
    /**
     * 销售相比昨日
     */
    private String salesRevenueCompareWithYesterday;
    /**
     * 今日订单数
     */
    private int todayOrderNum;
    /**
     * 今日销售额
     */
    private Double todaySalesRevenue;
    /**
     * 今日总支出
     */
    private Double todayTotalExpenditure;
    /**
     * 今日总收入
     */
    private Double todayTotalIncome;

    public String getExpenditureCompareWithYesterday() {
        return expenditureCompareWithYesterday;
    }

    public String getIncomeCompareWithYesterday() {
        return incomeCompareWithYesterday;
    }

    /**
     * The four comparison strings are stored independently of the totals; no getter derives them
     * from today's values, so the two can disagree if they are set separately.
     */
    public String getOrderCompareWithYesterday() {
        return orderCompareWithYesterday;
    }

    public String getSalesRevenueCompareWithYesterday() {
        return salesRevenueCompareWithYesterday;
    }

    /**
     * The order count is an int and reads 0 when unset, while the three money totals are Doubles
     * that stay null, so a missing count and a real zero look the same.
     */
    public int getTodayOrderNum() {
        return todayOrderNum;
    }

    /**
     * Null when never set; for example, adding a null todaySalesRevenue to 0.0 auto-unboxes it and
     * throws NullPointerException, so check for null before doing sums.
     */
    public Double getTodaySalesRevenue() {
        return todaySalesRevenue;
    }

    public Double getTodayTotalExpenditure() {
        return todayTotalExpenditure;
    }

    public Double getTodayTotalIncome() {
        return todayTotalIncome;
    }

    public void setExpenditureCompareWithYesterday(String expenditureCompareWithYesterday) {
        this.expenditureCompareWithYesterday = expenditureCompareWithYesterday;
    }

    public void setIncomeCompareWithYesterday(String incomeCompareWithYesterday) {
        this.incomeCompareWithYesterday = incomeCompareWithYesterday;
    }

    public void setOrderCompareWithYesterday(String orderCompareWithYesterday) {
        this.orderCompareWithYesterday = orderCompareWithYesterday;
    }

    public void setSalesRevenueCompareWithYesterday(String salesRevenueCompareWithYesterday) {
        this.salesRevenueCompareWithYesterday = salesRevenueCompareWithYesterday;
    }

    public void setTodayOrderNum(int todayOrderNum) {
        this.todayOrderNum = todayOrderNum;
    }

    public void setTodaySalesRevenue(Double todaySalesRevenue) {
        this.todaySalesRevenue = todaySalesRevenue;
    }

    public void setTodayTotalExpenditure(Double todayTotalExpenditure) {
        this.todayTotalExpenditure = todayTotalExpenditure;
    }

    public void setTodayTotalIncome(Double todayTotalIncome) {
        this.todayTotalIncome = todayTotalIncome;
    }
}
