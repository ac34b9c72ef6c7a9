/*
 * Describes one service category as a mutable record: identifier, name, a built-in flag, remarks,
 * and who last changed it and when. Implementing Serializable lets instances travel through Java
 * serialization, and every accessor just reads or writes its field.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 服务类别信息VO
 *
 */
public class ServiceTypeVO implements Serializable{

    /**
     * 类别Id
     */
    private String guid;

    /**
     * 是否内置
     */
    private int isSystem;

    /**
     * 类别名称
     */
    private String name;
    /**
     * 操作人
     */
    private String operaterName;

    /**
     * 操作时间
     */
    private String operaterTime;

    /**
     * 备注说明
     */
    private String remarks;


    public String getGuid() {
        return guid;
    }

    /**
     * isSystem is a primitive int, so an object never given a value reports 0 rather than null.
     */
    public int getIsSystem() {
        return isSystem;
    }

    public String getName() {
        return name;
    }

    public String getOperaterName() {
        return operaterName;
    }

    /**
     * The operation time is kept as an unparsed String, and no format is checked or converted
     * here.
     */
    public String getOperaterTime() {
        return operaterTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperaterName(String operaterName) {
        this.operaterName = operaterName;
    }

    public void setOperaterTime(String operaterTime) {
        this.operaterTime = operaterTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
