/*
 * Keeps one mutable set of chosen notice recipients, split into organizations, individual people
 * and recipient types, for clients bound to this service. onBind seeds the set from a JSON extra
 * or starts it empty, and returns a binder that hands out the service itself. Selection events
 * arriving over the default EventBus add or remove entries, and the whole set is then reposted as
 * an update event. A clear event empties the set, and a confirm event reposts it as a submit
 * event. Each subscriber runs on the main thread.
 */
package com.tormevik.android.megatron.app.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiveType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiver;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverClearEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverConfirmBtnEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverListSelectedEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverOrg;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverSelectedEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverSubmitEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverUpdateEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSelectedReceiver;
import com.tormevik.android.megatron.app.util.JsonUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeReceiverService extends CommonService {

	/**
	 * Binder returned from onBind; callers in the same process use getService to reach this
	 * instance and read the selection directly.
	 */
	public class ServiceBinder extends Binder {
		public NoticeReceiverService getService() {
			return NoticeReceiverService.this;
		}
	}

	/**
	 * The current selection. It is null until onBind runs and is assigned nowhere else, so the
	 * event handlers rely on a bind having happened before any selection event arrives.
	 */
	private NoticeSelectedReceiver selectedReceiver;

	/**
	 * 添加用户选择
	 */
	private void addSelection(NoticeReceiverSelectedEvent event) {
		NoticeReceiverOrg receiverOrg = event.getReceiverOrg();
		NoticeReceiver noticeReceiver = event.getNoticeReceiver();
		NoticeReceiveType noticeReceiveType = event.getNoticeReceiveType();
		// An event is expected to carry one kind of item. When several are set, the organization
		// wins, then the person, then the type, and the others are ignored. No duplicate check is
		// made here, unlike in addReceivers.
		if (receiverOrg != null) {
			selectedReceiver.getReceiveOrgList().add(receiverOrg);
		} else if (noticeReceiver != null) {
			selectedReceiver.getReceiverList().add(noticeReceiver);
		} else if (noticeReceiveType != null) {
			selectedReceiver.getReceiveTypeList().add(noticeReceiveType);
		}
	}

	/**
	 * 添加人员到选择栏
	 */
	private void addReceivers(List<NoticeReceiver> noticeReceivers) {
		List<NoticeReceiver> selectedReceivers = selectedReceiver.getReceiverList();
		// With nothing selected yet, the whole batch is copied in as is, so duplicates within the
		// batch itself are kept only in this case.
		if (selectedReceivers.size() == 0) {
			selectedReceivers.addAll(noticeReceivers);
		} else {
			for (int i = 0; i < noticeReceivers.size(); i++) {
				NoticeReceiver noticeReceiver = noticeReceivers.get(i);
				// A person counts as already selected when both personId and coopType match. The
				// item is appended only after the last existing entry fails to match; the list
				// then grows by one, so the next pass reaches the new entry, which matches itself
				// and ends the loop. Example: selected [A/1] and batch [B/1, A/1] give [A/1, B/1].
				for (int j = 0; j < selectedReceivers.size(); j++) {
					NoticeReceiver selectedReceiver = selectedReceivers.get(j);
					if (selectedReceiver.getPersonId().equals(noticeReceiver.getPersonId())
							&& selectedReceiver.getCoopType() == noticeReceiver.getCoopType()) {
						break;
					} else if (j == selectedReceivers.size() - 1) {
						selectedReceivers.add(noticeReceiver);
					}
				}
			}
		}
	}

	/**
	 * 清空用户选择
	 */
	private void clearSelection() {
		// Empties the three lists in place rather than replacing them, so anyone holding the
		// selection object or its lists sees the change.
		selectedReceiver.getReceiveOrgList().clear();
		selectedReceiver.getReceiverList().clear();
		selectedReceiver.getReceiveTypeList().clear();
	}

	/**
	 * 创建空的NoticeSelectedReceiver
	 */
	private NoticeSelectedReceiver createEmptySelection() {
		// All three lists start non-null, so the add, remove and clear helpers can use them
		// without null checks.
		NoticeSelectedReceiver result = new NoticeSelectedReceiver();
		result.setReceiveOrgList(new ArrayList<>());
		result.setReceiverList(new ArrayList<>());
		result.setReceiveTypeList(new ArrayList<>());
		return result;
	}

	/**
	 * 去除用户选择
	 */
	private void removeSelection(NoticeReceiverSelectedEvent event) {
		NoticeReceiverOrg receiverOrg = event.getReceiverOrg();
		NoticeReceiver noticeReceiver = event.getNoticeReceiver();
		NoticeReceiveType noticeReceiveType = event.getNoticeReceiveType();
		// Matching follows the same precedence as addSelection. Organizations match on orgGuid
		// plus coopType, people on personId plus coopType, and types on coopType alone. Only the
		// first match is removed, and nothing happens when none matches.
		if (receiverOrg != null) {
			List<NoticeReceiverOrg> selectedReceiverOrgs = selectedReceiver.getReceiveOrgList();
			for (int i = 0; i < selectedReceiverOrgs.size(); i++) {
				NoticeReceiverOrg selectedOrg = selectedReceiverOrgs.get(i);
				if (receiverOrg.getOrgGuid().equals(selectedOrg.getOrgGuid())
						&& receiverOrg.getCoopType() == selectedOrg.getCoopType()) {
					selectedReceiverOrgs.remove(i);
					break;
				}
			}
		} else if (noticeReceiver != null) {
			List<NoticeReceiver> selectedReceivers = selectedReceiver.getReceiverList();
			for (int i = 0; i < selectedReceivers.size(); i++) {
				NoticeReceiver selectedReceiver = selectedReceivers.get(i);
				if (noticeReceiver.getPersonId().equals(selectedReceiver.getPersonId())
						&& noticeReceiver.getCoopType() == selectedReceiver.getCoopType()) {
					selectedReceivers.remove(i);
					break;
				}
			}
		} else if (noticeReceiveType != null) {
			List<NoticeReceiveType> selectedReceiverTypes = selectedReceiver.getReceiveTypeList();
			for (int i = 0; i < selectedReceiverTypes.size(); i++) {
				NoticeReceiveType selectedReceiverType = selectedReceiverTypes.get(i);
				if (noticeReceiveType.getCoopType() == selectedReceiverType.getCoopType()) {
					selectedReceiverTypes.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * 去除选择栏的人员
	 */
	private void removeReceivers(List<NoticeReceiver> noticeReceivers) {
		List<NoticeReceiver> selectedReceivers = selectedReceiver.getReceiverList();
		// Each incoming person removes at most one selected entry with the same personId and
		// coopType; a person not in the selection is skipped.
		for (int i = 0; i < noticeReceivers.size(); i++) {
			NoticeReceiver noticeReceiver = noticeReceivers.get(i);
			for (int j = 0; j < selectedReceivers.size(); j++) {
				NoticeReceiver selectedReceiver = selectedReceivers.get(j);
				if (selectedReceiver.getPersonId().equals(noticeReceiver.getPersonId())
						&& selectedReceiver.getCoopType() == noticeReceiver.getCoopType()) {
					selectedReceivers.remove(j);
					break;
				}
			}
		}
	}

	/**
	 * 发送更新事件
	 */
	private void postSelectionUpdate() {
		// Wraps the current selection object after every change so that listeners can redraw from
		// it.
		NoticeReceiverUpdateEvent eventObj = new NoticeReceiverUpdateEvent(selectedReceiver);
		EventBus.getDefault().post(eventObj);
	}

	public NoticeSelectedReceiver getNoticeSelectedReceiver() {
		return selectedReceiver;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A non-empty JSON extra replaces any earlier selection. Without it, a selection kept from
		// a previous bind survives, and only a missing one is made empty.
		String noticeSelectedReceiverJson = intent.getStringExtra("noticeSelectedReceiver");
		if (StringUtils.isNotEmpty(noticeSelectedReceiverJson)) {
			selectedReceiver = JsonUtils.getMyGson().fromJson(noticeSelectedReceiverJson, NoticeSelectedReceiver.class);
		}
		if (selectedReceiver == null) {
			selectedReceiver = createEmptySelection();
		}
		return new ServiceBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registering here and unregistering in onDestroy bound the period in which the four
		// subscribers below receive events.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNoticeReceiverClearEvent(NoticeReceiverClearEvent event) {
		clearSelection();
		postSelectionUpdate();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNoticeReceiverConfirmBtnEvent(NoticeReceiverConfirmBtnEvent event) {
		// Confirming changes nothing; it only republishes the current selection as a submit event
		// for whoever consumes the result.
		NoticeReceiverSubmitEvent submitEvent = new NoticeReceiverSubmitEvent(selectedReceiver);
		EventBus.getDefault().post(submitEvent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNoticeReceiverListSelectedEvent(NoticeReceiverListSelectedEvent event) {
		List<NoticeReceiver> noticeReceivers = event.getReceiverList();
		// A list event adds or removes a whole batch of people at once, and one update event
		// follows either way.
		if (event.getIsSelected()) {
			addReceivers(noticeReceivers);
		} else {
			removeReceivers(noticeReceivers);
		}
		postSelectionUpdate();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNoticeReceiverSelectedEvent(NoticeReceiverSelectedEvent event) {
		if (event.getIsSelected()) {
			addSelection(event);
		} else {
			removeSelection(event);
		}
		postSelectionUpdate();
	}
}
