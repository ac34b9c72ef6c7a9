/*
 * Collects the dispatch details for an order (plate, drivers, and how the vehicle fare is split
 * across payment methods) and submits them to the order service. onCreate binds views, then
 * initData reads the intent extras and starts an asynchronous load of the consign or assembly
 * order, which fills remark, needBill and receipt and, for consign orders, the new-inquiry fare
 * fields; only then are listeners attached. Two FareItem maps pair each payment checkbox with its
 * amount field, and every tick or amount change calls refreshConfirmButton, which reruns
 * validateInput without messages. On confirm, validateInput runs again with messages. A
 * new-inquiry screen opened from neither the list nor the detail source first saves its fee split
 * through submitConsignFee, and every path ends in sendCar, whose success branch navigates by
 * order type or calls confirmInquiry. carInfo is the shared car state that the plate dialog,
 * driver pickers, car switch and refresh methods all read and write.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.ConsignOrderDetailsActivity;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.EditConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.WorkDriverVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.addcarnumber.CarNumberDialog;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.FitWidthTextView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 发车信息填写界面
 */
public class LASendCarInfoActivity extends CommonActivity {

	/** 运费付款方式：现付 */
    public static final String PAY_FARE = "PAY_FARE";
	/**
	 * These constants are the keys of fareItems and newInquiryFareItems; Oil_CARD_FARE is a key
	 * only of fareItems, and the arrays allFareKeys and consignFareKeys list them in the order
	 * payType strings are built.
	 */
	public static final String PAY_BACK_FARE = "PAY_BACK_FARE";
	public static final String MONTHLY_FARE = "MONTHLY_FARE";
	public static final String TOPAY_FARE = "TOPAY_FARE";
	public static final String Oil_CARD_FARE = "Oil_CARD_FARE";

	/** 从（运单）明细界面跳转 */
	public static final int SOURCE_DETAIL = 1;
	/** 从（运单）列表界面跳转 */
	public static final int SOURCE_LIST = 0;
	/** 从（运单）报价界面跳转 */
	public static final int SOURCE_INQUIRY_PRICE_LIST = 2;

	/**
	 * Values of inquiryPriceType: 0 selects the new-inquiry fare block for display, validation and
	 * submitConsignFee, while 1, the intent default, selects the ordinary fare block.
	 */
	public static final int TYPE_NEW_INQUIRY_PRICE = 0;
	public static final int TYPE_ORDER_INQUIRY_PRICE = 1;

	public static final int ORDER_SOURCE_NEW_INQUIRY_PRICE = 0;// 新版询价单
	public static final int ORDER_SOURCE_CONSIGN_ORDER_INQUIRY = 1;// 运单报价

	/** 车辆信息 */
	private TextView carInfoText;                                //选择车牌
	/** 车牌号输入弹窗 */
	private CarNumberDialog carNumberDialog;
	/** 司机姓名 */
	private TextView driverNameText;                            //司机名称
	/** 司机手机号码 */
	private TextView driverPhoneText;                            //司机电话
	/** 共享公司 */
	private LinearLayout shareEntLayout;
	private TextView shareEntText;
	/** 运费提示 */
	private TextView fareHintText;                                //费用提示
	/** 车辆总费用 */
	private EditText vehicleCostEdit;                            //车辆总计费用

	/**
	 * Each payment method has a checkbox, an amount layout that FareItem shows or hides with the
	 * checkbox, and an amount field; the matching *ContentLayout fields further down are separate
	 * layouts that refreshCarInfoViews shows or hides per car type.
	 */
	private CheckBox payFareCheck;                                //现付
	private LinearLayout payFareLayout;
	private EditText payFareEdit;

	private CheckBox paybackFareCheck;                            //回付
	private LinearLayout paybackFareLayout;
	private EditText paybackFareEdit;

	private CheckBox monthlyFareCheck;                            //月结
	private LinearLayout monthlyFareLayout;
	private EditText monthlyFareEdit;

	private LinearLayout topayFareLayout;                        //到付
	private CheckBox topayFareCheck;
	private EditText topayFareEdit;

	private Button confirmButton;                                    //确定按钮
	//标题栏切换车辆
	private Button titleRightButton;
	//油卡布局
	private LinearLayout oilCardContentLayout;
	/**
	 * The oil card row is shown only in the friend-car branch of refreshCarInfoViews and hidden
	 * for self cars, other coop types and when no car is set.
	 */
	private LinearLayout oilCardFareLayout;
	private CheckBox oilCardFareCheck;
	private EditText oilCardFareEdit;

	private LinearLayout collectionLayout;
	private EditText collectionFeeEdit;
	private EditText stevedoringFeeEdit;
	/**
	 * The pledge row shows for friend cars or when source is SOURCE_INQUIRY_PRICE_LIST, hides for
	 * other coop types and with no car, and the self-car branch leaves it as it was.
	 */
	private LinearLayout pledgeFeeLayout;
	private EditText pledgeFeeEdit;

	private LinearLayout payFareContentLayout;
	private LinearLayout paybackFareContentLayout;
	private LinearLayout monthlyFareContentLayout;
	private LinearLayout topayFareContentLayout;

	//选择第二司机
	private LinearLayout selectSecondDriverLayout;
	private ImageView clearSecondDriverImage;
	private FitWidthTextView secondDriverText;
	//新询价单
	private LinearLayout newInquiryFareLayout;
	private TextView newInquiryVehicleCostText;
	private EditText newInquiryVehicleCostEdit;

	private CheckBox newInquiryPayFareCheck;                                //现付
	private LinearLayout newInquiryPayFareLayout;
	private EditText newInquiryPayFareEdit;

	private CheckBox newInquiryPaybackFareCheck;                            //回付
	private LinearLayout newInquiryPaybackFareLayout;
	private EditText newInquiryPaybackFareEdit;

	private CheckBox newInquiryMonthlyFareCheck;                            //月结
	private LinearLayout newInquiryMonthlyFareLayout;
	private EditText newInquiryMonthlyFareEdit;

	private LinearLayout newInquiryTopayFareContentLayout;
	private LinearLayout newInquiryTopayFareLayout;                        //到付
    private CheckBox newInquiryTopayFareCheck;
	private EditText newInquiryTopayFareEdit;
	private TextView newInquiryFareHintText;

	/**
	 * Hidden for self cars outside the inquiry list, together with the monthly amount field.
	 */
	private LinearLayout vehicleCostLayout;

	/** 所有费用项的字段名称 */
	private final String[] allFareKeys = new String[]{PAY_FARE, TOPAY_FARE, PAY_BACK_FARE, MONTHLY_FARE, Oil_CARD_FARE};
	/** 运单模块费用的key字段 */
	private final String[] consignFareKeys = new String[]{PAY_FARE, TOPAY_FARE, PAY_BACK_FARE, MONTHLY_FARE};
	/** 车辆 */
	private CarListVO carInfo;

	//选择司机
	private ImageView clearFirstDriverImage;
	private FitWidthTextView firstDriverText;
	private LinearLayout selectFirstDriverLayout;
	private LinearLayout firstDriverLayout;

	/** 费用项Map key字段 {@link #PAY_FARE}等 */
	private Map<String, FareItem> fareItems;

	/**
	 * Holds four entries and has no oil card key, unlike fareItems.
	 */
	private Map<String, FareItem> newInquiryFareItems;

	/**
	 * Read from the "id" extra and copied into consignOrderId or assemblyOrderId by the order-type
	 * branch in initData.
	 */
	private String orderId;
	private String bizOrderType;
	/**
	 * Set to 3 for consign orders and 1 for assembly orders in initData; it stays 0 when neither
	 * matches and is passed as the third argument of the sendCar request.
	 */
	private int sendCarType;
	private String consignOrderId;

	/**
	 * 商品车订单ID
	 */
	private String assemblyOrderId;

	/**
	 * 页面来源 '0': 从（运单）列表界面跳转 '1': 从（运单）明细界面跳转 '2': 从（运单）报价界面跳转
	 */
	private int source;
	/**
	 * 关联单子类型
	 */
	private int relationOrderType;
	/**
	 * 0 新版询价单 1订单数据询价
	 */
	private int inquiryPriceType;

	private Handler handler = new Handler();

	private boolean isBizOrder;

	/** 发车时作为金额上传，始终为0 */
	private double amount;

	/** 订单备注 */
	String remark = "";
	/** 是否需要发票 */
	int needBill = 0;
	/** 是否需要回单 */
	int receipt = 0;

	/**
	 * The three steps must run in this order: bindViews fills every view field, initData needs
	 * those views to build the FareItems (whose constructors attach listeners) and to draw the
	 * initial state, and setClickListeners attaches to views that must already be bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_car_info);

		bindViews();
		initData();
		setClickListeners();
	}

	/**
	 * Handlers read carInfo and the fare maps when the event fires, so they see whatever car the
	 * plate dialog, driver pickers or car switch last set.
	 */
	private void setClickListeners() {
		// 确定按钮
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click revalidates with messages because refreshConfirmButton only changes
				// the button background and never blocks the click. The plate check comes after
				// validation, so a missing plate is reported only once drivers and fares pass.
				if (validateInput(true)) {
					if (StringUtils.isNotEmpty(carInfoText.getText().toString())) {
							// A source that is neither detail nor list, such as
							// SOURCE_INQUIRY_PRICE_LIST, combined with a new inquiry first saves
							// the fee split through submitConsignFee, whose success then calls
							// sendCar; every other combination goes straight to sendCar.
							if (source != SOURCE_DETAIL && source != SOURCE_LIST) {
								if (inquiryPriceType == TYPE_NEW_INQUIRY_PRICE) {
									submitConsignFee();
								} else {
									sendCar();
								}
							} else {
								sendCar();
							}
                    }else{
                         showMessage("请输入车牌号");
                    }
                }
            }
        });
		// Typing in either total rechecks that it equals the sum of the checked amounts, so the
		// button look follows each keystroke.
		vehicleCostEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断确定按钮是否可用
                refreshConfirmButton();
            }
        });
		newInquiryVehicleCostEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				//判断确定按钮是否可用
				refreshConfirmButton();
			}
		});
		carInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// 选择车牌号
				if (carNumberDialog == null) {
					// The dialog is created on the first tap and reused afterwards; its listener
					// writes into this activity's fields each time a plate is picked.
					carNumberDialog = new CarNumberDialog(activity);
					carNumberDialog.setOnCarNumberSelectListener(new CarNumberDialog.OnCarNumberSelectListener() {
						@Override
						public void onCarNumberSelect(String input) {
							carInfoText.setText(input);
							// Writes the plate back into carInfo so sendCar sends it. A screen
							// opened without a car gets an empty car and base info for the plate.
							ensureCarInfo();
							carInfo.getCarBaseInfoVo().setPlateNumber(input);

							refreshConfirmButton();
						}
					});
				}
				// Opens prefilled with the current plate text. refreshCarInfoViews disables this
				// view whenever the car already has a plate, so the dialog is only reachable for a
				// car without one.
				carNumberDialog.show(carInfoText.getText().toString());
            }
        });
		titleRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes 4 with the order id, type and source to the car manager. The returned car
				// replaces carInfo wholesale, so drivers chosen for the previous car are dropped,
				// and the refresh redraws the sections and drivers for the new one.
				AppRouterTool.goToCarManage(activity, 4, orderId, bizOrderType, source, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						carInfo = (CarListVO) data.getSerializableExtra("OBJECT");
						refreshCarInfoViews();
						refreshConfirmButton();
					}
				});
			}
		});
		//拨打电话
		driverPhoneText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only a non-empty number is handed to the dialer; for friend cars this text is
				// the owner's mobile set by refreshDriverViews.
				String mobile = driverPhoneText.getText().toString();
				if(StringUtils.isNotEmpty(mobile)){
					SystemTool.goToDialingInterface(activity, mobile);
				}
			}
		});
		//选择第二司机
		selectSecondDriverLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first driver's id (empty when there is none) is passed to the picker setup
				// with 2. The first-driver picker below makes the same call with the second
				// driver's id.
				String driverId = "";
				if(carInfo != null && carInfo.getFirstDriver() != null){
					driverId = carInfo.getFirstDriver().getPersonId();
				}
				DriverSelectBusinessManage.getInstance().initBusinessParam(2, driverId);
				AppRouterTool.goToSingleSelectDriver(activity, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						FriendDriverInfo selectDriver = (FriendDriverInfo) data.getSerializableExtra("OBJECT");
						showSecondDriver(selectDriver);
					}
				}, null, null);
			}
		});
		//第二司机删除按钮
		clearSecondDriverImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Clearing the second driver needs no button refresh, because validateInput never
                // looks at the second driver.
                carInfo.setSecondDriver(null);
                secondDriverText.setText(null);
                clearSecondDriverImage.setVisibility(View.GONE);
			}
		});
		//选择第一司机
		selectFirstDriverLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Mirrors the second-driver picker: the other slot's id goes to the picker setup,
				// and the result goes through showFirstDriver, which creates carInfo if needed.
				String driverId = "";
				if(carInfo != null && carInfo.getSecondDriver() != null){
					driverId = carInfo.getSecondDriver().getPersonId();
				}
				DriverSelectBusinessManage.getInstance().initBusinessParam(2, driverId);
				AppRouterTool.goToSingleSelectDriver(activity, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						FriendDriverInfo selectDriver = (FriendDriverInfo) data.getSerializableExtra("OBJECT");

						showFirstDriver(selectDriver);

						// Refreshes the button because a self car is valid only with a first
						// driver.
						refreshConfirmButton();
					}
				}, null, null);
			}
		});
		//第一司机删除按钮
		clearFirstDriverImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Unlike removing the second driver, removing the first can make a self car
				// invalid, so the button is refreshed.
				carInfo.setFirstDriver(null);
				firstDriverText.setText(null);
				clearFirstDriverImage.setVisibility(View.GONE);

				refreshConfirmButton();
			}
		});
	}

	/**
	 * Looks up every view once; the FareItems and all later methods rely on these fields being
	 * set.
	 */
	private void bindViews() {
		carInfoText = (TextView) findViewById(R.id.tvCarInfo);
		driverNameText = (TextView) findViewById(R.id.tvDriverName);
		driverPhoneText = (TextView) findViewById(R.id.tvDriverPhoneNumber);
		shareEntLayout = (LinearLayout) findViewById(R.id.lltShareEnt);
		shareEntText = (TextView) findViewById(R.id.tvShareEnt);
		fareHintText = (TextView) findViewById(R.id.tvFareHint);
        vehicleCostEdit = (EditText) findViewById(R.id.etVehicleCost);
        payFareCheck = (CheckBox) findViewById(R.id.cdPayFare);
        payFareLayout = (LinearLayout) findViewById(R.id.lltPayFare);
        payFareEdit = (EditText) findViewById(R.id.etPayFare);
        paybackFareCheck = (CheckBox) findViewById(R.id.cbPaybackFare);
        paybackFareLayout = (LinearLayout) findViewById(R.id.lltPaybackFare);
        paybackFareEdit = (EditText) findViewById(R.id.etPaybackFare);
        monthlyFareCheck = (CheckBox) findViewById(R.id.cdMonthlyFare);
        monthlyFareLayout = (LinearLayout) findViewById(R.id.lltMonthlyFare);
        monthlyFareEdit = (EditText) findViewById(R.id.etMonthlyFare);
        topayFareLayout = (LinearLayout) findViewById(R.id.lltTopayFare);
        topayFareCheck = (CheckBox) findViewById(R.id.cdTopayFare);
        topayFareEdit = (EditText) findViewById(R.id.etTopayFare);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        titleRightButton = (Button) findViewById(R.id.titlerightbtn);

        oilCardContentLayout = (LinearLayout) findViewById(R.id.lltContentOilCardFare);
        oilCardFareLayout = (LinearLayout) findViewById(R.id.lltOilCardFare);
        oilCardFareCheck = (CheckBox) findViewById(R.id.cbOilCardFare);
        oilCardFareEdit = (EditText) findViewById(R.id.etOilCardFare);
        collectionLayout = (LinearLayout) findViewById(R.id.lltCollection);
		collectionFeeEdit = (EditText) findViewById(R.id.edtCollectionFee);
		stevedoringFeeEdit = (EditText) findViewById(R.id.edtStevedoringFee);
		pledgeFeeLayout = (LinearLayout) findViewById(R.id.lltPledgeFee);
		pledgeFeeEdit = (EditText) findViewById(R.id.edtPledgeFee);
		payFareContentLayout = (LinearLayout) findViewById(R.id.lltContentPayFare);
		paybackFareContentLayout = (LinearLayout) findViewById(R.id.lltContentPaybackFare);
		monthlyFareContentLayout = (LinearLayout) findViewById(R.id.lltContentMonthlyFare);
		topayFareContentLayout = (LinearLayout) findViewById(R.id.lltContentTopayFare);
		selectSecondDriverLayout = (LinearLayout) findViewById(R.id.lltSelectSecondDriver);
		clearSecondDriverImage = (ImageView) findViewById(R.id.imvClearSecondDriver);
		secondDriverText = (FitWidthTextView) findViewById(R.id.tvSecondDriver);

		newInquiryFareLayout = (LinearLayout) findViewById(R.id.lltNewInquiryFare);
		newInquiryVehicleCostText = (TextView) findViewById(R.id.tvNewInquiryVehicleCost);
		newInquiryVehicleCostEdit = (EditText) findViewById(R.id.etNewInquiryVehicleCost);
		newInquiryPayFareCheck = (CheckBox) findViewById(R.id.cbNewInquiryPayFare);
		newInquiryPayFareLayout = (LinearLayout) findViewById(R.id.lltNewInquiryPayFare);
		newInquiryPayFareEdit = (EditText) findViewById(R.id.etNewInquiryPayFare);
		newInquiryPaybackFareCheck = (CheckBox) findViewById(R.id.cbNewInquiryPaybackFare);
		newInquiryPaybackFareLayout = (LinearLayout) findViewById(R.id.lltNewInquiryPaybackFare);
		newInquiryPaybackFareEdit = (EditText) findViewById(R.id.etNewInquiryPaybackFare);
		newInquiryMonthlyFareCheck = (CheckBox) findViewById(R.id.cbNewInquiryMonthlyFare);
		newInquiryMonthlyFareLayout = (LinearLayout) findViewById(R.id.lltNewInquiryMonthlyFare);
		newInquiryMonthlyFareEdit = (EditText) findViewById(R.id.etNewInquiryMonthlyFare);
		newInquiryTopayFareContentLayout = (LinearLayout) findViewById(R.id.lltContentNewInquiryTopayFare);
		newInquiryTopayFareCheck = (CheckBox) findViewById(R.id.cbNewInquiryTopayFare);
		newInquiryTopayFareLayout = (LinearLayout) findViewById(R.id.lltNewInquiryTopayFare);
		newInquiryTopayFareEdit = (EditText) findViewById(R.id.etNewInquiryTopayFare);
		newInquiryFareHintText = (TextView) findViewById(R.id.tvNewInquiryFareHint);

		vehicleCostLayout = (LinearLayout) findViewById(R.id.lltVehicleCost);

		clearFirstDriverImage = (ImageView) findViewById(R.id.imvClearFirstDriver);
		firstDriverText = (FitWidthTextView) findViewById(R.id.tvFirstDriver);
		selectFirstDriverLayout = (LinearLayout) findViewById(R.id.lltSelectFirstDriver);
		firstDriverLayout = (LinearLayout) findViewById(R.id.lltFirstDriver);
	}

	/**
	 * Returns true once any of the five fareItems checkboxes is ticked, oil card included;
	 * validateInput uses it for the ordinary block.
	 */
	private boolean isAnyFareChecked() {
		for (FareItem fareItem : fareItems.values()) {
			if (fareItem.checkBox.isChecked()) {
				return true;
			}
		}
		return false;
	}

	private boolean isAnyNewInquiryFareChecked() {
		for (FareItem fareItem : newInquiryFareItems.values()) {
			if (fareItem.checkBox.isChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the amount of every fareItems entry with DoubleUtil.doubleAdd and compares the sum to
	 * the parsed vehicle total with exact equality. Example: pay 300 and monthly 200 against a
	 * total of 500 match; a total of 600 does not, and validateInput reports the mismatch.
	 */
	private boolean isVehicleCostMatched() {
		boolean isMatched = true;
		double feeSum = 0d;
		for (FareItem fareItem : fareItems.values()) {
			feeSum = DoubleUtil.doubleAdd(feeSum, fareItem.getAmount());
		}
		double vehicleCost = StringUtils.toDouble(vehicleCostEdit.getText().toString());
		if (vehicleCost != feeSum) {
			isMatched = false;
		}
		return isMatched;
	}

	/**
	 * Same check for the new-inquiry block: the four newInquiryFareItems amounts are summed and
	 * compared to the new-inquiry total, independently of the ordinary block.
	 */
	private boolean isNewInquiryCostMatched() {
		boolean isMatched = true;
		double feeSum = 0d;
		for (FareItem fareItem : newInquiryFareItems.values()) {
			feeSum = DoubleUtil.doubleAdd(feeSum, fareItem.getAmount());
		}
		double vehicleCost = StringUtils.toDouble(newInquiryVehicleCostEdit.getText().toString());
		if (vehicleCost != feeSum) {
			isMatched = false;
		}
		return isMatched;
	}

	/**
	 * Reads the intent extras, sets input limits and builds the fare maps. It then picks the order
	 * type and starts that order's asynchronous load, and finally draws the car and button state
	 * from whatever car the caller passed.
	 */
	private void initData() {
		TextView titleTextView = (TextView) findViewById(R.id.tevtitle);
		titleTextView.setText("派车信息");
		titleRightButton.setCompoundDrawables(null, null, null, null);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText("切换车辆");

		// Underlines the phone number, which the listener in setClickListeners opens in the dialer
		// when tapped.
		driverPhoneText.getPaint().setFlags(Paint.HINTING_ON | Paint.UNDERLINE_TEXT_FLAG);

		//获取订单Id
		orderId = this.getIntent().getStringExtra("id");
		//获取订单来源
		source = this.getIntent().getIntExtra("source", SOURCE_LIST);
		//获取订单类型
		bizOrderType = this.getIntent().getStringExtra("bizOrderType");
		// Missing extras default to the UNKNOWN relation and TYPE_ORDER_INQUIRY_PRICE, so a caller
		// that passes neither gets the ordinary fare block and no inquiry branch.
		relationOrderType = this.getIntent().getIntExtra("relationOrderType", InquiryPriceRelationOrderType.UNKNOWN.getVal());
		inquiryPriceType = this.getIntent().getIntExtra("inquiryPriceType", TYPE_ORDER_INQUIRY_PRICE);
		isBizOrder = this.getIntent().getBooleanExtra("isBizOrder",false);

		// The totals and extra fees take input through DecimalFilter and are capped by
		// MaxValueFilter at the same limit FareItem applies to each amount field.
		vehicleCostEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
		stevedoringFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
		pledgeFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
		vehicleCostEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});

        // Must run after bindViews and before refreshCarInfoViews, which looks up fareItems by key
        // for self cars.
        initFareItems();

		//获取车辆信息
		carInfo = (CarListVO) this.getIntent().getSerializableExtra("OBJECT");

		// Either a consign order type or a consign-order inquiry relation picks the consign
		// branch, and the assembly branch works the same way. When neither matches, no order is
		// loaded, both order ids stay null and sendCarType stays 0.
		if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(bizOrderType) || InquiryPriceRelationOrderType.INQUIRY_PRICE_CONSIGN_ORDER.getVal() == relationOrderType) {	// 运单模块
			consignOrderId = orderId;
			sendCarType = 3;

			// 初始化订单信息
			loadConsignOrder(consignOrderId);
		}else if(BizOrderType.BIZ_ASSEMBLY_ORDER.getTypeId().equals(bizOrderType) || InquiryPriceRelationOrderType.INQUIRY_PRICE_ASSEMBLY_ORDER.getVal() == relationOrderType){
			assemblyOrderId = orderId;
			sendCarType = 1;
			loadAssemblyOrder(assemblyOrderId);

		}

		// For an inquiry on a consign order the car cannot be switched, and the ordinary total is
		// prefilled with the car's quoted price when a car was passed in.
		if (InquiryPriceRelationOrderType.INQUIRY_PRICE_CONSIGN_ORDER.getVal() == relationOrderType) {	// 运单模块的新询价单信息
            titleRightButton.setVisibility(View.GONE);
			if(carInfo != null){
				double quotedPrice = carInfo.getQuotedPrice();
				vehicleCostEdit.setText(DoubleUtil.moneyToDisplayText(quotedPrice));
			}
        }

		// Only TYPE_NEW_INQUIRY_PRICE shows the new-inquiry block; validateInput checks the same
		// flag to decide which block it validates.
		if (inquiryPriceType == TYPE_NEW_INQUIRY_PRICE) {
			newInquiryFareLayout.setVisibility(View.VISIBLE);
		}else {
			newInquiryFareLayout.setVisibility(View.GONE);
		}

		Logger.d("carInfo = " + carInfo);

        // Draws the car and driver sections, then sets the button state. refreshDriverViews
        // already refreshes the button when carInfo is set, so the last call repeats it with the
        // same inputs.
        refreshCarInfoViews();
		refreshConfirmButton();
	}

	/**
	 * 初始化费用项
	 */
	private void initFareItems() {
		// Each FareItem binds its checkbox and amount listeners when it is constructed. The maps
		// are HashMaps, so their iteration order is not key order, and code that builds payType
		// strings walks the key arrays instead.
		fareItems = new HashMap<>();
		fareItems.put(PAY_FARE, new FareItem(payFareCheck, payFareEdit, payFareLayout, BizOrderPayType.NowPay));
		fareItems.put(PAY_BACK_FARE, new FareItem(paybackFareCheck, paybackFareEdit, paybackFareLayout, BizOrderPayType.BackPay));
		fareItems.put(MONTHLY_FARE, new FareItem(monthlyFareCheck, monthlyFareEdit, monthlyFareLayout, BizOrderPayType.MonthPay));
		fareItems.put(TOPAY_FARE, new FareItem(topayFareCheck, topayFareEdit, topayFareLayout, BizOrderPayType.ArrivePay));
		fareItems.put(Oil_CARD_FARE, new FareItem(oilCardFareCheck, oilCardFareEdit, oilCardFareLayout, BizOrderPayType.OilCardPay));

		// The new-inquiry map has four keys and no Oil_CARD_FARE entry, matching consignFareKeys.
		newInquiryFareItems = new HashMap<>();
		newInquiryFareItems.put(PAY_FARE, new FareItem(newInquiryPayFareCheck, newInquiryPayFareEdit, newInquiryPayFareLayout, BizOrderPayType.NowPay));
		newInquiryFareItems.put(PAY_BACK_FARE, new FareItem(newInquiryPaybackFareCheck, newInquiryPaybackFareEdit, newInquiryPaybackFareLayout, BizOrderPayType.BackPay));
		newInquiryFareItems.put(MONTHLY_FARE, new FareItem(newInquiryMonthlyFareCheck, newInquiryMonthlyFareEdit, newInquiryMonthlyFareLayout, BizOrderPayType.MonthPay));
		newInquiryFareItems.put(TOPAY_FARE, new FareItem(newInquiryTopayFareCheck, newInquiryTopayFareEdit, newInquiryTopayFareLayout, BizOrderPayType.ArrivePay));
	}

	/**
	 * Only the background changes between the enabled and disabled drawables; clicks still reach
	 * the confirm handler, which runs the same checks with messages. A valid form without plate
	 * text still shows as disabled.
	 */
	private void refreshConfirmButton(){
	    //非空判断
		if(validateInput(false)){
            //车牌不为空
			if(StringUtils.isNotEmpty(carInfoText.getText().toString())){
                confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            }else{
                confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            }
        }else{
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

	/**
	 * Checks run in a fixed order and the first failure's message wins: a self car without a first
	 * driver, then no payment method ticked, then a total that differs from the sum. With
	 * isShowView false it only returns the result, which is what refreshConfirmButton needs.
	 */
	private boolean validateInput(boolean isShowView) {
		boolean isValid = true;
		String message = "";
		// Only self cars require a first driver here; friend cars get theirs from the owner fields
		// in sendCar.
		if (carInfo != null && carInfo.getCarBaseInfoVo().getCoopType() == CoopType.SelfCar.getValue()) {
			if (carInfo.getFirstDriver() == null) {
				message = "请选择接单司机1";
				isValid = false;
			}
		}

		if (StringUtils.isEmpty(message)) {
			// The new-inquiry and ordinary blocks are never validated together; inquiryPriceType
			// picks exactly one.
			if (inquiryPriceType == TYPE_NEW_INQUIRY_PRICE) {
				if (!isAnyNewInquiryFareChecked()) {
					message = "请选择运费付款方式";
					isValid = false;
				} else if (!isNewInquiryCostMatched()) {
					message = "运费总费用必须等于不同付款方式费用之和";
					isValid = false;
				}
			}else{
				if (!isAnyFareChecked()) {
					message = "请选择付款方式";
					isValid = false;
				} else if (!isVehicleCostMatched()) {
					message = "车辆总费用必须等于不同付款方式费用之和";
					isValid = false;
				}
			}
		}

		if (isShowView && StringUtils.isNotEmpty(message)) {
			showMessage(message);
		}
		return isValid;
	}

	/** Gives a screen opened without a car an empty car and base info to take the input. */
	private void ensureCarInfo(){
		if (carInfo == null) carInfo = new CarListVO();
		if (carInfo.getCarBaseInfoVo() == null) carInfo.setCarBaseInfoVo(new CarBaseInfoVo());
	}

	/**
	 * Converts the picked contact, stores it as carInfo's first driver and shows name and mobile;
	 * ensureCarInfo lets this work before any car is chosen.
	 */
	private void showFirstDriver(FriendDriverInfo driver){
		ensureCarInfo();
		clearFirstDriverImage.setVisibility(View.VISIBLE);
		carInfo.setFirstDriver(toCarDriver(driver));
		firstDriverText.setText(carInfo.getFirstDriver().getPersonName() + " " + carInfo.getFirstDriver().getPersonMobile());
	}

	private void showSecondDriver(FriendDriverInfo driver){
		ensureCarInfo();
		clearSecondDriverImage.setVisibility(View.VISIBLE);
		carInfo.setSecondDriver(toCarDriver(driver));
		secondDriverText.setText(carInfo.getSecondDriver().getPersonName() + " " + carInfo.getSecondDriver().getPersonMobile());
	}

	/**
	 * Copies id and mobile. The display name is the nameRemark when that is non-empty, otherwise
	 * getNiChen.
	 */
	private CarDriver toCarDriver(FriendDriverInfo friendDriverInfo){
		CarDriver carDriver = new CarDriver();
		carDriver.setPersonId(friendDriverInfo.getPersonID());
		carDriver.setPersonName(StringUtils.isEmpty(friendDriverInfo.getNameRemark())?friendDriverInfo.getNiChen():friendDriverInfo.getNameRemark());
		carDriver.setPersonMobile(friendDriverInfo.getMobile());
		return carDriver;
	}

	/**
	 * 刷新carInfo视图
	 */
	private void refreshCarInfoViews(){
		// With a car, each coop type decides which fare rows and driver controls show. Without
		// one, all four consign fare rows show while oil card and pledge hide.
		if (carInfo != null) {
			CarBaseInfoVo carInfoVo = carInfo.getCarBaseInfoVo();
			if (carInfoVo != null) {
				// A car that already has a plate shows the plate plus formatted details and
				// disables the plate tap; a car without one leaves the field open for the plate
				// dialog.
				if (StringUtils.isNotEmpty(carInfoVo.getPlateNumber())) {
					carInfoText.setText(carInfoVo.getPlateNumber() + " " +carInfoVo.getFormattedCarInfo());
					carInfoText.setEnabled(false);
				}else{
					carInfoText.setText(null);
					carInfoText.setEnabled(true);
				}
				// Shared cars also show the owning company's name; this is independent of the
				// fare-row branch below.
				if(carInfoVo.getCoopType() == CoopType.ShareCar.getValue()){
					shareEntLayout.setVisibility(View.VISIBLE);
					shareEntText.setText(carInfoVo.getOwnerName());
				}else{
					shareEntLayout.setVisibility(View.GONE);
				}
				// Friend cars: every fare row and the pledge fee show, the driver pickers hide,
				// and the read-only driver name and phone row shows.
				if (carInfoVo.getCoopType() == CoopType.FriendCar.getValue()) {
					oilCardContentLayout.setVisibility(View.VISIBLE);
					payFareContentLayout.setVisibility(View.VISIBLE);
					paybackFareContentLayout.setVisibility(View.VISIBLE);
					monthlyFareContentLayout.setVisibility(View.VISIBLE);
					topayFareContentLayout.setVisibility(View.VISIBLE);
					pledgeFeeLayout.setVisibility(View.VISIBLE);
					selectSecondDriverLayout.setVisibility(View.GONE);
					selectFirstDriverLayout.setVisibility(View.GONE);
					firstDriverLayout.setVisibility(View.VISIBLE);
					monthlyFareCheck.setEnabled(true);
					monthlyFareEdit.setVisibility(View.VISIBLE);
					vehicleCostLayout.setVisibility(View.VISIBLE);
				} else if(carInfoVo.getCoopType() == CoopType.SelfCar.getValue()){
					oilCardContentLayout.setVisibility(View.GONE);
					payFareContentLayout.setVisibility(View.GONE);
					paybackFareContentLayout.setVisibility(View.GONE);
					topayFareContentLayout.setVisibility(View.GONE);
					monthlyFareContentLayout.setVisibility(View.VISIBLE);
					selectSecondDriverLayout.setVisibility(View.VISIBLE);
					selectFirstDriverLayout.setVisibility(View.VISIBLE);
					firstDriverLayout.setVisibility(View.GONE);

					fareItems.get(MONTHLY_FARE).checkBox.setChecked(true);
					fareItems.get(PAY_FARE).checkBox.setChecked(false);
					fareItems.get(PAY_BACK_FARE).checkBox.setChecked(false);
					fareItems.get(TOPAY_FARE).checkBox.setChecked(false);
					fareItems.get(Oil_CARD_FARE).checkBox.setChecked(false);
					// From the inquiry list, the monthly amount stays editable and is prefilled
					// with the quoted price. Elsewhere the monthly checkbox is locked, and both
					// its amount and the vehicle total are hidden.
					if(source == SOURCE_INQUIRY_PRICE_LIST){
						monthlyFareCheck.setEnabled(true);
						monthlyFareEdit.setVisibility(View.VISIBLE);
						vehicleCostLayout.setVisibility(View.VISIBLE);
						fareItems.get(MONTHLY_FARE).amountEdit.setText(DoubleUtil.doubleToDisplayText(carInfo.getQuotedPrice()));
					}else{
						monthlyFareCheck.setEnabled(false);
						monthlyFareEdit.setVisibility(View.GONE);
						vehicleCostLayout.setVisibility(View.GONE);
					}
				}else{
					// Any other coop type: the four consign rows show, oil card and pledge hide,
					// and the driver is shown read-only.
					selectSecondDriverLayout.setVisibility(View.GONE);
					oilCardContentLayout.setVisibility(View.GONE);
					payFareContentLayout.setVisibility(View.VISIBLE);
					paybackFareContentLayout.setVisibility(View.VISIBLE);
					monthlyFareContentLayout.setVisibility(View.VISIBLE);
					topayFareContentLayout.setVisibility(View.VISIBLE);
					pledgeFeeLayout.setVisibility(View.GONE);
					selectSecondDriverLayout.setVisibility(View.GONE);
					selectFirstDriverLayout.setVisibility(View.GONE);
					firstDriverLayout.setVisibility(View.VISIBLE);
					monthlyFareCheck.setEnabled(true);
					monthlyFareEdit.setVisibility(View.VISIBLE);
					vehicleCostLayout.setVisibility(View.VISIBLE);
				}

			}

			// Driver views are refreshed for every car, and the inquiry-list source then forces
			// the pledge row visible whatever the coop type.
			refreshDriverViews();
			if(source == SOURCE_INQUIRY_PRICE_LIST){
				pledgeFeeLayout.setVisibility(View.VISIBLE);
			}
		} else {
			oilCardContentLayout.setVisibility(View.GONE);
			payFareContentLayout.setVisibility(View.VISIBLE);
			paybackFareContentLayout.setVisibility(View.VISIBLE);
			monthlyFareContentLayout.setVisibility(View.VISIBLE);
			topayFareContentLayout.setVisibility(View.VISIBLE);
			pledgeFeeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新司机视图
	 */
	private void refreshDriverViews() {
		// Self cars take the work driver as first driver, replacing any earlier pick, and friend
		// cars show the owner as driver. Other coop types leave the driver views as they are.
		if(carInfo == null) return;
		CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();
		if (carBaseInfoVo != null) {
			if (carBaseInfoVo.getCoopType() == CoopType.SelfCar.getValue()) {
				// The work driver's id, name, mobile and logo are copied into a new CarDriver,
				// which becomes carInfo's first driver. Without a work driver, only the view is
				// cleared.
				WorkDriverVO workDriverVO = carInfo.getWorkDriver();
				if (workDriverVO != null) {
					CarDriver driver = new CarDriver();
					driver.setPersonId(workDriverVO.getPersonId());
					driver.setPersonName(workDriverVO.getPersonName());
					driver.setPersonMobile(workDriverVO.getPersonMobile());
					driver.setLogo(workDriverVO.getLogo());

					carInfo.setFirstDriver(driver);
					clearFirstDriverImage.setVisibility(View.VISIBLE);
					firstDriverText.setText(driver.getPersonName() + " " + driver.getPersonMobile());
				}else{
					clearFirstDriverImage.setVisibility(View.GONE);
					firstDriverText.setText(null);
				}
				// For self cars the second-driver text and clear icon are reset; carInfo's second
				// driver field itself is not changed here.
				clearSecondDriverImage.setVisibility(View.GONE);
				secondDriverText.setText(null);
			} else if (carBaseInfoVo.getCoopType() == CoopType.FriendCar.getValue()) {
				driverNameText.setText(carBaseInfoVo.getOwnerName());
				driverPhoneText.setText(carBaseInfoVo.getOwnerMobile());
			}
		}

        // Runs for every non-null carInfo, so the button state follows each driver refresh.
        refreshConfirmButton();
	}

	/**
	 * 初始化加载商品车订单详情
	 */
	private void loadAssemblyOrder(String assemblyOrderId) {
		// Fetches shipping info for the assembly order. Only the three order flags are taken from
		// it; no fare field is prefilled on this path.
		RetrofitManager.createBizOrderService().getShippingInfo(assemblyOrderId).enqueue(new MegatronCallback<AssemblyOrderDetailsVO>(activity) {
			@Override
			public void onSuccess(TormevikBase<AssemblyOrderDetailsVO> response) {
				AssemblyOrderDetailsVO data = response.getData();
				if(data != null){
					// This request is asynchronous. Until it returns, remark, needBill and receipt
					// keep "" and 0, and those are what sendCar would send.
					remark = data.getRemarks();
					needBill = data.getIsNeedBill();
					receipt = data.getIsReceipt();
				}
			}

			@Override
			public void onFailure(TormevikBase<AssemblyOrderDetailsVO> response) {
				showMessage(response.getMessage());
			}
		});
	}

	/**
	 * Closes the screen without setting a result.
	 */
	public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 提交新询价单费用信息
     */
    private void submitConsignFee() {
		// On success the loading dialog stays open through sendCar; it is dismissed here only on
		// failure.
		getLoadDialog().show();
    	double freight = StringUtils.toDouble(newInquiryVehicleCostEdit.getText().toString());
    	StringBuilder builder = new StringBuilder();
    	// payType joins the values of the ticked new-inquiry items in consignFareKeys order, each
    	// followed by a comma, and the trailing comma is cut below. Example: with pay and monthly
    	// ticked it becomes the NowPay value, a comma, then the MonthPay value.
    	for (String key : consignFareKeys) {
    		if (newInquiryFareItems.get(key).checkBox.isChecked()) {
    			builder.append(newInquiryFareItems.get(key).payType.getValue() + ",");
			}
		}
    	// With nothing ticked the builder is empty and payType stays empty. The confirm handler
    	// only calls this after validateInput has required at least one ticked new-inquiry method.
    	String payType = "";
    	if (builder.length() > 0) {
    		payType = builder.substring(0, builder.length() - 1);
		}
		ConsignOrderFeeDTO consignOrderFeeDTO = new ConsignOrderFeeDTO();
		consignOrderFeeDTO.setPayType(payType);
		// The new-inquiry total is sent as both freight and Bedisfreight, and each of the four
		// method amounts goes in its own field.
		consignOrderFeeDTO.setFreight(freight);
		consignOrderFeeDTO.setBedisfreight(freight);
		consignOrderFeeDTO.setBackPay(newInquiryFareItems.get(PAY_BACK_FARE).getAmount());
		consignOrderFeeDTO.setArrivePay(newInquiryFareItems.get(TOPAY_FARE).getAmount());
		consignOrderFeeDTO.setNowPay(newInquiryFareItems.get(PAY_FARE).getAmount());
		consignOrderFeeDTO.setMonthPay(newInquiryFareItems.get(MONTHLY_FARE).getAmount());

		EditConsignOrderFeeDTO editConsignOrderFeeDTO = new EditConsignOrderFeeDTO();
		editConsignOrderFeeDTO.setBaseEntId(PreferUtils.getEntId(this));
		//判断是商品车订单还是运单
		if(relationOrderType == InquiryPriceRelationOrderType.INQUIRY_PRICE_ASSEMBLY_ORDER.getVal()){
			editConsignOrderFeeDTO.setConsignOrderGuid(assemblyOrderId);
		}else{
			editConsignOrderFeeDTO.setConsignOrderGuid(consignOrderId);
		}
		editConsignOrderFeeDTO.setConsignOrderFeeDTO(consignOrderFeeDTO);
		RetrofitManager.createBizOrderService().editConsignOrderFee(editConsignOrderFeeDTO).enqueue(new MegatronCallback<String>(this) {

			@Override
			public void onSuccess(TormevikBase<String> response) {
				// Dispatch follows only after the fee split is saved, so a failed save never sends
				// the car.
				sendCar();
			}

			@Override
			public void onFailure(TormevikBase<String> response) {
				showMessage(response.getMessage());
                getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * Confirms the driver inquiry for carInfo's guid after dispatch. On success it tells inquiry
	 * lists to refresh through EventBus and opens the order tabs screen with INTENT_NOT_CHANGE_TAB
	 * set.
	 */
	private void confirmInquiry() {
		// onFinish dismisses the load dialog after both success and failure, closing the one
		// opened by sendCar.
		RetrofitManager.createBizOrderService().confirmInquiry(carInfo.getGuid(), InquiryPriceType.DRIVER.getVal()).enqueue(new MegatronCallback<Void>(this) {
			@Override
			public void onSuccess(TormevikBase<Void> response) {
				Intent intent = new Intent();
				EventBus.getDefault().post(new InquiryPricelistRefreshEvent());
				intent.setClass(LASendCarInfoActivity.this.activity, LATabOrderActivity.class);
				intent.putExtra("INTENT_NOT_CHANGE_TAB", true);
				startActivity(intent);
			}

			@Override
			public void onFailure(TormevikBase<Void> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * （新）发车
	 */
	private void sendCar() {
		getLoadDialog().show();
		// carInfo and its base info are non-null here: the confirm handler checks that the plate
		// text is not empty, and that text comes from the car's base info or from the plate
		// dialog, which creates both when missing.
		CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();
		// A missing first or second driver becomes an empty CarDriver, so the getters used in the
		// request below can always be called.
		CarDriver firstDriver = carInfo.getFirstDriver();
		if (firstDriver == null) {
			firstDriver = new CarDriver();
		}
		// For friend cars the owner always stands in as first driver, overriding any driver stored
		// on carInfo.
		if (carBaseInfoVo.getCoopType() == CoopType.FriendCar.getValue()) {
			firstDriver = new CarDriver();
			firstDriver.setPersonId(carBaseInfoVo.getOwnerId());
			firstDriver.setPersonName(carBaseInfoVo.getOwnerName());
			firstDriver.setPersonMobile(carBaseInfoVo.getOwnerMobile());
		}
		CarDriver secondDriver = carInfo.getSecondDriver();
		if (secondDriver == null) {
			secondDriver = new CarDriver();
		}

		// Builds payType from the ticked items in allFareKeys order, each prefixed by a comma, and
		// replaceFirst then drops the leading one. Example: with to-pay and oil card ticked it
		// becomes a comma, the ArrivePay value, a comma and the OilCardPay value, then loses the
		// first comma.
		String payType = "";
		for (String key : allFareKeys) {
			if (fareItems.get(key).checkBox.isChecked()) {
				payType += "," + fareItems.get(key).payType.getValue();
			}
		}
		payType = payType.replaceFirst(",", "");
        //特殊费用的传递
		double stevedoringFeeValue = StringUtils.toDouble(stevedoringFeeEdit.getText().toString());
		double pledgeFeeValue = StringUtils.toDouble(pledgeFeeEdit.getText().toString());
		double vehicleCostValue = StringUtils.toDouble(vehicleCostEdit.getText().toString());

		// Sends only the ordinary block: the total, each of the five amounts (null for an unticked
		// item), both extra fees, the car's id, length, type and plate, both drivers, and the
		// order flags loaded at start. The new-inquiry amounts never go through this call.
		RetrofitManager.createBizOrderService().sendCar(PreferUtils.getEntId(), PreferUtils.getPersonId(), sendCarType,consignOrderId,null,assemblyOrderId, payType,
				vehicleCostValue, fareItems.get(PAY_FARE).getAmount(), fareItems.get(TOPAY_FARE).getAmount(), fareItems.get(PAY_BACK_FARE).getAmount(),
				fareItems.get(MONTHLY_FARE).getAmount(), fareItems.get(Oil_CARD_FARE).getAmount(), amount, stevedoringFeeValue,
				pledgeFeeValue, carBaseInfoVo.getCarId(), carBaseInfoVo.getCarLengthValue(), carBaseInfoVo.getCarTypeValue(),
				carBaseInfoVo.getPlateNumber(), firstDriver.getPersonId(), firstDriver.getPersonName(), firstDriver.getPersonMobile(),
				secondDriver.getPersonId(), secondDriver.getPersonName(), secondDriver.getPersonMobile(), remark,needBill,receipt,amount)

				.enqueue(new MegatronCallback<String>(activity) {
			@Override
			public void onSuccess(TormevikBase<String> response) {
				ToastUtil.tosatMessage(activity, "派车成功");
				// Each order branch dismisses the load dialog itself; the inquiry branch leaves
				// that to confirmInquiry.
				if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(bizOrderType)) {
					// For consign orders, the list source returns to the order main screen. Any
					// other source reopens the consign detail screen with CLEAR_TOP and
					// SINGLE_TOP, so an existing instance is brought back instead of a new one
					// being stacked.
					if (source == SOURCE_LIST) {
						AppRouterTool.goToBizOrderMain(activity);
					} else {
						Intent intent = new Intent(activity, ConsignOrderDetailsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
								Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(intent);
					}
					// The operate event for the consign order is posted 100 ms later through a new
					// Handler on the main thread rather than at once.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							EventBus.getDefault().post(
									new BizOrderBtnOperateEvent(5, consignOrderId));
						}
					}, 100);
	                getLoadDialog().dismiss();
				} else if (BizOrderType.BIZ_ASSEMBLY_ORDER.getTypeId().equals(bizOrderType)){
					if(source == SOURCE_LIST){
						AppRouterTool.goToAssemblyOrderMain(activity);
					}else{
						AppRouterTool.goToAssemblyOrderDetailsActivity(activity,assemblyOrderId);
					}
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							EventBus.getDefault().post(
									new AssemblyOrderBtnOperateEvent(3));
						}
					}, 100);
	                getLoadDialog().dismiss();
				}else {
					// 加载框在确认报价完成后关闭
					confirmInquiry();
				}
			}

			@Override
			public void onFailure(TormevikBase<String> response) {
                // On failure the server message is shown and the dialog closed; the form keeps its
                // input, so confirming again resubmits it.
                ToastUtil.tosatMessage(activity, response.getMessage());
                getLoadDialog().dismiss();
            }
		});
    }

	/**
	 * Fetches the consign order. The remark and fee flags update the fields that sendCar sends,
	 * and the fee info also prefills the new-inquiry block.
	 */
	private void loadConsignOrder(String consignOrderId) {
			RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderId).enqueue(new MegatronCallback<ConsignOrderInfo>(this) {
				@Override
				public void onSuccess(TormevikBase<ConsignOrderInfo> response) {
					ConsignOrderInfo data = response.getData();
					if (data != null) {
						remark = data.getRemark();
						ConsignOrderFeeInfo consignOrderFeeVO = data.getConsignOrderFeeVo();
						if (consignOrderFeeVO != null) {
							needBill = consignOrderFeeVO.getIsNeedBill();
							receipt = consignOrderFeeVO.getIsReceipt();
							// Prefill happens only when fee info exists; the ordinary fare block
							// is never prefilled from the order.
							fillFareFields(consignOrderFeeVO);
						}
					}
				}

				@Override
				public void onFailure(TormevikBase<ConsignOrderInfo> response) {
					showMessage(response.getMessage());
				}
			});
	}

	/**
	 * Fills the new-inquiry total from Bedisfreight and ticks each payment method whose value
	 * appears in payType, tested with contains on the string from isEmptyByString. Ticking a box
	 * fires its FareItem listener, so that amount row shows and the button state is refreshed.
	 */
	private void fillFareFields(ConsignOrderFeeInfo consignOrderFeeVO) {
		String payType = consignOrderFeeVO.getPayType();

		newInquiryVehicleCostEdit.setText(DoubleUtil.moneyToDisplayText((consignOrderFeeVO.getBedisfreight())));

		if (StringUtils.isEmptyByString(payType).contains(BizOrderPayType.NowPay.getValue() + "")) {
			newInquiryPayFareCheck.setChecked(true);
			// Amounts are written only when positive, so a ticked method with a zero amount keeps
			// an empty field.
			if (consignOrderFeeVO.getNowPay() > 0) {
				newInquiryPayFareEdit.setText(DoubleUtil.moneyToDisplayText((consignOrderFeeVO.getNowPay())));
			}
		}
		if (StringUtils.isEmptyByString(payType).contains(BizOrderPayType.ArrivePay.getValue() + "")) {
			newInquiryTopayFareCheck.setChecked(true);
			if (consignOrderFeeVO.getArrivePay() > 0) {
				newInquiryTopayFareEdit.setText(DoubleUtil.moneyToDisplayText((consignOrderFeeVO.getArrivePay())));
			}
		}
		if (StringUtils.isEmptyByString(payType).contains(BizOrderPayType.BackPay.getValue() + "")) {
			newInquiryPaybackFareCheck.setChecked(true);
			if (consignOrderFeeVO.getBackPay() > 0) {
				newInquiryPaybackFareEdit.setText(DoubleUtil.moneyToDisplayText((consignOrderFeeVO.getBackPay())));
			}
		}
		if (StringUtils.isEmptyByString(payType).contains(BizOrderPayType.MonthPay.getValue() + "")) {
			newInquiryMonthlyFareCheck.setChecked(true);
			if (consignOrderFeeVO.getMonthPay() > 0) {
				newInquiryMonthlyFareEdit.setText(DoubleUtil.moneyToDisplayText((consignOrderFeeVO.getMonthPay())));
			}
		}
	}

	/**
	 * Ties one payment method's checkbox, amount field, amount layout and pay type together; the
	 * pay type supplies the value joined into payType strings.
	 */
	private class FareItem {
		CheckBox checkBox;
		EditText amountEdit;
		View contentLayout;
		BizOrderPayType payType;

		public FareItem(CheckBox checkBox, EditText amountEdit, View contentLayout, BizOrderPayType payType) {
			this.checkBox = checkBox;
			this.amountEdit = amountEdit;
			this.contentLayout = contentLayout;
			this.payType = payType;

			// Listeners are bound in the constructor, so the views passed in must already have
			// been found by bindViews.
			bindListeners();
		}

		void bindListeners() {
			// Ticking shows the amount layout and moves focus to the amount field. Unticking hides
			// it but keeps the typed text, which getAmount then ignores.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						contentLayout.setVisibility(View.VISIBLE);
						amountEdit.requestFocus();
					} else {
						contentLayout.setVisibility(View.GONE);
					}
					refreshConfirmButton();
				}
			});
			// Applies the same decimal filter and cap that initData sets on the totals and extra
			// fees.
			amountEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
			amountEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					refreshConfirmButton();
				}
			});
		}

		/**
		 * Returns the parsed amount for a ticked item and null for an unticked one, so callers get
		 * null rather than zero for methods not chosen.
		 */
		public Double getAmount() {
			if (checkBox.isChecked()) {
				return StringUtils.toDouble(amountEdit.getText().toString());
			}
			return null;
		}
	}


}
