/*
 * Inspects each successful HTTP response body. When the JSON both flags tokenExpired and reports
 * an error, it rewrites the response into a 401 carrying the same body text; every other response
 * passes through unchanged. readBody copies the bytes without consuming the original stream, and
 * isTokenExpired decides from that text.
 */
package com.tormevik.android.megatron.app.retrofit;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONObject;

/**
 * 请求拦截器。 检测响应体是否是token过期提示。
 */
public class TokenExpiredInterceptor implements Interceptor {

    private boolean isTokenExpired(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            boolean isTokenExpired = jsonObject.optBoolean("tokenExpired", false);
            // && binds tighter than ||, so this is true when suc is present and false, or when
            // code is present and not 200. {"tokenExpired":true,"code":500} counts as expired,
            // {"tokenExpired":true,"suc":true} does not, and text that is not a JSON object
            // returns false.
            boolean isError = jsonObject.has("suc") && !jsonObject.optBoolean("suc", false)
                    || jsonObject.has("code") && jsonObject.optInt("code", 0) != 200;
            return isTokenExpired && isError;
        } catch (Exception e) {
            return false;
        }
    }

    private String readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // Buffers the entire body, then reads from a clone so the original buffer stays intact for
        // whoever reads the response next.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();
        if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
            GzipSource gzipSource = new GzipSource(buffer.clone());
            buffer = new Buffer();
            buffer.writeAll(gzipSource);
            gzipSource.close();
        }
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        return buffer.readString(charset);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // 检测token过期只处理成功响应。
        if (!response.isSuccessful()) {
            return response;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        String content = readBody(response);
        if (isTokenExpired(content)) {
            return response.newBuilder()
                    .code(401).message("Token Expired")
                    .body(okhttp3.ResponseBody.create(body.contentType(), content))
                    .build();
        }
        return response;
    }
}
