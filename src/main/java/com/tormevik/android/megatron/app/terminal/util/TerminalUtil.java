/*
 * Shows a button bar if any direct child is visible, and hides it with GONE otherwise.
 */
package com.tormevik.android.megatron.app.terminal.util;

import android.view.View;
import android.widget.LinearLayout;

public class TerminalUtil {
    /**
     * 绘制底部按钮可见
     *
     * @param lltButtonList
     */
    public static void drawLltButtonListVisible(LinearLayout lltButtonList) {
        int visibleCount = 0;
        for (int i = 0; i < lltButtonList.getChildCount(); i++) {
            View touchableButton = lltButtonList.getChildAt(i);
            // The loop stops at the first visible child, so visibleCount only ever ends as 0 or 1.
            if (touchableButton.getVisibility() == View.VISIBLE) {
                visibleCount++;
                break;
            }
        }

        lltButtonList.setVisibility(visibleCount > 0 ? View.VISIBLE : View.GONE);
    }
}
