/*
 * Runs a one-time chain of up to three highlight overlays: the scan entry, then the order-manager
 * entry, then the last child of a GridView. showAll reads a stored flag and clears it before
 * starting the chain. Each overlay's close callback starts the next step, and each overlay closes
 * itself three seconds after it appears. The first two steps skip ahead when their target view is
 * missing or not VISIBLE. When the final overlay closes, the static finish callback is invoked
 * once and then cleared.
 */
package com.tormevik.android.megatron.app.bizorder.util;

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
 * 货主企业引导工具类
 *
 */
public class BizGoodsEntGuideUtil {

    /**
     * Serves as the MMKV group name under which the NEED_GUIDE_SET flag is stored.
     */
    private static final String TAG = "BizGoodsEntGuideUtil";
    /**
     * Static, so it is shared by every call; invoked and set to null when the last overlay closes.
     * If showMore returns before showing its overlay, the callback is not invoked and stays
     * registered.
     */
    private static OnGuideFinishedCallBack guideFinishedCallBack;

    /**
     * 引导高亮区域的圆角半径(dp)
     */
    public static final int CORNER_DP = 10;

    public interface OnGuideFinishedCallBack {
        void onGuideFinished();
    }

    /**
     * Defaults to true when nothing has been stored, so the guide runs the first time.
     */
    public static boolean needGuide() {
        return MMKVHelper.readBoolean(TAG, "NEED_GUIDE_SET", true);
    }

    public static void setNeedGuide(boolean needGuide) {
        MMKVHelper.write(TAG, "NEED_GUIDE_SET", needGuide);
    }

    /**
     * 展示所有的Guide
     *
     * @param activity          activity对象
     * @param scanLayoutId      扫一扫布局ID
     * @param orderManageLayout 订单管理员布局ID
     * @param moreLayoutId      更多布局ID
     * @param scrollView        设置引导图所在的ScrollView
     */
    public static void showAll(Activity activity,
                               int scanLayoutId,
                               int orderManageLayout,
                               int moreLayoutId,
                               ScrollView scrollView) {
        if (!needGuide()) {
            return;
        }

        // Cleared before any overlay is shown, so an interrupted chain (activity finishing, early
        // return) does not run again unless setNeedGuide(true) is called.
        setNeedGuide(false);

        showScan(activity, scanLayoutId, orderManageLayout, moreLayoutId, scrollView);
    }

    /**
     * 显示扫一扫的指引条
     *
     * @param activity          activity对象
     * @param scanLayoutId      扫一扫布局ID
     * @param orderManageLayout 订单管理员布局ID
     * @param moreLayoutId      更多布局ID
     * @param scrollView        设置引导图所在的ScrollView
     */
    public static void showScan(final Activity activity,
                                final int scanLayoutId,
                                final int orderManageLayout,
                                final int moreLayoutId,
                                final ScrollView scrollView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final View scanLayout = activity.findViewById(scanLayoutId);
        // A missing or hidden scan entry skips straight to the order-manager step, so the chain
        // still continues.
        if (scanLayout == null || scanLayout.getVisibility() != View.VISIBLE) {
            showOrderManagerGuide(activity, orderManageLayout, moreLayoutId, scrollView);
            return;
        }

        GuideBuilder builder = new GuideBuilder();
        // Uses the target's current width, so the offset is 0 if the view has not been laid out
        // yet.
        int offsetValue = computeHorizontalOffset(activity, scanLayout);
        int corner = ScreenUtils.dpToPx(activity, CORNER_DP);

        builder.setTargetViewId(scanLayoutId)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setHighTargetCorner(corner)
                .setHighTargetGraphStyle(0)
                .setIsActivityTransparentStatusBar(ImmersionBarUtil.enableImmersionBar());

        builder.addComponent(new IndexComponent(R.drawable.icon_goods_ent_guide_scan, offsetValue));

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        // The looked-up view is only used to post the three-second auto-dismiss timer.
        guide.setCallback(new AutoDismissGuideCallback(guide, activity.findViewById(scanLayoutId)) {
            @Override
            public void onGuideClosed() {
                showOrderManagerGuide(activity, orderManageLayout, moreLayoutId, scrollView);
            }
        });
        guide.show(activity);
    }

    /**
     * 计算水平偏移量
     *
     * @param activity 上下文context
     * @param target   目标view
     * @return 水平偏移量
     */
    private static int computeHorizontalOffset(Activity activity, View target) {
        int beHighlightWidth = target.getWidth();
        // Width 0 means the view is not measured; returning 0 avoids an offset of nearly half the
        // screen.
        if (beHighlightWidth == 0) {
            return 0;
        }

        int dpMargin = DensityUtils.dip2px(activity, 24.0F);

        // Centres the hint in the space left beside the target: with a 1080 px screen, a 72 px
        // margin and a 300 px target this gives (1080 - 72 - 300) / 2 = 354 px before conversion.
        int pxOffset = (DensityUtils.getScreenW(activity) - dpMargin - beHighlightWidth) / 2;

        return DensityUtils.px2dip(activity, pxOffset);
    }

    /**
     * 展示订单管理员提示
     *
     * @param activity          上下文activity
     * @param orderManageLayout 订单管理员布局id
     * @param moreLayoutId      更多菜单布局id
     * @param scrollView        设置引导图所在的ScrollView
     */
    private static void showOrderManagerGuide(final Activity activity,
                                              final int orderManageLayout,
                                              final int moreLayoutId,
                                              final ScrollView scrollView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final View orderManageLayoutView = activity.findViewById(orderManageLayout);
        // Same skip rule as the scan step: go on to the more-menu step instead.
        if (orderManageLayoutView == null || orderManageLayoutView.getVisibility() != View.VISIBLE) {
            showMore(activity, moreLayoutId, scrollView);
            return;
        }

        GuideBuilder builder = new GuideBuilder();
        int offsetValue = computeOrderManagerOffset(activity, orderManageLayoutView);
        int corner = ScreenUtils.dpToPx(activity, CORNER_DP);

        builder.setTargetViewId(orderManageLayout)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setHighTargetCorner(corner)
                .setHighTargetGraphStyle(0)
                .setIsActivityTransparentStatusBar(ImmersionBarUtil.enableImmersionBar());

        builder.addComponent(new IndexComponent(R.drawable.icon_goods_ent_guide_order_manager, offsetValue));

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.setCallback(new AutoDismissGuideCallback(guide, activity.findViewById(orderManageLayout)) {
            @Override
            public void onGuideClosed() {
                showMore(activity, moreLayoutId, scrollView);
            }
        });
        guide.show(activity);
    }

    /**
     * 计算订单管理员提示偏移量
     *
     * @param activity 上下文activity
     * @param target   目标view
     * @return 偏移量
     */
    private static int computeOrderManagerOffset(Activity activity, View target) {
        int beHighlightWidth = target.getWidth();
        if (beHighlightWidth == 0) {
            return 0;
        }

        int dpMargin = DensityUtils.dip2px(activity, 24.0F);

        // Same formula as computeHorizontalOffset but negated, so the hint shifts the other way.
        // Unary minus applies before the division, so 708 px of free space gives -354.
        int pxOffset = -(DensityUtils.getScreenW(activity) - dpMargin - beHighlightWidth) / 2;

        return DensityUtils.px2dip(activity, pxOffset);
    }

    /**
     * 展示更多菜单提示
     *
     * @param activity   上下文activity
     * @param gridViewId GridView的id
     * @param scrollView 设置引导图所在的ScrollView
     */
    public static void showMore(final Activity activity,
                                final int gridViewId,
                                final ScrollView scrollView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        GuideBuilder builder = new GuideBuilder();
        int corner = ScreenUtils.dpToPx(activity, CORNER_DP);
        GridView gridView = (GridView) activity.findViewById(gridViewId);
        // No laid-out children means there is nothing to highlight; the chain ends here without
        // invoking the finish callback.
        if (gridView.getChildCount() == 0) {
            return;
        }

        // Highlights the last child currently attached to the GridView.
        int childIndex = gridView.getChildCount() - 1;
        View target = gridView.getChildAt(childIndex);
        // Scrolls before the guide is built and shown, so the location check sees the target on
        // screen.
        scrollToVisible(target, scrollView);
        // The GridView itself, not the highlighted child; it is only used to post the dismiss
        // timer.
        final View finalTarget = activity.findViewById(gridViewId);

        builder.setTargetView(target)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setHighTargetCorner(corner)
                .setHighTargetGraphStyle(0)
                .setIsActivityTransparentStatusBar(ImmersionBarUtil.enableImmersionBar());

        int offsetValue = computeMoreOffset(activity, gridView, childIndex);
        builder.addComponent(new IndexComponent(R.drawable.icon_goods_ent_guide_more, offsetValue));

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.setCallback(new AutoDismissGuideCallback(guide, finalTarget) {
            @Override
            public void onGuideClosed() {
                // Nulling after the call keeps a second close from firing the callback again.
                if (guideFinishedCallBack != null) {
                    guideFinishedCallBack.onGuideFinished();
                    guideFinishedCallBack = null;
                }
            }
        });
        guide.show(activity);
    }

    /**
     * 保证{@code target}在屏幕中可见
     *
     * @param target     目标
     * @param scrollView 滑动View
     */
    private static void scrollToVisible(View target, ScrollView scrollView) {
        Context context = target.getContext();

        int[] location = getWindowLocation(target);
        // The target's bottom must stay at least this many dp above the bottom of the screen.
        float dpOffset = 50.0F;

        int expect = location[1] + target.getHeight();
        int limit = DensityUtils.getScreenH(context) - DensityUtils.dip2px(context, dpOffset);

        // Example: the top at 1800 px and height 200 give expect 2000. With a 1920 px screen and
        // 50 dp equal to 150 px, limit is 1770, so the ScrollView scrolls by 230. A zero or
        // negative need leaves it unscrolled.
        int need = expect - limit;
        if (need > 0) {
            scrollView.scrollBy(0, need);
        }
    }

    private static int[] getWindowLocation(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    /**
     * 计算更多菜单提示偏移量
     *
     * @param activity 上下文activity
     * @param gridView gridView
     * @param childAt  哪一个child
     * @return 偏移量
     */
    private static int computeMoreOffset(Activity activity, GridView gridView, int childAt) {
        int screenWidth = DensityUtils.getScreenW(activity);

        // The GridView's parent must be a LinearLayout, or this cast throws ClassCastException;
        // only horizontal margins count as padding.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        int padding = params.leftMargin + params.rightMargin;

        int numColumns = gridView.getNumColumns();

        int itemWidth = (screenWidth - padding) / numColumns;

        int idx = childAt % numColumns;

        // Distance from the screen centre to the column centre, corrected by half the margins.
        // With a 1080 px screen, 60 px of margins, 4 columns and childAt 6: itemWidth 255 and idx
        // 2, so 540 - (510 + 127) - 30 = -127 px.
        int offset = (screenWidth / 2) - (idx * itemWidth + itemWidth / 2) - padding / 2;

        return DensityUtils.px2dip(activity, offset);
    }

    /**
     * Guide listener that dismisses its guide three seconds after it is shown and routes every
     * close to onGuideClosed. One instance belongs to a single guide.
     */
    private abstract static class AutoDismissGuideCallback implements GuideBuilder.OnVisibilityChangedListener {

        private Guide guide;
        private View view;
        /**
         * True between onShown and onDismiss, so a pending timer does nothing after the guide has
         * already closed.
         */
        private boolean shown;

        public AutoDismissGuideCallback(Guide guide, View view) {
            this.guide = guide;
            this.view = view;
        }

        @Override
        public void onShown() {
            shown = true;

            // Posted on the given view, so the view must be non-null.
            view.postDelayed(new Runnable() {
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
            // Resets shown before onGuideClosed runs, so the delayed runnable will not dismiss
            // again.
            shown = false;
            onGuideClosed();
        }

        public abstract void onGuideClosed();
    }

    /**
     * 设置全部引导结束后的回调
     *
     * @param callBack OnGuideFinishedCallBack
     */
    public static void setOnGuideFinishedCallBack(OnGuideFinishedCallBack callBack) {
        // Replaces any earlier registration; only one callback is held at a time.
        guideFinishedCallBack = callBack;
    }

}
