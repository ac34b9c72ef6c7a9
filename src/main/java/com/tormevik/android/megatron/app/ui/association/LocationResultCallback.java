/*
 * Stores each location fix as the activity's locatedAddress and decides whether to apply it. A
 * failure only shows a message.
 */
package com.tormevik.android.megatron.app.ui.association;

import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.map.AMapLocationTask;

class LocationResultCallback implements AMapLocationTask.LocationCallback {
    final LocationPermissionCallback this$1;

    LocationResultCallback(LocationPermissionCallback this$1) {
        super();
        this.this$1 = this$1;
    }


    @Override
    public void onFailure() {
        this$1.owner.showMessage("定位失败");
    }

    @Override
    public void onGetLocation(GpsShortInfo gpsShortInfo) {
        this$1.owner.locatedAddress = new ApplyPerfectSelectAddressInfo();
        this$1.owner.locatedAddress.setAddress(gpsShortInfo.getAddress());
        this$1.owner.locatedAddress.setLat(gpsShortInfo.getLat());
        this$1.owner.locatedAddress.setLng(gpsShortInfo.getLng());

        // An explicit request always applies the fix; the startup request applies it only if the
        // user has not picked an address meanwhile, so it never overrides a choice.
        if (this$1.forceUse) {
            this$1.owner.useLocatedAddress();
        } else {
            if (this$1.owner.selectedAddress == null) {
                this$1.owner.useLocatedAddress();// 当前未选择地址，直接使用定位地址
            }
        }
    }
}
