/*
 * Builds the Retrofit ImService once and caches it by interface class, so all callers share one
 * OkHttp client with the header and logging interceptors. The base URL comes from a system
 * property with a fixed default, and getURL builds full URLs against that same base.
 * clearServiceCache makes the next createImService call build a new client, for example after the
 * base URL property changes.
 */
package com.tormevik.android.im.http;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Maps each service interface class to its Retrofit proxy; a concurrent map lets several
     * threads read it.
     */
    private static Map<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();

    /**
     * 清空服务类接口缓存
     */
    public static void clearServiceCache(){
        serviceCache.clear();
    }

    /**
     * 获取用户中心服务接口
     * @param appContext 服务接口所在的Application
     */
    public static ImService createImService(Context appContext){
        ImService imService = (ImService)serviceCache.get(ImService.class);
        if (imService == null){
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor(appContext))
                    .addInterceptor(getLogInterceptor())
                    .build();
            imService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(ImService.class);
            serviceCache.put(ImService.class, imService);
        }
        return imService;
    }

    /**
     * 获取后台接口基础url。系统属性im.base.url可指定其他IM服务器，须以“/”结尾
     */
    public static String getBaseUrl(){
        return System.getProperty("im.base.url", "https://im-api.example/im/");
    }

    /**
     * 获取日志拦截器，只记录请求行，不输出含令牌的请求头和请求体
     */
    private static HttpLoggingInterceptor getLogInterceptor(){
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }

    public static String getURL(String url, String... uriVariables) {
        StringBuilder urlBuilder = new StringBuilder(getBaseUrl());
        urlBuilder.append(url);
        if (uriVariables != null){
            for (String uriVariable : uriVariables) {
                // A slash is added only when neither side has one. For example, getURL("user",
                // "42") gives base + "user/42.htm". A null uriVariables array adds no parts.
                if (!urlBuilder.toString().endsWith("/") && !uriVariable.startsWith("/")){
                    urlBuilder.append("/");
                }
                urlBuilder.append(uriVariable);
            }
        }
        urlBuilder.append(ImService.SUFFIX);
        return urlBuilder.toString();
    }
}
