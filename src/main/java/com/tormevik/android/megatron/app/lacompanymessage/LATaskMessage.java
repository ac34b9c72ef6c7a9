/*
 * Hosts three task-notice pages in a ViewPager under three tabs and a sliding indicator a third of
 * the screen wide. setupPager reuses the LATaskNoticeFragment instances the FragmentManager
 * already holds for the pager, or creates new ones, and gives page i notice type i. Swipes and tab
 * clicks both end in moveIndicator through the pager's page-change listener. moveIndicator moves
 * the indicator, updates tab selection and asks each page to load the first time that page is
 * selected. The start tab comes from the "TabIndex" extra.
 */
package com.tormevik.android.megatron.app.lacompanymessage;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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

public class LATaskMessage extends CommonFragmentActivity {

    private TextView titleView; //头部标题
    private ImageView indicatorView; //滚动条的视图组件
    private RelativeLayout[] tabViews; //选项卡列表
    private ViewPager viewPager;


    private int currentTab; // 当前页面索引
    /**
     * Left edge in pixels where the indicator was last moved to; the next animation starts from
     * here.
     */
    private int indicatorLeft; // 标识位置
    private int tabWidth = 0;//标识滚动条的宽度，需要根据屏幕分辨率动态转换
    private List<Fragment> fragments;//3个界面数据集合
    /**
     * One flag per page, so each fragment's loadIfReady runs only on the first selection of that
     * page.
     */
    private boolean[] tabLoaded = { false, false, false, };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latask_message);

        bindViews();
        // The indicator width has to be known before setupPager computes the first offset from
        // tabWidth.
        initIndicatorWidth();
        setupPager();
    }

    /**
     * 添加任务显示界面
     */
    private void addFragment(LATaskNoticeFragment fragment, int noticeType) {
        fragment.setNoticeType(noticeType);
        this.fragments.add(fragment);
    }

    /**
     * 滑动滚动条
     */
    private void moveIndicator(int tabIndex, int left) {
        // Deselects the old tab before selecting the new one, so when both are the same index that
        // tab ends up selected.
        tabViews[currentTab].setSelected(false);
        tabViews[tabIndex].setSelected(true);
        viewPager.setCurrentItem(tabIndex);

        TranslateAnimation animation;
        // With zero duration and fillAfter set, the indicator jumps straight to the new x offset
        // and stays there.
        animation = new TranslateAnimation(indicatorLeft, left, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(0);
        animation.setFillAfter(true);
        indicatorView.startAnimation(animation);

        currentTab = tabIndex;
        // Reads the tab's actual left edge rather than the passed offset, so the next move starts
        // from where the tab sits in the layout.
        indicatorLeft = tabViews[tabIndex].getLeft();

        // The page's fragment may not have its view yet. loadIfReady then defers the load until
        // onCreateView.
        if (!tabLoaded[tabIndex]) {
            tabLoaded[tabIndex] = true;
            ((LATaskNoticeFragment) fragments.get(currentTab)).loadIfReady();
        }
    }

    /**
     * 初始化指示器的宽度
     */
    private void initIndicatorWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();

        // For example, a 1080 px wide screen gives tabs and an indicator 360 px wide.
        tabWidth = width / 3;
        params.width = tabWidth;
        indicatorView.setLayoutParams(params);

    }

    /**
     * 点击返回按钮关闭界面
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    public void bindViews() {
        titleView = (TextView) findViewById(R.id.tevtitle); // 头部标题
        indicatorView = (ImageView) findViewById(R.id.id_taskmessagetab_line_iv);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    public void setupPager() {
        titleView.setText("任务提醒");
        int noticeCount = 3;
        fragments = new ArrayList<>(noticeCount);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If the FragmentManager already holds fragments for this pager, for example after the
        // activity is recreated, those are reused by position and get their notice type again
        // instead of being duplicated.
        if (FragmentAdapter.hasFragment(fragmentManager, viewPager.getId())) {
            for (int i = 0; i < noticeCount; i++) {
                addFragment(
                        (LATaskNoticeFragment) FragmentAdapter.getFragment(fragmentManager, viewPager.getId(), i), i);
            }
        } else {
            for (int i = 0; i < noticeCount; i++) {
                addFragment(new LATaskNoticeFragment(), i);
            }
        }

        tabViews = new RelativeLayout[3];
        tabViews[0] = (RelativeLayout) findViewById(R.id.rlt_top_0);
        tabViews[1] = (RelativeLayout) findViewById(R.id.rlt_top_1);
        tabViews[2] = (RelativeLayout) findViewById(R.id.rlt_top_2);

        FragmentAdapter adapter = new FragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // With a limit of 3, all three pages stay attached while switching.
        viewPager.setOffscreenPageLimit(3);

        int tabIndex = 0;
        if (getIntent().getExtras() != null) {
            tabIndex = getIntent().getExtras().getInt("TabIndex", 0);
        }
        // The offset is computed from tabWidth because the tab views have not been laid out yet,
        // so getLeft would read 0 here. For example, TabIndex 2 on a 1080 px screen gives 720.
        moveIndicator(tabIndex, tabWidth * tabIndex);
    }

    /**
     * 点击标题头切换界面
     */
    public void onTabClicked(View view) {
        // An id outside the three buttons falls through to tab 0.
        int tabIndex = 0;
        switch (view.getId()) {
            case R.id.btn_top_0:
                tabIndex = 0;
                break;
            case R.id.btn_top_1:
                tabIndex = 1;
                break;
            case R.id.btn_top_2:
                tabIndex = 2;
                break;
        }

        // Only the pager is moved here; the page-change listener then calls moveIndicator.
        viewPager.setCurrentItem(tabIndex);
    }

    /**
     * 监听按下按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; returning false leaves every key, Back included, marked as
        // not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * 3个任务页面界面切换的监听器(左右滑动)
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int index) {
            // Uses the selected tab's laid-out left edge as the indicator target.
            moveIndicator(index, tabViews[index].getLeft());
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageScrollStateChanged(int arg0) {

        }
    };
}
