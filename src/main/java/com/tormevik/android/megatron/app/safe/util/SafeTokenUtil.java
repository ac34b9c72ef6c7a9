/*
 * Fetches a token for the safety service account of the logged-in user while a loading dialog is
 * shown. requestSafeToken shows the dialog and starts the call. The callback passes a non-empty
 * token to the listener, shows a retry toast for an empty token or a failure, and dismisses the
 * dialog in onFinish.
 */
package com.tormevik.android.megatron.app.safe.util;

import android.app.Activity;
import android.content.Context;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import retrofit2.Call;

/**
 * 安全专员token工具类
 */
public class SafeTokenUtil {
    /**
     * Sent as the type argument of every token request.
     */
    private static final String SAFE_TOKEN_TYPE = "100";

    private static void fetchSafeToken(
            final Context context,
            final LoadingDialog dialog,
            final OnRequestSafeTokenSuccessListener onRequestSafeTokenSuccessListener) {
        // The stored personal mobile number is used as the login name.
        String loginName = PreferUtils.getPersonMobile();
        Call<SafeBase<String, Void>> call = RetrofitManager.createSafeService().getToken(loginName, SAFE_TOKEN_TYPE);
        call.enqueue(new SafeCallBack<String, Void>() {
            @Override
            public void onSuccess(SafeBase<String, Void> resultObj) {
                String token = resultObj.getData();
                // An empty token is handled like a failure; with a null listener a valid token is
                // dropped.
                if (StringUtils.isNotEmpty(token)) {
                    if (onRequestSafeTokenSuccessListener != null) {
                        onRequestSafeTokenSuccessListener.onRequestSafeTokenSuccess(token);
                    }
                } else {
                    showRetryToast(context);
                }
            }

            @Override
            public void onFailure(SafeBase<String, Void> resultObj) {
                showRetryToast(context);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    private static void showRetryToast(Context context) {
        // The toast needs an Activity, so with any other context the failure shows nothing.
        if (context instanceof Activity) {
            ToastUtil.tosatMessage((Activity) context, "请稍后再试！");
        }
    }

    /**
     * 获取安全专员token
     */
    public static void requestSafeToken(
            Context context,
            OnRequestSafeTokenSuccessListener onRequestSafeTokenSuccessListener) {
        // The dialog is shown before the request starts and passed along so the callback's
        // onFinish can dismiss it.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        fetchSafeToken(context, dialog, onRequestSafeTokenSuccessListener);
    }

    /**
     * 请求安全专员token事件监听
     */
    public interface OnRequestSafeTokenSuccessListener {
        /**
         * 请求安全专员token成功
         */
        void onRequestSafeTokenSuccess(String token);
    }
}
