/*
 * Event posted when the receiver submit button is tapped, wrapping the final
 * NoticeSelectedReceiver so that listening screens can refresh. The constructor takes the value,
 * and the setter can replace it.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**    
 * 描述：点击通知接收人提交按钮后更新界面数据
 */
public class NoticeReceiverSubmitEvent {

	private NoticeSelectedReceiver noticeSelectedReceiver;

	public NoticeReceiverSubmitEvent(NoticeSelectedReceiver receiver) {
		noticeSelectedReceiver = receiver;
	}

	public NoticeSelectedReceiver getNoticeSelectedReceiver() {
		return noticeSelectedReceiver;
	}

	public void setNoticeSelectedReceiver(NoticeSelectedReceiver noticeSelectedReceiver) {
		this.noticeSelectedReceiver = noticeSelectedReceiver;
	}

	@Override
	public String toString() {
		return "NoticeReceiverUpdateEvent{" +
				"noticeSelectedReceiver=" + noticeSelectedReceiver +
				'}';
	}
}
