/*
 * Builds the association management home screen: it inflates one layout, asks
 * startRequestAuthorityTask for the user's authorities, and only when that finishes decides which
 * pending-application tabs, change-count tiles and invite entry appear. Separate network calls
 * fill the base totals, the change totals for the chosen date range and a spline chart, and these
 * run again on every resume. Pending counts in the tab titles are fetched when a child list
 * fragment reports a change through AMIndexApplyDataChange. Tab types, tab fragments and
 * first-load flags are parallel lists indexed by pager position, built together in setupApplyTabs.
 * Scrolling past the header card switches the top bar between a transparent style and a white
 * style.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements AMIndexApplyDataChange so each child list fragment can ask it to refresh the pending
 * counts shown in the tab titles.
 */
public class AssociationManageIndexFragment extends CommonFragment implements AMIndexApplyDataChange {

    /**
     * Shown when a count tile is tapped without the authority that tile requires.
     */
    private static final String NO_PERMISSION_MESSAGE = "暂无查看权限";

    /**
     * Tab type codes stored in tabTypes; a code is a type, not a position, because position
     * depends on the authorities held. For example, with only y17c9 and y17c12 the person tab sits
     * at position 0 and the vehicle tab at position 1.
     */
    private static final int TAB_TYPE_ENT = 0;
    private static final int TAB_TYPE_PERSON = 1;
    private static final int TAB_TYPE_CAR = 2;

    private Button backButton;
    private TextView titleTextView;
    private RelativeLayout topViewLayout;
    private LinearLayout personCountLayout;
    private TextView personCountTextView;
    private LinearLayout carCountLayout;
    private TextView carCountTextView;
    private LinearLayout entCountLayout;
    private TextView entCountTextView;
    private TextView viewAllApplyTextView;
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private TextView moveDateTextView;
    private LinearLayout movePersonCountLayout;
    private TextView movePersonCountTextView;
    private LinearLayout moveCarCountLayout;
    private TextView moveCarCountTextView;
    private NestedScrollView     scrollView;
    private LinearLayout         applyManageLayout;
    private LinearLayout         moveCountLayout;
    private LinearLayout         moveEntCountLayout;
    private TextView             moveEntCountTextView;
    private AAChartView          splineChartView;
    private FrameLayout          blankSplineChartLayout;
    private QMUIFrameLayout      backgroundLayout;
    private MyShadowLayout       cardShadowLayout;
    private View                 moveLineView1;
    private View                 moveLineView2;
    private TextView             inviteTextView;
    private QMUILinearLayout     countLayout;
    private TextView             entTextView;
    private TextView             personTextView;
    private TextView             carTextView;

    /**
     * Tab types in display order, appended only in setupApplyTabs; entry i matches tabFragments
     * entry i and tabLoadedFlags entry i.
     */
    private List<Integer> tabTypes = new ArrayList<>();

    /**
     * Child list fragments handed to the pager adapter, one per entry of tabTypes and in the same
     * order.
     */
    private final List<Fragment> tabFragments = new ArrayList<>();

    /**
     * Date range for the change totals; starts at last week and is replaced whenever the date
     * picker returns a choice.
     */
    private IndexDateFilterType dateFilterType = IndexDateFilterType.LAST_WEEK;

    /**
     * Picker instance passed to SingleSelectDialogUtil each time the date label is tapped.
     */
    private OptionsPickerView datePickerView;

    /**
     * One flag per tab, set once that tab has been selected. It is created in setupApplyTabs, so
     * it stays null when the user holds none of the three pending authorities; onResume avoids it
     * then by checking the tab count.
     */
    private boolean[] tabLoadedFlags;
    /**
     * Layout inflated in onCreateView; every view lookup and findViewById goes through it.
     */
    private View rootView;

    /**
     * Attaches every click, page and scroll listener; must run after findViews, because each
     * listener is set on a field that findViews fills.
     */
    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates its own ClickMethodProxy on its first click and keeps it
                // for later clicks.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result from onClickProxy ends the click here, so the action below runs
                // only when the proxy lets it through; the same guard precedes every click action
                // in this method.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Closes the hosting activity as a whole rather than popping this fragment.
                activity.finish();
            }
        });

        personCountLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Each total tile is gated on its own code: person list y17c4, vehicle list y17c5,
                // enterprise list y17c7. Without the code only the message appears and no screen
                // opens.
                if(!isHaveAuthority("y17c4")){
                    showMessage(NO_PERMISSION_MESSAGE);
                    return;
                }
                AppRouterTool.goToAssociationPersonList(activity);
            }
        });

        carCountLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if(!isHaveAuthority("y17c5")){
                    showMessage(NO_PERMISSION_MESSAGE);
                    return;
                }
                AppRouterTool.goToAssociationCarListActivity(activity);
            }
        });

        entCountLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if(!isHaveAuthority("y17c7")){
                    showMessage(NO_PERMISSION_MESSAGE);
                    return;
                }
                AppRouterTool.goToAssociationEntListActivity(activity);
            }
        });

        viewAllApplyTextView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The list that opens depends on the currently selected tab; see goToApplyList.
                goToApplyList();
            }
        });

        // Page changes, whether made by swiping or by tapping a tab, go through onTabSelected so
        // the newly visible list refreshes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        moveDateTextView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Offers every filter label except UNKNOWN and preselects the label of the current
                // filter.
                SingleSelectDialogUtil.showSingleSelect(activity, datePickerView, getDateFilterOptions(), dateFilterType.getStrValue(), new SingleSelectDialogUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String selectedStr, int selectedPosition) {
                        moveDateTextView.setText(selectedStr);
                        // The chosen label is mapped back to the enum before the request, so
                        // getFilterStartDate inside requestMoveCount already sees the new range.
                        dateFilterType = IndexDateFilterType.getEnumForString(selectedStr);
                        requestMoveCount();
                    }
                });
            }
        });

        moveEntCountLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // These three change tiles do no authority check of their own;
                // updateMoveCountVisibility hides any tile whose code is missing.
                AppRouterTool.goToAssociationEntMoveListActivity(activity);
            }
        });

        movePersonCountLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The person change tile opens the change-records screen.
                AppRouterTool.goToAssociationChangeRecordsActivity(activity);
            }
        });

        moveCarCountLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToAssociationCarMoveListActivity(activity);
            }
        });

        // 滚动超过卡片位置时切换顶部栏样式
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is the card's top margin minus the bar's height, which is the
                // scroll offset at which the card's top reaches the bar's bottom edge. With a 300
                // px margin and a 200 px bar, the style flips once scrollY exceeds 100. The margin
                // is the one set in adjustTopViewForStatusBar.
                if (scrollY > ((LinearLayout.LayoutParams) cardShadowLayout.getLayoutParams()).topMargin - topViewLayout.getHeight()) {
                    // 白色背景状态栏样式
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
                    // Both branches restyle the status bar, background, back icon, title and
                    // invite text together on every scroll event, so the bar never mixes the two
                    // styles.
                    topViewLayout.setBackgroundColor(getResources().getColor(R.color.white));

                    // 左侧图标
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_left_back);
                    // setCompoundDrawables draws nothing useful without bounds, so the icon is
                    // sized to its minimum width and height first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    backButton.setCompoundDrawables(drawable,null,null,null);
                    titleTextView.setTextColor(getResources().getColor(R.color.text_black_color));
                    inviteTextView.setTextColor(getResources().getColor(R.color.text_black_color));
                } else {
                    // 透明状态栏样式
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
                    topViewLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                    // 左侧图标
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_left_back_white);
                    drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    backButton.setCompoundDrawables(drawable,null,null,null);
                    titleTextView.setTextColor(getResources().getColor(R.color.white));
                    inviteTextView.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        inviteTextView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationManageIndexFragment$12",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // This entry is visible only with y17a23, as set in requestAuthorityFinish.
                AppRouterTool.goToSupervisionInviteFilingQRCodeActivity(activity);
            }
        });
    }

    /**
     * Writes the pending counts into the tab titles. A null payload leaves the titles as they are,
     * and a type with no tab is skipped inside updateTabTitle.
     */
    private void updateApplyCount(AssociationApplyCountVO queryVO) {
        if (queryVO == null) {
            return;
        }
        updateTabTitle(TAB_TYPE_ENT,queryVO.getEntCount());
        updateTabTitle(TAB_TYPE_PERSON,queryVO.getPersonCount());
        updateTabTitle(TAB_TYPE_CAR,queryVO.getCarCount());
    }

    /**
     * Looks up every view by id in rootView; must run before initViews and bindListener, which
     * both use these fields.
     */
    private void findViews() {
        backButton = rootView.findViewById(R.id.btnBarBack);
        titleTextView = rootView.findViewById(R.id.tvTitle);
        countLayout = rootView.findViewById(R.id.lltCount);
        topViewLayout = rootView.findViewById(R.id.rltTopView);
        personCountLayout = rootView.findViewById(R.id.lltPersonCount);
        personCountTextView = rootView.findViewById(R.id.tvPersonCount);
        carCountLayout = rootView.findViewById(R.id.lltCarCount);
        carCountTextView = rootView.findViewById(R.id.tvCarCount);
        entCountLayout = rootView.findViewById(R.id.lltEntCount);
        entCountTextView = rootView.findViewById(R.id.tvEntCount);
        viewAllApplyTextView = rootView.findViewById(R.id.tvViewAllApply);
        tabLayout = rootView.findViewById(R.id.slidingTabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
        moveDateTextView = rootView.findViewById(R.id.tvMoveDate);
        movePersonCountLayout = rootView.findViewById(R.id.lltMovePersonCount);
        movePersonCountTextView = rootView.findViewById(R.id.tvMovePersonCount);
        moveCarCountLayout = rootView.findViewById(R.id.lltMoveCarCount);
        moveCarCountTextView = rootView.findViewById(R.id.tvMoveCarCount);
        scrollView = rootView.findViewById(R.id.scrollView);
        applyManageLayout = rootView.findViewById(R.id.lltApplyManage);
        moveCountLayout = rootView.findViewById(R.id.lltMoveCount);
        moveEntCountLayout = rootView.findViewById(R.id.lltMoveEntCount);
        moveEntCountTextView = rootView.findViewById(R.id.tvMoveEntCount);
        splineChartView = rootView.findViewById(R.id.splineChartView);
        blankSplineChartLayout = rootView.findViewById(R.id.fltBlankSplineChart);
        backgroundLayout = rootView.findViewById(R.id.fltBackground);
        cardShadowLayout = rootView.findViewById(R.id.myShadowLayout);
        moveLineView1 = rootView.findViewById(R.id.lineViewMove1);
        moveLineView2 = rootView.findViewById(R.id.lineViewMove2);
        inviteTextView = rootView.findViewById(R.id.tvInvite);
        entTextView = rootView.findViewById(R.id.tvEnt);
        personTextView = rootView.findViewById(R.id.tvPerson);
        carTextView = rootView.findViewById(R.id.tvCar);
    }

    /**
     * Shows the three totals on their tiles. Null data keeps the previous text, and a zero count
     * is shown as 0, unlike the tab titles.
     */
    private void updateBaseCount(AssociationBaseCountVO baseCountVO) {
        if (baseCountVO == null) {
            return;
        }
        entCountTextView.setText(String.valueOf(baseCountVO.getEntCount()));
        personCountTextView.setText(String.valueOf(baseCountVO.getPersonCount()));
        carCountTextView.setText(String.valueOf(baseCountVO.getCarCount()));
    }

    /**
     * Titles without counts, one per tabTypes entry in the same order; any type other than
     * enterprise or person gets the vehicle title.
     */
    private String[] generateInitTabTitles() {
        String[] tabTitles = new String[tabTypes.size()];
        for (int i = 0; i < tabTypes.size(); i++) {
            if(tabTypes.get(i) == TAB_TYPE_ENT){
                tabTitles[i] = "企业";
            }else if(TAB_TYPE_PERSON == tabTypes.get(i)){
                tabTitles[i] = "人员";
            }else{
                tabTitles[i] = "车辆";
            }
        }
        return tabTitles;
    }

    /**
     * Same pattern as updateBaseCount, for the change tiles: null data leaves the earlier numbers
     * in place.
     */
    private void updateMoveCount(AssociationMoveCountVO moveCountVO) {
        if (moveCountVO == null) {
            return;
        }
        moveEntCountTextView.setText(String.valueOf(moveCountVO.getEntCount()));
        movePersonCountTextView.setText(String.valueOf(moveCountVO.getPersonCount()));
        moveCarCountTextView.setText(String.valueOf(moveCountVO.getCarCount()));
    }

    /**
     * 根据权限更新人车企变动统计的显示性
     */
    private void updateMoveCountVisibility() {
        // The whole change block is hidden only when all three change codes are missing; otherwise
        // each tile follows its own code.
        if (!isHaveAuthority("y17c17") && !isHaveAuthority("y17c10")
                && !isHaveAuthority("y17c13")) {
            moveCountLayout.setVisibility(View.GONE);
        } else {
            moveEntCountLayout.setVisibility(isHaveAuthority("y17c17") ? View.VISIBLE : View.GONE);
            movePersonCountLayout.setVisibility(isHaveAuthority("y17c10") ? View.VISIBLE : View.GONE);
            moveCarCountLayout.setVisibility(isHaveAuthority("y17c13") ? View.VISIBLE : View.GONE);
            // The first divider needs the enterprise tile plus at least one other tile; the second
            // needs both the person and vehicle tiles. For example, enterprise plus vehicle shows
            // only the first, and person alone shows neither.
            if (moveEntCountLayout.getVisibility() == View.VISIBLE && (movePersonCountLayout.getVisibility() == View.VISIBLE || moveCarCountLayout.getVisibility() == View.VISIBLE)) {
                moveLineView1.setVisibility(View.VISIBLE);
            } else {
                moveLineView1.setVisibility(View.GONE);
            }
            if (moveCarCountLayout.getVisibility() == View.VISIBLE && movePersonCountLayout.getVisibility() == View.VISIBLE) {
                moveLineView2.setVisibility(View.VISIBLE);
            } else {
                moveLineView2.setVisibility(View.GONE);
            }
            moveCountLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates one fragment per tab type in tabTypes order and registers this fragment as its
     * data-change listener, so any list can trigger requestApplyCount. Each of the three constants
     * adds exactly one fragment, which keeps positions aligned with tabTypes.
     */
    private void initFragmentList() {
        for (Integer tabType : tabTypes) {
            if (tabType == TAB_TYPE_PERSON) {
                IndexPersonApplyListFragment indexPersonApplyListFragment = IndexPersonApplyListFragment.newInstance();
                indexPersonApplyListFragment.setAmIndexApplyDataChange(this);
                tabFragments.add(indexPersonApplyListFragment);
            } else if (tabType == TAB_TYPE_CAR) {
                IndexCarApplyListFragment indexCarApplyListFragment = IndexCarApplyListFragment.newInstance();
                indexCarApplyListFragment.setAmIndexApplyDataChange(this);
                tabFragments.add(indexCarApplyListFragment);
            } else if (tabType == TAB_TYPE_ENT) {
                IndexEntApplyListFragment indexEntApplyListFragment = IndexEntApplyListFragment.newInstance();
                indexEntApplyListFragment.setAmIndexApplyDataChange(this);
                tabFragments.add(indexEntApplyListFragment);
            }
        }
    }

    /**
     * Only layout adjustments happen here synchronously; tab setup, change tiles and the invite
     * entry wait for requestAuthorityFinish.
     */
    private void initViews() {
        adjustTopViewForStatusBar();
        // 设置 backgroundLayout 的背景为渐变
        applyBackgroundGradient();
        // Menu codes and text views are given in matching order: title, enterprise, person,
        // vehicle.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y17", "y17c7", "y17c4", "y17c5"}, new TextView[]{titleTextView, entTextView, personTextView, carTextView});
        // 查询权限
        requestAuthorities();
    }

    /**
     * 根据权限设置Tab，初始化Fragment，初始化ViewPage，请求当前页数据
     */
    private void setupApplyTabs() {
        // 三个权限都没有时，不显示待办
        if(!isHaveAuthority("y17c16") && !isHaveAuthority("y17c9") && !isHaveAuthority("y17c12")){
            applyManageLayout.setVisibility(View.GONE);
            return;
        }
        // Tab order is fixed as enterprise, person, vehicle, each filtered by y17c16, y17c9 and
        // y17c12. tabTypes and tabFragments are only appended to, so this must run once per view.
        applyManageLayout.setVisibility(View.VISIBLE);
        if(isHaveAuthority("y17c16")){
            tabTypes.add(TAB_TYPE_ENT);
        }
        if(isHaveAuthority("y17c9")){
            tabTypes.add(TAB_TYPE_PERSON);
        }
        if(isHaveAuthority("y17c12")){
            tabTypes.add(TAB_TYPE_CAR);
        }

        // Created after tabTypes is complete, with every flag starting false.
        tabLoadedFlags = new boolean[tabTypes.size()];
        initFragmentList();
        FragmentStatusAdapter fragmentStatusAdapter = new FragmentStatusAdapter(getChildFragmentManager(), tabFragments);
        viewPager.setAdaptWrapContent(true);
        viewPager.setIsAdaptWrapSingleContent(true);
        // The limit equals the tab count, so the pager keeps every list page alive rather than
        // recreating it when off screen.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        viewPager.setAdapter(fragmentStatusAdapter);
        viewPager.setOffscreenPageLimit(tabFragments.size());
        // Titles start without counts; updateTabTitle adds the counts once requestApplyCount
        // returns.
        tabLayout.setViewPager(viewPager, generateInitTabTitles());
        tabLayout.setCurrentTab(0);
        // Position 0 is handled directly here rather than through the page listener, so the first
        // list refreshes and its flag is set at setup.
        onTabSelected(0);
    }

    /**
     * Finds the tab position holding this type, then rewrites its title. For example, the person
     * type at position 1 with count 3 becomes 人员(3). A count of 0 or below gives the bare title,
     * and a type with no tab changes nothing.
     */
    private void updateTabTitle(int tabType, int count){
        int targetIdx = -1;
        for (int i = 0; i < tabTypes.size(); i++) {
            if(tabType == tabTypes.get(i)){
                targetIdx = i;
            }
        }
        if(targetIdx >=0){
            TextView tabTextView = tabLayout.getTitleView(targetIdx);
            StringBuilder tabTitle = new StringBuilder();
            if(tabType == TAB_TYPE_ENT){
                tabTitle.append("企业");
            }else if(tabType == TAB_TYPE_PERSON){
                tabTitle.append("人员");
            }else if(tabType == TAB_TYPE_CAR){
                tabTitle.append("车辆");
            }
            if(count > 0){
                tabTitle.append("(");
                tabTitle.append(count);
                tabTitle.append(")");
            }
            tabTextView.setText(tabTitle);
        }
    }

    /**
     * A null or empty list shows the blank placeholder and hides the chart.
     */
    private void showStatisticsChart(List<StatisticsChartDataVO> dataVOList){
        if(ListUtil.isNullList(dataVOList)){
            blankSplineChartLayout.setVisibility(View.VISIBLE);
            splineChartView.setVisibility(View.GONE);
        }else{
            blankSplineChartLayout.setVisibility(View.GONE);
            splineChartView.setVisibility(View.VISIBLE);

            // Four parallel arrays with one slot per data point, kept in the order the server
            // sent.
            String[] dateList = new String[dataVOList.size()];
            Integer[] entCountList = new Integer[dataVOList.size()];
            Integer[] personCountList = new Integer[dataVOList.size()];
            Integer[] carCountList = new Integer[dataVOList.size()];

            for (int i = 0 ;i < dataVOList.size() ; i++) {
                StatisticsChartDataVO dataVO = dataVOList.get(i);
                // Each server date in yyyy-MM-dd form is shortened to MM/dd for the axis labels.
                String dateStr = DateUtil.convertDateFormat(dataVO.getDateTime(), "yyyy-MM-dd","MM/dd");
                dateList[i]=dateStr;
                entCountList[i]=dataVO.getEntCount();
                personCountList[i]=dataVO.getPersonCount();
                carCountList[i]=dataVO.getCarCount();
            }
            // Integer division: 12 points give 2, 30 give 6, and fewer than 5 give 0. The result
            // is passed to IndexChartUtil as its last argument.
            int x_tick = dataVOList.size()/5;

            IndexChartUtil.showRecordSplineChartView(splineChartView,dateList,entCountList,personCountList,carCountList,x_tick);
        }
    }

    /**
     * Resolves ids inside rootView only, so it works only after onCreateView has inflated the
     * layout.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, as a fragment's view must be. Views are then found,
        // initViews adjusts them and starts the authority request, and listeners are attached
        // last.
        rootView = inflater.inflate(R.layout.fragment_association_manage_index, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * Labels of every IndexDateFilterType except UNKNOWN, in declaration order; used both as
     * picker options and as the key that getEnumForString maps back.
     */
    private List<String> getDateFilterOptions(){
        List<String> optionsList = new ArrayList<>();
        IndexDateFilterType[] typeArr = IndexDateFilterType.values();
        for (IndexDateFilterType type : typeArr) {
            if(type != IndexDateFilterType.UNKNOWN){
                optionsList.add(type.getStrValue());
            }
        }
        return optionsList;
    }

    /**
     * End of the change range, formatted like the start date.
     */
    private String getTodayDate(){
        return DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd");
    }

    /**
     * Start of the change range as yyyy-MM-dd. LAST_WEEK goes back 6 days, so a range ending today
     * spans 7 days, for example day 10 back to day 4. The month and year options use Calendar
     * arithmetic, which clamps to the last valid day of the target month. Any other value, UNKNOWN
     * included, yields today.
     */
    private String getFilterStartDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if(dateFilterType == IndexDateFilterType.LAST_WEEK){
            calendar.add(Calendar.DAY_OF_YEAR,-6);
        }else if(dateFilterType == IndexDateFilterType.LAST_MONTH){
            calendar.add(Calendar.MONTH,-1);
        }else if(dateFilterType == IndexDateFilterType.LAST_THREE_MONTH){
            calendar.add(Calendar.MONTH,-3);
        }else if(dateFilterType == IndexDateFilterType.LAST_HALF_YEAR){
            calendar.add(Calendar.MONTH,-6);
        }else if(dateFilterType == IndexDateFilterType.LAST_YEAR){
            calendar.add(Calendar.YEAR,-1);
        }
        return DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * 背景为横向从左到右的渐变：819FFC 到 39AEED
     */
    private void applyBackgroundGradient() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setColors(new int[]{0xff819ffc, 0xff39aeed});
        backgroundLayout.setBackground(gradientDrawable);
    }

    /**
     * 根据状态栏的高度调整顶部的高度
     */
    private void adjustTopViewForStatusBar(){
        // The top bar grows by the status bar height and pads its content down by the same amount,
        // so the bar's own content sits below the status bar.
        int statusBarHeight = DensityUtils.getStatusBarHeight();

        // 顶部栏增加状态栏高度并下移内容
        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topViewLayout.getLayoutParams();
        topLayoutParams.height += statusBarHeight;
        topViewLayout.setPadding(0, statusBarHeight, 0, 0);
        topViewLayout.setLayoutParams(topLayoutParams);

        // 增加 cardShadowLayout 的topMargin
        LinearLayout.LayoutParams cardLayoutParams = (LinearLayout.LayoutParams) cardShadowLayout.getLayoutParams();
        // The card's top margin is set outright, not added to, as the status bar height plus a
        // fixed dp offset. This margin is the scroll threshold that bindListener reads.
        cardLayoutParams.topMargin = statusBarHeight + DensityUtils.dip2px(activity, 44.5f);
        cardShadowLayout.setLayoutParams(cardLayoutParams);

    }

    /**
     * Opens the full list for the selected tab's type, filtered to applications waiting for
     * approval. With no tabs, tabTypes is empty and nothing opens.
     */
    private void goToApplyList(){
        int selectedTabIdx = tabLayout.getCurrentTab();
        if(selectedTabIdx < tabTypes.size()){
            int type = tabTypes.get(selectedTabIdx);
            if(type == TAB_TYPE_PERSON){
                AppRouterTool.goToAssociationPersonApplyActivity(activity, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            }else if(type == TAB_TYPE_CAR){
                AppRouterTool.goToAssociationCarApplyListActivity(activity,AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            }else if (type == TAB_TYPE_ENT){
                AppRouterTool.goToAssociationEntApplyListActivity(activity,AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            }
        }
    }

    /**
     * Refreshes the selected child list, then records the first selection. Later selections of the
     * same tab call requestLayout, so the pager lays out again for the page now shown. Positions
     * outside tabLoadedFlags only get the refresh.
     */
    private void onTabSelected(int pagePosition){
        if(tabFragments.get(pagePosition) instanceof IndexPersonApplyListFragment){
            ((IndexPersonApplyListFragment)tabFragments.get(pagePosition)).refreshListView();
        }else if(tabFragments.get(pagePosition) instanceof IndexCarApplyListFragment){
            ((IndexCarApplyListFragment)tabFragments.get(pagePosition)).refreshListView();
        }else if(tabFragments.get(pagePosition) instanceof IndexEntApplyListFragment){
            ((IndexEntApplyListFragment)tabFragments.get(pagePosition)).refreshListView();
        }

        if (pagePosition < tabLoadedFlags.length) {
            if(!tabLoadedFlags[pagePosition]){
                tabLoadedFlags[pagePosition] = true;
            }else {
                // 非首次选中时请求ViewPager重新布局
                viewPager.requestLayout();
            }
        }
    }

    /********************************* 数据请求 Start ****************************************/

    private void requestApplyCount(){
        // 三个权限都没有时，不请求待办数量
        if(!isHaveAuthority("y17c16") && !isHaveAuthority("y17c9") && !isHaveAuthority("y17c12")){
            // Same three codes as in setupApplyTabs; without any of them there are no tabs to
            // label.
            return;
        }
        // Tab 未初始化时不请求待办数量
        if(tabLayout.getTabCount() <= 0){
            // Tabs exist only after setupApplyTabs has run, and updateTabTitle reads title views
            // by tab position.
            return;
        }

        // Scoped to the enterprise id from PreferUtils. On failure only the server message is
        // shown and the titles keep their old counts.
        RetrofitManager.createUnicronService().getAssociationApplyCount(PreferUtils.getEntId()).enqueue(new MegatronCallback<AssociationApplyCountVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationApplyCountVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationApplyCountVO> tormevikBase) {
                updateApplyCount(tormevikBase.getData());
            }
        });
    }

    private void requestBaseCount(){
        // Unlike the other requests, this one passes null as its argument.
        RetrofitManager.createUnicronService().getAssociationBaseCount(null).enqueue(new MegatronCallback<AssociationBaseCountVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationBaseCountVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationBaseCountVO> tormevikBase) {
                updateBaseCount(tormevikBase.getData());
            }
        });
    }

    private void requestMoveCount(){
        // Same three codes as updateMoveCountVisibility; the request is skipped when the change
        // block is hidden.
        if(!isHaveAuthority("y17c17") && !isHaveAuthority("y17c10")
                && !isHaveAuthority("y17c13")){
            return;
        }
        // The range runs from the start date derived from dateFilterType through today.
        RetrofitManager.createUnicronService().getAssociationMoveCount(PreferUtils.getEntId(),getFilterStartDate(),getTodayDate()).enqueue(new MegatronCallback<AssociationMoveCountVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationMoveCountVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationMoveCountVO> tormevikBase) {
                updateMoveCount(tormevikBase.getData());
            }
        });
    }

    /**
     * Ten codes are stored with addAuthority inside requestAuthorityDoing: nine through the menu
     * check and y17a23 through the plain authority check. Everything that depends on them runs in
     * requestAuthorityFinish.
     */
    private void requestAuthorities() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y17c4", AuthorityUtil.isHaveMenuAuthority(activity, "y17c4"));
                addAuthority("y17c5", AuthorityUtil.isHaveMenuAuthority(activity, "y17c5"));
                addAuthority("y17c7", AuthorityUtil.isHaveMenuAuthority(activity, "y17c7"));
                addAuthority("y17c16", AuthorityUtil.isHaveMenuAuthority(activity, "y17c16"));
                addAuthority("y17c9", AuthorityUtil.isHaveMenuAuthority(activity, "y17c9"));
                addAuthority("y17c12", AuthorityUtil.isHaveMenuAuthority(activity, "y17c12"));
                addAuthority("y17c17", AuthorityUtil.isHaveMenuAuthority(activity, "y17c17"));
                addAuthority("y17c10", AuthorityUtil.isHaveMenuAuthority(activity, "y17c10"));
                addAuthority("y17c13", AuthorityUtil.isHaveMenuAuthority(activity, "y17c13"));
                addAuthority("y17a23", AuthorityUtil.isHaveAuthority(activity, "y17a23"));
            }

            @Override
            public void requestAuthorityFinish() {
                // Tabs are built first, then the change tiles are shown or hidden, and the change
                // totals are fetched now as well as on every resume.
                setupApplyTabs();
                updateMoveCountVisibility();
                requestMoveCount();
                if(isHaveAuthority("y17a23")){
                    inviteTextView.setVisibility(View.VISIBLE);
                }else{
                    inviteTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestStatisticsChart(){
        RetrofitManager.createUnicronService().getStatisticsChart(PreferUtils.getEntId()).enqueue(new MegatronCallback<List<StatisticsChartDataVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<StatisticsChartDataVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<StatisticsChartDataVO>> tormevikBase) {
                // Null or empty data falls through to the placeholder in showStatisticsChart.
                showStatisticsChart(tormevikBase.getData());
            }
        });
    }

    /********************************* 数据请求 End ****************************************/

    @Override
    public void onDataChange() {
        // Called by the child list fragments; it refreshes only the pending counts in the tab
        // titles.
        requestApplyCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Base totals, change totals and the chart are fetched again on every resume, while the
        // pending counts follow onDataChange.
        requestBaseCount();
        // Before the authorities finish there are no tabs, so this is skipped. Afterwards the
        // current list refreshes, and because its flag is already set, the pager lays out again.
        if(tabLayout.getTabCount() > 0){
            onTabSelected(tabLayout.getCurrentTab());
        }
        requestMoveCount();
        requestStatisticsChart();
    }

    /**
     * Takes no arguments; the screen reads everything it needs from authorities and PreferUtils at
     * run time.
     */
    public static AssociationManageIndexFragment newInstance() {
        return new AssociationManageIndexFragment();
    }
}
