/*
 * Shows the details of one associated person, fetched by the relationId passed in the launching
 * intent, and lets the user dial the person, open ID card and driving licence photos full screen,
 * or go on to delete the person. onCreate looks up the views, then initViews starts the
 * delete-permission check, pads the title bar for the status bar and starts the load, and
 * bindListener wires the taps. loadPersonDetails fetches the data asynchronously, and
 * bindPersonDetails fills every section from the result. That method also rebuilds the two photo
 * URL lists and the personDetails field, which the image taps and the delete button read later. An
 * edit event reloads the page on the main thread, and an update event closes it.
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

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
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
import com.tormevik.android.megatron.app.association.adapter.ResignationCompanyAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonResignListVO;
import com.tormevik.android.megatron.app.bean.association.ExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.PersonDrivingLicenseVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEditEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联盟人员详情
 */
public class AssociationPersonDetailsActivity extends CommonFragmentActivity {

    private Button backButton;                                              //后退按钮
    private TextView titleText;                                             //标题文本
    private NestedScrollView scrollView;                                    //滚动布局
    private LinearLayout titleLayout;                                       //标题布局
    private LinearLayout contentLayout;                                     //内容布局
    private QMUIRadiusImageView2 logoImage;                                 //头像图标
    private TextView nameText;                                              //人员姓名
    private TextView phoneText;                                             //人员手机
    private LinearLayout callPhoneLayout;                                    //拨打电话布局
    private TextView baseInfoNameText;                                      //基本信息中的姓名
    private TextView baseInfoPhoneText;                                     //基本信息中的电话
    private TextView idCardText;                                            //身份证号码
    private TextView positionNameText;                                      //职位名称
    private LinearLayout positionLayout;                                    //职位布局
    private TextView driverCoopTypeText;                                    //驾驶员协作类型文本
    private TextView sexText;                                               //性别文本
    private TextView ageText;                                               //年龄文本
    private TextView driverAgeText;                                         //驾龄文本
    private LinearLayout carTypeLayout;                                     //车型布局
    private TextView carTypeNameText;                                       //车型名称
    private LinearLayout resignationCompanyLayout;                          //离职企业布局
    private RecyclerView resignationCompanyList;                            //离职企业列表

    // 身份证/驾驶证
    private LinearLayout idCardLicenseLayout;                               //身份证布局
    private Rectangle16W9HImageView idCardLicenseFrontImage;                //身份证标识正面
    private Rectangle16W9HImageView idCardLicenseBackImage;                 //身份证标识反面
    private TextView notIdCardLicenseText;                                  //无身份证的提示文本
    private RecyclerView extraInfoList;                                     //身份证的自定义字段信息
    private LinearLayout drivingLicenseLayout;                              //驾驶证布局
    private TextView notDrivingLicenseText;                                 //无驾驶证的提示文本
    private TextView licenseClassCodeText;                                  //驾驶证类别
    private TextView licenseEndTimeText;                                    //驾驶证到期日期
    private TextView firstIssueTimeText;                                    //初次发放日期
    private Rectangle16W9HImageView drivingLicenseFrontImage;               //驾驶证标识正面
    private Rectangle16W9HImageView drivingLicenseBackImage;                //驾驶证标识反面
    private RecyclerView drivingExtraInfoList;                              //驾驶证的自定义字段信息

    // 操作企业
    private LinearLayout operatingEnterpriseLayout;                         //操作企业布局
    private TextView operatingEnterpriseHintText;                           //操作企业提示文本
    private RecyclerView operatingEnterpriseList;                           //操作企业列表
    private TextView notOperatingEnterpriseText;                            //无操作企业的提示文本
    private LinearLayout bottomOperateLayout;                               //底部操作功能布局
    private QMUIRoundButton deleteButton;                                   //删除按钮

    /**
     * Read once in initViews and sent as the only request parameter on the first load and on every
     * reload.
     */
    private String relationId;                                              //关联人员Id
    /**
     * Stays null until the first successful load with non-null data; the delete button checks it
     * before navigating.
     */
    private AssociationPersonDetailsVO personDetails;                       //人员详情
    /**
     * Rebuilt on each bind: the front URL is added first, then the back, each only if non-empty.
     * Index 1 therefore exists only when both photos are present.
     */
    private ArrayList<String> idCardPicUrls = new ArrayList<>();            //身份证照片
    /**
     * Filled like idCardPicUrls from the licence's first and second picture URLs, and left empty
     * when the response has no licence info.
     */
    private ArrayList<String> licensePicUrls = new ArrayList<>();           //驾驶证照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, because findViewById on the activity resolves
        // views from the content view set here.
        setContentView(R.layout.activity_association_person_details);

        // findViews must run first, since initViews and bindListener dereference the view fields
        // it assigns.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        logoImage = findViewById(R.id.imvLogo);
        nameText = findViewById(R.id.tvName);
        phoneText = findViewById(R.id.tvPhone);
        baseInfoNameText = findViewById(R.id.tvBaseInfoName);
        callPhoneLayout = findViewById(R.id.lltCallPhone);
        baseInfoPhoneText = findViewById(R.id.tvBaseInfoPhone);
        idCardText = findViewById(R.id.tvIdCard);
        positionNameText = findViewById(R.id.tvPositionName);
        carTypeNameText = findViewById(R.id.tvCarTypeName);
        resignationCompanyLayout = findViewById(R.id.lltResignationCompany);
        resignationCompanyList = findViewById(R.id.rcyResignationCompanyList);
        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        sexText = findViewById(R.id.tvSex);
        ageText = findViewById(R.id.tvAge);
        driverAgeText = findViewById(R.id.tvDriverAge);
        // callPhoneIcon is declared further down the class, beside bindResignationList; field
        // position does not matter to Java.
        callPhoneIcon = findViewById(R.id.imvCallPhone);
        positionLayout = findViewById(R.id.lltPosition);
        driverCoopTypeText = findViewById(R.id.tvDriverCoopType);
        carTypeLayout = findViewById(R.id.llCarType);

        notIdCardLicenseText = findViewById(R.id.tvNotIDCardLicense);
        idCardLicenseLayout = findViewById(R.id.lltIDCardLicense);
        idCardLicenseFrontImage = findViewById(R.id.imvIDCardLicenseFront);
        idCardLicenseBackImage = findViewById(R.id.imvIDCardLicenseBack);
        extraInfoList = findViewById(R.id.rcyExtraInfo);

        licenseClassCodeText = findViewById(R.id.tvLicenseClassCode);
        licenseEndTimeText = findViewById(R.id.tvLicenseEndTime);
        firstIssueTimeText = findViewById(R.id.tvFirstTime);
        notDrivingLicenseText = findViewById(R.id.tvNotDrivingLicense);
        drivingLicenseLayout = findViewById(R.id.lltDrivingLicense);
        drivingLicenseFrontImage = findViewById(R.id.imvDrivingLicenseFront);
        drivingLicenseBackImage = findViewById(R.id.imvDrivingLicenseBack);
        drivingExtraInfoList = findViewById(R.id.rcyDrivingExtraInfo);

        contentLayout = findViewById(R.id.lltContent);
        operatingEnterpriseLayout = findViewById(R.id.lltOperatingEnterprise);
        operatingEnterpriseHintText = findViewById(R.id.tvOperatingEnterpriseHint);
        operatingEnterpriseList = findViewById(R.id.rcyOperatingEnterprise);
        notOperatingEnterpriseText = findViewById(R.id.tvNotOperatingEnterprise);
        deleteButton = findViewById(R.id.btnDelete);
        titleLayout = findViewById(R.id.lltTitle);
    }

    private void initViews() {
        // getStringExtra returns null when the extra is absent; the value is passed to the request
        // unchecked.
        relationId = getIntent().getStringExtra("relationId");
        titleText.setText("详情");

        // The position and car type rows are always shown on this page, whatever the data holds.
        positionLayout.setVisibility(View.VISIBLE);
        carTypeLayout.setVisibility(View.VISIBLE);

        // The permission check is only started here; the delete button's visibility is set later,
        // in requestAuthorityFinish, independently of the details load.
        requestButtonAuthority();
        // This must run once only: each call adds the status bar height to the title layout's
        // height again.
        adjustTitleForStatusBar();
        loadPersonDetails();
    }

    private void bindListener() {
        // Each listener lazily creates its own ClickMethodProxy and passes it a MethodHookParam
        // naming the listener class, the method and the view. When onClickProxy returns true, the
        // tap is treated as a repeat and dropped.
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationPersonDetailsActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationPersonDetailsActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // personDetails is still null before the first successful load, so a tap at that
                // point only shows the data error message.
                if (personDetails != null) {
                    AppRouterTool.goToAssociationPersonDeleteActivity(activity, personDetails);
                } else {
                    showMessage("数据异常");
                }
            }
        });

        callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationPersonDetailsActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The number is read back from the rendered base-info text, not from
                // personDetails. It therefore carries the spacing applied by
                // handlePhoneSpaceDisplayText, and an empty text skips dialing.
                String phoneText = baseInfoPhoneText.getText().toString().trim();
                if (StringUtils.isNotEmpty(phoneText)) {
                    SystemTool.goToDialingInterface(activity, phoneText);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener(){
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
                // Any downward scroll gives the overlaid title bar a white background so the
                // content doesn't show through. At scrollY 0 it turns transparent again.
                if (scrollY > 0) {
                    titleLayout.setBackgroundResource(R.color.white);
                } else {
                    titleLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });

        idCardLicenseFrontImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationPersonDetailsActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // true asks for the front photo; showIdCardImages maps this to a list index.
                showIdCardImages(true);
            }
        });

        idCardLicenseBackImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationPersonDetailsActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // false asks for the back photo, which opens index 1 only when both ID photos
                // exist.
                showIdCardImages(false);
            }
        });

        drivingLicenseFrontImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationPersonDetailsActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showDrivingLicenseImages(true);
            }
        });

        drivingLicenseBackImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationPersonDetailsActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showDrivingLicenseImages(false);
            }
        });
    }

    /**
     * Returns without opening anything when the list is null or empty. A back tap starts at index
     * 1 only if exactly two URLs exist; otherwise the viewer starts at index 0. For example, if
     * only the back photo was uploaded, the list is [back] with size 1, so tapping either view
     * opens index 0, which is that back photo.
     */
    private void showIdCardImages(boolean isFront) {
        if (ListUtil.isNullList(idCardPicUrls)) return;
        int position = idCardPicUrls.size() == 2 && !isFront ? 1 : 0;
        AppRouterTool.goToShowBigImage(activity, idCardPicUrls, position);
    }

    /**
     * Same index rule as showIdCardImages, applied to the licence photo list. With no licence info
     * the list was cleared during bind, so taps do nothing.
     */
    private void showDrivingLicenseImages(boolean isFront) {
        if (ListUtil.isNullList(licensePicUrls)) return;
        int position = licensePicUrls.size() == 2 && !isFront ? 1 : 0;
        AppRouterTool.goToShowBigImage(activity, licensePicUrls, position);
    }

    /**
     * 加载人员详情
     */
    private void loadPersonDetails() {
        // The loading dialog opens before the request is queued and is dismissed in onFinish.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().getAssociationPersonInfo(relationId)
                .enqueue(new MegatronCallback<AssociationPersonDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssociationPersonDetailsVO> tormevikBase) {
                // A null data payload is ignored by bindPersonDetails, so the previous display and
                // the URL lists stay as they were.
                bindPersonDetails(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<AssociationPersonDetailsVO> tormevikBase) {
                // On failure only the server message is shown; views from an earlier load stay
                // unchanged.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 绑定人员详情数据
     */
    private void bindPersonDetails(AssociationPersonDetailsVO personDetails) {
        // The null check comes before the clears, so a null response keeps the old photo URLs in
        // step with the old images still on screen.
        if (personDetails == null) return;
        // Clearing is needed because an edit event reloads into the same lists. Without it, a
        // second load with both photos would leave four URLs, the size-2 test in showIdCardImages
        // would fail, and back taps would open index 0.
        idCardPicUrls.clear();
        licensePicUrls.clear();
        this.personDetails = personDetails;
        GlideUtil.loadPersonImage(activity, logoImage, personDetails.getIcon());
        nameText.setText(personDetails.getName());
        // With a phone number the call icon is shown and the header shows the spaced number;
        // without one the icon is hidden and the header shows "--".
        if (StringUtils.isNotEmpty(personDetails.getPhone())){
            callPhoneIcon.setVisibility(View.VISIBLE);
            phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(personDetails.getPhone()));
        }else {
            callPhoneIcon.setVisibility(View.GONE);
            phoneText.setText("--");
        }

        StringUtils.drawEmptyText(baseInfoNameText, personDetails.getName());
        StringUtils.drawEmptyText(baseInfoPhoneText, StringUtils.handlePhoneSpaceDisplayText(personDetails.getPhone()));
        StringUtils.drawEmptyText(idCardText, personDetails.getIdCard());
        StringUtils.drawEmptyText(positionNameText, personDetails.getPositionName());

        // Only a coopType equal to the SelfDriver value is labelled as an own driver; any other
        // value, including an unknown one, is labelled as an external driver.
        StringUtils.drawEmptyText(driverCoopTypeText, personDetails.getCoopType() == CoopType.SelfDriver.getValue()?"自有司机":"外协司机");
        // Only sex 1 is shown as male; every other value, 0 included, is shown as female.
        StringUtils.drawEmptyText(sexText, personDetails.getSex() == 1 ? "男" : "女");
        // The age is joined with the 岁 suffix, so 35 becomes "35岁"; the resulting text is never
        // empty.
        StringUtils.drawEmptyText(ageText, personDetails.getAge() + "岁");
        StringUtils.drawEmptyText(driverAgeText, personDetails.getDriverAge());
        StringUtils.drawEmptyText(carTypeNameText, personDetails.getCarTypeName());

        // The front is added before the back, so when both exist index 0 is the front and index 1
        // is the back.
        if (StringUtils.isNotEmpty(personDetails.getIdCardFrontPic())) {
            idCardPicUrls.add(personDetails.getIdCardFrontPic());
        }

        if (StringUtils.isNotEmpty(personDetails.getIdCardBackPic())) {
            idCardPicUrls.add(personDetails.getIdCardBackPic());
        }

        // With a single URL only the front image view is loaded, even when that URL is the back
        // photo, and the back view is not touched.
        if (idCardPicUrls.size() == 1) {
            idCardLicenseLayout.setVisibility(View.VISIBLE);
            notIdCardLicenseText.setVisibility(View.GONE);
            GlideUtil.loadUnknownImage(activity, idCardLicenseFrontImage, idCardPicUrls.get(0));
        } else if (idCardPicUrls.size() >= 2) {
            idCardLicenseLayout.setVisibility(View.VISIBLE);
            notIdCardLicenseText.setVisibility(View.GONE);
            GlideUtil.loadUnknownImage(activity, idCardLicenseFrontImage, idCardPicUrls.get(0));
            GlideUtil.loadUnknownImage(activity, idCardLicenseBackImage, idCardPicUrls.get(1));
        } else {
            idCardLicenseLayout.setVisibility(View.GONE);
            notIdCardLicenseText.setVisibility(View.VISIBLE);
        }

        // The ID card's custom fields share bindExtraInfoList with the licence's fields; an empty
        // or null list hides the RecyclerView.
        if (ListUtil.isNotNullList(personDetails.getExtraInfo())) {
            extraInfoList.setVisibility(View.VISIBLE);
            bindExtraInfoList(extraInfoList, personDetails.getExtraInfo());
        } else {
            extraInfoList.setVisibility(View.GONE);
        }

        PersonDrivingLicenseVO licenseInfo = personDetails.getLicenseInfo();
        if (licenseInfo != null) {
            StringUtils.drawEmptyText(licenseClassCodeText, licenseInfo.getLicenseClassCode());
            // The end date "2999-01-01" is shown as 长期 (long-term); any other value, null
            // included, is passed on unchanged.
            String licenseEndTime = "2999-01-01".equals(licenseInfo.getLicenseEndTime()) ?
                    "长期" : licenseInfo.getLicenseEndTime();
            StringUtils.drawEmptyText(licenseEndTimeText, licenseEndTime);
            StringUtils.drawEmptyText(firstIssueTimeText, licenseInfo.getDateOfFirstIssue());

            // Picture 1 is added first, so it becomes index 0 and the front view, matching the ID
            // card ordering.
            if (StringUtils.isNotEmpty(licenseInfo.getPicUrl1())) {
                licensePicUrls.add(licenseInfo.getPicUrl1());
            }

            if (StringUtils.isNotEmpty(licenseInfo.getPicUrl2())) {
                licensePicUrls.add(licenseInfo.getPicUrl2());
            }

            // Same one, two or none display rule as the ID card block, applied to the driving
            // licence photos.
            if (licensePicUrls.size() == 1) {
                drivingLicenseLayout.setVisibility(View.VISIBLE);
                notDrivingLicenseText.setVisibility(View.GONE);
                GlideUtil.loadUnknownImage(activity, drivingLicenseFrontImage, licensePicUrls.get(0));
            } else if (licensePicUrls.size() >= 2) {
                drivingLicenseLayout.setVisibility(View.VISIBLE);
                notDrivingLicenseText.setVisibility(View.GONE);
                GlideUtil.loadUnknownImage(activity, drivingLicenseFrontImage, licensePicUrls.get(0));
                GlideUtil.loadUnknownImage(activity, drivingLicenseBackImage, licensePicUrls.get(1));
            } else {
                drivingLicenseLayout.setVisibility(View.GONE);
                notDrivingLicenseText.setVisibility(View.VISIBLE);
            }

            // The licence's custom fields go to their own RecyclerView; empty or null hides it.
            if (ListUtil.isNotNullList(licenseInfo.getExtraInfo())) {
                drivingExtraInfoList.setVisibility(View.VISIBLE);
                bindExtraInfoList(drivingExtraInfoList, licenseInfo.getExtraInfo());
            } else {
                drivingExtraInfoList.setVisibility(View.GONE);
            }
        } else {
            // Without licence info, the three text fields are drawn from null and the no-licence
            // hint is shown. licensePicUrls stays empty from the clear above.
            StringUtils.drawEmptyText(licenseClassCodeText, null);
            StringUtils.drawEmptyText(licenseEndTimeText, null);
            StringUtils.drawEmptyText(firstIssueTimeText, null);
            notDrivingLicenseText.setVisibility(View.VISIBLE);
        }


        // Joined companies fill the operating-enterprise list; when there are none, the list is
        // hidden and the hint reads 暂无入职企业 (no joined companies yet).
        if (ListUtil.isNotNullList(personDetails.getJoinList())) {
            operatingEnterpriseList.setVisibility(View.VISIBLE);
            notOperatingEnterpriseText.setVisibility(View.GONE);
            bindJoinEntList(personDetails.getJoinList());
        } else {
            operatingEnterpriseList.setVisibility(View.GONE);
            notOperatingEnterpriseText.setVisibility(View.VISIBLE);
            notOperatingEnterpriseText.setText("暂无入职企业");
        }

        // The whole resignation section is hidden when the person has no resignation records.
        if (ListUtil.isNotNullList(personDetails.getResignList())) {
            resignationCompanyLayout.setVisibility(View.VISIBLE);
            bindResignationList(personDetails.getResignList());
        } else {
            resignationCompanyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定离职企业列表
     */
    private void bindResignationList(List<AssociationPersonResignListVO> dataList) {
        // A new adapter is created on every bind, so a reload replaces the old list contents
        // instead of appending to them.
        CustomAdapter<AssociationPersonResignListVO, ResignationCompanyAdapter.MyViewHolder> adapter = new ResignationCompanyAdapter(activity);

        adapter.setDataList(dataList);
        resignationCompanyList.setAdapter(adapter);
        resignationCompanyList.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView
        // rather than on its own.
        resignationCompanyList.setNestedScrollingEnabled(false);
    }

    /**
     * Assigned in findViews; bindPersonDetails shows it only when a phone number is present.
     */
    private ImageView callPhoneIcon;


    /**
     * 绑定入职企业列表
     */
    private void bindJoinEntList(List<AssociationJoinEntVO> dataList) {
        CustomAdapter<AssociationJoinEntVO, AssociationJoinEntAdapter.MyViewHolder> adapter = new AssociationJoinEntAdapter(activity);

        adapter.setDataList(dataList);
        operatingEnterpriseList.setAdapter(adapter);
        operatingEnterpriseList.setLayoutManager(new LinearLayoutManager(activity));
        operatingEnterpriseList.setNestedScrollingEnabled(false);
    }

    /**
     * 绑定自定义字段信息列表
     */
    private void bindExtraInfoList(RecyclerView list, List<ExtraInfoVO> dataList) {
        CustomAdapter<ExtraInfoVO, ExtraInfoAdapter.MyViewHolder> adapter = new ExtraInfoAdapter(activity);

        adapter.setDataList(dataList);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setNestedScrollingEnabled(false);
    }

    /**
     * Grows the title bar by the status bar height and pushes its children down by the same
     * amount, then pads the content so it starts at the same offset. For example, a 132 px title
     * with a 72 px status bar becomes 204 px tall with 72 px top padding. The cast requires the
     * title layout's parent to be a FrameLayout.
     */
    private void adjustTitleForStatusBar() {
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.height += statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);
        titleLayout.setPadding(0, statusBarHeight, 0, 0);

        contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void setImmersionBar(){
        // The status bar is made transparent, which is why the title and content are padded
        // manually in adjustTitleForStatusBar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    /**
     * 请求按钮权限
     */
    private void requestButtonAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The permission result for the y17a6 key is stored with addAuthority so that
                // requestAuthorityFinish can read it back with isHaveAuthority.
                boolean hasDeleteAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y17a6");
                addAuthority("y17a6", hasDeleteAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                // The delete button is shown only when the y17a6 permission is granted.
                deleteButton.setVisibility(isHaveAuthority("y17a6") ? View.VISIBLE : View.GONE);
                // The bottom bar copies the button's visibility, so it disappears with the button
                // instead of leaving an empty strip.
                bottomOperateLayout.setVisibility(deleteButton.getVisibility());
            }
        });
    }

    /**
     * An edit event triggers a full reload; bindPersonDetails clears the photo lists and rebuilds
     * all adapters, so repeated reloads don't pile up data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEditEvent(UpdateAssociationPersonEditEvent event) {
        loadPersonDetails();
    }

    /**
     * An update event closes the page, returning to the previous screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event) {
        finish();
    }
}
