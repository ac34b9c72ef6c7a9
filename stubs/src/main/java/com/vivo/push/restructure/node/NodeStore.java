// Stand-in for the vivo push SDK: keeps the nodes that ran, by name.
package com.vivo.push.restructure.node;

public interface NodeStore {
    void put(Node<?> node);

    Node<?> get(String name);
}
