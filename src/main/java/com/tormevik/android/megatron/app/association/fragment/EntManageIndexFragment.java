/*
 * Drives the association management home screen: three base totals, a tabbed list of pending join
 * applications, movement counts over a chosen date range and a trend chart, each filled by its own
 * Retrofit request. onCreateView binds the views, draws the header, moves the top bar below the
 * status bar and starts the authority task. Only when that task finishes are the tabs, the
 * movement section and the join buttons built from the stored authority results. tabTypeList is
 * the shared index that ties tab titles, child fragments and tabInitFlags together. onResume
 * reloads totals, movement counts and the chart and refreshes the current tab, while child list
 * fragments call back through onDataChange to reload the tab badge counts.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SingleSelectDialogUtil;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.association.AMIndexApplyDataChange;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyCountVO;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationBaseCountVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveCountVO;
import com.tormevik.android.megatron.app.bean.association.IndexDateFilterType;
import com.tormevik.android.megatron.app.bean.association.StatisticsChartDataVO;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.lamain.util.IndexChartUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 企业管理-协会 主页
 */
public class EntManageIndexFragment  extends CommonFragment implements AMIndexApplyDataChange {
    /**
     * Tab type codes stored in tabTypeList. They are matched against list entries, never used as
     * tab positions, because a tab is left out when its authority is absent; with only person and
     * vehicle authority, TYPE_PERSON sits at position 0.
     */
    private static final int TYPE_ENT = 0;
    private static final int TYPE_PERSON = 1;
    private static final int TYPE_CAR = 2;


    /**
     * Inflated layout root. The findViewById below searches inside it, so every view lookup has to
     * come after it is assigned in onCreateView.
     */
    private View rootView;
    private RelativeLayout rltTopView;
    private Button btnBarBack;
    private TextView tvTitle;
    private LinearLayout lltCount;
    private LinearLayout lltPersonCount;
    private TextView tvPersonCount;
    private LinearLayout lltCarCount;
    private TextView tvCarCount;
    private LinearLayout lltEntCount;
    private TextView tvEntCount;
    private TextView tvViewAllApply;
    private SlidingTabLayout slidingTabLayout;
    private CustomViewPager viewPager;
    private TextView tvMoveDate;
    private LinearLayout lltMovePersonCount;
    private TextView tvMovePersonCount;
    private LinearLayout lltMoveCarCount;
    private TextView tvMoveCarCount;
    private LinearLayout lltApplyManage;
    private LinearLayout lltMoveCount;
    private TextView tvMoveEntCount;
    private LinearLayout lltMoveEntCount;
    /**
     * Trend chart and its blank placeholder; showStatisticsChart always makes exactly one of the
     * two visible.
     */
    private AAChartView splineChartView;
    private FrameLayout fltBlankSplineChart;
    private QMUIFrameLayout fltBackground;
    private MyShadowLayout myShadowLayout;
    private QMUIRoundLinearLayout lltEntJoinAssociation;
    private QMUIRoundLinearLayout lltPersonJoinAssociation;
    private QMUIRoundLinearLayout lltCarJoinAssociation;
    /**
     * Dividers between the movement entries, shown or hidden by updateMoveCountVisibility
     * according to which entries are visible.
     */
    private View lineViewMove1;
    private View lineViewMove2;
    private TextView tvEnt;
    private TextView tvPerson;
    private TextView tvCar;
    /**
     * Filled by setupTabs in the order ent, person, car, skipping types without authority. For
     * example, with person and vehicle authority only it holds [TYPE_PERSON, TYPE_CAR].
     */
    private List<Integer> tabTypeList = new ArrayList<>();
    /**
     * Child list fragments created by initFragmentList, one per tabTypeList entry and in the same
     * order, and handed to the pager adapter.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private NestedScrollView scrollView;

    private OptionsPickerView optionsPickerView;
    /**
     * One flag per tab, sized to tabTypeList in setupTabs and null until then; false means the tab
     * has not yet been selected once.
     */
    private boolean[] tabInitFlags;
    /**
     * Message shown when a total is tapped without the matching view authority.
     */
    private static final String NO_VIEW_AUTHORITY_TIP = "暂无查看权限";
    /**
     * Range used for the movement counts. getStartDate reads it and the date picker replaces it;
     * it starts as the last week.
     */
    private IndexDateFilterType dateFilterType = IndexDateFilterType.LAST_WEEK;

    /**
     * Creates the fragment with no arguments; all of its state is set up in onCreateView and by
     * the authority task.
     */
    public static EntManageIndexFragment newInstance(){
        return new EntManageIndexFragment();
    }

    /**
     * Order matters here: findViews fills the fields, initViews styles them and starts the
     * authority task, and bindListener attaches handlers that read those same fields.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ent_manage_index, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * Looks up every view through the rootView-based findViewById, so it must run after inflation
     * and before any other code touches these fields.
     */
    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        lltCount = findViewById(R.id.lltCount);
        rltTopView = findViewById(R.id.rltTopView);
        lltPersonCount = findViewById(R.id.lltPersonCount);
        tvPersonCount = findViewById(R.id.tvPersonCount);
        lltCarCount = findViewById(R.id.lltCarCount);
        tvCarCount = findViewById(R.id.tvCarCount);
        lltEntCount = findViewById(R.id.lltEntCount);
        tvEntCount = findViewById(R.id.tvEntCount);
        tvViewAllApply = findViewById(R.id.tvViewAllApply);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        tvMoveDate = findViewById(R.id.tvMoveDate);
        lltMovePersonCount = findViewById(R.id.lltMovePersonCount);
        tvMovePersonCount = findViewById(R.id.tvMovePersonCount);
        lltMoveCarCount = findViewById(R.id.lltMoveCarCount);
        tvMoveCarCount = findViewById(R.id.tvMoveCarCount);
        scrollView = findViewById(R.id.scrollView);
        lltApplyManage = findViewById(R.id.lltApplyManage);
        lltMoveCount = findViewById(R.id.lltMoveCount);
        tvMoveEntCount = findViewById(R.id.tvMoveEntCount);
        lltMoveEntCount = findViewById(R.id.lltMoveEntCount);
        splineChartView = findViewById(R.id.splineChartView);
        fltBlankSplineChart = findViewById(R.id.fltBlankSplineChart);
        fltBackground = findViewById(R.id.fltBackground);
        myShadowLayout = findViewById(R.id.myShadowLayout);
        lltEntJoinAssociation = findViewById(R.id.lltEntJoinAssociation);
        lltPersonJoinAssociation = findViewById(R.id.lltPersonJoinAssociation);
        lltCarJoinAssociation = findViewById(R.id.lltCarJoinAssociation);
        lineViewMove1 = findViewById(R.id.lineViewMove1);
        lineViewMove2 = findViewById(R.id.lineViewMove2);
        tvEnt = findViewById(R.id.tvEnt);
        tvPerson = findViewById(R.id.tvPerson);
        tvCar = findViewById(R.id.tvCar);
    }

    /**
     * Paints the header gradient and makes room for the status bar. It then hands four codes and
     * four text views, paired by array position, to AppMenuNameUtil.drawAppMenuName, and finally
     * starts the authority requests that build the rest of the screen.
     */
    private void initViews() {
        setupBackground();
        adjustLayoutForStatusBar();
        //初始化权限控制相关文案
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y17","y17c6","y17c4","y17c5"},
                new TextView[]{tvTitle,tvEnt,tvPerson,tvCar});
        //请求权限
        requestAuthorities();
    }

    /**
     * Attaches every handler. Each click handler creates its ClickMethodProxy lazily on the first
     * click and passes it the view plus a class and method identifier. When onClickProxy returns
     * true the click stops there; otherwise the handler runs its own action.
     */
    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The identifier string and method name go to the proxy together with the clicked
                // view.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Back closes the hosting activity rather than popping this fragment.
                activity.finish();
            }
        });
        lltPersonCount.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The person total opens its list only with y17c4. Without it, the no-permission
                // tip is shown and nothing opens.
                if (!isHaveAuthority("y17c4")) {
                    showMessage(NO_VIEW_AUTHORITY_TIP);
                    return;
                }
                AppRouterTool.goToEntManagePersonListActivity(activity);
            }
        });
        lltCarCount.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same check as the person total, keyed on y17c5 for the vehicle list.
                if (!isHaveAuthority("y17c5")) {
                    showMessage(NO_VIEW_AUTHORITY_TIP);
                    return;
                }
                AppRouterTool.goToEntCarListActivity(activity);
            }
        });
        lltEntCount.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same check, keyed on y17c6 for the organisation list.
                if (!isHaveAuthority("y17c6")) {
                    showMessage(NO_VIEW_AUTHORITY_TIP);
                    return;
                }
                AppRouterTool.goToEntSupervisionListActivity(activity);
            }
        });
        tvViewAllApply.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the pending-application list that matches the currently selected tab.
                openCurrentTabApplyList();
            }
        });

        // Selecting a page reloads that page's list and applies the relayout rule in
        // refreshTabFragment.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                refreshTabFragment(position);

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvMoveDate.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$7",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Offers every date range except UNKNOWN, with the current one preselected. On a
                // pick the label, dateFilterType and the movement counts are updated in that
                // order; loadMoveCount reads dateFilterType through getStartDate, so it must come
                // last.
                SingleSelectDialogUtil.showSingleSelect(activity, optionsPickerView, getDateFilterOptions(), dateFilterType.getStrValue(), new SingleSelectDialogUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String item, int position) {
                        tvMoveDate.setText(item);
                        dateFilterType = IndexDateFilterType.getEnumForString(item);
                        loadMoveCount();
                    }
                });
            }

        });
        lltMovePersonCount.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$8",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The movement entries open their record lists without an authority check here;
                // updateMoveCountVisibility hides each entry when its own code is missing.
                AppRouterTool.goToEntChangeRecordsActivity(activity);
            }
        });
        lltMoveCarCount.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$9",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationCarMoveListActivity(activity);
            }
        });
        lltMoveEntCount.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$10",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationEntMoveListActivity(activity);
            }
        });
        // Switches the top bar between a transparent style and a white style as content scrolls
        // under it.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is the shadow card's top margin minus the bar height, the scroll
                // at which the card's top reaches the bar's bottom edge. Example: a 194 px margin
                // and a 192 px bar turn the bar white once scrolled past 2 px, and scrolling back
                // to 2 px or less restores the transparent style.
                if (scrollY > ((LinearLayout.LayoutParams)myShadowLayout.getLayoutParams()).topMargin - rltTopView.getHeight()) {
                    // Past the threshold the bar is opaque white with a dark back icon and a dark
                    // title; the boolean overload of the immersion call is used only in this
                    // branch.
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
                    rltTopView.setBackgroundColor(getResources().getColor(R.color.white));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_left_back);
                    // setCompoundDrawables draws with the drawable's existing bounds, so the
                    // bounds are set first; without them the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btnBarBack.setCompoundDrawables(drawable, null, null, null);
                    tvTitle.setTextColor(getResources().getColor(R.color.text_black_color));
                }
                else {
                    // Back at the top the bar is transparent over the gradient, with a white icon
                    // and title.
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
                    rltTopView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_left_back_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btnBarBack.setCompoundDrawables(drawable, null, null, null);
                    tvTitle.setTextColor(getResources().getColor(R.color.white));

                }
            }
        });
        lltPersonJoinAssociation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$12",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The person button passes 1 and the vehicle button passes 2 to the same join
                // route.
                AppRouterTool.goToEntPersonOrCarJoinAssociationActivity(activity,1);
            }
        });
        lltCarJoinAssociation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$13",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToEntPersonOrCarJoinAssociationActivity(activity,2);
            }
        });
        lltEntJoinAssociation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/EntManageIndexFragment$14",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The organisation join button uses its own route; requestAuthorityFinish shows it
                // only with y17a25.
                AppRouterTool.goToJoinSupervisionActivity(activity);
            }
        });
    }

    /**
     * Called once from initViews; a second call would add the status bar height again. rltTopView
     * needs an exact pixel height in its FrameLayout params, because the status bar height is
     * added to that value, and the top padding keeps the bar's content below the status bar.
     */
    private void adjustLayoutForStatusBar(){
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rltTopView.getLayoutParams();
        // For example, a 132 px bar with a 60 px status bar becomes 192 px tall with 60 px top
        // padding.
        layoutParams.height = layoutParams.height + statusBarHeight;
        rltTopView.setPadding(0,statusBarHeight,0,0);
        rltTopView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)myShadowLayout.getLayoutParams();
        // The scroll listener reads this margin back. With a 60 px status bar and 44.5 dp at
        // density 3 (about 134 px), the margin is about 194 px.
        layoutParams1.topMargin = statusBarHeight + DensityUtils.dip2px(activity,44.5f);
        myShadowLayout.setLayoutParams(layoutParams1);
    }

    /**
     * Maps the selected tab position back to its type through tabTypeList and opens that type's
     * application list filtered to STATUS_WAIT_APPLY.
     */
    private void openCurrentTabApplyList() {
        int currentItem = slidingTabLayout.getCurrentTab();
        // Stops an out-of-range lookup when the tab position is not within tabTypeList, for
        // example when no tabs were built.
        if (currentItem < tabTypeList.size()) {
            int tabType = tabTypeList.get(currentItem);
            //人员申请
            if (tabType == TYPE_PERSON) {
                //人员审核
                AppRouterTool.goToEntPersonApplyActivity(activity, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            } else if (tabType == TYPE_CAR) {
                //车辆审核
                AppRouterTool.goToAssociationCarApplyListActivity(activity, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            } else if (tabType == TYPE_ENT) {
                //机构审核
                AppRouterTool.goToAssociationEntApplyListActivity(activity, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            }
        }
    }
    /**
     * Tells the child at this position to reload its list, choosing the cast by the child's
     * runtime class, and then decides whether the pager needs a relayout. position must be a valid
     * index into fragmentList and tabInitFlags must already exist.
     */
    private void refreshTabFragment(int position) {

        if (fragmentList.get(position) instanceof IndexPersonApplyListFragment) {
            IndexPersonApplyListFragment indexPersonApplyListFragment = (IndexPersonApplyListFragment) fragmentList.get(position);
            indexPersonApplyListFragment.refreshListView();
        } else if (fragmentList.get(position) instanceof IndexCarApplyListFragment) {
            IndexCarApplyListFragment indexCarApplyListFragment = (IndexCarApplyListFragment) fragmentList.get(position);
            indexCarApplyListFragment.refreshListView();
        }
        else if (fragmentList.get(position) instanceof IndexEntApplyListFragment) {
            IndexEntApplyListFragment indexEntApplyListFragment = (IndexEntApplyListFragment) fragmentList.get(position);
            indexEntApplyListFragment.refreshListView();
        }

        // 首次选中只做标记，之后重新测量以适配页面高度
        if (position < tabInitFlags.length) {
            if (!tabInitFlags[position]) {
                tabInitFlags[position] = true;
            } else {
                viewPager.requestLayout();
            }
        }
    }

    /**
     * Fetches the pending counts for the tab titles, but only when an apply authority exists and
     * at least one tab was built. onSuccess passes the data to showApplyCount, and a failure shows
     * the server message.
     */
    private void loadApplyCount(){
        if (isHaveAuthority("y17c14") || isHaveAuthority("y17c8") || isHaveAuthority("y17c11")) {
            if (slidingTabLayout.getTabCount() > 0) {
                RetrofitManager.createUnicronService()
                        .getAssociationApplyCount(PreferUtils.getEntId())
                        .enqueue(new MegatronCallback<AssociationApplyCountVO>(activity) {
                            @Override
                            public void onFailure(TormevikBase<AssociationApplyCountVO> response) {
                                showMessage(response.getMessage());
                            }

                            @Override
                            public void onSuccess(TormevikBase<AssociationApplyCountVO> response) {
                                showApplyCount(response.getData());
                            }
                        });
            }
        }
    }

    /**
     * Requests the three association totals with a null argument, whereas the other requests pass
     * PreferUtils.getEntId(). It runs on every onResume with no authority gate.
     */
    private void loadBaseCount() {
        RetrofitManager.createUnicronService()
                .getAssociationBaseCount(null)
                .enqueue(new MegatronCallback<AssociationBaseCountVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<AssociationBaseCountVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<AssociationBaseCountVO> response) {
                        showBaseCount(response.getData());
                    }
                });
    }

    /**
     * Called when the authority task finishes, on every resume and after a date pick. Each call
     * sends a fresh request with both dates recomputed from the current time.
     */
    private void loadMoveCount() {
        // The movement counts are only requested with the organisation, person or vehicle movement
        // authority. The date range comes from the current dateFilterType.
        if(isHaveAuthority("y17c15") || isHaveAuthority("y17c10") || isHaveAuthority("y17c13")) {
            RetrofitManager.createUnicronService()
                    .getAssociationMoveCount(PreferUtils.getEntId(), getStartDate(), getEndDate())
                    .enqueue(new MegatronCallback<AssociationMoveCountVO>(activity) {
                        @Override
                        public void onFailure(TormevikBase<AssociationMoveCountVO> response) {
                            showMessage(response.getMessage());
                        }

                        @Override
                        public void onSuccess(TormevikBase<AssociationMoveCountVO> response) {
                            showMoveCount(response.getData());
                        }
                    });
        }
    }

    /**
     * 请求权限
     */
    private void requestAuthorities() {
        // startRequestAuthorityTask runs requestAuthorityDoing, which queries each code and stores
        // the result via addAuthority, and then requestAuthorityFinish. isHaveAuthority elsewhere
        // reads those stored results, so any decision based on tabs or visibility has to wait for
        // the finish callback.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean havey17c4 = AuthorityUtil.isHaveMenuAuthority(activity, "y17c4");
                addAuthority("y17c4", havey17c4);
                boolean havey17c5 = AuthorityUtil.isHaveMenuAuthority(activity, "y17c5");
                addAuthority("y17c5", havey17c5);
                boolean havey17c6 = AuthorityUtil.isHaveMenuAuthority(activity, "y17c6");
                addAuthority("y17c6", havey17c6);
                // 人员入会申请
                boolean havey17c8 = AuthorityUtil.isHaveMenuAuthority(activity, "y17c8");
                addAuthority("y17c8", havey17c8);
                //车辆入会申请
                boolean havey17c11 = AuthorityUtil.isHaveMenuAuthority(activity, "y17c11");
                addAuthority("y17c11", havey17c11);
                //机构入会申请
                boolean havey17c14 = AuthorityUtil.isHaveAuthority(activity, "y17c14");
                addAuthority("y17c14", havey17c14);
                //人员信息变动
                boolean havey17c10 = AuthorityUtil.isHaveMenuAuthority(activity, "y17c10");
                addAuthority("y17c10", havey17c10);
                //车辆变更审核
                boolean havey17c13 = AuthorityUtil.isHaveMenuAuthority(activity, "y17c13");
                addAuthority("y17c13", havey17c13);
                //机构信息变动
                boolean havey17c15 = AuthorityUtil.isHaveAuthority(activity, "y17c15");
                addAuthority("y17c15", havey17c15);
                //请求发起入会按钮、身份信息填写
                boolean havey17a5 = AuthorityUtil.isHaveMenuAuthority(activity, "y17a5");
                addAuthority("y17a5", havey17a5);
                //请求车辆信息填写按钮
                boolean havey17a7 = AuthorityUtil.isHaveMenuAuthority(activity, "y17a7");
                addAuthority("y17a7", havey17a7);
                //请求发起监督按钮
                boolean havey17a25 = AuthorityUtil.isHaveAuthority(activity, "y17a25");
                addAuthority("y17a25", havey17a25);
            }
            // setupTabs runs first. The movement section is shown or hidden before its counts are
            // requested, and each join button follows its own code.
            @Override
            public void requestAuthorityFinish() {
                setupTabs();
                //人员信息变动和车辆变更审核
                updateMoveCountVisibility();

                //变动统计
                loadMoveCount();
                //申请
                lltPersonJoinAssociation.setVisibility(isHaveAuthority("y17a5")? View.VISIBLE: View.GONE);
                lltCarJoinAssociation.setVisibility(isHaveAuthority("y17a7")? View.VISIBLE: View.GONE);
                lltEntJoinAssociation.setVisibility(isHaveAuthority("y17a25")? View.VISIBLE: View.GONE);
            }
        });
    }

    /**
     * 查询统计图
     */
    private void loadStatisticsChart() {
        // Loads the trend data for the current enterprise. onSuccess hands the list to
        // showStatisticsChart, which shows the blank placeholder for a null or empty list.
        RetrofitManager.createUnicronService().getStatisticsChart(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<StatisticsChartDataVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<StatisticsChartDataVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<StatisticsChartDataVO>> response) {
                        showStatisticsChart(response.getData());
                    }
                });
    }
    /**
     * Titles run parallel to tabTypeList, and any value other than TYPE_ENT or TYPE_PERSON is
     * labelled as vehicles. Example: [TYPE_ENT, TYPE_CAR] gives ["机构", "车辆"].
     */
    private String[] generateInitTabTitles() {
        String[] stringArray = new String[tabTypeList.size()];
        for (int index = 0; index < tabTypeList.size(); index++) {
            if (tabTypeList.get(index) == TYPE_ENT) {
                stringArray[index] = "机构";
            } else if (TYPE_PERSON == tabTypeList.get(index)) {
                stringArray[index] = "人员";
            } else {
                stringArray[index] = "车辆";
            }
        }
        return stringArray;
    }

    /**
     * Builds one child per tabTypeList entry, in the same order, and registers this fragment as
     * each child's data-change listener; that registration is how onDataChange gets called. Each
     * entry must be one of the three codes for fragmentList to stay aligned with tabTypeList.
     */
    private void initFragmentList() {
        for (Integer item : tabTypeList) {
            if (item == TYPE_PERSON) {
                IndexPersonApplyListFragment persotAuthFragment = IndexPersonApplyListFragment.newInstance();
                persotAuthFragment.setAmIndexApplyDataChange(this);
                fragmentList.add(persotAuthFragment);
            }
            else if (item == TYPE_CAR) {
                IndexCarApplyListFragment carAuthFragment = IndexCarApplyListFragment.newInstance();
                carAuthFragment.setAmIndexApplyDataChange(this);
                fragmentList.add(carAuthFragment);
            }
            else if (item == TYPE_ENT) {
                IndexEntApplyListFragment entAuthFragment = IndexEntApplyListFragment.newInstance();
                entAuthFragment.setAmIndexApplyDataChange(this);
                fragmentList.add(entAuthFragment);
            }
        }
    }

    /**
     * 更新页签里面的数字
     */
    private void updateTabTitle(int index, int num) {
        // Finds the tab position that holds this type. If no tab does, position stays -1 and no
        // title is touched.
        int position = -1;
        for (int i = 0; i < tabTypeList.size(); i++) {
            if (index == tabTypeList.get(i)) {
                position = i;
            }
        }
        if(position >= 0) {
            TextView titleView = slidingTabLayout.getTitleView(position);
            StringBuilder title = new StringBuilder();
            if (index == TYPE_PERSON) {
                title.append("人员");
            }
            else if (index == TYPE_CAR) {
                title.append("车辆");
            }
            else if (index == TYPE_ENT) {
                title.append("机构");
            }
            // A count of zero or less shows the bare label. For example, TYPE_PERSON with 3
            // becomes "人员(3)", and with 0 it stays "人员".
            if(num > 0) {
                title.append("(");
                title.append(num);
                title.append(")");
            }
            titleView.setText(title);
        }
    }

    /**
     * Fills the header background with a left-to-right gradient between two fixed colours.
     */
    private void setupBackground() {
        //画背景颜色
        GradientDrawable drawableH = new GradientDrawable();
        drawableH.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawableH.setColors(new int[]{0xFF819FFC, 0xFF39AEED});
        fltBackground.setBackground(drawableH);
    }

    /**
     * Runs from requestAuthorityFinish. Without any of y17c14, y17c8 or y17c11 the whole
     * application section is hidden, and no tabs, flags or fragments are created.
     */
    private void setupTabs() {
        if (isHaveAuthority("y17c14") || isHaveAuthority("y17c8") || isHaveAuthority("y17c11")) {
            lltApplyManage.setVisibility(View.VISIBLE);
            if (isHaveAuthority("y17c14")) {
                tabTypeList.add(TYPE_ENT);
            }
            if (isHaveAuthority("y17c8")) {
                tabTypeList.add(TYPE_PERSON);
            }
            if (isHaveAuthority("y17c11")) {
                tabTypeList.add(TYPE_CAR);
            }
            // Type order is fixed: TYPE_ENT, then TYPE_PERSON, then TYPE_CAR. Only types the user has
            // authority for are added. Tab positions, titles, fragments and flags are all built
            // from this one list, so they line up by index.
            tabInitFlags = new boolean[tabTypeList.size()];
            initFragmentList();

            FragmentStatusAdapter adapter = new FragmentStatusAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdaptWrapContent(true);
            viewPager.setIsAdaptWrapSingleContent(true);
            // An offscreen limit equal to the page count keeps every page's fragment alive, so
            // switching tabs does not recreate the children.
            viewPager.setOffscreenPageLimit(fragmentList.size());
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(fragmentList.size());
            // Titles come from generateInitTabTitles; the counts are added later by
            // updateTabTitle.
            slidingTabLayout.setViewPager(viewPager, generateInitTabTitles());
            slidingTabLayout.setCurrentTab(0);
            // Selecting and refreshing tab 0 here also sets its init flag, since ViewPager does
            // not report the first page through onPageSelected when the adapter is set.
            refreshTabFragment(0);
        }
        else {
            lltApplyManage.setVisibility(View.GONE);
        }
    }

    /**
     * Null data leaves the previous numbers in place; otherwise each count is shown through
     * String.valueOf.
     */
    private void showMoveCount(AssociationMoveCountVO data) {
        if (data == null) {
            return;
        }
        tvMoveEntCount.setText(String.valueOf(data.getEntCount()));
        tvMovePersonCount.setText(String.valueOf(data.getPersonCount()));
        tvMoveCarCount.setText(String.valueOf(data.getCarCount()));
    }

    private void updateMoveCountVisibility() {
        if (isHaveAuthority("y17c15") || isHaveAuthority("y17c10") || isHaveAuthority("y17c13")) {
            lltMoveEntCount.setVisibility(isHaveAuthority("y17c15")? View.VISIBLE:View.GONE);
            lltMovePersonCount.setVisibility(isHaveAuthority("y17c10")? View.VISIBLE:View.GONE);
            lltMoveCarCount.setVisibility(isHaveAuthority("y17c13")? View.VISIBLE:View.GONE);
            if(lltMoveEntCount.getVisibility() == View.VISIBLE && (lltMovePersonCount.getVisibility() == View.VISIBLE || lltMoveCarCount.getVisibility() == View.VISIBLE)) {
                lineViewMove1.setVisibility(View.VISIBLE);
            } else {
                lineViewMove1.setVisibility(View.GONE);
            }
            if(lltMoveCarCount.getVisibility() == View.VISIBLE && lltMovePersonCount.getVisibility() == View.VISIBLE) {
                lineViewMove2.setVisibility(View.VISIBLE);
            } else {
                lineViewMove2.setVisibility(View.GONE);
            }
            // The whole movement block stays visible as long as any one of the three codes is
            // held.
            lltMoveCount.setVisibility(View.VISIBLE);
        } else {
            lltMoveCount.setVisibility(View.GONE);
        }
    }

    /**
     * Sends all three counts to updateTabTitle, which ignores a type that has no tab. Null data
     * changes nothing.
     */
    private void showApplyCount(AssociationApplyCountVO data) {
        if (data == null) {
            return;
        }
        updateTabTitle(TYPE_ENT, data.getEntCount());
        updateTabTitle(TYPE_PERSON, data.getPersonCount());
        updateTabTitle(TYPE_CAR, data.getCarCount());
    }

    /**
     * Null data keeps the existing totals.
     */
    private void showBaseCount(AssociationBaseCountVO data) {
        if (data == null) {
            return;
        }
        tvEntCount.setText(String.valueOf(data.getEntCount()));
        tvPersonCount.setText(String.valueOf(data.getPersonCount()));
        tvCarCount.setText(String.valueOf(data.getCarCount()));
    }

    /**
     * Callback registered on each child list in initFragmentList; it reloads only the tab badge
     * counts.
     */
    @Override
    public void onDataChange() {
        loadApplyCount();
    }


    /**
     * Builds parallel arrays with one slot per data point, in list order: an MM/dd label converted
     * from the yyyy-MM-dd dateTime, plus the three counts. The arrays then go to IndexChartUtil. A
     * null or empty list shows the blank placeholder instead.
     */
    private void showStatisticsChart(List<StatisticsChartDataVO> data) {
        if (ListUtil.isNullList(data)) {
            fltBlankSplineChart.setVisibility(View.VISIBLE);
            splineChartView.setVisibility(View.GONE);
        }
        else {
            fltBlankSplineChart.setVisibility(View.GONE);
            splineChartView.setVisibility(View.VISIBLE);
            String[] categories = new String[data.size()];

            Integer[] entCount = new Integer[data.size()];
            Integer[] personCount = new Integer[data.size()];
            Integer[] carCount = new Integer[data.size()];
            for (int i = 0; i < data.size(); i++) {
                StatisticsChartDataVO vo = data.get(i);
                categories[i] = DateUtil.convertDateFormat(vo.getDateTime(), "yyyy-MM-dd", "MM/dd");
                entCount[i] = vo.getEntCount();
                personCount[i] = vo.getPersonCount();
                carCount[i] = vo.getCarCount();
            }
            // Integer division: 30 points give 6, and fewer than 5 points give 0.
            int xAxisTickNum = data.size() / 5;
            IndexChartUtil.showRecordSplineChartView(splineChartView, categories, entCount, personCount,carCount, xAxisTickNum);
        }
    }
    /**
     * Labels follow the enum's declaration order, without UNKNOWN; getEnumForString maps a chosen
     * label back to its type.
     */
    private List<String> getDateFilterOptions() {
        List<String> result = new ArrayList<>();
        for (IndexDateFilterType type : IndexDateFilterType.values()) {
            if (type == IndexDateFilterType.UNKNOWN) {
                continue;
            }
            result.add(type.getStrValue());
        }
        return result;
    }
    /**
     * Today's date in yyyy-MM-dd, sent as the end of the movement range.
     */
    private String getEndDate() {
        Date date = new Date();
        return DateUtil.convertDateFormat(date, "yyyy-MM-dd");
    }

    /**
     * Shifts today back by the selected range. LAST_WEEK goes back 6 days, so today and the six
     * days before it make seven. Month and year shifts use Calendar, which clamps the day: day 31
     * moved back one month into a 30-day month lands on day 30. Any other type leaves the start
     * equal to today.
     */
    private String getStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (dateFilterType == IndexDateFilterType.LAST_WEEK) {
            calendar.add(Calendar.DAY_OF_YEAR, -6);
        }
        else if (dateFilterType == IndexDateFilterType.LAST_MONTH) {
            calendar.add(Calendar.MONTH, -1);
        }
        else if (dateFilterType == IndexDateFilterType.LAST_THREE_MONTH) {
            calendar.add(Calendar.MONTH, -3);
        }
        else if (dateFilterType == IndexDateFilterType.LAST_HALF_YEAR) {
            calendar.add(Calendar.MONTH, -6);
        }
        else if (dateFilterType == IndexDateFilterType.LAST_YEAR) {
            calendar.add(Calendar.YEAR, -1);
        }
        return DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
    }
    /**
     * Reloads totals, movement counts and the chart each time the screen returns. The tab count
     * check also keeps refreshTabFragment from reading tabInitFlags before setupTabs has created
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadBaseCount();
        //只有页签大于0时才进行页签的刷新
        if(slidingTabLayout.getTabCount() > 0) {
            refreshTabFragment(slidingTabLayout.getCurrentTab());
        }
        loadMoveCount();
        loadStatisticsChart();
    }

    /**
     * Scopes view lookups to the inflated root and returns the typed result of
     * rootView.findViewById, so it must not be called before onCreateView sets rootView.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
