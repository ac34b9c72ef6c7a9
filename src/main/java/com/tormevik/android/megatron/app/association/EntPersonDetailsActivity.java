/*
 * Shows the details of one driver linked to an enterprise and lets a permitted user ask to remove
 * that driver from one of the supervising organisations it has joined. onCreate inflates the
 * layout, caches the views, reads the relation id from the intent, starts the permission check and
 * the detail request, and then wires the click handlers. When the detail request succeeds, the
 * result is stored in personDetails and rendered by bindPersonDetails, which also fills the two
 * image URL lists that the image-viewer handlers read. The quit flow reads the same stored details
 * to pick an organisation, confirm, and send the removal request. On success it posts an update
 * event and closes the screen.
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.Rectangle16W9HImageView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.adapter.AssociationJoinEntAdapter;
import com.tormevik.android.megatron.app.association.adapter.EntPersonMoveListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.bean.association.EntPersonDetailsVO;
import com.tormevik.android.megatron.app.bean.association.EntPersonMoveListVO;
import com.tormevik.android.megatron.app.bean.association.PersonDrivingLicenseVO;
import com.tormevik.android.megatron.app.bean.association.RemovePersonByEntDTO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业子司机详情
 */
public class EntPersonDetailsActivity extends CommonFragmentActivity {

    /**
     * Read from the intent extra "relationId" in initViews and sent unchanged as the key of the
     * detail request; it is null if the extra is missing.
     */
    private String relationId; // 关联id

    private Button btnBarBack;
    private TextView tvTitle;
    private NestedScrollView scrollView;
    private QMUIRadiusImageView2 imvLogo;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvBaseInfoName;
    private LinearLayout lltCallPhone;
    private TextView tvBaseInfoPhone;
    private TextView tvCoopType;
    private LinearLayout lltChangeRecord;
    private RecyclerView rcyChangeRecordList;
    private LinearLayout lltBottomOperate;
    private TextView tvSex;
    private TextView tvAge;
    private TextView tvDriverAge;
    private ImageView imvCallPhone;
    private LinearLayout lltPosition;
    private TextView tvPositionName;
    private TextView tvDriverCoopType;
    private LinearLayout llCarType;
    private TextView tvCarTypeName;
    private TextView tvIdCard;
    private TextView tvNotIDCardLicense;
    private LinearLayout lltIDCardLicense;
    private Rectangle16W9HImageView imvIDCardLicenseFront;
    private Rectangle16W9HImageView imvIDCardLicenseBack;
    private RecyclerView rcyExtraInfo;
    private TextView tvLicenseClassCode;
    private TextView tvLicenseEndTime;
    private TextView tvFirstTime;
    private TextView tvNotDrivingLicense;
    private LinearLayout lltDrivingLicense;
    private Rectangle16W9HImageView imvDrivingLicenseFront;
    private Rectangle16W9HImageView imvDrivingLicenseBack;
    private RecyclerView rcyDrivingExtraInfo;
    private LinearLayout lltContent;
    private LinearLayout lltOperatingEnterprise;
    private TextView tvOperatingEnterpriseHint;
    private RecyclerView rcyOperatingEnterprise;
    private TextView tvNotOperatingEnterprise;
    private QMUIRoundButton btnQuitAssociation;
    private LinearLayout lltTitle;

    /**
     * Null until the detail request succeeds. quitAssociation, getJoinEntNames and
     * removePersonFromEnt all read it, so the quit flow reports 数据异常 before then.
     */
    private EntPersonDetailsVO personDetails;

    /**
     * Holds only the non-empty ID card URLs, front before back. If the front is missing, index 0
     * is the back image. It is cleared and refilled on each bind, and the big-image viewer reads
     * it.
     */
    private ArrayList<String> idCardPics = new ArrayList<String>();
    /**
     * Same rules as idCardPics, for the driving licence pictures taken from the licence info.
     */
    private ArrayList<String> licensePics = new ArrayList<String>();
    
    /**
     * Must run after setContentView, and before initViews and bindListener, because both of those
     * use these fields. A view missing from the layout leaves its field null.
     */
    private void findViews(){
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        imvLogo = (QMUIRadiusImageView2) findViewById(R.id.imvLogo);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvBaseInfoName = (TextView) findViewById(R.id.tvBaseInfoName);
        lltCallPhone = (LinearLayout) findViewById(R.id.lltCallPhone);
        tvBaseInfoPhone = (TextView) findViewById(R.id.tvBaseInfoPhone);
        tvCoopType = (TextView) findViewById(R.id.tvCoopType);
        lltChangeRecord = (LinearLayout) findViewById(R.id.lltChangeRecord);
        rcyChangeRecordList = (RecyclerView) findViewById(R.id.rcyChangeRecordList);
        lltBottomOperate = (LinearLayout) findViewById(R.id.lltBottomOperate);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvDriverAge = (TextView) findViewById(R.id.tvDriverAge);
        imvCallPhone = (ImageView) findViewById(R.id.imvCallPhone);
        lltPosition = (LinearLayout) findViewById(R.id.lltPosition);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvDriverCoopType = (TextView) findViewById(R.id.tvDriverCoopType);
        llCarType = (LinearLayout) findViewById(R.id.llCarType);
        tvCarTypeName = (TextView) findViewById(R.id.tvCarTypeName);
        tvIdCard = (TextView) findViewById(R.id.tvIdCard);
        tvNotIDCardLicense = (TextView) findViewById(R.id.tvNotIDCardLicense);
        lltIDCardLicense = (LinearLayout) findViewById(R.id.lltIDCardLicense);
        imvIDCardLicenseFront = (Rectangle16W9HImageView) findViewById(R.id.imvIDCardLicenseFront);
        imvIDCardLicenseBack = (Rectangle16W9HImageView) findViewById(R.id.imvIDCardLicenseBack);
        rcyExtraInfo = (RecyclerView) findViewById(R.id.rcyExtraInfo);
        tvLicenseClassCode = (TextView) findViewById(R.id.tvLicenseClassCode);
        tvLicenseEndTime = (TextView) findViewById(R.id.tvLicenseEndTime);
        tvFirstTime = (TextView) findViewById(R.id.tvFirstTime);
        tvNotDrivingLicense = (TextView) findViewById(R.id.tvNotDrivingLicense);
        lltDrivingLicense = (LinearLayout) findViewById(R.id.lltDrivingLicense);
        imvDrivingLicenseFront = (Rectangle16W9HImageView) findViewById(R.id.imvDrivingLicenseFront);
        imvDrivingLicenseBack = (Rectangle16W9HImageView) findViewById(R.id.imvDrivingLicenseBack);
        rcyDrivingExtraInfo = (RecyclerView) findViewById(R.id.rcyDrivingExtraInfo);
        lltContent = findViewById(R.id.lltContent);
        lltOperatingEnterprise = (LinearLayout) findViewById(R.id.lltOperatingEnterprise);
        tvOperatingEnterpriseHint = (TextView) findViewById(R.id.tvOperatingEnterpriseHint);
        rcyOperatingEnterprise = (RecyclerView) findViewById(R.id.rcyOperatingEnterprise);
        tvNotOperatingEnterprise = (TextView) findViewById(R.id.tvNotOperatingEnterprise);
        btnQuitAssociation = (QMUIRoundButton) findViewById(R.id.btnQuitAssociation);
        lltTitle = findViewById(R.id.lltTitle);
    }

    private void initViews(){
        // Taken before loadPersonDetails runs, because the request sends this id.
        relationId = getIntent().getStringExtra("relationId");

        tvTitle.setText("详情");

        // Sets the quit button's label from the app menu name stored under the same authority code
        // that checkButtonAuthority checks.
        AppMenuNameUtil.drawAppMenuName(activity, "y17a16", btnQuitAssociation);

        checkButtonAuthority();
        
        // Must run after findViews, because it changes the layout params of lltTitle and
        // lltContent.
        adjustTitleBarPadding();

        loadPersonDetails();
    }

    /**
     * 加入的企业列表
     */
    private void showJoinEntList(List<AssociationJoinEntVO> list) {
        // A new adapter is built on each call, so rebinding replaces the list rather than
        // appending to it.
        CustomAdapter<AssociationJoinEntVO, AssociationJoinEntAdapter.MyViewHolder> adapter;
        adapter = new AssociationJoinEntAdapter(activity);
        adapter.setDataList(list);
        rcyOperatingEnterprise.setAdapter(adapter);
        rcyOperatingEnterprise.setLayoutManager(new LinearLayoutManager(activity));
        
        // Turns off nested scrolling so the list scrolls as part of the outer NestedScrollView
        // instead of by itself.
        rcyOperatingEnterprise.setNestedScrollingEnabled(false);
    }
    
    /**
     * 变更记录列表
     */
    private void showMoveList(List<EntPersonMoveListVO> list) {
        // Same setup as showJoinEntList, for the change records shown under lltChangeRecord.
        CustomAdapter<EntPersonMoveListVO, EntPersonMoveListAdapter.MyViewHolder> adapter;
        adapter = new EntPersonMoveListAdapter(activity);
        adapter.setDataList(list);
        rcyChangeRecordList.setAdapter(adapter);
        rcyChangeRecordList.setLayoutManager(new LinearLayoutManager(activity));
        
        // Lets the outer NestedScrollView handle all scrolling for this list as well.
        rcyChangeRecordList.setNestedScrollingEnabled(false);
    }

    /**
     * 子司机详情绑定视图
     */
    private void bindPersonDetails(EntPersonDetailsVO personDetails) {
        // A null result renders nothing and leaves every view as the layout first set it.
        if (personDetails != null) {
            // 初始化证照URL
            idCardPics.clear();
            // Clearing first keeps a second bind from appending duplicate URLs, which would shift
            // the image positions the viewer opens at.
            licensePics.clear();
            // 设置头像
            GlideUtil.loadPersonImage(activity, imvLogo, personDetails.getIcon());
            // 姓名
            tvName.setText(personDetails.getName());
            // 手机号码
            if (StringUtils.isNotEmpty(personDetails.getPhone())) {
                // The call icon is shown only when a phone number exists. With no number the
                // header shows "--".
                imvCallPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(StringUtils.handlePhoneSpaceDisplayText(personDetails.getPhone()));
            } else {
                imvCallPhone.setVisibility(View.GONE);
                tvPhone.setText("--");
            }
            
            // The base-info section repeats the name and the spaced phone number. The call handler
            // later reads that phone text back from tvBaseInfoPhone.
            StringUtils.drawEmptyText(tvBaseInfoName, personDetails.getName());
            StringUtils.drawEmptyText(tvBaseInfoPhone, StringUtils.handlePhoneSpaceDisplayText(personDetails.getPhone()));
            StringUtils.drawEmptyText(tvIdCard, personDetails.getIdCard());
            // Any co-op type other than SelfDriver's value is shown as 外协司机.
            StringUtils.drawEmptyText(tvDriverCoopType, personDetails.getCoopType() == CoopType.SelfDriver.getValue() ? "自有司机":"外协司机" );
            // A sex value of 1 is shown as 男, and every other value, including 0, as 女.
            StringUtils.drawEmptyText(tvSex, personDetails.getSex()==1? "男":"女");
            // The age is joined with 岁 before display, so a missing age still produces text, for
            // example 0岁.
            StringUtils.drawEmptyText(tvAge, personDetails.getAge()+"岁");
            StringUtils.drawEmptyText(tvDriverAge, personDetails.getDriverAge());
            
            // 证件图片
            if(StringUtils.isNotEmpty(personDetails.getIdCardFrontPic())){
                idCardPics.add(personDetails.getIdCardFrontPic());
            }
            if(StringUtils.isNotEmpty(personDetails.getIdCardBackPic())){
                idCardPics.add(personDetails.getIdCardBackPic());
            }
            // With one URL, that image goes into the front view whichever side it came from. For
            // example, with only a back picture, imvIDCardLicenseFront shows it and
            // imvIDCardLicenseBack stays empty.
            if (idCardPics.size() == 1) {
                lltIDCardLicense.setVisibility(View.VISIBLE);
                tvNotIDCardLicense.setVisibility(View.GONE);
                GlideUtil.loadUnknownImage(activity, imvIDCardLicenseFront, idCardPics.get(0));
            } else if (idCardPics.size() >= 2) {
                lltIDCardLicense.setVisibility(View.VISIBLE);
                tvNotIDCardLicense.setVisibility(View.GONE);
                GlideUtil.loadUnknownImage(activity, imvIDCardLicenseFront, idCardPics.get(0));
                GlideUtil.loadUnknownImage(activity, imvIDCardLicenseBack, idCardPics.get(1));
            }else {
                lltIDCardLicense.setVisibility(View.GONE);
                tvNotIDCardLicense.setVisibility(View.VISIBLE);
            }
            
            // 驾驶证信息
            PersonDrivingLicenseVO drivingLicenseVO = personDetails.getLicenseInfo();
            // The licence fields, the images and the "not uploaded" text are set only from this
            // object. A null object blanks the three text fields.
            if(drivingLicenseVO != null){
                StringUtils.drawEmptyText(tvLicenseClassCode, drivingLicenseVO.getLicenseClassCode());
                // An end time equal to the fixed string in the code is shown as 长期. Any other
                // value, including null, is passed through unchanged.
                String time = "2999-01-01".equals(drivingLicenseVO.getLicenseEndTime()) ? "长期":drivingLicenseVO.getLicenseEndTime();
                StringUtils.drawEmptyText(tvLicenseEndTime, time);
                StringUtils.drawEmptyText(tvFirstTime, drivingLicenseVO.getDateOfFirstIssue());
                // 驾驶证图片
                if(StringUtils.isNotEmpty(drivingLicenseVO.getPicUrl1())){
                    licensePics.add(drivingLicenseVO.getPicUrl1());
                }
                if(StringUtils.isNotEmpty(drivingLicenseVO.getPicUrl2())){
                    licensePics.add(drivingLicenseVO.getPicUrl2());
                }
                // Uses the same one-or-two URL placement as the ID card images, with licence
                // picture 1 ahead of picture 2.
                if (licensePics.size() == 1) {
                    lltDrivingLicense.setVisibility(View.VISIBLE);
                    tvNotDrivingLicense.setVisibility(View.GONE);
                    GlideUtil.loadUnknownImage(activity, imvDrivingLicenseFront, licensePics.get(0));
                } else if (licensePics.size() >= 2) {
                    lltDrivingLicense.setVisibility(View.VISIBLE);
                    tvNotDrivingLicense.setVisibility(View.GONE);
                    GlideUtil.loadUnknownImage(activity, imvDrivingLicenseFront, licensePics.get(0));
                    GlideUtil.loadUnknownImage(activity, imvDrivingLicenseBack, licensePics.get(1));
                }else {
                    lltDrivingLicense.setVisibility(View.GONE);
                    tvNotDrivingLicense.setVisibility(View.VISIBLE);
                }
            }else {
                // Passes null so drawEmptyText writes whatever it shows for a missing value. The
                // no-licence text is made visible here, but the image row's visibility is not
                // changed.
                StringUtils.drawEmptyText(tvLicenseClassCode, null);
                StringUtils.drawEmptyText(tvLicenseEndTime, null);
                StringUtils.drawEmptyText(tvFirstTime, null);
                tvNotDrivingLicense.setVisibility(View.VISIBLE);
            }
            
            // 加入的企业
            if(ListUtil.isNotNullList(personDetails.getJoinList())){
                rcyOperatingEnterprise.setVisibility(View.VISIBLE);
                tvNotOperatingEnterprise.setVisibility(View.GONE);
                
                showJoinEntList(personDetails.getJoinList());
            } else {
                tvNotOperatingEnterprise.setText("暂无监管机构");
                rcyOperatingEnterprise.setVisibility(View.GONE);
                tvNotOperatingEnterprise.setVisibility(View.VISIBLE);
            }
            
            // 变更记录
            if (ListUtil.isNotNullList(personDetails.getMoveList())) {
                lltChangeRecord.setVisibility(View.VISIBLE);
                
                showMoveList(personDetails.getMoveList());
            } else {
                lltChangeRecord.setVisibility(View.GONE);
            }
        }
    }
    
    // 点击事件均经过 ClickMethodProxy 防抖处理
    private void bindListener() {

        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The class and method identifiers passed here tell the proxy which listener is
                // being clicked.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonDetailsActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        btnQuitAssociation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonDetailsActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Starts the organisation-selection and confirm flow.
                quitAssociation();
            }
        });
        
        lltCallPhone.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonDetailsActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
               // Reads the number from the displayed base-info text, which may contain the spaces
               // added by handlePhoneSpaceDisplayText. trim only removes leading and trailing
               // spaces.
               String phone = tvBaseInfoPhone.getText().toString().trim();
               // An empty number opens no dialer.
               if(StringUtils.isNotEmpty(phone)){
                   SystemTool.goToDialingInterface(activity, phone);
               }
            }
        });
        
        // Works with the transparent status bar and the padded title bar. The title turns white as
        // soon as the content scrolls (scrollY > 0) and goes back to transparent at the top.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 0) {
                    lltTitle.setBackgroundResource(R.color.white);
                } else {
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonDetailsActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // true means open at the first image.
                showIdCardImages(true);
            }
        });
        
        imvIDCardLicenseBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonDetailsActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // false asks for the second image. showIdCardImages opens there only when both
                // sides exist.
                showIdCardImages(false);
            }
        });
        
        imvDrivingLicenseFront.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonDetailsActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Front licence image, opened at index 0.
                showLicenseImages(true);
            }
        });
        
        imvDrivingLicenseBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonDetailsActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Back licence image, opened at index 1 only when two licence URLs exist.
                showLicenseImages(false);
            }
        });

    }
    
    /**
     * Picks the viewer's start index from the stored URL list. For example, with two URLs and the
     * back clicked, startPosition is 1. With one URL, it is 0 whichever view was clicked.
     */
    private void showIdCardImages(boolean isShowFrontSide) {
        // Nothing opens before a bind, or when no ID card images exist.
        if (ListUtil.isNullList(idCardPics)) {
            return;
        }
        int startPosition = 0;
        if (idCardPics.size() == 2 && !isShowFrontSide) {
            startPosition = 1;
        }
        AppRouterTool.goToShowBigImage(activity, idCardPics, startPosition);
    }
    
    /**
     * Same index rule as showIdCardImages, applied to the driving licence URLs.
     */
    private void showLicenseImages(boolean isShowFrontSide) {
        if (ListUtil.isNullList(licensePics)) {
            return;
        }
        int startPosition = 0;
        if (licensePics.size() == 2 && !isShowFrontSide) {
            startPosition = 1;
        }
        AppRouterTool.goToShowBigImage(activity, licensePics, startPosition);
    }

    /**
     * 调整标题栏高度
     */
    private void adjustTitleBarPadding() {
        // Grows the title bar by the status bar height and moves its children and the content
        // below it. For example, a title 100 px tall with a 60 px status bar becomes 160 px with
        // 60 px top padding.
        int statusBar = DensityUtils.getStatusBarHeight();
        // The cast needs lltTitle's parent to be a FrameLayout. The height sum is meaningful only
        // when the layout gives a fixed pixel height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lltTitle.getLayoutParams();
        // Running this a second time would add the status bar height again, so it is called once,
        // from initViews.
        params.height = params.height + statusBar;
        lltTitle.setLayoutParams(params);
        lltTitle.setPadding(0, statusBar, 0, 0);
        // Gives the content the same top padding so it starts under the status bar.
        lltContent.setPadding(0, statusBar, 0, 0);
    }

    /**
     * 加载子司机详情
     */
    private void loadPersonDetails() {
        // The loading dialog is shown before the request and dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getPersonInfoByEnt(relationId)
                .enqueue(new MegatronCallback<EntPersonDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<EntPersonDetailsVO> response) {
                // On failure, only the server message is shown. personDetails stays null, so quit
                // actions report 数据异常.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<EntPersonDetailsVO> response) {
                // Stored before binding so the quit flow can read the join list and person id
                // later.
                personDetails = response.getData();
                bindPersonDetails(response.getData());
            }
        });
    }

    /**
     * 检测按钮权限
     */
    private void checkButtonAuthority() {
        // Records the button permission in the first callback, then reads it back in
        // requestAuthorityFinish to set visibility.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // 退出机构
                boolean isHaveQuit = AuthorityUtil.isHaveButtonAuthority(activity, "y17a16");
                // Stores the result under the same code that requestAuthorityFinish reads with
                // isHaveAuthority.
                addAuthority("y17a16", isHaveQuit);
            }

            @Override
            public void requestAuthorityFinish() {
                btnQuitAssociation.setVisibility(isHaveAuthority("y17a16") ? View.VISIBLE : View.GONE);
                // The bottom bar copies the button's visibility, so it is hidden when the user has
                // no quit permission.
                lltBottomOperate.setVisibility(btnQuitAssociation.getVisibility());
            }
        });
    }

    @Override
    protected void setImmersionBar() {
        // Requests a transparent status bar, which is why adjustTitleBarPadding has to pad the
        // title bar and the content.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, or every lookup returns null.
        setContentView(R.layout.activity_ent_person_details);
        
        findViews();
        initViews();
        bindListener();
    }

    private void quitAssociation() {
        // Blocks the flow until details have loaded and at least one organisation has been joined.
        if (personDetails == null || !ListUtil.isNotNullList(personDetails.getJoinList())) {
            showMessage("数据异常");
            return;
        }
        // 有多个监管机构时，需要提示选择
        if (personDetails.getJoinList().size() > 1) {
            // Names are built in join-list order, so the chosen position maps straight back into
            // getJoinList() for its entId.
            List<String> entNameList = getJoinEntNames();
            EnumUtil.showSelectNormalDialog(activity, entNameList, "请选择需要退出的监管机构", new EnumUtil.OnSelectNormalListener() {
                @Override
                public void onSelect(String contentText, int position) {
                    String entId = personDetails.getJoinList().get(position).getEntId();
                    showQuitConfirmDialog(entId);
                }
            });
        } else {
            // With exactly one organisation, there is no selection step and the flow goes straight
            // to confirmation.
            String entId = personDetails.getJoinList().get(0).getEntId();
            // 显示申请弹窗
            showQuitConfirmDialog(entId);
        }
    }

    /**
     * Returns organisation names in the same order as the join list. The list is empty when no
     * details have loaded.
     */
    private List<String> getJoinEntNames() {
        List<String> entNameList = new ArrayList<>();
        if (personDetails != null && personDetails.getJoinList().size() > 0) {
            for (AssociationJoinEntVO joinEntVO : personDetails.getJoinList()) {
                entNameList.add(joinEntVO.getName());
            }
        }
        return entNameList;
    }

    private void showQuitConfirmDialog(String entId) {
        // The removal request is sent only after the user taps OK in this dialog.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定要申请退出监管机构?").setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                removePersonFromEnt(entId);
            }
        }).show();
    }

    /**
     * 从监管机构中移除
     */
    private void removePersonFromEnt(String entIds) {
        // Sends the loaded person's id together with the single chosen organisation id.
        RemovePersonByEntDTO dto = new RemovePersonByEntDTO();
        dto.setPersonIds(personDetails.getPersonId());
        dto.setAssociationIds(entIds);
        
        getLoadDialog().show();
        RetrofitManager.createUnicronService().removePersonByEnt(dto)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
                // The dialog is dismissed on both the failure and the success paths, because this
                // callback does not override onFinish.
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("申请成功");
                // Posts the update event so any subscribed screen can refresh its driver list,
                // then closes this screen.
                EventBus.getDefault().post(new UpdateAssociationPersonEvent());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

}
