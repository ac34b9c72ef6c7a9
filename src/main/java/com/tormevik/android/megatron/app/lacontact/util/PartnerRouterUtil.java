/*
 * Looks up an enterprise's cooperation type on the server and opens one of two screens depending
 * on it, showing a loading dialog while the request runs. Both methods follow the same path:
 * values 1, 3 and 6 open the partner detail screen. Any other value, or a missing one, opens an
 * enterprise home page, and in the approval variant that page also receives the audit id.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import android.app.Activity;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

public class PartnerRouterUtil {
    /**
     * Shows the dialog before the request is queued; it is dismissed in onFinish, not in onSuccess
     * or onFailure.
     */
    public static void partnerRouter(final Activity activity, final String entId) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        RetrofitManager.createUnicronService().getEntCoopType(entId)
                .enqueue(new MegatronCallback<Integer>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Integer> model) {
                        // On failure, only the server message is shown and no screen is opened.
                        ToastUtil.tosatMessage(activity, model.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Integer> model) {
                        Integer coopType = model.getData();
                        // A null type is routed like any value outside 1, 3 and 6; for example, a
                        // type of 2 or no type both open the partner home page.
                        if (coopType != null) {
                            if (coopType.intValue() == 1 ||
                                    coopType.intValue() == 3 ||
                                    coopType.intValue() == 6) {
                                AppRouterTool.goToPartnerDetail(activity, entId);
                            } else {
                                AppRouterTool.goToPartnerEntHomePage(activity, entId);
                            }
                        } else {
                            AppRouterTool.goToPartnerEntHomePage(activity, entId);
                        }
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * 通过审批处去判断合作伙伴
     *
     * @param activity
     * @param entId
     * @param entAuditId
     */
    public static void partnerRouterByApproval(final Activity activity, final String entId, final String entAuditId) {
        // Same flow as partnerRouter; only the fallback destination differs, and it receives
        // entAuditId as well as entId.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        RetrofitManager.createUnicronService().getEntCoopType(entId)
                .enqueue(new MegatronCallback<Integer>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Integer> model) {
                        // A failed lookup shows the message and opens neither screen.
                        ToastUtil.tosatMessage(activity, model.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Integer> model) {
                        Integer coopType = model.getData();
                        if (coopType != null) {
                            if (coopType.intValue() == 1 ||
                                    coopType.intValue() == 3 ||
                                    coopType.intValue() == 6) {
                                AppRouterTool.goToPartnerDetail(activity, entId);
                            } else {
                                AppRouterTool.goToEntHomePageByApproval(activity, entId, entAuditId);
                            }
                        } else {
                            AppRouterTool.goToEntHomePageByApproval(activity, entId, entAuditId);
                        }
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                    }
                });
    }
}
