/*
 * Event carrying one ApplyThemeSettingVO. The value is set at construction and can be replaced
 * through the setter; the reference is stored as passed, so null is accepted.
 */
package com.tormevik.android.megatron.app.bean.lamain;

public class ApplyThemeSettingEvent {

    private ApplyThemeSettingVO applyThemeSettingVO;

    public ApplyThemeSettingEvent(ApplyThemeSettingVO applyThemeSettingVO) {
        this.applyThemeSettingVO = applyThemeSettingVO;
    }

    public ApplyThemeSettingVO getApplyThemeSettingVO() {
        return applyThemeSettingVO;
    }

    public void setApplyThemeSettingVO(ApplyThemeSettingVO applyThemeSettingVO) {
        this.applyThemeSettingVO = applyThemeSettingVO;
    }
}
