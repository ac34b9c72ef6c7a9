/*
 * Describes one carrier in the carrier scheduling list: id, name, cooperation count, star mark,
 * address, cooperation class, contact, phone, main line, idle vehicle count and audit status. It
 * is a plain mutable bean with one getter and setter per field and no logic.
 * OrderSelectInquiryPriceCarrierVO repeats all eleven of these fields. It adds a guid, a quote
 * status, a quoted price and label names, and is Serializable where this class is not.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

/**
 * 承运商调度管理列表接口 的 承运商实体类
 *
 */
public class InquiryPriceCarrierDTO {

    /**
     * Kept as a string. The matching field in OrderSelectInquiryPriceCarrierVO is commented as the
     * carrier guid.
     */
    private String entId;
    /** 承运商名称 */
    private String entName;
    /** 合作次数  */
    private int coopnumber;
    /** 星标等级 */
    private String starMark;
    /** 周边地址   */
    private String address;
    /** 合作分类 */
    private String coopClassify;
    /** 联系人  */
    private String contact;
    /** 联系电话   */
    private String phone;

    /** 主营线路 */
    private String mainLine;
    /** 闲置运力数量 */
    private int idleVehicles;
    /** 审核状态 */
    private int auditStatus;

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    /**
     * Returns 0 both for a count set to zero and for one never set, since int fields start at 0.
     * getIdleVehicles and getAuditStatus behave the same.
     */
    public int getCoopnumber() {
        return coopnumber;
    }

    public void setCoopnumber(int coopnumber) {
        this.coopnumber = coopnumber;
    }

    public String getStarMark() {
        return starMark;
    }

    public void setStarMark(String starMark) {
        this.starMark = starMark;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMainLine() {
        return mainLine;
    }

    public void setMainLine(String mainLine) {
        this.mainLine = mainLine;
    }

    public int getIdleVehicles() {
        return idleVehicles;
    }

    public void setIdleVehicles(int idleVehicles) {
        this.idleVehicles = idleVehicles;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
