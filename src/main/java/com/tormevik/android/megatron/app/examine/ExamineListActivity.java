/*
 * Hosts four ExamineListFragment pages in a ViewPager, one per list type in statusTypes, with a
 * CommonTabLayout kept in step with the pager. The intent's type extra picks the starting page.
 * selectTab is the single place that bolds the chosen tab, moves the pager, sets the title,
 * records currPage and triggers a page's first load. Tab taps move the pager, and pager swipes
 * reach selectTab through onPageSelected, so both paths end in the same state. Each page is
 * refreshed only the first time it is selected, as tracked in loadedPages.
 */
package com.tormevik.android.megatron.app.examine;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 审批列表
 */
public class ExamineListActivity extends CommonFragmentActivity {

    private TextView tvTitle;

    /**
     * Intent extra that defaults to the SPONSOR value; it only chooses which tab opens first and
     * the initial title.
     */
    private int type; // 选择展开的类型

    private CommonTabLayout tabLayout;
    private ViewPager mViewPager;

    private List<Fragment> fragments;
    /**
     * Titles follow the same order as statusTypes and loadedPages. All three must hold PAGE_COUNT
     * entries, since selectTab indexes them by the same position.
     */
    private String[] tabTitles = {"待处理","已处理","已发起","我收到的"};

    private static final int PAGE_COUNT = 4;
    private boolean[] loadedPages = {false,false,false,false};// 标记每页是否已加载

    /** ViewPager当前选中的页面 */
    private int currPage;

    /**
     * Entry i is the list type of page i, so reordering it moves the page away from its tab title.
     */
    private static final int[] statusTypes = new int[]{
            ExamineListType.WAIT.getValue(),
            ExamineListType.PROCESSED.getValue(),
            ExamineListType.SPONSOR.getValue(),
            ExamineListType.RECEIVE.getValue()
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_list);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tabLayout = (CommonTabLayout)findViewById(R.id.commonTabLayout);
        mViewPager = (ViewPager)findViewById(R.id.mViewPager);
    }

    private void initViews(){
        type = getIntent().getIntExtra("type", ExamineListType.SPONSOR.getValue());
        // This title lasts only until selectTab runs at the end of setupFragments and replaces it
        // with the tab title.
        tvTitle.setText(ExamineListType.getEnumForId(type).getStrValue());
        setupFragments();
    }

    private void setupFragments() {
        fragments = new ArrayList<>(PAGE_COUNT);
        for (int statusType : statusTypes) {
            ExamineListFragment fragment = ExamineListFragment.newInstance(statusType);
            fragments.add(fragment);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentAdapter pagerAdapter = new FragmentAdapter(fm, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count, every fragment stays attached, so data loaded
        // once survives switching between tabs.
        mViewPager.setOffscreenPageLimit(PAGE_COUNT);

        // The fragments were just created, so every page is marked unloaded again.
        Arrays.fill(loadedPages, false);

        int index = 0;
        // Finds the page whose list type matches the intent type, and index stays 0 when none
        // matches. Example: type RECEIVE gives index 3.
        for (int i = 0; i < statusTypes.length; i++) {
            if(type == statusTypes[i]){
                index = i;
            }
        }
        setupTabs();
        tabLayout.setCurrentTab(index);
        // This direct call runs before bindListener adds the page listener, so the starting page
        // gets its first load here.
        selectTab(index);
    }

    private void setupTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tabTitle : tabTitles) {
            tabEntities.add(new CommonTabEntity(tabTitle));
        }
        tabLayout.setTabData(tabEntities);

        // Title views are made multi-line and centered; any position that returns no view is
        // skipped.
        for (int i = 0; i < PAGE_COUNT; i++) {
            TextView tv = tabLayout.getTitleView(i);
            if (tv != null) {
                tv.setSingleLine(false);
                tv.setGravity(Gravity.CENTER);
            }
        }
    }

    private void bindListener() {

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes rather than taps.
                tabLayout.setCurrentTab(position);
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void selectTab(int position) {
        updateTabBoldState(position);
        mViewPager.setCurrentItem(position);
        tvTitle.setText(tabTitles[position]);
        currPage = position;
        // The flag is set as the refresh starts, so later selections of this page skip the refresh
        // and keep what was already loaded.
        if (!loadedPages[position]) {
            loadedPages[position] = true;
            ExamineListFragment fragment = (ExamineListFragment) fragments.get(position);
            fragment.refreshListView();
        }
    }

    private void updateTabBoldState(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv = tabLayout.getTitleView(i);
            // Fake bold is set on each title's paint, so only the selected title is drawn bold and
            // every other one is reset.
            Paint paint = tv.getPaint();
            if (i == position) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
        }
    }

    /**
     * Its public (View) signature matches what an android:onClick layout attribute requires.
     */
    public void btnBarBack_Click(View v){
        finish();
    }
}
