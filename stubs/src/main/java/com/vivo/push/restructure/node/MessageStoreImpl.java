// Stand-in for the vivo push SDK: in-memory MessageStore.
package com.vivo.push.restructure.node;

import com.vivo.push.restructure.message.PushMessage;

import java.util.IdentityHashMap;
import java.util.Map;

public class MessageStoreImpl implements MessageStore {

    private final Map<PushMessage, Integer> codes = new IdentityHashMap<>();

    @Override
    public synchronized void save(PushMessage message, String nodeName, int code) {
        if (message != null) {
            codes.put(message, code);
        }
    }

    @Override
    public synchronized Integer getCode(PushMessage message) {
        return codes.get(message);
    }
}
