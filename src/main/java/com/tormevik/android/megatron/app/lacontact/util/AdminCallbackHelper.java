/*
 * Static hooks that take an AdministratorUtil.AdministratorCallBack with or without a result flag;
 * none of the six bodies reads its arguments or calls the callback, so each call returns without
 * any effect.
 */
package com.tormevik.android.megatron.app.lacontact.util;

/**
 * Receives the admin-check results an AdministratorUtil.AdministratorCallBack does not use itself:
 * each method ignores its arguments, including null.
 */
public final class AdminCallbackHelper {

    /**
     * The private constructor keeps the class to its static methods only.
     */
    private AdminCallbackHelper() {
    }

    public static void isSuperAdmin(AdministratorUtil.AdministratorCallBack callBack, boolean isSuperAdmin) {
    }

    public static void isNormalAdmin(AdministratorUtil.AdministratorCallBack callBack, boolean isNormalAdmin) {
    }

    public static void isFailure(AdministratorUtil.AdministratorCallBack callBack) {
    }

    public static void onSuperAdmin(AdministratorUtil.AdministratorCallBack callBack, boolean isSuperAdmin) {
    }

    public static void onNormalAdmin(AdministratorUtil.AdministratorCallBack callBack, boolean isNormalAdmin) {
    }

    public static void onFailure(AdministratorUtil.AdministratorCallBack callBack) {
    }
}
