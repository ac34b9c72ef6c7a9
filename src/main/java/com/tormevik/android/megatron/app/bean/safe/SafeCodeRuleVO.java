/*
 * Holds the details of one safe-code rule: its id, delay settings, factor, learning time, change
 * and open flags, the color that opens it, and a list of SafeCodeChangeRuleVO entries. Most codes
 * are kept as strings, unlike the int codes of SafeCodeChangeRuleVO.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.util.List;

/**
 * 规则设置详情
 *
 */
public class SafeCodeRuleVO {
    private String changeRuleId;
    /**
     * Stored as a string with no unit fixed by this class.
     */
    private String delayTime;
    /**
     * Holds a code 1 to 3 as text, so a caller must parse it before comparing; Integer.parseInt
     * throws NumberFormatException on null or non-numeric text.
     */
    private String delayType;
    /**
     * Codes 1 to 3 as text; once parsed to an int they match SafeCodeFactorType values, for
     * example "2" gives VIOLATING through getEnumForId.
     */
    private String factor;
    private String giveLearnTime;
    /**
     * 1 means changed; an unset field stays 0.
     */
    private int happenChanged;
    /**
     * 0 is the open state, so an unset int field reads as open, 1 as closed, 2 as deleted.
     */
    private int isOpean;
    /**
     * Kept as a string, so decoding through SafeCodeColorType needs parsing first.
     */
    private String openColor;
    /**
     * Null until set; the reference is shared with the caller, not copied.
     */
    private List<SafeCodeChangeRuleVO> ycChangeRuleInfoVoList;

    /**
     * @return 当前规则id
     */
    public String getChangeRuleId() {
        return changeRuleId;
    }

    /**
     * @return 延时时间
     */
    public String getDelayTime() {
        return delayTime;
    }

    /**
     * @return 延时类型(1：延时生效后，2：立即生效，3：延迟到次日0点)
     */
    public String getDelayType() {
        return delayType;
    }

    /**
     * @return 触发因素（1：每日一学，2：违法违规，3：学习卡）
     */
    public String getFactor() {
        return factor;
    }

    /**
     * @return 变码时搭配的学习时长
     */
    public String getGiveLearnTime() {
        return giveLearnTime;
    }

    /**
     * @return 是否已经变码,1：是
     */
    public int getHappenChanged() {
        return happenChanged;
    }

    /**
     * @return 是否有效0:是，1：否，2：删除
     */
    public int getIsOpean() {
        return isOpean;
    }

    /**
     * @return 打开该规则的变码状态
     */
    public String getOpenColor() {
        return openColor;
    }

    /**
     * @return 安全码变化实体列表
     */
    public List<SafeCodeChangeRuleVO> getYcChangeRuleInfoVoList() {
        return ycChangeRuleInfoVoList;
    }

    public void setChangeRuleId(String changeRuleId) {
        this.changeRuleId = changeRuleId;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setDelayType(String delayType) {
        this.delayType = delayType;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public void setGiveLearnTime(String giveLearnTime) {
        this.giveLearnTime = giveLearnTime;
    }

    public void setHappenChanged(int happenChanged) {
        this.happenChanged = happenChanged;
    }

    public void setIsOpean(int isOpean) {
        this.isOpean = isOpean;
    }

    public void setOpenColor(String openColor) {
        this.openColor = openColor;
    }

    public void setYcChangeRuleInfoVoList(List<SafeCodeChangeRuleVO> ycChangeRuleInfoVoList) {
        this.ycChangeRuleInfoVoList = ycChangeRuleInfoVoList;
    }
}
