/*
 * Runs the goods-owner home page's three-step guide: a scan control, an order-management control,
 * then the last cell of a menu GridView. showAll checks a stored flag, clears it before anything
 * is shown, and calls showScan. Each step's callback starts the next step when its guide is
 * dismissed, whether by hand or by the three-second timer. A step whose view is missing or hidden
 * passes straight to the next one. showMore, the final step, fires the static finish callback once
 * after its guide is dismissed and then clears it. The image beside each target gets an x offset
 * computed from the view's width or from its grid column.
 */
package com.tormevik.android.megatron.app.lamain.util;

import android.app.Activity;
import android.content.Context;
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
import com.tormevik.android.megatron.app.lamain.component.IndexComponent;
import com.tormevik.android.common.resource.util.ScreenUtils;

/**
 * 货主首页引导图工具类
 */
public class GoodsIndexGuideUtil {
    public static final int CORNER_DP = 10;
    private static final String TAG = "GoodsIndexGuideUtil";
    private static final String NEED_GUIDE_KEY = "NEED_GUIDE_SET";
    /**
     * Static and shared by all callers; set before showAll so the final step can report
     * completion.
     */
    private static OnGuideFinishedCallBack finishedCallback;

    private static int[] getViewLocation(View targetView) {
        final int[] pt = new int[2];
        targetView.getLocationInWindow(pt);
        return pt;
    }

    /**
     * 计算网格中指定位置的引导图x偏移量
     *
     * @param activity        活动页面
     * @param layout          网格布局
     * @param commendPosition 网格中的位置
     * @return x偏移量（dp）
     */
    private static int calcGuideXOffset(Activity activity, GridView layout, int commendPosition) {
        int screenWidth = DensityUtils.getScreenW(activity);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.getLayoutParams();
        int margin = params1.leftMargin + params1.rightMargin;
        int columnCount = layout.getNumColumns();
        int maxMargin = (screenWidth - margin) / columnCount;

        int base = commendPosition % columnCount;
        int offset = base * maxMargin + maxMargin / 2;
        // Same formula as the carrier guide: the distance from the screen center to the cell
        // center, in dp. For the last of 7 cells in 4 columns, position 6 falls in column 2.
        return DensityUtils.px2dip(activity, screenWidth / 2 - offset - margin / 2);
    }

    private static int calcOrderManagerXOffset(Activity activity, View orderManagerView) {
        int width = orderManagerView.getWidth();
        // A width of 0 means the view has not been laid out yet, so no offset is applied.
        if (width != 0) {
            int margin = DensityUtils.dip2px(activity, 24);
            // Half of the space left beside the view after a 24 dp margin, made negative. Example:
            // a 1080 px screen, a 72 px margin and a 480 px view give -264 px before conversion to
            // dp.
            return DensityUtils.px2dip(activity, -(DensityUtils.getScreenW(activity) - margin - width) / 2);
        }
        return 0;
    }

    private static int calcScanXOffset(Activity activity, View scanView) {
        int width = scanView.getWidth();
        if (width != 0) {
            int margin = DensityUtils.dip2px(activity, 24);
            // Same amount as the order-management offset but positive; with the numbers above,
            // +264 px.
            return DensityUtils.px2dip(activity, (DensityUtils.getScreenW(activity) - margin - width) / 2);
        }
        return 0;
    }

    private static void scrollToShowView(View view, ScrollView scrollView) {
        Context context = view.getContext();
        int viewLoc = getViewLocation(view)[1] + view.getHeight();
        // Scrolls only when the view's bottom edge lies below the screen height less 50 dp, and
        // scrolls by exactly that overflow.
        int showArea = DensityUtils.getScreenH(context) - DensityUtils.dip2px(context, 50);
        int toScroll = viewLoc - showArea;
        if (toScroll > 0)
            scrollView.scrollBy(0, toScroll);
    }

    private static void showOrderManagerGuide(final Activity activity, int orderManagerId, final int moreId, ScrollView scrollView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View orderManagerView = activity.findViewById(orderManagerId);
        // A missing or hidden control skips this step and goes straight to the last step, so the
        // chain continues.
        if (orderManagerView != null && orderManagerView.getVisibility() == View.VISIBLE) {
            GuideBuilder builder = new GuideBuilder();
            //动态计算位置
            int xOffset = calcOrderManagerXOffset(activity, orderManagerView);
            int dpCorner = ScreenUtils.dpToPx(activity, CORNER_DP);
            // Targets the view by id, while xOffset was measured from the same view found above.
            builder.setTargetViewId(orderManagerId)
                    .setAlpha(150)
                    .setHighTargetPadding(0)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false)
                    .setHighTargetCorner(dpCorner)
                    .setHighTargetGraphStyle(0)
                    .setIsActivityTransparentStatusBar(ImmersionBarUtil.enableImmersionBar());
            builder.addComponent(new IndexComponent(R.drawable.icon_goods_ent_guide_order_manager, xOffset));
            final Guide guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(true);
            guide.setCallback(new TargetDismissCallback(guide, activity.findViewById(orderManagerId)) {
                @Override
                public void onStepFinished() {
                    showMore(activity, moreId, scrollView);
                }
            });
            guide.show(activity);
        } else {
            showMore(activity, moreId, scrollView);
        }
    }

    /**
     * 是否需要显示引导图
     * @return 是否需要引导
     */
    public static boolean needGuide() {
        // Defaults to true, so the guide is due until false is written.
        return MMKVHelper.readBoolean(TAG, NEED_GUIDE_KEY, true);
    }

    public static void setNeedGuide(boolean needGuide) {
        MMKVHelper.write(TAG, NEED_GUIDE_KEY, needGuide);
    }

    public static void setOnGuideFinishedCallBack(OnGuideFinishedCallBack onGuideFinishedCallBack) {
        finishedCallback = onGuideFinishedCallBack;
    }

    /**
     * 显示货主首页的全部引导图，需要按顺序展示的引导图可以从该方法入手
     *
     * @param activity            活动页面
     * @param scanViewId          扫描跟单控件id
     * @param orderManagerViewId  订单管理控件id
     * @param moreViewId          更多控件id
     * @param scrollView          滚动布局
     */
    public static void showAll(final Activity activity, final int scanViewId, final int orderManagerViewId, final int moreViewId, ScrollView scrollView) {
        //保障按序执行
        if (!needGuide()) {
            return;
        }
        // Cleared before anything is shown, so an interrupted guide is not shown again on a later
        // call.
        setNeedGuide(false);
        showScan(activity, scanViewId, orderManagerViewId, moreViewId, scrollView);
    }

    public static void showMore(Activity activity, int moreViewId, ScrollView scrollView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        int dpCorner = ScreenUtils.dpToPx(activity, CORNER_DP);
        // The cast requires moreViewId to name a GridView.
        GridView gridview = (GridView) activity.findViewById(moreViewId);
        if (gridview.getChildCount() == 0) {
            return;
        }
        // The last child is the target, unlike the carrier guide, which picks cells by menu code.
        int index = gridview.getChildCount() - 1;
        View targetView = gridview.getChildAt(index);
        scrollToShowView(targetView, scrollView);
        builder.setTargetView(targetView)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setHighTargetCorner(dpCorner)
                .setHighTargetGraphStyle(0)
                .setIsActivityTransparentStatusBar(ImmersionBarUtil.enableImmersionBar());
        builder.addComponent(new IndexComponent(R.drawable.icon_goods_ent_guide_more, calcGuideXOffset(activity, gridview, index)));
        final Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.setCallback(new TargetDismissCallback(guide, activity.findViewById(moreViewId)) {
            @Override
            public void onStepFinished() {
                if (finishedCallback != null) {
                    finishedCallback.onGuideFinished();
                    // Cleared so that one registration is notified once.
                    finishedCallback = null;
                }
            }
        });
        guide.show(activity);
    }

    public static void showScan(final Activity activity, int scanId, final int orderManagerId, final int moreId, ScrollView scrollView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View scanView = activity.findViewById(scanId);
        // A missing or hidden scan control passes straight to the order-management step.
        if (scanView != null && scanView.getVisibility() == View.VISIBLE) {
            GuideBuilder builder = new GuideBuilder();
            //动态计算位置
            int xOffset = calcScanXOffset(activity, scanView);
            int dpCorner = ScreenUtils.dpToPx(activity, CORNER_DP);
            builder.setTargetViewId(scanId)
                    .setAlpha(150)
                    .setHighTargetPadding(0)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false)
                    .setHighTargetCorner(dpCorner)
                    .setHighTargetGraphStyle(0)
                    .setIsActivityTransparentStatusBar(ImmersionBarUtil.enableImmersionBar());
            builder.addComponent(new IndexComponent(R.drawable.icon_goods_ent_guide_scan, xOffset));
            final Guide guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(true);
            guide.setCallback(new TargetDismissCallback(guide, activity.findViewById(scanId)) {
                @Override
                public void onStepFinished() {
                    showOrderManagerGuide(activity, orderManagerId, moreId, scrollView);
                }
            });
            guide.show(activity);
        } else {
            showOrderManagerGuide(activity, orderManagerId, moreId, scrollView);
        }
    }

    /**
     * Same contract as the carrier step callback, but the timer is posted through the target view,
     * so it runs on that view's UI thread.
     */
    private abstract static class TargetDismissCallback implements GuideBuilder.OnVisibilityChangedListener {
        private static final int DELAY_MS = 3000;
        private boolean isShown;
        private Guide guide;
        private View targetView;

        public TargetDismissCallback(Guide guide, View targetView) {
            this.guide = guide;
            this.targetView = targetView;
        }

        @Override
        public void onDismiss() {
            // Clearing the flag first stops the pending timer from dismissing the guide again.
            isShown = false;
            onStepFinished();
        }

        @Override
        public void onShown() {
            isShown = true;
            // Posts on the view passed in. For the last step that view is the grid, not the
            // highlighted cell.
            targetView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShown) {
                        guide.dismiss();
                    }
                }
            }, DELAY_MS);
        }

        public abstract void onStepFinished();
    }

    public interface OnGuideFinishedCallBack {
        void onGuideFinished();
    }

}
