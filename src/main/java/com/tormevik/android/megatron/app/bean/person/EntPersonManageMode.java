package com.tormevik.android.megatron.app.bean.person;

/**
 * 企业人员选择模式
 */
public interface EntPersonManageMode {
    /**
     * 单选模式
     */
    public int MODE_SELECT_SINGLE = 1;

    /**
     * 多选模式
     */
    public int MODE_SELECT_MORE = 2;
}
