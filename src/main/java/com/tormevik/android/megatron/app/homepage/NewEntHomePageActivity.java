/*
 * Shows an enterprise's home page: it reads the enterprise and recommender ids from the launching
 * intent, fetches the enterprise detail over the network, fills the header with the name, logo and
 * fan count, and then puts a fragment built from that detail into the page body. The title bar
 * starts transparent over a top background image and turns into a white bar with a visible title
 * once the scroll passes that image. Pulling down the refresh layout only stretches the image. The
 * join button opens a join application screen, but only after a successful load has stored the
 * detail.
 */
package com.tormevik.android.megatron.app.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.homepage.fragment.EntHomePageFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 企业首页
 */
public class NewEntHomePageActivity extends CommonFragmentActivity {

    /**
     * 标题栏布局
     */
    private LinearLayout titleBarLayout;
    /**
     * 返回按钮
     */
    private ImageView backImage;
    /**
     * 滚动视图
     */
    private NestedScrollView scrollView;
    /**
     * 标题名称
     */
    private TextView titleNameText;
    /**
     * 企业Logo
     */
    private CircleImageView entLogoImage;
    /**
     * 企业名称
     */
    private TextView entNameText;
    /**
     * 粉丝信息
     */
    private TextView fansText;
    /**
     * 顶部背景
     */
    private ImageView topBackImage;
    /**
     * 下拉刷新布局
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 顶部框架
     */
    private FrameLayout topFrame;
    /**
     * 加入按钮
     */
    private Button joinButton;

    /**
     * 企业ID
     */
    private String entId;

    /**
     * 推荐人ID
     */
    private String recommenderId;

    /**
     * 手机屏幕宽度
     */
    private int screenWidth;

    /**
     * 顶部背景图原始高度
     */
    private int topBackHeight;

    /**
     * 顶部框架布局的原始外间距
     */
    private int topMarginOriginal;

    /**
     * 标题栏高度（开启沉浸式时包含状态栏高度）
     */
    private int statusBarHeight = -1;

    /**
     * 企业详情
     */
    private EnterpriseDetailVo enterpriseDetail;

    /**
     * The status bar is made transparent so the top background image can sit beneath it;
     * adjustTitleBarHeight then grows the title bar to make room for it.
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(aty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, which is where the fragment manager
        // restores fragments from that state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ent_home_page);

        // Order matters: initViews and bindListener both use the views found here, and initViews
        // also sets the heights that the scroll listener checks.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleBarLayout = findViewById(R.id.lltTitleBar);
        backImage = findViewById(R.id.imvBack);
        scrollView = findViewById(R.id.scrollView);
        titleNameText = findViewById(R.id.tvTitleName);
        entLogoImage = findViewById(R.id.imvEntLogo);
        entNameText = findViewById(R.id.tvEntName);
        fansText = findViewById(R.id.tvFans);
        topBackImage = findViewById(R.id.imvTopBack);
        refreshLayout = findViewById(R.id.refreshLayout);
        topFrame = findViewById(R.id.fltTop);
        joinButton = findViewById(R.id.btnJoinEnt);
    }

    private void initViews() {
        entId = getIntent().getStringExtra("entId");
        recommenderId = getIntent().getStringExtra("recommenderId");

        screenWidth = DensityUtils.getScreenW(aty);

        // Until this runs, statusBarHeight stays at -1 and the scroll listener ignores every
        // scroll.
        adjustTitleBarHeight();
        // Measuring with two zero specs (unspecified mode) gives the image's wanted height before
        // the first layout pass. That height is the base for the pull-down stretch and part of the
        // title bar threshold.
        topBackImage.measure(0, 0);
        topBackHeight = topBackImage.getMeasuredHeight();
        // The starting margin is kept so each pull offset is added to this value, not to a margin
        // that is already enlarged.
        topMarginOriginal = ((LinearLayout.LayoutParams) topFrame.getLayoutParams()).topMargin;

        loadEnterpriseDetail();
    }

    private void bindListener() {
        backImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：被代理拦截时不处理本次点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/NewEntHomePageActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Nothing happens until both heights are known: a measured image height of 0, or the
            // -1 left before adjustTitleBarHeight, skips the update.
            if (topBackHeight != 0 && statusBarHeight != -1) {
                // The bar turns white once the image's bottom edge slides under the title bar. For
                // example, a 600 px image and a 216 px bar switch at scrollY 384. The style is
                // applied again on every scroll event, not only when the threshold is crossed.
                if (scrollY >= (topBackHeight - statusBarHeight)) {
                    updateTitleBarStyle(false);
                } else {
                    updateTitleBarStyle(true);
                }
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/NewEntHomePageActivity$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The detail is stored only by showEnterpriseDetail after a successful load, so a
                // tap before that, or after a failed load, shows the error message instead.
                if (enterpriseDetail == null || enterpriseDetail.getEnterpriseInfoVo() == null) {
                    showMessage("企业信息异常");
                    return;
                }

                AppRouterTool.gotoTeamJoinApplyActivity(activity, entId, enterpriseDetail.getEnterpriseInfoVo().getName(),
                        null, recommenderId);
            }
        });

        bindRefreshListener();
    }

    private void bindRefreshListener() {
        refreshLayout.setOnMultiListener(new OnMultiListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Offset is how far the header has been pulled. The image grows by that amount in
                // both height and width and is shifted left by half the extra width to stay
                // centred. With a 1080 px screen and offset 100, it becomes 1180 px wide at left
                // margin -50 and 100 px taller.
                FrameLayout.LayoutParams backHeightLp = (FrameLayout.LayoutParams) topBackImage.getLayoutParams();
                backHeightLp.height = topBackHeight + offset;
                int backWidth = screenWidth + offset;
                backHeightLp.width = backWidth;
                backHeightLp.leftMargin = -(backWidth - screenWidth) / 2;
                topBackImage.requestLayout();

                LinearLayout.LayoutParams topFrameLp = (LinearLayout.LayoutParams) topFrame.getLayoutParams();
                // The frame moves down by the same offset so the content stays below the stretched
                // image; at offset 0 the image and the margin are back to their original values.
                topFrameLp.topMargin = topMarginOriginal + offset;
                topFrame.requestLayout();
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                // The refresh is ended as soon as the header is let go, and onRefresh does
                // nothing, so the pull never loads data.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
    }

    /**
     * 显示企业详情
     */
    private void showEnterpriseDetail(EnterpriseDetailVo enterpriseDetail) {
        // The caller must pass a detail whose enterprise info is not null; loadEnterpriseDetail
        // checks this. Storing the detail here is what lets the join button proceed.
        this.enterpriseDetail = enterpriseDetail;
        EnterpriseInfoVo enterpriseInfo = enterpriseDetail.getEnterpriseInfoVo();
        titleNameText.setText(enterpriseInfo.getName());
        ImageLoader.getInstance().displayImage(enterpriseInfo.getLogo(), entLogoImage, OptionsUtils.getDefaultGovernmentOptions());
        entNameText.setText(enterpriseInfo.getName());
        fansText.setText(String.format("粉丝：%d", enterpriseInfo.getFans()));

        // Because it replaces into the same container, a second call swaps out the old fragment
        // instead of adding another.
        EntHomePageFragment fragment = EntHomePageFragment.newInstance(entId, enterpriseInfo);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.lltFragment, fragment)
                .commit();
    }

    /**
     * 更新标题栏样式
     *
     * @param isTop 是否是原始位置
     */
    private void updateTitleBarStyle(boolean isTop) {
        // Above the threshold, resource 0 clears the bar's background, the back icon is the white
        // one and the title is hidden, so the image shows through.
        if (isTop) {
            titleBarLayout.setBackgroundResource(0);
            backImage.setImageResource(R.drawable.icon_title_bar_left_back_white);
            titleNameText.setVisibility(View.INVISIBLE);
            ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(aty, false);
        } else {
            titleBarLayout.setBackgroundResource(R.color.white);
            backImage.setImageResource(R.drawable.icon_title_bar_left_back);
            titleNameText.setVisibility(View.VISIBLE);
            ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(aty, true);
        }
    }

    /**
     * 调整标题栏的高度
     */
    private void adjustTitleBarHeight() {
        ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
        if (ImmersionBarUtil.enableImmersionBar()) {
            // The status bar height is added to the bar's layout height, and the bar is resized to
            // the sum. For example, 144 px plus a 72 px status bar gives 216 px, so the bar's
            // content sits below the status bar.
            this.statusBarHeight = layoutParams.height + DensityUtils.getStatusBarHeight(aty);
            layoutParams.height = statusBarHeight;
            titleBarLayout.setLayoutParams(layoutParams);
        } else {
            this.statusBarHeight = layoutParams.height;
        }
    }

    /**
     * 加载企业详情
     */
    private void loadEnterpriseDetail() {
        // The dialog is dismissed by the callbacks below after the result has been handled.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEnterpriseDetail(entId)
                .enqueue(new MegatronCallback<EnterpriseDetailVo>(aty) {

            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> result) {
                // A response that arrives after the activity has started finishing is dropped
                // before it touches any view.
                if (isFinishing()) return;
                EnterpriseDetailVo enterpriseDetail = result.getData();
                // A success response with no data, or with no enterprise info, is treated as an
                // error, so showEnterpriseDetail never gets a null info.
                if (enterpriseDetail == null || enterpriseDetail.getEnterpriseInfoVo() == null) {
                    showMessage("企业信息异常");
                } else {
                    showEnterpriseDetail(enterpriseDetail);
                }
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<EnterpriseDetailVo> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }
}
