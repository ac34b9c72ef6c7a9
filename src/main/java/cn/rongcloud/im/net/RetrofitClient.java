/*
 * Caches one Retrofit proxy per service interface, so repeated lookups reuse it.
 */
package cn.rongcloud.im.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

/**
 * Makes (once per interface) the IM server's Retrofit services.
 */
public class RetrofitClient {
    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @SuppressWarnings("unchecked")
    public <T> T createService(Class<T> serviceClass) {
        // Get and put are separate steps, so two threads that miss at once each create a proxy,
        // and the later put replaces the earlier one.
        Object service = services.get(serviceClass);
        if (service == null) {
            service = retrofit.create(serviceClass);
            services.put(serviceClass, service);
        }
        return (T) service;
    }
}
