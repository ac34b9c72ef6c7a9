/*
 * Shows four approval lists, namely pending, processed, initiated and received, as tabs over a
 * ViewPager, with one ExamineListFragment per list type. The intent extra "type" picks the page
 * shown first and defaults to SPONSOR. A tab tap moves the pager, and the pager's page-change
 * callback moves the tab back into step. Both paths end in selectPage, which bolds the chosen tab
 * title, sets the bar title and refreshes a page's list only the first time that page is selected,
 * tracked in tabLoaded.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.graphics.Paint;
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
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.ui.examine.fragment.ExamineListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 审批列表Activity
 *
 */
public class ExamineListActivity extends CommonFragmentActivity {

    private TextView titleView;

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Held in the same order as TAB_TYPES and tabTitles, so index i in all three refers to the
     * same list.
     */
    private List<Fragment> pageFragments;//页面的Fragment集合

    /**
     * tabTitles, TAB_COUNT, TAB_TYPES and tabLoaded must all describe four tabs in the same order.
     * TAB_COUNT sizes the loops and the offscreen limit, while TAB_TYPES.length drives the type
     * search, so adding a tab means changing all four.
     */
    private String[] tabTitles = new String[]{ "待处理", "已处理", "已发起", "我收到的" };
    private static final int TAB_COUNT = 4;
    private static final int[] TAB_TYPES = {
            ExamineListType.WAIT.getValue(), ExamineListType.PROCESSED.getValue(),
            ExamineListType.SPONSOR.getValue(), ExamineListType.RECEIVE.getValue()
    };
    /**
     * tabLoaded[i] becomes true once page i has been refreshed, and initFragments resets all
     * entries to false.
     */
    private boolean[] tabLoaded = { false, false, false, false };

    private int currentPage;//当前页
    private int listType;//列表类型

    /**
     * 设置监听
     */
    private void setListeners(){
        //设置tab切换事件监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {}
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // A swipe reaches only this callback, so it syncs the tab strip before running the
                // shared selection logic.
                selectPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 更新tab标题字体粗体显示
     */
    private void updateTabBoldStyle(int position){
        // Every tab is visited so the previously bold title is cleared while the selected one is
        // bolded.
        for (int i=0;i<tabLayout.getTabCount();i++){
            Paint paint = tabLayout.getTitleView(i).getPaint(); //获得tab标题控件并设置其加粗;
            if(i == position){
                paint.setFakeBoldText(true);
            }else{
                paint.setFakeBoldText(false);
            }
        }
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.mViewPager);
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // 初始化每个页面
        pageFragments = new ArrayList<>(TAB_COUNT);
        // Creates one fragment per list type, in TAB_TYPES order.
        for(int type : TAB_TYPES){
            ExamineListFragment itemFragment = ExamineListFragment.newInstance(type);
            pageFragments.add(itemFragment);
        }

        // 数据适配器
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(fragmentManager, pageFragments);
        viewPager.setAdapter(fragmentAdapter);

        // 保持所有页面的持续加载
        viewPager.setOffscreenPageLimit(TAB_COUNT);

        int initialPageIndex = 0;
        Arrays.fill(tabLoaded, false);

        // Linear search for the requested type. For example, the RECEIVE value gives index 3, and
        // a type that matches nothing leaves index 0, the pending tab.
        for (int i = 0; i < TAB_TYPES.length; i++) {
            if (listType == TAB_TYPES[i]) {
                initialPageIndex = i;
            }
        }

        // setupTabs must run before setCurrentTab because the tab layout has no tabs until
        // setTabData is called. selectPage is called directly so the first page is loaded and
        // titled even if no page-change callback fires.
        setupTabs();
        tabLayout.setCurrentTab(initialPageIndex);
        selectPage(initialPageIndex);
    }

    private void initTypeAndTitle(){
        // The title set from the enum is replaced by the tab title in selectPage once
        // initFragments runs.
        listType = getIntent().getIntExtra("type", ExamineListType.SPONSOR.getValue());
        ExamineListType listTypeEnum = ExamineListType.getEnumForId(listType);
        titleView.setText(listTypeEnum.getStrValue());

        initFragments();
    }

    /**
     * 页面选中处理事件
     *
     * @param position 位置
     */
    private void selectPage(int position) {
        updateTabBoldStyle(position);
        viewPager.setCurrentItem(position);
        titleView.setText(tabTitles[position]);
        currentPage = position;
        // A page is refreshed only on its first selection, and later selections rely on the
        // fragment that is kept alive.
        if (!tabLoaded[position]) {
            tabLoaded[position] = true;
            ExamineListFragment listFragment = (ExamineListFragment) pageFragments.get(position);
            listFragment.refreshListView();
        }
    }

    /**
     * 设置Tab
     */
    private void setupTabs() {
        //设置tab数据
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        CommonTabEntity tabEntity;
        for(String title : tabTitles){
            tabEntity = new CommonTabEntity(title);
            tabEntities.add(tabEntity);
        }
        tabLayout.setTabData(tabEntities);

        for(int i=0;i<TAB_COUNT;i++){
            // getTitleView can return null here, which is checked. Titles are allowed to wrap onto
            // several lines and are centred.
            TextView titleView = tabLayout.getTitleView(i);
            if (titleView != null) {
                titleView.setSingleLine(false);
                titleView.setGravity(Gravity.CENTER);
            }
        }
    }

    public void btnBarBack_Click(View v){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initTypeAndTitle, which sets the title and builds the pager.
        // setListeners runs last, once the tabs and pager exist.
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_list);

        findViews();
        initTypeAndTitle();
        setListeners();
    }
}
