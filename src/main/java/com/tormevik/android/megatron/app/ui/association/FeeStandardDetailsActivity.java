/*
 * Hosts two tabs, positions and fee rules, with a tab strip and a ViewPager kept in step. Tapping
 * a tab moves the pager, and a page change calls selectTab, which highlights the matching tab. The
 * starting tab comes from the "tabIndex" extra. Each fragment's list is refreshed lazily, the
 * first time its tab is selected after setupViewPager.
 */
package com.tormevik.android.megatron.app.ui.association;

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
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.association.fragment.FeeStandardPostFragment;
import com.tormevik.android.megatron.app.ui.association.fragment.FeeStandardRuleFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收费标准详情页面
 */
public class FeeStandardDetailsActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private CommonTabLayout commonTabLayout;
    private ViewPager viewPager;

    /**
     * 标签：职位
     */
    public final static int TAB_POST = 0;
    /**
     * 标签：收费规则
     */
    public final static int TAB_RULE = 1;

    /**
     * Order matches TAB_POST and TAB_RULE, the values callers pass as "tabIndex";
     * DuesManageActivity passes TAB_RULE.
     */
    private List<Fragment> fragments;
    /**
     * One flag per tab, indexed like fragments. selectTab sets it, so each list is refreshed at
     * most once per setupViewPager call, which resets the flags.
     */
    private boolean[] tabLoaded = new boolean[]{false,false};
    /**
     * Position last selected. It starts from the "tabIndex" extra and defaults to 0, the positions
     * tab.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_standard_details);

        findViews();
        // initData runs before bindListeners, so the setCurrentItem call in setupViewPager fires
        // no page listener. That is why setupViewPager calls selectTab itself.
        initData();
        bindListeners();
    }

    private void findViews() {
        btnBarBack = (Button)findViewById(R.id.btnBarBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        commonTabLayout = (CommonTabLayout)findViewById(R.id.commonTabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputMethod();
                finish();
            }
        });
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swipes and tab taps both end here, so lazy loading happens whichever way the
                // user switches tabs.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FeeStandardPostFragment.newInstance());
        fragments.add(FeeStandardRuleFragment.newInstance());

        return fragments;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CommonTabEntity("职位"));
        tabEntities.add(new CommonTabEntity("收费规则"));

        return tabEntities;
    }

    private void setupViewPager() {
        ArrayList<CustomTabEntity> tabEntities = createTabEntities();
        commonTabLayout.setTabData(tabEntities);

        fragments = createFragments();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentAdapter adapter = new FragmentAdapter(supportFragmentManager, fragments);

        viewPager.setAdapter(adapter);
        // Keeps both pages alive, so a list loaded once stays populated when the user returns to
        // it.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Resets the lazy-load flags so that the newly created fragments each get their first
        // refresh.
        Arrays.fill(tabLoaded, false);

        // Example: a "tabIndex" of 1 moves the pager to the rules page, and selectTab(1) refreshes
        // only FeeStandardRuleFragment; the positions list waits until tab 0 is selected.
        viewPager.setCurrentItem(currentTab);
        selectTab(currentTab);
    }

    private void initData() {
        AppMenuNameUtil.drawAppMenuName(activity, "Y32C3", tvTitle);
        currentTab = getIntent().getIntExtra("tabIndex", 0);
        setupViewPager();
    }

    private void selectTab(int position){
        commonTabLayout.setCurrentTab(position);currentTab = position;

        // position must be 0 or 1, within the length of tabLoaded.
        if (!tabLoaded[position]){
            tabLoaded[position] = true;
            Fragment fragment = fragments.get(position);
            // Dispatches by runtime type, because the two fragment classes each declare their own
            // refreshListView.
            if(fragment instanceof FeeStandardPostFragment){
                ((FeeStandardPostFragment)fragment).refreshListView();
            }else if(fragment instanceof FeeStandardRuleFragment){
                ((FeeStandardRuleFragment)fragment).refreshListView();
            }
        }
    }

}
