/*
 * Runs the carrier home page's step-by-step guide over cells of a menu GridView, and stores
 * whether guides are still due. showCarrierIndexGuide picks the menu items whose codes appear in
 * MENU_CODES; showGuideAt then highlights them one at a time, scrolling each cell into view and
 * adding an image offset toward it. Each step's callback starts the next step once that guide is
 * dismissed, and after the last step it fires the stored finish callback once. The finish callback
 * is static state shared by every caller. showCarrierIndexGuide does not read the stored flags, so
 * callers check and clear them.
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
 * 承运商首页引导图工具类
 */
public class CarrierIndexGuideUtil {
    private static final String TAG = "CarrierIndexGuideUtil";
    /**
     * Static, so a callback set here stays until the last step fires and clears it; setting
     * another one first replaces it.
     */
    private static OnGuideFinishedCallBack finishedCallback;
    private static final String CAR_MANAGE_GUIDE_KEY = "guideCarManage";
    private static final String CARRIER_INDEX_GUIDE_KEY = "guideCarrierIndex";
    public static final int CORNER_DP = 10;
    /**
     * The order here is the order the steps are shown in; codes not present in the menu list are
     * skipped.
     */
    private static final String[] MENU_CODES = new String[]{"1", "2", "3", "4", "689527"};

    /**
     * 获取配置的菜单Code及菜单在网格中的位置对象
     *
     * @param miniappList 菜单列表
     * @return 菜单Code及菜单位置对象集合
     */
    private static List<GuideItem> collectGuideItems(List<MiniappInfo> miniappList) {
        // For each code only the first matching position is kept, so a duplicated code still
        // yields one step, and an empty miniappList gives no items. Example: codes 3 and 1 at list
        // positions 4 and 0 give items (1, 0) then (3, 4), following MENU_CODES rather than list
        // order.
        List<GuideItem> guideItems = new ArrayList<>();
        for (String menuCode : MENU_CODES) {
            for (int i = 0; i < miniappList.size(); i++) {
                if (menuCode.equals(miniappList.get(i).getCode())) {
                    guideItems.add(new GuideItem(menuCode, i));
                    break;
                }
            }
        }
        return guideItems;
    }

    /**
     * 根据菜单Code获对应的引导图
     *
     * @param menuCode 菜单Code
     * @return 引导图资源ID
     */
    private static int getMenuIconRes(String menuCode) {
        int resId;
        switch (menuCode) {
            case "1":
                resId = R.drawable.icon_carrier_ent_guide_partner;
                break;
            case "2":
                resId = R.drawable.icon_carrier_ent_guide_ent_person;
                break;
            case "3":
                resId = R.drawable.icon_carrier_ent_guide_car;
                break;
            case "4":
                resId = R.drawable.icon_carrier_ent_guide_driver;
                break;
            // Every code other than 1 to 4, including the last entry of MENU_CODES, gets this
            // image.
            default:
                resId = R.drawable.icon_carrier_ent_guide_more;
                break;
        }
        return resId;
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
        // Width of one column in px: the screen width minus the grid's horizontal margins, split
        // evenly between the columns.
        int maxMargin = (screenWidth - margin) / columnCount;

        int base = commendPosition % columnCount;
        int offset = base * maxMargin + maxMargin / 2;
        // Gives the distance from the cell's center to the screen center, treating the left margin
        // as half of the total, converted to dp. Example: a 1080 px screen with margins 24 + 24
        // and 4 columns gives 258 px columns. Position 5 is column 1, centered 387 px past the
        // margin, so 540 - 387 - 24 = 129 px. A cell right of center gives a negative value.
        return DensityUtils.px2dip(activity, screenWidth / 2 - offset - margin / 2);
    }

    private static int[] getViewLocation(View targetView) {
        final int[] pt = new int[2];
        targetView.getLocationInWindow(pt);
        return pt;
    }

    private static void scrollToShowView(View view, ScrollView scrollView) {
        Context context = view.getContext();
        // Compares the view's bottom edge in window coordinates with the screen height less 50 dp.
        // Example: a 2000 px screen at density 3 gives 1850 px, so a bottom edge at 1950 scrolls
        // down by 100, while an edge above 1850 leaves the scroll unchanged.
        int viewLoc = getViewLocation(view)[1] + view.getHeight();
        int showArea = DensityUtils.getScreenH(context) - DensityUtils.dip2px(context, 50);
        int toScroll = viewLoc - showArea;
        if (toScroll > 0)
            scrollView.scrollBy(0, toScroll);
    }

    /**
     * 显示引导
     *
     * @param activity   活动页面
     * @param gridView   网格布局
     * @param scrollView 滚动布局
     * @param position   引导条目索引
     * @param guideItems 引导条目列表
     */
    private static void showGuideAt(Activity activity, GridView gridView, ScrollView scrollView, int position, List<GuideItem> guideItems) {
        // Checked on every step, because later steps start from a callback after the activity may
        // have begun finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final GuideItem item = guideItems.get(position);
        GuideBuilder builder = new GuideBuilder();
        // Highlight corner radius in px, converted from CORNER_DP.
        int dpCorner = ScreenUtils.dpToPx(activity, CORNER_DP);

        // targetIndex is a position in the menu list, used here as the grid child index, so the
        // grid's children must follow miniappList order.
        View targetView = gridView.getChildAt(item.targetIndex);
        // Scrolled before the guide is shown, so a cell below the visible area is on screen when
        // it is highlighted.
        scrollToShowView(targetView, scrollView);
        builder.setTargetView(targetView)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setHighTargetCorner(dpCorner)
                .setHighTargetGraphStyle(0)
                .setIsActivityTransparentStatusBar(ImmersionBarUtil.enableImmersionBar());
        builder.addComponent(new IndexComponent(getMenuIconRes(item.menuCode), calcGuideXOffset(activity, gridView, item.targetIndex)));
        final Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.setCallback(new GuideStepCallback(guide) {
            @Override
            public void onStepFinished() {
                // Each step's dismissal starts the next, so only one guide is on screen at a time.
                if (position + 1 < guideItems.size()) {
                    showGuideAt(activity, gridView, scrollView, position + 1, guideItems);
                } else if (finishedCallback != null) {
                    finishedCallback.onGuideFinished();
                    // Cleared so that one registration is notified once.
                    finishedCallback = null;
                }
            }
        });
        guide.show(activity);
    }

    /**
     * 车辆管理是否需要引导
     * @return 是否展示
     */
    public static boolean isCarManageNeedGuide() {
        // Both stored flags default to true, so both guides are due until the matching setNo
        // method writes false.
        return MMKVHelper.readBoolean(TAG, CarrierIndexGuideUtil.CAR_MANAGE_GUIDE_KEY, true);
    }

    /**
     * 首页是否需要引导
     * @return 是否展示
     */
    public static boolean isCarrierIndexNeedGuide() {
        return MMKVHelper.readBoolean(TAG, CarrierIndexGuideUtil.CARRIER_INDEX_GUIDE_KEY, true);
    }

    public static void setNoCarManageNeedGuide() {
        MMKVHelper.write(TAG, CarrierIndexGuideUtil.CAR_MANAGE_GUIDE_KEY, false);
    }

    public static void setNoCarrierIndexNeedGuide() {
        MMKVHelper.write(TAG, CarrierIndexGuideUtil.CARRIER_INDEX_GUIDE_KEY, false);
    }

    public static void setOnGuideFinishedCallBack(OnGuideFinishedCallBack onGuideFinishedCallBack) {
        finishedCallback = onGuideFinishedCallBack;
    }

    /**
     * 显示承运商首页的全部引导图，需要按顺序展示的引导图可以从该方法入手
     *
     * @param activity    活动页面
     * @param gridView    网格布局
     * @param scrollView  滚动布局
     * @param miniappList 菜单列表
     */
    public static void showCarrierIndexGuide(final Activity activity, GridView gridView, ScrollView scrollView, List<MiniappInfo> miniappList) {
        //保障按序执行
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With no child views there are no cells to highlight, so nothing is shown.
        if (gridView.getChildCount() == 0) {
            return;
        }
        List<GuideItem> guideItems = collectGuideItems(miniappList);
        if (guideItems.size() > 0) {
            showGuideAt(activity, gridView, scrollView, 0, guideItems);
        }
    }

    /**
     * Shared by every step: after DELAY_MS it dismisses a guide that is still shown, and it turns
     * each dismissal into onStepFinished.
     */
    private abstract static class GuideStepCallback implements GuideBuilder.OnVisibilityChangedListener {
        private static final int DELAY_MS = 3000;
        private boolean isShown;
        private Guide guide;

        public GuideStepCallback(Guide guide) {
            this.guide = guide;
        }

        @Override
        public void onDismiss() {
            // Clearing the flag first stops a pending timer from dismissing the guide a second
            // time.
            isShown = false;
            onStepFinished();
        }

        @Override
        public void onShown() {
            isShown = true;
            // The no-argument Handler binds to the calling thread's Looper, so onShown must run on
            // a thread that has one.
            new Handler().postDelayed(new Runnable() {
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

    /**
     * 引导条目对象
     */
    private static class GuideItem {
        String menuCode;
        /**
         * Position of the item in miniappList, reused as the grid child index.
         */
        int targetIndex;

        GuideItem(String menuCode, int targetIndex) {
            this.menuCode = menuCode;
            this.targetIndex = targetIndex;
        }
    }
}
