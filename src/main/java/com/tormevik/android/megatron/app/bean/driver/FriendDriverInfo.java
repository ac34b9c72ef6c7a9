/*
 * Serializable record for one contact. It holds booleans for checked, registered, usual and
 * driver, and int invite status, cooperation type and driver audit status. It also holds String
 * enterprise id and name, picture, job, mobile, remark, nickname, pinyin, admin type and person
 * id. Each field has a plain getter and setter with no validation, and the Strings stay null until
 * set.
 */
package com.tormevik.android.megatron.app.bean.driver;

import java.io.Serializable;

public class FriendDriverInfo implements Serializable {

    private boolean isChecked;

    private int coopType;

    private int inviteStatus;

    /**
     * 是否已注册
     */
    private boolean isReg;

    /**
     * 是否常用好友
     */
    private boolean isUsual;

    private String entID;

    private String entName;

    private String hdpic;

    private String jobName;

    private String mobile;

    private String nameRemark;

    /**
     * 用户昵称
     */
    private String niChen;

    private String pinYin;

    private boolean isDriver;
    /**
     * 司机审核状态
     */
    private int driverAuditStatus;
    private String childAdminType;
    private String personID;

    public String getChildAdminType() {
        return childAdminType;
    }

    public int getCoopType() {
        return coopType;
    }

    public int getDriverAuditStatus() {
        return driverAuditStatus;
    }

    /**
     * entID and personID use a capital ID, unlike entId in the other beans here, so their
     * JavaBeans property names are entID and personID.
     */
    public String getEntID() {
        return entID;
    }

    public String getEntName() {
        return entName;
    }

    public String getHdpic() {
        return hdpic;
    }

    /**
     * inviteStatus, coopType and driverAuditStatus are ints that read 0 when never set, and no
     * code value is checked.
     */
    public int getInviteStatus() {
        return inviteStatus;
    }

    public String getJobName() {
        return jobName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNameRemark() {
        return nameRemark;
    }

    public String getNiChen() {
        return niChen;
    }

    public String getPersonID() {
        return personID;
    }

    public String getPinYin() {
        return pinYin;
    }

    /**
     * The boolean getters keep the is prefix while the setters drop it, so the JavaBeans property
     * names are checked, driver, reg and usual, even though the fields are isChecked, isDriver,
     * isReg and isUsual.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDriver() {
        return isDriver;
    }

    public boolean isReg() {
        return isReg;
    }

    public boolean isUsual() {
        return isUsual;
    }

    /**
     * The assignment works without this. because the parameter is named checked; if it were named
     * isChecked, it would shadow the field and assign to itself.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChildAdminType(String childAdminType) {
        this.childAdminType = childAdminType;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    public void setDriver(boolean driver) {
        isDriver = driver;
    }

    public void setDriverAuditStatus(int driverAuditStatus) {
        this.driverAuditStatus = driverAuditStatus;
    }

    public void setEntID(String entID) {
        this.entID = entID;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setHdpic(String hdpic) {
        this.hdpic = hdpic;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNameRemark(String nameRemark) {
        this.nameRemark = nameRemark;
    }

    public void setNiChen(String niChen) {
        this.niChen = niChen;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setReg(boolean reg) {
        isReg = reg;
    }

    public void setUsual(boolean usual) {
        isUsual = usual;
    }

}
