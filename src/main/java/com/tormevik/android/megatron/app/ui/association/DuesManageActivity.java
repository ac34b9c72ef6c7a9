/*
 * Shows the dues management dashboard: member counts, fee statistics split across three chart
 * tabs, and the single fee cycle rule flagged for display. onCreate binds views, builds the pager,
 * starts three independent network loads and requests the authority codes that decide which
 * sections are visible. Each load clears its own loaded flag when it starts and sets it in its
 * onFinish callback, so a pull-to-refresh stops its animation only after all three have finished.
 * A member update event only marks the page as stale. The next onResume then reloads the member
 * and fee statistics, but not the cycle rules.
 */
package com.tormevik.android.megatron.app.ui.association;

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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.DuesManageDataVO;
import com.tormevik.android.megatron.app.bean.association.MemberStatisticsVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.association.ReductionTimeType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.fragment.LedgerPercentageFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收费管理页面
 */
public class DuesManageActivity extends CommonFragmentActivity {

    private RelativeLayout topView;
    private Button btnBarBack;
    private TextView tvTitle;
    private TextView tvIndividualNum;
    private QMUIRoundLinearLayout lltIndividualMember;
    private TextView tvSocietyNum;
    private QMUIRoundLinearLayout lltSocietyMember;
    private TextView tvShowAll;
    private SlidingTabLayout slidingTabLayout;
    private CustomViewPager viewPager;
    private TextView tvFareRuleShowAll;
    private LinearLayout lltEmptyFareRule;
    private TextView tvCycleTime;
    private TextView tvIsReduce;
    private TextView tvReduceType;
    private LinearLayout lltFareRule;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout lltMemberStatistics;
    private LinearLayout lltAppStatistics;
    private LinearLayout lltCycleRuleData;
    private TextView tvCycleRule;

    /**
     * Pager pages in tab order: amount, individual, society. Every element is a
     * LedgerPercentageFragment, and refreshFragments relies on that when it casts.
     */
    private List<Fragment> fragments;
    /**
     * Set by onUpdateAssociationMemberEvent and cleared in onResume, so a member change that
     * happens while another screen is on top reloads the statistics once when this page returns.
     */
    private boolean isNeedRefresh = false;
    /**
     * True only while a pull-to-refresh is in progress. It suppresses the load dialog in
     * loadAppStatistics and tells finishRefreshIfDone that a refresh animation is waiting to be
     * closed.
     */
    private boolean isRefresh = false;
    /**
     * One flag per request below. Each load sets its flag to false before enqueueing and to true
     * in its onFinish callback.
     */
    private boolean isAppStatisticsLoaded = false;
    private boolean isRuleCycleLoaded = false;
    private boolean isMemberStatisticsLoaded = false;

    /**
     * Latest fee statistics from appStatistics, handed to every pager fragment. Only onSuccess
     * assigns it, so a failed reload keeps the previous value.
     */
    private DuesManageDataVO duesManageDataVO;
    /**
     * Rule chosen by selectShownCycle, or null when no entry is flagged. The fare-rule click
     * handler reads its rule id.
     */
    private MembershipFeeCycleVO currentCycleVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dues_manage);

        // Views must be bound before initPage, which writes to them and starts loads whose
        // callbacks touch them. Listeners are attached last.
        findViews();
        initPage();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume without a new event does not reload again.
        // isRefresh is false here, so loadAppStatistics shows the load dialog.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            loadMemberStatistics();
            loadAppStatistics();
        }
    }

    private void findViews() {
        topView = (RelativeLayout)findViewById(R.id.rltTopView);
        btnBarBack = (Button)findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvIndividualNum = (TextView)findViewById(R.id.tvIndividualNum);
        lltIndividualMember = (QMUIRoundLinearLayout)findViewById(R.id.lltIndividualMember);
        tvSocietyNum = (TextView)findViewById(R.id.tvSocietyNum);
        lltSocietyMember = (QMUIRoundLinearLayout)findViewById(R.id.lltSocietyMember);
        tvShowAll = (TextView)findViewById(R.id.tvShowAll);
        tvFareRuleShowAll = (TextView)findViewById(R.id.tvFareRuleShowAll);
        lltEmptyFareRule = (LinearLayout)findViewById(R.id.lltEmptyFareRule);
        tvCycleTime = (TextView)findViewById(R.id.tvCycleTime);
        tvIsReduce = (TextView)findViewById(R.id.tvIsReduce);
        tvReduceType = (TextView)findViewById(R.id.tvReduceType);
        lltFareRule = (LinearLayout)findViewById(R.id.lltFareRule);
        slidingTabLayout = (SlidingTabLayout)findViewById(R.id.slidingTabLayout);
        viewPager = (CustomViewPager)findViewById(R.id.viewPager);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        lltMemberStatistics = (LinearLayout)findViewById(R.id.lltMemberStatistics);
        lltAppStatistics = (LinearLayout)findViewById(R.id.lltAppStatistics);
        lltCycleRuleData = (LinearLayout)findViewById(R.id.lltCycleRuleData);
        tvCycleRule = (TextView)findViewById(R.id.tvCycleRule);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    /**
     * 为顶部视图留出状态栏的高度
     */
    private void setTopViewMargin(){
        // The cast requires topView's parent to be a LinearLayout. The margin equals the status
        // bar height so that the top bar starts below the transparent status bar set up in
        // setImmersionBar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topView.getLayoutParams();
        lp.topMargin = DensityUtils.getStatusBarHeight(activity);
        topView.setLayoutParams(lp);
    }

    /**
     * 选择显示的规则
     */
    private void selectShownCycle(List<MembershipFeeCycleVO> dataList){
        // Picks the first entry whose isShow equals 1 and stops looking. For isShow values 0, 1, 1
        // the entry at index 1 is shown. A null or empty list, or a list with no flagged entry,
        // passes null, and showCycle switches to the empty state.
        MembershipFeeCycleVO itemVO = null;

        if (ListUtil.isNotNullList(dataList)){
            for (int i=0;i<dataList.size();i++){
                if (dataList.get(i).getIsShow() == 1){
                    itemVO = dataList.get(i);
                    break;
                }
            }
        }

        showCycle(itemVO);
    }

    /**
     * 设置viewPager
     */
    private void setupViewPager() {
        // Titles pair by index with the fragments below. The amount tab is given
        // AssociationMemberType.UNKNOWN as its type.
        String[] mTitles = {"金额", "个体会员", "团体会员"};
        fragments = new ArrayList<>();
        fragments.add(LedgerPercentageFragment.newInstance(AssociationMemberType.UNKNOWN.getValue()));
        fragments.add(LedgerPercentageFragment.newInstance(AssociationMemberType.INDIVIDUAL.getValue()));
        fragments.add(LedgerPercentageFragment.newInstance(AssociationMemberType.SOCIETY.getValue()));
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);

        // The limit equals the page count, so all three fragments stay alive and refreshFragments
        // can update each one whichever tab is showing.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdaptWrapContent(true);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager,mTitles);
        slidingTabLayout.setCurrentTab(0);
    }

    private void initPage() {
        // The two codes and the two views are passed as parallel arrays, with "Y32" beside tvTitle
        // and "Y32C3" beside tvCycleRule.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"Y32","Y32C3"}, new TextView[]{tvTitle,tvCycleRule});
        refreshLayout.setEnableLoadMore(false);
        setTopViewMargin();
        // setupViewPager must run before loadAppStatistics, because that load's success path
        // pushes data into the fragments list created here.
        setupViewPager();
        loadMemberStatistics();
        loadAppStatistics();
        loadCycleRules();
        refreshAuthorityVisibility();
    }

    /**
     * 用于加载费用管理的统计数据
     */
    private void loadAppStatistics() {
        // During a pull-to-refresh the refresh header already shows progress, so the dialog is
        // skipped. onFinish dismisses it either way, and this is the only one of the three loads
        // that uses the dialog.
        if (!isRefresh){
            getLoadDialog().show();
        }

        isAppStatisticsLoaded = false;
        RetrofitManager.createUnicronService().appStatistics(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<DuesManageDataVO>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                isAppStatisticsLoaded = true;
                finishRefreshIfDone();
            }

            @Override
            public void onFailure(TormevikBase<DuesManageDataVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<DuesManageDataVO> tormevikBase) {
                duesManageDataVO = tormevikBase.getData();
                refreshFragments();
            }
        });
    }

    /**
     * 加载规则周期
     */
    private void loadCycleRules() {
        // Reset before the request so that finishRefreshIfDone cannot see a true value left over
        // from a previous load.
        isRuleCycleLoaded = false;
        MembershipFeeCycleDTO cycleDTO = new MembershipFeeCycleDTO();
        cycleDTO.setEntId(PreferUtils.getEntId());
        cycleDTO.setPageIndex(1);
        // Requests page 1 with a size of 999, so one call returns the whole cycle list that
        // selectShownCycle searches.
        cycleDTO.setPageSize(999);
        RetrofitManager.createUnicronService().ruleCycleList(cycleDTO)
                .enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity) {

            @Override
            public void onFinish() {
                isRuleCycleLoaded = true;
                finishRefreshIfDone();
            }

            @Override
            public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> tormevikBase) {
                List<MembershipFeeCycleVO> itemList = tormevikBase.getData();

                selectShownCycle(itemList);
            }
        });
    }

    /**
     * 加载会员统计数据
     */
    private void loadMemberStatistics() {
        isMemberStatisticsLoaded = false;
        RetrofitManager.createUnicronService().memberStatistics(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<MemberStatisticsVO>(activity) {

            @Override
            public void onFinish() {
                isMemberStatisticsLoaded = true;
                finishRefreshIfDone();
            }

            @Override
            public void onFailure(TormevikBase<MemberStatisticsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<MemberStatisticsVO> tormevikBase) {
                MemberStatisticsVO statisticsVO = tormevikBase.getData();

                // A null payload leaves the previously shown counts on screen.
                if (statisticsVO != null) {
                    tvIndividualNum.setText(String.valueOf(statisticsVO.getIndividualNum()));
                    tvSocietyNum.setText(String.valueOf(statisticsVO.getTeamNum()));
                }
            }
        });
    }

    /**
     * 根据权限刷新相应控件的可见性
     */
    private void refreshAuthorityVisibility(){
        // Fetches the authority list for the three section codes first. The callback then shows
        // each section only when its code is granted and sets it to GONE otherwise, so the layout
        // collapses around hidden sections.
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {
            @Override
            public void callBack() {
                lltMemberStatistics.setVisibility(AuthorityUtil.isHasAuthority("Y32C1")?View.VISIBLE:View.GONE);
                lltAppStatistics.setVisibility(AuthorityUtil.isHasAuthority("Y32C2")?View.VISIBLE:View.GONE);
                lltCycleRuleData.setVisibility(AuthorityUtil.isHasAuthority("Y32C3")?View.VISIBLE:View.GONE);
            }
        }, "Y32C1","Y32C2","Y32C3");
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lltIndividualMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToAssociationMemberListActivity(activity, AssociationMemberType.INDIVIDUAL.getValue());
            }
        });
        lltSocietyMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToAssociationMemberListActivity(activity, AssociationMemberType.SOCIETY.getValue());
            }
        });
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToLedgerManageActivity(activity);
            }
        });
        // The empty placeholder and the show-all link both open the fee standard page on its rule
        // tab.
        lltEmptyFareRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToFeeStandardDetailsActivity(activity, FeeStandardDetailsActivity.TAB_RULE);
            }
        });
        tvFareRuleShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToFeeStandardDetailsActivity(activity,FeeStandardDetailsActivity.TAB_RULE);
            }
        });
        lltFareRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fallback for a click with no selected rule; showCycle already hides this row
                // when currentCycleVO is null.
                if(currentCycleVO == null){
                    showMessage("规则数据错误");
                    return;
                }

                AppRouterTool.goToFareRuleDetailsActivity(activity,currentCycleVO.getRuleId());
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the refresh so the loads skip the dialog and finishRefreshIfDone closes
                // the header once all three finish. Unlike onResume, this path also reloads the
                // cycle rules.
                isRefresh = true;
                loadMemberStatistics();
                loadAppStatistics();
                loadCycleRules();
            }
        });
    }

    /**
     * 显示当前显示的规则
     */
    private void showCycle(MembershipFeeCycleVO itemVO){
        // Stored before the null check, so a reload that finds no flagged rule also clears the
        // previous selection.
        this.currentCycleVO = itemVO;

        // Null swaps the rule card for the empty placeholder and hides the show-all link; a rule
        // does the reverse.
        if (itemVO == null) {
            lltFareRule.setVisibility(View.GONE);
            lltEmptyFareRule.setVisibility(View.VISIBLE);
            tvFareRuleShowAll.setVisibility(View.GONE);
        } else {
            lltFareRule.setVisibility(View.VISIBLE);
            lltEmptyFareRule.setVisibility(View.GONE);
            tvFareRuleShowAll.setVisibility(View.VISIBLE);

            // Formats the cycle as "start 至 end". An isReduction of exactly 1 shows 是, and any
            // other value shows 否.
            tvCycleTime.setText(String.format("%s 至 %s",itemVO.getStartTime(),itemVO.getEndTime()));
            tvIsReduce.setText(itemVO.getIsReduction() == 1 ? "是" : "否");

            // Ids that map to UNKNOWN show "--" instead of a label.
            ReductionTimeType reductionTimeType = ReductionTimeType.getEnumForId(itemVO.getReductionTime());
            if (reductionTimeType == ReductionTimeType.UNKNOWN) {
                tvReduceType.setText("--");
            } else {
                tvReduceType.setText(reductionTimeType.getStrValue());
            }
        }
    }

    /**
     * 刷新fragment
     */
    private void refreshFragments() {
        // Guards against a null or empty list. Once setupViewPager has run, the list holds three
        // fragments, and each receives the same statistics object.
        if (ListUtil.isNotNullList(fragments)) {
            for (Fragment fragment : fragments) {
                ((LedgerPercentageFragment) fragment).refreshData(duesManageDataVO);
            }
        }
    }

    /**
     * 如果手动下拉刷新，刷新数据全部完成后需要关闭刷新动画
     */
    private void finishRefreshIfDone() {
        // Does nothing outside a pull-to-refresh, so loads started from onCreate or onResume never
        // touch the header. Example: after a pull, the member and cycle loads finish first while
        // the app load is still pending; only the third onFinish sees all flags true, clears
        // isRefresh and ends the animation.
        if (isRefresh) {
            if (isAppStatisticsLoaded && isMemberStatisticsLoaded && isRuleCycleLoaded) {
                isRefresh = false;
                refreshLayout.finishRefreshWithNoMoreData();
            }
        }
    }

    /**
     * Runs on the main thread and only sets the flag, which defers the reload to onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationMemberEvent(UpdateAssociationMemberEvent event){
        isNeedRefresh = true;
    }
}
