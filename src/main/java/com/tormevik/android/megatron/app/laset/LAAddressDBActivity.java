/*
 * Shows an address-book screen whose tabs and pages are built only after an authority request
 * finishes. initViews starts that request, and its finish callback runs setupTabs. setupTabs fills
 * three parallel, index-aligned structures (menuTypes, fragments, fragmentLoaded) and binds the
 * tab strip and the ViewPager so that each one follows the other. selectTab loads each page's list
 * the first time it is shown and sets the title-bar add button for the current tab. Delivered
 * AddressDBEvents refresh one tab's list by its menu type.
 */
package com.tormevik.android.megatron.app.laset;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.laset.info.AddressDBEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LAAddressDBActivity extends CommonFragmentActivity {

    /**
     * Menu type keys. They are the values held in menuTypes, and they decide each tab's title, its
     * fragment class and the add button's action.
     */
    private static final String addressMenuType = "MENU_TYPE_ADDRESS";
    private static final String lineMenuType = "MENU_TYPE_LINE";

    private TextView titleView;
    private Button rightButton;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * fragments, menuTypes and fragmentLoaded share indexes with the tab positions. menuTypes is
     * null until setupTabs runs, and the other two stay null when no menu type is granted.
     */
    private List<Fragment> fragments;
    private List<String> menuTypes;
    private boolean[] fragmentLoaded;

    /**
     * Keeps the tab strip and the pager in step. A tab click moves the pager. A page change, by
     * swipe or from that click, goes through selectTab, which lazy-loads the page and updates the
     * add button.
     */
    private void bindTabAndPageListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setRightButtonIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_round_add);
        // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set to its
        // minimum size first. Without this the drawable has empty bounds and does not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightButton.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Whichever of the two known tabs is current, visibility depends on the "y0000" authority. A
     * null menu type, as before setup or past the end of the list, hides the button.
     */
    private void updateRightButtonVisibility() {
        String currentMenuType = getCurrentMenuType();
        if (addressMenuType.equals(currentMenuType)) {
            rightButton.setVisibility(isHaveAuthority("y0000") ? View.VISIBLE : View.GONE);
        } else if (lineMenuType.equals(currentMenuType)) {
            rightButton.setVisibility(isHaveAuthority("y0000") ? View.VISIBLE : View.GONE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from the authority callback. Example: both checks pass, so menuTypes is [address,
     * line], fragmentLoaded is [false, false], two tabs and two fragments are created, and page 0
     * is loaded. With no grants the tab strip is hidden and the pager gets no adapter.
     */
    private void setupTabs() {
        menuTypes = loadMenuTypes();
        if (menuTypes.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            fragmentLoaded = new boolean[menuTypes.size()];
            tabLayout.setTabData(createTabEntities());
            fragments = createFragments();
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // A limit equal to the page count keeps every page's fragment alive, so later
            // refreshListView calls reach a fragment that has a view.
            viewPager.setOffscreenPageLimit(menuTypes.size());
            viewPager.setCurrentItem(0);
            // The page listeners are bound only on the next line, so the first page is selected
            // and loaded here directly.
            selectTab(0);
            bindTabAndPageListeners();
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one fragment per menu type in the same order. The indexes stay aligned with menuTypes
     * because loadMenuTypes only ever adds the two known types.
     */
    private List<Fragment> createFragments() {
        List<Fragment> result = new ArrayList<>();
        for (String menuType : menuTypes) {
            if (addressMenuType.equals(menuType)) {
                result.add(LAAddressFragment.newInstance());
            } else if (lineMenuType.equals(menuType)) {
                result.add(LAClassLineFragment.newInstance());
            }
        }
        return result;
    }

    /**
     * The order of the adds is the tab order: address first, then line. A type is left out when
     * its authority check fails.
     */
    private List<String> loadMenuTypes() {
        List<String> menuTypeList = new ArrayList<>();
        if (isHaveAuthority("y0000")) {
            menuTypeList.add(addressMenuType);
        }
        if (isHaveAuthority("y0000")) {
            menuTypeList.add(lineMenuType);
        }
        return menuTypeList;
    }

    /**
     * Tab titles follow menuTypes in the same order, so tab i names fragment i.
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> result = new ArrayList<>();
        for (String menuType : menuTypes) {
            if (addressMenuType.equals(menuType)) {
                result.add(new CommonTabEntity("常用地址"));
            } else if (lineMenuType.equals(menuType)) {
                result.add(new CommonTabEntity("常用线路"));
            }
        }
        return result;
    }

    /**
     * Maps the tab strip's current index back to a menu type. It returns null when tabs were never
     * set up or when the index is not below the list size, for example an empty list with tab 0.
     */
    private String getCurrentMenuType() {
        int currentTab = tabLayout.getCurrentTab();
        if (menuTypes != null && currentTab < menuTypes.size()) {
            return menuTypes.get(currentTab);
        }
        return null;
    }

    /**
     * Finds the tab position by a linear search over menuTypes. It returns quietly when that type
     * was not granted or when no fragments exist. It refreshes directly and leaves fragmentLoaded
     * unchanged.
     */
    private void refreshFragmentByMenuType(String menuType) {
        if (menuTypes == null) {
            return;
        }

        int fragmentPosition = -1;
        for (int index = 0; index < menuTypes.size(); index++) {
            if (menuType.equals(menuTypes.get(index))) {
                fragmentPosition = index;
                break;
            }
        }

        if (fragmentPosition == -1 || fragments == null || fragmentPosition >= fragments.size()) {
            return;
        }

        Fragment fragment = fragments.get(fragmentPosition);
        if (fragment instanceof LAAddressFragment) {
            ((LAAddressFragment) fragment).refreshListView();
        } else if (fragment instanceof LAClassLineFragment) {
            ((LAClassLineFragment) fragment).refreshListView();
        }
    }

    /**
     * requestAuthorityDoing reads the child menu authorities under "y30" and the button
     * authorities, and stores each result with addAuthority. requestAuthorityFinish then calls
     * setupTabs, whose isHaveAuthority checks read what was stored here.
     */
    private void requestAuthority() {
        RequestAuthorityTaskCallback callback = new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                List<EntMenuButtonAuthority> authorityList =
                        AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "y30");

                boolean isHaveQueryAddressAuthority = AuthorityUtil.isHaveMenuAuthorityInAuthorityList(
                        "y0000", authorityList);
                boolean isHaveQueryClassLineAuthority = AuthorityUtil.isHaveMenuAuthorityInAuthorityList(
                        "y0000", authorityList);
                addAuthority("y0000", isHaveQueryAddressAuthority);
                addAuthority("y0000", isHaveQueryClassLineAuthority);

                boolean haveAddAddressAuthority = AuthorityUtil.isHaveButtonAuthority(activity,
                        "y0000");
                boolean haveAddClassLineAuthority = AuthorityUtil.isHaveButtonAuthority(activity,
                        "y0000");
                addAuthority("y0000", haveAddAddressAuthority);
                addAuthority("y0000", haveAddClassLineAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                setupTabs();
            }
        };

        startRequestAuthorityTask(callback);
    }

    /**
     * Example: on the first swipe to page 1, fragmentLoaded[1] is false, so it is set true and
     * that list refreshes. A later return to page 1 skips the reload. The bounds checks skip
     * loading when the arrays are null or shorter than the position.
     */
    private void selectTab(int position) {
        tabLayout.setCurrentTab(position);

        if (fragmentLoaded != null && fragmentLoaded.length > position
                && fragments != null && fragments.size() > position && !fragmentLoaded[position]) {
            fragmentLoaded[position] = true;
            Fragment fragment = fragments.get(position);
            if (fragment instanceof LAAddressFragment) {
                ((LAAddressFragment) fragment).refreshListView();
            } else if (fragment instanceof LAClassLineFragment) {
                ((LAClassLineFragment) fragment).refreshListView();
            }
        }
        updateRightButtonVisibility();
    }

    /**
     * Builds the click handler for the add button. It stops early when the proxy's onClickProxy
     * returns true. Otherwise it hides the keyboard, branches on the current tab, checks the
     * button-code permission, and on success opens the new-address or add-line screen with
     * argument 1.
     */
    public void bindListener() {
        rightButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){ clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAAddressDBActivity$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {return;}

                hideSoftInputMethod();
                String currentMenuType = getCurrentMenuType();
                if (addressMenuType.equals(currentMenuType)) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000",
                            new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    AppRouterTool.goToSearchNewAddress(activity, 1);
                                }
                            });
                } else if (lineMenuType.equals(currentMenuType)) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000",
                            new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    AppRouterTool.addClassLine(activity, 1, null);
                                }
                            });
                }
            }
        });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    public void findViews() {
        titleView = (TextView)findViewById(R.id.tvTitle);
        rightButton = (Button)findViewById(R.id.btnTitleRight);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        tabLayout = (CommonTabLayout)findViewById(R.id.commonTabLayout);
    }

    public void initViews() {
        titleView.setText("地址库");
        setRightButtonIcon();
        requestAuthority();
    }

    /**
     * Handled on the main thread. Type 2 refreshes the address tab, type 3 the line tab, and any
     * other type or a null event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressDBEvent(AddressDBEvent event){
        if (event != null){
            int type = event.getType();
            // 刷新常用地址列表
            if(type == 2){
                refreshFragmentByMenuType(addressMenuType);
            }
            // 刷新常用线路列表
            else if(type == 3){
                refreshFragmentByMenuType(lineMenuType);
            }
        }
    }

    /**
     * The saved state is handed to clearFragmentsAfterRecover before super.onCreate, which is
     * where FragmentActivity restores saved fragments. findViews must run before initViews and
     * bindListener because both use the looked-up views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_la_address_db);
        findViews();
        initViews();
        bindListener();
    }
}
