/*
 * Shows two pages in a ViewPager, the current user's own examine details and the team's, with a
 * tab bar kept in step with the pager. The intent supplies a calendar mode, defaulting to month
 * mode, and a selected date bean, and both are passed to both fragments. Selecting a tab moves the
 * pager. Selecting a page moves the tab and goes through selectPage, which also sets the screen
 * title to that tab's name and records currentPosition.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.ui.examine.fragment.ManagerExamineDetailFragment;
import com.tormevik.android.megatron.app.ui.examine.fragment.PersonalExamineDetailFragment;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考核详情页面
 */
public class ManagerExamineDetailActivity extends CommonFragmentActivity {

    /**
     * Must match the length of mTitles and the number of fragments built in setupPages; it is also
     * used as the offscreen limit and the bound of the title-view loop.
     */
    private static final int PAGE_COUNT = 2;

    /**
     * Index i is both the tab label and the screen title for fragment i.
     */
    private final String[] mTitles = {"我的考核", "团队考核"};
    private TextView tvTitle;
    private CommonTabLayout commonTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments;

    /**
     * Starts at 0, so the personal page is shown first.
     */
    private int currentPosition;

    private void bindListener() {
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which syncs the tab and the title.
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
                commonTabLayout.setCurrentTab(position);
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    /**
     * The personal page is built for the logged-in person's id from PreferUtils; the team page
     * gets no person id.
     */
    private void setupPages(int calendarMode, CalendarBean selectBean) {
        fragments = new ArrayList<>(PAGE_COUNT);
        PersonalExamineDetailFragment fragment1 = PersonalExamineDetailFragment.newInstance(calendarMode, PreferUtils.getPersonId(), selectBean);
        fragments.add(fragment1);
        ManagerExamineDetailFragment fragment2 = ManagerExamineDetailFragment.newInstance(calendarMode, selectBean);
        fragments.add(fragment2);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(adapter);
        // With two pages and a limit of 2, both fragments are kept alive while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(PAGE_COUNT);

        // Tab data must exist before setCurrentTab can select a tab.
        setupTabs();
        commonTabLayout.setCurrentTab(currentPosition);
        selectPage(currentPosition);
    }

    /**
     * 获取Intent传递过来的值
     */
    private void readIntentExtras() {
        CalendarBean selectBean = (CalendarBean) getIntent().getSerializableExtra("selectBean");
        int calendarMode = getIntent().getIntExtra("mode", CalendarMode.MONTH_MODE.getMode());

        // selectPage in setupPages overwrites this right away with the first tab's title.
        tvTitle.setText("考核详情");

        setupPages(calendarMode, selectBean);
    }

    private void selectPage(int position) {
        mViewPager.setCurrentItem(position);
        tvTitle.setText(mTitles[position]);
        currentPosition = position;
    }

    private void setupTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tabTitle : mTitles) {
            tabEntities.add(new CommonTabEntity(tabTitle));
        }
        commonTabLayout.setTabData(tabEntities);

        // getTitleView may return null, so each title is checked before it is set to multi-line
        // and centred.
        for (int i = 0; i < PAGE_COUNT; i++) {
            TextView titleView = commonTabLayout.getTitleView(i);
            if (titleView != null) {
                titleView.setSingleLine(false);
                titleView.setGravity(Gravity.CENTER);
            }
        }
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_examine_detail);

        findViews();
        readIntentExtras();
        bindListener();
    }
}
