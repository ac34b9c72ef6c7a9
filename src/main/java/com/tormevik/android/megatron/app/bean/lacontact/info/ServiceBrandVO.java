/*
 * Holds one service label record: its unique guid, name, system marker, service category, remarks,
 * and who last changed it and when. The fields are plain values with no validation or derived
 * state.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any field change alters the computed one, and older
 * serialized copies will no longer load.
 */
public class ServiceBrandVO implements Serializable {

    /**
     * 操作人姓名
     */
    private String operaterName;
    /**
     * 最后一次操作时间
     */
    private String operaterTime;
    /**
     * 标签名
     */
    private String name;
    /**
     * 服务品类ID
     */
    private String serviceTypeId;
    /**
     * 服务品类名
     */
    private String serviceTypeName;
    /**
     * 是否是系统标签
     */
    private int isSystem;
    /**
     * 唯一标识
     */
    private String guid;
    /**
     * 备注
     */
    private String remarks;

    public String getGuid() {
        return guid;
    }

    /**
     * isSystem is an int rather than a boolean and defaults to 0. This class does not define which
     * values mean a system label.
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
     * The operation time is a plain string; nothing here parses it or orders by it.
     */
    public String getOperaterTime() {
        return operaterTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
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

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }
}
