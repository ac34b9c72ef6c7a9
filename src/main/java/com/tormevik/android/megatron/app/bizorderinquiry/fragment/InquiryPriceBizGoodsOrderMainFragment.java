/*
 * Builds the cargo owner's inquiry-price screen as a ViewPager of GoodsInquiryPriceListFragment
 * tabs, one for each state whose menu code the user holds. Tab data is loaded lazily: isLoad marks
 * the tabs already refreshed. The first tab is refreshed during setup, and other tabs on their
 * first selection. A BizGoodsInquiryPricelistRefreshEvent clears every mark but refreshes only the
 * current tab, so the other tabs reload when next selected. stateArray, fragments and isLoad are
 * all built in setupTabs and share the same tab index.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.widget.CommonTabHelper;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceState;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceAuthorityUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 货主端询价tab主fragment
 *
 */
public class InquiryPriceBizGoodsOrderMainFragment extends CommonFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CommonTabHelper tabHelper;
    private ArrayList<Fragment> fragments;
    private FragmentAdapter pagerAdapter;
    /**
     * Tab order; index i matches fragments.get(i), isLoad[i] and the page title.
     */
    private InquiryPriceState[] stateArray;

    private TextView tevTitle;// 标题
    private Button btnBack;// 返回按钮
    private Button btnRight;// 右边按钮
    /**
     * Index of the selected tab; the refresh event reloads this one.
     */
    private int currentIndex = 0;
    /**
     * isLoad[i] is true once tab i has been asked to refresh since the last reset.
     */
    private boolean[] isLoad;
    private View rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inquiry_price_order_main, container, false);

        bindViews();
        setupTabs();
        setupListeners();

        return rootView;
    }

    private void bindViews(){
        btnBack = (Button) findView(R.id.btnBarBack);
        btnRight = (Button) findView(R.id.titlerightbtn);
        tevTitle = (TextView) findView(R.id.tevtitle);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.viewPager);
    }

    private View findView(int resId) {
        return rootView.findViewById(resId);
    }

    private void setupTabs(){

        tevTitle.setText("询价管理");
        // The right button is made visible and labeled only with authority for code 53021; its
        // click listener is attached in every case.
        if(AuthorityUtil.isHaveButtonAuthority(getContext(), "53021")) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setCompoundDrawables(null, null, null, null);
            btnRight.setText("询价");
        }

        loadStates();
        int tabNum = stateArray.length;
        Logger.d("tabNum = "+tabNum);
        fragments = new ArrayList<>(tabNum);
        // All tabs share one button-authority list, queried once here.
        List<EntMenuButtonAuthority> list = InquiryPriceAuthorityUtil.queryHZInquiryPriceButtonsAuthorityList(activity);
        for (int i = 0; i < tabNum; i++) {
            fragments.add(GoodsInquiryPriceListFragment.newInstance(stateArray[i],list));
        }

        pagerAdapter = new InquiryPriceTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab page alive so each list keeps its data while other tabs are shown.
        viewPager.setOffscreenPageLimit(tabNum);
        isLoad = new boolean[tabNum];
        for (int i = 0; i < isLoad.length; i++) {
            isLoad[i] = false;
        }
        currentIndex = 0;
        // Marks tab 0 as loaded; if its views do not exist yet, the list fragment defers the
        // refresh until they are set up.
        loadTabData(currentIndex);

        tabHelper = new CommonTabHelper(getContext(), tabLayout, viewPager);
        tabHelper.init();
        viewPager.setCurrentItem(currentIndex);
    }

    public static InquiryPriceBizGoodsOrderMainFragment newInstance(){
        return newInstance(InquiryPriceState.ALL);
    }

    public static InquiryPriceBizGoodsOrderMainFragment newInstance(InquiryPriceState state){
        InquiryPriceBizGoodsOrderMainFragment fragment = new InquiryPriceBizGoodsOrderMainFragment();
        Bundle args = new Bundle();
        args.putSerializable("InquiryPriceState",state);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBizGoodsInquiryPricelistRefreshEvent(BizGoodsInquiryPricelistRefreshEvent event){
        // Clears all marks so each tab reloads on its next selection after a cancellation or other
        // change.
        for (int i = 0; i < isLoad.length; i++) {
            isLoad[i] = false;
        }

        loadTabData(currentIndex);
    }

    private class InquiryPriceTabAdapter extends FragmentAdapter {

        public InquiryPriceTabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from stateArray, so they stay aligned with the fragments built in the
            // same order.
            return stateArray[position].getStrVal();
        }
    }

    private void setupListeners(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.d("当前tab position:"+position);
                currentIndex = position;
                // The bounds check keeps an unexpected position from indexing past isLoad;
                // already-loaded tabs are not refreshed again on reselection.
                if(position < isLoad.length && !isLoad[position]){
                    loadTabData(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOnlyRealName(activity,new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        AppRouterTool.goToCreateInquiryPrice(activity);
                    }
                });
            }
        });
    }

    private void loadTabData(int position){
        // Both guards make this a no-op for out-of-range positions, including when the user has no
        // tabs at all.
        if(fragments.size() > 0 && position < fragments.size()){
            GoodsInquiryPriceListFragment fragment = (GoodsInquiryPriceListFragment) fragments.get(position);
            fragment.refreshListView();
        }
        if(isLoad.length > 0 && position < isLoad.length){
            isLoad[position] = true;
        }
    }

    private void loadStates(){
        List<InquiryPriceState> dataList = queryAvailableStates();
        // The array length sets the tab count; an empty list yields zero tabs.
        stateArray = dataList.toArray(new InquiryPriceState[dataList.size()]);
    }

    /**
     * 查询当前用户可用的询价单状态
     */
    private List<InquiryPriceState> queryAvailableStates(){
        //根据菜单权限过滤哪些tab可以使用
        List<EntMenuButtonAuthority> listWebMenus = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "2400");

        String[] menuArray = new String[]{
                "240001",
                "240002",
                "240003",
                "240004"
        };

        InquiryPriceState[] stateArray = new InquiryPriceState[]{
                InquiryPriceState.ALL,
                InquiryPriceState.INQUIRY,
                InquiryPriceState.CONFIRMED,
                InquiryPriceState.CANCELLED
        };

        List<InquiryPriceState> dataList = new ArrayList<>();
        if(listWebMenus != null && listWebMenus.size() > 0){
            for (int i = 0; i < menuArray.length; i++) {
                if(AuthorityUtil.isHaveMenuAuthorityInAuthorityList(menuArray[i],listWebMenus)){
                    dataList.add(stateArray[i]);
                }
            }
        }

        return dataList;
    }
}
