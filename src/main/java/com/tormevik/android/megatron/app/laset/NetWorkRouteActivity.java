/*
 * Builds a tabbed warehouse screen whose pages are decided by an asynchronous authority lookup.
 * onCreate finds the views, and requestAuthority stores authority flags; only when that task
 * finishes does setupTabsAndPages build menuTypes, the tab labels, the fragments and
 * fragmentLoaded, all in the same index order. Tab taps move the ViewPager, and page changes call
 * selectPage, which refreshes a page the first time it is shown and updates the title-bar add
 * button. EventBus events refresh the matching page. The add button runs a permission check, then
 * either opens the add-route screen or checks the warehouse quota with a network call first.
 */
package com.tormevik.android.megatron.app.laset;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.laset.info.AddressDBEvent;
import com.tormevik.android.megatron.app.bean.laset.info.ProductVersionNumInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络线路仓库页面
 *
 */
public class NetWorkRouteActivity extends CommonFragmentActivity {

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private Button rightButton;
    private TextView titleView;

    /**
     * fragments, menuTypes and fragmentLoaded are parallel lists: index i in each refers to the
     * same tab, and all three stay null until setupTabsAndPages runs with at least one permitted
     * page.
     */
    private List<Fragment> fragments;
    private List<String> menuTypes;
    /**
     * Marks which pages have already had their first refreshListView call, so that switching back
     * to a page does not reload it.
     */
    private boolean[] fragmentLoaded;

    /**
     * Menu type keys that link a tab position to the kind of page shown there; the code compares
     * against them instead of against fragment positions.
     */
    private static final String TYPE_NETWORK = "MENU_TYPE_NETWORK";
    private static final String TYPE_ROUTE = "MENU_TYPE_ROUTE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs with the saved state before the base class's onCreate receives it.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_route);

        // findViews must come first because initViews and bindListener use titleView and
        // rightButton.
        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainRouteEvent(MainRouteEvent event) {
        // Does nothing until the tabs exist, because refreshFragmentByType skips the work while
        // menuTypes is null; it also does nothing if no route tab was permitted.
        refreshFragmentByType(TYPE_ROUTE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressDBEvent(AddressDBEvent event) {
        refreshFragmentByType(TYPE_NETWORK);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        viewPager = findViewById(R.id.viewPager);

        rightButton = findViewById(R.id.btnTitleRight);
        tabLayout = findViewById(R.id.commonTabLayout);
    }

    private void initViews() {
        titleView.setText("线路仓库");
        setRightButtonIcon();

        // The tabs are built only in the finish callback of this request, so until it completes
        // getCurrentMenuType returns null.
        requestAuthority();
    }

    private void bindListener() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy receives the listener's class path, method name and arguments, and
                // returns true for a click it wants dropped, such as a quick repeat.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/NetWorkRouteActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Follows the tab layout's current tab; when it is null, for example before the
                // tabs are built, neither branch matches and the click does nothing.
                String currentType = getCurrentMenuType();
                if (TYPE_ROUTE.equals(currentType)) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            // The add-route screen opens only from the success callback, so a
                            // failed permission check leaves the screen unchanged.
                            AppRouterTool.goToAddMainRouteActivity(activity);
                        }
                    });

                } else if (TYPE_NETWORK.equals(currentType)) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            // Adding a warehouse first fetches the product quota instead of
                            // navigating straight away.
                            checkProductVersionAndAddNetwork();
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置页签和viewpager的监听事件
     */
    private void setTabListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Changing the ViewPager item fires onPageSelected, which calls selectPage and
                // sets the same tab again; this keeps tab taps and swipes on one path.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pageIndex) {
                // Swipes reach selectPage here, which keeps the tab indicator, the lazy first load
                // and the button visibility in step with the visible page.
                selectPage(pageIndex);
            }
        });
    }


    /**
     * 设置右边按钮的icon
     */
    private void setRightButtonIcon() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_title_bar_round_add);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set here to
        // its minimum size or the icon would not appear.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        rightButton.setCompoundDrawables(null, null, rightDrawable, null);
    }


    /**
     * 根据页面，设置右边按钮的可见性
     */
    private void updateRightButtonVisibility() {

        String currentType = getCurrentMenuType();
        if (TYPE_ROUTE.equals(currentType)) {
            // Only the route tab can show the add button, and only with its authority flag; the
            // network tab and any other tab hide it.
            rightButton.setVisibility(isHaveAuthority("y0000") ? View.VISIBLE : View.GONE); //主路线
        } else if (TYPE_NETWORK.equals(currentType)) {
            rightButton.setVisibility(View.GONE); //网络点
        }else {
            rightButton.setVisibility(View.GONE); //其他菜单不显示
        }

    }

    /**
     * 根据权限加载页面
     */
    private void setupTabsAndPages() {

        // The order of this list sets the tab order and the fragment order; for example, with both
        // permissions it is [ROUTE, NETWORK], giving tab 0 for routes and tab 1 for warehouses.
        menuTypes = loadMenuTypes();

        int size = menuTypes.size();
        // With no permitted pages the tab bar is hidden, no adapter is set, and fragments and
        // fragmentLoaded stay null, so the event handlers and selectPage do nothing.
        if (size > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            fragmentLoaded = new boolean[size];

            //显示页签的按钮数据
            tabLayout.setTabData(createTabEntities());

            // 配置fragment，并设置给viewpager
            fragments = createFragments();
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // Setting the limit to the page count (for example 2 for two pages) keeps every page
            // attached, so the entries in fragments remain the instances being shown.
            viewPager.setOffscreenPageLimit(size);

            //加载fragment
            viewPager.setCurrentItem(0);
            // Called directly because the page-change listener is attached only afterwards, so
            // setCurrentItem(0) cannot trigger the first load on its own.
            selectPage(0);
            //设置页签监听事件，viewpager监听事件
            setTabListeners();
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建页面对应的fragment
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();

        // Walks menuTypes in order so that fragment i matches menu type i and tab label i.
        for (String menuType : menuTypes) {
            if (TYPE_ROUTE.equals(menuType)) {
                fragmentList.add(MainRouteFragment.newInstance());
            } else if (TYPE_NETWORK.equals(menuType)) {
                fragmentList.add(NetWorkFragment.newInstance());
            }
        }
        return fragmentList;
    }

    /**
     * 根据权限创建需要展示的页面
     */
    private List<String> loadMenuTypes() {
        List<String> result = new ArrayList<>();

        // Each page is added only when its stored authority flag is set; both checks here use the
        // same code, so both pages appear or neither does.
        if (isHaveAuthority("y0000")) {
            result.add(TYPE_ROUTE);
        }

        if (isHaveAuthority("y0000")) {
            result.add(TYPE_NETWORK);
        }

        return result;
    }

    /**
     * 创建tab按钮数据
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        // Produces labels in the same order as createFragments, which keeps each tab title over
        // its own page.
        for (String menuType : menuTypes) {
            if (TYPE_ROUTE.equals(menuType)) {
                tabEntities.add(new CommonTabEntity("业务线路"));
            } else if (TYPE_NETWORK.equals(menuType)) {
                tabEntities.add(new CommonTabEntity("仓库管理"));
            }
        }

        return tabEntities;
    }

    /**
     * 获取当前页面的菜单标识
     */
    private String getCurrentMenuType() {
        int pageIndex = tabLayout.getCurrentTab();
        // Guards against a null list and an index beyond the list, for example a tab index of 0
        // while menuTypes is still null before setup.
        if (menuTypes != null && pageIndex < menuTypes.size()) {
            return menuTypes.get(pageIndex);

        } else {
            return null;
        }
    }

    /**
     * 根据类型刷新对应的fragment
     *
     * @param targetType 菜单类型常量
     */
    private void refreshFragmentByType(String targetType) {
        if (menuTypes != null) {

            // Stays -1 when the requested type has no tab, which the next check treats as nothing
            // to refresh.
            int targetIndex = -1;
            for (int i = 0; i < menuTypes.size(); i++) {
                String type = menuTypes.get(i);
                if (targetType.equals(type)) {
                    targetIndex = i;
                    break;
                }
            }

            // fragments is checked separately from menuTypes because an event can arrive before
            // setup or after setup with no pages, and an index is used only if it exists in both
            // lists.
            if (targetIndex != -1 && fragments != null && targetIndex < fragments.size()) {
                Fragment fragment = fragments.get(targetIndex);

                if (fragment instanceof MainRouteFragment) {
                    ((MainRouteFragment) fragment).refreshListView();

                } else if (fragment instanceof NetWorkFragment) {
                    ((NetWorkFragment) fragment).refreshListView();
                }
            }
        }
    }

    /**
     * 查询权限相关数据
     */
    private void requestAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // Derives four flags from the child-menu list and the button checks, then records
                // them with addAuthority so that later isHaveAuthority calls in loadMenuTypes and
                // updateRightButtonVisibility can read them.
                List<EntMenuButtonAuthority> menuAuthorityList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "y0000");

                boolean haveRouteAuthority = AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y0000", menuAuthorityList);
                boolean haveNetworkAuthority = AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y0000", menuAuthorityList);

                boolean haveRouteAddAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y0000");
                boolean haveNetworkAddAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y0000");

                addAuthority("y0000", haveRouteAuthority);
                addAuthority("y0000", haveNetworkAuthority);
                addAuthority("y0000", haveRouteAddAuthority);
                addAuthority("y0000", haveNetworkAddAuthority);

            }

            @Override
            public void requestAuthorityFinish() {
                // Tabs are built only after the flags above have been recorded, because
                // loadMenuTypes depends on them.
                setupTabsAndPages();
            }
        });
    }

    /**
     * 添加网点
     */
    private void checkProductVersionAndAddNetwork() {
        // The loading dialog shown here is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getProductVersionNum()
                .enqueue(new MegatronCallback<ProductVersionNumInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<ProductVersionNumInfo> response) {
                ProductVersionNumInfo result = response.getData();

                if (result != null) {
                    // The quota is full when the used count has reached the limit: with limit 5,
                    // used 5 shows the quota dialog, while used 3 opens the new-position search
                    // screen with argument 1. When the data is null, only the dialog dismissal
                    // happens.
                    if (result.getUseNetWorkNum() >= result.getNetWorkNum()) { //网点数用完了
                        showProductVersionDialog(response.getData());
                    } else {
                        AppRouterTool.goToSearchNewNetworkPosition(activity, 1);
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<ProductVersionNumInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示提示框
     */
    private void showProductVersionDialog(ProductVersionNumInfo result) {
        CommonDialog dialog = new CommonDialog(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The custom layout supplies both text views, which are filled in after it is set as the
        // dialog content.
        View dialogView = inflater.inflate(R.layout.dialog_open_business_code, null);
        TextView tvNumTip = dialogView.findViewById(R.id.tvProductVersionNumTip);
        TextView tvNumInfo = dialogView.findViewById(R.id.tvProductVersionNumInfo);

        //设置自定义布局
        dialog.setDialogContentView(dialogView);

        //设置提示
        tvNumTip.setText(String.format("您最多可添加%s个仓库", result.getNetWorkNum()));

        //只显示确定按钮，并设置确定监听事件
        dialog.removeCancelBtn();
        // The cancel button is removed, leaving this single button, and its listener adds no
        // action of its own.
        dialog.setOkBtnTextAndListener("知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {

            }
        });

        //显示网点数
        tvNumInfo.setText(String.format("（可添加：%s个   已添加%s个 ）", result.getNetWorkNum(), result.getUseNetWorkNum()));

        //显示dialog
        dialog.show();
    }


    /**
     * 加载某个页面
     *
     * @param position 指定页面的位置
     */
    private void selectPage(int position) {
        // Sets the tab first so that a swipe also moves the tab indicator.
        tabLayout.setCurrentTab(position);
        // The bounds checks cover calls before setup or with no pages; the flag is set before the
        // refresh so that each page loads only on its first selection, and later reloads come from
        // the EventBus handlers.
        if (fragmentLoaded != null && fragmentLoaded.length > position && fragments != null
                && fragments.size() > position) {
            if (!fragmentLoaded[position]) {
                fragmentLoaded[position] = true;
                Fragment fragment = fragments.get(position);

                if (fragment instanceof MainRouteFragment) {
                    ((MainRouteFragment) fragment).refreshListView();

                } else if (fragment instanceof NetWorkFragment) {
                    ((NetWorkFragment) fragment).refreshListView();
                }
            }
        }
        // Runs on every page change, even when there is nothing to load, because the add button
        // depends on which tab is current.
        updateRightButtonVisibility();
    }


    /**
     * Closes the screen and returns to the previous one.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

}
