/*
 * Opens the enterprise IM mini-program either at its index or at a private chat, always through
 * UniAppCommonRouterTool.openAndCheckUpgrade with the push client id from YMIntentService.
 * startPrivateChat first asks the server for the IM id that belongs to a user id. It calls
 * directStartPrivateChat only when a non-empty IM id comes back. Every empty id or missing account
 * ends in the same NO_IM_ACCOUNT_HINT toast.
 */
package com.tormevik.android.megatron.app.ui.uniapp.util;

import android.app.Activity;
import android.content.Context;

import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.bean.common.QueryImIdVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;

public class IMTool {

    /**
     * Toast text shared by every path where no IM account is available.
     */
    public static final String NO_IM_ACCOUNT_HINT = "对方无IM帐号，发送消息失败";

    public static void goToEntImIndex(Context context) {
        UniAppCommonRouterTool.openAndCheckUpgrade(context, UniAppRouterParamsTool.generateEntImIndexParams(YMIntentService.getClientId()));
        // The stored unread marker is cleared once the IM index is requested.
        CommonCacheInfoUtil.clearShowImUnRead();
    }

    public static void startPrivateChat(Context context, String userId) {
        // An empty user id returns before any dialog or network request.
        if (StringUtils.isEmpty(userId)) {
            ToastUtil.showCustomShortToast(context, NO_IM_ACCOUNT_HINT);
            return;
        }
        // The dialog stays up for the request and is dismissed in onFinish rather than in each
        // outcome.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        RetrofitManager.createUnicronService().queryImId(userId).enqueue(new MegatronCallback<QueryImIdVO>(context) {
            @Override
            public void onSuccess(TormevikBase<QueryImIdVO> response) {
                QueryImIdVO queryImIdVO = response.getData();
                // The server's imId, not the original userId, is what the chat is opened with.
                if(queryImIdVO != null && StringUtils.isNotEmpty(queryImIdVO.getImId())){
                    directStartPrivateChat(context, queryImIdVO.getImId());
                }else{
                    ToastUtil.showCustomShortToast(context, NO_IM_ACCOUNT_HINT);
                }
            }

            @Override
            public void onFailure(TormevikBase<QueryImIdVO> response) {
                // Failure toasts appear only for an Activity context. Error code "404" is reported
                // as no IM account, and any other code shows the server's message.
                if (context instanceof Activity) {
                    if ("404".equals(response.getErrCode())) {
                        ToastUtil.showCustomShortToast(context, NO_IM_ACCOUNT_HINT);
                    } else {
                        ToastUtil.showCustomShortToast(context, response.getMessage());
                    }
                }
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    public static void directStartPrivateChat(Context context, String userId){
        // Repeats the empty check because this public method can be called directly with an id
        // that has not been checked.
        if (StringUtils.isEmpty(userId)) {
            ToastUtil.showCustomShortToast(context, NO_IM_ACCOUNT_HINT);
            return;
        }
        String clientId = YMIntentService.getClientId();
        GoToUniAppCommonParams params = UniAppRouterParamsTool.generateEntImPrivateChatParams(clientId, userId);
        UniAppCommonRouterTool.openAndCheckUpgrade(context, params);
    }
}
