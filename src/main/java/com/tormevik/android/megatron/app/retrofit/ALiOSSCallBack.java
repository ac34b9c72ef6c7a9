/*
 * Adapts Retrofit's Callback for OSS file calls whose body is the data itself. A successful status
 * with a non-null body goes to onSuccess(T). An error status, a null body or a transport failure
 * ends in onFailure(); a transport failure first logs the url and the exception.
 */
package com.tormevik.android.megatron.app.retrofit;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 阿里OSS文件请求回调，响应体直接为数据，没有TormevikBase包装
 */
public abstract class ALiOSSCallBack<T> implements Callback<T> {

    public static final String TAG = "ALiOSSCallBack";

    public abstract void onSuccess(T result);

    public abstract void onFailure();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, call.request().url() + " failure:" + t.getClass().getName() + ":" + t.getMessage());
        onFailure();
    }
}
