/*
 * Holds one employee record of an enterprise as a serializable bean with plain accessors and no
 * logic. It carries server data together with the page-only isChecked flag. Accessor names are not
 * uniform: the selection flag uses isChecked/setChecked while activation uses
 * getIsActivate/setIsActivate, and code that looks these up by name must use each pair as written.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 企业员工信息
 */
public class EntStaffVO implements Serializable{
    private String entId;// 企业ID
    private String personId;// 用户ID
    private String guid;// 实体主键
    /**
     * Defaults to 0, the creator case in the field comment. The codes here differ from
     * EntPersonnelVo.personType, where 0 is super administrator, so values cannot be copied
     * between the two classes unchanged.
     */
    private int personType;// 用户类型0创建者 1授权角色 2普通用户
    private String phone;// 用户电话
    private String name;// 用户名
    private String realName;// 真实姓名
    private String pinYin;// 名字拼音
    private String hdpic;// 用户头像url
    private String jobPosition;// 用户职位
    private boolean isChecked;// 用于页面显示选中状态
    private boolean isActivate;// 该人员账号是否激活
    /**
     * An int flag that defaults to 0 when the server or caller never sets it.
     */
    private int isHoncho = 0;//是否是店长

    public String getEntId() {
        return entId;
    }

    public String getPersonId() {
        return personId;
    }

    public int getPersonType() {
        return personType;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getHdpic() {
        return hdpic;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setHdpic(String hdpic) {
        this.hdpic = hdpic;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean getIsActivate() {
        return isActivate;
    }

    public void setIsActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getIsHoncho() {
        return isHoncho;
    }

    public void setIsHoncho(int isHoncho) {
        this.isHoncho = isHoncho;
    }

    /**
     * Declared after the accessors but serialized like the other fields; no serialVersionUID is
     * declared, so changes to the fields change the derived one.
     */
    private String entityId;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
