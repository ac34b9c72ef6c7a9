// Stand-in for SmartSwipe (com.billy.android.swipe): slides the content with the finger, so what
// lies behind a translucent activity shows through; released past a third it slides out.
package com.billy.android.swipe.consumer;

import android.view.View;

import com.billy.android.swipe.SwipeConsumer;

public class TranslucentSlidingConsumer extends SwipeConsumer {

    @Override
    protected void onDrag(int direction, float distance) {
        View content = contentView();
        if (content != null) {
            content.setTranslationX(direction == DIRECTION_RIGHT ? -distance : distance);
        }
    }

    @Override
    protected void onRelease(int direction, boolean open, final Runnable done) {
        View content = contentView();
        if (content == null) {
            done.run();
            return;
        }
        float target = open ? (direction == DIRECTION_RIGHT ? -content.getWidth() : content.getWidth()) : 0;
        content.animate().translationX(target).setDuration(200).withEndAction(done).start();
    }
}
