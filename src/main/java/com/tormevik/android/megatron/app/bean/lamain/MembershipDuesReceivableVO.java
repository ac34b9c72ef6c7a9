/*
 * Groups the figures for dues receivable: fee amounts as Double, person and team counts as
 * Integer, and completion rates as String. Every field is a boxed type that starts as null, and
 * each setter simply stores its argument, so nothing is derived or cross-checked. Getters are
 * listed first and setters after, one pair per field.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the stream identifier follows the class
 * structure and changes when fields change.
 */
public class MembershipDuesReceivableVO implements Serializable {
    /**
     * 个人收费（人）
     */
    private Integer individualNum;
    /**
     * 应收
     */
    private Double receivableFee;
    /**
     * 组织应收（个）
     */
    private Integer receivableTeamNum;
    /**
     * 已收
     */
    private Double receivedFee;
    /**
     * 已收个人（人）
     */
    private Integer receivedIndividualNum;
    /**
     * 个人已收百分比
     */
    private String receivedIndividualRate;
    /**
     * 总计完成百分比
     */
    private String receivedRate;
    /**
     * 组织已收（个）
     */
    private Integer receivedTeamNum;
    /**
     * 组织已收百分比
     */
    private String receivedTeamRate;
    /**
     * 未收
     */
    private Double waitFee;
    /**
     * 未收个人（人）
     */
    private Integer waitIndividualNum;
    /**
     * 未收组织（个）
     */
    private Integer waitTeamNum;

    /**
     * Integer getters can return null, and assigning the result to an int unboxes it and throws
     * NullPointerException when no value was set.
     */
    public Integer getIndividualNum() {
        return individualNum;
    }

    /**
     * Amounts are Double, so binary floating point applies: a value such as 0.1 is stored
     * approximately, and sums may show rounding error.
     */
    public Double getReceivableFee() {
        return receivableFee;
    }

    public Integer getReceivableTeamNum() {
        return receivableTeamNum;
    }

    public Double getReceivedFee() {
        return receivedFee;
    }

    public Integer getReceivedIndividualNum() {
        return receivedIndividualNum;
    }

    /**
     * Rates are kept as text exactly as supplied, and no percentage is computed here from the
     * received and receivable counts.
     */
    public String getReceivedIndividualRate() {
        return receivedIndividualRate;
    }

    public String getReceivedRate() {
        return receivedRate;
    }

    public Integer getReceivedTeamNum() {
        return receivedTeamNum;
    }

    public String getReceivedTeamRate() {
        return receivedTeamRate;
    }

    public Double getWaitFee() {
        return waitFee;
    }

    public Integer getWaitIndividualNum() {
        return waitIndividualNum;
    }

    public Integer getWaitTeamNum() {
        return waitTeamNum;
    }

    public void setIndividualNum(Integer individualNum) {
        this.individualNum = individualNum;
    }

    /**
     * Accepts null, which clears the amount.
     */
    public void setReceivableFee(Double receivableFee) {
        this.receivableFee = receivableFee;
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

    public void setReceivedIndividualRate(String receivedIndividualRate) {
        this.receivedIndividualRate = receivedIndividualRate;
    }

    public void setReceivedRate(String receivedRate) {
        this.receivedRate = receivedRate;
    }

    public void setReceivedTeamNum(Integer receivedTeamNum) {
        this.receivedTeamNum = receivedTeamNum;
    }

    public void setReceivedTeamRate(String receivedTeamRate) {
        this.receivedTeamRate = receivedTeamRate;
    }

    /**
     * Nothing ties waitFee to receivableFee or receivedFee, because each setter writes only its
     * own field.
     */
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
