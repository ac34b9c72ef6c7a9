/*
 * A serializable search result for one person. It holds login name, nickname, avatar, user id,
 * mobile, a registered flag and an audit status, and every setter stores its value without checks.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class NewFriendSearchInfoVo implements Serializable {

    private String myName; // 登录名
    private String niChen; // 昵称
    private String hdpic; // 头像
    private String personID; // 用户id
    private String mobile; // 手机号
    /**
     * Because the boolean field is named isReg, its accessors are isReg() and setReg().
     */
    private boolean isReg;//是否为注册人员
    /**
     * Stored as a raw int, and 0 when never set.
     */
    private int auditStatus; //验证状态

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getHdpic() {
        return hdpic;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMyName() {
        return myName;
    }

    public String getNiChen() {
        return niChen;
    }

    public String getPersonID() {
        return personID;
    }

    /**
     * Bean tools that derive property names from this pair will see a property called reg, not
     * isReg.
     */
    public boolean isReg() {
        return isReg;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setHdpic(String hdpic) {
        this.hdpic = hdpic;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public void setNiChen(String niChen) {
        this.niChen = niChen;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    /**
     * The parameter is named reg, so the assignment needs no this-qualifier to reach the field
     * isReg.
     */
    public void setReg(boolean reg) {
        isReg = reg;
    }

}
