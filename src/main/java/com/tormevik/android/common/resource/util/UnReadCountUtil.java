/*
 * Shows an unread count on a badge TextView, hiding it for zero or less and capping the text at
 * "99+".
 */
package com.tormevik.android.common.resource.util;

import android.view.View;
import android.widget.TextView;

/**
 * 未读数角标
 */
public class UnReadCountUtil {

    /**
     * 显示未读数：0 及以下隐藏角标，超过 99 显示 99+
     */
    public static void drawUnReadCount(TextView badgeView, int count) {
        if (badgeView == null) {
            return;
        }
        if (count <= 0) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        // Examples: 5 shows "5", 99 shows "99", 100 shows "99+".
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setVisibility(View.VISIBLE);
    }
}
