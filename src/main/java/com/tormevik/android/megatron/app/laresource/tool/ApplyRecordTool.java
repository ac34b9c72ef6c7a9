/*
 * Sends one apply record for the stored enterprise and person to the server, asynchronously.
 */
package com.tormevik.android.megatron.app.laresource.tool;

import android.content.Context;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 应用记录工具类
 *
 */
public class ApplyRecordTool {

    /**
     * 新增一条应用记录
     *
     * @param code    应用编号
     */
    public static void addApplyRecord(Context context, String code) {
        // Null or empty codes send nothing, so callers may pass an unmapped code.
        if (StringUtils.isEmpty(code)) {
            return;
        }

        // Sends the stored enterprise id, the person id, the fixed source "app" and the code;
        // enqueue returns at once and the reply arrives later.
        RetrofitManager.createUnicronService().addApplyRecord(
                PreferUtils.getEntId(),
                PreferUtils.getPersonId(),
                "app",
                code)
                .enqueue(new MegatronCallback<JsonElement>(context) {
                    // Both overrides are empty, so nothing here acts on the reply or retries a
                    // failed upload.
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                    }
                });
    }
}
