// Stand-in for XXPermissions (com.hjq.permissions): requests are answered from the framework's
// own permission state (ContextCompat.checkSelfPermission) and the system permission dialog.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers requests from Android's own permission checks and the system dialog. Unlike the library,
 * it gives special handling only to MANAGE_EXTERNAL_STORAGE and, below API 33, POST_NOTIFICATIONS,
 * so other special permissions such as SYSTEM_ALERT_WINDOW are checked as ordinary runtime
 * permissions. It also makes none of the manifest checks the library makes in debug builds.
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String p : permissions) {
                if (p != null && !this.permissions.contains(p)) {
                    this.permissions.add(p);
                }
            }
        }
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        return permission(permissions == null ? new String[0] : permissions.toArray(new String[0]));
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor steps = interceptor != null ? interceptor : new IPermissionInterceptor() { };
        Activity activity = findActivity(context);
        List<String> all = new ArrayList<>(permissions);
        if (isGranted(context, all) || activity == null || activity.isFinishing()) {
            dispatchResult(activity, all, steps, callback);
            return;
        }
        steps.launchPermissionRequest(activity, all, callback);
    }

    /** Reports granted and denied permissions of a finished request to the interceptor. */
    static void dispatchResult(Activity activity, List<String> all, IPermissionInterceptor steps, OnPermissionCallback callback) {
        Context ctx = activity;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : all) {
            if (ctx != null && isGranted(ctx, p)) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        if (!granted.isEmpty()) {
            steps.grantedPermissionRequest(activity, all, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            steps.deniedPermissionRequest(activity, all, denied, isPermanentDenied(activity, denied), callback);
        }
        steps.finishPermissionRequest(activity, all, false, callback);
    }

    static boolean isSpecial(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    private static boolean isPermanentDenied(Activity activity, List<String> denied) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String p : denied) {
            if (isSpecial(p) || !activity.shouldShowRequestPermissionRationale(p)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (Permission.POST_NOTIFICATIONS.equals(permission) && Build.VERSION.SDK_INT < 33) {
            return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> getDenied(Context context, String... permissions) {
        return getDenied(context, Arrays.asList(permissions));
    }

    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions == null) {
            return denied;
        }
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                denied.add(p);
            }
        }
        return denied;
    }

    /** Opens the app's settings page and reports, on return, whether the permissions are granted. */
    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        SettingsPageFragment.start(activity, permissions == null ? Collections.<String>emptyList() : permissions, callback);
    }

    static Intent settingsIntent(Context context, List<String> permissions) {
        // Only MANAGE_EXTERNAL_STORAGE on API 30+ gets its own settings page here. Any other list
        // opens the app details page, whereas the library picks a page for each kind of special
        // permission.
        if (permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /** Headless fragment that waits for the return from the settings page. */
    @SuppressWarnings("deprecation")
    public static final class SettingsPageFragment extends Fragment {

        private static final int REQUEST_CODE = 1025;
        private List<String> permissions;
        private OnPermissionPageCallback callback;
        private boolean started;

        static void start(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
            SettingsPageFragment fragment = new SettingsPageFragment();
            fragment.permissions = new ArrayList<>(permissions);
            fragment.callback = callback;
            fragment.setRetainInstance(true);
            activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started) {
                return;
            }
            started = true;
            try {
                startActivityForResult(settingsIntent(getActivity(), permissions), REQUEST_CODE);
            } catch (Exception e) {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (callback != null) {
                if (isGranted(activity, permissions)) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
            activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
