/*
 * Hosts the Flutter /dispatch page for creating or editing a waybill dispatch and answers its
 * calls over the waybillDispatch channel. initFlutterActivity reads the action, consignId and
 * orderId extras and sets the page, channel and init method names; addInitFlutterParams builds the
 * start parameters from those fields. The selection calls open native pickers and send the chosen
 * dispatcher, driver or vehicle back through channel.invokeMethod. A distance call runs an
 * asynchronous AMap drive route search and answers with calculatedDistanceHandle. On
 * successfulOperation it posts four refresh events so list and detail screens reload, then closes.
 */
package com.tormevik.android.megatron.app.flutter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.bean.flutter.CalculatedDistanceDTO;
import com.tormevik.android.megatron.app.bean.flutter.OrderManageDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.flutter.OrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.flutter.WaybillDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.flutter.WaybillListRefreshEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 运单调度Activity
 */
public class BillDispatchActivity extends CommonFlutterActivity {

    public static final String ACTION_ADD = "add";
    public static final String ACTION_EDIT = "edit";

    /**
     * The field is static, so one value is shared by every instance. initFlutterActivity
     * overwrites it from the intent, and a missing extra leaves it null, which the check in
     * addInitFlutterParams treats as an edit.
     */
    private static String action = ACTION_ADD;
    private String consignId;//运单id
    private String orderId;//调度单Id

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramMap) {
        paramMap.put("type", action);
        // Add mode sends the dispatch order id and the logged-in person's id and name from
        // PreferUtils. Any other action, null included, sends only the consignId of the waybill
        // being edited.
        if (ACTION_ADD.equals(action)) {
            paramMap.put("orderId", orderId);
            paramMap.put("personId", PreferUtils.getPersonId());
            paramMap.put("personName", PreferUtils.getPersonName());
        } else {
            paramMap.put("consignId", consignId);
        }
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/dispatch";
        channelName = "waybillDispatch";
        initMethodName = "initConfig";
        action = getIntent().getStringExtra("action");
        consignId = getIntent().getStringExtra("consignId");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
         // Method names not listed here fall through and are ignored.
         if ("selectDispatcher".equals(call.method)) {//点击选择调度员
            selectDispatcher();
        } else if ("selectVehicle".equals(call.method)) {//点击选择车辆/司机
            selectVehicle();
        } else if ("selectDriver".equals(call.method)) {//点击选择司机
            selectDriver();
        } else if ("successfulOperation".equals(call.method)) {//运单操作接口调用成功
            // These events make the waybill list and details screens and the dispatch order list
            // and details screens refresh; OrderManageDetailActivity forwards its event to
            // Flutter. The screen closes only after all four are posted.
            EventBus.getDefault().post(new WaybillListRefreshEvent());
            EventBus.getDefault().post(new WaybillDetailsRefreshEvent());
            EventBus.getDefault().post(new OrderManageListRefreshEvent());
            EventBus.getDefault().post(new OrderManageDetailsRefreshEvent());
            finish();
        } else if ("calculatedDistance".equals(call.method)) {//点击计算里程
            calculateDistance(call);
        }
    }

    /**
     * 计算里程 返回 {"distance":"1.00"}; 单位公里
     *
     * @param call
     */
    private void calculateDistance(@NonNull MethodCall call) {
        // The raw arguments go through Gson to JSON and back, so they bind to
        // CalculatedDistanceDTO with its nested start and end points.
        String json = new Gson().toJson(call.arguments);

        CalculatedDistanceDTO calculatedDistanceDTO = new Gson().fromJson(json, CalculatedDistanceDTO.class);
        if (calculatedDistanceDTO != null) {
            CalculatedDistanceDTO.PointBean start = calculatedDistanceDTO.getStartPoint();
            CalculatedDistanceDTO.PointBean end = calculatedDistanceDTO.getEndPoint();
            if (start != null && end != null) {
                //提供起点、终点的 经纬度坐标，实现规划时会根据起点和终点经纬度信息，自动规划路径
                double startLatitude = StringUtils.toDouble(start.getLat());
                double startLongitude = StringUtils.toDouble(start.getLng());
                double endLatitude = StringUtils.toDouble(end.getLat());
                double endLongitude = StringUtils.toDouble(end.getLng());
                // If any coordinate converts to 0 the method ends here and no
                // calculatedDistanceHandle reply is sent, so Flutter gets no answer for that
                // request.
                if (startLatitude != 0 && startLongitude != 0 && endLatitude != 0 && endLongitude != 0) {
                    // LatLonPoint takes latitude first and longitude second.
                    LatLonPoint startPoint = new LatLonPoint(startLatitude, startLongitude);
                    LatLonPoint endPoint = new LatLonPoint(endLatitude, endLongitude);
                    searchDriveRoute(startPoint, endPoint);
                }
            }
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    private void searchDriveRoute(LatLonPoint start, LatLonPoint end) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
        // A new RouteSearch is made for each request. The listener below acts only on the drive
        // callback; the bus, walk and ride callbacks are empty.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // 1000 表示查询成功
                if (errorCode == 1000) {
                    // Only the first path is used. Its distance is in metres and the int cast
                    // drops the fraction, e.g. 1534.7 becomes 1534.
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                        int distance = (int) driveRouteResult.getPaths().get(0).getDistance();
                        sendDistanceToFlutter(distance);
                    } else {
                        // -1 marks a failed or empty search, whatever the error code, and
                        // sendDistanceToFlutter shows it as "--".
                        sendDistanceToFlutter(-1);
                    }
                } else {
                    sendDistanceToFlutter(-1);
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

            }
        });
    }

    /**
     * 返回 {"distance":"1.00"}; 传入单位米，返回单位公里保留2位小数，传入-1 表示请求失败，返回 "--"
     *
     * @param distance
     */
    private void sendDistanceToFlutter(int distance) {
        String distanceStr;
        if (distance == -1) {
            distanceStr = "--";
        } else {
            // Converts metres to kilometres with two decimals, e.g. 1500 becomes 1.5f and then
            // "1.50". String.format uses the default locale, so the decimal separator follows the
            // device setting.
            distanceStr = String.format("%.2f", distance / 1000f);
        }
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("distance", distanceStr);
        channel.invokeMethod("calculatedDistanceHandle", dataMap);
    }

    /**
     * 点击调度员
     */
    private void selectDispatcher() {
        AppRouterTool.goToSingleSelectEntPersonActivity(this, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The picker returns the chosen person as a serializable extra under OBJECT. If it
                // is missing, nothing is sent to Flutter.
                EntPersonnelVo entPersonnelVo = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                if (entPersonnelVo != null) {
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("personId", entPersonnelVo.getPersonId());
                    dataMap.put("personName", entPersonnelVo.getPersonName());
                    channel.invokeMethod("selectDispatcherHandle", dataMap);
                }
            }
        }, null, null);
    }

    /**
     * 点击司机
     */
    private void selectDriver() {
        AppRouterTool.goToSingleSelectDriver(this, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The single-select driver picker still returns a list. Only its first entry is
                // sent, and nothing is sent when ListUtil.isNotNullList rejects the list.
                ArrayList<FriendDriverInfo> resultList = (ArrayList<FriendDriverInfo>) data.getSerializableExtra("OBJECT");
                if (ListUtil.isNotNullList(resultList)) {
                    FriendDriverInfo driverInfo = resultList.get(0);
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("driverId", driverInfo.getPersonID());
                    // The driver's name remark is what Flutter receives as driverName.
                    dataMap.put("driverName", driverInfo.getNameRemark());
                    dataMap.put("driverPhone", driverInfo.getMobile());
                    // driverType is "1" when coopType equals CoopType.SelfDriver's value and "2"
                    // for any other value.
                    dataMap.put("driverType", driverInfo.getCoopType() == CoopType.SelfDriver.getValue() ? "1" : "2");
                    channel.invokeMethod("selectDriverHandle", dataMap);
                }

            }
        });
    }

    /**
     * 点击车辆
     */
    private void selectVehicle() {
        AppRouterTool.goToSingleSelectCarActivity(this, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                CarListVO carListVO = (CarListVO) data.getSerializableExtra("OBJECT");
                // A car without base info sends nothing.
                if (carListVO != null && carListVO.getCarBaseInfoVo() != null) {
                    CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("plateNumber", carBaseInfoVo.getPlateNumber());
                    dataMap.put("entCarId", carBaseInfoVo.getEntCarId());
                    // carType uses the same coding: "1" for CoopType.SelfCar and "2" otherwise.
                    dataMap.put("carType", carBaseInfoVo.getCoopType() == CoopType.SelfCar.getValue() ? "1" : "2");

                    DriverInfo driverInfo = carListVO.getDriverInfo();
                    // The driver keys are added only when the car has a driver, so the map may
                    // lack them. They use the same keys and "1"/"2" coding as selectDriver.
                    if (driverInfo != null) {
                        dataMap.put("driverId", driverInfo.getDriverId());
                        dataMap.put("driverName", driverInfo.getDriverName());
                        dataMap.put("driverPhone", driverInfo.getDriverPhone());
                        dataMap.put("driverType", driverInfo.getDriverType() == CoopType.SelfDriver.getValue() ? "1" : "2");
                    }

                    channel.invokeMethod("selectVehicleHandle", dataMap);
                }
            }
        });
    }
}
