/*
 * Loads one consign order's details by the id passed in the intent, then shows them in two tabs:
 * order details and node tracking. onCreate reads the extras and starts loadDetails. The first
 * successful response builds the tabs and fragments from the returned details. Later loads,
 * started through OnRefreshDetails, push the new details into the existing fragments instead of
 * rebuilding them. Either of the two subscribed bus events closes the screen.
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
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.ConsignOrderBindDeviceEvent;
import com.tormevik.android.megatron.app.bean.bill.ConsignOrderDetailsVO;
import com.tormevik.android.megatron.app.bill.fragment.ConsignOrderDetailsInfoFragment;
import com.tormevik.android.megatron.app.bill.fragment.OrderDetailsNodeListFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运单详情界面
 */
public class ConsignOrderDetailsActivity extends CommonFragmentActivity {

    /**
     * These keys are tab types. Their order in loadTabTypes sets the tab positions.
     */
    private static final String TAB_TYPE_CONSIGN_ORDER = "TAB_TYPE_CONSIGN_ORDER";//运单详情
    private static final String TAB_TYPE_NODE = "TAB_TYPE_NODE";  //节点跟踪

    private Button btnBarBack;
    private TextView tvTitle;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> tabTypes;

    private String consignOrderId;   //运单Id
    /**
     * When true, the pager opens on position 1, which is the node tab in loadTabTypes' order.
     */
    private boolean nodeModeShow;    //是否默认显示节点跟踪
    private ConsignOrderDetailsVO details;
    /**
     * Chooses between building the tabs and refreshing them. It turns false only after a response
     * with non-null details.
     */
    private boolean firstLoad = true;//是否第一次加载

    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initViews() {
        tvTitle.setText("运单详情");
        consignOrderId = getIntent().getStringExtra("consignOrderId");
        nodeModeShow = getIntent().getBooleanExtra("isNodeModeShow", false);
        // The tabs are not built here because both fragments need the loaded details.
        loadDetails();
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created on the first click and then kept, so its state carries
                // across clicks on this button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/ConsignOrderDetailsActivity$1",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Tab绑定监听器
     */
    private void bindTabListeners() {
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
                // This only moves the tab indicator. Unlike the order list screen, there is no
                // lazy loading per page.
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
     * 加载Tab和对应的Fragment
     */
    private void setupTabs() {
        tabTypes = loadTabTypes();
        if (tabTypes.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            ArrayList<CustomTabEntity> tabEntities = createTabEntities();
            tabLayout.setTabData(tabEntities);
            fragments = createFragments();
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setOffscreenPageLimit(tabTypes.size());
            // Index 1 relies on the node tab coming second in loadTabTypes.
            int index = nodeModeShow ? 1 : 0;
            viewPager.setCurrentItem(index);
            // The tab is set directly because the listeners that would sync it are bound only on
            // the next line.
            tabLayout.setCurrentTab(index);
            bindTabListeners();
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建Fragment
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Fragments are created in the same order as tabTypes, and createTabEntities skips the
        // same unknown types, so tab and page positions match.
        for (String tabType : tabTypes) {
            if (TAB_TYPE_CONSIGN_ORDER.equals(tabType)) {
                fragments.add(ConsignOrderDetailsInfoFragment.newInstance(details));
            } else if (TAB_TYPE_NODE.equals(tabType)) {
                // This reads the order number from details, which onSuccess has already checked is
                // non-null. The second argument is passed as given.
                fragments.add(OrderDetailsNodeListFragment.newInstance(this.details.getConsignOrderNumber(), "YD"));
            }
        }
        return fragments;
    }

    private List<String> loadTabTypes() {
        List<String> list = new ArrayList<>();
        list.add(TAB_TYPE_CONSIGN_ORDER);
        list.add(TAB_TYPE_NODE);

        return list;
    }

    /**
     * 创建TabEntity
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tabType : tabTypes) {
            if (TAB_TYPE_CONSIGN_ORDER.equals(tabType)) {
                tabEntities.add(new CommonTabEntity("运单详情"));
            } else if (TAB_TYPE_NODE.equals(tabType)) {
                tabEntities.add(new CommonTabEntity("节点跟踪"));
            }
        }
        return tabEntities;
    }

    /**
     * 刷新Fragment界面
     */
    private void refreshFragments() {
        // fragments is non-null here because this runs only when firstLoad is false, which means
        // setupTabs has already run.
        for (Fragment fragment : fragments) {
            if (fragment instanceof ConsignOrderDetailsInfoFragment) {
                ((ConsignOrderDetailsInfoFragment) fragment).onRefreshView(details);
            } else if (fragment instanceof OrderDetailsNodeListFragment) {
                ((OrderDetailsNodeListFragment) fragment).onRefreshView();
            }
        }
    }

    private void loadDetails() {
        getLoadDialog().show();
        // Sends 1 when PreferUtils.isGoodsEnt() is true and 2 otherwise.
        int searchEntType = PreferUtils.isGoodsEnt() ? 1 : 2;
        RetrofitManager.createBillService()
                .consignOrderDetails(consignOrderId, searchEntType)
                .enqueue(new MegatronCallback<ConsignOrderDetailsVO>(activity) {
                    @Override
                    public void onFinish() {
                        // Closes the dialog that loadDetails showed before sending the request.
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<ConsignOrderDetailsVO> info) {
                        details = info.getData();
                        // A null payload leaves firstLoad unchanged, so the next successful load
                        // still builds the tabs.
                        if (details != null) {
                            if (firstLoad) {
                                setupTabs();
                            } else {
                                refreshFragments();
                            }
                            // Cleared after either branch, so every later load refreshes the
                            // fragments instead of adding new tabs.
                            firstLoad = false;
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<ConsignOrderDetailsVO> info) {
                        // Only the server message is shown. firstLoad stays unchanged, so a later
                        // success can still build the tabs.
                        showMessage(info.getMessage());
                    }
                });
    }

    /**
     * Public entry point for a reload. After the first success, it updates the existing fragments
     * with the new details.
     */
    public void OnRefreshDetails() {
        loadDetails();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, the same way as on the order list
        // screen.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consign_order_details);
        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarrierConsignOrderManageListRefreshEvent(CarrierConsignOrderManageListRefreshEvent event) {
        // A refresh of the carrier consign order list closes this details screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsignOrderBindDeviceEvent(ConsignOrderBindDeviceEvent bindDeviceEvent) {
        // Binding a device to the order also closes this screen instead of reloading it.
        finish();
    }
}
