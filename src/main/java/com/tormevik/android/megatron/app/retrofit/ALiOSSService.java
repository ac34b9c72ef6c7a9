package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 阿里OSS服务的Retrofit接口调用类
 */
public interface ALiOSSService {

    /**
     * 获取运箱全程轨迹
     */
    @GET
    Call<JsonElement> getGPSList(@Url String endpoint);
}
