/*
 * Shows the details of one vehicle that moved into or out of an association, fetched by the move
 * ID passed in the launching intent. Loading runs in a chain: onCreate binds the views and starts
 * loadCarInfo, whose callback hands the result to showCarInfo. showCarInfo stores it in the
 * carInfo field and, unless the vehicle is marked deleted, starts loadCarTrafficDetails, whose
 * result showCarTrafficDetails renders. showCarTrafficDetails reads carInfo again for plate colour
 * and the linked-enterprise list, so it depends on showCarInfo having run first.
 * PreferUtils.isSupervisoryOrganization() is checked repeatedly to pick endpoints, labels and
 * which rows are visible for supervisory versus enterprise users.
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

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.PlateColorNew;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.widget.Rectangle16W9HImageView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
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
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarCoopType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 联盟车辆转入/转出详情
 */
public class AssociationCarMoveDetailsActivity extends CommonActivity {

    private NestedScrollView scrollView;
    /**
     * Its background turns white once the page is scrolled, and adjustTopForStatusBar grows its
     * height and top padding by the status bar height.
     */
    private LinearLayout titleLayout;//标题布局
    /**
     * Padded at the top by the status bar height so the content starts below the status bar.
     */
    private LinearLayout contentLayout;//内容布局
    private Button backButton;//返回Button
    private TextView titleText;//标题

    private LinearLayout baseInfoLayout;//基本信息布局
    private TextView plateNumberText;//车辆车牌
    private TextView carPlateNumberText; // 车牌号
    private TextView carTypeText;//车辆类型
    private TextView carTypeLicenseText;//行驶证上的车辆类型
    private LinearLayout plateNumberColorLayout;
    private TextView plateNumberColorText;//车牌颜色
    private LinearLayout carCoopTypeLayout;
    private TextView carCoopTypeText;//车辆产权类型
    private TextView useNatureText;//使用性质
    private TextView brandModelText;//品牌型号
    private TextView registerDateText;//注册日期
    private TextView ownerNameText;//所有人
    private LinearLayout actualOwnerLicenseLayout;
    private TextView actualOwnerLicenseText;//实际车主证件号
    private LinearLayout actualOwnerLicensePhoneLayout;
    private TextView actualOwnerLicensePhoneText;//车主绑定手机号
    private TextView frameCodeText;//车辆识别代码
    private TextView engineCodeText;//发动机号
    private TextView insuranceStatusText;//保险状态
    private TextView annualInspectionStatusText;//年检状态

    private TextView notDrivingLicenseText;//暂未上传行驶证提示
    private LinearLayout drivingLicenseLayout;//行驶证布局
    private Rectangle16W9HImageView drivingLicenseFrontImage;//行驶证正面图
    private Rectangle16W9HImageView drivingLicenseBackImage;//行驶证反面图
    private TextView operatingEnterpriseHintText;//“所属监管机构”or“运营企业”标题
    private RecyclerView operatingEnterpriseRecycler;//所属监管机构/运营企业列表
    private TextView notOperatingEnterpriseText;//无监管机构/运营企业提示

    private RecyclerView extraInfoRecycler;//自定义数据列表

    private LinearLayout deleteInfoLayout;//车辆被删除信息的布局
    private TextView deleteEntText;//车辆撤离企业
    private TextView deleteTimeText;//撤离时间
    private LinearLayout moveListLayout;//转入/转出记录布局
    private RecyclerView moveListRecycler;//转入/转出记录列表

    /**
     * Set only by showCarInfo; showCarTrafficDetails and initMoveList read it afterwards, so it is
     * null until the first car-info response arrives.
     */
    private AssociationCarInfo carInfo;

    /**
     * Read from the "removeId" intent extra and passed unchanged to whichever move-info endpoint
     * loadCarInfo picks.
     */
    private String carMoveId; //车辆转入/转出ID

    /**
     * Filled by showCarTrafficDetails from the comma-separated license string and shared with
     * showLicenseImage, which passes the whole list to the big-image viewer.
     */
    private ArrayList<String> licenseImageUrls = new ArrayList<>(); //行驶证图片列表

    /**
     * Views must be looked up before initViews, because initViews sets label text and starts the
     * network load that later fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_move_details);

        findViews();
        initViews();
        bindClickListeners();
    }

    /**
     * Binds every view field. This includes carTypeImage and belongObjectTypeText, which are
     * declared at the bottom of the class.
     */
    private void findViews() {
        scrollView = findViewById(R.id.scrollView);
        plateNumberText = findViewById(R.id.tvPlateNumber);
        belongObjectTypeText = findViewById(R.id.tvBelongObjectType);
        carTypeText = findViewById(R.id.tvCarType);
        carTypeImage = findViewById(R.id.imvCarType);
        carPlateNumberText = findViewById(R.id.tvCarPlateNumber);
        carTypeLicenseText = findViewById(R.id.tvCarTypeLicense);
        plateNumberColorLayout = findViewById(R.id.lltPlateNumberColor);
        plateNumberColorText = findViewById(R.id.tvPlateNumberColor);
        carCoopTypeLayout = findViewById(R.id.lltCarCoopType);
        carCoopTypeText = findViewById(R.id.tvCarCoopType);
        useNatureText = findViewById(R.id.tvUseNature);
        brandModelText = findViewById(R.id.tvBrandModel);
        registerDateText = findViewById(R.id.tvRegisterDate);
        ownerNameText = findViewById(R.id.tvOwnerName);
        actualOwnerLicenseLayout = findViewById(R.id.lltActualOwnerLicense);
        actualOwnerLicenseText = findViewById(R.id.tvActualOwnerLicense);
        actualOwnerLicensePhoneLayout = findViewById(R.id.lltActualOwnerLicensePhone);
        actualOwnerLicensePhoneText = findViewById(R.id.tvActualOwnerLicensePhone);
        frameCodeText = findViewById(R.id.tvVehicleIdentificationCode);
        engineCodeText = findViewById(R.id.tvVehicleEngineCode);
        insuranceStatusText = findViewById(R.id.tvInsuranceStatus);
        annualInspectionStatusText = findViewById(R.id.tvAnnualInspectionStatus);
        notDrivingLicenseText = findViewById(R.id.tvNotDrivingLicense);
        drivingLicenseLayout = findViewById(R.id.lltDrivingLicense);
        drivingLicenseFrontImage = findViewById(R.id.imvDrivingLicenseFront);
        drivingLicenseBackImage = findViewById(R.id.imvDrivingLicenseBack);
        operatingEnterpriseRecycler = findViewById(R.id.rcyOperatingEnterprise);
        notOperatingEnterpriseText = findViewById(R.id.tvNotOperatingEnterprise);
        operatingEnterpriseHintText = findViewById(R.id.tvOperatingEnterpriseHint);
        baseInfoLayout = findViewById(R.id.lltBaseInfo);
        deleteEntText = findViewById(R.id.tvDeleteEnt);
        deleteTimeText = findViewById(R.id.tvDeleteTime);
        deleteInfoLayout = findViewById(R.id.lltDeleteInfo);
        contentLayout = findViewById(R.id.lltContent);
        moveListLayout = findViewById(R.id.lltMoveList);
        moveListRecycler = findViewById(R.id.rcyMoveList);
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        titleLayout = findViewById(R.id.lltTitle);
        extraInfoRecycler = findViewById(R.id.rcyExtraInfo);
    }

    /**
     * Wires back navigation, taps on the two license images, and the title bar's background change
     * on scroll.
     */
    private void bindClickListeners() {
        // 点击事件经 ClickMethodProxy 防抖处理
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates its own proxy lazily on the first click and keeps it for
                // later clicks.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarMoveDetailsActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the click is treated as a repeat and dropped, so
                // finish() is not called twice.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        drivingLicenseFrontImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarMoveDetailsActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                showLicenseImage(true);
            }
        });

        drivingLicenseBackImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarMoveDetailsActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                showLicenseImage(false);
            }
        });

        // The title bar overlays the scroll content, so it gets a solid background once any
        // scrolling happens.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any positive offset, even 1 px, switches to white; only scrollY 0 restores the
                // transparent background.
                if (scrollY > 0){
                    titleLayout.setBackgroundResource(R.color.white);
                }else {
                    titleLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    /**
     * The hint label is chosen by user type: supervisory users see linked operating enterprises,
     * while enterprise users see their supervisory organization.
     */
    private void initViews() {
        carMoveId = getIntent().getStringExtra("removeId");

        if (PreferUtils.isSupervisoryOrganization()){
            operatingEnterpriseHintText.setText("运营企业");
        }else{
            operatingEnterpriseHintText.setText("所属监管机构");
        }

        // The load is asynchronous, so the status-bar adjustment below runs before any data is
        // shown.
        loadCarInfo();

        adjustTopForStatusBar();
    }

    /**
     * 绘制下次上检状态
     */
    private void setCheckStatusText(TextView textView , CarTrafficDetailsInfo carTrafficDetailsInfo){
        // Maps the numeric check status from the traffic details to a CheckState and builds the
        // text from its display string.
        CheckState checkState = CheckState.getEnumForId(carTrafficDetailsInfo.getCheckStatus());

        // The builder starts with only the status text, so that text's length marks where the
        // coloured suffix begins.
        SpannableStringBuilder displayName = new SpannableStringBuilder(checkState.getStrValue());

        switch (checkState){
            case OUTGOING_INSPECTION:
                // For example, a check date count of 30 appends "(30天后)". The span runs from the
                // end of the status text to the end of the builder, colouring only those 6
                // appended characters in colorPrimary.
                displayName.append(String.format("(%s天后)", carTrafficDetailsInfo.getCheckDateNum()));
                displayName.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.colorPrimary)), checkState.getStrValue().length(), displayName.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            // NORMAL and ANNUAL_REVIEWABLE share one branch that appends the next check date,
            // coloured the same way.
            case NORMAL:
            case ANNUAL_REVIEWABLE:
                displayName.append(String.format("(有效期至%s)",carTrafficDetailsInfo.getNextCheckTime()));
                displayName.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.colorPrimary)), checkState.getStrValue().length(), displayName.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }

        // States not matched by the switch show only the plain status text with no suffix and no
        // span.
        textView.setText(displayName);
    }


    /**
     * 显示车辆交通信息
     * @param detailsInfo
     */
    private void showCarTrafficDetails(CarTrafficDetailsInfo detailsInfo){
        // A null response leaves the base-info section in whatever state the layout gave it.
        if (detailsInfo==null)
            return;
        // Clearing first keeps repeated responses from piling up URLs, which would change the
        // image count and the viewer's list.
        licenseImageUrls.clear();
        baseInfoLayout.setVisibility(View.VISIBLE);
        carPlateNumberText.setText(PlateColorUtil.getPlateNumberFrame(detailsInfo.getPlateNumber()));
        StringUtils.drawEmptyText(carTypeLicenseText,detailsInfo.getCarTypeValue());
        StringUtils.drawEmptyText(useNatureText,detailsInfo.getUseNatureName());
        StringUtils.drawEmptyText(brandModelText,detailsInfo.getBrandModel());
        StringUtils.drawEmptyText(registerDateText, detailsInfo.getIssueCertDate());
        StringUtils.drawEmptyText(ownerNameText,detailsInfo.getVehicleLicenseOwner());

        // The actual-owner ID and bound-phone rows are shown only for FriendCar or AffiliationCar
        // coop types and hidden for every other type.
        if (detailsInfo.getCoopType() == CarCoopType.FriendCar.getValue()
                || detailsInfo.getCoopType() == CarCoopType.AffiliationCar.getValue()){
            actualOwnerLicenseLayout.setVisibility(View.VISIBLE);
            actualOwnerLicensePhoneLayout.setVisibility(View.VISIBLE);
            StringUtils.drawEmptyText(actualOwnerLicenseText,detailsInfo.getActualOwnerLicense());
            StringUtils.drawEmptyText(actualOwnerLicensePhoneText,detailsInfo.getActualOwnerLicensePhone());
        }else{
            actualOwnerLicenseLayout.setVisibility(View.GONE);
            actualOwnerLicensePhoneLayout.setVisibility(View.GONE);
        }

        StringUtils.drawEmptyText(frameCodeText,detailsInfo.getFrame());
        StringUtils.drawEmptyText(engineCodeText,detailsInfo.getVehicleEngineCode());

        // Supervisory users do not see the plate-colour or coop-type rows. Enterprise users see
        // them, with the plate colour taken from carInfo rather than from the traffic details.
        if (PreferUtils.isSupervisoryOrganization()){
            plateNumberColorLayout.setVisibility(View.GONE);
            carCoopTypeLayout.setVisibility(View.GONE);
        }else{
            plateNumberColorLayout.setVisibility(View.VISIBLE);
            carCoopTypeLayout.setVisibility(View.VISIBLE);
            plateNumberColorText.setText(PlateColorNew.getEnumForId(carInfo.getPlateColor()).getStrValue());
            // Only SelfCar and FriendCar get a label. Any other coop type, AffiliationCar
            // included, clears the text.
            if (detailsInfo.getCoopType() == CarCoopType.SelfCar.getValue()){
                carCoopTypeText.setText("自有车辆");
            }else if (detailsInfo.getCoopType() == CarCoopType.FriendCar.getValue()){
                carCoopTypeText.setText("外协车辆");
            }else{
                carCoopTypeText.setText(null);
            }
        }

        setInsureStatusText(insuranceStatusText, detailsInfo);
        setCheckStatusText(annualInspectionStatusText,detailsInfo);

        // String.split drops trailing empty pieces: "a,b" gives two URLs, "a," gives one, and ",b"
        // gives an empty first URL followed by "b".
        if (StringUtils.isNotEmpty(detailsInfo.getVehicleLicense())){
            licenseImageUrls.addAll(Arrays.asList(detailsInfo.getVehicleLicense().split(",")));
        }

        // One URL fills only the front image. Two or more fill the front and back images from the
        // first two entries. An empty list hides both images and shows the no-license hint.
        if (licenseImageUrls.size() == 1){//如果只有一张图片
            drivingLicenseLayout.setVisibility(View.VISIBLE);
            notDrivingLicenseText.setVisibility(View.GONE);
            GlideUtil.loadUnknownImage(activity, drivingLicenseFrontImage, licenseImageUrls.get(0));
        }else if (licenseImageUrls.size() >= 2){//如果有两张图片
            drivingLicenseLayout.setVisibility(View.VISIBLE);
            notDrivingLicenseText.setVisibility(View.GONE);
            GlideUtil.loadUnknownImage(activity, drivingLicenseFrontImage, licenseImageUrls.get(0));
            GlideUtil.loadUnknownImage(activity, drivingLicenseBackImage, licenseImageUrls.get(1));
        }else{//如果没有图片
            drivingLicenseLayout.setVisibility(View.GONE);
            notDrivingLicenseText.setVisibility(View.VISIBLE);
        }

        // For supervisory users, the list is shown only when the vehicle belongs to an enterprise
        // (BelongObjectType.ENT) and has join entries. Otherwise the no-operating-enterprise hint
        // appears.
        if (PreferUtils.isSupervisoryOrganization()){
            if (carInfo.getBelongObjectType() == BelongObjectType.ENT.getValue()){
                if (ListUtil.isNotNullList(carInfo.getJoinList())){
                    operatingEnterpriseRecycler.setVisibility(View.VISIBLE);
                    notOperatingEnterpriseText.setVisibility(View.GONE);
                    initJoinEntList(carInfo.getJoinList());
                }else{
                    notOperatingEnterpriseText.setText("暂无运营企业");
                    operatingEnterpriseRecycler.setVisibility(View.GONE);
                    notOperatingEnterpriseText.setVisibility(View.VISIBLE);
                }
            }else{
                notOperatingEnterpriseText.setText("暂无运营企业");
                operatingEnterpriseRecycler.setVisibility(View.GONE);
                notOperatingEnterpriseText.setVisibility(View.VISIBLE);
            }
        }else{
            // Enterprise users see the join list whenever it has entries, and otherwise the
            // no-supervisory-organization hint.
            if (ListUtil.isNotNullList(carInfo.getJoinList())){
                operatingEnterpriseRecycler.setVisibility(View.VISIBLE);
                notOperatingEnterpriseText.setVisibility(View.GONE);
                initJoinEntList(carInfo.getJoinList());
            }else{
                notOperatingEnterpriseText.setText("暂无监管机构");
                operatingEnterpriseRecycler.setVisibility(View.GONE);
                notOperatingEnterpriseText.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 显示车辆信息
     * @param carInfo
     */
    private void showCarInfo(AssociationCarInfo carInfo) {
        // A null payload stops the chain here, so carInfo stays unset and no traffic request is
        // made.
        if (carInfo == null) {
            return;
        }
        // Stored before anything else, because initMoveList and the later showCarTrafficDetails
        // read the field rather than this parameter.
        this.carInfo = carInfo;

        plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(carInfo.getCarBrand()));
        carTypeText.setText(carInfo.getCarType());

        // Enterprise users get the plate-colour icon. Supervisory users lose the icon but get the
        // custom extra-info list whenever it has entries.
        if (!PreferUtils.isSupervisoryOrganization()){
            carTypeImage.setVisibility(View.VISIBLE);
            PlateColorUtil.drawPlateColor(carTypeImage, carInfo.getPlateColor());
        }else{
            carTypeImage.setVisibility(View.GONE);

            if (ListUtil.isNotNullList(carInfo.getExtraInfo())){
                extraInfoRecycler.setVisibility(View.VISIBLE);
                initExtraInfoList(carInfo.getExtraInfo());
            }else{
                extraInfoRecycler.setVisibility(View.GONE);
            }
        }

        // The belong-object label comes from the enum's display string for the numeric type.
        belongObjectTypeText.setText(BelongObjectType.getEnumForId(carInfo.getBelongObjectType()).getStrValue());

        initMoveList();

        // A flag value of exactly 1 means deleted. Deleted vehicles show the removal section and
        // skip the traffic-details request, so the base-info fields are never filled for them.
        if (carInfo.getCarIsDelete() == 1){//如果车辆已被删除
            deleteInfoLayout.setVisibility(View.VISIBLE);
            if (PreferUtils.isSupervisoryOrganization()){
                // For supervisory users, the removal enterprise is the first join entry's name. If
                // there are no entries, the text is left untouched.
                if (ListUtil.isNotNullList(carInfo.getJoinList())){
                    deleteEntText.setText(carInfo.getJoinList().get(0).getName());
                }
            }else{
                deleteEntText.setText(PreferUtils.getEntName());
            }

            // The removal time is written into the text view through StringUtils.friendDate.
            StringUtils.friendDate(deleteTimeText, carInfo.getCarDeleteTime());
        }else{
            // Only non-deleted vehicles continue the chain with a second request keyed by the car
            // ID.
            loadCarTrafficDetails(carInfo.getCarId());
        }
    }

    /**
     * 初始化扩展信息列表
     *
     * @param list 扩展信息列表
     */
    private void initExtraInfoList(List<ExtraInfoVO> list) {
        // A new adapter is created on each call, replacing any earlier one.
        ExtraInfoAdapter adapter = new ExtraInfoAdapter(activity);
        adapter.setDataList(list);
        extraInfoRecycler.setAdapter(adapter);
        extraInfoRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is disabled so the list scrolls with the outer NestedScrollView instead
        // of on its own.
        extraInfoRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化1-多企业关系列表
     * @param list
     */
    private void initJoinEntList(List<AssociationJoinEntVO> list){
        // Built the same way as the extra-info list: a fresh adapter and a vertical layout,
        // scrolled by the outer NestedScrollView.
        AssociationJoinEntAdapter adapter = new AssociationJoinEntAdapter(activity);
        adapter.setDataList(list);
        operatingEnterpriseRecycler.setAdapter(adapter);
        operatingEnterpriseRecycler.setLayoutManager(new LinearLayoutManager(activity));
        operatingEnterpriseRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 设置车辆保险状态
     *
     * @param insuranceStatusText    保险部分的状态提示控件
     * @param trafficDetailsInfo 车辆交通信息
     */
    private void setInsureStatusText(TextView insuranceStatusText, CarTrafficDetailsInfo trafficDetailsInfo) {
        // Converts the numeric insure state into an InsureState. The builder starts empty, so each
        // branch writes the whole text itself.
        InsureState insureState = InsureState.getEnumForId(trafficDetailsInfo.getInsureState());
        SpannableStringBuilder displayName = new SpannableStringBuilder();
        switch (insureState) {
            case COMING_OUT_OF_INSURANCE:
            case UNDER_GUARANTEE:
                displayName.append(insureState.getStrValue());
                displayName.append(String.format("(%s)", trafficDetailsInfo.getStatusName()));
                // The status name is appended in brackets, and only the bracketed part is
                // coloured, starting at the length of the state's display string.
                displayName.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.colorPrimary)), insureState.getStrValue().length(), displayName.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            // PENDING is shown with the OUT_OF_INSURANCE display string, so the two states look
            // the same on screen.
            case PENDING:
            case OUT_OF_INSURANCE:
                displayName.append(InsureState.OUT_OF_INSURANCE.getStrValue());
                break;
            // UNINSURED shows the fixed "暂无" text instead of its enum string.
            case UNINSURED:
                displayName.append("暂无");
                break;
            default:
                displayName.append(insureState.getStrValue());
                break;
        }

        insuranceStatusText.setText(displayName);
    }


    /**
     * 初始化转入/转出记录列表
     */
    private void initMoveList() {
        // Reads the stored carInfo field, so this must run after showCarInfo assigns it.
        List<AssociationMoveEntVO> moveList = carInfo.getMoveList();

        // When ListUtil reports the list as null or empty, the whole records section is hidden and
        // no adapter is attached.
        if (ListUtil.isNullList(moveList)) {
            moveListLayout.setVisibility(View.GONE);
            return;
        } else {
            moveListLayout.setVisibility(View.VISIBLE);
        }

        AssociationCarMoveRecordsAdapter adapter = new AssociationCarMoveRecordsAdapter(activity);
        adapter.setDataList(moveList);
        moveListRecycler.setAdapter(adapter);
        moveListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        moveListRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 根据状态栏高度调整布局上距离
     */
    private void adjustTopForStatusBar() {
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        // The cast needs the title bar's parent to be a FrameLayout; any other parent type throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        // The height grows by the status bar height while the same amount is added as top padding.
        // The title content keeps its original height and sits just below the status bar.
        layoutParams.height += statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);
        titleLayout.setPadding(0, statusBarHeight, 0, 0);
        // The content gets the same top offset, so it starts at the same vertical position as the
        // padded title bar.
        contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * 获取车辆交通信息
     */
    private void loadCarTrafficDetails(String carId) {
        // Success renders the details through showCarTrafficDetails, failure shows the server
        // message, and finishing dismisses the shared loading dialog.
        MegatronCallback<CarTrafficDetailsInfo> callback = new MegatronCallback<CarTrafficDetailsInfo>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<CarTrafficDetailsInfo> result) {
                showCarTrafficDetails(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<CarTrafficDetailsInfo> result) {
                showMessage(result.getMessage());
            }
        };
        // The request runs asynchronously, so the callback fires later on whatever thread
        // MegatronCallback delivers on.
        RetrofitManager.createCarService().getCarTrafficDetailsInfo(carId).enqueue(callback);
    }

    /**
     * 获取车辆信息
     */
    private void loadCarInfo() {
        // The loading dialog appears before the first request starts and is dismissed in the
        // callback's onFinish.
        getLoadDialog().show();
        MegatronCallback<AssociationCarInfo> callback = new MegatronCallback<AssociationCarInfo>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<AssociationCarInfo> result) {
                showCarInfo(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<AssociationCarInfo> result) {
                showMessage(result.getMessage());
            }
        };
        // The same callback handles both endpoints. Supervisory users query the association move
        // info and enterprise users query the enterprise move info, both keyed by carMoveId.
        if (PreferUtils.isSupervisoryOrganization()){
            RetrofitManager.createUnicronService().getAssociationCarMoveInfo(carMoveId).enqueue(callback);
        }else{
            RetrofitManager.createUnicronService().getEntCarMoveInfo(carMoveId).enqueue(callback);
        }
    }

    /**
     * 显示证件图片
     * @param isFront   是否显示正面图片
     */
    private void showLicenseImage(boolean isFront){
        // Nothing opens until showCarTrafficDetails has filled the list, for example while the
        // traffic request is still pending.
        if (ListUtil.isNullList(licenseImageUrls))
            return;
        int position = 0;
        // Position 1 is used only when the back image is tapped and exactly two URLs exist; every
        // other case opens at position 0.
        if (licenseImageUrls.size() == 2 && !isFront){
            position = 1;
        }
        // The whole list goes to the viewer, so the user can swipe between the front and back
        // images from the chosen start position.
        AppRouterTool.goToShowBigImage(activity, licenseImageUrls, position);
    }

    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent, which is why the title bar and content are offset by
        // its height in adjustTopForStatusBar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    /**
     * Shows the plate-colour icon for enterprise users and is hidden for supervisory users in
     * showCarInfo.
     */
    private ImageView carTypeImage;

    /**
     * Shows the display string of the vehicle's BelongObjectType, set in showCarInfo.
     */
    private TextView belongObjectTypeText;
}
