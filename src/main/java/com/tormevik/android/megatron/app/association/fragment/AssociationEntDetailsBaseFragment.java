/*
 * Displays the read-only base details of an association enterprise from an AssociationEntDetailsVO
 * passed in through newInstance's arguments. onCreateView inflates the layout, then findViews
 * caches the widgets, initViews reads the object, paints the top fade and calls refreshBaseInfo,
 * and bindListener attaches the click handlers last. refreshBaseInfo picks one of two layouts
 * depending on whether the logged-in enterprise is a supervisory organization, and fills
 * licenseImageUrls with the legal person's ID photos. The photo click handlers read that shared
 * list through showLicenseImage to open a full-screen viewer at the matching index.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.Rectangle16W9HImageView;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.ExtraInfoAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.association.ExtraInfoVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class AssociationEntDetailsBaseFragment extends CommonFragment {

    private TextView baseInfoText;
    private TextView entNameText;
    private QMUIAlphaTextView entAuditText;
    private TextView businessLicenseText;
    private TextView notBusinessLicenseText;
    private LinearLayout businessLicenseLayout;
    private QMUIRadiusImageView2 businessLicenseImage;
    private TextView addressText;
    private LinearLayout addressLayout;
    private TextView phoneText;
    private ImageView callImage;
    private LinearLayout callPhoneLayout;
    private RecyclerView extraInfoList;
    private QMUILinearLayout baseInfoLayout;
    private TextView legalPersonInfoText;
    private TextView legalPersonNameText;
    private TextView legalPersonIdCardText;
    private TextView notLegalPersonLicenseText;
    private Rectangle16W9HImageView legalPersonLicenseImage1;
    private Rectangle16W9HImageView legalPersonLicenseImage2;
    private LinearLayout legalPersonLicenseImageLayout;
    private QMUILinearLayout legalPersonInfoLayout;
    private NestedScrollView scrollView;
    private ImageView topImage;

    /**
     * Holds the inflated layout; findViews looks up every widget inside it, so it must be assigned
     * before findViews runs.
     */
    private View rootView;

    /**
     * Stays null until initViews reads the "OBJECT" argument, and refreshBaseInfo dereferences it
     * without a null check.
     */
    private AssociationEntDetailsVO detailsVO;  // 详情信息

    /**
     * Rebuilt by each refreshBaseInfo: the front ID photo comes first and the back second, each
     * added only when non-empty. It therefore holds 0, 1 or 2 URLs, and index 1 exists only when
     * both photos are present.
     */
    private ArrayList<String> licenseImageUrls = new ArrayList<>();  // 证照图片地址

    private void bindListener() {
        // 点击电话
        callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept by this listener, so its state carries
            // across clicks on the same view.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }

                // The hook parameter names this listener and method and wraps the clicked view.
                // When onClickProxy returns true, the click is dropped and nothing else runs.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationEntDetailsBaseFragment$1", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // The number is read back from the displayed TextView and trimmed, so a blank
                // field dials nothing.
                String phone = phoneText.getText().toString().trim();
                if (StringUtils.isNotEmpty(phone)) {
                    SystemTool.goToDialingInterface(activity, phone);
                }
            }
        });

        // 点击营业执照图片
        businessLicenseImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationEntDetailsBaseFragment$2", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // Both checks are needed because the details object and its base info can each be
                // null. An empty picture URL also opens nothing.
                if (detailsVO != null && detailsVO.getBaseInfo() != null) {
                    if (StringUtils.isNotEmpty(detailsVO.getBaseInfo().getBusinessLicensePic())) {
                        AppRouterTool.goToShowBigImage(activity, detailsVO.getBaseInfo().getBusinessLicensePic());
                    }
                }
            }
        });

        // 点击法人证照图片1
        legalPersonLicenseImage1.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationEntDetailsBaseFragment$3", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // Passing true asks for the front photo, which is always index 0 of
                // licenseImageUrls when the list is non-empty.
                showLicenseImage(true);
            }
        });

        // 点击法人证照图片2
        legalPersonLicenseImage2.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/AssociationEntDetailsBaseFragment$4", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // Passing false asks for the back photo, but showLicenseImage moves to index 1
                // only when two URLs exist.
                showLicenseImage(false);
            }
        });


    }
    /**
     * Must run after rootView is inflated and before initViews, because refreshBaseInfo and
     * setupTopGradient write to these fields.
     */
    private void findViews() {
        baseInfoText = rootView.findViewById(R.id.tvBaseInfo);
        entNameText = rootView.findViewById(R.id.tvEntName);
        entAuditText = rootView.findViewById(R.id.tvEntAudit);
        businessLicenseText = rootView.findViewById(R.id.tvBusinessLicense);
        notBusinessLicenseText = rootView.findViewById(R.id.tvNotBusinessLicense);
        businessLicenseImage = rootView.findViewById(R.id.imvBusinessLicense);
        businessLicenseLayout = rootView.findViewById(R.id.lltBusinessLicense);
        addressText = rootView.findViewById(R.id.tvAddress);
        addressLayout = rootView.findViewById(R.id.lltAddress);
        phoneText = rootView.findViewById(R.id.tvPhone);
        callImage = rootView.findViewById(R.id.imvCall);
        callPhoneLayout = rootView.findViewById(R.id.lltCallPhone);
        extraInfoList = rootView.findViewById(R.id.rcyExtraInfo);
        baseInfoLayout = rootView.findViewById(R.id.lltBaseInfo);
        legalPersonInfoText = rootView.findViewById(R.id.tvLegalPersonInfo);
        legalPersonNameText = rootView.findViewById(R.id.tvLegalPersonName);
        legalPersonIdCardText = rootView.findViewById(R.id.tvLegalPersonIDCard);
        notLegalPersonLicenseText = rootView.findViewById(R.id.tvNotLegalPersonLicense);
        legalPersonLicenseImage1 = rootView.findViewById(R.id.imvLegalPersonLicense1);
        legalPersonLicenseImage2 = rootView.findViewById(R.id.imvLegalPersonLicense2);
        legalPersonLicenseImageLayout = rootView.findViewById(R.id.lltLegalPersonLicenseImage);
        legalPersonInfoLayout = rootView.findViewById(R.id.lltLegalPersonInfo);
        scrollView = rootView.findViewById(R.id.scrollBlank);
        topImage = rootView.findViewById(R.id.imvTop);
    }

    /**
     * 刷新基本信息
     */
    private void refreshBaseInfo() {
        // Cleared first so that a repeat call does not append duplicate URLs after the earlier
        // ones.
        licenseImageUrls.clear();

        if(PreferUtils.isSupervisoryOrganization()){  // 当前登录企业是管制业务组织时展示
            businessLicenseLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            legalPersonInfoText.setVisibility(View.VISIBLE);
            legalPersonInfoLayout.setVisibility(View.VISIBLE);

            // The supervisory layout is titled with the enterprise name, while the other branch
            // uses the association name.
            StringUtils.drawEmptyText(entNameText, detailsVO.getEntName());
            AssociationEntDetailsVO.BaseInfo baseInfo = detailsVO.getBaseInfo();
            if (baseInfo != null) {
                // The call icon shows only when a phone number exists, which matches the empty
                // check in the dial handler.
                if (StringUtils.isNotEmpty(baseInfo.getPhone())) {
                    callImage.setVisibility(View.VISIBLE);
                } else {
                    callImage.setVisibility(View.GONE);
                }

                StringUtils.drawEmptyText(phoneText, StringUtils.handlePhoneSpaceDisplayText(baseInfo.getPhone()));
                StringUtils.drawEmptyText(businessLicenseText, baseInfo.getRegNumber());

                if(StringUtils.isNotEmpty(baseInfo.getBusinessLicensePic())){
                    businessLicenseImage.setVisibility(View.VISIBLE);
                    notBusinessLicenseText.setVisibility(View.GONE);

                    GlideUtil.loadUnknownImage(activity, businessLicenseImage, baseInfo.getBusinessLicensePic()); // 加载企业营业执照
                }else{
                    businessLicenseImage.setVisibility(View.GONE);
                    notBusinessLicenseText.setVisibility(View.VISIBLE);
                }

                // The verified badge appears only for AuditStatus.Pass; every other status hides
                // it.
                if(baseInfo.getEntAuditStatus() == AuditStatus.Pass.getValue()){
                    entAuditText.setVisibility(View.VISIBLE);
                }else{
                    entAuditText.setVisibility(View.GONE);
                }

                // A non-empty extra-info list gets a freshly built adapter, and otherwise the list
                // is hidden.
                if(ListUtil.isNotNullList(baseInfo.getExtraInfo())){
                    extraInfoList.setVisibility(View.VISIBLE);
                    setupExtraInfoList(baseInfo.getExtraInfo());
                }else{
                    extraInfoList.setVisibility(View.GONE);
                }
            } else {
                // Without base info, phone and license number are drawn from null and the
                // no-license hint is shown.
                callImage.setVisibility(View.GONE);

                StringUtils.drawEmptyText(phoneText, null);
                StringUtils.drawEmptyText(businessLicenseText, null);
                notBusinessLicenseText.setVisibility(View.VISIBLE);
            }
            AssociationEntDetailsVO.LegalPersonInfo personInfo = detailsVO.getLegalPersonInfo();
            if (personInfo != null) {

                StringUtils.drawEmptyText(legalPersonNameText, personInfo.getName());
                StringUtils.drawEmptyText(legalPersonIdCardText, personInfo.getIdcardNo());

                // The front photo is added before the back, so index 0 is the front when both
                // exist. If only the back exists, it becomes index 0.
                if (StringUtils.isNotEmpty(personInfo.getIdCardFrontPic())) {
                    licenseImageUrls.add(personInfo.getIdCardFrontPic());
                }
                if (StringUtils.isNotEmpty(personInfo.getIdCardBackPic())) {
                    licenseImageUrls.add(personInfo.getIdCardBackPic());
                }

                // Example: only a front URL gives size 1, so image 1 shows it. Both URLs fill
                // image 1 with the front and image 2 with the back. No URLs hide the photo row and
                // show the hint.
                if (licenseImageUrls.size() == 1) {
                    legalPersonLicenseImageLayout.setVisibility(View.VISIBLE);
                    notLegalPersonLicenseText.setVisibility(View.GONE);

                    GlideUtil.loadUnknownImage(activity, legalPersonLicenseImage1, licenseImageUrls.get(0));
                } else if (licenseImageUrls.size() >= 2) {
                    legalPersonLicenseImageLayout.setVisibility(View.VISIBLE);
                    notLegalPersonLicenseText.setVisibility(View.GONE);

                    GlideUtil.loadUnknownImage(activity, legalPersonLicenseImage1, licenseImageUrls.get(0));
                    GlideUtil.loadUnknownImage(activity, legalPersonLicenseImage2, licenseImageUrls.get(1));
                } else { // 证照照片为空
                    legalPersonLicenseImageLayout.setVisibility(View.GONE);
                    notLegalPersonLicenseText.setVisibility(View.VISIBLE);
                }
            } else {
                // With no legal person data, name and ID number are drawn from null, the hint is
                // shown, and licenseImageUrls stays empty, so photo clicks open nothing.
                StringUtils.drawEmptyText(legalPersonNameText, null);
                StringUtils.drawEmptyText(legalPersonIdCardText, null);

                notLegalPersonLicenseText.setVisibility(View.VISIBLE);
            }
        }else{  // 当前登录企业是非管制业务组织时展示
            businessLicenseLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            legalPersonInfoText.setVisibility(View.GONE);
            legalPersonInfoLayout.setVisibility(View.GONE);

            // The non-supervisory layout shows the address instead of the license and legal person
            // sections, and never adds to licenseImageUrls.
            StringUtils.drawEmptyText(entNameText, detailsVO.getAssociationName());
            AssociationEntDetailsVO.BaseInfo baseInfo = detailsVO.getBaseInfo();
            if (baseInfo != null) {
                if (StringUtils.isNotEmpty(baseInfo.getPhone())) {
                    callImage.setVisibility(View.VISIBLE);
                } else {
                    callImage.setVisibility(View.GONE);
                }

                StringUtils.drawEmptyText(phoneText, StringUtils.handlePhoneSpaceDisplayText(baseInfo.getPhone()));
                StringUtils.drawEmptyText(businessLicenseText, baseInfo.getRegNumber());
                StringUtils.drawEmptyText(addressText, baseInfo.getAddress());
            } else {
                callImage.setVisibility(View.GONE);

                StringUtils.drawEmptyText(phoneText, null);
                StringUtils.drawEmptyText(businessLicenseText, null);
                StringUtils.drawEmptyText(addressText, null);
            }
        }

    }
    /**
     * Runs after findViews, because refreshBaseInfo writes into the cached widgets and needs
     * detailsVO read just above.
     */
    private void initViews() {
        Bundle arguments = this.getArguments();
        if(arguments!=null){
            detailsVO = (AssociationEntDetailsVO) arguments.getSerializable("OBJECT");  // 获取当前页面信息
        }

        setupTopGradient();

        // 刷新基本信息
        refreshBaseInfo();
    }

    /**
     * 渲染拓展信息列表
     */
    private void setupExtraInfoList(List<ExtraInfoVO> data) {
        // A new adapter is built on every call and replaces any earlier one. Nested scrolling is
        // turned off so the list scrolls with the surrounding NestedScrollView instead of on its
        // own.
        ExtraInfoAdapter adapter = new ExtraInfoAdapter(activity);
        adapter.setDataList(data);

        extraInfoList.setAdapter(adapter);
        extraInfoList.setLayoutManager(new LinearLayoutManager(activity));
        extraInfoList.setNestedScrollingEnabled(false);
    }

    /**
     * Paints topImage with a vertical fade from opaque white at the top to fully transparent white
     * at the bottom.
     */
    private void setupTopGradient(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        int colors[] = new int[2];
        colors[0] = 0xFFFFFFFF;// 上面颜色
        colors[1] = 0x00FFFFFF;// 下面颜色（全透明）
        drawable.setColors(colors);
        topImage.setBackground(drawable);
    }

    /**
     * 显示证照图片
     * @param isIDCardFront true展示正面，false展示反面
     */
    private void showLicenseImage(boolean isIDCardFront){
        // An empty list means no ID photo was available, so no viewer opens.
        if(ListUtil.isNullList(licenseImageUrls)){
            return;
        }

        // Example: with two URLs and the back requested, position is 1. With one URL, position
        // stays 0 whichever image was tapped, because that single URL is at index 0.
        int position = 0;
        if(licenseImageUrls.size() == 2 && !isIDCardFront){
            position = 1;
        }

        // The whole list is passed along with the starting index, not just the tapped URL.
        AppRouterTool.goToShowBigImage(activity, licenseImageUrls, position);
    }

    /**
     * The details object is stored as a Serializable under "OBJECT", the same key initViews reads
     * back, so it survives fragment recreation.
     */
    public static AssociationEntDetailsBaseFragment newInstance(AssociationEntDetailsVO entDetailsVO) {
        AssociationEntDetailsBaseFragment fragment = new AssociationEntDetailsBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", entDetailsVO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because the fragment returns
        // it and the framework attaches it.
        rootView = inflater.inflate(R.layout.fragment_association_ent_details_base, container, false);
        findViews();
        initViews();
        // bindListener goes last because its handlers use widgets from findViews and the URL list
        // filled during initViews.
        bindListener();
        return rootView;
    }
}
