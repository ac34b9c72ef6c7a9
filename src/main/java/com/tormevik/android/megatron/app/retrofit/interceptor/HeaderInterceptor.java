/*
 * Adds client-identity headers, read from CommonCacheInfoUtil, to every outgoing OkHttp request.
 * It then adds an accessToken header from TokenManager, unless the caller marked the request with
 * a non-empty removeAccessToken header.
 */
package com.tormevik.android.megatron.app.retrofit.interceptor;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.retrofit.TokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * Header name a caller sets on its own request to opt out of the access token; any non-empty
     * value skips it.
     */
    public static final String REMOVE_ACCESS_TOKEN = "removeAccessToken";

    public static final String CUSTOM_ACCESS_TOKEN_EXPIRE = "customAccessTokenExpire";

    public static final String ACCESS_TOKEN = "accessToken";

    public static final String AUTH_TOKEN = "authToken";

    public static final String EQUIPMENT = "Equipment";

    public static final String CLIENTTYPE = "ClientType";

    public static final String CLIENTSYSTEM = "ClientSystem";

    public static final String USERAGENT = "User-Agent";

    public static final String BASEUSERID = "baseuserid";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Starts from a copy of the original request, so its existing headers survive and each
        // addHeader appends another value rather than replacing one.
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.addHeader(EQUIPMENT, StringUtils.isEmptyByString(CommonCacheInfoUtil.getEquipment()))
                .addHeader(CLIENTTYPE, StringUtils.isEmptyByString(CommonCacheInfoUtil.getClientType()))
                .addHeader(CLIENTSYSTEM, StringUtils.isEmptyByString(CommonCacheInfoUtil.getClientSystem()))
                .addHeader(USERAGENT, StringUtils.isEmptyByString(CommonCacheInfoUtil.getUserAgent()))
                .addHeader(BASEUSERID, StringUtils.isEmptyByString(CommonCacheInfoUtil.getPersonId()))
                .build();

        // 添加accessToken
        String removeAccessToken = request.header(REMOVE_ACCESS_TOKEN);
        // The token is read again for each request, so a token changed in TokenManager applies to
        // the next call without rebuilding the client.
        if (StringUtils.isEmpty(removeAccessToken)) {
            String accessToken = TokenManager.getInstance().getAccessToken();
            requestBuilder.addHeader(ACCESS_TOKEN, accessToken);
        }

        return chain.proceed(requestBuilder.build());
    }
}
