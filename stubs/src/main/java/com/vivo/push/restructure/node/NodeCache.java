// Stand-in for the vivo push SDK: in-memory NodeStore.
package com.vivo.push.restructure.node;

import java.util.HashMap;
import java.util.Map;

public class NodeCache implements NodeStore {

    private final Map<String, Node<?>> nodes = new HashMap<>();

    @Override
    public synchronized void put(Node<?> node) {
        nodes.put(node.getName(), node);
    }

    @Override
    public synchronized Node<?> get(String name) {
        return nodes.get(name);
    }
}
