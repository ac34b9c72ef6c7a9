/*
 * Lists every vehicle of one enterprise as seen by the logged-in association and keeps each
 * vehicle's last GPS fix fresh. initViews loads the car list once. showCars fills the adapter,
 * requests GPS in groups built by CarUtil and starts a 30-second repeat through RefreshHandler.
 * Replies are merged into latestGpsMap by plate number; this is the map handed to the adapter, and
 * item clicks read it to pass a snapshot to SmartCarActivity. onPause stops the repeat, and
 * onResume restarts it, waiting only the part of the 30 seconds that has not yet passed.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakHandler;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListDTO;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarAssEntCarListAdapter;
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
import java.util.Locale;

public class SmartCarAssEntCarListActivity extends CommonActivity {

    /**
     * The only message kind the handler acts on. Outside the handler, stopRefresh is called before
     * every new schedule, so one refresh chain is queued at a time.
     */
    private static final int REFRESH_MSG = 1;

    private Button backButton;
    private TextView titleView;
    private Button rightButton;
    private TextView entNameView;
    private TextView carNumView;
    private RecyclerView carRecyclerView;
    private LinearLayout blankLayout;

    private SmartCarAssEntCarListAdapter adapter;
    /**
     * Maps a plate number to its most recent fix. Newer replies overwrite an entry, and nothing
     * removes entries while the screen lives.
     */
    private HashMap<String, CarGpsInfo> latestGpsMap = new HashMap<>();
    private RefreshHandler refreshHandler = new RefreshHandler(this);

    private String entId;

    // 用于计算刷新间隔
    private long lastRefreshTime;

    /**
     * Set in onPause and cleared in onResume. showCars checks it so that a list arriving in the
     * background does not start the timer.
     */
    private boolean isPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_ass_ent_car_list);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssEntCarListActivity$1",
                        "onClick", new Object[]{v});
                // A true result from the click proxy swallows the click.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssEntCarListActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the search screen scoped to this enterprise id.
                AppRouterTool.goToSmartCarAssCarListSearchActivity(activity, entId);
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                AssEntCarListVO carListVO = adapter.getDataList().get(position);
                OnGoToCarLocationDetail carLocationDetail = CarUtil.assEntCarListVOToOnGoToCarLocationDetail(carListVO);
                String plateNumber = carLocationDetail.getVehicle();

                CarGpsInfo carGpsInfo = null;
                // The plate must be non-empty and already have a fix. Otherwise the detail screen
                // opens with a null GPS snapshot.
                if (StringUtils.isNotEmpty(plateNumber) && latestGpsMap.containsKey(plateNumber)) {
                    carGpsInfo = latestGpsMap.get(plateNumber);
                }

                AppRouterTool.goToSmartCarActivity(activity, carLocationDetail, carGpsInfo);
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        rightButton = findViewById(R.id.btnTitleRight);
        entNameView = findViewById(R.id.tvEntName);
        carNumView = findViewById(R.id.tvCarNum);
        carRecyclerView = findViewById(R.id.rcyCarList);
        blankLayout = findViewById(R.id.lltBlank);
    }

    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y21", titleView);

        centerBlankLayout();

        entId = getIntent().getStringExtra("entId");
        String entName = getIntent().getStringExtra("entName");
        // An entId of "0" gets a fixed label instead of the enterprise name that was passed in.
        if ("0".equals(entId)) {
            entName = "无所属企业车辆";
        }
        entNameView.setText(entName);

        initAdapter();
        loadCars();
    }

    private void centerBlankLayout() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void initAdapter() {
        adapter = new SmartCarAssEntCarListAdapter(activity);
        // The adapter is given latestGpsMap before any GPS arrives. applyGps fills this map and
        // then asks the adapter to redraw.
        adapter.setLatestCarGpsMap(latestGpsMap);
        carRecyclerView.setAdapter(adapter);
        carRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void stopRefresh() {
        // Passing null removes every pending callback and message, including a queued REFRESH_MSG.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    private void loadCars() {
        AssEntCarListDTO carListDTO = new AssEntCarListDTO();
        carListDTO.setAssociationEntId(PreferUtils.getEntId());
        carListDTO.setEntId(entId);

        getLoadDialog().show();
        RetrofitManager.createUnicronService().getAssEntCarList(carListDTO)
                .enqueue(new MegatronCallback<List<AssEntCarListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AssEntCarListVO>> response) {
                showCars(response.getData());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<List<AssEntCarListVO>> response) {
                showMessage(response.getMessage());
            }
        });
    }

    private void showCars(List<AssEntCarListVO> carList) {
        // A null or empty list only shows the blank layout. The count, the GPS requests and the
        // timer are left untouched.
        if (ListUtil.isNotNullList(carList)) {
            adapter.setDataList(carList);
            adapter.notifyDataSetChanged();
            showBlank(false);
            // Formats the car count into the parenthesised label; for example, 12 cars give (12辆).
            carNumView.setText(String.format(Locale.getDefault(), "(%d辆)", carList.size()));

            // GPS is requested at once even while paused; only scheduling the next round depends
            // on isPaused.
            refreshGpsGroups(carList);

            if (!isPaused) {
                // Clearing first keeps a reload from stacking a second timer.
                stopRefresh();
                scheduleRefresh(true);
            }
        } else {
            showBlank(true);
        }
    }

    private void loadGpsByGroup(List<AssEntCarListVO> carBaseList) {
        // Sends one request per group, with the vehicles string built by CarUtil from that group.
        final String vehicles = CarUtil.getRequestVehicleByAssEntCarList(carBaseList);

        RetrofitManager.createCarService().getDeviceLastGpsByList(vehicles)
                .enqueue(new MegatronCallback<List<CarGpsInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarGpsInfo>> response) {
                // Replies that arrive while the activity is finishing are ignored.
                if (activity.isFinishing()) {
                    return;
                }
                List<CarGpsInfo> carGpsInfoList = response.getData();
                // carBaseList is the group captured for this request, so only that group's cars
                // have requestingGps cleared.
                applyGps(carBaseList, carGpsInfoList);
            }

            @Override
            public void onFailure(TormevikBase<List<CarGpsInfo>> response) {
                showMessage(response.getMessage());
            }
        });
    }

    private void applyGps(List<AssEntCarListVO> carBaseList, List<CarGpsInfo> carGpsInfoList) {
        // Clears the requesting flag on every car in the group, even when the reply has no data.
        for (AssEntCarListVO base : carBaseList) {
            base.setRequestingGps(false);
        }

        if (ListUtil.isNotNullList(carGpsInfoList)) {
            for (CarGpsInfo info : carGpsInfoList) {
                String plateNumber = info.getPlateNumber();
                // Fixes without a plate are skipped, since the map is keyed by plate.
                if (StringUtils.isNotEmpty(plateNumber)) {
                    latestGpsMap.put(plateNumber, info);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    private static class RefreshHandler extends WeakHandler<SmartCarAssEntCarListActivity> {

        private RefreshHandler(SmartCarAssEntCarListActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(SmartCarAssEntCarListActivity activity, Message msg) {
            // A message delivered while finishing ends the chain, because nothing is rescheduled.
            if (activity.isFinishing())
                return;

            switch (msg.what) {
                case REFRESH_MSG:
                    // Refreshes from the adapter's current list, then queues the next round 30
                    // seconds later, which gives a fixed period between rounds.
                    activity.refreshGpsGroups(activity.adapter.getDataList());
                    activity.scheduleRefresh(true);
                    break;
            }
        }
    }

    /**
     * true waits a fixed 30 seconds. false derives the wait from lastRefreshTime, which
     * refreshGpsGroups sets to the time the next round is due. Example: a round at t=1000 sets it
     * to 31000. Resuming at 21000 gives 21000 - 31000 = -10000, so the wait is 10000 ms; resuming
     * at 40000 gives 9000, which is not negative, so the round runs at once.
     */
    private void scheduleRefresh(boolean fixedLengthTime) {
        long intervalTime;
        if (fixedLengthTime) {
            intervalTime = 30000;
        } else {
            intervalTime = System.currentTimeMillis() - lastRefreshTime;
            Logger.d("intervalTime: " + intervalTime);
            if (intervalTime >= 0) {
                intervalTime = 0;
            } else {
                intervalTime = Math.abs(intervalTime);
            }
        }
        refreshHandler.sendEmptyMessageDelayed(REFRESH_MSG, intervalTime);
    }

    private void refreshGpsGroups(List<AssEntCarListVO> carList) {
        List<List<AssEntCarListVO>> groups = CarUtil.smartAssEntCarListGpsGroup(carList);
        if (ListUtil.isNotNullList(groups)) {
            for (List<AssEntCarListVO> list : groups) {
                loadGpsByGroup(list);
            }
        }
        // Stores the due time of the next round, not the time of this one; scheduleRefresh(false)
        // relies on that.
        lastRefreshTime = System.currentTimeMillis() + 30000;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Stops the chain while the screen is hidden. GPS replies already requested can still
        // arrive and update the map.
        stopRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        // Restarts only once a list has loaded. Before that, showCars starts the timer itself.
        if (ListUtil.isNotNullList(adapter.getDataList())) {
            stopRefresh();
            // Uses the remaining part of the 30-second period instead of a fresh full wait.
            scheduleRefresh(false);
        }
    }

    /**
     * true swaps the list for the blank layout, and false does the reverse.
     */
    public void showBlank(boolean isShow) {
        if (isShow) {
            carRecyclerView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            carRecyclerView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }
    }
}
