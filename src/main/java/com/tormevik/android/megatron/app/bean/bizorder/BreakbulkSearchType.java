/*
 * Pairs each order status with an integer code and a display label, and maps a code or a label
 * back to its constant. Both lookups scan values() and return UNKNOWN, never null, when nothing
 * matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 订单状态
 * @category 1:待派车、3:待受理、4:待发车、5:在途中、6:已到达、2:已退回、7:已签收
 */
public enum BreakbulkSearchType {

    UNKNOWN(-1, "未知"),        // 未知（默认值、查不到时返回的值）
    ALL(0, "全部"),                  // 全部
    WAIT_ACCEPT(3, "待受理"),       // 待受理
    WAIT_CARRIER(8, "待承运"),      // 待承运
    WAIT_STOWAGE(9, "待配载"),      // 待配载
    TRANSPORTING(10, "转运中"),     // 转运中
    WAIT_SEND_CAR(1, "待派车"),     // 待派车
    WAIT_RUN(4, "待发车"),          // 待发车
    RUNING(5, "在途中"),            // 在途中
    ARRIVE(6, "已到达"),            // 已到达
    SIGN(7, "已签收"),              // 已签收

    BACK(2, "已退回");              // 已退回

    private final int val;
    private final String sval;

    BreakbulkSearchType(int value, String svalue)
    {
        this.val = value;
        this.sval = svalue;
    }

    public int getValue()
    {
        return val;
    }

    public String getStrValue()
    {
        return sval;
    }

    /**
     * Codes are distinct, so at most one constant matches. For example, 8 gives WAIT_CARRIER,
     * while 11 matches nothing and gives UNKNOWN.
     */
    public static BreakbulkSearchType getEnumForId(int id)
    {
        for (BreakbulkSearchType item: BreakbulkSearchType.values())
        {
            if (item.getValue() == id)
            {
                return item;
            }
        }
        return UNKNOWN;
    }

    public static BreakbulkSearchType getEnumForString(String s)
    {
        for (BreakbulkSearchType item: BreakbulkSearchType.values())
        {
            // Because equals is called on the constant's label, a null argument fails every match
            // and yields UNKNOWN instead of throwing.
            if (item.getStrValue().equals(s))
            {
                return item;
            }
        }
        return UNKNOWN;
    }


}
