/*
 * A serializable request for applying to join an association. It carries the applying enterprise
 * id, the association id, an integer apply type and three lists of ApplyDTO for cars, enterprises
 * and persons. Each ApplyDTO names one car, enterprise or person id and can carry a list of
 * ExtraInfo title/type/value entries. Nothing here checks that the ids match the list they sit in
 * or the apply type, and unused lists stay null.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

public class AssociationApplyDTO implements Serializable {

    /** 企业id */
    private String entId;

    /** 协会ID */
    private String associationId;

    /** 申请类型 */
    private int applyType;

    /** applyCarList */
    private List<ApplyDTO> applyCarList;

    /** applyEntList */
    private List<ApplyDTO> applyEntList;

    /** applyPersonList */
    private List<ApplyDTO> applyPersonList;

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this
     * request.
     */
    public List<ApplyDTO> getApplyCarList() {
        return applyCarList;
    }

    public void setApplyCarList(List<ApplyDTO> applyCarList) {
        this.applyCarList = applyCarList;
    }

    public List<ApplyDTO> getApplyEntList() {
        return applyEntList;
    }

    public void setApplyEntList(List<ApplyDTO> applyEntList) {
        this.applyEntList = applyEntList;
    }

    public List<ApplyDTO> getApplyPersonList() {
        return applyPersonList;
    }

    public void setApplyPersonList(List<ApplyDTO> applyPersonList) {
        this.applyPersonList = applyPersonList;
    }

    /**
     * One configurable extra field on an application entry. Its value is always a String, whatever
     * the int type is.
     */
    public static class ExtraInfo implements Serializable {
        // 成员配置项名称
        private String title;
        private int type;
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Primitive int, so an unset type reads as 0.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One application target. Any mix of carId, entId and personId may be set, and the code does
     * not require exactly one.
     */
    public static class ApplyDTO implements Serializable {

        /** extraInfo */
        private List<ExtraInfo> extraInfo;

        /** 车辆ID */
        private String carId;

        /** 企业ID */
        private String entId;

        /** 人员ID */
        private String personId;

        /**
         * May return null when no extra info was attached.
         */
        public List<ExtraInfo> getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(List<ExtraInfo> extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }
    }
}
