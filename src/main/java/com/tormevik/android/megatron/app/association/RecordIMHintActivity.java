/*
 * Deep-link handler that reads type, entId and associationId from the intent's data URI, runs one
 * server check, and in every shown path closes itself after showing a message or routing to
 * another screen. Type 1 checks the enterprise's certification and, if it is not certified, checks
 * the real-name audit permission before opening the audit screen. Types 2 and 3 ask whether
 * supplementary filing information is needed and, if so, open the supplement screen with apply
 * type 99 or 100 respectively.
 */
package com.tormevik.android.megatron.app.association;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.CheckSupplementVO;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 消息备案提醒页面
 */
public class RecordIMHintActivity extends CommonActivity {

    /**
     * Result codes of the audit check. Only 1 and 2 end the flow with a message; 3, any other
     * value and a null result (read as 0) go on to the permission check.
     */
    private static final int STATUS_SAME_NAME_CERTIFIED = 1;
    private static final int STATUS_CERTIFIED = 2;
    private static final int STATUS_PENDING = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate. Only on API level 26 is it left
        // unspecified; every other level locks to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        // The system bars are made transparent instead of using the base class's bar styling.
        ImmersionBarUtil.setTransparentBar(this);
    }

    /**
     * 检查审核状态
     * @param entId 企业id
     */
    private void checkAuditStatus(String entId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .auditCheck(entId)
                .enqueue(new MegatronCallback<Integer>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Integer> errorMsg) {
                        showMessage(errorMsg.getMessage());
                        // Any failure dismisses the dialog and closes the page, so the user
                        // returns to where the link was opened.
                        getLoadDialog().dismiss();
                        finish();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Integer> response) {
                        // A missing status is treated as 0, so it follows the same path as a
                        // pending or unknown status.
                        int auditStatus = response.getData() == null ? 0 : response.getData();

                        getLoadDialog().dismiss();
                        if (auditStatus == STATUS_CERTIFIED) {
                            showMessage("企业已认证");
                            finish();
                        } else if (auditStatus == STATUS_SAME_NAME_CERTIFIED) {
                            showMessage("同名企业已经被认证，您无法再进行认证！");
                            finish();
                        } else {
                            // Permission failure simply closes the page. On success the audit
                            // screen opens first and then this page closes, so back navigation
                            // skips this page.
                            CodePermissionUtil.judgeCodePermissionByType(RecordIMHintActivity.this.activity, CodePermissionType.AUDIT_REAL_NAME, new CodePermissionUtil.CodePermissionCallBack() {

                                @Override
                                public void onCodePermissionFailed() {
                                    finish();
                                }

                                @Override
                                public void onCodePermissionSuccess() {
                                    AppRouterTool.goToOnlyEntAuditActivity(RecordIMHintActivity.this.activity);

                                    finish();
                                }
                            });
                        }
                    }
                });

    }

    /**
     * 检查补录信息
     * @param entId 企业id
     * @param associationId 协会id
     */
    private void checkSupplementWithType6(String entId, String associationId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .checkSupplement(associationId, 6,entId)
                .enqueue(new MegatronCallback<List<CheckSupplementVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<CheckSupplementVO>> errorMsg) {
                        showMessage(errorMsg.getMessage());
                        getLoadDialog().dismiss();
                        finish();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<CheckSupplementVO>> response) {
                        List<CheckSupplementVO> resultList = response.getData();

                        // Only the first entry's isNeed decides. An empty or null list counts as
                        // nothing needed and shows the "already confirmed" message.
                        if (ListUtil.isNotNullList(resultList) && resultList.get(0).isNeed()) {

                            // Supplement type 6 maps to apply type 100. The enterprise id is used
                            // both as the entity id and as the record id.
                            ApplyAssociationIDVO params = new ApplyAssociationIDVO();
                            params.setAssociationId(associationId);
                            params.setApplyType(100);
                            params.setEntId(entId);
                            params.setId(entId);
                            getLoadDialog().dismiss();
                            AppRouterTool.goToFilingSupplementExtraInfoActivity(RecordIMHintActivity.this.activity,params);
                            finish();
                        } else {
                            showMessage("已确认备案关系");
                            getLoadDialog().dismiss();
                            finish();
                        }
                    }
                });
    }

    /**
     * 检查补录信息
     * @param entId 企业id
     * @param associationId 协会id
     */
    private void checkSupplementWithType3(String entId, String associationId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .checkSupplement(associationId, 3,entId)
                .enqueue(new MegatronCallback<List<CheckSupplementVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<CheckSupplementVO>> errorMsg) {
                        showMessage(errorMsg.getMessage());
                        getLoadDialog().dismiss();
                        finish();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<CheckSupplementVO>> response) {
                        List<CheckSupplementVO> resultList = response.getData();

                        // Same decision rule as the type 6 check: only a non-empty list whose
                        // first entry needs supplementing opens the supplement screen.
                        if (ListUtil.isNotNullList(resultList) && resultList.get(0).isNeed()) {

                            ApplyAssociationIDVO params = new ApplyAssociationIDVO();
                            params.setAssociationId(associationId);
                            // Supplement type 3 maps to apply type 99; the other fields are filled
                            // as in the type 6 check.
                            params.setApplyType(99);
                            params.setEntId(entId);
                            params.setId(entId);
                            getLoadDialog().dismiss();
                            AppRouterTool.goToFilingSupplementExtraInfoActivity(RecordIMHintActivity.this.activity,params);
                            finish();
                        } else {
                            showMessage("已确认备案关系");
                            getLoadDialog().dismiss();
                            finish();
                        }
                    }
                });
    }

    /**
     * 初始化视图界面
     */
    private void initViews() {
        Uri uri = getIntent().getData();
        // A launch without a data URI has nothing to check and closes at once.
        if (uri == null) {
            finish();
            return;
        }
        // Link type 2 checks supplement type 3, and link type 3 checks type 6. A missing or
        // non-numeric type, like any other type, closes the page at once.
        int type;
        try {
            type = Integer.parseInt(uri.getQueryParameter("type"));
        } catch (NumberFormatException e) {
            finish();
            return;
        }
        // Missing parameters come back as null and are passed to the server calls unchanged.
        String entId = uri.getQueryParameter("entId");
        String associationId = uri.getQueryParameter("associationId");
        if (type == 1) {// 检查企业认证状态
            checkAuditStatus(entId);
        } else if (type == 2) {// 检查补录信息
            checkSupplementWithType3(entId, associationId);
        } else  if (type == 3) {// 检查补录信息
            checkSupplementWithType6(entId, associationId);
        } else {
            finish();
        }
    }
}
