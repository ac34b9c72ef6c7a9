package cn.rongcloud.im.utils;

import android.content.Context;

/**
 * Search support of the IM screens; init keeps the application context it works in.
 */
public class SearchUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
