/*
 * Mutable request body for video feedback. It names the driver and the plan, cycle and data the
 * video belongs to, then gives the reason, explanation and pictures of the feedback, plus four
 * device-context strings. It shares planId, planType, dataId and cycleId with
 * GoToVideoFeedbackDTO, but neither class copies from the other. There is no constructor or
 * validation, so every field stays null or 0 until its setter runs.
 */
package com.tormevik.android.megatron.app.bean.safe;

public class VideoFeedbackDTO {

    private String driverId;
    private String planId;
    /**
     * planType is a primitive int and reads as 0 if it is never set.
     */
    private int planType;
    private String dataId;
    private String cycleId;
    private String feedbackReason;
    private String feedbackExplain;
    /**
     * feedbackPics is one String, not a list, and this class does not define how several pictures
     * are packed into it.
     */
    private String feedbackPics;
    /**
     * The four device fields are free text, and nothing here fills them from the running device,
     * so the caller must set each one.
     */
    private String phoneModel;//手机型号
    private String systemVersion;//系统版本
    private String softwareVersion;//软件版本
    private String netWork;//网络状态

    public String getCycleId() {
        return cycleId;
    }

    public String getDataId() {
        return dataId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getFeedbackExplain() {
        return feedbackExplain;
    }

    public String getFeedbackPics() {
        return feedbackPics;
    }

    public String getFeedbackReason() {
        return feedbackReason;
    }

    public String getNetWork() {
        return netWork;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPlanId() {
        return planId;
    }

    public int getPlanType() {
        return planType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setFeedbackExplain(String feedbackExplain) {
        this.feedbackExplain = feedbackExplain;
    }

    public void setFeedbackPics(String feedbackPics) {
        this.feedbackPics = feedbackPics;
    }

    public void setFeedbackReason(String feedbackReason) {
        this.feedbackReason = feedbackReason;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
