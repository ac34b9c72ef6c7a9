// Stand-in for the Tencent Cloud one-tap number login module: hears how a pre-login went and, once the user confirms, the carrier token.
package com.tencent.auth.login.bean;

public interface TencentAuthLoginCallBack {

    /** The pre-login has ended, whether or not a number could be offered. */
    void onPreLoginFinish();

    /** The user confirmed the one-tap login; token and extraInfo go to the server to sign in. */
    void onTokenSuccessResult(String token, String extraInfo);
}
