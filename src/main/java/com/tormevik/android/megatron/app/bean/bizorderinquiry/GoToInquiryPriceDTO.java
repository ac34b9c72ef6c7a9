/*
 * Carries what a request to create an inquiry needs: a contact name and phone, two int settings,
 * the guid and int type of a related document, and the inquiry's own guid. It is a plain mutable
 * bean with one getter and setter per field and no checks. It implements Serializable so whole
 * instances can go through Java serialization. Because no serialVersionUID is declared, adding or
 * removing a field changes the computed one.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import java.io.Serializable;

/**
 * 创建询价单页面请求实体类
 *
 */
public class GoToInquiryPriceDTO implements Serializable {

    private String contacts;

    private String phone;

    private int prescription;

    private int quotedPriceType;

    private String relationOrderGuid;

    /**
     * An int left unset reads 0, which InquiryPriceRelationOrderType.getEnumForId maps to UNKNOWN.
     */
    private int relationOrderType;

    private String guid;

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPrescription() {
        return prescription;
    }

    public void setPrescription(int prescription) {
        this.prescription = prescription;
    }

    public int getQuotedPriceType() {
        return quotedPriceType;
    }

    public void setQuotedPriceType(int quotedPriceType) {
        this.quotedPriceType = quotedPriceType;
    }

    public String getRelationOrderGuid() {
        return relationOrderGuid;
    }

    public void setRelationOrderGuid(String relationOrderGuid) {
        this.relationOrderGuid = relationOrderGuid;
    }

    public int getRelationOrderType() {
        return relationOrderType;
    }

    public void setRelationOrderType(int relationOrderType) {
        this.relationOrderType = relationOrderType;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
