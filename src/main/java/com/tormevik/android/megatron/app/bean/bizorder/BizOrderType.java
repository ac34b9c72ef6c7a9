/*
 * Names the kinds of business document (order, consignment, transfer and assembly) by a string id
 * and a display name. Lookups scan the constants and fall back to UNKNOWN. Unlike the other enums
 * here, its fields are not final and have public setters. A change made through them alters the
 * shared constant for every user in the process and also changes what the lookups match.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public enum BizOrderType {

    UNKNOWN("0", "未知"),
    BIZ_ORDER("2", "订单"),
    BIZ_CONSIGN_ORDER("3", "运单"),
    BIZ_TRANSFER_CONSIGN_ORDER("4", "转运单"),
    BIZ_ASSEMBLY_ORDER("5", "配载单");

    private String typeId;
    private String typeName;

    private BizOrderType(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * Changing the id here changes it on the single shared constant. getEnumForId then matches the
     * new id, not the old one.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Ids are compared as strings. For example, "4" gives BIZ_TRANSFER_CONSIGN_ORDER, while "0",
     * null or any unlisted id gives UNKNOWN. The loop breaks at the first match, so if ids were
     * ever duplicated, the earlier constant would win.
     */
    public static BizOrderType getEnumForId(String id) {
        BizOrderType nodeStatus = null;
        for (BizOrderType type : BizOrderType.values()) {
            if (type.getTypeId().equals(id)) {
                nodeStatus = type;
                break;
            }
        }

        if (nodeStatus == null) {
            nodeStatus = BizOrderType.UNKNOWN;
        }

        return nodeStatus;
    }

    /**
     * Matches the display name exactly. A null or unlisted name leaves nodeStatus null, which is
     * then replaced by UNKNOWN.
     */
    public static BizOrderType getEnumForString(String name) {
        BizOrderType nodeStatus = null;
        for (BizOrderType type : BizOrderType.values()) {
            if (type.getTypeName().equals(name)) {
                nodeStatus = type;
                break;
            }
        }

        if (nodeStatus == null) {
            nodeStatus = BizOrderType.UNKNOWN;
        }

        return nodeStatus;
    }


}
