// Stand-in for the vivo push SDK: reports, off the receiver's thread, a message refused for the app's registration state.
package com.vivo.push.restructure.node;

import com.vivo.push.util.Logger;

final class DispatchFailureTask implements Runnable {

    private final Node<?> node;
    private final int type;
    private final String targetPkg;

    DispatchFailureTask(Node<?> node, int type, String targetPkg) {
        this.node = node;
        this.type = type;
        this.targetPkg = targetPkg;
    }

    @Override
    public void run() {
        Logger.error(node.getName(), "message of type " + type + " for " + targetPkg + " refused: not registered");
    }
}
