/*
 * Carries the details of one member as a serializable bean. It has text fields for identity,
 * contact, position and dates, int codes for type, fee state and free status, and a list of
 * AssociationMemberLinkmanVO entries. Each setter stores its argument as given and each getter
 * returns it, and nothing here parses the date strings or checks the codes.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

public class AssociationMemberDetailsVO implements Serializable {
    private String addMemberTime;
    private String address;
    /**
     * Stays null until setContactsVoList runs.
     */
    private List<AssociationMemberLinkmanVO> contactsVoList;
    private String creditCode;
    private String entId;
    private String idNumber;
    /**
     * Primitive int, so a record that never set it reads 0 rather than null.
     */
    private int isFree;
    /**
     * Kept as an unparsed string, as are addMemberTime and the other time fields, so any
     * formatting or comparison happens outside this class.
     */
    private String memberEndTime;
    private String memberId;
    private String memberName;
    /**
     * Uses the same codes as AssociationMemberType, where 1 is INDIVIDUAL and 2 is SOCIETY.
     * Passing it to AssociationMemberType.getEnumForId turns 0 or any other unlisted code into
     * UNKNOWN.
     */
    private int memberType;
    /**
     * Like isFree and memberType, this is an int that reads 0 when never set, and this class gives
     * 0 no special meaning.
     */
    private int membershipFeeState;
    private String personName;
    private String personPhone;
    private String positionId;
    private String positionName;
    private String remarks;

    public String getAddMemberTime() {
        return this.addMemberTime;
    }

    public String getAddress() {
        return this.address;
    }

    public List<AssociationMemberLinkmanVO> getContactsVoList() {
        return this.contactsVoList;
    }

    public String getCreditCode() {
        return this.creditCode;
    }

    public String getEntId() {
        return this.entId;
    }

    public String getIdNumber() {
        return this.idNumber;
    }

    public int getIsFree() {
        return this.isFree;
    }

    public String getMemberEndTime() {
        return this.memberEndTime;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public int getMemberType() {
        return this.memberType;
    }

    public int getMembershipFeeState() {
        return this.membershipFeeState;
    }

    public String getPersonName() {
        return this.personName;
    }

    public String getPersonPhone() {
        return this.personPhone;
    }

    public String getPositionId() {
        return this.positionId;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setAddMemberTime(String addMemberTime) {
        this.addMemberTime = addMemberTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the given list reference without copying it, so edits to that list are visible
     * through getContactsVoList.
     */
    public void setContactsVoList(List<AssociationMemberLinkmanVO> contactsVoList) {
        this.contactsVoList = contactsVoList;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setMembershipFeeState(int membershipFeeState) {
        this.membershipFeeState = membershipFeeState;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
