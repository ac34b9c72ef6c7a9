/*
 * Shows the details of one person's application, loaded by the "applyId" intent extra, and lets a
 * user with the "y17a9" button authority revoke it while it is still waiting for review. onCreate
 * binds the views, starts the authority check and the detail request, then attaches the listeners.
 * The response fills the profile, ID card, driving license and status sections. The ID card and
 * license image URLs it collects are kept in fields, so that the image click handlers can open a
 * full-screen viewer at the tapped page. A confirmed revocation posts
 * UpdateAssociationPersonApplyEvent and closes the screen.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.Rectangle16W9HImageView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.adapter.ExtraInfoAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationCancelApplyDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonApplyRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.association.ExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.PersonDrivingLicenseVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业端-人员申请详情
 */
public class EntPersonApplyDetailsActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private NestedScrollView scrollView;
    private QMUIRadiusImageView2 logoImage;
    private TextView nameView;
    private TextView phoneView;
    private TextView baseInfoNameView;
    private LinearLayout callPhoneLayout; //拨打电话的整体布局
    private TextView baseInfoPhoneView;
    private TextView coopTypeView;
    private TextView applyTypeView;
    private TextView applyAssociationView;
    private TextView applyDateView;
    private TextView applyStatusView;
    private TextView updateDateView;
    private TextView refuseReasonView;
    private LinearLayout bottomOperateLayout; //底部操作按钮的整体布局
    private QMUIRoundButton revokeApplyButton; //撤销申请按钮
    private TextView sexView;
    private TextView ageView;
    private TextView driverAgeView;
    private ImageView callPhoneImage; //拨打电话的图标
    private LinearLayout positionLayout; //岗位信息的整体布局
    private TextView positionNameView;
    private TextView driverCoopTypeView;
    private LinearLayout carTypeLayout;
    private TextView carTypeNameView;
    private TextView idCardView; //身份证号
    private TextView notIdCardLicenseView; //不显示身份证正反面的提示
    private LinearLayout idCardLicenseLayout; //显示身份证正反面的整体布局
    private Rectangle16W9HImageView idCardFrontImage;
    private Rectangle16W9HImageView idCardBackImage;
    private RecyclerView extraInfoRecycler;
    private TextView licenseClassCodeView;
    private TextView licenseEndTimeView;
    private TextView firstTimeView;
    private TextView notDrivingLicenseView; //不显示驾驶证正反面的提示
    private LinearLayout drivingLicenseLayout; //显示驾驶证正反面的整体布局
    private Rectangle16W9HImageView drivingLicenseFrontImage;
    private Rectangle16W9HImageView drivingLicenseBackImage;
    private RecyclerView drivingExtraInfoRecycler;
    private LinearLayout contentLayout;
    /**
     * Strip whose background is tinted by apply type in updateApplyStatus: blue for join, the
     * primary color for exit, both at 16% alpha.
     */
    private View typeColorView;

    private LinearLayout applyExtraLayout; //申请组织和拒绝原因的外层布局
    private LinearLayout applyAssociationLayout; //申请组织的整体布局
    private LinearLayout refuseReasonLayout; //拒绝原因的整体布局
    /**
     * Custom title bar. Its height and top padding are grown by the status bar height, and its
     * background switches between transparent and white as the page scrolls.
     */
    private LinearLayout titleLayout;

    /**
     * Read once from the intent in initViews. It is used both to load the record and to revoke it,
     * and is null if the extra is missing.
     */
    private String applyId;

    /**
     * Only non-empty ID card URLs, front before back. It is refilled on each bind and read by
     * showIdCardImages to pick the viewer page.
     */
    private ArrayList<String> idCardPicUrls = new ArrayList<>();
    /**
     * Only non-empty driving license URLs, in picUrl1 then picUrl2 order. It is refilled on each
     * bind and read by showLicenseImages.
     */
    private ArrayList<String> licensePicUrls = new ArrayList<>();

    /**
     * The last successfully loaded record. It stays null until a response arrives, which tells
     * requestAuthorityFinish whether there is a status to redraw yet.
     */
    private AssociationPersonApplyRecordDetailsVO recordDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_person_apply_details);
        // findViews must run before initViews, because initViews writes to titleView,
        // revokeApplyButton, titleLayout and contentLayout, and starts the request whose callback
        // fills every other view.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        logoImage = findViewById(R.id.imvLogo);
        nameView = findViewById(R.id.tvName);
        phoneView = findViewById(R.id.tvPhone);
        baseInfoNameView = findViewById(R.id.tvBaseInfoName);
        callPhoneLayout = findViewById(R.id.lltCallPhone);
        baseInfoPhoneView = findViewById(R.id.tvBaseInfoPhone);
        coopTypeView = findViewById(R.id.tvCoopType);
        applyTypeView = findViewById(R.id.tvApplyType);
        applyAssociationView = findViewById(R.id.tvApplyAssociation);
        applyDateView = findViewById(R.id.tvApplyDate);
        applyStatusView = findViewById(R.id.tvApplyStatus);
        updateDateView = findViewById(R.id.tvUpdateDate);
        refuseReasonView = findViewById(R.id.tvRefuseReason);
        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        revokeApplyButton = findViewById(R.id.btnRevokeApply);
        sexView = findViewById(R.id.tvSex);
        ageView = findViewById(R.id.tvAge);
        driverAgeView = findViewById(R.id.tvDriverAge);
        callPhoneImage = findViewById(R.id.imvCallPhone);
        positionLayout = findViewById(R.id.lltPosition);
        positionNameView = findViewById(R.id.tvPositionName);
        driverCoopTypeView = findViewById(R.id.tvDriverCoopType);
        carTypeLayout = findViewById(R.id.llCarType);
        carTypeNameView = findViewById(R.id.tvCarTypeName);
        idCardView = findViewById(R.id.tvIdCard);
        notIdCardLicenseView = findViewById(R.id.tvNotIDCardLicense);
        idCardLicenseLayout = findViewById(R.id.lltIDCardLicense);
        idCardFrontImage = findViewById(R.id.imvIDCardLicenseFront);
        idCardBackImage = findViewById(R.id.imvIDCardLicenseBack);
        extraInfoRecycler = findViewById(R.id.rcyExtraInfo);
        licenseClassCodeView = findViewById(R.id.tvLicenseClassCode);
        licenseEndTimeView = findViewById(R.id.tvLicenseEndTime);
        firstTimeView = findViewById(R.id.tvFirstTime);
        notDrivingLicenseView = findViewById(R.id.tvNotDrivingLicense);
        drivingLicenseLayout = findViewById(R.id.lltDrivingLicense);
        drivingLicenseFrontImage = findViewById(R.id.imvDrivingLicenseFront);
        drivingLicenseBackImage = findViewById(R.id.imvDrivingLicenseBack);
        drivingExtraInfoRecycler = findViewById(R.id.rcyDrivingExtraInfo);
        contentLayout = findViewById(R.id.lltContent);
        typeColorView = findViewById(R.id.viewTypeColor);
        applyExtraLayout = findViewById(R.id.lltApplyExtra);
        applyAssociationLayout = findViewById(R.id.lltApplyAssociation);
        refuseReasonLayout = findViewById(R.id.lltRefuseReason);
        titleLayout = findViewById(R.id.lltTitle);
    }

    private void initViews() {
        applyId = getIntent().getStringExtra("applyId");
        titleView.setText("详情");

        // Labels the revoke button with the menu name stored for the same "y17a9" key that
        // checkButtonAuthority tests.
        AppMenuNameUtil.drawAppMenuName(activity, "y17a9", revokeApplyButton);
        // The authority check and loadRecordInfo can finish in either order. Both end in
        // updateApplyStatus, so the revoke button's visibility reflects the authority result
        // whichever finishes last.
        checkButtonAuthority(); // 检查按钮权限
        applyStatusBarPadding();

        loadRecordInfo();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        revokeApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelConfirmDialog(applyId);
            }
        });

        callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever the base-info phone row currently displays, trimmed. Nothing
                // happens while that text is empty, for example before the record has loaded.
                String phone = baseInfoPhoneView.getText().toString().trim();

                if (StringUtils.isNotEmpty(phone)) {
                    SystemTool.goToDialingInterface(activity, phone);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any downward scroll gives the title bar a white background so content no longer
                // shows through it. Scrolling back to 0 restores transparency.
                if (scrollY > 0) {// 已离开ScrollView的顶部
                    titleLayout.setBackgroundResource(R.color.white);
                } else {
                    titleLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });

        idCardFrontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True opens the viewer on the front image, false on the back one; see
                // showIdCardImages for how this maps to a page index.
                showIdCardImages(true);
            }
        });

        idCardBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIdCardImages(false);
            }
        });

        drivingLicenseFrontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicenseImages(true);
            }
        });

        drivingLicenseBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicenseImages(false);
            }
        });

    }

    /**
     * @title 自定义标题栏, 加上状态栏高度
     */
    private void applyStatusBarPadding() {
        // The title bar is assumed to sit in a FrameLayout, because its layout params are cast to
        // FrameLayout.LayoutParams; a different parent would throw a ClassCastException here.
        int paddingHeight = DensityUtils.getStatusBarHeight();
        // 标题栏高度加上状态栏高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        // The height is enlarged rather than replaced, so the original bar area survives below the
        // status bar. For example, a 48px bar with a 24px status bar becomes 72px, and the 24px
        // top padding below keeps 48px for the bar's own content.
        layoutParams.height += paddingHeight;
        titleLayout.setLayoutParams(layoutParams);

        // 处理paddingTop
        titleLayout.setPadding(0, paddingHeight, 0, 0);
        // The content gets the same top offset so its first rows start below the status bar area.
        contentLayout.setPadding(0, paddingHeight, 0, 0);
    }

    /**
     * @title 撤销申请
     */
    private void cancelApply(final String applyId) {
        AssociationCancelApplyDTO applyDTO = new AssociationCancelApplyDTO();
        applyDTO.setApplyId(applyId);
        // The apply type sent with the cancel request is fixed at 1 here, whatever type the loaded
        // record reports.
        applyDTO.setApplyType(1);
        // The loading dialog stays up until one of the two callbacks below dismisses it. Each
        // branch dismisses it itself.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().requestAssociationCancelApply(applyDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> responseData) {
                showMessage(responseData.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> responseData) {
                showMessage("撤销成功");
                // Lets any EventBus subscribers, such as a list of applications, refresh before
                // this screen closes.
                EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
                getLoadDialog().dismiss();
                // The screen closes only on success. On failure it stays open with the server
                // message, so the user can retry.
                finish();
            }
        });
    }

    /**
     * @title 检查按钮权限: 撤销申请
     */
    private void checkButtonAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The result is registered under "y17a9" with addAuthority; updateApplyStatus
                // later reads it back with isHaveAuthority to decide whether the revoke bar is
                // shown.
                boolean haveImportAuth = AuthorityUtil.isHaveButtonAuthority(activity, "y17a9");
                addAuthority("y17a9", haveImportAuth);
            }

            @Override
            public void requestAuthorityFinish() {
                // If the record arrived before the authority result, its status is drawn again so
                // the revoke bar can now appear. If it has not arrived yet, bindRecordDetails will
                // draw it later.
                if (recordDetails != null) {
                    updateApplyStatus(recordDetails);
                }
            }
        });
    }

    private void loadRecordInfo() {
        // Unlike cancelApply, the dialog is dismissed in onFinish instead of in the success and
        // failure branches.
        getLoadDialog().show();
        MegatronCallback<AssociationPersonApplyRecordDetailsVO> callback = new MegatronCallback<AssociationPersonApplyRecordDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationPersonApplyRecordDetailsVO> responseData) {
                // A failed load only shows the message. The views keep their layout defaults and
                // recordDetails stays null.
                showMessage(responseData.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationPersonApplyRecordDetailsVO> responseData) {
                bindRecordDetails(responseData.getData());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };
        RetrofitManager.createUnicronService().getPersonApplyRecordInfo(applyId).enqueue(callback);
    }

    private void bindRecordDetails(AssociationPersonApplyRecordDetailsVO recordDetailsVO) {
        // A null payload is ignored entirely, leaving the screen and the stored record as they
        // were.
        if (recordDetailsVO != null) {
            // The URL lists are cleared before refilling, so binding a second response does not
            // append duplicates or shift the viewer's page indexes.
            idCardPicUrls.clear();
            licensePicUrls.clear();
            recordDetails = recordDetailsVO;

            GlideUtil.loadPersonImage(activity, logoImage, recordDetailsVO.getIcon());
            nameView.setText(recordDetailsVO.getName());

            // The dial icon is shown only when there is a number. The header falls back to "--",
            // while the base-info row relies on drawEmptyText.
            if (StringUtils.isNotEmpty(recordDetailsVO.getPhone())) {
                callPhoneImage.setVisibility(View.VISIBLE);
                phoneView.setText(StringUtils.handlePhoneSpaceDisplayText(recordDetailsVO.getPhone()));
            } else {
                callPhoneImage.setVisibility(View.GONE);
                phoneView.setText("--");
            }

            StringUtils.drawEmptyText(baseInfoNameView, recordDetailsVO.getName());
            StringUtils.drawEmptyText(baseInfoPhoneView, StringUtils.handlePhoneSpaceDisplayText(recordDetailsVO.getPhone()));
            StringUtils.drawEmptyText(idCardView, recordDetailsVO.getIdCard());
            // Any coop type other than SelfDriver is shown as an outside driver.
            StringUtils.drawEmptyText(driverCoopTypeView, recordDetailsVO.getCoopType() == CoopType.SelfDriver.getValue() ? "自有司机" : "外协司机");
            // Only a sex value of 1 is shown as male; every other value, including 0, is shown as
            // female.
            StringUtils.drawEmptyText(sexView, recordDetailsVO.getSex() == 1 ? "男" : "女");
            // The "岁" suffix makes this string non-empty even when the age is missing.
            StringUtils.drawEmptyText(ageView, recordDetailsVO.getAge() + "岁");
            StringUtils.drawEmptyText(driverAgeView, recordDetailsVO.getDriverAge());

            if (StringUtils.isNotEmpty(recordDetailsVO.getIdCardFrontPic())) {
                idCardPicUrls.add(recordDetailsVO.getIdCardFrontPic());
            }

            if(StringUtils.isNotEmpty(recordDetailsVO.getIdCardBackPic())){
                idCardPicUrls.add(recordDetailsVO.getIdCardBackPic());
            }

            // Because empty URLs are skipped, a record with only a back image lands at index 0 and
            // is shown in the front slot. With one URL, the back slot is not loaded.
            if (idCardPicUrls.size() == 1) {
                idCardLicenseLayout.setVisibility(View.VISIBLE);
                notIdCardLicenseView.setVisibility(View.GONE);

                GlideUtil.loadUnknownImage(activity, idCardFrontImage, idCardPicUrls.get(0));
            } else if (idCardPicUrls.size() >= 2) {
                idCardLicenseLayout.setVisibility(View.VISIBLE);
                notIdCardLicenseView.setVisibility(View.GONE);

                GlideUtil.loadUnknownImage(activity, idCardFrontImage, idCardPicUrls.get(0));
                GlideUtil.loadUnknownImage(activity, idCardBackImage, idCardPicUrls.get(1));
            } else {
                idCardLicenseLayout.setVisibility(View.GONE);
                notIdCardLicenseView.setVisibility(View.VISIBLE);
            }
            // 身份证扩展字段
            if (ListUtil.isNotNullList(recordDetailsVO.getExtraInfo())) {
                extraInfoRecycler.setVisibility(View.VISIBLE);
                initExtraInfoList(extraInfoRecycler, recordDetailsVO.getExtraInfo());
            } else {
                extraInfoRecycler.setVisibility(View.GONE);
            }

            // This reads the field assigned just above, which is the same object as
            // recordDetailsVO.
            PersonDrivingLicenseVO drivingLicenseVO = recordDetails.getLicenseInfo();
            if(drivingLicenseVO != null){
                StringUtils.drawEmptyText(licenseClassCodeView, drivingLicenseVO.getLicenseClassCode());

                String endTime = drivingLicenseVO.getLicenseEndTime();
                // An end date of exactly "2999-01-01" is shown as "长期" (long-term). Any other
                // value is shown as it is.
                if("2999-01-01".equals(endTime)){
                    endTime = "长期";
                }
                StringUtils.drawEmptyText(licenseEndTimeView, endTime);
                StringUtils.drawEmptyText(firstTimeView, drivingLicenseVO.getDateOfFirstIssue());

                if(StringUtils.isNotEmpty(drivingLicenseVO.getPicUrl1())){
                    licensePicUrls.add(drivingLicenseVO.getPicUrl1());
                }

                if(StringUtils.isNotEmpty(drivingLicenseVO.getPicUrl2())){
                    licensePicUrls.add(drivingLicenseVO.getPicUrl2());
                }

                // The license images follow the same one-or-two rule as the ID card, indexed by
                // the order in which picUrl1 and picUrl2 were non-empty.
                if (licensePicUrls.size() == 1) {
                    drivingLicenseLayout.setVisibility(View.VISIBLE);
                    notDrivingLicenseView.setVisibility(View.GONE);

                    GlideUtil.loadUnknownImage(activity, drivingLicenseFrontImage, licensePicUrls.get(0));
                } else if (licensePicUrls.size() >= 2) {
                    drivingLicenseLayout.setVisibility(View.VISIBLE);
                    notDrivingLicenseView.setVisibility(View.GONE);

                    GlideUtil.loadUnknownImage(activity, drivingLicenseFrontImage, licensePicUrls.get(0));
                    GlideUtil.loadUnknownImage(activity, drivingLicenseBackImage, licensePicUrls.get(1));
                } else {
                    drivingLicenseLayout.setVisibility(View.GONE);
                    notDrivingLicenseView.setVisibility(View.VISIBLE);
                }

                if (ListUtil.isNotNullList(drivingLicenseVO.getExtraInfo())) {
                    drivingExtraInfoRecycler.setVisibility(View.VISIBLE);
                    initExtraInfoList(drivingExtraInfoRecycler, drivingLicenseVO.getExtraInfo());
                } else {
                    drivingExtraInfoRecycler.setVisibility(View.GONE);
                }
            } else {
                // With no license info, the three text rows get drawEmptyText's treatment for
                // null, and the no-license hint is shown. Only the hint's visibility is set in
                // this branch.
                StringUtils.drawEmptyText(licenseClassCodeView, null);
                StringUtils.drawEmptyText(licenseEndTimeView, null);
                StringUtils.drawEmptyText(firstTimeView, null);
                notDrivingLicenseView.setVisibility(View.VISIBLE);
            }

            // Status is drawn last, after the record has been stored, so requestAuthorityFinish
            // can redraw it from recordDetails.
            updateApplyStatus(recordDetailsVO);
        }
    }

    /**
     * @title 更新申请状态
     */
    private void updateApplyStatus(AssociationPersonApplyRecordDetailsVO recordDetailsVO){
        // 判断申请类型, 申请加入/申请退出
        if(recordDetailsVO.getApplyType() == AssociationApplyType.TYPE_JOIN.getValue()){
            // Only TYPE_JOIN counts as a join. Every other apply type value is shown as an exit
            // request.
            applyTypeView.setText("申请加入");
            typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_3B9DFF), 0.16f));
        }else {
            applyTypeView.setText("申请退出");
            typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.colorPrimary), 0.16f));
        }

        StringUtils.friendDate(applyDateView, recordDetailsVO.getApplyDate());

        // Supervisory organizations do not see the association row. This choice also feeds the
        // applyExtraLayout decision at the end.
        if(PreferUtils.isSupervisoryOrganization()){
            applyAssociationLayout.setVisibility(View.GONE);
        }else {
            applyAssociationLayout.setVisibility(View.VISIBLE);
            applyAssociationView.setText(recordDetailsVO.getAssociationName());
        }

        AssociationApplyStatus applyStatusEnum = AssociationApplyStatus.getEnumForId(recordDetailsVO.getStatus());
        applyStatusView.setText(applyStatusEnum.getStrValue());
        // These three are reset before the switch, because this method can run twice for one
        // record, once from the bind and once from requestAuthorityFinish. States not listed in
        // the switch keep the hidden, grey defaults.
        refuseReasonLayout.setVisibility(View.GONE);
        bottomOperateLayout.setVisibility(View.GONE);
        updateDateView.setTextColor(getResources().getColor(R.color.font_color_grey));

        switch (applyStatusEnum) {
            case STATUS_WAIT_APPLY:
                // The revoke bar needs both a pending status and the "y17a9" authority. If the
                // authority check has not finished, it stays hidden until the redraw in
                // requestAuthorityFinish.
                boolean haveAuth = isHaveAuthority("y17a9");
                bottomOperateLayout.setVisibility(haveAuth ? View.VISIBLE : View.GONE);
                updateDateView.setText("等待审核确认中");
                updateDateView.setTextColor(getResources().getColor(R.color.font_color_FFB13B));
                break;

            case STATUS_AGREED:
            case STATUS_REVOKED:
                // Agreed and revoked records show their finish date in the default grey.
                StringUtils.friendDate(updateDateView, recordDetailsVO.getFinishDate());
                break;

            case STATUS_REFUSED:
                StringUtils.friendDate(updateDateView, recordDetailsVO.getFinishDate());
                // A refused record shows the reason row only when the reason is non-empty.
                // Otherwise it stays hidden from the reset above.
                if (StringUtils.isNotEmpty(recordDetailsVO.getReason())) {
                    refuseReasonLayout.setVisibility(View.VISIBLE);
                    refuseReasonView.setText(recordDetailsVO.getReason());
                }
                break;
        }

        // The outer block is hidden when both of its rows are hidden. For example, a supervisory
        // organization viewing an agreed request sees neither row, so no empty card is left
        // behind.
        if(applyAssociationLayout.getVisibility() == View.VISIBLE || refuseReasonLayout.getVisibility() == View.VISIBLE){
            applyExtraLayout.setVisibility(View.VISIBLE);
        }else {
            applyExtraLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @title 初始化扩展信息列表
     */
    private void initExtraInfoList(RecyclerView recyclerView, List<ExtraInfoVO> lst) {
        // Each call builds a new adapter, replacing any list left by an earlier bind rather than
        // updating it.
        CustomAdapter<ExtraInfoVO, ExtraInfoAdapter.MyViewHolder> lstAdapter = new ExtraInfoAdapter(activity);
        lstAdapter.setDataList(lst);
        recyclerView.setAdapter(lstAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView, whose
        // scroll listener drives the title bar background.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * @title 弹出撤销申请的确认对话框
     */
    private void showCancelConfirmDialog(final String applyId){
        CommonResourceDialog deleteConfirmDialog = new CommonResourceDialog(activity);
        deleteConfirmDialog.setDialogContentText("确定要撤销申请？");
        deleteConfirmDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Revocation runs only on confirmation, for the applyId passed in, which is the
                // one read from the intent.
                cancelApply(applyId);
            }
        }).show();
    }

    /**
     * @title 显示驾驶证
     * @param isFrontImage 是否为正面
     */
    private void showLicenseImages(boolean isFrontImage){
        // Taps do nothing until a record with at least one license image has been bound.
        if(ListUtil.isNullList(licensePicUrls)){
            return;
        }

        // The page is 1 only when two images exist and the back was tapped. With a single image,
        // either tap opens page 0, because that image is shown in the front slot.
        int pageCode = 0;
        if(licensePicUrls.size() == 2){
            if(!isFrontImage){
                pageCode = 1;
            }
        }

        AppRouterTool.goToShowBigImage(activity, licensePicUrls, pageCode);
    }

    /**
     * @title 显示身份证
     * @param isFrontImage 是否为正面
     */
    private void showIdCardImages(boolean isFrontImage){
        if(ListUtil.isNullList(idCardPicUrls)){
            return;
        }

        // With URLs [front, back], tapping the back image opens page 1. With only a back URL, the
        // list has one entry and any tap opens page 0.
        int pageCode = 0;
        if(idCardPicUrls.size() == 2){
            if(!isFrontImage){
                pageCode = 1;
            }
        }

        AppRouterTool.goToShowBigImage(activity, idCardPicUrls, pageCode);
    }

}
