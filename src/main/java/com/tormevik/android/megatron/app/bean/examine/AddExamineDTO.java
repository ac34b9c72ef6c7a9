/*
 * Carries the values for adding an examination: template ID and name, content, deadline,
 * enterprise ID, name, monQuarter, timeoutSub and year. Each setter stores its value unchanged,
 * with no validation.
 */
package com.tormevik.android.megatron.app.bean.examine;

public class AddExamineDTO {

    private String approvalTempId;
    private String approvalTempName;
    private String content;
    /**
     * Kept as a string, so its date format is whatever the caller supplies; nothing here parses or
     * checks it.
     */
    private String deadlineTime;
    private String entId;
    /**
     * Like timeoutSub and year, an int that reads 0 until its setter runs, so 0 cannot be told
     * apart from never set.
     */
    private int monQuarter;
    private String name;
    private int timeoutSub;
    private int year;

    public String getApprovalTempId() {
        return approvalTempId;
    }

    public String getApprovalTempName() {
        return approvalTempName;
    }

    public String getContent() {
        return content;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public String getEntId() {
        return entId;
    }

    public int getMonQuarter() {
        return monQuarter;
    }

    public String getName() {
        return name;
    }

    public int getTimeoutSub() {
        return timeoutSub;
    }

    public int getYear() {
        return year;
    }

    public void setApprovalTempId(String approvalTempId) {
        this.approvalTempId = approvalTempId;
    }

    public void setApprovalTempName(String approvalTempName) {
        this.approvalTempName = approvalTempName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setMonQuarter(int monQuarter) {
        this.monQuarter = monQuarter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeoutSub(int timeoutSub) {
        this.timeoutSub = timeoutSub;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
