/*
 * Shows two blocks of application groups, the user's own groups and the enterprise's groups. A
 * theme setting lays out each block either as a flat RecyclerView list or as a tab strip over a
 * pager with one ApplyGroupFragment per group. On first resume it fetches the theme, and from that
 * call's onFinish it fetches both group lists, so the stored theme (possibly null) is in place
 * before either list is rendered. Each successful list load refills the list its adapter already
 * holds and then runs the matching apply…Setting method. Event bus handlers set flags that make a
 * later resume refetch the user's groups, or re-render both blocks at once with a new theme.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicEvent;
import com.tormevik.android.megatron.app.bean.ladynamic.UpdateDynamicScope;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupUpdateEvent;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeLineNumType;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeSettingEvent;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeSettingVO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyUpdateEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.lamain.adapter.WorkbenchAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小应用tab页面
 *
 */
public class MiniAppFragment extends CommonFragment {
    // 应用或分组变更后是否需要重新加载我的应用（false=不需要，true=需要）
    private boolean needUpdateCount = true;
    /**
     * Starts true and is only ever cleared, on the first resume, so the theme-plus-lists load runs
     * once per fragment instance; later resumes depend on needUpdateCount.
     */
    private boolean needReload = true;
    private QMUIRoundLinearLayout lltCustomGroup;
    // 自定义应用的分组tab布局
    private SlidingTabLayout slidingTabLayoutCustom;
    // 自定义应用的分组ViewPager
    private CustomViewPager viewPagerCustom;

    /**
     * Replaced by renderCustomGroup on each tab render; index i holds the page for myApplyList
     * entry i, matching the tab title at the same index.
     */
    private List<Fragment> customFragments = new ArrayList<Fragment>();
    /**
     * Set from the theme call or an ApplyThemeSettingEvent and may be null; when it is not null,
     * the apply methods write their defaults into this same object.
     */
    private ApplyThemeSettingVO themeSetting;

    /**
     * Hidden after any successful enterprise load, even one with no groups; on an enterprise
     * failure it stays shown with the reload text in place of pbAppList.
     */
    private FrameLayout lltEmptyView;
    /**
     * Optional host callback, invoked only from the reload click.
     */
    private OnRefreshIndexBannerListener onRefreshIndexBannerListener;
    private LinearLayout lltSetting;
    private ProgressBar pbAppList;
    private TextView tvReloadAppList;

    private LinearLayout lltSystemGroup;
    // 系统应用的分组tab布局
    private SlidingTabLayout slidingTabLayoutSystem;
    // 系统应用的分组ViewPager
    private CustomViewPager viewPagerSystem;
    private List<Fragment> systemFragments = new ArrayList<Fragment>();

    private RecyclerView rcyMyApply;
    /**
     * Created once in initAdapters and shared by reference with myApplyAdapter, so loads clear and
     * refill it instead of replacing it; renderCustomGroup also reads it for tab titles.
     */
    private List<AllApplyGroupVO> myApplyList;

    private WorkbenchAdapter myApplyAdapter;

    private RecyclerView rcyEntApply;
    /**
     * Shared with entApplyAdapter in the same way, and read by renderSystemGroup.
     */
    private List<AllApplyGroupVO> entApplyList;

    private WorkbenchAdapter entApplyAdapter;

    /**
     * Assigned in onCreateView before findViews; the findViewById helper dereferences it, so it
     * cannot be used earlier.
     */
    private View rootView;

    /**
     * Unchecked generic cast: the caller's target type decides T, so a layout id bound to a
     * different view class fails with ClassCastException at the assignment.
     */
    public final <T extends View> T findViewById(int resId) {
        return (T) rootView.findViewById(resId);
    }

    private void findViews() {
        lltEmptyView = findViewById(R.id.lltEmptyView);
        pbAppList = findViewById(R.id.pbAppList);
        tvReloadAppList = findViewById(R.id.tvReloadAppList);

        rcyMyApply = findViewById(R.id.rcyMyApply);
        rcyEntApply = findViewById(R.id.rcyEntApply);

        // 自定义分组
        lltCustomGroup = findViewById(R.id.lltCustomGroup);
        slidingTabLayoutCustom = findViewById(R.id.slidingTabLayoutCustom);
        viewPagerCustom = findViewById(R.id.viewPagerCustom);

        // 设置按钮
        lltSetting = findViewById(R.id.lltSetting);

        // 系统分组
        lltSystemGroup = findViewById(R.id.lltSystemGroup);
        slidingTabLayoutSystem = findViewById(R.id.slidingTabLayoutSystem);
        viewPagerSystem = findViewById(R.id.viewPagerSystem);
    }

    private void initViews() {
        getArguments();
        // The adapters must exist before bindListener runs, because it registers the item click on
        // myApplyAdapter.
        initAdapters();
    }

    private void initAdapters() {
        myApplyList = new ArrayList<>();
        myApplyAdapter = new WorkbenchAdapter(activity);
        myApplyAdapter.setMyApply(true);
        myApplyAdapter.setDataList(myApplyList);
        rcyMyApply.setAdapter(myApplyAdapter);
        rcyMyApply.setLayoutManager(new LinearLayoutManager(activity));
        rcyMyApply.setNestedScrollingEnabled(false);

        entApplyList = new ArrayList<>();
        entApplyAdapter = new WorkbenchAdapter(activity);
        entApplyAdapter.setMyApply(false);
        entApplyAdapter.setDataList(entApplyList);
        rcyEntApply.setAdapter(entApplyAdapter);
        rcyEntApply.setLayoutManager(new LinearLayoutManager(activity));
        rcyEntApply.setNestedScrollingEnabled(false);
    }

    /**
     * 渲染自定义分组
     *
     * @param themeSetting 主题设置
     */
    private void renderCustomGroup(ApplyThemeSettingVO themeSetting) {
        customFragments = new ArrayList<>();
        // Titles and pages are built in one pass so tab i and page i refer to the same group; for
        // groups [A, B, C] this gives titles {A, B, C} and three pages that each get the theme's
        // line number.
        String[] tabTitles = new String[myApplyList.size()];
        for (int i = 0; i < myApplyList.size(); i++) {
            tabTitles[i] = myApplyList.get(i).getName();
            customFragments.add(ApplyGroupFragment.newInstance(myApplyList.get(i), true, themeSetting.getLineNum()));
        }

        // The child fragment manager keeps the group pages under this fragment's lifecycle.
        FragmentStatusAdapter pagerAdapter = new FragmentStatusAdapter(getChildFragmentManager(),
                customFragments);
        viewPagerCustom.setAdaptWrapContent(true);
        viewPagerCustom.setIsAdaptWrapSingleContent(true);
        // Keeps every group page alive: with three groups the limit is 3, so switching tabs does
        // not rebuild pages.
        viewPagerCustom.setOffscreenPageLimit(customFragments.size());
        viewPagerCustom.setAdapter(pagerAdapter);
        slidingTabLayoutCustom.setViewPager(viewPagerCustom, tabTitles);
        // The first tab is selected and styled explicitly here; the page listener only restyles on
        // later page changes.
        slidingTabLayoutCustom.setCurrentTab(0);
        updateCustomTabs(0, slidingTabLayoutCustom);
    }

    /**
     * 渲染系统分组
     *
     * @param themeSetting 主题设置
     */
    private void renderSystemGroup(ApplyThemeSettingVO themeSetting) {
        systemFragments = new ArrayList<>();
        // Same pairing as renderCustomGroup, built from entApplyList and marked as non-custom.
        String[] tabTitles = new String[entApplyList.size()];
        for (int i = 0; i < entApplyList.size(); i++) {
            tabTitles[i] = entApplyList.get(i).getName();
            systemFragments.add(ApplyGroupFragment.newInstance(entApplyList.get(i), false, themeSetting.getLineNum()));
        }

        FragmentStatusAdapter pagerAdapter = new FragmentStatusAdapter(getChildFragmentManager(),
                systemFragments);
        viewPagerSystem.setAdaptWrapContent(true);
        viewPagerSystem.setIsAdaptWrapSingleContent(true);
        // As in the custom block, every enterprise group page stays in memory.
        viewPagerSystem.setOffscreenPageLimit(systemFragments.size());
        viewPagerSystem.setAdapter(pagerAdapter);
        slidingTabLayoutSystem.setViewPager(viewPagerSystem, tabTitles);
        slidingTabLayoutSystem.setCurrentTab(0);
        updateSystemTabs(0, slidingTabLayoutSystem);
    }

    private void loadEntApplyList() {
        // Fetches the enterprise groups for the stored enterprise, person and enterprise account
        // ids.
        RetrofitManager.createUnicronService().applyList(PreferUtils.getEntId(), PreferUtils.getPersonId(),
                PreferUtils.getEntAccountId(), "app").enqueue(new MegatronCallback<List<AllApplyGroupVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AllApplyGroupVO>> response) {
                // View work is skipped once the host activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }

                entApplyList.clear();
                List<AllApplyGroupVO> list = response.getData();
                // On a null or empty result the list is left cleared but applySystemSetting is not
                // called, so the enterprise block's layout is not rebuilt.
                if (ListUtil.isNotNullList(list)) {
                    entApplyList.addAll(list);
                    // Uses whatever theme the field holds at this moment, which the theme call set
                    // beforehand.
                    applySystemSetting(themeSetting);
                }

                lltEmptyView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(TormevikBase<List<AllApplyGroupVO>> response) {
                // The reload text replaces the progress bar so the user can trigger bindListener's
                // retry.
                showMessage(response.getMessage());
                pbAppList.setVisibility(View.GONE);
                tvReloadAppList.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadMyApplyList() {
        // Unlike the enterprise load, a failure here does not show the reload text, and success
        // does not touch lltEmptyView.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().workBenchDetailList(PreferUtils.getEntId(), PreferUtils.getPersonId(),
                0, "app").enqueue(new MegatronCallback<List<AllApplyGroupVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<AllApplyGroupVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<AllApplyGroupVO>> response) {
                if (activity.isFinishing()) {
                    return;
                }

                myApplyList.clear();
                List<AllApplyGroupVO> list = response.getData();
                // An empty result skips applyCustomSetting, so the own-groups block is not
                // rebuilt.
                if (ListUtil.isNotNullList(list)) {
                    myApplyList.addAll(list);
                    applyCustomSetting(themeSetting);
                }
            }
        });
    }

    private void loadThemeSetting() {
        getLoadDialog().show();

        RetrofitManager.createUnicronService().getSubjectSettingDetail("mobile")
                .enqueue(new MegatronCallback<ApplyThemeSettingVO>(activity) {
                    @Override
                    public void onFinish() {
                        // Both list loads run from onFinish rather than onSuccess, so they start
                        // even when the theme call fails; themeSetting then keeps its earlier
                        // value and the apply methods fill in defaults.
                        loadMyApplyList();
                        loadEntApplyList();
                    }

                    @Override
                    public void onSuccess(TormevikBase<ApplyThemeSettingVO> response) {
                        // Can store null when the response carries no data; applyCustomSetting and
                        // applySystemSetting handle that with a default theme.
                        themeSetting = response.getData();
                    }

                    @Override
                    public void onFailure(TormevikBase<ApplyThemeSettingVO> response) {
                        showMessage(response.getMessage());
                    }
                });
    }

    private void updateCustomTabs(int position, SlidingTabLayout tabLayout) {
        // Asks the pager to measure again for the newly selected page before the titles are
        // restyled.
        viewPagerCustom.requestLayout();
        highlightTab(position, tabLayout);
    }

    private void updateSystemTabs(int position, SlidingTabLayout tabLayout) {
        viewPagerSystem.requestLayout();
        highlightTab(position, tabLayout);
    }

    /**
     * Walks every tab so only the title at position is bold in text_black_color and the rest are
     * normal weight in font_color_black; a position outside 0..count-1 leaves every title normal.
     */
    private void highlightTab(int position, SlidingTabLayout tabLayout) {
        // 选中的tab加粗显示
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == position) {
                tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.text_black_color));
            } else {
                tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.font_color_black));
            }
        }
    }

    private void bindListener() {
        tvReloadAppList.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept by this listener, so it carries
                // its state across clicks.
                if (mClickMethodProxy == null) {
                    mClickMethodProxy = new ClickMethodProxy();
                }

                // A true result from the proxy drops the click before any reload starts.
                if (mClickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/MiniAppFragment$1", "onClick", new Object[]{v}))) {
                    return;
                }

                // Refetches only lists that ListUtil.isNullList flags, so a block that already
                // loaded is not fetched again; the theme is not refetched here.
                if (ListUtil.isNullList(myApplyList)) {
                    loadMyApplyList();
                }

                if (ListUtil.isNullList(entApplyList)) {
                    loadEntApplyList();
                }

                // Every accepted reload click also asks the host to refresh its banner, when a
                // listener is set.
                if (onRefreshIndexBannerListener != null) {
                    onRefreshIndexBannerListener.onRefreshIndexBanner();
                }
            }
        });

        myApplyAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Every item in the own-groups list opens the same management screen; the position
                // is not used.
                AppRouterTool.goToApplyManageActivity(activity);
            }
        });

        lltSetting.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View v) {
                if (mClickMethodProxy == null) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                if (mClickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/MiniAppFragment$3", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToApplyManageActivity(activity);
            }
        });

        viewPagerCustom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching custom group pages re-measures the pager and moves the bold style to
                // the new tab.
                updateCustomTabs(position, slidingTabLayoutCustom);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        viewPagerSystem.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same restyling for the enterprise group pager.
                updateSystemTabs(position, slidingTabLayoutSystem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static MiniAppFragment newInstance() {
        MiniAppFragment fragment = new MiniAppFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Order matters: findViews needs rootView, initAdapters needs the found RecyclerViews, and
        // bindListener needs the adapters.
        rootView = inflater.inflate(R.layout.fragment_mini_app, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume does the full load. Later resumes refetch only the user's groups, and
        // only when needUpdateCount is set; since that flag also starts true, the second resume
        // refetches once even without an event.
        if (needReload) {
            needReload = false;
            loadThemeSetting();
        } else if (needUpdateCount) {
            needUpdateCount = false;
            loadMyApplyList();
        }
    }

    /**
     * 接收动态更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicEvent(DynamicEvent event) {
        // 获取更新范围
        int scope = event.getUpdateDynamicScope().getValue();
        UpdateDynamicScope.in(scope,
                UpdateDynamicScope.NEW_DYNAMIC_COUNT,
                UpdateDynamicScope.NEW_FEEDBACK_COUNT);
    }

    /**
     * 接收应用组更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyGroupUpdateEvent(ApplyGroupUpdateEvent event) {
        // Only marks the need to refetch; the load happens on the next onResume.
        needUpdateCount = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyUpdateEvent(ApplyUpdateEvent event) {
        // Same as the group update handler: the refetch is deferred to the next resume.
        needUpdateCount = true;
    }

    public void setOnRefreshIndexBannerListener(OnRefreshIndexBannerListener onRefreshIndexBannerListener) {
        this.onRefreshIndexBannerListener = onRefreshIndexBannerListener;
    }

    public interface OnRefreshIndexBannerListener {
        void onRefreshIndexBanner();
    }

    /**
     * 应用自定义工作台设置
     */
    private void applyCustomSetting(ApplyThemeSettingVO themeSetting) {
        // Fills missing fields of the given theme in place: four items per line, own groups
        // vertical, enterprise groups horizontal. A null argument gets a locally built default
        // object and the field stays null, so the defaults are rebuilt on each call.
        if (themeSetting != null) {
            if (themeSetting.getLineNum() == null) {
                themeSetting.setLineNum(ApplyThemeLineNumType.TYPE_FOUR);
            }

            if (StringUtils.isEmpty(themeSetting.getCustomSetting())) {
                themeSetting.setCustomSetting("vertical");
            }

            if (StringUtils.isEmpty(themeSetting.getSystemSetting())) {
                themeSetting.setSystemSetting("horizontal");
            }
        } else {
            themeSetting = new ApplyThemeSettingVO();
            themeSetting.setLineNum(ApplyThemeLineNumType.TYPE_FOUR);
            themeSetting.setCustomSetting("vertical");
            themeSetting.setSystemSetting("horizontal");
        }

        // Only the exact value horizontal shows tabs. Any other value, including vertical, shows
        // the flat list with the span count taken from the line number; for example, a theme with
        // no custom setting becomes vertical and shows the list.
        if (StringUtils.equals(themeSetting.getCustomSetting(), "horizontal")) {
            rcyMyApply.setVisibility(View.GONE);
            lltCustomGroup.setVisibility(View.VISIBLE);
            renderCustomGroup(themeSetting);
        } else {
            rcyMyApply.setVisibility(View.VISIBLE);
            myApplyAdapter.setSpanCount(themeSetting.getLineNum());
            myApplyAdapter.notifyDataSetChanged();
            lltCustomGroup.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyGroupUpdateEvent(ApplyThemeSettingEvent event) {
        // Shares its name with the group update handler but takes a different event type, which
        // EventBus uses for dispatch. It stores the new theme and re-renders both blocks from the
        // lists already loaded, without fetching; an event without a theme is ignored.
        if (event != null && event.getApplyThemeSettingVO() != null) {
            themeSetting = event.getApplyThemeSettingVO();
            applyCustomSetting(event.getApplyThemeSettingVO());
            applySystemSetting(event.getApplyThemeSettingVO());
        }
    }

    private void applySystemSetting(ApplyThemeSettingVO themeSetting) {
        // Applies the same defaults as applyCustomSetting so that either method gives a complete
        // theme whichever runs first; here systemSetting chooses between tabs and a flat list for
        // the enterprise block.
        if (themeSetting != null) {
            if (themeSetting.getLineNum() == null) {
                themeSetting.setLineNum(ApplyThemeLineNumType.TYPE_FOUR);
            }

            if (StringUtils.isEmpty(themeSetting.getCustomSetting())) {
                themeSetting.setCustomSetting("vertical");
            }

            if (StringUtils.isEmpty(themeSetting.getSystemSetting())) {
                themeSetting.setSystemSetting("horizontal");
            }
        } else {
            themeSetting = new ApplyThemeSettingVO();
            themeSetting.setLineNum(ApplyThemeLineNumType.TYPE_FOUR);
            themeSetting.setCustomSetting("vertical");
            themeSetting.setSystemSetting("horizontal");
        }

        // Unlike the own-groups block, a missing setting defaults to horizontal, so enterprise
        // groups show as tabs unless the theme says otherwise.
        if (StringUtils.equals(themeSetting.getSystemSetting(), "horizontal")) {
            rcyEntApply.setVisibility(View.GONE);
            lltSystemGroup.setVisibility(View.VISIBLE);
            renderSystemGroup(themeSetting);
        } else {
            rcyEntApply.setVisibility(View.VISIBLE);
            entApplyAdapter.setSpanCount(themeSetting.getLineNum());
            entApplyAdapter.notifyDataSetChanged();
            lltSystemGroup.setVisibility(View.GONE);
        }
    }
}
