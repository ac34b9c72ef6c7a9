/*
 * Hosts the Flutter page for joining a device to a platform, seeded with an enterprise id and a
 * service id from Intent extras. On applySuccess it posts UpdateAssociationDeviceApplyEvent; its
 * own subscriber receives that event and finishes the screen. applyPerfectInfoList opens the
 * native list for extra device information.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationDeviceApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备加入平台
 */
public class DeviceJoinPlatformActivity extends CommonFlutterActivity {

    private String entId;
    private String serviceId;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        // There is no super call here, so this override adds only these two entries. They also go
        // in under key names that differ from the extras they came from: entId becomes jsonEntId
        // and serviceId becomes joinServiceId.
        params.put("jsonEntId", entId);
        params.put("joinServiceId", serviceId);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/DeviceJoinPlatformPage";
        channelName = "deviceJoinPlatform";
        initMethodName = "initPage";

        entId = getIntent().getStringExtra("entId");
        serviceId = getIntent().getStringExtra("serviceId");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("applySuccess".equals(call.method)) {
            EventBus.getDefault().post(new UpdateAssociationDeviceApplyEvent());
        } else if ("applyPerfectInfoList".equals(call.method)) {
            String associationId = getStringParamsFromFlutterMethod(call, "joinAssociationId");
            String list = getStringParamsFromFlutterMethod(call, "list");
            getIntParamsFromFlutterMethod(call, "type");
            // The association id and the list arrive as strings from the channel and are passed on
            // unchanged.
            AppRouterTool.goToDeviceSupplementExtraInfoListActivity(this, associationId,list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationDeviceApplyEvent(UpdateAssociationDeviceApplyEvent event) {
        finish();
    }

}
