/*
 * Shows an association's dues-management screen: member counts, a ledger panel paged over three
 * member-type tabs, and the fee rule cycle currently marked for display. Each of the three
 * sections is filled by its own asynchronous request, keyed by the stored enterprise id. onCreate
 * binds the views, starts the three loads and an authority check that hides sections the user may
 * not see, and then wires the clicks. Pull-to-refresh reruns all three loads, and each load's
 * onFinish sets a flag so that finishRefreshIfDone closes the refresh header only once all three
 * have answered. A member-update event sets a pending flag, which onResume turns into a reload of
 * the two statistics requests.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.fragment.LedgerPercentageFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.DuesManageDataVO;
import com.tormevik.android.megatron.app.bean.association.MemberStatisticsVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.association.ReductionTimeType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 协会-收费管理
 */
public class DuesManageActivity extends CommonFragmentActivity {

    /**
     * Its top margin is set to the status bar height in adjustTopViewForStatusBar, because the bar
     * is made transparent in setImmersionBar.
     */
    private RelativeLayout topView;
    private Button backButton;
    private TextView titleView;
    private TextView individualNumView;
    private QMUIRoundLinearLayout individualMemberLayout;
    private TextView societyNumView;
    private QMUIRoundLinearLayout societyMemberLayout;
    private TextView showAllView;
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private TextView fareRuleShowAllView;
    private LinearLayout emptyFareRuleLayout;
    private TextView cycleTimeView;
    private TextView isReduceView;
    private TextView reduceTypeView;
    private LinearLayout fareRuleLayout;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout memberStatisticsLayout;
    private LinearLayout appStatisticsLayout;
    private LinearLayout cycleRuleDataLayout;
    private TextView cycleRuleView;

    /**
     * Latest ledger statistics from loadAppStatistics, passed as one shared object to every tab
     * fragment by refreshFragments; null until the first successful response.
     */
    private DuesManageDataVO duesManageData;
    /**
     * Holds exactly the three LedgerPercentageFragment pages built in setupViewPager;
     * refreshFragments relies on that type when it casts each entry.
     */
    private List<Fragment> fragments;
    /**
     * Null when no cycle was returned with isShow equal to 1; the fare rule click checks this
     * before navigating.
     */
    private MembershipFeeCycleVO currentFeeCycle;               // 当前费率周期

    /**
     * Set by the member-update event and cleared in onResume, so a burst of events causes a single
     * reload.
     */
    private boolean pendingRefresh;

    /**
     * True only between a pull-to-refresh and the moment all three loads have finished; while
     * true, loadAppStatistics skips its loading dialog.
     */
    private boolean refreshing;
    /**
     * The three loaded flags are each cleared when their request starts and set in its onFinish,
     * on success or failure alike.
     */
    private boolean memberStatisticsLoaded;
    private boolean appStatisticsLoaded;
    private boolean ruleCycleLoaded;

    /**
     * Switches between the rule card and the empty placeholder; the "show all" link is visible
     * only when a cycle exists.
     */
    private void updateFeeCycle(MembershipFeeCycleVO cycle) {
        currentFeeCycle = cycle;

        if (cycle == null) {
            fareRuleLayout.setVisibility(View.GONE);
            emptyFareRuleLayout.setVisibility(View.VISIBLE);
            fareRuleShowAllView.setVisibility(View.GONE);
        } else {
            fareRuleLayout.setVisibility(View.VISIBLE);
            emptyFareRuleLayout.setVisibility(View.GONE);
            fareRuleShowAllView.setVisibility(View.VISIBLE);

            cycleTimeView.setText(String.format("%s 至 %s", cycle.getStartTime(), cycle.getEndTime()));
            // Only the value 1 reads as yes; 0 or any other value shows no.
            isReduceView.setText(cycle.getIsReduction() == 1 ? "是" : "否");
            ReductionTimeType timeType = ReductionTimeType.getEnumForId(cycle.getReductionTime());
            // An id that ReductionTimeType does not recognise maps to UNKNOWN and is shown as a
            // dash instead of a label.
            if (timeType == ReductionTimeType.UNKNOWN) {
                reduceTypeView.setText("--");
            } else {
                reduceTypeView.setText(timeType.getStrValue());
            }
        }
    }

    /**
     * The same data object goes to all three pages, and each page is built for its own member
     * type; nothing happens if the pager has not been set up yet.
     */
    private void refreshFragments() {
        if (ListUtil.isNotNullList(fragments)) {
            for (Fragment fragment : fragments) {
                LedgerPercentageFragment pagerFragment = (LedgerPercentageFragment) fragment;
                pagerFragment.refreshData(duesManageData);
            }
        }
    }

    /**
     * Runs after every load finishes, but acts only on the call that completes the set. Example:
     * during a refresh, the member load ends, then the rule load, then the app load, and only that
     * third call closes the header. After the initial loads refreshing is false, so it does
     * nothing.
     */
    private void finishRefreshIfDone() {
        if (refreshing && appStatisticsLoaded && memberStatisticsLoaded && ruleCycleLoaded) {
            refreshing = false;
            refreshLayout.finishRefreshWithNoMoreData();
        }
    }

    private void adjustTopViewForStatusBar() {
        // The cast requires topView's parent to be a LinearLayout.
        LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) topView.getLayoutParams();
        topLp.topMargin = DensityUtils.getStatusBarHeight(activity);
        topView.setLayoutParams(topLp);
    }

    /**
     * Picks the first cycle in list order whose isShow is 1. For isShow values [0, 1, 1] it picks
     * index 1. An empty or null list, or one with no match, leads to the empty placeholder.
     */
    private void selectCurrentFeeCycle(List<MembershipFeeCycleVO> cycleList) {
        MembershipFeeCycleVO targetCycle = null;
        if (ListUtil.isNotNullList(cycleList)) {
            for (int i = 0; i < cycleList.size(); i++) {
                if (cycleList.get(i).getIsShow() == 1) {
                    targetCycle = cycleList.get(i);
                    break;
                }
            }
        }
        updateFeeCycle(targetCycle);
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        // Titles line up by index with the fragments added below: amount, individual members,
        // society members.
        String[] titles = new String[]{"金额", "个体会员", "团体会员"};

        // The amount tab is built with the UNKNOWN member type value, not with a member type of
        // its own.
        fragments.add(LedgerPercentageFragment.newInstance(AssociationMemberType.UNKNOWN.getValue()));
        fragments.add(LedgerPercentageFragment.newInstance(AssociationMemberType.INDIVIDUAL.getValue()));
        fragments.add(LedgerPercentageFragment.newInstance(AssociationMemberType.SOCIETY.getValue()));

        FragmentStatusAdapter pagerAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the page count keeps all three pages alive, so swiping between tabs
        // does not recreate them and lose the data pushed by refreshFragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdaptWrapContent(true);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
    }

    /**
     * 加载台账统计数据
     */
    private void loadAppStatistics() {
        // During pull-to-refresh the refresh header already shows progress, so the dialog is shown
        // only for the initial load or a resume-triggered reload; onFinish dismisses it in every
        // case.
        if (!refreshing) {
            getLoadDialog().show();
        }
        appStatisticsLoaded = false;

        String entId = PreferUtils.getEntId();
        RetrofitManager.createUnicronService().appStatistics(entId).enqueue(new MegatronCallback<DuesManageDataVO>(activity) {
            @Override
            public void onFailure(TormevikBase<DuesManageDataVO> result) {
                // A failure keeps the previous duesManageData and fragment contents; onFinish
                // still marks this load done, so the refresh can end.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                appStatisticsLoaded = true;
                finishRefreshIfDone();
            }

            @Override
            public void onSuccess(TormevikBase<DuesManageDataVO> result) {
                duesManageData = result.getData();
                refreshFragments();
            }
        });
    }

    /**
     * 加载规则列表
     */
    private void loadRuleCycles() {
        // Unlike loadAppStatistics, this load shows no loading dialog.
        ruleCycleLoaded = false;

        MembershipFeeCycleDTO feeCycleDTO = new MembershipFeeCycleDTO();
        feeCycleDTO.setEntId(PreferUtils.getEntId());
        // Page 1 with a page size of 999 fetches up to 999 cycles in one call, so
        // selectCurrentFeeCycle can scan them all for the displayed one.
        feeCycleDTO.setPageIndex(1);
        feeCycleDTO.setPageSize(999);

        RetrofitManager.createUnicronService().ruleCycleList(feeCycleDTO).enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                ruleCycleLoaded = true;
                finishRefreshIfDone();
            }

            @Override
            public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> result) {
                // On failure onSuccess is not called, so the previously selected cycle and card
                // stay as they were.
                selectCurrentFeeCycle(result.getData());
            }
        });
    }

    /**
     * 加载会员统计数据
     */
    private void loadMemberStatistics() {
        memberStatisticsLoaded = false;

        String entId = PreferUtils.getEntId();
        RetrofitManager.createUnicronService().memberStatistics(entId).enqueue(new MegatronCallback<MemberStatisticsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<MemberStatisticsVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                memberStatisticsLoaded = true;
                finishRefreshIfDone();
            }

            @Override
            public void onSuccess(TormevikBase<MemberStatisticsVO> result) {
                MemberStatisticsVO data = result.getData();
                // A null payload leaves the earlier counts on screen.
                if (data != null) {
                    individualNumView.setText(String.valueOf(data.getIndividualNum()));
                    societyNumView.setText(String.valueOf(data.getTeamNum()));
                }
            }
        });
    }

    /**
     * 刷新权限显示
     */
    private void refreshAuthorityVisibility() {
        // requestAuthorityDoing records each permission check under its code via addAuthority, and
        // requestAuthorityFinish reads those codes back to show or hide the three sections. The
        // loads in initViews are already running when this starts, so hidden sections still
        // receive their data.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y19c1", AuthorityUtil.isHaveAuthority(activity, "y19c1")); // 会员统计
                addAuthority("y19c2", AuthorityUtil.isHaveAuthority(activity, "y19c2")); // 台账统计
                addAuthority("y19c3", AuthorityUtil.isHaveAuthority(activity, "y19c3")); // 规则周期
            }

            @Override
            public void requestAuthorityFinish() {
                memberStatisticsLayout.setVisibility(isHaveAuthority("y19c1") ? View.VISIBLE : View.GONE);
                appStatisticsLayout.setVisibility(isHaveAuthority("y19c2") ? View.VISIBLE : View.GONE);
                cycleRuleDataLayout.setVisibility(isHaveAuthority("y19c3") ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** 查找视图控件 */
    private void findViews() {
        topView = (RelativeLayout) findViewById(R.id.rltTopView);
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        individualNumView = (TextView) findViewById(R.id.tvIndividualNum);
        individualMemberLayout = (QMUIRoundLinearLayout) findViewById(R.id.lltIndividualMember);
        societyNumView = (TextView) findViewById(R.id.tvSocietyNum);
        societyMemberLayout = (QMUIRoundLinearLayout) findViewById(R.id.lltSocietyMember);
        showAllView = (TextView) findViewById(R.id.tvShowAll);
        fareRuleShowAllView = (TextView) findViewById(R.id.tvFareRuleShowAll);
        emptyFareRuleLayout = (LinearLayout) findViewById(R.id.lltEmptyFareRule);
        cycleTimeView = (TextView) findViewById(R.id.tvCycleTime);
        isReduceView = (TextView) findViewById(R.id.tvIsReduce);
        reduceTypeView = (TextView) findViewById(R.id.tvReduceType);
        fareRuleLayout = (LinearLayout) findViewById(R.id.lltFareRule);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        memberStatisticsLayout = (LinearLayout) findViewById(R.id.lltMemberStatistics);
        appStatisticsLayout = (LinearLayout) findViewById(R.id.lltAppStatistics);
        cycleRuleDataLayout = (LinearLayout) findViewById(R.id.lltCycleRuleData);
        cycleRuleView = (TextView) findViewById(R.id.tvCycleRule);
    }

    /** 初始化视图显示 */
    private void initViews() {
        // Fills the title and the cycle-rule heading from the menu names stored for these two
        // codes, matched by array index.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y19", "y19c3"}, new TextView[]{titleView, cycleRuleView});
        // Only pull-down refresh is used; load-more stays off, so the no-more-data finish in
        // finishRefreshIfDone has no paging effect.
        refreshLayout.setEnableLoadMore(false);
        adjustTopViewForStatusBar();
        // The pager must exist before loadAppStatistics replies, or refreshFragments would find no
        // fragments to update.
        setupViewPager();
        loadMemberStatistics();
        loadAppStatistics();
        loadRuleCycles();
        refreshAuthorityVisibility();
    }

    /** 设置单击事件 */
    private void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When the proxy's onClickProxy returns true the click is swallowed. Each listener
                // passes its own class path and method name, and each keeps its own lazily created
                // proxy.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/DuesManageActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        individualMemberLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/DuesManageActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the member list filtered to individual members; the society card below
                // passes the SOCIETY value instead.
                AppRouterTool.goToAssociationMemberListActivity(activity, AssociationMemberType.INDIVIDUAL.getValue());
            }
        });

        societyMemberLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/DuesManageActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToAssociationMemberListActivity(activity, AssociationMemberType.SOCIETY.getValue());
            }
        });

        showAllView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/DuesManageActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToLedgerManageActivity(activity);
            }
        });

        emptyFareRuleLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/DuesManageActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The empty placeholder and the "show all" link both open the fee standard details
                // on its rule tab.
                AppRouterTool.goToFeeStandardDetailsActivity(activity, FeeStandardDetailsActivity.TAB_RULE);
            }
        });

        fareRuleShowAllView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/DuesManageActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToFeeStandardDetailsActivity(activity, FeeStandardDetailsActivity.TAB_RULE);
            }
        });

        fareRuleLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/DuesManageActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The card is visible only when a cycle is set, but the guard still shows an error
                // message rather than navigating with a null rule id.
                if (currentFeeCycle == null) {
                    showMessage("规则数据错误");
                    return;
                }
                AppRouterTool.goToFareRuleDetailsActivity(activity, currentFeeCycle.getRuleId());
            }
        });

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Must be set before the loads start, so that loadAppStatistics skips the dialog
                // and finishRefreshIfDone can end the refresh once all three are done.
                refreshing = true;
                loadMemberStatistics();
                loadAppStatistics();
                loadRuleCycles();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dues_manage);

        // Views must be bound before initViews touches them and before listeners are attached.
        findViews();
        initViews();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 收到会员更新事件后，刷新统计数据
        if (pendingRefresh) {
            pendingRefresh = false;
            loadMemberStatistics();
            loadAppStatistics();
        }
    }

    /**
     * Delivered on the main thread, so the flag is written on the same thread that onResume reads
     * it from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationMemberEvent(UpdateAssociationMemberEvent event) {
        pendingRefresh = true;
    }

    @Override
    protected void setImmersionBar() {
        // The transparent status bar lets content draw beneath it, which is why topView gets a
        // status-bar-high top margin.
        ImmersionBarUtil.setTransparentBar(activity);
    }

}
