/*
 * Five-tab task screen for one person or one car, each tab a LATaskFragment in a ViewPager, with
 * an underline image that slides under the selected tab. The ids come from the intent's "personId"
 * and "carId" extras; each tab differs only in the second value passed to setQueryParams. Tabs
 * load lazily: loadedFlags records which tabs have fetched data, and switchTab reloads a tab the
 * first time it becomes current. An order change or a RESULT_OK reply to request 10 marks every
 * tab stale but reloads only the current one, so the others refresh when the user next switches to
 * them. Tab clicks only move the pager, and the pager's page listener drives switchTab.
 */
package com.tormevik.android.megatron.app.lagarage;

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
import com.tormevik.android.megatron.app.latask.LATaskFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：司机或车辆任务界面
 */
public class LACarOrDriverTask extends CommonFragmentActivity {

    private TextView titleView;
    private ImageView tabLineView;// tab页下面的游标imageview
    private ViewPager viewPager;
    private String carId;// 车辆id
    private String personId;// 人员id

    /**
     * Reassigned in initFragments; the list position of each fragment is its page and tab index.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();// 任务列表片段集合
    /**
     * Indexed by tab number 0–4; switchTab reads it, so it must be filled before any tab switch.
     */
    private RelativeLayout[] tabLayouts;// tab类按钮对象数组
    /**
     * One flag per tab, true once that tab has been reloaded since the last invalidation; its
     * length of 5 must match the tab count.
     */
    private boolean[] loadedFlags = new boolean[]{false, false, false, false, false};// 决策变量的标志位，表示是否已经获取了5种任务的数据
    private LATaskFragment.OnOrdersChangedListener refreshListener;// 刷新指令

    /**
     * The pixel x where the underline currently sits, used as the start of the next slide
     * animation.
     */
    private int currentLeft = 0;// 游标当前所处在的位置
    private int tabWidth;// 单个tab的宽度px
    /**
     * Index of the selected tab; it starts at 0 and is used by the shared refresh listener and
     * onActivityResult.
     */
    public int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation);

        initViews();
        // Must follow initViews because it resizes tabLineView.
        initLineWidth();
        initFragments();
    }

    private void initViews() {
        titleView = (TextView)findViewById(R.id.tevtitle);
        titleView.setText("合作次数");
        tabLineView = (ImageView) findViewById(R.id.id_tab_line_iv);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    private void initLineWidth() {
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        int screenWidth = screenMetrics.widthPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabLineView
                .getLayoutParams();
        // Each tab gets an equal fifth of the screen. Example: 1080 px wide gives tabWidth 216, so
        // the underline is 216 px wide.
        tabWidth = screenWidth / 5;
        lp.width = tabWidth;
        tabLineView.setLayoutParams(lp);
    }

    private void initFragments(){
        carId = getIntent().getStringExtra("carId");
        personId = getIntent().getStringExtra("personId");
        fragments = new ArrayList<Fragment>(5);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // After recreation, the five existing fragments are fetched by index and configured again
        // rather than replaced.
        if(FragmentAdapter.hasFragment(fragmentManager, viewPager.getId())){
            for (int i=0; i<5; i++){
                LATaskFragment taskFragment = (LATaskFragment) FragmentAdapter.getFragment(fragmentManager,
                        viewPager.getId(), i);
                addTabFragment(taskFragment, i);
            }
        }else{
            for (int i=0; i<5; i++){
                LATaskFragment taskFragment = new LATaskFragment();
                addTabFragment(taskFragment, i);
            }
        }

        tabLayouts = new RelativeLayout[5];
        tabLayouts[0] = (RelativeLayout) findViewById(R.id.rlt_top_0);
        tabLayouts[1] = (RelativeLayout) findViewById(R.id.rlt_top_1);
        tabLayouts[2] = (RelativeLayout) findViewById(R.id.rlt_top_2);
        tabLayouts[3] = (RelativeLayout) findViewById(R.id.rlt_top_3);
        tabLayouts[4] = (RelativeLayout) findViewById(R.id.rlt_top_4);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageListener);
        // Keeps all five pages alive so switching tabs does not destroy them.
        viewPager.setOffscreenPageLimit(5);// 设置当前缓存

        // 自定义跳转到某一个选项卡页面
        if (getIntent().getExtras() != null) {
            int tabIndex = getIntent().getExtras().getInt("TabIndex", 0);
            switchTab(tabIndex, tabWidth * tabIndex);
        }
    }

    /**
     * 配置fragment具体的功能：按选项卡下标设置任务查询条件
     */
    private void configureTabFragment(int index, LATaskFragment taskFragment) {

        // Tab to second query value: 0→0, 1→2, 2→1, 3→4, 4→5. Any other index leaves the query
        // unchanged.
        switch (index) {
            case 0:
                taskFragment.setQueryParams(1, 0, 0);
                break;
            case 1:
                taskFragment.setQueryParams(1, 2, 0);
                break;
            case 2:
                taskFragment.setQueryParams(1, 1, 0);
                break;
            case 3:
                taskFragment.setQueryParams(1, 4, 0);
                break;
            case 4:
                taskFragment.setQueryParams(1, 5, 0);
                break;
        }

        // Created once and shared by all five fragments, so any of them reporting a change
        // triggers the same behaviour.
        if (refreshListener == null) {
            refreshListener = new LATaskFragment.OnOrdersChangedListener() {
                @Override
                public void onOrdersChanged() {
                    for (int i = 0; i < loadedFlags.length; i++) {
                        loadedFlags[i] = false;
                    }
                    // Only the visible tab reloads now; the cleared flags make switchTab reload
                    // each other tab on its next visit.
                    loadedFlags[currentTab] = true;
                    LATaskFragment taskFragment = (LATaskFragment) fragments.get(currentTab);
                    taskFragment.reloadIfAttached();
                }
            };
        }
        taskFragment.setOrdersChangedListener(refreshListener);
    }

    /**
     * 向fragmetn集合里添加fragment对象
     */
    private void addTabFragment(LATaskFragment taskFragment,int tabIndex){
        // Query arguments are set before configureTabFragment, and the fragment is added last, so
        // its list position equals tabIndex.
        taskFragment.setTaskType(1);
        taskFragment.setQueryArgs("", personId, carId);
        taskFragment.setIsAll(1);
        configureTabFragment(tabIndex, taskFragment);
        fragments.add(taskFragment);
    }

    /**
     * 切换选项卡至指定下标的位置
     */
    private void switchTab(int toTabIndex, int toLeft){
        // currentTab still holds the old index here, so its tab is deselected before currentTab is
        // updated below.
        tabLayouts[currentTab].setSelected(false);
        tabLayouts[toTabIndex].setSelected(true);
        viewPager.setCurrentItem(toTabIndex);

        TranslateAnimation animation = new TranslateAnimation(currentLeft, toLeft, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        // Fill-after keeps the underline at its end position after the animation finishes.
        animation.setFillAfter(true);
        tabLineView.startAnimation(animation);
        currentTab = toTabIndex;
        // The tab view's real left edge becomes the start point of the next animation.
        currentLeft = tabLayouts[toTabIndex].getLeft();

        // Lazy load: the first visit after creation or invalidation reloads; later visits reuse
        // the fetched data.
        if (loadedFlags[currentTab] == false) {
            loadedFlags[currentTab] = true;
            LATaskFragment taskFragment = (LATaskFragment) fragments.get(currentTab);
            taskFragment.reloadIfAttached();
        }
    }

    /**
     * ViewPager改变事件
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pageIndex) {
            // Uses the tab view's actual left edge as the underline target.
            switchTab(pageIndex, tabLayouts[pageIndex].getLeft());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 with RESULT_OK invalidates every tab, just like an order change.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            for (int i = 0; i < loadedFlags.length; i++) {
                loadedFlags[i] = false;
            }
            // The current tab is marked loaded because it reloads right away.
            loadedFlags[currentTab] = true;
            LATaskFragment orderListFragment = (LATaskFragment) fragments.get(currentTab);
            orderListFragment.reloadIfAttached();
        }
    }

    // ==========================================================================
    // 点击事件
    // ==========================================================================
    /** 标题栏返回按钮事件 */
    public void btnBarBack_Click(View v) {
        this.finish();
    }

    /**
     * Maps a tab button to its page index, with an unmatched id falling back to 0; setCurrentItem
     * then fires pageListener, which calls switchTab.
     */
    public void onTabClicked(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.btn_top_0:
                index = 0;
                break;
            case R.id.btn_top_1:
                index = 1;
                break;
            case R.id.btn_top_2:
                index = 2;
                break;
            case R.id.btn_top_3:
                index = 3;
                break;
            case R.id.btn_top_4:
                index = 4;
                break;
        }
        viewPager.setCurrentItem(index);
    }
}
