// Stand-in for the RongCloud IMKit (5.x API): the kit's settings; here only the conversation settings, which hold the message item providers.
package io.rong.imkit.config;

public class RongConfigCenter {

    private static final ConversationConfig CONVERSATION_CONFIG = new ConversationConfig();

    public static ConversationConfig conversationConfig() {
        return CONVERSATION_CONFIG;
    }
}
