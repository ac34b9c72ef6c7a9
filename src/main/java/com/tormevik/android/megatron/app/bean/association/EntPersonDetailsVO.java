/*
 * Holds the full profile of one person as a plain serializable bean: identity and contact fields,
 * ID card image references, a nested driving licence record, and lists of extra fields, past
 * enterprise moves and current memberships. Each field is read and written only through its paired
 * getter and setter, which store and return the reference as given with no checks or copies.
 * Because the class is Serializable, serializing it also serializes the nested licence object and
 * every list element, so those types must be serializable as well.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * There is no constructor, so every reference field is null and every int field is 0 until its
 * setter is called.
 */
public class EntPersonDetailsVO implements Serializable {

    private String              icon;                   /* 头像   */
    private String              name;                   /* 姓名  */
    /**
     * Driving age is kept as text, while age below is a primitive int, so the two cannot be
     * compared without parsing.
     */
    private String              driverAge;              /* 驾龄  */
    /**
     * Primitive int, so a missing value reads as 0 rather than null, and 0 cannot be told apart
     * from a real code of 0.
     */
    private int                 sex;                    /* 性别  */
    private int                 age;                    /* 年龄  */
    private String              phone;                  /* 电话  */
    private String              idCard;                 /* 身份证  */
    private String              idCardFrontPic;         /* 身份证正面照  */
    private String              idCardBackPic;          /* 身份证反面照  */
    /**
     * Null until setLicenseInfo is called, so callers must check it before reading any licence
     * field.
     */
    private PersonDrivingLicenseVO licenseInfo;         /* 驾驶证信息 */
    private List<ExtraInfoVO>   extraInfo;              /* 扩展信息  */
    private String              personId;               /* 人员id  */
    /**
     * The elements are EntPersonMoveListVO entries, each with its own enterprise id, name, status
     * code and remove date.
     */
    private List<EntPersonMoveListVO>   moveList;       /* 历史所属企业信息  */
    private List<AssociationJoinEntVO>  joinList;       /* 所属信息  */
    /**
     * Primitive int like sex, so an unset value reads as 0.
     */
    private int                 coopType;               /* 合作方式 */

    public int getAge() {
        return age;
    }

    public int getCoopType() {
        return coopType;
    }

    public String getDriverAge() {
        return driverAge;
    }

    public List<ExtraInfoVO> getExtraInfo() {
        return extraInfo;
    }

    public String getIcon() {
        return icon;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardBackPic() {
        return idCardBackPic;
    }

    public String getIdCardFrontPic() {
        return idCardFrontPic;
    }

    public List<AssociationJoinEntVO> getJoinList() {
        return joinList;
    }

    public PersonDrivingLicenseVO getLicenseInfo() {
        return licenseInfo;
    }

    public List<EntPersonMoveListVO> getMoveList() {
        return moveList;
    }

    public String getName() {
        return name;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    public void setDriverAge(String driverAge) {
        this.driverAge = driverAge;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getExtraInfo.
     */
    public void setExtraInfo(List<ExtraInfoVO> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardBackPic(String idCardBackPic) {
        this.idCardBackPic = idCardBackPic;
    }

    public void setIdCardFrontPic(String idCardFrontPic) {
        this.idCardFrontPic = idCardFrontPic;
    }

    public void setJoinList(List<AssociationJoinEntVO> joinList) {
        this.joinList = joinList;
    }

    public void setLicenseInfo(PersonDrivingLicenseVO licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    public void setMoveList(List<EntPersonMoveListVO> moveList) {
        this.moveList = moveList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
