/*
 * Lists drivers by safe code in four tabs: all, red, green and grey. Each tab is a
 * SafeCodeListFragment built with its color value and the "time" extra. The "type" intent extra
 * chooses the tab shown first. The tab layout and the pager keep each other in step through their
 * listeners. selectTabAndRefresh refreshes a fragment's list only the first time its tab becomes
 * current, tracked in fragmentLoadedArray.
 */
package com.tormevik.android.megatron.app.safe;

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
import com.tormevik.android.megatron.app.bean.safe.SafeCodeColorType;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.safe.fragment.SafeCodeListFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 司机安全码列表页面
 * 根据参数跳转后选择指定的Tab
 */
public class SafeCodeListActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private Button btnBack;
    private CommonTabLayout commonTabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;

    /**
     * Holds one "already refreshed" flag per fragment, indexed like fragments and the tabs.
     */
    private boolean[] fragmentLoadedArray;

    private String receiveDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_titlebar_tab_viewpager);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        btnBack = findViewById(R.id.btnBarBack);
        commonTabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initViews() {
        tvTitle.setText("司机安全码");

        // Read before initTabsAndPager because createFragments passes it to every fragment. It is
        // null when the extra is absent.
        receiveDate = getIntent().getStringExtra("time");

        // A missing "type" extra falls back to UNKNOWN, which getTabIndex maps to tab 0, "全部".
        int colorType = getIntent().getIntExtra("type", SafeCodeColorType.UNKNOWN.getValue());
        initTabsAndPager(colorType);
    }

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/SafeCodeListActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click moves the pager. The onPageSelected that follows sets the tab again
                // and refreshes that page if it is new.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager rather than tapping a
                // tab.
                commonTabLayout.setCurrentTab(position);
                selectTabAndRefresh(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTabsAndPager(int colorType) {
        commonTabLayout.setTabData(createTabEntities());

        fragments = createFragments();
        fragmentLoadedArray = new boolean[fragments.size()];
        Arrays.fill(fragmentLoadedArray, false);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the fragment count (4), so pages the pager has already created stay
        // attached rather than being rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());

        int tabIndex = getTabIndex(colorType);
        // The page-change listener is only attached later in bindListener, and moving to index 0
        // would not fire it anyway. That is why the first tab is refreshed directly on the next
        // line.
        viewPager.setCurrentItem(tabIndex);
        selectTabAndRefresh(tabIndex);
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // This order must match createTabEntities and getTabIndex: 0 is UNKNOWN ("all"), 1 is RED,
        // 2 is GREEN, 3 is GREY.
        fragmentList.add(SafeCodeListFragment.newInstance(SafeCodeColorType.UNKNOWN.getValue(), receiveDate));
        fragmentList.add(SafeCodeListFragment.newInstance(SafeCodeColorType.RED.getValue(), receiveDate));
        fragmentList.add(SafeCodeListFragment.newInstance(SafeCodeColorType.GREEN.getValue(), receiveDate));
        fragmentList.add(SafeCodeListFragment.newInstance(SafeCodeColorType.GREY.getValue(), receiveDate));
        return fragmentList;
    }

    private int getTabIndex(int colorType) {
        int tabIndex = 0;
        SafeCodeColorType colorTypeEnum = SafeCodeColorType.getEnumForId(colorType);
        // Maps each enum to its position in createFragments. Any value that matches no case keeps
        // the default tab 0.
        switch (colorTypeEnum) {
            case UNKNOWN:
                tabIndex = 0;
                break;
            case RED:
                tabIndex = 1;
                break;
            case GREEN:
                tabIndex = 2;
                break;
            case GREY:
                tabIndex = 3;
                break;
        }
        return tabIndex;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CommonTabEntity("全部"));
        tabEntities.add(new CommonTabEntity("红码"));
        tabEntities.add(new CommonTabEntity("绿码"));
        tabEntities.add(new CommonTabEntity("灰码"));
        return tabEntities;
    }

    private void selectTabAndRefresh(int position) {
        commonTabLayout.setCurrentTab(position);
        // The flag is set before the refresh, so a later selection of the same tab does nothing.
        // position must be in 0..3, the range of fragments.
        if (!fragmentLoadedArray[position]) {
            fragmentLoadedArray[position] = true;
            Fragment fragment = fragments.get(position);
            if (fragment instanceof SafeCodeListFragment) {
                ((SafeCodeListFragment) fragment).refreshListView();
            }
        }
    }
}
