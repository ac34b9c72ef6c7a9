/*
 * Event carrying an update scope and, optionally, a dynamic id and a feedback count. The
 * one-argument constructor leaves the id null and the count 0, and the three-argument one fills
 * all three.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

/**
 * Description:动态更新事件
 */ 
public class DynamicEvent {

    /**
     * Has no access modifier, so classes in the same package can also read and write it directly,
     * bypassing the setter.
     */
    UpdateDynamicScope updateDynamicScope;
    private String dynamicId;
    private int feedbackCount;

    public DynamicEvent(UpdateDynamicScope updateDynamicScope) {
        this.updateDynamicScope = updateDynamicScope;
    }

    public DynamicEvent( UpdateDynamicScope updateDynamicScope,String dynamicId, int feedbackCount) {
        this.updateDynamicScope = updateDynamicScope;
        this.dynamicId = dynamicId;
        this.feedbackCount = feedbackCount;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public int getFeedbackCount() {
        return feedbackCount;
    }

    public UpdateDynamicScope getUpdateDynamicScope() {
        return updateDynamicScope;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setFeedbackCount(int feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public void setUpdateDynamicScope(UpdateDynamicScope updateDynamicScope) {
        this.updateDynamicScope = updateDynamicScope;
    }
}
