/*
 * Gives a view a rounded-rectangle outline of a fixed radius; with setClipToOutline, the content
 * is clipped to it.
 */
package com.tormevik.android.megatron.app.lagarage.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓，配合 setClipToOutline 裁剪视频画面的圆角
 */
public class CustomOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public CustomOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The outline covers the view's current full bounds, so it follows the view's size
        // whenever the outline is asked for again.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
