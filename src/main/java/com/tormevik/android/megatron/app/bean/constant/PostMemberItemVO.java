/*
 * Holds one member row of a post member listing, the element type of PostMemberVO's data list. It
 * has identity fields (guid, personId, name), phone and picture fields, organisation and
 * job-position names, a role name and type, and several integer codes whose meanings this class
 * does not define. It has no logic: each field has one getter and one setter. Every field is a
 * wrapper type or String, so any of them can be null when the data leaves it out.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

public class PostMemberItemVO implements Serializable {
    private Integer accountNumber;
    private Integer businessCodeIsUse;
    private String guid;
    private String hdpic;
    /**
     * isHoncho keeps its is prefix in getIsHoncho and setIsHoncho because it is an Integer, unlike
     * the Boolean isImFriend beside it.
     */
    private Integer isHoncho;
    /**
     * A Boolean wrapper, so unboxing a null value in a condition throws NullPointerException;
     * Boolean.TRUE.equals(getImFriend()) treats a missing value as false.
     */
    private Boolean isImFriend;
    private String jobPositionName;
    private Integer jobState;
    private String name;
    private String orgId;
    private String orgName;
    private Integer peopleNumber;
    private String personId;
    private Integer personType;
    private String phone;
    private String photo;
    private String roleName;
    private Integer roleType;

    public Integer getAccountNumber() {
        return accountNumber;
    }

    public Integer getBusinessCodeIsUse() {
        return businessCodeIsUse;
    }

    public String getGuid() {
        return guid;
    }

    public String getHdpic() {
        return hdpic;
    }

    /**
     * The accessors drop the is prefix, so the bean property is imFriend rather than isImFriend.
     * The setter assigns the field without this because its parameter name differs from the field
     * name.
     */
    public Boolean getImFriend() {
        return isImFriend;
    }

    public Integer getIsHoncho() {
        return isHoncho;
    }

    public String getJobPositionName() {
        return jobPositionName;
    }

    public Integer getJobState() {
        return jobState;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public Integer getPeopleNumber() {
        return peopleNumber;
    }

    public String getPersonId() {
        return personId;
    }

    public Integer getPersonType() {
        return personType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRoleName() {
        return roleName;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setAccountNumber(Integer accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBusinessCodeIsUse(Integer businessCodeIsUse) {
        this.businessCodeIsUse = businessCodeIsUse;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHdpic(String hdpic) {
        this.hdpic = hdpic;
    }

    public void setImFriend(Boolean imFriend) {
        isImFriend = imFriend;
    }

    public void setIsHoncho(Integer isHoncho) {
        this.isHoncho = isHoncho;
    }

    public void setJobPositionName(String jobPositionName) {
        this.jobPositionName = jobPositionName;
    }

    public void setJobState(Integer jobState) {
        this.jobState = jobState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPeopleNumber(Integer peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonType(Integer personType) {
        this.personType = personType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }
}
