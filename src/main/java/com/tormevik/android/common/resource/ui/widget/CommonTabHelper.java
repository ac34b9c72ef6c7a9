/*
 * Binds a TabLayout to a ViewPager and gives each tab an inflated custom view that shows the page
 * title from the pager adapter. init must run after the pager has its adapter, because the titles
 * are read from it. setRedPointVisibility works on those custom views, so it needs init to have
 * run first. After layout, a posted check switches the tabs from scrollable to fixed mode when the
 * tab strip fits within the screen width.
 */
package com.tormevik.android.common.resource.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.util.DensityUtils;

/**
 * 通用的Tab切换辅助类
 *
 */
public class CommonTabHelper {
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public CommonTabHelper(Context context, TabLayout tabLayout, ViewPager viewPager) {
        this.context = context;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    private View getTabView(int position){
        // Inflated without a parent and later attached to the tab by setCustomView.
        View tabView = LayoutInflater.from(context).inflate(R.layout.common_tab_item,null);
        TextView tvTabTitle = tabView.findViewById(R.id.tvTabTitle);
        // The pager must already have an adapter, or this throws.
        tvTabTitle.setText(viewPager.getAdapter().getPageTitle(position));
        return tabView;
    }

    /**
     * 初始化
     */
    public void init(){
        tabLayout.setupWithViewPager(viewPager);
        //默认使用滚动模式
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //手动给每个item设置CustomView
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The tabs exist here because setupWithViewPager above created them from the adapter.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //宽度不超过屏幕宽度时，切换为固定模式
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the check runs after layout, when the strip has a real width.
                int screentW = DensityUtils.getScreenW(context);
                View view = tabLayout.getChildAt(0);
                int width = view!=null?view.getWidth():0;
                // A width of 0 means the strip is not laid out yet, so the scrollable mode stays.
                // Example: a 900px strip on a 1080px screen switches to fixed.
                if (width!=0&&width<=screentW){
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }
            }
        });
    }

    /**
     * 设置某个Tab上的小红点显示状态
     * @param index 要设置的Tab索引
     * @param show 是否显示
     */
    public void setRedPointVisibility(int index,boolean show){
        // index must name an existing tab and init must have run; otherwise tab or its custom view
        // is null and this throws.
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        View tabView = tab.getCustomView();
        View viewTabRedPoint = tabView.findViewById(R.id.viewTabRedPoint);
        viewTabRedPoint.setVisibility(show? View.VISIBLE:View.GONE);
    }
}
