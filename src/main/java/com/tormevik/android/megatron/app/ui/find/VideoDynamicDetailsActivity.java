/*
 * Shows a vertically paged video feed. It starts from the dynamic whose id comes from the intent,
 * then appends one next dynamic from the server each time the last page is reached. Each dynamic
 * becomes a VideoDynamicFragment in a list that is shared with the pager adapter. Scroll state
 * controls playback: the video pauses while dragging or settling and continues when the pager is
 * idle. In landscape, back returns the screen to portrait instead of closing, and the title bar is
 * hidden.
 */
package com.tormevik.android.megatron.app.ui.find;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.find.adapter.VideoFragmentPagerAdapter;
import com.tormevik.android.megatron.app.ui.find.fragment.VideoDynamicFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 视频动态详情 Activity
 */
public class VideoDynamicDetailsActivity extends CommonFragmentActivity {

    /**
     * 动态id
     */
    private String dynamicId;

    /**
     * 标签code
     */
    private String labelCode;

    /**
     * 类型
     */
    private int dynamicType;

    /**
     * 服务id
     */
    private String serviceId;

    /**
     * 本次请求的唯一标识
     */
    private String requestId;

    private Button backButton;
    private QMUIRoundLinearLayout searchLayout;
    private RelativeLayout titleLayout;
    private ViewPager2 viewPager;

    /**
     * This is the same list object the adapter was constructed with. addFragment changes it
     * directly and then notifies the adapter.
     */
    private List<Fragment> fragments;

    private VideoFragmentPagerAdapter pagerAdapter;


    /**
     * 添加视频动态碎片
     *
     * @param dynamicVO 动态视频实体
     */
    private void addFragment(DynamicListVO dynamicVO) {
        // New fragments are always appended at the end, so the existing positions stay the same.
        VideoDynamicFragment fragment = VideoDynamicFragment.newInstance(dynamicVO);
        fragments.add(fragment);
        pagerAdapter.notifyDataSetChanged();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSingleFlutterActivity(activity,"/FindSearchPage",null);
            }
        });

    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        searchLayout = findViewById(R.id.lltSearch);
        titleLayout = findViewById(R.id.rltTitle);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * 调整标题的顶边距离
     */
    private void adjustTitleMargin() {
        // The status bar is transparent (see setImmersionBar), so the title is pushed down by the
        // status bar height. The cast requires the title's parent to be a FrameLayout.
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(params);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        fragments = new ArrayList<>();
        pagerAdapter = new VideoFragmentPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The fragment at the current item is looked up on every state change. If it is
                // null, nothing is done.
                Fragment fragment = pagerAdapter.getFragmentByPosition(viewPager.getCurrentItem());
                if (fragment == null) {
                    return;
                }

                if (state == ViewPager2.SCROLL_STATE_IDLE) {// idle
                    if (fragment instanceof VideoDynamicFragment) {
                        ((VideoDynamicFragment) fragment).videoContinuePlay();
                    }
                } else {
                    // dragging or settling
                    if (fragment instanceof VideoDynamicFragment) {
                        ((VideoDynamicFragment) fragment).videoPause();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {//当position为最后一个的时候，请求下一个接口
                super.onPageSelected(position);
                // When only the first dynamic has been added, the item count is 1, so the last
                // index is 0. loadFirstDynamic has already requested the next dynamic, so
                // returning here avoids a duplicate request.
                if (position == 0) {
                    return;
                }

                // For example, with 2 pages loaded, selecting index 1 equals 2 − 1. That triggers
                // a load, and a third page is appended.
                if (position == pagerAdapter.getItemCount() - 1) {
                    loadNextDynamic();
                }
            }
        });
    }

    private void initData() {
        dynamicId = getIntent().getStringExtra("dynamicId");
        dynamicType = getIntent().getIntExtra("type", 0);
        labelCode = getIntent().getStringExtra("labelCode");
        serviceId = getIntent().getStringExtra("serviceId");
        // A random UUID with its hyphens removed, giving 32 hex characters. It stays fixed for the
        // life of this activity and is sent with every next request.
        requestId = UUID.randomUUID().toString().replace("-", "");

        // The order matters here. The margin needs titleLayout from findViews, and the adapter
        // must exist before the first callback calls addFragment.
        adjustTitleMargin();
        initViewPager();
        loadFirstDynamic();
    }

    /**
     * 加载首个实体
     */
    private void loadFirstDynamic() {

        RetrofitManager.createUnicronService().getVideoDynamicInfo(PreferUtils.getPersonId(), dynamicId).enqueue(new MegatronCallback<DynamicListVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<DynamicListVO> response) {
                DynamicListVO firstDynamicVO = response.getData();
                addFragment(firstDynamicVO);
                // Right after the first dynamic is added, one more is fetched, so there is already
                // a page to swipe to.
                loadNextDynamic();
            }

            @Override
            public void onFailure(TormevikBase<DynamicListVO> response) {

            }
        });
    }

    private void loadNextDynamic() {
        // getIntExtra returns 0 when no type was passed. In that case null is sent instead of 0.
        // The original intent dynamicId is sent on every call.
        Integer dynamicType = this.dynamicType != 0 ? this.dynamicType : null;

        RetrofitManager.createUnicronService().getNextVideoDynamicInfo(PreferUtils.getPersonId(), requestId, dynamicType, labelCode, serviceId, dynamicId).enqueue(new MegatronCallback<DynamicListVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<DynamicListVO> response) {
                DynamicListVO nextDynamicListVO = response.getData();
                // With no data, no page is added. The next request is made the next time the last
                // page is selected again.
                if (nextDynamicListVO == null) {
                    return;
                }
                addFragment(nextDynamicListVO);
            }

            @Override
            public void onFailure(TormevikBase<DynamicListVO> response) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_dynamic);
        findViews();

        initData();

        setListeners();
    }

    public void exitActivity() {
        // Used by both the back button and system back. In landscape, the first press only asks
        // for portrait; a press in portrait finishes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The title bar is shown again whenever the orientation is not landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时隐藏标题栏
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void setImmersionBar() {
        //设置透明状态栏，黑色导航栏
        ImmersionBarUtil.setTransparentStatusBarBlackNavigationBar(activity);
    }

    /**
     * 全屏显示
     */
    public void onFullScreen() {
        // Only rotates when the screen is in portrait; in landscape this does nothing.
        // exitActivity reverses it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
