/*
 * Holds one row of a friend list as a mutable Serializable bean: vehicle fields, company ID and
 * name, contact strings, status codes and flags. Every field has a plain getter and setter with no
 * checks, and toString prints every field in declaration order.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 好友列表中的部分信息
 *
 */
public class FriendInfo implements Serializable {

	/**
	 * Stored with each serialized instance and checked on reading; a mismatch raises
	 * InvalidClassException, so changing it causes previously serialized data to be rejected.
	 */
	private static final long serialVersionUID = -3064850659172328580L;

	/**
	 * CarID, CarLengthDictGUID and CoachTypeDictGUID are stored exactly as given. Nothing here
	 * checks that they refer to existing entries or that they agree with PlateNumber.
	 */
	private String CarID;

	private String CarLengthDictGUID;
	
	private String CoachTypeDictGUID;
	
	/**
	 * Reads false until set; the accessor pair isIsStarMark and setIsStarMark forms the JavaBeans
	 * property isStarMark.
	 */
	private boolean IsStarMark;
	
	/**
	 * Logo and HDpic are independent image strings, and neither getter falls back to the other
	 * when one is null.
	 */
	private String  Logo;
	
	private String  PlateNumber;
	
	/**
	 * RatedLoad and RatedVolume are floats here, holding about seven significant digits. For
	 * example, 12.3f is stored as 12.300000190734863 and prints as 12.3 only because
	 * Float.toString picks the shortest form.
	 */
	private float  RatedLoad;
	
	private float  RatedVolume;
	
	 /**
     * 用户类型（0.普通用户; 1.子平台管理员; 2.子平台普通员工）
     */
    private int ChildAdminType;
    
    /**
	 * 合作伙伴类型:0: 非合作伙伴，1:合作车主 ,2:合作货主
	 */
	private int CoopType;
    
    /**
     * 司机认证状态： 0 未认证 ，1成功，2失败，3认证中
     */
    private int DriverAuditStatus;
    
    /**
     * 企业认证状态
     */
    private int  EntAuditStatus;
    /***
     * 所在公司ID
     */
    private String EntID;
    
    /***
     * 所在公司名称
     */
    private String EntName;
    
    /**
     * 头像（高看）
     */
    private String HDpic;
    
    /**
     * 用户与我的邀请状态：0.没发邀请；1.同意；2.审核中；3.拒绝
     */
    private int HeInviteState;
    
    /**
     * imGuid
     */
    private String ImGUID;
    
    /**
     * 是否为司机
     */
    private boolean IsDriver;
    
    /**
     * 是否已注册
     */
    private boolean IsReg;
    
    /**
     * 是否常用司机
     */
    private boolean IsUsual;
    
    /**
     * 司机职位（T_DictEntries:GUID）
     */
    private String JobName;
    
    /**
     * 电话号码
     */
    private String Mobile;
    
    /**
     * 好友我的邀请状态：0.没发邀请；1.同意；2.审核中；3.拒绝
     */
    private int MyInviteState;

    /**
     * 备注
     */
    private String NameRemark;
    
    /**
     * 昵称
     */
    private String NiChen;
    
    /**
     * 用户id
     */
    private String PersonID;
    
    /**
     * 姓名
     */
    private String PersonName;

    
    public String getCarID() {
        return CarID;
    }

	public String getCarLengthDictGUID() {
		return CarLengthDictGUID;
	}

	public int getChildAdminType() {
		return ChildAdminType;
	}

	public String getCoachTypeDictGUID() {
		return CoachTypeDictGUID;
	}

	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}

	/**
	 * Returns whatever int was last set, or 0 for a new instance; unlike DriverAuditStatus, no
	 * range of codes is listed for this field.
	 */
	public int getEntAuditStatus() {
		return EntAuditStatus;
	}

	public String getEntID() {
		return EntID;
	}

	public String getEntName() {
		return EntName;
	}

	public String getHDpic() {
		return HDpic;
	}

	/**
	 * HeInviteState and MyInviteState share the 0 to 3 codes but hold opposite directions of the
	 * invitation, so swapping the two getters inverts the relationship without any error.
	 */
	public int getHeInviteState() {
		return HeInviteState;
	}

	public String getImGUID() {
		return ImGUID;
	}

	public String getJobName() {
		return JobName;
	}

	public String getLogo() {
		return Logo;
	}

	public String getMobile() {
		return Mobile;
	}

	public int getMyInviteState() {
		return MyInviteState;
	}

	public String getNameRemark() {
		return NameRemark;
	}

	public String getNiChen() {
		return NiChen;
	}

	public String getPersonID() {
		return PersonID;
	}

	public String getPersonName() {
		return PersonName;
	}

	public String getPlateNumber() {
		return PlateNumber;
	}

	public float getRatedLoad() {
		return RatedLoad;
	}

	public float getRatedVolume() {
		return RatedVolume;
	}

	/**
	 * isIsDriver and setIsDriver form the JavaBeans property isDriver, so the getter and setter
	 * names must change together to remain one property.
	 */
	public boolean isIsDriver() {
		return IsDriver;
	}

	public boolean isIsReg() {
		return IsReg;
	}

	public boolean isIsStarMark() {
		return IsStarMark;
	}

	public boolean isIsUsual() {
		return IsUsual;
	}

	public void setCarID(String carID) {
		CarID = carID;
	}

	public void setCarLengthDictGUID(String carLengthDictGUID) {
		CarLengthDictGUID = carLengthDictGUID;
	}

	public void setChildAdminType(int childAdminType) {
		ChildAdminType = childAdminType;
	}

	public void setCoachTypeDictGUID(String coachTypeDictGUID) {
		CoachTypeDictGUID = coachTypeDictGUID;
	}


	public int getCoopType() {
		return CoopType;
	}

	public void setCoopType(int coopType) {
		CoopType = coopType;
	}

	public void setDriverAuditStatus(int driverAuditStatus) {
		DriverAuditStatus = driverAuditStatus;
	}

	public void setEntAuditStatus(int entAuditStatus) {
		EntAuditStatus = entAuditStatus;
	}

	public void setEntID(String entID) {
		EntID = entID;
	}

	public void setEntName(String entName) {
		EntName = entName;
	}

	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}

	public void setHeInviteState(int heInviteState) {
		HeInviteState = heInviteState;
	}

	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}

	public void setIsDriver(boolean isDriver) {
		IsDriver = isDriver;
	}

	public void setIsReg(boolean isReg) {
		IsReg = isReg;
	}

	public void setIsStarMark(boolean isStarMark) {
		IsStarMark = isStarMark;
	}

	public void setIsUsual(boolean isUsual) {
		IsUsual = isUsual;
	}

	public void setJobName(String jobName) {
		JobName = jobName;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setMyInviteState(int myInviteState) {
		MyInviteState = myInviteState;
	}

	public void setNameRemark(String nameRemark) {
		NameRemark = nameRemark;
	}

	public void setNiChen(String niChen) {
		NiChen = niChen;
	}

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
	}

	public void setPlateNumber(String plateNumber) {
		PlateNumber = plateNumber;
	}

	public void setRatedLoad(float ratedLoad) {
		RatedLoad = ratedLoad;
	}

	public void setRatedVolume(float ratedVolume) {
		RatedVolume = ratedVolume;
	}

	/**
	 * String concatenation prints null fields as null and prints floats through Float.toString, so
	 * a RatedLoad of 12.3f appears as RatedLoad=12.3.
	 */
	@Override
	public String toString() {
		return "FriendInfo [CarID=" + CarID + ", CarLengthDictGUID="
				+ CarLengthDictGUID + ", CoachTypeDictGUID="
				+ CoachTypeDictGUID + ", IsStarMark=" + IsStarMark + ", Logo="
				+ Logo + ", PlateNumber=" + PlateNumber + ", RatedLoad="
				+ RatedLoad + ", RatedVolume=" + RatedVolume
				+ ", ChildAdminType=" + ChildAdminType + ", CoopType="
				+ CoopType + ", DriverAuditStatus=" + DriverAuditStatus
				+ ", EntAuditStatus=" + EntAuditStatus + ", EntID=" + EntID
				+ ", EntName=" + EntName + ", HDpic=" + HDpic
				+ ", HeInviteState=" + HeInviteState + ", ImGUID=" + ImGUID
				+ ", IsDriver=" + IsDriver + ", IsReg=" + IsReg + ", IsUsual="
				+ IsUsual + ", JobName=" + JobName + ", Mobile=" + Mobile
				+ ", MyInviteState=" + MyInviteState + ", NameRemark="
				+ NameRemark + ", NiChen=" + NiChen + ", PersonID=" + PersonID
				+ ", PersonName=" + PersonName + "]";
	}

}
