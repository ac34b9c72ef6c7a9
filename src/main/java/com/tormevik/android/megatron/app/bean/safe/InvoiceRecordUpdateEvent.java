package com.tormevik.android.megatron.app.bean.safe;

/**
 * 描述:用于更新开票记录的消息
 * 
 */

public class InvoiceRecordUpdateEvent {
}
