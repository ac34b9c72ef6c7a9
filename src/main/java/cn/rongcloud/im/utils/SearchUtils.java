package cn.rongcloud.im.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Matching of friends and groups by a search key typed in the IM screens.
 */
public class SearchUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * True when the text contains the key, ignoring case. An empty key matches everything.
     */
    public static boolean isMatch(String text, String key) {
        if (key == null || key.length() == 0) {
            return true;
        }
        if (text == null) {
            return false;
        }
        return text.toLowerCase(Locale.getDefault()).contains(key.toLowerCase(Locale.getDefault()));
    }
}
