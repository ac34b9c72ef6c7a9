// Stand-in for the vivo push SDK: keeps the outcome (last node and code) of each message run.
package com.vivo.push.restructure.node;

import com.vivo.push.restructure.message.PushMessage;

public interface MessageStore {
    void save(PushMessage message, String nodeName, int code);

    Integer getCode(PushMessage message);
}
