/*
 * Routes the text of a scanned QR code to the screen, web page or callback it belongs to. Each
 * public entry opens the scanner through startScanForMode with a mode code. When the scanner
 * returns a non-empty "result" string, the mode picks a handler; the comprehensive mode 0 hands
 * the text to dispatchScanResult, which tests it for known path fragments in a fixed order.
 * Handlers read query parameters with Uri, then open an activity, a web view or a mini-app page,
 * call a listener, or show a toast. Short ids are first turned into full URLs by the asynchronous
 * getUrl service, and the returned text goes back into a handler chosen by mode or into
 * dispatchScanResult again.
 */
package com.tormevik.android.megatron.app.lamain.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.resource.util.UmengCustomEventUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.Locale;

/**
 * All members are static and the class keeps no state between scans; everything a flow needs
 * travels through method arguments and callback closures.
 */
public class IndexScanLoginUtil {

    /**
     * Path fragments are matched with String.contains anywhere in the scanned text, not anchored
     * to the host or to the start of the path, so any text that contains a fragment takes that
     * branch.
     */
    private static final String LOGIN_QRCODE_PATH = "yunMai56/qrCode/login";
    public static final String INVITE_ENT_QRCODE_PATH = "commonPages/sbtinvite/index.html";
    public static final String INVITE_QRCODE_PATH = "yunMai56/qrCode/invite";
    /**
     * The '#' in this fragment and in ENT_QRCODE_PATH makes Uri read everything after it as a
     * fragment, which is why their handlers escape '#' before reading the id parameter.
     */
    public static final String INVITE_QRCODE_PATH_V2 = "sbtinvitestaff/index.html#/pages/index/index";
    public static final String COUNSELOR_QRCODE_PATH = "yunMai56/qrCode/counselor";
    public static final String ENT_QRCODE_PATH = "sbtinvitestaff/index.html#/pages/qrcode/index";

    /**
     * These web safe-code fragments do not contain one another; for example "/ymxcx/" has 'm'
     * before "xcx/" and so never matches "/xcx/". Each such URL therefore reaches exactly one
     * branch of resolveWebUrl.
     */
    private static final String TEMP_HTML_BLANK_PAGE_PATH = "/sbt/assets/tempHtml/blankPage.html";
    private static final String BLANK_PAGE_PATH = "/sbt/blankPage.html";
    private static final String XCX_PATH = "/xcx/";
    private static final String YMXCX_PATH = "/ymxcx/";
    /**
     * The %s receives getSafeCodeBaseUrl(), and the trailing '?' lets the two URL builders append
     * their query pairs directly.
     */
    private static final String SAFE_CODE_RESULT_FORMAT = "%scommonPages/safeCodeResult/index.html?";
    private static final String SLCODE_PATH = "/slcode/";

    /**
     * Toast texts shown when a scan is rejected; each handler uses the message for the kind of
     * code it expects.
     */
    private static final String UNRECOGNIZED_MESSAGE = "无法识别";
    private static final String INVALID_LOGIN_QRCODE_MESSAGE = "不是正确的登录二维码";
    private static final String INVALID_INVITE_QRCODE_MESSAGE = "不是正确的邀请二维码";
    private static final String INVALID_ENT_QRCODE_MESSAGE = "不是正确的企业二维码";
    private static final String INVALID_COUNSELOR_QRCODE_MESSAGE = "不是正确的顾问二维码";
    private static final String INVALID_INVITE_RECORD_QRCODE_MESSAGE = "不是正确的邀请备案二维码";
    private static final String INVALID_VEHICLE_QRCODE_MESSAGE = "不是正确的车辆二维码";
    private static final String INVALID_DRIVER_SAFE_CODE_MESSAGE = "不是正确的司机安全码";

    /**
     * Mode codes for startScanForMode; the comprehensive mode 0 and the counselor mode 4 are
     * passed as literals.
     */
    private static final int SCAN_TYPE_INDEX_LOGIN = 1;
    private static final int SCAN_TYPE_INVITE = 2;
    private static final int SCAN_TYPE_GET_ENT_ID = 3;

    //二维码扫描监听
    public interface QRCodeBackCallListener {
        /**
         * Called from the get-ent-id flow only after the getUrl request succeeds, so it runs later
         * than the scan result, and entId can be null when the resolved URL has no entId
         * parameter.
         */
        void onGetEntId(String entId);
        /**
         * Called synchronously inside the scan result for mode 4, and only when both entId and
         * personId are non-empty.
         */
        void onGetCounselorId(String entId, String counselorId);
    }

    /**
     * Launches the scanner and, when it finishes, routes the result by mode. The same listener is
     * carried into modes 3 and 4 and ignored by the others.
     */
    private static void startScanForMode(final BaseUI ui, final int mode, final QRCodeBackCallListener listener) {
        AppRouterTool.goToQRScan(ui, true, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // A returned intent with no extras produces neither a toast nor navigation.
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    Logger.d("result:" + result);
                    // Every toast below casts this context to Activity, so the BaseUI must supply
                    // an Activity context.
                    Context context = ui.getContext();
                    if (StringUtils.isNotEmpty(result)) {
                        // A mode value outside 0 to 4 matches no case, and the scan result is
                        // dropped without feedback.
                        switch (mode) {
                            // Login mode skips the fragment matching in dispatchScanResult;
                            // handleLoginQrCode rejects any other kind of code with the login
                            // toast.
                            case SCAN_TYPE_INDEX_LOGIN:
                                handleLoginQrCode(context, result);
                                break;
                            case SCAN_TYPE_INVITE:
                                // Invite mode accepts only a V2 staff invite or an enterprise
                                // code; the V2 fragment is checked first.
                                if (result.contains(INVITE_QRCODE_PATH_V2)) {
                                    handleInviteIndexQrCode(context, result);
                                } else if (result.contains(ENT_QRCODE_PATH)) {
                                    handleEntQrCode(context, result);
                                } else {
                                    ToastUtil.tosatMessage((Activity) context, INVALID_INVITE_QRCODE_MESSAGE);
                                }
                                break;
                            case SCAN_TYPE_GET_ENT_ID:
                                handleGetEntIdQrCode(context, result, listener);
                                break;
                            // Comprehensive mode, used by gotoQRScanComprehensive, tries every
                            // known kind of code.
                            case 0:
                                dispatchScanResult(context, result);
                                break;
                            // Counselor mode returns the ids to the caller's listener instead of
                            // opening a page.
                            case 4:
                                handleCounselorQrCodeWithListener(context, result, listener);
                                break;
                        }
                    } else {
                        // An empty or null "result" extra is reported as unrecognized in every
                        // mode.
                        ToastUtil.tosatMessage((Activity) context, UNRECOGNIZED_MESSAGE);
                    }
                }
            }
        });
    }

    /**
     * 扫码登录时跳转至扫码页面
     *
     * @param ui    扫码页面所在的BaseUI
     */
    public static void goToQRScanForIndexScanLogin(final BaseUI ui) {
        // No listener is needed because a valid login code opens the confirm screen directly.
        startScanForMode(ui, SCAN_TYPE_INDEX_LOGIN, null);
    }

    /**
     * 跳转至综合扫码页面
     * @param ui 扫码页面所在的BaseUI
     */
    public static void gotoQRScanComprehensive(BaseUI ui) {
        startScanForMode(ui, 0, null);
        // Records a custom action event when the comprehensive scanner is launched; the event is
        // sent right after the launch call, without waiting for a scan.
        UmengCustomEventUtil.onActionUseEvent(ui.getContext(), "扫一扫");
    }

    /**
     * 跳转至扫码页面
     * <p>返回顾问id时使用</p>
     * @param ui 扫码页面所在的BaseUI
     * @param listener  二维码获取成功回调
     */
    public static void gotoQRScanCounselor(final BaseUI ui, final QRCodeBackCallListener listener) {
        // The listener receives the counselor's entId and personId; with a null listener a valid
        // code is accepted silently.
        startScanForMode(ui, 4, listener);

    }

    /**
     * 跳转至扫码页面
     * <p>用于邀请扫码时使用</p>
     * @param ui
     */
    public static void gotoQRScanForInviteScan(final BaseUI ui) {
        // A valid code ends in the association-enterprise screen after the id is resolved over the
        // network.
        startScanForMode(ui, SCAN_TYPE_INVITE, null);
    }

    /**
     * 跳转至扫码页面
     * <p>返回企业id时使用</p>
     * @param ui
     * @param listener  二维码获取成功回调
     */
    public static void gotoQRScanGetEntId(final BaseUI ui, final QRCodeBackCallListener listener) {
        // The listener is called asynchronously after getUrl resolves the scanned id.
        startScanForMode(ui, SCAN_TYPE_GET_ENT_ID, listener);
    }

    /**
     * 处理扫码结果
     * @param context   Context
     * @param result 二维码识别结果
     */
    private static void dispatchScanResult(Context context, String result) {
        // The first matching fragment wins. For example, a text that contains both
        // LOGIN_QRCODE_PATH and "/slcode/" is treated as a login code, so the order of these
        // branches must be kept when adding a kind of code.
        if (result.contains(LOGIN_QRCODE_PATH)) {
            //扫码登录二维码。格式如下
            //(ENV_WEB)/yunMai56/qrCode/login?token=XXX
            handleLoginQrCode(context, result);
        } else if (result.contains(INVITE_QRCODE_PATH_V2)) {
            //扫码邀请企业员工二维码。格式如下
            //(ENV_WEB)/sbtinvitestaff/index.html#/pages/index/index?id=12312
            handleInviteIndexQrCode(context, result);
        } else if (result.contains(ENT_QRCODE_PATH)) {
            //扫码邀请企业员工二维码。格式如下
            //(ENV_WEB)/sbtinvitestaff/index.html#/pages/qrcode/index?id=sfasdf-222asdf
            handleEntQrCode(context, result);
        } else if (result.contains(COUNSELOR_QRCODE_PATH)) {
            //顾问码二维码跳转至商保通。格式如下
            //(ENV_WEB)/yunMai56/qrCode/counselor?entId=XXX&personId=XXX
            handleCounselorQrCode(context, result);
        } else if (result.contains(INVITE_ENT_QRCODE_PATH)) {
            //扫码邀请协作企业二维码。格式如下
            //(参考现网)/commonPages/sbtinvite/index.html?serviceId=xxxx
            handleInviteRecordQrCode(context, result);
        } else if (isSupportedWebUrl(result)) {
            //跳转至H5安全码结果页
            //格式如下：(ENV_WEB)/sbt/blankPage.html?guid=xxxx&type=2
            //格式如下：(ENV_WEB)/sbt/blankPage.html?entCarId=xxxx
            //格式如下：(ENV_WEB)/xcx/?guid=xxxx&type=3
            String resultUrl = resolveWebUrl(context, result);
            // Logs the resolved safe-code result URL before the web view is opened.
            Logger.d("resultUrl: " + resultUrl);
            // resolveWebUrl returns null after it has already shown its own toast, so a null here
            // needs no further message.
            if (StringUtils.isNotEmpty(resultUrl)) {
                WebRouterTool.goToWebView(context, resultUrl);
            }
        } else if (result.contains(SLCODE_PATH)) {
            //扫码快捷码。格式如下
            //（crm微前端）/aspects/gather/slcode/index.html?id=XXX
            handleSlcodeQrCode(context, result);

        } else {
            // Text that matches no fragment, for example a plain number, ends here.
            ToastUtil.tosatMessage((Activity) context, UNRECOGNIZED_MESSAGE);
        }
    }

    /**
     * 处理快捷码二维码
     * <p>格式如下: </p>
     * <p>
     *      （crm微前端）/aspects/gather/slcode/index.html?id=XXX
     * </p>
     * <p>步骤如下:</p>
     * <p>1.从二维码中获取内部短链Id</p>
     * <p>2.调用短链解析接口，获取最终的目标二维码</p>
     * <p>3.重新进行扫码结果的分发</p>
     * @param context
     * @param result
     */
    private static void handleSlcodeQrCode(Context context, String result) {
        // Uri.parse does not throw on malformed text; a missing id parameter simply yields null
        // and leads to the toast.
        Uri uri = Uri.parse(result);
        String id = uri.getQueryParameter("id");
        if (StringUtils.isNotEmpty(id)) {
            // The short-link lookup is asynchronous, and its result goes back through
            // dispatchScanResult.
            fetchUrlAndDispatch(context, id);
        } else {
            ToastUtil.tosatMessage((Activity) context, UNRECOGNIZED_MESSAGE);
        }
    }

    /**
     * Opens the insurance advisor page for a counselor code. The contains check repeats the
     * dispatch test so that the method also rejects other text when it is called directly.
     */
    private static void handleCounselorQrCode(Context context, String result) {
        if (!result.contains(COUNSELOR_QRCODE_PATH)) {
            ToastUtil.tosatMessage((Activity) context, INVALID_COUNSELOR_QRCODE_MESSAGE);
            return;
        }
        Uri uri = Uri.parse(result);
        String entId = uri.getQueryParameter("entId");
        String personId = uri.getQueryParameter("personId");
        // Both ids are required. The call combines the current user's person id, device info,
        // enterprise id, name and type code from preferences with the scanned entId and personId.
        if (StringUtils.isNotEmpty(entId) && StringUtils.isNotEmpty(personId)) {
            //判断 是否需要升级微前端基座 并进入保险官详情页面
            UniAppCommonRouterTool.openAndCheckUpgrade(context, UniAppRouterParamsTool.generateGoToInsuranceByScanQrcodeParams(PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(), entId, personId));
        } else {
            ToastUtil.tosatMessage((Activity) context, INVALID_COUNSELOR_QRCODE_MESSAGE);
        }
    }

    /**
     * Handles an enterprise code in the invite flow. The scanned id is a short id whose resolved
     * URL is handled by handleInviteQrCode.
     */
    private static void handleEntQrCode(Context context, String result) {
        if (!result.contains(ENT_QRCODE_PATH)) {
            ToastUtil.tosatMessage((Activity) context, INVALID_ENT_QRCODE_MESSAGE);
        } else {
            // For example, "...index.html#/pages/qrcode/index?id=ab" becomes
            // "...index.html%23/pages/qrcode/index?id=ab". Uri then sees "id=ab" as the query and
            // returns "ab"; without the escape the query sits inside the fragment and
            // getQueryParameter returns null.
            String encodeUrl = result.replace("#", "%23");
            Uri uri = Uri.parse(encodeUrl);
            String id = uri.getQueryParameter("id");
            if (StringUtils.isNotEmpty(id)) {
                // The resolved URL must contain INVITE_QRCODE_PATH and an entId, or
                // handleInviteQrCode shows the enterprise toast.
                fetchUrlAndRouteByMode(context, id, SCAN_TYPE_INVITE, null);
            } else {
                ToastUtil.tosatMessage((Activity) context, INVALID_ENT_QRCODE_MESSAGE);
            }
        }
    }

    /**
     * Handles a cooperating-enterprise invite, identified by a serviceId query parameter.
     */
    private static void handleInviteRecordQrCode(Context context, String result) {
        if (!result.contains(INVITE_ENT_QRCODE_PATH)) {
            ToastUtil.tosatMessage((Activity) context, INVALID_INVITE_RECORD_QRCODE_MESSAGE);
        } else {
            Uri uri = Uri.parse(result);
            String serviceId = uri.getQueryParameter("serviceId");
            if (StringUtils.isNotEmpty(serviceId)) {
                // serviceId goes in the first argument with the entId slot null;
                // handleInviteQrCode fills the opposite slot.
                AppRouterTool.goToAssociationEntMainActivity(context, serviceId, null);
            } else {
                ToastUtil.tosatMessage((Activity) context, INVALID_INVITE_RECORD_QRCODE_MESSAGE);
            }
        }
    }

    /**
     * With a base B and qrcode "c1", this returns B +
     * "commonPages/safeCodeResult/index.html?qrcode=c1&clientType=android". The value is appended
     * exactly as read from the scanned URL.
     */
    private static String buildQrcodeResultUrl(String qrcode) {
        String safeCodeResultUrl = String.format(Locale.getDefault(), SAFE_CODE_RESULT_FORMAT, getSafeCodeBaseUrl());
        StringBuilder urlBuilder = new StringBuilder(safeCodeResultUrl);
        urlBuilder.append("qrcode=")
                .append(qrcode)
                .append("&clientType=android");
        return urlBuilder.toString();
    }

    /**
     * Returns the safe-code result page URL, or null after showing a toast. It also returns null
     * without a toast if none of the four fragments is present, which dispatchScanResult avoids by
     * calling isSupportedWebUrl first.
     */
    private static String resolveWebUrl(Context context, String result) {
        String resultUrl = null;
        Uri uri = Uri.parse(result);
        // The temp blank page carries the vehicle id in entCarId, with no type parameter.
        if (result.contains(TEMP_HTML_BLANK_PAGE_PATH)) {
            //车辆安全码，跳转至H5处理
            String entCarId = uri.getQueryParameter("entCarId");
            if (StringUtils.isNotEmpty(entCarId)) {
                resultUrl = buildQrcodeResultUrl(entCarId);
            } else {
                ToastUtil.tosatMessage((Activity) context, INVALID_VEHICLE_QRCODE_MESSAGE);
            }
        } else if (result.contains(BLANK_PAGE_PATH)) {
            String guid = uri.getQueryParameter("guid");
            String type = uri.getQueryParameter("type");
            // Writing "2".equals(type) makes a missing type fall to the unrecognized toast instead
            // of throwing.
            if ("2".equals(type)) {
                //车辆安全码，跳转至H5处理
                if (StringUtils.isNotEmpty(guid)) {
                    resultUrl = buildQrcodeResultUrl(guid);
                } else {
                    ToastUtil.tosatMessage((Activity) context, INVALID_VEHICLE_QRCODE_MESSAGE);
                }
            } else {
                ToastUtil.tosatMessage((Activity) context, UNRECOGNIZED_MESSAGE);
            }
        } else if (result.contains(XCX_PATH)) {
            String type = uri.getQueryParameter("type");
            String guid = uri.getQueryParameter("guid");
            if ("2".equals(type)) {
                //车辆安全码，跳转至H5处理
                if (StringUtils.isNotEmpty(guid)) {
                    resultUrl = buildQrcodeResultUrl(guid);
                } else {
                    ToastUtil.tosatMessage((Activity) context, INVALID_VEHICLE_QRCODE_MESSAGE);
                }
            } else if ("3".equals(type)) {
                //司机安全码
                if (StringUtils.isNotEmpty(guid)) {
                    resultUrl = buildPersonResultUrl(guid, "330300");
                } else {
                    ToastUtil.tosatMessage((Activity) context, INVALID_DRIVER_SAFE_CODE_MESSAGE);
                }
            } else {
                ToastUtil.tosatMessage((Activity) context, UNRECOGNIZED_MESSAGE);
            }
        } else if (result.contains(YMXCX_PATH)) {
            String type = uri.getQueryParameter("type");
            String guid = uri.getQueryParameter("guid");
            String sys = uri.getQueryParameter("sys");
            if ("3".equals(type)) {
                //司机安全码
                if (StringUtils.isNotEmpty(guid)) {
                    resultUrl = buildPersonResultUrl(guid, sys);
                } else {
                    ToastUtil.tosatMessage((Activity) context, INVALID_DRIVER_SAFE_CODE_MESSAGE);
                }
            } else {
                ToastUtil.tosatMessage((Activity) context, INVALID_DRIVER_SAFE_CODE_MESSAGE);
            }
        }
        // At most one branch assigns resultUrl, so the value comes from the first fragment that
        // matched.
        return resultUrl;
    }

    /**
     * With a base B, guid "g1" and sys "r1", this returns B +
     * "commonPages/safeCodeResult/index.html?personId=g1&regionCode=r1&clientType=android".
     */
    private static String buildPersonResultUrl(String guid, String sys) {
        String safeCodeResultUrl = String.format(Locale.getDefault(), SAFE_CODE_RESULT_FORMAT, getSafeCodeBaseUrl());
        StringBuilder urlBuilder = new StringBuilder(safeCodeResultUrl);
        urlBuilder.append("personId=")
                .append(guid)
                .append("&regionCode=")
                .append(sys)
                .append("&clientType=android");
        return urlBuilder.toString();
    }

    /**
     * When the HTTP host equals one fixed production host, a fixed different base is returned.
     * Otherwise every "https" becomes "http" and every "api" becomes "mp" anywhere in the host
     * string, so a host whose first label is api gets mp there and an http scheme. The host must
     * be non-null on this path, because replaceAll is called on it.
     */
    private static String getSafeCodeBaseUrl() {
        String httpHost = HttpHelper.getInsntance().getHttpHost();
        if ("https://mp.tormevik.com/".equals(httpHost)) {
            return "https://mp.yunmai56.com/";
        } else {
            return httpHost.replaceAll("https", "http").replaceAll("api", "mp");
        }
    }

    /**
     * Same checks and '#' escape as handleEntQrCode, but the resolved URL's entId goes to the
     * listener instead of opening a screen.
     */
    private static void handleGetEntIdQrCode(Context context, String result, QRCodeBackCallListener listener) {
        if (!result.contains(ENT_QRCODE_PATH)) {
            ToastUtil.tosatMessage((Activity) context, INVALID_ENT_QRCODE_MESSAGE);
        } else {
            String encodeUrl = result.replace("#", "%23");
            Uri uri = Uri.parse(encodeUrl);
            String id = uri.getQueryParameter("id");
            if (StringUtils.isNotEmpty(id)) {
                // The listener is not called here; fetchUrlAndRouteByMode calls it once the
                // request succeeds.
                fetchUrlAndRouteByMode(context, id, SCAN_TYPE_GET_ENT_ID, listener);
            } else {
                ToastUtil.tosatMessage((Activity) context, INVALID_ENT_QRCODE_MESSAGE);
            }
        }
    }

    /**
     * Mode 4 counterpart of handleCounselorQrCode. It hands the two ids to the listener instead of
     * opening the advisor page.
     */
    private static void handleCounselorQrCodeWithListener(Context context, String result, QRCodeBackCallListener listener) {
        if (!result.contains(COUNSELOR_QRCODE_PATH)) {
            ToastUtil.tosatMessage((Activity) context, INVALID_COUNSELOR_QRCODE_MESSAGE);
            return;
        }
        Uri uri = Uri.parse(result);
        String entId = uri.getQueryParameter("entId");
        String personId = uri.getQueryParameter("personId");
        Logger.i("entId: " + entId
                + "\n personId：" + personId);
        if (StringUtils.isNotEmpty(entId) && StringUtils.isNotEmpty(personId)) {
            if (listener != null) {
                listener.onGetCounselorId(entId, personId);
            }
        } else {
            ToastUtil.tosatMessage((Activity) context, INVALID_COUNSELOR_QRCODE_MESSAGE);
        }
    }

    /**
     * Reached with the URL that getUrl resolves for an enterprise code. Only entId decides the
     * outcome; the other parameters read here affect nothing but the log.
     */
    private static void handleInviteQrCode(Context context, String result) {
        if (!result.contains(INVITE_QRCODE_PATH)) {
            ToastUtil.tosatMessage((Activity) context, INVALID_ENT_QRCODE_MESSAGE);
            return;
        }
        Uri uri = Uri.parse(result);
        String entId = uri.getQueryParameter("entId");
        String type = uri.getQueryParameter("type");
        String recommenderId = uri.getQueryParameter("recommenderId");
        Logger.i("entId: " + entId
                + "\n recommenderId：" + recommenderId);

        if (StringUtils.isNotEmpty(entId)) {
            AppRouterTool.goToAssociationEntMainActivity(context, null, entId);
        } else {
            ToastUtil.tosatMessage((Activity) context, INVALID_ENT_QRCODE_MESSAGE);
        }
    }

    /**
     * Guards resolveWebUrl; it must list the same four fragments as resolveWebUrl's branches so
     * that every URL it accepts has a branch there.
     */
    private static boolean isSupportedWebUrl(String result) {
        return result.contains(TEMP_HTML_BLANK_PAGE_PATH) || result.contains(BLANK_PAGE_PATH) || result.contains(XCX_PATH) || result.contains(YMXCX_PATH);
    }

    /**
     * A login code needs a non-empty token, which is passed to the confirm screen. The scan only
     * becomes a login after the user confirms on that screen.
     */
    private static void handleLoginQrCode(Context context, String result) {
        if (!result.contains(LOGIN_QRCODE_PATH)) {
            ToastUtil.tosatMessage((Activity) context, INVALID_LOGIN_QRCODE_MESSAGE);
            return;
        }
        Uri uri = Uri.parse(result);
        String token = uri.getQueryParameter("token");
        if (StringUtils.isNotEmpty(token)) {
            AppRouterTool.goToIndexScanLoginConfirmActivity(context, token);
        } else {
            ToastUtil.tosatMessage((Activity) context, INVALID_LOGIN_QRCODE_MESSAGE);
        }
    }

    /**
     * Reached with the URL that getUrl resolves for a V2 staff invite. entId and recommenderId are
     * required, while orgId is optional and passed on as read, possibly null.
     */
    private static void handleInviteQrCodeWithOrg(Context context, String result) {
        if (!result.contains(INVITE_QRCODE_PATH)) {
            ToastUtil.tosatMessage((Activity) context, INVALID_INVITE_QRCODE_MESSAGE);
            return;
        }
        Uri uri = Uri.parse(result);
        String entId = uri.getQueryParameter("entId");
        String orgId = uri.getQueryParameter("orgId");
        String recommenderId = uri.getQueryParameter("recommenderId");
        Logger.i("entId: " + entId
                + "\n orgId：" + orgId
                + "\n recommenderId：" + recommenderId);

        if (StringUtils.isNotEmpty(entId) && StringUtils.isNotEmpty(recommenderId)) {
            joinTeamByEnterprise(context, entId, orgId, recommenderId);
        } else {
            ToastUtil.tosatMessage((Activity) context, INVALID_INVITE_QRCODE_MESSAGE);
        }
    }

    /**
     * Handles a V2 staff invite, whose id parameter sits after a '#' and is a short id that must
     * be resolved first.
     */
    private static void handleInviteIndexQrCode(Context context, String result) {
        if (!result.contains(INVITE_QRCODE_PATH_V2)) {
            ToastUtil.tosatMessage((Activity) context, INVALID_INVITE_QRCODE_MESSAGE);
            return;
        }
        //将url中原先被解析过的"#" 重新进行转义
        String encodeUrl = result.replace("#", "%23");
        Uri uri = Uri.parse(encodeUrl);
        String id = uri.getQueryParameter("id");
        if (StringUtils.isNotEmpty(id)) {
            // SCAN_TYPE_INDEX_LOGIN here only selects the team-join branch in
            // fetchUrlAndRouteByMode; it has nothing to do with login codes.
            fetchUrlAndRouteByMode(context, id, SCAN_TYPE_INDEX_LOGIN, null);
        } else {
            ToastUtil.tosatMessage((Activity) context, INVALID_INVITE_QRCODE_MESSAGE);
        }
    }

    private static void checkAndJoinSupervision(final Context context, final String id) {
        RetrofitManager.createUnicronService().checkWithAssociation(PreferUtils.getEntId(), id)
                .enqueue(new MegatronCallback<Boolean>(context) {

            @Override
            public void onFailure(TormevikBase<Boolean> response) {
                ToastUtil.tosatMessage((Activity) context, response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> response) {
                Boolean data = response.getData();
                if (data != null && data) {
                    AppRouterTool.goToScanJoinSupervisionActivity(context, id);
                } else {
                    AppRouterTool.goToJoinRegulatorActivity(context, id, null);
                }
            }
        });
    }

    /**
     * Looks up the enterprise only to get its name for the join-apply screen. If the response has
     * no enterprise info or no name, nothing is opened and no message is shown.
     */
    private static void joinTeamByEnterprise(final Context context, final String entId, final String orgId, final String recommenderId) {
        RetrofitManager.createUnicronService().getEnterpriseDetail(entId)
                .enqueue(new MegatronCallback<EnterpriseDetailVo>(context) {

            @Override
            public void onFailure(TormevikBase<EnterpriseDetailVo> response) {
                ToastUtil.tosatMessage((Activity) context, response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> response) {
                EnterpriseDetailVo data = response.getData();
                if (data != null && data.getEnterpriseInfoVo() != null) {
                    if (data.getEnterpriseInfoVo() != null && data.getEnterpriseInfoVo().getName() != null) {
                        String entName = data.getEnterpriseInfoVo().getName();
                        AppRouterTool.gotoTeamJoinApplyActivityByScan(context, entId, entName, orgId, recommenderId);
                    }
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Resolves a short id to a URL and continues by mode. Mode 1 goes to
     * handleInviteQrCodeWithOrg, mode 2 to handleInviteQrCode, and mode 3 passes the URL's entId
     * to the listener. Any other mode does nothing.
     */
    private static void fetchUrlAndRouteByMode(final Context context, String id, final int mode, final QRCodeBackCallListener listener) {
        RetrofitManager.createUnicronService().getUrl(id).enqueue(new MegatronCallback<String>(context) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                // A successful response with empty data ends the flow without a toast.
                if (StringUtils.isNotEmpty(response.getData())) {
                    if (mode == SCAN_TYPE_INDEX_LOGIN) {
                        handleInviteQrCodeWithOrg(context, response.getData());
                    } else if (mode == SCAN_TYPE_INVITE) {
                        handleInviteQrCode(context, response.getData());
                    } else if (mode == SCAN_TYPE_GET_ENT_ID) {
                        if (listener != null) {
                            // The resolved URL is parsed without the '#' escape, so the entId
                            // parameter must appear in its query before any '#'.
                            Uri uri = Uri.parse(response.getData());
                            String entId = uri.getQueryParameter("entId");
                            listener.onGetEntId(entId);
                        }

                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                // A failed lookup shows the server's message, again through an Activity cast.
                ToastUtil.tosatMessage((Activity) context, response.getMessage());
            }
        });
    }

    /**
     * Resolves a quick-code id and runs the resulting text through the full dispatch. If the
     * result is itself a quick code, it is looked up again.
     */
    private static void fetchUrlAndDispatch(final Context context, String id) {
        RetrofitManager.createUnicronService().getUrl(id).enqueue(new MegatronCallback<String>(context) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                String result = response.getData();
                if (StringUtils.isNotEmpty(result)) {
                    dispatchScanResult(context, result);
                } else {
                    // Unlike fetchUrlAndRouteByMode, an empty resolved URL is reported to the user
                    // here.
                    ToastUtil.tosatMessage((Activity) context, UNRECOGNIZED_MESSAGE);
                }
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                ToastUtil.tosatMessage((Activity) context, response.getMessage());
            }
        });
    }
}
