/*
 * Shows a garage screen with four car-category tabs (all, self, affiliation, coop), each a
 * NewLACarManageFragment in a ViewPager, above a horizontal breadcrumb of fleet levels and a
 * bottom button bar. When mode is 0 it manages the garage: it loads the group's sub-enterprises,
 * runs the newbie-guide check and then the authority check, and shows add-car, add-fleet and
 * set-captain buttons depending on the results. Any other mode is car selection, where the chosen
 * car is returned to the caller through setResult. Fleet data flows from loadCarRanks into
 * carRankGroups, then through reloadFragmentsByGuid to every fragment's setId. Only the visible
 * tab refreshes at once; the others are refreshed lazily by selectTab through the tabLoaded flags.
 * The enterprise switcher changes entId and reloads the fleets, which resets the breadcrumb to its
 * root.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.bill.CheckGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.CompletedGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.GuideKey;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpCarRanksDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarNumVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankObjectType;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.NewCarRankOrgLevelListAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectGroupEntSubAdapter;
import com.tormevik.android.megatron.app.lacontact.util.EntGroupSubUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车库首页
 */
public class NewLACarManageActivity extends CommonFragmentActivity {

    /**
     * 全部Tab页的索引
     */
    public static final int TAB_INDEX_ALL = 0;
    /**
     * 自有车Tab页的索引
     */
    public static final int TAB_INDEX_SELF = 1;
    /**
     * 挂靠Tab页的索引
     */
    public static final int TAB_INDEX_AFFILIATION = 2;
    /**
     * 外协Tab页的索引
     */
    public static final int TAB_INDEX_COOP = 3;

    private RelativeLayout topView;              // 顶部View
    private TextView titleView;                  // 顶部标题
    private ImageView searchView;                // 查找车辆按钮

    private LinearLayout changeEntLayout;       // 点击切换当前企业
    private QMUIPriorityLinearLayout entNameLayout;       // 顶部企业名称背景框
    private TextView entNameView;               // 显示企业名称

    private LinearLayout bottomLayout;          // 底部按钮组合
    private LinearLayout addCarLayout;          // 新增车辆布局
    private LinearLayout addFleetLayout;        // 新增车队布局
    private LinearLayout setCaptainLayout;      // 设置车队长布局
    private LinearLayout orgLevelLayout;        // 车队层级布局
    private RecyclerView orgLevelRecycler;      // 车队层级列表，同组织架构

    private LinearLayout carCaptainLayout;      // 车队队长布局
    private TextView carCaptainView;            // 显示车队队长

    private CommonTabLayout tabLayout;          // 中间Tab栏
    private ViewPager contentPager;             // Tab的ViewPager
    private TextView addCarView;                // 显示添加车辆按钮文字
    private TextView addFleetView;              // 显示添加车队按钮文字
    private TextView setCaptainView;            // 显示设置车队长文字

    private String[] tabTitles = new String[]{"全部", "自有", "挂靠", "外协"};
    /**
     * Per-tab flag, indexed like tabTitles and fragments, meaning that tab's fragment has loaded
     * for the current enterprise and fleet; refreshCurrentFragment clears every flag except the
     * current tab's, so other tabs reload only when next selected.
     */
    private boolean[] tabLoaded = new boolean[]{false, false, false, false};
    /**
     * Written by selectTab and setupTabs; getCoopTypeForTab and refreshCurrentFragment read it, so
     * it must match the page the ViewPager shows.
     */
    private int currentTab = TAB_INDEX_ALL;
    private List<Fragment> fragments;

    /**
     * 0 is garage management; any other value is selection mode, in which the bottom bar and
     * enterprise switcher stay hidden and the guide and authority checks are skipped.
     */
    private int mode;
    private NewCarRankOrgLevelListAdapter orgLevelAdapter; // car ranks adapter

    /**
     * Breadcrumb path from the root fleet at index 0 to the fleet being viewed at the last index;
     * it is changed in place with clear/add and each change is followed by notifyDataSetChanged on
     * orgLevelAdapter.
     */
    private List<CarRankGroupVO> carRankGroups = new ArrayList<>(); // 车队层级数据列表
    private EntGroupSubListVo groupSubList;      // 集团子企业列表数据
    private SelectGroupEntSubAdapter entSubAdapter;
    private CompatPopup entPopup;
    /**
     * Enterprise whose garage is shown; it starts as the logged-in enterprise and is changed only
     * by the enterprise popup. Comparing it with PreferUtils.getEntId() decides whether the bottom
     * buttons may appear at all.
     */
    private String entId = PreferUtils.getEntId();
    /**
     * Guid and name of the fleet last drawn by drawCarCaptainInfo; add-fleet uses them as the
     * parent and saveCarCaptain as the fleet to update.
     */
    private String guid;
    private String carRanksName;
    /**
     * Captains of the current fleet; loadCaptainList refills it, the select-person result replaces
     * it, and it is passed to that page as the preselection.
     */
    private ArrayList<EntPersonnelVo> captainList = new ArrayList<>();
    /**
     * True from checkGuide's "not completed" answer until the guide's next button is tapped; while
     * true, refreshAuthorityViews shows add-car and add-fleet without consulting authority.
     */
    private boolean guideShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where FragmentActivity restores fragments from the
        // saved state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car_manage);
        // Order matters: initViews creates orgLevelAdapter in setupOrgLevelList, and bindListener
        // sets a listener on it, so swapping them would hit a null adapter.
        findViews();
        initViews();
        bindListener();
    }

    public void findViews() {
        topView = findViewById(R.id.rltTopView);
        titleView = findViewById(R.id.tvTitle);
        searchView = findViewById(R.id.imvSearch);
        changeEntLayout = findViewById(R.id.lltChangedEnt);
        entNameLayout = findViewById(R.id.lltEntName);
        entNameView = findViewById(R.id.tvEntName);

        tabLayout = findViewById(R.id.commonTabLayout);
        contentPager = findViewById(R.id.viewPager);

        searchView = findViewById(R.id.imvSearch);

        bottomLayout = findViewById(R.id.lltBottom);
        addCarLayout = findViewById(R.id.lltAddCar);
        addFleetLayout = findViewById(R.id.lltAddFleet);
        setCaptainLayout = findViewById(R.id.lltSetCarCaptain);

        orgLevelLayout = findViewById(R.id.lltOrgLevelList);
        orgLevelRecycler = findViewById(R.id.rcyOrgLevelList);
        carCaptainLayout = findViewById(R.id.lltCarCaptain);
        carCaptainView = findViewById(R.id.tvCarCaptain);

        addCarView = findViewById(R.id.tvAddCar);
        addFleetView = findViewById(R.id.tvAddFleet);
        setCaptainView = findViewById(R.id.tvSetCarCaptain);
        carCaptainView = findViewById(R.id.tvCarCaptain);
    }

    public void initViews() {
        // Starts with the logged-in enterprise's name; refreshEntSwitcher may replace it with a
        // sub-enterprise name.
        entNameView.setText(PreferUtils.getEntName());
        mode = getIntent().getIntExtra("mode", 0);   // 从intent获取当前Mode
        // Used directly as an index into fragments and tabLoaded, so it must be one of the
        // TAB_INDEX constants (0..3).
        int tabIndex = getIntent().getIntExtra("tabIndex", TAB_INDEX_ALL);
        // mode has to be read first, because setupTabs passes it to every fragment it creates.
        adjustTopViewPadding();
        setupOrgLevelList();
        setupTabs(tabIndex);
        // Starts the first fleet load; that load is what gives the fragments their enterprise and
        // fleet ids.
        showOrgLevelList();
        if (mode == 0) {
            loadGroupSubList();   // 如果是车库模式，则需请求集团子企业列表
            checkGuide();
            // Codes are paired with views by position: y3 for the title, then y3a1, y3a7 and y3a6
            // for the three button labels; checkAuthorities checks the same three button codes.
            AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y3", "y3a1", "y3a7", "y3a6"}, new TextView[]{titleView, addCarView, addFleetView, setCaptainView});
        } else {    // 选车模式
            // In selection mode this only disables and hides the switcher, since mode is not 0.
            refreshEntSwitcher();
            setBottomVisible(false);
            titleView.setText("选择车辆");
        }
    }

    /**
     * 装配标签
     *
     * @param tabIndex 初始选中位置
     */
    private void setupTabs(int tabIndex) {
        fragments = createFragments();
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(adapter);
        // A limit equal to the page count keeps all four pages attached, so swiping away does not
        // tear down fragments that updateFragmentIds has already configured.
        contentPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setTabData(buildTabEntities());
        currentTab = tabIndex;
        contentPager.setCurrentItem(currentTab);
        tabLayout.setCurrentTab(currentTab);
        // isFirstLoad true marks the starting tab as loaded without asking its fragment to
        // refresh; the first real load comes later through loadCarRanks and reloadFragmentsByGuid.
        selectTab(currentTab, true);
    }

    /**
     * 创建四个Tab对应的Fragment
     */
    private List<Fragment> createFragments() {
        // The list order must match the TAB_INDEX constants and getCoopTypeForTab; coop type 0 is
        // the unfiltered "all" page.
        List<Fragment> frags = new ArrayList<>();
        frags.add(NewLACarManageFragment.newInstance(mode, 0));
        frags.add(NewLACarManageFragment.newInstance(mode, CoopType.SelfCar.getValue()));
        frags.add(NewLACarManageFragment.newInstance(mode, CoopType.AffiliationCar.getValue()));
        frags.add(NewLACarManageFragment.newInstance(mode, CoopType.FriendCar.getValue()));
        return frags;
    }

    /**
     * 创建Tab实体列表
     */
    private ArrayList<CustomTabEntity> buildTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : tabTitles) {
            tabEntities.add(new CommonTabEntity(title));
        }
        return tabEntities;
    }

    /**
     * 根据当前Tab返回对应的CoopType值
     */
    private int getCoopTypeForTab() {
        // Maps currentTab to the coop type its fragment filters by, returning 0 for all; for
        // example currentTab 2 gives CoopType.AffiliationCar's value.
        switch (currentTab) {
            case TAB_INDEX_SELF:
                return CoopType.SelfCar.getValue();
            case TAB_INDEX_AFFILIATION:
                return CoopType.AffiliationCar.getValue();
            case TAB_INDEX_COOP:
                return CoopType.FriendCar.getValue();
            default:
                return 0; // ALL
        }
    }

    /**
     * 设置车队列表
     */
    private void setupOrgLevelList() {
        orgLevelAdapter = new NewCarRankOrgLevelListAdapter(activity);
        orgLevelAdapter.setDataList(carRankGroups);
        orgLevelRecycler.setAdapter(orgLevelAdapter);
        // Horizontal so the breadcrumb reads root to leaf from left to right; addCarRankGroup and
        // trimOrgLevelsTo scroll to the end so the deepest level stays visible.
        orgLevelRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 调整topview位置，大小
     */
    private void adjustTopViewPadding() {
        // The cast needs topView's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // Grows the bar by the status-bar height and pads its top by the same amount, so the
        // original content area sits below the transparent status bar set in setImmersionBar; for
        // example 132px plus 72px becomes 204px with 72px of top padding.
        layoutParams.height += DensityUtils.getStatusBarHeight(activity);
        topView.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
        topView.setLayoutParams(layoutParams);
    }

    public void bindListener() {
        // Tab栏点击事件
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only moves the pager; the pager's onPageSelected then calls selectTab, so tab
                // taps and swipes take the same path.
                contentPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // isFirstLoad false lets a tab that is not yet loaded refresh its list on first
                // view.
                selectTab(position, false);
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewLACarManageActivity$3", "onClick", new Object[]{v});
                // When onClickProxy returns true the click is consumed here and the search page
                // does not open.
                if (clickProxy.onClickProxy(hookParam)) return;

                openSearchCar();
            }
        });

        orgLevelAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The last breadcrumb is the level already shown, so tapping it does nothing.
                // Example: with [root, A, B], tapping index 1 trims to [root, A], reloads the
                // fragments for A, draws A's captain, and passes isTop false so set-captain may
                // appear; tapping index 0 passes isTop true.
                if (position != carRankGroups.size() - 1) {
                    trimOrgLevelsTo(position);
                    drawCarCaptainInfo(carRankGroups.get(position));
                    refreshAuthorityViews(position == 0);
                }
            }
        });

        changeEntLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewLACarManageActivity$5", "onClick", new Object[]{v});
                // A true result from the proxy drops this click before the popup is built or
                // shown.
                if (clickProxy.onClickProxy(hookParam)) return;

                showEntPopup();
            }
        });

        addCarLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewLACarManageActivity$6", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(hookParam)) return;

                int coopType = getCoopTypeForTab();
                // The all tab has no single category, so a car added from it defaults to a
                // self-owned car.
                if (coopType == 0){// 全部的时候默认自有车
                    coopType = CoopType.SelfCar.getValue();
                }
                AppRouterTool.goToAddCar(activity, coopType);
            }
        });

        addFleetLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewLACarManageActivity$7", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(hookParam)) return;

                // The current fleet's guid and name go along as the parent of the new fleet. On an
                // OK result loadCarRanks reloads the data, which also resets the breadcrumb to the
                // root.
                AppRouterTool.goToAddFleetActivity(activity, guid, carRanksName, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        loadCarRanks();
                    }
                });
            }
        });

        setCaptainLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewLACarManageActivity$8", "onClick", new Object[]{v});
                // The proxy may consume the click; otherwise the multi-person picker opens with
                // the current captains preselected.
                if (clickProxy.onClickProxy(hookParam)) return;

                openSelectPersons();
            }
        });
    }

    /**
     * 调整Tab对应位置对应显示的数量
     *
     * @param carNumVo 车辆数量对象
     */
    public void drawCountView(CarNumVo carNumVo) {
        // 全部-自有-挂靠-外协
        if (carNumVo != null) {
            // Titles are looked up by position in the order all, self, affiliation, coop; a null
            // view is skipped, and a null carNumVo changes nothing. Example: allCarNum 12 gives
            // "全部(12)".
            TextView ts0 = tabLayout.getTitleView(0);
            TextView ts1 = tabLayout.getTitleView(1);
            TextView ts2 = tabLayout.getTitleView(2);
            TextView ts3 = tabLayout.getTitleView(3);
            if (ts0 != null) { // 全部
                ts0.setText(String.format("%s(%s)", tabTitles[0], carNumVo.getAllCarNum()));
            }
            if (ts1 != null) {// 自有
                ts1.setText(String.format("%s(%s)", tabTitles[1], carNumVo.getSelfCarNum()));
            }
            if (ts2 != null) {// 挂靠
                ts2.setText(String.format("%s(%s)", tabTitles[2], carNumVo.getAffiliatedCarNum()));
            }
            if (ts3 != null) {// 外协
                ts3.setText(String.format("%s(%s)", tabTitles[3], carNumVo.getCoopCarNum()));
            }
        }
    }

    /**
     * Reloads only the visible tab's fragment and then sets tabLoaded so that only currentTab is
     * true; with currentTab 1 that gives [false, true, false, false], so selecting tab 3 later
     * triggers its refresh.
     */
    private void refreshCurrentFragment() {
        ((NewLACarManageFragment) fragments.get(currentTab)).showBlank(false);
        ((NewLACarManageFragment) fragments.get(currentTab)).refreshListView();
        for (int i = 0; i < tabLoaded.length; i++) {
            tabLoaded[i] = (i == currentTab);
        }
    }

    /**
     * 根据组织机构级别以及mode设置各控件的显示
     */
    private void refreshAuthorityViews(boolean isTop) {
        // isTop hides set-captain at the root fleet. Selection mode returns before any authority
        // flag is read.
        if (mode != 0) {// 选择车辆时底部控件不显示
            bottomLayout.setVisibility(View.GONE);
            return;
        }

        boolean showAdd = false, showAddFleet = false, showSetCaptain = false;
        // While the guide is showing, add-car and add-fleet are forced on and set-captain stays
        // off, whatever the authorities are.
        if (guideShowing) {
            showAdd = true;
            showAddFleet = true;
        } else if (StringUtils.equals(entId, PreferUtils.getEntId())) {
            // Reads the flags that checkAuthorities records with addAuthority under the same
            // codes.
            if (isHaveAuthority("y3a1")) {//添加车辆权限
                showAdd = true;
            } else {
                showAdd = false;
            }
            if (isHaveAuthority("y3a7")) {//新增车队
                showAddFleet = true;
            } else {
                showAddFleet = false;
            }
            // Set-captain also needs a non-root fleet, so it never shows at the top level.
            if (isHaveAuthority("y3a6") && !isTop) {//设置车队长权限
                showSetCaptain = true;
            } else {
                showSetCaptain = false;
            }
        }

        addCarLayout.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        addFleetLayout.setVisibility(showAddFleet ? View.VISIBLE : View.GONE);
        setCaptainLayout.setVisibility(showSetCaptain ? View.VISIBLE : View.GONE);
        // The bar is hidden completely when none of the three buttons is visible.
        setBottomVisible(showAdd || showAddFleet || showSetCaptain);
    }

    public void drawCarCaptainInfo(CarRankGroupVO carRankGroupVO) {
        // captainList is refreshed first, even for null, where it ends up empty.
        loadCaptainList(carRankGroupVO);
        if (carRankGroupVO != null) {
            carRanksName = carRankGroupVO.getCarRanksName();
            guid = carRankGroupVO.getGuid();
            if (StringUtils.isNotEmpty(carRankGroupVO.getCarCaptainName())) {
                // Comma-separated names from the data are shown separated by semicolons, for
                // example "A,B" becomes "车队长：A;B"; an empty name hides the captain row.
                String carCaptainName = carRankGroupVO.getCarCaptainName().replace(",", ";");
                carCaptainLayout.setVisibility(View.VISIBLE);
                carCaptainView.setText(String.format("车队长：%s", carCaptainName));
            } else {
                carCaptainLayout.setVisibility(View.GONE);
            }
        } else {
            carCaptainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据模式刷新切换企业按钮的显示，以及切换企业列表是否可用
     */
    private void refreshEntSwitcher() {
        // The switcher works only in garage mode when groupSubList marks the enterprise as a
        // group; until loadGroupSubList answers, groupSubList is null and the switcher stays
        // disabled.
        if (mode == 0) {
            if (groupSubList != null && groupSubList.getIsGroup()) {
                changeEntLayout.setEnabled(true);
                entNameLayout.setVisibility(View.VISIBLE);
                // 如果当前不是自己的企业
                if (!StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())) {
                    if (ListUtil.isNotNullList(groupSubList.getGroupSubs())) {
                        // 从子企业列表中获取企业名称
                        for (EntGroupSubListVo.GroupSubVO groupSubVO : groupSubList.getGroupSubs()) {
                            if (StringUtils.isEmptyByString(entId).equals(groupSubVO.getEntId())) {
                                entNameView.setText(groupSubVO.getEntName());
                                entNameView.requestLayout();
                                break;
                            }
                        }
                    }
                }
            } else {
                changeEntLayout.setEnabled(false);
                entNameLayout.setVisibility(View.GONE);
            }
        } else {
            changeEntLayout.setEnabled(false);
            entNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部button组合是否可见
     */
    private void setBottomVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示车队层级并加载数据
     */
    private void showOrgLevelList() {
        // The breadcrumb is always made visible, in both modes; loadCarRanks fills it.
        orgLevelLayout.setVisibility(View.VISIBLE);
        loadCarRanks();
    }

    /**
     * 返回选中的车辆
     */
    public void returnSingleSelect(CarListVO carListVO) {
        Intent intent = new Intent();
        // The caller reads the car back under the key "OBJECT"; openSearchCar's result uses the
        // same key.
        intent.putExtra("OBJECT", carListVO);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 添加车队层级
     *
     * @param target CarRankGroupVO
     */
    private void addCarRankGroup(CarRankGroupVO target) {
        // Pushes a deeper level onto the end of the path and scrolls to it so the new last item is
        // visible.
        carRankGroups.add(target);
        orgLevelAdapter.notifyDataSetChanged();
        orgLevelRecycler.scrollToPosition(carRankGroups.size() - 1);
    }

    /**
     * 进入下一层级的车队
     *
     * @param target 本身将要进入的层级
     */
    public void goToNextOrg(CarRankGroupVO target) {
        // Pushes the target level, points every fragment at its guid and refreshes the visible
        // one, then recomputes the buttons as non-root.
        addCarRankGroup(target);
        reloadFragmentsByGuid(target.getGuid());
        refreshAuthorityViews(false);
    }

    /**
     * 点某一级list之后，丢掉该级list下面显示的所有数据
     */
    private void trimOrgLevelsTo(int pos) {
        // Keeps indices 0..pos; for example pos 1 of [root, A, B] leaves [root, A]. The sublist is
        // copied first because clearing carRankGroups would invalidate a subList view taken from
        // it.
        List<CarRankGroupVO> temp = new ArrayList<>();
        temp.addAll(carRankGroups.subList(0, pos + 1));
        carRankGroups.clear();
        carRankGroups.addAll(temp);
        orgLevelAdapter.notifyDataSetChanged();
        orgLevelRecycler.scrollToPosition(carRankGroups.size() - 1);
        // After trimming, pos is the last index, so the fragments reload for the level the user
        // tapped.
        reloadFragmentsByGuid(carRankGroups.get(pos).getGuid());
    }

    /**
     * 根据车队guid刷新fragment
     */
    private void reloadFragmentsByGuid(String guid) {
        updateFragmentIds(entId, guid);
    }

    /**
     * 刷新所有Fragment的企业/车队ID并重新加载
     */
    private void updateFragmentIds(String entId, String guid) {
        // All four fragments get the new ids, but only the current one reloads now;
        // refreshCurrentFragment leaves the others flagged as unloaded.
        for (int i = 0; i < fragments.size(); i++) {
            ((NewLACarManageFragment) fragments.get(i)).setId(entId, guid);
        }
        refreshCurrentFragment();
    }

    /**
     * 选择Tab项，并处理加载逻辑
     * @param index      Tab索引
     * @param isFirstLoad 是否是初次加载
     */
    private void selectTab(int index, boolean isFirstLoad) {
        // currentTab is set before getCoopTypeForTab, which reads it.
        this.currentTab = index;
        int selectedTabType = getCoopTypeForTab();
        // The breadcrumb adapter gets the selected tab's coop type, 0 for all, and is redrawn with
        // it.
        orgLevelAdapter.setCoopType(selectedTabType);
        orgLevelAdapter.notifyDataSetChanged();
        tabLayout.setCurrentTab(index);

        // Lazy load: a tab's first visit after its ids changed triggers refreshListView; with
        // isFirstLoad true the tab is only marked, so no refresh is asked for yet.
        if (!tabLoaded[currentTab]) {
            tabLoaded[currentTab] = true;
            if (!isFirstLoad) {
                ((NewLACarManageFragment) fragments.get(currentTab)).refreshListView();
            }
        }
    }

    /**
     * Delivered on the main thread. Only the All and GARAGE scopes react, and reloading the fleets
     * also resets the breadcrumb to the root.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCarEvent(UpdateCarEvent event) {
        if (event.getUpdateCarScope() == UpdateCarScope.All
                || event.getUpdateCarScope() == UpdateCarScope.GARAGE) {
            // 车辆变更后，刷新车队信息
            loadCarRanks();
        }
    }

    /**
     * 获取权限后显示按钮
     */
    private void checkAuthorities() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // All three button authorities are queried and recorded under the codes that
                // refreshAuthorityViews later reads.
                boolean y3a1 = AuthorityUtil.isHaveButtonAuthority(activity, "y3a1");//添加车辆
                addAuthority("y3a1", y3a1);

                boolean y3a7 = AuthorityUtil.isHaveButtonAuthority(activity, "y3a7");//新增车队
                addAuthority("y3a7", y3a7);

                boolean y3a6 = AuthorityUtil.isHaveButtonAuthority(activity, "y3a6");//设置车队长权限
                addAuthority("y3a6", y3a6);
            }

            @Override
            public void requestAuthorityFinish() {
                // Always passes isTop true, so set-captain stays hidden here even when a deeper
                // fleet is shown.
                refreshAuthorityViews(true);
            }
        });
    }

    private void checkGuide() {
        RetrofitManager.createUnicronService().checkGuide(buildCheckGuideDTO())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> responseData) {
                        // A false answer means the guide has not been completed: the buttons are
                        // forced visible first so the guide can highlight the bottom bar, then the
                        // guide shows and is reported as completed straight away. A true answer
                        // goes directly to the authority check.
                        if (!responseData.getData()) {
                            guideShowing = true;
                            refreshAuthorityViews(true);
                            showNewbieGuide();
                            completeGuide();
                        } else {
                            checkAuthorities();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> responseData) {
                        // A failed check skips the guide and falls back to the normal authority
                        // path.
                        guideShowing = false;
                        checkAuthorities();
                    }
                });
    }

    private void completeGuide() {
        // Sent as soon as the guide is shown, not when it is dismissed; both callbacks ignore the
        // result.
        RetrofitManager.createUnicronService().completedGuide(buildCompletedGuideDTO())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> responseData) {
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> responseData) {
                    }
                });
    }

    private CheckGuideDTO buildCheckGuideDTO() {
        CheckGuideDTO checkGuideDTO = new CheckGuideDTO();
        // Type 4 and HOME_ADD_CAR_CAPACITY, together with the person id, identify this guide;
        // buildCompletedGuideDTO uses the same values so that the completion matches this check.
        checkGuideDTO.setType(4);
        checkGuideDTO.setPersonId(PreferUtils.getPersonId());
        checkGuideDTO.setGuideKey(GuideKey.HOME_ADD_CAR_CAPACITY);
        return checkGuideDTO;
    }

    private CompletedGuideDTO buildCompletedGuideDTO() {
        CompletedGuideDTO completedGuideDTO = new CompletedGuideDTO();
        completedGuideDTO.setType(4);
        completedGuideDTO.setPersonId(PreferUtils.getPersonId());
        completedGuideDTO.setGuideKey(GuideKey.HOME_ADD_CAR_CAPACITY);
        return completedGuideDTO;
    }

    /**
     * 加载顶部集团子企业菜单信息
     */
    private void loadGroupSubList() {
        // Always asks with the login enterprise id, not entId, so the list stays the same group
        // however often the user switches.
        RetrofitManager.createUnicronService().getGroupSubList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<EntGroupSubListVo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntGroupSubListVo> responseData) {
                        groupSubList = responseData.getData();
                        refreshEntSwitcher();
                    }

                    @Override
                    public void onFailure(TormevikBase<EntGroupSubListVo> responseData) {
                        showMessage(responseData.getMessage());
                    }
                });
    }

    /**
     * 加载车队层级
     */
    private void loadCarRanks() {
        // Shown here and dismissed in onFinish.
        getLoadDialog().show();
        CarRankGroupDTO carRankGroupDTO = new CarRankGroupDTO();
        carRankGroupDTO.setType(CarRankObjectType.CAR.getValue());
        carRankGroupDTO.setEntId(entId);
        RetrofitManager.createUnicronService().getCarRanksList(carRankGroupDTO)
                .enqueue(new MegatronCallback<List<CarRankGroupVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<CarRankGroupVO>> responseData) {
                        List<CarRankGroupVO> carRanksList = responseData.getData();
                        // A null or empty list leaves the breadcrumb, ids and buttons as they
                        // were.
                        if (ListUtil.isNotNullList(carRanksList)) {
                            carRankGroups.clear();
                            // Only the first element is used, as the root; the path is reset to
                            // this single level, the fragments are pointed at it, and its captain
                            // is drawn.
                            CarRankGroupVO groupVO = carRanksList.get(0);   // 初始根节点
                            addCarRankGroup(groupVO);
                            reloadFragmentsByGuid(groupVO.getGuid());
                            // 每个车队都有车队长的数据列表和车队长姓名
                            drawCarCaptainInfo(groupVO);
                            refreshAuthorityViews(true);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<CarRankGroupVO>> responseData) {
                        showMessage(responseData.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                        // When the current tab is already flagged as loaded, as
                        // refreshCurrentFragment leaves it, this only syncs the adapter's coop
                        // type and the tab indicator again; otherwise it marks the tab and asks
                        // its fragment to refresh.
                        selectTab(currentTab, false);
                    }
                });
    }

    private void loadCaptainList(CarRankGroupVO rankGroupVO) {
        captainList.clear();
        if (rankGroupVO != null) {
            // Null or empty captain lists leave captainList empty.
            if (rankGroupVO.getCarCaptainList() != null && rankGroupVO.getCarCaptainList().size() > 0) {
                captainList.addAll(rankGroupVO.getCarCaptainList());
            }
        }
    }

    /**
     * 保存车队长人员变更
     *
     * @param personIds   车队长id字符串
     * @param personNames 车队长姓名字符串
     */
    private void saveCarCaptain(String personIds, String personNames) {
        getLoadDialog().show();

        // Captured for use in the asynchronous callback.
        final String name = personNames;

        AddOrUpCarRanksDTO carRanksDTO = new AddOrUpCarRanksDTO();
        // Targets the fleet last drawn by drawCarCaptainInfo, keeping its name, with the
        // comma-joined person ids as the new captains.
        carRanksDTO.setGuid(guid);
        carRanksDTO.setCarRanksName(carRanksName);
        carRanksDTO.setCarCaptain(personIds);
        carRanksDTO.setCarRanksType(1);

        RetrofitManager.createUnicronService().addOrUpCarRanks(carRanksDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> responseData) {
                        // Finds the breadcrumb entry with the saved guid and stores the
                        // semicolon-joined names plus a new list holding captainList's entries, so
                        // later changes to captainList do not alter that entry. It then redraws
                        // the captain row from that entry.
                        for (CarRankGroupVO vo : carRankGroups) {
                            if (StringUtils.equals(vo.getGuid(), guid)) {
                                List<EntPersonnelVo> personnelVos = new ArrayList<>();
                                personnelVos.addAll(captainList);
                                vo.setCarCaptainName(name);
                                vo.setCarCaptainList(personnelVos);
                                drawCarCaptainInfo(vo);
                                break;
                            }
                        }
                        orgLevelAdapter.notifyDataSetChanged();
                        showMessage("操作成功");
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> responseData) {
                        showMessage(responseData.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 打开查找车辆页面
     */
    private void openSearchCar() {
        // Passes mode and the current entId; a car returned by the search page finishes this
        // activity with that car as its result.
        AppRouterTool.goToNewSearchCar(activity, mode, entId, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                CarListVO listVO = (CarListVO) intent.getSerializableExtra("OBJECT");
                returnSingleSelect(listVO);
            }
        });
    }

    /**
     * 打开选择车队长页面
     */
    private void openSelectPersons() {
        AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                // Replaces captainList with the picker's result; a missing or empty result saves
                // nothing.
                captainList = (ArrayList<EntPersonnelVo>) intent.getSerializableExtra("allPersonList");
                if (captainList != null && captainList.size() > 0) {
                    StringBuilder ids = new StringBuilder();
                    StringBuilder names = new StringBuilder();

                    for (EntPersonnelVo bean : captainList) {
                        // Each id and name gets a leading separator and the first one is stripped
                        // afterwards. Example: ids 7 and 9 build ",7,9" then "7,9", and names "A"
                        // and "B" build ";A;B" then "A;B".
                        ids.append(",");
                        ids.append(bean.getPersonId());
                        names.append(";");
                        names.append(bean.getPersonName());
                    }

                    String personIds = ids.toString().replaceFirst(",", "");
                    String personNames = names.toString().replaceFirst(";", "");

                    saveCarCaptain(personIds, personNames);
                }
            }
        }, null, null, captainList, 5);
    }

    /**
     * 创建新手引导（新增车容量）
     */
    private void showNewbieGuide() {
        // Posted so it runs after layout, because buildGuidePage reads bottomLayout's bounds,
        // which are not set before the first layout pass.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                // alwaysShow leaves the decision to show the guide to checkGuide's server answer.
                NewbieGuide.with(activity)
                        .alwaysShow(true)
                        .setLabel("guide1")
                        .addGuidePage(buildGuidePage())
                        .show();
            }
        });
    }

    /**
     * 生成引导页面
     *
     * @return GuidePage
     */
    private GuidePage buildGuidePage() {
        // Cannot be dismissed by tapping outside; only tvNext closes it. The highlight is
        // bottomLayout's left, top, right and bottom, which are in its parent's coordinates.
        return GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .addHighLight(new RectF(bottomLayout.getLeft() , bottomLayout.getTop() , bottomLayout.getRight() , bottomLayout.getBottom()))
                .setLayoutRes(R.layout.guide_new_add_car)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        TextView tvNext = view.findViewById(R.id.tvNext);
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickProxy;
                            @Override
                            public void onClick(View v) {
                                if (clickProxy == null) {
                                    clickProxy = new ClickMethodProxy();
                                }
                                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewLACarManageActivity$19$1", "onClick", new Object[]{v});
                                // A true result from the proxy drops this tap, leaving the guide
                                // on screen and guideShowing set.
                                if (clickProxy.onClickProxy(hookParam)) return;

                                // The order matters: guideShowing must be false before
                                // checkAuthorities' finish callback runs refreshAuthorityViews, or
                                // the buttons would stay forced on.
                                controller.remove();
                                guideShowing = false;
                                checkAuthorities();
                            }
                        });
                    }
                });
    }

    private void showEntPopup() {
        // Built once, on first use after groupSubList has loaded; later calls reuse the popup and
        // only update the check mark. Before the list loads, nothing happens.
        if (entPopup == null && groupSubList != null) {
            View popView = LayoutInflater.from(activity).inflate(R.layout.popup_group_ent_selected_ent, null);
            LinearLayout emptyLayout = (LinearLayout) popView.findViewById(R.id.lltItemView);
            LinearLayout lltBaseView = (LinearLayout) popView.findViewById(R.id.lltBaseView);
            RecyclerView entRecyclerView = (RecyclerView) popView.findViewById(R.id.rcyEntList);

            entSubAdapter = new SelectGroupEntSubAdapter(activity);
            entSubAdapter.setDataList(EntGroupSubUtil.generateGroupSubList(groupSubList.getGroupSubs()));
            entRecyclerView.setAdapter(entSubAdapter);
            entRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

            // 动态修改弹框的高度
            lltBaseView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            LinearLayout.LayoutParams ltp = (LinearLayout.LayoutParams) lltBaseView.getLayoutParams();
            // 如果企业列表的高度大于 (满屏幕 / 2 - 32) 高度 ，那么将弹框设置为 "满屏幕 / 2"的高度
            if (entRecyclerView.getMeasuredHeight() >= DensityUtils.getScreenH(activity) / 2 - DensityUtils.dip2px(activity, 32f)) {
                ltp.height = DensityUtils.getScreenH(activity) / 2;
            } else {
                // 否则就是WRAP_CONTENT
                ltp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            lltBaseView.setLayoutParams(ltp);

            emptyLayout.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;
                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewLACarManageActivity$14", "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(hookParam)) return;

                    // Tapping the area outside the list only dismisses the popup.
                    entPopup.dismiss();
                }
            });

            entSubAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int position) {
                    EntGroupSubListVo.GroupSubVO vo = entSubAdapter.getDataByPosition(position);
                    entPopup.dismiss();
                    // Picking the enterprise already shown only closes the popup; any other choice
                    // switches entId and its displayed name, reloads the fleets from the root and
                    // recomputes the buttons, which hides them for a non-login enterprise.
                    if (!entId.equals(vo.getEntId())) {
                        entId = vo.getEntId();
                        entNameView.setText(vo.getEntName());
                        entNameView.requestLayout();
                        loadCarRanks();
                        refreshAuthorityViews(true);
                    }
                }
            });

            // The height of the decor view minus the status bar, the 44.5dp top bar and the
            // navigation bar, so the popup fills the area below the top bar.
            int popHeight = getWindow().getDecorView().getHeight() - DensityUtils.getStatusBarHeight(activity) - DensityUtils.dip2px(activity, 44.5f) - ScreenUtils.getCurrentNavigationBarHeight(activity);
            entPopup = new CompatPopup(popView, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
            entPopup.setFocusable(true);
        }
        if (entPopup != null && entSubAdapter != null) {
            // Marks the current entId on every opening, since entId may have changed since the
            // adapter was built.
            entSubAdapter.setCheckedEntId(entId);
            entSubAdapter.notifyDataSetChanged();
            // Placed at the status-bar height plus 44.5dp, directly under the top bar, matching
            // the offset subtracted in popHeight.
            entPopup.showAtLocation(changeEntLayout, Gravity.TOP, 0, DensityUtils.getStatusBarHeight(activity) + DensityUtils.dip2px(activity, 44.5f));
        }
    }

    /**
     * 透明状态栏、白色导航栏
     */
    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent; adjustTopViewPadding enlarges and pads the top bar to
        // sit beneath it.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }
}
