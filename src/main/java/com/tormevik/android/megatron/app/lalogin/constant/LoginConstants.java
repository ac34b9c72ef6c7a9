package com.tormevik.android.megatron.app.lalogin.constant;

/**
 * Codes of the login answer (UserInfo.loginState, UserInfo.entState) read by the older login and
 * registration screens. Several screens name the same code differently; the names below are aliases.
 */
public class LoginConstants {

    /** loginState: the number has no account yet. */
    public static final int UNREGISTERED = 0;
    public static final int LOGIN_STATE_UNREGISTERED = UNREGISTERED;

    /** loginState: the account exists and the login went through. */
    public static final int REGISTERED = 1;
    public static final int LOGIN_STATE_SUCCESS = REGISTERED;

    /** entState: the person belongs to exactly one enterprise. */
    public static final int SINGLE_ENT = 1;
    public static final int ENT_STATE_SINGLE = SINGLE_ENT;
    public static final int ENT_NUM = SINGLE_ENT;
}
