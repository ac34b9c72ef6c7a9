/*
 * Serializable request holding a user's application theme: enterprise and person ids, device type,
 * items per row, and the system and custom setting strings.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

/**
 * <p/>
 * 应用主题入参
 */
public class ApplyThemeSettingDTO implements Serializable {

    /**
     * 用户自定义设置
     */
    private String customSetting;
    /**
     * 企业Id
     */
    private String entId;
    /**
     * 设备类型 1.安卓 2.IOS
     */
    private String equipment;
    /**
     * 每一行的显示方式 4.每一行四个 5.每一行五个
     */
    private Integer lineNum;
    /**
     * 个人Id
     */
    private String personId;
    /**
     * 系统主题设置
     */
    private String systemSetting;

    public String getCustomSetting() {
        return customSetting;
    }

    public String getEntId() {
        return entId;
    }

    public String getEquipment() {
        return equipment;
    }

    /**
     * lineNum is a boxed Integer and is null when unset; the expected values are 4 or 5, matching
     * ApplyThemeLineNumType. Unboxing a null value into an int throws NullPointerException.
     */
    public Integer getLineNum() {
        return lineNum;
    }

    public String getPersonId() {
        return personId;
    }

    public String getSystemSetting() {
        return systemSetting;
    }

    public void setCustomSetting(String customSetting) {
        this.customSetting = customSetting;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * Device type is text: "1" for Android and "2" for iOS. The setter accepts any string.
     */
    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setLineNum(Integer lineNum) {
        this.lineNum = lineNum;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setSystemSetting(String systemSetting) {
        this.systemSetting = systemSetting;
    }
}
