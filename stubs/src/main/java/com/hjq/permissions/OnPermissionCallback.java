// Stand-in for XXPermissions (com.hjq.permissions): result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** @param allGranted true when every requested permission is granted */
    void onGranted(List<String> permissions, boolean allGranted);

    /** @param doNotAskAgain true when some permission was denied for good */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
