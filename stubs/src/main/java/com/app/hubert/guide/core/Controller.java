// Stand-in for NewbieGuide (com.app.hubert.guide): shows the pages one at a time in an overlay on
// the activity's decor view; remembers per label (SharedPreferences) that the guide was shown.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private GuideLayout layout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stub adds the overlay, raises the shown count and calls onShowed at once inside show();
     * the library posts this work to its parent view, so there it happens on a later main-loop
     * pass.
     */
    public void show() {
        if (layout != null || builder.guidePages.isEmpty() || builder.activity.isFinishing()) {
            return;
        }
        if (!builder.alwaysShow && prefs().getInt(builder.label, 0) > 0) {
            return;
        }
        layout = new GuideLayout(builder.activity);
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        prefs().edit().putInt(builder.label, prefs().getInt(builder.label, 0) + 1).apply();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    public void showPage(int position) {
        if (layout == null || position < 0 || position >= builder.guidePages.size()) {
            return;
        }
        current = position;
        GuidePage page = builder.guidePages.get(position);
        layout.setPage(page);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(position);
        }
    }

    public void remove() {
        if (layout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        layout = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void next() {
        if (current + 1 < builder.guidePages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    private class GuideLayout extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private GuidePage page;

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(0xB0000000);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void setPage(GuidePage page) {
            this.page = page;
            removeAllViews();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (page != null) {
                for (GuidePage.Area area : page.getHighLights()) {
                    switch (area.shape) {
                        case CIRCLE:
                            canvas.drawCircle(area.rect.centerX(), area.rect.centerY(),
                                    Math.max(area.rect.width(), area.rect.height()) / 2f, clearPaint);
                            break;
                        case OVAL:
                            canvas.drawOval(area.rect, clearPaint);
                            break;
                        case ROUND_RECTANGLE:
                            canvas.drawRoundRect(area.rect, area.round, area.round, clearPaint);
                            break;
                        default:
                            canvas.drawRect(area.rect, clearPaint);
                            break;
                    }
                }
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && page != null && page.isEverywhereCancelable()) {
                next();
            }
            return true;
        }
    }
}
