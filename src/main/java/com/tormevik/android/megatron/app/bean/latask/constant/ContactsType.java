package com.tormevik.android.megatron.app.bean.latask.constant;

/**
 * 联系人类型
 */
public interface ContactsType {

    /** 发件人 */
    public static final int SENDER = 1;
    /** 收件人 */
    public static final int RECEIVER = 2;
    /** CoreLine专用 添加点 */
    public static final int POINT = 3;
}
