/*
 * Shows a server list of network points in pages of ten, with pull-to-refresh, and lets the user
 * pick one. Refresh and load-more both call loadNetworks. Its callback empties the shared
 * networkList when page 1 arrives, appends each parsed page and decides whether pulling up to load
 * more stays allowed. A refresh asked for before the fragment has an activity is remembered in
 * needRefresh and run in onCreateView, once the list view and adapter exist. Tapping a row posts a
 * SelectAddressEvent, hands the network to NetworkSelector and finishes the host activity.
 */
package com.tormevik.android.megatron.app.latask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectAddressEvent;
import com.tormevik.android.megatron.app.latask.adapter.NetworkAdapter;
import com.tormevik.android.megatron.app.latask.helper.NetworkSelector;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.tormevik.android.megatron.app.widget.XListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NetPointFragment extends CommonFragment implements XListView.IXListViewListener {
	private XListView listView;

	/**
	 * Set by refreshIfAttached when no activity is attached yet, and consumed once in
	 * onCreateView.
	 */
	private boolean needRefresh;
	private ArrayList<Network> networkList = new ArrayList<>();
	/**
	 * Last page that loaded successfully; onLoadMore asks for the page after it.
	 */
	private int pageIndex = 1;

	private NetworkAdapter networkAdapter;
	AreaInfo areaInfo;

	/**
	 * 根据页码加载最新对象
	 * 
	 * @param page
	 */
	private void loadNetworks(final int page) {
		RequestParams params = new RequestParams();
		params.put("networkNameLike", "");// 网点名称
		params.put("pageIndex", page);
		params.put("pageSize", 10);
		
		// The blocking spinner appears only when the list is still empty or a deferred refresh is
		// flagged; other refreshes and load-mores rely on the list's own header and footer
		// indicators.
		if (networkList.size() == 0 || needRefresh) {
			UCProgressDialog.showProgressDialog(getActivity(), "", "加载中...");
		}
		ApiClient apiClient = new ApiClient(activity);
		apiClient.request("unicron/ent/Ent/api/network/findPageList.htm", params, new RequestCallback() {

			@Override
			public void onFailure(RetMsgInfo msgInfo) {
				showMessage(msgInfo.getMessage());
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				// Page 1 is always a refresh, so it stops the header and stamps the refresh time;
				// any later page stops the footer instead.
				if (page != 1) {
					listView.stopLoadMore();
				} else {
					listView.stopRefresh();
					listView.setRefreshTime(DateUtil.getCurrentTime());
				}
			}

			@Override
			public void onSuccess(RetMsgInfo msgInfo) {
				// pageIndex moves only on success, so a failed load-more asks for the same page
				// again next time.
				pageIndex = page;
				if (pageIndex == 1) {
					// A first page replaces everything, so both the list and the adapter's own
					// state start over.
					networkList.clear();
					networkAdapter.reset();
				}

				List<Network> searchList = JsonUtil.getInstance().fromJson(msgInfo.getData(),
						new TypeToken<List<Network>>() {
						}.getType());
				
				// A null parse result is treated as an empty page, so addAll and the size checks
				// below stay safe.
				if (searchList == null) {
					searchList = new ArrayList<>();
				}
				networkList.addAll(searchList);
				networkAdapter.notifyDataSetChanged();

				if (networkList.size() == 0) {
					// 数据为空时禁止上拉加载
					listView.setPullLoadEnable(false);
				} else {
					// A page shorter than pageSize (10) is taken as the last one. For example, 23
					// items arrive as pages of 10, 10 and 3, and only the third turns on the
					// footer hint.
					if(searchList.size()<10){
						listView.setFooterHintEnable(true);
					} else {
						listView.setPullLoadEnable(true);
					}
				}
			}
		});
	}

	private void postSelectEvent(AreaInfo areaInfo) {
		SelectAddressEvent event = new SelectAddressEvent(areaInfo);
		EventBus.getDefault().post(event);
	}

	public void setupListView() {
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// Replaces the list before setupAdapter hands it to the adapter, so the fragment and the
		// adapter share this one instance and later addAll calls show up after
		// notifyDataSetChanged.
		this.networkList = new ArrayList<>(1);
		setupAdapter();
	}

	public void findViews(View rootView) {
		listView = (XListView) rootView.findViewById(R.id.xlvWaiting);
	}

	public void setAreaInfo(AreaInfo areaInfo){
		this.areaInfo = areaInfo;
	}

	public void setupAdapter() {
		networkAdapter = new NetworkAdapter(activity);
		networkAdapter.setDataList(this.networkList);
		networkAdapter.setSelectable(true);
		this.listView.setAdapter(networkAdapter);
	}

	public void setupItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				//需减1，因为有一个HeaderView
				postSelectEvent(networkAdapter.getAreaInfo(position-1));
				NetworkSelector.select(activity,networkAdapter.getNetwork(position-1));
				// The host activity closes as soon as a pick has been posted and recorded.
				activity.finish();
			}
		});
	}

	/**
	 * 已附加到Activity时立即刷新，否则在创建视图时刷新
	 */
	public void refreshIfAttached() {
		if (activity != null) {
			onRefresh();
		} else {
			needRefresh = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.lataskfragment, container,
				false);
		findViews(rootView);
		setupListView();
		setupItemClick();

		// Runs the refresh deferred by refreshIfAttached; the flag is cleared first so the spinner
		// check in loadNetworks depends only on the empty list.
		if (needRefresh) {
			needRefresh = false;
			loadNetworks(1);
		}
		return rootView;
	}

	@Override
	public void onLoadMore() {
		// Requests the page after the last one that loaded successfully.
		loadNetworks(pageIndex + 1);
	}

	@Override
	public void onRefresh() {
		loadNetworks(1);
	}
}
