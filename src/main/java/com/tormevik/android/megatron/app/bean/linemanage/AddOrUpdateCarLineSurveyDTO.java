/*
 * Request body for creating or editing a line's survey record. It holds the line id, the person
 * id, the equipment code, the enterprise id and an integer survey status, with plain accessors and
 * no checks between them.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

/**
 * 新增或编辑线路测绘请求DTO
 */
public class AddOrUpdateCarLineSurveyDTO {
    /** 线路id */
    private String carLineId;
    /** 人员id */
    private String personId;
    /** 测绘状态 */
    private int surveyStatus;
    /** 设备编号 */
    private String equipmentCode;
    /** 企业Id */
    private String entId;

    public String getCarLineId() {
        return carLineId;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * surveyStatus is a primitive int, so a DTO whose status was never set reads 0 rather than
     * null.
     */
    public int getSurveyStatus() {
        return surveyStatus;
    }

    public void setSurveyStatus(int surveyStatus) {
        this.surveyStatus = surveyStatus;
    }
}
