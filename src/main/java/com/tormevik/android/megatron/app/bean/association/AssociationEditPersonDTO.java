/*
 * Carries edits to an association member's record, identified by relationId. The edits are an
 * occupation category and a position, each as a code plus a display name. All five fields are
 * Strings with plain accessors.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 编辑协会人员
 */
public class AssociationEditPersonDTO implements Serializable {
    /**
     * Each code travels with its name, but the setters are independent. Nothing here stops a code
     * and its name from disagreeing; keeping them in step is left to the caller.
     */
    private String carTypeCode;//从业类别枚举编号（代码）
    private String carTypeName;//从业类别枚举名称
    private String positionCode;//职务枚举编号（代码）
    private String positionName;//职务枚举名称
    private String relationId;//关系id

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

}
