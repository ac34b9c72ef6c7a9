/*
 * Holds one enterprise transfer record as plain mutable state: the owning association, the
 * enterprise's identity and avatar, when it was transferred, its transfer status code and the
 * record's key. Each getter returns its field unchanged and each setter overwrites it with no
 * checks, so null strings and any int are accepted. It implements Serializable, so whole instances
 * can be written through Java object serialization.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 企业移交记录
 */
public class AssociationEntMoveListVO implements Serializable{
    private String associationId;   //所属协会id
    private String associationName; //所属协会名称
    private String associationIcon; //所属协会头像
    private String entId;   //企业id
    private String entName;   //企业名称
    private String icon;    //企业头像
    /**
     * Kept as a raw string, so its format is whatever the setter received; nothing here parses or
     * checks it.
     */
    private String removeDate;  //移交时间
    /**
     * Stays 0 until set; AssociationMoveStatus.getEnumForId maps 0 to UNKNOWN because no constant
     * there uses 0.
     */
    private int changeStatus;   //移交状态
    private String removeId;    //移交记录主键id

    public String getAssociationIcon() {
        return associationIcon;
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getIcon() {
        return icon;
    }

    public String getRemoveDate() {
        return removeDate;
    }

    public String getRemoveId() {
        return removeId;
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

    public void setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRemoveDate(String removeDate) {
        this.removeDate = removeDate;
    }

    public void setRemoveId(String removeId) {
        this.removeId = removeId;
    }
}
