// Stand-in for GuideView (com.blog.www.guideview): a dark mask over the activity with the target
// cut out and the components placed around it; a tap dismisses it.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder config;
    private GuideBuilder.OnVisibilityChangedListener callback;
    private boolean checkLocInWindow;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        this.checkLocInWindow = check;
    }

    public void setCallback(GuideBuilder.OnVisibilityChangedListener callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (maskView != null || activity == null || activity.isFinishing()) {
            return;
        }
        View target = config.targetView != null ? config.targetView
                : config.targetViewId != View.NO_ID ? activity.findViewById(config.targetViewId) : null;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        RectF rect = new RectF();
        if (target != null) {
            int[] loc = new int[2];
            int[] decorLoc = new int[2];
            if (checkLocInWindow) {
                target.getLocationInWindow(loc);
                decor.getLocationInWindow(decorLoc);
            } else {
                target.getLocationOnScreen(loc);
                decor.getLocationOnScreen(decorLoc);
            }
            float left = loc[0] - decorLoc[0];
            float top = loc[1] - decorLoc[1];
            rect.set(left - config.padding, top - config.padding, left + target.getWidth() + config.padding,
                    top + target.getHeight() + config.padding);
        }
        maskView = new MaskView(activity, rect);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            maskView.addComponent(view, component, rect);
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final RectF target;
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private int dp(int v) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
        }

        void addComponent(View view, Component component, RectF t) {
            view.measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams source = view.getLayoutParams();
            int w = source != null && source.width > 0 ? source.width : view.getMeasuredWidth();
            int h = source != null && source.height > 0 ? source.height : view.getMeasuredHeight();
            float x;
            float y;
            int fit = component.getFitPosition();
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = t.left - w;
                    y = align(fit, t.top, t.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = t.right;
                    y = align(fit, t.top, t.bottom, h);
                    break;
                case Component.ANCHOR_TOP:
                    y = t.top - h;
                    x = align(fit, t.left, t.right, w);
                    break;
                case Component.ANCHOR_OVER:
                    x = t.centerX() - w / 2f;
                    y = t.centerY() - h / 2f;
                    break;
                default:
                    y = t.bottom;
                    x = align(fit, t.left, t.right, w);
                    break;
            }
            LayoutParams lp = new LayoutParams(source != null ? source.width : LayoutParams.WRAP_CONTENT,
                    source != null ? source.height : LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) x + dp(component.getXOffset());
            lp.topMargin = (int) y + dp(component.getYOffset());
            addView(view, lp);
        }

        private float align(int fit, float start, float end, int size) {
            if (fit == Component.FIT_END) {
                return end - size;
            }
            if (fit == Component.FIT_CENTER) {
                return (start + end - size) / 2f;
            }
            return start;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!config.overlayTarget && target.width() > 0) {
                if (config.graphStyle == 1) {
                    canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2f, clearPaint);
                } else {
                    canvas.drawRoundRect(target, config.corner, config.corner, clearPaint);
                }
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (config.outsideTouchable && !target.contains(event.getX(), event.getY())) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
