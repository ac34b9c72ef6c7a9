/*
 * Enumerates partner cooperation states, each with an int id and a display label, and looks
 * constants up by either one. Input that matches nothing yields UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 类描述：合作状态
 */
public enum PartnerInviteStatus {

    UNKNOWN(0, "未知"), // 未知
    PASS(1, "已合作"), // 已合作
    CANCELLED(2, "已取消"), // 已取消
    APPLIED(3, "已申请"), // 已申请,
    OTHER_APPLIED(3, "对方已申请");//对方已申请

    private int id;
    private String name;

    PartnerInviteStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * These setters change the shared constant itself. The change is seen by every holder of that
     * constant and by later lookups.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the first constant, in declaration order, whose id matches. Because UNKNOWN has id
     * 0, getEnumById(0) and an unmatched id such as 9 both return UNKNOWN.
     */
    public static PartnerInviteStatus getEnumById(int id) {
        for (PartnerInviteStatus partnerInviteStatus : PartnerInviteStatus.values()) {
            if (partnerInviteStatus.getId() == id) {
                return partnerInviteStatus;
            }
        }

        return PartnerInviteStatus.UNKNOWN;
    }

    public static PartnerInviteStatus getEnumByName(String name) {
        for (PartnerInviteStatus partnerInviteStatus : PartnerInviteStatus.values()) {
            if (partnerInviteStatus.getName().equals(name)) {
                return partnerInviteStatus;
            }
        }

        return PartnerInviteStatus.UNKNOWN;
    }

}
