package com.tormevik.android.megatron.app.bean.client;

/**
 * 客户管理界面操作模式
 */
public interface ClientManageMode {

    /**
     * 默认模式
     */
    int MODE_DEFAULT = 1;

    /**
     * 选择单个客户
     */
    int MODE_SELECT_SINGLE = 2;
}
