/*
 * Searches AMap points of interest for a warehouse address and lists the matches under the search
 * box. An empty box shows up to ten recent names instead. Each edit or search key press starts a
 * PoiSearchTask, and a result is shown only if its query equals the activity's current query
 * field. Tapping a history row puts its name back in the box, which starts a new search. Tapping a
 * result saves its name to history and opens LAddNetwork with the chosen Network and the incoming
 * action. History is loaded from SearchHistoryUtils as JSON when first needed and written back in
 * onDestroy.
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
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.laset.adapter.LASearchPointAdapter;
import com.tormevik.android.megatron.app.latask.util.SearchHistoryUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LASearchNewNetworkPosition extends CommonActivity {
    public static final String TAG = "LATSearchNewAddress";
    /**
     * Limits the history list: saveToHistory drops the oldest entry once ten are stored.
     */
    public static final int MAX_LIST_ITEM_COUNT = 10;
    /**
     * Key under which the history JSON is read and written through SearchHistoryUtils.
     */
    private static final String HISTORY_KEY = "LASearchNewNetworkPosition";

    private TextView titleView;
    private SimpleSearchView searchView;// 搜索框
    private ListView addressListView;// 地址列表

    private LASearchPointAdapter adapter; // 地址搜索适配器

    /**
     * The latest query. PoiSearchTask compares each result with it to discard answers to older
     * input. It is set to null when the box is cleared.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiResult poiResult; // poi返回的结果
    /**
     * Read from the "action" extra with a default of 1; a value of 2 gives the edit title. It is
     * passed unchanged to LAddNetwork.
     */
    private int action;
    /**
     * Most recent name first. It is null until refreshHistoryList loads it.
     */
    private LinkedList<Network> networkHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lasearchnewnetwork);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // This search also runs on every text change. Returning false lets the editor
                // carry on with its default action handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Logger.d("Search Click");
                    if (StringUtils.isNotEmpty(searchView.getText().toString())) {
                        query = new PoiSearch.Query(searchView.getText().toString(), "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                        query.setPageNum(0);// 设置查询页码
                        query.setPageSize(10);// 设置每页最多返回多少条poiitem
                        query.setExtensions("all");// 返回基本+详细信息
                        new PoiSearchTask(LASearchNewNetworkPosition.this).execute(query);
                    } else {
                        showMessage("请输入关键字");
                    }
                }
                return false;
            }
        });

        // 搜索框内容改变的事件
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    // Clearing query means a search still in flight cannot match, because
                    // equals(null) is false, so a late result never replaces the history list.
                    query = null;
                    refreshHistoryList();
                } else {
                    Logger.d("" + s);
                    query = new PoiSearch.Query(s.toString(), "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                    query.setPageNum(0);// 设置查询页码
                    query.setPageSize(10);// 设置每页最多返回多少条poiitem
                    query.setExtensions("all");// 返回基本+详细信息
                    new PoiSearchTask(LASearchNewNetworkPosition.this).execute(query);
                }
            }
        });

        // 地址结果列表
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LASearchNewNetworkPosition$3",
                        "onItemClick", new Object[]{arg0, arg1, position, arg3});
                if (clickMethodProxy.onItemClickProxy(param)) {
                    return;
                }

                // For a history row, setText fires afterTextChanged, which starts a search for
                // that name, and the screen stays open.
                if (adapter.getItem(position).isHistory()) {
                    searchView.requestFocus();
                    searchView.setText(adapter.getItem(position).getName());
                } else {
                    // The name goes to the front of history before this screen finishes, so
                    // onDestroy saves it.
                    saveToHistory(adapter.getItem(position).getName());
                    Intent intent = new Intent(LASearchNewNetworkPosition.this, LAddNetwork.class);
                    intent.putExtra("action", action);
                    intent.putExtra("Network", (Serializable) adapter.getItem(position));
                    // REORDER_TO_FRONT brings an LAddNetwork already in the task to the front
                    // instead of adding a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                }
            }
        });

        addressListView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false after the keyboard is hidden lets the list still scroll and
                // handle item clicks.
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

    @SuppressWarnings("deprecation")
    private void initViews() {
        adapter = new LASearchPointAdapter(this);
        addressListView.setAdapter(adapter);

        searchView.setHint("输入仓库的详细地址");

        Intent intent = getIntent();
        if (intent != null) {
            // The default of 1 applies when the extra is missing; only 2 gives the edit title.
            // With no intent at all, action stays 0.
            action = intent.getIntExtra("action", 1);
            if (action == 2) {
                titleView.setText("修改仓库");
            } else {
                titleView.setText("添加仓库");
            }
        }
        // The first call loads stored history, so the list shows past searches before anything is
        // typed.
        refreshHistoryList();

        searchView.requestFocus();// 软件一起动获取焦点
    }

    /**
     * 以内部类的装饰 poi查询线程
     */
    private static class PoiSearchTask extends WeakAsyncTask<PoiSearch.Query, Void, PoiResult, LASearchNewNetworkPosition> {

        PoiSearchTask(LASearchNewNetworkPosition activity) {
            super(activity);
        }

        @Override
        protected PoiResult doInBackground(LASearchNewNetworkPosition eventActivity, PoiSearch.Query... params) {
            // Only the first query is used. A finishing activity or an AMapException gives null,
            // and onPostExecute reports null as an error.
            if (!eventActivity.isFinishing()) {
                PoiSearch poiSearch = new PoiSearch(eventActivity, params[0]);
                try {
                    return poiSearch.searchPOI();
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        // 回显任务执行结果
        @Override
        protected void onPostExecute(LASearchNewNetworkPosition eventActivity, PoiResult result) {
            if (!eventActivity.isFinishing()) {
                // A failed or skipped search shows the content_err message and leaves the current
                // list unchanged.
                if (result == null || result.getQuery() == null) {
                    Logger.e("no poi result");
                    eventActivity.showMessage(R.string.content_err);
                    return;
                }
                // Results for a superseded query are ignored, so fast typing cannot show an older
                // query's matches.
                if (result.getQuery().equals(eventActivity.query)) {// 是否是同一条
                    eventActivity.poiResult = result;
                    List<PoiItem> poiItems = eventActivity.poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        Logger.d("poiItems.size()-->" + poiItems.size());
                        List<Network> networkList = new ArrayList<>();
                        // 遍历查询结果列表
                        for (PoiItem poiItem : poiItems) {
                            // Keeps only items whose title or snippet contains the typed text
                            // as-is. Example: typing 仓 drops a returned item that mentions it in
                            // neither field, so a page of 10 may show fewer rows.
                            if (poiItem.getTitle().contains(eventActivity.query.getQueryString()) || poiItem.getSnippet().contains(eventActivity.query.getQueryString())) {
                                Network network = new Network();
                                // The address joins province, city, district and snippet with no
                                // separator.
                                network.setAddress(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                                network.setLat(poiItem.getLatLonPoint().getLatitude());
                                network.setLng(poiItem.getLatLonPoint().getLongitude());
                                network.setName(poiItem.getTitle());
                                network.setMapInfo(true);
                                network.setCityName(poiItem.getCityName());
                                network.setAreaName(poiItem.getAdName());
                                network.setProvinceName(poiItem.getProvinceName());
                                network.setRegionCode(poiItem.getAdCode());

                                networkList.add(network);
                            }
                        }
                        // If no item passes the filter, the list becomes empty. An empty page only
                        // logs and keeps the previous list.
                        eventActivity.adapter.setDataList(networkList);
                        eventActivity.adapter.notifyDataSetChanged();
                    } else {
                        Logger.e("no poi result");
                    }
                }
            }
        }

    }

    /**
     * 保存到历史记录列表中
     *
     * @param name
     */
    private void saveToHistory(String name) {
        Network network = new Network();
        network.setName(name);
        network.setHistory(true);

        int size = networkHistory.size();
        for (int i = 0; i < size; i++) {
            // Names are matched exactly. A repeated name is moved to the front rather than stored
            // twice, and the list size does not change.
            if (networkHistory.get(i).getName().equals(network.getName())) {
                networkHistory.remove(i);
                networkHistory.addFirst(network);
                return;
            }
        }

        if (networkHistory.size() < MAX_LIST_ITEM_COUNT) {
            networkHistory.addFirst(network);
        } else {
            // With ten entries already stored, the oldest (last) is dropped before the new name
            // goes first, so the list stays at MAX_LIST_ITEM_COUNT.
            networkHistory.removeLast();
            networkHistory.addFirst(network);
        }
    }

    /**
     * 刷新历史地址列表显示
     */
    private void refreshHistoryList() {
        // Storage is read only once, on the first call. Later calls reuse the in-memory list,
        // which includes names saved during this session.
        if (networkHistory == null) {
            networkHistory = new LinkedList<>();
            String networkHistoryJsonStr = SearchHistoryUtils.getHistoryString(this, HISTORY_KEY);
            if (StringUtils.isNotEmpty(networkHistoryJsonStr)) {
                Gson gson = new GsonBuilder().create();
                List<Network> networkList = gson.fromJson(networkHistoryJsonStr, new TypeToken<List<Network>>() {
                }.getType());
                networkHistory.addAll(networkList);
            }
        }

        // The adapter gets the history list itself, so it shows the live list rather than a
        // snapshot.
        adapter.setDataList(networkHistory);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // 退出时保存搜索历史
        Gson gson = new Gson();
        // History is persisted only here. Saves made in the last moments before the screen closes,
        // such as the one before finish on a result tap, are included because this runs after
        // them.
        SearchHistoryUtils.saveHistory(this, HISTORY_KEY, gson.toJson(networkHistory));
        super.onDestroy();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

}
