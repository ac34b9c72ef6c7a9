/*
 * A serializable bean for adding an association member, holding company fields (name, industry id
 * and name, credit code), person fields (name, phone, id number), address, remarks, timestamps and
 * a list of contacts. Each accessor only stores or returns its field, with no validation or
 * copying. memberType is a primitive int, so it reads 0 when unset, while every other field reads
 * null.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

public class AddAssociationMemberDTO implements Serializable{

    /**
     * 会员企业名称
     */
    private String memberName;

    /**
     * 所属行业
     */
    private String positionId;

    /**
     * 所属行业
     */
    private String positionName;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 备注
     */
    private String remarks;

    /**
     * Java serialization of this object succeeds only if every element in the list is itself
     * serializable. Otherwise writing it throws NotSerializableException.
     */
    private List<AssociationMemberLinkmanVO> contactsDtoList;

    /**
     * Primitive int with no comment or allowed range given here. An unset value reads as 0.
     */
    private int memberType;

    /**
     * 会员企业id
     */
    private String memberId;

    /**
     * 创建企业ID
     */
    private String entId;

    /**
     * 会员人员姓名
     */
    private String personName;

    /**
     * 会员人员电话
     */
    private String personPhone;

    /**
     * 会员人员身份证号
     */
    private String idNumber;

    /**
     * 地址
     */
    private String address;

    /**
     * 添加时间
     */
    private String addMemberTime;

    /**
     * Returns null if no name was set.
     */
    public String getMemberName() {
        return memberName;
    }

    /**
     * 会员企业名称
     * @param memberName
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * positionId and positionName carry the same label. The id and its display name are stored
     * separately, and nothing keeps them consistent.
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * 所属行业
     * @param positionId
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    /**
     * 所属行业
     * @param positionName
     */
    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    /**
     * 统一社会信用代码
     * @param creditCode
     */
    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * 备注
     * @param remarks
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns 0 when unset, which cannot be told apart from an explicit 0.
     */
    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * 会员企业id
     * @param memberId
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * 创建企业ID
     * @param entId
     */
    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getPersonName() {
        return personName;
    }

    /**
     * 会员人员姓名
     * @param personName
     */
    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    /**
     * 会员人员电话
     * @param personPhone
     */
    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }

    public String getIdNumber() {
        return idNumber;
    }

    /**
     * 会员人员身份证号
     * @param idNumber
     */
    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getAddress() {
        return address;
    }

    /**
     * 地址
     * @param address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The add time is kept as a String, so no date format is enforced here.
     */
    public String getAddMemberTime() {
        return addMemberTime;
    }

    /**
     * 添加时间
     * @param addMemberTime
     */
    public void setAddMemberTime(String addMemberTime) {
        this.addMemberTime = addMemberTime;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller show up inside this
     * object.
     */
    public List<AssociationMemberLinkmanVO> getContactsDtoList() {
        return contactsDtoList;
    }

    /**
     * Stores the caller's list as-is. Passing null clears it.
     */
    public void setContactsDtoList(List<AssociationMemberLinkmanVO> contactsDtoList) {
        this.contactsDtoList = contactsDtoList;
    }
}
