/*
 * Renders a traffic-persuasion watermark to a Bitmap. It inflates a layout, fills in the current
 * time, date and location, lays the view out off-screen at screen width, and returns its drawing
 * cache.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DensityUtils;

import java.util.Date;

public class WatermarkUtil {

    /**
     * 获取交通劝导水印Bitmap
     * @param context  上下文
     * @param locationStr   定位信息
     * @return result
     */
    public static Bitmap getTrafficPersuasionWatermarkBitmap(Context context, String locationStr){
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_traffic_persuasion_watermark, null);

        TextView tvTime = rootView.findViewById(R.id.tvTime);
        TextView tvDays = rootView.findViewById(R.id.tvDays);
        TextView tvLocation = rootView.findViewById(R.id.tvLocation);

        // One Date feeds both fields, so the time and the date cannot straddle midnight.
        Date currDate = new Date();

        tvTime.setText(DateUtil.convertDateFormat(currDate,"HH:mm"));
        tvDays.setText(DateUtil.convertDateFormat(currDate,"yyyy-MM-dd"));
        tvLocation.setText(locationStr);

        // The first, unconstrained pass only supplies a height; the second pass fixes the width to
        // the screen and measures the height again.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenW = DensityUtils.getScreenW(context);
        int viewH = rootView.getMeasuredHeight();
        rootView.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(viewH,View.MeasureSpec.UNSPECIFIED));
        // 当布局宽：MATCH_PARENT 高：WRAP_CONTENT时外部传宽的具体尺寸MeasureSpec.EXACTLY；高度MeasureSpec.UNSPECIFIED
        // layout(0,0,w,h)设置控件在布局中的位置
        rootView.layout(0, 0, rootView.getMeasuredWidth() , rootView.getMeasuredHeight());

        rootView.buildDrawingCache();

        // Every call builds a new detached view, so each call returns the cache of a different
        // view.
        return rootView.getDrawingCache();
    }
}
