/*
 * Shows video posts as a vertical ViewPager2 feed. The feed starts from the post whose id arrives
 * in the intent and appends one more post each time the user reaches the last page. onCreate wires
 * the views, then initViews reads the intent extras, offsets the title bar, builds the pager and
 * fires the first request. Each successful response becomes a VideoDynamicFragment appended to
 * fragmentList and shown by the pager adapter. Scroll state pauses the current page's video while
 * the pager moves and resumes it when idle; back leaves landscape first and finishes otherwise,
 * while onFullScreen is the way into landscape.
 */
package com.tormevik.android.megatron.app.find;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.find.adapter.VideoFragmentPagerAdapter;
import com.tormevik.android.megatron.app.find.fragment.VideoDynamicFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 视频动态查看
 */
public class VideoDynamicDetailsActivity extends CommonFragmentActivity {
    private Button backButton;
    private QMUIRoundLinearLayout searchLayout;
    private RelativeLayout titleLayout;
    private ViewPager2 viewPager;

    /**
     * Passed to VideoFragmentPagerAdapter in initViewPager; addDynamicFragment appends to it and
     * then notifies the adapter, which is how new pages appear.
     */
    private List<Fragment> fragmentList;
    private VideoFragmentPagerAdapter pagerAdapter;

    /**
     * Id of the first post, read from the intent; it is also sent unchanged with every next-video
     * request, not replaced by the id of later posts.
     */
    private String dynamicId;
    private int entryType;
    private String labelCode;
    private String serviceId;
    private String sessionId;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The proxy is created on the first click and kept by this listener; when
                // onClickProxy returns true the click is dropped and exitActivity is not called.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/VideoDynamicDetailsActivity$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                exitActivity();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/VideoDynamicDetailsActivity$2", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToFindSearchActivity(activity);
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        searchLayout = (QMUIRoundLinearLayout) findViewById(R.id.lltSearch);
        titleLayout = (RelativeLayout) findViewById(R.id.rltTitle);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
    }

    /**
     * Each post becomes one new last page, and the whole adapter is refreshed after the append.
     */
    private void addDynamicFragment(DynamicListVO dynamicListVO) {
        VideoDynamicFragment fragment = VideoDynamicFragment.newInstance(dynamicListVO);
        fragmentList.add(fragment);
        pagerAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        dynamicId = getIntent().getStringExtra("dynamicId");
        entryType = getIntent().getIntExtra("type", 0);
        labelCode = getIntent().getStringExtra("labelCode");
        serviceId = getIntent().getStringExtra("serviceId");
        // A 32-character hex string (a UUID with its four hyphens removed) built once per activity
        // instance and sent with every next-video request.
        sessionId = UUID.randomUUID().toString().replace("-", "");

        // Order matters: the pager and adapter must exist before loadVideoDynamic, because its
        // callback adds pages through fragmentList and pagerAdapter.
        adjustTitleMargin();
        initViewPager();
        loadVideoDynamic();
    }

    /**
     * 调整标题栏位置
     */
    private void adjustTitleMargin() {
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        // The cast requires titleLayout's parent to be a FrameLayout; setting the top margin to
        // the status bar height pushes the title bar down below the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);
    }

    private void initViewPager() {
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        fragmentList = new ArrayList<>();
        pagerAdapter = new VideoFragmentPagerAdapter(this, fragmentList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // Looks up the fragment at the current item; if the adapter has none for that
                // position, nothing is paused or resumed.
                Fragment fragment = pagerAdapter.getFragmentByPosition(viewPager.getCurrentItem());
                if (fragment == null) {
                    return;
                }

                // State 0 is ViewPager2.SCROLL_STATE_IDLE, so the video resumes once the page
                // settles, and any dragging or settling state pauses it.
                if (state == 0) {
                    if (fragment instanceof VideoDynamicFragment) {
                        ((VideoDynamicFragment) fragment).videoContinuePlay();
                    }
                } else {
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
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Requests a new post when the last page is selected, e.g. with 3 pages, selecting
                // index 2 asks for a fourth. Position 0 is excluded so the single first page does
                // not trigger this, because loadVideoDynamic already asks for the next post
                // itself.
                if (position != 0 && position == pagerAdapter.getItemCount() - 1) {
                    loadNextVideo();
                }
            }
        });
    }

    private void loadVideoDynamic() {
        RetrofitManager.createUnicronService().getVideoDynamicInfo(PreferUtils.getPersonId(), dynamicId)
                .enqueue(new MegatronCallback<DynamicListVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<DynamicListVO> tormevikBase) {
                // As soon as the first post is shown, the next one is requested so there is a
                // second page to swipe to.
                addDynamicFragment(tormevikBase.getData());
                loadNextVideo();
            }

            @Override
            public void onFailure(TormevikBase<DynamicListVO> tormevikBase) {

            }
        });
    }

    private void loadNextVideo() {
        // An entry type of 0, which is also the default when the intent has no "type" extra, is
        // sent as null instead of 0.
        Integer entryType = this.entryType != 0 ? this.entryType : null;
        RetrofitManager.createUnicronService().getNextVideoDynamicInfo(PreferUtils.getPersonId(), sessionId,
                entryType, labelCode, serviceId, dynamicId)
                .enqueue(new MegatronCallback<DynamicListVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<DynamicListVO> tormevikBase) {
                // A response without data appends nothing, so the feed stays at its current length
                // until a later request returns a post.
                if (tormevikBase.getData() == null) {
                    return;
                }

                addDynamicFragment(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<DynamicListVO> tormevikBase) {

            }
        });
    }

    /**
     * In landscape this only requests portrait and keeps the activity open; from any other
     * orientation it finishes, so leaving full screen and closing take separate presses.
     */
    public void exitActivity() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
        // Reads the orientation from the resources rather than from newConfig; the title bar is
        // hidden in landscape and shown in any other orientation.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dynamic);

        // findViews must run first, because initViews and bindListener use the view fields it
        // fills.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Only switches from portrait to landscape; exitActivity is what turns it back.
     */
    public void onFullScreen() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarBlackNavigationBar(this.activity);
    }
}
