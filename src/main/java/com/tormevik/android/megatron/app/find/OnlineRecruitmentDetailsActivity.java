/*
 * Shows one resume's details, fetched by the "resumeId" intent extra, and offers collect, call and
 * buy actions for it. onCreate looks up the views, then initViews reads the id, sizes the header,
 * sets gradient backgrounds and starts loadResumeDetail, and then bindListener attaches handlers;
 * the handlers and later steps read the fields findViews fills, so that order matters. A
 * successful load runs bindResumeDetails, which stores recruitmentDetails, fills each section,
 * shows or hides the buy and call buttons, and covers sections with blur overlays according to
 * ResumePrivacyUtil. The buy path runs buyCheck, then the boss resume settings (fetched once and
 * kept), then a dialog that routes to the buy screen; a BuyResumePaySucceedEvent reloads the
 * details. Scrolling sets isTopTransparent, which both the header style and the collect icon tint
 * depend on.
 */
package com.tormevik.android.megatron.app.find;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.BossResumeBasicSetVO;
import com.tormevik.android.megatron.app.bean.find.BuyCheckDTO;
import com.tormevik.android.megatron.app.bean.find.BuyResumePaySucceedEvent;
import com.tormevik.android.megatron.app.bean.find.CertificateVO;
import com.tormevik.android.megatron.app.bean.find.EducationLevelFix;
import com.tormevik.android.megatron.app.bean.find.EducationLevelPrex;
import com.tormevik.android.megatron.app.bean.find.JobSearchStatus;
import com.tormevik.android.megatron.app.bean.find.RecruitmentDetailsVO;
import com.tormevik.android.megatron.app.bean.find.RecruitmentEducationVO;
import com.tormevik.android.megatron.app.bean.find.RecruitmentWorkVO;
import com.tormevik.android.megatron.app.bean.find.ResumeShowPrivacyVO;
import com.tormevik.android.megatron.app.bean.find.UpdateCollectionFlagEvent;
import com.tormevik.android.megatron.app.find.adapter.EducationExperienceAdapter;
import com.tormevik.android.megatron.app.find.adapter.WorkExperienceAdapter;
import com.tormevik.android.megatron.app.find.util.RattingUtil;
import com.tormevik.android.megatron.app.find.util.ResumePrivacyUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.center.blurview.ShapeBlurView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.wsj.library.AndRatingBar;

public class OnlineRecruitmentDetailsActivity extends CommonActivity {

    /**
     * Header bar; adjustStatusBarPadding grows its height by the status bar height and pads its
     * top by the same amount.
     */
    private RelativeLayout topView;
    private Button backButton;
    private TextView titleText;
    private ImageView collectImage;
    private TextView safetyNumText;
    private QMUIRoundButton callPhoneButton;
    private QMUIRoundButton buyButton;

    /**
     * Blur overlays, one per guarded section; applyPrivacyVisibility shows each one when its
     * section may not be seen and sizes it to cover that section.
     */
    private ShapeBlurView intentionStateBlur;
    private ShapeBlurView workExperienceBlur;
    private ShapeBlurView educationExperienceBlur;
    private ShapeBlurView certificateBlur;

    private ShapeBlurView educationBlur;
    private RelativeLayout educationLayout;

    private NestedScrollView scrollView;

    private TextView nameText;
    private TextView drivingExperienceText;
    private TextView educationText;
    private TextView ageText;
    private TextView driverTypeText;

    private AndRatingBar starRatingBar;

    private LinearLayout intentionCityLayout;
    private QMUIFloatLayout intentionCityFloat;

    private LinearLayout intentionCarModeLayout;
    private QMUIFloatLayout intentionCarModeFloat;

    private RecyclerView workExperienceRecycler;
    private LinearLayout workExperienceLayout;

    private RecyclerView educationExperienceRecycler;
    private LinearLayout educationExperienceLayout;

    private View line1;
    private View line2;

    private QMUIFloatLayout certificateLayout;
    private LinearLayout certificateContainer;

    /**
     * Null until a load succeeds, and set again on every reload; the click handlers check it
     * before acting, and most binding methods assume it is non-null.
     */
    private RecruitmentDetailsVO recruitmentDetails;
    /**
     * Fetched only on the first buy attempt that needs it, then kept so later attempts skip the
     * request.
     */
    private BossResumeBasicSetVO bossResumeBasicSet;

    /**
     * Cached after the first successful bindVirtualNumber call, so later call clicks dial directly
     * with no request.
     */
    private String virtualPhoneNumber;
    /**
     * Resume id from the launching intent, sent with every request this screen makes.
     */
    private String resumeId;

    private QMUILinearLayout personInfoLayout;
    private QMUIRoundButton sexButton;
    private QMUIRadiusImageView2 personIconImage;
    private QMUIFrameLayout personInfoFrame;

    private QMUIFrameLayout advantageFrame;
    private TextView advantageText;
    private LinearLayout advantageLayout;

    private TextView jobIntentionStateText;

    /**
     * Read by updateCollectIcon to pick the icon tint, so the scroll listener re-runs that method
     * after each change.
     */
    private boolean isTopTransparent = true;//当前标题是否透明显示
    /**
     * Asks ResumePrivacyUtil for what may be shown, given the free flag, purchase flag and
     * openness level; each overlay is GONE when its section is allowed and VISIBLE otherwise. It
     * needs recruitmentDetails to be non-null, which bindResumeDetails ensures before calling it.
     */
    private void applyPrivacyVisibility() {
        ResumeShowPrivacyVO privacyModel = ResumePrivacyUtil.disposeShowPrivacy(recruitmentDetails.getFreeFlag(), recruitmentDetails.getPurchaseFlag(), recruitmentDetails.getOpennessLevel());
        educationBlur.setVisibility(privacyModel.isShowDriverEducation() ? View.GONE : View.VISIBLE);
        intentionStateBlur.setVisibility(privacyModel.isShowIntentionStatus() ? View.GONE : View.VISIBLE);
        workExperienceBlur.setVisibility(privacyModel.isShowWorkExperience() ? View.GONE : View.VISIBLE);
        educationExperienceBlur.setVisibility(privacyModel.isShowEducationExperience() ? View.GONE : View.VISIBLE);
        certificateBlur.setVisibility(privacyModel.isShowCertificate() ? View.GONE : View.VISIBLE);
        // Posted so the parent sizes are read after layout. Each overlay takes the width and
        // height of the parent of its section's view, so it covers exactly that block. The casts
        // require every overlay to sit inside a RelativeLayout.
        jobIntentionStateText.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams)educationBlur.getLayoutParams();
                ViewGroup rltItem = (ViewGroup)educationText.getParent();
                frameParams.width = rltItem.getWidth();
                frameParams.height = rltItem.getHeight();
                educationBlur.setLayoutParams(frameParams);

                RelativeLayout.LayoutParams frameParams2 = (RelativeLayout.LayoutParams)intentionStateBlur.getLayoutParams();
                ViewGroup rltItem2 = (ViewGroup)jobIntentionStateText.getParent();
                frameParams2.width = rltItem2.getWidth();
                frameParams2.height = rltItem2.getHeight();
                intentionStateBlur.setLayoutParams(frameParams2);

                RelativeLayout.LayoutParams frameParams3 = (RelativeLayout.LayoutParams)workExperienceBlur.getLayoutParams();
                ViewGroup rltItem3 = (ViewGroup)workExperienceRecycler.getParent();
                frameParams3.width = rltItem3.getWidth();
                frameParams3.height = rltItem3.getHeight();
                workExperienceBlur.setLayoutParams(frameParams3);

                RelativeLayout.LayoutParams frameParams4 = (RelativeLayout.LayoutParams)educationExperienceBlur.getLayoutParams();
                ViewGroup rltItem4 = (ViewGroup)educationExperienceRecycler.getParent();
                frameParams4.width = rltItem4.getWidth();
                frameParams4.height = rltItem4.getHeight();
                educationExperienceBlur.setLayoutParams(frameParams4);

                RelativeLayout.LayoutParams frameParams5 = (RelativeLayout.LayoutParams)certificateBlur.getLayoutParams();
                ViewGroup rltItem5 = (ViewGroup)certificateLayout.getParent();
                frameParams5.width = rltItem5.getWidth();
                frameParams5.height = rltItem5.getHeight();
                certificateBlur.setLayoutParams(frameParams5);
            }
        });

    }

    /**
     * A free flag of 1 with a purchase flag of 0 means the resume must still be bought, so only
     * Buy is shown. Any other pair, for example 1/1 (bought) or 0/0, shows only Call.
     */
    private void updateActionButtons() {
        if(recruitmentDetails.getFreeFlag() == 1
                && recruitmentDetails.getPurchaseFlag() == 0){
            buyButton.setVisibility(View.VISIBLE);
            callPhoneButton.setVisibility(View.GONE);
        }else {
            buyButton.setVisibility(View.GONE);
            callPhoneButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty list hides the chip area. Otherwise old chips are removed first, so a reload
     * after payment does not duplicate them, and one chip is inflated per name in list order.
     */
    private void showCertificates(List<String> certNameList){
        if(ListUtil.isNullList(certNameList)){
            certificateLayout.setVisibility(View.GONE);
        }else{
            certificateLayout.setVisibility(View.VISIBLE);
            certificateLayout.removeAllViews();

            for(String certName:certNameList){
                View itemView = getLayoutInflater().inflate(R.layout.layout_tab_item, null);
                QMUIRoundButton btnItem = itemView.findViewById(R.id.btnItem);
                btnItem.setText(certName);

                certificateLayout.addView(itemView);
            }
        }
    }

    /**
     * Returns early before data arrives, because the scroll listener can call it at any time. A
     * collection flag of 1 picks the collected icon and any other value the outline icon. The tint
     * is white over the transparent header and a colour over the white one.
     */
    private void updateCollectIcon(){
        if(recruitmentDetails == null){
            return;
        }

        if(recruitmentDetails.getCollectionFlag() == 1){
            collectImage.setImageResource(R.drawable.icon_collected);

            if(isTopTransparent){
                collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }else {
                collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FFB13B)));
            }
        }else {
            collectImage.setImageResource(R.drawable.icon_not_collect);

            if(isTopTransparent){
                collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }else {
                collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_darkgrey)));
            }
        }
    }

    /**
     * A new adapter is built on each bind. Nested scrolling is turned off so the list scrolls with
     * the outer NestedScrollView instead of on its own.
     */
    private void showEducationExperience(List<RecruitmentEducationVO> eduExperienceVoList){
        EducationExperienceAdapter adapter = new EducationExperienceAdapter(activity);
        adapter.setDataList(eduExperienceVoList);

        educationExperienceRecycler.setAdapter(adapter);
        educationExperienceRecycler.setLayoutManager(new LinearLayoutManager(activity));
        educationExperienceRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * The data is stored before the null check, so a null response clears recruitmentDetails, and
     * the action handlers then report a data error, while the views keep what they showed before.
     */
    private void bindResumeDetails(RecruitmentDetailsVO data){
        recruitmentDetails = data;

        if(recruitmentDetails == null){
            return;
        }

        nameText.setText(data.getPersonName());
        drivingExperienceText.setText(data.getDrivingExperience());

        if(StringUtils.isNotEmpty(data.getEducationalLevel())){
            educationText.setVisibility(View.VISIBLE);
            // The level name comes from EducationLevelFix; a known EducationLevelPrex value is
            // added in parentheses, giving "name(prefix)", and an unknown one leaves just the
            // name.
            String educationLevelName = EducationLevelFix.getEnumForId(data.getEducationalLevel()).getStrValue();//学历名称
            EducationLevelPrex eduLevelPrexEnum = EducationLevelPrex.getEnumForId(data.getEduLevelPrex());
            if(eduLevelPrexEnum != EducationLevelPrex.UNKNOWN){
                educationText.setText(String.format("%s(%s)", educationLevelName, eduLevelPrexEnum.getStrValue()));
            }else {
                educationText.setText(educationLevelName);
            }
        }else {
            educationText.setVisibility(View.GONE);
        }
        ageText.setText(String.format("%s岁", data.getAge()));
        if (StringUtils.isNotEmpty(data.getDriverType())){
            // Commas are removed rather than replaced, so "A2,B1" is shown as "A2B1". An empty
            // value leaves the view's previous text.
            String replace = data.getDriverType().replaceAll(",", "");
            driverTypeText.setText(replace);
        }

        // The index is rounded half up, so 87.5 shows as "88分".
        safetyNumText.setText(String.format("%d分", Math.round(data.getDriverSafetyIndex())));
        starRatingBar.setVisibility(View.VISIBLE);
        RattingUtil.drawStarLevel(starRatingBar, data.getStarRating());

        Glide.with(activity).load(data.getHDpic())
                .placeholder(R.drawable.icon_default_primary_person)
                .into(personIconImage);

        // Only codes 1 and 2 show the badge, each with its own label and colour; any other code
        // hides it.
        if(data.getSex() == 1){
            sexButton.setVisibility(View.VISIBLE);
            sexButton.setText("男");
            sexButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_3B9DFF)));
        }else if(data.getSex() == 2){
            sexButton.setVisibility(View.VISIBLE);
            sexButton.setText("女");
            sexButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FF3BBB)));
        }else {
            sexButton.setVisibility(View.GONE);
        }

        // A null status is turned into UNKNOWN's code before lookup. For UNKNOWN the text is left
        // untouched. For known statuses the two public/hidden resume suffixes are removed, leaving
        // only the search state.
        Integer jobSearchStatusCode = data.getJobSearchStatus() != null ? data.getJobSearchStatus() : JobSearchStatus.UNKNOWN.getValue();
        JobSearchStatus jobSearchStatusEnum = JobSearchStatus.getEnumForId(jobSearchStatusCode);
        if(jobSearchStatusEnum != JobSearchStatus.UNKNOWN){
            jobIntentionStateText.setText(jobSearchStatusEnum.getStrValue().replaceAll("，公开我的简历","").replaceAll("，隐藏我的简历",""));
        }

        //意向城市
        if(StringUtils.isNotEmpty(data.getIntendedCityValue())){
            intentionCityLayout.setVisibility(View.VISIBLE);
            // The comma-separated value becomes one chip per item, so "a,b" yields two chips.
            List<String> intendedCityList = Arrays.asList(data.getIntendedCityValue().split(","));

            fillTagLayout(intentionCityFloat, intendedCityList);
        }else {
            intentionCityLayout.setVisibility(View.GONE);
        }

        //意向车型
        if(StringUtils.isNotEmpty(data.getIntendedVehicleModelValue())){
            intentionCarModeLayout.setVisibility(View.VISIBLE);
            List<String> intendedVehicleModelList = Arrays.asList(data.getIntendedVehicleModelValue().split(","));

            fillTagLayout(intentionCarModeFloat, intendedVehicleModelList);
        }else {
            intentionCarModeLayout.setVisibility(View.GONE);
        }

        //工作经验
        if(ListUtil.isNotNullList(data.getWorkExperienceVoList())){
            workExperienceLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);

            showWorkExperience(data.getWorkExperienceVoList());
        }else {
            workExperienceLayout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        //教育经历
        if(ListUtil.isNotNullList(data.getEduExperienceVoList())){
            educationExperienceLayout.setVisibility(View.VISIBLE);
            if(workExperienceLayout.getVisibility() == View.VISIBLE){
                line1.setVisibility(View.VISIBLE);
            }else {
                line1.setVisibility(View.GONE);
            }

            showEducationExperience(data.getEduExperienceVoList());
        }else {
            educationExperienceLayout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        //个人优势
        if(StringUtils.isNotEmpty(data.getAdvantage())){
            advantageFrame.setVisibility(View.VISIBLE);
            advantageText.setText(data.getAdvantage().trim());
        }else {
            advantageFrame.setVisibility(View.GONE);
        }

        // Runs whether or not the advantage block is visible, since it depends only on the
        // header's measured height.
        adjustAdvantageMargin();

        //证书
        List<String> certNameList = new ArrayList<>();
        if(ListUtil.isNotNullList(data.getCertList())){
            for (CertificateVO certificateVO : data.getCertList()) {
                certNameList.add(certificateVO.getCertName());
            }

            certificateContainer.setVisibility(View.VISIBLE);

            // The divider above certificates appears only when some section above it is visible,
            // so it never floats under the header alone.
            if(workExperienceLayout.getVisibility() == View.VISIBLE || educationExperienceLayout.getVisibility() == View.VISIBLE){
                line2.setVisibility(View.VISIBLE);
            }else {
                line2.setVisibility(View.GONE);
            }
        }else {
            certificateContainer.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        showCertificates(certNameList);

        // These three run last because they read the freshly stored flags; privacy goes last so
        // overlays are sized after the sections' visibility is final.
        updateActionButtons();

        updateCollectIcon();

        applyPrivacyVisibility();
    }

    /**
     * Works the same way as showCertificates but uses the intention chip layout. Old chips are
     * cleared first, and a null or empty list hides the float layout.
     */
    private void fillTagLayout(QMUIFloatLayout floatLayout, List<String> tagList){
        if(ListUtil.isNullList(tagList)){
            floatLayout.setVisibility(View.GONE);
        }else{
            floatLayout.setVisibility(View.VISIBLE);
            floatLayout.removeAllViews();

            for(String tagStr:tagList){
                View itemView = getLayoutInflater().inflate(R.layout.layout_tab_item_intention, null);
                QMUIRoundButton btnItem = itemView.findViewById(R.id.btnItem);
                btnItem.setText(tagStr);

                floatLayout.addView(itemView);
            }
        }
    }

    /**
     * Posted so personInfoLayout has been measured. The top margin becomes that height plus 24dp;
     * for example, 300px at density 3 gives 300 + 72 = 372px. The cast requires the advantage
     * frame to sit inside a FrameLayout.
     */
    private void adjustAdvantageMargin(){
        advantageFrame.post(new Runnable() {
            @Override
            public void run() {
                int personInfoLayoutHeight = personInfoLayout.getMeasuredHeight();

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)advantageFrame.getLayoutParams();

                params.topMargin = personInfoLayoutHeight + ScreenUtils.dp2px(activity, 24.0F);

                advantageFrame.setLayoutParams(params);
            }
        });
    }

    private void showWorkExperience(List<RecruitmentWorkVO> workExperienceVoList){
        WorkExperienceAdapter workExperienceAdapter = new WorkExperienceAdapter(activity);
        workExperienceAdapter.setDataList(workExperienceVoList);

        workExperienceRecycler.setAdapter(workExperienceAdapter);
        workExperienceRecycler.setLayoutManager(new LinearLayoutManager(activity));
        workExperienceRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * A vertical white fade from alpha 0x66 (about 40%) at the top to 0xB8 (about 72%) at the
     * bottom.
     */
    private void applyAdvantageBackground(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setColors(new int[]{0x66FFFFFF, 0xB8FFFFFF});

        advantageFrame.setBackground(gradientDrawable);
    }

    /**
     * Adds the status bar height to the header's current height and pads the content down by that
     * amount. For example, 150px plus a 72px bar gives a 222px header with 72px top padding.
     * Calling it twice would add the bar height twice, so initViews posts it only once. The person
     * info frame gets only the padding.
     */
    private void adjustStatusBarPadding(){
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)topView.getLayoutParams();
        frameLayoutParams.height += statusBarHeight;

        topView.setPadding(0, statusBarHeight, 0, 0);
        topView.setLayoutParams(frameLayoutParams);

        personInfoFrame.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * A vertical orange fade from alpha 0xCC at the top to 0x14 at the bottom, behind the person
     * info header.
     */
    private void applyPersonInfoBackground(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setColors(new int[]{0xCCFF6D3B, 0x14FF6D3B});

        personInfoFrame.setBackground(gradientDrawable);
    }

    /**
     * Shows the loading dialog and dismisses it in both callbacks. On success it caches the
     * returned number and opens the dialer with it.
     */
    private void requestVirtualNumber(){
        getLoadDialog().show();

        RetrofitManager.createUnicronService()
                .bindVirtualNumber(resumeId)
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onFailure(TormevikBase<String> tormevikBase) {
                        getLoadDialog().dismiss();

                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> tormevikBase) {
                        getLoadDialog().dismiss();

                        virtualPhoneNumber = tormevikBase.getData();

                        SystemTool.goToDialingInterface(activity, virtualPhoneNumber);
                    }
                });
    }

    /**
     * Called only from checkBuyStatus while that method's loading dialog is still showing, so it
     * shows the dialog again and dismisses it in both callbacks. Only success goes on to the buy
     * dialog, since that dialog needs the settings.
     */
    private void requestBossResumeBasicSet(){
        getLoadDialog().show();

        RetrofitManager.createUnicronService()
                .getBossResumeBasicSet()
                .enqueue(new MegatronCallback<BossResumeBasicSetVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<BossResumeBasicSetVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<BossResumeBasicSetVO> tormevikBase) {
                        bossResumeBasicSet = tormevikBase.getData();
                        getLoadDialog().dismiss();

                        showBuyResumeDialog();
                    }
                });
    }


    /**
     * Asks whether this company may buy the resume. Code 0 (also used for a null result) leads to
     * the buy dialog, 1 means another employee is buying it, and 2 means it is already bought.
     */
    private void checkBuyStatus(){
        getLoadDialog().show();

        BuyCheckDTO buyCheckDTO = new BuyCheckDTO();
        buyCheckDTO.setEntId(PreferUtils.getEntId());
        buyCheckDTO.setResumeId(resumeId);

        RetrofitManager.createUnicronService()
                .buyCheck(buyCheckDTO)
                .enqueue(new MegatronCallback<Integer>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Integer> tormevikBase) {
                        getLoadDialog().dismiss();

                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Integer> tormevikBase) {
                        int code = tormevikBase.getData() != null? tormevikBase.getData(): 0;

                        if(code == 0){
                            if(bossResumeBasicSet == null){
                                // The loading dialog is left open on purpose here;
                                // requestBossResumeBasicSet dismisses it once its own request
                                // finishes.
                                requestBossResumeBasicSet();//请求了后会关闭加载层显示购买弹框
                            }else {
                                getLoadDialog().dismiss();

                                showBuyResumeDialog();
                            }
                        }else if(code == 1){
                            getLoadDialog().dismiss();

                            showOtherPurchasingDialog();
                        }else if(code == 2){
                            getLoadDialog().dismiss();

                            showAlreadyBoughtDialog();
                        }
                    }
                });
    }

    /**
     * Flips the flag: 0 becomes 1, and any other value becomes 0. The local flag and icon change
     * only after the server confirms. onFinish dismisses the loading dialog on success and failure
     * alike.
     */
    private void toggleCollect(){
        getLoadDialog().show();

        int collectNum;
        if(recruitmentDetails.getCollectionFlag() == 0){
            collectNum = 1;
        }else {
            collectNum = 0;
        }
        // Final copy so the callback can write the same value it sent.
        final int collectionFlag = collectNum;

        RetrofitManager.createUnicronService()
                .resumeCollect(PreferUtils.getEntId(), resumeId, collectionFlag)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                        showMessage("操作成功");

                        recruitmentDetails.setCollectionFlag(collectionFlag);
                        // Tells other screens that a collection state changed so they can refresh.
                        EventBus.getDefault().post(new UpdateCollectionFlagEvent());

                        updateCollectIcon();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });

    }

    /**
     * Used both on first load and after a payment event. On reload, bindResumeDetails re-runs in
     * full, so newly allowed sections lose their blur and Call replaces Buy.
     */
    private void loadResumeDetail(){
        getLoadDialog().show();

        RetrofitManager.createUnicronService()
                .getResumeDetailInfo(resumeId)
                .enqueue(new MegatronCallback<RecruitmentDetailsVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<RecruitmentDetailsVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<RecruitmentDetailsVO> tormevikBase) {
                        bindResumeDetails(tormevikBase.getData());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Needs both recruitmentDetails and bossResumeBasicSet to be non-null; checkBuyStatus only
     * calls it once both are available. The price is formatted by DoubleUtil, and the effective
     * day count fills two slots in the message. Confirming opens the buy screen with the current
     * details.
     */
    private void showBuyResumeDialog() {
        String msg = String.format("该简历为收费简历，价格为%s元，购买付费后才能查看；简历有效时间为%s天，%s天后该简历将不可查看，请及时联系司机",
                DoubleUtil.moneyToFormatDisplayText(recruitmentDetails.getResumePrice()),
                bossResumeBasicSet.getPaidResumeEffectiveTime(),
                bossResumeBasicSet.getPaidResumeEffectiveTime());

        CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        commonDialog.setDialogTitle("提醒")
                .setDialogContentText(msg)
                .setCancelBtnText("关闭")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        AppRouterTool.goToBuyResumeActivity(activity, recruitmentDetails);
                    }
                }).show();
    }

    /**
     * Each click handler creates its own ClickMethodProxy lazily, passes it the handler and view,
     * and ignores the click when onClickProxy returns true.
     */
    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/OnlineRecruitmentDetailsActivity$2", "onClick", new Object[]{v});

                if (clickMethodProxy.onClickProxy(methodHookParam)) {
                    return;
                }

                hideSoftInputMethod();
                finish();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any downward offset switches to the solid white header with title and dark back
                // icon; returning to the top restores the translucent header and white icon.
                if(scrollY > 0){
                    isTopTransparent = false;
                    topView.setBackgroundResource(R.color.white);
                    titleText.setVisibility(View.VISIBLE);

                    Drawable drawable= getResources().getDrawable(R.drawable.icon_title_bar_left_back);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to the
                    // intrinsic size first, or the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    backButton.setCompoundDrawables(drawable, null, null, null);
                }else {
                    isTopTransparent = true;
                    topView.setBackgroundResource(R.color.translucent);
                    titleText.setVisibility(View.GONE);

                    Drawable drawable= getResources().getDrawable(R.drawable.icon_title_bar_left_back_white);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    backButton.setCompoundDrawables(drawable, null, null, null);
                }

                updateCollectIcon();
            }
        });

        collectImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/OnlineRecruitmentDetailsActivity$4", "onClick", new Object[]{v});

                if (clickMethodProxy.onClickProxy(methodHookParam)) {
                    return;
                }

                if (recruitmentDetails == null) {
                    showMessage("数据异常");
                    return;
                }

                toggleCollect();
            }
        });

        callPhoneButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/OnlineRecruitmentDetailsActivity$5", "onClick", new Object[]{v});

                if (clickMethodProxy.onClickProxy(methodHookParam)) {
                    return;
                }

                if (recruitmentDetails == null) {
                    showMessage("数据异常");
                    return;
                }

                // Reuses the cached virtual number, so only the first call click hits the server.
                if(StringUtils.isNotEmpty(virtualPhoneNumber)){
                    SystemTool.goToDialingInterface(activity, virtualPhoneNumber);

                    return;
                }

                requestVirtualNumber();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/OnlineRecruitmentDetailsActivity$6", "onClick", new Object[]{v});

                if (clickMethodProxy.onClickProxy(methodHookParam)) {
                    return;
                }

                if (recruitmentDetails == null) {
                    showMessage("数据异常");
                    return;
                }

                checkBuyStatus();
            }
        });
    }

    /**
     * 弹出已经被其他员工购买提示
     */
    private void showAlreadyBoughtDialog(){
        // No confirm listener is set here, so this prompt only informs and does not lead to the
        // buy screen.
        CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        commonDialog.setDialogTitle("提醒")
                .setDialogContentText("该简历已经被购买，请返回直接查看")
                .show();
    }

    /**
     * 显示其他员工正在购买提示
     */
    private void showOtherPurchasingDialog() {
        // Confirming goes to the buy screen anyway with the current details, the same destination
        // as the normal buy dialog.
        CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        commonDialog.setDialogTitle("提醒")
                .setDialogContentText("有其他员工正在购买该简历，是否仍要购买？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        AppRouterTool.goToBuyResumeActivity(activity, recruitmentDetails);
                    }
                })
                .show();
    }

    /**
     * Must run before initViews and bindListener, which use these fields right away.
     */
    private void findViews(){
        advantageText = findViewById(R.id.tvMyAdvantage);
        advantageLayout = findViewById(R.id.lltMyAdvantage);
        advantageFrame = findViewById(R.id.fltMyAdvantage);
        nameText = findViewById(R.id.tvName);
        safetyNumText = findViewById(R.id.tvSafetyNum);
        jobIntentionStateText = findViewById(R.id.tvJobIntentionState);
        intentionCityFloat = findViewById(R.id.fltIntentionCity);
        intentionCarModeFloat = findViewById(R.id.fltIntentionCarMode);
        personInfoLayout = findViewById(R.id.lltPersonInfo);
        personIconImage = findViewById(R.id.imvPersonIcon);
        sexButton = findViewById(R.id.btnSex);
        starRatingBar = findViewById(R.id.rbStarLevel);
        personInfoFrame = findViewById(R.id.fltPersonInfo);
        workExperienceRecycler = findViewById(R.id.rcyWorkExperience);
        workExperienceLayout = findViewById(R.id.lltWorkExperience);
        line1 = findViewById(R.id.viewLine1);
        educationExperienceRecycler = findViewById(R.id.rcyEducationExperience);
        educationExperienceLayout = findViewById(R.id.lltEducationExperience);
        line2 = findViewById(R.id.viewLine2);
        certificateLayout = findViewById(R.id.fltCertificate);
        certificateContainer = findViewById(R.id.lltCertificate);
        scrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        topView = findViewById(R.id.rltTopView);
        safetyNumText = findViewById(R.id.tvSafetyNum);
        collectImage = findViewById(R.id.imvCollect);
        callPhoneButton = findViewById(R.id.btnCallPhone);
        buyButton = findViewById(R.id.btnBuy);

        intentionStateBlur = findViewById(R.id.blurIntentionState);
        workExperienceBlur = findViewById(R.id.blurWorkExperience);
        educationExperienceBlur = findViewById(R.id.blurEducationExperience);
        certificateBlur = findViewById(R.id.blurCertificate);

        drivingExperienceText = findViewById(R.id.tvDrivingExperience);
        educationText = findViewById(R.id.tvEducation);
        educationBlur = findViewById(R.id.blurEducation);
        educationLayout = findViewById(R.id.rltEducation);
        ageText = findViewById(R.id.tvAge);
        driverTypeText = findViewById(R.id.tvDriverType);

        intentionCityLayout = findViewById(R.id.lltIntentionCity);
        intentionCarModeLayout = findViewById(R.id.lltIntentionCarMode);
    }

    private void initViews(){
        // The id is read before loadResumeDetail, which sends it with the request.
        resumeId = getIntent().getStringExtra("resumeId");

        // Posted so the header's layout params exist before their height is increased.
        topView.post(new Runnable() {
            @Override
            public void run() {
                adjustStatusBarPadding();
            }
        });

        applyPersonInfoBackground();
        applyAdvantageBackground();

        loadResumeDetail();
    }

    @Override
    protected void setImmersionBar() {
        // The status bar is made transparent so the header draws beneath it, which is why
        // adjustStatusBarPadding pushes the header's content down.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before findViews, and listeners are bound last, after the views
        // and first request are in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_recruitment_details);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Delivered on the main thread, so the reload and the view updates that follow run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResumePaySucceedEvent(BuyResumePaySucceedEvent event){
        //重新拉取详情显示可见
        loadResumeDetail();
    }
}
