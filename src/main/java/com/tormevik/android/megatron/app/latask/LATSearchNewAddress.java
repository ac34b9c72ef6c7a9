/*
 * Lets the user search for an address by keyword and pick one to hand to LATAddAddress. The list
 * first shows search history, loaded once through SearchHistoryUtils. Each non-empty edit, search
 * key or history tap builds a fresh query into currentQuery and runs it on a background AsyncTask.
 * A result replaces the list only if its query is still current. Picking a map result moves its
 * name to the head of the history, which onDestroy saves. The add screen then either closes this
 * screen, passing OK data up, or returns a contact (code 5) that is kept and attached to later
 * picks.
 */
package com.tormevik.android.megatron.app.latask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.laset.adapter.LATSelectAddressAdapter;
import com.tormevik.android.megatron.app.latask.util.SearchHistoryUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 物流任务-搜索地址
 *
 */
public class LATSearchNewAddress extends CommonActivity {
	/**
	 * Also serves as the key under which the history is loaded and saved.
	 */
	public static final String TAG = "LATSearchNewAddress";

	private static final String LOG_TAG = "LATSearchNewAddress";
	private SimpleSearchView searchView;// 搜索框
	private ListView addressListView;// 地址列表
	private TextView titleView;// 头部标题
	private LATSelectAddressAdapter adapter;// 地址列表数据适配器
	private LinkedList<AreaInfo> historyList;// 历史搜索记录
	private PoiResult poiResult;
	/**
	 * Holds the latest query, or null while the search box is empty; onPostExecute compares its
	 * own query against this to drop stale results.
	 */
	private PoiSearch.Query currentQuery;
	/**
	 * Read from the "action" extra (default 1); 2 selects the edit title, and the value is passed
	 * on to LATAddAddress.
	 */
	private int action;
	/**
	 * Set when the add screen returns result code 5; its contact name and phone are then sent with
	 * every later pick.
	 */
	private AreaInfo selectedContact;

	/**
	 * Caps both the page size of each search and the length of the history list.
	 */
	public static final int MAX_LIST_ITEM_COUNT = 10;

	private void bindListener() {
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Log.e("LATSearchNewAddress", "Search Click");
					String searchText = searchView.getText().toString();
					if(StringUtils.isNotEmpty(searchText))
					{
						currentQuery = new PoiSearch.Query(searchView.getText().toString(), "", "");//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
						currentQuery.setPageNum(0);//设置查询页码
						currentQuery.setPageSize(MAX_LIST_ITEM_COUNT);//设置每页最多返回多少条poiitem
				        currentQuery.setExtensions("all");
					    
					    new PoiSearchTask().execute(currentQuery);
					}
					else
					{
 						showMessage("请输入关键字");
					}
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
		
		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				// An empty box clears currentQuery, so any search still running is ignored when it
				// finishes, and the history list is shown again.
				if(s.length() == 0)
				{ 
					currentQuery = null;
					refreshAddressList();
				}
				else
				{
					// Every edit starts its own task; only the task whose query still matches
					// currentQuery on completion updates the list.
					currentQuery = new PoiSearch.Query(s.toString(), "", "");//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
					currentQuery.setPageNum(0);//设置查询页码
					currentQuery.setPageSize(MAX_LIST_ITEM_COUNT);//设置每页最多返回多少条poiitem
			        currentQuery.setExtensions("all");
				    
				    new PoiSearchTask().execute(currentQuery);
				}
			}
		});

		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private ClickMethodProxy clickProxy;

            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
                // The proxy is created once per listener; when onItemClickProxy returns true, the
                // rest of this click is skipped.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mdParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/LATSearchNewAddress$3"
                        , "onItemClick", new Object[]{parent, view, position, Long.valueOf(id)});
                if (clickProxy.onItemClickProxy(mdParam)) {
                    return;
                }
				// History rows only rerun a search. setText fires afterTextChanged, which starts a
				// search of its own; the query built here then replaces currentQuery, so only its
				// result is shown.
				if (adapter.getItem(position).isHistory())
				{
					searchView.requestFocus();
					searchView.setText(adapter.getItem(position).getName());
					currentQuery = new PoiSearch.Query(searchView.getText().toString(), "", "");//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
					currentQuery.setPageNum(0);//设置查询页码
					currentQuery.setPageSize(MAX_LIST_ITEM_COUNT);//设置每页最多返回多少条poiitem
			        currentQuery.setExtensions("all");
				    
				    new PoiSearchTask().execute(currentQuery);
				}
				else
				{ 
					Intent intent = new Intent(LATSearchNewAddress.this, LATAddAddress.class);
					intent.putExtra("action", action);
					intent.putExtra("AreaInfo", (Serializable) adapter.getItem(position));

					// The name is recorded before the add screen opens, so it stays in history
					// even if that screen is cancelled.
					addToHistory(adapter.getItem(position).getName());
					
					if (selectedContact != null)
					{
						intent.putExtra("ContactName", selectedContact.getContactName());
						intent.putExtra("ContactPhone", selectedContact.getContactPhone());
					}
					startActivityForResult(intent, new ActivityResultCallback() {
						
						@Override
						public void onResultOther(int resultCode, Intent data) {
							// Code 5 keeps the returned contact, then clears the box, which also
							// nulls currentQuery through afterTextChanged, and reshows history
							// with the keyboard open for a new search.
							if (resultCode == 5)
							{
								selectedContact = (AreaInfo) data.getSerializableExtra("AreaInfo");
								searchView.setText("");
								refreshAddressList();
								showSoftInputMethod(searchView);
							}
						}
						
						@Override
						public void onResultOk(Intent data) {
							// Forwards the add screen's data unchanged to whoever opened this
							// screen.
							setResult(RESULT_OK, data);
							finish();
						}
						
						@Override
						public void onResultCanceled(Intent data) {
							finish();
						}
					});
				}
			}
		});
		
		// Hides the keyboard on any touch; returning false leaves scrolling and item clicks to the
		// list.
		addressListView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				hideSoftInputMethod();
				return false;
			}
		});
	}
	
	private void findViews() {
		searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
		addressListView = (ListView) findViewById(R.id.lvAddress);
		titleView = (TextView) findViewById(R.id.tvTitle);
	}

	private void initViews() {
		adapter = new LATSelectAddressAdapter(this);
		addressListView.setAdapter(adapter);
		
		searchView.setHint("请输入常用地址");
		
		Intent intent = getIntent();
		if (intent != null)
		{
			action = intent.getIntExtra("action", 1);
			if (action == 2)
				titleView.setText("修改常用地址");
			else
				titleView.setText("添加常用地址");
		}
		
		refreshAddressList();
		
		searchView.requestFocus();
	}
	
	/**
	 * Keeps the history most-recent-first without duplicates. A name already present is removed
	 * and reinserted at the head, so the size is unchanged. A new name with 10 entries drops the
	 * last one and stays at 10. The loop returns right after its removal, so the index shift never
	 * matters.
	 */
	private void addToHistory(String name)
	{
		AreaInfo addInfo = new AreaInfo();
		addInfo.setName(name);
		addInfo.setHistory(true);
		
		int count = historyList.size();
		for (int i = 0; i < count; i ++)
		{
			if (historyList.get(i).getName().equals(addInfo.getName()))
			{
				historyList.remove(i);
				
				historyList.addFirst(addInfo);
				return;
			}
		}
		
		if (historyList.size() < MAX_LIST_ITEM_COUNT)
			historyList.addFirst(addInfo);
		else
		{
			historyList.removeLast();
			
			historyList.addFirst(addInfo);
		}
	}
	
	private void refreshAddressList() {
		
		// History is loaded only on the first call; later calls reshow the in-memory list,
		// including names added since.
		if (historyList == null)
		{
			historyList = new LinkedList<AreaInfo>();
			
			// 加载历史搜索的地址
			List<AreaInfo> localHistoryList = SearchHistoryUtils.getHistory(this, TAG);
	
			if (localHistoryList != null) {
				historyList.addAll(localHistoryList);
			}
		}

		adapter.setDataList(historyList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 标题上的返回按钮点击事件
	 */
	public void btnBarBack_Click(View v) {
		hideSoftInputMethod();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latsearchnewaddress);
		// Views must be found before initViews uses them, and the adapter must exist before the
		// listeners can read it.
		findViews();
		initViews();
		bindListener();
	}

 
	@Override
	protected void onDestroy() {
		// Saves the in-memory history, including names added this session, under TAG.
		SearchHistoryUtils.saveHistory(this, TAG, historyList);
		super.onDestroy();
	}
	
private class PoiSearchTask extends AsyncTask<PoiSearch.Query, Void, PoiResult> {

		private PoiSearch.Query query;

		protected PoiResult doInBackground(PoiSearch.Query... params) {
			// Kept so onPostExecute can check whether this search is still the current one.
			query = params[0];
			PoiSearch poiSearch = new PoiSearch(LATSearchNewAddress.this, query);
			try {
				return poiSearch.searchPOI();
			} catch (AMapException e) {
				// A failed search returns null, which onPostExecute reports as an error if the
				// query is still current.
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(PoiResult result) {
			
			// 只处理最近一次发起的搜索结果
			if(currentQuery == null || !currentQuery.equals(query))
			{
				return;
			}
			
			if (result == null || result.getQuery() == null) {
				Log.e(LOG_TAG, "no poi result");
				showMessage(R.string.content_err);
				return;
			}
			
			// A successful result with no items leaves the list as it was and only logs.
			poiResult = result;
            List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
 
			if(poiItems != null && poiItems.size() > 0)
			{
				Log.e(TAG ,"poiItems.size()-->" + poiItems.size());
				 
				List<AreaInfo> dataList = new ArrayList<AreaInfo>();
				for(PoiItem poiItem: poiItems)
				{
					AreaInfo info = new AreaInfo();
					// Province, city, district and snippet are joined with no separator.
					info.setAddress(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
					info.setLat(poiItem.getLatLonPoint().getLatitude());
					info.setLng(poiItem.getLatLonPoint().getLongitude());
					info.setName(poiItem.getTitle());
					info.setCityName(poiItem.getCityName());
					// Flags the entry as a map result, which the item click treats as a pick
					// rather than a history rerun.
					info.setMapInfo(true);
					info.setRegionCode(poiItem.getAdCode());
					dataList.add(info);
				}
				// Search results replace the history in the adapter until the box is cleared or a
				// contact is returned.
				adapter.setDataList(dataList);
				adapter.notifyDataSetChanged();
			}
			else
			{
				Log.e(TAG, "no poi result");
			}
		}
	}
}
