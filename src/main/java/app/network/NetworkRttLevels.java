/*
 * Two static lookups take a networkRTTLevelListener, never read it, and each return the constant
 * -1.
 */
package app.network;

import com.ss.ttvideoengine.info.networkRTTLevelListener;

public final class NetworkRttLevels {
    public static int getRttLevel(networkRTTLevelListener listener) {
        return -1;
    }
    public static int getRttLevelFallback(networkRTTLevelListener listener) {
        return -1;
    }
}
