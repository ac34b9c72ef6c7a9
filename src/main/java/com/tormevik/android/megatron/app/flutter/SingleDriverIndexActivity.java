/*
 * Hosts the Flutter page "/SingleDriverIndexPage" for one driver, passing fleet id, driver id and
 * driver name read from the intent. The fleet id falls back to the signed-in enterprise id when
 * none is given. Calls from Flutter close the page, open the security study index, or, for
 * "indexHandlePerfect", route by IndexPerfectType: a licence reminder page, the driver's behaviour
 * details for today, or the safety training page.
 */
package com.tormevik.android.megatron.app.flutter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.bean.flutter.IndexPerfectType;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmType;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDateType;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Date;
import java.util.HashMap;

public class SingleDriverIndexActivity extends CommonFlutterActivity {

    /**
     * 车队Id
     */
    String goalEntId;
    /**
     * 司机Id
     */
    String driverId;
    /**
     * 司机姓名
     */
    String driverName;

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
            case DrivingLicense:
                openVehicleServicePage("pages/remind/index?type=5&from=1");
                break;
            case SafetyDrive:
                // Builds the filter for the behaviour details screen from this page's driver id
                // and name, so both must have come through the intent for the details to match.
                BehaviorAlarmDTO driverAlarmDTO = new BehaviorAlarmDTO();
                driverAlarmDTO.setYmDriverId(driverId);
                driverAlarmDTO.setPersonName(driverName);
                // The DAY type is paired with a dailyTime of the current date formatted
                // "yyyy-MM-dd", so the details cover the driver's behaviour for today only.
                driverAlarmDTO.setType(DrivingBehaviorDateType.DAY.getValue());
                driverAlarmDTO.setDailyTime(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd"));
                // BehaviorAlarmType.ALL asks for every alarm type rather than one category.
                AppRouterTool.goToDrivingBehaviorDetailsActivity(getContext(), BehaviorAlarmType.ALL.getValue(), 2, driverAlarmDTO);
                break;
            case SafetyTrain:
                // Safety training opens with the signed-in user's details, not the driver shown on
                // this page.
                UniAppCommonRouterTool.openAndCheckUpgrade(getContext(),
                        UniAppRouterParamsTool.generateGoToSecurityTrainParams(PreferUtils.getPersonId(), EquipmentUtil.getEquipment(),
                                PreferUtils.getPersonMobile(), PreferUtils.getEntId(), HeaderMsgUtil.clientType));
                break;
        }
    }

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        // The super call runs first so the base class's parameters stay in the map alongside these
        // three.
        super.addInitFlutterParams(params);
        params.put("goalEntId", goalEntId);
        params.put("driverId", driverId);
        params.put("driverName", driverName);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/SingleDriverIndexPage";
        channelName = "singleDriverIndex";
        initMethodName = "initPageParams";
        goalEntId = getIntent().getStringExtra("goalEntId");
        driverId = getIntent().getStringExtra("driverId");
        driverName = getIntent().getStringExtra("driverName");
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
            // and mobile, regardless of which driver is shown.
            UniAppCommonRouterTool.openAndCheckUpgrade(getContext(),
                    UniAppRouterParamsTool.generateGoToEntSecurityStudyIndexParams(PreferUtils.getEntId(), PreferUtils.getPersonId(),
                            EquipmentUtil.getEquipment(), PreferUtils.getPersonMobile(), HeaderMsgUtil.clientType));
        }
    }
}
