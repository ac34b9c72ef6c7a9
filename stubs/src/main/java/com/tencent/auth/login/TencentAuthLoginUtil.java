// Stand-in for the Tencent Cloud one-tap number login module: no carrier sign-in here, so a pre-login ends without offering a number (not signed in) and no token is ever delivered.
package com.tencent.auth.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.tencent.auth.login.bean.TencentAuthLoginCallBack;

public class TencentAuthLoginUtil {

    private static Context appContext;
    private static String appType;

    /** Remembers the app and its type ("Ent", ...) for later logins. */
    public static void initSDK(Context context, String type) {
        appContext = context.getApplicationContext();
        appType = type;
    }

    /**
     * Tries to get the phone number the SIM offers for a one-tap login. No carrier answers here, so
     * the callback only hears that the pre-login ended.
     */
    public static void preLogin(Activity activity, boolean isShowLoading, final TencentAuthLoginCallBack callBack, UIConfigBuild uiConfigBuild) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onPreLoginFinish();
            }
        });
    }

    public static void closeOauthPage() {
        RichAuth.getInstance().closeOauthPage();
    }
}
