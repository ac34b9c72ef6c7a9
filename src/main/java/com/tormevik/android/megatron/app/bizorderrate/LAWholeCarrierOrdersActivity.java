/*
 * Lets a carrier accept a whole order. It reads an order id and an optional product summary from
 * the launching intent, fetches the order's receivable fees, and shows either the product summary
 * or editable fee fields. Fee edits run recalcTotal, which sums the fees and freight;
 * refreshFreight then applies an optional add-price or drop-price adjustment to get the final
 * freight, and updateSubmitButton re-runs validate to restyle the accept button. The four pay-type
 * sections live in payFareItems, and validate requires at least one visible section whose amounts
 * add up to the final freight. A validated click sends a WholeReceiveOrderDTO, and on success
 * posts a BizOrderBtnOperateEvent and closes the screen.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddOrDropType;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.WholeReceiveOrderDTO;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorderrate.adapter.ProductFeeAdapter;
import com.tormevik.android.megatron.app.bizorderrate.util.ProductFeeUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 承运商接单页面
 */
public class LAWholeCarrierOrdersActivity extends CommonActivity {

	/**
	 * Final freight after any adjustment. Its text is what isTotalConsistent compares against and
	 * what the DTO's freight is read from, so it is kept filled even while its layout is hidden.
	 */
	private TextView totalFreightText;
	private LinearLayout totalFreightLayout;
	/**
	 * In no-product mode recalcTotal writes the same total to both labels; with a product they
	 * come from the product's full and discounted totals.
	 */
	private TextView allTotalAmountText;
	private TextView disAllTotalAmountText;
	private TextView productNameText;
	private TextView serviceFeeText;
	private ImageView serviceArrowImage;
	private LinearLayout serviceLayout;
	private RecyclerView serviceFeeRecycler;
	private LinearLayout productLayout;
	/**
	 * The add and drop checkboxes are kept mutually exclusive by their listeners, and each shows
	 * its own amount edit.
	 */
	private CheckBox addPriceCheckBox;
	private EditText addPriceEdit;
	private CheckBox dropPriceCheckBox;
	private EditText dropPriceEdit;
	private EditText reasonEdit;
	private Button carrierButton;

	/**
	 * Each pay type has an amount edit, a fare row and an outer layout; the outer layout's
	 * visibility is what marks that pay type as offered for this order.
	 */
	private EditText nowPayEdit;
	private LinearLayout nowPayFareLayout;
	private LinearLayout payLayout;

	private EditText backPayEdit;
	private LinearLayout backPayFareLayout;
	private LinearLayout backLayout;

	private EditText monthPayEdit;
	private LinearLayout monthPayFareLayout;
	private LinearLayout monthPayLayout;

	private EditText arrivePayEdit;
	private LinearLayout arrivePayFareLayout;
	private LinearLayout arrivePayLayout;

	/**
	 * Keyed by the four pay-type constants below. It must exist before anything calls validate,
	 * because hasPayTypeSelected and isTotalConsistent iterate it.
	 */
	private Map<String, PayFareEntry> payFareItems;
	/**
	 * Shared by the freight edit and the five editable fee edits in no-product mode, so any change
	 * there triggers a full recalculation.
	 */
	private TextWatcher amountWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			recalcTotal();
		}
	};
	
	private LinearLayout reasonLayout;
	private LinearLayout disAllTotalAmountLayout;
	private NestedScrollView scrollView;
	private LinearLayout bedisFreightLayout;
	private TextView bedisFreightText;
	private LinearLayout noProductLayout;
	/**
	 * Freight input used only in no-product mode; it is added to the fee sum to form the total.
	 */
	private EditText bedisFreightEdit;
	private LinearLayout noProductServiceLayout;
	private TextView noProductServiceFeeText;
	private ImageView noProductServiceArrow;

	private LinearLayout noProductServiceFeeLayout;
	private EditText loadingFeeEdit;
	private EditText storageFeeEdit;
	private EditText disburdenFeeEdit;
	
	/**
	 * Insurance is shown, not typed: fillFeeInfo fills it from the order's premium, and
	 * recalcTotal reads it like the editable fees even though it has no watcher.
	 */
	private TextView insuranceFeeText;
	private LinearLayout insuranceFeeLayout;
	private EditText packingFeeEdit;
	private EditText otherFeeEdit;
	/**
	 * Only used here as keys into payFareItems.
	 */
	public static final String PAY_FARE = "PAY_FARE";
	public static final String PAY_BACK_FARE = "PAY_BACK_FARE";
	public static final String MONTHLY_FARE = "MONTHLY_FARE";
	public static final String TOPAY_FARE = "TOPAY_FARE";

	/**
	 * Taken from the "orderId" extra and used both to load the order and as the DTO's order guid.
	 */
	private String orderId;
	/**
	 * Null selects the no-product mode everywhere in this screen: fees are typed in, and totals
	 * come from the labels instead of this object.
	 */
	private ProductInfoVO productInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whole_carrier_orders);

		// Views must be bound before initData sets filters on them. The listeners are attached
		// after initData, but the fee text from loadOrderInfo arrives asynchronously later, so the
		// watchers still see it.
		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		totalFreightText = findViewById(R.id.tvTotalFreight);
		totalFreightLayout = findViewById(R.id.lltTotalFreight);
		allTotalAmountText = findViewById(R.id.tvAllTotalAmount);
		disAllTotalAmountText = findViewById(R.id.tvDisAllTotalAmount);
		productNameText = findViewById(R.id.tvProductName);
		serviceFeeText = findViewById(R.id.tvServiceFee);
		serviceArrowImage = findViewById(R.id.imvServiceArrow);
		serviceLayout = findViewById(R.id.lltService);
		serviceFeeRecycler = findViewById(R.id.rcyServiceFee);
		productLayout = findViewById(R.id.lltProduct);
		addPriceCheckBox = findViewById(R.id.cbAddPrice);
		addPriceEdit = findViewById(R.id.edtAddPrice);
		dropPriceCheckBox = findViewById(R.id.cbDropPrice);
		dropPriceEdit = findViewById(R.id.edtDropPrice);
		reasonEdit = findViewById(R.id.edtReason);
		carrierButton = findViewById(R.id.btnCarrier);
		nowPayEdit = findViewById(R.id.edtPayFare);
		nowPayFareLayout = findViewById(R.id.lltPayFare);
		payLayout = findViewById(R.id.lltPay);

		backPayEdit = findViewById(R.id.edtPaybackFare);
		backPayFareLayout = findViewById(R.id.lltPaybackFare);
		backLayout = findViewById(R.id.lltBack);

		monthPayEdit = findViewById(R.id.edtMonthlyFare);
		monthPayFareLayout = findViewById(R.id.lltMonthlyFare);
		monthPayLayout = findViewById(R.id.lltMonthly);

		arrivePayEdit = findViewById(R.id.edtToPayFare);
		arrivePayFareLayout = findViewById(R.id.lltToPayFare);
		arrivePayLayout = findViewById(R.id.lltToPay);

		reasonLayout = findViewById(R.id.lltReason);
		disAllTotalAmountLayout = findViewById(R.id.lltDisAllTotalAmount);
		scrollView = findViewById(R.id.scrollView);
		bedisFreightLayout = findViewById(R.id.lltBedisFreight);
		bedisFreightText = findViewById(R.id.tvBedisFreight);

		noProductLayout = findViewById(R.id.lltNotProduct);
		bedisFreightEdit = findViewById(R.id.edtBedisFreight);
		noProductServiceLayout = findViewById(R.id.lltNPService);
		noProductServiceFeeText = findViewById(R.id.tvNPServiceFee);
		noProductServiceArrow  = findViewById(R.id.imvNPServiceArrow);
		noProductServiceFeeLayout = findViewById(R.id.lltNPServiceFee);
		loadingFeeEdit = findViewById(R.id.edtLoadingFee);
		storageFeeEdit = findViewById(R.id.edtStorageFee);
		disburdenFeeEdit = findViewById(R.id.edtDisburdenFee);
		insuranceFeeText = findViewById(R.id.tvInsuranceFee);
		insuranceFeeLayout = findViewById(R.id.lltInsuranceFee);
		packingFeeEdit = findViewById(R.id.edtPackingFee);
		otherFeeEdit = findViewById(R.id.edtOtherFee);

	}

	private void initData(){
		// Sets the screen title to the accept label.
		TextView tevtitle = findViewById(R.id.tevtitle);
		tevtitle.setText("接单");

		Intent data = getIntent();
		// Both extras are read once here; productInfo is cast from a Serializable extra and may be
		// absent.
		orderId = data.getStringExtra("orderId");
		productInfo = (ProductInfoVO) data.getSerializableExtra("productInfoVO");

		// 价格输入框增加最大值限制
		nowPayEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		backPayEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		monthPayEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		arrivePayEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		bedisFreightEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		loadingFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		disburdenFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		packingFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		storageFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		otherFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		// dropPriceEdit is left out because setMaxPayLimit gives it its own filters, with a cap
		// tied to the current total.
		addPriceEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});

		// Built before initProductInfo, which ends in refreshFreight and so in validate, which
		// reads this map. Each PayFareEntry constructor also attaches a watcher to its edit.
		payFareItems = new HashMap<>();
		payFareItems.put(PAY_FARE, new PayFareEntry(payLayout, nowPayEdit,
				nowPayFareLayout, BizOrderPayType.NowPay));
		payFareItems.put(PAY_BACK_FARE, new PayFareEntry(backLayout, backPayEdit,
				backPayFareLayout, BizOrderPayType.BackPay));
		payFareItems.put(MONTHLY_FARE, new PayFareEntry(monthPayLayout, monthPayEdit,
				monthPayFareLayout, BizOrderPayType.MonthPay));
		payFareItems.put(TOPAY_FARE, new PayFareEntry(arrivePayLayout, arrivePayEdit,
				arrivePayFareLayout, BizOrderPayType.ArrivePay));

		// Decides the product or no-product layout before the order loads, because the load
		// callback checks productInfo to decide whether to fill the fee edits.
		initProductInfo();
		loadOrderInfo();
	}

	private void initListeners() {
		// Touching the scroll area hides the keyboard. Returning false leaves the touch
		// unconsumed, so scrolling still works.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod();
				return false;
			}
		});

		carrierButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button is only restyled by updateSubmitButton, never disabled, so every
				// click reaches this check. validate(true) shows the first failing reason, and the
				// order is submitted only when all checks pass.
				if(validate(true)){
					submitReceive();
				}
			}
		});

		serviceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the product service-fee grid and flips the arrow icon to match.
				if(serviceFeeRecycler.getVisibility() == View.VISIBLE){
					serviceArrowImage.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
					serviceFeeRecycler.setVisibility(View.GONE);
				}else{
					serviceArrowImage.setBackgroundResource(R.drawable.icon_top_arrow_orange);
					serviceFeeRecycler.setVisibility(View.VISIBLE);
				}
			}
		});

		addPriceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking the other box fires its listener, which hides reasonLayout. The
				// reason row is therefore shown after that call, so this branch's visibility is
				// the one that wins.
				if(isChecked){
					addPriceEdit.setVisibility(View.VISIBLE);
					dropPriceEdit.setVisibility(View.GONE);
					dropPriceCheckBox.setChecked(false);

					reasonLayout.setVisibility(View.VISIBLE);
				}else{
					addPriceEdit.setVisibility(View.GONE);
					reasonLayout.setVisibility(View.GONE);
				}
				
				// Recomputes the final freight for the new mode. Text left in the now-hidden edit
				// is kept, but only the checked box's edit is read.
				refreshFreight();
			}
		});

		dropPriceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Mirrors the add listener: reasonLayout is made visible after unchecking add,
				// because add's own listener hides it.
				if(isChecked){
					dropPriceEdit.setVisibility(View.VISIBLE);
					addPriceCheckBox.setChecked(false);
					addPriceEdit.setVisibility(View.GONE);

					reasonLayout.setVisibility(View.VISIBLE);
				}else{
					dropPriceEdit.setVisibility(View.GONE);
					reasonLayout.setVisibility(View.GONE);
				}
				
				refreshFreight();
			}
		});

		// Shared by both adjustment edits, so typing an amount updates the final freight at once.
		TextWatcher adjustFareWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				refreshFreight();
			}
		};
		addPriceEdit.addTextChangedListener(adjustFareWatcher);
		dropPriceEdit.addTextChangedListener(adjustFareWatcher);
		
		// Toggles the no-product fee panel and its arrow, in the same way as the product service
		// toggle.
		noProductServiceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(noProductServiceFeeLayout.getVisibility() == View.VISIBLE){
					noProductServiceArrow.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
					noProductServiceFeeLayout.setVisibility(View.GONE);
				}else{
					noProductServiceArrow.setBackgroundResource(R.drawable.icon_top_arrow_orange);
					noProductServiceFeeLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		// The insurance fee is absent from this list because it is a TextView filled only by
		// fillFeeInfo.
		bedisFreightEdit.addTextChangedListener(amountWatcher);
		loadingFeeEdit.addTextChangedListener(amountWatcher);
		disburdenFeeEdit.addTextChangedListener(amountWatcher);
		storageFeeEdit.addTextChangedListener(amountWatcher);
		packingFeeEdit.addTextChangedListener(amountWatcher);
		otherFeeEdit.addTextChangedListener(amountWatcher);
	}

	/**
	 * Sums loading, unloading, storage, insurance, packing and other fees into the service-fee
	 * label, then adds the freight to get the total. For example, freight 100 with loading 20 and
	 * other 5 gives a service fee of 25 and a total of 125.
	 */
	private void recalcTotal() {
		double serviceFeeTotal = DoubleUtil.doubleAdd(StringUtils.toDoubleOrNull(loadingFeeEdit.getText().toString()),
				StringUtils.toDoubleOrNull(disburdenFeeEdit.getText().toString()),
				StringUtils.toDoubleOrNull(storageFeeEdit.getText().toString()),
				StringUtils.toDoubleOrNull(insuranceFeeText.getText().toString()),
				StringUtils.toDoubleOrNull(packingFeeEdit.getText().toString()),
				StringUtils.toDoubleOrNull(otherFeeEdit.getText().toString()));
		noProductServiceFeeText.setText(DoubleUtil.moneyToDisplayText(serviceFeeTotal));

		double totalAmount = DoubleUtil.doubleAdd(StringUtils.toDoubleOrNull(bedisFreightEdit.getText().toString()), serviceFeeTotal);
		allTotalAmountText.setText(DoubleUtil.moneyToDisplayText(totalAmount));
		disAllTotalAmountText.setText(DoubleUtil.moneyToDisplayText(totalAmount));

		// Any change to a base fee discards a typed adjustment, so it has to be re-entered against
		// the new total.
		addPriceEdit.setText("");
		dropPriceEdit.setText("");
		// The drop amount is capped at the new total before the freight is refreshed. With the
		// example above, a drop of at most 125 is allowed.
		setMaxPayLimit(totalAmount);
		refreshFreight();
	}
	
	/**
	 * The base is the product's discounted total when a product is present, otherwise the total
	 * recalcTotal wrote to allTotalAmountText. Add-price adds to it and drop-price subtracts from
	 * it: a base of 125 gives 140 with add 15, or 110 with drop 15.
	 */
	private void refreshFreight(){
		Double totalAmount = null;
		if(productInfo == null){
			totalAmount = StringUtils.toDoubleOrNull(allTotalAmountText.getText().toString());
		}else{
			totalAmount = productInfo.getDisTotalAmount();
		}
		
		Double addPriceOrDropPrice = null;
		if(addPriceCheckBox.isChecked()){
			addPriceOrDropPrice = StringUtils.toDoubleOrNull(addPriceEdit.getText().toString());
			
			totalFreightText.setText(DoubleUtil.moneyToDisplayText(DoubleUtil.doubleAdd(totalAmount,addPriceOrDropPrice)));
		}else if(dropPriceCheckBox.isChecked()){
			addPriceOrDropPrice = StringUtils.toDoubleOrNull(dropPriceEdit.getText().toString());
			
			totalFreightText.setText(DoubleUtil.moneyToDisplayText(DoubleUtil.doubleSubtract(totalAmount, addPriceOrDropPrice)));
		}
		
		// The null test must come first, because comparing the boxed Double with 0 unboxes it.
		// With no box checked, or a zero amount, the row is hidden and the text is reset to the
		// base, so validation still has a freight value.
		if(addPriceOrDropPrice == null || addPriceOrDropPrice == 0){
			totalFreightLayout.setVisibility(View.GONE);
			totalFreightText.setText(DoubleUtil.moneyToDisplayText(totalAmount));
		}else{
			totalFreightLayout.setVisibility(View.VISIBLE);
		}

		// 合计输入金额完全符合后且调价金额符合后启用接单按钮
		updateSubmitButton();
	}

	/**
	 * Runs validate silently and only switches the button's background and text colour; click
	 * handling still re-validates.
	 */
	private void updateSubmitButton() {
		if (validate(false)) {
			carrierButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
			carrierButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			carrierButton.setBackgroundResource(R.drawable.btn_bg_disable);
			carrierButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 验证调价输入是否合法
	 */
	private boolean validate(boolean showError) {
		// Checks run in order and the first failure sets the message. The total check runs only
		// when the earlier checks passed, so at most one message is shown.
		String message = "";

		boolean ok = true;
		if (!hasPayTypeSelected()) {
			message = "请选择付款方式";
			ok = false;
		} else if (addPriceCheckBox.isChecked() && StringUtils.toDouble(addPriceEdit.getText().toString()) == 0) {
			message = "请填写收入费用";
			ok = false;
		} else if (dropPriceCheckBox.isChecked() && StringUtils.toDouble(dropPriceEdit.getText().toString()) == 0) {
			message = "请填写支出费用";
			ok = false;
		}
		// 增加校验:车辆总费用=不同付款方式费用之和
		if (ok && !isTotalConsistent()) {
			ok = false;
			message = "车辆总费用必须等于不同付款方式费用之和";
		}
		if (!ok && showError && StringUtils.isNotEmpty(message)) {
			showMessage(message);
		}
		return ok;
	}

	/**
	 * A pay type counts as selected when its outer layout is visible; loadOrderInfo makes a layout
	 * visible for each pay type id the order lists.
	 */
	private boolean hasPayTypeSelected() {
		for (PayFareEntry item : payFareItems.values()) {
			if (item.layout.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sums the amounts of the visible pay sections only, since hidden ones return null, and
	 * compares the sum exactly with the final freight. For example, a freight of 140 passes with
	 * 100 paid now and 40 paid on arrival.
	 */
	private boolean isTotalConsistent() {
		double doubleTotal = 0;
		for (PayFareEntry item : payFareItems.values()) {
			doubleTotal = DoubleUtil.doubleAdd(doubleTotal,item.getAmount());
		}
		return StringUtils.toDouble(totalFreightText.getText().toString()) == doubleTotal;
	}

	/**
	 * 返回按钮点击
	 * @param view
	 */
	public void btnBarBack_Click(View view){
		finish();
	}

	/**
	 * Shows the loading dialog, which onFinish dismisses. The order is converted with
	 * orderToBizOrder and only its receivable fee is used.
	 */
	private void loadOrderInfo() {
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().getOrderInfo(orderId).enqueue(new MegatronCallback<OrderInfo>(this) {
			@Override
			public void onSuccess(TormevikBase<OrderInfo> responseInfo) {
				OrderInfo orderInfo = responseInfo.getData();
				// With no order data or no fee info the callback returns early, so no pay section
				// is turned on and the button is not restyled here.
				if(orderInfo == null){
					return;
				}
				BizOrderFeeInfo feeInfo = BizOrderDataChangeUtil.orderToBizOrder(orderInfo).getReceivableFee();
				if(feeInfo == null){
					return;
				}
				// Fee edits are filled only in no-product mode; with a product, the summary
				// already supplies the amounts.
				if(productInfo == null){
					fillFeeInfo(feeInfo);
				}

				// The pay type is a comma-separated list of numeric ids, each mapped to a
				// BizOrderPayType. A non-numeric part stops the loop, so in "1,x,2" only the first
				// id is applied.
				String payTypeText = StringUtils.isEmptyByString(feeInfo.getPayType());
				String[] types = payTypeText.split(",");
				for (String s : types) {
					BizOrderPayType payType;
					try {
						payType = BizOrderPayType.getEnumForId(Integer.parseInt(s));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						break;
					}

					switch (payType){
						case NowPay:
							payLayout.setVisibility(View.VISIBLE);
							// Setting a pay amount fires that entry's watcher, which restyles the
							// button; each amount is shown as the server sent it.
							nowPayEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getNowPay()));
							break;
						case BackPay:
							backLayout.setVisibility(View.VISIBLE);
							backPayEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getBackPay()));
							break;
						case ArrivePay:
							arrivePayLayout.setVisibility(View.VISIBLE);
							arrivePayEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getArrivePay()));
							break;
						case MonthPay:
							monthPayLayout.setVisibility(View.VISIBLE);
							monthPayEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getMonthPay()));
							break;
						default:
							break;
					}

				}

				// Restyles once more after all listed pay sections are visible.
				updateSubmitButton();
			}

			@Override
			public void onFailure(TormevikBase<OrderInfo> responseInfo) {
				showMessage(responseInfo.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * Each setText fires amountWatcher, so recalcTotal runs for every field. The insurance text is
	 * set before the other-fee edit, so the last recalculation includes the premium. A null
	 * premium hides the insurance row.
	 */
	private void fillFeeInfo(BizOrderFeeInfo feeInfo) {
		bedisFreightEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getBedisfreight()));
		loadingFeeEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getLoadingFee()));
		disburdenFeeEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getDisburdenFee()));
		packingFeeEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getPackingFee()));
		storageFeeEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getStorageFee()));
		if (feeInfo.getPremium() == null) {
			insuranceFeeLayout.setVisibility(View.GONE);
		} else {
			insuranceFeeLayout.setVisibility(View.VISIBLE);
			insuranceFeeText.setText(DoubleUtil.moneyToDisplayText(feeInfo.getPremium()));
		}
		otherFeeEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getOtherFee()));
	}

	/**
	 * On success it shows a confirmation, posts BizOrderBtnOperateEvent(1) to EventBus subscribers
	 * and closes the screen; on failure it shows the server message and stays open.
	 */
	private void submitReceive() {
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().receiveOrderForAppNew(buildReceiveOrderDTO())
				.enqueue(new MegatronCallback<String>(activity) {
					@Override
					public void onSuccess(TormevikBase<String> resultEntity) {
						showMessage("接单成功");
						EventBus.getDefault().post(new BizOrderBtnOperateEvent(1));
						finish();
					}

					@Override
					public void onFailure(TormevikBase<String> failureInfo) {
						showMessage(failureInfo.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});
	}

	/**
	 * Enterprise and user ids come from PreferUtils. All four pay amounts are read from their
	 * edits whatever their visibility.
	 */
	private WholeReceiveOrderDTO buildReceiveOrderDTO() {
		WholeReceiveOrderDTO dto = new WholeReceiveOrderDTO();
		dto.setOrderGuid(orderId);
		dto.setBaseEntId(PreferUtils.getEntId(activity));
		dto.setBaseUserId(PreferUtils.getPersonID(activity));

		dto.setNowPay(StringUtils.toDoubleOrNull(nowPayEdit.getText().toString()));
		dto.setBackPay(StringUtils.toDoubleOrNull(backPayEdit.getText().toString()));
		dto.setArrivePay(StringUtils.toDoubleOrNull(arrivePayEdit.getText().toString()));
		dto.setMonthPay(StringUtils.toDoubleOrNull(monthPayEdit.getText().toString()));

		// With a product, the totals and fee breakdown come from productInfo and only the final
		// freight comes from the screen. Without one, every amount is parsed from the labels and
		// edits.
		if (productInfo != null) {
			dto.setAllTotalAmount(productInfo.getAllTotalAmount());
			dto.setDisAllTotalAmount(productInfo.getDisTotalAmount());
			dto.setFreight(StringUtils.toDouble(totalFreightText.getText().toString()));

			dto.setBedisfreight(productInfo.getBedisfreight());
			dto.setLoadingPrice(productInfo.getLoadingFee());
			dto.setUnloadingPrice(productInfo.getDisburdenFee());
			dto.setPackPrice(productInfo.getPackingFee());
			dto.setStorePrice(productInfo.getStorageFee());
			dto.setPremium(productInfo.getInsuranceFee());
			dto.setOtherPrice(productInfo.getOtherFee());
		} else {
			dto.setAllTotalAmount(StringUtils.toDouble(allTotalAmountText.getText().toString()));
			dto.setDisAllTotalAmount(StringUtils.toDouble(disAllTotalAmountText.getText().toString()));
			dto.setFreight(StringUtils.toDouble(totalFreightText.getText().toString()));

			dto.setBedisfreight(StringUtils.toDoubleOrNull(bedisFreightEdit.getText().toString()));
			dto.setLoadingPrice(StringUtils.toDoubleOrNull(loadingFeeEdit.getText().toString()));
			dto.setUnloadingPrice(StringUtils.toDoubleOrNull(disburdenFeeEdit.getText().toString()));
			dto.setPackPrice(StringUtils.toDoubleOrNull(packingFeeEdit.getText().toString()));
			dto.setStorePrice(StringUtils.toDoubleOrNull(storageFeeEdit.getText().toString()));
			dto.setPremium(StringUtils.toDoubleOrNull(insuranceFeeText.getText().toString()));
			dto.setOtherPrice(StringUtils.toDoubleOrNull(otherFeeEdit.getText().toString()));
		}

		// An adjustment is sent only when its box is checked and its amount is above zero; the
		// reason text goes with it, and otherwise no adjustment fields are set.
		double dblAddPrice = StringUtils.toDouble(addPriceEdit.getText().toString());
		double dblDropPrice = StringUtils.toDouble(dropPriceEdit.getText().toString());
		if (addPriceCheckBox.isChecked() && dblAddPrice > 0) {
			dto.setAddOrdrop(dblAddPrice);
			dto.setAddOrdropType(AddOrDropType.ADD.getValue());
			dto.setAddOrdropRemark(reasonEdit.getText().toString());
		} else if (dropPriceCheckBox.isChecked() && dblDropPrice > 0) {
			dto.setAddOrdrop(dblDropPrice);
			dto.setAddOrdropType(AddOrDropType.DROP.getValue());
			dto.setAddOrdropRemark(reasonEdit.getText().toString());
		}
		return dto;
	}


	/**
	 * With no product it shows the fee-entry layout and caps the drop amount at 0 until
	 * recalcTotal raises it.
	 */
	private void initProductInfo() {
		if (productInfo == null) {
			noProductLayout.setVisibility(View.VISIBLE);
			productLayout.setVisibility(View.GONE);
			setMaxPayLimit(0);
			return;
		}

		productLayout.setVisibility(View.VISIBLE);
		noProductLayout.setVisibility(View.GONE);

		productNameText.setText(productInfo.getProductName());

		// The freight row appears only when the product has a freight value.
		if (productInfo.getBedisfreight() != null){
			setMoneyText(bedisFreightText, productInfo.getBedisfreight());
			bedisFreightLayout.setVisibility(View.VISIBLE);
		}else{
			bedisFreightLayout.setVisibility(View.GONE);
		}


		// The service row is shown only for a positive total service fee.
		if(productInfo.getAllServiceFee() > 0){
			setMoneyText(serviceFeeText, productInfo.getAllServiceFee());
			serviceLayout.setVisibility(View.VISIBLE);
		}else{
			serviceLayout.setVisibility(View.GONE);
		}

		setMoneyText(allTotalAmountText,productInfo.getAllTotalAmount());
		// The discounted total row appears only when both totals exist and differ; for example,
		// 200 and 180 show it, while 200 and 200 hide it.
		if(productInfo.getAllTotalAmount() != null && productInfo.getDisTotalAmount() != null
				&& productInfo.getAllTotalAmount().compareTo(productInfo.getDisTotalAmount()) != 0){
			setMoneyText(disAllTotalAmountText,productInfo.getDisTotalAmount());
			disAllTotalAmountLayout.setVisibility(View.VISIBLE);
		}else{
			disAllTotalAmountLayout.setVisibility(View.GONE);
		}

		ProductFeeAdapter productFeeAdaper = new ProductFeeAdapter(this);

		productFeeAdaper.setDataList(ProductFeeUtil.getServiceList(productInfo));

		// A two-column grid of the product's service fees. Nested scrolling is turned off so the
		// grid scrolls with the outer NestedScrollView.
		FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
		serviceFeeRecycler.setAdapter(productFeeAdaper);
		serviceFeeRecycler.setLayoutManager(layoutManager);
		serviceFeeRecycler.setNestedScrollingEnabled(false);

		addPriceEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
		// The drop cap is the discounted total, or 0 if it is missing; refreshFreight then sets
		// the starting final freight.
		double maxPay = 0;
		if (productInfo != null && productInfo.getDisTotalAmount() != null) {
			maxPay = productInfo.getDisTotalAmount().doubleValue();
		}
		setMaxPayLimit(maxPay);
		refreshFreight();
	}

	/**
	 * Replaces dropPriceEdit's whole filter array, so each call drops the previous cap. The
	 * overridden hint reports the cap captured in maxPay, for example 125 after a total of 125.
	 */
	private void setMaxPayLimit(final double maxPay) {
		dropPriceEdit.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(maxPay){

			@Override
			public void showMaxValueHint(double maxValue) {
				showMessage("支出费用不能超过最大总运费" + maxPay);
			}
		}});
	}

	/**
	 * A null amount leaves the label's existing text untouched instead of clearing it.
	 */
	private void setMoneyText(TextView textView,Double money){
		if(money != null){
			textView.setText(DoubleUtil.moneyToDisplayText(money));
		}
	}
	
	/**
	 * Bundles one pay type's views and enum. The outer layout decides whether the type is offered
	 * and whether its amount counts.
	 */
	private class PayFareEntry {
		LinearLayout layout;
		EditText input;
		View extraView;
		BizOrderPayType payType;
		
		public PayFareEntry(LinearLayout layout, EditText input, View extraView, BizOrderPayType payType) {
			super();
			this.layout = layout;
			this.input = input;
			this.extraView = extraView;
			this.payType = payType;
			setupInput();
		}
		
		private void setupInput() {
			// Replaces the edit's filters with a decimal filter capped at 99999999.99, matching
			// the other amount fields.
			input.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
			input.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Pay amounts do not change the freight, so they only re-run validation to
					// restyle the button.
					updateSubmitButton();
				}
			});
		}

		/**
		 * Returns null for a hidden section, so leftover text in an unused pay type never enters
		 * the total check.
		 */
		public Double getAmount() {
			if (layout.getVisibility() == View.VISIBLE) {
				return StringUtils.toDoubleOrNull(input.getText().toString());
			}
			return null;
		}
		
	}
}
