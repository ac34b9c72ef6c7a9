/*
 * Shows two swipeable pages: the current person's own examine details and the team's. Both are
 * built from the same calendar mode and selected date passed in the intent. Tab taps move the
 * pager, and pager changes select the tab, set the page title and record currentPage. The layout
 * is built in initViews before bindListeners runs, so the first page is selected directly rather
 * than through the listeners.
 */
package com.tormevik.android.megatron.app.examine;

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
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.examine.fragment.ManagerExamineDetailFragment;
import com.tormevik.android.megatron.app.examine.fragment.PersonalExamineDetailFragment;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的考核Activity
 */
public class ManagerExamineDetailActivity extends CommonFragmentActivity {

    /**
     * 页面标题
     */
    private final String[] tabTitles = new String[]{"我的考核", "团队考核"};
    /**
     * Must match the length of tabTitles and the number of fragments added, since selectPage
     * indexes tabTitles by page position.
     */
    private static final int PAGE_COUNT = 2;

    private TextView titleView;
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;

    /**
     * Starts at 0, so the screen opens on the personal page.
     */
    private int currentPage;
    private List<Fragment> fragments;

    private void findViews() {
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    private void initViews() {
        CalendarBean selectDate = (CalendarBean) getIntent().getSerializableExtra("selectBean");
        // Month mode is used when the caller passes no mode.
        int mode = getIntent().getIntExtra("mode", CalendarMode.MONTH_MODE.getMode());

        // This title is replaced at once by the first tab's title when setupPages calls
        // selectPage.
        titleView.setText("考核详情");
        setupPages(mode, selectDate);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only moves the pager; the page-change listener then updates the tab, the title
                // and currentPage.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes instead of tapping.
                tabLayout.setCurrentTab(position);

                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * 初始化页面
     */
    private void setupPages(int mode, CalendarBean selectDate) {
        fragments = new ArrayList<>(PAGE_COUNT);
        // The personal page gets the logged-in person's id from preferences; the team page gets
        // only the mode and the date.
        PersonalExamineDetailFragment personalExamineDetailFragment = PersonalExamineDetailFragment.newInstance(mode, PreferUtils.getPersonId(), selectDate);
        fragments.add(personalExamineDetailFragment);

        ManagerExamineDetailFragment managerExamineFragment = ManagerExamineDetailFragment.newInstance(mode, selectDate);
        fragments.add(managerExamineFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentAdapter myAdapter = new FragmentAdapter(fragmentManager, fragments);

        viewPager.setAdapter(myAdapter);
        // A limit of PAGE_COUNT keeps both pages loaded while the user switches between them.
        viewPager.setOffscreenPageLimit(PAGE_COUNT);

        setupTabs();
        tabLayout.setCurrentTab(currentPage);
        // Called directly because the listeners are not bound yet; it sets the first tab's title
        // and currentPage.
        selectPage(currentPage);
    }

    /**
     * 选中某页
     */
    private void selectPage(int page) {
        viewPager.setCurrentItem(page);
        titleView.setText(tabTitles[page]);
        currentPage = page;
    }

    /**
     * 设置Tab信息
     */
    private void setupTabs() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (String tabTitle : tabTitles) {
            tabList.add(new CommonTabEntity(tabTitle));
        }
        tabLayout.setTabData(tabList);
        // Tab title views may wrap onto several lines and are centered; a null view is skipped.
        for (int i = 0; i < PAGE_COUNT; i ++) {
            TextView textView = tabLayout.getTitleView(i);
            if (textView != null) {
                textView.setSingleLine(false);
                textView.setGravity(Gravity.CENTER);
            }
        }
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_examine_detail);
        findViews();
        initViews();
        bindListeners();
    }
}
