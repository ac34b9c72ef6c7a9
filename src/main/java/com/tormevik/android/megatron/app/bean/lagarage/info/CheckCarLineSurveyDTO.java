/*
 * Request bean carrying several line ids as one comma-separated string; unlike its neighbours it
 * is not Serializable.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class CheckCarLineSurveyDTO {
    private String carLineId;// 检查框线路id,多个逗号隔开

    public String getCarLineId() {
        return carLineId;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }
}
