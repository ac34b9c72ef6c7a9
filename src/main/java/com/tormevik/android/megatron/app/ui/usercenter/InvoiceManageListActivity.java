/*
 * Hosts two invoice record lists, one per billing product type, in a ViewPager linked to a tab
 * bar. setupPager builds the fragments, a parallel loaded-flag array and the tab entries in the
 * same order: safe at 0, driver recruitment at 1. It then selects the page that matches the "type"
 * intent extra and loads it. Tab taps move the pager. Page changes move the tab and go through
 * lazyLoadFragment, which asks each list to refresh only the first time its page is shown. The
 * title button opens service selection for the product type of the current tab.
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
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.usercenter.OrderProductType;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.ui.usercenter.fragment.InvoiceRecordListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票管理列表页
 */
public class InvoiceManageListActivity extends CommonFragmentActivity {

    private Button btnBarBack;// 返回按钮
    private TextView tvTitle;// 页面标题
    private Button btnTitleRight;// 去开票按钮
    private CommonTabLayout commonTabLayout;// TAB
    private ViewPager viewPager;// pageView

    /**
     * Each index matches the tab and the fragmentLoaded entry at the same position.
     */
    private List<Fragment> fragments;// fragment集合
    /**
     * Same length as fragments. An entry becomes true once that page's list has been asked to
     * refresh and stays true afterwards.
     */
    private boolean[] fragmentLoaded;// fragment加载标识集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_manage_list);
        findViews();
        // initViews runs before bindListeners, so the page-change listener is not yet attached
        // when setupPager picks the first page. That is why setupPager calls lazyLoadFragment
        // directly.
        initViews();
        bindListeners();
    }

    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        btnTitleRight = findViewById(R.id.btnTitleRight);
        commonTabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 1 is the driver recruitment list. Any other tab, including 0, opens
                // selection for the safe type.
                if (commonTabLayout.getCurrentTab() == 1) {
                    AppRouterTool.gotoSelectServiceActivity(activity, OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue());
                } else {
                    AppRouterTool.gotoSelectServiceActivity(activity, OrderProductType.TYPE_SAFE.getValue());
                }
            }
        });
        //tab点击监听
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only moves the pager. The page-change listener then syncs the tab and triggers
                // lazy loading.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //pager页面切换监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                lazyLoadFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }
        });
    }

    /**
     * 创建FragmentList
     *
     * @return FragmentList
     */
    private List<Fragment> createFragments() {
        // This order must match createTabEntities, because tab positions and page positions are
        // used interchangeably.
        List<Fragment> fragments = new ArrayList<>();
        InvoiceRecordListFragment salesFragment = InvoiceRecordListFragment.newInstance(BillingProductType.TYPE_SAFE.getValue());
        InvoiceRecordListFragment buyFragment = InvoiceRecordListFragment.newInstance(BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue());
        fragments.add(salesFragment);
        fragments.add(buyFragment);
        return fragments;
    }

    /**
     * 创建tab实体集合
     *
     * @return tab实体集合
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        customTabEntities.add(new CommonTabEntity(BillingProductType.TYPE_SAFE.getStrValue()));
        customTabEntities.add(new CommonTabEntity(BillingProductType.TYPE_DRIVER_RECRUITMENT.getStrValue()));
        return customTabEntities;
    }

    /**
     * 设置fragment并加载类型对应的页面
     */
    private void setupPager(int billingType) {
        fragments = createFragments();
        fragmentLoaded = new boolean[fragments.size()];
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count, the pager keeps both pages alive, so selecting
        // one page does not tear down the other.
        viewPager.setOffscreenPageLimit(fragments.size());
        commonTabLayout.setTabData(createTabEntities());
        // Any type other than driver recruitment, including the TYPE_SAFE default, opens on page
        // 0. For example, the TYPE_DRIVER_RECRUITMENT value opens on page 1.
        int position = 0;
        if (billingType == BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue()) {
            position = 1;
        }
        viewPager.setCurrentItem(position);
        lazyLoadFragment(position);
    }

    private void initViews() {
        tvTitle.setText("开票记录");
        btnTitleRight.setText("去开票");
        btnTitleRight.setVisibility(View.VISIBLE);
        // Removes every compound drawable so the button shows only its text.
        btnTitleRight.setCompoundDrawables(null,null,null,null);
        btnTitleRight.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnTitleRight.getPaint().setFakeBoldText(false);
        setupPager(getIntent().getIntExtra("type", BillingProductType.TYPE_SAFE.getValue()));
    }

    /**
     * 懒加载fragment
     *
     * @param position 下标
     */
    private void lazyLoadFragment(int position) {
        // Keeps the tab in step with the page on the direct call from setupPager.
        commonTabLayout.setCurrentTab(position);
        // Each page is refreshed through here at most once; later selections of the same page skip
        // the refresh.
        if (!fragmentLoaded[position]) {
            fragmentLoaded[position] = true;
            Fragment itemFragment = fragments.get(position);
            // Only InvoiceRecordListFragment pages are refreshed; any other fragment is just
            // marked as loaded.
            if (itemFragment instanceof InvoiceRecordListFragment) {
                InvoiceRecordListFragment listFragment = (InvoiceRecordListFragment) itemFragment;
                listFragment.refreshListView();
            }
        }
    }
}
