package com.tormevik.android.megatron.app.laset.navigator;

import android.content.Context;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.cache.EntInfoCache;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 * Navigation of the older enterprise settings screens.
 */
public class LaSetNavigator {

    /** Takes the edited enterprise data into the kept login answer. */
    public static void refreshEntInfo() {
        EntInfoCache.refresh();
    }

    /** The QR code of the user's enterprise. */
    public static void toMyQRCode(Context context) {
        AppRouterTool.goToEntQRCodeActivity(context, PreferUtils.getEntId());
    }
}
