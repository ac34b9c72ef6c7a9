/*
 * Interface of int button-operation codes 1 to 18; its fields are implicitly public static final
 * compile-time constants, so callers compile the numbers in and a changed value needs those
 * callers rebuilt.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public interface BizOrderBtnOperate {
    /**
     * 接受
     */
    int RECEIVE = 1;

    /**
     * 拒绝
     */
    int REFUSE = 2;

    /**
     * 无法派单
     */
    int WPDELETE = 3;

    /**
     * 转单
     */
    int TRANSFER = 4;

    /**
     * 派车
     */
    int SEND_CAR = 5;

    /**
     * 接收转单
     */
    int TRANSFER_BACK = 6;

    /**
     * 已发车提醒
     */
    int REMINDER = 7;

    /**
     * 标记发车
     */
    int MARK_SEND = 8;

    /**
     * 已退款单
     */
    int WBACK = 9;

    /**
     * 标记已到达
     */
    int MARK_ARRIVE = 10;

    /**
     * 确认签收
     */
    int SIGNE = 11;

    /**
     * 订单删除
     */
    int BDELETE = 12;

    /**
     * 发起下单
     */
    int CREATE = 13;

    /**
     * 派车去下单
     */
    int SEND_CAR_TO_SEND = 14;

    /**
     * 组装
     */
    int ASSEMBLY = 15;

    /**
     * 发起下单（具有统配功能）
     */
    int CREATE_TO_SEND = 16;

    /**
     * 拆分
     */
    int SPLIT = 17;

    /**
     * Has no label comment; a new code added after it should take 19, since nothing here rejects
     * duplicates.
     */
    int DELETE_MY_SELF = 18;

}
