// Stand-in for the RongCloud IMKit: the notifications the kit would show for messages handed to it; kept so a caller can read them.
package io.rong.imkit;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class RongNotificationManager {

    private static final RongNotificationManager INSTANCE = new RongNotificationManager();
    private final List<Message> notified = new ArrayList<>();

    public static RongNotificationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onReceiveMessageFromApp(Message message) {
        if (message != null) {
            notified.add(message);
        }
    }

    public synchronized List<Message> getNotifiedMessages() {
        return new ArrayList<>(notified);
    }
}
