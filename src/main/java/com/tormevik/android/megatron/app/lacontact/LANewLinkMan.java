/*
 * Shows a list of new contacts loaded in pages of 10 from the new-friend endpoint into
 * NewFriendAdapter. Pulling down reloads page 1, pulling up loads the page after pageIndex, and
 * three update events also reload page 1. onActivityResult either hands a scan result to
 * RightPopwindow or updates one row's invite state.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.NewFriendInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.InviteState;
import com.tormevik.android.megatron.app.lacontact.adapter.NewFriendAdapter;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.widget.RightPopwindow;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 新联系人
 */
public class LANewLinkMan extends CommonActivity {

	private TextView tevTitle;
	private Button btnBack;
	private PullToRefreshListView listView;

	private ArrayList<NewFriendInfo> newFriends = new ArrayList<>();   // 新朋友list
	private NewFriendAdapter adapter;
	/**
	 * Last page that loaded successfully. It only changes in onSuccess, so a failed pull-up
	 * retries the same page.
	 */
	private int pageIndex;


	private void loadNewFriends(final int pageNum) {
		// The dialog is shown on every load, including pull-up pages.
		UCProgressDialog.showProgressDialog(this, "", "数据加载中...");
		RequestParams params = new RequestParams();
		params.put("PageIndex", pageNum);
		params.put("PageSize", 10);
		new ApiClient(aty).requestNetWithVersion(
				"unicron/ent/Im/api/Friend/GetNewFriend.htm", params,
				new RequestCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						listView.setRefreshTime(DateUtil.getCurrentTime());
						pageIndex = pageNum;

						// The list is cleared before parsing, so a page-1 response with null data
						// leaves the list empty.
						if (pageNum == 1) {
							newFriends.clear();
							adapter.notifyDataSetChanged();
						}

						JsonElement element = retMsgInfo.getData();
						ArrayList<NewFriendInfo> persons = JsonUtil.getInstance().fromJson(element,
								new TypeToken<List<NewFriendInfo>>() {
								}.getType());

						// A null page appends nothing to the list.
						if (persons != null) {
							newFriends.addAll(persons);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
						listView.onRefreshComplete();
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(aty, retMsgInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});

	}


	public void bindViews() {
		tevTitle = (TextView) findViewById(R.id.tevtitle);
		btnBack = (Button) findViewById(R.id.btnBarBack);
		listView = (PullToRefreshListView) findViewById(R.id.newlinkman_liv);
	}

	public void initViews() {
		tevTitle.setText("新伙伴");
		adapter = new NewFriendAdapter(LANewLinkMan.this, newFriends);
		listView.setAdapter(adapter);
		// Pull-up loading is turned on from the start, with no check against how many rows a page
		// returned.
		listView.setPullLoadEnable(true);
		loadNewFriends(1);
	}

	public void bindEvents() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {  //上拉下拉刷新监听
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNewFriends(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNewFriends(pageIndex + 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode, data);
		// Request code 268 goes to the scan handler. Any other code with RESULT_OK is used as an
		// index into newFriends, so the launching row must pass its position as the request code.
		// A missing "inviteState" extra falls back to the Wait value.
		if (requestCode == 268){
			RightPopwindow.handleScanResult(data,LANewLinkMan.this);
		}else if(resultCode == Activity.RESULT_OK){
			newFriends.get(requestCode).setInviteState(data.getIntExtra("inviteState", InviteState.Wait.getValue()));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanew_link_man);
		bindViews();
		mContext = this;
		bindViews();
		initViews();
		bindEvents();
	}

	/**
	 * Each of these three update events reloads the list from page 1.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUpdateEntPersonEvent(UpdateEntPersonEvent event) {
		loadNewFriends(1);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUpdateDriverEvent(UpdateDriverEvent event) {
		loadNewFriends(1);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUpdateListEntEvent(UpdateListEntEvent event) {
		loadNewFriends(1);
	}
}
