/*
 * Routes a tap on a home-page service item to the screen that serves it. indexAppRouter is the
 * entry point. For an opened item it asks CodePermissionUtil to check the item's audit type, and
 * only on success does dispatchApply choose a destination by matching the item code against a
 * fixed chain of codes. Codes that match nothing fall through to openApplyUrl, which starts a
 * deep-link intent or a web view. Items that are not yet opened go instead to an
 * application-status web page. The miniapp overload copies its input into an AllApplyVO and reuses
 * the same path, while the order-management code runs an async authority lookup before it
 * navigates.
 */
package com.tormevik.android.megatron.app.laresource.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.resource.util.UmengCustomEventUtil;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionType;
import com.tormevik.android.megatron.app.flutter.recordmanage.util.RecordManageUtil;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.laresource.util.EntSpecialTradeJudgeUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.safe.util.SafeTokenUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class IndexAppRouterTool {

    /**
     * URL prefix that recordApply looks for. When an item has no code but its URL contains this
     * prefix, the item is stored under the fixed record code "y11".
     */
    private static final String EXAMINE_LAUNCH_URL = "tormevik://megatron.app/feature/examine/launch";

    /**
     * 记录最近使用服务
     *
     * @param mActivity mActivity
     * @param applyVO   applyVO
     */
    private static void recordApply(Activity mActivity, AllApplyVO applyVO) {
        // The code takes precedence over the URL. An item with a non-empty code is recorded under
        // that code. An item without a code is recorded only if its URL contains the examine
        // launch prefix; otherwise nothing is recorded.
        if (StringUtils.isNotEmpty(applyVO.getCode())) {
            ApplyRecordTool.addApplyRecord(mActivity, applyVO.getCode());
        } else if (StringUtils.isNotEmpty(applyVO.getUrl())) {
            if (applyVO.getUrl().contains(EXAMINE_LAUNCH_URL)) {
                ApplyRecordTool.addApplyRecord(mActivity, "y11");
            }
        }
    }

    private static void goToInsuranceIndex(Activity mActivity) {
        // Checks whether the enterprise is a channel agent for trade code "BXQD01". The callback
        // picks which insurance home path goes into the uni-app route params, while the person,
        // device and enterprise values from PreferUtils are the same on both paths.
        EntSpecialTradeJudgeUtil.judgeChannelAgent(mActivity, "BXQD01", new EntSpecialTradeJudgeUtil.OnSpecialTradeCallBack() {
            @Override
            public void onSpecialTrade(boolean isSpecialTrade) {
                String url;
                if (isSpecialTrade) {
                    url = "pages/index/index"; // 跳保险首页
                } else {
                    url = "userIns/index/index"; // 跳用户保险首页
                }
                UniAppCommonRouterTool.openAndCheckUpgrade(mActivity, UniAppRouterParamsTool.generateGoToInsuranceIndexParams(PreferUtils.getPersonId(),
                        EquipmentUtil.getEquipment(), PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(), url));
            }
        });
    }

    /**
     * Each branch calls equals on a string literal, so a null code matches no branch and reaches
     * openApplyUrl in the final else. The codes are distinct, so the order of the branches does
     * not change the result.
     */
    private static void dispatchApply(Activity mActivity, AllApplyVO applyVO) {
        if ("y8".equals(applyVO.getCode())) {//评估报告
            // Only a success listener is passed, so the assessment page opens only after a safe
            // token has been delivered to it.
            SafeTokenUtil.requestSafeToken(mActivity, new SafeTokenUtil.OnRequestSafeTokenSuccessListener() {
                @Override
                public void onRequestSafeTokenSuccess(String token) {
                    WebRouterTool.goToAssessManager(mActivity, token);
                }
            });
        } else if ("y13".equals(applyVO.getCode())) { // 保险业务
            // Service accounts get an extra trade check. A special trade opens the
            // insurance-company home page; otherwise they go to goToInsuranceIndex, the same as
            // non-service accounts, which then runs its own channel-agent check.
            if (PreferUtils.isService()) {
                EntSpecialTradeJudgeUtil.judgeTradeBxyw(mActivity, new EntSpecialTradeJudgeUtil.OnSpecialTradeCallBack() {
                    @Override
                    public void onSpecialTrade(boolean isSpecialTrade) {
                        if (isSpecialTrade) {
                            UniAppCommonRouterTool.openAndCheckUpgrade(mActivity, UniAppRouterParamsTool.generateGoToInsuranceIndexParams(PreferUtils.getPersonId(),
                                    EquipmentUtil.getEquipment(), PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(),
                                    "insCompany/index/index"));
                        } else {
                            goToInsuranceIndex(mActivity);
                        }
                    }
                });
            } else {
                goToInsuranceIndex(mActivity);
            }
        } else if ("y24".equals(applyVO.getCode())) { // 风险服务
            UniAppCommonRouterTool.openAndCheckUpgrade(mActivity, UniAppRouterParamsTool.generateGoToInsuranceIndexParams(PreferUtils.getPersonId(),
                    EquipmentUtil.getEquipment(), PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(),
                    "riskService/index/index"));
        } else if ("y15".equals(applyVO.getCode())) { // 安全学习
            UniAppCommonRouterTool.openAndCheckUpgrade(mActivity, UniAppRouterParamsTool.generateGoToEntSecurityStudyIndexParams(
                    PreferUtils.getEntId(), PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getPersonMobile(), HeaderMsgUtil.clientType));
        }  else if ("y14".equals(applyVO.getCode())) {
            UniAppCommonRouterTool.openAndCheckUpgrade(mActivity, UniAppRouterParamsTool.generateGoToVehicleServiceIndexParams(PreferUtils.getPersonId(),
                    EquipmentUtil.getEquipment(), PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(), HeaderMsgUtil.clientType));
        } else if ("y26".equals(applyVO.getCode())) { // 企业泵送任务
            UniAppCommonRouterTool.openAndCheckUpgrade(mActivity, UniAppRouterParamsTool.generateGoToEntPumpTaskIndexParams(
                PreferUtils.getEntId(), PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getPersonMobile(), HeaderMsgUtil.clientType));
        } else if ("y28".equals(applyVO.getCode())) {
            RecordManageUtil.goToSecurityGovernanceIndex(mActivity);
        } else if ("y12".equals(applyVO.getCode())) { // 订单开票
            AppRouterTool.goToSingleFlutterActivity(mActivity, "/WaybillPage", null);
        } else if ("y6".equals(applyVO.getCode())) { // 订单管理
            // Order management needs its button authorities looked up off the main thread first.
            // The task opens the list screen itself in onPostExecute.
            new OrderAuthorityTask(mActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if ("y17".equals(applyVO.getCode())) { // 安全记录仪
            RecordManageUtil.goToRecordManageIndex(mActivity);
        } else if ("y27".equals(applyVO.getCode())) { // 安全验证码
            RecordManageUtil.goToSafeCodeIndex(mActivity);
        } else if ("y30".equals(applyVO.getCode())) {// 地址库
            AppRouterTool.goToSingleFlutterActivity(mActivity, "/AddressLibraryListPage", null);
        } else if ("y31".equals(applyVO.getCode())) {//车辆违章
            AppRouterTool.goToSingleFlutterActivity(mActivity, "/ViolationListPage", null);
        } else if ("y32".equals(applyVO.getCode())) {//车辆档案
            RecordManageUtil.goToCarRecordIndex(mActivity);
        } else if ("y33".equals(applyVO.getCode())) { // 全部版本
            AppRouterTool.goToSingleFlutterActivity(mActivity, "/VersionPromotionListPage", null);
        } else if ("y35".equals(applyVO.getCode())) { // 业务经理
            AppRouterTool.goToSingleFlutterActivity(mActivity, "/BusinessManagerPage", null);
        } else if ("y36".equals(applyVO.getCode())) { // 成交管理
            AppRouterTool.goToSingleFlutterActivity(mActivity, "/TransactionManageListPage", null);
        } else if ("y37".equals(applyVO.getCode())) { // 结算管理
            AppRouterTool.goToSingleFlutterActivity(mActivity, "/SettlementManagerPage", null);
        }  else if ("y38".equals(applyVO.getCode())) { // 我的学习
            UniAppCommonRouterTool.openAndCheckUpgrade(mActivity, UniAppRouterParamsTool.generateGoToLearningCenterParams(PreferUtils.getPersonId(), EquipmentUtil.getEquipment(),
                    PreferUtils.getPersonMobile(), HeaderMsgUtil.clientType, PreferUtils.getEntId()));
        } else if ("y34".equals(applyVO.getCode())) {
            // The Flutter page receives isChannelAgency as the string "1" or "0", not as a
            // boolean.
            EntSpecialTradeJudgeUtil.judgeChannelAgent(mActivity, "CPBB01", new EntSpecialTradeJudgeUtil.OnSpecialTradeCallBack() {
                @Override
                public void onSpecialTrade(boolean isSpecialTrade) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isChannelAgency", isSpecialTrade ? "1" : "0");
                    AppRouterTool.goToSingleFlutterActivity(mActivity, "/DemandOrderListPage", hashMap);
                }
            });
        } else {// 其余的URL跳转，跳H5或第三方
            // Fallback for every code not listed above, including a null code.
            openApplyUrl(mActivity, applyVO);
        }
    }

    /**
     * 跳转申请状态详情页
     *
     * @param context       上下文
     * @param applyRecordId 申请记录ID
     */
    private static void goToApplyDetail(Context context, String applyRecordId) {
        String httpHost = HttpHelper.getInsntance().getHttpHost();
        if ("https://mp.logistics.example/".equals(httpHost)) {
            httpHost = "https://mp.transport.example/";
        } else {
            httpHost = httpHost.replaceAll("https", "http");
        }
        // The host must already end with a slash, because the path is appended directly. The
        // record id is inserted as the applyId query value without escaping.
        String url = String.format(Locale.getDefault(), "%scommonPages/applyDetail/index.html?applyId=%s", httpHost, applyRecordId);
        WebRouterTool.goToWebView(context, url);
    }

    /**
     * 打开服务类H5或第三方应用
     *
     * @param mActivity
     * @param applyVO
     */
    private static void openApplyUrl(Activity mActivity, AllApplyVO applyVO) {
        // The scheme test uses the value returned by StringUtils.isEmptyByString, while parsing
        // and the web view use the raw URL from applyVO.
        String url = StringUtils.isEmptyByString(applyVO.getUrl());

        // The URL only has to contain the app's own scheme, not start with it. Checking that an
        // activity can handle the intent before starting it shows a toast instead of starting an
        // intent nothing can handle.
        if (url.contains("tormevik://")) {
            Uri uri = Uri.parse(applyVO.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (SystemTool.isIntentAvailable(mActivity, intent)) {
                mActivity.startActivity(intent);
            } else {
                ToastUtil.tosatMessage(mActivity, "该功能暂时无法使用");
            }
        } else {
            // Every other URL, including ordinary web pages, opens in the in-app web view.
            WebRouterTool.goToWebView(mActivity, applyVO.getUrl());
        }
    }

    /**
     * 企业应用Item点击事件
     *
     * @param activity 上下文
     * @param applyVO  应用信息
     */
    public static void indexAppRouter(final Activity activity, final AllApplyVO applyVO) {
        // Only isOpen == 1 counts as opened; any other value shows the status page for the item's
        // guid. recordApply is called right after the permission check is started, whether or not
        // the success callback ever fires.
        if (applyVO.getIsOpen() == 1) {
            CodePermissionUtil.judgeCodePermissionByType(activity, CodePermissionType.getEnumForId(applyVO.getAuditType()), new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    dispatchApply(activity, applyVO);
                }
            });
            recordApply(activity, applyVO);
        } else {
            goToApplyDetail(activity, applyVO.getGuid());
        }
        // The usage event is sent on every tap, opened or not, and is keyed by the item name.
        UmengCustomEventUtil.onActionUseEvent(activity, applyVO.getName());
    }

    /**
     * 小程序（服务）Item点击事件：按企业应用的代号与链接同样路由
     *
     * @param activity    上下文
     * @param miniappInfo 小程序信息
     */
    public static void indexAppRouter(final Activity activity, final MiniappInfo miniappInfo) {
        // Only code, name, url, logo, audit type and open type are copied. The guid stays unset,
        // which has no effect here because isOpen is forced to 1 and goToApplyDetail is never
        // reached.
        AllApplyVO applyVO = new AllApplyVO();
        applyVO.setCode(miniappInfo.getCode());
        applyVO.setName(miniappInfo.getName());
        applyVO.setUrl(miniappInfo.getUrl());
        applyVO.setLogo(miniappInfo.getLogo());
        applyVO.setAuditType(miniappInfo.getAuditType());
        applyVO.setOpenType(miniappInfo.getOpenType());
        // A listed miniapp is one the enterprise has already opened.
        applyVO.setIsOpen(1);
        indexAppRouter(activity, applyVO);
    }

    /**
     * 查询订单权限的异步任务
     *
     * @see #doInBackground 根据传递的权限码查询该企业所拥有的权限列表
     * @see #onPostExecute 跳转至订单管理页面
     */
    private static class OrderAuthorityTask extends WeakAsyncTask<Void, Void, List<EntMenuButtonAuthority>, Activity> {

        /**
         * The base class hands the target activity back to doInBackground and onPostExecute as
         * their first argument.
         */
        public OrderAuthorityTask(Activity target) {
            super(target);
        }

        @Override
        protected List<EntMenuButtonAuthority> doInBackground(Activity target, Void[] params) {
            // A finishing activity skips the query. The null result still reaches onPostExecute,
            // which checks isFinishing again before navigating.
            if (target.isFinishing()) {
                return null;
            }
            // Queries only the two order button codes "y6a1" and "y6a2".
            return AuthorityUtil.queryButtonsAuthorityListByCodeArray(target, new String[]{"y6a1", "y6a2"});
        }

        @Override
        protected void onPostExecute(Activity target, List<EntMenuButtonAuthority> authorityList) {
            if (target.isFinishing()) {
                return;
            }
            // Builds a map from each granted code to "1". A null or empty list yields an empty
            // map, and the list screen still opens. For example, a result holding only y6a1 gives
            // {"y6a1":"1"}.
            HashMap<String, String> hashMap = new HashMap<>();
            if (ListUtil.isNotNullList(authorityList)) {
                for (EntMenuButtonAuthority authority : authorityList) {
                    hashMap.put(authority.getCode(), "1");
                }
            }
            AppRouterTool.goToOrderManageListActivity(target, hashMap);
        }
    }
}
