/*
 * Drives the screen for signing a consignment order. It loads the order by the id in the intent,
 * shows the amount to collect and the goods list, and gathers the signer, phone, remarks, receipt
 * photos and, for an abnormal sign, per-goods signed counts, weights and volumes. Each input
 * change re-runs the same validation silently to recolor the sign button, and a tap on the button
 * runs it again with messages. After the user confirms, photos not yet uploaded go through
 * UploadImageService, whose finished event leads back to submission. A successful submit posts two
 * EventBus events and closes the screen.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderGoodInfo;
import com.tormevik.android.megatron.app.bean.bizorder.SignGoodsInfoParams;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BizOrderSignInfo;
import com.tormevik.android.megatron.app.bizorder.adapter.SignGoodsAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.util.OSSPictureCompress;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签收页
 */
public class LABizOrderSignActivity extends CommonActivity implements View.OnClickListener {
	public static final int ROUTE_FROM_LIST = 0;
	public static final int ROUTER_FROM_DETAIL = 1;// 从详情页跳转
	/**
	 * Read from the intent extra, falling back to ROUTE_FROM_LIST when the extra is absent.
	 */
	private int routerType;
	
	private TextView titleView; // 标题栏的标题
	private Button backButton; // 返回按钮
	private Button rightButton; // 右侧按钮
	
	private Button signButton; // 签收按钮
	private LinearLayout freeLayout; // 运费布局
	private TextView collectPaymentView; // 应收付款
	private EditText actualPaymentEdit; // 实收金额输入框
	private LinearLayout actualPaymentLayout; // 实收布局
	private EditText signedPersonEdit; // 签收人输入框
	private EditText signPhoneEdit; // 联系方式输入框
	private EditText remarksEdit; // 备注输入框
	private PictureLoaderView receiptPhotoView; // 上传回单
	private RecyclerView goodsRecyclerView;// 货物信息
	/**
	 * Checked means an abnormal sign: it shows the shortage section, makes remarks required and is
	 * sent as isNormalSigned 0.
	 */
	private SwitchButton normalSignSwitch;// 异常签收开关
	private RadioButton haveReceiptRadio; // 有回单
	private RadioButton noReceiptRadio; // 无回单
	private RadioButton lostReceiptRadio; // 遗失回单
	private LinearLayout receiptStarView; // 回单必填星号
	private LinearLayout remarkStarView; // 备注必填星号
	/**
	 * Yes shows the goods list and turns on the per-goods checks in validateSign; it is sent as
	 * shortage 1, otherwise 0.
	 */
	private RadioButton shortageYesRadio;
	private RadioButton shortageNoRadio;
	private RadioGroup shortageRadioGroup;
	private LinearLayout shortageLayout;

	private SignGoodsAdapter goodsAdapter;

	/**
	 * Set only by a successful load, so it stays null until the response arrives, and validateSign
	 * reports that as an order error.
	 */
	private ConsignOrderInfo consignOrder;

	/**
	 * One entry per order goods, in the same order as the adapter rows, so an adapter position
	 * indexes it directly; it is rebuilt by initSignGoods and sent whole on submit.
	 */
	private List<SignGoodsInfoParams> signGoodsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed when the screen opens, even though it has edit fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_biz_order_sign);

		// Order matters: initData uses the found views, and initListeners attaches a listener to
		// the adapter that initData creates.
		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		titleView = findViewById(R.id.tevtitle);
		backButton = findViewById(R.id.btnBarBack);
		rightButton = findViewById(R.id.titlerightbtn);
		signButton = findViewById(R.id.btnSign);
		freeLayout = findViewById(R.id.lltWholeOrderFree);
		collectPaymentView = findViewById(R.id.tvWholeCollectPayment);
		actualPaymentEdit = findViewById(R.id.edtWholeActualPayment);
		actualPaymentLayout = findViewById(R.id.lltWholeActualPayment);
		signedPersonEdit = findViewById(R.id.edtWholeSignedPerson);
		signPhoneEdit = findViewById(R.id.edtWholeSignPhoneNum);
		remarksEdit = findViewById(R.id.edtRemarks);
		receiptPhotoView = findViewById(R.id.plvReceiptPhoto);
		goodsRecyclerView = findViewById(R.id.rcyGoodsInfo);
		normalSignSwitch = findViewById(R.id.switchButton);
		haveReceiptRadio = findViewById(R.id.rbHaveReceipt);
		noReceiptRadio = findViewById(R.id.rbNoReceipt);
		lostReceiptRadio = findViewById(R.id.rbLostReceipt);
		receiptStarView = findViewById(R.id.vReceiptStarView);
		remarkStarView = findViewById(R.id.vRemarkStarView);
		shortageYesRadio = findViewById(R.id.rbYes);
		shortageNoRadio = findViewById(R.id.rbNo);
		shortageRadioGroup = findViewById(R.id.rg);
		shortageLayout = findViewById(R.id.lltShortage);
	}

	private void initData() {
		Intent intent = getIntent();
		String consignOrderId = intent.getStringExtra("consignOrderId");
		routerType = intent.getIntExtra("routerType", ROUTE_FROM_LIST);
		// Asynchronous; the fee, receipt and goods views are only filled in by refreshOrderView
		// once the response arrives.
		loadConsignOrder(consignOrderId);
		titleView.setText("签收");

		initPictureLoader();

		goodsAdapter = new SignGoodsAdapter(activity);
		goodsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// The list sits inside the page, so it does not scroll on its own.
		goodsRecyclerView.setNestedScrollingEnabled(false);
		goodsRecyclerView.setAdapter(goodsAdapter);
	}

	private void initListeners() {
		ButtonStateWatcher buttonWatcher = new ButtonStateWatcher();
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		signButton.setOnClickListener(this);

		// Allows only a decimal amount no greater than 99999999.99.
		actualPaymentEdit.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });
		EditTextUtils.emojiFilter(signedPersonEdit, 16);
		EditTextUtils.setMaxLength(signPhoneEdit, 12);
		// This watcher also refreshes the sign button, so the amount field needs no
		// ButtonStateWatcher.
		FontSizeWatcher fontSizeWatcher = new FontSizeWatcher(actualPaymentEdit);
		actualPaymentEdit.addTextChangedListener(fontSizeWatcher);
		// Only remarks and phone are watched, because those are the text fields that validateSign
		// reads besides the amount.
		remarksEdit.addTextChangedListener(buttonWatcher);
		signPhoneEdit.addTextChangedListener(buttonWatcher);

		goodsAdapter.setOnGoodsSignInfoChangedListener(new SignGoodsAdapter.OnGoodsSignInfoChangedListener() {
			@Override
			public void onChanged(int position, String newValue, int type) {
				// Ignores edits that arrive before signGoodsList is built or that point past its
				// end.
				if (signGoodsList == null || signGoodsList.size() <= position) {
					return;
				}
				// Type picks the field by the setter used: 1 count, 2 weight, 3 volume; any other
				// value only refreshes the button.
				switch (type) {
					case 1:
						signGoodsList.get(position).setSignGoodsNum(StringUtils.toInt(newValue));
						break;
					case 2:
						signGoodsList.get(position).setSignWeight(StringUtils.toDouble(newValue));
						break;
					case 3:
						signGoodsList.get(position).setSignVolume(StringUtils.toDouble(newValue));
						break;
				}
				refreshSignButton();
			}
		});

		normalSignSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// b is the switch's checked state, where checked means an abnormal sign.
				setShortageViews(b);
			}
		});

		shortageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
				// Hiding the list keeps any values already entered in signGoodsList, and they are
				// still submitted.
				if (checkId == R.id.rbYes) {
					goodsRecyclerView.setVisibility(View.VISIBLE);
				} else {
					goodsRecyclerView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Only recolors the button; it stays clickable, and a tap runs validateSign(true) to show the
	 * reason.
	 */
	private void refreshSignButton() {
		if (validateSign(false)) {
			signButton.setBackgroundResource(R.drawable.btn_bg_orange_p_radius_5dp);
			signButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			signButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_5dp);
			signButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 校验签收
	 */
	private boolean validateSign(boolean needShowMessage) {
		// Checks run in a fixed order and the first failure wins: collected amount, phone format,
		// per-goods quantities, receipt photo, then remarks. Each later check runs only while
		// errorMsg is still empty.
		String errorMsg = "";
		if (consignOrder != null) {
			ConsignOrderFeeInfo order = consignOrder.getConsignOrderFeeVo();
			if (order != null) {
				double arrivePay = calcArrivePay(order);
				// An amount is needed only when there is something to collect. For example,
				// collect 100 plus arrive 50 gives 150, so an entry of 160 fails and 150 passes.
				if (arrivePay != 0) {
					String actualPayStr = actualPaymentEdit.getText().toString();
					if (StringUtils.isEmpty(actualPayStr)) {
						errorMsg = "请输入实收的金额！";
					} else {
						double actualPay = StringUtils.toDouble(actualPayStr);
						if (actualPay > arrivePay) {
							errorMsg = "实收填写金额不得大于应收显示金额！";
						}
					}
				}
			}
			if (StringUtils.isEmpty(errorMsg)) {
				String signPhoneStr = signPhoneEdit.getText().toString();
				// An empty phone passes; a non-empty one must match either the mobile or the
				// landline form.
				if (StringUtils.isNotEmpty(signPhoneStr) &&
						!StringUtils.isPhone(signPhoneStr) && !StringUtils.isTelephone(signPhoneStr)) {
					errorMsg = "您填写的联系方式号码格式有误！";
				}
			}
		} else {
			errorMsg = "订单信息异常";
		}

		// Per-goods checks apply only when shortage is Yes and the goods copy has been built.
		if(StringUtils.isEmpty(errorMsg) && shortageYesRadio.isChecked() && signGoodsList != null) {
			for (SignGoodsInfoParams goodsInfoParams : signGoodsList) {
				// A missing or zero shipped count becomes null, which skips both count checks. For
				// example, shipped 5 with no signed value fails, signed 6 fails and signed 5
				// passes.
				Double sell = goodsInfoParams.getGoodsNum() == null || goodsInfoParams.getGoodsNum() == 0 ? null : (Double) (double) goodsInfoParams.getGoodsNum();
				Double sign = goodsInfoParams.getSignGoodsNum() == null ? null : (Double) (double) goodsInfoParams.getSignGoodsNum();
				if (sell != null && sign == null) {
					errorMsg = "请输入对应的实际签收数量！";
					break;
				}
				if (sign != null && sell != null && sign > sell) {
					errorMsg = "实际签收数量不得大于发货数量!";
					break;
				}

				// Same rule for weight: a zero or missing shipped weight skips the check, and
				// otherwise a signed weight is required and may not exceed it.
				Double sellWeight = goodsInfoParams.getWeight() == null || goodsInfoParams.getWeight() == 0 ? null : goodsInfoParams.getWeight();
				Double signWeight = goodsInfoParams.getSignWeight() == null ? null : goodsInfoParams.getSignWeight();
				if (sellWeight != null && signWeight == null) {
					errorMsg = "请输入对应的实际签收数量！";
					break;
				}
				if (signWeight != null && sellWeight != null && signWeight > sellWeight) {
					errorMsg = "实际签收数量不得大于发货数量!";
					break;
				}

				// Same rule again for volume.
				Double sellVolume = goodsInfoParams.getVolume() == null || goodsInfoParams.getVolume() == 0 ? null : goodsInfoParams.getVolume();
				Double signVolume = goodsInfoParams.getSignVolume() == null ? null : goodsInfoParams.getSignVolume();
				if (sellVolume != null && signVolume == null) {
					errorMsg = "请输入对应的实际签收数量！";
					break;
				}
				if (signVolume != null && sellVolume != null && signVolume > sellVolume) {
					errorMsg = "实际签收数量不得大于发货数量!";
					break;
				}
			}
		}

		// 需要回单时必须上传照片
		if (StringUtils.isEmpty(errorMsg)) {
			// When the order's isReceipt is 1, at least one photo is required.
			if (consignOrder != null && consignOrder.getConsignOrderFeeVo() != null
					&& consignOrder.getConsignOrderFeeVo().getIsReceipt() == 1) {
				List<UploadImageInfo> receiptImages = receiptPhotoView.getImageInfos();
				if (receiptImages.size() == 0) {
					errorMsg = "请拍照上传回单等单据！";
				}
			}
		}
		if (StringUtils.isEmpty(errorMsg)) {
			// 异常签收时备注必填
			if ( normalSignSwitch.isChecked() && StringUtils.isEmpty(remarksEdit.getText().toString())) {
				errorMsg = "请输入签收描述！";
			}
		}

		// The message is shown only for a tap; silent calls from the watchers just return false.
		if (StringUtils.isNotEmpty(errorMsg)) {
			if (needShowMessage) {
				showMessage(errorMsg);
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Shortage section uses GONE, while the remarks star uses INVISIBLE so its space in the row is
	 * kept.
	 */
	private void setShortageViews(boolean normalSign) {
		if (normalSign) {
			shortageLayout.setVisibility(View.VISIBLE);
			remarkStarView.setVisibility(View.VISIBLE);
		} else {
			shortageLayout.setVisibility(View.GONE);
			remarkStarView.setVisibility(View.INVISIBLE);
		}
		// Toggling the switch changes whether remarks are required, so the button state is
		// rechecked.
		refreshSignButton();
	}

	/**
	 * The adapter shows the order's goods as they are, while signGoodsList holds a parallel copy
	 * with guid, name and shipped quantities. Its signed fields are filled only through the
	 * adapter listener.
	 */
	private void initSignGoods() {
		if (consignOrder != null && consignOrder.getGoodsListVo() != null) {
			goodsAdapter.setDataList(consignOrder.getGoodsListVo());
			goodsAdapter.notifyDataSetChanged();

			signGoodsList = new ArrayList<>();
			for (OrderGoodInfo goodInfo : consignOrder.getGoodsListVo()) {
				SignGoodsInfoParams temp = new SignGoodsInfoParams();
				temp.setGoodGuid(goodInfo.getGuid());
				temp.setName(goodInfo.getName());
				temp.setGoodsNum(goodInfo.getNum());
				temp.setVolume(goodInfo.getVolume());
				temp.setWeight(goodInfo.getWeight());
				signGoodsList.add(temp);
			}
		}
	}

	/**
	 * Shared by the remarks and phone fields; each keystroke revalidates silently.
	 */
	class ButtonStateWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			refreshSignButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnBarBack:
				finish();
				break;
			// Validates with messages and only then asks for confirmation.
			case R.id.btnSign:
				trySign();
				break;
		}
	}

	private void initPictureLoader() {
		// The cap of 20 matches the 20 used below to work out how many more photos may be picked.
		receiptPhotoView.setMaxCount(20);
		receiptPhotoView.setSpanCount(4);
		receiptPhotoView.setIsShowDeleteTipDialog(false);
		receiptPhotoView.setNestedScrollingEnabled(false);
		receiptPhotoView.setPictureLoaderListener(new PictureLoaderListener() {
			@Override
			public void onAddPicture() {
				final int remainCount;
				if (getReceiptImages() != null) {
					// For example, with 6 photos already added, the picker allows 14 more.
					remainCount = 20 - getReceiptImages().size();
				} else {
					remainCount = 20;
				}

				// Camera and storage permissions must be granted before the picker opens.
				requestPermissions(new PermissionCallback() {
					@Override
					public void onPermissionGranted() {
						AppRouterTool.goToMultipleImageChoice(activity, remainCount, new OnMultipleImageChoiceCallBack() {
							@Override
							public void onMultipleImageSelect(List<String> selectedImageList) {
								// Picked images are compressed under the ORDERSIGN module before
								// they are added to the view.
								OSSPictureCompress ossPictureCompress = new OSSPictureCompress(activity);
								ossPictureCompress.setModule(OSSModule.ORDERSIGN.getValue());
								ossPictureCompress.startCompress(new ArrayList<>(selectedImageList), new OSSPictureCompress.CompressCallback() {
									@Override
									public void onSucceed(List<UploadImageInfo> targetImageInfos) {
										if (targetImageInfos != null) {
											receiptPhotoView.addPictureList(targetImageInfos);
											// A new photo may satisfy the receipt rule, so the
											// button is rechecked.
											refreshSignButton();
										}
									}
								});
							}
						});
					}
				}, Permission.CAMERA, Permission.STORAGE);
			}

			@Override
			public void onCheckPicture(final List<UploadImageInfo> imageDataList, int position) {
				AppRouterTool.goToShowBigImage(activity, imageDataList, position);
			}

			@Override
			public void onRemovePicture(UploadImageInfo deletedImageInfo) {
				// Removing a photo may break the receipt rule.
				refreshSignButton();
			}
		});
	}

	private List<UploadImageInfo> getReceiptImages() {
		return receiptPhotoView.getImageInfos();
	}

	/**
	 * On OK, either uploads the pending photos first or submits at once. The load dialog shown for
	 * the upload stays up until the finished event submits or reports failure.
	 */
	private void showSignConfirmDialog() {
		CommonDialog commonDialog = new CommonDialog(activity);
		commonDialog.setContentText("签收后状态不可变更，确认签收？");
		commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				if (!isAllImagesUploaded()) {
					getLoadDialog().show("正在上传图片...");
					Intent intent = new Intent(activity, UploadImageService.class);
					List<UploadImageInfo> imageInfoList = getReceiptImages();
					intent.putExtra("OBJECT", (Serializable) imageInfoList);
					startService(intent);
				} else {
					submitSignOrder();
				}
			}
		});
		commonDialog.show();
	}

	private void trySign() {
		boolean validate = validateSign(true);
		if (validate) {
			showSignConfirmDialog();
		}
	}

	/**
	 * Marks the images returned by the service as uploaded, then submits only if every photo is
	 * now uploaded; otherwise it reports failure and hides the load dialog from the confirm step.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
		receiptPhotoView.updateImageInfosUploaded(event.uploadImageInfoList);
		if (isAllImagesUploaded()) {
			submitSignOrder();
		} else {
			showMessage("上传图片失败,请稍后重试");
			getLoadDialog().dismiss();
		}
	}
	
	/**
	 * Returns true for a null or empty list, so a sign without photos goes straight to submit.
	 */
	public boolean isAllImagesUploaded(){
		List<UploadImageInfo> imageInfos = getReceiptImages();
		if(imageInfos != null && imageInfos.size() != 0) {
			for(UploadImageInfo imageInfo:imageInfos) {
				if(!imageInfo.isUploaded()) {
					return false;
				}
			}
		}
		Logger.d("all images is uploaded");

		return true;
	}

	/**
	 * Builds the request from the current form; it reads consignOrder directly, so the order must
	 * already be loaded.
	 */
	private void submitSignOrder() {
		BizOrderSignInfo params = new BizOrderSignInfo();
		params.setBaseUserId(PreferUtils.getPersonId());
		params.setConsignOrderGuid(consignOrder.getConsignOrderGuid());
		params.setActualArrivePay(StringUtils.toDouble(actualPaymentEdit.getText().toString()));
		params.setSignedPerson(signedPersonEdit.getText().toString());
		params.setSignPhoneNum(signPhoneEdit.getText().toString());
		// The mapping is inverted: a checked abnormal switch sends 0, and an unchecked one sends
		// 1.
		if (normalSignSwitch.isChecked()) {
			params.setIsNormalSigned(0);
		} else {
			params.setIsNormalSigned(1);
		}
		params.setRemarks(remarksEdit.getText().toString());
		// The goods copy is sent whether or not shortage is Yes.
		params.setSignGoodsList(signGoodsList);
		// Receipt type comes from the radios: have 1, none 2, anything else 3.
		if (haveReceiptRadio.isChecked()) {
			params.setReceiptType(1);
		} else if (noReceiptRadio.isChecked()) {
			params.setReceiptType(2);
		} else {
			params.setReceiptType(3);
		}
		params.setReceiptPhoto(getReceiptPhotoUrls());

		params.setSource(2);
		params.setShortage(shortageYesRadio.isChecked() ? 1 : 0);


		getLoadDialog().show();
		RetrofitManager.createBizOrderService().signOrder(params).enqueue(new MegatronCallback<Void>(this) {
			@Override
			public void onSuccess(TormevikBase<Void> response) {
				showMessage("签收成功");
				// Tells other screens about the sign, then closes this one.
				EventBus.getDefault().post(new BizOrderBtnOperateEvent(11));
                EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(10));

				finish();
			}

			@Override
			public void onFailure(TormevikBase<Void> response) {
				// On failure the screen stays open so the user can try again.
				showMessage(response.getMessage());
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, so the dialog is always hidden.
				getLoadDialog().dismiss();
			}
		});
	}
	
	/**
	 * Joins the remote URLs with commas by prefixing each one and then dropping the first comma.
	 * For example, a and b give ",a,b" and then "a,b"; an empty list gives "".
	 */
	private String getReceiptPhotoUrls() {
		StringBuilder receiptPhotoUrls = new StringBuilder();
		List<UploadImageInfo> photoImages = getReceiptImages();
		if (photoImages != null) {
			for (UploadImageInfo image : photoImages) {
				receiptPhotoUrls.append(",").append(image.getRemoteUrl());
			}
		}
		return receiptPhotoUrls.toString().replaceFirst(",", "");
	}

	/**
	 * Success with null data leaves consignOrder null, so the views stay unfilled and validation
	 * keeps failing.
	 */
	private void loadConsignOrder(String orderGuid) {
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().getConsignOrderInfo(orderGuid)
				.enqueue(new MegatronCallback<ConsignOrderInfo>(this) {
					@Override
					public void onSuccess(TormevikBase<ConsignOrderInfo> response) {
						consignOrder = response.getData();
						if (consignOrder != null) {
							refreshOrderView();
						}
					}

					@Override
					public void onFailure(TormevikBase<ConsignOrderInfo> response) {
						showMessage(response.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});
	}

	/**
	 * initSignGoods must run before refreshSignButton so the button state reflects the new goods
	 * copy.
	 */
	private void refreshOrderView() {
		freeLayout.setVisibility(View.VISIBLE);
		ConsignOrderFeeInfo orderFeeInfo = consignOrder.getConsignOrderFeeVo();
		if (orderFeeInfo != null) {
			// The receipt star is shown only when the order requires a receipt, matching the photo
			// rule in validateSign.
			if (orderFeeInfo.getIsReceipt() == 1) {
				receiptStarView.setVisibility(View.VISIBLE);
			} else {
				receiptStarView.setVisibility(View.INVISIBLE);
			}
			double arrivePay = calcArrivePay(orderFeeInfo);
			collectPaymentView.setText(DoubleUtil.moneyToDisplayText(arrivePay));
			// The actual-amount row appears only when there is something to collect, the same
			// condition validateSign uses.
			if (arrivePay != 0) {
				actualPaymentLayout.setVisibility(View.VISIBLE);
			} else {
				actualPaymentLayout.setVisibility(View.GONE);
			}
		}
		initSignGoods();
		refreshSignButton();
	}

	/**
	 * Adds the collected payment to the arrive pay, using receiveArrivePay when arrivePay is
	 * exactly 0.0. For example, collect 30, arrive 0 and receiveArrive 20 give 50.
	 */
	private double calcArrivePay(ConsignOrderFeeInfo orderFeeInfo) {
		double payment = orderFeeInfo.getCollectPayment();
		double arrivePay = orderFeeInfo.getArrivePay();
		if (arrivePay == 0.0) {
			arrivePay = orderFeeInfo.getReceiveArrivePay();
		}
		return DoubleUtil.doubleAdd(payment, arrivePay);
	}

	@Override
	protected void onDestroy() {
		// Stops any upload still running when the screen goes away.
		Intent intent = new Intent(this, UploadImageService.class);
		stopService(intent);
		super.onDestroy();
	}

	/**
	 * Uses 15sp while the field is empty and 18sp once it has text, and also revalidates the sign
	 * button.
	 */
	class FontSizeWatcher implements TextWatcher {
		private EditText editText;

		FontSizeWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(StringUtils.isEmpty(s)){
				editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}else{
				editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
			refreshSignButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
