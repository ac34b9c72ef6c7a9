/*
 * Declares the Retrofit calls under car/api/vechile for vehicles and cooperation cars, car lines
 * and surveys, GPS positions and tracks, driving-behavior alarms, duty rosters, video playback and
 * terminal tasks, each reply wrapped in TormevikBase. RetrofitManager.createCarService builds the
 * client, and every fixed path resolves against its base URL. The three methods that take an @Url
 * argument resolve the caller's URL against that base instead, so an absolute URL bypasses the
 * base. Several paths are declared more than once, as JSON-body and form-field variants or with
 * different query sets, and the overload that is called decides which keys go out.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import com.google.gson.JsonElement;
import com.tormevik.android.megatron.app.bean.association.CarTrafficDetailsInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.DriverInfoVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.GetDriverInfoDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddCarDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddCarLineDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpdateCarLineSurveyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddUpdateFriendCarDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarAffairCarDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarAffairCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsEntity;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsStatsNumVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInsuranceInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarNumVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarOnOffDutyListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarSearchVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareListVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarTrackGpsSourceVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarWorkListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CheckCarLineSurveyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverAlarmTimeVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverCarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverReadyListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverWorkCarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverWorkDetailVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDriverDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDriverNumVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDriverVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorRankingDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorRankingVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingCarRecordStatisticsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.GetCarLineListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.GetDriverReadyListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineManageListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PersonOrganizationCarVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.PersonReadyListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayBackUrlDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayBackUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyOptionDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarLineDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ValidateDelCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ValidateDelDriverVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoRecordInfoDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoRecordInfoVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoServersVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.GpsUrlInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.CarInsuranceDTO;
import com.tormevik.android.megatron.app.bean.lamain.RemindInfoDTO;
import com.tormevik.android.megatron.app.bean.lamain.RemindInfoVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpdateTrajectoryDTO;
import com.tormevik.android.megatron.app.bean.terminal.AddTerminalTaskDTO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalBindHistoryOrderListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalDetailVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalTaskListVO;
import retrofit2.http.Body;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddReadyDriverDTO;

/**
 * Parameters typed int are always sent, even as 0, while String and Integer ones are left out when
 * null. For example, getNewVehicleList(entId, null, 1, 20, null) can only match the
 * coopType/keyword overload, and it sends just entId, pageIndex=1 and pageSize=20. Wire names are
 * case-sensitive and must stay as spelled, including personID and entCarID.
 */
public interface CarService {

    /**
     * 获取车辆列表（使用于入会备案）
     */
    @GET("car/api/vechile/getCarListByAssFiling")
    Call<TormevikBase<List<JoinAssociationSelectCarVO>>> getCarListByAssFiling(@Query("entId") String entId, @Query("associationId") String associationId,
                                                                               @Query("carBrand") String carBrand, @Query("pageSize") int pageSize,
                                                                               @Query("pageIndex") int pageIndex);

    /**
     * 货主方：获取新增线路-遴选车辆列表
     */
    @FormUrlEncoded
    @POST("car/api/vechile/getNewVehicleList")
    Call<TormevikBase<List<CarListVO>>> getNewVehicleList(@Field("entId") String entId, @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize, @Field("carTypeCodes") String carTypeCodes);

    /**
     * 通用：获取新增线路-遴选车辆列表
     *
     * @param coopType 合作类型
     */
    @FormUrlEncoded
    @POST("car/api/vechile/getNewVehicleList")
    Call<TormevikBase<List<CarListVO>>> getNewVehicleList(@Field("entId") String entId, @Field("coopType") Integer coopType,
                                                          @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize,
                                                          @Field("keyword") String keyword);

    /**
     * 车辆管理：按车队（carRanksGuid）和合作类型获取车辆列表
     */
    @FormUrlEncoded
    @POST("car/api/vechile/getNewVehicleList")
    Call<TormevikBase<List<CarListVO>>> getNewVehicleList(@Field("entId") String entId, @Field("carRanksGuid") String carRanksGuid,
                                                          @Field("coopType") Integer coopType, @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize);

    /**
     * addCar is declared twice on the same path. This one posts AddCarDTO as JSON and returns
     * AddCarVO, while the form overload below sends each field URL-encoded and returns no data. In
     * the form version ratedLoad, ratedVolume, coopType and source are int, so they are always
     * sent even as 0, and null second-driver fields simply vanish from the form.
     */
    @POST("car/api/vechile/addCar")
    Call<TormevikBase<AddCarVO>> addCar(@Body AddCarDTO addCarDTO);

    /**
     * 添加合作车辆（含司机）：逐项表单提交
     */
    @FormUrlEncoded
    @POST("car/api/vechile/addCar")
    Call<TormevikBase<Void>> addCar(@Field("entId") String entId, @Field("personId") String personId, @Field("coopType") int coopType,
                                    @Field("clientType") String clientType, @Field("plateColor") String plateColor,
                                    @Field("carLengthCode") String carLengthCode, @Field("carLengthValue") String carLengthValue,
                                    @Field("carTypeCode") String carTypeCode, @Field("carTypeValue") String carTypeValue,
                                    @Field("plateNumber") String plateNumber, @Field("ratedLoad") int ratedLoad, @Field("ratedVolume") int ratedVolume,
                                    @Field("driverId") String driverId, @Field("driverName") String driverName, @Field("driverMobile") String driverMobile,
                                    @Field("orgGuid") String orgGuid, @Field("source") int source, @Field("secondDriverId") String secondDriverId,
                                    @Field("secondDriverName") String secondDriverName, @Field("secondDriverMobile") String secondDriverMobile);

    /**
     * addCarLine's reply data is a plain String, whereas addOrUpdateCarLineSurvey and
     * addOrUpdateTrajectory return a raw JsonElement that callers must pick apart.
     */
    @POST("car/api/vechile/addCarLine")
    Call<TormevikBase<String>> addCarLine(@Body AddCarLineDTO addCarLineDTO);

    @POST("car/api/vechile/addOrUpdateCarLineSurvey")
    Call<TormevikBase<JsonElement>> addOrUpdateCarLineSurvey(@Body AddOrUpdateCarLineSurveyDTO addOrUpdateCarLineSurveyDTO);

    @POST("car/api/vechile/addOrUpdateTrajectory")
    Call<TormevikBase<JsonElement>> addOrUpdateTrajectory(@Body AddOrUpdateTrajectoryDTO dto);

    /**
     * addTerminalTask and addUpdateFriendCar return TormevikBase<Void>, so callers get no data
     * back, only the wrapper.
     */
    @POST("car/api/vechile/addTerminalTask")
    Call<TormevikBase<Void>> addTerminalTask(@Body AddTerminalTaskDTO dto);

    @POST("car/api/vechile/addUpdateFriendCar")
    Call<TormevikBase<Void>> addUpdateFriendCar(@Body AddUpdateFriendCarDTO dto);

    /**
     * alarmDriverList posts a DrivingBehaviorDriverDTO but returns the same
     * DrivingBehaviorDriverVO list as alarmDriverListByAlarmCode.
     */
    @POST("car/api/vechile/alarmDriverList")
    Call<TormevikBase<List<DrivingBehaviorDriverVO>>> alarmDriverList(@Body DrivingBehaviorDriverDTO driverDTO);

    /**
     * BehaviorAlarmDTO is the request body for seven endpoints: this one, alarmDriverNumberInfo,
     * behaviorDetailsList, behaviorList, driverBehaviorDashboard, queryTimes and
     * queryTimesDetails. A field added to it is serialized into all of them. The replies differ:
     * driver lists, a count object, alarm-time lists, detail lists or a dashboard BehaviorAlarmVO.
     */
    @POST("car/api/vechile/alarmDriverListByAlarmCode")
    Call<TormevikBase<List<DrivingBehaviorDriverVO>>> alarmDriverListByAlarmCode(@Body BehaviorAlarmDTO requestDto);

    @POST("car/api/vechile/alarmDriverNumberInfo")
    Call<TormevikBase<DrivingBehaviorDriverNumVO>> alarmDriverNumberInfo(@Body BehaviorAlarmDTO alarm);

    /**
     * allotOrg changes data through a GET, with guid, orgGuid and orgName in the query string.
     * Retrofit percent-encodes orgName, so spaces or non-ASCII characters are escaped rather than
     * breaking the URL. updateOrg further down sends orgGuid with entCarId instead.
     */
    @GET("car/api/vechile/allotOrg")
    Call<TormevikBase<Void>> allotOrg(@Query("guid") String guid, @Query("orgGuid") String orgGuid, @Query("orgName") String orgName);

    @POST("car/api/vechile/behaviorDetailsList")
    Call<TormevikBase<List<DriverAlarmTimeVO>>> behaviorDetailsList(@Body BehaviorAlarmDTO alarmQuery);

    @POST("car/api/vechile/behaviorList")
    Call<TormevikBase<List<BehaviorAlarmDetailsVO>>> behaviorList(@Body BehaviorAlarmDTO alarmDTO);

    /**
     * carReadyList posts a ReadyDutyDTO and gets ReadyDutyVO items, while driverReadyList and
     * readyDutyManageList return CarReadyDutyVO lists from other request types.
     */
    @POST("car/api/vechile/carReadyList")
    Call<TormevikBase<List<ReadyDutyVO>>> carReadyList(@Body ReadyDutyDTO condition);

    @POST("car/api/vechile/carShareToEnt")
    Call<TormevikBase<List<String>>> carShareToEnt(@Body CarShareDTO dto);

    /**
     * carShareToPer declares a raw List as its data, so Gson fills it with untyped values such as
     * maps and strings. carShareToEnt, by contrast, declares List<String> for the same CarShareDTO
     * body.
     */
    @POST("car/api/vechile/carShareToPer")
    Call<TormevikBase<List>> carShareToPer(@Body CarShareDTO dto);

    /**
     * Stopping a video session is a GET that returns a PlayViewUrlVO, the same type getPlayViewUrl
     * returns. deviceId, sessionKey and carBrand each drop out of the query when null.
     */
    @GET("car/api/vechile/carVideoStopPlay")
    Call<TormevikBase<PlayViewUrlVO>> carVideoStopPlay(@Query("deviceId") String deviceId, @Query("sessionKey") String sessionKey, @Query("carBrand") String carBrand);

    /**
     * checkCarLineExist and checkCarLineSurvey return a bare Integer in data. If that value is
     * null, a caller that unboxes it into an int gets a NullPointerException.
     */
    @GET("car/api/vechile/checkCarLineExist")
    Call<TormevikBase<Integer>> checkCarLineExist(@Query("carLineId") String carLineId);

    @POST("car/api/vechile/checkCarLineSurvey")
    Call<TormevikBase<Integer>> checkCarLineSurvey(@Body CheckCarLineSurveyDTO surveyDTO);

    /**
     * deleteCar deletes through a GET keyed by entCarId, personId and entId. validateDelCar takes
     * the same entCarId and entId and returns a ValidateDelCarVO.
     */
    @GET("car/api/vechile/deleteCar")
    Call<TormevikBase<Void>> deleteCar(@Query("entCarId") String entCarId, @Query("personId") String personId, @Query("entId") String entId);

    @GET("car/api/vechile/deleteCarLine")
    Call<TormevikBase<JsonElement>> deleteCarLine(@Query("carLineId") String carLineId);

    @POST("car/api/vechile/driverBehaviorDashboard")
    Call<TormevikBase<BehaviorAlarmVO>> driverBehaviorDashboard(@Body BehaviorAlarmDTO behaviorAlarmDTO);

    @POST("car/api/vechile/driverReadyList")
    Call<TormevikBase<List<CarReadyDutyVO>>> driverReadyList(@Body PersonReadyListDTO dto);

    @GET("car/api/vechile/getCarGpsStatsNum")
    Call<TormevikBase<List<CarGpsStatsNumVO>>> getCarGpsStatsNum(@Query("entId") String entId);

    /**
     * getCarHistoryGps and getDeviceHistoryGps both return a GpsUrlInfo: the first is keyed by
     * plateNumber, the second by soid. Both send fromTimeStr and toTimeStr exactly as the caller
     * formats them.
     */
    @GET("car/api/vechile/getCarHistoryGps")
    Call<TormevikBase<GpsUrlInfo>> getCarHistoryGps(@Query("plateNumber") String plateNumber, @Query("fromTimeStr") String fromTimeStr, @Query("toTimeStr") String toTimeStr);

    /**
     * Returns the latest position for a carId. getDeviceLastGps does the same for a starsoftId,
     * and getDeviceLastGpsByList returns a list of CarGpsInfo for a single vehicles string.
     */
    @GET("car/api/vechile/getCarLastGps")
    Call<TormevikBase<CarGpsInfo>> getCarLastGps(@Query("carId") String carId);

    @GET("car/api/vechile/getCarLineInfo")
    Call<TormevikBase<LineDetailsVO>> getCarLineInfo(@Query("carLineId") String carLineId);

    @POST("car/api/vechile/getCarLineList")
    Call<TormevikBase<List<LineManageListVO>>> getCarLineList(@Body GetCarLineListDTO dto);

    @GET("car/api/vechile/getCarListByParam")
    Call<TormevikBase<List<CarListByParamVO>>> getCarListByParam(@Query("entId") String entId, @Query("content") String content);

    @GET("car/api/vechile/getCarMark")
    Call<TormevikBase<Integer>> getCarMark(@Query("entCoopCarId") String entCoopCarId);

    @GET("car/api/vechile/getCarShareObj")
    Call<TormevikBase<List<CarShareListVo>>> getCarShareObj(@Query("carId") String carId);

    @GET("car/api/vechile/getCarTrack")
    Call<TormevikBase<List<CarTrackGpsSourceVo>>> getCarTrack(@Query("plateNumber") String plateNumber);

    @GET("car/api/vechile/getCarTrafficDetailsInfo")
    Call<TormevikBase<CarTrafficDetailsInfo>> getCarTrafficDetailsInfo(@Query("carId") String carId);

    @GET("car/api/vechile/getCarWorkDriverList")
    Call<TormevikBase<List<CarOnOffDutyListVO>>> getCarWorkDriverList(@Query("entCarId") String entCarId);

    /**
     * pageIndex and pageSize are always sent, while driverId, entCarId and entId drop out when
     * null: getCarWorkList(1, 20, "car1", null, "ent1") sends no driverId key.
     */
    @GET("car/api/vechile/getCarWorkList")
    Call<TormevikBase<List<CarWorkListVO>>> getCarWorkList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("entCarId") String entCarId, @Query("driverId") String driverId, @Query("entId") String entId);

    @GET("car/api/vechile/getDeviceHistoryGps")
    Call<TormevikBase<GpsUrlInfo>> getDeviceHistoryGps(@Query("soid") String soid, @Query("fromTimeStr") String fromTimeStr, @Query("toTimeStr") String toTimeStr);

    @GET("car/api/vechile/getDeviceLastGps")
    Call<TormevikBase<CarGpsInfo>> getDeviceLastGps(@Query("starsoftId") String starsoftId);

    @GET("car/api/vechile/getDeviceLastGpsByList")
    Call<TormevikBase<List<CarGpsInfo>>> getDeviceLastGpsByList(@Query("vehicles") String vehicles);

    /**
     * getDriverCar has two overloads on one path, told apart by argument count. Two Strings send
     * carId and driverId; three send carId, personId and entId. Passing nulls still selects by
     * count, and each null key is left out.
     */
    @GET("car/api/vechile/getDriverCar")
    Call<TormevikBase<List<DriverCarListVO>>> getDriverCar(@Query("carId") String carId, @Query("driverId") String driverId);

    @GET("car/api/vechile/getDriverCar")
    Call<TormevikBase<List<DriverCarListVO>>> getDriverCar(@Query("carId") String carId, @Query("personId") String personId, @Query("entId") String entId);

    @POST("car/api/vechile/getDriverInfo")
    Call<TormevikBase<DriverInfoVO>> getDriverInfo(@Body GetDriverInfoDTO dataDTO);

    @POST("car/api/vechile/getDriverReadyList")
    Call<TormevikBase<List<DriverReadyListVO>>> getDriverReadyList(@Body GetDriverReadyListDTO dto);

    @GET("car/api/vechile/getDriverWorkCarList")
    Call<TormevikBase<List<DriverWorkCarListVO>>> getDriverWorkCarList(@Query("driverId") String driverId, @Query("entId") String entId);

    @GET("car/api/vechile/getDriverWorkDetail")
    Call<TormevikBase<DriverWorkDetailVO>> getDriverWorkDetail(@Query("personId") String personId, @Query("entId") String entId);

    /**
     * All four values are Strings, so any null one is omitted. startTime and endTime are passed
     * through without formatting.
     */
    @GET("car/api/vechile/getGpsList")
    Call<TormevikBase<List<CarGpsEntity>>> getGpsList(@Query("key") String key, @Query("source") String source, @Query("startTime") String startTime, @Query("endTime") String endTime);

    @GET
    Call<TormevikBase<List<com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO>>> getInquiryDriverVehicleList(@Url String url, @Query("entId") String entId, @Query("driverFilterKey") String driverFilterKey, @Query("carTypeCodes") String carTypeCodes, @Query("departureRegion") String departureRegion, @Query("carLengthDown") String carLengthDown, @Query("carLengthUp") String carLengthUp, @Query("personId") String personId, @Query("carRanksGuid") String carRanksGuid, @Query("exceptionType") int exceptionType, @Query("guaranteeAuditState") String guaranteeAuditState, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("queryCoopType") int queryCoopType, @Query("cooperationFlag") Integer cooperationFlag, @Query("searchKeywords") String searchKeywords, @Query("showType") Integer showType, @Query("onWayTab") Integer onWayTab, @Query("isShowShardCar") Integer isShowShardCar);

    @POST("car/api/vechile/getListByCar")
    Call<TormevikBase<List<CarAffairCarVO>>> getListByCar(@Body CarAffairCarDTO queryDTO);

    @GET("car/api/vechile/getNewVehicleInfo")
    Call<TormevikBase<CarDetailsVO>> getNewVehicleInfo(@Query("personId") String personId, @Query("entId") String entId, @Query("carId") String carId);

    /**
     * value is a primitive int and always sent; entId, personId and orgId drop out when null.
     */
    @GET("car/api/vechile/getOrg")
    Call<TormevikBase<PersonOrganizationCarVo>> getOrg(@Query("entId") String entId, @Query("personId") String personId, @Query("orgId") String orgId, @Query("value") int value);

    /**
     * getPlayBackUrl and getPlayViewUrl take their parameters as JSON bodies, unlike
     * carVideoStopPlay and getVideoServers, which use query strings.
     */
    @POST("car/api/vechile/getPlayBackUrl")
    Call<TormevikBase<PlayBackUrlVO>> getPlayBackUrl(@Body PlayBackUrlDTO playBackUrlDTO);

    @POST("car/api/vechile/getPlayViewUrl")
    Call<TormevikBase<PlayViewUrlVO>> getPlayViewUrl(@Body PlayViewUrlDTO playViewUrlDTO);

    @POST("car/api/vechile/getRemindInfo")
    Call<TormevikBase<List<RemindInfoVO>>> getRemindInfo(@Body RemindInfoDTO remindInfoDTO);

    /**
     * As in getInquiryDriverVehicleList, the path comes from the caller's url, resolved against
     * the base URL when it is relative. entId and keyword are optional, while pageIndex and
     * pageSize are always sent.
     */
    @GET
    Call<TormevikBase<List<com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO>>> getSearchVehicleList(@Url String url, @Query("entId") String entId, @Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * lastRequestTime is the only parameter, so passing null produces a request with no query
     * string.
     */
    @GET("car/api/vechile/getShareCarList")
    Call<TormevikBase<PersonOrganizationCarVo>> getShareCarList(@Query("lastRequestTime") String lastRequestTime);

    /**
     * This endpoint pages with a page key rather than pageIndex, as getVehicleList does. The Java
     * parameter can be renamed freely, but the annotation value must stay.
     */
    @GET("car/api/vechile/getTerminalBindHistoryOrderList")
    Call<TormevikBase<List<TerminalBindHistoryOrderListVO>>> getTerminalBindHistoryOrderList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("terminalNumber") String terminalNumber);

    @GET("car/api/vechile/getTerminalBindOrderInfo")
    Call<TormevikBase<List<TerminalBindHistoryOrderListVO>>> getTerminalBindOrderInfo(@Query("terminalNumber") String terminalNumber);

    @GET("car/api/vechile/getTerminalDetail")
    Call<TormevikBase<TerminalDetailVO>> getTerminalDetail(@Query("deviceNumber") String deviceNumber);

    /**
     * state is an Integer, so a null value leaves it out of the query; the int paging values are
     * always sent.
     */
    @GET("car/api/vechile/getTerminalManageList")
    Call<TormevikBase<List<TerminalManageListVO>>> getTerminalManageList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("searchKeyword") String searchKeyword, @Query("orgId") String orgId, @Query("state") Integer state);

    @GET("car/api/vechile/getVehicleByPlate")
    Call<TormevikBase<List<CarSearchVo>>> getVehicleByPlate(@Query("personId") String personId, @Query("entId") String entId, @Query("carNor") String carNor, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * getVehicleInfo has two overloads. One sends entCarID, with the capital ID the server key
     * uses; the other sends personId, entId and carId. Both return a single CarListVO rather than
     * a list.
     */
    @GET("car/api/vechile/getVehicleInfo")
    Call<TormevikBase<com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO>> getVehicleInfo(@Query("entCarID") String entCarID);

    @GET("car/api/vechile/getVehicleInfo")
    Call<TormevikBase<com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO>> getVehicleInfo(@Query("personId") String personId, @Query("entId") String entId, @Query("carId") String carId);

    @GET
    Call<TormevikBase<List<com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO>>> getVehicleList(@Url String url, @Query("entId") String entId, @Query("carStates") String carStates, @Query("isCooperation") String isCooperation, @Query("carTypeCodes") String carTypeCodes, @Query("homeCityCode") String homeCityCode, @Query("startLength") String startLength, @Query("endLength") String endLength, @Query("personId") String personId, @Query("carRanksGuid") String carRanksGuid, @Query("exceptionType") int exceptionType, @Query("guaranteeStatus") String guaranteeStatus, @Query("queryCoopType") Integer queryCoopType, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * getVehicleNum and getInquiryDriverVehicleNum both return a CarNumVo, but each is built from
     * a different set of query keys.
     */
    @GET("car/api/vechile/getVehicleNum")
    Call<TormevikBase<CarNumVo>> getVehicleNum(@Query("personId") String personId, @Query("entId") String entId);

    @POST("car/api/vechile/getVideoRecordInfo")
    Call<TormevikBase<VideoRecordInfoVO>> getVideoRecordInfo(@Body VideoRecordInfoDTO infoDTO);

    @GET("car/api/vechile/getVideoServers")
    Call<TormevikBase<VideoServersVO>> getVideoServers(@Query("carBrand") String carBrand);

    @POST("car/api/vechile/guaranteeInfo")
    Call<TormevikBase<CarInsuranceInfo>> guaranteeInfo(@Body CarInsuranceDTO dto);

    @POST("car/api/vechile/queryTimes")
    Call<TormevikBase<BehaviorAlarmVO>> queryTimes(@Body BehaviorAlarmDTO behaviorAlarmDTO);

    @POST("car/api/vechile/queryTimesDetails")
    Call<TormevikBase<List<BehaviorAlarmDetailsVO>>> queryTimesDetails(@Body BehaviorAlarmDTO alarmDTO);

    @POST("car/api/vechile/rankingStatistics")
    Call<TormevikBase<List<DrivingBehaviorRankingVO>>> rankingStatistics(@Body DrivingBehaviorRankingDTO rankingQuery);

    @POST("car/api/vechile/readyDutyManageList")
    Call<TormevikBase<List<CarReadyDutyVO>>> readyDutyManageList(@Body CarReadyDutyDTO parameter);

    @POST("car/api/vechile/recordCarList")
    Call<TormevikBase<List<DrivingRecordCarVO>>> recordCarList(@Body DrivingRecordDTO recordQuery);

    @POST("car/api/vechile/recordCarTimeList")
    Call<TormevikBase<DrivingRecordCarVO>> recordCarTimeList(@Body DrivingRecordDTO recordDTO);

    @POST("car/api/vechile/recordStatistics")
    Call<TormevikBase<DrivingCarRecordStatisticsVO>> recordStatistics(@Body DrivingRecordDTO dto);

    /**
     * removeShareObj is a GET keyed by carId and shareId; getCarShareObj returns CarShareListVo
     * items for a carId.
     */
    @GET("car/api/vechile/removeShareObj")
    Call<TormevikBase<Void>> removeShareObj(@Query("carId") String carId, @Query("shareId") String shareId);

    /**
     * pageIndex and pageSize are Integer here, so passing null omits paging entirely, while value
     * is an int and always sent.
     */
    @GET("car/api/vechile/taskList")
    Call<TormevikBase<List<TerminalTaskListVO>>> taskList(@Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize, @Query("taskNumber") String taskNumber, @Query("value") int value);

    /**
     * taskUpdate and update change state through GETs. Each sends an int that is always present,
     * and taskGuid or guid is omitted when null.
     */
    @GET("car/api/vechile/taskUpdate")
    Call<TormevikBase<Void>> taskUpdate(@Query("taskGuid") String taskGuid, @Query("value") int value);

    /**
     * terminalUnbind sends number and orderNumber as query keys. getTerminalBindOrderInfo and
     * getTerminalBindHistoryOrderList both return TerminalBindHistoryOrderListVO lists for a
     * terminalNumber.
     */
    @GET("car/api/vechile/terminalUnbind")
    Call<TormevikBase<Void>> terminalUnbind(@Query("number") String number, @Query("orderNumber") String orderNumber);

    @GET("car/api/vechile/update")
    Call<TormevikBase<Void>> update(@Query("guid") String guid, @Query("state") int state);

    /**
     * updateCar mirrors addCar. This overload posts AddCarDTO as JSON, while the form overload
     * below sends carId plus the size, type, driver and org fields, but no plateNumber,
     * plateColor, coopType or source fields. Its ratedLoad and ratedVolume are int and always
     * sent, so a caller without values sends 0.
     */
    @POST("car/api/vechile/updateCar")
    Call<TormevikBase<Void>> updateCar(@Body AddCarDTO addCarDTO);

    /**
     * 修改合作车辆（含司机）：逐项表单提交
     */
    @FormUrlEncoded
    @POST("car/api/vechile/updateCar")
    Call<TormevikBase<Void>> updateCar(@Field("entId") String entId, @Field("personId") String personId, @Field("clientType") String clientType,
                                       @Field("carId") String carId, @Field("carLengthCode") String carLengthCode,
                                       @Field("carLengthValue") String carLengthValue, @Field("carTypeCode") String carTypeCode,
                                       @Field("carTypeValue") String carTypeValue, @Field("ratedLoad") int ratedLoad, @Field("ratedVolume") int ratedVolume,
                                       @Field("driverId") String driverId, @Field("driverName") String driverName, @Field("driverMobile") String driverMobile,
                                       @Field("orgGuid") String orgGuid, @Field("secondDriverId") String secondDriverId, @Field("secondDriverName") String secondDriverName,
                                       @Field("secondDriverMobile") String secondDriverMobile);

    @POST("car/api/vechile/updateCarLine")
    Call<TormevikBase<JsonElement>> updateCarLine(@Body UpdateCarLineDTO updateCarLineDTO);

    @POST("car/api/vechile/updateDuty")
    Call<TormevikBase<List<Void>>> updateDuty(@Body ReadyDutyOptionDTO dto);

    /**
     * updateOrg sends orgGuid with entCarId, whereas allotOrg sends guid, orgGuid and orgName.
     */
    @GET("car/api/vechile/updateOrg")
    Call<TormevikBase<Void>> updateOrg(@Query("orgGuid") String orgGuid, @Query("entCarId") String entCarId);

    @GET("car/api/vechile/validateDelCar")
    Call<TormevikBase<ValidateDelCarVO>> validateDelCar(@Query("entCarId") String entCarId, @Query("entId") String entId);

    /**
     * The query key is personID with a capital ID. Keys are case-sensitive, so it must not be
     * changed to the personId used elsewhere.
     */
    @GET("car/api/vechile/validateDelDriver")
    Call<TormevikBase<ValidateDelDriverVO>> validateDelDriver(@Query("personID") String personID, @Query("entId") String entId);

    @POST("car/api/vechile/addReadyDriver")
    Call<TormevikBase<Void>> addReadyDriver(@Body AddReadyDriverDTO dto);

    /**
     * Unlike in getInquiryDriverVehicleList, onWayTab and isShowShardCar are int here and always
     * sent, as are exceptionType and queryCoopType; only isCooperation is an Integer that can be
     * omitted. Its filter keys (carState, carOriginCode, carLengthStart, carLengthEnd) also differ
     * in name from the list call's.
     */
    @GET("car/api/vechile/getInquiryDriverVehicleNum")
    Call<TormevikBase<CarNumVo>> getInquiryDriverVehicleNum(@Query("personID") String personID, @Query("entId") String entId, @Query("carState") String carState, @Query("carTypeCodes") String carTypeCodes, @Query("carOriginCode") String carOriginCode, @Query("carLengthStart") String carLengthStart, @Query("carLengthEnd") String carLengthEnd, @Query("exceptionType") int exceptionType, @Query("queryCoopType") int queryCoopType, @Query("isCooperation") Integer isCooperation, @Query("onWayTab") int onWayTab, @Query("isShowShardCar") int isShowShardCar);
}
