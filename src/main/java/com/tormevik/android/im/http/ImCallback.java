/*
 * Folds Retrofit's two callback paths into one success/failure pair over ImResponse. A 2xx reply
 * whose body code equals ResponseCode.SUCCESS goes to onSuccess. Any other body code, a non-2xx
 * status or a thrown error is turned into an ImResponse and goes to onFailure(ImResponse).
 * onFinish runs after either outcome, so subclasses can put completion work there.
 */
package com.tormevik.android.im.http;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ImCallback<T> implements Callback<ImResponse<T>> {

    public static final String TAG = ImCallback.class.getSimpleName();

    public abstract void onSuccess(ImResponse<T> response);

    public abstract void onFailure(ImResponse<T> response);

    public void onFinish(){

    }

    @Override
    public void onResponse(Call<ImResponse<T>> call, Response<ImResponse<T>> response) {
        if (response.isSuccessful()){
            // The server's own code decides success, not the HTTP status, so a 200 reply carrying
            // a failure code still reaches onFailure.
            if (response.body().getCode() == ResponseCode.SUCCESS.getValue()){
                onSuccess(response.body());
            } else {
                onFailure(response.body());
            }
        } else {
            // For HTTP errors the status itself, e.g. 404, is copied into both the code and the
            // message.
            onFailure(generateHttpErrorResponse(response.code()));
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<ImResponse<T>> call, Throwable t) {
        Log.e(TAG, call.request().url()+" failure:"+t.getClass().getName()+":"+t.getMessage());
        // Connect failures and timeouts map to NETWORK_CONNECT_ERROR, malformed JSON maps to
        // JSON_PARSE_ERROR, and anything else maps to UNKNOWN.
        if (t instanceof ConnectException ||
                t instanceof SocketTimeoutException){
            onFailure(generateErrorResponse(ResponseCode.NETWORK_CONNECT_ERROR));
        } else if (t instanceof JsonSyntaxException){
            onFailure(generateErrorResponse(ResponseCode.JSON_PARSE_ERROR));
        } else {
            onFailure(generateErrorResponse(ResponseCode.UNKNOWN));
        }
        onFinish();
    }

    private ImResponse<T> generateErrorResponse(ResponseCode responseCode){
        ImResponse<T> errorResponse = new ImResponse<T>();
        errorResponse.setCode(responseCode.getValue());
        errorResponse.setMessage(responseCode.getDescription());
        return errorResponse;
    }

    private ImResponse<T> generateHttpErrorResponse(int httpStatusCode){
        ImResponse<T> errorResponse = new ImResponse<T>();
        errorResponse.setCode(httpStatusCode);
        errorResponse.setMessage(String.format("请求失败（%s）", httpStatusCode));
        return errorResponse;
    }

}
