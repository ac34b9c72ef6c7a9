/*
 * Hosts the Flutter search page for platform relationships. Like the filing list, it reads
 * entranceType from the launch intent and passes it to Flutter at init. Its Flutter calls open the
 * relationship details, application details or device details screens, passing on every id Flutter
 * supplies, removeId included. It also listens for UpdateServiceDeviceApplyEvent, which
 * PlatformApplyDetailsActivity posts after a revoke, and then asks Flutter to refresh the results.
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
 * 平台联系搜索页
 */
public class PlatformServiceSearchActivity extends CommonFlutterActivity{
    private String entranceType;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("entranceType",entranceType);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/PlatformServiceSearchPage";
        channelName = "PlatformServiceSearch";
        initMethodName = "initPage";

        entranceType = getIntent().getStringExtra("entranceType");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("pushPlatformDetails".equals(call.method)){//平台联系详情页
            String relationId = getStringParamsFromFlutterMethod(call,"relationId");
            String associationId = getStringParamsFromFlutterMethod(call,"associationId");
            AppRouterTool.goToPlatformDetailsActivity(getContext(),relationId,associationId);
        }else if("pushPlatformApplyDetails".equals(call.method)){//平台申请详情页
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");//详情类型
            String applyId = getStringParamsFromFlutterMethod(call,"applyId");//申请Id
            String removeId = getStringParamsFromFlutterMethod(call,"removeId");//转移id
            // The home page passes null as the last argument; here removeId is passed on, so the
            // details page also gets the transfer id.
            AppRouterTool.goToPlatformApplyDetailsActivity(getContext(),detailsType,applyId,removeId);
        }else if("pushDeviceDetails".equals(call.method)){//跳转设备详情页
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");//详情类型
            String relationId = getStringParamsFromFlutterMethod(call,"relationId");//详情id
            String applyId = getStringParamsFromFlutterMethod(call,"applyId");//申请详情id
            String removeId = getStringParamsFromFlutterMethod(call,"removeId");//转移id
            // All three ids are passed on here, whereas the filing list and home page fill only
            // one slot and pass null for the rest.
            AppRouterTool.goToDeviceDetailsActivity(getContext(),detailsType,relationId,applyId,removeId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateServiceDeviceApplyEvent event){
        channel.invokeMethod("refresh",null);
    }
}
