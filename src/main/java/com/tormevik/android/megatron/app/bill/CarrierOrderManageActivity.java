/*
 * Shows the carrier's order lists as one tab per search type, each tab backed by a
 * CarrierOrderManageListFragment in a ViewPager that stays in step with a CommonTabLayout.
 * onCreate inflates the layout, then finds the views, then builds the tabs through initViews and
 * setupTabs, in that order. The loadedTabs flags make a tab's list refresh only the first time its
 * page is selected. A refresh event clears every flag and refreshes only the visible tab, so the
 * other tabs reload when they are next shown.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageSearchType;
import com.tormevik.android.megatron.app.bill.fragment.CarrierOrderManageListFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 承运端-订单管理界面
 *
 */
public class CarrierOrderManageActivity extends CommonFragmentActivity {

    private TextView tvTitle;

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The order of this list sets the tab positions, and the same index is used in fragments and
     * loadedTabs.
     */
    private List<CarrierOrderManageSearchType> searchTypes = new ArrayList<>();
    private List<Fragment> fragments;
    /**
     * True once a tab's list has been refreshed. It is sized to searchTypes in setupTabs.
     */
    private boolean[] loadedTabs;

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initViews() {
        tvTitle.setText("订单管理");

        setupTabs();
    }

    private void bindListener() {
    }

    /**
     * 刷新当前列表
     */
    private void refreshCurrentList() {
        if (fragments.size() <= 0) return;
        // Clearing every flag makes each other tab refresh again through selectTab the next time
        // it is shown.
        for (int i = 0; i < loadedTabs.length; i++) {
            loadedTabs[i] = false;
        }
        int position = tabLayout.getCurrentTab();
        // The current tab is marked loaded because it is refreshed right here.
        loadedTabs[position] = true;
        Fragment fragment = fragments.get(position);
        if (fragment instanceof CarrierOrderManageListFragment) {
            ((CarrierOrderManageListFragment) fragment).refreshListView();
        }
    }

    /**
     * Tab绑定监听器
     */
    private void bindTabListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which goes through selectTab, so a tab
                // click also triggers the first-time refresh.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes are routed through selectTab so that the tab indicator follows and the
                // lazy first load runs.
                selectTab(position);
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
     * 创建Fragment
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (CarrierOrderManageSearchType searchType : searchTypes) {
            fragments.add(CarrierOrderManageListFragment.newInstance(searchType));
        }
        return fragments;
    }

    /**
     * 创建TabEntity
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (CarrierOrderManageSearchType searchType : searchTypes) {
            tabEntities.add(new CommonTabEntity(searchType.getStrValue()));
        }
        return tabEntities;
    }

    /**
     * 加载搜索参数
     */
    private void loadSearchTypes() {
        for (CarrierOrderManageSearchType searchType : CarrierOrderManageSearchType.values()) {
            // UNKNOWN gets no tab, so there is one tab per enum constant other than UNKNOWN.
            if (searchType != CarrierOrderManageSearchType.UNKNOWN) {
                searchTypes.add(searchType);
            }
        }
    }

    /**
     * 选择Tab
     *
     * @param position 位置
     */
    private void selectTab(int position) {
        tabLayout.setCurrentTab(position);
        // The bounds checks skip positions past the lists. The flag check refreshes a tab once
        // until refreshCurrentList clears the flags.
        if (loadedTabs != null && loadedTabs.length > position &&
                fragments != null && fragments.size() > position &&
                !loadedTabs[position]) {
            loadedTabs[position] = true;
            // The cast holds because createFragments adds only CarrierOrderManageListFragment
            // instances.
            CarrierOrderManageListFragment fragment = (CarrierOrderManageListFragment) fragments.get(position);
            fragment.refreshListView();
        }
    }

    /**
     * 加载Tab和对应的Fragment
     */
    private void setupTabs() {
        // loadSearchTypes appends to searchTypes, so this setup must run only once per activity.
        loadSearchTypes();
        loadedTabs = new boolean[searchTypes.size()];

        ArrayList<CustomTabEntity> tabEntities = createTabEntities();
        tabLayout.setTabData(tabEntities);

        fragments = createFragments();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);

        // A limit equal to the tab count keeps every page's fragment alive, so its list is not
        // rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(searchTypes.size());
        viewPager.setCurrentItem(0);
        // The listeners are bound only afterwards, so this direct call is what performs the first
        // tab's initial refresh.
        selectTab(0);

        bindTabListeners();
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate.
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carrier_order_manage);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Delivered on the main thread. Only the visible list reloads at once, and the others wait for
     * their next selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsOrderManageListRefreshEvent(CarrierOrderManageListRefreshEvent event) {
        //只刷新当前的Fragment
        refreshCurrentList();
    }
}
