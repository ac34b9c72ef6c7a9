package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批模块类型标识
 */
public interface ExamineModuleViewType {
    int TYPE_TEXT_INPUT = 1; //输入
    int TYPE_NUMBER_INPUT = 2; //数字
    int TYPE_RADIO = 3; //单选、多选、下拉
    int TYPE_DATE = 4;//日期
    int TYPE_DATE_INTERVAL = 5;//日期区间
    int TYPE_INSTRUCTIONS = 6;//说明文字
    int TYPE_PICTURE = 7;//图片
    int TYPE_TEAM_MEMBER = 8;//多选联系人
    int TYPE_ADDRESS = 9;//地址
    int TYPE_PARTNER = 10;//合作方
    int TYPE_RECEIVE_SEND_ADDRESS = 11;// 收发货地址
    int TYPE_COMPUTATIONAL_FORMULA = 12;// 计算公式
    int TYPE_RELATION_EXAMINE = 13;// 关联数据
    /**
     * Codes 1 to 13 run consecutively. 98 and 99 lie outside that run, so a range check that stops
     * at 13 excludes them.
     */
    int TYPE_BILL_EXCEL = 98;// 导入账单模板
    int TYPE_SUITE = 99;
}
