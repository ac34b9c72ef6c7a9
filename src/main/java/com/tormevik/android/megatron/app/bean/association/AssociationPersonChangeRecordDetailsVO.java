/*
 * Collects the detail view of one person after a transfer to an association. It holds identity and
 * contact data, ID card images, vehicle category, driving age and position, lists of association
 * transfer records, linked enterprises and transfer-method changes, and licence data and
 * qualifications. Every field is a plain slot with a getter and setter, and lists and nested
 * objects are stored and returned by reference. It is Serializable, so anything stored in its list
 * and object fields must also be serializable for an instance to be written.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * 人员变更记录详细model
 */
public class AssociationPersonChangeRecordDetailsVO implements Serializable{
    private String icon;    //人员头像
    private String name;    //人员姓名
    /**
     * Int code with 0 as its unset value; no mapping of codes to meanings is given in this class.
     */
    private int sex;        //人员性别
    private int age;        //人员年龄
    private String idCard;  //身份证号
    private String phone;   //手机号
    private int coopType;   //人员是否为协作人员
    /**
     * Driving age is text, so it is kept exactly as received and is not checked against age.
     */
    private String driverAge;   //驾龄
    private String carTypeCode; //汽车种类编码
    private String carTypeName; //汽车种类名称
    private String idCardFrontPic;  //身份证人像面
    private String idCardBackPic;   //身份证国徽面
    private String positionName;    //职位名称
    /**
     * The only key for the person in this object; the lists inside carry their own records, and
     * nothing here checks that they belong to this id.
     */
    private String personId;        //人员id
    /**
     * The three lists are independent, and each is null until its setter runs; nothing here orders
     * their entries or keeps them consistent with one another.
     */
    private List<AssociationPersonRemoveListVO> moveList;   //人员移交协会记录
    private List<AssociationJoinEntVO> joinList;    //关联企业列表
    private List<AssociationPersonResignListVO> resignList; //更改移交方式记录列表
    /**
     * Null when no licence data was set; getLicenseInfo hands back this same object.
     */
    private PersonDrivingLicenseVO licenseInfo;             //驾驶证信息
    private List<ExtraInfoVO> extraInfo;                    //资质

    public int getAge() {
        return age;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public String getCarTypeName() {
        return carTypeName;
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

    public List<AssociationPersonRemoveListVO> getMoveList() {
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

    public String getPositionName() {
        return positionName;
    }

    public List<AssociationPersonResignListVO> getResignList() {
        return resignList;
    }

    public int getSex() {
        return sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    public void setDriverAge(String driverAge) {
        this.driverAge = driverAge;
    }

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

    public void setMoveList(List<AssociationPersonRemoveListVO> moveList) {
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

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setResignList(List<AssociationPersonResignListVO> resignList) {
        this.resignList = resignList;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
