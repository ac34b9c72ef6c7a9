/*
 * OkHttp Authenticator that, on a 401, either retries the request with a new accessToken header or
 * gives up. It reuses a token another thread already stored, and otherwise asks TokenManager to
 * refresh. When no token comes back it returns null, so OkHttp hands the 401 to the caller. Before
 * that, unless the request carries a customAccessTokenExpire header, it sends a logged-in user to
 * the offline page.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.HttpErrorCode;
import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * 身份验证
 */
public class YMAuthenticator implements Authenticator {

    /**
     * Copies the failed request and replaces only its accessToken header, keeping method, URL and
     * body.
     */
    private Request withAccessToken(Response response, String accessToken) {
        return response.request().newBuilder()
                .header("accessToken", accessToken)
                .build();
    }

    private void redirectToOffline() {
        // 未登录时不跳转下线页面
        boolean isLogin = CommonCacheInfoUtil.getIsLogin();
        if (!isLogin) {
            return;
        }
        AppRouterTool.goToOfflinePage(LogisAPPApplication.getInstance().getApplicationContext(), HttpErrorCode.NO_LOGIN_INFO.getValue());
    }

    @Override
    public Request authenticate(Route route, Response response) {
        TokenManager tokenManager = TokenManager.getInstance();

        // 存储的accessToken与请求accessToken不匹配，
        // 说明有另外一个线程刷新过token，那么本次直接替换存储的accessToken再请求一遍
        Request request = response.request();
        String requestToken = request.header("accessToken");
        String storedToken = tokenManager.getAccessToken();
        if (!StringUtils.equals(requestToken, storedToken)) {
            return withAccessToken(response, tokenManager.getAccessToken());
        }

        // 其他情况，都是刷新token此处处理
        String accessToken = tokenManager.refreshToken(requestToken);
        if (StringUtils.isNotEmpty(accessToken)) {
            //刷新Token成功
            return withAccessToken(response, accessToken);
        }

        // A non-empty customAccessTokenExpire header on the request suppresses the offline
        // redirect; null is returned either way.
        boolean expiredTokenFlag = StringUtils.isNotEmpty(request.header("customAccessTokenExpire"));
        if (!expiredTokenFlag) {
            redirectToOffline();
        }
        return null;
    }
}
