/*
 * Hosts the Flutter page "/OrderSelectPage" on the "orderSelect" channel, opens the
 * add-bill-dispatch screen when Flutter sends "goToAddBillDispatch" with a String "orderId", and
 * forwards OrderManageListRefreshEvent to Flutter as "orderManageListRefresh".
 */
package com.tormevik.android.megatron.app.flutter;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.flutter.OrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSelectListActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/OrderSelectPage";
        channelName = "orderSelect";
        initMethodName = "initPageParams";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToAddBillDispatch".equals(call.method)) {
            Object params = call.arguments;
            if (params instanceof HashMap) {
                Object orderId = ((HashMap) params).get("orderId");

                // A missing or non-String "orderId", or arguments that are not a HashMap, leave
                // the call ignored.
                if (orderId instanceof String) {
                    AppRouterTool.goToAddBillDispatchActivity(this, (String) orderId);
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the channel is invoked from the UI thread as Flutter's
     * MethodChannel expects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderManageListRefreshEvent(OrderManageListRefreshEvent event) {
        this.channel.invokeMethod("orderManageListRefresh", null);
    }

}
