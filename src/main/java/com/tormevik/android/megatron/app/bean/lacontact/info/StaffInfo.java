/*
 * Carries one staff member's profile as plain mutable state: identity and contact data,
 * organisation and role, job position, two backup contacts, current and registered residence, and
 * flags for the resignation button and the ownership code. Every getter returns its field as
 * stored and every setter overwrites it, with no validation, copying or derivation between fields.
 * Keeping related pairs consistent, such as a city code with its city name or a role id with its
 * role name, is therefore up to whoever fills the object.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 员工信息
 *
 */
public class StaffInfo {
    /**
     * 唯一标识
     */
    private String guid;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 用户名
     */
    private String name;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色id
     */
    private String roleId;
    /**
     * 备注
     */
    private String remark;
    /**
     * 个人头像
     */
    private String hdpic;
    /**
     * 显示名称
     */
    private String displayName;
    /**
     * logitalkId
     */
    private String logitalkId;
    /**
     * 人员类别 1普通 2管理员 4创始人 3司机
     */
    private int personType;
    /**
     * 组织Id
     */
    private String orgId;
    /**
     * 组织名称
     */
    private String orgName;
    /**
     * 人员id
     */
    private String personId;
    /**
     * 是否已添加到讯鸽联系人
     */
    private boolean isImFriend;
    /**
     * 紧急联系人1名称
     */
    private String urgentContactOne;
    /**
     * 联系电话
     */
    private String contactNumberOne;
    /**
     * 与本人关系
     */
    private Integer relationshipOne;
    /**
     * 备用联系人2名称
     */
    private String urgentContactTwo;
    /**
     * 备用联系人2-电话
     */
    private String contactNumberTwo;
    /**
     * 与本人关系
     */
    private Integer relationshipTwo;

    /**
     * 现居住地城市code
     */
    private String nowLiveCityCode;

    /**
     * 现居住地城市
     */
    private String nowLiveCity;

    /**
     * 现居住地地址
     */
    private String nowLiveAddress;
    /**
     * 户籍城市code
     */
    private String homeCityCode;
    /**
     * 户籍城市
     */
    private String homeCity;
    /**
     * 户籍地址
     */
    private String homeAddress;
    /**
     * 年龄
     */
    private Integer age;
    /**
     * 性别1男 2女
     */
    private Integer sex;
    /**
     * 工号
     */
    private String workNumber;
    /**
     * 工作时长
     */
    private String officeTime;
    /**
     * 是否显示申请离职按钮 0：不，1：是
     */
    private int applyResignButton;

    /**
     * 岗位code
     */
    private String jobPositionCode;
    /**
     * 岗位ID
     */
    private String jobPositionId;
    /**
     * 岗位名称
     */
    private String jobPositionName;
    /**
     * 企业是否开启使用负责人归属码  0:未使用  1：使用
     */
    private int businessCodeIsUse;
    /**
     * 归属码
     */
    private String businessQrCode;
    /**
     * 身份证号码
     */
    private String idCard;

    /**
     * Age, sex and both relationship values are boxed Integer fields, so they read as null until
     * set, while the int fields read as 0. Unboxing one of them into an int without a null check
     * throws NullPointerException.
     */
    public Integer getAge() {
        return age;
    }

    /**
     * Returns the raw flag, so an object whose setter was never called reads as 0, which the
     * field's 0/1 convention treats as not showing the button.
     */
    public int getApplyResignButton() {
        return applyResignButton;
    }

    /**
     * Defaults to 0 when unset, which by the field's convention means the ownership code is not in
     * use. businessQrCode is stored independently and can hold a value even while this flag is 0.
     */
    public int getBusinessCodeIsUse() {
        return businessCodeIsUse;
    }

    public String getBusinessQrCode() {
        return businessQrCode;
    }

    /**
     * Each backup contact's number, name and relationship sit in three separate fields with no
     * link enforced between them, and the same holds for the second set.
     */
    public String getContactNumberOne() {
        return contactNumberOne;
    }

    public String getContactNumberTwo() {
        return contactNumberTwo;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * guid, personId and logitalkId are three separate identifiers, and none is derived from
     * another here, so each must be set on its own.
     */
    public String getGuid() {
        return guid;
    }

    public String getHdpic() {
        return hdpic;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getHomeCity() {
        return homeCity;
    }

    /**
     * The code and the name of each city are stored apart, and setting one never updates the
     * other.
     */
    public String getHomeCityCode() {
        return homeCityCode;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getJobPositionCode() {
        return jobPositionCode;
    }

    public String getJobPositionId() {
        return jobPositionId;
    }

    public String getJobPositionName() {
        return jobPositionName;
    }

    public String getLogitalkId() {
        return logitalkId;
    }

    public String getName() {
        return name;
    }

    public String getNowLiveAddress() {
        return nowLiveAddress;
    }

    public String getNowLiveCity() {
        return nowLiveCity;
    }

    public String getNowLiveCityCode() {
        return nowLiveCityCode;
    }

    public String getOfficeTime() {
        return officeTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPersonId() {
        return personId;
    }

    /**
     * An unset personType reads as 0, which is not one of the codes listed on the field, so a
     * caller comparing against those codes will match none of them.
     */
    public int getPersonType() {
        return personType;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getRelationshipOne() {
        return relationshipOne;
    }

    public Integer getRelationshipTwo() {
        return relationshipTwo;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public Integer getSex() {
        return sex;
    }

    public String getUrgentContactOne() {
        return urgentContactOne;
    }

    public String getUrgentContactTwo() {
        return urgentContactTwo;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    /**
     * The boolean field is named isImFriend while its accessors are isImFriend() and setImFriend,
     * following bean naming for a boolean property. An unset value reads as false.
     */
    public boolean isImFriend() {
        return isImFriend;
    }

    /**
     * Accepts null, which returns the age to its unset state.
     */
    public void setAge(Integer age) {
        this.age = age;
    }

    public void setApplyResignButton(int applyResignButton) {
        this.applyResignButton = applyResignButton;
    }

    public void setBusinessCodeIsUse(int businessCodeIsUse) {
        this.businessCodeIsUse = businessCodeIsUse;
    }

    public void setBusinessQrCode(String businessQrCode) {
        this.businessQrCode = businessQrCode;
    }

    public void setContactNumberOne(String contactNumberOne) {
        this.contactNumberOne = contactNumberOne;
    }

    public void setContactNumberTwo(String contactNumberTwo) {
        this.contactNumberTwo = contactNumberTwo;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHdpic(String hdpic) {
        this.hdpic = hdpic;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setHomeCityCode(String homeCityCode) {
        this.homeCityCode = homeCityCode;
    }

    /**
     * Stored exactly as given, with no format or checksum check applied.
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Needs no this. qualifier because the parameter name imFriend differs from the field name.
     */
    public void setImFriend(boolean imFriend) {
        isImFriend = imFriend;
    }

    public void setJobPositionCode(String jobPositionCode) {
        this.jobPositionCode = jobPositionCode;
    }

    public void setJobPositionId(String jobPositionId) {
        this.jobPositionId = jobPositionId;
    }

    public void setJobPositionName(String jobPositionName) {
        this.jobPositionName = jobPositionName;
    }

    public void setLogitalkId(String logitalkId) {
        this.logitalkId = logitalkId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNowLiveAddress(String nowLiveAddress) {
        this.nowLiveAddress = nowLiveAddress;
    }

    public void setNowLiveCity(String nowLiveCity) {
        this.nowLiveCity = nowLiveCity;
    }

    public void setNowLiveCityCode(String nowLiveCityCode) {
        this.nowLiveCityCode = nowLiveCityCode;
    }

    /**
     * Work duration is kept as a String, so no unit or numeric parsing is applied here.
     */
    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * Stores any int without checking it against the listed codes.
     */
    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelationshipOne(Integer relationshipOne) {
        this.relationshipOne = relationshipOne;
    }

    public void setRelationshipTwo(Integer relationshipTwo) {
        this.relationshipTwo = relationshipTwo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Setting roleId leaves roleName unchanged, and the reverse is also true.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Accepts any Integer, including null or values other than 1 and 2, and nothing here rejects
     * them.
     */
    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setUrgentContactOne(String urgentContactOne) {
        this.urgentContactOne = urgentContactOne;
    }

    public void setUrgentContactTwo(String urgentContactTwo) {
        this.urgentContactTwo = urgentContactTwo;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }
}
