/*
 * A static entry point that passes a popup, its anchor, the offsets and the gravity unchanged to
 * PopupCompatManager.showAsDropDown, adding no logic of its own.
 */
package com.tormevik.android.common.resource.widget;

import android.widget.PopupWindow;
import android.view.View;

import com.tormevik.android.common.resource.ui.widget.PopupCompatManager;

/**
 * 兼容显示下拉 PopupWindow（见 {@link PopupCompatManager}）
 */
public class PopupDropDownCompat {

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        PopupCompatManager.showAsDropDown(popupWindow, anchor, xoff, yoff, gravity);
    }
}
