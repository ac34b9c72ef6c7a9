// Stand-in for the RongCloud IMKit (4.x API): an ImageView showing a portrait from a local uri, else its default image (no download here).
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResource(String uri, int defaultResId) {
        if (uri != null && (uri.startsWith("file://") || uri.startsWith("content://") || uri.startsWith("android.resource://"))) {
            setImageURI(Uri.parse(uri));
        } else if (uri != null && uri.startsWith("drawable://")) {
            try {
                setImageResource(Integer.parseInt(uri.substring("drawable://".length())));
            } catch (NumberFormatException e) {
                setImageResource(defaultResId);
            }
        } else {
            setImageResource(defaultResId);
        }
    }

    public void setResource(Uri uri) {
        setResource(uri == null ? null : uri.toString(), 0);
    }
}
