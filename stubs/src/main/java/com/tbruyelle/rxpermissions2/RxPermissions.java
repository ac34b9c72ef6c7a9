// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): permission requests are answered by
// the framework's own permission state (ContextCompat.checkSelfPermission) after the system dialog.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * Reads the runtime permission state on every API level, unlike RxPermissions, which reports
     * any permission as granted below Android 6.0; combine relies on this too.
     */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for all permissions and emits one Permission that combines the answers. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (!isGranted(p)) {
                        missing.add(p);
                    }
                }
                if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    emitter.onNext(combine(permissions));
                    emitter.onComplete();
                    return;
                }
                // Each request adds a new headless fragment and removes it once answered, whereas
                // RxPermissions keeps one fragment attached to the activity for all requests.
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = missing.toArray(new String[0]);
                fragment.onResult = new Runnable() {
                    @Override
                    public void run() {
                        emitter.onNext(combine(permissions));
                        emitter.onComplete();
                    }
                };
                FragmentManager fm = activity.getSupportFragmentManager();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
        });
    }

    private Permission combine(String[] permissions) {
        boolean granted = true;
        boolean rationale = false;
        StringBuilder names = new StringBuilder();
        for (String p : permissions) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(p);
            if (!isGranted(p)) {
                granted = false;
                if (shouldShowRationale(activity, p)) {
                    rationale = true;
                }
            }
        }
        Permission result = new Permission(names.toString(), granted, rationale);
        if (logging) {
            Log.d(TAG, result.toString());
        }
        return result;
    }

    private static boolean shouldShowRationale(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Headless fragment that runs the system permission dialog. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        String[] permissions;
        Runnable onResult;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Runnable r = onResult;
            onResult = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (r != null) {
                r.run();
            }
        }
    }
}
