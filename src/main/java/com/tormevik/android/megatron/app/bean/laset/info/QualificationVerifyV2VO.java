/*
 * Serializable bean for a road transport permit qualification: company and user ids, permit
 * number, issue and end times, province, permit photo, qualification type and business scope. It
 * has accessors only and no validation, so every value, null included, is stored and returned as
 * given.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

/**
 * <p>Title:QualificationVerifyV2VO</p>
 * <p>Description:道路许可证v2版本新增字段</p>
 */
public class QualificationVerifyV2VO implements Serializable {

    private String entId; //当前公司Id
    private String baseUserId; //当前用户
    private String code;
    /**
     * Both times are plain strings that are never parsed here, so their format, and whether the
     * start comes before the end, depend on whoever sets them.
     */
    private String endTime; //结束时间
    private String issuingTime; //开始时间
    private String permitNumber; // 道路许可
    private String province; // 省
    private String roadTransportPermitPic; // 道路运输许可证照片
    /**
     * QualityAuditType in this package defines 1 for road permits and 2 for dangerous goods; an
     * int that is never set stays 0, which matches neither.
     */
    private int type; //资质类型
    private String businessScope; //经营范围

    public String getBaseUserId() {
        return baseUserId;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getCode() {
        return code;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEntId() {
        return entId;
    }

    public String getIssuingTime() {
        return issuingTime;
    }

    public String getPermitNumber() {
        return permitNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getRoadTransportPermitPic() {
        return roadTransportPermitPic;
    }

    public int getType() {
        return type;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setIssuingTime(String issuingTime) {
        this.issuingTime = issuingTime;
    }

    public void setPermitNumber(String permitNumber) {
        this.permitNumber = permitNumber;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRoadTransportPermitPic(String roadTransportPermitPic) {
        this.roadTransportPermitPic = roadTransportPermitPic;
    }

    public void setType(int type) {
        this.type = type;
    }
}
