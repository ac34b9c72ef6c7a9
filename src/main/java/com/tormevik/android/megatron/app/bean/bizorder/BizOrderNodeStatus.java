/*
 * Holds one status node of an order: its guid, the business id it belongs to, a numeric status key
 * with its display name, the creation time as text, and whether the node has been reached.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public class BizOrderNodeStatus {

    // 节点状态guid
    private String guid;
    // 业务id
    private String bizId;
    // 状态值
    private int statusKey;
    // 状态名
    private String statusValue;
    // 创建时间
    private String createTime;
    // 是否到达
    private boolean isArrive;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getStatusKey() {
        return statusKey;
    }

    public void setStatusKey(int statusKey) {
        this.statusKey = statusKey;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The field is named isArrive, but the accessors are isArrive and setArrive. Under bean
     * naming, the property therefore appears as "arrive".
     */
    public boolean isArrive() {
        return isArrive;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no "this."
     * qualifier.
     */
    public void setArrive(boolean arrive) {
        isArrive = arrive;
    }
}
