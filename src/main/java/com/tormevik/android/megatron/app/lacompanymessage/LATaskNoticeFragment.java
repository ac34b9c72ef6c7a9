/*
 * Shows one type of task notice in a pull-to-refresh list loaded from the "notice.htm" endpoint.
 * Each request sends the current direction flag, the notice type and a reference time. Results are
 * appended when loadingUp is true and inserted at the front otherwise. onRefresh anchors on the
 * first item's time and onLoadMore on the last item's time. loadIfReady, called by the hosting
 * activity, either loads at once or sets pendingLoad so that onCreateView loads once the list
 * exists.
 */
package com.tormevik.android.megatron.app.lacompanymessage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacommessage.info.TaskNotice;
import com.tormevik.android.megatron.app.notice.adapter.TaskNoticeAdapter;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.tormevik.android.megatron.app.widget.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务提醒列表
 *
 */
public class LATaskNoticeFragment extends CommonFragment implements XListView.IXListViewListener {

    private XListView listView; // 任务信息组件
    private TaskNoticeAdapter adapter;
    private ArrayList<TaskNotice> notices = new ArrayList<>();
    /**
     * Set when a load is requested before the list view exists. onCreateView clears it and loads.
     */
    private boolean pendingLoad;

    private String noticeTime;// 提醒时间
    private int noticeType;// 提醒类型
    private boolean loadingUp = true;
    private int pageIndex = 1;

    /**
     * 初始化组件
     */
    public void initList() {
        // Pull-to-load-more is turned off; only pull-to-refresh reaches this listener from the
        // start.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Copies the loaded items into a fresh list, so the adapter and notices always share one list.
        notices = new ArrayList<>(notices);
        adapter = new TaskNoticeAdapter(activity, notices);
        listView.setAdapter(adapter);
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
        // Starts the reference time at the current time and the direction at loadingUp true, so a
        // first load with no items appends.
        this.noticeTime = DateUtil.getCurrentTime();
        this.loadingUp = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.lataskfragment, container, false);
        bindViews(view);
        initList();
        if (pendingLoad) {
            pendingLoad = false;
            loadNotices();
        }
        return view;
    }

    public void bindViews(View view) {
        listView = (XListView) view.findViewById(R.id.xlvWaiting);
    }

    /**
     * 开始加载加载数据
     */
    public void loadIfReady() {
        // A null activity means the fragment is not attached yet, so the load is deferred rather
        // than started.
        if (activity != null) {
            onRefresh();
        } else {
            pendingLoad = true;
        }
    }

    /**
     * 加载任务提醒
     */
    private void loadNotices() {
        RequestParams params = buildParams();
        // The full-screen "loading" dialog appears only while the list is empty. onStart can also
        // show one when loadingUp is false, and onFinish hides it.
        if (notices.size() == 0) {
            UCProgressDialog.showProgressDialog(getActivity(), "", "加载中...");
        }
        Log.e("LATaskNoticeFragment", "netTaskNotices.params-->" + params);
        new ApiClient(activity).sendRequest("unicron/ent/task/api/TaskNotice/notice.htm", params, new RequestCallback() {

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime(DateUtil.getCurrentTime());
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onStart() {
                if (!loadingUp) {
                    UCProgressDialog.showProgressDialog(activity, "获取订单中...");
                }
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                Gson gson = new Gson();
                List<TaskNotice> message = gson.fromJson(retMsgInfo.getData(),
                        new TypeToken<List<TaskNotice>>() {
                        }.getType());

                // A null parse result leaves the list as it is and turns on the footer hint.
                if (message != null) {
                    if (loadingUp) {
                        notices.addAll(message);
                    } else {
                        // Notices fetched with loadingUp false go before the current first item,
                        // keeping the list in the same order as the anchor used in onRefresh.
                        notices.addAll(0, message);
                    }
                } else {
                    listView.setFooterHintEnable(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("isUp", Boolean.valueOf(loadingUp));
        params.put("type", noticeType);
        params.put("time", noticeTime);
        return params;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // With items present, the refresh is anchored on the first item's noticeTime with
        // loadingUp false, and results go to the front. With an empty list, it falls back to the
        // current time and appends.
        if (notices.size() > 0) {
            noticeTime = notices.get(0).getNoticeTime();
            loadingUp = false;
        } else {
            noticeTime = DateUtil.getCurrentTime();
            loadingUp = true;
        }
        loadNotices();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Anchors on the last item's noticeTime, or on the current time when the list is empty. It
        // always appends because loadingUp is set to true.
        if (notices.size() > 0) {
            noticeTime = notices.get(notices.size() - 1).getNoticeTime();
        } else {
            noticeTime = DateUtil.getCurrentTime();
        }
        loadingUp = true;
        loadNotices();
    }
}
