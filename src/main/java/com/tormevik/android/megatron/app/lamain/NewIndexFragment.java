/*
 * Builds the home screen: it inflates the layout, sizes the banner row, loads an advert list from
 * the service into a looping banner, adds a child mini-app fragment, and shows the notice entry
 * only when the menu authority allows it. When the isOnlyNewIndexFragment argument is true (the
 * default), the banner and the child fragment load from onCreateView. Otherwise they wait until
 * setUserVisibleHint first reports the page as visible. Banner auto-play is recomputed from shared
 * state (view created, visible hint, banner layout shown, advert count) whenever the hint or the
 * data changes. An authority refresh requested before the views exist is queued in a flag and run
 * in initViews.
 */
package com.tormevik.android.megatron.app.lamain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AdvertDetailsVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BannerDetailsVO;
import com.tormevik.android.megatron.app.lamain.fragment.MiniAppFragment;
import com.tormevik.android.megatron.app.lamain.widget.BannerHolderView;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版功能主页
 */
public class NewIndexFragment extends CommonFragment {

    /**
     * Inflated layout root; findViewById below reads from it, so view lookups only work once
     * onCreateView has assigned it.
     */
    private View rootView;

    private ImageView backgroundImageView;
    private TextView noticeTextView;
    private ConvenientBanner bannerView;
    private RelativeLayout bannerLayout;
    private ImageView helpCenterImageView;

    /**
     * Set at the end of onCreateView so setUserVisibleHint only touches banner auto-play once
     * every view is bound.
     */
    private boolean viewCreated;
    private boolean onlyNewIndexFragment = true;
    /**
     * Cleared on first use so the deferred banner load and child fragment add run once per
     * fragment instance.
     */
    private boolean pendingFirstLoad = true;
    /**
     * Records a refreshMenuByAuthority call that arrived before the views existed; initViews
     * consumes it.
     */
    private boolean pendingAuthorityRefresh;

    /**
     * Shared by the banner pages and the click listener; loads clear and refill it in place, so
     * positions from the banner index straight into it.
     */
    private List<AdvertDetailsVO> advertList = new ArrayList<>();

    /**
     * Throws if called before onCreateView, since rootView is still null then.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        backgroundImageView = findViewById(R.id.imvBannerBackground);
        noticeTextView = findViewById(R.id.tvNotice);
        bannerView = findViewById(R.id.convenientBanner);
        bannerLayout = findViewById(R.id.rltConvenientBanner);
        helpCenterImageView = findViewById(R.id.imvHelpCenter);
    }

    private void bindListener() {
        helpCenterImageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created once per listener, so its state carries across clicks on
                // this view.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce: skip when the proxy consumes the click
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/NewIndexFragment$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToCarrierHelpCenter(activity);
            }
        });

        noticeTextView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/NewIndexFragment$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToNoticeMainActivity(activity, PreferUtils.getEntId());
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key keeps the default of true.
            onlyNewIndexFragment = bundle.getBoolean("isOnlyNewIndexFragment", true);
        }

        bannerView.setPageIndicator(new int[]{R.drawable.icon_index_banner_indicator_grey,
                R.drawable.icon_index_banner_indicator_black});
        adjustBannerHeight();

        // Runs a refresh requested earlier through refreshMenuByAuthority while noticeTextView was
        // still null.
        if (pendingAuthorityRefresh) {
            pendingAuthorityRefresh = false;
            requestMenuAuthority();
        }

        helpCenterImageView.setVisibility(PreferUtils.isCarrier() ? View.VISIBLE : View.GONE);

        // When false, loading is left to setUserVisibleHint so an off-screen page does no network
        // work.
        if (onlyNewIndexFragment) {
            loadAdvertBanners();
            addMiniAppFragment();
        }
    }

    private void updateBannerAutoPlay() {
        // All four conditions must hold. With one advert the banner stops and does not loop. With
        // two or more on a visible page it turns every 3000 ms.
        if (viewCreated && getUserVisibleHint() && bannerLayout.getVisibility() == View.VISIBLE && advertList.size() > 1) {
            bannerView.startTurning(3000);
            bannerView.setCanLoop(true);
        } else {
            bannerView.stopTurning();
            bannerView.setCanLoop(false);
        }
    }

    public static NewIndexFragment newInstance(boolean isOnlyNewIndexFragment) {
        NewIndexFragment fragment = new NewIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOnlyNewIndexFragment", isOnlyNewIndexFragment);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void adjustBannerHeight() {
        int screenW = DensityUtils.getScreenW(activity);
        // The height equals one third of the screen width less 24dp. For example, a 1080px screen
        // at density 3 gives 24dp = 72px, so the height is (1080 - 72) / 3 = 336px.
        int itemWidth = (screenW - DensityUtils.dip2px(activity, 24)) / 3;
        int height = itemWidth;

        // These casts depend on the layout: the banner container must sit in a LinearLayout, and
        // the banner and background in a FrameLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        layoutParams.height = height;
        bannerLayout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
        bannerParams.height = height;
        bannerView.setLayoutParams(bannerParams);

        FrameLayout.LayoutParams backgroundParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        backgroundParams.height = height;
        backgroundImageView.setLayoutParams(backgroundParams);
    }

    /**
     * Each call adds another MiniAppFragment instance; the callers rely on onlyNewIndexFragment
     * and pendingFirstLoad so that one path adds it.
     */
    private void addMiniAppFragment() {
        MiniAppFragment miniAppFragment = MiniAppFragment.newInstance();
        miniAppFragment.setOnRefreshIndexBannerListener(new MiniAppFragment.OnRefreshIndexBannerListener() {
            @Override
            public void onRefreshIndexBanner() {
                loadAdvertBanners();
            }
        });
        // commitAllowingStateLoss does not throw if the fragment state is already saved, but the
        // added child may then be lost on restore.
        getChildFragmentManager().beginTransaction()
                .add(R.id.lltMiniAppFragment, miniAppFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Rebuilds the pages from advertList on every successful load.
     */
    private void initBannerPages() {
        bannerView.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, advertList);

        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdvertDetailsVO advertDetails = advertList.get(position);
                if (StringUtils.isNotEmpty(advertDetails.getLinkUrl())) {
                    WebRouterTool.goToWebView(activity, advertDetails.getLinkUrl());
                }
            }
        });
    }

    /**
     * The banner is reloaded both here at startup and whenever the mini-app fragment asks for a
     * refresh.
     */
    private void loadAdvertBanners() {
        RetrofitManager.createUnicronService()
                .getAdvertList("entApp", 100)
                .enqueue(new MegatronCallback<BannerDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<BannerDetailsVO> base) {
                showMessage(base.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<BannerDetailsVO> base) {
                BannerDetailsVO bannerDetails = base.getData();
                // Null data hides the whole banner row. Otherwise the row is shown and the list is
                // rebuilt.
                if (bannerDetails != null) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    List<AdvertDetailsVO> newAdvertList = new ArrayList<>();
                    // Banner type 2 produces a single placeholder item that carries only the type
                    // and colour. Because the list has one entry, updateBannerAutoPlay then stops
                    // turning.
                    if (bannerDetails.getBannerType() == 2) {
                        AdvertDetailsVO defaultAdvertDetails = new AdvertDetailsVO();
                        defaultAdvertDetails.setBannerType(bannerDetails.getBannerType());
                        defaultAdvertDetails.setBannerColour(bannerDetails.getBannerColour());
                        newAdvertList.add(defaultAdvertDetails);
                    } else if (bannerDetails.getAdvertList() != null) {
                        newAdvertList.addAll(bannerDetails.getAdvertList());
                    }
                    // The new list is built first, then copied into the shared list that the
                    // banner and the click listener already hold.
                    advertList.clear();
                    advertList.addAll(newAdvertList);
                    initBannerPages();
                    updateBannerAutoPlay();
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the result for key "y5" through the inherited addAuthority; updateMenuVisibility
     * reads it back with isHaveAuthority.
     */
    private void loadMenuAuthority() {
        addAuthority("y5", AuthorityUtil.isHaveMenuAuthority(activity, "y5"));
    }

    private void updateMenuVisibility() {
        if (isHaveAuthority("y5")) {
            noticeTextView.setVisibility(View.VISIBLE);
        } else {
            noticeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The task calls loadMenuAuthority first and updateMenuVisibility on finish, so visibility
     * always uses freshly stored values.
     */
    private void requestMenuAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                loadMenuAuthority();
            }

            @Override
            public void requestAuthorityFinish() {
                updateMenuVisibility();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_index, container, false);
        findViews();
        initViews();
        bindListener();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the current hint so auto-play and any deferred first load are re-evaluated
        // after returning to the page.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Turning stops here and restarts through the hint path in onResume.
        bannerView.stopTurning();
    }

    /**
     * A null noticeTextView means findViews has not run yet, so the request is queued instead.
     */
    public void refreshMenuByAuthority() {
        if (noticeTextView != null) {
            requestMenuAuthority();
        } else {
            pendingAuthorityRefresh = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            updateBannerAutoPlay();
        }
        // When onlyNewIndexFragment is false, this is the only place the banner and child fragment
        // are loaded.
        if (!onlyNewIndexFragment && pendingFirstLoad && getUserVisibleHint()) {
            pendingFirstLoad = false;
            loadAdvertBanners();
            addMiniAppFragment();
        }
    }

}
