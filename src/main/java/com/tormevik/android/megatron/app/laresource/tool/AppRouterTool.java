package com.tormevik.android.megatron.app.laresource.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.tormevik.android.common.album.AlbumUtil;
import com.tormevik.android.common.resource.info.enumdata.OnMultipleAllChoiceVO;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleAllChoiceCallBack;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleVideoChoiceCallBack;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberLinkmanVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineApprovalSetupDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleAddressVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleComputationalFormulaVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.bean.examine.ModulePartnerVO;
import com.tormevik.android.megatron.app.bean.examine.ModulePictureVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRadioVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleReceiveSendAddressVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTeamMemberVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTextInputVO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.find.RecruitmentDetailsVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.RoleInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.SelectOrgMode;
import com.tormevik.android.megatron.app.bean.uniapp.OnOfflineLearnFaceDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicBenefitStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicCourseStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPictureDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPumpCarDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionFaceDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionMapDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnVideoDetailsDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnZoomElectronBillDTO;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoVO;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.bean.safe.InvoiceDetailVO;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordServiceType;
import com.tormevik.android.megatron.app.association.AddAssociationMemberActivity;
import com.tormevik.android.megatron.app.association.AddMemberLinkmanActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.ApplyPerfectSelectAddressActivity;
import com.tormevik.android.megatron.app.association.AssociationCarDeleteActivity;
import com.tormevik.android.megatron.app.association.AssociationCarDeleteSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationCarDeleteSelectedActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterEntActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterEntSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterEntSelectedActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterPersonActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterPersonSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterPersonSelectedActivity;
import com.tormevik.android.megatron.app.association.AssociationMemberDetailsActivity;
import com.tormevik.android.megatron.app.association.AssociationMemberListActivity;
import com.tormevik.android.megatron.app.association.DuesManageActivity;
import com.tormevik.android.megatron.app.association.FareRuleDetailsActivity;
import com.tormevik.android.megatron.app.association.FeeStandardDetailsActivity;
import com.tormevik.android.megatron.app.association.IncomeDetailsActivity;
import com.tormevik.android.megatron.app.association.IncomeDetailsListActivity;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectCarActivity;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectCarSearchActivity;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectCarSelectedActivity;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectPersonActivity;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectPersonSearchActivity;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectPersonSelectedActivity;
import com.tormevik.android.megatron.app.association.LedgerDetailsActivity;
import com.tormevik.android.megatron.app.association.LedgerDetailsListActivity;
import com.tormevik.android.megatron.app.association.LedgerManageActivity;
import com.tormevik.android.megatron.app.association.MembershipFeeInputActivity;
import com.tormevik.android.megatron.app.association.SearchAssociationMemberActivity;
import com.tormevik.android.megatron.app.association.SearchIncomeDetailsActivity;
import com.tormevik.android.megatron.app.association.SearchLedgerDetailsActivity;
import com.tormevik.android.megatron.app.association.SelectAssociationMemberConfirmActivity;
import com.tormevik.android.megatron.app.association.SettingIsFreeMemberActivity;
import com.tormevik.android.megatron.app.bill.CreateOrderGoodsInfoActivity;
import com.tormevik.android.megatron.app.lacontact.LASearchFirm;
import com.tormevik.android.megatron.app.bill.OrderDetailsActivity;
import com.tormevik.android.megatron.app.bill.SelectCarrierEntActivity;
import com.tormevik.android.megatron.app.latask.SelectCommonAddressActivity;
import com.tormevik.android.megatron.app.latask.SelectCommonAddressSearchActivity;
import com.tormevik.android.megatron.app.lagarage.SelectPumpCarActivity;
import com.tormevik.android.megatron.app.client.AddContractActivity;
import com.tormevik.android.megatron.app.client.ContractDetailsActivity;
import com.tormevik.android.megatron.app.client.ContractManageActivity;
import com.tormevik.android.megatron.app.client.SearchContractListActivity;
import com.tormevik.android.megatron.app.ui.develop.DevelopActivity;
import com.tormevik.android.megatron.app.lagarage.SelectCarRanksActivity;
import com.tormevik.android.megatron.app.lagarage.SelectCarRanksSearchActivity;
import com.tormevik.android.megatron.app.examine.AddPerformanceExamineActivity;
import com.tormevik.android.megatron.app.examine.AdjustmentScoreActivity;
import com.tormevik.android.megatron.app.examine.CreateExamineOrderActivity;
import com.tormevik.android.megatron.app.examine.CreateOAExamineOrderActivity;
import com.tormevik.android.megatron.app.examine.EditComputationalFormulaActivity;
import com.tormevik.android.megatron.app.examine.ExamineAddSignActivity;
import com.tormevik.android.megatron.app.examine.ExamineApprovalSetupActivity;
import com.tormevik.android.megatron.app.examine.ExamineCarHistoryActivity;
import com.tormevik.android.megatron.app.examine.ExamineCarHistoryFilterActivity;
import com.tormevik.android.megatron.app.examine.ExamineCarHistorySearchActivity;
import com.tormevik.android.megatron.app.examine.ExamineDataManageActivity;
import com.tormevik.android.megatron.app.examine.ExamineDetailsActivity;
import com.tormevik.android.megatron.app.examine.ExamineInitiateHistoryActivity;
import com.tormevik.android.megatron.app.examine.ExamineListActivity;
import com.tormevik.android.megatron.app.examine.ExamineListSearchActivity;
import com.tormevik.android.megatron.app.examine.ExamineMainActivity;
import com.tormevik.android.megatron.app.examine.ExamineOperateActivity;
import com.tormevik.android.megatron.app.examine.ExaminePreviewActivity;
import com.tormevik.android.megatron.app.examine.ExamineReviewActivity;
import com.tormevik.android.megatron.app.examine.ExamineSelectCarActivity;
import com.tormevik.android.megatron.app.examine.ExamineSelectCarSearchActivity;
import com.tormevik.android.megatron.app.examine.ExamineSetActivity;
import com.tormevik.android.megatron.app.examine.ExamineSetEditCopyPersonActivity;
import com.tormevik.android.megatron.app.examine.ExamineSetEditExaminePersonActivity;
import com.tormevik.android.megatron.app.examine.ExamineSetSimpleFlowActivity;
import com.tormevik.android.megatron.app.examine.ExamineTurnSignActivity;
import com.tormevik.android.megatron.app.examine.ManagerExamineDetailActivity;
import com.tormevik.android.megatron.app.examine.ModuleAddressFiledActivity;
import com.tormevik.android.megatron.app.examine.ModuleComputationalFormulaFiledActivity;
import com.tormevik.android.megatron.app.examine.ModuleDateFiledActivity;
import com.tormevik.android.megatron.app.examine.ModuleInstructionsFiledActivity;
import com.tormevik.android.megatron.app.examine.ModuleNumberInputFiledActivity;
import com.tormevik.android.megatron.app.examine.ModulePartnerFiledActivity;
import com.tormevik.android.megatron.app.examine.ModulePictureFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleRadioFiledActivity;
import com.tormevik.android.megatron.app.examine.ModuleReceiveSendAddressFiledActivity;
import com.tormevik.android.megatron.app.examine.ModuleRelationExamineFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleRelationExamineRelationTypeActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleSuiteCreateOrderFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleSuiteReimbursementFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleSuiteRepairRequestFiledActivity;
import com.tormevik.android.megatron.app.examine.ModuleTeamMemberFiledActivity;
import com.tormevik.android.megatron.app.examine.ModuleTextInputFiledActivity;
import com.tormevik.android.megatron.app.examine.PerformanceExamineDetailsActivity;
import com.tormevik.android.megatron.app.examine.PerformanceExamineListActivity;
import com.tormevik.android.megatron.app.examine.PerformanceExamineMainActivity;
import com.tormevik.android.megatron.app.examine.PerformanceExamineMultipleDetailsActivity;
import com.tormevik.android.megatron.app.examine.PerformanceExamineScoreLevelActivity;
import com.tormevik.android.megatron.app.examine.PersonalExamineDetailActivity;
import com.tormevik.android.megatron.app.examine.RelationTypeSearchActivity;
import com.tormevik.android.megatron.app.examine.SelectExamineOrderActivity;
import com.tormevik.android.megatron.app.examine.SelectRelationExamineActivity;
import com.tormevik.android.megatron.app.examine.SelectRelationExamineSearchActivity;
import com.tormevik.android.megatron.app.examine.SettingExamineOrderActivity;
import com.tormevik.android.megatron.app.examine.ShowAllPersonListActivity;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.find.AssociationEntMainActivity;
import com.tormevik.android.megatron.app.find.BuyResumeActivity;
import com.tormevik.android.megatron.app.find.CollectedResumeActivity;
import com.tormevik.android.megatron.app.find.FindDriverActivity;
import com.tormevik.android.megatron.app.find.OnlineRecruitmentDetailsActivity;
import com.tormevik.android.megatron.app.find.PurchasedResumeActivity;
import com.tormevik.android.megatron.app.find.VideoDynamicDetailsActivity;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.ui.imageview.ImagePagerActivity;
import com.tormevik.android.megatron.app.ui.imageview.ImageVideoPreviewActivity;
import com.tormevik.android.megatron.app.ui.linemanage.SaveTrajectoryActivity;
import com.tormevik.android.megatron.app.lalogin.RequestTencentAuthRelatedInterfaceActivity;
import com.tormevik.android.megatron.app.lacontact.LASelectOrgActivity;
import com.tormevik.android.megatron.app.lacontact.SelectEmployeePositionActivity;
import com.tormevik.android.megatron.app.lacontact.SelectEmployeeRoleActivity;
import com.tormevik.android.megatron.app.lacontact.SelectEntPersonActivity;
import com.tormevik.android.megatron.app.lacontact.SelectEntPersonConfirmActivity;
import com.tormevik.android.megatron.app.lacontact.SelectEntPersonSearchActivity;
import com.tormevik.android.megatron.app.ui.qrcode.QRCodeScanActivity;
import com.tormevik.android.megatron.app.safe.OfflineLearnFaceActivity;
import com.tormevik.android.megatron.app.safe.SafePublicBenefitStudyVideoActivity;
import com.tormevik.android.megatron.app.safe.SafePublicCourseStudyVideoActivity;
import com.tormevik.android.megatron.app.safe.SafeStudyVideoActivity;
import com.tormevik.android.megatron.app.safe.TrafficPersuasionFaceActivity;
import com.tormevik.android.megatron.app.safe.TrafficPersuasionMapActivity;
import com.tormevik.android.megatron.app.safe.VideoDetailsActivity;
import com.tormevik.android.megatron.app.uniapp.SelectPicturePlugActivity;
import com.tormevik.android.megatron.app.uniapp.SelectUploadPictureVideoActivity;
import com.tormevik.android.megatron.app.uniapp.SendEventPlugActivity;
import com.tormevik.android.megatron.app.uniapp.ShowElectronBillActivity;
import com.tormevik.android.megatron.app.uniapp.UploadOSSPicturePlugActivity;
import com.tormevik.android.megatron.app.safe.InvoiceDetailActivity;
import com.tormevik.android.megatron.app.safe.InvoiceManageListActivity;
import com.tormevik.android.megatron.app.safe.MyFeeOrderActivity;
import com.tormevik.android.megatron.app.safe.PurchaseRecordDetailsActivity;
import com.tormevik.android.megatron.app.safe.PurchaseRecordListActivity;
import com.tormevik.android.megatron.app.safe.RequestInvoiceActivity;
import com.tormevik.android.megatron.app.safe.SelectServiceActivity;
import com.tormevik.android.megatron.app.safe.ServiceListActivity;
import com.tormevik.android.megatron.app.safe.UploadTransferVoucherActivity;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;
import com.umeng.soexample.tormevik.TormevikShareTools;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import cn.rongcloud.im.ImTool;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.megatron.app.association.AssociationCarApplyListActivity;
import com.tormevik.android.megatron.app.association.AssociationCarApplyListSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationCarDetailsActivity;
import com.tormevik.android.megatron.app.association.AssociationCarListActivity;
import com.tormevik.android.megatron.app.association.AssociationCarListSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationCarMoveDetailsActivity;
import com.tormevik.android.megatron.app.association.AssociationCarMoveListActivity;
import com.tormevik.android.megatron.app.association.AssociationCarMoveListSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationEntApplyListActivity;
import com.tormevik.android.megatron.app.association.AssociationEntApplyListSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationEntDeleteActivity;
import com.tormevik.android.megatron.app.association.AssociationEntDeleteSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationEntDeleteSelectedActivity;
import com.tormevik.android.megatron.app.association.AssociationEntDetailsActivity;
import com.tormevik.android.megatron.app.association.AssociationEntListActivity;
import com.tormevik.android.megatron.app.association.AssociationEntListSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationEntMoveDetailsActivity;
import com.tormevik.android.megatron.app.association.AssociationEntMoveListActivity;
import com.tormevik.android.megatron.app.association.AssociationEntMoveListSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterPersonJoinEntActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterPersonJoinEntSelectedActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterPersonSingleActivity;
import com.tormevik.android.megatron.app.association.AssociationFilterPersonSingleSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonApplyActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonApplyDetailsActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonApplySearchActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonChangeRecordsActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonChangeRecordsDetailsActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonChangeRecordsSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonDeleteActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonDetailsActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonListActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonListSearchActivity;
import com.tormevik.android.megatron.app.association.AssociationPersonManageActivity;
import com.tormevik.android.megatron.app.association.EntCarListActivity;
import com.tormevik.android.megatron.app.association.EntManagePersonListActivity;
import com.tormevik.android.megatron.app.association.EntPersonApplyActivity;
import com.tormevik.android.megatron.app.association.EntPersonApplyDetailsActivity;
import com.tormevik.android.megatron.app.association.EntPersonApplySearchActivity;
import com.tormevik.android.megatron.app.association.EntPersonChangeRecordsActivity;
import com.tormevik.android.megatron.app.association.EntPersonChangeRecordsDetailsActivity;
import com.tormevik.android.megatron.app.association.EntPersonChangeRecordsSearchActivity;
import com.tormevik.android.megatron.app.association.EntPersonDetailsActivity;
import com.tormevik.android.megatron.app.association.EntPersonOrCarJoinAssociationActivity;
import com.tormevik.android.megatron.app.association.EntSupervisionListActivity;
import com.tormevik.android.megatron.app.association.FilingSupplementExtraInfoActivity;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectEntListActivity;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectEntListSearchActivity;
import com.tormevik.android.megatron.app.association.JoinSupervisionActivity;
import com.tormevik.android.megatron.app.association.JoinSupervisionSearchActivity;
import com.tormevik.android.megatron.app.association.ScanJoinSupervisionActivity;
import com.tormevik.android.megatron.app.association.SupervisionAddEntActivity;
import com.tormevik.android.megatron.app.association.SupervisionInviteFilingQRCodeActivity;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonJoinListVO;
import com.tormevik.android.megatron.app.bean.association.SupervisionEntListVO;
import com.tormevik.android.megatron.app.bean.bill.AddressLibraryListVO;
import com.tormevik.android.megatron.app.bean.bill.EnclosureInfoVO;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.bizorder.AddConsignOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblySelectQuery;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDynamicVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderOptional;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.SplitConsignOrder;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bean.bizorder.WaitLoadOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.GoToInquiryPriceDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceCarrierVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.DiscountCustomerVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.TrialCustomerVO;
import com.tormevik.android.megatron.app.bean.cordova.GoToSelectSignPointDTO;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawBankCardInfo;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawRefundListVO;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.flutter.FlutterPageName;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeDetail;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnerQueryVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.NewFriendInviteInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonRoleVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceBrandVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceTypeVO;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarAffairCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarQuery;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorRankingDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.HistoryTrackQuery;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoDeviceVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoPlayBackFullScreenVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoServersVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AnnouncementDetailsVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayUserInfoVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.CreatorPositionInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntIndustryInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeInfoVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingVO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditDTO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListVO;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.terminal.TerminalFiltrateVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnDriverLicenseDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.bean.uniapp.OnIdCardDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnVehicleLicenseDTO;
import com.tormevik.android.megatron.app.bill.ArrivalDetailsActivity;
import com.tormevik.android.megatron.app.bill.CarrierSendCarInfoActivity;
import com.tormevik.android.megatron.app.bill.ConsignOrderDetailsActivity;
import com.tormevik.android.megatron.app.bill.CreateOrderPointInfoActivity;
import com.tormevik.android.megatron.app.bill.DownloadEnclosureActivity;
import com.tormevik.android.megatron.app.bill.GoodsOrderManageActivity;
import com.tormevik.android.megatron.app.bill.GoodsOrderManageSearchActivity;
import com.tormevik.android.megatron.app.bill.GoodsScanDeliveryActivity;
import com.tormevik.android.megatron.app.bill.GoodsSendEntInfoActivity;
import com.tormevik.android.megatron.app.bill.GoodsSendOrderDialogActivity;
import com.tormevik.android.megatron.app.bill.GoodsUpdateOrderActivity;
import com.tormevik.android.megatron.app.bill.OrderTemplateDetailsActivity;
import com.tormevik.android.megatron.app.bill.OrderTemplateImmediateOrderActivity;
import com.tormevik.android.megatron.app.bill.OrderTemplateListActivity;
import com.tormevik.android.megatron.app.bill.TrackQueryActivity;
import com.tormevik.android.megatron.app.bill.UpcomingSearchActivity;
import com.tormevik.android.megatron.app.bizorder.AssemblyOrderFilterActivity;
import com.tormevik.android.megatron.app.bizorder.BreakBulkCostInfoActivity;
import com.tormevik.android.megatron.app.bizorder.ChildAssemblyOrderEditActivity;
import com.tormevik.android.megatron.app.bizorder.CostInformationActivity;
import com.tormevik.android.megatron.app.bizorder.CreateBreakBulkDefaultSetActivity;
import com.tormevik.android.megatron.app.bizorder.CreateOrderDefaultSetActivity;
import com.tormevik.android.megatron.app.bizorder.LAAssemblyOrderDetailsActivity;
import com.tormevik.android.megatron.app.bizorder.LAAssemblyOrderInputInfoActivity;
import com.tormevik.android.megatron.app.bizorder.LAAssemblyOrderToEntActivity;
import com.tormevik.android.megatron.app.bizorder.LAAssemblyOrderTrackQueryActivity;
import com.tormevik.android.megatron.app.bizorder.LAAssignOrderToCarActivity;
import com.tormevik.android.megatron.app.bizorder.LAAssignOrderToEntActivity;
import com.tormevik.android.megatron.app.bizorder.LABizGoodsOrderDetailsActivity;
import com.tormevik.android.megatron.app.bizorder.LABizGoodsOrderMainActivity;
import com.tormevik.android.megatron.app.bizorder.LABizOrderEventListActivity;
import com.tormevik.android.megatron.app.bizorder.LABizOrderSignActivity;
import com.tormevik.android.megatron.app.bizorder.LABizOrderTrackQueryActivity;
import com.tormevik.android.megatron.app.bizorder.LABreakBulkConsignDetailsActivity;
import com.tormevik.android.megatron.app.bizorder.LABreakbulkTrackQueryActivity;
import com.tormevik.android.megatron.app.bizorder.LACarrierActivity;
import com.tormevik.android.megatron.app.bizorder.LADismantleGoodsInfoActivity;
import com.tormevik.android.megatron.app.bizorder.LAExpectCarActivity;
import com.tormevik.android.megatron.app.bizorder.LAGoodsBreakBulkDetailsActivity;
import com.tormevik.android.megatron.app.bizorder.LAOrderPointInfoActivity;
import com.tormevik.android.megatron.app.bizorder.LAOrderTemplateDetailActivity;
import com.tormevik.android.megatron.app.bizorder.LASearchCarrierActivity;
import com.tormevik.android.megatron.app.bizorder.LASendCarInfoActivity;
import com.tormevik.android.megatron.app.bizorder.LATabOrderActivity;
import com.tormevik.android.megatron.app.bizorder.LATransferInfoActivity;
import com.tormevik.android.megatron.app.bizorder.VoiceReceiveOrderActivity;
import com.tormevik.android.megatron.app.bizorder.consignorder.LAAssemblyOrderActivity;
import com.tormevik.android.megatron.app.bizorder.consignorder.LAAssemblySelectActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.BizGoodsInquiryPriceDetailsActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.GoodsInquiryPriceToEntActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.InquiryPriceFromCarrierActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.InquiryPriceFromCarrierSearchActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.InquiryPriceFromDriverActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.InquiryPriceFromDriverSearchActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.NoticeDriverActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.OrderSelectInquiryPriceCarrierActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.OrderSelectInquiryPriceCarrierSearchActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.OrderSelectInquiryPriceDriverActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.OrderSelectInquiryPriceDriverSearchActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.QuotedPriceDetailsActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.SelectInquiryTargetActivity;
import com.tormevik.android.megatron.app.bizorderrate.AddRateActivity;
import com.tormevik.android.megatron.app.bizorderrate.AddRateInfoActivity;
import com.tormevik.android.megatron.app.bizorderrate.AddRateInfoListActivity;
import com.tormevik.android.megatron.app.bizorderrate.BizGoodsBreakBulkOrderToEntActivity;
import com.tormevik.android.megatron.app.bizorderrate.RateDetailActivity;
import com.tormevik.android.megatron.app.bizorderrate.RateInfoListActivity;
import com.tormevik.android.megatron.app.bizorderrate.RateSetListSearchActivity;
import com.tormevik.android.megatron.app.bizorderrate.SelectDiscountCustomerActivity;
import com.tormevik.android.megatron.app.bizorderrate.SelectDiscountDesignationCustomerActivity;
import com.tormevik.android.megatron.app.bizorderrate.SelectDiscountDesignationCustomerSearchActivity;
import com.tormevik.android.megatron.app.bizorderrate.SelectMainRouteActivity;
import com.tormevik.android.megatron.app.bizorderrate.SelectTrialDesignationCustomerActivity;
import com.tormevik.android.megatron.app.bizorderrate.SelectTrialDesignationCustomerSearchActivity;
import com.tormevik.android.megatron.app.breakbulk.LACreateOrderMainActivity;
import com.tormevik.android.megatron.app.client.AddClientActivity;
import com.tormevik.android.megatron.app.client.AddClientTypeActivity;
import com.tormevik.android.megatron.app.client.ClientDetailsActivity;
import com.tormevik.android.megatron.app.client.ClientManageActivity;
import com.tormevik.android.megatron.app.client.ClientSettingManageActivity;
import com.tormevik.android.megatron.app.client.SearchClientListActivity;
import com.tormevik.android.megatron.app.entindex.EditBaseEntInfoActivity;
import com.tormevik.android.megatron.app.entpurse.AuthenticationActivity;
import com.tormevik.android.megatron.app.entpurse.BankAccountByEntBusinessActivity;
import com.tormevik.android.megatron.app.entpurse.BankAccountByIndividualBusinessActivity;
import com.tormevik.android.megatron.app.entpurse.BindBankAccountByGoodsEntActivity;
import com.tormevik.android.megatron.app.entpurse.BindBankAccountByGoodsIndividualActivity;
import com.tormevik.android.megatron.app.entpurse.CapitalFlowDetailActivity;
import com.tormevik.android.megatron.app.entpurse.CapitalFlowListActivity;
import com.tormevik.android.megatron.app.entpurse.ChangeBankAccountByEntBusinessActivity;
import com.tormevik.android.megatron.app.entpurse.ChangeBankAccountByIndividualBusinessActivity;
import com.tormevik.android.megatron.app.entpurse.ChangeBankAccountResultActivity;
import com.tormevik.android.megatron.app.entpurse.ChangePhoneActivity;
import com.tormevik.android.megatron.app.entpurse.ChangePhoneSuccessActivity;
import com.tormevik.android.megatron.app.entpurse.ElectronicReceiptPreviewActivity;
import com.tormevik.android.megatron.app.entpurse.ElectronicReceiptResultActivity;
import com.tormevik.android.megatron.app.entpurse.ElectronicReceiptSendEmailActivity;
import com.tormevik.android.megatron.app.entpurse.FaceAuthenticationActivity;
import com.tormevik.android.megatron.app.entpurse.IncomeBalanceWithdrawActivity;
import com.tormevik.android.megatron.app.entpurse.IncomeWithdrawResultActivity;
import com.tormevik.android.megatron.app.entpurse.MyWithdrawActivity;
import com.tormevik.android.megatron.app.entpurse.OpenAccountVerificationActivity;
import com.tormevik.android.megatron.app.entpurse.OpenAccountVerifyHintActivity;
import com.tormevik.android.megatron.app.entpurse.OpenAccountVerifyResultHintActivity;
import com.tormevik.android.megatron.app.entpurse.PaymentVerifyMainActivity;
import com.tormevik.android.megatron.app.entpurse.PaymentVerifyResultActivity;
import com.tormevik.android.megatron.app.entpurse.PerfectEntAuditResultHintActivity;
import com.tormevik.android.megatron.app.entpurse.PerfectEntVerifyActivity;
import com.tormevik.android.megatron.app.entpurse.PerfectEntrustActivity;
import com.tormevik.android.megatron.app.entpurse.PhoneAuthenticationActivity;
import com.tormevik.android.megatron.app.entpurse.PurseOpenAccountGuideActivity;
import com.tormevik.android.megatron.app.entpurse.RechargeBalanceWithdrawActivity;
import com.tormevik.android.megatron.app.entpurse.RechargeDetailActivity;
import com.tormevik.android.megatron.app.entpurse.RechargeListActivity;
import com.tormevik.android.megatron.app.entpurse.RechargeWithdrawResultActivity;
import com.tormevik.android.megatron.app.entpurse.RemittanceTipActivity;
import com.tormevik.android.megatron.app.entpurse.SelectBankListActivity;
import com.tormevik.android.megatron.app.entpurse.SelectBranchBankListActivity;
import com.tormevik.android.megatron.app.entpurse.WithdrawDetailIncomeActivity;
import com.tormevik.android.megatron.app.entpurse.WithdrawDetailRechargeActivity;
import com.tormevik.android.megatron.app.entpurse.WithdrawListActivity;
import com.tormevik.android.megatron.app.entpurse.WithdrawRefundDetailActivity;
import com.tormevik.android.megatron.app.entpurse.WithdrawVerifyActivity;
import com.tormevik.android.megatron.app.find.AssociationEntDynamicManageListActivity;
import com.tormevik.android.megatron.app.find.FindSearchActivity;
import com.tormevik.android.megatron.app.find.FindTrendsDetailsActivity;
import com.tormevik.android.megatron.app.find.JoinRegulatorActivity;
import com.tormevik.android.megatron.app.find.JoinRegulatorSelectEntActivity;
import com.tormevik.android.megatron.app.find.PictureDynamicImagePagerActivity;
import com.tormevik.android.megatron.app.find.PublishDynamicImageOrVideoActivity;
import com.tormevik.android.megatron.app.find.ServiceNumberManageActivity;
import com.tormevik.android.megatron.app.flutter.BillDispatchActivity;
import com.tormevik.android.megatron.app.flutter.OrderManageDetailActivity;
import com.tormevik.android.megatron.app.flutter.OrderManageListActivity;
import com.tormevik.android.megatron.app.flutter.OrderSelectListActivity;
import com.tormevik.android.megatron.app.flutter.WaybillDetailActivity;
import com.tormevik.android.megatron.app.flutter.find.LikeCollectListActivity;
import com.tormevik.android.megatron.app.flutter.find.MyFollowListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.AddEntPageActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.CarApplyListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.CarApplySearchListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.CarDetailsActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.CarFilingListPageActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.CarFilingSearchListPageActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.CarMoveListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.CarMoveSearchListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.DeleteFilingPersonActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.DeviceApplyListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.DeviceDetailsActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.DeviceJoinPlatformActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.EntApplyListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.EntApplySearchActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.EntApplyTransactionDetailsActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.EntFilingListPageActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.EntFilingSearchActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.EntManagerActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.EntManagerDetailsActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.EntTransactionLogActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.JoinRegulatoryBodyActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PersonApplyListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PersonApplySearchActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PersonCarJoinAssociationPageActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PersonDetailsActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PersonFilingListPageActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PersonFilingSearchActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PersonManageActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PersonMoveListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PersonMoveSearchActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PlatformApplyDetailsActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PlatformDetailsActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PlatformServiceFilingListActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.PlatformServiceSearchActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.ServiceTransactionListActivity;
import com.tormevik.android.megatron.app.flutter.safecode.SafeCodeIndexActivity;
import com.tormevik.android.megatron.app.flutter.safecode.SafeCodeRuleSettingActivity;
import com.tormevik.android.megatron.app.homepage.EditServiceLabelActivity;
import com.tormevik.android.megatron.app.homepage.EntHomePageActivity;
import com.tormevik.android.megatron.app.laapproval.ApprovalFirmManDetailActivity;
import com.tormevik.android.megatron.app.laapproval.CarrierAgencyApprovalSearchListActivity;
import com.tormevik.android.megatron.app.laapproval.CarrierAgencyApprovalStateListActivity;
import com.tormevik.android.megatron.app.laapproval.LAApprovalCarDetailActivity;
import com.tormevik.android.megatron.app.laapproval.LAApprovalDriverDetailActivity;
import com.tormevik.android.megatron.app.lacompanymessage.LAAMapActivity;
import com.tormevik.android.megatron.app.lacontact.AddCarrierActivity;
import com.tormevik.android.megatron.app.lacontact.AddEntClientActivity;
import com.tormevik.android.megatron.app.lacontact.AddEntDepartmentActivity;
import com.tormevik.android.megatron.app.lacontact.AddEntPersonnelActivity;
import com.tormevik.android.megatron.app.lacontact.AddIndividualClientActivity;
import com.tormevik.android.megatron.app.lacontact.AddPartnerContactsActivity;
import com.tormevik.android.megatron.app.lacontact.AddServiceEntActivity;
import com.tormevik.android.megatron.app.lacontact.AgreeNewFriendActivity;
import com.tormevik.android.megatron.app.lacontact.CreatePostActivity;
import com.tormevik.android.megatron.app.lacontact.CreatePostGroupActivity;
import com.tormevik.android.megatron.app.lacontact.CreateRoleActivity;
import com.tormevik.android.megatron.app.lacontact.CreateRoleGroupActivity;
import com.tormevik.android.megatron.app.lacontact.DriverManageActivity;
import com.tormevik.android.megatron.app.lacontact.DriverOnOffDutyListActivity;
import com.tormevik.android.megatron.app.lacontact.EditEntPersonnelActivity;
import com.tormevik.android.megatron.app.lacontact.EditMyManagerActivity;
import com.tormevik.android.megatron.app.lacontact.EditPartnerContactActivity;
import com.tormevik.android.megatron.app.lacontact.EditPostActivity;
import com.tormevik.android.megatron.app.lacontact.EditPostGroupActivity;
import com.tormevik.android.megatron.app.lacontact.EditRoleActivity;
import com.tormevik.android.megatron.app.lacontact.EditRoleGroupActivity;
import com.tormevik.android.megatron.app.lacontact.EntInviteQRCodeActivity;
import com.tormevik.android.megatron.app.lacontact.EntQRCodeActivity;
import com.tormevik.android.megatron.app.lacontact.EnterpriseDetailActivity;
import com.tormevik.android.megatron.app.lacontact.EnterpriseDetailEditActivity;
import com.tormevik.android.megatron.app.lacontact.EnterpriseManagementActivity;
import com.tormevik.android.megatron.app.lacontact.LAAddFirmDriverRelation;
import com.tormevik.android.megatron.app.lacontact.LAAddLinkMan;
import com.tormevik.android.megatron.app.lacontact.LAAddPartnerDialogActivity;
import com.tormevik.android.megatron.app.lacontact.LADriverDetail;
import com.tormevik.android.megatron.app.lacontact.LAEntPartnersQueryScreenActivity;
import com.tormevik.android.megatron.app.lacontact.LAFirmDriverDetails;
import com.tormevik.android.megatron.app.lacontact.LAFirmManDetails;
import com.tormevik.android.megatron.app.lacontact.LAOrgMyFirmManActivity;
import com.tormevik.android.megatron.app.lacontact.LAOrgSupervisorSettingsActivity;
import com.tormevik.android.megatron.app.lacontact.LASearchMyFrimManActivity;
import com.tormevik.android.megatron.app.lacontact.LASearchNewFriend;
import com.tormevik.android.megatron.app.lacontact.LASelectedFirmManActivity;
import com.tormevik.android.megatron.app.lacontact.LeaveOfficeActivity;
import com.tormevik.android.megatron.app.lacontact.MyShareImageActivity;
import com.tormevik.android.megatron.app.lacontact.NewDriverDetailActivity;
import com.tormevik.android.megatron.app.lacontact.NewDriverManageActivity;
import com.tormevik.android.megatron.app.lacontact.NewSearchDriverActivity;
import com.tormevik.android.megatron.app.lacontact.PartnerDetailActivity;
import com.tormevik.android.megatron.app.lacontact.PostGroupSettingActivity;
import com.tormevik.android.megatron.app.lacontact.PostMemberSettingActivity;
import com.tormevik.android.megatron.app.lacontact.PostSettingActivity;
import com.tormevik.android.megatron.app.lacontact.ProductVersionOpenActivity;
import com.tormevik.android.megatron.app.lacontact.ProductVersionUpgradeActivity;
import com.tormevik.android.megatron.app.lacontact.RoleGroupSettingActivity;
import com.tormevik.android.megatron.app.lacontact.RoleMemberSettingActivity;
import com.tormevik.android.megatron.app.lacontact.RoleSettingActivity;
import com.tormevik.android.megatron.app.lacontact.SearchDriverActivity;
import com.tormevik.android.megatron.app.lacontact.SelectDriverConfirmActivity;
import com.tormevik.android.megatron.app.lacontact.SelectPerIdentityActivity;
import com.tormevik.android.megatron.app.lacontact.SelectPersonRoleActivity;
import com.tormevik.android.megatron.app.lacontact.ServiceEntBrandActivity;
import com.tormevik.android.megatron.app.lacontact.ServiceEntSearchActivity;
import com.tormevik.android.megatron.app.lacontact.ServiceEntTypeActivity;
import com.tormevik.android.megatron.app.lacontact.SettingNormalAdminActivity;
import com.tormevik.android.megatron.app.lacontact.VirtualPartnerDetailActivity;
import com.tormevik.android.megatron.app.ladynamic.LACarDynamicDetails;
import com.tormevik.android.megatron.app.ladynamic.LADriverDynamic;
import com.tormevik.android.megatron.app.ladynamic.LADynamicDetails;
import com.tormevik.android.megatron.app.ladynamic.LADynamicWithMe;
import com.tormevik.android.megatron.app.lagarage.AddCoopCarActivity;
import com.tormevik.android.megatron.app.lagarage.AddFleetActivity;
import com.tormevik.android.megatron.app.lagarage.AddLineActivity;
import com.tormevik.android.megatron.app.lagarage.AddressLibrarySearchActivity;
import com.tormevik.android.megatron.app.lagarage.AddressLibrarySelectedActivity;
import com.tormevik.android.megatron.app.lagarage.CarAffairDetailActivity;
import com.tormevik.android.megatron.app.lagarage.CarAttachmentDetailsActivity;
import com.tormevik.android.megatron.app.lagarage.CarDrivingRecordActivity;
import com.tormevik.android.megatron.app.lagarage.CarDrivingRecordTimeActivity;
import com.tormevik.android.megatron.app.lagarage.CarHistoryAffairActivity;
import com.tormevik.android.megatron.app.lagarage.CarInsuranceActivity;
import com.tormevik.android.megatron.app.lagarage.CarOnOffDutyListActivity;
import com.tormevik.android.megatron.app.lagarage.CarVideoLiveFullScreenActivity;
import com.tormevik.android.megatron.app.lagarage.CarVideoPlaybackFullScreenActivity;
import com.tormevik.android.megatron.app.lagarage.DrivingBehaviorActivity;
import com.tormevik.android.megatron.app.lagarage.DrivingBehaviorCodeDriverActivity;
import com.tormevik.android.megatron.app.lagarage.DrivingBehaviorCodeDriverTimeActivity;
import com.tormevik.android.megatron.app.lagarage.DrivingBehaviorDetailsActivity;
import com.tormevik.android.megatron.app.lagarage.DrivingBehaviorDriverActivity;
import com.tormevik.android.megatron.app.lagarage.DrivingBehaviorRankingActivity;
import com.tormevik.android.megatron.app.lagarage.DrivingCarRecordActivity;
import com.tormevik.android.megatron.app.lagarage.ExitSurveyDoingLineDialogActivity;
import com.tormevik.android.megatron.app.lagarage.FilterAffairActivity;
import com.tormevik.android.megatron.app.lagarage.LAAddSelfCar;
import com.tormevik.android.megatron.app.lagarage.LACarDetails;
import com.tormevik.android.megatron.app.lagarage.LACarHistoryTrackActivity;
import com.tormevik.android.megatron.app.lagarage.LACarManageActivity;
import com.tormevik.android.megatron.app.lagarage.LACarQuerySelect;
import com.tormevik.android.megatron.app.lagarage.LACarTrackActivity;
import com.tormevik.android.megatron.app.lagarage.LASearchCar;
import com.tormevik.android.megatron.app.lagarage.LASearchShareCar;
import com.tormevik.android.megatron.app.lagarage.LASelectContactActivity;
import com.tormevik.android.megatron.app.lagarage.LAShareCarToCoopEntActivity;
import com.tormevik.android.megatron.app.lagarage.LAShareCarToPersonActivity;
import com.tormevik.android.megatron.app.lagarage.LAShareCarToSelectEntSearchActivity;
import com.tormevik.android.megatron.app.lagarage.LAStopPointDynamicActivity;
import com.tormevik.android.megatron.app.lagarage.LineDetailsActivity;
import com.tormevik.android.megatron.app.lagarage.LineManageSearchActivity;
import com.tormevik.android.megatron.app.lagarage.LineTrajectoryPreviewActivity;
import com.tormevik.android.megatron.app.lagarage.NewCarDetailsActivity;
import com.tormevik.android.megatron.app.lagarage.NewLACarManageActivity;
import com.tormevik.android.megatron.app.lagarage.NewSearchCarActivity;
import com.tormevik.android.megatron.app.lagarage.NoReadyDutyListSelectActivity;
import com.tormevik.android.megatron.app.lagarage.OnOffDutyDetailActivity;
import com.tormevik.android.megatron.app.lagarage.PersonReadyActivity;
import com.tormevik.android.megatron.app.lagarage.ReadyDutyActivity;
import com.tormevik.android.megatron.app.lagarage.ReadySearchActivity;
import com.tormevik.android.megatron.app.lagarage.RemoveDriverConfirmActivity;
import com.tormevik.android.megatron.app.lagarage.SelectFixedTrajectoryActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarAssCarListSearchActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarAssEntCarListActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarAssFilterActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarAssFilterSearchActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarAssFilterSelectedActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarFilterActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarFilterSearchActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarFilterSelectedActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarIndexActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarListSearchActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarLocationActivity;
import com.tormevik.android.megatron.app.lagarage.SmartCarVideoPlaybackActivity;
import com.tormevik.android.megatron.app.lalogin.ChooseEntActivity;
import com.tormevik.android.megatron.app.lalogin.CodeInputLoginActivity;
import com.tormevik.android.megatron.app.lalogin.CodeInputTransferSuperAdminActivity;
import com.tormevik.android.megatron.app.lalogin.CodeInputUpdatePasswordActivity;
import com.tormevik.android.megatron.app.lalogin.CodeInputUpdatePhoneActivity;
import com.tormevik.android.megatron.app.lalogin.EncounterProblemActivity;
import com.tormevik.android.megatron.app.lalogin.GuideActivity;
import com.tormevik.android.megatron.app.lalogin.LoginActivity;
import com.tormevik.android.megatron.app.lalogin.PasswordInputLoginActivity;
import com.tormevik.android.megatron.app.lalogin.RealNameLoginFaceVerifyActivity;
import com.tormevik.android.megatron.app.lalogin.RealNameLoginInputPhoneActivity;
import com.tormevik.android.megatron.app.lalogin.RealNameLoginInputRealNameActivity;
import com.tormevik.android.megatron.app.lalogin.RetrievePasswordInputPhoneActivity;
import com.tormevik.android.megatron.app.lalogin.TransferSuperAdminHintActivity;
import com.tormevik.android.megatron.app.lalogin.UpdatePasswordSetLoginPasswordActivity;
import com.tormevik.android.megatron.app.lalogin.UpdatePhoneCompleteHintActivity;
import com.tormevik.android.megatron.app.lalogin.UpdatePhoneHintActivity;
import com.tormevik.android.megatron.app.lalogin.UpdatePhoneInputNewPhoneActivity;
import com.tormevik.android.megatron.app.lalogin.UpdatePhoneInputOldActivity;
import com.tormevik.android.megatron.app.lalogin.UpdatePhoneInputRealNameActivity;
import com.tormevik.android.megatron.app.lalogin.bind.AlipayBindMobileInputActivity;
import com.tormevik.android.megatron.app.lalogin.bind.OtherBindAccountActivity;
import com.tormevik.android.megatron.app.lalogin.bind.WechatBindMobileInputActivity;
import com.tormevik.android.megatron.app.lalogin.regist.ChooseEntIdentityActivity;
import com.tormevik.android.megatron.app.lalogin.regist.LACreateTeamActivity;
import com.tormevik.android.megatron.app.lalogin.regist.LASelectEntTypeActivity;
import com.tormevik.android.megatron.app.lalogin.regist.OpenHintActivity;
import com.tormevik.android.megatron.app.lalogin.regist.RegisterActivity;
import com.tormevik.android.megatron.app.lalogin.regist.SelectBusinessLabelActivity;
import com.tormevik.android.megatron.app.lalogin.regist.SelectCreatorPositionActivity;
import com.tormevik.android.megatron.app.lalogin.regist.SelectEntIndustryActivity;
import com.tormevik.android.megatron.app.lalogin.regist.SelectEntTypeInfoActivity;
import com.tormevik.android.megatron.app.lamain.AndApplyActivity;
import com.tormevik.android.megatron.app.lamain.AnnouncementDialogActivity;
import com.tormevik.android.megatron.app.lamain.ApplyGroupManageDetailsActivity;
import com.tormevik.android.megatron.app.lamain.ApplyManageActivity;
import com.tormevik.android.megatron.app.lamain.ApplySortActivity;
import com.tormevik.android.megatron.app.lamain.HomeGuideActivity;
import com.tormevik.android.megatron.app.lamain.IdentityCardExpiredDialogActivity;
import com.tormevik.android.megatron.app.lamain.IndexScanLoginConfirmActivity;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.lamain.LeftEntInfoDialogActivity;
import com.tormevik.android.megatron.app.lamain.adapter.UpcomingAdapter;
import com.tormevik.android.megatron.app.lamuck.LASearchAddressActivity;
import com.tormevik.android.megatron.app.lamuck.LASelectAddressActivity;
import com.tormevik.android.megatron.app.lanotice.EditNoticeTimingActivity;
import com.tormevik.android.megatron.app.lanotice.LANoticeNearbyCarActivity;
import com.tormevik.android.megatron.app.lanotice.LANoticeReadListActivity;
import com.tormevik.android.megatron.app.lanotice.LANoticeReceiverActivity;
import com.tormevik.android.megatron.app.lanotice.LANoticeSearchReceiverActivity;
import com.tormevik.android.megatron.app.lanotice.LASendNoticeActivity;
import com.tormevik.android.megatron.app.lanotice.NoticeDetailActivity;
import com.tormevik.android.megatron.app.lanotice.NoticeMainActivity;
import com.tormevik.android.megatron.app.laset.AccountLogoutCompleteActivity;
import com.tormevik.android.megatron.app.laset.AccountLogoutHintActivity;
import com.tormevik.android.megatron.app.laset.AccountLogoutShowPhoneActivity;
import com.tormevik.android.megatron.app.laset.AccountSecurityActivity;
import com.tormevik.android.megatron.app.laset.AddCustomerCarrierManagerActivity;
import com.tormevik.android.megatron.app.laset.AddMainRouteActivity;
import com.tormevik.android.megatron.app.laset.BusinessQRCodeActivity;
import com.tormevik.android.megatron.app.laset.CarrierHelpCenterActivity;
import com.tormevik.android.megatron.app.laset.CodeInputAccountLogoutActivity;
import com.tormevik.android.megatron.app.laset.CreateAndJoinTeamActivity;
import com.tormevik.android.megatron.app.laset.HandIDCardPhotoTipActivity;
import com.tormevik.android.megatron.app.laset.JoinTeamActivity;
import com.tormevik.android.megatron.app.laset.LAAddClassLineActivity;
import com.tormevik.android.megatron.app.laset.LAAgreementHintActivity;
import com.tormevik.android.megatron.app.laset.LAChangeEntActivity;
import com.tormevik.android.megatron.app.laset.LAEntQualificationVerifyActivityV2;
import com.tormevik.android.megatron.app.laset.LAEntQualificationVerifyInfoActivity;
import com.tormevik.android.megatron.app.laset.LAEntVerificationActivity;
import com.tormevik.android.megatron.app.laset.LAEntVerifyInfoActivity;
import com.tormevik.android.megatron.app.laset.LAFeedbackActivity;
import com.tormevik.android.megatron.app.laset.LANetworkLocationActivity;
import com.tormevik.android.megatron.app.laset.LAPictureLoaderActivity;
import com.tormevik.android.megatron.app.laset.LARealNameVerifyActivity;
import com.tormevik.android.megatron.app.laset.LASearchNewNetworkPosition;
import com.tormevik.android.megatron.app.laset.LASetMessage;
import com.tormevik.android.megatron.app.laset.LASetPersonDetails;
import com.tormevik.android.megatron.app.laset.LAVerifyResultHintActivity;
import com.tormevik.android.megatron.app.laset.NetWorkRouteActivity;
import com.tormevik.android.megatron.app.laset.NewFeedbackActivity;
import com.tormevik.android.megatron.app.laset.NumberSearchTeamActivity;
import com.tormevik.android.megatron.app.laset.QuitEntActivity;
import com.tormevik.android.megatron.app.laset.RealNameAuditResultActivity;
import com.tormevik.android.megatron.app.laset.RealNameExpireRemindActivity;
import com.tormevik.android.megatron.app.laset.RealNameVerifyFeedBackActivity;
import com.tormevik.android.megatron.app.laset.SearchTeamActivity;
import com.tormevik.android.megatron.app.laset.SelectLineActivity;
import com.tormevik.android.megatron.app.laset.SetDetailsActivity;
import com.tormevik.android.megatron.app.laset.TeamJoinApplyActivity;
import com.tormevik.android.megatron.app.laset.UpdatePasswordShowPhoneActivity;
import com.tormevik.android.megatron.app.latask.LASelectCustomerCodeActivity;
import com.tormevik.android.megatron.app.latask.LATAddAddress;
import com.tormevik.android.megatron.app.latask.LATSearchClassLineActivity;
import com.tormevik.android.megatron.app.latask.LATSearchNewAddress;
import com.tormevik.android.megatron.app.latask.LATSelectAddress;
import com.tormevik.android.megatron.app.latask.LATSelectClassLineActivity;
import com.tormevik.android.megatron.app.safe.CarSafetyIndexActivity;
import com.tormevik.android.megatron.app.safe.DriverSafetyIndexActivity;
import com.tormevik.android.megatron.app.safe.EntSafetyIndexActivity;
import com.tormevik.android.megatron.app.safe.SafeCodeDetailsActivity;
import com.tormevik.android.megatron.app.safe.SafeCodeListActivity;
import com.tormevik.android.megatron.app.safe.SafeCodeManageActivity;
import com.tormevik.android.megatron.app.safe.SafePlanTaskQuoteActivity;
import com.tormevik.android.megatron.app.safe.SafeSelectSignPointActivity;
import com.tormevik.android.megatron.app.safe.SafeSelectSignPointSearchActivity;
import com.tormevik.android.megatron.app.safe.SingleCarSafetyIndexActivity;
import com.tormevik.android.megatron.app.safe.SingleDriverSafetyIndexActivity;
import com.tormevik.android.megatron.app.safe.TimePickerActivity;
import com.tormevik.android.megatron.app.terminal.AddTerminalTaskActivity;
import com.tormevik.android.megatron.app.terminal.TerminalBindConsignOrderActivity;
import com.tormevik.android.megatron.app.terminal.TerminalBindHistoryOrderListActivity;
import com.tormevik.android.megatron.app.terminal.TerminalCurrentLocationActivity;
import com.tormevik.android.megatron.app.terminal.TerminalDetailActivity;
import com.tormevik.android.megatron.app.terminal.TerminalFiltrateActivity;
import com.tormevik.android.megatron.app.terminal.TerminalGoodsInfoActivity;
import com.tormevik.android.megatron.app.terminal.TerminalManageActivity;
import com.tormevik.android.megatron.app.terminal.TerminalSearchActivity;
import com.tormevik.android.megatron.app.ui.cityselect.SelectCity;
import com.tormevik.android.megatron.app.ui.cityselect.SelectCityActivity;
import com.tormevik.android.megatron.app.ui.linemanage.AddLineTrajectoryActivity;
import com.tormevik.android.megatron.app.uniapp.DriverLicensePlugActivity;
import com.tormevik.android.megatron.app.uniapp.IdCardPlugActivity;
import com.tormevik.android.megatron.app.uniapp.VehicleLicensePlugActivity;
import com.tormevik.android.megatron.app.util.PreferUtils;
import io.rong.imkit.RongIM;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.common.tool.UniAppRouterUrl;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.flutter.recordmanage.ApplyPerfectInfoListActivity;
import java.util.Locale;

/**
 * 路由工具
 */
public class AppRouterTool {

    /**
     * Every transparent Flutter page in this class goes through here: the change-company dialog,
     * company verification, OCR plugins, city selection, link sharing, the offline page and the
     * auth-update page. The route and argument map use the same "pageName" and "arguments" keys as
     * goToSingleFlutterActivity, so changing a key here means changing it there as well.
     */
    private static Intent buildTransparentFlutterIntent(Context context, String route, HashMap<String, Object> arguments){
        Intent intent = new Intent(context, SingleFlutterActivity.class);
        // This key and "arguments" below must match the keys used in both
        // goToSingleFlutterActivity overloads, since all of them build intents for the Flutter
        // activities.
        intent.putExtra("pageName", route);
        intent.putExtra("arguments", arguments);
        // "background_mode" is the Flutter embedding's launch extra for the activity background.
        // The value is the enum name, which is "transparent". Without it the Flutter activity is
        // launched with its default opaque background, and the screen underneath would not show
        // through the dialog-style pages.
        intent.putExtra("background_mode", FlutterActivityLaunchConfigs.BackgroundMode.transparent.name());
        return intent;
    }

    /**
     * Shared by goToOAExamineSponsorActivity (mode 2, processId null) and
     * goToPerformanceExamineSponsorActivity (mode 3). goToExaminePreviewActivity uses mode 1 but
     * builds its own intent with a "detailsVO" extra instead of ids.
     */
    private static void startExaminePreviewActivity(Context context, String businessId, String processId, int mode){
        Intent intent = new Intent(context, ExaminePreviewActivity.class);
        intent.putExtra("businessId", businessId);
        // processId is stored under the key "assperId", not "processId". Use this key as it stands
        // wherever the preview screen reads it. OA sponsor previews pass null here.
        intent.putExtra("assperId", processId);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    /**
     * 关闭APP
     * @param context 上下文
     */
    public static void closeApp(Context context) {
        exitApp(context);
    }

    /**
     * 跳转【添加公会会员】界面
     *
     * @param context 上下文
     */
    public static void goToAddAssociationMemberActivity(Context context) {
        Intent intent = new Intent(context, AddAssociationMemberActivity.class);
        // goToEditAssociationMemberActivity opens the
        // same activity with type 1 and a memberId.
        intent.putExtra("type", AddAssociationMemberActivity.TYPE_ADD);
        context.startActivity(intent);
    }

    /**
     * 【添加合同】界面
     *
     * @param context 上下文
     */
    public static void goToAddContractActivity(Context context) {
        Intent intent = new Intent(context, AddContractActivity.class);
        // The renewal overload goToAddContractActivity(Context,
        // ContractDetailsBaseVO) also uses action 1 but adds an "OBJECT" extra.
        // goToEditContractActivity uses action 2.
        intent.putExtra("action", AddContractActivity.ACTION_ADD);
        context.startActivity(intent);
    }

    /**
     * 跳转【添加公会会员联系人】界面
     *
     * @param baseUI 页面基类
     * @param callback     回调
     */
    public static void goToAddMemberLinkmanActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddMemberLinkmanActivity.class);
        // goToEditMemberLinkmanActivity uses type 1 and passes the existing
        // linkman under "OBJECT".
        intent.putExtra("type", AddMemberLinkmanActivity.TYPE_ADD);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到添加绩效考核页
     */
    public static void goToAddPerformanceExamineActivity(Context context){
        Intent intent = new Intent(context, AddPerformanceExamineActivity.class);
        context.startActivity(intent);
    }

    /**
     * 【调分】界面
     */
    public static void goToAdjustmentScoreActivity(BaseUI baseUI, ArrayList<InfoByDataDTO> personList){
        Intent intent = new Intent(baseUI.getContext(), AdjustmentScoreActivity.class);
        intent.putExtra("personList", personList);
        // This is a plain start through BaseUI. Nothing comes back to the caller.
        baseUI.startActivity(intent);
    }

    /**
     * 【完善地址】界面
     */
    public static void goToApplyPerfectSelectAddressActivity(BaseUI baseUI, ApplyPerfectSelectAddressInfo addressInfo, boolean requestCurrentLocation, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ApplyPerfectSelectAddressActivity.class);
        intent.putExtra("addressInfo", addressInfo);
        intent.putExtra("requestCurrentLocation", requestCurrentLocation);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【公会车辆批量删除】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationCarDeleteActivity(Context context) {
        Intent intent = new Intent(context, AssociationCarDeleteActivity.class);
        context.startActivity(intent);
    }

    /**
     * 【车辆搜索】界面
     *
     * @param baseUI       页面基类
     * @param selectedList 已选的公会车辆
     * @param callback     回调
     */
    public static void goToAssociationCarDeleteSearchActivity(BaseUI baseUI, ArrayList<AssociationCarListVO> selectedList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationCarDeleteSearchActivity.class);
        intent.putExtra("OBJECT", selectedList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【车辆已选列表】界面
     *
     * @param baseUI       页面基类
     * @param selectedList 已选的公会车辆
     * @param callback     回调
     */
    public static void goToAssociationCarDeleteSelectedActivity(BaseUI baseUI, ArrayList<AssociationCarListVO> selectedList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationCarDeleteSelectedActivity.class);
        intent.putExtra("OBJECT", selectedList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【找车公司主页】界面
     *
     * @param context   上下文
     * @param serviceId 公会id
     */
    public static void goToAssociationEntMainActivity(Context context, String serviceId, String entId) {
        Intent intent = new Intent(context, AssociationEntMainActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 【公会缴费过滤公司】界面
     *
     * @param baseUI        页面基类
     * @param selectedEntId 已选的的公司id
     */
    public static void goToAssociationFilterEntActivity(BaseUI baseUI, String selectedEntId, String platformType, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterEntActivity.class);
        intent.putExtra("entIds", selectedEntId);
        // platformType is sent under the key "activityTitle", and selectedEntId under "entIds".
        intent.putExtra("activityTitle", platformType);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【搜索已选公司】界面
     *
     * @param baseUI         页面基类
     * @param selectedEntSet 已选的的公司id集合
     */
    public static void goToAssociationFilterEntSearchActivity(BaseUI baseUI, HashSet<String> selectedEntSet, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterEntSearchActivity.class);
        // HashSet has no dedicated putExtra overload, so it travels as a Serializable and the
        // receiver gets back a HashSet of ids.
        intent.putExtra("selectedEntSet", selectedEntSet);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【显示已选公司】界面
     *
     * @param baseUI         页面基类
     * @param selectedEntSet 已选的的公司集合
     */
    public static void goToAssociationFilterEntSelectedActivity(BaseUI baseUI, ArrayList<EntRelationListVO> selectedEntSet, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterEntSelectedActivity.class);
        intent.putExtra("selectedEntList", selectedEntSet);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【公会缴费过滤人员】界面
     *
     * @param baseUI      页面基类
     * @param title       标题
     * @param list        人员集合
     * @param callback    回调
     */
    public static void goToAssociationFilterPersonActivity(BaseUI baseUI, String title, ArrayList<AssociationFilingPersonVO> list, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterPersonActivity.class);
        intent.putExtra("activityTitle", title);
        intent.putExtra("checkedPersonList", list);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【搜索车队人员】界面
     *
     * @param baseUI       页面基类
     * @param selectedList 已选的的车队人员
     * @param callback     回调
     */
    public static void goToAssociationFilterPersonSearchActivity(BaseUI baseUI, ArrayList<AssociationFilingPersonVO> selectedList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterPersonSearchActivity.class);
        intent.putExtra("OBJECT", selectedList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【车队人员已选列表】界面
     *
     * @param baseUI       页面基类
     * @param selectedList 已选的的车队人员
     * @param callback     回调
     */
    public static void goToAssociationFilterPersonSelectedActivity(BaseUI baseUI, ArrayList<AssociationFilingPersonVO> selectedList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterPersonSelectedActivity.class);
        intent.putExtra("OBJECT", selectedList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【公会会员详情】界面
     *
     * @param context 上下文
     * @param memberId 公会会员id
     */
    public static void goToAssociationMemberDetailsActivity(Context context, String memberId) {
        Intent intent = new Intent(context, AssociationMemberDetailsActivity.class);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    /**
     * 跳转【公会会单位成员列表】界面
     *
     * @param context 上下文
     * @param type 会员类型
     */
    public static void goToAssociationMemberListActivity(Context context, int type) {
        Intent intent = new Intent(context, AssociationMemberListActivity.class);
        // memberManageMode 1 opens the plain member list. Single selection uses mode 2 and
        // multi-selection uses mode 3 on the same activity.
        intent.putExtra("memberManageMode", 1);
        intent.putExtra("associationMemberType", type);
        context.startActivity(intent);
    }

    /**
     * 【求购简历】界面
     *
     * @param context 上下文
     * @param resumeVO 简历信息
     */
    public static void goToBuyResumeActivity(Context context, RecruitmentDetailsVO resumeVO) {
        Intent intent = new Intent(context, BuyResumeActivity.class);
        // The resume details go under "OBJECT".
        intent.putExtra("OBJECT", resumeVO);
        context.startActivity(intent);
    }

    /**
     * 【车辆完善补充信息】列表
     *
     * @param context 上下文
     * @param associationId 公会协会id
     * @param carList 车辆列表
     */
    public static void goToCarSupplementExtraInfoListActivity(Context context, String associationId, ArrayList<JoinAssociationSelectCarVO> carList) {
        HashMap<String, Object> params = new HashMap<>();
        //加入公会类型(1-人员完善信息,2-车辆完善信息)
        params.put("type", 2);
        //公会id
        params.put("joinAssociationId", associationId);
        //已选数据
        params.put("list", new Gson().toJson(carList));
        // The car list travels as a Gson JSON string, so the map only holds String and Integer
        // values. Every value in the "arguments" HashMap must be Serializable for the intent to be
        // delivered. A null carList serialises to the text "null", not to an absent key.
        goToSingleFlutterActivity(context, "/ApplyPerfectInfoListPage", params);
    }

    /**
     * 【切换公司】弹窗页面
     *
     * @param context 上下文
     * @param recentlyEntId 最近所属公司id
     * @param recentlyEntName 最近所属公司名称
     */
    public static void goToChangeEntDialogPage(Context context, String recentlyEntId, String recentlyEntName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entId", recentlyEntId);
        params.put("entName", recentlyEntName);
        // The company dialog runs on the transparent Flutter activity, so the screen underneath
        // stays visible. It is started without a result.
        Intent intent = buildTransparentFlutterIntent(context, "/ChangeEntDialogPage", params);
        context.startActivity(intent);
    }

    /**
     * 【我收藏的简历】界面
     *
     * @param context 上下文
     */
    public static void goToCollectedResumeActivity(Context context) {
        Intent intent = new Intent(context, CollectedResumeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到【查看合同详情】界面
     * @param context 上下文
     * @param contractId 合同id
     */
    public static void goToContractDetailsActivity(Context context, String contractId) {
        Intent intent = new Intent(context, ContractDetailsActivity.class);
        intent.putExtra("contractId", contractId);
        context.startActivity(intent);
    }

    /**
     * 【合同管理】界面
     * @param context 上下文
     */
    public static void goToContractManageActivity(Context context) {
        Intent intent = new Intent(context, ContractManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【创建审批单】界面
     * @param context 上下文
     */
    public static void goToCreateExamineOrderActivity(Context context) {
        Intent intent = new Intent(context, CreateExamineOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到【发起审批】界面
     *
     * @param context    上下文
     * @param masterUuid 审批单id
     */
    public static void goToCreateOAExamineOrderActivity(Context context, String masterUuid) {
        Intent intent = new Intent(context, CreateOAExamineOrderActivity.class);
        // Mode 0 creates an approval order from the template whose id is in "templateId".
        // goToEditOAExamineOrderActivity uses mode 1 with the same key.
        intent.putExtra("mode", CreateOAExamineOrderActivity.MODE_CREATE);
        intent.putExtra("templateId", masterUuid);
        context.startActivity(intent);
    }

    /**
     * 跳转【添加货品信息】界面
     *
     * @param baseUI    上下文
     * @param goodsList 货品信息集合
     * @param callback     回调
     */
    public static void goToCreateOrderGoodsInfo(BaseUI baseUI, List<GoodsInfoVO> goodsList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), CreateOrderGoodsInfoActivity.class);
        // The cast only succeeds when the runtime List also implements Serializable, such as
        // ArrayList. Any other List implementation throws ClassCastException here, before the
        // activity starts.
        intent.putExtra("goodsInfoList", (Serializable) goodsList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到【研发平台】界面
     *
     * @param context 上下文
     */
    public static void goToDevelop(Context context) {
        Intent intent = new Intent(context, DevelopActivity.class);
        context.startActivity(intent);
    }

    /**
     * 【会费管理】界面
     *
     * @param context 上下文
     */
    public static void goToDuesManageActivity(Context context) {
        Intent intent = new Intent(context, DuesManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【修改公会会员】界面
     *
     * @param context 上下文
     * @param memberId 公会会员id
     */
    public static void goToEditAssociationMemberActivity(Context context, String memberId) {
        Intent intent = new Intent(context, AddAssociationMemberActivity.class);
        // Type 1 selects edit mode on the same activity used for adding. memberId identifies the
        // member to load.
        intent.putExtra("type", AddAssociationMemberActivity.TYPE_EDIT);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    /**
     * 【编写运算式】界面
     * @param baseUI 页面基类
     * @param formulaVO 运算式
     * @param allNumberList 当前模板的全部数字输入项
     * @param callback 回调
     */
    public static void goToEditComputationalFormulaActivity(BaseUI baseUI, ModuleComputationalFormulaVO formulaVO, ArrayList<ModuleNumberInputVO> allNumberList,
                                                            ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), EditComputationalFormulaActivity.class);
        intent.putExtra("OBJECT", formulaVO);
        // The formula goes under "OBJECT" and all number inputs of the template under "LIST".
        // goToModuleComputationalFormulaFiledActivity uses the same two keys.
        intent.putExtra("LIST", allNumberList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到【编辑合同】界面
     * @param context 上下文
     * @param contractId 合同id
     */
    public static void goToEditContractActivity(Context context, String contractId) {
        Intent intent = new Intent(context, AddContractActivity.class);
        // Action 2 with a contractId is the edit mode. Action 1 is used for add and renew.
        intent.putExtra("action", AddContractActivity.ACTION_EDIT);
        intent.putExtra("contractId", contractId);
        context.startActivity(intent);
    }

    /**
     * 跳转【修改公会会员联系人】界面
     *
     * @param baseUI 页面基类
     * @param linkmanVO       联系人
     * @param callback        回调
     */
    public static void goToEditMemberLinkmanActivity(BaseUI baseUI, AssociationMemberLinkmanVO linkmanVO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddMemberLinkmanActivity.class);
        // The linkman to edit travels under "OBJECT".
        intent.putExtra("type", AddMemberLinkmanActivity.TYPE_EDIT);
        intent.putExtra("OBJECT", linkmanVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到【编辑审批单】界面
     *
     * @param context    上下文
     * @param masterUuid 审批单id
     */
    public static void goToEditOAExamineOrderActivity(Context context, String masterUuid) {
        Intent intent = new Intent(context, CreateOAExamineOrderActivity.class);
        // Mode 1 edits the template identified by masterUuid. The id still goes under
        // "templateId", the same key as in creation.
        intent.putExtra("mode", CreateOAExamineOrderActivity.MODE_EDIT);
        intent.putExtra("templateId", masterUuid);
        context.startActivity(intent);
    }

    /**
     * 跳转指定flutter界面，【企业认证前判断界面】
     * @param context 上下文
     * @param entId 指定需要进行校验的企业id
     */
    public static void goToEntVerifyBeforeJudgePage(Context context, String entId) {
        HashMap<String, Object> params = new HashMap<>();
        //指定需要进行校验的企业id
        params.put("entId", entId);
        // Started without a result. Only the company id to check is passed.
        Intent intent = buildTransparentFlutterIntent(context, "/EntVerifyBeforeJudgePage", params);
        context.startActivity(intent);
    }

    /**
     * 【审批加签】页面
     *
     * @param context        上下文
     * @param examineId      审批实例id
     * @param refreshEventKey 刷新事件的key
     */
    public static void goToExamineAddSignActivity(Context context, String examineId, String processId, String refreshEventKey) {
        Intent intent = new Intent(context, ExamineAddSignActivity.class);
        intent.putExtra("examineId", examineId);
        intent.putExtra("processId", processId);
        // refreshEventKey is passed so the target screen can refresh the caller. Operate, review,
        // add-sign and turn-sign screens all take this key.
        intent.putExtra("refreshEventKey", refreshEventKey);
        context.startActivity(intent);
    }

    /**
     * 跳转到【审批流程设置】界面
     *
     * @param baseUI 界面基类
     * @param dto 相关数据
     * @param callback    回调
     */
    public static void goToExamineApprovalSetupActivity(BaseUI baseUI, @NonNull ExamineApprovalSetupDTO dto,
                                             ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ExamineApprovalSetupActivity.class);
        // dto is marked @NonNull and goes under "OBJECT". The edited setup returns through the
        // callback.
        intent.putExtra("OBJECT", dto);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到【审批车辆历史】界面
     *
     * @param context        上下文
     * @param searchContext  车辆id
     * @param veh 车牌号
     */
    public static void goToExamineCarHistoryActivity(Context context, String searchContext, String veh) {
        Intent intent = new Intent(context, ExamineCarHistoryActivity.class);
        // The key names differ from the parameter names. searchContext is sent as "entCarId" and
        // veh is sent as "plateNumber".
        intent.putExtra("entCarId", searchContext);
        intent.putExtra("plateNumber", veh);
        context.startActivity(intent);
    }

    /**
     * 跳转到【车辆历史搜索】界面
     *
     * @param context        上下文
     * @param entCarId 车辆id
     */
    public static void goToExamineCarHistoryFilterActivity(Context context, String entCarId) {
        // This overload takes only a car id and opens ExamineCarHistorySearchActivity. The
        // overload taking start and end times opens ExamineCarHistoryFilterActivity and returns a
        // result.
        Intent intent = new Intent(context, ExamineCarHistorySearchActivity.class);
        intent.putExtra("entCarId", entCarId);
        context.startActivity(intent);
    }

    /**
     * 【审批数据管理】界面
     *
     * @param baseUI 页面基类
     */
    public static void goToExamineDataManageActivity(BaseUI baseUI) {
        Intent intent = new Intent(baseUI.getContext(), ExamineDataManageActivity.class);
        baseUI.startActivity(intent);
    }

    /**
     * 【审批详情】界面
     *
     * @param context   上下文
     * @param examineId 审批实例id
     */
    public static void goToExamineDetailsActivity(Context context, String examineId) {
        Intent intent = new Intent(context, ExamineDetailsActivity.class);
        intent.putExtra("examineId", examineId);
        context.startActivity(intent);
    }

    /**
     * 【审批历史】界面，初始化操作人历史记录搜索条件
     *
     * @param context 上下文
     * @param  examineId  审批实例id
     * @param initiatePersonId 初始发起人id
     * @param initiatePersonName 初始发起人名称
     */
    public static void goToExamineInitiateHistoryActivity(Context context, String examineId, String initiatePersonId, String initiatePersonName) {
        Intent intent = new Intent(context, ExamineInitiateHistoryActivity.class);
        // examineId is sent under "businessId". The initiator id and name preset the history
        // search.
        intent.putExtra("businessId", examineId);
        intent.putExtra("initiatePersonId", initiatePersonId);
        intent.putExtra("initiatePersonName", initiatePersonName);
        context.startActivity(intent);
    }

    /**
     * 【审批状态列表】界面
     * @param context 上下文
     * @param type 列表状态类型：0：待处理；1：已处理；2：抄送
     */
    public static void goToExamineListActivity(Context context, int type) {
        Intent intent = new Intent(context, ExamineListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 【审批列表搜索】界面
     * @param baseUI 页面基类
     * @param idHashSet businessId的hashSet集合
     * @param callback 回调
     */
    public static void goToExamineListSearchActivity(BaseUI baseUI, HashSet<String> idHashSet, ActivityResultCallback callback){
        // The HashSet goes in as a Serializable extra under "OBJECT". A null set is stored as
        // null.
        Intent intent = new Intent(baseUI.getContext(), RelationTypeSearchActivity.class);
        intent.putExtra("OBJECT", idHashSet);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【流程审批主页】界面
     * @param context 上下文
     */
    public static void goToExamineMainActivity(Context context) {
        Intent intent = new Intent(context, ExamineMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【审批操作】界面
     *
     * @param context         上下文
     * @param examineId      审批id
     * @param processId 流程id
     * @param operateState   审批操作状态
     * @param sponsorPerson  任务发起人
     * @param refreshEventKey 刷新事件的key
     */
    public static void goToExamineOperateActivity(Context context, String examineId, String processId, int operateState,
                                                  String sponsorPerson, String refreshEventKey) {
        Intent intent = new Intent(context, ExamineOperateActivity.class);
        intent.putExtra("examineId", examineId);
        intent.putExtra("processId", processId);
        // operateState selects the operation the screen performs. It travels as an int alongside
        // the refresh key.
        intent.putExtra("operateState", operateState);
        intent.putExtra("sponsorPerson", sponsorPerson);
        intent.putExtra("refreshEventKey", refreshEventKey);
        context.startActivity(intent);
    }

    /**
     * 【审批预览】界面
     * @param context 上下文
     * @param templateUUidVO 模板详情
     */
    public static void goToExaminePreviewActivity(Context context, ExamineTemplateDetailsVO templateUUidVO){
        Intent intent = new Intent(context, ExaminePreviewActivity.class);
        intent.putExtra("detailsVO", templateUUidVO);
        // Mode 1 previews a template from the full details object under "detailsVO". The sponsor
        // previews use modes 2 and 3 through startExaminePreviewActivity with ids instead.
        intent.putExtra("mode", ExaminePreviewActivity.MODE_EXAMINE_PREVIEW);
        context.startActivity(intent);
    }

    /**
     * 跳转到【审批节点复核】界面
     *
     * @param context        上下文
     * @param examineId     任务详情id
     * @param refreshEventKey 刷新事件的key
     */
    public static void goToExamineReviewActivity(Context context, String examineId, String refreshEventKey) {
        Intent intent = new Intent(context, ExamineReviewActivity.class);
        intent.putExtra("examineId", examineId);
        intent.putExtra("refreshEventKey", refreshEventKey);
        context.startActivity(intent);
    }


    /**
     * 【审批选择车辆】界面
     *
     * @param baseUI 页面基类
     * @param callback     回调
     */
    public static void goToExamineSelectCarActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ExamineSelectCarActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【审批选择车辆搜索】界面
     *
     * @param baseUI 页面基类
     * @param callback     回调
     */
    public static void goToExamineSelectCarSearchActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ExamineSelectCarSearchActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ExamineSetActivity}设置审批流程
     *
     * @param baseUI 页面基类
     * @param list 审批配置
     * @param callback     回调
     */
    public static void goToExamineSetActivity(BaseUI baseUI, ArrayList<ExamineSetDTO> list, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ExamineSetActivity.class);
        intent.putExtra("LIST", list);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【审批抄送人】界面
     *
     * @param baseUI 页面基类
     * @param dto 相关数据
     * @param callback    回调
     */
    public static void goToExamineSetEditCopyPersonActivity(BaseUI baseUI, @NonNull ExamineSetDTO dto,
                                                              ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ExamineSetEditCopyPersonActivity.class);
        intent.putExtra("OBJECT", dto);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ExamineSetEditExaminePersonActivity}设置经办人
     *
     * @param baseUI 页面基类
     * @param dto 相关数据
     * @param nodeIndex 当前节点所在的数据索引
     * @param callback    回调
     */
    public static void goToExamineSetEditExaminePersonActivity(BaseUI baseUI, @NonNull ExamineSetDTO dto, int nodeIndex,
                                                         ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ExamineSetEditExaminePersonActivity.class);
        intent.putExtra("OBJECT", dto);
        // nodeIndex identifies the node inside dto whose handlers are edited. It should be a valid
        // position in that data.
        intent.putExtra("nodeIndex", nodeIndex);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ExamineSetSimpleFlowActivity}设置审批流程
     *
     * @param baseUI 页面基类
     * @param flowRule 流程规则
     * @param list    审批配置数据
     * @param callback     回调
     */
    public static void goToExamineSetSimpleFlowActivity(BaseUI baseUI, String flowRule, ExamineSetDTO list, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ExamineSetSimpleFlowActivity.class);
        // The flow rule travels under "STRING" and the configuration under "OBJECT".
        intent.putExtra("STRING", flowRule);
        intent.putExtra("OBJECT", list);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到【审批转签】界面
     *
     * @param context        上下文
     * @param examineId      审批实例id
     * @param processId    审批流程id
     * @param assignInfoVO 指定审批人员信息
     * @param refreshEventKey 刷新事件的key
     */
    public static void goToExamineTurnSignActivity(Context context, String examineId, String processId, ExamineSetPersonVO assignInfoVO, String refreshEventKey) {
        Intent intent = new Intent(context, ExamineTurnSignActivity.class);
        intent.putExtra("examineId", examineId);
        intent.putExtra("processId", processId);
        // The assigned person travels under "OBJECT". examineId and processId identify the
        // approval.
        intent.putExtra("OBJECT", assignInfoVO);
        intent.putExtra("refreshEventKey", refreshEventKey);
        context.startActivity(intent);
    }

    /**
     * 【费用标准详情】界面
     *
     * @param context       上下文
     * @param serviceRuleId 计费规则id
     */
    public static void goToFareRuleDetailsActivity(Context context, String serviceRuleId) {
        Intent intent = new Intent(context, FareRuleDetailsActivity.class);
        // The rule id is sent as "ruleId", not under the parameter name.
        intent.putExtra("ruleId", serviceRuleId);
        context.startActivity(intent);
    }

    /**
     * 跳转【费用设置】界面
     */
    public static void goToFeeStandardDetailsActivity(Context context, int index) {
        Intent intent = new Intent(context, FeeStandardDetailsActivity.class);
        // tabIndex picks the initial tab of the fee settings screen.
        intent.putExtra("tabIndex", index);
        context.startActivity(intent);
    }

    /**
     * 【搜索司机】界面
     *
     * @param context 上下文
     */
    public static void goToFindDriverActivity(Context context) {
        Intent intent = new Intent(context, FindDriverActivity.class);
        context.startActivity(intent);
    }

    /**
     * 【图片视频预览】界面
     *
     * @param context 上下文
     * @param list    图片视频集合
     * @param index   初始位置
     */
    public static void goToImageVideoPreviewActivity(Context context, ArrayList<SelectUploadPictureVideoVO> list, int index) {
        Intent intent = new Intent(context, ImageVideoPreviewActivity.class);
        // The start position goes under "INT" and the list under "OBJECT". index should fall
        // within the list.
        intent.putExtra("INT", index);
        intent.putExtra("OBJECT", list);
        // The list may hold both pictures and videos. They are passed in picker order.
        context.startActivity(intent);
    }

    /**
     * 【收入】界面
     *
     * @param context        上下文
     * @param memberIncomeId 收入明细主键id
     */
    public static void goToIncomeDetailsActivity(Context context, String memberIncomeId) {
        Intent intent = new Intent(context, IncomeDetailsActivity.class);
        intent.putExtra("memberIncomeId", memberIncomeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【收入明细】界面
     *
     * @param context 上下文
     */
    public static void goToIncomeDetailsListActivity(Context context) {
        Intent intent = new Intent(context, IncomeDetailsListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【发票管理】界面
     *
     * @param context 上下文
     */
    public static void goToInvoiceManageListActivity(Context context) {
        // With no product type given, the invoice list opens for BillingProductType.TYPE_SAFE.
        goToInvoiceManageListActivity(context, BillingProductType.TYPE_SAFE.getValue());
    }

    /**
     * 【公会选择车辆】界面
     *
     * @param baseUI      页面基类
     * @param associationId  公会協會Id
     * @param carList     已选车辆集合
     * @param callback     回调
     */
    public static void goToJoinAssociationSelectCarActivity(BaseUI baseUI, String associationId, ArrayList<JoinAssociationSelectCarVO> carList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), JoinAssociationSelectCarActivity.class);
        intent.putExtra("associationId", associationId);
        // The preselected cars go under "OBJECT" next to the association id. The search and
        // selected-list screens use the same key.
        intent.putExtra("OBJECT", carList);
        // The result of the selection returns through the callback.
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【公会选择车辆搜索】界面
     *
     * @param baseUI      页面基类
     * @param associationId  公会協會Id
     * @param carList     已选车辆集合
     * @param callback     回调
     */
    public static void goToJoinAssociationSelectCarSearchActivity(BaseUI baseUI, String associationId, ArrayList<JoinAssociationSelectCarVO> carList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), JoinAssociationSelectCarSearchActivity.class);
        intent.putExtra("associationId", associationId);
        intent.putExtra("OBJECT", carList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【公会选择车辆最终已选】界面
     *
     * @param baseUI      页面基类
     * @param carList     已选车辆集合
     * @param callback     回调
     */
    public static void goToJoinAssociationSelectCarSelectedActivity(BaseUI baseUI, ArrayList<JoinAssociationSelectCarVO> carList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), JoinAssociationSelectCarSelectedActivity.class);
        intent.putExtra("OBJECT", carList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【公会选择公司人员】界面
     *
     * @param baseUI      页面基类
     * @param associationId  公会協會Id
     * @param type        角色类型(1-公司人员,2-合作伙伴人员,3-公司人员或合伙人员)
     * @param personList  已选人员集合
     * @param callback     回调
     */
    public static void goToJoinAssociationSelectPersonActivity(BaseUI baseUI, String associationId, int type, ArrayList<JoinAssociationSelectPersonVO> personList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), JoinAssociationSelectPersonActivity.class);
        intent.putExtra("associationId", associationId);
        // type selects which people are offered, as listed in the method comment. The same key and
        // values are used by the search and selected screens.
        intent.putExtra("type", type);
        intent.putExtra("OBJECT", personList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【公会选择公司人员搜索】界面
     *
     * @param baseUI      页面基类
     * @param associationId  公会協會Id
     * @param type        角色类型(1-公司人员,2-合作伙伴人员,3-公司人员或合伙人员)
     * @param personList  已选人员集合
     * @param callback     回调
     */
    public static void goToJoinAssociationSelectPersonSearchActivity(BaseUI baseUI, String associationId, int type, ArrayList<JoinAssociationSelectPersonVO> personList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), JoinAssociationSelectPersonSearchActivity.class);
        intent.putExtra("associationId", associationId);
        intent.putExtra("type", type);
        intent.putExtra("OBJECT", personList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【公会选择公司人员最终已选】界面
     *
     * @param baseUI      页面基类
     * @param type        角色类型
     * @param personList  已选人员集合
     * @param callback     回调
     */
    public static void goToJoinAssociationSelectPersonSelectedActivity(BaseUI baseUI, int type, ArrayList<JoinAssociationSelectPersonVO> personList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), JoinAssociationSelectPersonSelectedActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("OBJECT", personList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【缴费明细详情】界面
     *
     * @param context  上下文
     * @param ledgerId 缴费明细主键id
     */
    public static void goToLedgerDetailsActivity(Context context, String ledgerId) {
        Intent intent = new Intent(context, LedgerDetailsActivity.class);
        intent.putExtra("ledgerId", ledgerId);
        context.startActivity(intent);
    }

    /**
     * 跳转【缴费明细列表】界面
     *
     * @param context 上下文
     * @param cycleVO 费用明细类型
     * @param dto     缴费明细所包含的搜索参数
     */
    public static void goToLedgerDetailsListActivity(Context context, MembershipFeeCycleVO cycleVO, LedgerDetailsListDTO dto) {
        Intent intent = new Intent(context, LedgerDetailsListActivity.class);
        intent.putExtra("OBJECT", cycleVO);
        // cycleVO goes under "OBJECT" and the search parameters under "dto".
        intent.putExtra("dto", dto);
        context.startActivity(intent);
    }

    /**
     * 【缴费明细】界面
     *
     * @param context 上下文
     */
    public static void goToLedgerManageActivity(Context context) {
        Intent intent = new Intent(context, LedgerManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【登录】界面
     * @param context 界面上下文
     */
    public static void goToLoginPage(Context context){
        Intent intent = new Intent(context, SingleFlutterActivity.class);
        intent.putExtra("pageName", "/LoginPage");
        // NEW_TASK with CLEAR_TASK drops the whole existing back stack, so after login Back cannot
        // return to screens from the old session. setFlags replaces any flags set before, not adds
        // to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity. A plain Context (application or
        // service) gets the system default transition. Both enter and exit use
        // R.anim.silent_activity.
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.silent_activity, R.anim.silent_activity);
        }
    }

    /**
     * 【审批管理详情】界面
     * @param context 上下文
     * @param mode 模式
     * @param selectDateVO 选择的日期
     */
    public static void goToManagerExamineDetailActivity(Context context, int mode, CalendarBean selectDateVO){
        Intent intent = new Intent(context, ManagerExamineDetailActivity.class);
        intent.putExtra("mode", mode);
        // The chosen date travels as the "selectBean" extra. PersonalExamineDetailActivity uses
        // the same key.
        intent.putExtra("selectBean", selectDateVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【录入缴费】界面
     *
     * @param context      上下文
     * @param memberDetail 会员详细信息
     */
    public static void goToMembershipFeeInputActivity(Context context, AssociationMemberDetailsVO memberDetail) {
        Intent intent = new Intent(context, MembershipFeeInputActivity.class);
        // The member details go under "OBJECT".
        intent.putExtra("OBJECT", memberDetail);
        context.startActivity(intent);
    }

    /**
     * 跳转{ModuleAddressFiledActivity}地点字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 地点字段
     * @param callback    回调
     */
    public static void goToModuleAddressFiledActivity(BaseUI baseUI, ModuleAddressVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleAddressFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        // Every module field launcher below sends its field under "OBJECT" and returns the edited
        // field through the callback.
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleComputationalFormulaFiledActivity}运算式字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 运算式字段
     * @param allNumberList 当前模板的全部数字输入项
     * @param callback    回调
     */
    public static void goToModuleComputationalFormulaFiledActivity(BaseUI baseUI, ModuleComputationalFormulaVO fieldVO,
                                                                   ArrayList<ModuleNumberInputVO> allNumberList, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleComputationalFormulaFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        intent.putExtra("LIST", allNumberList);
        // These are the same two keys as in goToEditComputationalFormulaActivity.
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleDateFiledActivity}时间字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 时间字段
     * @param callback    回调
     */
    public static void goToModuleDateFiledActivity(BaseUI baseUI, BaseModuleVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleDateFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleInstructionsFiledActivity}说明字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 说明字段
     * @param callback    回调
     */
    public static void goToModuleInstructionsFiledActivity(BaseUI baseUI, ModuleInstructionsVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleInstructionsFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleNumberInputFiledActivity}数字输入字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 数字输入字段
     * @param callback    回调
     */
    public static void goToModuleNumberInputFiledActivity(BaseUI baseUI, ModuleNumberInputVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleNumberInputFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModulePartnerFiledActivity}选择经办人字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 选择经办人字段
     * @param callback    回调
     */
    public static void goToModulePartnerFiledActivity(BaseUI baseUI, ModulePartnerVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModulePartnerFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModulePictureFiledActivity}图片字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 图片字段
     * @param callback    回调
     */
    public static void goToModulePictureFiledActivity(BaseUI baseUI, ModulePictureVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModulePictureFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleRadioFiledActivity}单选字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 单选字段
     * @param callback    回调
     */
    public static void goToModuleRadioFiledActivity(BaseUI baseUI, ModuleRadioVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleRadioFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleReceiveSendAddressFiledActivity}收发地点字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 收发地点字段
     * @param callback    回调
     */
    public static void goToModuleReceiveSendAddressFiledActivity(BaseUI baseUI, ModuleReceiveSendAddressVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleReceiveSendAddressFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleRelationExamineFiledActivity}关联审批字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 关联审批字段
     * @param callback    回调
     */
    public static void goToModuleRelationExamineFiledActivity(BaseUI baseUI, ModuleRelationExamineVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleRelationExamineFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleRelationExamineRelationTypeActivity}关联审批类型界面
     *
     * @param baseUI 页面基类
     * @param relationType 关联类型
     * @param callback    回调
     */
    public static void goToModuleRelationExamineRelationTypeActivity(BaseUI baseUI, String relationType, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleRelationExamineRelationTypeActivity.class);
        // The current relation type is passed so the screen can show it selected.
        intent.putExtra("relationType", relationType);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleSuiteCreateOrderFiledActivity}创建运输单功能
     *
     * @param context 上下文
     */
    public static void goToModuleSuiteCreateOrderFiledActivity(Context context){
        Intent intent = new Intent(context, ModuleSuiteCreateOrderFiledActivity.class);
        // The suite screens start with no extras and no result.
        context.startActivity(intent);
    }

    /**
     * 跳转{ModuleSuiteReimbursementFiledActivity}开始报销功能
     *
     * @param context 上下文
     */
    public static void goToModuleSuiteReimbursementFiledActivity(Context context){
        Intent intent = new Intent(context, ModuleSuiteReimbursementFiledActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转{ModuleSuiteRepairRequestFiledActivity}报修申请功能
     *
     * @param context 上下文
     */
    public static void goToModuleSuiteRepairRequestFiledActivity(Context context){
        Intent intent = new Intent(context, ModuleSuiteRepairRequestFiledActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转{ModuleTeamMemberFiledActivity}选择车队成员字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 选择车队成员字段
     * @param callback    回调
     *
     */
    public static void goToModuleTeamMemberFiledActivity(BaseUI baseUI, ModuleTeamMemberVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleTeamMemberFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转{ModuleTextInputFiledActivity}文本输入字段详情
     *
     * @param baseUI 页面基类
     * @param fieldVO 文本输入字段
     * @param callback    回调
     */
    public static void goToModuleTextInputFiledActivity(BaseUI baseUI, ModuleTextInputVO fieldVO, ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), ModuleTextInputFiledActivity.class);
        intent.putExtra("OBJECT", fieldVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【公会会员】多选界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     * @param activityTitle 当前页面的标题
     * @param fixedCheckedMemberIdList 固定选择的成员id列表
     * @param checkedMemberList 已选的成员列表
     * @param source 进入该界面时想要指定的源
     */
    public static void goToMoreSelectAssociationMemberList(BaseUI baseUI, ActivityResultCallback callback,
                                                           @Nullable String activityTitle,
                                                           @Nullable ArrayList<String> fixedCheckedMemberIdList,
                                                           @Nullable ArrayList<AssociationMemberListVO> checkedMemberList,
                                                           int source) {
        Intent intent = new Intent(baseUI.getContext(), AssociationMemberListActivity.class);
        // Mode 3 is the multi-select variant of AssociationMemberListActivity. The nullable title
        // and lists are stored as null extras when absent.
        intent.putExtra("memberManageMode", 3);
        intent.putExtra("source", source);
        intent.putExtra("activityTitle", activityTitle);
        intent.putExtra("fixedCheckedMemberIdList", fixedCheckedMemberIdList);
        // checkedMemberList and fixedCheckedMemberIdList are stored as given. A null list is
        // stored as a null extra.
        intent.putExtra("checkedMemberList", checkedMemberList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择公司组织成员】多选界面
     *
     * @param baseUI 页面基类
     * @param callback    回调
     * @param activityTitle 当前页面的标题
     * @param fixedCheckedEntPersonIdList 固定选择的公司成员id列表
     * @param checkedEntPersonList 已选的公司成员列表
     */
    public static void goToMoreSelectEntPersonActivity(BaseUI baseUI, ActivityResultCallback callback,
                                                       @Nullable String activityTitle,
                                                       @Nullable ArrayList<String> fixedCheckedEntPersonIdList,
                                                       @Nullable ArrayList<EntPersonnelVo> checkedEntPersonList,
                                                       Integer maxCheckedNum) {
        // Delegates with a null organisation list, so only people can be preselected through this
        // overload.
        goToMoreSelectEntPersonActivity(baseUI, callback, activityTitle, fixedCheckedEntPersonIdList, checkedEntPersonList, null, maxCheckedNum);
    }

    /**
     * 【搜索已选公司组织成员】界面
     *
     * @param baseUI         页面基类
     * @param callback    回调
     */
    public static void goToMoreSelectEntPersonSearchActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectEntPersonSearchActivity.class);
        // driverManageMode 2 is the multi-select search. The single-select search in
        // goToSingleSelectEntPersonSearchActivity uses 1 and also sends confirmDialogTitle.
        intent.putExtra("driverManageMode", 2);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 多选图片和视频
     *
     * @param context 上下文
     * @param showCamera 是否显示拍照按钮
     * @param maxImgCount 设置最大图片勾选数量
     * @param maxVideoCount 设置最大视频选择总数量
     * @param callBack 回调
     */
    public static void goToMultipleAllChoice(Context context, boolean showCamera, int maxImgCount, int maxVideoCount,
                                             OnMultipleAllChoiceCallBack callBack){
        AlbumUtil.multipleAllChoice(context, showCamera, maxImgCount, maxVideoCount, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty result calls neither onMultipleAllChoice nor onCancel, so the caller
                // receives no callback at all. A null callBack is ignored here and in onCancel.
                if(callBack != null && !result.isEmpty()){
                    List<OnMultipleAllChoiceVO> list = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        LocalMedia localMedia = result.get(i);
                        OnMultipleAllChoiceVO vo = new OnMultipleAllChoiceVO();
                        vo.setUrl(localMedia.getRealPath());
                        // index is the item's position in the picker result, starting at 0. It
                        // keeps the order in which the library returned the media.
                        vo.setIndex(i);
                        // Type 1 is an image. Every mime type the library does not treat as an
                        // image becomes type 2, and only type 2 items carry the thumbnail path,
                        // width, height and duration fields.
                        if(PictureMimeType.isHasImage(localMedia.getMimeType())){
                            vo.setType(1);
                        }else{
                            vo.setType(2);
                            vo.setVideoPicUrl(localMedia.getVideoThumbnailPath());
                            // Width and height are the media's own dimensions from LocalMedia,
                            // stored as the video picture size.
                            vo.setVideoPicWidth(localMedia.getWidth());
                            vo.setVideoPicHeight(localMedia.getHeight());
                            // Integer division by 1000L drops any fraction, so 12850 becomes 12
                            // and 999 becomes 0. goToSingleVideoChoice passes
                            // localMedia.getDuration() without this division, so the two video
                            // callbacks get durations on different scales. Keep that in mind
                            // before sharing a handler between them.
                            vo.setVideoDuration(localMedia.getDuration() / 1000L);
                        }
                        list.add(vo);
                    }
                    callBack.onMultipleAllChoice(list);
                }
            }

            @Override
            public void onCancel() {
                if(callBack != null){
                    callBack.onCancel();
                }
            }
        });
    }

    /**
     * 多选图片
     *
     * @param context 上下文
     * @param maxImgCount 设置最大图片勾选数量
     * @param callBack 回调
     */
    public static void goToMultipleImageChoice(Context context, int maxImgCount, OnMultipleImageChoiceCallBack callBack){
        goToMultipleImageChoice(context, true, maxImgCount, callBack);
    }

    /**
     * 【我的费单】界面
     * @param context 上下文
     */
    public static void goToMyFeeOrderActivity(Context context){
        Intent intent = new Intent(context, MyFeeOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 【oa发起人预览】界面
     * @param context 上下文
     * @param masterUuid 审批id
     */
    public static void goToOAExamineSponsorActivity(Context context, String masterUuid){
        // Mode 2 is the OA sponsor preview. There is no process id here, so "assperId" is set to
        // null.
        startExaminePreviewActivity(context, masterUuid, null, 2);
    }

    /**
     * 跳转指定flutter界面，【OcR司机驾驶证识图插件页面】
     * @param baseUI 页面基类
     * @param ocrCardType ocr卡证类型(1-身份证/2-驾驶证/3-行驶证)
     * @param ossModule 上传ossModule类型
     * @param callback    回调
     */
    public static void goToOcrDriverLicensePlug(BaseUI baseUI, int ocrCardType, String ossModule, ActivityResultCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        // ocrCardType comes from the caller and is not checked against the fixed ocrType below. A
        // mismatched pair is passed through unchanged.
        params.put("ocrCardType", ocrCardType);
        params.put("ossModule", ossModule);
        //识图类型(1-身份证正面/2-驾驶证正面/3-行驶证正面)
        params.put("ocrType", 2);
        Intent intent = buildTransparentFlutterIntent(baseUI.getContext(), "/OcrTypePlugPage", params);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转指定flutter界面，【OcR身份证识图插件页面】
     * @param baseUI 页面基类
     * @param ocrCardType ocr卡证类型(1-身份证/2-驾驶证/3-行驶证)
     * @param ossModule 上传ossModule类型
     * @param callback    回调
     */
    public static void goToOcrIdCardPlug(BaseUI baseUI, int ocrCardType, String ossModule, ActivityResultCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("ocrCardType", ocrCardType);
        params.put("ossModule", ossModule);
        //识图类型(1-身份证正面/2-驾驶证正面/3-行驶证正面)
        params.put("ocrType", 1);
        Intent intent = buildTransparentFlutterIntent(baseUI.getContext(), "/OcrTypePlugPage", params);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转指定flutter界面，【OcR司机行驶证识图插件页面】
     * @param baseUI 页面基类
     * @param ocrCardType ocr卡证类型(1-身份证/2-驾驶证/3-行驶证)
     * @param ossModule 上传ossModule类型
     * @param callback    回调
     */
    public static void goToOcrVehicleLicensePlug(BaseUI baseUI, int ocrCardType, String ossModule, ActivityResultCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("ocrCardType", ocrCardType);
        params.put("ossModule", ossModule);
        //识图类型(1-身份证正面/2-驾驶证正面/3-行驶证正面)
        params.put("ocrType", 3);
        Intent intent = buildTransparentFlutterIntent(baseUI.getContext(), "/OcrTypePlugPage", params);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【线下学习刷脸】界面
     *
     * @param baseUI     页面基类
     * @param onOfflineLearnFaceDTO 跳转的相关数据
     * @param callback     回调
     */
    public static void goToOfflineLearnFaceActivity(BaseUI baseUI, OnOfflineLearnFaceDTO onOfflineLearnFaceDTO,
                                                    ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), OfflineLearnFaceActivity.class);
        // The DTO key repeats the parameter name. The result arrives through the callback.
        intent.putExtra("onOfflineLearnFaceDTO", onOfflineLearnFaceDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【错误页】界面
     * @param context 上下文
     * @param errorCode 错误码
     */
    public static void goToOfflinePage(Context context, String errorCode){
        HashMap<String, Object> params = new HashMap<>();
        //错误码({1101:时区不正确,1102:网络不通畅})
        params.put("errorCode", errorCode);
        Intent intent = buildTransparentFlutterIntent(context, "/OfflinePage", params);
        // setFlags replaces any flags on the intent built above. With CLEAR_TOP, an instance of
        // the transparent Flutter activity already in the task has everything above it closed, so
        // repeated error reports do not pile up separate pages. NEW_TASK allows calling from a
        // non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 【线上招聘详情】界面
     *
     * @param context 上下文
     * @param resumeId 用来获取对应信息
     */
    public static void goToOnlineRecruitmentDetailsActivity(Context context, String resumeId) {
        Intent intent = new Intent(context, OnlineRecruitmentDetailsActivity.class);
        intent.putExtra("resumeId", resumeId);
        context.startActivity(intent);
    }

    /**
     * 【运输单详情】界面
     * @param context 上下文
     * @param orderId 运输单id
     */
    public static void goToOrderDetailsActivity(Context context, String orderId){
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 跳转到【绩效考核详情】界面
     */
    public static void goToPerformanceExamineDetailsActivity(Context context, String examineId){
        Intent intent = new Intent(context, PerformanceExamineDetailsActivity.class);
        intent.putExtra("examineId", examineId);
        context.startActivity(intent);
    }

    /**
     * 跳转到【绩效考核列表】界面
     *
     * @param context 上下文
     * @param level 类型
     * @param isMainPage 是否为管理员
     */
    public static void goToPerformanceExamineListActivity(Context context, int level, boolean isMainPage) {
        Intent intent = new Intent(context, PerformanceExamineListActivity.class);
        // level is sent as "type" and isMainPage is sent as "isAdmin".
        intent.putExtra("type", level);
        intent.putExtra("isAdmin", isMainPage);
        context.startActivity(intent);
    }

    /**
     * 跳转【绩效考核主页】界面
     * @param context 上下文
     */
    public static void goToPerformanceExamineMainActivity(Context context){
        Intent intent = new Intent(context, PerformanceExamineMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到【不合格任务列表】界面
     *
     * @param context 上下文
     * @param title 标题
     * @param examineId 审批id
     * @param level 等级
     */
    public static void goToPerformanceExamineMultipleDetailsActivity(Context context, String title, String examineId, int level) {
        Intent intent = new Intent(context, PerformanceExamineMultipleDetailsActivity.class);
        // The title is sent under "nodeName".
        intent.putExtra("nodeName", title);
        intent.putExtra("examineId", examineId);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }

    /**
     * 跳转到【评分等级】界面
     */
    public static void goToPerformanceExamineScoreLevelActivity(Context context){
        Intent intent = new Intent(context, PerformanceExamineScoreLevelActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到【绩效考核发起人预览】界面
     *
     * @param context 上下文
     * @param masterUuid 模板id
     * @param processId 流程id
     */
    public static void goToPerformanceExamineSponsorActivity(Context context, String masterUuid, String processId) {
        // Mode 3 is the performance sponsor preview. It also passes a process id.
        startExaminePreviewActivity(context, masterUuid, processId, 3);
    }

    /**
     * 【人员完善补充信息】列表
     *
     * @param context 上下文
     * @param associationId 公会协会id
     * @param personList 人员列表
     */
    public static void goToPersonSupplementExtraInfoListActivity(Context context, String associationId, ArrayList<JoinAssociationSelectPersonVO> personList) {
        HashMap<String, Object> params = new HashMap<>();
        //加入公会类型(1-人员完善信息,2-车辆完善信息)
        params.put("type", 1);
        //公会id
        params.put("joinAssociationId", associationId);
        //已选数据
        params.put("list", new Gson().toJson(personList));
        // Same encoding as the car list in goToCarSupplementExtraInfoListActivity. The person list
        // becomes a JSON string, and a null personList becomes the text "null". The Flutter route
        // and the other keys are identical; only type differs (1 here, 2 for cars).
        goToSingleFlutterActivity(context, "/ApplyPerfectInfoListPage", params);
    }

    /**
     * 【个人考勤详情】界面
     *
     * @param context  上下文
     * @param mode     类型
     * @param personId 员工id
     * @param selectDateVO 选择的日期
     */
    public static void goToPersonalExamineDetailActivity(Context context, int mode, String personId, CalendarBean selectDateVO) {
        Intent intent = new Intent(context, PersonalExamineDetailActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("personId", personId);
        // Same "selectBean" key as the manager view, plus the employee id.
        intent.putExtra("selectBean", selectDateVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【购买详情】界面
     *
     * @param context 上下文
     * @param guid    购买记录主键id
     */
    public static void goToPurchaseRecordDetailsActivity(Context context, String guid) {
        Intent intent = new Intent(context, PurchaseRecordDetailsActivity.class);
        intent.putExtra("guid", guid);
        // The purchase record key goes under "guid".
        context.startActivity(intent);
    }

    /**
     * 跳转【购买记录】界面
     *
     * @param context 上下文
     */
    public static void goToPurchaseRecordListActivity(Context context) {
        // With no product type given, the purchase record list opens for
        // PurchaseRecordServiceType.TYPE_DRIVER.
        goToPurchaseRecordListActivity(context, PurchaseRecordServiceType.TYPE_DRIVER.getValue());
    }

    /**
     * 【我购买的简历】界面
     *
     * @param context 上下文
     */
    public static void goToPurchasedResumeActivity(Context context) {
        Intent intent = new Intent(context, PurchasedResumeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 【扫描二维码页面】
     *
     * @param baseUI 页面基类
     * @param isShowAlbum 是否显示相册
     * @param callback 回调
     */
    public static void goToQRScan(BaseUI baseUI, boolean isShowAlbum, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), QRCodeScanActivity.class);
        // isShowAlbum is the only extra. The scan result comes back through the callback.
        intent.putExtra("isShowAlbum", isShowAlbum);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【腾讯受邀请，请求相关接口】界面
     *
     * @param baseUI   页面基类
     * @param token    券token
     * @param carrier  承运商id
     */
    public static void goToRequestTencentAuthRelatedInterfaceActivity(BaseUI baseUI, String token, String carrier) {
        Intent intent = new Intent(baseUI.getContext(), RequestTencentAuthRelatedInterfaceActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("carrier", carrier);
        // This is started without a result callback, even though it goes through BaseUI.
        baseUI.startActivity(intent);
    }

    /**
     * 跳转到【公益观看视频】界面
     *
     * @param baseUI     页面基类
     * @param onPublicBenefitStudyVideoDTO 跳转的相关数据
     * @param callback     回调
     */
    public static void goToSafePublicBenefitStudyVideoActivity(BaseUI baseUI, OnPublicBenefitStudyVideoDTO onPublicBenefitStudyVideoDTO,
                                                    ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SafePublicBenefitStudyVideoActivity.class);
        // Each video screen in this group uses its DTO's own name as the key.
        intent.putExtra("onPublicBenefitStudyVideoDTO", onPublicBenefitStudyVideoDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到【公选修课】界面
     *
     * @param baseUI     页面基类
     * @param onPublicCourseStudyVideoDTO 跳转的相关数据
     * @param callback     回调
     */
    public static void goToSafePublicCourseStudyVideoActivity(BaseUI baseUI, OnPublicCourseStudyVideoDTO onPublicCourseStudyVideoDTO,
                                                    ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SafePublicCourseStudyVideoActivity.class);
        // The key matches the DTO name, as in the other study video launchers.
        intent.putExtra("onPublicCourseStudyVideoDTO", onPublicCourseStudyVideoDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到【观看视频】界面
     *
     * @param baseUI     页面基类
     * @param onStudyVideoDTO 跳转的相关数据
     * @param callback     回调
     */
    public static void goToSafeStudyVideoActivity(BaseUI baseUI, OnStudyVideoDTO onStudyVideoDTO,
                                                    ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SafeStudyVideoActivity.class);
        // The key matches the DTO name, as in the other study video launchers.
        intent.putExtra("onStudyVideoDTO", onStudyVideoDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【保存轨迹】界面
     *
     * @param baseUI 页面基类
     * @param requestCallback 回调
     */
    public static void goToSaveTrajectoryActivity(BaseUI baseUI, ActivityResultCallback requestCallback) {
        // This uses BaseUI's class-based overload, so no extras are attached and the callback
        // handles whatever the page returns.
        baseUI.startActivityForResult(SaveTrajectoryActivity.class, requestCallback);
    }

    /**
     * 【搜索公会会员】列表
     *
     * @param baseUI 页面基类
     * @param type 类型
     * @param callback 回调
     */
    public static void goToSearchAssociationMemberList(BaseUI baseUI, int type, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SearchAssociationMemberActivity.class);
        // The type argument goes in under "memberManageMode", the same key name that
        // AssociationMemberListActivity receives for its modes.
        intent.putExtra("memberManageMode", type);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到【搜索合同列表】界面
     * @param context 上下文
     */
    public static void goToSearchContractListActivity(Context context) {
        Intent intent = new Intent(context, SearchContractListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 【搜索合作伙伴】界面
     *
     * @param baseUI   主界面
     * @param type     搜索
     * @param screen   是否过滤虚拟公司
     * @param callback 回调
     */
    public static void goToSearchEntPartner(BaseUI baseUI, int type, boolean screen, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASearchFirm.class);
        intent.putExtra("type", type);
        // screen is sent as "filterVirEnt". goToSelectCarrierEntActivity uses the same key for its
        // flag.
        intent.putExtra("filterVirEnt", screen);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【搜索收入明细】界面
     *
     * @param context 上下文
     */
    public static void goToSearchIncomeDetailsActivity(Context context) {
        Intent intent = new Intent(context, SearchIncomeDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 【搜索缴费明细】界面
     *
     * @param context 上下文
     * @param listDTO 查询条件
     */
    public static void goToSearchLedgerDetailsActivity(Context context, LedgerDetailsListDTO listDTO) {
        Intent intent = new Intent(context, SearchLedgerDetailsActivity.class);
        // The search conditions travel under "OBJECT". SearchLedgerDetailsActivity gets them
        // without a result callback.
        intent.putExtra("OBJECT", listDTO);
        context.startActivity(intent);
    }

    /**
     * 【公会会员请选择】确认界面
     *
     * @param baseUI        页面基类
     * @param memberList 已选数据
     * @param callback        回调
     */
    public static void goToSelectAssociationMemberListConfirmActivity(BaseUI baseUI, ArrayList<AssociationMemberListVO> memberList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectAssociationMemberConfirmActivity.class);
        // The confirmed members are sent under "list".
        intent.putExtra("list", memberList);
        baseUI.startActivityForResult(intent, callback);
    }


    /**
     * 【选择车辆序号】界面
     *
     * @param baseUI 页面基类
     * @param callback    回调
     */
    public static void goToSelectCarRanksActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCarRanksActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【搜索车辆序号】界面
     *
     * @param baseUI 页面基类
     * @param callback     回调
     */
    public static void goToSelectCarRanksSearchActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCarRanksSearchActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择承运商】界面
     *
     * @param baseUI 主界面
     * @param type     是否过滤虚拟公司
     * @param callback callback
     */
    public static void goToSelectCarrierEntActivity(BaseUI baseUI, boolean type, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCarrierEntActivity.class);
        // The boolean named type is sent as "filterVirEnt".
        intent.putExtra("filterVirEnt", type);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转指定flutter界面，【选择城市界面】
     * @param baseUI 页面基类
     * @param selectCityType 城市类型(1-科目一，2-科目二，3-科目三)
     * @param selectedCityCode 已选的市代码
     * @param isShowCountry 是否显示全国
     * @param callback    回调
     */
    public static void goToSelectCityPage(BaseUI baseUI, int selectCityType, String selectedCityCode, int isShowCountry, ActivityResultCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        //城市类型(1-科目一，2-科目二，3-科目三)
        params.put("selectCityType", selectCityType);
        //已选的市代码
        params.put("selectedCityCode", selectedCityCode);
        //是否显示全国(不是学车服务可以不传，0-不显示全国，1-显示全国)
        params.put("isShowCountry", isShowCountry);
        // The city page is transparent and returns its choice through the callback. isShowCountry
        // goes through as an int, not a boolean.
        Intent intent = buildTransparentFlutterIntent(baseUI.getContext(), "/SelectCityPage", params);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【常用地址列表】界面
     *
     * @param baseUI 页面基类
     * @param callback    回调
     */
    public static void goToSelectCommonAddressActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCommonAddressActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【搜索常用地址列表】界面
     *
     * @param baseUI 页面基类
     * @param callback    回调
     */
    public static void goToSelectCommonAddressSearchActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCommonAddressSearchActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择公司组织成员】确认界面
     *
     * @param baseUI        页面基类
     * @param personList 已选人员
     * @param orgList 已选组织
     * @param callback        回调
     */
    public static void goToSelectEntPersonConfirmActivity(BaseUI baseUI, ArrayList<EntPersonnelVo> personList, ArrayList<EntOrganizeVo> orgList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectEntPersonConfirmActivity.class);
        intent.putExtra("personList", personList);
        // Both lists go in as Serializable ArrayLists. Either one may be null.
        intent.putExtra("orgList", orgList);
        // The confirm screen returns its edited selection through the callback.
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择审批单】界面
     *
     * @param baseUI 页面基类
     * @param callback    回调
     *
     */
    public static void goToSelectExamineOrderActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectExamineOrderActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 获取指定手机通讯录中的联系人信息
     *
     * @param baseUI 界面基类
     * @param listener 回调
     */
    public static void goToSelectPhoneContact(BaseUI baseUI, PhoneContactListener listener) {
        //打开手机通讯录
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        // Only onResultOk is overridden. If the picker is cancelled, the listener is never called,
        // not even with null.
        baseUI.startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // Any exception while reading the picked row is caught, including a missing data
                // URI or a missing column. The listener then receives null, so it must handle null
                // as "no contact".
                try {
                    //处理返回的data，获取选择的联系人信息
                    Uri uri = data.getData();
                    //查询通讯录
                    Cursor cursor = baseUI.getContext().getContentResolver().query(uri, null, null, null, null);
                    String phoneNumber = "";//电话号码
                    String name = "";//联系人姓名
                    // moveToFirst returns false for an empty result. In that case, and when the
                    // query returns null, the listener receives null instead of a contact. Only
                    // the first row is read.
                    if (cursor!= null && cursor.moveToFirst()){
                        //列的索引
                        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                        //根据索引值获取对应的数据
                        name = cursor.getString(nameFieldColumnIndex);
                        //列的索引
                        int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        phoneNumber = cursor.getString(numberFieldColumnIndex);
                        //关闭 cursor
                        cursor.close();
                        PhoneContact phoneContact = new PhoneContact();
                        phoneContact.setName(name);
                        // The name is passed unchanged. The number goes through
                        // StringUtils.splitMobile before it reaches the listener.
                        phoneContact.setPhoneNumber(StringUtils.splitMobile(phoneNumber));
                        listener.onSelectPhoneContact(phoneContact);
                    }else {
                        listener.onSelectPhoneContact(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onSelectPhoneContact(null);
                }
            }
        });
    }

    /**
     * 【选择/拍照图片插件页面】
     * @param baseUI 页面基类
     * @param onSelectPictureDTO 相关数据
     * @param callback    回调
     */
    public static void goToSelectPicturePlugActivity(BaseUI baseUI, OnSelectPictureDTO onSelectPictureDTO,
                                                     ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectPicturePlugActivity.class);
        // The DTO is the only extra, under its own name rather than "OBJECT". The same pattern is
        // used by the other plugin screens in this class.
        intent.putExtra("onSelectPictureDTO", onSelectPictureDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择泵车】界面
     * @param baseUI 页面基类
     * @param onSelectPumpCarDTO 相关数据
     * @param callback    回调
     */
    public static void goToSelectPumpCarActivity(BaseUI baseUI, @NonNull OnSelectPumpCarDTO onSelectPumpCarDTO,
                                                 ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), SelectPumpCarActivity.class);
        // The DTO is marked @NonNull. It goes under "OBJECT".
        intent.putExtra("OBJECT", onSelectPumpCarDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择审批】列表
     *
     * @param baseUI 页面基类
     * @param relationType businessType审批类型
     * @param selectedExamineList 已选审批集合
     * @param callback    回调
     */
    public static void goToSelectRelationExamineActivity(BaseUI baseUI, String relationType, ArrayList<ExamineDetailsListVO> selectedExamineList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectRelationExamineActivity.class);
        intent.putExtra("relationType", relationType);
        // relationType and the already selected items let the list mark existing choices. The
        // search screen sends the same list but keys the type as "businessId".
        intent.putExtra("selectedExamineList", selectedExamineList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择审批】搜索
     *
     * @param baseUI 页面基类
     * @param businessId 类型ID
     * @param selectedExamineList 已选审批单号
     * @param callback    回调
     */
    public static void goToSelectRelationExamineSearchActivity(BaseUI baseUI, String businessId, ArrayList<ExamineDetailsListVO> selectedExamineList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectRelationExamineSearchActivity.class);
        // The type id goes under "businessId" here, while the list screen uses "relationType".
        intent.putExtra("businessId", businessId);
        intent.putExtra("selectedExamineList", selectedExamineList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择/拍摄视频/图片插件页面】
     * @param baseUI 页面基类
     * @param selectUploadPictureVideoDTO 相关数据
     * @param callback    回调
     */
    public static void goToSelectUploadPictureVideoActivity(BaseUI baseUI, SelectUploadPictureVideoDTO selectUploadPictureVideoDTO,
                                                     ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectUploadPictureVideoActivity.class);
        // The DTO travels under "selectUploadPictureVideoDTO". The result comes back through the
        // callback.
        intent.putExtra("selectUploadPictureVideoDTO", selectUploadPictureVideoDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 前台发送消息界面
     *
     * @param context 上下文
     * @param eventType 事件类型(1-发送修改端口号消息,2-发送修改服务器账套消息）
     */
    public static void goToSendEventPlugActivity(Context context, int eventType) {
        Intent intent = new Intent(context, SendEventPlugActivity.class);
        // eventType is passed as an int. Its meanings are listed in the method comment.
        intent.putExtra("eventType", eventType);
        context.startActivity(intent);
    }

    /**
     * 【车队运输单设置】界面
     * @param context 上下文
     */
    public static void goToSettingExamineOrderActivity(Context context){
        Intent intent = new Intent(context, SettingExamineOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【设置-会员会费】界面
     */
    public static void goToSettingIsFreeMemberActivity(Context context) {
        Intent intent = new Intent(context, SettingIsFreeMemberActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转指定flutter界面，【分享到微信】
     * @param baseUI 页面基类
     * @param title 分享的标题
     * @param content 分享的内容
     * @param url 需要动态拼接h5链接
     * @param miniPhotoUrl 对应小图的路径
     * @param callback    回调
     */
    public static void goToShareLinkDialogPage(BaseUI baseUI, String title, String content, String url, String miniPhotoUrl, ActivityResultCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        //分享的标题
        params.put("title", title);
        //分享的内容
        params.put("content", content);
        //需要动态拼接h5链接
        params.put("url", url);
        //图片链接
        params.put("imageUrl", miniPhotoUrl);
        Intent intent = buildTransparentFlutterIntent(baseUI.getContext(), "/ShareLinkDialogPage", params);
        // The share dialog is started for a result, so the callback learns how the dialog ended.
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【指定人】界面
     *
     * @param baseUI 页面基类
     * @param personList 审批人员集合
     * @param isCopyPerson 是否是抄送人界面
     * @param isCanOptional  是否可以转签/加签
     * @param examineType 审批类型(0-流程审批数据,1-绩效考核数据)
     * @param callback    回调
     *
     */
    public static void goToShowAllPersonListActivity(BaseUI baseUI, ActivityResultCallback callback, ArrayList<OAProcessVO.Person> personList, boolean isCopyPerson, boolean isCanOptional,
                                                     int examineType) {
        Intent intent = new Intent(baseUI.getContext(), ShowAllPersonListActivity.class);
        intent.putExtra("personList", personList);
        intent.putExtra("isCopyPerson", isCopyPerson);
        intent.putExtra("isCanOptional", isCanOptional);
        // examineType uses 0 for process approval and 1 for performance data, as listed in the
        // method comment. The flags choose between copy-person display and the option to turn or
        // add signatures.
        intent.putExtra("examineType", examineType);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到图片查看页面
     *
     * @param context      上下文
     * @param imageUrls 链接内容
     * @param index        初始位置
     */
    public static void goToShowBigImage(Context context, List<UploadImageInfo> imageUrls, int index) {
        List<String> urls = new ArrayList<String>();
        //网络图片用远程地址，本地图片加file://前缀
        for (int i = 0; i < imageUrls.size(); i++) {
            urls.add(imageUrls.get(i).isRemoteImage() ? imageUrls.get(i).getRemoteUrl()
                    : "file://"+imageUrls.get(i).getLocalFilePath());
        }

        // The URLs are copied into a variable declared as ArrayList<String> so the call below
        // resolves to the ArrayList<String> overload. Passing the List<String> directly would not
        // match any goToShowBigImage overload, since List<UploadImageInfo> is a different generic
        // type. The ArrayList is also what travels as a Serializable extra.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(urls);

        goToShowBigImage(context, arrayList, index);
    }

    /**
     * 跳转到图片查看页面
     *
     * @param context      上下文
     * @param imageUrls 链接内容
     * @param index        初始位置
     */
    public static void goToShowBigImage(Context context, ArrayList<String> imageUrls, int index) {
        // Delegates with isSave false. Only the four-argument overload lets the caller turn saving
        // on.
        goToShowBigImage(context, imageUrls, index, false);
    }

    /**
     * 跳转到图片查看页面
     *
     * @param context      上下文
     * @param imageUrls 链接内容
     * @param index        初始位置
     */
    public static void goToShowBigImage(Context context, ArrayList<String> imageUrls, int index, boolean isSave) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // index is the starting position in imageUrls, so it should lie between 0 and size minus
        // 1.
        intent.putExtra("image_index", index);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_is_save", isSave);
        context.startActivity(intent);
    }

    /**
     * 跳转到图片查看页面
     *
     * @param context      上下文
     * @param imageUrl 链接内容
     */
    public static void goToShowBigImage(Context context, String imageUrl) {
        // Delegates with isSave false.
        goToShowBigImage(context, imageUrl, false);
    }

    /**
     * 跳转到图片查看页面
     *
     * @param context      上下文
     * @param imageUrl 链接内容
     */
    public static void goToShowBigImage(Context context, String imageUrl, boolean isSave) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(imageUrl);
        // A single URL is wrapped in a one-element list and opened at index 0, which is the only
        // valid position.
        goToShowBigImage(context, urls, 0, isSave);
    }

    /**
     * 【展示电子账单】界面
     *
     * @param baseUI       页面基类
     * @param onZoomElectronBillDTO 跳转的相关数据
     */
    public static void goToShowElectronBillActivity(BaseUI baseUI, OnZoomElectronBillDTO onZoomElectronBillDTO) {
        Intent intent = new Intent(baseUI.getContext(), ShowElectronBillActivity.class);
        // The DTO is dereferenced directly, so a null onZoomElectronBillDTO throws
        // NullPointerException here. The keys "image_index" and "image_urls" are the same ones
        // ImagePagerActivity receives in goToShowBigImage.
        intent.putExtra("image_index", onZoomElectronBillDTO.getIndex());
        intent.putExtra("image_urls", onZoomElectronBillDTO.getLinkList());
        // This uses startActivity, not startActivityForResult, so no result comes back to the
        // caller.
        baseUI.startActivity(intent);
    }

    /**
     * 跳转到单一页面的flutter界面
     *
     * @param context  上下文
     * @param pageName 页面名称
     * @param params   参数
     */
    public static void goToSingleFlutterActivity(Context context, String pageName, HashMap<String, Object> params) {
        // This is a plain launch with no result and no background mode. Use the BaseUI overload
        // when the page has to report back.
        Intent intent = new Intent(context, SingleFlutterActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("arguments", params);
        context.startActivity(intent);
    }

    public static void goToSingleImageChoice(Context context, OnSingleImageChoiceCallBack callBack){
        goToSingleImageChoice(context, true, callBack);
    }

    /**
     * 选择图片并进行裁剪
     *
     * @param context 界面上下文
     * @param showCamera 是否显示拍照按钮
     * @param aspectRatioX 裁剪比例
     */
    public static void goToSingleImageChoiceAndCrop(Context context, boolean showCamera, float aspectRatioX,
                                                    float aspectRatioY, OnSingleImageChoiceCallBack callBack){
        // aspectRatioX and aspectRatioY are passed as a pair, so 16f and 9f request a 16:9 crop
        // box.
        AlbumUtil.singleImageChoiceAndCrop(context, showCamera, aspectRatioX, aspectRatioY, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first cropped item is used. If the cut path is null or empty, no
                // callback fires, not even onCancel.
                if(callBack != null && result.size() > 0){
                    LocalMedia localMedia = result.get(0);
                    // This reads getCutPath, not getRealPath, so the caller receives the cropped
                    // file instead of the original.
                    if(localMedia != null && StringUtils.isNotEmpty(localMedia.getCutPath())){
                        callBack.onSingleImageChoice(localMedia.getCutPath());
                    }
                }
            }

            @Override
            public void onCancel() {
                if(callBack != null){
                    callBack.onCancel();
                }
            }
        });
    }

    /**
     * 【公会会员】单选界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     * @param activityTitle 当前页面的标题
     */
    public static void goToSingleSelectAssociationMemberList(BaseUI baseUI, ActivityResultCallback callback, @Nullable String activityTitle) {
        Intent intent = new Intent(baseUI.getContext(), AssociationMemberListActivity.class);
        // Mode 2 is the single-select variant. Only a title is passed, with no preselected
        // members.
        intent.putExtra("memberManageMode", 2);
        intent.putExtra("activityTitle", activityTitle);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择公司组织成员】单选界面
     *
     * @param baseUI 页面基类
     * @param callback    回调
     * @param activityTitle 当前页面的标题
     * @param confirmDialogTitle 确认选择弹窗内容需要的标题
     */
    public static void goToSingleSelectEntPersonActivity(BaseUI baseUI, ActivityResultCallback callback, @Nullable String activityTitle,
                                                         @Nullable String confirmDialogTitle) {
        Intent intent = new Intent(baseUI.getContext(), SelectEntPersonActivity.class);
        // entPersonManageMode 1 is single selection. The multi-select overload uses 2 on the same
        // SelectEntPersonActivity.
        intent.putExtra("entPersonManageMode", 1);
        intent.putExtra("activityTitle", activityTitle);
        intent.putExtra("confirmDialogTitle", confirmDialogTitle);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【搜索已选公司组织成员】界面
     *
     * @param baseUI         页面基类
     * @param callback    回调
     * @param confirmDialogTitle 确认选择弹窗内容需要的标题
     */
    public static void goToSingleSelectEntPersonSearchActivity(BaseUI baseUI, ActivityResultCallback callback,
                                                               @Nullable String confirmDialogTitle) {
        Intent intent = new Intent(baseUI.getContext(), SelectEntPersonSearchActivity.class);
        // driverManageMode 1 is the single-select search, matching entPersonManageMode 1 on the
        // list screen.
        intent.putExtra("driverManageMode", 1);
        intent.putExtra("confirmDialogTitle", confirmDialogTitle);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 单选视频
     *
     * @param context 上下文
     * @param showCamera 是否可以点击拍摄视频
     */
    public static void goToSingleVideoChoice(Context context, boolean showCamera, OnSingleVideoChoiceCallBack callBack){
        // CAMERA and READ_MEDIA_VIDEO are both requested before the picker opens, even when
        // showCamera is false. The picker is reached only through onPermissionGranted.
        PermissionUtil.requestPermission(context, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AlbumUtil.singleVideoChoice(context, showCamera, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if(callBack != null && !result.isEmpty()){
                            LocalMedia localMedia = result.get(0);
                            if(localMedia != null && StringUtils.isNotEmpty(localMedia.getRealPath())){
                                // The duration goes out exactly as LocalMedia reports it. Unlike
                                // goToMultipleAllChoice, it is not divided by 1000. The callback
                                // only fires for the first item, and only when that item has a
                                // non-empty real path. Otherwise nothing is reported, not even
                                // onCancel.
                                callBack.onSingleVideoChoice(localMedia.getRealPath(), localMedia.getDuration());
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(callBack != null){
                            callBack.onCancel();
                        }
                    }
                });
            }

            @Override
            public void onPermissionRefuse() {
                // The default refusal handling of PermissionCallback runs first. After that the
                // caller gets onCancel, so a refused permission looks the same to the caller as a
                // cancelled pick.
                super.onPermissionRefuse();
                if(callBack != null){
                    callBack.onCancel();
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /**
     * 跳转到单tab主界面
     *
     * @param context 上下文
     * @param index 初始位置
     */
    public static void goToTabMainPage(Context context, int index) {
        Intent intent = new Intent(context, SingleFlutterActivity.class);
        // The tab index is appended to the route as a query value: index 2 gives
        // "/tabMainPage?tabTpe=2". The parameter name "tabTpe" must stay spelled exactly as the
        // Flutter side parses it.
        intent.putExtra("pageName", "/tabMainPage?tabTpe=" + index);
        // Same flag pair as goToLoginPage. The task is cleared, so the tab page becomes the root
        // and earlier activities are gone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The transition override only applies when the caller is an Activity. Other contexts fall
        // back to the default animation.
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.silent_activity, R.anim.silent_activity);
        }
    }

    /**
     * 跳转到tab-index界面
     * @param context 上下文
     */
    public static void goToTabMainPageIndex(Context context){
        // Tab index 0, which produces the route "/tabMainPage?tabTpe=0".
        goToTabMainPage(context, 0);
    }

    /**
     * 【人脸识别插件页面】
     * @param baseUI 页面基类
     * @param onTrafficPersuasionFaceDTO 传递数据
     * @param callback    回调
     */
    public static void goToTrafficPersuasionFaceActivity(BaseUI baseUI, OnTrafficPersuasionFaceDTO onTrafficPersuasionFaceDTO,
                                                         ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), TrafficPersuasionFaceActivity.class);
        // The DTO is sent under its own name and the outcome comes back through the callback.
        intent.putExtra("onTrafficPersuasionFaceDTO", onTrafficPersuasionFaceDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【交警劝导地图插件页面】
     *
     * @param context   上下文
     * @param onTrafficPersuasionMapDTO 传递数据
     */
    public static void goToTrafficPersuasionMapActivity(Context context, OnTrafficPersuasionMapDTO onTrafficPersuasionMapDTO
                                                        ) {
        Intent intent = new Intent(context, TrafficPersuasionMapActivity.class);
        // This is started without a result, unlike the face page.
        intent.putExtra("onTrafficPersuasionMapDTO", onTrafficPersuasionMapDTO);
        context.startActivity(intent);
    }

    /**
     * 跳转指定flutter界面，【更新权限弹窗】
     *
     * @param context   上下文
     * @param errorCode 错误码({1104:用户登录失效或账号在其他设备登录})
     */
    public static void goToUpdateMenuAuthPage(Context context, String errorCode){
        HashMap<String, Object> params = new HashMap<>();
        //错误码({1104:用户登录失效或账号在其他设备登录})
        params.put("errorCode", errorCode);
        Intent intent = buildTransparentFlutterIntent(context, "/UpdateMenuAuthPage", params);
        // Same flag pair as goToOfflinePage. The auth-update page is also built with
        // buildTransparentFlutterIntent, so it targets the same activity class. CLEAR_TOP may
        // therefore close an offline page sitting above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 【oss图片上传插件】
     * @param baseUI 页面基类
     * @param pictureList 图片集合
     * @param ossModule 上传ossModule类型
     * @param callback    回调
     */
    public static void goToUploadOSSPicturePlugActivity(BaseUI baseUI, ArrayList<String> pictureList, String ossModule,
                                                         ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), UploadOSSPicturePlugActivity.class);
        // The picture list and ossModule are sent unchanged. The upload result comes back through
        // the callback.
        intent.putExtra("pictureList", pictureList);
        intent.putExtra("ossModule", ossModule);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【上传打款凭证】界面
     *
     * @param context 上下文
     * @param recordVO 订单信息
     */
    public static void goToUploadTransferVoucherActivity(Context context, PurchaseRecordDetailsVO recordVO) {
        // This is started without a result.
        Intent intent = new Intent(context, UploadTransferVoucherActivity.class);
        // The purchase record goes under "OBJECT" for the voucher upload.
        intent.putExtra("OBJECT", recordVO);
        context.startActivity(intent);
    }

    /**
     * 【视频详情】界面
     * @param context 上下文
     * @param onVideoDetailsDTO 相关数据
     */
    public static void goToVideoDetailsActivity(Context context, OnVideoDetailsDTO onVideoDetailsDTO){
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        // The DTO key repeats the parameter name. No result is returned.
        intent.putExtra("onVideoDetailsDTO", onVideoDetailsDTO);
        context.startActivity(intent);
    }

    /**
     * 跳转到【动态详情】界面
     *
     * @param context          上下文
     * @param dynamicId 动态id
     * @param serviceId    公会id
     * @param type         类型
     * @param labelCode    车队代码
     */
    public static void goToVideoDynamicDetailsActivity(Context context, String dynamicId, String serviceId, Integer type, String labelCode) {
        Intent intent = new Intent(context, VideoDynamicDetailsActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("serviceId", serviceId);
        // type is declared as Integer, not int. Java therefore picks the putExtra(String,
        // Serializable) overload without unboxing, so the extra is stored as a Serializable
        // Integer and a null type is passed through as null. The receiver has to read it as a
        // Serializable; reading it as a primitive int extra will not find an int value.
        intent.putExtra("type", type);
        // The labelCode is passed as a String, unlike type, which is an Integer.
        intent.putExtra("labelCode", labelCode);
        context.startActivity(intent);
    }

    /**
     * 跳转重开【申请发票】
     *
     * @param context       上下文
     * @param productType   产品类型
     * @param invoiceDetail 发票详情
     * @param selectService 选择的服务数据
     */
    public static void gotoAgainRequestInvoiceActivity(Context context, int productType, InvoiceDetailVO invoiceDetail, ArrayList<CanBillingVO> selectService) {
        Intent intent = new Intent(context, RequestInvoiceActivity.class);
        // The selected services and the invoice being reissued are both sent to the request
        // screen.
        intent.putExtra("selectService", selectService);
        intent.putExtra("invoiceDetail", invoiceDetail);
        intent.putExtra("type", productType);
        // Mode 2 reapplies with an existing invoice under "invoiceDetail".
        // gotoRequestInvoiceActivity uses mode 1 and sends no invoice detail.
        intent.putExtra("mode", RequestInvoiceActivity.INPUT_MODE_AGAIN_SUBMIT);
        context.startActivity(intent);
    }

    /**
     * 跳转【发票详情】
     *
     * @param context 上下文
     * @param guid    主键id
     * @param type    产品类型({@link BillingProductType})
     */
    public static void gotoInvoiceDetailActivity(Context context, String guid, int type) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        // guid identifies the invoice, and type is a BillingProductType value.
        intent.putExtra("guid", guid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * LaSelectOrg：跳转界面-多选-子组织
     *
     * @param baseUI   上下文
     * @param selected 初始化选中
     * @param callback callback
     */
    public static void gotoMoreSelectChildOrg(BaseUI baseUI, List<PersonOrganizationVo> selected, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASelectOrgActivity.class);
        // SelectOrgMode.More goes in as an enum constant. Enums are Serializable, so it travels
        // through putExtra(String, Serializable) and the receiver gets back the same constant.
        intent.putExtra("selectOrgMode", SelectOrgMode.More);
        // As with goToCreateOrderGoodsInfo, selected must be a Serializable List implementation or
        // this cast throws ClassCastException. A null selected passes the cast and is stored as a
        // null extra.
        intent.putExtra("selectedOrgList", (Serializable) selected);
        // isChildSelect is always true from this method. Together with More it asks for
        // multi-selection of child organisations.
        intent.putExtra("isChildSelect", true);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【申请发票】
     *
     * @param context       上下文
     * @param productType   产品类型
     * @param selectService 选择的服务数据
     */
    public static void gotoRequestInvoiceActivity(Context context, int productType, ArrayList<CanBillingVO> selectService) {
        Intent intent = new Intent(context, RequestInvoiceActivity.class);
        // The selected services go under "selectService", the same key that the reapply and
        // service-list launchers use.
        intent.putExtra("selectService", selectService);
        intent.putExtra("type", productType);
        // Only the selected services and product type are sent.
        intent.putExtra("mode", RequestInvoiceActivity.INPUT_MODE_FIRST_SUBMIT);
        context.startActivity(intent);
    }

    /**
     * LaSelectOrg：页面跳转-选择员工岗位
     *
     * @param baseUI   上下文
     * @param selected 初始化选中
     * @param callback callback
     */
    public static void gotoSelectEmployeePosition(BaseUI baseUI, ArrayList<PositionInfo.PositionData> selected, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectEmployeePositionActivity.class);
        // The preselected positions go under "select_position". Roles use "select_role".
        intent.putExtra("select_position", selected);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * LaSelectOrg：页面跳转-选择员工角色
     *
     * @param baseUI   上下文
     * @param selected 初始化选中
     * @param callback callback
     */
    public static void gotoSelectEmployeeRole(BaseUI baseUI, ArrayList<RoleInfo.RoleData> selected, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectEmployeeRoleActivity.class);
        // The preselected roles go under "select_role".
        intent.putExtra("select_role", selected);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择服务】界面
     *
     * @param context       上下文
     * @param productType   产品分类
     */
    public static void gotoSelectServiceActivity(Context context, int productType) {
        Intent intent = new Intent(context, SelectServiceActivity.class);
        // Only the product type is sent here. The overload that also takes selected services opens
        // a different activity.
        intent.putExtra("type", productType);
        context.startActivity(intent);
    }

    /**
     * This is a direct pass-through to TormevikShareTools. It needs an Activity, not just a
     * Context.
     */
    public static void shareImageToSingleMedia(Activity activity, TORMEVIK_SHARE_MEDIA shareMedia, UMImage thumb, UMImage image){
        TormevikShareTools.shareImageToSingleMedia(activity, shareMedia, thumb, image);
    }

    /**
     * This is a direct pass-through to TormevikShareTools with the link fields unchanged.
     */
    public static void shareLinkToSingleMedia(Activity activity, TORMEVIK_SHARE_MEDIA shareMedia, UMImage thumb, String title, String description, String url){
        TormevikShareTools.shareLinkToSingleMedia(activity, shareMedia, thumb, title, description, url);
    }

    /**
     * 跳转【发票管理】界面
     *
     * @param context 上下文
     */
    public static void goToInvoiceManageListActivity(Context context, int productType) {
        Intent intent = new Intent(context, InvoiceManageListActivity.class);
        // The product type selects which invoices are listed.
        intent.putExtra("type", productType);
        context.startActivity(intent);
    }

    /**
     * 【选择公司组织成员】多选界面
     *
     * @param baseUI 页面基类
     * @param callback    回调
     * @param activityTitle 当前页面的标题
     * @param fixedCheckedEntPersonIdList 固定选择的公司成员id列表
     * @param checkedEntPersonList 已选的公司成员列表
     * @param checkedEntOrgList 已选的公司组织列表
     */
    public static void goToMoreSelectEntPersonActivity(BaseUI baseUI, ActivityResultCallback callback,
                                                       @Nullable String activityTitle,
                                                       @Nullable ArrayList<String> fixedCheckedEntPersonIdList,
                                                       @Nullable ArrayList<EntPersonnelVo> checkedEntPersonList,
                                                       @Nullable ArrayList<EntOrganizeVo> checkedEntOrgList,
                                                       Integer maxCheckedNum) {
        Intent intent = new Intent(baseUI.getContext(), SelectEntPersonActivity.class);
        // entPersonManageMode 2 is multi-selection. The nullable lists and title pass through as
        // null extras when absent.
        intent.putExtra("entPersonManageMode", 2);
        intent.putExtra("activityTitle", activityTitle);
        intent.putExtra("fixedCheckedEntPersonIdList", fixedCheckedEntPersonIdList);
        intent.putExtra("checkedEntPersonList", checkedEntPersonList);
        intent.putExtra("checkedEntPersonList", checkedEntPersonList);
        intent.putExtra("checkedEntOrgList", checkedEntOrgList);
        // maxCheckedNum is an Integer, so this call uses putExtra(String, Serializable), not the
        // int overload. A null maxCheckedNum from either overload reaches the extras as null
        // rather than 0. The receiver must read it as a Serializable to tell "no limit given"
        // apart from a number.
        intent.putExtra("maxCheckedNum", maxCheckedNum);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 多选图片
     *
     * @param context 上下文
     * @param showCamera 是否显示拍照按钮
     * @param maxCount 设置最大图片勾选数量
     * @param callBack 回调
     */
    public static void goToMultipleImageChoice(Context context, boolean showCamera, int maxCount, OnMultipleImageChoiceCallBack callBack){
        AlbumUtil.multipleImageChoice(context, showCamera, maxCount, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty result produces no callback. A non-empty result always calls
                // onMultipleImageSelect, even if every entry is filtered out below.
                if(callBack != null && result.size() > 0){
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        LocalMedia localMedia = result.get(i);
                        // Entries with a null LocalMedia or an empty real path are skipped. The
                        // list can be shorter than the selection, or empty, and indexes no longer
                        // line up with picker order.
                        if(localMedia != null && StringUtils.isNotEmpty(localMedia.getRealPath())){
                            images.add(localMedia.getRealPath());
                        }
                    }
                    callBack.onMultipleImageSelect(images);
                }
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }
        });
    }

    /**
     * 跳转【购买记录】界面
     *
     * @param context 上下文
     */
    public static void goToPurchaseRecordListActivity(Context context, int productType) {
        Intent intent = new Intent(context, PurchaseRecordListActivity.class);
        intent.putExtra("type", productType);
        // The product type selects which purchase records are listed.
        context.startActivity(intent);
    }

    /**
     * 单选图片
     *
     * @param context 上下文
     * @param showCamera 是否显示拍照按钮
     */
    public static void goToSingleImageChoice(Context context, boolean showCamera, OnSingleImageChoiceCallBack callBack){
        AlbumUtil.singleImageChoice(context, showCamera, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first item is used. When its real path is null or empty, nothing is
                // reported.
                if(callBack != null && result.size() > 0){
                    LocalMedia localMedia = result.get(0);
                    if(localMedia != null && StringUtils.isNotEmpty(localMedia.getRealPath())){
                        callBack.onSingleImageChoice(localMedia.getRealPath());
                    }
                }
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }
        });
    }

    /**
     * 跳转到【续约合同】界面
     * @param context 上下文
     * @param contractBaseVO 合同详情
     */
    public static void goToAddContractActivity(Context context, ContractDetailsBaseVO contractBaseVO){
        Intent intent = new Intent(context, AddContractActivity.class);
        // Renewal reuses action 1, the same value as a new contract. It differs from a plain add
        // only by carrying the existing contract under "OBJECT".
        intent.putExtra("action", AddContractActivity.ACTION_ADD);
        intent.putExtra("OBJECT", contractBaseVO);
        context.startActivity(intent);
    }

    /**
     * 跳转到【车辆历史筛选】界面
     *
     * @param baseUI       页面基类
     * @param callback     回调
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public static void goToExamineCarHistoryFilterActivity(BaseUI baseUI, String startTime, String endTime, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ExamineCarHistoryFilterActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        // The time range is optional text. The chosen filter returns through the callback.
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【审批列表搜索】界面
     * @param context 上下文
     * @param type 审批状态
     */
    public static void goToExamineListSearchActivity(Context context, int type){
        Intent intent = new Intent(context, ExamineListSearchActivity.class);
        // This overload takes a status type and opens ExamineListSearchActivity, not the relation
        // type search.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转到【服务列表】界面
     *
     * @param context       上下文
     * @param selectService 选择的服务数据
     * @param productType   产品类型
     */
    public static void gotoSelectServiceActivity(Context context, int productType, ArrayList<CanBillingVO> selectService) {
        Intent intent = new Intent(context, ServiceListActivity.class);
        intent.putExtra("selectService", selectService);
        // This overload opens ServiceListActivity, while the single-argument
        // gotoSelectServiceActivity opens SelectServiceActivity. Both send the product type under
        // "type".
        intent.putExtra("type", productType);
        context.startActivity(intent);
    }

    /**
     * This is the result-returning twin of goToSingleFlutterActivity(Context, ...). It uses the
     * same keys but goes through BaseUI so the callback receives the result. No background mode is
     * set, so the page is not transparent.
     */
    public static void goToSingleFlutterActivity(BaseUI baseUI, String pageName, HashMap<String, Object> params,
                                                 ActivityResultCallback callback){
        Intent intent = new Intent(baseUI.getContext(), SingleFlutterActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("arguments", params);
        baseUI.startActivityForResult(intent, callback);
    }


    /**
     * 跳转【LAAddClassLineActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void addClassLine(BaseUI baseUI, int INT, String STRING) {
        Intent intent = new Intent(baseUI.getContext(), LAAddClassLineActivity.class);
        intent.putExtra("INT", INT);
        intent.putExtra("STRING", STRING);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【AccountLogoutCompleteActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAccountLogoutCompleteActivity(Context context) {
        Intent intent = new Intent(context, AccountLogoutCompleteActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AccountLogoutHintActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAccountLogoutHintActivity(Context context) {
        Intent intent = new Intent(context, AccountLogoutHintActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AccountLogoutShowPhoneActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAccountLogoutShowPhoneActivity(Context context) {
        Intent intent = new Intent(context, AccountLogoutShowPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AccountSecurityActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAccountSecurityActivity(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【BillDispatchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddBillDispatchActivity(Context context, String orderId) {
        Intent intent = new Intent(context, BillDispatchActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("action", "add");
        context.startActivity(intent);
    }

    /**
     * 跳转【AddCarrierActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddCarrier(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddCarrierActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AddClientActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddClientActivity(Context context) {
        Intent intent = new Intent(context, AddClientActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddClientActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddClientAndReturn(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddClientActivity.class);
        intent.putExtra("isAddAndReturn", true);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AddClientTypeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddClientTypeActivity(Context context) {
        Intent intent = new Intent(context, AddClientTypeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddCoopCarActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddCoopCar(Context context) {
        Intent intent = new Intent(context, AddCoopCarActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddCustomerCarrierManagerActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddCustomerCarrierManager(BaseUI baseUI, String coopEntId, List<CoopContactVO> selectedCoopContactList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddCustomerCarrierManagerActivity.class);
        intent.putExtra("coopEntId", coopEntId);
        intent.putExtra("selectedCoopContactList", (Serializable) selectedCoopContactList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AddEntPageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddEntPageActivity(Context context) {
        Intent intent = new Intent(context, AddEntPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAddPartnerDialogActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddEntPartnerDialog(Context context) {
        Intent intent = new Intent(context, LAAddPartnerDialogActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddEntPersonnelActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddEntPerson(Context context) {
        Intent intent = new Intent(context, AddEntPersonnelActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddEntPersonnelActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddEntPersonnelActivity(Context context, PersonOrganizationVo personOrganizationVo) {
        Intent intent = new Intent(context, AddEntPersonnelActivity.class);
        intent.putExtra("personOrganizationVo", personOrganizationVo);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddFleetActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddFleetActivity(BaseUI baseUI, String currentCarRanksGuid, String currentCarRanksName, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddFleetActivity.class);
        intent.putExtra("currentCarRanksGuid", currentCarRanksGuid);
        intent.putExtra("currentCarRanksName", currentCarRanksName);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AddLineActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddLineActivity(Context context) {
        Intent intent = new Intent(context, AddLineActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddLineTrajectoryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddLineTrajectoryActivity(Context context) {
        Intent intent = new Intent(context, AddLineTrajectoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddMainRouteActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddMainRouteActivity(Context context) {
        Intent intent = new Intent(context, AddMainRouteActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddPartnerContactsActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddPartnerContactsActivity(BaseUI baseUI, String coopEntId, ArrayList<String> phoneList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddPartnerContactsActivity.class);
        intent.putExtra("coopEntId", coopEntId);
        intent.putExtra("phoneList", phoneList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AddPartnerContactsActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddPartnerContactsByLocal(BaseUI baseUI, List<String> phoneList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddPartnerContactsActivity.class);
        intent.putExtra("phoneList", (Serializable) phoneList);
        intent.putExtra("isSavedLocal", true);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AddRateActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddRate(Context context, int rateBusinessType) {
        Intent intent = new Intent(context, AddRateActivity.class);
        intent.putExtra("rateBusinessType", rateBusinessType);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddRateInfoListActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddRateInfoListActivity(BaseUI baseUI, int rateBusinessType, List mainRouteList, int listSize, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddRateInfoListActivity.class);
        intent.putExtra("rateBusinessType", rateBusinessType);
        intent.putExtra("mainRouteList", (Serializable) mainRouteList);
        intent.putExtra("listSize", listSize);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LAAddSelfCar】界面
     *
     * @param context 上下文
     */
    public static void goToAddSelfCar(Context context) {
        Intent intent = new Intent(context, LAAddSelfCar.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddServiceEntActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddServiceEntActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddServiceEntActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AddTerminalTaskActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAddTerminalTaskActivity(Context context, String terminalNumber) {
        Intent intent = new Intent(context, AddTerminalTaskActivity.class);
        intent.putExtra("terminalNumber", terminalNumber);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddressLibrarySearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddressLibrarySearchActivity(BaseUI baseUI, AddressLibraryAddressInfo addressInfo, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddressLibrarySearchActivity.class);
        intent.putExtra("addressInfo", addressInfo);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AddressLibrarySelectedActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAddressLibrarySelectedActivity(BaseUI baseUI, AddressLibraryListVO addressLibraryListVO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddressLibrarySelectedActivity.class);
        intent.putExtra("addressLibraryListVO", addressLibraryListVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AgreeNewFriendActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAgreeNewFriend(Context context, String entId, boolean isIndividualClient, String approvalId) {
        Intent intent = new Intent(context, AgreeNewFriendActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("isIndividualClient", isIndividualClient);
        intent.putExtra("approvalId", approvalId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAgreementHintActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAgreementHint(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LAAgreementHintActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 回到【线路管理】首页（已打开时不再叠加一个）
     */
    public static void goToLineManageIndexActivity(Context context) {
        Intent intent = new Intent(context, com.tormevik.android.megatron.app.lagarage.LineManageIndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 跳转【阿里云滑动验证】界面，验证结果（AliyunSlideAuthVO）以 "vo" 返回
     */
    public static void goToAliyunSlideAuthActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), com.aliyun.slideauth.AliyunSlideAuthActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AlipayBindMobileInputActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAlipayBindMobileInputActivity(Context context, AlipayUserInfoVO alipayUserInfoVO) {
        Intent intent = new Intent(context, AlipayBindMobileInputActivity.class);
        intent.putExtra("alipayUserInfoVO", alipayUserInfoVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【AnnouncementDialogActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAnnouncementDialogActivity(Context context, AnnouncementDetailsVO OBJECT) {
        Intent intent = new Intent(context, AnnouncementDialogActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        context.startActivity(intent);
    }

    /**
     * 跳转【ApplyGroupManageDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToApplyGroupManageDetailsActivity(Context context, ApplyGroupInfo applyGroupInfo) {
        Intent intent = new Intent(context, ApplyGroupManageDetailsActivity.class);
        intent.putExtra("applyGroupInfo", applyGroupInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转【ApplyManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToApplyManageActivity(Context context) {
        Intent intent = new Intent(context, ApplyManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ApplySortActivity】界面
     *
     * @param context 上下文
     */
    public static void goToApplySortActivity(Context context, ApplyGroupInfo applyGroupInfo) {
        Intent intent = new Intent(context, ApplySortActivity.class);
        intent.putExtra("applyGroupInfo", applyGroupInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转【ApplySortActivity】界面
     *
     * @param context 上下文
     */
    public static void goToApplySortActivity(Context context, String applyGroupInfo) {
        Intent intent = new Intent(context, ApplySortActivity.class);
        intent.putExtra("applyGroupInfo", applyGroupInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAApprovalCarDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToApprovalCarDetail(Context context, String approvalId) {
        Intent intent = new Intent(context, LAApprovalCarDetailActivity.class);
        intent.putExtra("approvalId", approvalId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAApprovalDriverDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToApprovalDriverDetail(Context context, String approvalId) {
        Intent intent = new Intent(context, LAApprovalDriverDetailActivity.class);
        intent.putExtra("approvalId", approvalId);
        context.startActivity(intent);
    }

    /**
     * 跳转【ApprovalFirmManDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToApprovalFirmManDetailActivity(Context context, UpcomingVO upcomingVO) {
        Intent intent = new Intent(context, ApprovalFirmManDetailActivity.class);
        intent.putExtra("upcomingVO", upcomingVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【ArrivalDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToArrivalDetailsActivity(Context context, String orderNumber) {
        Intent intent = new Intent(context, ArrivalDetailsActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssemblyOrderDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssemblyOrderDetailsActivity(Context context, String assemblyOrderId) {
        Intent intent = new Intent(context, LAAssemblyOrderDetailsActivity.class);
        intent.putExtra("assemblyOrderId", assemblyOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssemblyOrderFilterActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAssemblyOrderFilter(BaseUI baseUI, AssemblySelectQuery assemblySelectQuery, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssemblyOrderFilterActivity.class);
        intent.putExtra("assemblySelectQuery", assemblySelectQuery);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LATabOrderActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssemblyOrderMain(Context context) {
        Intent intent = new Intent(context, LATabOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssemblyOrderToEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssemblyOrderToEntInfo(Context context, String assemblyOrderId, BizEntInfo EntInfo, int source) {
        Intent intent = new Intent(context, LAAssemblyOrderToEntActivity.class);
        intent.putExtra("assemblyOrderId", assemblyOrderId);
        intent.putExtra("EntInfo", EntInfo);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssemblyOrderTrackQueryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssemblyOrderTrackByToCar(Context context, String assemblyOrderId) {
        Intent intent = new Intent(context, LAAssemblyOrderTrackQueryActivity.class);
        intent.putExtra("assemblyOrderId", assemblyOrderId);
        intent.putExtra("action", LAAssemblyOrderTrackQueryActivity.ACTION_SEND_DRIVER);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssemblyOrderTrackQueryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssemblyOrderTrackByToEnt(Context context, String assemblyOrderId) {
        Intent intent = new Intent(context, LAAssemblyOrderTrackQueryActivity.class);
        intent.putExtra("assemblyOrderId", assemblyOrderId);
        intent.putExtra("action", LAAssemblyOrderTrackQueryActivity.ACTION_SEND_ENT);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssemblySelectActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssemblySelect(Context context, int action) {
        Intent intent = new Intent(context, LAAssemblySelectActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssemblySelectActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssemblySelect(Context context, int action, List<WaitLoadOrderInfo> selectOrderList) {
        Intent intent = new Intent(context, LAAssemblySelectActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("selectOrderList", (Serializable) selectOrderList);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssemblySelectActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssemblySelectForAddAssemblyOrder(Context context, List<WaitLoadOrderInfo> selectOrderList) {
        Intent intent = new Intent(context, LAAssemblySelectActivity.class);
        intent.putExtra("selectOrderList", (Serializable) selectOrderList);
        intent.putExtra("action", LAAssemblySelectActivity.ACTION_ADD_ASSEMBLY_ORDER);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssignOrderToCarActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void goToAssignOrderToCar(BaseUI baseUI, String orderId, int source) {
        Intent intent = new Intent(baseUI.getContext(), LAAssignOrderToCarActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("source", source);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【LAAssignOrderToEntActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void goToAssignOrderToEnt(BaseUI baseUI, String orderId, int source) {
        Intent intent = new Intent(baseUI.getContext(), LAAssignOrderToEntActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("source", source);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【LAAssignOrderToEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssignOrderToEnt(Context context, String orderId, int source, BizEntInfo EntInfo, boolean selectEntAgain) {
        Intent intent = new Intent(context, LAAssignOrderToEntActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("source", source);
        intent.putExtra("EntInfo", EntInfo);
        intent.putExtra("selectEntAgain", selectEntAgain);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssignOrderToEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssignOrderToEnt(Context context, String orderId, int source, BizEntInfo EntInfo, boolean selectEntAgain, BusinessQRCodeVo businessQRCodeVo) {
        Intent intent = new Intent(context, LAAssignOrderToEntActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("source", source);
        intent.putExtra("EntInfo", EntInfo);
        intent.putExtra("selectEntAgain", selectEntAgain);
        intent.putExtra("businessQRCodeVo", businessQRCodeVo);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationCarApplyListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationCarApplyListActivity(Context context, int state) {
        Intent intent = new Intent(context, AssociationCarApplyListActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationCarApplyListSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationCarApplyListSearchActivity(Context context) {
        Intent intent = new Intent(context, AssociationCarApplyListSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationCarDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationCarDetailsActivity(Context context, String relationId) {
        Intent intent = new Intent(context, AssociationCarDetailsActivity.class);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationCarListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationCarListActivity(Context context) {
        Intent intent = new Intent(context, AssociationCarListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationCarListSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAssociationCarListSearchActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationCarListSearchActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AssociationCarMoveDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationCarMoveDetailsActivity(Context context, String removeId) {
        Intent intent = new Intent(context, AssociationCarMoveDetailsActivity.class);
        intent.putExtra("removeId", removeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationCarMoveListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationCarMoveListActivity(Context context) {
        Intent intent = new Intent(context, AssociationCarMoveListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationCarMoveListSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationCarMoveListSearchActivity(Context context) {
        Intent intent = new Intent(context, AssociationCarMoveListSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonChangeRecordsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationChangeRecordsActivity(Context context) {
        Intent intent = new Intent(context, AssociationPersonChangeRecordsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntApplyListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntApplyListActivity(Context context, int state) {
        Intent intent = new Intent(context, AssociationEntApplyListActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntApplyListSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntApplyListSearchActivity(Context context) {
        Intent intent = new Intent(context, AssociationEntApplyListSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntDeleteActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntDeleteActivity(Context context) {
        Intent intent = new Intent(context, AssociationEntDeleteActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntDeleteSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAssociationEntDeleteSearchActivity(BaseUI baseUI, ArrayList<SupervisionEntListVO> OBJECT, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationEntDeleteSearchActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AssociationEntDeleteSelectedActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAssociationEntDeleteSelectedActivity(BaseUI baseUI, ArrayList<SupervisionEntListVO> OBJECT, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationEntDeleteSelectedActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AssociationEntDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntDetailsActivity(Context context, String relationId) {
        Intent intent = new Intent(context, AssociationEntDetailsActivity.class);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntDynamicManageListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntDynamicManageListActivity(Context context, String entId, String serviceId) {
        Intent intent = new Intent(context, AssociationEntDynamicManageListActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("serviceId", serviceId);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntListActivity(Context context) {
        Intent intent = new Intent(context, AssociationEntListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntListSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntListSearchActivity(Context context) {
        Intent intent = new Intent(context, AssociationEntListSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntMoveDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntMoveDetailsActivity(Context context, String removeId) {
        Intent intent = new Intent(context, AssociationEntMoveDetailsActivity.class);
        intent.putExtra("removeId", removeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntMoveListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntMoveListActivity(Context context) {
        Intent intent = new Intent(context, AssociationEntMoveListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationEntMoveListSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationEntMoveListSearchActivity(Context context) {
        Intent intent = new Intent(context, AssociationEntMoveListSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationFilterPersonJoinEntActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAssociationFilterPersonJoinEntActivity(BaseUI baseUI, String entIds, String personId, String activityTitle, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterPersonJoinEntActivity.class);
        intent.putExtra("entIds", entIds);
        intent.putExtra("personId", personId);
        intent.putExtra("activityTitle", activityTitle);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AssociationFilterPersonJoinEntSelectedActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAssociationFilterPersonJoinEntSelectedActivity(BaseUI baseUI, ArrayList<AssociationPersonJoinListVO> selectedEntList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterPersonJoinEntSelectedActivity.class);
        intent.putExtra("selectedEntList", selectedEntList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AssociationFilterPersonSingleActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAssociationFilterPersonSingleActivity(BaseUI baseUI, String activityTitle, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterPersonSingleActivity.class);
        intent.putExtra("activityTitle", activityTitle);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AssociationFilterPersonSingleSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToAssociationFilterPersonSingleSearchActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AssociationFilterPersonSingleSearchActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【AssociationPersonApplyActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonApplyActivity(Context context, int state) {
        Intent intent = new Intent(context, AssociationPersonApplyActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonApplyDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonApplyDetailsActivity(Context context, String applyId) {
        Intent intent = new Intent(context, AssociationPersonApplyDetailsActivity.class);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonApplySearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonApplySearchActivity(Context context) {
        Intent intent = new Intent(context, AssociationPersonApplySearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonChangeRecordsDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonChangeRecordsDetailsActivity(Context context, String removeId) {
        Intent intent = new Intent(context, AssociationPersonChangeRecordsDetailsActivity.class);
        intent.putExtra("removeId", removeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonChangeRecordsSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonChangeRecordsSearchActivity(Context context) {
        Intent intent = new Intent(context, AssociationPersonChangeRecordsSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonDeleteActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonDeleteActivity(Context context, AssociationPersonDetailsVO OBJECT) {
        Intent intent = new Intent(context, AssociationPersonDeleteActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonDetailsActivity(Context context, String relationId) {
        Intent intent = new Intent(context, AssociationPersonDetailsActivity.class);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonList(Context context) {
        Intent intent = new Intent(context, AssociationPersonListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonListSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonListSearchActivity(Context context) {
        Intent intent = new Intent(context, AssociationPersonListSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AssociationPersonManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAssociationPersonManageActivity(Context context) {
        Intent intent = new Intent(context, AssociationPersonManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AuthenticationActivity】界面
     *
     * @param context 上下文
     */
    public static void goToAuthenticationActivity(Context context) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【BankAccountByEntBusinessActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBankAccountByEntBusinessActivity(Context context) {
        Intent intent = new Intent(context, BankAccountByEntBusinessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【BankAccountByIndividualBusinessActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBankAccountByIndividualBusinessActivity(Context context) {
        Intent intent = new Intent(context, BankAccountByIndividualBusinessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【BindBankAccountByGoodsEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBindBankAccountByGoodsEnt(Context context) {
        Intent intent = new Intent(context, BindBankAccountByGoodsEntActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【BindBankAccountByGoodsIndividualActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBindBankAccountByGoodsIndividual(Context context) {
        Intent intent = new Intent(context, BindBankAccountByGoodsIndividualActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【BizGoodsBreakBulkOrderToEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBizGoodsBreakBulkOrderToEntActivity(Context context, String orderId, BizEntInfo entCoopInfo, ProductInfoVO productInfoVO) {
        Intent intent = new Intent(context, BizGoodsBreakBulkOrderToEntActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("entCoopInfo", entCoopInfo);
        intent.putExtra("productInfoVO", productInfoVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【BizGoodsBreakBulkOrderToEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBizGoodsBreakBulkOrderToEntActivity(Context context, String orderId, BizEntInfo entCoopInfo, ProductInfoVO productInfoVO, boolean selectEntAgain) {
        Intent intent = new Intent(context, BizGoodsBreakBulkOrderToEntActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("entCoopInfo", entCoopInfo);
        intent.putExtra("productInfoVO", productInfoVO);
        intent.putExtra("selectEntAgain", selectEntAgain);
        context.startActivity(intent);
    }

    /**
     * 跳转【BizGoodsInquiryPriceDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBizGoodsInquiryPriceDetailsActivity(Context context, String inquiryPriceId) {
        Intent intent = new Intent(context, BizGoodsInquiryPriceDetailsActivity.class);
        intent.putExtra("inquiryPriceId", inquiryPriceId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABizGoodsOrderDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBizGoodsOrderDetails(Context context, String bizOrderId) {
        Intent intent = new Intent(context, LABizGoodsOrderDetailsActivity.class);
        intent.putExtra("bizOrderId", bizOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【BizGoodsInquiryPriceDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBizInquiryPriceDetailsActivity(Context context, String inquiryPriceId) {
        Intent intent = new Intent(context, BizGoodsInquiryPriceDetailsActivity.class);
        intent.putExtra("inquiryPriceId", inquiryPriceId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABizOrderEventListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBizOrderEventList(Context context, List<BizOrderDynamicVO> dynamicList) {
        Intent intent = new Intent(context, LABizOrderEventListActivity.class);
        intent.putExtra("dynamicList", (Serializable) dynamicList);
        context.startActivity(intent);
    }

    /**
     * 跳转【LATabOrderActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBizOrderMain(Context context) {
        Intent intent = new Intent(context, LATabOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABizOrderTrackQueryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBizOrderTrackQueryForDriver(Context context, String consignOrderGuid) {
        Intent intent = new Intent(context, LABizOrderTrackQueryActivity.class);
        intent.putExtra("consignOrderGuid", consignOrderGuid);
        intent.putExtra("action", LABizOrderTrackQueryActivity.ACTION_SEND_DRIVER);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABizOrderTrackQueryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBizOrderTrackQueryForEnt(Context context, String consignOrderGuid) {
        Intent intent = new Intent(context, LABizOrderTrackQueryActivity.class);
        intent.putExtra("consignOrderGuid", consignOrderGuid);
        intent.putExtra("action", LABizOrderTrackQueryActivity.ACTION_SEND_ENT);
        context.startActivity(intent);
    }

    /**
     * 跳转【BreakBulkCostInfoActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToBreakBulkCostInfo(BaseUI baseUI, ConsignOrderFeeDTO orderFeeInfo, ProductInfoVO productInfoVO, int payType, int isConsignmentFee, double consignmentFee, String consignOrderId, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), BreakBulkCostInfoActivity.class);
        intent.putExtra("orderFeeInfo", orderFeeInfo);
        intent.putExtra("productInfoVO", productInfoVO);
        intent.putExtra("payType", payType);
        intent.putExtra("isConsignmentFee", isConsignmentFee);
        intent.putExtra("consignmentFee", consignmentFee);
        intent.putExtra("consignOrderId", consignOrderId);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【BusinessQRCodeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToBusinessQRCodeActivity(Context context, BusinessQRCodeDetail businessQRCodeDetail) {
        Intent intent = new Intent(context, BusinessQRCodeActivity.class);
        intent.putExtra("businessQRCodeDetail", businessQRCodeDetail);
        context.startActivity(intent);
    }

    /**
     * 跳转【CapitalFlowDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCapitalFlowDetail(Context context, String capitalNo) {
        Intent intent = new Intent(context, CapitalFlowDetailActivity.class);
        intent.putExtra("capitalNo", capitalNo);
        context.startActivity(intent);
    }

    /**
     * 跳转【CapitalFlowListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCapitalFlowList(Context context) {
        Intent intent = new Intent(context, CapitalFlowListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarAffairDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarAffairDetailActivity(Context context, CarAffairCarVO carAffairCarVO) {
        Intent intent = new Intent(context, CarAffairDetailActivity.class);
        intent.putExtra("carAffairCarVO", carAffairCarVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarApplyListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarApplyListActivity(Context context, String tabBarIndex) {
        Intent intent = new Intent(context, CarApplyListActivity.class);
        intent.putExtra("tabBarIndex", tabBarIndex);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarApplySearchListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarApplySearchListActivity(Context context) {
        Intent intent = new Intent(context, CarApplySearchListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarAttachmentDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarAttachmentDetailsActivity(Context context, CarDetailsVO OBJECT) {
        Intent intent = new Intent(context, CarAttachmentDetailsActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarDetailsActivity(Context context, int detailsType, String relationId, String applyId, String removeId) {
        Intent intent = new Intent(context, CarDetailsActivity.class);
        intent.putExtra("detailsType", detailsType);
        intent.putExtra("relationId", relationId);
        intent.putExtra("applyId", applyId);
        intent.putExtra("removeId", removeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarDrivingRecordActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarDrivingRecordActivity(Context context, DrivingRecordDTO recordDTO) {
        Intent intent = new Intent(context, CarDrivingRecordActivity.class);
        intent.putExtra("recordDTO", recordDTO);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarDrivingRecordTimeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarDrivingRecordTimeActivity(Context context, DrivingRecordDTO recordDTO) {
        Intent intent = new Intent(context, CarDrivingRecordTimeActivity.class);
        intent.putExtra("recordDTO", recordDTO);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarFilingListPageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarFilingListPageActivity(Context context) {
        Intent intent = new Intent(context, CarFilingListPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarFilingSearchListPageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarFilingSearchListPageActivity(Context context) {
        Intent intent = new Intent(context, CarFilingSearchListPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarHistoryAffairActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarHistoryAffairActivity(Context context, String entId, String vehicle) {
        Intent intent = new Intent(context, CarHistoryAffairActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("vehicle", vehicle);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarInsuranceActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarInsuranceActivity(Context context, String carId) {
        Intent intent = new Intent(context, CarInsuranceActivity.class);
        intent.putExtra("carId", carId);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarMoveListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarMoveListActivity(Context context) {
        Intent intent = new Intent(context, CarMoveListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarMoveSearchListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarMoveSearchListActivity(Context context) {
        Intent intent = new Intent(context, CarMoveSearchListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarOnOffDutyListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarOnOffDutyList(Context context, String entCarId, String carLogo, String plateNumber, String plateColorCode) {
        Intent intent = new Intent(context, CarOnOffDutyListActivity.class);
        intent.putExtra("entCarId", entCarId);
        intent.putExtra("carLogo", carLogo);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("plateColorCode", plateColorCode);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarOnOffDutyListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarOnOffDutyList(Context context, String entId, String entName, String entCarId, String carLogo, String plateNumber, String plateColorCode) {
        Intent intent = new Intent(context, CarOnOffDutyListActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        intent.putExtra("entCarId", entCarId);
        intent.putExtra("carLogo", carLogo);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("plateColorCode", plateColorCode);
        context.startActivity(intent);
    }

    /**
     * 跳转【LACarQuerySelect】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToCarQuerySelect(BaseUI baseUI, CarQuery carQuery, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LACarQuerySelect.class);
        intent.putExtra("carQuery", carQuery);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【CarSafetyIndexActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarSafetyIndexActivity(Context context, String entId, String entName) {
        Intent intent = new Intent(context, CarSafetyIndexActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarVideoLiveFullScreenActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToCarVideoLiveFullScreenActivity(BaseUI baseUI, VideoDeviceVO videoDeviceVO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), CarVideoLiveFullScreenActivity.class);
        intent.putExtra("videoDeviceVO", videoDeviceVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【CarVideoPlaybackFullScreenActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToCarVideoPlaybackFullScreenActivity(BaseUI baseUI, VideoPlayBackFullScreenVO videoPlayBackFullScreenVO, String vehicle, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), CarVideoPlaybackFullScreenActivity.class);
        intent.putExtra("videoPlayBackFullScreenVO", videoPlayBackFullScreenVO);
        intent.putExtra("vehicle", vehicle);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【CarrierAgencyApprovalSearchListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarrierAgencyApprovalSearchListActivity(Context context, ApprovalType approvalType) {
        Intent intent = new Intent(context, CarrierAgencyApprovalSearchListActivity.class);
        intent.putExtra("approvalType", approvalType);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarrierAgencyApprovalStateListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarrierAgencyApprovalStateListActivity(Context context, ApprovalType approvalType) {
        Intent intent = new Intent(context, CarrierAgencyApprovalStateListActivity.class);
        intent.putExtra("approvalType", approvalType);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarrierHelpCenterActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarrierHelpCenter(Context context) {
        Intent intent = new Intent(context, CarrierHelpCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CarrierSendCarInfoActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCarrierSendCarInfoActivity(Context context, String orderId, CarListVO carInfo) {
        Intent intent = new Intent(context, CarrierSendCarInfoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("carInfo", carInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转【ChangeBankAccountByEntBusinessActivity】界面
     *
     * @param context 上下文
     */
    public static void goToChangeBankAccountByEntBusinessActivity(Context context) {
        Intent intent = new Intent(context, ChangeBankAccountByEntBusinessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ChangeBankAccountByIndividualBusinessActivity】界面
     *
     * @param context 上下文
     */
    public static void goToChangeBankAccountByIndividualBusinessActivity(Context context) {
        Intent intent = new Intent(context, ChangeBankAccountByIndividualBusinessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ChangeBankAccountResultActivity】界面
     *
     * @param context 上下文
     */
    public static void goToChangeBankAccountResultActivity(Context context) {
        Intent intent = new Intent(context, ChangeBankAccountResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAChangeEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToChangeEnt(Context context) {
        Intent intent = new Intent(context, LAChangeEntActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ChangePhoneActivity】界面
     *
     * @param context 上下文
     */
    public static void goToChangePhoneActivity(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ChangePhoneSuccessActivity】界面
     *
     * @param context 上下文
     */
    public static void goToChangePhoneSuccessActivity(Context context) {
        Intent intent = new Intent(context, ChangePhoneSuccessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ChildAssemblyOrderEditActivity】界面
     *
     * @param context 上下文
     */
    public static void goToChildAssemblyOrderEditActivity(Context context, String assemblyOrderId, boolean isOnlyEditRemark) {
        Intent intent = new Intent(context, ChildAssemblyOrderEditActivity.class);
        intent.putExtra("assemblyOrderId", assemblyOrderId);
        intent.putExtra("isOnlyEditRemark", isOnlyEditRemark);
        context.startActivity(intent);
    }

    /**
     * 跳转【ChooseEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToChooseEnt(Context context) {
        Intent intent = new Intent(context, ChooseEntActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ChooseEntIdentityActivity】界面
     *
     * @param context 上下文
     */
    public static void goToChooseEntIdentityActivity(Context context) {
        Intent intent = new Intent(context, ChooseEntIdentityActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ChooseEntIdentityActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToChooseEntIdentityActivity(BaseUI baseUI, EntTypeVO entTypeVO, int action, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ChooseEntIdentityActivity.class);
        intent.putExtra("entTypeVO", entTypeVO);
        intent.putExtra("action", action);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【ClientDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToClientDetailsActivity(Context context, String customerId) {
        Intent intent = new Intent(context, ClientDetailsActivity.class);
        intent.putExtra("customerId", customerId);
        context.startActivity(intent);
    }

    /**
     * 跳转【ClientManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToClientManageActivity(Context context) {
        Intent intent = new Intent(context, ClientManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ClientSettingManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToClientSettingManageActivity(Context context) {
        Intent intent = new Intent(context, ClientSettingManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CodeInputAccountLogoutActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCodeInputAccountLogoutActivity(Context context) {
        Intent intent = new Intent(context, CodeInputAccountLogoutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CodeInputLoginActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCodeInputLoginActivity(Context context, String phone, int operationType) {
        Intent intent = new Intent(context, CodeInputLoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("operationType", operationType);
        context.startActivity(intent);
    }

    /**
     * 跳转【CodeInputTransferSuperAdminActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCodeInputTransferSuperAdminActivity(Context context, String msgId) {
        Intent intent = new Intent(context, CodeInputTransferSuperAdminActivity.class);
        intent.putExtra("msgId", msgId);
        context.startActivity(intent);
    }

    /**
     * 跳转【CodeInputUpdatePasswordActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCodeInputUpdatePasswordActivity(Context context, String phone, int updatePasswordType) {
        Intent intent = new Intent(context, CodeInputUpdatePasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("updatePasswordType", updatePasswordType);
        context.startActivity(intent);
    }

    /**
     * 跳转【CodeInputUpdatePhoneActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCodeInputUpdatePhoneActivity(Context context, String originalPhone, String newPhone) {
        Intent intent = new Intent(context, CodeInputUpdatePhoneActivity.class);
        intent.putExtra("originalPhone", originalPhone);
        intent.putExtra("newPhone", newPhone);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABreakBulkConsignDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToConsignBreakBulkConsignDetails(Context context, String bizOrderId) {
        Intent intent = new Intent(context, LABreakBulkConsignDetailsActivity.class);
        intent.putExtra("bizOrderId", bizOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABreakBulkConsignDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToConsignBreakBulkDetails(Context context, String bizOrderId) {
        Intent intent = new Intent(context, LABreakBulkConsignDetailsActivity.class);
        intent.putExtra("bizOrderId", bizOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【ConsignOrderDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToConsignOrderDetailsActivity(Context context, String consignOrderId) {
        Intent intent = new Intent(context, ConsignOrderDetailsActivity.class);
        intent.putExtra("consignOrderId", consignOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【ConsignOrderDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToConsignOrderDetailsActivityByNode(Context context, String consignOrderId) {
        Intent intent = new Intent(context, ConsignOrderDetailsActivity.class);
        intent.putExtra("consignOrderId", consignOrderId);
        intent.putExtra("isNodeModeShow", true);
        context.startActivity(intent);
    }

    /**
     * 跳转【CostInformationActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToCostInformation(BaseUI baseUI, ConsignOrderFeeDTO consignOrderFeeDTO, int isConsignmentFee, double consignmentFee, String consignOrderId, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), CostInformationActivity.class);
        intent.putExtra("consignOrderFeeDTO", consignOrderFeeDTO);
        intent.putExtra("isConsignmentFee", isConsignmentFee);
        intent.putExtra("consignmentFee", consignmentFee);
        intent.putExtra("consignOrderId", consignOrderId);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【CostInformationActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToCostInformation(BaseUI baseUI, ConsignOrderFeeDTO consignOrderFeeDTO, ProductInfoVO productInfoVO, int isConsignmentFee, double consignmentFee, String consignOrderId, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), CostInformationActivity.class);
        intent.putExtra("consignOrderFeeDTO", consignOrderFeeDTO);
        intent.putExtra("productInfoVO", productInfoVO);
        intent.putExtra("isConsignmentFee", isConsignmentFee);
        intent.putExtra("consignmentFee", consignmentFee);
        intent.putExtra("consignOrderId", consignOrderId);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【CreateAndJoinTeamActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCreateAndJoinTeamActivity(Context context) {
        Intent intent = new Intent(context, CreateAndJoinTeamActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CreateBreakBulkDefaultSetActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCreateBreakBulkDefaultSetActivity(Context context, OrderOptional orderOptional) {
        Intent intent = new Intent(context, CreateBreakBulkDefaultSetActivity.class);
        intent.putExtra("orderOptional", orderOptional);
        context.startActivity(intent);
    }

    /**
     * 跳转【LACreateOrderMainActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCreateConsignInquiryPrice(Context context) {
        Intent intent = new Intent(context, LACreateOrderMainActivity.class);
        intent.putExtra("action", LACreateOrderMainActivity.ACTION_CREATE_CONSIGN_ORDER_INQUIRY_PRICE);
        context.startActivity(intent);
    }

    /**
     * 跳转【LACreateOrderMainActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCreateInquiryPrice(Context context) {
        Intent intent = new Intent(context, LACreateOrderMainActivity.class);
        intent.putExtra("action", LACreateOrderMainActivity.ACTION_CREATE_INQUIRY_PRICE);
        context.startActivity(intent);
    }

    /**
     * 跳转【CreateOrderDefaultSetActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCreateOrderDefaultSetActivity(Context context, OrderOptional orderOptional) {
        Intent intent = new Intent(context, CreateOrderDefaultSetActivity.class);
        intent.putExtra("orderOptional", orderOptional);
        context.startActivity(intent);
    }

    /**
     * 跳转【CreateOrderPointInfoActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToCreateOrderPointInfo(BaseUI baseUI, PassingPointVO passingPointVO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), CreateOrderPointInfoActivity.class);
        intent.putExtra("passingPointVO", passingPointVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LACreateTeamActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCreateTeam(Context context) {
        Intent intent = new Intent(context, LACreateTeamActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LACreateTeamActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCreateTeam(Context context, int action) {
        Intent intent = new Intent(context, LACreateTeamActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * 跳转【LACreateTeamActivity】界面
     *
     * @param context 上下文
     */
    public static void goToCreateTeam(Context context, String entName, EntTypeVO entTypeVO, int action) {
        Intent intent = new Intent(context, LACreateTeamActivity.class);
        intent.putExtra("entName", entName);
        intent.putExtra("entTypeVO", entTypeVO);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * 跳转【DeleteFilingPersonActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDeleteFilingPersonActivity(Context context, String personId, String relationId) {
        Intent intent = new Intent(context, DeleteFilingPersonActivity.class);
        intent.putExtra("personId", personId);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    /**
     * 跳转【DeviceApplyListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDeviceApplyListActivity(Context context, String joinApplyListType, String tabBarIndex) {
        Intent intent = new Intent(context, DeviceApplyListActivity.class);
        intent.putExtra("joinApplyListType", joinApplyListType);
        intent.putExtra("tabBarIndex", tabBarIndex);
        context.startActivity(intent);
    }

    /**
     * 跳转【DeviceDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDeviceDetailsActivity(Context context, int detailsType, String relationId, String applyId, String removeId) {
        Intent intent = new Intent(context, DeviceDetailsActivity.class);
        intent.putExtra("detailsType", detailsType);
        intent.putExtra("relationId", relationId);
        intent.putExtra("applyId", applyId);
        intent.putExtra("removeId", removeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【DeviceJoinPlatformActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDeviceJoinPlatformActivity(Context context, String entId, String serviceId) {
        Intent intent = new Intent(context, DeviceJoinPlatformActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("serviceId", serviceId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LADismantleGoodsInfoActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToDismantleGoodsInfo(BaseUI baseUI, SplitConsignOrder OBJECT, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LADismantleGoodsInfoActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【DownloadEnclosureActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDownloadEnclosureActivity(Context context, EnclosureInfoVO enclosureInfoVO) {
        Intent intent = new Intent(context, DownloadEnclosureActivity.class);
        intent.putExtra("enclosureInfoVO", enclosureInfoVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【DriverLicensePlugActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToDriverLicensePlugActivity(BaseUI baseUI, OnDriverLicenseDTO onDriverLicenseDTO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), DriverLicensePlugActivity.class);
        intent.putExtra("onDriverLicenseDTO", onDriverLicenseDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【DriverOnOffDutyListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDriverOnOffDutyList(Context context, String driverId, String driverName, String driverPhone, String driverLogo) {
        Intent intent = new Intent(context, DriverOnOffDutyListActivity.class);
        intent.putExtra("driverId", driverId);
        intent.putExtra("driverName", driverName);
        intent.putExtra("driverPhone", driverPhone);
        intent.putExtra("driverLogo", driverLogo);
        context.startActivity(intent);
    }

    /**
     * 跳转【DriverSafetyIndexActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDriverSafetyIndexActivity(Context context, String entId, String entName) {
        Intent intent = new Intent(context, DriverSafetyIndexActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        context.startActivity(intent);
    }

    /**
     * 跳转【DrivingBehaviorActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDrivingBehaviorActivity(Context context) {
        Intent intent = new Intent(context, DrivingBehaviorActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【DrivingBehaviorCodeDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDrivingBehaviorCodeDriverActivity(Context context, BehaviorAlarmDTO alarmDTO) {
        Intent intent = new Intent(context, DrivingBehaviorCodeDriverActivity.class);
        intent.putExtra("alarmDTO", alarmDTO);
        context.startActivity(intent);
    }

    /**
     * 跳转【DrivingBehaviorCodeDriverTimeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDrivingBehaviorCodeDriverTimeActivity(Context context, BehaviorAlarmDTO alarmDTO) {
        Intent intent = new Intent(context, DrivingBehaviorCodeDriverTimeActivity.class);
        intent.putExtra("alarmDTO", alarmDTO);
        context.startActivity(intent);
    }

    /**
     * 跳转【DrivingBehaviorDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDrivingBehaviorDetailsActivity(Context context, int type, int dimensionalityType, BehaviorAlarmDTO alarmDTO) {
        Intent intent = new Intent(context, DrivingBehaviorDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("dimensionalityType", dimensionalityType);
        intent.putExtra("alarmDTO", alarmDTO);
        context.startActivity(intent);
    }

    /**
     * 跳转【DrivingBehaviorDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDrivingBehaviorDriverActivity(Context context, BehaviorAlarmDTO alarmDTO) {
        Intent intent = new Intent(context, DrivingBehaviorDriverActivity.class);
        intent.putExtra("alarmDTO", alarmDTO);
        context.startActivity(intent);
    }

    /**
     * 跳转【DrivingBehaviorRankingActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDrivingBehaviorRankingActivity(Context context, DrivingBehaviorRankingDTO rankingDTO) {
        Intent intent = new Intent(context, DrivingBehaviorRankingActivity.class);
        intent.putExtra("rankingDTO", rankingDTO);
        context.startActivity(intent);
    }

    /**
     * 跳转【DrivingCarRecordActivity】界面
     *
     * @param context 上下文
     */
    public static void goToDrivingCarRecordActivity(Context context, String personId, String deadlineTime) {
        Intent intent = new Intent(context, DrivingCarRecordActivity.class);
        intent.putExtra("personId", personId);
        intent.putExtra("deadlineTime", deadlineTime);
        context.startActivity(intent);
    }

    /**
     * 跳转【EditBaseEntInfoActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToEditBaseEntInfo(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), EditBaseEntInfoActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【BillDispatchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEditBillDispatchActivity(Context context, String consignId) {
        Intent intent = new Intent(context, BillDispatchActivity.class);
        intent.putExtra("consignId", consignId);
        intent.putExtra("action", "edit");
        context.startActivity(intent);
    }

    /**
     * 跳转【AddClientActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEditClientActivity(Context context, String customerId) {
        Intent intent = new Intent(context, AddClientActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("action", AddClientActivity.ACTION_EDIT);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddClientTypeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEditClientTypeActivity(Context context, String settingId) {
        Intent intent = new Intent(context, AddClientTypeActivity.class);
        intent.putExtra("settingId", settingId);
        intent.putExtra("action", AddClientTypeActivity.ACTION_EDIT);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddEntDepartmentActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEditEntDepartmentActivity(Context context, EntOrganizeVo parentOrgVO, EntOrganizeVo currentOrgVO) {
        Intent intent = new Intent(context, AddEntDepartmentActivity.class);
        intent.putExtra("parentOrgVO", parentOrgVO);
        intent.putExtra("currentOrgVO", currentOrgVO);
        intent.putExtra("mode", AddEntDepartmentActivity.MODE_EDIT);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddLineActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEditLineActivity(Context context, String carLineId) {
        Intent intent = new Intent(context, AddLineActivity.class);
        intent.putExtra("carLineId", carLineId);
        intent.putExtra("action", AddLineActivity.ACTION_EDIT);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddMainRouteActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEditMainRouteActivity(Context context, MainRouteInfo mainRouteInfo) {
        Intent intent = new Intent(context, AddMainRouteActivity.class);
        intent.putExtra("mainRouteInfo", mainRouteInfo);
        intent.putExtra("action", AddMainRouteActivity.ACTION_EDIT_LINE);
        context.startActivity(intent);
    }

    /**
     * 跳转【EditMyManagerActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToEditMyManager(BaseUI baseUI, CoopContactVO coopContactVO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), EditMyManagerActivity.class);
        intent.putExtra("coopContactVO", coopContactVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【EditNoticeTimingActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEditNoticeTimingActivity(Context context, String noticeId, String sendTime) {
        Intent intent = new Intent(context, EditNoticeTimingActivity.class);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("sendTime", sendTime);
        context.startActivity(intent);
    }

    /**
     * 跳转【EditPartnerContactActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToEditPartnerContact(BaseUI baseUI, CoopContactVO coopContactVO, ArrayList<String> phoneList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), EditPartnerContactActivity.class);
        intent.putExtra("coopContactVO", coopContactVO);
        intent.putExtra("phoneList", phoneList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【EditPartnerContactActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToEditPartnerContactByLocal(BaseUI baseUI, CoopContactVO coopContactVO, List<String> phoneList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), EditPartnerContactActivity.class);
        intent.putExtra("coopContactVO", coopContactVO);
        intent.putExtra("phoneList", (Serializable) phoneList);
        intent.putExtra("isSavedLocal", true);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【EditServiceLabelActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToEditServiceLabel(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), EditServiceLabelActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【ElectronicReceiptPreviewActivity】界面
     *
     * @param context 上下文
     */
    public static void goToElectronicReceiptPreview(Context context, String capitalNo) {
        Intent intent = new Intent(context, ElectronicReceiptPreviewActivity.class);
        intent.putExtra("capitalNo", capitalNo);
        context.startActivity(intent);
    }

    /**
     * 跳转【ElectronicReceiptResultActivity】界面
     *
     * @param context 上下文
     */
    public static void goToElectronicReceiptResult(Context context, String email) {
        Intent intent = new Intent(context, ElectronicReceiptResultActivity.class);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    /**
     * 跳转【ElectronicReceiptSendEmailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToElectronicReceiptSendEmail(Context context, String capitalNo, String verifyCode) {
        Intent intent = new Intent(context, ElectronicReceiptSendEmailActivity.class);
        intent.putExtra("capitalNo", capitalNo);
        intent.putExtra("verifyCode", verifyCode);
        context.startActivity(intent);
    }

    /**
     * 跳转【EncounterProblemActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEncounterProblemActivity(Context context, String phone) {
        Intent intent = new Intent(context, EncounterProblemActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntApplyListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntApplyListActivity(Context context, String tabBarIndex) {
        Intent intent = new Intent(context, EntApplyListActivity.class);
        intent.putExtra("tabBarIndex", tabBarIndex);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntApplySearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntApplySearchActivity(Context context, String searchType) {
        Intent intent = new Intent(context, EntApplySearchActivity.class);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntApplyTransactionDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntApplyTransactionDetailsActivity(Context context, String detailsType, String applyId, String removeId) {
        Intent intent = new Intent(context, EntApplyTransactionDetailsActivity.class);
        intent.putExtra("detailsType", detailsType);
        intent.putExtra("applyId", applyId);
        intent.putExtra("removeId", removeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntCarListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntCarListActivity(Context context) {
        Intent intent = new Intent(context, EntCarListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntPersonChangeRecordsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntChangeRecordsActivity(Context context) {
        Intent intent = new Intent(context, EntPersonChangeRecordsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntFilingListPageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntFilingListPageActivity(Context context) {
        Intent intent = new Intent(context, EntFilingListPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntFilingSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntFilingSearchActivity(Context context, String searchType) {
        Intent intent = new Intent(context, EntFilingSearchActivity.class);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntFilingSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToEntFilingSearchActivity(BaseUI baseUI, String searchType, String ids, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), EntFilingSearchActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("ids", ids);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【EntHomePageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntHomePageByApproval(Context context, String entId, String approvalId) {
        Intent intent = new Intent(context, EntHomePageActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("approvalId", approvalId);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntHomePageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntHomePageFromCreateTeam(Context context, String entId) {
        Intent intent = new Intent(context, EntHomePageActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("fromCreateTeam", true);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntInviteQRCodeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntInviteQRCodeActivity(Context context, String orgGuid) {
        Intent intent = new Intent(context, EntInviteQRCodeActivity.class);
        intent.putExtra("orgGuid", orgGuid);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntManagePersonListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntManagePersonListActivity(Context context) {
        Intent intent = new Intent(context, EntManagePersonListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntManagerActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntManagerActivity(Context context) {
        Intent intent = new Intent(context, EntManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntManagerDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntManagerDetailsActivity(Context context, String relationId, String entIdSec) {
        Intent intent = new Intent(context, EntManagerDetailsActivity.class);
        intent.putExtra("relationId", relationId);
        intent.putExtra("entIdSec", entIdSec);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAEntPartnersQueryScreenActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToEntPartnersQueryScreen(BaseUI baseUI, EntPartnerQueryVo query, int type, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LAEntPartnersQueryScreenActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("type", type);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【EntPersonApplyActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntPersonApplyActivity(Context context, int state) {
        Intent intent = new Intent(context, EntPersonApplyActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntPersonApplyDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntPersonApplyDetailsActivity(Context context, String applyId) {
        Intent intent = new Intent(context, EntPersonApplyDetailsActivity.class);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntPersonApplySearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntPersonApplySearchActivity(Context context) {
        Intent intent = new Intent(context, EntPersonApplySearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntPersonChangeRecordsDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntPersonChangeRecordsDetailsActivity(Context context, String removeId) {
        Intent intent = new Intent(context, EntPersonChangeRecordsDetailsActivity.class);
        intent.putExtra("removeId", removeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntPersonChangeRecordsSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntPersonChangeRecordsSearchActivity(Context context) {
        Intent intent = new Intent(context, EntPersonChangeRecordsSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntPersonDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntPersonDetailsActivity(Context context, String relationId) {
        Intent intent = new Intent(context, EntPersonDetailsActivity.class);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntPersonOrCarJoinAssociationActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntPersonOrCarJoinAssociationActivity(Context context, int applyType) {
        Intent intent = new Intent(context, EntPersonOrCarJoinAssociationActivity.class);
        intent.putExtra("applyType", applyType);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntQRCodeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntQRCodeActivity(Context context, String entId) {
        Intent intent = new Intent(context, EntQRCodeActivity.class);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAEntQualificationVerifyActivityV2】界面
     *
     * @param context 上下文
     */
    public static void goToEntQualificationVerify(Context context, int type) {
        Intent intent = new Intent(context, LAEntQualificationVerifyActivityV2.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAEntQualificationVerifyInfoActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntQualificationVerifyInfo(Context context, int qualificationType) {
        Intent intent = new Intent(context, LAEntQualificationVerifyInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntSafetyIndexActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntSafetyIndexActivity(Context context, String entId, String entName) {
        Intent intent = new Intent(context, EntSafetyIndexActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntSupervisionListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntSupervisionListActivity(Context context) {
        Intent intent = new Intent(context, EntSupervisionListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntTransactionLogActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntTransactionLogActivity(Context context) {
        Intent intent = new Intent(context, EntTransactionLogActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAEntVerifyInfoActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEntVerifyInfo(Context context) {
        Intent intent = new Intent(context, LAEntVerifyInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EnterpriseManagementActivity】界面
     *
     * @param context 上下文
     */
    public static void goToEnterpriseManagementActivity(Context context) {
        Intent intent = new Intent(context, EnterpriseManagementActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ExitSurveyDoingLineDialogActivity】界面
     *
     * @param context 上下文
     */
    public static void goToExitSurveyDoingLineDialogActivity(Context context) {
        Intent intent = new Intent(context, ExitSurveyDoingLineDialogActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAExpectCarActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToExpectCar(BaseUI baseUI, ActivityResultCallback callback, String carType, String carLength) {
        Intent intent = new Intent(baseUI.getContext(), LAExpectCarActivity.class);
        intent.putExtra("carType", carType);
        intent.putExtra("carLength", carLength);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【FaceAuthenticationActivity】界面
     *
     * @param context 上下文
     */
    public static void goToFaceAuthenticationActivity(Context context) {
        Intent intent = new Intent(context, FaceAuthenticationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【FilingSupplementExtraInfoActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void goToFilingSupplementExtraInfoActivity(BaseUI baseUI, ApplyAssociationIDVO OBJECT) {
        Intent intent = new Intent(baseUI.getContext(), FilingSupplementExtraInfoActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【FilingSupplementExtraInfoActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToFilingSupplementExtraInfoActivity(BaseUI baseUI, ApplyAssociationIDVO OBJECT, String title, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), FilingSupplementExtraInfoActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        intent.putExtra("title", title);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【FilterAffairActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToFilterAffairActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), FilterAffairActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【FindSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToFindSearchActivity(Context context) {
        Intent intent = new Intent(context, FindSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【FindTrendsDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToFindTrendsDetailsActivity(Context context, String dynamicId) {
        Intent intent = new Intent(context, FindTrendsDetailsActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }

    /**
     * 跳转【HomeGuideActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoToHomeGuideActivity(Context context) {
        Intent intent = new Intent(context, HomeGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【GoodsSendEntInfoActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoodsAgainSendEntInfoActivity(Context context, String orderId, EntPartnersVO entInfo) {
        Intent intent = new Intent(context, GoodsSendEntInfoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("entInfo", entInfo);
        intent.putExtra("isAgainSendOrder", true);
        context.startActivity(intent);
    }

    /**
     * 跳转【GoodsSendOrderDialogActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoodsAgainSendOrderDialogActivity(Context context, String orderId) {
        Intent intent = new Intent(context, GoodsSendOrderDialogActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isAgainSendOrder", true);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAGoodsBreakBulkDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoodsBreakBulkDetails(Context context, String orderId) {
        Intent intent = new Intent(context, LAGoodsBreakBulkDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABreakbulkTrackQueryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoodsBreakbulkTrackQuery(Context context, String consignOrderGuid) {
        Intent intent = new Intent(context, LABreakbulkTrackQueryActivity.class);
        intent.putExtra("consignOrderGuid", consignOrderGuid);
        intent.putExtra("action", LABreakbulkTrackQueryActivity.ACTION_GOODS);
        context.startActivity(intent);
    }

    /**
     * 跳转【GoodsOrderManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoodsOrderManageActivity(Context context) {
        Intent intent = new Intent(context, GoodsOrderManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【GoodsOrderManageSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoodsOrderManageSearchActivity(Context context) {
        Intent intent = new Intent(context, GoodsOrderManageSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【GoodsScanDeliveryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoodsScanDelivery(Context context, String entId, String entName) {
        Intent intent = new Intent(context, GoodsScanDeliveryActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        context.startActivity(intent);
    }

    /**
     * 跳转【GoodsSendOrderDialogActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoodsSendOrderDialogActivity(Context context, String orderId) {
        Intent intent = new Intent(context, GoodsSendOrderDialogActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【GoodsUpdateOrderActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGoodsUpdateOrder(Context context, String orderId) {
        Intent intent = new Intent(context, GoodsUpdateOrderActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【GuideActivity】界面
     *
     * @param context 上下文
     */
    public static void goToGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【HandIDCardPhotoTipActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToHandIDCardTipActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), HandIDCardPhotoTipActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【IdCardPlugActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToIdCardPlugActivity(BaseUI baseUI, OnIdCardDTO onIdCardDTO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), IdCardPlugActivity.class);
        intent.putExtra("onIdCardDTO", onIdCardDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【IdentityCardExpiredDialogActivity】界面
     *
     * @param context 上下文
     */
    public static void goToIdentityCardExpiredDialog(Context context, boolean isExpired) {
        Intent intent = new Intent(context, IdentityCardExpiredDialogActivity.class);
        intent.putExtra("isExpired", isExpired);
        context.startActivity(intent);
    }

    /**
     * 跳转【IncomeBalanceWithdrawActivity】界面
     *
     * @param context 上下文
     */
    public static void goToIncomeBalanceWithdrawActivity(Context context, double maxWithdrawBalance, String accountType) {
        Intent intent = new Intent(context, IncomeBalanceWithdrawActivity.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("maxWithdrawBalance", maxWithdrawBalance);
        context.startActivity(intent);
    }

    /**
     * 跳转【IncomeWithdrawResultActivity】界面
     *
     * @param context 上下文
     */
    public static void goToIncomeWithdrawResultActivity(Context context, String withdrawNo) {
        Intent intent = new Intent(context, IncomeWithdrawResultActivity.class);
        intent.putExtra("withdrawNo", withdrawNo);
        context.startActivity(intent);
    }

    /**
     * 跳转【IndexScanLoginConfirmActivity】界面
     *
     * @param context 上下文
     */
    public static void goToIndexScanLoginConfirmActivity(Context context, String token) {
        Intent intent = new Intent(context, IndexScanLoginConfirmActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssemblyOrderInputInfoActivity】界面
     *
     * @param context 上下文
     */
    public static void goToInputInfo(Context context, String assemblyOrderId) {
        Intent intent = new Intent(context, LAAssemblyOrderInputInfoActivity.class);
        intent.putExtra("assemblyOrderId", assemblyOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【InquiryPriceFromCarrierActivity】界面
     *
     * @param context 上下文
     */
    public static void goToInquiryPriceFromCarrier(Context context, GoToInquiryPriceDTO goToInquiryPriceDTO, int fromSource) {
        Intent intent = new Intent(context, InquiryPriceFromCarrierActivity.class);
        intent.putExtra("goToInquiryPriceDTO", goToInquiryPriceDTO);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转【InquiryPriceFromCarrierActivity】界面
     *
     * @param context 上下文
     */
    public static void goToInquiryPriceFromCarrier(Context context, GoToInquiryPriceDTO goToInquiryPriceDTO, AddConsignOrderParamDTO addOrderDTO, int fromSource) {
        Intent intent = new Intent(context, InquiryPriceFromCarrierActivity.class);
        intent.putExtra("goToInquiryPriceDTO", goToInquiryPriceDTO);
        intent.putExtra("addOrderDTO", addOrderDTO);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转【InquiryPriceFromCarrierActivity】界面
     *
     * @param context 上下文
     */
    public static void goToInquiryPriceFromCarrier(Context context, GoToInquiryPriceDTO goToInquiryPriceDTO, AddOrderDTO addOrderDTO, int fromSource) {
        Intent intent = new Intent(context, InquiryPriceFromCarrierActivity.class);
        intent.putExtra("goToInquiryPriceDTO", goToInquiryPriceDTO);
        intent.putExtra("addOrderDTO", addOrderDTO);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转【InquiryPriceFromCarrierSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToInquiryPriceFromCarrierSearch(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), InquiryPriceFromCarrierSearchActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【InquiryPriceFromDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToInquiryPriceFromDriver(Context context, GoToInquiryPriceDTO goToInquiryPriceDTO, int fromSource) {
        Intent intent = new Intent(context, InquiryPriceFromDriverActivity.class);
        intent.putExtra("goToInquiryPriceDTO", goToInquiryPriceDTO);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转【InquiryPriceFromDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToInquiryPriceFromDriver(Context context, GoToInquiryPriceDTO goToInquiryPriceDTO, int fromSource, boolean isIndirectInquiry) {
        Intent intent = new Intent(context, InquiryPriceFromDriverActivity.class);
        intent.putExtra("goToInquiryPriceDTO", goToInquiryPriceDTO);
        intent.putExtra("fromSource", fromSource);
        intent.putExtra("isIndirectInquiry", isIndirectInquiry);
        context.startActivity(intent);
    }

    /**
     * 跳转【InquiryPriceFromDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToInquiryPriceFromDriver(Context context, GoToInquiryPriceDTO goToInquiryPriceDTO, AddConsignOrderParamDTO addOrderDTO, int fromSource) {
        Intent intent = new Intent(context, InquiryPriceFromDriverActivity.class);
        intent.putExtra("goToInquiryPriceDTO", goToInquiryPriceDTO);
        intent.putExtra("addOrderDTO", addOrderDTO);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转【InquiryPriceFromDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToInquiryPriceFromDriver(Context context, GoToInquiryPriceDTO goToInquiryPriceDTO, AddOrderDTO addOrderDTO, int fromSource) {
        Intent intent = new Intent(context, InquiryPriceFromDriverActivity.class);
        intent.putExtra("goToInquiryPriceDTO", goToInquiryPriceDTO);
        intent.putExtra("addOrderDTO", addOrderDTO);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转【InquiryPriceFromDriverSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToInquiryPriceFromDriverSearch(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), InquiryPriceFromDriverSearchActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【JoinAssociationSelectEntListActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToJoinAssociationSelectEntListActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), JoinAssociationSelectEntListActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【JoinAssociationSelectEntListSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToJoinAssociationSelectEntListSearchActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), JoinAssociationSelectEntListSearchActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【JoinRegulatorActivity】界面
     *
     * @param context 上下文
     */
    public static void goToJoinRegulatorActivity(Context context, String serviceId, String entId) {
        Intent intent = new Intent(context, JoinRegulatorActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【JoinRegulatorSelectEntActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToJoinRegulatorSelectEntActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), JoinRegulatorSelectEntActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【JoinRegulatoryBodyActivity】界面
     *
     * @param context 上下文
     */
    public static void goToJoinRegulatoryBodyActivity(Context context) {
        Intent intent = new Intent(context, JoinRegulatoryBodyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【JoinSupervisionActivity】界面
     *
     * @param context 上下文
     */
    public static void goToJoinSupervisionActivity(Context context) {
        Intent intent = new Intent(context, JoinSupervisionActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【JoinSupervisionActivity】界面
     *
     * @param context 上下文
     */
    public static void goToJoinSupervisionActivity(Context context, String serviceId, int type) {
        Intent intent = new Intent(context, JoinSupervisionActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【JoinSupervisionSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToJoinSupervisionSearchActivity(Context context) {
        Intent intent = new Intent(context, JoinSupervisionSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAddLinkMan】界面
     *
     * @param context 上下文
     */
    public static void goToLAAddLinkMan(Context context) {
        Intent intent = new Intent(context, LAAddLinkMan.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LACarDetails】界面
     *
     * @param context 上下文
     */
    public static void goToLACarDetails(Context context, String carID) {
        Intent intent = new Intent(context, LACarDetails.class);
        intent.putExtra("carID", carID);
        context.startActivity(intent);
    }

    /**
     * 跳转【LADriverDetail】界面
     *
     * @param context 上下文
     */
    public static void goToLADriverDetail(Context context, String id) {
        Intent intent = new Intent(context, LADriverDetail.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳转【LADriverDetail】界面
     *
     * @param context 上下文
     */
    public static void goToLADriverDetail(Context context, String id, String mobile) {
        Intent intent = new Intent(context, LADriverDetail.class);
        intent.putExtra("id", id);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    /**
     * 跳转【LATAddAddress】界面
     *
     * @param context 上下文
     */
    public static void goToLATAddAddress(Context context, int action, AreaInfo AreaInfo) {
        Intent intent = new Intent(context, LATAddAddress.class);
        intent.putExtra("action", action);
        intent.putExtra("AreaInfo", AreaInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转【LeaveOfficeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToLeaveOfficeActivity(Context context, String guid) {
        Intent intent = new Intent(context, LeaveOfficeActivity.class);
        intent.putExtra("guid", guid);
        context.startActivity(intent);
    }

    /**
     * 跳转【LeftEntInfoDialogActivity】界面
     *
     * @param context 上下文
     */
    public static void goToLeftEntInfoDialogActivity(Context context) {
        Intent intent = new Intent(context, LeftEntInfoDialogActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LikeCollectListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToLikeCollectListActivity(Context context, int tabBarIndex) {
        Intent intent = new Intent(context, LikeCollectListActivity.class);
        intent.putExtra("tabBarIndex", tabBarIndex);
        context.startActivity(intent);
    }

    /**
     * 跳转【LineDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToLineDetailsActivity(Context context, String carLineId) {
        Intent intent = new Intent(context, LineDetailsActivity.class);
        intent.putExtra("carLineId", carLineId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LineManageSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToLineManageSearchActivity(Context context) {
        Intent intent = new Intent(context, LineManageSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LineTrajectoryPreviewActivity】界面
     *
     * @param context 上下文
     */
    public static void goToLineTrajectoryPreviewActivity(Context context, LineTrajectoryListVO OBJECT) {
        Intent intent = new Intent(context, LineTrajectoryPreviewActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        context.startActivity(intent);
    }

    /**
     * 跳转【LoginActivity】界面
     *
     * @param context 上下文
     */
    public static void goToLoginActivity(Context context, String phone, boolean isPasswordLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("isPasswordLogin", isPasswordLogin);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABreakbulkTrackQueryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToLogisticsAssemblyBreakbulkTrackQuery(Context context, String consignOrderGuid) {
        Intent intent = new Intent(context, LABreakbulkTrackQueryActivity.class);
        intent.putExtra("consignOrderGuid", consignOrderGuid);
        intent.putExtra("action", LABreakbulkTrackQueryActivity.ACTION_LOGISTICS_ASSEMBLY);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABreakbulkTrackQueryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToLogisticsTransferBreakbulkTrackQuery(Context context, String consignOrderGuid) {
        Intent intent = new Intent(context, LABreakbulkTrackQueryActivity.class);
        intent.putExtra("consignOrderGuid", consignOrderGuid);
        intent.putExtra("action", LABreakbulkTrackQueryActivity.ACTION_LOGISTICS_TRANSFER);
        context.startActivity(intent);
    }

    /**
     * 跳转【SearchDriverActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToMoreSelectSearchDriver(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SearchDriverActivity.class);
        intent.putExtra("driverManageMode", 3);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【MyFollowListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToMyFollowListActivity(Context context) {
        Intent intent = new Intent(context, MyFollowListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【MyShareImageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToMyShareImageActivity(Context context, String filePath) {
        Intent intent = new Intent(context, MyShareImageActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    /**
     * 跳转【MyWithdrawActivity】界面
     *
     * @param context 上下文
     */
    public static void goToMyWithdrawActivity(Context context) {
        Intent intent = new Intent(context, MyWithdrawActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【NetWorkRouteActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNetWorkRoute(Context context) {
        Intent intent = new Intent(context, NetWorkRouteActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【NewCarDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNewCarDetailsActivity(Context context, String entId, String carId) {
        Intent intent = new Intent(context, NewCarDetailsActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("carId", carId);
        context.startActivity(intent);
    }

    /**
     * 跳转【NewDriverDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNewDriverDetailActivity(Context context, String entId, String driverId) {
        Intent intent = new Intent(context, NewDriverDetailActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("driverId", driverId);
        context.startActivity(intent);
    }

    /**
     * 跳转【NewDriverManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNewDriverManageActivity(Context context) {
        Intent intent = new Intent(context, NewDriverManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【NewDriverManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNewDriverManageActivity(Context context, int selectMode) {
        Intent intent = new Intent(context, NewDriverManageActivity.class);
        intent.putExtra("selectMode", selectMode);
        context.startActivity(intent);
    }

    /**
     * 跳转【NewFeedbackActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNewFeedbackActivity(Context context) {
        Intent intent = new Intent(context, NewFeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【NewLACarManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNewLACarManageActivity(Context context, int mode) {
        Intent intent = new Intent(context, NewLACarManageActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    /**
     * 跳转【NewSearchCarActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToNewSearchCar(BaseUI baseUI, int mode, String entId, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), NewSearchCarActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("entId", entId);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【NewSearchDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNewSearchDriver(Context context, String currentEntId) {
        Intent intent = new Intent(context, NewSearchDriverActivity.class);
        intent.putExtra("currentEntId", currentEntId);
        context.startActivity(intent);
    }

    /**
     * 跳转【NoticeDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNoticeDetail(Context context, String noticeId) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("noticeId", noticeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【NoticeDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNoticeDriver(Context context, String quotedPriceId) {
        Intent intent = new Intent(context, NoticeDriverActivity.class);
        intent.putExtra("quotedPriceId", quotedPriceId);
        context.startActivity(intent);
    }

    /**
     * 跳转【NoticeMainActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNoticeMainActivity(Context context, String entId) {
        Intent intent = new Intent(context, NoticeMainActivity.class);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LANoticeNearbyCarActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNoticeNearbyCar(Context context, GpsShortInfo OBJECT) {
        Intent intent = new Intent(context, LANoticeNearbyCarActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        context.startActivity(intent);
    }

    /**
     * 跳转【LANoticeSearchReceiverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToNoticeSearchReceiver(Context context) {
        Intent intent = new Intent(context, LANoticeSearchReceiverActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【OnOffDutyDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOnOffDutyDetail(Context context, String entCarId, String plateNumber, String plateColorCode, String driverId, String driverLogo, String driverName, String driverPhone) {
        Intent intent = new Intent(context, OnOffDutyDetailActivity.class);
        intent.putExtra("entCarId", entCarId);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("plateColorCode", plateColorCode);
        intent.putExtra("driverId", driverId);
        intent.putExtra("driverLogo", driverLogo);
        intent.putExtra("driverName", driverName);
        intent.putExtra("driverPhone", driverPhone);
        context.startActivity(intent);
    }

    /**
     * 跳转【OnOffDutyDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOnOffDutyDetail(Context context, String entId, String entName, String entCarId, String plateNumber, String plateColorCode, String driverId, String driverLogo, String driverName, String driverPhone) {
        Intent intent = new Intent(context, OnOffDutyDetailActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        intent.putExtra("entCarId", entCarId);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("plateColorCode", plateColorCode);
        intent.putExtra("driverId", driverId);
        intent.putExtra("driverLogo", driverLogo);
        intent.putExtra("driverName", driverName);
        intent.putExtra("driverPhone", driverPhone);
        context.startActivity(intent);
    }

    /**
     * 跳转【OpenAccountVerificationActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOnlyOpenAccountActivity(Context context) {
        Intent intent = new Intent(context, OpenAccountVerificationActivity.class);
        intent.putExtra("verifyType", 2);
        context.startActivity(intent);
    }

    /**
     * 跳转【OpenAccountVerificationActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOpenAccountVerificationActivity(Context context, boolean isLegalPerson, String businessType, int verifyType) {
        Intent intent = new Intent(context, OpenAccountVerificationActivity.class);
        intent.putExtra("isLegalPerson", isLegalPerson);
        intent.putExtra("businessType", businessType);
        intent.putExtra("verifyType", verifyType);
        context.startActivity(intent);
    }

    /**
     * 跳转【OpenAccountVerifyHintActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOpenAccountVerifyHintActivity(Context context, int verifyType) {
        Intent intent = new Intent(context, OpenAccountVerifyHintActivity.class);
        intent.putExtra("verifyType", verifyType);
        context.startActivity(intent);
    }

    /**
     * 跳转【OpenAccountVerifyResultHintActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOpenAccountVerifyResultHintActivity(Context context, int verifyType, boolean isIndividualBusiness) {
        Intent intent = new Intent(context, OpenAccountVerifyResultHintActivity.class);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("isIndividualBusiness", isIndividualBusiness);
        context.startActivity(intent);
    }

    /**
     * 跳转【OpenHintActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOpenHintActivity(Context context, String type) {
        Intent intent = new Intent(context, OpenHintActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转【ConsignOrderDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderDetailsByConsignId(Context context, String consignOrderId) {
        Intent intent = new Intent(context, ConsignOrderDetailsActivity.class);
        intent.putExtra("consignOrderId", consignOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【OrderManageDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderManageDetailActivity(Context context, String orderId, HashMap<String,String> authorityMap) {
        Intent intent = new Intent(context, OrderManageDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("authorityMap", authorityMap);
        context.startActivity(intent);
    }

    /**
     * 跳转【OrderManageListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderManageListActivity(Context context, HashMap<String,String> authorityMap) {
        Intent intent = new Intent(context, OrderManageListActivity.class);
        intent.putExtra("authorityMap", authorityMap);
        context.startActivity(intent);
    }

    /**
     * 跳转【OrderSelectInquiryPriceCarrierActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderSelectInquiryPriceCarrier(Context context, String relationGuid) {
        Intent intent = new Intent(context, OrderSelectInquiryPriceCarrierActivity.class);
        intent.putExtra("relationGuid", relationGuid);
        context.startActivity(intent);
    }

    /**
     * 跳转【OrderSelectInquiryPriceCarrierActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void goToOrderSelectInquiryPriceCarrier(BaseUI baseUI, String relationGuid, String orderId, int source, boolean p4) {
        Intent intent = new Intent(baseUI.getContext(), OrderSelectInquiryPriceCarrierActivity.class);
        intent.putExtra("relationGuid", relationGuid);
        intent.putExtra("orderId", orderId);
        intent.putExtra("source", source);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【OrderSelectInquiryPriceCarrierActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void goToOrderSelectInquiryPriceCarrier(BaseUI baseUI, String relationGuid, String orderId, int relationOrderType, int source, int inquiryPriceType) {
        Intent intent = new Intent(baseUI.getContext(), OrderSelectInquiryPriceCarrierActivity.class);
        intent.putExtra("relationGuid", relationGuid);
        intent.putExtra("orderId", orderId);
        intent.putExtra("relationOrderType", relationOrderType);
        intent.putExtra("source", source);
        intent.putExtra("inquiryPriceType", inquiryPriceType);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【OrderSelectInquiryPriceCarrierSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToOrderSelectInquiryPriceCarrierSearch(BaseUI baseUI, String relationGuid, int source, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), OrderSelectInquiryPriceCarrierSearchActivity.class);
        intent.putExtra("relationGuid", relationGuid);
        intent.putExtra("source", source);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【OrderSelectInquiryPriceDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderSelectInquiryPriceDriver(Context context, String relationGuid) {
        Intent intent = new Intent(context, OrderSelectInquiryPriceDriverActivity.class);
        intent.putExtra("relationGuid", relationGuid);
        context.startActivity(intent);
    }

    /**
     * 跳转【OrderSelectInquiryPriceDriverActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void goToOrderSelectInquiryPriceDriver(BaseUI baseUI, String relationGuid, String orderId, int source) {
        Intent intent = new Intent(baseUI.getContext(), OrderSelectInquiryPriceDriverActivity.class);
        intent.putExtra("relationGuid", relationGuid);
        intent.putExtra("orderId", orderId);
        intent.putExtra("source", source);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【OrderSelectInquiryPriceDriverActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void goToOrderSelectInquiryPriceDriver(BaseUI baseUI, String relationGuid, String orderId, int relationOrderType, int source, int inquiryPriceType) {
        Intent intent = new Intent(baseUI.getContext(), OrderSelectInquiryPriceDriverActivity.class);
        intent.putExtra("relationGuid", relationGuid);
        intent.putExtra("orderId", orderId);
        intent.putExtra("relationOrderType", relationOrderType);
        intent.putExtra("source", source);
        intent.putExtra("inquiryPriceType", inquiryPriceType);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【OrderSelectInquiryPriceDriverSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToOrderSelectInquiryPriceDriverSearch(BaseUI baseUI, String relationGuid, int source, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), OrderSelectInquiryPriceDriverSearchActivity.class);
        intent.putExtra("relationGuid", relationGuid);
        intent.putExtra("source", source);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【OrderSelectListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderSelectListActivity(Context context) {
        Intent intent = new Intent(context, OrderSelectListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAOrderTemplateDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderTemplateDetail(Context context, String modelId) {
        Intent intent = new Intent(context, LAOrderTemplateDetailActivity.class);
        intent.putExtra("modelId", modelId);
        context.startActivity(intent);
    }

    /**
     * 跳转【OrderTemplateDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderTemplateDetailsActivity(Context context, String templateId) {
        Intent intent = new Intent(context, OrderTemplateDetailsActivity.class);
        intent.putExtra("templateId", templateId);
        context.startActivity(intent);
    }

    /**
     * 跳转【OrderTemplateImmediateOrderActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderTemplateImmediateOrder(Context context, OrderTemplateDetailsVO detailsVO) {
        Intent intent = new Intent(context, OrderTemplateImmediateOrderActivity.class);
        intent.putExtra("detailsVO", detailsVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【OrderTemplateListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOrderTemplateList(Context context) {
        Intent intent = new Intent(context, OrderTemplateListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【OtherBindAccountActivity】界面
     *
     * @param context 上下文
     */
    public static void goToOtherBindAccountActivity(Context context) {
        Intent intent = new Intent(context, OtherBindAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PartnerDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPartnerDetail(Context context, String coopPartnerId) {
        Intent intent = new Intent(context, PartnerDetailActivity.class);
        intent.putExtra("coopPartnerId", coopPartnerId);
        context.startActivity(intent);
    }

    /**
     * 跳转【EntHomePageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPartnerEntHomePage(Context context, String entId) {
        Intent intent = new Intent(context, EntHomePageActivity.class);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【PasswordInputLoginActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPasswordInputLoginActivity(Context context, String phone) {
        Intent intent = new Intent(context, PasswordInputLoginActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转【PaymentVerifyMainActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPaymentVerifyActivity(Context context) {
        Intent intent = new Intent(context, PaymentVerifyMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PaymentVerifyResultActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPaymentVerifyResultActivity(Context context) {
        Intent intent = new Intent(context, PaymentVerifyResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PerfectEntAuditResultHintActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPerfectEntAuditResultHintActivity(Context context) {
        Intent intent = new Intent(context, PerfectEntAuditResultHintActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PerfectEntVerifyActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPerfectEntVerifyActivity(Context context, EnterpriseInfoVo enterpriseInfoVo, boolean isLegalPerson, String businessType, UploadImageInfo imageInfo) {
        Intent intent = new Intent(context, PerfectEntVerifyActivity.class);
        intent.putExtra("enterpriseInfoVo", enterpriseInfoVo);
        intent.putExtra("isLegalPerson", isLegalPerson);
        intent.putExtra("businessType", businessType);
        intent.putExtra("imageInfo", imageInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转【PerfectEntrustActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPerfectEntrustActivity(Context context, EnterpriseInfoVo enterpriseInfoVo, boolean isLegalPerson, String businessType) {
        Intent intent = new Intent(context, PerfectEntrustActivity.class);
        intent.putExtra("enterpriseInfoVo", enterpriseInfoVo);
        intent.putExtra("isLegalPerson", isLegalPerson);
        intent.putExtra("businessType", businessType);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonApplyListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonApplyListActivity(Context context, String tabBarIndex) {
        Intent intent = new Intent(context, PersonApplyListActivity.class);
        intent.putExtra("tabBarIndex", tabBarIndex);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonApplySearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonApplySearchActivity(Context context) {
        Intent intent = new Intent(context, PersonApplySearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonCarJoinAssociationPageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonCarJoinAssociationPageActivity(Context context, int joinApplyType) {
        Intent intent = new Intent(context, PersonCarJoinAssociationPageActivity.class);
        intent.putExtra("joinApplyType", joinApplyType);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonDetailsActivity(Context context, int detailsType, String relationId, String applyId, String removeId) {
        Intent intent = new Intent(context, PersonDetailsActivity.class);
        intent.putExtra("detailsType", detailsType);
        intent.putExtra("relationId", relationId);
        intent.putExtra("applyId", applyId);
        intent.putExtra("removeId", removeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonFilingListPageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonFilingListPageActivity(Context context) {
        Intent intent = new Intent(context, PersonFilingListPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonFilingSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonFilingSearchActivity(Context context) {
        Intent intent = new Intent(context, PersonFilingSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonManageActivity(Context context) {
        Intent intent = new Intent(context, PersonManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonMoveListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonMoveListActivity(Context context) {
        Intent intent = new Intent(context, PersonMoveListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonMoveSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonMoveSearchActivity(Context context) {
        Intent intent = new Intent(context, PersonMoveSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PersonReadyActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPersonReadyActivity(Context context, String personId) {
        Intent intent = new Intent(context, PersonReadyActivity.class);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    /**
     * 跳转【PhoneAuthenticationActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPhoneAuthenticationActivity(Context context) {
        Intent intent = new Intent(context, PhoneAuthenticationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PictureDynamicImagePagerActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPictureDynamicImagePagerActivity(Context context, DynamicListVO image_dynamic_object, int image_index) {
        Intent intent = new Intent(context, PictureDynamicImagePagerActivity.class);
        intent.putExtra("image_dynamic_object", image_dynamic_object);
        intent.putExtra("image_index", image_index);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAPictureLoaderActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPictureLoader(Context context) {
        Intent intent = new Intent(context, LAPictureLoaderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【PlatformApplyDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPlatformApplyDetailsActivity(Context context, int detailsType, String applyId, String removeId) {
        Intent intent = new Intent(context, PlatformApplyDetailsActivity.class);
        intent.putExtra("detailsType", detailsType);
        intent.putExtra("applyId", applyId);
        intent.putExtra("removeId", removeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【PlatformDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPlatformDetailsActivity(Context context, String relationId, String associationId) {
        Intent intent = new Intent(context, PlatformDetailsActivity.class);
        intent.putExtra("relationId", relationId);
        intent.putExtra("associationId", associationId);
        context.startActivity(intent);
    }

    /**
     * 跳转【PlatformServiceFilingListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPlatformServiceFilingListActivity(Context context, String entranceType) {
        Intent intent = new Intent(context, PlatformServiceFilingListActivity.class);
        intent.putExtra("entranceType", entranceType);
        context.startActivity(intent);
    }

    /**
     * 跳转【PlatformServiceSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPlatformServiceSearchActivity(Context context, String entranceType) {
        Intent intent = new Intent(context, PlatformServiceSearchActivity.class);
        intent.putExtra("entranceType", entranceType);
        context.startActivity(intent);
    }

    /**
     * 跳转【ProductVersionOpenActivity】界面
     *
     * @param context 上下文
     */
    public static void goToProductVersionOpenActivity(Context context, String productId, String versionId) {
        Intent intent = new Intent(context, ProductVersionOpenActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("versionId", versionId);
        context.startActivity(intent);
    }

    /**
     * 跳转【ProductVersionUpgradeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToProductVersionUpgradeActivity(Context context, String productId, String productName, String versionId) {
        Intent intent = new Intent(context, ProductVersionUpgradeActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        intent.putExtra("versionId", versionId);
        context.startActivity(intent);
    }

    /**
     * 跳转【PublishDynamicImageOrVideoActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPublishDynamicImageOrVideoActivity(Context context, String serviceId, String dynamicId, int dynamicType) {
        Intent intent = new Intent(context, PublishDynamicImageOrVideoActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("dynamicType", dynamicType);
        context.startActivity(intent);
    }

    /**
     * 跳转【PurseOpenAccountGuideActivity】界面
     *
     * @param context 上下文
     */
    public static void goToPurseOpenAccountGuide(Context context, int verifyType) {
        Intent intent = new Intent(context, PurseOpenAccountGuideActivity.class);
        intent.putExtra("verifyType", verifyType);
        context.startActivity(intent);
    }

    /**
     * 跳转【QuitEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToQuitEntActivity(Context context) {
        Intent intent = new Intent(context, QuitEntActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【QuotedPriceDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToQuotedPriceDetailsActivity(Context context, String quotedPriceId) {
        Intent intent = new Intent(context, QuotedPriceDetailsActivity.class);
        intent.putExtra("quotedPriceId", quotedPriceId);
        context.startActivity(intent);
    }

    /**
     * 跳转【RateDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRateDetail(Context context, String productId) {
        Intent intent = new Intent(context, RateDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * 跳转【RateInfoListActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToRateInfoListForEdit(BaseUI baseUI, int rateBusinessType, List<RateInfoVO> rateInfoList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), RateInfoListActivity.class);
        intent.putExtra("rateBusinessType", rateBusinessType);
        intent.putExtra("rateInfoList", (Serializable) rateInfoList);
        intent.putExtra("isEnableEdit", true);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【RateInfoListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRateInfoListForRead(Context context, int rateBusinessType, List<RateInfoVO> rateInfoList) {
        Intent intent = new Intent(context, RateInfoListActivity.class);
        intent.putExtra("rateBusinessType", rateBusinessType);
        intent.putExtra("rateInfoList", (Serializable) rateInfoList);
        intent.putExtra("isEnableEdit", false);
        context.startActivity(intent);
    }

    /**
     * 跳转【RateSetListSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRateSetListSearch(Context context, List<EntMenuButtonAuthority> buttonsAuthorityList) {
        Intent intent = new Intent(context, RateSetListSearchActivity.class);
        intent.putExtra("buttonsAuthorityList", (Serializable) buttonsAuthorityList);
        context.startActivity(intent);
    }

    /**
     * 跳转【LANoticeReadListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToReadList(Context context, String noticeId) {
        Intent intent = new Intent(context, LANoticeReadListActivity.class);
        intent.putExtra("noticeId", noticeId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LANoticeReadListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToReadList(Context context, String noticeId, boolean isAllRead) {
        Intent intent = new Intent(context, LANoticeReadListActivity.class);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("isAllRead", isAllRead);
        context.startActivity(intent);
    }

    /**
     * 跳转【ReadyDutyActivity】界面
     *
     * @param context 上下文
     */
    public static void goToReadyDutyActivity(Context context, CarReadyDutyVO dutyVO, String entId, String entName) {
        Intent intent = new Intent(context, ReadyDutyActivity.class);
        intent.putExtra("dutyVO", dutyVO);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        context.startActivity(intent);
    }

    /**
     * 跳转【ReadySearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToReadySearchActivity(Context context) {
        Intent intent = new Intent(context, ReadySearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【RealNameAuditResultActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRealNameAuditResultActivity(Context context, RealNameAuditVO realNameAuditVO) {
        Intent intent = new Intent(context, RealNameAuditResultActivity.class);
        intent.putExtra("realNameAuditVO", realNameAuditVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【RealNameExpireRemindActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRealNameExpireRemindActivity(Context context) {
        Intent intent = new Intent(context, RealNameExpireRemindActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【RealNameLoginFaceVerifyActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRealNameLoginFaceVerifyActivity(Context context, String phone, String name, String idCardNumber) {
        Intent intent = new Intent(context, RealNameLoginFaceVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        intent.putExtra("idCardNumber", idCardNumber);
        context.startActivity(intent);
    }

    /**
     * 跳转【RealNameLoginInputPhoneActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRealNameLoginInputPhoneActivity(Context context, String phone) {
        Intent intent = new Intent(context, RealNameLoginInputPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转【RealNameLoginInputRealNameActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRealNameLoginInputRealNameActivity(Context context, String phone) {
        Intent intent = new Intent(context, RealNameLoginInputRealNameActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转【LARealNameVerifyActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRealNameVerify(Context context) {
        Intent intent = new Intent(context, LARealNameVerifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【RealNameVerifyFeedBackActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRealNameVerifyFeedBackActivity(Context context) {
        Intent intent = new Intent(context, RealNameVerifyFeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【RealNameVerifyFeedBackActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRealNameVerifyFeedBackActivity(Context context, RealNameAuditDTO auditDTO, UploadImageInfo frontImageInfo, UploadImageInfo backImageInfo) {
        Intent intent = new Intent(context, RealNameVerifyFeedBackActivity.class);
        intent.putExtra("auditDTO", auditDTO);
        intent.putExtra("frontImageInfo", frontImageInfo);
        intent.putExtra("backImageInfo", backImageInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转【RechargeBalanceWithdrawActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRechargeBalanceWithdrawActivity(Context context, double maxWithdrawBalance, String accountType) {
        Intent intent = new Intent(context, RechargeBalanceWithdrawActivity.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("maxWithdrawBalance", maxWithdrawBalance);
        context.startActivity(intent);
    }

    /**
     * 跳转【RechargeDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRechargeDetailActivity(Context context, String rechargeNo) {
        Intent intent = new Intent(context, RechargeDetailActivity.class);
        intent.putExtra("rechargeNo", rechargeNo);
        context.startActivity(intent);
    }

    /**
     * 跳转【RechargeListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRechargeList(Context context) {
        Intent intent = new Intent(context, RechargeListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【RechargeWithdrawResultActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRechargeWithdrawResultActivity(Context context, String withdrawNo) {
        Intent intent = new Intent(context, RechargeWithdrawResultActivity.class);
        intent.putExtra("withdrawNo", withdrawNo);
        context.startActivity(intent);
    }

    /**
     * 跳转【RegisterActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRegisterActivity(Context context, String phone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转【RemittanceTipActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRemittanceTipActivity(Context context) {
        Intent intent = new Intent(context, RemittanceTipActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【RemoveDriverConfirmActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToRemoveDriverConfirmActivity(BaseUI baseUI, ArrayList<FriendDriverInfo> list, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), RemoveDriverConfirmActivity.class);
        intent.putExtra("list", list);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SafeCodeRuleSettingActivity】界面
     *
     * @param context 上下文
     */
    public static void goToResetSafeCodeRuleSettingActivity(Context context, String associationId) {
        Intent intent = new Intent(context, SafeCodeRuleSettingActivity.class);
        intent.putExtra("associationId", associationId);
        intent.putExtra("source", SafeCodeRuleSettingActivity.SOURCE_RESET);
        context.startActivity(intent);
    }

    /**
     * 跳转【RetrievePasswordInputPhoneActivity】界面
     *
     * @param context 上下文
     */
    public static void goToRetrievePasswordInputPhoneActivity(Context context, String phone) {
        Intent intent = new Intent(context, RetrievePasswordInputPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转【SafeCodeDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSafeCodeDetailsActivity(Context context, String personId, String time) {
        Intent intent = new Intent(context, SafeCodeDetailsActivity.class);
        intent.putExtra("personId", personId);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    /**
     * 跳转【SafeCodeIndexActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSafeCodeIndexActivity(Context context) {
        Intent intent = new Intent(context, SafeCodeIndexActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【SafeCodeIndexActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSafeCodeIndexActivity(Context context, boolean isPlatform) {
        Intent intent = new Intent(context, SafeCodeIndexActivity.class);
        intent.putExtra("isPlatform", isPlatform);
        context.startActivity(intent);
    }

    /**
     * 跳转【SafeCodeListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSafeCodeListActivity(Context context, int type, String time) {
        Intent intent = new Intent(context, SafeCodeListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    /**
     * 跳转【SafeCodeManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSafeCodeManageActivity(Context context) {
        Intent intent = new Intent(context, SafeCodeManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【SafeCodeRuleSettingActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSafeCodeRuleSettingActivity(Context context, String associationId) {
        Intent intent = new Intent(context, SafeCodeRuleSettingActivity.class);
        intent.putExtra("associationId", associationId);
        context.startActivity(intent);
    }

    /**
     * 跳转【SafePlanTaskQuoteActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSafePlanTaskQuote(BaseUI baseUI, String tokenId, String planId, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SafePlanTaskQuoteActivity.class);
        intent.putExtra("tokenId", tokenId);
        intent.putExtra("planId", planId);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SafeSelectSignPointSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSafeSelectSignPointSearch(BaseUI baseUI, String cityName, String regionCode, String searchAddress, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SafeSelectSignPointSearchActivity.class);
        intent.putExtra("cityName", cityName);
        intent.putExtra("regionCode", regionCode);
        intent.putExtra("searchAddress", searchAddress);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【ScanJoinSupervisionActivity】界面
     *
     * @param context 上下文
     */
    public static void goToScanJoinSupervisionActivity(Context context, String serviceId) {
        Intent intent = new Intent(context, ScanJoinSupervisionActivity.class);
        intent.putExtra("serviceId", serviceId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LASearchAddressActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSearchAddress(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASearchAddressActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LASearchCar】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSearchCar(BaseUI baseUI, String entId, int mode, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASearchCar.class);
        intent.putExtra("entId", entId);
        intent.putExtra("mode", mode);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SearchClientListActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSearchClientListActivity(BaseUI baseUI, int mode, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SearchClientListActivity.class);
        intent.putExtra("mode", mode);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SearchDriverActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSearchDriver(Context context, String currentEntId) {
        Intent intent = new Intent(context, SearchDriverActivity.class);
        intent.putExtra("currentEntId", currentEntId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LATSearchNewAddress】界面
     *
     * @param context 上下文
     */
    public static void goToSearchNewAddress(Context context, int action) {
        Intent intent = new Intent(context, LATSearchNewAddress.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * 跳转【LASearchNewFriend】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSearchNewFriend(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASearchNewFriend.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LASearchNewNetworkPosition】界面
     *
     * @param context 上下文
     */
    public static void goToSearchNewNetworkPosition(Context context, int action) {
        Intent intent = new Intent(context, LASearchNewNetworkPosition.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * 跳转【LATSelectAddress】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectAddress(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LATSelectAddress.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LASelectAddressActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectAddress(BaseUI baseUI, GpsShortInfo OBJECT, boolean isShowCircle, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASelectAddressActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        intent.putExtra("isShowCircle", isShowCircle);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectBankListActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectBank(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectBankListActivity.class);
        intent.putExtra("action", SelectBankListActivity.ACTION_SELECT_BANK);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectBranchBankListActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectBranchBankList(BaseUI baseUI, String bankCode, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectBranchBankListActivity.class);
        intent.putExtra("bankCode", bankCode);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectBusinessLabelActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectBusinessLabelActivity(BaseUI baseUI, String entType, Map<String, DictInfo> selectedBusinessLabels, final ActivityResultCallback callback) {
        // The picker works with label names: the chosen labels go to it by name and come back as the map the caller reads.
        ArrayList<String> checkedTagList = new ArrayList<>();
        for (DictInfo label : selectedBusinessLabels.values()) {
            checkedTagList.add(label.getName());
        }
        goToSelectBusinessLabelActivity(baseUI, entType, checkedTagList, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                HashMap<String, DictInfo> labels = new HashMap<>();
                for (String name : data.getStringArrayListExtra("checkedTagList")) {
                    DictInfo label = new DictInfo();
                    label.setCode(name);
                    label.setName(name);
                    labels.put(name, label);
                }
                callback.onResultOk(data.putExtra("selectedBusinessLabels", labels));
            }
        });
    }

    /**
     * 跳转【SelectBusinessLabelActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectBusinessLabelActivity(BaseUI baseUI, String entType, ArrayList<String> checkedTagList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectBusinessLabelActivity.class);
        intent.putExtra("entType", entType);
        intent.putExtra("checkedTagList", checkedTagList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LACarrierActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectCarrier(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LACarrierActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectCityActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectCityActivity(BaseUI baseUI, int selectCityType, String selectedCityCode, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCityActivity.class);
        intent.putExtra("selectCityType", selectCityType);
        intent.putExtra("selectedCityCode", selectedCityCode);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectCityActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectCityActivity(BaseUI baseUI, int selectCityType, String selectedCityCode, boolean isShowCountry, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCityActivity.class);
        intent.putExtra("selectCityType", selectCityType);
        intent.putExtra("selectedCityCode", selectedCityCode);
        intent.putExtra("isShowCountry", isShowCountry);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【ClientManageActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectClientActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ClientManageActivity.class);
        intent.putExtra("mode", 2);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LASelectCustomerCodeActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectCustomerCode(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASelectCustomerCodeActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectDiscountCustomerActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectDiscountCustomer(BaseUI baseUI, int rateTrialCustomerType, List entPartnersList, int rateDiscountCustomerType, List<DiscountCustomerVO> discountCustomerList, int rateBusinessType, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectDiscountCustomerActivity.class);
        intent.putExtra("rateTrialCustomerType", rateTrialCustomerType);
        intent.putExtra("entPartnersList", (Serializable) entPartnersList);
        intent.putExtra("rateDiscountCustomerType", rateDiscountCustomerType);
        intent.putExtra("discountCustomerList", (Serializable) discountCustomerList);
        intent.putExtra("rateBusinessType", rateBusinessType);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectDiscountDesignationCustomerActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectDiscountDesignationCustomer(BaseUI baseUI, int rateTrialCustomerType, List<EntPartnersVO> entPartnersList, List<DiscountCustomerVO> discountCustomerList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectDiscountDesignationCustomerActivity.class);
        intent.putExtra("rateTrialCustomerType", rateTrialCustomerType);
        intent.putExtra("entPartnersList", (Serializable) entPartnersList);
        intent.putExtra("discountCustomerList", (Serializable) discountCustomerList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectDiscountDesignationCustomerSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectDiscountDesignationCustomerSearch(BaseUI baseUI, int rateTrialCustomerType, List<EntPartnersVO> entPartnersList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectDiscountDesignationCustomerSearchActivity.class);
        intent.putExtra("rateTrialCustomerType", rateTrialCustomerType);
        intent.putExtra("entPartnersList", (Serializable) entPartnersList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectDriverConfirmActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectDriverConfirmActivity(BaseUI baseUI, ArrayList<FriendDriverInfo> list, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectDriverConfirmActivity.class);
        intent.putExtra("list", list);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LASelectEntTypeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSelectEntType(Context context, String entName) {
        Intent intent = new Intent(context, LASelectEntTypeActivity.class);
        intent.putExtra("entName", entName);
        context.startActivity(intent);
    }

    /**
     * 跳转【SelectEntTypeInfoActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectEntTypeInfoActivity(BaseUI baseUI, ArrayList<EntTypeInfoVO> list, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectEntTypeInfoActivity.class);
        intent.putExtra("list", list);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectFixedTrajectoryActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectFixedTrajectoryActivity(BaseUI baseUI, List<LineTrajectoryListVO> OBJECT, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectFixedTrajectoryActivity.class);
        intent.putExtra("OBJECT", (Serializable) OBJECT);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectInquiryTargetActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSelectInquiryTargetActivity(Context context, AddConsignOrderParamDTO addConsignOrderParamDTO, int orderType) {
        Intent intent = new Intent(context, SelectInquiryTargetActivity.class);
        intent.putExtra("addConsignOrderParamDTO", addConsignOrderParamDTO);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    /**
     * 跳转【SelectInquiryTargetActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSelectInquiryTargetActivity(Context context, AddOrderDTO addOrderDTO, int orderType) {
        Intent intent = new Intent(context, SelectInquiryTargetActivity.class);
        intent.putExtra("addOrderDTO", addOrderDTO);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    /**
     * 跳转【SelectInquiryTargetActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSelectInquiryTargetActivity(Context context, String guid, int orderType, int fromSource) {
        Intent intent = new Intent(context, SelectInquiryTargetActivity.class);
        intent.putExtra("guid", guid);
        intent.putExtra("orderType", orderType);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转【SelectInquiryTargetActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSelectInquiryTargetActivity(Context context, String guid, String inquiryId, int orderType, int fromSource) {
        Intent intent = new Intent(context, SelectInquiryTargetActivity.class);
        intent.putExtra("guid", guid);
        intent.putExtra("inquiryId", inquiryId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转【SelectLineActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectLineActivity(BaseUI baseUI, ArrayList<MainRouteInfo> list, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectLineActivity.class);
        intent.putExtra("list", list);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectMainRouteActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectMainRouteActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectMainRouteActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【OrderTemplateListActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectOrderTemplate(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), OrderTemplateListActivity.class);
        intent.putExtra("mode", 1);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectPerIdentityActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectPerIdentity(BaseUI baseUI, String perIdentityValue, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectPerIdentityActivity.class);
        intent.putExtra("perIdentityValue", perIdentityValue);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectPersonRoleActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectPersonRole(BaseUI baseUI, List<PersonRoleVO> OBJECT, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectPersonRoleActivity.class);
        intent.putExtra("OBJECT", (Serializable) OBJECT);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SafeSelectSignPointActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectSignPoint(BaseUI baseUI, GoToSelectSignPointDTO OBJECT, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SafeSelectSignPointActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【TerminalManageActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectTerminalActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), TerminalManageActivity.class);
        intent.putExtra("mode", 1);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectTrialDesignationCustomerActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectTrialDesignationCustomer(BaseUI baseUI, List<TrialCustomerVO> trialCustomerList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectTrialDesignationCustomerActivity.class);
        intent.putExtra("trialCustomerList", (Serializable) trialCustomerList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectTrialDesignationCustomerSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSelectTrialDesignationCustomerSearch(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectTrialDesignationCustomerSearchActivity.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LASelectedFirmManActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSelectedFirmMan(Context context) {
        Intent intent = new Intent(context, LASelectedFirmManActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LASendCarInfoActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void goToSendCarInfo(BaseUI baseUI, String id, int source) {
        Intent intent = new Intent(baseUI.getContext(), LASendCarInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        intent.putExtra("bizOrderType", BizOrderType.BIZ_CONSIGN_ORDER.getTypeId());
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【LASendNoticeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSendNotice(Context context) {
        Intent intent = new Intent(context, LASendNoticeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LASendNoticeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSendNoticeContentActivity(Context context) {
        Intent intent = new Intent(context, LASendNoticeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ServiceEntBrandActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToServiceEntBrandActivity(BaseUI baseUI, ArrayList<ServiceTypeVO> serviceTypeVOS, ArrayList<ServiceBrandVO> serviceBrandVOS, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ServiceEntBrandActivity.class);
        intent.putExtra("serviceTypeVOS", serviceTypeVOS);
        intent.putExtra("serviceBrandVOS", serviceBrandVOS);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【ServiceEntSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToServiceEntSearchActivity(Context context) {
        Intent intent = new Intent(context, ServiceEntSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【ServiceEntTypeActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToServiceEntTypeActivity(BaseUI baseUI, ArrayList<ServiceTypeVO> serviceTypeVOS, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ServiceEntTypeActivity.class);
        intent.putExtra("serviceTypeVOS", serviceTypeVOS);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【ServiceNumberManageActivity】界面
     *
     * @param context 上下文
     */
    public static void goToServiceNumberManageActivity(Context context, String entId, AssociationEntDetailsVO detailsVO) {
        Intent intent = new Intent(context, ServiceNumberManageActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("detailsVO", detailsVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【ServiceTransactionListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToServiceTransactionListActivity(Context context, String joinType) {
        Intent intent = new Intent(context, ServiceTransactionListActivity.class);
        intent.putExtra("joinType", joinType);
        context.startActivity(intent);
    }

    /**
     * 跳转【SetDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSetDetailsActivity(Context context) {
        Intent intent = new Intent(context, SetDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LASetMessage】界面
     *
     * @param context 上下文
     */
    public static void goToSetMessage(Context context) {
        Intent intent = new Intent(context, LASetMessage.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LASetPersonDetails】界面
     *
     * @param context 上下文
     */
    public static void goToSetPersonDetails(Context context) {
        Intent intent = new Intent(context, LASetPersonDetails.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【SettingNormalAdminActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSettingNormalAdminActivity(Context context) {
        Intent intent = new Intent(context, SettingNormalAdminActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABizOrderSignActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSignBizOrder(Context context, String consignOrderId, int routerType) {
        Intent intent = new Intent(context, LABizOrderSignActivity.class);
        intent.putExtra("consignOrderId", consignOrderId);
        intent.putExtra("routerType", routerType);
        context.startActivity(intent);
    }

    /**
     * 跳转【SingleCarSafetyIndexActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSingleCarSafetyIndexActivity(Context context, String entId, String entCoopCarId, String plateNumber) {
        Intent intent = new Intent(context, SingleCarSafetyIndexActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entCoopCarId", entCoopCarId);
        intent.putExtra("plateNumber", plateNumber);
        context.startActivity(intent);
    }

    /**
     * 跳转【SingleDriverSafetyIndexActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSingleDriverSafetyIndexActivity(Context context, String entId, String driverId, String driverName) {
        Intent intent = new Intent(context, SingleDriverSafetyIndexActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("driverId", driverId);
        intent.putExtra("driverName", driverName);
        context.startActivity(intent);
    }

    /**
     * 跳转【NewSearchDriverActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSingleSelectNewSearchDriver(BaseUI baseUI, String currentEntId, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), NewSearchDriverActivity.class);
        intent.putExtra("currentEntId", currentEntId);
        intent.putExtra("selectMode", 1);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SearchDriverActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSingleSelectSearchDriver(BaseUI baseUI, ActivityResultCallback callback, String confirmDialogTitle) {
        Intent intent = new Intent(baseUI.getContext(), SearchDriverActivity.class);
        intent.putExtra("confirmDialogTitle", confirmDialogTitle);
        intent.putExtra("driverManageMode", 2);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SmartCarActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSmartCarActivity(Context context, OnGoToCarLocationDetail carLocationDetail, CarGpsInfo carGpsInfo) {
        Intent intent = new Intent(context, SmartCarActivity.class);
        intent.putExtra("carLocationDetail", carLocationDetail);
        intent.putExtra("carGpsInfo", carGpsInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转【SmartCarActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSmartCarActivity(Context context, OnGoToCarLocationDetail carLocationDetail, CarGpsInfo carGpsInfo, int tabIndex) {
        Intent intent = new Intent(context, SmartCarActivity.class);
        intent.putExtra("carLocationDetail", carLocationDetail);
        intent.putExtra("carGpsInfo", carGpsInfo);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    /**
     * 跳转【SmartCarAssCarListSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSmartCarAssCarListSearchActivity(Context context, String entId) {
        Intent intent = new Intent(context, SmartCarAssCarListSearchActivity.class);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【SmartCarAssEntCarListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSmartCarAssEntCarListActivity(Context context, String entId, String entName) {
        Intent intent = new Intent(context, SmartCarAssEntCarListActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        context.startActivity(intent);
    }

    /**
     * 跳转【SmartCarAssFilterActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSmartCarAssFilterActivity(BaseUI baseUI, HashSet<String> selectedFilterCarSet, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SmartCarAssFilterActivity.class);
        intent.putExtra("selectedFilterCarSet", selectedFilterCarSet);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SmartCarAssFilterSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSmartCarAssFilterSearchActivity(BaseUI baseUI, HashSet<String> selectedFilterCarSet, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SmartCarAssFilterSearchActivity.class);
        intent.putExtra("selectedFilterCarSet", selectedFilterCarSet);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SmartCarAssFilterSelectedActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSmartCarAssFilterSelectedActivity(BaseUI baseUI, List<AssEntCarListVO> assEntCarList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SmartCarAssFilterSelectedActivity.class);
        intent.putExtra("assEntCarList", (Serializable) assEntCarList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SmartCarFilterActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSmartCarFilterActivity(BaseUI baseUI, HashSet<String> selectedFilterCarSet, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SmartCarFilterActivity.class);
        intent.putExtra("selectedFilterCarSet", selectedFilterCarSet);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SmartCarFilterSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSmartCarFilterSearchActivity(BaseUI baseUI, HashSet<String> selectedFilterCarSet, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SmartCarFilterSearchActivity.class);
        intent.putExtra("selectedFilterCarSet", selectedFilterCarSet);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SmartCarFilterSelectedActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToSmartCarFilterSelectedActivity(BaseUI baseUI, List<CarListByParamVO> carList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SmartCarFilterSelectedActivity.class);
        intent.putExtra("carList", (Serializable) carList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SmartCarIndexActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSmartCarIndexActivity(Context context) {
        Intent intent = new Intent(context, SmartCarIndexActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【SmartCarListSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSmartCarListSearchActivity(Context context) {
        Intent intent = new Intent(context, SmartCarListSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【SmartCarLocationActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSmartCarLocationActivity(Context context, OnGoToCarLocationDetail carLocationDetail) {
        Intent intent = new Intent(context, SmartCarLocationActivity.class);
        intent.putExtra("carLocationDetail", carLocationDetail);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddRateActivity】界面
     *
     * @param context 上下文
     */
    public static void goToStartRate(Context context, String productId) {
        Intent intent = new Intent(context, AddRateActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("action", AddRateActivity.ACTION_START);
        context.startActivity(intent);
    }

    /**
     * 跳转【SupervisionAddEntActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSupervisionAddEntActivity(Context context) {
        Intent intent = new Intent(context, SupervisionAddEntActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【SupervisionInviteFilingQRCodeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSupervisionInviteFilingQRCodeActivity(Context context) {
        Intent intent = new Intent(context, SupervisionInviteFilingQRCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【SupervisionInviteFilingQRCodeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSupervisionInviteFilingQRCodeActivity(Context context, String isPlatform) {
        Intent intent = new Intent(context, SupervisionInviteFilingQRCodeActivity.class);
        intent.putExtra("isPlatform", isPlatform);
        context.startActivity(intent);
    }

    /**
     * 跳转【SelectBankListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToSupportBankList(Context context) {
        Intent intent = new Intent(context, SelectBankListActivity.class);
        intent.putExtra("action", SelectBankListActivity.ACTION_SUPPORT_BANK);
        context.startActivity(intent);
    }

    /**
     * 跳转【LATabMainActivity】界面
     *
     * @param context 上下文
     */
    public static void goToTabMain(Context context, String tabType) {
        Intent intent = new Intent(context, LATabMainActivity.class);
        intent.putExtra("tabType", tabType);
        context.startActivity(intent);
    }

    /**
     * 跳转【TerminalBindConsignOrderActivity】界面
     *
     * @param context 上下文
     */
    public static void goToTerminalBindConsignOrderActivity(Context context, String terminalNumber, String starsoftId) {
        Intent intent = new Intent(context, TerminalBindConsignOrderActivity.class);
        intent.putExtra("terminalNumber", terminalNumber);
        intent.putExtra("starsoftId", starsoftId);
        context.startActivity(intent);
    }

    /**
     * 跳转【TerminalBindHistoryOrderListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToTerminalBindHistoryOrderListActivity(Context context, String terminalNumber) {
        Intent intent = new Intent(context, TerminalBindHistoryOrderListActivity.class);
        intent.putExtra("terminalNumber", terminalNumber);
        context.startActivity(intent);
    }

    /**
     * 跳转【TerminalCurrentLocationActivity】界面
     *
     * @param context 上下文
     */
    public static void goToTerminalCurrentLocationActivity(Context context, String terminalNumber, String starsoftId) {
        Intent intent = new Intent(context, TerminalCurrentLocationActivity.class);
        intent.putExtra("terminalNumber", terminalNumber);
        intent.putExtra("starsoftId", starsoftId);
        context.startActivity(intent);
    }

    /**
     * 跳转【TerminalDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToTerminalDetailActivity(Context context, String terminalNumber, String starsoftId) {
        Intent intent = new Intent(context, TerminalDetailActivity.class);
        intent.putExtra("terminalNumber", terminalNumber);
        intent.putExtra("starsoftId", starsoftId);
        context.startActivity(intent);
    }

    /**
     * 跳转【TerminalFiltrateActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToTerminalFiltrateActivity(BaseUI baseUI, int mode, TerminalFiltrateVO filtrateVO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), TerminalFiltrateActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("filtrateVO", filtrateVO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【TerminalGoodsInfoActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToTerminalGoodsInfo(BaseUI baseUI, String goodsInfo, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), TerminalGoodsInfoActivity.class);
        intent.putExtra("goodsInfo", goodsInfo);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【TerminalSearchActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToTerminalSearchActivity(BaseUI baseUI, int mode, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), TerminalSearchActivity.class);
        intent.putExtra("mode", mode);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【TimePickerActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToTimePicker(BaseUI baseUI, String time, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), TimePickerActivity.class);
        intent.putExtra("time", time);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【TrackQueryActivity】界面
     *
     * @param context 上下文
     */
    public static void goToTrackQueryActivity(Context context, String orderNumber) {
        Intent intent = new Intent(context, TrackQueryActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);
    }

    /**
     * 跳转【LATransferInfoActivity】界面
     *
     * @param context 上下文
     */
    public static void goToTransferInfo(Context context, String consignOrderId, BizEntInfo carrierInfo, int source, boolean isBreakBulk) {
        Intent intent = new Intent(context, LATransferInfoActivity.class);
        intent.putExtra("consignOrderId", consignOrderId);
        intent.putExtra("EntInfo", carrierInfo);
        intent.putExtra("source", source);
        intent.putExtra("isBreakBulk", isBreakBulk);
        context.startActivity(intent);
    }

    /**
     * 跳转【TransferSuperAdminHintActivity】界面
     *
     * @param context 上下文
     */
    public static void goToTransferSuperAdminHintActivity(Context context) {
        Intent intent = new Intent(context, TransferSuperAdminHintActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【UpcomingSearchActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpcomingSearchActivity(Context context) {
        Intent intent = new Intent(context, UpcomingSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddCoopCarActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpdateCoopCar(Context context, CarListVO carInfo) {
        Intent intent = new Intent(context, AddCoopCarActivity.class);
        intent.putExtra("carInfo", carInfo);
        intent.putExtra("action", AddCoopCarActivity.ACTION_UPDATE_COOP_CAR);
        context.startActivity(intent);
    }

    /**
     * 跳转【UpdatePasswordSetLoginPasswordActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpdatePasswordSetLoginPasswordActivity(Context context, String phone, int updatePasswordType) {
        Intent intent = new Intent(context, UpdatePasswordSetLoginPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("updatePasswordType", updatePasswordType);
        context.startActivity(intent);
    }

    /**
     * 跳转【UpdatePasswordShowPhoneActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpdatePasswordShowPhoneActivity(Context context, String phone) {
        Intent intent = new Intent(context, UpdatePasswordShowPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转【UpdatePhoneCompleteHintActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpdatePhoneCompleteHintActivity(Context context, String newPhone) {
        Intent intent = new Intent(context, UpdatePhoneCompleteHintActivity.class);
        intent.putExtra("newPhone", newPhone);
        context.startActivity(intent);
    }

    /**
     * 跳转【UpdatePhoneHintActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpdatePhoneHintActivity(Context context, String originalPhone) {
        Intent intent = new Intent(context, UpdatePhoneHintActivity.class);
        intent.putExtra("originalPhone", originalPhone);
        context.startActivity(intent);
    }

    /**
     * 跳转【UpdatePhoneInputNewPhoneActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpdatePhoneInputNewPhoneActivity(Context context, String originalPhone) {
        Intent intent = new Intent(context, UpdatePhoneInputNewPhoneActivity.class);
        intent.putExtra("originalPhone", originalPhone);
        context.startActivity(intent);
    }

    /**
     * 跳转【UpdatePhoneInputOldActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpdatePhoneInputOldActivity(Context context, String phone) {
        Intent intent = new Intent(context, UpdatePhoneInputOldActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转【UpdatePhoneInputRealNameActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpdatePhoneInputRealNameActivity(Context context, String phone) {
        Intent intent = new Intent(context, UpdatePhoneInputRealNameActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddRateActivity】界面
     *
     * @param context 上下文
     */
    public static void goToUpdateRate(Context context, String productId) {
        Intent intent = new Intent(context, AddRateActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("action", AddRateActivity.ACTION_UPDATE);
        context.startActivity(intent);
    }

    /**
     * 跳转【AddRateInfoActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToUpdateRateInfoActivity(BaseUI baseUI, int rateBusinessType, RateInfoVO rateInfoVO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddRateInfoActivity.class);
        intent.putExtra("rateBusinessType", rateBusinessType);
        intent.putExtra("rateInfoVO", rateInfoVO);
        intent.putExtra("type", AddRateInfoActivity.TYPE_UPDATE);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LAAddSelfCar】界面
     *
     * @param context 上下文
     */
    public static void goToUpdateSelfCar(Context context, CarListVO carInfo) {
        Intent intent = new Intent(context, LAAddSelfCar.class);
        intent.putExtra("carInfo", carInfo);
        intent.putExtra("action", LAAddSelfCar.ACTION_UPDATE_CAR);
        context.startActivity(intent);
    }

    /**
     * 跳转【VehicleLicensePlugActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void goToVehicleLicensePlugActivity(BaseUI baseUI, OnVehicleLicenseDTO onVehicleLicenseDTO, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), VehicleLicensePlugActivity.class);
        intent.putExtra("onVehicleLicenseDTO", onVehicleLicenseDTO);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LAVerifyResultHintActivity】界面
     *
     * @param context 上下文
     */
    public static void goToVerifyResultHint(Context context, String title) {
        Intent intent = new Intent(context, LAVerifyResultHintActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 跳转【VirtualPartnerDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToVirtualPartnerDetail(Context context, String virtualPartnerId) {
        Intent intent = new Intent(context, VirtualPartnerDetailActivity.class);
        intent.putExtra("virtualPartnerId", virtualPartnerId);
        context.startActivity(intent);
    }

    /**
     * 跳转【WaybillDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToWaybillDetailActivity(Context context, String consignId, HashMap<String,String> authorityMap) {
        Intent intent = new Intent(context, WaybillDetailActivity.class);
        intent.putExtra("consignId", consignId);
        intent.putExtra("authorityMap", authorityMap);
        context.startActivity(intent);
    }

    /**
     * 跳转【WechatBindMobileInputActivity】界面
     *
     * @param context 上下文
     */
    public static void goToWechatBindMobileInputActivity(Context context, WechatLoginVO wechatLoginVO) {
        Intent intent = new Intent(context, WechatBindMobileInputActivity.class);
        intent.putExtra("wechatLoginVO", wechatLoginVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【LADynamicWithMe】界面
     *
     * @param context 上下文
     */
    public static void goToWihMe(Context context) {
        Intent intent = new Intent(context, LADynamicWithMe.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【WithdrawDetailIncomeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToWithdrawDetailIncome(Context context, String withdrawNo) {
        Intent intent = new Intent(context, WithdrawDetailIncomeActivity.class);
        intent.putExtra("withdrawNo", withdrawNo);
        context.startActivity(intent);
    }

    /**
     * 跳转【WithdrawDetailRechargeActivity】界面
     *
     * @param context 上下文
     */
    public static void goToWithdrawDetailRecharge(Context context, String withdrawNo) {
        Intent intent = new Intent(context, WithdrawDetailRechargeActivity.class);
        intent.putExtra("withdrawNo", withdrawNo);
        context.startActivity(intent);
    }

    /**
     * 跳转【WithdrawListActivity】界面
     *
     * @param context 上下文
     */
    public static void goToWithdrawList(Context context) {
        Intent intent = new Intent(context, WithdrawListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【WithdrawRefundDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void goToWithdrawRefundDetail(Context context, WithdrawRefundListVO withdrawRefundListVO) {
        Intent intent = new Intent(context, WithdrawRefundDetailActivity.class);
        intent.putExtra("withdrawRefundListVO", withdrawRefundListVO);
        context.startActivity(intent);
    }

    /**
     * 跳转【WithdrawVerifyActivity】界面
     *
     * @param context 上下文
     */
    public static void goToWithdrawVerifyActivity(Context context, int type, String phone, String amount, WithdrawBankCardInfo withdrawBankCardInfo) {
        Intent intent = new Intent(context, WithdrawVerifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("amount", amount);
        intent.putExtra("withdrawBankCardInfo", withdrawBankCardInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAssemblyOrderDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToXJAssemblyOrderDetailsActivity(Context context, String assemblyOrderId) {
        Intent intent = new Intent(context, LAAssemblyOrderDetailsActivity.class);
        intent.putExtra("assemblyOrderId", assemblyOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【ConsignOrderDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToXJOrderDetailsByConsignId(Context context, String consignOrderId) {
        Intent intent = new Intent(context, ConsignOrderDetailsActivity.class);
        intent.putExtra("consignOrderId", consignOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LABizGoodsOrderDetailsActivity】界面
     *
     * @param context 上下文
     */
    public static void goToXJToBizGoodsOrderDetails(Context context, String bizOrderId) {
        Intent intent = new Intent(context, LABizGoodsOrderDetailsActivity.class);
        intent.putExtra("bizOrderId", bizOrderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LACarTrackActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void gotoCarTrack(BaseUI baseUI, String carId, String plateNumber, int action, boolean isFriendCar, CarGpsInfo carGpsInfo) {
        Intent intent = new Intent(baseUI.getContext(), LACarTrackActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("action", action);
        intent.putExtra("isFriendCar", isFriendCar);
        intent.putExtra("carGpsInfo", carGpsInfo);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【CreatePostActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoCreatePostActivity(Context context, String entId, String groupId) {
        Intent intent = new Intent(context, CreatePostActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * 跳转【CreatePostGroupActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoCreatePostGroupActivity(Context context) {
        Intent intent = new Intent(context, CreatePostGroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【CreateRoleActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoCreateRoleActivityActivity(Context context, String entId, String groupId) {
        Intent intent = new Intent(context, CreateRoleActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * 跳转【CreateRoleGroupActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoCreateRoleGroupActivity(Context context) {
        Intent intent = new Intent(context, CreateRoleGroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【EditEntPersonnelActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoEditEntPersonalActivity(Context context, String personId) {
        Intent intent = new Intent(context, EditEntPersonnelActivity.class);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    /**
     * 跳转【EditPostActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoEditPostActivity(Context context, String params) {
        Intent intent = new Intent(context, EditPostActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * 跳转【EditRoleActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoEditRoleActivity(Context context, String params) {
        Intent intent = new Intent(context, EditRoleActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * 跳转【EditRoleGroupActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoEditRoleGroupActivity(Context context, String groupId, String roleGroupName, Integer roleGroupEnable) {
        Intent intent = new Intent(context, EditRoleGroupActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("roleGroupName", roleGroupName);
        intent.putExtra("roleGroupEnable", roleGroupEnable);
        context.startActivity(intent);
    }

    /**
     * 跳转【EnterpriseDetailActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoEnterpriseDetailActivity(Context context, boolean isAuth) {
        Intent intent = new Intent(context, EnterpriseDetailActivity.class);
        intent.putExtra("isAuth", isAuth);
        context.startActivity(intent);
    }

    /**
     * 跳转【EnterpriseDetailEditActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoEnterpriseDetailEditActivity(Context context, String enterpriseDetail) {
        Intent intent = new Intent(context, EnterpriseDetailEditActivity.class);
        intent.putExtra("enterpriseDetail", enterpriseDetail);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAFeedbackActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoFeedback(Context context, String imagePath, int type) {
        Intent intent = new Intent(context, LAFeedbackActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转【JoinTeamActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoJoinTeamActivity(Context context) {
        Intent intent = new Intent(context, JoinTeamActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAMapActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoLAAMapActivity(Context context, double latitude, double longitude, String address) {
        Intent intent = new Intent(context, LAAMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    /**
     * 跳转【LACarDynamicDetails】界面
     *
     * @param context 上下文
     */
    public static void gotoLACarDynamicDetails(Context context, String carId) {
        Intent intent = new Intent(context, LACarDynamicDetails.class);
        intent.putExtra("carId", carId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LACarDynamicDetails】界面
     *
     * @param context 上下文
     */
    public static void gotoLACarDynamicDetails(Context context, String carId, String entId) {
        Intent intent = new Intent(context, LACarDynamicDetails.class);
        intent.putExtra("carId", carId);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LADriverDynamic】界面
     *
     * @param context 上下文
     */
    public static void gotoLADriverDynamic(Context context, String driverId) {
        Intent intent = new Intent(context, LADriverDynamic.class);
        intent.putExtra("driverId", driverId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LADynamicDetails】界面
     *
     * @param context 上下文
     */
    public static void gotoLADynamicDetails(Context context, DynamicVo dynamicVo) {
        Intent intent = new Intent(context, LADynamicDetails.class);
        intent.putExtra("dynamicVo", dynamicVo);
        context.startActivity(intent);
    }

    /**
     * 跳转【LADynamicDetails】界面
     *
     * @param context 上下文
     */
    public static void gotoLADynamicDetails(Context context, String dynamicId, String cooperatecarId) {
        Intent intent = new Intent(context, LADynamicDetails.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("cooperatecarId", cooperatecarId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LADynamicWithMe】界面
     *
     * @param context 上下文
     */
    public static void gotoLADynamicWithMe(Context context) {
        Intent intent = new Intent(context, LADynamicWithMe.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAFirmManDetails】界面
     *
     * @param context 上下文
     */
    public static void gotoLAFirmManDetails(Context context, String personId) {
        Intent intent = new Intent(context, LAFirmManDetails.class);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAFirmManDetails】界面
     *
     * @param context 上下文
     */
    public static void gotoLAFirmManDetails(Context context, String personId, String entId) {
        Intent intent = new Intent(context, LAFirmManDetails.class);
        intent.putExtra("personId", personId);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAOrgSupervisorSettingsActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoLAOrgSupervisorSettingsActivity(Context context, String orgGuid) {
        Intent intent = new Intent(context, LAOrgSupervisorSettingsActivity.class);
        intent.putExtra("orgGuid", orgGuid);
        intent.putExtra("mode", LAOrgSupervisorSettingsActivity.MODE_SETTING_SUPERVISOR);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAOrgSupervisorSettingsActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void gotoLAOrgSupervisorSettingsActivity(BaseUI baseUI, String orgGuid, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LAOrgSupervisorSettingsActivity.class);
        intent.putExtra("orgGuid", orgGuid);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LASearchShareCar】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void gotoLASearchShareCar(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASearchShareCar.class);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LASelectContactActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void gotoMoreSelectContact(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASelectContactActivity.class);
        intent.putExtra("action", LASelectContactActivity.MORE_SELECT);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【NumberSearchTeamActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoNumberSearchTeamActivity(Context context) {
        Intent intent = new Intent(context, NumberSearchTeamActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAOrgMyFirmManActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoOrgMyFirmMan(Context context, String entId, String orgGuid) {
        Intent intent = new Intent(context, LAOrgMyFirmManActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("orgGuid", orgGuid);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAOrgMyFirmManActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoOrgMyFirmMan(Context context, int entId, String orgGuid) {
        Intent intent = new Intent(context, LAOrgMyFirmManActivity.class);
        intent.putExtra("orgGuid", orgGuid);
        context.startActivity(intent);
    }

    /**
     * 跳转【PostGroupSettingActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoPostGroupSettingActivity(Context context, String entId) {
        Intent intent = new Intent(context, PostGroupSettingActivity.class);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【PostMemberSettingActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoPostMemberActivity(Context context, String params) {
        Intent intent = new Intent(context, PostMemberSettingActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * 跳转【PostSettingActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoPostSettingActivity(Context context, String entId, String groupId, Integer isDefault) {
        Intent intent = new Intent(context, PostSettingActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isDefault", isDefault);
        context.startActivity(intent);
    }

    /**
     * 跳转【RoleGroupSettingActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoRoleGroupSettingActivity(Context context, String entId) {
        Intent intent = new Intent(context, RoleGroupSettingActivity.class);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【RoleMemberSettingActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoRoleMemberSettingActivity(Context context, String params) {
        Intent intent = new Intent(context, RoleMemberSettingActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * 跳转【RoleSettingActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoRoleSettingActivity(Context context, String entId, String groupId, Integer isDefault) {
        Intent intent = new Intent(context, RoleSettingActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isDefault", isDefault);
        context.startActivity(intent);
    }

    /**
     * 跳转【LASearchMyFrimManActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoSearchMyFrimMan(Context context) {
        Intent intent = new Intent(context, LASearchMyFrimManActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LASearchMyFrimManActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoSearchMyFrimMan(Context context, String entId) {
        Intent intent = new Intent(context, LASearchMyFrimManActivity.class);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * 跳转【SearchTeamActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoSearchTeamActivity(Context context) {
        Intent intent = new Intent(context, SearchTeamActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【SelectCityActivity】界面，按业务区域选择（类型5）时跳转【SelectCity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void gotoSelectCity(BaseUI baseUI, int selectCityType, ActivityResultCallback callback) {
        Intent intent;
        if (selectCityType == SelectCity.CITY_BY_BUSINESS) {
            intent = new Intent(baseUI.getContext(), SelectCity.class);
            intent.putExtra(SelectCity.CITY_TYPE, selectCityType);
        } else {
            intent = new Intent(baseUI.getContext(), SelectCityActivity.class);
            intent.putExtra("selectCityType", selectCityType);
        }
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectCreatorPositionActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void gotoSelectCreatorPositionActivity(BaseUI baseUI, String entTypeCode, ArrayList<EntIndustryInfo> select_industry, ArrayList<CreatorPositionInfo> select_position, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCreatorPositionActivity.class);
        intent.putExtra("entTypeCode", entTypeCode);
        intent.putExtra("select_industry", select_industry);
        intent.putExtra("select_position", select_position);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【SelectEntIndustryActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void gotoSelectEntIndustryActivity(BaseUI baseUI, String entTypeCode, ArrayList<EntIndustryInfo> select_industry, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SelectEntIndustryActivity.class);
        intent.putExtra("entTypeCode", entTypeCode);
        intent.putExtra("select_industry", select_industry);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LAShareCarToCoopEntActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoShareCarToCoopEnt(Context context, ArrayList<String> carIdList, List<String> orgGuidList, long carNum) {
        Intent intent = new Intent(context, LAShareCarToCoopEntActivity.class);
        intent.putExtra("carIdList", carIdList);
        intent.putExtra("orgGuidList", (Serializable) orgGuidList);
        intent.putExtra("carNum", carNum);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAShareCarToCoopEntActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoShareCarToCoopEnt(Context context, List<String> carIdList, List<String> orgGuidList, long carNum) {
        Intent intent = new Intent(context, LAShareCarToCoopEntActivity.class);
        intent.putExtra("carIdList", (Serializable) carIdList);
        intent.putExtra("orgGuidList", (Serializable) orgGuidList);
        intent.putExtra("carNum", carNum);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAShareCarToPersonActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoShareCarToPerson(Context context, ArrayList<String> carIdList, List<String> orgGuidList, long carNum) {
        Intent intent = new Intent(context, LAShareCarToPersonActivity.class);
        intent.putExtra("carIdList", carIdList);
        intent.putExtra("orgGuidList", (Serializable) orgGuidList);
        intent.putExtra("carNum", carNum);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAShareCarToPersonActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoShareCarToPerson(Context context, List<String> carIdList, List<String> orgGuidList, long carNum) {
        Intent intent = new Intent(context, LAShareCarToPersonActivity.class);
        intent.putExtra("carIdList", (Serializable) carIdList);
        intent.putExtra("orgGuidList", (Serializable) orgGuidList);
        intent.putExtra("carNum", carNum);
        context.startActivity(intent);
    }

    /**
     * 跳转【TeamJoinApplyActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoTeamJoinApplyActivity(Context context, String entId, String entName) {
        Intent intent = new Intent(context, TeamJoinApplyActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        context.startActivity(intent);
    }

    /**
     * 跳转【TeamJoinApplyActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoTeamJoinApplyActivity(Context context, String entId, String entName, String orgId, String recommenderId) {
        Intent intent = new Intent(context, TeamJoinApplyActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        intent.putExtra("orgId", orgId);
        intent.putExtra("recommenderId", recommenderId);
        context.startActivity(intent);
    }

    /**
     * 跳转【TeamJoinApplyActivity】界面
     *
     * @param context 上下文
     */
    public static void gotoTeamJoinApplyActivityByScan(Context context, String entId, String entName, String orgId, String recommenderId) {
        Intent intent = new Intent(context, TeamJoinApplyActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        intent.putExtra("orgId", orgId);
        intent.putExtra("recommenderId", recommenderId);
        intent.putExtra("isScan", true);
        context.startActivity(intent);
    }

    /**
     * 跳转【LANetworkLocationActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void networkLocation(BaseUI baseUI, WarehouseListVO OBJECT) {
        Intent intent = new Intent(baseUI.getContext(), LANetworkLocationActivity.class);
        intent.putExtra("OBJECT", OBJECT);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【LASearchCarrierActivity】界面
     *
     * @param baseUI 页面基类
     * @param callback 回调
     */
    public static void searchAddedCarrier(BaseUI baseUI, int existCustomer, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASearchCarrierActivity.class);
        intent.putExtra("existCustomer", existCustomer);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LATSearchClassLineActivity】界面
     *
     * @param context 上下文
     */
    public static void searchClassLine(Context context) {
        Intent intent = new Intent(context, LATSearchClassLineActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【LATSelectAddress】界面
     *
     * @param context 上下文
     */
    public static void selectAddress(Context context, AreaInfo OBJECT) {
        Intent intent = new Intent(context, LATSelectAddress.class);
        intent.putExtra("OBJECT", OBJECT);
        context.startActivity(intent);
    }

    /**
     * 跳转【LATSelectClassLineActivity】界面
     *
     * @param baseUI 页面基类
     */
    public static void selectClassLine(BaseUI baseUI) {
        Intent intent = new Intent(baseUI.getContext(), LATSelectClassLineActivity.class);
        baseUI.startActivity(intent);
    }

    /**
     * 跳转【LAStopPointDynamicActivity】界面
     *
     * @param context 上下文
     */
    public static void stopPointDynamic(Context context, String carId, Calendar startTime, Calendar endTime) {
        Intent intent = new Intent(context, LAStopPointDynamicActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    /**
     * 跳转【LAAddFirmDriverRelation】界面
     *
     * @param context 上下文
     */
    public static void updateSelfDriver(Context context, NewFriendInviteInfo info) {
        Intent intent = new Intent(context, LAAddFirmDriverRelation.class);
        intent.putExtra("info", info);
        intent.putExtra("mode", LAAddFirmDriverRelation.ACTION_EDITING);
        context.startActivity(intent);
    }

    /**
     * 跳转【登录】界面，清空之前的页面栈
     *
     * @param context 上下文
     */
    public static void goToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转flutter主页【/tabMainPage】，清空之前的页面栈
     *
     * @param context  上下文
     * @param isSilent 是否不显示切换动画（从原生tab切回首页时）
     */
    public static void goToFlutterTabMain(Context context, boolean isSilent) {
        Intent intent = new Intent(context, SingleFlutterActivity.class);
        intent.putExtra("pageName", FlutterPageName.PAGE_TAB_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (isSilent && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.silent_activity, R.anim.silent_activity);
        }
    }

    /**
     * 切换公司后重新进入主页
     *
     * @param activity 当前页面
     */
    public static void goToTabMainByChangedEnt(Activity activity) {
        goToFlutterTabMain(activity, false);
    }

    /**
     * 跳转当前登录公司的【公司主页】
     *
     * @param context 上下文
     */
    public static void goToCurrentLoginedEntHomePage(Context context) {
        Intent intent = new Intent(context, EntHomePageActivity.class);
        intent.putExtra("entId", PreferUtils.getEntId());
        context.startActivity(intent);
    }

    /**
     * 发起单聊
     *
     * @param context  上下文
     * @param targetId 聊天对象id
     * @param title    会话标题
     */
    public static void startPrivateChat(Context context, String targetId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }

    /**
     * 联系客服：发送服务消息并进入客服会话
     */
    public static void startCustomerService(Context context, String serverId, String serverName, String entName, String personName) {
        ImTool.startCustomerService(context, serverId, serverName, entName, personName);
    }

    /**
     * 分享微信小程序
     */
    public static void shareWXApp(Activity activity, String webpageUrl, String path, String userName, String thumbBase64Str,
                                  String imagePath, String title) {
        TormevikShareTools.shareWXApp(activity, webpageUrl, path, userName, thumbBase64Str, imagePath, title);
    }

    /**
     * 分享本地图片到指定平台
     *
     * @param activity   页面
     * @param thumbPath  缩略图路径
     * @param imagePath  图片路径
     * @param shareMedia 分享平台
     */
    public static void shareImageCustomMedia(Activity activity, String thumbPath, String imagePath, TORMEVIK_SHARE_MEDIA shareMedia) {
        shareImageToSingleMedia(activity, shareMedia, new UMImage(activity, new File(thumbPath)), new UMImage(activity, new File(imagePath)));
    }

    /**
     * 退出APP，关闭全部页面
     *
     * @param context 上下文
     */
    public static void exitApp(Context context) {
        ActivityStack.create().finishAllActivity();
    }

    /**
     * 【选择部门】单选
     */
    public static void gotoSingleSelectOrg(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LASelectOrgActivity.class);
        intent.putExtra("selectOrgMode", SelectOrgMode.Single);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【单选司机】
     */
    public static void goToSingleSelectDriver(BaseUI baseUI, ActivityResultCallback callback) {
        goToSingleSelectDriver(baseUI, callback, null, null);
    }

    /**
     * 【单选司机】
     *
     * @param activityTitle      页面标题
     * @param confirmDialogTitle 确认弹窗标题
     */
    public static void goToSingleSelectDriver(BaseUI baseUI, ActivityResultCallback callback, String activityTitle, String confirmDialogTitle) {
        Intent intent = new Intent(baseUI.getContext(), DriverManageActivity.class);
        intent.putExtra("driverManageMode", 2);
        intent.putExtra("activityTitle", activityTitle);
        intent.putExtra("confirmDialogTitle", confirmDialogTitle);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【多选司机】
     *
     * @param activityTitle            页面标题
     * @param fixedCheckedDriverIdList 固定选择的司机id列表
     * @param checkedDriverList        已选的司机列表
     */
    public static void goToMoreSelectDriver(BaseUI baseUI, ActivityResultCallback callback, String activityTitle,
                                            ArrayList<String> fixedCheckedDriverIdList, ArrayList<FriendDriverInfo> checkedDriverList) {
        Intent intent = new Intent(baseUI.getContext(), DriverManageActivity.class);
        intent.putExtra("driverManageMode", 3);
        intent.putExtra("activityTitle", activityTitle);
        intent.putExtra("fixedCheckedDriverIdList", fixedCheckedDriverIdList);
        intent.putExtra("checkedDriverList", checkedDriverList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【货物信息】界面
     */
    private static void startBizGoodsInfo(BaseUI baseUI, ActivityResultCallback callback, int action, List<TaskOrdersGoodsDTO> goodsList,
                                          HashMap<Integer, List<UploadImageInfo>> goodsImagesMap, Intent intent) {
        intent.setClass(baseUI.getContext(), com.tormevik.android.megatron.app.breakbulk.LABizGoodsInfoActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("taskOrdersGoodsDTOList", (Serializable) goodsList);
        intent.putExtra("goodsImagesMap", goodsImagesMap);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 整车下单【货物信息】
     */
    public static void goToGoodsInfoByWholeOrder(BaseUI baseUI, ActivityResultCallback callback, List<TaskOrdersGoodsDTO> goodsList,
                                                 HashMap<Integer, List<UploadImageInfo>> goodsImagesMap, int isConsignmentFee, double consignmentFee) {
        Intent intent = new Intent();
        intent.putExtra("isConsignmentFee", isConsignmentFee);
        intent.putExtra("consignmentFee", consignmentFee);
        startBizGoodsInfo(baseUI, callback, 1, goodsList, goodsImagesMap, intent);
    }

    /**
     * 零担下单【货物信息】
     */
    public static void goToGoodsInfoByScrappyOrder(BaseUI baseUI, ActivityResultCallback callback, List<TaskOrdersGoodsDTO> goodsList,
                                                   boolean pickUpMode, String deliveryStartTime, String deliveryEndTime,
                                                   HashMap<Integer, List<UploadImageInfo>> goodsImagesMap, int isConsignmentFee, double consignmentFee) {
        Intent intent = new Intent();
        intent.putExtra("pickUpMode", pickUpMode);
        intent.putExtra("deliveryStartTime", deliveryStartTime);
        intent.putExtra("deliveryEndTime", deliveryEndTime);
        intent.putExtra("isConsignmentFee", isConsignmentFee);
        intent.putExtra("consignmentFee", consignmentFee);
        startBizGoodsInfo(baseUI, callback, 2, goodsList, goodsImagesMap, intent);
    }

    /**
     * 物流承运单【货物信息】
     */
    public static void goToGoodsInfoByLogisticsCarrierOrder(BaseUI baseUI, ActivityResultCallback callback, List<TaskOrdersGoodsDTO> goodsList,
                                                            HashMap<Integer, List<UploadImageInfo>> goodsImagesMap, int isConsignmentFee, double consignmentFee) {
        Intent intent = new Intent();
        intent.putExtra("isConsignmentFee", isConsignmentFee);
        intent.putExtra("consignmentFee", consignmentFee);
        startBizGoodsInfo(baseUI, callback, 3, goodsList, goodsImagesMap, intent);
    }

    /**
     * 整车默认设置【货物信息】
     */
    public static void goToGoodsInfoByWholeSetOrder(BaseUI baseUI, ActivityResultCallback callback, List<TaskOrdersGoodsDTO> goodsList,
                                                    HashMap<Integer, List<UploadImageInfo>> goodsImagesMap) {
        startBizGoodsInfo(baseUI, callback, 4, goodsList, goodsImagesMap, new Intent());
    }

    /**
     * 零担默认设置【货物信息】
     */
    public static void goToGoodsInfoByScrappySetOrder(BaseUI baseUI, ActivityResultCallback callback, List<TaskOrdersGoodsDTO> goodsList,
                                                      HashMap<Integer, List<UploadImageInfo>> goodsImagesMap, boolean pickUpMode) {
        Intent intent = new Intent();
        intent.putExtra("pickUpMode", pickUpMode);
        startBizGoodsInfo(baseUI, callback, 5, goodsList, goodsImagesMap, intent);
    }

    /**
     * 保存订单后跳转【货源订单】列表
     *
     * @param isBreakBulk 是否零担
     */
    public static void goToBizGoodsOrderMainForSaveOrder(Context context, boolean isBreakBulk) {
        Intent intent = new Intent(context, LABizGoodsOrderMainActivity.class);
        intent.putExtra("isBreakBulk", isBreakBulk);
        context.startActivity(intent);
    }

    /**
     * 立即下单后跳转【货源订单】列表
     */
    public static void goToBizGoodsOrderMainForImmedOrder(Context context, String orderId, BizEntInfo entInfo, boolean isBreakBulk) {
        Intent intent = new Intent(context, LABizGoodsOrderMainActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("EntInfo", entInfo);
        intent.putExtra("isBreakBulk", isBreakBulk);
        context.startActivity(intent);
    }

    /**
     * 扫码下单后跳转【货源订单】列表
     */
    public static void goToBizGoodsOrderMainForImmedOrder(Context context, String orderId, BizEntInfo entInfo, boolean isBreakBulk,
                                                          BusinessQRCodeVo qrCodeVo) {
        goToBizGoodsOrderMainForImmedOrder(context, orderId, entInfo, isBreakBulk);
    }

    /**
     * 再下一单后跳转【货源订单】列表
     *
     * @param isSendOrder 是否派单
     */
    public static void goToBizGoodsOrderMainForCreateAgian(Context context, String orderId, BizEntInfo entInfo, boolean isSendOrder) {
        goToBizGoodsOrderMainForCreateAgian(context, orderId, entInfo, isSendOrder, false);
    }

    /**
     * 再下一单后跳转【货源订单】列表
     *
     * @param isSendOrder 是否派单
     * @param isBreakBulk 是否零担
     */
    public static void goToBizGoodsOrderMainForCreateAgian(Context context, String orderId, BizEntInfo entInfo, boolean isSendOrder,
                                                           boolean isBreakBulk) {
        Intent intent = new Intent(context, LABizGoodsOrderMainActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("EntInfo", entInfo);
        intent.putExtra("isSendOrder", isSendOrder);
        intent.putExtra("isBreakBulk", isBreakBulk);
        context.startActivity(intent);
    }

    /**
     * 【下单】界面，action见LACreateOrderMainActivity的ACTION_*
     */
    private static Intent buildCreateOrderIntent(Context context, int action, int orderType) {
        Intent intent = new Intent(context, LACreateOrderMainActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("orderType", orderType);
        return intent;
    }

    /**
     * 【修改订单】(整车)
     */
    public static void goToUpdateOrder(Context context, String orderId, BizGoodsOrderSearchType searchType) {
        Intent intent = buildCreateOrderIntent(context, 4, BizType.WHOLE_ORDER.getValue());
        intent.putExtra("orderId", orderId);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    /**
     * 【修改订单】(零担)
     */
    public static void goToUpdateBreakBulk(Context context, String orderId, BizGoodsOrderSearchType searchType) {
        Intent intent = buildCreateOrderIntent(context, 4, BizType.SCRAPPY_ORDER.getValue());
        intent.putExtra("orderId", orderId);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    /**
     * 【再下一单】(整车)
     */
    public static void goToCreateOrderAgain(Context context, String consignOrderId) {
        Intent intent = buildCreateOrderIntent(context, 5, BizType.WHOLE_ORDER.getValue());
        intent.putExtra("consignOrderId", consignOrderId);
        context.startActivity(intent);
    }

    /**
     * 【再下一单】(零担)
     */
    public static void goToCreateBreakBulkOrderAgain(Context context, String consignOrderId) {
        Intent intent = buildCreateOrderIntent(context, 5, BizType.SCRAPPY_ORDER.getValue());
        intent.putExtra("consignOrderId", consignOrderId);
        context.startActivity(intent);
    }

    /**
     * 【编辑零担运单】
     */
    public static void goToEditBreakBulk(Context context, String consignOrderId) {
        Intent intent = buildCreateOrderIntent(context, 9, BizType.SCRAPPY_ORDER.getValue());
        intent.putExtra("consignOrderId", consignOrderId);
        context.startActivity(intent);
    }

    /**
     * 【模板下单】
     */
    public static void goToCreateOrderByTemplate(Context context, String modelId) {
        Intent intent = buildCreateOrderIntent(context, 3, BizType.WHOLE_ORDER.getValue());
        intent.putExtra("modelId", modelId);
        context.startActivity(intent);
    }

    /**
     * 语音订单【验收】
     */
    public static void goToVoiceAcceptanceOrder(Context context, String orderId) {
        Intent intent = new Intent(context, VoiceReceiveOrderActivity.class);
        intent.putExtra("action", 14);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 语音订单【承运】
     */
    public static void goToVoiceCarrierOrder(Context context, String orderId) {
        Intent intent = new Intent(context, VoiceReceiveOrderActivity.class);
        intent.putExtra("action", 13);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 【图片预览】界面
     *
     * @param imagePath 图片地址
     */
    public static void goToImagePreview(Context context, String imagePath) {
        Intent intent = new Intent(context, com.tormevik.android.megatron.app.entpurse.ImagePreviewActivity.class);
        intent.putExtra(com.tormevik.android.megatron.app.entpurse.ImagePreviewActivity.IMAGE_PATH, imagePath);
        context.startActivity(intent);
    }

    /**
     * 【选择通知接收人】界面
     *
     * @param selectedReceiverJson 已选接收人(json)
     * @param gpsShortInfo         定位信息
     */
    public static void goToNoticeReceiver(Context context, String selectedReceiverJson, GpsShortInfo gpsShortInfo) {
        Intent intent = new Intent(context, LANoticeReceiverActivity.class);
        intent.putExtra("noticeSelectedReceiver", selectedReceiverJson);
        intent.putExtra("gpsShortInfo", gpsShortInfo);
        context.startActivity(intent);
    }

    /**
     * 【车辆历史轨迹】界面
     *
     * @param carId       车辆id
     * @param plateNumber 车牌号
     * @param fromTime    开始时间
     * @param toTime      结束时间
     */
    public static void carHistoryTrack(BaseUI baseUI, String carId, String plateNumber, Calendar fromTime, Calendar toTime) {
        carHistoryTrack(baseUI, carId, plateNumber, fromTime, toTime, true);
    }

    /**
     * 【车辆历史轨迹】界面
     *
     * @param canSelectQuery 是否可以修改查询条件
     */
    public static void carHistoryTrack(BaseUI baseUI, String carId, String plateNumber, Calendar fromTime, Calendar toTime,
                                       boolean canSelectQuery) {
        Intent intent = new Intent(baseUI.getContext(), LACarHistoryTrackActivity.class);
        intent.putExtra("OBJECT", new HistoryTrackQuery(carId, plateNumber, fromTime, toTime));
        intent.putExtra("canSelectQuery", canSelectQuery);
        baseUI.startActivity(intent);
    }

    /**
     * 【终端历史轨迹】界面
     *
     * @param terminalId     终端id
     * @param terminalNumber 终端号
     */
    public static void terminalHistoryTrack(BaseUI baseUI, String terminalId, String terminalNumber, Calendar fromTime, Calendar toTime) {
        HistoryTrackQuery query = new HistoryTrackQuery(null, null, fromTime, toTime);
        query.setSoid(terminalId);
        query.setTerminalNumber(terminalNumber);
        Intent intent = new Intent(baseUI.getContext(), LACarHistoryTrackActivity.class);
        intent.putExtra("OBJECT", query);
        baseUI.startActivity(intent);
    }

    /**
     * 【视频回放】界面，查询时间固定
     *
     * @param carBrand  车牌号
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    public static void goToSmartCarVideoPlaybackActivity(Context context, String carBrand, Date startDate, Date endDate) {
        Intent intent = new Intent(context, SmartCarVideoPlaybackActivity.class);
        intent.putExtra("carBrand", carBrand);
        intent.putExtra("fixedQueryTime", true);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        context.startActivity(intent);
    }

    /**
     * 【视频回放】界面
     */
    public static void goToSmartCarVideoPlaybackActivity(Context context, VideoServersVO videoServersVO) {
        Intent intent = new Intent(context, SmartCarVideoPlaybackActivity.class);
        intent.putExtra("videoServersVO", videoServersVO);
        context.startActivity(intent);
    }

    /**
     * 【添加车辆】界面
     *
     * @param coopType 车辆类型，见CoopType(SelfCar企业车辆，FriendCar外协车辆)
     */
    public static void goToAddCar(Context context, int coopType) {
        Intent intent;
        if (coopType == CoopType.FriendCar.getValue()) {
            intent = new Intent(context, AddCoopCarActivity.class);
        } else {
            intent = new Intent(context, LAAddSelfCar.class);
        }
        intent.putExtra("action", LAAddSelfCar.ACTION_ADD_CAR);
        context.startActivity(intent);
    }

    /**
     * 【添加企业司机】界面
     */
    public static void addSelfDriver(Context context) {
        Intent intent = new Intent(context, LAAddFirmDriverRelation.class);
        intent.putExtra("mode", LAAddFirmDriverRelation.ACTION_ADD);
        context.startActivity(intent);
    }

    /**
     * 【添加司机】界面
     *
     * @param coopType 司机类型，见CoopType
     */
    public static void addDriver(Context context, int coopType) {
        addSelfDriver(context);
    }

    /**
     * 【修改公司客户】界面
     *
     * @param action 1添加 2修改
     * @param guid   客户id
     */
    public static void goToEditEntPartner(BaseUI baseUI, int action, String guid, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddEntClientActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("guid", guid);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【修改承运商】界面
     *
     * @param action 1添加 2修改
     * @param guid   承运商id
     */
    public static void goToEditCarrier(BaseUI baseUI, int action, String guid, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddCarrierActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("guid", guid);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【修改个人客户】界面
     *
     * @param action 1添加 2修改
     * @param guid   客户id
     */
    public static void goToEditPersonPartner(BaseUI baseUI, int action, String guid, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddIndividualClientActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("guid", guid);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【添加公司客户】界面
     */
    public static void goToAddEntPartner(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddEntClientActivity.class);
        intent.putExtra("action", AddEntClientActivity.ACTION_ADD);
        if (callback == null) {
            baseUI.startActivity(intent);
        } else {
            baseUI.startActivityForResult(intent, callback);
        }
    }

    /**
     * 【添加个人客户】界面
     */
    public static void goToAddPersonPartner(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AddIndividualClientActivity.class);
        intent.putExtra("action", AddIndividualClientActivity.ACTION_ADD);
        if (callback == null) {
            baseUI.startActivity(intent);
        } else {
            baseUI.startActivityForResult(intent, callback);
        }
    }

    /**
     * 【选择待当班车辆】界面
     *
     * @param list 未当班车辆
     */
    public static void goToCarReadyDutyListSelectActivity(BaseUI baseUI, ArrayList<ReadyDutyVO> list, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), NoReadyDutyListSelectActivity.class);
        intent.putExtra("list", list);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【单选车辆】界面
     */
    public static void goToSingleSelectCarActivity(BaseUI baseUI, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), NewLACarManageActivity.class);
        intent.putExtra("mode", 1);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 货源询价单【派车】界面
     */
    public static void goToGoodsInquiryPriceOrderToCar(Context context, String relationGuid, String orderId, int source, CarListVO carInfo) {
        Intent intent = new Intent(context, LAAssignOrderToCarActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("source", source);
        intent.putExtra("OBJECT", carInfo);
        context.startActivity(intent);
    }

    /**
     * 询价单【派车】界面
     */
    public static void goToInquiryPriceOrderToCar(Context context, String relationGuid, String id, int relationOrderType, int source,
                                                  int inquiryPriceType, CarListVO carInfo) {
        Intent intent = new Intent(context, LASendCarInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("relationOrderType", relationOrderType);
        intent.putExtra("source", source);
        intent.putExtra("inquiryPriceType", inquiryPriceType);
        intent.putExtra("OBJECT", carInfo);
        context.startActivity(intent);
    }

    /**
     * 货源询价单【派给承运商】界面
     */
    public static void goToGoodsInquiryPriceOrderToCarrier(Context context, String orderId, OrderSelectInquiryPriceCarrierVO carrierVO) {
        Intent intent = new Intent(context, GoodsInquiryPriceToEntActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("carrierVO", carrierVO);
        context.startActivity(intent);
    }

    /**
     * 询价单【转运给承运商】界面
     */
    public static void goToInquiryPriceOrderToCarrier(Context context, String relationGuid, String consignOrderId, int relationOrderType,
                                                      int source, int inquiryPriceType, OrderSelectInquiryPriceCarrierVO carrierInfo) {
        Intent intent = new Intent(context, LATransferInfoActivity.class);
        intent.putExtra("consignOrderId", consignOrderId);
        intent.putExtra("relationOrderType", relationOrderType);
        intent.putExtra("source", source);
        intent.putExtra("inquiryPriceType", inquiryPriceType);
        intent.putExtra("carrierInfo", carrierInfo);
        context.startActivity(intent);
    }

    /**
     * 选择图片并进行裁剪(不限定裁剪比例)
     *
     * @param context    上下文
     * @param showCamera 是否显示拍照按钮
     * @param callBack   回调
     */
    public static void goToSingleImageChoiceAndCrop(Context context, boolean showCamera, OnSingleImageChoiceCallBack callBack){
        AlbumUtil.singleImageChoiceAndCrop(context, showCamera, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if(callBack != null && result.size() > 0){
                    LocalMedia localMedia = result.get(0);
                    if(localMedia != null && StringUtils.isNotEmpty(localMedia.getCutPath())){
                        callBack.onSingleImageChoice(localMedia.getCutPath());
                    }
                }
            }

            @Override
            public void onCancel() {
                if(callBack != null){
                    callBack.onCancel();
                }
            }
        });
    }

    /**
     * 选择单个视频，显示拍照按钮
     */
    public static void goToSingleVideoChoice(Context context,
                                             com.tormevik.android.common.resource.ui.videoselect.OnSingleVideoChoiceCallBack callBack){
        goToSingleVideoChoice(context, true, new OnSingleVideoChoiceCallBack() {
            @Override
            public void onSingleVideoChoice(String path, long duration) {
                if (callBack != null) {
                    callBack.onSingleVideoChoice(path);
                }
            }
        });
    }

    /**
     * 【oss图片上传插件】
     *
     * @param pictureList 图片集合
     * @param callback    回调
     */
    public static void goToUploadOSSPicturePlugActivity(BaseUI baseUI, ArrayList<String> pictureList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), UploadOSSPicturePlugActivity.class);
        intent.putExtra("pictureList", pictureList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【完善地址】界面，不请求当前定位
     */
    public static void goToApplyPerfectSelectAddressActivity(BaseUI baseUI, ApplyPerfectSelectAddressInfo addressInfo, ActivityResultCallback callback){
        goToApplyPerfectSelectAddressActivity(baseUI, addressInfo, false, callback);
    }

    /**
     * 【添加部门】界面
     *
     * @param parentOrgVO 上级部门
     */
    public static void goToAddEntDepartmentActivity(Context context, EntOrganizeVo parentOrgVO) {
        Intent intent = new Intent(context, AddEntDepartmentActivity.class);
        intent.putExtra("mode", AddEntDepartmentActivity.MODE_ADD);
        intent.putExtra("parentOrgVO", parentOrgVO);
        context.startActivity(intent);
    }

    /**
     * 【选择车辆】界面
     *
     * @param mode 模式
     */
    public static void goToCarManage(BaseUI baseUI, int mode, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LACarManageActivity.class);
        intent.putExtra("mode", mode);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【选择车辆】界面(派车)
     *
     * @param mode         模式
     * @param orderId      订单id
     * @param bizOrderType 订单类型
     * @param source       来源
     */
    public static void goToCarManage(BaseUI baseUI, int mode, String orderId, String bizOrderType, int source, ActivityResultCallback callback) {
        goToCarManage(baseUI, mode, callback);
    }

    /**
     * 【编辑岗位分组】界面
     *
     * @param entId       公司id
     * @param groupId     分组id
     * @param groupName   分组名称
     * @param groupEnable 分组启用状态
     */
    public static void gotoEditPostGroupActivity(Context context, String entId, String groupId, String groupName, Integer groupEnable) {
        Intent intent = new Intent(context, EditPostGroupActivity.class);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupEnable", groupEnable == null ? -1 : groupEnable);
        context.startActivity(intent);
    }

    /**
     * 【派给公司】界面
     *
     * @param orderId 订单id
     * @param entInfo 承运公司
     */
    public static void goToGoodsSendEntInfoActivity(Context context, String orderId, EntPartnersVO entInfo) {
        goToGoodsSendEntInfoActivity(context, orderId, entInfo, true);
    }

    /**
     * 【派给公司】界面
     *
     * @param orderId      订单id
     * @param entInfo      承运公司
     * @param canChangeEnt 是否可以更换承运公司
     */
    public static void goToGoodsSendEntInfoActivity(Context context, String orderId, EntPartnersVO entInfo, boolean canChangeEnt) {
        Intent intent = new Intent(context, GoodsSendEntInfoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("entInfo", entInfo);
        intent.putExtra("canChangeEnt", canChangeEnt);
        context.startActivity(intent);
    }

    /**
     * 【企业认证】界面，认证当前登录的公司
     *
     * @param context 上下文
     */
    public static void goToOnlyEntAuditActivity(Context context) {
        Intent intent = new Intent(context, LAEntVerificationActivity.class);
        intent.putExtra("entId", PreferUtils.getEntId());
        intent.putExtra("entName", PreferUtils.getEntName());
        context.startActivity(intent);
    }

    /**
     * 【企业认证】界面，从完善企业认证资料的提示进入
     *
     * @param context 上下文
     */
    public static void goToPerfectEntAuditActivity(Context context) {
        Intent intent = new Intent(context, LAEntVerificationActivity.class);
        intent.putExtra("entId", PreferUtils.getEntId());
        intent.putExtra("entName", PreferUtils.getEntName());
        intent.putExtra("verifySource", 2);
        context.startActivity(intent);
    }

    /**
     * 【添加应用】界面
     *
     * @param groupId   应用分组id
     * @param groupName 应用分组名称
     */
    public static void goToAndApplyActivity(Context context, String groupId, String groupName) {
        Intent intent = new Intent(context, AndApplyActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    /**
     * 【添加应用】界面，选择应用并返回
     *
     * @param selectedApplyIdList 已选应用id
     */
    public static void goToAndApplyActivity(BaseUI baseUI, List<String> selectedApplyIdList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), AndApplyActivity.class);
        intent.putExtra("selectedApplyIdList", (Serializable) selectedApplyIdList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【装卸货地点信息】界面
     *
     * @param action     地点类型
     * @param orderPoint 地点信息
     * @param bizType    订单类型，见BizType
     */
    public static void goToSelectBizOrderPoint(BaseUI baseUI, String action, OrderPoint orderPoint, ActivityResultCallback callback, int bizType) {
        Intent intent = new Intent(baseUI.getContext(), LAOrderPointInfoActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("orderPoint", orderPoint);
        intent.putExtra("bizType", bizType);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 配载单【派车】界面
     *
     * @param id     配载单id
     * @param source 来源
     */
    public static void goToAssemblySendCarInfo(BaseUI baseUI, String id, int source) {
        Intent intent = new Intent(baseUI.getContext(), LASendCarInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        intent.putExtra("bizOrderType", BizOrderType.BIZ_ASSEMBLY_ORDER.getTypeId());
        baseUI.startActivity(intent);
    }

    /**
     * 零担单【验收/承运】界面：待派单时验收，其余状态承运
     *
     * @param bizOrderState 订单状态，见BizOrdersStatus
     * @param orderId       订单id
     */
    public static void goToLindanCarrier(Context context, int bizOrderState, String orderId) {
        int action = bizOrderState == BizOrdersStatus.SENDORDER.getValue() ? 14 : 13;
        Intent intent = buildCreateOrderIntent(context, action, BizType.SCRAPPY_ORDER.getValue());
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 【编辑零担运单】
     *
     * @param bizOrderState  订单状态
     * @param consignOrderId 运单id
     */
    public static void goToLindanEdit(Context context, int bizOrderState, String consignOrderId) {
        goToEditBreakBulk(context, consignOrderId);
    }

    /**
     * 询价承运商【筛选】界面
     *
     * @param query 当前筛选条件
     */
    public static void goToInquiryPriceFromCarrierQueryScreen(BaseUI baseUI, EntPartnerQueryVo query, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LAEntPartnersQueryScreenActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("isInquiryPriceFromCarrier", true);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 【搜索合作公司】界面(分享车辆)
     *
     * @param selectedEntCoopList 已选的合作公司
     */
    public static void goToEntSearch(BaseUI baseUI, ArrayList<EntCoopInfo> selectedEntCoopList, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), LAShareCarToSelectEntSearchActivity.class);
        intent.putExtra("selectedEntCoopList", selectedEntCoopList);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 合作公司【人员详情】界面
     *
     * @param entInfo  合作公司
     * @param personId 人员id
     */
    public static void goToCoopPersonDetail(Context context, EntCoopInfo entInfo, String personId) {
        Intent intent = new Intent(context, LAFirmDriverDetails.class);
        intent.putExtra("entInfo", entInfo);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    /**
     * 分享本地图片：未指定平台时打开【分享】界面选择平台
     *
     * @param activity   页面
     * @param thumbPath  缩略图路径
     * @param imagePath  图片路径
     * @param shareMedia 分享平台，可为null
     */
    public static void shareImage(Activity activity, String thumbPath, String imagePath, TORMEVIK_SHARE_MEDIA shareMedia) {
        if (shareMedia == null) {
            goToMyShareImageActivity(activity, imagePath);
        } else {
            shareImageCustomMedia(activity, thumbPath, imagePath, shareMedia);
        }
    }

    /**
     * 跳转到单一页面的flutter界面，并返回结果
     *
     * @param baseUI     页面基类
     * @param pageName   页面名称
     * @param isPlatform 是否为平台页面
     * @param params     参数
     * @param callback   回调
     */
    public static void goToSingleFlutterActivity(BaseUI baseUI, String pageName, boolean isPlatform, HashMap<String, Object> params,
                                                 ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), SingleFlutterActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("isPlatform", isPlatform);
        intent.putExtra("arguments", params);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转到单一页面的flutter界面
     *
     * @param context     上下文
     * @param pageName    页面名称
     * @param isPlatform  是否为平台页面
     * @param params      参数
     * @param isLandscape 是否横屏显示
     */
    public static void goToSingleFlutterActivity(Context context, String pageName, boolean isPlatform, HashMap<String, Object> params,
                                                 boolean isLandscape) {
        Intent intent = new Intent(context, SingleFlutterActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("isPlatform", isPlatform);
        intent.putExtra("arguments", params);
        intent.putExtra("isLandscape", isLandscape);
        context.startActivity(intent);
    }

    /**
     * 【新建配载单】界面
     *
     * @param orderInfos 已选的待配载订单
     */
    public static void goToAssemblyOrder(Context context, ArrayList<WaitLoadOrderInfo> orderInfos) {
        goToAssemblyOrder(context, orderInfos, LAAssemblyOrderActivity.ACTION_ADD_ASSEMBLY_ORDER);
    }

    /**
     * 【配载单】界面
     *
     * @param orderInfos 已选的待配载订单
     * @param action     见LAAssemblyOrderActivity的ACTION_*
     */
    public static void goToAssemblyOrder(Context context, ArrayList<WaitLoadOrderInfo> orderInfos, int action) {
        Intent intent = new Intent(context, LAAssemblyOrderActivity.class);
        intent.putExtra("orderInfos", orderInfos);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * 【修改配载单】界面
     *
     * @param assemblyOrderId 配载单id
     * @param orderInfos      已选的待配载订单
     */
    public static void goToAssemblyOrder(Context context, String assemblyOrderId, ArrayList<WaitLoadOrderInfo> orderInfos) {
        Intent intent = new Intent(context, LAAssemblyOrderActivity.class);
        intent.putExtra("assemblyOrderId", assemblyOrderId);
        intent.putExtra("orderInfos", orderInfos);
        intent.putExtra("action", LAAssemblyOrderActivity.ACTION_EDIT_ASSEMBLY_ORDER);
        context.startActivity(intent);
    }

    /**
     * 【公会车辆申请详情】：Flutter车辆详情页，以查看申请方式打开（detailsType 4，同待办"clbasq"）
     *
     * @param context 上下文
     * @param applyId 申请id
     */
    public static void goToAssociationCarApplyDetailsActivity(Context context, String applyId) {
        goToCarDetailsActivity(context, UpcomingAdapter.ASS_LOOK_APPLY, null, applyId, null);
    }

    /**
     * 【公会企业申请详情】：Flutter企业申请详情页（detailsType "3"，同待办"qybasq"）
     *
     * @param context 上下文
     * @param applyId 申请id
     */
    public static void goToAssociationEntApplyDetailsActivity(Context context, String applyId) {
        goToEntApplyTransactionDetailsActivity(context, "3", applyId, null);
    }

    /**
     * 【车辆提醒】：车辆服务小程序的提醒页
     *
     * @param context 上下文
     * @param type    提醒类型，见VehicleReminderIndex
     */
    public static void goToVehicleReminder(Context context, int type) {
        UniAppCommonRouterTool.openAndCheckUpgrade(context, UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getEntId(), PreferUtils.getEntName(),
                PreferUtils.getEntTypeCode(), HeaderMsgUtil.clientType,
                String.format(Locale.getDefault(), "pages/remind/index?type=%d&from=1", type)));
    }

    /**
     * 【编辑车辆】：车辆服务小程序的车辆信息完善页
     *
     * @param context 上下文
     * @param carId   车辆id
     */
    public static void goToUpdateCar(Context context, String carId) {
        UniAppCommonRouterTool.openAndCheckUpgrade(context, UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getEntId(), PreferUtils.getEntName(),
                PreferUtils.getEntTypeCode(), HeaderMsgUtil.clientType,
                String.format(Locale.getDefault(), UniAppRouterUrl.FILL_CAR_ALL_INFO_URL_APP_VEHICLE_SERVICE, carId)));
    }

    /**
     * 【设备完善补充信息】列表（ApplyPerfectInfoListActivity，type 5：列表为JSON字符串）
     *
     * @param context       上下文
     * @param associationId 公会协会id
     * @param list          已选设备（JSON）
     */
    public static void goToDeviceSupplementExtraInfoListActivity(Context context, String associationId, String list) {
        Intent intent = new Intent(context, ApplyPerfectInfoListActivity.class);
        intent.putExtra("associationId", associationId);
        intent.putExtra("type", 5);
        intent.putExtra("list", list);
        context.startActivity(intent);
    }

    /**
     * 分享链接：打开Flutter【分享链接】弹窗页
     *
     * @param activity  页面
     * @param title     标题
     * @param content   内容
     * @param url       链接
     * @param mediaType 分享面板类型，见TormevikShareMediaType
     */
    public static void goToShare(Activity activity, String title, String content, String url, int mediaType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("url", url);
        activity.startActivity(buildTransparentFlutterIntent(activity, "/ShareLinkDialogPage", params));
    }

    /**
     * 跳转【ExamineSetSimpleFlowActivity】设置单个审批流程，结果以"OBJECT"返回
     *
     * @param baseUI     页面基类
     * @param examineSet 审批配置数据
     * @param callback   回调
     */
    public static void goToExamineSetActivity(BaseUI baseUI, ExamineSetDTO examineSet, ActivityResultCallback callback) {
        Intent intent = new Intent(baseUI.getContext(), ExamineSetSimpleFlowActivity.class);
        intent.putExtra("OBJECT", examineSet);
        baseUI.startActivityForResult(intent, callback);
    }

    /**
     * 跳转【LACreateTeamActivity】界面，预选企业类型
     *
     * @param context   上下文
     * @param entTypeVO 企业类型
     */
    public static void goToCreateTeam(Context context, EntTypeVO entTypeVO) {
        Intent intent = new Intent(context, LACreateTeamActivity.class);
        intent.putExtra("entTypeVO", entTypeVO);
        context.startActivity(intent);
    }

    /**
     * 跳转到单一页面的flutter界面
     *
     * @param context    上下文
     * @param pageName   页面名称
     * @param isPlatform 是否为平台页面
     * @param params     参数
     */
    public static void goToSingleFlutterActivity(Context context, String pageName, boolean isPlatform, HashMap<String, Object> params) {
        Intent intent = new Intent(context, SingleFlutterActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("isPlatform", isPlatform);
        intent.putExtra("arguments", params);
        context.startActivity(intent);
    }

    /**
     * 分享本地图片：只有一个平台时直接分享，否则打开【分享】界面选择平台
     *
     * @param activity    页面
     * @param thumbPath   缩略图路径
     * @param imagePath   图片路径
     * @param shareMedias 分享平台
     */
    public static void shareImageCustomMedia(Activity activity, String thumbPath, String imagePath, TORMEVIK_SHARE_MEDIA[] shareMedias) {
        if (shareMedias != null && shareMedias.length == 1) {
            shareImageCustomMedia(activity, thumbPath, imagePath, shareMedias[0]);
        } else {
            goToMyShareImageActivity(activity, imagePath);
        }
    }


    /**
     * 分享APP：在分享面板上分享APP的下载页（HttpUrl.tormevikShare）
     *
     * @param context 页面
     */
    public static void shareApp(Context context) {
        String appName = context.getString(R.string.app_name);
        com.umeng.soexample.ShareTools.showShare((Activity) context, com.umeng.soexample.ShareMedia.DEFAULT.getMedias(),
                new UMImage(context, R.drawable.ic_launcher), appName, "我们都在用" + appName + "，点击链接立即下载",
                com.tormevik.android.megatron.app.http.HttpUrl.tormevikShare);
    }

    public static void goToCodeInputAlipayBindMobileActivity(Context context, String phone, com.tormevik.android.megatron.app.bean.lalogin.info.AlipayUserInfoVO userInfo) {
        Intent intent = new Intent(context, com.tormevik.android.megatron.app.lalogin.bind.CodeInputAlipayBindMobileActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("alipayUserInfoVO", userInfo);
        context.startActivity(intent);
    }

    public static void goToCodeInputWechatBindMobileActivity(Context context, String phone, com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO loginVO) {
        Intent intent = new Intent(context, com.tormevik.android.megatron.app.lalogin.bind.CodeInputWechatBindMobileActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("wechatLoginVO", loginVO);
        context.startActivity(intent);
    }

    // The screens of the methods below are not in this app (insurance work orders, daily learning): they open
    // the program's own "function not opened" page.

    public static void goToRequestWorkOrderInvalidTag(Context context, String id) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToRequestWorkOrderAllocation(Context context, String id) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToRequestWorkOrderInquiry(Context context, String id, String source) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToDailyLearning(Context context, String planId, String cycleId, String personId, String entId, int type, String from) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToRequestWorkOrderDetailsBySourceOne(Context context, String id, String source) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToRequestWorkOrderDetailsBySourceNotOne(Context context, String id) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToDetermineTheQuotation(Context context, String id, int source) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToUploadPaymentVoucher(Context context, String id, int source) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToInquiryWorkOrder(Context context, String id, int source) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToUploadPolicy(Context context, String id, int source) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToStatisticsDetails(Context context, String type) {
        goToFunctionNotOpenedHint(context);
    }

    public static void goToTimingNoticeActivity(Context context) {
        Intent intent = new Intent(context, com.tormevik.android.megatron.app.lanotice.TimingNoticeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转【功能未开通提示】界面
     */
    public static void goToFunctionNotOpenedHint(Context context) {
        Intent intent = new Intent(context, com.tormevik.android.megatron.app.LAFunctionNotOpenedHintActivity.class);
        context.startActivity(intent);
    }
}
