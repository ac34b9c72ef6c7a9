/*
 * Groups fee totals and member counts as a serializable bean, split into receivable, received and
 * wait figures for individuals and teams, plus two free counts. Getters return stored values and
 * setters store them unchanged. Nothing here sums or cross-checks the figures.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class DuesManageDataVO implements Serializable {
    /**
     * The two free counts are primitive ints and read 0 when never set. Every other field is boxed
     * and reads null until its setter runs.
     */
    private int freeIndividualNum;
    private int freeTeamNum;
    /**
     * Fee amounts are Double, so unboxing a null one into a double, for example in arithmetic or
     * formatting, throws NullPointerException. Check for null first.
     */
    private Double receivableFee;
    /**
     * The Integer counts follow the same rule: unboxing a null count into an int throws
     * NullPointerException.
     */
    private Integer receivableIndividualNum;
    private Integer receivableTeamNum;
    private Double receivedFee;
    private Integer receivedIndividualNum;
    private Integer receivedTeamNum;
    private Double waitFee;
    private Integer waitIndividualNum;
    private Integer waitTeamNum;

    public int getFreeIndividualNum() {
        return this.freeIndividualNum;
    }

    public int getFreeTeamNum() {
        return this.freeTeamNum;
    }

    public Double getReceivableFee() {
        return this.receivableFee;
    }

    public Integer getReceivableIndividualNum() {
        return this.receivableIndividualNum;
    }

    public Integer getReceivableTeamNum() {
        return this.receivableTeamNum;
    }

    public Double getReceivedFee() {
        return this.receivedFee;
    }

    public Integer getReceivedIndividualNum() {
        return this.receivedIndividualNum;
    }

    public Integer getReceivedTeamNum() {
        return this.receivedTeamNum;
    }

    public Double getWaitFee() {
        return this.waitFee;
    }

    public Integer getWaitIndividualNum() {
        return this.waitIndividualNum;
    }

    public Integer getWaitTeamNum() {
        return this.waitTeamNum;
    }

    /**
     * Takes a primitive int, so this setter can never record an absent value, unlike
     * setReceivableIndividualNum and the other boxed setters.
     */
    public void setFreeIndividualNum(int freeIndividualNum) {
        this.freeIndividualNum = freeIndividualNum;
    }

    public void setFreeTeamNum(int freeTeamNum) {
        this.freeTeamNum = freeTeamNum;
    }

    public void setReceivableFee(Double receivableFee) {
        this.receivableFee = receivableFee;
    }

    public void setReceivableIndividualNum(Integer receivableIndividualNum) {
        this.receivableIndividualNum = receivableIndividualNum;
    }

    public void setReceivableTeamNum(Integer receivableTeamNum) {
        this.receivableTeamNum = receivableTeamNum;
    }

    public void setReceivedFee(Double receivedFee) {
        this.receivedFee = receivedFee;
    }

    public void setReceivedIndividualNum(Integer receivedIndividualNum) {
        this.receivedIndividualNum = receivedIndividualNum;
    }

    public void setReceivedTeamNum(Integer receivedTeamNum) {
        this.receivedTeamNum = receivedTeamNum;
    }

    public void setWaitFee(Double waitFee) {
        this.waitFee = waitFee;
    }

    public void setWaitIndividualNum(Integer waitIndividualNum) {
        this.waitIndividualNum = waitIndividualNum;
    }

    public void setWaitTeamNum(Integer waitTeamNum) {
        this.waitTeamNum = waitTeamNum;
    }
}
