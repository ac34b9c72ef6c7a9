// Stand-in for GifView (com.cunoraz.gifview.library): an ImageView that plays an animated
// drawable (e.g. an animated GIF or animation-list set as its image) while visible.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            if (isShown()) {
                ((Animatable) d).start();
            } else {
                ((Animatable) d).stop();
            }
        }
    }
}
