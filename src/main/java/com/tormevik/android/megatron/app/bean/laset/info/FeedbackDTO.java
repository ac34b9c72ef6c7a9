/*
 * Gathers one user feedback submission: the submitter id, a rating, the problem text, device and
 * app version details, contact data, network environment and photos, each as a private field with
 * a plain getter and setter. It is Serializable with no declared serialVersionUID, so changing its
 * fields changes its stream identity and breaks reading copies written before.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class FeedbackDTO implements Serializable {
    //提交人id
    private String personId;
    //体验评分
    private int experienceLevel;
    //问题描述
    private String opinion;
    //设备品牌型号
    private String phoneBrand ;
    //system_version
    private String systemVersion;
    //应用版本号
    private String softwareVersion;
    //联系电话
    private String phone;
    //反馈人员
    private String name;
    //手机网络环境
    private String network;
    //照片
    private String urls;

    /**
     * Returns the stored rating with no clamping.
     */
    public int getExperienceLevel() {
        return experienceLevel;
    }

    public String getName() {
        return name;
    }

    public String getNetwork() {
        return network;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUrls() {
        return urls;
    }

    public void setExperienceLevel(int experienceLevel) {
        this.experienceLevel = experienceLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
