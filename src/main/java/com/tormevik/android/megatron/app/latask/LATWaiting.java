/*
 * Shows three order lists in a swipeable pager with a tab row and an underline indicator, each
 * page an LATaskFragment with its own query parameters. onCreate binds views, sizes the indicator,
 * then builds the pager. Tab changes from a swipe or a tab button reach moveTabLine through
 * pageChangeListener; it highlights the tab, jumps the indicator and loads the page the first time
 * it is shown. The tabLoaded flags are shared by moveTabLine, the fragments' change listener and
 * onActivityResult, so a reload refreshes only the visible page at once and the others when next
 * selected.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 派单-待派单页面类
 *
 */
public class LATWaiting extends CommonFragmentActivity {
    private RelativeLayout[] tabLayouts;
    private TextView titleView;
    private ImageView tabLineView;
    private ViewPager viewPager;
    private int currentIndex;
    /**
     * Left x of the selected tab, used as the start point of the next indicator animation.
     */
    private int lineOffset;
    private List<Fragment> fragments;
    private int tabWidth;

    /**
     * One flag per tab, true once its page has loaded since the last invalidation; moveTabLine
     * reloads a page only while its flag is false.
     */
    private boolean[] tabLoaded = {false, false, false};

    /**
     * Created on the first loadTabFragment call and then shared by all three fragments, so a
     * change reported by any page invalidates every tab.
     */
    private LATaskFragment.OnOrdersChangedListener refreshListener;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        titleView.setText("待派单");
        tabLineView = (ImageView) findViewById(R.id.id_tab_line_iv);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        int screenW = dpMetrics.widthPixels;
        RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) tabLineView.getLayoutParams();
        // The indicator spans a third of the screen width, e.g. a 1080-pixel-wide display gives a
        // 360-pixel line.
        lp.width = screenW / 3;
        tabLineView.setLayoutParams(lp);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragments = new ArrayList<>(3);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pages the fragment manager already holds for this pager id are reused instead of
        // creating a second set; either way each one is configured again through addFragment.
        if (FragmentAdapter.hasFragment(
                fragmentManager, viewPager.getId())) {
            for (int i = 0; i < 3; i++) {
                LATaskFragment fragment = (LATaskFragment) FragmentAdapter.getFragment(
                        fragmentManager, viewPager.getId(), i);
                addFragment(fragment, i);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                LATaskFragment fragment = new LATaskFragment();
                addFragment(fragment, i);
            }
        }

        // The tab layouts must be looked up before moveTabLine runs at the end of this method,
        // since it indexes them.
        tabLayouts = new RelativeLayout[3];
        tabLayouts[0] = (RelativeLayout) findViewById(R.id.rlt_waiting_top_0);
        tabLayouts[1] = (RelativeLayout) findViewById(R.id.rlt_waiting_top_1);
        tabLayouts[2] = (RelativeLayout) findViewById(R.id.rlt_waiting_top_2);

        FragmentAdapter pagerAdapter = new FragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages every fragment
        // stays attached.
        viewPager.setOffscreenPageLimit(2);

        int tabIndex = 0;
        // The initial tab comes from the "TabIndex" extra, defaulting to 0 when there are no
        // extras or no such key.
        if (getIntent().getExtras() != null) {
            tabIndex = getIntent().getExtras().getInt("TabIndex", 0);
        }
        moveTabLine(tabIndex, tabWidth * tabIndex);
    }

    private void addFragment(LATaskFragment fragment, int index) {
        // The page is configured before being appended, so its list position equals its tab index.
        loadTabFragment(fragment, index);
        fragments.add(fragment);
    }

    private void loadTabFragment(LATaskFragment fragment, int index) {
        // Tab 0 uses 3, tab 1 uses 5 and tab 2 uses 4 as the first query argument; the other two
        // arguments are the same for all tabs.
        switch (index) {
            case 0:
                fragment.setQueryParams(3, 1, 0);
                break;

            case 1:
                fragment.setQueryParams(5, 1, 0);
                break;

            case 2:
                fragment.setQueryParams(4, 1, 0);
                break;
        }

        if (refreshListener == null) {
            refreshListener = new LATaskFragment.OnOrdersChangedListener() {

                @Override
                public void onOrdersChanged() {
                    // Invalidates every tab, then marks the visible one loaded and reloads it at
                    // once; the others reload when moveTabLine next selects them.
                    for (int i = 0; i < tabLoaded.length; i++) {
                        tabLoaded[i] = false;
                    }
                    tabLoaded[currentIndex] = true;
                    ((LATaskFragment) fragments.get(currentIndex)).reloadIfAttached();
                }
            };
        }
        fragment.setOrdersChangedListener(refreshListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            moveTabLine(arg0, tabLayouts[arg0].getLeft());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void moveTabLine(int toIndex, int toValue) {
        // The first call deselects tab 0, because currentIndex starts at 0.
        tabLayouts[currentIndex].setSelected(false);
        tabLayouts[toIndex].setSelected(true);
        viewPager.setCurrentItem(toIndex);
        // With zero duration and fillAfter, the line jumps from the old offset to toValue and
        // stays there.
        TranslateAnimation animation = new TranslateAnimation(lineOffset,
                toValue, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(0);
        animation.setFillAfter(true);
        tabLineView.startAnimation(animation);
        // currentIndex and lineOffset change only after the animation is built, because it needs
        // the old offset as its start.
        currentIndex = toIndex;
        lineOffset = tabLayouts[toIndex].getLeft();

        // Re-selecting a tab that is already loaded triggers no reload here.
        if (!tabLoaded[toIndex]) {
            tabLoaded[toIndex] = true;
            ((LATaskFragment) fragments.get(currentIndex)).reloadIfAttached();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 with RESULT_OK invalidates the tabs the same way as a reported order
        // change.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            for (int i = 0; i < tabLoaded.length; i++) {
                tabLoaded[i] = false;
            }
            tabLoaded[currentIndex] = true;
            ((LATaskFragment) fragments.get(currentIndex)).reloadIfAttached();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.latwaiting);

        // Order matters: the indicator sizing needs tabLineView and the pager setup needs
        // viewPager, both bound by initViews.
        initViews();
        initTabLineWidth();
        initViewPager();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    public void onTabClicked(View v) {
        int index = 0;
        switch (v.getId()) {
            case R.id.btn_top_0:
                index = 0;
                break;
            case R.id.btn_top_1:
                index = 1;
                break;
            case R.id.btn_top_2:
                index = 2;
                break;
        }
        // Only switches the page; highlighting, the indicator move and loading follow through
        // pageChangeListener. An unknown view id falls back to tab 0.
        viewPager.setCurrentItem(index);
    }
}
