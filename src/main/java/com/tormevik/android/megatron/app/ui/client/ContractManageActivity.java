/*
 * Shows the contract list as a tab strip over a ViewPager with one ContractManageFragment per
 * ClientContractState value, loading each page lazily the first time it is shown. onCreate finds
 * the views, builds the title bar (which in turn creates the pages, starts the contract-type
 * dictionary request and checks menu authority), then binds listeners. Tab clicks move the pager,
 * and pager page changes go through switchToTab, which reloads a page only while its entry in
 * loadedFlags is false. Picking a filter or receiving an UpdateContractEvent clears every flag, so
 * the current page reloads at once and the others reload when next shown.
 */
package com.tormevik.android.megatron.app.ui.client;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.UpdateContractEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.bean.common.NewDictType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.client.dialog.ContractManageFilterDialog;
import com.tormevik.android.megatron.app.ui.client.fragment.ContractManageFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合同管理列表
 */
public class ContractManageActivity extends CommonFragmentActivity {
    private Button backButton;                  // 返回按钮
    private TextView titleView;                 // 标题
    private ImageView addImage;                 // 新增图片
    private Button searchButton;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private Button filterButton;
    /**
     * Pages in ClientContractState declaration order; index i matches pager page i and tab i.
     */
    private List<Fragment> fragments;
    /**
     * Last choice from the filter dialog; stays null until the user selects one, and is passed
     * back to the dialog so it can show the current choice.
     */
    private NewDictInfo selectedFilter;
    /**
     * Created empty in initTitleBar and filled in place by loadContractTypes; the dialog receives
     * this same list, so a dialog opened before the request finishes gets whatever it holds at
     * that moment.
     */
    private List<NewDictInfo> contractTypeList;
    /**
     * One flag per page: true once that page has been told to load since the last reset; sized
     * from the same enum as fragments so indices line up.
     */
    private boolean[] loadedFlags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tormevik.android.megatron.app.R.layout.activity_contract_manage);

        // initViews must run first because initTitleBar and bindListeners use the found views;
        // listeners are bound last, so the pager's initial setCurrentItem(0) fires no
        // onPageSelected.
        initViews();
        initTitleBar();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = findViewById(com.tormevik.android.megatron.app.R.id.btnBarBack);
        titleView = findViewById(com.tormevik.android.megatron.app.R.id.tvTitle);
        filterButton = findViewById(com.tormevik.android.megatron.app.R.id.btnTitleRight);
        searchButton = findViewById(com.tormevik.android.megatron.app.R.id.btnTitleRightSecond);
        tabLayout = findViewById(com.tormevik.android.megatron.app.R.id.commonTabLayout);
        viewPager = findViewById(com.tormevik.android.megatron.app.R.id.viewPager);
        addImage = findViewById(com.tormevik.android.megatron.app.R.id.imvAdd);
    }

    /**
     * Tab titles: a fixed "全部" first, then four state labels; these are built separately from the
     * pages, which come from ClientContractState.values().
     */
    private ArrayList<CustomTabEntity> getTabEntityList() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new CommonTabEntity("全部"));
        mTabEntities.add(new CommonTabEntity(ClientContractState.PENDING.getStrValue()));
        mTabEntities.add(new CommonTabEntity(ClientContractState.EXECUTED.getStrValue()));
        mTabEntities.add(new CommonTabEntity(ClientContractState.ABORTED.getStrValue()));
        mTabEntities.add(new CommonTabEntity(ClientContractState.EXPIRED.getStrValue()));
        return mTabEntities;
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        ClientContractState[] values = ClientContractState.values();
        // A fresh array is all false already; the fill states the "nothing loaded yet" start
        // explicitly.
        loadedFlags = new boolean[values.length];
        Arrays.fill(loadedFlags, false);
        for (int i = 0; i < values.length; i++) {
            ClientContractState clientContractState = values[i];
            // false is the same second argument the search screen sets to true.
            fragments.add(ContractManageFragment.newInstance(clientContractState.getValue(), false));
        }

        FragmentStatusAdapter mVpAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        // Keeps every page's fragment alive when off screen, so refreshTypeData and
        // refreshListView reach live fragments on all tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(mVpAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setTabData(getTabEntityList());
        tabLayout.notifyDataSetChanged();

        // Marks page 0 as loaded and asks it to load, since no page-change callback exists yet to
        // do it.
        switchToTab(0);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(){
        filterButton.setVisibility(View.VISIBLE);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_title_bar_filtrate);
        // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
        // drawable's intrinsic size.
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        filterButton.setCompoundDrawables(drawableLeft, null, null, null);

        searchButton.setVisibility(View.VISIBLE);
        Drawable drawableRight = getResources().getDrawable(R.drawable.icon_title_bar_search);
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        searchButton.setCompoundDrawables(drawableRight, null, null, null);

        // Must exist before initFragments and loadContractTypes, which leave it to the dialog and
        // the response handler.
        contractTypeList = new ArrayList<>();
        initFragments();
        loadContractTypes();
        applyMenuAuthority();
    }

    /**
     * 应用菜单权限
     */
    private void applyMenuAuthority(){
        AuthorityUtil.judgeMenuCodeAuthority(activity, new AuthorityUtil.JudgeMenuCodeAuthorityCallBack() {
            @Override
            public void callBack(boolean hasAuthority) {
                // The add button is shown only if a re-query of code y23a1 succeeds after the
                // check completes; the title is drawn in either case.
                if (AuthorityUtil.isHasAuthority("y23a1")){
                    addImage.setVisibility(View.VISIBLE);
                }
                AppMenuNameUtil.drawAppMenuName(activity, "y23", titleView);
            }
        }, "y23a1");
    }

    private void loadContractTypes() {
        RetrofitManager.createUnicronService().getDictByType(NewDictType.CONTRACT_TYPE.getCode())
                .enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> tormevikBase) {
                List<NewDictInfo> contractTypeInfoList = tormevikBase.getData();
                // An empty or missing response leaves the previous list untouched instead of
                // clearing it.
                if(ListUtil.isNotNullList(contractTypeInfoList)) {
                    contractTypeList.clear();
                    contractTypeList.addAll(contractTypeInfoList);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 显示过滤条件弹窗
     */
    private void showFilterDialog(){
        ContractManageFilterDialog filterDialog = new ContractManageFilterDialog(activity, selectedFilter, contractTypeList);
        filterDialog.setOnSelectFilterCallBack(new ContractManageFilterDialog.OnSelectFilterCallBack() {
            @Override
            public void onSelect(@NonNull NewDictInfo selectFilter) {
                selectedFilter = selectFilter;
                updateFilterIcon();
                // The new code reaches every page, and then the current page reloads.
                refreshFragmentsByType(selectedFilter.getCode());
            }
        });
        filterDialog.show();
    }

    private void updateFilterIcon() {
        // A non-empty filter code switches to the primary-colored icon so the user can see a
        // filter is active.
        if (StringUtils.isNotEmpty(selectedFilter.getCode())) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_title_bar_filtrate_primary);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            filterButton.setCompoundDrawables(drawableLeft, null, null, null);
        } else {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_title_bar_filtrate);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            filterButton.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }

    private void refreshFragmentsByType(String type) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof ContractManageFragment) {
                ContractManageFragment contractManageFragment = (ContractManageFragment) fragment;
                contractManageFragment.refreshTypeData(type);
            }
        }

        // Resets all pages so each reloads with the new type the next time it is shown, not only
        // the current one.
        Arrays.fill(loadedFlags, false);
        switchToTab(tabLayout.getCurrentTab());
    }

    /**
     * 绑定监听器
     */
    private void bindListeners(){
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSearchContractListActivity(activity);
            }
        });

        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToAddContractActivity(activity);
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only moves the pager; loading happens in onPageSelected via switchToTab.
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
                // Keeps the tab indicator in step with swipes and triggers the lazy load for the
                // new page.
                switchToTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });
    }

    /**
     * Index is assumed to be in range for loadedFlags and fragments; e.g. after a reset, visiting
     * page 2 loads it once, and later visits skip the load until the next reset.
     */
    private void switchToTab(int position) {
        tabLayout.setCurrentTab(position);
        if(!loadedFlags[position]) {
            loadedFlags[position] = true;
            ContractManageFragment fragment = (ContractManageFragment) fragments.get(position);
            fragment.refreshListView();
        }
    }

    /**
     * Delivered on the main thread, so the view and fragment calls in switchToTab run there;
     * clears all flags and reloads the current page at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContractEvent(UpdateContractEvent event) {
        Arrays.fill(loadedFlags, false);
        switchToTab(tabLayout.getCurrentTab());
    }
}
