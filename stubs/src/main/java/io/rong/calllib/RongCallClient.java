// Stand-in for the RongCloud CallLib: no call service here, so there is never a running call.
package io.rong.calllib;

public class RongCallClient {

    private static final RongCallClient INSTANCE = new RongCallClient();

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** The running call; none here. */
    public RongCallSession getCallSession() {
        return null;
    }
}
