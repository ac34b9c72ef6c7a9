/*
 * Runs as the final step of the push handling chain: it builds the app's message callback by
 * reflection, hands request messages to the request dispatcher, checks registration for message
 * types 3 and 4, and otherwise lets PushClient deliver the message's intent to that callback.
 * handle casts its input to PushMessage and returns dispatch's result code, where 0 means a
 * request was handed off.
 */
package com.vivo.push.restructure.node;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.push.PushClient;
import com.vivo.push.restructure.PushEnv;
import com.vivo.push.restructure.message.PushMessage;
import com.vivo.push.restructure.request.RequestDispatcher;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.Logger;
import com.vivo.push.util.TaskExecutor;

/**
 * 处理结构：<br>
 * 1）初始化回调实现类；<br>
 * 2）分发请求消息给请求处理器；<br>
 * 3）根据消息类型判断当前应用的注册状态，并回调
 */
final class ClientDispatchNode extends Node {

    public ClientDispatchNode(PushMessage data, NodeChain mNodeChain) {
        super("ClientDispatchNode", data, mNodeChain);
    }

    /**
     * @param input 已处理的消息
     */
    @Override
    protected final int handle(Object input) {
        PushMessage message = (PushMessage) input;
        return dispatch(message);
    }

    /**
     * Asks the callback resolver for a class name that matches the intent's action, then
     * instantiates that class through its public no-arg constructor. Any failure is logged and
     * yields null, including a null message, an unknown class, a missing constructor or a class of
     * the wrong type.
     */
    private static PushMessageCallback createCallback(PushMessage message) {
        PushMessageCallback callback = null;
        try {
            Context context = PushEnv.getInstance().getContext();
            Intent intent = message.getIntent();
            String action = intent.getAction();
            String className = PushEnv.getInstance().getCallbackResolver().resolveCallbackClass(context, action);
            callback = (PushMessageCallback) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            Logger.error("DispatchNode", "reflect e: ", e);
            callback = null;
        }
        return callback;
    }


    private int dispatch(PushMessage message) {
        PushMessageCallback callback = createCallback(message);
        // Because createCallback swallows its errors, a null message also ends here with 2804.
        if (callback == null) {
            // 回调实现为空，返回错误码
            return 2804;
        }
        if (message != null && message.isRequest()) {
            RequestDispatcher.getInstance().dispatch(message);
            return 0;
        }
        if (message != null) {
            int type = message.getType();
            String targetPkg = message.getTarget();
            // 根据消息类型校验注册状态
            int registerCode = 0;
            // Type 3 passes only when a reg id exists and equals the message target.
            if (type == 3) {
                String regId = PushClient.getInstance().getRegId();
                if (TextUtils.isEmpty(regId) || !TextUtils.equals(regId, targetPkg)) {
                    registerCode = 2810;
                }
            } else if (type == 4) {
                PushClient.getInstance();
                if (!PushClient.getAllowedPackages().contains(targetPkg)) {
                    registerCode = 2811;
                }
            }
            // When a check fails, the failure task is queued on the executor and the code is
            // returned at once, so the message is not delivered.
            if (registerCode != 0) {
                TaskExecutor.getInstance().execute(new DispatchFailureTask(this, type, targetPkg));
                return registerCode;
            }
        }
        // 2808 stays the result if dispatchMessage throws.
        int dispatchCode = 2808;
        try {
            dispatchCode = PushClient.getInstance().dispatchMessage(message.getIntent(), callback);
        } catch (Exception e) {
            // ignore
        }
        return dispatchCode;
    }

}
