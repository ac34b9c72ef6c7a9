/*
 * Shows the details of one enterprise's move into or out of an association, loaded from the server
 * by the id passed in the launching intent. onCreate binds the views, starts the request and pads
 * the title bar for the transparent status bar; the request's success callback hands the result to
 * fillData. fillData picks the supervisory-organization or enterprise layout, fills the text and
 * images, and then builds the move-record list. The stored details object and the picUrls list are
 * shared with the click handlers, which open the dialer or full-screen images. Until the response
 * arrives, those handlers find nothing and do nothing.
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.Rectangle16W9HImageView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationEntMoveRecordsAdapter;
import com.tormevik.android.megatron.app.association.adapter.ExtraInfoAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveEntVO;
import com.tormevik.android.megatron.app.bean.association.ExtraInfoVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 移入移出详情界面
 *
 */
public class AssociationEntMoveDetailsActivity extends CommonActivity {

    private NestedScrollView scrollView;
    private TextView baseInfoText;
    private TextView entNameText;
    private QMUIAlphaTextView entAuditText;
    private TextView businessLicenseText;
    private TextView notBusinessLicenseText;
    private QMUIRadiusImageView2 businessLicenseImage;
    private LinearLayout businessLicenseLayout;
    private TextView addressText;
    private LinearLayout addressLayout;
    private TextView phoneText;
    private ImageView callImage;
    private LinearLayout callPhoneLayout;
    private RecyclerView extraInfoRecycler;
    private QMUILinearLayout baseInfoLayout;
    private TextView legalPersonInfoText;
    private TextView legalPersonNameText;
    private TextView legalPersonIdCardText;
    private TextView notLegalPersonLicenseText;
    private Rectangle16W9HImageView legalPersonLicenseImage1;
    private Rectangle16W9HImageView legalPersonLicenseImage2;
    private LinearLayout legalPersonLicenseLayout;
    private QMUILinearLayout legalPersonInfoLayout;
    private LinearLayout contentLayout;
    private LinearLayout moveListLayout;
    private RecyclerView moveListRecycler;
    private Button backButton;
    private TextView titleText;
    private LinearLayout titleLayout;
    private QMUIRadiusImageView2 iconImage;
    private TextView nameText;

    /**
     * Last successful response, set by fillData; it stays null until the request succeeds, so
     * every reader checks it or runs after fillData.
     */
    private AssociationEntDetailsVO details;

    /**
     * Id sent to the details endpoint, read from the "removeId" intent extra; it is null if the
     * extra is missing.
     */
    private String entId;
    /**
     * Legal person ID photo URLs in display order, front first and back second, with any empty URL
     * left out. Rebuilt by fillData and read by previewLegalPersonImages, so index 0 is the back
     * photo when only the back is present.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_ent_move_details);

        // Views must be bound before initViews, which reads titleLayout and contentLayout to
        // adjust padding.
        findViews();
        // The request started here is asynchronous, so the views keep their layout defaults until
        // fillData runs.
        initViews();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        // The status bar is made transparent so the title bar can draw under it;
        // adjustStatusBarPadding adds matching space so text does not overlap it.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void findViews() {
        baseInfoText = findViewById(R.id.tvBaseInfo);
        entNameText = findViewById(R.id.tvEntName);
        entAuditText = findViewById(R.id.tvEntAudit);
        businessLicenseText = findViewById(R.id.tvBusinessLicense);
        notBusinessLicenseText = findViewById(R.id.tvNotBusinessLicense);
        businessLicenseImage = findViewById(R.id.imvBusinessLicense);
        businessLicenseLayout = findViewById(R.id.lltBusinessLicense);
        addressText = findViewById(R.id.tvAddress);
        addressLayout = findViewById(R.id.lltAddress);
        phoneText = findViewById(R.id.tvPhone);
        callImage = findViewById(R.id.imvCall);
        callPhoneLayout = findViewById(R.id.lltCallPhone);
        extraInfoRecycler = findViewById(R.id.rcyExtraInfo);
        baseInfoLayout = findViewById(R.id.lltBaseInfo);
        legalPersonInfoText = findViewById(R.id.tvLegalPersonInfo);
        legalPersonNameText = findViewById(R.id.tvLegalPersonName);
        legalPersonIdCardText = findViewById(R.id.tvLegalPersonIDCard);
        notLegalPersonLicenseText = findViewById(R.id.tvNotLegalPersonLicense);
        legalPersonLicenseImage1 = findViewById(R.id.imvLegalPersonLicense1);
        legalPersonLicenseImage2 = findViewById(R.id.imvLegalPersonLicense2);
        legalPersonLicenseLayout = findViewById(R.id.lltLegalPersonLicenseImage);
        legalPersonInfoLayout = findViewById(R.id.lltLegalPersonInfo);
        contentLayout = findViewById(R.id.lltContent);
        moveListLayout = findViewById(R.id.lltMoveList);
        moveListRecycler = findViewById(R.id.rcyMoveList);
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        titleLayout = findViewById(R.id.lltTitle);
        iconImage = findViewById(R.id.imvIcon);
        nameText = findViewById(R.id.tvName);
        scrollView = findViewById(R.id.scrollView);
    }

    private void initViews() {
        // A missing extra leaves entId null, and the request is still sent with that value.
        entId = getIntent().getStringExtra("removeId");

        loadDetails();

        adjustStatusBarPadding();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntMoveDetailsActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntMoveDetailsActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The number is read back from the shown text, which fillData formats with
                // handlePhoneSpaceDisplayText, and is only trimmed before dialing.
                String phone = phoneText.getText().toString().trim();
                if (StringUtils.isNotEmpty(phone)) {
                    SystemTool.goToDialingInterface(activity, phone);
                }
            }
        });

        businessLicenseImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntMoveDetailsActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // details is null before the response arrives, so a tap on the image before
                // loading finishes does nothing.
                if (details != null && details.getBaseInfo() != null && StringUtils.isNotEmpty(details.getBaseInfo().getBusinessLicensePic())){
                    AppRouterTool.goToShowBigImage(activity,details.getBaseInfo().getBusinessLicensePic());
                }
            }
        });

        legalPersonLicenseImage1.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntMoveDetailsActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                //法人证件照
                previewLegalPersonImages(true);
            }
        });
        legalPersonLicenseImage2.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntMoveDetailsActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                //法人证件照
                previewLegalPersonImages(false);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar turns white as soon as the content leaves the top, so scrolled
                // content does not show through it; at scrollY 0 it becomes transparent again.
                if (scrollY > 0) {
                    titleLayout.setBackgroundResource(R.color.white);
                } else {
                    titleLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    /**
     * 查询成功给控件填充数据
     *
     * @param res 移入移出详情对象
     */
    private void fillData(AssociationEntDetailsVO res) {
        // A null payload leaves every view and the earlier details and picUrls unchanged.
        if (res == null) {
            return;
        }

        // Cleared first so a second fill does not add the new photos after the old ones.
        picUrls.clear();
        details = res;

        // A supervisory organization views the enterprise, so the header shows the enterprise's
        // name and icon; an enterprise views its association, so the header shows the
        // association's name and icon.
        if (PreferUtils.isSupervisoryOrganization()) {
            //监管机构角度
            nameText.setText(res.getEntName());
            GlideUtil.loadEntImage(activity, iconImage, res.getIcon());
        } else {
            //企业角度
            nameText.setText(res.getAssociationName());
            GlideUtil.loadEntImage(activity, iconImage, res.getAssociationIcon());
        }


        if (PreferUtils.isSupervisoryOrganization()) {
            //监管机构视角
            businessLicenseLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            legalPersonInfoText.setVisibility(View.VISIBLE);
            legalPersonInfoLayout.setVisibility(View.VISIBLE);

            // drawEmptyText is used for every text field so null or empty values get the helper's
            // empty-state display instead of being left blank.
            StringUtils.drawEmptyText(entNameText, res.getEntName());

            AssociationEntDetailsVO.BaseInfo baseInfo = res.getBaseInfo();
            if (baseInfo != null) {
                if (StringUtils.isNotEmpty(baseInfo.getPhone())) {
                    // The call icon only hints that a number exists; the tap handler on
                    // callPhoneLayout checks the text itself.
                    callImage.setVisibility(View.VISIBLE);
                }else {
                    callImage.setVisibility(View.GONE);
                }

                StringUtils.drawEmptyText(phoneText, StringUtils.handlePhoneSpaceDisplayText(baseInfo.getPhone()));
                StringUtils.drawEmptyText(businessLicenseText, baseInfo.getRegNumber());

                if (StringUtils.isNotEmpty(baseInfo.getBusinessLicensePic())) {
                    businessLicenseImage.setVisibility(View.VISIBLE);
                    notBusinessLicenseText.setVisibility(View.GONE);
                    GlideUtil.loadUnknownImage(activity, businessLicenseImage, baseInfo.getBusinessLicensePic());
                } else {
                    businessLicenseImage.setVisibility(View.GONE);
                    notBusinessLicenseText.setVisibility(View.VISIBLE);
                }

                // The audit badge is shown only when the status equals AuditStatus.Pass's value;
                // any other status, including an unknown one, hides it.
                if (baseInfo.getEntAuditStatus() == AuditStatus.Pass.getValue()) {
                    entAuditText.setVisibility(View.VISIBLE);
                } else {
                    entAuditText.setVisibility(View.GONE);
                }

                // The extra-info list gets a new adapter on each fill and is hidden when the list
                // is null or empty.
                if (ListUtil.isNotNullList(baseInfo.getExtraInfo())) {
                    extraInfoRecycler.setVisibility(View.VISIBLE);
                    this.initExtraInfoList(baseInfo.getExtraInfo());
                } else {
                    extraInfoRecycler.setVisibility(View.GONE);
                }
            } else {
                //没有查询到基本信息的时候给控件默认值
                callImage.setVisibility(View.GONE);
                StringUtils.drawEmptyText(phoneText, null);
                StringUtils.drawEmptyText(businessLicenseText, null);
                notBusinessLicenseText.setVisibility(View.VISIBLE);
            }

            AssociationEntDetailsVO.LegalPersonInfo legalPersonInfo = res.getLegalPersonInfo();
            if (legalPersonInfo != null) {
                StringUtils.drawEmptyText(legalPersonNameText, legalPersonInfo.getName());
                StringUtils.drawEmptyText(legalPersonIdCardText, legalPersonInfo.getIdcardNo());

                // The front photo is added before the back, which fixes the index order used by
                // previewLegalPersonImages.
                if (StringUtils.isNotEmpty(legalPersonInfo.getIdCardFrontPic())) {
                    picUrls.add(legalPersonInfo.getIdCardFrontPic());
                }
                if (StringUtils.isNotEmpty(legalPersonInfo.getIdCardBackPic())) {
                    picUrls.add(legalPersonInfo.getIdCardBackPic());
                }

                // With one URL, only the first image is loaded, whichever side it came from; the
                // second image view gets no new image. With two URLs, both are loaded; with none,
                // the whole image row is replaced by the no-license text.
                if (picUrls.size() == 1) {
                    legalPersonLicenseLayout.setVisibility(View.VISIBLE);
                    notLegalPersonLicenseText.setVisibility(View.GONE);
                    GlideUtil.loadUnknownImage(activity, legalPersonLicenseImage1, picUrls.get(0));
                } else if (picUrls.size() >= 2) {
                    legalPersonLicenseLayout.setVisibility(View.VISIBLE);
                    notLegalPersonLicenseText.setVisibility(View.GONE);
                    GlideUtil.loadUnknownImage(activity, legalPersonLicenseImage1, picUrls.get(0));
                    GlideUtil.loadUnknownImage(activity, legalPersonLicenseImage2, picUrls.get(1));
                } else {
                    legalPersonLicenseLayout.setVisibility(View.GONE);
                    notLegalPersonLicenseText.setVisibility(View.VISIBLE);
                }
            } else {
                StringUtils.drawEmptyText(legalPersonNameText, null);
                StringUtils.drawEmptyText(legalPersonIdCardText, null);
                notLegalPersonLicenseText.setVisibility(View.VISIBLE);
            }
        } else {
            //企业角度
            businessLicenseLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            legalPersonInfoText.setVisibility(View.GONE);
            legalPersonInfoLayout.setVisibility(View.GONE);

            StringUtils.drawEmptyText(entNameText, res.getAssociationName());

            AssociationEntDetailsVO.BaseInfo baseInfo = res.getBaseInfo();
            if (baseInfo != null) {
                if (StringUtils.isNotEmpty(baseInfo.getPhone())) {
                    callImage.setVisibility(View.VISIBLE);
                }else {
                    callImage.setVisibility(View.GONE);
                }

                StringUtils.drawEmptyText(phoneText, StringUtils.handlePhoneSpaceDisplayText(baseInfo.getPhone()));
                StringUtils.drawEmptyText(businessLicenseText, baseInfo.getRegNumber());
                StringUtils.drawEmptyText(addressText, baseInfo.getAddress());
            } else {
                //没有查询到基本信息的时候给控件默认值
                callImage.setVisibility(View.GONE);
                StringUtils.drawEmptyText(phoneText, null);
                StringUtils.drawEmptyText(businessLicenseText, null);
                StringUtils.drawEmptyText(addressText, null);
            }
        }

        // Runs for both roles after details has been set above, so initMoveList can read it
        // without a null check.
        initMoveList();
    }

    private void initExtraInfoList(List<ExtraInfoVO> extraInfoVOList) {
        ExtraInfoAdapter adapter = new ExtraInfoAdapter(activity);
        adapter.setDataList(extraInfoVOList);

        extraInfoRecycler.setAdapter(adapter);
        // Nested scrolling is turned off so this list scrolls with the outer NestedScrollView
        // instead of scrolling by itself.
        extraInfoRecycler.setLayoutManager(new LinearLayoutManager(activity));
        extraInfoRecycler.setNestedScrollingEnabled(false);
    }

    private void initMoveList() {
        // A null or empty move list hides the whole section, including its header layout, and
        // creates no adapter.
        List<AssociationMoveEntVO> listVo = details.getMoveList();
        if (ListUtil.isNullList(listVo)) {
            moveListLayout.setVisibility(View.GONE);
            return;
        }
        moveListLayout.setVisibility(View.VISIBLE);

        AssociationEntMoveRecordsAdapter adapter = new AssociationEntMoveRecordsAdapter(activity);
        adapter.setDataList(listVo);

        moveListRecycler.setAdapter(adapter);
        moveListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        moveListRecycler.setNestedScrollingEnabled(false);
    }

    private void adjustStatusBarPadding() {
        // The title bar grows by the status bar height and gets the same amount as top padding, so
        // its own content keeps its original height below the status bar. For example, a 120 px
        // title with a 60 px status bar becomes 180 px with 60 px of top padding.
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);

        // 增加头部的高度
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        titleParams.height += statusBarHeight;
        titleLayout.setLayoutParams(titleParams);

        // 头部增加一定padding高度，避免内容显示在状态栏上，
        titleLayout.setPadding(0, statusBarHeight, 0, 0);

        //增加内容布局顶部padding，避免内容显示在状态栏上
        contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * 查询详情数据
     */
    private void loadDetails(){
        // The loading dialog is shown before the request is queued and dismissed in onFinish.
        getLoadDialog().show();
        MegatronCallback<AssociationEntDetailsVO> callback = new MegatronCallback<AssociationEntDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationEntDetailsVO> call) {
                // A failed request shows the server message and leaves the screen empty; there is
                // no retry here.
                showMessage(call.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<AssociationEntDetailsVO> response) {
                AssociationEntDetailsVO det = response.getData();
                // fillData ignores a null payload, so a success response with no data leaves the
                // screen unchanged.
                fillData(det);
            }
        };

        // The role decides only which endpoint is called; both use the same id and the same
        // callback.
        if (PreferUtils.isSupervisoryOrganization()) {
            RetrofitManager.createUnicronService().getEntMoveDetailsByAssociation(entId).enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().getEntMoveDetailsByEnt(entId).enqueue(callback);
        }
    }

    private void previewLegalPersonImages(boolean ifFront) {
        // Nothing is opened when there are no photos, for example before the response arrives or
        // when both URLs were empty.
        if (ListUtil.isNullList(picUrls)) {
            return;
        }

        int startIndex = 0;
        //法人证件照片
        if (picUrls.size() == 2 && !ifFront) {
            startIndex = 1;
        }
        AppRouterTool.goToShowBigImage(activity, picUrls, startIndex);
    }

}
