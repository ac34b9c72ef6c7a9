/*
 * Hosts the Flutter device-application list and routes its navigation requests to native screens.
 * The list type and starting tab come in as Intent string extras, are kept in fields and are added
 * to the page's initial params. Three channel calls open platform-apply details, device details or
 * the platform service search. When an UpdateServiceDeviceApplyEvent arrives, such as the one
 * DeviceDetailsActivity posts after a revoke, the Flutter page is told to refresh.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateServiceDeviceApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备申请列表
 */
public class DeviceApplyListActivity extends CommonFlutterActivity {

    private String joinApplyListType;
    private String tabBarIndex;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        // super runs first, so these two keys overwrite any same-named entries it added.
        super.addInitFlutterParams(params);
        params.put("joinApplyListType", joinApplyListType);
        params.put("tabBarIndex", tabBarIndex);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/DeviceApplyListPage";
        channelName = "deviceApplyList";
        initMethodName = "initPage";

        // tabBarIndex is read as a String extra, so a caller that put it as an int would leave it
        // null here.
        joinApplyListType = getIntent().getStringExtra("joinApplyListType");
        tabBarIndex = getIntent().getStringExtra("tabBarIndex");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pushPlatformApplyDetails".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call, "detailsType");
            String applyId = getStringParamsFromFlutterMethod(call, "applyId");
            AppRouterTool.goToPlatformApplyDetailsActivity(getContext(), detailsType, applyId, null);
        } else if ("pushDeviceDetails".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call, "detailsType");
            String applyId = getStringParamsFromFlutterMethod(call, "applyId");
            // Here applyId is passed with null in the other id slots, unlike the platform-apply
            // branch above.
            AppRouterTool.goToDeviceDetailsActivity(getContext(), detailsType, null, applyId, null);
        }  else if ("pushPlatformServiceSearchPage".equals(call.method)) {
            String entranceType = getStringParamsFromFlutterMethod(call, "entranceType");
            AppRouterTool.goToPlatformServiceSearchActivity(getContext(), entranceType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateServiceDeviceApplyEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN; it sends refresh with no arguments
        // and ignores any reply.
        channel.invokeMethod("refresh", null);
    }

}
