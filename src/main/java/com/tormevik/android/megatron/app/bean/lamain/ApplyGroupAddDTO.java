/*
 * Request holder for adding an application group, carrying the enterprise id, equipment type,
 * group guid, group name and person id as plain strings.
 */
package com.tormevik.android.megatron.app.bean.lamain;

/**
 * <p/>
 * 添加应用分组
 */
public class ApplyGroupAddDTO {

    /**
     * All five fields are Strings that stay null until set, so any field the caller skips stays
     * null; no defaults or checks are applied.
     */
    private String entId;
    private String equipType;
    private String guid; //分组guid
    private String name; //分组名称
    private String personId;

    public String getEntId() {
        return entId;
    }

    public String getEquipType() {
        return equipType;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getPersonId() {
        return personId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
