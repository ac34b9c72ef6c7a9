/*
 * Shows one online recruitment resume to an employer and drives its collect, call and buy actions.
 * onCreate inflates the layout, caches the views, reads the resume id from the intent and loads
 * the detail; bindResumeDetail then fills every section and finishes by refreshing the buttons,
 * the collect icon and the privacy blurs. The fields resumeDetail, bossResumeBasicSet and
 * virtualPhoneNumber are shared by the click handlers, which chain network calls: the buy check
 * leads to the basic settings and then to a dialog that routes to the purchase page, and the call
 * button fetches a virtual number once and then reuses it. Scrolling switches the top bar between
 * a transparent and a white style, and the collect icon's tint follows it. The payment-succeeded
 * event handler reloads the whole page.
 */
package com.tormevik.android.megatron.app.ui.find;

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
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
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
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.find.adapter.EducationExperienceAdapter;
import com.tormevik.android.megatron.app.ui.find.adapter.WorkExperienceAdapter;
import com.tormevik.android.megatron.app.ui.find.util.RattingUtil;
import com.tormevik.android.megatron.app.ui.find.util.ResumePrivacyUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.center.blurview.ShapeBlurView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.wsj.library.AndRatingBar;

/**
 * 描述：在线招聘简历详情活动页面
 *
 */
public class OnlineRecruitmentDetailsActivity extends CommonActivity {


	private QMUIFloatLayout certificateTagLayout;
	private LinearLayout certificateLayout;
	private NestedScrollView scrollView;
	private Button backButton;
	private TextView titleText;
	private RelativeLayout titleBar;
	private TextView safetyScoreText;
	private AndRatingBar ratingBar;
	private ImageView collectImage;
	private QMUIRoundButton callPhoneButton;
	private QMUIRoundButton buyButton;
	/**
	 * Blur overlays that cover a section while privacy rules hide it; refreshPrivacyViews shows or
	 * hides each one and sizes it to its section.
	 */
	private ShapeBlurView intentionStateBlur;
	private ShapeBlurView workExperienceBlur;
	private ShapeBlurView educationExperienceBlur;
	private ShapeBlurView certificateBlur;

	/**
	 * Starts true because the page opens unscrolled; the scroll listener updates it and
	 * updateCollectIcon reads it to pick the icon tint.
	 */
	private boolean isTopBarTransparent = true;

	private TextView drivingExperienceText;
	private TextView educationText;
	private ShapeBlurView educationBlur;
	private RelativeLayout educationLayout;
	private TextView ageText;
	private TextView driverTypeText;
	private LinearLayout intentionCityLayout;
	private LinearLayout intentionCarModeLayout;

	
	/**
	 * Null until the first successful load and replaced on every reload; the click handlers check
	 * it before acting.
	 */
	private RecruitmentDetailsVO resumeDetail;
	/**
	 * Read from the "resumeId" intent extra in initViews and sent with every request on this page.
	 */
	private String resumeId; // 简历id
	/**
	 * Fetched the first time the buy check returns state 0, then reused so later buy attempts skip
	 * that request.
	 */
	private BossResumeBasicSetVO bossResumeBasicSet;
	/**
	 * Cached after the first successful bind request so later taps on the call button dial
	 * directly.
	 */
	private String virtualPhoneNumber; // 虚拟电话号码
	
	private TextView advantageText;
	private LinearLayout advantageLayout;
	private QMUIFrameLayout advantageFrameLayout;
	private TextView nameText;
	private TextView jobIntentionStateText;
	private QMUIFloatLayout intentionCityFlowLayout;
	private QMUIFloatLayout intentionCarModeFlowLayout;
	private QMUILinearLayout personInfoLayout;
	private QMUIRadiusImageView2 personIconView;
	private QMUIRoundButton sexButton;
	private QMUIFrameLayout personInfoFrameLayout;

	private RecyclerView workExperienceRecycler;
	private LinearLayout workExperienceLayout;
	private View workDividerLine;
	private RecyclerView educationExperienceRecycler;
	private LinearLayout educationExperienceLayout;
	private View educationDividerLine;

	/**
	 * Asks ResumePrivacyUtil which sections may be shown, from the free flag, purchase flag and
	 * openness level; a section that may be shown gets its blur GONE, any other keeps it VISIBLE.
	 */
	private void refreshPrivacyViews() {
		ResumeShowPrivacyVO showPrivacyVO = ResumePrivacyUtil.disposeShowPrivacy(
				resumeDetail.getFreeFlag(), resumeDetail.getPurchaseFlag(),
				resumeDetail.getOpennessLevel());

		educationBlur.setVisibility(showPrivacyVO.isShowDriverEducation() ? View.GONE : View.VISIBLE);
		intentionStateBlur.setVisibility(showPrivacyVO.isShowIntentionStatus()?View.GONE:View.VISIBLE);
		workExperienceBlur.setVisibility(showPrivacyVO.isShowWorkExperience() ? View.GONE : View.VISIBLE);
		educationExperienceBlur.setVisibility(showPrivacyVO.isShowEducationExperience()?View.GONE:View.VISIBLE);
		certificateBlur.setVisibility(showPrivacyVO.isShowCertificate() ? View.GONE : View.VISIBLE);

		// Posted so it runs after the visibility changes above have been laid out; before layout,
		// the parents' getWidth and getHeight can still be 0 and the blurs would cover nothing.
		jobIntentionStateText.post(new Runnable() {
			@Override
			public void run() {
				// Each blur takes the full size of its content view's parent, so it covers that
				// whole section; if that parent measures 900 by 120 px, the blur becomes 900 by
				// 120 px. The cast needs each blur to sit in a RelativeLayout.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)educationBlur.getLayoutParams();
				ViewGroup viewGroup = (ViewGroup) educationText.getParent();
				layoutParams.width = viewGroup.getWidth();
				layoutParams.height = viewGroup.getHeight();
				educationBlur.setLayoutParams(layoutParams);


				RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)intentionStateBlur.getLayoutParams();
				ViewGroup viewGroup1 = (ViewGroup) jobIntentionStateText.getParent();
				layoutParams1.width  = viewGroup1.getWidth();
				layoutParams1.height = viewGroup1.getHeight();
				intentionStateBlur.setLayoutParams(layoutParams1);

				RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)workExperienceBlur.getLayoutParams();
				ViewGroup viewGroup2 = (ViewGroup) workExperienceRecycler.getParent();
				layoutParams2.width  = viewGroup2.getWidth();
				layoutParams2.height = viewGroup2.getHeight();
				workExperienceBlur.setLayoutParams(layoutParams2);


				RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams)educationExperienceBlur.getLayoutParams();
				ViewGroup viewGroup3 = (ViewGroup) educationExperienceRecycler.getParent();
				layoutParams3.width  = viewGroup3.getWidth();
				layoutParams3.height = viewGroup3.getHeight();
				educationExperienceBlur.setLayoutParams(layoutParams3);


				RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams)certificateBlur.getLayoutParams();
				ViewGroup viewGroup4 = (ViewGroup) certificateTagLayout.getParent();
				layoutParams4.width  = viewGroup4.getWidth();
				layoutParams4.height = viewGroup4.getHeight();
				certificateBlur.setLayoutParams(layoutParams4);
			}
		});


	}
	

	/**
	 * Must run after setContentView and before initViews and bindListener, because both use these
	 * fields.
	 */
	private void findViews() {
		advantageText = findViewById(R.id.tvMyAdvantage);
		advantageLayout = findViewById(R.id.lltMyAdvantage);
		advantageFrameLayout = findViewById(R.id.fltMyAdvantage);
		nameText = findViewById(R.id.tvName);
		safetyScoreText = findViewById(R.id.tvSafetyNum);
		jobIntentionStateText = findViewById(R.id.tvJobIntentionState);
		intentionCityFlowLayout = findViewById(R.id.fltIntentionCity);
		intentionCarModeFlowLayout = findViewById(R.id.fltIntentionCarMode);
		personInfoLayout = findViewById(R.id.lltPersonInfo);
		personIconView = findViewById(R.id.imvPersonIcon);
		sexButton = findViewById(R.id.btnSex);
		ratingBar = findViewById(R.id.rbStarLevel);
		personInfoFrameLayout = findViewById(R.id.fltPersonInfo);

		workExperienceRecycler = findViewById(R.id.rcyWorkExperience);
		workExperienceLayout = findViewById(R.id.lltWorkExperience);
		workDividerLine = findViewById(R.id.viewLine1);
		educationExperienceRecycler = findViewById(R.id.rcyEducationExperience);
		educationExperienceLayout = findViewById(R.id.lltEducationExperience);
		educationDividerLine = findViewById(R.id.viewLine2);

		certificateTagLayout = findViewById(R.id.fltCertificate);
		certificateLayout = findViewById(R.id.lltCertificate);

		scrollView = findViewById(R.id.scrollView);
		backButton = findViewById(R.id.btnBarBack);
		titleText = findViewById(R.id.tvTitle);
		titleBar = findViewById(R.id.rltTopView);
		// Same view id as the lookup earlier in this method, so the field ends up holding the same
		// view.
		safetyScoreText = findViewById(R.id.tvSafetyNum);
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
	
	private void initViews() {
		// Read before loadResumeDetail below, which sends this id.
		resumeId = getIntent().getStringExtra("resumeId");
		// Posted so the title bar already has its layout params when the status bar height is
		// added; this is the only caller, so the height is added once.
		titleBar.post(new Runnable() {
			@Override
			public void run() {
				applyStatusBarPadding();
			}
		});
		applyPersonInfoBackground();
		applyAdvantageBackground();
		loadResumeDetail();
	}
	
	/**
	 * 显示证书标签
	 */
	private void showCertificateTags(List<String> certNameList){
		// A null or empty list hides the tag area; bindResumeDetail always passes a list, which is
		// empty when there are no certificates.
		if(ListUtil.isNullList(certNameList)){
			certificateTagLayout.setVisibility(View.GONE);
		}else{
			certificateTagLayout.setVisibility(View.VISIBLE);

			// Clears the old tags so a reload after payment does not add a second set.
			certificateTagLayout.removeAllViews();
			for (String certName : certNameList) {
				// Inflated with no parent, so the float layout gives each tag its default layout
				// params when it is added.
				View v = getLayoutInflater().inflate(R.layout.layout_tab_item,null);
				QMUIRoundButton button = v.findViewById(R.id.btnItem);
				button.setText(certName);
				certificateTagLayout.addView(v);
			}
		}
	}

	/**
	 * 更新简历收藏图标
	 */
	private void updateCollectIcon(){
		// Shows the collected icon when the flag is 1 and the not-collected icon for any other
		// value; both are tinted white while the top bar is transparent and take a colored tint
		// once it turns white. Called after binding, on every scroll change and after a collect
		// toggle.
		if(resumeDetail == null){ return;}
		if(resumeDetail.getCollectionFlag() == 1){
			collectImage.setImageResource(R.drawable.icon_collected);
			if(isTopBarTransparent){
				collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
			}else{
				collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FFB13B)));
			}
		}else{
			collectImage.setImageResource(R.drawable.icon_not_collect);
			if(isTopBarTransparent){
				collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
			}else{
				collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_darkgrey)));
			}
		}
	}

	/**
	 * 更新购买按钮和打电话按钮的显示
	 */
	private void updateBuyButtons(){
		// Only freeFlag 1 with purchaseFlag 0 shows the buy button; every other pair shows the
		// call button instead. For example, freeFlag 1 with purchaseFlag 1 gives the call button.
		// Exactly one of the two buttons is visible afterward.
		if(resumeDetail.getFreeFlag() == 1 && resumeDetail.getPurchaseFlag() == 0){
			buyButton.setVisibility(View.VISIBLE);
			callPhoneButton.setVisibility(View.GONE);
		}else{
			buyButton.setVisibility(View.GONE);
			callPhoneButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 填充标签到浮动布局中
	 * @param tagLayout 标签布局
	 * @param tabList 标签文字列表
	 */
	private void fillTagLayout(QMUIFloatLayout tagLayout,List<String> tabList){
		// Same rule as the certificate tags: a null or empty list hides the layout, and otherwise
		// the old tags are removed before one tag is inflated per string.
		if(ListUtil.isNullList(tabList)){
			tagLayout.setVisibility(View.GONE);
			return;
		}
		
		tagLayout.setVisibility(View.VISIBLE);

		tagLayout.removeAllViews();
		for (String tag : tabList) {
			View v = getLayoutInflater().inflate(R.layout.layout_tab_item_intention,null);
			QMUIRoundButton button = v.findViewById(R.id.btnItem);
			button.setText(tag);
			tagLayout.addView(v);
		}
	}

	/**
	 * A new adapter is built on each bind. Nested scrolling is turned off so the list scrolls with
	 * the outer NestedScrollView instead of on its own.
	 */
	private void showEducationList(List<RecruitmentEducationVO> eduExperienceVoList) {
		CustomAdapter<RecruitmentEducationVO,EducationExperienceAdapter.MyViewHolder> educationExperienceAdapter = new EducationExperienceAdapter(activity);
		educationExperienceAdapter.setDataList(eduExperienceVoList);
		educationExperienceRecycler.setAdapter(educationExperienceAdapter);
		educationExperienceRecycler.setLayoutManager(new LinearLayoutManager(activity));
		educationExperienceRecycler.setNestedScrollingEnabled(false);
	}

	/**
	 * Same setup as the education list, for the work entries.
	 */
	private void showWorkList(List<RecruitmentWorkVO> workExperienceVoList) {
		CustomAdapter<RecruitmentWorkVO,WorkExperienceAdapter.MyViewHolder> workExperienceAdapter = new WorkExperienceAdapter(activity);
		workExperienceAdapter.setDataList(workExperienceVoList);
		workExperienceRecycler.setAdapter(workExperienceAdapter);
		workExperienceRecycler.setLayoutManager(new LinearLayoutManager(activity));
		workExperienceRecycler.setNestedScrollingEnabled(false);
	}

	/**
	 * Vertical gradient between two ARGB colors, top to bottom, behind the advantage block.
	 */
	private void applyAdvantageBackground() {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		gradientDrawable.setColors(new int[]{0x66FFFFFF,0xB8FFFFFF});
		advantageFrameLayout.setBackground(gradientDrawable);
	}

	/**
	 * Adds the status bar height to the title bar's height and uses it as the bar's top padding,
	 * so the bar's content stays below the transparent status bar. Example: a 132 px bar with a 66
	 * px status bar becomes 198 px with 66 px top padding, which keeps 132 px for the content. The
	 * cast needs the bar's parent to be a FrameLayout.
	 */
	private void applyStatusBarPadding() {
		int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
		layoutParams.height += statusBarHeight;
		titleBar.setPadding(0,statusBarHeight,0,0);
		titleBar.setLayoutParams(layoutParams);

		// The header gets the same top padding so its gradient reaches under the status bar while
		// its content starts below it.
		personInfoFrameLayout.setPadding(0,statusBarHeight,0,0);
	}

	/**
	 * Top-to-bottom gradient of two ARGB colors used as the header background.
	 */
	private void applyPersonInfoBackground() {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		gradientDrawable.setColors(new int[]{0xCCFF6D3B,0x14FF6D3B});
		personInfoFrameLayout.setBackground(gradientDrawable);
	}

	/**
	 * Shown when the buy check returns state 2; no listener is set on it.
	 */
	private void showAlreadyBoughtDialog(){
		CommonResourceDialog dialog = new CommonResourceDialog(activity);
		dialog.setDialogTitle("提醒");
		dialog.setDialogContentText("该简历已经被购买，请返回直接查看");
		dialog.show();
	}
	
	/**
	 * Shown when the buy check returns state 1; confirming opens the purchase page anyway with the
	 * current resume.
	 */
	private void showOtherBuyerDialog(){
		CommonResourceDialog dialog = new CommonResourceDialog(activity);
		dialog.setDialogTitle("提醒");
		dialog.setDialogContentText("有其他员工正在购买该简历，是否仍要购买？");
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {

			@Override
			public void onClickOK() {
				AppRouterTool.goToBuyResumeActivity(activity,resumeDetail);
			}
		});
		dialog.show();
	}
	
	/**
	 * 显示购买简历的对话框
	 */
	private void showBuyResumeDialog(){
		// The formatted price fills the first placeholder and the paid-resume effective time fills
		// both the second and third. Needs bossResumeBasicSet, which both callers obtain before
		// calling this.
		String message = String.format("该简历为收费简历，价格为%s元，购买付费后" +
				"才能查看；简历有效时间为%s天，%s天后该简历将不可查看，" +
				"请及时联系司机",
				DoubleUtil.moneyToFormatDisplayText(resumeDetail.getResumePrice()),
				bossResumeBasicSet.getPaidResumeEffectiveTime(), bossResumeBasicSet.getPaidResumeEffectiveTime());
		CommonResourceDialog dialog = new CommonResourceDialog(activity);
		dialog.setDialogTitle("提醒");
		dialog.setDialogContentText(message);
		dialog.setCancelBtnText("关闭");
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {

			@Override
			public void onClickOK() {
				AppRouterTool.goToBuyResumeActivity(activity,resumeDetail);
			}
		});
		dialog.show();
	}
	
	/**
	 * The field is set even to null; a null result returns before any view changes, so the
	 * previous content stays.
	 */
	private void bindResumeDetail(RecruitmentDetailsVO data){
		resumeDetail = data;
		if(resumeDetail == null){return;}

		nameText.setText(resumeDetail.getPersonName());
		drivingExperienceText.setText(resumeDetail.getDrivingExperience());
		// An empty education level hides the text. Otherwise the prefix is added in parentheses
		// only when it maps to a known value, so level "A" with prefix "B" shows "A(B)" and an
		// unknown prefix shows just "A".
		if (StringUtils.isNotEmpty(resumeDetail.getEducationalLevel())) {
			educationText.setVisibility(View.VISIBLE);
			EducationLevelFix educationLevelFix = EducationLevelFix.getEnumForId(resumeDetail.getEducationalLevel());
			String educationLevel = educationLevelFix.getStrValue();
			EducationLevelPrex educationLevelPrex = EducationLevelPrex.getEnumForId(resumeDetail.getEduLevelPrex());
			if (educationLevelPrex != EducationLevelPrex.UNKNOWN) {
				educationText.setText(String.format("%s(%s)", educationLevel, educationLevelPrex.getStrValue()));
			} else {
				educationText.setText(educationLevel);
			}
		}else{
			educationText.setVisibility(View.GONE);
		}
		// For example, age 35 shows "35岁".
		ageText.setText(String.format("%s岁", resumeDetail.getAge()));
		if (StringUtils.isNotEmpty(resumeDetail.getDriverType())) {
			// Commas are removed, so "A,B" shows as "AB"; with an empty value, the text keeps
			// whatever it held before.
			driverTypeText.setText(resumeDetail.getDriverType().replaceAll(",", ""));
		}
		// The safety index is rounded to a whole number before display, so 86.5 shows as "87分".
		safetyScoreText.setText(String.format("%d分", Math.round(resumeDetail.getDriverSafetyIndex())));
		ratingBar.setVisibility(View.VISIBLE);
		RattingUtil.drawStarLevel(ratingBar,resumeDetail.getStarRating());
		
		// 个人信息
		Glide.with(activity).load(resumeDetail.getHDpic()).placeholder(R.drawable.icon_default_primary_person).into(personIconView);
		// Sex 1 shows a blue "男" tag and 2 a pink "女" tag; any other value hides the tag.
		if(resumeDetail.getSex() == 1){
			sexButton.setVisibility(View.VISIBLE);
			sexButton.setText("男");
			sexButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_3B9DFF)));
		}else if(resumeDetail.getSex() == 2){
			sexButton.setVisibility(View.VISIBLE);
			sexButton.setText("女");
			sexButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FF3BBB)));
		}else {
			sexButton.setVisibility(View.GONE);
		}
		// A null status maps to UNKNOWN. A known status has two trailing clauses removed so only
		// the status part shows; UNKNOWN leaves the text unchanged.
		JobSearchStatus jobSearchStatus = JobSearchStatus.getEnumForId(resumeDetail.getJobSearchStatus() != null
				? resumeDetail.getJobSearchStatus() : JobSearchStatus.UNKNOWN.getValue());
		if(jobSearchStatus != JobSearchStatus.UNKNOWN) {
			jobIntentionStateText.setText(jobSearchStatus.getStrValue().replaceAll("，公开我的简历", "")
					.replaceAll("，隐藏我的简历", ""));
		}

		// 意向城市
		if(StringUtils.isNotEmpty(resumeDetail.getIntendedCityValue())) {
			intentionCityLayout.setVisibility(View.VISIBLE);
			fillTagLayout(intentionCityFlowLayout,Arrays.asList(resumeDetail.getIntendedCityValue().split(",")));
		}else{
			intentionCityLayout.setVisibility(View.GONE);
		}

		// 意向车型
		if(StringUtils.isNotEmpty(resumeDetail.getIntendedVehicleModelValue())) {
			intentionCarModeLayout.setVisibility(View.VISIBLE);
			fillTagLayout(intentionCarModeFlowLayout,Arrays.asList(resumeDetail.getIntendedVehicleModelValue().split(",")));
		}else{
			intentionCarModeLayout.setVisibility(View.GONE);
		}

		// Work divider is first set with the work section; the education block below decides it
		// again.
		if(ListUtil.isNotNullList(resumeDetail.getWorkExperienceVoList())){
			workExperienceLayout.setVisibility(View.VISIBLE);
			workDividerLine.setVisibility(View.VISIBLE);
			showWorkList(resumeDetail.getWorkExperienceVoList());
		}else{
			workExperienceLayout.setVisibility(View.GONE);
			workDividerLine.setVisibility(View.GONE);
		}

		// The work divider is kept only when both the work and education sections are visible;
		// without education entries it is hidden even when work entries exist.
		if(ListUtil.isNotNullList(resumeDetail.getEduExperienceVoList())){
			educationExperienceLayout.setVisibility(View.VISIBLE);
			if(workExperienceLayout.getVisibility() == View.VISIBLE){
				workDividerLine.setVisibility(View.VISIBLE);
			}else{
				workDividerLine.setVisibility(View.GONE);
			}
			showEducationList(resumeDetail.getEduExperienceVoList());
		}else{
			educationExperienceLayout.setVisibility(View.GONE);
			workDividerLine.setVisibility(View.GONE);
		}

		// Leading and trailing whitespace is trimmed before display.
		if (StringUtils.isNotEmpty(resumeDetail.getAdvantage())) {
			advantageFrameLayout.setVisibility(View.VISIBLE);
			advantageText.setText(resumeDetail.getAdvantage().trim());
		}else{
			advantageFrameLayout.setVisibility(View.GONE);
		}
		// Runs whether or not the advantage block is visible.
		adjustAdvantageMargin();

		// The second divider is shown only when certificates exist and at least one experience
		// section above is visible.
		List<String> certNameList = new ArrayList<>();
		if(ListUtil.isNotNullList(resumeDetail.getCertList())) {
			for (CertificateVO certificateVO : resumeDetail.getCertList()) {
				certNameList.add(certificateVO.getCertName());
			}
			certificateLayout.setVisibility(View.VISIBLE);
			if(workExperienceLayout.getVisibility() == View.VISIBLE || educationExperienceLayout.getVisibility() == View.VISIBLE) {
				educationDividerLine.setVisibility(View.VISIBLE);
			}else{
				educationDividerLine.setVisibility(View.GONE);
			}
		}else{
			certificateLayout.setVisibility(View.GONE);
			educationDividerLine.setVisibility(View.GONE);
		}
		showCertificateTags(certNameList);

		// Privacy runs last because its sizing is posted after the visibility changes made above.
		updateBuyButtons();
		updateCollectIcon();
		refreshPrivacyViews();
	}

	/**
	 * 调整优势区域的MarginTop
	 */
	private void adjustAdvantageMargin() {
		// Posted so the header has been measured. The top margin is the header height plus 24 dp;
		// for example, a 300 px header with 24 dp converting to 72 px gives 372 px. The cast needs
		// a FrameLayout parent.
		advantageFrameLayout.post(new Runnable() {
			@Override
			public void run() {
				int personInfoHeight = personInfoLayout.getMeasuredHeight();
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) advantageFrameLayout.getLayoutParams();
				layoutParams.topMargin =  personInfoHeight + ScreenUtils.dp2px(activity,24);
				advantageFrameLayout.setLayoutParams(layoutParams);
			}
		});
	}
	
	/**
	 * 获取虚拟电话号码
	 */
	private void requestVirtualNumber(){
		// The number is stored in virtualPhoneNumber and dialed right away; the load dialog is
		// dismissed on success and on failure.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().bindVirtualNumber(resumeId).enqueue(new MegatronCallback<String>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<String> tormevikBase) {
				getLoadDialog().dismiss();
				virtualPhoneNumber = tormevikBase.getData();
				SystemTool.goToDialingInterface(activity,virtualPhoneNumber);
				
			}
			
			@Override
			public void onFailure(TormevikBase<String> tormevikBase) {
				getLoadDialog().dismiss();
				showMessage(tormevikBase.getMessage());
			}
		});
	}
	
	/**
	 * 请求简历基本设置数据
	 */
	private void requestBossResumeSet(){
		// Reached from checkBuyStatus while its load dialog is still showing; on success it stores
		// the settings, dismisses the dialog and opens the buy dialog.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().getBossResumeBasicSet().enqueue(new MegatronCallback<BossResumeBasicSetVO>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<BossResumeBasicSetVO> tormevikBase) {
				bossResumeBasicSet = tormevikBase.getData();
				getLoadDialog().dismiss();
				
				showBuyResumeDialog();
			}
			
			@Override
			public void onFailure(TormevikBase<BossResumeBasicSetVO> tormevikBase) {
				showMessage(tormevikBase.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}
	
	/**
	 * 检查简历是否已被购买
	 */
	private void checkBuyStatus(){
		// Sends the stored enterprise id and the resume id; a null result counts as state 0.
		getLoadDialog().show();
		BuyCheckDTO dto = new BuyCheckDTO();
		dto.setEntId(PreferUtils.getEntId());
		dto.setResumeId(resumeId);
		RetrofitManager.createUnicronService().buyCheck(dto).enqueue(new MegatronCallback<Integer>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<Integer> tormevikBase) {
				int state = tormevikBase.getData() != null ? tormevikBase.getData() : 0;
				
				// State 0 leads to the buy dialog. When the settings are not cached yet, the load
				// dialog stays open for the chained request, which dismisses it.
				if(state == 0){
					if(bossResumeBasicSet == null){
						requestBossResumeSet();
					}else{
						getLoadDialog().dismiss();
						showBuyResumeDialog();
					}
				}else if(state == 1){
					getLoadDialog().dismiss();
					showOtherBuyerDialog();
				}else if(state == 2){
					getLoadDialog().dismiss();
					showAlreadyBoughtDialog();
				}
				
			}
			
			@Override
			public void onFailure(TormevikBase<Integer> tormevikBase) {
				getLoadDialog().dismiss();
				showMessage(tormevikBase.getMessage());
			}
		});
	}
	
	/**
	 * 收藏或取消收藏简历
	 */
	private void toggleCollect(){
		// Flag 0 becomes 1 and any other value becomes 0, so a collected resume (1) sends 0.
		getLoadDialog().show();
		final int newCollectionFlag;
		if(resumeDetail.getCollectionFlag() == 0){
			newCollectionFlag = 1;
		}else{
			newCollectionFlag = 0;
		}
		RetrofitManager.createUnicronService().resumeCollect(
				PreferUtils.getEntId(), resumeId,newCollectionFlag).enqueue(new MegatronCallback<JsonElement>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
				showMessage("操作成功");
				// The local flag changes only after the server accepts the request. An
				// UpdateCollectionFlagEvent is then posted for other subscribers, and the icon is
				// redrawn.
				resumeDetail.setCollectionFlag(newCollectionFlag);
				EventBus.getDefault().post(new UpdateCollectionFlagEvent());
				updateCollectIcon();
			}
			
			@Override
			public void onFailure(TormevikBase<JsonElement> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}
			
			@Override
			public void onFinish() {
				// Dismisses the load dialog on this path instead of in each branch.
				getLoadDialog().dismiss();
			}
		});
	}
	
	/**
	 * 获取在线招聘简历信息
	 */
	private void loadResumeDetail(){
		// Also used after payment to rebind every section; a failure shows the message and leaves
		// the current resumeDetail.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().getResumeDetailInfo(resumeId).enqueue(new MegatronCallback<RecruitmentDetailsVO>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<RecruitmentDetailsVO> tormevikBase) {
				RecruitmentDetailsVO model = tormevikBase.getData();
				bindResumeDetail(model);
			}
			
			@Override
			public void onFailure(TormevikBase<RecruitmentDetailsVO> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}
			
			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}
	
	private void bindListener(){
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideSoftInputMethod();
				finish();
			}
		});

		// Any offset below the top gives a white bar with the title and a dark back arrow; back at
		// the top, the bar is transparent with no title and a white arrow. Bounds are set because
		// setCompoundDrawables draws with the drawable's own bounds.
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		        if(scrollY > 0){
		        	isTopBarTransparent = false;
		        	titleBar.setBackgroundResource(R.color.white);
		        	titleText.setVisibility(View.VISIBLE);
		        	Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_left_back);
		        	drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		        	backButton.setCompoundDrawables(drawable, null, null, null);
		        }else{
		        	isTopBarTransparent = true;
		        	titleBar.setBackgroundResource(R.color.transparent);
		        	titleText.setVisibility(View.GONE);
		        	Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_left_back_white);
		        	drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		        	backButton.setCompoundDrawables(drawable, null, null, null);
		        }
		        // Runs on every scroll change so the collect icon's tint matches the bar style set
		        // above.
		        updateCollectIcon();
			}
		});
		
		collectImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignored with a message until the detail has loaded, since toggleCollect reads
				// the current flag.
				if(resumeDetail == null){
					showMessage("数据异常");
					return;
				}
				
				toggleCollect();
			}
		});
		
		callPhoneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(resumeDetail == null){
					showMessage("数据异常");
					return;
				}
				
				// Reuses the number cached by an earlier request; only the first tap goes to the
				// server.
				if(StringUtils.isNotEmpty(virtualPhoneNumber)){
					SystemTool.goToDialingInterface(activity,virtualPhoneNumber);
				}else{
					requestVirtualNumber();
				}
				
			}
		});

		buyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(resumeDetail == null){
					showMessage("数据异常");
					return;
				}

				// Every tap checks the buy status on the server again before any dialog is shown.
				checkBuyStatus();
			}
		});
	}

	/**
	 * 简历购买付款成功事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBuyResumePaySucceedEvent(BuyResumePaySucceedEvent event) {
		// Reloads so the new purchase flag updates the buttons and the privacy blurs.
		loadResumeDetail();
	}

	@Override
	protected void setImmersionBar() {
		// Overrides the base activity's status bar setup with a transparent status bar, passing
		// true as the font color flag.
		boolean isBlueFontColor = true;
		ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, isBlueFontColor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before findViews; listeners are attached last, after the views
		// exist and the first load has been started.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_recruitment_details);

		findViews();
		initViews();
		bindListener();
	}
}
