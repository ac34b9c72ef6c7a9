// Stand-in for the uni-app SDK (DCloud): the splash view a host app shows while a mini-program starts.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid, String wgtVersion, String orientation);

    void onCloseSplash(ViewGroup rootLayout);
}
