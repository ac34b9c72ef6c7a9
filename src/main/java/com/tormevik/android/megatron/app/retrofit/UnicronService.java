package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.association.AddAssociationMemberDTO;
import com.tormevik.android.megatron.app.bean.association.AssEntCarGroupListVO;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListDTO;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationCarEntGroupVO;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.CheckSupplementVO;
import com.tormevik.android.megatron.app.bean.association.DuesManageDataVO;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.bean.association.FareRuleDetailsVO;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsVO;
import com.tormevik.android.megatron.app.bean.association.IncomeTotalDataVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsVO;
import com.tormevik.android.megatron.app.bean.association.LedgerManageStatisticsVO;
import com.tormevik.android.megatron.app.bean.association.MemberChargeStandardVO;
import com.tormevik.android.megatron.app.bean.association.MemberPayRecordVO;
import com.tormevik.android.megatron.app.bean.association.MemberPostVO;
import com.tormevik.android.megatron.app.bean.association.MemberStatisticsVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeInputDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleInfo;
import com.tormevik.android.megatron.app.bean.association.TeamJoinApplyDTO;
import com.tormevik.android.megatron.app.bean.bill.AreaInfo;
import com.tormevik.android.megatron.app.bean.bill.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.car.CarGpsStatsNumVO;
import com.tormevik.android.megatron.app.bean.client.AddContractDTO;
import com.tormevik.android.megatron.app.bean.client.ClientContractVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.ContractUpdateStateDTO;
import com.tormevik.android.megatron.app.bean.common.AllMenuButtonVO;
import com.tormevik.android.megatron.app.bean.common.EntCanApplyListDTO;
import com.tormevik.android.megatron.app.bean.common.EntCanApplyListVO;
import com.tormevik.android.megatron.app.bean.common.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.common.NewDictInfo;
import com.tormevik.android.megatron.app.bean.common.QueryImIdVO;
import com.tormevik.android.megatron.app.bean.common.RefreshTokenVO;
import com.tormevik.android.megatron.app.bean.common.StaffInfo;
import com.tormevik.android.megatron.app.bean.driver.CarRanksListDTO;
import com.tormevik.android.megatron.app.bean.driver.CarRanksListVO;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.find.BossResumeBasicSetVO;
import com.tormevik.android.megatron.app.bean.find.BuyCheckDTO;
import com.tormevik.android.megatron.app.bean.find.BuyResumeOrderVO;
import com.tormevik.android.megatron.app.bean.find.CreateBuyResumeOrderDTO;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.GetTTVideoUploadAuthVO;
import com.tormevik.android.megatron.app.bean.find.PayOrderVO;
import com.tormevik.android.megatron.app.bean.find.RecruitmentDetailsVO;
import com.tormevik.android.megatron.app.bean.find.ResumeListDTO;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.bean.find.TransactionOrderListVO;
import com.tormevik.android.megatron.app.bean.main.AddApplyDTO;
import com.tormevik.android.megatron.app.bean.main.AllApplyGroupVO;
import com.tormevik.android.megatron.app.bean.person.AddManagerDTO;
import com.tormevik.android.megatron.app.bean.person.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelDetailVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.person.PersonOrgResultVo;
import com.tormevik.android.megatron.app.bean.person.PositionInfo;
import com.tormevik.android.megatron.app.bean.person.RoleInfo;
import com.tormevik.android.megatron.app.bean.person.SearchAllPersonDTO;
import com.tormevik.android.megatron.app.bean.usercenter.ApplyInvoiceDTO;
import com.tormevik.android.megatron.app.bean.usercenter.CanBillingDTO;
import com.tormevik.android.megatron.app.bean.usercenter.CanBillingVO;
import com.tormevik.android.megatron.app.bean.usercenter.EntBillingVO;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceDetailVO;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceRecordListVO;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordListDTO;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordListVO;
import com.tormevik.android.megatron.app.bean.usercenter.ResumeOrderListVO;
import com.tormevik.android.megatron.app.bean.usercenter.UploadTransferVoucherDTO;
import com.tencent.auth.login.bean.TencentAuthLoginInitialDTO;
import com.tencent.auth.login.bean.TencentAuthLoginInitialVO;
import com.tencent.auth.login.bean.TencentAuthRegisterAndLoginDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 统一方舟Api服务
 */
public interface UnicronService {

    /**
     * 获取所有的车籍列表
     */
    @GET("code/api/association/getPersonTypeList")
    Call<TormevikBase<List<MotorVehicleInfo>>> getMotorVehicleInfo(@Query("entId") String entId);

    /**
     * 添加人员角色
     */
    @FormUrlEncoded
    @POST("account/ent/User/api/Role/addPersonRole")
    Call<TormevikBase<Void>> addPersonRole(@Field("entId") String entId, @Field("roleId") String roleId, @Field("person") String person);

    /**
     * 获取角色列表
     */
    @GET("account/ent/User/api/Role/roleGroupList")
    Call<TormevikBase<List<RoleInfo>>> roleList(@Query("entId") String entId, @Query("state") int state);

    /**
     * 菜单应用记录添加方法
     */
    @POST("account/ent/user/api/workbench/addApply")
    Call<TormevikBase<JsonElement>> addApply(@Body AddApplyDTO addApply);

    /**
     * 查询所有上架的应用
     */
    @GET("account/ent/user/api/workbench/workUnionApply")
    Call<TormevikBase<List<AllApplyGroupVO>>> workUnionApply(@Query("entId") String entId, @Query("personId") String personId, @Query("equipType") String equipType, @Query("groupId") String groupId);

    /**
     * 租户查询协会可入驻的企业法人数据列表
     */
    @POST("account/api/channel/agent/entCanApplyList")
    Call<TormevikBase<List<EntCanApplyListVO>>> getEntCanApplyList(@Body EntCanApplyListDTO dto);

    /**
     * 协会移除车辆
     */
    @POST("code/api/association/vehicle/removeByAssociation")
    Call<TormevikBase<JsonElement>> removeCarByAssociation(@Body RequestBody object);

    /**
     * 申请协会
     */
    @POST("code/api/association/applyNew")
    Call<TormevikBase<JsonElement>> requestAssociationApply(@Body AssociationApplyDTO dto);

    /**
     * 申请加入团队
     */
    @POST("account/ent/api/staff/applyJoin")
    Call<TormevikBase<JsonElement>> applyJoin(@Body TeamJoinApplyDTO dto);

    /**
     * 获取车队列表
     */
    @POST("unicron/ent/warehouseAndCar/api/carRanksList")
    Call<TormevikBase<List<CarRanksListVO>>> getCarRanksList(@Body CarRanksListDTO dto);

    /**
     * 校验补充信息
     */
    @GET("code/extraInfoSet/check")
    Call<TormevikBase<List<CheckSupplementVO>>> checkSupplement(@Query("entId") String entId, @Query("type") int type, @Query("ids") String ids);

    /**
     * 企业退出平台
     */
    @POST("code/api/association/service/removeByEnt")
    Call<TormevikBase<JsonElement>> quitPlatformByEnt(@Body RequestBody object);

    /**
     * 取消绑定协会
     */
    @POST("code/api/association/removeByEnt")
    Call<TormevikBase<JsonElement>> removeByEnt(@Body RequestBody dto);

    /**
     * 查询合同列表
     */
    @FormUrlEncoded
    @POST("unicron/api/contract/list")
    Call<TormevikBase<List<ClientContractVO>>> getContractList(@FieldMap HashMap<String, Object> map);

    /**
     * 添加或修改基础信息
     */
    @POST("unicron/api/contract/addOrUpdateBasicInfo")
    Call<TormevikBase<JsonElement>> addOrUpdateBasicInfo(@Body AddContractDTO dto);

    /**
     * 获取合同基本信息
     */
    @GET("unicron/api/contract/basicInfo")
    Call<TormevikBase<ContractDetailsBaseVO>> getContractDetails(@Query("contractId") String contractId);

    /**
     * 修改合同状态
     */
    @POST("unicron/api/contract/update/state")
    Call<TormevikBase<JsonElement>> updateState(@Body ContractUpdateStateDTO dto);

    /**
     * Returns the person id strings recorded under the given entId. The path has no leading slash,
     * so Retrofit resolves it against the full base URL, path included. Entries in this interface
     * that begin with "/" resolve against the host root instead, so adding or removing that slash
     * changes the address actually called. If entId is passed as null, Retrofit leaves the query
     * parameter out entirely rather than sending an empty value. The ids come back as plain
     * strings inside the TormevikBase wrapper, and the payload may be absent, so callers should
     * check before iterating. A returned Call runs only once; to repeat the request, clone it or
     * call this method again.
     */
    @GET("code/api/association/getPersonIds")
    Call<TormevikBase<List<String>>> getPersonIds(@Query("entId") String entId);

    /**
     * 查询协会车辆列表
     */
    @GET("code/api/association/vehicle/assCarList")
    Call<TormevikBase<List<AssociationCarListVO>>> getAssociationCarList(@Query("entId") String entId,
                                                                         @Query("associationId") String associationId,
                                                                         @Query("carBrand") String carBrand,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("pageIndex") int pageIndex);

    /**
     * Takes the same parameters and returns the same AssociationCarListVO list as
     * getAssociationCarList above; only the last path segment differs (entCarList here, assCarList
     * there). Choosing between the two is what picks the server-side listing, and any change to
     * one signature should be matched in the other. Both ints are positional and pageSize comes
     * before pageIndex. Several resume and order lists in this interface put pageIndex first, so
     * arguments copied from those calls still compile but are sent swapped. For example, passing
     * (1, 20) meaning page 1 with 20 rows would send pageSize=1&pageIndex=20. A null carBrand or
     * associationId is dropped from the query string instead of being sent as an empty value.
     */
    @GET("code/api/association/vehicle/entCarList")
    Call<TormevikBase<List<AssociationCarListVO>>> getEntCarList(@Query("entId") String entId,
                                                                 @Query("associationId") String associationId,
                                                                 @Query("carBrand") String carBrand,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("pageIndex") int pageIndex);

    /**
     * 查询车辆GPS状态统计数量
     */
    @GET("code/api/association/vehicle/getCarGpsStatsNum")
    Call<TormevikBase<List<CarGpsStatsNumVO>>> getAssCarGpsStatsNum(@Query("associationId") String associationId);

    /**
     * 查询网络货运企业待审核的车辆列表
     */
    @POST("code/api/association/zxchcar/getAssociationCarZhcl")
    Call<TormevikBase<List<AssEntCarListVO>>> getAssEntCarList(@Body AssEntCarListDTO dto);

    /**
     * 查询网络货运认证车辆分组列表
     */
    @GET("code/api/association/vehicle/getAssEntCarGroupList")
    Call<TormevikBase<AssEntCarGroupListVO>> getAssEntCarGroupList(@Query("associationId") String associationId, @Query("carBrand") String carBrand);

    /**
     * 查询网络货运认证企业分组列表
     */
    @GET("code/api/association/zxchcar/getCarNumByEntZhcl")
    Call<TormevikBase<List<AssociationCarEntGroupVO>>> getAssociationCarEntGroup(@Query("associationEntId") String associationEntId);

    /**
     * 转让超级管理员
     */
    @GET("account/ent/api/staffPermission/transferSuperAdminByPersonId")
    Call<TormevikBase<JsonElement>> transferSuperAdminByPersonId(@Query("oldPersonId") String oldPersonId, @Query("newPersonId") String newPersonId);

    /**
     * 查询个人的部门人员
     */
    @GET("account/api/association/entPersonList")
    Call<TormevikBase<List<JoinAssociationSelectPersonVO>>> getEntPersonList(@Query("entId") String entId,
                                                                             @Query("associationId") String associationId,
                                                                             @Query("keyWords") String keyWords,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("pageIndex") int pageIndex);


    /**
     * 获取系统所有菜单按钮
     */
    @GET("internalSystem/system/apply/getAllMenu")
    Call<TormevikBase<List<AllMenuButtonVO>>> getAllMenu(@Query("type") String type,
                                                         @Query("environment") String environment);

    /**
     * 根据协会获取所有管理者
     */
    @GET("code/api/association/person/list")
    Call<TormevikBase<ArrayList<AssociationFilingPersonVO>>> getAssociationFilingPersonList(@Query("pageIndex") int pageIndex,
                                                                                            @Query("pageSize") int pageSize,
                                                                                            @Query("keyWords") String keyWords);

    /**
     * 获取菜单按钮别名
     */
    @FormUrlEncoded
    @POST("account/ent/user/api/workbench/getAliasName.htm")
    Call<TormevikBase<String>> getMenuButtonAliasName(@Field("entId") String entId,
                                                      @Field("code") String code,
                                                      @Field("type") String type);



    /**
     * 会费周期规则列表
     */
    @POST("unicron/association/rule/list")
    Call<TormevikBase<List<MembershipFeeCycleVO>>> ruleCycleList(@Body MembershipFeeCycleDTO orderDto);

    /**
     * 计费规则详情
     */
    @GET("unicron/association/rule/getInfo")
    Call<TormevikBase<FareRuleDetailsVO>> fareRuleDetails(@Query("ruleId") String ruleId);

    /**
     * 获取收费标准
     */
    @FormUrlEncoded
    @POST("unicron/association/member/chargeStandard")
    Call<TormevikBase<MemberChargeStandardVO>> chargeStandard(@Field("memberId") String memberId);

    /**
     * 查询当前是否已存在代表周期
     */
    @POST("unicron/association/rule/exitsCurrentCycle")
    Call<TormevikBase<Integer>> exitsCurrentCycle(@Query("entId") String entId);

    /**
     * 查询会员可录入的会费周期
     */
    @GET("unicron/association/member/canEnterCycle")
    Call<TormevikBase<List<MembershipFeeCycleVO>>> canEnterCycle(@Query("memberId") String memberId);

    /**
     * 会费录入
     */
    @POST("unicron/association/ledger/membershipFeeEnter")
    Call<TormevikBase<JsonElement>> membershipFeeEnter(@Body MembershipFeeInputDTO membershipFeeInputDTO);

    /**
     * 添加协会会员
     */
    @POST("unicron/association/member/add")
    Call<TormevikBase<JsonElement>> addAssociationMember(@Body AddAssociationMemberDTO dto);

    /**
     * 编辑
     */
    @POST("unicron/association/member/edit")
    Call<TormevikBase<JsonElement>> editAssociationMember(@Body AddAssociationMemberDTO dto);

    /**
     * 协会会员列表
     */
    @POST("unicron/association/member/list")
    Call<TormevikBase<List<AssociationMemberListVO>>> memberList(@Body AssociationMemberListDTO dto);

    /**
     * 协会会员统计
     */
    @GET("unicron/association/member/memberStatistics")
    Call<TormevikBase<MemberStatisticsVO>> memberStatistics(@Query("entId") String entId);

    /**
     * 设置会员免费
     */
    @FormUrlEncoded
    @POST("unicron/association/member/setFree")
    Call<TormevikBase<JsonElement>> setFree(@Field("memberIds") String memberIds, @Field("entId") String entId);

    /**
     * 取消会员免费
     */
    @FormUrlEncoded
    @POST("unicron/association/member/cancelFree")
    Call<TormevikBase<JsonElement>> cancelFree(@Field("memberIds") String memberIds, @Field("entId") String entId);

    /**
     * 批量获取企业名称
     */
    @GET("code/api/association/entRelationListByCount")
    Call<TormevikBase<List<EntRelationListVO>>> entRelationListByCount(@Query("entId") String entId,
                                                                       @Query("keyWords") String keyWords);

    /**
     * 本协会下招聘简历
     */
    @POST("unicron/ent/api/resume/resumeList")
    Call<TormevikBase<List<ResumeListVO>>> getResumeList(@Body ResumeListDTO dto);

    /**
     * 查询简历详情
     */
    @GET("unicron/ent/api/resume/resumeDetailInfo")
    Call<TormevikBase<RecruitmentDetailsVO>> getResumeDetailInfo(@Query("resumeId") String resumeId);

    /**
     * 协会归属职位列表
     */
    @GET("unicron/association/position/list")
    Call<TormevikBase<List<MemberPostVO>>> memberPostList(@Query("entId") String entId);

    /**
     * 台账收入明细分页
     */
    @POST("unicron/association/income/list")
    Call<TormevikBase<List<IncomeDetailsVO>>> incomeList(@Body IncomeDetailsListDTO dto);

    /**
     * 台账详情
     */
    @GET("unicron/association/ledger/details")
    Call<TormevikBase<LedgerDetailsVO>> ledgerDetails(@Query("ledgerId") String ledgerId);

    /**
     * 协约计费明细列表
     */
    @POST("unicron/association/ledger/list")
    Call<TormevikBase<List<LedgerDetailsVO>>> ledgerList(@Body LedgerDetailsListDTO dto);

    /**
     * 协约计费明细支付记录
     */
    @FormUrlEncoded
    @POST("unicron/association/income/payRecord")
    Call<TormevikBase<List<MemberPayRecordVO>>> payRecord(@Field("memberId") String memberId);

    /**
     * 查询详情
     */
    @GET("unicron/association/member/details")
    Call<TormevikBase<AssociationMemberDetailsVO>> getAssociationMemberDetails(@Query("memberId") String memberId);

    /**
     * 协会归属台账总收入和台账详细收入分页
     */
    @POST("unicron/association/income/incomeDetailAndAmount")
    Call<TormevikBase<IncomeTotalDataVO>> incomeDetailAndAmount(@Body IncomeDetailsListDTO dto);

    /**
     * 协会归属台账
     */
    @GET("unicron/association/ledger/statistics")
    Call<TormevikBase<LedgerManageStatisticsVO>> statistics(@Query("ruleId") String ruleId);

    /**
     * 当前已查看简历数量
     */
    @GET("unicron/ent/api/resume/currentViewsNumber")
    Call<TormevikBase<Integer>> getResumeCurrentViewsNumber(@Query("entId") String entId);

    /**
     * 获取会员会费
     */
    @GET("unicron/association/member/getMembershipFee")
    Call<TormevikBase<MembershipFeeVO>> getMembershipFee(@Query("memberId") String memberId, @Query("ruleId") String ruleId);

    /**
     * 协会归属台账管理统计
     */
    @GET("unicron/association/ledger/appStatistics")
    Call<TormevikBase<DuesManageDataVO>> appStatistics(@Query("entId") String entId);

    /**
     * 校验简历查看是否超出限制
     */
    @GET("unicron/ent/api/resume/verificationExceeded")
    Call<TormevikBase<Boolean>> verificationResumeExceeded(@Query("entId") String entId, @Query("resumeId") String resumeId);

    /**
     * 获取收藏人员简历
     */
    @GET("unicron/zp/resumeCollection/list")
    Call<TormevikBase<List<ResumeListVO>>> getCollectedResumeList(@Query("entId") String entId,
                                                                  @Query("pageIndex") int pageIndex,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 获取已购人员简历
     */
    @GET("unicron/ent/api/resume/purchaseResumeList")
    Call<TormevikBase<List<ResumeListVO>>> getPurchasedResumeList(@Query("entId") String entId,
                                                                  @Query("pageIndex") int pageIndex,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 邀请面试绑定虚拟电话
     */
    @GET("unicron/ent/api/resume/bindVirtualNumber")
    Call<TormevikBase<String>> bindVirtualNumber(@Query("resumeId") String resumeId);

    /**
     * 收入明细详情
     */
    @GET("unicron/association/income/details")
    Call<TormevikBase<IncomeDetailsVO>> incomeDetails(@Query("memberIncomeId") String memberIncomeId);

    /**
     * 收藏、取消简历人员
     */
    @FormUrlEncoded
    @POST("unicron/zp/resumeCollection/collect")
    Call<TormevikBase<JsonElement>> resumeCollect(@Field("entId") String entId, @Field("resumeId") String resumeId, @Field("type") int type);

    /**
     * 购买商家简历-创建订单
     */
    @POST("unicron/zp/order/create")
    Call<TormevikBase<BuyResumeOrderVO>> createPayOrder(@Body CreateBuyResumeOrderDTO orderDTO);

    /**
     * 添加管理员
     */
    @POST("unicron/api/entPer/addManager.htm")
    Call<TormevikBase<JsonElement>> addManager(@Body AddManagerDTO addManagerDTO);

    @POST("unicron/zp/order/buy/check")
    Call<TormevikBase<Integer>> buyCheck(@Body BuyCheckDTO buyCheckDTO);

    /**
     * 根据关键字查询地址列表
     */
    @FormUrlEncoded
    @POST("unicron/ent/Map/api/PointLine/GetAddress.htm")
    Call<TormevikBase<List<AreaInfo>>> getAddress(@Field("keyword") String keyword, @Field("regionCode") int regionCode);

    /**
     * 获取订购记录详情
     */
    @POST("account/api/safeFee/buyService/details")
    Call<TormevikBase<PurchaseRecordDetailsVO>> getPurchaseRecordDetails(@Query("guid") String guid);

    /**
     * 删除订购记录
     */
    @GET("account/api/safeFee/buyService/deletePurchaseRecord")
    Call<TormevikBase<JsonElement>> deletePurchaseRecord(@Query("guid") String guid);

    /**
     * 添加职位
     */
    @FormUrlEncoded
    @POST("account/ent/api/position/addPersonPosition")
    Call<TormevikBase<Void>> addPersonPosition(@Field("entId") String entId, @Field("positionId") String positionId, @Field("person") String person);

    /**
     * appApi-关注企业/取关企业服务
     */
    @GET("/unicron/driver/find/follow")
    Call<TormevikBase<JsonElement>> followOrCancelEntService(@Query("personId") String personId,
                                                             @Query("serviceId") String serviceId,
                                                             @Query("opType") int opType);

    /**
     * 下一条视频内容
     */
    @GET("unicron/entService/discover/dynamic/getNext")
    Call<TormevikBase<DynamicListVO>> getNextVideoDynamicInfo(@Query("personId") String personId,
                                                              @Query("uniqueId") String uniqueId,
                                                              @Query("type") Integer type,
                                                              @Query("labelCode") String labelCode,
                                                              @Query("serviceId") String serviceId,
                                                              @Query("dynamicId") String dynamicId);

    /**
     * 获取职位列表
     */
    @GET("account/ent/api/position/newPositionList")
    Call<TormevikBase<List<PositionInfo>>> positionList(@Query("entId") String entId, @Query("state") int state);

    /**
     * 刷新用户登录token
     */
    @GET("/account/ent/user/api/account/refreshToken")
    Call<TormevikBase<RefreshTokenVO>> refreshToken(@Header("removeAccessToken") boolean removeAccessToken,
                                                    @Query("refreshToken") String refreshToken);

    /**
     * 查询用户的菜单权限
     */
    @GET("account/ent/api/menus/query/menusNew")
    Call<TormevikBase<List<EntMenuButtonAuthority>>> queryAppMenusByUser(@Query("entId") String entId,
                                                                         @Query("personId") String personId,
                                                                         @Query("entAccountId") String entAccountId,
                                                                         @Query("type") int type);


    /**
     * 查询企业的开票信息
     */
    @GET("account/api/safeFee/billingInfo/queryEntBillingInfo")
    Call<TormevikBase<EntBillingVO>> queryEntBillingInfo(@Query("entId") String entId, @Query("productType") int productType);

    /**
     * 申请开票
     */
    @POST("account/api/safeFee/invoiceManage/applyInvoicing")
    Call<TormevikBase<JsonElement>> applyInvoicing(@Body ApplyInvoiceDTO dto);

    /**
     * 重新申请开票
     */
    @POST("account/api/safeFee/invoiceManage/applyInvoicingAgain")
    Call<TormevikBase<JsonElement>> applyInvoicingAgain(@Body ApplyInvoiceDTO dto);

    /**
     * 查询开票记录列表
     */
    @GET("account/api/safeFee/invoiceManage/queryByEntId")
    Call<TormevikBase<List<InvoiceRecordListVO>>> getInvoiceRecordList(@Query("entId") String entId,
                                                                       @Query("productType") int productType,
                                                                       @Query("pageIndex") int pageIndex,
                                                                       @Query("pageSize") int pageSize);

    /**
     * 上传转账凭证
     */
    @POST("account/api/safeFee/buyService/uploadTransferVoucher")
    Call<TormevikBase<JsonElement>> uploadTransferVoucher(@Body UploadTransferVoucherDTO dto);

    /**
     * 可开票列表
     */
    @POST("account/api/safeFee/buyService/canBillingList")
    Call<TormevikBase<List<CanBillingVO>>> canBillingList(@Body CanBillingDTO dto);

    /**
     * 查询发票详情
     */
    @FormUrlEncoded
    @POST("account/api/safeFee/invoiceManage/queryDetail")
    Call<TormevikBase<InvoiceDetailVO>> queryDetail(@Field("guid") String guid, @Field("entId") String entId, @Field("productType") int productType);

    /**
     * 获取合作伙伴列表
     */
    @POST("unicron/ent/Im/api/CoopEnt/partners.htm")
    Call<TormevikBase<List<EntPartnersVO>>> getPartners(@QueryMap HashMap<String, Object> map);

    /**
     * 判断是否为企业主管
     */
    @GET("unicron/ent/Im/api/entPersonnel/selectHoncho")
    Call<TormevikBase<Boolean>> isCompetent(@Query("personId") String personId,
                                            @Query("entId") String entId);


    /**
     * 获取组织下的人员列表
     */
    @GET("unicron/ent/Im/api/entPersonnel/getOrgPersonList.htm")
    Call<TormevikBase<ArrayList<EntPersonnelVo>>> getOrgPersonList(@Query("pageSize") int pageSize,
                                                                              @Query("pageIndex") int pageIndex,
                                                                              @Query("orgGuid") String orgGuid);
    /**
     * 获取人员详情
     */
    @GET("unicron/ent/Im/api/entPersonnel/detail.htm")
    Call<TormevikBase<EntPersonnelDetailVo>> getEntPersonnelDetail(@Query("personId") String personId);

    /**
     * 获取组织结构列表
     */
    @FormUrlEncoded
    @POST("unicron/ent/Org/api/EntOrganization/getEntOrganize.htm")
    Call<TormevikBase<EntOrganizeResultVo>> getEntOrganizeList(@Field("type") String type,
                                                               @Field("orgGuid")  String orgGuid);

    /**
     * 获取用户所属组织列表
     */
    @GET("unicron/ent/Im/api/entPersonnel/getUserOrgList.htm")
    Call<TormevikBase<PersonOrgResultVo>> getUserOrgList(@Query("personId")String personId,
                                                         @Query("entId") String entId);



    /**
     * 人员模块获取人员列表方法
     */
    @GET("unicron/ent/Im/api/entPersonnel/processSearchList.htm")
    Call<TormevikBase<ArrayList<EntPersonnelVo>>> getPersonProcessSearchList(@Query("pageIndex") int pageIndex,
                                                                                @Query("pageSize") int pageSize,
                                                                                @Query("keyWord") String keyWord);

    /**
     * 搜索所有人员
     */
    @POST("unicron/ent/Im/api/entPersonnel/getPersonList")
    Call<TormevikBase<List<EntPersonnelVo>>> getAllPersonList(@Body SearchAllPersonDTO searchAllPersonDTO);

    /**
     * 获取字典数据
     */
    @GET("account/common/Bs/api/BasicData/getDictByType")
    Call<TormevikBase<List<NewDictInfo>>> getDictByType(@Query("dictType") String dictType);


    /**
     * 获取人员信息
     */
    @GET("account/ent/api/staff/staffDetailsByPersonId")
    Call<TormevikBase<StaffInfo>> staffDetailsByPersonId(@Query("personId") String personId, @Query("entId") String entId);

    /**
     * 查询离职申请状态
     */
    @GET("/unicron/approval/api/checkApplyResignState")
    Call<TormevikBase<Integer>> checkApplyResignState(@Query("entId") String entId, @Query("personId") String personId);

    /**
     * 获取订购记录
     */
    @POST("account/api/safeFee/buyService/purchaseRecordList")
    Call<TormevikBase<List<PurchaseRecordListVO>>> getPurchaseRecordList(@Body PurchaseRecordListDTO dto);


    /**
     * 获取云视讯的联合令牌
     */
    @GET("message/tencent/getFederationToken")
    Call<TormevikBase<String>> getFederationToken();

    /**
     * 一键登录初始化
     */
    @POST("account/ent/user/api/account/oneKey/initial")
    Call<TormevikBase<TencentAuthLoginInitialVO>> tencentAuthLoginInitial(@Body TencentAuthLoginInitialDTO tencentAuthLoginBackVO);
    /**
     * 一键注册登录
     */
    @POST("account/login/oneKey/registerAndLogin")
    Call<TormevikBase<JsonElement>> tencentAuthRegisterAndLogin(@Body TencentAuthRegisterAndLoginDTO tencentAuthRegisterBackVO);




    /**
     * 订单分页查询
     */
    @GET("unicron/agent/order/myVersionOrderList")
    Call<TormevikBase<List<TransactionOrderListVO>>> versionOrderList(@Query("payEntId") String payEntId,
                                                                         @Query("pageIndex") int pageIndex,
                                                                         @Query("pageSize") int pageSize);


    /**
     * 获取Im的用户id
     */
    @GET("/unicron/uniIm/queryImId")
    Call<TormevikBase<QueryImIdVO>> queryImId(@Query("extId") String extId);

    /**
     * 获取企业服务id
     */
    @GET("/unicron/entService/queryServiceId")
    Call<TormevikBase<String>> queryServiceId(@Query("entId") String entId);


    /**
     * appApi-获取企业服务首页接口
     */
    @GET("/unicron/entService/homepage/info")
    Call<TormevikBase<AssociationEntDetailsVO>> getEntServiceHomepageInfo(@Query("serviceId") String serviceId);
    /**
     * appApi-获取百聘的全局设置
     */
    @GET("boss-gateway/api/zp/basicSetting/info")
    Call<TormevikBase<BossResumeBasicSetVO>> getBossResumeBasicSet();
    /**
     * 校验企业服务账号
     */
    @GET("/unicron/entService/checkAccount")
    Call<TormevikBase<Boolean>> getEntServiceCheckAccount(@Query("entId") String entId);
    /**
     * appApi-查询企业服务动态列表
     */
    @GET("/unicron/entService/list")
    Call<TormevikBase<List<DynamicListVO>>> getEntServiceDynamicList(@Query("serviceId") String serviceId,
                                                                     @Query("dynamicType") Integer dynamicType,
                                                                     @Query("title") String title,
                                                                     @Query("pageIndex") int pageIndex,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 查询订单详情
     */
    @GET("unicron/zp/order/info")
    Call<TormevikBase<PayOrderVO>> payOrderInfo(@Query("orderId") String orderId);

    /**
     * 查询订单列表
     */
    @GET("unicron/zp/order/list")
    Call<TormevikBase<List<ResumeOrderListVO>>> resumeOrderList(@Query("entId") String entId,
                                                                @Query("pageIndex") int pageIndex,
                                                                @Query("pageSize") int pageSize);


    /**
     * appApi-查询单条视频动态详情
     */
    @GET("unicron/entService/discover/info")
    Call<TormevikBase<DynamicListVO>> getVideoDynamicInfo(@Query("personId") String personId, @Query("dynamicId") String dynamicId);

    /**
     * appApi-动态相关操作
     */
    @GET("/unicron/entService/discover/dynamic/operate")
    Call<TormevikBase<JsonElement>> getDynamicOperate(@Query("personId") String personId,
                                                      @Query("dynamicId") String dynamicId,
                                                      @Query("type") int type);

    /**
     * 获取火山引擎视频上传凭证
     */
    @GET("message/huoshan/video/createUploadVideo")
    Call<TormevikBase<GetTTVideoUploadAuthVO>> createUploadVideo();

    /**
     * 根据vid获取对应视频的播放凭证
     */
    @GET("message/huoshan/video/getPlayAuthToken")
    Call<TormevikBase<String>> getPlayAuthToken(@Query("vid") String vid);

    /**
     * 二维码扫码签到
     */
    @GET("code/trafficAdvise/api/clockIn.htm")
    Call<TormevikBase<Void>> adviseClockIn(@Query("adviseId") String adviseId, @Query("lng") double lng,
                                           @Query("lat") double lat, @Query("address") String address,
                                           @Query("picUrl") String picUrl, @Query("placeName") String placeName);
}
