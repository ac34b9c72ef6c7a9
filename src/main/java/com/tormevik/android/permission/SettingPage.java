/*
 * Opens this app's system details page through an activity the caller supplies, so the user can
 * grant permissions by hand.
 */
package com.tormevik.android.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 本应用的系统设置页（应用详情），用户在其中手动授权
 */
public class SettingPage {

    private final Activity activity;

    public SettingPage(Activity activity) {
        this.activity = activity;
    }

    /**
     * 以 startActivityForResult 打开设置页，返回时在 onActivityResult 中收到 requestCode
     */
    public void startActivity(int requestCode) {
        // The package: URI made from the app's own package name opens this app's page rather than
        // a list of apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
