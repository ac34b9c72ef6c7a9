/*
 * Builds a tabbed ViewPager of breakbulk order lists, one page per search type the user holds a
 * button right for. setupViewPager creates these child fragments or reattaches existing ones. Each
 * page reads the current filter through an OnFilterChanged callback that returns this fragment's
 * filterVO, so changing the filter only takes a field update and a refresh. Pages load lazily:
 * pageLoaded marks which ones have refreshed, onPageSelected loads unseen pages, and filter
 * changes or EventBus operation events reset every mark and reload only the current page. List
 * refresh events for the waiting tabs update red points on those tabs. Destroying the fragment
 * stops CountDownService.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.widget.CommonTabHelper;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BreakbulkSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFilterVO;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyAppBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.RemindSettingHelper;
import com.tormevik.android.megatron.app.bizorder.widget.OrderFilterDialog;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.TextViewUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务单证 - 零担
 */
public class BreakbulkOrderFragment extends CommonFragment {

    private ViewPager viewPager;
    private BreakbulkOrderPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private TabLayout tabLayout;
    private CommonTabHelper tabHelper;

    /**
     * 当前显示的页面,使用了OnPageChangeListener后需要记录当前显示的页面
     */
    private int currentPage = 0;

    /**
     * 各页面是否已加载
     */
    private boolean[] pageLoaded;

    /**
     * Tab order, built by loadSearchTypes; index i matches fragments.get(i) and pageLoaded[i].
     */
    private BreakbulkSearchType[] searchTypes;

    private TextView filterText;
    private ImageButton clearFilterButton;
    private LinearLayout filterLayout;
    /**
     * Filter the list pages read through their callback; null means no filter.
     */
    private OrderFilterVO filterVO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list_red_point, container, false);

        initViews(view);
        setupViewPager();
        bindListeners();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown service when this fragment is destroyed.
        Intent intent = new Intent(activity, CountDownService.class);
        activity.stopService(intent);
    }

    public static BreakbulkOrderFragment newInstance(BreakbulkSearchType searchType) {
        BreakbulkOrderFragment fragment = new BreakbulkOrderFragment();
        Bundle bundle = new Bundle();
        // Read back in setupViewPager to pick the first page shown; a type the user cannot see
        // falls back to page 0.
        bundle.putSerializable("BreakbulkSearchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        filterText = (TextView) view.findViewById(R.id.tvOrderFilter);
        clearFilterButton = (ImageButton) view.findViewById(R.id.ibtnClearOrderFilter);
        filterLayout = (LinearLayout) view.findViewById(R.id.lltOrderFilter);
    }

    /**
     * 为ViewPager关联Fragment并设置PagerAdapter
     * </p>
     * tabLayout在这里也对它初始化
     */
    private void setupViewPager() {
        // Must come first: searchTypes sets the page count, the titles and every index lookup
        // below.
        loadSearchTypes();

        int tabNum = searchTypes.length;// 要显示tab的个数

        Logger.d("tabNum = " + tabNum);

        fragments = new ArrayList<>(tabNum);
        FragmentManager fragmentManager = getChildFragmentManager();
        // A recreated fragment manager already holds the pages under the ViewPager id, so they are
        // reused rather than duplicated.
        if (FragmentAdapter.hasFragment(fragmentManager, viewPager.getId())) {
            // activity发生重建的时候，Fragment存在,则需要找到那个Fragment，并重新设置回ViewPager中
            for (int i = 0; i < tabNum; i++) {
                Fragment orderListFragment = FragmentAdapter.getFragment(fragmentManager, viewPager.getId(), i);
                ((BreakbulkOrderListFragment) orderListFragment).setOnFilterChanged(new BizOrderListFragment.OnFilterChanged() {
                    @Override
                    public OrderFilterVO getFilterVO() {
                        return filterVO;
                    }
                });
                fragments.add(orderListFragment);
            }
        } else {
            // 创建Fragment
            List<EntMenuButtonAuthority> buttonAuthorityList = BizOrderAuthorityUtil.queryYdglLdOrderButtonsAuthorityList(activity);
            for (int i = 0; i < tabNum; i++) {
                BreakbulkOrderListFragment listFragment = BreakbulkOrderListFragment.newInstance(searchTypes[i], buttonAuthorityList);
                listFragment.setOnFilterChanged(new BizOrderListFragment.OnFilterChanged() {
                    @Override
                    public OrderFilterVO getFilterVO() {
                        return filterVO;
                    }
                });
                fragments.add(listFragment);
            }
        }

        pagerAdapter = new BreakbulkOrderPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page attached, so refreshListView on a page
        // that is not visible still reaches a live fragment.
        viewPager.setOffscreenPageLimit(tabNum);

        pageLoaded = new boolean[tabNum];
        for (int i = 0; i < pageLoaded.length; i++) {
            pageLoaded[i] = false;
        }

        BreakbulkSearchType preShowSearchType = (BreakbulkSearchType) getArguments().getSerializable("BreakbulkSearchType");
        int preShowPageIndex = indexOfSearchType(preShowSearchType);
        // indexOfSearchType returns -1 for a type with no tab, so the start falls back to the
        // first page.
        if (preShowPageIndex <= 0) {
            preShowPageIndex = 0;
        }
        // currentPage is set before refreshPage and before setCurrentItem, so a later filter
        // refresh targets the page actually shown.
        currentPage = preShowPageIndex;
        // With zero tabs, the bounds checks in refreshPage make this a no-op.
        refreshPage(preShowPageIndex);

        tabHelper = new CommonTabHelper(activity, tabLayout, viewPager);
        tabHelper.init();

        viewPager.setCurrentItem(preShowPageIndex);

        // 更新红点
        updateRedPoints();
    }

    /**
     * Only indices above 0 are updated, so a type that is missing (-1) or sits on the first tab
     * gets no red point change. Example: tabs [ALL, WAIT_CARRIER] put WAIT_CARRIER at 1, so its
     * dot follows the wait-carrier setting.
     */
    private void updateRedPoints() {
        boolean isShowRedPoint = RemindSettingHelper.isShowOrderWaitReceiveCount(activity);
        int waitAcceptIndex = indexOfSearchType(BreakbulkSearchType.WAIT_ACCEPT);
        if (waitAcceptIndex > 0) {
            tabHelper.setRedPointVisibility(waitAcceptIndex, isShowRedPoint);
        }

        isShowRedPoint = RemindSettingHelper.isShowOrderWaitCarrierCount(activity);
        int waitCarrier = indexOfSearchType(BreakbulkSearchType.WAIT_CARRIER);
        if (waitCarrier > 0) {
            tabHelper.setRedPointVisibility(waitCarrier, isShowRedPoint);
        }
    }

    /**
     * Search types are distinct, so at most one index matches; -1 means no tab.
     */
    private int indexOfSearchType(BreakbulkSearchType searchType) {
        int foundIndex = -1;
        for (int i = 0; i < searchTypes.length; i++) {
            if (searchType == searchTypes[i]) {
                foundIndex = i;
            }
        }

        return foundIndex;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBreakbulkOrderListRefreshEvent(BreakbulkOrderListFragment.OnListRefreshEvent event) {
        // Only these two types carry red points, so refresh events from other pages are ignored.
        if (event.searchType == BreakbulkSearchType.WAIT_ACCEPT ||
                event.searchType == BreakbulkSearchType.WAIT_CARRIER) {
            updateRedPoints();
        }
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int rightPosition) {
                Logger.d("当前tab position:" + rightPosition);

                currentPage = rightPosition;
                // Loads a page the first time it is selected; pages already marked are not
                // refreshed again.
                if (rightPosition < pageLoaded.length) {
                    if (!pageLoaded[rightPosition]) { // 当前页面没加载过
                        refreshPage(rightPosition);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog opens on the current filterVO, which may be null.
                OrderFilterDialog orderFilterDialog = new OrderFilterDialog(activity, filterVO);
                orderFilterDialog.setOnSelectFilterListener(new OrderFilterDialog.OnSelectFilterListener() {
                    @Override
                    public void onSelect(OrderFilterVO orderFilterVO) {
                        // Stores the choice before refreshing, because the pages pull filterVO
                        // through their callback during refreshListView.
                        filterVO = orderFilterVO;
                        applyFilter(filterVO);
                    }
                });
                orderFilterDialog.show();
            }
        });

        clearFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sets the filter to null and reloads through the same path.
                filterVO = null;
                applyFilter(filterVO);
            }
        });
    }

    private void applyFilter(OrderFilterVO filterVO) {
        if(filterVO != null){
            String filterDisplayText = filterVO.generateDisplayText();
            if (StringUtils.isNotEmpty(filterDisplayText)) {
                // The raw text is set first, because autoSplitText takes the TextView itself; its
                // result then replaces the text.
                filterText.setText(filterDisplayText);
                filterText.setText(TextViewUtils.autoSplitText(filterText));
                clearFilterButton.setVisibility(View.VISIBLE);
            } else {
                filterText.setText("");
                // INVISIBLE hides the clear button but keeps its space in the row.
                clearFilterButton.setVisibility(View.INVISIBLE);
            }
        }else{
            filterText.setText("");
            clearFilterButton.setVisibility(View.INVISIBLE);
        }

        refreshCurrentPage();
    }

    private void refreshCurrentPage() {

        // Every page is marked stale so other pages reload under the new filter when next
        // selected; only the current page reloads now.
        for (int i = 0; i < pageLoaded.length; i++) {
            pageLoaded[i] = false;
        }
        // With no tabs there is nothing to reload. currentPage must be a valid index into fragments.
        if (fragments.isEmpty()) {
            return;
        }
        BreakbulkOrderListFragment listFragment = (BreakbulkOrderListFragment) fragments.get(currentPage);
        listFragment.refreshListView();
        pageLoaded[currentPage] = true;
    }

    private void refreshPage(int position) {
        // Out-of-range positions, such as 0 with no tabs, skip the refresh and the mark.
        if (fragments.size() > 0 && position < fragments.size()) {
            BreakbulkOrderListFragment mkOrderListFragment = (BreakbulkOrderListFragment) fragments.get(position);
            mkOrderListFragment.refreshListView();
        }
        if (pageLoaded.length > 0 && position < pageLoaded.length) {
            pageLoaded[position] = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onScrappyAppBtnOperateEvent(ScrappyAppBtnOperateEvent event) {
        // Any app button operation reloads the visible page and marks the others stale.
        refreshCurrentPage();
    }

    private void loadSearchTypes() {
        List<BreakbulkSearchType> listType = queryAvailableSearchTypes();
        searchTypes = listType.toArray(new BreakbulkSearchType[listType.size()]);
    }

    /**
     * buttonCodes and breakbulkSearchTypes are parallel arrays of eleven, where code i grants type
     * i, so tab order follows this array. Example: rights to 11000201 and 11000203 give [ALL,
     * WAIT_CARRIER]. A null or empty authority list gives no tabs.
     */
    private List<BreakbulkSearchType> queryAvailableSearchTypes() {

        List<EntMenuButtonAuthority> buttonAuthorityList =
                AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "110002");

        String[] buttonCodes = new String[]{"11000201", "11000202", "11000203", "11000204",
                "11000205", "11000206", "11000207", "11000208", "11000209", "11000210",
                "11000211"};

        BreakbulkSearchType[] breakbulkSearchTypes = new BreakbulkSearchType[]{
                BreakbulkSearchType.ALL, BreakbulkSearchType.WAIT_ACCEPT,
                BreakbulkSearchType.WAIT_CARRIER, BreakbulkSearchType.WAIT_STOWAGE,
                BreakbulkSearchType.TRANSPORTING, BreakbulkSearchType.WAIT_SEND_CAR,
                BreakbulkSearchType.WAIT_RUN, BreakbulkSearchType.RUNING,
                BreakbulkSearchType.ARRIVE, BreakbulkSearchType.SIGN,
                BreakbulkSearchType.BACK
        };

        List<BreakbulkSearchType> list = new ArrayList<>();

        if(buttonAuthorityList != null && buttonAuthorityList.size() > 0) {

            for (int i = 0; i < buttonCodes.length; i++) {

                if(AuthorityUtil.isHaveMenuAuthorityInAuthorityList(buttonCodes[i], buttonAuthorityList)){
                    list.add(breakbulkSearchTypes[i]);
                }
            }
        }

        return list;
    }

    /**
     * 零担订单列表PagerAdapter
     */
    private class BreakbulkOrderPagerAdapter extends FragmentAdapter {

        public BreakbulkOrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from searchTypes, so the adapter's positions must line up with that
            // array.
            return searchTypes[position].getStrValue();
        }
    }
}
