/*
 * Shows the break-bulk order list as a set of swipeable tabs, one GoodsBreakBulkOrderListFragment
 * per search type that the user's child menus under "130002" allow. A per-tab refreshed flag makes
 * a page reload the first time it is selected after a reset. refreshCurrent and each
 * GoodsBreakBulkBtnOperateEvent clear every flag and reload only the visible page. Pages already
 * held by the child fragment manager are reused instead of being created again.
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
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.GoodsBreakBulkBtnOperateEvent;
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
 * 发货管理-承运单位切换页签
 */
public class GoodsBreakBulkFragment extends CommonFragment {

    private TabLayout tabLayout;
    private CommonTabHelper tabHelper;
    private ViewPager viewPager;

    /**
     * Index of the visible page; it starts at 0 and is updated in onPageSelected.
     */
    private int currentPosition = 0;

    private ArrayList<Fragment> fragments;
    private FragmentAdapter adapter;

    /**
     * refreshed[i] is true once page i has reloaded since the last reset; its length equals the
     * tab count.
     */
    private boolean[] refreshed;

    /**
     * Same order as fragments and the tab titles; a page's position is its index here.
     */
    private BizGoodsOrderSearchType[] searchTypes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // initTabs needs the views, and the page listener is bound only after the first refresh,
        // so it reacts to later selections only.
        initViews(view);
        initTabs();
        bindPageListener();
        return view;
    }

    public static GoodsBreakBulkFragment newInstance() {
        return new GoodsBreakBulkFragment();
    }

    private void initViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    /**
     * 初始化清单
     */
    private void initTabs() {
        loadSearchTypes();

        // Can be 0 when no child authority exists, leaving an empty pager; refreshTab guards
        // against that.
        int tabNum = searchTypes.length;
        Logger.d("tabNum = " + tabNum);
        fragments = new ArrayList<>(tabNum);

        FragmentManager fm = getChildFragmentManager();
        // After recreation, pages are fetched by pager id and position, which assumes the same tab
        // count as when they were created.
        if (FragmentAdapter.hasFragment(fm, viewPager.getId())) {
            for (int i = 0; i < tabNum; i++) {
                fragments.add(FragmentAdapter.getFragment(fm, viewPager.getId(), i));
            }
        } else {
            // The button rights are queried once and handed to every new page.
            List<EntMenuButtonAuthority> buttonsAuthorityList = BizOrderAuthorityUtil.queryFhglLdOrderButtonsAuthorityList(activity);
            for (int i = 0; i < tabNum; i++) {
                fragments.add(GoodsBreakBulkOrderListFragment.newInstance(searchTypes[i], buttonsAuthorityList));
            }
        }

        adapter = new GoodsBreakBulkPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every tab alive, so a page keeps its loaded list when the user swipes away and
        // back.
        viewPager.setOffscreenPageLimit(tabNum);
        tabHelper = new CommonTabHelper(getContext(), tabLayout, viewPager);
        tabHelper.init();

        refreshed = new boolean[tabNum];
        for (int i = 0; i < refreshed.length; i++) {
            refreshed[i] = false;
        }
        // Loads the first page at once; the other pages wait until they are selected.
        refreshCurrent();
    }

    public void refreshCurrent() {
        for (int i = 0; i < refreshed.length; i++) {
            refreshed[i] = false;
        }

        refreshTab(currentPosition);
    }

    /**
     * 绑定页签被选中的事件
     */
    private void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                Logger.d("当前tab position:" + position);
                currentPosition = position;
                // Reloads only pages not yet refreshed since the last reset; the bounds check
                // covers positions beyond the flag array.
                if (position < refreshed.length && !refreshed[position]) {
                    refreshTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * 刷新tab
     */
    private void refreshTab(int index) {
        // Both guards make an empty list or an out-of-range index a no-op; the cast relies on
        // initTabs putting only GoodsBreakBulkOrderListFragment pages in the list.
        if (fragments.size() > 0 && index < fragments.size()) {
            GoodsBreakBulkOrderListFragment fragment = (GoodsBreakBulkOrderListFragment) fragments.get(index);
            fragment.refreshListView();
        }

        if (refreshed.length > 0 && index < refreshed.length) {
            refreshed[index] = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGoodsBreakBulkBtnOperateEvent(GoodsBreakBulkBtnOperateEvent event) {
        // Every action event invalidates all pages, but only the visible one reloads now; the
        // others reload when next selected.
        for (int i = 0; i < refreshed.length; i++) {
            refreshed[i] = false;
        }

        refreshTab(currentPosition);
    }

    /**
     * 加载发货管理-承运单位界面的页签列表
     */
    private void loadSearchTypes() {
        List<BizGoodsOrderSearchType> typeList = queryVisibleSearchTypes();
        // The array form lets GoodsBreakBulkPagerAdapter look up titles by position.
        searchTypes = typeList.toArray(new BizGoodsOrderSearchType[typeList.size()]);
    }

    /**
     * 查找发货管理-承运单位页面有显示标签的页签列表
     */
    private List<BizGoodsOrderSearchType> queryVisibleSearchTypes() {
        List<EntMenuButtonAuthority> authorityList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "130002");
        // menuCodes[i] unlocks searchTypes[i], and visible tabs keep this order: if only
        // "13000201" and "13000207" are granted, the tabs are ALL then RUNING.
        String[] menuCodes = new String[]{
                "13000201",
                "13000202",
                "13000203",
                "13000204",
                "13000205",
                "13000206",
                "13000207",
                "13000208",
                "13000209"
        };

        BizGoodsOrderSearchType[] searchTypes = new BizGoodsOrderSearchType[]{
                BizGoodsOrderSearchType.ALL,
                BizGoodsOrderSearchType.NO_ORDER,
                BizGoodsOrderSearchType.BACK,
                BizGoodsOrderSearchType.WAIT_ORDER,
                BizGoodsOrderSearchType.CARRIER,
                BizGoodsOrderSearchType.WAIT_RUN,
                BizGoodsOrderSearchType.RUNING,
                BizGoodsOrderSearchType.ARRIVE,
                BizGoodsOrderSearchType.SIGN
        };

        List<BizGoodsOrderSearchType> typeList = new ArrayList<>();
        // A null or empty authority list yields no tabs at all.
        if (authorityList != null && authorityList.size() > 0) {
            for (int index = 0; index < menuCodes.length; index++) {
                if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList(menuCodes[index], authorityList)) {
                    typeList.add(searchTypes[index]);
                }
            }
        }
        return typeList;
    }

    private class GoodsBreakBulkPagerAdapter extends FragmentAdapter {

        public GoodsBreakBulkPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the search type at the same position as the page.
            return searchTypes[position].getStrValue();
        }

    }

}
