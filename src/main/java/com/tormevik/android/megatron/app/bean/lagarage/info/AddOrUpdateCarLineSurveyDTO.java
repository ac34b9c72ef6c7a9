/*
 * Mutable bean that pairs a car line id with an enterprise id, an equipment code, a person id and
 * an int surveyStatus, with accessors that only store and return values.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class AddOrUpdateCarLineSurveyDTO {
    private String carLineId;
    private String entId;
    private String equipmentCode;
    private String personId;
    /**
     * surveyStatus is a primitive, so a status that was never set cannot be told apart from an
     * explicit 0, while the String ids read null until set.
     */
    private int surveyStatus;

    public String getCarLineId() {
        return this.carLineId;
    }

    public String getEntId() {
        return this.entId;
    }

    public String getEquipmentCode() {
        return this.equipmentCode;
    }

    public String getPersonId() {
        return this.personId;
    }

    public int getSurveyStatus() {
        return this.surveyStatus;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setSurveyStatus(int surveyStatus) {
        this.surveyStatus = surveyStatus;
    }
}
