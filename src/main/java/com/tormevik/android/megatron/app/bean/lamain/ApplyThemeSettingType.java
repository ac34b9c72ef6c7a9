package com.tormevik.android.megatron.app.bean.lamain;

/**
 * <p/>
 * 应用主题显示方式
 */
public interface ApplyThemeSettingType {

    /**
     * 垂直排列
     */
    String TYPE_VERTICAL = "vertical";

    /**
     * 水平排列
     */
    String TYPE_HORIZONTAL = "horizontal";
}
