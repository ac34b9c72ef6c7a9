/*
 * Shows a percentage change as an arrow icon and text, choosing the icon, tint and sign by
 * direction, and hiding both views when the change is missing or zero.
 */
package com.tormevik.android.megatron.app.lamain.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 指标对比工具类
 */
public class IndexCompareUtil {

    /**
     * Strips every "%" from value, parses the rest, and picks a branch by sign. A positive value
     * uses the up triangle and font_color_FF3B3B with a "+" prefix; a negative value uses the down
     * triangle and font_color_33CC67 with no sign added. A non-numeric value throws
     * NumberFormatException, which is not caught here.
     */
    public static void drawCompareYesterdayText(Context context, ImageView iv, TextView tv, String value) {
        // Both views are made visible first, so views hidden by an earlier zero or empty call
        // reappear.
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(value)) {
            value = value.replace("%", "");
            double doubleValue = Double.parseDouble(value);
            if (doubleValue > 0) {
                iv.setImageResource(R.drawable.icon_solid_triangle_up);
                iv.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FF3B3B)));
                tv.setText(String.format("+%s%%",
                        StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(doubleValue))));
                tv.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
            } else if (doubleValue < 0) {
                iv.setImageResource(R.drawable.icon_solid_triangle_down);
                iv.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_33CC67)));
                tv.setText(String.format("%s%%",
                        StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(doubleValue))));
                tv.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
            } else {
                iv.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
            }
        } else {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
    }

}
