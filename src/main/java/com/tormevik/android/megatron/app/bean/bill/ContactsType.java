/*
 * Int codes for contact roles: sender 1, receiver 2, pickup point 3.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 联系人类型（发件人，收件人，提货点）
 */
public interface ContactsType {
    int SENDER = 1;
    int RECEIVER = 2;
    int POINT = 3;
}
