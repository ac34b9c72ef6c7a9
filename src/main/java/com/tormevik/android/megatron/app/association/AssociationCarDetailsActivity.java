/*
 * Shows the details of one associated vehicle, looked up by the "relationId" intent extra, and
 * lets the user either delete it from a supervising organization or apply to leave one. onCreate
 * binds the views, then initViews sets role-dependent labels, starts the authority check and fires
 * loadCarInfo. That request's callback feeds bindCarInfo, which stores the result in the carInfo
 * field and, unless the car is flagged deleted, chains loadCarTrafficDetails and then
 * bindCarTrafficDetails. Most branches ask PreferUtils.isSupervisoryOrganization(), which picks
 * the endpoint, the visible sections and which bottom button may appear. Both delete and quit post
 * an UpdateAssociationCarEvent on EventBus and close the screen on success.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.tormevik.android.common.resource.model.PlateColorNew;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.widget.Rectangle16W9HImageView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.util.RetrofitUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.adapter.AssociationCarMoveRecordsAdapter;
import com.tormevik.android.megatron.app.association.adapter.AssociationJoinEntAdapter;
import com.tormevik.android.megatron.app.association.adapter.ExtraInfoAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationCarInfo;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveEntVO;
import com.tormevik.android.megatron.app.bean.association.BelongObjectType;
import com.tormevik.android.megatron.app.bean.association.CarTrafficDetailsInfo;
import com.tormevik.android.megatron.app.bean.association.CheckState;
import com.tormevik.android.megatron.app.bean.association.ExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.InsureState;
import com.tormevik.android.megatron.app.bean.association.RemoveCarByEntDTO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarCoopType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆详情
 */
public class AssociationCarDetailsActivity extends CommonActivity {

    private NestedScrollView scrollView;
    private TextView plateNumber;
    private ImageView carTypeImage;
    private TextView belongObjectType;
    private TextView carType;
    private TextView carPlateNumber;
    private TextView carTypeLicense;
    private LinearLayout plateNumberColorLayout;
    private TextView plateNumberColor;
    private LinearLayout carCoopTypeLayout;
    private TextView carCoopType;
    private TextView useNature;
    private TextView brandModel;
    private TextView registerDate;
    private TextView ownerName;
    private LinearLayout actualOwnerLicenseLayout;
    private TextView actualOwnerLicense;
    private LinearLayout actualOwnerLicensePhoneLayout;
    private TextView actualOwnerLicensePhone;
    private TextView vehicleIdentificationCode;
    private TextView vehicleEngineCode;
    private TextView insuranceStatus;
    private TextView annualInspectionStatus;
    private TextView notDrivingLicense;
    private LinearLayout drivingLicenseLayout;
    private Rectangle16W9HImageView drivingLicenseFront;
    private Rectangle16W9HImageView drivingLicenseBack;
    private TextView operatingEnterpriseHint;
    private RecyclerView operatingEnterpriseList;
    private TextView notOperatingEnterprise;
    private LinearLayout baseInfoLayout;
    private TextView deleteEnt;
    private TextView deleteTime;
    private LinearLayout deleteInfoLayout;
    private LinearLayout contentLayout;
    private LinearLayout moveListLayout;
    private RecyclerView moveList;
    private RecyclerView extraInfoList;
    private LinearLayout bottomOperateLayout;
    private QMUIRoundButton deleteButton;
    private QMUIRoundButton quitAssociationButton;
    private Button backButton;
    private LinearLayout titleLayout;
    private TextView title;

    /**
     * Null until bindCarInfo receives a non-null response. showMoveList, bindCarTrafficDetails and
     * the quit flow all read this field, so they only work after that point.
     */
    private AssociationCarInfo carInfo;
    /**
     * Refilled by bindCarTrafficDetails from a comma-separated string and read by showBigImage.
     * Index 0 feeds the front image and index 1 the back image.
     */
    private ArrayList<String> imageUrls = new ArrayList<>(); // 行驶证图片地址

    /**
     * Read from the launching intent in initViews before loadCarInfo runs. It keys both the detail
     * request and the delete request, so a missing extra leaves it null for both.
     */
    private String relationId;

    /**
     * The three steps run in this order because initViews and setClickListeners use the view
     * fields that findViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_details);

        findViews();
        initViews();
        setClickListeners();
    }

    private void findViews() {
        scrollView = findViewById(R.id.scrollView);
        plateNumber = findViewById(R.id.tvPlateNumber);
        carTypeImage = findViewById(R.id.imvCarType);
        belongObjectType = findViewById(R.id.tvBelongObjectType);
        carType = findViewById(R.id.tvCarType);
        carPlateNumber = findViewById(R.id.tvCarPlateNumber);
        carTypeLicense = findViewById(R.id.tvCarTypeLicense);
        plateNumberColorLayout = findViewById(R.id.lltPlateNumberColor);
        plateNumberColor = findViewById(R.id.tvPlateNumberColor);
        carCoopTypeLayout = findViewById(R.id.lltCarCoopType);
        carCoopType = findViewById(R.id.tvCarCoopType);
        useNature = findViewById(R.id.tvUseNature);
        brandModel = findViewById(R.id.tvBrandModel);
        registerDate = findViewById(R.id.tvRegisterDate);
        ownerName = findViewById(R.id.tvOwnerName);
        actualOwnerLicenseLayout = findViewById(R.id.lltActualOwnerLicense);
        actualOwnerLicense = findViewById(R.id.tvActualOwnerLicense);
        actualOwnerLicensePhoneLayout = findViewById(R.id.lltActualOwnerLicensePhone);
        actualOwnerLicensePhone = findViewById(R.id.tvActualOwnerLicensePhone);
        vehicleIdentificationCode = findViewById(R.id.tvVehicleIdentificationCode);
        vehicleEngineCode = findViewById(R.id.tvVehicleEngineCode);
        insuranceStatus = findViewById(R.id.tvInsuranceStatus);
        annualInspectionStatus = findViewById(R.id.tvAnnualInspectionStatus);
        notDrivingLicense = findViewById(R.id.tvNotDrivingLicense);
        drivingLicenseLayout = findViewById(R.id.lltDrivingLicense);
        drivingLicenseFront = findViewById(R.id.imvDrivingLicenseFront);
        drivingLicenseBack = findViewById(R.id.imvDrivingLicenseBack);
        operatingEnterpriseHint = findViewById(R.id.tvOperatingEnterpriseHint);
        operatingEnterpriseList = findViewById(R.id.rcyOperatingEnterprise);
        notOperatingEnterprise = findViewById(R.id.tvNotOperatingEnterprise);
        baseInfoLayout = findViewById(R.id.lltBaseInfo);
        deleteEnt = findViewById(R.id.tvDeleteEnt);
        deleteTime = findViewById(R.id.tvDeleteTime);
        deleteInfoLayout = findViewById(R.id.lltDeleteInfo);
        contentLayout = findViewById(R.id.lltContent);
        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        deleteButton = findViewById(R.id.btnDelete);
        quitAssociationButton = findViewById(R.id.btnQuitAssociation);
        backButton = findViewById(R.id.btnBarBack);
        title = findViewById(R.id.tvTitle);
        titleLayout = findViewById(R.id.lltTitle);
        moveListLayout = findViewById(R.id.lltMoveList);
        moveList = findViewById(R.id.rcyMoveList);
        extraInfoList = findViewById(R.id.rcyExtraInfo);
    }

    private void initViews() {
        relationId = getIntent().getStringExtra("relationId");

        // The list label follows the role: supervisory accounts see operating enterprises
        // ("运营企业"), others see the supervising organizations they belong to ("所属监管机构"). This
        // matches the two branches at the end of bindCarTrafficDetails.
        if (PreferUtils.isSupervisoryOrganization()) {
            operatingEnterpriseHint.setText("运营企业");
        } else {
            operatingEnterpriseHint.setText("所属监管机构");
        }

        // The authority check is started before the data load. The bottom buttons' visibility is
        // decided in its finish callback, not by the car data.
        checkButtonAuthority();

        loadCarInfo();

        adjustTitleBarPadding();

        // The same key "y17a17" is also used as the quit-button authority in checkButtonAuthority.
        AppMenuNameUtil.drawAppMenuName(activity, "y17a17", quitAssociationButton);
    }

    /**
     * 调整标题栏高度
     */
    private void adjustTitleBarPadding() {
        // The title bar grows by the status bar height and is top-padded by the same amount, so
        // its original height stays for the title itself. For example, a 132 px bar with a 72 px
        // status bar becomes 204 px with 72 px of padding, and contentLayout gets the same top
        // padding. The cast requires titleLayout's parent to be a FrameLayout. The addition
        // requires a fixed pixel height rather than a MATCH_PARENT or WRAP_CONTENT constant.
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        param.height = param.height + statusBarHeight;
        titleLayout.setLayoutParams(param);
        titleLayout.setPadding(0, statusBarHeight, 0, 0);
        contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    private void setClickListeners() {
        // Each click listener below creates its ClickMethodProxy lazily on the first click. It
        // passes the listener's own class name, the method name and the view to onClickProxy; when
        // that returns true, the click is dropped and the action is skipped.
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarDetailsActivity$1", "onClick", new Object[]{v}))){
                    return;
                }

                finish();
            }
        });

        // Only reachable for supervisory accounts holding the "y17a18" authority, since
        // checkButtonAuthority sets this button's visibility only in that role.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarDetailsActivity$2", "onClick", new Object[]{v}))){
                    return;
                }

                showDeleteDialog();
            }
        });

        // Only reachable for non-supervisory accounts holding the "y17a17" authority; the handler
        // itself re-checks that data was loaded.
        quitAssociationButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarDetailsActivity$3", "onClick", new Object[]{v}))){
                    return;
                }

                showQuitEnterpriseDialog();
            }
        });

        // The front and back images open the same viewer; showBigImage turns the front/back flag
        // into a starting index.
        drivingLicenseFront.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarDetailsActivity$4", "onClick", new Object[]{v}))){
                    return;
                }

                showBigImage(true);
            }
        });

        drivingLicenseBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarDetailsActivity$5", "onClick", new Object[]{v}))){
                    return;
                }

                showBigImage(false);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top (scrollY 0) the title bar is transparent over the content, and
                // any scroll below the top gives it a white background. Because it is re-evaluated
                // on every scroll event, scrolling back up restores transparency.
                if (scrollY > 0) {
                    titleLayout.setBackgroundResource(R.color.white);
                } else {
                    titleLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    /**
     * 检查按钮的权限，若没有操作权限，不显示对应的按钮，若没有显示按钮的权限，则隐藏底部操作栏
     */
    private void checkButtonAuthority() {
        // requestAuthorityDoing records each key's result with addAuthority, and
        // requestAuthorityFinish reads them back with isHaveAuthority. The finish callback
        // therefore relies on running after the doing callback.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {

                boolean deleteAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y17a18");
                addAuthority("y17a18", deleteAuthority);

                boolean quitAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y17a17");
                addAuthority("y17a17", quitAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                // 监管机构有删除车辆的功能
                if (PreferUtils.isSupervisoryOrganization()) {
                    // Only the button matching the role is set here; the other keeps whatever
                    // visibility it already has.
                    deleteButton.setVisibility(isHaveAuthority("y17a18") ? View.VISIBLE : View.GONE);
                } else {
                    quitAssociationButton.setVisibility(isHaveAuthority("y17a17") ? View.VISIBLE : View.GONE);
                }

                // The bar is hidden only when neither button ended up visible, for example a
                // supervisory account without "y17a18" whose quit button is not visible.
                if (deleteButton.getVisibility() == View.VISIBLE || quitAssociationButton.getVisibility() == View.VISIBLE) {
                    bottomOperateLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomOperateLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 网络请求获取车辆信息
     */
    private void loadCarInfo() {
        // The loading dialog shown here is dismissed in onFinish, whether the request fails or
        // succeeds.
        getLoadDialog().show();

        MegatronCallback<AssociationCarInfo> callback = new MegatronCallback<AssociationCarInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationCarInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationCarInfo> response) {
                bindCarInfo(response.getData());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };

        // Supervisory accounts fetch through getAssociationCarInfo and others through
        // getEntCarInfo. Both take relationId and yield the same AssociationCarInfo type, so one
        // callback serves both.
        if (PreferUtils.isSupervisoryOrganization()) {
            RetrofitManager.createUnicronService().getAssociationCarInfo(relationId).enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().getEntCarInfo(relationId).enqueue(callback);
        }
    }

    private void bindCarInfo(AssociationCarInfo carInfo) {
        // A null payload returns early, leaving carInfo unchanged and the screen unfilled; no
        // detail request is made.
        if (carInfo == null) {
            return;
        }

        // Stored before the calls below because showMoveList, bindCarTrafficDetails and the quit
        // flow read the field, not this parameter.
        this.carInfo = carInfo;

        plateNumber.setText(PlateColorUtil.getPlateNumberFrame(carInfo.getCarBrand()));
        carType.setText(carInfo.getCarType());

        // The plate-colour image appears only for non-supervisory accounts. Supervisory accounts
        // get the extra-info list instead, which is hidden when that list is null or empty.
        if (!PreferUtils.isSupervisoryOrganization()) {
            carTypeImage.setVisibility(View.VISIBLE);
            PlateColorUtil.drawPlateColor(carTypeImage, carInfo.getPlateColor());
        } else {
            carTypeImage.setVisibility(View.GONE);
            if (ListUtil.isNotNullList(carInfo.getExtraInfo())) {
                extraInfoList.setVisibility(View.VISIBLE);
                showExtraInfo(carInfo.getExtraInfo());
            } else {
                extraInfoList.setVisibility(View.GONE);
            }
        }

        belongObjectType.setText(BelongObjectType.getEnumForId(carInfo.getBelongObjectType()).getStrValue());

        // 显示迁移记录
        showMoveList();

        // 车辆已经删除，显示删除信息，不显示详细信息
        if (carInfo.getCarIsDelete() == 1) {
            // For a deleted car only the deletion block is filled. No detail request is made, so
            // bindCarTrafficDetails never runs and nothing it sets is touched.
            deleteInfoLayout.setVisibility(View.VISIBLE);

            // Supervisory accounts name the first join-list entry as the enterprise and leave the
            // text unset when the list is empty. Other accounts use the logged-in enterprise's
            // name from PreferUtils.
            if (PreferUtils.isSupervisoryOrganization()) {
                if (ListUtil.isNotNullList(carInfo.getJoinList())) {
                    deleteEnt.setText(carInfo.getJoinList().get(0).getName());
                }
            } else {
                deleteEnt.setText(PreferUtils.getEntName());
            }

            StringUtils.friendDate(deleteTime, carInfo.getCarDeleteTime());
        } else {
            // 加载车辆更多详细信息
            loadCarTrafficDetails(carInfo.getCarId());
        }
    }

    /**
     * 显示迁移记录
     */
    private void showMoveList() {
        // Move records are shown only for non-supervisory accounts with at least one record;
        // otherwise the whole layout is hidden.
        if (PreferUtils.isSupervisoryOrganization()) {
            moveListLayout.setVisibility(View.GONE);
        } else {
            List<AssociationMoveEntVO> records = carInfo.getMoveList();
            if (ListUtil.isNullList(records)) {
                moveListLayout.setVisibility(View.GONE);
                return;
            }

            moveListLayout.setVisibility(View.VISIBLE);
            CustomAdapter<AssociationMoveEntVO, AssociationCarMoveRecordsAdapter.MyViewHolder> adapter = new AssociationCarMoveRecordsAdapter(activity);
            adapter.setDataList(records);
            moveList.setAdapter(adapter);
            moveList.setLayoutManager(new LinearLayoutManager(activity));
            // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView
            // instead of on its own. The other two lists use the same setup.
            moveList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 网络请求加载车辆详细信息
     */
    private void loadCarTrafficDetails(String carId) {
        // No loading dialog is shown here; onFinish only dismisses the shared dialog returned by
        // getLoadDialog.
        RetrofitManager.createCarService().getCarTrafficDetailsInfo(carId)
                .enqueue(new MegatronCallback<CarTrafficDetailsInfo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<CarTrafficDetailsInfo> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<CarTrafficDetailsInfo> response) {
                        bindCarTrafficDetails(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 绑定详细数据
     *
     * @param detailsInfo 详细数据
     */
    private void bindCarTrafficDetails(CarTrafficDetailsInfo detailsInfo) {
        // Returning here happens before imageUrls is cleared, so any earlier URLs stay in place
        // for showBigImage.
        if (detailsInfo == null) {
            return;
        }

        // Cleared first so a repeated bind does not append the same URLs a second time.
        imageUrls.clear();

        baseInfoLayout.setVisibility(View.VISIBLE);

        carPlateNumber.setText(PlateColorUtil.getPlateNumberFrame(detailsInfo.getPlateNumber()));
        StringUtils.drawEmptyText(carTypeLicense, detailsInfo.getCarTypeValue());
        StringUtils.drawEmptyText(useNature, detailsInfo.getUseNatureName());
        StringUtils.drawEmptyText(brandModel, detailsInfo.getBrandModel());
        StringUtils.drawEmptyText(registerDate, detailsInfo.getIssueCertDate());
        StringUtils.drawEmptyText(ownerName, detailsInfo.getVehicleLicenseOwner());

        // 合作关系是外协车辆或者挂靠车辆
        if (detailsInfo.getCoopType() == CarCoopType.FriendCar.getValue() || detailsInfo.getCoopType() == CarCoopType.AffiliationCar.getValue()) {
            // The actual-owner and phone rows appear only for the FriendCar and AffiliationCar
            // cooperation types; for any other type both rows are hidden.
            actualOwnerLicenseLayout.setVisibility(View.VISIBLE);
            actualOwnerLicensePhoneLayout.setVisibility(View.VISIBLE);
            StringUtils.drawEmptyText(actualOwnerLicense, detailsInfo.getActualOwnerLicense());
            StringUtils.drawEmptyText(actualOwnerLicensePhone, detailsInfo.getActualOwnerLicensePhone());
        } else {
            actualOwnerLicenseLayout.setVisibility(View.GONE);
            actualOwnerLicensePhoneLayout.setVisibility(View.GONE);
        }

        StringUtils.drawEmptyText(vehicleIdentificationCode, detailsInfo.getFrame());
        StringUtils.drawEmptyText(vehicleEngineCode, detailsInfo.getVehicleEngineCode());

        // Plate colour and cooperation type are shown only for non-supervisory accounts, and the
        // colour is taken from carInfo rather than detailsInfo. SelfCar and FriendCar get a label.
        // Any other type, AffiliationCar included, clears the text while the row stays visible.
        if (PreferUtils.isSupervisoryOrganization()) {
            plateNumberColorLayout.setVisibility(View.GONE);
            carCoopTypeLayout.setVisibility(View.GONE);
        } else {
            plateNumberColorLayout.setVisibility(View.VISIBLE);
            carCoopTypeLayout.setVisibility(View.VISIBLE);
            plateNumberColor.setText(PlateColorNew.getEnumForId(carInfo.getPlateColor()).getStrValue());
            if (detailsInfo.getCoopType() == (CarCoopType.SelfCar.getValue())) {
                carCoopType.setText("自有车辆");
            } else if (detailsInfo.getCoopType() == (CarCoopType.FriendCar.getValue())) {
                carCoopType.setText("外协车辆");
            } else {
                carCoopType.setText(null);
            }
        }

        showInsuranceStatus(insuranceStatus, detailsInfo);
        showCheckState(annualInspectionStatus, detailsInfo);

        // split(",") drops trailing empty strings, so "a,b" gives two URLs and "a," gives one.
        // ",b" gives an empty first entry followed by "b". An empty value is skipped by the check
        // and leaves the list empty.
        if (StringUtils.isNotEmpty(detailsInfo.getVehicleLicense())) {
            imageUrls.addAll(Arrays.asList(detailsInfo.getVehicleLicense().split(",")));
        }

        // 行驶证信息不为空，显示行驶证，若行驶证不足两个则只显示正面
        if (imageUrls.size() == 1) {
            drivingLicenseLayout.setVisibility(View.VISIBLE);
            notDrivingLicense.setVisibility(View.GONE);
            GlideUtil.loadUnknownImage(activity, drivingLicenseFront, imageUrls.get(0));
        } else if (imageUrls.size() >= 2) {
            drivingLicenseLayout.setVisibility(View.VISIBLE);
            notDrivingLicense.setVisibility(View.GONE);
            GlideUtil.loadUnknownImage(activity, drivingLicenseFront, imageUrls.get(0));
            GlideUtil.loadUnknownImage(activity, drivingLicenseBack, imageUrls.get(1));
        } else {
            // 行驶证无图片
            drivingLicenseLayout.setVisibility(View.GONE);
            notDrivingLicense.setVisibility(View.VISIBLE);
        }

        // When the supervisory branch finds no enterprise-owned car or an empty join list, it
        // shows "暂无运营企业" (no operating enterprise). Other accounts list the join entries as
        // supervising organizations, or show "暂无监管机构" (no supervising organization) when there are
        // none.
        if (PreferUtils.isSupervisoryOrganization()) {
            // 车辆归属为企业时才显示运营企业
            if (carInfo.getBelongObjectType() == BelongObjectType.ENT.getValue()) {
                if (ListUtil.isNotNullList(carInfo.getJoinList())) {
                    operatingEnterpriseList.setVisibility(View.VISIBLE);
                    notOperatingEnterprise.setVisibility(View.GONE);

                    showOperatingEnterprises(carInfo.getJoinList());
                } else {
                    notOperatingEnterprise.setText("暂无运营企业");
                    operatingEnterpriseList.setVisibility(View.GONE);
                    notOperatingEnterprise.setVisibility(View.VISIBLE);
                }
            } else {
                notOperatingEnterprise.setText("暂无运营企业");
                operatingEnterpriseList.setVisibility(View.GONE);
                notOperatingEnterprise.setVisibility(View.VISIBLE);
            }
        } else {
            if (ListUtil.isNotNullList(carInfo.getJoinList())) {
                operatingEnterpriseList.setVisibility(View.VISIBLE);
                notOperatingEnterprise.setVisibility(View.GONE);

                showOperatingEnterprises(carInfo.getJoinList());
            } else {
                notOperatingEnterprise.setText("暂无监管机构");
                operatingEnterpriseList.setVisibility(View.GONE);
                notOperatingEnterprise.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示保险状态
     */
    private void showInsuranceStatus(TextView view, CarTrafficDetailsInfo info) {

        // When getStrValue() has n characters, the span runs from index n to builder.length(), so
        // only the parenthesised status name is coloured colorPrimary. For example, a 2-character
        // state followed by "(ABC)" colours indexes 2 to 7.
        InsureState state = InsureState.getEnumForId(info.getInsureState());
        SpannableStringBuilder builder = new SpannableStringBuilder();

        switch (state) {
            case UNDER_GUARANTEE:
            case COMING_OUT_OF_INSURANCE:
                builder.append(state.getStrValue());
                builder.append(String.format("(%s)", info.getStatusName()));
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), state.getStrValue().length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case OUT_OF_INSURANCE:
            // PENDING is displayed with the OUT_OF_INSURANCE text rather than its own. UNINSURED
            // shows "暂无" (none), and any other state shows its own text without colour.
            case PENDING:
                builder.append(InsureState.OUT_OF_INSURANCE.getStrValue());
                break;
            case UNINSURED:
                builder.append("暂无");
                break;
            default:
                builder.append(state.getStrValue());
                break;
        }

        view.setText(builder);
    }

    /**
     * 显示车辆审验状态
     */
    private void showCheckState(TextView view, CarTrafficDetailsInfo info) {
        CheckState state = CheckState.getEnumForId(info.getCheckStatus());

        // The builder starts with the state text. For NORMAL and ANNUAL_REVIEWABLE a "(有效期至…)"
        // valid-until date is appended, and for OUTGOING_INSPECTION a "(…天后)" days-ahead count.
        // Either suffix is coloured from the state text's length to the end. Every other state
        // shows only its own text, and String.format renders a null value as "null".
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(state.getStrValue());

        switch (state) {
            case NORMAL:
            case ANNUAL_REVIEWABLE:
                stringBuilder.append(String.format("(有效期至%s)", info.getNextCheckTime()));
                stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), state.getStrValue().length(), stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case OUTGOING_INSPECTION:
                stringBuilder.append(String.format("(%s天后)", info.getCheckDateNum()));
                stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), state.getStrValue().length(), stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
        }

        view.setText(stringBuilder);
    }

    private void showOperatingEnterprises(List<AssociationJoinEntVO> data) {
        // A new adapter is built on each call, so a repeated bind replaces the list contents
        // rather than appending to them.
        CustomAdapter<AssociationJoinEntVO, AssociationJoinEntAdapter.MyViewHolder> adapter = new AssociationJoinEntAdapter(activity);
        adapter.setDataList(data);
        operatingEnterpriseList.setAdapter(adapter);
        operatingEnterpriseList.setLayoutManager(new LinearLayoutManager(activity));
        operatingEnterpriseList.setNestedScrollingEnabled(false);
    }

    /**
     * 显示额外信息
     */
    private void showExtraInfo(List<ExtraInfoVO> data) {
        // Only called for supervisory accounts whose extra-info list is non-empty.
        CustomAdapter<ExtraInfoVO, ExtraInfoAdapter.MyViewHolder> adapter = new ExtraInfoAdapter(activity);
        adapter.setDataList(data);
        extraInfoList.setAdapter(adapter);
        extraInfoList.setLayoutManager(new LinearLayoutManager(activity));
        extraInfoList.setNestedScrollingEnabled(false);
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // The car is removed only when the user confirms with OK; cancelling sends nothing.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定要删除？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        removeCarFromAssociation();
                    }
                })
                .show();
    }

    /**
     * 显示退出对话框
     */
    private void showQuitConfirmDialog(final String entId) {
        // entId is captured so that the confirmation sends the organization picked earlier, not
        // one looked up again.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定要申请退出监管机构?")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        requestQuitEnterprise(entId);
                    }
                })
                .show();
    }

    /**
     * 显示退出监管机构的弹框
     */
    private void showQuitEnterpriseDialog() {
        // carInfo is null until a load succeeds. Tapping quit before then, or when the car has no
        // join entries, only shows "数据异常" (data error).
        if (carInfo == null || ListUtil.isNullList(carInfo.getJoinList())) {
            showMessage("数据异常");
            return;
        }

        // With several organizations the user picks one. The names come from getJoinEntNames in
        // join-list order, so the chosen item index maps back to the same join-list entry. With
        // exactly one organization the flow goes straight to confirmation.
        if (carInfo.getJoinList().size() > 1) {
            EnumUtil.showSelectNormalDialog(activity, getJoinEntNames(), "请选择需要退出的监管机构", new EnumUtil.OnSelectNormalListener() {
                @Override
                public void onSelect(String name, int item) {
                    String entId = carInfo.getJoinList().get(item).getEntId();
                    showQuitConfirmDialog(entId);
                }
            });
        } else {
            String entId = carInfo.getJoinList().get(0).getEntId();
            showQuitConfirmDialog(entId);
        }
    }

    /**
     * 获取监管机构名称列表
     */
    private List<String> getJoinEntNames() {
        // Keeps join-list order, which the quit selection dialog relies on to map the picked index
        // back to an entry.
        List<String> names = new ArrayList<>();

        for (AssociationJoinEntVO vo : carInfo.getJoinList()) {
            names.add(vo.getName());
        }
        return names;
    }

    /**
     * 网络请求从监管机构中删除车辆
     */
    private void removeCarFromAssociation() {
        // Deletion sends only relationId as a JSON body. There is no onFinish override here, so
        // the dialog is dismissed in both onFailure and onSuccess.
        getLoadDialog().show();

        HashMap<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("relationId", relationId);
        RetrofitManager.createUnicronService().removeCarByAssociation(RetrofitUtil.createJsonRequest(jsonParams))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        showMessage("删除成功！");
                        // The event is posted before finish so that EventBus subscribers learn of
                        // the change as this screen closes.
                        EventBus.getDefault().post(new UpdateAssociationCarEvent());
                        getLoadDialog().dismiss();
                        finish();
                    }
                });
    }

    /**
     * 网络请求申请退出监管机构
     */
    private void requestQuitEnterprise(String entId) {
        getLoadDialog().show();

        // The DTO carries this car's id and the chosen organization's entId as the association id.
        RemoveCarByEntDTO dto = new RemoveCarByEntDTO();
        dto.setCarIds(carInfo.getCarId());
        dto.setAssociationId(entId);

        RetrofitManager.createUnicronService().removeCarByEnt(dto)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        showMessage("申请成功！");
                        EventBus.getDefault().post(new UpdateAssociationCarEvent());
                        getLoadDialog().dismiss();
                        finish();
                    }
                });
    }

    /**
     * 显示大图
     */
    private void showBigImage(boolean isShowFront) {
        // Nothing opens when no licence URLs were collected.
        if (ListUtil.isNullList(imageUrls)) {
            return;
        }

        // Index 1 is used only when exactly two URLs exist and the back image was tapped. With
        // three URLs a back tap opens index 0, and with one URL either tap opens index 0.
        int index = 0;
        if (imageUrls.size() == 2 && !isShowFront) {
            index = 1;
        }
        AppRouterTool.goToShowBigImage(activity, imageUrls, index);
    }
}
