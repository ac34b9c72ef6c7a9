/*
 * Gathers everything shown about one person's application to a transferred association: identity
 * and contact data, ID card image references, job and vehicle category, driver licence details,
 * qualification entries, the application's type, source, status and dates, and the linked
 * enterprises. It is a flat holder: each setter stores its argument and each getter hands it back,
 * so lists and nested objects are shared by reference, not copied. The class is Serializable, so
 * PersonDrivingLicenseVO, ExtraInfoVO, AssociationJoinEntVO and the stored list implementations
 * must be serializable too, or writing an instance throws NotSerializableException.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * 协会移交的人员申请记录详情VO
 */
public class AssociationPersonApplyRecordDetailsVO implements Serializable {
    private String icon; 		    //人员头像
    private String name; 			//人员姓名
    private int sex; 			    //人员性别
    private int age; 			    //人员年龄
    /**
     * A primitive, so it reads false until set; false cannot be told apart from a missing value.
     */
    private boolean registered; 	//是否注册
    private String idCard; 		    //身份证号
    private String phone; 			//手机号
    private boolean onJob; 			//是否在任
    private String positionName; 	//职务名称
    /**
     * Stored as text, not a number, so no arithmetic or range check is applied here.
     */
    private String driverAge;       //驾龄
    private String carTypeCode;    //汽车分类编码
    private String carTypeName;    //汽车分类名称
    /**
     * Held as an int code, not a boolean; any int is accepted, and it is 0 when unset.
     */
    private int coopType; 		    //人员是否为协作人员
    private String associationId; 	//协会id
    private String associationName; //协会名称
    private String personId; 	    //人员id
    private String applyId; 	    //申请记录id
    private int applyType; 	        //入会类型
    private String reason; 	        //理由
    private int source;		        //申请来源
    private String applyDate;       //申请时间
    /**
     * Null until setFinishDate is called; like applyDate it is an unparsed string, so comparing
     * the two as strings only works if both share one sortable format.
     */
    private String finishDate; 		//处理时间
    private String idCardFrontPic;  //身份证人像面
    private String idCardBackPic;  //身份证国徽面
    /**
     * Plain int code with 0 as its unset value; nothing here restricts which codes are accepted.
     */
    private int status;     //入会状态
    /**
     * Set separately from relationEntList; nothing keeps this count equal to that list's size, so
     * read the list when the actual entries matter.
     */
    private int entCount;   //关联企业数量
    /**
     * Null until setLicenseInfo is called; getLicenseInfo returns the same object, so changes made
     * through it show up here.
     */
    private PersonDrivingLicenseVO licenseInfo; //驾驶证信息
    private List<ExtraInfoVO> extraInfo; //资质
    /**
     * Null rather than empty until set; callers iterating it must check for null first.
     */
    private List<AssociationJoinEntVO> relationEntList;    //关联企业信息
    public int getAge() {
        return age;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyId() {
        return applyId;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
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

    public int getEntCount() {
        return entCount;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object.
     */
    public List<ExtraInfoVO> getExtraInfo() {
        return extraInfo;
    }

    public String getFinishDate() {
        return finishDate;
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

    public PersonDrivingLicenseVO getLicenseInfo() {
        return licenseInfo;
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

    public String getReason() {
        return reason;
    }

    public List<AssociationJoinEntVO> getRelationEntList() {
        return relationEntList;
    }

    public int getSex() {
        return sex;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOnJob() {
        return onJob;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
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

    public void setEntCount(int entCount) {
        this.entCount = entCount;
    }

    public void setExtraInfo(List<ExtraInfoVO> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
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

    public void setLicenseInfo(PersonDrivingLicenseVO licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnJob(boolean onJob) {
        this.onJob = onJob;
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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setRelationEntList(List<AssociationJoinEntVO> relationEntList) {
        this.relationEntList = relationEntList;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
