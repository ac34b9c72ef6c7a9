/*
 * Hosts four order lists in a swipeable pager with a tab strip: driver purchase records,
 * no-vehicle purchase records, resume orders and transaction orders. The "type" intent extra picks
 * the opening tab. selectTab then moves the tab strip and, the first time a tab is chosen, asks
 * that tab's fragment to refresh its list, tracking this in fragmentLoaded. Swiping reaches
 * selectTab through the page-change listener. The title-bar button opens service selection for
 * invoicing, with the product type chosen by the current tab.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.OrderProductType;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordServiceType;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.safe.fragment.PurchaseRecordListFragment;
import com.tormevik.android.megatron.app.safe.fragment.ResumeOrderListFragment;
import com.tormevik.android.megatron.app.safe.fragment.TransactionOrderListFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录
 */
public class PurchaseRecordListActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private Button rightButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Pager pages in tab order; index i here matches index i of fragmentLoaded and of the tab
     * titles.
     */
    private List<Fragment> fragments;

    /**
     * One flag per page, sized in setupPager; once a flag is true, selecting that tab again does
     * not refresh its fragment.
     */
    private boolean[] fragmentLoaded;// 标识tab对应的fragment是否已经加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record_list);
        findViews();
        // initViews runs before bindListeners, so the page-change listener is not yet attached
        // when setupPager moves to the opening page; setupPager calls selectTab itself for that
        // reason.
        initViews();
        bindListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        rightButton = findViewById(R.id.btnTitleRight);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initViews() {
        titleView.setText("订单管理");

        rightButton.setText("开发票");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        rightButton.getPaint().setFakeBoldText(false);
        rightButton.setCompoundDrawables(null, null, null, null);

        // Defaults to the driver type when the intent carries no "type" extra.
        int serviceType = getIntent().getIntExtra("type", PurchaseRecordServiceType.TYPE_DRIVER.getValue());
        setupPager(serviceType);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/PurchaseRecordListActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change the pager reports goes through selectTab, so the tab strip and
                // first-time loading stay in step with the visible page.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Same debounce as the back button; a click the proxy rejects opens nothing.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/PurchaseRecordListActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Index 2 is the resume-order tab, which invoices the driver-recruitment product;
                // every other tab uses the safe product type.
                if (tabLayout.getCurrentTab() == 2) {
                    AppRouterTool.gotoSelectServiceActivity(activity, OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue());
                } else {
                    AppRouterTool.gotoSelectServiceActivity(activity, OrderProductType.TYPE_SAFE.getValue());
                }
            }
        });
    }

    /**
     * This order fixes the tab order and must match tabTitles in setupPager and index checks
     * elsewhere, such as index 2 in the invoice button.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PurchaseRecordListFragment.newInstance(PurchaseRecordServiceType.TYPE_DRIVER.getValue()));
        fragments.add(PurchaseRecordListFragment.newInstance(PurchaseRecordServiceType.TYPE_NO_VEHICLE.getValue()));
        fragments.add(ResumeOrderListFragment.newInstance());
        fragments.add(TransactionOrderListFragment.newInstance());
        return fragments;
    }

    private void setupPager(int serviceType) {
        fragments = createFragments();
        fragmentLoaded = new boolean[fragments.size()];
        FragmentStatusAdapter pagerAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count so all four fragments stay alive while switching, and
        // each keeps its list after its single first-time refresh.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Titles are in the same order as createFragments; the last two pages take the resume and
        // version labels.
        String[] tabTitles = new String[]{
                PurchaseRecordServiceType.TYPE_DRIVER.getStrValue(),
                PurchaseRecordServiceType.TYPE_NO_VEHICLE.getStrValue(),
                PurchaseRecordServiceType.TYPE_BUY_RESUME.getStrValue(),
                PurchaseRecordServiceType.TYPE_VERSION.getStrValue()
        };

        tabLayout.setViewPager(viewPager, tabTitles);

        // Only TYPE_DRIVER opens tab 0; any other value, including the types of the last two tabs,
        // opens tab 1, the no-vehicle list.
        int position = 1;
        if (serviceType == PurchaseRecordServiceType.TYPE_DRIVER.getValue()) {
            position = 0;
        }

        viewPager.setCurrentItem(position);

        // Needed because the page-change listener is attached only later, in bindListeners.
        selectTab(position);
    }

    /**
     * 切换tab
     *
     * @param tab 对应tab
     */
    private void selectTab(int tab) {
        tabLayout.setCurrentTab(tab);
        // Expects tab to be one of the four page indexes. For example, opening on tab 1 refreshes
        // the no-vehicle list once, swiping to 0 refreshes the driver list, and returning to 1
        // only moves the tab indicator.
        if (!fragmentLoaded[tab]) {
            fragmentLoaded[tab] = true;
            Fragment fragment = fragments.get(tab);
            // Each fragment type has its own refreshListView, so the page is cast to its concrete
            // class; a page of any other type would be marked loaded without a refresh.
            if (fragment instanceof PurchaseRecordListFragment) {
                ((PurchaseRecordListFragment) fragment).refreshListView();
            } else if (fragment instanceof ResumeOrderListFragment) {
                ((ResumeOrderListFragment) fragment).refreshListView();
            } else if (fragment instanceof TransactionOrderListFragment) {
                ((TransactionOrderListFragment) fragment).refreshListView();
            }
        }
    }
}
