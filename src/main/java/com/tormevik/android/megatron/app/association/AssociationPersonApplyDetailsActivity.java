/*
 * Shows the details of one person's request to join or leave an association, and lets a user with
 * the right button permissions approve it. onCreate binds the views, reads applyId from the
 * intent, starts a permission check and loads the record from the server. fillRecordDetails then
 * fills the profile, ID-card and licence sections and ends with refreshStatusView, which picks the
 * status texts and whether the agree/refuse bar appears. Approving goes through
 * showAgreeConfirmDialog, which may first ask for a removal mode in showDeleteApplyDialog. It then
 * calls submitExamine, which posts update events and closes the screen on success.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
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
import com.tormevik.android.megatron.app.association.adapter.AssociationJoinEntAdapter;
import com.tormevik.android.megatron.app.association.adapter.ExtraInfoAdapter;
import com.tormevik.android.megatron.app.association.dialog.RefuseJoinOrExitApplyDialog;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationExamineDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonApplyRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.association.ExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.PersonDrivingLicenseVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.bean.association.AssociationAgreeOrRefuseApplyType;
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
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人员申请详情
 */
public class AssociationPersonApplyDetailsActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private NestedScrollView scrollView;
    private QMUIRadiusImageView2 imvLogo;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvBaseInfoName;  //基本信息的姓名
    private LinearLayout lltCallPhone;  //拨打电话
    private TextView tvBaseInfoPhone;  //基本信息的手机号
    private TextView tvIdCard;  //身份证号
    private RecyclerView rcyOperatingEnterprise;  //入职企业
    private TextView tvApplyType;  //申请类型
    private TextView tvApplyDate;  //申请时间
    private TextView tvApplyStatus;  //状态
    private TextView tvUpdateDate;  //处理时间
    private TextView tvRefuseReason;  //拒绝加入或拒绝退出理由
    private LinearLayout lltBottomOperate;  //底部操作按钮
    private QMUIRoundButton btnRefuse;  //拒绝按钮
    private QMUIRoundButton btnAgree;  //同意按钮

    private TextView tvSex; //性别
    private TextView tvAge; //年龄
    private TextView tvDriverAge; //驾龄
    private ImageView imvCallPhone;  //电话图标
    private LinearLayout lltPosition; //岗位布局
    private TextView tvPositionName; //岗位名称
    private TextView tvDriverCoopType; //车辆合作类型
    private LinearLayout llCarType; //车型布局
    private TextView tvCarTypeName; //车型
    private TextView tvNotIDCardLicense; //没有身份证的提示
    private LinearLayout lltIDCardLicense;  //身份证布局
    private Rectangle16W9HImageView imvIDCardLicenseFront;  //身份证正面
    private Rectangle16W9HImageView imvIDCardLicenseBack;  //身份证反面
    private RecyclerView rcyExtraInfo;  //身份证附加信息
    private TextView tvLicenseClassCode;   //准驾车型
    private TextView tvLicenseEndTime;   //驾驶证有效期
    private TextView tvFirstTime;   //初次领证日期
    private TextView tvNotDrivingLicense; //没有驾驶证的提示
    private LinearLayout lltDrivingLicense;  //驾驶证布局
    private Rectangle16W9HImageView imvDrivingLicenseFront;  //驾驶证正面
    private Rectangle16W9HImageView imvDrivingLicenseBack;  //驾驶证反面
    private RecyclerView rcyDrivingExtraInfo;  //驾驶证附加信息

    private LinearLayout lltContent; //内容布局，用于设置paddingTop
    private View viewTypeColor; //顶部色块
    private LinearLayout lltApplyExtra; //申请附加信息布局
    private LinearLayout lltApplyAssociation; //申请的机构布局
    private TextView tvApplyAssociation; //申请的机构
    private LinearLayout lltRefuseReason; //拒绝理由布局
    private LinearLayout lltOperatingEnterprise; //入职企业布局
    private TextView tvOperatingEnterpriseHint; //入职企业提示
    private TextView tvNotOperatingEnterprise; //没有入职企业的提示
    private LinearLayout lltTitle; //标题布局，滚动时切换背景色
    /**
     * Read once from the intent extra "applyId" in initViews; used for the detail request and
     * passed to the refuse dialog.
     */
    private String applyId; //申请记录ID
    /**
     * Null until the first successful load; showAgreeConfirmDialog, submitExamine and the
     * permission callback all read it afterwards.
     */
    private AssociationPersonApplyRecordDetailsVO recordDetails; //申请详情
    /**
     * Set only by the confirm button in showDeleteApplyDialog, to 2 or 1; every other approval
     * path sends whatever value it already holds, initially null.
     */
    private Integer removeType;//操作类型，1 移除人员。 2 解除关联

    /**
     * Rebuilt on each fill in front-then-back order, holding only non-empty URLs, so it has 0, 1
     * or 2 entries.
     */
    private ArrayList<String> idCardImageList = new ArrayList<>(); //用于显示大图的身份证图片列表
    /**
     * Built the same way as idCardImageList, but from the licence's two picture URLs; stays empty
     * when the record has no licence info.
     */
    private ArrayList<String> drivingLicenseImageList = new ArrayList<>(); //用于显示大图的驾驶证图片列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_person_apply_details);
        // findViews must run before initViews and bindListener, because both dereference the view
        // fields it assigns.
        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event){
        // Reloads the whole record on the main thread whenever this event is delivered;
        // submitExamine posts this same event after a successful approval.
        loadRecordDetails();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Each listener keeps its own lazily created ClickMethodProxy; when onClickProxy
                // returns true the click is swallowed and the action below is skipped. The same
                // guard is repeated on every click listener in this screen.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showAgreeConfirmDialog();
            }
        });

        btnRefuse.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The refusal is handled entirely by the dialog, which is given the apply id and
                // the fixed mode value 1; this screen does not reload until an update event
                // arrives.
                RefuseJoinOrExitApplyDialog dialog = new RefuseJoinOrExitApplyDialog(activity,applyId,1);
                dialog.show();
            }
        });

        lltCallPhone.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The number is read back from the displayed base-info text, so the dial string is
                // whatever fillRecordDetails drew there after handlePhoneSpaceDisplayText,
                // trimmed, not the raw phone field; nothing is dialled when it is empty.
                String phone = tvBaseInfoPhone.getText().toString().trim();
                if(StringUtils.isNotEmpty(phone)) {
                    SystemTool.goToDialingInterface(activity, phone);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar overlays the content, so it stays transparent only at the very top
                // and turns white as soon as the content has scrolled by any amount.
                if(scrollY > 0){
                    lltTitle.setBackgroundResource(R.color.white);
                }else {
                    lltTitle.setBackgroundResource(R.color.transparent);
                }
            }
        });

        imvIDCardLicenseFront.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the ID-card viewer at the front image; showIdCardBigImage works out the
                // actual start index.
                showIdCardBigImage(true);
            }
        });

        imvIDCardLicenseBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the ID-card viewer at the back image, which only lands on index 1 when
                // both sides were uploaded.
                showIdCardBigImage(false);
            }
        });

        imvDrivingLicenseFront.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showLicenseBigImage(true);
            }
        });

        imvDrivingLicenseBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showLicenseBigImage(false);
            }
        });
    }

    private void showLicenseBigImage(boolean showFront){
        // Does nothing when no licence picture exists, so tapping a placeholder image is ignored.
        if(ListUtil.isNullList(drivingLicenseImageList)){
            return;
        }

        int currentIndex = 0;
        // Index 1 is only chosen when both pictures exist; with a single picture the viewer always
        // starts at 0, even for a tap on the back view, because that one picture is the only
        // entry.
        if(drivingLicenseImageList.size() == 2 && !showFront){
            currentIndex = 1;
        }
        AppRouterTool.goToShowBigImage(activity,drivingLicenseImageList,currentIndex);
    }

    private void showIdCardBigImage(boolean showFront){
        if(ListUtil.isNullList(idCardImageList)){
            return;
        }

        int currentIndex = 0;
        // Example: with both sides, the back tap opens at index 1. If only the back URL exists,
        // the list has one entry and the viewer opens at 0.
        if(idCardImageList.size() == 2 && !showFront){
            currentIndex = 1;
        }
        AppRouterTool.goToShowBigImage(activity,idCardImageList,currentIndex);
    }

    private void showConfirmDialog(String content){
        // A plain yes/no dialog; pressing OK calls submitExamine with the current removeType,
        // which on these paths is still whatever an earlier delete dialog left, or null.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText(content).setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                submitExamine();
            }
        }).show();
    }

    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        imvLogo = findViewById(R.id.imvLogo);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        tvBaseInfoName = findViewById(R.id.tvBaseInfoName);
        lltCallPhone = findViewById(R.id.lltCallPhone);
        tvBaseInfoPhone = findViewById(R.id.tvBaseInfoPhone);
        tvIdCard = findViewById(R.id.tvIdCard);
        rcyOperatingEnterprise = findViewById(R.id.rcyOperatingEnterprise);
        tvApplyType = findViewById(R.id.tvApplyType);
        tvApplyDate = findViewById(R.id.tvApplyDate);
        tvApplyStatus = findViewById(R.id.tvApplyStatus);
        tvUpdateDate = findViewById(R.id.tvUpdateDate);
        tvRefuseReason = findViewById(R.id.tvRefuseReason);
        lltBottomOperate = findViewById(R.id.lltBottomOperate);
        btnRefuse = findViewById(R.id.btnRefuse);
        btnAgree = findViewById(R.id.btnAgree);
        tvSex = findViewById(R.id.tvSex);
        tvAge = findViewById(R.id.tvAge);
        tvDriverAge = findViewById(R.id.tvDriverAge);
        imvCallPhone = findViewById(R.id.imvCallPhone);
        lltPosition = findViewById(R.id.lltPosition);
        tvPositionName = findViewById(R.id.tvPositionName);
        tvDriverCoopType = findViewById(R.id.tvDriverCoopType);
        llCarType = findViewById(R.id.llCarType);
        tvCarTypeName = findViewById(R.id.tvCarTypeName);
        tvNotIDCardLicense = findViewById(R.id.tvNotIDCardLicense);
        lltIDCardLicense = findViewById(R.id.lltIDCardLicense);
        imvIDCardLicenseFront = findViewById(R.id.imvIDCardLicenseFront);
        imvIDCardLicenseBack = findViewById(R.id.imvIDCardLicenseBack);
        rcyExtraInfo = findViewById(R.id.rcyExtraInfo);
        tvLicenseClassCode = findViewById(R.id.tvLicenseClassCode);
        tvLicenseEndTime = findViewById(R.id.tvLicenseEndTime);
        tvFirstTime = findViewById(R.id.tvFirstTime);
        tvNotDrivingLicense = findViewById(R.id.tvNotDrivingLicense);
        lltDrivingLicense = findViewById(R.id.lltDrivingLicense);
        imvDrivingLicenseFront = findViewById(R.id.imvDrivingLicenseFront);
        imvDrivingLicenseBack = findViewById(R.id.imvDrivingLicenseBack);
        rcyDrivingExtraInfo = findViewById(R.id.rcyDrivingExtraInfo);
        lltContent = findViewById(R.id.lltContent);
        viewTypeColor = findViewById(R.id.viewTypeColor);
        lltApplyExtra = findViewById(R.id.lltApplyExtra);
        lltApplyAssociation = findViewById(R.id.lltApplyAssociation);
        tvApplyAssociation = findViewById(R.id.tvApplyAssociation);
        lltRefuseReason = findViewById(R.id.lltRefuseReason);
        lltOperatingEnterprise = findViewById(R.id.lltOperatingEnterprise);
        tvOperatingEnterpriseHint = findViewById(R.id.tvOperatingEnterpriseHint);
        tvNotOperatingEnterprise = findViewById(R.id.tvNotOperatingEnterprise);
        lltTitle = findViewById(R.id.lltTitle);

    }

    private void initViews() {
        // May be null if the caller omitted the extra; it is passed on to the detail request
        // unchanged.
        applyId = getIntent().getStringExtra("applyId");
        tvTitle.setText("详情");
        // Draws the configured menu names for the two button-permission codes onto the agree and
        // refuse buttons, in the same order as the arrays.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y17a10","y17a11"}, new TextView[]{btnAgree,btnRefuse});
        // The position and car-type rows are forced visible here and never hidden again, so an
        // empty value shows through drawEmptyText rather than hiding the row.
        lltPosition.setVisibility(View.VISIBLE);
        llCarType.setVisibility(View.VISIBLE);
        // The permission check and the detail load run independently, and either may finish first.
        // refreshStatusView is called from both fillRecordDetails and requestAuthorityFinish, so
        // the buttons end up correct in either order.
        requestAuthority();
        // Must run only once: adjustStatusBarPadding adds the status bar height to the current
        // title height, so a second call would add it twice.
        adjustStatusBarPadding();
        loadRecordDetails();
    }

    private void showAgreeConfirmDialog(){
        // recordDetails is read without a null check, so this relies on the bottom buttons only
        // being reachable after a record has loaded, which refreshStatusView ensures by showing
        // them only for a pending record.
        if(recordDetails.getApplyType() == AssociationApplyType.TYPE_JOIN.getValue()){
            //申请加入
            if(!recordDetails.isOnJob()){
                showConfirmDialog("确定同意TA的申请？（这条申请此人没有关联入职企业或在关联的入职企业中离职，同意后将不会关联入职企业）");
            }else {
                showConfirmDialog("确定同意TA的申请？");
            }
        }else {
            //申请退出
            if(recordDetails.getSource() == 1){
                if(recordDetails.getEntCount() > 1){
                    showConfirmDialog("确定同意TA的申请？");
                }else {
                    showDeleteApplyDialog("同意TA退出后，此人无入职企业，请选择删除方式");
                }
            }else {
                showConfirmDialog("确定同意TA的申请？（同意TA退出后，此人将彻底删除）");
            }
        }
    }

    private void fillRecordDetails(AssociationPersonApplyRecordDetailsVO recordDetailsVO){
        // A null payload leaves the previous contents and recordDetails untouched.
        if(recordDetailsVO != null) {
            // Both image lists are cleared before being refilled so a reload after an update event
            // does not append duplicates and shift the viewer indices.
            idCardImageList.clear();
            drivingLicenseImageList.clear();
            recordDetails = recordDetailsVO;
            GlideUtil.loadPersonImage(activity,imvLogo,recordDetailsVO.getIcon());
            tvName.setText(recordDetailsVO.getName());
            // The header shows "--" and hides the call icon when the phone is empty; the base-info
            // row below uses drawEmptyText for its own empty display.
            if(StringUtils.isNotEmpty(recordDetailsVO.getPhone())){
                imvCallPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(StringUtils.handlePhoneSpaceDisplayText(recordDetailsVO.getPhone()));
            }else {
                imvCallPhone.setVisibility(View.GONE);
                tvPhone.setText("--");
            }
            StringUtils.drawEmptyText(tvBaseInfoName,recordDetailsVO.getName());
            StringUtils.drawEmptyText(tvBaseInfoPhone, StringUtils.handlePhoneSpaceDisplayText(recordDetailsVO.getPhone()));
            StringUtils.drawEmptyText(tvIdCard,recordDetailsVO.getIdCard());
            StringUtils.drawEmptyText(tvPositionName,recordDetailsVO.getPositionName());
            StringUtils.drawEmptyText(tvCarTypeName,recordDetailsVO.getCarTypeName());
            // Any coop type other than SelfDriver is shown as an outside driver, and any sex value
            // other than 1, including 0, is shown as female.
            StringUtils.drawEmptyText(tvDriverCoopType,recordDetailsVO.getCoopType() == CoopType.SelfDriver.getValue() ? "自有司机" : "外协司机");
            StringUtils.drawEmptyText(tvSex,recordDetailsVO.getSex() == 1 ? "男" : "女");
            StringUtils.drawEmptyText(tvAge,recordDetailsVO.getAge() + "岁");
            StringUtils.drawEmptyText(tvDriverAge,recordDetailsVO.getDriverAge());

            //身份证正反面
            if(StringUtils.isNotEmpty(recordDetailsVO.getIdCardFrontPic())) {
                idCardImageList.add(recordDetailsVO.getIdCardFrontPic());
            }
            if(StringUtils.isNotEmpty(recordDetailsVO.getIdCardBackPic())) {
                idCardImageList.add(recordDetailsVO.getIdCardBackPic());
            }
            if(idCardImageList.size() == 1){
                lltIDCardLicense.setVisibility(View.VISIBLE);
                tvNotIDCardLicense.setVisibility(View.GONE);
                GlideUtil.loadUnknownImage(activity,imvIDCardLicenseFront,idCardImageList.get(0));
            }else if(idCardImageList.size() >= 2){
                lltIDCardLicense.setVisibility(View.VISIBLE);
                tvNotIDCardLicense.setVisibility(View.GONE);
                GlideUtil.loadUnknownImage(activity,imvIDCardLicenseFront,idCardImageList.get(0));
                GlideUtil.loadUnknownImage(activity,imvIDCardLicenseBack,idCardImageList.get(1));
            }else{
                lltIDCardLicense.setVisibility(View.GONE);
                tvNotIDCardLicense.setVisibility(View.VISIBLE);
            }

            //身份证附加信息
            if(ListUtil.isNotNullList(recordDetailsVO.getExtraInfo())){
                rcyExtraInfo.setVisibility(View.VISIBLE);
                setExtraInfoAdapter(rcyExtraInfo,recordDetailsVO.getExtraInfo());
            }else{
                rcyExtraInfo.setVisibility(View.GONE);
            }

            //驾驶证信息
            PersonDrivingLicenseVO licenseInfo = recordDetailsVO.getLicenseInfo();
            if(licenseInfo != null){
                StringUtils.drawEmptyText(tvLicenseClassCode,licenseInfo.getLicenseClassCode());
                String licenseEndTime = licenseInfo.getLicenseEndTime();
                // The one end-date string compared here is displayed as 长期 (long-term) instead of
                // a date; any other value is shown as received.
                if("2999-01-01".equals(licenseEndTime)){
                    licenseEndTime = "长期";
                }
                StringUtils.drawEmptyText(tvLicenseEndTime,licenseEndTime);
                StringUtils.drawEmptyText(tvFirstTime,licenseInfo.getDateOfFirstIssue());

                //驾驶证正反面
                if(StringUtils.isNotEmpty(licenseInfo.getPicUrl1())) {
                    drivingLicenseImageList.add(licenseInfo.getPicUrl1());
                }
                if(StringUtils.isNotEmpty(licenseInfo.getPicUrl2())) {
                    drivingLicenseImageList.add(licenseInfo.getPicUrl2());
                }
                if(drivingLicenseImageList.size() == 1){
                    lltDrivingLicense.setVisibility(View.VISIBLE);
                    tvNotDrivingLicense.setVisibility(View.GONE);
                    GlideUtil.loadUnknownImage(activity,imvDrivingLicenseFront,drivingLicenseImageList.get(0));
                }else if(drivingLicenseImageList.size() >= 2){
                    lltDrivingLicense.setVisibility(View.VISIBLE);
                    tvNotDrivingLicense.setVisibility(View.GONE);
                    GlideUtil.loadUnknownImage(activity,imvDrivingLicenseFront,drivingLicenseImageList.get(0));
                    GlideUtil.loadUnknownImage(activity,imvDrivingLicenseBack,drivingLicenseImageList.get(1));
                }else{
                    lltDrivingLicense.setVisibility(View.GONE);
                    tvNotDrivingLicense.setVisibility(View.VISIBLE);
                }

                //驾驶证附加信息
                if(ListUtil.isNotNullList(licenseInfo.getExtraInfo())){
                    rcyDrivingExtraInfo.setVisibility(View.VISIBLE);
                    setExtraInfoAdapter(rcyDrivingExtraInfo,licenseInfo.getExtraInfo());
                }else {
                    rcyDrivingExtraInfo.setVisibility(View.GONE);
                }
            }else {
                StringUtils.drawEmptyText(tvLicenseClassCode,null);
                StringUtils.drawEmptyText(tvLicenseEndTime,null);
                StringUtils.drawEmptyText(tvFirstTime,null);
                tvNotDrivingLicense.setVisibility(View.VISIBLE);
            }

            //入职企业
            if(ListUtil.isNotNullList(recordDetailsVO.getRelationEntList())){
                rcyOperatingEnterprise.setVisibility(View.VISIBLE);
                tvNotOperatingEnterprise.setVisibility(View.GONE);
                setRelationEntAdapter(recordDetailsVO.getRelationEntList());
            }else {
                tvNotOperatingEnterprise.setText("暂无入职企业");
                rcyOperatingEnterprise.setVisibility(View.GONE);
                tvNotOperatingEnterprise.setVisibility(View.VISIBLE);
            }

            // Runs last because it relies on recordDetails, which was assigned above, and it
            // decides the bottom buttons from the freshly loaded status.
            refreshStatusView(recordDetailsVO);
        }
    }

    /***
     * 刷新状态展示
     */
    private void refreshStatusView(AssociationPersonApplyRecordDetailsVO recordDetailsVO) {
        // Join requests get a blue stripe and any other apply type the primary colour, both at 16
        // percent alpha via setColorAlpha.
        if(recordDetailsVO.getApplyType() == AssociationApplyType.TYPE_JOIN.getValue()){
            //申请加入
            tvApplyType.setText("申请加入");
            //设置申请类型颜色
            viewTypeColor.setBackgroundColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_3B9DFF),0.16F));
        }else {
            //申请退出
            tvApplyType.setText("申请退出");
            //设置申请类型颜色
            viewTypeColor.setBackgroundColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.colorPrimary),0.16F));
        }

        //申请时间
        StringUtils.friendDate(tvApplyDate,recordDetailsVO.getApplyDate());

        //申请的机构
        if(PreferUtils.isSupervisoryOrganization()){
            //监管机构不需要展示申请的机构
            lltApplyAssociation.setVisibility(View.GONE);
        }else {
            lltApplyAssociation.setVisibility(View.VISIBLE);
            tvApplyAssociation.setText(recordDetailsVO.getAssociationName());
        }

        //状态
        AssociationApplyStatus applyStatus = AssociationApplyStatus.getEnumForId(recordDetailsVO.getStatus());
        // The status label comes from the enum looked up by the numeric status, so the switch
        // below and the label always agree.
        tvApplyStatus.setText(applyStatus.getStrValue());

        //申请的状态
        lltRefuseReason.setVisibility(View.GONE);
        lltBottomOperate.setVisibility(View.GONE);
        tvUpdateDate.setTextColor(getResources().getColor(R.color.font_color_grey));
        switch (applyStatus) {
            // Only a pending request can show the agree/refuse bar, and its processed-time row
            // shows a waiting text in an amber colour instead of a date.
            case STATUS_WAIT_APPLY:
                //等待确认
                refreshBottomButtons();
                tvUpdateDate.setText("等待审核确认中");
                tvUpdateDate.setTextColor(getResources().getColor(R.color.font_color_FFB13B));
                break;
            case STATUS_AGREED:
            case STATUS_REVOKED:
                //已同意或已撤销
                StringUtils.friendDate(tvUpdateDate,recordDetailsVO.getFinishDate());
                break;
            // The refusal reason row appears only when the reason is non-empty; a refused record
            // with no reason shows just the finish date.
            case STATUS_REFUSED:
                //已拒绝
                StringUtils.friendDate(tvUpdateDate,recordDetailsVO.getFinishDate());
                if(StringUtils.isNotEmpty(recordDetailsVO.getReason())){
                    lltRefuseReason.setVisibility(View.VISIBLE);
                    tvRefuseReason.setText(recordDetailsVO.getReason());
                }
                break;
            default:
                break;
        }

        //设置附加信息是否隐藏
        if(lltApplyAssociation.getVisibility() == View.VISIBLE || lltRefuseReason.getVisibility() == View.VISIBLE){
            lltApplyExtra.setVisibility(View.VISIBLE);
        }else {
            lltApplyExtra.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部按钮
     */
    private void refreshBottomButtons(){
        //动态处理按钮权限
        btnAgree.setVisibility(isHaveAuthority("y17a10") ? View.VISIBLE : View.GONE);
        btnRefuse.setVisibility(isHaveAuthority("y17a11") ? View.VISIBLE : View.GONE);
        // The bar is shown when at least one of the two buttons is permitted, and hidden when
        // neither is.
        if(btnAgree.getVisibility() == View.VISIBLE || btnRefuse.getVisibility() == View.VISIBLE ){
            lltBottomOperate.setVisibility(View.VISIBLE);
        }else {
            lltBottomOperate.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the ID-card and licence extra-info lists. Nested scrolling is turned off so each
     * list lays out in full and scrolls with the outer NestedScrollView.
     */
    private void setExtraInfoAdapter(RecyclerView recyclerView, List<ExtraInfoVO> extraInfoList){
        CustomAdapter<ExtraInfoVO, ExtraInfoAdapter.MyViewHolder> adapter = new ExtraInfoAdapter(activity);
        adapter.setDataList(extraInfoList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setRelationEntAdapter(List<AssociationJoinEntVO> relationEntList){
        CustomAdapter<AssociationJoinEntVO, AssociationJoinEntAdapter.MyViewHolder> adapter = new AssociationJoinEntAdapter(activity);
        adapter.setDataList(relationEntList);
        rcyOperatingEnterprise.setAdapter(adapter);
        rcyOperatingEnterprise.setLayoutManager(new LinearLayoutManager(activity));
        rcyOperatingEnterprise.setNestedScrollingEnabled(false);
    }

    /**
     * 标题和内容留出状态栏的高度
     */
    private void adjustStatusBarPadding(){
        // Example: a 24px status bar and a 48px title give a 72px title with 24px top padding, and
        // the content gets the same 24px top padding so it starts below the status bar. The cast
        // requires lltTitle to sit directly in a FrameLayout.
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) lltTitle.getLayoutParams();
        titleLayoutParams.height += statusBarHeight;
        lltTitle.setLayoutParams(titleLayoutParams);
        lltTitle.setPadding(0,statusBarHeight,0,0);
        lltContent.setPadding(0,statusBarHeight,0,0);
    }

    /**
     * 提交审核
     */
    private void submitExamine(){
        // Builds an agree-only examine request; the apply type is always sent as 1, and removeType
        // and onJob come from the current state and record.
        AssociationExamineDTO examineDTO = new AssociationExamineDTO();
        examineDTO.setApplyId(recordDetails.getApplyId()); //申请记录id
        examineDTO.setType(AssociationAgreeOrRefuseApplyType.TYPE_AGREE);
        examineDTO.setApplyType(1);
        examineDTO.setRemoveType(removeType); //操作类型，1 移除人员。 2 解除关联
        examineDTO.setOnJob(recordDetails.isOnJob());

        // On success, two update events are posted so other screens and this one refresh, then the
        // screen closes.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().requestAssociationExamine(examineDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                showMessage("操作成功");
                EventBus.getDefault().post(new UpdateAssociationPersonEvent());
                EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
                getLoadDialog().dismiss();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                // On failure the server message is shown and the screen stays open with the
                // loading dialog dismissed, so the user can try again.
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private void requestAuthority(){
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {

            @Override
            public void requestAuthorityDoing() {
                // Both button codes are checked in the task's work callback and stored with
                // addAuthority, where isHaveAuthority later reads them.
                boolean agreeButtonResult = AuthorityUtil.isHaveButtonAuthority(activity, "y17a10");
                addAuthority("y17a10", agreeButtonResult);

                boolean refuseButtonResult = AuthorityUtil.isHaveButtonAuthority(activity, "y17a11");
                addAuthority("y17a11", refuseButtonResult);
            }

            @Override
            public void requestAuthorityFinish() {
                // The permission check can finish before the record arrives; in that case nothing
                // is redrawn here, and fillRecordDetails applies the stored results when it calls
                // refreshStatusView.
                if(recordDetails != null){
                    //刷新按钮
                    refreshStatusView(recordDetails);
                }
            }
        });
    }

    /**
     * 加载申请记录详情
     */
    private void loadRecordDetails() {
        // The loading dialog is dismissed in onFinish, so it closes after both success and
        // failure. A null payload on success is ignored by fillRecordDetails.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getPersonApplyRecordInfo(applyId).enqueue(new MegatronCallback<AssociationPersonApplyRecordDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssociationPersonApplyRecordDetailsVO> tormevikBase) {
                fillRecordDetails(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<AssociationPersonApplyRecordDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void showDeleteApplyDialog(String content){
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        // Inflates a custom body with two radio buttons and its own cancel/confirm buttons;
        // setBtnLayoutHide below hides the dialog's built-in buttons so only these are used.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_association_delete_apply, null);
        TextView contentText = dialogView.findViewById(R.id.tvContent);
        RadioButton deleteRelationRadio = dialogView.findViewById(R.id.rbDeleteRelationship);
        RadioButton deleteThisPersonRadio = dialogView.findViewById(R.id.rbDeleteThisPerson);
        Button cancelButton = dialogView.findViewById(R.id.btnCancel);
        Button confirmButton = dialogView.findViewById(R.id.btnConfirm);

        contentText.setText(content);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$12",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dialog.dismiss();
                // Choosing the relationship option maps to removeType 2; the other option, or no
                // selection at all, maps to 1. The dialog is dismissed before the request starts
                // so the loading dialog is not stacked under it.
                if (deleteRelationRadio.isChecked()){
                    removeType = 2;
                }else {
                    removeType = 1;
                }
                submitExamine();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyDetailsActivity$13",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.setDialogCustomView(dialogView,true);
        dialog.setBtnLayoutHide();
        dialog.show();
    }
}
