package com.tormevik.android.megatron.app.lalogin.navigator;

import android.app.Activity;

import com.tormevik.android.megatron.app.lalogin.helper.CurrentEntHelper;

/**
 * Navigation of the older login flow.
 */
public class LaLoginNavigator {

    /**
     * Skips the enterprise verification offered after login: the user goes on into the
     * enterprise unverified.
     */
    public static void skipVerify(Activity activity, String entId, String entName) {
        CurrentEntHelper.switchToEnt(activity, entId, entName);
    }
}
