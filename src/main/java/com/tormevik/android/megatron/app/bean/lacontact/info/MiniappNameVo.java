/*
 * Holds one mini app name as a plain string, null until the setter is called.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 *
 * 工作台搜索前，先判断搜索内容 是否命中 小程序
 */
public class MiniappNameVo {

    private String miniappName;

    public String getMiniappName() {
        return miniappName;
    }

    public void setMiniappName(String miniappName) {
        this.miniappName = miniappName;
    }
}
