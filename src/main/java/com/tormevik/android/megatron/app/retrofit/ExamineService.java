/*
 * Declares the workflow/api calls for performance assessments, for approval documents with their
 * templates, processes and reviews, and for notices, each reply wrapped in TormevikBase.
 * RetrofitManager.createExamineService builds the client. Requests take four shapes: JSON bodies,
 * single form fields, form field maps and query strings. Several names and paths are reused: four
 * methods hit workflow/api/examine/list with different query sets, and getExamineList,
 * getExamineTemplateList and getExamineTemplateDetails each have overloads bound to different
 * paths. The argument types a caller passes therefore decide both the endpoint and the keys sent.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.examine.AddExamineDTO;
import com.tormevik.android.megatron.app.bean.examine.AddExamineTemplateDTO;
import com.tormevik.android.megatron.app.bean.examine.AssessmentConfirmVO;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoCountVO;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCarHistoryCountVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineGroupVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineOperateDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineOperateSignDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineReviewDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDetailsDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTotalVO;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.InfoCountByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.MultipleDetailsDTO;
import com.tormevik.android.megatron.app.bean.examine.MultipleDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.NextAssessPersonDTO;
import com.tormevik.android.megatron.app.bean.examine.NextAssessPersonVO;
import com.tormevik.android.megatron.app.bean.examine.OAExamineTemplateListVO;
import com.tormevik.android.megatron.app.bean.examine.OAPerformanceProcessVO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessDTO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineListVO;
import com.tormevik.android.megatron.app.bean.examine.SaveScoreLevelDTO;
import com.tormevik.android.megatron.app.bean.examine.ScoreLevelDTO;
import com.tormevik.android.megatron.app.bean.examine.SponsorExamineDTO;
import com.tormevik.android.megatron.app.bean.examine.UpdateExamineOrderStatusDTO;
import com.tormevik.android.megatron.app.bean.examine.WaitPerformanceExamineListVO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReadVO;
import com.tormevik.android.megatron.app.bean.notice.AddNoticeDTO;
import com.tormevik.android.megatron.app.bean.notice.NoticeClassifyVO;
import com.tormevik.android.megatron.app.bean.notice.NoticeDetailVO;
import com.tormevik.android.megatron.app.bean.notice.NoticeListVO;
import com.tormevik.android.megatron.app.bean.notice.NoticeTimeDetailVO;
import java.util.HashMap;

public interface ExamineService {

    /**
     * 添加绩效考核
     */
    @POST("workflow/api/assessment/save")
    Call<TormevikBase<JsonElement>> addExamineDTO(@Body AddExamineDTO addExamineDTO);


    /**
     * 获取绩效考核信息
     */
    @FormUrlEncoded
    @POST("workflow/api/assessment/info")
    Call<TormevikBase<AssessmentInfoVO>> getAssessmentInfo(@FieldMap Map<String, String> params);

    /**
     * 获取绩效考核分公司信息
     */
    @FormUrlEncoded
    @POST("workflow/api/assessment/infoByOrg")
    Call<TormevikBase<List<AssessmentInfoVO>>> getInfoByOrg(@FieldMap Map<String, String> params);

    /**
     * 获取绩效合格人员/累计扣留人数
     */
    @FormUrlEncoded
    @POST("workflow/api/assessment/infoCountByOrg")
    Call<TormevikBase<List<AssessmentInfoCountVO>>> getInfoCountByOrg(@FieldMap Map<String, String> params);

    /**
     * 获取绩效数据列表
     */
    @FormUrlEncoded
    @POST("workflow/api/assessment/list")
    Call<TormevikBase<List<PerformanceExamineListVO>>> getExamineList(@Field("entId") String entId,
                                                                      @Field("personId") String personId,
                                                                      @Field("assessmentType") int assessmentType,
                                                                      @Field("pageIndex") int pageIndex,
                                                                      @Field("pageSize") int pageSize);

    /**
     * 获取待办绩效数据列表
     */
    @FormUrlEncoded
    @POST("workflow/api/assessment/pendingList")
    Call<TormevikBase<List<WaitPerformanceExamineListVO>>> getWaitExamineList(@Field("entId") String entId,
                                                                              @Field("personId") String personId,
                                                                              @Field("pageIndex") int pageIndex,
                                                                              @Field("pageSize") int pageSize);

    /**
     * 获取绩效考核流程信息
     */
    @POST("workflow/api/examine/assessment/process/info")
    Call<TormevikBase<OAPerformanceProcessVO>> getAssessmentProcessInfo(@Body OAProcessDTO processDTO);

    /**
     * 获取下一个待考核人员
     */
    @POST("workflow/api/examine/assessment/get/next")
    Call<TormevikBase<NextAssessPersonVO>> nextAssessPerson(@Body NextAssessPersonDTO nextAssessPersonDTO);


    /**
     * 获取多选绩效信息
     */
    @POST("workflow/api/examine/assessment/info")
    Call<TormevikBase<MultipleDetailsVO>> getMultipleDetails(@Body MultipleDetailsDTO multipleDetailsDTO);

    /**
     * 绩效数据确认
     */
    @POST("workflow/api/assessment/confirmData")
    Call<TormevikBase<JsonElement>> confirmData(@Body AssessmentConfirmVO assessmentConfirmVO);

    /**
     * 绩效数据确认检测
     */
    @FormUrlEncoded
    @POST("workflow/api/assessment/confirmDataCheck")
    Call<TormevikBase<Boolean>> confirmDataCheck(@Field("entId") String entId,
                                                 @Field("year") int year,
                                                 @Field("assessmentType") int type,
                                                 @Field("monQuarter") int num);

    /**
     * 绩效分级配置
     */
    @FormUrlEncoded
    @POST("/workflow/api/assessment/gradeList")
    Call<TormevikBase<List<ScoreLevelDTO>>> gradeList(@Field("entId") String entId);

    /**
     * 绩效数据分级配置
     */
    @POST("workflow/api/assessment/saveGrade")
    Call<TormevikBase<JsonElement>> saveGrade(@Body SaveScoreLevelDTO saveScoreLevelDTO);

    /**
     * 获取单人绩效人员数据
     */
    @FormUrlEncoded
    @POST("workflow/api/assessment/infoByData")
    Call<TormevikBase<List<InfoByDataDTO>>> infoByData(@Field("entId") String entId,
                                                       @Field("personId") String personId,
                                                       @Field("year") int year,
                                                       @Field("assessmentType") int assessmentType,
                                                       @Field("monQuarter") int monQuarter);

    /**
     * 获取汇总绩效数据
     */
    @FormUrlEncoded
    @POST("workflow/api/assessment/infoCountByData")
    Call<TormevikBase<List<InfoCountByDataDTO>>> infoCountByData(@Field("entId") String entId,
                                                                 @Field("year") int year,
                                                                 @Field("assessmentType") int assessmentType,
                                                                 @Field("monQuarter") int monQuarter);

    /**************模块的分割线************/

    /**
     * 获取所有单据列表
     */
    @GET("workflow/api/examine/list")
    Call<TormevikBase<List<ExamineDetailsListVO>>> getExamineList(@Query("entId") String entId,
                                                                  @Query("personId") String personId,
                                                                  @Query("type") int type,
                                                                  @Query("isUnRead") Integer state,
                                                                  @Query("condition") String queryKey,
                                                                  @Query("pageIndex") int pageIndex,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 获取车辆历史派车/发起单据列表数
     */
    @GET("workflow/api/examine/list/suite/count")
    Call<TormevikBase<ExamineCarHistoryCountVO>> getExamineCarHistoryCount(@Query("entId") String entId,
                                                                           @Query("entCarId") String carId,
                                                                           @Query("startTime") String startTime,
                                                                           @Query("endTime") String endTime);

    /**
     * 获取新添加单据
     *
     * @param queryKey 查询关键字
     */
    @GET("workflow/api/examine/list")
    Call<TormevikBase<List<ExamineDetailsListVO>>> getExamineList(@Query("entId") String entId,
                                                                  @Query("condition") String queryKey,
                                                                  @Query("pageIndex") int pageIndex,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("businessId") String businessId);

    /**
     * 获取车辆历史
     *
     * @param entCarId 车辆ID
     */
    @GET("workflow/api/examine/list")
    Call<TormevikBase<List<ExamineDetailsListVO>>> getExamineListForCarHistory(@Query("entId") String entId,
                                                                               @Query("pageIndex") int pageIndex,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("entCarId") String entCarId,
                                                                               @Query("startTime") String startTime,
                                                                               @Query("endTime") String endTime,
                                                                               @Query("condition") String queryKey);

    /**
     * 获取发起历史
     *
     * @param businessId 模板ID
     */
    @GET("workflow/api/examine/list")
    Call<TormevikBase<List<ExamineDetailsListVO>>> getExamineListForInitiateHistory(@Query("entId") String entId,
                                                                                    @Query("pageIndex") int pageIndex,
                                                                                    @Query("pageSize") int pageSize,
                                                                                    @Query("businessId") String businessId,
                                                                                    @Query("personId") String personId,
                                                                                    @Query("type") int type);

    /**
     * 获取所有单据数量统计
     */
    @GET("workflow/api/examine/total")
    Call<TormevikBase<ExamineTotalVO>> getExamineTotal(@Query("entId") String entId,
                                                       @Query("personId") String personId);

    /**
     * 获取所有分部(+全部)
     */
    @GET("workflow/api/boss/group/list")
    Call<TormevikBase<List<ExamineGroupVO>>> getExamineGroupList(@Query("entId") String entId);

    /**
     * 全部标为已读
     */
    @GET("workflow/api/examine/all/read")
    Call<TormevikBase<String>> allRead(@Query("entId") String entId,
                                       @Query("personId") String personId);

    /**
     * 获取自定义单据列表
     */
    @POST("workflow/api/examine/custom/list")
    Call<TormevikBase<ExamineCustomListVO>> examineCustomList(@Body ExamineCustomListDTO customListDTO);

    /**
     * 获取自定义单据详情
     */
    @GET("workflow/api/examine/info")
    Call<TormevikBase<ExamineDetailsVO>> getExamineDetails(@Query("entId") String entId,
                                                           @Query("personId") String personId,
                                                           @Query("examineId") String examineId);

    /**
     * 操作单据详情
     */
    @POST("workflow/api/examine/operate")
    Call<TormevikBase<String>> operate(@Body ExamineOperateDTO operateDTO);

    /**
     * 操作单据详情_签收
     */
    @POST("workflow/api/examine/insert")
    Call<TormevikBase<JsonElement>> signOperate(@Body ExamineOperateSignDTO operateSignDTO);

    /**
     * OA流程信息接口-获取流程信息
     */
    @POST("workflow/api/examine/process/info")
    Call<TormevikBase<OAProcessVO>> getProcessInfo(@Body OAProcessDTO processDTO);

    /**
     * 发起单据
     */
    @POST("workflow/api/examine/create")
    Call<TormevikBase<String>> createExamine(@Body SponsorExamineDTO sponsorExamineDTO);

    /**
     * 单据复核
     */
    @POST("workflow/api/examine/review/review")
    Call<TormevikBase<Void>> review(@Body ExamineReviewDTO reviewDTO);

    /**
     * 复核撤回
     */
    @GET("workflow/api/examine/review/reviewRevoke")
    Call<TormevikBase<Void>> reviewRevoke(@Query("wId") String id);

    /***************************** 模版相关 *****************************/
    /**
     * 获取模板列表
     */
    @GET("workflow/api/business/list")
    Call<TormevikBase<List<ExamineTemplateListVO>>> getExamineTemplateList(@Query("entId") String entId,
                                                                           @Query("isAll") int isAll);

    /**
     * 获取单据列表
     *
     * @param param 查询字段
     */
    @POST("workflow/api/boss/business/list")
    Call<TormevikBase<List<OAExamineTemplateListVO>>> getExamineTemplateList(@Body ExamineTemplateDTO param);

    /**
     * 获取单据列表(+查询)
     */
    @FormUrlEncoded
    @POST("workflow/api/business/list/info/simple")
    Call<TormevikBase<List<ExamineTemplateListVO.ListDetailVO>>> getSimpleExamineTemplateList(@Field("entId") String entId,
                                                                                               @Field("pageIndex") int pageIndex,
                                                                                               @Field("pageSize") int pageSize,
                                                                                               @Field("isDriver") int isDriver,
                                                                                               @Field("keyword") String keyword);

    /**
     * 添加单据/管理员配置
     */
    @POST("workflow/api/business/save")
    Call<TormevikBase<Object>> addExamineTemplate(@Body AddExamineTemplateDTO param);

    /**
     * 修改单据/管理员配置
     */
    @POST("workflow/api/business/update")
    Call<TormevikBase<Object>> updateExamineTemplate(@Body AddExamineTemplateDTO param);

    /**
     * 获取单据详情
     */
    @POST("workflow/api/boss/business/info")
    Call<TormevikBase<ExamineTemplateDetailsVO>> getExamineTemplateDetails(@Body ExamineTemplateDetailsDTO detailsDTO);

    /**
     * 获取单据详情
     */
    @GET("workflow/api/business/info")
    Call<TormevikBase<ExamineTemplateDetailsVO>> getExamineOrderDetails(@Query("entId") String entId,
                                                                        @Query("businessId") String businessId);

    /**
     * 删除/禁用单据
     */
    @POST("workflow/api/business/update/status")
    Call<TormevikBase<JsonElement>> deleteExamineOrder(@Body UpdateExamineOrderStatusDTO param);

    /**
     * classifyList returns NoticeClassifyVO items for an entId, and a null entId removes its only
     * query key. It opens the notice calls at the end of this interface: getNoticeDetail,
     * revokeNotice and upNoticeTime address a notice by noticeId.
     */
    @GET("workflow/api/classifyList")
    Call<TormevikBase<List<NoticeClassifyVO>>> classifyList(@Query("entId") String entId);

    /**
     * Overloads the POST getExamineTemplateDetails above. Passing two Strings sends a GET to
     * workflow/api/getExamineTemplateDetails with entId and id, while passing an
     * ExamineTemplateDetailsDTO posts to workflow/api/boss/business/info. Both parse into
     * ExamineTemplateDetailsVO, and getExamineOrderDetails reaches a third path, with entId and
     * businessId, for the same type.
     */
    @GET("workflow/api/getExamineTemplateDetails")
    Call<TormevikBase<ExamineTemplateDetailsVO>> getExamineTemplateDetails(@Query("entId") String entId, @Query("id") String id);

    /**
     * noticeId and personId are both query keys, and each is left out when null; the reply is a
     * single NoticeDetailVO.
     */
    @GET("workflow/api/getNoticeDetail")
    Call<TormevikBase<NoticeDetailVO>> getNoticeDetail(@Query("noticeId") String noticeId, @Query("personId") String personId);

    @FormUrlEncoded
    @POST("workflow/api/getReadNoticeList")
    Call<TormevikBase<List<NoticeReadVO>>> getReadNoticeList(@FieldMap HashMap<String, Object> params);

    /**
     * noticeList takes the same kind of field map as getReadNoticeList, but it is declared as a
     * Map, so any Map implementation is accepted. The same rules apply: no null entries, and
     * values are sent as their toString() text.
     */
    @FormUrlEncoded
    @POST("workflow/api/noticeList")
    Call<TormevikBase<List<NoticeListVO>>> noticeList(@FieldMap Map<String, Object> params);

    /**
     * Returns a NoticeTimeDetailVO for an entId and personId pair; either key is omitted from the
     * query when null.
     */
    @GET("workflow/api/noticeTimeDetail")
    Call<TormevikBase<NoticeTimeDetailVO>> noticeTimeDetail(@Query("entId") String entId, @Query("personId") String personId);

    /**
     * revokeNotice changes a notice through a GET that carries only noticeId, and it returns
     * untyped JsonElement data.
     */
    @GET("workflow/api/revokeNotice")
    Call<TormevikBase<JsonElement>> revokeNotice(@Query("noticeId") String noticeId);

    /**
     * sendNotice is the only notice call with a JSON body: AddNoticeDTO is serialized by the Gson
     * converter the client was built with.
     */
    @POST("workflow/api/sendNotice")
    Call<TormevikBase<JsonElement>> sendNotice(@Body AddNoticeDTO addNoticeDTO);

    /**
     * upNoticeTime sends noticeId and sendTime as query strings. sendTime is passed through as
     * given, and Retrofit percent-encodes characters such as spaces, so callers need no manual
     * encoding.
     */
    @GET("workflow/api/upNoticeTime")
    Call<TormevikBase<JsonElement>> upNoticeTime(@Query("noticeId") String noticeId, @Query("sendTime") String sendTime);
}
