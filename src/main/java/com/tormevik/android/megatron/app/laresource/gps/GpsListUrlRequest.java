/*
 * Fetches GPS data from a list of URLs one after another, never in parallel. requestGpsList sets
 * the loading flag, calls onStart and requests index 0. Each success, handled by GpsPageCallback,
 * reports its data and requests the next index; when the index reaches the list's size, loading is
 * cleared and onEnd is called. After setDestroy, no new request is sent and any result that
 * arrives later is dropped.
 */
package com.tormevik.android.megatron.app.laresource.gps;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

import retrofit2.Call;

/**
 * gps列表请求
 * 依次请求地址列表中的Gps数据
 */
public class GpsListUrlRequest {

    private Context context;
    private boolean loading = false;
    ListUrlRequestCallback callback;
    private List<String> urls;
    boolean destroyed;
    /**
     * Bound to the Looper of the thread that builds this object, and used to delay retries; build
     * it on a thread that has a Looper, such as the main thread.
     */
    Handler handler = new Handler();

    public GpsListUrlRequest(Context context, List<String> urls) {
        this.context = context.getApplicationContext();
        this.urls = urls;
    }

    final void requestGpsAt(int index) {
        // The callback must be set before this point. Example with two URLs: indexes 0 and 1 are
        // fetched in turn, then index 2 equals the size and ends the run.
        if (urls == null || urls.size() == index) {
            loading = false;
            callback.onEnd();
            return;
        }
        if (destroyed) {
            return;
        }
        Call<JsonElement> call = RetrofitManager.createALiOSSService(context).getGPSList(urls.get(index));
        call.enqueue(new GpsPageCallback(this, index));
    }

    public boolean getIsLoading() {
        return loading;
    }

    /**
     * 请求Gps列表数据
     */
    public void requestGpsList() {
        loading = true;
        callback.onStart();
        requestGpsAt(0);
    }

    public void setDestroy() {
        destroyed = true;
    }

    public void setRequestCallback(ListUrlRequestCallback callback) {
        this.callback = callback;
    }

    public interface ListUrlRequestCallback {
        void onStart();

        void getGpsList(JsonElement jsonObject, int index);

        void onEnd();
    }
}
