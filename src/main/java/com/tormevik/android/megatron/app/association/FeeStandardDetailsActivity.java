/*
 * Shows a two-page screen, positions on page 0 and fee rules on page 1, in a ViewPager that is
 * kept in step with a CommonTabLayout. The first page comes from the "tabIndex" intent extra and
 * defaults to TAB_POST. A tab tap moves the pager, and a page change calls selectTab, which
 * highlights the tab and tells that page's fragment to refresh its list the first time the page is
 * shown. onCreate must call findViews, then initViews, then bindListener, because setup uses the
 * found views and the listeners are attached last.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.FeeStandardPostFragment;
import com.tormevik.android.megatron.app.association.fragment.FeeStandardRuleFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：收费标准详情
 *
 */
public class FeeStandardDetailsActivity extends CommonFragmentActivity {
    /**
     * These indices must match the order used in both createFragments and createTabEntities,
     * because a pager position is used directly as a tab index and as a flag index.
     */
    public static final int TAB_POST = 0;
    public static final int TAB_RULE = 1;
    private Button backButton;
    private TextView titleView;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    /**
     * Starts from the intent extra and is then overwritten by each selectTab call.
     */
    private int currentIndex;
    /**
     * Holds one "already refreshed" flag per page, indexed by pager position, so the tabIndex
     * extra must be 0 or 1.
     */
    private boolean[] tabLoaded = { false, false };

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/FeeStandardDetailsActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy reports true, this click is dropped and the screen stays open.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                hideSoftInputMethod();
                finish();
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Changing the pager to a different page fires onPageSelected, so a tab tap also
                // reaches selectTab and its first-view refresh.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe reaches selectTab through this path, which keeps the tab highlight and
                // the refresh flags in step with the pager.
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y19c3", titleView);

        // This value is only applied in setupTabsAndPager, so it must be read before that call.
        currentIndex = getIntent().getIntExtra("tabIndex", TAB_POST);
        setupTabsAndPager();
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FeeStandardPostFragment.newInstance());
        fragments.add(FeeStandardRuleFragment.newInstance());

        return fragments;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        entities.add(new CommonTabEntity("职位"));
        entities.add(new CommonTabEntity("收费规则"));
        
        return entities;
    }

    private void setupTabsAndPager() {
        ArrayList<CustomTabEntity> tabEntities = createTabEntities();
        tabLayout.setTabData(tabEntities);

        fragments = createFragments();
        FragmentManager manager = getSupportFragmentManager();
        FragmentAdapter mAdapter = new FragmentAdapter(manager, fragments);
        viewPager.setAdapter(mAdapter);
        // The limit equals the page count, which keeps both fragments alive, so a page marked as
        // loaded is not torn down and left without its data.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Clears the flags so the starting page is always refreshed by the selectTab call below.
        Arrays.fill(tabLoaded, false);

        // This runs before bindListener registers the page listener, so onPageSelected does not
        // fire here and selectTab has to be called explicitly.
        viewPager.setCurrentItem(currentIndex);
        selectTab(currentIndex);
    }

    private void selectTab(int index) {
        tabLayout.setCurrentTab(index);
        currentIndex = index;

        // For example, starting on tab 1 gives flags {false, true}; a swipe to tab 0 refreshes the
        // position list and gives {true, true}, and later switches refresh nothing.
        if (!tabLoaded[index]) {
            tabLoaded[index] = true;
            Fragment currentFragment = fragments.get(index);
            if (currentFragment instanceof FeeStandardPostFragment) {
                FeeStandardPostFragment postFragment = (FeeStandardPostFragment)currentFragment;
                postFragment.refreshListView();
            } else if (currentFragment instanceof FeeStandardRuleFragment) {
                FeeStandardRuleFragment ruleFragment = (FeeStandardRuleFragment)currentFragment;
                ruleFragment.refreshListView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_standard_details);

        findViews();
        initViews();
        bindListener();
    }

}
