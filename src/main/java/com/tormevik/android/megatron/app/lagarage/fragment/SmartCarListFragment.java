/*
 * Shows the enterprise's vehicle list and keeps each car's latest GPS position up to date while
 * the fragment is visible. onCreateView wires the views, creates the adapter and starts the
 * car-list request. A non-empty result leads to loadGpsForGroups, which sends one GPS request per
 * vehicle group and sets the next due time. applyGpsInfos writes each response into latestGpsMap,
 * a map the adapter shares, and redraws the list. RefreshHandler repeats the GPS load every 30
 * seconds; onPause cancels it, and onResume restarts it with whatever time remains.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakHandler;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.lagarage.SmartCarIndexActivity;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarListAdapter;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;

/**
 * 车联网车辆列表Fragment
 */
public class SmartCarListFragment extends CommonFragment {

    /**
     * 定时刷新GPS信息的消息标识
     */
    private static final int REFRESH_WHAT = 1;

    /**
     * 根view
     */
    private View rootView;
    /**
     * 回退按钮
     */
    private Button backButton;
    /**
     * 标题textview
     */
    private TextView titleView;
    /**
     * 检索按钮
     */
    private LinearLayout searchLayout;
    /**
     * 切换显示模式按钮
     */
    private ImageView switchModeView;
    /**
     * 车辆列表
     */
    private RecyclerView carListView;
    /**
     * 没有数据的空白提示布局
     */
    private LinearLayout blankLayout;


    /**
     * 下次刷新最新GPS信息的时间点，单位：毫秒
     */
    private long lastRefreshTime;

    /**
     * 车辆列表适配器
     */
    private SmartCarListAdapter adapter;

    /**
     * 是否暂停
     */
    private boolean paused;

    /**
     * 切换显示模式监听器
     */
    private SmartCarIndexActivity.OnViewModeSwitchListener viewModeSwitchListener;

    /**
     * vehicle -> GPS信息, 保存vehicle车辆最近的GPS信息
     */
    private HashMap<String,CarGpsInfo> latestGpsMap = new HashMap<>();

    /**
     * Carries the delayed REFRESH_WHAT messages that drive periodic GPS reloads;
     * cancelPendingRefresh clears every message queued on it.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(this);

    private static class RefreshHandler extends WeakHandler<SmartCarListFragment>{

        private RefreshHandler(SmartCarListFragment outer) {
            super(outer);
        }

        @Override
        protected void handleMessage(SmartCarListFragment fragment, Message msg) {
            // Each handled message reloads GPS for the list the adapter currently holds, then
            // queues the next message a full 30 seconds out, so the loop runs until it is
            // cancelled.
            if(!fragment.activity.isFinishing() && msg.what == REFRESH_WHAT){
                fragment.loadGpsForGroups(fragment.adapter.getDataList());
                fragment.scheduleRefresh(true);
            }
        }
    }


    public static SmartCarListFragment newInstance() {
        return new SmartCarListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_smart_car_list, container, false);

        // Order matters: initViews uses views found by findViews and creates the adapter that
        // bindListener attaches its item listener to.
        findViews();
        initViews();
        bindListener();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer here means no GPS requests are sent while the fragment is not
        // resumed.
        paused = true;
        cancelPendingRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // With no list loaded yet there is nothing to refresh; onCarListLoaded starts the timer
        // once data arrives. Cancelling first keeps only one message pending.
        if(ListUtil.isNotNullList(adapter.getDataList())){
            cancelPendingRefresh();
            // Resumes by remaining time: after pausing 10 seconds into the 30-second wait and
            // resuming 5 seconds later, the next refresh fires 15 seconds later.
            scheduleRefresh(false);
        }
    }

    private <T extends View> T findViewById(@IdRes int id){
        return rootView.findViewById(id);
    }

    private void findViews(){
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        switchModeView = findViewById(R.id.imvSwitchMode);
        carListView = findViewById(R.id.rcyCarList);
        blankLayout = findViewById(R.id.lltBlank);
    }

    private void initViews(){
        AppMenuNameUtil.drawAppMenuName(activity, "y21", titleView);  //设置菜单的名称
        centerBlankLayout();
        initRecyclerView();
        loadCarList();
    }

    private void initRecyclerView(){
        adapter = new SmartCarListAdapter(activity);
        // The adapter gets this same map instance, so entries put by applyGpsInfos reach it
        // without setting the map again.
        adapter.setLatestCarGpsMap(latestGpsMap);
        carListView.setAdapter(adapter);
        carListView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 使空白提示布局居中
     */
    private void centerBlankLayout(){
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarListFragment$1",
                        "onClick", new Object[]{v});
                // A true result marks the click as a repeat, and it is ignored.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                activity.finish();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position indexes the adapter's current data list, the same list the rows are
                // drawn from.
                CarListByParamVO carListVO = adapter.getDataList().get(position);
                OnGoToCarLocationDetail goToCarLocationDetail = CarUtil.carListByParamVOToOnGoToCarLocationDetail(carListVO);
                String vehicle = goToCarLocationDetail.getVehicle();
                CarGpsInfo carGpsInfo = null;
                // carGpsInfo stays null when the vehicle string is empty or no GPS has been
                // received for it yet, and the target screen gets null.
                if(StringUtils.isNotEmpty(vehicle) && latestGpsMap.containsKey(vehicle)){
                    carGpsInfo = latestGpsMap.get(vehicle);
                }
                AppRouterTool.goToSmartCarActivity(activity, goToCarLocationDetail, carGpsInfo);
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarListFragment$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToSmartCarListSearchActivity(activity);
            }
        });

        switchModeView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarListFragment$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if(viewModeSwitchListener != null){
                    viewModeSwitchListener.onViewModeSwitch(1);
                }
            }
        });
    }

    /**
     * 加载车辆列表
     */
    private void loadCarList(){
        // The dialog is dismissed in onFinish, which is reached after both success and failure.
        getLoadDialog().show();
        RetrofitManager.createCarService().getCarListByParam(PreferUtils.getEntId(), null).enqueue(new MegatronCallback<List<CarListByParamVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarListByParamVO>> result) {
                onCarListLoaded(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<CarListByParamVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void onCarListLoaded(List<CarListByParamVO> carList){
        // A null or empty result only shows the blank layout; no GPS load or timer is started.
        if(ListUtil.isNotNullList(carList)){   //若有车辆
            adapter.setDataList(carList);
            adapter.notifyDataSetChanged();

            showBlank(false);
            // The first GPS load happens at once. The timer then waits a full 30 seconds, but only
            // if the fragment is not paused. Otherwise onResume schedules it from the remaining
            // time.
            loadGpsForGroups(carList);
            if(!paused){
                cancelPendingRefresh();
                scheduleRefresh(true);
            }
        }else{
            showBlank(true);
        }
    }

    /**
     * 取消定时任务
     */
    private void cancelPendingRefresh(){
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 安排定时任务
     * @param isInit true-按完整间隔延时，false-按距下次刷新的剩余时间延时
     */
    private void scheduleRefresh(boolean isInit){
        long delayMillis;
        if(isInit){
            // Used right after a load has just been sent, when the whole interval is still ahead.
            delayMillis = 30 * 1000;
        }else{
            // lastRefreshTime holds the next due time, so this difference is negative while
            // waiting. With a due time of 100000 and a current time of 85000, it is -15000, giving
            // a delay of 15000. At 120000 it is 20000, so the refresh runs immediately.
            long intervalTime = System.currentTimeMillis() - lastRefreshTime;
            Logger.d("intervalTime: " + intervalTime);
            if(intervalTime >= 0){
                delayMillis = 0;
            }else{
                delayMillis = Math.abs(intervalTime);
            }
        }
        refreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT, delayMillis);
    }

    /**
     * 根据车辆列表分组，刷新各组的GPS信息
     */
    private void loadGpsForGroups(List<CarListByParamVO> carList){
        // CarUtil splits the list into groups, and each group is sent as its own request.
        List<List<CarListByParamVO>> carListGroups = CarUtil.smartCarListGpsGroup(carList);
        if(ListUtil.isNotNullList(carListGroups)){
            for (List<CarListByParamVO> carListByParamVOS : carListGroups) {
                loadGpsForGroup(carListByParamVOS);
            }
        }
        // The due time is set when the requests are sent, not when their responses arrive.
        setDelayFlag();
    }

    /**
     * 根据车辆列表，刷新某个组的GPS信息
     * @param carList 车辆列表
     */
    private void loadGpsForGroup(List<CarListByParamVO> carList){
        // The vehicles of this group are combined into the single request parameter CarUtil
        // builds.
        String requestVehicle = CarUtil.getRequestVehicleByCarList(carList);

        RetrofitManager.createCarService().getDeviceLastGpsByList(requestVehicle).enqueue(new MegatronCallback<List<CarGpsInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarGpsInfo>> result) {
                // Responses arriving after the activity starts finishing are dropped, so the map
                // and adapter are left untouched.
                if (activity.isFinishing()){ // 若界面已退出
                    return;
                }

                List<CarGpsInfo> carGpsInfoList = result.getData();
                applyGpsInfos(carList, carGpsInfoList);
            }

            @Override
            public void onFailure(TormevikBase<List<CarGpsInfo>> result) {
                showMessage(result.getMessage());
            }
        });
    }

    /**
     * 使GPS信息生效，将GPS信息设置给车辆信息等
     * @param carList 车辆信息
     * @param carGpsInfoList GPS信息
     */
    private void applyGpsInfos(List<CarListByParamVO> carList, List<CarGpsInfo> carGpsInfoList){
        for (CarListByParamVO carListByParamVO : carList) {
            // Every car in the group has its requesting flag cleared, including cars the response
            // has no GPS for. This runs only on success.
            carListByParamVO.setRequestingGps(false);
        }
        if(ListUtil.isNotNullList(carGpsInfoList)){
            for (CarGpsInfo carGpsInfo : carGpsInfoList) {
                // Entries are keyed by plate number, and a later entry with the same plate
                // overwrites an earlier one. Entries without a plate are skipped, and older
                // entries for vehicles missing from this response are kept.
                String vehicle = carGpsInfo.getPlateNumber();
                if(StringUtils.isNotEmpty(vehicle)){
                    latestGpsMap.put(vehicle, carGpsInfo);
                }
            }
        }

        // The whole list is redrawn, since any row in the group may have new GPS data or a changed
        // requesting flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置延时，等待定时刷新最新GPS
     */
    private void setDelayFlag(){
        // This stores the time the next refresh is due, 30 seconds from now, not the time of the
        // last one. scheduleRefresh(false) measures against it.
        lastRefreshTime = System.currentTimeMillis() + 30 * 1000;
    }

    public void setOnViewModeSwitchListener(SmartCarIndexActivity.OnViewModeSwitchListener viewModeSwitchListener) {
        this.viewModeSwitchListener = viewModeSwitchListener;
    }

    /**
     * 若isShow=true，则显示空白布局
     * 若isShow=false，则不显示空白布局
     */
    public void showBlank(boolean isShow) {
        // The list and the blank hint are always shown one at a time: one is set to VISIBLE and
        // the other to GONE.
        if (isShow) {
            carListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            carListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }
    }
}
