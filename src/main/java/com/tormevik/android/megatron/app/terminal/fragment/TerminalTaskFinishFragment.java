/*
 * Shows the finished terminal tasks for one task number as a paged list. The fragment registers
 * itself as the list's request proxy. onRequestData fetches one page of tasks in the FINISH state,
 * filtered by the number given to newInstance, and passes the result to requestSuccess and
 * requestFinish. Tapping an item's track button opens the history-track screen for that device,
 * covering the span from the task's add time to its end time. A TerminalTaskListRefreshEvent makes
 * the list refresh.
 */
package com.tormevik.android.megatron.app.terminal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.terminal.TerminaTaskState;
import com.tormevik.android.megatron.app.bean.terminal.TerminalTaskListRefreshEvent;
import com.tormevik.android.megatron.app.bean.terminal.TerminalTaskListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.terminal.adapter.TerminalTaskListAdapter;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 终端任务-已结束列表Fragment
 */
public class TerminalTaskFinishFragment extends PaginationListFragment<TerminalTaskListVO>
        implements PaginationListFragment.RequestProxy{

    View rootView;
    private String taskNumber;

    private TerminalTaskListAdapter taskAdapter;

    /**
     * The number is stored under the key "number" and read back in initData. A fragment built
     * without this factory has no arguments, so taskNumber stays null.
     */
    public static TerminalTaskFinishFragment newInstance(String number){
        TerminalTaskFinishFragment fragment = new TerminalTaskFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("number", number);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before the superclass call that returns the root view, so that call
        // can use it.
        setLayoutId(R.layout.fragment_pagination_list_new);
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        initListeners();
        return rootView;
    }

    private void initData(){
        // If there are no arguments, taskNumber stays null and every page request is sent with a
        // null number filter.
        Bundle bundle = fragment.getArguments();
        if(bundle != null){
            taskNumber = bundle.getString("number");
        }

        taskAdapter = new TerminalTaskListAdapter(activity);
        taskAdapter.setOffset(true);
        setAdapter(taskAdapter);
        setRequestProxy(this);
        setBlankText("无相关数据");
    }

    private void initListeners(){
        taskAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // position indexes the adapter's current data list, so it always refers to a row
                // that is on screen.
                TerminalTaskListVO itemData = taskAdapter.getDataList().get(position);
                int viewId = view.getId();
                // Only the track button responds; clicks on other views in the row are ignored.
                if(viewId == R.id.btnShowTrack){
                    showTaskTrack(itemData);
                }
            }
        });
    }

    /**
     * 跳转到查看轨迹的页面
     */
    private void showTaskTrack(TerminalTaskListVO itemData){
        String deviceId = itemData.getStarsoftId();
        String deviceNumber= itemData.getNumber();

        // Both the device id and the device number must be non-empty. Otherwise only the
        // terminal-info error message is shown and no screen opens.
        if(StringUtils.isNotEmpty(deviceId) && StringUtils.isNotEmpty(deviceNumber)){
            Date startDate = DateUtil.strToDate(itemData.getAddTime());
            Date endDate = DateUtil.strToDate(itemData.getEndTime());

            // A missing or unparsable add or end time makes strToDate return null, which stops
            // navigation with a track-info error.
            if(startDate == null || endDate == null){
                showMessage("轨迹信息异常");
                return;
            }

            // Each Calendar starts at the current time, and setTime then replaces it entirely with
            // the parsed date.
            Calendar startTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();
            startTime.setTime(startDate);
            endTime.setTime(endDate);

            AppRouterTool.terminalHistoryTrack(fragment, deviceId, deviceNumber, startTime, endTime);
        }else{
            showMessage("终端信息异常");
        }
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // pageIndex is final so the callbacks can hand it back to the paging methods. The state
        // filter limits results to finished tasks.
        RetrofitManager.createCarService().taskList(
                pageIndex,
                pageSize,
                taskNumber,
                TerminaTaskState.FINISH.getValue())
                .enqueue(new MegatronCallback<List<TerminalTaskListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<TerminalTaskListVO>> response) {
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<TerminalTaskListVO>> response) {
                // Only the server message is shown here; the paging state is settled in onFinish.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    /**
     *终端任务列表刷新的事件
     * @param event 传递参数
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTerminalTaskListRefreshEvent(TerminalTaskListRefreshEvent event){
        // Reloads the list from the base class. The in-execution fragment posts this event after
        // it finishes a task.
        refreshListView();
    }
}
