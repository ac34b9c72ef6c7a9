/*
 * Fieldless EventBus event sent when the confirm button on the selection-count page is tapped.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**
 * 类描述：选择联系人后弹出的选择数量的页面，点击确定按钮后发送的EventBus事件类
 *
 */
public class NoticeReceiverConfirmBtnEvent {

	public NoticeReceiverConfirmBtnEvent() {
	}
}
