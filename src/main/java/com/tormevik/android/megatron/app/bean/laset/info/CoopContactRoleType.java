/*
 * Two role constants, each pairing a fixed integer id (1 or 2) with a display label. Unlike
 * AuditEventType, this enum has no lookup from id back to constant.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * 合作联系人角色
 */
public enum CoopContactRoleType {
    MANAGER(1, "负责人"),
    COOPERATE(2, "对接人");

    private final int val;
    private final String sval;

    CoopContactRoleType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getId() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
