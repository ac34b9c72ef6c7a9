/*
 * Names five resume sections by the string codes "1" to "5", the same five sections that
 * ResumeShowPrivacyVO switches on and off.
 */
package com.tormevik.android.megatron.app.bean.find;

public interface ResumeShowPrivacyType {

    /**
     * Codes are strings, not ints, so they must be compared with equals, not ==.
     */
    String TYPE_DRIVER_EDUCATION = "1";//驾驶教育经历

    String TYPE_INTENTION_STATUS = "2";//意向和求职状态

    String TYPE_WORK_EXPERIENCE = "3";//工作经历

    String TYPE_EDUCATION_EXPERIENCE = "4";//教育经历

    String TYPE_CERTIFICATE = "5";//资格证书


}
