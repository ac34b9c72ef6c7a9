/*
 * Shows the customer list as pages: one leading "all" page plus one page for each customer
 * classification fetched from the server, with a row of four filter tabs above them that is made
 * visible only when the channel-agent check passes. Data flows from loadClassifications, which
 * runs only after the sliding tab bar has been laid out, into setupViewPager, which builds one
 * ClientManageFragment per classification and binds them to the ViewPager and SlidingTabLayout.
 * The classifications, fragments and fragmentLoaded lists share the same index for each page.
 * showPage refreshes a page's list only when its flag is clear, so filter changes and update
 * events clear the flags and then re-show the current page. Tapping a client opens its details, or
 * in mode 2 returns it to the caller as the "OBJECT" extra.
 */
package com.tormevik.android.megatron.app.ui.client;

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
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationVO;
import com.tormevik.android.megatron.app.bean.client.UpdateClientEvent;
import com.tormevik.android.megatron.app.bean.client.UpdateClientTypeEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.client.fragment.ClientManageFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.EntSpecialTradeJudgeUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClientManageActivity extends CommonFragmentActivity {

    private Button btnBack;
    private TextView tvTitle;
    private ImageView imvSearch;
    private ImageView imvAdd;
    private ImageView imvSetting;
    private CommonTabLayout commonTabLayout;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    /**
     * Read from the "mode" intent extra, defaulting to 1; only 2 returns the selected client, and
     * only 1 enables the settings icon and the menu-title lookup in checkAuthority.
     */
    private int mode;   //1,查看模式，2选择模式
    /**
     * Set once the sliding tab bar is laid out, to its bottom coordinate plus the status bar
     * height, and passed into every ClientManageFragment.newInstance; the filter tab index reaches
     * the fragments separately through setClientType.
     */
    private int clientType; //标签栏底部到屏幕顶部的高度
    /**
     * After each successful load this holds a locally built "all" entry first, whose type code is
     * never set, followed by the server entries; index i here matches fragments and
     * fragmentLoaded.
     */
    private List<CustomerClassificationVO> classifications;    //客户分类
    private List<Fragment> fragments;                          //Fragment对象列表
    /**
     * Sized in setupViewPager and null until the first classification load succeeds, which is why
     * onUpdateClientEvent checks for null before using it.
     */
    private boolean[] fragmentLoaded;                          //Fragment是否已加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_client_manage);

        // bindViews must run first because initView and bindListeners dereference the view fields
        // it assigns.
        bindViews();
        initView();
        bindListeners();
    }

    private void bindViews() {
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        imvSearch = findViewById(R.id.imvSearch);
        imvSetting = findViewById(R.id.imvSetting);
        commonTabLayout = findViewById(R.id.commonTabLayout);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        imvAdd = findViewById(R.id.imvAdd);
    }

    private void initView() {
        mode = getIntent().getIntExtra("mode", 1);

        if (mode == 2) {
            tvTitle.setText("选择客户");
        }

        classifications = new ArrayList<>();
        // The order of these four labels fixes the filter positions 0 to 3 that onTabSelect and
        // setupViewPager pass to the fragments.
        commonTabLayout.setTabData(buildTabEntities());

        // Posted so it runs after layout; getBottom() reads 0 on a view that is not yet laid out.
        // Starting the load here also guarantees clientType is set before any fragment is created
        // with it.
        slidingTabLayout.post(new Runnable() {
            @Override
            public void run() {
                clientType = slidingTabLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);
                loadClassifications();
            }
        });

        // This only ever switches the filter row on; a negative result leaves the visibility from
        // the layout untouched.
        EntSpecialTradeJudgeUtil.judgeChannelAgent(activity, "CPBB01", new EntSpecialTradeJudgeUtil.OnSpecialTradeCallBack() {
            @Override
            public void onSpecialTrade(boolean isChannelAgent) {
                if (isChannelAgent) {
                    commonTabLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        checkAuthority();
    }

    private void checkAuthority() {
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {

            @Override
            public void callBack() {

                // In selection mode the settings icon stays hidden and the title keeps the text
                // set in initView, because the menu-name lookup is skipped.
                if (mode == 1) {
                    // 客户设置权限
                    if (AuthorityUtil.isHasAuthority("y22c1")) {
                        imvSetting.setVisibility(View.VISIBLE);
                    }

                    // 动态设置客户菜单名字
                    AppMenuNameUtil.drawAppMenuName(activity, "y22", tvTitle);
                }

                // 新增客户权限
                if (AuthorityUtil.isHasAuthority("y22a1")) {
                    imvAdd.setVisibility(View.VISIBLE);
                }

            }
        }, "y22c1", "y22a1");
    }

    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the same mode, and its "OBJECT" result goes through
                // onSelectClient, so in mode 2 a client picked in search is also returned from
                // this activity.
                AppRouterTool.goToSearchClientListActivity(activity, mode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        ClientListVO selectClient = (ClientListVO) data.getSerializableExtra("OBJECT");
                        onSelectClient(selectClient);
                    }
                });
            }
        });

        // 点击设置，进入客户类型设置界面
        imvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToClientSettingManageActivity(activity);
            }
        });

        imvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToAddClientActivity(activity);
            }
        });

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The filter tabs can be tapped before the first classification load has built any
                // pages.
                if (fragments == null) {
                    return;
                }
                // Every page gets the new filter, not just the visible one, so pages shown later
                // also use it.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ClientManageFragment) {
                        ((ClientManageFragment) fragment).setClientType(position);
                    }
                }

                // Clearing every flag makes each page reload when it is next shown; the current
                // page reloads immediately through showPage.
                Arrays.fill(fragmentLoaded, false);
                showPage(slidingTabLayout.getCurrentTab());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages loads the target page only if it has not been loaded since its
                // flag was last cleared.
                showPage(position);
            }
        });
    }

    /**
     * The set of classifications changed elsewhere, so the whole pager is rebuilt with new
     * fragments and flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateClientTypeEvent(UpdateClientTypeEvent event) {
        loadClassifications();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateClientEvent(UpdateClientEvent event) {
        if (fragmentLoaded == null) {
            return;
        }
        // A client was changed elsewhere: mark every page stale and reload only the one on screen.
        Arrays.fill(fragmentLoaded, false);
        showPage(slidingTabLayout.getCurrentTab());
    }

    /**
     * 点击客户列表项事件
     *
     * @param client  客户信息
     */
    public void onSelectClient(ClientListVO client) {
        if (mode == 2) {
            returnSelectedClient(client);
        } else {
            AppRouterTool.goToClientDetailsActivity(activity, client.getCustomerId());
        }
    }

    /**
     * 选择模式下，返回用户选中的客户信息
     *
     * @param client    客户信息
     */
    private void returnSelectedClient(ClientListVO client) {
        Intent intent = new Intent();
        // "OBJECT" is the same key the search result callback above reads.
        intent.putExtra("OBJECT", client);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private ArrayList<CustomTabEntity> buildTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        tabEntities.add(new CommonTabEntity("全部"));
        tabEntities.add(new CommonTabEntity("公共客户"));
        tabEntities.add(new CommonTabEntity("我的客户"));
        tabEntities.add(new CommonTabEntity("已成交客户"));

        return tabEntities;
    }

    /**
     * 初始化页卡控件，并绑定到SlidingTabLayout
     */
    private void setupViewPager(){
        fragments = new ArrayList<>();
        // Sized from classifications, which holds at least the "all" entry when called from
        // onSuccess.
        fragmentLoaded = new boolean[classifications.size()];
        Arrays.fill(fragmentLoaded, false);

        String[] pageTitles = new String[classifications.size()];     // 页卡标题

        if (ListUtil.isNotNullList(classifications)) {
            for (int i = 0; i < classifications.size(); i++) {
                CustomerClassificationVO classification = classifications.get(i);

                // Long type names are shortened: an 8-character name becomes its first 6
                // characters followed by "...".
                pageTitles[i] = classification.getCustomerType().length() > 6 ?
                        classification.getCustomerType().substring(0, 6) + "..."
                        : classification.getCustomerType();

                // Each new fragment takes the current filter tab immediately, so a rebuild after a
                // classification update keeps the active filter.
                fragments.add(ClientManageFragment.newInstance(clientType, classification.getCustomerTypeCode()));
                ((ClientManageFragment) fragments.get(i)).setClientType(commonTabLayout.getCurrentTab());
            }
        }

        FragmentStatusAdapter fragmentStatusAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);

        // An offscreen limit equal to the page count keeps every page's fragment alive, so
        // switching pages does not destroy them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(fragmentStatusAdapter);
        slidingTabLayout.setViewPager(viewPager, pageTitles);
        // A rebuild always returns to the first page, which showPage(0) then loads.
        slidingTabLayout.setCurrentTab(0);
        slidingTabLayout.notifyDataSetChanged();

        showPage(0);
    }

    private void loadClassifications() {
        // The dialog is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getTabByCustomerClassification(PreferUtils.getEntId(), "")
                .enqueue(new MegatronCallback<List<CustomerClassificationVO>>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<CustomerClassificationVO>> tormevikBase) {
                List<CustomerClassificationVO> classificationList = tormevikBase.getData();
                // Clearing first keeps repeated loads from appending duplicate pages.
                classifications.clear();

                // 全部
                CustomerClassificationVO classification = new CustomerClassificationVO();
                classification.setCustomerType("全部");
                classifications.add(classification);

                if (ListUtil.isNotNullList(classificationList)) {
                    classifications.addAll(classificationList);
                }

                setupViewPager();
            }

            @Override
            public void onFailure(TormevikBase<List<CustomerClassificationVO>> tormevikBase) {
                // On failure the previously built pages, if any, stay as they were.
                showMessage(tormevikBase.getMessage());
            }

        });
    }

    /**
     * 显示选中页卡内容
     * @param position  选中页码
     */
    private void showPage(int position){

        // Before setupViewPager has bound any pages the tab bar has no tabs, so this return also
        // keeps fragmentLoaded from being read while it is still null.
        if(slidingTabLayout.getTabCount() == 0){
            return;
        }

        if (!fragmentLoaded[position]) {
            fragmentLoaded[position] = true;
            ClientManageFragment fragment = (ClientManageFragment) fragments.get(position);
            fragment.refreshListView();
        }

        // Child 0 of the SlidingTabLayout is treated as the strip holding one view per tab: the
        // selected tab gets the orange background and all the others become transparent.
        if (slidingTabLayout.getTabCount() > position) {
            for (int i = 0; i < slidingTabLayout.getTabCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) slidingTabLayout.getChildAt(0);
                View tabView = linearLayout.getChildAt(i);
                if (position == i) {
                    tabView.setBackgroundResource(R.drawable.bg_sliding_tab_text_orange);
                } else {
                    tabView.setBackgroundResource(R.color.transparent);
                }
            }
        }
    }
}
