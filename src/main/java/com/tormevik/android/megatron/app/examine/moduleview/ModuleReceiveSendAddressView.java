/*
 * Lets the user pick a send address and a receive address from an address library, shows them,
 * and, when the module config asks for it, shows the driving distance between them from an AMap
 * route search. initData must run first: it stores the module config, applies titles, hints and
 * visibility, and attaches click listeners only in edit mode. The two picked addresses are the
 * shared state. Picking or clearing refreshes the text row and notifies the host, and picking also
 * recomputes the distance. addSubmitParams and checkParamsAndReturnErrorMsg later read the same
 * fields and the shown distance text.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleReceiveSendAddressVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;

/**
 * 发/收货地址选择模块
 */
public class ModuleReceiveSendAddressView extends BaseModuleView {

    /**
     * Module config set by initData. Titles, tips, unit, required flag, autoCount and type are all
     * read from it, so every method that dereferences it needs initData to have run with a
     * ModuleReceiveSendAddressVO.
     */
    private ModuleReceiveSendAddressVO addressModule;

    /**
     * Required markers for both rows; one shared required flag sets both together.
     */
    private View imvSendAddressRequired;
    private View imvReceiveAddressRequired;
    private TextView tvSendAddressTitle;
    private TextView tvSendAddress;
    private ImageView imvSendAddressClear;
    private LinearLayout lltSendAddress;
    private TextView tvReceiveAddressTitle;
    private TextView tvReceiveAddress;
    private ImageView imvReceiveAddressClear;
    private LinearLayout lltReceiveAddress;
    private TextView tvDistanceUnit;
    private TextView tvDistance;
    private LinearLayout lltDistance;

    /**
     * The current selections; null means nothing is picked. A picker result or a clear button
     * replaces them, and submit and validation read them.
     */
    private AddressLibraryAddressInfo sendAddress;
    private AddressLibraryAddressInfo receiveAddress;

    /**
     * Only finds the child views of the inflated layout; listeners are attached later by initData,
     * and only in edit mode.
     */
    public ModuleReceiveSendAddressView(CommonFragmentActivity activity, boolean isEdit) {
        super(activity, isEdit,R.layout.adapter_examine_module_receive_send_address);
        imvSendAddressRequired = findViewById(R.id.sendAddressRequiredView);
        imvReceiveAddressRequired = findViewById(R.id.receiveAddressRequiredView);
        tvSendAddressTitle = findViewById(R.id.tvSendAddressTitle);
        tvSendAddress = findViewById(R.id.tvSendAddressContent);
        imvSendAddressClear = findViewById(R.id.imvSendAddressClear);
        lltSendAddress = findViewById(R.id.lltSendAddress);
        tvReceiveAddressTitle = findViewById(R.id.tvReceiveAddressTitle);
        tvReceiveAddress = findViewById(R.id.tvReceiveAddressContent);
        imvReceiveAddressClear = findViewById(R.id.imvReceiveAddressClear);
        lltReceiveAddress = findViewById(R.id.lltReceiveAddress);
        tvDistanceUnit = findViewById(R.id.tvDistanceUnit);
        tvDistance = findViewById(R.id.tvDistance);
        lltDistance = findViewById(R.id.lltDistance);
    }

    /**
     * Wires four clickable areas. The two rows open the address picker for their side, and the two
     * clear icons drop that side's address.
     */
    private void setClickListeners() {
        lltSendAddress.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in the anonymous listener, so
                // later clicks on the same view reuse it.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleReceiveSendAddressView$1",
                        "onClick", new Object[]{v});
                // When onClickProxy returns true the click is swallowed and no picker or clear
                // action runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                pickSendAddress();
            }
        });
        lltReceiveAddress.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleReceiveSendAddressView$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                pickReceiveAddress();
            }
        });
        imvSendAddressClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleReceiveSendAddressView$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Setting the field to null makes updateAddressView blank the text, hide the clear
                // icon and notify the host.
                sendAddress = null;
                updateAddressView(tvSendAddress, imvSendAddressClear, sendAddress);

                // With one address gone no distance can be valid, so the box is blanked without
                // starting a new route query.
                tvDistance.setText(null);
            }
        });
        imvReceiveAddressClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleReceiveSendAddressView$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                receiveAddress = null;
                updateAddressView(tvReceiveAddress, imvReceiveAddressClear, receiveAddress);

                tvDistance.setText(null);
            }
        });
    }

    /**
     * 发货地址和收货地址的经纬度是否有效
     */
    private boolean hasValidCoordinates() {
        // Both addresses must exist and all four coordinates must be non-zero. An address whose
        // latitude is exactly 0 counts as having no coordinates, so no route query is made for it.
        return sendAddress != null && receiveAddress != null &&
                sendAddress.getLat() != 0 && sendAddress.getLng() != 0 &&
                receiveAddress.getLat() != 0 && receiveAddress.getLng() != 0;
    }

    private void pickReceiveAddress() {
        launchAddressPicker(false);
    }

    private void pickSendAddress() {
        launchAddressPicker(true);
    }

    /**
     * Shared by both rows: the caller passes that row's text view, clear icon and address.
     */
    private void updateAddressView(TextView textView, ImageView imageView, AddressLibraryAddressInfo addressInfo) {
        if (addressInfo != null && StringUtils.isNotEmpty(addressInfo.getAddressDetail())) {
            textView.setText(addressInfo.getAddressDetail());
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setText(null);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when an address is cleared.
            imageView.setVisibility(View.INVISIBLE);
        }
        // Runs on both branches, so the host is notified on every pick and every clear, even when
        // nothing shows.
        sendParamsChangedCallback();
    }

    /**
     * isSend decides which field and row the picked address goes to. Both rows share this one
     * launcher and pass the same extra parameter map.
     */
    private void launchAddressPicker(final boolean isSend) {
        HashMap map = new HashMap();
        map.put("lookType", 1);
        AppRouterTool.goToSingleFlutterActivity(activity, "/AddressLibraryListPage", false, map, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                Object obj = null;
                // The picked address is expected as a JSON string under "addressVO" inside the
                // serializable "OBJECT" extra.
                HashMap<String, Object> reqParams = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");

                if (reqParams != null) {
                    obj = reqParams.get("addressVO");
                }
                // If the map is missing or the value is not a String, the callback changes
                // nothing, and the old selection and distance stay.
                if (obj instanceof String) {
                    AddressLibraryAddressInfo addressInfo = new Gson().fromJson((String) obj, AddressLibraryAddressInfo.class);
                    if (isSend) {
                        sendAddress = addressInfo;
                        updateAddressView(tvSendAddress, imvSendAddressClear, sendAddress);
                    } else {
                        receiveAddress = addressInfo;
                        updateAddressView(tvReceiveAddress, imvReceiveAddressClear, receiveAddress);
                    }
                    // Runs after either side changes, because a new point on either end changes
                    // the route.
                    calculateDistance();
                }
            }
        });
    }

    private void applyModuleData() {
        // A required value of 1 shows both markers; any other value hides them with GONE.
        int requiredViewVisibility = addressModule.getRequired() == 1 ? View.VISIBLE : View.GONE;
        imvSendAddressRequired.setVisibility(requiredViewVisibility);
        imvReceiveAddressRequired.setVisibility(requiredViewVisibility);

        tvSendAddressTitle.setText(addressModule.getTitle());
        tvReceiveAddressTitle.setText(addressModule.getTitle2());
        tvSendAddress.setHint(addressModule.getTips());
        tvReceiveAddress.setHint(addressModule.getTips());
        String unit = addressModule.getUnit();
        // Wraps the unit in full-width parentheses; a unit of "km" shows as "（km）".
        tvDistanceUnit.setText(String.format("（%s）", unit));
        // Only autoCount 1 shows the distance row; any other value hides it.
        if (addressModule.getAutoCount() == 1) {
            lltDistance.setVisibility(View.VISIBLE);
        } else {
            lltDistance.setVisibility(View.GONE);
        }
    }

    // 计算两个地址之间驾车距离
    private void calculateDistance() {
        // autoCount 0 stops before the box is cleared. Other values besides 1 still run the query
        // below even though the row is hidden.
        if (addressModule.getAutoCount() == 0) {
            return;
        }
        // Cleared before the coordinate check, so a distance from an earlier pair never stays once
        // an end loses valid coordinates.
        tvDistance.setText(null);
        if (!hasValidCoordinates()) {
            return;
        }
        LatLonPoint from = new LatLonPoint(sendAddress.getLat(), sendAddress.getLng());
        LatLonPoint to = new LatLonPoint(receiveAddress.getLat(), receiveAddress.getLng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        // Builds a driving query between the two points, with mode 0 and null for the remaining
        // arguments.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
        RouteSearch routeSearch = new RouteSearch(activity);
        routeSearch.calculateDriveRouteAsyn(query);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Only result code 1000 with at least one path updates the box. Any other outcome
                // leaves it blank.
                if (i == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            // Takes the first path's distance, truncates it to int, passes it
                            // through OrderUtil.transformTotalMileageKM and
                            // StringUtils.subZeroAndDot, and shows the resulting string.
                            String distance = StringUtils.subZeroAndDot(String.valueOf(OrderUtil.transformTotalMileageKM((int) (driveRouteResult.getPaths().get(0).getDistance()))));
                            tvDistance.setText(distance);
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
    public void addSubmitParams(List<ExamineValueDTO> paramDtoList) {
        String value;

        // Adds up to three entries, in order send, receive, distance, all with the module's type.
        // Send uses title and receive uses title2; an address with empty detail is skipped.
        if (sendAddress != null && !TextUtils.isEmpty(sendAddress.getAddressDetail())) {
            ExamineValueDTO examineValueDTO = new ExamineValueDTO();
            examineValueDTO.setType(addressModule.getType());
            examineValueDTO.setTitle(addressModule.getTitle());
            examineValueDTO.setValue(sendAddress.getAddressDetail());
            paramDtoList.add(examineValueDTO);
        }
        if (receiveAddress != null && !TextUtils.isEmpty(receiveAddress.getAddressDetail())) {
            ExamineValueDTO examineValueDTO = new ExamineValueDTO();
            examineValueDTO.setType(addressModule.getType());
            examineValueDTO.setTitle(addressModule.getTitle2());
            examineValueDTO.setValue(receiveAddress.getAddressDetail());
            paramDtoList.add(examineValueDTO);
        }
        // The distance goes in only when autoCount is 1, under a fixed title.
        if (addressModule.getAutoCount() == 1) {
            // Reads the on-screen text, so a query that has not answered yet, or one that failed,
            // leaves the distance out of the submission.
            value = tvDistance.getText().toString();
            if (!TextUtils.isEmpty(value)) {
                ExamineValueDTO examineValueDTO = new ExamineValueDTO();
                examineValueDTO.setType(addressModule.getType());
                examineValueDTO.setTitle("预测距离（公里）");
                examineValueDTO.setValue(value);
                paramDtoList.add(examineValueDTO);
            }
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // Only required modules are checked, and send comes first. With title "发货地址" and no send
        // address, the result is "请选择发货地址" and the receive side is not looked at.
        if (addressModule != null && addressModule.getRequired() == 1) {
            if (sendAddress == null || StringUtils.isEmpty(sendAddress.getAddressDetail())) {
                return String.format("请选择%s", addressModule.getTitle());
            }
            if (receiveAddress == null || StringUtils.isEmpty(receiveAddress.getAddressDetail())) {
                return String.format("请选择%s",addressModule.getTitle2());
            }
        }
        // Both addresses present, or the module is optional: the base class check decides.
        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO moduleVO, OnParamsChangedListener listener) {
        // The base class runs first so its state is set before this subclass applies the config.
        super.initData(moduleVO, listener);

        if (moduleVO instanceof ModuleReceiveSendAddressVO) {
            addressModule = (ModuleReceiveSendAddressVO) moduleVO;
            applyModuleData();
            // Without edit mode no listeners are attached, so the rows cannot be picked or
            // cleared.
            if (isNeedEdit) {
                setClickListeners();
            }
        }
    }
}
