/*
 * Holds four approval counts for the enterprise side, each a plain int with a getter and setter.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

/**
 * 类描述：企业端审批数量统计<br>
 */
public class EntApprovalNumVO {
    // 有车待审批数
    private int haveCarNum;
    // 无车待审批数
    private int noCarNum;
    // 合作单位审批数
    private int coopNum;
    // 全部审批数
    private int allNum;

    /**
     * allNum is stored as given and is not computed from the other three counts, so callers must
     * set it themselves.
     */
    public int getAllNum() {
        return allNum;
    }

    public int getCoopNum() {
        return coopNum;
    }

    public int getHaveCarNum() {
        return haveCarNum;
    }

    public int getNoCarNum() {
        return noCarNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setCoopNum(int coopNum) {
        this.coopNum = coopNum;
    }

    public void setHaveCarNum(int haveCarNum) {
        this.haveCarNum = haveCarNum;
    }

    public void setNoCarNum(int noCarNum) {
        this.noCarNum = noCarNum;
    }
}
