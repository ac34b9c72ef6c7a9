/*
 * Routes calls that arrive from Flutter over a MethodChannel to native Android screens and to
 * vehicle-service mini-program pages. gotoNativePage compares the method name with a chain of
 * string literals and pulls typed values out of the argument HashMap through the
 * get...ParamsFromFlutterMethod helpers. It then hands those values to router tools, and a name
 * that matches no branch does nothing. Vehicle-service pages go through openVehicleServicePage,
 * which joins a page path with the person, enterprise and device data read from PreferUtils.
 * Picker screens for addresses, people, cars and applications take a JSON string as their starting
 * selection. When such a screen returns OK, the choice goes back to Flutter as JSON inside a map
 * through MethodChannel.Result.
 */
package com.tormevik.android.megatron.app.flutter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.UmengCustomEventUtil;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.flutter.IndexPerfectType;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lamain.HomePageRemindType;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionType;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionMapDTO;
import com.tormevik.android.megatron.app.flutter.recordmanage.util.RecordManageUtil;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Flutter打开原生页面工具类
 */
public class FlutterNativePageUtil {

    /**
     * Shared lookup behind every typed getter. Only a HashMap is searched, so arguments of any
     * other type give null for every key, and each getter then falls back to its default.
     */
    private static Object getFlutterMethodValue(@NonNull Object arguments, @NonNull String key) {
        if (arguments instanceof HashMap) {
            return ((HashMap<?, ?>) arguments).get(key);
        } else {
            return null;
        }
    }

    /**
     * 从Flutter传递过来的参数获取Boolean参数值
     *
     * @param key 参数key
     * @return 参数值 关键参数有缺失返回false
     */
    public static boolean getBooleanParamsFromFlutterMethod(@NonNull Object arguments,
                                                            @NonNull String key) {
        // A missing key, a null value or any non-Boolean value, such as the string "true", gives
        // false.
        Object value = getFlutterMethodValue(arguments, key);
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        return false;
    }

    /**
     * 从Flutter传递过来的参数获取Double参数值
     *
     * @param key 参数key
     * @return 参数值 关键参数有缺失返回0
     */
    public static double getDoubleParamsFromFlutterMethod(@NonNull Object arguments,
                                                          @NonNull String key) {
        // Only a boxed Double counts. A whole number sent as an Integer, for example 3 for a
        // coordinate, is not a Double and yields 0.
        Object value = getFlutterMethodValue(arguments, key);
        if (value instanceof Double) {
            return (double) value;
        }
        return 0;
    }

    /**
     * 从Flutter传递过来的参数获取HashMap参数值
     *
     * @param key 参数key
     * @return 参数值 关键参数有缺失返回空HashMap
     */
    public static HashMap<String, Object> getHashMapParamsFromFlutterMethod(@NonNull Object arguments,
                                                                            @NonNull String key) {
        // The returned map is the same instance held inside arguments, so writes to it change the
        // caller's argument map. The fallback is a fresh empty map, never null.
        Object value = getFlutterMethodValue(arguments, key);
        if (value instanceof HashMap) {
            return (HashMap<String, Object>) value;
        }
        return new HashMap<>();
    }

    /**
     * 从Flutter传递过来的参数获取int参数值
     *
     * @param key 参数key
     * @return 参数值
     */
    public static int getIntParamsFromFlutterMethod(@NonNull Object arguments,
                                                    @NonNull String key) {
        // Only a boxed Integer counts. A Long, a Double such as 2.0, or the string "2" all yield
        // 0. Callers pass that 0 on as a real type or index value.
        Object value = getFlutterMethodValue(arguments, key);
        if (value instanceof Integer) {
            return (int) value;
        }
        return 0;
    }

    /**
     * 从Flutter传递过来的参数获取String参数值
     *
     * @param key 参数key
     * @return 参数值 关键参数有缺失返回null
     */
    public static String getStringParamsFromFlutterMethod(@NonNull Object arguments,
                                                          @NonNull String key) {
        // Gives null when the key is absent or the value is not a String. Several callers pass
        // this straight to Gson.fromJson, which returns null for a null string.
        Object value = getFlutterMethodValue(arguments, key);
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    /**
     * 从Flutter传递过来的参数获取ArrayList<String>参数值
     *
     * @param key 参数key
     * @return 参数值 关键参数有缺失返回空ArrayList
     */
    public static ArrayList<String> getStringArrayListParamsFromFlutterMethod(
            @NonNull Object arguments, @NonNull String key) {
        // Both the list and its element type must match before the list itself is returned;
        // otherwise a new empty list is returned.
        Object value = getFlutterMethodValue(arguments, key);
        if (value instanceof List<?>) {
            List<?> list = (List<?>) value;
            // Only the first element is checked. For ["a", 1] the String test passes and the list
            // is returned as is. For [1, "a"] an empty list comes back. An empty list passes
            // without any check.
            if (list.isEmpty() || String.class.equals(list.get(0).getClass())) {
                return (ArrayList<String>) value;
            }
        }
        return new ArrayList<>();
    }

    /**
     * 跳转原生页面
     *
     * @param context    context
     * @param methodName Flutter 调用name
     * @param params     Flutter 参数
     */
    public static void gotoNativePage(BaseUI context, String methodName, HashMap<String, Object> params, MethodChannel.Result result) {
        // Each name is compared as literal.equals(methodName), so a null methodName matches no
        // branch and nothing happens. Branches that cast context.getContext() to Activity need the
        // BaseUI to be backed by an Activity. Only the picker branches answer Flutter through
        // result; every other branch leaves result untouched.
        if ("recordManagement".equals(methodName)) {
            //备案管理
            RecordManageUtil.goToRecordManageIndex((Activity) context.getContext());
        } else if ("recordInvite".equals(methodName)) {
            //备案邀请
            String isPlatform = (String) params.get("isPlatform");
            // Read with a direct cast instead of the helper, so the value must be a String or
            // absent. An absent value passes null to the router.
            AppRouterTool.goToSupervisionInviteFilingQRCodeActivity(context.getContext(), isPlatform);
        } else if ("safetyEducation".equals(methodName)) {
            //安全教育
            UniAppCommonRouterTool.openAndCheckUpgrade(context.getContext(), UniAppRouterParamsTool.generateGoToEntSecurityStudyIndexParams(PreferUtils.getEntId(),
                    PreferUtils.getPersonId(),
                    EquipmentUtil.getEquipment(),
                    PreferUtils.getPersonMobile(),
                    HeaderMsgUtil.clientType));
        } else if ("securityCode".equals(methodName)) {
            //安保码
            RecordManageUtil.goToSafeCodeIndex((Activity) context.getContext());
        } else if ("securityCodeSetting".equals(methodName)) {
            //安保码设置
            String associationId = getStringParamsFromFlutterMethod(params, "associationId");
            // associationId is null when Flutter omits it or sends a non-String value.
            AppRouterTool.goToSafeCodeRuleSettingActivity(context.getContext(), associationId);
        } else if ("drivingBehavior".equals(methodName)) {
            //安全驾驶
            AppRouterTool.goToDrivingBehaviorActivity(context.getContext());
        } else if ("indexHandlePerfect".equals(methodName)) {
            //首页完善资料
            int type = getIntParamsFromFlutterMethod(params, "type");
            // A missing type becomes 0, and handleIndexPerfect maps it through
            // IndexPerfectType.getEnumForId.
            handleIndexPerfect(context.getContext(), type);
        } else if ("indexShowAllCar".equals(methodName)) {
            //首页全部车辆
            openVehicleServicePage(context.getContext(), "pages/index/carsList?from=1");
        } else if ("indexShowAllDriver".equals(methodName)) {
            //首页全部司机
            openVehicleServicePage(context.getContext(), "pages/cardriver/cardriver?from=1"
            );
        } else if ("addressLibrarySearch".equals(methodName)) {
            //地址库搜索
            handleAddressLibrarySearch(context, params, result);
        } else if ("associationFilterPerson".equals(methodName)) {
            //选择备案管理员
            handleAssociationFilterPerson(context, params, result);
        } else if ("joinAssociationSelectPerson".equals(methodName)) {
            //选择参加协会人员
            handleJoinAssociationSelectPerson(context, params, result);
        } else if ("joinAssociationSelectCar".equals(methodName)) {
            //选择参加协会车辆
            handleJoinAssociationSelectCar(context, params, result);
        } else if ("associationCarDelete".equals(methodName)) {
            //删除参加协会车辆
            AppRouterTool.goToAssociationCarDeleteActivity(context.getContext());
        } else if ("carGpsDetails".equals(methodName)) {
            //车辆gps详细信息
            String carBaseInfoStr = (String) params.get("carBaseInfo");
            // Both values are JSON strings, not maps. They are decoded into beans with separate
            // Gson instances before the smart-car screen opens.
            String carGpsInfoStr = (String) params.get("gpsInfo");
            OnGoToCarLocationDetail carInfo = new Gson().fromJson(carBaseInfoStr, OnGoToCarLocationDetail.class);
            CarGpsInfo gpsInfo = new Gson().fromJson(carGpsInfoStr, CarGpsInfo.class);
            // This overload receives the decoded GPS info. The smartRealVideo branch calls a
            // four-argument form instead, with null GPS info and an extra 1.
            AppRouterTool.goToSmartCarActivity(context.getContext(), carInfo, gpsInfo);
        } else if ("carEditDetails".equals(methodName)) {
            //车辆编辑详细信息
            String entCarId = (String) params.get("entCarId");
            // Values are placed into the query without encoding. For example, entCarId "c42" gives
            // pages/carDetail/fillCarAllInfo?from=1&isEdit=1&carId=c42, and a null id is written
            // as the text "null" by String.format.
            String targetPath = String.format(Locale.getDefault(), "pages/carDetail/fillCarAllInfo?from=1&isEdit=1&carId=%s", entCarId);
            openVehicleServicePage(context.getContext(), targetPath);
        } else if ("insuranceSetting".equals(methodName)) {
            //保险设置
            String entCarId = (String) params.get("entCarId");
            String plateNumber = (String) params.get("plateNumber");
            // With entCarId "c42" and plateNumber "A123" the path is
            // pages/insurance/index?carGuid=c42&plateNumber=A123&comePage=carDetail&from=1.
            String targetPath = String.format(Locale.getDefault(), "pages/insurance/index?carGuid=%s&plateNumber=%s&comePage=carDetail&from=1", entCarId, plateNumber);
            openVehicleServicePage(context.getContext(), targetPath);
        } else if ("annualSetting".equals(methodName)) {
            //年检设置
            String entCarId = (String) params.get("entCarId");
            String plateNumber = (String) params.get("plateNumber");
            String plateCode = (String) params.get("plateCode");
            // This branch differs from maintainSetting only in jumpType (5 here, 1 there).
            // plateCode is sent under the query name plateColor.
            String targetPath = String.format(Locale.getDefault(), "pages/events/addEvents?jumpType=5&id=%s&name=%s&plateColor=%s&comePage=carDetailIndex&from=1", entCarId, plateNumber, plateCode);
            openVehicleServicePage(context.getContext(), targetPath);
        } else if ("maintainSetting".equals(methodName)) {
            //维保设置
            String entCarId = (String) params.get("entCarId");
            String plateNumber = (String) params.get("plateNumber");
            String plateCode = (String) params.get("plateCode");
            // This path matches the annualSetting one except jumpType=1, so both branches open the
            // same addEvents page with a different jump type.
            String targetPath = String.format(Locale.getDefault(), "pages/events/addEvents?jumpType=1&id=%s&name=%s&plateColor=%s&comePage=carDetailIndex&from=1", entCarId, plateNumber, plateCode);
            openVehicleServicePage(context.getContext(), targetPath);
        } else if ("rectifyAddressMap".equals(methodName)) {
            //修正地址地图
            String address = getStringParamsFromFlutterMethod(params, "address");
            // Coordinates must arrive as Doubles. A missing key or an Integer value becomes 0.0,
            // which is stored in the DTO unchanged.
            double lat = getDoubleParamsFromFlutterMethod(params, "lat");
            double lng = getDoubleParamsFromFlutterMethod(params, "lng");

            // The DTO is filled field by field from the flat argument map rather than decoded from
            // JSON, unlike carGpsDetails.
            OnTrafficPersuasionMapDTO mapDTO = new OnTrafficPersuasionMapDTO();
            mapDTO.setAddress(address);
            mapDTO.setLat(lat);
            mapDTO.setLng(lng);
            mapDTO.setType(3);
            AppRouterTool.goToTrafficPersuasionMapActivity(context.getContext(), mapDTO);
        } else if ("smartRealVideo".equals(methodName)) {
            //智能实时视频
            String entCarId = getStringParamsFromFlutterMethod(params, "entCarId");
            String entId = getStringParamsFromFlutterMethod(params, "entId");
            String plateNumber = getStringParamsFromFlutterMethod(params, "plateNumber");
            // Only three fields of the car bean are set here. The plate number goes into the
            // vehicle field.
            OnGoToCarLocationDetail carInfo = new OnGoToCarLocationDetail();
            carInfo.setEntCarId(entCarId);
            carInfo.setEntId(entId);
            carInfo.setVehicle(plateNumber);
            AppRouterTool.goToSmartCarActivity(context.getContext(), carInfo, null, 1);
        } else if ("smartHistoryVideo".equals(methodName)) {
            //智能历史视频
            //车牌号
            String plateNumber = getStringParamsFromFlutterMethod(params, "plateNumber");
            //开始时间
            String startTimeStr = getStringParamsFromFlutterMethod(params, "startTime");
            //结束时间
            String endTimeStr = getStringParamsFromFlutterMethod(params, "endTime");
            // Both times use the minute-precision pattern yyyy-MM-dd HH:mm. If either one is
            // missing or fails to parse and comes back null, no screen opens and only a debug log
            // is written.
            Date startTime = DateUtil.strToDate(startTimeStr, "yyyy-MM-dd HH:mm");
            Date endTime = DateUtil.strToDate(endTimeStr, "yyyy-MM-dd HH:mm");
            if (startTime != null && endTime != null) {
                AppRouterTool.goToSmartCarVideoPlaybackActivity(context.getContext(), plateNumber, startTime, endTime);
            } else {
                Logger.d("开始时间或者结束时间异常");
            }
        } else if ("vehicleManage".equals(methodName)) {
            //车辆管理
            int selectVisibility = getIntParamsFromFlutterMethod(params, "type");
            // The Flutter key is type, but the value is passed on as the screen's
            // selectVisibility. It is 0 when absent.
            AppRouterTool.goToNewLACarManageActivity(context.getContext(), selectVisibility);
        } else if ("driverManage".equals(methodName)) {
            //司机管理
            int selectVisibility = getIntParamsFromFlutterMethod(params, "type");
            // Same reading of type as vehicleManage, passed on to the driver-management screen.
            AppRouterTool.goToNewDriverManageActivity(context.getContext(), selectVisibility);
        } else if ("vehicleSearch".equals(methodName)) {
            //车辆搜索
            AppRouterTool.goToNewSearchCar(context, 0, PreferUtils.getEntId(), null);
        } else if ("addVehicle".equals(methodName)) {
            //车辆添加
            AppRouterTool.goToAddCar(context.getContext(), 51);
        } else if ("vehicleRemind".equals(methodName)) {
            //车辆提醒
            int type = getIntParamsFromFlutterMethod(params, "type");
            // A missing type becomes 0, which HomePageRemindType.getEnumForId resolves inside
            // handleVehicleRemind.
            handleVehicleRemind(context.getContext(), type);
        } else if ("vehicleGpsMap".equals(methodName)) {
            //车辆GPS地图
            AppRouterTool.goToSmartCarIndexActivity(context.getContext());
        } else if ("vehicleTrack".equals(methodName)) {
            //汽车轨迹
            String vehicle = getStringParamsFromFlutterMethod(params, "vehicle");
            String startDate = getStringParamsFromFlutterMethod(params, "startDate");
            String endDate = getStringParamsFromFlutterMethod(params, "endDate");
            // Both Calendars start at the current time and are then overwritten by the parsed
            // dates. The one-argument strToDate uses its own default pattern, not the minute
            // pattern used by smartHistoryVideo.
            Calendar startTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();
            startTime.setTime(DateUtil.strToDate(startDate));
            endTime.setTime(DateUtil.strToDate(endDate));
            AppRouterTool.carHistoryTrack(context, null, vehicle, startTime, endTime);
        } else if ("tabMain".equals(methodName)) {
            // 当直接回到首页Tab时传入打开的首页类型
            int index = getIntParamsFromFlutterMethod(params, "index");
            // The index is translated to a tab type string in handleTabMain. A missing index
            // becomes 0.
            handleTabMain(context, index);
        } else if ("leftEntInfoDialog".equals(methodName)) {
            //经纪人添加左栏固定信息
            AppRouterTool.goToLeftEntInfoDialogActivity(context.getContext());
        } else if ("indexScan".equals(methodName)) {
            //首页扫一扫
            IndexScanLoginUtil.gotoQRScanComprehensive(context);
        } else if ("addLinkMan".equals(methodName)) {
            //添加联系人
            AppRouterTool.goToLAAddLinkMan(context.getContext());
            // The analytics event is sent after navigation starts, with the same Chinese label as
            // the branch comment.
            UmengCustomEventUtil.onActionUseEvent(context.getContext(), "添加联系人");
        } else if ("onlyEntAudit".equals(methodName)) {
            //实名认证
            CodePermissionUtil.judgeCodePermissionByType((Activity) context.getContext(), CodePermissionType.AUDIT_REAL_NAME, new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    // Reached only from the success callback, so the real-name audit screen opens
                    // only after the AUDIT_REAL_NAME permission check passes.
                    AppRouterTool.goToOnlyEntAuditActivity(context.getContext());
                }
            });
        } else if ("enterpriseDetail".equals(methodName)) {
            //企业资料
            boolean isAuth = getBooleanParamsFromFlutterMethod(params, "isAuth");
            // isAuth is false unless Flutter sends a real Boolean true.
            AppRouterTool.gotoEnterpriseDetailActivity(context.getContext(), isAuth);
        } else if ("orgMyFirmMan".equals(methodName)) {
            //组织架构
            AppRouterTool.gotoOrgMyFirmMan(context.getContext(), PreferUtils.getEntId(), null);
        } else if ("postGroupSetting".equals(methodName)) {
            //部门管理
            AppRouterTool.gotoPostGroupSettingActivity(context.getContext(), PreferUtils.getEntId());
        } else if ("roleGroupSetting".equals(methodName)) {
            //角色管理
            AppRouterTool.gotoRoleGroupSettingActivity(context.getContext(), PreferUtils.getEntId());
        } else if ("transferSuperAdminHint".equals(methodName)) {
            //移交超级管理员
            AppRouterTool.goToTransferSuperAdminHintActivity(context.getContext());
        } else if ("settingNormalAdmin".equals(methodName)) {
            //设置普通管理员
            AppRouterTool.goToSettingNormalAdminActivity(context.getContext());
        } else if ("entInviteQRCode".equals(methodName)) {
            //企业二维码
            AppRouterTool.goToEntInviteQRCodeActivity(context.getContext(), "");
        } else if ("addEntPersonnel".equals(methodName)) {
            //添加企业人员
            AppRouterTool.goToAddEntPersonnelActivity((Activity) context.getContext(), null);
        } else if ("shareWx".equals(methodName) || "shareQQ".equals(methodName)) {
            //图文分享
            String title = getStringParamsFromFlutterMethod(params, "title");
            // Flutter's content key becomes the share description.
            String desc = getStringParamsFromFlutterMethod(params, "content");
            String urlLink = getStringParamsFromFlutterMethod(params, "url");
            // The launcher icon is decoded from resources on each share and used as the thumbnail.
            UMImage image = new UMImage(context.getContext(), BitmapFactory.decodeResource(context.getContext().getResources(), R.drawable.ic_launcher));
            // Only shareWx and shareQQ reach this branch, so any name other than shareWx selects
            // QQ.
            AppRouterTool.shareLinkToSingleMedia((Activity) context.getContext(), "shareWx".equals(methodName) ? TORMEVIK_SHARE_MEDIA.WEIXIN : TORMEVIK_SHARE_MEDIA.QQ,
                    image, title, desc, urlLink);
        } else if ("noticeMain".equals(methodName)) {
            //消息通知
            AppRouterTool.goToNoticeMainActivity(context.getContext(), PreferUtils.getEntId());
        } else if ("helpCenter".equals(methodName)) {
            //帮助中心
            AppRouterTool.goToCarrierHelpCenter(context.getContext());
        } else if ("addApply".equals(methodName)) {
            //添加申请
            String groupId = getStringParamsFromFlutterMethod(params, "groupId");
            // A non-empty groupId opens the screen for that group without waiting for a result.
            // Otherwise the screen opens as a picker and sends its selection back.
            if (StringUtils.isNotEmpty(groupId)) {
                String groupName = getStringParamsFromFlutterMethod(params, "groupName");
                AppRouterTool.goToAndApplyActivity(context.getContext(), groupId, groupName);
            } else {
                // Expected to be a JSON array of id strings. It is decoded into a List<String> and
                // used as the preselected set.
                String selectedApplyIdList = getStringParamsFromFlutterMethod(params, "selectedApplyIdList");
                AppRouterTool.goToAndApplyActivity(
                        context,
                        new Gson().fromJson(selectedApplyIdList, new TypeToken<List<String>>() {
                        }.getType()),
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent intent) {
                                // The returned selection is passed back as the raw string extra
                                // selectedApplyList. Unlike the other pickers, it is not
                                // re-serialized with Gson.
                                String selectedApplyIdList = intent.getStringExtra("selectedApplyList");
                                HashMap<String, Object> resultMap = new HashMap<>();
                                resultMap.put("selectedApplyList", selectedApplyIdList);
                                // Flutter gets a reply only when the screen returns OK. Nothing is
                                // sent through result on any other outcome in this branch.
                                result.success(resultMap);
                            }
                        }
                );
            }
        } else if ("salesman".equals(methodName)) {
            //业务员管理
        } else if ("customerManage".equals(methodName)) {
            //客户管理
            AppRouterTool.goToClientManageActivity(context.getContext());
        }
    }

    /**
     * Maps a Flutter tab index to the tab type strings the tab screen expects.
     */
    private static void handleTabMain(BaseUI context, int index) {
        // Any index other than 1, 2 or 3, including the 0 from a missing key, leaves type null.
        // goToTabMain is still called with that null.
        String type = null;
        if (index == 1) {
            type = "tab_type_find";
        } else if (index == 2) {
            type = "tab_type_agency";
        } else if (index == 3) {
            type = "tab_type_my";
        }
        AppRouterTool.goToTabMain(context.getContext(), type);
    }

    /**
     * 处理智慧车页面跳转
     *
     * @param pagePath 子路径
     */
    private static void openVehicleServicePage(Context context, String pagePath) {
        // Every vehicle-service page gets the same identity data: person id, device, enterprise
        // id, name and type code, and client type. Only pagePath changes between callers.
        UniAppCommonRouterTool.openAndCheckUpgrade(context, UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                PreferUtils.getPersonId(),
                EquipmentUtil.getEquipment(),
                PreferUtils.getEntId(),
                PreferUtils.getEntName(),
                PreferUtils.getEntTypeCode(),
                HeaderMsgUtil.clientType,
                pagePath));
    }

    /**
     * 首页完善资料
     *
     * @param type 类型
     */
    private static void handleIndexPerfect(Context context, Integer type) {
        if (type == null) {
            return;
        }
        // The remind page numbers here match handleVehicleRemind: insurance 1, maintenance 2,
        // inspection 3, vehicle info 4, driving licence 5. An enum value with no case below opens
        // nothing.
        switch (IndexPerfectType.getEnumForId(type)) {
            case Insure:
                openVehicleServicePage(context, "pages/remind/index?type=1&from=1");
                break;
            case VehicleMaintenance:
                openVehicleServicePage(context, "pages/remind/index?type=2&from=1");
                break;
            case VehicleInspection:
                openVehicleServicePage(context, "pages/remind/index?type=3&from=1");
                break;
            case PerfecCar:
                openVehicleServicePage(context, "pages/remind/index?type=4&from=1");
                break;
            case DrivingLicense:
                openVehicleServicePage(context, "pages/remind/index?type=5&from=1");
                break;
            case SafetyTrain:
                // Safety training opens a separate mini-program entry built from the person,
                // device, mobile and enterprise data, not through openVehicleServicePage.
                UniAppCommonRouterTool.openAndCheckUpgrade(context, UniAppRouterParamsTool.generateGoToSecurityTrainParams(PreferUtils.getPersonId(),
                        EquipmentUtil.getEquipment(),
                        PreferUtils.getPersonMobile(),
                        PreferUtils.getEntId(),
                        HeaderMsgUtil.clientType));
                break;
            // Both safety-driving values fall through to the same native driving-behaviour screen
            // that the drivingBehavior method opens.
            case SafetyDrive:
            case CarSafetyDrive:
                AppRouterTool.goToDrivingBehaviorActivity(context);
                break;
        }
    }

    /**
     * 车辆提醒
     *
     * @param type 类型
     */
    private static void handleVehicleRemind(Context context, int type) {
        // UNKNOWN still opens the remind page, with type=0. The other cases reuse the same
        // numbering as handleIndexPerfect.
        switch (HomePageRemindType.getEnumForId(type)) {
            case UNKNOWN:
                openVehicleServicePage(context, "pages/remind/index?type=0&from=1");
                break;
            case CAR_MAINTAIN:
                openVehicleServicePage(context, "pages/remind/index?type=2&from=1");
                break;
            case CAR_INSPECTION:
                openVehicleServicePage(context, "pages/remind/index?type=3&from=1");
                break;
            case CAR_INFORMATION:
                openVehicleServicePage(context, "pages/remind/index?type=4&from=1");
                break;
            case CAR_INSURANCE:
                openVehicleServicePage(context, "pages/remind/index?type=1&from=1");
                break;
            case DRIVING_LICENCE:
                openVehicleServicePage(context, "pages/remind/index?type=5&from=1");
                break;
        }
    }

    /**
     * 处理地址库搜索跳转
     */
    private static void handleAddressLibrarySearch(BaseUI context, HashMap<String, Object> params, @NonNull MethodChannel.Result result) {
        //地址信息
        String selectAddress = getStringParamsFromFlutterMethod(params, "selectAddress");
        // The selected address arrives as a JSON string and is decoded into the starting
        // selection. When Flutter omits it, Gson gets null and the screen starts with a null
        // address.
        AppRouterTool.goToAddressLibrarySearchActivity(
                context,
                new Gson().fromJson(selectAddress, AddressLibraryAddressInfo.class),
                new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The screen returns the chosen address as a Serializable extra under
                        // addressInfo.
                        AddressLibraryAddressInfo addressLibraryAddressInfo = (AddressLibraryAddressInfo) intent.getSerializableExtra("addressInfo");
                        HashMap<String, Object> resultMap = new HashMap<>();
                        // isSuc is always true here because this callback only runs on an OK
                        // result. Flutter then reads the address from selectAddress as JSON.
                        resultMap.put("isSuc", true);
                        resultMap.put("selectAddress", new Gson().toJson(addressLibraryAddressInfo));
                        result.success(resultMap);
                    }
                }
        );
    }

    /**
     * 处理选择备案管理员跳转
     */

    private static void handleAssociationFilterPerson(BaseUI context, HashMap<String, Object> params, @NonNull MethodChannel.Result result) {
        // Unlike the other pickers, this handler catches a malformed JSON list. It logs the error
        // and falls back to an empty list, so the screen never starts with null.
        String selectPersonListStr = getStringParamsFromFlutterMethod(params, "selectPersonList");
        ArrayList<AssociationFilingPersonVO> selectPersonList = null;
        try {
            selectPersonList = new Gson().fromJson(selectPersonListStr, new TypeToken<List<AssociationFilingPersonVO>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // The first string argument is the screen title. The fallback empty list also covers a
        // missing selectPersonList, for which Gson returns null.
        AppRouterTool.goToAssociationFilterPersonActivity(context, "选择人员", selectPersonList == null ? new ArrayList<>() : selectPersonList, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                // The screen returns the whole selected list under the extra OBJECT. It is
                // re-encoded as JSON so Flutter receives a string under the same key it sent.
                ArrayList<AssociationFilingPersonVO> selectPersonList = (ArrayList<AssociationFilingPersonVO>) intent.getSerializableExtra("OBJECT");

                HashMap<String, Object> resultMap = new HashMap<>();
                resultMap.put("selectPersonList", new Gson().toJson(selectPersonList));
                result.success(resultMap);
            }
        });
    }


    /**
     * 处理选择提交协会人员跳转
     */
    private static void handleJoinAssociationSelectPerson(BaseUI context, HashMap<String, Object> params, @NonNull MethodChannel.Result result) {
        // The Flutter key motorVehicleType is passed on to the screen as selectVisibility. It is 0
        // when absent.
        String associationId = getStringParamsFromFlutterMethod(params, "associationId");
        int selectVisibility = getIntParamsFromFlutterMethod(params, "motorVehicleType");
        String selectPersonListStr = getStringParamsFromFlutterMethod(params, "selectPersonList");
        // Here the JSON list is decoded without a try, so a malformed string is not caught as it
        // is in handleAssociationFilterPerson. A missing string gives a null starting list.
        AppRouterTool.goToJoinAssociationSelectPersonActivity(context, associationId, selectVisibility,
                new Gson().fromJson(selectPersonListStr, new TypeToken<List<JoinAssociationSelectPersonVO>>() {
                }.getType()),
                new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // As in the other pickers, the result list comes back under OBJECT and is
                        // sent to Flutter as a JSON string.
                        ArrayList<JoinAssociationSelectPersonVO> selectPersonList = (ArrayList<JoinAssociationSelectPersonVO>) intent.getSerializableExtra("OBJECT");
                        HashMap<String, Object> resultMap = new HashMap<>();
                        //备案人员列表
                        resultMap.put("selectPersonList", new Gson().toJson(selectPersonList));
                        result.success(resultMap);
                    }
                }
        );
    }

    /**
     * Car picker for joining an association. The previously selected cars arrive as a JSON list
     * under selectCarList and are decoded as the starting selection.
     */
    private static void handleJoinAssociationSelectCar(BaseUI context, HashMap<String, Object> params, @NonNull MethodChannel.Result result) {
        String associationId = getStringParamsFromFlutterMethod(params, "associationId");
        String selectCarList = getStringParamsFromFlutterMethod(params, "selectCarList");
        AppRouterTool.goToJoinAssociationSelectCarActivity(context, associationId,
                new Gson().fromJson(selectCarList, new TypeToken<List<JoinAssociationSelectCarVO>>() {
                }.getType()), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The chosen cars return under OBJECT and are re-encoded under the same
                        // selectCarList key the call used, so Flutter reads input and output the
                        // same way.
                        ArrayList<JoinAssociationSelectCarVO> selectCarList = (ArrayList<JoinAssociationSelectCarVO>) intent.getSerializableExtra("OBJECT");
                        HashMap<String, Object> resultMap = new HashMap<>();
                        //备案车辆列表
                        resultMap.put("selectCarList", new Gson().toJson(selectCarList));
                        result.success(resultMap);
                    }
                });
    }
}
