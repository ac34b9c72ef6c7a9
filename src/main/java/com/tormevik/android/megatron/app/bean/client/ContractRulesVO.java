/*
 * Serializable bean holding report billing-date rules. It stores a name prefix and suffix, codes
 * for date type, deadline, name month and bill type, and an on/off status. Each setter stores its
 * value and each getter returns it unchanged.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

public class ContractRulesVO implements Serializable {
    /**
     * 前缀
     */
    private String prefix;

    /**
     * 后缀
     */
    private String suffix;

    /**
     * 报表日期类型
     */
    private int dateType;

    /**
     * 截止日期
     */
    private int deadline;

    /**
     * 报表名称月份类型（0:本月；1:次月）
     */
    private int nameMonthType;

    /**
     * 账单类型
     */
    private int billType;

    /**
     * 规则状态（0:开启；1:关闭）
     */
    private int status;

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getDateType() {
        return dateType;
    }

    public int getDeadline() {
        return deadline;
    }

    /**
     * Its codes 0 and 1 match CURRENT_MONTH and NEXT_MONTH in ContractMonthType.
     */
    public int getNameMonthType() {
        return nameMonthType;
    }

    public int getBillType() {
        return billType;
    }

    /**
     * Its codes match ContractRulesState, where 0 means enabled and 1 means closed, so a freshly
     * built instance reads as enabled.
     */
    public int getStatus() {
        return status;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setNameMonthType(int nameMonthType) {
        this.nameMonthType = nameMonthType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
