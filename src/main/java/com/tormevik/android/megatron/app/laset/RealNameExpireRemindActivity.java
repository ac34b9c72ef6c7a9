/*
 * Opens as a routing step: it shows a loading dialog, fetches the current person's audit record by
 * stored person id, and then sends the user to the verification screen or the audit-result screen,
 * or only shows a message. Each outcome, failure included, dismisses the dialog and finishes this
 * activity. The screen orientation is requested before super.onCreate and is forced to portrait
 * except on Android 8.0.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.util.RealNameExpireRemindUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 * 实名制证件过期提醒
 */
public class RealNameExpireRemindActivity extends CommonActivity {

    private void requestPersonAudit() {
        getLoadDialog().show();
        // Failure shows the server message and closes; no retry is attempted.
        MegatronCallback<RealNameAuditVO> callback = new MegatronCallback<RealNameAuditVO>(activity) {
            @Override
            public void onFailure(TormevikBase<RealNameAuditVO> tormevikBase) {
                getLoadDialog().dismiss();
                showMessage(tormevikBase.getMessage());
                finish();
            }

            @Override
            public void onSuccess(TormevikBase<RealNameAuditVO> tormevikBase) {
                getLoadDialog().dismiss();
                RealNameAuditVO auditVO = tormevikBase.getData();
                // Pass with an expired card leads to re-verification, and Pass with a valid card
                // leads to the result screen with the audit record. Wait only shows an
                // under-review message, and any other status goes straight to verification.
                // finish() follows in every branch.
                AuditStatus auditStatus = AuditStatus.getEnumForId(auditVO.getPersonAuditStatus());
                if (auditStatus == AuditStatus.Pass) {
                    if (RealNameExpireRemindUtil.isCertificateExpire(auditVO.getIdCardExpireDate())) { // 如果证件已过期，进入重新认证界面
                        AppRouterTool.goToRealNameVerify(activity);
                    } else {
                        AppRouterTool.goToRealNameAuditResultActivity(activity, auditVO);
                    }
                } else if (auditStatus == AuditStatus.Wait) {
                    showMessage("实名认证审核中");
                } else { // 其他情况直接进入实名认证界面
                    AppRouterTool.goToRealNameVerify(activity);
                }
                finish();
            }
        };
        RetrofitManager.createUnicronService()
                .getPersonAudit(PreferUtils.getPersonId())
                .enqueue(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 the orientation is left unspecified instead of being locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { // 当系统为android 8.0时，关闭竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        requestPersonAudit();
    }

}
