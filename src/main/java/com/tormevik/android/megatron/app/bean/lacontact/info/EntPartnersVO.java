/*
 * Describes one partner, an enterprise or a person, in a partner list: identity, contact,
 * registration and invitation fields, plus order counts. It is a Serializable bean with no logic.
 * Several fields hold numeric codes whose meanings appear only in their comments, and callers must
 * decode them.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

/*
 * 合作伙伴列表
 **/
public class EntPartnersVO implements Serializable{
    private String  id;//合作伙伴Id
    private String  guid;//guid
    private String  personName;//合作伙伴名称
    private String  entName;//合作伙伴企业名称
    /**
     * An alias for the partner, held apart from personName, entName and name. The bean picks none
     * of these as the display name.
     */
    private String  CoopName;//合作伙伴别名
    private String  cooperMobile;//合作伙伴联系方式
    /**
     * An unset status reads 0, which the comment lists as unknown. For entAuditStatus, 0 means
     * unknown and not enabled, 1 audited and 2 not yet audited.
     */
    private int     entStatus;//伙伴企业状态0未知1启用2停用
    private int     entAuditStatus;//伙伴企业审核状态0未知（不启用）1已审核2未审核
    /**
     * customerType uses 1 for carrier and 2 for group enterprise, unlike entClassify below, where
     * 2 is carrier; the two codes must not be mixed.
     */
    private int     customerType;//承运商为1集团企业为2
    private String  customerCode;
    /**
     * Values 1 and 2 equal EntOauthType.PERSON and ENT, so
     * EntOauthType.getEnumForId(getOauthType()) decodes this field, and an unset 0 maps to
     * Unknown.
     */
    private int     oauthType;//1-个人 2-企业

    private String  entTypeDictName;//企业分类
    private String  profile;
    private String  entTypeDictGUID;//企业分类ID
    private int     contactNum;//合同数
    /**
     * Holds label names, not ids. The setter keeps the given list itself, and the field is null
     * until set, so check for null before iterating.
     */
    private List<String> labelDictName;//标签名称
    private String  address;
    private String  personMobile;
    /**
     * 1 means customer and 2 carrier. This matches neither the cooperation order in
     * EntPartnerQueryVo (1 carrier, 2 customer) nor the AddPartnerRoleType ids, where CARRIER is
     * 3.
     */
    private int     entClassify;//1代表客户，2代表承运商
    private String  regNumber;//营业执照
    /**
     * Kept as raw text and not parsed as a date, so any formatting or comparison falls to the
     * caller.
     */
    private String  buildDate;//成立日期
    private String  regStatus;//经营状态
    /**
     * legalPeople and legalPerson are separate fields, both described as the legal representative.
     * Each has its own getter and setter, and neither copies the other.
     */
    private String  legalPeople;//法人代表
    private String  pinYin;//拼音
    private String   legalPerson;//法人
    private String  logo;//logoUrl
    private String   name;//名字
    private String   imGuid;//管理员ImGuid
    /**
     * Invitation codes: 1 waiting to join, 2 accepted, 3 refused, 4 refused and blocked, 5
     * prospective customer. inviteStateName is a separate string that the bean does not derive
     * from this code.
     */
    private int  inviteState;//邀请企业状态1:待加入  2:邀请成功  3:已拒绝   4拒绝并拉黑  5准合作客户
    private String inviteStateName;//inviteStateName
    /**
     * Plain int counts that start at 0: orders as prospective carrier here, and orders as
     * prospective shipper in the next field.
     */
    private int totaltCarrierOrdersNum;//准承运商订单数
    private int totalEntrustOrdersNum;//准托运商订单数

    public String getAddress() {
        return address;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public int getContactNum() {
        return contactNum;
    }

    public String getCoopName() {
        return CoopName;
    }

    public String getCooperMobile() {
        return cooperMobile;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public int getCustomerType() {
        return customerType;
    }

    public int getEntAuditStatus() {
        return entAuditStatus;
    }

    public int getEntClassify() {
        return entClassify;
    }

    public String getEntName() {
        return entName;
    }

    public int getEntStatus() {
        return entStatus;
    }

    public String getEntTypeDictGUID() {
        return entTypeDictGUID;
    }

    public String getEntTypeDictName() {
        return entTypeDictName;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public String getImGuid() {
        return imGuid;
    }

    public int getInviteState() {
        return inviteState;
    }

    public String getInviteStateName() {
        return inviteStateName;
    }

    public List<String> getLabelDictName() {
        return labelDictName;
    }

    public String getLegalPeople() {
        return legalPeople;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getOauthType() {
        return oauthType;
    }

    public String getPersonMobile() {
        return personMobile;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getProfile() {
        return profile;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public int getTotalEntrustOrdersNum() {
        return totalEntrustOrdersNum;
    }

    public int getTotaltCarrierOrdersNum() {
        return totaltCarrierOrdersNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public void setContactNum(int contactNum) {
        this.contactNum = contactNum;
    }

    public void setCoopName(String coopName) {
        CoopName = coopName;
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

    public void setEntAuditStatus(int entAuditStatus) {
        this.entAuditStatus = entAuditStatus;
    }

    public void setEntClassify(int entClassify) {
        this.entClassify = entClassify;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setEntStatus(int entStatus) {
        this.entStatus = entStatus;
    }

    public void setEntTypeDictGUID(String entTypeDictGUID) {
        this.entTypeDictGUID = entTypeDictGUID;
    }

    public void setEntTypeDictName(String entTypeDictName) {
        this.entTypeDictName = entTypeDictName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImGuid(String imGuid) {
        this.imGuid = imGuid;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    public void setInviteStateName(String inviteStateName) {
        this.inviteStateName = inviteStateName;
    }

    public void setLabelDictName(List<String> labelDictName) {
        this.labelDictName = labelDictName;
    }

    public void setLegalPeople(String legalPeople) {
        this.legalPeople = legalPeople;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOauthType(int oauthType) {
        this.oauthType = oauthType;
    }

    public void setPersonMobile(String personMobile) {
        this.personMobile = personMobile;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public void setTotalEntrustOrdersNum(int totalEntrustOrdersNum) {
        this.totalEntrustOrdersNum = totalEntrustOrdersNum;
    }

    public void setTotaltCarrierOrdersNum(int totaltCarrierOrdersNum) {
        this.totaltCarrierOrdersNum = totaltCarrierOrdersNum;
    }
}
