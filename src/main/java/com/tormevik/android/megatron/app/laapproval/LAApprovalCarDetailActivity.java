/*
 * Shows one vehicle-capacity approval request (vehicle, driver, ID card and driving licence) and
 * lets a user holding the "y3a5" button permission agree to it or refuse it. onCreate binds the
 * views, sets the title and starts the authority task. Only when that task finishes is the detail
 * fetched over Retrofit, so the permission flag is already recorded when showDetail decides
 * whether to show the agree/refuse bar. showDetail stores the response in approvalCarDetail, which
 * every click handler reads; a tap before data arrives shows a data-error message. A
 * revoked-request error opens a dialog that closes the screen, as does an ApprovalCarEvent flagged
 * as coming from the approval action.
 */
package com.tormevik.android.megatron.app.laapproval;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.widget.Rectangle16W9HImageView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarDetailVO;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalStatus;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.laapproval.adapter.TransportTypeAdapter;
import com.tormevik.android.megatron.app.laapproval.util.ApprovalCarDialog;
import com.tormevik.android.megatron.app.laapproval.util.ApprovalUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.TextViewUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运力审批详情
 */
public class LAApprovalCarDetailActivity extends CommonActivity {

    private static final String REVOKED_ERR_CODE = "10002";// 审批申请已被撤回

    private TextView driverNameText;            //司机姓名
    private TextView driverMobileText;          //司机手机号

    private TextView idCardNumberText;          //身份证号
    private TextView idCardValidForText;        //身份证有效期

    private TextView drivingLicenseNumberText;  //驾驶证号
    private TextView drivingLicenseValidForText;//驾驶证有效期
    private TextView driverTypeText;//准驾类型

    private TextView notIdCardLicenseText;      //未上传身份证照
    private LinearLayout idCardLicenseLayout;   //身份证照
    private Rectangle16W9HImageView idCardFrontImage;//身份证-人像页
    private Rectangle16W9HImageView idCardBackImage; //身份证-国徽页

    private TextView notVehicleLicenseText;      //未上传行驶证
    private LinearLayout vehicleLicenseLayout;   //行驶证照
    private Rectangle16W9HImageView vehicleLicenseFrontImage;//行驶证-正面
    private Rectangle16W9HImageView vehicleLicenseBackImage; //行驶证-背面

    private TextView notCarPhotoText;           //未上传车辆照片
    private LinearLayout carPhotoLayout;        //车辆照片
    private ImageView carPhotoImage;

    private QMUIRoundButton refuseButton;       //拒绝
    private QMUIRoundButton agreeButton;        //同意
    private LinearLayout bottomOperateLayout;   //底部操作布局
    private LinearLayout refuseAndAgreeLayout;  //拒绝按钮和同意按钮

    private QMUILinearLayout approvalInfoLayout;//审批信息
    private LinearLayout approvalRemarkLayout;  //审批备注
    private ImageView approvalStatusImage;      //审批状态图标
    private TextView approvalStatusText;        //审批状态
    private TextView approvalRemarkText;        //审批备注

    private TextView oneTimeText;//初次领证日期
    private TextView driverAgeText;//驾龄

    /**
     * Set only by showDetail, which assigns it before its null check, so a response with null data
     * clears it; every click handler tests it for null before use.
     */
    private ApprovalCarDetailVO approvalCarDetail;

    private Button      backButton;
    private TextView    titleText;

    private ImageView       carLogoImage;       //车辆logo
    private TextView        plateNumberText;    //车牌号
    private TextView        carLengthText;      //车辆长度
    private TextView        carTypeText;        //车辆类型
    private TextView        carLoadText;        //额定载重
    private TextView        carVolumeText;      //额定容积
    private TextView        vehicleIdentificationCodeText;//车辆识别代码
    private TextView        vehicleEngineCodeText;        //发动机号码
    private TextView        vehicleLicenseOwnerText;      //车主
    private RecyclerView    transportTypeRecyclerView;    //车辆标签

    private LinearLayout    vehicleIdentificationCodeLayout;    //车辆识别代码
    private LinearLayout    vehicleEngineCodeLayout;            //发动机号码
    private LinearLayout    vehicleLicenseOwnerLayout;          //车主
    private LinearLayout    transportTypeLayout;                //车辆标签

    /**
     * Wires the five image previews and the two decision buttons. Each listener first asks its own
     * ClickMethodProxy whether to swallow the click, returning early when it says true, and only
     * then reads approvalCarDetail.
     */
    private void bindListener() {
        idCardFrontImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily and held per listener instance, so each view keeps
                // its own repeated-click state.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalCarDetailActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (approvalCarDetail != null
                        && approvalCarDetail.getIdentityCard() != null
                        && StringUtils.isNotEmpty(approvalCarDetail.getIdentityCard().getIdCardFrontPic())) {
                    // Opens the full-size image viewer with the same URL that showDetail loaded
                    // into this thumbnail; a missing card or empty URL falls through to the error
                    // toast instead.
                    AppRouterTool.goToShowBigImage(activity, approvalCarDetail.getIdentityCard().getIdCardFrontPic());
                }else{
                    showMessage("审批详情数据异常");
                }
            }
        });
        idCardBackImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalCarDetailActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (approvalCarDetail != null
                        && approvalCarDetail.getIdentityCard() != null
                        && StringUtils.isNotEmpty(approvalCarDetail.getIdentityCard().getIdCardBackPic())) {
                    // Mirrors the front-image handler but uses the back-page URL of the ID card.
                    AppRouterTool.goToShowBigImage(activity, approvalCarDetail.getIdentityCard().getIdCardBackPic());
                }else{
                    showMessage("审批详情数据异常");
                }
            }
        });
        vehicleLicenseFrontImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalCarDetailActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (approvalCarDetail != null
                        && approvalCarDetail.getVehicleInfo() != null
                        && StringUtils.isNotEmpty(approvalCarDetail.getVehicleInfo().getVehicleLicense())) {
                    // The licence field holds comma-separated URLs with the front photo first, the
                    // same layout showDetail relies on when loading the thumbnails.
                    String[] vehicleLicenses = approvalCarDetail.getVehicleInfo().getVehicleLicense().split(",");
                    AppRouterTool.goToShowBigImage(activity, vehicleLicenses[0]);
                }else{
                    showMessage("审批详情数据异常");
                }
            }
        });
        vehicleLicenseBackImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalCarDetailActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (approvalCarDetail != null
                        && approvalCarDetail.getVehicleInfo() != null
                        && StringUtils.isNotEmpty(approvalCarDetail.getVehicleInfo().getVehicleLicense())) {
                    String[] vehicleLicenses = approvalCarDetail.getVehicleInfo().getVehicleLicense().split(",");
                    // A back photo exists only when there is a second entry; for example a value
                    // holding a single URL with no comma gives length 1 and shows the error
                    // message.
                    if (vehicleLicenses.length > 1) {
                        AppRouterTool.goToShowBigImage(activity, vehicleLicenses[1]);
                    }else{
                        showMessage("审批详情数据异常");
                    }
                }else{
                    showMessage("审批详情数据异常");
                }
            }
        });
        carPhotoImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalCarDetailActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (approvalCarDetail != null
                        && approvalCarDetail.getVehicleInfo() != null
                        && StringUtils.isNotEmpty(approvalCarDetail.getVehicleInfo().getVehiclePic())) {
                    // The vehicle photo is a single URL, so it is passed on without splitting.
                    AppRouterTool.goToShowBigImage(activity, approvalCarDetail.getVehicleInfo().getVehiclePic());
                }else{
                    showMessage("审批详情数据异常");
                }
            }
        });

        refuseButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalCarDetailActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The detail must be loaded before the dialog can be built from it; the permission
                // is checked again at tap time even though the bar is only shown when the flag was
                // recorded.
                if (approvalCarDetail != null) {
                    // The dialog opens only from the success callback, so a user who fails the
                    // permission check never sees it.
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y3a5",
                            new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    // The DTO is built from approvalCarDetail at tap time, so the
                                    // dialog reflects the most recently loaded detail.
                                    ApprovalCarDialog.ApprovalCarDialogDto approvalCarDialogDto = ApprovalUtil.approvalCarDetailVOToApprovalCarDialogDto(approvalCarDetail);
                                    // Passes 1, where the agree listener passes 0 with otherwise
                                    // identical steps; this integer is all that tells the two
                                    // actions apart in ApprovalUtil.
                                    ApprovalUtil.showApprovalCarDialog(activity, approvalCarDialogDto, 1);
                                }
                            });
                }else{
                    showMessage("审批详情数据异常");
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalCarDetailActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (approvalCarDetail != null) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y3a5",
                            new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    ApprovalCarDialog.ApprovalCarDialogDto approvalCarDialogDto = ApprovalUtil.approvalCarDetailVOToApprovalCarDialogDto(approvalCarDetail);
                                    // Same flow as the refuse button but with 0 as the dialog
                                    // mode.
                                    ApprovalUtil.showApprovalCarDialog(activity, approvalCarDialogDto, 0);
                                }
                            });
                }else{
                    showMessage("审批详情数据异常");
                }
            }
        });
    }

    /**
     * Must run after setContentView and before initViews and bindListener, which both use these
     * fields; onCreate keeps that order.
     */
    private void findViews(){
        carLogoImage = findViewById(R.id.imvCarLogo);
        plateNumberText = findViewById(R.id.tvPlateNumber);
        carLengthText = findViewById(R.id.tvCarLength);
        carTypeText = findViewById(R.id.tvCarType);
        carLoadText = findViewById(R.id.tvCarLoad);
        carVolumeText = findViewById(R.id.tvCarVolume);
        vehicleIdentificationCodeText = findViewById(R.id.tvVehicleIdentificationCode);
        vehicleEngineCodeText = findViewById(R.id.tvVehicleEngineCode);
        vehicleLicenseOwnerText = findViewById(R.id.tvVehicleLicenseOwner);
        transportTypeRecyclerView = findViewById(R.id.rcyTransportType);

        // These row containers are hidden as a whole by showDetail when their value is empty, so
        // both the label and the text disappear.
        vehicleIdentificationCodeLayout = findViewById(R.id.lltVehicleIdentificationCode);
        vehicleEngineCodeLayout = findViewById(R.id.lltVehicleEngineCode);
        vehicleLicenseOwnerLayout = findViewById(R.id.lltVehicleLicenseOwner);
        transportTypeLayout = findViewById(R.id.lltTransportType);

        driverNameText = (TextView) findViewById(R.id.tvDriverName);
        driverMobileText = (TextView) findViewById(R.id.tvDriverMobile);

        idCardNumberText = (TextView) findViewById(R.id.tvIDCardNumber);
        idCardValidForText = (TextView) findViewById(R.id.tvIDCardValidFor);

        drivingLicenseNumberText = (TextView) findViewById(R.id.tvDrivingLicenseNumber);
        drivingLicenseValidForText = (TextView) findViewById(R.id.tvDrivingLicenseValidFor);
        driverTypeText = (TextView) findViewById(R.id.tvDriverType);

        notIdCardLicenseText = (TextView) findViewById(R.id.tvNotIDCardLicense);
        idCardLicenseLayout = (LinearLayout) findViewById(R.id.lltIDCardLicense);
        idCardFrontImage = (Rectangle16W9HImageView) findViewById(R.id.imvIDCardLicenseFront);
        idCardBackImage = (Rectangle16W9HImageView) findViewById(R.id.imvIDCardLicenseBack);

        notVehicleLicenseText = (TextView) findViewById(R.id.tvNotVehicleLicense);
        vehicleLicenseLayout = (LinearLayout) findViewById(R.id.lltVehicleLicense);
        vehicleLicenseFrontImage = (Rectangle16W9HImageView) findViewById(R.id.imvVehicleLicenseFront);
        vehicleLicenseBackImage = (Rectangle16W9HImageView) findViewById(R.id.imvVehicleLicenseBack);

        notCarPhotoText = (TextView) findViewById(R.id.tvNotCarPhoto);
        carPhotoLayout = (LinearLayout) findViewById(R.id.lltCarPhoto);
        carPhotoImage = (ImageView) findViewById(R.id.imvCarPhoto);

        oneTimeText = findViewById(R.id.tvOneTime);
        driverAgeText = findViewById(R.id.tvDriverAge);
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        refuseButton = findViewById(R.id.btnRefuse);
        agreeButton = findViewById(R.id.btnAgree);
        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        refuseAndAgreeLayout = findViewById(R.id.lltRefuseAndAgree);
        approvalInfoLayout = findViewById(R.id.lltApprovalInfo);
        approvalRemarkLayout = findViewById(R.id.lltApprovalRemark);
        approvalStatusImage = findViewById(R.id.imvApprovalStatus);
        approvalStatusText = findViewById(R.id.tvApprovalStatus);
        approvalRemarkText = findViewById(R.id.tvApprovalRemark);
    }

    /**
     * Starting the authority request here is the first step of the chain authority, then detail
     * load, then showDetail.
     */
    private void initViews(){
        titleText.setText("审批详情");

        requestAuthority();
    }

    /**
     * 展示详情
     */
    private void showDetail(ApprovalCarDetailVO detail){
        // Stored before the null check, so a null payload resets the field but leaves every view
        // as it was.
        this.approvalCarDetail = detail;
        if(detail == null){
            return;
        }
        ApprovalCarDetailVO.VehicleInfoDtoBean vehicleInfo = detail.getVehicleInfo();
        // With no vehicle info, none of the vehicle views, licence photos or car photo are touched
        // and keep their layout defaults.
        if(vehicleInfo != null){
            GlideUtil.loadCarImage(activity, carLogoImage, vehicleInfo.getCarLogo());
            PlateColorUtil.drawPlateNumberColorFrame(plateNumberText, vehicleInfo.getPlateNumber(), vehicleInfo.getPlateColorCode());

            // Appends the metre unit only to a non-empty value, so a missing length reaches
            // TextViewUtils as null rather than as a bare unit.
            String carLength = StringUtils.isNotEmpty(vehicleInfo.getCarLengthValue()) ? vehicleInfo.getCarLengthValue() + "米" : null;
            TextViewUtils.setTextViewContent(carLengthText, carLength);

            TextViewUtils.setTextViewContent(carTypeText, vehicleInfo.getCarTypeValue());

            // A rated load of 0 is treated as missing and becomes null; any other value gets the
            // ton unit appended. The volume on the next lines follows the same rule with its own
            // unit.
            String carLoad = vehicleInfo.getRatedLoad() != 0 ? vehicleInfo.getRatedLoad() + "吨" : null;
            TextViewUtils.setTextViewContent(carLoadText, carLoad);

            String carVolume = vehicleInfo.getRatedVolume() != 0 ? vehicleInfo.getRatedVolume() + "方" : null;
            TextViewUtils.setTextViewContent(carVolumeText, carVolume);

            // Optional rows are shown with their text when the value is non-empty and hidden
            // otherwise; the owner and engine rows below use the same pattern.
            if(StringUtils.isNotEmpty(vehicleInfo.getVehicleIdentificationCode())){
                vehicleIdentificationCodeLayout.setVisibility(View.VISIBLE);
                vehicleIdentificationCodeText.setText(vehicleInfo.getVehicleIdentificationCode());
            }else{
                vehicleIdentificationCodeLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(vehicleInfo.getVehicleEngineCode())){
                vehicleEngineCodeLayout.setVisibility(View.VISIBLE);
                vehicleEngineCodeText.setText(vehicleInfo.getVehicleEngineCode());
            }else{
                vehicleEngineCodeLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(vehicleInfo.getVehicleLicenseOwner())){
                vehicleLicenseOwnerLayout.setVisibility(View.VISIBLE);
                vehicleLicenseOwnerText.setText(vehicleInfo.getVehicleLicenseOwner());
            }else{
                vehicleLicenseOwnerLayout.setVisibility(View.GONE);
            }

            // Called only inside the vehicle-info branch; an empty code string hides the label
            // row.
            showTransportTypes(vehicleInfo.getTransportTypeCode());

            //行驶证
            if (StringUtils.isNotEmpty(vehicleInfo.getVehicleLicense())) {
                vehicleLicenseLayout.setVisibility(View.VISIBLE);
                notVehicleLicenseText.setVisibility(View.GONE);
                // The first entry goes to the front image. The back image is loaded only when a
                // second entry exists; otherwise it keeps whatever it showed before.
                String[] vehicleLicenses = vehicleInfo.getVehicleLicense().split(",");
                GlideUtil.loadUnknownImage(activity, vehicleLicenseFrontImage, vehicleLicenses[0]);
                if(vehicleLicenses.length > 1){
                    GlideUtil.loadUnknownImage(activity, vehicleLicenseBackImage, vehicleLicenses[1]);
                }
            } else {
                vehicleLicenseLayout.setVisibility(View.GONE);
                notVehicleLicenseText.setVisibility(View.VISIBLE);
            }

            //车辆照
            if(StringUtils.isNotEmpty(vehicleInfo.getVehiclePic())){
                carPhotoLayout.setVisibility(View.VISIBLE);
                notCarPhotoText.setVisibility(View.GONE);
                GlideUtil.loadUnknownImage(activity, carPhotoImage, vehicleInfo.getVehiclePic());
            }else{
                carPhotoLayout.setVisibility(View.GONE);
                notCarPhotoText.setVisibility(View.VISIBLE);
            }
        }

        //司机信息
        driverNameText.setText(detail.getPersonName());
        // The mobile number passes through StringUtils for spaced display formatting rather than
        // being shown raw.
        driverMobileText.setText(StringUtils.handlePhoneSpaceDisplayText(detail.getPersonMobile()));

        //身份证信息
        ApprovalCarDetailVO.IdentityCardBean identityCard = detail.getIdentityCard();
        // A present card object shows the photo layout even if its URLs are empty; the number and
        // expiry text are only set in this branch.
        if (identityCard != null) {
            idCardLicenseLayout.setVisibility(View.VISIBLE);
            notIdCardLicenseText.setVisibility(View.GONE);
            idCardNumberText.setText(identityCard.getIdCardNumber());
            // The fixed far-future expiry string is displayed as the long-term label, and any
            // other value is shown verbatim. The constant is compared first, so a null expiry
            // cannot throw.
            if("2999-01-01".equals(identityCard.getIdCardExpireDate())){
                idCardValidForText.setText("长期");
            }else{
                idCardValidForText.setText(identityCard.getIdCardExpireDate());
            }

            //身份证正反页
            GlideUtil.loadUnknownImage(activity, idCardFrontImage, identityCard.getIdCardFrontPic());
            GlideUtil.loadUnknownImage(activity, idCardBackImage, identityCard.getIdCardBackPic());
        } else {
            idCardLicenseLayout.setVisibility(View.GONE);
            notIdCardLicenseText.setVisibility(View.VISIBLE);
        }

        //驾驶证信息
        ApprovalCarDetailVO.DrivingLicenseBean drivingLicense = detail.getDrivingLicense();
        // Unlike the ID card, a missing driving licence has no placeholder; its text views simply
        // keep their defaults.
        if (drivingLicense != null) {
            drivingLicenseNumberText.setText(drivingLicense.getDriverLicenseNumber());
            // Same long-term substitution as the ID-card expiry.
            if("2999-01-01".equals(drivingLicense.getDiverEndTime())){
                drivingLicenseValidForText.setText("长期");
            }else{
                drivingLicenseValidForText.setText(drivingLicense.getDiverEndTime());
            }
            driverTypeText.setText(drivingLicense.getDriverType());

            oneTimeText.setText(drivingLicense.getFirstTakeTime());
            driverAgeText.setText(drivingLicense.getDriverAge());
        }

        // The numeric status from the response is mapped to the enum that picks one of the four
        // display branches below.
        ApprovalStatus status = ApprovalStatus.getEnumForId(detail.getApprovalStatus());
        // Pending requests hide the result panel and show the decision bar only when the "y3a5"
        // flag was recorded during requestAuthority; loading the detail only after that task
        // finishes is what makes this lookup valid.
        if (status == ApprovalStatus.WAIT) {
            if (isHaveAuthority("y3a5")) {
                bottomOperateLayout.setVisibility(View.VISIBLE);
            } else {
                bottomOperateLayout.setVisibility(View.GONE);
            }
            approvalInfoLayout.setVisibility(View.GONE);
        } else if (status == ApprovalStatus.PASS) {
            //审批通过
            approvalStatusImage.setImageResource(R.drawable.icon_approval_pass);
            approvalStatusText.setText(ApprovalStatus.PASS.getStrValue());
            approvalStatusText.setTextColor(getResources().getColor(R.color.font_color_33CC67));
            bottomOperateLayout.setVisibility(View.GONE);
            approvalInfoLayout.setVisibility(View.VISIBLE);
            approvalRemarkLayout.setVisibility(View.GONE);
        } else if (status == ApprovalStatus.UNPASS) {
            //审批不通过
            approvalStatusImage.setImageResource(R.drawable.icon_approval_unpass);
            approvalStatusText.setText(ApprovalStatus.UNPASS.getStrValue());
            approvalStatusText.setTextColor(getResources().getColor(R.color.font_color_FF6666));
            StringUtils.drawEmptyText(approvalRemarkText, detail.getApprovalInfo());
            bottomOperateLayout.setVisibility(View.GONE);
            approvalInfoLayout.setVisibility(View.VISIBLE);
            approvalRemarkLayout.setVisibility(View.VISIBLE);
        } else {
            //审批撤回
            approvalStatusImage.setImageResource(R.drawable.icon_approval_revoke);
            approvalStatusText.setText(status.getStrValue());
            approvalStatusText.setTextColor(getResources().getColor(R.color.font_color_grey));
            bottomOperateLayout.setVisibility(View.GONE);
            approvalInfoLayout.setVisibility(View.VISIBLE);
            approvalRemarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a comma-separated code list into dictionary entries shown as a three-column grid. For
     * example, with three codes of which one is unknown to DictDataStorage, two items are shown,
     * because unknown codes are dropped.
     */
    private void showTransportTypes(String codes){
        if(StringUtils.isEmpty(codes)){
            transportTypeLayout.setVisibility(View.GONE);
        }else{
            transportTypeLayout.setVisibility(View.VISIBLE);

            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(activity, 3);
            transportTypeRecyclerView.setLayoutManager(layoutManager);
            transportTypeRecyclerView.addItemDecoration(new TransportTypeItemDecoration());
            // Nested scrolling is turned off so the grid scrolls with the page instead of on its
            // own.
            transportTypeRecyclerView.setNestedScrollingEnabled(false);

            List<DictInfo> dictInfoList = new ArrayList<>();
            String[] transportTypeCodeArray = codes.split(",");
            for(String code : transportTypeCodeArray){
                DictInfo dictInfo = DictDataStorage.getDictInfoByCode(activity, code);
                if(dictInfo != null){
                    dictInfoList.add(dictInfo);
                }
            }

            CustomAdapter adapter = new TransportTypeAdapter(activity);
            adapter.setDataList(dictInfoList);
            transportTypeRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Gives every item 10dp of space on the right and 6dp below, converted to pixels, which
     * separates the columns and rows of the transport-type grid.
     */
    private class TransportTypeItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.right = DensityUtils.dip2px(activity, 10);
            outRect.bottom = DensityUtils.dip2px(activity, 6);
        }
    }

    /**
     * 获取审批id
     */
    private String getApprovalId() {
        // A deep-link URI takes precedence: when the intent carries data, only its approvalId
        // query parameter is used and the extra is never consulted. The result is null if neither
        // source provides a value.
        String approvalId = null;
        Uri uri = getIntent().getData();
        if (uri != null) {
            approvalId = uri.getQueryParameter("approvalId");
        } else {
            approvalId = getIntent().getStringExtra("approvalId");
        }
        return approvalId;
    }

    /**
     * 请求审批车辆详情
     */
    private void loadApprovalCarDetail() {
        // The id is sent as-is, even when it is null; the server's error then arrives through
        // onFailure.
        String applyNo = getApprovalId();
        // The loading dialog is shown before the request and dismissed in onFinish, which is where
        // both outcomes end.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().approvalCarDetail(applyNo)
                .enqueue(new MegatronCallback<ApprovalCarDetailVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ApprovalCarDetailVO> tormevikBase) {
                // The payload may be null; showDetail handles that by clearing approvalCarDetail
                // and leaving the views unchanged.
                showDetail(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<ApprovalCarDetailVO> tormevikBase) {
                // Comparing the constant first keeps a null error code from throwing; a revoked
                // request gets a blocking dialog, and any other failure is shown as a toast of the
                // server message.
                if(REVOKED_ERR_CODE.equals(tormevikBase.getErrCode())){
                    showRevokedDialog();
                }else{
                    showMessage(tormevikBase.getMessage());
                }
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取权限
     */
    private void requestAuthority() {
        // requestAuthorityDoing records the "y3a5" button permission through addAuthority, which
        // isHaveAuthority reads later in showDetail; requestAuthorityFinish then starts the detail
        // request, so the flag is always present before the detail is shown.
        RequestAuthorityTaskCallback callback = new RequestAuthorityTaskCallback() {

            @Override
            public void requestAuthorityDoing() {
                //车辆审批按钮权限
                boolean isHaveCarAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y3a5");
                addAuthority("y3a5", isHaveCarAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                //请求审批车辆详情
                loadApprovalCarDetail();
            }
        };

        startRequestAuthorityTask(callback);
    }

    /**
     * 展示审批申请已被撤回弹窗
     */
    private void showRevokedDialog(){
        // The dialog cannot be cancelled, has no cancel button, and its OK button finishes the
        // activity, so the user cannot stay on a revoked request.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setCancelable(false);
        commonDialog.setContentText("审批申请已被撤回");
        commonDialog.removeCancelBtn();
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        commonDialog.show();
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Runs on the main thread because it calls finish. Only events marked as coming from the
     * approval-car action close this screen after an agree or refuse completes; other
     * ApprovalCarEvents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalCarEvent(ApprovalCarEvent event) {
        if (event.fromApprovalCarAction) {
            finish();//审批完成触发
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be inflated before findViews, and the fields must be
        // filled before initViews and bindListener use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_car_detail);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Applies white status and navigation bars through ImmersionBarUtil for this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
