/*
 * Shows contracts in a tabbed pager, one ContractManageFragment per ClientContractState, and lets
 * the user search, add, or filter them by contract type. onCreate runs findViews, initViews and
 * bindListener in that order, because initViews needs the views and bindListener needs the
 * fragments and tab data. Tab taps move the pager, and pager changes call selectPage, which loads
 * a page's list only the first time it is shown, as tracked in pageLoaded. A filter choice or an
 * UpdateContractEvent clears those flags, so the current page reloads at once and the others
 * reload when next shown. The contract types offered by the filter dialog are fetched once from
 * the dictionary service.
 */
package com.tormevik.android.megatron.app.client;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.UpdateContractEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.NewDictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.client.dialog.ContractManageFilterDialog;
import com.tormevik.android.megatron.app.client.fragment.ContractManageFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractManageActivity extends CommonFragmentActivity {

    private Button                   backButton;
    private TextView                 titleText;
    private Button                   filterButton;
    private Button                   searchButton;
    private CommonTabLayout          tabLayout;
    private ViewPager                viewPager;
    private ImageView                addImage;
    private List<Fragment>           fragments;
    /**
     * One flag per pager page, indexed like fragments; true means that page's list has already
     * been loaded since the last reset.
     */
    private boolean[]                pageLoaded;
    /**
     * Filled in place by loadContractTypes, so it stays the same list object; it is empty until
     * that request succeeds.
     */
    private List<NewDictInfo>        contractTypes;
    /**
     * Null until the user first picks something in the filter dialog; afterwards it holds the last
     * selection.
     */
    private NewDictInfo              filterInfo;

    /**
     * EventBus delivers this on the main thread, so touching the views and the flags here is
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContractEvent(UpdateContractEvent event){
        // Every page is marked stale, but only the visible one is reloaded now; the rest reload
        // through selectPage when the user reaches them.
        Arrays.fill(pageLoaded, false);
        selectPage(tabLayout.getCurrentTab());
    }

    private void bindListener() {
        // click listeners go through ClickMethodProxy to debounce repeated clicks
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in this field, so the same
                // instance sees every later click on this button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The parameter names this listener class and its method; when onClickProxy
                // returns true the click is dropped and finish is not called.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ContractManageActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ContractManageActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToSearchContractListActivity(activity);
            }
        });

        addImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ContractManageActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAddContractActivity(activity);
            }
        });

        // Only moves the pager; the page change listener below then calls selectPage, which also
        // syncs the tab and loads the page if needed.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            // Tapping the current tab again does nothing, so it does not reload the list.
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
                // Fires for swipes and for setCurrentItem calls from the tab listener, so both
                // paths reach the same lazy-load logic.
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ContractManageActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                showFilterDialog();
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        filterButton = findViewById(R.id.btnTitleRight);
        searchButton = findViewById(R.id.btnTitleRightSecond);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
        addImage = findViewById(R.id.imvAdd);
    }

    private void initViews() {
        // The title text is looked up by the menu key y23; the add button's authority key below is
        // y23a1.
        AppMenuNameUtil.drawAppMenuName(activity, "y23", titleText);

        filterButton.setVisibility(View.VISIBLE);
        Drawable filterDrawable = getResources().getDrawable(R.drawable.icon_title_bar_filtrate);
        filterDrawable.setBounds(0, 0, filterDrawable.getIntrinsicWidth(), filterDrawable.getIntrinsicHeight());
        filterButton.setCompoundDrawables(filterDrawable, null, null, null);

        searchButton.setVisibility(View.VISIBLE);
        Drawable searchDrawable = getResources().getDrawable(R.drawable.icon_title_bar_search);
        searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        searchButton.setCompoundDrawables(searchDrawable, null, null, null);
        // Created before loadContractTypes so the network callback and the filter dialog always
        // have a non-null list.
        contractTypes = new ArrayList<>();
        // The pager is set up before the type request and authority check, so the first page
        // starts loading without waiting for them.
        setupViewPager();
        loadContractTypes();
        checkButtonAuthority();
    }

    private void updateFilterIcon(){
        // A non-empty code shows the highlighted icon to mark an active filter; an empty code
        // restores the plain icon, so a choice with an empty code reads as no filter.
        if(StringUtils.isNotEmpty(filterInfo.getCode())){
            Drawable filterDrawable = getResources().getDrawable(R.drawable.icon_title_bar_filtrate_primary);
            filterDrawable.setBounds(0, 0, filterDrawable.getIntrinsicWidth(), filterDrawable.getIntrinsicHeight());
            filterButton.setCompoundDrawables(filterDrawable, null, null, null);
        }else {
            Drawable filterDrawable = getResources().getDrawable(R.drawable.icon_title_bar_filtrate);
            filterDrawable.setBounds(0, 0, filterDrawable.getIntrinsicWidth(), filterDrawable.getIntrinsicHeight());
            filterButton.setCompoundDrawables(filterDrawable, null, null, null);
        }
    }

    private void refreshByType(String type){
        // The type is pushed into every fragment, not only the visible one, so pages loaded later
        // already use the new filter.
        for (Fragment fragment : fragments) {
            if (fragment instanceof ContractManageFragment) {
                ((ContractManageFragment) fragment).refreshTypeData(type);
            }
        }
        // Flags are cleared after the type is set, so the reload of the current page below uses
        // the new type.
        Arrays.fill(pageLoaded, false);
        selectPage(tabLayout.getCurrentTab());
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();

        // Tab positions are used as fragment indexes by selectPage, so position 0 shows the
        // fragment built from the first ClientContractState value, position 1 the second, and so
        // on.
        entities.add(new CommonTabEntity("全部"));
        entities.add(new CommonTabEntity(ClientContractState.PENDING.getStrValue()));
        entities.add(new CommonTabEntity(ClientContractState.EXECUTED.getStrValue()));
        entities.add(new CommonTabEntity(ClientContractState.ABORTED.getStrValue()));
        entities.add(new CommonTabEntity(ClientContractState.EXPIRED.getStrValue()));

        return entities;
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        ClientContractState[] states = ClientContractState.values();
        // Sized from the same values() array that builds the fragments, so every valid page
        // position has a flag.
        pageLoaded = new boolean[states.length];
        Arrays.fill(pageLoaded, false);
        for (ClientContractState state : states) {
            // The false argument sets the fragment up for this tabbed screen; the search screen
            // passes true.
            fragments.add(ContractManageFragment.newInstance(state.getValue(), false));
        }

        FragmentStatusAdapter pageAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the page count keeps every fragment alive, so a page marked loaded
        // keeps its list when the user swipes away and back.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pageAdapter);
        // bindListener has not run yet, so no page change callback fires here; the explicit
        // selectPage(0) below loads the first page.
        viewPager.setCurrentItem(0);
        tabLayout.setTabData(createTabEntities());
        tabLayout.notifyDataSetChanged();

        selectPage(0);
    }

    /**
     * 检查按钮权限
     */
    private void checkButtonAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // Runs inside the authority task and only records the result; the view is changed
                // in requestAuthorityFinish.
                boolean havey23a1Authority = AuthorityUtil.isHaveButtonAuthority(activity, "y23a1");
                addAuthority("y23a1", havey23a1Authority);
            }

            @Override
            public void requestAuthorityFinish() {
                // The add button is only ever made visible here; without this authority it keeps
                // its layout visibility.
                if (isHaveAuthority("y23a1")) {
                    addImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadContractTypes(){
        RetrofitManager.createUnicronService().getDictByType(NewDictType.CONTRACT_TYPE.getCode()).enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> result) {
                List<NewDictInfo> typeList = result.getData();
                // A null or empty reply leaves the current list unchanged rather than clearing it.
                if (ListUtil.isNotNullList(typeList)) {
                    contractTypes.clear();
                    contractTypes.addAll(typeList);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void selectPage(int position) {
        tabLayout.setCurrentTab(position);
        // Example: opening tab 2 the first time sets pageLoaded[2] and loads it; coming back to
        // tab 2 only moves the tab indicator.
        if (!pageLoaded[position]) {
            pageLoaded[position] = true;
            // The cast relies on setupViewPager filling fragments with ContractManageFragment
            // instances only.
            ContractManageFragment fragment = (ContractManageFragment) fragments.get(position);
            fragment.refreshListView();
        }
    }

    private void showFilterDialog(){
        // On the first open filterInfo is still null, and contractTypes may still be empty if the
        // type request has not finished.
        ContractManageFilterDialog filterDialog = new ContractManageFilterDialog(activity, filterInfo, contractTypes);
        filterDialog.setOnSelectFilterCallBack(new ContractManageFilterDialog.OnSelectFilterCallBack() {
            @Override
            public void onSelect(@NonNull NewDictInfo info) {
                // The selection is stored before the icon and data updates, since both read
                // filterInfo.
                filterInfo = info;
                //更新筛选按钮图标状态
                updateFilterIcon();
                //按筛选条件刷新数据
                refreshByType(filterInfo.getCode());
            }
        });
        filterDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, otherwise every findViewById call returns null.
        setContentView(R.layout.activity_contract_manage);
        findViews();
        initViews();
        bindListener();
    }
}
