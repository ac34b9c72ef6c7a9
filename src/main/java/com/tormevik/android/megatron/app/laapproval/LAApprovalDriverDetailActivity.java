/*
 * Shows one driver certification approval and lets a user who holds the "y4a4" button authority
 * agree to it or refuse it. onCreate binds the views, then requestAuthorityThenLoad records that
 * authority and only afterwards calls loadDetail. loadDetail fetches the record by an approval id
 * taken from a deep-link query or an intent extra. showDetail stores the result in detailVO, which
 * the image and decision click handlers read, and fills the ID card, driving licence, remark and
 * status sections. A revoked approval, or an ApprovalDriverEvent raised by a driver approval
 * action, closes the screen, and a new intent reloads the detail.
 */
package com.tormevik.android.megatron.app.laapproval;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.widget.Rectangle16W9HImageView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverDetailVO;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalStatus;
import com.tormevik.android.megatron.app.laapproval.util.ApprovalDriverDialog;
import com.tormevik.android.megatron.app.laapproval.util.ApprovalUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机认证详情界面
 */
public class LAApprovalDriverDetailActivity extends CommonActivity {

    /** 审批申请已被撤回的ErrorCode */
    private static final String approvalRevokedCode = "10002";

    /**
     * The view references are assigned once in findViews and used by showDetail to show or hide
     * each section; they are null until findViews has run.
     */
    private QMUIRadiusImageView2 driverLogoImage;
    private TextView driverNameView;
    private TextView driverMobileView;
    private TextView idCardNumberView;
    private TextView idCardValidForView;
    private TextView drivingLicenseNumberView;
    private TextView drivingLicenseValidForView;
    private TextView driverTypeView;
    private TextView notIdCardLicenseView;
    private LinearLayout idCardLicenseLayout;
    private Rectangle16W9HImageView idCardFrontImage;
    private Rectangle16W9HImageView idCardBackImage;
    private TextView notDrivingLicenseView;
    private LinearLayout drivingLicenseLayout;
    private Rectangle16W9HImageView drivingLicenseFrontImage;
    private TextView firstTakeTimeView;
    private TextView driverAgeView;
    private TextView remarkView;
    private TextView approvalStatusView;
    private TextView approvalRemarkView;
    private Button backButton;
    private TextView titleView;
    private QMUIRoundButton refuseButton;
    private QMUIRoundButton agreeButton;
    private LinearLayout bottomOperateLayout;
    private LinearLayout refuseAndAgreeLayout;
    private QMUILinearLayout approvalInfoLayout;
    private LinearLayout approvalRemarkLayout;
    private LinearLayout blankLayout;
    private ImageView approvalStatusImage;

    /** 审批详情数据 */
    private ApprovalDriverDetailVO detailVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_driver_detail);
        // Views must be found before initViews, because initViews sets the title and starts the
        // authority request, whose completion leads through loadDetail to showDetail.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        driverLogoImage = findViewById(R.id.imvDriverLogo);
        driverNameView = findViewById(R.id.tvDriverName);
        driverMobileView = findViewById(R.id.tvDriverMobile);
        idCardNumberView = findViewById(R.id.tvIDCardNumber);
        idCardValidForView = findViewById(R.id.tvIDCardValidFor);
        drivingLicenseNumberView = findViewById(R.id.tvDrivingLicenseNumber);
        drivingLicenseValidForView = findViewById(R.id.tvDrivingLicenseValidFor);
        driverTypeView = findViewById(R.id.tvDriverType);
        notIdCardLicenseView = findViewById(R.id.tvNotIDCardLicense);
        idCardLicenseLayout = findViewById(R.id.lltIDCardLicense);
        idCardFrontImage = findViewById(R.id.imvIDCardLicenseFront);
        idCardBackImage = findViewById(R.id.imvIDCardLicenseBack);
        notDrivingLicenseView = findViewById(R.id.tvNotDrivingLicense);
        drivingLicenseLayout = findViewById(R.id.lltDrivingLicense);
        drivingLicenseFrontImage = findViewById(R.id.imvDrivingLicenseFront);
        firstTakeTimeView = findViewById(R.id.tvOneTime);
        driverAgeView = findViewById(R.id.tvDriverAge);
        remarkView = findViewById(R.id.tvRemark);
        blankLayout = findViewById(R.id.lltBlank);
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        refuseButton = findViewById(R.id.btnRefuse);
        agreeButton = findViewById(R.id.btnAgree);
        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        refuseAndAgreeLayout = findViewById(R.id.lltRefuseAndAgree);
        approvalInfoLayout = findViewById(R.id.lltApprovalInfo);
        approvalRemarkLayout = findViewById(R.id.lltApprovalRemark);
        approvalStatusImage = findViewById(R.id.imvApprovalStatus);
        approvalStatusView = findViewById(R.id.tvApprovalStatus);
        approvalRemarkView = findViewById(R.id.tvApprovalRemark);
    }

    private void initViews() {
        titleView.setText("审批详情");

        // Loading is chained behind the authority request so that isHaveAuthority("y4a4") inside
        // showDetail reads a value that addAuthority has already recorded.
        requestAuthorityThenLoad();
    }

    private void bindListener() {
        idCardFrontImage.setOnClickListener(new View.OnClickListener() {
            // Each listener creates its own proxy on the first click and keeps it, so repeat
            // filtering works per button; a true result from onClickProxy drops the click.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalDriverDetailActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the full-size image only when the detail has loaded and the front picture
                // URL is non-empty; before the load finishes, or when there is no ID card, the
                // user gets the data error message instead.
                if (detailVO != null && detailVO.getIdentityCard() != null && StringUtils.isNotEmpty(detailVO.getIdentityCard().getIdCardFrontPic())) {
                    AppRouterTool.goToShowBigImage(activity, detailVO.getIdentityCard().getIdCardFrontPic());
                } else {
                    showMessage("审批详情数据异常");
                }
            }
        });

        idCardBackImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalDriverDetailActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Uses the same guard as the front image, but checks the back picture URL.
                if (detailVO != null && detailVO.getIdentityCard() != null && StringUtils.isNotEmpty(detailVO.getIdentityCard().getIdCardBackPic())) {
                    AppRouterTool.goToShowBigImage(activity, detailVO.getIdentityCard().getIdCardBackPic());
                } else {
                    showMessage("审批详情数据异常");
                }
            }
        });

        drivingLicenseFrontImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalDriverDetailActivity$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Guarded on the driving licence picture URL, so a detail with no licence section
                // shows the error message.
                if (detailVO != null && detailVO.getDrivingLicense() != null && StringUtils.isNotEmpty(detailVO.getDrivingLicense().getDriverLicensePic())) {
                    AppRouterTool.goToShowBigImage(activity, detailVO.getDrivingLicense().getDriverLicensePic());
                } else {
                    showMessage("审批详情数据异常");
                }
            }
        });

        refuseButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalDriverDetailActivity$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Besides the visibility rule in showDetail, the "y4a4" code is checked again at
                // click time, and the dialog opens only from the success callback.
                if (detailVO != null) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y4a4", new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            ApprovalDriverDialog.ApprovalDriverDialogDto dto = ApprovalUtil.approvalDriverDetailVOToApprovalDriverDialogDto(detailVO);
                            // Refuse passes 1 and agree passes 0; that argument is the only
                            // difference between the two handlers.
                            ApprovalUtil.showApprovalDriverDialog(activity, dto, 1);
                        }
                    });
                } else {
                    showMessage("审批详情数据异常");
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalDriverDetailActivity$5",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (detailVO != null) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y4a4", new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            ApprovalDriverDialog.ApprovalDriverDialogDto dto = ApprovalUtil.approvalDriverDetailVOToApprovalDriverDialogDto(detailVO);
                            // Follows the same path as refuse, with 0 in place of 1 for the
                            // dialog.
                            ApprovalUtil.showApprovalDriverDialog(activity, dto, 0);
                        }
                    });
                } else {
                    showMessage("审批详情数据异常");
                }
            }
        });
    }

    private void showDetail(ApprovalDriverDetailVO detailData) {
        // detailVO is assigned before the null check, so a null response clears any earlier
        // detail. The click handlers then fall back to the error message, while the views keep
        // whatever was last shown.
        this.detailVO = detailData;

        if (detailData == null) {
            return;
        }

        GlideUtil.loadPersonImage(activity, driverLogoImage, detailData.getHdPic1());
        driverNameView.setText(detailData.getPersonName());
        // The mobile number goes through handlePhoneSpaceDisplayText for display; the name is
        // shown as received.
        driverMobileView.setText(StringUtils.handlePhoneSpaceDisplayText(detailData.getPersonMobile()));

        ApprovalDriverDetailVO.IdentityCardBean identityCard = detailData.getIdentityCard();
        // When an ID card section is present, its number, expiry and both images are shown and the
        // notIdCardLicenseView placeholder is hidden; otherwise the reverse.
        if (identityCard != null) {
            idCardLicenseLayout.setVisibility(View.VISIBLE);
            notIdCardLicenseView.setVisibility(View.GONE);

            idCardNumberView.setText(identityCard.getIdCardNumber());
            // 有效截止时间
            if ("2999-01-01".equals(identityCard.getIdCardExpireDate())) {
                // The sentinel expiry value compared above is shown as 长期; any other expiry,
                // including null, is displayed as received.
                idCardValidForView.setText("长期");
            } else {
                idCardValidForView.setText(identityCard.getIdCardExpireDate());
            }

            GlideUtil.loadUnknownImage(activity, idCardFrontImage, identityCard.getIdCardFrontPic());
            GlideUtil.loadUnknownImage(activity, idCardBackImage, identityCard.getIdCardBackPic());
        } else {
            idCardLicenseLayout.setVisibility(View.GONE);
            notIdCardLicenseView.setVisibility(View.VISIBLE);
        }

        ApprovalDriverDetailVO.DrivingLicenseBean drivingLicense = detailData.getDrivingLicense();
        // Mirrors the ID card section: the licence fields and image when a licence is present, the
        // notDrivingLicenseView placeholder otherwise.
        if (drivingLicense != null) {
            drivingLicenseLayout.setVisibility(View.VISIBLE);
            notDrivingLicenseView.setVisibility(View.GONE);

            drivingLicenseNumberView.setText(drivingLicense.getDriverLicenseNumber());

            // 执照有效期
            if ("2999-01-01".equals(drivingLicense.getDiverEndTime())) {
                // Applies the same sentinel rule as the ID card expiry, here to getDiverEndTime.
                drivingLicenseValidForView.setText("长期");
            } else {
                drivingLicenseValidForView.setText(drivingLicense.getDiverEndTime());
            }

            driverTypeView.setText(drivingLicense.getDriverType());
            firstTakeTimeView.setText(drivingLicense.getFirstTakeTime());
            driverAgeView.setText(drivingLicense.getDriverAge());

            GlideUtil.loadUnknownImage(activity, drivingLicenseFrontImage, drivingLicense.getDriverLicensePic());
        } else {
            drivingLicenseLayout.setVisibility(View.GONE);
            notDrivingLicenseView.setVisibility(View.VISIBLE);
        }

        // Non-empty supplementary info replaces blankLayout; empty or missing info shows
        // blankLayout instead.
        if (StringUtils.isNotEmpty(detailData.getSupplyInfo())) {
            remarkView.setText(detailData.getSupplyInfo());
            remarkView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }

        // 只有待审批状态可以操作
        ApprovalStatus approvalStatus = ApprovalStatus.getEnumForId(detailData.getApprovalStatus());

        // A waiting approval hides the result panel. It shows the agree and refuse bar only when
        // the "y4a4" authority recorded in requestAuthorityThenLoad is present, so without it the
        // screen offers nothing to act on.
        if(approvalStatus == ApprovalStatus.WAIT) {
            if(isHaveAuthority("y4a4")) {
                bottomOperateLayout.setVisibility(View.VISIBLE);
            } else {
                bottomOperateLayout.setVisibility(View.GONE);
            }
            approvalInfoLayout.setVisibility(View.GONE);
        } else {
            // Any status other than WAIT hides the action bar and shows the result panel. PASS and
            // UNPASS each get their own icon and colour, and only UNPASS shows the approval remark
            // row.
            if (approvalStatus == ApprovalStatus.PASS){
                approvalStatusImage.setImageResource(R.drawable.icon_approval_pass);
                approvalStatusView.setText(ApprovalStatus.PASS.getStrValue());
                approvalStatusView.setTextColor(getResources().getColor(R.color.font_color_33CC67));
                bottomOperateLayout.setVisibility(View.GONE);
                approvalInfoLayout.setVisibility(View.VISIBLE);
                approvalRemarkLayout.setVisibility(View.GONE);
            } else if (approvalStatus == ApprovalStatus.UNPASS){
                approvalStatusImage.setImageResource(R.drawable.icon_approval_unpass);
                approvalStatusView.setText(ApprovalStatus.UNPASS.getStrValue());
                approvalStatusView.setTextColor(getResources().getColor(R.color.font_color_FF6666));
                // drawEmptyText fills the remark view from getApprovalInfo.
                StringUtils.drawEmptyText(approvalRemarkView, detailData.getApprovalInfo());
                bottomOperateLayout.setVisibility(View.GONE);
                approvalInfoLayout.setVisibility(View.VISIBLE);
                approvalRemarkLayout.setVisibility(View.VISIBLE);
            } else {
                // Every remaining status uses the revoke icon and grey text, with its label taken
                // from the enum value itself.
                approvalStatusImage.setImageResource(R.drawable.icon_approval_revoke);
                approvalStatusView.setText(approvalStatus.getStrValue());
                approvalStatusView.setTextColor(getResources().getColor(R.color.font_color_grey));
                bottomOperateLayout.setVisibility(View.GONE);
                approvalInfoLayout.setVisibility(View.VISIBLE);
                approvalRemarkLayout.setVisibility(View.GONE);
            }
        }
    }

    private String getApprovalIdFromIntent() {
        // A deep-link style launch carries the id as the approvalId query parameter of the intent
        // data, and a plain launch carries it as a string extra. If the data URI exists but lacks
        // the parameter, null is returned with no fallback to the extra.
        Uri data = getIntent().getData();
        if (data != null) {
            return data.getQueryParameter("approvalId");
        } else {
            return getIntent().getStringExtra("approvalId");
        }
    }

    private void loadDetail() {
        String approvalId = getApprovalIdFromIntent();

        // The loading dialog is shown before the request and dismissed in onFinish.
        getLoadDialog().show();

        // The id from the intent is sent as is, even when it is null.
        RetrofitManager.createUnicronService().approvalDriverDetail(approvalId).enqueue(new MegatronCallback<ApprovalDriverDetailVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ApprovalDriverDetailVO> response) {
                // An error code equal to approvalRevokedCode opens a blocking dialog that closes
                // the screen; every other failure only shows the server message and leaves the
                // screen open.
                if (approvalRevokedCode.equals(response.getErrCode())) {
                    showRevokedDialog();
                } else {
                    showMessage(response.getMessage());
                }
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ApprovalDriverDetailVO> response) {
                // getData may be null, in which case showDetail only clears detailVO.
                showDetail(response.getData());
            }
        });
    }

    private void requestAuthorityThenLoad() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // 是否有审批的权限
                boolean approvalAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y4a4");
                // The result is stored under the same "y4a4" key that showDetail later queries
                // with isHaveAuthority.
                addAuthority("y4a4", approvalAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                // Runs only after the authority task finishes, which is what lets showDetail rely
                // on the recorded authority.
                loadDetail();
            }
        });
    }

    /**
     * 显示审批申请已被撤回的提示框
     */
    private void showRevokedDialog() {
        CommonDialog commonDialog = new CommonDialog(activity);
        // The dialog is not cancelable and has no cancel button, so pressing OK is the only way
        // out, and that finishes the activity.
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

    /**
     * Public with a View parameter, the form an XML onClick attribute uses; it only finishes the
     * activity.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first, because getApprovalIdFromIntent reads getIntent(), which
        // would otherwise still return the intent that first started the activity.
        setIntent(intent);

        super.onNewIntent(intent);
        // Only the detail is reloaded; the authority recorded by the first request is reused.
        loadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalDriverEvent(ApprovalDriverEvent event) {
        // Delivered on the main thread; events not marked fromApprovalDriverAction are ignored,
        // and a marked one closes this detail screen.
        if (event.fromApprovalDriverAction) {
            finish();
        }
    }
}
