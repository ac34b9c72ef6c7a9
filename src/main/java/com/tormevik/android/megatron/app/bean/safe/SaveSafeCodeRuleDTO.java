/*
 * Carries one set of code change settings as mutable fields: an id, a list of change rules, a
 * delay, a learning time, an open flag and colour, and a source. Accessors read and write each
 * field directly with no checks. Unlike several neighbouring beans, this class does not implement
 * Serializable.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.util.List;

/***
 * 设置变码地图配置
 * */
public class SaveSafeCodeRuleDTO {
    /*变码设置ID*/
    private String changeRuleId;
    /*变码规则List*/
    private List<SafeCodeChangeRuleVO> changeRuleInfoDtoList;
    /*延后时间*/
    private String delayTime;
    /*延后类型*/
    private String delayType;
    /*变码规则*/
    private String factor;
    /*赠送学习时间*/
    private String giveLearnTime;
    /*是否开启*/
    private int isOpean;
    /*开启颜色*/
    private String openColor;
    /*规则来源*/
    private String ruleSource;

    public String getChangeRuleId() {
        return changeRuleId;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds or removes rules changes
     * this object's rules too. It is null until the setter is called.
     */
    public List<SafeCodeChangeRuleVO> getChangeRuleInfoDtoList() {
        return changeRuleInfoDtoList;
    }

    /**
     * The delay and the learning time are kept as strings, so any parsing into numbers happens
     * outside this class.
     */
    public String getDelayTime() {
        return delayTime;
    }

    public String getDelayType() {
        return delayType;
    }

    public String getFactor() {
        return factor;
    }

    public String getGiveLearnTime() {
        return giveLearnTime;
    }

    /**
     * Returns 0, the int default, when setIsOpean was never called.
     */
    public int getIsOpean() {
        return isOpean;
    }

    public String getOpenColor() {
        return openColor;
    }

    public String getRuleSource() {
        return ruleSource;
    }

    public void setChangeRuleId(String changeRuleId) {
        this.changeRuleId = changeRuleId;
    }

    public void setChangeRuleInfoDtoList(List<SafeCodeChangeRuleVO> changeRuleInfoDtoList) {
        this.changeRuleInfoDtoList = changeRuleInfoDtoList;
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

    public void setIsOpean(int isOpean) {
        this.isOpean = isOpean;
    }

    public void setOpenColor(String openColor) {
        this.openColor = openColor;
    }

    public void setRuleSource(String ruleSource) {
        this.ruleSource = ruleSource;
    }
}
