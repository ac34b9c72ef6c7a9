/*
 * Carload freight order page that shows one order list tab for each search type the user is
 * authorised for under menu code "130001". It builds the allowed search types, then either reuses
 * list fragments already held by the child FragmentManager for this pager or creates a new
 * BizGoodsOrderListFragment per type. It then hands them to a ViewPager tied to a TabLayout.
 * searchTypes, fragments and pageRefreshed share the same index per tab. pageRefreshed marks which
 * tabs have refreshed since the last reset. Selecting a tab refreshes it only if it is not yet
 * marked, while a reset or a bus event clears every mark and refreshes just the current tab, so
 * the other tabs reload when next selected.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.ui.widget.CommonTabHelper;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 货运订单-整车
 */
public class BizGoodsOrderCarloadFragment extends CommonFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments; //缓存TAB中的fragment
    private FragmentAdapter adapter;
    /**
     * Index of the visible tab, updated in onPageSelected; it starts at 0 for the first tab.
     */
    private int currentPosition = 0;
    private BizGoodsOrderSearchType[] searchTypes;

    /**
     * One flag per tab, set true by refreshPage and cleared together by reset and by the bus
     * events.
     */
    private boolean[] pageRefreshed; // 页面刷新标志

    private CommonTabHelper tabHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        initViews(view);
        initData();
        bindPageListener();
        return view;
    }

    public static BizGoodsOrderCarloadFragment newInstance() {
        return new BizGoodsOrderCarloadFragment();
    }

    private void initViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    private void initData() {
        loadSearchTypes();
        // tabNum is 0 when the user has no matching authority. The pager is then empty and
        // refreshPage does nothing.
        int tabNum = searchTypes.length;
        Logger.d("tabNum = " + tabNum);
        fragments = new ArrayList<>(tabNum);
        FragmentManager fm = getChildFragmentManager();
        // When fragments are already attached under this pager's id, they are fetched by index
        // instead of creating duplicates. This relies on the tab count matching the one they were
        // created with.
        if(FragmentAdapter.hasFragment(fm, viewPager.getId())){
            for (int i = 0; i < tabNum; i++) {
                Fragment fragment = FragmentAdapter.getFragment(fm, viewPager.getId(), i);
                fragments.add(fragment);
            }
        }else{
            // The button authority list is fetched once and shared by every new list fragment.
            List<EntMenuButtonAuthority> entMenuButtonAuthorityList = BizOrderAuthorityUtil.queryFhglZcOrderButtonsAuthorityList(activity);
            for (int i = 0; i < tabNum; i++) {
                fragments.add(BizGoodsOrderListFragment.newInstance(searchTypes[i], entMenuButtonAuthorityList));
            }
        }
        adapter = new OrderTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count keeps every page alive. This keeps the entries in
        // fragments the ones refreshPage works on.
        viewPager.setOffscreenPageLimit(tabNum); //预设加载tabNum个界面

        tabHelper = new CommonTabHelper(getContext(), tabLayout, viewPager);
        tabHelper.init();

        pageRefreshed = new boolean[tabNum];
        // Runs after the flags array exists, so the first tab is refreshed as soon as the page is
        // built.
        resetRefreshFlags();
    }

    /**
     * Clears every flag and refreshes only the current tab; the other tabs refresh when next
     * selected.
     */
    public void resetRefreshFlags() {
        for (int i = 0; i < pageRefreshed.length; i++) {
            pageRefreshed[i] = false;
        }
        refreshPage(currentPosition);
    }

    private void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.d("当前tab position:" + position);
                currentPosition = position;

                // The length check guards a position beyond the flags array. A tab already
                // refreshed since the last reset is not reloaded on reselection.
                if(position < pageRefreshed.length && !pageRefreshed[position]){
                    refreshPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshPage(int position) {
        // Both guards cover empty or out-of-range positions. The cast assumes every page is a
        // BizGoodsOrderListFragment, which holds for fragments created here.
        if(fragments.size() > 0 && position < fragments.size()){
            BizGoodsOrderListFragment listFragment = (BizGoodsOrderListFragment) fragments.get(position);
            listFragment.refreshListView();
        }
        if(pageRefreshed.length > 0 && position < pageRefreshed.length){
            pageRefreshed[position] = true;
        }
    }

    /**
     * Handled the same way as resetRefreshFlags: all flags cleared and the visible tab reloaded on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBizGoodsOrderBtnOperateEvent(BizGoodsOrderBtnOperateEvent event) {
        for (int i = 0; i < pageRefreshed.length; i++) {
            pageRefreshed[i] = false;
        }
        refreshPage(currentPosition);
    }
    
    /**
     * Same handling for a price list refresh event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBizGoodsInquiryPricelistRefreshEvent(BizGoodsInquiryPricelistRefreshEvent event) {
        for (int i = 0; i < pageRefreshed.length; i++) {
            pageRefreshed[i] = false;
        }
        refreshPage(currentPosition);
    }

    private class OrderTabAdapter extends FragmentAdapter {

        public OrderTabAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm, list);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from searchTypes at the same index as the fragment, so both arrays must
            // stay in step.
            return searchTypes[position].getStrValue();
        }
    }

    /**
     * 加载查询类型列表
     */
    private void loadSearchTypes() {
        List<BizGoodsOrderSearchType> typeList = buildSearchTypes();
        // toArray fills the pre-sized array and returns it, giving searchTypes exactly one entry
        // per allowed type.
        searchTypes = new BizGoodsOrderSearchType[typeList.size()];
        searchTypes = typeList.toArray(searchTypes);
    }

    /**
     * 创建查询类型列表
     */
    private List<BizGoodsOrderSearchType> buildSearchTypes() {
        //获取(父menu)货运订单(整车)权限
        //整车	        130001
        //整车-全部	        13000101
        //整车-未下单	    13000102
        //整车-已打回	    13000103
        //整车-待接单	    13000104
        //整车-待发运	    13000105
        //整车-运输中	    13000106
        //整车-已到达	    13000107
        //整车-已签收	    13000108

        List<EntMenuButtonAuthority> authorityList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "130001");
        
        // Parallel to bizGoodsOrderSearchTypes: code i grants type i, and array order sets tab
        // order. For example, holding only 13000101 and 13000104 yields the tabs ALL and
        // WAIT_ORDER, in that order.
        String[] searchTypeAuthorityCodes = {
                "13000101",
                "13000102",
                "13000103",
                "13000104",
                "13000105",
                "13000106",
                "13000107",
                "13000108"
        };
        BizGoodsOrderSearchType[] bizGoodsOrderSearchTypes = new BizGoodsOrderSearchType[]{
                BizGoodsOrderSearchType.ALL,
                BizGoodsOrderSearchType.NO_ORDER,
                BizGoodsOrderSearchType.BACK,
                BizGoodsOrderSearchType.WAIT_ORDER,
                BizGoodsOrderSearchType.WAIT_RUN,
                BizGoodsOrderSearchType.RUNING,
                BizGoodsOrderSearchType.ARRIVE,
                BizGoodsOrderSearchType.SIGN
        };
        List<BizGoodsOrderSearchType> typeList = new ArrayList<>();
        // A null or empty child authority list yields no tabs at all.
        if(authorityList != null && authorityList.size() > 0){
           for (int i = 0; i < searchTypeAuthorityCodes.length; i++) {
               String code = searchTypeAuthorityCodes[i];
               // 判断是否存在权限
               if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList(code, authorityList)) {
                   typeList.add(bizGoodsOrderSearchTypes[i]);
               }
           }
        }
        return typeList;
    }
}
