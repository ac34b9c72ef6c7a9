/*
 * Describes a refresh request for an approval details page: a key naming the target page, plus two
 * flags. One flag asks for the current page to finish, and the other asks for a jump to the
 * approval form page. Any flag a constructor does not take starts as false, and the setters can
 * change all three values afterwards.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批详情页刷新事件
 */
public class ExamineDetailsRefreshEvent {
    /**
     * 刷新事件的key:
     * 对应审批详情页的类全名
     */
    private String refreshEventKey;
    /**
     * 需要结束当前页面
     */
    private boolean isNeedFinishActivity;

    /**
     * 需要跳转审批单页面
     */
    private boolean isNeedGoToApprovalActivity;

    /**
     * Sets only the key, so both isNeedFinishActivity and isNeedGoToApprovalActivity stay false.
     */
    public ExamineDetailsRefreshEvent(String refreshEventKey) {
        this.refreshEventKey = refreshEventKey;
    }

    public String getRefreshEventKey() {
        return refreshEventKey;
    }

    public boolean isNeedFinishActivity() {
        return isNeedFinishActivity;
    }

    public boolean isNeedGoToApprovalActivity() {
        return isNeedGoToApprovalActivity;
    }

    public void setNeedFinishActivity(boolean needFinishActivity) {
        isNeedFinishActivity = needFinishActivity;
    }

    public void setNeedGoToApprovalActivity(boolean needGoToApprovalActivity) {
        isNeedGoToApprovalActivity = needGoToApprovalActivity;
    }

    public void setRefreshEventKey(String refreshEventKey) {
        this.refreshEventKey = refreshEventKey;
    }

    /**
     * Even when isNeedFinishActivity is true, isNeedGoToApprovalActivity stays false here.
     */
    public ExamineDetailsRefreshEvent(boolean isNeedFinishActivity, String refreshEventKey) {
        this.isNeedFinishActivity = isNeedFinishActivity;
        this.refreshEventKey = refreshEventKey;
    }

    public ExamineDetailsRefreshEvent(boolean isNeedFinishActivity, boolean isNeedGoToApprovalActivity,String refreshEventKey) {
        this.isNeedFinishActivity = isNeedFinishActivity;
        this.isNeedGoToApprovalActivity = isNeedGoToApprovalActivity;
        this.refreshEventKey = refreshEventKey;
    }
}
