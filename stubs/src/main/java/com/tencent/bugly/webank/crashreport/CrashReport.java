// Stand-in for the Bugly crash reporter bundled in the WeBank SDK: no report server here, so a caught exception is written to the log.
package com.tencent.bugly.webank.crashreport;

import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
