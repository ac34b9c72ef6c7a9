/*
 * Builds a fresh four-node chain for each message: receive, parse, init, then client dispatch, all
 * sharing the same message and NodeChain. The chain gets PushEnv's timeout plus this runner's
 * message store and node cache, which persist across run calls. Execution starts at the receive
 * node once it is set as head.
 */
package com.vivo.push.restructure.node;

import com.vivo.push.restructure.PushEnv;
import com.vivo.push.restructure.message.PushMessage;

/**
 * 责任链链条启动类
 */
public final class NodeChainRunner {
    private MessageStore mMessageStore = new MessageStoreImpl();
    private NodeStore mNodeCache = new NodeCache();

    /**
     * 启动责任链
     * @param message 需要处理的消息
     */
    public final void run(PushMessage message) {
        NodeChain<PushMessage> nodeChain = new NodeChainImpl(mMessageStore, mNodeCache,
                PushEnv.getInstance().getTimeout());

        Node<PushMessage> receiveNode = new ReceiveNode(message, nodeChain);
        Node<PushMessage> parseNode = new ParseNode(message, nodeChain);
        Node<PushMessage> initNode = new InitNode(message, nodeChain);
        ClientDispatchNode dispatchNode = new ClientDispatchNode(message, nodeChain);

        receiveNode.setNext(parseNode);
        parseNode.setNext(initNode);
        initNode.setNext(dispatchNode);

        nodeChain.setHead(receiveNode);
        receiveNode.execute();
    }

}
