// Stand-in for SmartSwipe (com.billy.android.swipe): base of the gestures on a wrapper; tracks a
// horizontal drag in the enabled direction and reports start, opened and closed to listeners.
package com.billy.android.swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipeConsumer {

    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    protected SmartSwipeWrapper wrapper;
    protected float relativeMoveFactor = 0.5f;
    private int enabledDirections;
    private final List<SimpleSwipeListener> listeners = new ArrayList<>();
    private float downX;
    private float downY;
    private int dragDirection = DIRECTION_NONE;
    private int touchSlop = 16;

    void attach(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
        touchSlop = ViewConfiguration.get(wrapper.getContext()).getScaledTouchSlop();
    }

    /**
     * This stub only stores the factor and never reads it, so it has no effect on screen; in the
     * library, it sets how far the content behind moves along with the drag.
     */
    public SwipeConsumer setRelativeMoveFactor(float factor) {
        relativeMoveFactor = factor;
        return this;
    }

    public SwipeConsumer addListener(SimpleSwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Enables dragging the content from the right edge towards the left. */
    public SwipeConsumer enableRight() {
        enabledDirections |= DIRECTION_RIGHT;
        return this;
    }

    boolean shouldIntercept(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = DIRECTION_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
                    int dir = dx < 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
                    if ((enabledDirections & dir) != 0) {
                        dragDirection = dir;
                        for (SimpleSwipeListener l : new ArrayList<>(listeners)) {
                            l.onSwipeStart(wrapper, this, dir);
                        }
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    boolean onTouch(MotionEvent ev) {
        if (dragDirection == DIRECTION_NONE) {
            return false;
        }
        float dx = ev.getX() - downX;
        float distance = dragDirection == DIRECTION_RIGHT ? Math.max(0, -dx) : Math.max(0, dx);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onDrag(dragDirection, distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final int dir = dragDirection;
                dragDirection = DIRECTION_NONE;
                // Only the drag distance decides the outcome here: a drag past a third of the
                // wrapper width opens, e.g. more than 360 px on a 1080 px wrapper, so a quick
                // short fling closes. The library can also open on fling speed.
                final boolean open = ev.getActionMasked() == MotionEvent.ACTION_UP && distance > wrapper.getWidth() / 3f;
                onRelease(dir, open, new Runnable() {
                    @Override
                    public void run() {
                        for (SimpleSwipeListener l : new ArrayList<>(listeners)) {
                            if (open) {
                                l.onSwipeOpened(wrapper, SwipeConsumer.this, dir);
                            } else {
                                l.onSwipeClosed(wrapper, SwipeConsumer.this, dir);
                            }
                        }
                    }
                });
                return true;
            default:
                return true;
        }
    }

    protected View contentView() {
        return wrapper.getChildCount() > 0 ? wrapper.getChildAt(0) : null;
    }

    /** Moves the content while the finger is down; distance is measured along the drag. */
    protected abstract void onDrag(int direction, float distance);

    /** Settles the content, fully opened or back in place, then runs the listener call. */
    protected abstract void onRelease(int direction, boolean open, Runnable done);
}
