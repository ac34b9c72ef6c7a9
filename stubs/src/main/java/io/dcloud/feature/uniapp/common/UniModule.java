// Stand-in for the uni-app SDK (DCloud): base class of native modules the mini-program's JS calls.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {

    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityCreate() {
    }

    public void onActivityDestroy() {
    }
}
