// Stand-in for the RongCloud IM SDK: no IM cloud here; connect answers "connected" as the user a token was issued for (issueToken, the cloud's place), sent messages are kept in memory per conversation and read back, and the conversation list is built from them.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Simulates the IM client entirely in memory in one shared instance. Connect accepts only tokens
 * handed out earlier by issueToken. sendMessage stores outgoing messages only while the status is
 * CONNECTED, and receiveMessage plays the server's part: it stores an incoming message, raises its
 * conversation's unread count and notifies listeners. Conversations, conversation lists and unread
 * totals are rebuilt on each call from per-conversation message lists keyed by type name and
 * target id. Sent and received messages draw their ids from one shared counter. Unlike the SDK,
 * nothing goes over a network, and every callback runs on the calling thread before the method
 * returns.
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        IPC_DISCONNECT(-2, "not connected");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            UNCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid.");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);

        default boolean onReceived(Message message, ReceivedProfile profile) {
            return onReceived(message, profile == null ? 0 : profile.getLeft());
        }
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    /** One conversation's messages and unread count. */
    private static final class Chat {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;

        Chat(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private Context context;
    private String appKey;
    private String token;
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private final List<ConnectionStatusListener> statusListeners = new ArrayList<>();
    private final List<OnReceiveMessageListener> receiveListeners = new ArrayList<>();
    private final List<OnReceiveUnreadCountChangedListener> unreadListeners = new ArrayList<>();
    private final Map<String, Chat> threads = new LinkedHashMap<>();
    private final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private final Map<String, String> issuedTokens = new HashMap<>();
    private int nextMessageId = 1;

    protected RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        synchronized (INSTANCE) {
            INSTANCE.context = context == null ? null : context.getApplicationContext();
            INSTANCE.appKey = appKey;
        }
    }

    public static void init(Context context) {
        init(context, null);
    }

    /** Records an app-defined message body type; its MessageTag names it on the wire. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (INSTANCE) {
            if (type != null && !INSTANCE.messageTypes.contains(type)) {
                INSTANCE.messageTypes.add(type);
            }
        }
    }

    /** The app-defined message body types registered so far. */
    public synchronized List<Class<? extends MessageContent>> getRegisteredMessageTypes() {
        return new ArrayList<>(messageTypes);
    }

    /**
     * The cloud side's place: the IM server asks for a connect token for one of its users (what its
     * IM login then hands the app with that user's id).
     */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        issuedTokens.put(token, userId);
        return token;
    }

    /**
     * Connects with a token: one the cloud issued signs in as its user, any other is refused as
     * incorrect.
     */
    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    private void doConnect(String token, ConnectCallback callback) {
        String userId;
        synchronized (this) {
            // Only a token issued by issueToken in this same process is known, so a token issued
            // by a real server is always refused here as incorrect.
            userId = token == null ? null : issuedTokens.get(token);
            if (userId != null) {
                this.token = token;
                this.currentUserId = userId;
            }
        }
        if (userId == null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    public void logout() {
        synchronized (this) {
            token = null;
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        List<ConnectionStatusListener> listeners;
        synchronized (this) {
            status = newStatus;
            listeners = new ArrayList<>(statusListeners);
        }
        for (ConnectionStatusListener l : listeners) {
            l.onChanged(newStatus);
        }
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized String getAppKey() {
        return appKey;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.statusListeners.clear();
            if (listener != null) {
                INSTANCE.statusListeners.add(listener);
            }
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.receiveListeners.clear();
            if (listener != null) {
                INSTANCE.receiveListeners.add(listener);
            }
        }
    }

    public synchronized void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public synchronized void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    public synchronized void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener) {
        unreadListeners.clear();
        if (listener != null) {
            unreadListeners.add(listener);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + "/" + targetId;
    }

    private Chat thread(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        Chat t = threads.get(k);
        if (t == null) {
            t = new Chat(type, targetId);
            threads.put(k, t);
        }
        return t;
    }

    /** Keeps a message sent by the current user in its conversation; answers it with its id set. */
    public void sendMessage(Message message, String pushContent, String pushData, ResultCallback<Message> callback) {
        if (message == null || message.getConversationType() == null || message.getTargetId() == null
                || message.getContent() == null) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        synchronized (this) {
            // pushContent and pushData are never read, since there is no push service here.
            // Sending while not connected fails with IPC_DISCONNECT and stores nothing.
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                message = null;
            } else {
                message.setMessageId(nextMessageId++);
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSenderUserId(currentUserId);
                message.setSentTime(System.currentTimeMillis());
                message.setRead(true);
                thread(message.getConversationType(), message.getTargetId()).messages.add(message);
            }
        }
        if (callback != null) {
            if (message == null) {
                callback.onError(ErrorCode.IPC_DISCONNECT);
            } else {
                callback.onSuccess(message);
            }
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, ResultCallback<Message> callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /**
     * The cloud side's place: a message from another user arrives in its conversation, counts as
     * unread, and goes to the receive listeners (then the unread-count listeners).
     */
    public void receiveMessage(Message message) {
        List<OnReceiveMessageListener> listeners;
        List<OnReceiveUnreadCountChangedListener> unread;
        int total;
        synchronized (this) {
            // Unlike the SDK, which receives from the server only while connected, the message is
            // stored and delivered here whatever the connection status or current user.
            message.setMessageId(nextMessageId++);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setReceivedTime(System.currentTimeMillis());
            if (message.getSentTime() == 0) {
                message.setSentTime(message.getReceivedTime());
            }
            Chat t = thread(message.getConversationType(), message.getTargetId());
            t.messages.add(message);
            t.unread++;
            listeners = new ArrayList<>(receiveListeners);
            unread = new ArrayList<>(unreadListeners);
            total = totalUnread();
        }
        // Every delivery reports zero messages left and an online arrival, where the SDK takes
        // these values from its sync with the server.
        ReceivedProfile profile = new ReceivedProfile(0, false);
        for (OnReceiveMessageListener l : listeners) {
            l.onReceived(message, profile);
        }
        for (OnReceiveUnreadCountChangedListener l : unread) {
            l.onMessageIncreased(total);
        }
    }

    private int totalUnread() {
        int n = 0;
        for (Chat t : threads.values()) {
            n += t.unread;
        }
        return n;
    }

    /** Messages of a conversation, newest first, older than oldestMessageId (-1: from the newest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = getHistoryMessages(type, targetId, oldestMessageId, count);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> result = new ArrayList<>();
        Chat t = threads.get(key(type, targetId));
        if (t == null) {
            return result;
        }
        for (int i = t.messages.size() - 1; i >= 0 && result.size() < count; i--) {
            Message m = t.messages.get(i);
            if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) {
                result.add(m);
            }
        }
        return result;
    }

    /** One conversation built from its kept messages; null when it has none. */
    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        Chat t = threads.get(key(type, targetId));
        return t == null || t.messages.isEmpty() ? null : toConversation(t);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation c = getConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(c);
        }
    }

    /** The conversations that have messages, newest message first, limited to the given types (all when none). */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Chat t : threads.values()) {
            if (t.messages.isEmpty() || !matches(t.type, types)) {
                continue;
            }
            list.add(toConversation(t));
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = getConversationList(types);
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    private static boolean matches(Conversation.ConversationType type, Conversation.ConversationType[] types) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static Conversation toConversation(Chat t) {
        Message last = t.messages.get(t.messages.size() - 1);
        Conversation c = Conversation.obtain(t.type, t.targetId, null);
        c.setLatestMessage(last.getContent());
        c.setLatestMessageId(last.getMessageId());
        c.setObjectName(last.getObjectName());
        c.setSenderUserId(last.getSenderUserId());
        c.setSentTime(last.getSentTime());
        c.setReceivedTime(last.getReceivedTime());
        c.setUnreadMessageCount(t.unread);
        if (last.getContent() != null && last.getContent().getUserInfo() != null) {
            c.setConversationTitle(last.getContent().getUserInfo().getName());
        }
        return c;
    }

    public synchronized int getTotalUnreadCount() {
        return totalUnread();
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Chat t = threads.get(key(type, targetId));
            found = t != null;
            if (found) {
                t.unread = 0;
                for (Message m : t.messages) {
                    m.setRead(true);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(found);
        }
    }

    /** Deletes a conversation's messages; the conversation stays out of the list until a new one. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Chat t = threads.get(key(type, targetId));
            if (t != null) {
                t.messages.clear();
                t.unread = 0;
            }
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = threads.remove(key(type, targetId)) != null;
        }
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /** Deletes messages by id, from every conversation. */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        boolean any = false;
        synchronized (this) {
            for (Chat t : threads.values()) {
                for (int i = t.messages.size() - 1; i >= 0; i--) {
                    Message m = t.messages.get(i);
                    for (int id : messageIds) {
                        if (m.getMessageId() == id) {
                            t.messages.remove(i);
                            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.isRead() && t.unread > 0) {
                                t.unread--;
                            }
                            any = true;
                            break;
                        }
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(any);
        }
    }
}
