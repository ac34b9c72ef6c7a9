/*
 * Hosts the Flutter /DriverIndexPage driver safety file over the driverIndex channel for one
 * enterprise. The enterprise is read from the goalEntId and goalEntName extras, and PreferUtils
 * fills in either one that is empty. That enterprise is sent to Flutter at start. It is reused
 * when Flutter opens the full driver list as a uni-app page or one driver's safety file through
 * AppRouterTool. pageEdit closes the screen.
 */
package com.tormevik.android.megatron.app.flutter;

import androidx.annotation.NonNull;

import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 驾驶员安全档案
 */
public class DriverIndexActivity extends CommonFlutterActivity {
    String entId;
    String entName;//企业信息

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramMap) {
        // The base parameters are kept and the target enterprise is added on top; a base key with
        // the same name would be replaced.
        super.addInitFlutterParams(paramMap);
        paramMap.put("goalEntId", entId);
        paramMap.put("goalEntName", entName);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/DriverIndexPage";
        channelName = "driverIndex";
        initMethodName = "initPageParams";
        entId = getIntent().getStringExtra("goalEntId");
        entName = getIntent().getStringExtra("goalEntName");
        // The two fallbacks are independent. A given goalEntName with an empty goalEntId yields
        // the stored enterprise id next to the passed name.
        if (StringUtils.isEmpty(entId)){
            entId = PreferUtils.getEntId();
        }
        if (StringUtils.isEmpty(entName)){
            entName = PreferUtils.getEntName();
        }
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pageEdit".equals(call.method)) {//关闭页面通知
            finish();
        }else if ("indexShowAllDriver".equals(call.method)) {//跳转司机列表
            openAllDrivers();
        }else if ("goToSingleDriverIndex".equals(call.method)) {//跳转单个司机安全档案
            // Both driverId and driverName must be strings in a HashMap argument, otherwise
            // nothing opens. The page's entId goes with them.
            if (call.arguments instanceof HashMap) {
                Object driverIdObject = ((HashMap) call.arguments).get("driverId");
                Object driverNameObject = ((HashMap) call.arguments).get("driverName");
                if (driverIdObject instanceof String && driverNameObject instanceof String){
                    String driverId = (String) driverIdObject;
                    String driverName = (String) driverNameObject;
                    AppRouterTool.goToSingleDriverSafetyIndexActivity(getContext(),entId, driverId, driverName);
                }
            }
        }
    }

    private void openAllDrivers() {
        // The driver list opens with the entId and entName shown on this page.
        GoToUniAppCommonParams params = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                PreferUtils.getPersonId(), EquipmentUtil.getEquipment(),
                entId, entName, PreferUtils.getEntTypeCode(),
                HeaderMsgUtil.clientType, "pages/cardriver/cardriver?from=1"
        );
        UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), params);
    }
}
