/*
 * Holds one visibility switch per resume section, five in total, matching the sections named in
 * ResumeShowPrivacyType. Each switch is a primitive boolean that defaults to false. A new object
 * therefore has every section's show flag off until a setter turns it on. The class is
 * Serializable, so the whole set of switches can be written out together.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

/**
 * 简历隐私设置
 */
public class ResumeShowPrivacyVO implements Serializable {

    /**
     * Controls the section coded as TYPE_DRIVER_EDUCATION.
     */
    private boolean showDriverEducation;//驾驶教育经历

    /**
     * Controls the section coded as TYPE_INTENTION_STATUS.
     */
    private boolean showIntentionStatus;//意向和求职状态

    /**
     * Controls the section coded as TYPE_WORK_EXPERIENCE.
     */
    private boolean showWorkExperience;//工作经历

    /**
     * Controls the section coded as TYPE_EDUCATION_EXPERIENCE.
     */
    private boolean showEducationExperience;//教育经历

    /**
     * Controls the section coded as TYPE_CERTIFICATE.
     */
    private boolean showCertificate;//资格证书

    public boolean isShowCertificate() {
        return showCertificate;
    }

    public boolean isShowDriverEducation() {
        return showDriverEducation;
    }

    public boolean isShowEducationExperience() {
        return showEducationExperience;
    }

    public boolean isShowIntentionStatus() {
        return showIntentionStatus;
    }

    public boolean isShowWorkExperience() {
        return showWorkExperience;
    }

    public void setShowCertificate(boolean showCertificate) {
        this.showCertificate = showCertificate;
    }

    public void setShowDriverEducation(boolean showDriverEducation) {
        this.showDriverEducation = showDriverEducation;
    }

    public void setShowEducationExperience(boolean showEducationExperience) {
        this.showEducationExperience = showEducationExperience;
    }

    public void setShowIntentionStatus(boolean showIntentionStatus) {
        this.showIntentionStatus = showIntentionStatus;
    }

    public void setShowWorkExperience(boolean showWorkExperience) {
        this.showWorkExperience = showWorkExperience;
    }
}
