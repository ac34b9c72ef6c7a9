/*
 * Collects one freight rate entry (a route with its mileage, a list of price rows and some flat
 * fees) and returns it to the caller as a RateInfoVO result. The "type" and "rateBusinessType"
 * intent extras choose add or update mode and which list adapter and validation rules apply. Every
 * edit path calls updateCommitButton, which reruns validateInput silently to restyle the commit
 * button. The commit click runs validateInput again with messages, then buildRateInfo. The shared
 * state is priceList and address: the UI edits them, and validation and the result read them.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateAddressVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateBusinessType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RatePriceVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTransportPriceType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bizorderrate.adapter.ContractOrderRatePriceAdapter;
import com.tormevik.android.megatron.app.bizorderrate.adapter.WholeOrderRatePriceAdapter;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增运价信息页面
 */
public class AddRateInfoActivity extends CommonActivity {

	/**
	 * Values of the "type" intent extra, which defaults to TYPE_ADD when absent.
	 */
	public static final int TYPE_ADD = 0;
	public static final int TYPE_UPDATE = 1;

	/**
	 * Upper bound for the mileage field, enforced by MaxValueFilter together with a one-decimal
	 * DecimalFilter.
	 */
	public static final double MAX_MILEAGE = 99999.9;

	/**
	 * The four extra-fee unit labels use unitsStandard, whole-order appoint units use
	 * unitsWithMileage, and contract-row phUnit uses unitsCountAndWeight.
	 */
	private static final String[] unitsStandard = new String[]{"件","吨","方"};
	private static final String[] unitsWithMileage = new String[]{"件","吨","方","公里"};
	private static final String[] unitsCountAndWeight = new String[]{"件","吨"};

	private Button btnBarBack;
	private TextView tvTitle;
	private NestedScrollView scrollView;
	private SwipeMenuListView lvPrice;
	private LinearLayout lltAddPrice;
	private EditText edtCollectFee;
	private EditText edtDeliveryFee;
	private LinearLayout lltCollect;
	private EditText edtLoadingFee;
	private EditText edtUnloadingFee;
	private EditText edtPackFee;
	private EditText edtStoreFee;
	private EditText edtOtherFee;
	private Button btnCommit;
	private TextView tvLoadingUnit;
	private TextView tvUnloadingUnit;
	private TextView tvPackUnit;
	private TextView tvStoreUnit;
	private TextView tvStartCity;
	private TextView tvEndCity;
	private EditText edtMileage;

	/**
	 * Price rows shown by whichever adapter initData installs. The activity adds, removes and
	 * edits rows here and then notifies that adapter, and both validation and buildRateInfo
	 * iterate this list.
	 */
	private List<RatePriceVO> priceList;
	/**
	 * Route endpoints and kilometreNum. The mileage watcher and the route-search callback write
	 * kilometreNum, and getDistanceError and buildRateInfo read it.
	 */
	private RateAddressVO address;
	private WholeOrderRatePriceAdapter wholeOrderAdapter;
	private ContractOrderRatePriceAdapter contractOrderAdapter;
	/**
	 * Holds the most recently created picker dialog; each show method replaces it.
	 */
	private ArraySelectDialog selectDialog;

	private int mode;
	/**
	 * WHOLE_ORDER selects the whole-order list and rules; every other value takes the
	 * contract-list branch, and SCRAPPY_ORDER alone also reads the collect and delivery fees.
	 */
	private RateBusinessType businessType;
	/**
	 * Set only in update mode, from the "rateInfoVO" extra; it may still be null, which every
	 * reader checks.
	 */
	private RateInfoVO rateInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_rate_info);

		// initData writes into the views that initViews looks up, so the two calls cannot be
		// reordered.
		initViews();
		initData();
		bindListeners();
	}

	private void initViews() {
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		scrollView = findViewById(R.id.scrollView);
		lvPrice = findViewById(R.id.lvPrice);
		lltAddPrice = findViewById(R.id.lltAddPrice);
		edtCollectFee = findViewById(R.id.edtCollectFee);
		edtDeliveryFee = findViewById(R.id.edtDeliveryFee);
		lltCollect = findViewById(R.id.lltCollect);
		edtLoadingFee = findViewById(R.id.edtLoadingFee);
		edtUnloadingFee = findViewById(R.id.edtUnloadingFee);
		edtPackFee = findViewById(R.id.edtPackFee);
		edtStoreFee = findViewById(R.id.edtStoreFee);
		edtOtherFee = findViewById(R.id.edtOtherFee);
		btnCommit = findViewById(R.id.btnCommit);
		tvLoadingUnit = findViewById(R.id.tvLoadingUnit);
		tvUnloadingUnit = findViewById(R.id.tvUnloadingUnit);
		tvPackUnit = findViewById(R.id.tvPackUnit);
		tvStoreUnit = findViewById(R.id.tvStoreUnit);
		tvStartCity = findViewById(R.id.tvStartCity);
		tvEndCity = findViewById(R.id.tvEndCity);
		edtMileage = findViewById(R.id.edtMileage);
	}

	private void initData() {
		mode = getIntent().getIntExtra("type",TYPE_ADD);
		if(mode == TYPE_UPDATE){
			tvTitle.setText("设置运价信息");
			rateInfo = (RateInfoVO) getIntent().getSerializableExtra("rateInfoVO");
		}else{
			tvTitle.setText("新增运价信息");
		}
		// A missing extra falls back to WHOLE_ORDER.
		businessType = RateBusinessType.getEnumForId(getIntent().getIntExtra("rateBusinessType",RateBusinessType.WHOLE_ORDER.getValue()));
		priceList = new ArrayList<>();
		// Mileage keeps one decimal and is capped at MAX_MILEAGE; every fee field is capped at
		// 999999.99.
		edtMileage.setFilters(new InputFilter[]{new DecimalFilter(1),new MaxValueFilter(MAX_MILEAGE)});
		edtCollectFee.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(999999.99)});
		edtDeliveryFee.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(999999.99)});
		edtLoadingFee.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(999999.99)});
		edtUnloadingFee.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(999999.99)});
		edtPackFee.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(999999.99)});
		edtStoreFee.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(999999.99)});
		edtOtherFee.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(999999.99)});


		// Runs after mode and rateInfo are set, because it copies the stored route from rateInfo.
		initAddress();

		// Whole orders hide the collect section and use the whole-order list; every other type
		// shows the section and uses the contract list.
		if(businessType == RateBusinessType.WHOLE_ORDER){
			lltCollect.setVisibility(View.GONE);
			initWholeOrderList();
		}else{
			lltCollect.setVisibility(View.VISIBLE);
			initContractOrderList();
		}

		fillRateInfo();
		// Runs last so the initial button style reflects the loaded rows and mileage.
		updateCommitButton();
	}

	/**
	 * 填充运价信息
	 */
	private void fillRateInfo(){
		// The condition is mode != TYPE_ADD rather than == TYPE_UPDATE, so any non-add mode that
		// carries a rateInfo is filled.
		if(mode != TYPE_ADD && rateInfo != null){

			if(businessType == RateBusinessType.SCRAPPY_ORDER){
				if(rateInfo.getCollectPrice() != null){
					edtCollectFee.setText(DoubleUtil.moneyToDisplayText(rateInfo.getCollectPrice()));
				}
				if(rateInfo.getDeliveryPrice() != null){
					edtDeliveryFee.setText(DoubleUtil.moneyToDisplayText(rateInfo.getDeliveryPrice()));
				}
			}

			if(rateInfo.getLoadingPrice() != null){
				edtLoadingFee.setText(DoubleUtil.moneyToDisplayText(rateInfo.getLoadingPrice()));
			}
			if(rateInfo.getUnloadingPrice() != null){
				edtUnloadingFee.setText(DoubleUtil.moneyToDisplayText(rateInfo.getUnloadingPrice()));
			}
			if(rateInfo.getPackPrice() != null){
				edtPackFee.setText(DoubleUtil.moneyToDisplayText(rateInfo.getPackPrice()));
			}
			if(rateInfo.getStorePrice() != null){
				edtStoreFee.setText(DoubleUtil.moneyToDisplayText(rateInfo.getStorePrice()));
			}
			if(rateInfo.getOtherPrice() != null){
				edtOtherFee.setText(DoubleUtil.moneyToDisplayText(rateInfo.getOtherPrice()));
			}
			// Unit labels hold "元/" followed by the unit, defaulting to 吨; buildRateInfo removes
			// the two-character prefix with substring(2), so the prefix format must stay in step
			// with it.
			if(StringUtils.isNotEmpty(rateInfo.getLoadingUnit())){
				tvLoadingUnit.setText("元/" + rateInfo.getLoadingUnit());
			}else{
				tvLoadingUnit.setText("元/" + "吨");
			}
			if(StringUtils.isNotEmpty(rateInfo.getUnloadingUnit())){
				tvUnloadingUnit.setText("元/" + rateInfo.getUnloadingUnit());
			}else{
				tvUnloadingUnit.setText("元/" + "吨");
			}
			if(StringUtils.isNotEmpty(rateInfo.getPackUnit())){
				tvPackUnit.setText("元/" + rateInfo.getPackUnit());
			}else{
				tvPackUnit.setText("元/" + "吨");
			}
			if(StringUtils.isNotEmpty(rateInfo.getStoreUnit())){
				tvStoreUnit.setText("元/" + rateInfo.getStoreUnit());
			}else{
				tvStoreUnit.setText("元/" + "吨");
			}
		}
	}

	private void bindListeners() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		lltAddPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whole orders allow up to 100 rows and other types up to 20; at the limit a
				// message is shown and nothing is added.
				if(businessType == RateBusinessType.WHOLE_ORDER){
					if(priceList.size() >= 100){
						showMessage("最多添加100条计价");
						return;
					}
				}else {
					if(priceList.size() >= 20){
						showMessage("最多添加20条计价");
						return;
					}
				}
				lvPrice.getBottom();
				RatePriceVO vo = new RatePriceVO();
				// The new blank row is notified to the active adapter, and the button is restyled
				// because the row counts in validation.
				priceList.add(vo);
				if(businessType == RateBusinessType.WHOLE_ORDER)
					wholeOrderAdapter.notifyDataSetChanged();
				else
					contractOrderAdapter.notifyDataSetChanged();

				updateCommitButton();
			}
		});

		lvPrice.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the single delete item built by menuCreator. Deletion is refused when
				// only one row remains, so this path never empties the list.
				if(index == 0){
					if(priceList.size() > 1){
						priceList.remove(position);
						if(businessType == RateBusinessType.WHOLE_ORDER)
							wholeOrderAdapter.notifyDataSetChanged();
						else
							contractOrderAdapter.notifyDataSetChanged();

						updateCommitButton();
					}else{
						showMessage("至少保留一个计价信息");
					}
				}
				return false;
			}
		});
		lvPrice.setOnSwipeListener(swipeListener);

		bindUnitSelector(tvLoadingUnit);
		bindUnitSelector(tvUnloadingUnit);
		bindUnitSelector(tvPackUnit);
		bindUnitSelector(tvStoreUnit);

		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// validateInput(true) shows the first error found. On success the built object
				// goes back under "rateInfoVO" with RESULT_OK and the page closes.
				boolean validate = validateInput(true);
				if(validate){
					Intent data = new Intent();
					data.putExtra("rateInfoVO",buildRateInfo());
					setResult(RESULT_OK,data);
					finish();
				}
			}
		});

		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the scroll view still handle the touch, so hiding the
				// keyboard does not block scrolling.
				hideSoftInputMethod();
				return false;
			}
		});
	}

	private void initAddress() {
		address = new RateAddressVO();
		// Only update mode copies the stored route and mileage; add mode leaves address as newly
		// constructed.
		if(mode == TYPE_UPDATE && rateInfo != null){
			address.setBeginAllcode(rateInfo.getBeginAllcode());
			address.setBeginAllAddress(rateInfo.getBeginAllAddress());
			address.setEndAllcode(rateInfo.getEndAllcode());
			address.setEndAllAddress(rateInfo.getEndAllAddress());
			address.setKilometreNum(rateInfo.getKilometreNum());
		}
		// Shows one decimal, for example 12.0 for a stored 12.
		if(address.getKilometreNum() != null){
			edtMileage.setText(String.format("%.1f",address.getKilometreNum()));
		}else{
			edtMileage.setText("");
		}
		if(StringUtils.isNotEmpty(address.getBeginAllAddress())){
			tvStartCity.setText(address.getBeginAllAddress());
		}else{
			tvStartCity.setText("");
		}
		if(StringUtils.isNotEmpty(address.getEndAllAddress())){
			tvEndCity.setText(address.getEndAllAddress());
		}else{
			tvEndCity.setText("");
		}
		// The watcher is added only after the initial text is set, so filling in a stored mileage
		// does not go through it. Text that does not parse sets kilometreNum to whatever toFloatOrNull
		// returns for it, which getDistanceError then judges.
		edtMileage.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				Float fValue = StringUtils.toFloatOrNull(edtMileage.getText().toString());
				address.setKilometreNum(fValue);
				updateCommitButton();
			}
		});

		// The search runs only when both area codes are present. A successful result overwrites
		// the mileage, including a stored one in update mode, and writes the field, which fires
		// the watcher above.
		calcDriveDistance(address);
	}

	private void initWholeOrderList() {
		// Stored rows are reused only when the list is non-empty; otherwise one blank row is
		// added, so the list starts with at least one row.
		if(mode == TYPE_UPDATE && rateInfo != null && rateInfo.getRatePriceList() != null && rateInfo.getRatePriceList().size() > 0){
			priceList.addAll(rateInfo.getRatePriceList());
		}else{
			RatePriceVO priceVo = new RatePriceVO();
			priceList.add(priceVo);
		}

		wholeOrderAdapter = new WholeOrderRatePriceAdapter(activity);
		wholeOrderAdapter.setDataList(priceList);
		lvPrice.setAdapter(wholeOrderAdapter);
		lvPrice.setNoScroll(true);
		lvPrice.setMenuCreator(menuCreator);

		wholeOrderAdapter.setOnCargoChangedListener(new WholeOrderRatePriceAdapter.OnCargoChangedListener() {
			@Override
			public void onChanged() {
				updateCommitButton();
			}
		});

		wholeOrderAdapter.setOnItemViewClickListener(new WholeOrderRatePriceAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View itemView, final int position) {
				// The adapter reports which child view of a row was clicked; the car pickers edit
				// that row's RatePriceVO directly.
				switch (itemView.getId()){
					case R.id.lltCarType:
						showCarTypeDialog(priceList.get(position));
						break;
					case R.id.lltCarLength:
						showCarLengthDialog(priceList.get(position));
						break;
					case R.id.tvAppointUnit:
						// The appoint-unit picker is the only one that offers 公里.
						showUnitDialog(unitsWithMileage, new StringSelectListener() {
							@Override
							public void onSelected(String value) {
								priceList.get(position).setAppointUnit(value);
								wholeOrderAdapter.notifyDataSetChanged();
								updateCommitButton();
							}
						});
						break;
				}
			}
		});
	}

	private void initContractOrderList() {
		if(mode == TYPE_UPDATE && rateInfo != null && rateInfo.getRatePriceList() != null && rateInfo.getRatePriceList().size() > 0){
			priceList.addAll(rateInfo.getRatePriceList());
		}else{
			RatePriceVO priceVo = new RatePriceVO();
			priceList.add(priceVo);
		}

		contractOrderAdapter = new ContractOrderRatePriceAdapter(activity);
		contractOrderAdapter.setDataList(priceList);
		lvPrice.setAdapter(contractOrderAdapter);
		lvPrice.setNoScroll(true);
		lvPrice.setMenuCreator(menuCreator);

		contractOrderAdapter.setOnCargoChangedListener(new ContractOrderRatePriceAdapter.OnCargoChangedListener() {
			@Override
			public void onChanged() {
				updateCommitButton();
			}
		});

		contractOrderAdapter.setOnItemViewClickListener(new ContractOrderRatePriceAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View itemView, final int position) {
				switch (itemView.getId()){
					case R.id.tvPhUnit:
						showUnitDialog(unitsCountAndWeight, new StringSelectListener() {
							@Override
							public void onSelected(String value) {
								// Changing the unit clears the row's range, so the user must
								// re-enter it and validation fails until they do.
								priceList.get(position).setBeginNum(null);
								priceList.get(position).setEndNum(null);
								priceList.get(position).setPhUnit(value);
								contractOrderAdapter.notifyDataSetChanged();
								updateCommitButton();
							}
						});
						break;
				}
			}
		});
	}

	/**
	 * Builds one red delete item 90dp wide for each row; the menu click handler treats index 0 as
	 * delete.
	 */
	SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
			// set item background
			openItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
			// set item width
			openItem.setWidth(DensityUtils.dip2px(activity, 90));
			// set a icon
			openItem.setIcon(R.drawable.icon_delete);
			// add to menu
			menu.addMenuItem(openItem);
		}
	};

	SwipeMenuListView.OnSwipeListener swipeListener = new SwipeMenuListView.OnSwipeListener() {
		@Override
		public void onSwipeStart(int position) {
			// While a row is being swiped, the scroll view is asked not to intercept touches so
			// the horizontal gesture reaches the list; onSwipeEnd gives interception back.
			setScrollIntercept(false);
		}

		@Override
		public void onSwipeEnd(int position) {
			setScrollIntercept(true);
		}
	};

	private void showCarLengthDialog(final RatePriceVO priceVo) {
		// Choices come from the CarLength dictionary and the row's current code is passed in to
		// preselect it. Validation and the duplicate check compare the stored name, not the code.
		List<DictInfo> dataList = DictDataStorage.getDictInfo(getApplicationContext(), DictType.CarLength);
		selectDialog = new ArraySelectDialog(AddRateInfoActivity.this, "车长", dataList, new ArraySelectDialog.DialogSelectListener() {

			@Override
			public void backSelect(Object selected) {
				DictInfo selectDict = (DictInfo) selected;
				priceVo.setCarLengthCode(selectDict.getCode());
				priceVo.setCarLengthValue(selectDict.getName());
				// Only the whole-order list offers this picker, so wholeOrderAdapter exists
				// whenever it runs.
				wholeOrderAdapter.notifyDataSetChanged();
				updateCommitButton();
			}
		},priceVo.getCarLengthCode());
		selectDialog.show();
	}

	private void showCarTypeDialog(final RatePriceVO priceVo) {
		// Same flow as showCarLengthDialog, but it uses the CompartmentType dictionary and stores
		// the car type code and name.
		List<DictInfo> dataList = DictDataStorage.getDictInfo(getApplicationContext(), DictType.CompartmentType);
		selectDialog = new ArraySelectDialog(AddRateInfoActivity.this, "车型", dataList, new ArraySelectDialog.DialogSelectListener() {

			@Override
			public void backSelect(Object selected) {
				DictInfo selectDict = (DictInfo) selected;
				priceVo.setCarTypeCode(selectDict.getCode());
				priceVo.setCarTypeValue(selectDict.getName());
				wholeOrderAdapter.notifyDataSetChanged();
				updateCommitButton();
			}
		},priceVo.getCarTypeCode());
		selectDialog.show();
	}

	private void bindUnitSelector(final TextView textView){
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showUnitDialog(unitsStandard, new StringSelectListener() {
					@Override
					public void onSelected(String value) {
						// Stores the choice in the "元/" + unit form that fillRateInfo writes and
						// buildRateInfo strips.
						textView.setText("元/" + value);
					}
				});
			}
		});
	}

	private void showUnitDialog(String[] units,final StringSelectListener listener){
		// Each plain string becomes a DictInfo with only a name, so the dialog can list it, and
		// the selection is passed back as that name.
		List<DictInfo> dictInfoList = new ArrayList<>();
		for(String unit:units){
			DictInfo dictInfo = new DictInfo();
			dictInfo.setName(unit);
			dictInfoList.add(dictInfo);
		}
		selectDialog = new ArraySelectDialog(AddRateInfoActivity.this, "单位", dictInfoList, new ArraySelectDialog.DialogSelectListener() {

			@Override
			public void backSelect(Object selected) {
				DictInfo selectDict = (DictInfo) selected;
				listener.onSelected(selectDict.getName());
			}
		},"");
		selectDialog.show();
	}

	private void setScrollIntercept(boolean intercept){
		// The argument is inverted: intercept=true clears the disallow flag so the scroll view can
		// take touches again.
		scrollView.requestDisallowInterceptTouchEvent(!intercept);
	}

	/**
	 * This only changes the button's look; the button stays clickable, and its click handler
	 * revalidates and shows the reason for any failure.
	 */
	private void updateCommitButton() {
		boolean validate = validateInput(false);
		if(validate){
			btnCommit.setBackgroundResource(R.drawable.btn_bg_primary_style);
			btnCommit.setTextColor(getResources().getColor(R.color.white));
		}else{
			btnCommit.setBackgroundResource(R.drawable.btn_bg_disable);
			btnCommit.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	private interface StringSelectListener{
		void onSelected(String value);
	}

	/**
	 * 根据城市编码计算两点间行驶距离
	 */
	private void calcDriveDistance(final RateAddressVO addressVo){
		if(StringUtils.isEmpty(addressVo.getBeginAllcode()) || StringUtils.isEmpty(addressVo.getEndAllcode())){
			return;
		}

		// parseLatLng never returns null; a 0 in either slot means the centre string was missing
		// or unparsable, and the search is skipped.
		double[] beginCenterLatLng = parseLatLng(new DBHelper(activity).getCenterByCode(addressVo.getBeginAllcode()));
		if(beginCenterLatLng == null || beginCenterLatLng[0] == 0 || beginCenterLatLng[1] == 0){
			return;
		}

		double[] endCenterLatLng = parseLatLng(new DBHelper(activity).getCenterByCode(addressVo.getEndAllcode()));
		if(endCenterLatLng == null || endCenterLatLng[0] == 0 || endCenterLatLng[1] == 0){
			return;
		}

		// AMap's LatLonPoint takes latitude first, so slot 1 of the parsed centre is the latitude
		// and slot 0 the longitude.
		LatLonPoint beginPoint = new LatLonPoint(beginCenterLatLng[1],beginCenterLatLng[0]);
		LatLonPoint endPoint = new LatLonPoint(endCenterLatLng[1],endCenterLatLng[0]);

		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(beginPoint,endPoint);

		// The query uses strategy 0 with no waypoints or avoid areas.
		RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo,0,null,null,null);
		RouteSearch routeSearch = new RouteSearch(this);
		routeSearch.calculateDriveRouteAsyn(driveQuery);
		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
				if(rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && result.getPaths().size() > 0){
					DrivePath path = result.getPaths().get(0);
					// Metres become kilometres rounded to one decimal: 123456 m gives 123.456,
					// then round(1234.56) = 1235, then 123.5.
					float distance = path.getDistance()/1000f;
					distance = Math.round(distance * 10) / 10f;
					addressVo.setKilometreNum(distance);
					// Writing the field fires the mileage watcher, which parses the text back into
					// address and restyles the button.
					edtMileage.setText(String.format("%.1f",address.getKilometreNum()));
					updateCommitButton();
				}
			}

			@Override
			public void onBusRouteSearched(BusRouteResult result, int rCode) {

			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

			}

			@Override
			public void onRideRouteSearched(RideRouteResult result, int rCode) {

			}
		});
	}

	private double[] parseLatLng(String latlng){
		// Returns {0,0} unless the input has exactly two comma-separated numeric parts;
		// "116.4,39.9" gives {116.4, 39.9}.
		double[] latLngArray = new double[]{0,0};
		if(StringUtils.isNotEmpty(latlng)){
			String[] strArray = latlng.split(",");
			if(strArray.length == 2 && StringUtils.isNumber(strArray[0]) && StringUtils.isNumber(strArray[1])){
				latLngArray[0] = StringUtils.toDouble(strArray[0]);
				latLngArray[1] = StringUtils.toDouble(strArray[1]);
			}
		}
		return latLngArray;
	}

	private boolean validateInput(boolean showToast){
		String errorMsg = "";
		boolean validateSuccess = false;
		// The distance is checked first, and the rows are checked only if it passes, so at most
		// one message is reported. The result stays false unless the distance passes.
		errorMsg = getDistanceError();
		if(StringUtils.isEmpty(errorMsg)){
			validateSuccess = true;
			if(businessType == RateBusinessType.WHOLE_ORDER){
				errorMsg = getWholeOrderError();
				if(StringUtils.isNotEmpty(errorMsg)) {
					validateSuccess = false;
				}
			}else{
				errorMsg = getContractOrderError();
				if(StringUtils.isNotEmpty(errorMsg)){
					validateSuccess = false;
				}
			}
		}

		if(!validateSuccess && showToast && StringUtils.isNotEmpty(errorMsg)){
			showMessage(errorMsg);
		}
		return validateSuccess;
	}

	private String getDistanceError(){
		String errorMsg = null;
		if(address != null){
			Float distance = address.getKilometreNum();
			// A null or zero mileage fails. With no address object at all, no error is reported.
			if(distance == null || distance == 0){
				errorMsg = "请输入距离";
			}
		}

		return errorMsg;
	}

	/**
	 * 获取整车订单计价检查错误信息
     */
	private String getWholeOrderError(){
		String errorMsg = null;
		if(priceList != null && priceList.size() > 0){
			for(RatePriceVO vo:priceList){
				String carType = vo.getCarTypeValue();
				String carLength = vo.getCarLengthValue();
				if(StringUtils.isEmpty(carType)){
					errorMsg = "请输入车型";
					break;
				}
				if(StringUtils.isEmpty(carLength)){
					errorMsg = "请输入车长";
					break;
				}
				// A null priceType takes the appoint-unit branch and needs appointPrice; any other
				// non-appoint type needs onePrice. buildRateInfo uses the same condition to decide
				// which price to keep.
				if(vo.getPriceType() != null && vo.getPriceType() != RateTransportPriceType.APPOINT_UNIT.getValue()){
					if(vo.getOnePrice() == null || vo.getOnePrice() == 0){
						errorMsg = "请输入价格";
						break;
					}
				}else {
					if(vo.getAppointPrice() == null || vo.getAppointPrice() == 0){
						errorMsg = "请输入价格";
						break;
					}
				}
			}

			// The duplicate check runs only after every row has a car type and length, which
			// getDuplicateCarError relies on because it calls equals on them without null checks.
			if(StringUtils.isEmpty(errorMsg)){
				String duplicateCar = getDuplicateCarError();
				if(StringUtils.isNotEmpty(duplicateCar)){
					errorMsg = duplicateCar + " 已被占用";
				}
			}
		}

		return errorMsg;
	}

	/**
	 * 获取合同订单计价检查错误信息
     */
	private String getContractOrderError(){
		String errorMsg = null;
		if(priceList != null && priceList.size() > 0){

			for(RatePriceVO vo:priceList){
				Double fromValue = vo.getBeginNum();
				Double toValue = vo.getEndNum();
				Double phPrice = vo.getPhPrice();
				Double bhPrice = vo.getBhPrice();

				if(fromValue == null){
					errorMsg = "请输入范围";
					break;
				}
				if(toValue == null){
					errorMsg = "请输入范围";
					break;
				}
				// Equal ends are rejected, and so are reversed ones, so each range must satisfy
				// begin < end.
				if(fromValue.compareTo(toValue) == 0){
					errorMsg = "开始和结束范围不能相同";
					break;
				}
				if(toValue < fromValue){
					errorMsg = "开始范围不能大于结束范围";
					break;
				}
				// At least one of the two prices must be non-null and nonzero.
				if((phPrice == null || phPrice == 0) && (bhPrice == null || bhPrice == 0)){
					errorMsg = "请至少输入一种价格";
					break;
				}
			}

			if(StringUtils.isEmpty(errorMsg)){
				// The overlap check runs only after every row has non-null bounds, because
				// isRangeOverlap unboxes them directly.
				boolean hasOverlape = hasOverlappingRange();
				if(hasOverlape){
					errorMsg = "数字重复，请重新填写";
				}
			}
		}

		return errorMsg;
	}

	/**
	 * 获取重复占用的车型车长的字符串
     */
	private String getDuplicateCarError(){
		List<RatePriceVO> dataList = priceList;
		if(dataList != null && dataList.size() > 0){
			// Compares every pair of rows; the first pair with matching type and length names
			// returns the type followed by the length for the error text.
			for(int i = 0;i < dataList.size();i++){
				RatePriceVO vo1 = dataList.get(i);
				for(int j = i + 1;j < dataList.size();j++){
					RatePriceVO vo2 = dataList.get(j);
					String carType1 = vo1.getCarTypeValue();
					String carLength1 = vo1.getCarLengthValue();
					String carType2 = vo2.getCarTypeValue();
					String carLength2 = vo2.getCarLengthValue();
					if(carType1.equals(carType2) && carLength1.equals(carLength2)){
						return carType1 + carLength2;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 是否存在数字重复的列表项
     */
	private boolean hasOverlappingRange() {
		List<RatePriceVO> dataList = priceList;
		if(dataList != null && dataList.size() > 0){
			for(int i = 0;i < dataList.size();i++){
				RatePriceVO vo1 = dataList.get(i);
				for(int j = i + 1;j < dataList.size();j++){
					RatePriceVO vo2 = dataList.get(j);
					if(isRangeOverlap(vo1,vo2)){
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断计价范围是否存在数字重复
     */
	private boolean isRangeOverlap(RatePriceVO vo1,RatePriceVO vo2) {
		Double begin1 = vo1.getBeginNum();
		Double end1 = vo1.getEndNum();
		Double begin2 = vo2.getBeginNum();
		Double end2 = vo2.getEndNum();
		// Bounds are inclusive, so touching ranges count as overlapping: 0–10 and 10–20 match
		// because begin2 = 10 lies within 0..10. Checking both ends of each range against the
		// other also catches containment, such as 0–100 with 20–30.
		if(begin1 >= begin2 && begin1 <= end2){
			return true;
		}
		if(end1 >= begin2 && end1 <= end2){
			return true;
		}
		if(begin2 >= begin1 && begin2 <= end1){
			return true;
		}
		if(end2 >= begin1 && end2 <= end1){
			return true;
		}
		return  false;
	}

	/**
	 * 根据填写信息构造参数对象
     */
	private RateInfoVO buildRateInfo(){
		RateInfoVO infoVO = new RateInfoVO();

		// Update mode carries the line id and sets the isUpd flag to 1.
		if(mode == TYPE_UPDATE && rateInfo != null){
			infoVO.setLineId(rateInfo.getLineId());
			infoVO.setIsUpd(1);
		}

		// Mutates the rows of priceList in place, clearing the fields of the unused price mode
		// before the list goes into the result.
		for(RatePriceVO priceVO:priceList){
			if(businessType == RateBusinessType.WHOLE_ORDER){
				if(priceVO.getPriceType() != null && priceVO.getPriceType() != RateTransportPriceType.APPOINT_UNIT.getValue()){
					priceVO.setAppointPrice(null);
					priceVO.setAppointUnit(null);
				}else{
					priceVO.setOnePrice(null);
				}
			}else{
				// A zero or missing phPrice also clears phUnit; bhPrice has no unit to clear.
				if(priceVO.getPhPrice() == null || priceVO.getPhPrice() == 0){
					priceVO.setPhUnit(null);
					priceVO.setPhPrice(null);
				}
				if(priceVO.getBhPrice() == null || priceVO.getBhPrice() == 0){
					priceVO.setBhPrice(null);
				}
			}
		}

		infoVO.setBeginAllcode(address.getBeginAllcode());
		infoVO.setBeginAllAddress(address.getBeginAllAddress());
		infoVO.setEndAllcode(address.getEndAllcode());
		infoVO.setEndAllAddress(address.getEndAllAddress());
		infoVO.setKilometreNum(address.getKilometreNum());

		infoVO.setRatePriceList(priceList);

		// Only SCRAPPY_ORDER reads collect and delivery fees. A zero value, including an empty
		// field, is left unset.
		if(businessType== RateBusinessType.SCRAPPY_ORDER){
			double collectPrice = StringUtils.toDouble(edtCollectFee.getText().toString());
			if(collectPrice != 0){
				infoVO.setCollectPrice(collectPrice);
			}
			double deliveryPrice = StringUtils.toDouble(edtDeliveryFee.getText().toString());
			if(deliveryPrice != 0){
				infoVO.setDeliveryPrice(deliveryPrice);
			}
		}

		double loadingPrice = StringUtils.toDouble(edtLoadingFee.getText().toString());
		if(loadingPrice != 0){
			infoVO.setLoadingPrice(loadingPrice);
			// A unit is attached only when its fee is nonzero; substring(2) drops the "元/" prefix.
			infoVO.setLoadingUnit(tvLoadingUnit.getText().toString().substring(2));
		}

		double unloadingPrice = StringUtils.toDouble(edtUnloadingFee.getText().toString());
		if(unloadingPrice != 0){
			infoVO.setUnloadingPrice(unloadingPrice);
			infoVO.setUnloadingUnit(tvUnloadingUnit.getText().toString().substring(2));
		}

		double packPrice = StringUtils.toDouble(edtPackFee.getText().toString());
		if(packPrice != 0){
			infoVO.setPackPrice(packPrice);
			infoVO.setPackUnit(tvPackUnit.getText().toString().substring(2));
		}

		double storePrice = StringUtils.toDouble(edtStoreFee.getText().toString());
		if(storePrice != 0){
			infoVO.setStorePrice(storePrice);
			infoVO.setStoreUnit(tvStoreUnit.getText().toString().substring(2));
		}

		double otherPrice = StringUtils.toDouble(edtOtherFee.getText().toString());
		if(otherPrice != 0){
			infoVO.setOtherPrice(otherPrice);
		}
		return infoVO;
	}

	/**
	 * 对返回按钮进行拦截
	 */
	@Override
	public void onBackPressed() {
		// Every back press, including the title-bar button, asks for confirmation; the page closes
		// only on OK.
		CommonDialog dialog = new CommonDialog(this);
		dialog.setContentText("此页信息未保存，确认取消启用？");
		dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				AddRateInfoActivity.this.finish();
			}
		});
		dialog.show();
	}
}
