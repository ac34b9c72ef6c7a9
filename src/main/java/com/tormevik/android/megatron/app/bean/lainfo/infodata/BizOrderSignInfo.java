/*
 * Carries one sign-off record for a consignment order: settlement and cash-on-arrival amounts,
 * anomaly reasons, who signed and how to reach them, photo references, the receipt type, the
 * signed goods, the source and a shortage count. It implements Serializable, so standard Java
 * serialization can write the whole record. Every field is reached only through a matching getter
 * and setter, which store and return the value as given, with no checks or conversions.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import com.tormevik.android.megatron.app.bean.bizorder.SignGoodsInfoParams;

import java.io.Serializable;
import java.util.List;

/**
 * 订单签收信息
 */
public class BizOrderSignInfo implements Serializable {

    /**
     * Left null until set. The class never fills this field in or checks its format.
     */
    private String consignOrderGuid;
    /**
     * 是否正常签收
     */
    private int isNormalSigned;
    /**
     * 实际结算款
     */
    private double actualPayment;
    /**
     * 实际到付款
     */
    private double actualArrivePay;
    /**
     * 总计异常原因
     */
    private String sumUnnormalReason;
    /**
     * 货物异常原因
     */
    private String goodsUnnormalReason;
    /**
     * 签收人
     */
    private String signedPerson;
    /**
     * 签收人ID
     */
    private String baseUserId;
    /**
     * 签收人电话
     */
    private String signPhoneNum;
    /**
     * 签收备注
     */
    private String remarks;
    /**
     * 签字照片
     */
    private String signPhoto;
    /**
     * 回单照片
     */
    private String receiptPhoto;
    /**
     * 签收凭证类型
     */
    private int receiptType;
    /**
     * 签收货物列表
     */
    private List<SignGoodsInfoParams> signGoodsList;
    /**
     * 签收来源
     */
    private int source;
    /**
     * 少货数量
     */
    private int shortage;

    public String getConsignOrderGuid() {
        return consignOrderGuid;
    }

    public void setConsignOrderGuid(String consignOrderGuid) {
        this.consignOrderGuid = consignOrderGuid;
    }

    /**
     * This is an int, not a boolean. A record whose setter was never called reports 0, the same as
     * one set to 0 on purpose, so callers cannot tell the two apart from this value alone.
     */
    public int getIsNormalSigned() {
        return isNormalSigned;
    }

    public void setIsNormalSigned(int isNormalSigned) {
        this.isNormalSigned = isNormalSigned;
    }

    /**
     * Both amounts are doubles that start at 0.0. Binary floating point cannot hold most decimal
     * cents exactly; for example, 0.1 + 0.2 gives 0.30000000000000004. Any rounding for display or
     * sums is left to the caller.
     */
    public double getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(double actualPayment) {
        this.actualPayment = actualPayment;
    }

    public double getActualArrivePay() {
        return actualArrivePay;
    }

    public void setActualArrivePay(double actualArrivePay) {
        this.actualArrivePay = actualArrivePay;
    }

    public String getSumUnnormalReason() {
        return sumUnnormalReason;
    }

    public void setSumUnnormalReason(String sumUnnormalReason) {
        this.sumUnnormalReason = sumUnnormalReason;
    }

    public String getGoodsUnnormalReason() {
        return goodsUnnormalReason;
    }

    public void setGoodsUnnormalReason(String goodsUnnormalReason) {
        this.goodsUnnormalReason = goodsUnnormalReason;
    }

    public String getSignedPerson() {
        return signedPerson;
    }

    public void setSignedPerson(String signedPerson) {
        this.signedPerson = signedPerson;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getSignPhoneNum() {
        return signPhoneNum;
    }

    public void setSignPhoneNum(String signPhoneNum) {
        this.signPhoneNum = signPhoneNum;
    }

    public String getSignPhoto() {
        return signPhoto;
    }

    public void setSignPhoto(String signPhoto) {
        this.signPhoto = signPhoto;
    }

    public String getReceiptPhoto() {
        return receiptPhoto;
    }

    public void setReceiptPhoto(String receiptPhoto) {
        this.receiptPhoto = receiptPhoto;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    /**
     * Returns the stored list reference, not a copy, so adding or removing items through it
     * changes this record. It is null until setSignGoodsList runs.
     */
    public List<SignGoodsInfoParams> getSignGoodsList() {
        return signGoodsList;
    }

    public void setSignGoodsList(List<SignGoodsInfoParams> signGoodsList) {
        this.signGoodsList = signGoodsList;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Starts at 0 and accepts any int, including negatives. Nothing here checks it against the
     * quantities in signGoodsList.
     */
    public int getShortage() {
        return shortage;
    }

    public void setShortage(int shortage) {
        this.shortage = shortage;
    }

    @Override
    public String toString() {
        // Builds the text from consignOrderGuid through receiptPhoto only. receiptType,
        // signGoodsList, source and shortage do not appear, so a log line from this method will
        // not show them. Null strings print as null inside the quotes, as in signedPerson='null'.
        return "BizOrderSignInfo{" +
                "consignOrderGuid='" + consignOrderGuid + '\'' +
                ", isNormalSigned=" + isNormalSigned +
                ", actualPayment=" + actualPayment +
                ", actualArrivePay=" + actualArrivePay +
                ", sumUnnormalReason='" + sumUnnormalReason + '\'' +
                ", goodsUnnormalReason='" + goodsUnnormalReason + '\'' +
                ", signedPerson='" + signedPerson + '\'' +
                ", baseUserId='" + baseUserId + '\'' +
                ", signPhoneNum='" + signPhoneNum + '\'' +
                ", remarks='" + remarks + '\'' +
                ", signPhoto='" + signPhoto + '\'' +
                ", receiptPhoto='" + receiptPhoto + '\'' +
                '}';
    }
}
