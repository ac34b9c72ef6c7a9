/*
 * Runs a three-page NewbieGuide walkthrough over a background image and a real bottom tab bar,
 * then closes itself. On create it reports the home guide as completed to the server and loads the
 * first background with Glide, scaled to the screen width. Only once that bitmap is ready does it
 * build the tab bar and post the guide's display. Highlight rectangles come either from the tab
 * views' on-screen bounds or from fixed bitmap coordinates multiplied by the shared imageScale, so
 * imageScale must be set before buildGuide runs. Page changes swap the background and the selected
 * tab, and the last page's button removes the guide, which finishes the activity.
 */
package com.tormevik.android.megatron.app.lamain;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.widget.BubbleLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CompletedGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.GuideKey;
import com.tormevik.android.megatron.app.diaolg.PriorityCommonActivity;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 首页引导页
 */
public class HomeGuideActivity extends PriorityCommonActivity {

    /**
     * Item positions and sizes are in the background bitmap's own pixels; every use multiplies
     * them by imageScale to get screen pixels.
     */
    private static final int MINE_ITEM_TOP = 674;
    private static final int MINE_ITEM_HEIGHT = 366;
    private static final int CARRIER_ITEM_TOP = 960;
    private static final int CARRIER_LEFT_ITEM_LEFT = 324;
    /**
     * Tab-首页
     */
    public static final int TAB_INDEX = 0;
    /**
     * Tab-消息
     */
    public static final int TAB_MESSAGE = 1;
    /**
     * Tab-发现
     */
    public static final int TAB_FIND = 2;
    /**
     * Tab-代办
     */
    public static final int TAB_AGENCY = 3;
    /**
     * Tab-我的
     */
    public static final int TAB_MY = 4;
    /**
     * Both carrier items share one width, height and top; only their left edge differs (324 for
     * the left item, 580 for the right).
     */
    private static final int CARRIER_ITEM_WIDTH = 222;
    private static final int CARRIER_RIGHT_ITEM_TOP = 960;
    private static final int CARRIER_RIGHT_ITEM_LEFT = 580;
    private static final int CARRIER_ITEM_HEIGHT = 222;
    private final int pageIndexFirst = 0;
    private final int pageIndexSecond = 1;
    private final int pageIndexThird = 2;

    /**
     * Screen width in pixels, read in initViews; it sets the right edge of the mine item
     * highlight.
     */
    private int screenW;
    /**
     * Ratio of screen width to the current background bitmap's width, set each time a background
     * finishes loading. It stays 0 until the first load, which would collapse every image-based
     * rectangle to zero size.
     */
    private float imageScale = 0;
    //区标识：我的
    private final int codeMineTab = 1001;
    //区标识：我的页背景图条目
    private final int codeMineItem = 1002;
    //区标识：首页
    private final int codeIndexTab = 1003;
    //区标识：背景图左侧条目
    private final int codeCarrierLeftItem = 1004;
    //区标识：背景图右侧条目
    private final int codeCarrierRightItem = 1005;

    private ImageView imvBackground;
    private CommonTabLayout commonTabLayout;
    //选中的底部科目图标数据
    private int[] selectedIcons = {R.drawable.icon_main_home_checked, R.drawable.icon_main_message_checked, R.drawable
            .icon_main_find_checked, R.drawable.icon_main_agency_checked, R.drawable.icon_main_my_checked};
    //未选中的底部科目图标数据
    private int[] unselectedIcons = {R.drawable.icon_main_home_unchecked, R.drawable.icon_main_message_unchecked, R.drawable
            .icon_main_find_unchecked, R.drawable.icon_main_agency_unchecked, R.drawable.icon_main_my_unchecked};
    //底部科目文字数据
    private String[] tabTitles = {"首页", "运信", "发现", "待办", "我的"};
    //底部科目数据
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * First child of the tab layout, holding one RelativeLayout per tab in TAB_* order. It is null
     * until initTabLayout runs, and getHighLightRectFromCode needs it for the tab codes.
     */
    private ViewGroup tabContainer;

    private void findViews() {
        imvBackground = findViewById(R.id.imvBackground);
        commonTabLayout = findViewById(R.id.commonTabLayout);
    }

    /**
     * The guide is not shown here: loadBackground with true defers tab setup and the guide until
     * the bitmap arrives, while the completion report is sent right away.
     */
    private void initViews() {
        screenW = ScreenUtils.getScreenW(activity);
        loadBackground(R.drawable.bg_cargo_owner_mine_guide, true);

        requestCompletedGuide();
    }

    /**
     * Request body for the completion report: type 4, the stored person id and the home-guide key.
     */
    private CompletedGuideDTO buildCompletedGuideDTO() {
        CompletedGuideDTO bean = new CompletedGuideDTO();
        bean.setType(4);
        bean.setPersonId(PreferUtils.getPersonId());
        bean.setGuideKey(GuideKey.HOME_GUIDE);
        return bean;
    }

    /**
     * Loads a drawable at its original size, scales it to fill the screen width with its aspect
     * ratio kept, shows it and updates imageScale. Example: a 750x1624 bitmap on a 1080-pixel-wide
     * screen gives scale 1.44 and height 1080*1624/750 = 2338 after integer division. Only the
     * first call passes true, so the tab bar and guide are set up once.
     */
    private void loadBackground(int resourceId, final boolean isShowGuide) {
        Glide.with(this).asBitmap().load(resourceId).into(new SimpleTarget<Bitmap>(SimpleTarget
                .SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                int imvWidth = resource.getWidth();
                int imvHeight = resource.getHeight();
                //图片宽度占满屏幕
                int imvNewWidth = ScreenUtils.getScreenW(activity);
                //按比例计算出来的图片高度
                int imvNewHeight = imvNewWidth * imvHeight / imvWidth;
                //缩放图片（图片高宽比例等比，屏幕占满显示）
                float scale = (float) imvNewWidth / imvWidth;
                // Only the horizontal factor is kept. The matrix's vertical factor comes from the
                // truncated height, so the two can differ slightly (2338/1624 ≈ 1.4397 against
                // 1.44).
                imageScale = scale;

                Matrix matrix = new Matrix();
                matrix.postScale(scale, (float) imvNewHeight / imvHeight);
                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, imvWidth, imvHeight, matrix, true);
                imvBackground.setImageBitmap(bitmap);

                // Done inside the callback so the guide's image-based highlights are computed
                // after imageScale has a real value.
                if (isShowGuide) {
                    initTabLayout();
                }
            }
        });
    }

    /**
     * Pages are created here, so every highlight rectangle for all three pages is computed once,
     * using the tab bounds and imageScale as they are at this moment. alwaysShow(true) keeps the
     * label's show record from suppressing the guide.
     */
    private Builder buildGuide() {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide1")
                .alwaysShow(true)
                .addGuidePage(createMineGuidePage())
                .addGuidePage(createCarrierGuidePage())
                .addGuidePage(createCarrierLastGuidePage())
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Removing the guide, which the last page's button does, closes the
                        // activity.
                        finish();
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                        // Page 0 (mine) uses the mine background with the Mine tab selected, and
                        // pages 1 and 2 use the carrier background with the Home tab. Passing
                        // false reloads only the image, so the tab bar and guide are not rebuilt,
                        // though the load still updates imageScale for later tip layouts.
                        if (page != 0) {
                            loadBackground(R.drawable.bg_carrier_home_guide, false);
                            selectTab(TAB_INDEX);
                        } else {
                            loadBackground(R.drawable.bg_cargo_owner_mine_guide, false);
                            selectTab(TAB_MY);
                        }
                    }
                });

        return builder;
    }

    /**
     * Second page: circles the Home tab and boxes the left carrier item, with the tip below the
     * item and 12dp from the left. Its button moves to page index 2.
     */
    private GuidePage createCarrierGuidePage() {
        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_org_carrier3)
                .addHighLight(getHighLightRectFromCode(codeIndexTab), HighLight.Shape.CIRCLE)
                .addHighLight(getHighLightRectFromCode(codeCarrierLeftItem))
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        BubbleLayout bltTips = view.findViewById(R.id.bltTips);
                        TextView tvNext = view.findViewById(R.id.tvNext);
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(ScreenUtils.dp2px(activity, 260), LinearLayout
                                        .LayoutParams
                                        .WRAP_CONTENT);
                        //提示框位于高亮区域下方
                        float marginTop = CARRIER_ITEM_HEIGHT * imageScale + CARRIER_ITEM_TOP * imageScale;
                        // The tip's top is the item's bottom edge, (CARRIER_ITEM_TOP +
                        // CARRIER_ITEM_HEIGHT) * imageScale; at scale 1.44 that is 1182*1.44 =
                        // 1702.08, truncated to 1702.
                        params.setMargins(ScreenUtils.dp2px(activity, 12), (int) marginTop, 0, 0);
                        bltTips.setLayoutParams(params);

                        tvNext.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickMethodProxy;

                            @Override
                            public void onClick(View v) {
                                // The proxy is created lazily, once per listener. If onClickProxy
                                // returns true the click is consumed and the page does not
                                // advance.
                                if (clickMethodProxy == null) {
                                    clickMethodProxy = new ClickMethodProxy();
                                }
                                MethodHookParam hookParam = MethodHookParam.newInstance(
                                        "com/tormevik/android/megatron/app/lamain/HomeGuideActivity$6$1",
                                        "onClick", new Object[]{v});
                                if (clickMethodProxy.onClickProxy(hookParam)) {
                                    return;
                                }

                                // Index 2 is the third page added in buildGuide, the right carrier
                                // item.
                                controller.showPage(2);
                            }
                        });
                    }
                });

        return page;
    }

    /**
     * Last page: the same Home tab circle, but it boxes the right carrier item and anchors the tip
     * 12dp from the right edge.
     */
    private GuidePage createCarrierLastGuidePage() {
        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_org_carrier4)
                .addHighLight(getHighLightRectFromCode(codeIndexTab), HighLight.Shape.CIRCLE)
                .addHighLight(getHighLightRectFromCode(codeCarrierRightItem))
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        BubbleLayout bltTips = view.findViewById(R.id.bltTips);
                        TextView tvNext = view.findViewById(R.id.tvNext);
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(ScreenUtils.dp2px(activity, 260), LinearLayout
                                        .LayoutParams
                                        .WRAP_CONTENT);
                        //提示框位于高亮区域下方
                        float marginTop = CARRIER_ITEM_HEIGHT * imageScale + CARRIER_ITEM_TOP * imageScale;
                        // Same top as the left-item page, since both items share CARRIER_ITEM_TOP
                        // and height; only the side of the horizontal margin differs.
                        params.setMargins(0, (int) marginTop, ScreenUtils.dp2px(activity, 12), 0);
                        bltTips.setLayoutParams(params);

                        tvNext.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickMethodProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickMethodProxy == null) {
                                    clickMethodProxy = new ClickMethodProxy();
                                }
                                MethodHookParam hookParam = MethodHookParam.newInstance(
                                        "com/tormevik/android/megatron/app/lamain/HomeGuideActivity$7$1",
                                        "onClick", new Object[]{v});
                                if (clickMethodProxy.onClickProxy(hookParam)) {
                                    return;
                                }

                                // remove() fires onRemoved, which finishes the activity; this is
                                // the guide's only exit, since no page can be cancelled by tapping
                                // elsewhere.
                                controller.remove();
                            }
                        });
                    }
                });

        return page;
    }

    /**
     * First page: circles the Mine tab and draws a rounded box with 6dp corners around the mine
     * item, with the tip below it.
     */
    private GuidePage createMineGuidePage() {
        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_org_mine)
                .addHighLight(getHighLightRectFromCode(codeMineTab), HighLight.Shape.CIRCLE)
                .addHighLight(getHighLightRectFromCode(codeMineItem), HighLight.Shape.ROUND_RECTANGLE,
                        ScreenUtils.dp2px(activity, 6))
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        BubbleLayout bltTips = view.findViewById(R.id.bltTips);
                        TextView tvNext = view.findViewById(R.id.tvNext);

                        int screenWidth = ScreenUtils.getScreenW(activity);
                        //tip的宽度
                        int bltTipsWidth = (int) (screenWidth * 0.69);
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(bltTipsWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The tip's top is the item's bottom edge in screen pixels: at scale 1.44,
                        // (674 + 366) * 1.44 = 1497.6, truncated to 1497. Its width is 69% of the
                        // screen, for example 745 on a 1080-pixel screen.
                        float marginTop = MINE_ITEM_TOP * imageScale + MINE_ITEM_HEIGHT * imageScale;
                        params.setMargins(0, (int) marginTop, 0, 0);
                        bltTips.setLayoutParams(params);

                        // 在这里进行事件绑定
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickMethodProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickMethodProxy == null) {
                                    clickMethodProxy = new ClickMethodProxy();
                                }
                                MethodHookParam hookParam = MethodHookParam.newInstance(
                                        "com/tormevik/android/megatron/app/lamain/HomeGuideActivity$5$1",
                                        "onClick", new Object[]{v});
                                if (clickMethodProxy.onClickProxy(hookParam)) {
                                    return;
                                }

                                // Index 1 is the left carrier page; the page-change listener then
                                // swaps in the carrier background and the Home tab.
                                controller.showPage(1);
                            }
                        });
                    }
                });

        return page;
    }

    /**
     * Builds the five tab entries from the parallel title and icon arrays, which must have equal
     * lengths. Each call appends to tabEntities, and it runs once, from the first loadBackground.
     * The guide display is posted so the tabs set by setTabData get a layout pass before their
     * on-screen bounds are read.
     */
    private void initTabLayout() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new CommonTabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        commonTabLayout.setTabData(tabEntities);
        tabContainer = (ViewGroup) commonTabLayout.getChildAt(0);

        commonTabLayout.post(new Runnable() {
            @Override
            public void run() {
                buildGuide().show();
            }
        });
    }

    /**
     * Reports the guide as completed as soon as the activity starts, not when the user finishes
     * the pages. Both callbacks ignore the outcome, so a failed request changes nothing on screen.
     */
    private void requestCompletedGuide() {
        RetrofitManager.createUnicronService().completedGuide(buildCompletedGuideDTO())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {

            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {

            }
        });
    }

    private void selectTab(int position) {
        commonTabLayout.setCurrentTab(position);
    }

    /**
     * 获取高亮显示选择区域
     */
    public RectF getHighLightRectFromCode(int codeType) {
        RectF rectF;
        // Tab codes use the tab view's global visible rect, so they need tabContainer filled and
        // laid out; the other codes scale fixed bitmap coordinates by imageScale. Example for the
        // left carrier item at scale 1.44: left 466.56, top 1382.4, right 786.24, bottom 1702.08.
        switch (codeType) {
            case codeIndexTab:
                RelativeLayout itemLayout = (RelativeLayout) tabContainer.getChildAt(TAB_INDEX);
                Rect rect1 = new Rect();
                itemLayout.getGlobalVisibleRect(rect1);
                rectF = new RectF(rect1.left, rect1.top, rect1.right, rect1.bottom);
                break;
            case codeCarrierLeftItem:
                float x1 = CARRIER_LEFT_ITEM_LEFT * imageScale;
                float y1 = CARRIER_ITEM_TOP * imageScale;
                float x2 = x1 + CARRIER_ITEM_WIDTH * imageScale;
                float y2 = y1 + CARRIER_ITEM_HEIGHT * imageScale;
                rectF = new RectF(x1, y1, x2, y2);
                break;
            case codeCarrierRightItem:
                float left3 = CARRIER_RIGHT_ITEM_LEFT * imageScale;
                float top3 = CARRIER_ITEM_TOP * imageScale;
                float right3 = left3 + CARRIER_ITEM_WIDTH * imageScale;
                float bottom3 = top3 + CARRIER_ITEM_HEIGHT * imageScale;
                rectF = new RectF(left3, top3, right3, bottom3);
                break;
            case codeMineTab:
                //我的Tab区
                RelativeLayout meView = (RelativeLayout) tabContainer.getChildAt(TAB_MY);
                Rect rect = new Rect();
                meView.getGlobalVisibleRect(rect);
                rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
                break;
            case codeMineItem:
                // Inset 32dp from both screen edges regardless of the bitmap; only the vertical
                // extent follows the image.
                float itemLeft = ScreenUtils.dp2px(activity, 32);
                float itemTop = MINE_ITEM_TOP * imageScale;
                float itemRight = screenW - ScreenUtils.dp2px(activity, 32);
                float itemBottom = itemTop + MINE_ITEM_HEIGHT * imageScale;
                rectF = new RectF(itemLeft, itemTop, itemRight, itemBottom);
                break;
            // Unknown codes fall back to the right carrier item's rectangle rather than returning
            // null.
            default:
                float x3 = CARRIER_RIGHT_ITEM_LEFT * imageScale;
                float y3 = CARRIER_ITEM_TOP * imageScale;
                float x4 = x3 + CARRIER_ITEM_WIDTH * imageScale;
                float y4 = y3 + CARRIER_ITEM_HEIGHT * imageScale;
                rectF = new RectF(x3, y3, x4, y4);
                break;
        }

        return rectF;
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(aty);
    }

    /**
     * Left empty so the back key cannot close the activity or skip the guide.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Android 8.0 上不指定屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // findViews must run before initViews, because the Glide callback and tab setup use
        // imvBackground and commonTabLayout.
        setContentView(R.layout.activity_home_guide);
        findViews();
        initViews();
    }
}
