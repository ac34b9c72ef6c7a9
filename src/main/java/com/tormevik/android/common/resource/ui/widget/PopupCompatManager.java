/*
 * Shows a PopupWindow below an anchor. From API 24 on, a MATCH_PARENT popup height is replaced
 * with the distance from the anchor's visible bottom edge to the bottom of the display before
 * showing.
 */
package com.tormevik.android.common.resource.ui.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 兼容显示下拉 PopupWindow：Android 7.0 起高度为 MATCH_PARENT 的 PopupWindow 用 showAsDropDown
 * 显示时会盖住整个屏幕，这里把高度改为锚点下方剩余的可见高度
 */
public class PopupCompatManager {

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && popupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visibleFrame = new Rect();
            // Fills the rectangle with the anchor's visible area in screen coordinates; only its
            // bottom edge is used.
            anchor.getGlobalVisibleRect(visibleFrame);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // For example a 2000 px display and an anchor bottom at 300 give a 1700 px popup. The
            // new height stays on the popup, so a later call no longer sees MATCH_PARENT and keeps
            // it.
            popupWindow.setHeight(screenHeight - visibleFrame.bottom);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
