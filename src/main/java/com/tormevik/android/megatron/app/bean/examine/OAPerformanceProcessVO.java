/*
 * Holds the approval flow of a performance assessment or OA approval form for display: form-level
 * ids, names and time, a list of Process steps, and a ButtonVO with one action flag. Each Process
 * groups the Person entries acting on that step with its vote counts, status codes and assessment
 * results, and each Person carries one reviewer's opinion, scores and custom fields as
 * ExamineValueDTO items. The outer class and all three nested types implement Serializable, so the
 * whole tree serializes together; that also needs the stored List objects and ExamineValueDTO
 * elements to be serializable, or writing throws NotSerializableException.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;
import java.util.List;

/**
 * 审批流程详情集合
 */
public class OAPerformanceProcessVO implements Serializable {
    /**
     * 流程明细
     */
    private List<Process> process;
    /**
     * 审批单ID
     */
    private String processId;
    /**
     * 申请时间
     */
    private String dateTime;
    /**
     * 申请名
     */
    private String applyName;
    /**
     * 申请人id
     */
    private String applyId;
    /**
     * 考核单/OA审批单ID
     */
    private String examineId;
    /**
     * OA审批人姓名
     */
    private String reviewer;
    /**
     * OA审批人id（流程审批ID）
     */
    private String reviewerId;
    /**
     * 按钮控制
     */
    private ButtonVO buttonVO;


    /**
     * Null until setButtonVO runs, so reading isExamine through it needs a null check first.
     */
    public ButtonVO getButtonVO() {
        return buttonVO;
    }

    public void setButtonVO(ButtonVO buttonVO) {
        this.buttonVO = buttonVO;
    }



    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getExamineId() {
        return examineId;
    }

    public void setExamineId(String examineId) {
        this.examineId = examineId;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public String getReviewerId() {
        return reviewerId;
    }

    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    /**
     * dateTime and the other times here are plain Strings; nothing in this class parses or checks
     * their format.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * object; null when never set.
     */
    public List<Process> getProcess() {
        return process;
    }

    public void setProcess(List<Process> process) {
        this.process = process;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    /**
     * Nested under this outer class, so it is a different type from OAProcessVO.ButtonVO despite
     * the same simple name; code that uses both must qualify them.
     */
    public static class ButtonVO implements Serializable {
        /**
         * A primitive boolean, so the examine action reads false until set.
         */
        private boolean examine;

        public boolean isExamine() {
            return examine;
        }

        public void setExamine(boolean examine) {
            this.examine = examine;
        }
    }

    /**
     * One step of the flow; like ButtonVO its name clashes with OAProcessVO.Process. level,
     * status, nodeType and examineType are primitive ints that read 0 when unset, while the counts
     * and scores are Strings.
     */
    public static class Process implements Serializable {
        /**
         * 审批人
         */
        private List<Person> person;
        /**
         * 审批环节
         */
        private int level;
        /**
         * 环节名
         */
        private String nodeName;
        /**
         * 审批日期
         */
        private String operateTime;
        /**
         * 通过投票数
         */
        private String approved;
        /**
         * 不通过投票数
         */
        private String notApproved;
        /**
         * 环节状态
         */
        private int status;
        /**
         * 节点类型
         */
        private int nodeType;
        /**
         * 流程类型
         */
        private int examineType;
        /**
         * 考核等级
         */
        private String resultLevel;
        /**
         * 考核分数
         */
        private String resultScore;
        /**
         * 平均分
         */
        private String average;
        /**
         * 审批说明
         */
        private String examineTypeName;

        /**
         * Returns the stored reviewer list directly; null when never set, so loops over it must
         * guard against that.
         */
        public List<Person> getPerson() {
            return person;
        }

        public void setPerson(List<Person> person) {
            this.person = person;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        /**
         * The passing vote count is a String, so arithmetic needs parsing first: Integer.parseInt
         * on "3" gives 3, while null or non-numeric text throws NumberFormatException.
         */
        public String getApproved() {
            return approved;
        }

        public void setApproved(String approved) {
            this.approved = approved;
        }

        /**
         * Same String form as getApproved; summing the two counts "3" and "1" needs both parsed
         * first, giving 4, since adding the Strings gives the text "31".
         */
        public String getNotApproved() {
            return notApproved;
        }

        public void setNotApproved(String notApproved) {
            this.notApproved = notApproved;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getNodeType() {
            return nodeType;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public int getExamineType() {
            return examineType;
        }

        public void setExamineType(int examineType) {
            this.examineType = examineType;
        }

        public String getResultLevel() {
            return resultLevel;
        }

        public void setResultLevel(String resultLevel) {
            this.resultLevel = resultLevel;
        }

        /**
         * resultScore and average are Strings as well, so comparing them as text orders "10"
         * before "9"; parse them before comparing as numbers.
         */
        public String getResultScore() {
            return resultScore;
        }

        public void setResultScore(String resultScore) {
            this.resultScore = resultScore;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public String getExamineTypeName() {
            return examineTypeName;
        }

        public void setExamineTypeName(String examineTypeName) {
            this.examineTypeName = examineTypeName;
        }
    }


    /**
     * One reviewer's entry within a step; unlike OAProcessVO.Person it also carries scoreInfo and
     * totalScore.
     */
    public static class Person implements Serializable {
        private String name;
        private String operateTime;
        private String personId;
        /**
         * An int flag, not a boolean, so it reads 0 when unset.
         */
        private int anonymous;//是否匿名
        private int isRead;//0未读|1已读
        private String reviewContent;//	审核内容
        private String icon;
        private String opinion;	//审核意见
        private String scoreInfo;	//分数结果
        private int status;	//当前状态
        /**
         * Total score kept as a String; parse it before doing arithmetic, as with the vote counts
         * in Process.
         */
        private String totalScore;	//总得分
        /**
         * The lower-case w followed by an upper-case letter gives accessors named getwId and
         * setwId, not getWId.
         */
        private String wId; // id
        /**
         * Custom form values for this reviewer; the getter returns the stored list itself, null
         * when never set.
         */
        private List<ExamineValueDTO> customInfo;

        public int getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(int anonymous) {
            this.anonymous = anonymous;
        }

        public List<ExamineValueDTO> getCustomInfo() {
            return customInfo;
        }

        public void setCustomInfo(List<ExamineValueDTO> customInfo) {
            this.customInfo = customInfo;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getReviewContent() {
            return reviewContent;
        }

        public void setReviewContent(String reviewContent) {
            this.reviewContent = reviewContent;
        }

        public String getScoreInfo() {
            return scoreInfo;
        }

        public void setScoreInfo(String scoreInfo) {
            this.scoreInfo = scoreInfo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getwId() {
            return wId;
        }

        public void setwId(String wId) {
            this.wId = wId;
        }
    }


}
