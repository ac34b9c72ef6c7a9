/*
 * Declares the client's HTTP endpoints as Retrofit method signatures. A Retrofit instance
 * generates the implementation, and nothing goes over the network until the returned Call is
 * executed or enqueued. Responses decode into the shared base response wrapper, typed by the
 * payload each endpoint yields: JsonElement leaves the payload as an untyped JSON tree, and Void
 * means only the wrapper is read. Arguments travel three ways: @Query values in the URL, @Body
 * objects run through the instance's converter (an okhttp RequestBody is sent as built), and
 * @Field or @FieldMap values in a form-encoded body. The interface keeps no state, so ordering
 * between requests is left to callers.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.association.AddAssociationMemberDTO;
import com.tormevik.android.megatron.app.bean.association.SupervisionAddEntListVO;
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
import com.tormevik.android.megatron.app.bean.laset.info.TeamJoinApplyDTO;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsStatsNumVO;
import com.tormevik.android.megatron.app.bean.client.AddContractDTO;
import com.tormevik.android.megatron.app.bean.client.ClientContractVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.ContractUpdateStateDTO;
import com.tormevik.android.megatron.app.bean.common.AllMenuButtonVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntCanApplyListDTO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntCanApplyListVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.bean.common.QueryImIdVO;
import com.tormevik.android.megatron.app.bean.common.RefreshTokenVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.StaffInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListVO;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.find.BossResumeBasicSetVO;
import com.tormevik.android.megatron.app.bean.find.BuyCheckDTO;
import com.tormevik.android.megatron.app.bean.find.BuyResumeOrderVO;
import com.tormevik.android.megatron.app.bean.find.CreateBuyResumeOrderDTO;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.GetTTVideoUploadAuthVO;
import com.tormevik.android.megatron.app.bean.find.PayOrderVO;
import com.tormevik.android.megatron.app.bean.find.RecruitmentDetailsVO;
import com.tormevik.android.megatron.app.bean.find.ResumeListDTO;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.bean.find.TransactionOrderListVO;
import com.tormevik.android.megatron.app.bean.lamain.AddApplyDTO;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO;
import com.tormevik.android.megatron.app.bean.constant.AddManagerDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrgResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.RoleInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.SearchAllPersonDTO;
import com.tormevik.android.megatron.app.bean.safe.ApplyInvoiceDTO;
import com.tormevik.android.megatron.app.bean.safe.CanBillingDTO;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.bean.safe.EntBillingVO;
import com.tormevik.android.megatron.app.bean.safe.InvoiceDetailVO;
import com.tormevik.android.megatron.app.bean.safe.InvoiceRecordListVO;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordListDTO;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordListVO;
import com.tormevik.android.megatron.app.bean.find.ResumeOrderListVO;
import com.tormevik.android.megatron.app.bean.safe.UploadTransferVoucherDTO;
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
import com.tormevik.android.megatron.app.bean.association.AssociationApplyCountVO;
import com.tormevik.android.megatron.app.bean.association.AssociationBaseCountVO;
import com.tormevik.android.megatron.app.bean.association.AssociationCancelApplyDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationCarApplyListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationCarInfo;
import com.tormevik.android.megatron.app.bean.association.AssociationCarMoveListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationDeletePersonDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationEditPersonDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationEntApplyListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationEntMoveListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationExamineDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveCountVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonApplyRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonApplyRecordVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonJoinListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonListVO;
import com.tormevik.android.megatron.app.bean.association.EntPersonChangeRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.association.EntPersonDetailsVO;
import com.tormevik.android.megatron.app.bean.association.JoinSupervisionListVO;
import com.tormevik.android.megatron.app.bean.association.RemoveCarByEntDTO;
import com.tormevik.android.megatron.app.bean.association.RemovePersonByEntDTO;
import com.tormevik.android.megatron.app.bean.association.StatisticsChartDataVO;
import com.tormevik.android.megatron.app.bean.association.SupervisionEntListVO;
import com.tormevik.android.megatron.app.bean.association.SupplementEntExtraInfoDTO;
import com.tormevik.android.megatron.app.bean.association.SupplementInfoVO;
import com.tormevik.android.megatron.app.bean.bill.CheckGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.CompletedGuideDTO;
import com.tormevik.android.megatron.app.bean.client.AddClientDTO;
import com.tormevik.android.megatron.app.bean.client.AddClientTypeDTO;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.bean.client.ClientListDTO;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingListDTO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingListVO;
import com.tormevik.android.megatron.app.bean.client.ClientTypeDetailsVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationVO;
import com.tormevik.android.megatron.app.bean.constant.AddEntDepartmentDTO;
import com.tormevik.android.megatron.app.bean.constant.AddPositionBody;
import com.tormevik.android.megatron.app.bean.constant.LeaveOfficeDTO;
import com.tormevik.android.megatron.app.bean.constant.PostGroupVO;
import com.tormevik.android.megatron.app.bean.constant.PostMemberVO;
import com.tormevik.android.megatron.app.bean.constant.PostVO;
import com.tormevik.android.megatron.app.bean.constant.RoleGroupVO;
import com.tormevik.android.megatron.app.bean.constant.RoleVO;
import com.tormevik.android.megatron.app.bean.constant.SaveRoleBody;
import com.tormevik.android.megatron.app.bean.constant.StaffListBody;
import com.tormevik.android.megatron.app.bean.constant.UpdRoleBody;
import com.tormevik.android.megatron.app.bean.entindex.AddMainRouteParamEntity;
import com.tormevik.android.megatron.app.bean.entindex.EntNetWorkParams;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entindex.UpdateShowParam;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountAuditDTO;
import com.tormevik.android.megatron.app.bean.find.EntServiceDynamicAddOrUpdateDTO;
import com.tormevik.android.megatron.app.bean.find.EntServiceDynamicDelDTO;
import com.tormevik.android.megatron.app.bean.find.EntServiceHomepageEditDTO;
import com.tormevik.android.megatron.app.bean.find.FindLabelVO;
import com.tormevik.android.megatron.app.bean.find.FindSearchEntParam;
import com.tormevik.android.megatron.app.bean.find.FollowEntListVO;
import com.tormevik.android.megatron.app.bean.find.FollowEntVo;
import com.tormevik.android.megatron.app.bean.find.FollowLikeCollectNumVO;
import com.tormevik.android.megatron.app.bean.homepage.CarStatisticVO;
import com.tormevik.android.megatron.app.bean.homepage.GovernmentDetailVO;
import com.tormevik.android.megatron.app.bean.laapproval.AgreeStaffRecordDTO;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarDetailVO;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverDetailVO;
import com.tormevik.android.megatron.app.bean.laapproval.EntApprovalListVO;
import com.tormevik.android.megatron.app.bean.laapproval.EntApprovalNumVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddCoopEntVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddEntPersonDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddEntPersonnelDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddServicePartnerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AuditEntDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AuditEntVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQrCodeMessageVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.DriverDetailInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.DriverNumVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EditStaffDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EditStaffMangerDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntQRCodeDetail;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntSearchedVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffListDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendEntInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.ManageInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerBaseInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerTypeVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonRoleVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionDetailsVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceBrandVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceEntListVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceTypeVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpCarRanksDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarHistoryGpsSourceVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.NewCarRankGroupDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.NewFriendSearchInfoVo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AnnouncementDetailsVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BannerDetailsVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BusinessAreaResultInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntApplyChannelAgentDTO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.IDCardOCRVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddCustomerVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddEntAccountDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddEntAccountVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayBindDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayLoginCheckVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AuthLoginDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.ChangeAdminCodeVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.CodeLoginDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntBusinessTypeVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntBusinessVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeInfoVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeV2VO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.FullPersonInfoDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.IsEnterOrUnClaimEntVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.OtherSDKBindStateVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.RealNameVerifyLoginDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.RegisterDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.SetPasswordDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.TormevikWechatLoginVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatBindDTO;
import com.tormevik.android.megatron.app.bean.lamain.AlarmCarLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyDetailsSortDTO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupAddDTO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplyInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplySortDTO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeSettingDTO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeSettingVO;
import com.tormevik.android.megatron.app.bean.lamain.BusinessCountMapVO;
import com.tormevik.android.megatron.app.bean.lamain.BusinessCountVO;
import com.tormevik.android.megatron.app.bean.lamain.CarrierOverviewVO;
import com.tormevik.android.megatron.app.bean.lamain.DailyLearningLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.EntDriverBehaviorVO;
import com.tormevik.android.megatron.app.bean.lamain.EntSafetyIndexCoreVO;
import com.tormevik.android.megatron.app.bean.lamain.EntSafetyIndexTrendVO;
import com.tormevik.android.megatron.app.bean.lamain.LearningSituationAnalysisVO;
import com.tormevik.android.megatron.app.bean.lamain.LearningSituationStatusVO;
import com.tormevik.android.megatron.app.bean.lamain.MembershipDuesReceivableVO;
import com.tormevik.android.megatron.app.bean.lamain.OverviewVO;
import com.tormevik.android.megatron.app.bean.lamain.QueryBasicDataVO;
import com.tormevik.android.megatron.app.bean.lamain.QuerySafetyDataVO;
import com.tormevik.android.megatron.app.bean.lamain.RedCodeLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.StudyCardLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingCategoryVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingCountVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingVO;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactDTO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactListVO;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineDTO;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;
import com.tormevik.android.megatron.app.bean.laset.info.EntPrivacy;
import com.tormevik.android.megatron.app.bean.laset.info.EntQualificationInfo;
import com.tormevik.android.megatron.app.bean.laset.info.EntStatusVO;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyInfo;
import com.tormevik.android.megatron.app.bean.laset.info.EnterpriseDTO;
import com.tormevik.android.megatron.app.bean.laset.info.EnterpriseVO;
import com.tormevik.android.megatron.app.bean.laset.info.FeedbackDTO;
import com.tormevik.android.megatron.app.bean.laset.info.FeedbackInfo;
import com.tormevik.android.megatron.app.bean.laset.info.LogoutCheckDTO;
import com.tormevik.android.megatron.app.bean.laset.info.LogoutDTO;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfo;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfoVo;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.bean.laset.info.ProductVersionNumInfo;
import com.tormevik.android.megatron.app.bean.laset.info.QualificationVerifyV2VO;
import com.tormevik.android.megatron.app.bean.laset.info.QualificationVerifyVO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditDTO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.bean.laset.info.UpdateWarehouseDTO;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListDTO;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListVO;
import com.tormevik.android.megatron.app.bean.latask.info.AddNetworkDTO;
import com.tormevik.android.megatron.app.bean.latask.info.BusinessLicenseInfo;
import com.tormevik.android.megatron.app.bean.safe.CarIndexImproveVO;
import com.tormevik.android.megatron.app.bean.safe.CarSafetyIndexRankDTO;
import com.tormevik.android.megatron.app.bean.safe.CarSafetyIndexRankVO;
import com.tormevik.android.megatron.app.bean.safe.CarSafetyIndexRemindDTO;
import com.tormevik.android.megatron.app.bean.safe.CarSafetyIndexRemindVO;
import com.tormevik.android.megatron.app.bean.safe.DriverIndexImproveVO;
import com.tormevik.android.megatron.app.bean.safe.DriverOrCarSafetyIndexVO;
import com.tormevik.android.megatron.app.bean.safe.DriverSafetyIndexRankVO;
import com.tormevik.android.megatron.app.bean.safe.DriverSafetyIndexRemindVO;
import com.tormevik.android.megatron.app.bean.safe.EntIndexMainFactorsVO;
import com.tormevik.android.megatron.app.bean.safe.EntSafetyIndexVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeDetailsVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeIndexDriverRankVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeIndexEntRankVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeListDTO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeListVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeRuleVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeStatisticsVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeTodayDataVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeTrendChartDataVO;
import com.tormevik.android.megatron.app.bean.safe.SafetyIndexWaitPerfectVO;
import com.tormevik.android.megatron.app.bean.safe.SaveSafeCodeRuleDTO;
import com.tormevik.android.megatron.app.bean.safe.TrendChartDataVO;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.NewFriendInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntBaseInfoDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginGuideDTO;
import com.tormevik.android.megatron.app.bean.laset.info.QualificationVerifyDTO;
import com.tormevik.android.megatron.app.bean.latask.info.AreaCodeVO;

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
     * 车辆/司机分组列表（按分组对象类型）
     */
    @POST("unicron/ent/warehouseAndCar/api/carRanksList")
    Call<TormevikBase<List<CarRankGroupVO>>> getCarRanksList(@Body CarRankGroupDTO dto);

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
     * Counterpart of getAssociationCarList on the entCarList path, with the same five query
     * parameters in the same order. pageSize and pageIndex are primitive ints and always appear in
     * the URL. For example, getEntCarList("e1", null, null, 20, 1) requests
     * entCarList?entId=e1&pageSize=20&pageIndex=1.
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

    /**
     * Posts BuyCheckDTO through the instance's converter; a null DTO makes Retrofit throw before
     * any request. The payload is a boxed Integer, so it stays null when the reply carries no
     * value, and unboxing it unchecked would throw.
     */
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
     * 获取推荐企业列表（按合作伙伴标签）
     */
    @POST("unicron/ent/Im/api/CoopEnt/recommendEnt.htm")
    Call<TormevikBase<List<EntPartnersVO>>> getRecommendEnt(@Query("coopLableValue") String coopLableValue, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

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
    Call<TormevikBase<UserInfo>> tencentAuthRegisterAndLogin(@Body TencentAuthRegisterAndLoginDTO tencentAuthRegisterBackVO);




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

    /**
     * Posts ApplyGroupAddDTO as the body. updateApplyGroup sends the same DTO type to its own
     * path, so the method chosen, not the DTO, decides which endpoint handles it. The reply stays
     * an untyped JsonElement for the caller to read.
     */
    @POST("unicron/api/addApplyGroup")
    Call<TormevikBase<JsonElement>> addApplyGroup(@Body ApplyGroupAddDTO dto);

    /**
     * Sends four String query parameters in declaration order. A null argument is left out, so
     * addApplyRecord("e1", "p1", "android", null) requests
     * addApplyRecord?entId=e1&personId=p1&equipType=android.
     */
    @GET("unicron/api/addApplyRecord")
    Call<TormevikBase<JsonElement>> addApplyRecord(@Query("entId") String entId, @Query("personId") String personId, @Query("equipType") String equipType, @Query("code") String code);

    /**
     * Posts AddCoopContactDTO. With a Void payload, the outcome is read from the wrapper alone;
     * editCoopContacts and delCoopContacts handle the same contacts through GET query parameters.
     */
    @POST("unicron/api/addCoopContacts")
    Call<TormevikBase<Void>> addCoopContacts(@Body AddCoopContactDTO coopContactDTO);

    /**
     * Posts AddPartnerVO and reads AddCoopEntVO back. dealNewFriend and setCoopEnt post the same
     * VO type to their own paths, so one filled-in VO can feed any of the three calls.
     */
    @POST("unicron/api/addCoopEnt")
    Call<TormevikBase<AddCoopEntVO>> addCoopEnt(@Body AddPartnerVO addPartnerVO);

    /**
     * Two methods share the addCustomer path. This POST overload sends AddClientDTO as the body
     * and reads a String payload. The GET overload below sends phone and name as queries and reads
     * AddCustomerVO. Java picks the overload from the argument types at compile time, and
     * updateCustomer reuses AddClientDTO.
     */
    @POST("unicron/api/addCustomer")
    Call<TormevikBase<String>> addCustomer(@Body AddClientDTO addClientDTO);

    /**
     * GET overload of addCustomer. Both parameters are Strings, so swapping phone and name still
     * compiles but files each value under the other key. The reply decodes into AddCustomerVO, not
     * the String that the POST overload returns.
     */
    @GET("unicron/api/addCustomer")
    Call<TormevikBase<AddCustomerVO>> addCustomer(@Query("phone") String phone, @Query("name") String name);

    /**
     * Posts AddEntAccountDTO and reads AddEntAccountVO; the request and the result are separate
     * bean types.
     */
    @POST("unicron/api/addEntAccount")
    Call<TormevikBase<AddEntAccountVO>> addEntAccount(@Body AddEntAccountDTO entInfo);

    /**
     * Five String queries: mobile, name, orgGuid, personId, entId. updateEntDriver sends driverId
     * where this sends mobile, with the remaining four keys in the same order.
     */
    @GET("unicron/api/addEntDriver")
    Call<TormevikBase<Void>> addEntDriver(@Query("mobile") String mobile, @Query("name") String name, @Query("orgGuid") String orgGuid, @Query("personId") String personId, @Query("entId") String entId);

    /**
     * Posts AddEntDepartmentDTO and reads a raw JsonElement. updateEntOrganize posts the same DTO
     * type to its own path, and deleteEntOrganize removes by currentOrgGuid.
     */
    @POST("unicron/api/addEntOrganize")
    Call<TormevikBase<JsonElement>> addEntOrganize(@Body AddEntDepartmentDTO dto);

    /**
     * Posts AddEntPersonDTO and reads a String payload, whereas updateEntPerson sends the same DTO
     * type and reads only a Void payload.
     */
    @POST("unicron/api/addEntPerson")
    Call<TormevikBase<String>> addEntPerson(@Body AddEntPersonDTO dto);

    /**
     * Posts FeedbackDTO with a Void payload; submitFeedback posts the separate FeedbackInfo bean
     * to its own path.
     */
    @POST("unicron/api/addFeedback")
    Call<TormevikBase<Void>> addFeedback(@Body FeedbackDTO dto);

    /**
     * POST overload of addMainLine, sending AddMainRouteParamEntity as the body. editMainLine
     * posts the same entity type, so one bean shape covers both the add and edit endpoints.
     */
    @POST("unicron/api/addMainLine")
    Call<TormevikBase<Void>> addMainLine(@Body AddMainRouteParamEntity param);

    /**
     * GET overload of addMainLine with eight String queries. updateMainLine orders its parameters
     * differently: there baseUserId comes third, after guid and entId, and here it comes seventh.
     * Passing positional arguments copied from one call to the other would file values under the
     * wrong keys.
     */
    @GET("unicron/api/addMainLine")
    Call<TormevikBase<Void>> addMainLine(@Query("entId") String entId, @Query("startCityName") String startCityName, @Query("startRegionCode") String startRegionCode, @Query("endCityName") String endCityName, @Query("endRegionCode") String endRegionCode, @Query("serviceDictGuids") String serviceDictGuids, @Query("baseUserId") String baseUserId, @Query("lineCode") String lineCode);

    /**
     * Sends netWorkType, entId and personId as queries and reads a boxed Integer, which is null
     * when the reply has no value. getNetWorkType reads the list of strings for the same entId and
     * personId.
     */
    @GET("unicron/api/addNetWorkType")
    Call<TormevikBase<Integer>> addNetWorkType(@Query("netWorkType") String netWorkType, @Query("entId") String entId, @Query("personId") String personId);

    /**
     * Posts AddOrUpCarRanksDTO. The add and update cases share this one endpoint, and whatever the
     * DTO carries decides which one applies.
     */
    @POST("unicron/api/addOrUpCarRanks")
    Call<TormevikBase<JsonElement>> addOrUpCarRanks(@Body AddOrUpCarRanksDTO dto);

    /**
     * Posts AddNetworkDTO and reads a List<String>. delete, further down, removes an entry by
     * networkId on the plain delete path.
     */
    @POST("unicron/api/addOrUpdate")
    Call<TormevikBase<List<String>>> addOrUpdate(@Body AddNetworkDTO netWorkDTO);

    /**
     * Posts EntClassLineDTO with a Void payload. getClassLineInfo reads one entry back,
     * getClassLineList pages through them, and deleteClassLine removes one by classLineGuid.
     */
    @POST("unicron/api/addOrUpdateClassLine")
    Call<TormevikBase<Void>> addOrUpdateClassLine(@Body EntClassLineDTO classLineDTO);

    /**
     * Posts AddPositionBody. editPosition sends the same body type, so the two endpoints differ
     * only by path.
     */
    @POST("unicron/api/addPosition")
    Call<TormevikBase<Void>> addPosition(@Body AddPositionBody addPositionBody);

    /**
     * Sends groupName as the only query. editPositionGroup adds groupId beside it, and
     * delPositionGroup removes by groupId alone.
     */
    @GET("unicron/api/addPositionGroup")
    Call<TormevikBase<Void>> addPositionGroup(@Query("groupName") String groupName);

    /**
     * Sends groupName as the only query. editRoleGroup sends the new name under the postName key,
     * not groupName.
     */
    @GET("unicron/api/addRoleGroup")
    Call<TormevikBase<Void>> addRoleGroup(@Query("groupName") String groupName);

    /**
     * Posts AddServicePartnerVO and reads an untyped JsonElement back.
     */
    @POST("unicron/api/addServicePartner")
    Call<TormevikBase<JsonElement>> addServicePartner(@Body AddServicePartnerVO partnerVO);

    /**
     * Posts AddClientTypeDTO. updateSetting sends the same DTO type, and the two deleteSetting
     * overloads address one setting by settingId.
     */
    @POST("unicron/api/addSetting")
    Call<TormevikBase<JsonElement>> addSetting(@Body AddClientTypeDTO dto);

    /**
     * Posts AddEntPersonnelDTO and reads a String payload; the body is converted by the instance's
     * converter, and a null body throws before sending.
     */
    @POST("unicron/api/addStaff")
    Call<TormevikBase<String>> addStaff(@Body AddEntPersonnelDTO staffDTO);

    /**
     * Posts ApplyThemeSettingDTO. getSubjectSettingDetail reads the stored setting back as
     * ApplyThemeSettingVO, keyed by the equipment query.
     */
    @POST("unicron/api/addSubjectSetting")
    Call<TormevikBase<JsonElement>> addSubjectSetting(@Body ApplyThemeSettingDTO setting);

    /**
     * Sends addUrlStr as a query value. Retrofit percent-encodes it, so a value holding reserved
     * characters such as "a=b" travels as addUrlStr=a%3Db. getUrl reads a String back by id.
     */
    @GET("unicron/api/addUrl")
    Call<TormevikBase<String>> addUrl(@Query("addUrlStr") String addUrlStr);

    /**
     * Posts WechatBindDTO for an account that is already logged in. The POST overload of
     * wechatBind sends the same DTO type but reads UserInfo instead of a raw JsonElement.
     */
    @POST("unicron/api/afterLoginWechatBind")
    Call<TormevikBase<JsonElement>> afterLoginWechatBind(@Body WechatBindDTO dto);

    /**
     * Posts AgreeStaffRecordDTO as a body. The matching refusal, refuseStaffRecord, is a GET that
     * carries thirdNo and approvalOpinion as queries instead.
     */
    @POST("unicron/api/agreeStaffRecord")
    Call<TormevikBase<JsonElement>> agreeStaffRecord(@Body AgreeStaffRecordDTO agreeStaffRecordDTO);

    /**
     * Sends baseuserid, timestamp and signStr as queries and reads UserInfo. The keys are sent
     * exactly as written here, all lowercase in baseuserid. wechatAcquire declares the identical
     * three parameters on its own path.
     */
    @GET("unicron/api/alipayAcquire")
    Call<TormevikBase<UserInfo>> alipayAcquire(@Query("baseuserid") String baseuserid, @Query("timestamp") String timestamp, @Query("signStr") String signStr);

    /**
     * Posts AlipayBindDTO and reads a raw JsonElement. alipayBind, at the end of the interface,
     * posts the same DTO type but reads UserInfo.
     */
    @POST("unicron/api/alipayAfterLoginBind")
    Call<TormevikBase<JsonElement>> alipayAfterLoginBind(@Body AlipayBindDTO dto);

    /**
     * Sends authCode, personId and connectType. alipayLoginCheck is the same check without
     * personId, and both decode AlipayLoginCheckVO.
     */
    @GET("unicron/api/alipayAfterLoginCheck")
    Call<TormevikBase<AlipayLoginCheckVO>> alipayAfterLoginCheck(@Query("authCode") String authCode, @Query("personId") String personId, @Query("connectType") String connectType);

    /**
     * Variant of alipayAfterLoginCheck without personId. A null connectType drops that key,
     * leaving only authCode in the URL.
     */
    @GET("unicron/api/alipayLoginCheck")
    Call<TormevikBase<AlipayLoginCheckVO>> alipayLoginCheck(@Query("authCode") String authCode, @Query("connectType") String connectType);

    /**
     * The fully qualified AllApplyGroupVO names the same lamain class that is imported at the top.
     * Its list shape therefore matches workUnionApply and workBenchDetailList, and one adapter
     * type can render all three.
     */
    @GET("unicron/api/applyList")
    Call<TormevikBase<List<com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO>>> applyList(@Query("entId") String entId, @Query("personId") String personId, @Query("entAccountId") String entAccountId, @Query("equipType") String equipType);

    /**
     * Sends entId and realName with a Void payload, so only the wrapper reports the outcome.
     */
    @GET("unicron/api/applyToJoinEnt")
    Call<TormevikBase<Void>> applyToJoinEnt(@Query("entId") String entId, @Query("realName") String realName);

    /**
     * Nine query parameters. status and autoCreateOrg are primitive ints and always sent.
     * carCoopType is a boxed Integer, so passing null leaves it out, while passing 0 sends
     * carCoopType=0.
     */
    @GET("unicron/api/approval")
    Call<TormevikBase<Void>> approval(@Query("approvalId") String approvalId, @Query("status") int status, @Query("approvalOpinion") String approvalOpinion, @Query("personId") String personId, @Query("allotCarRanksId") String allotCarRanksId, @Query("orgGuid") String orgGuid, @Query("entId") String entId, @Query("autoCreateOrg") int autoCreateOrg, @Query("carCoopType") Integer carCoopType);

    /**
     * Reads ApprovalCarDetailVO keyed by applyNo. The driver counterpart below is keyed by
     * approvalId instead.
     */
    @GET("unicron/api/approvalCarDetail")
    Call<TormevikBase<ApprovalCarDetailVO>> approvalCarDetail(@Query("applyNo") String applyNo);

    /**
     * Reads ApprovalDriverDetailVO by approvalId, the same key that approval takes for its first
     * argument.
     */
    @GET("unicron/api/approvalDriverDetail")
    Call<TormevikBase<ApprovalDriverDetailVO>> approvalDriverDetail(@Query("approvalId") String approvalId);

    /**
     * Sends entId and reads a boxed Integer code, which stays null if the reply carries none.
     */
    @GET("unicron/api/auditCheck")
    Call<TormevikBase<Integer>> auditCheck(@Query("entId") String entId);

    /**
     * Posts RealNameAuditDTO with a Void payload. auditPersonFeedBack posts the same DTO type to
     * its own path, and getPersonAudit reads the outcome as RealNameAuditVO.
     */
    @POST("unicron/api/auditPerson")
    Call<TormevikBase<Void>> auditPerson(@Body RealNameAuditDTO dto);

    /**
     * Same body type as auditPerson on a separate path; choosing between the two endpoints is up
     * to the caller.
     */
    @POST("unicron/api/auditPersonFeedBack")
    Call<TormevikBase<Void>> auditPersonFeedBack(@Body RealNameAuditDTO auditDTO);

    /**
     * Posts a QualificationVerifyVO bean as the request body. newAuditEntQuality posts the V2 bean
     * to its own path, and getLastQualityAudit reads a QualificationVerifyDTO back.
     */
    @POST("unicron/api/auditQuality")
    Call<TormevikBase<Void>> auditQuality(@Body QualificationVerifyVO model);

    /**
     * Posts AuthLoginDTO and reads UserInfo. That is the same result type as codeLogin, register,
     * realNameVerifyLogin, fullPersonInfo, wechatBind, alipayBind and the two acquire calls, so
     * one handler can serve them all.
     */
    @POST("unicron/api/authLogin")
    Call<TormevikBase<UserInfo>> authLogin(@Body AuthLoginDTO requestVO);

    /**
     * Posts BusinessQRCodeVo with a Void payload. openQrCode posts the same bean type and returns
     * one back.
     */
    @POST("unicron/api/businessQrCodeCount")
    Call<TormevikBase<Void>> businessQrCodeCount(@Body BusinessQRCodeVo businessQrCode);

    /**
     * Sends only entId with a Void payload.
     */
    @GET("unicron/api/cancelCoop")
    Call<TormevikBase<Void>> cancelCoop(@Query("entId") String entId);

    /**
     * The query key is contactID with a capital ID. changeContact, setLeaderOrSubsidiary and
     * transferLeader use contactId, and keys are sent exactly as written.
     */
    @GET("unicron/api/cancelSubsidiary")
    Call<TormevikBase<Void>> cancelSubsidiary(@Query("contactID") String contactID);

    /**
     * Sends virtualPartnerId, the same key that getVirtualEnterpriseDetail reads by.
     */
    @GET("unicron/api/cancelVirtualCoop")
    Call<TormevikBase<Void>> cancelVirtualCoop(@Query("virtualPartnerId") String virtualPartnerId);

    /**
     * Sends guid and reads a String. recommendLine takes the same single guid on its own path.
     */
    @GET("unicron/api/cancleRecommendLine")
    Call<TormevikBase<String>> cancleRecommendLine(@Query("guid") String guid);

    /**
     * Reads CarIndexImproveVO by carId; driverIndexImprove is the driver-side analogue, keyed by
     * driverId.
     */
    @GET("unicron/api/carIndexImprove")
    Call<TormevikBase<CarIndexImproveVO>> carIndexImprove(@Query("carId") String carId);

    /**
     * Sends personMobile, code and msgId and reads a boxed Boolean. personMobile is the same key
     * that getChangeAdminCode takes.
     */
    @GET("unicron/api/changeAdminCodeVerify")
    Call<TormevikBase<Boolean>> changeAdminCodeVerify(@Query("personMobile") String personMobile, @Query("code") String code, @Query("msgId") String msgId);

    /**
     * Sends contactId only, with a Void payload.
     */
    @GET("unicron/api/changeContact")
    Call<TormevikBase<Void>> changeContact(@Query("contactId") String contactId);

    /**
     * Sends phone and code with a Void payload, so success is read from the wrapper alone.
     */
    @GET("unicron/api/checkCode")
    Call<TormevikBase<Void>> checkCode(@Query("phone") String phone, @Query("code") String code);

    /**
     * Sends two enterprise ids under the keys entId and entId2 and reads a boxed Integer.
     */
    @GET("unicron/api/checkEntIsJoin")
    Call<TormevikBase<Integer>> checkEntIsJoin(@Query("entId") String entId, @Query("entId2") String entId2);

    /**
     * Posts CheckGuideDTO and reads a boxed Boolean. completedGuide posts CompletedGuideDTO to its
     * own path.
     */
    @POST("unicron/api/checkGuide")
    Call<TormevikBase<Boolean>> checkGuide(@Body CheckGuideDTO checkGuideDTO);

    /**
     * Declares no parameters, so the request URL is the bare path, and the Void payload leaves
     * only the wrapper to inspect.
     */
    @GET("unicron/api/checkLogin")
    Call<TormevikBase<Void>> checkLogin();

    /**
     * Sends the number under phoneText, the same key that secondLogin uses.
     */
    @GET("unicron/api/checkMobile")
    Call<TormevikBase<Void>> checkMobile(@Query("phoneText") String phoneText);

    /**
     * Sends entId and id and reads a boxed Boolean, which is null when the reply holds none, so a
     * direct unbox can throw.
     */
    @GET("unicron/api/checkWithAssociation")
    Call<TormevikBase<Boolean>> checkWithAssociation(@Query("entId") String entId, @Query("id") String id);

    /**
     * POST overload of codeLogin, sending CodeLoginDTO as the body. The GET overload below sends
     * mobile and smsCode as queries, and both read UserInfo.
     */
    @POST("unicron/api/codeLogin")
    Call<TormevikBase<UserInfo>> codeLogin(@Body CodeLoginDTO codeLoginDTO);

    /**
     * GET overload of codeLogin. Both parameters are Strings, so Java selects this overload only
     * by arity: two Strings here, one DTO above.
     */
    @GET("unicron/api/codeLogin")
    Call<TormevikBase<UserInfo>> codeLogin(@Query("mobile") String mobile, @Query("smsCode") String smsCode);

    /**
     * Posts CompletedGuideDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/completedGuide")
    Call<TormevikBase<JsonElement>> completedGuide(@Body CompletedGuideDTO completedGuideDTO);

    /**
     * Sends loginToken only. setTokenStatus sends the same loginToken key together with
     * personMobile.
     */
    @GET("unicron/api/confirmLogin")
    Call<TormevikBase<JsonElement>> confirmLogin(@Query("loginToken") String loginToken);

    /**
     * Sends type as a primitive int, so it always appears. It reads the same List<EntShortInfoVo>
     * shape that the two getEntList overloads return.
     */
    @GET("unicron/api/coopEntByFilter")
    Call<TormevikBase<List<EntShortInfoVo>>> coopEntByFilter(@Query("type") int type);

    /**
     * Sends driverId and remark. A null remark drops the key rather than sending an empty value;
     * pass "" to send remark=.
     */
    @GET("unicron/api/customDriverName")
    Call<TormevikBase<Void>> customDriverName(@Query("driverId") String driverId, @Query("remark") String remark);

    /**
     * Reads ClientDetailsVO by customerId, the same key that deleteCustomer uses.
     */
    @GET("unicron/api/customerDetail")
    Call<TormevikBase<ClientDetailsVO>> customerDetail(@Query("customerId") String customerId);

    /**
     * Posts AddPartnerVO, the bean type shared with addCoopEnt and setCoopEnt, with a Void
     * payload.
     */
    @POST("unicron/api/dealNewFriend")
    Call<TormevikBase<Void>> dealNewFriend(@Body AddPartnerVO addPartnerVO);

    /**
     * Removes by coopId. editCoopContacts identifies the same record through the coopContactId
     * key.
     */
    @GET("unicron/api/delCoopContacts")
    Call<TormevikBase<Void>> delCoopContacts(@Query("coopId") String coopId);

    /**
     * Sends a single id query, with a Void payload.
     */
    @GET("unicron/api/delEntPerson")
    Call<TormevikBase<Void>> delEntPerson(@Query("id") String id);

    /**
     * Sends entId and personPhone; the record is identified by phone rather than by a person id.
     */
    @GET("unicron/api/delOrdinaryAdmin")
    Call<TormevikBase<JsonElement>> delOrdinaryAdmin(@Query("entId") String entId, @Query("personPhone") String personPhone);

    /**
     * Sends groupId only, with a Void payload.
     */
    @GET("unicron/api/delPositionGroup")
    Call<TormevikBase<Void>> delPositionGroup(@Query("groupId") String groupId);

    /**
     * Sends roleId and entId. stopRole and openRole send roleId alone.
     */
    @GET("unicron/api/delRole")
    Call<TormevikBase<Void>> delRole(@Query("roleId") String roleId, @Query("entId") String entId);

    /**
     * Sends groupId only, the same key that roleGroupState uses.
     */
    @GET("unicron/api/delRoleGroup")
    Call<TormevikBase<Void>> delRoleGroup(@Query("groupId") String groupId);

    /**
     * Sends networkId to the plain delete path with a Void payload; addOrUpdate creates and
     * updates through AddNetworkDTO.
     */
    @GET("unicron/api/delete")
    Call<TormevikBase<Void>> delete(@Query("networkId") String networkId);

    /**
     * Sends the id under classLineGuid. getClassLineInfo names the same id vSheetClassLineGuid, so
     * the key must be chosen per method.
     */
    @GET("unicron/api/deleteClassLine")
    Call<TormevikBase<Void>> deleteClassLine(@Query("classLineGuid") String classLineGuid);

    /**
     * Sends customerId and reads a raw JsonElement.
     */
    @GET("unicron/api/deleteCustomer")
    Call<TormevikBase<JsonElement>> deleteCustomer(@Query("customerId") String customerId);

    /**
     * The query key is personID with a capital ID, sent exactly as written.
     */
    @GET("unicron/api/deleteDriver")
    Call<TormevikBase<Void>> deleteDriver(@Query("personID") String personID);

    /**
     * Sends the department id under currentOrgGuid and reads a raw JsonElement.
     */
    @GET("unicron/api/deleteEntOrganize")
    Call<TormevikBase<JsonElement>> deleteEntOrganize(@Query("currentOrgGuid") String currentOrgGuid);

    /**
     * A GET with entId, groupId and personId. addPersonPosition adds through a form POST with
     * positionId and person fields instead.
     */
    @GET("unicron/api/deletePersonPosition")
    Call<TormevikBase<Void>> deletePersonPosition(@Query("entId") String entId, @Query("groupId") String groupId, @Query("personId") String personId);

    /**
     * A GET with entId, roleId and personId. addPersonRole adds through a form POST with the
     * fields entId, roleId and person.
     */
    @GET("unicron/api/deletePersonRole")
    Call<TormevikBase<Void>> deletePersonRole(@Query("entId") String entId, @Query("roleId") String roleId, @Query("personId") String personId);

    /**
     * Sends guid only. updatePoint changes a point through an arbitrary form field map.
     */
    @GET("unicron/api/deletePoint")
    Call<TormevikBase<Void>> deletePoint(@Query("guid") String guid);

    /**
     * Sends guid. openPosition and stopPosition take the same single key on their own paths.
     */
    @GET("unicron/api/deletePosition")
    Call<TormevikBase<Void>> deletePosition(@Query("guid") String guid);

    /**
     * Takes all codes as one codes string, so several codes must be combined into a single value
     * by the caller before the call.
     */
    @GET("unicron/api/deleteSelectionUpcoming")
    Call<TormevikBase<JsonElement>> deleteSelectionUpcoming(@Query("codes") String codes);

    /**
     * One-argument deleteSetting: sends settingId and reads a raw JsonElement. The overload below
     * shares the path.
     */
    @GET("unicron/api/deleteSetting")
    Call<TormevikBase<JsonElement>> deleteSetting(@Query("settingId") String settingId);

    /**
     * Overload on the same deleteSetting path that also sends the int value, always present, and
     * reads ClientTypeDetailsVO instead of a JsonElement.
     */
    @GET("unicron/api/deleteSetting")
    Call<TormevikBase<ClientTypeDetailsVO>> deleteSetting(@Query("settingId") String settingId, @Query("value") int value);

    /**
     * Reads DriverIndexImproveVO by driverId, the driver-side analogue of carIndexImprove.
     */
    @GET("unicron/api/driverIndexImprove")
    Call<TormevikBase<DriverIndexImproveVO>> driverIndexImprove(@Query("driverId") String driverId);

    /**
     * Posts AssociationEditPersonDTO. removeByAssociation posts AssociationDeletePersonDTO for the
     * matching removal.
     */
    @POST("unicron/api/editByAssociation")
    Call<TormevikBase<JsonElement>> editByAssociation(@Body AssociationEditPersonDTO postDTO);

    /**
     * Twelve query parameters. The three IsShow flags are primitive ints and always sent. Each
     * String that is null is dropped, so remark=null leaves the key out, while remark="" sends
     * remark= explicitly.
     */
    @GET("unicron/api/editCoopContacts")
    Call<TormevikBase<Void>> editCoopContacts(@Query("coopContactId") String coopContactId, @Query("mobile") String mobile, @Query("name") String name, @Query("position") String position, @Query("sex") String sex, @Query("address") String address, @Query("email") String email, @Query("remark") String remark, @Query("contactsRemark") String contactsRemark, @Query("emailIsShow") int emailIsShow, @Query("addressIsShow") int addressIsShow, @Query("remarkIsShow") int remarkIsShow);

    /**
     * Posts AddMainRouteParamEntity, the same entity the POST addMainLine overload takes, with a
     * Void payload.
     */
    @POST("unicron/api/editMainLine")
    Call<TormevikBase<Void>> editMainLine(@Body AddMainRouteParamEntity param);

    /**
     * Posts AddPositionBody, the type addPosition also uses, with a Void payload.
     */
    @POST("unicron/api/editPosition")
    Call<TormevikBase<Void>> editPosition(@Body AddPositionBody addPositionBody);

    /**
     * Sends groupName then groupId; both are Strings, so their order matters and swapping them
     * still compiles.
     */
    @GET("unicron/api/editPositionGroup")
    Call<TormevikBase<Void>> editPositionGroup(@Query("groupName") String groupName, @Query("groupId") String groupId);

    /**
     * Sends the new name under postName together with groupId.
     */
    @GET("unicron/api/editRoleGroup")
    Call<TormevikBase<Void>> editRoleGroup(@Query("postName") String postName, @Query("groupId") String groupId);

    /**
     * Posts EditStaffMangerDTO, with the name spelled as it stands, and reads a raw JsonElement.
     */
    @POST("unicron/api/editStaffManger")
    Call<TormevikBase<JsonElement>> editStaffManger(@Body EditStaffMangerDTO editStaffMangerDTO);

    /**
     * Posts EditStaffDTO and reads a String payload.
     */
    @POST("unicron/api/editStaffToMobile")
    Call<TormevikBase<String>> editStaffToMobile(@Body EditStaffDTO dto);

    /**
     * Sends groupId and the int enableState, always present. roleGroupState carries its int under
     * the key enabled instead.
     */
    @GET("unicron/api/enableState")
    Call<TormevikBase<Void>> enableState(@Query("groupId") String groupId, @Query("enableState") int enableState);

    /**
     * Posts EntApplyChannelAgentDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/entApplyChannelAgent")
    Call<TormevikBase<JsonElement>> entApplyChannelAgent(@Body EntApplyChannelAgentDTO applyChannelAgentDTO);

    /**
     * The page size travels as pageRecord, and the int flags value, value2 and value3 are always
     * sent. The query order follows the parameter order, so entApprovalList("e1", 0, 1, 1, 20, 2,
     * null) requests ?entId=e1&value=0&value2=1&pageIndex=1&pageRecord=20&value3=2.
     */
    @GET("unicron/api/entApprovalList")
    Call<TormevikBase<List<EntApprovalListVO>>> entApprovalList(@Query("entId") String entId, @Query("value") int value, @Query("value2") int value2, @Query("pageIndex") int pageIndex, @Query("pageRecord") int pageRecord, @Query("value3") int value3, @Query("currKeyword") String currKeyword);

    /**
     * Reads EntApprovalNumVO for one entId.
     */
    @GET("unicron/api/entApprovalNum")
    Call<TormevikBase<EntApprovalNumVO>> entApprovalNum(@Query("entId") String entId);

    /**
     * Sends personId and entId; no other parameter is declared for this path.
     */
    @GET("unicron/api/entListByAssociationId")
    Call<TormevikBase<List<AssociationPersonJoinListVO>>> entListByAssociationId(@Query("personId") String personId, @Query("entId") String entId);

    /**
     * Sends phone and the int operationType, always present, and reads a boxed Boolean.
     */
    @GET("unicron/api/exceedNumber")
    Call<TormevikBase<Boolean>> exceedNumber(@Query("phone") String phone, @Query("operationType") int operationType);

    /**
     * Posts SupplementEntExtraInfoDTO. checkSupplement and getExtraInfo read the same kind of
     * supplementary information elsewhere.
     */
    @POST("unicron/api/extraInfoSet")
    Call<TormevikBase<JsonElement>> extraInfoSet(@Body SupplementEntExtraInfoDTO dto);

    /**
     * pageSize precedes pageIndex here. Both are ints, so swapping them compiles and asks for the
     * wrong page size.
     */
    @GET("unicron/api/findShowLine")
    Call<TormevikBase<List<MainRouteInfo>>> findShowLine(@Query("entId") String entId, @Query("personId") String personId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * Posts EntNetWorkParams and reads a list of Network beans.
     */
    @POST("unicron/api/findShowList")
    Call<TormevikBase<List<Network>>> findShowList(@Body EntNetWorkParams netWorkParams);

    /**
     * Posts FullPersonInfoDTO and reads UserInfo, the same result type as the login calls.
     */
    @POST("unicron/api/fullPersonInfo")
    Call<TormevikBase<UserInfo>> fullPersonInfo(@Body FullPersonInfoDTO dto);

    /**
     * The fully qualified AreaInfo is the same latask class that is imported, matching getAddress
     * and getDefaultPoint. areaId is a primitive long, so it is always sent, e.g. areaId=0 when
     * the caller passes zero.
     */
    @GET("unicron/api/getAddressByPage")
    Call<TormevikBase<List<com.tormevik.android.megatron.app.bean.latask.info.AreaInfo>>> getAddressByPage(@Query("keyword") String keyword, @Query("areaId") long areaId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Returns a single BannerDetailsVO, while getBanner returns a list of the same type. The
     * pageSize int is always sent.
     */
    @GET("unicron/api/getAdvertList")
    Call<TormevikBase<BannerDetailsVO>> getAdvertList(@Query("appType") String appType, @Query("pageSize") int pageSize);

    /**
     * Reads a list of AlarmCarLineChartVO for entId; getAlarmCarNumDataLineChart returns the same
     * element type from its own path.
     */
    @GET("unicron/api/getAlarmCarLineChart")
    Call<TormevikBase<List<AlarmCarLineChartVO>>> getAlarmCarLineChart(@Query("entId") String entId);

    /**
     * Same element type and query as getAlarmCarLineChart, on a separate path.
     */
    @GET("unicron/api/getAlarmCarNumDataLineChart")
    Call<TormevikBase<List<AlarmCarLineChartVO>>> getAlarmCarNumDataLineChart(@Query("entId") String entId);

    /**
     * Sends alipayUserId, phone and connectType with a Void payload, so the status has to be read
     * from the wrapper itself.
     */
    @GET("unicron/api/getAlipayBindStatus")
    Call<TormevikBase<Void>> getAlipayBindStatus(@Query("alipayUserId") String alipayUserId, @Query("phone") String phone, @Query("connectType") String connectType);

    /**
     * Reads OtherSDKBindStateVO by personId.
     */
    @GET("unicron/api/getAllBind")
    Call<TormevikBase<OtherSDKBindStateVO>> getAllBind(@Query("personId") String personId);

    /**
     * Reads one AnnouncementDetailsVO selected by appType.
     */
    @GET("unicron/api/getAnnouncement")
    Call<TormevikBase<AnnouncementDetailsVO>> getAnnouncement(@Query("appType") String appType);

    /**
     * Reads a list of ApplyInfo by guid.
     */
    @GET("unicron/api/getApplyList")
    Call<TormevikBase<List<ApplyInfo>>> getApplyList(@Query("guid") String guid);

    /**
     * Reads AssociationApplyCountVO for entId.
     */
    @GET("unicron/api/getAssociationApplyCount")
    Call<TormevikBase<AssociationApplyCountVO>> getAssociationApplyCount(@Query("entId") String entId);

    /**
     * Reads AssociationBaseCountVO for entId.
     */
    @GET("unicron/api/getAssociationBaseCount")
    Call<TormevikBase<AssociationBaseCountVO>> getAssociationBaseCount(@Query("entId") String entId);

    /**
     * The two boxed Integer filters are dropped when null, while the int paging values are always
     * sent. getEntCarApplyList declares the identical signature on its own path.
     */
    @GET("unicron/api/getAssociationCarApplyList")
    Call<TormevikBase<List<AssociationCarApplyListVO>>> getAssociationCarApplyList(@Query("entId") String entId, @Query("searchKey") String searchKey, @Query("applyStateInteger") Integer applyStateInteger, @Query("applyTypeInteger") Integer applyTypeInteger, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * Reads AssociationCarInfo by relationId. getAssociationCarMoveInfo returns the same type
     * keyed by carMoveId.
     */
    @GET("unicron/api/getAssociationCarInfo")
    Call<TormevikBase<AssociationCarInfo>> getAssociationCarInfo(@Query("relationId") String relationId);

    /**
     * Same AssociationCarInfo result as getAssociationCarInfo, but keyed by carMoveId.
     */
    @GET("unicron/api/getAssociationCarMoveInfo")
    Call<TormevikBase<AssociationCarInfo>> getAssociationCarMoveInfo(@Query("carMoveId") String carMoveId);

    /**
     * Sends entId, searchKey, pageSize and pageIndex; getEntCarMoveList mirrors it on its own
     * path.
     */
    @GET("unicron/api/getAssociationCarMoveList")
    Call<TormevikBase<List<AssociationCarMoveListVO>>> getAssociationCarMoveList(@Query("entId") String entId, @Query("searchKey") String searchKey, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * Pages by pageNum, not pageIndex, and pageNum comes before pageSize. The boxed applyState and
     * applyType3 filters are left out when null.
     */
    @GET("unicron/api/getAssociationEntApplyList")
    Call<TormevikBase<List<AssociationEntApplyListVO>>> getAssociationEntApplyList(@Query("entId") String entId, @Query("queryKeyword") String queryKeyword, @Query("applyState") Integer applyState, @Query("applyType3") Integer applyType3, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The page number goes out as requestPageNum and the keyword as requestKeyWord.
     */
    @GET("unicron/api/getAssociationEntMoveList")
    Call<TormevikBase<List<AssociationEntMoveListVO>>> getAssociationEntMoveList(@Query("entId") String entId, @Query("requestKeyWord") String requestKeyWord, @Query("requestPageNum") int requestPageNum, @Query("pageSize") int pageSize);

    /**
     * Reads a boxed Boolean for entId; getCarrierIsBelongSafetyGovernanceSystem has the same
     * shape.
     */
    @GET("unicron/api/getAssociationIsBelongSafetyGovernanceSystem")
    Call<TormevikBase<Boolean>> getAssociationIsBelongSafetyGovernanceSystem(@Query("entId") String entId);

    /**
     * Both dates are plain Strings passed through as given, so their format is whatever the caller
     * supplies, and a null one is dropped.
     */
    @GET("unicron/api/getAssociationMoveCount")
    Call<TormevikBase<AssociationMoveCountVO>> getAssociationMoveCount(@Query("entId") String entId, @Query("filterStartDate") String filterStartDate, @Query("todayDate") String todayDate);

    /**
     * Seven queries. The two boxed Integer filters drop when null, while pageIndex and pageSize
     * are always sent; getPersonApplyRecordInfo reads one record by applyId.
     */
    @GET("unicron/api/getAssociationPersonApplyRecord")
    Call<TormevikBase<List<AssociationPersonApplyRecordVO>>> getAssociationPersonApplyRecord(@Query("entId") String entId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("associationId") String associationId, @Query("requestApplyStatus") Integer requestApplyStatus, @Query("requestApplyType") Integer requestApplyType, @Query("keyWord") String keyWord);

    /**
     * Reads AssociationPersonDetailsVO by relationId.
     */
    @GET("unicron/api/getAssociationPersonInfo")
    Call<TormevikBase<AssociationPersonDetailsVO>> getAssociationPersonInfo(@Query("relationId") String relationId);

    /**
     * filterEntIds is a single String, so several ids must already be combined into one value
     * before the call.
     */
    @GET("unicron/api/getAssociationPersonList")
    Call<TormevikBase<List<AssociationPersonListVO>>> getAssociationPersonList(@Query("filterEntIds") String filterEntIds, @Query("requestKeyWord") String requestKeyWord, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * Declares no parameters and reads a list of BannerDetailsVO.
     */
    @GET("unicron/api/getBanner")
    Call<TormevikBase<List<BannerDetailsVO>>> getBanner();

    /**
     * Reads CarInfo by carId.
     */
    @GET("unicron/api/getBaseCarInfo")
    Call<TormevikBase<CarInfo>> getBaseCarInfo(@Query("carId") String carId);

    /**
     * getLaseSafeCodeRuleVO and getSafeCodeRuleVO return the same SafeCodeRuleVO for the same
     * entId key from separate paths. saveYcChangeRuleInfo posts SaveSafeCodeRuleDTO.
     */
    @GET("unicron/api/getBossSafeCodeRuleVO")
    Call<TormevikBase<SafeCodeRuleVO>> getBossSafeCodeRuleVO(@Query("entId") String entId);

    /**
     * Four String queries: personId, entId, areaVersion and code; any null one is omitted.
     */
    @GET("unicron/api/getBusinessAreaList")
    Call<TormevikBase<BusinessAreaResultInfo>> getBusinessAreaList(@Query("personId") String personId, @Query("entId") String entId, @Query("areaVersion") String areaVersion, @Query("code") String code);

    /**
     * Reads a single BusinessCountVO for entId.
     */
    @GET("unicron/api/getBusinessCount")
    Call<TormevikBase<BusinessCountVO>> getBusinessCount(@Query("entId") String entId);

    /**
     * Reads a list of BusinessCountMapVO for entId.
     */
    @GET("unicron/api/getBusinessCountMap")
    Call<TormevikBase<List<BusinessCountMapVO>>> getBusinessCountMap(@Query("entId") String entId);

    /**
     * The query key is qrcodeID, with this capitalisation.
     */
    @GET("unicron/api/getBusinessQrCodeMessage")
    Call<TormevikBase<BusinessQrCodeMessageVO>> getBusinessQrCodeMessage(@Query("qrcodeID") String qrcodeID);

    /**
     * One-argument getCarSafetyIndex. Calling the overload below with a null entCoopCarId produces
     * the same URL as this one.
     */
    @GET("unicron/api/getCarSafetyIndex")
    Call<TormevikBase<DriverOrCarSafetyIndexVO>> getCarSafetyIndex(@Query("entId") String entId);

    /**
     * Overload that adds entCoopCarId; getCarSafetyIndex("e1", "c9") requests
     * getCarSafetyIndex?entId=e1&entCoopCarId=c9.
     */
    @GET("unicron/api/getCarSafetyIndex")
    Call<TormevikBase<DriverOrCarSafetyIndexVO>> getCarSafetyIndex(@Query("entId") String entId, @Query("entCoopCarId") String entCoopCarId);

    /**
     * Posts CarSafetyIndexRankDTO, whereas getDriverSafetyIndexRank sends its paging and sort as
     * queries.
     */
    @POST("unicron/api/getCarSafetyIndexRank")
    Call<TormevikBase<List<CarSafetyIndexRankVO>>> getCarSafetyIndexRank(@Body CarSafetyIndexRankDTO rankDTO);

    /**
     * Posts CarSafetyIndexRemindDTO and reads a list of CarSafetyIndexRemindVO.
     */
    @POST("unicron/api/getCarSafetyIndexRemind")
    Call<TormevikBase<List<CarSafetyIndexRemindVO>>> getCarSafetyIndexRemind(@Body CarSafetyIndexRemindDTO reminderDTO);

    /**
     * The (String, int) overload; the int value is always sent.
     */
    @GET("unicron/api/getCarSafetyTrendChart")
    Call<TormevikBase<List<TrendChartDataVO>>> getCarSafetyTrendChart(@Query("entId") String entId, @Query("value") int value);

    /**
     * The (String, String, int) overload inserts entCoopCarId between entId and value, and a null
     * entCoopCarId gives the same URL as the two-argument version.
     */
    @GET("unicron/api/getCarSafetyTrendChart")
    Call<TormevikBase<List<TrendChartDataVO>>> getCarSafetyTrendChart(@Query("entId") String entId, @Query("entCoopCarId") String entCoopCarId, @Query("value") int value);

    /**
     * Reads a list of CarStatisticVO for entId.
     */
    @GET("unicron/api/getCarStatistics")
    Call<TormevikBase<List<CarStatisticVO>>> getCarStatistics(@Query("entId") String entId);

    /**
     * Reads a boxed Boolean for entId, the same shape as
     * getAssociationIsBelongSafetyGovernanceSystem.
     */
    @GET("unicron/api/getCarrierIsBelongSafetyGovernanceSystem")
    Call<TormevikBase<Boolean>> getCarrierIsBelongSafetyGovernanceSystem(@Query("entId") String entId);

    /**
     * Reads one CarrierOverviewVO for entId.
     */
    @GET("unicron/api/getCarrierOverview")
    Call<TormevikBase<CarrierOverviewVO>> getCarrierOverview(@Query("entId") String entId);

    /**
     * Sends personMobile and reads ChangeAdminCodeVO. changeAdminCodeVerify takes that same
     * personMobile key with a code and msgId.
     */
    @GET("unicron/api/getChangeAdminCode")
    Call<TormevikBase<ChangeAdminCodeVO>> getChangeAdminCode(@Query("personMobile") String personMobile);

    /**
     * Sends the id under vSheetClassLineGuid, not the classLineGuid key that deleteClassLine uses.
     */
    @GET("unicron/api/getClassLineInfo")
    Call<TormevikBase<EntClassLineVo>> getClassLineInfo(@Query("vSheetClassLineGuid") String vSheetClassLineGuid);

    /**
     * Pages by page and pageSize. getClassLineList(1, 20, null) requests
     * getClassLineList?page=1&pageSize=20.
     */
    @GET("unicron/api/getClassLineList")
    Call<TormevikBase<List<EntClassLineVo>>> getClassLineList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    /**
     * Posts ClientListDTO and reads a list of ClientListVO.
     */
    @POST("unicron/api/getClientList")
    Call<TormevikBase<List<ClientListVO>>> getClientList(@Body ClientListDTO dto);

    /**
     * Reads FriendEntInfo by personId and entId.
     */
    @GET("unicron/api/getContactDetail")
    Call<TormevikBase<FriendEntInfo>> getContactDetail(@Query("personId") String personId, @Query("entId") String entId);

    /**
     * Reads a single CoopContactListVO for entId and the int type.
     */
    @GET("unicron/api/getCoopContacts")
    Call<TormevikBase<CoopContactListVO>> getCoopContacts(@Query("entId") String entId, @Query("type") int type);

    /**
     * isAll is a primitive boolean, sent as true or false. starMark and friend are ints and always
     * present, while keyword and entTypeDictGUID drop when null.
     */
    @GET("unicron/api/getCoopEntFriend")
    Call<TormevikBase<List<EntCoopInfo>>> getCoopEntFriend(@Query("entTypeDictGUID") String entTypeDictGUID, @Query("isAll") boolean isAll, @Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("starMark") int starMark, @Query("friend") int friend);

    /**
     * Reads PartnerBaseInfo by guid.
     */
    @GET("unicron/api/getCoopEntInfo")
    Call<TormevikBase<PartnerBaseInfo>> getCoopEntInfo(@Query("guid") String guid);

    /**
     * Sends entId and the int partnerType, always present.
     */
    @GET("unicron/api/getCoopEntType")
    Call<TormevikBase<List<PartnerTypeVO>>> getCoopEntType(@Query("entId") String entId, @Query("partnerType") int partnerType);

    /**
     * Reads a list of DailyLearningLineChartVO for entId.
     */
    @GET("unicron/api/getDailyLearningLineChart")
    Call<TormevikBase<List<DailyLearningLineChartVO>>> getDailyLearningLineChart(@Query("entId") String entId);

    /**
     * Sends allDictType as an int. getDictByType instead takes a String dictType and returns
     * NewDictInfo.
     */
    @GET("unicron/api/getDictData")
    Call<TormevikBase<List<DictInfo>>> getDictData(@Query("allDictType") int allDictType);

    /**
     * Looks up by mobile and reads NewFriendSearchInfoVo.
     */
    @GET("unicron/api/getDriver")
    Call<TormevikBase<NewFriendSearchInfoVo>> getDriver(@Query("mobile") String mobile);

    /**
     * Two-argument getDriverDetail, keyed by requestId and requestMobile.
     */
    @GET("unicron/api/getDriverDetail")
    Call<TormevikBase<DriverDetailInfo>> getDriverDetail(@Query("requestId") String requestId, @Query("requestMobile") String requestMobile);

    /**
     * Three-argument overload on the same path, sending entId, driverId and requestMobile. Java
     * tells the two apart only by arity, since every argument is a String.
     */
    @GET("unicron/api/getDriverDetail")
    Call<TormevikBase<DriverDetailInfo>> getDriverDetail(@Query("entId") String entId, @Query("driverId") String driverId, @Query("requestMobile") String requestMobile);

    /**
     * Filters by orgId. getNewDriverList filters by carRanksGuid and a boxed coopTypeValue
     * instead, and both return FriendDriverInfo.
     */
    @GET("unicron/api/getDriverList")
    Call<TormevikBase<List<FriendDriverInfo>>> getDriverList(@Query("entId") String entId, @Query("orgId") String orgId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("currentKeyWord") String currentKeyWord);

    /**
     * One-argument getDriverSafetyIndex. Passing a null driverId to the overload below gives the
     * same URL.
     */
    @GET("unicron/api/getDriverSafetyIndex")
    Call<TormevikBase<DriverOrCarSafetyIndexVO>> getDriverSafetyIndex(@Query("entId") String entId);

    /**
     * Adds driverId to the entId query.
     */
    @GET("unicron/api/getDriverSafetyIndex")
    Call<TormevikBase<DriverOrCarSafetyIndexVO>> getDriverSafetyIndex(@Query("entId") String entId, @Query("driverId") String driverId);

    /**
     * sortOrder is a free String passed through as given, and pageIndex and pageSize are always
     * sent.
     */
    @GET("unicron/api/getDriverSafetyIndexRank")
    Call<TormevikBase<List<DriverSafetyIndexRankVO>>> getDriverSafetyIndexRank(@Query("entId") String entId, @Query("sortOrder") String sortOrder, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * The two dates are Strings in whatever format the caller supplies; a null one is left out.
     */
    @GET("unicron/api/getDriverSafetyIndexRemind")
    Call<TormevikBase<List<DriverSafetyIndexRemindVO>>> getDriverSafetyIndexRemind(@Query("entId") String entId, @Query("driverId") String driverId, @Query("behaviorAlarmStartDate") String behaviorAlarmStartDate, @Query("today") String today);

    /**
     * The (String, int) overload of getDriverSafetyTrendChart.
     */
    @GET("unicron/api/getDriverSafetyTrendChart")
    Call<TormevikBase<List<TrendChartDataVO>>> getDriverSafetyTrendChart(@Query("entId") String entId, @Query("value") int value);

    /**
     * Inserts driverId before value; with driverId null it matches the two-argument request.
     */
    @GET("unicron/api/getDriverSafetyTrendChart")
    Call<TormevikBase<List<TrendChartDataVO>>> getDriverSafetyTrendChart(@Query("entId") String entId, @Query("driverId") String driverId, @Query("value") int value);

    /**
     * Sends entType and type as Strings and reads a list of EntBusinessTypeVO.
     */
    @GET("unicron/api/getEntAttrOrLabel")
    Call<TormevikBase<List<EntBusinessTypeVO>>> getEntAttrOrLabel(@Query("entType") String entType, @Query("type") String type);

    /**
     * Reads EntVerifyInfo for entId.
     */
    @GET("unicron/api/getEntAudit")
    Call<TormevikBase<EntVerifyInfo>> getEntAudit(@Query("entId") String entId);

    /**
     * Declares no parameters and reads EntCoopInfo; updateEntBaseInfo posts UpdateEntBaseInfoDTO.
     */
    @GET("unicron/api/getEntBaseInfo")
    Call<TormevikBase<EntCoopInfo>> getEntBaseInfo();

    /**
     * Same signature as getAssociationCarApplyList on its own path, and both return
     * AssociationCarApplyListVO.
     */
    @GET("unicron/api/getEntCarApplyList")
    Call<TormevikBase<List<AssociationCarApplyListVO>>> getEntCarApplyList(@Query("entId") String entId, @Query("searchKey") String searchKey, @Query("applyStateInteger") Integer applyStateInteger, @Query("applyTypeInteger") Integer applyTypeInteger, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * Reads AssociationCarInfo by relationId, mirroring getAssociationCarInfo.
     */
    @GET("unicron/api/getEntCarInfo")
    Call<TormevikBase<AssociationCarInfo>> getEntCarInfo(@Query("relationId") String relationId);

    /**
     * Reads AssociationCarInfo by carMoveId, mirroring getAssociationCarMoveInfo.
     */
    @GET("unicron/api/getEntCarMoveInfo")
    Call<TormevikBase<AssociationCarInfo>> getEntCarMoveInfo(@Query("carMoveId") String carMoveId);

    /**
     * Sends entId, searchKey, pageSize and pageIndex, mirroring getAssociationCarMoveList.
     */
    @GET("unicron/api/getEntCarMoveList")
    Call<TormevikBase<List<AssociationCarMoveListVO>>> getEntCarMoveList(@Query("entId") String entId, @Query("searchKey") String searchKey, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * Reads a boxed Integer for entId, which stays null when absent.
     */
    @GET("unicron/api/getEntCoopType")
    Call<TormevikBase<Integer>> getEntCoopType(@Query("entId") String entId);

    /**
     * The fully qualified type is the association package's AssociationEntDetailsVO. The imported
     * AssociationEntDetailsVO, used by getEntServiceHomepageInfo, is a different class from the
     * find package with the same simple name.
     */
    @GET("unicron/api/getEntDetailsByAssociation")
    Call<TormevikBase<com.tormevik.android.megatron.app.bean.association.AssociationEntDetailsVO>> getEntDetailsByAssociation(@Query("relationId") String relationId);

    /**
     * Same association-package result type as getEntDetailsByAssociation, also keyed by
     * relationId.
     */
    @GET("unicron/api/getEntDetailsByEnt")
    Call<TormevikBase<com.tormevik.android.megatron.app.bean.association.AssociationEntDetailsVO>> getEntDetailsByEnt(@Query("relationId") String relationId);

    /**
     * The fully qualified EntPersonnelVo is the imported lacontact class. Paging uses page and
     * pageSize, and a null keyWord is dropped.
     */
    @GET("unicron/api/getEntEmpolyeeList")
    Call<TormevikBase<ArrayList<com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo>>> getEntEmpolyeeList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("keyWord") String keyWord);

    /**
     * Reads EntIndexMainFactorsVO for entId.
     */
    @GET("unicron/api/getEntIndexMainFactors")
    Call<TormevikBase<EntIndexMainFactorsVO>> getEntIndexMainFactors(@Query("entId") String entId);

    /**
     * Zero-argument getEntList: the request carries no query at all.
     */
    @GET("unicron/api/getEntList")
    Call<TormevikBase<List<EntShortInfoVo>>> getEntList();

    /**
     * Overload whose int type is always sent, so there is no way to omit it through this method;
     * use the zero-argument version for that.
     */
    @GET("unicron/api/getEntList")
    Call<TormevikBase<List<EntShortInfoVo>>> getEntList(@Query("type") int type);

    /**
     * Keyed by entId, unlike getEntDetailsByAssociation, which takes relationId, though both
     * return the association-package bean.
     */
    @GET("unicron/api/getEntMoveDetailsByAssociation")
    Call<TormevikBase<com.tormevik.android.megatron.app.bean.association.AssociationEntDetailsVO>> getEntMoveDetailsByAssociation(@Query("entId") String entId);

    /**
     * Keyed by entId, returning the association-package AssociationEntDetailsVO.
     */
    @GET("unicron/api/getEntMoveDetailsByEnt")
    Call<TormevikBase<com.tormevik.android.megatron.app.bean.association.AssociationEntDetailsVO>> getEntMoveDetailsByEnt(@Query("entId") String entId);

    /**
     * GET overload of getEntOrganizeList, distinct from the form POST version with two Fields. The
     * boxed state is omitted when null. Its fully qualified result type is the imported
     * EntOrganizeResultVo.
     */
    @GET("unicron/api/getEntOrganizeList")
    Call<TormevikBase<com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo>> getEntOrganizeList(@Query("value") String value, @Query("orgId") String orgId, @Query("state") Integer state);

    /**
     * Declares no parameters; updateEntPrivacy writes the flags back.
     */
    @GET("unicron/api/getEntPrivacy")
    Call<TormevikBase<EntPrivacy>> getEntPrivacy();

    /**
     * Reads EntSafetyIndexVO for entId.
     */
    @GET("unicron/api/getEntSafetyIndex")
    Call<TormevikBase<EntSafetyIndexVO>> getEntSafetyIndex(@Query("entId") String entId);

    /**
     * Sends entId and a date String in the caller's format.
     */
    @GET("unicron/api/getEntSafetyIndexRadio")
    Call<TormevikBase<EntSafetyIndexCoreVO>> getEntSafetyIndexRadio(@Query("entId") String entId, @Query("date") String date);

    /**
     * Sends entId and the int value, always present.
     */
    @GET("unicron/api/getEntSafetyTrendChart")
    Call<TormevikBase<List<TrendChartDataVO>>> getEntSafetyTrendChart(@Query("entId") String entId, @Query("value") int value);

    /**
     * Keyed by dynamicId alone. getFindDynamicInfo and getVideoDynamicInfo also send personId.
     */
    @GET("unicron/api/getEntServiceDynamicInfo")
    Call<TormevikBase<DynamicListVO>> getEntServiceDynamicInfo(@Query("dynamicId") String dynamicId);

    /**
     * Posts EntStaffListDTO and reads an ArrayList of EntStaffVO.
     */
    @POST("unicron/api/getEntStaffList")
    Call<TormevikBase<ArrayList<EntStaffVO>>> getEntStaffList(@Body EntStaffListDTO requestDto);

    /**
     * Reads EntStatusVO by entId and personId.
     */
    @GET("unicron/api/getEntStatus")
    Call<TormevikBase<EntStatusVO>> getEntStatus(@Query("entId") String entId, @Query("personId") String personId);

    /**
     * Reads EntTypeV2VO by entTypeCode.
     */
    @GET("unicron/api/getEntTypeInfo")
    Call<TormevikBase<EntTypeV2VO>> getEntTypeInfo(@Query("entTypeCode") String entTypeCode);

    /**
     * Sends the int type, always present.
     */
    @GET("unicron/api/getEntTypeInfoList")
    Call<TormevikBase<List<EntTypeInfoVO>>> getEntTypeInfoList(@Query("type") int type);

    /**
     * Sends the int value and reads a list of EntTypeVO.
     */
    @GET("unicron/api/getEntTypeList")
    Call<TormevikBase<List<EntTypeVO>>> getEntTypeList(@Query("value") int value);

    /**
     * Keyed by carrierEntId. getVirtualEnterpriseDetail returns the same EnterpriseDetailVo by
     * virtualPartnerId.
     */
    @GET("unicron/api/getEnterpriseDetail")
    Call<TormevikBase<EnterpriseDetailVo>> getEnterpriseDetail(@Query("carrierEntId") String carrierEntId);

    /**
     * Posts EnterpriseDTO and reads a list of EnterpriseVO.
     */
    @POST("unicron/api/getEnterpriseInfo")
    Call<TormevikBase<List<EnterpriseVO>>> getEnterpriseInfo(@Body EnterpriseDTO dto);

    /**
     * Form-encodes every map entry as a field; Retrofit rejects a null key or value with
     * IllegalArgumentException. A map {entId=e1, type=2} becomes entId=e1&type=2, in HashMap
     * iteration order, which is not fixed.
     */
    @FormUrlEncoded
    @POST("unicron/api/getExtraInfo")
    Call<TormevikBase<List<SupplementInfoVO>>> getExtraInfo(@FieldMap HashMap<String, Object> paramMap);

    /**
     * Sends personId and dynamicId, the same pair that getVideoDynamicInfo takes on its own path.
     */
    @GET("unicron/api/getFindDynamicInfo")
    Call<TormevikBase<DynamicListVO>> getFindDynamicInfo(@Query("personId") String personId, @Query("dynamicId") String dynamicId);

    /**
     * The boxed dynamicsType is dropped when null. The paging keys are page and findPageSize, both
     * ints and always sent.
     */
    @GET("unicron/api/getFindDynamicList")
    Call<TormevikBase<List<DynamicListVO>>> getFindDynamicList(@Query("personId") String personId, @Query("dynamicsType") Integer dynamicsType, @Query("labelCodeStr") String labelCodeStr, @Query("page") int page, @Query("findPageSize") int findPageSize);

    /**
     * Reads a list of FindLabelVO by personId.
     */
    @GET("unicron/api/getFindIndustryList")
    Call<TormevikBase<List<FindLabelVO>>> getFindIndustryList(@Query("personId") String personId);

    /**
     * Reads the caller's list of FindLabelVO. requestEditFindMyLabelList posts a list of the same
     * type back.
     */
    @GET("unicron/api/getFindMyLabelList")
    Call<TormevikBase<List<FindLabelVO>>> getFindMyLabelList(@Query("personId") String personId);

    /**
     * Reads a list of FollowEntListVO by personId.
     */
    @GET("unicron/api/getFollowEntList")
    Call<TormevikBase<List<FollowEntListVO>>> getFollowEntList(@Query("personId") String personId);

    /**
     * Reads GovernmentDetailVO for entId.
     */
    @GET("unicron/api/getGovernmentDetail")
    Call<TormevikBase<GovernmentDetailVO>> getGovernmentDetail(@Query("entId") String entId);

    /**
     * Sends value, orgGuid and entId and reads EntOrganizeResultVo.
     */
    @GET("unicron/api/getGroupCompany")
    Call<TormevikBase<com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo>> getGroupCompany(@Query("value") String value, @Query("orgGuid") String orgGuid, @Query("entId") String entId);

    /**
     * Reads DriverNumVO by personId and entId.
     */
    @GET("unicron/api/getGroupDriverListNum")
    Call<TormevikBase<DriverNumVO>> getGroupDriverListNum(@Query("personId") String personId, @Query("entId") String entId);

    /**
     * Reads a list of ApplyGroupInfo filtered by the equipType String.
     */
    @GET("unicron/api/getGroupList")
    Call<TormevikBase<List<ApplyGroupInfo>>> getGroupList(@Query("entId") String entId, @Query("personId") String personId, @Query("equipType") String equipType);

    /**
     * Reads one EntGroupSubListVo for entId.
     */
    @GET("unicron/api/getGroupSubList")
    Call<TormevikBase<EntGroupSubListVo>> getGroupSubList(@Query("entId") String entId);

    /**
     * Sends phoneNumber and reads a String payload.
     */
    @GET("unicron/api/getHandIdCardPic")
    Call<TormevikBase<String>> getHandIdCardPic(@Query("phoneNumber") String phoneNumber);

    /**
     * Shares QuerySafetyDataVO with getHomePageQuerySafetyData, getPageHomeRedCodeCompare and
     * getRedCodeAndAlarmCarRadio, so one bean shape backs all four.
     */
    @GET("unicron/api/getHomePageEntAlarmCarDataLastDayCompare")
    Call<TormevikBase<QuerySafetyDataVO>> getHomePageEntAlarmCarDataLastDayCompare(@Query("entId") String entId);

    /**
     * Reads EntDriverBehaviorVO for entId.
     */
    @GET("unicron/api/getHomePageEntDriverBehaviorDataLastDayCompare")
    Call<TormevikBase<EntDriverBehaviorVO>> getHomePageEntDriverBehaviorDataLastDayCompare(@Query("entId") String entId);

    /**
     * Reads EntSafetyIndexCoreVO, the same type getEntSafetyIndexRadio returns.
     */
    @GET("unicron/api/getHomePageEntSafetyIndexDataLast2WeekCompare")
    Call<TormevikBase<EntSafetyIndexCoreVO>> getHomePageEntSafetyIndexDataLast2WeekCompare(@Query("entId") String entId);

    /**
     * Reads a list of EntSafetyIndexTrendVO for entId.
     */
    @GET("unicron/api/getHomePageEntSafetyIndexTrend")
    Call<TormevikBase<List<EntSafetyIndexTrendVO>>> getHomePageEntSafetyIndexTrend(@Query("entId") String entId);

    /**
     * Reads OverviewVO for entId.
     */
    @GET("unicron/api/getHomePageOverview")
    Call<TormevikBase<OverviewVO>> getHomePageOverview(@Query("entId") String entId);

    /**
     * Reads QueryBasicDataVO for entId.
     */
    @GET("unicron/api/getHomePageQueryBasicData")
    Call<TormevikBase<QueryBasicDataVO>> getHomePageQueryBasicData(@Query("entId") String entId);

    /**
     * Reads QuerySafetyDataVO for entId.
     */
    @GET("unicron/api/getHomePageQuerySafetyData")
    Call<TormevikBase<QuerySafetyDataVO>> getHomePageQuerySafetyData(@Query("entId") String entId);

    /**
     * Reads a list of RedCodeLineChartVO, the same element type as getRedCodeLineChart.
     */
    @GET("unicron/api/getHomePageRedDriverAndAlarmCarLineChart")
    Call<TormevikBase<List<RedCodeLineChartVO>>> getHomePageRedDriverAndAlarmCarLineChart(@Query("entId") String entId);

    /**
     * Declares no parameters and reads a String payload.
     */
    @GET("unicron/api/getInviteUrl")
    Call<TormevikBase<String>> getInviteUrl();

    /**
     * Sends searchKeyword and the int paging values, always present.
     */
    @GET("unicron/api/getJoinSupervisionListVO")
    Call<TormevikBase<List<JoinSupervisionListVO>>> getJoinSupervisionListVO(@Query("searchKeyword") String searchKeyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Same SafeCodeRuleVO and entId key as getBossSafeCodeRuleVO, on its own path.
     */
    @GET("unicron/api/getLaseSafeCodeRuleVO")
    Call<TormevikBase<SafeCodeRuleVO>> getLaseSafeCodeRuleVO(@Query("entId") String entId);

    /**
     * Reads LearningSituationAnalysisVO for entId.
     */
    @GET("unicron/api/getLearningSituationAnalysis")
    Call<TormevikBase<LearningSituationAnalysisVO>> getLearningSituationAnalysis(@Query("entId") String entId);

    /**
     * Reads LearningSituationStatusVO for entId.
     */
    @GET("unicron/api/getLearningSituationStatus")
    Call<TormevikBase<LearningSituationStatusVO>> getLearningSituationStatus(@Query("entId") String entId);

    /**
     * Reads FollowLikeCollectNumVO by personId.
     */
    @GET("unicron/api/getLikeAndCollectNum")
    Call<TormevikBase<FollowLikeCollectNumVO>> getLikeAndCollectNum(@Query("personId") String personId);

    /**
     * Sends personId and entId and reads a String payload.
     */
    @GET("unicron/api/getLoginKey")
    Call<TormevikBase<String>> getLoginKey(@Query("personId") String personId, @Query("entId") String entId);

    /**
     * Eight-argument getMainLineList, paging by pageIndex with a boxed value that drops when null.
     * The four-argument overload pages with the key page instead.
     */
    @GET("unicron/api/getMainLineList")
    Call<TormevikBase<List<MainRouteInfo>>> getMainLineList(@Query("entId") String entId, @Query("personId") String personId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("value") Integer value, @Query("lineLabel") String lineLabel, @Query("keyWord") String keyWord, @Query("cityCode") String cityCode);

    /**
     * Reads MembershipDuesReceivableVO for entId.
     */
    @GET("unicron/api/getMembershipDuesReceivable")
    Call<TormevikBase<MembershipDuesReceivableVO>> getMembershipDuesReceivable(@Query("entId") String entId);

    /**
     * Reads MyIndexEntInfo. getUserInfo returns the separate MyIndexEntInfoVo type.
     */
    @GET("unicron/api/getMyIndex")
    Call<TormevikBase<MyIndexEntInfo>> getMyIndex(@Query("entId") String entId);

    /**
     * Declares no parameters and reads EntOrganizeResultVo.
     */
    @GET("unicron/api/getMyOrgList")
    Call<TormevikBase<com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo>> getMyOrgList();

    /**
     * Reads a List<String> by entId and personId; addNetWorkType adds an entry.
     */
    @GET("unicron/api/getNetWorkType")
    Call<TormevikBase<List<String>>> getNetWorkType(@Query("entId") String entId, @Query("personId") String personId);

    /**
     * Posts NewCarRankGroupDTO and reads the same CarRankGroupVO list as
     * getCarRanksList(CarRankGroupDTO).
     */
    @POST("unicron/api/getNewCarRanksList")
    Call<TormevikBase<List<CarRankGroupVO>>> getNewCarRanksList(@Body NewCarRankGroupDTO dto);

    /**
     * The boxed coopTypeValue is omitted when null, while the int paging values are always sent.
     */
    @GET("unicron/api/getNewDriverList")
    Call<TormevikBase<List<FriendDriverInfo>>> getNewDriverList(@Query("entId") String entId, @Query("carRanksGuid") String carRanksGuid, @Query("coopTypeValue") Integer coopTypeValue, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("currentKeyWord") String currentKeyWord);

    /**
     * Declares no parameters and reads a list of ProductVersionInfo.
     */
    @GET("unicron/api/getOpenProductVersion")
    Call<TormevikBase<List<ProductVersionInfo>>> getOpenProductVersion();

    /**
     * Reads a boxed Integer count, which is null when absent.
     */
    @GET("unicron/api/getPageHomeCarNum")
    Call<TormevikBase<Integer>> getPageHomeCarNum(@Query("entId") String entId);

    /**
     * Reads a boxed Integer count for entId.
     */
    @GET("unicron/api/getPageHomeDriverAllNum")
    Call<TormevikBase<Integer>> getPageHomeDriverAllNum(@Query("entId") String entId);

    /**
     * Reads QuerySafetyDataVO for entId.
     */
    @GET("unicron/api/getPageHomeRedCodeCompare")
    Call<TormevikBase<QuerySafetyDataVO>> getPageHomeRedCodeCompare(@Query("entId") String entId);

    /**
     * Sends entId, personId and the int value, always present, and reads a boxed Integer.
     */
    @GET("unicron/api/getPermissionCode")
    Call<TormevikBase<Integer>> getPermissionCode(@Query("entId") String entId, @Query("personId") String personId, @Query("value") int value);

    /**
     * Reads one AssociationPersonApplyRecordDetailsVO by applyId.
     */
    @GET("unicron/api/getPersonApplyRecordInfo")
    Call<TormevikBase<AssociationPersonApplyRecordDetailsVO>> getPersonApplyRecordInfo(@Query("applyId") String applyId);

    /**
     * Reads RealNameAuditVO by personId.
     */
    @GET("unicron/api/getPersonAudit")
    Call<TormevikBase<RealNameAuditVO>> getPersonAudit(@Query("personId") String personId);

    /**
     * Reads EntPersonDetailsVO by relationId.
     */
    @GET("unicron/api/getPersonInfoByEnt")
    Call<TormevikBase<EntPersonDetailsVO>> getPersonInfoByEnt(@Query("relationId") String relationId);

    /**
     * Keyed by personRemoveId, whereas the enterprise-side version below uses removeId.
     */
    @GET("unicron/api/getPersonRemoveRecordInfo")
    Call<TormevikBase<AssociationPersonChangeRecordDetailsVO>> getPersonRemoveRecordInfo(@Query("personRemoveId") String personRemoveId);

    /**
     * Keyed by removeId and reads EntPersonChangeRecordDetailsVO.
     */
    @GET("unicron/api/getPersonRemoveRecordInfoByEnt")
    Call<TormevikBase<EntPersonChangeRecordDetailsVO>> getPersonRemoveRecordInfoByEnt(@Query("removeId") String removeId);

    /**
     * The two boxed filters drop when null, while pageIndex and pageSize are always sent.
     */
    @GET("unicron/api/getPersonRemoveRecordList")
    Call<TormevikBase<List<AssociationPersonChangeRecordVO>>> getPersonRemoveRecordList(@Query("entId") String entId, @Query("requestMoveType") Integer requestMoveType, @Query("requestMoveState") Integer requestMoveState, @Query("keyWord") String keyWord, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Posts GetPhoneCodeDTO. getVoiceCode posts the same DTO type to its own path.
     */
    @POST("unicron/api/getPhoneCode")
    Call<TormevikBase<JsonElement>> getPhoneCode(@Body GetPhoneCodeDTO codeDTO);

    /**
     * Sends productId and versionId; getVersionCycle takes the same pair.
     */
    @GET("unicron/api/getProductVersion")
    Call<TormevikBase<List<ProductVersionVO>>> getProductVersion(@Query("productId") String productId, @Query("versionId") String versionId);

    /**
     * Declares no parameters and reads ProductVersionNumInfo.
     */
    @GET("unicron/api/getProductVersionNum")
    Call<TormevikBase<ProductVersionNumInfo>> getProductVersionNum();

    /**
     * urlPath is percent-encoded as a query value, so reserved characters in it are escaped in the
     * request URL.
     */
    @GET("unicron/api/getQRCodeImage")
    Call<TormevikBase<String>> getQRCodeImage(@Query("entId") String entId, @Query("urlPath") String urlPath);

    /**
     * Declares no parameters and reads EntQRCodeDetail.
     */
    @GET("unicron/api/getQrCodeDetails")
    Call<TormevikBase<EntQRCodeDetail>> getQrCodeDetails();

    /**
     * Adds the int qualificationType to entId. getNewEntQualityAudit adds permitType instead, and
     * getQualityAudit sends entId alone; all three return EntQualificationInfo.
     */
    @GET("unicron/api/getQualityAuditStatus")
    Call<TormevikBase<EntQualificationInfo>> getQualityAuditStatus(@Query("entId") String entId, @Query("qualificationType") int qualificationType);

    /**
     * Sends entId and a date String in the caller's format.
     */
    @GET("unicron/api/getRedCodeAndAlarmCarRadio")
    Call<TormevikBase<QuerySafetyDataVO>> getRedCodeAndAlarmCarRadio(@Query("entId") String entId, @Query("date") String date);

    /**
     * Reads a list of RedCodeLineChartVO for entId.
     */
    @GET("unicron/api/getRedCodeLineChart")
    Call<TormevikBase<List<RedCodeLineChartVO>>> getRedCodeLineChart(@Query("entId") String entId);

    /**
     * categoryStr is a single String, so several categories must be combined into it before the
     * call.
     */
    @GET("unicron/api/getRoleList")
    Call<TormevikBase<List<PersonRoleVO>>> getRoleList(@Query("entId") String entId, @Query("categoryStr") String categoryStr);

    /**
     * Sends personId and a time String and reads SafeCodeDetailsVO.
     */
    @GET("unicron/api/getSafeCodeDetailsVO")
    Call<TormevikBase<SafeCodeDetailsVO>> getSafeCodeDetailsVO(@Query("personId") String personId, @Query("time") String time);

    /**
     * Sends entId with the int paging values, always present.
     */
    @GET("unicron/api/getSafeCodeIndexDriverRank")
    Call<TormevikBase<List<SafeCodeIndexDriverRankVO>>> getSafeCodeIndexDriverRank(@Query("entId") String entId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Same paging as getSafeCodeIndexDriverRank, reading the enterprise ranking type.
     */
    @GET("unicron/api/getSafeCodeIndexEntRank")
    Call<TormevikBase<List<SafeCodeIndexEntRankVO>>> getSafeCodeIndexEntRank(@Query("entId") String entId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Posts SafeCodeListDTO and reads a list of SafeCodeListVO.
     */
    @POST("unicron/api/getSafeCodeList")
    Call<TormevikBase<List<SafeCodeListVO>>> getSafeCodeList(@Body SafeCodeListDTO safeCodeListDTO);

    /**
     * Same SafeCodeRuleVO result and entId key as getBossSafeCodeRuleVO and getLaseSafeCodeRuleVO.
     */
    @GET("unicron/api/getSafeCodeRuleVO")
    Call<TormevikBase<SafeCodeRuleVO>> getSafeCodeRuleVO(@Query("entId") String entId);

    /**
     * The date goes out under theDate, as a String in the caller's format.
     */
    @GET("unicron/api/getSafeCodeStatistics")
    Call<TormevikBase<SafeCodeStatisticsVO>> getSafeCodeStatistics(@Query("entId") String entId, @Query("theDate") String theDate);

    /**
     * Reads SafeCodeTodayDataVO for entId.
     */
    @GET("unicron/api/getSafeCodeTodayData")
    Call<TormevikBase<SafeCodeTodayDataVO>> getSafeCodeTodayData(@Query("entId") String entId);

    /**
     * Sends entId and the int value, always present.
     */
    @GET("unicron/api/getSafeCodeTrendChart")
    Call<TormevikBase<List<SafeCodeTrendChartDataVO>>> getSafeCodeTrendChart(@Query("entId") String entId, @Query("value") int value);

    /**
     * Reads SafetyIndexWaitPerfectVO for entId.
     */
    @GET("unicron/api/getSafetyIndexWaitPerfect")
    Call<TormevikBase<SafetyIndexWaitPerfectVO>> getSafetyIndexWaitPerfect(@Query("entId") String entId);

    /**
     * Paging values come first, then guid; a null guid is omitted.
     */
    @GET("unicron/api/getServiceBrandList")
    Call<TormevikBase<List<ServiceBrandVO>>> getServiceBrandList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("guid") String guid);

    /**
     * Paging values come first, then entId and keyword.
     */
    @GET("unicron/api/getServiceEntList")
    Call<TormevikBase<List<ServiceEntListVo>>> getServiceEntList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("entId") String entId, @Query("keyword") String keyword);

    /**
     * getCustomServiceLabel reads a separate label list; setServiceLabel writes this one as one
     * labelListStr.
     */
    @GET("unicron/api/getServiceLabel")
    Call<TormevikBase<List<String>>> getServiceLabel(@Query("entId") String entId);

    /**
     * Declares no parameters and reads a list of ServiceTypeVO.
     */
    @GET("unicron/api/getServiceTypeList")
    Call<TormevikBase<List<ServiceTypeVO>>> getServiceTypeList();

    /**
     * Posts ClientSettingListDTO and reads a list of ClientSettingListVO.
     */
    @POST("unicron/api/getSettingList")
    Call<TormevikBase<List<ClientSettingListVO>>> getSettingList(@Body ClientSettingListDTO queryDTO);

    /**
     * Reads a list of StatisticsChartDataVO for entId.
     */
    @GET("unicron/api/getStatisticsChart")
    Call<TormevikBase<List<StatisticsChartDataVO>>> getStatisticsChart(@Query("entId") String entId);

    /**
     * Reads a list of StudyCardLineChartVO for entId.
     */
    @GET("unicron/api/getStudyCardLineChart")
    Call<TormevikBase<List<StudyCardLineChartVO>>> getStudyCardLineChart(@Query("entId") String entId);

    /**
     * Keyed by equipment; addSubjectSetting posts the matching DTO.
     */
    @GET("unicron/api/getSubjectSettingDetail")
    Call<TormevikBase<ApplyThemeSettingVO>> getSubjectSettingDetail(@Query("equipment") String equipment);

    /**
     * Pages by page and pageSize, with the keyword under currentKeyWord.
     */
    @GET("unicron/api/getSupervisionEntList")
    Call<TormevikBase<List<SupervisionEntListVO>>> getSupervisionEntList(@Query("currentKeyWord") String currentKeyWord, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Sends entId and type as Strings.
     */
    @GET("unicron/api/getTabByCustomerClassification")
    Call<TormevikBase<List<CustomerClassificationVO>>> getTabByCustomerClassification(@Query("entId") String entId, @Query("type") String type);

    /**
     * Sends taskId and consignOrderGuid and reads a list of CarHistoryGpsSourceVo.
     */
    @GET("unicron/api/getTaskTrack")
    Call<TormevikBase<List<CarHistoryGpsSourceVo>>> getTaskTrack(@Query("taskId") String taskId, @Query("consignOrderGuid") String consignOrderGuid);

    /**
     * Eight String query parameters, imageBase64 among them, each percent-encoded into the URL;
     * any null one is omitted.
     */
    @GET("unicron/api/getTencentOcrFaceId")
    Call<TormevikBase<String>> getTencentOcrFaceId(@Query("orderNo") String orderNo, @Query("name") String name, @Query("idNum") String idNum, @Query("userId") String userId, @Query("imageBase64") String imageBase64, @Query("sourcePhotoType") String sourcePhotoType, @Query("sign") String sign, @Query("clientType") String clientType);

    /**
     * Sends userId, nonce and clientType and reads a String payload.
     */
    @GET("unicron/api/getTencentOcrSign")
    Call<TormevikBase<String>> getTencentOcrSign(@Query("userId") String userId, @Query("nonce") String nonce, @Query("clientType") String clientType);

    /**
     * Sends orderNo, nonce, sign and clientType and reads a String.
     */
    @GET("unicron/api/getTencentPhotoInfo")
    Call<TormevikBase<String>> getTencentPhotoInfo(@Query("orderNo") String orderNo, @Query("nonce") String nonce, @Query("sign") String sign, @Query("clientType") String clientType);

    /**
     * Sends orderNo, transactionId and clientType and reads a String.
     */
    @GET("unicron/api/getTencentPhotoSign")
    Call<TormevikBase<String>> getTencentPhotoSign(@Query("orderNo") String orderNo, @Query("transactionId") String transactionId, @Query("clientType") String clientType);

    /**
     * Reads a String payload for entId.
     */
    @GET("unicron/api/getTradeDict")
    Call<TormevikBase<String>> getTradeDict(@Query("entId") String entId);

    /**
     * Sends the int appTerminal, always present; getUpcomingCount takes the same key.
     */
    @GET("unicron/api/getUpcomingCategoryList")
    Call<TormevikBase<List<UpcomingCategoryVO>>> getUpcomingCategoryList(@Query("appTerminal") int appTerminal);

    /**
     * Reads UpcomingCountVO for the given appTerminal.
     */
    @GET("unicron/api/getUpcomingCount")
    Call<TormevikBase<UpcomingCountVO>> getUpcomingCount(@Query("appTerminal") int appTerminal);

    /**
     * Reads a String by id; addUrl sends the value under addUrlStr.
     */
    @GET("unicron/api/getUrl")
    Call<TormevikBase<String>> getUrl(@Query("id") String id);

    /**
     * Declares no parameters and reads MyIndexEntInfoVo, a different type from getMyIndex's
     * result.
     */
    @GET("unicron/api/getUserInfo")
    Call<TormevikBase<MyIndexEntInfoVo>> getUserInfo();

    /**
     * Same productId and versionId pair as getProductVersion, reading ProductVersionDetailsVO.
     */
    @GET("unicron/api/getVersionCycle")
    Call<TormevikBase<ProductVersionDetailsVO>> getVersionCycle(@Query("productId") String productId, @Query("versionId") String versionId);

    /**
     * Returns the same EnterpriseDetailVo as getEnterpriseDetail, keyed by virtualPartnerId.
     */
    @GET("unicron/api/getVirtualEnterpriseDetail")
    Call<TormevikBase<EnterpriseDetailVo>> getVirtualEnterpriseDetail(@Query("virtualPartnerId") String virtualPartnerId);

    /**
     * Posts the same GetPhoneCodeDTO type as getPhoneCode to its own path.
     */
    @POST("unicron/api/getVoiceCode")
    Call<TormevikBase<JsonElement>> getVoiceCode(@Body GetPhoneCodeDTO codeDTO);

    /**
     * Sends unionid and phone with a Void payload, so the status comes from the wrapper.
     */
    @GET("unicron/api/getWXBindStatus")
    Call<TormevikBase<Void>> getWXBindStatus(@Query("unionid") String unionid, @Query("phone") String phone);

    /**
     * Posts WarehouseListDTO. updateWarehouseShow posts UpdateWarehouseDTO to change visibility.
     */
    @POST("unicron/api/getWarehouseList")
    Call<TormevikBase<List<WarehouseListVO>>> getWarehouseList(@Body WarehouseListDTO params);

    /**
     * Sends imageUrl and side as Strings and reads IDCardOCRVO.
     */
    @GET("unicron/api/idCardOCR")
    Call<TormevikBase<IDCardOCRVO>> idCardOCR(@Query("imageUrl") String imageUrl, @Query("side") String side);

    /**
     * Sends entName and reads a boxed Boolean.
     */
    @GET("unicron/api/isDuplicateEnt")
    Call<TormevikBase<Boolean>> isDuplicateEnt(@Query("entName") String entName);

    /**
     * Sends entName and reads IsEnterOrUnClaimEntVO.
     */
    @GET("unicron/api/isEnterOrUnClaimEnt")
    Call<TormevikBase<IsEnterOrUnClaimEntVO>> isEnterOrUnClaimEnt(@Query("entName") String entName);

    /**
     * Declares no parameters and reads a boxed Integer, which stays null when absent.
     */
    @GET("unicron/api/isOutage")
    Call<TormevikBase<Integer>> isOutage();

    /**
     * Reads a boxed Boolean for entId.
     */
    @GET("unicron/api/isPlatformOperationEnt")
    Call<TormevikBase<Boolean>> isPlatformOperationEnt(@Query("entId") String entId);

    /**
     * Sends phone and reads a boxed Boolean.
     */
    @GET("unicron/api/isRealNameVerified")
    Call<TormevikBase<Boolean>> isRealNameVerified(@Query("phone") String phone);

    /**
     * Sends phone, name and idCardNumber and reads a boxed Boolean.
     */
    @GET("unicron/api/isVerifiedByNameAndNumber")
    Call<TormevikBase<Boolean>> isVerifiedByNameAndNumber(@Query("phone") String phone, @Query("name") String name, @Query("idCardNumber") String idCardNumber);

    /**
     * Sends entId with a Void payload; resign instead posts a LeaveOfficeDTO body.
     */
    @GET("unicron/api/leaveCompany")
    Call<TormevikBase<Void>> leaveCompany(@Query("entId") String entId);

    /**
     * Posts LogoutDTO. logoutCheck posts LogoutCheckDTO, and signOut is a separate parameterless
     * GET.
     */
    @POST("unicron/api/logout")
    Call<TormevikBase<JsonElement>> logout(@Body LogoutDTO logoutDTO);

    /**
     * Posts LogoutCheckDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/logoutCheck")
    Call<TormevikBase<JsonElement>> logoutCheck(@Body LogoutCheckDTO dto);

    /**
     * Sends entId and the int type and reads a list of ManageInfo.
     */
    @GET("unicron/api/managerList")
    Call<TormevikBase<List<ManageInfo>>> managerList(@Query("entId") String entId, @Query("type") int type);

    /**
     * The single param String is passed through unchanged except for URL encoding.
     */
    @GET("unicron/api/markAsDone")
    Call<TormevikBase<JsonElement>> markAsDone(@Query("param") String param);

    /**
     * Posts the V2 bean QualificationVerifyV2VO, a different type from the one auditQuality sends.
     */
    @POST("unicron/api/newAuditEntQuality")
    Call<TormevikBase<Void>> newAuditEntQuality(@Body QualificationVerifyV2VO qualificationVerifyDTO);

    /**
     * Reads a list of PostGroupVO for entId.
     */
    @GET("unicron/api/newPositionGroupList")
    Call<TormevikBase<List<PostGroupVO>>> newPositionGroupList(@Query("entId") String entId);

    /**
     * Returns a single PostVO, not a list, for entId and groupId.
     */
    @GET("unicron/api/newQueryPositionList")
    Call<TormevikBase<PostVO>> newQueryPositionList(@Query("entId") String entId, @Query("groupId") String groupId);

    /**
     * Reads a list of RoleGroupVO for entId.
     */
    @GET("unicron/api/newRoleGroupList")
    Call<TormevikBase<List<RoleGroupVO>>> newRoleGroupList(@Query("entId") String entId);

    /**
     * Returns a single RoleVO for entId and groupId.
     */
    @GET("unicron/api/newRoleList")
    Call<TormevikBase<RoleVO>> newRoleList(@Query("entId") String entId, @Query("groupId") String groupId);

    /**
     * Sends guid; stopPosition uses the same key.
     */
    @GET("unicron/api/openPosition")
    Call<TormevikBase<Void>> openPosition(@Query("guid") String guid);

    /**
     * Sends personId, entId and function as Strings.
     */
    @GET("unicron/api/openProduct")
    Call<TormevikBase<Void>> openProduct(@Query("personId") String personId, @Query("entId") String entId, @Query("function") String function);

    /**
     * cycle is a primitive int and always sent, placed before versionId.
     */
    @GET("unicron/api/openProductVersion")
    Call<TormevikBase<Void>> openProductVersion(@Query("cycle") int cycle, @Query("versionId") String versionId);

    /**
     * Posts BusinessQRCodeVo and reads the same type back.
     */
    @POST("unicron/api/openQrCode")
    Call<TormevikBase<BusinessQRCodeVo>> openQrCode(@Body BusinessQRCodeVo vo);

    /**
     * Sends roleId only; stopRole is its counterpart.
     */
    @GET("unicron/api/openRole")
    Call<TormevikBase<Void>> openRole(@Query("roleId") String roleId);

    /**
     * Sends entId, personId and the int type and reads a list of MiniappInfo.
     */
    @GET("unicron/api/queryAppMenusByApplication")
    Call<TormevikBase<List<MiniappInfo>>> queryAppMenusByApplication(@Query("entId") String entId, @Query("personId") String personId, @Query("type") int type);

    /**
     * Posts RealNameVerifyLoginDTO and reads UserInfo.
     */
    @POST("unicron/api/realNameVerifyLogin")
    Call<TormevikBase<UserInfo>> realNameVerifyLogin(@Body RealNameVerifyLoginDTO dto);

    /**
     * Sends guid and reads a String, sharing its key with cancleRecommendLine.
     */
    @GET("unicron/api/recommendLine")
    Call<TormevikBase<String>> recommendLine(@Query("guid") String guid);

    /**
     * Sends thirdNo and approvalOpinion, where agreeStaffRecord posts a DTO.
     */
    @GET("unicron/api/refuseStaffRecord")
    Call<TormevikBase<JsonElement>> refuseStaffRecord(@Query("thirdNo") String thirdNo, @Query("approvalOpinion") String approvalOpinion);

    /**
     * Posts RegisterDTO and reads UserInfo.
     */
    @POST("unicron/api/register")
    Call<TormevikBase<UserInfo>> register(@Body RegisterDTO registerDTO);

    /**
     * Sends personId and connectType; removeWXBind sends personId alone.
     */
    @GET("unicron/api/removeAlipayBind")
    Call<TormevikBase<JsonElement>> removeAlipayBind(@Query("personId") String personId, @Query("connectType") String connectType);

    /**
     * The fully qualified AddApplyDTO is the imported lamain class, so the same bean posted to
     * addApply on the workbench path can be sent here.
     */
    @POST("unicron/api/removeApply")
    Call<TormevikBase<JsonElement>> removeApply(@Body com.tormevik.android.megatron.app.bean.lamain.AddApplyDTO dto);

    /**
     * Sends guid and reads a raw JsonElement.
     */
    @GET("unicron/api/removeApplyGroup")
    Call<TormevikBase<JsonElement>> removeApplyGroup(@Query("guid") String guid);

    /**
     * Posts AssociationDeletePersonDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/removeByAssociation")
    Call<TormevikBase<JsonElement>> removeByAssociation(@Body AssociationDeletePersonDTO params);

    /**
     * Posts the typed RemoveCarByEntDTO, whereas removeCarByAssociation takes a raw RequestBody.
     */
    @POST("unicron/api/removeCarByEnt")
    Call<TormevikBase<JsonElement>> removeCarByEnt(@Body RemoveCarByEntDTO dto);

    /**
     * A raw okhttp RequestBody is sent exactly as built, bypassing the converter, so the caller
     * sets both the content and the media type.
     */
    @POST("unicron/api/removeEntByAssociation")
    Call<TormevikBase<JsonElement>> removeEntByAssociation(@Body RequestBody body);

    /**
     * Posts RemovePersonByEntDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/removePersonByEnt")
    Call<TormevikBase<JsonElement>> removePersonByEnt(@Body RemovePersonByEntDTO dto);

    /**
     * Sends personId only and reads a raw JsonElement.
     */
    @GET("unicron/api/removeWXBind")
    Call<TormevikBase<JsonElement>> removeWXBind(@Query("personId") String personId);

    /**
     * Posts AssociationCancelApplyDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/requestAssociationCancelApply")
    Call<TormevikBase<JsonElement>> requestAssociationCancelApply(@Body AssociationCancelApplyDTO applyDTO);

    /**
     * Posts AssociationExamineDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/requestAssociationExamine")
    Call<TormevikBase<JsonElement>> requestAssociationExamine(@Body AssociationExamineDTO examineDTO);

    /**
     * The whole List<FindLabelVO> is converted as one body, so an empty list still sends an empty
     * collection rather than nothing.
     */
    @POST("unicron/api/requestEditFindMyLabelList")
    Call<TormevikBase<JsonElement>> requestEditFindMyLabelList(@Body List<FindLabelVO> myLabels);

    /**
     * Posts EntServiceDynamicAddOrUpdateDTO; add and update share this one endpoint.
     */
    @POST("unicron/api/requestEntServiceDynamicAddOrUpdate")
    Call<TormevikBase<JsonElement>> requestEntServiceDynamicAddOrUpdate(@Body EntServiceDynamicAddOrUpdateDTO param);

    /**
     * Posts EntServiceDynamicDelDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/requestEntServiceDynamicDel")
    Call<TormevikBase<JsonElement>> requestEntServiceDynamicDel(@Body EntServiceDynamicDelDTO dto);

    /**
     * Posts EntServiceHomepageEditDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/requestEntServiceHomepageEdit")
    Call<TormevikBase<JsonElement>> requestEntServiceHomepageEdit(@Body EntServiceHomepageEditDTO dto);

    /**
     * Declares no parameters and returns a single EntShortInfoVo rather than a list.
     */
    @GET("unicron/api/requestGetOneEntCanLogin")
    Call<TormevikBase<EntShortInfoVo>> requestGetOneEntCanLogin();

    /**
     * Posts LeaveOfficeDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/resign")
    Call<TormevikBase<JsonElement>> resign(@Body LeaveOfficeDTO dto);

    /**
     * Sends the int flag under enabled, unlike enableState's enableState key.
     */
    @GET("unicron/api/roleGroupState")
    Call<TormevikBase<Void>> roleGroupState(@Query("groupId") String groupId, @Query("enabled") int enabled);

    /**
     * Posts SaveRoleBody and reads a String; updRole posts UpdRoleBody with a Void payload.
     */
    @POST("unicron/api/saveRole")
    Call<TormevikBase<String>> saveRole(@Body SaveRoleBody saveRoleBody);

    /**
     * Posts SaveSafeCodeRuleDTO, the write side of the safe-code rule getters.
     */
    @POST("unicron/api/saveYcChangeRuleInfo")
    Call<TormevikBase<JsonElement>> saveYcChangeRuleInfo(@Body SaveSafeCodeRuleDTO safeCodeRuleDTO);

    /**
     * Sends keyword and number as Strings and reads a list of EntSearchedVO.
     */
    @GET("unicron/api/searchByEnt")
    Call<TormevikBase<List<EntSearchedVO>>> searchByEnt(@Query("keyword") String keyword, @Query("number") String number);

    /**
     * Sends entName and reads a list of EntBusinessVO.
     */
    @GET("unicron/api/searchEntBusiness")
    Call<TormevikBase<List<EntBusinessVO>>> searchEntBusiness(@Query("entName") String entName);

    /**
     * Sends keyword with pageSize before pageIndex, both always sent.
     */
    @GET("unicron/api/searchEntFriends")
    Call<TormevikBase<List<EntCoopInfo>>> searchEntFriends(@Query("keyword") String keyword, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * Posts FindSearchEntParam and reads a list of FollowEntVo.
     */
    @POST("unicron/api/searchEntList")
    Call<TormevikBase<List<FollowEntVo>>> searchEntList(@Body FindSearchEntParam param);

    /**
     * Posts AuditEntDTO and reads a list of AuditEntVO.
     */
    @POST("unicron/api/searchIsAuditOrQccEnt")
    Call<TormevikBase<List<AuditEntVO>>> searchIsAuditOrQccEnt(@Body AuditEntDTO searchDTO);

    /**
     * Sends phoneText and reads a boxed Boolean.
     */
    @GET("unicron/api/secondLogin")
    Call<TormevikBase<Boolean>> secondLogin(@Query("phoneText") String phoneText);

    /**
     * Sends entId and orgGuid and reads a list of EntOrganizeVo.
     */
    @GET("unicron/api/selectEntOrgByGuid")
    Call<TormevikBase<List<EntOrganizeVo>>> selectEntOrgByGuid(@Query("entId") String entId, @Query("orgGuid") String orgGuid);

    /**
     * Sends entPersonId and reads a String payload.
     */
    @GET("unicron/api/sendAppointPersonSMS")
    Call<TormevikBase<String>> sendAppointPersonSMS(@Query("entPersonId") String entPersonId);

    /**
     * Posts the AddPartnerVO type shared with addCoopEnt and dealNewFriend.
     */
    @POST("unicron/api/setCoopEnt")
    Call<TormevikBase<Void>> setCoopEnt(@Body AddPartnerVO addPartnerVO);

    /**
     * Sends contactId and an int roleId, always present.
     */
    @GET("unicron/api/setLeaderOrSubsidiary")
    Call<TormevikBase<Void>> setLeaderOrSubsidiary(@Query("contactId") String contactId, @Query("roleId") int roleId);

    /**
     * Sends personMobile and loginToken; confirmLogin takes loginToken alone.
     */
    @GET("unicron/api/setTokenStatus")
    Call<TormevikBase<JsonElement>> setTokenStatus(@Query("personMobile") String personMobile, @Query("loginToken") String loginToken);

    /**
     * Posts SetPasswordDTO with a Void payload.
     */
    @POST("unicron/api/setupPassword")
    Call<TormevikBase<Void>> setupPassword(@Body SetPasswordDTO setPasswordDTO);

    /**
     * Declares no parameters; logout instead posts a LogoutDTO.
     */
    @GET("unicron/api/signOut")
    Call<TormevikBase<Void>> signOut();

    /**
     * Posts StaffListBody and returns a single PostMemberVO.
     */
    @POST("unicron/api/staffList")
    Call<TormevikBase<PostMemberVO>> staffList(@Body StaffListBody body);

    /**
     * Sends guid, the counterpart of openPosition.
     */
    @GET("unicron/api/stopPosition")
    Call<TormevikBase<Void>> stopPosition(@Query("guid") String guid);

    /**
     * Sends roleId, the counterpart of openRole.
     */
    @GET("unicron/api/stopRole")
    Call<TormevikBase<Void>> stopRole(@Query("roleId") String roleId);

    /**
     * Posts OpenAccountAuditDTO with a Void payload.
     */
    @POST("unicron/api/submitAuditEnt")
    Call<TormevikBase<Void>> submitAuditEnt(@Body OpenAccountAuditDTO dto);

    /**
     * Posts FeedbackInfo, a different bean from addFeedback's FeedbackDTO.
     */
    @POST("unicron/api/submitFeedback")
    Call<TormevikBase<Void>> submitFeedback(@Body FeedbackInfo feedbackInfo);

    /**
     * Sends contactId and otherId, both Strings, so their order matters.
     */
    @GET("unicron/api/transferLeader")
    Call<TormevikBase<Void>> transferLeader(@Query("contactId") String contactId, @Query("otherId") String otherId);

    /**
     * Posts UpdRoleBody with a Void payload; saveRole creates a role from SaveRoleBody.
     */
    @POST("unicron/api/updRole")
    Call<TormevikBase<Void>> updRole(@Body UpdRoleBody updRoleBody);

    /**
     * Posts the ApplyGroupAddDTO type that addApplyGroup also sends.
     */
    @POST("unicron/api/updateApplyGroup")
    Call<TormevikBase<JsonElement>> updateApplyGroup(@Body ApplyGroupAddDTO dto);

    /**
     * The whole List<ApplySortDTO> goes out as one converted body, presumably as a collection.
     */
    @POST("unicron/api/updateApplyGroupSort")
    Call<TormevikBase<JsonElement>> updateApplyGroupSort(@Body List<ApplySortDTO> applySortList);

    /**
     * Posts ApplyDetailsSortDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/updateApplySort")
    Call<TormevikBase<JsonElement>> updateApplySort(@Body ApplyDetailsSortDTO applyDetailsSortDTO);

    /**
     * Posts the AddClientDTO type also used by the POST addCustomer.
     */
    @POST("unicron/api/updateCustomer")
    Call<TormevikBase<JsonElement>> updateCustomer(@Body AddClientDTO addClientDTO);

    /**
     * Sends entPerId and orgGuid with a Void payload.
     */
    @GET("unicron/api/updateDriverOrg")
    Call<TormevikBase<Void>> updateDriverOrg(@Query("entPerId") String entPerId, @Query("orgGuid") String orgGuid);

    /**
     * Mirrors addEntDriver with driverId in place of mobile.
     */
    @GET("unicron/api/updateEntDriver")
    Call<TormevikBase<Void>> updateEntDriver(@Query("driverId") String driverId, @Query("name") String name, @Query("orgGuid") String orgGuid, @Query("personId") String personId, @Query("entId") String entId);

    /**
     * Posts the AddEntDepartmentDTO type that addEntOrganize also sends.
     */
    @POST("unicron/api/updateEntOrganize")
    Call<TormevikBase<JsonElement>> updateEntOrganize(@Body AddEntDepartmentDTO dto);

    /**
     * Posts AddEntPersonDTO with a Void payload, unlike addEntPerson, which returns a String.
     */
    @POST("unicron/api/updateEntPerson")
    Call<TormevikBase<Void>> updateEntPerson(@Body AddEntPersonDTO dto);

    /**
     * All five flags are Strings, so a null flag is left out of the request rather than sent
     * empty.
     */
    @GET("unicron/api/updateEntPrivacy")
    Call<TormevikBase<Void>> updateEntPrivacy(@Query("isAutoSendCar") String isAutoSendCar, @Query("isAutoArrival") String isAutoArrival, @Query("isSearch") String isSearch, @Query("isCheckCoopEnt") String isCheckCoopEnt, @Query("isCheckCoopDriver") String isCheckCoopDriver);

    /**
     * guid comes first and baseUserId third, an order that differs from the GET addMainLine.
     */
    @GET("unicron/api/updateMainLine")
    Call<TormevikBase<Void>> updateMainLine(@Query("guid") String guid, @Query("entId") String entId, @Query("baseUserId") String baseUserId, @Query("startCityName") String startCityName, @Query("startRegionCode") String startRegionCode, @Query("endCityName") String endCityName, @Query("endRegionCode") String endRegionCode, @Query("serviceDictGuids") String serviceDictGuids, @Query("lineCode") String lineCode);

    /**
     * Posts UpdateShowParam and reads a boxed Integer.
     */
    @POST("unicron/api/updateMainLineShow")
    Call<TormevikBase<Integer>> updateMainLineShow(@Body UpdateShowParam param);

    /**
     * Sends originalPhone, newPhone and code, all Strings, so their order matters.
     */
    @GET("unicron/api/updateMobile")
    Call<TormevikBase<Void>> updateMobile(@Query("originalPhone") String originalPhone, @Query("newPhone") String newPhone, @Query("code") String code);

    /**
     * Sends the name under the oldNickName key.
     */
    @GET("unicron/api/updateNickName")
    Call<TormevikBase<Void>> updateNickName(@Query("oldNickName") String oldNickName);

    /**
     * Form-encodes each map entry as a field; a null key or value makes Retrofit throw
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("unicron/api/updatePoint")
    Call<TormevikBase<Void>> updatePoint(@FieldMap HashMap<String, Object> params);

    /**
     * Posts the AddClientTypeDTO type that addSetting also sends.
     */
    @POST("unicron/api/updateSetting")
    Call<TormevikBase<JsonElement>> updateSetting(@Body AddClientTypeDTO dto);

    /**
     * Posts UpdateWarehouseDTO and reads a raw JsonElement.
     */
    @POST("unicron/api/updateWarehouseShow")
    Call<TormevikBase<JsonElement>> updateWarehouseShow(@Body UpdateWarehouseDTO updateWarehouseDTO);

    /**
     * Sends businessLicenseUrl, percent-encoded, and reads BusinessLicenseInfo.
     */
    @GET("unicron/api/verifyBusinessLicense")
    Call<TormevikBase<BusinessLicenseInfo>> verifyBusinessLicense(@Query("businessLicenseUrl") String businessLicenseUrl);

    /**
     * Form map whose entries each become a field, null values rejected. markAsDone,
     * deleteSelectionUpcoming and getUpcomingCount work with the same upcoming items.
     */
    @FormUrlEncoded
    @POST("unicron/api/waitDealList")
    Call<TormevikBase<List<UpcomingVO>>> waitDealList(@FieldMap HashMap<String, Object> parameters);

    /**
     * Same three parameters as alipayAcquire, on this path.
     */
    @GET("unicron/api/wechatAcquire")
    Call<TormevikBase<UserInfo>> wechatAcquire(@Query("baseuserid") String baseuserid, @Query("timestamp") String timestamp, @Query("signStr") String signStr);

    /**
     * Sends personId and unionid and reads a raw JsonElement.
     */
    @GET("unicron/api/wechatAfterLoginCheck")
    Call<TormevikBase<JsonElement>> wechatAfterLoginCheck(@Query("personId") String personId, @Query("unionid") String unionid);

    /**
     * POST overload of wechatBind, posting WechatBindDTO; the GET overload below sends eleven
     * query Strings.
     */
    @POST("unicron/api/wechatBind")
    Call<TormevikBase<UserInfo>> wechatBind(@Body WechatBindDTO dto);

    /**
     * Eleven String queries, each dropped when null; the keys openId and unionId are camelCase
     * here.
     */
    @GET("unicron/api/wechatBind")
    Call<TormevikBase<UserInfo>> wechatBind(@Query("mobile") String mobile, @Query("code") String code, @Query("openId") String openId, @Query("unionId") String unionId, @Query("nickName") String nickName, @Query("city") String city, @Query("province") String province, @Query("country") String country, @Query("gender") String gender, @Query("headIcon") String headIcon, @Query("connectType") String connectType);

    /**
     * Uses the lowercase keys openid and unionid, unlike the GET wechatBind.
     */
    @GET("unicron/api/wechatLogin")
    Call<TormevikBase<TormevikWechatLoginVO>> wechatLogin(@Query("openid") String openid, @Query("unionid") String unionid);

    /**
     * Same AllApplyGroupVO list type as applyList, with the int type always sent.
     */
    @GET("unicron/api/workBenchDetailList")
    Call<TormevikBase<List<com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO>>> workBenchDetailList(@Query("entId") String entId, @Query("personId") String personId, @Query("type") int type, @Query("equipType") String equipType);

    /**
     * The key is personID with a capital ID; reads a boxed Integer.
     */
    @GET("unicron/api/addMainRouteLabel")
    Call<TormevikBase<Integer>> addMainRouteLabel(@Query("label") String label, @Query("entId") String entId, @Query("personID") String personID);

    /**
     * Four-argument affirmEnt, sending entId and reading a raw JsonElement.
     */
    @GET("unicron/api/affirmEnt")
    Call<TormevikBase<JsonElement>> affirmEnt(@Query("entId") String entId, @Query("personId") String personId, @Query("systemCode") String systemCode, @Query("clientType") String clientType);

    /**
     * Five-argument overload on the same path, using affirmEntId and affirmEntAccountId and
     * reading LoginEntVO; Java picks it by arity.
     */
    @GET("unicron/api/affirmEnt")
    Call<TormevikBase<LoginEntVO>> affirmEnt(@Query("affirmEntId") String affirmEntId, @Query("personId") String personId, @Query("affirmEntAccountId") String affirmEntAccountId, @Query("systemCode") String systemCode, @Query("clientType") String clientType);

    /**
     * Sends guid, personId and entId, all Strings.
     */
    @GET("unicron/api/deleteMainLine")
    Call<TormevikBase<Void>> deleteMainLine(@Query("guid") String guid, @Query("personId") String personId, @Query("entId") String entId);

    /**
     * Sends orgGuid, personID and entId, with personID's capital ID as written.
     */
    @GET("unicron/api/getAreaCodeList")
    Call<TormevikBase<AreaCodeVO>> getAreaCodeList(@Query("orgGuid") String orgGuid, @Query("personID") String personID, @Query("entId") String entId);

    /**
     * Sends entId and the int type and reads a List<String>.
     */
    @GET("unicron/api/getCoopClassify")
    Call<TormevikBase<List<String>>> getCoopClassify(@Query("entId") String entId, @Query("type") int type);

    /**
     * Reads the label list that setCustomServiceLabel writes as labelListStr.
     */
    @GET("unicron/api/getCustomServiceLabel")
    Call<TormevikBase<List<String>>> getCustomServiceLabel(@Query("entId") String entId);

    /**
     * Sends entId and the int type and reads a String.
     */
    @GET("unicron/api/getCustomerCode")
    Call<TormevikBase<String>> getCustomerCode(@Query("entId") String entId, @Query("type") int type);

    /**
     * Same AreaInfo list type as getAddressByPage.
     */
    @GET("unicron/api/getDefaultPoint")
    Call<TormevikBase<List<com.tormevik.android.megatron.app.bean.latask.info.AreaInfo>>> getDefaultPoint(@Query("entId") String entId);

    /**
     * Reads a QualificationVerifyDTO bean back as the payload.
     */
    @GET("unicron/api/getLastQualityAudit")
    Call<TormevikBase<QualificationVerifyDTO>> getLastQualityAudit(@Query("entId") String entId, @Query("personID") String personID);

    /**
     * Sends entId and personID and reads a List<String>.
     */
    @GET("unicron/api/getMainLineLabel")
    Call<TormevikBase<List<String>>> getMainLineLabel(@Query("entId") String entId, @Query("personID") String personID);

    /**
     * Four-argument getMainLineList, paging with the key page and omitting the filters of the
     * eight-argument version.
     */
    @GET("unicron/api/getMainLineList")
    Call<TormevikBase<List<MainRouteInfo>>> getMainLineList(@Query("entId") String entId, @Query("personId") String personId, @Query("pageSize") int pageSize, @Query("page") int page);

    /**
     * Sends entId and the int permitType, always present.
     */
    @GET("unicron/api/getNewEntQualityAudit")
    Call<TormevikBase<EntQualificationInfo>> getNewEntQualityAudit(@Query("entId") String entId, @Query("permitType") int permitType);

    /**
     * The page size goes out as perPageSize, with the int type always sent.
     */
    @GET("unicron/api/getNewFriendList")
    Call<TormevikBase<List<NewFriendInfo>>> getNewFriendList(@Query("entId") String entId, @Query("type") int type, @Query("perPageSize") int perPageSize, @Query("pageIndex") int pageIndex, @Query("keyWord") String keyWord);

    /**
     * Sends entId and reads a String payload.
     */
    @GET("unicron/api/getQrCode")
    Call<TormevikBase<String>> getQrCode(@Query("entId") String entId);

    /**
     * Sends only entId and reads EntQualificationInfo.
     */
    @GET("unicron/api/getQualityAudit")
    Call<TormevikBase<EntQualificationInfo>> getQualityAudit(@Query("entId") String entId);

    /**
     * Reads a LoginGuideDTO bean as the payload, keyed by personID.
     */
    @GET("unicron/api/loginGuide")
    Call<TormevikBase<LoginGuideDTO>> loginGuide(@Query("personID") String personID);

    /**
     * labelListStr is one String, so the labels must be combined before the call.
     */
    @GET("unicron/api/setCustomServiceLabel")
    Call<TormevikBase<Void>> setCustomServiceLabel(@Query("entId") String entId, @Query("labelListStr") String labelListStr);

    /**
     * Same single-string labelListStr shape, for the service labels that getServiceLabel reads.
     */
    @GET("unicron/api/setServiceLabel")
    Call<TormevikBase<Void>> setServiceLabel(@Query("entId") String entId, @Query("labelListStr") String labelListStr);

    /**
     * Sends entId and the int type and reads a String.
     */
    @GET("unicron/api/shareBusinessCar")
    Call<TormevikBase<String>> shareBusinessCar(@Query("entId") String entId, @Query("type") int type);

    /**
     * Posts UpdateEntBaseInfoDTO with a Void payload.
     */
    @POST("unicron/api/updateEntBaseInfo")
    Call<TormevikBase<Void>> updateEntBaseInfo(@Body UpdateEntBaseInfoDTO baseInfo);

    /**
     * Sends remoteUrl, percent-encoded as a query value.
     */
    @GET("unicron/api/updatePersonIcon")
    Call<TormevikBase<Void>> updatePersonIcon(@Query("remoteUrl") String remoteUrl);

    /**
     * Sends mobile, personID and entId with a Void payload.
     */
    @GET("unicron/api/warnRegister")
    Call<TormevikBase<Void>> warnRegister(@Query("mobile") String mobile, @Query("personID") String personID, @Query("entId") String entId);

    /**
     * source is a primitive int and always sent, while the four Strings drop when null.
     */
    @GET("unicron/api/workOrderApply")
    Call<TormevikBase<Void>> workOrderApply(@Query("nickName") String nickName, @Query("personMobile") String personMobile, @Query("remark") String remark, @Query("source") int source, @Query("type") String type);

    /**
     * The raw RequestBody is sent unchanged, so the caller chooses its content and media type.
     */
    @POST("unicron/api/directAdd")
    Call<TormevikBase<JsonElement>> directAdd(@Body RequestBody body);

    /**
     * Takes a raw RequestBody and reads a list of SupervisionAddEntListVO.
     */
    @POST("unicron/api/searchByGovernance")
    Call<TormevikBase<List<SupervisionAddEntListVO>>> searchByGovernance(@Body RequestBody body);

    /**
     * Posts the AlipayBindDTO type shared with alipayAfterLoginBind, reading UserInfo.
     */
    @POST("unicron/api/alipayBind")
    Call<TormevikBase<UserInfo>> alipayBind(@Body AlipayBindDTO alipayBindDTO);
}
