/*
 * Lists partner role codes 0 to 3 with Chinese names, found by code or by name with UNKNOWN as the
 * fallback.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public enum AddPartnerRoleType {
    UNKNOWN(0, "未知"),
    CLIENT_ENTREPRENEUR(1, "企业客户"),
    CLIENT_INDIVIDUAL(2, "个人客户"),
    CARRIER(3, "承运商");
    private int id;
    private String name;

    AddPartnerRoleType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static AddPartnerRoleType getEnumById(int id) {
        for (AddPartnerRoleType infoEnum : AddPartnerRoleType.values()) {
            if (infoEnum.getId() == id) {
                return infoEnum;
            }
        }
        return UNKNOWN;
    }

    /**
     * Compares against getName, the Chinese label, not the built-in name(), so passing CARRIER
     * returns UNKNOWN.
     */
    public static AddPartnerRoleType getEnumByName(String name) {
        for (AddPartnerRoleType infoEnum : AddPartnerRoleType.values()) {
            if (infoEnum.getName().equals(name)) {
                return infoEnum;
            }
        }
        return UNKNOWN;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters change the shared constant itself, so later lookups and every holder see the new
     * value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
