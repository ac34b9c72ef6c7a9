/*
 * Hosts the Flutter /CarIndexPage vehicle safety file over the carIndex channel for one
 * enterprise. The enterprise comes from the goalEntId and goalEntName extras, and PreferUtils
 * supplies either one when it is empty. That enterprise is sent to Flutter at start. It is reused
 * when Flutter asks to open the full car list as a uni-app page or a single car's safety file
 * through AppRouterTool. pageEdit closes the screen.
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
 * 车辆安全档案
 */
public class CarIndexActivity extends CommonFlutterActivity {
    String entId;
    String entName;//企业信息

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramMap) {
        // The base parameters are kept and the target enterprise is added after them, so any
        // goalEntId or goalEntName key the base sets is overwritten here.
        super.addInitFlutterParams(paramMap);
        paramMap.put("goalEntId", entId);
        paramMap.put("goalEntName", entName);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/CarIndexPage";
        channelName = "carIndex";
        initMethodName = "initPageParams";
        entId = getIntent().getStringExtra("goalEntId");
        entName = getIntent().getStringExtra("goalEntName");
        // Each value falls back on its own. An intent that carries only goalEntId pairs that id
        // with the stored enterprise name.
        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }
        if (StringUtils.isEmpty(entName)) {
            entName = PreferUtils.getEntName();
        }
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pageEdit".equals(call.method)) {//关闭页面通知
            finish();
        } else if ("indexShowAllCar".equals(call.method)) {//跳转车辆档案列表
            openAllCars();
        } else if ("goToSingleCarIndex".equals(call.method)) {//跳转单个车辆安全档案
            // Both entCoopCarId and plateNumber must arrive as strings or the call is ignored. The
            // page's entId is passed along with them.
            if (call.arguments instanceof HashMap) {
                Object entCoopCarIdObj = ((HashMap) call.arguments).get("entCoopCarId");
                Object entCoopCarPlateNumberObj = ((HashMap) call.arguments).get("plateNumber");
                if (entCoopCarIdObj instanceof String && entCoopCarPlateNumberObj instanceof String) {
                    String entCoopCarId = (String) entCoopCarIdObj;
                    String entCoopCarPlateNumber = (String) entCoopCarPlateNumberObj;
                    AppRouterTool.goToSingleCarSafetyIndexActivity(getContext(), entId, entCoopCarId, entCoopCarPlateNumber);
                }
            }
        }
    }

    private void openAllCars() {
        // The full car list opens with the entId and entName shown on this page.
        GoToUniAppCommonParams params = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                PreferUtils.getPersonId(), EquipmentUtil.getEquipment(),
                entId, entName, PreferUtils.getEntTypeCode(),
                HeaderMsgUtil.clientType, "pages/index/carsList?from=1"
        );
        UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), params);
    }

}
