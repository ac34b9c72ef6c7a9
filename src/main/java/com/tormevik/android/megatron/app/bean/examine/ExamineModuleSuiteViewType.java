/*
 * Three distinct int codes, 1 to 3, that identify approval suite view types.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批段
 */
public interface ExamineModuleSuiteViewType {
    int TYPE_CREATE_ORDER   = 1;
    int TYPE_REPAIR_REQUEST = 2;
    int TYPE_REIMBURSEMENT  = 3;
}
