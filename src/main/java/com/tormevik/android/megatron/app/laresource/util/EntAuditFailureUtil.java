/*
 * Shows a one-time dialog when the enterprise's first audit has failed, based on status fetched
 * from the server. firstEntVerifyFailedHint reads a flag persisted through MMKVHelper, which
 * defaults to true. While the flag is set, it requests the status for the stored enterprise and
 * person ids. Status No with audit sign 2 shows the dialog and clears the flag, and status Pass
 * clears the flag without a dialog. clear removes everything under this class's namespace, so the
 * hint can appear again.
 */
package com.tormevik.android.megatron.app.laresource.util;

import android.app.Activity;
import android.content.Context;

import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.EntStatusVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

/**
 * 企业首次认证失败时的提示弹窗
 */
public class EntAuditFailureUtil {

    /**
     * The storage namespace is the class's simple name.
     */
    private final static String PREF_NAME = EntAuditFailureUtil.class.getSimpleName();
    private final static String KEY_SHOW_FAILED_HINT = "SHOW_FAILED_HINT";

    /**
     * Package-level entry point that turns the hint off permanently, until clear is called.
     */
    static void dismissFailedHint() {
        disableFailedHint();
    }

    /**
     * A missing key reads as true, so the hint is enabled until something disables it.
     */
    private static boolean isShowFailedHint() {
        return MMKVHelper.readBoolean(PREF_NAME, KEY_SHOW_FAILED_HINT, true);
    }

    public static void clear() {
        MMKVHelper.removeAll(PREF_NAME);
    }

    private static void disableFailedHint() {
        MMKVHelper.write(PREF_NAME, KEY_SHOW_FAILED_HINT, false);
    }

    private static void showFailedHintDialog(final Context context){
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setDialogContentView(R.layout.dialog_first_ent_verify_failed_hint);
        // Close adds no action of its own.
        commonDialog.setCancelBtnTextAndListener("关闭", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        commonDialog.setOkBtnTextAndListener("立即查看", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // The confirm button opens the home page of the currently logged-in enterprise.
                AppRouterTool.goToCurrentLoginedEntHomePage(context);
            }
        });
        commonDialog.show();
    }

    public static void firstEntVerifyFailedHint(final Context context) {
        // Once the flag is off, no network request is made at all.
        if(!isShowFailedHint()) return;
        RetrofitManager.createUnicronService().getEntStatus(PreferUtils.getEntId(), PreferUtils.getPersonId())
            .enqueue(new MegatronCallback<EntStatusVO>(context) {
                @Override
                public void onSuccess(TormevikBase<EntStatusVO> retMsgInfo) {
                    EntStatusVO entStatusVO = retMsgInfo.getData();
                    if(entStatusVO != null){
                        // Any status other than No or Pass leaves the flag set, so the next call
                        // checks again.
                        if(entStatusVO.getEntAuditStatus() == AuditStatus.No.getValue()){
                            if(entStatusVO.getEntAuditSign() == 2){
                                showFailedHintDialog(context);
                                // The flag is cleared right after the dialog is shown, so it
                                // appears at most once until clear.
                                dismissFailedHint();
                            }
                        }else if(entStatusVO.getEntAuditStatus() == AuditStatus.Pass.getValue()){
                            // After the audit passes, later calls stop querying, even if the
                            // status changes again.
                            dismissFailedHint();
                        }
                    }
                }

                @Override
                public void onFailure(TormevikBase<EntStatusVO> retMsgInfo) {
                    // The toast helper needs an Activity, so a failure with any other context is
                    // not reported.
                    if(context instanceof Activity){
                        ToastUtil.tosatMessage((Activity) context, retMsgInfo.getMessage());
                    }
                }
            });
    }
}
