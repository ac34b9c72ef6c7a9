/*
 * Tabbed waybill management screen with one tab and one list fragment per search type in
 * CarrierConsignOrderManageSearchType, except UNKNOWN. Tabs and ViewPager follow each other
 * through their listeners. Each page loads at most once until a refresh, tracked by loadedTabs,
 * which is indexed the same as searchTypes and fragments. A
 * CarrierConsignOrderManageListRefreshEvent delivered on the main thread marks every tab stale and
 * reloads only the current one; other tabs reload when next selected.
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
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageSearchType;
import com.tormevik.android.megatron.app.bill.fragment.CarrierConsignOrderManageListFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarrierConsignOrderManageActivity extends CommonFragmentActivity {

    private TextView titleView;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Filled once in setupTabs; its order fixes the index of each tab, fragment and loadedTabs
     * entry.
     */
    private List<CarrierConsignOrderManageSearchType> searchTypes = new ArrayList<>();
    private List<Fragment> fragments;
    /**
     * Sized in setupTabs to match searchTypes, so an index that is valid for one list is valid for
     * all three.
     */
    private boolean[] loadedTabs;   //对应各个tab是否已加载数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_consign_order_manage);
        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarrierConsignOrderManageListRefreshEvent(CarrierConsignOrderManageListRefreshEvent event) {
        // Reached only for events delivered to this activity while it is registered with EventBus.
        refreshCurrentList();
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        tabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initViews() {
        titleView.setText("运单管理");

        setupTabs();
    }

    private void bindListener() {
    }

    private void setTabListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager; the pager's own listener then marks the tab and
                // loads the page.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps both end up here, so the lazy load runs once no matter how a
                // page is reached.
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    private void setupTabs(){
        loadSearchTypes();

        // Every entry starts false, so no tab counts as loaded yet.
        loadedTabs = new boolean[searchTypes.size()];

        ArrayList<CustomTabEntity> tabEntities = createTabEntities();
        tabLayout.setTabData(tabEntities);

        fragments = createFragments();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps every fragment alive, so a loaded list survives
        // swiping away.
        viewPager.setOffscreenPageLimit(searchTypes.size());
        viewPager.setCurrentItem(0);

        // The listeners are attached only afterwards, so nothing fires for the first page; this
        // call loads it directly.
        selectPage(0);  //默认选中第一个页面，需要手动触发

        setTabListeners();
    }

    /**
     * UNKNOWN is skipped, so it never gets a tab; every other value keeps its declaration order.
     */
    private void loadSearchTypes(){
        for (CarrierConsignOrderManageSearchType searchType : CarrierConsignOrderManageSearchType.values()) {
            if (searchType == CarrierConsignOrderManageSearchType.UNKNOWN) {
                continue;
            }

            searchTypes.add(searchType);
        }
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (CarrierConsignOrderManageSearchType searchType : searchTypes) {
            // Each tab's label is the search type's display string.
            tabEntities.add(new CommonTabEntity(searchType.getStrValue()));
        }
        return tabEntities;
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (CarrierConsignOrderManageSearchType searchType : searchTypes) {
            // Each fragment gets the search type at its own index, matching the tab order.
            fragments.add(CarrierConsignOrderManageListFragment.newInstance(searchType));
        }
        return fragments;
    }

    /**
     * 根据按钮位置，显示对应的fragment
     */
    private void selectPage(int position) {
        // The tab is synced first, even when the guards below stop the load.
        tabLayout.setCurrentTab(position);

        // These guards return early when the arrays are not yet built or the index is out of
        // range.
        if (loadedTabs == null || loadedTabs.length <= position) {
            return;
        }

        if (fragments == null || fragments.size() <= position) {
            return;
        }

        // The flag is set before loading, so selecting the page again does not request again.
        if (!loadedTabs[position]) {
            loadedTabs[position] = true;

            CarrierConsignOrderManageListFragment listFragment = (CarrierConsignOrderManageListFragment) fragments.get(position);
            listFragment.refreshListView();
        }

    }

    /**
     * Example with three tabs and tab 1 current: the flags become [false, true, false], tab 1
     * reloads now, and tabs 0 and 2 reload on their next selection.
     */
    private void refreshCurrentList(){
        // With no fragments there is nothing to refresh, and the current tab index could not be
        // used.
        if (fragments.size() > 0) {
            for (int i = 0; i < loadedTabs.length; i++) {
                loadedTabs[i] = false;
            }

            int position = tabLayout.getCurrentTab();
            loadedTabs[position] = true;

            Fragment fragment = fragments.get(position);
            // The type check guards the cast, though only CarrierConsignOrderManageListFragment
            // instances are placed in the list.
            if (fragment instanceof CarrierConsignOrderManageListFragment) {
                CarrierConsignOrderManageListFragment listFragment = (CarrierConsignOrderManageListFragment) fragment;
                listFragment.refreshListView();
            }
        }
    }

}
