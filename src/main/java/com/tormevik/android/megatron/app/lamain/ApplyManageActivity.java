/*
 * Hosts two fragment pages, the group-sort fragment and the theme-setting fragment, in a ViewPager
 * with a tab bar kept in step with it. initPages builds the fragments, attaches them through
 * FragmentAdapter, creates the tabs and keeps the group fragment in a field. Both the title-bar
 * back button and the system back press go to onBackPressed, which hands control to that group
 * fragment instead of closing the screen.
 */
package com.tormevik.android.megatron.app.lamain;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lamain.fragment.ApplyGroupSortFragment;
import com.tormevik.android.megatron.app.lamain.fragment.ApplyThemeSettingFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理
 */
public class ApplyManageActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Number of pages, used as the fragment list capacity and as the offscreen page limit.
     */
    private static final int PAGE_COUNT = 2;
    /**
     * Public tab indexes that match the order in which initPages adds fragments and initTabs adds
     * titles.
     */
    public static final int TAB_GROUP_MANAGE = 0;
    public static final int TAB_THEME_SETTING = 1;

    private String[] tabTitles = new String[]{"自定义分组管理", "主题设置"};

    private List<Fragment> fragments;
    /**
     * Held apart from the fragments list so onBackPressed can reach it.
     */
    private ApplyGroupSortFragment groupSortFragment;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initViews() {
        titleView.setText("应用管理");
        initPages();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplyManageActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // Sends the title-bar back through the same override as the system back key.
                onBackPressed();
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager and page swipes move the tab, so the selected tab and
                // the selected page stay equal.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initPages() {
        fragments = new ArrayList<>(PAGE_COUNT);
        groupSortFragment = ApplyGroupSortFragment.newInstance();
        fragments.add(groupSortFragment);
        fragments.add(ApplyThemeSettingFragment.newInstance());

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With a limit of 2 and only two pages, neither fragment is torn down while the other one
        // is shown.
        viewPager.setOffscreenPageLimit(PAGE_COUNT);
        initTabs();

        // Tab bar and pager both start on the group page, index 0.
        tabLayout.setCurrentTab(0);
        viewPager.setCurrentItem(0);
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new CommonTabEntity(tabTitles[0]));
        tabList.add(new CommonTabEntity(tabTitles[1]));
        tabLayout.setTabData(tabList);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the press doesn't finish the activity directly. It only calls
        // onGroupListSort on the group fragment, and does nothing when that fragment is null.
        if(groupSortFragment != null) {
            groupSortFragment.onGroupListSort();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_manage);
        findViews();
        initViews();
        bindListeners();
    }
}
