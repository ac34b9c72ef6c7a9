/*
 * Offers three static notification hooks that each take an
 * AdministratorUtil.AdministratorCallBack, two of them with an administrator flag; every body is
 * empty, so a call neither invokes the callback nor changes any state.
 */
package com.tormevik.android.megatron.app.util;

import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;

public final class AdministratorCallbackHelper {

    public static void notifyAdministratorsLoaded(AdministratorUtil.AdministratorCallBack administratorCallBack) {

    }

    public static void notifyAdministratorsChanged(AdministratorUtil.AdministratorCallBack administratorCallBack, boolean isAdministrator) {

    }

    public static void notifyAdministratorsUpdated(AdministratorUtil.AdministratorCallBack administratorCallBack, boolean isAdministrator) {

    }

}
