// Stand-in for the vivo push SDK: the chain the nodes of one message run in.
package com.vivo.push.restructure.node;

public interface NodeChain<T> {
    void setHead(Node<T> head);

    Node<T> getHead();

    void onNodeFinished(Node<T> node, int code);
}
