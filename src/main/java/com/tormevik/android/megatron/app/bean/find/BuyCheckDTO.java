/*
 * Carries the enterprise id and resume id sent for a pre-download check. Both Strings stay null
 * until their setters run, and nothing validates them.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 下载简历前检查数据DTO
 */
public class BuyCheckDTO {

    /**
     * 企业id
     */
    private String entId;

    /**
     * 简历id
     */
    private String resumeId;

    public String getEntId() {
        return entId;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }
}
