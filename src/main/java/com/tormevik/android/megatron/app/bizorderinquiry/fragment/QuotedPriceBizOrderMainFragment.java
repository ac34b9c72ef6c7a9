/*
 * Builds a tabbed quotation-management screen in which each tab is a
 * LogisticsQuotedPriceListFragment for one QuotedPriceState. onCreateView binds the views and
 * starts LoadAuthoritiesTask. The task reads the permitted states and button authorities off the
 * main thread, then builds the pager in onPostExecute. loadedFlags records which tabs have been
 * refreshed: the first tab loads on setup, and each other tab loads the first time it is selected.
 * The event-bus handlers clear all flags and reload the current tab, so the other tabs refresh
 * again when next shown.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.widget.CommonTabHelper;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotePriceEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotePriceListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.QuotedPriceState;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceAuthorityUtil;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:报价管理主页面fragment
 */
public class QuotedPriceBizOrderMainFragment extends CommonFragment {

    private View rootView;
    private Button backButton;
    private LinearLayout fragmentLayout;
    private TextView titleView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Tabs in display order; filled by loadStates in the background task and indexed by position
     * for page titles.
     */
    private QuotedPriceState[] states;
    private ArrayList<Fragment> fragments;
    private FragmentAdapter pagerAdapter;

    private CommonTabHelper tabHelper;
    /**
     * One flag per tab; true once that tab's list has been refreshed since the last reset.
     */
    private boolean[] loadedFlags;
    /**
     * Updated in onPageSelected and used by the event handlers to choose which tab to reload.
     */
    private int currentPosition = 0;    // 当前页签位置

    private List<EntMenuButtonAuthority> buttonAuthorities;

    /**
     * function:启动查询报价FragmentList的主fragment
     * @return QuotedPriceBizOrderMainFragment
     */
    public static QuotedPriceBizOrderMainFragment newInstance() {
        QuotedPriceBizOrderMainFragment fragment = new QuotedPriceBizOrderMainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before bindViews, because findViewById searches inside it.
        rootView = inflater.inflate(R.layout.fragment_inquiry_price_order_main,container,false);
        bindViews();
        initTitleAndLoad();
        setListeners();
        return rootView;
    }

    private void bindViews() {
        backButton = (Button)findViewById(R.id.btnBarBack);
        fragmentLayout = (LinearLayout)findViewById(R.id.lltFragment);
        titleView = (TextView)findViewById(R.id.tevtitle);
        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
    }

    private View findViewById(int id){
        return rootView.findViewById(id);
    }

    private void initTitleAndLoad() {
        titleView.setText("报价管理");

        // Permission lookups run on the thread pool. The pager is built only when the task posts
        // back, so states, fragments and loadedFlags stay null until then.
        new LoadAuthoritiesTask(this).executeOnExecutor(WeakAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static and holding the fragment weakly, so a pending task keeps no strong reference to it.
     */
    private static class LoadAuthoritiesTask extends WeakAsyncTask<Void, Void, Void, QuotedPriceBizOrderMainFragment> {

        LoadAuthoritiesTask(QuotedPriceBizOrderMainFragment context) {
            super(context);
        }

        protected Void loadAuthorities(QuotedPriceBizOrderMainFragment thisFragment, Void... params) {
            // Runs on a background thread and writes states and buttonAuthorities, which
            // setupPagesAfterLoad later reads on the main thread.
            thisFragment.loadStates();

            thisFragment.buttonAuthorities = InquiryPriceAuthorityUtil.queryWLQuotedPriceButtonsAuthorityList(thisFragment.activity);

            return null;
        }

        protected void setupPagesAfterLoad(QuotedPriceBizOrderMainFragment thisFragment, Void result) {
            thisFragment.setupViewPager();
        }

        @Override
        protected Void doInBackground(QuotedPriceBizOrderMainFragment thisFragment, Void[] params) {
            return loadAuthorities(thisFragment, params);
        }

        @Override
        protected void onPostExecute(QuotedPriceBizOrderMainFragment thisFragment, Void aVoid) {
            setupPagesAfterLoad(thisFragment, aVoid);
        }
    }

    /**
     * 读取查询报价的各state选项
     */
    private void loadStates() {
        List<QuotedPriceState> enumDataList = queryAvailableStates();
        states = enumDataList.toArray(new QuotedPriceState[enumDataList.size()]);
    }

    /**
     * 查询当前用户可用的查询状态
     */
    private List<QuotedPriceState> queryAvailableStates() {
        // Child menu authorities under code "2500"; each tab state needs its own child code among
        // them.
        List<EntMenuButtonAuthority> authorityList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "2500");

        // Index-matched with stateArray below: the code at position i unlocks the state at
        // position i, so "250004" unlocks WINNING_BID.
        String[] authorityCodes = new String[]{
                "250001",
                "250002",
                "250003",
                "250004",
                "250005",
                "250006"
        };

        QuotedPriceState[] stateArray = new QuotedPriceState[6];
        stateArray[0] = QuotedPriceState.ALL;
        stateArray[1] = QuotedPriceState.TO_QUOTED;
        stateArray[2] = QuotedPriceState.QUOTED_PRICE;
        stateArray[3] = QuotedPriceState.WINNING_BID;
        stateArray[4] = QuotedPriceState.UNSUCCESSFUL_BID;
        stateArray[5] = QuotedPriceState.FAILURE;

        List<QuotedPriceState> result = new ArrayList<>();

        // With no authorities at all the list stays empty, which gives a pager with no tabs.
        if (authorityList != null && authorityList.size() > 0) {
            for (int i = 0; i < authorityCodes.length; i++) {
                if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList(authorityCodes[i], authorityList)) {
                    result.add(stateArray[i]);
                }
            }
        }

        return result;
    }

    private void setupViewPager(){
        int count = states.length;
        fragments = new ArrayList<>(count);

        //初始化fragment
        for(int i=0; i< count; i++){
            fragments.add(LogisticsQuotedPriceListFragment.newInstance(states[i], buttonAuthorities));
        }

        //创建适配器
        pagerAdapter = new QuotedPriceFragmentAdapter(getChildFragmentManager(),fragments);

        //加载适配器
        viewPager.setAdapter(pagerAdapter);
        // Every tab is kept alive off screen, so swiping does not rebuild a tab's list;
        // loadedFlags alone decides when to refresh.
        viewPager.setOffscreenPageLimit(count);
        loadedFlags = new boolean[count];
        for (int i = 0; i < loadedFlags.length; i++) {
            loadedFlags[i] = false;
        }

        currentPosition = 0;
        // The first tab is refreshed right away; the others wait until they are selected.
        loadPage(currentPosition);

        tabHelper = new CommonTabHelper(getContext(), tabLayout, viewPager);
        tabHelper.init();

        viewPager.setCurrentItem(currentPosition);
    }

    private void loadPage(int position) {
        // The bounds checks keep an empty pager or an out-of-range position from throwing. The
        // cast relies on setupViewPager filling every page with a
        // LogisticsQuotedPriceListFragment.
        if (fragments.size() > 0 && position < fragments.size()) {
            LogisticsQuotedPriceListFragment listFragment = (LogisticsQuotedPriceListFragment)fragments.get(position);
            listFragment.refreshListView();
        }

        if (loadedFlags.length > 0 && position < loadedFlags.length) {
            loadedFlags[position] = true;
        }
    }

    private void setListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.d("当前tab position:" + position);
                currentPosition = position;

                // A tab is refreshed only on its first selection after setup or a reset;
                // reselecting a loaded tab keeps its list as is.
                if (position < loadedFlags.length) {
                    if (!loadedFlags[position]) {
                        loadPage(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //返回按钮事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than only this fragment.
                activity.finish();
            }
        });
    }

    private class QuotedPriceFragmentAdapter extends FragmentAdapter{

        public QuotedPriceFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm, fragmentList);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from states by position, so states and fragments must keep the same
            // length and order.
            return states[position].getStrVal();
        }
    }

    /**
     * 处理报价事件，刷新当前列表
     * @param event 事件对象，无意义，仅用作触发该方法
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogisticsQuotePriceEvent(LogisticsQuotePriceEvent event) {
        refreshCurrentList();
    }

    /**
     * 处理与报价列表相关界面的事件，刷新当前列表
     * @param event 事件对象，无意义，仅用作触发该方法
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogisticsQuotePriceListRefreshEvent(LogisticsQuotePriceListRefreshEvent event) {
        refreshCurrentList();
    }

    /**
     * 处理与报价列表相关界面的事件，刷新当前列表
     * @param event 事件对象，无意义，仅用作触发该方法
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInquiryPricelistRefreshEvent(InquiryPricelistRefreshEvent event) {
        // Clearing every flag marks all tabs stale: the current tab reloads now, the rest when
        // next selected.
        for (int i = 0; i < loadedFlags.length; i++) {
            loadedFlags[i] = false;
        }

        loadPage(currentPosition);
    }

    /**
     * Shared by the quote and list-refresh event handlers; does the same steps as
     * onInquiryPricelistRefreshEvent.
     */
    private void refreshCurrentList() {
        for (int i = 0; i < loadedFlags.length; i++) {
            loadedFlags[i] = false;
        }

        loadPage(currentPosition);
    }
}
