/*
 * Pipeline step that initialises PushClient with the context from PushEnv, then logs the receiving
 * package name and the message's request id. It returns 0 whenever it completes; an exception from
 * init, or an input that is not a PushMessage, propagates instead.
 */
package com.vivo.push.restructure.node;

import android.content.Context;

import com.vivo.push.PushClient;
import com.vivo.push.restructure.PushEnv;
import com.vivo.push.restructure.message.PushMessage;
import com.vivo.push.util.Logger;

/**
 * 处理结构：<br>
 * 1）应用初始化；<br>
 * 2）输出请求日志.
 */
final class InitNode extends Node {

    public InitNode(PushMessage data, NodeChain mNodeChain) {
        super("InitNode", data, mNodeChain);
    }

    /**
     * @param input 需要进行处理的消息
     */
    @Override
    protected final int handle(Object input) {
        PushMessage message = (PushMessage) input;
        Context context = PushEnv.getInstance().getContext();
        PushClient.getInstance().init(context);
        String requestId = message.getRequestId();
        Logger.debug("InitNode", "PushMessageReceiver " + context.getPackageName() + " ; requestId = " + requestId);
        return 0;
    }

}
