// Stand-in for the vivo push SDK: the chain of one message: keeps its nodes in the NodeStore and its outcome in the MessageStore.
package com.vivo.push.restructure.node;

import com.vivo.push.restructure.message.PushMessage;

public class NodeChainImpl implements NodeChain<PushMessage> {

    private final MessageStore messageStore;
    private final NodeStore nodeStore;
    private final long timeout;
    private final long startTime = System.currentTimeMillis();
    private Node<PushMessage> head;

    public NodeChainImpl(MessageStore messageStore, NodeStore nodeStore, long timeout) {
        this.messageStore = messageStore;
        this.nodeStore = nodeStore;
        this.timeout = timeout;
    }

    @Override
    public void setHead(Node<PushMessage> head) {
        this.head = head;
    }

    @Override
    public Node<PushMessage> getHead() {
        return head;
    }

    public boolean isTimeout() {
        return timeout > 0 && System.currentTimeMillis() - startTime > timeout;
    }

    @Override
    public void onNodeFinished(Node<PushMessage> node, int code) {
        nodeStore.put(node);
        if (code != 0 || node.getNext() == null) {
            messageStore.save(node.getData(), node.getName(), code);
        }
    }
}
