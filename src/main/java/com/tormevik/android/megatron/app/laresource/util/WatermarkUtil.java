/*
 * Renders the watermark layout, filled with the current time, the current date and the given
 * address, into a Bitmap as wide as the screen.
 */
package com.tormevik.android.megatron.app.laresource.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.DateUtil;

import java.util.Date;

public class WatermarkUtil {

    public static Bitmap getTrafficPersuasionWatermarkBitmap(Context context, String address) {
        // The view is inflated with no parent, so it is never attached to a window. It must be
        // measured and laid out by hand before it can draw.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_traffic_persuasion_watermark, null);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        TextView tvDays = (TextView) view.findViewById(R.id.tvDays);
        TextView tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        Date nowDate = new Date();
        tvTime.setText(DateUtil.convertDateFormat(nowDate, "HH:mm"));
        tvDays.setText(DateUtil.convertDateFormat(nowDate, "yyyy-MM-dd"));
        tvLocation.setText(address);
        // The first, unconstrained measure gives the layout's natural height. The second pass
        // fixes the width to the screen width and keeps that height as a hint, and layout then
        // places the view at the origin.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int width = DensityUtils.getScreenW(context);
        int height = view.getMeasuredHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // 设置图层为缓存
        view.buildDrawingCache();
        // The returned bitmap is the drawing cache of a view built only for this call.
        Bitmap sharedBitmap = view.getDrawingCache();
        return sharedBitmap;
    }
}
