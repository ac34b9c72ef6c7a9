package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 托运管理模块操作按钮常量
 *
 */
public interface AssemblyOrderBtnOperate {
    //删除
    int WAIT_SEND_DELETE = 1;
    //快速派车设置
    int WAIT_SEND_SET = 2;
    //派车
    int SEND_CAR = 3;
    //外派
    int SEND_ENT = 4;
    //中断
    int SENDING_BREAK = 5;
    //催单
    int REMINDER = 6;
    //发货
    int MARK_SEND = 7;
    //到货
    int MARK_ARRIVE = 9;
    //预算 不显示
    int WAIT_RUN_BACK = 8;
    //整车派单待调度
    int SEND_CAR_TO_SEND = 10;
    //锁货
    int INPUT_INFO = 11;
    //子单修改
    int CHILD_EDIT = 11;
}
