/*
 * Starts a resignation from an enterprise. It first asks the server whether the current person
 * already has a resignation under review for that enterprise. If one is pending, a toast says so.
 * In every other case it opens the Flutter resignation page with the enterprise id as a parameter.
 */
package com.tormevik.android.megatron.app.laset.util;

import android.app.Activity;
import android.content.Context;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.HashMap;

/**
 * 申请离职的工具类
 */
public class QuitEntUtil {

    /**
     * 申请离职
     *
     * @param entId 企业id
     */
    public static void quitEnt(final Context context, final String entId) {
        // The check is keyed by the given enterprise id and the person id from PreferUtils.
        RetrofitManager.createUnicronService().checkApplyResignState(entId, PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<Integer>(context) {
                    @Override
                    public void onSuccess(TormevikBase<Integer> baseInfo) {
                        Integer status = baseInfo.getData();

                        // A status of 1 blocks a new application. A null status or any other value
                        // goes on to the application page.
                        if (status != null && status == 1) {
                            // ToastUtil needs an Activity, so with any other kind of context the
                            // message is dropped without a sign.
                            if (context instanceof Activity) {
                                ToastUtil
                                        .tosatMessage((Activity) context, "已有离职申请审批中");
                            }
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            // The Flutter page reads the enterprise under the key quitEntId.
                            params.put("quitEntId", entId);
                            AppRouterTool.goToSingleFlutterActivity(context, "/ApplyResignPage", params);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Integer> baseInfo) {
                        // As on success, the server's failure message is shown only when the
                        // context is an Activity.
                        if (context instanceof Activity) {
                            ToastUtil
                                    .tosatMessage((Activity) context, baseInfo.getMessage());
                        }
                    }
                });
    }


}
