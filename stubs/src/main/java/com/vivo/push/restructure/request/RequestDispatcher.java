// Stand-in for the vivo push SDK: takes request messages; with no push service behind it, it keeps them so a caller can read them.
package com.vivo.push.restructure.request;

import com.vivo.push.restructure.message.PushMessage;

import java.util.ArrayList;
import java.util.List;

public final class RequestDispatcher {

    private static final RequestDispatcher INSTANCE = new RequestDispatcher();
    private final List<PushMessage> requests = new ArrayList<>();

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void dispatch(PushMessage message) {
        if (message != null) {
            requests.add(message);
        }
    }

    public synchronized List<PushMessage> getDispatchedRequests() {
        return new ArrayList<>(requests);
    }
}
