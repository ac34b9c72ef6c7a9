/*
 * Event posted after receivers are chosen in the contact list, wrapping the NoticeSelectedReceiver
 * result so that the picker screen can refresh. It has the same shape as NoticeReceiverSubmitEvent
 * but is sent at an earlier step.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**
 * 描述：此类用于在联系人列表选择联系人后回传的更新界面的数据
 *
 */
public class NoticeReceiverUpdateEvent {

	private NoticeSelectedReceiver noticeSelectedReceiver;

	public NoticeReceiverUpdateEvent(NoticeSelectedReceiver receiver) {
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
