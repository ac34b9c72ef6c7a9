/*
 * Enumerates the selection modes for the enterprise personnel list, each with an int code and a
 * Chinese description, and maps either one back to a constant by a linear scan. Input that matches
 * nothing falls back to Default rather than null.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public enum EntPersonnelMode {
    Default(0, "默认"),
    SingleSelect(1, "单选"),
    MoreSelect(2, "多选"),
    MuckCreatorSelect(3, "选择开单员"),
    MuckSignerSelect(4, "选择签收员"),
    MuckSiteManagerSelect(5, "选择现场管理员"),
    SingleSelectInvite(6,"邀请人员认证");// 单选，特殊处理邀请人员就，只针对选择邀请人员

    private final int val;
    private final String sval;

    EntPersonnelMode(int value, String description) {
        val = value;
        sval = description;
    }

    /**
     * 获取对应枚举
     *
     * @param type
     * @return
     */
    public static EntPersonnelMode getEnumForId(int type) {
        EntPersonnelMode[] enums = EntPersonnelMode.values();
        for (EntPersonnelMode e : enums) {
            // Example: 5 returns MuckSiteManagerSelect, while 7 matches nothing and returns
            // Default, the same result as 0.
            if (e.getValue() == type) {
                return e;
            }
        }
        return Default;
    }

    /**
     * 根据字符获取状态
     *
     * @param type
     * @return
     */
    public static EntPersonnelMode getEnumForString(String type) {
        EntPersonnelMode[] enums = values();
        for (EntPersonnelMode e : enums) {
            // A null or unknown description fails equals on every constant and yields Default.
            if (e.getStrValue().equals(type)) {
                return e;
            }
        }
        return Default;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
