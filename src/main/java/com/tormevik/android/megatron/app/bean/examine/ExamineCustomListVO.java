/*
 * Holds an approval custom list together with its form settings. The entries are raw Gson
 * JsonElement trees, alongside a hide setting, an option limit, a required flag and a prompt. The
 * int fields default to 0, and custom and tips default to null until set.
 */
package com.tormevik.android.megatron.app.bean.examine;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

/**
 * 审批自定义列表
 */
public class ExamineCustomListVO implements Serializable {
    /**
     * 数据
     */
    private List<JsonElement> custom;
    /**
     * hideSetting is an int field with no initializer, so it reads 0 until set.
     */
    private int hideSetting;
    /**
     * 最大选项数量
     */
    private int optionMax;
    /**
     * 是否必填
     */
    private int required;

    /**
     *提示
     */
    private String tips;

    public List<JsonElement> getCustom() {
        return custom;
    }

    public int getHideSetting() {
        return hideSetting;
    }

    public int getOptionMax() {
        return optionMax;
    }

    public int getRequired() {
        return required;
    }

    public String getTips() {
        return tips;
    }

    public void setCustom(List<JsonElement> custom) {
        this.custom = custom;
    }

    public void setHideSetting(int hideSetting) {
        this.hideSetting = hideSetting;
    }

    public void setOptionMax(int optionMax) {
        this.optionMax = optionMax;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
