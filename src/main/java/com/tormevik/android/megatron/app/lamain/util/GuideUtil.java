/*
 * Shows a one-at-a-time chain of highlight guides over grid icons, and records through MMKVHelper,
 * under one preference name, whether each guide still needs showing (true until cleared).
 * showCarrierIndexGuide picks grid positions for a fixed list of miniapp codes and starts
 * showGuideStep at the first one. Each guide closes itself after three seconds or when dismissed,
 * and its close callback shows the next step. After the last step the static finished callback
 * runs once and is cleared, so it must be registered before the chain ends.
 */
package com.tormevik.android.megatron.app.lamain.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.lamain.component.IndexComponent;
import com.tormevik.android.common.resource.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能引导类<br>
 * 用于生成和管理新功能引导
 */
public class GuideUtil {

    private static final String preferenceName = "GuideUtil";
    /**
     * Shared by every chain; it is set through setOnGuideFinishedCallBack and reset to null after
     * it fires.
     */
    private static OnGuideFinishedCallBack guideFinishedCallBack;

    /**
     * Highlight corner radius in dp, converted to pixels at each step.
     */
    public static final int CORNER_DP = 10;

    /**
     * Auto-closes its guide and forwards each dismissal to onGuideClosed.
     */
    private static abstract class GuideVisibilityListener implements GuideBuilder.OnVisibilityChangedListener {

        private Guide guide;
        /**
         * True between onShown and onDismiss, so the delayed timer does not dismiss a guide that
         * has already closed.
         */
        private boolean shown;

        public GuideVisibilityListener(Guide guide) {
            this.guide = guide;
        }

        abstract void onGuideClosed();

        @Override
        public void onShown() {
            shown = true;
            // Handler() binds to the calling thread's Looper; after 3000 ms the guide is dismissed
            // if it is still shown, which triggers onDismiss.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shown) {
                        guide.dismiss();
                    }
                }
            }, 3000);
        }

        @Override
        public void onDismiss() {
            shown = false;
            // Runs for both timed and manual dismissal, so either one advances the chain.
            onGuideClosed();
        }
    }

    public interface OnGuideFinishedCallBack {
        void onGuideFinished();
    }

    public static boolean isCarrierIndexNeedGuide() {
        return MMKVHelper.readBoolean(preferenceName, "guideCarrierIndex", true);
    }

    public static void setNoCarrierIndexNeedGuide() {
        MMKVHelper.write(preferenceName, "guideCarrierIndex", false);
    }

    public static void showCarrierIndexGuide(final Activity activity, final GridView gvIndex,
                                             final ScrollView scrollView,
                                             List<MiniappInfo> miniappInfoList) {
        if (activity == null || activity.isFinishing()) return;

        // With no laid-out grid children there is no target view to highlight, so nothing is
        // shown.
        if (gvIndex.getChildCount() == 0) return;

        final List<CarrierGuideItem> guideItemList = buildGuideItems(miniappInfoList);

        // An empty list, when none of the codes is present, shows no guide and never fires the
        // finished callback.
        if (guideItemList.size() > 0) {
            showGuideStep(activity, gvIndex, scrollView, 0, guideItemList);
        }
    }

    /**
     * 构建需要引导的小应用列表
     *
     * @param miniappInfoList 小应用列表
     * @return 引导项列表
     */
    private static List<CarrierGuideItem> buildGuideItems(List<MiniappInfo> miniappInfoList) {
        List<CarrierGuideItem> guideItems = new ArrayList<>();

        // The order of this array sets the guide order.
        String[] codes = new String[]{"1", "2", "3", "4", "689527"};

        for (String code : codes) {
            for (int i = 0; i < miniappInfoList.size(); i++) {
                MiniappInfo appInfo = miniappInfoList.get(i);
                // Only the first item with each code is used, and codes absent from the list are
                // skipped; for example, list codes "3","x","1" yield items ("1",2) then ("3",0).
                if (code.equals(appInfo.getCode())) {
                    guideItems.add(new CarrierGuideItem(code, i));
                    break;
                }
            }
        }

        return guideItems;
    }

    private static void showGuideStep(final Activity activity, final GridView gvIndex, final ScrollView scrollView,
                                      final int index, final List<CarrierGuideItem> guideItemList) {
        if (activity == null || activity.isFinishing()) return;

        final CarrierGuideItem guideItem = guideItemList.get(index);

        GuideBuilder builder = new GuideBuilder();
        int cornerPx = ScreenUtils.dpToPx(activity, CORNER_DP);
        View targetView = gvIndex.getChildAt(guideItem.index);

        // Scroll before building so the target sits on screen when the guide is shown.
        scrollGuideTargetIntoView(targetView, scrollView);

        builder.setTargetView(targetView)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setHighTargetCorner(cornerPx)
                .setHighTargetGraphStyle(0)
                .setIsActivityTransparentStatusBar(ImmersionBarUtil.enableImmersionBar());

        builder.addComponent(new IndexComponent(getGuideIconRes(guideItem.code),
                computeGuideOffset(activity, gvIndex, guideItem.index))
        );

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.setCallback(new GuideVisibilityListener(guide) {
            @Override
            void onGuideClosed() {
                // Recurse into the next step from this dismissal callback; only the last step
                // fires the finished callback.
                if (index + 1 < guideItemList.size()) {
                    showGuideStep(activity, gvIndex, scrollView, index + 1, guideItemList);
                } else if (guideFinishedCallBack != null) {
                    guideFinishedCallBack.onGuideFinished();
                    guideFinishedCallBack = null;
                }
            }
        });
        guide.show(activity);
    }

    /**
     * 将需要引导的View滚动到可视范围内
     */
    private static void scrollGuideTargetIntoView(View targetView, ScrollView scrollView) {
        Context context = targetView.getContext();
        // 引导View底部在窗口中的位置
        int targetLocBottom = locateInWindow(targetView)[1] + targetView.getHeight();
        // 可视底部位置 = 屏幕高度 - 50dp
        int visibleBottom = DensityUtils.getScreenH(context) - DensityUtils.dip2px(context, 50);

        // Example: a 1920 px screen with 50dp = 150 px gives a visible bottom of 1770, so a target
        // bottom of 1900 scrolls by 130; a target already above that line is not scrolled, and the
        // view is never scrolled upward.
        int scrollOffset = targetLocBottom - visibleBottom;
        if (scrollOffset > 0) {
            scrollView.scrollBy(0, scrollOffset);
        }
    }

    private static int[] locateInWindow(View view) {
        int[] locs = new int[2];
        view.getLocationInWindow(locs);
        return locs;
    }

    /**
     * 计算引导View显示位置的偏移量
     *
     * @param index 图标在列表中的位置
     * @return 偏移量
     */
    private static int computeGuideOffset(Activity activity, GridView gvIndex, int index) {
        // The grid's layout params are cast to LinearLayout.LayoutParams, so the grid must sit in
        // a LinearLayout.
        int screenWidth = DensityUtils.getScreenW(activity);
        // 列表的左右边距
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gvIndex.getLayoutParams();
        int horizontalMargin = lp.leftMargin + lp.rightMargin;

        // 列表每列宽度
        int numColumns = gvIndex.getNumColumns();
        // numColumns must be nonzero; for example, width 1080 with margins 40 and 4 columns gives
        // 260 px per column.
        int columnWidth = (screenWidth - horizontalMargin) / numColumns;

        // 图标所在列
        int column = index % numColumns;
        // 图标中心在列表中的水平位置
        int colIconPosition = column * columnWidth + columnWidth / 2;
        // 屏幕中线到图标中心的水平距离
        int offsetCenter = screenWidth / 2 - colIconPosition - horizontalMargin / 2;

        // Continuing the example, index 5 is column 1 with centre 390, so 540 - 390 - 20 = 130 px,
        // positive when the icon lies left of screen centre; the result is returned in dp.
        return DensityUtils.px2dip(activity, offsetCenter);
    }

    private static int getGuideIconRes(String code) {
        switch (code) {
            case "1":
                return R.drawable.icon_carrier_ent_guide_partner;
            case "2":
                return R.drawable.icon_carrier_ent_guide_ent_person;
            case "3":
                return R.drawable.icon_carrier_ent_guide_car;
            case "4":
                return R.drawable.icon_carrier_ent_guide_driver;
        }
        // Any other code, including the last entry of the code array, falls through to this
        // drawable.
        return R.drawable.icon_carrier_ent_guide_more;
    }

    /**
     * Same store as the carrier flag but a separate key; the grid guide in this class does not
     * read it.
     */
    public static boolean isCarManageNeedGuide() {
        return MMKVHelper.readBoolean(preferenceName, "guideCarManage", true);
    }

    public static void setNoCarManageNeedGuide() {
        MMKVHelper.write(preferenceName, "guideCarManage", false);
    }

    /**
     * Replaces any earlier callback, so only one is held at a time.
     */
    public static void setOnGuideFinishedCallBack(OnGuideFinishedCallBack callBack) {
        guideFinishedCallBack = callBack;
    }

    /**
     * Pairs a miniapp code with its position in the miniapp list, which is used as the grid child
     * index, so the list must follow the grid's child order.
     */
    private static class CarrierGuideItem {

        String code;
        int index;

        CarrierGuideItem(String code, int index) {
            this.code = code;
            this.index = index;
        }
    }
}
