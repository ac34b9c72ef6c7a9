/*
 * Describes one fee rule as a serializable bean. It holds a rule id, start, end and cycle times as
 * strings, reduction settings as ints, and a list of FareRulePostVO entries that carry a position
 * id, position name and fee.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

public class FareRuleDetailsVO implements Serializable {
    /**
     * Holds the caller's list reference without copying it, and stays null until
     * setAssociationRulePositionVos runs.
     */
    private List<FareRulePostVO> associationRulePositionVos;
    /**
     * Like startTime and endTime, this is stored as a raw string with no parsing or range check.
     */
    private String cycleTime;
    private String endTime;
    /**
     * isReduction and reductionTime are primitive ints that read 0 when never set, and this class
     * attaches no meaning to any value.
     */
    private int isReduction;
    private int reductionTime;
    private String ruleId;
    private String startTime;

    public List<FareRulePostVO> getAssociationRulePositionVos() {
        return this.associationRulePositionVos;
    }

    public String getCycleTime() {
        return this.cycleTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public int getIsReduction() {
        return this.isReduction;
    }

    public int getReductionTime() {
        return this.reductionTime;
    }

    public String getRuleId() {
        return this.ruleId;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setAssociationRulePositionVos(List<FareRulePostVO> associationRulePositionVos) {
        this.associationRulePositionVos = associationRulePositionVos;
    }

    public void setCycleTime(String cycleTime) {
        this.cycleTime = cycleTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsReduction(int isReduction) {
        this.isReduction = isReduction;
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
