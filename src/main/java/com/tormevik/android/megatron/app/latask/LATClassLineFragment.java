/*
 * Shows a paged, pull-to-refresh list of class lines from the Unicron service and lets the user
 * pick one. onRefresh and onLoadMore both go through loadClassLineList, asking for page 1 or
 * currentPage + 1, and the results fill classLines, which backs the adapter. Tapping a row fetches
 * that line's details and, on success, saves it to search history and posts a
 * SelectClassLineEvent. The adapter's waypoint control fetches the same details but replaces that
 * row in place. refreshListView may be called before the fragment has an activity; the refresh
 * then waits for onCreateView through pendingRefresh.
 */
package com.tormevik.android.megatron.app.latask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectClassLineEvent;
import com.tormevik.android.megatron.app.laset.adapter.LAClassLineAdapter;
import com.tormevik.android.megatron.app.latask.util.SearchHistoryUtils;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.widget.XListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 常用线路信息列表
 *
 */
public class LATClassLineFragment extends CommonFragment implements XListView.IXListViewListener {

    /**
     * Action codes for loadClassLine that decide what happens to the fetched line: replace its row
     * in place, or record it and broadcast it as the selection.
     */
    private static final int ACTION_REFRESH_ITEM = 1;
    private static final int ACTION_SELECT_ITEM  = 2;
    /**
     * Pages are numbered from 1, and loadClassLineList treats page 1 as a reload that clears
     * classLines first.
     */
    private static final int FIRST_PAGE_INDEX = 1;
    private static final int PAGE_SIZE = 10;

    private XListView listView;
    private LAClassLineAdapter adapter;
    /**
     * Handed to LAClassLineAdapter in setAdapter and never reassigned afterwards; it is only
     * changed in place, and each change is followed by notifyDataSetChanged.
     */
    private List<EntClassLineVo> classLines = new ArrayList<>();
    /**
     * The last page that loaded successfully; onLoadMore requests currentPage + 1. It changes only
     * on success, so a failed load-more asks for the same page again next time.
     */
    private int currentPage;
    /**
     * Set when refreshListView runs while activity is null; onCreateView then runs the refresh and
     * clears the flag.
     */
    private boolean pendingRefresh;

    /**
     * 加载常用线路信息
     */
    private void loadClassLine(String guid, final int pos, final int action) {
        // An empty guid returns at once, so no dialog is shown and no request is sent.
        if(StringUtils.isEmpty(guid)) return;

        // The dialog shown here is dismissed in this request's onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getClassLineInfo(guid)
                .enqueue(new MegatronCallback<EntClassLineVo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntClassLineVo> response) {
                        EntClassLineVo classLine = response.getData();
                        // Refresh: the fetched line is marked as network-opened and replaces the
                        // entry at pos, so pos must still be a valid index into classLines when
                        // the response arrives.
                        if(action == ACTION_REFRESH_ITEM){
                            classLine.setIsOpenNetwork(true);
                            classLines.set(pos, classLine);
                            adapter.notifyDataSetChanged();
                        } else if(action == ACTION_SELECT_ITEM){
                            // Select: the line is written to search history before the event is
                            // posted; the fragment's own list is left unchanged.
                            SearchHistoryUtils.addClassLineInHistoryList(LATClassLineFragment.this.activity, classLine);

                            postSelectEvent(classLine);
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
     * 加载常用线路列表
     */
    private void loadClassLineList(final int page){
        RetrofitManager.createUnicronService().getClassLineList(page, PAGE_SIZE, null)
                .enqueue(new MegatronCallback<List<EntClassLineVo>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<EntClassLineVo>> response) {
                        // currentPage moves forward only after a successful response.
                        currentPage = page;

                        // A first-page response replaces the whole list; any later page is
                        // appended.
                        if(page == 1)
                            classLines.clear();

                        List<EntClassLineVo> dataList = response.getData();
                        if(dataList != null) {
                            classLines.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }

                        // Footer state: an empty list turns load-more off, fewer rows than the
                        // server total turns it on, and otherwise every row is loaded and the
                        // footer hint is shown. With a total of 25 and pages of 10, pages 1 and 2
                        // leave 10 and 20 rows (both under 25, so load-more is on), and page 3
                        // brings the count to 25 and switches to the hint.
                        if(classLines.size() == 0){
                            listView.setPullLoadEnable(false);
                        }else if(classLines.size() < response.getTotal()) {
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
                        // Ending page 1 stops the refresh header and stamps it with the current
                        // time; any other page stops the load-more footer.
                        if(page != 1){
                            listView.stopLoadMore();
                        }else{
                            listView.stopRefresh();
                            listView.setRefreshTime(Util.getSYSData());
                        }
                    }
                });
    }

    /**
     * 发送常用线路的选择事件
     *
     * @param classLine 常用线路信息
     */
    private void postSelectEvent(EntClassLineVo classLine){
        // The same event type is posted on both the org.greenrobot and the de.greenrobot EventBus,
        // so subscribers registered on either bus get the selection.
        EventBus.getDefault().post(new SelectClassLineEvent(classLine));
        de.greenrobot.event.EventBus.getDefault().post(new SelectClassLineEvent(classLine));
    }

    /**
     * 刷新列表
     */
    public void refreshListView() {
        // With no activity yet, the refresh is deferred: the flag makes onCreateView run it.
        if (activity != null)
            onRefresh();
        else
            pendingRefresh = true;
    }

    public void findViews(View rootView) {
        listView = (XListView) rootView.findViewById(R.id.xListView);
    }

    public void initViews() {
        // Load-more starts off; loadClassLineList turns it on once the server total shows there
        // are more rows.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // setAdapter uses listView, so findViews must run first, and bindListener in turn
        // registers on the adapter created here.
        setAdapter();
    }

    private void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                if (clickProxy.onItemClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/LATClassLineFragment$1",
                        "onItemClick", new Object[]{parent, view, position, id}))) {
                    return;
                }
                // The clicked position is one higher than the data index, so position 1 maps to
                // classLines index 0; the same shifted index is passed on to loadClassLine.
                String classLineGuid = classLines.get(position-1).getGuid();
                loadClassLine(classLineGuid, position-1, ACTION_SELECT_ITEM);
            }
        });

        adapter.setOnItemViewClickListener(new LAClassLineAdapter.OnItemViewClickListener() {
            @Override
            public void onOpenWayPoints(int pos) {
                // pos is already a data index here and is used without the one-row shift applied
                // to row clicks.
                String classLineGuid = classLines.get(pos).getGuid();
                loadClassLine(classLineGuid, pos, ACTION_REFRESH_ITEM);
            }

            @Override
            public void onCreateTaskListener(int pos) {

            }

            @Override
            public void onEditClickListener(int pos) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_lat_class_line, container, false);
        findViews(rootView);
        initViews();
        bindListener();

        // Runs a refresh that refreshListView asked for before the view existed.
        if(pendingRefresh){
            onRefresh();
            pendingRefresh = false;
        }

        return rootView;
    }

    @Override
    public void onRefresh() {
        loadClassLineList(FIRST_PAGE_INDEX);
    }

    @Override
    public void onLoadMore() {
        loadClassLineList(currentPage + 1);
    }

    public void setAdapter() {
        adapter = new LAClassLineAdapter(activity, classLines);
        adapter.setIsSelect(true);
        listView.setAdapter(adapter);
    }

}
