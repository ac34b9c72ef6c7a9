/*
 * Request body that holds only a line id, for asking about that line's survey status.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

/**
 * 检查某线路测绘状态
 */
public class CheckCarLineSurveyDTO {

    /**
     * 线路id
     */
    private String carLineId;

    public String getCarLineId() {
        return carLineId;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }
}
