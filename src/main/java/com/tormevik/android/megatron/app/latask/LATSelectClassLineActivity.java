/*
 * Hosts two pages, class-line history and common class lines, in a ViewPager with a hand-moved
 * underline beneath the tab row. Pages are reused from the FragmentManager when it already holds
 * them, and created fresh otherwise. Every page change, from a swipe or a tab click, ends in
 * moveIndicator, which updates tab selection, moves the underline and triggers each page's first
 * load only once. Tapping the search box opens the class-line search screen instead of typing
 * here, and a SelectClassLineEvent closes this screen.
 */
package com.tormevik.android.megatron.app.latask;

import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.SelectClassLineEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.common.resource.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择常用线路页面
 */
public class LATSelectClassLineActivity extends CommonFragmentActivity {

    /**
     * 历史纪录
     */
    public final static int INDEX_HISTORY = 0;
    /**
     * 常用线路
     */
    public final static int INDEX_LINE = 1;

    private TextView titleView;
    private SimpleSearchView searchView;
    private ImageView tabLine;
    private RelativeLayout[] tabViews;
    private ViewPager viewPager;
    /**
     * Page fragments in tab-index order. refreshFragment casts by position, so position
     * INDEX_HISTORY must hold the history fragment and INDEX_LINE the line fragment.
     */
    private List<Fragment> fragments;

    /**
     * tab下标线条当前x坐标
     */
    private int indicatorX;
    /**
     * 当前被选中的页签下标
     */
    private int currentIndex;
    /**
     * tab下标线条宽度
     */
    private int indicatorWidth;

    /**
     * ViewPager子页数量
     */
    private static final int PAGE_COUNT = 2;

    /**
     * 记录每个标签是否已经进行网络请求加载数据
     */
    private boolean[] pageLoadFlag = new boolean[]{false,false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lat_select_class_line);

        findViews();
        initViews();
        setupIndicator();
        bindListener();

    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
        tabLine = (ImageView) findViewById(R.id.imvTabLine);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initViews() {
        titleView.setText("选择常用线路");

        fragments = new ArrayList<>(PAGE_COUNT);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager can still hold the pager's fragments. Fetching them
        // by position keeps this list pointing at the instances the pager actually shows.
        if (FragmentAdapter.hasFragment(fm, viewPager.getId())){
            for (int i = 0; i < PAGE_COUNT; i++) {
                addFragment(FragmentAdapter.getFragment(fm, viewPager.getId(), i));
            }
        }else {
            // Fresh start: position INDEX_HISTORY gets a LATClassLineHistoryFragment and
            // INDEX_LINE a LATClassLineFragment.
            for (int i = 0; i < PAGE_COUNT; i++) {
                Fragment fragment = null;
                if (i == INDEX_HISTORY) {
                    fragment = new LATClassLineHistoryFragment();
                } else if (i == INDEX_LINE) {
                    fragment = new LATClassLineFragment();
                }
                addFragment(fragment);
            }
        }

        // Indexed by INDEX_HISTORY and INDEX_LINE. setupIndicator divides the screen width by this
        // array's length, so it must be filled before setupIndicator runs, which the call order in
        // onCreate ensures.
        tabViews = new RelativeLayout[2];
        tabViews[INDEX_HISTORY] = (RelativeLayout) findViewById(R.id.rltHistory);
        tabViews[INDEX_LINE] = (RelativeLayout) findViewById(R.id.rltLine);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(fm, fragments);
        viewPager.setAdapter(fragmentAdapter);
        //监听页面切换，同步移动下标
        viewPager.setOnPageChangeListener(pageListener);
        // Keeps both pages alive so switching between them does not rebuild either one.
        viewPager.setOffscreenPageLimit(PAGE_COUNT);

        // Selects the history tab at start and triggers its first load. currentIndex is still 0
        // here, so the same tab is deselected and then selected.
        moveIndicator(INDEX_HISTORY, 0);
    }

    private void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    /**
     * 设置标签下的线条宽度
     */
    private void setupIndicator() {
        int screenWidth = ScreenUtils.getScreenW(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();
        // The underline is one tab wide; for example, a 1080-pixel screen with two tabs gives 540.
        indicatorWidth = screenWidth / tabViews.length;
        layoutParams.width = indicatorWidth;
        tabLine.setLayoutParams(layoutParams);
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift the input type is set to TYPE_NULL around the touch dispatch and
                // then restored. The box handles the tap without taking text input, and the search
                // happens on the screen AppRouterTool opens. Returning false leaves the event
                // unconsumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int currentInputType = searchView.getInputType();
                    searchView.setInputType(InputType.TYPE_NULL);
                    searchView.onTouchEvent(event);
                    searchView.setInputType(currentInputType);
                    searchView.clearFocus();
                    AppRouterTool.searchClassLine(LATSelectClassLineActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * tab切换并移动下标
     * @param position 目标tab下标
     * @param indicatorWidth 下标线条移动到的x坐标
     */
    private void moveIndicator(int position, int indicatorWidth) {

        // Tab clicks and swipes both reach here through onPageSelected. The parameter
        // indicatorWidth shadows the field of the same name and holds the target x coordinate, not
        // a width.
        tabViews[currentIndex].setSelected(false);
        tabViews[position].setSelected(true);
        viewPager.setCurrentItem(position);

        //创建移动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(indicatorX, indicatorWidth, 0, 0);

        //动画结束后保持位置
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new LinearInterpolator());
        //禁用动画
        translateAnimation.setDuration(0);

        //移动下标线条
        tabLine.startAnimation(translateAnimation);

        //更新当前X轴
        currentIndex = position;
        // With zero duration and fill-after, the underline jumps straight to the target.
        // indicatorX then records the new tab's left edge as the start point for the next move.
        indicatorX = tabViews[position].getLeft();

        // 每个标签只进行一次网络查询
        if (!pageLoadFlag[position]){
            // The flag is set before refreshing, so each page requests its data at most once per
            // activity instance; later visits show what was already loaded.
            pageLoadFlag[position] = true;
            refreshFragment(currentIndex);
        }
    }

    /**
     * 更新Fragment视图
     * @param index
     */
    private void refreshFragment(int index) {
        if (index == INDEX_HISTORY){
            LATClassLineHistoryFragment historyFragment = (LATClassLineHistoryFragment) fragments.get(currentIndex);
            historyFragment.refreshListView();
        }else if (index == INDEX_LINE){
            LATClassLineFragment lineFragment = (LATClassLineFragment) fragments.get(currentIndex);
            lineFragment.refreshListView();
        }
    }

    /**
     * 滑动动画监听
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Passes the target tab's left edge as the underline's destination.
            moveIndicator(position, tabViews[position].getLeft());
        }
    };

    /**
     * 标签切换点击事件
     * @param view
     */
    public void onTabClicked(View view) {
        int position = -1;
        int id = view.getId();
        if (id == R.id.btnHistory) {
            position = INDEX_HISTORY;
        } else if (id == R.id.btnLine) {
            position = INDEX_LINE;
        }
        // Goes through the pager, so onPageSelected moves the underline and loads the page on its
        // first visit.
        viewPager.setCurrentItem(position);
    }

    /**
     * 收到选择线路事件时，此页面也结束
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectClassLineEvent(SelectClassLineEvent event){
        // Runs on the main thread and closes this screen once a line has been chosen.
        finish();
    }

    /**
     * 返回按钮单击事件
     * @param v
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
}
