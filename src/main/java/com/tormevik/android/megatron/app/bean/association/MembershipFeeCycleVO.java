/*
 * Describes one membership fee cycle: its rule id, start and end times, and int flags for open,
 * shown and reduction state, plus a reduction period code. All the int fields default to 0.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 会员缴费周期VO
 */
public class MembershipFeeCycleVO implements Serializable {

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 是否开启
     */
    private int isOpen;

    /**
     * 是否启用减免
     */
    private int isReduction;

    /**
     * 是否显示当前配置
     */
    private int isShow;

    /**
     * 减免时间，按月减免为1，按季度减免为2，按半年减免为3
     */
    private int reductionTime;

    /**
     * 缴费周期id
     */
    private String ruleId;

    /**
     * 开始时间
     */
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsReduction() {
        return isReduction;
    }

    public int getIsShow() {
        return isShow;
    }

    /**
     * Maps through ReductionTimeType.getEnumForId: 1 gives MONTH, 2 gives QUARTER and 3 gives
     * HALF_A_YEAR. The default 0 matches none of them and yields UNKNOWN, whose own code is -1.
     */
    public int getReductionTime() {
        return reductionTime;
    }

    /**
     * This is the same kind of fee cycle id that LedgerDetailsListDTO and MembershipFeeInputDTO
     * carry as ruleId.
     */
    public String getRuleId() {
        return ruleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsReduction(int isReduction) {
        this.isReduction = isReduction;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setReductionTime(int reductionTime) {
        this.reductionTime = reductionTime;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
