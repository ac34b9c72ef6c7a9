/*
 * Opens web pages for native code. Each method builds an Intent that carries the page address in a
 * "url" extra and starts it from the given context. Three targets are used: the implicit action
 * ActivityAction.WebViewActivity, the LAWebViewActivity class for fixed help pages, and the
 * Cordova activity for local asset pages or Cordova page paths. The methods are independent and
 * hold no state.
 */
package com.tormevik.android.megatron.app.laresource.tool;

import android.content.Context;
import android.content.Intent;

import com.tormevik.android.cordova.TormevikCordovaActivity;
import com.tormevik.android.cordova.WebPagesUrl;
import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.LAWebViewActivity;
import com.tormevik.android.megatron.app.cordova.CordovaHelper;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 * 安卓原生跳转WebH5路由工具类
 */
public class WebRouterTool {

    /**
     * 普通H5网页跳转
     * @param context
     * @param url
     */
    public static void goToWebView(Context context, String url) {
        // Implicit intent resolved by action string; the context is used only to start it.
        Intent intent = new Intent(ActivityAction.WebViewActivity);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到评估管理页面
     *
     * @param context 上下文
     * @param token   安全令牌
     */
    public static void goToAssessManager(Context context, String token) {
        String totalUrl;
        // Explicit target: the Cordova activity loads a bundled asset page instead of a remote
        // one.
        Intent intent = new Intent(context, TormevikCordovaActivity.class);

        // The query is built in the fixed order entId, userid, kjtype, tokenid, with no
        // URL-encoding of values. For example, ent id E1, person P2 and token T give
        // "?entId=E1&userid=P2&kjtype=13&tokenid=T".
        String str_param = "entId=" + PreferUtils.getEntId();
        totalUrl = "file:///android_asset/platformmobile-jiaoyu/index.html?" + str_param;
        str_param = "&userid=" + PreferUtils.getPersonId();
        totalUrl = totalUrl + str_param;
        str_param = "&kjtype=13";
        totalUrl = totalUrl + str_param;
        str_param = "&tokenid=" + token;
        totalUrl = totalUrl + str_param;

        intent.putExtra("url", totalUrl);
        context.startActivity(intent);
    }

    /**
     * Both privacy pages use the implicit web view action, unlike the help pages below, which name
     * LAWebViewActivity directly.
     */
    public static void goToYMUserPrivacy(Context context){
        Intent intent = new Intent(ActivityAction.WebViewActivity);
        intent.putExtra("url","https://mp.logistics.example/new_privacy/YMDservice.html");
        context.startActivity(intent);
    }

    public static void goToYMPrivacy(Context context){
        Intent intent = new Intent(ActivityAction.WebViewActivity);
        intent.putExtra("url","https://mp.logistics.example/new_privacy/YMDPrivacy.html");
        context.startActivity(intent);
    }

    /**
     * 跳转到充值问题页面
     *
     * @param context 上下文
     */
    public static void goToRechargeProblemList(Context context) {
        // Explicit class target, so the page opens in LAWebViewActivity without action resolution.
        Intent intent = new Intent(context, LAWebViewActivity.class);
        intent.putExtra("url", "https://mp.logistics.example/walleth5/rechargeList.html");
        context.startActivity(intent);
    }

    /**
     * 跳转到承运司售问题页面
     *
     * @param context 上下文
     */
    public static void goToCarrierPurseProblemList(Context context) {
        Intent intent = new Intent(context, LAWebViewActivity.class);
        intent.putExtra("url", "https://mp.logistics.example/walleth5/cysw_problem.html");
        context.startActivity(intent);
    }

    /**
     * 跳转到托运司售问题页面
     *
     * @param context 上下文
     */
    public static void goToGoodsPurseProblemList(Context context) {
        Intent intent = new Intent(context, LAWebViewActivity.class);
        intent.putExtra("url", "https://mp.logistics.example/walleth5/hzw_problem.html");
        context.startActivity(intent);
    }

    /**
     * 跳转到承运人操作指南页面
     * @param context 上下文
     */
    public static void goToCarrierOperationGuide(Context context) {
        Intent intent = new Intent(context, LAWebViewActivity.class);
        intent.putExtra("url", "http://mp.logistics.example/prismPlayer.html");
        context.startActivity(intent);
    }

    public static void goToTormevikCordova(Context context,String url){
        Intent intent = new Intent(context, TormevikCordovaActivity.class);

        // The given url is expanded by CordovaHelper before it is put in the extra, so callers may
        // pass a page path rather than a full address.
        String totalUrl = CordovaHelper.getInsntance().getTotalUrl(context, url);
        intent.putExtra("url", totalUrl);
        context.startActivity(intent);
    }

    /**
     * 银行保函信息及隐私条款页面
     * @param context 上下文
     */
    public static void goToBankOrderPrivacy(Context context) {
        Intent intent = new Intent(context, LAWebViewActivity.class);
        intent.putExtra("url", "https://mp.logistics.example/walleth5/Y_wsBankOrder_privacy.html");
        context.startActivity(intent);
    }
    
    /**
     * 跳转到承运人问题页面
     *
     * @param context 上下文
     */
    public static void goToCarrierProblem(Context context) {
        Intent intent = new Intent(context, LAWebViewActivity.class);
        intent.putExtra("url", "https://mp.logistics.example/walleth5/carrier_problem.html");
        context.startActivity(intent);
    }

    /**
     * 跳转到企业类型帮助页面
     *
     * @param context 上下文
     */
    public static void goToEntTypeHelp(Context context) {
        // Passes a WebPagesUrl constant through goToTormevikCordova, so the same CordovaHelper
        // expansion applies to it.
        goToTormevikCordova(context, WebPagesUrl.entTypeHelp);
    }
}
