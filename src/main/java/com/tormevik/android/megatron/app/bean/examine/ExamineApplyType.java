package com.tormevik.android.megatron.app.bean.examine;

/**
 * 考核申请类型
 */
public interface ExamineApplyType {

    /**
     * These are plain int constants, so values outside 1 to 3 are not rejected anywhere here.
     */
    int TYPE_PERSON = 1; //个人申请
    int TYPE_ORG = 2; //部门申请
    int TYPE_ENT = 3; //企业申请

}
