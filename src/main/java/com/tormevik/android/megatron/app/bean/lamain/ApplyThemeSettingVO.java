/*
 * Theme record with the same six fields as ApplyThemeSettingDTO plus a guid that identifies the
 * theme. Unlike that class it does not implement Serializable, so it cannot be passed where a
 * Serializable is required.
 */
package com.tormevik.android.megatron.app.bean.lamain;

/**
 * <p/>
 * 应用主题VO
 */
public class ApplyThemeSettingVO {

    private String customSetting; //用户自定义设置
    private String entId; //企业Id
    private String equipment; //设备类型 1.安卓 2.IOS
    private String guid;    // 应用主题唯一id
    private Integer lineNum; //每一行的显示方式 4.每一行四个 5.每一行五个
    private String personId;    // 个人id
    private String systemSetting; //系统主题设置

    public String getCustomSetting() {
        return customSetting;
    }

    public String getEntId() {
        return entId;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Returns null when unset; the expected values are ApplyThemeLineNumType.TYPE_FOUR (4) or
     * TYPE_FIVE (5), and auto-unboxing a null result throws NullPointerException.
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

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    /**
     * guid is the only field that ApplyThemeSettingDTO lacks, so it is lost when these values are
     * copied field by field into that request.
     */
    public void setGuid(String guid) {
        this.guid = guid;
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
