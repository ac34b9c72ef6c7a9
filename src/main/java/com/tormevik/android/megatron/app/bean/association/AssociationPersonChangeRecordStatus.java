package com.tormevik.android.megatron.app.bean.association;

/**
 * 协会移交的人员变更通知状态
 */
public interface AssociationPersonChangeRecordStatus {
    //已退出
    int ALREADY_EXIT_STATUS = 1;
    //已删除
    int ALREADY_DELETE_STATUS = 2;
}
