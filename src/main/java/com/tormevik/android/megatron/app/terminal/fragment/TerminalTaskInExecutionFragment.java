/*
 * Shows every in-execution terminal task for one task number in a RecyclerView, without paging.
 * loadInExecutionTasks fetches the whole list and refills taskList, the list shared with the
 * adapter. It then shows either the list or the empty-state layout. Next it asks for the last GPS
 * fix of the first task's device and copies that fix onto every item. Ending a task takes a
 * confirmation dialog, then a taskUpdate call to the FINISH state. On success it posts
 * TerminalTaskListRefreshEvent, and both task fragments reload when that event arrives. The add
 * button opens the add-task screen with the same number.
 */
package com.tormevik.android.megatron.app.terminal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.terminal.TerminaTaskState;
import com.tormevik.android.megatron.app.bean.terminal.TerminalTaskListRefreshEvent;
import com.tormevik.android.megatron.app.bean.terminal.TerminalTaskListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.terminal.adapter.TerminalTaskListAdapter;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 *  终端任务-执行中Fragment
 */
public class TerminalTaskInExecutionFragment extends CommonFragment{

    View rootView;
    private String taskNumber;

    private ImageView addButton; // 添加的按钮
    private RelativeLayout noTaskLayout; // 无任务数据提示界面
    private RecyclerView taskRecyclerView; // 任务列表

    private TerminalTaskListAdapter taskAdapter;
    private List<TerminalTaskListVO> taskList;

    /**
     * Stores the number under "number" for initData; without arguments taskNumber stays null.
     */
    public static TerminalTaskInExecutionFragment newInstance(String number){
        TerminalTaskInExecutionFragment fragment = new TerminalTaskInExecutionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("number", number);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before initData and initListeners, because both use the views it
        // looks up.
        rootView = inflater.inflate(R.layout.fragment_terminal_task_in_execution, container, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    private void initViews() {
         addButton = findViewById(R.id.imvAdd);
         noTaskLayout = findViewById(R.id.rltNoTask);
         taskRecyclerView = findViewById(R.id.rcyTask);
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException at the
     * assignment. An id not found under rootView yields null.
     */
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    private void initData() {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            taskNumber = bundle.getString("number");
        }

        taskAdapter = new TerminalTaskListAdapter(activity);
        // The adapter holds this same list instance. Later loads clear and refill it in place
        // instead of replacing it, and notifyDataSetChanged then shows the new items.
        taskList = new ArrayList<>();
        taskAdapter.setDataList(taskList);
        taskRecyclerView.setAdapter(taskAdapter);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The first load starts as soon as the view is created, so each recreation of the view
        // sends a fresh request.
        loadInExecutionTasks();
    }

    private void initListeners() {
        // 点击添加按钮,跳转到添加终端任务的页面
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToAddTerminalTaskActivity(activity, taskNumber);
            }
        });

        taskAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                TerminalTaskListVO itemData = taskAdapter.getDataList().get(position);
                int viewId = view.getId();
                // Ending a task needs confirmation first, while the address opens the
                // current-location screen with the task's number and id.
                if (viewId == R.id.btnShowTaskComplete) { // 点击结束任务
                    showUnbindDialog(itemData.getGuid());
                }else if (viewId == R.id.tvAddress) { // 跳转到查看当前位置的页面
                    AppRouterTool.goToTerminalCurrentLocationActivity(activity, itemData.getNumber(), itemData.getStarsoftId());
                }
            }
        });
    }

    /**
     * 显示解绑确认框
     */
    private void showUnbindDialog(final String taskGuid) {
        // Only the OK button leads to finishTask; dismissing the dialog any other way sends no
        // request.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("解绑确认");
        commonDialog.setContentText("您是否要确认解绑该设备，确认后状态不可改变！");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finishTask(taskGuid);
            }
        });
        commonDialog.show();
    }

    private void finishTask(String taskGuid) {
        // The loading dialog shown here is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager
                .createCarService()
                .taskUpdate(taskGuid, TerminaTaskState.FINISH.getValue())
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("操作成功");
                // Posting an event instead of reloading directly lets this list and the finished
                // list both refresh through their subscribers.
                EventBus.getDefault().post(new TerminalTaskListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });

    }

    private void loadInExecutionTasks() {
        getLoadDialog().show();
        // Null page index and page size ask for the whole in-execution list in one request, unlike
        // the paged finished list.
        RetrofitManager.createCarService().taskList(null,
                null,
                taskNumber,
                TerminaTaskState.IN_EXECUTION.getValue())
                .enqueue(new MegatronCallback<List<TerminalTaskListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<TerminalTaskListVO>> response) {
                List<TerminalTaskListVO> dataList = response.getData();
                // For null or empty data, the old items stay in taskList, but the RecyclerView is
                // hidden and the empty-state layout is shown.
                if (dataList != null && dataList.size() > 0) {
                    taskRecyclerView.setVisibility(View.VISIBLE);
                    noTaskLayout.setVisibility(View.GONE);
                    taskList.clear();
                    taskList.addAll(dataList);
                    taskAdapter.notifyDataSetChanged();

                    // Only the first task's id is sent; the parameter named deviceNumber receives
                    // the value from getStarsoftId.
                    requestTerminalGpsInfo(dataList.get(0).getStarsoftId());
                } else { // 显示无任务提示界面
                    taskRecyclerView.setVisibility(View.GONE);
                    noTaskLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<TerminalTaskListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * A failed GPS request leaves the items unchanged and shows no message, because onFailure is
     * empty.
     */
    public void requestTerminalGpsInfo(String deviceNumber){
        RetrofitManager.createCarService().getDeviceLastGps(deviceNumber)
                .enqueue(new MegatronCallback<CarGpsInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<CarGpsInfo> response) {
                CarGpsInfo carGpsInfo = response.getData();
                if(carGpsInfo != null){
                    applyGpsInfo(carGpsInfo);

                    // A refresh is needed because applyGpsInfo changed the items in place and did
                    // not replace the list.
                    taskAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(TormevikBase<CarGpsInfo> response) {

            }
        });
    }

    /**
     * 收到GPS信息后，应用到列表数据上
     */
    private void applyGpsInfo(CarGpsInfo carGpsInfo) {
        // Every item gets the same CarGpsInfo object. For example, with three tasks all three
        // carry the position of the first task's device.
        for (TerminalTaskListVO item : taskList) {
            item.setCarGpsInfo(carGpsInfo);
        }
    }

    /**
     *终端任务列表刷新的事件
     * @param event 传递参数
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTerminalTaskListRefreshEvent(TerminalTaskListRefreshEvent event){
        // Reloads the whole list, including after the event this fragment itself posts from
        // finishTask.
        loadInExecutionTasks();
    }
}
