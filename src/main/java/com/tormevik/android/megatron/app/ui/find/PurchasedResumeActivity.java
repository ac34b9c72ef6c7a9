/*
 * Shows the enterprise's purchased resumes in a paginated list. This activity acts as the list
 * fragment's request proxy, so each page is fetched through onRequestData. In onResume it loads
 * the valid-days hint and starts a one-second timer that clears the purchase flag on expired
 * resumes and redraws the list; onPause and onDestroy stop that timer. Tapping a resume opens its
 * recruitment details, or shows a dialog if its viewing window has passed. A payment-success event
 * reloads the list from the first page.
 */
package com.tormevik.android.megatron.app.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.BossResumeBasicSetVO;
import com.tormevik.android.megatron.app.bean.find.BuyResumePaySucceedEvent;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.find.adapter.FindDriverListAdapter;
import com.tormevik.android.megatron.app.ui.find.util.FindUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已购简历列表页面
 */
public class PurchasedResumeActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy{

    /**
     * The timer and its task are kept as a pair so cancelRefreshTimer can stop both. Because
     * startRefreshTimer always cancels first, at most one pair exists at a time.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;

    private Button backButton;
    private TextView titleView;
    private TextView hintView;

    private PaginationListFragment paginationFragment;
    private FindDriverListAdapter driverListAdapter;

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Expiry is checked against the end time at tap time, not through purchaseFlag. A resume
        // is therefore blocked even if the timer has not yet ticked since it expired.
        driverListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                ResumeListVO resumeListVO = driverListAdapter.getDataByPosition(position);
                if (FindUtil.isPurchasedResumeLeaveViewTimeInvalid(resumeListVO.getValidEndTime())) {
                    showInvalidResumeDialog();
                } else {
                    AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resumeListVO.getResumeId());
                }
            }
        });
    }

    /**
     * Each field is set to null after it is cancelled. A second call, such as onDestroy after
     * onPause, then finds nothing to cancel.
     */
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

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        hintView = findViewById(R.id.tvHint);
    }

    /**
     * The adapter is switched to purchased-list mode. The fragment is built to refresh once after
     * it is created, so the first page arrives through onRequestData without any explicit call
     * here.
     */
    private void initList() {
        driverListAdapter = new FindDriverListAdapter(activity);
        driverListAdapter.setPurchasedList(true);

        PaginationListFragment.Builder<ResumeListVO> builder = new PaginationListFragment.Builder<>();
        builder.setRefreshAfterCreated(true)//设置在界面第一次创建时自动刷新
                .setAdapter(driverListAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list);
        paginationFragment = builder.build();
        paginationFragment.bindParent(this, R.id.lltFragment);
    }

    /**
     * Any earlier schedule is cancelled first. No timer is created while the adapter holds no
     * data. For that reason, onRequestData calls this again once page 1 has been loaded.
     */
    private void startRefreshTimer() {
        cancelRefreshTimer();

        if (ListUtil.isNotNullList(driverListAdapter.getDataList())) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // 将列表中已过期的简历的购买标记重置
                    for (ResumeListVO resumeListVO : driverListAdapter.getDataList()) {
                        if (FindUtil.isPurchasedResumeLeaveViewTimeInvalid(resumeListVO.getValidEndTime())) {
                            // Only a flag of 1 is reset to 0. Every other value is left as it is.
                            if (resumeListVO.getPurchaseFlag() == 1) {
                                resumeListVO.setPurchaseFlag(0);
                            }
                        }
                    }
                    // The adapter is notified on the UI thread, because the task itself runs on
                    // the timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            driverListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            refreshTimer = new Timer();
            // 立即开始执行，间隔1s
            refreshTimer.schedule(refreshTask,0,1000);
        }
    }

    private void initTitle() {
        AppMenuNameUtil.drawAppMenuName(activity,"y25a2",titleView);

        // The list is built inside initTitle, so it is created once, during onCreate, after the
        // views have been found.
        initList();
    }

    private void refreshList() {
        paginationFragment.refreshListView();
    }

    /**
     * Both placeholders are filled with the same effective-days value. For example, 7 gives
     * "...有效时间为7天，7天后...". If the response has no data, the current hint is kept. On failure, the
     * server's message is shown.
     */
    private void loadBasicSet() {
        RetrofitManager.createUnicronService().getBossResumeBasicSet().enqueue(new MegatronCallback<BossResumeBasicSetVO>(activity) {
            @Override
            public void onFailure(TormevikBase<BossResumeBasicSetVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<BossResumeBasicSetVO> response) {
                BossResumeBasicSetVO basicSetVO = response.getData();
                if (basicSetVO != null) {
                    int effectiveDays = basicSetVO.getPaidResumeEffectiveTime();
                    String hint = String.format(Locale.getDefault(), "自购买起，简历有效时间为%d天，%d天后简历将不可查看，请及时联系司机", effectiveDays, effectiveDays);
                    hintView.setText(hint);
                }
            }
        });
    }

    private void showInvalidResumeDialog() {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("该简历已超过可查看时间\n无法查看");
        dialog.setCancelBtnText("关闭");
        dialog.removeOkBtn();
        dialog.show();
    }

    /**
     * Delivered on the main thread, so the fragment's list can be refreshed directly, restarting
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResumePaySucceedEvent(BuyResumePaySucceedEvent event) {
        refreshList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, which is where the framework restores saved fragments, so
        // it can act on the saved state first.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_purchased_resume);

        // The views must be found before initTitle uses titleView. initTitle also creates the
        // adapter, which setListeners needs.
        findViews();
        initTitle();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both steps run on every return to the foreground. This undoes the cancel done in
        // onPause.
        loadBasicSet();
        startRefreshTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRefreshTimer();
    }

    @Override
    public void onRequestData(final int page, int pageSize) {
        RetrofitManager.createUnicronService().getPurchasedResumeList(PreferUtils.getEntId(), page, pageSize).enqueue(new MegatronCallback<List<ResumeListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<ResumeListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                paginationFragment.requestFinish(page);
            }

            @Override
            public void onSuccess(TormevikBase<List<ResumeListVO>> response) {
                List<ResumeListVO> resumeListVOList = response.getData();
                //处理期望城市和车型
                FindUtil.handResumeListIntendedCityAndVehicleModel(resumeListVOList);
                paginationFragment.requestSuccess(resumeListVOList, page);
                // Only page 1 restarts the timer, which now has data to work on. Later pages are
                // appended to the list that the running task already reads on every tick.
                if (page == 1) {
                    startRefreshTimer();
                }
            }
        });
    }
}
