/*
 * Fieldless event signalling that all selected notice receivers should be cleared.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**    
 * 描述：清空已选通知接收人的事件
 */
public class NoticeReceiverClearEvent {

	public NoticeReceiverClearEvent() {
	}
}
