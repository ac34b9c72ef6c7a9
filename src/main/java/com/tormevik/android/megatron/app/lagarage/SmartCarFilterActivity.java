/*
 * Lets the user pick cars from the enterprise's car list and returns the chosen ids to the caller.
 * The list is fetched over Retrofit and re-fetched every 30 seconds through RefreshHandler
 * messages while the page is resumed. onPause cancels those messages, and onResume reschedules
 * them from lastLoadTime. selectedCarIds is the single selection state: it is seeded from the
 * intent, toggled by rows and select-all, and replaced by results from the search and selected
 * pages. It is pruned against carList after every load and every returned result, and the confirm
 * button returns it under "selectedFilterCarSet" with RESULT_OK.
 */
package com.tormevik.android.megatron.app.lagarage;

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
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarFilterAdapter;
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

/**
 * 智慧车辆-选择车辆-主页面
 */
public class SmartCarFilterActivity extends CommonActivity {

    private Button btnBack;
    private Button btnSearch;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private RecyclerView carListView;
    private LinearLayout numLayout;
    private TextView numText;
    private QMUIRoundButton confirmButton;
    private LinearLayout blankLayout;

    private SmartCarFilterAdapter carAdapter;
    /**
     * Current server list; the adapter's positions index it, and each load replaces its whole
     * contents.
     */
    private List<CarListByParamVO> carList = new ArrayList<>();
    private boolean firstLoad = true; // 是否第一次加载
    private long lastLoadTime; // 下一次轮询的时间点，格式为：当前时间毫秒数 + 轮询间隔毫秒数，用于重新进入页面后计算下一次轮询的延迟
    /**
     * Selection shared with the adapter and the other selection pages; after pruning it is a
     * subset of the ids in carList, which isAllSelected relies on.
     */
    private HashSet<String> selectedCarIds = new HashSet<>();
    private boolean paused; // 是否已暂停
    private static final int MSG_REFRESH = 1; // 定时刷新/轮训消息
    /**
     * Every poll is a MSG_REFRESH message on this handler, and cancelRefresh drops all pending
     * ones at once.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(this);

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created lazily and kept by the listener so its debounce state survives between
                // clicks.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarFilterActivity$1",
                        "onClick", new Object[]{v});
                // True means the click is treated as a repeat and ignored.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarFilterActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The search page receives the current ids, and its result replaces the selection
                // through onSelectionResult.
                AppRouterTool.goToSmartCarFilterSearchActivity(activity, selectedCarIds, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        onSelectionResult(data);
                    }
                });
            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarFilterActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With no cars loaded there is nothing to select, so only a message is shown.
                if (ListUtil.isNullList(carList)) {
                    showMessage("没有车辆");
                    return;
                }

                // Acts as a toggle: if every car is selected it clears the set, otherwise it adds
                // every id, and the HashSet ignores ids already present.
                if (isAllSelected()) {
                    selectedCarIds.clear();
                } else {
                    for (CarListByParamVO carListByParamVO : carList) {
                        selectedCarIds.add(carListByParamVO.getEntCarId());
                    }
                }

                // The list itself is unchanged, so all rows are rebound instead of resetting the
                // data set.
                carAdapter.notifyItemRangeChanged(0, carList.size());
                updateSelectAllIcon();
                updateCountText();
            }
        });

        carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes carList because the adapter was given that list.
                String carId = carList.get(position).getEntCarId();
                if (selectedCarIds.contains(carId)) {
                    selectedCarIds.remove(carId);
                } else {
                    selectedCarIds.add(carId);
                }

                carAdapter.notifyItemChanged(position);
                // One toggle can flip the select-all state: with 5 cars and 4 selected, selecting
                // the fifth makes the set size 5, so the icon and count are refreshed too.
                updateSelectAllIcon();
                updateCountText();
            }
        });

        numLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarFilterActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With nothing selected the tap does nothing; otherwise only the selected cars are
                // passed, in carList order, and the next page starts with all of them selected.
                if (!selectedCarIds.isEmpty()) {
                    List<CarListByParamVO> selectedCars = new ArrayList<>();
                    for (CarListByParamVO car : carList) {
                        if (selectedCarIds.contains(car.getEntCarId())) {
                            selectedCars.add(car);
                        }
                    }

                    AppRouterTool.goToSmartCarFilterSelectedActivity(activity, selectedCars, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            onSelectionResult(data);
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarFilterActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                Intent data = new Intent();
                // HashSet is Serializable, so the whole set travels as one extra; an empty set is
                // still sent.
                data.putExtra("selectedFilterCarSet", selectedCarIds);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        selectAllLayout = (LinearLayout) findViewById(R.id.lltAllSelect);
        selectAllImage = (ImageView) findViewById(R.id.imvSelectAll);
        carListView = (RecyclerView) findViewById(R.id.rcyCarList);
        numLayout = (LinearLayout) findViewById(R.id.lltNum);
        numText = (TextView) findViewById(R.id.tvNum);
        confirmButton = (QMUIRoundButton) findViewById(R.id.btnOK);
        blankLayout = (LinearLayout) findViewById(R.id.lltBlank);
    }

    private void initViews() {
        centerBlankLayout();

        // A missing extra gives null, and seeded ids are not checked against any list until the
        // first load prunes them.
        HashSet<String> intentCarSet = (HashSet<String>) getIntent().getSerializableExtra("selectedFilterCarSet");

        if (intentCarSet != null && !intentCarSet.isEmpty()) {
            selectedCarIds.addAll(intentCarSet);
        }

        setupRecyclerView();
        // The request is asynchronous, so carList is still empty here and in the onResume that
        // follows onCreate, which therefore schedules no poll.
        loadCarList();
    }

    private void updateSelectAllIcon() {
        if (isAllSelected()) {
            selectAllImage.setImageResource(R.drawable.icon_checked_orange_48_48);
        } else {
            selectAllImage.setImageResource(R.drawable.icon_unchecked_48_48);
        }
    }

    private void updateCountText() {
        if (selectedCarIds.isEmpty()) {
            numText.setVisibility(View.GONE);
        } else {
            numText.setVisibility(View.VISIBLE);
            // For example, 3 selected ids give "3辆车"; an empty set hides the text instead of
            // showing 0.
            numText.setText(String.format(Locale.getDefault(), "%d辆车", selectedCarIds.size()));
        }
    }

    /**
     * Drops selected ids that no longer appear in carList, or clears all of them when carList is
     * empty. Each id is compared with the cars in order, and it is removed only when the scan
     * reaches the last index without a match. For example, with {A, B} selected and carList [A,
     * C], A matches at index 0 and breaks, while B misses at 0 and at 1, the last index, so only
     * {A} remains.
     */
    private void removeUnavailableSelections() {
        if (ListUtil.isNotNullList(carList)) {
            if (!selectedCarIds.isEmpty()) {
                Iterator<String> iterator = selectedCarIds.iterator();

                while (iterator.hasNext()) {
                    String selectedCarId = iterator.next();
                    for (int i = 0; i < carList.size(); i++) {
                        if (!StringUtils.equals(selectedCarId, carList.get(i).getEntCarId())) {
                            if (i == carList.size() - 1) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException from changing the set while
                                // looping over it.
                                iterator.remove();
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } else {
            selectedCarIds.clear();
        }
    }

    private void centerBlankLayout() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void setupRecyclerView() {
        carAdapter = new SmartCarFilterAdapter(activity);
        carAdapter.setDataList(carList);
        carAdapter.setSelectedFilterCarSet(selectedCarIds);
        carListView.setAdapter(carAdapter);
        carListView.setLayoutManager(new LinearLayoutManager(activity));
        carListView.setNestedScrollingEnabled(false); // 关闭嵌套滚动
        carListView.setItemAnimator(null); // 关闭默认动画
    }

    private void showBlank(boolean isBlank) {
        if (isBlank) {
            carListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            carListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }
    }

    private boolean isAllSelected() {
        // Compares sizes only, relying on pruning to keep the set a subset of carList ids; for
        // example, 4 cars and 4 selected ids give true, while an empty set gives false even when
        // carList is empty.
        return !selectedCarIds.isEmpty() && selectedCarIds.size() == carList.size();
    }

    private void cancelRefresh() {
        // Passing null removes every pending message and callback on the handler.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    private void loadCarList() {
        // Set when the request starts, not when it returns, so a resume measures the 30-second
        // interval from the start of the last request.
        lastLoadTime = System.currentTimeMillis() + 30000L;

        // Only the first load shows the loading dialog, so later polls refresh without it.
        if (firstLoad) {
            firstLoad = false;
            getLoadDialog().show();
        }

        // Runs asynchronously; onCarListLoaded runs only on success, and a failure just shows the
        // server message.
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

    private void onCarListLoaded(List<CarListByParamVO> loadedCarList) {
        // The list is cleared before it is filled, so an empty or missing response leaves carList
        // empty and shows the blank layout.
        carList.clear();

        if (ListUtil.isNotNullList(loadedCarList)) {
            carList.addAll(loadedCarList);
        }

        // Pruning runs before notifyDataSetChanged so rows are bound against a selection that
        // matches the new list.
        removeUnavailableSelections();
        carAdapter.notifyDataSetChanged();

        // A response that arrives after onPause must not restart polling, because onResume
        // schedules it instead. When there are cars, the next poll is set 30 seconds from now,
        // replacing any message RefreshHandler already queued.
        if (!paused) {
            if (ListUtil.isNotNullList(carList)) {
                cancelRefresh();
                scheduleRefresh(true);
            }
        }

        updateSelectAllIcon();
        updateCountText();
        showBlank(ListUtil.isNullList(carList));
    }

    private void onSelectionResult(Intent data) {
        // The returned set replaces the selection outright; a missing extra leaves the selection
        // empty.
        HashSet<String> resultSelectedCarSet = (HashSet<String>) data.getSerializableExtra("selectedFilterCarSet");
        selectedCarIds.clear();

        if (resultSelectedCarSet != null) {
            selectedCarIds.addAll(resultSelectedCarSet);
        }

        // Pruned so that any returned id not in the current carList is dropped before rows and
        // counts are refreshed.
        removeUnavailableSelections();
        carAdapter.notifyItemRangeChanged(0, carList.size());
        updateSelectAllIcon();
        updateCountText();
    }

    /**
     * With immediate set, the wait is a full 30 seconds; otherwise the delay is the time left
     * until lastLoadTime. For example, a load at T sets lastLoadTime to T+30000. Resuming at
     * T+10000 gives intervalTime -20000 and a 20000 ms delay, while resuming at T+45000 gives
     * 15000, already overdue, so the poll fires at once.
     */
    private void scheduleRefresh(boolean immediate) {
        long delay;

        if (immediate) {
            delay = 30000L;
        } else {
            long intervalTime = System.currentTimeMillis() - lastLoadTime;
            Logger.d("intervalTime: " + intervalTime);

            if (intervalTime >= 0) {
                delay = 0L;
            } else {
                delay = Math.abs(intervalTime);
            }
        }

        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_filter);
        findViews();
        initViews();
        // bindListener comes last because it registers the item listener on the adapter that
        // initViews creates.
        bindListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onCarListLoaded checks this flag, so a load still in flight does not restart polling
        // while the page is paused.
        paused = true;
        // 暂停轮询
        cancelRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        // There is nothing to poll until a load has produced cars, and that load schedules polling
        // itself.
        if (ListUtil.isNotNullList(carList)) {
            // 此时不立即执行一次轮询，而是根据之前的时间差安排下一次轮询
            cancelRefresh();
            scheduleRefresh(false);
        }
    }

    private static class RefreshHandler extends WeakHandler<SmartCarFilterActivity> {

        private RefreshHandler(SmartCarFilterActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(SmartCarFilterActivity activity, Message msg) {
            // Returning without rescheduling ends the polling chain once the activity is
            // finishing.
            if (activity.activity.isFinishing()) return;

            if (msg.what == MSG_REFRESH) {
                activity.loadCarList();
                // 实现轮询的核心机制：发起刷新后，立即安排下一次刷新
                activity.scheduleRefresh(true);
            }
        }
    }
}
