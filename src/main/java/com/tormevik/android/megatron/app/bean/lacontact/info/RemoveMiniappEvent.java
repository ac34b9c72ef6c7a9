/*
 * Carries the MiniappInfo to remove, holding the caller's reference rather than a copy, so later
 * edits to that object show here.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class RemoveMiniappEvent {

    private MiniappInfo miniappInfo;
    public RemoveMiniappEvent(MiniappInfo miniappInfo) { this.miniappInfo = miniappInfo;}

    public MiniappInfo getMiniappInfo() {
        return miniappInfo;
    }

    public void setMiniappInfo(MiniappInfo miniappInfo) { this.miniappInfo = miniappInfo;}
}
