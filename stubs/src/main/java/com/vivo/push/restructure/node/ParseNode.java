// Stand-in for the vivo push SDK: second step: reads the message fields from its intent.
package com.vivo.push.restructure.node;

import com.vivo.push.restructure.message.PushMessage;

final class ParseNode extends Node<PushMessage> {

    public ParseNode(PushMessage data, NodeChain<PushMessage> nodeChain) {
        super("ParseNode", data, nodeChain);
    }

    @Override
    protected int handle(Object input) {
        PushMessage message = (PushMessage) input;
        return message != null && message.parse() ? 0 : 2802;
    }
}
