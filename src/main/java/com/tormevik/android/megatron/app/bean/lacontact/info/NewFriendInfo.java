/*
 * Holds one friend-request record as plain mutable fields. It mixes capitalised names such as Name
 * and Mobile with lower-camel ones such as approvalId and pinYin, and toString renders all of them
 * as one string. Fields begin null, zero or false and change only through their setters. No method
 * validates a field or derives one field from another.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 类描述：好友请求详情实体类
 */
public class NewFriendInfo implements Serializable {

    /**
     * Fixing the serial version keeps previously serialized instances readable after compatible
     * changes such as adding a field. Changing this number, or changing a field's type, stops them
     * from being read.
     */
    private static final long serialVersionUID = 6447199544663236317L;
    private String AddTime;
    private String CarID;
    private String FriendObjectID;
    /**
     * InviteState is a plain int, like InviteType, so an unset value reads as 0 rather than null.
     * Readers cannot tell "unset" from a real 0.
     */
    private int InviteState;
    private int InviteType;
    private boolean IsEnt;
    private boolean IsFriendEnt;
    private String Logo;
    private String Message;
    private String Mobile;
    private String Name;
    private String NewFriendGUID;
    private String ObjectID;
    private String PlateNumber;
    // 审核中必须参数
    private String approvalId;
    // 审核中必须参数
    private String newFriendDescription;
    // 扩展参数，用于SideBar显示
    private String pinYin;
    /**
     * Stays null until setEntTypeDictName runs; toString then prints it as entTypeDictName='null'.
     */
    private String entTypeDictName;
    /**
     * 审核状态
     * 1表示同意  2表示驳回  3表示待审核 其他表示不显示
     */
    private int auditStatus;

    public String getAddTime() {
        return AddTime;
    }

    public String getApprovalId() {
        return approvalId;
    }

    /**
     * A fresh instance returns 0, which is none of 1, 2 or 3, so it falls into the "other" case of
     * the field's documented values.
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    public String getCarID() {
        return CarID;
    }

    public String getEntTypeDictName() {
        return entTypeDictName;
    }

    public String getFriendObjectID() {
        return FriendObjectID;
    }

    public int getInviteState() {
        return InviteState;
    }

    public int getInviteType() {
        return InviteType;
    }

    public String getLogo() {
        return Logo;
    }

    public String getMessage() {
        return Message;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getNewFriendDescription() {
        return newFriendDescription;
    }

    public String getNewFriendGUID() {
        return NewFriendGUID;
    }

    public String getObjectID() {
        return ObjectID;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    /**
     * The two boolean accessors are named isIsEnt and isIsFriendEnt because they put the prefix
     * "is" in front of the capitalised field names.
     */
    public boolean isIsEnt() {
        return IsEnt;
    }

    public boolean isIsFriendEnt() {
        return IsFriendEnt;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public void setEntTypeDictName(String entTypeDictName) {
        this.entTypeDictName = entTypeDictName;
    }

    public void setFriendObjectID(String friendObjectID) {
        FriendObjectID = friendObjectID;
    }

    public void setInviteState(int inviteState) {
        InviteState = inviteState;
    }

    public void setInviteType(int inviteType) {
        InviteType = inviteType;
    }

    /**
     * The parameter is named IsEnt, the same as the field, so "this." is required; without it the
     * assignment would write the parameter to itself. The other setters avoid this by using a
     * lower-case parameter name.
     */
    public void setIsEnt(boolean IsEnt) {
        this.IsEnt = IsEnt;
    }

    public void setIsFriendEnt(boolean isFriendEnt) {
        IsFriendEnt = isFriendEnt;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNewFriendDescription(String newFriendDescription) {
        this.newFriendDescription = newFriendDescription;
    }

    public void setNewFriendGUID(String newFriendGUID) {
        NewFriendGUID = newFriendGUID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }

    /**
     * pinYin is not computed from Name anywhere here, so it stays null unless this setter is
     * called.
     */
    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    @Override
    public String toString() {
        // Lists all 19 fields, in an order that differs from their declaration. A new field must
        // be added here by hand or it will be missing from the output. String values are wrapped
        // in single quotes, so a null Name prints as Name='null'.
        return "NewFriendInfo{" +
                "AddTime='" + AddTime + '\'' +
                ", CarID='" + CarID + '\'' +
                ", PlateNumber='" + PlateNumber + '\'' +
                ", FriendObjectID='" + FriendObjectID + '\'' +
                ", IsFriendEnt=" + IsFriendEnt +
                ", Logo='" + Logo + '\'' +
                ", NewFriendGUID='" + NewFriendGUID + '\'' +
                ", Name='" + Name + '\'' +
                ", InviteState=" + InviteState +
                ", InviteType=" + InviteType +
                ", Message='" + Message + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", approvalId='" + approvalId + '\'' +
                ", newFriendDescription='" + newFriendDescription + '\'' +
                ", ObjectID='" + ObjectID + '\'' +
                ", IsEnt=" + IsEnt +
                ", pinYin='" + pinYin + '\'' +
                ", entTypeDictName='" + entTypeDictName + '\'' +
                ", auditStatus=" + auditStatus +
                '}';
    }
}
