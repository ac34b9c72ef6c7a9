/*
 * Launches the QR scanner through the app router and routes the text it returns according to an
 * integer mode set by each public entry point. Every entry point calls startQRScan with its own
 * mode and an optional listener. The scan result comes back through an activity-result callback,
 * which reads it from the "result" extra. Only mode 4, used by the counselor entry point, examines
 * the text further: it must contain the counselor path and carry non-empty entId and personId
 * query parameters before the listener receives them.
 */
package com.tormevik.android.megatron.app.ui.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.orhanobut.logger.Logger;

/**
 * 扫码登录、扫码添加顾问、扫码查看企业id的工具类
 *
 */
public class IndexScanLoginUtil {

    public static final String INVITE_QRCODE_PATH = "yunMai56/qrCode/invite";

    public static final String INVITE_ENT_QRCODE_PATH = "commonPages/sbtinvite/index.html";

    /** 新版邀请员工二维码 */
    public static final String INVITE_QRCODE_PATH_V2 = "sbtinvitestaff/index.html#/pages/index/index";

    public static final String ENT_QRCODE_PATH = "sbtinvitestaff/index.html#/pages/qrcode/index";

    private static final String LOGIN_QRCODE_PATH = "yunMai56/qrCode/login";

    private static final String BLANK_PAGE_ASSET_PATH = "/sbt/assets/tempHtml/blankPage.html";
    private static final String BLANK_PAGE_PATH = "/sbt/blankPage.html";
    private static final String XCX_PATH_PREFIX = "/xcx/";
    private static final String YMXCX_PATH_PREFIX = "/ymxcx/";
    private static final String SAFE_CODE_RESULT_URL_FORMAT = "%scommonPages/safeCodeResult/index.html?";

    /** 顾问二维码路径 */
    public static final String COUNSELOR_QRCODE_PATH = "yunMai56/qrCode/counselor";

    private static final String SLCODE_PATH_PREFIX = "/slcode/";

    private static final String EMPTY_SCAN_RESULT_MESSAGE = "无法识别";
    private static final String INVALID_LOGIN_QRCODE_MESSAGE = "不是正确的登录二维码";
    private static final String INVALID_INVITE_QRCODE_MESSAGE = "不是正确的邀请二维码";
    private static final String INVALID_ENT_QRCODE_MESSAGE = "不是正确的企业二维码";
    private static final String INVALID_COUNSELOR_QRCODE_MESSAGE = "不是正确的顾问二维码";
    private static final String INVALID_INVITE_RECORD_QRCODE_MESSAGE = "不是正确的邀请备案二维码";
    private static final String INVALID_VEHICLE_QRCODE_MESSAGE = "不是正确的车辆二维码";
    private static final String INVALID_DRIVER_SAFE_CODE_MESSAGE = "不是正确的司机安全码";

    private static final int INDEX_SCAN_LOGIN_MODE = 1;
    private static final int INVITE_SCAN_MODE = 2;
    private static final int GET_ENT_ID_MODE = 3;

    /**
     * Receives ids taken from a scanned code; the counselor flow below calls onGetCounselorId with
     * the entId and personId query values.
     */
    public interface QRCodeBackCallListener {

        void onGetEntId(String entId);

        void onGetCounselorId(String entId, String personId);
    }

    /**
     * A missing intent or extras bundle is ignored without feedback. An empty or null result shows
     * the unrecognised toast whatever the mode. A non-empty result is handled only when mode is 4;
     * in every other mode it is just logged.
     */
    private static void startQRScan(final BaseUI ui, final int mode, final QRCodeBackCallListener callback) {
        AppRouterTool.goToQRScan(ui, true, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null && data.getExtras() != null) {
                    String result = data.getExtras().getString("result");
                    Logger.d("result:" + result);
                    // The context is read from the UI when the result arrives, so toasts appear on
                    // the screen that started the scan.
                    final Context context = ui.getContext();
                    if (StringUtils.isNotEmpty(result)) {
                        // 目前只处理顾问二维码
                        if (mode == 4) {
                            IndexScanLoginUtil.handleCounselorQRCode(context, result, callback);
                        }
                    } else {
                        ToastUtil.showCustomShortToast(context, "无法识别");
                    }
                }

            }
        });
    }

    public static void goToQRScanForIndexScanLogin(BaseUI ui) {
        // Mode 1 matches no branch in startQRScan, so a readable result is only logged.
        startQRScan(ui, 1, null);
    }

    public static void gotoQRScanComprehensive(BaseUI ui) {
        // Mode 0 also falls outside the mode 4 branch, so the result is logged and nothing else
        // happens.
        startQRScan(ui, 0, null);
    }

    /**
     * This is the only entry whose mode reaches handleCounselorQRCode. With a null callback, valid
     * codes are still parsed but nothing is reported.
     */
    public static void gotoQRScanCounselor(BaseUI ui, QRCodeBackCallListener callback) {
        startQRScan(ui, 4, callback);
    }

    /**
     * Rejects text without the counselor path, then parses the text as a URI and requires both
     * query values. For example, text ending in yunMai56/qrCode/counselor?entId=12&personId=34
     * yields onGetCounselorId("12", "34"), while a missing or empty personId shows the same error
     * toast.
     */
    private static void handleCounselorQRCode(Context context, String qrCodeUrl, QRCodeBackCallListener callback) {
        // This is a substring test, so the path may appear anywhere in the text, including after
        // any scheme or host.
        if (!qrCodeUrl.contains("yunMai56/qrCode/counselor")) {
            ToastUtil.showCustomShortToast((Activity) context, "不是正确的顾问二维码");
        } else {
            Uri uri = Uri.parse(qrCodeUrl);
            String entId = uri.getQueryParameter("entId");
            String personId = uri.getQueryParameter("personId");
            Logger.i("entId: " + entId + "\n personId：" + personId);
            if (StringUtils.isNotEmpty(entId) && StringUtils.isNotEmpty(personId)) {
                if (callback != null) {
                    callback.onGetCounselorId(entId, personId);
                }
            } else {
                ToastUtil.showCustomShortToast((Activity) context, "不是正确的顾问二维码");
            }

        }
    }

    public static void gotoQRScanForInviteScan(BaseUI ui) {
        startQRScan(ui, 2, null);
    }

    public static void gotoQRScanGetEntId(BaseUI ui, QRCodeBackCallListener callback) {
        startQRScan(ui, 3, callback);
    }
}
