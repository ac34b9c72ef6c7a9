/*
 * Adapts a Retrofit callback to a ResultCallback. A response with a successful HTTP status and a
 * body whose code equals the success code goes to onSuccess with the body's result. Every other
 * outcome goes to onFail with an int code. A null ResultCallback makes every outcome a no-op, as
 * in IMManager.sendServiceMsg.
 */
package cn.rongcloud.im.net;

import cn.rongcloud.im.common.ApiErrorCodeMap;
import cn.rongcloud.im.common.ErrorCode;
import cn.rongcloud.im.common.ResultCallback;

import com.tormevik.android.im.http.ImResponse;
import com.tormevik.android.im.http.ResponseCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes an IM server answer on to a ResultCallback: the result when the server says 200, else
 * the API's error code (ApiErrorCodeMap), or NETWORK_ERROR when no answer came.
 */
public class CallBackWrapper<R> implements Callback<ImResponse<R>> {
    private final ResultCallback<R> callback;

    public CallBackWrapper(ResultCallback<R> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ImResponse<R>> call, Response<ImResponse<R>> response) {
        if (callback == null) {
            return;
        }
        ImResponse<R> body = response.body();
        if (response.isSuccessful() && body != null) {
            if (body.getCode() == ResponseCode.SUCCESS.getValue()) {
                callback.onSuccess(body.getResult());
            } else {
                callback.onFail(ApiErrorCodeMap.getApiErrorCode(call.request().url().toString(), body.getCode()));
            }
        } else {
            // Reached on a non-2xx HTTP status or an empty body; since an answer did arrive, this
            // reports API_ERR_OTHER, not NETWORK_ERROR.
            callback.onFail(ErrorCode.API_ERR_OTHER.getCode());
        }
    }

    @Override
    public void onFailure(Call<ImResponse<R>> call, Throwable t) {
        if (callback != null) {
            callback.onFail(ErrorCode.NETWORK_ERROR.getCode());
        }
    }
}
