// Stand-in for the RongCloud IMKit (5.x API): the conversation screen's settings; keeps the providers that draw each message body type.
package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;

import java.util.ArrayList;
import java.util.List;

public class ConversationConfig {

    private final List<BaseMessageItemProvider<?>> messageProviders = new ArrayList<>();

    /** Adds a provider; it is asked before the kit's own ones whether it draws a message. */
    public synchronized void addMessageProvider(BaseMessageItemProvider<?> provider) {
        if (provider != null && !messageProviders.contains(provider)) {
            messageProviders.add(provider);
        }
    }

    public synchronized List<BaseMessageItemProvider<?>> getMessageListProvider() {
        return new ArrayList<>(messageProviders);
    }
}
