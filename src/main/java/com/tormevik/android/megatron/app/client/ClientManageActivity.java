/*
 * Shows clients in a ViewPager with one page per customer category fetched from the server, plus a
 * fixed CommonTabLayout of four client-type filters that every page shares. onCreate finds the
 * views and reads the launch mode. Once the sliding tab bar is laid out, it measures the content
 * top and loads the categories, and a successful response builds the pages in setupPages.
 * updateTabSelection loads each page at most once, tracked in isLoadPageArray, until a filter
 * change or an UpdateClientEvent clears the flags. In mode 2 a chosen client is returned to the
 * caller as an activity result; otherwise the client's details screen opens.
 */
package com.tormevik.android.megatron.app.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationVO;
import com.tormevik.android.megatron.app.bean.client.UpdateClientEvent;
import com.tormevik.android.megatron.app.bean.client.UpdateClientTypeEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.client.fragment.ClientManageFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.EntSpecialTradeJudgeUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户管理界面
 */
public class ClientManageActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private ImageView searchView;
    private ImageView settingView;
    private CommonTabLayout tabLayout;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private ImageView addView;
    /**
     * 列表内容的顶部位置（分类标签栏底部加状态栏高度）
     */
    private int contentTop;
    /**
     * 默认为1，为2时是选择客户的模式
     */
    private int mode;
    /**
     * One flag per category page, true once that page's list has been refreshed so
     * updateTabSelection skips it; null until setupPages runs, which the event and filter handlers
     * check before touching it.
     */
    private boolean[] isLoadPageArray;
    /**
     * Category list shown as sliding tabs; after a successful load, index 0 is the locally built
     * 'all' entry and the server categories follow it.
     */
    private List<CustomerClassificationVO> customerTypes;
    /**
     * Pages built in setupPages, index-aligned with customerTypes and isLoadPageArray; null until
     * the first category load succeeds.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_manage);
        // Views must be found before initViews and bindListener dereference them.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 查找控件
     */
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        searchView = findViewById(R.id.imvSearch);
        settingView = findViewById(R.id.imvSetting);
        tabLayout = findViewById(R.id.commonTabLayout);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        addView = findViewById(R.id.imvAdd);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Any value other than 2 behaves as normal browsing; 2 changes the title, keeps the
        // setting icon hidden and makes a picked client finish this screen with a result.
        mode = getIntent().getIntExtra("mode", 1);

        if (mode == 2) {
            titleView.setText("选择客户");
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y22", titleView);
        }
        customerTypes = new ArrayList<>();

        // The filter tabs are fixed; their position, 0 to 3, is what each page receives as its
        // client type.
        tabLayout.setTabData(createTabEntities());
        // Posted so it runs after layout, because getBottom() is still 0 before the tab bar is
        // measured; categories load only after contentTop is known because setupPages hands it to
        // every page, e.g. a bar bottom of 200 px plus a 60 px status bar gives 260.
        slidingTabLayout.post(new Runnable() {
            @Override
            public void run() {
                contentTop = slidingTabLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);
                loadCustomerTypes();
            }
        });
        // This only ever shows the filter tab bar; when the callback reports false, its visibility
        // is left as the layout set it.
        EntSpecialTradeJudgeUtil.judgeChannelAgent(activity, "CPBB01", new EntSpecialTradeJudgeUtil.OnSpecialTradeCallBack() {
            @Override
            public void onSpecialTrade(boolean isSpecialTrade) {
                if (isSpecialTrade) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        requestAuthorities();

    }

    /**
     * Order matters: each entry's index is the client type passed to the pages in setupPages and
     * onTabSelect.
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CommonTabEntity("全部"));
        tabEntities.add(new CommonTabEntity("公共客户"));
        tabEntities.add(new CommonTabEntity("我的客户"));
        tabEntities.add(new CommonTabEntity("已成交客户"));
        return tabEntities;
    }

    /**
     * Rebuilds every page from customerTypes, discarding earlier fragments and resetting all load
     * flags, so the closing updateTabSelection(0) refreshes the first page.
     */
    private void setupPages() {
        fragments = new ArrayList<>();
        isLoadPageArray = new boolean[customerTypes.size()];
        Arrays.fill(isLoadPageArray, false);
        String[] tabTitles = new String[customerTypes.size()];
        if (ListUtil.isNotNullList(customerTypes)) {
            CustomerClassificationVO customerType;
            for (int i = 0; i < customerTypes.size(); i++) {
                customerType = customerTypes.get(i);
                // Names longer than six characters are cut to six plus an ellipsis, e.g. a
                // nine-character name shows its first six characters followed by '...'.
                tabTitles[i] = customerType.getCustomerType().length() > 6 ?
                        customerType.getCustomerType().substring(0, 6) + "..." : customerType.getCustomerType();
                // Each page gets the measured content top and its category code, then starts with
                // the currently selected filter tab as its client type.
                fragments.add(ClientManageFragment.newInstance(contentTop, customerType.getCustomerTypeCode()));
                ((ClientManageFragment) fragments.get(i)).setClientType(tabLayout.getCurrentTab());
            }
        }
        FragmentStatusAdapter tabAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        // Keeping every page alive lets a page refreshed once keep its list, which is what the
        // load flags assume.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(tabAdapter);

        // The titles array and the adapter's pages both come from customerTypes, so they have the
        // same length.
        slidingTabLayout.setViewPager(viewPager, tabTitles);
        slidingTabLayout.setCurrentTab(0);
        slidingTabLayout.notifyDataSetChanged();
        // Loads and highlights the first page directly instead of waiting for a page change.
        updateTabSelection(0);
    }

    /**
     * 请求功能权限
     */
    private void requestAuthorities() {
        // Rights are computed in requestAuthorityDoing and recorded with addAuthority, then read
        // back in requestAuthorityFinish to reveal the icons.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {

            @Override
            public void requestAuthorityDoing() {
                // The setting right is looked up among the child menus of "y22" rather than as a
                // plain button right.
                boolean isHaveSettingButtonAuthority = AuthorityUtil.isHaveMenuAuthorityInAuthorityList("y22c1",
                        AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "y22"));

                boolean isHaveAddButtonAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y22a1");

                addAuthority("y22c1", isHaveSettingButtonAuthority);
                addAuthority("y22a1", isHaveAddButtonAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                // The setting icon is never shown in selection mode, even when the right is held.
                if (mode == 1 && isHaveAuthority("y22c1")) {
                    settingView.setVisibility(View.VISIBLE);
                }
                if (isHaveAuthority("y22a1")) {
                    addView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }

                // When onClickProxy returns true, the click is dropped and the screen stays open.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ClientManageActivity$3",
                        "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                
                finish();
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }

                // A true result from onClickProxy drops this click, so the search screen does not
                // open.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ClientManageActivity$4",
                        "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                
                // The search screen gets the same mode, and an OK result's 'OBJECT' extra is
                // handled like a client picked here, so in mode 2 this screen also finishes with
                // that client.
                AppRouterTool.goToSearchClientListActivity(activity, mode, new ActivityResultCallback() {

                    @Override
                    public void onResultOk(Intent data) {
                        ClientListVO clientVO = (ClientListVO) data.getSerializableExtra("OBJECT");
                        onSelectClient(clientVO);
                    }
                });
            }
        });
        settingView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }

                // A true result from onClickProxy drops this click.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ClientManageActivity$5",
                        "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                
                AppRouterTool.goToClientSettingManageActivity(activity);
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }

                // A true result from onClickProxy drops this click.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ClientManageActivity$6",
                        "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                
                AppRouterTool.goToAddClientActivity(activity);
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Filter taps can arrive before the categories load, when no pages exist yet.
                if (fragments == null) {
                    return;
                }
                // Every page gets the new filter, not just the visible one, and all flags are
                // cleared, so each page reloads when next shown and only the current page reloads
                // now.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ClientManageFragment) {
                        ((ClientManageFragment) fragment).setClientType(position);
                    }
                }
                Arrays.fill(isLoadPageArray, false);
                updateTabSelection(slidingTabLayout.getCurrentTab());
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
                // Swiping or tapping a sliding tab lands here, which lazily loads that page and
                // moves the highlight.
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateClientEvent(UpdateClientEvent event) {
        // Events before the first successful category load are ignored; pages built later load
        // themselves anyway.
        if (isLoadPageArray == null) {
            return;
        }
        // All pages are marked stale, but only the current one refreshes immediately.
        Arrays.fill(isLoadPageArray, false);
        updateTabSelection(slidingTabLayout.getCurrentTab());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateClientTypeEvent(UpdateClientTypeEvent event) {
        // A category change rebuilds all pages and tabs from the server list and returns to the
        // first page.
        loadCustomerTypes();
    }

    /**
     * 选择客户
     *
     * @param client 客户
     */
    public void onSelectClient(ClientListVO client) {
        // In mode 2 the client goes back to the caller; any other mode opens the details screen by
        // customer id.
        if (mode == 2) {
            returnSelectedClient(client);
        } else {
            AppRouterTool.goToClientDetailsActivity(activity, client.getCustomerId());
        }
    }

    /**
     * 加载客户分类
     */
    private void loadCustomerTypes() {
        // The dialog is dismissed in onFinish, so it closes on both success and failure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getTabByCustomerClassification(PreferUtils.getEntId(), "")
                .enqueue(new MegatronCallback<List<CustomerClassificationVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<CustomerClassificationVO>> response) {
                List<CustomerClassificationVO> result = response.getData();
                // Clearing first makes repeated loads replace the list rather than append to it;
                // the 'all' entry carries only a name and always comes first.
                customerTypes.clear();
                CustomerClassificationVO all = new CustomerClassificationVO();
                all.setCustomerType("全部");
                customerTypes.add(all);
                // A null or empty result still yields one page, the 'all' page.
                if (ListUtil.isNotNullList(result)) {
                    customerTypes.addAll(result);
                }
                setupPages();
            }

            @Override
            public void onFailure(TormevikBase<List<CustomerClassificationVO>> response) {
                // On failure, the existing pages and tabs are left as they were.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 返回已选择的客户
     *
     * @param client 选择客户
     */
    private void returnSelectedClient(ClientListVO client) {
        // The caller reads the client back under the same 'OBJECT' key that the search screen
        // uses.
        Intent data = new Intent();
        data.putExtra("OBJECT", client);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 更新tab选中状态
     *
     * @param position 选中位置
     */
    private void updateTabSelection(int position) {
        // Returns early while the sliding tab bar has no tabs, i.e. before any pages are set up.
        if (slidingTabLayout.getTabCount() == 0) return;

        // The refresh runs at most once per page until the flags are reset.
        if (!isLoadPageArray[position]) {
            isLoadPageArray[position] = true;
            ClientManageFragment fragment = (ClientManageFragment) fragments.get(position);
            fragment.refreshListView();
        }
        if (slidingTabLayout.getTabCount() > position) {
            // The first child of the sliding tab layout holds one view per tab; the selected one
            // gets the orange background and every other one becomes transparent.
            LinearLayout tabsContainer = (LinearLayout) slidingTabLayout.getChildAt(0);
            for (int i = 0; i < slidingTabLayout.getTabCount(); i++) {
                View tabView = tabsContainer.getChildAt(i);
                if (position == i) {
                    tabView.setBackgroundResource(R.drawable.bg_sliding_tab_text_orange);
                } else {
                    tabView.setBackgroundResource(R.color.transparent);
                }
            }
        }
    }
}
