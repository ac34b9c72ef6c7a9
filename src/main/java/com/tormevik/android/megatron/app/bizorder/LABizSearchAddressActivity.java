/*
 * Lets the user search the enterprise's contact and address history by keyword and hands the
 * chosen AddressInfo back to the caller. onCreate binds the views first, then setupList wires the
 * list, the hint, the keyboard search action and the row click. Each search runs a
 * SearchAddressTask on the shared thread pool, which calls the service synchronously off the main
 * thread and shows the result on the main thread. Only the latest task is kept, and starting a new
 * search cancels the previous one. Picking a row sets RESULT_OK with the item under "OBJECT" and
 * finishes.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddressInfo;
import com.tormevik.android.megatron.app.bizorder.adapter.SearchAddressAdapter;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址界面
 */
public class LABizSearchAddressActivity extends CommonActivity {

	private EditText searchEditText;//输入框
	private RecyclerView addressRecyclerView;

	/**
	 * Set once in setupList from the intent extra (default 1) and read on the worker thread by
	 * searchAddresses as the query's contact type.
	 */
	private volatile int contactsType;
	private SearchAddressAdapter addressAdapter;//用于展示地址列表的适配器
	/**
	 * Latest search, kept so the next search can cancel it before its result replaces newer data.
	 */
	private SearchAddressTask searchTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_address);

		// Must run before setupList, which uses searchEditText and addressRecyclerView.
		bindViews();
		setupList();
	}

	private void setupList() {
		addressAdapter = new SearchAddressAdapter(activity);
		addressRecyclerView.setLayoutManager(new LinearLayoutManager(activity,
				LinearLayoutManager.VERTICAL, false));
		addressRecyclerView.setAdapter(addressAdapter);

		contactsType = getIntent().getIntExtra("contactsType", 1);

		// A value of 1 selects the hint naming the shipping unit; any other value selects the hint
		// naming the receiving unit.
		if (1 == contactsType) {
			searchEditText
					.setHint("按手机号/姓名/地址/发货单位关键字搜索历史记录");
		} else {
			searchEditText
					.setHint("按手机号/姓名/地址/收货单位关键字搜索历史记录");
		}

		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the keyboard's search or done action, or a hardware Enter key on
				// key-down only; anything else returns false so the default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH ||
						actionId == EditorInfo.IME_ACTION_DONE ||
						(event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
					String key = searchEditText.getText().toString().trim();
					// A blank or whitespace-only keyword consumes the action without starting a
					// search.
					if (TextUtils.isEmpty(key)) {
						return true;
					}
					if (searchTask != null) {
						// Cancelling stops the older search from showing its result after a newer
						// one.
						searchTask.cancel(true);
					}
					searchTask = new SearchAddressTask();
					searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, key);

					return true;
				}
				return false;
			}

		});
		addressAdapter.setOnItemClickListener(new SearchAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data list, which is the last result
                // set shown.
                AddressInfo builder = addressAdapter.getDataList().get(position);
                Intent intent = new Intent();
				intent.putExtra("OBJECT", builder);
				setResult(Activity.RESULT_OK, intent);
				finish();
            }
        });
	}


	private class SearchAddressTask extends AsyncTask<String, String, List<AddressInfo>>{

		@Override
		protected List<AddressInfo> doInBackground(String... params) {
			return searchAddresses(params);
		}

		@Override
		protected void onPostExecute(List<AddressInfo> addressInfos) {
			showAddresses(addressInfos);
		}

		/**
		 * Runs on the worker thread because execute() blocks. Any exception, including a null body
		 * or a failed cast, is caught and gives an empty list, so the caller never gets null.
		 */
		protected List<AddressInfo> searchAddresses(String... params) {
			String key = params[0];
			List<AddressInfo> addrs = new ArrayList<>();

			try {
				List<AddressInfo> addrList = (List<AddressInfo>) ((TormevikBase) RetrofitManager.createBizOrderService()
						.searchTopContacts(PreferUtils.getEntId(activity), key, contactsType)
						.execute().body()).getData();
				if (addrList != null) {
					addrs.addAll(addrList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return addrs;
		}

		protected void showAddresses(List<AddressInfo> address) {
			// Guards against drawing results from a search that has been replaced.
			if (isCancelled()) {
				return;
			}
			addressAdapter.setDataList(address);//设置到list中
			addressAdapter.notifyDataSetChanged();//刷新页面
		}
	}

	private void bindViews() {
		searchEditText = (EditText) findViewById(R.id.editText);
		addressRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
	}

	public void onCancelClick(View view) {
		finish();
	}
}
