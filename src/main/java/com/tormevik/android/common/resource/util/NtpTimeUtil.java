/*
 * Provides the current time, preferring an NTP-synced TrueTime clock and falling back to the
 * device clock. A single lazily created instance runs init once; init starts a background task
 * that configures TrueTime with timeouts, delay limits and a SharedPreferences cache. Each failed
 * attempt starts another task until the retry counter passes 5. now() reports which source it used
 * and formats the date as yyyy-MM-dd HH:mm:ss in GMT+08.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.instacart.library.truetime.TrueTime;
import com.tormevik.android.common.resource.info.enumdata.NowTime;
import com.tormevik.android.common.resource.info.enumdata.NowTimeType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NtpTimeUtil {

    private static final String TAG = "NtpTimeUtil";

    private final int MAX_RETRY_COUNT = 5;

    /**
     * Counts every attempt, including a successful one; the increment runs in finally after a
     * failed attempt has already queued the next task.
     */
    private int retryCount;

    /**
     * Makes init a one-time call; later calls return without syncing again.
     */
    private boolean needsInit = true;

    /**
     * The holder class defers creating the instance until getInstance first runs, relying on class
     * initialization for a single instance.
     */
    private static class SingletonHolder {
        private static final NtpTimeUtil INSTANCE = new NtpTimeUtil();
    }

    private class SyncNtpTask extends AsyncTask<Void, Void, Void> {

        private Context appContext;

        public SyncNtpTask(Context context) {
            appContext = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                TrueTime.build()
                        .withConnectionTimeout(10 * 1000)
                        .withRootDelayMax(200f)
                        .withRootDispersionMax(200f)
                        .withServerResponseDelayMax(1000)
                        .withSharedPreferences(appContext)
                        .withLoggingEnabled(true)
                        .withNtpHost("time.nist.gov")
                        .initialize();
            } catch (Exception e) {
                Log.e(TAG, "Exception when trying to get TrueTime ：" + e.getMessage());

                // Retries by starting a new task; syncNtpTime stops launching once retryCount
                // exceeds 5.
                syncNtpTime(appContext);
            } finally {
                NtpTimeUtil.this.retryCount++;
            }
            return null;
        }
    }

    private NtpTimeUtil() {
    }

    public static NtpTimeUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 清除ntp服务器缓存，慎调
     * @param context
     */
    public void chear(Context context) {
        // Clears TrueTime's cached sync data, which can leave now() on system time until a later
        // sync.
        TrueTime.clearCachedInfo(context);
    }

    public void init(Context context) {
        if (!needsInit) return;
        needsInit = false;
        syncNtpTime(context);
    }

    private void syncNtpTime(Context context) {
        if (retryCount > 5) return;
        new SyncNtpTask(context).execute();
    }

    /**
     * 获取当前时间，NTP 已初始化时使用 NTP 时间，否则使用系统时间
     *
     * @return
     */
    public NowTime now() {
        NowTime nowTime = new NowTime();
        Date date;
        // The type field tells callers whether the date came from NTP or the device clock.
        if (TrueTime.isInitialized()) {
            nowTime.setType(NowTimeType.NTP_TIME.getValue());
            date = TrueTime.now();
        } else {
            nowTime.setType(NowTimeType.SYSTEM_TIME.getValue());
            date = new Date();
        }

        nowTime.setDate(date);
        nowTime.setTime(formatDate(date));
        return nowTime;
    }

    private String formatDate(Date date) {
        // A new formatter is built on each call. The fixed GMT+08 zone makes the text independent
        // of the device's time zone setting.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(date);
    }

}
