/*
 * Declares the Retrofit endpoints of the safety-study API under safe/api/, each returning a Call
 * whose body is typed as SafeBase<D,L>, so it can be enqueued with a SafeCallBack of the same type
 * parameters. D and L are chosen per endpoint: a bean when the data is parsed, JsonElement when it
 * is kept as raw JSON, Void when nothing is read. The first five methods send no token. The later
 * ones, apart from getToken, carry a tokenId or token query parameter, and three of them overload
 * an earlier method name with a different parameter list and request shape.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.bean.safe.PlanSignDTO;
import com.tormevik.android.megatron.app.bean.safe.PublicCourseStudyVO;
import com.tormevik.android.megatron.app.bean.safe.StudyDataFinishVO;
import com.tormevik.android.megatron.app.bean.safe.VideoFeedbackDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.google.gson.JsonObject;
import com.tormevik.android.megatron.app.bean.safe.AddCourseWareDTO;
import com.tormevik.android.megatron.app.bean.safe.AddCourseWareVO;

/**
 * 安全应用接口
 */
public interface SafeService {

    /**
     * 增加学习时间
     * @param planId 当前计划的 id
     * @param cycleId 周期Id值
     * @param studyTime 学习时间
     * @param personId 人员id
     * @return 是否成功
     */
    @GET("safe/api/driver/addStudyTime")
    Call<SafeBase<JsonElement, JsonElement>> addStudyTime(@Query("planId") String planId,
                                                          @Query("cycleId") String cycleId,
                                                          @Query("studyTime") int studyTime,
                                                          @Query("personId") String personId);

    /**
     * 上传视频反馈信息
     *
     * @param params 请求参数
     * @return 是否提交成功
     */
    @POST("safe/api/planStudyFeedback/add")
    Call<SafeBase<Void, Void>> videoFeedback(@Body VideoFeedbackDTO params);

    /**
     * 计划签到接口
     *
     * @param params 请求参数
     * @return 是否提交成功
     */
    @POST("safe/api/driver/planSign")
    Call<SafeBase<Void, Void>> planSign(@Body PlanSignDTO params);

    /**
     * 同步学习数据完成状态
     *
     * @param planTaskId   计划id
     * @param cycleId      计划周期Id
     * @param dataId       资料id
     * @param finishStatus 完成状态
     * @param lookTimes    观看次数
     * @param app          app参数
     * @param entId        企业id
     * @return 学习完成结果
     */
    @FormUrlEncoded
    @POST("safe/api/driver/studyDataFinish")
    Call<SafeBase<StudyDataFinishVO, JsonElement>> studyDataFinish(@Field("planTaskId") String planTaskId,
                                                                   @Field("cycleId") String cycleId,
                                                                   @Field("dataId") String dataId,
                                                                   @Field("finishStatus") int finishStatus,
                                                                   @Field("lookTimes") int lookTimes,
                                                                   @Field("app") String app,
                                                                   @Field("entId") String entId);

    /**
     * 公开课学习
     *
     * @param personId    人员id
     * @param courseId    课程id
     * @param coursewareId 课件id
     * @param app         app参数
     * @return 公开课学习结果
     */
    @FormUrlEncoded
    @POST("safe/api/driver/publicCourseStudy")
    Call<SafeBase<PublicCourseStudyVO, JsonElement>> publicCourseStudy(@Field("personId") String personId,@Field("courseId") String courseId,@Field("coursewareId") String coursewareId,@Field("app") String app);

    /**
     * Sends the DTO as the request body while tokenId travels in the query string; the data part
     * is parsed into AddCourseWareVO.
     */
    @POST("safe/api/driver/addCourseWare")
    Call<SafeBase<AddCourseWareVO, Void>> addCourseWare(@Query("tokenId") String tokenId, @Body AddCourseWareDTO dto);

    /**
     * Takes the body as a free-form JsonObject built by the caller, and returns the data part
     * unparsed as JsonElement.
     */
    @POST("safe/api/driver/addPlanTask")
    Call<SafeBase<JsonElement, Void>> addPlanTask(@Query("tokenId") String tokenId, @Body JsonObject param);

    /**
     * Every argument goes in the query string, so all picture URLs must be packed by the caller
     * into the single pictureUrls string.
     */
    @GET("safe/api/driver/addQuote")
    Call<SafeBase<Void, Void>> addQuote(@Query("tokenId") String tokenId, @Query("planId") String planId, @Query("pictureUrls") String pictureUrls);

    /**
     * Looks up a token by login name and token type; its data part is typed as a plain String.
     */
    @GET("safe/api/driver/getToken")
    Call<SafeBase<String, Void>> getToken(@Query("loginName") String loginName, @Query("safeTokenType") String safeTokenType);

    /**
     * Posts to the same path as the planSign overload above, adding the tokenId query parameter to
     * the same PlanSignDTO body.
     */
    @POST("safe/api/driver/planSign")
    Call<SafeBase<Void, Void>> planSign(@Query("tokenId") String tokenId, @Body PlanSignDTO dto);

    /**
     * Same path as the form-encoded publicCourseStudy above but sent as GET, with every value,
     * including token, in the query string.
     */
    @GET("safe/api/driver/publicCourseStudy")
    Call<SafeBase<PublicCourseStudyVO, JsonElement>> publicCourseStudy(@Query("token") String token, @Query("personId") String personId, @Query("courseId") String courseId, @Query("coursewareId") String coursewareId, @Query("app") String app);

    /**
     * GET variant of studyDataFinish: it names the plan with planId and sends studySeconds and
     * freeCoId where the form version sends planTaskId, lookTimes and entId.
     */
    @GET("safe/api/driver/studyDataFinish")
    Call<SafeBase<StudyDataFinishVO, JsonElement>> studyDataFinish(@Query("token") String token, @Query("planId") String planId, @Query("cycleId") String cycleId, @Query("dataId") String dataId, @Query("finishStatus") int finishStatus, @Query("studySeconds") int studySeconds, @Query("app") String app, @Query("freeCoId") String freeCoId);
}
