/*
 * Adds app-level routing to TormevikCallback's error handling. After the base handleError runs, a
 * logged-in user whose error code signals lost login or changed permissions is sent to the
 * matching page through the Context given at construction.
 */
package com.tormevik.android.megatron.app.retrofit;

import android.content.Context;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.HttpErrorCode;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

/**
 * 处理错误信息的 回调
 */
public abstract class MegatronCallback<T> extends TormevikCallback<T> {

    private Context context;

    public MegatronCallback(Context context) {
        this.context = context;
    }

    @Override
    public void handleError(TormevikBase<T> body) {
        super.handleError(body);
        // With no user logged in, nothing is routed, even for login-related codes; only the base
        // handling applies.
        if (!CommonCacheInfoUtil.getIsLogin()) {
            return;
        }

        String errCode = body.getErrCode();
        if (HttpErrorCode.in(errCode, HttpErrorCode.NO_LOGIN_INFO, HttpErrorCode.SECOND_LOGIN_EQUIPMENT)) {
            // 处理未登录和多端登录错误
            AppRouterTool.goToOfflinePage(context, errCode);
        } else if (HttpErrorCode.in(errCode, HttpErrorCode.UPDATE_MENU_AUTH, HttpErrorCode.UPDATE_ROLE_AUTHORITY)) {
            // 处理菜单权限和角色权限变化
            AppRouterTool.goToUpdateMenuAuthPage(context, errCode);
        }
    }
}
