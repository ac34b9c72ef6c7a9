/*
 * Retrofit declarations for vehicle GPS reads: a track list filtered by key, source and time
 * range, the same kind of fetch from a caller-supplied URL, and lookup of shared history by a
 * query string.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsEntity;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.GpsUrlInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 类的描述：grimlock gps相关webAPI接口
 *
 */
public interface GrimlockService {

    String HTTP_GRIMLOCK = "grimlock/";

    /**
     * 获取车辆的gps信息
     *
     * @param key      车辆信息
     * @param source   数据来源
     * @param fromTime 开始时间
     * @param toTime   结束时间
     */
    @GET(HTTP_GRIMLOCK + "api/gps/track/getGpsList.htm")
    Call<TormevikBase<List<CarGpsEntity>>> getGpsList(@Query("key") String key, @Query("source") String source, @Query("from") String fromTime, @Query("to") String toTime);

    /**
     * 获取车辆的gps信息
     */
    @GET
    Call<TormevikBase<JsonElement>> getGpsListByUrl(@Url String url);

    /**
     * 短信分享  查询传送车辆信息
     */
    @GET(HTTP_GRIMLOCK + "api/gps/getHistoryByString.htm")
    Call<TormevikBase<GpsUrlInfo>> getHistoryByString(@Query("query") String query);
}
