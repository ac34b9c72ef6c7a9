/*
 * Holds what is sent to the service for a custom-list review: company id, approval id, operator id
 * and the form content. The content is a single String, so structured form data has to be turned
 * into text before setReviewContent. All four fields are null until set.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批传值给服务发送（自定义列表）
 */
public class ExamineReviewDTO {

    /**
     * 公司id
     */
    private String entId;
    /**
     * 审批单id
     */
    private String examineId;
    /**
     * 操作人Id
     */
    private String personId;
    /**
     * 表单内容
     */
    private String reviewContent;

    public String getEntId() {
        return entId;
    }

    public String getExamineId() {
        return examineId;
    }

    public String getPersonId() {
        return personId;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setExamineId(String examineId) {
        this.examineId = examineId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }
}
