package com.tormevik.android.common.tool;

import android.content.Context;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.json.JSONObject;

/**
 * Static helpers that open uni mini-programs through DCUniMPSDK and pass user data as JSON start
 * arguments. Every failure is printed and swallowed, so callers get no signal.
 */
public class UniAppRouterTool {

    // 二维码小程序
    private static final String SECURITY_CODE_APP_ID1="__UNI__A43BF77";

    // 学法小程序
    private static final String SECURITY_STUDY_APP_ID1="__UNI__7C51901";

    // 保险小程序
    private static final String INSURANCE_APP_ID1="__UNI__12F066E";

    /**
     * 构建请求参数
     *
     * @return 请求参数
     * @throws Exception 异常
     */
    private static JSONObject buildRequestParams(String userId, String equipment, String mobilePhone) throws Exception {
        // Key names, including the capitalised "Equipment", are sent exactly as written. Putting a
        // null value removes that key from the object instead of storing null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("personId", userId);
        jsonObject.put("Equipment", equipment);
        jsonObject.put("mobile", mobilePhone);

        return jsonObject;
    }

    /**
     * 跳转到保险管理小程序首页
     *
     * @param context 上下文
     * @param userId 用户ID
     * @param equipment 设备ID
     * @param entId 企业ID
     * @param entName 企业名称
     */
    public static void goToInsuranceIndex(Context context, String userId, String equipment, String entId, String entName) {
        try {
            // Builds its own parameters because this mini-program takes entId and entName in place
            // of mobile.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("personId", userId);
            jsonObject.put("Equipment", equipment);
            jsonObject.put("entId", entId);
            jsonObject.put("entName", entName);
            DCUniMPSDK.getInstance().openUniMP(context, INSURANCE_APP_ID1, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到二维码首页
     *
     * @param context 上下文
     * @param userId 用户ID
     * @param equipment 设备ID
     */
    public static void goToSecurityCodeIndex(Context context, String userId, String equipment) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("personId", userId);
            jsonObject.put("Equipment", equipment);
            DCUniMPSDK.getInstance().openUniMP(context, SECURITY_CODE_APP_ID1, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到学法每日学习结果页
     *
     * @param context 上下文
     * @param userId 用户ID
     * @param equipment 设备ID
     * @param mobilePhone 我的手机号码
     * @param planId 计划ID
     * @param cycleId 周期ID
     * @param from 来源
     */
    public static void goToSecurityStudyDayResultStudy(Context context, String userId, String equipment, String mobilePhone
            , String planId, String cycleId, int from) {
        try {
            // Values are inserted without URL encoding, and null becomes "null". For example
            // planId "12", cycleId "3", from 1 gives
            // "pages/dayStudy/resultStudy?planId=12&cycleId=3&from=1".
            String path = String.format("pages/dayStudy/resultStudy?planId=%s&cycleId=%s&from=%d", planId, cycleId, from);

            JSONObject jsonObject = buildRequestParams(userId, equipment, mobilePhone);

            // This overload takes a page path, so the mini-program opens on the result page
            // instead of its start page.
            DCUniMPSDK.getInstance().openUniMP(context, SECURITY_STUDY_APP_ID1, null, path, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到学法首页
     *
     * @param context     上下文
     * @param userId      用户ID
     * @param equipment   设备ID
     * @param mobilePhone 我的手机号码
     */
    public static void goToSecurityStudyIndex(Context context, String userId, String equipment, String mobilePhone) {
        try {
            JSONObject jsonObject = buildRequestParams(userId, equipment, mobilePhone);

            DCUniMPSDK.getInstance().openUniMP(context, SECURITY_STUDY_APP_ID1, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到学法违规情况
     *
     * @param context     上下文
     * @param userId      用户ID
     * @param equipment   设备ID
     * @param mobilePhone 我的手机号码
     */
    public static void goToSecurityStudyViolationDetail(Context context, String userId, String equipment, String mobilePhone) {
        try {
            JSONObject jsonObject = buildRequestParams(userId, equipment, mobilePhone);

            DCUniMPSDK.getInstance().openUniMP(context, SECURITY_STUDY_APP_ID1, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
