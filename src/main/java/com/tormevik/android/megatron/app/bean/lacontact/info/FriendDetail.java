/*
 * Carries one friend's detail record as a mutable Serializable bean: identity and contact strings,
 * a nested CarShortInfo, several int status codes, three boolean flags, float scores, a BigDecimal
 * range and a boxed company ID. Getters and setters only read and write their field, so nothing
 * here keeps the codes within the ranges listed in the field comments. toString joins every field
 * into one string and prints the nested car object through its own toString.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import com.tormevik.android.megatron.app.bean.lagarage.info.CarShortInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 好友的详细信息
 *
 */
public class FriendDetail implements Serializable {

    /**
     * Java serialization checks this value against the one written in a stream, so changing it
     * breaks reading of instances serialized before. When Car is non-null, its object is
     * serialized along with this one, and NotSerializableException follows if its class is not
     * Serializable.
     */
    private static final long serialVersionUID = 352563052597815275L;
    /**
     * 车辆信息
     */
    private CarShortInfo Car;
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
     * 常驻里程
     */
    private BigDecimal DrivingRange;
    /**
     * 头像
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
    private boolean IsDrive;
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

    /**
     * 经验
     */
    private float Aging;

    /**
     * 安全
     */
    private float Security;

    /**
     * 经济
     */
    private float Economic;

    /**
     * 级别
     */
    private int Star;

    /**
     * 企业ID
     */
    private Long EntId;

    /**
     * 企业名称
     */
    private String EntName;

    /**
     * Aging, Security and Economic are floats holding about seven significant digits; for example,
     * 4.7f widens to 4.699999809265137 when read as a double.
     */
    public float getAging() {
        return Aging;
    }

    public CarShortInfo getCar() {
        return Car;
    }

    public int getChildAdminType() {
        return ChildAdminType;
    }

    public int getCoopType() {
        return CoopType;
    }

    public int getDriverAuditStatus() {
        return DriverAuditStatus;
    }

    /**
     * DrivingRange is a BigDecimal, so it may be null and keeps the exact decimal it was built
     * from. Its equals method treats 12.0 and 12.00 as different because scale counts, while
     * compareTo treats them as equal.
     */
    public BigDecimal getDrivingRange() {
        return DrivingRange;
    }

    public float getEconomic() {
        return Economic;
    }

    /**
     * EntId is a boxed Long that stays null until set, while PersonID in this class is a String,
     * so the two IDs need different null and parsing handling.
     */
    public Long getEntId() {
        return EntId;
    }

    public String getEntName() {
        return EntName;
    }

    public String getHDpic() {
        return HDpic;
    }

    /**
     * HeInviteState and MyInviteState use the same 0 to 3 codes from opposite directions. Both
     * read 0 until set, which matches the no-invite code.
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

    public float getSecurity() {
        return Security;
    }

    public int getStar() {
        return Star;
    }

    /**
     * isIsDrive and setIsDrive together make the JavaBeans property isDrive; renaming only one of
     * the pair splits it into two properties for any code that discovers properties by reflection.
     */
    public boolean isIsDrive() {
        return IsDrive;
    }

    public boolean isIsReg() {
        return IsReg;
    }

    public boolean isIsUsual() {
        return IsUsual;
    }

    public void setAging(float aging) {
        Aging = aging;
    }

    public void setCar(CarShortInfo car) {
        Car = car;
    }

    public void setChildAdminType(int childAdminType) {
        ChildAdminType = childAdminType;
    }

    public void setCoopType(int coopType) {
        CoopType = coopType;
    }

    public void setDriverAuditStatus(int driverAuditStatus) {
        DriverAuditStatus = driverAuditStatus;
    }

    public void setDrivingRange(BigDecimal drivingRange) {
        DrivingRange = drivingRange;
    }

    public void setEconomic(float economic) {
        Economic = economic;
    }

    public void setEntId(Long entId) {
        EntId = entId;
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

    public void setIsDrive(boolean isDrive) {
        IsDrive = isDrive;
    }

    public void setIsReg(boolean isReg) {
        IsReg = isReg;
    }

    public void setIsUsual(boolean isUsual) {
        IsUsual = isUsual;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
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

    public void setSecurity(float security) {
        Security = security;
    }

    public void setStar(int star) {
        Star = star;
    }

    /**
     * Concatenation calls String.valueOf on each value, so a null Car or DrivingRange prints as
     * null instead of throwing, and a non-null Car prints through CarShortInfo.toString.
     */
    @Override
    public String toString() {
        return "FriendDetail [Car=" + Car + ", ChildAdminType="
                + ChildAdminType + ", CoopType=" + CoopType
                + ", DriverAuditStatus=" + DriverAuditStatus + ", DrivingRange="
                + DrivingRange + ", HDpic=" + HDpic + ", HeInviteState="
                + HeInviteState + ", ImGUID=" + ImGUID + ", IsDrive=" + IsDrive
                + ", IsReg=" + IsReg + ", IsUsual=" + IsUsual + ", JobName="
                + JobName + ", Mobile=" + Mobile + ", MyInviteState="
                + MyInviteState + ", NameRemark=" + NameRemark + ", NiChen="
                + NiChen + ", PersonID=" + PersonID + ", PersonName="
                + PersonName + ", Star=" + Star + ", Aging=" + Aging +
                ", Security=" + Security + ", Economic=" + Economic + ", EntId=" + EntId +
                ", EntName=" + EntName + "]";
    }

}
