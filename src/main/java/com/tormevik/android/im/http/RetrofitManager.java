package com.tormevik.android.im.http;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.x;

import retrofit2.a.a.a_2;
import retrofit2.m;

public class RetrofitManager {

    /**
     * Holds one service per interface class, so every caller shares a single client.
     */
    private static Map<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();

    /**
     * 清空服务类接口缓存
     */
    public static void clearServiceCache(){
        // After clearing, the next createImService call builds a fresh client and service.
        serviceCache.clear();
    }

    /**
     * 获取用户中心服务接口
     * @param appContext 服务接口所在的Application
     */
    public static ImService createImService(Context appContext){
        // The first call fixes the context used by the header interceptor. Later calls reuse it
        // and ignore their argument.
        ImService imService = (ImService)serviceCache.get(ImService.class);
        if (imService == null){
            x okHttpClient = new x.a_2()
                    .a(new HeaderInterceptor(appContext))
                    .a(getLogInterceptor())
                    .b();
            imService = new m.a_2()
                    .a(getBaseUrl())
                    .a(a_2.a())
                    .a(okHttpClient)
                    .a()
                    .a(ImService.class);
            serviceCache.put(ImService.class, imService);
        }
        return imService;
    }

    /**
     * 获取后台接口基础url
     */
    public static String getBaseUrl(){
        return "https://im-api.example/im/";
    }

    /**
     * 获取日志拦截器，只记录请求行，不输出含令牌的请求头和请求体
     */
    private static HttpLoggingInterceptor getLogInterceptor(){
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.a(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }

    /**
     * Joins the base URL, the path and the variables, adding a slash only where one is missing,
     * then appends SUFFIX. For example, getURL("user", "42") gives base + "user/42.htm".
     */
    public static String getURL(String url, String... uriVariables) {
        StringBuilder urlBuilder = new StringBuilder(getBaseUrl());
        urlBuilder.append(url);
        if (uriVariables != null){
            for (String uriVariable : uriVariables) {
                if (!urlBuilder.toString().endsWith("/")){
                    urlBuilder.append("/");
                }
                urlBuilder.append(uriVariable);
            }
        }
        urlBuilder.append(ImService.SUFFIX);
        return urlBuilder.toString();
    }
}
