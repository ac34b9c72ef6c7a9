/*
 * Holds one staff record attached to a to-do item: enterprise, user, organisation and person ids,
 * a name and phone, an operation status, a recommender and its id, and two text fields for reason
 * and refusal. The values are only stored and returned through plain getters and setters.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

/**
 * UpcomingVO holds an instance of this class in its staffRecordVo field. Java serialization of
 * that object then serializes this one too, which works because every field here is a String or an
 * int.
 */
public class UpcomingStaffRecordVo implements Serializable {

    /**
     * baseEntId and baseUserId are kept apart from entId and personId. No setter copies one into
     * another, so each must be set on its own.
     */
    private String baseEntId;
    private String baseUserId;
    private String entId;
    private String name;
    /**
     * operationStatus is the only primitive field, so it reads as 0 before it is set. Every other
     * field reads as null.
     */
    private int operationStatus;
    private String orgId;
    private String orgName;
    private String personId;
    private String phone;
    /**
     * reason and refuse are two independent strings. The class neither chooses between them nor
     * requires either one.
     */
    private String reason;
    /**
     * recommender and recommenderId are stored separately and nothing keeps them in step. A caller
     * that changes one must also change the other.
     */
    private String recommender;
    private String recommenderId;
    private String refuse;

    public String getBaseEntId() {
        return baseEntId;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public String getEntId() {
        return entId;
    }

    public String getName() {
        return name;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public String getReason() {
        return reason;
    }

    public String getRecommender() {
        return recommender;
    }

    public String getRecommenderId() {
        return recommenderId;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setBaseEntId(String baseEntId) {
        this.baseEntId = baseEntId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }

    public void setRecommenderId(String recommenderId) {
        this.recommenderId = recommenderId;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }
}
