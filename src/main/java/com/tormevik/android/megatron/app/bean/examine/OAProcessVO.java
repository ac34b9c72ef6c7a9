/*
 * Holds an OA approval flow for display: form-level ids, names and time, a list of Process steps,
 * and a ButtonVO holding six action flags. Each Process carries its Person entries, one separately
 * held added person, display settings such as viewType and the show-all flag, and status, opinion
 * and type codes; each Person carries one reviewer's opinion, read state and custom values. The
 * outer class and all three nested types implement Serializable, so the whole tree serializes
 * together, which also needs the List objects and ExamineValueDTO elements to be serializable.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;
import java.util.List;

/**
 * 审批流程详情集合
 */
public class OAProcessVO implements Serializable {
    /**
     * 流程明细
     */
    private List<Process> process;
    /**
     * 审批单ID    String
     */
    private String processId;
    /**
     * 申请时间	String
     */
    private String dateTime;
    /**
     * 申请名	String
     */
    private String applyName;
    /**
     * 申请人id	String
     */
    private String applyId;
    /**
     * 考核单/OA审批单ID	String
     */
    private String examineId;
    /**
     * OA审批人姓名	String
     */
    private String reviewer;
    /**
     * OA审批人id（流程审批ID）	String
     */
    private String reviewerId;
    /**
     * 按钮控制
     */
    private ButtonVO buttonVO;

    public String getApplyId() {
        return applyId;
    }

    public String getApplyName() {
        return applyName;
    }

    /**
     * Null until setButtonVO runs, so every flag read through it needs a null check first.
     */
    public ButtonVO getButtonVO() {
        return buttonVO;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getExamineId() {
        return examineId;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it alter this object, and
     * it is null when never set.
     */
    public List<Process> getProcess() {
        return process;
    }

    public String getProcessId() {
        return processId;
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getReviewerId() {
        return reviewerId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setButtonVO(ButtonVO buttonVO) {
        this.buttonVO = buttonVO;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setExamineId(String examineId) {
        this.examineId = examineId;
    }

    public void setProcess(List<Process> process) {
        this.process = process;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    /**
     * 按钮控制
     */
    public static class ButtonVO implements Serializable{
        /**
         * All six flags are primitive booleans, so each reads false until its setter runs; a
         * freshly built ButtonVO enables none of them.
         */
        private boolean add;//审批增签
        private boolean agree;//同意
        private boolean comment;//批注
        private boolean refuse;//拒绝
        private boolean revoke;

        public boolean isRevoke() {
            return revoke;
        }

        public void setRevoke(boolean revoke) {
            this.revoke = revoke;
        }

        /**
         * turn is declared after the revoke accessors but is an ordinary field of ButtonVO like
         * the rest, read by isTurn and written by setTurn.
         */
        private boolean turn;

        public boolean isAdd() {
            return add;
        }

        public boolean isAgree() {
            return agree;
        }

        public boolean isComment() {
            return comment;
        }

        public boolean isRefuse() {
            return refuse;
        }

        public boolean isTurn() {
            return turn;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        public void setAgree(boolean agree) {
            this.agree = agree;
        }

        public void setComment(boolean comment) {
            this.comment = comment;
        }

        public void setRefuse(boolean refuse) {
            this.refuse = refuse;
        }

        public void setTurn(boolean turn) {
            this.turn = turn;
        }
    }

    /**
     * 流程明细
     */
    public static class Process implements Serializable {
        /**
         * 人员数据 List<Person>
         */
        private List<Person> person;
        /**
         * 新增人员	Person
         */
        private Person addNewPerson;
        /**
         * 审核流程显示类型	int
         */
        private int viewType;
        /**
         * 当前状态	int
         */
        private int status;
        /**
         * 意见	String
         */
        private String message;
        /**
         * 节点类型	int
         */
        private int nodeType;
        /**
         * 环节名称	String
         */
        private String nodeName;
        /**
         * 是否显示全部人员，默认显示
         */
        private boolean isShowAllPerson = true;
        /**
         * 审批意见	String
         */
        private String opinion;
        /**
         * OA所需	int
         */
        private int optionalCc;
        /**
         * 流程类型	int
         */
        private int examineType;
        /**
         * 审批类型名	String
         */
        private String examineTypeName;

        /**
         * The added person is kept apart from the person list; null until set, and nothing here
         * puts it into that list.
         */
        public Person getAddNewPerson() {
            return addNewPerson;
        }

        /**
         * examineType, nodeType, status, viewType and optionalCc are primitive ints reading 0 when
         * unset; 0 is also ProcessNodeType.SYSTEM, so an unset nodeType cannot be told apart from
         * that code if read against those constants.
         */
        public int getExamineType() {
            return examineType;
        }

        public String getExamineTypeName() {
            return examineTypeName;
        }

        /**
         * message and opinion are separate Strings on a step; nothing here fills one from the
         * other.
         */
        public String getMessage() {
            return message;
        }

        public String getNodeName() {
            return nodeName;
        }

        public int getNodeType() {
            return nodeType;
        }

        public String getOpinion() {
            return opinion;
        }

        public int getOptionalCc() {
            return optionalCc;
        }

        /**
         * Returns the stored list itself; null when never set, so callers iterating it must guard
         * against that.
         */
        public List<Person> getPerson() {
            return person;
        }

        public int getStatus() {
            return status;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * Unlike the other flags it starts true, so a new Process reports true until
         * setShowAllPerson(false) is called.
         */
        public boolean isShowAllPerson() {
            return isShowAllPerson;
        }

        public void setAddNewPerson(Person addNewPerson) {
            this.addNewPerson = addNewPerson;
        }

        public void setExamineType(int examineType) {
            this.examineType = examineType;
        }

        public void setExamineTypeName(String examineTypeName) {
            this.examineTypeName = examineTypeName;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public void setOptionalCc(int optionalCc) {
            this.optionalCc = optionalCc;
        }

        public void setPerson(List<Person> person) {
            this.person = person;
        }

        /**
         * The field keeps the is prefix while the accessors drop it, so a tool that binds by field
         * name sees isShowAllPerson and one that binds by accessor name sees showAllPerson.
         */
        public void setShowAllPerson(boolean showAllPerson) {
            isShowAllPerson = showAllPerson;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * 审批人
     */
    public static class Person implements Serializable{

        /**
         * One reviewer on a step; unlike OAPerformanceProcessVO.Person it has no scoreInfo or
         * totalScore but adds the preselection flag.
         */
        private String name;
        private String operateTime;
        private String personId;
        private String icon;

        /**
         * 是否是默认选中的审批人
         */
        private boolean isPreselectionPerson;
        /**
         * An int flag rather than a boolean, reading 0 when unset.
         */
        private int anonymous;//是否匿名
        private int isRead;//0未读|1已读
        private String reviewContent;//	审核内容
        private String opinion;	//审核意见
        /**
         * A primitive int, so an unset status reads 0.
         */
        private int status;	//当前状态
        private String wId; // id	String
        private List<ExamineValueDTO> customInfo;

        public int getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(int anonymous) {
            this.anonymous = anonymous;
        }

        /**
         * Returns the stored custom value list itself; null when never set.
         */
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

        public int getStatus() {
            return status;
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

        /**
         * Same naming split as isShowAllPerson: the field is isPreselectionPerson while the
         * accessors are isPreselectionPerson and setPreselectionPerson, so field-based and
         * accessor-based binding see different names.
         */
        public boolean isPreselectionPerson() {
            return isPreselectionPerson;
        }

        /**
         * Starts false, so no reviewer is marked preselected until this is called with true.
         */
        public void setPreselectionPerson(boolean preselectionPerson) {
            isPreselectionPerson = preselectionPerson;
        }

        public String getReviewContent() {
            return reviewContent;
        }

        public void setReviewContent(String reviewContent) {
            this.reviewContent = reviewContent;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Accessors follow the field's lower-case w, giving getwId and setwId.
         */
        public String getwId() {
            return wId;
        }

        public void setwId(String wId) {
            this.wId = wId;
        }
    }
}
