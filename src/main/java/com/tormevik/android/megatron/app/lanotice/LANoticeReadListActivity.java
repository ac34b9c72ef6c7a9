package com.tormevik.android.megatron.app.lanotice;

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
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReadType;
import com.tormevik.android.megatron.app.lanotice.fragment.NoticeReadListFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;

import java.util.ArrayList;

/**
 * 已读未读详情
 */
public class LANoticeReadListActivity extends CommonFragmentActivity implements
        View.OnClickListener{

    private Button backButton;
    private TextView titleView;
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;

    private boolean[] tabLoaded = { false, false};
    private static final int TAB_COUNT        = 2;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private String [] tabTitles = {"未读", "已读"};
    private ArrayList<Fragment> fragments;
    private FragmentAdapter fragmentAdapter;

    private boolean isAllRead;
    private String noticeId;

    private void initView() {
        backButton = (Button)findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        viewPager = (ViewPager)findViewById(R.id.mViewPager);
        tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);

        backButton.setOnClickListener(this);
    }

    private void initViews(){
        noticeId = getIntent().getStringExtra("noticeId");
        isAllRead = getIntent().getBooleanExtra("isAllRead", false);
        if(isAllRead) {
            titleView.setText("已读");
            initAllReadView();
        }else{
            titleView.setText("确认详情");
            initTabView();
        }

    }

    //已读全显示已读
    private void initAllReadView(){
        tabLayout.setVisibility(View.GONE);
        fragments = new ArrayList<>(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(FragmentAdapter.hasFragment(fragmentManager,viewPager.getId())){
            NoticeReadListFragment fragment = (NoticeReadListFragment)FragmentAdapter.getFragment(fragmentManager,viewPager.getId(),0);
            fragments.add(0, fragment);
        }else{
            NoticeReadListFragment fragment = newFragment(1);
            fragments.add(0, fragment);
        }

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(1);

        ((NoticeReadListFragment)fragments.get(0)).refreshListView();
    }

    private void initTabView(){
        tabLayout.setVisibility(View.VISIBLE);
        for (String tabTitle : tabTitles) {
            tabEntities.add(new CommonTabEntity(tabTitle));
        }
        fragments = new ArrayList<>(2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(FragmentAdapter.hasFragment(fragmentManager,viewPager.getId())){
            for (int i = 0; i< TAB_COUNT; i++) {
                NoticeReadListFragment fragment =
                        (NoticeReadListFragment)FragmentAdapter.getFragment(fragmentManager,viewPager.getId(),i);
                fragments.add(i, fragment);
            }
        }else{
            for (int i = 0; i< TAB_COUNT; i++) {
                NoticeReadListFragment fragment = newFragment(i);
                fragments.add(i, fragment);
            }
        }
        bindTabListeners();
        for (int i = 0; i< tabLoaded.length; i++) {
            tabLoaded[i] = false;
        }
        bindTabListeners();
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(TAB_COUNT);

        loadTabData(0);
    }

    private NoticeReadListFragment newFragment(int position){
        return NoticeReadListFragment.newInstance(noticeId,
                position == 0 ? NoticeReadType.Unread.getValue() : NoticeReadType.Read.getValue());
    }

    private void loadTabData(int position) {
        if (tabLoaded[position] == false) {
            tabLoaded[position] = true;
            switch (position) {
                case 0: {
                    ((NoticeReadListFragment)fragments.get(0)).refreshListView();
                    break;
                }
                case 1: {
                    ((NoticeReadListFragment)fragments.get(1)).refreshListView();
                    break;
                }
            }
        }
    }

    private void bindTabListeners(){

        tabLayout.setTabData(tabEntities);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                loadTabData(position);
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
                tabLayout.setCurrentTab(position);
                loadTabData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnBarBack){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_main);
        initView();
        initViews();
    }


}
