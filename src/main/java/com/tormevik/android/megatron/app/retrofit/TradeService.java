package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.entpurse.AccountBalanceVO;
import com.tormevik.android.megatron.app.bean.entpurse.BankListVO;
import com.tormevik.android.megatron.app.bean.entpurse.BindOrUpdateCardDTO;
import com.tormevik.android.megatron.app.bean.entpurse.BranchBankListVO;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowDetailVO;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowListCountVO;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowListFilterCategoryVO;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowListVO;
import com.tormevik.android.megatron.app.bean.entpurse.ElectronicReceiptConfirmDTO;
import com.tormevik.android.megatron.app.bean.entpurse.ElectronicReceiptVerifyDTO;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountAuditDTO;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountInfo;
import com.tormevik.android.megatron.app.bean.entpurse.PaymentVerifyInfo;
import com.tormevik.android.megatron.app.bean.entpurse.PhoneVerificationCode;
import com.tormevik.android.megatron.app.bean.entpurse.RechargeDetailVO;
import com.tormevik.android.megatron.app.bean.entpurse.RechargeListCountVO;
import com.tormevik.android.megatron.app.bean.entpurse.RechargeListVO;
import com.tormevik.android.megatron.app.bean.entpurse.SecurityDepositVO;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawApplyDTO;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawConfirmDTO;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawDetailVO;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawInfo;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawInfoParams;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawListCountVO;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawListVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 金融相关接口
 */
public interface TradeService {
    /**
     * 绑定或修改银行卡信息
     *
     * @return
     */
    @POST("account/openAccount/bindOrUpdateCard.htm")
    Call<TormevikBase<Void>> bindOrUpdateCard(@Body BindOrUpdateCardDTO bindOrUpdateCardDTO);

    /**
     * 支行列表模糊查询
     *
     * @return
     */
    @GET("account/openAccount/bankContactLineList.htm")
    Call<TormevikBase<List<BranchBankListVO>>> getBranchBankList(@Query("name") String name,
                                                                 @Query("bankCode") String bankCode,
                                                                 @Query("pageIndex") int pageIndex,
                                                                 @Query("pageSize") int pageSize);

    /**
     * 获取开户信息
     *
     * @param entId
     * @return
     */
    @GET("account/openAccount/openAccountInfo.htm")
    Call<TormevikBase<OpenAccountInfo>> getOpenAccountInfo(@Query("id") String entId);

    /**
     * (开户)获取短信验证
     *
     * @return
     */
    @FormUrlEncoded
    @POST("account/openAccount/getBankBandCode.htm")
    Call<TormevikBase<PhoneVerificationCode>> getBankBandCode(@Field("mobile") String phoneNumber,
                                                              @Field("ymid") String cardId);

    /**
     * (开户审核)审核并且开户
     *
     * @return
     */
    @POST("account/openAccount/auditEntAndOpenAccount.htm")
    Call<TormevikBase<String>> auditEntAndOpenAccount(@Body OpenAccountAuditDTO openAccountAuditDTO);

    /**
     * (开户申请)统一开关户申请
     *
     * @return
     */
    @POST("account/openAccount/openMerchantAccount.htm")
    Call<TormevikBase<String>> openMerchantAccount(@Body OpenAccountAuditDTO openAccountAuditDTO);

    /**
     * 网商行(开户)修改银行预留手机号
     *
     * @return
     */
    @FormUrlEncoded
    @POST("account/openAccount/updatePhoneNumber.htm")
    Call<TormevikBase<Void>> updatePhoneNumber(@Field("phoneNumber") String phoneNumber,
                                               @Field("ymid") String cardId);

    /**
     * (开户)网商查询保证金账户入金账号
     *
     * @return
     */
    @FormUrlEncoded
    @POST("account/openAccount/openOrInquireSecurityDeposit.htm")
    Call<TormevikBase<SecurityDepositVO>> getInquireSecurityDeposit(@Field("id") String id);

    /**
     * 获取企业银行绑定银行卡信息
     *
     * @return
     */
    @GET("account/openAccount/bankNameList.htm")
    Call<TormevikBase<List<BankListVO>>> getBankList(@Query("name") String name,
                                                     @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize);

    /**
     * 获取当前登录企业的账户余额
     *
     * @param entId
     * @return
     */
    @GET("account/openAccount/accountBalance.htm")
    Call<TormevikBase<AccountBalanceVO>> getAccountBalance(@Query("id") String entId);

    /**
     * 提现申请前系统参数校验
     *
     * @param withdrawMount 提现金额
     * @return
     */
    @FormUrlEncoded
    @POST("account/openAccount/makeMoneyVerify.htm")
    Call<TormevikBase<PaymentVerifyInfo>> paymentVerify(@Field("money") double withdrawMount);

    /**
     * 提现申请前获取提现页面信息
     *
     * @return
     */
    @GET("account/openAccount/makeMoneyApply.htm")
    Call<TormevikBase<JsonElement>> makeMoneyApply(@Query("baseEntId") String baseEntId);

    /**
     * 【通联】提现申请展示查询
     * @param withdrawInfoParams
     * @return
     */
    @POST("trade/withdraw/initialize")
    Call<TormevikBase<WithdrawInfo>> getWithdrawInfo(@Body WithdrawInfoParams withdrawInfoParams);

    /**
     * 【通联】提现申请
     * @param withdrawApplyDTO
     * @return
     */
    @POST("trade/withdraw/apply")
    Call<TormevikBase<String>> withdrawApply(@Body WithdrawApplyDTO withdrawApplyDTO);

    /**
     * 【通联】提现申请成功，短信校验
     * @param withdrawConfirmDTO
     * @return
     */
    @POST("trade/withdraw/confirm")
    Call<TormevikBase<String>> withdrawConfirm(@Body WithdrawConfirmDTO withdrawConfirmDTO);

    /**
     * 【通联】提现列表
     * @param baseId
     * @param beginDate
     * @param endDate
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("trade/withdraw/query/list")
    Call<TormevikBase<List<WithdrawListVO>>> getWithdrawList(@Query("baseId") String baseId,
                                                             @Query("startTime") String beginDate,
                                                             @Query("endTime") String endDate,
                                                             @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize);

    /**
     * 【通联】提现列表筛选条件的查询
     * @param baseId
     * @param beginDate
     * @param endDate
     * @return
     */
    @GET("trade/withdraw/count")
    Call<TormevikBase<WithdrawListCountVO>> getWithdrawListCount(@Query("baseId") String baseId,
                                                                 @Query("startTime") String beginDate,
                                                                 @Query("endTime") String endDate);

    /**
     * 【通联】提现详情查询
     * @param baseId
     * @param withdrawNo
     * @return
     */
    @GET("trade/withdraw/query/info")
    Call<TormevikBase<WithdrawDetailVO>> getWithdrawDetail(@Query("baseId") String baseId,
                                                           @Query("withdrawNo") String withdrawNo);

    /**
     * 绑定手机号
     * @param phone
     * @param id
     * @param merchantType
     * @return
     */
    @GET("account/openAccount/bindPhoneNumber.htm")
    Call<TormevikBase<String>> bindPhoneNumber(@Query("phone") String phone,
                                               @Query("id") String id,
                                               @Query("merchantType") String merchantType);

    /**
     * 【通联】银行短信验证码
     *
     * @param mobile
     * @param type
     * @return
     */
    @GET("account/common/api/smsCode/getBankBandCode")
    Call<TormevikBase<PhoneVerificationCode>> getSmsBankBandCode(@Query("mobile") String mobile,
                                                                 @Query("type") String type);

    /**
     * 【通联】银行预绑定手机校验
     *
     * @param mobile
     * @param verityCode
     * @param type
     * @param msgId
     * @return
     */
    @FormUrlEncoded
    @POST("account/common/api/smsCode/bankBandCodeVerify")
    Call<TormevikBase<Boolean>> bankBandCodeVerify(@Field("mobile") String mobile,
                                                   @Field("code") String verityCode,
                                                   @Field("type") String type,
                                                   @Field("msgId") String msgId);


    /**
     * 根据企业信息，获取企业交易账户信息
     *
     * @param baseId
     * @param startTime
     * @param endTime
     * @param amountType
     * @param oneCategoryCode
     * @param secCategoryCode
     * @return
     */
    @GET("trade/capital/count")
    Call<TormevikBase<CapitalFlowListCountVO>> getCapitalFlowCount(@Query("baseId") String baseId,
                                                                   @Query("startTime") String startTime,
                                                                   @Query("endTime") String endTime,
                                                                   @Query("capitalType") String amountType,
                                                                   @Query("oneCategoryCode") String oneCategoryCode,
                                                                   @Query("secCategoryCode") String secCategoryCode);

    /**
     * 根据提现单号，查询提现流水详情
     *
     * @param withdrawalNo
     * @return
     */
    @GET("trade/capital/query/info")
    Call<TormevikBase<CapitalFlowDetailVO>> getCapitalFlowDetail(@Query("baseId") String baseId, @Query("capitalNo") String withdrawalNo);

    /**
     * 根据企业信息，获取企业交易账户列表
     *
     * @param baseId
     * @param startTime
     * @param endTime
     * @param amountType
     * @param oneCategoryCode
     * @param secCategoryCode
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("trade/capital/list")
    Call<TormevikBase<List<CapitalFlowListVO>>> getCapitalFlowList(@Query("baseId") String baseId,
                                                                   @Query("startTime") String startTime,
                                                                   @Query("endTime") String endTime,
                                                                   @Query("capitalType") String amountType,
                                                                   @Query("oneCategoryCode") String oneCategoryCode,
                                                                   @Query("secCategoryCode") String secCategoryCode,
                                                                   @Query("pageIndex") int pageIndex,
                                                                   @Query("pageSize") int pageSize);

    /**
     * 获取交易流水列表筛选一级类型
     *
     * @param support
     * @return
     */
    @GET("trade/category/query")
    Call<TormevikBase<List<CapitalFlowListFilterCategoryVO>>> getCapitalFlowListFilterOneCategoryList(@Query("support") String support);

    /**
     * 获取交易流水列表筛选二级类型
     *
     * @param parentCode 一级分类code
     * @param isSupport
     * @return
     */
    @GET("trade/category/queryByParentCode")
    Call<TormevikBase<List<CapitalFlowListFilterCategoryVO>>> getCapitalFlowListFilterSecCategoryList(@Query("parentCode") String parentCode, @Query("support") String isSupport);

    /**
     * 【通联】获取充值详情列表
     *
     * @param baseId
     * @param startTime
     * @param endTime
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("trade/recharge/list")
    Call<TormevikBase<List<RechargeListVO>>> getRechargeList(@Query("baseId") String baseId,
                                                             @Query("startTime") String startTime,
                                                             @Query("endTime") String endTime,
                                                             @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize);

    /**
     * 【通联】获取充值列表各个筛选项的数量
     *
     * @param baseId
     * @param startTime
     * @param endTime
     * @return
     */
    @GET("trade/recharge/count")
    Call<TormevikBase<RechargeListCountVO>> getRechargeListCount(@Query("baseId") String baseId,
                                                                 @Query("startTime") String startTime,
                                                                 @Query("endTime") String endTime);

    /**
     * 【通联】获取充值详情信息
     *
     * @param baseId
     * @param rechargeId
     * @return
     */
    @FormUrlEncoded
    @POST("trade/recharge/query/info")
    Call<TormevikBase<RechargeDetailVO>> getRechargeDetail(@Field("baseId") String baseId,
                                                           @Field("rechargeNo") String rechargeId);


    /**
     * 【通联】获取企业的交易电子回单申请
     *
     * @param baseId
     * @param rechargeNo
     * @return
     */
    @GET("trade/electronicreceipt/apply")
    Call<TormevikBase<String>> electronicReceiptApply(@Query("baseId") String baseId,
                                                      @Query("capitalNo") String rechargeNo);

    /**
     * 【通联】交易电子回单校验
     *
     * @param verifyDTO
     * @return
     */
    @POST("trade/electronicreceipt/verify")
    Call<TormevikBase<String>> electronicReceiptVerify(@Body ElectronicReceiptVerifyDTO verifyDTO);

    /**
     * 【通联】交易电子回单确认
     *
     * @param confirmDTO
     * @return
     */
    @POST("trade/electronicreceipt/confirm")
    Call<TormevikBase<Void>> electronicReceiptConfirm(@Body ElectronicReceiptConfirmDTO confirmDTO);
}
