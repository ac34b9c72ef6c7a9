/*
 * Carries one driver friend's full profile as a mutable Serializable bean: vehicle data, contact
 * and company strings, status codes, flags, scores, and two nested records for the last dynamic
 * entry and the last GpsShortInfo position. Each private field is reached only through a plain
 * getter and setter pair, with no validation, defaults or derived values, so every int reads 0,
 * every boolean false and every object null until set. toString writes every field and wraps
 * String values in single quotes. The JVM computes this class's serialization identity from its
 * structure, so adding, removing or retyping a field changes it and stops older serialized
 * instances from loading.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/***
 * 好友（司机）的详细信息，这里定义成一个类！
 *
 */
public class FriendDrvierDetail implements Serializable {
    /**
     * 车辆guid（T_Org_Car:GUID）
     */
    private String CarID;

    /**
     * 车型（T_DictEntries:GUID）
     */
    private String CarLengthDictGUID;

    /**
     * 车长（T_DictEntries:GUID）
     */
    private String CoachTypeDictGUID;

    /**
     * 车牌号
     */
    private String PlateNumber;

    /**
     * 昵称
     */
    private String NiChen;

    /**
     * Reads false until set; its accessor pair isIsStarMark and setIsStarMark forms the JavaBeans
     * property isStarMark.
     */
    private boolean IsStarMark;

    /**
     * Held apart from HDpic: the two are set and read independently, and neither getter falls back
     * to the other when one is null.
     */
    private String Logo;

    /**
     * RatedLoad and RatedVolume are primitive doubles, so 0.0 is both the default and a possible
     * real value. A float passed to setRatedLoad widens exactly, so 12.3f is stored as
     * 12.300000190734863 rather than 12.3.
     */
    private double RatedLoad;

    private double RatedVolume;

    /**
     * 用户类型（0.普通用户; 1.子平台管理员; 2.子平台普通员工）
     */
    private int ChildAdminType;

    /**
     * 个人和个人：好友数量
     * 个人和企业：它的合作伙伴数量
     * 企业和企业：它的合作伙伴数量
     */
    private int CoopNum;


    /**
     * 合作伙伴类型:0: 非合作伙伴，1:合作车主 ,2:合作货主
     */
    private int CoopType;

    /**
     * 当前任务（0手机,1空车,2参与任务,3招平台）
     */
    private int CurrentTask;

    /**
     * 司机认证状态： 0 未认证 ，1成功，2失败，3认证中
     */
    private int DriverAuditStatus;

    /**
     * 常驻里程
     */
    private Double DrivingRange;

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
     * 是否删除
     */
    private boolean Isdelete;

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
     * 最后的动态
     */
    private EventShortInfo LastDynamic;

    /**
     * 最后的gps信息
     */
    private GpsShortInfo LastGps;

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
     * 个人--》表示所在企业
     * <p>
     * /企业--》它的根企业，本公司
     * <p>
     * 它的根企业ID
     */
    private String OrgID;

    /**
     * * 个人--》表示所在企业名称
     * * 企业--》它的根企业名称
     */
    private String OrgName;

    /**
     * 用户id
     */
    private String PersonID;

    /**
     * 个人--》司机用户星级
     * 企业--》暂时默认为0
     */
    private int Star;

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
     * 是否在线
     */
    private boolean IsOnline;

    /**
     * The field name carries an is prefix, so its accessor pair is isFirstDriver and
     * setFirstDriver, which gives the JavaBeans property firstDriver rather than isFirstDriver.
     */
    private boolean isFirstDriver;

    private String logitalkId;

    /**
     * Stored as its own string; nothing here derives it from PersonName, NiChen or NameRemark, so
     * it stays null unless setDisplayName is called.
     */
    private String displayName;

    /**
     * 所在企业ID
     */
    private String EntID;

    /**
     * 所在企业名称
     */
    private String EntName;

    /**
     * 企业联系人姓名
     */
    private String EntPersonName;

    /**
     * 企业联系人手机号
     */
    private String EntPersonMobile;

    public float getAging() {
        return Aging;
    }
	
	 /**
     * 车辆guid（T_Org_Car:GUID）
     */
    public String getCarID() {
        return CarID;
    }

    /**
     * 车型（T_DictEntries:GUID）
     */
    public String getCarLengthDictGUID() {
        return CarLengthDictGUID;
    }

    public int getChildAdminType() {
        return ChildAdminType;
    }

    /**
     * 车长（T_DictEntries:GUID）
     */
    public String getCoachTypeDictGUID() {
        return CoachTypeDictGUID;
    }

    /**
     * 个人和个人：好友数量
     * 个人和企业：它的合作伙伴数量
     * 企业和企业：它的合作伙伴数量
     */
    public int getCoopNum() {
        return CoopNum;
    }

    /**
     * 合作伙伴类型:0: 非合作伙伴，1:合作车主 ,2:合作货主
     */
    public int getCoopType() {
        return CoopType;
    }

    /**
     * Returns the raw task code. An instance never given a value reads 0, which is also the first
     * code listed for the field.
     */
    public int getCurrentTask() {
        return CurrentTask;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * 司机认证状态： 0 未认证 ，1成功，2失败，3认证中
     */
    public int getDriverAuditStatus() {
        return DriverAuditStatus;
    }

    /**
     * 常驻里程
     */
    public Double getDrivingRange() {
        // Returns the boxed Double as stored; it is null until set, and unboxing that null into a
        // double throws NullPointerException.
        return DrivingRange;
    }

    public float getEconomic() {
        return Economic;
    }

    /**
     * EntID and OrgID are separate fields that can both name a company. Neither getter reads the
     * other, so they agree only if whoever fills the bean sets both.
     */
    public String getEntID() {
        return EntID;
    }

    /**
     * 所在企业名称
     */
    public String getEntName() {
        return EntName;
    }

    public String getEntPersonMobile() {
        return EntPersonMobile;
    }

    public String getEntPersonName() {
        return EntPersonName;
    }

    public String getHDpic() {
        return HDpic;
    }

    /**
     * 用户与我的邀请状态：0.没发邀请；1.同意；2.审核中；3.拒绝
     */
    public int getHeInviteState() {
        return HeInviteState;
    }

    /**
     * imGuid
     */
    public String getImGUID() {
        return ImGUID;
    }

    /**
     * 司机职位（T_DictEntries:GUID）
     */
    public String getJobName() {
        return JobName;
    }

    /**
     * 最后的动态
     */
    public EventShortInfo getLastDynamic() {
        // Returns the nested object itself, not a copy, so changes made through the returned
        // reference show up in this instance.
        return LastDynamic;
    }

    /**
     * 最后的gps信息
     */
    public GpsShortInfo getLastGps() {
        // Shared by reference like getLastDynamic. While it is non-null, serializing this bean
        // also serializes that GpsShortInfo.
        return LastGps;
    }

    public String getLogitalkId() {
        return logitalkId;
    }

    public String getLogo() {
        return Logo;
    }

    /**
     * 电话号码
     */
    public String getMobile() {
        return Mobile;
    }

    /**
     * 好友我的邀请状态：0.没发邀请；1.同意；2.审核中；3.拒绝
     */
    public int getMyInviteState() {
        return MyInviteState;
    }

    /**
     * 备注
     */
    public String getNameRemark() {
        return NameRemark;
    }

    /**
     * 昵称
     */
    public String getNiChen() {
        return NiChen;
    }

    /**
     * 个人--》表示所在企业
     * <p>
     * /企业--》它的根企业，本公司
     * <p>
     * 它的根企业ID
     */
    public String getOrgID() {
        return OrgID;
    }

    /**
     * 个人--》表示所在企业名称
     * 企业--》它的根企业名称
     */
    public String getOrgName() {
        return OrgName;
    }

    /**
     * 用户id
     */
    public String getPersonID() {
        return PersonID;
    }

    /**
     * 姓名
     */
    public String getPersonName() {
        return PersonName;
    }

    /**
     * 车牌号
     */
    public String getPlateNumber() {
        return PlateNumber;
    }

    public double getRatedLoad() {
        return RatedLoad;
    }

    public double getRatedVolume() {
        return RatedVolume;
    }

    /**
     * 个人--》司机用户星级
     * 企业--》暂时默认为0
     */
    public int getStar() {
        return Star;
    }

    public void setAging(float aging) {
        Aging = aging;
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

    /**
     * The count's meaning depends on whether each side is a person or a company, but nothing here
     * records which case applies, and the setter stores any int, including negatives.
     */
    public void setCoopNum(int coopNum) {
        CoopNum = coopNum;
    }

    public void setCoopType(int coopType) {
        CoopType = coopType;
    }

    public void setCurrentTask(int currentTask) {
        CurrentTask = currentTask;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDriverAuditStatus(int driverAuditStatus) {
        DriverAuditStatus = driverAuditStatus;
    }

    public void setDrivingRange(Double drivingRange) {
        DrivingRange = drivingRange;
    }

    public void setEconomic(float economic) {
        Economic = economic;
    }

    public void setEntID(String entID) {
        EntID = entID;
    }

    public void setEntName(String entName) {
        EntName = entName;
    }

    public void setEntPersonMobile(String entPersonMobile) {
        EntPersonMobile = entPersonMobile;
    }

    public void setEntPersonName(String entPersonName) {
        EntPersonName = entPersonName;
    }

    public void setFirstDriver(boolean firstDriver) {
        isFirstDriver = firstDriver;
    }

    public void setHDpic(String pic) {
        HDpic = pic;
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

    public boolean isFirstDriver() {
        return isFirstDriver;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }

    /**
     * isIsOnline and setIsOnline form the JavaBeans property isOnline. Nothing here refreshes it,
     * so it reflects only the last value set.
     */
    public boolean isIsOnline() {
        return IsOnline;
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

    public void setIsdelete(boolean isdelete) {
        Isdelete = isdelete;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public void setLastDynamic(EventShortInfo lastDynamic) {
        LastDynamic = lastDynamic;
    }

    public void setLastGps(GpsShortInfo lastGps) {
        LastGps = lastGps;
    }

    public void setLogitalkId(String logitalkId) {
        this.logitalkId = logitalkId;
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

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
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

    public void setRatedLoad(double ratedLoad) {
        RatedLoad = ratedLoad;
    }

    public void setRatedVolume(double ratedVolume) {
        RatedVolume = ratedVolume;
    }

    public void setSecurity(float security) {
        Security = security;
    }

    public void setStar(int star) {
        Star = star;
    }

    public float getSecurity() {
        return Security;
    }

    /**
     * Here the driver flag is IsDriver, giving the property isDriver, while FriendDetail calls its
     * equivalent flag IsDrive, so code copying between the two has to map these by hand.
     */
    public boolean isIsDriver() {
        return IsDriver;
    }

    public boolean isIsReg() {
        return IsReg;
    }

    public boolean isIsUsual() {
        return IsUsual;
    }

    /**
     * The field is spelled Isdelete with a lowercase d, so its accessors are isIsdelete and
     * setIsdelete and the JavaBeans property is isdelete, not isDelete.
     */
    public boolean isIsdelete() {
        return Isdelete;
    }

    public boolean isIsStarMark() {
        return IsStarMark;
    }

    /**
     * Concatenation turns a null String into null inside the quotes, so an unset CarID prints as
     * CarID='null'. The nested LastGps prints through GpsShortInfo.toString, giving output such as
     * LastGps=GpsShortInfo [Address=..., ...]. Fields appear in a different order than declared,
     * with the vehicle fields first and isFirstDriver, logitalkId and displayName last.
     */
    @Override
    public String toString() {
        return "FriendDrvierDetail{" +
                "CarID='" + CarID + '\'' +
                ", CarLengthDictGUID='" + CarLengthDictGUID + '\'' +
                ", CoachTypeDictGUID='" + CoachTypeDictGUID + '\'' +
                ", IsStarMark=" + IsStarMark +
                ", Logo='" + Logo + '\'' +
                ", PlateNumber='" + PlateNumber + '\'' +
                ", RatedLoad=" + RatedLoad +
                ", RatedVolume=" + RatedVolume +
                ", ChildAdminType=" + ChildAdminType +
                ", CoopNum=" + CoopNum +
                ", CoopType=" + CoopType +
                ", CurrentTask=" + CurrentTask +
                ", DriverAuditStatus=" + DriverAuditStatus +
                ", DrivingRange=" + DrivingRange +
                ", HDpic='" + HDpic + '\'' +
                ", HeInviteState=" + HeInviteState +
                ", ImGUID='" + ImGUID + '\'' +
                ", Isdelete=" + Isdelete +
                ", IsDriver=" + IsDriver +
                ", IsReg=" + IsReg +
                ", IsUsual=" + IsUsual +
                ", JobName='" + JobName + '\'' +
                ", LastDynamic=" + LastDynamic +
                ", LastGps=" + LastGps +
                ", Mobile='" + Mobile + '\'' +
                ", MyInviteState=" + MyInviteState +
                ", NameRemark='" + NameRemark + '\'' +
                ", NiChen='" + NiChen + '\'' +
                ", OrgID='" + OrgID + '\'' +
                ", OrgName='" + OrgName + '\'' +
                ", PersonID='" + PersonID + '\'' +
                ", Star=" + Star +
                ", PersonName='" + PersonName + '\'' +
                ", Aging=" + Aging +
                ", Security=" + Security +
                ", Economic=" + Economic +
                ", EntID='" + EntID + '\'' +
                ", EntName='" + EntName + '\'' +
                ", EntPersonMobile='" + EntPersonMobile + '\'' +
                ", EntPersonName='" + EntPersonName + '\'' +
                ", IsOnline=" + IsOnline +
                ", isFirstDriver=" + isFirstDriver +
                ", logitalkId='" + logitalkId + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
