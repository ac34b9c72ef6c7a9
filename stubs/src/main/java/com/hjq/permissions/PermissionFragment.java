// Stand-in for XXPermissions (com.hjq.permissions): a headless framework Fragment that asks the
// system for the denied permissions and hands the answer to the interceptor.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "request_permissions";

    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private int requestCode;
    private boolean requested;

    public static void launch(Activity activity, ArrayList<String> permissions, IPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_PERMISSIONS, permissions);
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        fragment.interceptor = interceptor != null ? interceptor : new IPermissionInterceptor() { };
        fragment.callback = callback;
        fragment.requestCode = new Random().nextInt(255) + 1;
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested) {
            return;
        }
        requested = true;
        ArrayList<String> permissions = getArguments().getStringArrayList(KEY_PERMISSIONS);
        List<String> runtime = new ArrayList<>();
        for (String p : permissions) {
            // Special permissions are left out of the system request and no settings page is
            // opened for them, while the library sends the user to the matching settings page to
            // grant them.
            if (!XXPermissions.isGranted(getActivity(), p) && !XXPermissions.isSpecial(p)) {
                runtime.add(p);
            }
        }
        if (runtime.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(permissions);
        } else {
            requestPermissions(runtime.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        if (code != requestCode) {
            return;
        }
        deliver(getArguments().getStringArrayList(KEY_PERMISSIONS));
    }

    private void deliver(List<String> all) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        XXPermissions.dispatchResult(activity, all, interceptor, callback);
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
