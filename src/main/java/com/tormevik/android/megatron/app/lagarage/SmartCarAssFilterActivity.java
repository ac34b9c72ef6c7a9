/*
 * Lets the user pick cars, grouped by enterprise, as a filter and returns the chosen car ids to
 * the caller. loadCarGroups fetches the groups, populateGroups rebuilds groupList and re-derives
 * the selection, and RefreshHandler repeats the load about every 30 seconds while the screen is
 * resumed. The selection is kept as car ids in selectedCarSet, with selectedEntSet and
 * expandedEntSet keyed by enterprise id. These sets and groupList are handed once to the adapter
 * and afterwards only changed in place, each change followed by an adapter notification. The
 * search and selected-cars screens receive and return the same id set under the key
 * selectedFilterCarSet, which applySelectedCars merges back.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakHandler;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssEntCarGroupListVO;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationCarEntGroupVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarAssFilterAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SmartCarAssFilterActivity extends CommonActivity {

    /**
     * The only message code RefreshHandler acts on; cancelRefresh removes pending messages
     * whatever their code.
     */
    private static final int MSG_REFRESH = 1;

    private Button backButton; //返回按钮
    private Button searchButton; //搜索按钮
    private LinearLayout allSelectLayout; //全选布局
    private ImageView selectAllImage; //全选图片
    private RecyclerView carListView; //车辆列表
    private LinearLayout blankLayout; //空列表布局
    private LinearLayout numLayout; //车辆数量布局
    private TextView numText; //车辆数量文本
    private QMUIRoundButton confirmButton; //确定按钮

    /**
     * One row per enterprise, plus an optional trailing group with entId "0" for personal cars;
     * cleared and refilled, never reassigned, because the adapter was given this instance.
     */
    private List<AssociationCarEntGroupVO> groupList = new ArrayList<>();
    private SmartCarAssFilterAdapter adapter;
    /**
     * Only the first load shows the loading dialog; later timed refreshes run without it.
     */
    private boolean firstLoad = true;

    private RefreshHandler handler = new RefreshHandler(this);
    /**
     * Wall-clock time 30 s after the latest load started, so onResume can continue the refresh
     * cycle instead of restarting the full interval.
     */
    private long refreshDeadline;
    /**
     * Set while paused so a load that finishes in the background does not schedule another
     * refresh.
     */
    private boolean paused;

    private HashSet<String> expandedEntSet = new HashSet<>();
    /**
     * Ids from getEntCarId of the selected cars; this is the set returned on confirm, and all
     * enterprise flags are derived from it.
     */
    private HashSet<String> selectedCarSet = new HashSet<>();
    /**
     * Enterprise ids whose cars are all selected; recomputed by updateEntState, or set directly by
     * toggleEntSelection and toggleSelectAll.
     */
    private HashSet<String> selectedEntSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_filter);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Stopping the timer here means no refresh fires while hidden; the paused flag also stops
        // populateGroups from scheduling one.
        cancelRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The timer is only resumed once a load has produced rows; with an empty list no refresh
        // is restarted here.
        if (ListUtil.isNotNullList(groupList)) {
            cancelRefresh();
            // false makes scheduleRefresh wait only for whatever remains until refreshDeadline.
            scheduleRefresh(false);
        }
    }

    private void findViews(){
        backButton = findViewById(R.id.btnBarBack);
        searchButton = findViewById(R.id.btnSearch);
        allSelectLayout = findViewById(R.id.lltAllSelect);
        selectAllImage = findViewById(R.id.imvSelectAll);
        carListView = findViewById(R.id.rcyCarList);
        numLayout = findViewById(R.id.lltNum);
        numText = findViewById(R.id.tvNum);
        confirmButton = findViewById(R.id.btnOK);
        blankLayout = findViewById(R.id.lltBlank);
    }

    private void initViews(){
        initBlankLayout();

        // Preselection from the caller under the same key the confirm button returns, so a caller
        // can feed back a previous result.
        HashSet<String> selectedCarSet = (HashSet<String>) getIntent().getSerializableExtra("selectedFilterCarSet");
        if (selectedCarSet != null && !selectedCarSet.isEmpty()) {
            this.selectedCarSet.addAll(selectedCarSet);
        }

        // The adapter must exist before bindListener attaches listeners to it and before the load
        // whose rows it shows.
        setupAdapter();
        loadCarGroups();
    }

    private void bindListener(){
        //点击防抖由ClickMethodProxy处理
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result from the proxy drops this click; otherwise the screen closes
                // without setting an OK result.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssFilterActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssFilterActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the search screen with the current selection; on an OK result the returned
                // set replaces the local one.
                AppRouterTool.goToSmartCarAssFilterSearchActivity(activity, selectedCarSet, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        applySelectedCars(data);
                    }
                });
            }
        });

        allSelectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssFilterActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                toggleSelectAll();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Rows are groups, so position indexes groupList directly. Tapping the enterprise
                // area toggles all of its cars; tapping the arrow flips the expanded state for
                // that entId and redraws only that row.
                AssociationCarEntGroupVO groupVO = groupList.get(position);
                String entId = groupVO.getEntId();
                if(view.getId() == R.id.lltEnt){
                    toggleEntSelection(groupVO, position);
                }else if(view.getId() == R.id.imvArrow){
                    if(expandedEntSet.contains(entId)){
                        expandedEntSet.remove(entId);
                    }else{
                        expandedEntSet.add(entId);
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        });

        adapter.setOnSelectedCarListener(new SmartCarAssFilterAdapter.OnSelectedCarListener() {
            @Override
            public void onSelectedCar(AssEntCarListVO carListVO, int groupPosition) {
                // Personal cars carry entId "0" from populateGroups, which matches their synthetic
                // group, so updateEntState finds the right row.
                String entId = carListVO.getEntId();
                String carId = carListVO.getEntCarId();
                if (selectedCarSet.contains(carId)) {
                    selectedCarSet.remove(carId);
                } else {
                    selectedCarSet.add(carId);
                }
                // The car set is updated first so the enterprise flag is recomputed from it before
                // the row and footer are redrawn.
                updateEntState(entId);
                adapter.notifyItemChanged(groupPosition);
                updateSelectAllIcon();
                updateSelectedCount();
            }
        });

        numLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssFilterActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Does nothing when nothing is selected. Otherwise it collects the car objects for
                // the selected ids in list order, skipping ids not in the loaded groups, and lets
                // the selected-cars screen edit them; its result is merged like the search
                // screen's.
                if (!selectedCarSet.isEmpty()) {
                    List<AssEntCarListVO> allCars = getAllCars();
                    List<AssEntCarListVO> selectedCars = new ArrayList<>();
                    for (AssEntCarListVO carListVO : allCars) {
                        if (selectedCarSet.contains(carListVO.getEntCarId())) {
                            selectedCars.add(carListVO);
                        }
                    }
                    AppRouterTool.goToSmartCarAssFilterSelectedActivity(activity, selectedCars, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            applySelectedCars(data);
                        }
                    });
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssFilterActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                Intent intent = new Intent();
                // Returns the car-id set under the same key that initViews reads.
                intent.putExtra("selectedFilterCarSet", selectedCarSet);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 触发企业选中或取消选中的事件
     */
    private void toggleEntSelection(AssociationCarEntGroupVO groupVO, int groupPosition){
        // The enterprise flag decides the direction: a selected enterprise removes all of its cars
        // from selectedCarSet, otherwise all are added, e.g. cars A,B with only A chosen becomes
        // A,B chosen. A null or empty car list only flips the flag.
        String entId = groupVO.getEntId();
        List<AssEntCarListVO> carVOList = groupVO.getCarVOList();
        if (selectedEntSet.contains(entId)) {
            selectedEntSet.remove(entId);
            if (ListUtil.isNotNullList(carVOList)) {
                for (AssEntCarListVO carListVO : carVOList) {
                    selectedCarSet.remove(carListVO.getEntCarId());
                }
            }
        } else {
            selectedEntSet.add(entId);
            if (ListUtil.isNotNullList(carVOList)) {
                for (AssEntCarListVO carListVO : carVOList) {
                    selectedCarSet.add(carListVO.getEntCarId());
                }
            }
        }
        adapter.notifyItemChanged(groupPosition);
        updateSelectAllIcon();
        updateSelectedCount();
    }

    /**
     * 更新企业选中状态
     */
    private void updateEntState(String entId){
        // find becomes true when the group has a car missing from selectedCarSet. Example: group
        // cars A,B with selection {A} gives find, so the enterprise is unselected; selection {A,B}
        // marks it selected. A group with no cars leaves find false and is marked selected.
        boolean find = false;
        if(ListUtil.isNotNullList(groupList)){
            for(AssociationCarEntGroupVO groupVO : groupList){
                if(StringUtils.equals(entId, groupVO.getEntId())){
                    List<AssEntCarListVO> carVOList = groupVO.getCarVOList();
                    if(ListUtil.isNotNullList(carVOList)){
                        for(AssEntCarListVO carListVO : carVOList){
                            String carId = carListVO.getEntCarId();
                            if(!selectedCarSet.contains(carId)){
                                find = true;
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }

        if(find){
            selectedEntSet.remove(entId);
        }else{
            selectedEntSet.add(entId);
        }
    }

    /**
     * 触发全选/取消全选
     */
    private void toggleSelectAll(){
        // With no groups there is nothing to select, so a message is shown and the state is left
        // untouched.
        if(ListUtil.isNullList(groupList)){
            showMessage("没有车辆");
            return;
        }

        // A full selection is cleared; anything less, including a partial selection, becomes full,
        // with every car and enterprise added.
        boolean isAllSelected = isAllSelected();
        if(isAllSelected){
            selectedCarSet.clear();
            selectedEntSet.clear();
        }else{
            for(AssociationCarEntGroupVO groupVO : groupList){
                String entId = groupVO.getEntId();
                List<AssEntCarListVO> carVOList = groupVO.getCarVOList();
                for(AssEntCarListVO carListVO : carVOList){
                    selectedCarSet.add(carListVO.getEntCarId());
                }
                selectedEntSet.add(entId);
            }
        }
        // Every row may have changed, so the whole range is redrawn.
        adapter.notifyItemRangeChanged(0, groupList.size());
        updateSelectAllIcon();
        updateSelectedCount();
    }


    /**
     * 加载车辆列表组数据
     */
    private void loadCarGroups() {
        // The deadline is stamped when the request starts, so onResume measures the 30 s from here
        // whether or not the load succeeds.
        refreshDeadline = System.currentTimeMillis() + 30000L;
        if (firstLoad) {
            firstLoad = false;
            getLoadDialog().show();
        }
        RetrofitManager.createUnicronService().getAssEntCarGroupList(PreferUtils.getEntId(), null)
                .enqueue(new MegatronCallback<AssEntCarGroupListVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssEntCarGroupListVO> bean) {
                showMessage(bean.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssEntCarGroupListVO> object) {
                populateGroups(object.getData());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 组装企业组数据
     */
    private void populateGroups(AssEntCarGroupListVO groupListVO) {
        // Rebuilt from scratch: enterprise groups first, then personal cars as one trailing group.
        groupList.clear();
        if (groupListVO != null) {
            List<AssociationCarEntGroupVO> entCarList = groupListVO.getEntCarList();
            if (ListUtil.isNotNullList(entCarList)) {
                groupList.addAll(entCarList);
            }

            List<AssEntCarListVO> personCarList = groupListVO.getPersonCarList();
            if (ListUtil.isNotNullList(personCarList)) {
                for(AssEntCarListVO carVO : personCarList){
                    // Personal cars get entId "0" so the lookup in onSelectedCar resolves to the
                    // group created below; carNum is set from the list size because
                    // getTotalCarCount sums carNum.
                    carVO.setEntId("0");
                }
                AssociationCarEntGroupVO associationCarEntGroupVO = new AssociationCarEntGroupVO();
                associationCarEntGroupVO.setEntId("0");
                associationCarEntGroupVO.setCarVOList(personCarList);
                associationCarEntGroupVO.setCarNum(personCarList.size());
                groupList.add(associationCarEntGroupVO);
            }
        }
        // The selection is reconciled with the new data: ids of cars no longer listed are dropped,
        // then every enterprise flag is recomputed from the ids that remain.
        pruneSelectedCars();
        if (ListUtil.isNotNullList(groupList)) {
            for (AssociationCarEntGroupVO groupVO : groupList) {
                updateEntState(groupVO.getEntId());
            }
        }
        adapter.notifyDataSetChanged();
        // Restarts the 30 s timer from this successful load, unless paused (onResume handles that
        // case) or the list is empty.
        if (!paused && ListUtil.isNotNullList(groupList)) {
            cancelRefresh();
            scheduleRefresh(true);
        }
        updateSelectAllIcon();
        updateSelectedCount();
        showBlank(ListUtil.isNullList(groupList));
    }

    /**
     * 用已选结果应用到当前列表
     */
    private void applySelectedCars(Intent data) {
        // The child screen's set replaces the current selection instead of merging with it; a
        // missing extra leaves the selection empty.
        HashSet<String> resultSet = (HashSet<String>) data.getSerializableExtra("selectedFilterCarSet");
        this.selectedCarSet.clear();
        if (resultSet != null) {
            this.selectedCarSet.addAll(resultSet);
        }
        // Ids the child returned that are not in the loaded groups are dropped before the
        // enterprise flags are rederived.
        pruneSelectedCars();
        if (ListUtil.isNotNullList(groupList)) {
            for (AssociationCarEntGroupVO groupVO : groupList) {
                updateEntState(groupVO.getEntId());
            }
        }
        adapter.notifyItemRangeChanged(0, groupList.size());
        updateSelectAllIcon();
        updateSelectedCount();
    }

    /**
     * 安排列表刷新
     */
    private void scheduleRefresh(boolean firstTime){
        long delayMillis;
        if (firstTime) {
            // firstTime means a full interval; RefreshHandler asks for it after each load it
            // starts, and populateGroups after each successful load.
            delayMillis = 30000L;
        } else {
            // Negative while the deadline is still ahead. Example: deadline 100000, now 90000
            // gives -10000, so the wait is 10000 ms; at now 110000 the refresh is overdue and runs
            // immediately.
            long intervalTime = System.currentTimeMillis() - refreshDeadline;
            Logger.d("intervalTime: " + intervalTime);
            if (intervalTime >= 0) {
                delayMillis = 0L;
            } else {
                delayMillis = Math.abs(intervalTime);
            }
        }
        handler.sendEmptyMessageDelayed(MSG_REFRESH, delayMillis);
    }

    /**
     * 取消刷新任务
     */
    private void cancelRefresh(){
        // Passing null removes every pending message and callback of this handler, so the next
        // schedule replaces the old one.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 刷新Handler
     */
    private static class RefreshHandler extends WeakHandler<SmartCarAssFilterActivity> {

        private RefreshHandler(SmartCarAssFilterActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(SmartCarAssFilterActivity activity, Message msg) {
            // No new request is started once the activity is finishing.
            if (!activity.activity.isFinishing() && msg.what == MSG_REFRESH) {
                activity.loadCarGroups();
                activity.scheduleRefresh(true);
            }
        }
    }

    /**
     * 更新全选图标
     */
    private void updateSelectAllIcon(){
        boolean isAllSelected = isAllSelected();
        if(isAllSelected){
            selectAllImage.setImageResource(R.drawable.icon_checked_orange_48_48);
        }else{
            selectAllImage.setImageResource(R.drawable.icon_unchecked_48_48);
        }
    }

    /**
     * 是否全选
     */
    private boolean isAllSelected(){
        // Compares the selection size with the sum of the groups' carNum values, e.g. groups of 3
        // and 2 cars need 5 selected ids. An empty selection never counts as all, so with zero
        // cars the icon stays unchecked.
        return !selectedCarSet.isEmpty() && selectedCarSet.size() == getTotalCarCount();
    }

    /**
     * 更新显示已选车辆数
     */
    private void updateSelectedCount() {
        if (selectedCarSet.isEmpty()) {
            numText.setVisibility(View.GONE);
        } else {
            numText.setVisibility(View.VISIBLE);
            // For example, 3 selected ids show "3辆车"; the text is hidden when nothing is selected.
            numText.setText(String.format(Locale.getDefault(), "%d辆车", selectedCarSet.size()));
        }
    }

    /**
     * 清除列表中已不存在的已选车辆
     */
    private void pruneSelectedCars() {
        // With no groups loaded, every selected id is cleared.
        if (ListUtil.isNotNullList(groupList)) {
            if (!selectedCarSet.isEmpty()) {
                List<AssEntCarListVO> allCars = getAllCars();
                Iterator<String> iterator = selectedCarSet.iterator();
                while (iterator.hasNext()) {
                    String carId = iterator.next();

                    // Linear scan per id: an id is removed only when the last car is reached
                    // without a match. Example: cars A,B,C with selection {B,X}: B breaks at i=1,
                    // X reaches i=2 unmatched and is removed. Removal goes through the iterator
                    // because changing the set directly during iteration would throw
                    // ConcurrentModificationException.
                    int i=0;
                    for (;i<allCars.size();i++) {
                        AssEntCarListVO carListVO = allCars.get(i);
                        if(StringUtils.equals(carId, carListVO.getEntCarId())){
                            break;
                        }
                        if(i==allCars.size()-1){
                            iterator.remove();
                        }
                    }
                }
            }
        } else {
            selectedCarSet.clear();
        }
    }

    /**
     * 获取当前所有车辆
     */
    private List<AssEntCarListVO> getAllCars() {
        // Flattens the groups' car lists in row order; used for pruning and for the selected-cars
        // screen.
        List<AssEntCarListVO> result = new ArrayList<>();
        for (AssociationCarEntGroupVO groupVO : groupList) {
            List<AssEntCarListVO> carListVO = groupVO.getCarVOList();
            result.addAll(carListVO);
        }
        return result;
    }

    /**
     * 所有组内车辆数统计
     */
    private int getTotalCarCount() {
        // Sums the groups' carNum fields rather than counting list entries; isAllSelected compares
        // against this total.
        int total = 0;
        if (ListUtil.isNotNullList(groupList)) {
            for (AssociationCarEntGroupVO groupVO : groupList) {
                total += groupVO.getCarNum();
            }
        }
        return total;
    }

    /**
     * 初始化空布局
     */
    private void initBlankLayout(){
        blankLayout.setGravity(Gravity.CENTER);
    }


    /**
     * 初始化adapter
     */
    private void setupAdapter() {
        // The same list and set instances go to the adapter; afterwards the activity only mutates
        // them in place and then notifies the adapter.
        adapter = new SmartCarAssFilterAdapter(activity);
        adapter.setDataList(groupList);
        adapter.setEntExpendedSet(expandedEntSet);
        adapter.setSelectedFilterCarSet(selectedCarSet);
        adapter.setSelectedFilterEntSet(selectedEntSet);

        carListView.setAdapter(adapter);
        carListView.setLayoutManager(new LinearLayoutManager(activity));
        carListView.setNestedScrollingEnabled(false);
        // With no item animator, the frequent notifyItemChanged calls redraw rows without a change
        // animation.
        carListView.setItemAnimator(null);
    }

    /**
     * 空布局展示或隐藏
     */
    private void showBlank(boolean enabled){
        // Shows either the list or the empty view, never both.
        if(enabled){
            carListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }else{
            carListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }
    }
}
