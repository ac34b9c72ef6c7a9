package com.megvii.facepp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.megvii.licensemanager.sdk.LicenseManager;

import java.util.UUID;

/**
 * The Face++ API key and secret (from the manifest's meta-data) and the licence request the ID
 * card detector needs before it may run.
 */
public class LicenseHelper {
    private static final String META_API_KEY = "FACEPP_API_KEY";
    private static final String META_API_SECRET = "FACEPP_API_SECRET";
    private static final String PREFS = "megvii_license";
    private static final String KEY_UUID = "uuid";

    public static String getApiKey(Context context) {
        return metaData(context, META_API_KEY);
    }

    public static String getApiSecret(Context context) {
        return metaData(context, META_API_SECRET);
    }

    /**
     * Asks the licence server for a licence for this install; the callback hears the answer.
     */
    public static void takeLicense(Context context, LicenseManager.TakeLicenseCallback callback) {
        LicenseManager licenseManager = new LicenseManager(context);
        licenseManager.takeLicenseFromNetwork(getUUID(context), getApiKey(context), getApiSecret(context), callback);
    }

    /**
     * An id made once per install and kept, so the licence server sees the same device each time.
     */
    private static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data != null && data.get(name) != null) {
                return String.valueOf(data.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
