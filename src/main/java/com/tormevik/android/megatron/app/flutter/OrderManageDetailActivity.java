/*
 * Hosts the Flutter /OrderDetailsPage for one dispatch order over the orderManageDetails channel
 * and sends the orderId and authorityMap extras to Flutter at start. Flutter calls open the native
 * add-dispatch screen for an order, or the waybill details Flutter page for a consignId. It also
 * subscribes to OrderManageDetailsRefreshEvent, which BillDispatchActivity posts after a
 * successful operation, and tells Flutter to reload.
 */
package com.tormevik.android.megatron.app.flutter;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.flutter.OrderManageDetailsRefreshEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 调度单详情
 */
public class OrderManageDetailActivity extends CommonFlutterActivity {

    private String orderId;
    private HashMap<String, String> authorityMap2;//权限集合

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramMap) {
        paramMap.put("orderId", orderId);
        // The permission map is sent as received, or as null when the intent carried no
        // authorityMap extra.
        paramMap.put("authorityMap", authorityMap2);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/OrderDetailsPage";
        channelName = "orderManageDetails";
        initMethodName = "initPageParams";
        orderId = getIntent().getStringExtra("orderId");
        // The extra has to be a HashMap or this cast throws; its key and value types are not
        // checked.
        authorityMap2 = (HashMap<String, String>) getIntent().getSerializableExtra("authorityMap");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
         if ("goToAddBillDispatch".equals(call.method)) {//跳转创建运单
            if (call.arguments instanceof HashMap) {
                // This orderId comes from Flutter's arguments and shadows the field, so the new
                // dispatch is for the order Flutter names.
                Object orderIdObj = ((HashMap) call.arguments).get("orderId");
                if (orderIdObj instanceof String) {
                    String orderId = (String) orderIdObj;
                    AppRouterTool.goToAddBillDispatchActivity(this, orderId);
                }
            }
        } else if ("goToWaybillDetails".equals(call.method)) {//跳转运单详情
            if (call.arguments instanceof HashMap) {
                Object consignIdObj = ((HashMap) call.arguments).get("consignId");
                if (consignIdObj instanceof String) {
                    String consignId = (String) consignIdObj;
                    HashMap<String, Object> paramMap = new HashMap<>();
                    paramMap.put("consignId", consignId);
                    // Waybill details open as a generic Flutter page whose only parameter is
                    // consignId.
                    AppRouterTool.goToSingleFlutterActivity(this, "/WaybillDetailsPage", paramMap);
                }
            }
        }
    }

    /**
     * MAIN thread mode keeps invokeMethod on the Android main thread, which Flutter platform
     * channels need. The refresh is sent with no arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderManageDetailsRefreshEvent(OrderManageDetailsRefreshEvent event) {
        channel.invokeMethod("orderManageDetailsRefresh", null);
    }
}
