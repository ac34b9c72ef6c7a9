/*
 * Creates Aliyun OSS clients and put-object requests for uploads. Each getOSSClient call builds a
 * new OSSClient on the application context. It uses the endpoint that
 * CommonCacheInfoUtil.getOssEndpoint returns when given ENDPOINT, and a credential provider that
 * fetches STS tokens from the app server's base URL plus STS_PATH. The generatePutObjectRequest
 * overloads turn image, file and video upload records into requests from their bucket, object key
 * and local path; the video-cover variant uses the cover's key and path instead.
 */
package com.tormevik.android.common.resource.aliyunoss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.tormevik.android.common.resource.bean.UploadFileInfo;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.model.UploadVideoInfo;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;

/**
 * 阿里云 OSS 上传：创建 OSSClient（STS 临时凭证由应用服务端签发）与上传请求
 */
public class OSSRequestHelper {

    /**
     * 与上传信息中远程地址（bucket.oss-cn-hangzhou.aliyuncs.com）一致的地域节点；
     * 保存了文件存储地址（CommonCacheInfoUtil.saveOssEndpoint）时用保存的地址
     */
    public static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";

    /**
     * 服务端签发 STS 临时凭证的接口（相对于接口根地址）
     */
    private static final String STS_PATH = "oss/sts/token";

    /**
     * 15 seconds, used by the one-argument getOSSClient for both the connection and the socket
     * timeout.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final int DEFAULT_MAX_CONCURRENT = 5;

    public static OSSClient getOSSClient(Context context) {
        return getOSSClient(context, DEFAULT_TIMEOUT, DEFAULT_MAX_CONCURRENT);
    }

    /**
     * @param timeout       连接与读写超时（毫秒）
     * @param maxConcurrent 最大并发请求数
     */
    public static OSSClient getOSSClient(Context context, int timeout, int maxConcurrent) {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(timeout);
        configuration.setSocketTimeout(timeout);
        configuration.setMaxConcurrentRequest(maxConcurrent);
        // The SDK retries a failed request up to two more times.
        configuration.setMaxErrorRetry(2);
        // The application context is used so the client does not keep the caller's Activity alive.
        return new OSSClient(context.getApplicationContext(), CommonCacheInfoUtil.getOssEndpoint(ENDPOINT),
                getCredentialProvider(), configuration);
    }

    private static OSSCredentialProvider getCredentialProvider() {
        String baseUrl = CommonCacheInfoUtil.getHttpBaseUrl();
        // A null base URL is treated as empty, which leaves the token URL as the bare relative
        // STS_PATH.
        if (baseUrl == null) {
            baseUrl = "";
        }
        // Adds the missing slash, so a base of "api" and a base of "api/" both give
        // "api/oss/sts/token"; an empty base gets no slash.
        if (!baseUrl.isEmpty() && !baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        // OSSAuthCredentialsProvider requests this URL to obtain temporary credentials for the
        // client.
        return new OSSAuthCredentialsProvider(baseUrl + STS_PATH);
    }

    public static PutObjectRequest generatePutObjectRequest(UploadImageInfo imageInfo) {
        return new PutObjectRequest(imageInfo.getBucketName(), imageInfo.getOssObjectKey(), imageInfo.getLocalFilePath());
    }

    public static PutObjectRequest generatePutObjectRequest(UploadFileInfo fileInfo) {
        return new PutObjectRequest(fileInfo.getBucketName(), fileInfo.getOssObjectKey(), fileInfo.getLocalFilePath());
    }

    public static PutObjectRequest generatePutObjectRequest(UploadVideoInfo videoInfo) {
        return new PutObjectRequest(videoInfo.getBucketName(), videoInfo.getOssObjectKey(), videoInfo.getLocalFilePath());
    }

    /**
     * 视频封面图的上传请求
     */
    public static PutObjectRequest generatePutObjectRequestForVideoPic(UploadVideoInfo videoInfo) {
        // Same bucket as the video, but the cover image's own object key and local file.
        return new PutObjectRequest(videoInfo.getBucketName(), videoInfo.getVideoPicOssObjectKey(), videoInfo.getVideoPicLocalFilePath());
    }
}
