/*
 * Lists payment methods for filtering business-side orders, each with an int code and a display
 * label. It offers lookups from either form and a substring test on a payment string. Both lookups
 * return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * B端订单筛选 - 支付 枚举类
 */
public enum BizOrderPayType {

    UNKNOWN(-1, "未知"),
    ALL(0, "全部"),
    NowPay(101, "现付"),
    ArrivePay(201, "到付"),
    BackPay(301, "回付"),
    MonthPay(401, "月结"),
    OilCardPay(501, "油卡付");

    private final int val;
    private final String sval;

    private BizOrderPayType(int value, String strValue) {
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
     * Scans the constants in declaration order and returns the first one whose code equals id. For
     * example, 401 gives MonthPay. An unlisted code such as 999 gives UNKNOWN, and so does -1.
     */
    public static BizOrderPayType getEnumForId(int id) {
        for (BizOrderPayType status : BizOrderPayType.values()) {
            if (status.getValue() == id) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the exact display label. A null argument never equals a label, so it falls through
     * to UNKNOWN.
     */
    public static BizOrderPayType getEnumForString(String strType) {
        for (BizOrderPayType status : BizOrderPayType.values()) {
            if (status.getStrValue().equals(strType)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * Payment(字符串)是否包含目标枚举类型
     *
     * @param strPayments 字符串类型的支付方式
     * @param type        需要判断的支付类型
     * @return 是否包含
     */
    public static boolean contain(String strPayments, BizOrderPayType type) {
        // The type's code is turned into text and searched for inside the string. For example,
        // "101,401" with MonthPay searches for "401" and returns true. A null string returns
        // false.
        if (strPayments != null) {
            return strPayments.contains("" + type.getValue());
        }
        else {
            return false;
        }
    }

}
