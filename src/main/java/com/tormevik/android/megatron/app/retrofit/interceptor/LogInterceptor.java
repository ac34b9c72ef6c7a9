/*
 * Logs each HTTP call passing through the OkHttp chain. Before the call it collects the URL, the
 * request body's string form and a method label; after the call it adds the elapsed time, logs it
 * all under the "Http" tag, then logs the response body as JSON.
 */
package com.tormevik.android.megatron.app.retrofit.interceptor;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 简单的日志拦截器
 *
 * @description <p>
 * 简单的日志拦截器 也可使用okhttp的HttpLoggingInterceptor代替
 * </p>
 */
public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        StringBuilder sb = new StringBuilder();
        sb.append(">>>Url>>>" + request.url() + "\n");
        sb.append(">>>Params>>>" + request.body() + "\n");
        // Any method other than POST is labelled GET here, including PUT or DELETE.
        if ("POST".equals(request.method()))
            sb.append(">>>httpMethod>>>" + "POST" + "\n");
        else
            sb.append(">>>httpMethod>>>" + "GET" + "\n");
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        // The nanoTime difference is divided by 1,000,000 to give whole milliseconds, so
        // 250,400,000 ns logs as 250ms.
        sb.append(">>>RequestTime>>>" + ((t2 - t1) / 1000000L) + "ms");
        Logger.t("Http").d(sb.toString());
        // peekBody reads at most 1 MiB into a separate body, so the returned response can still be
        // read in full by the caller.
        ResponseBody responseBody = response.peekBody(1024 * 1024L);
        Logger.t("Http").json(responseBody.string());
        return response;
    }
}
