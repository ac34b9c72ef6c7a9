/*
 * A search screen that queries networks by name, ten per page, and adds further pages as the user
 * scrolls. Every text change or search-key press sends a page-1 request with the raw text.
 * onSuccess applies a reply only if its keyword still equals the box's current text; page 1
 * replaces the list and later pages append to it. pageIndex records the last page that was
 * applied, and load-more requests pageIndex + 1. The add button and editable rows are switched on
 * at start and again on each PersonOauthEvent.
 */
package com.tormevik.android.megatron.app.laset;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.eventbus.event.PersonOauthEvent;
import com.tormevik.android.megatron.app.laset.adapter.NetworkAdapter;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.widget.XListView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LASearchNetwork extends CommonActivity {
	private SimpleSearchView searchView;
	private XListView listView;
	private View addAddressView;// 添加网点视图
	private NetworkAdapter adapter;
	/**
	 * The last page applied for the current text; it is set only in onSuccess, so a failed
	 * load-more asks for the same next page again.
	 */
	private int pageIndex;

	private void bindViews() {
		searchView = findViewById(R.id.edtSearch);
		listView = findViewById(R.id.lvAddress);
		addAddressView = findViewById(R.id.lltAddAddress);
	}

	private void initView() {
		TextView tvtitle = findViewById(R.id.tevtitle);
		tvtitle.setText("网点");

		searchView.setHint("请输入网点名称或拼音首字母");
		adapter = new NetworkAdapter(this);

		// The adapter needs a non-null list up front, because onSuccess clears and appends to
		// getDataList directly.
		adapter.setDataList(new ArrayList<Network>());
		listView.setAdapter(adapter);
		// Both pull gestures start disabled; onSuccess turns load-more on only when results exist
		// and the server says more follow.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		// An empty keyword loads the first page of all networks as soon as the screen opens.
		searchNetworks("", 1);

		// 显示"添加网点"按钮
		showAddButton();
	}

	// 显示"添加网点"按钮
	private void showAddButton() {
		// Applied on every call without a permission check, so rows are always editable here.
		addAddressView.setVisibility(View.VISIBLE);
		adapter.setEditable(true);
	}

	/**
	 * 添加网点按钮点击处理
	 *
	 * @param view
	 */
	public void onAddAddress_Click(View view) {
		Intent intent = new Intent(this, LASearchNewNetworkPosition.class);
		intent.putExtra("action", 1);
		this.startActivity(intent);
	}

	private void bindListeners() {
		// 编辑输入框的软键盘事件
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideSoftInputMethod();

					// Not trimmed, on purpose: onSuccess compares the keyword with the raw field
					// text, so a trimmed " ab" would never match "ab " and its results would be
					// dropped.
					String text = searchView.getText().toString();
					searchNetworks(text, 1);
				}
				return false;
			}
		});

		// 编辑输入框的文本变化事件
		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String keyword = s.toString();
				searchNetworks(keyword, 1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int posi,
									long arg3) {
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod();
				// Returning false lets the list still handle the touch, so scrolling works while
				// the keyboard is hidden.
				return false;
			}

		});

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// Asks for the page after the last applied one, e.g. page 3 after pages 1 and 2,
				// using the text currently in the box.
				int pageIndex2 = pageIndex + 1;
				searchNetworks(searchView.getText().toString(), pageIndex2);
			}

		});
		
		adapter.setItemClickListener(new NetworkAdapter.ItemClickListener() {

			@Override
			public void onItemClick(int index) {
				Intent intent = new Intent(LASearchNetwork.this, LAddNetwork.class);
				intent.putExtra("action", LAddNetwork.ACTION_EDIT_NETWORK);
				intent.putExtra("Network", (Serializable)adapter.getItem(index));
				startActivity(intent);
			}
		});
	}

	private void searchNetworks(final String keyword, final int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("networkNameLike", keyword);
		params.put("pageSize", 10);
		params.put("pageIndex", pageIndex);
		ApiClient apiClient = new ApiClient(this);
		apiClient.post("unicron/ent/Ent/api/network/findPageList.htm", params, new RequestCallback() {
			@Override
			public void onFailure(RetMsgInfo entity) {
				showMessage(entity.getMessage());
			}

			@Override
			public void onFinish() {
				// Only load-more requests (page above 1) started the footer's loading state, so
				// only they stop it.
				if (pageIndex != 1)
					listView.stopLoadMore();
			}

			@Override
			public void onSuccess(RetMsgInfo entity) {
				// Typing "a" then "ab" sends two requests. If the reply for "a" arrives after the
				// box reads "ab", it is ignored here. onFailure has no such check and shows every
				// error.
				if (keyword.equals(searchView.getText().toString())) {
					LASearchNetwork.this.pageIndex = pageIndex;
					if (pageIndex == 1) {
						// Page 1 means a new search, so old rows are cleared before the new ones
						// are added.
						adapter.getDataList().clear();
					}

					List<Network> areaInfoList = JsonUtil.getGson()
							.fromJson(entity
									.getData(),
									new TypeToken<List<Network>>() {
									}.getType());
					if (areaInfoList != null) {
						Logger.d("areaInfoList.size()-->"+areaInfoList.size());
						adapter.getDataList().addAll(areaInfoList);
						adapter.notifyDataSetChanged();
					}
					// With rows shown and isGo true, load-more is enabled. With rows but no more
					// pages, the footer hint is shown. With no rows, load-more is disabled.
					if (adapter.getCount() != 0) {
						if (entity.isGo())
							listView.setPullLoadEnable(true);
						else listView.setFooterHintEnable(true);
					} else listView.setPullLoadEnable(false);
				}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lasearchnetwork);

		bindViews();
		initView();
		bindListeners();
	}

	/**
	 * 返回按钮调用
	 *
	 * @param view
	 */
	public void btnBarBack_Click(View view) {
		hideSoftInputMethod();
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.d("");
		// When the activity receives a new intent, the current search is reloaded from page 1 so
		// the list shows the latest data.
		searchNetworks(searchView.getText().toString(), 1);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
    public void onPersonOauthEvent(PersonOauthEvent event) {
        // Re-applies the visible add button and editable rows after an authorization change.
        showAddButton();
    }
}
