/*
 * Describes one row of a unit application list. It holds the application's id, kind, status, dates
 * and exit reason. It also holds both sides of the request: the unit's id, name and icon, and the
 * association's id, name and icon. All fields are private and reached through plain getters and
 * setters.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 单位申请列表的实体类
 */
public class AssociationEntApplyListVO implements Serializable {
    private String applyId; //申请Id
    /**
     * AssociationApplyType.getEnumForId turns 1 into TYPE_JOIN and 2 into STATUS_EXIT; 0 or any
     * other code gives UNKNOWN.
     */
    private int applyType; //申请类型：1加入；2退出
    /**
     * Both dates are plain text. finishDate stays null until set, so an unset record carries no
     * processing date.
     */
    private String applyDate; //申请日期:yyyy-MM-dd
    private String finishDate; //处理日期:yyyy-MM-dd
    private String entId; //单位Id
    private String entName;//单位名称
    /**
     * icon belongs to the unit; associationIcon holds the association's icon.
     */
    private String icon;//单位图标
    /**
     * Maps through AssociationApplyStatus.getEnumForId; an unset field reads 0, which gives
     * STATUS_WAIT_APPLY.
     */
    private int status; //申请状态：0待审批；1已同意；2已拒绝；3已撤销
    private String associationId;//协会id
    private String associationName;//协会名称
    private String associationIcon;//协会图标
    /**
     * Holds text only; nothing checks it against applyType.
     */
    private String reason;//申请退出原因

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyId() {
        return applyId;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getAssociationIcon() {
        return associationIcon;
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public String getIcon() {
        return icon;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setAssociationIcon(String associationIcon) {
        this.associationIcon = associationIcon;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
