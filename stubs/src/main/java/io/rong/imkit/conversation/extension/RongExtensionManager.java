// Stand-in for the RongCloud IMKit (5.x API): holds the input bar configuration the conversation screen uses.
package io.rong.imkit.conversation.extension;

public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private DefaultExtensionConfig extensionConfig = new DefaultExtensionConfig();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setExtensionConfig(DefaultExtensionConfig config) {
        extensionConfig = config == null ? new DefaultExtensionConfig() : config;
    }

    public synchronized DefaultExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }
}
