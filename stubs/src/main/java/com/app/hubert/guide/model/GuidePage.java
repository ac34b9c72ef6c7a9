// Stand-in for NewbieGuide (com.app.hubert.guide): one page of a guide: a layout over a mask with
// highlighted areas cut out.
package com.app.hubert.guide.model;

import android.graphics.RectF;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    /** One highlighted area (window coordinates). */
    public static class Area {
        public final RectF rect;
        public final HighLight.Shape shape;
        public final int round;

        Area(RectF rect, HighLight.Shape shape, int round) {
            this.rect = rect;
            this.shape = shape;
            this.round = round;
        }
    }

    private final List<Area> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int layoutResId;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(RectF rectF) {
        return addHighLight(rectF, HighLight.Shape.RECTANGLE, 0);
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape) {
        return addHighLight(rectF, shape, 0);
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, int round) {
        if (rectF != null) {
            highLights.add(new Area(rectF, shape == null ? HighLight.Shape.RECTANGLE : shape, round));
        }
        return this;
    }

    /** With true (the default) a tap anywhere moves on to the next page. */
    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        this.layoutResId = resId;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public List<Area> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
