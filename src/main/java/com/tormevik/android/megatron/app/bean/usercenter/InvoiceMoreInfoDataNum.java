/*
 * Four consecutive int constants, 0 to 3, numbering the registered address, registered phone, bank
 * and account invoice fields.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

public class InvoiceMoreInfoDataNum {
    public static final int REGISTERED_ADDRESS = 0;// 注册地址
    public static final int REGISTRATION_PHONE = 1;// 注册电话
    public static final int DEPOSITARY_BANK = 2;// 开户银行
    public static final int BANK_ACCOUNT = 3;// 银行账号
}
