/*
 * Lets the user pick services to invoice under two tabs, the safe product type and driver
 * recruitment, each backed by a SelectServiceFragment for that type. A CommonTabLayout and a
 * ViewPager are kept in step by two listeners. loadPage asks each fragment to refresh its list
 * only on its first visit, and the intent's "type" extra picks the starting tab. The activity
 * closes itself when InvoiceRecordUpdateEvent arrives, which RequestInvoiceActivity posts after a
 * successful submission.
 */
package com.tormevik.android.megatron.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceRecordUpdateEvent;
import com.tormevik.android.megatron.app.bean.usercenter.OrderProductType;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.ui.usercenter.fragment.SelectServiceFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectServiceActivity extends CommonFragmentActivity{
    private ViewPager viewPager;
    private Button backButton;
    private TextView titleView;
    private CommonTabLayout tabLayout;
    private List<Fragment> fragments;
    /**
     * Holds one flag per fragment, set once that page has been told to refresh.
     */
    private boolean[] pageLoaded;

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tab strip and the pager are not linked to each other. Tab taps move the pager here,
        // and page selection moves the tab back below.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps swipes visible in the tab strip. loadPage then refreshes the page if this
                // is its first visit.
                tabLayout.setCurrentTab(position);
                loadPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Index 0 is the safe type and index 1 is driver recruitment. createTabEntities and the
     * start-page check in initViewPager depend on this order.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SelectServiceFragment.newInstance(OrderProductType.TYPE_SAFE.getValue()));
        fragments.add(SelectServiceFragment.newInstance(OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue()));
        return fragments;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabLists = new ArrayList<>();
        tabLists.add(new CommonTabEntity(OrderProductType.TYPE_SAFE.getStrValue()));
        tabLists.add(new CommonTabEntity(OrderProductType.TYPE_DRIVER_RECRUITMENT.getStrValue()));
        return tabLists;
    }

    private void initViewPager(int currentType) {
        fragments = createFragments();
        pageLoaded = new boolean[fragments.size()];

        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive, so each list is loaded only
        // once.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setTabData(createTabEntities());

        // Only the driver-recruitment value opens page 1. Any other value, including the default
        // TYPE_SAFE, opens page 0.
        int currentItem = (currentType == OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue()) ? 1 : 0;
        viewPager.setCurrentItem(currentItem);

        // Called directly because the listeners are bound only after initData, so the start page
        // gets no selection callback.
        loadPage(currentItem);
    }

    private void initData() {
        titleView.setText("开具发票");
        int type = getIntent().getIntExtra("type", OrderProductType.TYPE_SAFE.getValue());
        initViewPager(type);
    }

    private void loadPage(int position) {
        tabLayout.setCurrentTab(position);

        if (!pageLoaded[position]) {
            pageLoaded[position] = true;
            Fragment fragment = fragments.get(position);
            if (fragment instanceof SelectServiceFragment) {
                SelectServiceFragment temp = (SelectServiceFragment) fragment;
                temp.refreshListView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service);
        findViews();
        initData();
        bindListeners();
    }

    /**
     * ThreadMode.MAIN makes finish run on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceRecordUpdateEvent(InvoiceRecordUpdateEvent event) {
        finish();
    }
}
