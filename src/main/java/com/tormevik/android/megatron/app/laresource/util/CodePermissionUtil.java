/*
 * Gates user actions behind a server-side permission check and leads the user toward whatever
 * verification is missing. A menu or button code is first turned into a CodePermissionType by a
 * background AuditTypeQueryTask. judgeCodePermissionByType then succeeds at once for an unknown
 * type or an already cached success; otherwise it asks the server, which answers with a
 * CodePermissionResultType. A pass notifies the caller's CodePermissionCallBack and caches the
 * success for every type except AUDIT_OPEN_ACCOUNT, while any other result notifies failure and
 * then shows the dialog matching that result. Cached successes live in the MMKV group named by
 * TAG, and only clear() empties it.
 */
package com.tormevik.android.megatron.app.laresource.util;

import android.app.Activity;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountInfo;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionResultType;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

/**
 * 权限工具类，控制用户进行资料操作时的权限认证
 *
 */
public class CodePermissionUtil {

    /**
     * The cache key for a type is this prefix followed by the type's value, so a type whose value
     * is 3 is stored as "SAVE_PERMISSION_TYPE_SUCCESS3" in the TAG group.
     */
    private static final String SUCCESS_KEY_PREFIX = "SAVE_PERMISSION_TYPE_SUCCESS";

    /**
     * Receives the outcome of a check: the success method must be implemented, while failure
     * defaults to doing nothing. At most one of the two is called per check, and neither is called
     * when the permission request itself fails.
     */
    public static abstract class CodePermissionCallBack{
        /**
         * 权限验证通过时调用
         */
        public abstract void onCodePermissionSuccess();

        /**
         * 权限验证不通过时调用
         * 可以重写该方法，在这个方法里处理在原界面上的一些动作
         * 比如关闭一个Dialog等
         */
        public void onCodePermissionFailed(){};
    }

    /**
     * 清空缓存数据
     */
    public static void clear(){
        // Drops every cached success in the TAG group, so the next check of any type goes back to
        // the server.
        MMKVHelper.removeAll(TAG);
    }

    /**
     * 权限验证失败时通知调用处
     * @param callBack
     */
    private static void notifyFailed(CodePermissionCallBack callBack) {
        // A null callback is allowed; the check still runs and the failure dialogs still appear.
        if(callBack!=null) callBack.onCodePermissionFailed();
    }

    /**
     * 权限验证成功时通知调用处
     * @param callBack
     */
    private static void notifySuccess(CodePermissionCallBack callBack) {
        if(callBack!=null) callBack.onCodePermissionSuccess();
    }

    /**
     * Names the MMKV group read by isSuccessSaved, written by saveSuccess and emptied by clear().
     */
    private static final String TAG = "CodePermissionUtil";

    /**
     * 根据不同的权限结果类型调用不同的方法进行处理
     * @param activity
     * @param resultType
     */
    private static void handleResultType(Activity activity, CodePermissionResultType resultType) {

        // Maps a non-pass result to the dialog that lets the user act on it; PASS and results with
        // no case show nothing. ENT_OPENACCOUNT_FAIL alone goes to the network first, to fetch the
        // error message for its dialog.
        switch (resultType) {
            case PASS:
                break;
            case NEED_AUDIT_PERSON: //需进行个人认证
                showNeedRealNameDialog(activity);
                break;
            case NEED_AUDIT_ENT: //需进行企业认证
                showNeedEntAuditDialog(activity);
                break;
            case NEED_ENT_OPENACCOUNT: //需进行企业开户
                showNeedEntOpenAccountDialog(activity);
                break;
            case NEED_AUDIT_ENT_OPENACCOUNT: //需进行企业开户认证
                showNeedEntOpenAccountAuditDialog(activity);
                break;
            case AUDIT_PERSON_WAIT: // 实名认证审核中
                showRealNameWaitDialog(activity);
                break;
            case AUDIT_PERSON_EXPIRED: // 实名认证已过期
                showRealNameExpiredDialog(activity);
                break;
            case AUDIT_ENT_WAIT: // 企业认证审核中
                showEntAuditWaitDialog(activity);
                break;
            case ENT_OPENACCOUNT_WAIT: // 企业开户审核中
                showEntOpenAccountWaitDialog(activity);
                break;
            case ENT_OPENACCOUNT_FAIL: // 企业开户信息有误
                fetchOpenAccountInfo(activity);
                break;
            case AUDIT_ENT_FAIL: // 企业认证失败
                showEntAuditFailDialog(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 是否有效的保存了某个权限类型
     * @param type
     * @return
     */
    private static boolean isSuccessSaved(CodePermissionType type){
        // Defaults to false, so a type never saved, or removed by clear(), falls through to a
        // server request.
        return MMKVHelper.readBoolean(TAG,SUCCESS_KEY_PREFIX + type.getValue(), false);
    }

    /**
     * 显示开户结果信息
     * @param activity
     */
    private static void fetchOpenAccountInfo(final Activity activity) {
        // Asks the trade service for the current enterprise's open-account info. The result dialog
        // is shown on both outcomes, with empty text when the request fails.
        RetrofitManager.createTradeService().getOpenAccountInfo(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<OpenAccountInfo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<OpenAccountInfo> baseDto) {
                        showOpenAccountResultDialog(activity, "");
                    }

                    @Override
                    public void onSuccess(TormevikBase<OpenAccountInfo> baseDto) {
                        OpenAccountInfo openAccountInfo = baseDto.getData();
                        String msg = "";
                        // Null data leaves the message empty instead of reading from it.
                        if(openAccountInfo!=null){
                            msg = openAccountInfo.getErrMsg();
                        }
                        showOpenAccountResultDialog(activity, msg);
                    }
                });
    }

    /**
     * 通过按钮编码判断是否有权限去操作按钮
     *
     * @param activity 触发权限判定的Activity
     * @param buttonCode 按钮编码
     * @param callBack 验证结果回调接口
     */
    public static void judgeCodePermissionByButtonCode(Activity activity, String buttonCode, CodePermissionCallBack callBack) {
        // The code "y0000" skips the lookup and succeeds at once; any other code, including null,
        // is resolved in the background task.
        if ("y0000".equals(buttonCode)){
            notifySuccess(callBack);
            return;
        }
        // 2 selects the button lookup in AuditTypeQueryTask.
        new AuditTypeQueryTask(activity, buttonCode, 2, callBack).execute();
    }

    /**
     * 通过菜单编码判断是否有权限去操作按钮
     *
     * @param activity 触发权限判定的Activity
     * @param menuCode 菜单编码
     * @param callBack 验证结果回调接口
     */
    public static void judgeCodePermissionByMenuCode(Activity activity, String menuCode, CodePermissionCallBack callBack) {
        if ("y0000".equals(menuCode)){
            notifySuccess(callBack);
            return;
        }

        // 1 selects the menu lookup; the task treats 0 the same way.
        new AuditTypeQueryTask(activity, menuCode, 1, callBack).execute();
    }

    /**
     * 根据权限类型判断是否有权限
     * @param activity
     * @param permissionType 要判断的权限类型
     * @param callBack 验证结果回调接口
     */
    public static void judgeCodePermissionByType(Activity activity, CodePermissionType permissionType,
                                                 CodePermissionCallBack callBack){

        // 如果权限未知，则通知成功
        if(permissionType == null || permissionType == CodePermissionType.UNKNOWN){
            notifySuccess(callBack);
        }else{
            // 判断当前是否已经有效的保存过权限验证结果，如果保存过，则通知成功
            if(isSuccessSaved(permissionType)){
                notifySuccess(callBack);
            }else{
                // 没有保存过成功结果，则发起请求判断权限
                requestPermissionCode(activity, permissionType, callBack);
            }
        }
    }

    /**
     * 向后台请求判断权限结果
     * @param activity
     * @param permissionType 权限类型
     * @param callBack 验证结果回调接口
     */
    private static void requestPermissionCode(final Activity activity, final CodePermissionType permissionType,
                                              final CodePermissionCallBack callBack){
        // The loading dialog is shown before the request and dismissed only in onFinish.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // Sends the enterprise id, the person id and the type value; the server answers with an
        // integer result id.
        RetrofitManager.createUnicronService().getPermissionCode(
                PreferUtils.getEntId(),
                PreferUtils.getPersonId(),
                permissionType.getValue()
        ).enqueue(new TormevikCallback<Integer>() {
            @Override
            public void onSuccess(TormevikBase<Integer> baseDto) {
                Integer resultId = baseDto.getData();
                // A null result is replaced by UNKNOWN's id so that getEnumForId receives a value.
                // UNKNOWN is not PASS, so this path counts as a failure.
                if(resultId == null) resultId = CodePermissionResultType.UNKNOWN.getValue();

                CodePermissionResultType resultType = CodePermissionResultType.getEnumForId(resultId);
                if (resultType != null && resultType == CodePermissionResultType.PASS) { // 通过之后
                    // 开户认证类型不保存验证成功结果
                    if(permissionType != CodePermissionType.AUDIT_OPEN_ACCOUNT){
                        // As a result, AUDIT_OPEN_ACCOUNT is asked of the server on every check.
                        saveSuccess(permissionType);
                    }
                    notifySuccess(callBack);
                } else { // 失败之后
                    // 先通知调用处权限验证失败，再根据结果类型进行处理
                    notifyFailed(callBack);
                    // The caller hears of the failure before the dialog opens, so it can close its
                    // own UI first.
                    handleResultType(activity, resultType);
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> baseDto) {
                // On a request failure only the server message is shown; the callback gets neither
                // success nor failure.
                ToastUtil.tosatMessage(activity, baseDto.getMessage());
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 保存验证成功结果
     * @param type
     */
    private static void saveSuccess(CodePermissionType type){
        // Written only on PASS, and nothing in this class writes false, so a saved success lasts
        // until clear().
        MMKVHelper.write(TAG, SUCCESS_KEY_PREFIX + type.getValue(), true);
    }

    /**
     * 显示企业开户认证未认证Dialog
     */
    private static void showNeedEntOpenAccountAuditDialog(final Activity activity) {
        // The confirm button opens the verify hint screen with argument 0, whereas
        // showOpenAccountResultDialog passes 3.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("很抱歉，您还未进行企业开户认证");
        commonDialog.setContentText("只有完成企业开户认证才能进行该操作");
        commonDialog.setCancelBtnTextAndListener("先逛逛", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        commonDialog.setOkBtnTextAndListener("去开户认证", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                AppRouterTool.goToOpenAccountVerifyHintActivity(activity,0);
            }
        });
        commonDialog.show();
    }

    /**
     * 显示企业认证失败Dialog
     */
    private static void showEntAuditFailDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("企业认证未通过");
        commonDialog.setCancelBtnTextAndListener("关闭", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
            }
        });
        commonDialog.setOkBtnTextAndListener("立即查看", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Before the enterprise verification screen opens, real-name permission is checked
                // through the same flow. A user without it gets the real-name dialogs instead.
                judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME,
                        new CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                AppRouterTool.goToOnlyEntAuditActivity(activity);
                            }
                        });

            }
        });
        commonDialog.show();
    }

    /**
     * 显示企业认证审核中Dialog
     */
    private static void showEntAuditWaitDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("很抱歉，企业认证审核中");
        commonDialog.setContentText("预计1到2个工作日完成审核，请耐心等待！");
        commonDialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {

            }
        });
        // Only the confirm button remains, so this dialog just informs the user and leads nowhere.
        commonDialog.removeCancelBtn();
        commonDialog.show();
    }

    /**
     * 显示未认证Dialog
     */
    private static void showNeedRealNameDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("很抱歉，您还未进行实名认证");
        commonDialog.setContentText("只有完成实名认证才能进行该操作");
        commonDialog.setCancelBtnTextAndListener("先逛逛", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        commonDialog.setOkBtnTextAndListener("去认证", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // 跳转到实名认证首页
                AppRouterTool.goToRealNameVerify(activity);
            }
        });
        commonDialog.show();
    }

    /**
     * 显示需进行企业认证的Dialog
     */
    private static void showNeedEntAuditDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("很抱歉，您还未进行企业认证");
        commonDialog.setContentText("只有完成企业认证才能进行该操作");
        commonDialog.setCancelBtnTextAndListener("先逛逛", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        commonDialog.setOkBtnTextAndListener("去认证", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // The same real-name gate as in showEntAuditFailDialog runs before the enterprise
                // verification screen opens.
                judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME,
                        new CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                AppRouterTool.goToOnlyEntAuditActivity(activity);
                            }
                        });
            }
        });
        commonDialog.show();
    }

    /**
     * 显示需进行企业开户的Dialog
     */
    private static void showNeedEntOpenAccountDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("很抱歉，您还未进行企业开户");
        commonDialog.setContentText("只有完成企业开户才能进行该操作");
        commonDialog.setCancelBtnTextAndListener("先逛逛", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        commonDialog.setOkBtnTextAndListener("去开户", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // 跳转到只开户不认证页面
                AppRouterTool.goToOnlyOpenAccountActivity(activity);
            }
        });
        commonDialog.show();
    }

    /**
     * 企业开户结果提示Dialog
     * @param activity
     * @param contentText
     */
    private static void showOpenAccountResultDialog(final Activity activity, String contentText) {
        // contentText is empty when the info request failed or returned no data.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("企业开户认证结果");
        commonDialog.setContentText(contentText);
        commonDialog.setCancelBtnTextAndListener("取消", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        // 跳转到重新开户页面
        commonDialog.setOkBtnTextAndListener("前往修改", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                AppRouterTool.goToOpenAccountVerifyHintActivity(activity,3);
            }
        });
        commonDialog.show();
    }

    /**
     * 显示企业开户请稍等Dialog
     */
    private static void showEntOpenAccountWaitDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("很抱歉，企业开户审核中");
        commonDialog.setContentText("只有企业钱包开户成功才能进行该操作，审核时间1个工作日，请耐心等待！");
        commonDialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {

            }
        });
        // With the cancel button removed, the single confirm button only closes the dialog.
        commonDialog.removeCancelBtn();
        commonDialog.show();
    }

    /**
     * 显示实名认证失效提示Dialog
     */
    private static void showRealNameExpiredDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("很抱歉，实名认证已过期");
        commonDialog.setContentText("只有完成实名认证才能进行该操作");
        commonDialog.setCancelBtnTextAndListener("先逛逛", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        // Leads to the same real-name verification entry as showNeedRealNameDialog.
        commonDialog.setOkBtnTextAndListener("去认证", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // 跳转到实名认证首页
                AppRouterTool.goToRealNameVerify(activity);
            }
        });
        commonDialog.show();
    }


    /**
     * 显示实名认证请稍等Dialog
     */
    private static void showRealNameWaitDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("很抱歉，实名认证审核中");
        commonDialog.setContentText("为保障使用安全，需先通过实名认证，才可进行该项操作，请耐心等待！");
        commonDialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {

            }
        });
        // With the cancel button removed, the single confirm button only closes the dialog.
        commonDialog.removeCancelBtn();
        commonDialog.show();
    }

    /**
     * 查询按钮或菜单的审核权限类型的异步任务
     */
    private static class AuditTypeQueryTask extends WeakAsyncTask<Void, Void, Integer, Activity> {
        private String code;
        private int auditType; // 0、1:菜单 其它:按钮
        private CodePermissionCallBack callBack;

        public AuditTypeQueryTask(Activity activity, String code, int auditType, CodePermissionCallBack callBack) {
            // The activity is handed to the superclass and comes back as the first argument of
            // doInBackground and onPostExecute.
            super(activity);
            this.code = code;
            this.auditType = auditType;
            this.callBack = callBack;
        }

        @Override
        protected Integer doInBackground(Activity activity, Void... params) {
            // Both 0 and 1 select the menu lookup. The public entry points pass 1 for menus and 2
            // for buttons.
            if (auditType == 0 || auditType == 1){
                return AuthorityUtil.queryMenuAuditTypeByCode(activity, code);
            }else {
                return AuthorityUtil.queryButtonAuditTypeByCode(activity, code);
            }
        }

        @Override
        protected void onPostExecute(Activity activity, Integer result) {
            // If the looked-up integer maps to null or UNKNOWN, judgeCodePermissionByType reports
            // success without a request.
            CodePermissionType type = CodePermissionType.getEnumForId(result);
            judgeCodePermissionByType(activity, type, callBack);
        }
    }
}
