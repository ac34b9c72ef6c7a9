/*
 * Builds one shared Retrofit client for the IM server and hands it out through a lazily created
 * singleton. Every request first passes through HeaderInterceptor, and Gson parses each answer.
 */
package cn.rongcloud.im.net;

import android.content.Context;

import com.tormevik.android.im.http.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HTTP client of the IM layer: requests go to SealTalkUrl.DOMAIN with the IM session
 * header (HeaderInterceptor).
 */
public class HttpClientManager {
    /**
     * Volatile, so a thread that skips the lock in getInstance still sees a fully built manager.
     */
    private static volatile HttpClientManager instance;

    private final RetrofitClient client;

    /**
     * Only the application context is passed on, so the interceptor does not hold an Activity.
     */
    private HttpClientManager(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(context.getApplicationContext()))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SealTalkUrl.DOMAIN)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        client = new RetrofitClient(retrofit);
    }

    public static HttpClientManager getInstance(Context context) {
        // The context matters only on the first call; later calls return the existing manager and
        // ignore it.
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager(context);
                }
            }
        }
        return instance;
    }

    public RetrofitClient getClient() {
        return client;
    }
}
