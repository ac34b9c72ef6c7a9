/*
 * Shows the locally stored history of class lines and lets the user pick one again. loadHistory
 * copies the list saved by SearchHistoryUtils into historyClassLines, which backs the adapter. It
 * runs through refreshListView, either at once when activity is set or later from onCreateView
 * through pendingRefresh. Tapping a row fetches the line's current details from the Unicron
 * service, writes the line to history again and posts a SelectClassLineEvent. The adapter's
 * waypoint control fetches the same details and replaces that row in place.
 */
package com.tormevik.android.megatron.app.latask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 历史线路信息列表
 *
 */
public class LATClassLineHistoryFragment extends CommonFragment {

    /**
     * Action codes for openClassLine: replace the row with fresh details, or record the line and
     * broadcast it as the selection.
     */
    private final static int ACTION_REFRESH_ITEM = 1;
    private final static int ACTION_SELECT_ITEM  = 2;

    private ListView listView;
    private LAClassLineAdapter adapter;
    /**
     * Backs the adapter; it is filled only by loadHistory and updated in place by openClassLine.
     */
    private List<EntClassLineVo> historyClassLines = new ArrayList<>();
    /**
     * Set when refreshListView runs while activity is null; onCreateView then loads the history
     * and clears the flag.
     */
    private boolean pendingRefresh;

    /**
     * 加载历史线路信息
     *
     * @param guid 历史线路的ID
     * @param itemPos 列表项的位置
     * @param action 操作，选择操作/刷新操作
     */
    private void openClassLine(String guid, final int itemPos, final int action){
        // An empty guid returns at once, so no dialog is shown and no request is sent.
        if(StringUtils.isEmpty(guid)) return;

        getLoadDialog().show();
        RetrofitManager.createUnicronService().getClassLineInfo(guid)
                .enqueue(new MegatronCallback<EntClassLineVo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntClassLineVo> response) {
                        EntClassLineVo classLine = response.getData();
                        // Refresh: the fresh line is marked as network-opened and replaces the
                        // entry at itemPos, which must still be a valid index when the response
                        // arrives.
                        if(action == ACTION_REFRESH_ITEM){
                            classLine.setIsOpenNetwork(true);
                            historyClassLines.set(itemPos, classLine);
                            adapter.notifyDataSetChanged();
                        } else if(action == ACTION_SELECT_ITEM){
                            // The reopened line is written to the history store before the event
                            // is posted. historyClassLines is not reloaded here, so the visible
                            // list changes only on the next loadHistory.
                            SearchHistoryUtils.addClassLineInHistoryList(LATClassLineHistoryFragment.this.activity, classLine);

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
     * 加载历史线路数据并显示到列表
     */
    private void loadHistory(){
        List<EntClassLineVo> classLines = SearchHistoryUtils.getClassLineHistory(activity);
        // A null or empty history leaves the current rows as they are instead of clearing them.
        if(classLines != null && classLines.size() != 0){
            historyClassLines.clear();
            historyClassLines.addAll(classLines);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 发送历史线路的选择事件
     *
     * @param classLine 线路信息
     */
    private void postSelectEvent(EntClassLineVo classLine){
        EventBus.getDefault().post(new SelectClassLineEvent(classLine));
        // Posted on both the org.greenrobot and the de.greenrobot EventBus, so subscribers on
        // either bus get the selection.
        de.greenrobot.event.EventBus.getDefault().post(new SelectClassLineEvent(classLine));
    }

    /**
     * 刷新列表
     */
    public void refreshListView() {
        // With no activity the history is not read yet; the flag makes onCreateView load it.
        if (activity != null)
            loadHistory();
        else
            pendingRefresh = true;
    }

    private void findViews(View v) {
        listView = (ListView) v.findViewById(R.id.listView);
    }

    private void initViews() {
        // Must run before bindListener, which registers its item-view listener on the adapter
        // created here.
        adapter = new LAClassLineAdapter(activity, historyClassLines);
        adapter.setIsSelect(true);
        listView.setAdapter(adapter);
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
                if (clickProxy.onItemClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/LATClassLineHistoryFragment$1",
                        "onItemClick", new Object[]{parent, view, position, id}))) {
                    return;
                }
                // This plain ListView's position is used as the data index unchanged, with no
                // one-row shift.
                String classLineGuid = historyClassLines.get(position).getGuid();
                openClassLine(classLineGuid, position, ACTION_SELECT_ITEM);
            }
        });

        adapter.setOnItemViewClickListener(new LAClassLineAdapter.OnItemViewClickListener() {
            @Override
            public void onOpenWayPoints(int pos) {
                // pos comes from the adapter and indexes historyClassLines directly.
                String classLineGuid = historyClassLines.get(pos).getGuid();
                openClassLine(classLineGuid, pos, ACTION_REFRESH_ITEM);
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

        View v = inflater.inflate(R.layout.fragment_lat_class_line_history, container, false);
        findViews(v);
        initViews();
        bindListener();

        // History loads during view creation only if a refresh was asked for earlier; otherwise
        // the list stays empty until refreshListView is called.
        if(pendingRefresh){
            loadHistory();
            pendingRefresh = false;
        }

        return v;
    }

}
