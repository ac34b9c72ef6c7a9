/*
 * Event value holding a driver-approval origin flag and an int status in public mutable fields.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

/**
 * 司机审批事件
 *
 */
public class ApprovalDriverEvent {
    // 是否来自司机审批操作
    public boolean fromApprovalDriverAction;

    public int approvalStatus;

    public ApprovalDriverEvent() {
    }

    /**
     * Sets both fields at once, while the no-argument constructor leaves them false and 0.
     */
    public ApprovalDriverEvent(boolean fromApprovalDriverAction, int approvalStatus) {
        this.fromApprovalDriverAction = fromApprovalDriverAction;
        this.approvalStatus = approvalStatus;
    }
}
