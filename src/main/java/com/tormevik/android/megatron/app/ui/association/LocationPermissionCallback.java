/*
 * When location permission is granted, starts an AMap location task, and LocationResultCallback
 * handles its result.
 */
package com.tormevik.android.megatron.app.ui.association;

import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.permission.PermissionCallback;

class LocationPermissionCallback extends PermissionCallback {

        /**
         * True when the user tapped the location button; a fix then replaces any existing
         * selection.
         */
        final boolean forceUse;
        final ApplyPerfectSelectAddressActivity owner;

        LocationPermissionCallback(ApplyPerfectSelectAddressActivity this$0, boolean forceUse) {
            super();
            this.forceUse = forceUse;
            this.owner = this$0;
        }


        @Override
        public void onPermissionGranted() {
            new AMapLocationTask(owner.activity, new LocationResultCallback(this));
        }
    }
