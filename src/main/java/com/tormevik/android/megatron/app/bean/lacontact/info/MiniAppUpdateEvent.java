/*
 * Carries a single flag with an update notice, so the receiver can tell whether to request its
 * data again or redraw with what it already has.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 服务状态更新后，重新渲染
 */
public class MiniAppUpdateEvent {

    private boolean shouldNetWork;//是否代表需要重新请求数据源

    public MiniAppUpdateEvent(boolean shouldNetWork) {
        super();
        this.shouldNetWork = shouldNetWork;
    }

    public boolean isShouldNetWork() {
        return shouldNetWork;
    }

    public void setShouldNetWork(boolean shouldNetWork) {
        this.shouldNetWork = shouldNetWork;
    }
}
