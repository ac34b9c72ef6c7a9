// Stand-in for SmartSwipe (com.billy.android.swipe): wraps an activity's content in a
// SmartSwipeWrapper that consumers attach to.
package com.billy.android.swipe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class SmartSwipe {

    private SmartSwipe() {
    }

    /** Moves the activity's content views into a wrapper (once) and returns it. */
    public static SmartSwipeWrapper wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.getChildCount() == 1 && content.getChildAt(0) instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) content.getChildAt(0);
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(activity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            content.removeViewAt(0);
            wrapper.addView(child, lp);
        }
        content.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }
}
