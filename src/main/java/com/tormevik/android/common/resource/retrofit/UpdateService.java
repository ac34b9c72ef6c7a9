package com.tormevik.android.common.resource.retrofit;

import com.tormevik.android.common.resource.info.enumdata.UpdateVersionInfo;
import com.tormevik.android.common.retrofit.response.TormevikBase;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 应用升级接口
 */
public interface UpdateService {

    /**
     * 获取渠道的最新版本信息
     *
     * @param channelCode 渠道编码
     */
    @GET("app/version/latest")
    Call<TormevikBase<UpdateVersionInfo>> getVersionInfo(@Query("channelCode") String channelCode);

    /**
     * 获取最低可用版本（配置文档地址），versionCode 为最低版本号
     *
     * @param url 配置文档的完整地址
     */
    @GET
    Call<TormevikBase<UpdateVersionInfo>> getMinVersionCode(@Url String url);
}
