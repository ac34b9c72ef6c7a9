/*
 * Serializable bundle of string identifiers and display text for one courseware video, plus an int
 * plan type and a token. Every field except token has a matching getter and setter. All values are
 * stored and returned as given, with no parsing or validation.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

/**
 * 安全/德行/应急课件，观看视频dto
 */
public class OnStudyVideoDTO implements Serializable {

    /**
     * 计划Id
     */
    private String planId;
    /**
     * 课件Id
     */
    private String dataId;
    /**
     * 视频Id
     */
    private String videoId;
    /**
     * 课件名称
     */
    private String dataName;
    /**
     * 发布人Logo
     */
    private String entLogo;
    /**
     * 发布人姓名|企业名称
     */
    private String entName;
    /**
     * 发布时间
     */
    private String issueTime;
    /**
     * 课件所属周期
     */
    private String cycleId;
    /**
     * 学习计划类型
     */
    private int planType;

    public String getPlanId() {
        return planId;
    }

    public String getDataId() {
        return dataId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getDataName() {
        return dataName;
    }

    public String getEntLogo() {
        return entLogo;
    }

    public String getEntName() {
        return entName;
    }

    /**
     * issueTime is kept as text exactly as received, and no date parsing or formatting happens in
     * this class.
     */
    public String getIssueTime() {
        return issueTime;
    }

    public String getCycleId() {
        return cycleId;
    }

    /**
     * planType is a primitive int, so it reads 0 when never set, while the String fields read
     * null.
     */
    public int getPlanType() {
        return planType;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setEntLogo(String entLogo) {
        this.entLogo = entLogo;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

	/**
	 * token is declared after the accessors and has only a getter in this class, so it stays null
	 * unless assigned by means other than the methods shown here.
	 */
	private String token;

	public String getToken() {
		return token;
	}
}
