/*
 * Decides whether an image load may run for a context: it is refused when the context is, or
 * directly wraps, a null, finishing or destroyed Activity, and allowed for any other context.
 */
package com.tormevik.android.common.album;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtils {

    private static boolean isActivityInvalid(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isActivityInvalid((Activity) context);
        } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
            return !isActivityInvalid(activity);
        }
        return true;
    }
}
