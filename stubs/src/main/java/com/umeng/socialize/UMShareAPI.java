// Stand-in for the Umeng share SDK: checks whether a platform's app is installed, records the shares and boards asked for, and answers sign-in requests "not signed in" (no third-party app here).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {

    private static UMShareAPI instance;
    private static final List<ShareAction> SHARES = new ArrayList<>();
    private static final List<ShareAction> BOARDS = new ArrayList<>();

    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(android.app.Activity activity, SHARE_MEDIA platform) {
        return isAppInstalled(activity, platform);
    }

    static boolean isAppInstalled(Context context, SHARE_MEDIA platform) {
        if (context == null || platform == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (platform.getAppPackage() == null) {
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            return sms.resolveActivity(pm) != null;
        }
        try {
            pm.getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public synchronized UMShareConfig getShareConfig() {
        return shareConfig;
    }

    /** Sign-in through the platform: never signed in here (an error when its app is missing, else cancelled). */
    public void getPlatformInfo(android.app.Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (!isAppInstalled(activity, platform)) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable(platform + " is not installed"));
        } else {
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform app returns results here.
    }

    static synchronized void record(ShareAction action, boolean board) {
        (board ? BOARDS : SHARES).add(action);
    }

    /** The shares sent (share()), oldest first. */
    public static synchronized List<ShareAction> getSharedActions() {
        return new ArrayList<>(SHARES);
    }

    /** The share boards shown (open()), oldest first. */
    public static synchronized List<ShareAction> getOpenedBoards() {
        return new ArrayList<>(BOARDS);
    }
}
