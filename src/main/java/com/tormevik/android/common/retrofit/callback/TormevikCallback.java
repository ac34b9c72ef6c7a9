package com.tormevik.android.common.retrofit.callback;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.tormevik.android.common.retrofit.response.HttpErrorCode;
import com.tormevik.android.common.retrofit.response.TormevikBase;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Maps every Retrofit outcome to a TormevikBase and then calls onFinish exactly once, on both the
 * response path and the failure path.
 */
public abstract class TormevikCallback<T> implements Callback<TormevikBase<T>> {

    public static final String TAG = "TormevikCallback";

    public abstract void onSuccess(TormevikBase<T> result);

    public abstract void onFailure(TormevikBase<T> result);

    public void onFinish() {
        // do nothing
    }

    /**
     * 返回异常处理类
     *
     * @param errorCode HttpErrorCode
     * @return HttpErrorCode异常处理类
     */
    private TormevikBase<T> errorBase(HttpErrorCode errorCode) {
        TormevikBase<T> base = new TormevikBase<>();
        base.setSuc(false);
        base.setErrCode(errorCode.getValue());
        base.setMessage(errorCode.getStrValue());
        return base;
    }

    private TormevikBase<T> httpErrorBase(int httpErrorCode) {
        TormevikBase<T> base = new TormevikBase<>();
        base.setSuc(false);
        base.setErrCode("" + httpErrorCode);
        // TOKEN_EXPIRE's value must be numeric text, or parseInt throws here. Any other status
        // gets a generic message, e.g. 500 becomes "请求失败（500）".
        if (httpErrorCode == Integer.parseInt(HttpErrorCode.TOKEN_EXPIRE.getValue())) {
            base.setMessage(HttpErrorCode.TOKEN_EXPIRE.getStrValue());
        } else {
            base.setMessage(String.format("请求失败（%s）", httpErrorCode));
        }
        return base;
    }

    /**
     * The listed codes are dropped without calling onFailure. Callers still run onFinish
     * afterwards.
     */
    public void handleError(TormevikBase<T> errorBase) {
        // 特殊处理的错误码需过滤
        if (HttpErrorCode.in(errorBase.getErrCode(), HttpErrorCode.NO_LOGIN_INFO, HttpErrorCode.TOKEN_EXPIRE,
                HttpErrorCode.SECOND_LOGIN_EQUIPMENT, HttpErrorCode.UPDATE_ROLE_AUTHORITY,
                HttpErrorCode.UPDATE_MENU_AUTH)) {
            return;
        }
        onFailure(errorBase);
    }

    @Override
    public void onFailure(Call<TormevikBase<T>> call, Throwable t) {
        Log.e(TAG, call.request().url() + " failure:" + t.getClass().getName() + ":" + t.getMessage());

        // Connection, timeout and DNS failures count as network errors. A Gson parse failure
        // counts as a JSON error. Anything else is UNKNOWN.
        if (t instanceof ConnectException
                || t instanceof SocketTimeoutException
                || t instanceof UnknownHostException) {
            handleError(errorBase(HttpErrorCode.NETWORK_CONNECT_ERROR));
        } else if (t instanceof JsonSyntaxException) {
            handleError(errorBase(HttpErrorCode.JSON_PARSE_ERROR));
        } else {
            handleError(errorBase(HttpErrorCode.UNKNOWN));
        }
        onFinish();
    }

    @Override
    public void onResponse(Call<TormevikBase<T>> call, Response<TormevikBase<T>> response) {
        if (response.isSuccessful()) {
            // A 2xx response with no body reaches neither onSuccess nor onFailure. Only onFinish
            // runs.
            if (response.body() != null) {
                if (response.body().isSuc()) {
                    onSuccess(response.body());
                } else {
                    // 业务逻辑异常
                    handleError(response.body());
                }
            }
        } else {
            // 由server端返回的HTTP错误
            handleError(httpErrorBase(response.code()));
        }
        onFinish();
    }
}
