/*
 * Builds the inquiry management screen: a tab strip and a pager whose pages are
 * InquiryPriceListFragment instances, one for each state the user's menu authority allows.
 * onCreateView inflates the layout, then finds the views, builds the pages and attaches the
 * listeners. The pageLoaded flags are shared by the page-change listener, the refresh event
 * handler and refreshPage. Through them, each page asks its list to refresh only the first time it
 * is selected after creation, or after an InquiryPricelistRefreshEvent. The title bar buttons
 * either finish the activity or open the create-inquiry route.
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
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceState;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceAuthorityUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价管理主界面
 */
public class InquiryPriceOrderMainFragment extends CommonFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Button backButton;
    private Button inquiryButton;
    private TextView titleView;

    private View rootView;

    /**
     * Filled by loadStates. Index i here matches index i in fragments and in pageLoaded, and the
     * adapter's page titles are read from this array.
     */
    private InquiryPriceState[] states;             // 页签状态
    private ArrayList<Fragment> fragments;          // 所有Fragment的列表
    private FragmentAdapter pagerAdapter;           // tab页对应的Adapter
    /**
     * Set to true once refreshPage has run for that page. The refresh event clears every flag at
     * once, so pages reload lazily when next selected.
     */
    private boolean[] pageLoaded;                   // 每页是否已加载过标识
    private int currentPosition = 0;                // 当前选中的tab索引
    private CommonTabHelper tabHelper;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inquiry_price_order_main, container, false);
        // initViews must run before setupPages and bindListeners, because both dereference the
        // view fields it sets, and findView needs rootView assigned first.
        initViews();
        setupPages();
        bindListeners();
        return rootView;
    }

    private void initViews() {
        backButton = (Button) findView(R.id.btnBarBack);
        inquiryButton = (Button) findView(R.id.titlerightbtn);
        titleView = (TextView) findView(R.id.tevtitle);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.viewPager);
    }

    /**
     * Looks up ids only inside this fragment's inflated root, so it works only after onCreateView
     * has assigned rootView.
     */
    private View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    private void setupPages() {
        titleView.setText("\u8be2\u4ef7\u7ba1\u7406");

        // The button is made visible only when this authority code is present; otherwise its
        // visibility stays as the layout defines it. Clearing the compound drawables leaves a
        // text-only button.
        if (AuthorityUtil.isHaveButtonAuthority(getContext(), "53029")) { // 有询价按钮的权限
            inquiryButton.setVisibility(View.VISIBLE);
            inquiryButton.setCompoundDrawables(null, null, null, null);
            inquiryButton.setText("\u8be2\u4ef7");
        }
        // states stays null until loadStates runs, so it must come before tabNum is read. With no
        // allowed child menus, tabNum is 0 and the pager is empty.
        loadStates();
        int tabNum = states.length;
        Logger.d("tabNum = " + tabNum);

        fragments = new ArrayList<>(tabNum);

        // Queried once and handed to every page fragment.
        List<EntMenuButtonAuthority> entMenuButtonAuthorityList = InquiryPriceAuthorityUtil.queryWLInquiryPriceButtonsAuthorityList(activity);

        for (int i = 0; i < tabNum; i++) {
            InquiryPriceListFragment pageFragment = InquiryPriceListFragment.newInstance(states[i], entMenuButtonAuthorityList);
            fragments.add(pageFragment);
        }

        pagerAdapter = new InquiryPriceStatePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every page stays alive once created. With 4 tabs, 4
        // pages on each side are kept, which covers every page.
        viewPager.setOffscreenPageLimit(tabNum);

        pageLoaded = new boolean[tabNum];

        for (int i = 0; i < pageLoaded.length; i++) {
            pageLoaded[i] = false;
        }

        currentPosition = 0;
        // The first page is refreshed and marked loaded right away, so a later selection of
        // position 0 does not refresh it again. With zero tabs, the bounds checks in refreshPage
        // make this a no-op.
        refreshPage(currentPosition);
        tabHelper = new CommonTabHelper(getContext(),tabLayout,viewPager);
        tabHelper.init();
        viewPager.setCurrentItem(currentPosition);
    }


    public static InquiryPriceOrderMainFragment newInstance() {

        return newInstance(InquiryPriceState.ALL);
    }

    public static InquiryPriceOrderMainFragment newInstance(InquiryPriceState inquiryPriceState) {
        InquiryPriceOrderMainFragment fragment = new InquiryPriceOrderMainFragment();

        Bundle args = new Bundle();
        args.putSerializable("InquiryPriceState", inquiryPriceState);
        fragment.setArguments(args);

        return fragment;
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger.d("\u5f53\u524dtab position:" + position);
                currentPosition = position;
                // Positions past the built pages are ignored, so the array lookup below cannot
                // throw.
                if (position >= pageLoaded.length) {
                    return;
                }
                // Pages that are already loaded are not refreshed again. Tapping 0, then 1, then 0
                // refreshes page 1 once and leaves page 0 alone.
                if (!pageLoaded[position]) {
                    refreshPage(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        inquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCreateConsignInquiryPrice(activity);
            }
        });

    }

    /**
     * Runs on the main thread because it touches the page fragments. It clears every flag but
     * refreshes only the visible page; the others refresh through onPageSelected when next shown.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInquiryPricelistRefreshEvent(InquiryPricelistRefreshEvent event){
        for (int i = 0; i < pageLoaded.length; i++) {
            pageLoaded[i] = false;
        }
        refreshPage(currentPosition);
    }

    private class InquiryPriceStatePagerAdapter extends FragmentAdapter {
        public InquiryPriceStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from states by index, which relies on states and fragments having
            // the same length and order.
            return states[position].getStrVal();
        }
    }

    /**
     * The cast holds because setupPages adds only InquiryPriceListFragment pages. Both bounds
     * checks make an empty or out-of-range position do nothing instead of throwing.
     */
    private void refreshPage(int position) {
        if (fragments.size() > 0 && position < fragments.size()) {
            InquiryPriceListFragment pageFragment = (InquiryPriceListFragment) fragments.get(position);
            pageFragment.refreshListView();
        }

        if (pageLoaded.length > 0 && position < pageLoaded.length) {
            pageLoaded[position] = true;
        }
    }

    private void loadStates() {
        List<InquiryPriceState> stateList = queryStates();
        states = stateList.toArray((new InquiryPriceState[stateList.size()]));
    }


    /*
     * 根据权限查询状态tab页签
     * */
    private List<InquiryPriceState> queryStates() {

        // 查询询价管理子菜单的权限
        List<EntMenuButtonAuthority> childMenuList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "2600");

        // menuCodes[i] pairs with states[i] by index, so the two arrays must keep the same length
        // and order. The tab order follows these arrays, not the order of the authority list.
        String[] menuCodes = {"260001", "260002", "260003", "260004"};
        InquiryPriceState[] states = {InquiryPriceState.ALL, InquiryPriceState.INQUIRY, InquiryPriceState.CONFIRMED, InquiryPriceState.CANCELLED};

        List<InquiryPriceState> canShowStateList = new ArrayList<>();
        // A null or empty child menu list yields no tabs at all.
        if (childMenuList != null && childMenuList.size() > 0) {
            for (int i = 0; i < menuCodes.length; i++) {
                if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList(menuCodes[i], childMenuList)) {
                    canShowStateList.add(states[i]);
                }
            }
        }

        return canShowStateList;
    }

}
