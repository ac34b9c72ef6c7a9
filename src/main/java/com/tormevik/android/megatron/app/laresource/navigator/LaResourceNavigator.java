/*
 * Maps each screen request either to an explicit Intent built here or to a call into
 * AppRouterTool; every entry is static and no state is kept beyond one key constant. Where an
 * Intent is built here, entries given only a Context start the screen plainly, while those given a
 * BaseUI and an ActivityResultCallback start it for result so the answer reaches the callback.
 * Many entries are aliases that forward to the same target, such as startRegister to goToRegister.
 * pickImages and selectEnt reshape the picker's answer before the caller sees it, and
 * buildVerifyIntent supplies the extras shared by the verification screens.
 */
package com.tormevik.android.megatron.app.laresource.navigator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.entindex.CreateRouteActivity;
import com.tormevik.android.megatron.app.lacontact.EnterpriseDetailActivity;
import com.tormevik.android.megatron.app.lacontact.LAAddEntPartnersByNumActivity;
import com.tormevik.android.megatron.app.lacontact.LAAddFirmMan;
import com.tormevik.android.megatron.app.lacontact.LASearchFirm;
import com.tormevik.android.megatron.app.lalogin.regist.LALoginGuideActivity;
import com.tormevik.android.megatron.app.lalogin.regist.LARegisterSetPswActivity;
import com.tormevik.android.megatron.app.lalogin.regist.LASelectPhoto;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.lamuck.LAEnterTaskOrderNoActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.AboutUsActivity;
import com.tormevik.android.megatron.app.laset.LAEntQualificationVerifyActivity;
import com.tormevik.android.megatron.app.laset.LAEntQualificationVerifyInfoActivity;
import com.tormevik.android.megatron.app.laset.LAEntVerificationActivity;
import com.tormevik.android.megatron.app.laset.LAEntVerifyInfoActivity;
import com.tormevik.android.megatron.app.laset.LARealNameVerifyActivity;
import com.tormevik.android.megatron.app.laset.LAVerifyResultHintActivity;
import com.tormevik.android.megatron.app.laset.LAddNetwork;
import com.tormevik.android.megatron.app.latask.LATCreateTask;
import com.tormevik.android.megatron.app.latask.LATOrdersInfo;
import com.tormevik.android.megatron.app.latask.LATSelectClassLineActivity;
import com.tormevik.android.megatron.app.latask.LATaskTrack;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Navigator of the older la* screens (login guide, registration, verification, tasks, partners).
 * Each entry starts its screen with the extras that screen reads; where the router
 * {@link AppRouterTool} already has the screen, the entry goes through it.
 */
public class LaResourceNavigator {

    /**
     * The value is the same string as the platform's Intent.EXTRA_RETURN_RESULT, so callers can
     * read the list with either.
     */
    private static final String RETURN_RESULT = "android.intent.extra.RETURN_RESULT";

    // ---------------------------------------------------------------- login and registration

    public static void startWechatBind(Context context, WechatLoginVO wechatLoginVO) {
        // Forwards the WeChat login answer to the router's bind-mobile input screen.
        AppRouterTool.goToWechatBindMobileInputActivity(context, wechatLoginVO);
    }

    /**
     * Alias of goToRegister with the same arguments.
     */
    public static void startRegister(Context context, int entState, String name) {
        goToRegister(context, entState, name);
    }

    /**
     * After the code check of an unregistered number: the password step of the registration,
     * with the enterprise count of the login answer and the nickname to preset.
     */
    public static void goToRegister(Context context, int entState, String nickName) {
        Intent intent = new Intent(context, LARegisterSetPswActivity.class);
        // The parameter named entState leaves under the key "entNum" and nickName under "name"; a
        // rename on either side has to keep these keys matching.
        intent.putExtra("entNum", entState);
        intent.putExtra("name", nickName);
        context.startActivity(intent);
    }

    public static void startLoginGuide(Context context) {
        goToLoginGuide(context);
    }

    public static void goToLoginGuide(Context context) {
        context.startActivity(new Intent(context, LALoginGuideActivity.class));
    }

    public static void openLogin(Context context) {
        AppRouterTool.goToLogin(context);
    }

    /**
     * Starts the tab main screen directly with no extras; goToMainActivity goes through the router
     * instead and passes a tab index.
     */
    public static void navigateToMain(Context context) {
        context.startActivity(new Intent(context, LATabMainActivity.class));
    }

    public static void goToMainActivity(Context context, int index) {
        // The tab index goes to the router unchanged.
        AppRouterTool.goToTabMainPage(context, index);
    }

    public static void openJoinOrCreate(Context context) {
        AppRouterTool.goToCreateAndJoinTeamActivity(context);
    }

    public static void goCreateEnt(Context context, String entName) {
        // Only the name is supplied; the router's other two arguments are passed as null and 0.
        AppRouterTool.goToCreateTeam(context, entName, null, 0);
    }

    public static void goScanQRCode(BaseUI baseUI) {
        AppRouterTool.goToQRScan(baseUI, true, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
            }
        });
    }

    // ---------------------------------------------------------------- settings and verification

    public static void goToAboutUs(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    public static void shareImage(BaseUI baseUI, String imagePath, String title) {
        AppRouterTool.goToMyShareImageActivity(baseUI.getContext(), imagePath);
    }

    public static void goToTakePhoto(BaseUI baseUI, int core, ActivityResultCallback callback) {
        // The "core" value travels as an extra and the screen is started for result, so its answer
        // comes back through the given callback.
        Intent intent = new Intent(baseUI.getContext(), LASelectPhoto.class);
        intent.putExtra("core", core);
        baseUI.startActivityForResult(intent, callback);
    }

    public static void goToSelectCity(BaseUI baseUI, int selectCityType, ActivityResultCallback callback) {
        // goToSelectCity and selectCity make the same call; selectCityType is forwarded unchanged.
        AppRouterTool.gotoSelectCity(baseUI, selectCityType, callback);
    }

    public static void selectCity(BaseUI baseUI, int selectCityType, ActivityResultCallback callback) {
        AppRouterTool.gotoSelectCity(baseUI, selectCityType, callback);
    }

    /**
     * Picks images from the album; the callback gets their file Uris under RETURN_RESULT.
     */
    public static void pickImages(BaseUI baseUI, int maxCount, final ActivityResultCallback callback) {
        AppRouterTool.goToMultipleImageChoice(baseUI.getContext(), maxCount, new OnMultipleImageChoiceCallBack() {
            @Override
            public void onMultipleImageSelect(List<String> pathList) {
                // Each path becomes a file Uri in the same order, so two picked paths give a
                // two-element list; a null path list still reports OK, with an empty list.
                ArrayList<Uri> uriList = new ArrayList<Uri>();
                if (pathList != null) {
                    for (String path : pathList) {
                        uriList.add(Uri.fromFile(new File(path)));
                    }
                }
                // A new empty Intent carries only the Uri list, so the callback finds nothing else
                // in its data.
                Intent data = new Intent();
                data.putExtra(RETURN_RESULT, uriList);
                callback.onResultOk(data);
            }

            @Override
            public void onCancel() {
                // Cancel is reported as onResultCanceled with null data; callback is used without
                // a null check in both branches, so it must be given.
                callback.onResultCanceled(null);
            }
        });
    }

    public static void pickIdCardImage(BaseUI baseUI, ActivityResultCallback callback) {
        // A maxCount of 1 limits the album to a single image; the result still arrives as a
        // one-element list under RETURN_RESULT.
        pickImages(baseUI, 1, callback);
    }

    public static void goToRealNameVerify(BaseUI baseUI) {
        // Only the context of the BaseUI reaches the router, and no result callback is involved.
        AppRouterTool.goToRealNameVerify(baseUI.getContext());
    }

    public static void goToEntVerify(Context context, String entId, String entName, int verifySource) {
        // Starts without waiting for a result; goToEntAudit opens the same screen with the same
        // extras, but for result.
        context.startActivity(buildVerifyIntent(context, LAEntVerificationActivity.class, entId, entName, verifySource));
    }

    public static void goToQualificationVerify(BaseUI baseUI, String entId, String entName, int verifySource, ActivityResultCallback callback) {
        Intent intent = buildVerifyIntent(baseUI.getContext(), LAEntQualificationVerifyActivity.class, entId, entName, verifySource);
        // A null callback means the caller wants no answer, so the screen is started plainly
        // instead of for result.
        if (callback != null) {
            baseUI.startActivityForResult(intent, callback);
        } else {
            baseUI.startActivity(intent);
        }
    }

    public static void goToVerifyResult(Context context, String entId, String entName, int verifySource, String title) {
        Intent intent = buildVerifyIntent(context, LAVerifyResultHintActivity.class, entId, entName, verifySource);
        // Adds a "title" extra on top of the three shared verification extras.
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void goToEntAudit(BaseUI baseUI, String entId, String entName, int verifySource, ActivityResultCallback callback) {
        // Started for result, so the verification screen's answer comes back through callback.
        baseUI.startActivityForResult(buildVerifyIntent(baseUI.getContext(), LAEntVerificationActivity.class, entId, entName, verifySource), callback);
    }

    public static void goToQualityAudit(BaseUI baseUI, String entId, String entName, int verifySource, ActivityResultCallback callback) {
        // Unlike goToQualificationVerify, there is no null check here: the Intent is always
        // started for result.
        baseUI.startActivityForResult(buildVerifyIntent(baseUI.getContext(), LAEntQualificationVerifyActivity.class, entId, entName, verifySource), callback);
    }

    public static void goToRealNameAudit(BaseUI baseUI, String entId, String entName, int auditType, ActivityResultCallback callback) {
        // auditType is sent twice, once as "verifySource" by buildVerifyIntent and again under
        // "auditType", so the screen sees the same number under both keys.
        Intent intent = buildVerifyIntent(baseUI.getContext(), LARealNameVerifyActivity.class, entId, entName, auditType);
        intent.putExtra("auditType", auditType);
        baseUI.startActivityForResult(intent, callback);
    }

    public static void goToEntAuditDetail(Context context, String entId) {
        // Only entId is sent; this detail screen gets no name or source.
        Intent intent = new Intent(context, LAEntVerifyInfoActivity.class);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    public static void goToQualityAuditDetail(Context context, String entId) {
        Intent intent = new Intent(context, LAEntQualificationVerifyInfoActivity.class);
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    /**
     * Shared by the verification entries: puts entId, entName and verifySource under keys of the
     * same names on an explicit Intent for the given screen.
     */
    private static Intent buildVerifyIntent(Context context, Class<?> target, String entId, String entName, int verifySource) {
        Intent intent = new Intent(context, target);
        intent.putExtra("entId", entId);
        intent.putExtra("entName", entName);
        intent.putExtra("verifySource", verifySource);
        return intent;
    }

    public static void goToAddNetwork(Context context, int action) {
        Intent intent = new Intent(context, LAddNetwork.class);
        // Opens the network screen in the mode given by action; goToNetworkDetails uses the same
        // screen with ACTION_EDIT_NETWORK and the network to edit.
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public static void goToNetworkDetails(BaseUI baseUI, Network network) {
        Intent intent = new Intent(baseUI.getContext(), LAddNetwork.class);
        intent.putExtra("action", LAddNetwork.ACTION_EDIT_NETWORK);
        // The key is "Network" with a capital N, unlike the lower-case keys used elsewhere in this
        // class.
        intent.putExtra("Network", network);
        baseUI.startActivity(intent);
    }

    public static void openEditMainRoute(Context context, MainRouteInfo mainRouteInfo) {
        Intent intent = new Intent(context, CreateRouteActivity.class);
        // Hands the existing route to CreateRouteActivity under "mainRouteInfo".
        intent.putExtra("mainRouteInfo", mainRouteInfo);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- tasks

    public static void goToInputTaskOrderNo(BaseUI baseUI, ActivityResultCallback callback) {
        // Started for result; whatever the screen returns goes to callback.
        baseUI.startActivityForResult(new Intent(baseUI.getContext(), LAEnterTaskOrderNoActivity.class), callback);
    }

    public static void openWithType(Context context, int type) {
        Intent intent = new Intent(context, LATCreateTask.class);
        // The task type goes under the generic key "INT", the same key the task track and detail
        // entries use for their source.
        intent.putExtra("INT", type);
        context.startActivity(intent);
    }

    public static void openPage(Context context) {
        // openPage and goToClassLineList open the same class-line screen, one from a Context and
        // one through the BaseUI.
        context.startActivity(new Intent(context, LATSelectClassLineActivity.class));
    }

    public static void goToClassLineList(BaseUI baseUI) {
        baseUI.startActivity(new Intent(baseUI.getContext(), LATSelectClassLineActivity.class));
    }

    public static void goToSelectAddress(Context context, AreaInfo areaInfo) {
        AppRouterTool.selectAddress(context, areaInfo);
    }

    public static void goToSelectCar(BaseUI baseUI, int mode, ActivityResultCallback callback) {
        // goToSelectCar and selectCar make the same router call; mode is forwarded unchanged.
        AppRouterTool.goToCarManage(baseUI, mode, callback);
    }

    public static void selectCar(BaseUI baseUI, int mode, ActivityResultCallback callback) {
        AppRouterTool.goToCarManage(baseUI, mode, callback);
    }

    public static void goToSelectEnt(BaseUI baseUI, ActivityResultCallback callback) {
        selectEnt(baseUI, callback);
    }

    /**
     * The carrier picker returns a BizEntInfo under "OBJECT"; the task screens read an EntCoopInfo there, so the
     * picked carrier is handed on as one (its enterprise id and name).
     */
    public static void selectEnt(BaseUI baseUI, final ActivityResultCallback callback) {
        AppRouterTool.goToSelectCarrier(baseUI, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The picker's extra is cast straight to BizEntInfo; only its cooperating
                // enterprise id and name are copied into the EntCoopInfo.
                BizEntInfo carrier = (BizEntInfo) data.getSerializableExtra("OBJECT");
                EntCoopInfo ent = new EntCoopInfo();
                ent.setID(carrier.getCoopEntId());
                ent.setName(carrier.getCoopEntName());
                // putExtra returns the same Intent, so the caller receives the picker's own data
                // with "OBJECT" replaced and any other extras left in place.
                callback.onResultOk(data.putExtra("OBJECT", ent));
            }
        });
    }

    public static void goToSelectDriver(BaseUI baseUI, ActivityResultCallback callback) {
        // goToSelectDriver and selectDriver open the same single-select driver picker.
        AppRouterTool.goToSingleSelectDriver(baseUI, callback);
    }

    public static void selectDriver(BaseUI baseUI, ActivityResultCallback callback) {
        AppRouterTool.goToSingleSelectDriver(baseUI, callback);
    }

    public static void openTaskTrack(Context context, String ordersId, int source) {
        Intent intent = new Intent(context, LATaskTrack.class);
        // The order id goes under "STRING" and the source under "INT"; openTaskDetail uses the
        // same two keys for its screen.
        intent.putExtra("STRING", ordersId);
        intent.putExtra("INT", source);
        context.startActivity(intent);
    }

    public static void openTaskDetail(Context context, String ordersCid, int source) {
        Intent intent = new Intent(context, LATOrdersInfo.class);
        intent.putExtra("STRING", ordersCid);
        intent.putExtra("INT", source);
        context.startActivity(intent);
    }

    public static void openFeedBack(Context context, String ordersCid, int source) {
        // Feedback has no screen of its own here; it opens the task detail with the same id and
        // source.
        openTaskDetail(context, ordersCid, source);
    }

    public static void openHistoryTrack(BaseUI baseUI, String carId, String plateNumber, Calendar fromTime, Calendar toTime) {
        AppRouterTool.carHistoryTrack(baseUI, carId, plateNumber, fromTime, toTime);
    }

    public static void openShare(BaseUI baseUI, String title, String url) {
        // An empty string goes between the title and the url, and null after the url.
        AppRouterTool.goToShareLinkDialogPage(baseUI, title, "", url, null, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
            }
        });
    }

    public static void openCarDetail(Context context, String carId) {
        AppRouterTool.goToLACarDetails(context, carId);
    }

    // ---------------------------------------------------------------- drivers and persons

    public static void openDriverDetail(Context context, String personId) {
        // openDriverDetail, openDriverInfo and openPersonDetail all open the same driver detail
        // for personId.
        AppRouterTool.goToLADriverDetail(context, personId);
    }

    public static void openDriverInfo(Context context, String personId) {
        AppRouterTool.goToLADriverDetail(context, personId);
    }

    public static void openPersonDetail(Context context, String personId) {
        AppRouterTool.goToLADriverDetail(context, personId);
    }

    public static void openAddDriver(Context context) {
        // openAddDriver and goToAddDriver make the same call.
        AppRouterTool.addSelfDriver(context);
    }

    public static void goToAddDriver(Context context) {
        AppRouterTool.addSelfDriver(context);
    }

    public static void goToSearchDriver(Context context) {
        // The enterprise id is read from PreferUtils when the search opens, so it follows whatever
        // id is stored at that moment.
        AppRouterTool.goToSearchDriver(context, PreferUtils.getEntId());
    }

    public static void goToSearchDriverForResult(BaseUI baseUI, ActivityResultCallback callback) {
        // Single-select search started for result; the router's third argument is passed as null.
        AppRouterTool.goToSingleSelectSearchDriver(baseUI, callback, null);
    }

    public static void startSelectOrganization(BaseUI baseUI, ActivityResultCallback callback) {
        AppRouterTool.gotoSingleSelectOrg(baseUI, callback);
    }

    // ---------------------------------------------------------------- partner enterprises

    public static void openEntDetail(Context context, String entId) {
        // openEntDetail, toEntDetail and goToEntDetail all open the partner home page by entId
        // alone.
        AppRouterTool.goToPartnerEntHomePage(context, entId);
    }

    public static void toEntDetail(Context context, String entId, String coopLableValue) {
        AppRouterTool.goToPartnerEntHomePage(context, entId);
    }

    public static void goToEntDetail(Context context, String entId, String coopLableValue) {
        AppRouterTool.goToPartnerEntHomePage(context, entId);
    }

    /**
     * An enterprise that has not entered the platform: only its registration data can be shown.
     */
    public static void goToUnenterEntDetail(Context context, String regStatus, String buildDate, String regNumber,
                                            String legalPerson, String entName, String coopLableValue) {
        Intent intent = new Intent(context, EnterpriseDetailActivity.class);
        // isAuth is false, and the registration fields are sent one by one because there is no
        // platform enterprise id to load them from.
        intent.putExtra("isAuth", false);
        intent.putExtra("regStatus", regStatus);
        intent.putExtra("buildDate", buildDate);
        intent.putExtra("regNumber", regNumber);
        intent.putExtra("legalPerson", legalPerson);
        intent.putExtra("entName", entName);
        intent.putExtra("coopLableValue", coopLableValue);
        context.startActivity(intent);
    }

    public static void toUnenteredEntDetail(Context context, String regStatus, String buildDate, String regNumber,
                                            String legalPerson, String entName, String coopLableValue) {
        goToUnenterEntDetail(context, regStatus, buildDate, regNumber, legalPerson, entName, coopLableValue);
    }

    public static void toSearchPartnerEnt(Context context, String coopLableValue) {
        Intent intent = new Intent(context, LASearchFirm.class);
        // Opens the same search screen as toSearchEnt, but with "filterVirEnt" set to true;
        // toSearchEnt leaves that extra out.
        intent.putExtra("filterVirEnt", true);
        intent.putExtra("coopLableValue", coopLableValue);
        context.startActivity(intent);
    }

    public static void toSearchEnt(Context context, String coopLableValue) {
        Intent intent = new Intent(context, LASearchFirm.class);
        intent.putExtra("coopLableValue", coopLableValue);
        context.startActivity(intent);
    }

    public static void toQRScan(BaseUI baseUI, String coopLableValue) {
        // Opens the same scanner as goScanQRCode.
        goScanQRCode(baseUI);
    }

    public static void toAddEntPerson(Context context, String coopLableValue) {
        // The cooperation label travels under "coopLableValue", spelled the same way as in the
        // other partner entries.
        Intent intent = new Intent(context, LAAddEntPartnersByNumActivity.class);
        intent.putExtra("coopLableValue", coopLableValue);
        context.startActivity(intent);
    }

    public static void toConfirmAddPerson(Context context, String mobile, String message) {
        Intent intent = new Intent(context, LAAddFirmMan.class);
        // Passes the mobile number and the message on to the confirmation screen as plain strings.
        intent.putExtra("mobile", mobile);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    /**
     * Invites an unregistered enterprise or person by text message.
     */
    public static void toInviteRegister(BaseUI baseUI, String content) {
        // ACTION_SENDTO with a bare "smsto:" Uri names no recipient, so the messaging app opens
        // with the text preset from "sms_body" and the user chooses whom to send it to.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        baseUI.startActivity(intent);
    }

    public static void goToInviteRegister(BaseUI baseUI, String content) {
        toInviteRegister(baseUI, content);
    }

    // ---------------------------------------------------------------- orders

    public static void goToOrderTemplateDetail(Context context, String modelId) {
        // The order entries forward straight to the router: modelId opens a template's detail or a
        // new order built from it, and assemblyOrderId opens that order's details.
        AppRouterTool.goToOrderTemplateDetail(context, modelId);
    }

    public static void goToPlaceOrderByTemplate(Context context, String modelId) {
        AppRouterTool.goToCreateOrderByTemplate(context, modelId);
    }

    public static void goToConsignOrderMain(Context context) {
        // The consign order main screen is the router's biz order main page.
        AppRouterTool.goToBizOrderMain(context);
    }

    public static void goToAssemblyOrderMain(Context context) {
        AppRouterTool.goToAssemblyOrderMain(context);
    }

    public static void goToAssemblyOrderDetails(Context context, String assemblyOrderId) {
        AppRouterTool.goToAssemblyOrderDetailsActivity(context, assemblyOrderId);
    }
}
