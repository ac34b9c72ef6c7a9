/*
 * Hosts the Flutter page for one platform relationship's details. initFlutterActivity stores the
 * relationId and associationId extras from the launch intent, and addInitFlutterParams passes them
 * to Flutter. The only call handled from Flutter, pushDeviceDetails, opens the native device
 * details screen.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 平台联系详情页
 */
public class PlatformDetailsActivity extends CommonFlutterActivity {

    private String relationId;
    private String associationId;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("relationId",relationId);
        params.put("associationId",associationId);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/PlatformDetailsPage";
        channelName = "platformDetails";
        initMethodName = "initPage";

        relationId = getIntent().getStringExtra("relationId");
        associationId = getIntent().getStringExtra("associationId");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("pushDeviceDetails".equals(call.method)){//跳转设备详情页
        // This local relationId comes from the Flutter call and hides the field, so the device
        // page gets whatever id Flutter sends, not necessarily the one this page was opened with.
        String relationId = getStringParamsFromFlutterMethod(call,"relationId");//详情id
        int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");//详情类型
        AppRouterTool.goToDeviceDetailsActivity(getContext(),detailsType,relationId,null,null);
        }
    }
}
