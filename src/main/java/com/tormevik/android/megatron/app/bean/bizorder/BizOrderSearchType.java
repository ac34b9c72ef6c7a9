/*
 * Lists the order-status filters for business-side orders, from awaiting dispatch through signed
 * and in transfer. Each constant pairs an int code with a display label. Both lookups scan in
 * declaration order and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * B端订单筛选 - 状态 枚举类
 */
public enum BizOrderSearchType {

    UNKNOWN(-1, "未知"),
    ALL(0, "全部"),
    WAIT_SEND_CAR(1, "待派车"),
    BACK(2, "已退回"),
    WAIT_ORDER(3, "待接单"),
    WAIT_RUN(4, "待发车"),
    RUNING(5, "在途中"),
    ARRIVE(6, "已到达"),
    SIGN(7, "已签收"),
    TRANSPORTING(8, "转运中");

    private final int val;
    private final String sval;

    private BizOrderSearchType(int value, String strValue) {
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
     * Returns the constant whose code equals id. For example, 5 gives RUNING, while 9 or any other
     * unlisted code gives UNKNOWN.
     */
    public static BizOrderSearchType getEnumForId(int id) {
        for (BizOrderSearchType status : BizOrderSearchType.values()) {
            if (status.getValue() == id) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * Compares labels exactly with equals, so a null or slightly different label yields UNKNOWN.
     */
    public static BizOrderSearchType getEnumForString(String strType) {
        for (BizOrderSearchType status : BizOrderSearchType.values()) {
            if (status.getStrValue().equals(strType)) {
                return status;
            }
        }
        return UNKNOWN;
    }


}
