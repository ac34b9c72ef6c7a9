/*
 * Starts the flow for leaving an enterprise. It asks the server whether the current person already
 * has a resignation application pending there, then either warns with a toast or opens the Flutter
 * resignation page.
 */
package com.tormevik.android.megatron.app.bean.set.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.HashMap;

/**
 * 退出企业相关操作
 */
public class QuitEntUtil {

    public static void quitEnt(Context context, final String entId) {
        // The request is enqueued, so quitEnt returns before either callback branch runs.
        RetrofitManager.createUnicronService().checkApplyResignState(entId, PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<Integer>(context) {
            @Override
            public void onSuccess(TormevikBase<Integer> response) {
                // Only an explicit 1 blocks; null or any other value falls through to opening the
                // page. The null check must come first, because data == 1 unboxes the Integer.
                Integer data = response.getData();// 类型 1,离职申请记录存在
                if (data != null && data == 1) {
                    ToastUtil.showCustomShortToast(context, "已有离职申请审批中");
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    // The page receives the enterprise id under the key quitEntId.
                    params.put("quitEntId", entId);
                    AppRouterTool.goToSingleFlutterActivity(context, "/ApplyResignPage", params);
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> response) {
                // On failure the server's message is shown unchanged.
                ToastUtil.showCustomShortToast(context, response.getMessage());
            }
        });
    }

}
