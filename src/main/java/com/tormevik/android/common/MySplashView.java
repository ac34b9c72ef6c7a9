/*
 * Supplies a plain white FrameLayout as the mini program splash screen, then removes that same
 * view from the root layout when the SDK closes the splash.
 */
package com.tormevik.android.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class MySplashView implements IDCUniMPAppSplashView {

    FrameLayout splashLayout;

    @Override
    public View getSplashView(Context context, String appid, String wgtVersion, String orientation) {
        splashLayout = new FrameLayout(context);
        splashLayout.setBackgroundColor(Color.WHITE);
        return splashLayout;
    }

    @Override
    public void onCloseSplash(ViewGroup rootLayout) {
        if (rootLayout != null) {
            // Removes the layout kept by the latest getSplashView call; a null root is skipped.
            rootLayout.removeView(splashLayout);
        }
    }
}
