/*
 * Event value holding a car-approval origin flag and an int status in public mutable fields.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

/**
 * 车辆审批事件
 */
public class ApprovalCarEvent {
    // 是否来自车辆审批操作
    public boolean fromApprovalCarAction;

    /**
     * The status stays 0 when the no-argument constructor is used.
     */
    public int approvalStatus;

    public ApprovalCarEvent() {
    }

    public ApprovalCarEvent(boolean fromApprovalCarAction, int approvalStatus) {
        this.fromApprovalCarAction = fromApprovalCarAction;
        this.approvalStatus = approvalStatus;
    }
}
