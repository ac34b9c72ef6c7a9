/*
 * Builds the request for creating a resume purchase order from a resume id, the chosen enterprise
 * id, and pay and trade type codes. Field initializers preset the two codes, while both ids start
 * null.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 构建简历购买订单请求的DTO
 */
public class CreateBuyResumeOrderDTO {

    /**
     * 简历id
     */
    private String resumeId;

    /**
     * 购买时选定的企业id
     */
    private String entId;

    /**
     * 交易方式
     */
    private int payType = 2;

    /**
     * 交易类型
     */
    private int tradeType = 3;

    public String getEntId() {
        return entId;
    }

    /**
     * Returns 2 on a fresh instance, from the field initializer, until setPayType replaces it.
     */
    public int getPayType() {
        return payType;
    }

    public String getResumeId() {
        return resumeId;
    }

    /**
     * Returns 3 on a fresh instance, from the field initializer, until setTradeType replaces it.
     */
    public int getTradeType() {
        return tradeType;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
}
