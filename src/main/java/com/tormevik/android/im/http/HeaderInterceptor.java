package com.tormevik.android.im.http;

import android.content.Context;

import cn.rongcloud.im.sharedpreferences.ConfigPreference;

import com.tormevik.android.common.resource.e.p;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.u;

public class HeaderInterceptor implements u {

    private Context appContext;

    public HeaderInterceptor(Context appContext) {
        // Keeps only the application context, because the interceptor lives inside the cached
        // client and must not hold on to an activity.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public ab intercept(u.a_2 chain) throws IOException {
        String userAgent = p.a().c();
        // Null values are replaced with empty strings before being set as header values.
        if (userAgent == null) {
            userAgent = "";
        }
        String logitalkToken = ConfigPreference.getLogitalkToken(appContext);
        if (logitalkToken == null){
            logitalkToken = "";
        }
        return chain.a(chain.a().f()
                .b("User-Agent", userAgent)
                .b("logitalkToken", logitalkToken)
                .d());
    }
}
