/*
 * Decides whether the current user may use a feature that depends on enterprise audit, personal
 * real-name audit or enterprise account opening. It either reports success through a
 * RolePermissionCallBack or reports failure and shows a dialog that leads to the next step. Each
 * public judge method first reads the EntStatusVO cached as JSON. A cache that already satisfies
 * the check succeeds at once; otherwise requestEntStatus fetches fresh status, saves it, and picks
 * a handler by the TYPE_ constant. When the cancelable flag is false, dialogs that take it are
 * made non-cancelable and their buttons finish the host activity.
 */
package com.tormevik.android.megatron.app.laresource.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.EntStatusVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 角色权限工具类
 */
public class RolePermissionUtil {

    /**
     * In the shown code this value is the MMKV storage id passed to read, write and removeAll, not
     * a logging tag, so changing it orphans any status already cached.
     */
    private static final String LOG_TAG = "RolePermissionUtil";
    //所有状态json的key
    private static final String ALL_STATUS_JSON_KEY = "key_all_status_json";

    /**
     * These values choose the handler in requestEntStatus's onSuccess and the route in
     * goToAuditRoute. goToAuditRoute also accepts a literal 0, which has no constant here.
     */
    private static final int TYPE_ONLY_ENT_AUDIT = 1; // 只需要判断企业认证
    private static final int TYPE_OPEN_ACCOUNT = 2; // 需要判断企业开户和个人实名认证
    private static final int TYPE_ONLY_REAL_NAME = 3; // 只需要判断个人实名认证
    private static final int TYPE_ENT_PURSE = 4; // 需要判断企业开户流程
    private static final int TYPE_REAL_NAME_AND_ENT_AUDIT = 5; //需要判断实名认证、企业账号


    /**
     * 判断是否有权限进行功能操作（企业钱包）
     *
     * @param activity 界面对象
     * @param callBack 判断完成后的回调
     */
    public static void judgeClickEntPurse(Activity activity, RolePermissionCallBack callBack) {

        // The cache can only grant access here: it needs open-account status "3" plus a passed
        // personal audit. Any other cached state, or no cache, goes to the server with
        // TYPE_ENT_PURSE, and the response is judged by handleOpenAccountJudge.
        EntStatusVO entStatusVO = readEntStatusVO();
        if (entStatusVO != null && "3".equals(entStatusVO.getOpenAccountStatus())
                && entStatusVO.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
            //企业钱包功能情况下，开户状态为3，实名状态为Pass，说明有权限
            notifySuccess(callBack);
        } else {
            // This overload always passes cancelable as true, so any dialog it leads to can be
            // dismissed without finishing the activity.
            requestEntStatus(activity, TYPE_ENT_PURSE, callBack, true);
        }
    }

    /**
     * 判断仅进行企业认证功能的操作
     *
     * @param activity 界面对象
     * @param callBack 判断完成后的回调
     */
    public static void judgeOnlyEntAudit(Activity activity, RolePermissionCallBack callBack) {
        // Delegates with cancelable true; use the three-argument overload when the screen must
        // close if the user backs out.
        judgeOnlyEntAudit(activity, true, callBack);
    }

    /**
     * 仅进行个人实名认证的操作
     *
     * @param activity 界面对象
     * @param callBack 判断完成后的回调
     */
    public static void judgeOnlyRealName(Activity activity, RolePermissionCallBack callBack) {

        // Unlike the enterprise-purse check, a passed personal audit is not enough from cache. A
        // sign of 6 also forces a server request, e.g. status Pass with sign 6 goes to
        // handleRealNameOnlyJudge, which then shows the expired dialog.
        EntStatusVO entStatusVO = readEntStatusVO();
        if (entStatusVO != null && entStatusVO.getPersonAuditStatus() == AuditStatus.Pass.getValue()
                && entStatusVO.getPersonAuditSign() != 6) {
            //有缓存，并且实名状态已通过且未过期
            notifySuccess(callBack);
        } else {
            requestEntStatus(activity, TYPE_ONLY_REAL_NAME, callBack, true);
        }
    }

    /**
     * 判断是否具有开户权限
     *
     * @param activity 界面对象
     * @param callBack 判断完成后的回调
     */
    public static void judgeOpenAccount(Activity activity, RolePermissionCallBack callBack) {
        // Delegates with cancelable true to the three-argument judgeOpenAccount.
        judgeOpenAccount(activity, true, callBack);
    }


    /**
     * 判断是否具有实名认证权限和企业认证权限
     *
     * @param activity 界面对象
     * @param callBack 判断完成后的回调
     */
    public static void judgeRealNameAndEntAudit(Activity activity,RolePermissionCallBack callBack) {
        // Delegates with cancelable true to the three-argument judgeRealNameAndEntAudit.
        judgeRealNameAndEntAudit(activity,true,callBack);
    }

    /**
     * 判断打开权限结果回调
     */
    public static abstract class RolePermissionCallBack {

        /**
         * Only onRolePermissionSuccess must be implemented. The failure hook defaults to a no-op,
         * so callers that rely on the dialogs alone can ignore failure.
         */
        public RolePermissionCallBack() {
        }

        /**
         * 有相关权限是回调
         */
        public abstract void onRolePermissionSuccess();

        /**
         * 无相关权限时回调
         */
        public void onRolePermissionFailed() {

        }
    }


    /**
     * 清除数据
     */
    public static void clear() {

        // Removing everything under the LOG_TAG id discards the cached status, so the next judge
        // call must go to the server before it can succeed.
        MMKVHelper.removeAll(LOG_TAG);
    }


    /**
     * 进入企业/个人开户流程
     *
     * @param activity              界面对象
     * @param type        需要判断的流程
     */
    public static void goToOpenAccountRoute(Activity activity, int type) {

        // Only TYPE_OPEN_ACCOUNT goes to the open-account screen directly. Every other value,
        // including the literal 0 and TYPE_ONLY_REAL_NAME, goes to the verify-hint screen, which
        // receives the type so it can tell the cases apart.
        if (type == TYPE_OPEN_ACCOUNT) {

            AppRouterTool.goToOnlyOpenAccountActivity(activity);
        } else {

            AppRouterTool.goToOpenAccountVerifyHintActivity(activity,type);
        }
    }

    /**
     * A null callback is allowed; both notify helpers turn into no-ops so handlers can call them
     * unconditionally.
     */
    private static void notifyFailed( RolePermissionCallBack callBack) {

        if (callBack != null) {

            callBack.onRolePermissionFailed();
        }
    }

    /**
     * Runs synchronously on the cache path, but from the network callback when requestEntStatus is
     * used, so callers must not assume either timing.
     */
    private static void notifySuccess( RolePermissionCallBack callBack) {

        if (callBack != null) {
            callBack.onRolePermissionSuccess();
        }
    }

    /**
     * 判断打开权限
     *
     * @param activity   界面对象
     * @param cancelable 弹出框是否可以取消
     * @param callBack   判断完成后的回调
     */
    public static void judgeOnlyEntAudit(Activity activity, boolean cancelable, RolePermissionCallBack callBack) {

        // Only a cached enterprise audit of Pass short-circuits. Wait, No, or a missing cache all
        // re-query, so a status that has since changed on the server is picked up.
        EntStatusVO entStatusVo = readEntStatusVO();
        if (entStatusVo != null && entStatusVo.getEntAuditStatus() == AuditStatus.Pass.getValue()) {

            //有缓存，并且已通过企业认证
            notifySuccess(callBack);
        } else {

            requestEntStatus(activity, TYPE_ONLY_ENT_AUDIT, callBack, cancelable);
        }
    }

    /**
     * 判断是否具有开户权限
     *
     * @param activity   界面对象
     * @param cancelable 弹出框是否可取消
     * @param callBack   判断完成后的回调
     */
    public static void judgeOpenAccount(Activity activity, boolean cancelable, RolePermissionCallBack callBack) {

        // A missing cache cannot tell whether the enterprise uses the package function. It
        // therefore goes to the server with TYPE_OPEN_ACCOUNT, and handleEntPackageJudge makes the
        // same package/non-package split on the fresh data.
        EntStatusVO entStatusVo = readEntStatusVO();
        if (entStatusVo == null) {
            //进行服务器请求处理
            requestEntStatus(activity, TYPE_OPEN_ACCOUNT, callBack, cancelable);
        } else {
            // For the package function the cache passes only with open-account status "3" and a
            // passed personal audit. Otherwise this falls back to the enterprise-audit rule, which
            // may itself query the server.
            if (entStatusVo.isEntPackageFunction()) {
                //如果是一体化功能，就判断是否已开户+个人认证通过
                if ("3".equals(entStatusVo.getOpenAccountStatus()) && entStatusVo.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
                    notifySuccess(callBack);
                } else {
                    requestEntStatus(activity, TYPE_OPEN_ACCOUNT, callBack, cancelable);
                }
            } else {
                //如果不是一体化功能，等同企业认证
                judgeOnlyEntAudit(activity, cancelable, callBack);
            }
        }
    }

    /**
     * 判断是否具有实名认证权限和企业认证权限
     *
     * @param activity 界面对象
     * @param cancelable 弹出框是否可取消
     * @param callBack 判断完成后的回调
     */
    public static void judgeRealNameAndEntAudit(Activity activity,boolean cancelable,RolePermissionCallBack callBack) {

        // Both audits must be Pass in the cache. For example, enterprise Pass with personal Wait
        // still re-queries, and handleEntAuditForRealName then shows the reviewing dialog.
        EntStatusVO entStatusVO = readEntStatusVO();
        if (entStatusVO != null && entStatusVO.getEntAuditStatus()==AuditStatus.Pass.getValue() && entStatusVO.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {

            notifySuccess(callBack);
        } else {
            requestEntStatus(activity, TYPE_REAL_NAME_AND_ENT_AUDIT, callBack,cancelable);
        }
    }

    /**
     * Server-side judge for TYPE_ENT_PURSE. Open-account status "3" is followed by a check that
     * the personal audit is still usable. Any other status fails first and then picks one dialog
     * or route, with the open-account sign checked before the personal audit state.
     */
    private static void handleOpenAccountJudge(final Activity activity, final EntStatusVO entStatusVO, final RolePermissionCallBack callBack, boolean cancelable) {

        if ("3".equals(entStatusVO.getOpenAccountStatus())) {
            judgePersonAuditState(activity, entStatusVO, callBack,cancelable);
        } else {

            // The callback is told of failure before any dialog appears, so the caller's failure
            // handling runs while the dialog is still showing.
            notifyFailed(callBack);

            // Sign "2" wins over every personal state. For example, status "1", sign "2" and
            // personal Pass shows the open-account reviewing dialog, not a route.
            if ("2".equals(entStatusVO.getOpenAccountSign())) {
                //开户审核中
                showOpenAccountReviewingDialog(activity, cancelable);
            } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.No.getValue()) {
                showRealNameNotVerifiedDialog(activity, cancelable);
            } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Wait.getValue()) {
                showRealNameReviewingDialog(activity, cancelable);
            } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
                // Sign 6 is checked before open-account sign "4". A user with both sees the
                // expired dialog, and the open-account error is not fetched.
                if (entStatusVO.getPersonAuditSign() == 6) {
                    //实名认证过期
                    showRealNameExpiredDialog(activity, cancelable);
                } else if ("4".equals(entStatusVO.getOpenAccountSign())) {
                    //开户失败
                    fetchOpenAccountErrorAndShow(activity, entStatusVO);
                } else if (entStatusVO.getEntAuditStatus() == AuditStatus.No.getValue()) {
                    //企业认证未通过
                    goToAuditRoute(activity, entStatusVO, 0);
                } else {
                    // Reached when the enterprise audit is not No, for example Wait or Pass, and
                    // the open-account sign is neither "2" nor "4".
                    goToAuditRoute(activity, entStatusVO, TYPE_OPEN_ACCOUNT);
                }
            }
        }
    }

    /**
     * Server-side judge for TYPE_ONLY_ENT_AUDIT. An enterprise status other than Pass, Wait or No
     * triggers neither callback method nor any dialog.
     */
    private static void handleEntAuditJudge(final Activity activity, final EntStatusVO entStatusVO, final RolePermissionCallBack callBack, boolean cancelable) {

        if (entStatusVO.getEntAuditStatus() == AuditStatus.Pass.getValue()) {
            notifySuccess(callBack);
        } else if (entStatusVO.getEntAuditStatus() == AuditStatus.Wait.getValue()) {

            notifyFailed(callBack);
            //显示企业审核状态
            showEntAuditingDialog(activity, cancelable);
        } else if (entStatusVO.getEntAuditStatus() == AuditStatus.No.getValue()) {

            // With enterprise audit No, the personal audit decides the dialog. The enterprise
            // dialog appears only once the personal audit has passed and has a sign other than 6.
            notifyFailed(callBack);

            if (entStatusVO.getPersonAuditStatus() == AuditStatus.No.getValue()) {
                showRealNameNotVerifiedDialog(activity, cancelable);
            } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Wait.getValue()) {
                showRealNameReviewingDialog(activity, cancelable);
            } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
                //实名认证通过，看企业未认证原因
                if (entStatusVO.getPersonAuditSign() == 6) {
                    showRealNameExpiredDialog(activity, cancelable);
                } else {
                    showNotVerifiedEntDialog(activity, entStatusVO, cancelable);
                }
            }
        }
    }

    /**
     * Called after the caller has already sent the failure callback, so it only chooses a dialog.
     * A passed, unexpired personal audit leads to the open-account dialog with
     * TYPE_ONLY_REAL_NAME, which routes to the verify-hint screen.
     */
    private static void handlePurseAuditJudge(final Activity activity, final EntStatusVO entStatusVo, boolean cancelable) {

        if (entStatusVo.getPersonAuditStatus() == AuditStatus.No.getValue()) {
            showRealNameNotVerifiedDialog(activity, cancelable);
        } else if (entStatusVo.getPersonAuditStatus() == AuditStatus.Wait.getValue()) {
            showRealNameReviewingDialog(activity, cancelable);
        } else if (entStatusVo.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
            if (entStatusVo.getPersonAuditSign() == 6) {
                //实名认证过期
                showRealNameExpiredDialog(activity, cancelable);
            } else {
                showEntOpenAccountNotVerifiedDialog(activity, entStatusVo, TYPE_ONLY_REAL_NAME, cancelable);
            }
        }
    }

    /**
     * Also runs after the failure callback. After a passed, unexpired personal audit, enterprise
     * audit No passes 0 to the dialog and any other enterprise state passes TYPE_OPEN_ACCOUNT.
     * goToAuditRoute treats both through the open-account sign check.
     */
    private static void handlePersonAuditWithEntCheck(final Activity activity, EntStatusVO entStatusVO, boolean cancelable) {

        if (entStatusVO.getPersonAuditStatus() == AuditStatus.No.getValue()) {
            showRealNameNotVerifiedDialog(activity, cancelable);
        } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Wait.getValue()) {
            showRealNameReviewingDialog(activity, cancelable);
        } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
            if (entStatusVO.getPersonAuditSign() == 6) {
                //实名认证过期
                showRealNameExpiredDialog(activity, cancelable);
            } else if (entStatusVO.getEntAuditStatus() == AuditStatus.No.getValue()) {

                //实名认证通过，企业未认证
                showEntOpenAccountNotVerifiedDialog(activity, entStatusVO, 0, cancelable);
            } else {

                showEntOpenAccountNotVerifiedDialog(activity, entStatusVO, TYPE_OPEN_ACCOUNT, cancelable);
            }
        }
    }

    /**
     * Server-side judge for TYPE_OPEN_ACCOUNT. A non-package enterprise gets the enterprise-audit
     * rule. Otherwise open-account status "3" checks the personal audit, and anything else fails
     * and branches on the open-account sign "2", then "4", then the rest.
     */
    private static void handleEntPackageJudge(final Activity activity, final EntStatusVO entStatusVO, final RolePermissionCallBack callBack, boolean cancelable) {

        if (!entStatusVO.isEntPackageFunction()) {
            //不是一体化功能，等同企业认证
            handleEntAuditJudge(activity, entStatusVO, callBack, cancelable);
        } else if ("3".equals(entStatusVO.getOpenAccountStatus())) {
            judgePersonAuditState(activity, entStatusVO, callBack, cancelable);
        } else {

            notifyFailed(callBack);

            if ("2".equals(entStatusVO.getOpenAccountSign())) {
                showOpenAccountReviewingDialog(activity, cancelable);
            } else if ("4".equals(entStatusVO.getOpenAccountSign())) {
                // Sign "4" here only picks a dialog and does not fetch the open-account error,
                // unlike the enterprise-purse path.
                handlePurseAuditJudge(activity, entStatusVO, cancelable);
            } else {
                handlePersonAuditWithEntCheck(activity, entStatusVO, cancelable);
            }
        }
    }

    /**
     * 判断个人实名认证结果是否有效
     */
    private static void judgePersonAuditState(final Activity activity, EntStatusVO entStatusVO, RolePermissionCallBack callBack, boolean cancelable) {

        // Only two combinations fail: No with sign 1 or 2, and Wait with sign 8. Anything else
        // succeeds. For example, No with sign 3, or Pass with sign 6, calls
        // onRolePermissionSuccess.
        if (entStatusVO.getPersonAuditStatus() == AuditStatus.No.getValue() &&
                (entStatusVO.getPersonAuditSign() == 1 || entStatusVO.getPersonAuditSign() == 2)) {

            notifyFailed(callBack);
            showRealNameNotVerifiedDialog(activity, cancelable);
        } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Wait.getValue() &&
                entStatusVO.getPersonAuditSign() == 8) {

            notifyFailed(callBack);
            showRealNameReviewingDialog(activity, cancelable);
        } else {

            notifySuccess(callBack);
        }
    }

    /**
     * Server-side judge for TYPE_REAL_NAME_AND_ENT_AUDIT. The personal audit is checked first and
     * the enterprise audit only after a passed, unexpired personal audit. Each of these branches
     * notifies the callback once; a personal status outside No, Wait and Pass notifies nothing.
     */
    private static void handleEntAuditForRealName(final Activity activity, EntStatusVO entStatusVO, RolePermissionCallBack callBack, boolean cancelable) {

        if (entStatusVO.getPersonAuditStatus() == AuditStatus.No.getValue()) {
            notifyFailed(callBack);

            showRealNameNotVerifiedDialog(activity, cancelable);
        } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Wait.getValue()) {
            notifyFailed(callBack);

            showRealNameReviewingDialog(activity, cancelable);
        } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
            if (entStatusVO.getPersonAuditSign() == 6) {
                //实名认证过期
                notifyFailed(callBack);

                showRealNameExpiredDialog(activity, cancelable);
                // The early return keeps an expired personal audit from reaching the enterprise
                // checks, which could otherwise report success.
                return;
            }

            if (entStatusVO.getEntAuditStatus() == AuditStatus.Pass.getValue()) {
                notifySuccess(callBack);
            } else if (entStatusVO.getEntAuditStatus() == AuditStatus.Wait.getValue()) {
                notifyFailed(callBack);

                showEntAuditingDialog(activity, cancelable);
            } else {
                // Covers enterprise No and any other unknown enterprise value alike, unlike
                // handleEntAuditJudge, which ignores unknown values.
                notifyFailed(callBack);

                showNotVerifiedEntDialog(activity, entStatusVO, cancelable);
            }
        }
    }

    /**
     * Server-side judge for TYPE_ONLY_REAL_NAME. Open-account status "3" defers to
     * judgePersonAuditState. Otherwise the No, Wait and expired branches show a dialog without
     * calling either callback method, and only a passed, unexpired audit succeeds.
     */
    private static void handleRealNameOnlyJudge(final Activity activity, EntStatusVO entStatusVO, RolePermissionCallBack callBack, boolean cancelable) {

        if ("3".equals(entStatusVO.getOpenAccountStatus())) {
            judgePersonAuditState(activity, entStatusVO, callBack, cancelable);
        } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.No.getValue()) {
            showRealNameNotVerifiedDialog(activity, cancelable);
        } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Wait.getValue()) {
            showRealNameReviewingDialog(activity, cancelable);
        } else if (entStatusVO.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
            if (entStatusVO.getPersonAuditSign() == 6) {
                //实名认证过期
                showRealNameExpiredDialog(activity, cancelable);
            } else {
                notifySuccess(callBack);
            }
        }
    }

    /**
     * 获取所有状态信息
     *
     * @return 状态对象信息
     */
    private static EntStatusVO readEntStatusVO() {

        // Reads the cached JSON under the LOG_TAG id, defaulting to empty text when nothing was
        // saved. Gson returns null for empty input, so callers see null and go to the server.
        String jsonStr = MMKVHelper.readString(LOG_TAG, ALL_STATUS_JSON_KEY, "");
        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonStr, EntStatusVO.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存所有状态信息
     *
     * @param entStatusVO 所有状态信息
     */
    public static void saveEntStatusVO(EntStatusVO entStatusVO) {

        // Public so other screens can refresh the cache. requestEntStatus calls it with every
        // non-null server result before judging.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(entStatusVO);
        MMKVHelper.write(LOG_TAG, ALL_STATUS_JSON_KEY, jsonStr);
    }

    private static void goToAuditRoute(Activity activity, EntStatusVO entStatusVO, int type) {

        if (type == TYPE_ONLY_ENT_AUDIT) {

            AppRouterTool.goToOnlyEntAuditActivity(activity);
        } else if (type == TYPE_OPEN_ACCOUNT || type == 0) {

            if ("0".equals(entStatusVO.getOpenAccountSign())) {
                //未开过户
                AppRouterTool.goToPurseOpenAccountGuide(activity,type);
            } else {
                goToOpenAccountRoute(activity, type);
            }
        } else if (type == TYPE_ONLY_REAL_NAME) {
            goToOpenAccountRoute(activity, type);
        }
    }

    /**
     * Shows a loading dialog, asks the server for the status of the enterprise and person ids
     * stored in PreferUtils, caches the result, and dispatches to the handler that matches type.
     * The dialog is dismissed only in onFinish, not in onSuccess or onFailure.
     */
    private static void requestEntStatus(final Activity activity, final int type, final RolePermissionCallBack callBack, final boolean cancelable) {

        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        RetrofitManager.createUnicronService().getEntStatus(PreferUtils.getEntId(), PreferUtils.getPersonId()).enqueue(new TormevikCallback<EntStatusVO>() {
            @Override
            public void onSuccess(TormevikBase<EntStatusVO> tormevikBase) {
                EntStatusVO entStatusVo = tormevikBase.getData();
                if (entStatusVo != null) {

                    // Saving before the handler runs means a later judge call can succeed from
                    // cache even if the current one failed on a different criterion.
                    saveEntStatusVO(tormevikBase.getData());
                    // A type outside the five constants still caches the status, but no handler
                    // runs and the callback is never notified.
                    if (type == TYPE_ONLY_ENT_AUDIT) {
                        handleEntAuditJudge(activity, entStatusVo, callBack, cancelable);
                    } else if (type == TYPE_REAL_NAME_AND_ENT_AUDIT) {
                        handleEntAuditForRealName(activity, entStatusVo, callBack, cancelable);
                    } else if (type == TYPE_OPEN_ACCOUNT) {
                        handleEntPackageJudge(activity, entStatusVo, callBack, cancelable);
                    } else if (type == TYPE_ONLY_REAL_NAME) {
                        handleRealNameOnlyJudge(activity, entStatusVo, callBack, cancelable);
                    } else if (type == TYPE_ENT_PURSE) {
                        handleOpenAccountJudge(activity, entStatusVo, callBack, cancelable);
                    }
                } else {

                    // Null data counts as failure: the user sees a fixed toast and the caller gets
                    // the failure callback.
                    ToastUtil.tosatMessage(activity, "认证数据异常！");
                    notifyFailed(callBack);
                }

            }

            @Override
            public void onFailure(TormevikBase<EntStatusVO> tormevikBase) {
                // The server-provided message is shown as is and the caller gets the failure
                // callback. No dialog follows on this path.
                ToastUtil.tosatMessage(activity, tormevikBase.getMessage());
                notifyFailed(callBack);
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Looks up the enterprise's open-account record to get its error message, then shows it in a
     * dialog. A request failure or missing data still shows the dialog, with empty reason text.
     */
    private static void fetchOpenAccountErrorAndShow(final Activity activity, final EntStatusVO entStatusVO) {

        RetrofitManager.createTradeService().getOpenAccountInfo(PreferUtils.getEntId()).enqueue(new MegatronCallback<OpenAccountInfo>(activity) {

            @Override
            public void onFailure(TormevikBase<OpenAccountInfo> tormevikBase) {
                showFailureReasonDialog(activity, entStatusVO, "");
            }

            @Override
            public void onSuccess(TormevikBase<OpenAccountInfo> tormevikBase) {
                String errMsg = "";
                OpenAccountInfo openAccountInfo = tormevikBase.getData();
                if (openAccountInfo != null) {
                    errMsg = openAccountInfo.getErrMsg();
                }

                showFailureReasonDialog(activity, entStatusVO, errMsg);
            }
        });
    }

    /**
     * 开户失败显示不通过原因提示框
     */
    private static void showFailureReasonDialog(final Activity activity, final EntStatusVO entStatusVO, String failReason) {

        // Does not take a cancelable flag, so this dialog never finishes the host activity. Its
        // confirm button routes with TYPE_ONLY_REAL_NAME, which ends on the verify-hint screen.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("失败原因");
        commonDialog.setContentText(failReason);
        commonDialog.setOkBtnTextAndListener("前往修改", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                goToAuditRoute(activity, entStatusVO, TYPE_ONLY_REAL_NAME);
            }
        });
        commonDialog.setCancelBtnTextAndListener("取消", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                //do nothing
            }
        });
        commonDialog.show();
    }

    /**
     * Single-button notice; when not cancelable the only way out is the button, which also
     * finishes the activity.
     */
    private static void showRealNameReviewingDialog(final Activity activity, final boolean cancelable) {

        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("实名认证审核中");
        commonDialog.setContentText("为保障使用安全，需先通过实名认证才能进行该项操作，请耐心等待！");
        commonDialog.removeCancelBtn();
        commonDialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                if (!cancelable) {
                    activity.finish();
                }
            }
        });
        commonDialog.setCancelable(cancelable);
        commonDialog.show();
    }

    /**
     * Shown instead of the custom-layout dialog when PreferUtils reports a goods enterprise. Both
     * buttons finish the activity when not cancelable, and the confirm button opens real-name
     * verification first.
     */
    private static void showRealNameNotDoneDialog(final Activity activity, final boolean cancelable) {

        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("实名认证未进行");
        commonDialog.setContentText("为保障使用安全，需先通过实名认证才能进行该项操作！");
        commonDialog.setCancelBtnTextAndListener("取消", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                if (!cancelable) {
                    activity.finish();
                }
            }
        });
        commonDialog.setOkBtnTextAndListener("去认证", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                AppRouterTool.goToRealNameVerify(activity);
                if (!cancelable) {
                    activity.finish();
                }
            }
        });
        commonDialog.setCancelable(cancelable);
        commonDialog.show();
    }

    /**
     * Same pattern as the reviewing dialog, but it sets no title and only explains that the
     * enterprise audit is pending.
     */
    private static void showEntAuditingDialog(final Activity activity, final boolean cancelable) {

        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("当前企业认证正在审核中，请耐心等待！");
        commonDialog.removeCancelBtn();
        commonDialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                if (!cancelable) {
                    activity.finish();
                }
            }
        });
        commonDialog.setCancelable(cancelable);
        commonDialog.show();
    }

    /**
     * Uses a custom layout with the standard button row hidden, so its own cancel and verify views
     * are the only buttons. The hint text and icon depend on whether PreferUtils reports a goods
     * enterprise.
     */
    private static void showNotVerifiedEntDialog(final Activity activity, final EntStatusVO entStatusVO, final boolean cancelable) {

        final CommonDialog commonDialog = new CommonDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_un_ent_verify, null);

        TextView tvHint = (TextView) contentView.findViewById(R.id.tvHint);
        ImageView imvVerifyEnt = (ImageView) contentView.findViewById(R.id.imvVerifyEnt);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvGoToVerify = (TextView) contentView.findViewById(R.id.tvGoToVerify);

        if (PreferUtils.isGoodsEnt()) {
            tvHint.setText("很抱歉,您还不是认证货主!");
            imvVerifyEnt.setImageResource(R.drawable.icon_verify_goods);
        } else {
            tvHint.setText("很抱歉,您还不是认证企业!");
            imvVerifyEnt.setImageResource(R.drawable.icon_verify_logistics);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    // The proxy is created lazily and kept per listener instance, so each button
                    // tracks its own repeat clicks.
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result means this click is treated as a repeat and dropped, so dismiss
                // and finish run at most once per accepted click.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/util/RolePermissionUtil$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                commonDialog.dismiss();
                if (!cancelable) {
                    activity.finish();
                }
            }
        });

        tvGoToVerify.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/util/RolePermissionUtil$11",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Navigation starts before dismiss and finish. With cancelable false, the host
                // activity closes behind the enterprise-audit screen that was just opened.
                goToAuditRoute(activity, entStatusVO, TYPE_ONLY_ENT_AUDIT);
                commonDialog.dismiss();
                if (!cancelable) {
                    activity.finish();
                }
            }
        });

        commonDialog.setDialogContentView(contentView);
        // Hides CommonDialog's built-in buttons because the inflated layout supplies its own.
        commonDialog.setBtnLayoutVisible(View.GONE);

        DialogUtil.setDialogPath(commonDialog, 0.8);

        commonDialog.setCancelable(cancelable);
        commonDialog.show();
    }

    /**
     * 显示开户认证
     *
     * @param activity      当前页面
     * @param entStatusVO   各种状态信息
     * @param requestType   请求类型
     * @param isCanCanceled 弹出框是否可取消
     */
    private static void showEntOpenAccountNotVerifiedDialog(final Activity activity, final EntStatusVO entStatusVO, final int requestType, boolean isCanCanceled) {

        // Same layout as the enterprise dialog, but with fixed open-account text and icon.
        // requestType is passed unchanged to goToAuditRoute, so the caller's choice of 0,
        // TYPE_OPEN_ACCOUNT or TYPE_ONLY_REAL_NAME decides the destination.
        final CommonDialog commonDialog = new CommonDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_un_ent_verify, null);
        // A final copy that the anonymous listeners below capture; the parameter itself is not
        // declared final.
        final boolean finalIsCanCanceled = isCanCanceled;

        TextView tvHint = (TextView) contentView.findViewById(R.id.tvHint);
        ImageView imvVerifyEnt = (ImageView) contentView.findViewById(R.id.imvVerifyEnt);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvGoToVerify = (TextView) contentView.findViewById(R.id.tvGoToVerify);

        tvHint.setText("很抱歉，您还未进行企业开户认证");
        imvVerifyEnt.setImageResource(R.drawable.icon_verify_logistics);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/util/RolePermissionUtil$14",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                commonDialog.dismiss();
                if (!finalIsCanCanceled) {
                    activity.finish();
                }
            }
        });

        tvGoToVerify.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/util/RolePermissionUtil$15",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Here the dialog is dismissed before routing, the reverse of the enterprise
                // dialog's verify button.
                commonDialog.dismiss();
                // For example, TYPE_OPEN_ACCOUNT with open-account sign "0" opens the purse
                // open-account guide; with any other sign it opens the open-account screen.
                goToAuditRoute(activity, entStatusVO, requestType);
                if (!finalIsCanCanceled) {
                    activity.finish();
                }
            }
        });

        commonDialog.setDialogContentView(contentView);
        commonDialog.setBtnLayoutVisible(View.GONE);

        DialogUtil.setDialogPath(commonDialog, 0.8);
        commonDialog.setCancelable(isCanCanceled);
        commonDialog.show();
    }

    /**
     * Single-button notice for the open-account review; it follows the same cancelable rule as the
     * other notices.
     */
    private static void showOpenAccountReviewingDialog(final Activity activity, final boolean cancelable) {

        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("很抱歉，开户认证还在审核中");
        commonDialog.setContentText("只有企业钱包开户成功才能进行该操作，审核时间24小时内，请耐心等待！");
        commonDialog.removeCancelBtn();
        commonDialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                if (!cancelable) {
                    activity.finish();
                }
            }
        });
        commonDialog.setCancelable(cancelable);
        commonDialog.show();
    }

    /**
     * Same two-button shape and cancelable handling as the not-done dialog, with expiry wording;
     * the confirm button opens real-name verification.
     */
    private static void showRealNameExpiredDialog(final Activity activity, final boolean cancelable) {

        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("实名认证已过期");
        commonDialog.setContentText("为保障使用安全，请您重新完成实名认证，才可进行该项操作！");
        commonDialog.setCancelBtnTextAndListener("取消", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                if (!cancelable) {
                    activity.finish();
                }
            }
        });
        commonDialog.setOkBtnTextAndListener("去认证", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                AppRouterTool.goToRealNameVerify(activity);
                if (!cancelable) {
                    activity.finish();
                }
            }
        });
        commonDialog.setCancelable(cancelable);
        commonDialog.show();
    }

    /**
     * Picks one of two dialogs for an unverified personal audit. Goods enterprises get the plain
     * two-button dialog and return early; others get the custom layout, whose verify button opens
     * real-name verification.
     */
    private static void showRealNameNotVerifiedDialog(final Activity activity, final boolean cancelable) {

        if (PreferUtils.isGoodsEnt()) {
            showRealNameNotDoneDialog(activity, cancelable);
            return;
        }

        final CommonDialog commonDialog = new CommonDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_un_ent_verify, null);

        TextView tvHint = (TextView) contentView.findViewById(R.id.tvHint);
        ImageView imvVerifyEnt = (ImageView) contentView.findViewById(R.id.imvVerifyEnt);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvGoToVerify = (TextView) contentView.findViewById(R.id.tvGoToVerify);

        tvHint.setText("很抱歉，您还未进行实名认证");

        if (PreferUtils.isGoodsEnt()) {
            imvVerifyEnt.setImageResource(R.drawable.icon_verify_goods);
        } else {
            imvVerifyEnt.setImageResource(R.drawable.icon_verify_logistics);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/util/RolePermissionUtil$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Cancel dismisses the dialog and, when not cancelable, also finishes the host
                // activity so the user cannot stay on the gated screen.
                commonDialog.dismiss();
                if (!cancelable) {
                    activity.finish();
                }
            }
        });

        tvGoToVerify.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/util/RolePermissionUtil$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Dismissed before navigating, so the dialog does not remain attached to an
                // activity that may finish just below.
                commonDialog.dismiss();
                AppRouterTool.goToRealNameVerify(activity);
                if (!cancelable) {
                    activity.finish();
                }
            }
        });

        commonDialog.setDialogContentView(contentView);
        commonDialog.setBtnLayoutVisible(View.GONE);

        DialogUtil.setDialogPath(commonDialog, 0.8);
        commonDialog.setCancelable(cancelable);
        commonDialog.show();
    }

}
