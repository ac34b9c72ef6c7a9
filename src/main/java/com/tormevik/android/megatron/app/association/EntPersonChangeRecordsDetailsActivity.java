/*
 * Shows the details of one personnel change record, fetched from the server using the id passed in
 * the launching intent. onCreate binds the views, then initViews pads the header for the
 * transparent status bar and starts the request, and then the listeners are attached. On success,
 * showRecordDetails fills the profile, identity card, driving licence, joined enterprise and move
 * history sections. It also rebuilds the two photo URL lists that the photo click handlers later
 * pass to the full-screen viewer with a start index. The header turns white once the page is
 * scrolled away from the top.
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
import com.tormevik.android.megatron.app.association.adapter.EntPersonMoveListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.bean.association.EntPersonChangeRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.association.EntPersonMoveListVO;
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
 * 人员变动记录详情
 */
public class EntPersonChangeRecordsDetailsActivity extends CommonFragmentActivity {

	private NestedScrollView scrollView;
	/**
	 * Header bar that sits over the scroll content. adjustTopPadding grows it by the status bar
	 * height, and the scroll listener switches its background.
	 */
	private LinearLayout titleLayout;
	/**
	 * Gets the same top padding as the header, so the page content starts below the status bar.
	 */
	private LinearLayout contentLayout;
	private Button backButton;
	private TextView titleText;
	private QMUIRadiusImageView2 logoImage;
	private TextView nameText;
	private TextView phoneText;
	private TextView baseInfoNameText;
	private LinearLayout callPhoneLayout;
	private TextView baseInfoPhoneText;
	private TextView coopTypeText;
	private LinearLayout changeRecordLayout;
	private RecyclerView changeRecordList;
	private TextView sexText;
	private TextView ageText;
	private TextView driverAgeText;
	private ImageView callPhoneImage;
	private LinearLayout positionLayout;
	private TextView positionNameText;
	private TextView driverCoopTypeText;
	private LinearLayout carTypeLayout;
	private TextView carTypeNameText;
	private TextView idCardText;
	private TextView notIdCardLicenseText;
	private LinearLayout idCardLicenseLayout;
	private Rectangle16W9HImageView idCardLicenseFrontImage;
	private Rectangle16W9HImageView idCardLicenseBackImage;
	private RecyclerView extraInfoList;
	private TextView licenseClassCodeText;
	private TextView licenseEndTimeText;
	private TextView firstTimeText;
	private TextView notDrivingLicenseText;
	private LinearLayout drivingLicenseLayout;
	private Rectangle16W9HImageView drivingLicenseFrontImage;
	private Rectangle16W9HImageView drivingLicenseBackImage;
	private RecyclerView drivingExtraInfoList;
	private LinearLayout operatingEnterpriseLayout;
	private TextView operatingEnterpriseHint;
	private RecyclerView operatingEnterpriseList;
	private TextView notOperatingEnterpriseText;

	/**
	 * Record id read from the "removeId" intent extra in initViews. It is the only request
	 * parameter; if the extra is missing, the field stays null and loadRecordDetails sends that
	 * null on.
	 */
	private String removeId;

	/**
	 * Non-empty identity card photo URLs in front-then-back order. Each showRecordDetails call
	 * refills it, and previewIdCard reads it. Index 0 holds whichever photo was present first.
	 */
	private ArrayList<String> idCardPics = new ArrayList<>();
	/**
	 * Driving licence photo URLs, kept the same way as idCardPics and read by
	 * previewDrivingLicense.
	 */
	private ArrayList<String> drivingLicensePics = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ent_person_change_records_details);

		// The order matters: views must be found before initViews uses them, and initViews reads
		// removeId before the request is sent.
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void setImmersionBar() {
		// The transparent status bar lets the header draw behind it, which is why adjustTopPadding
		// adds the status bar height to the header.
		ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
	}

	/**
	 * Each cast assumes the view type declared in the layout; a mismatched type throws
	 * ClassCastException when the activity starts.
	 */
	private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleText = (TextView) findViewById(R.id.tvTitle);
		scrollView = (NestedScrollView) findViewById(R.id.scrollView);
		logoImage = (QMUIRadiusImageView2) findViewById(R.id.imvLogo);
		nameText = (TextView) findViewById(R.id.tvName);
		phoneText = (TextView) findViewById(R.id.tvPhone);
		baseInfoNameText = (TextView) findViewById(R.id.tvBaseInfoName);
		callPhoneLayout = (LinearLayout) findViewById(R.id.lltCallPhone);
		baseInfoPhoneText = (TextView) findViewById(R.id.tvBaseInfoPhone);
		coopTypeText = (TextView) findViewById(R.id.tvCoopType);
		changeRecordLayout = (LinearLayout) findViewById(R.id.lltChangeRecord);
		changeRecordList = (RecyclerView) findViewById(R.id.rcyChangeRecordList);
		sexText = (TextView) findViewById(R.id.tvSex);
		ageText = (TextView) findViewById(R.id.tvAge);
		driverAgeText = (TextView) findViewById(R.id.tvDriverAge);
		callPhoneImage = (ImageView) findViewById(R.id.imvCallPhone);
		positionLayout = (LinearLayout) findViewById(R.id.lltPosition);
		positionNameText = (TextView) findViewById(R.id.tvPositionName);
		driverCoopTypeText = (TextView) findViewById(R.id.tvDriverCoopType);
		carTypeLayout = (LinearLayout) findViewById(R.id.llCarType);
		carTypeNameText = (TextView) findViewById(R.id.tvCarTypeName);
		idCardText = (TextView) findViewById(R.id.tvIdCard);
		notIdCardLicenseText = (TextView) findViewById(R.id.tvNotIDCardLicense);
		idCardLicenseLayout = (LinearLayout) findViewById(R.id.lltIDCardLicense);
		idCardLicenseFrontImage = (Rectangle16W9HImageView) findViewById(R.id.imvIDCardLicenseFront);
		idCardLicenseBackImage = (Rectangle16W9HImageView) findViewById(R.id.imvIDCardLicenseBack);
		extraInfoList = (RecyclerView) findViewById(R.id.rcyExtraInfo);
		licenseClassCodeText = (TextView) findViewById(R.id.tvLicenseClassCode);
		licenseEndTimeText = (TextView) findViewById(R.id.tvLicenseEndTime);
		firstTimeText = (TextView) findViewById(R.id.tvFirstTime);
		notDrivingLicenseText = (TextView) findViewById(R.id.tvNotDrivingLicense);
		drivingLicenseLayout = (LinearLayout) findViewById(R.id.lltDrivingLicense);
		drivingLicenseFrontImage = (Rectangle16W9HImageView) findViewById(R.id.imvDrivingLicenseFront);
		drivingLicenseBackImage = (Rectangle16W9HImageView) findViewById(R.id.imvDrivingLicenseBack);
		drivingExtraInfoList = (RecyclerView) findViewById(R.id.rcyDrivingExtraInfo);
		contentLayout = (LinearLayout)findViewById(R.id.lltContent);
		operatingEnterpriseLayout = (LinearLayout)findViewById(R.id.lltOperatingEnterprise);
		operatingEnterpriseHint = (TextView)findViewById(R.id.tvOperatingEnterpriseHint);
		operatingEnterpriseList = (RecyclerView)findViewById(R.id.rcyOperatingEnterprise);
		notOperatingEnterpriseText = (TextView)findViewById(R.id.tvNotOperatingEnterprise);
		titleLayout = (LinearLayout)findViewById(R.id.lltTitle);
	}

	/**
	 * Builds a new adapter on every call instead of updating an existing one. Nested scrolling is
	 * turned off so the list moves with the outer NestedScrollView rather than scrolling on its
	 * own.
	 */
	private void showJoinEnts(List<AssociationJoinEntVO> entList) {
		CustomAdapter<AssociationJoinEntVO, AssociationJoinEntAdapter.MyViewHolder> customAdapter = new AssociationJoinEntAdapter(activity);
		customAdapter.setDataList(entList);
		operatingEnterpriseList.setAdapter(customAdapter);
		operatingEnterpriseList.setLayoutManager(new LinearLayoutManager(activity));
		operatingEnterpriseList.setNestedScrollingEnabled(false);
	}
	/**
	 * Same setup as showJoinEnts, applied to the move history list.
	 */
	private void showMoveList(List<EntPersonMoveListVO> list) {
		CustomAdapter<EntPersonMoveListVO, EntPersonMoveListAdapter.MyViewHolder> customAdapter = new EntPersonMoveListAdapter(activity);
		customAdapter.setDataList(list);
		changeRecordList.setAdapter(customAdapter);
		changeRecordList.setLayoutManager(new LinearLayoutManager(activity));
		changeRecordList.setNestedScrollingEnabled(false);
	}

	private void initViews() {
		removeId = getIntent().getStringExtra("removeId");
		titleText.setText("详情");
		// The padding depends only on layout params, not on the record, so it can be applied
		// before the data arrives.
		adjustTopPadding();
		loadRecordDetails();
	}

	/**
	 * Does nothing when the response data is null, so the page keeps its layout defaults. Both
	 * photo lists are cleared first, so a second call does not append to the URLs from an earlier
	 * one.
	 */
	private void showRecordDetails(EntPersonChangeRecordDetailsVO recordDetails){
		if(recordDetails != null){
			idCardPics.clear();
			drivingLicensePics.clear();
			GlideUtil.loadPersonImage(activity, logoImage, recordDetails.getIcon());
			nameText.setText(recordDetails.getName());
			// When a phone number is present, the dial icon is shown and the number is formatted
			// with spaces. Without one, the header shows "--" and the icon is hidden.
			if(StringUtils.isNotEmpty(recordDetails.getPhone())){
				callPhoneImage.setVisibility(View.VISIBLE);
				phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(recordDetails.getPhone()));
			}else{
				callPhoneImage.setVisibility(View.GONE);
				phoneText.setText("--");
			}
			StringUtils.drawEmptyText(baseInfoNameText, recordDetails.getName());
			StringUtils.drawEmptyText(baseInfoPhoneText, StringUtils.handlePhoneSpaceDisplayText(recordDetails.getPhone()));
			StringUtils.drawEmptyText(idCardText, recordDetails.getIdCard());

			// Only the exact SelfDriver value gives the own-driver label. Any other value,
			// including unknown ones, gives the outside-driver label.
			String coopTypeText = recordDetails.getCoopType() == CoopType.SelfDriver.getValue() ? "自有司机" : "外协司机";
			StringUtils.drawEmptyText(driverCoopTypeText, coopTypeText);
			// Sex code 1 maps to the male label, and every other code maps to the female label.
			StringUtils.drawEmptyText(sexText, recordDetails.getSex() == 1 ? "男" : "女");
			StringUtils.drawEmptyText(ageText, recordDetails.getAge() + "岁");
			StringUtils.drawEmptyText(driverAgeText, recordDetails.getDriverAge());
			//初始化身份证照片
			if(StringUtils.isNotEmpty(recordDetails.getIdCardFrontPic())){
				idCardPics.add(recordDetails.getIdCardFrontPic());
			}

			if(StringUtils.isNotEmpty(recordDetails.getIdCardBackPic())){
				idCardPics.add(recordDetails.getIdCardBackPic());
			}

			// With one photo, it is loaded into the front slot even if it was the back photo, and
			// the back slot is not loaded. With two or more, the first two go to the front and
			// back slots. With none, the placeholder text replaces the photo layout.
			if(idCardPics.size() == 1){
				idCardLicenseLayout.setVisibility(View.VISIBLE);
				notIdCardLicenseText.setVisibility(View.GONE);
				GlideUtil.loadUnknownImage(activity, idCardLicenseFrontImage, idCardPics.get(0));
			}else if(idCardPics.size() >= 2){
				idCardLicenseLayout.setVisibility(View.VISIBLE);
				notIdCardLicenseText.setVisibility(View.GONE);
				GlideUtil.loadUnknownImage(activity, idCardLicenseFrontImage, idCardPics.get(0));
				GlideUtil.loadUnknownImage(activity, idCardLicenseBackImage, idCardPics.get(1));
			}else{
				idCardLicenseLayout.setVisibility(View.GONE);
				notIdCardLicenseText.setVisibility(View.VISIBLE);
			}
			PersonDrivingLicenseVO drivingLicense = recordDetails.getLicenseInfo();
			if(drivingLicense != null){
				StringUtils.drawEmptyText(licenseClassCodeText, drivingLicense.getLicenseClassCode());
				//判断是否是长驻时间
				String endTime = "2999-01-01".equals(drivingLicense.getLicenseEndTime()) ? "长期" : drivingLicense.getLicenseEndTime();
				StringUtils.drawEmptyText(licenseEndTimeText, endTime);
				StringUtils.drawEmptyText(firstTimeText, drivingLicense.getDateOfFirstIssue());

				if(StringUtils.isNotEmpty(drivingLicense.getPicUrl1())){
					drivingLicensePics.add(drivingLicense.getPicUrl1());
				}

				if(StringUtils.isNotEmpty(drivingLicense.getPicUrl2())){
					drivingLicensePics.add(drivingLicense.getPicUrl2());
				}
				// Follows the same one, two or none rule as the identity card photos.
				if(drivingLicensePics.size() == 1){
					drivingLicenseLayout.setVisibility(View.VISIBLE);
					notDrivingLicenseText.setVisibility(View.GONE);
					GlideUtil.loadUnknownImage(activity, drivingLicenseFrontImage, drivingLicensePics.get(0));
				}else if(drivingLicensePics.size() >= 2){
					drivingLicenseLayout.setVisibility(View.VISIBLE);
					notDrivingLicenseText.setVisibility(View.GONE);
					GlideUtil.loadUnknownImage(activity, drivingLicenseFrontImage, drivingLicensePics.get(0));
					GlideUtil.loadUnknownImage(activity, drivingLicenseBackImage, drivingLicensePics.get(1));
				}else{
					drivingLicenseLayout.setVisibility(View.GONE);
					notDrivingLicenseText.setVisibility(View.VISIBLE);
				}
			}else{
				// Without licence info, the three text fields get drawEmptyText's empty display
				// and the no-licence placeholder is shown.
				StringUtils.drawEmptyText(licenseClassCodeText, null);
				StringUtils.drawEmptyText(licenseEndTimeText, null);
				StringUtils.drawEmptyText(firstTimeText, null);
				notDrivingLicenseText.setVisibility(View.VISIBLE);
			}
			// A non-empty join list shows the enterprise list. Otherwise the placeholder text is
			// set and shown in its place.
			if(ListUtil.isNotNullList(recordDetails.getJoinList())){
				operatingEnterpriseList.setVisibility(View.VISIBLE);
				notOperatingEnterpriseText.setVisibility(View.GONE);
				showJoinEnts(recordDetails.getJoinList());
			}else{
				notOperatingEnterpriseText.setText("暂无监管机构");
				operatingEnterpriseList.setVisibility(View.GONE);
				notOperatingEnterpriseText.setVisibility(View.VISIBLE);
			}

			// When there is no move history, the whole change record section, including its
			// heading, is hidden.
			if(ListUtil.isNotNullList(recordDetails.getMoveList())){
				changeRecordLayout.setVisibility(View.VISIBLE);
				showMoveList(recordDetails.getMoveList());
			}else{
				changeRecordLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Example: a header declared 48px high with a 24px status bar becomes 72px high with 24px top
	 * padding, so its 48px of content sits just under the status bar. The cast requires the parent
	 * of titleLayout to be a FrameLayout. The sum only makes sense when the declared height is a
	 * fixed size, not MATCH_PARENT or WRAP_CONTENT.
	 */
	private void adjustTopPadding() {
		int statusBarHeight = DensityUtils.getStatusBarHeight();
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)titleLayout.getLayoutParams();
		int barHeight = layoutParams.height;
		barHeight += statusBarHeight;
		layoutParams.height = barHeight;
		titleLayout.setLayoutParams(layoutParams);
		titleLayout.setPadding(0, statusBarHeight, 0, 0);
		contentLayout.setPadding(0, statusBarHeight, 0, 0);
	}

	private void bindListener() {
		// Each click listener creates its own ClickMethodProxy on the first click. It returns
		// early when onClickProxy returns true, so the action below runs only when the proxy
		// returns false.
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonChangeRecordsDetailsActivity$1", "onClick", new Object[]{v}))) {
					return;
				}
				finish();
			}
		});

		callPhoneLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonChangeRecordsDetailsActivity$2", "onClick", new Object[]{view}))) {
					return;
				}
				// The number comes from the displayed info field, so it is the space-formatted
				// text rather than the raw value. The dialer opens only when that text is
				// non-empty after trimming.
				String phone = baseInfoPhoneText.getText().toString().trim();
				if(StringUtils.isNotEmpty(phone)){
					SystemTool.goToDialingInterface(activity, phone);
				}
			}
		});
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Any scroll offset below the top gives the header a white background; back at the
				// very top it becomes transparent again.
				if(scrollY > 0){
					titleLayout.setBackgroundResource(R.color.white);
				}else{
					titleLayout.setBackgroundResource(R.color.transparent);
				}
			}
		});

		idCardLicenseFrontImage.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonChangeRecordsDetailsActivity$4", "onClick", new Object[]{view}))) {
					return;
				}
				previewIdCard(true);
			}
		});

		idCardLicenseBackImage.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonChangeRecordsDetailsActivity$5", "onClick", new Object[]{view}))) {
					return;
				}
				previewIdCard(false);
			}
		});

		drivingLicenseFrontImage.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonChangeRecordsDetailsActivity$6", "onClick", new Object[]{view}))) {
					return;
				}
				previewDrivingLicense(true);
			}
		});

		drivingLicenseBackImage.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonChangeRecordsDetailsActivity$7", "onClick", new Object[]{view}))) {
					return;
				}
				previewDrivingLicense(false);
			}
		});
	}

	/**
	 * Shows the loading dialog before the request and dismisses it in onFinish. A failure shows
	 * the server message and leaves the page unfilled; a success passes the data to
	 * showRecordDetails.
	 */
	private void loadRecordDetails(){
		getLoadDialog().show();
		RetrofitManager.createUnicronService().getPersonRemoveRecordInfoByEnt(removeId)
				.enqueue(new MegatronCallback<EntPersonChangeRecordDetailsVO>(activity) {
					@Override
					public void onFailure(TormevikBase<EntPersonChangeRecordDetailsVO> tormevikBase) {
						showMessage(tormevikBase.getMessage());
					}

					@Override
					public void onSuccess(TormevikBase<EntPersonChangeRecordDetailsVO> tormevikBase) {
						showRecordDetails(tormevikBase.getData());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});
	}

	/**
	 * Returns without opening the viewer when no photo URL was collected. The index selects the
	 * tapped side only when exactly two URLs exist. With one URL the viewer always starts at 0,
	 * which matches the single photo shown in the front slot.
	 */
	private void previewDrivingLicense(boolean isFront){
		if(ListUtil.isNullList(drivingLicensePics)){
			return;
		}
		int index = 0;
		if(drivingLicensePics.size() == 2){
			if(isFront){
				index = 0;
			}else{
				index = 1;
			}
		}
		AppRouterTool.goToShowBigImage(activity, drivingLicensePics, index);
	}

	/**
	 * Uses the same index rule as previewDrivingLicense, over idCardPics. For example, tapping the
	 * back image with both photos present opens the viewer at index 1.
	 */
	private void previewIdCard(boolean isFront){
		if(ListUtil.isNullList(idCardPics)){
			return;
		}
		int index = 0;
		if(idCardPics.size() == 2){
			if(isFront){
				index = 0;
			}else{
				index = 1;
			}
		}
		AppRouterTool.goToShowBigImage(activity, idCardPics, index);
	}
}
