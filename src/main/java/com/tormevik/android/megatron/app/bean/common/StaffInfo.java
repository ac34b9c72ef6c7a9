/*
 * Holds one employee's profile: identity, contact details, role, organization, job position, two
 * emergency contacts and home and current addresses. It is a plain bean whose fields are read and
 * written only through their getters and setters, with no logic between fields. Boxed Integer
 * fields (age, sex, relationshipOne, relationshipTwo) can be null when unknown, while int fields
 * (personType, applyResignButton, businessCodeIsUse) default to 0. Some fields are declared at the
 * end of the class; Java allows this, so the getters and setters above them still compile.
 */
package com.tormevik.android.megatron.app.bean.common;

/**
 * 员工信息
 */
public class StaffInfo {
    /**
     * The record's own guid, kept separate from personId. The class never derives one from the
     * other.
     */
    private String guid;
    /**
     * 个人guid
     */
    private String personId;
    /**
     * 姓名
     */
    private String name;
    /**
     * 身份证
     */
    private String idCard;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 年龄
     */
    private Integer age;
    /**
     * 显示名称
     */
    private String displayName;
    /**
     * 性别
     */
    private Integer sex;
    /**
     * 备注
     */
    private String remark;
    /**
     * 角色id
     */
    private String roleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * A string with plain getHdpic and setHdpic accessors. This class does not interpret its
     * content.
     */
    private String hdpic;
    /**
     * 聊天应用id
     */
    private String logitalkId;
    /**
     * 工号
     */
    private String workNumber;
    /**
     * 是否IM好友
     */
    private boolean isImFriend = false;
    /**
     * orgId and orgName are stored independently. Setting one does not update the other, so
     * callers must keep them in step.
     */
    private String orgId;
    private String orgName;
    /**
     * 紧急联系人1
     */
    private String urgentContactOne;
    /**
     * Boxed, so it can be null. If it is passed to an int parameter such as
     * LinkmanRelationType.getEnumForId, check for null first, because unboxing null throws
     * NullPointerException.
     */
    private Integer relationshipOne;
    /**
     * 联系电话1
     */
    private String contactNumberOne;
    /**
     * 紧急联系人2
     */
    private String urgentContactTwo;
    /**
     * Same as relationshipOne, but for the second emergency contact. Null must be checked before
     * unboxing.
     */
    private Integer relationshipTwo;
    /**
     * 联系号码2
     */
    private String contactNumberTwo;


    /**
     * Stored as given. It is not linked to businessCodeIsUse in this class.
     */
    private String businessQrCode; // 业务二维码
    /**
     * A primitive int, so it reads 0 until set. The class gives no meaning to particular values.
     */
    private int businessCodeIsUse; // 是否使用个人二维码标识


    /**
     * 家庭城市
     */
    private String homeCity;
    /**
     * 家庭城市id
     */
    private String homeCityCode;
    /**
     * 申请离职按钮状态
     */
    private int applyResignButton;
    /**
     * 人员类型，见PersonType
     */
    private int personType;
    /**
     * 岗位id
     */
    private String jobPositionId;
    /**
     * 岗位名称
     */
    private String jobPositionName;
    /**
     * 岗位编码
     */
    private String jobPositionCode;

    /**
     * May return null, because age is an Integer that starts unset.
     */
    public Integer getAge() {
        return age;
    }

    /**
     * Returns 0 if never set. The button-state codes are not defined in this class.
     */
    public int getApplyResignButton() {
        return applyResignButton;
    }

    public int getBusinessCodeIsUse() {
        return businessCodeIsUse;
    }

    public String getBusinessQrCode() {
        return businessQrCode;
    }

    public String getContactNumberOne() {
        return contactNumberOne;
    }

    public String getContactNumberTwo() {
        return contactNumberTwo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGuid() {
        return guid;
    }

    public String getHdpic() {
        return hdpic;
    }

    /**
     * Reads homeAddress, which is declared at the end of the class.
     */
    public String getHomeAddress() {
        return homeAddress;
    }

    public String getHomeCity() {
        return homeCity;
    }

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

    /**
     * Reads nowLiveAddress, which is declared at the bottom along with officeTime, nowLiveCity and
     * nowLiveCityCode.
     */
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
     * An unset personType reads as 0, which equals PersonType.TYPE_SUPER_MANAGE. A freshly built
     * object therefore looks like a super manager until setPersonType is called.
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

    /**
     * May return null when sex was never set. The class attaches no meaning to particular values.
     */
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
     * Bean-style boolean getter for the property "imFriend". It returns false until
     * setImFriend(true) is called.
     */
    public boolean isImFriend() {
        return isImFriend;
    }

    /**
     * Accepts null, which clears the age.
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

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * The parameter name differs from the field isImFriend, so plain assignment without "this" is
     * unambiguous here.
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
     * Stores any int without a range check. Callers pass one of the PersonType values 0, 1 or 2.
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

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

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

    /**
     * 现居详细地址
     */
    private String nowLiveAddress;
    /**
     * 入职时间
     */
    private String officeTime;
    /**
     * 现居城市
     */
    private String nowLiveCity;
    /**
     * 现居城市id
     */
    private String nowLiveCityCode;
    /**
     * 家庭详细地址
     */
    private String homeAddress;
}
