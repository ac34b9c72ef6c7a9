/*
 * An image view whose height is always set to nine sixteenths of the width it is offered, worked
 * out in whole numbers.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 16:9比例的View
 */
public class Rectangle16W9HImageView extends QMUIRadiusImageView2 {

    public Rectangle16W9HImageView(Context context) {
        super(context);
    }

    public Rectangle16W9HImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rectangle16W9HImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        //获取到高度测量规则
        float height = width * 9 / 16;
        // Integer division runs before the float conversion: a width of 1080 gives 9720 / 16 =
        // 607, and a width of 0 gives 0.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) height, View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
