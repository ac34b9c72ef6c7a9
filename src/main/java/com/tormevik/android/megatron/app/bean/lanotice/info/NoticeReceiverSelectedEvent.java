/*
 * Event sent from the contact picker when one item is selected or deselected. The item can be an
 * organisation, a single person or a whole partner type; the matching field holds it, and the
 * others stay null unless they are set.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**    
 * 描述：在联系人选择器选择联系人是发送的数据
 */
public class NoticeReceiverSelectedEvent {

	/**
	 * True for a selection and false for a removal, applying to whichever payload is set.
	 */
	private boolean isSelected;  //是否选中
	private NoticeReceiverOrg receiverOrg;  //如果选择的类别为此，则此参数有值
	private NoticeReceiver noticeReceiver; //如果选择的类别为此，则此参数有值
	private NoticeReceiveType noticeReceiveType; //如果选择的类别为此，则此参数有值

	public boolean getIsSelected() {
		return isSelected;
	}

	public NoticeReceiveType getNoticeReceiveType() {
		return noticeReceiveType;
	}

	public NoticeReceiver getNoticeReceiver() {
		return noticeReceiver;
	}

	public NoticeReceiverOrg getReceiverOrg() {
		return receiverOrg;
	}

	public void setIsSelected(boolean selected) {
		isSelected = selected;
	}

	public void setNoticeReceiveType(NoticeReceiveType noticeReceiveType) {
		this.noticeReceiveType = noticeReceiveType;
	}

	public void setNoticeReceiver(NoticeReceiver noticeReceiver) {
		this.noticeReceiver = noticeReceiver;
	}

	public void setReceiverOrg(NoticeReceiverOrg receiverOrg) {
		this.receiverOrg = receiverOrg;
	}

	@Override
	public String toString() {
		return "NoticeReceiverSelectedEvent{" +
				"isSelected=" + isSelected +
				", receiverOrg=" + receiverOrg +
				", noticeReceiver=" + noticeReceiver +
				", noticeReceiveType=" + noticeReceiveType +
				'}';
	}
}
