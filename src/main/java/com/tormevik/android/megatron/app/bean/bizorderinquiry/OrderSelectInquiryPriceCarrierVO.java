/*
 * Describes one carrier that received an inquiry, as listed when an order picks a quoting carrier.
 * It holds the carrier data shared with InquiryPriceCarrierDTO plus this record's guid, a quote
 * status, the quoted price and a list of label names. It is a plain mutable bean with no checks.
 * It implements Serializable, so an instance and everything it references can go through Java
 * serialization.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import java.io.Serializable;
import java.util.List;

/**
 * 订单选择报价承运商列表承运商实体类
 *
 */
public class OrderSelectInquiryPriceCarrierVO implements Serializable {

    /**
     * Stored apart from entId, which the field comments mark as the carrier's guid. The two are
     * set independently.
     */
    private String guid;

    /**
     * 报价状态
     * -1:无
     * 1：待报价
     * 2：已失效
     * 3：已报价
     * 4：已中标
     * 5：未中标
     */
    private int status;

    //承运商名称
    private String entName;
    //联系电话
    private String phone;
    //合作次数
    private int coopnumber;
    //周边地址
    private String address;
    //合作分类
    private String coopClassify;
    //联系人
    private String contact;
    //闲置运力数量
    private int idleVehicles;
    //承运商guid
    private String entId;
    /**
     * 审核状态
     */
    private int auditStatus;
    /**
     * 报价费用
     */
    private double quotedPrice;
    /**
     * 星标等级
     */
    private String starMark;
    /**
     * 承运商主营线路
     */
    private String mainLine;
    /**
     * 标签名称数组
     */
    private List<String> labelDictName;


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * The listed codes match QuotedPriceState. QuotedPriceState.getEnumForId(3) gives
     * QUOTED_PRICE, but an unset status reads 0 and maps to ALL, not UNKNOWN.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCoopnumber() {
        return coopnumber;
    }

    public void setCoopnumber(int coopnumber) {
        this.coopnumber = coopnumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoopClassify() {
        return coopClassify;
    }

    public void setCoopClassify(String coopClassify) {
        this.coopClassify = coopClassify;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getIdleVehicles() {
        return idleVehicles;
    }

    public void setIdleVehicles(int idleVehicles) {
        this.idleVehicles = idleVehicles;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * A primitive double, so a carrier with no price set reads 0.0, the same as a zero quote.
     */
    public double getQuotedPrice() {
        return quotedPrice;
    }

    public void setQuotedPrice(double quotedPrice) {
        this.quotedPrice = quotedPrice;
    }

    public String getStarMark() {
        return starMark;
    }

    public void setStarMark(String starMark) {
        this.starMark = starMark;
    }

    public String getMainLine() {
        return mainLine;
    }

    public void setMainLine(String mainLine) {
        this.mainLine = mainLine;
    }

    /**
     * The setter keeps the caller's list without copying, and the field is null until set. Java
     * serialization of this object also writes the list, so the list itself must be serializable,
     * as ArrayList is.
     */
    public List<String> getLabelDictName() {
        return labelDictName;
    }

    public void setLabelDictName(List<String> labelDictName) {
        this.labelDictName = labelDictName;
    }

}
