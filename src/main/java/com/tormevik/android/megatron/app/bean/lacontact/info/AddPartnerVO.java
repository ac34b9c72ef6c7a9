/*
 * Holds the full record for adding a partner: the partner enterprise's address, contacts,
 * classification codes, WeChat profile data, phone numbers, business info and several accept or
 * confirm markers. Every field is private and passes through getters and setters that store and
 * return values as given, with no parsing or range checks. Several codes that the field comments
 * define as 1 or 2 are kept in mixed types, some int and some String, so each must be compared in
 * its own type. It implements Serializable without an explicit serialVersionUID, so adding or
 * retyping a field changes the derived stream id.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class AddPartnerVO implements Serializable {
    // 地址
    private String address;
    // 审批企业id
    private String approvalId;
    // 城市
    private String city;
    // 关键联系人信息
    private List<OurContactInfo> contactsList;
    // 请求方(1承运商2客户)
    private String coopClassify;
    // 合作伙伴企业名称(创建者的简称)
    private String coopEntName;
    // 合作伙伴简称（接收者的简称）
    private String coopName;
    // 合作伙伴微信头像路径
    private String coopWechatIconurl;
    // 合作伙伴微信昵称
    private String coopWechatNichen;
    // 彼此的手机号
    private String cooperMobile;
    // 彼此的客户编码
    private String customerCode;
    // 客户类型(1是企业，2是个人客户)
    private int customerType;
    // 邮箱
    private String email;
    // 企业经营信息封装实体
    private EntBusinessInfo entBusinessInfo;
    // 合作伙伴企业类型(1承运商2客户)
    private int entClassify;
    // 合作伙伴企业id
    private String entId;
    // 传真
    private String fax;
    // 加关注微信头像路径
    private String friendWechatIconurl;
    // 加关注微信昵称
    private String friendWechatNichen;
    // 该表示合作企业的类型(1承运商2客户)
    private int frientEntClassify;
    // 1接受用户添加好友，2拒绝用户添加好友
    private int isAccept;

    // 是否同意合作
    private String isSure;
    // 官网加入
    private String isWebsiteAdd;
    // 微信加入
    private String isWechatAdd;
    // 联系人姓名(创建者的)
    private String linkman;
    // 1不确定添加 2确定添加有手机号(用户)添加
    private String message;
    // 已经有的好友GUID
    private String newFriendGUID;
    // 手机号
    private String phone;
    // 地区码
    private String regionCode;
    // 备注(由创建者添写如果是逐一添加那就没有备注)
    private String remark;
    // 星级
    private String starLevelId;
    // 固定电话
    private String tel;
    // 国标行业code
    private String tradeDictGuid;
    // 企业类型(123)
    private String typeId;

    public String getAddress() {
        return address;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding or removing contacts changes
     * this object.
     */
    public List<OurContactInfo> getContactsList() {
        return contactsList;
    }

    /**
     * coopClassify holds its 1 or 2 code as a String, so compare it with equals("1"), while
     * entClassify and frientEntClassify hold theirs as int.
     */
    public String getCoopClassify() {
        return coopClassify;
    }

    public String getCoopEntName() {
        return coopEntName;
    }

    public String getCoopName() {
        return coopName;
    }

    public String getCoopWechatIconurl() {
        return coopWechatIconurl;
    }

    public String getCoopWechatNichen() {
        return coopWechatNichen;
    }

    public String getCooperMobile() {
        return cooperMobile;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * customerType is an int that reads 0 when never set, a value outside its 1 and 2 codes.
     */
    public int getCustomerType() {
        return customerType;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the nested business-info object itself, so edits made through it change this record.
     */
    public EntBusinessInfo getEntBusinessInfo() {
        return entBusinessInfo;
    }

    public int getEntClassify() {
        return entClassify;
    }

    public String getEntId() {
        return entId;
    }

    public String getFax() {
        return fax;
    }

    public String getFriendWechatIconurl() {
        return friendWechatIconurl;
    }

    public String getFriendWechatNichen() {
        return friendWechatNichen;
    }

    /**
     * The getter and setter pair exposes this field under the property name frientEntClassify, so
     * any key mapped to it must match that exactly.
     */
    public int getFrientEntClassify() {
        return frientEntClassify;
    }

    /**
     * isAccept is an int, and 0, its value when unset, is neither the accept code nor the refuse
     * code.
     */
    public int getIsAccept() {
        return isAccept;
    }

    /**
     * isSure, isWebsiteAdd and isWechatAdd are Strings rather than booleans, so they can be null,
     * and bean tools treat them as String properties through get methods, not is methods.
     */
    public String getIsSure() {
        return isSure;
    }

    public String getIsWebsiteAdd() {
        return isWebsiteAdd;
    }

    public String getIsWechatAdd() {
        return isWechatAdd;
    }

    public String getLinkman() {
        return linkman;
    }

    /**
     * message carries a 1 or 2 code as a String rather than free text, per its field comment.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returned as stored; nothing here checks that it has any GUID format.
     */
    public String getNewFriendGUID() {
        return newFriendGUID;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getStarLevelId() {
        return starLevelId;
    }

    public String getTel() {
        return tel;
    }

    public String getTradeDictGuid() {
        return tradeDictGuid;
    }

    /**
     * typeId is a String even though it holds a numeric type code.
     */
    public String getTypeId() {
        return typeId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show here; null is
     * accepted.
     */
    public void setContactsList(List<OurContactInfo> contactsList) {
        this.contactsList = contactsList;
    }

    public void setCoopClassify(String coopClassify) {
        this.coopClassify = coopClassify;
    }

    public void setCoopEntName(String coopEntName) {
        this.coopEntName = coopEntName;
    }

    public void setCoopName(String coopName) {
        this.coopName = coopName;
    }

    public void setCoopWechatIconurl(String coopWechatIconurl) {
        this.coopWechatIconurl = coopWechatIconurl;
    }

    public void setCoopWechatNichen(String coopWechatNichen) {
        this.coopWechatNichen = coopWechatNichen;
    }

    public void setCooperMobile(String cooperMobile) {
        this.cooperMobile = cooperMobile;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Keeps the passed business-info reference; null is accepted, and later getters then return
     * null.
     */
    public void setEntBusinessInfo(EntBusinessInfo entBusinessInfo) {
        this.entBusinessInfo = entBusinessInfo;
    }

    /**
     * Accepts any int, and values other than the 1 and 2 codes are stored as given.
     */
    public void setEntClassify(int entClassify) {
        this.entClassify = entClassify;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFriendWechatIconurl(String friendWechatIconurl) {
        this.friendWechatIconurl = friendWechatIconurl;
    }

    public void setFriendWechatNichen(String friendWechatNichen) {
        this.friendWechatNichen = friendWechatNichen;
    }

    public void setFrientEntClassify(int frientEntClassify) {
        this.frientEntClassify = frientEntClassify;
    }

    /**
     * Any int is stored, and nothing here maps it to accept or refuse.
     */
    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    public void setIsSure(String isSure) {
        this.isSure = isSure;
    }

    public void setIsWebsiteAdd(String isWebsiteAdd) {
        this.isWebsiteAdd = isWebsiteAdd;
    }

    public void setIsWechatAdd(String isWechatAdd) {
        this.isWechatAdd = isWechatAdd;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Overwrites the previous GUID, with no duplicate check against contactsList or other fields.
     */
    public void setNewFriendGUID(String newFriendGUID) {
        this.newFriendGUID = newFriendGUID;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStarLevelId(String starLevelId) {
        this.starLevelId = starLevelId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTradeDictGuid(String tradeDictGuid) {
        this.tradeDictGuid = tradeDictGuid;
    }

    /**
     * Stores the type code text unchanged, including null or empty values.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

}
