/*
 * Maps integer business-order status codes to constants with display labels. Any unlisted code
 * falls back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 订单状态。Codes shared with bill.OrderState keep its numbers; the others are this app's own and unverified against the backend.
 */
public enum BizOrdersStatus {
    /**
     * The codes are not contiguous: 8, 10, 16 to 18 and others have no constant, so they resolve
     * to UNKNOWN.
     */
    UNKNOWN(0, "未知"),
    WaitSendOrder(1, "待下单"),
    BACKORDER(2, "已退回"),
    SENDORDER(3, "待受理"),
    Collecting(4, "揽收中"),
    WaitCollect(5, "待揽收"),
    WaitOutOfStorage(6, "待出库"),
    SendingOrder(7, "发件运输中"),
    WaitSign(9, "待签收"),
    SIGNED(11, "已签收"),
    WAITCONFIGURE(12, "待配载"),
    PENDINGDEPARTURE(13, "未发车"),
    RUNING(14, "在途中"),
    ARRIVE(15, "已到达"),
    BEFORESENDER(19, "待发货"),
    RECEIVEORDER(20, "待承运"),
    CANCELORDER(25, "已撤销"),
    TRANSFER(29, "运输中"),
    SENDCAR(33, "已派车"),
    WAITSENDCAR(42, "待派车"),
    REFUSETAKEUP(43, "拒绝承运"),
    REFUSEORDER(44, "拒绝接单");

    private final int val;
    private final String sval;

    BizOrdersStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 根据ID，获取对应的枚举值类型
     */
    public static BizOrdersStatus getEnumForId(int id) {
        // Linear scan in declaration order. getEnumForId(9) returns WaitSign and getEnumForId(10)
        // returns UNKNOWN, but 0 also returns UNKNOWN, so callers cannot tell an unlisted code
        // from a real 0.
        for (BizOrdersStatus type : BizOrdersStatus.values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
