/*
 * Lists the channels an order can come from, each with an int code and a display label. Lookups by
 * code or label scan the constants and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * B端订单来源
 */
public enum BizOrderSource {

    UNKNOWN(0, "未知（全部）"),
    NORMAL(101, "正常下单"),
    WECHAT(201, "微信下单"),
    SCAN(301, "扫码下单"),
    SYSTEM(401, "系统转运"),
    VOICE(701, "语音下单");

    private final int val;
    private final String sval;

    private BizOrderSource(int value, String strValue) {
        val = value;
        sval = strValue;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * UNKNOWN has code 0, so getEnumForId(0) and an unmatched code such as 999 both return
     * UNKNOWN. The result alone cannot tell these cases apart.
     */
    public static BizOrderSource getEnumForId(int id) {
        for (BizOrderSource status : BizOrderSource.values()) {
            if (status.getValue() == id) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * The label match is exact. A null argument never equals any label, so it yields UNKNOWN.
     */
    public static BizOrderSource getEnumForString(String strType) {
        for (BizOrderSource status : BizOrderSource.values()) {
            if (status.getStrValue().equals(strType)) {
                return status;
            }
        }
        return UNKNOWN;
    }


}
