/*
 * Event carrying the receivers picked from the contact list, with a flag telling listeners whether
 * to add or remove them.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.util.List;

/**    
 * 描述：在联系人列表选择联系人后回传数据
 * 
 */
public class NoticeReceiverListSelectedEvent {

	/**
	 * isSelected: true 选中 false移除
	 * */
	private boolean isSelected;
	private List<NoticeReceiver> receiverList;

	public boolean getIsSelected() {
		return isSelected;
	}

	public List<NoticeReceiver> getReceiverList() {
		return receiverList;
	}

	public void setReceiverList(List<NoticeReceiver> receiverList) {
		this.receiverList = receiverList;
	}

	/**
	 * The setter is named setSelected while the getter is getIsSelected; both touch the same flag.
	 */
	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	@Override
	public String toString() {
		return "NoticeReceiverListSelectedEvent{" +
				"isSelected=" + isSelected +
				", receiverList=" + receiverList +
				'}';
	}
}
