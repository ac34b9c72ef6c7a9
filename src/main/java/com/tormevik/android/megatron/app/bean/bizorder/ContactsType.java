package com.tormevik.android.megatron.app.bean.bizorder;

/**
* 常用联系人
*/
public interface ContactsType {
    /**发货人**/
    int SENDER = 1;
    /**收货人**/
    int RECEIVER = 2;
    /**途经点**/
    int POINT = 3;
}
