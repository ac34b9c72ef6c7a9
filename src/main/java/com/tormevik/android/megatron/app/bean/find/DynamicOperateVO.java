/*
 * Serializable carrier for one operation on a dynamic: an operation type code plus the dynamic's
 * guid and its service's guid, all set and read through plain accessors with no validation.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

public class DynamicOperateVO implements Serializable {

    /**
     * Unset, this stays 0; the class defines no operation codes of its own.
     */
    private int operateType; // 操作类型
    private String dynamicId; // 动态guid
    private String serviceId; // 服务guid

    public String getDynamicId() {
        return dynamicId;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
