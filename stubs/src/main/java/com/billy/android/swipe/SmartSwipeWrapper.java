// Stand-in for SmartSwipe (com.billy.android.swipe): a FrameLayout that hands its touch events
// to the attached consumers.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {

    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private SwipeConsumer active;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumers.add(consumer);
        consumer.attach(this);
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        for (SwipeConsumer c : consumers) {
            if (c.shouldIntercept(ev)) {
                active = c;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (active == null) {
            for (SwipeConsumer c : consumers) {
                if (c.shouldIntercept(ev)) {
                    active = c;
                    return true;
                }
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !consumers.isEmpty()) {
                return true;
            }
        }
        if (active != null) {
            boolean handled = active.onTouch(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                active = null;
            }
            return handled;
        }
        return super.onTouchEvent(ev);
    }
}
