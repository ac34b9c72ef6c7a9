/*
 * Lets the user pick a sending address and a receiving address from an address library page, and
 * can fill in an automatic driving distance between them. initData stores the module data, binds
 * titles, hints and the distance row, and then attaches click handlers in edit mode only. Each
 * pick or clear updates the matching row through updateAddressView, which notifies the change
 * listener. After a pick, calculateDistance starts an asynchronous drive-route search whose
 * callback writes the distance text. At submit time the two addresses and that distance text are
 * turned into separate entries, and the required check reports the first missing address.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.addresslibrary.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleReceiveSendAddressVO;
import com.tormevik.android.megatron.app.ui.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Title: 发送地址接收地址模块View</p>
 */
public class ModuleReceiveSendAddressView extends BaseModuleView {

	/**
	 * Null until initData receives a ModuleReceiveSendAddressVO. bindData, calculateDistance and
	 * addSubmitParams dereference it without a check, so they rely on initData having accepted the
	 * data.
	 */
	private ModuleReceiveSendAddressVO addressData;

	/**
	 * Both are replaced by each library pick and set to null by the clear icons. Validation and
	 * submission read these objects, not the displayed text.
	 */
	private AddressLibraryAddressInfo sendAddress;
	private AddressLibraryAddressInfo receiveAddress;

	/**
	 * Looked up as field initializers, after the superclass constructor with the layout id has
	 * run.
	 */
	private View sendRequiredView = findViewById(R.id.sendAddressRequiredView);
	private View receiveRequiredView = findViewById(R.id.receiveAddressRequiredView);

	private TextView sendTitleView = findViewById(R.id.tvSendAddressTitle);
	private TextView sendContentView = findViewById(R.id.tvSendAddressContent);
	private ImageView sendClearView = findViewById(R.id.imvSendAddressClear);
	private LinearLayout sendLayout = findViewById(R.id.lltSendAddress);

	private TextView receiveTitleView = findViewById(R.id.tvReceiveAddressTitle);
	private TextView receiveContentView = findViewById(R.id.tvReceiveAddressContent);
	private ImageView receiveClearView = findViewById(R.id.imvReceiveAddressClear);
	private LinearLayout receiveLayout = findViewById(R.id.lltReceiveAddress);

	private TextView distanceUnitView = findViewById(R.id.tvDistanceUnit);
	private TextView distanceView = findViewById(R.id.tvDistance);
	private LinearLayout distanceLayout = findViewById(R.id.lltDistance);

	public ModuleReceiveSendAddressView(CommonFragmentActivity activity, boolean isNeedEdit) {
		super(activity, isNeedEdit, R.layout.adapter_examine_module_receive_send_address);
	}

	private void bindClickListeners() {
		sendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseSendAddress();
			}
		});
		receiveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseReceiveAddress();
			}
		});
		sendClearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing either address also blanks the distance, because a distance without
				// both ends would be stale.
				sendAddress = null;
				updateAddressView(sendContentView, sendClearView, null);
				distanceView.setText(null);
			}
		});
		receiveClearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				receiveAddress = null;
				updateAddressView(receiveContentView, receiveClearView, null);
				distanceView.setText(null);
			}
		});
	}

	/**
	 * A latitude or longitude of exactly 0 counts as absent, so a distance is computed only when
	 * all four values are non-zero.
	 */
	private boolean hasBothCoordinates() {
		return sendAddress != null && receiveAddress != null && sendAddress.getLat() != 0
				&& sendAddress.getLng() != 0 && receiveAddress.getLat() != 0
				&& receiveAddress.getLng() != 0;
	}

	private void chooseReceiveAddress() {
		chooseAddress(false);
	}

	private void chooseSendAddress() {
		chooseAddress(true);
	}

	/**
	 * The row shows the address detail text only when it is non-empty. Otherwise the text is
	 * nulled and the clear icon hidden while keeping its space. Every call notifies listeners,
	 * including clears.
	 */
	private void updateAddressView(TextView contentView, ImageView clearView,
								   AddressLibraryAddressInfo addressVO) {
		if (addressVO != null && StringUtils.isNotEmpty(addressVO.getAddressDetail())) {
			contentView.setText(addressVO.getAddressDetail());
			clearView.setVisibility(View.VISIBLE);
		} else {
			contentView.setText(null);
			clearView.setVisibility(View.INVISIBLE);
		}
		sendParamsChangedCallback();
	}

	/**
	 * The same library page serves both rows, and the flag decides which field and row receive the
	 * result.
	 */
	private void chooseAddress(boolean isSelectSendAddress) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("lookType", 1);
		AppRouterTool.goToSingleFlutterActivity(activity, "/AddressLibraryListPage", parameters, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				// The page returns a serializable map whose "addressVO" entry is expected to be a
				// JSON string. A missing map, a missing entry or a non-string value leaves
				// everything unchanged and starts no distance search.
				HashMap<String, Object> perform = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
				Object object = perform != null ? perform.get("addressVO") : null;
				if (object instanceof String) {
					String addressVoJson = (String) object;
					AddressLibraryAddressInfo addressInfo = new Gson().fromJson(addressVoJson, AddressLibraryAddressInfo.class);
					if (isSelectSendAddress) {
						sendAddress = addressInfo;
						updateAddressView(sendContentView, sendClearView, sendAddress);
					} else {
						receiveAddress = addressInfo;
						updateAddressView(receiveContentView, receiveClearView, receiveAddress);
					}
					// Runs after either address changes, so the distance follows whichever pair is
					// now complete.
					calculateDistance();
				}
			}
		});
	}

	/**
	 * One required flag drives both markers. Both rows share the same hint, while each has its own
	 * title (title and title2).
	 */
	private void bindData() {
		int visibility = addressData.getRequired() == 1 ? View.VISIBLE : View.GONE;
		sendRequiredView.setVisibility(visibility);
		receiveRequiredView.setVisibility(visibility);

		sendTitleView.setText(addressData.getTitle());
		receiveTitleView.setText(addressData.getTitle2());
		sendContentView.setHint(addressData.getTips());
		receiveContentView.setHint(addressData.getTips());

		String unit = addressData.getUnit();
		// The unit is wrapped in full-width parentheses, e.g. a unit "km" shows as "（km）".
		distanceUnitView.setText(String.format("（%s）", unit));
		if (addressData.getAutoCount() == 1) {
			distanceLayout.setVisibility(View.VISIBLE);
		} else {
			distanceLayout.setVisibility(View.GONE);
		}
	}

	private void calculateDistance() {
		// Nothing is computed when auto counting is off or a coordinate is missing. The distance
		// of the old pair is blanked first.
		if (addressData.getAutoCount() == 0) {
			return;
		}
		distanceView.setText(null);
		if (!hasBothCoordinates()) {
			return;
		}

		// The sending address is the route start and the receiving address is the end.
		final LatLonPoint startPoint = new LatLonPoint(sendAddress.getLat(), sendAddress.getLng());
		final LatLonPoint endPoint = new LatLonPoint(receiveAddress.getLat(), receiveAddress.getLng());
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
				null, null);
		RouteSearch routeSearch = new RouteSearch(activity);
		routeSearch.calculateDriveRouteAsyn(query);
		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

			}

			@Override
			public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
				// 1000 is the success code of the route search
				if (errorCode == 1000) {
					// Other error codes or an empty path list leave the distance blank.
					if (result != null && result.getPaths() != null) {
						if (result.getPaths().size() > 0) {
							// Only the first returned path is used, and its float distance is
							// truncated to an int before conversion, e.g. 1234.7 becomes 1234.
							float distanceM = ((DrivePath) result.getPaths().get(0)).getDistance();
							String distanceKM = StringUtils.subZeroAndDot(String.valueOf(OrderUtil.transformTotalMileageKM((int) distanceM)));
							distanceView.setText(distanceKM);
						}
					}
				}
			}

			@Override
			public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

			}
		});
	}

	@Override
	public void addSubmitParams(List<ExamineValueDTO> paramsList) {
		// Up to three entries are added in a fixed order: sending address, receiving address,
		// distance. All three carry the module's type, and the addresses are told apart by title
		// versus title2.
		if (sendAddress != null && !TextUtils.isEmpty(sendAddress.getAddressDetail())) {
			ExamineValueDTO sendAddressParams = new ExamineValueDTO();
			sendAddressParams.setType(addressData.getType());
			sendAddressParams.setTitle(addressData.getTitle());
			sendAddressParams.setValue(sendAddress.getAddressDetail());
			paramsList.add(sendAddressParams);
		}
		if (receiveAddress != null && !TextUtils.isEmpty(receiveAddress.getAddressDetail())) {
			ExamineValueDTO receiveAddressParams = new ExamineValueDTO();
			receiveAddressParams.setType(addressData.getType());
			receiveAddressParams.setTitle(addressData.getTitle2());
			receiveAddressParams.setValue(receiveAddress.getAddressDetail());
			paramsList.add(receiveAddressParams);
		}
		// The distance is submitted from the displayed text, so a blank or failed route search
		// adds no distance entry.
		if (addressData.getAutoCount() == 1) {
			String distance = distanceView.getText().toString();
			if (!TextUtils.isEmpty(distance)) {
				ExamineValueDTO distanceParams = new ExamineValueDTO();
				distanceParams.setType(addressData.getType());
				distanceParams.setTitle("预测距离（公里）");
				distanceParams.setValue(distance);
				paramsList.add(distanceParams);
			}
		}
	}

	@Override
	public String checkParamsAndReturnErrorMsg() {
		if (addressData != null) {
			if (addressData.getRequired() == 1) {
				// The sending address is checked first, so only the first missing address is
				// reported.
				if (sendAddress == null || StringUtils.isEmpty(sendAddress.getAddressDetail())) {
					return String.format("请选择%s", addressData.getTitle());
				}
				if (receiveAddress == null || StringUtils.isEmpty(receiveAddress.getAddressDetail())) {
					return String.format("请选择%s", addressData.getTitle2());
				}
			}
		}
		return super.checkParamsAndReturnErrorMsg();
	}

	@Override
	public void initData(BaseModuleVO baseModuleData, OnParamsChangedListener onParamsChangedListener) {
		super.initData(baseModuleData, onParamsChangedListener);

		if (baseModuleData instanceof ModuleReceiveSendAddressVO) {
			this.addressData = (ModuleReceiveSendAddressVO) baseModuleData;
			bindData();
			if (isNeedEdit) {
				bindClickListeners();
			}
		}
	}
}
