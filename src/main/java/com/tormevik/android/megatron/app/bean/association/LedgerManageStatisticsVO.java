/*
 * Holds summary figures for ledger management. For the receivable, received and pending groups, it
 * pairs a fee total with a member count, and it also keeps a count of free members. All fields are
 * boxed and start null.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * No field is derived from another here. The pending total and count are stored as supplied, not
 * computed from the receivable and received figures.
 */
public class LedgerManageStatisticsVO implements Serializable {

    /**
     * 免费会员数量
     */
    private Integer freeMemberNum;

    /**
     * 应收总额
     */
    private Double receivableFee;

    /**
     * 应收会员数量
     */
    private Integer receivableMemberNum;

    /**
     * 实收总额
     */
    private Double receivedFee;

    /**
     * 实收会员数量
     */
    private Integer receivedMemberNum;

    /**
     * 待收总额
     */
    private Double waitFee;

    /**
     * 待收会员数量
     */
    private Integer waitMemberNum;

    /**
     * Counts are Integer and totals are Double, so each getter can return null and callers must
     * check before unboxing.
     */
    public Integer getFreeMemberNum() {
        return freeMemberNum;
    }

    public Double getReceivableFee() {
        return receivableFee;
    }

    public Integer getReceivableMemberNum() {
        return receivableMemberNum;
    }

    public Double getReceivedFee() {
        return receivedFee;
    }

    public Integer getReceivedMemberNum() {
        return receivedMemberNum;
    }

    public Double getWaitFee() {
        return waitFee;
    }

    public Integer getWaitMemberNum() {
        return waitMemberNum;
    }

    public void setFreeMemberNum(Integer freeMemberNum) {
        this.freeMemberNum = freeMemberNum;
    }

    public void setReceivableFee(Double receivableFee) {
        this.receivableFee = receivableFee;
    }

    public void setReceivableMemberNum(Integer receivableMemberNum) {
        this.receivableMemberNum = receivableMemberNum;
    }

    public void setReceivedFee(Double receivedFee) {
        this.receivedFee = receivedFee;
    }

    public void setReceivedMemberNum(Integer receivedMemberNum) {
        this.receivedMemberNum = receivedMemberNum;
    }

    public void setWaitFee(Double waitFee) {
        this.waitFee = waitFee;
    }

    public void setWaitMemberNum(Integer waitMemberNum) {
        this.waitMemberNum = waitMemberNum;
    }
}
