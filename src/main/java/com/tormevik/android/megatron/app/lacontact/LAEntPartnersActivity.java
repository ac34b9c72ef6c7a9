/*
 * Hosts the partner management screen: a tab bar over a ViewPager whose tabs depend on authority
 * codes fetched when the screen opens. onCreate binds the views and starts the authority task, and
 * when that task finishes, setupTabs builds the list of menu types. The tab titles, fragments and
 * load flags are all built from that list, so one index means the same tab in each. Tab taps move
 * the pager, and pager changes run onTabChanged, which loads a fragment on its first showing and
 * updates the add button and filter hint. The client and carrier tabs each keep their own query,
 * and add screens, popups and bus events all end in refreshCurrentFragment.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.adapter.PopuAdapter;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnerQueryVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerCancelCoopEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.lacontact.fragment.ServiceEntListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 伙伴管理页面
 */
public class LAEntPartnersActivity extends CommonFragmentActivity {

    /**
     * Tab keys held in menuTypes. Every per-tab branch compares against these four constants, and
     * the order in which getMenuTypes adds them fixes the tab order.
     */
    private static final String menuTypeClient = "MENU_TYPE_CLIENT";
    private static final String menuTypeCarrier = "MENU_TYPE_CARRIER";
    private static final String menuTypeService = "MENU_TYPE_SERVICE";
    private static final String menuTypeNewPartner = "MENU_TYPE_NEW_PARTNER";

    private TextView tvTitle;
    private Button btnBarBack;
    private Button btnTitleRight;
    private CommonTabLayout commonTabLayout;
    private ViewPager mViewPager;

    private LinearLayout lltFilter;
    private TextView tvFilter;
    private ImageButton btnRemoveFilter;

    private CompatPopup addPopup;//添加按钮的弹窗
    private ListView lvGroup;//添加按钮的弹窗列表

    /**
     * Starts empty and is replaced in setupTabs. Once replaced, it lines up index by index with
     * menuTypes, the tab entities and fragmentLoadFlags.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Rows for the add popup, each a map with an "img" drawable id and a "name" label. The item
     * click handler matches the "name" value to pick a route.
     */
    private ArrayList<HashMap> popupData = new ArrayList<>();
    /**
     * Stays null until setupTabs runs after the authority task. Because of that,
     * getCurrentMenuType and findFragmentByMenuType return null before then.
     */
    private List<String> menuTypes;
    // 记录各个fragment是否已经刷新过数据
    private boolean[] fragmentLoadFlags;

    /**
     * Separate filters for the client and carrier tabs. They are created empty in initViews,
     * replaced by the filter screen's result or reset by the remove-filter button, and passed to
     * the matching fragment through setParams.
     */
    private EntPartnerQueryVo clientQuery;
    private EntPartnerQueryVo carrierQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs with the saved state before super.onCreate, so its work comes before the base
        // activity restores its own state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_partners);

        // Views must be found before initViews and bindListener use them. Tabs are not built here;
        // they wait for the authority task.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnBarBack = findViewById(R.id.btnBarBack);
        mViewPager = findViewById(R.id.mViewPager);
        btnRemoveFilter = findViewById(R.id.btnRemoveFilter);
        lltFilter = findViewById(R.id.lltFilter);
        tvFilter = findViewById(R.id.tvFilter);
        btnTitleRight = findViewById(R.id.btnTitleRight);
        commonTabLayout = findViewById(R.id.commonTabLayout);
    }

    private void initViews() {
        tvTitle.setText("伙伴管理");

        // Both queries start as fresh objects, so updateFilterHint can read them before any filter
        // is chosen.
        clientQuery = new EntPartnerQueryVo();
        carrierQuery = new EntPartnerQueryVo();

        updateRightButtonIcon();

        // Starts the asynchronous authority lookup, whose finish callback builds the tabs.
        requestAuthority();
    }

    private void updateRightButtonIcon() {
        // The bounds are set to the drawable's minimum size because setCompoundDrawables draws
        // nothing without bounds. The icon is placed to the right of the button text.
        Drawable drawableUnRemind = getResources().getDrawable(R.drawable.icon_title_bar_round_add);
        drawableUnRemind.setBounds(0, 0, drawableUnRemind.getMinimumWidth(), drawableUnRemind.getMinimumHeight());
        btnTitleRight.setCompoundDrawables(null, null, drawableUnRemind, null);
    }

    /**
     * 动态加载Tab和设置对应的Fragment
     */
    private void setupTabs() {
        // The list may be empty when no tab code is granted. In that case the tab bar is hidden
        // and no adapter is set.
        menuTypes = getMenuTypes();
        if (menuTypes.size() > 0) {
            commonTabLayout.setVisibility(View.VISIBLE);
            // There is one flag per tab, all false at first, so each fragment loads its list only
            // when its tab is first shown.
            fragmentLoadFlags = new boolean[menuTypes.size()];
            commonTabLayout.setTabData(createTabEntities());
            fragments = createFragments();
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(fragmentAdapter);
            // The limit equals the tab count, so the pager keeps every page alive. The fragment
            // objects in the fragments list then stay the ones on screen.
            mViewPager.setOffscreenPageLimit(menuTypes.size());
            mViewPager.setCurrentItem(0);
            
            // 手动触发首个Tab的切换处理
            onTabChanged(0);
            
            bindTabListeners();
        }
        else {
            commonTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 返回需要显示的菜单类型
     *
     * @return 需要显示的菜单类型
     */
    private List<String> getMenuTypes() {
        // Tabs are added in a fixed order: client, carrier, service, new partner. For example,
        // holding only y2c1 and y2c4 gives [CLIENT, SERVICE], so position 1 is the service tab.
        List<String> list = new ArrayList<>();
        if (isHaveAuthority("y2c1")) {
            list.add(menuTypeClient);
        }
        if (isHaveAuthority("y2c2")) {
            list.add(menuTypeCarrier);
        }
        if (isHaveAuthority("y2c4")) {
            list.add(menuTypeService);
        }
        if (isHaveAuthority("y2c3")) {
            list.add(menuTypeNewPartner);
        }
        return list;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        // Each known type adds exactly one entry, so the titles keep the same positions as
        // menuTypes.
        for (String menuType : menuTypes) {
            if (menuTypeClient.equals(menuType)) {
                entities.add(new CommonTabEntity("客户"));
            }
            else if (menuTypeCarrier.equals(menuType)) {
                entities.add(new CommonTabEntity("承运商"));
            }
            else if (menuTypeService.equals(menuType)) {
                entities.add(new CommonTabEntity("服务商"));
            }
            else if (menuTypeNewPartner.equals(menuType)) {
                entities.add(new CommonTabEntity("新伙伴"));
            }
        }
        return entities;
    }

    /**
     * Builds one fragment per menu type in the same order. The client and carrier tabs share
     * LAEntPartnersFragment, told apart by the argument 1 or 2; goToFilter passes the same numbers
     * as partnerType.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (String menuType : menuTypes) {
            if (menuTypeClient.equals(menuType)) {
                fragments.add(LAEntPartnersFragment.newInstance(1));
            }
            else if (menuTypeCarrier.equals(menuType)) {
                fragments.add(LAEntPartnersFragment.newInstance(2));
            }
            else if (menuTypeService.equals(menuType)) {
                fragments.add(ServiceEntListFragment.newInstance());
            }
            else if (menuTypeNewPartner.equals(menuType)) {
                fragments.add(LANewFriendFragment.newInstance());
            }
        }
        return fragments;
    }

    private void bindTabListeners() {
        // A tab tap only moves the pager. The pager's listener then runs onTabChanged, so taps and
        // swipes follow one path.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes reach here as well. onTabChanged sets the current tab so the tab bar
                // follows the pager.
                onTabChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * 切换Tab时触发
     *
     * @param position 切换后的位置
     */
    private void onTabChanged(int position) {
        // The tab is set first because the button and hint updates below read the current tab
        // through getCurrentMenuType.
        commonTabLayout.setCurrentTab(position);
        // Bounds are checked on both the flags and the fragments, so a position beyond either is
        // skipped without loading anything.
        if (fragmentLoadFlags != null
                && fragmentLoadFlags.length > position
                && fragments != null
                && fragments.size() > position) {
            // The flag is set before refreshing, so a later visit to this tab does not reload it.
            // Only refreshCurrentFragment clears these flags again.
            if (fragmentLoadFlags[position] == false) {
                fragmentLoadFlags[position] = true;
                Fragment fragment = fragments.get(position);
                if (fragment instanceof LAEntPartnersFragment) {
                    ((LAEntPartnersFragment) fragment).refreshListView();
                }
                else if (fragment instanceof LANewFriendFragment) {
                    ((LANewFriendFragment) fragment).refreshListView();
                }
                else if (fragment instanceof ServiceEntListFragment) {
                    ((ServiceEntListFragment) fragment).refreshListView();
                }
            }
        }

        updateRightButtonVisibility();
        updateFilterHint();
    }

    /**
     * 更新右上角添加按钮的显示状态
     */
    private void updateRightButtonVisibility() {
        // The service tab is checked against the same code y2a4 as the carrier tab. The
        // new-partner tab, or no tab at all (null), hides the button.
        String currMenuType = getCurrentMenuType();
        if (menuTypeClient.equals(currMenuType)) {
            btnTitleRight.setVisibility(isHaveAuthority("y2a1") ? View.VISIBLE : View.GONE);
        }
        else if (menuTypeCarrier.equals(currMenuType)) {
            btnTitleRight.setVisibility(isHaveAuthority("y2a4") ? View.VISIBLE : View.GONE);
        }
        else if (menuTypeService.equals(currMenuType)) {
            btnTitleRight.setVisibility(isHaveAuthority("y2a4") ? View.VISIBLE : View.GONE);
        }
        else {
            btnTitleRight.setVisibility(View.GONE);
        }
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and then reused. If onClickProxy returns
                // true, the click is dropped before finish runs.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        btnRemoveFilter.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Only the client and carrier tabs have a query, so on other tabs this click only
                // re-runs updateFilterHint.
                String currMenuType = getCurrentMenuType();
                Fragment fragment = findFragmentByMenuType(currMenuType);
                if (fragment instanceof LAEntPartnersFragment) {
                    if (menuTypeClient.equals(currMenuType)) {
                        // The tab's query is replaced with a fresh object and passed to the
                        // fragment before the reload, so the list is fetched without the old
                        // filter.
                        clientQuery = new EntPartnerQueryVo();
                        LAEntPartnersFragment entPartnersFragment = (LAEntPartnersFragment) fragment;
                        entPartnersFragment.setParams(clientQuery);
                        entPartnersFragment.refreshListView();
                    }
                    else if (menuTypeCarrier.equals(currMenuType)) {
                        carrierQuery = new EntPartnerQueryVo();
                        LAEntPartnersFragment entPartnersFragment = (LAEntPartnersFragment) fragment;
                        entPartnersFragment.setParams(carrierQuery);
                        entPartnersFragment.refreshListView();
                    }
                }
                // This runs after the query is replaced, so the hint shows the new query's filter
                // text.
                updateFilterHint();
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Each branch checks a button code through CodePermissionUtil before acting. The
                // client tab opens the two-item popup, while the carrier and service tabs open
                // their add screens and refresh the current tab on an OK result.
                String currMenuType = getCurrentMenuType();
                if (menuTypeClient.equals(currMenuType)) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity,
                            "y2a1", new CodePermissionUtil.CodePermissionCallBack() {

                                @Override
                                public void onCodePermissionSuccess() {
                                    showAddPopup(v);
                                }
                            });
                }
                else if (menuTypeCarrier.equals(currMenuType)) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity,
                            "y2a4", new CodePermissionUtil.CodePermissionCallBack() {

                                @Override
                                public void onCodePermissionSuccess() {
                                    AppRouterTool.goToAddCarrier(activity, new ActivityResultCallback() {
                                        @Override
                                        public void onResultOk(Intent data) {
                                            refreshCurrentFragment();
                                        }
                                    });
                                }
                            });
                }
                else if (menuTypeService.equals(currMenuType)) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity,
                            "y2a4", new CodePermissionUtil.CodePermissionCallBack() {

                                @Override
                                public void onCodePermissionSuccess() {
                                    AppRouterTool.goToAddServiceEntActivity(activity, new ActivityResultCallback() {
                                        @Override
                                        public void onResultOk(Intent data) {
                                            refreshCurrentFragment();
                                        }
                                    });
                                }
                            });
                }
            }
        });

        tvFilter.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the filter screen for the current tab, through the same click proxy as the
                // other buttons.
                goToFilter();
            }
        });
    }

    /**
     * 更新筛选项提示
     */
    private void updateFilterHint() {
        String currMenuType = getCurrentMenuType();
        // filterText stays null on the service and new-partner tabs, so the filter bar is hidden
        // there.
        String filterText = null;
        if (menuTypeClient.equals(currMenuType)) {
            filterText = clientQuery != null ? clientQuery.getFilterText() : null;
        }
        else if (menuTypeCarrier.equals(currMenuType)) {
            filterText = carrierQuery != null ? carrierQuery.getFilterText() : null;
        }
        if (StringUtils.isNotEmpty(filterText)) {
            // For example, filter text "X" shows "已选：X" and makes the filter bar visible. Empty or
            // null text hides the bar and clears the label.
            String hintText = "已选：" + filterText;
            lltFilter.setVisibility(View.VISIBLE);
            tvFilter.setText(hintText);
        }
        else {
            lltFilter.setVisibility(View.GONE);
            tvFilter.setText("");
        }
    }

    /**
     * 根据menuType获取对应的Fragment
     *
     * @return Fragment
     */
    private Fragment findFragmentByMenuType(String menuType) {
        if (menuTypes == null) {
            return null;
        }
        // Finds the position of menuType in menuTypes and returns the fragment at that same
        // position. It returns null if the type is missing or that position has no fragment.
        int index = -1;
        for (int i = 0; i < menuTypes.size(); i++) {
            if (menuType.equals(menuTypes.get(i))) {
                index = i;
                break;
            }
        }
        if (index != -1
                && fragments != null
                && index < fragments.size()) {
            return fragments.get(index);
        }
        return null;
    }

    /**
     * 获取当前位置的menuType
     *
     * @return 当前位置的menuType
     */
    private String getCurrentMenuType() {
        // The tab bar's position is the index into menuTypes. This returns null when the tabs are
        // not built yet or the index is past the list.
        int currTabIndex = commonTabLayout.getCurrentTab();
        if (menuTypes != null && currTabIndex < menuTypes.size()) {
            return menuTypes.get(currTabIndex);
        }
        else {
            return null;
        }
    }

    /**
     * 进入筛选页面
     */
    public void goToFilter() {
        String currMenuType = getCurrentMenuType();
        EntPartnerQueryVo query = null;
        // partnerType is 1 for client, 2 for carrier, and 0 with a null query on any other tab,
        // matching the numbers passed to LAEntPartnersFragment.newInstance.
        int partnerType = 0;
        if (menuTypeClient.equals(currMenuType)) {
            query = clientQuery;
            partnerType = 1;
        }
        else if (menuTypeCarrier.equals(currMenuType)) {
            query = carrierQuery;
            partnerType = 2;
        }

        AppRouterTool.goToEntPartnersQueryScreen(this, query, partnerType, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The current tab is read again when the result arrives rather than captured
                // before opening the screen. The "query" extra returned by the filter screen then
                // replaces that tab's query.
                String currMenuType = getCurrentMenuType();
                Fragment fragment = findFragmentByMenuType(currMenuType);
                if (fragment instanceof LAEntPartnersFragment) {
                    if (menuTypeClient.equals(currMenuType)) {
                        clientQuery = (EntPartnerQueryVo) data.getSerializableExtra("query");
                        LAEntPartnersFragment entPartnersFragment = (LAEntPartnersFragment) fragment;
                        entPartnersFragment.setParams(clientQuery);
                        entPartnersFragment.refreshListView();
                    }
                    else if (menuTypeCarrier.equals(currMenuType)) {
                        carrierQuery = (EntPartnerQueryVo) data.getSerializableExtra("query");
                        LAEntPartnersFragment entPartnersFragment = (LAEntPartnersFragment) fragment;
                        entPartnersFragment.setParams(carrierQuery);
                        entPartnersFragment.refreshListView();
                    }
                }
                // Runs on every OK result, so the hint always matches the query just stored.
                updateFilterHint();
            }
        });
    }

    /**
     * 显示添加伙伴的弹窗
     *
     * @param anchorView 依附的View
     */
    private void showAddPopup(View anchorView) {
        // The list is cleared and refilled in place on every show. It is the same list object
        // given to the adapter when the popup was first built.
        popupData.clear();
        HashMap<String, Object> hsItem1 = new HashMap<String, Object>();
        hsItem1.put("img", R.drawable.icon_add_ent_client);
        hsItem1.put("name", "添加企业客户");
        popupData.add(hsItem1);

        HashMap<String, Object> hsItem2 = new HashMap<String, Object>();
        hsItem2.put("img", R.drawable.icon_add_individual_client);
        hsItem2.put("name", "添加个人客户");
        popupData.add(hsItem2);

        // The popup view, list and adapter are built only on the first show and reused after that.
        if (addPopup == null) {
            View pView = LayoutInflater.from(this).inflate(R.layout.popupright_list, null);
            pView.setBackgroundResource(android.R.color.transparent);
            // The popup fills the screen, so a tap on this root view outside the list closes it.
            pView.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersActivity$12",
                            "onClick", new Object[]{v});
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    addPopup.dismiss();
                }
            });

            lvGroup = pView.findViewById(R.id.lv_group);

            PopuAdapter adapter = new PopuAdapter(this, popupData);

            lvGroup.setAdapter(adapter);
            // A MeasureSpec value of 0 is UNSPECIFIED, so the list measures at its natural width.
            // That width is then fixed in the layout params.
            lvGroup.measure(0, 0);
            android.view.ViewGroup.LayoutParams params = lvGroup.getLayoutParams();
            params.width = lvGroup.getMeasuredWidth();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lvGroup.setLayoutParams(params);
            addPopup = new CompatPopup(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addPopup.setFocusable(true);
        addPopup.setBackgroundDrawable(new BitmapDrawable());
        // Drops down below the title button that was tapped.
        addPopup.showAsDropDown(anchorView);

        // The listener is set again on each show. It reads the row label at the clicked position
        // to choose a route.
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersActivity$13",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickMethodProxy.onItemClickProxy(param)) {
                    return;
                }
                if (addPopup != null) {
                    addPopup.dismiss();

                    // Rows are matched by their "name" label. Both add screens report back through
                    // resultCallback, which refreshes the current tab.
                    String textName = (String) popupData.get(position).get("name");
                    if ("添加企业客户".equals(textName)) {
                        AppRouterTool.goToAddEntPartner(activity, resultCallback);
                    }
                    else if ("添加个人客户".equals(textName)) {
                        AppRouterTool.goToAddPersonPartner(activity, resultCallback);
                    }
                }
            }
        });
    }

    /**
     * 请求权限
     */
    private void requestAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // Looks up the child menus under "y2" and tests each tab code against that list.
                // Button codes are checked one by one.
                List<EntMenuButtonAuthority> childAuthorityList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "y2");
                boolean clientAuthority = AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y2c1", childAuthorityList);
                boolean carrierAuthority = AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y2c2", childAuthorityList);
                boolean serviceAuthority = AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y2c4", childAuthorityList);

                boolean newPartnerAuthority = AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y2c3", childAuthorityList);
                
                boolean addPartnersAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y2a1");
                boolean addCarrierAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y2a4");
                boolean contacts = AuthorityUtil.isHaveButtonAuthority(activity, "y2a8");
                // Stores each result under its code. getMenuTypes and updateRightButtonVisibility
                // read these codes back later through isHaveAuthority.
                addAuthority("y2c1", clientAuthority);
                addAuthority("y2c2", carrierAuthority);
                addAuthority("y2c4", serviceAuthority);
                addAuthority("y2c3", newPartnerAuthority);
                
                addAuthority("y2a1", addPartnersAuthority);
                addAuthority("y2a4", addCarrierAuthority);
                addAuthority("y2a8", contacts);
            }

            @Override
            public void requestAuthorityFinish() {
                // Tabs are built only after the authority results are stored, since getMenuTypes
                // depends on them.
                setupTabs();
            }
        });
    }

    /**
     * 当从添加界面返回时更新数据
     */
    private ActivityResultCallback resultCallback = new ActivityResultCallback() {
        // Shared by both add routes in the popup, so adding either kind of client reloads the tab
        // now showing.
        @Override
        public void onResultOk(Intent data) {
            refreshCurrentFragment();
        }
    };

    private void refreshCurrentFragment() {
        int currentTabIndex = commonTabLayout.getCurrentTab();
        if (fragmentLoadFlags != null
                && fragmentLoadFlags.length > currentTabIndex
                && fragments != null
                && fragments.size() > currentTabIndex) {
            // Clears every load flag and then marks only the current tab, which is reloaded at
            // once. For example, flags [true,true,false] with current tab 1 become
            // [false,true,false], so tab 0 loads again when next shown.
            for (int i = 0; i < fragmentLoadFlags.length; i++) {
                fragmentLoadFlags[i] = false;
            }
            fragmentLoadFlags[currentTabIndex] = true;
            Fragment fragment = fragments.get(currentTabIndex);
            if (fragment instanceof LAEntPartnersFragment) {
                ((LAEntPartnersFragment) fragment).refreshListView();
            }
            else if (fragment instanceof LANewFriendFragment) {
                ((LANewFriendFragment) fragment).refreshListView();
            }
            else if (fragment instanceof ServiceEntListFragment) {
                ((ServiceEntListFragment) fragment).refreshListView();
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus, so the fragment refresh touches views from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartnerCancelCoopEvent(PartnerCancelCoopEvent event) {
        refreshCurrentFragment();
    }

    /**
     * Same handling as the cancel event: reloads the visible tab and marks the others to reload
     * when next shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEntEvent(UpdateListEntEvent event) {
       refreshCurrentFragment();
    }

}
