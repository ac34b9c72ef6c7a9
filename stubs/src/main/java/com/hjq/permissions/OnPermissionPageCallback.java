// Stand-in for XXPermissions (com.hjq.permissions): result of a visit to the settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    void onGranted();

    default void onDenied() {
    }
}
