// Stand-in for the RongCloud IMKit: where the kit asks the app to request permissions it lacks.
package io.rong.imkit.utils;

import android.content.Context;

import java.util.List;

public class PermissionCheckUtil {

    public interface IPermissionEventCallback {
        void confirmed();

        void cancelled();
    }

    public interface IRequestPermissionListListener {
        void onRequestPermissionList(Context activity, List<String> permissionsNotGranted, IPermissionEventCallback callback);
    }

    private static IRequestPermissionListListener listener;

    public static void setRequestPermissionListListener(IRequestPermissionListListener l) {
        listener = l;
    }

    public static IRequestPermissionListListener getRequestPermissionListListener() {
        return listener;
    }

    /** Hands the missing permissions to the app's listener; without one the request counts as cancelled. */
    public static void requestPermissions(Context activity, List<String> permissionsNotGranted, IPermissionEventCallback callback) {
        IRequestPermissionListListener l = listener;
        if (l != null) {
            l.onRequestPermissionList(activity, permissionsNotGranted, callback);
        } else if (callback != null) {
            callback.cancelled();
        }
    }
}
