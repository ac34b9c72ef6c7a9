/*
 * Serializable driver record that combines personal details, enterprise and cooperation links,
 * vehicle capacity and scores. Field names are capitalised, and each getter and setter pair reads
 * or writes one field with no checks or conversion. The fixed serialVersionUID keeps serialized
 * forms readable as long as the fields stay compatible. toString lists all 21 data fields in
 * alphabetical order for logging.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class Driver implements Serializable {

    /**
     * Pinned so Java serialization does not derive a new ID when the class changes; a mismatched
     * ID would make reading older serialized drivers throw InvalidClassException.
     */
    private static final long serialVersionUID = 6924439890211608103L;

    private String HDpic;// 头像
    private String MobilePhoneNumber;
    private long EntID;
    private long CarID;
    private long Safe;
    private long Economics;
    private long CoopPersonID; // 司机企业ID
    private int CoopType;
    private int InviteState;// 邀请状态 司机对应 InvateStates
    private long Aging;// 效率
    private String CarLengthDictGUID;
    private String Name; // 真实姓名
    private String CoopGUID;
    /**
     * BigDecimal keeps decimal capacity values exact instead of rounding them as double would;
     * null until set.
     */
    private BigDecimal RatedLoad; // 额定承重
    private BigDecimal RatedVolume; // 额定容量
    private String GUID;
    /**
     * A boxed Long, unlike the primitive IDs around it, so it may hold null where the others
     * default to 0; unboxing a null into a long throws NullPointerException.
     */
    private Long PersonID;
    private String PlateNumber; // 车牌号
    private String MyName; // 用户名
    private int DriverAuditStatus; //  0:未提交:审核中:审核通过：5:审核未通过 6未上传证件照
    private String Remark;
    public String getHDpic() {
        return HDpic;
    }

    public String getMobilePhoneNumber() {
        return MobilePhoneNumber;
    }

    public long getEntID() {
        return EntID;
    }

    public long getCarID() {
        return CarID;
    }

    public long getSafe() {
        return Safe;
    }

    public long getEconomics() {
        return Economics;
    }

    public long getCoopPersonID() {
        return CoopPersonID;
    }

    public int getCoopType() {
        return CoopType;
    }

    public int getInviteState() {
        return InviteState;
    }

    public long getAging() {
        return Aging;
    }

    public String getCarLengthDictGUID() {
        return CarLengthDictGUID;
    }

    public String getName() {
        return Name;
    }

    public String getCoopGUID() {
        return CoopGUID;
    }

    public BigDecimal getRatedLoad() {
        return RatedLoad;
    }

    public BigDecimal getRatedVolume() {
        return RatedVolume;
    }

    public String getGUID() {
        return GUID;
    }

    /**
     * Returns the boxed value as is; comparing two results with == tests identity for values
     * outside the Long cache of -128 to 127, so equals is the reliable comparison.
     */
    public Long getPersonID() {
        return PersonID;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public String getMyName() {
        return MyName;
    }

    public int getDriverAuditStatus() {
        return DriverAuditStatus;
    }

    /**
     * Setters here assign without this. because each parameter differs from its field only in
     * case, for example hDpic against HDpic.
     */
    public void setHDpic(String hDpic) {
        HDpic = hDpic;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        MobilePhoneNumber = mobilePhoneNumber;
    }

    public void setEntID(long entID) {
        EntID = entID;
    }

    public void setCarID(long carID) {
        CarID = carID;
    }

    public void setSafe(long safe) {
        Safe = safe;
    }

    public void setEconomics(long economics) {
        Economics = economics;
    }

    public void setCoopPersonID(long coopPersonID) {
        CoopPersonID = coopPersonID;
    }

    public void setCoopType(int coopType) {
        CoopType = coopType;
    }

    public void setInviteState(int inviteState) {
        InviteState = inviteState;
    }

    public void setAging(long aging) {
        Aging = aging;
    }

    public void setCarLengthDictGUID(String carLengthDictGUID) {
        CarLengthDictGUID = carLengthDictGUID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCoopGUID(String coopGUID) {
        CoopGUID = coopGUID;
    }

    public void setRatedLoad(BigDecimal ratedLoad) {
        RatedLoad = ratedLoad;
    }

    public void setRatedVolume(BigDecimal ratedVolume) {
        RatedVolume = ratedVolume;
    }

    /**
     * Here the parameter has exactly the field's name, GUID, so this. is required; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public void setPersonID(Long personID) {
        PersonID = personID;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public void setMyName(String myName) {
        MyName = myName;
    }

    public void setDriverAuditStatus(int driverAuditStatus) {
        DriverAuditStatus = driverAuditStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remak) {
        this.Remark = remak;
    }

    @Override
    public String toString() {
        return "Driver [Aging=" + Aging + ", CarID=" + CarID + ", CarLengthDictGUID=" + CarLengthDictGUID + ", CoopGUID="
                + CoopGUID + ", CoopPersonID=" + CoopPersonID + ", CoopType=" + CoopType + ", DriverAuditStatus="
                + DriverAuditStatus + ", Economics=" + Economics + ", EntID=" + EntID + ", GUID=" + GUID + ", HDpic="
                + HDpic + ", InviteState=" + InviteState + ", MobilePhoneNumber=" + MobilePhoneNumber + ", MyName="
                + MyName + ", Name=" + Name + ", PersonID=" + PersonID + ", PlateNumber=" + PlateNumber + ", RatedLoad="
                + RatedLoad + ", RatedVolume=" + RatedVolume + ", Remark=" + Remark + ", Safe=" + Safe + "]";
    }
}
