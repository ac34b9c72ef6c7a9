/*
 * Holds the extra data of a security-related to-do item: two ids, an inquiry bill id, a master
 * inquiry id, a state code and an optional source code, kept through plain getters and setters.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class UpcomingSecurityExtraVO implements Serializable {
    private String guid;
    private String id;
    /**
     * state is a primitive int and reads as 0 until set.
     */
    private int state;
    /**
     * source is a boxed Integer, so it can be null to mean "not set". Unboxing a null from
     * getSource into an int throws NullPointerException.
     */
    private Integer source;

    private String inquiryBillId;
    private String masterInquiryId;

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public String getInquiryBillId() {
        return inquiryBillId;
    }

    public String getMasterInquiryId() {
        return masterInquiryId;
    }

    public Integer getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInquiryBillId(String inquiryBillId) {
        this.inquiryBillId = inquiryBillId;
    }

    public void setMasterInquiryId(String masterInquiryId) {
        this.masterInquiryId = masterInquiryId;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setState(int state) {
        this.state = state;
    }
}
