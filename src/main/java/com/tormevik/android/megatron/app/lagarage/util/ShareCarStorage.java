/*
 * Keeps one request-time string in a private SharedPreferences file. Save writes it, get returns
 * it (or null if none is stored), and clear empties the file.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareCarStorage {

    private static final String PREFS_NAME = "ShareCarStorage";
    private static final String REQUEST_TIME_KEY = "requestTime";

    public static void saveRequestTime(Context context, String requestTime) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        sp.edit().putString(REQUEST_TIME_KEY,  requestTime).commit();
    }

    public static String getRequestTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(REQUEST_TIME_KEY, null);
    }

    public static void clearRequestTime(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Clears every key in the file, not only the request-time key, though no other key is
        // written here.
        sp.edit().clear().commit();
    }
}
