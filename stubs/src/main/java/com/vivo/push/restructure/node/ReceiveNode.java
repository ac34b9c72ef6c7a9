// Stand-in for the vivo push SDK: first step: a message must carry an intent.
package com.vivo.push.restructure.node;

import com.vivo.push.restructure.message.PushMessage;

final class ReceiveNode extends Node<PushMessage> {

    public ReceiveNode(PushMessage data, NodeChain<PushMessage> nodeChain) {
        super("ReceiveNode", data, nodeChain);
    }

    @Override
    protected int handle(Object input) {
        PushMessage message = (PushMessage) input;
        return message != null && message.getIntent() != null ? 0 : 2801;
    }
}
