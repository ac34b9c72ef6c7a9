/*
 * Shows one order's details in a tabbed pager. onCreate reads the "orderId" extra, and
 * loadOrderDetails fetches the order while a loading dialog is shown. The first response with
 * non-null data builds the tab list, the tab titles and the page fragments from that data.
 * createTabEntities and createFragments both walk the list from createTabTypes in the same order,
 * so the title at each position matches the page at that position. Later loads started through
 * OnRefreshDetails keep the existing tabs and push the new data into the fragments through
 * refreshFragments.
 */
package com.tormevik.android.megatron.app.ui.bill;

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
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.bill.fragment.OrderDetailsConsignListFragment;
import com.tormevik.android.megatron.app.ui.bill.fragment.OrderDetailsInfoFragment;
import com.tormevik.android.megatron.app.ui.bill.fragment.OrderDetailsNodeListFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面
 */
public class OrderDetailsActivity extends CommonFragmentActivity{

    private static final String ORDER_TAB_TYPE = "TAB_TYPE_ORDER";
    private static final String CONSIGN_ORDER_TAB_TYPE = "TAB_TYPE_CONSIGN_ORDER";
    private static final String NODE_TAB_TYPE = "TAB_TYPE_NODE";

    /**
     * Cleared only after a response with non-null data, so every successful load builds the tabs
     * until one of them has actually done so.
     */
    private boolean isFirstLoad = true;

    private Button backButton;//返回按钮
    private TextView titleView;//标题
    private CommonTabLayout tabLayout;//tab标题栏
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> tabTypes;

    private String consignOrderId;// 订单ID
    private OrderDetailsVO orderDetails;

    /**
     * Tapping a tab moves the pager and swiping the pager moves the tab, so the two stay on the
     * same position whichever one the user touches; reselecting a tab does nothing.
     */
    private void setTabListeners(){
        // tablayout点击事件
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        // viewpage滚动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void setBackListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 设置Tab内容
    private void setupTabs(){
        // createTabTypes always adds the order and node tabs, so once data is loaded the list has
        // two or three entries and the visible branch is taken.
        tabTypes = createTabTypes();

        if(tabTypes.size() > 0){
            tabLayout.setVisibility(View.VISIBLE);
            // 设置TabLayout各个按钮
            tabLayout.setTabData(createTabEntities());

            // 设置各个标签界面内容
            fragments = createFragments();

            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(fragmentAdapter);
            // 设置缓存页数
            viewPager.setOffscreenPageLimit(tabTypes.size());
            viewPager.setCurrentItem(0);
            // 默认首页
            tabLayout.setCurrentTab(0);

            setTabListeners();
        }
        else{
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void initViews(){
        // 返回按钮
        backButton = findViewById(R.id.btnBarBack);
        // 标题栏
        titleView = findViewById(R.id.tvTitle);
        // 顶部标签栏
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    // 设置各个标签界面内容
    private List<Fragment> createFragments(){
        List<Fragment> fragments = new ArrayList<Fragment>();

        // Fragments are added in tabTypes order, the same order createTabEntities uses, so adapter
        // position i belongs to tab title i.
        for (String tabType : tabTypes) {
            if(ORDER_TAB_TYPE.equals(tabType)){
                fragments.add(OrderDetailsInfoFragment.newInstance(orderDetails));
            }
            else if(CONSIGN_ORDER_TAB_TYPE.equals(tabType)){
                fragments.add(OrderDetailsConsignListFragment.newInstance(consignOrderId));
            }
            else if(NODE_TAB_TYPE.equals(tabType)){
                // orderDetails must already be loaded here; the node list gets the order number
                // and the fixed "OD" value as given.
                fragments.add(OrderDetailsNodeListFragment.newInstance(orderDetails.getOrderNumber(), "OD"));
            }
        }

        return fragments;
    }

    /**
     * The consign tab depends on the first loaded data: consignNum 0 gives [ORDER, NODE], and
     * consignNum 2 gives [ORDER, CONSIGN, NODE]. Tabs are built only once, so a later refresh
     * neither adds nor removes this tab.
     */
    private List<String> createTabTypes(){
        List<String> stringList = new ArrayList<String>();
        // 订单详情
        stringList.add(ORDER_TAB_TYPE);
        // 订单运单，大于0时才添加
        if(orderDetails.getConsignNum() > 0) {
            stringList.add(CONSIGN_ORDER_TAB_TYPE);
        }
        // 节点跟踪
        stringList.add(NODE_TAB_TYPE);

        return stringList;
    }

    // 设置TabLayout各个按钮
    private ArrayList<CustomTabEntity> createTabEntities(){
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<CustomTabEntity>();

        for (String tabType : tabTypes) {
            if(ORDER_TAB_TYPE.equals(tabType)){
                customTabEntities.add(new CommonTabEntity("订单详情"));
            }
            else if(CONSIGN_ORDER_TAB_TYPE.equals(tabType)){
                customTabEntities.add(new CommonTabEntity("运单详情"));
            }
            else if(NODE_TAB_TYPE.equals(tabType)){
                customTabEntities.add(new CommonTabEntity("节点跟踪"));
            }
        }

        return customTabEntities;
    }

    private void initTitle(){
        // 标题栏
        titleView.setText("订单详情");

        // The id is read before loadOrderDetails, which sends it as the request key; a missing
        // extra leaves it null and it is passed on unchanged.
        consignOrderId = getIntent().getStringExtra("orderId");
        loadOrderDetails();
    }

    //刷新所有Fragment界面
    private void refreshFragments(){
        // fragments is non-null whenever this runs, since isFirstLoad turns false only after
        // setupTabs has built the list. Only the info page receives the new data object; the other
        // pages are told to refresh themselves.
        for (Fragment fragment : fragments) {
            if(fragment instanceof OrderDetailsInfoFragment){
                OrderDetailsInfoFragment infoFragment = (OrderDetailsInfoFragment)fragment;
                infoFragment.onRefreshView(orderDetails);
            }
            else if(fragment instanceof OrderDetailsConsignListFragment){
                OrderDetailsConsignListFragment listFragment = (OrderDetailsConsignListFragment)fragment;
                listFragment.onRefreshView();
            }
            else if(fragment instanceof OrderDetailsNodeListFragment){
                OrderDetailsNodeListFragment nodeListFragment = (OrderDetailsNodeListFragment)fragment;
                nodeListFragment.onRefreshView();
            }
        }
    }

    private void loadOrderDetails() {
        // The dialog is closed in onFinish rather than in each result branch, so a single place
        // dismisses it.
        getLoadDialog().show();

        RetrofitManager.createBillService().orderDetail(consignOrderId).enqueue(new MegatronCallback<OrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderDetailsVO> response) {
                orderDetails = response.getData();
                // A null data payload is ignored: no tabs are built, isFirstLoad stays true, and
                // the next load tries to build them again.
                if(orderDetails != null){
                    if(isFirstLoad){
                        setupTabs();
                    }
                    else{
                        refreshFragments();
                    }
                    isFirstLoad = false;
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderDetailsVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 刷新订单数据
     */
    public void OnRefreshDetails() {
        // Reuses the same load path; after the first successful load this refreshes the existing
        // pages instead of rebuilding the tabs.
        loadOrderDetails();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, which is where FragmentActivity
        // restores fragments from that state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initTitle starts the load,
        // which needs tabLayout and viewPager already found.
        setContentView(R.layout.activity_order_details);

        // 初始化控件
        initViews();
        //初始化标题栏
        initTitle();
        // 设置返回监听
        setBackListener();
    }
}
