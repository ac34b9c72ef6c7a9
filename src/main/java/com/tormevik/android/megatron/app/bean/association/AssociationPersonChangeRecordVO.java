/*
 * Records one change to a person after a transfer to an association. It holds the owning
 * association, the person's identity and contact data, the change type and status codes, the
 * transfer record key and time, and the enterprises linked to the person. Fields are stored and
 * returned unchanged with no validation. It is Serializable, so relationEntList and its
 * AssociationRelationEntVO elements must also be serializable for an instance to be written.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * 协会移交人员后，人员变更记录(删除企业、删除人员)
 */
public class AssociationPersonChangeRecordVO implements Serializable {
    private String associationId;   //所属协会id
    private String associationName; //所属协会名称
    private String icon;    //人员头像
    private String name;    //人员姓名
    private String idCard;  //身份证号
    private String phone;   //手机号
    private int coopType;   //人员是否为协作人员
    private String personId;        //人员id
    /**
     * 0 until set; AssociationPersonChangeRecordType.getEnumForId(0) returns UNKNOWN, while 1 and
     * 2 give its two deletion types.
     */
    private int changeType;         //变更类型
    /**
     * Also 0 until set; AssociationPersonChangeRecordStatus names only 1 and 2, so an unset 0
     * matches neither constant.
     */
    private int changeStatus;       //变更状态
    private String removeId;        //移交记录主键id
    private String removeDate;     //移交时间
    /**
     * Null until set and returned by reference, so edits through the getter change this record.
     */
    private List<AssociationRelationEntVO> relationEntList; //关联的企业列表

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getCoopType() {
        return coopType;
    }

    public String getIcon() {
        return icon;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public List<AssociationRelationEntVO> getRelationEntList() {
        return relationEntList;
    }

    public String getRemoveDate() {
        return removeDate;
    }

    public String getRemoveId() {
        return removeId;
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

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelationEntList(List<AssociationRelationEntVO> relationEntList) {
        this.relationEntList = relationEntList;
    }

    public void setRemoveDate(String removeDate) {
        this.removeDate = removeDate;
    }

    public void setRemoveId(String removeId) {
        this.removeId = removeId;
    }
}
