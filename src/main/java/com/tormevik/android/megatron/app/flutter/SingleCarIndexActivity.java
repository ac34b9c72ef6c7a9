/*
 * Hosts the Flutter page "/SingleCarIndexPage" for one vehicle, passing fleet id, car id and plate
 * number read from the intent. The fleet id falls back to the signed-in enterprise id when none is
 * given. Calls from Flutter close the page, open the security study index, or, for
 * "indexHandlePerfect", map a numeric type through IndexPerfectType to a vehicle-service page path
 * or the driving behaviour screen.
 */
package com.tormevik.android.megatron.app.flutter;

import android.text.TextUtils;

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
import java.util.Locale;

public class SingleCarIndexActivity extends CommonFlutterActivity {

    /**
     * 车队Id
     */
    String goalEntId;
    /**
     * 车Id
     */
    String entCoopCarId;
    /**
     * 车牌号
     */
    String plateNumber;

    /**
     * The argument is a page path with its query string, combined with the current user's person,
     * device and enterprise details to build the launch parameters.
     */
    private void openVehicleServicePage(String reminderType){
        GoToUniAppCommonParams params = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                PreferUtils.getPersonId(), EquipmentUtil.getEquipment(),
                PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(),
                HeaderMsgUtil.clientType,
                reminderType);
        UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), params);
    }

    /**
     * Null is ignored; IndexPerfectType values without a case below fall through the switch and do
     * nothing.
     */
    private void handlePerfectType(Integer perfectType){
        if(perfectType == null){
            return;
        }

        IndexPerfectType indexPerfectType = IndexPerfectType.getEnumForId(perfectType);

        switch (indexPerfectType){
            case PerfecCar:
                // With entCoopCarId "c1" the path ends "&carId=c1"; a null car id is written as
                // the text "null".
                openVehicleServicePage(String.format(Locale.getDefault(),"pages/carDetail/fillCarAllInfo?from=1&isEdit=1&carId=%s", entCoopCarId));
                break;
            case Insure:
                openVehicleServicePage("pages/remind/index?type=1&from=1");
                break;
            case VehicleInspection:
                openVehicleServicePage("pages/remind/index?type=3&from=1");
                break;
            case VehicleMaintenance:
                openVehicleServicePage("pages/remind/index?type=2&from=1");
                break;
            case CarSafetyDrive:
                AppRouterTool.goToDrivingBehaviorActivity(getContext());
                break;
        }
    }

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        // The super call runs first so the base class's parameters stay in the map alongside these
        // three.
        super.addInitFlutterParams(params);
        params.put("goalEntId", goalEntId);
        params.put("entCoopCarId", entCoopCarId);
        params.put("plateNumber", plateNumber);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/SingleCarIndexPage";
        channelName = "singleCarIndex";
        initMethodName = "initPageParams";
        goalEntId = getIntent().getStringExtra("goalEntId");
        entCoopCarId = getIntent().getStringExtra("entCoopCarId");
        plateNumber = getIntent().getStringExtra("plateNumber");
        // Falls back to the signed-in user's enterprise when the caller sent no fleet id, so
        // Flutter always gets one to work with.
        if (StringUtils.isEmpty(goalEntId)) {
            goalEntId = PreferUtils.getEntId();
        }
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Flutter sends "pageEdit" to close this screen.
        if(TextUtils.equals(call.method, "pageEdit")){
            finish();
        }
        else if(TextUtils.equals(call.method, "indexHandlePerfect")){
            Object params = call.arguments;
            if (params instanceof HashMap) {
                Object type = ((HashMap) params).get("type");
                // Only Integer is accepted; a number that Flutter's codec delivers as Long or
                // Double is dropped silently.
                if(type instanceof Integer){
                    handlePerfectType((Integer) type);
                }
            }
        }
        else if(TextUtils.equals(call.method, "goToAlarm")){
            // Opens the enterprise security study index with the user's enterprise, person, device
            // and mobile, regardless of which car is shown.
            UniAppCommonRouterTool.openAndCheckUpgrade(getContext(),
                    UniAppRouterParamsTool.generateGoToEntSecurityStudyIndexParams(PreferUtils.getEntId(), PreferUtils.getPersonId(),
                            EquipmentUtil.getEquipment(), PreferUtils.getPersonMobile(), HeaderMsgUtil.clientType));
        }
    }
}
