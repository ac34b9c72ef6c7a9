/*
 * Lets the shipper search by number on two fixed pages, each a search fragment in a view pager
 * that is kept in step with a segment tab bar. The query button and two event-bus messages look up
 * the fragment for the current tab and call its searchByNumber. The typed text is available to
 * callers through getOrderNumber. onCreate sets the layout and then finds views, builds the tabs
 * and pages, and binds listeners, in that order.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.ConsignOrderBindDeviceEvent;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.bill.fragment.GoodsOrderManageSearchFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货主端订单查询页面
 */
public class GoodsOrderManageSearchActivity extends CommonFragmentActivity {

    private Button backButton;
    private SegmentTabLayout tabLayout;
    private RequestSearchView searchView;
    private Button queryButton;
    private ViewPager viewPager;

    /**
     * Its order must match the titles set in initTabs, because the tab bar and the pager share the
     * same index into this list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 查找控件视图
     */
    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        tabLayout = (SegmentTabLayout) findViewById(R.id.tabLayout);
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        queryButton = (Button) findViewById(R.id.btnQuery);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        initTabs();
        drawViewPager();
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击拦截
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsOrderManageSearchActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        queryButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击拦截
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsOrderManageSearchActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The page is found from the tab bar's current index. The bounds and type checks
                // skip the search if no matching fragment is there, but the soft keyboard is
                // hidden either way.
                int currentTab = tabLayout.getCurrentTab();
                if(currentTab < fragments.size()){
                    Fragment fragment = fragments.get(currentTab);
                    if(fragment instanceof GoodsOrderManageSearchFragment){
                        GoodsOrderManageSearchFragment searchFragment = (GoodsOrderManageSearchFragment) fragment;
                        searchFragment.searchByNumber();
                    }
                }
                hideSoftInputMethod();
            }
        });

        // 标签切换监听器
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // This listener and the page listener below keep the tab bar and the pager on the
                // same index in both directions.
                viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });

        // 页面切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    /**
     * 绘制页面
     */
    private void drawViewPager() {
        // The fragment created with 1 sits at index 0 under the first title, and the one created
        // with 2 sits at index 1 under the second.
        fragments.add(GoodsOrderManageSearchFragment.newInstance(1));
        fragments.add(GoodsOrderManageSearchFragment.newInstance(2));
        FragmentStatusAdapter fragmentAdapter = new FragmentStatusAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 2 keeps both pages alive, so each page keeps its results while the other one
        // is shown.
        viewPager.setOffscreenPageLimit(fragments.size());// 缓存页面数量
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化标签页
     */
    private void initTabs() {
        String[] tabTitles = {"查订单", "查运单"};
        tabLayout.setTabData(tabTitles);
    }

    /**
     * 提交订单号查询
     */
    private void searchCurrentFragment() {
        // Uses the same lookup as the query button but leaves the keyboard alone. It reruns the
        // search on the visible page when either subscribed event arrives.
        int currentTab = tabLayout.getCurrentTab();
        if (currentTab < fragments.size()) {
            Fragment fragment = fragments.get(currentTab);
            if (fragment instanceof GoodsOrderManageSearchFragment) {
                GoodsOrderManageSearchFragment searchFragment = (GoodsOrderManageSearchFragment) fragment;
                searchFragment.searchByNumber();
            }
        }
    }

    /**
     * 获取输入的订单号
     */
    public String getOrderNumber() {
        // Returns the text exactly as typed, with no trimming, so leading or trailing spaces are
        // passed on.
        return searchView.getText().toString();
    }

    /**
     * 订阅消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsignOrderBindDeviceEvent(ConsignOrderBindDeviceEvent event){
        searchCurrentFragment();
    }

    /**
     * 订阅消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsOrderManageListRefreshEvent(GoodsOrderManageListRefreshEvent event){
        searchCurrentFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, ahead of creating the two new search
        // fragments.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_manage_search);
        findViews();
        initViews();
        bindListener();
    }
}
