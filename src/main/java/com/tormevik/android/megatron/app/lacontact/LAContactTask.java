/*
 * Shows a two-tab screen of task lists, each tab a LATaskFragment hosted in a ViewPager, with an
 * indicator line that slides under the selected tab. onCreate binds the views, sizes the indicator
 * to half the screen width, and then reads the intent to set the title, build or reuse the two
 * fragments and select the starting tab. initIndicator must run before initFromIntent, because the
 * starting offset is computed from tabWidth. The tabLoaded flags are shared by selectTab, the
 * orders-changed listener and onActivityResult. A change marks every tab stale but reloads only
 * the visible one, and each other tab reloads the first time it is selected afterwards.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.latask.LATaskFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class LAContactTask extends CommonFragmentActivity {

    /**
     * Read from the "source" extra, which defaults to 0; values 1 and 2 pick the title, and the
     * value is passed to every fragment as a query parameter.
     */
    int sourceType;	  //消息的来源
    String entId;

    // 页面的变量
    private TextView titleView; //标题栏
    private Button backButton;  //返回按钮

    private ImageView indicatorView;		//tab下方的指示线
    private ViewPager viewPager;
    private RelativeLayout[] tabButtons;    //tab按钮

    // 页面需要的变量
    private List<Fragment> fragments;
    /**
     * Holds one flag per tab, so its length must match the two fragments built in initFromIntent.
     */
    private boolean[] tabLoaded = {false, false}; //tab是否已经加载
    /**
     * Starts at 0, and selectTab clears the selected state of tabButtons[selectedIndex] before it
     * moves to the new index.
     */
    private int selectedIndex;
    /**
     * Set to half the screen width in initIndicator; for example, a 1080-pixel-wide screen gives
     * 540.
     */
    private int tabWidth;       // tab的宽度

    /**
     * 导航栏当前位置
     */
    private int indicatorX;

    /**
     * Created once, in initFragment, and shared by both fragments.
     */
    private LATaskFragment.OnOrdersChangedListener fragmentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lacontact_task);

        bindViews();
        initIndicator();
        initFromIntent();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 with RESULT_OK triggers the same refresh as the orders-changed listener.
        if(requestCode == 10 && resultCode == RESULT_OK) {
            // 刷新所有请求数据，当前页面重新请求数据
            for(int loop = 0; loop < tabLoaded.length; loop++) {
                tabLoaded[loop] = false;
            }

            // The visible tab is marked loaded before it reloads, so a later selectTab on it does
            // not load it a second time.
            tabLoaded[selectedIndex] = true;
            ((LATaskFragment)fragments.get(selectedIndex)).reloadIfAttached();
        }
    }

    public void bindViews(){
        titleView =(TextView)findViewById(R.id.tevtitle);
        backButton = (Button)findViewById(R.id.btnBarBack);
        indicatorView = (ImageView) findViewById(R.id.id_taskmessagetab_line_iv);
        viewPager = (ViewPager)findViewById(R.id.mViewPager);
    }

    public void bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initIndicator() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screen = metrics.widthPixels;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        tabWidth = screen / 2;
        layoutParams.width = tabWidth;
        indicatorView.setLayoutParams(layoutParams);

    }

    private void initFromIntent() {
        // A value other than 1 or 2 leaves the title text as it is in the layout.
        sourceType = getIntent().getIntExtra("source", 0) ;
        entId = getIntent().getStringExtra("entId");
        switch (sourceType) {
            case 1:
                titleView.setText("下发的");
                break;
            case 2:
                titleView.setText("收到的");
                break;
        }

        /**
         * FragmentManager中已有保存的Fragment时复用，否则新建Fragment
         **/
        fragments = new ArrayList<Fragment>(2);
        FragmentManager mFragmentMgr = getSupportFragmentManager();
        // After recreation the FragmentManager still holds the pager's fragments, so they are
        // reused rather than duplicated. Both branches go through addFragment, so reused fragments
        // also get fresh query settings and a listener bound to this activity.
        if(FragmentAdapter.hasFragment(mFragmentMgr, viewPager.getId())) {
            for (int loop = 0; loop < 2; loop++) {
                Fragment fragment = (LATaskFragment)FragmentAdapter.getFragment(mFragmentMgr, viewPager.getId(), loop);
                addFragment((LATaskFragment)fragment, loop);
            }
        } else {
            // 创建数据
            for (int loop = 0; loop < 2; loop++) {
                LATaskFragment fragment = new LATaskFragment();
                addFragment(fragment, loop);
            }
        }

    	// These must be assigned before selectTab runs below, because selectTab reads tabButtons.
    	tabButtons = new RelativeLayout[2];
    	tabButtons[0] = (RelativeLayout) findViewById(R.id.rlt_top_0);
    	tabButtons[1] = (RelativeLayout) findViewById(R.id.rlt_top_1);

        //执行pager适配
        FragmentAdapter mAdapter = new FragmentAdapter(mFragmentMgr, fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);  // 页面选择更改侦听器
        // A limit of 2 keeps both pages alive, so switching tabs does not destroy either fragment.
        viewPager.setOffscreenPageLimit(2);

        //初始化显示项
        if (getIntent().getExtras() != null) {
            // The starting offset is tabWidth times the index; for example, tab 1 on a 1080-pixel
            // screen starts the indicator at 540. With no extras at all, no tab is selected here
            // and none is marked loaded.
            int TabIndex = getIntent().getExtras().getInt("TabIndex",0);
            selectTab(TabIndex, tabWidth * TabIndex);
        }
    }

    private void addFragment(LATaskFragment fragment, int position) {
        // Both fragments get identical query settings, and only the isAll value set in
        // initFragment differs between them.
        fragment.setTaskType(3);
        fragment.setQueryArgs(entId, "", "");
        fragment.setQueryParams(sourceType, 0, 0);
        initFragment(position, fragment);
        fragments.add(fragment);
    }

    private void initFragment(int loop, LATaskFragment fragment) {
        // Position 0 gets isAll 0, and position 1 gets isAll 1.
        switch (loop) {
            case 0:
                fragment.setIsAll(0);
                break;
            case 1:
                fragment.setIsAll(1);
                break;
        }

        if(fragmentListener == null) {
            fragmentListener = new LATaskFragment.OnOrdersChangedListener() {
                @Override
                public void onOrdersChanged() {
                    // 刷新所有请求数据，当前页面重新请求数据
                    for(int loop = 0; loop < tabLoaded.length; loop++) {
                        tabLoaded[loop] = false;
                    }

                    tabLoaded[selectedIndex] = true;
                    ((LATaskFragment)fragments.get(selectedIndex)).reloadIfAttached();
                }
            };
        }

        fragment.setOrdersChangedListener(fragmentListener);
    }
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The target x for the indicator is the left edge of the tab button for the newly
            // shown page.
            int currentX = tabButtons[position].getLeft();
            selectTab(position, currentX);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg) {

        }
    };

    private void selectTab(int index, int currentX) {
        tabButtons[selectedIndex].setSelected(false);
        tabButtons[index].setSelected(true);

        viewPager.setCurrentItem(index);

        // The animation runs from the previous indicatorX to the target. setFillAfter keeps the
        // line drawn at its end point, because the view's layout position never changes.
        TranslateAnimation anim = new TranslateAnimation(indicatorX, currentX, 0, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(100);
        anim.setFillAfter(true);

        indicatorView.startAnimation(anim);

        selectedIndex = index;
        // The stored start for the next animation is the tab's left edge, not the currentX that
        // was passed in.
        indicatorX = tabButtons[selectedIndex].getLeft();

        // This loads a tab lazily, only on its first selection after its flag was cleared.
        if(!tabLoaded[selectedIndex]) {
            tabLoaded[selectedIndex] = true;
            ((LATaskFragment)fragments.get(selectedIndex)).reloadIfAttached();
        }
    }

    public void onTabClicked(View v) {
        // An id that matches neither button falls back to tab 0.
        int index = 0;
    	switch (v.getId()) {
	    	case R.id.btn_top_0:
	    		index = 0;
	    		break;
	
	    	case R.id.btn_top_1:
	    		index = 1;
	    		break;
    	}

        // Changing the pager page fires onPageSelected, which runs selectTab for the indicator,
        // the selected state and the lazy load.
        viewPager.setCurrentItem(index);
    }

    /**
     * KeyDown事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // The back key always finishes the activity, and the method returns false either way.
            finish();
        }

        return false;
    }

}
