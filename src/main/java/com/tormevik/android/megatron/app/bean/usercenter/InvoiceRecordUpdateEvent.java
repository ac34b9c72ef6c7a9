package com.tormevik.android.megatron.app.bean.usercenter;

/**
 * 开票记录更新事件
 */
public class InvoiceRecordUpdateEvent {

}
