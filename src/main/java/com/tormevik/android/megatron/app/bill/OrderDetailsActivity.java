/*
 * Shows an order's details as swipeable tabs, all fed by one detail request for the order id taken
 * from the Intent. The first successful load decides which tabs exist and builds their fragments.
 * Later loads, started through OnRefreshDetails, only push fresh data into those same fragments.
 * The tab type list is the shared key: tab titles and fragments are both built by walking it, so
 * their positions line up. Listeners keep the tab bar and the pager in step in both directions,
 * and either order list refresh event closes the page.
 */
package com.tormevik.android.megatron.app.bill;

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
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.bill.fragment.OrderDetailsConsignListFragment;
import com.tormevik.android.megatron.app.bill.fragment.OrderDetailsInfoFragment;
import com.tormevik.android.megatron.app.bill.fragment.OrderDetailsNodeListFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情页面
 */
public class OrderDetailsActivity extends CommonFragmentActivity {

    /**
     * A tab key shows up only if buildTabTypes adds it and both createFragments and
     * buildTabEntities handle it; otherwise titles and pages fall out of step.
     */
    private static final String ORDER_TAB_TYPE = "TAB_TYPE_ORDER";
    private static final String CONSIGN_ORDER_TAB_TYPE = "TAB_TYPE_CONSIGN_ORDER";
    private static final String NODE_TAB_TYPE = "TAB_TYPE_NODE";

    private Button backButton;
    private TextView titleText;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Pager pages in tab order; null until the first load that returns data.
     */
    private List<Fragment> fragments;
    /**
     * The ordered keys from buildTabTypes; entry i matches fragment i and tab title i.
     */
    private List<String> tabTypes;
    private String orderId;
    private OrderDetailsVO orderDetails;

    /**
     * Stays true until a load returns non-null data, and chooses between building the tabs and
     * refreshing them.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 找到各控件
     */
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        titleText.setText("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        loadOrderDetails();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/OrderDetailsActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 绑定处理页签相关监听件
     */
    private void bindTabListeners() {
        // A tab tap moves the pager; tapping the tab that is already selected does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The reverse link: a swipe moves the tab bar selection.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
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
     * 生成"订单详情，运单详情，节点跟踪"页签
     */
    private void setupTabs() {
        tabTypes = buildTabTypes();
        // buildTabTypes always adds the order and node tabs, so this list holds two or three
        // entries.
        if (tabTypes.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            ArrayList<CustomTabEntity> tabEntities = buildTabEntities();
            tabLayout.setTabData(tabEntities);

            fragments = createFragments();
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // With the limit equal to the tab count, every page stays attached instead of being
            // recreated as the user swipes.
            viewPager.setOffscreenPageLimit(tabTypes.size());
            viewPager.setCurrentItem(0);
            tabLayout.setCurrentTab(0);

            // The listeners are bound after the initial position is set, so the setup calls at
            // position 0 do not pass through them.
            bindTabListeners();
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 生成各页签对应的片段集合
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (String tabType : tabTypes) {
            if (ORDER_TAB_TYPE.equals(tabType)) {
                // The info tab gets the whole details object, the consign list gets only the order
                // id, and the node list gets the order number plus "OD".
                fragments.add(OrderDetailsInfoFragment.newInstance(orderDetails));
            } else if (CONSIGN_ORDER_TAB_TYPE.equals(tabType)) {
                fragments.add(OrderDetailsConsignListFragment.newInstance(orderId));
            } else if (NODE_TAB_TYPE.equals(tabType)) {
                fragments.add(OrderDetailsNodeListFragment.newInstance(orderDetails.getOrderNumber(), "OD"));
            }
        }
        return fragments;
    }


    /**
     * 构造页签类型集合
     *
     * @return 页签类型集合
     */
    private List<String> buildTabTypes() {
        List<String> tabTypes = new ArrayList<>();
        tabTypes.add(ORDER_TAB_TYPE);
        // The consign tab is added only for a positive count: a count of 0 gives [order, node],
        // and a count of 2 gives [order, consign, node].
        if (orderDetails.getConsignNum() > 0) {
            tabTypes.add(CONSIGN_ORDER_TAB_TYPE);
        }
        tabTypes.add(NODE_TAB_TYPE);
        return tabTypes;
    }

    private ArrayList<CustomTabEntity> buildTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tabType : tabTypes) {
            if (ORDER_TAB_TYPE.equals(tabType)) {
                tabEntities.add(new CommonTabEntity("订单详情"));
            } else if (CONSIGN_ORDER_TAB_TYPE.equals(tabType)) {
                tabEntities.add(new CommonTabEntity("运单详情"));
            } else if (NODE_TAB_TYPE.equals(tabType)) {
                tabEntities.add(new CommonTabEntity("节点跟踪"));
            }
        }
        return tabEntities;
    }

    /**
     * 刷新各页签对应的片段，刷新显示信息
     */
    private void refreshFragments() {
        // Fragments are matched by class, not by position. The list comes from the first build, so
        // a later change in consign count neither adds nor removes the consign tab.
        for (Fragment fragment : fragments) {
            if (fragment instanceof OrderDetailsInfoFragment) {
                ((OrderDetailsInfoFragment) fragment).onRefreshView(orderDetails);
            } else if (fragment instanceof OrderDetailsConsignListFragment) {
                ((OrderDetailsConsignListFragment) fragment).onRefreshView();
            } else if (fragment instanceof OrderDetailsNodeListFragment) {
                ((OrderDetailsNodeListFragment) fragment).onRefreshView();
            }
        }
    }

    private void loadOrderDetails() {
        getLoadDialog().show();
        RetrofitManager.createBillService().orderDetail(orderId).enqueue(new MegatronCallback<OrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderDetailsVO> baseData) {
                // A null payload is ignored silently: no tabs are built and firstLoad stays true,
                // so the next load tries the setup again.
                orderDetails = baseData.getData();
                if (orderDetails != null) {
                    if (firstLoad) {
                        setupTabs();
                    } else {
                        refreshFragments();
                    }
                    firstLoad = false;
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderDetailsVO> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });

    }


    /**
     * 刷新订单详情
     */
    public void OnRefreshDetails() {
        // A public entry that reruns the detail request; after the first successful load this
        // refreshes the existing fragments in place.
        loadOrderDetails();
    }


    /**
     * 处理承运订单管理列表刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarrierOrderManageListRefreshEvent(CarrierOrderManageListRefreshEvent event) {
        // Either refresh event, delivered on the main thread, closes this page;
        // GoodsUpdateOrderActivity posts the goods event after a successful update.
        finish();
    }

    /**
     * Same handling for the goods-side refresh event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsOrderManageListRefreshEvent(GoodsOrderManageListRefreshEvent event) {
        finish();
    }
}
