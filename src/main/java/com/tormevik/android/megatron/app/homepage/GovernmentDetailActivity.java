/*
 * Shows a detail page for the entity whose entId arrives in the intent. It loads a
 * GovernmentDetailVO, fills the header, places GovernmentDetailHomePageFragment in the body and
 * offers a join button. onCreate clears restored fragments before super.onCreate, then sets the
 * layout and runs findViews, initViews (which measures heights and starts the load) and
 * bindListener. initViews records screenWidth, titleBarHeight, topBackHeight and topFrameMargin,
 * and the scroll and pull listeners read them. Scrolling past the header switches the title bar
 * from transparent to white, and pulling the refresh layout stretches the header image without
 * reloading anything.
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
import com.tormevik.android.megatron.app.bean.homepage.GovernmentDetailVO;
import com.tormevik.android.megatron.app.homepage.fragment.GovernmentDetailHomePageFragment;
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
 * 政府机构详情
 */
public class GovernmentDetailActivity extends CommonFragmentActivity {

    private ImageView topBackImage;
    private CircleImageView logoImage;
    private NestedScrollView scrollView;

    private TextView nameText;
    private TextView fansText;

    private LinearLayout titleBarLayout;
    private ImageView backImage;
    private TextView titleNameText;
    private Button joinEntButton;

    private SmartRefreshLayout refreshLayout;
    private FrameLayout topFrameLayout;

    private String entId;
    private String recommenderId;
    /**
     * Stays null until a load succeeds, and the join button checks it before navigating.
     */
    private GovernmentDetailVO governmentDetail;
    private int screenWidth;
    private int titleBarHeight = -1;//未计算标题栏高度时为-1
    private int topBackHeight;
    private int topFrameMargin;

    private void bindListener() {
        backImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/GovernmentDetailActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        joinEntButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/GovernmentDetailActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Blocks navigation when the detail never loaded or failed, since its name is
                // passed on.
                if (governmentDetail == null) {
                    showMessage("详情异常");
                    return;
                }

                // Passes the entId and recommenderId from the intent together with the loaded
                // name.
                AppRouterTool.gotoTeamJoinApplyActivity(activity, entId, governmentDetail.getName(), null, recommenderId);
            }
        });


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The switch is skipped until both heights are known; a topBackHeight of 0 means
                // measuring gave nothing usable.
                if (topBackHeight != 0 && titleBarHeight != -1) {
                    // The bar turns opaque once the header's bottom reaches the title bar. For
                    // example, with topBackHeight 600 and titleBarHeight 150, the style switches
                    // at scrollY 450.
                    if (scrollY >= (topBackHeight - titleBarHeight)) {
                        updateTitleBarStyle(false);
                    } else {
                        updateTitleBarStyle(true);
                    }
                }
            }
        });

        setupRefreshListener();
    }

    private void findViews() {
        topBackImage = findViewById(com.tormevik.android.megatron.app.R.id.imvTopBack);
        logoImage = findViewById(com.tormevik.android.megatron.app.R.id.imvLogoPic);
        scrollView = findViewById(com.tormevik.android.megatron.app.R.id.scrollView);
        nameText = findViewById(com.tormevik.android.megatron.app.R.id.tvName);
        fansText = findViewById(com.tormevik.android.megatron.app.R.id.tvFans);

        titleBarLayout = findViewById(com.tormevik.android.megatron.app.R.id.lltTitleBar);
        backImage = findViewById(com.tormevik.android.megatron.app.R.id.imvBack);
        titleNameText = findViewById(com.tormevik.android.megatron.app.R.id.tvTitleName);
        joinEntButton = findViewById(com.tormevik.android.megatron.app.R.id.btnJoinEnt);

        refreshLayout = findViewById(com.tormevik.android.megatron.app.R.id.refreshLayout);
        topFrameLayout = findViewById(com.tormevik.android.megatron.app.R.id.fltTop);
    }

    private void initViews() {
        entId = getIntent().getStringExtra("entId");
        recommenderId = getIntent().getStringExtra("recommenderId");
        screenWidth = DensityUtils.getScreenW(aty);
        // Must run before the scroll listener fires, because it sets titleBarHeight away from -1.
        adjustTitleBarHeight();
        // measure(0, 0) passes UNSPECIFIED specs, so the image reports its natural height before
        // the first layout pass.
        topBackImage.measure(0, 0);
        topBackHeight = topBackImage.getMeasuredHeight();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topFrameLayout.getLayoutParams();
        // Keeps the original margin so pull offsets are added to a fixed base rather than
        // accumulating.
        topFrameMargin = params.topMargin;
        loadGovernmentDetail();
    }

    /**
     * 设置刷新监听器
     */
    private void setupRefreshListener() {
        // Of the listener methods, only header movement and header release do anything; the rest
        // are empty.
        refreshLayout.setOnMultiListener(new OnMultiListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topBackImage.getLayoutParams();
                // The header grows by the pull offset and stays centred. For example, with
                // screenWidth 1080 and offset 100, the width becomes 1180 and leftMargin becomes
                // -50.
                params.height = topBackHeight + offset;
                params.width = (screenWidth + offset);
                params.leftMargin = -(params.width - screenWidth) / 2;
                topBackImage.requestLayout();

                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) topFrameLayout.getLayoutParams();
                // Pushes the content block down by the same offset so it follows the stretched
                // image.
                linearLayoutParams.topMargin = (topFrameMargin + offset);
                topFrameLayout.requestLayout();
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                // Finishing the refresh on release means a pull only animates the header and never
                // triggers a reload.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
            }

        });
    }

    private void showGovernmentDetail(GovernmentDetailVO detail) {
        // Stored for the join button, which reads the name from it.
        this.governmentDetail = detail;

        // Type 200 selects one header drawable, and every other value selects the other.
        if (detail.getType() == 200) {
            topBackImage.setImageResource(com.tormevik.android.megatron.app.R.drawable.bg_ent_government_detail_top_normal);
        } else {
            topBackImage.setImageResource(com.tormevik.android.megatron.app.R.drawable.bg_ent_association_detail_top_normal);
        }

        titleNameText.setText(detail.getName());
        ImageLoader.getInstance().displayImage(detail.getLogoPic(), logoImage, OptionsUtils.getDefaultGovernmentOptions());
        nameText.setText(detail.getName());
        // Formats the fan count as an integer with %d after the label.
        fansText.setText(String.format("粉丝：%d", detail.getFans()));
        GovernmentDetailHomePageFragment fragment = GovernmentDetailHomePageFragment.newInstance(detail);
        // replace keeps a single fragment in the container. commitAllowingStateLoss avoids an
        // exception when the network callback arrives after the activity state was saved.
        getSupportFragmentManager().beginTransaction().replace(com.tormevik.android.megatron.app.R.id.lltFragment, fragment).commitAllowingStateLoss();
    }

    /**
     * 更新标题栏显示样式
     */
    private void updateTitleBarStyle(boolean transparentStyle) {
        if (transparentStyle) {
            // Resource id 0 removes the background, leaving the bar transparent over the header.
            titleBarLayout.setBackgroundResource(0);
            backImage.setImageResource(com.tormevik.android.megatron.app.R.drawable.icon_title_bar_left_back_white);
            titleNameText.setVisibility(View.INVISIBLE);
            // The status bar style is switched together with the bar, using the opposite flag from
            // the white style.
            ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(aty, false);
        } else {
            titleBarLayout.setBackgroundResource(com.tormevik.android.megatron.app.R.color.white);
            backImage.setImageResource(com.tormevik.android.megatron.app.R.drawable.icon_title_bar_left_back);
            titleNameText.setVisibility(View.VISIBLE);
            ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(aty, true);
        }
    }

    /**
     * 适配状态栏的高度
     */
    private void adjustTitleBarHeight() {
        ViewGroup.LayoutParams params = titleBarLayout.getLayoutParams();
        // With immersion enabled, the bar grows by the status-bar height. Either way,
        // titleBarHeight records the layout height that the scroll threshold subtracts.
        if (ImmersionBarUtil.enableImmersionBar()) {
            int statusBarHeight = DensityUtils.getStatusBarHeight(aty);
            params.height += statusBarHeight;
            titleBarHeight = params.height;
            titleBarLayout.setLayoutParams(params);
        } else {
            titleBarHeight = params.height;
        }
    }

    /**
     * 加载政府机构详细信息
     */
    private void loadGovernmentDetail() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getGovernmentDetail(entId)
                .enqueue(new MegatronCallback<GovernmentDetailVO>(aty) {

                    @Override
                    public void onFailure(TormevikBase<GovernmentDetailVO> responseBean) {
                        showMessage(responseBean.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<GovernmentDetailVO> responseBean) {
                        // No UI work is done once the activity is finishing, and the dialog is
                        // then left undismissed.
                        if (isFinishing()) {
                            return;
                        }

                        GovernmentDetailVO governmentDetail = responseBean.getData();
                        // A successful response without data shows a message and leaves
                        // governmentDetail null.
                        if (governmentDetail == null) {
                            showMessage("企业信息异常");
                        } else {
                            showGovernmentDetail(governmentDetail);
                        }

                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where the framework restores fragments from the
        // saved state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(com.tormevik.android.megatron.app.R.layout.activity_government_detail);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Sets the initial transparent style; updateTitleBarStyle later changes it as the page
        // scrolls.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(aty);
    }

}
