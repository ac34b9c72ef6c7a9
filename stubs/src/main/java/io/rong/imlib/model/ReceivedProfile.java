// Stand-in for the RongCloud IM SDK: how a received message arrived (messages still queued behind it, offline or not).
package io.rong.imlib.model;

public class ReceivedProfile {

    private final int left;
    private final boolean offline;

    public ReceivedProfile(int left, boolean offline) {
        this.left = left;
        this.offline = offline;
    }

    public int getLeft() {
        return left;
    }

    public boolean isOffline() {
        return offline;
    }
}
