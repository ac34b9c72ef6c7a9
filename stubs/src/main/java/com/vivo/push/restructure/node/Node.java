// Stand-in for the vivo push SDK: one step of the receiver's chain; a step answering 0 passes the message to the next.
package com.vivo.push.restructure.node;

public abstract class Node<T> {

    private final String name;
    private final T data;
    private final NodeChain<T> nodeChain;
    private Node<T> next;

    public Node(String name, T data, NodeChain<T> nodeChain) {
        this.name = name;
        this.data = data;
        this.nodeChain = nodeChain;
    }

    protected abstract int handle(Object input);

    public String getName() {
        return name;
    }

    public T getData() {
        return data;
    }

    public Node<T> getNext() {
        return next;
    }

    public void setNext(Node<T> next) {
        this.next = next;
    }

    public void execute() {
        int code;
        try {
            code = handle(data);
        } catch (RuntimeException e) {
            code = 2899;
        }
        nodeChain.onNodeFinished(this, code);
        if (code == 0 && next != null) {
            next.execute();
        }
    }
}
