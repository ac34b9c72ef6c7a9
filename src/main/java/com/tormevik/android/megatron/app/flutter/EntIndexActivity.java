/*
 * Hosts the Flutter /EntIndexPage enterprise safety file over the entIndex channel. The target
 * enterprise comes from the goalEntId and goalEntName extras, or from PreferUtils when they are
 * empty. Flutter can close the page or open the driver or car safety file for the same enterprise.
 * It can also send an indexHandlePerfect type code. handlePerfectType turns that code into an
 * IndexPerfectType and opens the matching reminder uni-app page, the security-training uni-app, or
 * the native driving-behaviour screen.
 */
package com.tormevik.android.megatron.app.flutter;

import androidx.annotation.NonNull;

import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.bean.flutter.IndexPerfectType;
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
 * 企业安全档案
 */
public class EntIndexActivity extends CommonFlutterActivity {
    String entId;
    String entName;//企业信息

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramMap) {
        super.addInitFlutterParams(paramMap);
        paramMap.put("goalEntId", entId);
        paramMap.put("goalEntName", entName);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/EntIndexPage";
        channelName = "entIndex";
        initMethodName = "initPageParams";
        entId = getIntent().getStringExtra("goalEntId");
        entName = getIntent().getStringExtra("goalEntName");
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
        } else if ("goToDriverIndex".equals(call.method)) {//跳转驾驶员安全档案
            // The page's own entId and entName are forwarded, so the driver and car files open for
            // the enterprise shown here.
            AppRouterTool.goToDriverSafetyIndexActivity(getContext(), entId, entName);
        } else if ("goToCarIndex".equals(call.method)) {//跳转车辆安全档案
            AppRouterTool.goToCarSafetyIndexActivity(getContext(), entId, entName);
        } else if ("indexHandlePerfect".equals(call.method)) {//处理完善信息
            if (call.arguments instanceof HashMap) {
                Object typeObject = ((HashMap) call.arguments).get("type");
                // Only an Integer type is handled. A missing key or any other value type is
                // ignored.
                if (typeObject instanceof Integer){
                    Integer type = (Integer) typeObject;
                    handlePerfectType(type);
                }
            }
        }
    }

    private void handlePerfectType(Integer type) {
        if (type == null){
            return;
        }
        // getEnumForId maps the code to an IndexPerfectType. A type with no listed case falls to
        // default and opens nothing.
        IndexPerfectType perfectType = IndexPerfectType.getEnumForId(type);
        switch (perfectType) {
            // The five reminder kinds all open pages/remind/index and differ only in the type
            // query value, each with from=1.
            case VehicleMaintenance:
                openUniAppPage("pages/remind/index?type=2&from=1");
                break;
            case VehicleInspection:
                openUniAppPage("pages/remind/index?type=3&from=1");
                break;
            case Insure:
                openUniAppPage("pages/remind/index?type=1&from=1");
                break;
            case PerfecCar:
                openUniAppPage("pages/remind/index?type=4&from=1");
                break;
            case DrivingLicense:
                openUniAppPage("pages/remind/index?type=5&from=1");
                break;
            case SafetyTrain:
                // Security training builds its own parameters from the user's mobile and the
                // stored enterprise id, not from this page's entId.
                UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), UniAppRouterParamsTool.generateGoToSecurityTrainParams(
                        PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getPersonMobile(),
                        PreferUtils.getEntId(), HeaderMsgUtil.clientType));
                break;
            case SafetyDrive:
            // Both driving-safety kinds open the same native driving-behaviour screen.
            case CarSafetyDrive:
                AppRouterTool.goToDrivingBehaviorActivity(getContext());
                break;
            default:
                break;
        }
    }

    private void openUniAppPage(String url) {
        // Uses the stored enterprise from PreferUtils, not this page's entId and entName. The list
        // pages in CarIndexActivity and DriverIndexActivity use the page values instead.
        GoToUniAppCommonParams params = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                PreferUtils.getPersonId(), EquipmentUtil.getEquipment(),
                PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(),
                HeaderMsgUtil.clientType, url);
        UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), params);
    }
}
