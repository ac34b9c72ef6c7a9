/*
 * Int codes 0 to 7 for the modes of choosing recipients or approvers. They range from sending to
 * people or enterprises to picking approvers among colleagues.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * Fields of an interface are implicitly public static final, so these are compile-time constants
 * and are inlined into the code that uses them.
 */
public interface SelectAssociationReceiveType {

    /**
     * 未知
     */
    int UNKNOWN = 0;

    /**
     * 发送给人
     */
    int SEND_ABOUT_PERSON = 1;

    /**
     * 发送给企业
     */
    int SEND_ABOUT_ENT = 2;

    /**
     * 发送给同事
     */
    int SEND_ABOUT_FILING_PERSON = 3;

    /**
     * 从所有同事中选审核人
     */
    int EXAMINE_ABOUT_ALL_FILING_PERSON = 4;

    /**
     * 从指定的用户列表中选择审核人
     */
    int EXAMINE_ABOUT_APPOINT_FILING_PERSON = 5;

    /**
     * 新建电子审批，类型为不需要审批：沿用上次选择审核人，没有上次的审核人跳转到选择模式3；如果点击后需要更换审核人，可跳转到选择模式2，上次审核人提前勾选中
     */
    int EXAMINE_NEW_NOT = 6;

    /**
     * 当类型为从所有同事中选审核人，如果点击后需要更换审核人，可跳转到该模式。模式2跳转该模式，上次审核人提前勾选中，提交按钮处要明确显示是指定交接人还是抄送人
     */
    int EXAMINE_NEW_NEW_FILING_PERSON = 7;

}
