/*
 * Holds one partner enterprise as listed in a contacts view: identifiers, counts of cars, contacts
 * and orders, invite and audit states, flags, contact and display fields, labels and industry.
 * Every accessor reads or writes its field directly, and toString joins most fields into one line
 * for logging. The first fields declared use capitalised names while the later ones use lower
 * camel case. The accessors follow bean naming for both, so property names come from the methods
 * rather than the fields.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EntCoopInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps the stream id stable when fields are added or removed, so
     * older serialized copies still deserialize; fields missing from the stream get their default
     * values and unknown ones are dropped.
     */
    private static final long serialVersionUID = -6043041762508939594L;
    private String Code;
    /**
     * Each int count or state starts at 0, so a value the caller never set reads as 0, just like
     * an explicit zero.
     */
    private int ContactNum;
    private int CoopCarNum;
    private int CoopType;
    private int CurrentCarrierOrdersNum;
    private int CurrentEntrustOrdersNum;
    /**
     * Example: a freshly constructed object reports 0 here, which the status codes read as not yet
     * submitted.
     */
    private int EntAuditStatus;//服服和服个 企业认证状态 状态 0：未提交 1：待审核 2：审核不通过 3：审核通过
    private String EntTypeDictGUID;
    private String EntTypeDictName;
    private String HeGuid;
    /**
     * HeInviteState, MyInviteState and inviteState are three separate ints with no code linking
     * them; setting one leaves the others as they were.
     */
    private int HeInviteState;
    private String ID;
    /**
     * Booleans default to false, so an object that was never filled in reports no GPS sharing, no
     * star mark and not deleted.
     */
    private boolean IsShareGps;//是否分享gps
    private boolean IsStarMark;
    private boolean Isdelete;
    private String Logo;    //企业logo
    private int MyInviteState;
    private String Name;
    private String ImGuid;
    /**
     * PersonName and PersonMobile form one pair of person fields, and contact and contactPhone
     * another; they are set independently, so filling one pair does not fill the other.
     */
    private String PersonMobile;
    private String PersonName;
    private String Profile;
    /**
     * RegionCode and regionName are stored separately and never synced, so changing the code
     * leaves the name as it was.
     */
    private String RegionCode;
    private String Address;
    private int SelfCarNum;
    private int Star;
    private int TotalEntrustOrdersNum;
    private int TotaltCarrierOrdersNum;
    private int inviteState;
    /**
     * pinYin is stored as given; nothing here computes it from Name, so it stays null until a
     * caller sets it.
     */
    private String pinYin;
    private String coopObjectId;    //合作关系（绑定关系）的ID或者合作方企业ID，用一个字段区分（根据列表接口是否传有效合作关系 类型区分有效True无效False） 创建分组时所需参数
    private String contact;
    private String contactPhone;
    private String logitalkId;//聊天供应商提供的用户ID
    /**
     * Only the value is stored; the display priority is applied by whoever reads it, not by this
     * class.
     */
    private String displayName; //加好友后给予合作方的显示名称，显示优先级：显示名称 》 Logitalk 昵称 》企业名称
    private String regionName;
    private boolean auth;//是否需要验证
    private String entNewFriendGUID;//企业新朋友ID
    private String hotLine;//企业热线
    /**
     * The fallback to CoopType is not done here: getBusinessLabel returns null when the label was
     * never set, not a coopType value.
     */
    private String businessLabel;//业务标签（CoopType为空，前端需要暂时根据规则：该字段有值优先显示，反之显示coopType真实值）
    private String entLabel;
    /**
     * Stored as a plain string; nothing here checks that it is one of the listed codes or keeps it
     * in step with EntTypeDictGUID and EntTypeDictName.
     */
    private String entTypeCode;//企业类型code(FF=服服,FP=服匹,FG=服个)（字典编码）
    private String newBelongIndustryName;//所属行业

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getLogitalkId() {
        return logitalkId;
    }

    public void setLogitalkId(String logitalkId) {
        this.logitalkId = logitalkId;
    }

    public String getCoopObjectId() {
        return coopObjectId;
    }

    public void setCoopObjectId(String coopObjectId) {
        this.coopObjectId = coopObjectId;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getInviteState() {
        return inviteState;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        // The field name differs from the parameter only by case, so a bare assignment reaches the
        // field without this.
        Code = code;
    }

    public int getContactNum() {
        return ContactNum;
    }

    public void setContactNum(int contactNum) {
        ContactNum = contactNum;
    }

    public int getCoopCarNum() {
        return CoopCarNum;
    }

    public void setCoopCarNum(int coopCarNum) {
        CoopCarNum = coopCarNum;
    }

    public int getCoopType() {
        return CoopType;
    }

    public void setCoopType(int coopType) {
        CoopType = coopType;
    }

    public int getCurrentCarrierOrdersNum() {
        return CurrentCarrierOrdersNum;
    }

    public void setCurrentCarrierOrdersNum(int currentCarrierOrdersNum) {
        CurrentCarrierOrdersNum = currentCarrierOrdersNum;
    }

    public int getCurrentEntrustOrdersNum() {
        return CurrentEntrustOrdersNum;
    }

    public void setCurrentEntrustOrdersNum(int currentEntrustOrdersNum) {
        CurrentEntrustOrdersNum = currentEntrustOrdersNum;
    }

    public int getEntAuditStatus() {
        return EntAuditStatus;
    }

    public void setEntAuditStatus(int entAuditStatus) {
        EntAuditStatus = entAuditStatus;
    }

    public String getEntTypeDictGUID() {
        return EntTypeDictGUID;
    }

    public void setEntTypeDictGUID(String entTypeDictGUID) {
        EntTypeDictGUID = entTypeDictGUID;
    }

    public String getEntTypeDictName() {
        return EntTypeDictName;
    }

    public void setEntTypeDictName(String entTypeDictName) {
        EntTypeDictName = entTypeDictName;
    }

    public String getHeGuid() {
        return HeGuid;
    }

    public void setHeGuid(String heGuid) {
        HeGuid = heGuid;
    }

    public int getHeInviteState() {
        return HeInviteState;
    }

    public void setHeInviteState(int heInviteState) {
        HeInviteState = heInviteState;
    }

    public String getID() {
        return ID;
    }

    /**
     * Here the parameter has the same name as the field, so this. is needed; without it the
     * parameter would be assigned to itself and ID would stay unchanged.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * By bean naming, isIsShareGps exposes a boolean property named isShareGps, and the same
     * pattern gives isStarMark and isdelete for the next two accessors.
     */
    public boolean isIsShareGps() {
        return IsShareGps;
    }

    public void setIsShareGps(boolean isShareGps) {
        IsShareGps = isShareGps;
    }

    public boolean isIsStarMark() {
        return IsStarMark;
    }

    public void setIsStarMark(boolean isStarMark) {
        IsStarMark = isStarMark;
    }

    public boolean isIsdelete() {
        return Isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        Isdelete = isdelete;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public int getMyInviteState() {
        return MyInviteState;
    }

    public void setMyInviteState(int myInviteState) {
        MyInviteState = myInviteState;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImGuid() {
        return ImGuid;
    }

    public void setImGuid(String imGuid) {
        ImGuid = imGuid;
    }

    public String getPersonMobile() {
        return PersonMobile;
    }

    public void setPersonMobile(String personMobile) {
        PersonMobile = personMobile;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getProfile() {
        return Profile;
    }

    public void setProfile(String profile) {
        Profile = profile;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getSelfCarNum() {
        return SelfCarNum;
    }

    public void setSelfCarNum(int selfCarNum) {
        SelfCarNum = selfCarNum;
    }

    public int getStar() {
        return Star;
    }

    public void setStar(int star) {
        Star = star;
    }

    public int getTotalEntrustOrdersNum() {
        return TotalEntrustOrdersNum;
    }

    public void setTotalEntrustOrdersNum(int totalEntrustOrdersNum) {
        TotalEntrustOrdersNum = totalEntrustOrdersNum;
    }

    /**
     * The accessor keeps the spelling of its field, so bean-based tools see a property named
     * totaltCarrierOrdersNum.
     */
    public int getTotaltCarrierOrdersNum() {
        return TotaltCarrierOrdersNum;
    }

    public void setTotaltCarrierOrdersNum(int totaltCarrierOrdersNum) {
        TotaltCarrierOrdersNum = totaltCarrierOrdersNum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        // Strings are quoted and print as 'null' when unset, so an empty object begins
        // Code='null', ContactNum=0. Fields declared after displayName, regionName through
        // newBelongIndustryName, are not printed and would have to be added here by hand.
        return "EntCoopInfo{" +
                "Code='" + Code + '\'' +
                ", ContactNum=" + ContactNum +
                ", CoopCarNum=" + CoopCarNum +
                ", CoopType=" + CoopType +
                ", CurrentCarrierOrdersNum=" + CurrentCarrierOrdersNum +
                ", CurrentEntrustOrdersNum=" + CurrentEntrustOrdersNum +
                ", EntAuditStatus=" + EntAuditStatus +
                ", EntTypeDictGUID='" + EntTypeDictGUID + '\'' +
                ", EntTypeDictName='" + EntTypeDictName + '\'' +
                ", HeGuid='" + HeGuid + '\'' +
                ", HeInviteState=" + HeInviteState +
                ", ID='" + ID + '\'' +
                ", IsShareGps=" + IsShareGps +
                ", IsStarMark=" + IsStarMark +
                ", Isdelete=" + Isdelete +
                ", Logo='" + Logo + '\'' +
                ", MyInviteState=" + MyInviteState +
                ", Name='" + Name + '\'' +
                ", ImGuid='" + ImGuid + '\'' +
                ", PersonMobile='" + PersonMobile + '\'' +
                ", PersonName='" + PersonName + '\'' +
                ", Profile='" + Profile + '\'' +
                ", RegionCode='" + RegionCode + '\'' +
                ", Address='" + Address + '\'' +
                ", SelfCarNum=" + SelfCarNum +
                ", Star=" + Star +
                ", TotalEntrustOrdersNum=" + TotalEntrustOrdersNum +
                ", TotaltCarrierOrdersNum=" + TotaltCarrierOrdersNum +
                ", pinYin='" + pinYin + '\'' +
                ", coopObjectId='" + coopObjectId + '\'' +
                ", contact='" + contact + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", logitalkId='" + logitalkId + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * auth is false until set, so an object built without it reports that no verification is
     * needed.
     */
    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getEntNewFriendGUID() {
        return entNewFriendGUID;
    }

    public void setEntNewFriendGUID(String entNewFriendGUID) {
        this.entNewFriendGUID = entNewFriendGUID;
    }

    public String getHotLine() {
        return hotLine;
    }

    public void setHotLine(String hotLine) {
        this.hotLine = hotLine;
    }

    public String getBusinessLabel() {
        return businessLabel;
    }

    public void setBusinessLabel(String businessLabel) {
        this.businessLabel = businessLabel;
    }

    public String getEntLabel(){ return entLabel;}

    public void setEntLabel(String entLabel){this.entLabel = entLabel;}

    public String getEntTypeCode() {
        return entTypeCode;
    }

    public void setEntTypeCode(String entTypeCode) {
        this.entTypeCode = entTypeCode;
    }

    public String getNewBelongIndustryName() {
        return newBelongIndustryName;
    }

    public void setNewBelongIndustryName(String newBelongIndustryName) {
        this.newBelongIndustryName = newBelongIndustryName;
    }
}
