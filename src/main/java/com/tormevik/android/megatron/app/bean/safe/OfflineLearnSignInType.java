/*
 * Integer codes that tell a sign-in (100) from a sign-out (200).
 */
package com.tormevik.android.megatron.app.bean.safe;

public interface OfflineLearnSignInType {

    /**
     * 签到
     */
    int TYPE_SIGN_IN = 100;
    /**
     * 签退
     */
    int TYPE_SIGN_OUT = 200;
}
