/*
 * Shows the resumes bought under the enterprise id from PreferUtils, paged by a
 * PaginationListFragment that calls back into onRequestData for each page. Each resume shows a
 * hint with how many days a purchased resume stays viewable, loaded from the basic-settings call.
 * While the screen is in the foreground, a one-second Timer clears the purchase flag on entries
 * whose view window has lapsed and redraws the list. Tapping an entry opens its details, or a
 * dialog if it has expired. A BuyResumePaySucceedEvent reloads the list.
 */
package com.tormevik.android.megatron.app.find;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.BossResumeBasicSetVO;
import com.tormevik.android.megatron.app.bean.find.BuyResumePaySucceedEvent;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.find.adapter.FindDriverListAdapter;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasedResumeActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {

    private Button backButton;
    private TextView titleTextView;
    private TextView hintTextView;

    private FindDriverListAdapter driverListAdapter;
    private PaginationListFragment paginationFragment;

    /**
     * Timer and task are created only in startRefreshTimer and reset to null by
     * cancelRefreshTimer, so a non-null pair means a refresh loop is running.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily, once per listener instance, so its debounce state lasts across
            // clicks on the back button.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View arg0) {
                // debounce repeated clicks
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PurchasedResumeActivity$1",
                        "onClick", new Object[]{arg0});
                // A true result drops the click, so the activity stays open.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        driverListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ResumeListVO resumeListVO = driverListAdapter.getDataByPosition(position);
                // Expired entries get a dialog instead of navigation, so details are opened only
                // while the entry's valid end time has not lapsed according to FindUtil.
                if (FindUtil.isPurchasedResumeLeaveViewTimeInvalid(resumeListVO.getValidEndTime())) {
                    showExpiredResumeDialog();
                } else {
                    AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resumeListVO.getResumeId());
                }
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleTextView = (TextView) findViewById(R.id.tvTitle);
        hintTextView = (TextView) findViewById(R.id.tvHint);
    }

    private void initFragment() {
        driverListAdapter = new FindDriverListAdapter(activity);
        driverListAdapter.setPurchasedList(true);

        // The request proxy is this activity, so every page load the fragment needs arrives in
        // onRequestData.
        paginationFragment = new PaginationListFragment.Builder<>()
                .setRefreshAfterCreated(true)
                .setAdapter(driverListAdapter)
                .setRequestProxy(PurchasedResumeActivity.this)
                .setLayoutId(R.layout.fragment_pagination_list).build();

        paginationFragment.bindParent(PurchasedResumeActivity.this, R.id.lltFragment);
    }

    private void initViews() {
        //适配个性化术语
        AppMenuNameUtil.drawAppMenuName(activity, "y25a2", titleTextView);
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_purchased_resume);
        findViews();
        initViews();
        // Must follow initViews, because the item listener dereferences driverListAdapter, which
        // initFragment creates.
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are fetched again on every resume, and the timer is restarted here because
        // onPause cancels it.
        loadBossResumeBasicSet();
        startRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRefreshTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause stops the background ticks and UI posts while the screen is hidden.
        cancelRefreshTimer();
    }

    private void cancelRefreshTimer() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void startRefreshTimer() {
        // Cancelling first keeps calls from both onResume and page-1 loads from leaving two timers
        // running at once.
        cancelRefreshTimer();
        // On the first resume the adapter may still be empty, in which case no timer starts here.
        // It starts later from the page-1 success in onRequestData.
        if (ListUtil.isNotNullList(driverListAdapter.getDataList())) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread and reads the adapter's current list on every
                    // tick, so pages loaded later are covered without a restart.
                    for (ResumeListVO aPurchaseList : driverListAdapter.getDataList()) {
                        // Only entries still flagged 1 are changed. For example, an entry with
                        // flag 1 whose end time has passed becomes 0 on the next tick, while
                        // entries already at 0 are left alone.
                        if (FindUtil.isPurchasedResumeLeaveViewTimeInvalid(aPurchaseList.getValidEndTime())
                                && aPurchaseList.getPurchaseFlag() == 1) {
                            aPurchaseList.setPurchaseFlag(0);
                        }
                    }

                    // notifyDataSetChanged touches views, so it is posted to the main thread. It
                    // runs on every tick even when no flag changed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            driverListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            refreshTimer = new Timer();
            // Zero delay with a 1000 ms period means the first check runs immediately, then once
            // per second.
            refreshTimer.schedule(refreshTask, 0, 1000);
        }
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        RetrofitManager.createUnicronService()
                .getPurchasedResumeList(PreferUtils.getEntId(), pageIndex, pageSize)
                .enqueue(new MegatronCallback<List<ResumeListVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<ResumeListVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<ResumeListVO>> tormevikBase) {
                        List<ResumeListVO> driverList = tormevikBase.getData();
                        FindUtil.handResumeListIntendedCityAndVehicleModel(driverList);
                        paginationFragment.requestSuccess(driverList, pageIndex);
                        // Only a first-page load restarts the timer, so it starts once data exists
                        // or begins again after a full reload. Later pages rely on the running
                        // task reading the live list.
                        if (pageIndex == 1) {
                            startRefreshTimer();//重新开启定时器
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Reports the end of this page's request to the fragment, separately from
                        // the success path that delivers data.
                        paginationFragment.requestFinish(pageIndex);
                    }
                });
    }

    private void refreshList() {
        paginationFragment.refreshListView();
    }

    private void loadBossResumeBasicSet() {
        RetrofitManager.createUnicronService()
                .getBossResumeBasicSet()
                .enqueue(new MegatronCallback<BossResumeBasicSetVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<BossResumeBasicSetVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<BossResumeBasicSetVO> tormevikBase) {
                        BossResumeBasicSetVO basicSetVO = tormevikBase.getData();
                        // When the response carries no data, the hint keeps whatever text it had
                        // before.
                        if (basicSetVO != null) {
                            int paidResumeEffectiveTime = basicSetVO.getPaidResumeEffectiveTime();
                            // Both placeholders get the same day count. For example, a value of 7
                            // fills both the validity period and the days until the resume can no
                            // longer be viewed.
                            hintTextView.setText(String.format(Locale.getDefault(), "自购买起，简历有效时间为%d天，%d天后简历将不可查看，请及时联系司机", paidResumeEffectiveTime, paidResumeEffectiveTime));
                        }
                    }
                });
    }

    private void showExpiredResumeDialog() {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("该简历已超过可查看时间\n无法查看");
        dialog.setCancelBtnText("关闭");
        // With the OK button removed, the dialog only informs, and its one button just closes it.
        dialog.removeOkBtn();
        dialog.show();
    }

    /**
     * Delivered on the main thread, so the fragment's list can be refreshed directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResumePaySucceedEvent(BuyResumePaySucceedEvent event) {
        refreshList();
    }
}
