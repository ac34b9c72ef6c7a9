/*
 * Notice screen with two tabs, holding received and sent notice lists. The tab bar and the
 * `ViewPager` keep each other in step. Each page's list refreshes only the first time that page is
 * selected, tracked in `fragmentLoaded`. The publish button is shown or hidden by an asynchronous
 * check of permission "0044". Tapping it checks that permission again before opening the send
 * screen.
 */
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
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSearchType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import java.util.ArrayList;

/**
 * 公告页面
 */
public class LANoticeMainActivity extends CommonFragmentActivity implements View.OnClickListener {

    /**
     * tab个数
     */
    private static final int TAB_COUNT = 2;

    /**
     * 支持左右滑动的view容器
     */
    private ViewPager viewPager;

    /**
     * 自定义的tab栏
     */
    private CommonTabLayout tabLayout;

    /**
     * tab中包含的fragment
     */
    private ArrayList<Fragment> fragments;

    /**
     * 标记各个fragment是否已经加载过了
     */
    private boolean[] fragmentLoaded = {false, false};

    /**
     * Fragment的适配器
     */
    private FragmentAdapter pagerAdapter;

    /**
     * Indexed the same as `fragments` and `configureFragment`: 0 is received and 1 is sent. It
     * must hold at least `TAB_COUNT` entries.
     */
    private String[] tabTitles = {"我收到的", "我发出的"};

    /**
     * Tab选项卡实体
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private Button backButton; // 返回按钮
    private TextView titleView; // 标题栏标题
    private Button rightButton; // 标题栏右侧按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_main);
        initView();
        // Must follow `initView`, because it uses the title and right-button views looked up
        // there.
        initViews();
    }

    private void initView() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        rightButton = (Button) findViewById(R.id.btnTitleRight);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initViews() {
        titleView.setText("公告");
        // Removes any drawables so the title-bar button shows only its text.
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setText("发布公告");
        rightButton.setTextColor(getResources().getColor(R.color.font_color_yellow));

        setupPages();
        checkPublishAuthority();
    }

    /**
     * 构建选项卡和翻页容器
     */
    private void setupPages() {
        tabLayout.setVisibility(View.VISIBLE);
        // Shown here first; `checkPublishAuthority` later hides it if permission "0044" is
        // missing.
        rightButton.setVisibility(View.VISIBLE);

        for (int i = 0; i < TAB_COUNT; i++) {
            tabEntities.add(new CommonTabEntity(tabTitles[i]));
        }

        fragments = new ArrayList<>(TAB_COUNT);
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager may already hold the pager's
        // fragments. Reusing them avoids duplicate instances. Reused fragments do not pass through
        // `configureFragment` again.
        boolean hasFragmentStored = FragmentAdapter.hasFragment(fm, viewPager.getId());
        if (hasFragmentStored) {// 如果fragment已经存在，就复用已有的实例
            int fragmentCount = TAB_COUNT;
            for (int i = 0; i < fragmentCount; i++) {
                NoticeListFragment fragment = (NoticeListFragment) FragmentAdapter.getFragment(fm, viewPager.getId(), i);
                fragments.add(fragment);
            }
        } else {// 不存在，则创建新的fragment
            for (int i = 0; i < TAB_COUNT; i++) {
                NoticeListFragment fragment = new NoticeListFragment();
                // The search type is set before the fragment goes into the list the adapter
                // receives.
                configureFragment(i, fragment);// 需要在添加到fragments中前对新创建的fragment进行配置
                fragments.add(fragment);
            }
        }

        bindTabListeners();// 绑定tab监听

        //初始化Fragment的是否加载标记
        for (int i = 0; i < fragmentLoaded.length; i++) {
            // Clears the flags so that, after a recreation, each page refreshes again on its first
            // selection.
            fragmentLoaded[i] = false;
        }

        bindTabListeners();

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With two pages and a limit of 2, both fragments stay alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(TAB_COUNT);// 预加载的页数

        // The first page is shown without any selection event, so its load is triggered directly
        // here.
        lazyLoadFragment(0);//默认加载第一项
    }

    /**
     * 检测发布权限
     */
    private void checkPublishAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The result is stored under "0044" in this phase so that `requestAuthorityFinish`
                // can read it through `isHaveAuthority`.
                boolean result = AuthorityUtil.isHaveButtonAuthority(activity, "0044");
                addAuthority("0044", result);
            }

            @Override
            public void requestAuthorityFinish() {
                if (isHaveAuthority("0044")) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 配置需要加载的fragment
     *
     * @param index            fragment的下标
     * @param noticeListFragment 需要加载的fragment
     */
    private void configureFragment(int index, NoticeListFragment noticeListFragment) {
        // Maps the page index to a search type. An index other than 0 or 1 leaves the fragment
        // unconfigured.
        switch (index) {
            case 0://我收到的
                noticeListFragment.setParm(NoticeSearchType.Receive.getValue());
                break;
            case 1://我发出的
                noticeListFragment.setParm(NoticeSearchType.Send.getValue());
                break;
        }
    }

    /**
     * 延迟加载fragment
     *
     * @param position 要加载的fragment下标
     */
    private void lazyLoadFragment(int position) {
        if (!fragmentLoaded[position]) {
            fragmentLoaded[position] = true;
            switch (position) {
                case 0://我收到的
                    ((NoticeListFragment) fragments.get(0)).refreshListView();
                    break;
                case 1://我发出的
                    ((NoticeListFragment) fragments.get(1)).refreshListView();
                    break;
            }
        }
    }

    /**
     * 绑定导航栏的点击监听器
     */
    private void bindTabListeners() {
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Changing the pager item can fire `onPageSelected`, which calls `setCurrentTab`
                // and `lazyLoadFragment` again. The loaded flag turns that second load into a
                // no-op.
                viewPager.setCurrentItem(position);
                lazyLoadFragment(position);// 触发fragment加载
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
                // Keeps the tab bar in step when the user swipes pages.
                tabLayout.setCurrentTab(position);
                lazyLoadFragment(position);// 触发fragment加载
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBarBack:
                this.finish();
                break;
            case R.id.btnTitleRight:
                // The permission is checked again at click time, and navigation happens only in
                // the success callback.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0044", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToSendNotice(aty);
                    }
                });
                break;
        }
    }
}
