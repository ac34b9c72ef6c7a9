/*
 * Holds one enterprise awaiting review: its linked enterprise ID, name and registration number.
 * Each is a plain string behind a getter and setter with no checks, so any of them stays null
 * until set.
 */
package com.tormevik.android.megatron.app.bean.ent;

public class AuditEntVO {

    private String entId;  //关联企业ID
    private String entName; //需审核的企业名称
    private String regNumber; //需审核的企业注册号

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }
}
