/*
 * Event object wrapping the MiniappInfo of a mini app being added; the constructor stores it and
 * the setter can replace it afterwards.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class AddMiniappEvent {
    private MiniappInfo miniappInfo;

    public AddMiniappEvent(MiniappInfo miniAppInfo) {
        this.miniappInfo = miniAppInfo;
    }

    public MiniappInfo getMiniappInfo() {
        return miniappInfo;
    }

    public void setMiniappInfo(MiniappInfo miniappInfo) {
        this.miniappInfo = miniappInfo;
    }
}
