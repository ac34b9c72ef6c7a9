/*
 * Maps web event codes to enum constants: each constant pairs a string code with a display name,
 * and two static lookups scan values() and fall back to Unknown when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.cordova;

public enum WebEvent {
    Unknown("Unknown","未知"),
    coopEntListRefresh("10001","合作伙伴列表刷新");

    private final String val;
    private final String sval;

    WebEvent(String val, String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * Compares each constant's code against val, so null or an unlisted code such as "99" returns
     * Unknown, while "10001" returns coopEntListRefresh.
     */
    public static WebEvent getEnumForId(String val) {
        WebEvent[] enums = values();
        for (WebEvent enm : enums) {
            if (enm.getValue().equals(val)) {
                return enm;
            }
        }
        return Unknown;
    }

    /**
     * Matches on display name instead of code; a null argument matches nothing and returns
     * Unknown.
     */
    public static WebEvent getEnumForString(String sval) {
        WebEvent[] enums = values();
        for (WebEvent enm : enums) {
            if (enm.getStrValue().equals(sval)) {
                return enm;
            }
        }
        return Unknown;
    }

    public String getStrValue() {
        return sval;
    }

    public String getValue() {
        return val;
    }
}
