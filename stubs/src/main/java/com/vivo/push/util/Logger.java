// Stand-in for the vivo push SDK: its log helper, written to android.util.Log.
package com.vivo.push.util;

import android.util.Log;

public final class Logger {

    private static final String PREFIX = "VivoPush.";

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(PREFIX + tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(PREFIX + tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + tag, message, throwable);
    }
}
