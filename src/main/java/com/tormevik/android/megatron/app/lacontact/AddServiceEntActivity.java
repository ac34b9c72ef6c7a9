/*
 * Collects a new service provider's details in a form, checks them, and submits them to the
 * server, returning RESULT_OK to the caller on success. onCreate binds the views, installs input
 * filters and starts a background load of the star-level dictionary. Each picker row opens another
 * activity through AppRouterTool, and its callback stores the chosen value in a field
 * (serviceTypes, serviceBrands, city, ourPersonnel) and refreshes the matching label. checkParams
 * is the single validation rule: updateSaveButton uses it silently to restyle the save button, and
 * the save click uses it with messages before buildPartnerVO turns the fields into the request.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddServicePartnerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.OurContactInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceBrandVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceTypeVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.lacontact.util.StarLevelUtils;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加服务商
 *
 */
public class AddServiceEntActivity extends CommonActivity {

	//控件
	private RequestSearchView nameSearchView;
	private LinearLayout partnersLayout;//合作伙伴
	private EditText customerCodeEdit;
	private RatingBar partnerLevelBar;
	private TextView serviceTypeText;
	private LinearLayout serviceTypeLayout;
	private TextView brandTypeText;
	private LinearLayout brandTypeLayout;
	private TextView cityText;
	private LinearLayout cityLayout;
	private EditText addressEdit;
	private EditText entPhoneEdit;
	private EditText faxEdit;
	private EditText entContactEdit;
	private EditText contactPhoneEdit;
	private EditText entEmailEdit;
	private EditText remarkEdit;
	private TextView ourPersonInChargeText;
	private LinearLayout ourPersonInChargeLayout;
	private ImageView clearEntNameImage;
	private Button saveButton;
	private LinearLayout otherInfoLayout;//其他信息
	private LinearLayout unFoldLayout;//折叠、展开按钮
	private TextView unFoldText;//展开文字
	private ImageView unFoldImage;//展开图标
	private Button backButton;
	private TextView titleText;
	
	//数据
	private ArrayList<ServiceTypeVO> serviceTypes;//服务商类别
	/**
	 * Depends on serviceTypes: the brand picker is given the chosen types, and this list is reset
	 * whenever the types change.
	 */
	private ArrayList<ServiceBrandVO> serviceBrands;//服务商品牌
	/**
	 * Stays null until LoadStarLevelTask's background read finishes; buildPartnerVO passes
	 * whatever it holds at submit time.
	 */
	private List<DictInfo> starLevelDicts;//合作伙伴等级
	private EntPersonnelVo ourPersonnel;//公司添加的联系人
	/**
	 * Null until the user picks a city; buildPartnerVO then leaves the city and region code unset,
	 * and the city picker gets a null preselect code.
	 */
	private City city;//城市
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findViews, because findViewById searches it, and
		// findViews must run before initViews and bindListener, which dereference the fields.
		setContentView(R.layout.activity_add_service_ent);
		findViews();
		initViews();
		bindListener();
	}
	
	private void findViews() {
		nameSearchView = findViewById(R.id.edtName);
		partnersLayout = findViewById(R.id.lltPersonPartners);
		customerCodeEdit = findViewById(R.id.edtCustomerCode);
		partnerLevelBar = findViewById(R.id.rbPartnerLevel);	
		serviceTypeText = findViewById(R.id.tvServiceType);
		serviceTypeLayout = findViewById(R.id.lltServiceType);
		brandTypeText = findViewById(R.id.tvBrandType);
		brandTypeLayout =  findViewById(R.id.lltBrandType);
		cityText = findViewById(R.id.tvCity);
		cityLayout = findViewById(R.id.lltCity);
		addressEdit = findViewById(R.id.edtAddress);
		entPhoneEdit = findViewById(R.id.edtEntPhoneNumber);
		faxEdit =findViewById(R.id.edtFax);
		entContactEdit = findViewById(R.id.edtEntContact);
		contactPhoneEdit = findViewById(R.id.edtContactPhone);
		entEmailEdit = findViewById(R.id.edtEntEmail);
		remarkEdit = findViewById(R.id.edtRemark);
		ourPersonInChargeText = findViewById(R.id.tvOurPersonInCharge);
		ourPersonInChargeLayout = findViewById(R.id.lltOurPersonInCharge);
		clearEntNameImage = findViewById(R.id.imvClearEntName);
		saveButton = findViewById(R.id.btnSave);
		otherInfoLayout = findViewById(R.id.lltOtherInfo);
		unFoldLayout = findViewById(R.id.lltUnFold);
		unFoldText = findViewById(R.id.tvUnFold);
		unFoldImage = findViewById(R.id.imvUnFold);
		backButton = findViewById(R.id.btnBarBack);
		titleText = findViewById(R.id.tvTitle);
	}
	
	private void initViews() {
		titleText.setText("添加服务商");
		nameSearchView.showClearIconVisible(false);
		setupInputFilters();
		// Runs once at start, when the name is still empty, so the button begins in the disabled
		// style; the styling is visual only and the save click re-validates.
		updateSaveButton();
		// Uses the thread pool rather than execute() so the dictionary read does not wait behind
		// other AsyncTasks on the default serial executor.
		new LoadStarLevelTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void setupInputFilters() {
		EditTextUtils.emojiFilter(nameSearchView);
		EditTextUtils.emojiFilter(customerCodeEdit, 8);
		EditTextUtils.emojiFilter(remarkEdit, 50);
		EditTextUtils.emojiFilter(entContactEdit, 10);
		EditTextUtils.emojiFilter(faxEdit, 13);
		EditTextUtils.emojiFilter(entEmailEdit, 50);

		// setFilters replaces the whole filter array, so this length limit is the field's only
		// filter.
		entPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
		contactPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		// Phone and email get the watcher because checkParams validates their formats; the other
		// optional fields do not affect validity. The textWatcher field is already set here
		// because field initializers run before onCreate.
		contactPhoneEdit.addTextChangedListener(textWatcher);
		entEmailEdit.addTextChangedListener(textWatcher);

		partnerLevelBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				updateSaveButton();
			}
		});
	}

	/**
	 * Calls checkParams(false), so it only restyles and never shows a message; every input that
	 * can change validity calls it.
	 */
	private void updateSaveButton() {
		if(checkParams(false)){
			saveButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
			saveButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
			saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	private void bindListener() {
		//公司添加的联系人
		ourPersonInChargeLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// Each listener lazily creates its own proxy; when onClickProxy returns true the
				// click is treated as a repeat and dropped.
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// 防重复点击
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddServiceEntActivity$3",
						"onClick", new Object[]{v}))) {
					return;
				}
				AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						// The picked person is kept for buildPartnerVO, which copies phone,
						// position and name into the contactsDto.
						ourPersonnel = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
						ourPersonInChargeText.setText(ourPersonnel.getPersonName());
					}
				},null,null);
				
			}
		});
		
		//城市
		cityLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddServiceEntActivity$4",
						"onClick", new Object[]{v}))) {
					return;
				}
				// Passes the current city's code so the picker can start from the previous choice;
				// it is null on the first pick.
				String selectCityCode = null;
				if (city != null) {
					selectCityCode = city.getCode();
				}

				AppRouterTool.goToSelectCityActivity(activity, 3,selectCityCode, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						Bundle bundle = data.getBundleExtra("bundle");
						city = (City) bundle.getSerializable("city");
						// The detail name is comma-separated and shown with dashes, for example
						// "A,B,C" becomes "A-B-C".
						cityText.setText(StringUtils.isEmptyByString(city.getDetailsName()).replaceAll(",", "-"));
					}
				});
			}
		});
		
		//服务商类别
		serviceTypeLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddServiceEntActivity$5",
						"onClick", new Object[]{v}))) {
					return;
				}
				AppRouterTool.goToServiceEntTypeActivity(activity, serviceTypes, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						serviceTypes = (ArrayList<ServiceTypeVO>) data.getSerializableExtra("serviceTypeVOS");
						// Old brands are dropped because they were picked for the previous types;
						// with brandTypeText cleared, checkParams fails until brands are chosen
						// again.
						serviceBrands = null;
						showServiceTypeNames();
						showBrandNames();
						updateSaveButton();
					}
				});
				
			}
		});
				
		//服务商品牌	
		brandTypeLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddServiceEntActivity$6",
						"onClick", new Object[]{v}))) {
					return;
				}
				// The type label is the guard here: showServiceTypeNames sets it to null when no
				// types are selected.
				if(StringUtils.isEmpty(serviceTypeText.getText())){
					showMessage("请先选择服务商类型");
					return;
				}
				
				AppRouterTool.goToServiceEntBrandActivity(activity, serviceTypes,serviceBrands, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						serviceBrands =(ArrayList<ServiceBrandVO>) data.getSerializableExtra("serviceBrandVOS");
						showBrandNames();
						updateSaveButton();
					}
				});
			}
		});
		
		//企业名称
		nameSearchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
			@Override
			public void onTextChanged(String newText) {
				if (StringUtils.isEmpty(newText)) {
					// INVISIBLE rather than GONE keeps the icon's space, so the row layout does
					// not shift while typing.
					clearEntNameImage.setVisibility(View.INVISIBLE);
				} else {
					clearEntNameImage.setVisibility(View.VISIBLE);
				}

				updateSaveButton();
			}
		});

		//清空企业名称
		clearEntNameImage.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddServiceEntActivity$8",
						"onClick", new Object[]{v}))) {
					return;
				}
				nameSearchView.setText("");
			}
		});

		//保存
		saveButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddServiceEntActivity$9",
						"onClick", new Object[]{v}))) {
					return;
				}
				// With messages on, the first failing rule is shown as a toast and nothing is
				// submitted.
				if(checkParams(true)){
					submitPartner();
				}
			}
		});

		//展开其他信息
		unFoldLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddServiceEntActivity$10",
						"onClick", new Object[]{v}))) {
					return;
				}
				drawUnFold();
			}
		});
	}
	
	/**
	 * 检测所填参数
	 * @param isShowMessage true 需要提示，false 不需要提示
	 * @return true合格，false不合格
	 */
	private boolean checkParams(boolean isShowMessage){
		// Required fields are checked in order (name, type, brand) and only the first missing one
		// sets a tip. Phone and email are checked only when no earlier tip exists, and only when
		// they are non-empty. For example, with all required fields set and phone "123", isPhone
		// fails and the result is false with the phone tip; an empty phone passes.
		boolean isQualified = false; //合格标志
		String tips = "";
		
		if(StringUtils.isEmpty(nameSearchView.getText().toString())){
			tips = "请填写企业名称";
		}else if(StringUtils.isEmpty(serviceTypeText.getText().toString())){
			tips = "请选择服务商类型";
		}else if(StringUtils.isEmpty(brandTypeText.getText().toString())){
			tips = "请选择服务商品牌";
		}else{
			isQualified = true;
		}
		
		if(StringUtils.isEmpty(tips)){
			String phoneStr = contactPhoneEdit.getText().toString();
			if (StringUtils.isNotEmpty(phoneStr) && !StringUtils.isPhone(phoneStr)) {
				isQualified = false;
				tips = "请输入正确的联系人手机号";
			}
		}
		
		if(StringUtils.isEmpty(tips)){
			String emailStr = entEmailEdit.getText().toString();
			if (StringUtils.isNotEmpty(emailStr) && !StringUtils.isEmail(emailStr)) {
				isQualified = false;
				tips = "请输入正确的邮箱";
			}
		}
		
		// isQualified is false only when a tip was set, so in practice this shows a message
		// exactly when isShowMessage is true and validation failed.
		if(isQualified == false && isShowMessage == true &&  StringUtils.isNotEmpty(tips)){
			showMessage(tips);
		}
		return isQualified;
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			updateSaveButton();
		}
	};

	/**
	 * 提交合作伙伴
	 */
	private void submitPartner() {
		// The dialog is shown before the request is queued and is dismissed in the callback's
		// onFinish.
		this.getLoadDialog().show();
		AddServicePartnerVO partnerVO = buildPartnerVO();
		
		RetrofitManager.createUnicronService()
		.addServicePartner(partnerVO)
		.enqueue(new MegatronCallback<JsonElement>(activity) {

			@Override
			public void onFinish() {
				super.onFinish();
				getLoadDialog().dismiss();
			}

			@Override
			public void onFailure(TormevikBase<JsonElement> responseData) {
				showMessage(responseData.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<JsonElement> responseData) {
				showMessage("添加成功");
				// RESULT_OK tells the launching screen that a provider was added.
				finishWithResult();
			}

		});
	}

	/**
	 * Prefixes every name with a comma, then removes the first comma; for example ["A","B"] gives
	 * ",A,B", then "A,B". A null or empty list clears the label, which checkParams then treats as
	 * not chosen.
	 */
	private void showServiceTypeNames() {
		if (serviceTypes != null && serviceTypes.size() > 0) {
			String names = "";
			for (ServiceTypeVO addressType : serviceTypes) {
				names += "," + addressType.getName();
			}
			names = names.replaceFirst(",", "");

			serviceTypeText.setText(names);
		} else {
			serviceTypeText.setText(null);
		}
	}

	private void showBrandNames() {
		if (serviceBrands != null && serviceBrands.size() > 0) {
			String names = "";
			for (ServiceBrandVO brand : serviceBrands) {
				names += "," + brand.getName();
			}
			names = names.replaceFirst(",", "");
			brandTypeText.setText(names);
		} else {
			brandTypeText.setText(null);
		}
	}

	//保存后结束当前activity
	private void finishWithResult(){
		setResult(RESULT_OK);
		finish();
	}
	
	
	@NonNull
	private AddServicePartnerVO buildPartnerVO() {
		AddServicePartnerVO partnerVO = new AddServicePartnerVO();
		partnerVO.setPersonId(PreferUtils.getPersonId());
		// Person and enterprise ids come from stored preferences, not from the form.
		partnerVO.setEntId(PreferUtils.getEntId());
		partnerVO.setPhone(contactPhoneEdit.getText().toString());//联系人手机号        
		partnerVO.setLinkman(entContactEdit.getText().toString());//联系人                                                      
		partnerVO.setTel(entPhoneEdit.getText().toString());//企业电话
		partnerVO.setEmail(entEmailEdit.getText().toString());//电子邮箱
		partnerVO.setFax(faxEdit.getText().toString());//传真
		partnerVO.setRemark(remarkEdit.getText().toString());//备注
		// The float rating is truncated to int (3.5 becomes 3) and mapped to a dictionary id using
		// the list loaded in the background.
		partnerVO.setStarLevelId(StarLevelUtils.getStarLevelIdByStarNum(starLevelDicts, (int)partnerLevelBar.getRating()));//合作伙伴等级
		partnerVO.setServiceName(nameSearchView.getText().toString());//服务商名称                                                     
		partnerVO.setServiceCode(customerCodeEdit.getText().toString());//服务商编码/客户编码
		
		//公司添加的联系人
		if(ourPersonnel != null){
			OurContactInfo ourInfo = new OurContactInfo();
			ourInfo.setMobile(ourPersonnel.getPersonPhone());
			ourInfo.setPosition(ourPersonnel.getPersonPosition());
			ourInfo.setName(ourPersonnel.getPersonName());
			partnerVO.setContactsDto(ourInfo);
		}
		
		// Types and brands are sent as comma-joined GUIDs, built the same way as the display
		// names.
		partnerVO.setServiceType(getServiceTypeGuids());
		partnerVO.setBrand(getBrandGuids());
		if(city != null){
			// Uses non-regex replace to produce the same dash form as the city label.
			partnerVO.setCity(StringUtils.isEmptyByString(city.getDetailsName()).replace(",", "-"));//城市
			partnerVO.setRegionCode(city.getCode());//区域编码
		}
		partnerVO.setAddress(addressEdit.getText().toString());//地址
		
		return partnerVO;
	}

	/**
	 * Returns an empty string when no brands are selected.
	 */
	private String getBrandGuids() {
		String brandGuids = "";
		if (serviceBrands != null && serviceBrands.size() > 0) {
			String names = "";
			for (ServiceBrandVO brand : serviceBrands) {
				names += "," + brand.getGuid();
			}
			brandGuids = names.replaceFirst(",", "");
		}
		return brandGuids;
	}

	private String getServiceTypeGuids() {
		String serviceGuids = "";
		if (serviceTypes != null && serviceTypes.size() > 0) {
			String names = "";
			for (ServiceTypeVO serviceType : serviceTypes) {
				names += "," + serviceType.getGuid();
			}
			serviceGuids = names.replaceFirst(",", "");
		}

		return serviceGuids;
	}

	/**
	 * 标题栏事件
	 */
	public void btnBarBack_Click(View v){
		// Finishes without calling setResult, so the caller receives the default RESULT_CANCELED.
		finish();
	}
	
	// 折叠展开事件
	public void drawUnFold() {
		// Only GONE counts as collapsed; any other visibility state is treated as expanded and
		// collapses on the next click.
		if (otherInfoLayout.getVisibility() == View.GONE) {
			otherInfoLayout.setVisibility(View.VISIBLE);
			unFoldText.setText("收起");
			unFoldImage.setImageResource(R.drawable.icon_dynamic_up_unarrow);
		} else {
			otherInfoLayout.setVisibility(View.GONE);
			unFoldText.setText("展开");
			unFoldImage.setImageResource(R.drawable.icon_dynamic_down_unarrow);
		}
	}
	
	/**
	 * Being a static nested class, it captures no implicit outer instance; the activity reaches
	 * doInBackground only as the target handed to the superclass.
	 */
	private static class LoadStarLevelTask extends WeakAsyncTask<Void, Void, Void, AddServiceEntActivity> {

		public LoadStarLevelTask(AddServiceEntActivity target) {
			super(target);
		}

		@Override
		protected Void doInBackground(AddServiceEntActivity target, Void... params) {
			// Assigns the field from the background thread; the value is read later when the user
			// saves.
			target.starLevelDicts = DictDataStorage.getDictInfo(target, DictType.EntStarLevel);
			return null;
		}

	}
	
}
