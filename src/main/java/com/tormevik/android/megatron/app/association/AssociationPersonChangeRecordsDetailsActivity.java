/*
 * Shows the details of one association person change record, fetched once by the "removeId" extra
 * from the launching intent. onCreate finds the views, then initViews reads the id, fits the title
 * bar under a transparent status bar and starts loadDetails, and bindListener wires the clicks.
 * The network callback hands the response to showDetails, which fills the profile texts, the ID
 * card and driving licence blocks, and four RecyclerViews. showDetails also refills the two image
 * URL lists that the preview handlers later read. Clicks pass through a per-listener debounce
 * proxy before doing anything.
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
import com.tormevik.android.megatron.app.association.adapter.AssociationJoinEntAdapter;
import com.tormevik.android.megatron.app.association.adapter.AssociationRemoveListAdapter;
import com.tormevik.android.megatron.app.association.adapter.ExtraInfoAdapter;
import com.tormevik.android.megatron.app.association.adapter.ResignationCompanyAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonRemoveListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonResignListVO;
import com.tormevik.android.megatron.app.bean.association.ExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.PersonDrivingLicenseVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only screen: it only loads and displays data, and its only actions are going back, dialing
 * the shown phone number and opening full-size image previews.
 */
public class AssociationPersonChangeRecordsDetailsActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleText;
    private NestedScrollView scrollView;
    private QMUIRadiusImageView2 avatarImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView baseInfoNameText;
    private TextView baseInfoPhoneText;
    private LinearLayout callPhoneLayout;
    private TextView idCardText;
    private TextView positionNameText;
    private TextView carTypeNameText;
    private LinearLayout resignationCompanyLayout;
    private ImageView callPhoneImage;
    private RecyclerView resignationCompanyList;
    private LinearLayout changeRecordLayout;
    private RecyclerView changeRecordList;
    private TextView sexText;
    private TextView ageText;
    private TextView driverAgeText;
    private LinearLayout positionLayout;
    private TextView coopTypeText;
    private LinearLayout carTypeLayout;
    private TextView notIdCardLicenseText;
    private LinearLayout idCardLicenseLayout;
    private Rectangle16W9HImageView idCardFrontImage;
    private Rectangle16W9HImageView idCardBackImage;
    private RecyclerView extraInfoList;
    private TextView licenseClassCodeText;
    private TextView licenseEndTimeText;
    private TextView firstIssueTimeText;
    private TextView notDrivingLicenseText;
    private LinearLayout drivingLicenseLayout;
    private Rectangle16W9HImageView drivingFrontImage;
    private Rectangle16W9HImageView drivingBackImage;
    private RecyclerView drivingExtraInfoList;
    private LinearLayout contentLayout;

    private LinearLayout operatingEnterpriseLayout;
    private TextView operatingEnterpriseHintText;
    private RecyclerView operatingEnterpriseList;
    private TextView notOperatingEnterpriseText;
    private LinearLayout titleLayout;


    /**
     * Record id taken from the "removeId" intent extra in initViews and sent as-is to the details
     * request; it is null when the extra is missing.
     */
    private String personRemoveId;

    /**
     * Non-empty ID card image URLs in front-then-back order, rebuilt by showDetails and read by
     * previewIdCardImages; it holds zero, one or two entries.
     */
    private ArrayList<String> idCardImageUrls = new ArrayList<>();
    /**
     * Non-empty driving licence image URLs in the same front-then-back order, rebuilt by
     * showDetails and read by previewLicenseImages.
     */
    private ArrayList<String> licenseImageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_person_change_records_details);
        // The order matters: initViews and bindListener both dereference the view fields, so
        // findViews must run first.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        avatarImage = findViewById(R.id.imvLogo);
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
        changeRecordLayout = findViewById(R.id.lltChangeRecord);
        changeRecordList = findViewById(R.id.rcyChangeRecordList);
        sexText = findViewById(R.id.tvSex);
        ageText = findViewById(R.id.tvAge);
        driverAgeText = findViewById(R.id.tvDriverAge);
        positionLayout = findViewById(R.id.lltPosition);
        coopTypeText = findViewById(R.id.tvDriverCoopType);
        carTypeLayout = findViewById(R.id.llCarType);
        notIdCardLicenseText = findViewById(R.id.tvNotIDCardLicense);
        idCardLicenseLayout = findViewById(R.id.lltIDCardLicense);
        idCardFrontImage = findViewById(R.id.imvIDCardLicenseFront);
        idCardBackImage = findViewById(R.id.imvIDCardLicenseBack);
        extraInfoList = findViewById(R.id.rcyExtraInfo);
        licenseClassCodeText = findViewById(R.id.tvLicenseClassCode);
        licenseEndTimeText = findViewById(R.id.tvLicenseEndTime);
        firstIssueTimeText = findViewById(R.id.tvFirstTime);
        notDrivingLicenseText = findViewById(R.id.tvNotDrivingLicense);
        drivingLicenseLayout = findViewById(R.id.lltDrivingLicense);
        drivingFrontImage = findViewById(R.id.imvDrivingLicenseFront);
        drivingBackImage = findViewById(R.id.imvDrivingLicenseBack);
        drivingExtraInfoList = findViewById(R.id.rcyDrivingExtraInfo);
        contentLayout = findViewById(R.id.lltContent);
        callPhoneImage = findViewById(R.id.imvCallPhone);
        operatingEnterpriseLayout = findViewById(R.id.lltOperatingEnterprise);
        operatingEnterpriseHintText = findViewById(R.id.tvOperatingEnterpriseHint);
        operatingEnterpriseList = findViewById(R.id.rcyOperatingEnterprise);
        notOperatingEnterpriseText = findViewById(R.id.tvNotOperatingEnterprise);
        titleLayout = findViewById(R.id.lltTitle);
    }

    private void initViews() {
        // The id must be read before loadDetails, which sends it in the request.
        personRemoveId = getIntent().getStringExtra("removeId");
        titleText.setText("详情");
        // Position and car type rows are forced visible here, so the layout's default visibility
        // for them has no effect on this screen.
        positionLayout.setVisibility(View.VISIBLE);
        carTypeLayout.setVisibility(View.VISIBLE);
        // Runs before the request, so the title bar already has its final height when data
        // arrives.
        applyStatusBarPadding();
        loadDetails();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Each listener builds the proxy lazily and asks it whether this click should be
                // dropped; when onClickProxy returns true the handler returns without acting,
                // which filters repeated taps.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsDetailsActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsDetailsActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The number comes from the displayed text, not from the response, so it is
                // whatever showDetails wrote, including the spacing added by
                // handlePhoneSpaceDisplayText; the dialer opens only when the trimmed text is
                // non-empty.
                String phone = baseInfoPhoneText.getText().toString().trim();
                if (StringUtils.isNotEmpty(phone)) {
                    SystemTool.goToDialingInterface(activity, phone);
                }
            }
        });
        // Pairs with the transparent status bar: at the very top (scrollY 0) the title bar is
        // transparent over the header, and any downward scroll (for example scrollY 1) switches it
        // to white so the title stays readable over the content.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 0) {
                    titleLayout.setBackgroundResource(R.color.white);
                } else {
                    titleLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });
        idCardFrontImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsDetailsActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // true means the front image was tapped, so the preview opens at the first URL.
                previewIdCardImages(true);
            }
        });
        idCardBackImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsDetailsActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // false asks for the back image; previewIdCardImages only moves to index 1 when
                // both URLs exist.
                previewIdCardImages(false);
            }
        });
        drivingFrontImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsDetailsActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                previewLicenseImages(true);
            }
        });
        drivingBackImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsDetailsActivity$7",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                previewLicenseImages(false);
            }
        });
    }

    /**
     * The loading dialog is shown before the request and dismissed only in onFinish, so it closes
     * whether the call succeeds or fails.
     */
    private void loadDetails() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getPersonRemoveRecordInfo(personRemoveId)
                .enqueue(new MegatronCallback<AssociationPersonChangeRecordDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssociationPersonChangeRecordDetailsVO> response) {
                // The body may be null; showDetails then leaves every view unchanged.
                showDetails(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<AssociationPersonChangeRecordDetailsVO> response) {
                // On failure only a message is shown; the views keep their layout defaults.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * All rendering happens here in one pass; a null record is ignored entirely.
     */
    private void showDetails(AssociationPersonChangeRecordDetailsVO info) {
        if (info != null) {
            // Clearing first keeps the URL lists from growing across repeated calls; without it a
            // second load would append two more URLs and indexes 0 and 1 would point at old
            // images.
            idCardImageUrls.clear();
            licenseImageUrls.clear();

            GlideUtil.loadPersonImage(activity, avatarImage, info.getIcon());
            nameText.setText(info.getName());
            // The call icon is shown only when a phone number exists, matching the dial handler,
            // which does nothing on empty text.
            if (StringUtils.isNotEmpty(info.getPhone())) {
                callPhoneImage.setVisibility(View.VISIBLE);
                phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(info.getPhone()));
            } else {
                callPhoneImage.setVisibility(View.GONE);
                phoneText.setText("--");
            }

            StringUtils.drawEmptyText(baseInfoNameText, info.getName());
            StringUtils.drawEmptyText(baseInfoPhoneText, StringUtils.handlePhoneSpaceDisplayText(info.getPhone()));
            StringUtils.drawEmptyText(idCardText, info.getIdCard());
            StringUtils.drawEmptyText(positionNameText, info.getPositionName());
            StringUtils.drawEmptyText(carTypeNameText, info.getCarTypeName());
            // Only the value equal to CoopType.SelfDriver's value gets the self-driver label;
            // every other value, including unknown ones, gets the outside-driver label.
            StringUtils.drawEmptyText(coopTypeText, info.getCoopType() == CoopType.SelfDriver.getValue() ? "自有司机" : "外协司机");

            // Only 1 maps to the male label; 0, 2 or any other value falls through to the female
            // label.
            StringUtils.drawEmptyText(sexText, info.getSex() == 1 ? "男" : "女");
            // The age suffix is always appended, so this text is never empty at this point.
            StringUtils.drawEmptyText(ageText, info.getAge() + "岁");
            StringUtils.drawEmptyText(driverAgeText, info.getDriverAge());

            // Empty URLs are skipped, so a record with only a back picture yields a one-entry list
            // and that picture is shown in the front slot.
            if (StringUtils.isNotEmpty(info.getIdCardFrontPic())) {
                idCardImageUrls.add(info.getIdCardFrontPic());
            }
            if (StringUtils.isNotEmpty(info.getIdCardBackPic())) {
                idCardImageUrls.add(info.getIdCardBackPic());
            }
            // One URL loads just the front view and leaves the back view as it was; two or more
            // load both, and any URLs after the first two are ignored. With none, the whole image
            // block is hidden and the "no ID card" text shown instead.
            if (idCardImageUrls.size() == 1) {
                idCardLicenseLayout.setVisibility(View.VISIBLE);
                notIdCardLicenseText.setVisibility(View.GONE);
                GlideUtil.loadUnknownImage(activity, idCardFrontImage, idCardImageUrls.get(0));
            } else if (idCardImageUrls.size() >= 2) {
                idCardLicenseLayout.setVisibility(View.VISIBLE);
                notIdCardLicenseText.setVisibility(View.GONE);
                GlideUtil.loadUnknownImage(activity, idCardFrontImage, idCardImageUrls.get(0));
                GlideUtil.loadUnknownImage(activity, idCardBackImage, idCardImageUrls.get(1));
            } else {
                idCardLicenseLayout.setVisibility(View.GONE);
                notIdCardLicenseText.setVisibility(View.VISIBLE);
            }

            // The ID card extra info list is built only when non-empty; otherwise the RecyclerView
            // is hidden so no blank gap remains.
            if (ListUtil.isNotNullList(info.getExtraInfo())) {
                extraInfoList.setVisibility(View.VISIBLE);
                showExtraInfoList(extraInfoList, info.getExtraInfo());
            } else {
                extraInfoList.setVisibility(View.GONE);
            }

            PersonDrivingLicenseVO licenseData = info.getLicenseInfo();
            if (licenseData != null) {
                StringUtils.drawEmptyText(licenseClassCodeText, licenseData.getLicenseClassCode());

                String licenseEndTime = licenseData.getLicenseEndTime();
                // The compared end date is a sentinel for a licence with no expiry, and it is
                // replaced with the long-term label before display; any other value is shown
                // unchanged.
                if ("2999-01-01".equals(licenseEndTime)) {
                    licenseEndTime = "长期";
                }
                StringUtils.drawEmptyText(licenseEndTimeText, licenseEndTime);
                StringUtils.drawEmptyText(firstIssueTimeText, licenseData.getDateOfFirstIssue());

                // Same front-then-back collection as the ID card URLs, so previewLicenseImages
                // sees the same index layout.
                if (StringUtils.isNotEmpty(licenseData.getPicUrl1())) {
                    licenseImageUrls.add(licenseData.getPicUrl1());
                }
                if (StringUtils.isNotEmpty(licenseData.getPicUrl2())) {
                    licenseImageUrls.add(licenseData.getPicUrl2());
                }
                // Same one, two or none branching as the ID card block: one URL fills only the
                // front view, none hides the image block and shows the empty hint.
                if (licenseImageUrls.size() == 1) {
                    drivingLicenseLayout.setVisibility(View.VISIBLE);
                    notDrivingLicenseText.setVisibility(View.GONE);
                    GlideUtil.loadUnknownImage(activity, drivingFrontImage, licenseImageUrls.get(0));
                } else if (licenseImageUrls.size() >= 2) {
                    drivingLicenseLayout.setVisibility(View.VISIBLE);
                    notDrivingLicenseText.setVisibility(View.GONE);
                    GlideUtil.loadUnknownImage(activity, drivingFrontImage, licenseImageUrls.get(0));
                    GlideUtil.loadUnknownImage(activity, drivingBackImage, licenseImageUrls.get(1));
                } else {
                    drivingLicenseLayout.setVisibility(View.GONE);
                    notDrivingLicenseText.setVisibility(View.VISIBLE);
                }

                if (ListUtil.isNotNullList(licenseData.getExtraInfo())) {
                    drivingExtraInfoList.setVisibility(View.VISIBLE);
                    showExtraInfoList(drivingExtraInfoList, licenseData.getExtraInfo());
                } else {
                    drivingExtraInfoList.setVisibility(View.GONE);
                }
            } else {
                // With no licence object the three text rows are passed null so drawEmptyText
                // handles the empty case; licenseImageUrls stays empty, so both licence image taps
                // return without opening a preview.
                StringUtils.drawEmptyText(licenseClassCodeText, null);
                StringUtils.drawEmptyText(licenseEndTimeText, null);
                StringUtils.drawEmptyText(firstIssueTimeText, null);

                notDrivingLicenseText.setVisibility(View.VISIBLE);
            }

            // An empty or null join list hides the enterprise list and sets the fixed "none" hint
            // text in code.
            if (ListUtil.isNotNullList(info.getJoinList())) {
                operatingEnterpriseList.setVisibility(View.VISIBLE);
                notOperatingEnterpriseText.setVisibility(View.GONE);
                showJoinEnterprises(info.getJoinList());
            } else {
                operatingEnterpriseList.setVisibility(View.GONE);
                notOperatingEnterpriseText.setVisibility(View.VISIBLE);
                notOperatingEnterpriseText.setText("暂无入职企业");
            }

            // The change record and resignation sections are hidden as whole layouts, headings
            // included, when their lists are empty.
            if (ListUtil.isNotNullList(info.getMoveList())) {
                changeRecordLayout.setVisibility(View.VISIBLE);
                showMoveRecords(info.getMoveList());
            } else {
                changeRecordLayout.setVisibility(View.GONE);
            }

            if (ListUtil.isNotNullList(info.getResignList())) {
                resignationCompanyLayout.setVisibility(View.VISIBLE);
                showResignCompanies(info.getResignList());
            } else {
                resignationCompanyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by the ID card and licence extra info lists; each call creates a new adapter and
     * layout manager, so calling it again replaces the previous contents instead of appending.
     */
    private void showExtraInfoList(RecyclerView recyclerView, List<ExtraInfoVO> dataList) {
        CustomAdapter<ExtraInfoVO, ExtraInfoAdapter.MyViewHolder> adapter = new ExtraInfoAdapter(activity);
        adapter.setDataList(dataList);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the outer NestedScrollView does all scrolling and the
        // list scrolls with the page instead of inside it.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Same adapter setup as showExtraInfoList, bound to the fixed operating enterprise
     * RecyclerView.
     */
    private void showJoinEnterprises(List<AssociationJoinEntVO> dataList) {
        CustomAdapter<AssociationJoinEntVO, AssociationJoinEntAdapter.MyViewHolder> adapter = new AssociationJoinEntAdapter(activity);
        adapter.setDataList(dataList);
        operatingEnterpriseList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        operatingEnterpriseList.setLayoutManager(layoutManager);
        operatingEnterpriseList.setNestedScrollingEnabled(false);
    }

    /**
     * Builds the change record list; showDetails calls it only when the move list is non-empty.
     */
    private void showMoveRecords(List<AssociationPersonRemoveListVO> dataList) {
        CustomAdapter<AssociationPersonRemoveListVO, AssociationRemoveListAdapter.MyViewHolder> adapter = new AssociationRemoveListAdapter(activity);
        adapter.setDataList(dataList);
        changeRecordList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        changeRecordList.setLayoutManager(layoutManager);
        changeRecordList.setNestedScrollingEnabled(false);
    }

    /**
     * Builds the resigned company list in the same way, with scrolling left to the outer view.
     */
    private void showResignCompanies(List<AssociationPersonResignListVO> dataList) {
        CustomAdapter<AssociationPersonResignListVO, ResignationCompanyAdapter.MyViewHolder> adapter = new ResignationCompanyAdapter(activity);
        adapter.setDataList(dataList);
        resignationCompanyList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        resignationCompanyList.setLayoutManager(layoutManager);
        resignationCompanyList.setNestedScrollingEnabled(false);
    }

    /**
     * Picks the preview start index: 0 unless the back image was tapped and two URLs exist. For
     * example, with URLs [front, back] a back tap opens at 1; with only one URL a back tap opens
     * at 0, the single image.
     */
    private void previewLicenseImages(boolean onFrontClick) {
        // An empty list returns early, so taps on image views that were never loaded do nothing.
        if (ListUtil.isNullList(licenseImageUrls)) {
            return;
        }

        int pos = 0;
        if (licenseImageUrls.size() == 2 && !onFrontClick) {
            pos = 1;
        }
        AppRouterTool.goToShowBigImage(activity, licenseImageUrls, pos);
    }

    /**
     * Same index rule as previewLicenseImages, applied to the ID card URLs; the whole list is
     * passed so the preview can page between both images.
     */
    private void previewIdCardImages(boolean onFrontClick) {
        if (ListUtil.isNullList(idCardImageUrls)) {
            return;
        }

        int pos = 0;
        if (idCardImageUrls.size() == 2 && !onFrontClick) {
            pos = 1;
        }
        AppRouterTool.goToShowBigImage(activity, idCardImageUrls, pos);
    }

    /**
     * Adds the status bar height to the title bar's height and top padding, so its original
     * content sits below the status bar. For example, a 144 px title bar with a 72 px status bar
     * becomes 216 px with 72 px top padding.
     */
    private void applyStatusBarPadding() {
        //加上状态栏的距离top
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        // The cast assumes titleLayout's parent is a FrameLayout; a different parent type would
        // throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.height += statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);
        titleLayout.setPadding(0, statusBarHeight, 0, 0);
        // The content gets the same top offset so it also starts below the status bar rather than
        // under it.
        contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Called by the base activity to set the bar style; the transparent status bar is what makes
     * the padding in applyStatusBarPadding and the scroll colour switch necessary.
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }
}
