/*
 * Adapts Retrofit's Callback into one success path and one failure path for SafeBase responses.
 * onResponse passes a body whose code is 200 to onSuccess. A non-2xx HTTP status, a body with
 * another code, and any exception reaching onFailure(Call, Throwable) are each turned into a
 * SafeBase and routed through handleError to the abstract onFailure(SafeBase). Both Retrofit entry
 * points end by calling onFinish.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonSyntaxException;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.HttpErrorCode;
import com.tormevik.android.common.retrofit.response.SafeBase;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 安全应用异步回调类
 */
public abstract class SafeCallBack<D,L> implements Callback<SafeBase<D,L>>{

    /**
     * Builds a failure body from a predefined error code; the enum's value goes through
     * StringUtils.toInt to fill the numeric code.
     */
    private SafeBase<D,L> fromErrorCode(HttpErrorCode errorCode) {
        SafeBase<D,L> result = new SafeBase<>();
        result.setCode(StringUtils.toInt(errorCode.getValue()));
        result.setMsg(errorCode.getStrValue());
        return result;
    }

    /**
     * For HTTP status 404 this yields code 404 and message 请求失败（404）.
     */
    private SafeBase<D,L> fromHttpStatus(int statusCode) {
        SafeBase<D,L> result = new SafeBase<>();
        result.setCode(statusCode);
        result.setMsg(String.format("请求失败（%s）", statusCode));
        return result;
    }

    /**
     * Single funnel to onFailure(SafeBase); since it is public and not final, a subclass can
     * override it to see every error first.
     */
    public void handleError(SafeBase<D,L> errorCode) {
        onFailure(errorCode);
    }

    @Override
    public void onFailure(Call<SafeBase<D,L>> call, Throwable t) {
        if (t instanceof ConnectException || t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
            handleError(fromErrorCode(HttpErrorCode.NETWORK_CONNECT_ERROR));
        } else if (t instanceof JsonSyntaxException) {
            handleError(fromErrorCode(HttpErrorCode.JSON_PARSE_ERROR));
        } else {
            handleError(fromErrorCode(HttpErrorCode.UNKNOWN));
        }
        onFinish();
    }

    @Override
    public void onResponse(Call<SafeBase<D,L>> call, Response<SafeBase<D,L>> response) {
        if (response.isSuccessful()) {
            // A 2xx response with no body reaches neither onSuccess nor onFailure, only onFinish.
            if (response.body() != null) {
                if (200 == response.body().getCode()) {
                    onSuccess(response.body());
                } else {
                    handleError(response.body());
                }
            }
        } else {
            handleError(fromHttpStatus(response.code()));
        }
        onFinish();
    }

    /**
     * 请求成功时的回调
     *
     * @param data 响应的数据
     */
    public abstract void onSuccess(SafeBase<D,L> data);

    /**
     * 请求失败时的回调
     *
     * @param errorCode 失败返回的错误码
     */
    public abstract void onFailure(SafeBase<D,L> errorCode);

    /**
     * 请求结束的回调(无论成功或失败)
     */
    public void onFinish() {
    }
}
