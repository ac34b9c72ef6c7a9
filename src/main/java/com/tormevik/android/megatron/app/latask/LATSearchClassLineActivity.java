/*
 * Lets the user search class lines by keyword and select one. Each text change restarts the search
 * at page 1 with the trimmed text, and onLoadMore asks for the next page; results fill classLines,
 * which backs the adapter. A response whose keyword no longer matches the search box is dropped,
 * so only the latest query is shown. Choosing a row fetches the line's details, saves it to
 * history, posts a SelectClassLineEvent on both event buses and closes the screen. The adapter's
 * waypoint control instead refreshes that row in place.
 */
package com.tormevik.android.megatron.app.latask;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectClassLineEvent;
import com.tormevik.android.megatron.app.laset.adapter.LAClassLineAdapter;
import com.tormevik.android.megatron.app.latask.util.SearchHistoryUtils;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.XListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索常用线路信息界面
 *
 */
public class LATSearchClassLineActivity extends CommonActivity implements XListView.IXListViewListener {

    /**
     * Each request asks for PAGE_SIZE rows; pages are numbered from 1, and page 1 replaces the
     * results instead of appending.
     */
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE_INDEX = 1;
    /**
     * Action codes for openClassLine: refresh the row in place, or select the line and close the
     * screen.
     */
    private static final int ACTION_REFRESH_ITEM = 1;
    private static final int ACTION_SELECT_ITEM = 2;

    private SimpleSearchView searchView;
    private Button cancelButton;
    private XListView listView;
    private LAClassLineAdapter adapter;
    /**
     * Backs the adapter; it is cleared and refilled in place, never reassigned.
     */
    private List<EntClassLineVo> classLines = new ArrayList<>();
    /**
     * The last page loaded for the current text; onLoadMore asks for currentPage + 1.
     */
    private int currentPage;

    /**
     * 搜索常用线路的信息
     *
     * @param keywords 查询的关键字
     * @param page 页码
     */
    private void searchClassLines(final String keywords, final int page){
        // An empty keyword clears the results locally and calls the service not at all.
        if(StringUtils.isEmpty(keywords)) {
            classLines.clear();
            adapter.notifyDataSetChanged();
        }else{
            RetrofitManager.createUnicronService().getClassLineList(page, PAGE_SIZE, keywords)
                    .enqueue(new MegatronCallback<List<EntClassLineVo>>(activity) {
                        @Override
                        public void onSuccess(TormevikBase<List<EntClassLineVo>> response) {
                            // Drops stale replies: after typing "ab" and then "abc", the reply for
                            // "ab" arrives with keywords "ab", which no longer equals the box
                            // text, so it returns before touching the list or currentPage.
                            if(!keywords.equals(searchView.getText().toString().trim())){
                                return;
                            }
                            // A first-page reply replaces the results; later pages are appended.
                            if(page == FIRST_PAGE_INDEX)
                                classLines.clear();

                            currentPage = page;
                            List<EntClassLineVo> dataList = response.getData();
                            if(dataList != null){
                                classLines.addAll(dataList);
                                adapter.notifyDataSetChanged();
                            }

                            // With a total of 25 and pages of 10, load-more stays on while 10 or
                            // 20 rows are loaded and gives way to the footer hint once all 25 are
                            // in; an empty result turns load-more off.
                            if(classLines.size() == 0){
                                listView.setPullLoadEnable(false);
                            } else if(classLines.size() < response.getTotal()){
                                listView.setPullLoadEnable(true);
                            }else{
                                listView.setFooterHintEnable(true);
                            }
                        }

                        @Override
                        public void onFailure(TormevikBase<List<EntClassLineVo>> response) {
                            showMessage(response.getMessage());
                        }

                        @Override
                        public void onFinish() {
                            // Only the load-more footer is stopped here, because page-1 searches
                            // come from typing and pull-to-refresh is turned off in initViews.
                            if(page != FIRST_PAGE_INDEX)
                                listView.stopLoadMore();
                        }
                    });
        }
    }

    /**
     * 加载线路信息
     *
     * @param classLineGuid 线路信息的ID
     * @param pos 列表项的位置
     * @param action 操作，选择操作/刷新操作
     */
    private void openClassLine(String classLineGuid, final int pos, final int action){
        // An empty guid returns at once, so no dialog is shown and no request is sent.
        if(StringUtils.isEmpty(classLineGuid)) return;

        getLoadDialog().show();
        RetrofitManager.createUnicronService().getClassLineInfo(classLineGuid)
                .enqueue(new MegatronCallback<EntClassLineVo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntClassLineVo> response) {
                        EntClassLineVo classLine = response.getData();
                        // Refresh: the fresh line is marked as network-opened and replaces the
                        // entry at pos, which must still be a valid index when the response
                        // arrives.
                        if(action == ACTION_REFRESH_ITEM){
                            classLine.setIsOpenNetwork(true);
                            classLines.set(pos, classLine);
                            adapter.notifyDataSetChanged();
                        }else if(action == ACTION_SELECT_ITEM){
                            // Select: history is updated and the event posted before finish, so
                            // the screen closes only after a successful fetch; a failure keeps it
                            // open and shows the message.
                            SearchHistoryUtils.addClassLineInHistoryList(LATSearchClassLineActivity.this, classLine);
                            postSelectEvent(classLine);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<EntClassLineVo> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 发送常用线路的选择事件
     *
     * @param classLine 常用线路信息
     */
    private void postSelectEvent(EntClassLineVo classLine){
        EventBus.getDefault().post(new SelectClassLineEvent(classLine));
        // Posted on both the org.greenrobot and the de.greenrobot EventBus, so subscribers on
        // either bus get the selection.
        de.greenrobot.event.EventBus.getDefault().post(new SelectClassLineEvent(classLine));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Uses white status and navigation bars for this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    public void findViews() {
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        listView = (XListView) findViewById(R.id.listView);
    }

    private void initViews() {
        adapter = new LAClassLineAdapter(this, classLines);
        adapter.setIsSelect(true);
        // Pull-to-refresh is off because results follow the search text; searchClassLines turns
        // load-more on once the total exceeds the loaded rows.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        searchView.setHint("请输入常用线路信息");
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/LATSearchClassLineActivity$1",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Hides the keyboard before closing the screen.
                finishActiviey();
            }
        });

        // Focuses the search box as the screen opens, so the user can start typing at once.
        searchView.onFocusChange(searchView, true);
        searchView.setFocusable(true);//可编辑
        searchView.setFocusableInTouchMode(true);//可编辑
        searchView.requestFocus();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                if (clickProxy.onItemClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/LATSearchClassLineActivity$2",
                        "onItemClick", new Object[]{parent, view, position, id}))) {
                    return;
                }
                // The clicked position is one higher than the data index, so position 1 maps to
                // classLines index 0.
                String classLineGuid = classLines.get(position-1).getGuid();
                openClassLine(classLineGuid, position-1, ACTION_SELECT_ITEM);
            }
        });

        // Any touch on the results hides the keyboard; returning false leaves the touch to the
        // list, so scrolling and item clicks still work.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();// 隐藏收起键盘
                return false;
            }
        });

        adapter.setOnItemViewClickListener(new LAClassLineAdapter.OnItemViewClickListener() {
            @Override
            public void onOpenWayPoints(int pos) {
                // pos comes from the adapter and indexes classLines directly, with no one-row
                // shift.
                String classLineGuid = classLines.get(pos).getGuid();
                openClassLine(classLineGuid, pos, ACTION_REFRESH_ITEM);
            }

            @Override
            public void onCreateTaskListener(int pos) {

            }

            @Override
            public void onEditClickListener(int pos) {

            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts the search at page 1; an edit that trims to empty clears the
                // list.
                String keywords = s.toString().trim();
                searchClassLines(keywords, FIRST_PAGE_INDEX);
            }
        });
    }

    /**
     * 结束该界面
     */
    private void finishActiviey() {
        hideSoftInputMethod();
        finish();
    }

    /**
     * Left empty because pull-to-refresh is turned off in initViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Reads the box's current trimmed text, the same value the stale-reply check in
        // searchClassLines compares against.
        String keywords = searchView.getText().toString().trim();
        searchClassLines(keywords, currentPage + 1);
    }
}
