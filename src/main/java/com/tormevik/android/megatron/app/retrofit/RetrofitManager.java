/*
 * Builds Retrofit service clients from scratch on every call: each factory makes a new
 * OkHttpClient, with its own connection pool, using BASIC logging and SSLUtil's socket factory,
 * trust manager and hostname verifier. Every factory except the ALiOSSService ones also adds
 * TokenExpiredInterceptor, HeaderInterceptor and YMAuthenticator. The base URL comes from
 * CommonCacheInfoUtil when the client is built. Beyond that, the factories differ in timeouts, in
 * interceptor order and in whether Gson is JsonUtils.getMyGson() or the default; createService
 * holds the shared setup for the later services.
 */
package com.tormevik.android.megatron.app.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.retrofit.util.SSLUtil;
import com.tormevik.android.megatron.app.retrofit.interceptor.HeaderInterceptor;
import com.tormevik.android.megatron.app.util.JsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Each client gets its own logging interceptor instance. BASIC still writes the full request
     * URL, so query parameters such as IDs appear in the log.
     */
    private static HttpLoggingInterceptor createHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // 只记录请求行和响应状态，避免把令牌等请求头和请求体写进日志
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    public static ALiOSSService createALiOSSService() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(createHttpLoggingInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(CommonCacheInfoUtil.getHttpBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit.create(ALiOSSService.class);
    }

    /**
     * The Context is ignored; this overload only delegates, so both return identically configured
     * clients.
     */
    public static ALiOSSService createALiOSSService(Context context) {
        return createALiOSSService();
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so the logger here sees
     * the request after HeaderInterceptor has run. The network interceptor runs after both, once
     * per network attempt, on the final request. OkHttp calls YMAuthenticator when a response
     * comes back 401.
     */
    public static BillService createBillService() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(createHttpLoggingInterceptor())
                .authenticator(new YMAuthenticator())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(CommonCacheInfoUtil.getHttpBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit.create(BillService.class);
    }

    /**
     * No timeouts are set, so OkHttp's 10-second defaults for connect, read and write apply, a
     * third of the 30 seconds used by the bill client.
     */
    public static CarService createCarService() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(createHttpLoggingInterceptor())
                .authenticator(new YMAuthenticator())
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(CommonCacheInfoUtil.getHttpBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit.create(CarService.class);
    }

    /**
     * Logging is added before HeaderInterceptor here, the reverse of createBillService, so the
     * logger sees the request before HeaderInterceptor changes it. createSafeService uses the same
     * order.
     */
    public static ExamineService createExamineService() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(createHttpLoggingInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .authenticator(new YMAuthenticator())
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(CommonCacheInfoUtil.getHttpBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit.create(ExamineService.class);
    }

    public static SafeService createSafeService() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(createHttpLoggingInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .authenticator(new YMAuthenticator())
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(CommonCacheInfoUtil.getHttpBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit.create(SafeService.class);
    }

    /**
     * The only factory combining 30-second timeouts with JsonUtils.getMyGson(), so TimeOutService
     * replies are parsed with the app's own Gson settings.
     */
    public static TimeOutService createTimeOutService() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(createHttpLoggingInterceptor())
                .authenticator(new YMAuthenticator())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(CommonCacheInfoUtil.getHttpBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getMyGson()))
                .client(okHttpClient)
                .build();
        return retrofit.create(TimeOutService.class);
    }

    /**
     * The same chain as createService, with default timeouts, but using JsonUtils.getMyGson() for
     * conversion.
     */
    public static UnicronService createUnicronService() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(createHttpLoggingInterceptor())
                .authenticator(new YMAuthenticator())
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(CommonCacheInfoUtil.getHttpBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getMyGson()))
                .client(okHttpClient)
                .build();
        return retrofit.create(UnicronService.class);
    }

    /**
     * 服务接口每次调用时新建，没有缓存，切换服务器地址后新建的服务即使用新地址。
     */
    public static void clearServiceCache() {
        // nothing cached
    }

    /**
     * 带令牌校验、请求头和日志的通用服务；gson为null时使用默认Gson。
     */
    private static <S> S createService(Class<S> service, Gson gson) {
        // Same chain and order as createCarService, with OkHttp's default 10-second timeouts,
        // built anew for each service requested.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(createHttpLoggingInterceptor())
                .authenticator(new YMAuthenticator())
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        // A null gson selects GsonConverterFactory.create() with default settings; otherwise the
        // given Gson handles every request body and reply.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(CommonCacheInfoUtil.getHttpBaseUrl())
                .addConverterFactory(gson == null ? GsonConverterFactory.create() : GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
        return retrofit.create(service);
    }

    /**
     * These wrappers pass null for gson, so all of them parse with default Gson settings.
     */
    public static BizOrderService createBizOrderService() {
        return createService(BizOrderService.class, null);
    }

    public static DynamicService createDynamicService() {
        return createService(DynamicService.class, null);
    }

    public static FaceXService createFaceXService() {
        return createService(FaceXService.class, null);
    }

    public static GrimlockService createGrimlockService() {
        return createService(GrimlockService.class, null);
    }

    public static MuckService createMuckService() {
        return createService(MuckService.class, null);
    }

    public static NoticeService createNoticeService() {
        return createService(NoticeService.class, null);
    }

    /**
     * UnicronService with plain Gson instead of the app's own Gson.
     */
    public static UnicronService createOriginalUnicronService() {
        return createService(UnicronService.class, null);
    }

    public static TradeService createTradeService() {
        return createService(TradeService.class, null);
    }
}
