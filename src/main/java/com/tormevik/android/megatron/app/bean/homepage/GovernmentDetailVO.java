/*
 * Carries the detail record of one government unit: identity, contact numbers, picture paths,
 * region, description, fan count and two booleans, add and follow, for the viewer's relation to
 * it. All state is in private fields reached only through getters and setters that store and
 * return the value unchanged, so the object does no checking. String fields stay null, and int and
 * boolean fields stay 0 and false, until set. It implements Serializable with no explicit
 * serialVersionUID, so the JVM derives one from the class shape, and adding, removing or retyping
 * a field changes it.
 */
package com.tormevik.android.megatron.app.bean.homepage;

import java.io.Serializable;

public class GovernmentDetailVO implements Serializable {
    //是否已添加监管
    private boolean add;
    //监管机关单位地址
    private String address;
    //申请人姓名
    private String applyPersonName;
    /**
     * Int with no comment, exposed through getChildDriver and setChildDriver and 0 until set.
     */
    private int childDriver;
    //信用编号
    private String creditCode;
    //单位介绍
    private String description;
    //粉丝数
    private int fans;
    //是否关注
    private boolean follow;
    /**
     * String id that is null until setGovernmentId is called; nothing here checks it for empty or
     * duplicate values.
     */
    private String governmentId;
    //营业执照
    private String licencePic;
    //联系电话
    private String linkPhone;
    //logo
    private String logoPic;
    //单位名称
    private String name;
    //所属区域
    private String regionCode;
    //所属区域名称
    private String regionName;
    //电话
    private String telPhone;
    /**
     * 政府搜索类型
     */
    private int type;
    //账户负责人手机号
    private String accountPersonMobile;
    /**
     * The boolean getters use the is prefix, so bean-style tools see these properties as add and
     * follow.
     */
    public boolean isAdd() {
        return add;
    }

    public String getAccountPersonMobile() {
        return accountPersonMobile;
    }

    public void setAccountPersonMobile(String accountPersonMobile) {
        this.accountPersonMobile = accountPersonMobile;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApplyPersonName() {
        return applyPersonName;
    }

    public void setApplyPersonName(String applyPersonName) {
        this.applyPersonName = applyPersonName;
    }

    public int getChildDriver() {
        return childDriver;
    }

    public void setChildDriver(int childDriver) {
        this.childDriver = childDriver;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFans() {
        return fans;
    }

    /**
     * The fan count is a plain int, and negative values are stored as given.
     */
    public void setFans(int fans) {
        this.fans = fans;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getGovernmentId() {
        return governmentId;
    }

    public void setGovernmentId(String governmentId) {
        this.governmentId = governmentId;
    }

    public String getLicencePic() {
        return licencePic;
    }

    public void setLicencePic(String licencePic) {
        this.licencePic = licencePic;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the search type as a bare int, with no check against any set of allowed values.
     */
    public void setType(int type) {
        this.type = type;
    }
}
