/*
 * Carries the input for reviewing an association membership application: the application key and
 * type, the allow decision, a rejection reason, and optional position, on-duty, vehicle category
 * and transfer-type values. Each setter stores its argument and each getter returns it unchanged.
 * Nothing is validated or cross-checked, so a reason may be present whatever decision type holds.
 * The class is Serializable.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 审核协会入会申请DTO
 */
public class AssociationExamineDTO implements Serializable {
    private String applyId;        //主键id
    private int applyType;       //入会类型
    private int type;             //是否允许
    private String reason;         //驳回理由
    private String positionCode;   //职务代码
    private String positionName;   //职务名称
    /**
     * Boxed Boolean, so it stays null until set, unlike the int fields, which default to 0 and
     * cannot show that they were never set.
     */
    private Boolean onJob;            //是否在任
    private String carTypeCode;    //汽车分类编码
    private String carTypeName;    //汽车分类名称
    /**
     * Also boxed: getRemoveType returns null until setRemoveType is called, and unboxing that null
     * into an int throws NullPointerException.
     */
    private Integer removeType;           //移交类型

    public String getApplyId() {
        return applyId;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public Boolean getOnJob() {
        return onJob;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getReason() {
        return reason;
    }

    public Integer getRemoveType() {
        return removeType;
    }

    public int getType() {
        return type;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setOnJob(Boolean onJob) {
        this.onJob = onJob;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemoveType(Integer removeType) {
        this.removeType = removeType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
