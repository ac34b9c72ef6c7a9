// Stand-in for TrueTime (com.instacart.library.truetime): no NTP query is made; the time it gives
// is the device clock.
package com.instacart.library.truetime;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Date;

/**
 * initialize() marks TrueTime as ready (the NTP settings are kept but not used); now() is then the
 * device clock. clearCachedInfo forgets the initialization.
 */
public class TrueTime {

    private static final TrueTime INSTANCE = new TrueTime();
    private static volatile boolean initialized;

    private String ntpHost = "1.us.pool.ntp.org";
    private boolean logging;

    public static TrueTime build() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date();
    }

    public static void clearCachedInfo(Context context) {
        initialized = false;
    }

    public TrueTime withConnectionTimeout(int timeoutInMillis) {
        return this;
    }

    public TrueTime withRootDelayMax(float rootDelayMax) {
        return this;
    }

    public TrueTime withRootDispersionMax(float rootDispersionMax) {
        return this;
    }

    public TrueTime withServerResponseDelayMax(int serverResponseDelayInMillis) {
        return this;
    }

    public TrueTime withSharedPreferences(Context context) {
        return this;
    }

    public TrueTime withLoggingEnabled(boolean isLoggingEnabled) {
        logging = isLoggingEnabled;
        return this;
    }

    public TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public void initialize() throws IOException {
        initialized = true;
        if (logging) {
            Log.i("TrueTime", "using the device clock (" + ntpHost + " is not queried)");
        }
    }
}
