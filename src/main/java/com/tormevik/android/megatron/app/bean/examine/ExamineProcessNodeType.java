package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批明细中，流程节点类别
 *
 */
public interface ExamineProcessNodeType {
    // 发起申请人
    String TYPE_SPONSOR_PERSON = "发起申请";
    // 审批人
    String TYPE_EXAMINE_PERSON = "审批人";
    //抄送人
    String TYPE_COPY_PERSON = "抄送人";
    //撤销人
    String TYPE_REVOKE_PERSON = "撤销人";
}
