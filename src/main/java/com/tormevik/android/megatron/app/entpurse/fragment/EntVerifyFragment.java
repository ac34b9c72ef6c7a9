/*
 * Collects enterprise details for verification: company name, credit code, city, address, a
 * business license photo and, when the three-in-one radio is set to no, an organization code
 * certificate photo. A picked photo goes through the permission and picker callbacks into
 * compressAndStore, which stores it in uploadedImages under its license type. A business license
 * photo then starts UploadImageService. When the service reports back, the finished-event handler
 * either moves to the next step (when Next asked for the upload) or sends the license URL for
 * recognition, which prefills the text fields. validateInput decides both the button styling and
 * the Next click, and buildAuditParams copies the form into the audit DTO.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountAuditDTO;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountParams;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.VerifyLicenseType;
import com.tormevik.android.megatron.app.bean.latask.info.BusinessLicenseInfo;
import com.tormevik.android.megatron.app.entpurse.widget.VerifyJumpListener;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业认证-企业信息认证界面
 */
public class EntVerifyFragment extends CommonFragment {

	/**
	 * Read from the fragment arguments in initView; supplies the merchant type and the
	 * owner-person flag.
	 */
	private OpenAccountParams openAccountParams;
	private View rootView;

	private Button nextStepButton;
	private EditText entNameEdit;
	private TextView cityText;
	private EditText addressEdit;
	private ImageView businessLicenseImage;
	private EditText businessNumberEdit;
	private RadioGroup licenseRadioGroup;
	private RadioButton yesRadio;
	private RadioButton noRadio;
	private LinearLayout threeInOneLayout;
	private RoundedImageView organizationCodeImage;
	private LinearLayout organizationCodeLayout;
	private TextView leftHint;
	private ImageView leftHintImage;
	private TextView leftHintContent;
	private ImageView hintArrow;
	private TextView rightHint;
	private TextView rightHintContent;
	private LinearLayout hintTitleLayout;

	private boolean enterpriseMerchant = false; // 是否为企业商户
	private boolean ownerPerson = false;        // 老板是否为法人
	/**
	 * Values 1 and 4 make the button read 提交 and show a two-step header; any other value shows 下一步
	 * and numbered step hints.
	 */
	private int verifyType;

	private VerifyJumpListener jumpListener;
	/**
	 * Keyed by VerifyLicenseType value. An entry exists once an image has been picked and
	 * compressed, and the upload event replaces it with the returned copy. validateInput only
	 * checks that a key is present, while allImagesUploaded checks isUploaded on each value.
	 */
	private Map<String, UploadImageInfo> uploadedImages;
	private OSSPictureCompress imageCompressor;
	private City city;
	/**
	 * Set by onNextStep when images are still pending, so the next upload event jumps forward
	 * instead of running recognition; cleared after every event from this fragment.
	 */
	private boolean jumpAfterUpload = false;

	/**
	 * The keys "params" and "verifyType" must match the ones initView reads back.
	 */
	public static EntVerifyFragment newInstance(OpenAccountParams openAccountParams, int verifyType) {
		EntVerifyFragment fragment = new EntVerifyFragment();
		Bundle arg = new Bundle();
		arg.putSerializable("params", openAccountParams);
		arg.putInt("verifyType", verifyType);
		fragment.setArguments(arg);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_verify_business_license, container, false);

		// Order matters: initView and bindListener use the view fields that findViews assigns.
		findViews();
		initView();
		bindListener();

		return rootView;
	}

	/**
	 * Looks only inside rootView, so it works only after onCreateView has inflated it.
	 */
	public final <T extends View> T findViewById(int id) {
		return rootView.findViewById(id);
	}

	private void findViews() {
		nextStepButton = findViewById(R.id.btnNextStep);
		entNameEdit = findViewById(R.id.edtEntName);
		cityText = findViewById(R.id.tvCity);
		addressEdit = findViewById(R.id.edtAddress);
		businessLicenseImage = findViewById(R.id.imvBusinessLicense);
		businessNumberEdit = findViewById(R.id.edtBusinessNumber);
		licenseRadioGroup = findViewById(R.id.rg);
		yesRadio = findViewById(R.id.rbYes);
		noRadio = findViewById(R.id.rbNo);
		threeInOneLayout = findViewById(R.id.lltIs3LicenceTo1);
		organizationCodeImage = findViewById(R.id.imvOrganizationCodeCertificate);
		organizationCodeLayout = findViewById(R.id.lltOrganizationCodeCertificate);
		leftHint = findViewById(R.id.tvLeftHint);
		leftHintImage = findViewById(R.id.imvLeftHint);
		leftHintContent = findViewById(R.id.tvLeftHintContent);
		hintArrow = findViewById(R.id.imvHintArrow);
		rightHint = findViewById(R.id.tvRightHint);
		rightHintContent = findViewById(R.id.tvRightHintContent);
		hintTitleLayout = findViewById(R.id.lltHintTitle);
	}

	private void initView() {
		if (getArguments() != null) {
			this.openAccountParams = (OpenAccountParams) getArguments().getSerializable("params");
			this.verifyType = getArguments().getInt("verifyType");
			// Merchant type "02" marks an enterprise merchant, which gets no three-in-one
			// question; an owner-person value of 1 means the owner is the legal person.
			this.enterpriseMerchant = openAccountParams != null && "02".equals(openAccountParams.getMerchantType());
            this.ownerPerson = openAccountParams != null && openAccountParams.getIsOwnerPerson() == 1;
		}

		uploadedImages = new HashMap<>();
		// Compressed images are tagged with the VERIFY OSS module and the stored personal mobile
		// number.
		imageCompressor = new OSSPictureCompress(getActivity(), OSSModule.VERIFY.getValue(), PreferUtils.getPersonMobile());

		// The organization code section starts hidden in both branches; only choosing No on the
		// radio group shows it.
		if (enterpriseMerchant) {
            threeInOneLayout.setVisibility(View.GONE);
            organizationCodeLayout.setVisibility(View.GONE);
        } else {
            threeInOneLayout.setVisibility(View.VISIBLE);
            organizationCodeLayout.setVisibility(View.GONE);
        }

        if (verifyType == 1 || verifyType == 4) {
            nextStepButton.setText("提交");
        } else {
            nextStepButton.setText("下一步");
        }

		refreshHints();
		refreshNextStepButton();
	}

	/**
	 * For types 1 and 4, the header is hidden when the owner is the legal person; otherwise it
	 * shows legal person info followed by enterprise info, with this screen as step 2. For other
	 * types the labels stay enterprise info then account info, numbered 1→2 for an owner and 2→3
	 * otherwise, because a legal person step comes first.
	 */
	private void refreshHints() {
		if (verifyType == 1 || verifyType == 4) {
			if (ownerPerson) {
				hintTitleLayout.setVisibility(View.GONE);
			} else {
				hintTitleLayout.setVisibility(View.VISIBLE);

				leftHint.setVisibility(View.GONE);
				leftHintImage.setVisibility(View.VISIBLE);
				hintArrow.setImageResource(R.drawable.icon_verify_arrow_blue);
				rightHint.setBackgroundResource(R.drawable.bg_verify_hint_rectangle_3b83ef);
				leftHintContent.setTextColor(getResources().getColor(R.color.font_color_7EB7FC));
				rightHintContent.setTextColor(getResources().getColor(R.color.font_color_3B83EF));

				leftHintContent.setText("法人信息");
				rightHint.setText("2");
				rightHintContent.setText("企业信息");
			}
		} else {
			leftHintContent.setText("企业信息");
			rightHintContent.setText("开户信息");

			if (ownerPerson) {
				leftHint.setText("1");
				rightHint.setText("2");
			} else {
				leftHint.setText("2");
				rightHint.setText("3");
			}
		}
	}

	private void bindListener() {
		// 选择城市
		cityText.setOnClickListener(v -> onClickTvCity(v));

		// 下一步
		nextStepButton.setOnClickListener(v -> onNextStep());

		// 上传营业执照
		businessLicenseImage.setOnClickListener(v -> goToSelectLicense(VerifyLicenseType.BUSINESS_LICENSE.getValue()));

		// One watcher is shared by the name, address and credit code fields, so any edit restyles
		// the button.
		TextWatcher verifyTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
				refreshNextStepButton();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		entNameEdit.addTextChangedListener(verifyTextWatcher);
		addressEdit.addTextChangedListener(verifyTextWatcher);

		organizationCodeImage.setOnClickListener(v -> goToSelectLicense(VerifyLicenseType.ORGANIZATION_CODE_CERTIFICATE.getValue()));

		// 统一社会信用代码监听，方便验证是否可以进行下一步
		businessNumberEdit.addTextChangedListener(verifyTextWatcher);

		// 是否三证合一radio事件
		licenseRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			// Any checked id other than rbYes shows the certificate section, which then makes its
			// image required in validateInput.
			if (checkedId == R.id.rbYes) { // 是三证合一
                organizationCodeLayout.setVisibility(View.GONE);
			} else {
                organizationCodeLayout.setVisibility(View.VISIBLE);
			}
			refreshNextStepButton();
		});
	}

	public void onClickTvCity(View view) {
		// Request code 3; the current city code, if any, is passed so the picker can start from
		// it.
		AppRouterTool.goToSelectCityActivity(EntVerifyFragment.this, 3, city != null ? city.getCode() : null, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				Bundle bundle = data.getBundleExtra("bundle");
				City city = (City) bundle.getSerializable("city");
				if (city != null) {
					EntVerifyFragment.this.city = city;
					if (StringUtils.isNotEmpty(EntVerifyFragment.this.city.getDetailsName())) {
                        // Commas become hyphens for display, e.g. "A,B" shows as "A-B";
                        // buildAuditParams uses spaces instead.
                        cityText.setText(EntVerifyFragment.this.city.getDetailsName().replace(",", "-"));
					}
					refreshNextStepButton();
				}
			}
		});
	}

	/**
	 * Every check after the first is guarded by ret, so msg holds only the first failure in this
	 * order: license image, certificate image when its section is visible, name, name length,
	 * credit code, city, address. Passing false just computes the result for button styling.
	 */
	private boolean validateInput(boolean showError) {
		boolean ret = true;
		String msg = "";

		if (!uploadedImages.containsKey(VerifyLicenseType.BUSINESS_LICENSE.getValue())) {
			msg = "请选择营业执照";
			ret = false;
		}
        if (ret && organizationCodeLayout.getVisibility() == View.VISIBLE) {
            if (!uploadedImages.containsKey(VerifyLicenseType.ORGANIZATION_CODE_CERTIFICATE.getValue())) {
                msg = "请选择组织机构代码证图片";
                ret = false;
            }
        }

        if (ret && StringUtils.isEmpty(entNameEdit.getText().toString().trim())) {
            msg = "请填写企业名称";
            ret = false;
        }
		// Length is measured after trimming, so "A " (length 1) fails here.
		if (ret && entNameEdit.getText().toString().trim().length() < 2) {
			msg = "请填写正确格式的企业名称(2-20个字符)";
			ret = false;
		}
		if (ret) {
            if (StringUtils.isEmpty(businessNumberEdit.getText().toString())) {
                msg = "请输入营业执照工商注册号";
                ret = false;
            } else if (!StringUtils.isBusinessLicense(businessNumberEdit.getText())) {
                msg = "请输入正确的营业执照工商注册号";
                ret = false;
            }
        }
		if (ret && city == null) {
			msg = "请选择所在城市";
			ret = false;
		}
		if (ret && StringUtils.isEmpty(addressEdit.getText().toString().trim())) {
			msg = "请填写经营地址";
			ret = false;
		}

		if (!ret) {
            if (showError && StringUtils.isNotEmpty(msg)) {
                showMessage(msg);
            }
        }
		return ret;
	}

	/**
	 * Only changes the button's look; a click still reaches onNextStep, which validates again and
	 * shows the message.
	 */
	private void refreshNextStepButton() {
		if (validateInput(false)) {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            nextStepButton.setTextColor(getResources().getColor(R.color.white));
		} else {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_disable);
            nextStepButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * Only non-empty recognized values overwrite the fields, so values the user already typed
	 * survive a blank result; each setText also triggers the shared watcher.
	 */
	private void fillLicenseInfo(BusinessLicenseInfo data){
		if (data != null) {
			if (StringUtils.isNotEmpty(data.getCorpName())) {
                entNameEdit.setText(data.getCorpName());
			}
			if (StringUtils.isNotEmpty(data.getCorpAddress())) {
                addressEdit.setText(data.getCorpAddress());
			}
			if (StringUtils.isNotEmpty(data.getCreditNo())) {
                businessNumberEdit.setText(data.getCreditNo());
			}
		}
		refreshNextStepButton();
	}

	/**
	 * 执照图片选择完毕后
	 */
	private void onLicenseImageReady(UploadImageInfo imageInfo) {
		if (imageInfo != null) {
			// The type comes from the extras tag set in compressAndStore. Only a business license
			// starts an upload here; a certificate photo waits until Next.
			VerifyLicenseType verifyLicenseType = VerifyLicenseType.getEnumForId(imageInfo.getExtras());
			switch (verifyLicenseType) {
			case BUSINESS_LICENSE:
                businessLicenseImage.setImageURI(Uri.fromFile(new File(imageInfo.getLocalFilePath())));
                uploadImages();
				break;
			case ORGANIZATION_CODE_CERTIFICATE:
                organizationCodeImage.setImageURI(Uri.fromFile(new File(imageInfo.getLocalFilePath())));
				break;
			default:
				break;
			}
		}
		refreshNextStepButton();
	}

	/**
	 * 所有证照是否已经已上传完成了
	 */
	private boolean allImagesUploaded() {
		// An empty map counts as fully uploaded.
		if (uploadedImages.size() > 0) {
			ArrayList<UploadImageInfo> imageInfoList = new ArrayList<>(uploadedImages.values());
			for (UploadImageInfo v : imageInfoList) {
				if (!v.isUploaded()) return false;
			}
		}
		return true;
	}

	/**
	 * Expects a business license entry with a remote URL, which holds when it is called from the
	 * upload event after every image is uploaded. The loading dialog is closed in onFinish whether
	 * the call succeeds or fails.
	 */
	private void recognizeBusinessLicense() {
		getLoadDialog().show("识别营业执照中...");
		String businessLicenseUrl = uploadedImages.get(VerifyLicenseType.BUSINESS_LICENSE.getValue()).getRemoteUrl();
		RetrofitManager.createUnicronService()
				.verifyBusinessLicense(businessLicenseUrl)
				.enqueue(new TormevikCallback<BusinessLicenseInfo>() {

					@Override
					public void onFailure(TormevikBase<BusinessLicenseInfo> tormevikBase) {
						showMessage(tormevikBase.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}

					@Override
					public void onSuccess(TormevikBase<BusinessLicenseInfo> tormevikBase) {
						fillLicenseInfo(tormevikBase.getData());
					}
				});
	}

	/**
	 * 压缩所选证照图片并记录
	 *
	 * @param imageSignName 证照类型<br>
	 * @param localPath     本地图片文件完整路径<br>
	 */
	final void compressAndStore(final String imageSignName, String localPath) {
		// Only the first compressed result is kept, and images with an unknown type are dropped. A
		// new pick replaces the earlier entry for the same type.
		imageCompressor.startCompress(localPath, new OSSPictureCompress.CompressCallback() {

			@Override
			public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
				if (uploadImageInfoList != null && uploadImageInfoList.size() > 0) {
					if (VerifyLicenseType.getEnumForId(imageSignName) == VerifyLicenseType.UNKNOWN) {
						return;
					}
					UploadImageInfo uploadImageInfo = uploadImageInfoList.get(0);
					uploadImageInfo.setExtras(imageSignName);// 设置标记
					uploadedImages.put(imageSignName, uploadImageInfo);
					onLicenseImageReady(uploadImageInfo);
					refreshNextStepButton();
				}
			}
		});
	}

	/**
	 * Validation errors are shown here. If every stored image is already uploaded it jumps at
	 * once; otherwise it waits for the upload event.
	 */
	private void onNextStep() {
		if (!validateInput(true)) return;

        if (allImagesUploaded()) {
            if (jumpListener != null) jumpListener.onNextStepBtn();
        } else {
            jumpAfterUpload = true;
            uploadImages();
        }
	}

	/**
	 * Sends every stored entry, including ones already uploaded, tagged with this class's simple
	 * name so the event handler can ignore uploads started elsewhere. The dialog shown here is
	 * closed by the event handler or by recognition's onFinish. With an empty map nothing happens.
	 */
	private void uploadImages() {
		if (uploadedImages.size() > 0) {
			ArrayList<UploadImageInfo> imageInfoList = new ArrayList<>(uploadedImages.values());
			getLoadDialog().show("正在上传图片...");
			Intent intentService = new Intent(activity, UploadImageService.class);
			intentService.putExtra("OBJECT", imageInfoList);
			intentService.putExtra("sourceFrom", EntVerifyFragment.class.getSimpleName());
			activity.startService(intentService);
		}
	}

	/**
	 * 组织表单输入
	 *
	 * @param openAccountAuditInfo 实体类<br>
	 */
	public void buildAuditParams(OpenAccountAuditDTO openAccountAuditInfo) {
		// Expects a business license entry, which validateInput requires before the jump.
		if (openAccountAuditInfo != null) {
			openAccountAuditInfo.setBusinessLicensePic(uploadedImages.get(VerifyLicenseType.BUSINESS_LICENSE.getValue()).getRemoteUrl());
			if (uploadedImages.containsKey(VerifyLicenseType.ORGANIZATION_CODE_CERTIFICATE.getValue())) {
				openAccountAuditInfo.setUniformCreditCodePic(uploadedImages.get(VerifyLicenseType.ORGANIZATION_CODE_CERTIFICATE.getValue()).getRemoteUrl());
			}
			openAccountAuditInfo.setEntName(entNameEdit.getText().toString());
			if (city != null) {
				openAccountAuditInfo.setRegionCode(city.getCode());

				if (StringUtils.isNotEmpty(city.getDetailsName())) {
                    // Commas become spaces here, e.g. "A,B" is sent as "A B".
                    openAccountAuditInfo.setCity(city.getDetailsName().replace(",", " "));
				}

				// A region type of 2 is a city, so its parent is the province. Any other type is
				// treated as a district: its parent is the city, and the province code comes from
				// the first two digits padded with "0000", e.g. "110105" gives "110000".
				if (city.getRegionType() == 2) {// 城市
					openAccountAuditInfo.setCityCode(city.getCode());
					openAccountAuditInfo.setProvinceCode(city.getParentCode());
				} else {// 区县
					openAccountAuditInfo.setDistrictCode(city.getCode());
					openAccountAuditInfo.setCityCode(city.getParentCode());

					if (city.getCode().length() >= 6) {
                        openAccountAuditInfo.setProvinceCode(city.getCode().substring(0, 2) + "0000");
					}
				}
			}
			openAccountAuditInfo.setAddress(addressEdit.getText().toString());
			openAccountAuditInfo.setUniformCreditCode(businessNumberEdit.getText().toString());
			if (!enterpriseMerchant) { // 商户类型为02时没有三证合一“是”、“否”的选择
                openAccountAuditInfo.setThreeSyndromesinOne(licenseRadioGroup.getCheckedRadioButtonId() == R.id.rbYes ? 1 : 0);
			} else {
                openAccountAuditInfo.setThreeSyndromesinOne(null);
			}
		}
	}

	public void goToSelectLicense(String license) {
		// On grant, the callback opens the single-image picker for the given license type.
		String[] permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"};
		requestPermissions(new LicensePermissionCallback(this, license), permissions);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
		// Only entries whose type is already in the map are replaced; other tags in the event are
		// ignored.
		if (EntVerifyFragment.class.getSimpleName().equals(event.sourceFrom)) {
			List<UploadImageInfo> imageInfoList = event.uploadImageInfoList;
			for (UploadImageInfo v : imageInfoList) {
				String imageSignName = v.getExtras();
				if (uploadedImages.containsKey(imageSignName)) {
					uploadedImages.put(imageSignName, v);
				}
			}

			// After a Next-triggered upload it closes the dialog and jumps. After an upload
			// started by a license pick it runs recognition, which keeps the dialog open until its
			// own onFinish. If any image is still not uploaded, it shows an error and closes the
			// dialog.
			if (allImagesUploaded()) {
                if (jumpAfterUpload) {
                    getLoadDialog().dismiss();
					if (jumpListener != null) jumpListener.onNextStepBtn();
                } else {
                    recognizeBusinessLicense();
                }
            } else {
                showMessage("上传图片失败,请稍后重试");
				getLoadDialog().dismiss();
            }
            // Cleared so that a later upload started by picking a license goes to recognition.
            jumpAfterUpload = false;
        }
	}

	/**
	 * While no listener is set, completed next-step actions do nothing.
	 */
	public void setJumpListener(VerifyJumpListener jumpListener) {
		this.jumpListener = jumpListener;
	}
}
