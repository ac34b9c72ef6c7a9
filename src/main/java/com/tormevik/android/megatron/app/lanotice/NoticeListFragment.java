/*
 * Shows one type of notice as a paged list in an XListView with pull-to-refresh and load-more,
 * fetching ten items per page from the notice service. Page 1 replaces the list and later pages
 * are appended. Tapping a row opens the notice detail, and tapping its read area opens a reader
 * list. A long press can delete the notice after a permission check and a confirmation. Deletion
 * posts UpdateNoticeListEvent, which onUpdateNoticeListEvent answers by reloading page 1. A
 * refresh asked for before the view exists is held in pendingRefresh and run from onCreateView.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeListInfo;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSearchType;
import com.tormevik.android.megatron.app.bean.lanotice.info.UpdateNoticeListEvent;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeListFragment extends CommonFragment implements XListView.IXListViewListener {

	public static final String TAG = "NoticeListFragment";

	private XListView listView;
	private NoticeListAdapter adapter;

	/**
	 * Set through setParm before the view is built; it is sent with both the list and delete
	 * requests and decides whether long press can delete.
	 */
	private int noticeType;
	private List<NoticeListInfo> noticeList = new ArrayList<NoticeListInfo>();
	private static final int pageSize = 10;
	/**
	 * Last page that loaded successfully; load-more asks for the page after it.
	 */
	private int currentPage = 1;

	/**
	 * Set by refreshListView when activity is still null; onCreateView clears it and loads page 1.
	 */
	private boolean pendingRefresh;

	public void setParm(int noticeType) {
		this.noticeType = noticeType;
	}


	public void findviews(View groupview) {
		listView = groupview.findViewById(R.id.xListView);
	}

	/**
	 * Must run after initviews, because it uses the adapter that setAdapter creates there.
	 */
	public void bindListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				NoticeListInfo item = (NoticeListInfo) parent.getAdapter().getItem(position);
				AppRouterTool.goToNoticeDetail(getActivity(), item.getNoticeId());
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id){
				// Only the Send type with button code "0045" recorded by addAuthority can go on,
				// and the code is checked again through CodePermissionUtil before the dialog
				// opens.
				if(noticeType == NoticeSearchType.Send.getValue() && isHaveAuthority("0045")){
					CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0045", new CodePermissionUtil.CodePermissionCallBack() {
						@Override
						public void onCodePermissionSuccess() {
							final NoticeListInfo item = (NoticeListInfo) parent.getAdapter().getItem(position);
							CommonDialog dialog = new CommonDialog(getActivity());
							dialog.setContentText("是否删除公告？");
							dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
								@Override
								public void onClick() {
									deleteNotice(item);
								}
							});
							dialog.show();

						}
					});
				}
				// Returning true consumes the long press for every row, so a long press never also
				// fires the item click.
				return true;
			}
		});
		adapter.setOnItemViewClickListener(new NoticeListAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View v, int position,NoticeListInfo listInfo) {
				if(v.getId() == R.id.lltRead){

					// A notice with any unread readers opens the list without the flag; one with
					// none opens it with the flag set to true.
					if(listInfo.getUnreadCount() > 0){
						// 查看未读列表
						AppRouterTool.goToReadList(getActivity(),listInfo.getNoticeId());
					}else{
						// 查看已读列表
						AppRouterTool.goToReadList(getActivity(),listInfo.getNoticeId(),true);
					}
				}
			}
		});
	}

	//删除
	private void deleteNotice(final NoticeListInfo item) {
		getLoadDialog().show();
		// The same noticeType used for the list goes with the delete, and the loading dialog shown
		// above is closed in onFinish.
		RetrofitManager.createNoticeService().deleteNotice(item.getNoticeId(),noticeType).enqueue(new MegatronCallback<Void>(activity) {

			@Override
			public void onFailure(TormevikBase<Void> retMsgInfo) {
				showMessage(retMsgInfo.getMessage());

			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<Void> retMsgInfo) {
				showMessage("删除成功");
				// The list is not edited here; the event makes onUpdateNoticeListEvent fetch page
				// 1 again, so the deleted row disappears after that reload.
				EventBus.getDefault().post(new UpdateNoticeListEvent());
			}
		});
	}

	public void initviews() {
		listView.setPullLoadEnable(true);// 设置加载更多可用
		listView.setPullRefreshEnable(true);// 设置刷新可用
		listView.setXListViewListener(this);// 设置监听
		// The list is replaced before setAdapter hands it to the new adapter.
		noticeList = new ArrayList<NoticeListInfo>(1);
		setAdapter();

		startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
			@Override
			public void requestAuthorityDoing() {
				// The result is recorded with addAuthority, so isHaveAuthority("0045") can be true
				// on long press only after this task has run.
				boolean isHaveDeletePermission = AuthorityUtil.isHaveButtonAuthority(activity,"0045");
				addAuthority("0045",isHaveDeletePermission);
			}

			@Override
			public void requestAuthorityFinish() {
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view1 = inflater.inflate(R.layout.lvfragment, container, false);
		findviews(view1);
		initviews();
		bindListener();
		//执行Fragment创建前暂存的刷新
		if(pendingRefresh){
			// The flag is cleared before loading so a later refreshListView call starts fresh.
			pendingRefresh = false;
			loadNoticeList(1);
		}

		return view1;
	}

	public void setAdapter() {
		adapter = new NoticeListAdapter(activity);
		adapter.setDataList(noticeList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		loadNoticeList(1);
	}

	@Override
	public void onLoadMore() {
		loadNoticeList(currentPage + 1);
	}

	public XListView getXListView() {
		return listView;
	}

	public NoticeListAdapter getadapter() {
		return adapter;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateNoticeListEvent(UpdateNoticeListEvent event) {
		onRefresh();
	}

	/**
	 * 加载公告列表
	 *
	 * @param pageIndex 页码
	 */
	private void loadNoticeList(final int pageIndex) {
		// The blocking dialog is shown only when the list is empty or a held refresh is set.
		// Otherwise the list's own pull indicator shows progress.
		if(noticeList.size() == 0 || (pendingRefresh)){
			getLoadDialog().show();
		}

		RetrofitManager.createNoticeService().getNoticeList(noticeType,pageIndex,pageSize).enqueue(new MegatronCallback<List<NoticeListInfo>>(activity) {

			@Override
			public void onFailure(TormevikBase<List<NoticeListInfo>> retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}

			@Override
			public void onFinish() {
				// Both indicators are stopped because either a refresh or a load-more may have
				// started this request.
				getLoadDialog().dismiss();
				listView.stopLoadMore();
				listView.stopRefresh();
				listView.setRefreshTime(Util.getSYSData());
			}

			@Override
			public void onSuccess(TormevikBase<List<NoticeListInfo>> retMsgInfo) {
				// currentPage changes only on success. For example, with currentPage 2, load-more
				// asks for page 3; if that fails, currentPage stays 2 and the next load-more asks
				// for page 3 again.
				currentPage = pageIndex;

				if (pageIndex == 1) {
					noticeList.clear();
				}
				List<NoticeListInfo> dataList = retMsgInfo.getData();
				if(dataList != null) {
					// A page shorter than pageSize, for example 4 items, is taken as the last page
					// and the footer hint is turned on. A full page of 10 keeps load-more on.
					if (dataList.size() < pageSize) {
						listView.setFooterHintEnable(true);
					} else {
						listView.setPullLoadEnable(true);
					}
					noticeList.addAll(dataList);
				} else {
					// A null data list is treated like a short last page.
					listView.setFooterHintEnable(true);
				}

				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 刷新列表
	 */
	public void refreshListView(){
		// fragment已经创建，直接刷新列表
		if(activity != null){
			// A non-null activity is taken to mean the view exists, so page 1 loads at once.
			onRefresh();
		}else { // Fragment未创建，暂存刷新状态，在fragment创建完成后马上刷新
			pendingRefresh = true;
		}
	}
}
