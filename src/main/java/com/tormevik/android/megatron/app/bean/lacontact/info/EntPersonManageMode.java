package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 企业人员适用模式
 * 例如：公海选择
 */
public interface EntPersonManageMode {
    /**
     * 单选模式
     */
    int MODE_SELECT_SINGLE = 1;
    /**
     * 多选模式
     */
    int MODE_SELECT_MORE = 2;
}
