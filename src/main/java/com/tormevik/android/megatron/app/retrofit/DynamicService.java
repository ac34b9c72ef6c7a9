package com.tormevik.android.megatron.app.retrofit;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicVo;
import com.tormevik.android.megatron.app.bean.ladynamic.FeedbackVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.DynamicCar;
import com.tormevik.android.megatron.app.bean.lagarage.info.DynamicDriver;
import com.tormevik.android.megatron.app.bean.latask.info.TaskPointVo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDynamicVO;

/**
 * 车辆动态service
 *
 */
@Deprecated
public interface DynamicService {

    /**
     * 获取通用动态（包括在网车辆车辆动态、离网车辆文件，以及拼车任务的起点离点节点）
     * @param type 是否包括接车起点离点
     * @param time 起始时间
     * @param event 事件类型
     * @param cooperatecarStatus 车辆状态 (INVITATION：邀请中  ALREADYCOOPERATECAR：合作中   WAITINGROGRAM：待方案)
     * @param isUp 是否向上刷新
     */
    @GET("moments/unicron/dynamic/alldynamic.htm")
    Call<TormevikBase<List<DynamicVo>>> getAllDynamic(@Query("type") int type,
                                                      @Query("time") String time,
                                                      @Query("event") String event,
                                                      @Query("cooperatecarStatus") String cooperatecarStatus,
                                                      @Query("isUp") boolean isUp);

    /**
     * 获取车辆动态
     *
     * @param entId 企业ID
     * @param carId 车ID
     * @param isUp  是否向上刷新
     * @param time  时间戳
     * @return
     */
    @GET("moments/unicron/dynamic/cardynamic.htm")
    Call<TormevikBase<List<DynamicCar>>> getCarDynamic(@Query("entId") String entId,
                                                       @Query("carId") String carId,
                                                       @Query("isUp") boolean isUp,
                                                       @Query("time") String time);


    /**
     * 获取司机动态
     *
     * @param driverId 司机ID
     * @param isUp     是否向上刷新
     * @param time     时间戳（只支持yyyyMMddHHmmss）
     * @return
     */
    @GET("moments/unicron/dynamic/driverdynamic.htm")
    Call<TormevikBase<List<DynamicDriver>>> getDriverDynamic(@Query("driverId") String driverId,
                                                             @Query("isUp") boolean isUp,
                                                             @Query("time") String time);

    /**
     * 获取车辆动态详情（仅获取在网车辆特殊任务节点）
     *
     * @param dynamicId
     * @param cooperatecarId
     * @return
     */
    @GET("moments/unicron/dynamic/dynamicdetails.htm")
    Call<TormevikBase<DynamicVo>> getDynamicDetails(@Query("dynamicId") String dynamicId,
                                                    @Query("cooperatecarId") String cooperatecarId);

    /**
     * 获取特殊节点动态
     *
     * @param carId     车ID
     * @param startTime 开始时间（只支持yyyyMMddHHmmss）
     * @param endTime   结束时间（只支持yyyyMMddHHmmss）
     * @return
     */
    @GET("moments/unicron/dynamic/carpointdynamic.htm")
    Call<TormevikBase<List<TaskPointVo>>> getCarSpecialPoint(@Query("carId") String carId,
                                                             @Query("startTime") String startTime,
                                                             @Query("endTime") String endTime);

    /**
     * 更新文件动态
     *
     * @param type           类型
     * @param dyanmicId      动态ID
     * @param carId          车辆ID
     * @param cooperatecarId 承运记录id
     * @return
     */
    @GET("moments/unicron/dynamic/upfiledynamic.htm")
    Call<TormevikBase<Void>> updateFileDynamic(@Query("type") int type,
                                               @Query("dynamicId") String dyanmicId,
                                               @Query("carId") String carId,
                                               @Query("cooperatecarId") String cooperatecarId);

    /**
     * 获取指定动态的反馈信息
     *
     * @param dynamicId 动态ID
     * @param isUp      是否向上刷新
     * @param time      刷新时间戳（只支持yyyyMMddHHmmss）
     * @return
     */
    @GET("moments/unicron/dynamic/feedbacks.htm")
    Call<TormevikBase<List<FeedbackVo>>> getFeedbacks(@Query("dynamicId") String dynamicId,
                                                      @Query("isUp") boolean isUp,
                                                      @Query("time") String time);

    /**
     * 获取与我相关的反馈信息
     *
     * @param isUp 是否向上刷新
     * @param time 刷新时间戳（只支持yyyyMMddHHmmss）
     * @return
     */
    @GET("moments/unicron/dynamic/aboutfb.htm")
    Call<TormevikBase<List<FeedbackVo>>> aboutFeedback(@Query("isUp") boolean isUp,
                                                       @Query("time") String time);

    /**
     * 清除反馈信息
     *
     * @return
     */
    @GET("moments/unicron/dynamic/cleanfb.htm")
    Call<TormevikBase<Void>> cleanFeedback();

    /**
     * 添加反馈信息
     *
     * @param dynamicId
     * @param carId
     * @param parentId
     * @param message
     * @return
     */
    @GET("moments/unicron/dynamic/addfb.htm")
    Call<TormevikBase<Void>> addFeedback(@Query("dynamicId") String dynamicId,
                                         @Query("cooperatecarId") String carId,
                                         @Query("parentId") String parentId,
                                         @Query("message") String message);

    @GET("moments/api/getDynamicByTaskId")
    Call<TormevikBase<List<BizOrderDynamicVO>>> getDynamicByTaskId(@Query("taskId") String taskId, @Query("type") int type);
}
