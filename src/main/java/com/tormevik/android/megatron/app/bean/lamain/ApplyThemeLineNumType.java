package com.tormevik.android.megatron.app.bean.lamain;

/**
 * <p/>
 * 主题设置每行显示方式
 */
public interface ApplyThemeLineNumType {

    /**
     * 四个一行
     */
    Integer TYPE_FOUR = 4;

    /**
     * 五个一行
     */
    Integer TYPE_FIVE = 5;
}
