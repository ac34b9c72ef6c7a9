package com.tormevik.android.megatron.app.util;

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
import com.tormevik.android.common.resource.bean.OnMultipleAllChoiceVO;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleAllChoiceCallBack;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleVideoChoiceCallBack;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.ApplyPerfectSelectAddressInfo;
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
import com.tormevik.android.megatron.app.bean.common.PhoneContact;
import com.tormevik.android.megatron.app.bean.common.PhoneContactListener;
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
import com.tormevik.android.megatron.app.bean.person.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.person.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.person.PositionInfo;
import com.tormevik.android.megatron.app.bean.person.RoleInfo;
import com.tormevik.android.megatron.app.bean.person.SelectOrgMode;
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
import com.tormevik.android.megatron.app.bean.usercenter.BillingProductType;
import com.tormevik.android.megatron.app.bean.usercenter.CanBillingVO;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceDetailVO;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordServiceType;
import com.tormevik.android.megatron.app.ui.association.AddAssociationMemberActivity;
import com.tormevik.android.megatron.app.ui.association.AddMemberLinkmanActivity;
import com.tormevik.android.megatron.app.ui.association.ApplyPerfectSelectAddressActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationCarDeleteActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationCarDeleteSearchActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationCarDeleteSelectedActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationFilterEntActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationFilterEntSearchActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationFilterEntSelectedActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationFilterPersonActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationFilterPersonSearchActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationFilterPersonSelectedActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationMemberDetailsActivity;
import com.tormevik.android.megatron.app.ui.association.AssociationMemberListActivity;
import com.tormevik.android.megatron.app.ui.association.DuesManageActivity;
import com.tormevik.android.megatron.app.ui.association.FareRuleDetailsActivity;
import com.tormevik.android.megatron.app.ui.association.FeeStandardDetailsActivity;
import com.tormevik.android.megatron.app.ui.association.IncomeDetailsActivity;
import com.tormevik.android.megatron.app.ui.association.IncomeDetailsListActivity;
import com.tormevik.android.megatron.app.ui.association.JoinAssociationSelectCarActivity;
import com.tormevik.android.megatron.app.ui.association.JoinAssociationSelectCarSearchActivity;
import com.tormevik.android.megatron.app.ui.association.JoinAssociationSelectCarSelectedActivity;
import com.tormevik.android.megatron.app.ui.association.JoinAssociationSelectPersonActivity;
import com.tormevik.android.megatron.app.ui.association.JoinAssociationSelectPersonSearchActivity;
import com.tormevik.android.megatron.app.ui.association.JoinAssociationSelectPersonSelectedActivity;
import com.tormevik.android.megatron.app.ui.association.LedgerDetailsActivity;
import com.tormevik.android.megatron.app.ui.association.LedgerDetailsListActivity;
import com.tormevik.android.megatron.app.ui.association.LedgerManageActivity;
import com.tormevik.android.megatron.app.ui.association.MembershipFeeInputActivity;
import com.tormevik.android.megatron.app.ui.association.SearchAssociationMemberActivity;
import com.tormevik.android.megatron.app.ui.association.SearchIncomeDetailsActivity;
import com.tormevik.android.megatron.app.ui.association.SearchLedgerDetailsActivity;
import com.tormevik.android.megatron.app.ui.association.SelectAssociationMemberConfirmActivity;
import com.tormevik.android.megatron.app.ui.association.SettingIsFreeMemberActivity;
import com.tormevik.android.megatron.app.ui.bill.CreateOrderGoodsInfoActivity;
import com.tormevik.android.megatron.app.ui.bill.LASearchFirm;
import com.tormevik.android.megatron.app.ui.bill.OrderDetailsActivity;
import com.tormevik.android.megatron.app.ui.bill.SelectCarrierEntActivity;
import com.tormevik.android.megatron.app.ui.bill.SelectCommonAddressActivity;
import com.tormevik.android.megatron.app.ui.bill.SelectCommonAddressSearchActivity;
import com.tormevik.android.megatron.app.ui.car.SelectPumpCarActivity;
import com.tormevik.android.megatron.app.ui.client.AddContractActivity;
import com.tormevik.android.megatron.app.ui.client.ContractDetailsActivity;
import com.tormevik.android.megatron.app.ui.client.ContractManageActivity;
import com.tormevik.android.megatron.app.ui.client.SearchContractListActivity;
import com.tormevik.android.megatron.app.ui.common.TranslucentActivity;
import com.tormevik.android.megatron.app.ui.develop.DevelopActivity;
import com.tormevik.android.megatron.app.ui.driver.SelectCarRanksActivity;
import com.tormevik.android.megatron.app.ui.driver.SelectCarRanksSearchActivity;
import com.tormevik.android.megatron.app.ui.examine.AddPerformanceExamineActivity;
import com.tormevik.android.megatron.app.ui.examine.AdjustmentScoreActivity;
import com.tormevik.android.megatron.app.ui.examine.CreateExamineOrderActivity;
import com.tormevik.android.megatron.app.ui.examine.CreateOAExamineOrderActivity;
import com.tormevik.android.megatron.app.ui.examine.EditComputationalFormulaActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineAddSignActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineApprovalSetupActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineCarHistoryActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineCarHistoryFilterActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineCarHistorySearchActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineDataManageActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineDetailsActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineInitiateHistoryActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineListActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineListSearchActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineMainActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineOperateActivity;
import com.tormevik.android.megatron.app.ui.examine.ExaminePreviewActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineReviewActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineSelectCarActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineSelectCarSearchActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineSetActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineSetEditCopyPersonActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineSetEditExaminePersonActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineSetSimpleFlowActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineTurnSignActivity;
import com.tormevik.android.megatron.app.ui.examine.ManagerExamineDetailActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleAddressFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleComputationalFormulaFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleDateFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleInstructionsFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleNumberInputFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModulePartnerFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModulePictureFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleRadioFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleReceiveSendAddressFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleRelationExamineFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleRelationExamineRelationTypeActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleSuiteCreateOrderFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleSuiteReimbursementFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleSuiteRepairRequestFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleTeamMemberFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.ModuleTextInputFiledActivity;
import com.tormevik.android.megatron.app.ui.examine.PerformanceExamineDetailsActivity;
import com.tormevik.android.megatron.app.ui.examine.PerformanceExamineListActivity;
import com.tormevik.android.megatron.app.ui.examine.PerformanceExamineMainActivity;
import com.tormevik.android.megatron.app.ui.examine.PerformanceExamineMultipleDetailsActivity;
import com.tormevik.android.megatron.app.ui.examine.PerformanceExamineScoreLevelActivity;
import com.tormevik.android.megatron.app.ui.examine.PersonalExamineDetailActivity;
import com.tormevik.android.megatron.app.ui.examine.RelationTypeSearchActivity;
import com.tormevik.android.megatron.app.ui.examine.SelectExamineOrderActivity;
import com.tormevik.android.megatron.app.ui.examine.SelectRelationExamineActivity;
import com.tormevik.android.megatron.app.ui.examine.SelectRelationExamineSearchActivity;
import com.tormevik.android.megatron.app.ui.examine.SettingExamineOrderActivity;
import com.tormevik.android.megatron.app.ui.examine.ShowAllPersonListActivity;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.ui.find.AssociationEntMainActivity;
import com.tormevik.android.megatron.app.ui.find.BuyResumeActivity;
import com.tormevik.android.megatron.app.ui.find.CollectedResumeActivity;
import com.tormevik.android.megatron.app.ui.find.FindDriverActivity;
import com.tormevik.android.megatron.app.ui.find.OnlineRecruitmentDetailsActivity;
import com.tormevik.android.megatron.app.ui.find.PurchasedResumeActivity;
import com.tormevik.android.megatron.app.ui.find.VideoDynamicDetailsActivity;
import com.tormevik.android.megatron.app.ui.flutter.MainActivity;
import com.tormevik.android.megatron.app.ui.flutter.SingleFlutterActivity;
import com.tormevik.android.megatron.app.ui.flutter.SingleTransparentFlutterActivity;
import com.tormevik.android.megatron.app.ui.imageview.ImagePagerActivity;
import com.tormevik.android.megatron.app.ui.imageview.ImageVideoPreviewActivity;
import com.tormevik.android.megatron.app.ui.linemanage.SaveTrajectoryActivity;
import com.tormevik.android.megatron.app.ui.login.RequestTencentAuthRelatedInterfaceActivity;
import com.tormevik.android.megatron.app.ui.person.LASelectOrgActivity;
import com.tormevik.android.megatron.app.ui.person.SelectEmployeePositionActivity;
import com.tormevik.android.megatron.app.ui.person.SelectEmployeeRoleActivity;
import com.tormevik.android.megatron.app.ui.person.SelectEntPersonActivity;
import com.tormevik.android.megatron.app.ui.person.SelectEntPersonConfirmActivity;
import com.tormevik.android.megatron.app.ui.person.SelectEntPersonSearchActivity;
import com.tormevik.android.megatron.app.ui.qrcode.QRCodeScanActivity;
import com.tormevik.android.megatron.app.ui.safe.OfflineLearnFaceActivity;
import com.tormevik.android.megatron.app.ui.safe.SafePublicBenefitStudyVideoActivity;
import com.tormevik.android.megatron.app.ui.safe.SafePublicCourseStudyVideoActivity;
import com.tormevik.android.megatron.app.ui.safe.SafeStudyVideoActivity;
import com.tormevik.android.megatron.app.ui.safe.TrafficPersuasionFaceActivity;
import com.tormevik.android.megatron.app.ui.safe.TrafficPersuasionMapActivity;
import com.tormevik.android.megatron.app.ui.safe.VideoDetailsActivity;
import com.tormevik.android.megatron.app.ui.uniapp.SelectPicturePlugActivity;
import com.tormevik.android.megatron.app.ui.uniapp.SelectUploadPictureVideoActivity;
import com.tormevik.android.megatron.app.ui.uniapp.SendEventPlugActivity;
import com.tormevik.android.megatron.app.ui.uniapp.ShowElectronBillActivity;
import com.tormevik.android.megatron.app.ui.uniapp.UploadOSSPicturePlugActivity;
import com.tormevik.android.megatron.app.ui.usercenter.InvoiceDetailActivity;
import com.tormevik.android.megatron.app.ui.usercenter.InvoiceManageListActivity;
import com.tormevik.android.megatron.app.ui.usercenter.MyFeeOrderActivity;
import com.tormevik.android.megatron.app.ui.usercenter.PurchaseRecordDetailsActivity;
import com.tormevik.android.megatron.app.ui.usercenter.PurchaseRecordListActivity;
import com.tormevik.android.megatron.app.ui.usercenter.RequestInvoiceActivity;
import com.tormevik.android.megatron.app.ui.usercenter.SelectServiceActivity;
import com.tormevik.android.megatron.app.ui.usercenter.ServiceListActivity;
import com.tormevik.android.megatron.app.ui.usercenter.UploadTransferVoucherActivity;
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
        Intent intent = new Intent(context, SingleTransparentFlutterActivity.class);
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
        Intent intent = new Intent(context, TranslucentActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. It removes every activity in the
        // target task, so TranslucentActivity becomes the only one left and Back cannot return to
        // earlier screens. NEW_TASK also lets this be called with a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转【添加公会会员】界面
     *
     * @param context 上下文
     */
    public static void goToAddAssociationMemberActivity(Context context) {
        Intent intent = new Intent(context, AddAssociationMemberActivity.class);
        // Type 0 opens the member form for adding. goToEditAssociationMemberActivity opens the
        // same activity with type 1 and a memberId.
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * 【添加合同】界面
     *
     * @param context 上下文
     */
    public static void goToAddContractActivity(Context context) {
        Intent intent = new Intent(context, AddContractActivity.class);
        // Action 1 is the add mode. The renewal overload goToAddContractActivity(Context,
        // ContractDetailsBaseVO) also uses action 1 but adds an "OBJECT" extra.
        // goToEditContractActivity uses action 2.
        intent.putExtra("action", 1);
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
        // Type 0 adds a linkman. goToEditMemberLinkmanActivity uses type 1 and passes the existing
        // linkman under "OBJECT".
        intent.putExtra("type", 0);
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
        intent.putExtra("mode", 0);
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
        intent.putExtra("type", 1);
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
        intent.putExtra("action", 2);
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
        // Type 1 selects edit mode. The linkman to edit travels under "OBJECT".
        intent.putExtra("type", 1);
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
        intent.putExtra("mode", 1);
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
        intent.putExtra("mode", 1);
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
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("route", "/LoginPage");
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
        Intent intent = new Intent(context, MainActivity.class);
        // The tab index is appended to the route as a query value: index 2 gives
        // "/tabMainPage?tabTpe=2". The parameter name "tabTpe" must stay spelled exactly as the
        // Flutter side parses it.
        intent.putExtra("route", "/tabMainPage?tabTpe=" + index);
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
        intent.putExtra("mode", 2);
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
        // Mode 1 is a new request. Only the selected services and product type are sent.
        intent.putExtra("mode", 1);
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
        intent.putExtra("action", 1);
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

}
