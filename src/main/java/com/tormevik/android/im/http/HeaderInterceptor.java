/*
 * Adds a User-Agent header and a logitalkToken header to every outgoing OkHttp request, reading
 * both values afresh on each call, then passes the rebuilt request down the chain.
 */
package com.tormevik.android.im.http;

import android.content.Context;

import cn.rongcloud.im.sharedpreferences.ConfigPreference;

import com.tormevik.android.common.resource.util.UserAgentManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Context appContext;

    public HeaderInterceptor(Context appContext) {
        // Holds the application context rather than the caller's, since RetrofitManager caches the
        // client built with this interceptor for the life of the process.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String userAgent = UserAgentManager.getInstance().getIMUserAgent();
        // Null values become empty strings because OkHttp rejects a null header value.
        if (userAgent == null) {
            userAgent = "";
        }
        String logitalkToken = ConfigPreference.getLogitalkToken(appContext);
        if (logitalkToken == null){
            logitalkToken = "";
        }
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .header("logitalkToken", logitalkToken)
                .build());
    }
}
