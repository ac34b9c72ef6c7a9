/*
 * Four consecutive int codes, 0 to 3, naming the extra billing fields: address, phone, bank and
 * account.
 */
package com.tormevik.android.megatron.app.bean.safe;

public class InvoiceMoreInfoDataNum {
    public final static int REGISTERED_ADDRESS = 0;//注册地址
    public final static int REGISTRATION_PHONE = 1;//注册电话
    public final static int DEPOSITARY_BANK = 2;//开户银行
    public final static int BANK_ACCOUNT = 3;//银行账号

}
