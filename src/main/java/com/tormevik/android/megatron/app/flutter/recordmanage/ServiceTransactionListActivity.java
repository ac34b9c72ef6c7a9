/*
 * Hosts a Flutter service-transaction list page. It reads a joinType string from the launching
 * Intent, adds it to the parameters handed to Flutter at init, and routes Flutter's requests for
 * platform-service details, device details and the service search page to native activities
 * through AppRouterTool.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class ServiceTransactionListActivity  extends CommonFlutterActivity{

    private String joinType;

    /**
     * Adds joinType on top of the base parameters. The value is null until initFlutterActivity has
     * read the extra, and it stays null when the Intent carried no joinType extra.
     */
    @Override
    protected void addInitFlutterParams(HashMap<String, Object> map) {
        super.addInitFlutterParams(map);
        map.put("joinType", joinType);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/ServiceTransactionListPage";
        channelName = "serviceTransaction";
        initMethodName = "initPage";
        // getStringExtra returns null when the extra is missing or is not a String.
        joinType = getIntent().getStringExtra("joinType");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        // Both detail branches read the Flutter argument named removeId. It is passed as the
        // platform id in one branch and as the apply id in the other, and null fills the router
        // positions that Flutter does not supply.
        if("pushPlatformApplyDetails".equals(methodCall.method)){ //  跳转平台服务详情页面
            int detailsType = getIntParamsFromFlutterMethod(methodCall, "detailsType");
            String logicenterId = getStringParamsFromFlutterMethod(methodCall, "removeId");
            AppRouterTool.goToPlatformApplyDetailsActivity(getContext(), detailsType, null, logicenterId);
        }else if("pushDeviceDetails".equals(methodCall.method)){ // 跳转设备详情页面
            int detailsType = getIntParamsFromFlutterMethod(methodCall, "detailsType");
            String applyId = getStringParamsFromFlutterMethod(methodCall, "removeId");
            AppRouterTool.goToDeviceDetailsActivity(getContext(), detailsType, null, null, applyId);
        }else if("pushPlatformServiceSearchPage".equals(methodCall.method)){
            // 入口
            String entranceType = getStringParamsFromFlutterMethod(methodCall, "entranceType");
            AppRouterTool.goToPlatformServiceSearchActivity(getContext(), entranceType);
        }
    }
}
